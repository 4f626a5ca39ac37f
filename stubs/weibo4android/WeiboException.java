/*
 * A checked exception carrying a message and a cause.
 */
package weibo4android;

/**
 * STAND-IN for the old weibo4android library: a reply that could not be read.
 */
public class WeiboException extends Exception
{
	public WeiboException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
