/*
 * Builds, in code, a dialog body with a title, a thumbnail of a picture, a tip line and two answer
 * buttons, and reports the picture's chosen rotation to its owning dialog. setPicPath stores the
 * path and a starting angle, then starts loading the thumbnail on a worker thread. Each disagree
 * click turns the shown thumbnail a further 90 degrees. The agree click adds the starting angle to
 * the user's turns and passes the sum to mDialog.onAgree. patchDegree is shared between the click
 * listener and the worker threads, and mThumb keeps the upright thumbnail so that later turns do
 * not reread the file.
 */
package cn.garmevio.camerapatch;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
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
import cn.garmevio.camera3.CameraUtils;
import cn.garmevio.cameracs.FileUtils;

public class PatchPicStartLayout extends RelativeLayout {
	/**
	 * View ids let the single shared listener tell the buttons apart through getId, and let the
	 * content column be placed BELOW the top bar; they only need to be unique within this layout.
	 */
	private static final int ID_BTN_CLOSE  = 10;
	private static final int ID_BTN_AGRREE  = 11;
	private static final int ID_BTN_DISAGREE  = 12;
	private static final int ID_LAYOUT_BOPBART =  13;
	private static final int ID_TXT_NOTICE =  14;
	
	private ImageButton mBtnClose;
	private TextView mTxtTitle;
	private TextView mTxtNotice;
	private ImageButton mBtnMatchAgree;
	private ImageButton mBtnMatchDisAgree;
	/**
	 * Target of the close and agree callbacks; the click listener calls it without a null check,
	 * so it has to be assigned before any button can be clicked.
	 */
	public PatchPicStartDialog mDialog = null;
	public ProgressDialog mProgressDialog = null;
	/**
	 * Upright thumbnail cached by initUpdateThumb; rotateThumb always rotates from this image, so
	 * turns never stack on an already rotated result.
	 */
	Bitmap mThumb;
	Bitmap mTemp;
	private ImageView mImgPatch;
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case ID_BTN_CLOSE:
				mDialog.onClose();
				break;
			case ID_BTN_AGRREE:
				// With a starting angle of 90 and two disagree clicks (patchDegree 180), 180 + 90
				// = 270 is passed; with 270 and 180 the sum 450 wraps to 90.
				patchDegree += lastPatchDegree;
				patchDegree %= 360;
				mDialog.onAgree(patchDegree);
				break;
			case ID_BTN_DISAGREE:
				// Each click adds a quarter turn, so the angle cycles 0, 90, 180, 270, 0, and the
				// thumbnail is redrawn at the new angle.
				patchDegree += 90;
				patchDegree %= 360;
				rotateThumb();
				break;
			}
		}
		
	};
	
	public PatchPicStartLayout(Context context) {
		super(context);
		initialize(context);
	}

	public PatchPicStartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public PatchPicStartLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * Stacks a full-size background, a top bar holding the title, and below it a vertical column
	 * with the thumbnail row, the tip text and a row of the two answer buttons.
	 */
	protected void initialize(Context context)
	{
		RelativeLayout.LayoutParams relativeParams;
		LinearLayout.LayoutParams		lp4;
		// Added first, so every later child draws on top of the background.
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView mImgBlessBk = new ImageView(context);
		mImgBlessBk.setBackgroundResource(R.drawable.camera_patch_dialog_mid_bg);
		addView(mImgBlessBk, relativeParams);
		
		RelativeLayout.LayoutParams lp4tr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp4tr.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(20), 0, Utils.getRealPixel(10));
		RelativeLayout tr = new RelativeLayout(context);
		// This id is what the column's BELOW rule refers to, which places the column under the
		// title bar.
		tr.setId(ID_LAYOUT_BOPBART);
		addView(tr, lp4tr);
		
		LinearLayout.LayoutParams layoutParams;
		LinearLayout.LayoutParams	lp2;
		
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp9.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp9.topMargin = Utils.getRealPixel(10);
		mTxtTitle = new TextView(context);
		mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTxtTitle.getPaint().setFakeBoldText(true);
		mTxtTitle.setText(R.string.camera_second_step);
		mTxtTitle.setTextColor(0xff000000);
		tr.addView(mTxtTitle,lp9);
		
		
		RelativeLayout.LayoutParams lp9r = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp9r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9r.rightMargin = Utils.getRealPixel(10);
		mBtnClose = new ImageButton(context, R.drawable.camera_patch_dialog_close, R.drawable.camera_patch_dialog_close_over);
		mBtnClose.setScaleType(ScaleType.CENTER_INSIDE);
		mBtnClose.setId(ID_BTN_CLOSE);
		mBtnClose.setOnClickListener(mOnClickListener);

		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_BOPBART);
		relativeParams.setMargins(Utils.getRealPixel(28), 0, Utils.getRealPixel(28), Utils.getRealPixel(18));
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(ll, relativeParams);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the thumbnail row all of the column's spare height, while the tip and the
		// button row (weight 0) keep their wrapped height.
		layoutParams.weight = 1;
		LinearLayout hl2 = new LinearLayout(context);
		hl2.setOrientation(LinearLayout.HORIZONTAL);
		hl2.setGravity(Gravity.CENTER);
		ll.addView(hl2, layoutParams);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mImgPatch = new ImageView(context);
		hl2.addView(mImgPatch, lp2);
		
		lp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp4.weight = 0;
		lp4.bottomMargin = Utils.getRealPixel(10);
		mTxtNotice = new TextView(context);
		mTxtNotice.setId(ID_TXT_NOTICE);
		mTxtNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTxtNotice.setText(R.string.camera_second_step_tip);
		mTxtNotice.setTextColor(0xff404040);
		ll.addView(mTxtNotice,lp4);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0;
		LinearLayout hl = new LinearLayout(context);
		hl.setOrientation(LinearLayout.HORIZONTAL);
		ll.addView(hl, layoutParams);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both buttons take weight 1 and so split the row width equally, with 10 scaled pixels of
		// gap on the sides that face each other.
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
	/**
	 * Starts empty, so initUpdateThumb does nothing until setPicPath supplies a path.
	 */
	String mPicPath = "";
	/**
	 * Angle of the user's turns, a multiple of 90 between 0 and 270 while only disagree clicks
	 * change it; worker threads read it.
	 */
	int patchDegree = 0;
	/**
	 * Zero means the size is not yet set; initUpdateThumb fills in both values with the scaled 340
	 * by 360 size on first use.
	 */
	private int miniThumbHeight = 0;
	private int miniThumbWidth = 0;
	private int lastPatchDegree = 0;
	/**
	 * curDegree is only added in when agree is pressed. The thumbnail is shown turned by patchDegree
	 * alone.
	 */
	public void setPicPath(String strPath, int curDegree) {
		mPicPath = strPath;
		lastPatchDegree = curDegree;
		// patchDegree is not reset here, so the new thumbnail is shown with any turns already
		// made.
		initUpdateThumb();
	}
	
	
	/**
	 * Does nothing for an empty path. Otherwise it decodes a cropped thumbnail off the UI thread,
	 * caches the upright result in mThumb, rotates it by patchDegree when that is nonzero, and
	 * posts the bitmap to mImgPatch.
	 */
	public void initUpdateThumb(){
		if(!TextUtils.isEmpty(mPicPath)){
			if(miniThumbWidth == 0 || miniThumbHeight == 0){
				miniThumbWidth = Utils.getRealPixel(340);
				miniThumbHeight = Utils.getRealPixel(360);
			}
			// A Handler built with no arguments binds to the calling thread's Looper, so this
			// method must be called on a thread that has one, normally the UI thread, for the post
			// to reach mImgPatch.
			Handler mHandler = new Handler();
			new Thread(new Runnable() {
				public void run() {
					Bitmap thumb = FileUtils.cropBitmapThumb(mPicPath, miniThumbWidth, miniThumbHeight, 0);
					mThumb = thumb;
					// Reads the shared angle once, so the decision to rotate and the rotation
					// itself use the same value even if a click changes it meanwhile.
					int degree = patchDegree;
					// A null thumbnail or a zero angle skips rotation and shows thumb as it is; a
					// null result just clears the image.
					final Bitmap shown = (thumb == null || degree == 0) ? thumb : CameraUtils.rotateBitmap(Bitmap.createBitmap(thumb), degree);
					mHandler.post(new Runnable()
					{
						public void run() {
							mImgPatch.setImageBitmap(shown);
						}
					});
				}
			}).start();
		}
	}
	
	/**
	 * Falls back to a full reload while no thumbnail is cached, either because none has been
	 * loaded yet or because the last load returned null; the reload applies patchDegree itself.
	 */
	public void rotateThumb(){
		if(mThumb == null){
			initUpdateThumb();
		}else{
			Handler mHandler = new Handler();
			new Thread(new Runnable() {
				public void run() {
					mTemp = Bitmap.createBitmap(mThumb);
					// The angle is absolute from the upright mThumb: the third disagree click
					// rotates mThumb by 270, not the last shown image by another 90.
					mTemp = CameraUtils.rotateBitmap(mTemp, patchDegree);
					mHandler.post(new Runnable()
					{
						public void run() {
							mImgPatch.setImageBitmap(mTemp);
						}
					});
				}
			}).start();
		}
	}
	
	
}
