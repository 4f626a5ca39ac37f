/*
 * Connects to Douban through the OAuth2 authorization-code flow. GetAuthorizeUrl builds the login
 * page address, and DecodeUrl plus SetCallbackParams pull the returned code out of the redirect
 * into m_code. InitToken swaps that code for an access token, user id and deadline, but only while
 * no token is held. GetUserInfo, SendMsg, GetIdolList and AddIdol each make sure a token exists
 * first and then call the REST endpoints. Error bodies carry a "code" key, which GetBlogState
 * turns into the shared LAST_ERROR value.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;

import cn.garmevio.tianutils.NetCore;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DouBanBlog extends BaseBlog

{
	/**
	 * Douban user id, normally filled by InitToken from the token response's douban_user_id; the
	 * user and following URLs are built from it.
	 */
	protected String m_uid;
	/**
	 * Authorization code taken from the redirect by SetCallbackParams; InitToken posts it as the
	 * "code" field.
	 */
	protected String m_code;

	protected static final String CONSUMER_KEY = BlogConfig.DOUBAN_CONSUMER_KEY;//key
	protected static final String CONSUMER_SECRET = BlogConfig.DOUBAN_CONSUMER_SECRET;//密钥
	protected static final String CALLBACK_URL = BlogConfig.DOUBAN_CALLBACK_URL;//回调地址
	
	public DouBanBlog(Context context)
	{
		super(context);
		// Type tag 256, copied into every UserInfo this class builds.
		m_blogType = 256;
	}

	public void SetUID(String uid)
	{
		m_uid = uid;
	}

	public String GetUID()
	{
		return m_uid;
	}


	public String GetMCode()
	{
		return m_code;
	}

	public void SetMCode(String code)
	{
		m_code = code;
	}


	@Override
	public String GetAuthorizeUrl()
	{
		// response_type=code makes Douban redirect back with the code in the query string, which
		// is where DecodeUrl looks for it.
		String url = "https://www.douban.com/service/auth2/auth?client_id=" + URLEncoder.encode(CONSUMER_KEY) + "&redirect_uri=" + CALLBACK_URL + "&response_type=code";
		return url;
	}

	/**
	 * Returns null unless the URL starts with the callback address. "[?]" is needed because a bare
	 * "?" is a regex metacharacter. For example, "<callback>?code=abc" splits into the callback
	 * and "code=abc", and params[1] is then decoded into a Bundle.
	 */
	public static Bundle DecodeUrl(String s_url){
		Bundle url_param = null;

		if(s_url != null && s_url.startsWith(CALLBACK_URL)){
			String[] params = s_url.split("[?]");
			if(params.length >= 2){
				url_param = BaseBlog.DecodeParams(params[1]);
			}
		}

		return url_param;
	}

	@Override
	public UserInfo GetUserInfo()
	{
        UserInfo ret = null;

        try
        {
			// Must run before the uid check, because the token response is what sets m_uid.
			InitToken();

            if(m_uid != null && !m_uid.equals("")) {
				String url = "https://api.douban.com/v2/user/" + m_uid;
                NetCore.NetMsg netMsg = m_net.HttpGet(url);

                String msg = netMsg.m_msg;

                JSONObject obj = (JSONObject)new JSONTokener(msg).nextValue();

				// A "code" key marks an error body. The early return keeps the mapped error from
				// being overwritten by 16386 below.
				if(!obj.has("code"))
				{
					ret = new UserInfo();
					ret.m_id = obj.getString("uid");
					ret.m_nickname = obj.getString("name");
					ret.m_headUrl = obj.getString("avatar");
					ret.m_blogType = m_blogType;
				}else
				{
					LAST_ERROR = GetBlogState(obj.getInt("code"));
					return ret;
				}
			}
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
            ret = null;
        }

		// Reached with null when the uid is empty or parsing threw.
		if(ret == null)
		{
			LAST_ERROR = 16386;
		}

        return ret;
	}

	protected void InitToken()
	{
		// The exchange only happens while no token is held. After a failed exchange the token
		// stays empty, so the next call retries with the same m_code.
		if (m_accessToken == null || m_accessToken.equals("")) {
			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("client_id", URLEncoder.encode(CONSUMER_KEY)));
			params1.add(new BasicNameValuePair("client_secret", URLEncoder.encode(CONSUMER_SECRET)));
			params1.add(new BasicNameValuePair("redirect_uri",CALLBACK_URL));
			params1.add(new BasicNameValuePair("grant_type", "authorization_code"));
			params1.add(new BasicNameValuePair("code", m_code));

			//获取accessToken
			String url = "https://www.douban.com/service/auth2/token";

			NetCore.NetMsg netMsg = m_net.HttpPost(url, params1, null);

			String msg = netMsg.m_msg;
			if (msg != null && !msg.equals("")) {
				try {
					JSONObject obj = (JSONObject)new JSONTokener(msg).nextValue();

					if(obj.has("code"))
					{
						LAST_ERROR = GetBlogState(obj.getInt("code"));
					}else
					{
						SetUID(obj.getString("douban_user_id"));
						SetAccessToken(obj.getString("access_token"));
						SetDeadline(obj.getString("expires_in"));
					}
				} catch(Throwable ex)
				{
					// Parse failures are printed and swallowed, and callers only notice them
					// through the still-empty token.
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	public String SendMsg(String data, String imgPath, Float longitude, Float latitude)
	{
		String ret = null;

        InitToken();

		if(data == null)
		{
			// A null text is replaced by "test".
			data = "test";
		}

		String url = null;

		// A path that doesn't exist is dropped, so the post goes out as text only with a null
		// form-data list.
		if(imgPath == null || !new File(imgPath).exists())
		{
			imgPath = null;
		}

		url = "https://api.douban.com/shuo/v2/statuses/";

		ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("source", URLEncoder.encode(CONSUMER_KEY)));
		params1.add(new BasicNameValuePair("text", data));

		ArrayList<NetCore.FormData> formDataList = null;

		if(imgPath != null)
		{
			formDataList = new ArrayList<NetCore.FormData>();
			NetCore.FormData formData = new NetCore.FormData();
			formData.m_name = "image";
			formData.m_filename = NetCore.GetSubFileName(imgPath);
			formData.m_mimeType = "image/jpeg";
			formData.m_data = imgPath;
			formDataList.add(formData);
		}

		ArrayList<NameValuePair> headers = new ArrayList<>();
		headers.add(new BasicNameValuePair("Authorization", "Bearer " + m_accessToken));

		NetCore.NetMsg netMsg = m_net.HttpPost(url, headers, params1, formDataList);

		String msg = netMsg.m_msg;

		if (msg != null && !msg.equals("")) {
			try {
				JSONObject obj = (JSONObject)new JSONTokener(msg).nextValue();

				if(obj.has("code"))
				{
					ret = null;

					int code = GetBlogState(obj.getInt("code"));
					LAST_ERROR = code;
					if(code == 12289)
					{
						ret = msg;
					}
				}else
				{
					// On success the raw JSON body is returned.
					ret = msg;
				}
			} catch(Throwable ex)
			{
				ex.printStackTrace();
			}
		}

        return ret;
	}

	@Override
	public IdolInfos GetIdolList(int startIndex, int count)
	{
		IdolInfos ret = null;

        // InitToken is only called here when the uid is missing, since the token response is what
        // supplies it.
        if(m_uid == null)
        {
            InitToken();
        }

		String url = "https://api.douban.com/shuo/v2/users/" + m_uid + "/following";
		NetCore.NetMsg netMsg = m_net.HttpGet(url);

		String msg = netMsg.m_msg;

		if (msg != null && !msg.equals("")) {
			try {
				JSONTokener parser = new JSONTokener(msg);
				Object tmp = parser.nextValue();

				// An error object returns at once. An object without "code" leaves ret null, so
				// LAST_ERROR becomes 16386.
				if(tmp instanceof JSONObject)
				{
					if(((JSONObject) tmp).has("code"))
                    {
						LAST_ERROR = GetBlogState(((JSONObject) tmp).getInt("code"));
						return ret;
					}
				}else if(tmp instanceof JSONArray)
				{
					ret = new IdolInfos();
					// startIndex and count are not sent in the request. m_currentIndex just echoes
					// startIndex, and m_total is the number of entries in this one response.
					ret.m_currentIndex = startIndex;
					ret.m_total = ((JSONArray) tmp).length();
					ret.m_infos = new ArrayList<UserInfo>();

					for(int i = 0, len = ((JSONArray) tmp).length(); i < len; ++i)
					{
						JSONObject user = ((JSONArray) tmp).getJSONObject(i);
						UserInfo userInfo = new UserInfo();
						userInfo.m_blogType = m_blogType;
						userInfo.m_headUrl = user.getString("small_avatar");
						userInfo.m_id = user.getString("id");
						// screen_name fills both the name and the nickname.
						userInfo.m_name = user.getString("screen_name");
						userInfo.m_nickname = user.getString("screen_name");

						ret.m_infos.add(userInfo);
					}
				}
			} catch(Throwable ex)
			{
				ex.printStackTrace();
				ret = null;
			}
		}

		if(ret == null)
		{
			LAST_ERROR = 16386;
		}


        return ret;
	}

	public String AddIdol(String id, String name)
	{
		String ret = null;

        InitToken();

		if(id != null)
		{
			String url = "https://api.douban.com/shuo/v2/friendships/create";

			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("source", URLEncoder.encode(CONSUMER_KEY)));
			params1.add(new BasicNameValuePair("user_id", URLEncoder.encode(id)));

			ArrayList<NameValuePair> headers = new ArrayList<>();
			headers.add(new BasicNameValuePair("Authorization", "Bearer " + m_accessToken));

			NetCore.NetMsg netMsg = m_net.HttpPost(url, headers, params1, null);

			String msg = netMsg.m_msg;

			if (msg != null && !msg.equals("")) {
				try {
					JSONObject obj = (JSONObject)new JSONTokener(msg).nextValue();

					if(obj.has("code"))
					{
						ret = null;

						LAST_ERROR = GetBlogState(obj.getInt("code"));
					}else
					{
						ret = msg;
					}

					// Returning inside the try skips the 16386 fallback. A null id skips the
					// request and gets 16386.
					return ret;
				} catch(Throwable ex)
				{
					ex.printStackTrace();
				}
			}
		}

		if(ret == null)
		{
			LAST_ERROR = 16386;
		}


		return ret;
	}

	//将回调状态码转换成统一error
	protected int GetBlogState(int state)
	{
		// Maps Douban error codes to shared codes, and any unlisted code stays 16386. For example,
		// 1009 gives 20481 and 1003 gives 20482.
		int e = 16386;
		switch(state)
		{
			case 1003:
			{
				e = 20482;
			}break;
			case 1004:
			{
				e = 20485;
			}break;
			case 1008:
			case 1009:
			case 1010:
			case 1011:
			{
				e = 20481;
			}break;
			case 1005:
			case 1012:
			case 1013:
			{
				e = 20483;
			}break;
		}
		return e;
	}

	@Override
	public boolean SetCallbackParams(Bundle params)
	{
		boolean ret = false;

		if(params != null)
		{
            // An empty code is stored and then reset to null, so only a non-empty code yields
            // true.
            SetMCode(params.getString("code"));
            if(m_code != null && !m_code.equals(""))
			{
				ret = true;
			}else
            {
                m_code = null;
            }
		}

		return ret;
	}
}
