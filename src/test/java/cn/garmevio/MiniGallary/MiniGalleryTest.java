/*
 * Tests that build Mini_gallaryActivity over the current baby's album and check static state on UI
 * (files, current_files_pos, item_w) together with the activity's row views in act.ui.items.
 * Pictures are written as real JPEGs before the activity is built, because it reads the album
 * while it is being set up. Each test calls act.ui.release() once it is done with the activity.
 */
package cn.garmevio.MiniGallary;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;

/**
 * The mini gallery of the current baby's album: the pictures in rows of four, a tap shows one big.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiniGalleryTest
{
	@Test
	public void showsTheAlbumInRowsOfFourAndATapShowsOneBig() throws Exception
	{
		BabyCameraStartTest.prepare();
		BabyCameraStartTest.passIntros(BabyCameraStartTest.launch().get());
		File album = new File(Configure.getCurrentBabyAlbum());
		album.mkdirs();
		// Counts the files already in the album, from start-up or an earlier run, so the
		// assertions below are relative to that count.
		gallary_tools.GetFiles(album.getPath(), true);
		int before = gallary_tools.lstFile.size();
		for(int i = 0; i < 5; i++)
		{
			Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(0xff3366cc);
			FileOutputStream out = new FileOutputStream(new File(album, "p" + i + ".jpg"));
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}

		Mini_gallaryActivity act = Robolectric.buildActivity(Mini_gallaryActivity.class).setup().get();
		assertEquals(before + 5, UI.files.length);
		// Two rows of four hold five to eight pictures, so this assertion holds only while before
		// is at most 3.
		assertEquals(2, act.ui.items.size());
		assertEquals(View.GONE, act.big_image.getVisibility());

		View row = act.ui.items.get(1);
		long t = SystemClock.uptimeMillis();
		// A tap at (1,1) in the second row hits its first cell, which is picture 1*4 + 0 = 4, the
		// value asserted below.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		// The tap's handling is posted to the main looper, so it must be idled before the big
		// image becomes visible.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, act.big_image.getVisibility());
		assertEquals(4, UI.current_files_pos);
		act.ui.release();
	}

	@Test
	public void aTapAtARowsRightEdgeAndAnEmptyAlbumAfterAFullOneDoNotCrash() throws Exception
	{
		BabyCameraStartTest.prepare();
		BabyCameraStartTest.passIntros(BabyCameraStartTest.launch().get());
		File album = new File(Configure.getCurrentBabyAlbum());
		album.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(album, "p.jpg"));
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Mini_gallaryActivity act = Robolectric.buildActivity(Mini_gallaryActivity.class).setup().get();
		View row = act.ui.items.get(0);
		// x = item_w - 1 is the last pixel column of the row's first cell, the edge case the test
		// name refers to.
		float x = UI.item_w - 1;
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
		act.ui.release();

		// The second baby's album is the first path with "2" appended, which no code here creates,
		// so it has no pictures.
		BabyInfo second = new BabyInfo(); // a baby with no photos yet
		second.id = 99;
		second.album = album.getPath() + "2";
		Configure.addBabyInfo(second);
		Configure.setCurrentBabyId(99);
		Robolectric.buildActivity(Mini_gallaryActivity.class).setup();
		// For an empty album, UI.files is null rather than an empty array, and building the
		// activity must not throw.
		assertNull(UI.files);
	}
}
