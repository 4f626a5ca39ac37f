/*
 * Sorts request parameters and signs a base string with HMAC-SHA1. The key is the encoded app
 * secret, "&", and the encoded token secret. That key is built once per token and then stored on
 * the token.
 */
package cn.garmevio.Share.oauth;

import cn.garmevio.PageShare.Mbundle;
import cn.garmevio.PageShare.TextUtil;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class YtokenFactory extends ParamsFactory
{
	/**
	 * 对参数进行排序。
	 */
	@Override
	public Mbundle generateSignatureSort(Mbundle paramap)
	{
		Mbundle temp = null;
		if (paramap != null && paramap.size() != 0)
		{
			temp = Mbundle.sortAll(paramap);
		}
		return temp;
	}

	/**
	 * 生成签名
	 */
	@Override
	public String generateSignature(String signatureStr, Token token, String app_secret)
	{
		byte[] byteHMAC = null;

		try
		{
			Mac mac = Mac.getInstance("HmacSHA1");

			SecretKeySpec spec;
			// Only the first signature for a token builds the key; later calls reuse it even if
			// the token's secret has since changed.
			if (token.getSecretKeySpec() == null)
			{
				String oauthSignature = encode(app_secret) + "&" + encode(token.getTsecret());
				spec = new SecretKeySpec(oauthSignature.getBytes(), "HmacSHA1");
				token.setSecretKeySpec(spec);
			}
			spec = token.getSecretKeySpec();
			mac.init(spec);
			// A null token or any signing error lands in the catch below, leaving byteHMAC null
			// for base64Encode.
			byteHMAC = mac.doFinal(signatureStr.getBytes());

		}
		catch (Exception e)
		{
		}

		return String.valueOf(TextUtil.base64Encode(byteHMAC));

	}
}
