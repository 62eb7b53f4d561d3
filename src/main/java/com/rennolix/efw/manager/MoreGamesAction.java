/*
 * Command that stamps ResourceLoader's last request time and then hands a type 0 HTTP request to
 * the fixed game-studio address, with timeout 6000 and body "More Games", to NetworkManager.
 */
package com.rennolix.efw.manager;

import unnamed.Command;

final class MoreGamesAction implements Command {

	MoreGamesAction(NetworkManager owner) {
	}

	public final void execute() {
	       ResourceLoader.getInstance().lastRequestTime = System.currentTimeMillis();
	        
	        HttpRequest req = new HttpRequest();
	        req.setType(0);
	        req.setTimeout(6000);
	        req.setBody((Object) "More Games");
	        req.setUrl("http://www.gamestudio.example");
	        
	        NetworkManager.getInstance().request(req);
	    }

}
