/*
 * Shows a full-screen dialog with a caption bar (back button, manage button and a centred title)
 * above a GifChooseFrame that starts in download mode. The manage button and cancel() switch the
 * frame between a download page and a manage page. Whether the manage button is visible is the
 * only record of which page is showing. checkUpdate() hands off to the frame only when external
 * storage is mounted. onOk() notifies an optional listener and then dismisses.
 */
package cn.garmevio.GifUpdate;

import android.app.Dialog;
import android.content.Context;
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

public class GifChooseDialog extends Dialog {
	public interface OnOkListener {
		public void onOk();
	}

	private RelativeLayout mContainer;
	private GifChooseFrame mContentView;
	private TextView mTxTopBar;
	private ImageButton mBackBtn, mMgrBtn;
	private OnOkListener mOkListener;

	public GifChooseDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initialize(context);
	}

	public GifChooseDialog(Context context, int theme) {
		super(context, theme);
		initialize(context);
	}

	public GifChooseDialog(Context context) {
		super(context);
		initialize(context);
	}

	protected void initialize(Context context) {
		mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setContentView(mContainer, params);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout captionBar = new RelativeLayout(context);
		mContainer.addView(captionBar, params);
		// Id 6 is the anchor for the content frame's BELOW rule further down, so the two values
		// must change together.
		captionBar.setId(6);
		BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.main_topbar_middle));
		// Only the horizontal axis repeats, so the middle top-bar image stretches across any
		// screen width by tiling instead of scaling.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);

		captionBar.setBackgroundDrawable(bmpDraw);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.topMargin = Utils.getRealPixel(3);
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out,
				R.drawable.main_topbar_cancel_over);
		// Back goes through cancel(), which is overridden below. Pressing back on the manage page
		// therefore returns to the download page instead of closing the dialog.
		mBackBtn.setOnClickListener(this.mOnClickListener);
		captionBar.addView(mBackBtn, params);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel(3);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal, R.drawable.materialmgr_mgr_press);
		captionBar.addView(mMgrBtn, params);
		mMgrBtn.setOnClickListener(this.mOnClickListener);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxTopBar = new TextView(context);
		mTxTopBar.setText(R.string.download_more);
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(0xFFFFFFFF);
		captionBar.addView(mTxTopBar, params);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 6);
		mContentView = new GifChooseFrame(this.getContext());
		// The frame gets a back reference to this dialog before it is added, so it can reach the
		// dialog once shown.
		mContentView.mDialog = this;
		mContentView.setDownloadMode(true);
		mContentView.setCallBack(null);
		mContainer.addView(mContentView, params);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Both caption buttons share this one listener and are told apart by identity. Any
			// other view that uses it does nothing.
			if(v == GifChooseDialog.this.mBackBtn){
				GifChooseDialog.this.cancel();
			}else if(v == GifChooseDialog.this.mMgrBtn){
				GifChooseDialog.this.mTxTopBar.setText(R.string.manage);
				GifChooseDialog.this.mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
				// Hiding the manage button is what cancel() checks later to know the manage page
				// is active, so this line also switches the mode.
				GifChooseDialog.this.mMgrBtn.setVisibility(View.GONE);
				GifChooseDialog.this.mContentView.setPage(true);
			}
		}
	};
	
	public void checkUpdate()
	{
		String sdState = Environment.getExternalStorageState();
		// Any state other than MEDIA_MOUNTED, for example removed or shared storage, shows the
		// no-SD message and skips the frame's update check entirely.
		if (!android.os.Environment.MEDIA_MOUNTED.equals(sdState))
		{
			Utils.msgBox(getContext(), Utils.getString(R.string.download_frame_noSD));
		}
		else
		{
			mContentView.checkUpdate();
		}
	}

	public void setOkListener(OnOkListener l) {
		mOkListener = l;
	}

	public void onOk() {
		// The listener is optional; with none set, the dialog still dismisses.
		if (mOkListener != null)
			mOkListener.onOk();
		this.dismiss();
	}
	
	@Override
	public void cancel(){
		// In manage mode, back returns to the download page instead of closing
		if(mMgrBtn.getVisibility() == View.GONE){
			// Restores exactly the caption state that initialize() set up: download title, back
			// images and a visible manage button.
			mTxTopBar.setText(R.string.download_more);
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
			mMgrBtn.setVisibility(View.VISIBLE);
			mContentView.setPage(false);
		}else
			super.cancel();
	}
}
