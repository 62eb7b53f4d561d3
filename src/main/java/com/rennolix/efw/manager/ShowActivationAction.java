/*
 * Action that rebuilds the activation screen on every execute and then navigates to it by name.
 */
package com.rennolix.efw.manager;

import unnamed.ScreenManager;

final class ShowActivationAction extends BaseAction {

    

    public ShowActivationAction() {
        super();
        
    }

    public final void execute() {
        ScreenBuilder.buildActivationScreen();
        ScreenManager.getInstance().navigate("activationscreen");
    }

}
