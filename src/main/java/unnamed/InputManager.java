/*
 * The engine's canvas runs a loop thread from start() until stop(). In phase 0 each tick advances
 * AnimationManager by period and paints, so the menus animate without a game loop. paintFrame
 * draws one of three things: the loading screen, the running level (the user canvas) or the
 * current menu screen. Key and pointer events go to the level only in phase 1, when the game is
 * not paused or loading, and otherwise go to the current screen. Level input takes the same
 * monitor as paintFrame, so an event never runs in the middle of a level update or paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import com.rennolix.efw.manager.EMidlet;
import com.rennolix.efw.manager.GameState;
import com.rennolix.efw.manager.ScreenItem;

/**
 * The engine canvas: paints the loading screen, the current menu screen or
 * the running level, maps the phone's keys to the engine key codes and hands
 * keys and pointer to the screen or to the user canvas. While no game loop
 * runs it drives the menus itself.
 */
public final class InputManager extends GameCanvas implements Runnable
{
	/**
	 * Engine codes that toEngineCode returns for the five game actions. Digits map to 200..209 and
	 * '#' maps to 212.
	 */
	private static final int KEY_UP = 221;
	private static final int KEY_DOWN = 222;
	private static final int KEY_LEFT = 223;
	private static final int KEY_RIGHT = 224;
	private static final int KEY_FIRE = 225;
	private static final int KEY_LOOK = 212;
	
	/**
	 * Raw key codes that keyPressed treats as the soft keys. During a level, either one opens the
	 * pause menu.
	 */
	private static final int SOFT_LEFT = -6;
	private static final int SOFT_RIGHT = -7;
	
	private static InputManager instance;
	
	/**
	 * Fetched once; it is the off-screen buffer that flushGraphics copies to the display.
	 */
	public Graphics graphics;
	public int backgroundColor;
	/**
	 * Milliseconds per loop tick. It is also how far animation time moves each phase-0 tick,
	 * whatever time really passed.
	 */
	public int period = 50;
	
	/**
	 * Starts true, so the level is neither updated, painted nor given input until
	 * setPaused(false).
	 */
	private boolean paused = true;
	private boolean running;
	
	private InputManager()
	{
		// False lets key events reach keyPressed instead of being suppressed.
		super(false);
		setFullScreenMode(true);
		graphics = getGraphics();
	}
	
	public static InputManager getInstance()
	{
		if (instance == null)
		{
			instance = new InputManager();
		}
		return instance;
	}
	
	public final InputManager getCanvas()
	{
		return this;
	}
	
	public final void setPaused(boolean paused)
	{
		this.paused = paused;
	}
	
	public final void start()
	{
		running = true;
		new Thread(this).start();
	}
	
	public final void stop()
	{
		// Does not wait: the current tick finishes and the loop ends at its next check.
		running = false;
	}
	
