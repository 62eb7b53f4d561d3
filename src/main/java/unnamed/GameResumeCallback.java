/*
 * Resumes play at a given level: it optionally restarts the midlet, shows the level on the user
 * canvas, runs a chained callback and finally unpauses.
 */
package unnamed;

import com.rennolix.efw.manager.EMidlet;

final class GameResumeCallback implements Callback
{
	private final boolean restart;
	private final int level;
	private final Callback next;
	
	/**
	 * The progress argument is accepted but not stored.
	 */
	GameResumeCallback(GameProgress progress, boolean restart, int level, Callback next)
	{
		this.restart = restart;
		this.level = level;
		this.next = next;
	}
	
	public final void onComplete()
	{
		if (this.restart)
		{
			EMidlet.getInstance().start();
		}
		
		EMidlet.getInstance().getUserCanvas().showLevel(this.level);
		
		if (this.next != null)
		{
			this.next.onComplete();
		}
		
		// Unpausing comes last, so the chained callback runs while the game is still paused.
		EMidlet.getInstance().pauseGame(false);
	}
}
