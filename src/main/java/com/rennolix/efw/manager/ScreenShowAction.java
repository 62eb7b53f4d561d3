/*
 * Callback that switches to the screen named by the owning command's parameter, clears busy, then
 * calls onShown on that screen's listener if it has one.
 */
package com.rennolix.efw.manager;

import unnamed.BaseMenu;
import unnamed.Callback;
import unnamed.ScreenManager;

final class ScreenShowAction implements Callback {

    private final ActionCommand owner; 
    
	
    ScreenShowAction(ActionCommand owner) {
        this.owner = owner;
	}

    public final void onComplete() {
        // The activation screen is built on demand, so it is created and registered before
        // navigating to it.
        if (owner.parameter.equals("activationscreen")) {
            ScreenBuilder.buildActivationScreen();
        }
        
        ScreenManager.getInstance().navigate(owner.parameter);
        
        EMidlet.getInstance().gameState.busy = false;
        
        try {
            BaseMenu aScreen;
            if ((aScreen = (BaseMenu) ScreenManager.getInstance().getScreen(ScreenManager.getInstance().getCurrentName())).getListener() != null) {
                aScreen.getListener().onShown();
            }
        } catch (ClassCastException ex) {
            return;
        }
    }

}
