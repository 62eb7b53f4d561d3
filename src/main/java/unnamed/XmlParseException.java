package unnamed;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A malformed menu, config or game XML: what XmlReader throws in place of
 * kxml2's XmlPullParserException (it is one, so XmlReader may narrow the
 * parser's throws clauses to it). IntroAction's "LoadException" is this class.
 */
public class XmlParseException extends XmlPullParserException
{
	public XmlParseException(String message)
	{
		super(message);
	}
}
