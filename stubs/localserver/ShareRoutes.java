package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN, not the app's code: the sign-in and share services the share part reaches, answering
 * on this machine.
 *
 * The platforms (Sina and Tencent Weibo, Qzone, Renren, Douban, Twitter, Facebook, Tumblr) are
 * reached at their https addresses: register() starts a CONNECT proxy and sets https.proxyHost and
 * https.proxyPort to it; the proxy ends TLS with the certificate in platforms.p12 (one name for
 * each platform host), which the JVM's https connections are set to trust, and hands the requests
 * on to the local server. Each platform keeps accounts, tokens, posts and follows: its authorize
 * page signs in the account named by the "user" field of its form (created on first use) and
 * returns to the app's callback with a token (a code or a verifier for the code and OAuth 1
 * platforms), and its API answers the calls the app makes for that token, in the platform's own
 * reply shapes. posts(platform) lists what was posted: user id, text, picture name, picture size.
 *
 * The app's own services: the POCO blog (api.example/mtmpfile/MobileAPI/TinyBlog/: photo upload,
 * follow list, third-party tokens, sign-in through a platform), the hot topic list
 * (img-m/img-wifi.topics.example, from the data folder of img-m) and avatars (avatar.example, one
 * placeholder picture).
 */
public class ShareRoutes
{
	public static final String[] PLATFORMS = {"sina", "qq", "qzone", "renren", "douban", "twitter", "facebook", "tumblr", "poco"};
	private static final Map<String, Platform> sPlatforms = new LinkedHashMap<String, Platform>();

	static class Account
	{
		String uid, name;
		ArrayList<Account> follows = new ArrayList<Account>();
	}

	static class Platform
	{
		int nextUid = 1001;
		final Map<String, Account> users = new LinkedHashMap<String, Account>();
		final Map<String, Account> tokens = new LinkedHashMap<String, Account>();
		/** code, request token or verifier: [account name or null, secret] */
		final Map<String, String[]> grants = new LinkedHashMap<String, String[]>();
		final ArrayList<String[]> posts = new ArrayList<String[]>();

		synchronized Account login(String name)
		{
			Account a = users.get(name);
			if(a == null)
			{
				a = new Account();
				a.uid = String.valueOf(nextUid++);
				a.name = name;
				users.put(name, a);
			}
			return a;
		}

		synchronized String token(Account a)
		{
			String t = UUID.randomUUID().toString().replace("-", "");
			tokens.put(t, a);
			return t;
		}

		synchronized Account byToken(String t)
		{
			return t == null ? null : tokens.get(t);
		}

		synchronized Account byUid(String uid)
		{
			for(Account a : users.values())
			{
				if(a.uid.equals(uid))
				{
					return a;
				}
			}
			return null;
		}

		synchronized void post(Account a, String text, Part pic)
		{
			posts.add(new String[]{a.uid, text, pic == null ? null : pic.filename, pic == null ? "0" : String.valueOf(pic.data.length)});
		}
	}

	/** one field of a request: text, or a file with its name */
	static class Part
	{
		String filename;
		byte[] data;

		String text()
		{
			try
			{
				return new String(data, "UTF-8");
			}
			catch(Exception e)
			{
				return null;
			}
		}
	}

	static synchronized Platform p(String id)
	{
		Platform p = sPlatforms.get(id);
		if(p == null)
		{
			p = new Platform();
			sPlatforms.put(id, p);
		}
		return p;
	}

	/**
	 * What was posted on a platform: {user id, text, picture file name or null, picture bytes}.
	 */
	public static List<String[]> posts(String platform)
	{
		Platform p = p(platform);
		synchronized(p)
		{
			return new ArrayList<String[]>(p.posts);
		}
	}

	/**
	 * Signs user in on a platform, as its authorize page does: {token, user id}.
	 */
	public static String[] signIn(String platform, String user)
	{
		Platform p = p(platform);
		Account a = p.login(user);
		return new String[]{p.token(a), a.uid};
	}

