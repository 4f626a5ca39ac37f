/*
 * A picker view that swaps its single full-size child among three layouts. It starts with a folder
 * list; for a picked folder it shows either a puzzle grid or a beautify grid, chosen by
 * CacheImages.pickImageFrom. The child layouts report user actions through the shared
 * mOnPickListener. That listener either switches layouts or hands the chosen paths to
 * CacheImages.mOnSelectPicsListener and finishes the host activity. isFolder records whether the
 * folder list is showing, so onBack knows whether to step back or tear everything down.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.IPage;

/**
 *
 * PickImagePage图片拾取界面
 *
 */

public class PickImagePage extends RelativeLayout implements IPage{
	private FolderLayout mFolderLayout;
    private PuzzleImageLayout mPuzzleLayout;
    private ImageLayout mBeautifyLayout;

	/**
	 * -1 means no count was supplied; setPuzzleLayout only changes the maximum selection when it
	 * differs.
	 */
	private int puzzleNum = -1;
	private boolean isFolder = true;
	/**
	 * Only the two-argument constructor sets this. When it is null, every finish step is skipped.
	 */
	private PickFolderActivity mThisAct;

	public PickImagePage(Context context){
		super(context);
		initFolderLayout(context);
	}
	
	public PickImagePage(Context context, boolean flag){
		super(context);
		// The cast throws if the context is not a PickFolderActivity.
		mThisAct = (PickFolderActivity) context;
		initFolderLayout(context);
	}

	private void initFolderLayout(Context context){
		setFolderLayout();
	}

	public int getPuzzleNum() {
		return puzzleNum;
	}

	public void setPuzzleNum(int puzzleNum) {
		this.puzzleNum = puzzleNum;
	}

	public interface OnPickClickListener {
		void onFolderPick(final String folderUrl);
		void onPuzzleAdd(final ImageItemInfo addItem);
		void onStartPuzzle();
		void onBeautifyAdd(final ImageItemInfo addItem);
		void onStartBeautify(final String picURL);
		void onStartGif();
		void onReturn();
		void onFinish();
	}

	/**
	 * Each call builds a fresh FolderLayout and reloads the folders, replacing whatever child was
	 * showing.
	 */
	private void setFolderLayout(){
		isFolder = true;
		//picLayout
		this.removeAllViews();
		RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mFolderLayout = new FolderLayout(this.getContext());
		mFolderLayout.setOnPickListener(mOnPickListener);
		mFolderLayout.runFolderLoader();
		this.addView(mFolderLayout, relativeLayout);
	}

	private void setPuzzleLayout(String folderUrl){
		isFolder = false;
		this.removeAllViews();

		// The puzzle path always sets pickImageFrom to 3 before building the grid.
		CacheImages.setPickImageFrom(3);
		if(puzzleNum != -1){
			CacheImages.setMaxSelectNum(puzzleNum);
		}

		RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPuzzleLayout = new PuzzleImageLayout(this.getContext());
		mPuzzleLayout.setOnPickListener(mOnPickListener);
		mPuzzleLayout.setAdapter(folderUrl);
		this.addView(mPuzzleLayout, relativeLayout);
	}

	private void setBeautifyLayout(String folderUrl){
		isFolder = false;
		this.removeAllViews();

		if(puzzleNum != -1){
			CacheImages.setPickImageFrom(2);
		}

		RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mBeautifyLayout = new ImageLayout(this.getContext());
		mBeautifyLayout.setOnPickListener(mOnPickListener);
		mBeautifyLayout.setAdapter(folderUrl);
		this.addView(mBeautifyLayout, relativeLayout);
	}

    /**
     * Only the selection and icon lists are emptied; the select listener stays set.
     */
    private void clearCache(){
        if(CacheImages.mPuzzleCacheList != null){  //清空之前选择的图片
            CacheImages.mPuzzleCacheList.clear();
        }
        if(CacheImages.mImageIconsCache != null){  //Put some caches Clean up
            CacheImages.mImageIconsCache.clear();
        }
    }

