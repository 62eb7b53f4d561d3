package unnamed;

/**
 * A layout region of a BaseMenu: the widgets added after it are placed inside
 * its bounds by its type (GameConfigLoader.parseLayout):
 * 0 elliptical (on an Ellipse, between two angles), 1 free (the widgets keep
 * their x/y), 2 vertical_horizontal_flow (rows, wrapped at the region width),
 * 3 horizantal_top, 4 horizantal_center, 5 horizantal_bottom (one row),
 * 6 vertical_left, 7 vertical_center, 8 vertical_right (one column),
 * 9 diagonal_left (top left to bottom right), 10 diagonal_right (top right to bottom left).
 * A zero width or height reaches to the right or bottom edge of the screen.
 */
public final class TouchRegion
{
	private int type;
	private int x;
	private int y;
	private int width;
	private int height;
	private Ellipse ellipse;
	private int angleStart;
	private int angleEnd;
	
	public TouchRegion()
	{
		this.type = 2;
	}
	
	public final void setType(int type)
	{
		this.type = type;
	}
	
	public final int getType()
	{
		return this.type;
	}
	
	public final void setBounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public final int getX()
	{
		return this.x;
	}
	
	public final int getY()
	{
		return this.y;
	}
	
	public final int getWidth()
	{
		return this.width;
	}
	
	public final int getHeight()
	{
		return this.height;
	}
	
	public final void setEllipse(Ellipse ellipse)
	{
		this.ellipse = ellipse;
	}
	
	public final Ellipse getEllipse()
	{
		return this.ellipse;
	}
	
	public final void setAngles(int angleStart, int angleEnd)
	{
		this.angleStart = angleStart;
		this.angleEnd = angleEnd;
	}
	
	public final int getAngleStart()
	{
		return this.angleStart;
	}
	
	public final int getAngleEnd()
	{
		return this.angleEnd;
	}
	
	// the width the layout uses: a zero width reaches to the right edge of the screen
	final int getAreaWidth()
	{
		return this.width > 0 ? this.width : Math.max(0, ScreenInfo.getInstance().getWidth() - this.x);
	}
	
	final int getAreaHeight()
	{
		return this.height > 0 ? this.height : Math.max(0, ScreenInfo.getInstance().getHeight() - this.y);
	}
}
