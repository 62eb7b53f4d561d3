/*
 * Action that navigates the ScreenManager to the screen named "intro".
 */
package com.rennolix.efw.manager;

import unnamed.ScreenManager;

final class ShowIntroAction extends BaseAction {

    public final void execute() {
        ScreenManager.getInstance().navigate("intro");
    }

}
