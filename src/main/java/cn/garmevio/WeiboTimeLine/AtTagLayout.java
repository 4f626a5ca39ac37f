/*
 * Draws a section header: a stretched background image of fixed scaled height with left-aligned,
 * vertically centred text on top, all inside a FrameLayout pinned to the top-left. initItem only
 * replaces the text, and "A" is shown until it is called.
 */
package cn.garmevio.WeiboTimeLine;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class AtTagLayout extends RelativeLayout
{
	
	private TextView mTxtTagInfo;
	
	/**
	 * Id given to the header frame.
	 */
	private final static int ID_TAG_FLAYOUT = 21;	//标签布局ID
	
	/*创建并初始化布局*/
	public AtTagLayout(Context context) 
	{
		super(context);
		
		/*初始化Layout*/
		initLayout(context);
		
	}
	
	
	/**
	 * 初始化本视图布局
	 */
	private void initLayout(Context context) 
	{
		/* 存放标签的布局*/
		LayoutParams relativeParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		/* 用于存放信息的图层*/
		FrameLayout tagBarFlayout = new FrameLayout(context);
		addView(tagBarFlayout, relativeParams2);
		
		/* FrameLayout设ID*/
		tagBarFlayout.setId(ID_TAG_FLAYOUT);
		
		/* FrameLayout布局参数 */
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(43));
		frameParams.gravity = Gravity.LEFT;
		
		/* LAYOUT背景 */
		ImageView mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setImageResource(R.drawable.atlayout_dvici_line);
		mImgTitleBarBg.setScaleType(ScaleType.FIT_XY);
		// The background is added first, so the text that follows draws above it.
		tagBarFlayout.addView(mImgTitleBarBg, frameParams);
		
		FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left plus vertical centre keeps the text on the header's left edge, with padding as its
		// only inset.
		frameParams2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		
		/* 显示提示信息的文本*/
		mTxtTagInfo = new TextView(context);
		mTxtTagInfo.setTextColor(-9145226);
		mTxtTagInfo.setTextSize(16.0F);
		mTxtTagInfo.setText("A");
		mTxtTagInfo.setPadding(Utils.getRealPixel2(20), 0, 0, 0);
		
		tagBarFlayout.addView(mTxtTagInfo, frameParams2);

	}

	
	/**
	 * 设置标签文字
	 * @param tagName
	 */
	public void initItem(String tagName)
	{
		// Replaces the placeholder set in initLayout; AtItemLayout passes the upper-cased
		// nickname.
		mTxtTagInfo.setText(tagName);
	}
	
}
