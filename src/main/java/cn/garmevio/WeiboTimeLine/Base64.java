/*
 * Passes base64 encoding through to TextUtil.base64Encode unchanged.
 */
package cn.garmevio.WeiboTimeLine;

import cn.garmevio.PageShare.TextUtil;

public class Base64
{
	public static String encode(byte[] data)
	{
		return TextUtil.base64Encode(data);
	}
}
