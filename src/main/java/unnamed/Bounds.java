/*
 * Base for anything with a position and size. x and y may take any value, including negatives,
 * while width and height reject negatives with IllegalArgumentException and leave the old value in
 * place; objects start visible.
 */
package unnamed;

public abstract class Bounds
{
	int x;
	int y;
	private int width;
	private int height;
	boolean visible = true;
	
	Bounds(int width, int height)
	{
		this.setWidth(width);
		this.setHeight(height);
	}
	
	/**
	 * Moves relative to the current position, whereas setPosition replaces it outright.
	 */
	public final void translate(int offsetX, int offsetY)
	{
		this.x += offsetX;
		this.y += offsetY;
	}
	
	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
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
	
	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	final void setWidth(int width)
	{
		if (width < 0)
		{
			throw new IllegalArgumentException();
		}
		this.width = width;
	}
	
	final void setHeight(int height)
	{
		if (height < 0)
		{
			throw new IllegalArgumentException();
		}
		this.height = height;
	}
}
