/*
 * Returns the raw 20-byte HMAC-SHA1 of data under key, both taken as UTF-8 bytes, without any
 * encoding.
 */
package cn.garmevio.WeiboTimeLine;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMAC_SHA1
{
	public static byte[] HmacSHA1Encrypt(String data, String key) throws Exception
	{
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
		return mac.doFinal(data.getBytes("UTF-8"));
	}
}
