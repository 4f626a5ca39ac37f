/*
 * Tests the main page under a Chinese locale with two babies, plus an English-layout test. setUp
 * adds and saves a second baby. main() opens the main page again each time, since each click
 * navigates away. click() presses a button by field name and tap() sends a down and up through the
 * activity at a fraction of a view's size; both then idle the looper and pass any intro screens.
 */
package cn.garmevio.PageMain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.PageSetting.SettingActivity;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;

/**
 * The main page (its Chinese layout, with the "more" chooser) of a family with two babies: the
 * avatar strip switches the current baby, and each button opens its page; the English layout's
 * big button opens the page of the region tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MainPageTest
{
	private BabyCamera mAct;
	private BabyInfo mSecond;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
		mSecond = new BabyInfo();
		// A fresh id and its own album make a second baby, so the avatar strip shows two icons.
		mSecond.id = Configure.makeBabyId();
		mSecond.name = "Lele";
		mSecond.birthday = new Date().getTime();
		mSecond.album = mAct.getExternalCacheDir() + "/Lele";
		Configure.addBabyInfo(mSecond);
		// Saving the baby list lets the page built by main() read both babies.
		Configure.saveBabyInfo();
	}

	private MainPage main()
	{
		mAct.openMainPage();
		return (MainPage)BabyCameraStartTest.page(mAct);
	}

	private void click(String field)
	{
		View v = ReflectionHelpers.getField(main(), field);
		v.performClick();
		ShadowLooper.idleMainLooper();
		// Passes any intro screen the new page shows so the next click reaches its target.
		BabyCameraStartTest.passIntros(mAct);
	}

	/** a user's tap at a point of the English layout's big button, given as fractions of its size */
	private void tapBigButton(float fx, float fy)
	{
		tap(ReflectionHelpers.getField(main(), "mBtnMain"), fx, fy);
	}

	private void tap(View btn, float fx, float fy)
	{
		ShadowLooper.idleMainLooper();
		int[] at = new int[2];
		btn.getLocationInWindow(at);
		// Window position plus a fraction of the view's size gives the tapped point.
		float x = at[0] + btn.getWidth() * fx, y = at[1] + btn.getHeight() * fy;
		long t = SystemClock.uptimeMillis();
		// Dispatching through the activity makes the view hierarchy pick the touch target, as for
		// a real tap.
		mAct.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mAct.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		BabyCameraStartTest.passIntros(mAct);
	}

	@Test
	@Config(qualifiers = "en-w320dp-h533dp-hdpi")
	public void theEnglishBigButtonOpensThePageOfTheRegionTapped()
	{
		// A 480x800 screen at density 1.5, where getRealPixel keeps its value: the camera strip
		// is the button's top 150 pixels, the collage its left half and the album its right half
		// below them.
		tapBigButton(0.5f, 0.2f);
		assertEquals(BabyCamera.PAGE_CAMERA, mAct.getCurrentPage());
		tapBigButton(0.25f, 0.7f);
		assertEquals(BabyCamera.PAGE_SELECTPIC, mAct.getCurrentPage());
		tapBigButton(0.75f, 0.7f);
		assertEquals(BabyCamera.PAGE_PHOTOALBUM, mAct.getCurrentPage());
	}

	@Test
	public void aTapOnTheMoreIconOpensTheChooserAndLeavesTheIconShown()
	{
		View more = ReflectionHelpers.getField(main(), "mBtnMore");
		// the More button's cell holds the button, then the row of its icon and word
		ViewGroup row = (ViewGroup)((ViewGroup)more.getParent()).getChildAt(1);
		ImageView icon = (ImageView)row.getChildAt(0);
		tap(icon, 0.5f, 0.5f);
		// A tap on the icon rather than the button still opens the chooser.
		assertEquals(View.VISIBLE, ((View)ReflectionHelpers.getField(main(), "mPopupChooser")).getVisibility());
		assertTrue("the icon still shows", icon.getDrawable().getIntrinsicWidth() > 0);
	}

	@Test
	public void tappingAnAvatarMakesItsBabyCurrentAndOneWithoutIconPicksAPhoto()
	{
		ArrayList<BabyIconView> icons = ReflectionHelpers.getField(main(), "mBabyIconViews");
		assertEquals(2, icons.size());
		for(BabyIconView icon : icons)
		{
			// Picks the avatar whose tagged BabyInfo is the second baby.
			if(((BabyInfo)icon.getTag()).id == mSecond.id)
			{
				icon.performClick();
			}
		}
		assertEquals(mSecond.id, Configure.getCurrentBabyId());
		// The second baby has no icon, so the tap also starts the photo picker.
		Intent picker = shadowOf(mAct).getNextStartedActivity();
		assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
	}

	@Test
	public void eachButtonOpensItsPage()
	{
		click("mCameraBtn");
		assertEquals(BabyCamera.PAGE_CAMERA, mAct.getCurrentPage());
		click("mAlbumBtn");
		assertEquals(BabyCamera.PAGE_PHOTOALBUM, mAct.getCurrentPage());
		click("mPluzzeBtn");
		assertEquals(BabyCamera.PAGE_SELECTPIC, mAct.getCurrentPage());
		click("mPrinterBtn");
		assertEquals(BabyCamera.PAGE_PRINT, mAct.getCurrentPage());
		// More-menu items are reached by pressing More first each time.
		click("mBtnMore");
		click("mBtnMaterialMgr");
		assertEquals(BabyCamera.PAGE_MATERIALMGR, mAct.getCurrentPage());
		click("mBtnMore");
		click("mBtnApp");
		assertNotNull(ReflectionHelpers.getField(mAct, "mPopupPage"));
		// Closes the app popup so the next More press reaches the main page.
		mAct.closeAllPopupPage();
		click("mBtnMore");
		click("mBtnSetting");
		assertEquals(SettingActivity.class.getName(), shadowOf(mAct).getNextStartedActivity().getComponent().getClassName());
		click("mBtnMore");
		click("mBtnBaike");
		// The encyclopedia entry opens a view intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(mAct).getNextStartedActivity().getAction());
	}
}
