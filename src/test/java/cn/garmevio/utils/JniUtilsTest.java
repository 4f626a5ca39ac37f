/*
 * Checks JniUtils on a frame with transparent pixels. It finds the box around the fully
 * transparent pixels, saves the frame to a file and reads it back at full and half size. It also
 * checks the null results for a frame with no transparent pixel and for a file that holds a plain
 * JPEG.
 */
package cn.garmevio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class JniUtilsTest
{
	@Test
	public void anAlphaBitmapIsReadBackAsSavedAndAFrameWindowIsFound() throws Exception
	{
		Bitmap frame = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xff204060);
		for(int x = 2; x <= 3; x++)
		{
			frame.setPixel(x, 1, 0x00000000);
			frame.setPixel(x, 2, 0x00000000);
		}
		// Alpha 0x80 is only partly transparent, so this pixel must stay out of the window found
		// below.
		frame.setPixel(0, 0, 0x80ff0000);
		// The window comes as left, top, right and bottom, both ends inclusive: columns 2 to 3,
		// rows 1 to 2.
		assertArrayEquals(new int[]{2, 1, 3, 2}, JniUtils.getAlphaArea(frame));

		String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.img").getPath();
		assertTrue(JniUtils.saveAlphaBitmap(frame, path.getBytes()));
		Bitmap back = JniUtils.readAlphaBitmap(path.getBytes(), 1);
		assertEquals(6, back.getWidth());
		assertEquals(4, back.getHeight());
		assertEquals(0x80ff0000, back.getPixel(0, 0));
		assertEquals(0, back.getPixel(3, 2));
		assertEquals(0xff204060, back.getPixel(5, 3));
		// A second argument of 2 gives half the size, so 6 wide becomes 3, and the window must
		// still read as transparent at (1,1).
		Bitmap half = JniUtils.readAlphaBitmap(path.getBytes(), 2);
		assertEquals(3, half.getWidth());
		assertEquals(0, half.getPixel(1, 1));

		Bitmap opaque = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		opaque.eraseColor(0xffffffff);
		assertNull(JniUtils.getAlphaArea(opaque));
		// The same path is overwritten with a JPEG, which readAlphaBitmap must refuse with null.
		FileOutputStream jpg = new FileOutputStream(path);
		opaque.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
		jpg.close();
		assertNull(JniUtils.readAlphaBitmap(path.getBytes(), 1));
	}
}
