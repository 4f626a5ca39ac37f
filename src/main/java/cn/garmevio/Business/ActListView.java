/*
 * Builds a screen with a top bar (background image, back button and centred title) above a
 * scrolling vertical list of activity rows. setActList adds one row per ActInfo, and each row
 * shows a thumbnail decoded from a file path, a name and a description. Tapping a row passes that
 * row's ActInfo to the ActPage two levels up, through onEnterAct. The back button calls
 * BabyCamera.main.onBackPressed. Each construction also records one usage count through TongJi.
 */
package cn.garmevio.Business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;

public class ActListView extends RelativeLayout
{
	/**
	 * One list row: a 120x120 thumbnail on the left, the name to its right aligned with the
	 * thumbnail's top, the description under the name, and a split-line image pinned to the
	 * bottom.
	 */
	private class ActListItem extends RelativeLayout
	{
		private ImageView mThumb;
		private TextView mName;
		private TextView mDescrible;
		private ActInfo mActInfo;
		
		public ActListItem(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}

		public ActListItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}

		public ActListItem(Context context)
		{
			super(context);
			initialize(context);
		}
		
		private void initialize(Context context)
		{
			LayoutParams vlp;
			
			// 缩略图
			vlp = new LayoutParams(Utils.getRealPixel(120), Utils.getRealPixel(120));			
			vlp.addRule(RelativeLayout.CENTER_VERTICAL);
			vlp.leftMargin = Utils.getRealPixel(20);
			mThumb = new ImageView(context);
			addView(mThumb, vlp);
			// Id 1 is the anchor for the RIGHT_OF and ALIGN_TOP rules of the name and description,
			// so changing it detaches them.
			mThumb.setId(1);
			
			// 主题
			vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			vlp.addRule(RelativeLayout.RIGHT_OF,1);
			vlp.addRule(RelativeLayout.ALIGN_TOP,1);
			vlp.leftMargin = Utils.getRealPixel(20);
			mName = new TextView(context);
			mName.setTextColor(0xFF000000);
			mName.setTextSize(20);

			addView(mName, vlp);
			// Id 2 is the anchor for the description's BELOW rule.
			mName.setId(2);
			
			// 简介
			vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			vlp.addRule(RelativeLayout.RIGHT_OF,1);
			vlp.addRule(RelativeLayout.BELOW,2);
			vlp.leftMargin = Utils.getRealPixel(10);
			mDescrible = new TextView(context);
			addView(mDescrible, vlp);
			
			// 分割线
			vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			vlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ImageView vSplit = new ImageView(context);
			vSplit.setScaleType(ImageView.ScaleType.FIT_XY);
			vSplit.setImageResource(R.drawable.appmarket_item_split_line);
			addView(vSplit, vlp);
		}
		
		/**
		 * Each field is applied only when it is non-null, so a null leaves that view empty on a
		 * new row. The thumbnail path is decoded on the calling thread, and if decodeFile cannot
		 * read it, it returns null and the image is cleared.
		 */
		public void setActInfo(ActInfo actInfo)
		{
			mActInfo = actInfo;
			if (actInfo.thumb != null)
			{
				Bitmap bmp = BitmapFactory.decodeFile(actInfo.thumb);
				mThumb.setImageBitmap(bmp);
			}
			if (actInfo.name != null)
			{
				mName.setText(actInfo.name);
			}
			if (actInfo.describle != null)
			{
				mDescrible.setText(actInfo.describle);
			}
		}
		public ActInfo getActInfo()
		{
			return this.mActInfo;
		}
	}
	
	private LinearLayout mContainer;
	/**
	 * The cast assumes every clicked view is an ActListItem. It also assumes this view sits inside
	 * ActPage's inner container, which is where ActPage.setPage adds it, so the parent of that
	 * parent is the ActPage.
	 */
	private OnClickListener mOnItemClickListener= new OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			ActListItem item = (ActListItem)v;
			ActPage act = (ActPage)ActListView.this.getParent().getParent();
			act.onEnterAct(item.getActInfo());
		}
	};
	
	// 头
	private ImageButton mBtnCancel;
	private TextView mTitle;
	/**
	 * Only the cancel button is registered with this listener, so any other view is ignored.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mBtnCancel)
			{
				BabyCamera.main.onBackPressed();
			}
		}
	};
	
	public ActListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	public ActListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	public ActListView(Context context) {
		super(context);
		initialize(context);
	}
	private void initialize(Context context)
	{
		LayoutParams vlp;
			
		// 头
		vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ImageView vTopbar = new ImageView(context);
		vTopbar.setImageResource(R.drawable.main_topbar_middle);
		vTopbar.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(vTopbar, vlp);
		
		//背景色
		setBackgroundColor(0xffe4e4e2); // rgb清淡
		
		//退出
		vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vlp.leftMargin = Utils.getRealPixel(24);
		mBtnCancel = new ImageButton(context);
		mBtnCancel.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mBtnCancel.setOnClickListener(mOnClickListener);
		addView(mBtnCancel, vlp);
		// Id 3 lets the scroll area start below the cancel button's height.
		mBtnCancel.setId(3);
		
		//标题
		vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		vlp.leftMargin = Utils.getRealPixel(25);
		vlp.topMargin = Utils.getRealPixel(13);
		mTitle=new TextView(context);
		mTitle.setTextSize(22);
		mTitle.setTextColor(0xff676767);
		mTitle.setText("活动列表");
		addView(mTitle, vlp);
		
		//列表区
		vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view fills the remaining space and holds one vertical LinearLayout, so rows
		// scroll as a single column.
		vlp.addRule(RelativeLayout.BELOW, 3);
		ScrollView vScrollView = new ScrollView(getContext());
		addView(vScrollView, vlp);
		vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mContainer = new LinearLayout(getContext());
		mContainer.setOrientation(LinearLayout.VERTICAL);
		vScrollView.addView(mContainer, vlp);
		
		// ActPage creates a new ActListView on every switch to the list page, so each visit adds
		// one count.
		TongJi.add_using_count("商业活动列表");
	}
	
	/**
	 * Appends rows without clearing mContainer, so a second call adds a second set. Each row is
	 * 160 scaled pixels tall. Even indexes (0, 2, …) get 0xffe8e8ef and odd indexes get
	 * 0xffe4e4e2, which is the screen background colour. For three items the rows are light,
	 * background, light.
	 */
	public void setActList(ArrayList<ActInfo> actInfos)
	{
		int count = actInfos.size();
		for (int i = 0; i < count; i++)
		{
			ActInfo actInfo = actInfos.get(i);
			LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(160));
			ActListItem item = new ActListItem(getContext());
			if (i%2 == 0)
			{
				item.setBackgroundColor(0xffe8e8ef);
			}
			else
			{
				item.setBackgroundColor(0xffe4e4e2);
			}
			item.setOnClickListener(mOnItemClickListener);
			mContainer.addView(item, vlp);
			
			// The data is applied after the row is added, and the click handler later reads it
			// back through getActInfo.
			item.setActInfo(actInfo);
		}
	}
}
