/*
 * Plain holder for consumer, token, verifier and callback values, all starting null.
 */
package cn.garmevio.Share.oauth;

public class OauthKey
{
	public String customKey = null;
	public String customSecrect = null;
	public String tokenKey = null;
	public String tokenSecrect = null;
	public String verify = null;
	public String callbackUrl = null;
}
