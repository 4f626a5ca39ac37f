/*
 * Builds a full-screen dialog with a caption bar (close button, manage button, centred title)
 * above a BackgroundChooseFrame opened in download mode. Pressing the manage button switches the
 * frame to its manage page and hides that button, and the hidden button is the only record of
 * which page is showing. cancel is reached from the close button and from Dialog's own back
 * handling. It first returns from the manage page and closes the dialog only when already on the
 * download page. The frame gets a reference to this dialog, and onOk informs the registered
 * listener before dismissing.
 */
package cn.garmevio.BackgroundUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class BackgroundChooseDialog extends Dialog
{
	private RelativeLayout mContainer;
	private BackgroundChooseFrame mContentView;
	private ImageButton mBackBtn;
	private TextView mTxTopBar;
	private ImageButton mMgrBtn;
	
	private OnOkListener mOkListener;
	
	public BackgroundChooseDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		initialize(context);
	}
	public BackgroundChooseDialog(Context context, int theme)
	{
		super(context, theme);
		initialize(context);
	}

	public BackgroundChooseDialog(Context context)
	{
		super(context);
		initialize(context);
	}

	protected void initialize(Context context)
	{
		mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		this.setContentView(mContainer, lpc);


		//bar
		lpc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout captionBar = new RelativeLayout(context);
		mContainer.addView(captionBar, lpc);
		// The content view's BELOW rule refers to this id 6, so change both together.
		captionBar.setId(6);

		BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		// Repeating the bitmap horizontally lets a narrow bar image span the full width.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		captionBar.setBackgroundDrawable(bmpDraw);

		//关闭按钮
		lpc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpc.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpc.topMargin = Utils.getRealPixel(3);
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10),0,0,0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out,R.drawable.main_topbar_cancel_over);
		mBackBtn.setOnClickListener(mOnClickListener);
		captionBar.addView(mBackBtn, lpc);

		//管理按钮
		lpc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpc.topMargin = Utils.getRealPixel(3);
		lpc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpc.rightMargin = Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal,R.drawable.materialmgr_mgr_press);
		captionBar.addView(mMgrBtn, lpc);
		mMgrBtn.setOnClickListener(mOnClickListener);

		//title
		lpc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpc.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxTopBar = new TextView(context);
		mTxTopBar.setText(R.string.download_more);
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(Color.WHITE);
		captionBar.addView(mTxTopBar, lpc);

		//content
		lpc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lpc.addRule(RelativeLayout.BELOW, 6);
		mContentView = new BackgroundChooseFrame(this.getContext());
		// Back-reference from the frame to the dialog that hosts it.
		mContentView.mDialog = this;
		mContentView.setDownloadMode(true);
		mContentView.setCallBack(null);
		mContainer.addView(mContentView, lpc);
	}
	
	public void checkUpdate()
	{
		String state = Environment.getExternalStorageState();
		// Without mounted external storage, a message box is shown and the frame is never asked to
		// check for updates.
		if(!Environment.MEDIA_MOUNTED.equals(state))
		{
			Utils.msgBox(BackgroundChooseDialog.this.getContext(), Utils.getString(R.string.download_background_noSD));
			return;
		}
		
		mContentView.checkUpdate();
	}
	
	public void setOkListener(OnOkListener l)
	{
		mOkListener = l;
	}
	public void onOk()
	{
		// The listener runs before dismiss, while the dialog is still showing; with no listener
		// the dialog simply closes.
		if(mOkListener != null) mOkListener.onOk();
		this.dismiss();
	}
	private	View.OnClickListener	mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v ==  mBackBtn)
			{
				// Goes through the overridden cancel, so from the manage page this steps back
				// instead of closing.
				cancel();
			}
			else if(v == mMgrBtn)
			{
				mTxTopBar.setText(R.string.manage);
				mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out,R.drawable.main_topbar_cancel_over);
				mMgrBtn.setVisibility(View.GONE);
				// true selects the frame's manage page; cancel passes false to return from it.
				mContentView.setPage(true);
			}
		}
	};
	public interface OnOkListener
	{
		public void onOk();
	}
	@Override
	public void cancel() {
		// A GONE manage button means the manage page is showing.
		if(mMgrBtn.getVisibility() == View.GONE)
		{
			mTxTopBar.setText(R.string.download_more);
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out,R.drawable.main_topbar_cancel_over);
			mMgrBtn.setVisibility(View.VISIBLE);
			mContentView.setPage(false);
		}
		else {
			// cancel reaches Dialog.cancel only from the download page; that call closes the
			// dialog and notifies any cancel listener.
			super.cancel();
		}
	}
}
