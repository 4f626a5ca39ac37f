/*
 * Runs the effects of filter on a small two-colour picture and checks each one by a pixel property
 * it must produce, such as a grey staying grey or one channel rising above another. A second test
 * gives an RGB_565 bitmap and null to the effects that must refuse them.
 */
package cn.garmevio.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric backs Bitmap and Color on the JVM, so setPixel and getPixel keep real values here.
 */
@RunWith(RobolectricTestRunner.class)
public class filterTest
{
	/** A 40x40 picture: a grey left half and a brick-red right half. */
	private static Bitmap picture()
	{
		Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		for(int y = 0; y < 40; y++)
		{
			for(int x = 0; x < 40; x++)
			{
				// Column 19 is the last grey column and column 20 the first brick-red one; the
				// sharpen check reads across that edge.
				bmp.setPixel(x, y, x < 20 ? Color.rgb(120, 120, 120) : Color.rgb(180, 90, 60));
			}
		}
		return bmp;
	}

	/**
	 * Sum of the three channels, from 0 to 765, with alpha left out: a rough brightness for
	 * comparing two pixels.
	 */
	private static int lum(int c)
	{
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	@Test
	public void eachEffectChangesThePixelsAsItsNameSays()
	{
		int grey = Color.rgb(120, 120, 120);

		Bitmap bmp = picture();
		assertSame(bmp, filter.changeBrightness(bmp, 50));
		// A step of 50 lifts each channel of the grey by 63, to 183, not by 50, so this pins the
		// exact output of changeBrightness while the pixel stays grey.
		assertEquals(Color.rgb(183, 183, 183), bmp.getPixel(5, 5));

		bmp = filter.changeContrast(picture(), 100);
		assertTrue(Color.red(bmp.getPixel(30, 5)) > 180 && Color.blue(bmp.getPixel(30, 5)) < 60);

		bmp = filter.sketch(picture());
		int c = bmp.getPixel(30, 5);
		assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));

		// (0,0) and (19,19) are both grey at the start, so a darker corner shows that LomoFi
		// darkens by position.
		bmp = filter.LomoFi(picture());
		assertTrue(lum(bmp.getPixel(0, 0)) < lum(bmp.getPixel(19, 19)));

		bmp = filter.moreBeauteNormal(picture());
		assertTrue(lum(bmp.getPixel(5, 5)) > lum(grey));
		bmp = filter.moreBeauteMoonlight(picture());
		assertTrue(Color.blue(bmp.getPixel(5, 5)) > Color.red(bmp.getPixel(5, 5)));
		bmp = filter.sunset(picture());
		assertTrue(Color.red(bmp.getPixel(5, 5)) > Color.blue(bmp.getPixel(5, 5)));
		// The grey corner must turn purple, while the next assertion, on a fresh picture, shows
		// that a brick-red pixel comes back unchanged.
		bmp = filter.magickPurple(picture());
		c = bmp.getPixel(0, 0);
		assertTrue(Color.blue(c) > Color.green(c) && Color.red(c) > Color.green(c));
		assertEquals(Color.rgb(180, 90, 60), filter.magickPurple(picture()).getPixel(39, 39));

		// The red step at the edge starts at 180 - 120 = 60; sharpen must widen it, on a new
		// bitmap, leaving src grey at column 19.
		Bitmap src = picture();
		Bitmap sharp = filter.sharpen(src, 100);
		assertNotSame(src, sharp);
		assertTrue(Color.red(sharp.getPixel(20, 5)) - Color.red(sharp.getPixel(19, 5)) > 60);
		assertEquals(grey, src.getPixel(19, 5));
	}

	@Test
	public void aBitmapThatIsNotArgb8888GivesNull()
	{
		Bitmap rgb565 = Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565);
		assertNull(filter.moreBeauteNormal(rgb565));
		assertNull(filter.moreBeauteClear(rgb565));
		assertNull(filter.moreBeauteMoon(rgb565, picture()));
		assertNull(filter.HDR(rgb565));
		assertNull(filter.sketch(rgb565));
		assertNull(filter.changeBrightness(rgb565, 10));
		assertNull(filter.changeContrast(rgb565, 10));
		assertNull(filter.moreBeauteClear(null));
		// Unlike the other effects, printAdjust hands back the RGB_565 bitmap itself rather than
		// null.
		assertSame(rgb565, filter.printAdjust(rgb565, 40, 40, 40, 50));
	}
}
