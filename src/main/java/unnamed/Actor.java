/*
 * Holds one animation or effect record: a name, a target (a Component, a Graphics or a Widget), a
 * type code with its int data, and timing settings (interval, loop delay, repeat count) behind an
 * active flag. Only the Component constructor acts on its type at once. Type 0 hands the data to
 * the component as its frame sequence. Types 3, 4 and 7 copy the component's cached image under a
 * backup key. centerViewOn is separate: it scrolls a LayerManager view to follow a sprite over a
 * background image, then keeps the sprite inside that image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class Actor
{
	String name;
	boolean active;
	int repeatCount;
	int type;
	int[] data;
	int startTime;
	int endTime;
	int loopDelay;
	Component source;
	Graphics graphics;
	Widget widget;
	int[] frameIndexes;
	String backupKey;
	// the offset the offset move last gave its object, taken back before the next one
	int shiftX;
	int shiftY;
	
	public Actor(String name, Component source, int type, int[] data)
	{
		this.name = name;
		this.source = source;
		this.type = type;
		this.data = data;
		this.active = true;
		// The key is "original" followed by the component's name, so a source named "hero" gives
		// "originalhero"; it is built for every type, though only types 3, 4 and 7 store an image
		// under it here.
		this.backupKey = new StringBuffer().append("original").append(source.getName()).toString();
		
		switch (type)
		{
		case 0:
			// For type 0 the data array itself becomes the frame index sequence, shared with the
			// component rather than copied.
			this.frameIndexes = data;
			
			this.source.setFrameIndexes(this.frameIndexes);
			break;
		case 3:
		case 4:
		case 7:
			// keep a copy of the original image under the backup key
			ImageCache.getInstance().put(this.backupKey, ImageCache.getInstance().getImage(source.getName()));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unlike the Component constructor, this one and the Widget one set no backup key and neither
	 * touch the image cache nor act on the type.
	 */
	public Actor(String name, Graphics graphics, int type, int[] data)
	{
		this.name = name;
		this.graphics = graphics;
		this.type = type;
		this.data = data;
		this.active = true;
	}
	
	public Actor(String name, Widget widget, int type, int[] data)
	{
		this.name = name;
		this.widget = widget;
		this.type = type;
		this.data = data;
		this.active = true;
	}
	
	public final void setActive(boolean active)
	{
		this.active = active;
	}
	
	public final void setLoopDelay(int loopDelay)
	{
		this.loopDelay = loopDelay;
	}
	
	public final void setRepeatCount(int repeatCount)
	{
		this.repeatCount = repeatCount;
	}
	
	public final void setInterval(int startTime, int endTime)
	{
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public void onEnd()
	{
	}
	
	/**
	 * Leaves every field at its default, so active is false and data, source and name are null
	 * until set.
	 */
	public Actor()
	{
	}
	
	public static void centerViewOn(Sprite sprite, Image image, LayerManager layerManager)
	{
		int screenWidth = ScreenInfo.getInstance().getWidth();
		int screenHeight = ScreenInfo.getInstance().getHeight();
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();
		
		// Horizontal view origin: 0 while the sprite is in the left half-screen, centred on the
		// sprite in the middle, pinned to the image's right edge near the end. With a 240-wide
		// screen and a 600-wide image, x 100 gives 0, x 300 gives 180, and x 500 fails 620 < 600
		// so gives 360.
		int viewX;
		if (sprite.getX() < screenWidth / 2)
		{
			viewX = 0;
		}
		else if (sprite.getX() + screenWidth / 2 < imageWidth)
		{
			viewX = sprite.getX() - screenWidth / 2;
		}
		else
		{
			viewX = image.getWidth() - screenWidth;
		}
		
		// Same three cases vertically, using screen and image heights.
		int viewY;
		if (sprite.getY() < screenHeight / 2)
		{
			viewY = 0;
		}
		else if (sprite.getY() + screenHeight / 2 < imageHeight)
		{
			viewY = sprite.getY() - screenHeight / 2;
		}
		else
		{
			viewY = image.getHeight() - screenHeight;
		}
		
		layerManager.setViewWindow(viewX, viewY, screenWidth, screenHeight);
		
		// Clamping happens after the view window is set, so the window was computed from the
		// sprite's unclamped position; each edge check reads the position left by the one before.
		if (sprite.getX() <= 0)
		{
			sprite.setPosition(0, sprite.getY());
		}
		
		if (sprite.getX() + sprite.getWidth() >= image.getWidth())
		{
			sprite.setPosition(image.getWidth() - sprite.getWidth(), sprite.getY());
		}
		
		if (sprite.getY() <= 0)
		{
			sprite.setPosition(sprite.getX(), 0);
		}
		
		if (sprite.getY() + sprite.getHeight() >= image.getHeight())
		{
			sprite.setPosition(sprite.getX(), image.getHeight() - sprite.getHeight());
		}
	}
}
