package com.rennolix.efw.manager;

import unnamed.ScreenManager;

/**
 * OK on the activated screen (ScreenBuilder): the game goes on. After a
 * purchase, or whenever the demo offer is not shown, it goes on from the
 * intro; after a failed purchase in demo mode it goes back to the demo offer
 * (Buy / Play / Quit) that IntroAction built.
 */
final class ActivatedStartAction extends BaseAction {

    private final boolean success;

    ActivatedStartAction(boolean success) {
        super();
        this.success = success;
    }

    public final void execute() {
        if (!success && NetworkManager.getInstance().stage == 0
                && !EMidlet.getInstance().getProperties().showDemoScreen
                && ScreenManager.getInstance().getScreen("demointro") != null) {
            ScreenManager.getInstance().navigate("demointro");
        } else {
            ScreenManager.getInstance().navigate("intro");
        }
    }

}
