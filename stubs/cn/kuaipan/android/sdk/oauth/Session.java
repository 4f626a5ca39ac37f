package cn.kuaipan.android.sdk.oauth;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): the session's root kind.
 * Only the app folder is used.
 */
public class Session
{
	public enum Root
	{
		APP_FOLDER
	}
}
