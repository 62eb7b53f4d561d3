package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

import com.rennolix.efw.manager.ActionCommand;
import com.rennolix.efw.manager.BaseAction;
import com.rennolix.efw.manager.WidgetListener;

/**
 * The `videoscreen` of the menu XML: plays one video of VideoManager on the engine
 * canvas, full screen or centred at its own size (VideoControl). When the screen is
 * shown (its listener's onShown(), or its first paint) the video starts from the
 * beginning and on_shown fires; fire, or the end of the video, fires action_performed;
 * on_close stops the video. Where the phone has no player for the video (MicroEmulator
 * plays no video) the screen paints a placeholder in the video's place and still
 * fires its actions.
 */
public final class Menu
{
	private static final int KEY_FIRE = 225;
	private static final int KEY_5 = 205;
	
	private final String name;
	private final String videoName;
	private final InputManager canvas;
	private final ScreenEvents events;
	/**
	 * Read only when the player is attached; changing it later does not move a video already
	 * placed.
	 */
	private boolean fullscreen;
	private WidgetListener eventHandler;
	/**
	 * True from play() until on_close; gates the end-of-video action and the restart on the first
	 * paint.
	 */
	private boolean showing;
	private Player player;
	private VideoControl control;
	
	public Menu(String name, String videoName, InputManager canvas)
	{
		this.name = name;
		this.videoName = videoName;
		this.canvas = canvas;
		this.events = new ScreenEvents();
	}
	
	/** The screen's name (ScreenManager keeps it by it). */
	public final String getName()
	{
		return this.name;
	}
	
	public final void setFullscreen(boolean fullscreen)
	{
		this.fullscreen = fullscreen;
	}
	
	/** The handler of the screen's actions (MenuEvents). */
	public final void setEventHandler(WidgetListener eventHandler)
	{
		this.eventHandler = eventHandler;
	}
	
	/**
	 * The screen's listener: addListener and the other events go to the event handler;
	 * onShown() (on_shown) also starts the video, onClose() (on_close) also stops it.
	 */
	public final WidgetListener getListener()
	{
		return this.events;
	}
	
	/** Shows the video and plays it from the given time in ms (0: from the beginning). */
	public final synchronized void play(int time)
	{
		// Set before attach, so a player taken now is made visible at once.
		this.showing = true;
		this.attach();
		if (this.player != null)
		{
			if (this.control != null)
			{
				this.control.setVisible(true);
			}
			VideoManager.getInstance().play(this.videoName, time);
		}
	}
	
	public final void paint(Graphics g)
	{
		if (!this.showing)
		{
			// shown without on_shown: the video starts with the first paint
			this.play(0);
		}
		else if (this.player == null)
		{
			// the video may have come in after the screen was shown
			synchronized (this)
			{
				// Plays from 0 only when the player was taken in this paint, so a running video is
				// not restarted.
				if (this.attach())
				{
					VideoManager.getInstance().play(this.videoName, 0);
				}
			}
		}
		
		int screenWidth = this.canvas.getWidth();
		int screenHeight = this.canvas.getHeight();
		
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		
		if (this.control != null)
		{
			// the phone draws the video itself over the canvas
			return;
		}
		
		// placeholder in the video's place
		int width = this.fullscreen ? screenWidth : Math.min(176, screenWidth);
		int height = this.fullscreen ? screenHeight : Math.min(144, screenHeight);
		int left = (screenWidth - width) / 2;
		int top = (screenHeight - height) / 2;
		
		g.setColor(0x202040);
		g.fillRect(left, top, width, height);
		g.setColor(0x8080C0);
		g.drawRect(left, top, width - 1, height - 1);
		
		int centreX = left + width / 2;
		int centreY = top + height / 2;
		g.setColor(0xFFFFFF);
		g.fillTriangle(centreX - 10, centreY - 14, centreX - 10, centreY + 6, centreX + 10, centreY - 4);
		
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);
		// String.valueOf draws "null" rather than failing when the screen has no video name.
		g.drawString(String.valueOf(this.videoName), centreX, centreY + 12, Graphics.TOP | Graphics.HCENTER);
	}
	
	/** Engine key codes: fire (225, or 5) skips the video and fires action_performed. */
	public final void onKey(int keyCode)
	{
		if (keyCode == KEY_FIRE || keyCode == KEY_5)
		{
			// Stops without hiding; the video is hidden only by on_close.
			this.stopVideo(false);
			this.events.execute();
		}
	}
	
	/** Takes the player and VideoControl of the video once they are loaded; true when a player was just taken. */
	private boolean attach()
	{
		if (this.player != null)
		{
			return false;
		}
		
		Player found = VideoManager.getInstance().getPlayer(this.videoName);
		if (found == null)
		{
			return false;
		}
		
		this.player = found;
		// The screen's events listen to the player, so END_OF_MEDIA fires action_performed.
		this.player.addPlayerListener(this.events);
		
		this.control = VideoManager.getInstance().getVideoControl(this.videoName);
		if (this.control != null)
		{
			// The phone draws the video straight onto the engine canvas; paint then only clears
			// behind it.
			this.control.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this.canvas);
			this.placeVideo();
			// A player found before the screen is shown stays hidden until play().
			this.control.setVisible(this.showing);
		}
		return true;
	}
	
	private void placeVideo()
	{
		try
		{
			if (this.fullscreen)
			{
				this.control.setDisplayFullScreen(true);
			}
			else
			{
				this.control.setDisplayFullScreen(false);
				// The video keeps its source size, cut to the canvas, and is centred: a 176x144
				// source on a 240x320 canvas sits at 32,88.
				int width = Math.min(this.control.getSourceWidth(), this.canvas.getWidth());
				int height = Math.min(this.control.getSourceHeight(), this.canvas.getHeight());
				this.control.setDisplaySize(width, height);
				this.control.setDisplayLocation((this.canvas.getWidth() - width) / 2, (this.canvas.getHeight() - height) / 2);
			}
		}
		catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
	
	/** Stops the video; on close it is also hidden and the next showing starts it again. */
	private synchronized void stopVideo(boolean close)
	{
		if (close)
		{
			// Cleared so the next on_shown, or the next paint, starts the video from the
			// beginning.
			this.showing = false;
			if (this.control != null)
			{
				this.control.setVisible(false);
			}
		}
		if (this.player != null)
		{
			VideoManager.getInstance().stop(this.videoName);
		}
	}
	
	/** The listener the screen manager and parseActions see; the actions are the event handler's. */
	private final class ScreenEvents extends BaseAction implements PlayerListener
	{
		public final void addListener(int type, ActionCommand command)
		{
			if (Menu.this.eventHandler != null)
			{
				Menu.this.eventHandler.addListener(type, command);
			}
		}
		
		public final void execute()
		{
			if (Menu.this.eventHandler != null)
			{
				Menu.this.eventHandler.execute();
			}
		}
		
		public final void onShown()
		{
			Menu.this.play(0);
			if (Menu.this.eventHandler != null)
			{
				Menu.this.eventHandler.onShown();
			}
		}
		
		public final void onClose()
		{
			Menu.this.stopVideo(true);
			if (Menu.this.eventHandler != null)
			{
				Menu.this.eventHandler.onClose();
			}
		}
		
		/** The end of the video fires action_performed, as fire does. */
		public final void playerUpdate(Player player, String event, Object eventData)
		{
			// Only while shown: a video that ends after on_close fires nothing.
			if (event.equals(PlayerListener.END_OF_MEDIA) && Menu.this.showing)
			{
				this.execute();
			}
		}
	}
}
