/*
 * Screen handler that, once shown, selects the "continue" widget of "activationscreen" through a
 * SETSELECTED command.
 */
package com.rennolix.efw.manager;

final class SelectContinueAction extends BaseAction {

    
    public final void onShown() {
        
        ActionCommand s = new ActionCommand(this, "SETSELECTED", "activationscreen|continue");
        s.execute();
    }

}
