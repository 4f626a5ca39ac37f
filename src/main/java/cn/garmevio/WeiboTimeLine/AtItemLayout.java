/*
 * Builds one row of a contact-picking list entirely in code. A full-width AtTagLayout header sits
 * in the same spot as a contact row, which has a tick area on the left and an avatar and nickname
 * on the right, and a divider runs along the bottom. initItem binds an AtItemInfo: an item with no
 * icon string shows only the header, and any other item shows the contact row. A click on either
 * half of a contact row goes to the hosting AtActivity's addToChoose. Only the single-context
 * constructor builds the views that initItem uses, and it needs an AtActivity as its context.
 */
package cn.garmevio.WeiboTimeLine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PickImages.AsynImageInfo;

/**
 * 联系人 Item View
 */
public class AtItemLayout extends RelativeLayout
{
	/**
	 * Set by initItem and read by the click listener, so the listener forwards whichever item was
	 * bound last.
	 */
	public AtItemInfo curItem;
	private FrameLayout leftLayout;						//布局左区域
	private RelativeLayout rightLayout;					//布局右区域
	private AtActivity curAct;
	
	public ImageView mImgChooseState;					//选择状态ICON
	public ImageView mImgUserProfileIcon;				//用户头像
	public TextView mTxtUserNickName;					//用户名称
	private AtTagLayout mAtTagLayout;
	
	/**
	 * These ids drive both the click switch and the RIGHT_OF and ALIGN_TOP rules below, so each
	 * must stay distinct within this row.
	 */
	private final static int ID_IMG_USER_PROFILE_ICON = 11;
	private final static int ID_LEFT_LAYOUT = 12;
	private final static int ID_RIGHT_LAYOUT = 13;
	private final static int ID_TXT_USER_NICK_NAME = 14;
	
	/**
	 * Both halves of the row share this listener, so a tap anywhere on a contact row toggles it;
	 * the null icon check ignores header items.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case ID_LEFT_LAYOUT:
					if(curItem.getStrOfUserIcon()!=null)
						curAct.addToChoose(curItem);
					break;
				case ID_RIGHT_LAYOUT:
					if(curItem.getStrOfUserIcon()!=null)
						curAct.addToChoose(curItem);
					break;
			}
		}
	};
	
	/*创建并初始化布局，context 须为 AtActivity*/
	public AtItemLayout(Context context) 
	{
		super(context);
		
		/*初始化Layout*/
		initLayout(context);
		
		// The cast throws ClassCastException when the context is not an AtActivity; curAct is only
		// read on click, after construction.
		this.curAct = (AtActivity)context;
	}
	
	/*使用外部传入的视图创建，不初始化布局*/
	public AtItemLayout(Context context, ImageView mImgChooseState, ImageView mImgUserProfileIcon,
			TextView mTxtUserNickName) 
	{
		// Only stores the given views; leftLayout, rightLayout, mAtTagLayout and curAct stay null,
		// so initItem and clicks need the other constructor.
		super(context);
		this.mImgChooseState = mImgChooseState;
		this.mImgUserProfileIcon = mImgUserProfileIcon;
		this.mTxtUserNickName = mTxtUserNickName;
	}
	
