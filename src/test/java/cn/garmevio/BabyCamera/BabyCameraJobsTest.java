package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.garmevio.BabyPushService.PushService;
import cn.garmevio.PageAbout.AboutActivity;
import cn.garmevio.PageSetting.SettingActivity;

/**
 * BabyCamera's menu, back and home keys, the weather kept for new photos and a push message that
 * opens the page its command names.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCameraJobsTest
{
	private BabyCamera mAct;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
	}

	@Test
	public void theMenuOpensSettingsAboutAndTheInviteSmsAndExits()
	{
		shadowOf(mAct).clickMenuItem(1);
		assertEquals(SettingActivity.class.getName(), shadowOf(mAct).getNextStartedActivity().getComponent().getClassName());
		shadowOf(mAct).clickMenuItem(4);
		assertEquals(AboutActivity.class.getName(), shadowOf(mAct).getNextStartedActivity().getComponent().getClassName());
		shadowOf(mAct).clickMenuItem(3);
		Intent sms = shadowOf(mAct).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(mAct.getString(R.string.meesage_info), sms.getStringExtra("sms_body"));
		shadowOf(mAct).clickMenuItem(2);
		assertTrue(mAct.isFinishing());
	}

	@Test
	public void backRestoresTheLastPageAndASecondBackAtTheMainPageExits()
	{
		mAct.openMainPage();
		mAct.openMaterialMgr();
		mAct.onBackPressed();
		assertEquals(BabyCamera.PAGE_MAIN, mAct.getCurrentPage());
		mAct.onBackPressed();
		assertEquals(mAct.getString(R.string.activity_repess_back_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(mAct.isFinishing());
		mAct.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(mAct.isFinishing());
	}

	@Test
	public void theHomeKeySavesTheConfiguration()
	{
		File config = new File(mAct.getDir("config", Context.MODE_PRIVATE), "config.xml");
		config.delete();
		Configure.setTickSound(false);
		mAct.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		ShadowLooper.idleMainLooper();
		assertTrue(config.exists());
	}

	@Test
	public void theWeatherOfTheBabysCityIsKeptForNewPhotos() throws Exception
	{
		PocoWITest.http(PocoWI.WEATHER_URL, "city=Dali&weather=%E4%B8%8B%E9%9B%AA");
		Configure.getCurrentBabyInfo().city = "Dali";
		mAct.downloadWeatherInfo();
		for(int i = 0; i < 200 && (Integer)org.robolectric.util.ReflectionHelpers.getField(mAct, "mCurrentWeatherId") != 6; i++)
		{
			Thread.sleep(20);
		}
		assertEquals(6, (int)(Integer)org.robolectric.util.ReflectionHelpers.getField(mAct, "mCurrentWeatherId"));
	}

	@Test
	public void aPushMessageStartsBabyCameraOnThePageItsCommandNames() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		String device = app.getSharedPreferences("BabyPushService", Context.MODE_PRIVATE).getString("deviceID", null);
		PocoWITest.http("http://push.example/mtmpfile/MobileAPI/ApplePush/send_msg.php", "uid=" + device + "&type=1&command=inApp%3A%2F%2F%3Fgoto_page%3Donline_resources");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while(start != null && !PushService.class.getName().equals(start.getComponent().getClassName()))
		{
			start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertNotNull(start);
		Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
		Intent open = null;
		for(int i = 0; i < 200 && open == null; i++)
		{
			Thread.sleep(20);
			open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(PushService.ACTION, open.getAction());

		mAct.finish();
		BabyCamera.main = null;
		BabyCamera pushed = Robolectric.buildActivity(BabyCamera.class, open).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(BabyCamera.PAGE_MATERIALMGR, pushed.getCurrentPage());
	}
}
