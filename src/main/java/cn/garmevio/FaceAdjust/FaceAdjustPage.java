/*
 * Lets the user pan and pinch-zoom a photo under a fixed square frame, then renders the framed
 * region into a 400x400 bitmap. The page builds a bottom bar with cancel and save buttons and a
 * white container that holds the inner AdjustView. setImage gives AdjustView a downsampled preview
 * and keeps the file path. AdjustView's onDraw lays out the frame on first draw, and touches move
 * or resize the image rectangle. Save drops the preview, re-decodes the file through process, and
 * hands the result to the listener registered with setCreateIconListener.
 */
package cn.garmevio.FaceAdjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class FaceAdjustPage extends RelativeLayout implements IPage{
	/**
	 * Fraction of the view width used as the side of the square frame; a 1080-pixel-wide view
	 * gives a 1026-pixel frame.
	 */
	private float FMASKSIZE = 0.95f;
	private ImageButton mBtnSave;
	private ImageButton mBtnCancel;
	private AdjustView mAdjustView;
	private RelativeLayout mContainer;
	
	public FaceAdjustPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	public FaceAdjustPage(Context context) {
		super(context);
		initialize(context);
	}
	public FaceAdjustPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	private void initialize(Context context)
	{
		setBackgroundColor(0xfff5f1e8);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
		RelativeLayout bottomBar = new RelativeLayout(context);
		
		BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.photos_bottombar_fill));		
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		bottomBar.setBackgroundDrawable(bmpDraw);
		addView(bottomBar, params);
		bottomBar.setId(1);
		
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		LinearLayout layer = new LinearLayout(context);
		layer.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.addView(layer, params1);
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mBtnCancel = new ImageButton(context);
		mBtnCancel.setButtonImage(R.drawable.faceadjust_cancel_normal, R.drawable.faceadjust_cancel_press);
		mBtnCancel.setOnClickListener(mClickListener);
		layer.addView(mBtnCancel, lparams);
		
		LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams1.leftMargin = Utils.getRealPixel(80);
		mBtnSave = new ImageButton(context);
		mBtnSave.setButtonImage(R.drawable.faceadjust_ok_normal, R.drawable.faceadjust_ok_press);
		mBtnSave.setOnClickListener(mClickListener);
		layer.addView(mBtnSave, lparams1);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.ABOVE, 1);
		mContainer = new RelativeLayout(context);
		addView(mContainer, params2);
		mContainer.setBackgroundColor(0xffffffff);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mAdjustView = new AdjustView(context);
		mContainer.addView(mAdjustView, params3);
		mAdjustView.setClickable(true);
	}
	
	/**
	 * The IPage callbacks here do no work, and the boolean ones return false.
	 */
	@Override
	public boolean onBack() {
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
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onClose() {

	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onRestore() {

	}
	
	/**
	 * Cancel casts the context to Activity and finishes it. Save runs clear, then process, then
	 * the listener. The bitmap it passes on is null if the frame was never laid out or the decode
	 * failed.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == mBtnCancel)
			{
				Activity act = (Activity)getContext();
				act.finish();
			}
			else if(v == mBtnSave)
			{
				mAdjustView.clear();
				Bitmap bitmap = mAdjustView.process(mImage);
				mCreateListener.onIconCreated(bitmap);
			}
		}
	};
	public interface OnCreateIconListener{
		public void onIconCreated(Bitmap bitmap);
	}
	
	private OnCreateIconListener mCreateListener;
	public void setCreateIconListener(OnCreateIconListener listener)
	{
		mCreateListener = listener;
	}
	private String mImage;
	/**
	 * Only the path is kept for the final render, which decodes the file again. The frame and
	 * image rectangles are not reset here; onDraw computes them only while mRcMask is empty.
	 */
	public void setImage(String img)
	{
		mImage = img;
		Bitmap bmpSrc = Utils.decodeFile(img, 400);
		mAdjustView.setBitmap(bmpSrc);
	}
	
	/**
	 * Works in screen coordinates: mRcMask is the fixed frame and mRcSrc is where the whole image
	 * is currently drawn, so panning and zooming edit only mRcSrc.
	 */
	private class AdjustView extends View{
		private Bitmap mBmpSrc;
		private Rect mRcSrc = new Rect();
		private Rect mRcMask = new Rect();
		
				
		public AdjustView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		public AdjustView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		public AdjustView(Context context) {
			super(context);
		}
		/**
		 * Copies an immutable bitmap to a mutable ARGB_8888 one. Null is stored as is, and onDraw
		 * then draws nothing.
		 */
		public void setBitmap(Bitmap bmpSrc)
		{
			if(bmpSrc != null && !bmpSrc.isMutable())
			{
				mBmpSrc = bmpSrc.copy(Bitmap.Config.ARGB_8888, true);
			}else
			{
				mBmpSrc = bmpSrc;
			}
		}
		/**
		 * Maps mRcSrc, taken relative to the frame, onto a 400-pixel square. With a 1000-pixel
		 * frame at left 40 and mRcSrc spanning -60 to 1340, x1 is -100 and x2 is 1300, so the
		 * target rect runs from -40 to 520 and the canvas clips the overflow. The preview is
		 * released and gc requested before the larger decode.
		 */
		public Bitmap process(String src)
		{   
			mBmpSrc = null;
			System.gc();
			
			Bitmap bitmap = null;
			if(mRcSrc == null || mRcMask == null || mRcSrc.isEmpty() || mRcMask.isEmpty())
			{
				return bitmap;
			}
			
			int photo_width = 400;
			
			Rect rect = new Rect();
			
			int x1 = mRcSrc.left - mRcMask.left;
			int y1 = mRcSrc.top - mRcMask.top;
			int x2 = mRcSrc.right - mRcMask.left;
			int y2 = mRcSrc.bottom - mRcMask .top;
			// The JPEG rotation is applied below so the decoded pixels match the upright image
			// that the preview showed.
			int rotation = Utils.getJpgRotation(src);

			double ratio = 1.0;
			// The minimum decode width is 800 when Configure.canUseBigPic() allows it, otherwise
			// 640.
			int minWidth = Configure.canUseBigPic()?800:640;
			Bitmap bmp = Utils.decodeFileWithRatio(src, ratio, minWidth);
			if(bmp != null)
			{
				if(rotation % 360 != 0){
					Matrix m = new Matrix();
					m.setRotate(rotation);
					bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
				}
				
				bitmap = Bitmap.createBitmap(photo_width,photo_width,Bitmap.Config.ARGB_8888);
				
				Canvas canvas = new Canvas(bitmap);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
				
				// Parts of the frame that the image doesn't cover stay white in the output.
				canvas.drawColor(0xffffffff);//清把纸画白
				//剪裁框里的内容画上
				rect.left = (x1 * photo_width) / mRcMask.width();
				rect.right = (x2 * photo_width) / mRcMask.width();
				rect.top = (y1 * photo_width) / mRcMask.height();
				rect.bottom = (y2 * photo_width) / mRcMask.height();
				if(!bmp.isMutable() || bmp.getConfig() != Bitmap.Config.ARGB_8888)
				{
					bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
				}
				
				// A null source rect stretches the whole bitmap into rect, so the image's
				// placement matches its on-screen placement scaled to 400.
				canvas.drawBitmap(bmp, null, rect, null);
				
			}
			return bitmap;
		}
		public void clear()
		{
			mBmpSrc = null;
		}
		
		private int mPreOffset;
		/**
		 * Widens mRcSrc by zValue on each side, then resets its height to keep the bitmap's
		 * aspect, splitting the change between top and bottom. The step is refused if width plus
		 * zValue would exceed three times the bitmap width or fall below 100. For example, width
		 * 800, a 400x300 bitmap and zValue 50 give width 900, new height 675 versus 600, and a
		 * shift of 37 each way.
		 */
		public void zoom(int zValue)
		{
			if(mBmpSrc == null)
				return;
			int bmpSrcW = mBmpSrc.getWidth();
			int bmpSrcH = mBmpSrc.getHeight();
			if(mRcSrc.width()+zValue > bmpSrcW*3 || mRcSrc.width()+zValue < 100)
				return;
			mRcSrc.left -= zValue;
			mRcSrc.right += zValue;
			
			int oldH = mRcSrc.height();
			int newH = (mRcSrc.width()*bmpSrcH)/bmpSrcW;
			
			mRcSrc.top -= (newH-oldH)/2;
			mRcSrc.bottom += (newH-oldH)/2;
			invalidate();
		}
		@Override
		protected void onDraw(Canvas canvas) {
			int sw = getWidth();
			int sh = getHeight();
			
			
			if(mBmpSrc != null && sw > 0 && sh > 0)
			{
				
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
				
				int bmpSrcW = mBmpSrc.getWidth();
				int bmpSrcH = mBmpSrc.getHeight();
				
				// Layout waits for the first draw because the view's size is only known then. The
				// frame is a square centred in the view.
				if(mRcMask == null || mRcMask.isEmpty())
				{
					int maskSize = (int)(sw*FMASKSIZE);
					mRcMask = new Rect();
					
					mRcMask.top = (sh - maskSize)/2;
					mRcMask.bottom = mRcMask.top + maskSize;
					mRcMask.left = (sw - maskSize)/2;
					mRcMask.right = mRcMask.left + maskSize;

					mRcSrc = new Rect();
					
					float r1 = (float)bmpSrcW/bmpSrcH;
					float r2 = (float)mRcMask.width()/mRcMask.height();
					// The image fills the frame and is centred. A 400x300 bitmap in a 1000-pixel
					// frame gets r1 of about 1.33 and width 1333, so its left edge sits 166 pixels
					// outside the frame on each side.
					if(r1 > r2)
					{
						mRcSrc.top = mRcMask.top;
						mRcSrc.bottom = mRcMask.bottom;
						mRcSrc.left = mRcMask.left + (int)(mRcMask.width() - mRcMask.height()*r1)/2;
						mRcSrc.right = mRcSrc.left + (int)(mRcMask.height()*r1);
					}else
					{
						mRcSrc.left = mRcMask.left;
						mRcSrc.right = mRcMask.right;
						mRcSrc.top = mRcMask.top + (int)(mRcMask.height() - mRcMask.width()/r1)/2;
						mRcSrc.bottom = mRcSrc.top + (int)(mRcMask.width()/r1);
					}
				}
				
								
				// Scales the bitmap to mRcSrc's size, then moves it to mRcSrc's top-left corner.
				Matrix matrix = new Matrix();
				matrix.postScale((float)mRcSrc.width()/bmpSrcW, (float)mRcSrc.height()/bmpSrcH);
				matrix.postTranslate((float)mRcSrc.left, (float)mRcSrc.top);
				canvas.drawBitmap(mBmpSrc, matrix, null);
				//周围画上半透明的涂层
				Paint paint = new Paint();
				paint.setColor(0x80000000);
				Rect rect = new Rect();
				rect.left = 0;
				rect.right = mRcMask.left;
				rect.top = 0;
				rect.bottom = sh;
				canvas.drawRect(rect, paint);
				
				rect.left = mRcMask.right;
				rect.right = sw;
				rect.top = 0;
				rect.bottom = sh;
				canvas.drawRect(rect, paint);
				
				rect.left = mRcMask.left;
				rect.right = mRcMask.right;
				rect.top = mRcMask.bottom;
				rect.bottom = sh;
				canvas.drawRect(rect, paint);
				
				rect.left = mRcMask.left;
				rect.right = mRcMask.right;
				rect.top = 0;
				rect.bottom = mRcMask.top;
				canvas.drawRect(rect, paint);
			}

		}
		private float mPreX;
		private float mPreY;
		private boolean mZooming;
		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			int action = event.getAction();
			int count = event.getPointerCount();
			if(action == MotionEvent.ACTION_DOWN)
			{
				mPreX = x;
				mPreY = y;
				mZooming = false;
			}
			else if(action == MotionEvent.ACTION_MOVE)
			{
				if(count == 1)
				{
					if(!mZooming)
					{
						float offsetx = x-mPreX;
						float offsety = y-mPreY;
						
						mRcSrc.offset((int)offsetx, (int)offsety);
						invalidate();
					}
				}else
				{
					int x1 = (int)event.getX(0);
					int y1 = (int)event.getY(0);
					int x2 = (int)event.getX(1);
					int y2 = (int)event.getY(1);
					
					int xoffset = Math.abs(x1 - x2);
					int yoffset = Math.abs(y1 - y2);
					// The finger spread is the larger of the horizontal and vertical distances
					// between the first two pointers.
					xoffset = xoffset > yoffset ? xoffset:yoffset;
					
					// The first two-finger move only records the spread. Later moves zoom by how
					// much it changed.
					if(mZooming)
					{ 
						int inc = xoffset - mPreOffset;
						zoom(inc);
					}
						
					if(!mZooming)
					{
						mZooming = true;
					}
					mPreOffset = xoffset;
				}
			}
			// Updated after every event so the next single-finger delta is measured from the
			// latest position.
			mPreX = x;
			mPreY = y;
			return true;
		}
	}
}
