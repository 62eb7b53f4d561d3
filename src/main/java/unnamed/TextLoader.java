/*
 * Runs on its own thread to read an HTTP response as text for the owner's onText. onText is called
 * from finally, so after a SecurityException it still runs, following the listener's onError.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class TextLoader implements Runnable
{

  private final String url;
  private final ResourceLoader owner;

  TextLoader(ResourceLoader owner, String url)
  {
    this.owner = owner;
    this.url = url;
  }

  public final void run()
  {
    HttpConnection httpConnection = null;
    InputStream inputStream = null;
    StringBuffer buffer = new StringBuffer();
    try
    {
      httpConnection = (HttpConnection)Connector.open(url);
      inputStream = httpConnection.openInputStream();
      int ch;
      while ((ch = inputStream.read()) != -1)
      {
        // Each byte becomes one char, so text is read as Latin-1 and a multi-byte UTF-8 sequence
        // comes out as several chars.
        buffer.append((char)ch);
      }
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace();
      // a failed read hands on no part of the text: the callers take the empty text as the failure
      buffer.setLength(0);
      return;
    }
    catch(SecurityException se)
    {
      if(owner.getListener() != null)
      {
        owner.getListener().onError();
      }
      return;
    }
    finally
    {
      try
      {
        if(inputStream != null)
        {
          inputStream.close();
        }
        if(httpConnection != null)
        {
          httpConnection.close();
        }
      }
      catch(IOException ioe)
      {
        ioe.printStackTrace();
      }
      owner.onText(buffer.toString());
    }
  }
}
