package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN, not the app's code: the local server's routes for the update check, the statistics
 * and the cloud-backup push registration (the label lists are plain files in stubs/data).
 * - updates.example/phone/publish.php?ver=V&info=I (POST, body: the APK, not form-encoded)
 *   publishes a release;
 *   /phone/update.php answers the last one published as <update><ver/><url/><info/></update>
 *   in GBK (an empty <update/> before any), and /phone/apk/V/BabyCamera.apk serves its APK.
 * - stats.example/tongji/post.php (POST) stores a statistics report: a head line
 *   "product=..&type=..&.." and "event_id=..&event_time=.." lines, joined by "\r\n".
 * - push.example/MobileAPI/babycamera_kuaipan_post.php?os_type=&juid=&uid= registers a device
 *   for the pushes of a cloud account; ResultCode 0 when stored, 1 when a value is missing.
 */
public class BackupRoutes
{
	private static final Map<String, String[]> sReleases = new LinkedHashMap<String, String[]>();
	private static final Map<String, byte[]> sApks = new LinkedHashMap<String, byte[]>();
	private static final List<List<String>> sReports = new ArrayList<List<String>>();
	private static final Map<String, String> sPushDevices = new LinkedHashMap<String, String>();

	public static void register(LocalServer server)
	{
		server.route("updates.example", "/phone/publish.php", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				Map<String, String> p = LocalServer.params(ex);
				String ver = p.get("ver");
				byte[] apk = LocalServer.readAll(ex.getRequestBody());
				if(ver == null || !ver.matches("[0-9]+") || apk.length == 0)
				{
					LocalServer.send(ex, 400, "need a numeric ver and the APK".getBytes("UTF-8"));
					return;
				}
				synchronized(sReleases)
				{
					sReleases.remove(ver);
					sReleases.put(ver, new String[]{ver, p.get("info") == null ? "" : p.get("info")});
					sApks.put(ver, apk);
				}
				LocalServer.send(ex, "ok");
			}
		});
		server.route("updates.example", "/phone/update.php", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				String[] last = null;
				synchronized(sReleases)
				{
					for(String[] r : sReleases.values())
					{
						last = r;
					}
				}
				String xml = last == null ? "<update></update>" : "<update>\r\n<ver>" + last[0] + "</ver>\r\n<url>http://updates.example/phone/apk/" + last[0]
						+ "/BabyCamera.apk</url>\r\n<info>" + last[1] + "</info>\r\n</update>\r\n";
				LocalServer.send(ex, 200, xml.getBytes("GBK"));
			}
		});
		server.route("updates.example", "/phone/apk/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				String[] parts = ex.getRequestURI().getPath().split("/");
				byte[] apk;
				synchronized(sReleases)
				{
					apk = parts.length == 5 ? sApks.get(parts[3]) : null;
				}
				LocalServer.send(ex, apk == null ? 404 : 200, apk == null ? "no such release".getBytes("UTF-8") : apk);
			}
		});
		server.route("stats.example", "/tongji/post.php", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				String body = new String(LocalServer.readAll(ex.getRequestBody()), "UTF-8");
				List<String> lines = new ArrayList<String>();
				for(String line : body.split("\r\n"))
				{
					if(line.length() > 0)
					{
						lines.add(line);
					}
				}
				if(!"POST".equals(ex.getRequestMethod()) || lines.isEmpty() || !lines.get(0).startsWith("product="))
				{
					LocalServer.send(ex, 400, "need a report".getBytes("UTF-8"));
					return;
				}
				synchronized(sReports)
				{
					sReports.add(lines);
				}
				LocalServer.send(ex, "ok");
			}
		});
		server.route("push.example", "/MobileAPI/babycamera_kuaipan_post.php", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				Map<String, String> p = LocalServer.params(ex);
				String juid = p.get("juid");
				String uid = p.get("uid");
				boolean ok = juid != null && juid.length() > 0 && uid != null && uid.length() > 0 && p.get("os_type") != null;
				if(ok)
				{
					synchronized(sPushDevices)
					{
						sPushDevices.put(uid, juid);
					}
				}
				LocalServer.send(ex, "{\"Result\":{\"ResultCode\":\"" + (ok ? 0 : 1) + "\"}}");
			}
		});
	}

	/** the statistics reports received so far, each as its lines */
	public static List<List<String>> reports()
	{
		synchronized(sReports)
		{
			return new ArrayList<List<String>>(sReports);
		}
	}

	/** the devices registered for pushes: device id to cloud account id */
	public static Map<String, String> pushDevices()
	{
		synchronized(sPushDevices)
		{
			return new LinkedHashMap<String, String>(sPushDevices);
		}
	}
}
