/*
 * Draws one bitmap stretched to the view's width, with the height scaled to keep the bitmap's
 * aspect ratio. onMeasure derives that height from the width it is offered, and onDraw paints at
 * the same proportions from the top-left corner. With no bitmap set, both fall back to View's
 * default behaviour.
 */
package cn.garmevio.PageShare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.BabyCamera.PLog;

public class ShareScaleImgView extends View{
	private Bitmap mBitmap;
	public ShareScaleImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	public ShareScaleImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public ShareScaleImgView(Context context) {
        super(context);
    }
	
	public void setImageBitmap(Bitmap bmp){
		PLog.out("setImageBitmap");
		mBitmap = bmp;
		// requestLayout makes onMeasure recompute the height for the new bitmap's proportions.
		requestLayout(); 
	}
	
	public void setImageResource(int id){
		mBitmap = BitmapFactory.decodeResource(getResources(), id);
		requestLayout(); 
	}
	
	@Override
	 protected void onDraw(Canvas canvas) {
		if(mBitmap != null){
			int sw = getWidth();
			// A 400x300 bitmap in an 800-wide view is drawn at 800x600.
			int h = (mBitmap.getHeight() * sw) / mBitmap.getWidth();
			// Bitmap filtering smooths the image when it is scaled up or down.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new Rect(0, 0, sw, h), null);
		}else{
			 super.onDraw(canvas);
		}
	 }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 
        if(mBitmap != null)       {
             /* Keep the given width and scale the height
              * to fit the bitmap's proportions */
             int w = MeasureSpec.getSize(widthMeasureSpec);
             int h = (mBitmap.getHeight() * w) / mBitmap.getWidth();

             /* Get the minimum suggested width here*/
             int mw = getSuggestedMinimumWidth();

             int mh = getSuggestedMinimumHeight();
             int pl = getPaddingLeft();
             int pr = getPaddingRight();
             int pt = getPaddingTop();
             int pb = getPaddingBottom();

             // Padding is added only when it pushes the size past the suggested minimum; otherwise
             // the unpadded value is kept. For example, h of 600 with top and bottom padding of 10
             // each and a minimum of 0 gives 620.
             h = pt+h+pb > mh ? pt+h+pb:h;
             w = pl+w+pr > mw ? pl+w+pr:w;

             /* Set the measurements directly without calling the super's implementation */
             setMeasuredDimension(w,h);
        }
        else
        {
             /* If no bitmap was set, proceed normal */
             super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
   }
}
