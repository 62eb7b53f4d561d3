/*
 * Loads a list of image paths into an ImageCache on a background thread. A first pass under the
 * cache lock evicts the oldest entry once for each path not yet cached. A second pass loads each
 * missing image, taking the lock per image and sleeping 1 ms between images so other threads can
 * run. The cache's load listener is notified at the end.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

final class ImageLoadTask implements Runnable
{
	private final String[] paths;
	private final ImageCache owner;
	
	ImageLoadTask(ImageCache owner, String[] paths)
	{
		this.owner = owner;
		this.paths = paths;
	}
	
	public final void run()
	{
		// ImageLoadTask: Thread-safe image loading with cache management
		synchronized (ImageCache.getLock())
		{
			// Both passes walk the paths from last to first.
			for (int i = this.paths.length - 1; i >= 0; i--)
			{
				if (ImageCache.getImages(this.owner).containsKey(this.paths[i]))
				{
					continue;
				}
				
				ImageCache.evictOldest(this.owner);
			}
		}
		
		for (int i = this.paths.length - 1; i >= 0; i--)
		{
			synchronized (ImageCache.getLock())
			{
				try
				{
					// Checked again under the lock because the cache may have changed since the
					// eviction pass released it.
					if (!ImageCache.getImages(this.owner).containsKey(this.paths[i]))
					{
						ImageCache.getImages(this.owner).put(this.paths[i], Image.createImage(this.paths[i]));
					}
				}
				catch (IOException e)
				{
					// ImageLoadTask: Log image loading failure
					System.out.println(new StringBuffer().append("File not found: ").append(this.paths[i]).toString());
				}
			}
			
			try
			{
				Thread.sleep(1L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		if (ImageCache.getLoadListener(this.owner) != null)
		{
			ImageCache.getLoadListener(this.owner).onComplete();
		}
	}
}
