/*
 * Tests of milestone sync against the local server at assets.example. Start-up sync fills
 * Configure's milestone table, downloads each icon to a local file and writes milestone.xml under
 * external storage. Posting form fields to the milestone.xml URL returns 200, and a later sync
 * adds only the entry that was posted. The second test calls MilestoneSync.sync() directly and
 * routes the icons subfolder so that a pic path containing a folder can be downloaded.
 */
package cn.garmevio.MilestoneSync;

import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.MilestoneInfo;
import localserver.LocalServer;

/** start-up adds and saves the milestones the server publishes, each once, with its icon */
@RunWith(RobolectricTestRunner.class)
public class MilestoneSyncTest
{
	@Test
	public void startUpAddsAndSavesTheNewMilestonesOnly() throws Exception
	{
		BabyCameraStartTest.prepare();
		BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		// Runs the main-looper work that start-up posted during one second, so the sync has been
		// started before polling begins.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The test waits for id 103 and then reads 101 and 102 at once, so it assumes those are
		// stored by the time 103 is.
		waitUntil(() -> Configure.getMilestoneInfo(103) != null);
		MilestoneInfo first = Configure.getMilestoneInfo(101);
		assertEquals("第一次游泳", first.name);
		assertEquals(MilestoneInfo.CLSF_FIRST, first.classify);
		// A milestone whose classify is not first is stored as CLSF_NO.
		assertEquals(MilestoneInfo.CLSF_NO, Configure.getMilestoneInfo(102).classify);
		// After the sync, icon holds the path of a file that has been downloaded.
		assertTrue(new File((String)first.icon).isFile());
		File saved = new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata/milestone/milestone.xml");
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("id=\"103\""));

		// the server publishes one more; the next sync adds only that one
		HttpURLConnection post = (HttpURLConnection)new URL("http://assets.example/livephoto/babycamera/milestone/milestone.xml").openConnection();
		post.setDoOutput(true);
		OutputStream out = post.getOutputStream();
		// The fields are form-encoded; the name is percent-encoded UTF-8 and must come back as the
		// name asserted after this sync.
		out.write("id=104&classify=first&pic=m101.png&name=%E7%AC%AC%E4%B8%80%E6%AC%A1%E6%BB%91%E6%BB%91%E6%A2%AF".getBytes("UTF-8"));
		out.close();
		assertEquals(200, post.getResponseCode());
		// The count taken before the sync lets the assertion show that exactly one entry was
		// added, known + 1, and that the existing ones were not added again.
		int known = Configure.getMilestoneInfos().length;
		MilestoneSync.startSync();
		waitUntil(() -> Configure.getMilestoneInfo(104) != null);
		assertEquals(known + 1, Configure.getMilestoneInfos().length);
		assertEquals("第一次滑滑梯", Configure.getMilestoneInfo(104).name);
	}

	@Test
	public void anIconInASubfolderIsSaved() throws Exception
	{
		BabyCameraStartTest.prepare();
		// The icons folder is routed to serve a "png" body, because pic below points into icons/
		// and the download would fail otherwise.
		LocalServer.start().route("assets.example", "/livephoto/babycamera/milestone/icons/", ex -> LocalServer.send(ex, "png"));
		HttpURLConnection post = (HttpURLConnection)new URL("http://assets.example/livephoto/babycamera/milestone/milestone.xml").openConnection();
		post.setDoOutput(true);
		OutputStream out = post.getOutputStream();
		out.write("id=105&classify=&pic=icons/m105.png&name=%E7%AC%AC%E4%B8%80%E6%AC%A1%E5%86%99%E5%AD%97".getBytes("UTF-8"));
		out.close();
		assertEquals(200, post.getResponseCode());
		String icon = null;
		// sync() returns the milestones it produced; the loop keeps the icon of id 105 and leaves
		// the others aside.
		for(MilestoneInfo m : MilestoneSync.sync())
		{
			icon = m.id == 105 ? (String)m.icon : icon;
		}
		assertNotNull(icon);
		// The saved icon keeps its subfolder, and its name ends in .img instead of the server's
		// .png.
		assertTrue(icon.endsWith("/milestone/icons/m105.img"));
		assertTrue(new File(icon).isFile());
	}
}
