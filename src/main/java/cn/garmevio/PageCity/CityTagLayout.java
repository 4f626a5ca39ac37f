/*
 * Draws a letter section header: a 60-unit-tall stretched background strip with a bold, white 22sp
 * letter near its left edge. The letter starts as "A", and initItem replaces it.
 * Utils.getRealPixel2 supplies both the strip height and the letter's left padding. The strip sits
 * in a FrameLayout pinned to the top-left of this RelativeLayout, and the letter is vertically
 * centred over the image.
 */
package cn.garmevio.PageCity;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class CityTagLayout extends RelativeLayout {

	private static final int ID_TAG_FLAYOUT = 21;
	private TextView mTxtTagInfo;

	public CityTagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public CityTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public CityTagLayout(Context context) {
		super(context);
		initLayout(context);
	}

	private void initLayout(Context context) {
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		FrameLayout tagBarFlayout = new FrameLayout(context);
		addView(tagBarFlayout, relativeParams);
		tagBarFlayout.setId(ID_TAG_FLAYOUT);

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.getRealPixel2(60));
		frameParams.gravity = Gravity.LEFT;
		ImageView mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setImageResource(R.drawable.citylay_hotcity_bg);
		mImgTitleBarBg.setScaleType(ScaleType.FIT_XY);
		tagBarFlayout.addView(mImgTitleBarBg, frameParams);

		FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		frameParams1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		mTxtTagInfo = new TextView(context);
		mTxtTagInfo.setTextColor(0xFFFFFFFF);
		mTxtTagInfo.setTextSize(22);
		TextPaint tp = mTxtTagInfo.getPaint();
		tp.setFakeBoldText(true);
		mTxtTagInfo.setText("A");
		mTxtTagInfo.setPadding(Utils.getRealPixel2(20),0, 0,0);
		tagBarFlayout.addView(mTxtTagInfo, frameParams1);
		
	}
	
	public void initItem(String letter){
		mTxtTagInfo.setText(letter);
	}
}
