/*
 * Shows a paged grid of milestone entries inside a MilestoneBox, with a two-button tab bar along
 * the bottom and a row of page dots above it. The one-argument constructor builds the view tree,
 * loads milestones from Configure, puts a "none" entry first and splits the list by type into the
 * two tab lists. A caller must then call one of the SetDataEx overloads to create the box before
 * switching tabs, updating data or setting the page, since those use m_box directly. Page changes
 * from the box callback or the page-change listener redraw the dots, and a tapped item goes to the
 * registered OnChooseListener.
 */
package cn.garmevio.PagePhotos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImageAndText;
import cn.garmevio.common.ShareData;

import java.util.ArrayList;

public class MilestonePage extends RelativeLayout 
{
	public interface OnChooseListener
	{
		void onChoose(MilestoneInfo info);
	}
	
	/**
	 * Only the one-argument constructor runs initalize; this constructor and the next leave the
	 * child views, milestone lists and box container unset.
	 */
	public MilestonePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MilestonePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MilestonePage(Context context) {
		super(context);
		initalize(context);
	}
	
	public void setChooseListener(OnChooseListener l) {
		mChooseListener = l;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		int bottomHight = Utils.getRealPixel(120);
		int itemHight = Utils.getRealPixel(mItemSize + mSpace + 18);
		// Example: with h = 1000, and if the two converted values come out as 120 and 118,
		// rowNumber = (920 - 120) / 118 = 6, so mViewHight = 708; integer division drops any
		// partial row.
		int rowNumber = ((int)(h*0.92) - bottomHight) / itemHight;
		mViewHight = itemHight * rowNumber;
	}
	
