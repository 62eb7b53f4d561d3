package com.rennolix.efw.manager;

import unnamed.Actor;
import unnamed.Component;

final class AnimationEnabledDrawable extends Actor{

    private final String animationName;

    AnimationEnabledDrawable(GameConfigLoader owner, String name, Component scr, int dur, int[] scenesToPlay, String animationName) {
        super(name, scr, dur, scenesToPlay);
        this.animationName = animationName;
    }

    public final void update() {
       ActionCommand s = new ActionCommand(this, "SETANIMATIONENABLED", animationName);
       s.execute();
    }

}
