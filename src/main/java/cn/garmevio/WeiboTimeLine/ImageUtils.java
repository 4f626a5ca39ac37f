/*
 * Turns an image file into a bitmap of exactly the requested size that covers the whole target,
 * honouring the rotation that Utils.getJpgRotation reports. The file is decoded in two passes: the
 * first reads only its dimensions to pick an integer sample size, and the second decodes it
 * downsampled. The result is then centred, scaled about the target's centre and rotated onto a new
 * RGB_565 canvas. getSdCardStates reports whether external storage is mounted.
 */
package cn.garmevio.WeiboTimeLine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Environment;

import cn.garmevio.BabyCamera.Utils;

import java.io.File;

public class ImageUtils
{

	public ImageUtils()
	{
	}

	public static boolean getSdCardStates()
	{
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns null when no file exists at the path, without trying to decode it.
	 */
	public static Bitmap loadImageFromStrOfUrl(String sUrl, int nWidth, int nHeight)
	{
		File tmpFile = new File(sUrl);

		Bitmap bitMap = null;

		if (tmpFile.exists())
		{
			bitMap = cropBitmapThumb(sUrl, nWidth, nHeight);
		}

		return bitMap;
	}
	
	/*
	 * 读取指定路径图片位图到指定大小
	 */
	public static Bitmap cropBitmapThumb(String path, int ix, int iy)
	{

		Bitmap bmp = null;
		int scal = 1;

		try
		{
			/*是否需要旋转*/
			int rotate = Utils.getJpgRotation(path);
			/*读取图片时设置得选项设置规则*/
			Options optns = new Options();
			// This pass fills only outWidth and outHeight; no pixels are decoded.
			optns.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, optns);

			// For 90 or 270 degree rotations the target sides are swapped, since the picture will
			// be turned. The sample size is the smaller integer ratio, and only when both sides
			// exceed the target: 4000x2000 into 400x400 gives ratios 10 and 5, so 5, decoding
			// about 800x400.
			if (rotate % 180 == 0)
			{
				if (optns.outWidth > ix && optns.outHeight > iy)
				{
					int n1 = optns.outWidth / ix, n2 = optns.outHeight / iy;
					scal = n1 < n2 ? n1 : n2;
				}
			}
			else
			{
				if (optns.outWidth > iy && optns.outHeight > ix)
				{
					int n1 = optns.outWidth / iy, n2 = optns.outHeight / ix;

					scal = n1 < n2 ? n1 : n2;
				}
			}

			optns.inSampleSize = scal;
			optns.inJustDecodeBounds = false;
			optns.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap bmpOriginal = BitmapFactory.decodeFile(path, optns); //按缩放比例加载图片

			// Returns null when the file cannot be decoded.
			if (bmpOriginal == null)
			{
				return null;
			}

			float scale = 1.0f;
			if (rotate % 180 == 0)
			{
				float scaleX = (float)ix / bmpOriginal.getWidth();
				float scaleY = (float)iy / bmpOriginal.getHeight();

				// The larger ratio makes the picture cover the target and crop the overflow:
				// 800x400 into 400x400 gives 0.5 and 1.0, so 1.0, and the 800-wide image is
				// cropped at the sides.
				scale = scaleX > scaleY ? scaleX : scaleY;
			}
			else
			{
				float scaleX = (float)ix / bmpOriginal.getHeight();
				float scaleY = (float)iy / bmpOriginal.getWidth();

				scale = scaleX > scaleY ? scaleX : scaleY;
			}

			bmp = Bitmap.createBitmap(ix, iy, Bitmap.Config.RGB_565);
			/*需要填充的图片宽度-原图宽度/2 */
			int offX = (ix - bmpOriginal.getWidth()) / 2;
			int offY = (iy - bmpOriginal.getHeight()) / 2;

			/*Matrix对象是矩阵，它可以通过一定形式处理图片*/
			Matrix mtx = new Matrix();

			// Translate first, then scale and rotate about the target's centre, so the centred
			// picture grows and turns in place.
			mtx.postTranslate(offX, offY);
			mtx.postScale(scale, scale, ix / 2, iy / 2);
			mtx.postRotate(rotate, ix / 2, iy / 2);

			Canvas cvs = new Canvas(bmp);
			cvs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			cvs.drawBitmap(bmpOriginal, mtx, null);
		}
		catch (Exception e)
		{
			// Any exception during reading or drawing yields null.
			bmp = null;
		}
		return bmp;

	}

}
