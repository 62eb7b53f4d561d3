/*
 * Callback that resumes play on completion: it unpauses the game loop, sets the game phase to 1
 * and clears the busy flag.
 */
package com.rennolix.efw.manager;

import unnamed.Callback;

final class DismissAction implements Callback {
	

	DismissAction(ActionCommand owner) {
		super();
	}

	
    public final void onComplete() {
        
            EMidlet.getInstance().gameLoop.setPaused(false);
            EMidlet.getInstance().gameState.phase = 1;
        
        EMidlet.getInstance().gameState.busy = false;   
    }

   
}
