package cn.kuaipan.android.openapi.session;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): the app's consumer key and
 * secret. The local store does not check them.
 */
public class AppKeyPair
{
	public final String key;
	public final String secret;

	public AppKeyPair(String key, String secret)
	{
		this.key = key;
		this.secret = secret;
	}
}
