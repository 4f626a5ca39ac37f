/*
 * Builds, in code, the body of the first step's dialog: a background, and a vertical column
 * holding a title bar, an info line and a row of disagree and agree image buttons. Each button
 * carries a fixed view id. A single shared listener switches on that id and calls onClose, onAgree
 * or onDisAgree on mDialog. The layout keeps no state beyond its views and that dialog reference.
 * The dialog sets the reference on creation and clears it on dismiss or cancel, so clicks are only
 * forwarded while the two are linked.
 */
package cn.garmevio.camerapatch;

import android.app.ProgressDialog;
import android.content.Context;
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

public class PatchPreStartLayout extends RelativeLayout {
	/**
	 * Ids only need to be unique within this layout; the listener's switch depends on them, and
	 * ID_LAYOUT_BOPBART also names the title bar.
	 */
	private static final int ID_BTN_CLOSE  = 10;
	private static final int ID_BTN_AGRREE  = 11;
	private static final int ID_BTN_DISAGREE  = 12;
	private static final int ID_LAYOUT_BOPBART =  13;
	
	private ImageButton mBtnClose;
	private TextView mTxtTitle;
	private TextView mTxtInfo;
	private ImageButton mBtnMatchAgree;
	private ImageButton mBtnMatchDisAgree;
	/**
	 * Assigned by PatchPreStartDialog; the listener calls it without a null check, so it must be
	 * set while the buttons can be clicked.
	 */
	public PatchPreStartDialog mDialog = null;
	public ProgressDialog mProgressDialog = null;
	
	/**
	 * One listener serves every button, and the id decides which dialog method runs; an id not
	 * listed here is ignored.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case ID_BTN_CLOSE:
				mDialog.onClose();
				break;
			case ID_BTN_AGRREE:
				mDialog.onAgree();
				break;
			case ID_BTN_DISAGREE:
				mDialog.onDisAgree();
				break;
			}
		}
		
	};
	
	public PatchPreStartLayout(Context context) {
		super(context);
		initialize(context);
	}

	public PatchPreStartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public PatchPreStartLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * Adds a background that fills the layout, then a column inset by 28 by 18 scaled pixels.
	 * Inside the column are the title bar, the centred info text and the button row, in that
	 * order.
	 */
	protected void initialize(Context context)
	{
		RelativeLayout.LayoutParams relativeParams;
		// Added first, so it is drawn beneath everything else.
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView mImgBlessBk = new ImageView(context);
		mImgBlessBk.setBackgroundResource(R.drawable.camera_patch_dialog_mid_bg);
		addView(mImgBlessBk, relativeParams);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rlp.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(18), Utils.getRealPixel(28), Utils.getRealPixel(18));
		rlp.addRule(RelativeLayout.BELOW, ID_LAYOUT_BOPBART);
		LinearLayout llBtn = new LinearLayout(context);
		llBtn.setOrientation(LinearLayout.VERTICAL);
		addView(llBtn, rlp);
		
		
//		INFO
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The title bar, info text and button row all have weight 1 with wrapped height, so the
		// column's spare height is split equally among the three.
		llp.weight = 1;
		RelativeLayout topBarRelative = new RelativeLayout(context);
		topBarRelative.setId(ID_LAYOUT_BOPBART);
		llBtn.addView(topBarRelative,llp);
		
		// Keeps the title centred at the top of its bar, 5 scaled pixels down.
		RelativeLayout.LayoutParams textRlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textRlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textRlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textRlp.topMargin = Utils.getRealPixel(5);
		
		mTxtTitle = new TextView(context);
		mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTxtTitle.getPaint().setFakeBoldText(true);
		mTxtTitle.setText(R.string.camera_first_step);
		mTxtTitle.setTextColor(0xff000000);
		
		topBarRelative.addView(mTxtTitle,textRlp);
		
		RelativeLayout.LayoutParams closerlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closerlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mBtnClose = new ImageButton(context, R.drawable.camera_patch_dialog_close, R.drawable.camera_patch_dialog_close_over);
		mBtnClose.setScaleType(ScaleType.CENTER_INSIDE);
		mBtnClose.setId(ID_BTN_CLOSE);
		mBtnClose.setOnClickListener(mOnClickListener);
		
		LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		infoLp.weight = 1;
		mTxtInfo = new TextView(context);
		mTxtInfo.setTextColor(0xff404040);
		mTxtInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTxtInfo.setText(R.string.camera_first_step_tip);
		mTxtInfo.setTextColor(0xff404040);
		// The view spans the full width, so this gravity is what centres the text inside it.
		mTxtInfo.setGravity(Gravity.CENTER_HORIZONTAL);
		llBtn.addView(mTxtInfo,infoLp);
		
		
//		BTN
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		LinearLayout hl = new LinearLayout(context);
		hl.setOrientation(LinearLayout.HORIZONTAL);
		llBtn.addView(hl, layoutParams);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Equal weights split the row width evenly between the two buttons, with 10 scaled pixels
		// of gap on their facing sides.
		lp2.weight = 1;
		lp2.rightMargin = Utils.getRealPixel(10);
		mBtnMatchDisAgree = new ImageButton(context, R.drawable.camera_patch_dialog_notright, R.drawable.camera_patch_dialog_notright_over);
		mBtnMatchDisAgree.setId(ID_BTN_DISAGREE);
		mBtnMatchDisAgree.setOnClickListener(mOnClickListener);
		hl.addView(mBtnMatchDisAgree,lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.weight = 1;
		lp2.leftMargin = Utils.getRealPixel(10);
		mBtnMatchAgree = new ImageButton(context, R.drawable.camera_patch_dialog_right, R.drawable.camera_patch_dialog_right_over);
		mBtnMatchAgree.setId(ID_BTN_AGRREE);
		mBtnMatchAgree.setOnClickListener(mOnClickListener);
		hl.addView(mBtnMatchAgree,lp2);

	}
	
	
}
