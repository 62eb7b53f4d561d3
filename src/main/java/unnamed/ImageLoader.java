/*
 * Runs on its own thread to download an image over HTTP into memory, decode it and hand it to the
 * owner's onImage. Failures go to the owner's listener instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

final class ImageLoader implements Runnable
{

  private final String url;
  private final ResourceLoader owner;

  ImageLoader(ResourceLoader owner, String url)
  {
    this.owner = owner;
    this.url = url;
  }

  public final void run()
  {
    HttpConnection httpConnection = null;
    byte[] data = null;
    DataInputStream dis = null;
    try
    {
      httpConnection = (HttpConnection)Connector.open(url);
      dis = new DataInputStream(httpConnection.openInputStream());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] chunk = new byte[1024];
      int count;
      // Reads up to 1024 bytes at a time until end of stream, so a 2500-byte body may arrive as
      // 1024, 1024 and 452.
      while((count = dis.read(chunk)) != -1)
      {
        out.write(chunk, 0, count);
      }
      data = out.toByteArray();
    }
    catch(SecurityException se)
    {
      if(owner.getListener() != null)
      {
        owner.getListener().onError();
      }
      return;
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace();
      if(owner.getListener() != null)
      {
        owner.getListener().onError();
      }
    }
    finally
    {
      try
      {
        if(httpConnection != null)
        {
          httpConnection.close();
        }
        if(dis != null)
        {
          dis.close();
        }
      }
      catch(IOException ioe)
      {
        ioe.printStackTrace();
      }
      // data is set only once the whole body has been read, so a failed download never reaches
      // onImage. This step runs after the connection and stream are closed.
      if(data != null)
      {
        owner.onImage(Image.createImage(data, 0, data.length));
      }
    }
  }
}
