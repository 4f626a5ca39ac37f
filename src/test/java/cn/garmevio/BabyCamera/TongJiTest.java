package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;

import android.content.Context;

import cn.garmevio.Tongji.Tongji;

import java.util.List;

import localserver.BackupRoutes;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TongJiTest
{
	private Context mContext;

	@Before
	public void setUp()
	{
		LocalServer.start();
		mContext = RuntimeEnvironment.getApplication();
		TongJi.init_TongJi(mContext);
	}

	@Test
	public void recordedEventsArePostedToTheStatisticsServer() throws Exception
	{
		TongJi.add_using_count("/首页/拍照入口");
		TongJi.add_using_count("上传了1张照片");
		TongJi.add_using_count("no such event");
		waitFor("UserUse", 3);
		TongJi.add_using_count_web_id("1160030");
		waitFor("WebReturnUse", 1);
		int before = BackupRoutes.reports().size();
		TongJi.iamlive();
		TongJi.send_TongJi();
		List<String> report = waitForReport(before, "type=event");
		assertTrue(report.get(0), report.get(0).startsWith("product=113_3&type=event&os=android&ver=1.6.7"));
		assertEquals(report.toString(), 4, report.size());
		assertTrue(report.get(1) + report.get(2), (report.get(1) + report.get(2)).contains("event_id=113002&event_time="));
		assertTrue(report.get(1) + report.get(2), (report.get(1) + report.get(2)).contains("event_id=1138976&event_time="));
		assertTrue(report.get(3).startsWith("event_id=1160030&event_time="));
		assertNotNull(waitForReport(before, "type=run"));
		waitFor("UserUse", 0);
		assertTrue(mContext.getSharedPreferences("UserUse", 0).getAll().isEmpty());
	}

	@Test
	public void eventsOfAFailedPostGoWithTheNextReport() throws Exception
	{
		Tongji.init(mContext, "run", "113_3");
		Tongji.setup_head();
		Tongji.writeStrToFile(mContext, "event_id=113001&event_time=100");
		int before = BackupRoutes.reports().size();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try
		{
			assertFalse(Tongji.post(mContext));
		}
		finally
		{
			System.setProperty("http.proxyPort", port);
		}
		Tongji.writeStrToFile(mContext, "\r\nevent_id=113002&event_time=200");
		assertTrue(Tongji.post(mContext));
		List<String> report = waitForReport(before, "type=event");
		assertEquals("event_id=113001&event_time=100", report.get(1));
		assertEquals("event_id=113002&event_time=200", report.get(2));
		assertFalse(Tongji.post(mContext));
	}

	private void waitFor(String prefs, int count) throws InterruptedException
	{
		for(int i = 0; i < 50 && mContext.getSharedPreferences(prefs, 0).getAll().size() != count; i++)
		{
			Thread.sleep(100);
		}
	}

	private static List<String> waitForReport(int from, String type) throws InterruptedException
	{
		for(int i = 0; i < 200; i++)
		{
			List<List<String>> reports = BackupRoutes.reports();
			for(int j = from; j < reports.size(); j++)
			{
				if(reports.get(j).get(0).contains(type))
				{
					return reports.get(j);
				}
			}
			Thread.sleep(100);
		}
		fail("no report of " + type);
		return null;
	}
}
