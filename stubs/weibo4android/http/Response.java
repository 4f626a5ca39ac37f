/*
 * Holds a reply body and parses it as JSON.
 */
package weibo4android.http;

import weibo4android.WeiboException;
import weibo4android.org.json.JSONObject;

/**
 * STAND-IN for the old weibo4android library: the body of a Weibo reply.
 */
public class Response
{
	private final String mBody;

	public Response(String body)
	{
		mBody = body;
	}

	public JSONObject asJSONObject() throws WeiboException
	{
		try
		{
			return new JSONObject(mBody);
		}
		catch(Exception e)
		{
			throw new WeiboException(e.getMessage() + ":" + mBody, e);
		}
	}
}
