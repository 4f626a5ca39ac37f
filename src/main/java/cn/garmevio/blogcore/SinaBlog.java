/*
 * Talks to the Weibo v2 API for one account. It builds the implicit-grant authorize URL and reads
 * token, expiry and uid from the callback fragment. It then fetches the profile and followed-user
 * list with GET, and posts statuses and follows with POST. No request is signed: the consumer key
 * goes as source and the token as access_token on each call. m_uid is set only by
 * SetCallbackParams or SetUID, so GetUserInfo and GetIdolList need one of those first. Service
 * error codes pass through GetBlogState into LAST_ERROR.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;

import cn.garmevio.tianutils.NetCore;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SinaBlog extends BaseBlog{
	protected static final String CONSUMER_KEY = BlogConfig.SINA_CONSUMER_KEY;
	protected static final String CONSUMER_SECRET = BlogConfig.SINA_CONSUMER_SECRET;
	protected static final String CALLBACK_URL = BlogConfig.SINA_CALLBACK_URL;
	
	/**
	 * Set only from the callback's uid or SetUID; GetUID never fetches it.
	 */
	protected String m_uid;
	
	public SinaBlog(Context context) {
		super(context);
		m_blogType = 1;
	}
	
	public void SetUID(String uid)
	{
		m_uid = uid;
	}
	
	public String GetUID()
	{
		return m_uid;
	}

	@Override
	public String GetAuthorizeUrl() {
		return "https://api.weibo.com/oauth2/authorize?" +
				"client_id=" + Encode(CONSUMER_KEY) +
				"&redirect_uri=" + CALLBACK_URL +
				"&response_type=token" +
				"&display=mobile";
	}

	/**
	 * Also stores uid, which the Weibo callback carries and the later GET calls need. Returns true
	 * only for a non-empty token.
	 */
	@Override
	public boolean SetCallbackParams(Bundle params) {
		if(params != null)
		{
			SetAccessToken(params.getString("access_token"));
			SetExpiresIn(params.getString("expires_in"));
			SetUID(params.getString("uid"));
			if(m_accessToken == null || m_accessToken.equals(""))
			{
				m_accessToken = null;		
			}
			else
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only URLs starting with CALLBACK_URL and holding a '#' fragment produce a Bundle;
	 * DecodeParams gets the text between the first and second '#'.
	 */
	public static Bundle DecodeUrl(String url)
	{
		Bundle out = null;
		
		if(url != null)
		{
			if(url.startsWith(CALLBACK_URL))
			{
				String[] temp = url.split("#");
				if(temp.length >= 2)
				{
					out = DecodeParams(temp[1]);
				}
			}
		}
		
		return out;
	}

	/**
	 * The query embeds the Encode'd key, token and uid. id, screen_name, name and
	 * profile_image_url are mapped into the UserInfo, and a missing field throws and ends in null
	 * with 16386.
	 */
	@Override
	public UserInfo GetUserInfo() {
		String url = "https://api.weibo.com/2/users/show.json"
				+ "?source=" + Encode(CONSUMER_KEY)
				+ "&access_token=" + Encode(GetAccessToken())
				+ "&uid=" + Encode(GetUID());
		
		NetCore.NetMsg netMsg = m_net.HttpGet(url);
		String result = netMsg.m_msg;
		
		if(result != null && ! result.equals(""))
		{
			try {
				JSONObject json = (JSONObject)new JSONTokener(result).nextValue();
				
				if(json.has("error_code"))//请求未成功
				{
					LAST_ERROR = GetBlogState(json.getInt("error_code"));
					return null;
				}
				else
				{
					UserInfo info = new UserInfo();
					
					info.m_id = json.getString("id");
					info.m_name = json.getString("screen_name");
					info.m_nickname = json.getString("name");
					info.m_headUrl = json.getString("profile_image_url");
					info.m_blogType = m_blogType;
					
					return info;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		LAST_ERROR = 16386;
		return null;
	}

	/**
	 * Uses the plain status endpoint unless msgPic names an existing file, in which case it posts
	 * to the upload host with the file as multipart field pic. Coordinates are attached only when
	 * both are given, as Float.toString text, e.g. 116.4f gives "116.4".
	 */
	@Override
	public String SendMsg(String msg, String msgPic, Float longitude, Float latitude) {
		String url;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		
		if(msg == null) msg = "test";
		
		if(msgPic == null || ! new File(msgPic).exists()) //发表微博
		{
			url = "https://api.weibo.com/2/statuses/update.json";
			// Clearing msgPic for a missing file makes the multipart block below skip, so a bad
			// path posts text only.
			msgPic = null;
		}
		else//发表图片微博
		{
			url = "https://upload.api.weibo.com/2/statuses/upload.json";
		}
		
		params.add(new BlogNameValuePair("source", Encode(CONSUMER_KEY)));
		params.add(new BlogNameValuePair("access_token", Encode(GetAccessToken())));
		params.add(new BlogNameValuePair("status", Encode(msg)));
		
		if(longitude != null && latitude != null)//两个参数都有才挂经纬度
		{
			params.add(new BlogNameValuePair("long", longitude.toString()));
			params.add(new BlogNameValuePair("lat", latitude.toString()));
		}

		ArrayList<NetCore.FormData> datas = null;
		
		if(msgPic != null)
		{
			datas = new ArrayList<NetCore.FormData>();
			
			NetCore.FormData tempData = new NetCore.FormData();
			
			tempData.m_name = "pic";
			tempData.m_filename = NetCore.GetSubFileName(msgPic);
			tempData.m_data = msgPic;
			
			datas.add(tempData);
		}
		
		NetCore.NetMsg netMsg = m_net.HttpPost(url, params, datas);
		String out = netMsg.m_msg;
		
		if(out != null && ! out.equals(""))
		{
			try {
				JSONObject json = (JSONObject)new JSONTokener(out).nextValue();
				if(json.has("error_code"))//请求未成功
				{
					int blogState = GetBlogState(json.getInt("error_code"));
					LAST_ERROR = blogState;
					// Code 20032 maps to 12289, which this method treats as success by returning
					// the reply, while LAST_ERROR still records it.
					if(blogState == 12289) return out;
					return null;
				}
				else
				{					
					return out;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		LAST_ERROR = 16386;
		return null;
	}
	

	
	/**
	 * Any code not listed yields 16386.
	 */
	protected int GetBlogState(int originState)
	{
		int out = 16386;
		
		switch(originState)
		{
		case 20032://微博当前不允许被分享,该返回码视为成功
			out = 12289;
			break;
		case 20005:
			out = 20481;
			break;
		case 20006:
			out = 20482;
			break;
		case 20008:
			out = 20483;
			break;
		case 20012:
		case 20013:
			out = 20484;
			break;
		case 20016:
			out = 20487;
			break;
		case 20015:
		case 20021:
			out = 20485;
			break;
		case 20019://重复的微博内容
			out = 20489;
			break;
		case 20020:
			out = 20486;
			break;
			
			
		case 21314: //验证错误
		case 21315://token过期
		case 21316://无效的token
		case 21317: //无效的token
		case 21332: //token验证错误
			out = 20488;
			break;
		}
		
		return out;
	}

	/**
	 * offset is sent as cursor and size as count unchanged. total_number comes from the reply and
	 * m_currentIndex echoes offset. A missing field in the reply or in any user throws, ending in
	 * null with 16386.
	 */
	@Override
	public IdolInfos GetIdolList(int offset, int size) {
		String url = "https://api.weibo.com/2/friendships/friends.json"
				+ "?source=" + Encode(CONSUMER_KEY)
				+ "&access_token=" + Encode(GetAccessToken())
				+ "&uid=" + Encode(GetUID())
				+ "&count=" + size
				+ "&cursor=" + offset;
		
		NetCore.NetMsg netMsg = m_net.HttpGet(url);
		String result = netMsg.m_msg;
		
		if(result != null && ! result.equals(""))
		{
			try {
				JSONObject json = (JSONObject)new JSONTokener(result).nextValue();
				
				if(json.has("error_code"))//请求未成功
				{
					LAST_ERROR = GetBlogState(json.getInt("error_code"));
					return null;
				}
				else
				{
					IdolInfos out = new IdolInfos();
					out.m_currentIndex = offset;
					out.m_total = json.getInt("total_number");
					out.m_infos = new ArrayList<UserInfo>();
					
					JSONArray temp = json.getJSONArray("users");
					
					int len = temp.length();
					
					for(int i = 0; i < len; i++)
					{
						// json is reused for each element; the outer object is not read after
						// total_number and users.
						json = temp.getJSONObject(i);
						UserInfo user = new UserInfo();
						
						user.m_blogType = m_blogType;
						user.m_headUrl = json.getString("profile_image_url");
						user.m_id =  json.getString("id");
						user.m_name = json.getString("screen_name");
						user.m_nickname = json.getString("name");
						
						out.m_infos.add(user);
					}
					
					return out;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		LAST_ERROR = 16386;
		return null;
	}

	/**
	 * Follows a user by uid, screen name or both; when both are null it returns null with 16386.
	 * Returns the raw reply on success, or null after an error_code.
	 */
	public String AddIdol(String uid, String name) 
	{
		if(uid != null || name != null)
		{
			String url = "https://api.weibo.com/2/friendships/create.json";
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BlogNameValuePair("source", Encode(CONSUMER_KEY)));
			params.add(new BlogNameValuePair("access_token", Encode(GetAccessToken())));
			if(uid != null) params.add(new BlogNameValuePair("uid", Encode(uid)));
			if(name != null) params.add(new BlogNameValuePair("screen_name", Encode(name)));
			
			NetCore.NetMsg netMsg = m_net.HttpPost(url, params, null);
			String out = netMsg.m_msg;
			
			if(out != null && ! out.equals(""))
			{
				try {
					JSONObject json = (JSONObject)new JSONTokener(out).nextValue();
					if(json.has("error_code"))//请求未成功
					{
						LAST_ERROR = GetBlogState(json.getInt("error_code"));
						out = null;
					}
					
					return out;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
		LAST_ERROR = 16386;
		return null;
	}
	
	
}
