/*
 * A small text badge: an outer frame holds an inner frame at least 55 scaled pixels square, with
 * white size-18 text centered in it.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Utils;

public class CameraTextToast extends FrameLayout {

	private TextView mTxtIndicator;
	private FrameLayout mLayoutToast;
	public CameraTextToast(Context context) {
		super(context);
		initLayout(context);
	}

	private void initLayout(Context context) {
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mLayoutToast = new FrameLayout(context);
		mLayoutToast.setMinimumHeight(Utils.getRealPixel(55));
		mLayoutToast.setMinimumWidth(Utils.getRealPixel(55));
		addView(mLayoutToast,frameParams);
		
		frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.CENTER;
		mTxtIndicator = new TextView(context);
		mTxtIndicator.setTextSize(18);
		mTxtIndicator.setTextColor(0xffffffff);
		mLayoutToast.addView(mTxtIndicator,frameParams);
	}

	public void setTextSize(float size){
		mTxtIndicator.setTextSize(size);
	}
	
	/**
	 * Converts the number to a string first, because TextView.setText(int) would treat it as a
	 * string resource ID.
	 */
	public void setText(int number){
		mTxtIndicator.setText(String.valueOf(number));
	}
	
	public void setText(String strTxt){
		mTxtIndicator.setText(strTxt);
	}
	
	/**
	 * Applies the background to the inner frame, so it wraps the text area and its minimum size
	 * rather than the outer view.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		mLayoutToast.setBackgroundResource(resid);
	}
	
}
