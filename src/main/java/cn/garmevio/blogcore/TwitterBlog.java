/*
 * Implements Twitter sign-in with three-step OAuth 1.0a, then makes signed REST calls to read the
 * profile, post a status, list followed accounts and follow an account. Sign-in runs in this
 * order. First, GetAuthorizeUrl fetches and caches a request token. Next, SetCallbackParams or
 * setM_oauth_verifier stores the verifier from the redirect. Last, InitAccessTokenAndAccessSecret
 * swaps both for the access token, secret, user id and screen name. Each API method runs that
 * exchange itself when credentials or the user id are missing. It then signs its request with
 * GetOauthParams and sends the result either as form fields or as an OAuth Authorization header.
 * Failures return null, and most set LAST_ERROR, mapped from Twitter error codes by GetBlogState.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.garmevio.tianutils.NetCore;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TwitterBlog extends BaseBlog
{
	/**
	 * Consumer credentials and the redirect target come from BlogConfig; CALLBACK_URL is both sent
	 * as oauth_callback and used by DecodeUrl to recognise the redirect.
	 */
	protected static final String CONSUMER_KEY = BlogConfig.TWITTER_CONSUMER_KEY;
	protected static final String CONSUMER_SECRET = BlogConfig.TWITTER_CONSUMER_SECRET;
	protected static final String CALLBACK_URL = BlogConfig.TWITTER_CALLBACK_URL;

	/**
	 * Value of Message.what for the message GetAuthorizeUrl(Handler) posts, with the authorize URL
	 * in obj.
	 */
	public static final int MSG_CALLBACK = 1;

	/**
	 * Request token cached by InitRequestToken; while it is non-null no new one is requested, and
	 * it signs the access-token exchange.
	 */
	protected OAuthToken m_request_token = null;
	protected String m_accessTokenSecret = null;
	/**
	 * Paging cursor for GetIdolList; -1 asks for the first page, and each successful page replaces
	 * it with that page's next_cursor.
	 */
	protected long m_cursor = -1;
	/**
	 * Verifier from the authorize redirect; it must be set before InitAccessTokenAndAccessSecret
	 * runs, since it is sent in that exchange.
	 */
	protected String m_oauth_verifier;
	protected String m_uid;
	protected String m_screen_name;

	public void setM_screen_name(String screen_name)
	{
		m_screen_name = screen_name;
	}

	/**
	 * Alternative to SetCallbackParams when the caller has already extracted the verifier itself.
	 */
	public void setM_oauth_verifier(String oauth_verifier)
	{
		m_oauth_verifier = oauth_verifier;
	}

	public void setM_uid(String uid)
	{
		m_uid = uid;
	}

	public TwitterBlog(Context context)
	{
		super(context);
		m_blogType = WeiboInfo.BLOG_TWITTER;
	}

	/**
	 * Returns the parameters of a redirect URL, or null when the URL is null, does not start with
	 * CALLBACK_URL or has no '?'.
	 */
	public static Bundle DecodeUrl(String URL)
	{
		if(URL != null && URL.startsWith(CALLBACK_URL))
		{
			// Only the text between the first and second '?' is decoded; for example, CALLBACK_URL
			// + "?oauth_token=a&oauth_verifier=b" passes "oauth_token=a&oauth_verifier=b" to
			// DecodeParams.
			String[] ss = URL.split("[?]");
			if(ss.length >= 2)
			{
				return DecodeParams(ss[1]);
			}
		}
		return null;
	}

	/**
	 * Always returns null; the authorize URL needs a request token fetched over the network, so it
	 * is produced only by the Handler overload.
	 */
	@Override
	public String GetAuthorizeUrl()
	{
		return null;
	}

	/**
	 * Fetches the request token on a new background thread and delivers the authorize URL to the
	 * given handler's thread as an MSG_CALLBACK message.
	 */
	public void GetAuthorizeUrl(final Handler handler)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				InitRequestToken();
				// If the token request fails, no message is sent at all, so the caller must not
				// wait on one indefinitely.
				if(m_request_token != null)
				{
					String url = "https://api.twitter.com/oauth/authorize?oauth_token=" + m_request_token.m_token;
					Message msg = handler.obtainMessage();
					msg.obj = url;
					msg.what = MSG_CALLBACK;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Blocking network call, so it is run off the UI thread from GetAuthorizeUrl(Handler); it does
	 * nothing once a request token is cached.
	 */
	public void InitRequestToken()
	{
		if(m_request_token == null)
		{
			ArrayList<BlogNameValuePair> _params = new ArrayList<BlogNameValuePair>();
			_params.add(new BlogNameValuePair("oauth_callback", CALLBACK_URL));

			String url = "https://api.twitter.com/oauth/request_token";
			// Signed with no token, because no user credentials exist yet at this step.
			ArrayList<BlogNameValuePair> params = GetOauthParams("POST", url, CONSUMER_KEY, CONSUMER_SECRET, null, _params);
			ArrayList<NameValuePair> _params2 = new ArrayList<NameValuePair>();
			// The signed pairs go out as POST form fields, each value first passed through
			// Encode2.
			for(int i = 0; i < params.size(); i++)
			{
				_params2.add(new BasicNameValuePair(params.get(i).getName(), Encode2(params.get(i).getValue())));
			}
			NetCore.NetMsg msg = m_net.HttpPost(url, _params2, null);
			String json = msg.m_msg;
			if(json != null && !json.equals(""))
			{
				Bundle bundle = DecodeParams(json);
				// The token is stored only when the reply contains oauth_token, so a null, empty
				// or error reply leaves m_request_token null and a later call retries.
				if(bundle.getString("oauth_token") != null)
				{
					m_request_token = new OAuthToken();
					m_request_token.m_token = bundle.getString("oauth_token");
					m_request_token.m_tokenSecret = bundle.getString("oauth_token_secret");
				}
			}
		}
	}

	public void SetAccessTokenSecret(String tokenSecret)
	{
		m_accessTokenSecret = tokenSecret;
	}

	public String GetAccessTokenSecret()
	{
		return m_accessTokenSecret;
	}

	/**
	 * Skipped when both the access token and secret are already non-empty, so repeated calls from
	 * the API methods cost no extra request.
	 */
	public void InitAccessTokenAndAccessSecret()
	{
		if(m_accessToken == null || m_accessToken.equals("") || m_accessTokenSecret == null || m_accessTokenSecret.equals(""))
		{
			String url = "https://api.twitter.com/oauth/access_token";
			ArrayList<BlogNameValuePair> _params = new ArrayList<BlogNameValuePair>();
			_params.add(new BlogNameValuePair("oauth_verifier", m_oauth_verifier));

			// Signed with the cached request token, so InitRequestToken must have succeeded first.
			ArrayList<BlogNameValuePair> params = GetOauthParams("POST", url, CONSUMER_KEY, CONSUMER_SECRET, m_request_token, _params);
			ArrayList<NameValuePair> _params2 = new ArrayList<NameValuePair>();
			for(int i = 0; i < params.size(); i++)
			{
				_params2.add(new BasicNameValuePair(params.get(i).m_name, Encode2(params.get(i).m_value)));
			}

			NetCore.NetMsg msg = m_net.HttpPost(url, _params2, null);
			String json = msg.m_msg;
			// Any non-null reply is decoded; keys missing from it, as in an error reply, leave the
			// token, secret, user id and screen name null.
			if(json != null)
			{
				Bundle bundle = DecodeParams(json);

				SetAccessToken(bundle.getString("oauth_token"));
				m_uid = bundle.getString("user_id");
				m_screen_name = bundle.getString("screen_name");
				SetAccessToken(bundle.getString("oauth_token"));
				SetAccessTokenSecret(bundle.getString("oauth_token_secret"));
				// Long.MAX_VALUE is passed as the deadline, so these credentials are given no
				// expiry.
				SetDeadline(Long.MAX_VALUE);
			}
		}
	}

	/**
	 * Stores the verifier from a decoded redirect and returns true only when a request token is
	 * cached for the next step; a null bundle returns false and changes nothing.
	 */
	@Override
	public boolean SetCallbackParams(Bundle bundle)
	{
		if(bundle != null)
		{
			m_oauth_verifier = bundle.getString("oauth_verifier");
			if(m_request_token != null && !m_request_token.equals(""))
			{
				return true;
			}
			else
			{
				m_request_token = null;
			}
		}
		return false;
	}

	/**
	 * Returns the signed-in account's profile, running the token exchange first when the user id
	 * is unknown, since that exchange also fills m_uid.
	 */
	@Override
	public UserInfo GetUserInfo()
	{
		if(m_uid == null || m_uid.equals(""))
		{
			InitAccessTokenAndAccessSecret();
		}

		String url = "https://api.twitter.com/1.1/users/show.json?" + "user_id=" + m_uid;
		// The query string stays in the URL passed to GetOauthParams, and no body pairs are given,
		// because the request is a GET.
		ArrayList<BlogNameValuePair> params = GetOauthParams("GET", url, CONSUMER_KEY, CONSUMER_SECRET, new OAuthToken(m_accessToken, m_accessTokenSecret), null);
		int len = params.size();
		ArrayList<NameValuePair> _params = new ArrayList<NameValuePair>();
		String str = "";
		// Builds the header value by joining the pairs as name="value" with commas; for example,
		// pairs a and b give OAuth a="…",b="…" after the trailing comma is cut.
		for(int i = 0; i < len; i++)
		{
			str += params.get(i).m_name + "=\"" + Encode2(params.get(i).m_value) + "\",";
		}
		// Relies on GetOauthParams returning at least one pair, as substring(0, -1) on an empty
		// string throws.
		str = str.substring(0, str.length() - 1);
		_params.add(new BasicNameValuePair("Authorization", "OAuth " + str));
		NetCore.NetMsg msg = m_net.HttpGet(url, _params);
		String json = msg.m_msg;
		if(json != null)
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(json);
				JSONObject ja = (JSONObject)jsonParser.nextValue();
				// A reply with an errors array sets LAST_ERROR to OTHER_ERROR without reading the
				// code, and null is returned.
				if(ja.has("errors"))
				{
					JSONArray jsonArray = ja.getJSONArray("errors");
					jsonArray.getJSONObject(0);
					LAST_ERROR = WeiboInfo.BLOG_INFO_OTHER_ERROR;
				}
				else
				{
					UserInfo ai = new UserInfo();
					ai.m_id = ja.getString("id");
					ai.m_name = ja.getString("name");
					ai.m_nickname = ja.getString("screen_name");
					ai.m_headUrl = ja.getString("profile_image_url");
					ai.m_blogType = m_blogType;
					return ai;
				}
			}
			catch(Throwable e)
			{
				// A parse failure, including a missing profile key that makes getString throw,
				// ends in null without changing LAST_ERROR.
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Posts a status, with an image when pic names an existing file, and returns the raw JSON
	 * reply on success or null on failure.
	 */
	@Override
	public String SendMsg(String msg, String pic, Float latitude, Float longitude)
	{
		if(msg == null)
			msg = "test";
		InitAccessTokenAndAccessSecret();

		String url = "";
		// A pic path that does not exist is cleared to null, so the post falls back to text only
		// instead of failing.
		if(pic != null && new File(pic).exists())
		{
			url = "https://api.twitter.com/1.1/statuses/update_with_media.json";
		}
		else
		{
			url = "https://api.twitter.com/1.1/statuses/update.json";
			pic = null;
		}
		ArrayList<BlogNameValuePair> _bodyParams = null;
		// Only the text-only request signs the status; the multipart media request is signed with
		// no body pairs, as OAuth 1.0a leaves multipart bodies out of the signature.
		if(pic == null)
		{
			_bodyParams = new ArrayList<BlogNameValuePair>();
			_bodyParams.add(new BlogNameValuePair("status", msg));
		}
		ArrayList<BlogNameValuePair> _params = GetOauthParams("POST", url, CONSUMER_KEY, CONSUMER_SECRET, new OAuthToken(m_accessToken, m_accessTokenSecret), _bodyParams);
		int len = _params.size();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String str = "";
		for(int i = 0; i < len; i++)
		{
			str += _params.get(i).m_name + "=\"" + Encode2(_params.get(i).m_value) + "\",";
		}
		str = str.substring(0, str.length() - 1);
		params.add(new BasicNameValuePair("Authorization", "OAuth " + str));
		ArrayList<NetCore.FormData> list = null;
		// The image goes as the multipart part "media", named by NetCore.GetSubFileName and always
		// labelled image/jpeg.
		if(pic != null)
		{
			list = new ArrayList<NetCore.FormData>();
			NetCore.FormData item = new NetCore.FormData();
			item.m_name = "media";
			item.m_filename = NetCore.GetSubFileName(pic);
			item.m_mimeType = "image/jpeg";
			item.m_data = pic;
			list.add(item);
		}

		ArrayList<NameValuePair> params2 = new ArrayList<NameValuePair>();
		// The status travels as a form field in both cases, next to the optional media part.
		params2.add(new BasicNameValuePair("status", msg));

		NetCore.NetMsg msg0 = m_net.HttpPost(url, params, params2, list);
		String data = msg0.m_msg;
		if(data != null && !data.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(data);
				JSONObject ja = (JSONObject)jsonParser.nextValue();
				if(ja.has("errors"))
				{
					JSONArray jsonArray = ja.getJSONArray("errors");
					ja = jsonArray.getJSONObject(0);

					// Only the first error is read; the reply is still returned when its code maps
					// to BLOG_INFO_SUCCESS (200), otherwise null.
					int code = GetBlogState(ja.getInt("code"));
					LAST_ERROR = code;
					return code == WeiboInfo.BLOG_INFO_SUCCESS ? data : null;
				}
				else
					return data;
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Returns one page of accounts the user follows, using the Authorization header and the shared
	 * cursor.
	 */
	@Override
	public IdolInfos GetIdolList(int index, int limit)
	{
		if(m_uid == null)
		{
			InitAccessTokenAndAccessSecret();
		}

		// The page fetched depends on m_cursor, not on index, so successive calls step forward
		// through the list.
		String url = "https://api.twitter.com/1.1/friends/list.json?" + "cursor=" + m_cursor + "&user_id=" + m_uid;

		ArrayList<BlogNameValuePair> params = GetOauthParams("GET", url, CONSUMER_KEY, CONSUMER_SECRET, new OAuthToken(m_accessToken, m_accessTokenSecret), null);
		int len = params.size();
		ArrayList<NameValuePair> _params = new ArrayList<NameValuePair>();
		String str = "";
		for(int i = 0; i < len; i++)
		{
			str += params.get(i).m_name + "=\"" + Encode2(params.get(i).m_value) + "\",";
		}
		str = str.substring(0, str.length() - 1);
		_params.add(new BasicNameValuePair("Authorization", "OAuth " + str));
		NetCore.NetMsg msg = m_net.HttpGet(url, _params);
		String data = msg.m_msg;
		if(data != null)
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(data);
				JSONObject ja = (JSONObject)jsonParser.nextValue();
				if(ja.has("errors"))
				{
					JSONArray jsonArray = ja.getJSONArray("errors");
					JSONObject obj = jsonArray.getJSONObject(0);
					LAST_ERROR = GetBlogState(obj.getInt("code"));
					return null;
				}
				else
				{
					IdolInfos idolInfos = new IdolInfos();
					// index is only copied into the result and does not select the page.
					idolInfos.m_currentIndex = index;
					idolInfos.m_infos = new ArrayList<UserInfo>();
					// The cursor advances before the users are parsed, so a parse failure after
					// this line still moves to the next page.
					m_cursor = ja.getLong("next_cursor");
					JSONArray _t = ja.getJSONArray("users");
					len = _t.length();
					JSONObject obj;
					for(int i = 0; i < len; i++)
					{
						obj = _t.getJSONObject(i);
						UserInfo ui = new UserInfo();
						ui.m_blogType = m_blogType;
						ui.m_headUrl = obj.getString("profile_image_url");
						ui.m_id = obj.getString("id");
						ui.m_name = obj.getString("name");
						ui.m_nickname = obj.getString("screen_name");
						idolInfos.m_infos.add(ui);
					}
					return idolInfos;
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		// Reached on a null reply or any parse failure, which therefore report OTHER_ERROR.
		LAST_ERROR = WeiboInfo.BLOG_INFO_OTHER_ERROR;
		return null;
	}

	/**
	 * Follows an account given by id, by screen name or by both; it returns the raw JSON reply on
	 * success or null with LAST_ERROR set.
	 */
	public String AddIdol(String id, String nickName)
	{
		InitAccessTokenAndAccessSecret();

		if(id == null && nickName == null)
		{
			LAST_ERROR = WeiboInfo.BLOG_INFO_OTHER_ERROR;
			return null;
		}

		if(m_accessToken == null)
		{
			LAST_ERROR = WeiboInfo.BLOG_INFO_OTHER_ERROR;
			return null;
		}

		String url = "https://api.twitter.com/1.1/friendships/create.json";
		ArrayList<BlogNameValuePair> _params = new ArrayList<BlogNameValuePair>();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each pair goes into both the signed list and the form body, so the signature covers
		// exactly the fields that are sent.
		if(id != null)
		{
			params.add(new BasicNameValuePair("user_id", id));
			_params.add(new BlogNameValuePair("user_id", id));
		}
		if(nickName != null)
		{
			params.add(new BasicNameValuePair("screen_name", nickName));
			_params.add(new BlogNameValuePair("screen_name", nickName));
		}
		ArrayList<BlogNameValuePair> params2 = GetOauthParams("POST", url, CONSUMER_KEY, CONSUMER_SECRET, new OAuthToken(m_accessToken, m_accessTokenSecret), _params);
		int len = params2.size();
		ArrayList<NameValuePair> params3 = new ArrayList<NameValuePair>();
		String str = "";
		for(int i = 0; i < len; i++)
		{
			str += params2.get(i).m_name + "=\"" + Encode2(params2.get(i).m_value) + "\",";
		}
		str = str.substring(0, str.length() - 1);
		params3.add(new BasicNameValuePair("Authorization", "OAuth " + str));
		// The OAuth pairs go as the header and the user pairs as the form body.
		NetCore.NetMsg msg = m_net.HttpPost(url, params3, params, null);
		String data = msg.m_msg;
		if(data != null && !data.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(data);
				JSONObject ja = (JSONObject)jsonParser.nextValue();
				if(ja.has("errors"))
				{
					JSONArray jsonArray = ja.getJSONArray("errors");
					ja = jsonArray.getJSONObject(0);
					LAST_ERROR = GetBlogState(ja.getInt("code"));
					return null;
				}
				else
					return data;
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}

		LAST_ERROR = WeiboInfo.BLOG_INFO_OTHER_ERROR;

		return null;
	}

	// Maps a Twitter API error code to a blog state
	protected int GetBlogState(int otherState)
	{
		// Maps a code to a blog state; for example, 200 gives SUCCESS, 89 gives TOKEN_INVALIDATE,
		// and any unlisted code gives OTHER_ERROR.
		switch(otherState)
		{
		case 200:
			return WeiboInfo.BLOG_INFO_SUCCESS;
		case 64:
		case 34:
		case 131:
		case 68:
		case 135:
			return WeiboInfo.BLOG_INFO_SSL_ERROR;
		case 89:
			return WeiboInfo.BLOG_INFO_TOKEN_INVALIDATE;
		case 187:
			return WeiboInfo.BLOG_INFO_REPEAR_CONTENT;
		case 130:
			return WeiboInfo.BLOG_INFO_IMAGE_SIZE_TOO_LARGE;
		default:
			return WeiboInfo.BLOG_INFO_OTHER_ERROR;
		}
	}
}
