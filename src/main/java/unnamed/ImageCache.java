package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.rennolix.efw.manager.EMidlet;

/**
 * The image cache: every image of the game by its resource path. Single images
 * load at once (load(String), loadImage); a batch (load(String[])) loads through
 * ImageLoadTask in its own thread and then runs the listener Callback that was set
 * when the batch started: that is how the game moves on after a loading screen.
 * The listener runs once per batch, also when a path fails to load or the task
 * stops on an error. When the cache is full the oldest loaded image makes room.
 */
public final class ImageCache
{
	/**
	 * Assigned in the static block below, before lock; the constructor never uses lock, so that
	 * order is harmless.
	 */
	private static final ImageCache instance;
	private static final Object lock;
	
	/** Most images kept at once; a new image beyond it evicts the oldest one. */
	private static final int MAX_IMAGES = 64;
	
	private final ImageTable images;
	private Callback listener;
	/**
	 * Batches started and not yet done; loading is cleared only when this falls back to 0.
	 */
	private int pendingBatches;
	/**
	 * The batch getProgress reports on: always the one started last.
	 */
	private BatchThread currentBatch;
	
	static
	{
		instance = new ImageCache();
		
		// ImageCache: Shared object for thread synchronization
		lock = new Object();
	}
	
	public static ImageCache getInstance()
	{
		return instance;
	}
	
	private ImageCache()
	{
		this.images = new ImageTable();
	}
	
	/** Loads one image now, unless it is in the cache already. */
	public final void load(String path)
	{
		if (path == null)
		{
			return;
		}
		
		synchronized (lock)
		{
			// A cached path is never read again here; put replaces an image.
			if (this.images.containsKey(path))
			{
				return;
			}
			
			// Room is made before the read, so a full cache drops one image even when the read
			// then fails.
			evictOldest(this);
			
			try
			{
				this.images.put(path, Image.createImage(path));
			}
			catch (IOException e)
			{
				System.out.println(new StringBuffer().append("File not found: ").append(path).toString());
			}
		}
	}
	
	/** Loads a batch of images in its own thread; the listener set now runs when they are in. */
	public final void load(String[] paths)
	{
		Vector valid = new Vector();
		if (paths != null)
		{
			for (int i = 0; i < paths.length; i++)
			{
				// Null and empty paths are dropped; a null or all-invalid array still makes an
				// empty batch whose listener runs.
				if (paths[i] != null && !paths[i].equals(""))
				{
					valid.addElement(paths[i]);
				}
			}
		}
		
		String[] batch = new String[valid.size()];
		valid.copyInto(batch);
		
		BatchThread thread;
		synchronized (this)
		{
			// The listener is taken now: a setListener after this call only applies to the next
			// batch.
			thread = new BatchThread(batch, this.listener);
			// Counted before start(), so batchDone never lowers the count for a batch not yet
			// counted.
			this.pendingBatches++;
			this.currentBatch = thread;
		}
		thread.start();
	}
	
	/** Returns the image, loading it now when it is not in the cache (null if it cannot be read). */
	public final Image loadImage(String path)
	{
		this.load(path);
		return this.getImage(path);
	}
	
	/** Returns the cached image or null. */
	public final Image getImage(String path)
	{
		if (path == null)
		{
			return null;
		}
		return (Image)this.images.get(path);
	}
	
	/** Puts (or replaces) an image under a name; a null image removes the name. */
	public final void put(String path, Image image)
	{
		if (path == null)
		{
			return;
		}
		
		synchronized (lock)
		{
			if (image == null)
			{
				this.images.remove(path);
				return;
			}
			
			// Replacing an existing name does not grow the table, so only a new name may evict.
			if (!this.images.containsKey(path))
			{
				evictOldest(this);
			}
			this.images.put(path, image);
		}
	}
	
	/**
	 * Drops every image loaded from a resource path ("/..."): they load again with the
	 * next batch. Images made at run time under other names (the originals the tint,
	 * rotate and scale animations keep, "original/...") cannot be loaded again and stay.
	 */
	public final void clear()
	{
		synchronized (lock)
		{
			// Keys are gathered first and removed afterwards, so the table is not changed while
			// its keys are enumerated.
			Vector keys = new Vector();
			Enumeration enumeration = this.images.keys();
			while (enumeration.hasMoreElements())
			{
				String key = (String)enumeration.nextElement();
				if (isResource(key))
				{
					keys.addElement(key);
				}
			}
			
			for (int i = 0; i < keys.size(); i++)
			{
				this.images.remove(keys.elementAt(i));
			}
		}
	}
	
	/** The Callback run when the next batch (load(String[])) is in. */
	public final void setListener(Callback listener)
	{
		synchronized (this)
		{
			this.listener = listener;
		}
	}
	
