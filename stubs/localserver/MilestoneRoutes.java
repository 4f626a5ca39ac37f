package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * STAND-IN route, not the app's code: the milestone list of assets.example. GET milestone.xml
 * renders the published milestones (those stored in milestones.txt beside the icons, then those
 * posted); POST milestone.xml with id, classify, pic and name publishes one more. The icons are
 * served as files.
 */
public class MilestoneRoutes
{
	static final String BASE = "/livephoto/babycamera/milestone/";

	public static void register(LocalServer server)
	{
		final Catalogue published = new Catalogue(new File(server.getDataDir(), "assets.example" + BASE + "milestones.txt"));
		server.route("assets.example", BASE + "milestone.xml", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				if("POST".equals(ex.getRequestMethod()))
				{
					Map<String, String> p = LocalServer.params(ex);
					published.add(p.get("id"), p.get("classify"), p.get("pic"), p.get("name"));
				}
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<milestones>\n");
				for(String[] m : published.rows())
				{
					xml.append("<milestone id=\"").append(Catalogue.esc(m[0])).append("\" classify=\"").append(Catalogue.esc(m[1]))
							.append("\" pic=\"").append(Catalogue.esc(m[2])).append("\">").append(Catalogue.esc(m[3])).append("</milestone>\n");
				}
				LocalServer.send(ex, xml.append("</milestones>\n").toString());
			}
		});
	}
}
