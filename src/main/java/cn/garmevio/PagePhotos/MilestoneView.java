/*
 * Shows a full-screen milestone picker over a dimmed backdrop, with a top bar, a close button, two
 * tabs and a paged grid of icon cells sized from a background bitmap. The constructors build the
 * whole tree once through initialize, which also loads the milestone list and shows the first tab.
 * A tab switch points mShowMilestones at one of two prebuilt arrays and then refreshes the cells
 * and page dots from mCurrentPage. Horizontal swipes on the grid change pages with a slide
 * animation. A tap on a cell sends its tagged MilestoneInfo to the OnChooseListener, but only
 * after setPhotoInfo has been called.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImageAndText;

import java.util.ArrayList;

public class MilestoneView extends RelativeLayout {

	/**
	 * Decoded once in initialize; its width sets the panel width and the column count, and its
	 * height sets the height of the choose area.
	 */
	public Bitmap hmap;
	private static final int ID_LAYOUT_TOPBAR = 11;
	private static final int ID_BTN_RETURN = 12;
	
	private static final int ID_BTN_FRISTh_MILESTONE = 13;
	
	private static final int ID_BTN_ALL_MILESTONE = 14;
	
	private static final int ID_LAYOUT_CHOOSE_BTN_GROUP = 15;
	
	private static final int ID_LAYOUT_C_BAR = 21;
	
	/**
	 * Receives the MilestoneInfo tagged on the tapped cell, which may be the leading "none" entry
	 * built in initialize.
	 */
	public interface OnChooseListener {
		public void onChoose(MilestoneInfo milestone);
	}
	
	public MilestoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor builds the full view tree at once, so the view is usable without
		// inflating any layout.
		initialize();
	}

	public MilestoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public MilestoneView(Context context) {
		super(context);
		initialize();
	}
	
	/**
	 * Must be set before taps take effect, because the tap handler only reports a choice when this
	 * is non-null.
	 */
	private PhotoInfo mPhotoInfo;
	
	/**
	 * Points at mFristMilestones or mAllMilestones, not at a copy; updateIcon and updateDots page
	 * through whichever one is current.
	 */
	private MilestoneInfo[] mShowMilestones;
	
	private MilestoneInfo[] mMilestones;
	private MilestoneInfo[] mFristMilestones;
	
	private MilestoneInfo[] mAllMilestones;
	
	/**
	 * Holds one ImageView per grid cell, row * col in all, built once and reused for every page
	 * and tab.
	 */
	private ArrayList<ImageView> mIcons = new ArrayList<ImageView>();
	private ArrayList<ImageView> mDots = new ArrayList<ImageView>();
	private LinearLayout mIconGroup;
	private RelativeLayout mChooseContainer;
	private RelativeLayout mMilestone_iconlay;
	private ImageView mSlideView;
	
	private OnChooseListener mChooseListener;
	
	private ImageButton mBtnReturn;
	private ImageAndText mBtnFristhMiles;
	
	private ImageAndText mBtnAllMiles;
	
	private LinearLayout mDotsHolder;
	
	
	/**
	 * Zero-based page index into mShowMilestones; each page covers mIcons.size() entries, and
	 * switching tabs resets it to 0.
	 */
	private int mCurrentPage;
	
	/**
	 * Gesture state for the grid: mOx is the x at ACTION_DOWN, and mDown stays true only while the
	 * touch can still count as a tap or a first swipe.
	 */
	private int mOx;
	private boolean mDown;
	/**
	 * The cell last touched, set by mOnIconTouchListener and cleared at the end of each gesture.
	 */
	private View mClickedIcon;
	
	private void initialize() {
		this.hmap = BitmapFactory.decodeResource(getResources(), R.drawable.showview_setting_main_bck2);
		
	    // The column count comes from the bitmap width less a margin. For example, if the bitmap
	    // is 640 wide and getRealPixel(30) and getRealPixel(100) return 30 and 100, col = 610 /
	    // 100 = 6, so the grid has 18 cells.
	    int screenW = this.hmap.getWidth()-Utils.getRealPixel(30);
	    int mViewWidth = this.hmap.getWidth();
	    final int iconSize = Utils.getRealPixel(100);
	    final int row = 3;
	    final int col = screenW/iconSize;
		Context context = getContext();
		setBackgroundColor(0xcc000000);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
		RelativeLayout main = new RelativeLayout(context);
		addView(main, params);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mViewWidth, LayoutParams.WRAP_CONTENT);	
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout mainlay = new RelativeLayout(getContext());
		// The close button is placed against this id with ALIGN_RIGHT and ALIGN_TOP; sibling rules
		// resolve inside main, so the icon ids of 101 deeper in the tree do not clash.
		mainlay.setId(101);
		main.addView(mainlay, params1);
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// top bar
		FrameLayout topBarlayout = new FrameLayout(context);
		mainlay.addView(topBarlayout, relativeParams);
		topBarlayout.setId(ID_LAYOUT_TOPBAR);
		
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	 
		frameParams.gravity = Gravity.LEFT;
		ImageView mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setBackgroundResource(R.drawable.showview_setting_main_topbackg);
		topBarlayout.addView(mImgTitleBarBg, frameParams);
		
        FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	 
        frameParams1.gravity = Gravity.CENTER;
        TextView milest_btn = new TextView(getContext());
        milest_btn.setText("里程碑");
        milest_btn.setTextSize(18);
        milest_btn.setTextColor(0xffffffff);
        topBarlayout.addView(milest_btn, frameParams1);
     
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	 
        params2.addRule(RelativeLayout.ALIGN_RIGHT,101);
        params2.addRule(RelativeLayout.ALIGN_TOP, 101);
        // The negative margins push the close button past the panel's top-right corner so that it
        // overhangs it.
        params2.rightMargin = Utils.getRealPixel(-15);
        params2.topMargin = Utils.getRealPixel(-15);
	
		mBtnReturn = new ImageButton(context, R.drawable.showview_setting_closebtn_out, R.drawable.showview_setting_closebtn_over);
		main.addView(mBtnReturn, params2);
		mBtnReturn.setOnClickListener(mOnClickListener);
		mBtnReturn.setId(ID_BTN_RETURN);
		
		
		//背景
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		relativeParams1.addRule(RelativeLayout.BELOW, ID_LAYOUT_TOPBAR);
		relativeParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams1.topMargin = Utils.getRealPixel(-5);		
		ImageView bck = new ImageView(getContext());
		bck.setImageResource(R.drawable.showview_setting_main_bck2);
		// The background image and cMainLayout share the same BELOW rule and margin, so the tab
		// bar is drawn over the top of this image.
		mainlay.addView(bck,relativeParams1);
		//选择内容
		RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(mViewWidth, LayoutParams.WRAP_CONTENT);		
		relativeParams2.addRule(RelativeLayout.BELOW, ID_LAYOUT_TOPBAR);
	    relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeParams2.topMargin = Utils.getRealPixel(-5);		
		RelativeLayout cMainLayout = new RelativeLayout(context);
		mainlay.addView(cMainLayout, relativeParams2);
		cMainLayout.setId(ID_LAYOUT_C_BAR);
		
		//里程碑按钮
		RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout cBtnGroupLayout = new LinearLayout(context);
		cBtnGroupLayout.setOrientation(LinearLayout.HORIZONTAL);
		cBtnGroupLayout.setId(ID_LAYOUT_CHOOSE_BTN_GROUP);
		cMainLayout.setGravity(Gravity.BOTTOM);
		cMainLayout.addView(cBtnGroupLayout, relativeParams3);
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.weight=1;
		
		mBtnFristhMiles = new ImageAndText(context, R.drawable.showview_setting_chossed_backg, "第一次",true);
		mBtnFristhMiles.setOnClickListener(mOnClickListener);
		mBtnFristhMiles.setId(ID_BTN_FRISTh_MILESTONE);
		cBtnGroupLayout.addView(mBtnFristhMiles, linearParams);
		
		mBtnAllMiles = new ImageAndText(context, R.drawable.showview_setting_chossed_backg, "所有标签",true);
		mBtnAllMiles.setImageResource(R.drawable.showview_setting_unchossed_backg);
		mBtnAllMiles.setOnClickListener(mOnClickListener);
		mBtnAllMiles.setId(ID_BTN_ALL_MILESTONE);
		cBtnGroupLayout.addView(mBtnAllMiles, linearParams);
		
		// The choose area sits under the tab bar and takes the bitmap height less a margin, which
		// holds the icon grid, the slide overlay and the dots.
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(mViewWidth, this.hmap.getHeight()-Utils.getRealPixel(30));
		params3.addRule(RelativeLayout.BELOW, ID_LAYOUT_C_BAR);
		mChooseContainer = new RelativeLayout(getContext());
		mainlay.addView(mChooseContainer, params3);
		mChooseContainer.setId(1);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(mViewWidth, LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params4.addRule(RelativeLayout.BELOW, ID_LAYOUT_C_BAR);
		params4.topMargin = Utils.getRealPixel(10);
		mIconGroup = new LinearLayout(getContext());
		mIconGroup.setOrientation(LinearLayout.VERTICAL);
		mChooseContainer.addView(mIconGroup, params4);
		mIconGroup.setId(3);
		mIconGroup.setClickable(true);
		// Swipes and taps are read from the whole grid here, not from the cells; each cell only
		// records which one was touched.
		mIconGroup.setOnTouchListener(mOnTouchListener);
		
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Aligning top and bottom to the grid (id 3) makes the snapshot shown in mSlideView
		// overlay the grid exactly during a page slide.
		params5.addRule(RelativeLayout.ALIGN_TOP, 3);
		params5.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
		mSlideView = new ImageView(getContext());
		mChooseContainer.addView(mSlideView, params5);
		
		
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.BELOW, 3);
		params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params6.topMargin = Utils.getRealPixel(24);
		mDotsHolder = new LinearLayout(context);
		mChooseContainer.addView(mDotsHolder, params6);
		// Page dots go below the grid and are rebuilt by updateDots whenever the page or tab
		// changes.
		mDotsHolder.setId(4);
		
		mMilestones = Configure.getMilestoneInfos();
		
		// a leading "none" entry so the user can clear the milestone
		ArrayList<MilestoneInfo> msArray = new ArrayList<MilestoneInfo> ();
		MilestoneInfo noneMsInfo = new MilestoneInfo();
		noneMsInfo.icon = R.drawable.photos_none_icon;
		noneMsInfo.name = "无";
		// Type 1 makes FindFristMiles put this entry into the first-time tab, where it comes first
		// because it is added before the configured milestones.
		noneMsInfo.type = 1;
		msArray.add(noneMsInfo);
		for(int i=0;i<mMilestones.length;i++)
		{
			msArray.add(mMilestones[i]);
		}
		this.mMilestones = msArray.toArray(new MilestoneInfo[msArray.size()]);;
		
		for(int i = 0; i < row; ++i) {
			LinearLayout list = new LinearLayout(context);
			list.setOrientation(LinearLayout.HORIZONTAL);
			
			
			for(int j = 0; j < col; ++j) {
				
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lparams.weight=1;
				lparams.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(10), 0, 0);
				// Each cell keeps the icon as child 0 and the name as child 1; updateIcon and the
				// tap handler both read children by these indexes.
				mMilestone_iconlay=new RelativeLayout(getContext());
				list.addView(mMilestone_iconlay, lparams);
				// Returns false, so the touch is not consumed and the grid's listener still
				// handles the gesture.
				mMilestone_iconlay.setOnTouchListener(mOnIconTouchListener);
				
				RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(iconSize-Utils.getRealPixel(20), iconSize-Utils.getRealPixel(20));
				lParams.leftMargin = Utils.getRealPixel(10);
				lParams.rightMargin = Utils.getRealPixel(10);
				lParams.bottomMargin = Utils.getRealPixel(10);
				ImageView icon = new ImageView(context);
				icon.setId(101);
				mMilestone_iconlay.addView(icon, lParams);
				
				
				RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lParams1.addRule(RelativeLayout.BELOW, 101);
			    lParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			    TextView mMilestoneName=new TextView(context);
			    mMilestoneName.setTextColor(0xff7f7b6f);
			    mMilestoneName.setSingleLine(true);
			    mMilestoneName.setTextSize(10);
			    mMilestone_iconlay.addView(mMilestoneName, lParams1);
				
				mIcons.add(icon);
			}
			
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lparams.setMargins(0, Utils.getRealPixel(10), 0, 0);
			lparams.weight=1;
			mIconGroup.addView(list, lparams);
		}
		// This order is required: the tab arrays must exist before setFristMilesView fills the
		// cells and the dots.
		FindFristMiles();  
		setFristMilesView();   
		
	}
	
	/**
	 * photoInfo must not be null, because msId is read at once.
	 */
	public void setPhotoInfo(PhotoInfo photoInfo) {
		mPhotoInfo = photoInfo;
		if(mPhotoInfo.msId != -1) {
			Configure.getMilestoneInfo(mPhotoInfo.msId);
		}
	}
	
	// splits milestones into "first time" (type 1) and all others
	private void FindFristMiles()
	{
		ArrayList<MilestoneInfo> TempList = new ArrayList<MilestoneInfo>();
		ArrayList<MilestoneInfo> AllList = new ArrayList<MilestoneInfo>();
		for(int i=0; i<this.mMilestones.length;i++)
		{
			if(this.mMilestones[i].type == 1)
			{
				TempList.add(this.mMilestones[i]);
			}
			else
			{
				AllList.add(this.mMilestones[i]);
			}
		}
		this.mFristMilestones = TempList.toArray(new MilestoneInfo[TempList.size()]);
		this.mAllMilestones = AllList.toArray(new MilestoneInfo[AllList.size()]);
	}

	
	public void setChooseListener(OnChooseListener listener) {
		mChooseListener = listener;
	}
	
	private void updateDots() {
		if(mShowMilestones != null) {
			// The page count rounds up. For example, 20 entries over 18 cells gives ceil(1.11) = 2
			// pages, and an empty list gives 0, which leaves the holder empty.
			int nPage = (int) Math.ceil((float) mShowMilestones.length / (float) mIcons.size());
			mDotsHolder.removeAllViews();
			if(nPage > 0) {
				// Clamps a page index that is past the end to the last page, so the bright dot
				// always marks an existing page.
				if(mCurrentPage >= nPage) {
					mCurrentPage = nPage - 1;
				}
				mDots.clear();
				
				for(int i = 0; i < nPage; ++i) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel(24), Utils.getRealPixel(13));
					ImageView imgV = new ImageView(getContext());
					imgV.setScaleType(ImageView.ScaleType.CENTER);
					if(i != mCurrentPage) {
						imgV.setImageResource(R.drawable.pagepoint_gray);
					} else {
						imgV.setImageResource(R.drawable.pagepoint_bright);
					}
					mDotsHolder.addView(imgV, params);
					mDots.add(imgV);
				}
			}
		}
	}
	
	private void updateIcon() {
		if(mShowMilestones != null) {
			int size = mIcons.size();
			// i starts at the first entry of the current page, while j walks the cells. With 18
			// cells on page 1 of 20 entries, cells 0 and 1 show entries 18 and 19, and cells 2 to
			// 17 are hidden.
			for(int i = mCurrentPage * size, j = 0; j < size; ++j) {
				if(i < mShowMilestones.length) {
					MilestoneInfo info = mShowMilestones[i];
					ImageView icon = mIcons.get(j);
					icon.setTag(info);
					// restype 1 means icon holds a file path to decode; any other value means icon
					// holds a drawable resource id, and the cast must match or a
					// ClassCastException follows.
					if(info.restype == 1)
					{
						icon.setImageBitmap(BitmapFactory.decodeFile((String)info.icon));
					}
					else{
						icon.setImageDrawable(getResources().getDrawable((Integer)info.icon));
					}
					
				    RelativeLayout curBar = (RelativeLayout) icon.getParent();
				    curBar.setVisibility(RelativeLayout.VISIBLE);
				    TextView mMilestoneName= (TextView) curBar.getChildAt(1);
				    mMilestoneName.setText(info.name);
					++i;
				} else {
					ImageView icon = mIcons.get(j);
				    RelativeLayout curBar = (RelativeLayout) icon.getParent();
				    // INVISIBLE rather than GONE keeps the empty cells' space, so the grid keeps
				    // its shape on a last page that is only partly filled.
				    curBar.setVisibility(RelativeLayout.INVISIBLE);
				}
			}
		}
	}
	/**
	 * Selects the non-type-1 list and shows it from page 0; it is public, so callers can open this
	 * tab directly.
	 */
	public void setAllMilesView()
	{
		    mBtnFristhMiles.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		    mBtnAllMiles.setImageResource(R.drawable.albummlisetone_choose_bg);
			mCurrentPage = 0;
			mShowMilestones= mAllMilestones;
			updateIcon();
			updateDots();
	}
	private void setFristMilesView()
	{
		    mBtnFristhMiles.setImageResource(R.drawable.albummlisetone_choose_bg);
		    mBtnAllMiles.setImageResource(R.drawable.albummlisetone_unchoose_bg);
			mCurrentPage = 0;
			mShowMilestones= mFristMilestones;
			updateIcon();
			updateDots();
	}
	
	private void next() {
		if(mShowMilestones != null) {
			int nPage = (int) Math.ceil((float) mShowMilestones.length / (float) mIcons.size());
			if(nPage > 0) {
				// The bound check stops at the last page, so the modulo never actually wraps
				// around to page 0.
				if(mCurrentPage < nPage - 1) {  //小于最大页
					mCurrentPage = (mCurrentPage + 1) % nPage;
					doAnimation(true);
					updateIcon();
					updateDots();
				}
			}
		}
	}
	
	private void prev() {
		if(mShowMilestones != null) {
			int nPage = (int) Math.ceil((float) mShowMilestones.length / (float) mIcons.size());
			if(nPage > 0) {
				if(mCurrentPage > 0) {
					// Adding nPage before subtracting keeps the operand non-negative; with the
					// mCurrentPage > 0 guard this is simply the page before.
					mCurrentPage = (mCurrentPage + nPage - 1) % nPage;
					doAnimation(false);
					updateIcon();
					updateDots();
				}
			}
		}
	}
	
	
	/**
	 * Must run before updateIcon, so that the snapshot holds the old page while the grid is
	 * redrawn with the new one.
	 */
	private void doAnimation(boolean next) {
		int w = mIconGroup.getWidth();
		int h = mIconGroup.getHeight();
		// Skipped when the grid has not been laid out yet, because a zero-sized bitmap cannot be
		// created; the page still changes, just without a slide.
		if(w > 0 && h > 0) {
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			mIconGroup.draw(canvas);
			mSlideView.setImageBitmap(bmp);
			mSlideView.setVisibility(View.VISIBLE);
			
			if(!next) {
				// Negating w reverses both slides. For next with w = 600, the snapshot moves from
				// 0 to -600 while the grid comes in from 600 to 0; for prev it is 0 to 600 and
				// -600 to 0.
				w = -w;
			}
			
			AnimationSet animSet = new AnimationSet(false);
			Animation anim = new TranslateAnimation(0, -w, 0, 0);
			anim.setDuration(300);
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			animSet.addAnimation(anim);
			mSlideView.startAnimation(animSet);
			
			AnimationSet animSet1 = new AnimationSet(false);
			Animation anim1 = new TranslateAnimation(w, 0, 0, 0);
			anim1.setDuration(300);
			anim1.setFillAfter(false);
			anim1.setFillBefore(false);
			anim1.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			animSet1.addAnimation(anim1);
			animSet1.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hides the snapshot once the grid has slid into place, so the stale image no
					// longer covers the new page.
					mSlideView.setVisibility(View.GONE);
				}
			});
			mIconGroup.startAnimation(animSet1);
		}
	}
	
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case ID_BTN_RETURN:
				// Closing only hides this view; the current tab and page are kept for the next
				// time it is shown.
				setVisibility(View.GONE);
				break;
			case ID_BTN_FRISTh_MILESTONE:
			    setFristMilesView();
				break;
			case ID_BTN_ALL_MILESTONE:
			    setAllMilesView();
				break;	
			default:
				break;
			}
		}
	};
	
	private View.OnTouchListener mOnIconTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mClickedIcon = v;
			return false;
		}
	};
	
	
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			int x = (int) event.getX();
			// On ACTION_DOWN, it records the start x and arms both the swipe and the tap handling.
			if (action == MotionEvent.ACTION_DOWN) {
				mDown = true;
				mOx = x;
			} else if (action == MotionEvent.ACTION_MOVE) {
				if(mDown) {
					int offset = x - mOx;
					// A move of more than 20 px in either direction changes the page once per
					// gesture, because clearing mDown stops further pages and the tap on release.
					if (offset > 20) {
						prev();
						mDown = false;
					} else if (offset < -20) {
						next();
						mDown = false;
					}
				}
			} else if (action == MotionEvent.ACTION_UP) {
				if(mDown) {
					int offset = x - mOx;
					// A release more than 15 px from the start is treated as a drag rather than a
					// tap, even if it never reached the 20 px swipe limit.
					if (Math.abs(offset) > 15) {
						mDown = false;
					}
				}
				if(mDown && mClickedIcon != null) {
				    // mClickedIcon is the cell layout itself, and its child 0 is the icon whose
				    // tag updateIcon set to the shown MilestoneInfo.
				    RelativeLayout curBar = (RelativeLayout) mClickedIcon;
					ImageView mClickView = (ImageView) curBar.getChildAt(0);

					MilestoneInfo info = (MilestoneInfo) mClickView.getTag();
					if(mPhotoInfo != null) {
						if(mChooseListener != null) {
							mChooseListener.onChoose(info);
						}
						mClickedIcon = null;
						(BabyCamera.main).onBackPressed();
					}
				}
				// Both fields are reset on every ACTION_UP, so a new gesture never reuses a cell
				// or an armed state from an earlier one.
				mDown = false;
				mClickedIcon = null;
			}

			// Returning false leaves the event unconsumed, so the grid's own clickable handling
			// still runs after this listener.
			return false;
		}
	};
}
