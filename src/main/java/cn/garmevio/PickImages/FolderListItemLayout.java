/*
 * One row of the folder list: an 80×80 thumbnail in a black frame on the left, the folder name
 * with a "(count)" label beside it, an arrow on the right and a split line below. initItem binds a
 * FolderItemInfo. It shows a cached bitmap if there is one; otherwise it clears the image and
 * queues the thumbnail path with the async loader, and FolderLayout.refreshUi sets the bitmap
 * later by matching curItem's thumbnail path. Clicking the row reports curItem's folder path
 * through xPickListener.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class FolderListItemLayout extends RelativeLayout {
	/**
	 * Ids used by the RelativeLayout rules inside the row. The name's id anchors the count label.
	 */
	private static final int ID_IMG_THUMBNAIL    = 11;
	private static final int ID_TXT_DIRS_NAME    = 13;
	private static final int ID_TXT_DIRS_CONTAIN_NUM    = 14;
	public TextView  mTxtDirsName;
	public TextView  mTxtDirsPath;
	public TextView  mTxtDirsContainNum;
	public ImageView mImgIconArrow;
	public ImageView mImgThumbnail;
	
	/**
	 * Public so FolderLayout.refreshUi can read curItem and set mImgThumbnail directly.
	 */
	public FolderLayout.OnInnerPictListener xPickListener;
	public FolderItemInfo curItem;
	
	public FolderListItemLayout(Context context,FolderLayout.OnInnerPictListener xPickListener1) 
	{
		super(context);
		xPickListener = xPickListener1;
		initLayout(context);
	}
	
	public void initLayout(Context context)
	{
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	    LinearLayout linearLayout = new LinearLayout(context);
	    // 0 is LinearLayout.HORIZONTAL, so the thumbnail frame and the text block sit side by
	    // side.
	    linearLayout.setOrientation(0);
	    // Fixed id so the split line can be placed BELOW this block.
	    linearLayout.setId(0x11111);
	    addView(linearLayout, relativeParams);
	    
	    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    linearParams.setMargins(Utils.getRealPixel2(8), Utils.getRealPixel2(4), Utils.getRealPixel2(8), Utils.getRealPixel2(4));
		FrameLayout leftFLayout = new FrameLayout(context);
		leftFLayout.setBackgroundColor(0xff000000);
		linearLayout.addView(leftFLayout, linearParams);
		
		FrameLayout.LayoutParams mFrameParams;
		mFrameParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
		mFrameParams.gravity = Gravity.TOP;
		mImgThumbnail = new ImageView(context);
	    mImgThumbnail.setId(ID_IMG_THUMBNAIL);
	    leftFLayout.addView(mImgThumbnail, mFrameParams);
	    
	    linearParams    = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
	    linearParams.setMargins(Utils.getRealPixel2(5), Utils.getRealPixel2(4), 0, Utils.getRealPixel2(4));
	    RelativeLayout rightRLayout = new RelativeLayout(context);
	    linearLayout.addView(rightRLayout,linearParams);
	    
	    RelativeLayout.LayoutParams mRelatvieParams;
	    mRelatvieParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    mRelatvieParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    mRelatvieParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    mTxtDirsName = new TextView(context);
	    mTxtDirsName.setTextColor(0xff000000);
	    mTxtDirsName.setTextSize(20);
	    mTxtDirsName.setId(ID_TXT_DIRS_NAME);
	    // Placeholder text until initItem sets the real folder name.
	    mTxtDirsName.setText("Gallery");
	    rightRLayout.addView(mTxtDirsName, mRelatvieParams);
	    
	    mRelatvieParams    = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    // The count label sits right of the name, top-aligned with it and pushed 7 units down.
	    mRelatvieParams.addRule(RelativeLayout.ALIGN_TOP, ID_TXT_DIRS_NAME);
	    mRelatvieParams.addRule(RelativeLayout.RIGHT_OF, ID_TXT_DIRS_NAME);
	    mRelatvieParams.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(7), 0, 0);
	    mTxtDirsContainNum = new TextView(context);
	    mTxtDirsContainNum.setId(ID_TXT_DIRS_CONTAIN_NUM);
	    mTxtDirsContainNum.setText("(0)");
	    rightRLayout.addView(mTxtDirsContainNum,mRelatvieParams);
	   
	    mRelatvieParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    mRelatvieParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    mRelatvieParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    mRelatvieParams.rightMargin = Utils.getRealPixel2(20);
	    mImgIconArrow = new ImageView(context);
	    mImgIconArrow.setImageResource(R.drawable.folderitemlayout_arrow);
	    mImgIconArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	    rightRLayout.addView(mImgIconArrow,mRelatvieParams);
	    
		 RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 relativeParams1.addRule(RelativeLayout.BELOW,0x11111);	
		 ImageView mImgSplitLine = new  ImageView(context);
		 relativeParams1.setMargins(0, Utils.getRealPixel2(2), 0, 0);
		 mImgSplitLine.setImageResource(R.drawable.appmarket_item_split_line);
		 mImgSplitLine.setScaleType(ImageView.ScaleType.FIT_XY);
		 addView(mImgSplitLine,relativeParams1);
	}

	public void initItem(FolderItemInfo item)
	{
		// curItem is what refreshUi and the click handler read, so it is assigned before any view
		// is updated.
		curItem = item;
		mTxtDirsName.setText(curItem.getFloderName());
		mTxtDirsContainNum.setText("(" + String.valueOf(curItem.getFloderContainNum()) + ")");
		Bitmap  bm = CacheImages.getFolderCacheImg(curItem.getFloderThumbnailPath());
		if(bm != null){
			mImgThumbnail.setImageBitmap(bm);
		}else{
			// Clears any bitmap left from an earlier bind while the new one loads.
			mImgThumbnail.setImageBitmap(null);
			// Queues the thumbnail path and then asks the shared loader to run. The finished
			// bitmap arrives in FolderLayout's callBack, which calls refreshUi.
			CacheImages.getCurQueue().addItem(new AsynImageInfo(item.getFloderThumbnailPath()));
			CacheImages.getAsynImageLoaderInstance().loadImage(12);
		}
		
		// The handler reads curItem when clicked, so it reports whichever folder was bound last.
		setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) 
			{
				if(xPickListener != null)
					xPickListener.onInnerFolderPick(curItem.getFloderPath());
			}
		});
	}
	
	/**
	 * Called from refreshUi to show the count stored in curItem at that moment.
	 */
	public void setTextNum(int num){
		mTxtDirsContainNum.setText("(" + String.valueOf(num) + ")");
	}
}
