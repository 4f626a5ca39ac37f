/*
 * Request token that adds a verifier and a callback-confirmed flag, which toString prints along
 * with the token and secret.
 */
package cn.garmevio.Share.oauth;

public class RequestToken extends Token
{
	private String verifier; //pin码

	private boolean callback_confirmed;

	/**
	 * Leaves token and secret as the empty strings set by Token().
	 */
	public RequestToken()
	{
	}

	public RequestToken(String rToken, String rSecret)
	{
		super(rToken, rSecret);
	}

	public RequestToken(String rToken, String rSecret, Boolean isConformed)
	{
		super(rToken, rSecret);
		// The Boolean is unboxed, so passing null throws NullPointerException.
		callback_confirmed = isConformed;
	}

	public String getVerifier()
	{
		return verifier;
	}

	public void setVerifier(String verifier)
	{
		this.verifier = verifier;
	}

	public String toString()
	{
		return "callback_confirmed :" + callback_confirmed + "\noauth_token: " + getToken() + "\noauth_token_secret: " + getTsecret() + "\n";
	}
}
