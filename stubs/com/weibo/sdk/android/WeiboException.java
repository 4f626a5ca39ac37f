package com.weibo.sdk.android;

/**
 * STAND-IN for the old Sina Weibo SDK: single sign-on could not be done.
 */
public class WeiboException extends Exception
{
	public WeiboException(String message)
	{
		super(message);
	}
}
