/*
 * Builds a realized media Player for each path, last to first, on a background thread. Each player
 * gets the SoundManager singleton as its listener and is stored under its path, together with its
 * volume control when the phone provides one. Each path is handled under the manager's lock, with
 * a 1 ms sleep between paths. A failed load lowers the pending count, and the load listener is
 * notified at the end if there is one.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

final class SoundLoadTask implements Runnable
{
	private final String[] paths;
	private final SoundManager owner;
	
	SoundLoadTask(SoundManager owner, String[] paths)
	{
		this.owner = owner;
		this.paths = paths;
	}
	
	public final void run()
	{
		for (int i = this.paths.length - 1; i >= 0; i--)
		{
			synchronized (SoundManager.getLock())
			{
				Player player = null;
				try
				{
					(player = Manager.createPlayer(this.getClass().getResourceAsStream(paths[i]), SoundManager.getMimeType(this.owner, SoundManager.getExtension(this.owner, paths[i])))).realize();
					
					player.addPlayerListener(SoundManager.getSharedInstance());
					
					// Stored only after realize succeeds, so a failed load leaves no entry for the
					// path.
					SoundManager.getPlayers(this.owner).put(paths[i], player);
					
					VolumeControl control = (VolumeControl)player.getControl("VolumeControl");
					
					// SoundLoadTask: not every phone gives a VolumeControl
					if (control != null)
					{
						SoundManager.getVolumeControls(owner).put(paths[i], control);
					}
				}
				catch (IOException e)
				{
					// SoundLoadTask: Decrement pending loads on IOException
					SoundManager.decrementPending(this.owner);
					
					e.printStackTrace();
				}
				catch (MediaException e)
				{
					// SoundLoadTask: Decrement pending loads on MediaException
					SoundManager.decrementPending(this.owner);
					
					// A non-null player here means creation worked but realize failed, so the
					// half-built player is closed rather than left open.
					if (player != null)
					{
						player.close();
					}
					
					e.printStackTrace();
				}
			}
			
			try
			{
				Thread.sleep(1L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		if (SoundManager.getLoadListener(this.owner) != null)
		{
			SoundManager.getLoadListener(this.owner).onComplete();
		}
	}
}
