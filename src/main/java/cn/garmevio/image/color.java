package cn.garmevio.image;

import android.graphics.Bitmap;

public class color
{
	/**
	 * Contrast around mid grey, in place: -50 halves it, 50 makes it one and a half times;
	 * null for a bitmap that is not ARGB_8888.
	 */
	public static Bitmap changeContrast(Bitmap bmp, float value)
	{
		if(bmp == null || bmp.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return null;
		}
		PocoNativeFilter.contrastSat(bmp, 1 + value / 100f, 1);
		return bmp;
	}
}
