/*
 * Runnable that ticks the engine until stop is called; each unpaused pass advances animation time
 * by one canvas.period, whatever the real elapsed time, and then updates the canvas.
 */
package com.rennolix.efw.manager;

import unnamed.AnimationManager;

/**
 * @description engine main loop
 */
final class GameLoop implements Runnable {

	/**
	 * Volatile so that stop and setPaused called from other threads are seen by the loop thread.
	 */
	private volatile boolean  running;
	private volatile boolean paused;
	private EMidlet midlet;

	public GameLoop(EMidlet midlet) {
        this.midlet=midlet;
		running = true;
		paused = false;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final void stop() {
		running = false;
	}

	public final void run() {
		while (running) {
			long ts = System.currentTimeMillis();
			if (!paused) {
                int time=AnimationManager.getInstance().getTime()+midlet.canvas.period;
                AnimationManager.getInstance().update(time);
				midlet.canvas.update();
			}
			try {
				// Sleeps for the rest of the period but at least 1 ms: with period 50, a 12 ms
				// pass sleeps 38 and a 70 ms pass sleeps 1.
				Thread.sleep(Math.max(1L, midlet.canvas.period - System.currentTimeMillis() + ts));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
