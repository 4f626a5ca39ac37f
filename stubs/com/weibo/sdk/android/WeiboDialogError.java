package com.weibo.sdk.android;

/**
 * STAND-IN for the old Sina Weibo SDK: the Sina Weibo app answered with an error.
 */
public class WeiboDialogError extends Exception
{
	public WeiboDialogError(String message)
	{
		super(message);
	}
}
