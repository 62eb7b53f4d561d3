package com.rennolix.efw.manager;

final class SelectContinueAction extends BaseAction {

    
    public final void select() {
        
        ActionCommand s = new ActionCommand(this, "SETSELECTED", "activationscreen|continue");
        s.execute();
    }

}
