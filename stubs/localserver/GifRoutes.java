package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * STAND-IN route, not the app's code: the GIF border packs of materials.example. GET gif.xml
 * renders the offered packs (those stored in packs.txt beside the pictures, then those posted);
 * POST gif.xml with id, type, order, name, thumb, pics220 and pics440 (comma lists) offers one
 * more. Thumbs and pictures are served as files.
 */
public class GifRoutes
{
	static final String BASE = "/livephoto/babycamera/gif/";

	public static void register(LocalServer server)
	{
		final Catalogue packs = new Catalogue(new File(server.getDataDir(), "materials.example" + BASE + "packs.txt"));
		server.route("materials.example", BASE + "gif.xml", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				if("POST".equals(ex.getRequestMethod()))
				{
					Map<String, String> p = LocalServer.params(ex);
					packs.add(p.get("id"), p.get("type"), p.get("order"), p.get("name"), p.get("thumb"), p.get("pics220"), p.get("pics440"));
				}
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<animations>\n");
				for(String[] g : packs.rows())
				{
					xml.append("<animation id=\"").append(Catalogue.esc(g[0])).append("\" type=\"").append(Catalogue.esc(g[1]))
							.append("\" order=\"").append(Catalogue.esc(g[2])).append("\">\n<name>").append(Catalogue.esc(g[3]))
							.append("</name>\n<thumb>").append(Catalogue.esc(g[4])).append("</thumb>\n");
					for(int r = 5; r <= 6; r++)
					{
						xml.append("<res type=\"").append(r == 5 ? "220" : "440").append("\">");
						for(String pic : g[r].split(","))
						{
							if(pic.length() > 0)
							{
								xml.append("<pic>").append(Catalogue.esc(pic)).append("</pic>");
							}
						}
						xml.append("</res>\n");
					}
					xml.append("</animation>\n");
				}
				LocalServer.send(ex, xml.append("</animations>\n").toString());
			}
		});
	}
}
