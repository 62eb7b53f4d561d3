/*
 * Actor wrapping a Widget source which, once onEnd fires, runs a SETANIMATIONENABLED ActionCommand
 * naming the animation stored when the actor was created.
 */
package com.rennolix.efw.manager;

import unnamed.Actor;
import unnamed.Widget;

final class AnimationEnabledWidget extends Actor{

    private final String animationName;

    AnimationEnabledWidget(GameConfigLoader owner, String name, Widget source, int type, int[] data, String animationName) {
        super(name, source, type, data);
        this.animationName = animationName;
    }

    public final void onEnd() {
       new ActionCommand(this, "SETANIMATIONENABLED", animationName).execute();
    }

}
