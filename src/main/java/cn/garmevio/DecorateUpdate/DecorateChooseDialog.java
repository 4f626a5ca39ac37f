/*
 * Full-screen dialog with a top bar over a DecorateChooseFrame that starts in download mode. The
 * bar's right button switches the frame to its manage page and hides itself. That hidden button is
 * the only record of the mode, so cancel(), reached from the left button or the back key, first
 * returns to the download page and closes the dialog only on a later call. checkUpdate forwards to
 * the frame only when external storage is mounted, and onOk notifies an optional listener before
 * dismissing.
 */
package cn.garmevio.DecorateUpdate;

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

public class DecorateChooseDialog extends Dialog
{
	private RelativeLayout mContainer;
	private DecorateChooseFrame mContentView;
    private ImageButton mBackBtn;
    private ImageButton mMgrBtn;
	private TextView mTxTopBar;
	
	public DecorateChooseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		initialize(context);
	}

	public DecorateChooseDialog(Context context, int theme)
	{
		super(context, theme);
		initialize(context);
	}

	public DecorateChooseDialog(Context context)
	{
		super(context);
		initialize(context);
	}
	
	/**
	 * Every constructor calls this after super() returns, when field initializers have already
	 * run, so mOnClickListener is non-null by the time the buttons receive it.
	 */
	protected void initialize(Context context)
	{
		this.mContainer = new RelativeLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setContentView(this.mContainer, lp);
		
		
		
		lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout topBar = new RelativeLayout(context);
		this.mContainer.addView(topBar, lp);
		// The content view's BELOW rule refers to this id 6, so both must change together.
		topBar.setId(6);
		BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		// The bar image is tiled horizontally so it fills the full width without being stretched.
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
		mContentView = new DecorateChooseFrame(this.getContext());
		// Back-reference through which the frame can reach this dialog.
		mContentView.mDialog = this;
		mContentView.setDownloadMode(true);
		mContentView.setCallBack(null);
		this.mContainer.addView(mContentView, lp);
	}
	
	public void checkUpdate(int[] type)
	{
		// If storage is not mounted, a message box is shown and the frame is never asked to check;
		// otherwise type is passed on unchanged.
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
		// The listener runs before dismiss, while the dialog is still on screen; with no listener
		// set, the dialog is only dismissed.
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
		// A GONE manage button means the manage page is showing, so this branch restores the
		// title, the manage button and the download page and keeps the dialog open.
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
