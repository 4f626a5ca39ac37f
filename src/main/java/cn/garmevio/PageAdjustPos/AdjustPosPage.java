/*
 * Builds a full-screen page where a photo is positioned behind a frame overlay and saved as a new
 * composite picture. setImage loads the photo and the frame's mask bitmap into the inner
 * AdjustView. On its first draw, that view fits both into itself, and afterwards one finger pans
 * the photo rectangle and two fingers resize it. The save buttons convert the on-screen photo
 * rectangle, taken relative to the mask rectangle, into an off-screen composite at the configured
 * photo size and store it through saveImage. The buttons only act once setImage has reached its
 * end, which sets m_uiEnabled.
 */
package cn.garmevio.PageAdjustPos;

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
import android.os.Environment;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.Utils;

import java.util.Date;

/**
 * Every constructor funnels into initialize, so the view tree exists whichever inflation path
 * creates the page.
 */
public class AdjustPosPage extends RelativeLayout implements IPage{
	public AdjustPosPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public AdjustPosPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public AdjustPosPage(Context context) {
		super(context);
		initialize(context);
	}
	
	private ImageButton mBtnBack;
	private ImageButton mBtnSave;
	private ImageButton mBtnSaveAndContinue;
	
	/**
	 * Holds the interactive preview; its rectangles are read again by process when the user saves.
	 */
	private AdjustView mAdjustView;
	private RotationImg mImage;
	/**
	 * Stays null until setImage receives a frame index other than -1, and keeps its old value when
	 * -1 is passed later.
	 */
	private FrameInfo mFrameInfo;
	
	private RelativeLayout mContainer;
	
