/*
 * Builds a settings panel, pinned to the bottom-right, for a GifCamera: a row of four tappable
 * icons (cline, picture size, capture mode, max count) above a seek bar row that sets the capture
 * interval. The constructor copies the camera's values into fields, builds the views, then calls
 * the refresh methods so each icon and the seconds label match that state. Every icon tap goes
 * through one click listener that dispatches on view id to an Up method, which advances its value
 * cyclically, notifies the OnGifSettingClickListener and redraws the icon. Cline and interval are
 * written back into the GifCamera; size, count and mode stay in this panel's fields.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.cameraconfig.GifCamera;
import cn.garmevio.cameraconfig.ICamera;

public class CameraGifSetting extends RelativeLayout{
	/**
	 * View ids for the icons, seek bar, labels and rows; onClick switches on the four icon ids,
	 * and the RelativeLayout BELOW and ALIGN rules find rows by ID_TXT_INFO, ID_LAYOUT_SCROLL and
	 * ID_LAYOUT_GIF_PROGRESS.
	 */
	private static final int ID_GIF_CLINE = 18;
	private static final int ID_GIF_PICTURE_SIZE = 19;
	private static final int ID_GIF_CAPTURE_MODE = 20;
	private static final int ID_GIF_MAX_NUM = 21;
	private static final int ID_SEEK_BAR = 22;

	private static final int ID_TXT_SECOUNT = 23;
	private static final int ID_TXT_INFO = 24;
	private static final int ID_LAYOUT_SCROLL = 25;
	private static final int ID_LAYOUT_GIF_PROGRESS = 32;
	
	private SeekBar mSeekbar;
	private TextView mTxtSeconed;
	private TextView mTxtCline, mTxtPictureSize,mTxtCapureMode,mTxtMatNum;
	private ImageView mGifCline, mGifPictureSize,mGifCapureMode,mGifMatNum;
	/**
	 * 0 is auto and 1 is manual; copied from the GifCamera in the constructor and afterwards
	 * changed only here, never written back to gif.
	 */
	int gifCapureMode;
	RelativeLayout main_con;
	private View mNullView;
	OnGifSettingClickListener mListener;

	public CameraGifSetting(Context context,ICamera params )
	{
		super(context);
		// The cast requires params to be a GifCamera; any other ICamera throws ClassCastException.
		// gif and the copied values must be set before initLayout, whose final refresh calls read
		// them.
		gif = (GifCamera)params;
		gifMaxnum = gif.gifMaxnum;
		gifPictureZize = gif.gifPictureZize;
		gifCapureMode = gif.gifCapureMode;
		gifIntervals = gif.gifIntervals;
		initLayout(context);
	}
	GifCamera gif;
	private void initLayout(Context context)
	{
		main_con = new RelativeLayout(context);
		// Panel is 407 scaled pixels wide and sits in the host's bottom-right corner; its children
		// are stacked inside it by the id-based rules below.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(407),RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel(50);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		main_con.setBackgroundResource(R.drawable.camera_gif_setting_bg);
		
		this.addView(main_con,lp );
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeParams.topMargin = Utils.getRealPixel(8);
		TextView mTextInfo = new TextView(context);
		mTextInfo.setText(R.string.camera_setting_txt);
		mTextInfo.setTextColor(0xFFFFFFFF);
		mTextInfo.setId(ID_TXT_INFO);
		main_con.addView(mTextInfo,relativeParams);
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams1.addRule(RelativeLayout.BELOW, ID_TXT_INFO);
		relativeParams1.topMargin = Utils.getRealPixel(12);
		relativeParams1.leftMargin = Utils.getRealPixel(10);
		relativeParams1.rightMargin = Utils.getRealPixel(10);
		LinearLayout setLayout = new LinearLayout(context);
		setLayout.setId(ID_LAYOUT_SCROLL);
		setLayout.setOrientation(LinearLayout.HORIZONTAL);
		main_con.addView(setLayout,relativeParams1);
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.rightMargin = Utils.getRealPixel(5);
		// All four columns reuse these params with weight 1, so they share the row width equally.
		linearParams.weight = 1;
		
			LinearLayout galleryLayout = new LinearLayout(context);
			galleryLayout.setOrientation(LinearLayout.VERTICAL);
			galleryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			setLayout.addView(galleryLayout, linearParams);

			LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			mGifCline = new ImageView(context);
			mGifCline.setImageResource(R.drawable.camera_quicklink_gallery);
			mGifCline.setOnClickListener(mOnClickListener);
			mGifCline.setId(ID_GIF_CLINE);
			mGifCline.setScaleType(ScaleType.CENTER_INSIDE);
			mGifCline.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
			galleryLayout.addView(mGifCline, subParams);

			
			LinearLayout.LayoutParams subParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mTxtCline = new TextView(context);
			mTxtCline.setText(R.string.camera_setting_goutu);
			mTxtCline.setGravity(Gravity.CENTER_HORIZONTAL);
			galleryLayout.addView(mTxtCline, subParams1);	
			
			LinearLayout ratioLayout = new LinearLayout(context);
			ratioLayout.setOrientation(LinearLayout.VERTICAL);
			ratioLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			setLayout.addView(ratioLayout, linearParams);

			mGifPictureSize = new ImageView(context);
			mGifPictureSize.setImageResource(R.drawable.camera_quicklink_ratio_169);
			mGifPictureSize.setOnClickListener(mOnClickListener);
			mGifPictureSize.setId(ID_GIF_PICTURE_SIZE);
			mGifPictureSize.setScaleType(ScaleType.CENTER_INSIDE);
			mGifPictureSize.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
			ratioLayout.addView(mGifPictureSize, subParams1);

			mTxtPictureSize = new TextView(context);
			mTxtPictureSize .setText(R.string.camera_setting_format);
			mTxtPictureSize.setGravity(Gravity.CENTER_HORIZONTAL);
			ratioLayout.addView(mTxtPictureSize, subParams1);		
		LinearLayout clineLayout = new LinearLayout(context);
		clineLayout.setOrientation(LinearLayout.VERTICAL);
		clineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		setLayout.addView(clineLayout, linearParams);

		mGifCapureMode = new ImageView(context);
		mGifCapureMode.setImageResource(R.drawable.camera_gif_cross);
		mGifCapureMode.setOnClickListener(mOnClickListener);
		mGifCapureMode.setId(ID_GIF_CAPTURE_MODE);
		mGifCapureMode.setScaleType(ScaleType.CENTER_INSIDE);
		mGifCapureMode.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
		clineLayout.addView(mGifCapureMode, subParams1);

		mTxtCapureMode = new TextView(context);
		mTxtCapureMode.setText(R.string.camera_setting_mode);
		mTxtCapureMode.setGravity(Gravity.CENTER_HORIZONTAL);
		clineLayout.addView(mTxtCapureMode, subParams1);
			LinearLayout captureLayout = new LinearLayout(context);
			captureLayout.setOrientation(LinearLayout.VERTICAL);
			captureLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			setLayout.addView(captureLayout, linearParams);

			mGifMatNum = new ImageView(context);
			mGifMatNum.setImageResource(R.drawable.camera_quicklink_time_manual);
			mGifMatNum.setOnClickListener(mOnClickListener);
			mGifMatNum.setId(ID_GIF_MAX_NUM);
			mGifMatNum.setScaleType(ScaleType.CENTER_INSIDE);
			mGifMatNum.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
			captureLayout.addView(mGifMatNum, subParams1);

			mTxtMatNum = new TextView(context);
			mTxtMatNum.setText(R.string.camera_setting_count);
			mTxtMatNum.setGravity(Gravity.CENTER_HORIZONTAL);
			captureLayout.addView(mTxtMatNum, subParams1);
			
		
		
		
		
		
	
		RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams2.setMargins(Utils.getRealPixel(8), 0, Utils.getRealPixel(8), 0);
		relativeParams2.addRule(RelativeLayout.BELOW, ID_LAYOUT_SCROLL);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setId(ID_LAYOUT_GIF_PROGRESS);
		main_con.addView(bottomLayout,relativeParams2);

		RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligning top and bottom to the interval row makes the overlay match that row's height
		// exactly.
		relativeParams3.addRule(RelativeLayout.ALIGN_TOP, ID_LAYOUT_GIF_PROGRESS);
		relativeParams3.addRule(RelativeLayout.ALIGN_BOTTOM,ID_LAYOUT_GIF_PROGRESS);
		// Covers the interval row and swallows its touches while shown
		mNullView= new View(context);
		mNullView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mNullView.setVisibility(View.GONE);
		// Added after bottomLayout, so RelativeLayout draws it above that row and it gets touches
		// first when visible.
		main_con.addView(mNullView, relativeParams3);
		LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams1.weight = 0;
		TextView mTxtTime = new TextView(context);
		mTxtTime.setText(R.string.camera_setting_giftime);
		bottomLayout.addView(mTxtTime,linearParams1);

		LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams2.weight = 1;


	    // Both bitmaps are decoded only to read their sizes: the thumb width sets the side padding
	    // so the thumb is not clipped at either end of the track, and the track height becomes the
	    // seek bar's minimum height.
	    Bitmap seekbarbk = BitmapFactory.decodeResource(getResources(),R.drawable.camera_zoom_bk);
	    Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.camera_zoom_indicator);
		mSeekbar = (SeekBar) LayoutInflater.from(context).inflate(R.drawable.camera_gif_seekbar, null);
		// Steps run 0 to 100; upProgress maps each step to one hundredth of 90% of the current
		// time span.
		mSeekbar.setMax(100);
		mSeekbar.setPadding(thumb.getWidth()*3/4+Utils.getRealPixel(8), 0, thumb.getWidth()*3/4, 0);
		mSeekbar.setMinimumHeight(seekbarbk.getHeight());
		
		mSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		mSeekbar.setId(ID_SEEK_BAR);
		bottomLayout.addView(mSeekbar,linearParams2);
		LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams3.weight = 0;
		mTxtSeconed = new TextView(context);
		// Placeholder replaced by upProgress at the end of initLayout; 1.2s is what step 0 gives
		// when gif.gifMaxnum is 0.
		mTxtSeconed.setText("1.2s");
		mTxtSeconed.setId(ID_TXT_SECOUNT);
		mTxtSeconed.setMinimumWidth(Utils.getRealPixel(55));
		bottomLayout.addView(mTxtSeconed,linearParams3);
	
		
		// setProgress fires onProgressChanged only when the value changes, so upProgress is called
		// directly to fill the label even when the stored step is 0. mListener is still null here,
		// which upProgress tolerates by checking.
		int progress = gifIntervals;
		mSeekbar.setProgress(progress);
		upProgress(progress);
		setGifCaptureMode();
		setGifCline();
		setGifMaxNum();
		setGifPictureSize();
		
	}
	int gifMaxnum;
	int gifPictureZize;
	int gifIntervals;
	/**
	 * Returns the interval as a fraction of the span, from 0.1 at step 0 to 1.0 at step 100. The
	 * count cancels out: curLen/curMax = 0.1 + step*0.009, so step 50 gives 0.55 whatever
	 * gif.gifMaxnum is. It reads gif.gifIntervals, which upProgress keeps current, and is not
	 * rounded like the label.
	 */
	public float getGifIntervals()
	{
		int mProgress = gif.gifIntervals;
		
		float curMax = (float)(gif.gifMaxnum*12+12);
		
		float oneLen = (float)((curMax-curMax*0.1)/100);
		
		float curLen = (float)(curMax*0.1)+mProgress*oneLen;
		
		return curLen/curMax;		
	}
	/**
	 * Changes the seek bar range and reapplies gifIntervals, the step copied in the constructor
	 * rather than the latest one. upProgress keeps using 100 steps, so with another max each step
	 * still adds curMax*0.9/100 seconds.
	 */
	public void setMaxGifTime(int maxTime)
	{
		mSeekbar.setMax(maxTime);
		int progress = gifIntervals;
		mSeekbar.setProgress(progress);
	}
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener =  new SeekBar.OnSeekBarChangeListener()
	{
			@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
		
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Fires for user drags and for setProgress calls alike, so programmatic changes also
			// reach the listener through upProgress.
			upProgress(progress);
		}
	};
	/**
	 * Converts a step into seconds: curMax = 12*(gif.gifMaxnum+1), its first 10% is the minimum,
	 * and each step adds a hundredth of the other 90%. With gif.gifMaxnum 3, curMax is 48, so step
	 * 50 gives 4.8 + 50*0.432 = 26.4s. The step, not the seconds, is stored in gif.gifIntervals
	 * and passed to onGifInterval.
	 */
	private void upProgress(int progress)
	{
		int mProgress = progress;
		float curMax = (float)(gif.gifMaxnum*12+12);
		
		float oneLen = (float)((curMax-curMax*0.1)/100);
		
		float curLen = (float)(curMax*0.1)+mProgress*oneLen;
		// Rounds to one decimal for display, e.g. 6.708 becomes 67.08, then 67, then 6.7.
		curLen = Math.round(curLen*10);
		curLen = curLen/10;
		setIntervalsText(curLen);
		gif.gifIntervals = mProgress;
		if(mListener != null)
			mListener.onGifInterval(mProgress);
	}
	private void setIntervalsText(float intervals){
		// Float concatenation always shows a decimal, so a whole value appears as 12.0s.
		mTxtSeconed.setText(intervals+"s");
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the four icons carry this listener; any other id falls to the default and is
			// ignored.
			switch (v.getId()) {

			case ID_GIF_CLINE:
			{
				setGifClineUp();
				break;
			}
			case ID_GIF_PICTURE_SIZE:
			{
				setGifPictureSizeUp();
				break;
			}
			case ID_GIF_CAPTURE_MODE:
			{
				setGifCaptureModeUp();
				break;
			}
			case ID_GIF_MAX_NUM:
			{
				setGifMaxNumUp();
				break;
			}
			default:
				break;
			}
		}
	};
	private void setGifCline()
	{
		// Values other than 0, 1 and 2 leave the icon unchanged, so it keeps whatever initLayout
		// or an earlier call set.
		int curCline = gif.cline;
		switch (curCline) {
		case 0:
		{
			
			mGifCline.setImageResource(R.drawable.camera_gif_null);
			break;
		}
		case 1:
		{
			mGifCline.setImageResource(R.drawable.camera_gif_cross);
			break;
		}
		case 2:
		{
			mGifCline.setImageResource(R.drawable.camera_gif_well);
			break;
		}

		default:
			break;
		}
	}
	/**
	 * Cycles gif.cline 0, 1, 2, 0 and writes it straight into the GifCamera before redrawing and
	 * notifying.
	 */
	private void setGifClineUp()
	{
		int curCline = gif.cline;
		curCline ++;
		curCline = curCline%3;
		
		gif.cline = curCline;
		setGifCline();
		mListener.onGifSettingCline(curCline);
	}
	
	/**
	 * Cycles the count index 0 to 3; while gifPictureZize is 1, any value above 1 wraps to 0, so
	 * the cycle becomes 0, 1, 0. The listener hears the new index before the icon and label are
	 * refreshed.
	 */
	private void setGifMaxNumUp()
	{
		int curCline = gifMaxnum;
		curCline ++;
		curCline = curCline%4;
		if(gifPictureZize == 1){
			if(curCline>1)
				curCline=0;
		}
		gifMaxnum = curCline;
		mListener.onGifCaptureNum(curCline);
		setGifMaxNum();
	}
	private void setGifMaxNum()
	{
		int curCline = gifMaxnum;
		// Re-runs upProgress with the current step, so the label is recomputed and onGifInterval
		// fires again; the seconds come from gif.gifMaxnum, which this class never writes.
		int progress = mSeekbar.getProgress();
		upProgress(progress);
		// Index 0 to 3 selects the 12, 24, 36 or 48 icon, the same values as curMax = 12*(index+1)
		// in upProgress.
		switch (curCline) {
		case 0:
		{
			mGifMatNum.setImageResource(R.drawable.camera_gif_maxnum_12);
			break;
		}
		case 1:
		{
			mGifMatNum.setImageResource(R.drawable.camera_gif_maxnum_24);
			break;
		}
		case 2:
		{
			mGifMatNum.setImageResource(R.drawable.camera_gif_maxnum_36);
			break;
		}
		case 3:
		{
			mGifMatNum.setImageResource(R.drawable.camera_gif_maxnum_48);
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Toggles size between 0 and 1. Switching to 1 first clamps a count above 1 down to 1, so the
	 * listener gets onGifCaptureNum(1) before onGifSettingPictureSize(1); switching back to 0
	 * leaves the count as it is.
	 */
	private void setGifPictureSizeUp()
	{
		int curCline = gifPictureZize;
		curCline ++;
		curCline = curCline%2;
		
		gifPictureZize = curCline;
		if(gifPictureZize == 1){
			int num = gifMaxnum;
			if(num>1){
				gifMaxnum = 1;
				mListener.onGifCaptureNum(1);
				setGifMaxNum();
			}
		}
		mListener.onGifSettingPictureSize(curCline);
		setGifPictureSize();
	}
	private void setGifPictureSize()
	{
		int curCline = gifPictureZize;
		switch (curCline) {
		case 0:
		{
			mGifPictureSize.setImageResource(R.drawable.camera_gif_picture_size_normal);
			break;
		}
		case 1:
		{
			
			mGifPictureSize.setImageResource(R.drawable.camera_gif_picture_size_big);
			break;
		}
		
		default:
			break;
		}
	}
	/**
	 * Toggles mode between 0 and 1, notifies, then lets setGifCaptureMode() swap the icon and the
	 * overlay.
	 */
	private void setGifCaptureModeUp()
	{
		int curCline = gifCapureMode;
		curCline ++;
		curCline = curCline%2;
		
		gifCapureMode = curCline;
		
		mListener.onGifCaptureMode(curCline);
		setGifCaptureMode();
	}
	/**
	 * Mode 1 shows mNullView over the interval row, so the seek bar cannot be dragged; mode 0
	 * hides it. Other values change neither icon nor overlay.
	 */
	private void setGifCaptureMode()
	{
		int curCline = gifCapureMode;
		switch (curCline) {
		case 0:
		{
			
			mGifCapureMode.setImageResource(R.drawable.camera_gif_mode_auto);
			mNullView.setVisibility(View.GONE);
			break;
		}
		case 1:
		{
			
			mGifCapureMode.setImageResource(R.drawable.camera_gif_mode_manual);
			mNullView.setVisibility(View.VISIBLE);
			break;
		}
		
		
		default:
			break;
		}
	}
	/**
	 * Sets the mode and icon only; unlike the no-argument version it leaves mNullView's visibility
	 * as it was.
	 */
	private void setGifCaptureMode(int iMode)
	{
		
		gifCapureMode = iMode;
		switch (iMode) {
		case 0:
		{
			mGifCapureMode.setImageResource(R.drawable.camera_gif_mode_auto);			
			break;
		}
		case 1:
		{
			mGifCapureMode.setImageResource(R.drawable.camera_gif_mode_manual);
			break;
		}
		
		
		default:
			break;
		}
	}	
	/**
	 * Must be called before any icon can be tapped: the four Up methods call mListener without a
	 * null check, while upProgress checks.
	 */
	public void setOnGifSettingClickListener(OnGifSettingClickListener listener) {
		mListener = listener;
	}

	/**
	 * Each callback carries the new index value; onGifInterval carries the seek bar step, not
	 * seconds.
	 */
	public interface OnGifSettingClickListener {
		void onGifZoomChanged(int zoom);

		void onGifInterval(int interval);

		void onGifSettingCline(int cline);
		
		void onGifCaptureNum(int num);
		
		void onGifSettingPictureSize(int size);
		
		void onGifCaptureMode(int mode);
	}


}
