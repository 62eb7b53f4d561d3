/*
 * Timer task that, each time it runs, fires the owning menu's callback if one is set.
 */
package unnamed;

import java.util.TimerTask;

final class AutoSaveTask extends TimerTask
{
	private final BaseMenu owner;
	
	AutoSaveTask(BaseMenu owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		if (owner.callback != null)
		{
			owner.callback.onComplete();
		}
	}
}
