package unnamed;

import com.rennolix.efw.manager.EMidlet;

final class GameResumeCallback implements Callback
{
	private final boolean restart;
	private final int screenId;
	private final Callback next;
	
	GameResumeCallback(GameProgress progress, boolean restart, int screenId, Callback next)
	{
		this.restart = restart;
		this.screenId = screenId;
		this.next = next;
	}
	
	public final void onComplete()
	{
		if (this.restart)
		{
			EMidlet.getInstance().start();
		}
		
		EMidlet.getInstance().getUserCanvas().setOffsetX(this.screenId);
		
		if (this.next != null)
		{
			this.next.onComplete();
		}
		
		EMidlet.getInstance().pauseGame(false);
	}
}
