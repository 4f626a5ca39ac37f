package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN, not the app's code: the app's own services that PocoWI and the push service reach.
 * Weather by city (a POST stores a city's weather, a GET answers it as text), POCO accounts
 * (register, then bind with the same name and password for a token), statistics pings (every
 * request to tj.example is counted; GET tj.example/count?path=P answers the count), and push
 * (token_save.php stores a device's token; send_msg.php queues a command for a device uid;
 * get_msg.php hands the device its queued commands once).
 */
public class CoreRoutes
{
	private static final Map<String, String> sWeather = new HashMap<String, String>();
	private static final Map<String, String[]> sAccounts = new HashMap<String, String[]>();
	private static final Map<String, Integer> sPings = new HashMap<String, Integer>();
	private static final Map<String, String> sPushTokens = new HashMap<String, String>();
	private static final Map<String, ArrayList<String[]>> sPushMsgs = new HashMap<String, ArrayList<String[]>>();

	public static void register(LocalServer s)
	{
		s.route("api.example", "/mtmpfile/MobileAPI/Weather/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				Map<String, String> p = LocalServer.params(ex);
				String city = p.get("city");
				synchronized(sWeather)
				{
					if(p.containsKey("weather"))
					{
						sWeather.put(city, p.get("weather"));
					}
					String weather = sWeather.get(city);
					if(weather == null)
					{
						LocalServer.send(ex, 404, ("no weather for " + city).getBytes("UTF-8"));
					}
					else
					{
						LocalServer.send(ex, weather + "\n");
					}
				}
			}
		});
		s.route("api.example", "/mtmpfile/MobileAPI/User/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				Map<String, String> p = LocalServer.params(ex);
				String user = p.get("user");
				String pass = p.get("pass");
				JSONObject out = new JSONObject();
				synchronized(sAccounts)
				{
					String[] account = user == null ? null : sAccounts.get(user);
					if(ex.getRequestURI().getPath().endsWith("/register.php"))
					{
						if(user == null || user.length() == 0 || pass == null || pass.length() == 0)
						{
							put(out, "result", "fail", "desc", "帐号或密码为空");
						}
						else if(account != null)
						{
							put(out, "result", "fail", "desc", "帐号已存在");
						}
						else
						{
							String id = String.valueOf(100000 + sAccounts.size());
							sAccounts.put(user, new String[]{pass, id});
							put(out, "result", "ok", "poco_id", id);
						}
					}
					else if(account == null || !account[0].equals(pass))
					{
						put(out, "result", "fail", "message", "帐号或密码错误");
					}
					else
					{
						// a Sina bind signs the same name in on the Sina stand-in for its token and id
						String[] sina = "sina".equals(p.get("type")) ? ShareRoutes.signIn("sina", user) : null;
						put(out, "result", "ok", "id", account[1]);
						put(out, "pass", pass, "token", sina != null ? sina[0] : UUID.randomUUID().toString());
						put(out, "token_secret", UUID.randomUUID().toString(), "uid", sina != null ? sina[1] : account[1]);
						put(out, "nick", user, "type", p.get("type"));
					}
				}
				LocalServer.send(ex, out.toString());
			}
		});
		s.route("tj.example", "/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				String path = ex.getRequestURI().getPath();
				synchronized(sPings)
				{
					if(path.equals("/count"))
					{
						Integer n = sPings.get(LocalServer.params(ex).get("path"));
						LocalServer.send(ex, String.valueOf(n == null ? 0 : n));
						return;
					}
					Integer n = sPings.get(path);
					sPings.put(path, n == null ? 1 : n + 1);
				}
				LocalServer.send(ex, "ok");
			}
		});
		s.route(null, "/mtmpfile/MobileAPI/ApplePush/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				Map<String, String> p = LocalServer.params(ex);
				String path = ex.getRequestURI().getPath();
				String uid = p.get("uid");
				JSONObject out = new JSONObject();
				synchronized(sPushMsgs)
				{
					if(uid == null || uid.length() == 0)
					{
						put(out, "result", "0001", "desc", "no uid");
					}
					else if(path.endsWith("/token_save.php"))
					{
						sPushTokens.put(uid, p.get("token"));
						put(out, "result", "0000", "uid", uid);
					}
					else if(path.endsWith("/send_msg.php"))
					{
						ArrayList<String[]> list = sPushMsgs.get(uid);
						if(list == null)
						{
							list = new ArrayList<String[]>();
							sPushMsgs.put(uid, list);
						}
						list.add(new String[]{p.get("command"), p.get("type")});
						put(out, "result", "0000", "queued", String.valueOf(list.size()));
					}
					else
					{
						JSONArray msgs = new JSONArray();
						ArrayList<String[]> list = sPushMsgs.remove(uid);
						if(list != null)
						{
							for(String[] m : list)
							{
								JSONObject msg = new JSONObject();
								put(msg, "command", m[0], "type", m[1]);
								msgs.put(msg);
							}
						}
						put(out, "result", "0000", null, null);
						try
						{
							out.put("msgs", msgs);
						}
						catch(Exception e)
						{
						}
					}
				}
				LocalServer.send(ex, out.toString());
			}
		});
	}

	private static void put(JSONObject o, String k1, String v1, String k2, String v2)
	{
		try
		{
			o.put(k1, v1);
			if(k2 != null)
			{
				o.put(k2, v2);
			}
		}
		catch(Exception e)
		{
		}
	}
}
