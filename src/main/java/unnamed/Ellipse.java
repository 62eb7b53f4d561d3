package unnamed;

/**
 * The ellipse of an elliptical layout (TouchRegion type 0): semi-axes a
 * (horizontal) and b (vertical), a tilt angle in degrees and a centre in
 * screen coordinates. Without a centre the layout uses its region's centre.
 */
public final class Ellipse
{
	private int a;
	private int b;
	private int angle;
	private int centerX;
	private int centerY;
	private boolean centerSet;
	
	public Ellipse()
	{
	}
	
	public final void setAxes(int a, int b)
	{
		this.a = a;
		this.b = b;
	}
	
	public final void setAngle(int angle)
	{
		this.angle = angle;
	}
	
	public final void setCenter(int x, int y)
	{
		this.centerX = x;
		this.centerY = y;
		this.centerSet = true;
	}
	
	public final int getA()
	{
		return this.a;
	}
	
	public final int getB()
	{
		return this.b;
	}
	
	public final int getAngle()
	{
		return this.angle;
	}
	
	public final boolean hasCenter()
	{
		return this.centerSet;
	}
	
	public final int getCenterX()
	{
		return this.centerX;
	}
	
	public final int getCenterY()
	{
		return this.centerY;
	}
	
	// horizontal offset from the centre of the point at the given degrees (0 = right, 90 = top)
	public final int getOffsetX(int degrees)
	{
		// a and b are pixels multiplied by fixed-point cos and sin, so x and y are fixed point;
		// toInt turns the result back into pixels.
		int t = radians(degrees);
		int tilt = radians(this.angle);
		int x = this.a * FixedMath.cos(t);
		int y = this.b * FixedMath.sin(t);
		// Rotates the point by the tilt: x cos(tilt) - y sin(tilt).
		return FixedMath.toInt(FixedMath.mul(x, FixedMath.cos(tilt)) - FixedMath.mul(y, FixedMath.sin(tilt)));
	}
	
	// vertical offset from the centre (screen y grows downwards)
	public final int getOffsetY(int degrees)
	{
		int t = radians(degrees);
		int tilt = radians(this.angle);
		int x = this.a * FixedMath.cos(t);
		int y = this.b * FixedMath.sin(t);
		// Negated because screen y grows downwards: 90 degrees with no tilt gives -b, above the
		// centre.
		return -FixedMath.toInt(FixedMath.mul(x, FixedMath.sin(tilt)) + FixedMath.mul(y, FixedMath.cos(tilt)));
	}
	
	private static int radians(int degrees)
	{
		// Brought into 0..359, e.g. -90 gives 270 and 450 gives 90.
		degrees %= 360;
		if (degrees < 0)
		{
			degrees += 360;
		}
		return FixedMath.toRadians(FixedMath.toFixed(degrees));
	}
}