	public final void run()
	{
		while (running)
		{
			long ts = System.currentTimeMillis();
			if (EMidlet.getInstance().gameState.phase == 0)
			{
				AnimationManager.getInstance().update(AnimationManager.getInstance().getTime() + period);
				update();
			}
			try
			{
				// Sleeps for the rest of the period. For example, with period 50 and a 12 ms tick
				// it sleeps 38 ms; a tick over 50 ms still sleeps 1 ms.
				Thread.sleep(Math.max(1L, period - System.currentTimeMillis() + ts));
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public final void update()
	{
		paintFrame();
		// outside the lock: the flush waits for the phone's event thread, which hands on the keys
		flushGraphics();
	}
	
	private synchronized void paintFrame()
	{
		GameState state = EMidlet.getInstance().gameState;
		ScreenItem user = EMidlet.getInstance().getUserCanvas();
		boolean inGame = state.phase == 1 && !paused && user != null;
		// While images load, the level is not updated, but the loading screen below is painted.
		if (inGame && !state.loading)
		{
			user.update();
		}
		// Each frame starts at the canvas origin with a full-screen clip, whatever earlier
		// painting left set.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, getWidth(), getHeight());
		graphics.setColor(backgroundColor);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		if (state.loading)
		{
			// ImageCache progress (0..100) is put on the screen's bar before painting.
			BaseMenu loading = (BaseMenu) ScreenManager.getInstance().getScreen("loadingscreen");
			if (loading != null)
			{
				((ProgressBar) loading.findWidget("loading_bar")).setValue(ImageCache.getInstance().getProgress());
				loading.paint(graphics);
			}
			else
			{
				// the menu images load before the screens exist: a plain bar
				graphics.setColor(0xffffff);
				graphics.drawRect(20, getHeight() / 2, getWidth() - 40, 10);
				// Fill width scales with progress. For example, on a 240-wide screen the bar is
				// 200 px, so 50% fills 100 px.
				graphics.fillRect(20, getHeight() / 2, (getWidth() - 40) * ImageCache.getInstance().getProgress() / 100, 10);
			}
		}
		else if (inGame)
		{
			user.paint(graphics);
		}
		else
		{
			Object screen = getScreen();
			if (screen instanceof BaseMenu)
			{
				((BaseMenu) screen).paint(graphics);
			}
			else if (screen instanceof Menu)
			{
				((Menu) screen).paint(graphics);
			}
		}
	}
	
	protected final void keyPressed(int keyCode)
	{
		GameState state = EMidlet.getInstance().gameState;
		ScreenItem user = EMidlet.getInstance().getUserCanvas();
		// Keys are dropped while loading.
		if (state == null || state.loading)
		{
			return;
		}
		if (state.phase == 1 && !paused && user != null)
		{
			if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT)
			{
				EMidlet.getInstance().pauseGame(true);
				ScreenManager.getInstance().navigate("pausemenuscreen");
			}
			else
			{
				// the loop must not update or paint the level while a key changes it
				synchronized (this)
				{
					user.keyPressed(toEngineCode(keyCode));
				}
			}
			return;
		}
		// Outside a running level, keys reach BaseMenu or Menu screens in engine codes.
		Object screen = getScreen();
		if (screen instanceof BaseMenu)
		{
			((BaseMenu) screen).onKey(toEngineCode(keyCode));
		}
		else if (screen instanceof Menu)
		{
			((Menu) screen).onKey(toEngineCode(keyCode));
		}
	}
	
	protected final void pointerPressed(int x, int y)
	{
		// Pointer events reach the level only when getRunningCanvas allows it. Otherwise only a
		// BaseMenu screen receives them.
		ScreenItem user = getRunningCanvas();
		if (user != null)
		{
			synchronized (this)
			{
				user.pointerPressed(x, y);
			}
		}
		else if (getScreen() instanceof BaseMenu)
		{
			((BaseMenu) getScreen()).pointerPressed(x, y);
		}
	}
	
	protected final void pointerDragged(int x, int y)
	{
		ScreenItem user = getRunningCanvas();
		if (user != null)
		{
			synchronized (this)
			{
				user.pointerDragged(x, y);
			}
		}
		else if (getScreen() instanceof BaseMenu)
		{
			((BaseMenu) getScreen()).pointerDragged(x, y);
		}
	}
	
	protected final void pointerReleased(int x, int y)
	{
		ScreenItem user = getRunningCanvas();
		if (user != null)
		{
			synchronized (this)
			{
				user.pointerReleased(x, y);
			}
		}
		else if (getScreen() instanceof BaseMenu)
		{
			((BaseMenu) getScreen()).pointerReleased(x, y);
		}
	}
	
	private ScreenItem getRunningCanvas()
	{
		GameState state = EMidlet.getInstance().gameState;
		if (state == null || state.loading || state.phase != 1 || paused)
		{
			return null;
		}
		return EMidlet.getInstance().getUserCanvas();
	}
	
	private static Object getScreen()
	{
		String name = ScreenManager.getInstance().getCurrentName();
		return name == null ? null : ScreenManager.getInstance().getScreen(name);
	}
	
	// digits to 200 + digit, '#' to the look-around key, game actions to 221..225
	final int toEngineCode(int keyCode)
	{
		// For example, '7' (55) gives 200 + 55 - 48 = 207.
		if (keyCode >= '0' && keyCode <= '9')
		{
			return 200 + keyCode - '0';
		}
		if (keyCode == '#')
		{
			return KEY_LOOK;
		}
		switch (getGameAction(keyCode))
		{
			case UP:
				return KEY_UP;
			case DOWN:
				return KEY_DOWN;
			case LEFT:
				return KEY_LEFT;
			case RIGHT:
				return KEY_RIGHT;
			case FIRE:
				return KEY_FIRE;
		}
		// A key with no mapped game action is returned unchanged.
		return keyCode;
	}
}
