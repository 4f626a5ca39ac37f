/*
 * Fetches friend lists for the @ picker and returns the response body unparsed. Facebook puts
 * mItem's access token straight into the URL. Douban and Twitter go through signedGet, which signs
 * with mToken, so setAccessToken must be called before them. getRenRenSignature only computes a
 * signature from a caller's parameters and sends nothing. The constructor ignores its type.
 */
package cn.garmevio.PageShare;

import cn.garmevio.Share.oauth.AccessToken;
import cn.garmevio.Share.oauth.YtokenFactory;
import cn.garmevio.WeiboTimeLine.SyncHttp;
import cn.garmevio.blogcore.BlogConfig;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Friend-list requests of the @ picker on RenRen (2), Facebook (3), Twitter (4) and Douban (6).
 * Each answers the platform's raw JSON, or null when the request failed.
 */
public class ShareWeibo
{
	/**
	 * Read only by signedGet, for the Douban and Twitter requests.
	 */
	private AccessToken mToken;
	/**
	 * Read only by getFacebookFriendsId.
	 */
	private AccessItem mItem;

	public ShareWeibo(int type)
	{
	}

	public void setAccessToken(AccessToken token)
	{
		mToken = token;
	}

	public void setAccessItem(AccessItem item)
	{
		mItem = item;
	}

	/**
	 * RenRen's sig: MD5 of the sorted "name=value" pairs followed by the app secret.
	 */
	public String getRenRenSignature(Mbundle params)
	{
		ArrayList<String> pairs = new ArrayList<String>();
		for(int i = 0; i < params.size(); i++)
		{
			pairs.add(params.getKey(i) + "=" + params.getValue(i));
		}
		// The whole "name=value" strings are sorted, so for example b=1 and a=2 join as "a=2b=1",
		// followed by the secret.
		Collections.sort(pairs);
		StringBuilder sb = new StringBuilder();
		for(String p : pairs)
		{
			sb.append(p);
		}
		sb.append(BlogConfig.RENREN_CONSUMER_SECRET);
		try
		{
			StringBuilder hex = new StringBuilder();
			// The MD5 is taken over the UTF-8 bytes and written as 32 lowercase hex digits.
			for(byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8")))
			{
				// Masking with 0xff keeps each byte in 0–255, so it prints as exactly two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		}
		catch(Exception e)
		{
			// A hashing or encoding failure yields "", not null.
			return "";
		}
	}

	/**
	 * params: user_id, start-index, max-results.
	 */
	public String getDoubanFriends(Mbundle params)
	{
		Mbundle query = new Mbundle();
		String user = "";
		// user_id goes into the URL path rather than the query; without it the path segment stays
		// empty. All other keys pass through as query parameters.
		for(int i = 0; i < params.size(); i++)
		{
			if("user_id".equals(params.getKey(i)))
			{
				user = params.getValue(i);
			}
			else
			{
				query.add(params.getKey(i), params.getValue(i));
			}
		}
		// This asks Douban for JSON output.
		query.add("alt", "json");
		return signedGet("https://api.douban.com/people/" + user + "/contacts", query, BlogConfig.DOUBAN_CONSUMER_KEY, BlogConfig.DOUBAN_CONSUMER_SECRET);
	}

	public String getFacebookFriendsId()
	{
		return new SyncHttp().httpGet("https://graph.facebook.com/me/friends?access_token=" + mItem.getAccessToken());
	}

	/**
	 * {"ids":[...]} of the users the account follows.
	 */
	public String getTwitterFriendIDs()
	{
		Mbundle query = new Mbundle();
		// This asks for ids as strings in the response.
		query.add("stringify_ids", "true");
		return signedGet("https://api.twitter.com/1.1/friends/ids.json", query, BlogConfig.TWITTER_CONSUMER_KEY, BlogConfig.TWITTER_CONSUMER_SECRET);
	}

	/**
	 * The users of comma-joined ids.
	 */
	public String getTwitterFriends(String ids)
	{
		Mbundle query = new Mbundle();
		query.add("user_id", ids);
		return signedGet("https://api.twitter.com/1.1/users/lookup.json", query, BlogConfig.TWITTER_CONSUMER_KEY, BlogConfig.TWITTER_CONSUMER_SECRET);
	}

	/**
	 * An OAuth 1 request signed with the account's token and secret, the oauth_* parameters in the
	 * query.
	 */
	private String signedGet(String url, Mbundle query, String key, String secret)
	{
		// The query plus the OAuth parameters, signed with the consumer key and secret and mToken,
		// form the bundle that is sent.
		Mbundle signed = new YtokenFactory().getOauthParams("GET", url, query, key, secret, mToken);
		return new SyncHttp().httpPost(url, "GET", signed);
	}
}
