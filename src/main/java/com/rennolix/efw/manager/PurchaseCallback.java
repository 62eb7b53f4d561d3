/*
 * SMS outcome listener for the purchase: in both cases it builds the "activatedscreen" menu with
 * success or failure texts and switches to it.
 */
package com.rennolix.efw.manager;

import unnamed.SmsListener;
import unnamed.SettingEntry;
import unnamed.SettingsStore;

final class PurchaseCallback implements SmsListener {
	

    PurchaseCallback(ActionCommand owner) {
		super();
	}

    public final void onFailure() {
        ScreenBuilder.buildActivatedScreen(false);
        ActionCommand s = new ActionCommand(this, "CHANGESCREENTO", "activatedscreen");
        s.execute();
    }

    
    public final void onSent() {
        // On success the record store gets Mode set to "f" first, and NetworkManager.stage becomes
        // 1, so IntroAction no longer offers the demo menu.
        SettingsStore.getInstance().open(EMidlet.getInstance().getGameRecName());
        SettingsStore.getInstance().put(new SettingEntry("Mode", "f"));
        SettingsStore.getInstance().close();
        NetworkManager.getInstance().stage = 1;
        ScreenBuilder.buildActivatedScreen(true);
        ActionCommand s = new ActionCommand(this, "CHANGESCREENTO", "activatedscreen");
        s.execute();
    }
	
	
	
	
}
