/*
 * Callback that starts play: it hides all animations, creates a new GameLoop and starts its thread
 * with the phase already set to 1, waits 50 ms and then clears the busy flag.
 */
package com.rennolix.efw.manager;

import unnamed.AnimationManager;
import unnamed.Callback;

final class GameStartAction implements Callback {
	

	GameStartAction(ActionCommand owner) {
	}

    
    public final void onComplete() {

        AnimationManager.getInstance().hideAll();
        
        EMidlet.getInstance().gameLoop = new GameLoop(EMidlet.getInstance());
        
        EMidlet.getInstance().gameState.phase = 1;
        new Thread(EMidlet.getInstance().gameLoop).start();

        try {
            Thread.sleep(50);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        EMidlet.getInstance().gameState.busy = false;   
    }

}
