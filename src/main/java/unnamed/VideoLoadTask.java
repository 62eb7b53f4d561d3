package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

final class VideoLoadTask implements Runnable
{
	private final String[] paths;
	private final VideoManager owner;
	
	VideoLoadTask(VideoManager owner, String[] paths)
	{
		this.owner = owner;
		this.paths = paths;
	}
	
	/**
	 * Same scheme as sound loading, but players are prefetched so they can start with less delay.
	 */
	public final void run()
	{
		for (int i = this.paths.length - 1; i >= 0; i--)
		{
			synchronized (VideoManager.getLock())
			{
				Player player = null;
				try
				{
					// VideoLoadTask: Create media player from video resource
					(player = Manager.createPlayer(this.getClass().getResourceAsStream(this.paths[i]), VideoManager.getMimeType(this.owner, VideoManager.getExtension(this.owner, this.paths[i])))).prefetch();
					
					player.addPlayerListener(VideoManager.getPlayerListener());
					
					VideoManager.getPlayers(this.owner).put(this.paths[i], player);
					
					VideoControl control = (VideoControl)player.getControl("VideoControl");
					
					VideoManager.getVideoControls(this.owner).put(this.paths[i], control);
				}
				catch (IOException e)
				{
					// Only a failed load lowers the pending count.
					VideoManager.decrementPending(this.owner);
					
					e.printStackTrace();
				}
				catch (MediaException e)
				{
					VideoManager.decrementPending(this.owner);
					
					if (player != null)
					{
						player.close();
					}
					
					e.printStackTrace();
				}
			}
			
			// A 1 ms pause between loads lets other threads take the video lock.
			try
			{
				Thread.sleep(1L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
