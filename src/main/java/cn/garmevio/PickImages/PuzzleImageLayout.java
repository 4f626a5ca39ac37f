/*
 * Builds the screen for picking pictures for a puzzle: a title bar with a back button, a
 * four-column grid of a folder's images, a status bar with the chosen count and the start button,
 * and a sideways-scrolling strip of chosen thumbnails. The selection is kept through static calls
 * on CacheImages rather than in fields of this view. The choose list holds the chosen paths, and
 * the cache list holds one-entry path-to-bitmap maps. addToChoose and setPuzzleImagesOnce fill the
 * strip from those lists, and each strip item's close icon takes its path back out. Button clicks
 * and the grid adapter's events are passed on to the listener given to setOnPickListener.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImgAndPath;

import java.io.File;
import java.util.HashMap;

public class PuzzleImageLayout extends RelativeLayout {

	private GridView mGridViewImage;
	private HorizontalScrollView mScrollViewShow;
	private LinearLayout mLineImageGroup;
	private TextView mTxtInfo;
	private TextView mTxtPickInfo;
	/**
	 * One filter shared by every instance; setAdapter passes it to listFiles so only the files it
	 * accepts reach the grid.
	 */
	static private final ImageFilter imageFilter = new ImageFilter();
	private ImageAdapter adapter;	
	/**
	 * Stays null until setOnPickListener is called, which is why every forward below checks it
	 * first.
	 */
	private PickImagePage.OnPickClickListener xPickListener;
	
	/**
	 * Created on the thread that builds the view; posting the scroll through it runs the scroll as
	 * a later message, after the strip child just added.
	 */
	private final Handler mHandler = new Handler();
	
	/**
	 * These ids serve both as RelativeLayout rule anchors and as the cases in mOnClickListener's
	 * switch, so they must stay distinct from each other and from 375 and 376.
	 */
	private static final int ID_TOP_TITLE_FLAYOUT	= 11;
	private static final int ID_SCROLLVIEW			= 12;
	private static final int ID_CONTROLBAR			= 13;
	private static final int ID_BTN_BACK_GALLERY	= 14;
	private static final int ID_BTN_PUZZLE			= 15;
	private static final int ID_BTN_CLOSE			= 16;
	
	private ImageView mImgTitleBarBg = null;
	private ImageButton mImgBtnBack = null;
	private Button mBtnStartPuzzle;
	
	/**
	 * One LayoutParams object is shared by every strip item, so its margins are set to 8 again
	 * before each addView.
	 */
	private LinearLayout.LayoutParams mLineWW = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	public PuzzleImageLayout(Context context) {
		super(context);
		
		initLayout(context);
	}
	
	private void initLayout(Context context)
	{
		// When the minimum selection is one, the button reads "insert" instead of "start puzzle".
		String strPuzzleBtn = "开始拼图";
		if(CacheImages.Min_SELECTED_NUM == 1){
			strPuzzleBtn = "插入";
		}
		
		//Background Image
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imagelayout_puzzle_background);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		// Repeating on both axes tiles the small bitmap across the whole layout instead of
		// stretching it.
		drawable.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		/** 防止抖动  **/
		drawable.setDither(true);
		setBackgroundDrawable(drawable);
		
		//顶部页面
		LayoutParams mRelativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		// #1. TopBar
		FrameLayout topBarFlayout = new FrameLayout(context);
		addView(topBarFlayout, mRelativeParams);
		// The id is set so that the grid's BELOW rule can find the top bar.
		topBarFlayout.setId(ID_TOP_TITLE_FLAYOUT);
		
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT;
		
		// Background
		mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
		
		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		// Only X repeats, so the title bar's middle image tiles across the width.
		bmDrawable.setTileModeX(TileMode.REPEAT);
		mImgTitleBarBg.setBackgroundDrawable(bmDrawable);	
		topBarFlayout.addView(mImgTitleBarBg, frameParams);
		
		// Back Button
		FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams1.gravity = Gravity.LEFT;
		/** Begin留白 **/
		frameParams1.leftMargin = Utils.getRealPixel(10);
		frameParams1.topMargin = Utils.getRealPixel(3);
		
		mImgBtnBack = new ImageButton(context);
		mImgBtnBack.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		topBarFlayout.addView(mImgBtnBack, frameParams1);
		mImgBtnBack.setId(ID_BTN_BACK_GALLERY);
		mImgBtnBack.setOnClickListener(mOnClickListener);
		
		// Title
		FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams2.gravity = Gravity.CENTER;
		
		mTxtInfo = new TextView(context);
		mTxtInfo.setTextColor(Color.WHITE);
		mTxtInfo.setTextSize(18F);
		
		// With no current baby the title text is left empty.
		BabyInfo baby = Configure.getCurrentBabyInfo();
		if(baby != null){
			mTxtInfo.setText(baby.name+"的成长日记");
		}
		
		topBarFlayout.addView(mTxtInfo, frameParams2);
				
		//Gridview
		adapter = new ImageAdapter(getContext());
		
		LayoutParams mRelativeParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The grid fills the space between the top bar and the control bar. The ABOVE rule can
		// name ID_CONTROLBAR before that bar exists because RelativeLayout resolves rules at
		// layout time.
		mRelativeParams1.addRule(RelativeLayout.BELOW, ID_TOP_TITLE_FLAYOUT);
		mRelativeParams1.addRule(RelativeLayout.ABOVE, ID_CONTROLBAR);
		
		mGridViewImage = new GridView(context);
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(TileMode.REPEAT);
		bmpDraw.setTileModeY(TileMode.REPEAT);
		mGridViewImage.setBackgroundDrawable(bmpDraw);
		
		mGridViewImage.setNumColumns(4);
		mGridViewImage.setVerticalSpacing(Utils.getRealPixel2(2));
		mGridViewImage.setHorizontalSpacing(Utils.getRealPixel2(2));
		mGridViewImage.setGravity(Gravity.CENTER_HORIZONTAL);
		
		addView(mGridViewImage, mRelativeParams1);
		
		//底部页面
		LayoutParams mRelativeParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		mScrollViewShow = new HorizontalScrollView(context);
		mScrollViewShow.setHorizontalScrollBarEnabled(false);
		addView(mScrollViewShow, mRelativeParams2);
		mScrollViewShow.setId(ID_SCROLLVIEW);
		
		// The strip row is 130 scaled pixels high, which leaves room for the 112-pixel items plus
		// their margins.
		LayoutParams mRelativeParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(130));
		
		mLineImageGroup = new LinearLayout(context);
		mLineImageGroup.setOrientation(LinearLayout.HORIZONTAL);
		mScrollViewShow.addView(mLineImageGroup, mRelativeParams3);
		
		// 控制状态页面
		LayoutParams mRelativeParams4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The control bar sits just above the strip, with a 15-pixel gap below it.
		mRelativeParams4.addRule(RelativeLayout.ABOVE, ID_SCROLLVIEW);
		/**底部留白Top**/
		mRelativeParams4.bottomMargin = Utils.getRealPixel2(15);
		
		RelativeLayout mControlBar = new RelativeLayout(context);
		/** 添加背景图片半透明bar **/
		BitmapDrawable bmDrawable1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.imagelayout_puzzle_status_bg));
		bmDrawable1.setTileModeX(TileMode.REPEAT);
		mControlBar.setBackgroundDrawable(bmDrawable1);
		addView(mControlBar, mRelativeParams4);
		mControlBar.setId(ID_CONTROLBAR);
		
		LayoutParams mRelativeParams5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRelativeParams5.addRule(RelativeLayout.CENTER_VERTICAL);
		mRelativeParams5.leftMargin = Utils.getRealPixel2(18);
		
		TextView mTxtPickInfoLeft = new TextView(context);
		mTxtPickInfoLeft.setText("当前选中 ");
		mTxtPickInfoLeft.setTextColor(Color.WHITE);
		mTxtPickInfoLeft.setTextSize(18F);
		
		mControlBar.addView(mTxtPickInfoLeft, mRelativeParams5);
		// The fixed ids 375 and 376 chain the three texts left to right with RIGHT_OF: the label,
		// then the count, then the suffix.
		mTxtPickInfoLeft.setId(375);
		
		LayoutParams mRelativeParams6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams6.addRule(RelativeLayout.CENTER_VERTICAL);
		mRelativeParams6.addRule(RelativeLayout.RIGHT_OF, 375);
		
		mTxtPickInfo = new TextView(context);
		// This first value comes from CacheImages.getSize(). setPuzzleImagesOnce, at the end of
		// initLayout, replaces it with the choose-list size.
		mTxtPickInfo.setText(String.valueOf(CacheImages.getSize()));
		mTxtPickInfo.setTextColor(-6890528);
		mTxtPickInfo.setTextSize(18F);
		
		mControlBar.addView(mTxtPickInfo, mRelativeParams6);
		mTxtPickInfo.setId(376);
		
		LayoutParams mRelativeParams7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams7.addRule(RelativeLayout.CENTER_VERTICAL);
		mRelativeParams7.addRule(RelativeLayout.RIGHT_OF, 376);
		
		TextView mTxtPickInfoRight = new TextView(context);
		// The suffix shows the maximum, read once here.
		mTxtPickInfoRight.setText(Html.fromHtml(" 张  ( 最多"+CacheImages.MAX_SELECTED_NUM+"张 )"));
		mTxtPickInfoRight.setTextColor(Color.WHITE);
		mTxtPickInfoRight.setTextSize(18F);
		
		mControlBar.addView(mTxtPickInfoRight, mRelativeParams7);
		
		LayoutParams mRelativeParams8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRelativeParams8.addRule(RelativeLayout.CENTER_VERTICAL);
		mRelativeParams8.rightMargin = Utils.getRealPixel2(16);
		
		mBtnStartPuzzle = new Button(context);
		mBtnStartPuzzle.setText(strPuzzleBtn);
		mBtnStartPuzzle.setTextColor(Color.WHITE);
		mControlBar.addView(mBtnStartPuzzle, mRelativeParams8);
		mBtnStartPuzzle.setId(ID_BTN_PUZZLE);
		mBtnStartPuzzle.setBackgroundResource(R.drawable.imagelayout_btn_puzzle);
		mBtnStartPuzzle.setOnClickListener(mOnClickListener);
		
		// Must run last, because it fills mLineImageGroup and mTxtPickInfo, which are created
		// above.
		setPuzzleImagesOnce();
	}

	/**
	 * Lists the folder through imageFilter, sorts the files with HcOnFiles.picSortByDate, and
	 * appends one ImageItemInfo per path. If listFiles returns null, for example for a missing
	 * folder, or finds no files, nothing is added, but the adapter is still attached to the grid.
	 */
	public void setAdapter(String folderUrl)
	{
		File mfolder;
		File[] mfiles;
		mfolder = new File(folderUrl);
		mfiles=mfolder.listFiles(imageFilter);			
		if (mfiles != null && mfiles.length > 0) 
		{
			HcOnFiles.picSortByDate(mfiles);
			for (int mi = 0; mi < mfiles.length; mi++) 
			{
				File picFile=mfiles[mi];
				String picPath=picFile.getPath();
				adapter.add(new ImageItemInfo(picPath));
			}
		}
		mGridViewImage.setAdapter(adapter);
	}
	
	/**
	 * Only the children the grid has right now are checked, and each must be an
	 * ImageListItemLayout for the cast to work. Paths match ignoring case, and every match gets
	 * the bitmap.
	 */
	public void refreshLayout(String url, Bitmap bm)
	{
		int mViewCount = mGridViewImage.getChildCount();
		for(int mi=0; mi<mViewCount; mi++)
		{
			View convertView = mGridViewImage.getChildAt(mi);
			ImageListItemLayout itemLayout = (ImageListItemLayout) convertView;
			if(itemLayout.curItem.getImageThumbnailPath().equalsIgnoreCase(url)){
				itemLayout.mImgThumbnail.setImageBitmap(bm);
			}
		}
	}
	
	/**
	 * At MAX_SELECTED_NUM a toast is shown and nothing changes. Otherwise the thumbnail comes from
	 * the cache list, or is cropped to 90 by 90 and cached. The path is then appended to the
	 * choose list, the count is refreshed and an item is added to the strip.
	 */
	public void addToChoose(String imageThumbnailPath)
	{
		if(CacheImages.getPuzzleChooseListInstance().size()>=CacheImages.MAX_SELECTED_NUM)
		{
			Toast.makeText(getContext(), "当前已经选择了 "+CacheImages.MAX_SELECTED_NUM+" 张图片", 500).show();
		}
		else
		{
			Bitmap bm = null;
			int index = getIndexInCache(imageThumbnailPath);
			if(index != -1){
				bm = (CacheImages.getPuzzleCacheListInstance().get(index)).get(imageThumbnailPath);
			}else{
				// A miss adds a new one-entry map, so later lookups for this path reuse the same
				// bitmap.
				bm = ImageUtils.cropBitmapThumb(imageThumbnailPath, Utils.getRealPixel2(90), Utils.getRealPixel2(90));
				
				HashMap<String, Bitmap> map = new HashMap<String, Bitmap>();
				map.put(imageThumbnailPath, bm);
				CacheImages.getPuzzleCacheListInstance().add(map);
			}
			ImgAndBtnItem curItem = new ImgAndBtnItem(getContext(), bm, imageThumbnailPath);
			CacheImages.getPuzzleChooseListInstance().add(imageThumbnailPath);
			refreshPickInfo();
			mLineWW.rightMargin = 8;
	    	mLineWW.leftMargin = 8;
			mLineImageGroup.addView(curItem, mLineWW);
			
			// Once five or more are chosen the strip is scrolled toward its end; with fewer it
			// stays where it is.
			if(CacheImages.getPuzzleChooseListInstance().size() > 4)
			{
				mHandler.post(mScrollView);
			}
		}
	}
	
	private Runnable mScrollView = new Runnable() {
		public void run() {
			// With 6 chosen this scrolls to x = 600. HorizontalScrollView limits scrollTo to its
			// range, so a value past the end lands at the last item.
			mScrollViewShow.scrollTo(CacheImages.getPuzzleChooseListInstance().size() * 100, 0);
		}
	};
	
	private void refreshPickInfo()
	{
		mTxtPickInfo.setText(String.valueOf(CacheImages.getPuzzleChooseListInstance().size()));
	}
	 
	/**
	 * Searches each one-entry map for the exact key. Case matters here, unlike getIndexInChoose.
	 * Returns -1 when no map holds the path.
	 */
	public int getIndexInCache(String url)
	{
		int index = -1;
		for(int mi=0; mi<CacheImages.getPuzzleCacheListInstance().size(); mi++)
		{
			if(CacheImages.getPuzzleCacheListInstance().get(mi).containsKey(url)){
				index = mi;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Returns the first position whose path equals url ignoring case, or -1; the close icon uses
	 * this to find what to remove.
	 */
	public int getIndexInChoose(String url)
	{
		int index = -1;
		for(int mi=0; mi<CacheImages.getPuzzleChooseListInstance().size(); mi++)
		{
			if(CacheImages.getPuzzleChooseListInstance().get(mi).equalsIgnoreCase(url)){
				index = mi;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 先缓存已经存在的图片
	 */
	 public void setPuzzleImagesOnce()
	 {
		 /** 预加载图标 **/
		 CacheImages.getImageIconsInstance();
		 // Points the shared asynchronous loader's callback at this view, so finished loads reach
		 // refreshLayout below.
		 CacheImages.getAsynImageLoaderInstance().setImgLoaderCallback(callBack);
		 
		 refreshPickInfo();
		 
		 // Rebuilds the strip from paths already in the choose list without adding them again.
		 // Bitmaps come from the cache, or are cropped and cached just as in addToChoose.
		 for(int mi=0; mi<CacheImages.getPuzzleChooseListInstance().size(); mi++)
		 {
			Bitmap bm = null;
			String imageThumbnailPath = CacheImages.mPuzzleChooseList.get(mi);
			int index = getIndexInCache(imageThumbnailPath);
			if(index != -1){
				bm = (CacheImages.getPuzzleCacheListInstance().get(index)).get(imageThumbnailPath);
			}else{
				bm = ImageUtils.cropBitmapThumb(imageThumbnailPath, Utils.getRealPixel2(90), Utils.getRealPixel2(90));
				
				HashMap<String, Bitmap> map = new HashMap<String, Bitmap>();
				map.put(imageThumbnailPath, bm);
				CacheImages.getPuzzleCacheListInstance().add(map);
			}
			
			ImgAndBtnItem curItem = new ImgAndBtnItem(getContext(), bm, imageThumbnailPath);
			mLineWW.rightMargin = 8;
	    	mLineWW.leftMargin = 8;
			mLineImageGroup.addView(curItem, mLineWW);
		 }
		 
		 // Same rule as addToChoose: the scroll is posted only when more than four are chosen.
		 if(CacheImages.getPuzzleChooseListInstance().size()>4){
			 mHandler.post(mScrollView);
		 }
	 }
	
	private OnClickListener mOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Each case maps a button id to one listener call; an id that matches no case does
			// nothing.
			switch (v.getId()) {
			case ID_BTN_BACK_GALLERY:
				if(xPickListener != null){
					xPickListener.onReturn();
				}
				break;
			case ID_BTN_PUZZLE:
				// Below Min_SELECTED_NUM a toast is shown and onStartPuzzle is not called.
				if(CacheImages.getPuzzleChooseListInstance().size() < CacheImages.Min_SELECTED_NUM){
					Toast.makeText(PuzzleImageLayout.this.getContext(), "至少选择"+CacheImages.Min_SELECTED_NUM+"张图片", 500).show();
				}else{
					if(xPickListener != null){
						xPickListener.onStartPuzzle();
					}
				}
				break;
			case ID_BTN_CLOSE:
				if(xPickListener != null){
					xPickListener.onFinish();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Only the end of a load is handled; the start and failure callbacks do nothing.
	 */
	private AsynImage.ImageLoaderCallback callBack = new AsynImage.ImageLoaderCallback() {
		
		@Override
		public void onImageLoadingStarted(String imgUrl) {
		}
		
		@Override
		public void onImageLoadingFailed(String imgUrl, Throwable exception) {
		}
		
		//异步加载后的图片加载
		@Override
		public void onImageLoadingEnded(String imgUrl, Bitmap bitmap) {
			// The grid cell is updated first, then the bitmap is recorded in the shared icon
			// cache.
			refreshLayout(imgUrl, bitmap);
			
			/** 缓存已加载的图标 **/
			CacheImages.mImageIconsCache.add(new ImgAndPath(imgUrl, bitmap));
			// Caps the icon cache at 100 entries by dropping index 0, the oldest one added. The
			// 101st add removes the first.
			if(CacheImages.mImageIconsCache.size()>100){
				CacheImages.mImageIconsCache.remove(0);
			}
		}
	};
	
	/**
	 * Stores the outer listener and gives the adapter the inner forwarder. This works right after
	 * construction because initLayout has already created the adapter.
	 */
	public void setOnPickListener(PickImagePage.OnPickClickListener mOnPickListener){
		xPickListener = mOnPickListener;
		adapter.setPickLister(mOnInnerPickListener);
	}
	
	/**
	 * Turns each adapter event into the matching call on xPickListener, with arguments unchanged.
	 * Nothing happens while no listener is set.
	 */
	private FolderLayout.OnInnerPictListener mOnInnerPickListener = new FolderLayout.OnInnerPictListener(){

		@Override
		public void onInnerStartPuzzle() {
			if(xPickListener != null){
				xPickListener.onStartPuzzle();
			}
		}

		@Override
		public void onInnerStartGif() {
			if(xPickListener != null){
				xPickListener.onStartGif();
			}
		}

		@Override
		public void onInnerStartBeautify(String picURL) {
			if(xPickListener != null){
				xPickListener.onStartBeautify(picURL);
			}
		}

		@Override
		public void onInnerReturn() {
			if(xPickListener != null){
				xPickListener.onReturn();
			}
		}

		@Override
		public void onInnerPuzzleAdd(ImageItemInfo addItem) {
			if(xPickListener != null){
				xPickListener.onPuzzleAdd(addItem);
			}
		}

		@Override
		public void onInnerFolderPick(String folderUrl) {
			if(xPickListener != null){
				xPickListener.onFolderPick(folderUrl);
			}
		}

		@Override
		public void onInnerFinish() {
			if(xPickListener != null){
				xPickListener.onFinish();
			}
		}

		@Override
		public void onInnerBeautifyAdd(ImageItemInfo addItem) {
			if(xPickListener != null){
				xPickListener.onBeautifyAdd(addItem);
			}
		}};
	
	// 已选图片Item
	class ImgAndBtnItem extends FrameLayout {
		
		/**
		 * The path this item stands for; the close icon looks it up in the choose list.
		 */
		public String url = null;
		public ImageView mImgPic;
		public ImageView mBtnColose;
		
		public ImgAndBtnItem(Context context, Bitmap bm, String xurl) {
			super(context);
			
			url = xurl;
			
			// The item is a 112-pixel square. A 96-pixel white frame with 4-pixel padding sits at
			// its bottom right and holds the 90-pixel image.
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(112), Utils.getRealPixel2(112));
			frameParams.gravity = Gravity.CENTER;
			
			RelativeLayout cLayout = new RelativeLayout(context);
			addView(cLayout, frameParams);
			
			RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(96), Utils.getRealPixel2(96));
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.setBackgroundColor(Color.WHITE);
			relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			frameLayout.setPadding(Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4));
			cLayout.addView(frameLayout, relLayoutParams);
			
			// 图片
			FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
			
			mImgPic = new ImageView(context);
			mImgPic.setScaleType(ScaleType.CENTER_INSIDE);
			mImgPic.setImageBitmap(bm);
			frameParams1.gravity = Gravity.CENTER;
			frameLayout.addView(mImgPic, frameParams1);
			
			// 删除按钮
			FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			frameParams2.gravity = Gravity.TOP;
			frameParams2.gravity = Gravity.LEFT;
			
			mBtnColose = new ImageView(context);
			mBtnColose.setScaleType(ScaleType.CENTER_INSIDE);
			mBtnColose.setImageResource(R.drawable.imagelayout_btn_puzzle_choose_close);
			// cLayout is a RelativeLayout and no rules are given, so the icon sits at its top
			// left, over the corner of the frame aligned bottom right.
			cLayout.addView(mBtnColose, frameParams2);
			mBtnColose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Removes the path if it is found, ignoring case, then removes this view and
					// refreshes the count. The cached bitmap is kept, so choosing the same path
					// again reuses it.
					int index = getIndexInChoose(url);
					if(index != -1){
						CacheImages.getPuzzleChooseListInstance().remove(index);
					}
					
					mLineImageGroup.removeView(ImgAndBtnItem.this);
					
					refreshPickInfo();
				}});
		}
		
		/**
		 * Crops the image again from the given path. The parameter hides the url field, so the
		 * path the close icon removes stays the one from the constructor.
		 */
		public void setItem(String url)
		{
			mImgPic.setImageBitmap(ImageUtils.cropBitmapThumb(url, Utils.getRealPixel2(90), Utils.getRealPixel2(90)));
			mBtnColose.setImageResource(R.drawable.imagelayout_btn_puzzle_choose_close);
		}
	}
}
