/*
 * Actor built over a Graphics source whose onEnd executes an ActionCommand of kind
 * SETANIMATIONENABLED with the animation name given to the constructor, so finishing this actor
 * triggers that command.
 */
package com.rennolix.efw.manager;

import javax.microedition.lcdui.Graphics;

import unnamed.Actor;

final class AnimationEnabledGraphics extends Actor{

    private final String animationName;

    AnimationEnabledGraphics(GameConfigLoader owner, String name, Graphics source, int type, int[] data, String animationName) {
        super(name, source, type, data);
        this.animationName = animationName;
    }

    public final void onEnd() {
       new ActionCommand(this, "SETANIMATIONENABLED", animationName).execute();
    }

}
