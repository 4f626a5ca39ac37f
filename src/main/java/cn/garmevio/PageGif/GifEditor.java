package cn.garmevio.PageGif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The GIF preview: plays the frames at the interval in play order (cycle plays forward and back
 * again like GifEncoder), each drawn like GifEncoder draws it (black canvas, frame centred,
 * stickers, border), scaled to the view. A touched sticker can be dragged, resized or deleted
 * through mParent's controls.
 */
public class GifEditor extends View
{
	public interface OnPlayProgress
	{
		public void onProgress(int pos);
	}

	public GifEditorPage mParent;

	private GifFrameMgr mGifData;
	private OnPlayProgress mProgressListener;
	private int mWidth;
	private int mHeight;
	private boolean mPlaying;
	private boolean mLocked;
	private int mStep; // position in the play sequence
	private Bitmap mShown; // the last drawn frame, in GIF pixels
	private int mFocus = -1; // selected sticker
	private float mPreX;
	private float mPreY;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	private final Runnable mTick = new Runnable()
	{
		@Override
		public void run()
		{
			if(mPlaying && mGifData != null)
			{
				int count = sequenceLength();
				mStep = count > 0 ? (mStep + 1) % count : 0;
				invalidate();
				mHandler.postDelayed(this, Math.max(mGifData.getInterval(), 10));
			}
		}
	};

	public GifEditor(Context context)
	{
		super(context);
	}

	public void setWidth(int width)
	{
		mWidth = width;
		requestLayout();
	}

	public void setHeight(int height)
	{
		mHeight = height;
		requestLayout();
	}

	public void setGifData(GifFrameMgr data)
	{
		mGifData = data;
		mStep = 0;
		mFocus = -1;
		invalidate();
	}

	public void setProgressListener(OnPlayProgress listener)
	{
		mProgressListener = listener;
	}

	public void play()
	{
		if(!mPlaying)
		{
			mPlaying = true;
			mHandler.removeCallbacks(mTick);
			mHandler.postDelayed(mTick, mGifData == null ? 100 : Math.max(mGifData.getInterval(), 10));
		}
	}

	public void pause()
	{
		mPlaying = false;
		mHandler.removeCallbacks(mTick);
	}

	public void stop()
	{
		pause();
		mStep = 0;
		postInvalidate();
	}

	public boolean isPlaying()
	{
		return mPlaying;
	}

	/** draws again from the frames; may be called from any thread; ends lockCanvas */
	public void update()
	{
		mLocked = false;
		postInvalidate();
	}

	/** keeps the last drawn picture while another thread rewrites the frames, until update() */
	public void lockCanvas()
	{
		mLocked = true;
	}

	public void clear()
	{
		stop();
		mGifData = null;
		mFocus = -1;
		mShown = null;
	}

	public void clearDecorFocus()
	{
		mFocus = -1;
		invalidate();
	}

