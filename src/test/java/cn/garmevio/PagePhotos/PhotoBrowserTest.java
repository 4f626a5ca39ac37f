/*
 * Robolectric tests of the photo browser page opened by BabyCamera.openPhotoBrowser over records
 * added to PhotoDatabase. Touches go through dispatchTouchEvent, so the page's own handlers tell a
 * swipe from a tap, while buttons are pressed through private fields. Each button that moves to
 * another page replaces the browser, so the test reopens it at index 0 from a fresh read of the
 * album before pressing the next button. Work done in the background, such as rotating and
 * deleting, is awaited with waitUntil.
 */
package cn.garmevio.PagePhotos;

import static cn.garmevio.Business.UiKit.find;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.PageAlbum.AlbumJobTest;
import cn.garmevio.PageBeautify.BeautifyPage;
import cn.garmevio.PageShare.SharePage;

/**
 * The photo browser: swipe to the next photo, the full-screen viewer answers the index, rotate
 * turns the JPEG, edit info, beautify and share open their pages, delete asks and removes the
 * record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBrowserTest
{
	/**
	 * Dispatches one touch at x with y fixed at 100, so only horizontal travel differs between
	 * calls.
	 */
	static void touch(View v, int action, float x)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
	}

	@Test
	public void swipesViewsRotatesEditsBeautifiesAndDeletes() throws Exception
	{
		BabyCameraStartTest.prepare();
		final BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		String album = Configure.getCurrentBabyAlbum();
		// Two pictures a day apart give the browser two entries, index 0 and index 1.
		PhotoDatabase.add(AlbumJobTest.galleryPicture("a.jpg", "2024:05:01 10:00:00"), album, -1, 1);
		PhotoDatabase.add(AlbumJobTest.galleryPicture("b.jpg", "2024:05:02 10:00:00"), album, -1, 1);
		PhotoInfo[] photos = PhotoDatabase.getPhotos(album);
		PhotosPage page = act.openPhotoBrowser(photos, 0);

		View group = ReflectionHelpers.getField(page, "mBrowserGroup");
		// Down at x 300 and up at x 100 is a 200-pixel drag to the left, which moves the browser
		// from index 0 to index 1.
		touch(group, MotionEvent.ACTION_DOWN, 300);
		touch(group, MotionEvent.ACTION_MOVE, 100);
		touch(group, MotionEvent.ACTION_UP, 100);
		assertEquals(1, (int)ReflectionHelpers.getField(page, "mCurrentIndex"));

		// a tap opens the full-screen viewer, whose back answers the index shown
		touch(group, MotionEvent.ACTION_DOWN, 100);
		touch(group, MotionEvent.ACTION_UP, 100);
		assertNotNull(find(act.getWindow().getDecorView(), ScrollImgBrowserPage.class));
		act.onBackPressed();
		assertEquals(1, (int)ReflectionHelpers.getField(page, "mCurrentIndex"));

		// photos[1] is the photo now shown, so rotating acts on that file.
		String image = photos[1].image;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the header is decoded, so outWidth and outHeight give the stored JPEG size without
		// loading pixels.
		opts.inJustDecodeBounds = true;
		((View)ReflectionHelpers.getField(page, "mBtnRotate")).performClick();
		final View progress = ReflectionHelpers.getField(page, "mProgressBar");
		// Rotation runs while the progress bar is visible, and its switch to GONE is the sign that
		// the file has been rewritten.
		waitUntil(() -> progress.getVisibility() == View.GONE);
		BitmapFactory.decodeFile(image, opts);
		// After the quarter turn the file is expected to read 30 wide by 40 high.
		assertEquals("turned a quarter", 30, opts.outWidth);
		assertEquals(40, opts.outHeight);

		((View)ReflectionHelpers.getField(page, "mBtnEditInfo")).performClick();
		assertTrue(BabyCameraStartTest.page(act) instanceof EditPage);
		page = act.openPhotoBrowser(PhotoDatabase.getPhotos(album), 0);
		((View)ReflectionHelpers.getField(page, "mBtnBeautify")).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(BabyCameraStartTest.page(act) instanceof BeautifyPage);

		page = act.openPhotoBrowser(PhotoDatabase.getPhotos(album), 0);
		((View)ReflectionHelpers.getField(page, "mBtnShare")).performClick();
		// The share page shows its intros first; passing them lets the page check find SharePage.
		BabyCameraStartTest.passIntros(act);
		assertTrue(BabyCameraStartTest.page(act) instanceof SharePage);

		page = act.openPhotoBrowser(PhotoDatabase.getPhotos(album), 0);
		((View)ReflectionHelpers.getField(page, "mBtnDelete")).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The count is still 2 while the dialog waits, so nothing is removed before confirming;
		// after confirming, the deletion finishes later and is polled until one record is left.
		assertEquals(2, PhotoDatabase.getPhotos(album).length);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> PhotoDatabase.getPhotos(album).length == 1);
	}

	@Test
	public void beautifyWhenThePhotosFileIsGoneAndABrowserWithNoBabyDoNotCrash() throws Exception
	{
		BabyCameraStartTest.prepare();
		BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		String album = Configure.getCurrentBabyAlbum();
		PhotoDatabase.add(AlbumJobTest.galleryPicture("a.jpg", "2024:05:01 10:00:00"), album, -1, 1);
		PhotoInfo[] photos = PhotoDatabase.getPhotos(album);
		// The image file is removed while its record stays, so beautify has no file to work on and
		// the browser must remain the current page.
		assertTrue(new File(photos[0].image).delete());
		PhotosPage page = act.openPhotoBrowser(photos, 0);
		((View)ReflectionHelpers.getField(page, "mBtnBeautify")).performClick();
		assertSame(page, BabyCameraStartTest.page(act));
		act.onBackPressed();

		// With the current baby deleted there is no current BabyInfo, yet opening the browser must
		// still return a page, and a new one distinct from the earlier instance.
		Configure.delBabyInfo(Configure.getCurrentBabyId());
		assertNull(Configure.getCurrentBabyInfo());
		assertNotSame(page, act.openPhotoBrowser(photos, 0));
	}
}
