/*
 * Wraps org.json's JSONObject, rethrowing its errors as this package's JSONException with the same
 * message.
 */
package weibo4android.org.json;

/**
 * STAND-IN for the JSON classes bundled in the old weibo4android library, over org.json.
 */
public class JSONObject
{
	private final org.json.JSONObject mJson;

	public JSONObject(String text) throws JSONException
	{
		try
		{
			mJson = new org.json.JSONObject(text);
		}
		catch(org.json.JSONException e)
		{
			throw new JSONException(e.getMessage());
		}
	}

	public long getLong(String key) throws JSONException
	{
		try
		{
			return mJson.getLong(key);
		}
		catch(org.json.JSONException e)
		{
			throw new JSONException(e.getMessage());
		}
	}

	public long optLong(String key)
	{
		return mJson.optLong(key);
	}

	public String getString(String key) throws JSONException
	{
		try
		{
			return mJson.getString(key);
		}
		catch(org.json.JSONException e)
		{
			throw new JSONException(e.getMessage());
		}
	}

	@Override
	public String toString()
	{
		return mJson.toString();
	}
}
