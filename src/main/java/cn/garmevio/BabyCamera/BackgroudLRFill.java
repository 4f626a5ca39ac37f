/*
 * Custom view that paints a horizontally stretchable background from three bitmaps. The left and
 * right caps keep their natural width and stretch only to the view height, while the middle bitmap
 * stretches across the gap between them. onDraw draws nothing until setFillBitmap has supplied all
 * three, and setFillBitmap does not request a redraw itself.
 */
package cn.garmevio.BabyCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BackgroudLRFill extends View
{
	private Bitmap mBitmapFill;
	private Bitmap mBitmapLeft;
	private Bitmap mBitmapRight;
	
	public BackgroudLRFill(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public BackgroudLRFill(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackgroudLRFill(Context context) {
		super(context);
	}

	public void setFillBitmap(int resL, int resM, int resR)
	{
		mBitmapFill = BitmapFactory.decodeResource(getResources(), resM);
		mBitmapLeft = BitmapFactory.decodeResource(getResources(), resL);
		mBitmapRight = BitmapFactory.decodeResource(getResources(), resR);
	}

	protected void onDraw(Canvas canvas) 
	{		
		int sw=getWidth(),sh=getHeight();
		
		if(mBitmapFill!=null && mBitmapLeft!=null && mBitmapRight!=null)
		{
			canvas.drawBitmap(mBitmapLeft,new Rect(0,0,mBitmapLeft.getWidth(),mBitmapLeft.getHeight()), new Rect(0,0,mBitmapLeft.getWidth(),sh), null);
			// The middle span runs from the left cap's width to the view width minus the right
			// cap's width; for example, a 200px view with 20px caps stretches the fill over x 20
			// to 180.
			canvas.drawBitmap(mBitmapFill,new Rect(0,0,mBitmapFill.getWidth(),mBitmapFill.getHeight()), new Rect(0+mBitmapLeft.getWidth(), 0, sw-mBitmapRight.getWidth(), sh), null);
			canvas.drawBitmap(mBitmapRight,new Rect(0,0,mBitmapRight.getWidth(),mBitmapRight.getHeight()), new Rect(0+sw-mBitmapRight.getWidth(), 0, sw, sh), null);
		}
				
	}	
	
}
