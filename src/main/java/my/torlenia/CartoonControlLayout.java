/*
 * Builds, in code, a picture switcher made of a full-frame FIT_XY image, left and right arrows
 * centred on the side edges, and a bottom scroll strip with one thumbnail per resource id in
 * frontArray. Arrow clicks, thumbnail clicks and outside callers all go through showImage.
 * showImage records curIndex, drops repeats by comparing with lastIndex, notifies the
 * OnCartoonListener, and then updateStatus loads the big image and moves the shared highlight
 * bitmap onto the matching thumbnail. setImageNull clears the picture and resets lastIndex so the
 * same index can be drawn again.
 */
package my.torlenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.garmevio.BabyCamera.R;

import java.util.List;

public class CartoonControlLayout extends FrameLayout{
	
	/**
	 * Thumbnail ids are their list positions 0 to n-1. These ids therefore stay distinct from
	 * every thumbnail id while the list holds at most 4097 entries, because 0x1001 is 4097.
	 */
	private static final int ID_BTN_ARROW_LEFT = 0x1001;  //左箭头
	private static final int ID_BTN_ARROW_RIGHT = 0x1002;  //右箭头
	
	private OnCartoonListener mOnCartoonListener;
	
	private LinearLayout mThumbsLayout;  //下方索引列表layout
	private HorizontalScrollView mScrollThumbIcon;  //下方滑动列表
	private ImageView mImgCartoon;  //卡通切换图片

	private ImageView mBtnArrowLeft;
	private ImageView mBtnArrowRight;
	
	private int curIndex = 0; // 当前图片下标
	/**
	 * -1 means nothing is shown yet, so the first showImage(0) is not taken as a repeat.
	 */
	private int lastIndex = -1;
	
	private List<Integer> frontArray;
	/**
	 * Decoded once in the constructor, then shared by every thumbnail as its selection frame.
	 */
	private Bitmap bmBk;
	
	/**
	 * Only stored and returned through the accessors at the end of the class.
	 */
	private boolean isAdjust = false;  //控制 完成 图标
	
	/**
	 * The list is kept by reference and must be non-null, since initLayout immediately creates one
	 * thumbnail per entry.
	 */
	public CartoonControlLayout(Context context, List<Integer> frontArray) {
		super(context);
		this.frontArray = frontArray;
		bmBk = BitmapFactory.decodeResource(context.getResources(), R.drawable.photofactory_fream_bk);
		initLayout(context);
	}

	/**
	 * 初始化布局
	 * */
	private void initLayout(Context context) {

		setBackgroundColor(Color.TRANSPARENT);

		LayoutParams frameParams = null;

		/////////////////////////////////////////////////////////
		// 中间卡通图显示布局
		/////////////////////////////////////////////////////////

		frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameParams.gravity = Gravity.CENTER;

		mImgCartoon = new ImageView(context);
		mImgCartoon.setScaleType(ScaleType.FIT_XY);
		// FrameLayout draws children in the order they are added, so the image goes first and the
		// arrows and strip added after it appear on top.
		addView(mImgCartoon, frameParams);
		
		/////////////////////////////////////////////////////////
		// 左右箭头布局
		/////////////////////////////////////////////////////////

		frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

		mBtnArrowLeft = new ImageView(context);
		mBtnArrowLeft.setImageResource(R.drawable.left_);
		mBtnArrowLeft.setScaleType(ScaleType.CENTER_INSIDE);
		mBtnArrowLeft.setId(ID_BTN_ARROW_LEFT);
		mBtnArrowLeft.setPadding(15, 15, 15, 15);
		mBtnArrowLeft.setOnClickListener(mOnClickListener);
		addView(mBtnArrowLeft, frameParams);
		
		frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

		mBtnArrowRight = new ImageView(context);
		mBtnArrowRight.setImageResource(R.drawable.right_);
		mBtnArrowRight.setScaleType(ScaleType.CENTER_INSIDE);
		mBtnArrowRight.setPadding(15, 15, 15, 15);
		mBtnArrowRight.setId(ID_BTN_ARROW_RIGHT);
		mBtnArrowRight.setOnClickListener(mOnClickListener);
		addView(mBtnArrowRight, frameParams);
		
		/////////////////////////////////////////////////////////
		// 底部缩略图滚动布局
		/////////////////////////////////////////////////////////

		frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		mScrollThumbIcon = new HorizontalScrollView(context);
		mScrollThumbIcon.setBackgroundResource(R.drawable.lcamera_pintu_bk);
		mScrollThumbIcon.setHorizontalScrollBarEnabled(false);
		// Added last, so the strip overlays the bottom of the picture rather than sitting below
		// it.
		addView(mScrollThumbIcon, frameParams);
		
		frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT;

		mThumbsLayout = new LinearLayout(context);
		mThumbsLayout.setOrientation(LinearLayout.HORIZONTAL);
		mThumbsLayout.setPadding(10, 5, 0, 10);
		// A HorizontalScrollView takes a single child, so all thumbnails go into mThumbsLayout
		// instead.
		mScrollThumbIcon.addView(mThumbsLayout, frameParams);
		initScrollThumbIcon();
	}
	
	/**初始化索引缩略图列表*/
	private void initScrollThumbIcon(){
		
		LinearLayout.LayoutParams lineraParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lineraParams.leftMargin = 5;
		lineraParams.rightMargin = 5;

		// Every thumbnail shows the same R.drawable.icon, and its view id equals its position,
		// which onClick passes to showImage.
		for (int i = 0; i < frontArray.size(); i++) {

			ThumbItem tempItem = new ThumbItem(getContext());
			tempItem.setId(i);
			tempItem.InitData(R.drawable.icon);
			tempItem.setOnClickListener(mOnClickListener);
			mThumbsLayout.addView(tempItem, lineraParams);
		}
	}
	
