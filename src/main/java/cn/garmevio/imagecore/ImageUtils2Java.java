package cn.garmevio.imagecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils2Java
{
	/**
	 * The JPEG at 1/sampleSize as an ARGB_8888 bitmap, or null when it cannot be read.
	 */
	public static Bitmap ReadJpgAndCount(String path, int sampleSize)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = Math.max(1, sampleSize);
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(path, opts);
	}
}
