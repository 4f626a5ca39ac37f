/*
 * Plays a sequence of bitmaps as a frame-by-frame animation inside a View. addFrame queues frames
 * and tracks the largest frame size for onMeasure. play arms a TimerFactory timer, and each tick
 * runs playNextFrame, which advances the index, puts the frame's bitmap in mBitmap and invalidates
 * so onDraw paints it. It then re-arms the timer with that frame's own interval, and after that
 * the enter-frame listener gets the new index. mBitmap is shared by playNextFrame, onDraw,
 * setLowMemoryMode and clear; clear recycles the bitmaps, so frames must be added again before
 * playing.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garmevio.BabyCamera.TimerFactory;

import java.util.ArrayList;

public class FrameAnimation extends View
{
	//Frames to play
	private ArrayList<FrameInfo> mFrames = new ArrayList<FrameInfo>();

	//Index of the current frame
	private int mCurrentIndex = 0;

	//Timer id, -1 when no timer is set
	private int mTimer = -1;

	//Largest frame width
	private  int mMaxW = 0;

	//Largest frame height
	private  int mMaxH = 0;

	//Stretch the frame to the view size
	private boolean mBoolScale = false;

	//Decode resource frames only when they are shown
	private boolean mLowMemoryMode = false;

	/**
	 * Set by play and cleared by stop; playNextFrame re-arms the timer only while this is true, so
	 * a manual call while stopped shows one frame and leaves no new timer set.
	 */
	private boolean mPlaying = false;

	//Bitmap currently shown
	private Bitmap mBitmap = null;

	public interface OnEnterFrameListener
	{
		public void onEnterFrame(int frame);
	}

	/**
	 * Gets the index after each timer step only, not after manual playNextFrame calls.
	 */
	private OnEnterFrameListener mEnterFrameListener = null;

	private TimerFactory.OnTimerListener mOnTimerListener = new TimerFactory.OnTimerListener()
	{
		public void OnTimer()
		{
			// Advances first so the listener below receives the index of the frame just shown.
			playNextFrame();

			if(mEnterFrameListener != null)
			{
				mEnterFrameListener.onEnterFrame(mCurrentIndex);
			}
		}
	};

	public FrameAnimation(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public FrameAnimation(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FrameAnimation(Context context)
	{
		super(context);
	}

	/**
	 * Frames added as bitmaps keep resId at -1, while resource frames keep their id so low memory
	 * mode can drop the bitmap and decode it again; interval is the delay passed to TimerFactory
	 * before the next frame.
	 */
	private class FrameInfo
	{
		public int resId = -1;
		public Bitmap bitmap = null;
		public int interval = 0;
	}

	//Adds a frame from a bitmap; the bitmap is recycled by clear()
	public int addFrame(Bitmap bm, int interval)
	{
		int bmW = bm.getWidth();
		int bmH = bm.getHeight();

		// The maxima only grow as frames are added, until clear resets both to 0.
		if(bmW > mMaxW)
		{
			mMaxW = bmW;
		}

		if(bmH > mMaxH)
		{
			mMaxH = bmH;
		}

		FrameInfo frame = new FrameInfo();

		frame.bitmap = bm;
		frame.interval = interval;

		mFrames.add(frame);

		// Frame size feeds onMeasure when not scaling, so a new layout pass is requested.
		this.requestLayout();

		// Returns the frame count after adding, e.g. 3 after the third call.
		return mFrames.size();
	}

	//Adds a frame from a resource id
	public int addFrame(int resId, int interval)
	{
		//Read only the size first
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, ops);

		int bmW = ops.outWidth;
		int bmH = ops.outHeight;

		if(bmW > mMaxW)
		{
			mMaxW = bmW;
		}

		if(bmH > mMaxH)
		{
			mMaxH = bmH;
		}

		FrameInfo frame = new FrameInfo();

		// In low memory mode the bitmap stays null here and playNextFrame decodes it when this
		// frame comes up.
		if(!mLowMemoryMode)
		{
			frame.bitmap = BitmapFactory.decodeResource(getResources(), resId);
		}

		frame.resId = resId;
		frame.interval = interval;

		mFrames.add(frame);

		this.requestLayout();

		return mFrames.size();
	}

	public boolean isPlaying()
	{
		return mPlaying;
	}

	//Starts playing from the first frame
	public void play()
	{
		int len = mFrames.size();
		if(len > 0)
		{
			mCurrentIndex = 0;

			FrameInfo frame = mFrames.get(mCurrentIndex);

			// The old timer is killed first, so repeated play calls replace it instead of adding
			// another.
			TimerFactory.killTimer(mTimer);
			// The first delay is frame 0's interval, but no bitmap is picked here; the first tick
			// moves to index 1, so frame 0 is first drawn only when the index wraps back to 0.
			mTimer = TimerFactory.setTimer(mOnTimerListener, frame.interval);

			mPlaying = true;
		}
	}

	public void stop()
	{
		TimerFactory.killTimer(mTimer);
		mTimer = -1;

		mPlaying = false;
	}

	public void setScale(boolean scale)
	{		
		mBoolScale = scale;
	}

	public void setLowMemoryMode(boolean lowMemoryMode)
	{
		mLowMemoryMode = lowMemoryMode;

		// The loop runs for either value of the flag, so resource frames lose their decoded bitmap
		// whenever this is called, while frames added as bitmaps (resId -1) are left alone.
		int len = mFrames.size();

		for(int i = 0; i < len; i++)
		{
			FrameInfo info = mFrames.get(i);

			//Frames added by resource id can be decoded again later
			if((info.resId != -1) && (info.bitmap != null))
			{
				// The frame now on screen is only unlinked, not recycled, because onDraw still
				// draws mBitmap.
				if(info.bitmap != mBitmap)
				{
					info.bitmap.recycle();
				}
				info.bitmap = null;
			}
		}
	}

	//Stops and recycles all frames
	public void clear()
	{
		stop();

		int len = mFrames.size();

		for(int i = 0; i < len; i++)
		{
			FrameInfo frame = mFrames.get(i);

			Bitmap bitmap = frame.bitmap; 

			if(bitmap != null)
			{
				// Checked first so a bitmap recycled elsewhere is not recycled again.
				if(!bitmap.isRecycled())
				{
					bitmap.recycle();
				}
			}
		}

		if(mBitmap != null)
		{
			mBitmap.recycle();
			mBitmap = null;
		}

		// Reset so the next set of frames is measured from zero.
		mMaxW = 0;
		mMaxH = 0;

		mFrames.clear();
	}

	//Shows the next frame and returns its index, -1 if there are no frames
	public int playNextFrame()
	{
		int len = mFrames.size();

		if(len != 0)
		{
			// Wraps around: with 3 frames, index 2 becomes (2 + 1) % 3 = 0.
			mCurrentIndex = (mCurrentIndex + 1) % len;

			FrameInfo frame = mFrames.get(mCurrentIndex);

			if(frame.bitmap != null)
			{
				mBitmap = frame.bitmap; 
			}
			//Low memory mode: decode the frame now
			else if(frame.resId != -1)
			{
				// Each decode makes a new bitmap that is kept only in mBitmap, not stored back in
				// the frame.
				mBitmap = BitmapFactory.decodeResource(getResources(), frame.resId);
			}

			invalidate();

			// The old timer is killed and a new one set with the delay of the frame now shown, so
			// each frame stays up for its own interval.
			TimerFactory.killTimer(mTimer);
			if(mPlaying)
			{
				mTimer = TimerFactory.setTimer(mOnTimerListener, frame.interval);
			}

			return mCurrentIndex;
		}

		return -1;
	}

	public void setOnEnterFrameListener(OnEnterFrameListener lis)
	{
		mEnterFrameListener = lis;
	}

	@Override
	protected void onDraw(Canvas c)
	{
		// After clear the list is empty, so index 0 fails this test and nothing is drawn.
		if (mCurrentIndex >= mFrames.size()) {
			return;
		}

		if (mBitmap == null) {
			return;
		}

		int pl = this.getPaddingLeft();
		int pr = this.getPaddingTop();

		int sw = getWidth();
		int sh = getHeight();

		// Turns on anti-aliasing and bitmap filtering so stretched frames are smoothed.
		c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		if(mBoolScale)
		{
			// Scaled: the whole bitmap is stretched into a rectangle of the view's width and
			// height, shifted by the left and top padding.
			Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
			Rect dst = new Rect(pl, pr, pl + sw, pr + sh);
			c.drawBitmap(mBitmap, src, dst, null);
		}
		else
		{
			// Unscaled: drawn at natural size with its corner at the padding offset.
			c.drawBitmap(mBitmap, pl, pr, null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(mBoolScale)
		{
			// When scaling, frame size does not matter and normal View measuring applies.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			// The measure specs are ignored here: the size is the largest frame plus padding, but
			// not below the suggested minimum, e.g. mMaxW 100 with 10 px padding on each side
			// gives 120 unless the minimum is larger.
			int w = this.getSuggestedMinimumWidth();
			int h = this.getSuggestedMinimumHeight();

			int pl = getPaddingLeft();
			int pr = getPaddingRight();
			int pt = getPaddingTop();
			int pb = getPaddingBottom();

			//Largest frame plus padding
			if((mMaxW + pl + pr) > w)
			{
				w = mMaxW + pl + pr;
			}

			if((mMaxH + pt + pb) > h)
			{
				h = mMaxH + pt + pb;
			}

			setMeasuredDimension(w, h);
		}
	}

}
