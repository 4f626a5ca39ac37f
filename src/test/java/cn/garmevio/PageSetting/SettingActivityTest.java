/*
 * Runs the settings screens of BabyCamera under Robolectric. setUp launches the app and clears
 * Configure's static baby list. It then adds a second baby with an album in the external cache
 * dir, makes it current and saves the list, so each test acts on that baby. open follows each
 * activity the code starts by checking the next started intent and building that activity from it.
 * Dialogs, toasts and picker results are driven through Robolectric shadows, and private widgets
 * are reached by reflection.
 */
package cn.garmevio.PageSetting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BackUp.BackUpService;
import cn.garmevio.BackUp.BackUpTest;
import cn.garmevio.FaceAdjust.FaceAdjustActivity;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;

/**
 * Settings opened from BabyCamera: an option changes its Configure value and keeps it after a
 * restart, a bound account is unbound, cloud backup binds a cloud account and backs up to it, and
 * the current baby gets a new icon or is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest
{
	/**
	 * The launched app, made anew for every test in setUp.
	 */
	private BabyCamera mAct;
	/**
	 * The baby setUp adds and makes current; the icon tests change and delete it.
	 */
	private BabyInfo mSecond;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		// each test is a new process
		((List<?>)ReflectionHelpers.getStaticField(Configure.class, "mBabyInfos")).clear();
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
		mSecond = new BabyInfo();
		mSecond.id = Configure.makeBabyId();
		mSecond.name = "Lele";
		// Its birthday is now, and it is marked modified before the whole list is saved.
		mSecond.birthday = new Date().getTime();
		mSecond.album = mAct.getExternalCacheDir() + "/Lele";
		mSecond.modified = true;
		Configure.addBabyInfo(mSecond);
		Configure.setCurrentBabyId(mSecond.id);
		Configure.saveBabyInfo();
	}

	private <T extends Activity> T open(Activity from, Class<T> cls)
	{
		// Takes the next intent the activity started; a null here fails with a
		// NullPointerException, and another target class fails the assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, so the returned activity already has its views.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void anOptionIsKeptAfterARestartAndABoundAccountIsUnbound() throws Exception
	{
		// A bound Sina name gives the account group an entry to unbind.
		Configure.setSinaUserName("mama");
		mAct.openSettingActivity();
		SettingActivity settings = open(mAct, SettingActivity.class);
		boolean tick = Configure.getTickSound();
		((View)ReflectionHelpers.getField(settings, "mSBtnTickSound")).performClick();
		assertEquals(!tick, Configure.getTickSound());

		SettingGroup accounts = ReflectionHelpers.getField(settings, "mAccountGroup");
		assertEquals(View.VISIBLE, accounts.getVisibility());
		// The view tagged 0 in the first account row opens an unbind dialog, and confirming then
		// idling hides the group.
		accounts.getChildAt(0).findViewWithTag(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, accounts.getVisibility());

		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		// Replacing the in-memory config and re-reading it from storage acts as a restart; the
		// flipped tick sound and the cleared name must come back from what was written.
		Configure.setConfigInfo(new ConfigInfo());
		Configure.readConfig(mAct);
		assertEquals(!tick, Configure.getTickSound());
		assertEquals("", Configure.getSinaUserName());
	}

	/** turns backup on and answers the account dialog with that name */
	private static void bind(View backup, String account)
	{
		backup.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(dialog).getView()).setText(account);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void backupOnBindsTheNamedCloudAccountAndBacksUpToIt() throws Exception
	{
		// A fresh temp dir for each run is passed through the kuaipan.store property as the store
		// the upload lands in.
		File store = Files.createTempDirectory("kuaipan").toFile();
		System.setProperty("kuaipan.store", store.getPath());
		BabyInfo baby = Configure.getBabyInfos()[0];
		PhotoDatabase.add(BackUpTest.photo("a.jpg"), baby.album, -1, 1);
		mAct.openSettingActivity();
		SettingActivity settings = open(mAct, SettingActivity.class);
		SettingSliderBtn backup = ReflectionHelpers.getField(settings, "mSBtnBackup");
		// A name of a single space is refused with a toast and leaves the switch off.
		bind(backup, " ");
		assertEquals(settings.getString(R.string.login_unuser_name), ShadowToast.getTextOfLatestToast());
		assertFalse(backup.getSwitchStatus());

		Application app = RuntimeEnvironment.getApplication();
		// Drains services started earlier, so the next one read after binding is the one the bind
		// started.
		while(shadowOf(app).getNextStartedService() != null)
		{
		}
		bind(backup, "mama");
		// The switch turns on asynchronously, hence the wait before the assertion.
		BackUpTest.waitUntil(() -> backup.getSwitchStatus());
		assertTrue(backup.getSwitchStatus());
		assertEquals("mama", Configure.getJinshanUserName());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BackUpService.class.getName(), started.getComponent().getClassName());
		// The service is created by hand, since Robolectric only records the start. One backup
		// pass must then put a.jpg under the store's key and baby id folders.
		BackUpService service = Robolectric.buildService(BackUpService.class, started).create().get();
		BackUpTest.waitForPasses(1);
		assertTrue(new File(store, Configure.getJinshankey() + "/" + baby.id + "/a.jpg").length() > 0);
		// Stops the service's timer so it does not keep running past the test.
		service.stopTimer();
	}

	@Test
	public void theCurrentBabyGetsANewIconThroughThePickerAndFaceAdjustOrIsDeleted()
	{
		mAct.openSettingActivity();
		SettingActivity settings = open(mAct, SettingActivity.class);
		((View)ReflectionHelpers.getField(settings, "mBtnBaby")).performClick();
		SettingModActivity mod = open(settings, SettingModActivity.class);
		SettingModPage page = ReflectionHelpers.getField(mod, "mPage");

		((View)ReflectionHelpers.getField(page, "mIconview")).performClick();
		// The icon view starts the photo picker for a result. Returning one path makes the page
		// start face adjust, whose saveFile extra is the path the icon will be stored at.
		ShadowActivity.IntentForResult picker = shadowOf(mod).getNextStartedActivityForResult();
		assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		shadowOf(mod).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("images", new String[]{"/sdcard/DCIM/lele.jpg"}));
		ShadowActivity.IntentForResult adjust = shadowOf(mod).getNextStartedActivityForResult();
		assertEquals(FaceAdjustActivity.class.getName(), adjust.intent.getComponent().getClassName());
		String icon = adjust.intent.getStringExtra("saveFile");
		// Face adjust reports that same path back, and done stores it as the current baby's icon
		// and closes the activity.
		shadowOf(mod).receiveResult(adjust.intent, Activity.RESULT_OK, new Intent().putExtra("pic", icon));
		((View)ReflectionHelpers.getField(page, "mIBtndone")).performClick();
		assertEquals(icon, Configure.getBabyInfo(mSecond.id).icon);
		assertTrue(mod.isFinishing());

		mod = Robolectric.buildActivity(SettingModActivity.class).setup().get();
		page = ReflectionHelpers.getField(mod, "mPage");
		((View)ReflectionHelpers.getField(page, "mDeleteBtn")).performClick();
		((View)ReflectionHelpers.getField(page, "mSelectIcon")).performClick();
		((View)ReflectionHelpers.getField(page, "mDeleteOk")).performClick();
		assertEquals(1, Configure.getBabyInfos().length);
		assertNull(Configure.getBabyInfo(mSecond.id));
	}

	@Test
	public void anIconWhoseFolderCannotBeMadeIsRefusedWithAToast() throws Exception
	{
		// the album's path is taken by a file, as on storage that can't be written
		new File(mSecond.album).createNewFile();
		// With the album path taken by a plain file, the picker result ends in the storage toast
		// and face adjust is never started.
		SettingModActivity mod = Robolectric.buildActivity(SettingModActivity.class).setup().get();
		SettingModPage page = ReflectionHelpers.getField(mod, "mPage");
		((View)ReflectionHelpers.getField(page, "mIconview")).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(mod).getNextStartedActivityForResult();
		shadowOf(mod).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("images", new String[]{"/sdcard/DCIM/lele.jpg"}));
		assertEquals(mAct.getString(R.string.activity_sdcard_nofind), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mod).getNextStartedActivityForResult());
	}
}