	/** 0..100: how much of the current batch is in (100 when no batch runs). */
	public final synchronized int getProgress()
	{
		BatchThread batch = this.currentBatch;
		// An empty batch would divide by zero below; it counts as complete, as a finished one
		// does.
		if (batch == null || batch.finished || batch.paths.length == 0)
		{
			return 100;
		}
		
		int loaded = 0;
		for (int i = 0; i < batch.paths.length; i++)
		{
			if (this.images.containsKey(batch.paths[i]))
			{
				loaded++;
			}
		}
		// Whole percent, rounded down: 3 of 8 paths in gives 37.
		return loaded * 100 / batch.paths.length;
	}
	
	/** When the last batch's listener has returned, the engine canvas leaves the loading screen. */
	private synchronized void batchDone(BatchThread batch)
	{
		// Only the last outstanding batch clears loading; overlapping batches keep the loading
		// screen up.
		if (--this.pendingBatches == 0)
		{
			EMidlet.getInstance().gameState.loading = false;
		}
	}
	
	static Object getLock()
	{
		return lock;
	}
	
	static Hashtable getImages(ImageCache imageCache)
	{
		return imageCache.images;
	}
	
	/** Makes room for one more image: drops the oldest one loaded from a resource when the cache is full. */
	static void evictOldest(ImageCache imageCache)
	{
		synchronized (lock)
		{
			ImageTable table = imageCache.images;
			if (table.size() < MAX_IMAGES)
			{
				return;
			}
			
			// order is arrival order, so the first resource key found is the oldest; run-time
			// images are skipped and never evicted here.
			for (int i = 0; i < table.order.size(); i++)
			{
				String key = (String)table.order.elementAt(i);
				if (isResource(key))
				{
					table.remove(key);
					return;
				}
			}
		}
	}
	
	/** Images under a resource path can be loaded again; the others were made at run time. */
	private static boolean isResource(String key)
	{
		return key.startsWith("/");
	}
	
	/**
	 * The listener a batch reports to. Inside a batch's thread, until the batch has
	 * reported, it is that batch's own listener (once-only); everywhere else (and inside
	 * the listener itself, e.g. GameProgress chaining the next one) the one set now.
	 */
	static Callback getLoadListener(ImageCache imageCache)
	{
		Thread thread = Thread.currentThread();
		if (thread instanceof BatchThread)
		{
			BatchThread batch = (BatchThread)thread;
			// The batch itself is returned, so its onComplete marks it reported; after that this
			// thread gets the listener set now.
			if (batch.owner == imageCache && !batch.reported)
			{
				return batch;
			}
		}
		synchronized (imageCache)
		{
			return imageCache.listener;
		}
	}
	
	/** The images by path; remembers the order they came in, for evictOldest. */
	private static final class ImageTable extends Hashtable
	{
		final Vector order = new Vector();
		
		public final synchronized Object put(Object key, Object value)
		{
			Object old = super.put(key, value);
			// Only a new key is appended; replacing an image keeps its first place in the eviction
			// order.
			if (old == null)
			{
				this.order.addElement(key);
			}
			return old;
		}
		
		public final synchronized Object remove(Object key)
		{
			// order stays in step with the table, so evictOldest never picks a key that is gone.
			this.order.removeElement(key);
			return super.remove(key);
		}
	}
	
	/** One batch: runs ImageLoadTask, then makes sure its listener has run exactly once. */
	private final class BatchThread extends Thread implements Callback
	{
		final ImageCache owner;
		final String[] paths;
		private final Callback batchListener;
		boolean reported;
		boolean finished;
		
		BatchThread(String[] paths, Callback batchListener)
		{
			this.owner = ImageCache.this;
			this.paths = paths;
			this.batchListener = batchListener;
		}
		
		public final void run()
		{
			try
			{
				// ImageLoadTask may report through getLoadListener before it returns, which sets
				// reported.
				new ImageLoadTask(this.owner, this.paths).run();
			}
			catch (Throwable e)
			{
				// a failed batch still moves the game on (below); a failing listener is only reported
				System.out.println(new StringBuffer().append(this.reported ? "Image batch listener failed: " : "Image loading stopped: ").append(e.toString()).toString());
				e.printStackTrace();
			}
			
			try
			{
				// If the task never reported, the listener runs here, so every batch reports
				// exactly once.
				if (!this.reported)
				{
					this.onComplete();
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			finally
			{
				// In finally, so a throwing listener still ends the batch and lowers
				// pendingBatches.
				this.finished = true;
				this.owner.batchDone(this);
			}
		}
		
		/** Runs the batch's listener (once). */
		public final void onComplete()
		{
			if (this.reported)
			{
				return;
			}
			// Marked before the listener runs, so a nested call from inside it returns at once.
			this.reported = true;
			this.finished = true;
			
			if (this.batchListener != null)
			{
				this.batchListener.onComplete();
			}
		}
	}
}
