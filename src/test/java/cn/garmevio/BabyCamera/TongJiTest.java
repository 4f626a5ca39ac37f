/*
 * Checks the statistics module end to end against the local server's report route. Recorded events
 * are kept in shared preferences named by kind, and the start-up report turns them into event
 * lines and posts them; the preferences are then emptied. Lines from a failed post stay in the
 * file and go first with the next post. The helpers poll because recording and posting run off the
 * test's thread. The report count taken beforehand lets a test look only at reports received after
 * that point.
 */
package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;

import android.content.Context;

import cn.garmevio.Tongji.Tongji;

import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.BackupRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Statistics: the events the app records are posted by the start-up report to the statistics
 * route of the local server; a report the server did not take is sent again with the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class TongJiTest
{
	private Context mContext;
	private ActivityController<BabyCamera> mStarted;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		mContext = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown()
	{
		if(mStarted != null)
		{
			mStarted.pause().stop().destroy();
		}
	}

	@Test
	public void eventsRecordedAfterTheStartArePostedToTheStatisticsServer() throws Exception
	{
		mStarted = BabyCameraStartTest.launch();
		TongJi.add_using_count("/首页/拍照入口");
		TongJi.add_using_count("上传了1张照片");
		// An unknown name is stored like the others, but it must not reach the report as a null
		// event id.
		TongJi.add_using_count("no such event");
		// The wait is for the third event to appear under UserUse.
		waitFor("UserUse", "no such event");
		TongJi.add_using_count_web_id("1160030");
		// A web id is stored under WebReturnUse with the key web.
		waitFor("WebReturnUse", "web");
		int before = BackupRoutes.reports().size();
		// One second of main-looper time lets the delayed start-up report run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		List<String> report = waitForReport(before, "event_id=1160030&");
		// The first line is the report head: product, type, OS, version, then the time.
		assertTrue(report.get(0), report.get(0).startsWith("product=113_3&type=event&os=android&ver=1.6.7&time="));
		String events = report.subList(1, report.size()).toString();
		assertTrue(events, events.contains("event_id=113002&event_time="));
		assertTrue(events, events.contains("event_id=1138976&event_time="));
		// The web event comes last, after the events recorded under UserUse.
		assertTrue(events, report.get(report.size() - 1).startsWith("event_id=1160030&event_time="));
		assertFalse(events, events.contains("null"));
		// The start also sends its run report.
		assertNotNull(waitForReport(before, "type=run"));
		// Polls up to five seconds for the recorded events to be cleared once the post has
		// succeeded.
		for(int i = 0; i < 50 && !mContext.getSharedPreferences("UserUse", 0).getAll().isEmpty(); i++)
		{
			Thread.sleep(100);
		}
		assertTrue(mContext.getSharedPreferences("UserUse", 0).getAll().isEmpty());
	}

	@Test
	public void eventsOfAFailedPostGoWithTheNextReport() throws Exception
	{
		// The module is set up directly, without the activity, and one event line is written to
		// its file.
		Tongji.init(mContext, "run", "113_3");
		Tongji.setup_head();
		Tongji.writeStrToFile(mContext, "event_id=113001&event_time=100");
		int before = BackupRoutes.reports().size();
		String port = System.getProperty("http.proxyPort");
		// Requests go through the proxy port, so port 1 makes the post fail. The old port is
		// restored even if the assertion throws.
		System.setProperty("http.proxyPort", "1");
		try
		{
			assertFalse(Tongji.post(mContext));
		}
		finally
		{
			System.setProperty("http.proxyPort", port);
		}
		// The leading CR LF puts the second event on its own line after the first.
		Tongji.writeStrToFile(mContext, "\r\nevent_id=113002&event_time=200");
		assertTrue(Tongji.post(mContext));
		List<String> report = waitForReport(before, "event_id=113001&event_time=100");
		// The failed post's event comes right after the head, before the new one.
		assertEquals("event_id=113001&event_time=100", report.get(1));
		assertEquals("event_id=113002&event_time=200", report.get(2));
		// With both lines sent, a third post has nothing to send and returns false.
		assertFalse(Tongji.post(mContext));
	}

	private void waitFor(String prefs, String key) throws InterruptedException
	{
		// The wait lasts up to five seconds and ends silently on timeout, which leaves the later
		// report checks to fail.
		for(int i = 0; i < 50 && !mContext.getSharedPreferences(prefs, 0).contains(key); i++)
		{
			Thread.sleep(100);
		}
	}

	/** the first report received since from that holds the text */
	private static List<String> waitForReport(int from, String text) throws InterruptedException
	{
		// About twenty seconds in 100 ms steps. Each round rescans from the index from, so a
		// report that arrives late is still found.
		for(int i = 0; i < 200; i++)
		{
			List<List<String>> reports = BackupRoutes.reports();
			for(int j = from; j < reports.size(); j++)
			{
				if(reports.get(j).toString().contains(text))
				{
					return reports.get(j);
				}
			}
			Thread.sleep(100);
		}
		fail("no report with " + text);
		// fail always throws; the return is only there because the method must return a value.
		return null;
	}
}
