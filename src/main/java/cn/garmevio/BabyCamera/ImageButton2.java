/*
 * Two-state image button like ImageButton, but a press only counts when it lands on a
 * non-transparent pixel of the normal bitmap. dispatchTouchEvent maps the touch point into
 * mBmpNormal pixels and rejects an ACTION_DOWN that falls outside the bitmap or on alpha 0.
 * Otherwise it swaps the pressed and normal images as ImageButton does. mBmpNormal must be set
 * before any touch, which both setButtonImage overloads do.
 */
package cn.garmevio.BabyCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageButton2 extends ImageView{
	
	Bitmap mBmpNormal = null;
	Bitmap mBmpPress = null;
	int mResIdNormal = -1;
	int mResIdPress = -1;
	OnTouchListener mTouchListener;
	boolean mIsResId;
	
	public ImageButton2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	public ImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	public ImageButton2(Context context) {
		super(context);
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	public ImageButton2(Context context, int resNormal, int resPress) {
		super(context);
		setButtonImage(resNormal, resPress);
	}
	
	public void setButtonImage(Bitmap bmpNormal, Bitmap bmpPress) {
		mIsResId = false;
		mBmpNormal = bmpNormal;
		mBmpPress = bmpPress;
		this.setImageBitmap(mBmpNormal);
	}
	
	public void setButtonImage(int resNormal, int resPress) {
		mIsResId = true;
		mResIdNormal = resNormal;
		mResIdPress = resPress;
		this.setImageResource(mResIdNormal);
		// Keeps the resource's bitmap for hit testing; the resource must load as a BitmapDrawable
		// or this cast fails.
		mBmpNormal = ((BitmapDrawable)getDrawable()).getBitmap();
	}
	
	public void setMyScaleType(ScaleType scaleType) {
		this.setScaleType(scaleType);
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		mTouchListener = l;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean res = false;
		final int act = event.getAction();
		// Touch coordinates are mapped through the image matrix and drawable bounds into bitmap
		// pixel indexes.
		float[] pt = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		// The inverted image matrix undoes the view's scaling and translation, giving drawable
		// coordinates.
		inverse.mapPoints(pt);
		Drawable d = getDrawable();
		if(d != null && d.getBounds().width() > 0 && d.getBounds().height() > 0) {
			// Rescales from drawable bounds to bitmap pixels: with bounds 200 wide and a 100-pixel
			// bitmap, drawable x 50 becomes pixel 25.
			pt[0] = pt[0] * mBmpNormal.getWidth() / d.getBounds().width();
			pt[1] = pt[1] * mBmpNormal.getHeight() / d.getBounds().height();
		}
		int xDot = (int)Math.floor(pt[0]);
		int yDot = (int)Math.floor(pt[1]);
		
		// Only the press is hit tested; returning false here leaves the gesture unconsumed, so its
		// later events are not delivered to this view.
		if(act == MotionEvent.ACTION_DOWN)
		{
			// A press outside the bitmap is on nothing, so it is ignored too.
			if(xDot < 0 || yDot < 0 || xDot >= mBmpNormal.getWidth() || yDot >= mBmpNormal.getHeight())
			{
				return res;
			}
			// Ignore presses on fully transparent pixels
			int pixel = mBmpNormal.getPixel(xDot, yDot);
			// The top byte holds alpha, so zero means fully transparent.
			if((pixel & 0xff000000) == 0)
			{
				return res;
			}
			else
			{
				if(mIsResId)
				{
					setImageResource(mResIdPress);
				}
				else
				{
					setImageBitmap(mBmpPress);
				}	
			}
		}
		if(act == MotionEvent.ACTION_UP) {
			if(mIsResId) {
				setImageResource(mResIdNormal);
			}
			else {
				setImageBitmap(mBmpNormal);
			}
		}
		if(mTouchListener != null) {
			mTouchListener.onTouch(this, event);
		}
		res = super.onTouchEvent(event);
		return res;
	}
	
}
