/*
 * Robolectric tests for the page that lets the user tick burst shots and copy them into the
 * current baby's album. setUp seeds four test photos, launches the activity, passes the intros and
 * hands the shots to onTakePicture so the choose page opens, then records the album's image files.
 * save() presses a page button by its field name, waits until another page is shown, and returns
 * the names of image files absent from that record. The tests tick cells through a child view with
 * id 1, open the browser by tapping a cell, and check which shots stay ticked.
 */
package cn.garmevio.PageChooseImage;

import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.PagePhotos.PhotosPage;
import cn.garmevio.PhotoPicker.PhotoPickerTest;
import cn.garmevio.PhotoPicker.TestPhotos;
import cn.garmevio.PickImages.ImageFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseImageJobTest
{
	private BabyCamera mAct;
	/**
	 * Four shots: the array length drives the setup loop and the browser's "n/4" counter.
	 */
	private RotationImg[] mShots = new RotationImg[4];
	private ChooseImagePage mPage;
	private File mAlbum;
	private List<File> mBefore;

	@Before
	public void setUp() throws Exception
	{
		BabyCameraStartTest.prepare();
		TestPhotos.install();
		for(int i = 0; i < mShots.length; i++)
		{
			mShots[i] = new RotationImg();
			// Names q0 to q3 let a test match a copied file by name, as the save-and-preview test
			// does with q3.jpg.
			mShots[i].pic = TestPhotos.add("DCIM/Quick", "q" + i + ".jpg", 300, 400, 0xff102030 * (i + 1));
		}
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
		mAct.onTakePicture(mShots, 9, 0);
		mPage = (ChooseImagePage)BabyCameraStartTest.page(mAct);
		// Runs the page's posted work so the grid is filled before a test reads it.
		ShadowLooper.idleMainLooper();
		mAlbum = new File(Configure.getCurrentBabyAlbum());
		// Snapshot of the album before any save; if the album folder does not exist yet it is
		// empty, so every file found later counts as added.
		mBefore = Arrays.asList(mAlbum.exists() ? mAlbum.listFiles(new ImageFilter()) : new File[0]);
	}

	private View cell(int index)
	{
		GridView grid = PhotoPickerTest.find(mPage, GridView.class);
		// No view is passed for reuse, so each call binds a cell to the index again and the test
		// clicks that cell.
		return grid.getAdapter().getView(index, null, grid);
	}

	/** presses the button and waits for the copies to be made and the next page to open */
	private List<String> save(String button) throws Exception
	{
		((View)ReflectionHelpers.getField(mPage, button)).performClick();
		// The page changes only after the copies are made, so the album listing below sees the new
		// files.
		waitUntil(() -> BabyCameraStartTest.page(mAct) != mPage);
		ArrayList<String> added = new ArrayList<String>();
		for(File f : mAlbum.listFiles(new ImageFilter()))
		{
			if(!mBefore.contains(f))
			{
				added.add(f.getName());
			}
		}
		return added;
	}

	@Test
	public void checkedShotsAreCopiedIntoTheAlbumThenTheCameraOpens() throws Exception
	{
		((View)ReflectionHelpers.getField(mPage, "mBtnSave")).performClick();
		// Nothing is ticked yet, so save shows the not-selected toast and the page stays.
		assertEquals(mAct.getString(R.string.chooseimage_not_select), ShadowToast.getTextOfLatestToast());

		// Ticks shot 2 through its check view, then tapping cell 0 opens the browser on shot 0.
		cell(2).findViewById(1).performClick();
		cell(0).performClick();
		ImageBrowser browser = PhotoPickerTest.find(mPage, ImageBrowser.class);
		assertEquals(View.VISIBLE, browser.getVisibility());
		((View)ReflectionHelpers.getField(browser, "mImgVCheck")).performClick();
		// The check click above ticks shot 0 in the browser; the swipe below moves 50 pixels left,
		// from x 200 to 150, which turns to the next shot.
		View photo = ReflectionHelpers.getField(browser, "mBrowserGroup");
		long now = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 100, 0));
		// "2/4" is the second of the four shots, so the swipe moved exactly one shot.
		assertEquals("2/4", ((TextView)ReflectionHelpers.getField(browser, "mTxNumber")).getText().toString());
		// While the browser shows, back returns true and only hides the browser instead of leaving
		// the page.
		assertTrue(mPage.onBack());
		assertEquals(View.GONE, browser.getVisibility());
		assertTrue(mPage.getChecked(0));
		// Shot 1 was only viewed in the browser, never ticked.
		assertFalse(mPage.getChecked(1));

		List<String> added = save("mBtnSave");
		assertEquals(mAct.getString(R.string.save_pictrue_compelet), ShadowToast.getTextOfLatestToast());
		// Shots 0 and 2 were ticked, so two new files appear.
		assertEquals(2, added.size());
		assertNotSame(mPage, BabyCameraStartTest.page(mAct));
	}

	@Test
	public void saveAndPreviewShowsTheCopyInThePhotoBrowser() throws Exception
	{
		cell(3).findViewById(1).performClick();
		List<String> added = save("mBtnSaveAndPreview");
		// Only shot 3 was ticked, and its copy keeps the source name q3.jpg.
		assertEquals(Arrays.asList("q3.jpg"), added);
		assertTrue(BabyCameraStartTest.page(mAct) instanceof PhotosPage);
	}

	@Test
	public void aShotCheckedAfterComingBackIsStillCheckedAfterTheNextReturn() throws Exception
	{
		// Each round ticks a shot, saves and previews, then presses back; the choose page is
		// fetched again because back shows a new instance.
		for(int shot : new int[]{3, 1})
		{
			cell(shot).findViewById(1).performClick();
			save("mBtnSaveAndPreview");
			mAct.onBackPressed();
			ShadowLooper.idleMainLooper();
			mPage = (ChooseImagePage)BabyCameraStartTest.page(mAct);
			assertTrue("shot " + shot, mPage.getChecked(shot));
		}
		// Shot 3, ticked in the first round, is still ticked after the second return.
		assertTrue(mPage.getChecked(3));
	}
}
