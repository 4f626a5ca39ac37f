/*
 * Walks a campaign from its page to its GIF result. The campaign is opened by its id and entered
 * with its page's sign-up and take-part buttons. A made-up three-frame burst is then handed to the
 * activity's picture callback, and the GIF page that opens is checked through its private fields
 * by reflection. The checks cover the frame count, music that pauses and resumes with the GIF,
 * switching to another overlay set with its own music, and the saved file's GIF header. A second
 * test checks that leaving the page stops its music.
 */
package cn.garmevio.ad1;

import static cn.garmevio.Business.UiKit.find;
import static cn.garmevio.Business.UiKit.text;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.garmevio.ADfeixue.SharePageForFeixue;
import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.Business.UiKit;
import cn.garmevio.PageGif.GifEditor;
import cn.garmevio.PageGif.YuvFile;
import cn.garmevio.PageShare.SharePage;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * AD1 (chaoneng_201511): the campaign's camera burst becomes a GIF preview with the campaign's
 * overlays and music; OK saves it into the baby's album and shares it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AD1PageTest
{
	/** Signs up for the campaign and takes part with the camera, as its page's buttons do. */
	static void openCampaignCamera(final BabyCamera act) throws Exception
	{
		act.openActPage("chaoneng_201511");
		// The campaign page's buttons appear only once it has loaded, so the test polls for the
		// sign-up label before clicking it.
		waitUntil(() -> text((View)BabyCameraStartTest.page(act), "报名参加") != null);
		text((View)BabyCameraStartTest.page(act), "报名参加").performClick();
		// page() returns the page shown now, so each button is looked up afresh after the previous
		// click.
		text((View)BabyCameraStartTest.page(act), "拍照参加").performClick();
	}

	@Test
	public void aCampaignBurstBecomesAGifThatIsSavedAndShared() throws Exception
	{
		final BabyCamera act = UiKit.startWithBaby();
		openCampaignCamera(act);

		YuvFile burst = new YuvFile(act);
		for(int i = 0; i < 3; i++)
		{
			// An NV21 frame of 120x160: 19200 luma bytes followed by 9600 interleaved chroma
			// bytes, 28800 in all.
			byte[] nv21 = new byte[120 * 160 * 3 / 2];
			// The luma levels 60, 120 and 180 make the three frames differ; the chroma set to 128,
			// the neutral value, keeps them grey.
			java.util.Arrays.fill(nv21, 0, 120 * 160, (byte)(60 + 60 * i));
			java.util.Arrays.fill(nv21, 120 * 160, nv21.length, (byte)128);
			burst.pushData(nv21, 120, 160, 0);
		}
		// Hands the burst to the activity as a finished shot; the page shown next is the
		// campaign's GIF page.
		act.onTakePicture(burst, 0, 0);
		final AD1Page page = (AD1Page)BabyCameraStartTest.page(act);
		// The page's fields are read only after mUiEnable turns true.
		waitUntil(() -> ReflectionHelpers.getField(page, "mUiEnable"));
		assertEquals("3 burst frames with the first overlay set", 3, ((cn.garmevio.PageGif.GifFrameMgr)ReflectionHelpers.getField(page, "mGifData")).getFrameCount());
		// The player the page created for the first overlay set; it is later compared by identity
		// to spot a new one.
		MediaPlayer music = ReflectionHelpers.getField(page, "mMedia");
		assertTrue(music.isPlaying());
		assertEquals("cam_sound1's length: 4000 data bytes at 16000 bytes a second", 250, music.getDuration());

		GifEditor gif = find(page, GifEditor.class);
		// A down and an up at the same spot and time make a tap on the GIF editor.
		long t = SystemClock.uptimeMillis();
		gif.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		gif.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("a tap pauses", View.VISIBLE, ((View)ReflectionHelpers.getField(page, "mVideoIcon")).getVisibility());
		assertFalse("the music pauses with the GIF", music.isPlaying());
		// as Android's player: a start() that its state doesn't allow (after stop()) puts it in Error
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The position is recorded so the resume can be shown to continue rather than restart.
		int at = music.getCurrentPosition();
		gif.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		gif.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		// With the emulated state checks on, a resume after stop() would leave the player in
		// Error, so a playing player shows the tap paused it instead.
		assertTrue("the next tap resumes it", music.isPlaying());
		assertEquals("from where it paused", at, music.getCurrentPosition());

		LinearLayout sets = ReflectionHelpers.getField(page, "mListView");
		// Child 1 of the set strip is the second overlay set.
		sets.getChildAt(1).performClick();
		// Choosing a set builds it again with a new MediaPlayer; the wait ends when the field
		// holds a different player and the page is ready.
		waitUntil(() -> ReflectionHelpers.getField(page, "mMedia") != music && (Boolean)ReflectionHelpers.getField(page, "mUiEnable"));
		assertTrue("the second set starts its own music", ((MediaPlayer)ReflectionHelpers.getField(page, "mMedia")).isPlaying());

		((View)ReflectionHelpers.getField(page, "mBtnOk")).performClick();
		// OK saves the GIF and moves on to a share page; either share page type is accepted.
		IPage share = BabyCameraStartTest.page(act);
		assertTrue(share instanceof SharePage || share instanceof SharePageForFeixue);
		// The baby's album must then hold exactly one .gif, and its first six bytes must be the
		// GIF89a signature, so the file really is a GIF.
		File[] gifs = new File(cn.garmevio.BabyCamera.Configure.getCurrentBabyAlbum()).listFiles((d, n) -> n.endsWith(".gif"));
		assertEquals(1, gifs.length);
		byte[] head = new byte[6];
		new FileInputStream(gifs[0]).read(head);
		assertEquals("GIF89a", new String(head, "US-ASCII"));
	}

	@Test
	public void closingThePageStopsItsMusic() throws Exception
	{
		final BabyCamera act = UiKit.startWithBaby();
		openCampaignCamera(act);
		YuvFile burst = new YuvFile(act);
		// A single all-zero frame is enough here, since only the music's life is checked.
		burst.pushData(new byte[120 * 160 * 3 / 2], 120, 160, 0);
		act.onTakePicture(burst, 0, 0);
		final AD1Page page = (AD1Page)BabyCameraStartTest.page(act);
		waitUntil(() -> ReflectionHelpers.getField(page, "mUiEnable"));
		MediaPlayer music = ReflectionHelpers.getField(page, "mMedia");
		assertTrue(music.isPlaying());
		// Back leaves the page; its player must stop with it.
		act.onBackPressed();
		assertNotSame(page, BabyCameraStartTest.page(act));
		assertFalse(music.isPlaying());
	}
}
