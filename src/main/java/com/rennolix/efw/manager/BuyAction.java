/*
 * Action whose execute runs an ActionCommand of kind BUY with no parameter.
 */
package com.rennolix.efw.manager;

final class BuyAction extends BaseAction {

    

    public final void execute() {
        ActionCommand s = new ActionCommand(this, "BUY", null);
        s.execute();
    }

}
