/*
 * Base class for receivers of downloaded text and images. Each load call starts a new thread, so
 * onText and onImage run off the caller's thread, and the optional listener hears about errors.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class ResourceLoader
{

  private LoadListener listener;

  public ResourceLoader()
  {
  }

  public final void setListener(LoadListener listener)
  {
    this.listener = listener;
  }

  public abstract void onText(String text);

  public abstract void onImage(Image image);

  public final void loadText(String url)
  {
    Thread thread = new Thread(new TextLoader(this, url));
    thread.start();
  }

  public final void loadImage(String url)
  {
    Thread thread = new Thread(new ImageLoader(this, url));
    thread.start();
  }

  final LoadListener getListener()
  {
    return listener;
  }
}
