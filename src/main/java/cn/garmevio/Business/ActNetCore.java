/*
 * Talks to the campaign service on background threads and hands results back through a main-looper
 * handler. readActTopInfo fetches the list over HTTP and parses it into an ActTopInfo plus a
 * separate logo list. It then replaces each picture address with a local file when the download
 * succeeds. getActInfo publishes the list to registered listeners. getRandomLogo also stores a
 * weighted logo pick and the other sections in ActConfigure before notifying the single logo
 * listener. sActTopInfo is written only on the UI thread.
 */
package cn.garmevio.Business;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Client of the campaign service. It reads the campaign list with the update stamps, the home-page
 * logos, the boot-screen ads and the print pictures, saves their pictures as local files (a
 * picture that fails to download keeps its http address) and hands the result to ActConfigure.
 * Listeners are called on the UI thread.
 */
public class ActNetCore
{
	public interface OnGetActInfoListener
	{
		void onGetActInfo(ActTopInfo actTopInfo, String info, boolean isOk);
	}

	public interface OnDownLogoListener
	{
		void onDownloaded(ActLogoInfo logo);
	}

	private static final String ACT_URL = "http://business.example/babycamera/act_list.php";

	/** the last list read, null until one was read */
	public static ActTopInfo sActTopInfo = null;

	/**
	 * Registration is not synchronized; it is meant to be touched from the UI thread. Callbacks
	 * iterate a copy, so a listener may unregister itself while being called.
	 */
	private static ArrayList<OnGetActInfoListener> sListeners = new ArrayList<OnGetActInfoListener>();
	private static OnDownLogoListener sDownLogoListener = null;
	/**
	 * Bound to the main looper, so every listener callback runs on the UI thread, whichever thread
	 * started the request.
	 */
	private static Handler sHandler = new Handler(Looper.getMainLooper());

	public static void addGetActListListener(OnGetActInfoListener l)
	{
		// Null and duplicate registrations are ignored, so each listener is called at most once
		// per result.
		if(l != null && !sListeners.contains(l))
			sListeners.add(l);
	}

	public static void removeGetActListListener(OnGetActInfoListener l)
	{
		sListeners.remove(l);
	}

	/**
	 * null unregisters.
	 */
	public static void setDownLogoListener(OnDownLogoListener l)
	{
		sDownLogoListener = l;
	}

