/*
 * Builds a full-screen page with a top bar (back button, manage button and centered title) above a
 * content view passed in by the caller, and switches that content view between a browse mode and a
 * manage mode. The manage button's visibility is the page's only record of the mode: GONE means
 * manage mode. Clicking manage enters manage mode, and onBack leaves it. When the page is already
 * in browse mode, onBack instead notifies the cancel listener and reports the back press as
 * unhandled. checkUpdate forwards to the content view only when external storage is mounted.
 */
package cn.garmevio.ResV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class ResMgrPageV2 extends RelativeLayout implements IPage
{
	private RelativeLayout mContainer;
	private ImageButton mBackBtn;
	private ImageButton mMgrBtn;
	private TextView mTxTopBar;
	/**
	 * Supplied by the constructor and added in initialize, so it must be non-null; the ok
	 * listener, update checks and mode changes are all delegated to it.
	 */
	private ResMgrBaseViewV2 mContentView;
	
	public ResMgrPageV2(Context ctx, ResMgrBaseViewV2 contentView)
	{
		super(ctx);
		mContentView = contentView;
		initialize(ctx);
	}

	protected void initialize(Context context)
	{
		this.mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(mContainer, paramLayout);

		paramLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout topBar = new RelativeLayout(context);
		mContainer.addView(topBar, paramLayout);
		// The content view is placed below the view with id 6, so this id must stay equal to the
		// one used in the BELOW rule further down.
		topBar.setId(6);

		BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		// The bitmap repeats horizontally across the bar's full width instead of being stretched.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		topBar.setBackgroundDrawable(bmpDraw);

		paramLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramLayout.topMargin = Utils.getRealPixel(3);
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		// Both buttons share one listener, which tells them apart by identity.
		mBackBtn.setOnClickListener(mOnClickListener);
		topBar.addView(mBackBtn, paramLayout);

		paramLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLayout.topMargin = Utils.getRealPixel(3);
		paramLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramLayout.rightMargin = Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal, R.drawable.materialmgr_mgr_press);
		topBar.addView(mMgrBtn, paramLayout);
		mMgrBtn.setOnClickListener(mOnClickListener);

		paramLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxTopBar = new TextView(context);
		mTxTopBar.setText("下载更多");
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(0xFFFFFFFF);
		topBar.addView(mTxTopBar, paramLayout);

		paramLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The content view fills the rest of the page under the top bar.
		paramLayout.addRule(RelativeLayout.BELOW, 6);
		mContainer.addView(mContentView, paramLayout);
	}
	
	public void setOkListener(ResMgrBaseViewV2.OnOkListener l)
	{
		mContentView.setOnOkListener(l);
	}
	
	private OnCancelListener mOnCancelListener;
	
	public void setOnCancelListener(OnCancelListener l)
	{
		mOnCancelListener = l;
	}
	
	/**
	 * If storage is not mounted, only a message box is shown and the content view is not called.
	 */
	public void checkUpdate(int[] list)
	{
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			mContentView.checkUpdate(list);
		}
		else
		{
			Utils.msgBox(getContext(), "未检测到SD卡,无法下载");
		}
	}
	
	/**
	 * Changes only the content view; the title and the manage button's visibility, which onBack
	 * reads as the mode, stay as they are.
	 */
	public void setPage(boolean manage)
	{
		mContentView.setPage(manage);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBackBtn)
			{
				// Assumes the page was built with an Activity context; any other context makes
				// this cast throw ClassCastException.
				Activity act = (Activity) getContext();
				act.onBackPressed();
			}
			else if(v == mMgrBtn)
			{
				mTxTopBar.setText("管理已下载");
				mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
				// Hiding the button is what marks manage mode for onBack.
				mMgrBtn.setVisibility(GONE);
				mContentView.setPage(true);
			}
		}
	};

	public interface OnCancelListener
	{
		void onCancel();
	}

	@Override
	public boolean onBack()
	{
		boolean rst = false;
		// In manage mode, the back press restores the browse title, shows the manage button again,
		// returns the content view to browse mode and returns true.
		if(mMgrBtn.getVisibility() == GONE)
		{
			mTxTopBar.setText("下载更多");
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
			mMgrBtn.setVisibility(VISIBLE);
			mContentView.setPage(false);
			rst = true;
		}
		else 
		{ 
			// In browse mode, the result stays false, so the caller's back handling continues
			// after the listener runs.
			if(mOnCancelListener != null)mOnCancelListener.onCancel();
		}
		return rst;
	}
	
	/**
	 * The lifecycle and key hooks below do nothing and report the event as not handled.
	 */
	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onClose()
	{
		
	}

	@Override
	public void onRestore()
	{
		
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent keyEvent)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent keyEvent)
	{
		return false;
	}

}
