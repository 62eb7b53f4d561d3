package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The XML pull parser of the engine (config, menu and game XML): kxml2's
 * KXmlParser, whose parse errors come out as XmlParseException.
 * IntroAction's "Listener" is this class.
 */
public class XmlReader extends KXmlParser
{
	public XmlReader()
	{
		super();
	}
	
	public void setInput(Reader reader) throws XmlParseException
	{
		try
		{
			super.setInput(reader);
		}
		catch (XmlPullParserException e)
		{
			throw new XmlParseException(e.getMessage());
		}
	}
	
	public int next() throws IOException, XmlParseException
	{
		try
		{
			return super.next();
		}
		catch (XmlPullParserException e)
		{
			throw new XmlParseException(e.getMessage());
		}
	}
	
	public String nextText() throws IOException, XmlParseException
	{
		try
		{
			return super.nextText();
		}
		catch (XmlPullParserException e)
		{
			throw new XmlParseException(e.getMessage());
		}
	}
	
	public int getEventType() throws XmlParseException
	{
		try
		{
			return super.getEventType();
		}
		catch (XmlPullParserException e)
		{
			throw new XmlParseException(e.getMessage());
		}
	}
}
