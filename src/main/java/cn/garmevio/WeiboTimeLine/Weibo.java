/*
 * Builds request URLs for a web API, either OAuth 1.0 signed or as a plain query string. The
 * seven-argument overload stores the consumer key, timestamp, nonce and signature in the public
 * fields, merges the fixed OAuth parameters with the caller's, sorts them, and builds the
 * signature base string from method, encoded URL and encoded parameter string. It signs that
 * string with HMAC_SHA1 and appends the Base64 signature to the query. The two-argument overloads
 * only join URL-encoded name=value pairs. Every overload returns an empty string if anything
 * throws.
 */
package cn.garmevio.WeiboTimeLine;

import cn.garmevio.PageShare.Mbundle;
import cn.garmevio.PageShare.TextUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Weibo
{

	public String accessToken;
	public String accessSecret;
	public String oauth_token;
	public String oauth_nonce;
	public String oauth_timestamp;
	public String oauth_consumer_key;
	public String oauth_signature_method;
	public String oauth_signature;
	public String oauth_version;
	
    public static final String SIGNATURE_METHOD = "HMAC-SHA1";
    public static final String VERSION = "1.0";
    private static Weibo mWeiboInstance = null;
    

    /**
     * Creates the shared instance on first call; later callers get the same object, whose oauth
     * fields each signed call overwrites.
     */
    public static Weibo getInstance(){
    	if(mWeiboInstance == null){
    		mWeiboInstance = new Weibo();
    	}
    	return mWeiboInstance;
    }

//	获取请求用的url	
	public String getWeiboFridensUrl(String method, String url, List<Parameter> postParam, String app_key, String app_secret, String oauth_token, String oauth_token_secret)
	{
		String strUrl = "";
		
		try
		{
			oauth_consumer_key = app_key;
            // The nonce is the seconds timestamp plus a random int, so it can be negative; for
            // example, 100 plus -250 gives "-150".
            long timestamp = System.currentTimeMillis() / 1000;
			oauth_timestamp = String.valueOf(timestamp);
			long nonce = timestamp + new Random().nextInt();
			oauth_nonce =  String.valueOf(nonce);
			
			
			List<Parameter> mBaseParams = new ArrayList<Parameter>(); 
			mBaseParams.add(new Parameter("oauth_consumer_key", oauth_consumer_key));
			mBaseParams.add(new Parameter("oauth_nonce", oauth_nonce));
			mBaseParams.add(new Parameter("oauth_signature_method", SIGNATURE_METHOD));
			mBaseParams.add(new Parameter("oauth_timestamp", oauth_timestamp));
			mBaseParams.add(new Parameter("oauth_version", VERSION));
			// The parameter oauth_token shadows the field of that name, so the field is not set
			// here; without a token the app key is sent as "source" instead.
			if(oauth_token != null) {
				mBaseParams.add(new Parameter("oauth_token", oauth_token));
			}
            else {
				mBaseParams.add(new Parameter("source", app_key));
			}
			
			// A null postParam throws here, and the catch turns that into an empty result.
			for(int i = 0;i < postParam.size(); ++i){
				mBaseParams.add(postParam.get(i));
			}
			
			StringBuilder baseStringBuilder = new StringBuilder();
			baseStringBuilder.append(method);
			baseStringBuilder.append("&");
			baseStringBuilder.append(URLEncoder.encode(url, "UTF-8"));
			
			baseStringBuilder.append("&");
			StringBuilder baseStringB = new StringBuilder();
			// Sorting by Parameter's own ordering makes the base string and query independent of
			// the order the caller supplied.
			Collections.sort(mBaseParams);
			for(Parameter param : mBaseParams)
			{
				String name = param.getName();
                // URLEncoder form-encodes, so its output is adjusted to percent-encoding: "a b*~"
                // becomes "a+b*%7E" and then "a%20b%2A~"; names are not encoded.
                String value = URLEncoder.encode(param.getValue(), "UTF-8")
                		.replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
                
                baseStringB.append(name);
                baseStringB.append("=");
                baseStringB.append(value);
                baseStringB.append("&");
			}
			// Drops the trailing "&"; the list always holds at least six entries, so there is one
			// to drop.
			baseStringB.deleteCharAt(baseStringB.length() - 1);
			String baseUrlString = baseStringB.toString();
			// The whole parameter string is encoded a second time, turning "=" into "%3D", "&"
			// into "%26" and "%20" into "%2520".
			baseStringBuilder.append(URLEncoder.encode(baseUrlString, "UTF-8").replace("%7E", "~"));
			
			String baseString = baseStringBuilder.toString();
			
			// HMAC key: encoded app secret and token secret joined by '&'
			String oauthKey;
			// Without a token secret the key is the encoded app secret followed by a bare "&".
			if (TextUtil.isEmpty(oauth_token_secret)) {
				oauthKey = URLEncoder.encode(app_secret, "UTF-8") + "&";
			} else {
				oauthKey = URLEncoder.encode(app_secret, "UTF-8") + "&"
						+ URLEncoder.encode(oauth_token_secret, "UTF-8");
			}
			
			byte[] encryptBytes = HMAC_SHA1.HmacSHA1Encrypt(baseString, oauthKey);
			oauth_signature = Base64.encode(encryptBytes);
			
			// The query reuses the once-encoded parameter string, so it carries exactly the values
			// that were signed.
			strUrl = url + "?" + baseUrlString + "&oauth_signature=" + URLEncoder.encode(oauth_signature, "UTF-8") ;
			
		}catch(Exception e)
		{
		}
		
		
		return strUrl;
		
		
	}
	
	
	
	
	
//	获取请求用的url	
	public String getWeiboFridensUrl(String url, List<Parameter> pocoPostParam)
	{
		String strUrl = "";
		
		try
		{
			
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append(url);			
			urlBuilder.append("?");
			
			
			for(Parameter param : pocoPostParam)
			{
				String name = param.getName();
                String value = URLEncoder.encode(param.getValue(), "UTF-8");
                urlBuilder.append(name);
                urlBuilder.append("=");
                urlBuilder.append(value);
                urlBuilder.append("&");
			}
			// With an empty list this removes the "?" itself, so the result is just the URL.
			urlBuilder.deleteCharAt(urlBuilder.length() - 1);
			strUrl = urlBuilder.toString();
		}catch(Exception e)
		{
		}
		
		
		return strUrl;
		
		
	}

	public String getWeiboFridensUrl(String url, Mbundle postParam)
	{
		String strUrl = "";
		
		try
		{
			
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append(url);			
			urlBuilder.append("?");
			
			for(int mi = 0; mi<postParam.size(); mi++)
			{
				String name = postParam.getKey(mi);
				String value = URLEncoder.encode(postParam.getValue(mi), "UTF-8");
                urlBuilder.append(name);
                urlBuilder.append("=");
                urlBuilder.append(value);
                urlBuilder.append("&");
                
			}
			urlBuilder.deleteCharAt(urlBuilder.length() - 1);
			
			strUrl = urlBuilder.toString();
		}catch(Exception e)
		{
		}
		
		
		return strUrl;
		
		
	}
	
}
