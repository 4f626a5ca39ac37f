/*
 * Builds a full-screen page with a tiled top bar (back button, manage button and centred title)
 * above a content view passed to one of the two constructors, and hands update checks, page
 * switching and the OK listener on to that content. The page has two modes. The manage button
 * enters manage mode by hiding itself, changing the title and calling setPage(true) on the
 * content. onBack reads the hidden button as the mode flag, switches back with setPage(false), and
 * outside manage mode calls the cancel listener instead.
 */
package cn.garmevio.PageMaterialMgr;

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
import cn.garmevio.TemplateUpdate.ResMgrBaseView4HaiBao;

public class ResMgrPage extends RelativeLayout implements IPage {

	private RelativeLayout mContainer;
	/**
	 * Only one of the two content fields is set, chosen by the constructor that ran; the other
	 * stays null.
	 */
	private ResMgrBaseView mContentView;
	private ResMgrBaseView4HaiBao mContentView2;
	/**
	 * Called from onBack only when the page is not in manage mode; may be null if never
	 * registered.
	 */
	private OnCancelListener mOnCancelListener;
	private ImageButton mBackBtn;
	/**
	 * Its visibility is the mode flag: GONE means manage mode, VISIBLE means update mode.
	 */
	private ImageButton mMgrBtn;
	private TextView mTxTopBar;
	
	public ResMgrPage(Context context,ResMgrBaseView content) {
		super(context);
		mContentView = content;
		initialize(context);
	}
	
	public ResMgrPage(Context context,ResMgrBaseView4HaiBao content) {
		super(context);
		mContentView2 = content;
		initialize2(context);
	}

	/**
	 * mOnClickListener is already assigned when this runs, because field initializers execute
	 * before the constructor body that calls initialize.
	 */
	protected void initialize(Context context){
		mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		addView(mContainer, lp);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout bar = new RelativeLayout(context);
		mContainer.addView(bar, lp2);
		// Id 6 is what lp3 below refers to with BELOW, which puts the content under the bar; both
		// places must use the same value.
		bar.setId(6);
		BitmapDrawable draw2 = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		// Only the X axis is set to repeat, so the bitmap is tiled across the bar's full width.
		draw2.setTileModeX(Shader.TileMode.REPEAT);
		bar.setBackgroundDrawable(draw2);
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.topMargin = Utils.getRealPixel(3);
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mBackBtn.setOnClickListener(mOnClickListener);
		bar.addView(mBackBtn, lp8);
		
		
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp9.topMargin = Utils.getRealPixel(3);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9.rightMargin = Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal, R.drawable.materialmgr_mgr_press);
		bar.addView(mMgrBtn, lp9);
		mMgrBtn.setOnClickListener(mOnClickListener);
		
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mTxTopBar = new TextView(context);
		mTxTopBar.setText("下载更多");
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(Color.WHITE);
		bar.addView(mTxTopBar, lp1);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		lp3.addRule(RelativeLayout.BELOW,6);
		mContainer.addView(mContentView, lp3);
		
		
	}
	
	/**
	 * Same layout as initialize, except the content view added is mContentView2; mContentView
	 * stays null, so the manage button's click branch never runs for pages built this way.
	 */
	protected void initialize2(Context context){
		mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		addView(mContainer, lp);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout bar = new RelativeLayout(context);
		mContainer.addView(bar, lp2);
		bar.setId(6);
		BitmapDrawable draw2 = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.main_topbar_middle));
		draw2.setTileModeX(Shader.TileMode.REPEAT);
		bar.setBackgroundDrawable(draw2);
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.topMargin = Utils.getRealPixel(3);
		mBackBtn = new ImageButton(context);
		mBackBtn.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mBackBtn.setOnClickListener(mOnClickListener);
		bar.addView(mBackBtn, lp8);
		
		
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp9.topMargin = Utils.getRealPixel(3);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9.rightMargin = Utils.getRealPixel(10);
		mMgrBtn = new ImageButton(context);
		mMgrBtn.setButtonImage(R.drawable.materialmgr_mgr_normal, R.drawable.materialmgr_mgr_press);
		bar.addView(mMgrBtn, lp9);
		mMgrBtn.setOnClickListener(mOnClickListener);
		
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mTxTopBar = new TextView(context);
		mTxTopBar.setText("下载更多");
		mTxTopBar.setTextSize(22);
		mTxTopBar.setTextColor(Color.WHITE);
		bar.addView(mTxTopBar, lp1);
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		lp3.addRule(RelativeLayout.BELOW,6);
		mContainer.addView(mContentView2, lp3);
		
		
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == mBackBtn){
				// The cast requires the page to have been created with an Activity as its context.
				Activity act = (Activity)getContext();
				act.onBackPressed();
			}else if(v == mMgrBtn && mContentView != null){
				mTxTopBar.setText("管理已下载");
				mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
				// Hiding the manage button is what onBack later checks to know manage mode is
				// active.
				mMgrBtn.setVisibility(View.GONE);
				//设置当前为管理页
				mContentView.setPage(true);
			}
		}
	};
	
	public void setOkListener(ResMgrBaseView.OnOkListener l){
		mContentView.setOnOkListener(l);
	}
	
	public void setOnCancelListener(OnCancelListener l){
		mOnCancelListener = l;
	}
	
	public interface OnCancelListener{
		public void onCancel();
	}
	/**
	 * 查看更新
	 * @param filter
	 */
	public void checkUpdate(int[] filter){
		// Downloads need mounted external storage; any other state only shows a message box and
		// the content's check is skipped.
		String sdState = Environment.getExternalStorageState();
		if(!Environment.MEDIA_MOUNTED.equals(sdState)){
			Utils.msgBox(getContext(), "未检测到SD卡,无法下载");
		}else{
			mContentView.checkUpdate(filter);
		}
	}
	
	public void setPage(boolean isUpdate){
		mContentView.setPage(isUpdate);
	}
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		boolean flag = false;
		// In manage mode the title and manage button are restored, the content is told to show the
		// update page, and true reports the back press as handled.
		if(mMgrBtn.getVisibility() == View.GONE){
			mTxTopBar.setText("下载更多");
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
			mMgrBtn.setVisibility(View.VISIBLE);
			//设置当前为更新页
			mContentView.setPage(false);
			flag = true;
		}
		else if(mOnCancelListener != null){
			mOnCancelListener.onCancel();
		}
		return flag;
	}

	/**
	 * These remaining callbacks keep no state: each boolean one returns false and the void ones
	 * are empty.
	 */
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
	public void onRestore() {
		
	}

	@Override
	public void onClose() {
		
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
