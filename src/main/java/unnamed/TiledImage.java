/*
 * Widget that paints one cached image either once, top-left or centred inside the widget, or
 * repeated as a grid covering a given size. The single-image constructor takes the widget size
 * from the image. The tiled constructor takes the size as given and precomputes every tile's
 * offset, so paint only loops over that table. paint saves the clip, translates to the widget
 * position, clips to the widget or its custom clip rectangle, draws, then undoes the translation
 * and restores the clip. Only the single-image mode also draws background, icon and border.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TiledImage extends Widget
{
	private String imageName;
	private boolean tiled;
	private int rows;
	private int columns;
	private int[][] tilePositions;
	// Graphics anchor of the single image in the widget: 0 = top left; -1 (until set) = centred
	private int anchor = -1;
	
	public TiledImage(String id, String imageName)
	{
		super(id);
		
		this.tiled = false;
		this.imageName = imageName;
		ImageCache.getInstance().load(imageName);
		// load runs first so the cache holds the image when its size is read.
		this.width = ImageCache.getInstance().getImage(imageName).getWidth();
		this.height = ImageCache.getInstance().getImage(imageName).getHeight();
		this.posX = 0;
		this.posY = 0;
	}
	
	public TiledImage(String id, String imageName, int totalWidth, int totalHeight)
	{
		super(id);
		
		this.tiled = false;
		this.imageName = imageName;
		this.width = totalWidth;
		this.height = totalHeight;
		this.tiled = true;
		
		// TiledImage: Tiling initialization
		ImageCache.getInstance().load(imageName);
		
		TiledImage tiledImage = this;
		int tileWidth = ImageCache.getInstance().getImage(tiledImage.imageName).getWidth();
		int tileHeight = ImageCache.getInstance().getImage(tiledImage.imageName).getHeight();
		
		// Columns round up: a 100-wide area with 32-wide tiles gives 3 remainder 4, so 4 columns,
		// and the clip in paint crops the last one. Rows work the same; a zero-sized tile throws
		// ArithmeticException.
		tiledImage.columns = tiledImage.width / tileWidth;
		if (tiledImage.width % tileWidth != 0)
		{
			tiledImage.columns++;
		}
		
		tiledImage.rows = tiledImage.height / tileHeight;
		if (tiledImage.height % tileHeight != 0)
		{
			tiledImage.rows++;
		}
		
		// One entry per tile, each holding its x and y offset from the widget's top-left.
		tiledImage.tilePositions = new int[tiledImage.columns * tiledImage.rows][2];
		
		int index = 0;
		int x = 0;
		
		// Filled column by column, so index = column * rows + row: with 2 rows, index 5 is column
		// 2, row 1, at (2 * tileWidth, tileHeight).
		while (x < tiledImage.columns)
		{
			for (int y = 0; y < tiledImage.rows; y++)
			{
				tiledImage.tilePositions[index][0] = x * tileWidth;
				tiledImage.tilePositions[index][1] = y * tileHeight;
				index++;
			}
			
			x++;
		}
	}
	
	/**
	 * Turning tiling on needs the tile table, which only the four-argument constructor builds.
	 */
	public final void setTiled(boolean tiled)
	{
		this.tiled = tiled;
	}
	
	public final void setAnchor(int anchor)
	{
		this.anchor = anchor;
	}
	
	public final void paint(Graphics graphics)
	{
		if (!this.visible)
		{
			return;
		}
		
		// The clip is saved before translating and restored after translating back, so both happen
		// in the caller's coordinates.
		this.saveClip(graphics);
		
		graphics.translate(this.posX, this.posY);
		
		// A custom clip rectangle is relative to the widget's top-left, since translation has
		// already been applied.
		if (this.clipEnabled)
		{
			graphics.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
		}
		else
		{
			graphics.setClip(0, 0, this.width, this.height);
		}
		
		// Tiled mode draws tiles only: no background, icon or border.
		if (this.tiled)
		{
			int tileCount = this.tilePositions.length;
			for (int i = 0; i < tileCount; i++)
			{
				graphics.drawImage(ImageCache.getInstance().getImage(this.imageName), this.tilePositions[i][0], this.tilePositions[i][1], Graphics.TOP | Graphics.LEFT);
			}
		}
		else
		{
			if (this.background != null)
			{
				this.background.paint(graphics);
			}
			
			// A missing cached image skips only this step. Anchor 0 draws top-left; any other
			// value, including the default -1, centres it: a 100x60 widget with a 40x20 image
			// draws at (30, 20), and a larger image gets negative offsets and is cropped by the
			// clip.
			if (ImageCache.getInstance().getImage(this.imageName) != null)
			{
				// TiledImage: Non-tiled image drawn centered
				if (this.anchor == 0)
				{
					graphics.drawImage(ImageCache.getInstance().getImage(this.imageName), 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				else
				graphics.drawImage(ImageCache.getInstance().getImage(this.imageName), this.width / 2 - ImageCache.getInstance().getImage(this.imageName).getWidth() / 2,
						this.height / 2 - ImageCache.getInstance().getImage(this.imageName).getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			}
			
			if (this.icon != null)
			{
				this.icon.paint(graphics);
			}
			
			graphics.setColor(this.borderColor);
			
			// The border is borderWidth nested one-pixel rectangles, each inset one more: width 3
			// draws at insets 0, 1 and 2; the minus 1 is there because drawRect covers width plus
			// one pixels.
			for (int i = 0; i < this.borderWidth; i++)
			{
				graphics.drawRect(i, i, this.width - i * 2 - 1, this.height - i * 2 - 1);
			}
		}
		
		graphics.translate(-this.posX, -this.posY);
		
		this.restoreClip(graphics);
	}
}
