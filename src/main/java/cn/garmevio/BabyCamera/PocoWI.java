/*
 * Every call goes through request, a blocking helper that sends a GET or a form POST over
 * HttpURLConnection and returns the body of a 200 answer. sendTj and the account calls each start
 * their own thread. The account calls parse the reply through post, which turns any failure into
 * an object whose result is fail. answer then posts the listener callback to the main looper.
 * getWeather blocks its caller instead.
 */
package cn.garmevio.BabyCamera;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;

/**
 * POCO网络接口: the client of the app's own web services. Statistics pings, the weather of a city,
 * binding an account and registering a POCO id. The account calls run on their own thread and
 * answer their listener on the main thread.
 */
public class PocoWI
{
	public static final String WEATHER_URL = "http://api.example/mtmpfile/MobileAPI/Weather/get_weather.php";
	public static final String BIND_URL = "http://api.example/mtmpfile/MobileAPI/User/bind_account.php";
	public static final String REGISTER_URL = "http://api.example/mtmpfile/MobileAPI/User/register.php";

	public interface OnBindAccountListener
	{
		public void onBindAccount(String result, String message, String id, String pass, String token, String tokenSecret, String uid, String nick);
	}

	public interface OnRegisterPocoIdListener
	{
		public void onRegisterPocoId(String result, String desc, String pocoId);
	}

	/**
	 * 发送统计: requests a tracking url on its own thread. A null or empty url is ignored.
	 */
	public static void sendTj(final String url)
	{
		if(url == null || url.length() == 0)
		{
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The response body is discarded; only failures are logged.
					request(url, null);
				}
				catch(Exception e)
				{
					PLog.out("sendTj failed:" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * 获取天气: the weather of the city on the given day ("0" is today), as the service names it
	 * (晴天, 少云, 下雨, 阴天, 雷雨, 下雪, 晴天夜晚), or null. Blocks, so it is called off the UI thread.
	 */
	public static String getWeather(String day, String city)
	{
		try
		{
			// Both parameters are URL-encoded, and enc turns null into an empty value.
			return request(WEATHER_URL + "?day=" + enc(day) + "&city=" + enc(city), null);
		}
		catch(Exception e)
		{
			PLog.out("getWeather failed:" + e.getMessage());
			// Any failure, including a status other than 200, returns null.
			return null;
		}
	}

	/**
	 * 绑定帐号: logs in with a Sina account (sina true, follow to follow the official account as well)
	 * or with a POCO account, and hands the account's id and tokens to the listener. result "ok" is
	 * success.
	 */
	public static void bindAccount(final String user, final String pass, final OnBindAccountListener listener, final boolean sina, final boolean follow)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// post never returns null, so json is always usable here. A network or parse
				// failure gives an object holding only result fail.
				JSONObject json = post(BIND_URL, "user=" + enc(user) + "&pass=" + enc(pass) + "&type=" + (sina ? "sina" : "poco") + "&follow=" + (follow ? 1 : 0));
				final String[] r = new String[8];
				// The key order fixes the order of the listener's arguments: result, message, id,
				// pass, token, token_secret, uid, nick.
				String[] keys = {"result", "message", "id", "pass", "token", "token_secret", "uid", "nick"};
				for(int i = 0; i < keys.length; i++)
				{
					// The null fallback leaves every absent key null.
					r[i] = json.optString(keys[i], null);
				}
				// A reply without result is reported as fail, so a listener only needs to test
				// result.
				if(r[0] == null)
				{
					r[0] = "fail";
				}
				answer(new Runnable()
				{
					@Override
					public void run()
					{
						if(listener != null)
						{
							listener.onBindAccount(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7]);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 注册POCO帐号: result "ok" with the new POCO id, else the service's description of the failure.
	 */
	public static void registerPocoId(final String user, final String pass, final OnRegisterPocoIdListener listener)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// final so the main-thread callback can read it. As in bindAccount, a failure
				// still yields result fail.
				final JSONObject json = post(REGISTER_URL, "user=" + enc(user) + "&pass=" + enc(pass));
				answer(new Runnable()
				{
					@Override
					public void run()
					{
						if(listener != null)
						{
							// A missing desc or poco_id arrives as null.
							listener.onRegisterPocoId(json.optString("result", "fail"), json.optString("desc", null), json.optString("poco_id", null));
						}
					}
				});
			}
		}).start();
	}

	private static JSONObject post(String url, String form)
	{
		try
		{
			// A body that isn't a JSON object throws here as well and takes the fail path.
			return new JSONObject(request(url, form));
		}
		catch(Exception e)
		{
			PLog.out("PocoWI failed:" + e.getMessage());
			JSONObject json = new JSONObject();
			// put declares JSONException, hence the empty catch; a literal key and string value
			// don't make it throw.
			try
			{
				json.put("result", "fail");
			}
			catch(Exception e2)
			{
			}
			return json;
		}
	}

	private static void answer(Runnable r)
	{
		// A new Handler per call is enough, since it only needs the main looper.
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static String enc(String s)
	{
		try
		{
			// Null becomes an empty string, so query strings never carry the text null.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		}
		catch(Exception e)
		{
			// UTF-8 is a standard charset on every Java platform, so this fallback does not run in
			// practice.
			return "";
		}
	}

	/**
	 * GET, or a form POST when form is not null. The body of a 200 answer, else an exception.
	 */
	private static String request(String url, String form) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		// The connect and read stages can each wait up to 30 seconds, so request is meant for
		// background threads.
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(30 * 1000);
		try
		{
			if(form != null)
			{
				conn.setRequestMethod("POST");
				// setDoOutput must come before getOutputStream, and the body must be written
				// before getResponseCode sends the request.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Redirect and error statuses all count as failures. The code is read a second time
			// only to build the message.
			if(conn.getResponseCode() != 200)
			{
				throw new Exception("连接服务器失败:" + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads in 10 KB chunks and keeps the whole body in memory before decoding, so a
			// multi-byte UTF-8 character is never split across chunks.
			byte[] buf = new byte[1024 * 10];
			int size;
			while((size = in.read(buf)) != -1)
			{
				baos.write(buf, 0, size);
			}
			in.close();
			return new String(baos.toByteArray(), "UTF-8");
		}
		finally
		{
			// Runs on success and on every exception, so the connection is always released.
			conn.disconnect();
		}
	}
}
