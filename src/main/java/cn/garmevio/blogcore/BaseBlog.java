/*
 * Base of the platform clients. Subclasses supply authorising, user info, posting and
 * followed-user lists, while this class keeps the access token and its deadline and creates a
 * NetCore for the context. It also offers static URL encode and decode helpers. GetOauthParams
 * builds on those helpers to produce the complete signed oauth_* list for platforms that use OAuth
 * 1.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;

import cn.garmevio.tianutils.NetCore;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A platform client: the app's token on it, the request helpers and the OAuth 1 signature the
 * subclasses share. A call that fails leaves its reason (a WeiboInfo code) in LAST_ERROR.
 */
public abstract class BaseBlog
{
	public int m_blogType;
	public int LAST_ERROR = WeiboInfo.BLOG_INFO_SUCCESS;
	protected String m_accessToken;
	/** when the token runs out, in ms */
	protected long m_deadline;
	protected NetCore m_net;
	protected Context m_context;

	public BaseBlog(Context context)
	{
		m_context = context;
		m_net = new NetCore(context);
	}

	public abstract String GetAuthorizeUrl();

	/**
	 * Takes the authorize callback's parameters; true when they give a token.
	 */
	public abstract boolean SetCallbackParams(Bundle params);

	public abstract UserInfo GetUserInfo();

	/**
	 * Posts text, with the picture when its file exists and the place when both coordinates are
	 * given; returns the platform's reply, or null.
	 */
	public abstract String SendMsg(String msg, String picPath, Float longitude, Float latitude);

	public abstract IdolInfos GetIdolList(int start, int count);

	public String GetAccessToken()
	{
		return m_accessToken;
	}

	public void SetAccessToken(String token)
	{
		m_accessToken = token;
	}

	/**
	 * The token's life in seconds from now; text that is no number leaves the deadline.
	 */
	public void SetExpiresIn(String seconds)
	{
		try
		{
			// For example, "3600" read at time T sets the deadline to T + 3,600,000 ms, and trim
			// lets " 3600 " through. Null or "abc" throws, and the exception is swallowed, so the
			// old deadline stays.
			SetDeadline(System.currentTimeMillis() + Long.parseLong(seconds.trim()) * 1000);
		}
		catch(Exception e)
		{
		}
	}

	public void SetDeadline(long deadline)
	{
		m_deadline = deadline;
	}

	/**
	 * Despite its name this overload takes seconds from now, not an absolute time, since it only
	 * forwards to SetExpiresIn.
	 */
	public void SetDeadline(String seconds)
	{
		SetExpiresIn(seconds);
	}

	public static String Encode(String s)
	{
		try
		{
			// Null is treated as empty text. URLEncoder uses form encoding, so a space becomes
			// "+", which Encode2 rewrites.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * Percent-encoding as OAuth 1 signs it (RFC 3986: space as %20, ~ kept).
	 */
	public static String Encode2(String s)
	{
		// For example, "a b*~" becomes "a+b*%7E" after Encode, then "a%20b%2A~" after the three
		// replacements.
		return Encode(s).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	public static String Decode(String s)
	{
		try
		{
			// Malformed input such as "%zz", or null, makes decode throw, and the input is then
			// returned as given.
			return URLDecoder.decode(s, "UTF-8");
		}
		catch(Exception e)
		{
			return s;
		}
	}

	/**
	 * "a=b&c=d" as a Bundle of decoded values.
	 */
	public static Bundle DecodeParams(String params)
	{
		Bundle out = new Bundle();
		if(params != null)
		{
			for(String pair : params.split("&"))
			{
				int eq = pair.indexOf('=');
				// A pair without '=' or with an empty name ("=x") is dropped, and "a=" gives an
				// empty value. A name repeated in the query keeps its last value, because the
				// Bundle overwrites earlier ones.
				if(eq > 0)
				{
					out.putString(Decode(pair.substring(0, eq)), Decode(pair.substring(eq + 1)));
				}
			}
		}
		return out;
	}

	/**
	 * The oauth_* parameters of a request signed with HMAC-SHA1, followed by the extra parameters
	 * and the signature. The signature also covers the query of url; token may be null (request
	 * token step).
	 */
	public ArrayList<BlogNameValuePair> GetOauthParams(String httpMethod, String url, String key, String secret, OAuthToken token, ArrayList<BlogNameValuePair> extra)
	{
		ArrayList<BlogNameValuePair> out = new ArrayList<BlogNameValuePair>();
		out.add(new BlogNameValuePair("oauth_consumer_key", key));
		// The nonce is a random UUID as 32 hex characters. The timestamp is in seconds, not
		// milliseconds.
		out.add(new BlogNameValuePair("oauth_nonce", UUID.randomUUID().toString().replace("-", "")));
		out.add(new BlogNameValuePair("oauth_signature_method", "HMAC-SHA1"));
		out.add(new BlogNameValuePair("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
		if(token != null && token.m_token != null)
		{
			out.add(new BlogNameValuePair("oauth_token", token.m_token));
		}
		out.add(new BlogNameValuePair("oauth_version", "1.0"));
		if(extra != null)
		{
			out.addAll(extra);
		}

		// The query parameters of url join only this copy. They are signed but not returned,
		// because they already travel in the URL itself.
		ArrayList<BlogNameValuePair> signed = new ArrayList<BlogNameValuePair>(out);
		int q = url.indexOf('?');
		if(q != -1)
		{
			Bundle query = DecodeParams(url.substring(q + 1));
			for(String name : query.keySet())
			{
				signed.add(new BlogNameValuePair(name, query.getString(name)));
			}
			// The base string must use the address without its query; the query's pairs are
			// already in the parameter list.
			url = url.substring(0, q);
		}
		// Pairs are ordered by encoded name and, for equal names, by encoded value. The signature
		// is computed over this exact order, so any other order gives a different signature.
		Collections.sort(signed, new Comparator<BlogNameValuePair>()
		{
			public int compare(BlogNameValuePair a, BlogNameValuePair b)
			{
				int c = Encode2(a.m_name).compareTo(Encode2(b.m_name));
				return c != 0 ? c : Encode2(a.m_value).compareTo(Encode2(b.m_value));
			}
		});
		StringBuilder params = new StringBuilder();
		for(BlogNameValuePair p : signed)
		{
			params.append(params.length() > 0 ? "&" : "").append(Encode2(p.m_name)).append('=').append(Encode2(p.m_value));
		}
		// The parameter string is encoded a second time here. For example, "a=1&b=2" enters the
		// base as "a%3D1%26b%3D2", after the method and the encoded address.
		String base = httpMethod + "&" + Encode2(url) + "&" + Encode2(params.toString());
		// The key is the consumer secret, then "&", then the token secret. Before a token exists
		// it ends in a bare "&", for example "secret&".
		String signKey = Encode2(secret) + "&" + (token != null && token.m_tokenSecret != null ? Encode2(token.m_tokenSecret) : "");
		try
		{
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(signKey.getBytes("UTF-8"), "HmacSHA1"));
			// NO_WRAP keeps the Base64 text on one line. If the Mac cannot be made, the list is
			// returned without oauth_signature.
			out.add(new BlogNameValuePair("oauth_signature", android.util.Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), android.util.Base64.NO_WRAP)));
		}
		catch(Exception e)
		{
		}
		return out;
	}
}
