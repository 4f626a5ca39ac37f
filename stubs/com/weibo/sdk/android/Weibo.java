package com.weibo.sdk.android;

/**
 * STAND-IN for the old Sina Weibo Android SDK (v2, SSO): the app's key, redirect address and
 * scope that single sign-on asks the Sina Weibo app for.
 */
public class Weibo
{
	private static Weibo sInstance;

	public final String appKey;
	public final String redirectUrl;
	public final String scope;

	private Weibo(String appKey, String redirectUrl, String scope)
	{
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope)
	{
		sInstance = new Weibo(appKey, redirectUrl, scope);
		return sInstance;
	}
}
