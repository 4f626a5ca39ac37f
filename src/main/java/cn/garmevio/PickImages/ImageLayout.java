/*
 * Builds the photo-picking screen for one folder: a top bar with back and confirm buttons, a tip
 * bar showing how many photos are chosen out of the maximum, and a four-column grid of thumbnails.
 * setAdapter fills the grid from a folder's image files, numbering each file by its position in
 * the shared CacheImages.mChoosePathList. addToChoose toggles a photo in or out of that list and
 * renumbers the grid, and refreshSelcet redraws the badges and count. Thumbnails arrive
 * asynchronously through callBack, which updates the visible cell and a bounded icon cache. Button
 * and item events are forwarded to the PickImagePage listener given to setOnPickListener.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImgAndPath;

import java.io.File;

/** 
 * =====================================================================
 * 文件描述 ：选图界面-最终显示
 * =====================================================================
 */
public class ImageLayout extends RelativeLayout {

	/**
	 * View ids used as RelativeLayout anchors and as the switch keys in mOnClickListener; each
	 * must stay unique among sibling views or the BELOW rules and click dispatch break.
	 */
	private static final int ID_TOP_TITLE_FLAYOUT = 12;
	private static final int ID_TIPBAR = 13;
	private static final int ID_BTN_BACK_GALLERY = 14;
	private static final int ID_BTN_PUZZLE = 15;

	private ImageAdapter adapter;
	/**
	 * Static, so one filter instance is shared by every ImageLayout and reused for each folder
	 * listing.
	 */
	private static final ImageFilter imageFilter = new ImageFilter();

	private TextView mTxtInfo;
	private GridView mGridViewImage;
	private ImageView mImgTitleBarBg = null;
	private TextView mTxtPickInfo;
	private ImageButton mImgBtnBackGallery = null;
	private ImageButton mBtnStartPuzzle = null;

	public ImageLayout(Context context) {
		super(context);
		initLayout(context);
	}

