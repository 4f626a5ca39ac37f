/*
 * Image view acting as a two-state button. setButtonImage supplies a normal and a pressed image,
 * either as bitmaps or as resource ids, and mIsResId records which pair was set last.
 * dispatchTouchEvent swaps to the pressed image on ACTION_DOWN and back on ACTION_UP.
 */
package cn.garmevio.BabyCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageButton extends ImageView{
	
	Bitmap mBmpNormal = null;
	Bitmap mBmpPress = null;
	int mResIdNormal = -1;
	int mResIdPress = -1;
	OnTouchListener mTouchListener;
	boolean mIsResId;
	
	public ImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	public ImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	public ImageButton(Context context) {
		super(context);
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	/**
	 * Unlike the other constructors, this one leaves the default scale type.
	 */
	public ImageButton(Context context, int resNormal, int resPress) {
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
	}
	
	public void setMyScaleType(ScaleType scaleType) {
		this.setScaleType(scaleType);
	}
	
	/**
	 * The listener is kept here instead of being registered with View, so dispatchTouchEvent calls
	 * it itself and ignores its return value.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		mTouchListener = l;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int act = event.getAction();
		if(act == MotionEvent.ACTION_DOWN) {
			if(mIsResId) {
				setImageResource(mResIdPress);
			}
			else {
				setImageBitmap(mBmpPress);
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
		// onTouchEvent still runs after the listener, so click handling keeps working.
		return super.onTouchEvent(event);
	}
}
