/*
 * Turns the server's XML into AppItemInfo objects with a pull parser. It adds them to the cache
 * only after the whole document has parsed, and saves them only when there is at least one.
 */
package cn.garmevio.AppMarket;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the app list,
 * <apps><app><category/><fileid/><name/><describe/><icon/><download/></app>...</apps>,
 * into AppMarketCache and keeps it for JsonUtils.readJosnFile, the list used when offline.
 */
public class XmlParser
{
	public void getAllApps(String response)
	{
		if(response == null)
		{
			return;
		}
		ArrayList<AppItemInfo> apps = new ArrayList<AppItemInfo>();
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			// values is null outside an app element, so matching tags elsewhere are ignored. Each
			// app start tag gives a fresh array, so any tag that app lacks stays null.
			String[] values = null;
			String[] tags = {"category", "fileid", "name", "describe", "icon", "download"};
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if(event == XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					if(name.equals("app"))
					{
						values = new String[tags.length];
					}
					for(int i = 0; values != null && i < tags.length; i++)
					{
						if(name.equals(tags[i]))
						{
							// nextText moves the parser to the matching end tag, so the loop's
							// next() carries on after it.
							values[i] = parser.nextText().trim();
						}
					}
				}
				else if(event == XmlPullParser.END_TAG && parser.getName().equals("app") && values != null)
				{
					apps.add(new AppItemInfo(values[0], values[1], values[2], values[3], values[4],
						values[5] != null && values[5].length() > 0 ? values[5] : null));
					values = null;
				}
			}
		}
		catch(Exception e)
		{
			// Any parse error drops the whole response. Nothing is added or saved, and the file
			// saved by an earlier successful parse stays as it was.
			return;
		}
		for(AppItemInfo app : apps)
		{
			AppMarketCache.addItemById(app);
		}
		if(apps.size() > 0)
		{
			JsonUtils.saveJsonFile(apps);
		}
	}
}
