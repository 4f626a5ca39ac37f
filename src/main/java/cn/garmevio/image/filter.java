/*
 * Static wrappers around native image filters that work on the bitmap they are given and return
 * that same object. Most of them let only ARGB_8888 bitmaps reach the native call, and any other
 * config makes the result null. Some filters first build a mask bitmap at the image's size and
 * pass it alongside, either by scaling a given mask or by taking one from the mask class. The
 * adjustment methods clamp the caller's value to a fixed range and then scale it to the native
 * parameter. sharpen instead returns a new copy and leaves its source alone.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class filter
{
	public static Bitmap moreBeauteNormal(Bitmap destBmp)
	{
		// Only ARGB_8888 pixels reach the native call; any other config returns null, so callers
		// must check the result before using it.
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.moreBeauteNormal(destBmp);
		}

		return destBmp;
	}

	public static Bitmap moreBeauteClear(Bitmap destBmp)
	{
		// A null bitmap also yields null here, the same as a non-ARGB_8888 one.
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888)
		{
			PocoNativeFilter.moreBeauteClear(destBmp);
		} else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap moreBeauteMidd(Bitmap destBmp)
	{
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888) {
			PocoNativeFilter.moreBeauteMidd(destBmp);
		} else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap moreBeauteLittle(Bitmap destBmp)
	{
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888) {
			PocoNativeFilter.moreBeauteLittle(destBmp);
		} else
		{
			destBmp = null;
		}
		return destBmp;
	}


	public static Bitmap moreBeauteSexy(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.moreBeauteSexy(destBmp);
		}
		return destBmp;
	}

	public static Bitmap moreBeauteAbs(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.moreBeauteAbs(destBmp);
		}
		return destBmp;
	}

	public static Bitmap moreBeauteMoon(Bitmap destBmp, Bitmap mask)
	{
		// Both bitmaps must be non-null and ARGB_8888; otherwise null is returned and the native
		// call does not run.
		if(null == destBmp || null == mask)
		{
			destBmp = null;
		}
		else if(Config.ARGB_8888 == destBmp.getConfig() && Config.ARGB_8888 == mask.getConfig())
		{
			final int w = destBmp.getWidth();
			final int h = destBmp.getHeight();

			// 创建mask
			Bitmap tempMask = Bitmap.createBitmap(w, h, Config.ARGB_8888);
			// Stretches the mask to the destination size, so the native call gets two bitmaps of
			// equal size; for example, a 320x240 mask on a 640x480 image gets factors 2.0 and 2.0.
			Matrix matrix = new Matrix();
			matrix.postScale((float)w / (float)mask.getWidth(), (float)h / (float)mask.getHeight()); // 长和宽放大缩小的比例
			Canvas canvas = new Canvas(tempMask);
			// Bitmap filtering and anti-aliasing smooth the resized mask, so it does not come out
			// blocky when it is enlarged.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			canvas.drawBitmap(mask, matrix, paint);

			PocoNativeFilter.moreBeauteMoon(destBmp, tempMask);
			// The scaled mask is used only by the native call, so it is freed right away; the
			// caller's mask is only drawn from and is never passed on.
			tempMask.recycle();
		}
		else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap moreBeauteCandy(Bitmap destBmp)
	{
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888)
		{
			PocoNativeFilter.moreBeauteCandy(destBmp);
		} else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap moreBeauteWB(Bitmap destBmp)
	{
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888) {
			PocoNativeFilter.moreBeauteWB(destBmp);
		} else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap moreBeauteCountry(Bitmap destBmp)
	{
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888) {
			PocoNativeFilter.moreBeauteCountry(destBmp);
		} else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap moreBeauteSweet(Bitmap destBmp)
	{
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888)
		{
			PocoNativeFilter.moreBeauteSweet(destBmp);
		}
		else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap moreBeauteMoonlight(Bitmap destBmp)
	{
		if(null != destBmp && destBmp.getConfig() == Bitmap.Config.ARGB_8888)
		{
			PocoNativeFilter.moreBeauteMoonlight(destBmp);
		}
		else
		{
			destBmp = null;
		}
		return destBmp;
	}

	public static Bitmap LomoFi(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.LomoFi(destBmp);
		}

		return destBmp;
	}

	public static Bitmap polaroid_g(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.polaroidGreen(destBmp);
		}

		return destBmp;
	}

	public static Bitmap polaroid_y(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.polaroidYellow(destBmp);
		}
		
		return destBmp;
	}

	public static Bitmap studio(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.studio(destBmp);
		}

		return destBmp;
	}

	public static Bitmap sharpen(Bitmap src, int percent)
	{
		if(percent < 0) percent = 0;
		else if(percent > 100) percent = 100;

		final int maxPer = 70; // 最大系数
		// Clamps percent to 0..100 and then maps it onto 0..70; for example, 50 becomes (int)(70 *
		// 50 / 100.0) = 35.
		percent = (int)((double)maxPer * percent / 100.0); // 处理系数

		// 拷贝源图
		Bitmap dest = src.copy(Config.ARGB_8888, true);

		// 锐化
		if(0 != percent)
		{
			// The copy receives the result and src goes in as the second argument; a percent of 0
			// returns the copy without sharpening it.
			PocoNativeFilter.sharpenImageFast(dest, src, percent);
		}

		return dest;
	}

	public static Bitmap xProIIFilter(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888) {
			destBmp = null;
		}
		else
		{
			PocoNativeFilter.xProIIFilter(destBmp);
		}

		return destBmp;
	}

	public static Bitmap sketch(Bitmap srcBmp)
	{
		if(srcBmp.getConfig() != Bitmap.Config.ARGB_8888)
			srcBmp = null;
		else
		{
			// The native sketch call receives a fixed second argument of 2.
			PocoNativeFilter.sketch(srcBmp, 2);
		}
		return srcBmp;
	}

	public static Bitmap sunset(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.sunset(destBmp);
		}
		return destBmp;
	}

	public static Bitmap foodColor(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.foodColor(destBmp);
		}
		return destBmp;
	}

	public static Bitmap HDRDarkenBlue(Bitmap destBmp)
	{
		// 制作mask
		Bitmap tempBmp = mask.createDarkCornerMask(640, 640, -0x1, -0x1, 0xFFDCDCDC, 0xFF161616, 0.0f, 0.65f, 0.75f, 1.0f);
		// The fixed 640x640 mask is stretched to the image size; for example, a 1280x960 image
		// gives scale factors 2.0 and 1.5.
		Bitmap maskBmp = Bitmap.createBitmap(destBmp.getWidth(), destBmp.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(maskBmp);
		Matrix matrix = new Matrix();
		matrix.postScale((float) maskBmp.getWidth() / (float) tempBmp.getWidth(), (float) maskBmp.getHeight() / (float) tempBmp.getHeight()); // 长和宽放大缩小的比例
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(tempBmp, matrix, paint);

		PocoNativeFilter.HDRDarkenBlue(destBmp, maskBmp);
		maskBmp.recycle();

		return destBmp;
	}

	public static Bitmap HDRRed(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.HDRRed(destBmp);
		}

		return destBmp;
	}

	public static Bitmap magickPurple(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
		{
			destBmp = null;
		}
		else
		{
			// The mask is generated at the image's own size, so no scaling step is needed before
			// the native call.
			Bitmap maskBmp = mask.createMagicPurpleMask(destBmp.getWidth(), destBmp.getHeight());
			PocoNativeFilter.magickPurple(destBmp, maskBmp);
		}
		return destBmp;
	}

	public static Bitmap HDR(Bitmap destBmp)
	{
		if(destBmp.getConfig() != Bitmap.Config.ARGB_8888)
			destBmp = null;
		else
		{
			PocoNativeFilter.HDR(destBmp);
		}

		return destBmp;
	}

	public static Bitmap changeBrightness(Bitmap dest, float value)
	{
		if(dest.getConfig() != Bitmap.Config.ARGB_8888)
			dest = null;
		else
		{
			// Clamps value to -100..100 and maps it onto -127..127; for example, 50 gives
			// (int)(127 * 50 / 100) = 63, since 63.5 is truncated.
			if(value < -100) value = -100;
			else if(value > 100) value = 100;

			// A value of zero means no change, so the native call is skipped.
			if(0.0f != value)
			{
				PocoNativeFilter.changeBrightness(dest, (int) (127.0f * value / 100));
			}
		}

		return dest;
	}

	public static Bitmap changeContrast(Bitmap src, float value)
	{
		// 限制大小
		if(value < -100) value = -100;
		else if(value > 100) value = 100;
		// Maps the clamped range -100..100 onto -50..50 before the call to color.changeContrast;
		// for example, 40 becomes 20.
		value = 50.0f * value / 100;

		return color.changeContrast(src, value);
	}

	public static Bitmap printAdjust(Bitmap destBmp, final int MAX_BRI, final int MAX_CONT, final int MAX_OPA, int adjvalue)
	{
		// A null bitmap, a non-ARGB_8888 config or an adjvalue of 0 skips the native call and
		// returns destBmp as it came in. A negative adjvalue passes this check but is clamped to
		// 0, so the native call then gets zero for all three parameters.
		if(destBmp != null && Config.ARGB_8888 == destBmp.getConfig() && 0 != adjvalue)
		{
			// 限值
			if(adjvalue < 0) adjvalue = 0;
			else if(adjvalue > 100) adjvalue = 100;

			// 比例
			final float scale = (float)adjvalue / (float)100;
			// Each maximum is scaled by adjvalue/100 and then truncated; for example, a MAX_BRI of
			// 40 with an adjvalue of 25 gives a bri of 10.
			int bri = (int)((float)MAX_BRI * scale);
			int cont = (int)((float)MAX_CONT * scale);
			int opa = (int)((float)MAX_OPA * scale);

			PocoNativeFilter.printAdjust(destBmp, bri, cont, opa);
		}

		return destBmp;
	}
}
