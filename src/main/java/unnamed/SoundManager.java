/*
 * Singleton sound player keeping realized Players keyed by path, their volume controls, and a
 * table from file extensions to MIME types. loadSounds hands paths to a background SoundLoadTask,
 * which fills the tables through the static package accessors; play, stop and setVolume then work
 * on those entries. play first resets every started player with deallocate then realize, so a new
 * sound cuts off the one before. The manager listens to every player: at end of media it resets
 * the player the same way, and it stops or restarts it as the audio device goes and comes back.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager implements PlayerListener
{
	private static final SoundManager instance;
	/**
	 * The lock SoundLoadTask holds while it creates and stores each player.
	 */
	private static final Object lock;
	private Hashtable players;
	private Hashtable volumeControls;
	private Hashtable mimeTypes;
	/**
	 * Raised by the path count in loadSounds, lowered only by failed loads in SoundLoadTask, and
	 * reset to 0 by releaseAll.
	 */
	private int pendingLoads;
	private int loadedCount;
	private boolean enabled;
	/**
	 * True after a successful start; cleared at end of media, when sound is disabled and by
	 * releaseAll.
	 */
	private boolean playing;
	private String currentSound;
	
	static
	{
		// SoundManager: Shared instance
		instance = new SoundManager();
		
		// SoundManager: Shared object for thread synchronization
		lock = new Object();
	}
	
	public static SoundManager getInstance()
	{
		return instance;
	}
	
	private SoundManager()
	{
		this.players = new Hashtable();
		this.volumeControls = new Hashtable();
		this.loadedCount = 0;
		this.enabled = true;
		
		// SoundManager: Hashtable for MIME types
		this.mimeTypes = new Hashtable();
		
		this.mimeTypes.put("mid", "audio/midi");
		this.mimeTypes.put("midi", "audio/midi");
		this.mimeTypes.put("wav", "audio/x-wav");
		this.mimeTypes.put("mp3", "audio/mpeg");
		this.mimeTypes.put("au", "audio/basic");
	}
	
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		
		// Disabling resets every player: deallocate takes it out of the started state and realize
		// returns it to REALIZED, ready to start again; enabling only sets the flag.
		if (!enabled)
		{
			Enumeration enumeration = this.players.keys();
			while (enumeration.hasMoreElements())
			{
				String alias = (String)enumeration.nextElement();
				if (!this.players.containsKey(alias))
				{
					continue;
				}
				
				Player player = (Player)this.players.get(alias);
				player.deallocate();
				
				this.playing = false;
				
				try
				{
					player.realize();
				}
				catch (MediaException e)
				{
					e.printStackTrace();
				}
				
				this.currentSound = null;
			}
		}
	}
	
	public final String getCurrentSound()
	{
		return this.currentSound;
	}
	
	public final boolean isPlaying()
	{
		return this.playing;
	}
	
	public final void loadSounds(String[] paths)
	{
		// The count rises before the thread starts, so it includes loads that have not begun.
		this.pendingLoads += paths.length;
		
		// SoundManager: Thread creation
		new Thread(new SoundLoadTask(this, paths)).start();
	}
	
	/**
	 * Closed players cannot be reused, so sounds must go through loadSounds again afterwards; the
	 * MIME table and the enabled flag are kept, and currentSound is left as it was.
	 */
	public final void releaseAll()
	{
		Enumeration enumeration = this.players.elements();
		while (enumeration.hasMoreElements())
		{
			((Player)enumeration.nextElement()).close();
		}
		
		this.volumeControls.clear();
		
		this.players.clear();
		
		this.pendingLoads = 0;
		
		this.playing = false;
	}
	
	/**
	 * The level goes to every stored control, in the 0 to 100 range of VolumeControl; players
	 * without a control are skipped because none was stored for them.
	 */
	public final void setVolume(int volume)
	{
		Enumeration enumeration = this.volumeControls.elements();
		while (enumeration.hasMoreElements())
		{
			((VolumeControl)enumeration.nextElement()).setLevel(volume);
		}
	}
	
	public final void play(String alias)
	{
		// While disabled, play leaves both other players and currentSound untouched.
		if (!this.enabled)
		{
			return;
		}
		
		Enumeration enumeration = this.players.elements();
		while (enumeration.hasMoreElements())
		{
			Player player = (Player)enumeration.nextElement();
			// Only STARTED players are reset; a player halted by stop keeps its position, so
			// playing that alias again resumes where it stopped.
			if (player.getState() == Player.STARTED)
			{
				player.deallocate();
				try
				{
					player.realize();
				}
				catch (MediaException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// For an unknown alias the other players have already been reset, and currentSound keeps
		// its old value.
		if (!this.players.containsKey(alias))
		{
			return;
		}
		
		Player player = (Player)this.players.get(alias);
		try
		{
			player.start();
			
			this.playing = true;
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
		
		// Set even when start threw, so currentSound can name a sound that is not playing.
		this.currentSound = alias;
	}
	
	public final void stop(String alias)
	{
		if (!this.players.containsKey(alias))
		{
			return;
		}
		
		Player player = (Player)this.players.get(alias);
		
		try
		{
			player.stop();
			
			return;
		}
		catch (MediaException e)
		{
			e.printStackTrace();
			
			return;
		}
	}
	
	public final void playerUpdate(Player player, String event, Object eventData)
	{
		try
		{
			// Returns the finished player to REALIZED, releasing prefetched resources, and clears
			// playing.
			if (event.equals(PlayerListener.END_OF_MEDIA))
			{
				player.deallocate();
				
				this.playing = false;
				
				player.realize();
			}
			else if (event.equals(PlayerListener.DEVICE_UNAVAILABLE))
			{
				player.stop();
			}
			else if (event.equals(PlayerListener.DEVICE_AVAILABLE))
			{
				player.start();
			}
			return;
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
	
	static Object getLock()
	{
		return lock;
	}
	
	/**
	 * Takes the text after the last dot: "a.b.wav" gives "wav"; with no dot lastIndexOf is -1, so
	 * the whole path comes back.
	 */
	static String getExtension(SoundManager soundManager, String path)
	{
		return path.substring(path.lastIndexOf('.') + 1, path.length());
	}
	
	/**
	 * Lookup is case-sensitive: "WAV" finds nothing and returns null.
	 */
	static String getMimeType(SoundManager soundManager, String extension)
	{
		return (String)soundManager.mimeTypes.get(extension);
	}
	
	static SoundManager getSharedInstance()
	{
		return instance;
	}
	
	static Hashtable getPlayers(SoundManager soundManager)
	{
		return soundManager.players;
	}
	
	static Hashtable getVolumeControls(SoundManager soundManager)
	{
		return soundManager.volumeControls;
	}
	
	/**
	 * Post-decrement: returns the count as it was before lowering it.
	 */
	static int decrementPending(SoundManager soundManager)
	{
		return soundManager.pendingLoads--;
	}
	
	static Callback getLoadListener(SoundManager soundManager)
	{
		return null;
	}
}