	/**显示与点击索引图片相关的大图*/
	public void showImage(int showIndex){
		
		// curIndex is updated even for a repeat, so the arrow handlers always step from the last
		// requested index.
		curIndex = showIndex;
		
		// A repeat neither calls the listener nor reloads the image.
		if (showIndex == lastIndex)
			return;
		
		lastIndex = showIndex;
			
		if(mOnCartoonListener != null)
			mOnCartoonListener.onWitch(showIndex);
		
		// The listener fires before the image and highlight change.
		updateStatus(showIndex);
	}
	
	/** 
	 * ImageView 置空
	 * */
	public void setImageNull(Boolean isNull){
		if(isNull){
			mImgCartoon.setBackgroundDrawable(null);
			mImgCartoon.setImageDrawable(null);
			// Reset so that a later showImage(curIndex) redraws the image.
			lastIndex = -1;
		}else{
			// Redraws only if lastIndex differs from curIndex, as it does after a prior
			// setImageNull(true).
			showImage(curIndex);
		}
	}
	
	/**
	 * 更新状态，显示与点击项相关的数据
	 * */
	private void updateStatus(int showIndex){
		
		// No range check is done here. Arrow clicks clamp the index and thumbnail ids are in
		// range, but an outside showImage call with a bad index throws from List.get.
		mImgCartoon.setImageResource(frontArray.get(showIndex));
		
		// Child i is assumed to be the ThumbItem for entry i, which holds because
		// initScrollThumbIcon adds only ThumbItems, in list order.
		for (int i = 0; i < mThumbsLayout.getChildCount(); i++) {

			ThumbItem temp = (ThumbItem) mThumbsLayout.getChildAt(i);

			if (showIndex == i) {
				temp.setBackgroundBitmap(bmBk);
				continue;
			}
			temp.setBackgroundNull();
		}
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Arrows are handled by id. Thumbnails fall through to default and are matched below
			// by class name.
			switch (v.getId()) {

			case ID_BTN_ARROW_LEFT:
				showPreImage();
				break;
			case ID_BTN_ARROW_RIGHT:
				showNextImage();
				break;
			default:
				break;
			}

			//点击缩略图list显示与缩略图对应的大图
			if (v.getClass().getSimpleName().equals("ThumbItem")) {
				showImage(v.getId());
			}
		}
		
		/**显示前一个图像*/
		private void showPreImage() {

			curIndex--;

			// At index 0, a left click gives -1, which is clamped back to 0. showImage(0) then
			// matches lastIndex and does nothing.
			if (curIndex < 0)
				curIndex = 0;
			
			showImage(curIndex);
		}
		/**显示后一个图像*/
		private void showNextImage() {

			curIndex++;

			// At the last index n-1, a right click gives n, which is clamped back to n-1, so
			// nothing is redrawn.
			if (curIndex >= frontArray.size())
				curIndex = frontArray.size() - 1;

			showImage(curIndex);
		}
	};
	
	/**
	 * A white vertical LinearLayout holding a 70 by 70 FrameLayout whose 69 by 69 centred icon
	 * leaves part of that frame's background uncovered, which is where the selection bitmap shows.
	 */
	public class ThumbItem extends LinearLayout{

		private FrameLayout.LayoutParams frameParams;
		private FrameLayout tumbLayout;

		private ImageView mImgIcon;
			
		private Context mContext;
		
		public ThumbItem(Context context) {
			super(context);
			mContext = context;
			initLayout();
		}
		
		private void initLayout(){
			
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundColor(Color.WHITE);
			
			//////////////////////////////////////////////////////////////////
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(70, 70);
			
			tumbLayout = new FrameLayout(mContext);
			addView(tumbLayout, linearParams);
			
			// Stored here for use by InitData, which adds the icon with these params.
			frameParams = new FrameLayout.LayoutParams(69, 69);
			frameParams.gravity = Gravity.CENTER;
		}
		
		/**
		 * Each call adds another ImageView, so it is meant to run once per item. RGB_565 decodes
		 * at 2 bytes per pixel with no alpha.
		 */
		public void InitData(int thumb){
			
			mImgIcon = new ImageView(getContext());
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			
			Bitmap tempBmp = BitmapFactory.decodeResource(getResources(), thumb, opts);
			mImgIcon.setImageBitmap(tempBmp);
			mImgIcon.setScaleType(ScaleType.FIT_XY);
			
			tumbLayout.addView(mImgIcon, frameParams);
		}
		
		public void setBackgroundBitmap(Bitmap mBmBk){
			// Wraps the shared bitmap in a new drawable on every call.
			tumbLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), mBmBk));
		}
		public void setBackgroundNull(){
			// Transparent lets the item's white background show through, which removes the
			// highlight.
			tumbLayout.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	public int getCurIndex(){
		return curIndex;
	}
	
	/**
	 * 切换事件监听
	 * */
	public interface OnCartoonListener{
		/**
		 * Called with the new index before the big image is reloaded.
		 */
		public void onWitch(int index);
	}
	
	public void setOnCartoonListener(OnCartoonListener listener){
		mOnCartoonListener = listener;
	}

	public boolean isAdjustComplete() {
		return isAdjust;
	}

	public void setAdjustComplete(boolean isAdjust) {
		this.isAdjust = isAdjust;
	}
}
