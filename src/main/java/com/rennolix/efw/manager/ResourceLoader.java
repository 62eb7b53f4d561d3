package com.rennolix.efw.manager;

import unnamed.Logger;

/**
 * Receives the text answers of NetworkManager's requests (not unnamed.ResourceLoader,
 * which downloads them): logs each with the time since the request was made
 */
final class ResourceLoader {

    private static ResourceLoader instance;

    long lastRequestTime;

    static synchronized ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    final void onText(String text) {
        Logger.log(new StringBuffer("Response after ").append(System.currentTimeMillis() - lastRequestTime).append(" ms: ").append(text).toString());
    }

}
