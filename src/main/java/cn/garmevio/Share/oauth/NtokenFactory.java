/*
 * Sorts request parameters and signs a base string with HMAC-SHA1. The key is the encoded app
 * secret followed by "&", and the token argument is not used.
 */
package cn.garmevio.Share.oauth;

import cn.garmevio.PageShare.Mbundle;
import cn.garmevio.PageShare.TextUtil;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class NtokenFactory extends ParamsFactory
{
	@Override
	public Mbundle generateSignatureSort(Mbundle paramap)
	{
		Mbundle temp = null;
		// A null or empty bundle yields null rather than an empty bundle.
		if (paramap != null && paramap.size() != 0)
		{
			temp = Mbundle.sortAll(paramap);
		}
		return temp;
	}
	
	@Override
	public String generateSignature(String signatureStr, Token token, String app_secret)
	{
		byte[] byteHMAC = null;
		try
		{
			Mac mac = Mac.getInstance("HmacSHA1");
			//签名密钥直接用app_secret + "&"，不加上 tokenSecrect。
			String oauthSignature = encode(app_secret) + "&";
			SecretKeySpec spec = new SecretKeySpec(oauthSignature.getBytes(), "HmacSHA1");
			mac.init(spec);
			// Any exception is swallowed, leaving byteHMAC null when it is handed to base64Encode.
			byteHMAC = mac.doFinal(signatureStr.getBytes());
		}
		catch (Exception e)
		{
		}
		return String.valueOf(TextUtil.base64Encode(byteHMAC));
	}
}