	/**
	 * Reads the campaign list on a worker thread and hands it to every registered listener; on
	 * failure isOk is false and info tells why.
	 */
	public static void getActInfo(final String appVer)
	{
		// Each call starts its own thread. Overlapping calls are not merged, and each one notifies
		// all listeners when it finishes.
		new Thread()
		{
			@Override
			public void run()
			{
				ActTopInfo top = null;
				String info = null;
				try
				{
					// The logo list is collected here only because readActTopInfo needs one; this
					// path discards it.
					top = readActTopInfo(appVer, new ArrayList<ActLogoInfo>());
				}
				catch(Exception e)
				{
					info = e.toString();
				}
				final ActTopInfo result = top;
				final String msg = info;
				sHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// On failure the previous sActTopInfo and ActConfigure state are left
						// untouched. Listeners still get null, the exception text, and false.
						if(result != null)
						{
							sActTopInfo = result;
							ActConfigure.setActTopInfo(result);
						}
						ArrayList<OnGetActInfoListener> ls = new ArrayList<OnGetActInfoListener>(sListeners);
						for(OnGetActInfoListener l : ls)
						{
							l.onGetActInfo(result, msg, result != null);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Reads the list on a worker thread, picks one of its logos by weight, and stores the logo,
	 * the update stamps, the boot screens and the print pictures in ActConfigure and act.xml. The
	 * logo listener then gets the pick, or null when the service lists no logo. Nothing is
	 * stored and the listener is not called when the service cannot be read.
	 */
	public static void getRandomLogo(final String appVer)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				final ActTopInfo top;
				ArrayList<ActLogoInfo> logos = new ArrayList<ActLogoInfo>();
				try
				{
					// Any failure in fetching or parsing ends the thread after logging, so nothing
					// is stored and the listener is never called.
					top = readActTopInfo(appVer, logos);
				}
				catch(Exception e)
				{
					PLog.out("getRandomLogo:" + e);
					return;
				}
				final ActLogoInfo logo = pickLogo(logos);
				// The ActTopInfo records the picked logo's picture: a local path, or the http
				// address if its download failed.
				top.logo = logo != null ? logo.logo : null;
				// These ActConfigure calls run on the worker thread, so the stored configuration
				// is complete before sActTopInfo changes on the UI thread.
				ActConfigure.updateOtherInfo(top);
				ActConfigure.setPocoPrintInfo(top.pocoPrintInfo);
				ActConfigure.setLogo(logo);
				// saves act.xml with all of the above
				ActConfigure.setBootScreens(top.bootScreens);
				sHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						sActTopInfo = top;
						if(sDownLogoListener != null)
							sDownLogoListener.onDownloaded(logo);
					}
				});
			}
		}.start();
	}

	/**
	 * Weighted pick: each logo owns the band [rangeStart, rangeEnd) of the summed weights.
	 */
	private static ActLogoInfo pickLogo(ArrayList<ActLogoInfo> logos)
	{
		// Example: probabilities 3, 1 and 6 give the bands [0,3), [3,4) and [4,10). range is 10,
		// so r falls in 0 to 9, and r = 3 picks the second logo. If every probability is 0, all
		// bands are empty, r is 0, and no band matches. The loop then falls through to the first
		// logo.
		if(logos.size() == 0)
			return null;
		int range = logos.get(logos.size() - 1).rangeEnd;
		int r = range > 0 ? (int)(Math.random() * range) : 0;
		for(ActLogoInfo logo : logos)
		{
			if(r >= logo.rangeStart && r < logo.rangeEnd)
				return logo;
		}
		return logos.get(0);
	}

	private static ActTopInfo readActTopInfo(String appVer, ArrayList<ActLogoInfo> logos) throws Exception
	{
		// A null appVer is sent as an empty parameter. The body is decoded as UTF-8 whatever
		// charset the server declares.
		String xml = new String(httpGet(ACT_URL + "?appver=" + URLEncoder.encode(appVer == null ? "" : appVer, "UTF-8")), "UTF-8");
		ActTopInfo top = parse(xml, logos);
		for(ActInfo act : top.actInfos)
		{
			// Downloads run one after another on this thread. Each can take up to both 15-second
			// timeouts, and a failed one simply keeps its address.
			act.thumb = download(act.thumb);
		}
		for(ActLogoInfo logo : logos)
		{
			logo.logo = download(logo.logo);
		}
		for(BootScreenInfo ad : top.bootScreens)
		{
			// At this point pic holds the address string parsed from the list. Afterwards it holds
			// a local path, or the address if the download failed.
			ad.pic = download((String)ad.pic);
		}
		// If the print tags were absent these stay null, and download passes null straight
		// through.
		top.pocoPrintInfo.imgLomo1 = download(top.pocoPrintInfo.imgLomo1);
		top.pocoPrintInfo.imgLomo2 = download(top.pocoPrintInfo.imgLomo2);
		return top;
	}

	/**
	 * Parses the service's list. Its tags are those of act.xml; a campaign's text tags carry
	 * ActInfo's field names, and cartoon, frame and cards carry type, must_choose and
	 * default_sel attributes around a comma-separated list of frame ids, each in its two-character
	 * form ("02"). The logos go to logos, each with
	 * its band of the summed probabilities.
	 */
	private static ActTopInfo parse(String xml, ArrayList<ActLogoInfo> logos) throws Exception
	{
		ActTopInfo top = new ActTopInfo();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		ActInfo act = null;
		BootScreenInfo ad = null;
		for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			// Checked before the start-tag filter, so a closing act tag ends the campaign. Later
			// tags then go to the top-level branches instead of to fields of the last campaign.
			if(event == XmlPullParser.END_TAG && parser.getName().equals("act"))
			{
				act = null;
			}
			if(event != XmlPullParser.START_TAG)
				continue;
			String name = parser.getName();
			if(name.equals("act"))
			{
				act = new ActInfo();
				top.actInfos.add(act);
			}
			else if(act != null)
			{
				if(name.equals("cartoon") || name.equals("frame") || name.equals("cards"))
				{
					// This works because the tag names equal ActInfo's field names. The existing
					// ActDecorateInfo is modified in place.
					ActDecorateInfo deco = (ActDecorateInfo)ActInfo.class.getField(name).get(act);
					deco.type = attr(parser, "type", deco.type);
					deco.mustChoose = "1".equals(parser.getAttributeValue(null, "must_choose"));
					deco.defaultSel = Utils.cs2i(attr(parser, "default_sel", ""));
					// nextText consumes the element up to its end tag. Blank pieces are skipped,
					// so "02,,05," yields two ids.
					for(String id : parser.nextText().split(","))
					{
						if(id.trim().length() > 0)
							deco.ids.add(Utils.cs2i(id.trim()));
					}
				}
				else if(name.equals("input"))
				{
					ActInfo.InputInfo input = new ActInfo.InputInfo();
					input.name = parser.getAttributeValue(null, "name");
					// Unlike the other text values, the label is stored untrimmed.
					input.title = parser.nextText();
					act.inputInfos.add(input);
				}
				else
				{
					// Any other tag inside a campaign is written to the public field with the same
					// name. A tag with no matching field throws, and that aborts the whole read.
					ActInfo.class.getField(name).set(act, parser.nextText().trim());
				}
			}
			else if(name.equals("logo"))
			{
				ActLogoInfo logo = new ActLogoInfo(null, parser.getAttributeValue(null, "channel"));
				// Bands are chained: the first starts at 0, and each later one starts where the
				// previous ended. A missing probability counts as 1, so three logos without it get
				// [0,1), [1,2) and [2,3). A non-numeric value throws and fails the read.
				logo.rangeStart = logos.size() > 0 ? logos.get(logos.size() - 1).rangeEnd : 0;
				logo.rangeEnd = logo.rangeStart + Integer.parseInt(attr(parser, "probability", "1"));
				logo.logo = parser.nextText().trim();
				logos.add(logo);
			}
			else if(name.equals("ad"))
			{
				// ad is never cleared on its end tag. Boot-screen tags that come later always go
				// to the most recently opened ad.
				ad = new BootScreenInfo();
				top.bootScreens.add(ad);
			}
			else if(name.equals("pic") && ad != null)
				ad.pic = parser.nextText().trim();
			else if(name.equals("tj_url") && ad != null)
				ad.tjUrl = parser.nextText().trim();
			else if(name.equals("click_url") && ad != null)
				ad.clickUrl = parser.nextText().trim();
			else if(name.equals("probability") && ad != null)
				ad.probability = Integer.parseInt(parser.nextText().trim());
			else if(name.equals("begin_time") && ad != null)
				ad.beginTime = Long.parseLong(parser.nextText().trim());
			else if(name.equals("end_time") && ad != null)
				ad.endTime = Long.parseLong(parser.nextText().trim());
			else if(name.equals("show_time") && ad != null)
				ad.showTime = Integer.parseInt(parser.nextText().trim());
			else if(name.equals("lomoimg1"))
				top.pocoPrintInfo.imgLomo1 = parser.nextText().trim();
			else if(name.equals("lomoimg2"))
				top.pocoPrintInfo.imgLomo2 = parser.nextText().trim();
			else if(name.equals("book"))
				top.bookLastUpdate = parser.nextText().trim();
			else if(name.equals("print"))
				top.printLastUpdate = parser.nextText().trim();
			else if(name.equals("recommend"))
				top.recommadLastUpdate = parser.nextText().trim();
			else if(name.equals("materialmgr"))
				top.materialMgrUpdate = parser.nextText().trim();
			else if(name.equals("share_topic"))
				top.shareTopicTimestamp = parser.nextText().trim();
			else if(name.equals("ad_common"))
				top.aliveTjUrl = parser.nextText().trim();
		}
		// size mirrors the campaign count so readers need not touch the list.
		top.size = top.actInfos.size();
		return top;
	}

	private static String attr(XmlPullParser parser, String name, String def)
	{
		String value = parser.getAttributeValue(null, name);
		return value != null ? value : def;
	}

	private static byte[] httpGet(String url) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		// Both connecting and each read may wait up to 15 seconds before throwing.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try
		{
			// Only status 200 is accepted. Anything else throws with the status code and the
			// address.
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
			InputStream in = conn.getInputStream();
			byte[] data = Utils.getBytesFromInputStream(in);
			in.close();
			return data;
		}
		finally
		{
			// Runs on success and on failure, so the connection is always released.
			conn.disconnect();
		}
	}

	/**
	 * Saves an http picture under appdata/business/res once and returns its path; anything else,
	 * or a picture that cannot be fetched, comes back unchanged.
	 */
	private static String download(String url)
	{
		// Null, local paths and other non-http values come back unchanged. Passing an
		// already-downloaded path is therefore harmless.
		if(url == null || !url.startsWith("http"))
			return url;
		File dir = new File(Utils.getSdcardPath() + "/BabyCamera/appdata/business/res");
		// The name is the hex hash of the whole address followed by everything after its last
		// slash. For a picture ending in /b.png that is the hash then "b.png". Two files named
		// b.png in different folders get different names. A query string stays in the name.
		File file = new File(dir, Integer.toHexString(url.hashCode()) + url.substring(url.lastIndexOf('/') + 1));
		// An existing file is reused as is, so a picture changed on the server under the same
		// address is not fetched again.
		if(file.exists())
			return file.getPath();
		try
		{
			byte[] data = httpGet(url);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return file.getPath();
		}
		catch(Exception e)
		{
			PLog.out("download " + url + ":" + e);
			// On failure the caller keeps the http address, so later code sees either a local path
			// or the original address.
			return url;
		}
	}
}
