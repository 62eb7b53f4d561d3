/*
 * Actor built over a Component that, when its run ends, executes an ActionCommand of kind
 * SETANIMATIONENABLED carrying the animation name fixed at construction.
 */
package com.rennolix.efw.manager;

import unnamed.Actor;
import unnamed.Component;

final class AnimationEnabledDrawable extends Actor{

    private final String animationName;

    AnimationEnabledDrawable(GameConfigLoader owner, String name, Component source, int type, int[] data, String animationName) {
        super(name, source, type, data);
        this.animationName = animationName;
    }

    public final void onEnd() {
       new ActionCommand(this, "SETANIMATIONENABLED", animationName).execute();
    }

}
