package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledImage extends Widget
{
	private String imageName;
	private boolean tiled;
	private int rows;
	private int columns;
	private int[][] tilePositions;
	private int anchor = Graphics.HCENTER | Graphics.VCENTER;
	
	public TiledImage(String id, String imageName)
	{
		super(id);
		
		this.tiled = false;
		this.imageName = imageName;
		ImageCache.getInstance().load(imageName);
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
		layoutTiles();
	}
	
	// One tile position per column and row of the image that covers width x height.
	private void layoutTiles()
	{
		TiledImage tiledImage = this;
		int tileWidth = ImageCache.getInstance().getImage(tiledImage.imageName).getWidth();
		int tileHeight = ImageCache.getInstance().getImage(tiledImage.imageName).getHeight();
		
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
		
		tiledImage.tilePositions = new int[tiledImage.columns * tiledImage.rows][2];
		
		int index = 0;
		int x = 0;
		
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
	
	// true: the image repeats over the whole widget; false: it is drawn once at the anchor.
	public final void setTiled(boolean tiled)
	{
		this.tiled = tiled;
		if (tiled)
		{
			layoutTiles();
		}
	}
	
	// Where the single image sits in the widget: Graphics anchor bits (0 = TOP | LEFT); centred until set.
	public final void setAnchor(int anchor)
	{
		this.anchor = anchor;
	}
	
	public final void setSize(int width, int height)
	{
		super.setSize(width, height);
		if (tiled)
		{
			layoutTiles();
		}
	}
	
	public final void paint(Graphics graphics)
	{
		if (!this.visible)
		{
			return;
		}
		
		this.beginPaint(graphics);
		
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
			
			Image image = ImageCache.getInstance().getImage(this.imageName);
			if (image != null)
			{
				// TiledImage: Non-tiled image drawn at its anchor point of the widget
				int x = (this.anchor & Graphics.HCENTER) != 0 ? this.width / 2 : (this.anchor & Graphics.RIGHT) != 0 ? this.width : 0;
				int y = (this.anchor & Graphics.VCENTER) != 0 ? this.height / 2 : (this.anchor & Graphics.BOTTOM) != 0 ? this.height : 0;
				graphics.drawImage(image, x, y, this.anchor == 0 ? Graphics.TOP | Graphics.LEFT : this.anchor);
			}
			
			if (this.icon != null)
			{
				this.icon.paint(graphics);
			}
			
			graphics.setColor(this.borderColor);
			
			for (int i = 0; i < this.borderWidth; i++)
			{
				graphics.drawRect(i, i, this.width - i * 2 - 1, this.height - i * 2 - 1);
			}
		}
		
		this.endPaint(graphics);
	}
}
