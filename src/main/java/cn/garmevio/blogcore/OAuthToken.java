/*
 * A plain holder passed to GetOauthParams. A null token is left out of the parameters, and a null
 * secret leaves the second half of the signing key empty.
 */
package cn.garmevio.blogcore;

/**
 * An OAuth 1 token and its secret.
 */
public class OAuthToken
{
	public String m_token;
	public String m_tokenSecret;

	public OAuthToken()
	{
	}

	public OAuthToken(String token, String secret)
	{
		m_token = token;
		m_tokenSecret = secret;
	}
}
