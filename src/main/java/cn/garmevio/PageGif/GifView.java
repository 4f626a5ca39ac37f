/*
 * Shows an animated GIF from a file path, decoding it on GifDecoder's thread while the view draws
 * whatever frames are ready. setGifImage clears the old decoder, starts a new one and tags its
 * callbacks with a generation number, so late callbacks from an older decoder are ignored. onDraw
 * keeps its own clock, steps the frame index by elapsed time and schedules the next redraw for
 * when the current frame's delay ends. The load listener runs once the load ends, whether it is
 * set before or after that point.
 */
package cn.garmevio.PageGif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays a .gif file: GifDecoder reads it in the background and the frames loop at their own
 * delays, drawn inside the shown size. Scale type 2 fits the picture inside that size keeping its
 * aspect, centred in the view; any other type stretches it to the size.
 */
public class GifView extends View
{
	public interface OnLoadFinishListener
	{
		public void finish();
	}

	private static final int SCALE_FIT = 2;

	private GifDecoder mDecoder;
	/** which setGifImage the decoder's callbacks belong to */
	private volatile int mGeneration;
	private OnLoadFinishListener mListener;
	private boolean mLoaded;
	private int mShowW;
	private int mShowH;
	private int mScaleType = SCALE_FIT;
	private int mIndex;
	private long mFrameStart;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public GifView(Context context)
	{
		super(context);
	}

	public void setGifImage(String path)
	{
		clear();
		try
		{
			// The callbacks below keep this number; clear bumps it again, so a freed decoder's
			// late callbacks fail the check.
			final int generation = ++mGeneration;
			mDecoder = new GifDecoder(new FileInputStream(path), new GifAction()
			{
				@Override
				public void parseOk(boolean parseStatus, int frameIndex)
				{
					if(generation != mGeneration)
					{
						return;
					}
					// Redraws when the first frame is ready and again when decoding ends (-1).
					if(frameIndex == 1 || frameIndex == -1)
					{
						postInvalidate();
					}
					if(frameIndex == -1)
					{
						loaded();
					}
				}
			});
			mDecoder.start();
		}
		catch(IOException e)
		{
			// A file that cannot be opened still ends the load, so the listener still runs.
			loaded();
		}
	}

	public void setShowDimension(int w, int h)
	{
		mShowW = w;
		mShowH = h;
	}

	public void setScaleType(int type)
	{
		mScaleType = type;
	}

	/** called once the file is read; at once when that has already happened */
	public void setOnLoadListener(OnLoadFinishListener listener)
	{
		boolean done;
		// Pairs with the lock in loaded(): either loaded sees this listener or this call sees
		// mLoaded, so the listener runs exactly once, from one side or the other.
		synchronized(this)
		{
			mListener = listener;
			done = mLoaded;
		}
		if(done && listener != null)
		{
			listener.finish();
		}
	}

	private void loaded()
	{
		OnLoadFinishListener listener;
		synchronized(this)
		{
			mLoaded = true;
			listener = mListener;
		}
		if(listener != null)
		{
			listener.finish();
		}
	}

	/** stops the animation and frees the frames */
	public void clear()
	{
		GifDecoder decoder = mDecoder;
		mDecoder = null;
		// Bumped before free, so callbacks still arriving from the old decoder are ignored.
		mGeneration++;
		if(decoder != null)
		{
			decoder.free();
		}
		synchronized(this)
		{
			mLoaded = false;
		}
		mIndex = 0;
		mFrameStart = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Asks for the show size, within the parent's limits.
		setMeasuredDimension(resolveSize(mShowW, widthMeasureSpec), resolveSize(mShowH, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		GifDecoder decoder = mDecoder;
		if(decoder == null || decoder.getFrameCount() == 0)
		{
			return;
		}
		int count = decoder.getFrameCount();
		long now = SystemClock.uptimeMillis();
		// 0 means no frame has been shown yet, so the clock starts at the first drawn frame.
		if(mFrameStart == 0)
		{
			mFrameStart = now;
		}
		// step on past every frame whose delay is over; a delay under 20 ms counts as 100 ms
		GifDecoder.GifImage frame = decoder.getFrame(mIndex % count);
		int delay = frame.delay < 20 ? 100 : frame.delay;
		// With 100 ms delays and 250 ms elapsed, two frames are skipped, the start moves on by 200
		// and the current frame has 50 ms left.
		while(now - mFrameStart >= delay)
		{
			mFrameStart += delay;
			mIndex = (mIndex + 1) % count;
			frame = decoder.getFrame(mIndex);
			delay = frame.delay < 20 ? 100 : frame.delay;
		}
		// The picture box is the show size capped by the view size, or the whole view when no show
		// size is set.
		int boxW = mShowW > 0 ? Math.min(mShowW, getWidth()) : getWidth();
		int boxH = mShowH > 0 ? Math.min(mShowH, getHeight()) : getHeight();
		int w = boxW;
		int h = boxH;
		if(mScaleType == SCALE_FIT)
		{
			// A 300x300 box and a 100x50 GIF give scale 3 and a 300x150 picture, centred
			// vertically in the view.
			float scale = Math.min(boxW / (float)decoder.width, boxH / (float)decoder.height);
			w = (int)(decoder.width * scale);
			h = (int)(decoder.height * scale);
		}
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		canvas.drawBitmap(frame.image, null, new Rect(left, top, left + w, top + h), mPaint);
		// Always positive, since the loop above leaves now - mFrameStart below delay; the redraw
		// comes when this frame's time runs out.
		postInvalidateDelayed(mFrameStart + delay - now);
	}
}
