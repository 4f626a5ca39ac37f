/*
 * Starts the launcher activity under Robolectric on each of its three start-up routes, and holds
 * the set-up the other BabyCamera and backup tests call. prepare resets the process-wide state
 * that every test depends on: storage, network, cameras, media store, configuration and the static
 * main activity. launch runs the activity through every lifecycle step up to visible. page reads
 * the current page by reflection, so a test can check which page is showing. passIntros is meant
 * to run after launch while an intro is up, and it does nothing once another page shows.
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;

import cn.garmevio.PageAlbum.AlbumPageFlipper;
import cn.garmevio.PageIntro.IntroPage;
import cn.garmevio.PageMain.MainPage;
import cn.garmevio.PageWelcome.WelcomePage;
import device.AudioDecoder;
import device.MediaStoreProvider;
import localserver.LocalServer;

/**
 * Start-up as the launcher does it: the first run's intro, then the album of a default baby; a
 * later run's welcome page, then the main page; and the dialog of a start without an SD card.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCameraStartTest
{
	/**
	 * the process's first bitmap decode, on the test's thread: Robolectric's native graphics set
	 * themselves up in it and abort the fork when two threads (a picker's loader and a tap) do so at once
	 */
	public static void firstDecode()
	{
		try
		{
			File file = File.createTempFile("first", ".png");
			FileOutputStream out = new FileOutputStream(file);
			// A 1x1 image is enough, because only the decode below matters, and it has to happen
			// before any other thread decodes.
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			BitmapFactory.decodeFile(file.getPath());
			file.delete();
		}
		catch(java.io.IOException e)
		{
			// The I/O failure is rethrown unchecked so that prepare and the @Before methods that
			// call it need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * what each BabyCamera test needs: the local server, a mounted SD card, Wi-Fi, phone state, a
	 * back and a front camera, the media store, the audio decoder
	 */
	public static void prepare()
	{
		// This runs before anything below can start a thread of its own.
		firstDecode();
		LocalServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric takes block count, free blocks and available blocks for the card's
		// directory, so free-space queries see a card with room on it.
		org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is reported as connected Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Clearing first keeps a second prepare in the same process from registering the cameras
		// twice.
		ShadowCamera.clearCameraInfo();
		for(int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT})
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			// The sensor orientation in degrees is 90 for the back camera and 270 for the front
			// one.
			info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
			ShadowCamera.addCameraInfo(facing, info);
		}
		// MediaStore queries are answered by MediaStoreProvider registered under the media
		// authority.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ShadowMediaPlayer.setMediaInfoProvider(new AudioDecoder());
		// The static configuration is replaced with a new ConfigInfo, so babies or keys set by an
		// earlier test are not seen.
		Configure.setConfigInfo(new ConfigInfo());
		// The field is static, so without this it would still hold what an earlier test in the
		// same process left there.
		BabyCamera.main = null;
	}

	public static ActivityController<BabyCamera> launch()
	{
		// The main action plus the launcher category is the intent the home screen sends.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() drives create, start, postCreate, resume and visible in one call.
		return Robolectric.buildActivity(BabyCamera.class, intent).setup();
	}

	public static IPage page(BabyCamera act)
	{
		// mPage is a private field read by name, so renaming it breaks every test that calls this.
		return ReflectionHelpers.getField(act, "mPage");
	}

	/** swipes past the last picture of each intro shown in turn */
	public static void passIntros(BabyCamera act)
	{
		// At most five rounds, so an intro that never leaves cannot loop forever. Each round jumps
		// to the last picture, and idling the main looper lets the page change that this triggers
		// take place.
		for(int i = 0; i < 5 && page(act) instanceof IntroPage; i++)
		{
			android.support.v4.view.ViewPager pager = ReflectionHelpers.getField(page(act), "m_pager");
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			ShadowLooper.idleMainLooper();
		}
	}

	@Before
	public void setUp()
	{
		prepare();
	}

	@Test
	public void firstRunShowsTheIntroThenTheAlbumOfADefaultBaby()
	{
		BabyCamera act = launch().get();
		assertTrue(page(act) instanceof IntroPage);
		// A fresh configuration has no babies, so leaving the intro opens the album of the one
		// default baby, whose name comes from the string resource.
		passIntros(act);
		assertTrue(page(act) instanceof AlbumPageFlipper);
		BabyInfo[] babies = Configure.getBabyInfos();
		assertEquals(1, babies.length);
		assertEquals(act.getString(R.string.setting_default_babyname), babies[0].name);
	}

	@Test
	public void aLaterRunShowsTheWelcomePageThenTheMainPage()
	{
		ActivityController<BabyCamera> first = launch();
		passIntros(first.get());
		// The saved configuration is what makes the next launch a later run rather than a first
		// one.
		Configure.saveConfig(first.get());
		first.pause().stop().destroy();

		// The in-memory configuration is reset so the second launch does not reuse the first
		// launch's copy.
		Configure.setConfigInfo(new ConfigInfo());
		BabyCamera act = launch().get();
		assertTrue(page(act) instanceof WelcomePage);
		// Three seconds of main-looper time cover the welcome page's wait before the main page.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(page(act) instanceof MainPage);
	}

	@Test
	public void aStartWithoutAnSdCardShowsItsDialog()
	{
		// The state is set before launch, because the start reads it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		BabyCamera act = launch().get();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(act.getString(R.string.activity_sdcard_nofind), shadowOf(dlg).getMessage().toString());
		// With the dialog up, the welcome page is still the current page.
		assertTrue(page(act) instanceof WelcomePage);
	}
}
