package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN, not the app's code: the campaign service (business.example). act_list.php answers the
 * stored campaign list (the file stubs/data/business.example/babycamera/acts.xml, or what
 * setCampaigns stored) without the campaigns whose end time (ms) has passed. The pictures it
 * names are files beside it; its statistics addresses are counted by CoreRoutes (tj.example).
 */
public class BusinessRoutes
{
	private static final Pattern ACT = Pattern.compile("<act end=\"(\\d+)\">.*?</act>\\s*", Pattern.DOTALL);
	private static String sCampaigns;

	public static void register(final LocalServer s)
	{
		s.route("business.example", "/babycamera/act_list.php", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				String xml;
				synchronized(BusinessRoutes.class)
				{
					xml = sCampaigns;
				}
				if(xml == null)
				{
					File f = new File(s.getDataDir(), "business.example/babycamera/acts.xml");
					xml = new String(LocalServer.readAll(new FileInputStream(f)), "UTF-8");
				}
				StringBuffer out = new StringBuffer();
				Matcher m = ACT.matcher(xml);
				long now = System.currentTimeMillis();
				while(m.find())
				{
					m.appendReplacement(out, Long.parseLong(m.group(1)) > now ? Matcher.quoteReplacement(m.group()) : "");
				}
				m.appendTail(out);
				ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				LocalServer.send(ex, out.toString());
			}
		});
	}

	/** stores another campaign list in place of the file's; null goes back to the file */
	public static synchronized void setCampaigns(String xml)
	{
		sCampaigns = xml;
	}
}
