/*
 * A screen that lists the device's image folders under a title bar with a cancel button, a centred
 * loading bar and a "no album" message. runFolderLoader starts an AsyncDataLoader with
 * mRefreshList: onPrepare shows the progress bar, creates mFolderList and routes thumbnail results
 * to callBack; onStart runs getMediaFolder, which groups MediaStore images by parent directory;
 * onFinish hides the progress bar and either fills the adapter or sets the message. After filling,
 * a background thread counts the image files in each folder and posts each count back through
 * uiHandler. Finished thumbnails reach the visible rows through refreshUi. Folder clicks from the
 * rows pass through mOnInnerPickListener to the listener given in setOnPickListener.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImgAndPath;
import cn.garmevio.WeiboTimeLine.MProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderLayout extends RelativeLayout {
	/**
	 * View ids. The title bar id is the anchor for the list's BELOW rule, and the cancel id is
	 * what mOnClickListener switches on.
	 */
	private static final int ID_TOP_TITLE_FLAYOUT = 1;
	private static final int ID_BTN_CANCEL = 11;
	private FolderAdapter        adapter;
	/**
	 * Backing list shared with the adapter. setAdapter clears and refills it in place, so it must
	 * already exist, which onPrepare ensures.
	 */
	private List<FolderItemInfo> mFolderList;

	private MProgressBar mProgressbar;
	private ImageButton mImgBtnCancel = null;
	private ImageView mImgTitleBarBg = null;
	private ListView mListViewFloder;
	private TextView mTxtInfo;
	private Context mContext;
	public  TextView mTxtNoSdCard;

	/**
	 * Set when a load starts and cleared in onFinish, so a runFolderLoader call made while a load
	 * is in flight is ignored.
	 */
	private boolean isRun = false;
	private PickImagePage.OnPickClickListener mOnPickListener;
	/**
	 * Filter handed to File.listFiles when counting a folder's images. It is static, so every
	 * instance shares one filter.
	 */
	private static final ImageFilter imageFilter   = new ImageFilter(); 
	private OnClickListener mOnClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case ID_BTN_CANCEL:
					// Closes the standalone folder activity if one is live; otherwise the view is
					// hosted in the main activity and a back press is sent to it.
					if (PickFolderActivity.PickFolderAct != null) {
						PickFolderActivity.PickFolderAct.finish();
					}else {
						BabyCamera.main.onBackPressed();
					}
				break;
			}
		}
	};

	AsyncDataLoader.Callback mRefreshList = new AsyncDataLoader.Callback(){
		// Result of the media query. It may be null when the query failed, which is why onFinish
		// checks it before use.
		List<FolderItemInfo> tempArray = new ArrayList<FolderItemInfo>();	
		public void onStart(){
			tempArray = getMediaFolder();
		}
		public void onPrepare(){	
			mProgressbar.setVisibility(View.VISIBLE);
			
			// Created lazily here, before onFinish's setAdapter clears and refills it.
			if(mFolderList == null)
				mFolderList = new ArrayList<FolderItemInfo>();

			CacheImages.getFolderIconsInstance();
			// Registers callBack with the shared thumbnail loader so that bitmaps requested by the
			// rows come back to this view.
			CacheImages.getAsynImageLoaderInstance().setImgLoaderCallback(callBack);
		}
		public void onFinish(){
			isRun = false;
			mProgressbar.setVisibility(View.GONE);
			// A null or empty result leaves the list untouched and only sets the no-album text.
			if(tempArray != null && tempArray.size() > 0){
				setAdapter(tempArray);
			}else {
			    mTxtNoSdCard.setText(R.string.no_sdcard_4_album);
			}		
		}
	};

	/**
	 * A Handler built with no looper argument binds to the constructing thread's looper, so the
	 * runnables posted by setHandlerMsg run there rather than on the counting thread.
	 */
	private Handler uiHandler = new Handler();
	private AsynImage.ImageLoaderCallback callBack = new AsynImage.ImageLoaderCallback() {
		@Override
		public void onImageLoadingStarted(String imgUrl) {}
		@Override
		public void onImageLoadingFailed(String imgUrl, Throwable exception) {}
		@Override
		public void onImageLoadingEnded(String imgUrl, Bitmap loadedImage) {
			// Updates the on-screen row first, then caches the bitmap under its path so that rows
			// bound later find it through getFolderCacheImg.
			refreshUi(imgUrl, loadedImage);
			CacheImages.mFolderIconsCache.add(new ImgAndPath(imgUrl, loadedImage));
		}
	};

	/**
	 * Forwards each row event to mOnPickListener. Every call is null-checked, so events fired
	 * before setOnPickListener is called are dropped.
	 */
	private OnInnerPictListener mOnInnerPickListener = new OnInnerPictListener(){
		@Override
		public void onInnerStartPuzzle(){
			if(mOnPickListener != null) mOnPickListener.onStartPuzzle();
		}
		public void onInnerStartGif(){
			if(mOnPickListener != null) mOnPickListener.onStartGif();
		}
		public void onInnerStartBeautify(String picURL){
			if(mOnPickListener != null) mOnPickListener.onStartBeautify(picURL);
		}
		public void onInnerReturn(){
			if(mOnPickListener != null) mOnPickListener.onReturn();
		}
		public void onInnerPuzzleAdd(ImageItemInfo addItem){
			if(mOnPickListener != null) mOnPickListener.onPuzzleAdd(addItem);
		}
		@Override
		public void onInnerFolderPick(String folderUrl){
			if(mOnPickListener != null) mOnPickListener.onFolderPick(folderUrl);
		}
		@Override
		public void onInnerFinish(){
			if(mOnPickListener != null) mOnPickListener.onFinish();
		}
		@Override
		public void onInnerBeautifyAdd(ImageItemInfo addItem){
			if(mOnPickListener != null) mOnPickListener.onBeautifyAdd(addItem);
		}
	};

	/**
	 * Events a folder row can raise. FolderListItemLayout calls onInnerFolderPick with the row's
	 * folder path.
	 */
	public interface OnInnerPictListener
	{
		public void onInnerStartPuzzle();
		public void onInnerStartGif();
		public void onInnerStartBeautify(String picURL);
		public void onInnerReturn();
		public void onInnerPuzzleAdd(ImageItemInfo addItem);
		public void onInnerFolderPick(String folderUrl);
		public void onInnerFinish();
		public void onInnerBeautifyAdd(ImageItemInfo addItem);
	}

	public FolderLayout(Context context){
		super(context);
		mContext = context;
		initLayout(context);
	}

	private void initLayout(Context context){
		// -1 is the colour int 0xFFFFFFFF, opaque white.
		setBackgroundColor(-1);
		FrameLayout.LayoutParams  mFrameParams;
		RelativeLayout.LayoutParams mRelatvieParams;
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		FrameLayout topBarFlayout = new FrameLayout(context);
		addView(topBarFlayout,relativeParams);
		topBarFlayout.setId(ID_TOP_TITLE_FLAYOUT);

		mFrameParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mFrameParams.gravity = Gravity.LEFT;
		mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
		// The title background is decoded from a resource and repeated along x so a narrow strip
		// spans the full bar width.
		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), 
				BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
		mImgTitleBarBg.setBackgroundDrawable(bmDrawable);
		topBarFlayout.addView(mImgTitleBarBg,mFrameParams);

		mFrameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams.gravity = Gravity.RIGHT;
		mFrameParams.rightMargin = Utils.getRealPixel(10);
		mFrameParams.topMargin = Utils.getRealPixel(3);
		mImgBtnCancel = new ImageButton(context);
		mImgBtnCancel.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		mImgBtnCancel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		topBarFlayout.addView(mImgBtnCancel, mFrameParams);
		// The id lets mOnClickListener's switch recognise this button.
		mImgBtnCancel.setId(ID_BTN_CANCEL);
		mImgBtnCancel.setOnClickListener(mOnClickListener);

		mFrameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		mTxtInfo = new TextView(context);
		mTxtInfo.setTextColor(0xffffffff);
		mTxtInfo.setTextSize(17);
		mTxtInfo.setText(R.string.picker_album);
		topBarFlayout.addView(mTxtInfo, mFrameParams);

		adapter = new FolderAdapter(getContext());
		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Places the list directly under the title bar through the bar's id. The text and progress
		// bar added afterwards are centred over it and drawn on top, because later children draw
		// above earlier ones.
		relativeParams1.addRule(RelativeLayout.BELOW,ID_TOP_TITLE_FLAYOUT);

		mListViewFloder = new ListView(getContext());
		// A zero cache colour hint keeps the list from painting a solid colour behind rows while
		// it scrolls.
		mListViewFloder.setCacheColorHint(0);
		mListViewFloder.setBackgroundColor(0xffffffff);
		mListViewFloder.setDividerHeight(1);
		mListViewFloder.setDivider(new  ColorDrawable(0xffff0000));
		mListViewFloder.setFadingEdgeLength(0);
		addView(mListViewFloder,relativeParams1);
		mListViewFloder.setAdapter(adapter);

		mRelatvieParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mRelatvieParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTxtNoSdCard  = new TextView(context);
		mTxtNoSdCard.setTextColor(0xff215412);
		mTxtNoSdCard.setTextSize(20);
		mTxtNoSdCard.setText(R.string.no_sdcard_4_album);
		mTxtNoSdCard.setVisibility(View.INVISIBLE);
		addView(mTxtNoSdCard,mRelatvieParams);
		mRelatvieParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRelatvieParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressbar = new MProgressBar(context);
		mProgressbar.setText(R.string.appmarket_dialog_loading_message);
		addView(mProgressbar,mRelatvieParams);
	}

	public void runFolderLoader()
	{
		// Nothing happens while a load is running or when ImageUtils reports the SD card as
		// unavailable.
		if(!isRun && ImageUtils.getSdCardStates()) {
			isRun = true;
			new AsyncDataLoader(mRefreshList).execute();
		}
	}

	/**
	 * Copies the query result into the shared list, hands that list to the adapter, then starts
	 * counting. Every row shows "(0)" until its count arrives.
	 */
	private void setAdapter(List<FolderItemInfo>  tempArray) {
		mFolderList.clear();
		mFolderList.addAll(tempArray);
		adapter.setAllItem(mFolderList);
		asynRefreshPhotoNum();
	}

	/**
	 * Walks the adapter's items on a new thread and lists each directory with imageFilter. A
	 * folder with 12 matching files posts setHandlerMsg(i, 12), and its row later shows "(12)". A
	 * folder where listFiles returns null or finds no matches is skipped and keeps its 0.
	 */
	private void asynRefreshPhotoNum(){
		new Thread(new Runnable() {
			public void run(){
			    for (int mi=0; mi<adapter.getCount(); mi++) {        	
			    	File file = new File(adapter.Allitems.get(mi).getFloderPath());
			    	File[] mfiles = null;
			    	mfiles = file.listFiles(imageFilter);      
			    	if (mfiles != null && mfiles.length > 0) {
			    		setHandlerMsg(mi, mfiles.length);
			    	}
			    }	
			}
		}).start();
	}

	/**
	 * Posting the work means the setter and notifyDataSetChanged run on uiHandler's thread. pos is
	 * looked up in adapter.Allitems when the runnable runs, not when it was posted.
	 */
	private void setHandlerMsg(final int pos, final int photoNum){
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				adapter.Allitems.get(pos).setFloderContainNum(photoNum);
		    	adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Queries external images for file path and bucket name and builds one item per parent
	 * directory. Returns null when the query throws SQLiteException or returns no cursor;
	 * otherwise returns a list, which may be empty.
	 */
	private List<FolderItemInfo> getMediaFolder() {
		List<FolderItemInfo> tempArray = null;
		Cursor cursor = null;
		String projection[]={MediaStore.Images.Media.DATA,MediaStore.Images.Media.BUCKET_DISPLAY_NAME}; 
		try{
			cursor = mContext.getContentResolver ().query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI   ,projection, null, null, null); 
		}catch(SQLiteException e){
			PLog.out("debug","SQLiteException");
		}
		if(cursor != null){
			tempArray = new ArrayList<FolderItemInfo>();
			// The returned indexes are not used. The calls only make a missing column throw
			// IllegalArgumentException before any row is read.
			cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);       	
			// Used as a set of directory paths already seen, each mapped to its first image path.
			Bundle mFolderBundle  = new Bundle();
			if(cursor.moveToFirst())
			{
				int picIndex = cursor.getColumnIndex(projection[0]);
				int floderIndex = cursor.getColumnIndex(projection[1]);	
				do {
					String picPath = cursor.getString(picIndex);
					String folderName = cursor.getString(floderIndex);
					// For "/sdcard/DCIM/Camera/a.jpg" the last slash yields the folder
					// "/sdcard/DCIM/Camera". A path with no slash is skipped.
					int indexOf = picPath.lastIndexOf("/");
					if(indexOf != -1){	
						String folderPath =picPath.substring(0, indexOf);
						// The first image met in a folder becomes its thumbnail, and later images
						// of that folder are ignored. Excluded folders are recorded too, so each
						// is tested only once.
						if(!mFolderBundle.containsKey(folderPath)){
							mFolderBundle.putString(folderPath, picPath);
							// Directories whose path contains any of these three appdata segments
							// are left out of the list.
							if(folderPath.indexOf("appdata/adv") == -1 && 
									folderPath.indexOf("appdata/recommend") == -1 &&
									folderPath.indexOf("appdata/temp") == -1){
								FolderItemInfo mItem = new FolderItemInfo();
					        	mItem.setFloderName(folderName);
			    				mItem.setFloderPath(folderPath);
				                mItem.setFloderThumbnailPath(picPath);
				                tempArray.add(mItem);
					        }
						}
					}
				}while(cursor.moveToNext());
				
				// newest folders first
				Collections.sort(tempArray, new Comparator<Object>() {
                    // Orders by the directories' lastModified times, larger first. With times 2000
                    // and 1000 the difference is 1000 > 0, so -1 is returned and the first folder
                    // sorts first. Mapping the long difference to -1/0/1 avoids narrowing it to
                    // int.
                    public int compare(Object object1, Object object2) {
                    	String str1 = ((FolderItemInfo)object1).getFloderPath();
                    	String str2 = ((FolderItemInfo)object2).getFloderPath();
           	            File fileOne = new File(str1);
           	            File fileTwo = new File(str2);
           	            long diff = fileOne.lastModified() - fileTwo.lastModified();
                        return (diff > 0) ? -1 : ((diff==0) ? 0 : 1);
                    }
                });             
	       }
		}
		// Closes the cursor whether or not it had rows.
		if(cursor != null) cursor.close();
		return tempArray;
	}

	public void setOnPickListener(PickImagePage.OnPickClickListener onPickListener){
		mOnPickListener = onPickListener;
		// The adapter receives the forwarding listener rather than the caller's one, so each row
		// event goes through the null checks above.
		adapter.setPickLister(mOnInnerPickListener);
	}
	
	/**
	 * Checks only the list's current child views, that is, the rows on screen. The first row whose
	 * thumbnail path equals imgUrl, ignoring case, gets the bitmap and a refreshed count.
	 * Off-screen rows pick the bitmap up from the cache when initItem binds them again.
	 */
	protected void refreshUi(String imgUrl, Bitmap bitmap) {
		if(mListViewFloder != null){
			 final int mViewCount = mListViewFloder.getChildCount();
			 for(int mi=0; mi<mViewCount; mi++){
				 View convertView = mListViewFloder.getChildAt(mi);
				 FolderListItemLayout itemLayout = (FolderListItemLayout)convertView;
				 if(itemLayout.curItem.getFloderThumbnailPath().equalsIgnoreCase(imgUrl)){
					 itemLayout.mImgThumbnail.setImageBitmap(bitmap);
					 itemLayout.setTextNum(itemLayout.curItem.getFloderContainNum());                     
					 break;
				 }
			 }
		}	
	}
}
