/*
 * Shows one bitmap in a frame that can be dragged with one finger and zoomed with a two-finger
 * pinch. SetImage decodes or takes the bitmap, rebuilds the inner ImageView through OnInit, and
 * posts a task that reads the laid-out size, switches to matrix scaling and sets the lowest zoom.
 * The touch listener edits a copy of the matrix captured when each gesture starts. It clamps the
 * scale between m_minScale and MAX_SCALE and clamps the translation to the bounds ReckonLimitRect
 * works out, which keep an OFFSET margin inside the frame. The context must be an Activity, since
 * the display size is read through it.
 */
package cn.garmevio.BabyCamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PreviewImage extends FrameLayout 
{
	/**
	 * Compared directly with the matrix scale entry, so this caps the absolute zoom of the bitmap,
	 * not the zoom relative to the gesture start.
	 */
	private final float MAX_SCALE = 2;
	private Context m_parent;
	private ImageView m_img;
	/**
	 * Laid-out size of this frame, read in the task that SetImage posts; m_viewW and m_viewH are
	 * the same size less OFFSET on each side.
	 */
	private int m_width, m_height;
	private float m_minScale;
	private float m_scale;
	private float m_oldScale;
	private int m_viewW, m_viewH;
	private int m_bmpW, m_bmpH;
	private Point m_startPoint;
	private Point m_mid;
	/**
	 * Image matrix as it was when the current gesture began; each move rebuilds m_tempMatrix from
	 * it, so every step applies to the start state rather than to the previous step.
	 */
	private Matrix m_startMatrix;
	private Matrix m_tempMatrix;
	/**
	 * Scratch array for Matrix.getValues shared by all branches: indices 0 and 4 hold the x and y
	 * scale, and 2 and 5 hold the x and y translation.
	 */
	private float[] m_mxArr;
	private int m_startDist;
	/**
	 * Gesture state: 0 idle, 1 one-finger drag, 2 pinch.
	 */
	private int m_mode;
	private MyRect m_limitRect;
	private float STAGE_SCALE;
	private int OFFSET;
	
	/**
	 * Allowed range for the image's left translation (m_l to m_r) and top translation (m_t to
	 * m_b); m_canMove becomes false once the scaled image fits inside the inset area in both
	 * directions.
	 */
	private class MyRect
	{
		public int m_l;
		public int m_t;
		public int m_r;
		public int m_b;
		public boolean m_canMove = true;
	}
	
	public PreviewImage(Context context) {
		super(context);
		m_parent = context;
		InitData();
	}
	
	public PreviewImage(Context context, AttributeSet attr)
	{
		super(context, attr);
		m_parent = context;
		InitData();
	}
	
	public PreviewImage(Context context, AttributeSet attr, int defStyle)
	{
		super(context, attr, defStyle);
		m_parent = context;
		InitData();
	}
	
	/**
	 * Scales the margin with the shorter display side; for example, a 720x1280 display gives
	 * STAGE_SCALE 2.25 and OFFSET 33.
	 */
	private void InitData()
	{
		int width = ((Activity)m_parent).getWindowManager().getDefaultDisplay().getWidth();
		int height = ((Activity)m_parent).getWindowManager().getDefaultDisplay().getHeight();
		if(width < height)
		{
			STAGE_SCALE = (float)(width/320.0);
		}
		else
		{
			STAGE_SCALE = (float)(height/320.0);
		}
		Log.d("dev", "STAGE_SCALE : "+STAGE_SCALE);
		OFFSET = (int)(15*STAGE_SCALE);
	}
	
	/**
	 * Resets the gesture state and replaces the old ImageView with a new one, so no matrix from
	 * the previous image is reused.
	 */
	private void OnInit()
	{
		m_mode = 0;
		m_startPoint = new Point();
		m_mid = new Point();
		m_startMatrix = new Matrix();
		m_tempMatrix = new Matrix();
		m_mxArr = new float[9];
		
		removeView(m_img);
		m_img = new ImageView(m_parent);
		// Keeps a centred fit until the task posted in SetImage switches to matrix scaling.
		m_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		m_img.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					m_img.getImageMatrix().getValues(m_mxArr);
					Log.d("dev", "m_mxArr : "
							+ m_mxArr[0] + "|"
							+ m_mxArr[1] + "|"
							+ m_mxArr[2] + "|"
							+ m_mxArr[3] + "|"
							+ m_mxArr[4] + "|"
							+ m_mxArr[5] + "|"
							+ m_mxArr[6] + "|"
							+ m_mxArr[7] + "|"
							+ m_mxArr[8]);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_UP:
					m_mode = 0;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// A one-pointer move after a pinch sets mode 1 again, so the drag restarts
					// from the finger's current spot.
					if(event.getPointerCount() == 1)
					{
						if(m_mode != 1)
						{
							m_mode = 1;
							m_startPoint.set((int)event.getX(), (int)event.getY());
							
							m_startMatrix.set(m_img.getImageMatrix());
							m_startMatrix.getValues(m_mxArr);
							
							// Limits are computed for the scale the image already has when the
							// drag starts.
							m_limitRect = ReckonLimitRect(m_mxArr[0]);
							
							Log.d("dev", "m_limitRect : "
									+ m_limitRect.m_l + "|"
									+ m_limitRect.m_t + "|"
									+ m_limitRect.m_r + "|"
									+ m_limitRect.m_b);
						}
						else
						{
							// When the image fits inside the inset area both ways, it cannot be
							// dragged.
							if(m_limitRect.m_canMove)
							{
								int x = (int)(event.getX()-m_startPoint.x);
								int y = (int)(event.getY()-m_startPoint.y);
								// Moves of 4 pixels or less on both axes are ignored, so a tap
								// does not shift the image.
								if(Math.abs(x)>4 || Math.abs(y)>4)
								{
									
									m_tempMatrix.set(m_startMatrix);
									m_tempMatrix.postTranslate(x, y);
									m_tempMatrix.getValues(m_mxArr);
									
									// Only the translation is clamped, and the start scale is
									// kept, so the image edges cannot cross into the margin.
									if(m_mxArr[2] < m_limitRect.m_l)
									{
										m_mxArr[2] = m_limitRect.m_l;
									}
									else if(m_mxArr[2] > m_limitRect.m_r)
									{
										m_mxArr[2] = m_limitRect.m_r;
									}
									
									if(m_mxArr[5] < m_limitRect.m_t)
									{
										m_mxArr[5] = m_limitRect.m_t;
									}
									else if(m_mxArr[5] > m_limitRect.m_b)
									{
										m_mxArr[5] = m_limitRect.m_b;
									}
									
									m_tempMatrix.setValues(m_mxArr);
									m_img.setImageMatrix(m_tempMatrix);
								}
							}
						}
					}
					else if(event.getPointerCount() == 2)
					{
						// The first two-finger move records the pivot and the finger distance;
						// m_oldScale is reset to 0 so the first ratio usually passes the 0.05
						// change test.
						if(m_mode != 2)
						{
							m_mode = 2;
							m_mid.set((int)((event.getX(0)+event.getX(1))/2), (int)((event.getY(0)+event.getY(1))/2));
			
							m_startDist = (int)Spacing(event.getX(0)-event.getX(1), event.getY(0)-event.getY(1));
							m_oldScale = 0;
							
							// Fingers under 10 pixels apart would give an unstable ratio, so mode
							// returns to 0 and the next move tries again.
							if(m_startDist < 10)
							{
								m_mode = 0;
								break;
							}
							m_startMatrix.set(m_img.getImageMatrix());
						}
						else
						{
							int dis = (int)Spacing(event.getX(0)-event.getX(1), event.getY(0)-event.getY(1) );
							if(dis > 10)
							{
								// The ratio is measured against the start distance; for example,
								// fingers going from 200 to 300 pixels apart apply 1.5 to the
								// start matrix.
								m_scale = (float)dis/m_startDist;
								// Updates that change the ratio by 0.05 or less are skipped, which
								// limits how often the matrix is rebuilt.
								if(Math.abs(m_oldScale-m_scale) > 0.05f)
								{
									m_oldScale = m_scale;
									m_tempMatrix.set(m_startMatrix);
									m_tempMatrix.postScale(m_scale, m_scale, m_mid.x, m_mid.y);
									m_tempMatrix.getValues(m_mxArr);

									// The scale is clamped on both axes so they stay equal; the
									// translation from postScale is kept as computed for the
									// unclamped scale.
									if(m_mxArr[0] < m_minScale)
									{
										m_mxArr[0] = m_minScale;
										m_mxArr[4] = m_minScale;
									}
									else if(m_mxArr[0] > MAX_SCALE)
									{
										m_mxArr[0] = MAX_SCALE;
										m_mxArr[4] = MAX_SCALE;
										
										// If the shown image is already at MAX_SCALE, its current
										// translation is kept, so spreading the fingers further
										// does not move the image around the pivot.
										float[] value = new float[9];
										m_img.getImageMatrix().getValues(value);
										if(value[0] == MAX_SCALE)
										{
											m_mxArr[2] = value[2];
											m_mxArr[5] = value[5];
										}
									}
									
									// Limits are recomputed for the new scale, because the allowed
									// translation depends on the scaled size.
									m_limitRect = ReckonLimitRect(m_mxArr[0]);
									if(m_mxArr[2] < m_limitRect.m_l)
									{
										m_mxArr[2] = m_limitRect.m_l;
									}
									else if(m_mxArr[2] > m_limitRect.m_r)
									{
										m_mxArr[2] = m_limitRect.m_r;
									}
									
									if(m_mxArr[5] < m_limitRect.m_t)
									{
										m_mxArr[5] = m_limitRect.m_t;
									}
									else if(m_mxArr[5] > m_limitRect.m_b)
									{
										m_mxArr[5] = m_limitRect.m_b;
									}
									
									// An image that fits both ways is centred in the full frame;
									// for example, a width of 720 and a bitmap of 400 at scale 1
									// give an x translation of 160.
									if(!m_limitRect.m_canMove)
									{
										m_mxArr[2] = (int)((m_width-m_mxArr[0]*m_bmpW)/2);
										m_mxArr[5] = (int)((m_height-m_mxArr[0]*m_bmpH)/2);
									}
									
									Log.d("dev", "zoom : "
										+ m_mxArr[0] + "|"
										+ m_mxArr[1] + "|"
										+ m_mxArr[2] + "|"
										+ m_mxArr[3] + "|"
										+ m_mxArr[4] + "|"
										+ m_mxArr[5] + "|"
										+ m_mxArr[6] + "|"
										+ m_mxArr[7] + "|"
										+ m_mxArr[8]);
									m_tempMatrix.setValues(m_mxArr);
									m_img.setImageMatrix(m_tempMatrix);
								}
							}
						}
					}
				}
				return true;
			}
		});
		
		addView(m_img);
	}
	
	/**
	 * Euclidean distance between the two fingers, from their x and y differences.
	 */
	private float Spacing(float x, float y)
	{
		return FloatMath.sqrt(x*x+y*y);
	}
	
	/**
	 * Works per axis. If the scaled image fits in the inset width, its left edge may move from
	 * OFFSET until its right edge meets the inset. If it is wider, its left edge ranges from where
	 * its right edge meets the inset up to OFFSET. For example, an inset width of 600, a scaled
	 * width of 900 and an OFFSET of 33 give m_l -267 and m_r 33.
	 */
	private MyRect ReckonLimitRect(float scale)
	{
		int canMove = 0;
		int w = (int)(m_bmpW*scale);
		int h = (int)(m_bmpH*scale);
		MyRect tempRect = new MyRect();
		if( m_viewW >= w)
		{
			tempRect.m_l = OFFSET;
			tempRect.m_r = m_viewW-w+OFFSET;
			++canMove;
		}
		else
		{
			tempRect.m_l = m_viewW-w+OFFSET;
			tempRect.m_r = OFFSET;
		}
		if( m_viewH >= h)
		{
			tempRect.m_t = OFFSET;
			tempRect.m_b = m_viewH-h+OFFSET;
			++canMove;
		}
		else
		{
			tempRect.m_t = m_viewH-h+OFFSET;
			tempRect.m_b = OFFSET;
		}
		
		// When both axes fit, there is nothing to pan.
		if(canMove>=2)
		{
			tempRect.m_canMove = false;
		}
		
		return tempRect;
	}
	
	/**
	 * Reads only the bounds first to pick a sample size from the longer side: 4000 pixels gives
	 * 4000/1024+1 = 4, so about 1000 are decoded; below 1600 the full size is kept.
	 */
	public void SetImage(String path)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		int size = opt.outWidth>opt.outHeight?opt.outWidth:opt.outHeight;
		opt.inSampleSize = 1;
		if(size >= 1600)
		{
			opt.inSampleSize = size/1024+1;
		}
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		SetImage(Utils.decodeFile(path, opt));
	}
	
	/**
	 * A null bitmap is ignored and leaves the current image in place.
	 */
	public void SetImage(Bitmap bmp)
	{
		if(bmp != null)
		{
			OnInit();
			m_bmpW = bmp.getWidth();
			m_bmpH = bmp.getHeight();
			m_img.setImageBitmap(bmp);
			
			// Posted so the frame size is read when the queued task runs, not during this call.
			m_img.post(new Runnable() {
				@Override
				public void run() {
					m_img.setScaleType(ImageView.ScaleType.MATRIX);
					m_width = getWidth();
					m_height = getHeight();
					m_viewW = m_width-OFFSET*2;
					m_viewH = m_height-OFFSET*2;
					// The lowest zoom is 1 when the bitmap is at most half the frame in both
					// directions. Otherwise it shrinks the bitmap to half the frame width, or to
					// half the height if that is tighter; for example, a 720x1200 frame and a
					// 1000x800 bitmap give 0.36.
					if(!(m_bmpW>m_width/2 || m_bmpH>m_height/2) )
					{
						m_minScale = 1.0f;
					}
					else
					{
						m_minScale = m_width/(m_bmpW*2.0f);
						
						if(m_minScale*m_bmpH > m_height/2)
						{
							m_minScale = m_height/(m_bmpH*2.0f);
						}
					}
				}
			});
		}
	}
}
