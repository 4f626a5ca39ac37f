/*
 * Adapts BaseBlog to a blog API that signs each request with OAuth 1.0a through GetOauthParams.
 * Login takes three steps. First, GetAuthorizeUrl(Handler) fetches a request token on a worker
 * thread and posts the authorize URL. Next, DecodeUrl parses the redirect's query and
 * SetCallbackParams stores the verifier. Finally, the first API call runs
 * InitAccessTokenAndAccessSecret, which trades that token and verifier for an access token and
 * secret. Replies are JSON whose meta.status, read by getStatus, decides success, and a failing
 * status is stored raw in LAST_ERROR. GetUserInfo also records m_base_hostname, the blog address
 * that SendMsg posts to.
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

public class TumblrBlog extends BaseBlog
{
	protected static final String CONSUMER_KEY = BlogConfig.TUMBLR_CONSUMER_KEY;
	protected static final String CONSUMER_SECRET = BlogConfig.TUMBLR_CONSUMER_SECRET;
	protected static final String CALLBACK_URL = BlogConfig.TUMBLR_CALLBACK_URL;
	
	/**
	 * Set by GetUserInfo from the user's name plus ".tumblr.com"; SendMsg builds its post URL from
	 * it.
	 */
	protected String m_base_hostname;
	/**
	 * Filled by InitRequestToken; SetCallbackParams and the access-token exchange read it, so it
	 * must be set before either runs.
	 */
	protected OAuthToken m_request_token = null;
	protected String m_accessTokenSecret = null;
	/**
	 * The verifier from the redirect, sent once in the access-token exchange.
	 */
	protected String m_oauth_verifier = null;
	
	/**
	 * The what value of the message that carries the authorize URL String in obj.
	 */
	public final static int MSG_CALLBACK = 1;
	
	public TumblrBlog(Context context)
	{
		super(context);
		
		m_blogType = 128;
	}
	
	public String getBase_hostname()
	{
		return m_base_hostname;
	}
	
	public void setBase_hostname(String base_hostname)
	{
		this.m_base_hostname = base_hostname;
	}
	
	@Override
	public String GetAuthorizeUrl()
	{
		// Building the URL needs a network round trip, so this form returns null and the Handler
		// overload delivers the URL instead.
		return null;
	}
	public void GetAuthorizeUrl(final Handler handler)
	{
		// The token request blocks on the network, so it runs on a new thread; if no token is
		// obtained, no message is sent.
		new Thread(new Runnable()
		{
			public void run()
			{
				InitRequestToken();
				if(m_request_token != null)
				{
					String url = "https://www.tumblr.com/oauth/authorize?oauth_token=" + m_request_token.m_token;
					
					Message msg = new Message();
					msg.what = MSG_CALLBACK;
					msg.obj = url;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	public void InitRequestToken()
	{
		final String url = "https://www.tumblr.com/oauth/request_token";
		
		ArrayList<BlogNameValuePair> extraParams = new ArrayList<BlogNameValuePair>();
		extraParams.add(new BlogNameValuePair("oauth_callback", CALLBACK_URL));
		// No token is passed, so this step is signed with the consumer secret only, and
		// oauth_callback is part of the signed set.
		ArrayList<BlogNameValuePair> params = GetOauthParams("POST", url, CONSUMER_KEY, CONSUMER_SECRET, null, extraParams);
		
		ArrayList<NameValuePair> prams = new ArrayList<NameValuePair>();
		
		for(int i = 0; i < params.size(); i++)
		{
			// Each signed value is encoded with Encode2 before it is posted as a form field.
			prams.add(new BasicNameValuePair(params.get(i).getName(), Encode2(params.get(i).getValue())));
		}
		NetCore.NetMsg ret = m_net.HttpPost(url,prams,null);
		String responses = ret.m_msg;
		if(responses != null && !responses.equals(""))
		{
			// The reply is form-encoded token and token-secret pairs, which DecodeParams turns
			// into a Bundle.
			Bundle reParams = DecodeParams(responses);
			
			m_request_token = new OAuthToken();
			m_request_token.m_token = reParams.getString("oauth_token");
			m_request_token.m_tokenSecret = reParams.getString("oauth_token_secret");
		}
	}
	
	public void SetAccessTokenSecret(String accessTokenSecret)
	{
		this.m_accessTokenSecret = accessTokenSecret;
	}

	public String GetAccessTokenSecret()
	{
		return m_accessTokenSecret;
	}
	public void InitAccessTokenAndAccessSecret()
	{
		// The exchange runs only while the token or the secret is missing, so later calls, or
		// values restored through the setters, skip the request.
		if(m_accessToken == null || m_accessToken.equals("") || m_accessTokenSecret == null || m_accessTokenSecret.equals(""))
		{
			final String url = "https://www.tumblr.com/oauth/access_token";
			
			ArrayList<BlogNameValuePair> extraParams = new ArrayList<BlogNameValuePair>();
			extraParams.add(new BlogNameValuePair("oauth_verifier", m_oauth_verifier));
			ArrayList<BlogNameValuePair> params = GetOauthParams("POST", url, CONSUMER_KEY, CONSUMER_SECRET, m_request_token, extraParams);
			
			ArrayList<NameValuePair> prams = new ArrayList<NameValuePair>();
			
			for(int i = 0; i < params.size(); i++)
			{
				prams.add(new BasicNameValuePair(params.get(i).getName(), Encode2(params.get(i).getValue())));
			}
			NetCore.NetMsg ret = m_net.HttpPost(url,prams,null);
			String responses = ret.m_msg;
			if(responses != null && !responses.equals(""))
			{
				Bundle reParams = DecodeParams(responses);
				
				SetAccessToken(reParams.getString("oauth_token"));
				SetAccessTokenSecret(reParams.getString("oauth_token_secret"));
				// A Long.MAX_VALUE deadline marks the token as never expiring.
				SetDeadline(Long.MAX_VALUE);
			}
		}
	}
	
	public static Bundle DecodeUrl(String url)
	{
		if(url != null && url.startsWith(CALLBACK_URL))
		{
			// This service returns the verifier in the query after '?' rather than in a fragment.
			String [] s = url.split("\\?");
			if(s.length >= 2)
			{
				return BaseBlog.DecodeParams(s[1]);
			}
		}
		return null;
	}
	@Override
	public boolean SetCallbackParams(Bundle params)
	{
		boolean result = false;
		
		// The result is true only when the stored request token is non-empty; an empty token is
		// turned into null.
		m_oauth_verifier = params.getString("oauth_verifier");
		if(m_request_token.m_token != null)
		{
			if(m_request_token.m_token.equals("")) m_request_token.m_token = null;
			else result = true;
		}
		
		return result;
	}
	
	@Override
	public UserInfo GetUserInfo()
	{
		UserInfo info = null;
		
		InitAccessTokenAndAccessSecret();
		
		String url = "https://api.tumblr.com/v2/user/info";
		// For GET the signed OAuth values go into the query string, appended as GetOauthParams
		// returns them.
		ArrayList<BlogNameValuePair> params = GetOauthParams("GET", url, CONSUMER_KEY, CONSUMER_SECRET, new OAuthToken(m_accessToken, m_accessTokenSecret), null);
		
		String getUrl = url + "?";
		for(int i = 0; i < params.size(); i++)
		{
			if(i > 0) getUrl += "&";
			getUrl += params.get(i).getName() + "=" + params.get(i).getValue();
		}
		
		NetCore.NetMsg ret = m_net.HttpGet(getUrl);
		String s = ret.m_msg;
		if(s != null && !s.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(s);
				JSONObject jobj = (JSONObject) jsonParser.nextValue();
				// A status other than 200 is stored in LAST_ERROR as the raw code, not passed
				// through GetBlogState.
				if(getStatus(jobj) != 200)
				{
					LAST_ERROR = getStatus(jobj);
					return null;
				}
				
				jobj = jobj.getJSONObject("response").getJSONObject("user");
				
				info = new UserInfo();
				info.m_nickname = jobj.getString("name");
				
				// E.g. the name "abc" gives the hostname "abc.tumblr.com", which is also used for
				// the avatar request.
				setBase_hostname(jobj.getString("name") + ".tumblr.com");
				info.m_headUrl = getAvatar(jobj.getString("name") + ".tumblr.com");
				info.m_blogType = m_blogType;
				return info;
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		
		// An empty reply or a parse failure returns null and leaves LAST_ERROR unchanged.
		return null;
	}
	
	public String getAvatar(String base_hostname)
	{
		String head = null;
		
		if(base_hostname !=	 null && !base_hostname.equals(""))
		{
			// callback=avatar_url asks for the JSON wrapped as a call to avatar_url, hence the
			// prefix check below.
			String getAvatar_url = "https://api.tumblr.com/v2/blog/"+base_hostname+"/avatar?callback=avatar_url";
			NetCore.NetMsg ret = m_net.HttpGet(getAvatar_url);
			String responses = ret.m_msg;
			if(responses != null && responses.startsWith("avatar_url"))
			{
				// strip the JSONP wrapper "avatar_url(...)"
				String s = responses.split("\\(")[1].split("\\)")[0];
				try
				{
					JSONTokener jsonParser = new JSONTokener(s);
					JSONObject jobj = (JSONObject) jsonParser.nextValue();
					// This endpoint's success status is 301; any other status is stored raw and
					// head stays null.
					if(getStatus(jobj) != 301) LAST_ERROR = getStatus(jobj);
					else head = jobj.getJSONObject("response").getString("avatar_url");
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
		return head;
	}

	@Override
	public String SendMsg(String msg, String pic, Float x, Float y)
	{
		InitAccessTokenAndAccessSecret();
		// GetUserInfo fills m_base_hostname as a side effect; if it fails, the hostname stays
		// unset.
		if(this.m_base_hostname == null)
		{
			this.GetUserInfo();
		}
		if(msg == null) msg = "test";
		
		String url = "https://api.tumblr.com/v2/blog/"+m_base_hostname+"/post";
		ArrayList<BlogNameValuePair> extraParams;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// A missing or nonexistent picture gives a text post with body; otherwise a photo post
		// with caption.
		if(pic == null || !new File(pic).exists())
		{
			pic = null;
			extraParams = new ArrayList<BlogNameValuePair>();
			extraParams.add(new BlogNameValuePair("type", "text"));
			extraParams.add(new BlogNameValuePair("body", msg));
		}
		else
		{
			extraParams = new ArrayList<BlogNameValuePair>();
			extraParams.add(new BlogNameValuePair("type", "photo"));
			extraParams.add(new BlogNameValuePair("caption", msg));
		}
		// The post fields are passed in as extra parameters so they are part of the signed set.
		ArrayList<BlogNameValuePair> allparams = GetOauthParams("POST", url, CONSUMER_KEY, CONSUMER_SECRET, new OAuthToken(m_accessToken, m_accessTokenSecret), extraParams);
		for(int i = 0; i < allparams.size(); i++)
		{
			params.add(allparams.get(i));
		}
		
		ArrayList<NetCore.FormData> formDatas = null;
		if(pic != null && new File(pic).exists())
		{
			formDatas = new ArrayList<NetCore.FormData>();
			NetCore.FormData tempData;
			tempData = new NetCore.FormData();
			// The image goes as multipart part "data" and is not passed to GetOauthParams.
			tempData.m_name = "data";
			tempData.m_filename = NetCore.GetSubFileName(pic);
			tempData.m_data = pic;
			formDatas.add(tempData);
		}
		NetCore.NetMsg ret = m_net.HttpPost(url,params,formDatas);
		String responses = ret.m_msg;
		if(responses != null && !responses.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(responses);
				JSONObject jobj = (JSONObject) jsonParser.nextValue();
				// Only status 201 counts as success, and then the raw body is returned; any other
				// status is stored and null is returned.
				if(getStatus(jobj) != 201)
				{
					LAST_ERROR = getStatus(jobj);
					responses = null;
				}
				return responses;
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * E.g. 401 gives 20488, 429 gives 20487, and 404 falls to the default 16386.
	 */
	protected int GetBlogState(int core)
	{
		int state = 12289;
		
		switch(core)
		{
		case 400:
		case 401:state = 20488;break;
		case 429:state = 20487;break;
		case 200:
		case 201:
		case 301:state = 12289;break;
		default:state = 16386;break;
		}
		
		return state;
	}
	
	public int getStatus(JSONObject object)
	{
		// Returns 0 when meta or status is absent, so callers see it as a failure and store 0 in
		// LAST_ERROR.
		int code = 0;
		try
		{
			code = object.getJSONObject("meta").getInt("status");
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public IdolInfos GetIdolList(int startIndex, int count)
	{
		IdolInfos idolInfos  = null;
		
		InitAccessTokenAndAccessSecret();
		
		String url = "https://api.tumblr.com/v2/user/following";
		
		ArrayList<BlogNameValuePair> extraParams = new ArrayList<BlogNameValuePair>();
		extraParams.add(new BlogNameValuePair("limit", String.valueOf(count)));
		extraParams.add(new BlogNameValuePair("offset", String.valueOf(startIndex)));
		ArrayList<BlogNameValuePair> params = GetOauthParams("GET", url, CONSUMER_KEY, CONSUMER_SECRET, new OAuthToken(m_accessToken,m_accessTokenSecret), extraParams);
		
		String getUrl = url + "?";
		for(int i = 0; i < params.size(); i++)
		{
			if(i > 0) getUrl += "&";
			getUrl += params.get(i).getName() + "=" + params.get(i).getValue();
		}
		
		NetCore.NetMsg ret = m_net.HttpGet(getUrl);
		String s = ret.m_msg;
		if(s != null && !s.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(s);
				JSONObject jobj = (JSONObject) jsonParser.nextValue();
				if(getStatus(jobj) != 200)
				{
					LAST_ERROR = getStatus(jobj);
					return null;
				}
				
				idolInfos = new IdolInfos();
				// m_total is set to the requested count, not to a figure from the reply.
				idolInfos.m_total = count;
				idolInfos.m_currentIndex = startIndex;
				idolInfos.m_infos = new ArrayList<UserInfo>();
				
				jobj = jobj.getJSONObject("response");
				JSONArray arrBlogs = jobj.getJSONArray("blogs");
				for(int i = 0; i < arrBlogs.length(); i++)
				{
					jobj = arrBlogs.getJSONObject(i);
					UserInfo user = null;
					
					user = new UserInfo();
					user.m_nickname = arrBlogs.getJSONObject(i).getString("name");
					user.m_blogType = m_blogType;
					// Each blog costs one more getAvatar GET, so a page of n blogs makes n extra
					// requests.
					user.m_headUrl = getAvatar(arrBlogs.getJSONObject(i).getString("name")+".tumblr.com");
					
					idolInfos.m_infos.add(user);
				}
				return idolInfos;
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}

}
