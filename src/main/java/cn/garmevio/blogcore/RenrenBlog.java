/*
 * Talks to the Renren REST endpoint for one signed-in account. It builds the implicit-grant
 * authorize URL and takes the access token from the callback fragment. It then makes signed POST
 * calls for the user ID, the profile, a photo upload, a share and the friend list. Every call
 * builds its parameters twice: once in a map that getSignature turns into the sig value, and once
 * as the ordered list that is actually posted, so a parameter added to one must be added to the
 * other. GetUID caches the user ID in m_uid, and GetUserInfo and SendShare depend on it. Service
 * error codes pass through GetBlogState into LAST_ERROR, and paths that end without a usable reply
 * leave 16386 there.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.os.Bundle;

import cn.garmevio.tianutils.NetCore;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RenrenBlog extends BaseBlog {
	protected static final String CONSUMER_KEY = BlogConfig.RENREN_CONSUMER_KEY;
	protected static final String CONSUMER_SECRET = BlogConfig.RENREN_CONSUMER_SECRET;
	protected static final String CALLBACK_URL = BlogConfig.RENREN_CALLBACK_URL;
	
	/**
	 * Cached user ID, filled by SetUID or lazily by GetUID from users.getLoggedInUser, and sent as
	 * uid or user_id by later calls.
	 */
	protected String m_uid;
	
	public RenrenBlog(Context context) {
		super(context);
		// Type code copied into every UserInfo this class builds.
		m_blogType = 8;
	}
	
	public void SetUID(String uid)
	{
		m_uid = uid;
	}
	
	/**
	 * Returns the cached ID without a request when one is set. Otherwise it asks the service for
	 * the logged-in user, stores the Decode'd uid and returns it. Without a token or a usable
	 * reply it returns null, with LAST_ERROR taken from the reply's error_code or set to 16386.
	 */
	public String GetUID()
	{
		String out = null;
		
		if(m_uid == null || m_uid.equals("")) //未设置过用户ID，就自己去取得
		{
			String token = GetAccessToken();
			
			if(token != null && ! token.equals(""))
			{
				String url = "https://api.renren.com/restserver.do";
				
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("access_token", token);
				paramsMap.put("format", "JSON");//返回JSON信息
				paramsMap.put("method", "users.getLoggedInUser");//获取用户ID
				paramsMap.put("v", "1.0");//API版本号
				
				// The signature is computed over the map's raw values, while the list below posts
				// the Encode'd token and sig, so both must name the same five keys.
				String sig = getSignature(paramsMap, CONSUMER_SECRET);
				
				if(sig != null && ! sig.equals(""))
				{
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BlogNameValuePair("method", "users.getLoggedInUser"));
					params.add(new BlogNameValuePair("v", "1.0"));
					params.add(new BlogNameValuePair("access_token", Encode(token)));
					params.add(new BlogNameValuePair("format", "JSON"));
					params.add(new BlogNameValuePair("sig", Encode(sig)));
					
					NetCore.NetMsg netMsg = m_net.HttpPost(url, params, null);
					
					String result = netMsg.m_msg;
					if(result != null && ! result.equals(""))
					{
						try {
							JSONObject json = (JSONObject)new JSONTokener(result).nextValue();
							
							if(json.has("uid"))//判断请求是否成功，成功就有uid字段,否则有error_code字段
							{
								SetUID(Decode(json.getString("uid")));
								return m_uid;
							}
							else if(json.has("error_code"))//请求失败
							{
								LAST_ERROR = GetBlogState(json.getInt("error_code"));
								return out;
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

				}
			}
			
			// Reached on a missing token, an empty signature, an empty or unparsable reply, or a
			// reply with neither uid nor error_code.
			LAST_ERROR = 16386;
		}
		else
		{
			out = m_uid;
		}
		
		return out;
	}
	
	/**
	 * Uses the implicit grant (response_type=token), so the token comes back in the redirect's
	 * fragment, which DecodeUrl splits on '#'. client_id is Encode'd but the redirect URI is
	 * appended as is.
	 */
	@Override
	public String GetAuthorizeUrl() 
	{
		return "https://graph.renren.com/oauth/authorize?" +
				"client_id=" + Encode(CONSUMER_KEY) +
				"&redirect_uri=" + CALLBACK_URL +
				"&response_type=token" +
				"&scope=publish_share,photo_upload";
	}

	/**
	 * Stores token and expiry from the parsed fragment and returns true only when a non-empty
	 * token arrived. An empty token is reset to null so later checks treat it as absent, while the
	 * expiry is stored either way.
	 */
	@Override
	public boolean SetCallbackParams(Bundle params) {
		if(params != null)
		{
			SetAccessToken(params.getString("access_token"));
			SetExpiresIn(params.getString("expires_in"));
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
	 * Only a URL starting with CALLBACK_URL and containing '#' yields a Bundle; anything else
	 * gives null. The text between the first and second '#' goes to DecodeParams, e.g.
	 * CALLBACK_URL + "#access_token=x&expires_in=y" passes "access_token=x&expires_in=y".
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
	 * Each entry becomes key=value, the strings are sorted and joined with no separator, the
	 * secret is appended, and the result is MD5-hashed into lowercase hex. For {v=1.0,
	 * format=JSON} the hashed text is "format=JSONv=1.0" followed by the secret. Returns null if
	 * MD5 is unavailable.
	 */
	public String getSignature(Map<String, String> paramMap, String secretKey) {
		String out = null;
		
	    List<String> paramList = new ArrayList<String>(paramMap.size());
	    Iterator<Entry<String, String>> it = paramMap.entrySet().iterator();
	    while (it.hasNext()) {
	        Entry<String, String> entry = it.next();
	        paramList.add(entry.getKey() + "=" + entry.getValue());
	    }
	    // Sorting makes the signature independent of HashMap iteration order.
	    Collections.sort(paramList);

	    StringBuffer sig = new StringBuffer();
	    for (String param : paramList) {
	        sig.append(param);
	    }
	    sig.append(secretKey);
	    
	    try {
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        StringBuffer sb = new StringBuffer();
	        try {
	            // Each byte is written as two hex digits, high nibble first, so 0x0A becomes "0a"
	            // rather than "a" and the result is always 32 characters.
	            for (byte b : md.digest(sig.toString().getBytes("UTF-8"))) {
	                sb.append(Integer.toHexString((b & 0xF0) >>> 4));
	                sb.append(Integer.toHexString(b & 0x0F));
	            }
	        } catch (Throwable e) {
	            for (byte b : md.digest(sig.toString().getBytes())) {
	                sb.append(Integer.toHexString((b & 0xF0) >>> 4));
	                sb.append(Integer.toHexString(b & 0x0F));
	            }
	        }
	        out = sb.toString();
	    } catch (Throwable e) {
	        e.printStackTrace();
	    }
	    
	    return out;
	}

	/**
	 * Fetches the profile for GetUID(), which may itself make a request first. On success it maps
	 * uid, name, network_name and headurl into a UserInfo. A missing field throws inside the try,
	 * so the method ends with null and 16386.
	 */
	@Override
	public UserInfo GetUserInfo() {
		
		String url = "https://api.renren.com/restserver.do";
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("access_token", GetAccessToken());
		paramsMap.put("format", "JSON");//返回JSON信息
		paramsMap.put("method", "users.getProfileInfo");//获取用户资料
		// GetUID is called for both the map and the list; after its first success, the second call
		// reads the cache.
		paramsMap.put("uid", GetUID());//用户ID
		paramsMap.put("v", "1.0");//API版本号
		
		String sig = getSignature(paramsMap, CONSUMER_SECRET);
		if(sig != null && ! sig.equals(""))
		{
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BlogNameValuePair("method", "users.getProfileInfo"));
			params.add(new BlogNameValuePair("v", "1.0"));
			params.add(new BlogNameValuePair("access_token", Encode(GetAccessToken())));
			params.add(new BlogNameValuePair("format", "JSON"));
			params.add(new BlogNameValuePair("uid", Encode(GetUID())));
			params.add(new BlogNameValuePair("sig", Encode(sig)));
			
			NetCore.NetMsg netMsg = m_net.HttpPost(url, params, null);
			String result = netMsg.m_msg;
			
			if(result != null && ! result.equals(""))
			{
				try {
					System.out.println(result);
					JSONObject json = (JSONObject)new JSONTokener(result).nextValue();
					
					if(json.has("error_code"))//请求未成功
					{
						LAST_ERROR = GetBlogState(json.getInt("error_code"));
						return null;
					}
					else
					{
						UserInfo info = new UserInfo();
						
						info.m_id = json.getString("uid");
						info.m_name = json.getString("name");
						info.m_nickname = json.getString("network_name");
						info.m_headUrl = json.getString("headurl");
						info.m_blogType = m_blogType;
						
						return info;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
		LAST_ERROR = 16386;
		return null;
	}
	
	/**
	 * Posts only when msgPic is non-empty, uploading the picture through photos.upload with msg as
	 * its caption. It returns the raw JSON reply, or null with LAST_ERROR set. Text-only messages
	 * are not sent and return null with 16386, and longitude and latitude are ignored.
	 */
	@Override
	public String SendMsg(String msg, String msgPic, Float longitude, Float latitude) {
		
		if(msgPic != null && ! msgPic.equals(""))
		{
			// A null caption becomes "test", and line breaks are removed, e.g. "a\r\nb" becomes
			// "ab". The same stripped text is both signed and posted.
			if(msg == null) msg = "test";
			msg = msg.replace("\r", "").replace("\n", "");
			
			String url = "https://api.renren.com/restserver.do";
			
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("method", "photos.upload");//上传相片
			paramsMap.put("v", "1.0");//API版本号
			paramsMap.put("access_token", GetAccessToken());
			paramsMap.put("format", "JSON");//返回JSON信息
			paramsMap.put("caption", msg);
			
			String sig = getSignature(paramsMap, CONSUMER_SECRET);
			if(sig != null && ! sig.equals(""))
			{
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				
				params.add(new BlogNameValuePair("method", "photos.upload"));
				params.add(new BlogNameValuePair("v", "1.0"));
				params.add(new BlogNameValuePair("access_token", GetAccessToken()));
				params.add(new BlogNameValuePair("format", "JSON"));
				params.add(new BlogNameValuePair("caption", msg));
				params.add(new BlogNameValuePair("sig", Encode(sig)));
				
				// The picture goes out as multipart field upload: m_data gets the path string
				// itself, and the filename is taken from it by NetCore.GetSubFileName.
				ArrayList<NetCore.FormData> datas = new ArrayList<NetCore.FormData>();
				NetCore.FormData tempData = new NetCore.FormData();
				tempData.m_name = "upload";
				tempData.m_filename = NetCore.GetSubFileName(msgPic);
				tempData.m_data = msgPic;
				datas.add(tempData);
				
				NetCore.NetMsg netMsg = m_net.HttpPost(url, params, datas);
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
						
						// Returns the reply text on success, or null after an error_code. A reply
						// that is not a JSON object throws and falls through to 16386.
						return out;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		LAST_ERROR = 16386;
		return null;
	}
	
	/**
	 * Shares the resource resID of type resType with msg as the comment; an empty resID returns
	 * null with 16386. The map keeps raw values for signing, while the posted list encodes the
	 * token, comment and sig but sends ugc_id and user_id as they are.
	 */
	public String SendShare(String msg, int resType, String resID)
	{
		if(resID != null && ! resID.equals(""))
		{
			if(msg == null) msg = "test";
			String url = "https://api.renren.com/restserver.do";
			
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("method", "share.share");//上传分享
			paramsMap.put("v", "1.0");//API版本号
			// resType is sent as its decimal text, e.g. 2 becomes "2".
			paramsMap.put("type", resType + "");
			paramsMap.put("access_token", GetAccessToken());
			paramsMap.put("format", "JSON");//返回JSON信息
			paramsMap.put("ugc_id", resID);
			paramsMap.put("user_id", GetUID());
			paramsMap.put("comment", msg);
			
			String sig = getSignature(paramsMap, CONSUMER_SECRET);
			if(sig != null && ! sig.equals(""))
			{
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				
				params.add(new BlogNameValuePair("method", "share.share"));
				params.add(new BlogNameValuePair("v", "1.0"));
				params.add(new BlogNameValuePair("type", resType + ""));
				params.add(new BlogNameValuePair("access_token", Encode(GetAccessToken())));
				params.add(new BlogNameValuePair("format", "JSON"));
				params.add(new BlogNameValuePair("ugc_id", resID));
				params.add(new BlogNameValuePair("user_id", GetUID()));
				params.add(new BlogNameValuePair("comment", Encode(msg)));
				params.add(new BlogNameValuePair("sig", Encode(sig)));
				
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
		}
		
		LAST_ERROR = 16386;
		return null;
	}
	
	/**
	 * Converts offset and size into the service's page and count. size must be nonzero: offset %
	 * size throws ArithmeticException before the try block.
	 */
	@Override
	public IdolInfos GetIdolList(int offset, int size) 
	{
		String url = "https://api.renren.com/restserver.do";
		
		int count = 0;
		int page = 0;
		
		if(offset % size == 0)//offset正好落在页边界上
		{
			// E.g. offset 40 and size 20 give page 3 with count 20.
			page = (offset/size) + 1;
			count = size;
		}
		else
		{
			// For off-boundary offsets up to 500, the page size becomes offset itself and page 2
			// is requested, e.g. offset 30 asks for page 2 of 30-item pages. Beyond 500, count is
			// 500 and offset is rounded down to its 500-block, e.g. 1234 gives page 3 with offset
			// reset to 1000.
			if(offset <= 500)
			{
				page = 2;
				count = offset;
			}
			else
			{
				page = (offset/500) + 1;
				// offset is rewritten so that m_currentIndex reports the start of the block
				// actually requested.
				offset = (page - 1) * 500;
				count = 500;
			}
		}
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		
		paramsMap.put("method", "friends.getFriends");//获取好友列表
		paramsMap.put("v", "1.0");//API版本号
		paramsMap.put("access_token", GetAccessToken());
		paramsMap.put("format", "JSON");//返回JSON信息
		paramsMap.put("page", page + "");//获取第page页的资料
		paramsMap.put("count", count + "");//每页数量
		
		String sig = getSignature(paramsMap, CONSUMER_SECRET);
		if(sig != null && ! sig.equals(""))
		{
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BlogNameValuePair("method", "friends.getFriends"));
			params.add(new BlogNameValuePair("v", "1.0"));
			params.add(new BlogNameValuePair("access_token", Encode(GetAccessToken())));
			params.add(new BlogNameValuePair("format", "JSON"));
			params.add(new BlogNameValuePair("page", page + ""));
			params.add(new BlogNameValuePair("count", count + ""));
			params.add(new BlogNameValuePair("sig", Encode(sig)));
			
			NetCore.NetMsg netMsg = m_net.HttpPost(url, params, null);
			String result = netMsg.m_msg;
			
			if(result != null && ! result.equals(""))
			{
				try {
					System.out.println(result);
					// The reply is parsed as a generic value because success is a JSON array and
					// failure an object with error_code; any other shape falls through to 16386.
					Object o = new JSONTokener(result).nextValue();
					
					if(o instanceof JSONObject && ((JSONObject)o).has("error_code"))//错误信息
					{
						LAST_ERROR = GetBlogState(((JSONObject)o).getInt("error_code"));
						return null;
					}
					else if(o instanceof JSONArray)
					{
						IdolInfos out = new IdolInfos();
						out.m_currentIndex = offset;
						// Set to -1 because this reply carries no total count.
						out.m_total = -1;
						out.m_infos = new ArrayList<UserInfo>();
						
						JSONArray temp = (JSONArray)o;
						
						int len = temp.length();
						
						for(int i = 0; i < len; i++)
						{
							JSONObject json = temp.getJSONObject(i);
							UserInfo user = new UserInfo();
							
							user.m_blogType = m_blogType;
							user.m_headUrl = json.getString("headurl");
							user.m_id =  json.getString("id");
							user.m_name = json.getString("name");
							// No separate nickname field is read, so the name is reused.
							user.m_nickname = user.m_name;
							
							out.m_infos.add(user);
						}
						
						return out;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
		LAST_ERROR = 16386;
		return null;
	}

	/**
	 * Maps the service's numeric error codes to this library's state codes. Any code not listed
	 * yields 16386, the same value the request methods set on transport or parse failures.
	 */
	protected int GetBlogState(int originState) 
	{
		int out = 16386;
		
		switch(originState)
		{
		case 107: //ACCESS_TOKEN 过期
			out = 20483;
			break;
		case 2000: //接口调用过于频繁
		case 2001:
		case 2002:
			out = 20488;
			break;
		case 4: //应用没有权限访问
		case 10400: //Access Token已经过期
		case 10702: //您的帐号由于存在安全问题，已被冻结
		case 10901: //请绑定手机
		case 20308: //您的被隐藏用户不允许评论
			out = 20487;
			break;
		case 10401: //激活信息非法
		case 10602: //用户未激活或者已经冻结
		case 10607: //access token非法
			out = 20484;
			break;
		case 10402: //邮箱密码错误
		case 10510: //app_id错误
		case 20000: //发布的信息为空
			out = 20485;
			break;
		}
		
		return out;
	}

}
