package unnamed;

import java.util.Hashtable;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * The videos of the menu XML, the twin of SoundManager: loadVideos creates (in its own
 * thread, through VideoLoadTask) one MMAPI Player and its VideoControl per path; play/stop
 * run them for the `videoscreen` (Menu). A phone that cannot play a video type gives no
 * player for it: the video is then left out and the screen shows its placeholder.
 */
public final class VideoManager implements PlayerListener
{
	private static final VideoManager instance;
	private static final Object lock;
	private Hashtable players;
	private Hashtable videoControls;
	private Hashtable mimeTypes;
	private int pendingLoads;
	private String currentVideo;
	
	static
	{
		// VideoManager: Shared instance
		instance = new VideoManager();
		
		// VideoManager: Shared object for thread synchronization
		lock = new Object();
	}
	
	public static VideoManager getInstance()
	{
		return instance;
	}
	
	private VideoManager()
	{
		this.players = new Hashtable();
		this.videoControls = new Hashtable();
		
		// VideoManager: Hashtable for MIME types
		this.mimeTypes = new Hashtable();
		
		this.mimeTypes.put("mpg", "video/mpeg");
		this.mimeTypes.put("mpeg", "video/mpeg");
		this.mimeTypes.put("3gp", "video/3gpp");
		this.mimeTypes.put("mp4", "video/mp4");
		this.mimeTypes.put("avi", "video/x-msvideo");
	}
	
	/**
	 * Loads the videos off the calling thread. A null or empty list starts no thread and changes
	 * no count.
	 */
	public final void loadVideos(String[] paths)
	{
		if (paths == null || paths.length == 0)
		{
			return;
		}
		
		// Counted before the thread starts, so a load that finishes early can never be taken off
		// before it was added.
		this.pendingLoads += paths.length;
		
		// VideoManager: Thread creation
		new Thread(new VideoLoadTask(this, paths)).start();
	}
	
	/** The player of a video, by its path. */
	public final Player getPlayer(String video)
	{
		return (video == null) ? null : (Player)this.players.get(video);
	}
	
	/** The video's VideoControl, or null when the phone gives none. */
	public final VideoControl getVideoControl(String video)
	{
		return (video == null) ? null : (VideoControl)this.videoControls.get(video);
	}
	
	/** Starts the video from the given time (ms); false when there is no player for it. */
	public final boolean play(String video, int fromMillis)
	{
		Player player = this.getPlayer(video);
		if (player == null)
		{
			return false;
		}
		
		try
		{
			// setMediaTime takes microseconds, so 1500 ms becomes 1,500,000. The long multiply
			// keeps times past 2,147,483 ms from overflowing int.
			player.setMediaTime(fromMillis * 1000L);
		}
		catch (MediaException e)
		{
			// not every player can seek: it plays on from where it is
			e.printStackTrace();
		}
		
		try
		{
			player.start();
			
			// Set only once start has succeeded. A failed start leaves the previous current video
			// in place.
			this.currentVideo = video;
			return true;
		}
		catch (MediaException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public final void stop(String video)
	{
		Player player = this.getPlayer(video);
		if (player == null)
		{
			return;
		}
		
		// video is not null here, because getPlayer gives null for a null video.
		if (video.equals(this.currentVideo))
		{
			this.currentVideo = null;
		}
		
		try
		{
			player.stop();
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
	
	public final void playerUpdate(Player player, String event, Object eventData)
	{
		try
		{
			// Clearing the current video when it ends keeps DEVICE_AVAILABLE from restarting a
			// finished one.
			if (event.equals(PlayerListener.END_OF_MEDIA))
			{
				if (this.isCurrent(player))
				{
					this.currentVideo = null;
				}
			}
			else if (event.equals(PlayerListener.DEVICE_UNAVAILABLE))
			{
				player.stop();
			}
			else if (event.equals(PlayerListener.DEVICE_AVAILABLE))
			{
				// only the video that was playing goes on
				if (this.isCurrent(player))
				{
					player.start();
				}
			}
			return;
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
	
	private boolean isCurrent(Player player)
	{
		String current = this.currentVideo;
		// Compares the player object itself with the one stored under the current path.
		return current != null && player == this.players.get(current);
	}
	
	static Object getLock()
	{
		return lock;
	}
	
	static String getExtension(VideoManager videoManager, String path)
	{
		// Takes the text after the last dot, lower-cased, so "/v/Intro.MP4" gives "mp4". A path
		// without a dot gives the whole path.
		return path.substring(path.lastIndexOf('.') + 1, path.length()).toLowerCase();
	}
	
	static String getMimeType(VideoManager videoManager, String extension)
	{
		String mimeType = (String)videoManager.mimeTypes.get(extension);
		// An unlisted extension falls back to "video/" plus the extension, so "mov" gives
		// "video/mov".
		return (mimeType == null) ? "video/" + extension : mimeType;
	}
	
	/**
	 * The one instance listens to every player.
	 */
	static PlayerListener getPlayerListener()
	{
		return instance;
	}
	
	static Hashtable getPlayers(VideoManager videoManager)
	{
		return videoManager.players;
	}
	
	static Hashtable getVideoControls(VideoManager videoManager)
	{
		return videoManager.videoControls;
	}
	
	static int decrementPending(VideoManager videoManager)
	{
		// Post-decrement returns the count from before this load is taken off, so the last load
		// sees 1.
		return videoManager.pendingLoads--;
	}
}
