/*
 * Builds a vertical, scrollable panel of six camera-mode buttons under a title and reports each
 * tap through OnCameraSwitchClickListener. All buttons share one click handler that maps the
 * tapped view's id to the matching listener method. The owner registers the listener with
 * setOnLensClickListener, then calls onFouseBackground with the current mode index to highlight
 * that button and show the panel.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class CameraLens extends LinearLayout {

	/**
	 * 照相镜头切换的接口，子类需要实现它
	 */
	public interface OnCameraSwitchClickListener
	{
		/**
		 * Each method matches one mode button; the panel's click handler calls exactly one of them
		 * per click.
		 */
		public void onClickNormal();
		public void onClickQuickCapture();
		public void onClickCartoon();
		public void onClickPuzzle();
		public void onClickGif();
		public void onClickVideo();
	}
	/*
	定义标号
	 */
	public static final int ID_BTN_NORMAL = 0x11;
	public static final int ID_BTN_PUZZLE = 0x12;
	public static final int ID_BTN_GIF = 0x13;
	public static final int ID_BTN_QUICKCAPTURE = 0x14;
	public static final int ID_BTN_CARTOON = 0x15;
	private static final int ID_BTN_VIDEO = 0x16;
	
	private ImageView mBtnNormal;
	private ImageView mBtnQuickCaputre;
	private ImageView mBtnCartoon;
	private ImageView mBtnPuzzle;
	private ImageView mBtnGif;
	private ImageView mBtnVideo;
	private TextView mTxtTitle;
	
	//注册监听
	OnCameraSwitchClickListener mListener;

	/**
	 * 构造函数
	 * @param context
	 * 上下文
	 */
	public CameraLens(Context context)
	{
		super(context);
		initLayout(context);
	}

	/**
	 * 初始化界面
	 * @param context
	 * 上下文
	 */
	private void initLayout(Context context)
	{
		setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title and buttons sit inside a ScrollView so the column can scroll when it is taller
		// than the space given to the panel.
		ScrollView scrollView = new ScrollView(context);
		addView(scrollView, lp);
		
		LinearLayout  lensLayout = new LinearLayout(context);
		lensLayout.setOrientation(LinearLayout.VERTICAL);
		lensLayout.setBackgroundResource(R.drawable.camera_lens_bk);
		lensLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Top and bottom padding are scaled through Utils.getRealPixel, so they follow the
		// device's pixel scaling rather than raw pixels.
		lensLayout.setPadding(0, Utils.getRealPixel(28), 0, Utils.getRealPixel(28));
		scrollView.addView(lensLayout);
		
		mTxtTitle = new TextView(context);
		mTxtTitle.setText(R.string.camera_setting_change);
		// lp is reused here for the title after already being passed to addView for the
		// ScrollView, so both views share one params object.
		lensLayout.addView(mTxtTitle, lp);
		
		// One LayoutParams instance is shared by all six buttons, so a change to lpLen's weight or
		// top margin applies to every button at once.
		LayoutParams lpLen = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpLen.weight = 1;
		lpLen.topMargin = Utils.getRealPixel(18);
		
		// Buttons are added top to bottom in the order normal, quick capture, cartoon, puzzle,
		// gif, video, which is also the order of the mode indices in onFouseBackground.
		mBtnNormal = new ImageView(context);
		mBtnNormal.setImageResource(R.drawable.camera_lens_normal);
		mBtnNormal.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnNormal.setOnClickListener(mOnClickListener);
		mBtnNormal.setId(ID_BTN_NORMAL);
		mBtnNormal.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		lensLayout.addView(mBtnNormal,lpLen);
		
		mBtnQuickCaputre = new ImageView(context);
		mBtnQuickCaputre.setImageResource(R.drawable.camera_lens_quickcapture);
		mBtnQuickCaputre.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnQuickCaputre.setOnClickListener(mOnClickListener);
		mBtnQuickCaputre.setId(ID_BTN_QUICKCAPTURE);
		mBtnQuickCaputre.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		lensLayout.addView(mBtnQuickCaputre,lpLen);
		
		mBtnCartoon = new ImageView(context);
		mBtnCartoon.setImageResource(R.drawable.camera_lens_cartoon);
		mBtnCartoon.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnCartoon.setOnClickListener(mOnClickListener);
		mBtnCartoon.setId(ID_BTN_CARTOON);
		mBtnCartoon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		lensLayout.addView(mBtnCartoon,lpLen);		
		
		mBtnPuzzle = new ImageView(context);
		mBtnPuzzle.setImageResource(R.drawable.camera_lens_puzzle);
		mBtnPuzzle.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnPuzzle.setOnClickListener(mOnClickListener);
		mBtnPuzzle.setId(ID_BTN_PUZZLE);
		mBtnPuzzle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		lensLayout.addView(mBtnPuzzle,lpLen);		
		
		mBtnGif = new ImageView(context);
		mBtnGif.setImageResource(R.drawable.camera_lens_gif);
		mBtnGif.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnGif.setOnClickListener(mOnClickListener);
		mBtnGif.setId(ID_BTN_GIF);
		mBtnGif.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		lensLayout.addView(mBtnGif,lpLen);

		mBtnVideo = new ImageView(context);
		mBtnVideo.setImageResource(R.drawable.camera_lens_video);
		mBtnVideo.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnVideo.setOnClickListener(mOnClickListener);
		mBtnVideo.setId(ID_BTN_VIDEO);
		mBtnVideo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		lensLayout.addView(mBtnVideo,lpLen);
	}
	
	/**
	 * 点击获取监听通知
	 * @param listener
	 * 监听器
	 */
	public void setOnLensClickListener(OnCameraSwitchClickListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * Single listener for all six buttons; an id outside the six constants does nothing.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case ID_BTN_NORMAL:
				mListener.onClickNormal();
				break;
			case ID_BTN_PUZZLE:
				mListener.onClickPuzzle();
				break;
			case ID_BTN_GIF:
				mListener.onClickGif();
				break;
			case ID_BTN_QUICKCAPTURE:
				mListener.onClickQuickCapture();
				break;
			case ID_BTN_CARTOON:
				mListener.onClickCartoon();
				break;
			case ID_BTN_VIDEO:
				mListener.onClickVideo();
				break;
			}
		}
	};

	/**
	 * 焦点变化时
	 * @param curMode
	 * 焦点当前模式
	 */
	public void onFouseBackground(int curMode)
	{
		// Every button is reset to the plain background first so only the button for curMode ends
		// up highlighted; indices 0 to 5 are normal, quick capture, cartoon, puzzle, gif and
		// video, the same numbering setCameraTips in CameraLayout uses for its tip texts. An index
		// outside 0 to 5 leaves no button highlighted.
		mBtnNormal.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnQuickCaputre.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnCartoon.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnPuzzle.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnGif.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnVideo.setBackgroundResource(R.drawable.camera_lens_item_bk);

		switch (curMode) {
		case 0:
			mBtnNormal.setBackgroundResource(R.drawable.camera_lens_item_bk_over);
			break;
		case 1:
			mBtnQuickCaputre.setBackgroundResource(R.drawable.camera_lens_item_bk_over);
			break;
		case 2:
			mBtnCartoon.setBackgroundResource(R.drawable.camera_lens_item_bk_over);
			break;
		case 3:
			mBtnPuzzle.setBackgroundResource(R.drawable.camera_lens_item_bk_over);
			break;
		case 4:
			mBtnGif.setBackgroundResource(R.drawable.camera_lens_item_bk_over);
			break;
		case 5:
			mBtnVideo.setBackgroundResource(R.drawable.camera_lens_item_bk_over);
			break;
		}
		// Showing the panel is part of this call, so refreshing the highlight and opening the
		// panel happen in one step.
		setVisibility(View.VISIBLE);
	}

}
