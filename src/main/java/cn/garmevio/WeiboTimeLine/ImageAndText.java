/*
 * A FrameLayout that stacks a centred image and a centred text. Each constructor stores an
 * optional resource id, bitmap or text and then builds the views. initLayout and initFillLayout
 * pick the image source in the same order: resource id first, then bitmap, then text only. The
 * constructor that takes a boolean uses the full-width layout. Every other constructor uses the
 * natural-size layout. The public setters change the image, text, size or colour after the views
 * exist.
 */
package cn.garmevio.WeiboTimeLine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

public class ImageAndText extends FrameLayout
{

	private ImageView mImgView;			
	private TextView mTxtView;			
	public Bitmap mBmOfImg = null;		//位图
	public String mStrOfTxt;			//显示的文本
	/**
	 * -1 means no resource; because the resource id is checked first, it wins over a bitmap when
	 * both are set.
	 */
	public int mIntResId = -1;			//图片的ID
	
	public ImageAndText(Context context) 
	{
		super(context);
		initLayout(context);
	}
	
	public ImageAndText(Context context,int intResId, String strOfTxt,boolean flag) 
	{
		super(context);
		mIntResId = intResId;
		mStrOfTxt = strOfTxt;
		initFillLayout(context);
	}
	
	public ImageAndText(Context context,int intResId, String strOfTxt) 
	{
		super(context);
		mIntResId = intResId;
		mStrOfTxt = strOfTxt;
		initLayout(context);
	}
	
	public ImageAndText(Context context,Bitmap mBmOfImg, String strOfTxt) 
	{
		super(context);
		this.mBmOfImg = mBmOfImg;
		mStrOfTxt = strOfTxt;
		initLayout(context);
	}
	
	public ImageAndText(Context context, String strOfTxt) 
	{
		super(context);
		mStrOfTxt = strOfTxt;
		initLayout(context);
	}
	
	/**
	 * 初始化项目布局（图片横向填满）
	 * @param context
	 */
	private void initFillLayout(Context context) 
	{
		//设置图片布局参数
		FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// MATCH_PARENT width with FIT_XY below stretches the image across the frame's full width.
		mFrameParams.gravity = Gravity.CENTER;
		//定义图片
		mImgView = new ImageView(context);
		mImgView.setScaleType(ScaleType.FIT_XY);
		addView(mImgView, mFrameParams);
		
		//设置文字布局参数
		FrameLayout.LayoutParams mFrameParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams1.gravity = Gravity.CENTER;
		//定义文字
		mTxtView = new TextView(context);
		mTxtView.setTextColor(-8422545);
		mTxtView.setTextSize(18.0F);
		mTxtView.setText("");
		addView(mTxtView, mFrameParams1);

		// For example, the (context, bitmap, text) constructor leaves mIntResId at -1, so the
		// bitmap branch runs; with neither an id nor a bitmap, only the text is set.
		if(mIntResId != -1)
			initDataByResId(mIntResId,mStrOfTxt);
		else if(mBmOfImg != null)
			initDataByBm(mBmOfImg,mStrOfTxt);
		else
			initItemMe(mStrOfTxt);
	}
	
	/**
	 * 初始化项目布局
	 * @param context
	 */
	private void initLayout(Context context) 
	{
		//设置图片布局参数
		FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams.gravity = Gravity.CENTER;
		//定义图片
		mImgView = new ImageView(context);
		// With WRAP_CONTENT the image keeps its natural size and stays centred under the text.
		mImgView.setScaleType(ScaleType.CENTER_INSIDE);
		addView(mImgView, mFrameParams);
		
		//设置文字布局参数
		FrameLayout.LayoutParams mFrameParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams1.gravity = Gravity.CENTER;
		//定义文字
		mTxtView = new TextView(context);
		mTxtView.setTextColor(-8422545);
		mTxtView.setTextSize(18.0F);
		mTxtView.setText("");
		addView(mTxtView, mFrameParams1);

		// The single-context constructor sets no text, so initItemMe passes null and the text view
		// stays empty.
		if(mIntResId != -1)
			initDataByResId(mIntResId,mStrOfTxt);
		else if(mBmOfImg != null)
			initDataByBm(mBmOfImg,mStrOfTxt);
		else
			initItemMe(mStrOfTxt);
	}
	
	/*①本身只有文本*/
	public void initItemMe(String strOfTxt)
	{
		mTxtView.setText(strOfTxt);
	}
	
	/*②文本及位图*/
	public void initDataByBm(Bitmap mBmOfImg,String strOfTxt)
	{
		mImgView.setImageBitmap(mBmOfImg);	
		mTxtView.setText(strOfTxt);	
	}
	
	/*③文本及图片资源读取 ID*/
	public void initDataByResId(int intResId,String strOfTxt)
	{
		mImgView.setImageResource(intResId);	
		mTxtView.setText(strOfTxt);	
	}
	
	/**
	 * 初始化完成后调整图片宽度
	 */
	public void setImgeViewWidth(int newWidth)
	{
		// The cast holds because initLayout and initFillLayout both attach mImgView with
		// FrameLayout.LayoutParams; it must not run before construction finishes.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mImgView.getLayoutParams();
		params.width = newWidth;
		mImgView.setLayoutParams(params);
	}
	
	/**
	 * 初始化完成后更新显示文字为输入数值
	 */
	public void setStrOfText(int selectNo) 
	{
		// Shows the number as text, e.g. 3 becomes "3".
		mTxtView.setText(String.valueOf(selectNo));
	}
	
	/**
	 * 初始化完成后调整文字大小
	 */
	public void setTextSize(float newSize) 
	{
		mTxtView.setTextSize(newSize);
	}

	/**
	 * 初始化完成后调整ImageView拥有的图片资源ID
	 */
	public void setImageByResId(int resId)
	{
		mImgView.setImageResource(resId);
	}
	
	/**
	 * 初始化完成后调整文字颜色
	 */
	public void setTextColor(int newColor) 
	{
		mTxtView.setTextColor(newColor);
	}
	
	/**
	 * 传入-1时隐藏图片，否则设置图片资源并显示
	 */
	public void setImageResource(int resId)
	{
		// -1 uses INVISIBLE, not GONE, so the image keeps its space and the layout does not shift.
		if(resId == -1)
		{
			mImgView.setVisibility(INVISIBLE);
		}
		else
		{
			mImgView.setImageResource(resId);
			mImgView.setVisibility(VISIBLE);
		}
	}
}
