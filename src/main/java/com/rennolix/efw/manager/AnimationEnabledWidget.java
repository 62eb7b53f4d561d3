package com.rennolix.efw.manager;

import unnamed.Actor;
import unnamed.Widget;

final class AnimationEnabledWidget extends Actor{

    private final String animationName;

    AnimationEnabledWidget(GameConfigLoader owner, String name, Widget scr, int dur, int[] scenesToPlay, String animationName) {
        super(name, scr, dur, scenesToPlay);
        this.animationName = animationName;
    }

    public final void update() {
       ActionCommand s = new ActionCommand(this, "SETANIMATIONENABLED", animationName);
       s.execute();
    }

}
