/*
 * Starts FaceAdjustActivity the way the baby pages do, with the picture path in "pic" and the
 * target file in "saveFile", and reaches its crop view and buttons by reflection through
 * mAdjustCtrl. One test drags and pinches the crop rectangle mRcSrc, saves, and checks the result
 * intent and a 400×400 file. One cancels and expects no result and no file. One opens on a picture
 * that does not exist and expects saving to end cancelled.
 */
package cn.garmevio.FaceAdjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import cn.garmevio.BabyCamera.BabyCameraStartTest;

/**
 * The avatar crop as the baby pages start it: a picture and the file to save into.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAdjustActivityTest
{
	private FaceAdjustActivity start(String pic, String saveFile)
	{
		Intent it = new Intent().putExtra("pic", pic).putExtra("saveFile", saveFile);
		FaceAdjustActivity act = Robolectric.buildActivity(FaceAdjustActivity.class, it).setup().get();
		View view = ReflectionHelpers.getField(page(act), "mAdjustView");
		// Draws the crop view once into a bitmap of its own size, as a shown frame would, before
		// any test reads or moves mRcSrc.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		return act;
	}

	private static FaceAdjustPage page(Activity act)
	{
		return ReflectionHelpers.getField(act, "mAdjustCtrl");
	}

	/** An 800x400 picture. */
	private static String picture() throws Exception
	{
		// An empty 800×400 bitmap written as a JPEG at quality 100; only its size matters to the
		// crop.
		Bitmap bmp = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
		File f = new File(Environment.getExternalStorageDirectory(), "face.jpg");
		FileOutputStream out = new FileOutputStream(f);
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return f.getPath();
	}

	@Test
	public void theCropIsPlacedAndSavedAsA400SquareJpeg() throws Exception
	{
		BabyCameraStartTest.prepare();
		String save = new File(Environment.getExternalStorageDirectory(), "icon.jpg").getPath();
		FaceAdjustActivity act = start(picture(), save);
		View view = ReflectionHelpers.getField(page(act), "mAdjustView");
		// A copy, since the view keeps changing its own rectangle as the touches come in.
		Rect src = new Rect((Rect) ReflectionHelpers.getField(view, "mRcSrc"));
		int width = src.width();
		// A drag from (10,10) to (30,15) is a shift of 20 by 5, which the rectangle's left and top
		// must follow one to one.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 15, 0));
		assertEquals(src.left + 20, ((Rect) ReflectionHelpers.getField(view, "mRcSrc")).left);
		assertEquals(src.top + 5, ((Rect) ReflectionHelpers.getField(view, "mRcSrc")).top);
		// Two pointers with ids 0 and 1; the first stays at the origin while the second sits 50
		// and then 70 pixels away along x.
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		props[1].id = 1;
		// The move at 50 sets the starting gap and the one at 70 widens it by 20, which the test
		// expects to widen the crop by 40.
		for(int gap : new int[]{50, 70})
		{
			MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
			MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
			b.x = gap;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		assertEquals(width + 40, ((Rect) ReflectionHelpers.getField(view, "mRcSrc")).width());

		((View) ReflectionHelpers.getField(page(act), "mBtnSave")).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		// Save hands back the same path in "pic", and the file read from it is 400 by 400,
		// whatever size the crop rectangle had.
		assertEquals(save, shadowOf(act).getResultIntent().getStringExtra("pic"));
		Bitmap icon = BitmapFactory.decodeFile(save);
		assertEquals(400, icon.getWidth());
		assertEquals(400, icon.getHeight());
	}

	@Test
	public void cancelReturnsNothing() throws Exception
	{
		BabyCameraStartTest.prepare();
		String save = new File(Environment.getExternalStorageDirectory(), "icon.jpg").getPath();
		FaceAdjustActivity act = start(picture(), save);
		((View) ReflectionHelpers.getField(page(act), "mBtnCancel")).performClick();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
		assertNull(shadowOf(act).getResultIntent());
		// Cancel must not write the target file either.
		assertTrue(!new File(save).exists());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureThatCannotBeReadOpensTheCropAndReturnsNoIcon() throws Exception
	{
		BabyCameraStartTest.prepare();
		String save = new File(Environment.getExternalStorageDirectory(), "icon.jpg").getPath();
		// The picture does not exist, yet the activity still opens; saving then finishes with
		// RESULT_CANCELED instead of an icon.
		FaceAdjustActivity act = start(new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath(), save);
		((View) ReflectionHelpers.getField(page(act), "mBtnSave")).performClick();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
	}
}
