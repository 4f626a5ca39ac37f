/*
 * Builds a first-run baby information page entirely in code. It has a tiled background, a top bar
 * with a cancel button, a tip image, a bottom bar with two buttons, and a scroll view holding a
 * BabyInfoEditor between the tip and the bottom bar. One click listener handles all three buttons:
 * OK and next save through the editor, while OK and cancel report to
 * BabyCamera.main.onFirstSettingOk. A city picked in another activity returns through
 * onActivityResult_2 under request code 1 and is passed to the editor.
 */
package cn.garmevio.PageBabyInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class BabyInfoPage extends RelativeLayout implements IPage {

	/**
	 * This is the id of the top bar, used by the tip image's BELOW rule. The tip (1) and bottom
	 * bar (2) ids are likewise referenced by the scroll view's rules, so these ids must stay
	 * unique among siblings and match those rules.
	 */
	private final int ID_TOPBAR_LAYOUT = 101;

	private ImageButton mBtnCancel;
	private RelativeLayout mButtonBar;
	private ImageButton mIBtnRecordNext;
	private ImageButton mIBtnOk;

	/**
	 * mBabyInfoEditor is read only when a click arrives, after initialize has assigned it.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mIBtnOk) {
				// Leaves the page only if saving succeeds; on failure nothing happens here.
				if (mBabyInfoEditor.saveBabyInfo()) {

					BabyCamera.main.onFirstSettingOk();
				}

			} else if (v == mIBtnRecordNext) {
				// Saves the current entry, confirms with a toast and calls nextBabyInfo so another
				// baby can be entered. A failed save only shows the failure toast.
				if (mBabyInfoEditor.saveBabyInfo()) {

					Toast.makeText(getContext(),
							R.string.babyinfo_add_baby_success,
							Toast.LENGTH_SHORT).show();
					mBabyInfoEditor.nextBabyInfo();

				} else {

					Toast.makeText(getContext(),
							R.string.babyinfo_add_baby_fail,
							Toast.LENGTH_SHORT).show();

				}
			} else if (v == mBtnCancel) {
				// Cancel leaves the page without saving.
				BabyCamera.main.onFirstSettingOk();
			}
		}
	};
	private BabyInfoEditor mBabyInfoEditor;

	public BabyInfoPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public BabyInfoPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BabyInfoPage(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		Drawable bg = null;
		BitmapDrawable bmpDraw = null;

		// The page background tiles in both directions, while the top bar fill below tiles only
		// horizontally.
		bg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
				getResources(), R.drawable.main_background_fill));
		bmpDraw = (BitmapDrawable) bg;
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);

		LayoutParams params = null;

		// 顶部操作栏
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout topBar = new RelativeLayout(context);
		this.addView(topBar, params);
		topBar.setId(ID_TOPBAR_LAYOUT);

		// 操作栏背景图片
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout backgroundLayout = new RelativeLayout(context);
		// Added to topBar before the cancel button, so the button is drawn on top of the fill.
		topBar.addView(backgroundLayout, params);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 填充图片
		ImageView fillBlock = new ImageView(context);
		bg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
				getResources(), R.drawable.main_topbar_middle));
		bmpDraw = (BitmapDrawable) bg;
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		fillBlock.setBackgroundDrawable(bmpDraw);
		backgroundLayout.addView(fillBlock, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel(10);
		params.topMargin = Utils.getRealPixel(3);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		mBtnCancel = new ImageButton(context);
		topBar.addView(mBtnCancel, params);
		mBtnCancel.setButtonImage(
				R.drawable.settinginfo_cancel_btn_out,
				R.drawable.settinginfo_cancel_btn_over);
		mBtnCancel.setOnClickListener(mOnClickListener);

		// 顶部提示
		ImageView tipview = new ImageView(context);
		tipview.setBackgroundResource(R.drawable.babyinfo_top_txthelp);
		// Ids 1 and 2 anchor the scroll view, which is laid out BELOW this tip and ABOVE the
		// bottom bar.
		tipview.setId(1);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, ID_TOPBAR_LAYOUT);
		params.leftMargin = Utils.getRealPixel(35);
		params.topMargin = Utils.getRealPixel(40);
		params.bottomMargin = Utils.getRealPixel(10);
		this.addView(tipview, params);

		// 按钮
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
				getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw = (BitmapDrawable) bg;
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		mButtonBar = new RelativeLayout(context);
		mButtonBar.setPadding(0, Utils.getRealPixel(10), 0,
				Utils.getRealPixel(10));
		mButtonBar.setBackgroundDrawable(bmpDraw);
		this.addView(mButtonBar, params);
		mButtonBar.setId(2);

		// 再加一条宝宝
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// With no alignment rule this button sits at the bar's left, while the OK button below is
		// aligned right.
		params.leftMargin = Utils.getRealPixel(20);
		params.topMargin = Utils.getRealPixel(10);
		mIBtnRecordNext = new ImageButton(context);
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.babyinfo_nextbtn_normal);
		Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.babyinfo_nextbtn_over);
		mIBtnRecordNext.setButtonImage(bmpNormal, bmpPress);
		mIBtnRecordNext.setId(12);
		mIBtnRecordNext.setOnClickListener(mOnClickListener);
		mButtonBar.addView(mIBtnRecordNext, params);

		//就这样了
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.rightMargin = Utils.getRealPixel(20);
		params.topMargin = Utils.getRealPixel(10);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mIBtnOk = new ImageButton(context);
		bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.babyinfo_startbtn_normal);
		bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.babyinfo_startbtn_over);
		mIBtnOk.setButtonImage(bmpNormal, bmpPress);
		mIBtnOk.setId(13);
		mIBtnOk.setOnClickListener(mOnClickListener);

		mButtonBar.addView(mIBtnOk, params);
		
		//设置页面
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.BELOW, 1);
		params.addRule(RelativeLayout.ABOVE, 2);
		
		// Fills the gap between the tip and the bottom bar, so the editor scrolls when its content
		// is taller than that gap.
		ScrollView mscroll = new ScrollView(context);
		this.addView(mscroll, params);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mBabyInfoEditor = new BabyInfoEditor(context);
		mscroll.addView(mBabyInfoEditor, params);
		mBabyInfoEditor.setId(3);

	}
	
	/**
	 * Forwards to the editor. It works on any constructed page, since every constructor runs
	 * initialize, which creates the editor.
	 */
	public void setBabyInfo(BabyInfo babyinfo)
	{
		mBabyInfoEditor.setBabyInfo(babyinfo);
	}

	/**
	 * Like the other lifecycle and key hooks that follow, this does nothing and returns false.
	 */
	@Override
	public boolean onBack() {

		return false;
	}

	@Override
	public boolean onStop() {

		return false;
	}

	@Override
	public boolean onPause() {

		return false;
	}

	@Override
	public boolean onDestroy() {

		return false;
	}

	@Override
	public boolean onStart() {

		return false;
	}

	@Override
	public boolean onResume() {

		return false;
	}

	@Override
	public void onClose() {
		// Only requests a garbage collection; no views or bitmaps are released here.
		System.gc();
	}

	@Override
	public void onRestore() {

	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		boolean result = false;
		// Request code 1 is claimed by returning true even when the result is cancelled or carries
		// no extras; other codes return false.
		if (requestCode == 1) {
			result = true;
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// getString yields null when the city extra is absent, and that null is
						// passed on to setCity.
						String city = bundle.getString("city");
						mBabyInfoEditor.setCity(city);
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
