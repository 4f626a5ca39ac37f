package cn.garmevio.ad2;

import static cn.garmevio.Business.UiKit.text;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.ADfeixue.SharePageForFeixue;
import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.UiKit;
import cn.garmevio.PageGif.GifCodecTest;
import cn.garmevio.PageGif.GifDecoder;
import cn.garmevio.PageGif.GifJobTest;
import cn.garmevio.PhotoPicker.TestPhotos;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * AD2 (jianda_201511): sign-up opens the page; the boy style is chosen, the mum's and the baby's
 * heads are set from album photos through the crop view, the GIF is built, saved (every frame
 * holds both photos) and shared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AD2PageTest
{
	private BabyCamera mAct;
	private AD2Page mPage;

	private void click(String field)
	{
		((View)ReflectionHelpers.getField(mPage, field)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** taps the head whose box centre is (x, y) of the 330x440 template, then picks photo in the album */
	private void setHead(String x, String y, int w, int h, String photo)
	{
		HashMap<String, Integer> first = ReflectionHelpers.getField(mPage, "mFirstBmpData");
		int viewH = ReflectionHelpers.getField(mPage, "mHeadViewH");
		float px = first.get(x) * cn.garmevio.BabyCamera.Utils.getScreenW() / 330f, py = first.get(y) * viewH / 440f;
		long t = SystemClock.uptimeMillis();
		((View)ReflectionHelpers.getField(mPage, "mFirstView")).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		click("mTextAlbum");
		Intent pick = shadowOf(mAct).getNextStartedActivityForResult().intent;
		shadowOf(mAct).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("images", new String[]{photo}));
		assertEquals(View.VISIBLE, ((View)ReflectionHelpers.getField(mPage, "mHeadLayout")).getVisibility());
		click("mHeadOkBtn");
	}

	/** signs up, chooses the boy style and sets both heads; the next OK builds the GIF */
	private void openWithHeads() throws Exception
	{
		// the head choices are static and outlive an earlier case's page
		ReflectionHelpers.setStaticField(AD2Page.class, "isSelectChildHead", false);
		ReflectionHelpers.setStaticField(AD2Page.class, "isSelectMonHead", false);
		mAct = UiKit.startWithBaby();
		TestPhotos.install();
		// colours that no art uses, so the GIF shows whether the photos reached it
		String mum = TestPhotos.add("DCIM/Camera", "mum.jpg", 300, 400, 0xffff0000);
		String baby = TestPhotos.add("DCIM/Camera", "baby.jpg", 300, 400, 0xff0000ff);
		mAct.openActPage("jianda_201511");
		waitUntil(() -> text((View)BabyCameraStartTest.page(mAct), "报名参加") != null);
		text((View)BabyCameraStartTest.page(mAct), "报名参加").performClick();
		mPage = (AD2Page)BabyCameraStartTest.page(mAct);

		click("mBoyItem");
		click("mOkBtn");
		assertTrue(ActConfigure.getPostStr(), ActConfigure.getPostStr().startsWith("sex:0|channel_value:jianda_201511|hash:"));
		click("mOkBtn");
		assertNotNull("no GIF before both heads are set", org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());

		int[] dis = ReflectionHelpers.getField(mPage, "mDis");
		setHead("x1", "y1", dis[4], dis[5], mum);
		setHead("x2", "y2", dis[0], dis[1], baby);
	}

	@Test
	public void theMumAndBabyHeadsFromTheAlbumMakeAGifThatIsSavedAndShared() throws Exception
	{
		openWithHeads();
		click("mOkBtn");
		waitUntil(() -> ReflectionHelpers.getField(mPage, "mUiEnable"));
		assertTrue(((cn.garmevio.PageGif.GifFrameMgr)ReflectionHelpers.getField(mPage, "mGifData")).getFrameCount() >= 9);

		click("mOkBtn");
		assertTrue(BabyCameraStartTest.page(mAct) instanceof SharePageForFeixue);
		File[] gifs = new File(Configure.getCurrentBabyAlbum()).listFiles((d, n) -> n.endsWith(".gif"));
		assertEquals(1, gifs.length);
		GifDecoder gif = GifCodecTest.decode(GifJobTest.readAll(gifs[0].getPath()));
		assertEquals(9, gif.getFrameCount());
		for (int i = 0; i < gif.getFrameCount(); i++)
		{
			int[] frame = new int[gif.width * gif.height];
			gif.getFrame(i).image.getPixels(frame, 0, gif.width, 0, 0, gif.width, gif.height);
			int mumPixels = 0, babyPixels = 0;
			for (int rgb : frame)
			{
				mumPixels += near(rgb, 0xff0000) ? 1 : 0;
				babyPixels += near(rgb, 0x0000ff) ? 1 : 0;
			}
			assertTrue("frame " + i + ": mum " + mumPixels + " px, baby " + babyPixels + " px", mumPixels > 1000 && babyPixels > 1000);
		}
	}

	@Test
	public void closingThePageWhileTheGifIsBuiltLeavesNoResultForTheClosedPage() throws Exception
	{
		openWithHeads();
		((View)ReflectionHelpers.getField(mPage, "mOkBtn")).performClick();
		Handler ui = ReflectionHelpers.getField(mPage, "mUiHandler");
		int showGif = ReflectionHelpers.getStaticField(AD2Page.class, "SHOWGIF");
		for (int i = 0; i < 500 && !ui.hasMessages(showGif); i++)
		{
			Thread.sleep(20);
		}
		assertTrue("the GIF is built", ui.hasMessages(showGif));
		// the built GIF waits for the UI thread when another page replaces this one
		mAct.openMainPage();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BabyCamera.PAGE_MAIN, mAct.getCurrentPage());
	}

	private static boolean near(int rgb, int colour)
	{
		int r = (rgb >> 16 & 0xff) - (colour >> 16 & 0xff), g = (rgb >> 8 & 0xff) - (colour >> 8 & 0xff), b = (rgb & 0xff) - (colour & 0xff);
		return r * r + g * g + b * b < 60 * 60;
	}
}
