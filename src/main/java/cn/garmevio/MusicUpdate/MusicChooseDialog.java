/*
 * Dialog whose layout is built in code: a top bar with a back button, a manage button and a
 * centered title, with a MusicChooseFrame filling the space below. It has two modes. In browse
 * mode the title is download_more and the manage button shows; in manage mode the title is manage,
 * the manage button is gone and the frame is switched with setPage(true). The manage button's
 * visibility is the only record of the mode. cancel uses it to step back from manage to browse
 * before closing for real. onOk notifies the registered listener and then dismisses.
 */
package cn.garmevio.MusicUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class MusicChooseDialog extends Dialog {
	private RelativeLayout mContainer;
	private TextView mTxTopBar;
	private ImageButton mBackBtn;
	private ImageButton mMgrBtn;
	private MusicChooseFrame mContentView;
	/**
	 * One listener serves both top-bar buttons and tells them apart by reference.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mBackBtn) {
				// Calls the overridden cancel, so in manage mode Back returns to browse mode
				// instead of closing.
				cancel();
			} else if (v == mMgrBtn) {
				mTxTopBar.setText(R.string.manage);
				mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
				mMgrBtn.setVisibility(View.GONE);
				mContentView.setPage(true);
			}
			
		}
	};
	private OnOkListener mOkListener;

	public MusicChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initialize(context);
	}
	public MusicChooseDialog(Context context, int theme) {
		super(context, theme);
		initialize(context);
	}
	public MusicChooseDialog(Context context) {
		super(context);
		initialize(context);
	}
	/**
	 * Each constructor calls this, so every dialog builds the same layout.
	 */
	protected void initialize(Context context) {
		mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		setContentView(mContainer, layoutParams);
		
		
		RelativeLayout.LayoutParams topbar_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout topBar = new RelativeLayout(context);
		mContainer.addView(topBar, topbar_lp);
		// Id 6 is the anchor for the content's BELOW rule further down; the two values must match
		// or the content will overlap the bar.
		topBar.setId(6);
		BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		// Tiled horizontally so the small bar image fills the full bar width.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		topBar.setBackgroundDrawable(bmpDraw);
		
		RelativeLayout.LayoutParams btn_left_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btn_left_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btn_left_layout.topMargin = Utils.getRealPixel(3);
		
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mBackBtn.setOnClickListener(mOnClickListener);
		topBar.addView(mBackBtn, btn_left_layout);
		
		RelativeLayout.LayoutParams btn_right_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btn_right_layout.topMargin = Utils.getRealPixel(3);
		btn_right_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn_right_layout.rightMargin = Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal, R.drawable.materialmgr_mgr_press);
		topBar.addView(mMgrBtn, btn_right_layout);
		mMgrBtn.setOnClickListener(mOnClickListener);
		
		RelativeLayout.LayoutParams text_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		text_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxTopBar = new TextView(context);
		mTxTopBar.setText(R.string.download_more);
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(0xffffffff);
		topBar.addView(mTxTopBar, text_layout);
		
		
		RelativeLayout.LayoutParams content_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		content_lp.addRule(RelativeLayout.BELOW, 6);
		mContentView = new MusicChooseFrame(getContext());
		// The frame is given a reference back to this dialog.
		mContentView.mDialog = this;
		mContentView.setDownloadMode(true);
		mContentView.setCallBack(null);
		mContainer.addView(mContentView, content_lp);
	}
	
	/**
	 * With external storage not mounted, only a message is shown and the frame's update check is
	 * not started.
	 */
	public void checkUpdate() {
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state) == false) {
			Utils.msgBox(getContext(), Utils.getString(R.string.download_frame_noSD));
		} else {
			mContentView.checkUpdate();
		}
	}
	
	public interface OnOkListener {
		public void onOk();
	}
	public void setOkListener(OnOkListener l) {
		mOkListener = l;
	}
	/**
	 * The listener runs before dismiss; with no listener set, the dialog just closes.
	 */
	public void onOk() {
		if(mOkListener != null) {
			mOkListener.onOk();
		}
		this.dismiss();
	}
	@Override
	public void cancel() {
		// GONE is set only when entering manage mode, so this branch means manage mode is open and
		// is undone instead of cancelling.
		if(mMgrBtn.getVisibility() == View.GONE) {
			mTxTopBar.setText(R.string.download_more);
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
			mMgrBtn.setVisibility(View.VISIBLE);
			mContentView.setPage(false);
		} else {
			super.cancel();
		}
	}
}
