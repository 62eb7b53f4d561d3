package com.rennolix.efw.manager;

import javax.microedition.lcdui.Graphics;

import unnamed.Actor;

final class AnimationEnabledGraphics extends Actor{

    private final String animationName;

    AnimationEnabledGraphics(GameConfigLoader owner, String name, Graphics scr, int dur, int[] scenesToPlay, String animationName) {
        super(name, scr, dur, scenesToPlay);
        this.animationName = animationName;
    }

    public final void update() {
       ActionCommand s = new ActionCommand(this, "SETANIMATIONENABLED", animationName);
       s.execute();
    }

}
