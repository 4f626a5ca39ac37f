/*
 * Robolectric tests driving a BabyCamera that setUp prepares, launches and takes past its intro
 * screens. They cover the options menu's targets, back navigation and the exit dialog, and the
 * single home-key receiver left after several replacing launches. They also cover the weather
 * fetch, a config reread with empty material folders, EXIF location on a saved collage, reminder
 * details, and a push command opening a page in a new instance. Most tests read private fields by
 * reflection or poll for up to 4 seconds for work done on other threads.
 */
package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.BabyPushService.PushService;
import cn.garmevio.BackUp.BackUpTest;
import cn.garmevio.PageAbout.AboutActivity;
import cn.garmevio.PageRemindList.PageRemindList;
import cn.garmevio.PageSetting.SettingActivity;

/**
 * BabyCamera's menu, back and home keys, the weather kept for new photos and a push message that
 * opens the page its command names while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCameraJobsTest
{
	private ActivityController<BabyCamera> mRunning;
	private BabyCamera mAct;

	@Before
	public void setUp()
	{
		// The shared preparation must run before launch; passIntros then leaves the activity on
		// its normal pages.
		BabyCameraStartTest.prepare();
		mRunning = BabyCameraStartTest.launch();
		mAct = mRunning.get();
		BabyCameraStartTest.passIntros(mAct);
	}

	@Test
	public void theMenuOpensSettingsAboutAndTheInviteSmsAndExits()
	{
		// Each menu id is checked through the next started activity, then id 2 last, because it
		// finishes the activity.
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
		// The controller is driven through its remaining lifecycle because the activity was
		// finished mid-test.
		mRunning.pause().stop().destroy();
	}

	@Test
	public void backRestoresTheLastPageAndASecondBackAtTheMainPageExits()
	{
		mAct.openMainPage();
		mAct.openMaterialMgr();
		// The first back returns to the main page; the second only shows the press-again toast.
		mAct.onBackPressed();
		assertEquals(BabyCamera.PAGE_MAIN, mAct.getCurrentPage());
		mAct.onBackPressed();
		assertEquals(mAct.getString(R.string.activity_repess_back_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(mAct.isFinishing());
		mAct.onBackPressed();
		// The third back opens a dialog, and its negative button is the one that exits.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Exit runs from a posted message, so the main looper is drained before checking.
		ShadowLooper.idleMainLooper();
		assertTrue(mAct.isFinishing());
	}

	/** a link, a camera call and a WeChat print result while the app runs each replace the running BabyCamera */
	@Test
	public void theHomeKeySavesTheConfigurationThroughTheRunningBabyCameraAlone()
	{
		Intent[] starts = {new Intent(Intent.ACTION_VIEW, Uri.parse("pocoprintbaby://open?type=goods")),
			new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new Intent("pocoprint.sendwx").putExtra("wx_result", "fail")};
		// Each start builds a new BabyCamera before the old one is destroyed, so instances briefly
		// overlap.
		for(Intent start : starts)
		{
			ActivityController<BabyCamera> replaced = mRunning;
			mRunning = Robolectric.buildActivity(BabyCamera.class, start).setup();
			replaced.pause().stop().destroy();
		}
		Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
		// After three replacements only one home-key receiver may remain registered.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home).size());
		File config = new File(mAct.getDir("config", Context.MODE_PRIVATE), "config.xml");
		// The file is deleted and a setting changed so that the file's existence proves the
		// broadcast triggered a save.
		config.delete();
		Configure.setTickSound(false);
		mRunning.get().sendBroadcast(home);
		ShadowLooper.idleMainLooper();
		assertTrue(config.exists());
	}

	@Test
	public void theWeatherOfTheBabysCityIsKeptForNewPhotos() throws Exception
	{
		// The stub answers the weather URL for the city set on the next line.
		PocoWITest.http(PocoWI.WEATHER_URL, "city=Dali&weather=%E4%B8%8B%E9%9B%AA");
		Configure.getCurrentBabyInfo().city = "Dali";
		mAct.downloadWeatherInfo();
		// The fetch is asynchronous, so this polls every 20 ms, up to 200 times (4 s), until the
		// field reaches the expected id.
		for(int i = 0; i < 200 && (Integer)org.robolectric.util.ReflectionHelpers.getField(mAct, "mCurrentWeatherId") != 6; i++)
		{
			Thread.sleep(20);
		}
		assertEquals(6, (int)(Integer)org.robolectric.util.ReflectionHelpers.getField(mAct, "mCurrentWeatherId"));
	}

	/** a frame, decorate, background or GIF folder that has no list yet does not keep the materials after it from loading */
	@Test
	public void theConfigurationLoadsTheMilestonesBesideFoldersWithoutTheirLists() throws Exception
	{
		File appdata = new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata");
		// Four material folders are left without lists, and milestones and musics get theirs, to
		// check the read goes on past the empty ones.
		new File(appdata, "framev2").mkdirs();
		new File(appdata, "decorates").mkdirs();
		new File(appdata, "puzzlesbg").mkdirs();
		new File(appdata, "gif").mkdirs();
		new File(appdata, "milestone").mkdirs();
		new File(appdata, "musics").mkdirs();
		FileOutputStream out = new FileOutputStream(new File(appdata, "milestone/milestone.xml"));
		out.write("<milestones>\n\t<milestone id=\"9901\" icon=\"m.png\"><![CDATA[walks]]></milestone>\n</milestones>\n".getBytes());
		out.close();
		out = new FileOutputStream(new File(appdata, "musics/music.xml"));
		out.write("<musics>\n\t<music id=\"9902\" order=\"0\" index=\"0\">\n\t\t<name>lullaby</name>\n\t</music>\n</musics>".getBytes());
		out.close();
		Configure.readConfig(mAct);
		assertEquals("walks", Configure.getMilestoneInfo(9901).name);
		assertEquals("lullaby", Configure.getMusic(9902).name);
		// Counts the built-in background with id 1, which must appear once even though readConfig
		// ran before at launch.
		int firstBackground = 0;
		for(BackgroundInfo background : Configure.getBackgrounds())
		{
			firstBackground += background.id == 1 ? 1 : 0;
		}
		assertEquals("a second read lists each built-in background once", 1, firstBackground);
	}

	/** a collage saved to the album keeps the place of the last network fix, south and west too */
	@Test
	public void aSavedCollageKeepsWhereItWasMade() throws Exception
	{
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		// Negative latitude and longitude check that the southern and western hemispheres survive
		// the EXIF round trip.
		here.setLatitude(-33.8568);
		here.setLongitude(-70.6483);
		shadowOf((LocationManager)mAct.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		mAct.onPuzzlesComplete(BackUpTest.photo("collage.jpg"), 16385);
		float[] latLong = new float[2];
		assertTrue(new ExifInterface(Configure.getCurrentBabyInfo().album + "/collage.jpg").getLatLong(latLong));
		// A tolerance of 1e-4 degrees absorbs EXIF's rational rounding.
		assertEquals(-33.8568, latLong[0], 1e-4);
		assertEquals(-70.6483, latLong[1], 1e-4);
	}

	/** a tapped reminder opens the detail overlay on that reminder */
	@Test
	public void aTappedReminderOpensItsDetails()
	{
		mAct.setActivePage(BabyCamera.PAGE_REMINDLIST);
		PageRemindList page = (PageRemindList)BabyCameraStartTest.page(mAct);
		RemindInfo remind = new RemindInfo();
		remind.title = "Vaccine";
		remind.content = "Second dose at ten months";
		page.setRemindInfo(new RemindInfo[]{remind});
		// Lets the list lay out its row before clicking it.
		ShadowLooper.idleMainLooper();
		ListView list = org.robolectric.util.ReflectionHelpers.getField(page, "mlist");
		list.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, page.mpageremind.getVisibility());
		// The overlay's private text view must show the tapped reminder's content.
		assertEquals(remind.content, ((TextView)org.robolectric.util.ReflectionHelpers.getField(page.mpageremind, "mremindtxt")).getText().toString());
	}

	/** a start intent makes a new BabyCamera (the standard launch mode), which exits the running one */
	@Test
	public void aPushMessageWhileTheAppRunsOpensThePageItsCommandNames() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// The standard launch mode is asserted first, since the test relies on the push creating a
		// second instance.
		assertEquals(ActivityInfo.LAUNCH_MULTIPLE, app.getPackageManager().getActivityInfo(new ComponentName(app, BabyCamera.class), 0).launchMode);
		// The stored device id is the uid the stub push message is addressed to.
		String device = app.getSharedPreferences("BabyPushService", Context.MODE_PRIVATE).getString("deviceID", null);
		PocoWITest.http("http://push.example/mtmpfile/MobileAPI/ApplePush/send_msg.php", "uid=" + device + "&type=1&command=inApp%3A%2F%2F%3Fgoto_page%3Donline_resources");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Other services started at launch are skipped until PushService's start intent is found.
		while(start != null && !PushService.class.getName().equals(start.getComponent().getClassName()))
		{
			start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertNotNull(start);
		Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
		Intent open = null;
		// The service handles the message off the main thread, so this polls up to 4 s for the
		// activity it starts.
		for(int i = 0; i < 200 && open == null; i++)
		{
			Thread.sleep(20);
			open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(PushService.ACTION, open.getAction());

		BabyCamera pushed = Robolectric.buildActivity(BabyCamera.class, open).setup().get();
		// Creating the new instance must finish the running one.
		assertTrue(mAct.isFinishing());
		// Page switching is delayed, so up to 3 s of main-looper time is run before checking the
		// page.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(BabyCamera.PAGE_MATERIALMGR, pushed.getCurrentPage());
	}
}
