/*
 * Tests cloud backup and restore end to end. The app is started and bound to an account, then the
 * backup service is built from the intent the app issued and runs its sync passes on its own
 * thread. The cloud's files live in a temporary directory named by the kuaipan.store property, one
 * folder per account. Tests read that directory directly or write it through another device's
 * client. waitForPasses counts the broadcasts that end a pass, so checks on files, the baby list
 * and the notification happen only after whole passes.
 */
package cn.garmevio.BackUp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.PagePrinter.JsonUtils;
import cn.kuaipan.android.openapi.AuthSession;
import cn.kuaipan.android.openapi.KuaipanAPI;
import cn.kuaipan.android.openapi.session.AccessTokenPair;
import cn.kuaipan.android.openapi.session.AppKeyPair;
import cn.kuaipan.android.sdk.oauth.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.BackupRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cloud backup from the app's start: the service uploads to the account's app folder of the
 * cloud-storage stand-in, deletes there what the phone deleted, and restores what another device
 * stored; newer baby information wins on either side. A tap on its progress notification opens the
 * main page of the running app, and the backup goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class BackUpTest
{
	private Application mApp;
	private File mStore;
	private ActivityController<BabyCamera> mStarted;
	private ServiceController<BackUpService> mService;

	@Before
	public void setUp() throws Exception
	{
		BabyCameraStartTest.prepare();
		mApp = RuntimeEnvironment.getApplication();
		// A new directory for each test keeps earlier tests' accounts out of the folder count
		// checked at the end.
		mStore = Files.createTempDirectory("kuaipan").toFile();
		System.setProperty("kuaipan.store", mStore.getPath());
		// each start of the service is a new process
		BackUpService.GET_SERVICE_METEATA_INTERVAL_TIME = 1000;
		CloudUtils.CHECK_UPLOAD_IMAGE = false;
		((List<?>)ReflectionHelpers.getStaticField(Configure.class, "mBabyInfos")).clear();
		// The temporary baby list file is placed under the card's app data.
		ReflectionHelpers.setStaticField(CloudUtils.class, "PATH_JSONS", Environment.getExternalStorageDirectory() + "/BabyCamera/appdata/temp/babyinfos.json");
	}

	@After
	public void tearDown()
	{
		if(mService != null)
		{
			// The timer is stopped before destroy so that no further pass begins after the test.
			mService.get().stopTimer();
			mService.destroy();
		}
		if(mStarted != null)
		{
			mStarted.pause().stop().destroy();
		}
	}

	@Test
	public void backupUploadsPhotosAndDeletesWhatThePhoneDeleted() throws Exception
	{
		BabyCamera act = startBound("family");
		BabyInfo baby = Configure.getBabyInfos()[0];
		PhotoDatabase.add(photo("a.jpg"), baby.album, -1, 1);
		PhotoDatabase.add(photo("b.jpg"), baby.album, -1, 1);
		// Reporting the service as running and sending a home-key close of system dialogs mimics
		// leaving the app mid-backup. The end of the test checks that this did not end the backup.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(mApp, BackUpService.class);
		shadowOf((ActivityManager)mApp.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		act.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		startBackUpService();

		waitForPasses(1);
		// Each baby's photos go to a folder named by its id under the account's folder, with a
		// .json of each photo's information beside it.
		File folder = new File(mStore, "family/" + baby.id);
		assertTrue(new File(folder, "a.jpg.json").length() > 0);
		assertTrue(new File(folder, "b.jpg.json").length() > 0);
		assertTrue(new File(folder, "a.jpg").length() > 0);
		assertTrue(new File(folder, "b.jpg").length() > 0);
		// The account's babyinfos.json must hold the local baby's id.
		assertTrue(new String(Files.readAllBytes(new File(mStore, "family/babyinfos.json").toPath()), "UTF-8").contains("\"id\":" + baby.id));
		final NotificationManager nm = (NotificationManager)mApp.getSystemService(Context.NOTIFICATION_SERVICE);
		// The test waits until the account's uid is registered for push and the notification shows
		// the expected progress text.
		waitUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				// the app registers for push on a thread of its own once a photo is up
				return BackupRoutes.pushDevices().containsValue("juid-family") && "1 photos left to back up, 3 done".equals(shadowOf(shadowOf(nm).getNotification(1)).getContentText().toString());
			}
		});

		// with the app in the background, a tap on the notification reaches the running BabyCamera
		mStarted.pause().stop();
		Notification tapped = shadowOf(nm).getNotification(1);
		// Sending the content intent does what a tap would do.
		tapped.contentIntent.send();
		Intent tap = shadowOf(mApp).getNextStartedActivity();
		assertEquals(BabyCamera.class.getName(), tap.getComponent().getClassName());
		// The single-top flag makes the running activity receive the intent instead of a new one
		// being created.
		assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		mStarted.restart().newIntent(tap).resume();
		assertEquals(BabyCamera.PAGE_MAIN, act.getCurrentPage());
		// The main page's mJinshanConut view is shown while the backup runs.
		assertEquals(View.VISIBLE, ((View)ReflectionHelpers.getField(BabyCameraStartTest.page(act), "mJinshanConut")).getVisibility());

		for(PhotoInfo photo : PhotoDatabase.getPhotos(baby.album))
		{
			if(photo.image.endsWith("/b.jpg"))
			{
				// Deleting b.jpg on the phone is what the second pass must mirror in the cloud.
				PhotoDatabase.delete(photo, baby.album);
			}
		}
		waitForPasses(2);
		for(Intent sent : new ArrayList<Intent>(shadowOf(mApp).getBroadcastIntents()))
		{
			// No app_exit command reached the service, so the home key did not stop the backup.
			assertFalse(BackUpService.class.getName().equals(sent.getAction()) && "app_exit".equals(sent.getStringExtra("cmd")));
		}
		// The progress notification is posted anew rather than left as the tapped one.
		assertNotSame(tapped, shadowOf(nm).getNotification(1));
		assertFalse(new File(folder, "b.jpg").exists());
		assertFalse(new File(folder, "b.jpg.json").exists());
		assertTrue(new File(folder, "a.jpg").exists());
	}

	@Test
	public void restoreBringsInTheBabiesAndPhotosAnotherDeviceStored() throws Exception
	{
		startBound("home");
		final BabyInfo local = Configure.getBabyInfos()[0];
		long now = System.currentTimeMillis();
		// A copy of the local baby, renamed and an hour newer, so the cloud's name should win.
		BabyInfo renamed = new BabyInfo(local);
		renamed.name = "Tom";
		renamed.lastmodify = now + 3600 * 1000L;
		// A second baby that only the other device has, with its album on the card.
		BabyInfo lily = new BabyInfo();
		lily.id = 77;
		lily.name = "Lily";
		lily.album = Environment.getExternalStorageDirectory() + "/BabyCamera/Babys/77/Lily - BabyCamera";
		lily.lastmodify = now;
		PhotoInfo info = new PhotoInfo();
		info.image = "p1.jpg";
		info.describle = "first smile";
		// The photo is dated one day earlier.
		info.date = now - 86400 * 1000L;
		KuaipanAPI other = otherDevice("home");
		// The list is written to the card first, then uploaded as the account's babyinfos.json.
		JsonUtils.saveBabyInfosToJsonfile(new BabyInfo[]{renamed, lily}, "/other", "babyinfos");
		KsCloudUtils.upload(other, Environment.getExternalStorageDirectory() + "/other/babyinfos.json", "/babyinfos.json");
		KsCloudUtils.upload(other, photo("p1.jpg"), "/77/p1.jpg");
		KsCloudUtils.upload(other, JsonUtils.savePhotoInfoToJson(mApp, info, "/other"), "/77/p1.jpg.json");
		// icon.jpg in the baby's folder becomes the restored baby's icon.
		KsCloudUtils.upload(other, photo("icon.jpg"), "/77/icon.jpg");
		startBackUpService();

		waitForPasses(1);
		// The newer cloud name has replaced the local one.
		assertEquals("Tom", Configure.getBabyInfo(local.id).name);
		BabyInfo restored = Configure.getBabyInfo(77);
		assertEquals("Lily", restored.name);
		assertEquals("first smile", PhotoDatabase.getPhotos(restored.album)[0].describle);
		assertTrue(new File(restored.album, "p1.jpg").length() > 0);
		assertTrue(new File(restored.icon).length() > 0);
	}

	@Test
	public void newerLocalBabyInformationReplacesTheCloudsAndNothingRunsUnbound() throws Exception
	{
		startBound("newer");
		BabyInfo local = Configure.getBabyInfos()[0];
		BabyInfo old = new BabyInfo(local);
		old.name = "Old name";
		// An hour older than the local baby, so the local information should replace the cloud's.
		old.lastmodify = local.lastmodify - 3600 * 1000L;
		JsonUtils.saveBabyInfosToJsonfile(new BabyInfo[]{old}, "/other", "babyinfos");
		KsCloudUtils.upload(otherDevice("newer"), Environment.getExternalStorageDirectory() + "/other/babyinfos.json", "/babyinfos.json");
		startBackUpService();
		waitForPasses(1);
		// The cloud's list now carries the local name.
		assertTrue(new String(Files.readAllBytes(new File(mStore, "newer/babyinfos.json").toPath()), "UTF-8").contains("\"name\":\"Baby\""));
		assertEquals("Baby", Configure.getBabyInfo(local.id).name);

		// unbound: the service stops at once and stores nothing
		Configure.setJinshankey("");
		Configure.saveConfig(mApp);
		// The service is built without an intent and without the activity. With an empty key,
		// create makes it stop itself.
		BackUpService service = Robolectric.buildService(BackUpService.class).create().get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Only the folder of the account bound earlier exists in the store.
		assertEquals(1, mStore.list().length);
	}

	/** the account's app folder as another device bound to it sees it */
	private KuaipanAPI otherDevice(String account)
	{
		// The account name is the access token, with the same key pair the app uses, so the client
		// reads and writes that account's folder.
		return new KuaipanAPI(mApp, new AuthSession(new AppKeyPair("key", "secret"), new AccessTokenPair(account, "secret"), Session.Root.APP_FOLDER));
	}

	private BabyCamera startBound(String account)
	{
		mStarted = BabyCameraStartTest.launch();
		BabyCamera act = mStarted.get();
		BabyCameraStartTest.passIntros(act);
		// Binding consists of the key, secret and uid in the configuration, saved so the service
		// can read them.
		Configure.setJinshankey(account);
		Configure.setJinshanSecret("secret-" + account);
		Configure.setJinshanUid("juid-" + account);
		Configure.saveConfig(act);
		return act;
	}

	/** creates the backup service the app asked for, as the system does */
	private void startBackUpService()
	{
		Intent started;
		// Started-service intents are taken in order until the backup service's intent is found.
		while((started = shadowOf(mApp).getNextStartedService()) != null)
		{
			if(started.getComponent().getClassName().equals(BackUpService.class.getName()))
			{
				// Only create is run; the passes start from there without a start command.
				mService = Robolectric.buildService(BackUpService.class, started).create();
				return;
			}
		}
		fail("the backup service was not started");
	}

	/** waits until the service has ended that many sync passes (each ends with update_next or update_reset) */
	public static void waitForPasses(final int count) throws Exception
	{
		waitUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				int ended = 0;
				// a copy: the service's thread adds to the list while it is read
				for(Intent sent : new ArrayList<Intent>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()))
				{
					// Only broadcasts whose action is the service's name and whose cmd ends a pass
					// are counted.
					String cmd = sent.getStringExtra("cmd");
					if("cn.garmevio.BackUp.BackUpService".equals(sent.getAction()) && ("update_next".equals(cmd) || "update_reset".equals(cmd)))
					{
						ended++;
					}
				}
				return ended >= count;
			}
		});
		// what the pass sent before its end reaches the app's receivers
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String photo(String name) throws Exception
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// A 40 x 30 JPEG is written into DCIM, and its path is returned.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	public static void waitUntil(Callable<Boolean> done) throws Exception
	{
		// At most 300 rounds of 100 ms, about thirty seconds. Each round idles the main looper so
		// broadcasts and notifications from the service are handled.
		for(int i = 0; i < 300 && !done.call(); i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}
}
