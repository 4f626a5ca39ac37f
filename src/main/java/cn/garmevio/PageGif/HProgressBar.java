/*
 * Draws a horizontal progress bar from two three-part image sets, a track and a fill, each made of
 * a left cap, a stretched middle and a right cap. setPos clamps the value into 0..mMax and
 * requests a redraw. onDraw turns the value into a fill width in pixels, and onMeasure sizes the
 * height to the track's middle image plus vertical padding.
 */
package cn.garmevio.PageGif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.BabyCamera.R;

public class HProgressBar extends View 
{
	private Bitmap mBmpBL; // 背景左
	private Bitmap mBmpBM; // 背景中
	private Bitmap mBmpBR; // 背景右
	
	private Bitmap mBmpPL; // 进度左
	private Bitmap mBmpPM; // 进度中
	private Bitmap mBmpPR; // 进度右
	
	private int mMax; // 最大值
	private int mPos; // 当前值
	
	public HProgressBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		mMax = 100;
		mPos = 0;
		initialize();
	}

	public HProgressBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mMax = 100;
		mPos = 0;
		initialize();
	}

	public HProgressBar(Context context) 
	{
		super(context);
		mMax = 100;
		mPos = 0;
		initialize();
	}
	
	private void initialize() 
	{
		// Default images from resources; the setters below replace them.
		mBmpBL = BitmapFactory.decodeResource(getResources(), R.drawable.gif_progress_bleft);
		mBmpBM = BitmapFactory.decodeResource(getResources(), R.drawable.gif_progress_bmid);
		mBmpBR = BitmapFactory.decodeResource(getResources(), R.drawable.gif_progress_bright);
		mBmpPL = BitmapFactory.decodeResource(getResources(), R.drawable.gif_progress_pleft);
		mBmpPM = BitmapFactory.decodeResource(getResources(), R.drawable.gif_progress_pmid);
		mBmpPR = BitmapFactory.decodeResource(getResources(), R.drawable.gif_progress_pright);
	}
	
	public void setProgBackImage(int backleft, int backmid, int backright) 
	{
		// No invalidate here, so new images show on the next redraw.
		mBmpBL = BitmapFactory.decodeResource(getResources(), backleft);
		mBmpBM = BitmapFactory.decodeResource(getResources(), backmid);
		mBmpBR = BitmapFactory.decodeResource(getResources(), backright);
	}
	public void setProgPosImage(int posleft, int posmid, int posright) 
	{
		mBmpPL = BitmapFactory.decodeResource(getResources(), posleft);
		mBmpPM = BitmapFactory.decodeResource(getResources(), posmid);
		mBmpPR = BitmapFactory.decodeResource(getResources(), posright);
	}
	
	public void setMax(int max) 
	{
		// mPos is not re-clamped; a max of 0 turns off fill drawing in onDraw.
		mMax = max;
	}
	public void setPos(int pos) 
	{
		if(pos > mMax)
			pos = mMax;
		if(pos < 0)
			pos = 0;
		mPos = pos;
		invalidate();
	}
	
	// 重绘
	@Override
	protected void onDraw(Canvas canvas)
	{
		int pl = this.getPaddingLeft();
		int pr = this.getPaddingRight();
		int pt = this.getPaddingTop();
		int sw = this.getWidth();
		int sh = this.getHeight();
		// Until layout gives the view a size, drawing is left to View.
		if(sw == 0 || sh == 0)
			super.onDraw(canvas);
		else
		{
			int x = pl, y = pt;
			// 绘制背景
			if(mBmpBL != null && mBmpBM != null && mBmpBR != null)
			{
				// 左部
				canvas.drawBitmap(mBmpBL, x, y, null);
				x += mBmpBL.getWidth();
				canvas.drawBitmap(mBmpBM, null, new Rect(x, y, sw-x-mBmpBM.getWidth(), y+mBmpBM.getHeight()), null);
				x = sw-x-mBmpBM.getWidth();
				canvas.drawBitmap(mBmpBR, x, y, null);
			}
			// 绘制进度
			int size = 0;
			if(mMax != 0)
			{
				x = pl;
				y = pt;
				sw = sw-pr-pl;
				// Fill width scales the value to the inner width; e.g. width 200, padding 10 and
				// 10, value 50 of 100 gives 180 * 50 / 100 = 90 px.
				size = mPos * sw / mMax;
				if(mBmpPL != null && mBmpPM != null && mBmpPR != null && size > 0)
				{
					// 左部
					canvas.drawBitmap(mBmpPL, x, y, null);
					x += mBmpPL.getWidth();
					// Up to the left cap's width, only the left cap shows.
					if(size > mBmpPL.getWidth())
					{
						// 进度接近末端, 绘制中部和右部
						if(size > (sw-mBmpPL.getWidth()))
						{
							// Past the inner width minus one cap width, the middle runs to the end
							// and the right cap is added.
							canvas.drawBitmap(mBmpPM, null, new Rect(x, y, pl+sw-mBmpPL.getWidth(), y+mBmpPM.getHeight()), null);
							canvas.drawBitmap(mBmpPR, pl+sw-mBmpPL.getWidth(), y, null);
						}
						// 中部
						else
						{
							// Otherwise the middle stretches from the left cap to pl + size.
							canvas.drawBitmap(mBmpPM, null, new Rect(x, y, pl+size, y+mBmpPM.getHeight()), null);
						}
					}
				}
			}
		}
	}
	
	// 测量
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		int pt = this.getPaddingTop();
		int pb = this.getPaddingBottom();
		// Height follows the middle track image and vertical padding; the width is taken from the
		// spec as is, whatever its mode.
		if(mBmpBM != null)
			measuredHeight = pt+pb+mBmpBM.getHeight();
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
