package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image drawable: one image, or a strip of equal frames, taken from ImageCache by
 * its path, with a size (the frame's) and a position; widgets paint it as background
 * and icons, the menu animations move it, show/hide it and step its frames (frame
 * indexes = the sequence the frame animation plays). The image is looked up by name
 * at every paint, so the tint/rotate/scale animations, which put a new image under
 * the same name, show at once.
 */
public class Component extends Bounds
{
	private String name;
	private int columns;
	private int rows;
	private int[] frameIndexes;
	private int frame;
	
	/** The whole image as one frame, at the image's own size. */
	public Component(String name)
	{
		this(name, 0, 0, 0, 0, false);
	}
	
	/** The whole image as one frame, at the given size (0: the image's own). */
	public Component(String name, int imageWidth, int imageHeight, boolean mirrored)
	{
		this(name, 0, 0, imageWidth, imageHeight, mirrored);
	}
	
	/**
	 * A strip of frames of frameWidth x frameHeight (left to right, then top to bottom)
	 * in an image of imageWidth x imageHeight; sizes of 0 (or less) are taken from the image.
	 */
	public Component(String name, int frameWidth, int frameHeight, int imageWidth, int imageHeight, boolean mirrored)
	{
		super(0, 0);
		
		this.name = name;
		
		Image image = ImageCache.getInstance().loadImage(name);
		// A missing image leaves the size at 0, so paint draws nothing.
		if (image == null)
		{
			System.out.println(new StringBuffer().append("Component: no image ").append(name).toString());
		}
		
		if (imageWidth <= 0)
		{
			imageWidth = (image == null) ? 0 : image.getWidth();
		}
		if (imageHeight <= 0)
		{
			imageHeight = (image == null) ? 0 : image.getHeight();
		}
		// A frame larger than the image becomes the whole image.
		if (frameWidth <= 0 || frameWidth > imageWidth)
		{
			frameWidth = imageWidth;
		}
		if (frameHeight <= 0 || frameHeight > imageHeight)
		{
			frameHeight = imageHeight;
		}
		
		// E.g. an image of 96x32 with 32x32 frames gives 3 columns and 1 row, so 3 frames.
		this.columns = (frameWidth == 0) ? 1 : Math.max(1, imageWidth / frameWidth);
		this.rows = (frameHeight == 0) ? 1 : Math.max(1, imageHeight / frameHeight);
		
		this.setWidth(frameWidth);
		this.setHeight(frameHeight);
	}
	
	/** The image's path, its key in ImageCache. */
	public final String getName()
	{
		return this.name;
	}
	
	/** The frame sequence to play (null: all frames in order); the same array keeps the current frame. */
	public final void setFrameIndexes(int[] frameIndexes)
	{
		// An empty sequence counts the same as no sequence.
		if (frameIndexes != null && frameIndexes.length == 0)
		{
			frameIndexes = null;
		}
		// Passing the same array keeps the current frame; a new array restarts at 0.
		if (frameIndexes != this.frameIndexes)
		{
			this.frameIndexes = frameIndexes;
			this.frame = 0;
		}
	}
	
	/** Shows the given entry of the frame sequence (kept within 0..getFrameCount()-1). */
	public final void setFrame(int frame)
	{
		int count = this.getFrameCount();
		// Clamped, not wrapped; the count is at least 1, so the result is never negative.
		if (frame >= count)
		{
			frame = count - 1;
		}
		if (frame < 0)
		{
			frame = 0;
		}
		this.frame = frame;
	}
	
	/** Length of the frame sequence, or the number of frames in the image when none is set. */
	public final int getFrameCount()
	{
		if (this.frameIndexes != null)
		{
			return this.frameIndexes.length;
		}
		return this.columns * this.rows;
	}
	
	/**
	 * Shows the image under the given name at the given size (the scale animation puts
	 * the scaled image under the same name): a strip keeps its frame grid, its frames
	 * take the new size divided by it.
	 */
	public final void setSize(String name, int width, int height)
	{
		this.name = name;
		// E.g. 3 columns and a new width of 150 give frames 50 wide.
		this.setWidth(Math.max(0, width / this.columns));
		this.setHeight(Math.max(0, height / this.rows));
	}
	
	/** Paints the current frame with its top left corner at the position. */
	public void paint(Graphics g)
	{
		if (!this.visible)
		{
			return;
		}
		
		// Looked up by name at every paint, so an image replaced under that name shows at once.
		Image image = ImageCache.getInstance().getImage(this.name);
		int width = this.getWidth();
		int height = this.getHeight();
		if (image == null || width <= 0 || height <= 0)
		{
			return;
		}
		
		int index = this.frame;
		if (this.frameIndexes != null)
		{
			index = this.frameIndexes[Math.min(this.frame, this.frameIndexes.length - 1)];
		}
		
		// The grid is taken from the cached image itself. An index outside it wraps, e.g. with 3
		// frames 4 gives 1 and -1 gives 2.
		int imageColumns = Math.max(1, image.getWidth() / width);
		int imageRows = Math.max(1, image.getHeight() / height);
		int count = imageColumns * imageRows;
		if (index < 0 || index >= count)
		{
			index = ((index % count) + count) % count;
		}
		
		int srcX = (index % imageColumns) * width;
		int srcY = (index / imageColumns) * height;
		// A frame that runs past the image edge is clipped to the image.
		int srcWidth = Math.min(width, image.getWidth() - srcX);
		int srcHeight = Math.min(height, image.getHeight() - srcY);
		if (srcWidth <= 0 || srcHeight <= 0)
		{
			return;
		}
		
		g.drawRegion(image, srcX, srcY, srcWidth, srcHeight, Sprite.TRANS_NONE, this.x, this.y, Graphics.TOP | Graphics.LEFT);
	}
}
