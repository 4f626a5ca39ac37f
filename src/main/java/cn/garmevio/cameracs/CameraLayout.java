/*
 * Builds the full-screen camera screen as a stack of overlays: a container for the camera preview
 * at the bottom, then a grid-line layer, a hidden cartoon overlay, the bottom control bar, the top
 * bar and a centered spinner. The control bar's height is measured at construction and written to
 * static fields on CameraView.ft and CameraHolderPage, then refreshed once after a 100 ms delay.
 * Mode tips are created on demand over the preview and removed by a delayed runnable one second
 * later. Grid lines are sized to a preview aspect ratio chosen by the caller or by the camera
 * settings.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.camera3.CameraHolderPage;
import cn.garmevio.camera3.CameraView;
import cn.garmevio.cameraconfig.ICamera;

public class CameraLayout extends RelativeLayout {
	/**
	 * View id assigned to the bottom control bar during initLayout.
	 */
	public static final int ID_LAYOUT_BOTTOM_CONTROL = 0x1111;
	public static final int ID_LAYOUT_PUZZLE = 0x1112;
	public static final int ID_LAYOUT_ZOOM = 0x1113;
	public static final int ID_LAYOUT_GIF_PROGRESS = 0x1114;

	public CameraTopbar mCameraTopbar;
	public CameraControl mCameraControl;
	public FrameLayout mFrameLayout;
	public CameraCLine mCline;
	public CameraCartoon mCameraCartoon;
	public FrameLayout mSurface;
	/**
	 * Camera settings passed in at construction; handed to the control bar and read for the grid
	 * type in setXlineUp.
	 */
	ICamera iCamera;

	private ImageView mImgCameraTips;
	private TextView mTxtCameraTips;
	/**
	 * Created on the constructing thread and used only to schedule and cancel mHideTipRun.
	 */
	private Handler mHandler;
	private ProgressBar mProgressBar;

	public CameraLayout(Context context, ICamera ipCamera)
	{
		super(context);
		iCamera = ipCamera;
		mHandler = new Handler();
		initLayout(context);
	}
	
	private void initLayout(Context context)
	{
		LayoutParams lp;

		// Children are added back to front, so the preview container added first is drawn beneath
		// the grid lines, cartoon overlay, bars and spinner.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mFrameLayout = new FrameLayout(context);
		addView(mFrameLayout, lp);

		FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mSurface = new FrameLayout(context);
		mFrameLayout.addView(mSurface, frameLp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mCline = new CameraCLine(context,null);
		addView(mCline, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mCameraCartoon = new CameraCartoon(context);
		mCameraCartoon.setVisibility(View.GONE);
		addView(mCameraCartoon, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mCameraControl = new CameraControl(context, iCamera);
		mCameraControl.setId(ID_LAYOUT_BOTTOM_CONTROL);
		addView(mCameraControl, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mCameraTopbar = new CameraTopbar(context);
		addView(mCameraTopbar,lp); 
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
		mProgressBar.setVisibility(View.GONE);
		addView(mProgressBar, lp);
		// Measures the control bar before any layout pass so its height is known at once; a result
		// of 0 leaves the shared static values untouched.
		measureView(mCameraControl);
		int bar_hight = mCameraControl.getMeasuredHeight();
		if(bar_hight > 0)
		{
			CameraView.ft.bar_hight = bar_hight;
			CameraHolderPage.cameractrl_bar_hight = bar_hight;
		}
		// Re-reads the laid-out height after 100 ms to replace the early measured estimate; a
		// height of 0, as before the first layout, is ignored, and only CameraView.ft is refreshed
		// here, not CameraHolderPage.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				int bar_hight = mCameraControl.getHeight();
				if(bar_hight != 0)
				{
					CameraView.ft.bar_hight = bar_hight;
				}
			}
		}, 100);
	}
	
	/**
	 * Measures a view that may not be laid out yet: width comes from getChildMeasureSpec with a
	 * zero unspecified parent spec, so it is unconstrained, and height is EXACTLY the layout
	 * height only when that is a positive pixel value, otherwise UNSPECIFIED. The control bar has
	 * WRAP_CONTENT height, so it takes the UNSPECIFIED branch. A view without LayoutParams is
	 * treated as MATCH_PARENT by WRAP_CONTENT.
	 */
	private void measureView(View child) {  
        ViewGroup.LayoutParams p = child.getLayoutParams();  
        if (p == null) {  
            p = new ViewGroup.LayoutParams(  
                        ViewGroup.LayoutParams.MATCH_PARENT,  
                        ViewGroup.LayoutParams.WRAP_CONTENT);  
        }  
   
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,  
                                 0, p.width);  
        int lpHeight = p.height;  
        int childHeightSpec;  
        if (lpHeight > 0) {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);  
        } else {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
        }  
        child.measure(childWidthSpec, childHeightSpec);  
    }
	
	/**
	 * VISIBLE makes the cartoon overlay call initLayout; GONE, INVISIBLE or any other value makes
	 * it call clear.
	 */
	public void setCartoonVisibility(int visibility){
		mCameraCartoon.setVisibility(visibility);
		if(visibility == View.VISIBLE)
		{
			mCameraCartoon.initLayout();
		}
		else
		{
			mCameraCartoon.clear();
		}
	}

	/**
	 * Preview views go into mSurface, the lowest layer, so every overlay stays drawn above the
	 * camera preview.
	 */
	public void addPrewView(View view)
	{
		mSurface.addView(view);
	}

	public void addPrewView(View view, LayoutParams lp)
	{
		mSurface.addView(view, lp);
	}

	/**
	 * 根据不同模式显示相应的提示文字和图片
	 * @param iMode
	 * 模式
	 */
	public void setCameraTips(int iMode)
	{
		// Cancels a pending hide and detaches the previous tip views first, so a quick second mode
		// switch neither stacks tips nor lets the earlier timer hide the new ones early.
		mHandler.removeCallbacks(mHideTipRun);
		removeView(mImgCameraTips);
		removeView(mTxtCameraTips);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgCameraTips = new ImageView(getContext());
		mTxtCameraTips = new TextView(getContext());
		addView(mImgCameraTips,lp);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mTxtCameraTips,lp2);
		mTxtCameraTips.setTextSize(25);
		mTxtCameraTips.setTextColor(Color.WHITE);
		mImgCameraTips.setImageResource(R.drawable.camera_tips_bk2);
		// Modes 0 to 2 show the image and text; modes 3 to 5 set a text but hide both views, so
		// nothing appears. Any other mode leaves the new views at their default visibility,
		// showing the background image with no text. In every case the tips are cleared after 1000
		// ms.
		switch (iMode) {
		case 0:
			mImgCameraTips.setVisibility(View.VISIBLE);
			mTxtCameraTips.setVisibility(View.VISIBLE);
			mTxtCameraTips.setText(R.string.camera_tip_narmol);
			break;
		case 1:
			mImgCameraTips.setVisibility(View.VISIBLE);
			mTxtCameraTips.setVisibility(View.VISIBLE);
			mTxtCameraTips.setText(R.string.camera_tip_kuaisu);
			break;
		case 2:
			mImgCameraTips.setVisibility(View.VISIBLE);
			mTxtCameraTips.setVisibility(View.VISIBLE);
			mTxtCameraTips.setText(R.string.camera_tip_cartoon);
			break;
		case 3:
			mTxtCameraTips.setText(R.string.camera_tip_collage);
			mImgCameraTips.setVisibility(View.GONE);
			mTxtCameraTips.setVisibility(View.GONE);
			break;
		case 4:
			mTxtCameraTips.setText(R.string.camera_tip_gif);
			mImgCameraTips.setVisibility(View.GONE);
			mTxtCameraTips.setVisibility(View.GONE);
			break;
		case 5:
			mTxtCameraTips.setText(R.string.camera_tip_video);
			mImgCameraTips.setVisibility(View.GONE);
			mTxtCameraTips.setVisibility(View.GONE);
			break;
		}
		mHandler.postDelayed(mHideTipRun, 1000);
	}
	
	/**
	 * Posted by setCameraTips; hides and detaches the current tip views.
	 */
	private Runnable mHideTipRun = new Runnable() {
		
		@Override
		public void run() {
			clearTips();
		}
	};
	
	/**
	 * 隐藏提示图片和提示文字
	 */
	public void clearTips()
	{
		// Both fields are nulled at the end, so this needs a setCameraTips call before it; calling
		// it again without one would dereference null.
		mImgCameraTips.setVisibility(View.GONE);
		mImgCameraTips.setImageBitmap(null);
		mTxtCameraTips.setVisibility(View.GONE);
		removeView(mImgCameraTips);
		removeView(mTxtCameraTips);
		mImgCameraTips = null;
		mTxtCameraTips = null;
	}
	
	/**
	 * Type 1 calls showCross and 2 calls showWell; 0 and every other value call showNull.
	 */
	public void setXline(int iType)
	{
		switch (iType) {
		case 0:
			mCline.showNull();
			break;
			
		case 1:
			mCline.showCross();
			break;

		case 2:
			mCline.showWell();
			break;

		default:
			mCline.showNull();
			break;
		}
	}
	/**
	 * Same as setXline(int, int) except that the grid type comes from iCamera.cline.
	 */
	public void setXlineUp(int ratio){
		float ScreenRatio = (float)Utils.getScreenH() / (float)Utils.getScreenW();
		switch (ratio) {
			case 0:
				ScreenRatio = 4f / 3f;
				break;
			case 1:
				ScreenRatio = 1f;
				break;
		}
		int marginHeight = (int)(Utils.getScreenH()-(Utils.getScreenW()*ScreenRatio));
		int hi = Utils.getScreenH()-marginHeight;
		mCline.setMarginH(hi/3);
		setXline(iCamera.cline);
		LayoutParams param = (LayoutParams) mCline.getLayoutParams();
		param.height=Utils.getScreenH()-marginHeight;
	}
	/**
	 * Fits the grid to the preview height: ratio 0 means 4:3, ratio 1 means square, anything else
	 * keeps the screen's own height/width ratio. On a 1080x1920 screen ratio 0 gives marginHeight
	 * 1920 - 1440 = 480, so hi is 1440 and setMarginH receives 480; ratio 1 gives hi 1080 and 360.
	 * The new height is written into mCline's existing LayoutParams.
	 */
	public void setXline(int iType,int ratio)
	{
		float ScreenRatio = (float)Utils.getScreenH() / (float)Utils.getScreenW();
		switch (ratio) {
			case 0:
				ScreenRatio = 4f / 3f;
				break;
			case 1:
				ScreenRatio = 1f;
				break;
		}
		int marginHeight = (int)(Utils.getScreenH()-(Utils.getScreenW()*ScreenRatio));
		int hi = Utils.getScreenH()-marginHeight;
		mCline.setMarginH(hi/3);
		setXline(iType);
		LayoutParams param = (LayoutParams) mCline.getLayoutParams();
		param.height=Utils.getScreenH()-marginHeight;
	}

	public void showProgressDialog(boolean isShow){
		if(isShow){
			mProgressBar.setVisibility(View.VISIBLE);
		}else{
			mProgressBar.setVisibility(View.GONE);
		}
	}
}
