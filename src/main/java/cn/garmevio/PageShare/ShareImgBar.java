/*
 * Shows a horizontal strip of photo thumbnails followed by an add button, with a left-edge icon
 * shown whenever the strip is scrolled away from its start. setImages reconciles the requested
 * paths with the thumbnails already shown: paths no longer wanted go through delImage, and only
 * new ones go through addImage, which appends a ThumbItem and scrolls to the end. Tapping a
 * thumbnail reports all paths and the tapped one through ClickShow, and the add button reports
 * ClickAdd. mThumbItems and mThumbIconLayout hold the same items in the same order, and clear
 * releases the thumbnail bitmaps and listeners.
 */
package cn.garmevio.PageShare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImageStore;

import java.util.ArrayList;

/**
 * 分享页图片缩略图栏
 *
 */
public class ShareImgBar extends RelativeLayout {
	private HorizontalScrollView mScrollContainer;
	private LinearLayout scrollLay;
	private LinearLayout mThumbIconLayout;
	private LinearLayout mAddIconLayout;
	private ImageView imgView;
	private ImageButton mAddBtn;
	private RelativeLayout mLeftIconLay;
	private ArrayList<ThumbItem> mThumbItems = new ArrayList<ThumbItem>();
	private ShareImageCallBack mCallBack;
	/**
	 * Thumbnail edge before Utils.getRealPixel2 conversion; the add button uses ITEMSIZE+4, and
	 * each ThumbItem reads the value once when it is built.
	 */
	private int ITEMSIZE = 50;
	
	private static final int ID_LEFT_ICON = 0;
	private static final int ID_SCROLL = 1;
	
	public interface ShareImageCallBack{
		void ClickShow(ArrayList<String> imgs,String imgPath);
		void ClickAdd();
	}
	
	public ShareImgBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
	
