/*
 * Turns raw server and OAuth responses into a JSONObject, a Bundle or a list of Album objects.
 * parseJson strips JSONP-style padding. The two query-string parsers split key=value pairs on '&'.
 * parseFacebookAlbumList reuses parseCallBackResult to pull an album id out of each album link.
 * JSON errors propagate to the caller as JSONException.
 */
package cn.garmevio.PageShare;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseResone {

	/**
	 * 解析网络请求返回的JSON数据
	 * @param response 回返的结果字串
	 * @return 回返数据结果的JSON对象
	 * @throws JSONException 异常
	 */
	public static JSONObject parseJson(String response) throws JSONException {
		
		JSONObject json = new JSONObject();
		
		// A response such as cb({"a":1}); is unwrapped to {"a":1}. The regex needs a
		// lowercase-letter name and no ')' inside the parentheses; otherwise the text stays as it
		// is and new JSONObject throws.
		if (response.endsWith(");")) {
			String tempString = response.replaceAll("([a-z]*)\\(([^\\)]*)\\);", "$2").trim();
			json = new JSONObject(tempString);
		} else {
			json = new JSONObject(response);
		}
		
		return json;
	}
	
	/**
	 * 解析OAuth返回的URL参数
	 * @param response OAuth返回的URL字串
	 * @return 包含URL参数的Bundle
	 */
	public static Bundle parseOAuthResult(String response) {
		Bundle params = new Bundle();
		String[] array, data;
		
		// Returns null in this case, whereas parseCallBackResult returns an empty Bundle for the
		// same input.
		if (TextUtil.isEmpty(response) || response.indexOf("=") == -1) {
			return  null;
		}
		
		array = response.split("&");
		
		for (String item: array) {
			data = item.split("=");
			// Only pieces with exactly one '=' are kept, and values are stored undecoded:
			// "a=1&b&c=x=y" yields only a=1.
			if (data.length == 2) {
				params.putString(data[0], data[1]);
			}
		}
		
		return params;
	}
	
	/**
	 * 解析专辑列表
	 * @param response JSON数据串
	 * @return 包含相册对象的列表
	 * @throws JSONException
	 */
	public static ArrayList<Album> parseAlbumList(String response) throws JSONException {
		
		// Every element must have albumid, name, picnum and priv, or getString throws and the
		// whole parse fails.
		JSONArray aArray = new JSONObject(response).getJSONArray("album");
		ArrayList<Album> albumArray = new ArrayList<Album>();
		for (int i = 0; i < aArray.length(); i++) {
			
			JSONObject curItem = aArray.getJSONObject(i);
			Album curAlbum = new Album();
			curAlbum.setAlbumid(curItem.getString("albumid"));
			curAlbum.setName(curItem.getString("name"));
			curAlbum.setPicnum(curItem.getString("picnum"));
			curAlbum.setType(curItem.getString("priv"));
			albumArray.add(curAlbum);
		}
		return albumArray;
	}
	
	public static ArrayList<Album> parseFacebookAlbumList(String response) throws JSONException {
		
		JSONArray aArray = new JSONObject(response).getJSONArray("data");
		ArrayList<Album> albumArray = new ArrayList<Album>();
		
		for (int i = 0; i < aArray.length(); i++) {
			
			JSONObject curItem = aArray.getJSONObject(i);
			// Entries without a link are skipped. For a link ending in album.php?aid=5&id=7, 5
			// becomes the album id; Bundle.getString gives null when aid is absent.
			if (curItem.has("link")) {
				Album curAlbum = new Album();
				curAlbum.setAlbumid(ParseResone.parseCallBackResult(curItem.getString("link"), "http://www.facebook.com/album.php").getString("aid"));
				curAlbum.setName(curItem.getString("name"));
				curAlbum.setType(curItem.getString("type"));
				albumArray.add(curAlbum);
			}
		}
		return albumArray;
	}
	
	
	/**
	 * 解析授权结果的参数
	 * @param url 支持回调地址的路径
	 * @param mCallback 回调地址
	 * @return 包含参数的Bundle
	 */
	public static  Bundle parseCallBackResult(String url, String mCallback) {
		
		Bundle bundle = new Bundle();
		
		String[] array;
		String tmp = url;
		
		// In the fragment form, with callback "cb", "cb#token=t&x=1" is read from after the '#'.
		// Any other URL is read from after its first '?'; with no '?', indexOf gives -1, so the
		// whole URL is parsed.
		if (tmp.startsWith(mCallback + "?#") 
				|| tmp.startsWith(mCallback + "#")) {
			tmp = tmp.substring(tmp.indexOf('#') + 1);
		} else {
			tmp = tmp.substring(tmp.indexOf('?') + 1);
		}
		
		if (TextUtil.isEmpty(tmp) 
				|| tmp.indexOf("=") == -1) {
			return bundle;
		}	
		array = tmp.split("&");
		for (String item: array) {
			String[] data = item.split("=");
			if (data.length == 2) {
				bundle.putString(data[0], data[1]);
			}
		}
		return bundle;
	}
}
