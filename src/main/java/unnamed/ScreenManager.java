package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import com.rennolix.efw.manager.WidgetListener;

/**
 * The screens of the game and the one shown. Two lists: the menu screens
 * (addScreen(screen, true): the screens of the menu XML, the video screen,
 * the screens built in code) and the screens used around a running level
 * (addScreen(screen, false): loadingscreen, pausemenuscreen). A screen is a
 * BaseMenu or the video Menu. Showing a screen fires on_close on the screen
 * left and on_shown on the new one.
 */
public final class ScreenManager
{
	private static ScreenManager instance;
	
	private final Vector menuScreens;
	private final Vector levelScreens;
	private Object current;
	private String currentName;
	
	private ScreenManager()
	{
		this.menuScreens = new Vector();
		this.levelScreens = new Vector();
	}
	
	public static synchronized ScreenManager getInstance()
	{
		if (instance == null)
		{
			instance = new ScreenManager();
		}
		return instance;
	}
	
	static Vector getMenuScreens(ScreenManager owner)
	{
		return owner.menuScreens;
	}
	
	static Vector getLevelScreens(ScreenManager owner)
	{
		return owner.levelScreens;
	}
	
	public final Enumeration getScreens()
	{
		return new CombinedEnumeration(this);
	}
	
	public final Object getScreen(String name)
	{
		if (name == null)
		{
			return null;
		}
		// A menu screen wins over a level screen of the same name.
		Object screen = find(this.menuScreens, name);
		return screen != null ? screen : find(this.levelScreens, name);
	}
	
	public final void addScreen(BaseMenu screen, boolean menu)
	{
		add(screen, menu);
	}
	
	public final void addScreen(Menu screen, boolean menu)
	{
		add(screen, menu);
	}
	
	// a screen built in code (demo intro, activation screens), built again each time it is needed:
	// it takes the place of the older screen of its name
	public final void show(BaseMenu screen, boolean menu)
	{
		synchronized (this)
		{
			Object old = getScreen(screen.getName());
			if (old != null)
			{
				this.menuScreens.removeElement(old);
				this.levelScreens.removeElement(old);
				// The replacement becomes current without on_shown; only navigate fires that.
				if (old == this.current)
				{
					this.current = screen;
				}
			}
		}
		add(screen, menu);
	}
	
	// makes the named screen the current one: on_close of the screen left, on_shown of this one
	public final void navigate(String name)
	{
		Object next = getScreen(name);
		if (next == null)
		{
			return;
		}
		Object previous;
		synchronized (this)
		{
			// current is switched before on_close runs, so a navigate from inside on_close leaves
			// this screen, not the old one.
			previous = this.current;
			this.current = next;
			this.currentName = name;
		}
		// Navigating to the screen already shown skips on_close and fires on_shown again.
		if (previous != null && previous != next)
		{
			if (previous instanceof BaseMenu)
			{
				((BaseMenu) previous).hideNotify();
			}
			WidgetListener closed = getListener(previous);
			if (closed != null)
			{
				closed.onClose();
			}
			// If on_close navigated elsewhere, this screen's on_shown is skipped.
			if (this.current != next)
			{
				// on_close went elsewhere
				return;
			}
		}
		if (next instanceof BaseMenu)
		{
			((BaseMenu) next).showNotify();
		}
		WidgetListener shown = getListener(next);
		if (shown != null)
		{
			shown.onShown();
		}
	}
	
	// the CHANGESCREENTO action: goes to the named screen unless it is the one shown
	public final void changeScreenTo(String name)
	{
		// Compared by name, so the current screen is not shown again; navigate alone would fire
		// its on_shown again.
		if (name != null && !name.equals(this.currentName))
		{
			navigate(name);
		}
	}
	
	public final String getCurrentName()
	{
		return this.currentName;
	}
	
	private synchronized void add(Object screen, boolean menu)
	{
		if (menu)
		{
			this.menuScreens.addElement(screen);
		}
		else
		{
			this.levelScreens.addElement(screen);
		}
	}
	
	private static Object find(Vector screens, String name)
	{
		// Searched from the end, so the screen added last wins when names repeat.
		for (int i = screens.size() - 1; i >= 0; i--)
		{
			Object screen = screens.elementAt(i);
			if (name.equals(nameOf(screen)))
			{
				return screen;
			}
		}
		return null;
	}
	
	private static String nameOf(Object screen)
	{
		if (screen instanceof BaseMenu)
		{
			return ((BaseMenu) screen).getName();
		}
		if (screen instanceof Menu)
		{
			return ((Menu) screen).getName();
		}
		return null;
	}
	
	private static WidgetListener getListener(Object screen)
	{
		if (screen instanceof BaseMenu)
		{
			return ((BaseMenu) screen).getListener();
		}
		if (screen instanceof Menu)
		{
			return ((Menu) screen).getListener();
		}
		return null;
	}
}
