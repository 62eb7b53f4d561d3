/*
 * Loader callback for NetworkManager: a non-empty reply is stored in responseText and forwarded to
 * the ResourceLoader singleton, while a null or empty one leaves responseText unchanged. In both
 * cases busy is cleared last.
 */
package com.rennolix.efw.manager;

import javax.microedition.lcdui.Image;

final class TextCallback extends unnamed.ResourceLoader {

    private final NetworkManager owner;
    
    TextCallback(NetworkManager owner) {
        this.owner = owner;
	}

    
    public final void onText(String text) {
        if (text == null || text.equals("")) 
            owner.busy = false; 
            else {
                owner.responseText = text;
                ResourceLoader.getInstance().onText(owner.responseText);
                owner.busy = false;
            }
    }

    public final void onImage(Image image) {
    }

}
