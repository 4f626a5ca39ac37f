/*
 * Tests of the GIF frame store and the camera's YUV burst. GifFrameData fits pictures to its size
 * by scale type and applies one interval to all frames. Snapshots share frame objects with their
 * source. The .gdt file saves and restores frames, source bytes, cycle and interval. An animation
 * over one photo splits into one frame per picture. YuvFile rotates NV21 frames upright, rejects
 * short buffers and replays frames in push order.
 */
package cn.garmevio.PageGif;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import cn.garmevio.BabyCamera.R;

/** the frame store's fitting, interval, snapshot and .gdt rules, an animation over one photo, and the camera's YUV burst */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifFrameDataTest
{
	@Test
	public void fitsPicturesByScaleTypeAndTheIntervalSetsEveryFrame()
	{
		GifFrameData data = new GifFrameData();
		// Without a scale type, the first 400x200 picture fits inside 165x220: 165 wide and
		// 200*165/400 = 82.5, rounded to 83 high.
		data.setSize(165, 220);
		data.addFrame(GifCodecTest.solid(Color.RED, 400, 200), 100);
		// With CENTER_CROP, the second picture fills the full 165x220, and the decoded bytes have
		// that size too.
		data.setScaleType(ImageView.ScaleType.CENTER_CROP);
		data.addFrame(GifCodecTest.solid(Color.RED, 400, 200), 100);
		assertEquals(165, data.getFrame(0).width);
		assertEquals(83, data.getFrame(0).height);
		assertEquals(165, data.getFrame(1).width);
		assertEquals(220, data.getFrame(1).height);
		Bitmap crop = BitmapFactory.decodeByteArray(data.getFrame(1).bytes, 0, data.getFrame(1).bytes.length);
		assertEquals(165, crop.getWidth());
		assertEquals(220, crop.getHeight());

		// Setting the interval rewrites the time of frames already added.
		data.setInterval(300);
		assertEquals(300, data.getFrame(0).time);
		assertEquals(300, data.getFrame(1).time);
		// An index past the last frame gives null rather than throwing.
		assertNull(data.getFrame(2));
	}

	@Test
	public void aSnapshotKeepsItsFramesAndTheGdtFileRestoresEverything() throws Exception
	{
		GifFrameMgr data = new GifFrameMgr();
		data.addFrame(GifCodecTest.solid(Color.GREEN, 50, 50), 100);
		data.addFrame(GifCodecTest.solid(Color.BLUE, 50, 50), 100);
		data.getFrame(0).srcBytes = new byte[]{1, 2, 3};
		// The snapshot is taken before clear and must keep both frames as the same objects.
		GifFrameData snapshot = new GifFrameData(data);
		GifFrame first = data.getFrame(0);
		data.clear();
		assertEquals(2, snapshot.getFrameCount());
		assertSame(first, snapshot.getFrame(0));

		snapshot.setCycle(true);
		snapshot.setInterval(250);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.gdt");
		snapshot.saveGifData(file.getPath());
		// Reading into the cleared manager restores the snapshot's frames, cycle and interval.
		data.readGifData(file.getPath());
		assertEquals(2, data.getFrameCount());
		assertTrue(data.getCycle());
		assertEquals(250, data.getInterval());
		assertArrayEquals(first.bytes, data.getFrame(0).bytes);
		assertArrayEquals(new byte[]{1, 2, 3}, data.getFrame(0).srcBytes);
		// Only the first frame had source bytes, so the second restores with null.
		assertNull(data.getFrame(1).srcBytes);

		// a file that is no gdt leaves no frames
		data.readGifData(new File(file.getParentFile(), "missing.gdt").getPath());
		assertEquals(0, data.getFrameCount());
	}

	/** one photo under an animation of two pictures becomes two frames, each with its own picture */
	@Test
	public void anAnimationOverOnePhotoPutsEachOfItsPicturesOnAFrameOfItsOwn()
	{
		GifFrameMgr data = new GifFrameMgr();
		data.addFrame(GifCodecTest.solid(Color.WHITE, 64, 64), 100);
		// Two drawables over a single photo must produce two frames, each checked by its top-left
		// pixel.
		data.attachAnimation(RuntimeEnvironment.getApplication().getResources(), new int[]{R.drawable.effect_bubble01, R.drawable.cartoon_pic1});
		assertEquals(2, data.getFrameCount());
		GifCodecTest.assertNear(0xFF9556D8, BitmapFactory.decodeByteArray(data.getFrame(0).bytes, 0, data.getFrame(0).bytes.length).getPixel(0, 0));
		GifCodecTest.assertNear(0xFF82D856, BitmapFactory.decodeByteArray(data.getFrame(1).bytes, 0, data.getFrame(1).bytes.length).getPixel(0, 0));
	}

	@Test
	public void theYuvBurstGivesUprightPicturesInOrder()
	{
		YuvFile yuv = new YuvFile(RuntimeEnvironment.getApplication());
		// 4x2 NV21: Y 81, then V 240 and U 90 (red) for both pixel pairs
		byte[] red = {81, 81, 81, 81, 81, 81, 81, 81, (byte)240, 90, (byte)240, 90};
		// Y 16 with neutral chroma 128 decodes to black.
		byte[] dark = {16, 16, 16, 16, 16, 16, 16, 16, (byte)128, (byte)128, (byte)128, (byte)128};
		// A 90° rotation turns the 4x2 frame into 2x4; -180 keeps it 4x2.
		assertTrue(yuv.pushData(red, 4, 2, 90));
		assertTrue(yuv.pushData(dark, 4, 2, -180));
		// A 4x2 NV21 frame needs 4*2*3/2 = 12 bytes, so 5 bytes are rejected and the pushed count
		// stays 2.
		assertFalse(yuv.pushData(new byte[5], 4, 2, 0));
		assertEquals(2, yuv.getPushedCount());

		final ArrayList<Bitmap> read = new ArrayList<Bitmap>();
		yuv.readData(new YuvFile.OnReadYuvListener()
		{
			@Override
			public void onRead(Bitmap bmp, int index)
			{
				// Each read's index must equal its position, proving frames come back in push
				// order.
				assertEquals(read.size(), index);
				read.add(bmp);
			}
		});
		assertEquals(2, yuv.getWritedCount());
		assertEquals(2, read.size());
		assertEquals(2, read.get(0).getWidth());
		assertEquals(4, read.get(0).getHeight());
		GifCodecTest.assertNear(Color.RED, read.get(0).getPixel(1, 3));
		assertEquals(4, read.get(1).getWidth());
		assertEquals(Color.BLACK, read.get(1).getPixel(0, 0));

		// clear resets the written count to zero.
		yuv.clear();
		assertEquals(0, yuv.getWritedCount());
	}
}
