/*
 * Drives the GIF flow end to end under Robolectric. A burst of three single-colour NV21 frames
 * goes to the camera, and the picker page drops one frame and drags another to the end. The editor
 * is then paused, given a border, sped up and reversed, and OK saves the result. The saved file is
 * read back, decoded and checked frame by frame, and the album page must load it in its GifView.
 * Pages and their private fields are reached by reflection, and waitUntil polls each step that
 * finishes asynchronously.
 */
package cn.garmevio.PageGif;

import static cn.garmevio.Business.UiKit.find;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.PagePhotos.PhotosPage;

/**
 * The GIF maker from the camera's burst: the picker drops and reorders frames, the editor pauses,
 * borders, speeds up and reverses them, and OK puts the GIF into the baby's album, where
 * the browser plays it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifJobTest
{
	/** an 8x6 NV21 frame of one colour */
	static byte[] nv21(int y, int u, int v)
	{
		// The 8x6 luma bytes come first, then one V,U pair for each 2x2 block: 48 + 4*3*2 = 72
		// bytes.
		byte[] data = new byte[8 * 6 * 3 / 2];
		Arrays.fill(data, 0, 48, (byte)y);
		// NV21 interleaves chroma with V first, so each pair from index 48 is written V then U.
		for(int i = 48; i < data.length; i += 2)
		{
			data[i] = (byte)v;
			data[i + 1] = (byte)u;
		}
		return data;
	}

	static void touch(View v, int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state, and the event goes through
		// dispatchTouchEvent so the view's own touch handling sees it as a gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void aBurstBecomesAReorderedBorderedReversedGifInTheAlbum() throws Exception
	{
		BabyCameraStartTest.prepare();
		final BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		YuvFile burst = new YuvFile(act);
		burst.pushData(nv21(81, 90, 240), 8, 6, 0); // red
		burst.pushData(nv21(145, 54, 34), 8, 6, 0); // green
		burst.pushData(nv21(41, 240, 110), 8, 6, 0); // blue
		act.onTakePicture(burst, 7, 0);

		final GifSelectPage picker = (GifSelectPage)BabyCameraStartTest.page(act);
		final GridView grid = find(picker, GridView.class);
		// Waits for all three cells and for a laid-out width, since the drag coordinates below are
		// derived from the first cell's size.
		waitUntil(() -> grid.getChildCount() == 3 && grid.getChildAt(2).getWidth() > 0);
		// the corner icon drops green; red is dragged behind blue
		((View)ReflectionHelpers.getField(grid.getChildAt(1), "mBtnIcon")).performClick();
		View red = grid.getChildAt(0);
		int cell = red.getWidth();
		// The long press starts the drag; idling the main looper runs what the press posted before
		// the moves arrive.
		red.performLongClick();
		ShadowLooper.idleMainLooper();
		touch(grid, MotionEvent.ACTION_MOVE, red.getLeft() + 5, red.getTop() + 5);
		// Moves two and a quarter cells right and a quarter cell down, past blue's cell, then
		// lifts two cells right. The order becomes green, blue, red, so with green dropped the
		// selection flags read false, true, true.
		touch(grid, MotionEvent.ACTION_MOVE, red.getLeft() + 5 + cell * 2 + cell / 4, red.getTop() + 5 + cell / 4);
		touch(grid, MotionEvent.ACTION_UP, red.getLeft() + 5 + cell * 2, red.getTop() + 5);
		assertEquals(Arrays.asList(false, true, true), ReflectionHelpers.getField(picker, "mSelectList"));

		((View)ReflectionHelpers.getField(picker, "mBtnOk")).performClick();
		waitUntil(() -> BabyCameraStartTest.page(act) instanceof GifEditorPage);
		final GifEditorPage editor = (GifEditorPage)BabyCameraStartTest.page(act);
		GifEditor player = find(editor, GifEditor.class);
		assertTrue(player.isPlaying());
		((View)ReflectionHelpers.getField(editor, "mBtnPlay")).performClick();
		assertFalse(player.isPlaying());

		final GifFrameMgr frames = ReflectionHelpers.getField(editor, "mGifData");
		// Only the two frames still selected reach the editor.
		assertEquals(2, frames.getFrameCount());
		ArrayList<View> effects = ReflectionHelpers.getField(editor, "mEffectItems");
		final View progress = ReflectionHelpers.getField(editor, "mProgressBar");
		ArrayList<Object> borders = new ArrayList<Object>();
		for(View item : effects)
		{
			borders.add(item.getTag());
			// Collects every effect tag while clicking the one tagged 66.
			if((Integer)item.getTag() == 66)
			{
				item.performClick();
			}
		}
		assertTrue("the bubbles border stands beside the sleep border", borders.containsAll(Arrays.asList(71, 72)));
		// Applying the border is asynchronous, so the speed and reverse steps wait until the
		// progress bar is gone and a photo frame exists.
		waitUntil(() -> progress.getVisibility() == View.GONE && frames.getPhotoFrame() != null);
		((SeekBar)ReflectionHelpers.getField(editor, "mSpeedSeekBar")).setProgress(10);
		((View)ReflectionHelpers.getField(editor, "mTxReverse")).performClick();

		((View)ReflectionHelpers.getField(editor, "mBtnOk")).performClick();
		waitUntil(() -> BabyCameraStartTest.page(act) instanceof PhotosPage);
		PhotoInfo[] photos = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
		PhotoInfo gif = null;
		for(PhotoInfo p : photos)
		{
			// Keeps the last .gif in the album's order; with none, gif stays null and the next
			// line fails the test.
			gif = p.image.endsWith(".gif") ? p : gif;
		}
		assertEquals(1, gif.type);
		GifDecoder decoded = GifCodecTest.decode(readAll(gif.image));
		assertEquals("blue and red, reversed", 2, decoded.getFrameCount());
		// The kept frames were blue then red, so reversing puts red first; pixels are sampled at
		// the centre, away from the border.
		GifCodecTest.assertNear(Color.RED, decoded.getFrame(0).image.getPixel(decoded.width / 2, decoded.height / 2));
		GifCodecTest.assertNear(Color.BLUE, decoded.getFrame(1).image.getPixel(decoded.width / 2, decoded.height / 2));
		assertEquals(100, decoded.getFrame(0).delay);
		int edge = decoded.getFrame(0).image.getPixel(1, 1);
		// A corner pixel of the red frame passes only if it is no longer plain red, which shows
		// the border was drawn over it.
		assertTrue("the border covers the edge", Color.red(edge) < 200 || Color.blue(edge) > 100);

		final GifView shown = find((View)BabyCameraStartTest.page(act), GifView.class);
		assertEquals(View.VISIBLE, shown.getVisibility());
		final boolean[] loaded = {false};
		// The listener is set after the page opened, so the wait ends only on a load that fires
		// after this point.
		shown.setOnLoadListener(() -> loaded[0] = true);
		waitUntil(() -> loaded[0]);
	}

	public static byte[] readAll(String path) throws Exception
	{
		FileInputStream in = new FileInputStream(path);
		// available() sizes the buffer to the file's remaining bytes, and the loop repeats because
		// one read may fill only part of it.
		byte[] data = new byte[in.available()];
		int n = 0;
		while(n < data.length)
		{
			n += in.read(data, n, data.length - n);
		}
		in.close();
		return data;
	}
}
