/*
 * Tests of the resource updaters for frames, decorates, templates and backgrounds against local
 * HTTP routes. One test checks the update BabyCamera starts by itself and a single requested
 * download. Others point new updaters at a route serving faulty lists and files, and check how a
 * list or a download fails. setUp clears the updater singletons and resets the background folder,
 * so each launch builds fresh ones. Tests wait with waitUntil for worker threads, then read the
 * results back through Configure and PolygonTemplateResource.
 */
package cn.garmevio.ResV2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static cn.garmevio.Business.UiKit.waitUntil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;

import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BackgroundInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackgroundUpdate.BackgroundUpdate;
import cn.garmevio.DecorateUpdate.DecorateUpdate;
import cn.garmevio.FrameUpdate.FrameUpdate;
import cn.garmevio.PageMaterialMgr.ResBase;
import cn.garmevio.PageMaterialMgr.ResDownloader;
import cn.garmevio.PagePuzzles.PolygonTemplateResource;
import cn.garmevio.TemplateUpdate.HaiBaoUpdate;
import localserver.LocalServer;

/**
 * The silent update BabyCamera starts, the single download an editor's tile asks for, and the
 * downloader's rules: what the list leaves out and how a failed list or file ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ResDownloaderV2Test
{
	private static final String BROKEN = "http://broken.example/";
	/**
	 * Static so the route is registered only once per run of the class, although setUp runs before
	 * every test.
	 */
	private static boolean sBrokenServed;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		if(!sBrokenServed)
		{
			sBrokenServed = true;
			serveBroken();
		}
		// Nulling the singletons makes the next launch or getInstance create updaters for this
		// test's state, not the last test's.
		FrameUpdate.instance = null;
		DecorateUpdate.instance = null;
		HaiBaoUpdate.instance = null;
		// Background downloads go to the card path Utils gives at this point.
		BackgroundUpdate.LOCAL_DIR = Utils.getSdcardPath() + "/BabyCamera/appdata/puzzlesbg/";
	}

	/** a frame list whose file is missing, one that lacks keys, a template with one layout only */
	private static void serveBroken()
	{
		// Known paths answer with fixed bodies; every other path, such as none.png or
		// missing.json, gets a 404 with an empty body, which is what makes those downloads fail.
		LocalServer.start().route("broken.example", "/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange ex) throws IOException
			{
				String path = ex.getRequestURI().getPath();
				if(path.equals("/frames.json"))
				{
					// One frame whose thumbnail and only image both point at none.png, which
					// answers 404.
					LocalServer.send(ex, "[{\"file_tracking_id\":\"x1\",\"type\":\"3\",\"order\":\"1\",\"restype_id\":\"0\",\"restype\":\"frame\","
						+ "\"tags\":\"\",\"name\":\"Lost\",\"thumb_80\":\"" + BROKEN + "none.png\",\"size\":\"1\",\"tracking_code\":\"1\","
						+ "\"res_arr\":[{\"type\":\"3_4\",\"img\":\"" + BROKEN + "none.png\"}]}]");
				}
				else if(path.equals("/two.json"))
				{
					// One frame with an image for each of two ratios, both held on the resource
					// route.
					LocalServer.send(ex, "[{\"file_tracking_id\":\"x3\",\"type\":\"1\",\"order\":\"1\",\"restype_id\":\"0\",\"restype\":\"frame\","
						+ "\"tags\":\"\",\"name\":\"Two\",\"thumb_80\":\"http://res.example/frames/thumbs/f101.png\",\"size\":\"1\",\"tracking_code\":\"1\",\"res_arr\":"
						+ "[{\"type\":\"3_4\",\"img\":\"http://res.example/frames/f101_3_4.png\"},{\"type\":\"4_3\",\"img\":\"http://res.example/frames/f102_3_4.png\"}]}]");
				}
				else if(path.equals("/nokey.json"))
				{
					// An entry with an id and a type but none of the other keys.
					LocalServer.send(ex, "[{\"file_tracking_id\":\"x2\",\"type\":\"3\"}]");
				}
				else if(path.equals("/t/templates.xml"))
				{
					// Template 9, whose foreground and pos.xml can both be fetched.
					LocalServer.send(ex, "<templates><template id=\"9\" type=\"2\"><thumb>fg.png</thumb><fgpic>fg.png</fgpic><posxml>pos.xml</posxml></template></templates>");
				}
				else if(path.equals("/t/pos.xml"))
				{
					LocalServer.send(ex, "<areas><area><p>0,0,1,0,1,1</p><p>0,0,0,1,1,1</p></area></areas>");
				}
				else if(path.equals("/t/fg.png"))
				{
					LocalServer.send(ex, "png");
				}
				else
				{
					LocalServer.send(ex, 404, new byte[0]);
				}
			}
		});
	}

	@Test
	public void startUpDownloadsTypeOneAndListsTypeTwoAsTilesThenATileDownloads() throws Exception
	{
		BabyCameraStartTest.launch();
		// Idling the main looper for 1.5 s lets delayed start-up work run before polling begins.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		// cs2i turns the text ids into the int ids Configure is keyed by.
		final int f101 = Utils.cs2i("f101"), f102 = Utils.cs2i("f102");
		waitUntil(() -> available(Configure.getFrame(f101)) && Configure.getFrame(f102) != null
			&& Configure.getDecorate(Utils.cs2i("d202"), 2) != null && template(302) != null
			&& Configure.getBackground(402) != null && Configure.getAvaliableFrameCount(new int[]{0}) > 0);
		// Type-one resources (f101, d201, 301, 401) get downloaded; type-two ones (f102, d202,
		// 302, 402) are only listed, present but unavailable.
		assertFalse(Configure.getFrame(f102).isAvailable());
		assertTrue(Configure.getDecorate(Utils.cs2i("d201"), 2).isAvailable());
		assertFalse(Configure.getDecorate(Utils.cs2i("d202"), 2).isAvailable());
		assertTrue(template(301).isAvailable());
		assertFalse(template(302).isAvailable());
		waitUntil(() -> available(Configure.getBackground(401)));
		assertFalse(Configure.getBackground(402).isAvailable());

		FrameUpdate.getInstance().pushDownloadTask(f102);
		// The pushed frame sits as one queued task until the worker finishes, when the queue is
		// empty and the frame is available.
		assertEquals(1, FrameUpdate.getInstance().getDownloadQueue().length);
		waitUntil(() -> FrameUpdate.getInstance().getDownloadQueue().length == 0);
		assertTrue(Configure.getFrame(f102).isAvailable());
	}

	@Test
	public void listLeavesOutDownloadedAndFilteredOnesAndFailsWhole() throws Exception
	{
		BabyCameraStartTest.launch();
		final ArrayList<ResBaseV2[]> lists = new ArrayList<ResBaseV2[]>();
		ResDownloaderV2.OnGetDownloadListListener l = new ResDownloaderV2.OnGetDownloadListListener()
		{
			@Override
			public void onGetDownloadList(ResBaseV2[] list)
			{
				lists.add(list);
			}
		};
		DecorateUpdate decorates = DecorateUpdate.getInstance();
		final int d201 = Utils.cs2i("d201");
		decorates.pushDownloadTask(d201);
		// d201 is downloaded first so the list that follows can show it is left out.
		waitUntil(() -> Configure.getDecorate(d201, 2) != null && Configure.getDecorate(d201, 2).isAvailable());
		decorates.setGetDownloadListListener(l);
		decorates.getDownloadList(new int[]{2});
		waitUntil(() -> lists.size() == 1);
		// Only d202 remains, because the downloaded d201 is left out.
		assertEquals(1, lists.get(0).length);
		assertEquals(Utils.cs2i("d202"), lists.get(0)[0].id);

		String dir = Utils.getSdcardPath() + "/test";
		for(String list : new String[]{"missing.json", "nokey.json"})
		{
			// A list that answers 404 and a list that lacks keys both reach the listener as null,
			// not as a partial array.
			FrameUpdate frames = new FrameUpdate(BROKEN + list, BROKEN + list, dir);
			frames.setGetDownloadListListener(l);
			frames.getDownloadList(null);
			// n is taken before waiting because lists grows as each answer arrives.
			final int n = lists.size() + 1;
			waitUntil(() -> lists.size() == n);
			assertNull(lists.get(n - 1));
		}
	}

	@Test
	public void aFileThatFailsEndsTheDownloadWithAFailure() throws Exception
	{
		BabyCameraStartTest.launch();
		final ArrayList<String> events = new ArrayList<String>();
		FrameUpdate frames = new FrameUpdate(BROKEN + "frames.json", BROKEN + "frames.json", Utils.getSdcardPath() + "/test");
		frames.addDownloadListener(new ResDownloaderV2.OnDownloadListener()
		{
			public void onDownloadBegin(ResBaseV2 res)
			{
				events.add("begin");
			}

			public void onDownloadProgress(ResBaseV2 res, int progress, int total)
			{
			}

			public void onDownloadedOne(ResBaseV2 res)
			{
				events.add("one");
			}

			public void onDownloadComplete(ResBaseV2[] ok, int total)
			{
				events.add("done " + ok.length + "/" + total);
			}
		});
		final int x1 = Utils.cs2i("x1");
		frames.pushDownloadTask(x1);
		// The image answers 404, so the download begins but never reports a finished file, and it
		// completes with 0 of 1.
		waitUntil(() -> events.contains("done 0/1"));
		assertFalse(events.contains("one"));
		AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("成功0个,失败1个"));
		// The failed frame is not registered at all.
		assertNull(Configure.getFrame(x1));
	}

	@Test
	public void aFrameGetsTheImageOfEachRatio() throws Exception
	{
		BabyCameraStartTest.launch();
		FrameUpdate frames = new FrameUpdate(BROKEN + "two.json", BROKEN + "two.json", Utils.getSdcardPath() + "/test");
		final int x3 = Utils.cs2i("x3");
		frames.pushDownloadTask(x3);
		waitUntil(() -> Configure.getFrame(x3) != null);
		FrameInfo frame = Configure.getFrame(x3);
		// Each ratio in res_arr becomes its own local file on the frame.
		assertTrue(new File((String)frame.res.f3_4).isFile());
		assertTrue(new File((String)frame.res.f4_3).isFile());
	}

	@Test
	public void aTemplateNeedsALayoutForEachNumberOfPhotos() throws Exception
	{
		BabyCameraStartTest.launch();
		final ArrayList<String> events = new ArrayList<String>();
		// The second address is null for this updater.
		HaiBaoUpdate templates = new HaiBaoUpdate(BROKEN + "t/templates.xml", null, Utils.getSdcardPath() + "/test");
		templates.addDownloadListener(new ResDownloader.OnDownloadListener()
		{
			public void onDownloadBegin(ResBase res)
			{
			}

			public void onDownloadProgress(ResBase res, int progress, int total)
			{
			}

			public void onDownloadedOne(ResBase res)
			{
				events.add("one");
			}

			public void onDownloadComplete(ResBase[] ok, int total)
			{
				events.add("done " + ok.length + "/" + total);
			}
		});
		templates.pushDownloadTask(9);
		waitUntil(() -> events.contains("done 0/1"));
		// pos.xml was fetched, yet the download still ends 0 of 1 and template 9 is not
		// registered.
		assertTrue(new File(Utils.getSdcardPath() + "/test/pos.xml").exists());
		assertNull(template(9));
	}

	private static boolean available(Object res)
	{
		// False for null and for any type other than FrameInfo or BackgroundInfo.
		return res instanceof FrameInfo ? ((FrameInfo)res).isAvailable() : res instanceof BackgroundInfo && ((BackgroundInfo)res).isAvailable();
	}

	/**
	 * Linear search of the registered templates; the result is null when the id is not listed.
	 */
	private static PolygonTemplateResource.TemplateInfo template(int id)
	{
		for(PolygonTemplateResource.TemplateInfo t : PolygonTemplateResource.getTemplates())
		{
			if(t.id == id)
			{
				return t;
			}
		}
		return null;
	}
}
