/*
 * getOauthParams builds the full parameter set, has the subclass sort it, joins the sorted pairs
 * into the signature base string and has the subclass sign it; encode is the escaping applied to
 * every part.
 */
package cn.garmevio.Share.oauth;

import cn.garmevio.PageShare.Mbundle;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * Signs OAuth 1 requests (HMAC-SHA1). The subclasses differ in the key: with the token secret
 * (YtokenFactory) or without it (NtokenFactory).
 */
public abstract class ParamsFactory
{
	public abstract Mbundle generateSignatureSort(Mbundle params);

	public abstract String generateSignature(String signatureBase, Token token, String appSecret);

	/**
	 * OAuth percent-encoding (RFC 3986).
	 */
	public String encode(String value)
	{
		try
		{
			// URLEncoder does form encoding, so the replacements undo its three differences: e.g.
			// a b*~ becomes a+b*%7E and then a%20b%2A~. Null encodes as the empty string.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * The request's parameters with the oauth_* ones and their signature added, sorted.
	 */
	public Mbundle getOauthParams(String method, String url, Mbundle params, String appKey, String appSecret, Token token)
	{
		Mbundle all = new Mbundle();
		for(int i = 0; params != null && i < params.size(); i++)
		{
			all.add(params.getKey(i), params.getValue(i));
		}
		all.add("oauth_consumer_key", appKey);
		// A random nonce of 32 hex digits and the time in seconds make each signed request unique.
		all.add("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
		all.add("oauth_signature_method", "HMAC-SHA1");
		all.add("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		if(token != null && token.getToken() != null)
		{
			all.add("oauth_token", token.getToken());
		}
		all.add("oauth_version", "1.0");
		Mbundle sorted = generateSignatureSort(all);
		StringBuilder base = new StringBuilder();
		for(int i = 0; i < sorted.size(); i++)
		{
			// Each key and value is encoded here, and the joined string is encoded again when the
			// base is built.
			base.append(i > 0 ? "&" : "").append(encode(sorted.getKey(i))).append('=').append(encode(sorted.getValue(i)));
		}
		// The signature is added after the base is built, so it is not part of what it signs, and
		// it comes last.
		sorted.add("oauth_signature", generateSignature(method + "&" + encode(url) + "&" + encode(base.toString()), token, appSecret));
		return sorted;
	}
}
