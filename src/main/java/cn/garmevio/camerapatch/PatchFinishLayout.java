/*
 * Builds the completion dialog's content in code: a background image filling the layout, and over
 * it a vertical column holding a bar with a bold centred title and an OK image button. Clicks are
 * routed by view id through one shared listener to the owning PatchFinishDialog in mDialog.
 * mDialog must be set before a click arrives, as PatchFinishDialog does right after creating this
 * layout.
 */
package cn.garmevio.camerapatch;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class PatchFinishLayout extends RelativeLayout {

	/**
	 * Ids set on the buttons with setId so the shared listener can tell them apart; they only need
	 * to differ within this layout.
	 */
	private static final int	ID_BTN_CLOSE = 10;
	private	static final int	ID_BTN_OK = 11;
	private	static final int	ID_BTN_SETTING = 12;

	private	ImageButton					mBtnClose;
	private	ImageButton					mBtnOk;
	private	TextView					mTxtTitle;

	public PatchFinishDialog mDialog = null;
	public ProgressDialog mProgressDialog = null;
	/**
	 * Calls into mDialog without a null check, so it relies on the dialog staying linked while the
	 * buttons can be pressed.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch(view.getId()) {
			case ID_BTN_CLOSE:
				mDialog.onClose();
				break;
			case ID_BTN_SETTING:
				mDialog.onSetting();
				break;
			case ID_BTN_OK:
				mDialog.onOk();
			}
		}
	};

	public PatchFinishLayout(Context context) {
		super(context);
		initialize(context);
	}

	public PatchFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public PatchFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	protected void initialize(Context context) {
		// Added first so it is drawn beneath the column added next.
		LayoutParams RPm = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RPm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RPm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView mImgBlessBk = new ImageView(context);
		mImgBlessBk.setBackgroundResource(R.drawable.camera_patch_dialog_mid_bg);
		addView(mImgBlessBk, RPm);

		LayoutParams FPm = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The margins keep the column inside the background on every side.
		FPm.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(38), Utils.getRealPixel(28), Utils.getRealPixel(38));
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, FPm);

		LinearLayout.LayoutParams LPm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The top bar here and the OK button below both have weight 1, so the column's leftover
		// height is split evenly between them.
		LPm.weight = 1;

		RelativeLayout top_bar = new RelativeLayout(context);
		RPm = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RPm.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RPm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTxtTitle = new TextView(context);
		mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		// Fake bold thickens the strokes of the normal typeface, so no bold font is needed.
		mTxtTitle.getPaint().setFakeBoldText(true);//加粗
		mTxtTitle.setText(R.string.camera_correction_finish);
		mTxtTitle.setTextColor(0xff000000);
		top_bar.addView(mTxtTitle, RPm);
		
		RPm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RPm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		mBtnClose = new ImageButton(context, R.drawable.camera_patch_dialog_close, R.drawable.camera_patch_dialog_close_over);
		mBtnClose.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mBtnClose.setId(ID_BTN_CLOSE);
		mBtnClose.setOnClickListener(mOnClickListener);
		mainLayout.addView(top_bar, LPm);

		LinearLayout.LayoutParams LPm2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LPm2.weight = 1;
		
		// Centred horizontally by the column's gravity; its clicks reach mDialog.onOk through the
		// shared listener.
		mBtnOk = new ImageButton(context, R.drawable.camera_patch_dialog_close_ok, R.drawable.camera_patch_dialog_close_ok_over);
		mBtnOk.setId(ID_BTN_OK);
		mBtnOk.setOnClickListener(mOnClickListener);
		mainLayout.addView(mBtnOk, LPm2);
	}
}
