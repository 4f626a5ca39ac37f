/*
 * Tests of BeautifyPage, opened the way a user opens it. choiceImage starts PhotoPickerActivity
 * for a result; the test builds that activity from the same intent, taps the photo, and returns
 * the picker's result to BabyCamera. The page applies its commands on a worker, so settle() polls
 * the private m_uiEnabled, m_wait and m_myTime up to 200 times at 20 ms, about four seconds, and
 * click() always settles after it clicks. State is read by field name through ReflectionHelpers,
 * and touch() builds multi-pointer MotionEvents for dragging, pinching and turning stickers.
 */
package cn.garmevio.PageBeautify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.PageAlbum.AlbumPageFlipper;
import cn.garmevio.PagePhotos.PhotosPage;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;
import cn.garmevio.PhotoPicker.PhotoPickerTest;
import cn.garmevio.PhotoPicker.TestPhotos;
import cn.garmevio.PickImages.ImageFilter;
import cn.garmevio.activity_image.CoreItem;
import cn.garmevio.activity_image.CoreView;
import cn.garmevio.data_type.FrameItemInfo;
import cn.garmevio.data_type.FrameResInfo;

import java.io.File;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyJobTest
{
	/**
	 * Field names of the thirteen colour-effect buttons; the test expects each one to set a
	 * different MainData.m_colorUri.
	 */
	private static final String[] COLOURS = {"m_ziranBtn", "m_qingxiBtn", "m_liangbaiBtn", "m_qingweiBtn", "m_nuanfengBtn", "m_menghuanBtn",
		"m_hebenBtn", "m_qingxinBtn", "m_xingganBtn", "m_tianyuanBtn", "m_menglongBtn", "m_weitianBtn", "m_wuBtn"};

	private BabyCamera mAct;
	private String mPhoto;
	private BeautifyPage mPage;

	@Before
	public void setUp() throws Exception
	{
		BabyCameraStartTest.prepare();
		TestPhotos.install();
		// A 900x1200 photo, which is 3:4, so the frame check below compares against the frame's
		// m_3_4 picture.
		mPhoto = TestPhotos.add("DCIM/Camera", "p.jpg", 900, 1200, 0xff3366cc);
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
	}

	/** waits until the page's worker thread has answered its newest command and the UI is free again */
	private void settle() throws Exception
	{
		for(int i = 0; i < 200; i++)
		{
			ShadowLooper.idleMainLooper();
			View wait = field("m_wait");
			// The page is idle only when all three hold: input is enabled, the wait view is
			// hidden, and m_myTime is 0.
			if((Boolean)field("m_uiEnabled") && wait.getVisibility() != View.VISIBLE && (Integer)field("m_myTime") == 0)
			{
				return;
			}
			Thread.sleep(20);
		}
		fail("the page stays busy");
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name)
	{
		// The unchecked cast lets each caller choose the field's type, for example Boolean or
		// View.
		return (T)ReflectionHelpers.getField(mPage, name);
	}

	private void click(String button) throws Exception
	{
		((View)field(button)).performClick();
		settle();
	}

	/** picks the photo in the picker that BabyCamera starts, as the user does */
	private void openBeautify() throws Exception
	{
		mAct.choiceImage();
		ShadowActivity.IntentForResult req = shadowOf(mAct).getNextStartedActivityForResult();
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, req.intent).setup().get();
		PhotoPickerTest.tap(picker.getWindow().getDecorView(), mPhoto);
		shadowOf(mAct).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		mPage = (BeautifyPage)BabyCameraStartTest.page(mAct);
		settle();
	}

	public static void touch(View view, int action, float[] xy)
	{
		// xy holds x,y pairs, one per pointer; {x0,y0,x1,y1} makes two pointers with ids 0 and 1.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for(int i = 0; i < props.length; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		long now = SystemClock.uptimeMillis();
		// A single event time for down and event, no meta state or buttons, precision 1, device 0,
		// source 0 and flags 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void effectsFrameAndStickersAreSavedIntoTheAlbum() throws Exception
	{
		openBeautify();
		CoreView view = field("m_view");
		MainData data = field("m_mainData");
		// The thumbnail's centre pixel before any effect, used to show below that one of the
		// colours leaves the picture unchanged.
		int original = data.m_orgThumb.getPixel(data.m_orgThumb.getWidth() / 2, data.m_orgThumb.getHeight() / 2);

		HashSet<Integer> uris = new HashSet<Integer>();
		HashSet<Integer> looks = new HashSet<Integer>();
		for(String colour : COLOURS)
		{
			// settle() can return before the new bitmap is shown, so after each click the test
			// also waits, up to about four seconds, for m_bmp to become a different object.
			Bitmap before = view.m_img.m_bmp;
			click(colour);
			for(int i = 0; i < 200 && view.m_img.m_bmp == before; i++)
			{
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			uris.add(MainData.m_colorUri);
			Bitmap shown = view.m_img.m_bmp;
			looks.add(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		}
		// Thirteen distinct uris prove that every button sets its own effect; after the last
		// button, m_wuBtn, the uri is 113051.
		assertEquals(13, uris.size());
		assertEquals(113051, MainData.m_colorUri);
		assertTrue(looks.contains(original));
		assertTrue(looks.size() > 5);
		// Switches back to the m_ziranBtn effect before the frame and sticker steps.
		click("m_ziranBtn");

		click("m_frameBtn");
		// Selecting item 1 of the frame list sets its uri, and because the photo is 3:4 the view
		// uses the frame's m_3_4 picture.
		FrameResInfo frame = data.m_frame.get(1);
		mPage.SetSelItem(1);
		settle();
		assertEquals(frame.m_uri, MainData.m_frameUri);
		assertEquals(frame.m_3_4, ((FrameItemInfo)view.m_frame.m_info).m_pic);

		click("m_pendantBtn");
		int sticker = 0;
		// Entries with uri 0 are skipped; the first entry with a non-zero uri is used as the
		// sticker.
		while(data.m_pendant.get(sticker).m_uri == 0)
		{
			sticker++;
		}
		mPage.SetSelItem(sticker);
		assertEquals(1, view.m_pendantList.size());
		CoreItem item = view.m_pendantList.get(0);
		// The sticker's centre in view coordinates is its position plus its centre offset.
		float cx = item.m_x + item.m_centerX, cy = item.m_y + item.m_centerY;
		touch(view, MotionEvent.ACTION_DOWN, new float[]{cx, cy});
		touch(view, MotionEvent.ACTION_MOVE, new float[]{cx + 30, cy + 20});
		touch(view, MotionEvent.ACTION_UP, new float[]{cx + 30, cy + 20});
		// A drag by (30, 20) moves the centre by the same amount, within half a pixel.
		assertEquals(cx + 30, item.m_x + item.m_centerX, 0.5f);
		assertEquals(cy + 20, item.m_y + item.m_centerY, 0.5f);
		cx += 30;
		cy += 20;
		float scale = item.m_scale;
		// Two fingers 20 px apart side by side are moved to 40 px apart one above the other, so
		// the distance doubles (scale × 2) and the line turns 90 degrees.
		touch(view, MotionEvent.ACTION_DOWN, new float[]{cx - 10, cy});
		// Pointer index 1 goes into the action's pointer-index bits to mark the second finger.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{cx - 10, cy, cx + 10, cy});
		touch(view, MotionEvent.ACTION_MOVE, new float[]{cx, cy - 20, cx, cy + 20});
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{cx, cy - 20, cx, cy + 20});
		touch(view, MotionEvent.ACTION_UP, new float[]{cx, cy - 20});
		assertEquals(scale * 2, item.m_scale, 0.01f);
		assertEquals(90, Math.abs(item.m_degree), 0.5f);

		// Selecting the same sticker again adds a second copy, and delete removes one of the two.
		mPage.SetSelItem(sticker);
		assertEquals(2, view.m_pendantList.size());
		click("m_deleteBtn");
		assertEquals(1, view.m_pendantList.size());
		// Adding 45 more hits the cap: the page shows the beautify_decro_mast toast, and at least
		// 9 stickers were allowed.
		for(int i = 0; i < 45; i++)
		{
			mPage.SetSelItem(sticker);
		}
		assertEquals(mAct.getString(R.string.beautify_decro_mast), ShadowToast.getTextOfLatestToast());
		int max = view.m_pendantList.size();
		while(view.m_pendantList.size() > 1)
		{
			click("m_deleteBtn");
		}
		assertTrue(max >= 9);

		File album = new File(Configure.getCurrentBabyAlbum());
		// The album's files are listed before saving so that the new file can be singled out; the
		// album may not exist yet.
		java.util.List<File> before = java.util.Arrays.asList(album.exists() ? album.listFiles(new ImageFilter()) : new File[0]);
		((View)field("m_okBtn")).performClick();
		// Saving happens in the background; the test waits up to about four seconds for the switch
		// to PhotosPage.
		for(int i = 0; i < 200 && !(BabyCameraStartTest.page(mAct) instanceof PhotosPage); i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(BabyCameraStartTest.page(mAct) instanceof PhotosPage);
		java.util.List<File> saved = new java.util.ArrayList<File>(java.util.Arrays.asList(album.listFiles(new ImageFilter())));
		saved.removeAll(before);
		assertEquals(1, saved.size());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.get(0).getPath(), opts);
		// The saved picture's longer side equals the configured nPhotoSize, whatever the source
		// size was.
		assertEquals(Configure.getConfigInfo().nPhotoSize, Math.max(opts.outWidth, opts.outHeight));
		assertEquals(113052, ((cn.garmevio.BabyCamera.EffectInfo)ReflectionHelpers.getField(mAct, "mEffectInfo")).effect);
	}

	@Test
	public void cancelAfterAnEditAsksBeforeLeaving() throws Exception
	{
		openBeautify();
		click("m_qingxiBtn");
		((View)field("m_cancelBtn")).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mAct.getString(R.string.beautify_back_tips), shadowOf(dlg).getMessage().toString());
		assertSame(mPage, BabyCameraStartTest.page(mAct));
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Confirming leaves the editor and returns to the album page.
		assertTrue(BabyCameraStartTest.page(mAct) instanceof AlbumPageFlipper);
	}
}
