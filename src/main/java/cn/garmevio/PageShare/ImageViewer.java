/*
 * Shows one photo at a time from a list, decoded only while it is on show and recycled on leaving
 * it. A gesture detector turns a horizontal fling into a move to the next or previous index and a
 * single tap into performClick. onDraw scales the photo to fit and centres it.
 */
package cn.garmevio.PageShare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImageStore;

import java.util.ArrayList;

/**
 * Shows one photo of a list at a time, fitted to the view; a fling moves to the next or the
 * previous one and tells the OnSwitchListener, a tap is the view's click.
 */
public class ImageViewer extends View
{
	public interface OnSwitchListener
	{
		void onSwitch(ImageStore.ImageInfo img);
	}

	private ArrayList<ImageStore.ImageInfo> mImages = new ArrayList<ImageStore.ImageInfo>();
	/**
	 * -1 means nothing has been entered yet, or clear was called.
	 */
	private int mCurSel = -1;
	private Bitmap mBitmap;
	private OnSwitchListener mListener;
	private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private GestureDetector mGesture;

	public ImageViewer(Context context)
	{
		super(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true on down makes the detector receive the rest of the gesture;
				// without it no fling or tap is reported.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return performClick();
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// Only mostly horizontal flings count. A leftward fling, negative velocityX, moves
				// to the next photo and a rightward one to the previous.
				if(Math.abs(velocityX) > Math.abs(velocityY))
				{
					switchTo(mCurSel + (velocityX < 0 ? 1 : -1));
				}
				return true;
			}
		});
	}

	public void setSwitchListener(OnSwitchListener listener)
	{
		mListener = listener;
	}

	public int getCurSel()
	{
		return mCurSel;
	}

	public void setImages(ArrayList<ImageStore.ImageInfo> images)
	{
		// The list is kept as given, not copied, and mCurSel is not reset.
		mImages = images;
	}

	/**
	 * Shows the photo at index.
	 */
	public void enter(int index)
	{
		// An index out of range is ignored and the current photo stays on show.
		if(index < 0 || index >= mImages.size())
		{
			return;
		}
		// The old bitmap is recycled before the new one is decoded, so only one photo is held at a
		// time.
		leave();
		mCurSel = index;
		// Decoded with the longer screen side as the bound on its size.
		mBitmap = Utils.decodeFile(mImages.get(index).image, Math.max(Utils.getScreenW(), Utils.getScreenH()));
		invalidate();
	}

	/**
	 * Lets the photo on show go.
	 */
	public void leave()
	{
		if(mBitmap != null)
		{
			// Recycled here, which is why onDraw also checks isRecycled.
			mBitmap.recycle();
			mBitmap = null;
		}
		invalidate();
	}

	public void clear()
	{
		leave();
		mImages = new ArrayList<ImageStore.ImageInfo>();
		mCurSel = -1;
	}

	private void switchTo(int index)
	{
		// There is no wrap-around: a fling past either end, or to the current index, does nothing
		// and does not call the listener.
		if(index >= 0 && index < mImages.size() && index != mCurSel)
		{
			enter(index);
			if(mListener != null)
			{
				mListener.onSwitch(mImages.get(index));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mGesture.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(mBitmap != null && !mBitmap.isRecycled() && getWidth() > 0 && getHeight() > 0)
		{
			// The smaller ratio makes the whole photo fit. Example: a 1000×500 photo in a 500×500
			// view gives scale 0.5, so 500×250 drawn at top 125.
			float scale = Math.min((float)getWidth() / mBitmap.getWidth(), (float)getHeight() / mBitmap.getHeight());
			int w = (int)(mBitmap.getWidth() * scale);
			int h = (int)(mBitmap.getHeight() * scale);
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			canvas.drawBitmap(mBitmap, null, new Rect(left, top, left + w, top + h), mPaint);
		}
	}
}
