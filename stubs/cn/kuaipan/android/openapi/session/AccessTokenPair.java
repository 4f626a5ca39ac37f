package cn.kuaipan.android.openapi.session;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): the access token of a bound
 * account. The local store keeps one app folder per token key, so two devices bound to the same
 * account share their files.
 */
public class AccessTokenPair
{
	public final String key;
	public final String secret;
	/** the account's user id, given with the token by KuaipanAPI.authorize */
	public String uid;

	public AccessTokenPair(String key, String secret)
	{
		this.key = key;
		this.secret = secret;
	}
}
