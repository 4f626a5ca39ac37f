/*
 * Adapts BaseBlog to a microblog API that uses an OAuth2 token-in-redirect login. GetAuthorizeUrl
 * builds the login URL. DecodeUrl turns the redirect's fragment into a Bundle, and
 * SetCallbackParams stores its token, expiry, openid and openkey. GetUserInfo, SendMsg and
 * GetIdolList then send the consumer key, access token and openid through m_net and parse the JSON
 * reply. When the service reports an error, its ret/errcode pair is mapped by GetBlogState into
 * LAST_ERROR; an empty reply or a parse failure sets 16386 instead.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;

import cn.garmevio.tianutils.NetCore;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TengXunBlog extends BaseBlog
{
	protected static final String CONSUMER_KEY = BlogConfig.TENGXUN_CONSUMER_KEY;
	protected static final String CONSUMER_SECRET = BlogConfig.TENGXUN_CONSUMER_SECRET;
	
	protected static final String CALLBACK_URL = BlogConfig.TENGXUN_CALLBACK_URL;
	/**
	 * Holds the callback's openid, which every API request in this class sends as the openid
	 * parameter.
	 */
	protected String m_uid;
	/**
	 * Holds the callback's openkey.
	 */
	protected String m_ukey;
	
	public TengXunBlog(Context context)
	{
		super(context);
		
		// Blog type 2 is copied into every UserInfo this class builds.
		m_blogType = 2;
	}
	
	public void SetUID(String uid)
	{
		this.m_uid = uid;
	}
	
	public String GetUID()
	{
		return this.m_uid;
	}
	
	public void SetUKey(String ukey)
	{
		this.m_ukey = ukey;
	}
	
	public String GetUKey()
	{
		return this.m_ukey;
	}
	
	@Override
	public String GetAuthorizeUrl()
	{
		// response_type=token makes the service put the token in the redirect URL itself, which is
		// why DecodeUrl reads the part after '#'.
		String url = "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + CONSUMER_KEY + "&redirect_uri=" + CALLBACK_URL + "&response_type=token";
		return url;
	}

	@Override
	public boolean SetCallbackParams(Bundle params)
	{
		boolean result = false;
		if(params != null)
		{
			SetAccessToken(params.getString("access_token"));
			SetExpiresIn(params.getString("expires_in"));
			SetUID(params.getString("openid"));
			SetUKey(params.getString("openkey"));
			
			// An empty token is turned into null so later checks see no login, and the result is
			// true only for a non-empty token; the other three values are stored either way.
			if(m_accessToken == null || m_accessToken.equals("")) m_accessToken = null;
			else result = true;
		}
		return result;
	}

	public static Bundle DecodeUrl(String url)
	{
		// Only URLs starting with the callback prefix are parsed; e.g. CALLBACK_URL +
		// "#access_token=a&expires_in=60" splits into two parts and the second is decoded, while a
		// URL without '#' gives null.
		if(url != null && url.startsWith(CALLBACK_URL))
		{
			String [] s = url.split("#");
			if(s.length >= 2)
			{
				return BaseBlog.DecodeParams(s[1]);
			}
		}
		return null;
	}
	
	@Override
	public UserInfo GetUserInfo()
	{
		String url = "https://open.t.qq.com/api/user/info?format=json&oauth_consumer_key=" + CONSUMER_KEY + "&access_token=" + GetAccessToken() + "&openid=" + GetUID() + "&clientip=127.0.0.1&oauth_version=2.a&scope=all";
		NetCore.NetMsg ret = m_net.HttpGet(url);
		String s = ret.m_msg;
		if(s != null && !s.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(s);
				JSONObject jobj = (JSONObject) jsonParser.nextValue();
				// A "data" member marks success; without it the top-level ret and errcode are
				// mapped instead.
				if(jobj.has("data"))
				{
					jobj = jobj.getJSONObject("data");
				
					UserInfo info = new UserInfo();
					info.m_id = jobj.getString("openid");
					info.m_name = jobj.getString("name");
					info.m_nickname = jobj.getString("nick");
					info.m_headUrl = jobj.getString("head");
					// A non-empty head URL gets "/100" appended, e.g. "h" becomes "h/100"; an
					// empty one is left as is.
					if(info.m_headUrl != null && !info.m_headUrl.equals("")) info.m_headUrl = info.m_headUrl + "/100";
					info.m_blogType = m_blogType;
					return info;
				}
				else
				{
					LAST_ERROR = GetBlogState(jobj.getInt("ret"), jobj.getInt("errcode")); 
					return null;
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		// Reached on an empty reply, on a parse or cast failure, or when a required field is
		// missing.
		LAST_ERROR = 16386;
		
		return null;
	}

	@Override
	public String SendMsg(String msg, String path, Float x, Float y)
	{
		// A null message is replaced by "test" so the content parameter is never null.
		if(msg == null) msg = "test";
		String url;
		File file = null;
		if(path != null)
		{
			file = new File(path);
			// A path to a missing file is treated as no picture, so the post falls back to the
			// text-only endpoint.
			if(!file.exists()) path = null;
		}
		if(path != null) url = "https://open.t.qq.com/api/t/add_pic";
		else url = "https://open.t.qq.com/api/t/add";
		
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BlogNameValuePair("oauth_consumer_key", CONSUMER_KEY));
		params.add(new BlogNameValuePair("access_token", GetAccessToken()));
		params.add(new BlogNameValuePair("openid", GetUID()));
		params.add(new BlogNameValuePair("clientip", GetMyIP()));
		params.add(new BlogNameValuePair("oauth_version", "2.a"));
		params.add(new BlogNameValuePair("scope", "all"));
		params.add(new BlogNameValuePair("format", "json"));
		if(path != null)
		{
			// Only picture posts have CR and LF removed from the content; text posts keep their
			// line breaks.
			msg = msg.replace("\r", "").replace("\n", "");
			params.add(new BlogNameValuePair("content", msg));
		}
		else
		{
			params.add(new BlogNameValuePair("content", msg));
		}
		// Location is sent only when both coordinates are given, x as longitude and y as latitude.
		if(x != null && y != null)
		{
			params.add(new BlogNameValuePair("longitude", x.toString()));
			params.add(new BlogNameValuePair("latitude", y.toString()));
		}
		
		ArrayList<NetCore.FormData> formDatas = null;
		if(path != null)
		{
			formDatas = new ArrayList<NetCore.FormData>();
			NetCore.FormData tempData;
			tempData = new NetCore.FormData();
			tempData.m_name = "pic";
			// The picture goes as multipart part "pic"; m_data carries the path, and the file name
			// comes from GetSubFileName.
			tempData.m_filename = NetCore.GetSubFileName(path);
			tempData.m_data = path;
			formDatas.add(tempData);
		}
		
		NetCore.NetMsg ret = m_net.HttpPost(url, params, formDatas);
		String s = ret.m_msg;
		if(s != null && !s.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(s);
				JSONObject jobj = (JSONObject) jsonParser.nextValue();
				if(jobj.has("msg"))
				{
					// A reply with msg "ok" returns the whole raw body as the success value.
					if(jobj.getString("msg").equals("ok")) return s;
					LAST_ERROR = GetBlogState(jobj.getInt("ret"), jobj.getInt("errcode")); 
					// A non-ok reply whose pair still maps to 12289 (e.g. ret 4, errcode 12)
					// returns the body; any other mapping returns null with LAST_ERROR set.
					if(LAST_ERROR != 12289) s = null;
					return s;
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		LAST_ERROR = 16386;
		
		return null;
	}
	
	/**
	 * Pairs not listed fall to 16386; e.g. ret 3 with errcode 36 gives 20488, and ret 1 with
	 * errcode 3 gives 16386.
	 */
	protected int GetBlogState(int ret, int errcode)
	{
		int state = 12289;
		
		if(ret == 1 && errcode == 2) state = 20484;
		else if(ret == 1 && errcode == 9) state = 20482;
		else if(ret == 1 && errcode == 10) state = 20481;
		else if(ret == 4 && errcode == 4) state = 20485;
		else if(ret == 4 && errcode == 9) state = 20486;
		else if(ret == 4 && errcode == 10) state = 20487;
		else if(ret == 4 && (errcode == 13 || errcode == 67)) state = 20489;
		else if(ret == 4 && errcode == 12) state = 12289;
		else if(ret == 3 && (errcode == 34 || errcode == 36 || errcode == 37 || errcode == 38 || errcode == 40)) state = 20488;
		else if(ret == 0 && errcode == 0) state = 12289;
		else state = 16386;
		
		return state;
	}
	
	protected String GetMyIP()
	{
		String ip = GetLocalIpAddress();
		if(ip == null || ip.equals("") || ip.startsWith("127") || ip.startsWith("192") || ip.startsWith("255")) ip = "8.8.8.8";
		return ip;
	}
	
	public static String GetLocalIpAddress()
	{
		try
		{
			// Returns the first non-loopback address found in enumeration order, which may be an
			// IPv6 string; null when there is none or when enumeration throws.
			for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
			{
				NetworkInterface intf = en.nextElement();
				for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if(!inetAddress.isLoopbackAddress())
					{
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public IdolInfos GetIdolList(int startIndex, int count)
	{
		String url = "https://open.t.qq.com/api/friends/idollist?format=json&oauth_consumer_key=" + CONSUMER_KEY + "&access_token=" + GetAccessToken() + "&openid=" + GetUID() + "&clientip=127.0.0.1&oauth_version=2.a&scope=all&reqnum=" + count + "&startindex=" + startIndex;
		NetCore.NetMsg ret = m_net.HttpGet(url);
		String s = ret.m_msg;
		if(s != null && !s.equals(""))
		{
			try
			{
				JSONTokener jsonParser = new JSONTokener(s);
				JSONObject jobj = (JSONObject) jsonParser.nextValue();
				if(jobj.has("data"))
				{
					jobj = jobj.getJSONObject("data");
				
					IdolInfos idolInfos = new IdolInfos();
					// The total adds the page size later; e.g. startIndex 20 with 5 entries gives
					// 26 when hasnext is 0 and 25 otherwise.
					if(jobj.getInt("hasnext") == 0) idolInfos.m_total = startIndex + 1;
					else idolInfos.m_total = startIndex;
					idolInfos.m_currentIndex = startIndex;
					idolInfos.m_infos = new ArrayList<UserInfo>();
					
					JSONArray infos = jobj.getJSONArray("info");
					int len = infos.length();
					for(int i = 0; i < len; i++)
					{
						UserInfo info = null;
						
						// jobj is reused for each entry because the outer data object is no longer
						// needed once the info array is read.
						jobj = infos.getJSONObject(i);
						
						info = new UserInfo();
						info.m_blogType = m_blogType;
						
						info.m_headUrl = jobj.getString("head");
						if(info.m_headUrl != null && !info.m_headUrl.equals("")) info.m_headUrl = info.m_headUrl + "/100";
						info.m_id = jobj.getString("openid");
						info.m_name = jobj.getString("name");
						info.m_nickname = jobj.getString("nick");
						
						idolInfos.m_infos.add(info);
					}
					idolInfos.m_total += idolInfos.m_infos.size();
					return idolInfos;
				}
				else
				{
					LAST_ERROR = GetBlogState(jobj.getInt("ret"), jobj.getInt("errcode")); 
					return null;
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		LAST_ERROR = 16386;
		
		return null;
	}
}
