/*
 * Action whose execute issues an ActionCommand of kind EXIT without a parameter.
 */
package com.rennolix.efw.manager;

final class ExitAction extends BaseAction {

    public final void execute() {
        ActionCommand s = new ActionCommand(this, "EXIT", null);
        s.execute();
    }

}
