/*
 * Builds a row of tappable icon items, each an Item holding a BaseResInfo, a decoded icon and an
 * optional title, and tracks one selected index by swapping the background bitmap behind an item's
 * icon. A caller sets the public layout fields, calls initData to decode the two background
 * bitmaps and build the shared touch and click listeners, then calls setData to create one Item
 * per entry. Touch down, lift and click events go to the ControlCallback along with both
 * background bitmaps. setSelect, cancelSelect and deleteItem keep the inherited mCurSelect in step
 * with mItemArray, where -1 means nothing is selected.
 */
package cn.garmevio.cameracs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.common.ShareData;
import cn.garmevio.data_type.BaseResInfo;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class ItemLinearLayout extends BaseLinearLayout
{
	
	/**
	 * Receives item events; down and up both pass the two background bitmaps so the receiver can
	 * restyle the item itself.
	 */
	public interface ControlCallback
	{
		public void onItemUp(Item item, Bitmap bkOut, Bitmap bkOver);
		public void onItemDown(Item item, Bitmap bkOut, Bitmap bkOver);
		public void onItemClick(Item item);
	}
	//系统变量
	protected ControlCallback mControlListener;//事件回调
	
	/**
	 * Decoded in initData and null until then, in which case setBackground falls back to a
	 * transparent background.
	 */
	protected Bitmap mBkBmpOut;//开关项外部背景图
	protected Bitmap mBkBmpOver;//开关项选中背景图
	protected View.OnTouchListener mOnTouchListener;
	protected View.OnClickListener mOnClickListener;
	
	/**
	 * Rebuilt by setData; its indices match the inherited mCurSelect, so items must be removed
	 * through deleteItem to keep the two in step.
	 */
	protected ArrayList<Item> mItemArray;//开关项数组
	
	//初始化参数
	public boolean mIsShowTitle = false;//是否显示标题
	public int mTitleColor = 0xFF606060;//文字颜色
	/**
	 * The layout values here are only read while items are built, so they must be set before
	 * setData; mIsShowTitle is read in the Item constructor, and mItemSize sets the title width.
	 */
	public int mItemSize = ShareData.PxToDpi(92);
	public int mImgLeftPadding = ShareData.PxToDpi(6);//图片内边距
	public int mImgTopPadding = ShareData.PxToDpi(6);
	public int mImgRightPadding = ShareData.PxToDpi(6);
	public int mImgBottomPadding = ShareData.PxToDpi(6);
	/**
	 * Side of the square image view; the padding values above inset the icon inside it.
	 */
	public int mImgWidgetSize = ShareData.PxToDpi(92);//显示图尺寸
	public int mGap = ShareData.PxToDpi(8);
	/**
	 * Resource ids that initData decodes into mBkBmpOut and mBkBmpOver, so change them before that
	 * call.
	 */
	public int mBkResOut = R.drawable.photofactory_sp_bk_out;
	public int mBkResOver = R.drawable.photofactory_sp_bk_over;
	
	//创建参数
	LinearLayout.LayoutParams linearParams;
	
	//数据类
	public class Item extends LinearLayout
	{
		//子View
		public TextView mTxtTitle;//标签
		protected ImageView mImgWidget;//显示图
		
		public BaseResInfo mBaseResInfo;//数据
		
		/**
		 * The title view exists only if mIsShowTitle was true when this item was built; otherwise
		 * mTxtTitle stays null and init skips it.
		 */
		public Item(Context context)
		{
			super(context);
			this.setOrientation(LinearLayout.VERTICAL);
			
			if(mIsShowTitle){
				mTxtTitle = new TextView(context);
				mTxtTitle.setGravity(Gravity.CENTER);
				mTxtTitle.setTextColor(mTitleColor);
				mTxtTitle.setSingleLine();
				mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			}
			else{
				mTxtTitle = null;
			}
		}
		/**
		 * Adds the title, if any, above the icon because the item is vertical, then decodes the
		 * icon and applies the unselected background; call it once per item, since each call adds
		 * new child views.
		 */
		public void init(BaseResInfo info)
		{
			mBaseResInfo = info;
			
			if(mTxtTitle != null){
				linearParams = new LinearLayout.LayoutParams(mItemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
				mTxtTitle.setText(info.m_name);
				this.addView(mTxtTitle, linearParams);
			}

			mImgWidget = new ImageView(getContext());
			mImgWidget.setPadding(mImgLeftPadding, mImgTopPadding, mImgRightPadding, mImgBottomPadding);//设置填充值
			
			Bitmap tempBmp = null;
			BitmapFactory.Options opts=new BitmapFactory.Options();
	    	// RGB_565 stores two bytes per pixel instead of four and has no alpha; dithering
	    	// softens the banding this causes.
	    	opts.inPreferredConfig = Bitmap.Config.RGB_565;
	    	opts.inDither = true;
	    	
	    	//1表示图标为资源id，否则为文件路径
	    	if(mBaseResInfo.m_origin == 1){
	    		// m_logo is cast to Integer here for a resource id and to String below for a file
	    		// path, so it must hold the matching type or the cast throws.
	    		tempBmp = BitmapFactory.decodeResource(getResources(), (Integer)(mBaseResInfo.m_logo), opts);
	    	}
	    	else{
	    		tempBmp = BitmapFactory.decodeFile((String)(mBaseResInfo.m_logo), opts);
	    	}
			// BitmapFactory returns null when decoding fails, which leaves the image view empty.
			mImgWidget.setImageBitmap(tempBmp);
			mImgWidget.setScaleType(ImageView.ScaleType.FIT_XY);//设置缩放
			
			linearParams = new LinearLayout.LayoutParams(mImgWidgetSize, mImgWidgetSize);
			linearParams.gravity = Gravity.CENTER;//设置位置
			this.addView(mImgWidget, linearParams);
			
			setBackground(mBkBmpOut);
		}
		/**
		 * Sets the background of the image view rather than the Item, so the frame sits behind the
		 * padded icon; null gives a transparent background.
		 */
		public void setBackground(Bitmap bkBmp)
		{
			if(bkBmp != null){
				mImgWidget.setBackgroundDrawable(new BitmapDrawable(getResources(), bkBmp));
			}
			else{
				mImgWidget.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
	
	//方法区
	public ItemLinearLayout(Context context, ControlCallback cb) 
	{
		super(context);
		mControlListener = cb;
	}
	/**
	 * Must run before setData, or the items built get null backgrounds and null listeners; with no
	 * callback both listeners stay null and items get no handlers.
	 */
	public void initData()
	{
		mBkBmpOut = BitmapFactory.decodeResource(this.getResources(), mBkResOut);
		mBkBmpOver = BitmapFactory.decodeResource(this.getResources(), mBkResOver);
		if(mControlListener != null){
			mOnClickListener = new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					mControlListener.onItemClick((Item)v);
				}
			};
			mOnTouchListener = new View.OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
	            	// Events with more than one pointer are ignored, so a second finger fires no
	            	// extra down or up callback.
	            	if(event.getPointerCount() == 1){
		        		switch(event.getAction())
		        		{
			        		case MotionEvent.ACTION_DOWN:
			        			mControlListener.onItemDown((Item)v, mBkBmpOut, mBkBmpOver);
			        			break;
			        		case MotionEvent.ACTION_MOVE:
			        			break;
			        		// Every action other than DOWN and MOVE, such as UP or CANCEL, is
			        		// reported as an up.
			        		default://这里需根据实际情况区分抬起与离开
			        			mControlListener.onItemUp((Item)v, mBkBmpOut, mBkBmpOver);
			        			break;
		        		}
	            	}
	        		// Returning false lets the view go on handling the touch, so the click
	        		// listener still fires after an up.
	        		return false;
				}
			};
		}
	}
	/**
	 * Starts a new mItemArray without removing views added earlier; each entry must be a
	 * BaseResInfo or the cast throws.
	 */
	public void setData(ArrayList<?> arrBaseResInfo)
	{
		
		Log.e("debug","ItemLinearLayout===============setData");
		mItemArray = new ArrayList<Item>();
		int len = arrBaseResInfo.size();
		if(len > 0){
			linearParams = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT, 
	                LinearLayout.LayoutParams.WRAP_CONTENT);
			linearParams.leftMargin = mGap;
			linearParams.rightMargin = mGap;
			for(int i = 0; i < len; i++){
				Item temp = new Item(getContext());
				temp.init((BaseResInfo)arrBaseResInfo.get(i));
				temp.setOnClickListener(mOnClickListener);
				temp.setOnTouchListener(mOnTouchListener);
				mItemArray.add(temp);
				this.addView(temp, linearParams);
			}
		}
	}
	/**
	 * Clears the old selection first, then gives the item at index the over background; an index
	 * out of range leaves nothing selected.
	 */
	@Override
	public void setSelect(int index)
	{
		cancelSelect();//先取消可能的选择
		if(index >= 0 && index < mItemArray.size()){
			mCurSelect = index;
			mItemArray.get(mCurSelect).setBackground(mBkBmpOver);
		}
	}
	
	
	/**
	 * Keeps mCurSelect on the same item: deleting the selected one clears it and deleting one
	 * before it shifts it down, e.g. selection 3, delete 1, selection becomes 2.
	 */
	@Override
	public void deleteItem(int index)
	{
		if(index == mCurSelect){
			cancelSelect();//先取消可能的选择
		}
		else if(index < mCurSelect){
			mCurSelect --;
		}
		this.removeView(mItemArray.get(index));
		mItemArray.remove(index);
	}
	@Override
	public void cancelSelect()
	{
		if(mCurSelect >= 0){
			mItemArray.get(mCurSelect).setBackground(mBkBmpOut);
			mCurSelect = -1;
		}
	}
	
	/**
	 * Returns the selected item's name, or null when nothing is selected.
	 */
	@Override
	public String getCurrentSeletName()
	{
		if(mCurSelect >= 0 && mCurSelect < mItemArray.size()){
			return mItemArray.get(mCurSelect).mBaseResInfo.m_name;
		}
		return null;
	}
	/**
	 * Returns the selected item's m_uri, or 0 when nothing is selected, so 0 can't be told apart
	 * from a real uri of 0.
	 */
	@Override
	public int getCurrentSeletUri()
	{
		if(mCurSelect >= 0 && mCurSelect < mItemArray.size()){
			return mItemArray.get(mCurSelect).mBaseResInfo.m_uri;
		}
		return 0;
	}
	/**
	 * Only detaches the listeners; the items stay in the layout and in mItemArray.
	 */
	public void clearAll()
	{
		if(mItemArray != null){
			Item temp;
			int len = mItemArray.size();
			for(int i = 0; i < len; i++){
				temp = mItemArray.get(i);
				temp.setOnClickListener(null);
				temp.setOnTouchListener(null);
			}
		}
	}
}
