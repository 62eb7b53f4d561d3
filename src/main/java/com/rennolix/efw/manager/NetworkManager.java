package com.rennolix.efw.manager;

/**
 * Network and purchase state: stage 0 unpaid, 1 bought (read at start from the stored
 * setting "Mode" only, "f" = bought; PurchaseCallback sets it after a sent purchase SMS),
 * and plain HTTP text requests answered through TextCallback
 */
public final class NetworkManager {

    private static NetworkManager instance;

    /** 0 unpaid, 1 bought */
    public int stage;

    boolean busy;

    String responseText;

    private NetworkManager() {
        stage = "f".equals(EMidlet.getInstance().getSettings().get("Mode")) ? 1 : 0;
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    // sends the request; the answer goes to responseText and on to ResourceLoader
    final void request(HttpRequest request) {
        busy = true;
        responseText = null;
        new TextCallback(this).loadText(request.getUrl());
    }

}
