package com.rennolix.efw.manager;

/**
 * Quit on the activation screen (ScreenBuilder): the player does not buy and
 * leaves the game, as EXIT does.
 */
final class ActivationExitAction extends BaseAction {

    public final void execute() {
        ActionCommand s = new ActionCommand(this, "EXIT", null);
        s.execute();
    }

}