	public ShareImgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }
	
	public ShareImgBar(Context context) {
        super(context);
        initialize(context);
    }
	
	public void setImageCallBack(ShareImageCallBack callback){
		mCallBack = callback;
	}
	
	private void initialize(Context context){
		RelativeLayout.LayoutParams lp;
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mScrollContainer = new HorizontalScrollView(context);
		mScrollContainer.setHorizontalScrollBarEnabled(false);
		addView(mScrollContainer,lp);
		mScrollContainer.setId(ID_SCROLL);
		// This left padding of 20 is the same amount addImage adds to the content width before
		// deciding how far to scroll.
		mScrollContainer.setPadding(Utils.getRealPixel(20), 0, 0, 0);
		mScrollContainer.setOnTouchListener(onTouchListener);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftIconLay = new RelativeLayout(context);
		// Hidden until checkScroll sees a positive horizontal scroll offset.
		mLeftIconLay.setVisibility(View.GONE);
		addView(mLeftIconLay,lp1);
		
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		imgView = new ImageView(context);
		imgView.setImageResource(R.drawable.share_left_icon);
		imgView.setPadding(Utils.getRealPixel(2), 0, 0, 0);
		imgView.setId(ID_LEFT_ICON);
		mLeftIconLay.addView(imgView,lp1);
		
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollLay = new LinearLayout(context);
		scrollLay.setOrientation(LinearLayout.HORIZONTAL);
		// scrollLay holds the thumbnail row and then the add-button row, so the add button always
		// sits after the last thumbnail.
		mScrollContainer.addView(scrollLay,lp1);
		scrollLay.setGravity(Gravity.CENTER_VERTICAL);
		
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mThumbIconLayout = new LinearLayout(context);
		mThumbIconLayout.setOrientation(LinearLayout.HORIZONTAL);
		mThumbIconLayout.setGravity(Gravity.CLIP_VERTICAL);
		scrollLay.addView(mThumbIconLayout,lp1);
		
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mAddIconLayout = new LinearLayout(context);
		mAddIconLayout.setOrientation(LinearLayout.HORIZONTAL);
		mAddIconLayout.setGravity(Gravity.CLIP_VERTICAL);
		scrollLay.addView(mAddIconLayout,lp1);
		
		LinearLayout.LayoutParams mLp;
		mLp = new LinearLayout.LayoutParams(Utils.getRealPixel2(ITEMSIZE+4), Utils.getRealPixel2(ITEMSIZE+4));
		mLp.bottomMargin = Utils.getRealPixel(12);
		mLp.rightMargin = Utils.getRealPixel(12);
        mAddBtn = new ImageButton(getContext());
        mAddBtn.setButtonImage(R.drawable.app_panel_add_icon_normal,R.drawable.app_panel_add_icon_pressed);
        mAddBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAddIconLayout.addView(mAddBtn,mLp);
        mAddBtn.setOnClickListener(onClickListener);
	}
	
	/**
	 * checkImg removes already-shown paths from imgs, so the caller's list is changed. With [a,b]
	 * shown and imgs [b,c], a is deleted, b is dropped from imgs and only c is added, leaving
	 * [b,c] on screen.
	 */
	public void setImages(ArrayList<String> imgs){
		ArrayList<String> list = checkImg(imgs);
		for(int i = 0; i < list.size(); i++){
			addImage(list.get(i));
		}
	}

	public void setImages(String[] imgs){
		ArrayList<String> mChooseImgs = new ArrayList<String>();
		for(String str : imgs){
			mChooseImgs.add(str);
		}
		setImages(mChooseImgs);
	}

	public void setImages(ImageStore.ImageInfo[] imgs){
		ArrayList<String> mChooseImgs = new ArrayList<String>();
		for(ImageStore.ImageInfo str : imgs){
			mChooseImgs.add(str.image);
		}
		setImages(mChooseImgs);
	}

	public void setImages(PhotoInfo[] imgs){
		ArrayList<String> mChooseImgs = new ArrayList<String>();
		for(PhotoInfo str : imgs){
			mChooseImgs.add(str.image);
		}
		setImages(mChooseImgs);
	}

	public void setImage(String img){
		addImage(img);
	}

	public void setImage(PhotoInfo info){
		addImage(info.image);
	}
	
	public void setImage(ImageStore.ImageInfo info){
		addImage(info.image);
	}

	
	private ArrayList<String> checkImg(ArrayList<String> imgs){
		// The snapshot is taken before any delImage call, so removals during the loop don't shift
		// the outer index.
		ArrayList<String> oldImgList = getImgList();

		//判断新传进来的数组是否包含旧数组的对象，如果包含则不删除原有缩略图,如果不包含则删除原有图片
		for(int i = 0; i < oldImgList.size(); i++){
			//判断是否包含旧的缩略图
			boolean isExsit = false;
			//如果包含此图片,删除相同元素
			for(int j = 0; j < imgs.size(); j++){
				if(oldImgList.get(i).equals(imgs.get(j))){
					isExsit = true;
					//从新传进来的数组删除相同元素

					imgs.remove(j);
					break;
				}
			}
			//如果不包含此图片，删除旧缩略图
			if(!isExsit){
				delImage(oldImgList.get(i));
			}
		}

		return imgs;
	}
	
	private void addImage(final String imgPath){
	        	// A null path adds nothing.
	        	if(imgPath != null){
	        		LinearLayout.LayoutParams lp;
	        		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        		lp.rightMargin = Utils.getRealPixel(12);
	        		lp.bottomMargin = Utils.getRealPixel(12);
	        		lp.topMargin = Utils.getRealPixel(12);
		    		ThumbItem item = new ThumbItem(getContext());  
		        	
		        	mThumbIconLayout.addView(item,lp);
		        	mThumbItems.add(item);
		        	item.setImage(imgPath);
					// Deferred with post so the width is read on a later pass of the message loop,
					// giving layout a chance to include the new thumbnail. For example, content
					// 800 plus padding 20 is 820 against a 600-wide container, so it scrolls to
					// 220, the far right.
					Handler handler = new Handler();
					handler.post(new Runnable(){
						@Override
						public void run() {
							int width = scrollLay.getWidth()+Utils.getRealPixel(20);
							if(width >= mScrollContainer.getWidth()){
								mScrollContainer.smoothScrollTo(width - mScrollContainer.getWidth(), 0);
							}
							checkScroll();
						}
					});
	        	}
	}
	
	/**
	 * Null paths are ignored; mCallBack must be set before any thumbnail is tapped.
	 */
	public void showImage(String imgPath){
		if(imgPath != null){
			mCallBack.ClickShow(getImgList(),imgPath);
		}
	}
	
	/**
	 * Removes only the first thumbnail with an equal path and recycles its bitmap; an unknown or
	 * null path removes nothing but still runs the posted scroll check.
	 */
	public void delImage(String imgPath){
    	int count = mThumbItems.size();  
        for(int i = 0;i < count;i++){  
        	ThumbItem item = mThumbItems.get(i);
        	if(imgPath != null && imgPath.equals(item.getImage())){
        		item.clear();
        		mThumbIconLayout.removeView(item);  
                mThumbItems.remove(item);  
                break;  
        	}
        }   
        Handler handler = new Handler();
		handler.post(new Runnable(){
			@Override
			public void run() {
				// When the remaining content plus 10 fits inside the container, the strip scrolls
				// back to the start so no empty gap shows, and then the left icon is refreshed.
				if(scrollLay.getWidth() + Utils.getRealPixel(10) < mScrollContainer.getWidth()){
					mScrollContainer.smoothScrollTo(0, 0);
				}
				checkScroll();
			}
		});
	}
	
	/**
	 * Only the add button is resized here; thumbnails already built keep their size, and ones
	 * created later pick up the new ITEMSIZE.
	 */
	public void setItemSize(int size){
		ITEMSIZE = size;
		update();
	}
	
	private void update(){
		LinearLayout.LayoutParams mLp;
		mLp = new LinearLayout.LayoutParams(Utils.getRealPixel2(ITEMSIZE+4), Utils.getRealPixel2(ITEMSIZE+4));
		mLp.bottomMargin = Utils.getRealPixel(12);
		mLp.rightMargin = Utils.getRealPixel(12);
		mLp.topMargin = Utils.getRealPixel(12);
		mAddIconLayout.updateViewLayout(mAddBtn, mLp);
	}
	
	/**
	 * The left icon marks content hidden to the left, so it is shown only while scrollX is above
	 * 0.
	 */
	private void checkScroll(){
		if(mScrollContainer.getScrollX() > 0){
			mLeftIconLay.setVisibility(View.VISIBLE);
		}else{
			mLeftIconLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * After this, thumbnails no longer respond to taps and the bar stops tracking touches, so it
	 * suits teardown only.
	 */
	public void clear(){
		clearBmp();
		mScrollContainer.setOnTouchListener(null);
		mAddBtn.setOnClickListener(null);
	}

	private void clearBmp(){
		for(int i = 0; i < mThumbItems.size(); i++){
			mThumbItems.get(i).clear();
		}
	}
	
	OnTouchListener onTouchListener = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(v == mScrollContainer){
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					checkScroll();
					break;
				case MotionEvent.ACTION_MOVE:
					checkScroll();
					break;
				// Checks again 200 ms after the finger lifts, so scrolling that continues after
				// release is reflected in the icon.
				case MotionEvent.ACTION_UP:
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							checkScroll();
						}
					}, 200);
					break;
				}
			}
			// Returning false lets the HorizontalScrollView still handle the touch and scroll.
			return false;
		}
	};
	
	OnClickListener onClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
	        if(v == mAddBtn) mCallBack.ClickAdd();
		}
	};
	
	/**
	 * Order follows mThumbItems, which is the order the thumbnails appear on screen.
	 */
	public ArrayList<String> getImgList(){
		ArrayList<String> mShareImgs = new ArrayList<String>();
		for(int i = 0; i < mThumbItems.size(); i++){
			mShareImgs.add(mThumbItems.get(i).getImage());
		}
		return mShareImgs;
	}
	
	class ThumbItem extends FrameLayout{
		public Bitmap bmp;
		public ImageView mImgPic;
		private int thumbSize = Utils.getRealPixel2(ITEMSIZE);
		/**
		 * The border is 4% of the thumbnail edge, so an edge of 100 gives 4 and an outer frame of
		 * 108 square.
		 */
		private int thumbBor = thumbSize * 4 / 100;
		
		public String mImgPath;
		public boolean mSelect;
		public ThumbItem(Context context) {
			super(context);
			
			FrameLayout.LayoutParams frameParams;
			frameParams = new FrameLayout.LayoutParams(thumbSize + thumbBor * 2,thumbSize + thumbBor * 2);
			frameParams.gravity = Gravity.CENTER;
			
			RelativeLayout cLayout = new RelativeLayout(context) ;
			addView(cLayout,frameParams);
			
			RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(thumbSize + thumbBor * 2,thumbSize + thumbBor * 2);
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.setBackgroundResource(R.drawable.share_thumb_bg);
			relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			frameLayout.setPadding(thumbBor, thumbBor, thumbBor, thumbBor);
			cLayout.addView(frameLayout,relLayoutParams);
			
			frameParams = new FrameLayout.LayoutParams(thumbSize,thumbSize);
	        mImgPic = new ImageView(context);  
	        mImgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);  
	        frameParams.gravity = Gravity.CENTER;
	        frameLayout.addView(mImgPic,frameParams);  
			
			mImgPic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posted, so showImage runs after the current click dispatch returns.
					Handler handler = new Handler();
					handler.post(new Runnable(){
						@Override
						public void run() {
							showImage(mImgPath);
						}
					});
				}
			});
		}
		
		public void setImage(String path){
			mImgPath = path;
			if(mImgPath != null){
				// Decoded with thumbSize as the size hint and kept in bmp so clear can recycle it.
				bmp = Utils.decodeFile(path, thumbSize);
				mImgPic.setImageBitmap(bmp);
			}else{
				mImgPic.setImageBitmap(null);
			}
		}

		public String getImage(){
			return mImgPath;
		}
		
		/**
		 * Recycles the decoded bitmap and drops the click listener, so the item can't be shown or
		 * tapped afterwards.
		 */
		public void clear(){
			if(bmp != null){
				bmp.recycle();
				bmp = null;
			}
			mImgPic.setOnClickListener(null);
		}
	}
}
