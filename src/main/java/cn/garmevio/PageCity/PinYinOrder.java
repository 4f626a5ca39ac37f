package cn.garmevio.PageCity;

import android.os.Build;

import java.util.ArrayList;

public class PinYinOrder
{
	/**
	 * Returns lowercase pinyin. Text that does not start with a–z is prefixed with "#", so "123"
	 * becomes "#123", and blank input gives "#".
	 */
	public static String getPinYin(String inputString) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		float osver = 0;
		try
		{
			// Reads the OS version from the first three characters of the release string, such as
			// 4.4 from "4.4.2". A shorter or non-numeric string leaves osver at 0, and the SDK
			// level then decides the converter.
			osver = Float.parseFloat(Build.VERSION.RELEASE.substring(0, 3));
		} catch (Exception e)
		{
			
		}
		if (osver >= 4.0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			tokens = HanziToPinyin4.getInstance().get(inputString);
		}else{
			tokens = HanziToPinyin.getInstance().get(inputString);
		}
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (Token token : tokens) {
				// 2: 拼音类型
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		String strPinYin = sb.toString().toLowerCase();
		if (strPinYin != null && strPinYin.trim().length() > 0) {
			String firstChar = strPinYin.substring(0,1);
			if (firstChar.charAt(0) > 'z' || firstChar.charAt(0) < 'a') 
			{
				strPinYin = "#" + strPinYin;
			}
		}
		else 
		{
			strPinYin = "#";
		}
		return strPinYin;
	}
}
