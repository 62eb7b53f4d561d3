package com.rennolix.efw.manager;

import unnamed.PurchaseListener;
import unnamed.SettingEntry;
import unnamed.SettingsStore;

final class PurchaseCallback implements PurchaseListener {
	

    PurchaseCallback(ActionCommand owner) {
		super();
	}

    public final void onFailure() {
        ScreenBuilder.buildActivatedScreen(false);
        ActionCommand s = new ActionCommand(this, "CHANGESCREENTO", "activatedscreen");
        s.execute();
    }

    
    public final void onSuccess() {
        SettingsStore.getInstance().open(EMidlet.getInstance().getGameRecName());
        SettingsStore.getInstance().write(new SettingEntry("Mode", "f"));
        SettingsStore.getInstance().save();
        NetworkManager.getInstance().stage = 1;
        ScreenBuilder.buildActivatedScreen(true);
        ActionCommand s = new ActionCommand(this, "CHANGESCREENTO", "activatedscreen");
        s.execute();
    }
	
	
	
	
}