	private void initLayout(Context context) {
		this.setBackgroundColor(0xffffffff);
		// The page background is a small bitmap tiled in both directions rather than stretched.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);
		RelativeLayout.LayoutParams mRelativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		FrameLayout topBarFlayout = new FrameLayout(context);
		addView(topBarFlayout, mRelativeParams);
		topBarFlayout.setId(ID_TOP_TITLE_FLAYOUT);
		//添加title背景
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT;

		mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		// Only the x axis is tiled, so the title bar texture repeats horizontally across the full
		// width.
		bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
		mImgTitleBarBg.setBackgroundDrawable(bmDrawable);
		topBarFlayout.addView(mImgTitleBarBg, frameParams);

		FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams1.gravity = Gravity.LEFT;
		frameParams1.leftMargin = Utils.getRealPixel(10);
		frameParams1.topMargin = Utils.getRealPixel(3);
		mImgBtnBackGallery = new ImageButton(context);
		mImgBtnBackGallery.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		topBarFlayout.addView(mImgBtnBackGallery, frameParams1);
		mImgBtnBackGallery.setId(ID_BTN_BACK_GALLERY);
		// Both top-bar buttons share mOnClickListener, which tells them apart by the ids set just
		// above.
		mImgBtnBackGallery.setOnClickListener(mOnClickListener);

		FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams2.gravity = Gravity.CENTER;
		mTxtInfo = new TextView(context);
		mTxtInfo.setTextColor(Color.WHITE);
		mTxtInfo.setTextSize(17);
		mTxtInfo.setText(R.string.picker_pictrue);
		topBarFlayout.addView(mTxtInfo, frameParams2);

		FrameLayout.LayoutParams frameParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameParams3.gravity = Gravity.RIGHT;
		frameParams3.rightMargin = Utils.getRealPixel(10);
		frameParams3.topMargin = Utils.getRealPixel(5);
		mBtnStartPuzzle = new ImageButton(context);
		mBtnStartPuzzle.setButtonImage(R.drawable.gifedit_ok_btn_out, R.drawable.gifedit_ok_btn_over);
		mBtnStartPuzzle.setId(ID_BTN_PUZZLE);
		mBtnStartPuzzle.setOnClickListener(mOnClickListener);
		topBarFlayout.addView(mBtnStartPuzzle, frameParams3);

		// In beautify mode the confirm button is hidden, leaving only the back button in the title
		// bar.
		if (CacheImages.getBeautify()) {
			mBtnStartPuzzle.setVisibility(GONE);
		}

		RelativeLayout.LayoutParams mRelativeParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(60));
		// The tip bar sits under the title bar by its id, and the grid below sits under the tip
		// bar, so the three rows stack top to bottom.
		mRelativeParams1.addRule(RelativeLayout.BELOW, ID_TOP_TITLE_FLAYOUT);
		RelativeLayout mTipInfoBar = new RelativeLayout(context);
		addView(mTipInfoBar, mRelativeParams1);
		mTipInfoBar.setId(ID_TIPBAR);
		//==============================================
		//========mTwoText 选中数量提示的TextView
		//==============================================
		RelativeLayout.LayoutParams mRelativeParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout mTwoText = new RelativeLayout(context);
		mTipInfoBar.addView(mTwoText, mRelativeParams2);
		//===========================================================================================================
		RelativeLayout.LayoutParams mRelativeParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRelativeParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRelativeParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		TextView mTxtPickInfoLeft = new TextView(context);
		mTxtPickInfoLeft.setText(R.string.picker_seleted_left);
		mTxtPickInfoLeft.setTextColor(0xff000000);
		mTxtPickInfoLeft.setTextSize(18);
		mTwoText.addView(mTxtPickInfoLeft, mRelativeParams3);
		// The five tip-bar texts are chained left to right: each one is placed RIGHT_OF and
		// ALIGN_TOP of the previous id, 0x111 through 0x114, so they read as one line of text
		// centred in the bar.
		mTxtPickInfoLeft.setId(0x111);
		//===========================================================================================================
		RelativeLayout.LayoutParams mRelativeParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams4.addRule(RelativeLayout.ALIGN_TOP, 0x111);
		mRelativeParams4.addRule(RelativeLayout.RIGHT_OF, 0x111);
		mTxtPickInfo = new TextView(context);
		// Starts with the current selection count; refreshPickInfo rewrites only this view when
		// the count changes.
		mTxtPickInfo.setText(String.valueOf(CacheImages.getSize()));
		mTxtPickInfo.setTextColor(0xff05ABCB);
		mTxtPickInfo.setTextSize(18);
		mTwoText.addView(mTxtPickInfo, mRelativeParams4);
		mTxtPickInfo.setId(0x112);
		//===========================================================================================================
		RelativeLayout.LayoutParams mRelativeParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams5.addRule(RelativeLayout.ALIGN_TOP, 0x112);
		mRelativeParams5.addRule(RelativeLayout.RIGHT_OF, 0x112);
		TextView mTxtPickInfoRight = new TextView(context);
		mTxtPickInfoRight.setText(Html.fromHtml(Utils.getString(R.string.picker_seleted_right)));
		mTxtPickInfoRight.setTextColor(0xff000000);
		mTxtPickInfoRight.setTextSize(18);
		mTwoText.addView(mTxtPickInfoRight, mRelativeParams5);
		mTxtPickInfoRight.setId(0x113);
		//===========================================================================================================
		RelativeLayout.LayoutParams mRelativeParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams6.addRule(RelativeLayout.ALIGN_TOP, 0x113);
		mRelativeParams6.addRule(RelativeLayout.RIGHT_OF, 0x113);
		TextView mTxtPickInfoRightMid = new TextView(context);
		mTxtPickInfoRightMid.setText(String.valueOf(CacheImages.MAX_SELECTED_NUM));
		mTxtPickInfoRightMid.setTextColor(0xff05ABCB);
		mTxtPickInfoRightMid.setTextSize(18);
		mTwoText.addView(mTxtPickInfoRightMid, mRelativeParams6);
		mTxtPickInfoRightMid.setId(0x114);
		//===========================================================================================================
		RelativeLayout.LayoutParams mRelativeParams7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams7.addRule(RelativeLayout.ALIGN_TOP, 0x114);
		mRelativeParams7.addRule(RelativeLayout.RIGHT_OF, 0x114);
		TextView mTxtPickInfoRightRight = new TextView(context);
		mTxtPickInfoRightRight.setText(Utils.getString(R.string.camera_photos_unit) + ")");
		mTxtPickInfoRightRight.setTextColor(0xff000000);
		mTxtPickInfoRightRight.setTextSize(18);
		mTwoText.addView(mTxtPickInfoRightRight, mRelativeParams7);
		//===========================================================================================================
		adapter = new ImageAdapter(getContext());
		RelativeLayout.LayoutParams mRelativeParams8 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mRelativeParams8.addRule(BELOW, ID_TIPBAR);
		mRelativeParams8.topMargin = Utils.getRealPixel2(5);
		mGridViewImage = new GridView(context);
		mGridViewImage.setNumColumns(4);
		mGridViewImage.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mGridViewImage, mRelativeParams8);

		// Registers callBack as the thumbnail loader's callback, so finished loads reach
		// refreshLayout on this layout.
		CacheImages.getImageIconsInstance();
		CacheImages.getAsynImageLoaderInstance().setImgLoaderCallback(callBack);
	}

	/**
	 * Lists image files in folderUrl, sorts them by date and adds one item per file. A file found
	 * in mChoosePathList at index i gets select number i + 1, so numbering starts at 1; a file not
	 * chosen gets -1. For example, a path at list position 0 shows badge 1. An empty or unreadable
	 * folder adds nothing but still attaches the adapter.
	 */
	public void setAdapter(String folderUrl) {

		File folderFile = new File(folderUrl);
		File[] mfiles = folderFile.listFiles(imageFilter);
		//根据时间排序
		if (mfiles != null && mfiles.length > 0) {
			HcOnFiles.picSortByDate(mfiles);

			int index = -1;
			for (int mi = 0; mi < mfiles.length; mi++) {
				File picFile = mfiles[mi];
				String picPath = picFile.getPath();
				//查找CacheImages.mChoosePathList 是否有值等于picPath(忽略大小写)
				index = -1;
				if (CacheImages.getChoosePathList().size() > 0) {
					for (int i = 0; i < CacheImages.mChoosePathList.size(); i++) {
						// Paths are compared ignoring case, the same rule used in addToChoose and
						// chooseContans.
						if (CacheImages.mChoosePathList.get(i).equalsIgnoreCase(picPath)) {
							index = i;
							break;
						}
					}
				}
				if (index == -1) {
					adapter.add(new ImageItemInfo(index, picPath));
				} else {
					adapter.add(new ImageItemInfo(index + 1, picPath));
				}
			}
		}
		// Attached even when no files were found, so the grid always has an adapter.
		mGridViewImage.setAdapter(adapter);

	}

	/**
	 * Only the grid's current children are searched, so a bitmap for a cell scrolled out of view
	 * is not applied here; such a cell picks it up from the icon cache when initItem runs again.
	 * Every grid child must be an ImageListItemLayout for the cast to hold.
	 */
	public void refreshLayout(String url, Bitmap bm) {
		int mViewCount = mGridViewImage.getChildCount();
		for (int mi = 0; mi < mViewCount; mi++) {
			View convertView = mGridViewImage.getChildAt(mi);
			ImageListItemLayout itemLayout = (ImageListItemLayout) convertView;
			if (itemLayout.curItem.getImageThumbnailPath().equalsIgnoreCase(url)) {
				itemLayout.mImgThumbnail.setImageBitmap(bm);
				break;
			}
		}

	}

	/**
	 * Redraws every visible cell's badge from its select number: positive numbers show the badge
	 * with that number, anything else hides it. The url argument is not used to filter cells.
	 */
	public void refreshSelcet(String url) {

		int mViewCount = mGridViewImage.getChildCount();
		for (int mi = 0; mi < mViewCount; mi++) {
			View convertView = mGridViewImage.getChildAt(mi);
			ImageListItemLayout itemLayout = (ImageListItemLayout) convertView;
			if (itemLayout.curItem.getSelectNum() > 0) {
				itemLayout.mImgAndTxtSelect.setVisibility(View.VISIBLE);
				itemLayout.mImgAndTxtSelect.setStrOfText(itemLayout.curItem.getSelectNum());
			} else {
				itemLayout.mImgAndTxtSelect.setVisibility(View.INVISIBLE);
			}

			// Updates the selected-count text from CacheImages.getSize().
			refreshPickInfo();
		}

	}

	/**
	 * Toggles the clicked item's selection. If the matching grid item is already numbered, it is
	 * set to -1, removed from the choose list, and every remaining item is renumbered by its new
	 * list position plus one; otherwise it is appended unless the limit is reached. For example,
	 * with chosen list [a, b, c], deselecting b leaves [a, c] and c's badge changes from 3 to 2.
	 */
	public void addToChoose(ImageItemInfo curItem) {
		for (int mi = 0; mi < adapter.Allitems.size(); mi++) {
			if (adapter.Allitems.get(mi).getImageThumbnailPath().equalsIgnoreCase(curItem.getImageThumbnailPath())) { //与点击路径一样的设置 SelectNum 在界面上改动
				//已选中的再次点击:把点击的item的selectNum 置-1 并从CacheImages.mChoosePathList移除,
				//然后按选中照片的路径链表重新给各item编号(序号+1)
				if (adapter.Allitems.get(mi).getSelectNum() > 0) { //选中移除
					curItem.setSelectNum(-1);//赋-1 针对删除那一个图片的
					CacheImages.removeItemByStr(curItem.getImageThumbnailPath());

					//遍历CacheImages.mChoosePathList做操作使用效率低,情况少可用
					for (int xi = 0; xi < adapter.getCount(); xi++) {
						for (int pos = 0; pos < CacheImages.mChoosePathList.size(); pos++) {
							String strItem = adapter.Allitems.get(xi).getImageThumbnailPath();
							String strChoose = CacheImages.mChoosePathList.get(pos);
							if (strItem.equalsIgnoreCase(strChoose)) {
								adapter.Allitems.get(xi).setSelectNum(pos + 1);
							}
						}
					}
				} else { //增加
					// At the limit, a toast reports the maximum and the item stays unselected.
					if (CacheImages.getSize() >= CacheImages.MAX_SELECTED_NUM) {
						Toast.makeText(getContext(), Utils.getString(R.string.picker_seleted_left) + CacheImages.MAX_SELECTED_NUM + Utils.getString(R.string.picker_photos), 500).show();
					} else {
						int index = CacheImages.addItemByStr(curItem.getImageThumbnailPath());
						// The item's number is whatever addItemByStr returns for the new entry.
						curItem.setSelectNum(index);
					}
				}
				break;
			}
		}

		// Runs after either branch, and also when no grid item matched, so badges and the count
		// are redrawn in every case.
		refreshSelcet(curItem.getImageThumbnailPath());

	}

	private void refreshPickInfo() {
		mTxtPickInfo.setText(String.valueOf(CacheImages.getSize()));
	}

	/**
	 * Returns the case-insensitive position of url in the choose list, or -1 when absent or when
	 * the list is null.
	 */
	public int chooseContans(String url) {
		int index = -1;
		if (CacheImages.mChoosePathList != null) {
			for (int mi = 0; mi < CacheImages.mChoosePathList.size(); mi++) {
				if (CacheImages.mChoosePathList.get(mi).equalsIgnoreCase(url)) {
					index = mi;
					return index;
				}
			}
		}
		return -1;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case ID_BTN_BACK_GALLERY:
				if (xPickListener != null) {
					xPickListener.onReturn();
				}
				break;
			case ID_BTN_PUZZLE:
				// Confirming needs at least one chosen photo; with none, a toast appears and no
				// listener is called.
				if (CacheImages.getSize() < 1) {
					Toast.makeText(getContext(), Utils.getString(R.string.picker_at_least) + 1 + Utils.getString(R.string.picker_photos), 500).show();
				} else {
					if (xPickListener != null) {
						// The confirm button calls onStartGif, not onStartPuzzle.
						xPickListener.onStartGif();
					}
				}
				break;
			}
		}
	};

	//处理 GridView item上 缩略图异步加载的监听
	private AsynImage.ImageLoaderCallback callBack = new AsynImage.ImageLoaderCallback() {

		@Override
		public void onImageLoadingStarted(String imgUrl) {

		}

		@Override
		public void onImageLoadingFailed(String imgUrl, Throwable exception) {

		}

		@Override
		public void onImageLoadingEnded(String imgUrl, Bitmap bitmap) {
			refreshLayout(imgUrl, bitmap);
			// The cache is trimmed from index 0, so once it passes 100 entries the earliest added
			// entry is dropped first, one per load.
			CacheImages.mImageIconsCache.add(new ImgAndPath(imgUrl, bitmap));//添加到缓存列表中
			if (CacheImages.mImageIconsCache.size() > 100) {
				CacheImages.mImageIconsCache.remove(0);
			}
		}

	};

	private PickImagePage.OnPickClickListener xPickListener;

	/**
	 * Stores the page listener and gives the adapter the inner listener, which forwards each grid
	 * event to it.
	 */
	public void setOnPickListener(PickImagePage.OnPickClickListener mOnPickListener) {
		xPickListener = mOnPickListener;
		adapter.setPickLister(mOnInnerPickListener);
	}

	/**
	 * Each callback forwards to the matching PickImagePage listener method and does nothing while
	 * no listener is set.
	 */
	private FolderLayout.OnInnerPictListener mOnInnerPickListener = new FolderLayout.OnInnerPictListener() {

		@Override
		public void onInnerFolderPick(String folderUrl) {
			if (xPickListener != null) {
				xPickListener.onFolderPick(folderUrl);
			}
		}

		@Override
		public void onInnerStartPuzzle() {
			if (xPickListener != null) {
				xPickListener.onStartPuzzle();
			}
		}

		@Override
		public void onInnerPuzzleAdd(ImageItemInfo addItem) {
			if (xPickListener != null) {
				xPickListener.onPuzzleAdd(addItem);
			}

		}

		@Override
		public void onInnerBeautifyAdd(ImageItemInfo addItem) {
			if (xPickListener != null) {
				xPickListener.onBeautifyAdd(addItem);
			}
		}

		@Override
		public void onInnerStartBeautify(String picURL) {
			if (xPickListener != null) {
				xPickListener.onStartBeautify(picURL);
			}
		}

		@Override
		public void onInnerReturn() {
			if (xPickListener != null) {
				xPickListener.onReturn();
			}
		}

		@Override
		public void onInnerFinish() {
			if (xPickListener != null) {
				xPickListener.onFinish();
			}

		}

		@Override
		public void onInnerStartGif() {
			if (xPickListener != null) {
				xPickListener.onStartGif();
			}
		}

	};
}
