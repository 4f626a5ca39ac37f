/*
 * Tests the update check that the app runs at launch and from its settings, driving the update
 * service by hand. publish stores a release on the local update server and tells the shadow
 * package manager which certificate signs the file once it is downloaded. startApp launches the
 * app, and startService builds the service from the intent the app issued, so each check runs only
 * after the app asked for one. The wait helpers idle the main looper while polling, so the
 * service's posted work and its dialogs get to run.
 */
package cn.garmevio.BabyCamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import cn.garmevio.PageSetting.SettingActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The update check at start-up against the local server's published releases: a newer release
 * is offered, downloaded, checked against the app's signing certificate and handed to the
 * installer; an ignored release is not offered again; "no update" and a failed check stay silent
 * at start-up and are shown on a manual check from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest
{
	/**
	 * The app's own signing certificate, given to the installed package in setUp. In these tests a
	 * release signed with it is accepted, and one signed with another certificate is refused.
	 */
	private static final Signature APP_KEY = new Signature("30f83ead87958eef6594a757");

	private Application mApp;
	private ActivityController<BabyCamera> mStarted;
	private ServiceController<UpdateService> mService;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		mApp = RuntimeEnvironment.getApplication();
		PackageManager pm = mApp.getPackageManager();
		// The shadow's internal package info is changed so the installed app reports APP_KEY as
		// its signature.
		shadowOf(pm).getInternalMutablePackageInfo(mApp.getPackageName()).signatures = new Signature[]{APP_KEY};
	}

	@After
	public void tearDown()
	{
		// The service is destroyed before the activity it was started for.
		if(mService != null)
		{
			mService.destroy();
		}
		if(mStarted != null)
		{
			mStarted.pause().stop().destroy();
		}
	}

	@Test
	public void aNewerReleaseIsDownloadedCheckedAndHandedToTheInstaller() throws Exception
	{
		// This version is later than 201506111035, the one the third test publishes as the
		// installed release, so it is offered.
		byte[] apk = publish("201601010000", "fixes", APP_KEY);
		startApp();
		AlertDialog offer = waitForDialog(mApp.getString(R.string.update_dialog_messsage));
		// The offer's message ends with the release notes on a line of their own.
		assertTrue(shadowOf(offer).getMessage().toString().endsWith("\nfixes"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog install = waitForDialog(mApp.getString(R.string.update_download_ok));
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the click's start of the installer activity be recorded.
		ShadowLooper.idleMainLooper();

		Intent installer = shadowOf(mApp).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer gets the downloaded file, whose bytes must match the published ones.
		assertArrayEquals(apk, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
	}

	@Test
	public void aReleaseSignedByAnotherKeyIsRefusedAndAnIgnoredOneIsNotOfferedAgain() throws Exception
	{
		publish("201602020000", "other key", new Signature("3082010a0282010100badbad"));
		startApp();
		waitForDialog(mApp.getString(R.string.update_dialog_messsage)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForDialog(mApp.getString(R.string.update_check_failed));
		// A refused download is not left at the path where the release is stored.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata/update/201602020000/BabyCamera.apk").exists());

		restartApp();
		// After a restart the same release is offered again. Declining it stores its version as
		// the one not to update to.
		waitForDialog(mApp.getString(R.string.update_dialog_messsage)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("201602020000", Configure.getDontUpdateVer());
		restartApp();
		// With that version stored, the next start shows no update offer.
		assertFalse(updateDialogShown());
	}

	@Test
	public void noUpdateAndAFailedCheckAreSilentAtStartAndShownOnAManualCheck() throws Exception
	{
		// Publishing the version already installed means the check finds nothing newer.
		publish("201506111035", "the installed release", APP_KEY);
		UpdateService atStart = startApp();
		// At start the service stops itself without showing a dialog.
		waitForStop(atStart);
		assertFalse(updateDialogShown());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View check = ReflectionHelpers.getField(settings, "mBtnUpdate");
		check.performClick();
		// The button asks for the service again, and startService builds it the way the system
		// would.
		startService();
		waitForDialog(mApp.getString(R.string.update_nofind_new_version));

		String port = System.getProperty("http.proxyPort");
		// Requests through port 1 fail, so the manual check reports failure. The port is restored
		// even if the wait fails.
		System.setProperty("http.proxyPort", "1");
		try
		{
			check.performClick();
			startService();
			waitForDialog(mApp.getString(R.string.update_check_failed));
		}
		finally
		{
			System.setProperty("http.proxyPort", port);
		}
	}

	/** quits the app the way its exit does, starts it again and waits for the update offer */
	private void restartApp() throws Exception
	{
		// exit(false) is the app's own quit path. Resetting the dialog shadow keeps an old offer
		// from satisfying the next wait, and the broadcast count marks where to start looking.
		mStarted.get().exit(false);
		mStarted.pause().stop().destroy();
		ShadowAlertDialog.reset();
		final int sent = shadowOf(mApp).getBroadcastIntents().size();
		startApp();
		// The restart counts as done once a broadcast after that mark carries the cmd
		// query_update.
		waitUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				List<Intent> all = shadowOf(mApp).getBroadcastIntents();
				for(int i = sent; i < all.size(); i++)
				{
					if("query_update".equals(all.get(i).getStringExtra("cmd")))
					{
						return true;
					}
				}
				return false;
			}
		});
		ShadowLooper.idleMainLooper();
	}

	private boolean updateDialogShown()
	{
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// Matching on the update title means other dialogs that are showing do not count.
		return dlg != null && dlg.isShowing() && mApp.getString(R.string.update_dialog_tilte).equals(String.valueOf(shadowOf(dlg).getTitle()));
	}

	private static void waitForStop(final UpdateService service) throws Exception
	{
		waitUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return shadowOf(service).isStoppedBySelf();
			}
		});
	}

	private UpdateService startApp()
	{
		mStarted = BabyCameraStartTest.launch();
		return startService();
	}

	/** creates the update service the app asked for, as the system does */
	private UpdateService startService()
	{
		Intent started;
		// Started-service intents are taken in order and those of other services are skipped. A
		// previous update service is destroyed before the new one replaces it.
		while((started = shadowOf(mApp).getNextStartedService()) != null)
		{
			if(started.getComponent().getClassName().equals(UpdateService.class.getName()))
			{
				if(mService != null)
				{
					mService.destroy();
				}
				// startCommand uses flags 0 and start id 1, and a second of looper time then lets
				// its posted work run.
				mService = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return mService.get();
			}
		}
		fail("the update service was not started");
		return null;
	}

	/**
	 * Publishes a release on the update server; the device's package parser (which Robolectric
	 * lacks) is told which certificate signs it.
	 */
	private byte[] publish(String ver, String info, Signature signedBy) throws Exception
	{
		// The body is only marker text, which is enough to compare bytes after the download.
		byte[] apk = ("APK of " + ver).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection)new URL("http://updates.example/phone/publish.php?ver=" + ver + "&info=" + URLEncoder.encode(info, "UTF-8")).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/vnd.android.package-archive");
		OutputStream out = conn.getOutputStream();
		out.write(apk);
		out.close();
		assertEquals(200, conn.getResponseCode());
		PackageInfo archive = new PackageInfo();
		archive.packageName = mApp.getPackageName();
		archive.signatures = new Signature[]{signedBy};
		// The archive info is registered for the path the service downloads to: the update folder
		// named by the version.
		shadowOf(mApp.getPackageManager()).setPackageArchiveInfo(Environment.getExternalStorageDirectory() + "/BabyCamera/appdata/update/" + ver + "/BabyCamera.apk", archive);
		return apk;
	}

	private static AlertDialog waitForDialog(final String text) throws Exception
	{
		final AlertDialog[] found = new AlertDialog[1];
		waitUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
				// Title and message are joined so the text may be in either one.
				if(dlg != null && dlg.isShowing() && (String.valueOf(shadowOf(dlg).getTitle()) + shadowOf(dlg).getMessage()).contains(text))
				{
					found[0] = dlg;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static void waitUntil(Callable<Boolean> done) throws Exception
	{
		// At most 200 rounds of 50 ms, about ten seconds, before the final check fails.
		for(int i = 0; i < 200 && !done.call(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}
}
