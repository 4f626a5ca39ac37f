/*
 * A checked exception carrying only a message.
 */
package weibo4android.org.json;

/**
 * STAND-IN for the JSON classes bundled in the old weibo4android library.
 */
public class JSONException extends Exception
{
	public JSONException(String message)
	{
		super(message);
	}
}
