/*
 * Draws a fixed-size square thumbnail: measured as 114 by 114 scaled units, filled grey, with the
 * current bitmap on top. setImageBitmap stores a bitmap or decodes a resource and triggers a
 * redraw; nothing is drawn while no bitmap is set.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.BabyCamera.Utils;

/** 
 * =====================================================================
 * 文件描述 ：带灰色背景框的缩略图控件
 * =====================================================================
 */
public class ImageThumb extends View {
	protected Bitmap mBitmap = null;

	public ImageThumb(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageThumb(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageThumb(Context context) {
		super(context); 
	}

	
	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}
	
	public void setImageBitmap(int resId){
		setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		int sw = this.getWidth();
		int sh = this.getHeight();
		if(mBitmap != null){
			Paint paint = new Paint();
			paint.setColor(0xffa0a0a0);		
			paint.setStyle(Paint.Style.FILL);		
			
			// Horizontal centering offset, used for both x and y; for a 114-wide view and a
			// 100-wide bitmap it is (114 - 100) / 2 = 7.
			int m = (sw - mBitmap.getWidth()) /2;
			//方框大小
			canvas.drawRect(0, 0, sw, sh, paint);
			//照片位置
			canvas.drawBitmap(mBitmap, m, m, paint);
		}
	}
	
	//固定大小
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		// Ignores the parent's measure specs, so the view is always this size whatever layout
		// params it is given.
		setMeasuredDimension(Utils.getRealPixel2(114), Utils.getRealPixel2(114));
	}

}
