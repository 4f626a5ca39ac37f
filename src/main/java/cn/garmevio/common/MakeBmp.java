/*
 * Each public method first works out the source's size after the turn with turnedRect, then picks
 * a scale, then builds the picture with turnMatrix, which rotates about the middle and moves the
 * result back to the origin. CreateBitmap and CreateFixBitmap share draw, which centres the scaled
 * picture, so anything larger than the output is cut equally on both sides.
 */
package cn.garmevio.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Makes a new bitmap from another: turned by rotation degrees, then cut to an aspect ratio,
 * fitted, filled or stretched to a size. A size of -1 or less keeps the source's.
 */
public class MakeBmp
{
	/**
	 * Fits the turned source inside w x h keeping its shape; a scale above 0 first cuts it, from
	 * the middle, to that width/height ratio.
	 */
	public static Bitmap CreateBitmap(Bitmap src, int w, int h, float scale, int rotation, Bitmap.Config config)
	{
		if(src == null)
		{
			return null;
		}
		Rect cut = turnedRect(src, rotation);
		float srcW = cut.width(), srcH = cut.height();
		if(scale > 0)
		{
			// Cutting to a ratio keeps the whole side that fits: 300 x 400 at scale 1 becomes 300
			// x 300.
			if(srcW / srcH > scale)
			{
				srcW = srcH * scale;
			}
			else
			{
				srcH = srcW / scale;
			}
		}
		float fit = 1f;
		if(w > 0 && h > 0)
		{
			// With both limits set, the smaller factor wins so the picture fits both; 300 x 300
			// into 150 x 200 gives 0.5.
			fit = Math.min(w / srcW, h / srcH);
		}
		else if(w > 0)
		{
			fit = w / srcW;
		}
		else if(h > 0)
		{
			fit = h / srcH;
		}
		int outW = Math.max(1, Math.round(srcW * fit));
		int outH = Math.max(1, Math.round(srcH * fit));
		// draw centres the whole turned picture, not just the cut part. Take 300 x 400, cut to 300
		// x 300, with fit 0.5: the 150 x 200 image loses 25 pixels at the top and 25 at the bottom
		// of a 150 x 150 output.
		return draw(src, rotation, outW, outH, srcW, srcH, fit, config);
	}

	/**
	 * Gives exactly w x h: mode 2 fills it and cuts off what is over, any other mode fits the
	 * picture inside and leaves the rest clear.
	 */
	public static Bitmap CreateFixBitmap(Bitmap src, int w, int h, int mode, int rotation, Bitmap.Config config)
	{
		if(src == null)
		{
			return null;
		}
		Rect turned = turnedRect(src, rotation);
		float srcW = turned.width(), srcH = turned.height();
		if(w <= 0) w = (int)srcW;
		if(h <= 0) h = (int)srcH;
		// For 300 x 400 into 300 x 300, mode 2 uses a factor of 1 and cuts 50 pixels top and
		// bottom; other modes use 0.75 and leave 37.5 pixels clear on each side.
		float fit = mode == 2 ? Math.max(w / srcW, h / srcH) : Math.min(w / srcW, h / srcH);
		return draw(src, rotation, w, h, srcW, srcH, fit, config);
	}

	/**
	 * Stretches the turned source to exactly w x h.
	 */
	public static Bitmap CreateTensileBitmap(Bitmap src, int w, int h, int rotation, Bitmap.Config config)
	{
		if(src == null)
		{
			return null;
		}
		Rect turned = turnedRect(src, rotation);
		if(w <= 0) w = turned.width();
		if(h <= 0) h = turned.height();
		Bitmap out = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(out);
		Matrix m = turnMatrix(src, rotation);
		m.postScale((float)w / turned.width(), (float)h / turned.height());
		canvas.drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	private static Rect turnedRect(Bitmap src, int rotation)
	{
		// Negative angles are normalised first, so -90 and 270 both swap width and height, while
		// 180 keeps them.
		boolean swap = ((rotation % 360 + 360) % 180) == 90;
		return swap ? new Rect(0, 0, src.getHeight(), src.getWidth()) : new Rect(0, 0, src.getWidth(), src.getHeight());
	}

	/** turns src about its middle and moves it back to the origin */
	private static Matrix turnMatrix(Bitmap src, int rotation)
	{
		Matrix m = new Matrix();
		m.postRotate(rotation, src.getWidth() / 2f, src.getHeight() / 2f);
		RectF r = new RectF(0, 0, src.getWidth(), src.getHeight());
		m.mapRect(r);
		m.postTranslate(-r.left, -r.top);
		return m;
	}

	/** draws the turned source scaled by fit, its middle on the middle of an outW x outH bitmap */
	private static Bitmap draw(Bitmap src, int rotation, int outW, int outH, float srcW, float srcH, float fit, Bitmap.Config config)
	{
		Bitmap out = Bitmap.createBitmap(outW, outH, config != null ? config : Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Rect turned = turnedRect(src, rotation);
		Matrix m = turnMatrix(src, rotation);
		m.postScale(fit, fit);
		m.postTranslate((outW - turned.width() * fit) / 2f, (outH - turned.height() * fit) / 2f);
		canvas.drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
