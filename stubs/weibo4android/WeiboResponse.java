/*
 * Parses dates with an English-locale pattern, wrapping any failure in WeiboException.
 */
package weibo4android;

import weibo4android.http.Response;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * STAND-IN for the old weibo4android library: the base of objects read from a Weibo reply.
 */
public class WeiboResponse implements Serializable
{
	private static final long serialVersionUID = 1L;

	public WeiboResponse(Response res)
	{
	}

	protected static Date parseDate(String text, String format) throws WeiboException
	{
		try
		{
			return new SimpleDateFormat(format, Locale.ENGLISH).parse(text);
		}
		catch(Exception e)
		{
			throw new WeiboException("Unexpected date format(" + text + ")", e);
		}
	}
}
