/*
 * Holds a token string and its secret, plus a SecretKeySpec that signing factories in this package
 * can store on the token and reuse.
 */
package cn.garmevio.Share.oauth;

import javax.crypto.spec.SecretKeySpec;

public class Token
{
	// Token带一个SecretKeySpec对象，在生成签名时有用到
	private SecretKeySpec mSecretKeySpec;
	private String mToken;
	private String mTsecret;

	public Token()
	{
		// Empty strings rather than null, so callers that encode or concatenate them get no null.
		mToken = "";
		mTsecret = "";
	}

	public Token(String oauth_token, String oauth_token_secret)
	{
		this.mToken = oauth_token;
		this.mTsecret = oauth_token_secret;
	}

	public String getToken()
	{
		return this.mToken;
	}

	public void setToken(String oauth_token)
	{
		this.mToken = oauth_token;
	}

	public String getTsecret()
	{
		return this.mTsecret;
	}

	public void setTsecret(String oauth_token_secret)
	{
		// Replacing the secret does not clear a SecretKeySpec already stored on this token.
		this.mTsecret = oauth_token_secret;
	}

	/**
	 * Protected, so only subclasses and classes in this package, such as the signing factories,
	 * can set or read the cached key.
	 */
	protected void setSecretKeySpec(SecretKeySpec spec)
	{
		mSecretKeySpec = spec;
	}

	protected SecretKeySpec getSecretKeySpec()
	{
		return mSecretKeySpec;
	}
}
