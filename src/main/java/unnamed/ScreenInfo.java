package unnamed;

/**
 * Screen metrics: the size the game is laid out for (config.xml
 * current size), the view the levels are drawn in (config.xml default size)
 * and the size of the phone's screen
 */
public final class ScreenInfo
{
	private static ScreenInfo instance;
	
	private int width = 240;
	private int height = 320;
	private int viewWidth = 240;
	private int viewHeight = 320;
	
	public static ScreenInfo getInstance()
	{
		if (instance == null)
		{
			instance = new ScreenInfo();
		}
		return instance;
	}
	
	public final void setCurrentSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	
	public final void setDefaultSize(int width, int height)
	{
		this.viewWidth = width;
		this.viewHeight = height;
	}
	
	public final int getWidth()
	{
		return this.width;
	}
	
	public final int getHeight()
	{
		return this.height;
	}
	
	public final int getViewWidth()
	{
		return this.viewWidth;
	}
	
	public final int getViewHeight()
	{
		return this.viewHeight;
	}
	
	public final int getScreenWidth()
	{
		return InputManager.getInstance().getWidth();
	}
	
	public final int getScreenHeight()
	{
		return InputManager.getInstance().getHeight();
	}
}
