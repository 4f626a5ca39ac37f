/*
 * Draws a bitmap scaled to the view's width with its aspect ratio kept, and measures itself to
 * match. onMeasure takes the width from the spec and derives the height, e.g. a 400x300 bitmap in
 * a 720 px spec gives 720x540 before padding. With no bitmap, View's default measuring and drawing
 * apply.
 */
package cn.garmevio.PageAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.BabyCamera.PLog;

public class ScaleImgView extends View
{
	private Bitmap mBitmap;
	
	public ScaleImgView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	public ScaleImgView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public ScaleImgView(Context context)
	{
		super(context);
	}
	
	public void setImageBitmap(Bitmap bmp)
	{
		PLog.out("setImageBitmap");
		this.mBitmap = bmp;
		// Layout is requested because the measured height depends on the bitmap's shape.
		requestLayout();
	}
	public void setImageResource(int id)
	{
		this.mBitmap = BitmapFactory.decodeResource(this.getResources(), id);
		requestLayout();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(this.mBitmap == null)
		{
			super.onDraw(canvas);
		}
		else
		{
			// Scale the bitmap to the view width, keeping its aspect ratio
			int sw = getWidth();
			int dw, dh;
			dw = sw;
			// Integer math rounds down: a 333x250 bitmap at width 720 gives 720*250/333 = 540.
			dh = dw * mBitmap.getHeight() / mBitmap.getWidth();

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new Rect(0,0,dw,dh), null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(this.mBitmap == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			int dw, dh;
			int w = MeasureSpec.getSize(widthMeasureSpec);
			dw = w;
			dh = dw * mBitmap.getHeight() / mBitmap.getWidth();
			
			//考虑背景
			int mw =  getSuggestedMinimumWidth();
			int mh =  getSuggestedMinimumHeight();
			
			//考虑四面填充
			int pl = getPaddingLeft();
			int pr = getPaddingRight();
			int pt = getPaddingTop();
			int pb = getPaddingBottom();

			// Padding is added to the scaled size only when the total exceeds the suggested
			// minimum; otherwise the unpadded size is kept. The spec's mode is not consulted.
			if((pl+dw+pr) > mw){dw = pl+dw+pr;}
			if((pt+dh+pb) > mh){dh = pt+dh+pb;}
			
			setMeasuredDimension(dw,dh);
		}
	}
}