	public static void register(LocalServer s) throws Exception
	{
		startTlsProxy(s);
		s.route("api.weibo.com", "/", new Handler("sina"));
		s.route("upload.api.weibo.com", "/", new Handler("sina"));
		s.route("open.t.qq.com", "/", new Handler("qq"));
		s.route("graph.qq.com", "/", new Handler("qzone"));
		s.route("graph.renren.com", "/", new Handler("renren"));
		s.route("api.renren.com", "/", new Handler("renren"));
		s.route("www.douban.com", "/", new Handler("douban"));
		s.route("api.douban.com", "/", new Handler("douban"));
		s.route("api.twitter.com", "/", new Handler("twitter"));
		s.route("www.facebook.com", "/", new Handler("facebook"));
		s.route("graph.facebook.com", "/", new Handler("facebook"));
		s.route("www.tumblr.com", "/", new Handler("tumblr"));
		s.route("api.tumblr.com", "/", new Handler("tumblr"));
		s.route("api.example", "/mtmpfile/MobileAPI/TinyBlog/", new Handler("poco"));
		final File data = s.getDataDir();
		HttpHandler files = new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				String host = LocalServer.host(ex);
				File f = host.equals("avatar.example") ? new File(data, "avatar.example/avatar.png") : new File(data, "img-m.topics.example" + ex.getRequestURI().getPath());
				if(f.isFile())
				{
					LocalServer.send(ex, 200, LocalServer.readAll(new FileInputStream(f)));
				}
				else
				{
					LocalServer.send(ex, 404, new byte[0]);
				}
			}
		};
		s.route("img-m.topics.example", "/", files);
		s.route("img-wifi.topics.example", "/", files);
		s.route("avatar.example", "/", files);
	}

	// ---------------------------------------------------------------- https

	/**
	 * A CONNECT proxy that ends each tunnel's TLS with the platforms' certificate and relays the
	 * plain requests to the local server.
	 */
	private static void startTlsProxy(final LocalServer s) throws Exception
	{
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(s.getDataDir().getParentFile(), "localserver/platforms.p12"));
		char[] pass = "changeit".toCharArray();
		ks.load(in, pass);
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		final SSLContext server = SSLContext.getInstance("TLS");
		server.init(kmf.getKeyManagers(), null, null);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext client = SSLContext.getInstance("TLS");
		client.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

		final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while(true)
				{
					try
					{
						final Socket raw = proxy.accept();
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								tunnel(raw, server, s.getPort());
							}
						}).start();
					}
					catch(IOException e)
					{
						return;
					}
				}
			}
		}, "share-tls-proxy");
		accept.setDaemon(true);
		accept.start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
	}

	private static void tunnel(Socket raw, SSLContext server, int httpPort)
	{
		try
		{
			InputStream in = raw.getInputStream();
			StringBuilder head = new StringBuilder();
			while(!head.toString().endsWith("\r\n\r\n"))
			{
				int c = in.read();
				if(c < 0)
				{
					raw.close();
					return;
				}
				head.append((char)c);
			}
			String[] line = head.toString().split(" ");
			if(!line[0].equals("CONNECT"))
			{
				raw.getOutputStream().write("HTTP/1.1 405 Only CONNECT\r\n\r\n".getBytes("UTF-8"));
				raw.close();
				return;
			}
			String host = line[1].substring(0, line[1].lastIndexOf(':'));
			raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
			raw.getOutputStream().flush();
			SSLSocket tls = (SSLSocket)server.getSocketFactory().createSocket(raw, host, 443, true);
			tls.setUseClientMode(false);
			tls.startHandshake();
			// the local server the app's http requests go to now (each test class loader has its own)
			Socket plain = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort", String.valueOf(httpPort))));
			pipe(plain.getInputStream(), tls.getOutputStream(), tls);
			pipe(tls.getInputStream(), plain.getOutputStream(), plain);
		}
		catch(Exception e)
		{
			try
			{
				raw.close();
			}
			catch(IOException e2)
			{
			}
		}
	}

	private static void pipe(final InputStream from, final OutputStream to, final Socket closeWhenDone)
	{
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				byte[] buf = new byte[8192];
				try
				{
					int n;
					while((n = from.read(buf)) != -1)
					{
						to.write(buf, 0, n);
						to.flush();
					}
				}
				catch(IOException e)
				{
				}
				try
				{
					closeWhenDone.close();
				}
				catch(IOException e)
				{
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	// ---------------------------------------------------------------- requests

	/** the query's, the form's and the multipart body's fields */
	static Map<String, Part> fields(HttpExchange ex) throws IOException
	{
		Map<String, Part> out = new LinkedHashMap<String, Part>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if(type != null && type.startsWith("multipart/form-data"))
		{
			parse(ex.getRequestURI().getRawQuery(), out);
			byte[] body = LocalServer.readAll(ex.getRequestBody());
			byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes("UTF-8");
			int pos = indexOf(body, boundary, 0);
			while(pos >= 0)
			{
				int start = pos + boundary.length + 2;
				int end = indexOf(body, boundary, start);
				if(end < 0)
				{
					break;
				}
				int headEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), start);
				String head = new String(body, start, headEnd - start, "UTF-8");
				Part part = new Part();
				part.data = new byte[end - 2 - (headEnd + 4)];
				System.arraycopy(body, headEnd + 4, part.data, 0, part.data.length);
				String name = between(head, "name=\"", "\"");
				part.filename = between(head, "filename=\"", "\"");
				out.put(name, part);
				pos = end;
			}
		}
		else
		{
			for(Map.Entry<String, String> e : LocalServer.params(ex).entrySet())
			{
				out.put(e.getKey(), text(e.getValue()));
			}
		}
		return out;
	}

	private static void parse(String query, Map<String, Part> out) throws IOException
	{
		if(query != null && query.length() > 0)
		{
			for(String pair : query.split("&"))
			{
				int eq = pair.indexOf('=');
				if(eq > 0)
				{
					out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), text(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
				}
			}
		}
	}

	private static Part text(String value) throws IOException
	{
		Part p = new Part();
		p.data = value.getBytes("UTF-8");
		return p;
	}

	private static String between(String s, String a, String b)
	{
		int i = s.indexOf(a);
		return i < 0 ? null : s.substring(i + a.length(), s.indexOf(b, i + a.length()));
	}

	private static int indexOf(byte[] data, byte[] what, int from)
	{
		outer:
		for(int i = from; i <= data.length - what.length; i++)
		{
			for(int j = 0; j < what.length; j++)
			{
				if(data[i + j] != what[j])
				{
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static String get(Map<String, Part> f, String name)
	{
		Part p = f.get(name);
		return p == null ? null : p.text();
	}

	static void json(HttpExchange ex, int code, Object json) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		LocalServer.send(ex, code, json.toString().getBytes("UTF-8"));
	}

	static void redirect(HttpExchange ex, String location) throws IOException
	{
		ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(302, -1);
	}

	static String enc(String s) throws IOException
	{
		return URLEncoder.encode(s, "UTF-8");
	}

	/** the sign-in form the authorize pages show until its "user" field is filled */
	static void loginForm(HttpExchange ex) throws IOException
	{
		StringBuilder html = new StringBuilder("<html><body><form method=\"get\">");
		Map<String, String> q = LocalServer.params(ex);
		for(Map.Entry<String, String> e : q.entrySet())
		{
			html.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"").append(e.getValue()).append("\"/>");
		}
		html.append("<input name=\"user\"/><input type=\"submit\"/></form></body></html>");
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		LocalServer.send(ex, 200, html.toString().getBytes("UTF-8"));
	}

	static String avatar(String platform, Account a)
	{
		return "http://avatar.example/" + platform + "/" + a.uid + ".png";
	}

	/** The OAuth 1 token of a request, from its Authorization header or its fields. */
	static String oauthToken(HttpExchange ex, Map<String, Part> f) throws IOException
	{
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if(auth != null && auth.startsWith("OAuth "))
		{
			String t = between(auth, "oauth_token=\"", "\"");
			if(t != null)
			{
				return URLDecoder.decode(t, "UTF-8");
			}
		}
		return get(f, "oauth_token");
	}

	static class Handler implements HttpHandler
	{
		final String mId;

		Handler(String id)
		{
			mId = id;
		}

		@Override
		public void handle(HttpExchange ex) throws IOException
		{
			String path = ex.getRequestURI().getPath();
			Map<String, Part> f = fields(ex);
			Platform p = p(mId);
			try
			{
				if(mId.equals("sina"))
				{
					Sina.handle(ex, path, f, p);
				}
				else if(mId.equals("qq") || mId.equals("qzone"))
				{
					Tencent.handle(ex, mId, path, f, p);
				}
				else if(mId.equals("poco"))
				{
					Poco.handle(ex, path, f, p);
				}
				else
				{
					Others.handle(ex, mId, path, f, p);
				}
			}
			catch(IOException e)
			{
				throw e;
			}
			catch(Exception e)
			{
				throw new IOException(e);
			}
		}
	}

	/** The token an implicit-grant authorize page gives, with the account's id. */
	static void implicitGrant(HttpExchange ex, Platform p, String uidName, String extra) throws IOException
	{
		Map<String, String> q = LocalServer.params(ex);
		if(q.get("user") == null)
		{
			loginForm(ex);
			return;
		}
		Account a = p.login(q.get("user"));
		redirect(ex, q.get("redirect_uri") + "#access_token=" + p.token(a) + "&expires_in=7776000" + (uidName == null ? "" : "&" + uidName + "=" + a.uid) + extra);
	}

	// ---------------------------------------------------------------- Sina Weibo

	static class Sina
	{
		static void handle(HttpExchange ex, String path, Map<String, Part> f, Platform p) throws Exception
		{
			if(path.equals("/oauth2/authorize"))
			{
				implicitGrant(ex, p, "uid", "&remind_in=7776000");
				return;
			}
			Account a = p.byToken(get(f, "access_token"));
			if(a == null)
			{
				json(ex, 400, new JSONObject().put("error", "invalid_access_token").put("error_code", 21332).put("request", path));
				return;
			}
			if(path.equals("/2/account/get_uid.json"))
			{
				json(ex, 200, new JSONObject().put("uid", Long.parseLong(a.uid)));
			}
			else if(path.equals("/2/users/show.json"))
			{
				Account u = p.byUid(get(f, "uid"));
				if(u == null)
				{
					json(ex, 400, new JSONObject().put("error", "User does not exists!").put("error_code", 20003));
					return;
				}
				json(ex, 200, user(u));
			}
			else if(path.equals("/2/statuses/update.json") || path.equals("/2/statuses/upload.json"))
			{
				String status = get(f, "status");
				Part pic = f.get("pic");
				if(pic != null && pic.filename != null)
				{
					// a multipart field is not form-decoded on the way, so the URL-encoded status is decoded here
					status = URLDecoder.decode(status, "UTF-8");
				}
				else
				{
					pic = null;
				}
				p.post(a, status, pic);
				json(ex, 200, new JSONObject().put("id", p.posts.size()).put("text", status).put("user", user(a)));
			}
			else if(path.equals("/2/friendships/friends.json"))
			{
				Account u = p.byUid(get(f, "uid"));
				int count = Integer.parseInt(get(f, "count"));
				int cursor = Integer.parseInt(get(f, "cursor"));
				JSONArray users = new JSONArray();
				for(int i = cursor; i < u.follows.size() && i < cursor + count; i++)
				{
					users.put(user(u.follows.get(i)));
				}
				int next = cursor + count < u.follows.size() ? cursor + count : 0;
				json(ex, 200, new JSONObject().put("users", users).put("next_cursor", next).put("total_number", u.follows.size()));
			}
			else if(path.equals("/2/friendships/create.json"))
			{
				Account u = get(f, "uid") != null ? p.byUid(get(f, "uid")) : p.users.get(get(f, "screen_name"));
				if(u == null)
				{
					json(ex, 400, new JSONObject().put("error", "User does not exists!").put("error_code", 20003));
					return;
				}
				a.follows.add(u);
				json(ex, 200, user(u));
			}
			else
			{
				json(ex, 404, new JSONObject().put("error", "Request Api not found!").put("error_code", 10021));
			}
		}

		static JSONObject user(Account a) throws Exception
		{
			return new JSONObject().put("id", Long.parseLong(a.uid)).put("idstr", a.uid).put("screen_name", a.name).put("name", a.name).put("profile_image_url", avatar("sina", a));
		}
	}

	// ---------------------------------------------------------------- Tencent Weibo and Qzone

	static class Tencent
	{
		static void handle(HttpExchange ex, String id, String path, Map<String, Part> f, Platform p) throws Exception
		{
			if(path.equals("/cgi-bin/oauth2/authorize"))
			{
				implicitGrant(ex, p, "openid", "&openkey=" + UUID.randomUUID().toString().replace("-", ""));
				return;
			}
			if(path.equals("/oauth2.0/authorize"))
			{
				implicitGrant(ex, p, null, "");
				return;
			}
			Account a = p.byToken(get(f, "access_token"));
			if(a == null)
			{
				if(path.equals("/oauth2.0/me"))
				{
					LocalServer.send(ex, "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );\n");
				}
				else
				{
					json(ex, 200, new JSONObject().put("ret", 3).put("errcode", 36).put("msg", "access token invalid"));
				}
				return;
			}
			if(path.equals("/oauth2.0/me"))
			{
				LocalServer.send(ex, "callback( " + new JSONObject().put("client_id", "app").put("openid", a.uid) + " );\n");
			}
			else if(path.equals("/user/get_user_info"))
			{
				json(ex, 200, new JSONObject().put("ret", 0).put("msg", "").put("nickname", a.name).put("figureurl", avatar(id, a)));
			}
			else if(path.equals("/photo/upload_pic"))
			{
				Part pic = f.get("picture");
				if(pic == null || pic.filename == null)
				{
					json(ex, 200, new JSONObject().put("ret", -1).put("msg", "no picture"));
					return;
				}
				p.post(a, get(f, "photodesc"), pic);
				json(ex, 200, new JSONObject().put("ret", 0).put("albumid", "1").put("lloc", String.valueOf(p.posts.size())));
			}
			else if(path.equals("/api/user/info"))
			{
				json(ex, 200, ok().put("data", user(a)));
			}
			else if(path.equals("/api/t/add") || path.equals("/api/t/add_pic"))
			{
				Part pic = f.get("pic");
				p.post(a, get(f, "content"), pic != null && pic.filename != null ? pic : null);
				json(ex, 200, ok().put("data", new JSONObject().put("id", String.valueOf(p.posts.size())).put("time", System.currentTimeMillis() / 1000)));
			}
			else if(path.startsWith("/api/friends/idollist"))
			{
				int num = Integer.parseInt(get(f, "reqnum"));
				int start = Integer.parseInt(get(f, "startindex"));
				JSONArray info = new JSONArray();
				for(int i = start; i < a.follows.size() && i < start + num; i++)
				{
					info.put(user(a.follows.get(i)));
				}
				// hasnext 0: there is more
				json(ex, 200, ok().put("data", info.length() == 0 ? JSONObject.NULL : new JSONObject().put("hasnext", start + num < a.follows.size() ? 0 : 1).put("info", info)));
			}
			else
			{
				json(ex, 404, new JSONObject().put("ret", 4).put("errcode", 404).put("msg", "no such api"));
			}
		}

		static JSONObject ok() throws Exception
		{
			return new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok");
		}

		static JSONObject user(Account a) throws Exception
		{
			return new JSONObject().put("openid", a.uid).put("name", a.name).put("nick", a.name).put("head", "");
		}
	}

	// ---------------------------------------------------------------- the others

	static class Others
	{
		static void handle(HttpExchange ex, String id, String path, Map<String, Part> f, Platform p) throws Exception
		{
			Map<String, String> q = new LinkedHashMap<String, String>();
			for(String name : f.keySet())
			{
				q.put(name, get(f, name));
			}
			// sign-in pages
			if(path.equals("/oauth/authorize") && (id.equals("renren")))
			{
				implicitGrant(ex, p, null, "");
				return;
			}
			if(path.equals("/dialog/oauth"))
			{
				implicitGrant(ex, p, null, "");
				return;
			}
			if(path.equals("/service/auth2/auth"))
			{
				if(q.get("user") == null)
				{
					loginForm(ex);
					return;
				}
				String code = UUID.randomUUID().toString().replace("-", "");
				synchronized(p)
				{
					p.grants.put(code, new String[]{q.get("user"), null});
				}
				redirect(ex, q.get("redirect_uri") + "?code=" + code);
				return;
			}
			if(path.equals("/service/auth2/token"))
			{
				String[] grant;
				synchronized(p)
				{
					grant = p.grants.remove(get(f, "code"));
				}
				if(grant == null)
				{
					json(ex, 400, new JSONObject().put("code", 124).put("msg", "invalid_grant"));
					return;
				}
				Account a = p.login(grant[0]);
				json(ex, 200, new JSONObject().put("access_token", p.token(a)).put("douban_user_id", a.uid).put("expires_in", 604800).put("refresh_token", "r" + a.uid));
				return;
			}
			if(path.equals("/oauth/request_token"))
			{
				String rt = UUID.randomUUID().toString().replace("-", "");
				String secret = UUID.randomUUID().toString().replace("-", "");
				synchronized(p)
				{
					p.grants.put(rt, new String[]{null, secret});
				}
				LocalServer.send(ex, "oauth_token=" + rt + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
				return;
			}
			if(path.equals("/oauth/authorize"))
			{
				String rt = q.get("oauth_token");
				if(q.get("user") == null)
				{
					loginForm(ex);
					return;
				}
				String verifier = UUID.randomUUID().toString().replace("-", "");
				synchronized(p)
				{
					String[] grant = p.grants.get(rt);
					if(grant == null)
					{
						LocalServer.send(ex, 401, "Invalid request token".getBytes("UTF-8"));
						return;
					}
					grant[0] = q.get("user");
					p.grants.put(verifier, new String[]{rt, null});
				}
				String back = id.equals("twitter") ? "http://www.app.example/twitter" : "http://www.app.example/tumblr";
				redirect(ex, back + "?oauth_token=" + rt + "&oauth_verifier=" + verifier);
				return;
			}
			if(path.equals("/oauth/access_token"))
			{
				String rt = decoded(oauthToken(ex, f));
				String verifier = decoded(get(f, "oauth_verifier"));
				String[] grant;
				synchronized(p)
				{
					String[] v = p.grants.remove(verifier);
					grant = v != null && v[0].equals(rt) ? p.grants.remove(rt) : null;
				}
				if(grant == null || grant[0] == null)
				{
					LocalServer.send(ex, 401, "Invalid verifier".getBytes("UTF-8"));
					return;
				}
				Account a = p.login(grant[0]);
				String secret = UUID.randomUUID().toString().replace("-", "");
				LocalServer.send(ex, "oauth_token=" + p.token(a) + "&oauth_token_secret=" + secret + "&user_id=" + a.uid + "&screen_name=" + enc(a.name));
				return;
			}

			// public pages: a Douban user, a Tumblr blog's avatar (JSONP)
			if(path.startsWith("/v2/user/") && p.byUid(path.substring(9)) != null)
			{
				Account u = p.byUid(path.substring(9));
				json(ex, 200, new JSONObject().put("id", u.uid).put("uid", u.uid).put("name", u.name).put("avatar", avatar(id, u)));
				return;
			}
			if(path.endsWith("/avatar"))
			{
				String blog = path.substring("/v2/blog/".length(), path.lastIndexOf('/'));
				Account u = p.users.get(blog.replace(".tumblr.com", ""));
				JSONObject meta = new JSONObject().put("status", u == null ? 404 : 301);
				LocalServer.send(ex, q.get("callback") + "(" + new JSONObject().put("meta", meta).put("response", new JSONObject().put("avatar_url", u == null ? "" : avatar(id, u))) + ");");
				return;
			}

			// the APIs, for a token
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			String token = id.equals("twitter") || id.equals("tumblr") ? decoded(oauthToken(ex, f))
					: auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : decoded(get(f, "access_token"));
			Account a = p.byToken(token);
			if(a == null)
			{
				json(ex, 401, id.equals("renren") ? new JSONObject().put("error_code", 2002).put("error_msg", "invalid session")
						: id.equals("facebook") ? new JSONObject().put("error", new JSONObject().put("code", 190).put("message", "Invalid OAuth access token."))
						: id.equals("douban") ? new JSONObject().put("code", 103).put("msg", "invalid_access_token")
						: id.equals("tumblr") ? new JSONObject().put("meta", new JSONObject().put("status", 401).put("msg", "Not Authorized"))
						: new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", 89).put("message", "Invalid or expired token"))));
				return;
			}
			if(id.equals("renren"))
			{
				String method = get(f, "method");
				if("users.getLoggedInUser".equals(method))
				{
					json(ex, 200, new JSONObject().put("uid", Long.parseLong(a.uid)));
				}
				else if("users.getProfileInfo".equals(method))
				{
					json(ex, 200, new JSONObject().put("uid", Long.parseLong(a.uid)).put("name", a.name).put("network_name", a.name).put("headurl", avatar(id, a)));
				}
				else if("photos.upload".equals(method))
				{
					p.post(a, get(f, "caption"), f.get("upload"));
					json(ex, 200, new JSONObject().put("pid", p.posts.size()).put("aid", 1));
				}
				else if("friends.getFriends".equals(method))
				{
					JSONArray out = new JSONArray();
					for(Account u : a.follows)
					{
						out.put(new JSONObject().put("id", Long.parseLong(u.uid)).put("name", u.name).put("headurl", avatar(id, u)));
					}
					json(ex, 200, out);
				}
				else
				{
					json(ex, 200, new JSONObject().put("error_code", 3).put("error_msg", "unknown method"));
				}
			}
			else if(id.equals("douban"))
			{
				if(path.startsWith("/shuo/v2/statuses"))
				{
					Part pic = f.get("image");
					p.post(a, get(f, "text"), pic != null && pic.filename != null ? pic : null);
					json(ex, 200, new JSONObject().put("id", p.posts.size()).put("text", get(f, "text")));
				}
				else
				{
					json(ex, 404, new JSONObject().put("code", 1001).put("msg", "uri_not_found"));
				}
			}
			else if(id.equals("twitter"))
			{
				if(path.equals("/1.1/users/show.json"))
				{
					json(ex, 200, twitterUser(a));
				}
				else if(path.startsWith("/1.1/statuses/update"))
				{
					Part pic = f.get("media");
					p.post(a, get(f, "status"), pic != null && pic.filename != null ? pic : null);
					json(ex, 200, new JSONObject().put("id", p.posts.size()).put("text", get(f, "status")).put("user", twitterUser(a)));
				}
				else if(path.equals("/1.1/friends/ids.json"))
				{
					JSONArray ids = new JSONArray();
					for(Account u : a.follows)
					{
						ids.put(u.uid);
					}
					json(ex, 200, new JSONObject().put("ids", ids).put("next_cursor", 0));
				}
				else if(path.equals("/1.1/users/lookup.json"))
				{
					JSONArray out = new JSONArray();
					for(String uid : get(f, "user_id").split(","))
					{
						Account u = p.byUid(uid);
						if(u != null)
						{
							out.put(twitterUser(u));
						}
					}
					json(ex, 200, out);
				}
				else
				{
					json(ex, 404, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", 34).put("message", "Sorry, that page does not exist"))));
				}
			}
			else if(id.equals("facebook"))
			{
				if(path.equals("/me"))
				{
					json(ex, 200, new JSONObject().put("id", a.uid).put("name", a.name).put("username", a.name).put("link", "http://www.facebook.com/" + a.name));
				}
				else if(path.equals("/me/friends"))
				{
					JSONArray data = new JSONArray();
					for(Account u : a.follows)
					{
						data.put(new JSONObject().put("id", u.uid).put("name", u.name));
					}
					json(ex, 200, new JSONObject().put("data", data));
				}
				else if(path.endsWith("/feed") || path.endsWith("/photos"))
				{
					p.post(a, get(f, "message"), f.get("source"));
					json(ex, 200, new JSONObject().put("id", a.uid + "_" + p.posts.size()));
				}
				else
				{
					json(ex, 404, new JSONObject().put("error", new JSONObject().put("code", 803).put("message", "Unknown path")));
				}
			}
			else
			{
				JSONObject meta = new JSONObject().put("status", 200).put("msg", "OK");
				if(path.equals("/v2/user/info"))
				{
					json(ex, 200, new JSONObject().put("meta", meta).put("response", new JSONObject().put("user", new JSONObject().put("name", a.name))));
				}
				else if(path.endsWith("/post"))
				{
					Part pic = f.get("data");
					String text = get(f, "type") != null && get(f, "type").equals("photo") ? get(f, "caption") : get(f, "body");
					p.post(a, text, pic != null && pic.filename != null ? pic : null);
					json(ex, 201, new JSONObject().put("meta", meta.put("status", 201).put("msg", "Created")).put("response", new JSONObject().put("id", p.posts.size())));
				}
				else
				{
					json(ex, 404, new JSONObject().put("meta", meta.put("status", 404).put("msg", "Not Found")));
				}
			}
		}

		static String decoded(String s) throws IOException
		{
			return s == null ? null : URLDecoder.decode(s, "UTF-8");
		}

		static JSONObject twitterUser(Account a) throws Exception
		{
			return new JSONObject().put("id", Long.parseLong(a.uid)).put("id_str", a.uid).put("name", a.name).put("screen_name", a.name).put("profile_image_url", avatar("twitter", a));
		}
	}

	// ---------------------------------------------------------------- POCO

	static class Poco
	{
		static void handle(HttpExchange ex, String path, Map<String, Part> f, Platform p) throws Exception
		{
			if(path.endsWith("/send_blog.php") || path.endsWith("/upload_pic.php"))
			{
				String id = get(f, "poco_id");
				Part pic = f.get("pic");
				if(id == null || id.length() == 0 || get(f, "token") == null || get(f, "token").length() == 0 || pic == null || pic.filename == null)
				{
					json(ex, 200, new JSONObject().put("code", 1).put("url", ""));
					return;
				}
				Account a = p.login(id);
				p.post(a, get(f, "content"), pic);
				json(ex, 200, new JSONObject().put("code", 0).put("url", "http://api.example/mtmpfile/MobileAPI/TinyBlog/photo.php?id=" + p.posts.size()));
			}
			else if(path.endsWith("/get_user_follow.php"))
			{
				Account a = p.login(get(f, "uid"));
				int s = Integer.parseInt(get(f, "s"));
				int l = Integer.parseInt(get(f, "l"));
				JSONArray list = new JSONArray();
				for(int i = s; i < a.follows.size() && i < s + l; i++)
				{
					Account u = a.follows.get(i);
					list.put(new JSONObject().put("uid", u.name).put("nickname", u.name).put("icon", avatar("poco", u)));
				}
				json(ex, 200, new JSONObject().put("hasnext", s + l < a.follows.size() ? 1 : 0).put("list", list));
			}
			else if(path.endsWith("/save_token.php"))
			{
				// a platform token bound through POCO, kept with the POCO account
				Account a = p.login(get(f, "poco_id"));
				synchronized(p)
				{
					p.grants.put(get(f, "platform") + ":" + get(f, "uid"), new String[]{a.name, get(f, "token")});
				}
				json(ex, 200, new JSONObject().put("code", 0));
			}
			else if(path.endsWith("/partner_login.php"))
			{
				// the POCO account of a platform user, made on first sign-in
				String key = get(f, "partner") + ":" + get(f, "uid");
				String[] grant;
				synchronized(p)
				{
					grant = p.grants.get(key);
					if(grant == null)
					{
						grant = new String[]{get(f, "partner") + "_" + get(f, "uid"), get(f, "token")};
						p.grants.put(key, grant);
					}
				}
				Account a = p.login(grant[0]);
				json(ex, 200, new JSONObject().put("result", "ok").put("poco_id", a.name).put("pass", grant[1]).put("nick", get(f, "nick")).put("icon", avatar("poco", a)).put("tips", "用" + get(f, "partner") + "帐号登录"));
			}
			else
			{
				json(ex, 404, new JSONObject().put("code", 404));
			}
		}
	}
}
