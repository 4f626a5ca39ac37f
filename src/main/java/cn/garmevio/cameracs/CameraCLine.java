/*
 * Draws guide lines over the view in one of three styles. Each show method sets mType and calls
 * invalidate, so onDraw repaints in the new style on the next frame.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Composition guides over the preview: none, a cross through the centre, or a 3x3 grid whose
 * rows are marginH apart.
 */
public class CameraCLine extends View
{
	private int mType = 0;
	private int mMarginH = 0;
	private Paint mPaint = new Paint();

	public CameraCLine(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Alpha 0x99 makes the lines part-transparent white, so the preview shows through them.
		mPaint.setColor(0x99FFFFFF);
		mPaint.setStrokeWidth(2);
	}

	public void showNull()
	{
		mType = 0;
		invalidate();
	}

	public void showCross()
	{
		mType = 1;
		invalidate();
	}

	public void showWell()
	{
		mType = 2;
		invalidate();
	}

	public void setMarginH(int marginH)
	{
		mMarginH = marginH;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = getWidth();
		int h = getHeight();
		if(mType == 1)
		{
			canvas.drawLine(w / 2, 0, w / 2, h, mPaint);
			canvas.drawLine(0, h / 2, w, h / 2, mPaint);
		}
		else if(mType == 2)
		{
			// A marginH of 0 or less splits the height in three. With h 900 and marginH 250, the
			// rows sit at 250 and 500 instead of 300 and 600.
			int rowGap = mMarginH > 0 ? mMarginH : h / 3;
			for(int i = 1; i < 3; i++)
			{
				canvas.drawLine(w * i / 3, 0, w * i / 3, h, mPaint);
				canvas.drawLine(0, rowGap * i, w, rowGap * i, mPaint);
			}
		}
	}
}
