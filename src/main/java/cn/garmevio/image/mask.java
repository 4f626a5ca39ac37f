package cn.garmevio.image;

import android.graphics.Bitmap;

/**
 * Grey masks that weigh the effects of PocoNativeFilter.
 */
public class mask
{
	/**
	 * A radial mask around (cx, cy), the centre when -1: colorIn out to s1 of the way to the
	 * farthest corner, colorOut from s2 on, blended between; s0 and s3 bound the gradient.
	 */
	public static Bitmap createDarkCornerMask(int w, int h, int cx, int cy, int colorIn, int colorOut, float s0, float s1, float s2, float s3)
	{
		float x0 = cx == -1 ? w / 2f : cx;
		float y0 = cy == -1 ? h / 2f : cy;
		float max = (float) Math.sqrt(Math.max(x0, w - x0) * Math.max(x0, w - x0) + Math.max(y0, h - y0) * Math.max(y0, h - y0));
		int[] p = new int[w * h];
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				float d = (float) Math.sqrt((x - x0) * (x - x0) + (y - y0) * (y - y0)) / max;
				d = Math.max(s0, Math.min(s3, d));
				float t = d <= s1 ? 0 : (d >= s2 ? 1 : (d - s1) / (s2 - s1));
				p[y * w + x] = PocoNativeFilter.mix(colorIn, colorOut, t) | 0xff000000;
			}
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.setPixels(p, 0, w, 0, 0, w, h);
		return bmp;
	}

	/**
	 * White in the top left corner fading to black in the bottom right one.
	 */
	public static Bitmap createMagicPurpleMask(int w, int h)
	{
		int[] p = new int[w * h];
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				int g = 255 - 255 * (x + y) / Math.max(1, w + h - 2);
				p[y * w + x] = 0xff000000 | g * 0x010101;
			}
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.setPixels(p, 0, w, 0, 0, w, h);
		return bmp;
	}
}
