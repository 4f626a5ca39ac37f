/*
 * Sends one request and reads the whole reply as UTF-8 text, and the connection is disconnected on
 * every path. Parameters are form-encoded once and used as either a query string or a body.
 */
package cn.garmevio.PageShare;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP requests with Mbundle parameters: a GET carries them in the query, any other method
 * as a form body. The reply body is returned as text, an error reply's body included.
 */
public class HttpRquestUtils
{
	public String openUrl(String url, String method, Mbundle params) throws IOException
	{
		String query = encodeUrl(params);
		boolean get = "GET".equals(method);
		if(get && query.length() > 0)
		{
			// A URL that already has a query gets the parameters after '&', otherwise after '?'.
			// An empty parameter set leaves the URL unchanged.
			url += (url.indexOf('?') == -1 ? "?" : "&") + query;
		}
		HttpURLConnection conn = open(new URL(url));
		try
		{
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if(!get)
			{
				// Any method other than GET writes a body, even an empty one.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// For a status of 400 or higher the error stream is read, so an error reply's body is
			// returned as text.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if(in == null)
			{
				// Either stream can be null when there is no body; the result is then an empty
				// string.
				return "";
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while((n = in.read(b)) != -1)
			{
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		}
		finally
		{
			conn.disconnect();
		}
	}

	/**
	 * Protected, so a subclass can change how the connection is opened without touching openUrl.
	 */
	protected HttpURLConnection open(URL url) throws IOException
	{
		return (HttpURLConnection)url.openConnection();
	}

	public static String encodeUrl(Mbundle params) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		// Null params give an empty string.
		for(int i = 0; params != null && i < params.size(); i++)
		{
			if(i > 0)
			{
				sb.append('&');
			}
			String value = params.getValue(i);
			// A null value is sent empty: key "a" with value null becomes "a=".
			sb.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		}
		return sb.toString();
	}
}
