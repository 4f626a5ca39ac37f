/*
 * Builds, in code, the content of a camera correction prompt: a full-size background image, a
 * title bar, and a vertical column holding a message, a tip and a row of two image buttons. The
 * OK, cancel and close buttons share one click listener, which tells them apart by view id and
 * forwards the click to the PatchStartDialog in mDialog. That means mDialog must be set by the
 * owner before any button can be clicked. Every constructor runs the same initialize step, so the
 * layout is identical however it is created.
 */
package cn.garmevio.camerapatch;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class PatchStartLayout extends RelativeLayout {
	/**
	 * These ids let the shared click listener tell the buttons apart, and ID_LAYOUT_BOPBART lets
	 * the main column place itself below the title bar. They must stay distinct within this
	 * layout.
	 */
	private static final int ID_BTN_CLOSE = 10;
	private static final int ID_BTN_OK = 11;
	private static final int ID_BTN_CANCEL = 12;
	private static final int ID_LAYOUT_BOPBART = 13;
	
	private TextView mTxtTitle;
	private ImageButton mBtnClose;
	private TextView mTxtInfo;
	private TextView mTxtMore;
	private ImageButton mBtnCancel;
	private ImageButton mBtnOk;
	/**
	 * Set by the owner after construction. The click listener calls onOk or onClose on it
	 * directly, so it must be non-null before the first click.
	 */
	public PatchStartDialog mDialog = null;
	public ProgressDialog mProgressDialog = null;

	public PatchStartLayout(Context context) {
		super(context);
		initialize(context);
	}
	
	public PatchStartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public PatchStartLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Children are added in order, and RelativeLayout draws them in that order. The background
	 * image goes in first so that it sits beneath every later view.
	 */
	protected void initialize(Context context) {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView mImgBlessBk = new ImageView(context);
		mImgBlessBk.setBackgroundResource(R.drawable.camera_patch_dialog_mid_bg);
		addView(mImgBlessBk, relativeParams);
		
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams1.setMargins(0, Utils.getRealPixel(10), 0, Utils.getRealPixel(10));
		RelativeLayout topBar = new RelativeLayout(context);
		// The BELOW rule on the main column refers to this id. Without it, the column would start
		// at the top of the layout and overlap the title.
		topBar.setId(ID_LAYOUT_BOPBART);
		addView(topBar, relativeParams1);
		{
			RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeParams2.topMargin = Utils.getRealPixel(20);
			mTxtTitle = new TextView(context);
			mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			// Bold is faked through the text paint, since no bold typeface is set on the view.
			mTxtTitle.getPaint().setFakeBoldText(true);
			mTxtTitle.setText(R.string.camera_correction_tool);
			mTxtTitle.setTextColor(Color.BLACK);
			topBar.addView(mTxtTitle, relativeParams2);
			
			RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeParams3.rightMargin = Utils.getRealPixel(10);
			// Built from a normal and a pressed drawable and wired to the shared listener, which
			// handles it exactly like the cancel button.
			mBtnClose = new ImageButton(context, R.drawable.camera_patch_dialog_close, R.drawable.camera_patch_dialog_close_over);
			mBtnClose.setScaleType(ScaleType.CENTER_INSIDE);
			mBtnClose.setId(ID_BTN_CLOSE);
			mBtnClose.setOnClickListener(mOnClickListener);
		}
		
		RelativeLayout.LayoutParams relativeParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Places the column under the title bar; together with the 28/18 margins, this leaves the
		// background visible around the text.
		relativeParams4.addRule(RelativeLayout.BELOW, ID_LAYOUT_BOPBART);
		relativeParams4.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(18), Utils.getRealPixel(28), Utils.getRealPixel(18));
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, relativeParams4);
		{
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Each of the three column children (message, tip, button row) has weight 1 and a
			// wrap-content height, so spare height is shared equally. For example, a 300 px column
			// whose contents need 180 px gives each row an extra 40 px.
			linearParams.weight = 1;
			linearParams.setMargins(Utils.getRealPixel(28), 0, Utils.getRealPixel(28), 0);
			mTxtInfo = new TextView(context);
			mTxtInfo.setText(R.string.camera_correction_message);
			mTxtInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mTxtInfo.setTextColor(0xFF404040);
			mainLayout.addView(mTxtInfo, linearParams);
			
			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearParams1.weight = 1;
			linearParams1.gravity = Gravity.CENTER_HORIZONTAL;
			mTxtMore = new TextView(context);
			mTxtMore.setText(R.string.camera_correction_tips);
			mTxtMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mTxtMore.setTextColor(0xFF404040);
			mTxtMore.setGravity(Gravity.CENTER_HORIZONTAL);
			mainLayout.addView(mTxtMore, linearParams1);
			
			LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearParams2.weight = 1;
			LinearLayout btnLayout = new LinearLayout(context);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
			btnLayout.setGravity(Gravity.CENTER_VERTICAL);
			mainLayout.addView(btnLayout, linearParams2);
			{
				// Both buttons get these params with weight 1 and a matching width, so they split
				// the row into two equal halves.
				LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearParams3.weight = 1;
				mBtnCancel = new ImageButton(context, R.drawable.camera_patch_dialog_isee, R.drawable.camera_patch_dialog_isee_over);
				mBtnCancel.setId(ID_BTN_CANCEL);
				mBtnCancel.setOnClickListener(mOnClickListener);
				btnLayout.addView(mBtnCancel, linearParams3);
				
				mBtnOk = new ImageButton(context, R.drawable.camera_patch_dialog_startpatch, R.drawable.camera_patch_dialog_startpatch_over);
				mBtnOk.setId(ID_BTN_OK);
				mBtnOk.setOnClickListener(mOnClickListener);
				btnLayout.addView(mBtnOk, linearParams3);
			}
		}
	}

	/**
	 * This is a field initializer, so Java runs it before the constructor body. The listener
	 * therefore already exists when initialize hands it to the buttons.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case ID_BTN_OK: 
				mDialog.onOk();
				break;
			// Cancel falls through to close, so both dismiss through onClose. An id that matches
			// no case is ignored.
			case ID_BTN_CANCEL: 
			case ID_BTN_CLOSE:
				mDialog.onClose();
				break;
			}
			
		}
	};
}
