/*
 * A custom view that draws one bitmap centred in itself. Each setter stores a Bitmap, a file path
 * or a resource id in m_img, clears m_showBmp and requests a redraw. On the next draw with a
 * nonzero size, onDraw picks the MakeBitmap overload by the source's runtime class, builds
 * m_showBmp and clears m_img, so later draws reuse that bitmap. The path and resource overloads
 * first decode a downsampled bitmap, then pass it to the Bitmap overload, which scales it by mode
 * through MakeBmp.
 */
package cn.garmevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class MyImageView extends View{

	public MyImageView(Context context) {
		super(context);
	}
	
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Object m_img;
	public int m_type;
	
	public static final int CENTER_FILL = 1;
	public static final int CENTER_INSIDE = 2;
	
	public Bitmap m_showBmp;

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);      
        if(m_img != null)
        {
        	if(getWidth() > 0 && getHeight() > 0)
        	{
                // The target size excludes padding, but the drawing offset below is centred on the
                // full view size.
                int w = getWidth() - getPaddingLeft() - getPaddingRight();
                int h = getHeight() - getPaddingTop() - getPaddingBottom();
            	// Exact class matching, not instanceof. For any other type m_showBmp stays null,
            	// and the source is still discarded below.
            	if(m_img.getClass().equals(Bitmap.class))
            	{
            		m_showBmp = MakeBitmap(w,h,(Bitmap)m_img,m_type);
            	}else if(m_img.getClass().equals(String.class))
            	{
            		m_showBmp = MakeBitmap(w,h,(String)m_img,m_type);
            	}else if(m_img.getClass().equals(Integer.class))
            	{
            		m_showBmp = MakeBitmap(w,h,(Integer)m_img,m_type);
            	}
        		// Clearing the source means the bitmap is built once per setter call. A later size
        		// change does not rebuild it.
        		m_img = null;
        	}
        }
        if(m_showBmp != null)
        {
        	Matrix matrix = new Matrix();
        	// Example: a view 200 wide with a 150-wide bitmap gives a left offset of 25.
        	matrix.postTranslate((float)(getWidth() - m_showBmp.getWidth())/2,(float)(getHeight() - m_showBmp.getHeight())/2);
        	canvas.drawBitmap(m_showBmp, matrix, null);
        }
    }
	
    protected Bitmap MakeBitmap(int w,int h,Bitmap bmp,int type)
    {
    	Bitmap outBmp = null;
    	// A type other than the two constants returns null, so nothing is drawn.
    	if(type == CENTER_FILL)
    	{
    		outBmp = MakeBmp.CreateFixBitmap(bmp, w, h, 2, 0, Bitmap.Config.ARGB_8888);
    	}else if(type == CENTER_INSIDE)
    	{
    		outBmp = MakeBmp.CreateBitmap(bmp, w, h, -1.0f, 0, Bitmap.Config.ARGB_8888);
    	}
    	return outBmp;
    }
    
    protected Bitmap MakeBitmap(int w,int h,String path,int type)
    {
    	BitmapFactory.Options opts = new BitmapFactory.Options(); 
    	// The bounds-only pass reads outWidth and outHeight without allocating pixels.
    	opts.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(path, opts);
    	int bmpW = opts.outWidth;
    	int bmpH = opts.outHeight;
    	// The smaller of the two integer ratios is used, so the decoded image stays at least as
    	// large as the target on both sides. Example: 1000x600 into 200x200 gives ratios 5 and 3,
    	// so 3 is used. When the image is smaller than the target, the ratio is 0 and it is
    	// clamped to 1.
    	opts.inSampleSize = bmpW/w;
    	if(opts.inSampleSize > bmpH/h)
    	{
    		opts.inSampleSize = bmpH/h;
    	}
    	if(opts.inSampleSize < 1)
    	{
    		opts.inSampleSize = 1;
    	}
    	opts.inJustDecodeBounds = false;
    	opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

    	Bitmap tempBmp = BitmapFactory.decodeFile(path, opts);
    	return MakeBitmap(w,h,tempBmp,type);
    }
    
    /**
     * Same two-pass decode as the path overload, reading from app resources by id.
     */
    protected Bitmap MakeBitmap(int w,int h,Integer res,int type)
    {
    	BitmapFactory.Options opts = new BitmapFactory.Options(); 
    	opts.inJustDecodeBounds = true;
    	BitmapFactory.decodeResource(getResources(), res, opts);
    	int bmpW = opts.outWidth;
    	int bmpH = opts.outHeight;
    	opts.inSampleSize = bmpW/w;
    	if(opts.inSampleSize > bmpH/h)
    	{
    		opts.inSampleSize = bmpH/h;
    	}
    	if(opts.inSampleSize < 1)
    	{
    		opts.inSampleSize = 1;
    	}
    	opts.inJustDecodeBounds = false;
    	opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

    	Bitmap tempBmp = BitmapFactory.decodeResource(getResources(), res, opts);
    	return MakeBitmap(w,h,tempBmp,type);
    }

	/**
	 * All three setters drop any built bitmap, so the old image is not drawn once the next draw
	 * builds the new one.
	 */
	public void SetImageBitmap(Bitmap bmp,int type)
	{
		m_img = bmp;
		m_type = type;
		m_showBmp = null;
		invalidate();
	}
	
	public void SetImagePath(String path,int type)
	{
		m_img = path;
		m_type = type;
		m_showBmp = null;
		invalidate();
	}

	public void SetImageResource(int res,int type)
	{
		m_img = res;
		m_type = type;
		m_showBmp = null;
		invalidate();
	}
	
}
