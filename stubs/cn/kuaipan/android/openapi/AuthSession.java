package cn.kuaipan.android.openapi;

import cn.kuaipan.android.openapi.session.AccessTokenPair;
import cn.kuaipan.android.openapi.session.AppKeyPair;
import cn.kuaipan.android.sdk.oauth.Session;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): the app key, the bound
 * account's token and the root the API works in.
 */
public class AuthSession
{
	final AppKeyPair appKeyPair;
	final AccessTokenPair accessToken;
	final Session.Root root;

	public AuthSession(AppKeyPair appKeyPair, AccessTokenPair accessToken, Session.Root root)
	{
		this.appKeyPair = appKeyPair;
		this.accessToken = accessToken;
		this.root = root;
	}
}