	private void initalize(Context context)
	{
		// The context is cast to Activity, so this view must be created with an Activity context.
		ShareData.InitData((Activity)getContext());
		// Screens taller than 2047 pixels get a larger starting grid height; onSizeChanged can
		// replace it later.
		if (Utils.getScreenH() > 2047) {
			mViewHight = ShareData.PxToDpi(640);
		} else {
			mViewHight = ShareData.PxToDpi(320);
		}
	
		this.setBackgroundDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill)));
		
		((BitmapDrawable)(getBackground())).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		RelativeLayout main = new RelativeLayout(context);
		addView(main,params);
		
		//图片layout
		m_boxFr = new FrameLayout(getContext());
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		m_boxFr.setLayoutParams(params1);
		main.addView(m_boxFr);
		
		//点布局
		m_pageNumCtrl = new LinearLayout(getContext());
		m_pageNumCtrl.setOrientation(LinearLayout.HORIZONTAL);
		// The dot strip sits centred near the bottom, above the tab bar.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,Utils.getRealPixel(30));
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params2.bottomMargin = ShareData.PxToDpi(95);
		m_pageNumCtrl.setLayoutParams(params2);
		main.addView(m_pageNumCtrl);
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel(85));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout cMainLayout = new RelativeLayout(context);
		main.addView(cMainLayout, relativeParams);
		cMainLayout.setId(ID_LAYOUT_C_BAR);
		
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout cBtnGroupLayout = new LinearLayout(context);
		cBtnGroupLayout.setOrientation(LinearLayout.HORIZONTAL);
		cBtnGroupLayout.setId(ID_LAYOUT_CHOOSE_BTN_GROUP);
		cMainLayout.addView(cBtnGroupLayout, relativeParams1);
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight = 1;
		// The first tab starts selected (chosen background, white text) and the second starts
		// unselected (grey text), matching setFristMilesView.
		mBtnFristhMiles = new ImageAndText(context, R.drawable.showview_setting_chossed_backg, Utils.getString(R.string.first), true);
		mBtnFristhMiles.setOnClickListener(mOnClickListener);
		mBtnFristhMiles.setTextColor(Color.WHITE);
		mBtnFristhMiles.setId(ID_BTN_FRISTh_MILESTONE);
		cBtnGroupLayout.addView(mBtnFristhMiles, linearParams);
		mBtnAllMiles = new ImageAndText(context, R.drawable.showview_setting_chossed_backg, Utils.getString(R.string.all_tags), true);
		mBtnAllMiles.setImageResource(R.drawable.showview_setting_unchossed_backg);
		mBtnAllMiles.setOnClickListener(mOnClickListener);
		mBtnAllMiles.setTextColor(0xffa5a5a5);
		mBtnAllMiles.setId(ID_BTN_ALL_MILESTONE);
		cBtnGroupLayout.addView(mBtnAllMiles, linearParams);
		
		mMilestones = Configure.getMilestoneInfos();
		ArrayList<MilestoneInfo> msArray = new ArrayList<MilestoneInfo>();
		// A placeholder for "no milestone" is given type 1 and index 0, so it always appears first
		// in the first-tab list.
		MilestoneInfo noneMsInfo = new MilestoneInfo();
		noneMsInfo.icon = R.drawable.photos_none_icon;
		noneMsInfo.name = Utils.getString(R.string.milestone_none);
		noneMsInfo.type = 1;
		msArray.add(noneMsInfo);
		for (int i = 0; i < mMilestones.length; i++) {
			msArray.add(mMilestones[i]);
		}
		
		// Replaces the loaded array with the copy that starts with the placeholder.
		mMilestones = msArray.toArray(new MilestoneInfo[msArray.size()]);
		
		// Must run after the array is rebuilt so the placeholder is sorted too; the lists are
		// appended to, not cleared, so a second call would duplicate entries.
		FindFristMiles();
		
		// Six reusable dot views; updateDots never shows more than six.
		mDots = new ImageView[6];
		mDots[0] = new ImageView(getContext());
		mDots[1] = new ImageView(getContext());
		mDots[2] = new ImageView(getContext());
		mDots[3] = new ImageView(getContext());
		mDots[4] = new ImageView(getContext());
		mDots[5] = new ImageView(getContext());
		
	}
	
	public void setPhotoInfo(PhotoInfo photoInfo) {
		mPhotoInfo = photoInfo;
		
		// An msId of -1 skips the milestone lookup.
		if (mPhotoInfo.msId != -1) {
			Configure.getMilestoneInfo(mPhotoInfo.msId);
		}
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches on the ids given to the two tab buttons in initalize.
			switch(v.getId()) {
			case ID_BTN_FRISTh_MILESTONE:
				setFristMilesView();
				break;
			case ID_BTN_ALL_MILESTONE:
				setAllMilesView();
				break;
			}
		}
	};
	
	private void setAllMilesView()
	{
		// Swaps the tab styling, shows the second list and returns to the first page; m_box must
		// already exist.
		mBtnFristhMiles.setImageResource(R.drawable.showview_setting_unchossed_backg);
		mBtnFristhMiles.setTextColor(0xffa5a5a5);
		mBtnAllMiles.setImageResource(R.drawable.showview_setting_chossed_backg);
		mBtnAllMiles.setTextColor(0xffffffff);
		
		// Shares the same list object rather than copying it.
		mShowMilestones = mAllMilestones;
		
		UpdateData(mShowMilestones);
		SetCurrtePage(0);
	}
	
	public void setFristMilesView()
	{
		// Mirror of setAllMilesView for the first tab; also requires m_box to exist.
		mBtnFristhMiles.setImageResource(R.drawable.showview_setting_chossed_backg);
		mBtnFristhMiles.setTextColor(0xffffffff);
		mBtnAllMiles.setImageResource(R.drawable.showview_setting_unchossed_backg);
		mBtnAllMiles.setTextColor(0xffa5a5a5);
		
		mShowMilestones = mFristMilestones;
		
		UpdateData(mShowMilestones);
		SetCurrtePage(0);
	}
	
	private void FindFristMiles()
	{
		// Entries of type 1 go to the first-tab list, every other type to the second-tab list, so
		// neither list holds the other's entries.
		for (int i = 0; i < mMilestones.length; i++) {
			if (mMilestones[i].type == 1) {
				mFristMilestones.add(mMilestones[i]);
			} else {
				mAllMilestones.add(mMilestones[i]);
			}
		}
	}
	
	/**
	 * Redraws the page dots; nothing is shown when there are zero or one pages.
	 */
	private void updateDots(int cur, int count)
	{
		int mPages = count;
		int current = cur;
		m_pageNumCtrl.removeAllViews();
		if (mPages > 1) {
			// Clamps an out-of-range page index: cur = 7, count = 3 gives current = 2, so three
			// dots are drawn with the third bright.
			if (current >= mPages) {
				current = mPages-1;
			}
			
			// Pages beyond six get no dot; with count = 8 and cur = 7, six grey dots are shown and
			// none is bright.
			for (int i = 0; i < 6; i++) {
				if(i >= mPages)
					continue;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params.rightMargin = Utils.getRealPixel(10);
				mDots[i].setLayoutParams(params);
				if (i != current) {
					mDots[i].setImageResource(R.drawable.pagepoint_gray);
				} else {
					mDots[i].setImageResource(R.drawable.pagepoint_bright);
				}
				m_pageNumCtrl.addView(mDots[i]);
			}
		}
	}
	
	/**
	 * Creates the box only on the first call; later calls ignore h and just replace the data.
	 */
	public void SetDataEx(ArrayList<?> arr,int h)
	{
		if(m_box == null)
		{
			m_boxFr.removeAllViews();
			m_box = null;

			// The box spans the screen width and the given height; the sizes below must be set
			// before InitData.
			m_box = new MilestoneBox(getContext(), ShareData.m_screenWidth, h, m_boxCallback);
			
			m_box.p_itemSize = ShareData.PxToDpi(92);
			m_box.p_imgLeftPadding = ShareData.PxToDpi(6);
			m_box.p_imgTopPadding = ShareData.PxToDpi(6);
			m_box.p_imgRightPadding = ShareData.PxToDpi(6);
			m_box.p_imgBottomPadding = ShareData.PxToDpi(6);
			m_box.p_hGap = ShareData.PxToDpi(20);
			m_box.p_vGap = ShareData.PxToDpi(25);
			m_box.InitData();

			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			m_box.setLayoutParams(fl);
			m_boxFr.addView(m_box);

			m_box.setOnPageChangeListener(m_pageChangeLst);
		}
		m_box.SetData(arr);
	}
	
	/**
	 * Like the other overload but uses the current mViewHight as height, chooses item size by
	 * screen height, and always loads the first-tab list.
	 */
	public void SetDataEx()
	{
		if(m_box == null)
		{
			m_boxFr.removeAllViews();
			m_box = null;

			m_box = new MilestoneBox(getContext(), ShareData.m_screenWidth, mViewHight, m_boxCallback);
			
			// Large screens get bigger items, padding and horizontal gap; the vertical gap is the
			// same either way.
			if(Utils.getScreenH() > 2047)
			{
				m_box.p_itemSize = ShareData.PxToDpi(180);
				m_box.p_imgLeftPadding = ShareData.PxToDpi(50);
				m_box.p_imgTopPadding = ShareData.PxToDpi(50);
				m_box.p_imgRightPadding =  ShareData.PxToDpi(50);
				m_box.p_imgBottomPadding =  ShareData.PxToDpi(50);
				m_box.p_hGap = ShareData.PxToDpi(50);
				m_box.p_vGap = ShareData.PxToDpi(25);
			}
			else
			{
				m_box.p_itemSize = ShareData.PxToDpi(92);
				m_box.p_imgLeftPadding = ShareData.PxToDpi(6);
				m_box.p_imgTopPadding = ShareData.PxToDpi(6);
				m_box.p_imgRightPadding = ShareData.PxToDpi(6);
				m_box.p_imgBottomPadding = ShareData.PxToDpi(6);
				m_box.p_hGap = ShareData.PxToDpi(20);
				m_box.p_vGap = ShareData.PxToDpi(25);
			}
			m_box.InitData();

			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			m_box.setLayoutParams(fl);
			m_boxFr.addView(m_box);

			m_box.setOnPageChangeListener(m_pageChangeLst);
		}
		// Runs on every call, so repeating the call reloads the first-tab list without rebuilding
		// the box.
		m_box.SetData(mFristMilestones);
	}
	
	public void UpdateData(ArrayList<?> arr)
	{
		// Needs m_box, created by SetDataEx.
		m_box.UpdateData(arr);
	}
	
	public void SetCurrtePage(int num)
	{
		// Needs m_box, created by SetDataEx.
		m_box.setCurrentItem(num);
	}
	
	public void UpdateUI()
	{
		// Safe to call before the box exists; it then does nothing.
		if(m_box != null)
		{
			m_box.UpdateUI();
		}
	}
	
	//监听图片是否被选中临听接口
	private MilestoneBox.ControlCallback m_boxCallback = new MilestoneBox.ControlCallback() 
	{	
		// Press and release events are ignored; only OnItemClick and UpdatePageNum act.
		@Override
		public void OnItemDown(MilestoneBox.Item v, Bitmap out, Bitmap over) 
		{
		
		}

		@Override
		public void OnItemUp(MilestoneBox.Item v, Bitmap out, Bitmap over) 
		{
		

		}
		
		@Override
		public void OnItemClick(MilestoneBox.Item v) {
			// Passes the tapped item's milestone to the listener; without a listener the tap has
			// no effect.
			MilestoneInfo info = v.m_info;
			
			if (mChooseListener != null) {
				mChooseListener.onChoose(info);
			}
		}

		@Override
		public void UpdatePageNum(int cur, int count) 
		{
			
			// Dot updates wait until the box exists.
			if(m_box != null)
			{
				updateDots(cur, count);
			}
			
		}
	};
	
	public MilestoneBox m_box;
	protected LinearLayout m_pageNumCtrl;
	protected FrameLayout m_boxFr;
	/**
	 * These two values feed only the row height in onSizeChanged, before pixel conversion.
	 */
	private int mItemSize = 90;
	private int mSpace = 10;
    /**
     * The height given to the box when SetDataEx() creates it; later changes do not resize an
     * existing box.
     */
    private int mViewHight;
	
	private PhotoInfo mPhotoInfo;
	private MilestoneInfo[] mMilestones;
	/**
	 * Filled once by FindFristMiles; mShowMilestones points at whichever of the two lists is on
	 * screen.
	 */
	private ArrayList<MilestoneInfo> mFristMilestones = new ArrayList<MilestoneInfo>();
	private ArrayList<MilestoneInfo> mAllMilestones = new ArrayList<MilestoneInfo>();
	private ArrayList<MilestoneInfo> mShowMilestones = new ArrayList<MilestoneInfo>();
	private ImageAndText mBtnFristhMiles;
	private ImageAndText mBtnAllMiles;
	private ImageView[] mDots;
	
	private OnChooseListener mChooseListener;
	
	/**
	 * View ids used by mOnClickListener to tell the two tab buttons apart.
	 */
	private static final int ID_BTN_FRISTh_MILESTONE = 13;
    private static final int ID_BTN_ALL_MILESTONE = 14;
    private static final int ID_LAYOUT_CHOOSE_BTN_GROUP = 15;
    private static final int ID_LAYOUT_C_BAR = 21;
	
	private ViewPager.OnPageChangeListener m_pageChangeLst = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrollStateChanged(int arg0) {
	
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) 
		{
			// Uses the adapter's page count so the dots match the newly selected page.
			if(m_box != null && m_box.getAdapter() != null)
			{
				updateDots(arg0, m_box.getAdapter().getCount());
			}
		}
	};
}