	/**
	 * 初始化本视图布局
	 */
	private void initLayout(Context context) 
	{
		
		/* 存放标签的布局*/
		LayoutParams relativeParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Starts hidden; initItem makes it visible only for items without an icon string.
		mAtTagLayout = new AtTagLayout(context);
		mAtTagLayout.setVisibility(GONE);
		addView(mAtTagLayout, relativeParams2);
	
		/* 创建用户介绍布局 */
		LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout mainLayout = new RelativeLayout(context);
		// mainLayout has no placement rules, so it shares the top-left corner with the tag layout;
		// initItem hides one side's content so the two never show together.
		addView(mainLayout, relativeParams);
		
		/*********************************创建布局左边部分(打勾部分)*********************************/
		
		/* 布局左边区域布局参数 */
		LayoutParams relativeParams3 = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		relativeParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		leftLayout = new FrameLayout(context);
		mainLayout.addView(leftLayout, relativeParams3);
		
		/* 添加布局左边区域的点击监听 */
		leftLayout.setId(ID_LEFT_LAYOUT);
		leftLayout.setOnClickListener(mOnClickListener);
		
		/* 选择状态图标布局参数 */
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.CENTER;
		
		/* 选择状态ICON */
		mImgChooseState = new ImageView(context);
		mImgChooseState.setScaleType(ScaleType.CENTER_INSIDE);
		// Default unchosen icon; initItem swaps it to match the bound item's isChoose state.
		mImgChooseState.setImageResource(R.drawable.atitemlayout_unchoose);
		leftLayout.addView(mImgChooseState, frameParams);
		/*********************************创建布局左边部分(打勾部分)*********************************/
		
		/*********************************创建布局右边部分(用户介绍部分)*********************************/
		
		/* 布局右边区域布局参数 */
		LayoutParams relativeParams4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams4.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams4.addRule(RelativeLayout.RIGHT_OF, ID_LEFT_LAYOUT);
		relativeParams4.setMargins(Utils.getRealPixel(8), Utils.getRealPixel(12), Utils.getRealPixel(8), Utils.getRealPixel(12));
		rightLayout = new RelativeLayout(context);
		mainLayout.addView(rightLayout, relativeParams4);
		
		/* 添加布局右边区域的点击监听 */
		rightLayout.setId(ID_RIGHT_LAYOUT);
		rightLayout.setOnClickListener(mOnClickListener);
		
		/* 用户头像布局参数 */
		LayoutParams relativeParams5 = new LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		relativeParams5.addRule(RelativeLayout.CENTER_VERTICAL);
		
		/* 用户头像 */
		mImgUserProfileIcon = new ImageView(context);
		rightLayout.addView(mImgUserProfileIcon, relativeParams5);
		// The nickname's ALIGN_TOP and RIGHT_OF rules resolve against this id.
		mImgUserProfileIcon.setId(ID_IMG_USER_PROFILE_ICON);
		
		/* 用户名称布局参数 */
		LayoutParams relativeParams7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams7.addRule(RelativeLayout.ALIGN_TOP, ID_IMG_USER_PROFILE_ICON);
		relativeParams7.addRule(RelativeLayout.RIGHT_OF, ID_IMG_USER_PROFILE_ICON);
		
		/* 用户名称布局 */
		mTxtUserNickName = new TextView(context);
		mTxtUserNickName.setTextColor(-9145226);
		mTxtUserNickName.setTextSize(16.0F);
		mTxtUserNickName.setId(ID_TXT_USER_NICK_NAME);
		mTxtUserNickName.setPadding(Utils.getRealPixel(20), Utils.getRealPixel(25), Utils.getRealPixel(16), Utils.getRealPixel(25));
		rightLayout.addView(mTxtUserNickName, relativeParams7);

		/*********************************创建布局右边部分(用户介绍部分)*********************************/
		
		/*下划线*/
		LayoutParams relativeParams8 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Added to the outer layout rather than mainLayout, so the divider stays at the bottom in
		// both header mode and contact mode; FIT_XY stretches it across the full width.
		relativeParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ImageView mImgSplitLine = new ImageView(context);
		relativeParams8.setMargins(0, 0, 0, 0);
		mImgSplitLine.setImageResource(R.drawable.atitemlayout_top_split_line);
		mImgSplitLine.setScaleType(ScaleType.FIT_XY);
		addView(mImgSplitLine, relativeParams8);
		
	}

	/**
	 * 初始化各个显示信息
	 * @param atItemInfo
	 */
	public void initItem(AtItemInfo atItemInfo)
	{
		curItem = atItemInfo;
		/*是否是Tag*/
		if(curItem.getStrOfUserIcon() == null)
		{
			leftLayout.setVisibility(GONE);
			rightLayout.setVisibility(GONE);
			mAtTagLayout.setVisibility(VISIBLE);
			mAtTagLayout.initItem(curItem.getStrOfUserNickName().toUpperCase());
		}
		else
		{
			mAtTagLayout.setVisibility(GONE);
			leftLayout.setVisibility(VISIBLE);
			rightLayout.setVisibility(VISIBLE);
			// 1.判断是否选中状态，选中状态列表项也为选中状态
			if(curItem.isChoose())
			{
				mImgChooseState.setImageResource(R.drawable.atitemlayout_chooseed);
			}
			else
			{
				mImgChooseState.setImageResource(R.drawable.atitemlayout_unchoose);
			}
			// 2.异步加载的缓存文件中去取已有的图片
			mImgUserProfileIcon.setImageBitmap(null);
			// 2.1有用户头像文件ID时才加载头像
			if(curItem.getStrOfFileId()!=null)
			{
				// 2.2从缓存中读取用户头像
				Bitmap bm = CacheAtUsers.getUserHeadIcon(curItem.getStrOfUserIcon());
				if(bm!=null)
				{
					mImgUserProfileIcon.setImageBitmap(bm);
				}
				else
				{
					mImgUserProfileIcon.setImageBitmap(null);
					// 2.3如没有引用异步加载类加载
					CacheAtUsers.getCurQueue().addItem(new AsynImageInfo(curItem.getStrOfFileId(), curItem.getStrOfUserIcon(), null, null));
					AtActivity.mAtAct.mAsynImageLoader.loadImage(14);
				}
			}
			
			mTxtUserNickName.setText(curItem.getStrOfUserNickName());
		}

		
	}
	
}