	private void initialize(Context context)
	{
		// The buttons stay inert until setImage reaches its final line.
		m_uiEnabled = false;
		
		this.setBackgroundColor(0xFFF5F1E8);
		
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			RelativeLayout topBar = new RelativeLayout(getContext());
			addView(topBar, params);
			// Ids 1 and 3 are the anchors the container's BELOW and ABOVE rules refer to, so
			// changing either id detaches the container from the bars.
			topBar.setId(1);
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout backgroundLayout = new RelativeLayout(getContext());
				topBar.addView(backgroundLayout, params1);
				BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
				bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
				topBar.setBackgroundDrawable(bmpDraw);
			}
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.leftMargin = Utils.getRealPixel(10);
				params1.topMargin = Utils.getRealPixel(3);
				params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				mBtnBack = new ImageButton(getContext());
				topBar.addView(mBtnBack, params1);
				mBtnBack.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
				mBtnBack.setOnClickListener(mClickListener);
			}
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.rightMargin = Utils.getRealPixel(10);
				params1.topMargin = Utils.getRealPixel(3);
				params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				mBtnSave = new ImageButton(getContext());
				topBar.addView(mBtnSave, params1);
				mBtnSave.setButtonImage(R.drawable.adjust_save_btn_out, R.drawable.adjust_save_btn_over);
				mBtnSave.setOnClickListener(mClickListener);
			}
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
				TextView txTopBar = new TextView(context);
				txTopBar.setText(R.string.adjust_titilet);
				txTopBar.setTextSize(19f);
				txTopBar.setTextColor(0xFFFFFFFF);
				topBar.addView(txTopBar, params1);
			}
		}
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout bottomBar = new RelativeLayout(getContext());
			addView(bottomBar, params);
			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
			bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
			bottomBar.setBackgroundDrawable(bmpDraw);
			bottomBar.setId(3);
			{
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
				mBtnSaveAndContinue = new ImageButton(context);
				mBtnSaveAndContinue.setButtonImage(R.drawable.adjust_save_continue_btn_out, R.drawable.adjust_save_continue_btn_over);
				bottomBar.addView(mBtnSaveAndContinue, params1);
				mBtnSaveAndContinue.setOnClickListener(mClickListener);
			}
		}
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Stretches the adjust area between the top bar (id 1) and the bottom bar (id 3).
			params.addRule(RelativeLayout.BELOW, 1);
			params.addRule(RelativeLayout.ABOVE, 3);
			
			mContainer = new RelativeLayout(context);
			addView(mContainer, params);
			mContainer.setBackgroundColor(0xFFFFFFFF);
			{
				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
				mAdjustView = new AdjustView(context);
				mContainer.addView(mAdjustView, params);
				mAdjustView.setClickable(true);
			}
		}
	}
	
	/**
	 * Decodes the photo at the configured size, rotates it, loads the frame's mask and hands both
	 * to the preview. If either decode fails, it returns before enabling the UI, so all three
	 * buttons stay inert.
	 */
	public void setImage(RotationImg img, int frame)
	{
		if(frame != -1)
		{
			mFrameInfo = Configure.getFrame(frame);
		}
		
		mImage = img;
		if(mFrameInfo != null)
		{
			Bitmap bmpSrc = Utils.decodeFile(img.pic, Configure.getConfigInfo().nPhotoSize);
			// The modulo check skips the matrix copy for 0, 360, 720 and so on, because those
			// leave the pixels unchanged.
			if(bmpSrc != null && img.rotation%360 != 0)
			{
				Matrix m = new Matrix();
				m.setRotate(img.rotation);
				bmpSrc = Bitmap.createBitmap(bmpSrc, 0, 0, bmpSrc.getWidth(), bmpSrc.getHeight(), m, false);
			}
			Bitmap bmpMask = null;
			// restype decides how res.f3_4 is read: 0 means a resource id boxed as Integer, and
			// any other value means a file path String. A mismatch would throw a
			// ClassCastException here.
			if(mFrameInfo.restype == 0)
			{
				bmpMask = BitmapFactory.decodeResource(getResources(), (Integer) mFrameInfo.res.f3_4);
			}
			else
			{
				bmpMask = BitmapFactory.decodeFile((String) mFrameInfo.res.f3_4);
			}
			
			if(bmpSrc == null || bmpMask == null)
			{
				return;
			}
			
			mAdjustView.setBitmap(bmpSrc, bmpMask);
		}
		
		// Also reached when no frame is known, in which case the preview has no bitmaps and draws
		// nothing.
		m_uiEnabled = true;
	}

	/**
	 * Each branch also checks m_uiEnabled, so taps before setImage completes fall through every
	 * branch and do nothing.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v)
		{
			if(v == mBtnBack && m_uiEnabled)
			{
				BabyCamera.main.onBackPressed();
			}
			else if(v == mBtnSave && m_uiEnabled)
			{
				// Drops the preview bitmaps before the composite is built. process decodes the
				// photo afresh and does not use them, and later draws skip painting because onDraw
				// needs both bitmaps.
				mAdjustView.clear();
				Bitmap bitmap = mAdjustView.process(mImage, mFrameInfo.res.f3_4, mFrameInfo.restype);
				
				PhotoInfo photoInfo = saveImage(bitmap);
				if(photoInfo != null)
				{
					BabyCamera.main.onCartoonAdjustComplete(photoInfo);
				}
				else
				{
					Toast.makeText(getContext(), R.string.save_file_failed, Toast.LENGTH_SHORT).show();
				}
			}
			else if(v == mBtnSaveAndContinue && m_uiEnabled)
			{
				// Same save path as the Save button, but on success it shows a tip and reopens the
				// camera for the current id instead of reporting completion.
				mAdjustView.clear();
				Bitmap bitmap = mAdjustView.process(mImage, mFrameInfo.res.f3_4, mFrameInfo.restype);
				
				PhotoInfo photoInfo = saveImage(bitmap);
				if(photoInfo != null)
				{
					Toast.makeText(getContext(), R.string.adjust_save_tips, Toast.LENGTH_SHORT).show();
					
					BabyCamera.main.openCamera(BabyCamera.main.getCurrentMsId());
				}
				else
				{
					Toast.makeText(getContext(), R.string.save_file_failed, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * Returns a PhotoInfo with image set to the stored file name, or null when the bitmap is null,
	 * external storage is not mounted, or no file name comes back.
	 */
	private PhotoInfo saveImage(Bitmap bmp)
	{
		PhotoInfo info = null;
		
		if(bmp != null)
		{
			String state = Environment.getExternalStorageState(); 
			if (!Environment.MEDIA_MOUNTED.equals(state)) 
			{ 
				//不可用 
			} 
			else 
			{ 
				String filename = null;
				try {
					info = new PhotoInfo();
					
					info.date = (new Date()).getTime();
					// Saved composites are recorded with type 3 and an empty description, and they
					// start as not uploaded.
					info.type = 3;
					info.describle = "";
					info.msId = BabyCamera.main.getCurrentMsId();
					info.weatherId = BabyCamera.main.getCurrentWeatherId();
					info.uploaded = false;
					
					filename = PhotoDatabase.add(bmp, Configure.getCurrentBabyAlbum(), info, 100);
				} catch (Exception e) {
				}
				
				//文件系统已拷贝文件
				Utils.fileScan(getContext(), filename);
				Utils.setExifStuff(getContext(), filename);
				
				// An exception from PhotoDatabase.add leaves filename null. That makes the result
				// null here, and the click handler then shows the save-failed toast.
				if(filename != null && info != null)
				{
					info.image = filename;
				}
				else
				{
					info = null;
				}
			} 
		}
		
		return info;
	}
	
	@Override
	public boolean onBack()
	{
		// Returns true while the UI is disabled, and false once setImage has completed.
		return !m_uiEnabled;
	}
	
	private boolean m_uiEnabled;

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onClose()
	{
		
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	/**
	 * Keeps two rectangles in view coordinates: mRcMask, where the frame is drawn, and mRcSrc,
	 * where the photo is drawn. Touches edit only mRcSrc.
	 */
	private class AdjustView extends View
	{
		public AdjustView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
		}

		public AdjustView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public AdjustView(Context context)
		{
			super(context);
		}
		
		/**
		 * Mutable ARGB_8888 bitmaps used only for on-screen drawing.
		 */
		private Bitmap mBmpSrc;
		private Bitmap mBmpMask;

		/**
		 * Both start empty; onDraw fills them on the first draw after setBitmap.
		 */
		private Rect mRcSrc = new Rect();
		private Rect mRcMask = new Rect();
		
		/**
		 * Emptying mRcMask at the end makes the next onDraw refit both rectangles, which discards
		 * any earlier pan or zoom.
		 */
		public void setBitmap(Bitmap bmpSrc, Bitmap bmpMask)
		{
			if(!bmpSrc.isMutable())
			{
				mBmpSrc = bmpSrc.copy(Bitmap.Config.ARGB_8888, true);
			}
			else
			{
				mBmpSrc = bmpSrc;
			}
			if(!bmpMask.isMutable())
			{
				mBmpMask = bmpMask.copy(Bitmap.Config.ARGB_8888, true);
			}
			else
			{
				mBmpMask = bmpMask;
			}
			mRcMask.setEmpty();
		}
		
		/**
		 * Returns null when the rectangles are still empty, for example if no draw has happened
		 * since setBitmap. The click handler's saveImage then also returns null.
		 */
		public Bitmap process(RotationImg src, Object mask, int resType)
		{
			Bitmap bitmap = null;

			// The null checks always pass, because both fields start as new Rects and are only
			// ever reassigned to new Rects.
			if(mRcSrc != null && mRcMask != null
					&& !mRcSrc.isEmpty() && !mRcMask.isEmpty())
			{
				int photoSize = Configure.getConfigInfo().nPhotoSize;
				Rect rect = new Rect();
				// These are the photo rectangle's edges measured from the mask's top-left corner,
				// so the mask area becomes the output's origin.
				int x1 = mRcSrc.left-mRcMask.left;
				int y1 = mRcSrc.top-mRcMask.top;
				int x2 = mRcSrc.right-mRcMask.left;
				int y2 = mRcSrc.bottom-mRcMask.top;
				int w1 = mRcMask.width();
				int h1 = mRcMask.height();
				// the longer side of the mask gets photoSize
				int bigOne;
				if(w1 > h1)
				{
					bigOne = w1;
				}
				else
				{
					bigOne = h1;
				}
				// Example: a 450x600 mask with photoSize 1200 gives bigOne 600, so w =
				// 1200*450/600 = 900 and h = 1200, keeping the mask's aspect ratio.
				int w = photoSize*w1/bigOne;
				int h = photoSize*h1/bigOne;
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

				// White fills any part of the output that the photo rectangle does not cover.
				canvas.drawColor(0xFFFFFFFF);

				// Scales view offsets into output pixels. Continuing the example with photo edges
				// at y 131 and 468 inside the mask, top = 1200*131/600 = 262 and bottom =
				// 1200*468/600 = 936.
				rect.left = (int) ((float)w*x1/w1);
				rect.right = (int) ((float)w*x2/w1);
				rect.top = (int) ((float)h*y1/h1);
				rect.bottom = (int) ((float)h*y2/h1);
				
				// The photo is reloaded from its file and rotated again, so the output uses a
				// fresh decode rather than the preview copy.
				Bitmap bmp = Utils.decodeFile(src.pic, photoSize);
				if(bmp != null)
				{
					if(src.rotation%360 != 0)
					{
						Matrix m = new Matrix();
						m.setRotate(src.rotation);
						bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
					}
					if(!bmp.isMutable() || bmp.getConfig() != Bitmap.Config.ARGB_8888)
					{
						bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
					}
					canvas.drawBitmap(bmp, null, rect, null);
				}
				// Requests collection before the mask is decoded, since two photo-sized bitmaps
				// are alive at this point.
				System.gc();

				if(resType == 0)
				{
					bmp = BitmapFactory.decodeResource(getResources(), (Integer) mask);
				}
				else
				{
					bmp = BitmapFactory.decodeFile((String) mask);
				}
				
				if(bmp != null)
				{
					if(!bmp.isMutable() || bmp.getConfig() != Bitmap.Config.ARGB_8888)
					{
						bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
					}
					// The mask is drawn last over the full output, so it lies on top of the photo.
					canvas.drawBitmap(bmp, null, new Rect(0, 0, w, h), null);
				}
			}
			
			return bitmap;
		}
		
		public void clear()
		{
			mBmpSrc = null;
			mBmpMask = null;
		}
		
		/**
		 * Grows or shrinks the photo rectangle by zValue on each side horizontally, then sets the
		 * height from the bitmap's aspect ratio around the same centre. Example: a 400x300 bitmap
		 * shown at 200x150 with zValue 10 becomes 220 wide, newH = 220*300/400 = 165, and top and
		 * bottom each move by 15/2 = 7, giving height 164.
		 */
		public void zoom(int zValue)
		{
			if(mBmpSrc != null)
			{
				int bmpSrcW = mBmpSrc.getWidth();
				int bmpSrcH = mBmpSrc.getHeight();
				
				// Refuses growth that would pass three screen widths, and shrinking that would go
				// below the minimum width, checked against the width plus a single zValue.
				if((zValue > 0 && mRcSrc.width()+zValue > Utils.getScreenW()*3)
						|| (zValue < 0 && mRcSrc.width()+zValue < Utils.getRealPixel(100)))
				{
					return;
				}
				
				mRcSrc.left -= zValue;
				mRcSrc.right += zValue;
				
				int oldH = mRcSrc.height();
				int newH = mRcSrc.width()*bmpSrcH/bmpSrcW;
				mRcSrc.top -= (newH-oldH)/2;
				mRcSrc.bottom += (newH-oldH)/2;
				
				invalidate();
			}
		}
		
		@Override
		protected void onDraw(Canvas canvas)
		{	
			int sw = getWidth();
			int sh = getHeight();
			
			if(mBmpSrc != null && mBmpMask != null && sw > 0 && sh > 0)
			{
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				
				int bmpSrcW = mBmpSrc.getWidth();
				int bmpSrcH = mBmpSrc.getHeight();
				int bmpMaskW = mBmpMask.getWidth();
				int bmpMaskH = mBmpMask.getHeight();
				
				// Fits the mask inside the view while keeping its ratio. Example: a 300x400 mask
				// (r1 0.75) in a 600x600 view (r2 1) takes the full 600 height, 450 width, and
				// left 75.
				if(mRcMask == null || mRcMask.isEmpty())
				{
					mRcMask = new Rect();
					
					float r1 = (float)bmpMaskW / bmpMaskH;
					float r2 = (float)sw / sh;
					if(r1 < r2)
					{
						mRcMask.top = 0;
						mRcMask.bottom = sh;
						mRcMask.left = (int) (sw-sh*r1)/2;
						mRcMask.right = mRcMask.left + (int)(sh*r1);
					}
					else
					{
						mRcMask.left = 0;
						mRcMask.right = sw;
						mRcMask.top = (int) (sh-sw/r1)/2;
						mRcMask.bottom = mRcMask.top + (int)(sw/r1);
					}
					
					mRcSrc = new Rect();
					
					// Fits the photo inside the mask rectangle. Example: a 4:3 photo in a 450x600
					// mask takes the full 450 width, height 450/1.333 = 337, and top offset
					// (600-337)/2 = 131.
					r1 = (float)bmpSrcW/bmpSrcH;
					r2 = (float)mRcMask.width()/mRcMask.height();
					if(r1 < r2)
					{
						mRcSrc.top = mRcMask.top;
						mRcSrc.bottom = mRcMask.bottom;
						mRcSrc.left = mRcMask.left + (int) (mRcMask.width()-mRcMask.height()*r1)/2;
						mRcSrc.right = mRcSrc.left + (int)(mRcMask.height()*r1);
					}
					else
					{
						mRcSrc.left = mRcMask.left;
						mRcSrc.right = mRcMask.right;
						mRcSrc.top = mRcMask.top + (int) (mRcMask.height()-mRcMask.width()/r1)/2;
						mRcSrc.bottom = mRcSrc.top + (int)(mRcMask.width()/r1);
					}
				}
				
				Matrix matrix = new Matrix();
				
				// The scale comes from the rectangle's own width and height, so pan and zoom
				// changes appear without touching the bitmap.
				matrix.postScale((float) mRcSrc.width() / bmpSrcW, (float) mRcSrc.height() / bmpSrcH);
				matrix.postTranslate(mRcSrc.left, mRcSrc.top);
				
				canvas.drawBitmap(mBmpSrc, matrix, null);
				canvas.drawBitmap(mBmpMask, null, mRcMask, null);
				
				// cover everything outside the mask area
				Paint paint = new Paint();
				paint.setColor(0xFFFFFFFF);
				// The four strips are the left, right, below and above regions around the mask, so
				// any photo dragged past the mask is hidden.
				canvas.drawRect(0, 0, mRcMask.left, sh, paint);
				canvas.drawRect(mRcMask.right, 0, sw, sh, paint);
				canvas.drawRect(mRcMask.left, mRcMask.bottom, mRcMask.right, sh, paint);
				canvas.drawRect(mRcMask.left, 0, mRcMask.right, mRcMask.top, paint);
			}
		}
		
		/**
		 * Set by the first two-finger move and cleared only by ACTION_DOWN. After a pinch,
		 * one-finger dragging stays off until every finger lifts and a new touch starts.
		 */
		private boolean mZooming;
		/**
		 * The larger of the x or y distance between the first two pointers, taken from the
		 * previous two-finger move.
		 */
		private int mPreOffset;
		private float mPreX;
		private float mPreY;

		@Override
		public boolean dispatchTouchEvent(MotionEvent event)
		{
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
						{
							float offsetx = x-mPreX;
							float offsety = y-mPreY;
							
							// The offset is the movement since the previous event, because mPreX
							// and mPreY are updated after every event.
							mRcSrc.offset((int)offsetx, (int)offsety);
							
							invalidate();
						}
					}
				}
				else
				{
					int x1 = (int) event.getX(0);
					int y1 = (int) event.getY(0);
					int x2 = (int) event.getX(1);
					int y2 = (int) event.getY(1);
					
					int xoffset = Math.abs(x1-x2);
					int yoffset = Math.abs(y1-y2);
					int cur = xoffset > yoffset ? xoffset:yoffset;
					
					// The first two-finger move only records the distance, so zooming starts with
					// the second move and avoids a jump from a stale mPreOffset.
					if(mZooming)
					{
	               		int inc = cur-mPreOffset;
	               		
	               		zoom(inc);
					}
					
					if(!mZooming)
					{
						mZooming = true;
					}
					
					mPreOffset = cur;
				}
			}
			
			mPreX = x;
			mPreY = y;
			
			// Consuming every event keeps the whole gesture in this view.
			return true;
		}
	}

	@Override
	public void onRestore() {
		
	}
}
