/*
 * openUrl from HttpRquestUtils performs the request, and the overridden open stores each
 * connection in the static conn as it is created. The finally block clears conn however the call
 * ends. Because conn is static, only the most recent of concurrent requests can be reached through
 * it.
 */
package cn.garmevio.WeiboTimeLine;

import cn.garmevio.PageShare.HttpRquestUtils;
import cn.garmevio.PageShare.Mbundle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking requests of the @ picker. The running request stays in conn, so a cancel button can
 * disconnect it; a failure is recorded in ExceptionMsg and gives null.
 */
public class SyncHttp extends HttpRquestUtils
{
	public static HttpURLConnection conn;

	public String httpGet(String url)
	{
		// GET takes the same path as POST, with no parameters.
		return httpPost(url, "GET", null);
	}

	public String httpPost(String url, String method, Mbundle params)
	{
		try
		{
			return openUrl(url, method, params);
		}
		catch(Exception e)
		{
			ExceptionMsg.setNetErrMsg(e.toString());
			return null;
		}
		finally
		{
			conn = null;
		}
	}

	@Override
	protected HttpURLConnection open(URL url) throws IOException
	{
		conn = super.open(url);
		return conn;
	}
}
