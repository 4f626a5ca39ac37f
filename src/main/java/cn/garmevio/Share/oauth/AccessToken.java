/*
 * Token that also carries a user id; toString prints the id, token and secret on separate lines.
 */
package cn.garmevio.Share.oauth;

public class AccessToken extends Token
{
	/**
	 * Set only by the three-argument constructor and null otherwise.
	 */
	String userId;
	
   public AccessToken(String token, String secret)
    {
        super(token, secret);
    }

    public AccessToken(String token, String secret, String uName)
    {
        super(token, secret);
        this.userId=uName;
    }
    
    public String toString()
    {
        return "userId :"+userId+"\noauth_token: " + getToken() + "\noauth_token_secret: " + getTsecret() + "\n";
    }
}
