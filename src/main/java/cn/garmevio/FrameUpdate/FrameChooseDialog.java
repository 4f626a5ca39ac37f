/*
 * Dialog that hosts a FrameChooseFrame beneath a top bar, starting in download mode. Pressing the
 * right-hand manage button retitles the bar, hides that button and turns the frame to its manage
 * page. cancel() uses the button's GONE visibility to decide whether to step back to the download
 * page or really cancel. checkUpdate only reaches the frame when external storage is mounted, and
 * onOk notifies an optional listener before dismissing.
 */
package cn.garmevio.FrameUpdate;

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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class FrameChooseDialog extends Dialog
{
	private RelativeLayout mContainer;
	private FrameChooseFrame mContentView;
    private ImageButton mBackBtn;
    private ImageButton mMgrBtn;
	private TextView mTxTopBar;
	
	public FrameChooseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		initialize(context);
	}

	public FrameChooseDialog(Context context, int theme)
	{
		super(context, theme);
		initialize(context);
	}

	public FrameChooseDialog(Context context)
	{
		super(context);
		initialize(context);
	}
	
	/**
	 * This runs from each constructor after the superclass constructor and the field initializers,
	 * which is why mOnClickListener already exists when it is attached below.
	 */
	protected void initialize(Context context)
	{
		this.mContainer = new RelativeLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setContentView(this.mContainer, lp);
		
		
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout topBar = new RelativeLayout(context);
		this.mContainer.addView(topBar, lp);
		// The content view is placed with BELOW referencing this id 6, so changing it here breaks
		// that rule unless both are changed together.
		topBar.setId(6);
		BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		// Horizontal repeat tiles the middle image across the whole bar width.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		topBar.setBackgroundDrawable(bmpDraw);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.topMargin = Utils.getRealPixel(3);
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out,
                R.drawable.main_topbar_cancel_over);
		mBackBtn.setOnClickListener(this.mOnClickListener);
		topBar.addView(this.mBackBtn, lp);
		
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel(3);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin =Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal,
                R.drawable.materialmgr_mgr_press);
		topBar.addView(this.mMgrBtn, lp);
		this.mMgrBtn.setOnClickListener(this.mOnClickListener);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxTopBar = new TextView(context);
		mTxTopBar.setText("下载更多");
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(Color.WHITE);
		topBar.addView(mTxTopBar, lp);
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.BELOW, 6);
		mContentView = new FrameChooseFrame(this.getContext());
		// Gives the frame a reference back to this dialog.
		mContentView.mDialog = this;
		mContentView.setDownloadMode(true);
		mContentView.setCallBack(null);
		this.mContainer.addView(mContentView, lp);
	}
	
	public void checkUpdate(int[] type)
	{
		// Without mounted storage, only a message box appears; with it, the type array goes
		// straight to the frame.
		String sdcardState = Environment.getExternalStorageState();  
		if(!Environment.MEDIA_MOUNTED.equals(sdcardState))
		{
			Utils.msgBox(getContext(), "未检测到SD卡,无法下载边框");
		}
		else
		{
			this.mContentView.checkUpdate(type);
		}
	}
	
	private OnOkListener mOkListener;
	
	public void setOkListener(OnOkListener listener)
	{
		mOkListener = listener;
	}
	public void onOk()
	{
		// The listener is notified first, then the dialog dismisses itself even when no listener
		// was set.
		if(mOkListener != null)
		{
			mOkListener.onOk();
		}
		this.dismiss();
	}
	public interface OnOkListener
	{
		void onOk();
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == mBackBtn)
			{
				cancel();
			}
			else if(v == mMgrBtn)
			{
				mTxTopBar.setText("管理已下载");
				mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out,
						R.drawable.main_topbar_cancel_over);
				mMgrBtn.setVisibility(View.GONE);
				mContentView.setPage(true);
			}
		}
	};
	@Override
	public void cancel() {
		// The manage button is hidden only while the manage page is showing, so the first cancel
		// there resets the bar and page instead of closing the dialog.
		if(mMgrBtn.getVisibility() == View.GONE)
		{
			mTxTopBar.setText("下载更多");
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out,
					R.drawable.main_topbar_cancel_over);
			mMgrBtn.setVisibility(View.VISIBLE);
			mContentView.setPage(false);
		}
		else
		{
			super.cancel();
		}
	};

}
