/*
 * Holds the credentials returned by a sharing platform's authorisation: access and refresh tokens,
 * expiry, open id, user name and, for OAuth 1, a token secret. Each field starts as an empty
 * string, so a getter returns "" rather than null unless a setter was given null. The constructors
 * fill one, two or three fields; the rest are set afterwards.
 */
package cn.garmevio.PageShare;

public class AccessItem {

	private String access_token = "";
	private String refresh_token = "";
	/**
	 * Kept as the text received rather than a number, so callers must parse it before doing any
	 * expiry arithmetic.
	 */
	private String expires_in = "";
	private String open_id = "";
	private String userName= "";
	/**
	 * The token secret of an OAuth 1 platform (Twitter, Tumblr).
	 */
	private String token_secret = "";
	
	public AccessItem(String access_token) {
		this.access_token = access_token;
	}
	public AccessItem(String access_token, String expires_in) {
		this.access_token = access_token;
		this.expires_in = expires_in;
	}
	/**
	 * Argument order is token, refresh token, expiry, while the two-argument constructor takes
	 * expiry second.
	 */
	public AccessItem(String access_token, String refresh_token,String expires_in) {
		this.access_token = access_token;
		this.refresh_token = refresh_token;
		this.expires_in = expires_in;
	}


	/**
	 * 获取access_token
	 * @return access_token
	 */
	public String getAccessToken() {
		return access_token;
	}
	
	/**
	 * 设置access_token
	 * @param aToken
	 */
	public void setAccessToken(String aToken) {
		access_token = aToken;
	}
	
	/**
	 * 获取refresh_token
	 * @return refresh_token
	 */
	public String getRefreshToken() {
		return refresh_token;
	}
	
	public void setRefreshToken(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	/**
	 * 获取expires
	 * @return expires
	 */
	public String getExpiresIn() {
		return expires_in;
	}
	
	/**
	 * 设置expires
	 * @param expires
	 */
	public void setExpiresIn(String expires) {
		expires_in = expires;
	}
	/**
	 * 获取 Open_id
	 * @return open_id
	 */

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTokenSecret() {
		return token_secret;
	}

	public void setTokenSecret(String token_secret) {
		this.token_secret = token_secret;
	}
}