	/** sets the long side of the selected sticker, in GIF pixels, about its centre */
	public void setDecorateSize(int size)
	{
		Rect rect = focusRect();
		if(rect != null && rect.width() > 0 && rect.height() > 0)
		{
			int w = rect.width() >= rect.height() ? size : size * rect.width() / rect.height();
			int h = rect.width() >= rect.height() ? size * rect.height() / rect.width() : size;
			int cx = rect.centerX();
			int cy = rect.centerY();
			rect.set(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
			showControls();
			invalidate();
		}
	}

	public void deleteDecorate()
	{
		if(mGifData != null && mFocus >= 0)
		{
			mGifData.delDecorate(mFocus);
			mFocus = -1;
			if(mParent != null)
			{
				mParent.hideDelBtn();
				mParent.hideAdjustSeekBar();
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(mWidth > 0 && mHeight > 0)
		{
			setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(mGifData == null)
		{
			return;
		}
		if(!mLocked || mShown == null)
		{
			Bitmap shown = drawFrame(frameIndex());
			if(shown != null)
			{
				mShown = shown;
			}
		}
		if(mShown != null)
		{
			canvas.drawBitmap(mShown, null, new Rect(0, 0, getWidth(), getHeight()), mPaint);
			Rect rect = focusRect();
			if(rect != null)
			{
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(0xa0ffffff);
				paint.setStrokeWidth(2);
				float sx = getWidth() / (float)mGifData.getWidth();
				float sy = getHeight() / (float)mGifData.getHeight();
				canvas.drawRect(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy, paint);
			}
		}
		if(mProgressListener != null && mGifData.getFrameCount() > 0)
		{
			int index = frameIndex();
			mProgressListener.onProgress(mGifData.getReverse() ? mGifData.getFrameCount() - 1 - index : index);
		}
	}

	/** frames in the play sequence: with cycle, forward and back without repeating the ends */
	private int sequenceLength()
	{
		int count = mGifData.getFrameCount();
		return mGifData.getCycle() && count > 1 ? count * 2 - 2 : count;
	}

	/** the frame (in play order) shown at the current step */
	private int frameIndex()
	{
		int count = mGifData.getFrameCount();
		int step = sequenceLength() > 0 ? mStep % sequenceLength() : 0;
		return step < count ? step : count * 2 - 2 - step;
	}

	private Bitmap drawFrame(int index)
	{
		GifFrame frame = mGifData.getFrame(index);
		if(frame == null)
		{
			return null;
		}
		Bitmap photo;
		synchronized(mGifData.mSyncSignal)
		{
			photo = frame.bytes == null ? null : BitmapFactory.decodeByteArray(frame.bytes, 0, frame.bytes.length);
		}
		int scnW = mGifData.getWidth();
		int scnH = mGifData.getHeight();
		Bitmap bmp = Bitmap.createBitmap(scnW, scnH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.BLACK);
		if(photo != null)
		{
			int left = (scnW - photo.getWidth()) / 2;
			int top = (scnH - photo.getHeight()) / 2;
			canvas.drawBitmap(photo, null, new Rect(left, top, left + photo.getWidth(), top + photo.getHeight()), mPaint);
		}
		ArrayList<GifDecorate> decorates = mGifData.getDecorates();
		for(GifDecorate deco : decorates)
		{
			if(deco.frames.size() > 0 && deco.rect != null)
			{
				canvas.drawBitmap(deco.frames.get(index % deco.frames.size()), null, deco.rect, mPaint);
			}
		}
		GifPhotoFrame border = mGifData.getPhotoFrame();
		if(border != null && border.frames.size() > 0)
		{
			Bitmap b = border.frames.get(index % border.frames.size());
			int w = b.getWidth();
			int h = b.getHeight();
			Rect dst;
			switch(border.align)
			{
				case GifPhotoFrame.ALIGN_CENTER:
					dst = new Rect((scnW - w) / 2, (scnH - h) / 2, (scnW - w) / 2 + w, (scnH - h) / 2 + h);
					break;
				case GifPhotoFrame.ALIGN_LEFT_TOP:
					dst = new Rect(0, 0, w, h);
					break;
				case GifPhotoFrame.ALIGN_RIGHT_TOP:
					dst = new Rect(scnW - w, 0, scnW, h);
					break;
				case GifPhotoFrame.ALIGN_LEFT_BOTTOM:
					dst = new Rect(0, scnH - h, w, scnH);
					break;
				case GifPhotoFrame.ALIGN_RIGHT_BOTTOM:
					dst = new Rect(scnW - w, scnH - h, scnW, scnH);
					break;
				default:
					dst = new Rect(0, 0, scnW, scnH);
					break;
			}
			canvas.drawBitmap(b, null, dst, mPaint);
		}
		return bmp;
	}

	private Rect focusRect()
	{
		if(mGifData == null || mFocus < 0 || mFocus >= mGifData.getDecorates().size())
		{
			return null;
		}
		return mGifData.getDecorates().get(mFocus).rect;
	}

	/** the delete button at the sticker's top right and the size bar, in view pixels */
	private void showControls()
	{
		Rect rect = focusRect();
		if(mParent != null && rect != null)
		{
			float sx = getWidth() / (float)mGifData.getWidth();
			float sy = getHeight() / (float)mGifData.getHeight();
			mParent.showDelBtn((int)(rect.right * sx), (int)(rect.top * sy));
			mParent.showAdjustSeekBar(Math.max(rect.width(), rect.height()));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(mGifData == null || mGifData.getDecorates().isEmpty() || getWidth() == 0 || getHeight() == 0)
		{
			return super.onTouchEvent(event);
		}
		// view pixels to GIF pixels
		float x = event.getX() * mGifData.getWidth() / getWidth();
		float y = event.getY() * mGifData.getHeight() / getHeight();
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mFocus = -1;
				ArrayList<GifDecorate> decorates = mGifData.getDecorates();
				for(int i = decorates.size() - 1; i >= 0; i--)
				{
					Rect rect = decorates.get(i).rect;
					if(rect != null && rect.contains((int)x, (int)y))
					{
						mFocus = i;
						break;
					}
				}
				if(mFocus >= 0)
				{
					showControls();
				}
				else if(mParent != null)
				{
					mParent.hideDelBtn();
					mParent.hideAdjustSeekBar();
				}
				mPreX = x;
				mPreY = y;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				Rect rect = focusRect();
				if(rect != null)
				{
					rect.offset((int)(x - mPreX), (int)(y - mPreY));
					mPreX += (int)(x - mPreX);
					mPreY += (int)(y - mPreY);
					showControls();
					invalidate();
				}
				break;
		}
		return true;
	}
}