	@Override
	public boolean onBack() {
		// At the folder level, clear() also finishes the activity and false is returned. Otherwise
		// the page steps back to the folder list and reports the key as handled.
		if(isFolder){
			clear();
			return false;
		}else{
			clearPuzzle();
            clearBeautify();
			setFolderLayout();
			return true;
		}
	}

    public void clearPuzzle(){
        if(mPuzzleLayout != null){
            mPuzzleLayout.setOnPickListener(null);
            mPuzzleLayout.removeAllViewsInLayout();
            mPuzzleLayout.removeAllViews();
            mPuzzleLayout = null;
        }
    }

    public void clearBeautify(){
        if(mBeautifyLayout != null){
            mBeautifyLayout.setOnPickListener(null);
            mBeautifyLayout.removeAllViewsInLayout();
            mBeautifyLayout.removeAllViews();
            mBeautifyLayout = null;
        }
    }

    /**
     * This drops mOnPickListener itself, so no layout built afterwards can report picks.
     * mFolderLayout stays referenced.
     */
    public void clearFolder(){
        if(mFolderLayout != null){
            mFolderLayout.setOnPickListener(null);
            mFolderLayout.removeAllViewsInLayout();
            mFolderLayout.removeAllViews();
            mOnPickListener = null;
        }
    }

    /**
     * The order is caches, then the image loader, then the sub-layouts, then the listener, then
     * this view's own children, and finally the activity.
     */
    public void clear(){
        clearCache();
		if(CacheImages.mAsynImageLoader != null)
			CacheImages.shutAsynImageLoader();

        clearPuzzle();
        clearBeautify();

		clearFolder();

		this.removeAllViewsInLayout();
		this.removeAllViews();

        if(mThisAct != null){
            mThisAct.finish();
        }
	}

	public OnPickClickListener mOnPickListener = new OnPickClickListener() {
		
		@Override
		public void onReturn() {
			setFolderLayout();
		}
		
		@Override
		public void onFolderPick(final String folderUrl) {
			// Mode 2 opens the beautify grid; any other value, including 3, opens the puzzle grid.
			if(CacheImages.pickImageFrom == 2){
				setBeautifyLayout(folderUrl);
			}
			else {
				setPuzzleLayout(folderUrl);
			}
		}
		
		@Override
		public void onPuzzleAdd(final ImageItemInfo addItem) {
			// This is valid only while the puzzle grid is showing, because mPuzzleLayout is null
			// otherwise.
			mPuzzleLayout.addToChoose(addItem.getImageThumbnailPath());
		}

        @Override
        public void onBeautifyAdd(final ImageItemInfo addItem){
            mBeautifyLayout.addToChoose(addItem);
        }
        
        @Override
		public void onStartPuzzle() {
			// The paths are read before the cache list is emptied. The activity finishes whether
			// or not a listener was registered.
			if(CacheImages.mOnSelectPicsListener != null){
				String[] imgs = CacheImages.getPuzzleImgs();
				if(CacheImages.mPuzzleCacheList != null){//clear before select picture
					CacheImages.mPuzzleCacheList.clear();
				}
				CacheImages.mOnSelectPicsListener.onSelected(imgs);
			}
			if (mThisAct != null) {
				mThisAct.finish();
			}
		}

        @Override
        public void onStartGif(){
            if(CacheImages.mOnSelectPicsListener != null){
                clearCache();
                String[] imgs = CacheImages.getGifImgs();
                CacheImages.mOnSelectPicsListener.onSelected(imgs);
            }
            if (mThisAct != null) {
                mThisAct.finish();
            }
        }

        @Override
		public void onFinish() {
		}

        @Override
        public void onStartBeautify(final String picURL){
            if(CacheImages.mOnSelectPicsListener != null){
                clearCache();
                String[] imgArray = {picURL};
                CacheImages.mOnSelectPicsListener.onSelected(imgArray);
                // The listener is dropped after one delivery, so a later pick cannot reach it.
                CacheImages.mOnSelectPicsListener = null;
            }
            if (mThisAct != null) {
                mThisAct.finish();
            }
        }
    };

    @Override
    public void onClose() {
        clear();
    }

    /**
     * The remaining IPage callbacks do nothing and return false.
     */
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public void onRestore() {

    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
