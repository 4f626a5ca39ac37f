/*
 * Draws a picture centre-cropped into an offscreen layer, then draws the mask into the same layer,
 * either cutting the picture to the mask's alpha or drawing it on top. setBitmap decodes the mask
 * resource at once and redraws.
 */
package cn.garmevio.PageSetting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import cn.garmevio.BabyCamera.Utils;

/**
 * 头像: a picture centre-cropped to the view, shaped by a mask drawable. The mask's alpha cuts the
 * picture, or with overlay set the mask is drawn over it as a frame. Mask -1 shows the picture
 * as it is.
 */
public class CIconView extends View
{
	private Bitmap mBitmap;
	private Bitmap mMask;
	private boolean mOverlay;

	public CIconView(Context context)
	{
		super(context);
		Utils.setLayerTypeSoftware(this);
	}

	public void setBitmap(Bitmap bmp, int maskRes)
	{
		setBitmap(bmp, maskRes, false);
	}

	public void setBitmap(Bitmap bmp, int maskRes, boolean overlay)
	{
		mBitmap = bmp;
		mMask = maskRes != -1 ? BitmapFactory.decodeResource(getResources(), maskRes) : null;
		mOverlay = overlay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = getWidth();
		int h = getHeight();
		if(mBitmap == null || w == 0 || h == 0)
		{
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// The separate layer limits DST_IN to the picture just drawn, so whatever lies behind the
		// view is left untouched.
		int layer = canvas.saveLayer(0, 0, w, h, null);
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		float r = w / (float)h;
		Rect src;
		// When the picture is relatively wider than the view, full height is kept and the sides
		// are trimmed; otherwise full width is kept. Example: a 400×200 picture in a 100×100 view
		// gives r = 1, cw = 200, src = (100, 0, 300, 200).
		if(bw / (float)bh > r)
		{
			int cw = (int)(bh * r);
			src = new Rect((bw - cw) / 2, 0, (bw - cw) / 2 + cw, bh);
		}
		else
		{
			int ch = (int)(bw / r);
			src = new Rect(0, (bh - ch) / 2, bw, (bh - ch) / 2 + ch);
		}
		Rect dst = new Rect(0, 0, w, h);
		canvas.drawBitmap(mBitmap, src, dst, paint);
		if(mMask != null)
		{
			if(!mOverlay)
			{
				// DST_IN keeps picture pixels only where the mask is opaque. Without it the mask
				// is painted normally over the picture.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			}
			canvas.drawBitmap(mMask, null, dst, paint);
		}
		canvas.restoreToCount(layer);
	}
}
