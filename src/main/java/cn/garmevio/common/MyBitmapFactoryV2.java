/*
 * Decodes in two passes: a bounds-only pass gives the picture's size, and a second, real pass uses
 * the sample size picked from it. The returned bitmap is neither turned nor cut; rotation and
 * scale only steer the sample size.
 */
package cn.garmevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file (String path) or resource (Integer id) at a sample size that keeps it
 * no smaller than maxW x maxH once it is turned by rotation and cut to the width/height ratio
 * scale (when above 0). A max of -1 or less decodes the whole picture.
 */
public class MyBitmapFactoryV2
{
	public static Bitmap MyDecodeImage(Context context, Object src, int rotation, float scale, int maxW, int maxH)
	{
		if(src == null)
		{
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decode(context, src, opts);
		int w = opts.outWidth, h = opts.outHeight;
		if(w <= 0 || h <= 0)
		{
			return null;
		}
		if(((rotation % 360 + 360) % 180) == 90)
		{
			int t = w; w = h; h = t;
		}
		if(scale > 0)
		{
			if((float)w / h > scale) w = (int)(h * scale);
			else h = (int)(w / scale);
		}
		int sample = 1;
		if(maxW > 0 && maxH > 0)
		{
			// Doubles while the next size still meets both limits. 4000 x 3000 with limits 1000 x
			// 700 stops at 4, giving 1000 x 750.
			while(w / (sample * 2) >= maxW && h / (sample * 2) >= maxH)
			{
				sample *= 2;
			}
		}
		// Fresh options are needed because the first set still has inJustDecodeBounds on and would
		// return no pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return decode(context, src, opts);
	}

	private static Bitmap decode(Context context, Object src, BitmapFactory.Options opts)
	{
		if(src instanceof String)
		{
			return BitmapFactory.decodeFile((String)src, opts);
		}
		if(src instanceof Integer)
		{
			return BitmapFactory.decodeResource(context.getResources(), (Integer)src, opts);
		}
		return null;
	}
}
