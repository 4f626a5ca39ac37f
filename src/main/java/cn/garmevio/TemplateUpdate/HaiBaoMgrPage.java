/*
 * Builds a full-screen page with a tiled top bar (back button, centered title, manage button)
 * above a supplied ResMgrBaseView4HaiBao, and switches that view between a download list and a
 * manage mode. Tapping the manage button hides it, retitles the bar and calls setPage(true).
 * onBack reverses exactly that while the manage button is hidden, so the button's visibility is
 * the only record of which mode is shown. The confirm listener is forwarded to the content view,
 * the cancel listener is kept here, and checkUpdate runs the content view's update check only when
 * external storage is mounted.
 */
package cn.garmevio.TemplateUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class HaiBaoMgrPage extends RelativeLayout implements IPage
{
	public interface OnCancelListener
	{
		void onCancel();
	}

	private RelativeLayout mContainer;
	private TextView mTxTopBar;
	private ImageButton mBackBtn;
	private ImageButton mMgrBtn;

	/**
	 * Supplied by the caller and placed below the bar; every mode switch, confirm listener and
	 * update check is delegated to it.
	 */
	private ResMgrBaseView4HaiBao mContentView;
	/**
	 * Notified from onBack only when the page is already in download mode; may stay null, in which
	 * case nothing is notified.
	 */
	private OnCancelListener mOnCancelListener;

	public HaiBaoMgrPage(Context context,  ResMgrBaseView4HaiBao contentView)
	{
		super(context);
		mContentView = contentView;
		initialize(context);
	}

	/**
	 * Called once from the constructor after mContentView is set, because the content view is
	 * added at the end of this method.
	 */
	protected void initialize(Context context)
	{
		mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(mContainer, params2);

		// caption
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout caption = new RelativeLayout(context);
		mContainer.addView(caption, params3);
		// The id 6 is what the content's BELOW rule at the end refers to; changing one without the
		// other puts the content under the bar.
		caption.setId(6);
		BitmapDrawable draw = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		// Repeats the bar image horizontally so a narrow slice fills any width.
		draw.setTileModeX(Shader.TileMode.REPEAT);
		caption.setBackgroundDrawable(draw);
		// left button
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cancelParams.topMargin = Utils.getRealPixel(3);
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mBackBtn.setOnClickListener(mOnClickListener);
		caption.addView(mBackBtn, cancelParams);

		// right button
		RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		okParams.topMargin = Utils.getRealPixel(3);
		okParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		okParams.rightMargin = Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal, R.drawable.materialmgr_mgr_press);
		caption.addView(mMgrBtn, okParams);
		mMgrBtn.setOnClickListener(mOnClickListener);

		// title
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxTopBar = new TextView(context);
		mTxTopBar.setText(R.string.download_more);
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(Color.WHITE);
		caption.addView(mTxTopBar, titleParams);

		// content
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Places the content beneath the caption through its id 6, so the bar never overlaps the
		// list.
		params4.addRule(RelativeLayout.BELOW, 6);
		mContainer.addView(mContentView, params4);
	}

	public void setOkListener(ResMgrBaseView4HaiBao.OnOkListener onOkListener)
	{
		mContentView.setOnOkListener(onOkListener);
	}

	public void setOnCancelListener(OnCancelListener onCancelListener)
	{
		mOnCancelListener = onCancelListener;
	}

	/**
	 * Shows a message and skips the check when the external storage state is anything other than
	 * mounted.
	 */
	public void checkUpdate(int[] packIds)
	{
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state))
		{
			Utils.msgBox(getContext(), Utils.getString(R.string.download_background_noSD));
			return;
		}
		mContentView.checkUpdate(packIds);
	}

	private OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if(view == mBackBtn)
			{
				// The cast requires the page to be created with an Activity context.
				Activity act = (Activity) getContext();
				act.onBackPressed();
			}
			else if(view == mMgrBtn)
			{
				// Enters manage mode; hiding mMgrBtn is also the flag onBack checks to return to
				// download mode.
				mTxTopBar.setText(R.string.manage);
				mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
				mMgrBtn.setVisibility(View.GONE);
				
				mContentView.setPage(true);
			}
		}
	};

	public void setPage(boolean pageType)
	{
		mContentView.setPage(pageType);
	}

	/**
	 * The IPage lifecycle and key hooks in this class do nothing, and those returning a value
	 * return false, leaving every event to the caller.
	 */
	@Override
	public void onClose()
	{

	}

	@Override
	public void onRestore()
	{

	}

	@Override
	public boolean onBack()
	{
		// Returns true only when it consumed the back press by leaving manage mode; otherwise the
		// cancel listener, if set, is told and false is returned.
		boolean ret = false;
		if (mMgrBtn.getVisibility() == View.GONE)
		{
			mTxTopBar.setText(R.string.download_more);
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
			mMgrBtn.setVisibility(View.VISIBLE);
			mContentView.setPage(false);
			ret = true;
		}else if (mOnCancelListener != null)
			mOnCancelListener.onCancel();
		return ret;
	}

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
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

}
