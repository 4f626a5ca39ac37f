/*
 * Static helpers for the camera pages: how much storage room is left for photos, and thumbnail
 * making, where cropBitmapThumb cuts and turns a picture and processImage rounds its corners.
 */
package cn.garmevio.cameracs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.StatFs;

import cn.garmevio.PickImages.ImageUtils;
import cn.garmevio.camera2.previewctrl_tools;
import cn.garmevio.camera3.CameraUtils;

public class FileUtils
{
	public static byte[] Bitmap2Bytes(Bitmap bm)
	{
		return new previewctrl_tools().Bitmap2Bytes(bm);
	}

	/**
	 * How many more photos the external storage has room for, at 400 KB a photo.
	 */
	public static int calculatePicturesRemaining()
	{
		try
		{
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// With 2,000,000,000 bytes free this gives 5000; the integer division drops any part
			// of a photo.
			return (int) (stat.getAvailableBytes() / 400000);
		}
		catch(Exception e)
		{
			// Any exception here counts as no room left.
			return 0;
		}
	}

	/**
	 * The picture centre-cropped to w x h, turned upright by its EXIF angle; null if unreadable.
	 */
	public static Bitmap cropBitmapThumb(String path, int w, int h)
	{
		return ImageUtils.cropBitmapThumb(path, w, h);
	}

	/**
	 * As cropBitmapThumb, then turned by degree more.
	 */
	public static Bitmap cropBitmapThumb(String path, int w, int h, int degree)
	{
		return CameraUtils.rotateBitmap(cropBitmapThumb(path, w, h), degree);
	}

	/**
	 * The thumbnail scaled into w x h with rounded corners; null in gives null out.
	 */
	public static Bitmap processImage(Bitmap src, int w, int h)
	{
		if(src == null)
		{
			return null;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The corner radius is a tenth of the shorter side, so 100 x 80 gives 8.
		float r = Math.min(w, h) / 10f;
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		// SRC_IN keeps the picture only where the rounded rectangle was drawn, so the corners stay
		// clear.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// A null source rectangle takes the whole bitmap and stretches it to w x h without keeping
		// its shape.
		canvas.drawBitmap(src, null, new Rect(0, 0, w, h), paint);
		return out;
	}
}
