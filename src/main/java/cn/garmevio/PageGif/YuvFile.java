/*
 * Saves a burst of NV21 preview frames to disk without blocking the caller, and later turns them
 * into bitmaps. pushData copies each frame and queues its write on a single-thread executor,
 * naming files by push order; readData first waits for that executor to drain, then reads the
 * files in number order and converts each with toBitmap. Because clear runs on the same executor,
 * its deletion happens after every write queued before it. Each instance uses a cache subfolder of
 * its own.
 */
package cn.garmevio.PageGif;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A burst of camera preview frames (NV21: w*h bytes of Y, then w*h/2 of interleaved V and U) kept
 * in files under the app's cache. pushData copies a frame and a background writer saves it;
 * readData turns the saved frames, in order, into upright ARGB bitmaps.
 */
public class YuvFile
{
	public interface OnReadYuvListener
	{
		public void onRead(Bitmap bmp, int index);
	}

	private final File mDir;
	private final ExecutorService mWriter = Executors.newSingleThreadExecutor();
	private final AtomicInteger mPushed = new AtomicInteger();
	private final AtomicInteger mWrited = new AtomicInteger();

	public YuvFile(Context context)
	{
		// System.nanoTime gives each instance its own folder, so two instances don't delete each
		// other's frames.
		mDir = new File(context.getCacheDir(), "yuv" + System.nanoTime());
	}

	/** false when the data is shorter than a w x h NV21 frame */
	public boolean pushData(byte[] data, final int width, final int height, int rotation)
	{
		// NV21 needs w*h*3/2 bytes, 460800 for 640x480; a longer buffer is accepted and only that
		// prefix is kept.
		if(data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2)
		{
			return false;
		}
		final byte[] copy = new byte[width * height * 3 / 2];
		// Copied before queueing, so the caller may reuse data as soon as this returns.
		System.arraycopy(data, 0, copy, 0, copy.length);
		// any multiple of 90, negative ones too, as 0, 90, 180 or 270
		final int degree = ((Math.round(rotation / 90f) * 90) % 360 + 360) % 360;
		// Files are named in push order, and readData later walks 0 up to this count.
		final int index = mPushed.getAndIncrement();
		mWriter.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Made on every write, since clear may have removed the folder.
					mDir.mkdirs();
					DataOutputStream os = new DataOutputStream(new FileOutputStream(new File(mDir, index + ".yuv")));
					try
					{
						os.writeInt(width);
						os.writeInt(height);
						os.writeInt(degree);
						os.write(copy);
					}
					finally
					{
						os.close();
					}
					// A failed write is not counted, and readData later skips its missing or short
					// file.
					mWrited.incrementAndGet();
				}
				catch(IOException e)
				{
				}
			}
		});
		return true;
	}

	public int getPushedCount()
	{
		return mPushed.get();
	}

	public int getWritedCount()
	{
		return mWrited.get();
	}

	/** waits for the writer, then hands each saved frame to the listener on this thread */
	public void readData(OnReadYuvListener listener)
	{
		try
		{
			// The writer runs tasks in order on one thread, so waiting for this empty task waits
			// for every write queued before it.
			mWriter.submit(new Runnable()
			{
				@Override
				public void run()
				{
				}
			}).get();
		}
		catch(Exception e)
		{
		}
		int count = mPushed.get();
		// n counts only the frames actually handed out, so skipped files leave no gaps in the
		// listener's indexes.
		for(int i = 0, n = 0; i < count; i++)
		{
			File file = new File(mDir, i + ".yuv");
			if(!file.isFile())
			{
				continue;
			}
			try
			{
				DataInputStream is = new DataInputStream(new FileInputStream(file));
				try
				{
					int w = is.readInt();
					int h = is.readInt();
					int degree = is.readInt();
					byte[] data = new byte[w * h * 3 / 2];
					is.readFully(data);
					listener.onRead(toBitmap(data, w, h, degree), n++);
				}
				finally
				{
					is.close();
				}
			}
			catch(IOException e)
			{
			}
		}
	}

	/** deletes the saved frames and counts anew */
	public void clear()
	{
		// Queued behind pending writes, so frames pushed before clear are deleted too; the
		// counters reset at once, so the next push writes file 0 after this deletion.
		mWriter.execute(new Runnable()
		{
			@Override
			public void run()
			{
				File[] files = mDir.listFiles();
				if(files != null)
				{
					for(File f : files)
					{
						f.delete();
					}
				}
				mDir.delete();
			}
		});
		mPushed.set(0);
		mWrited.set(0);
	}

	/** NV21 to ARGB (BT.601, video range), turned clockwise by degree */
	private static Bitmap toBitmap(byte[] data, int w, int h, int degree)
	{
		boolean swap = degree == 90 || degree == 270;
		int outW = swap ? h : w;
		int outH = swap ? w : h;
		int[] pixels = new int[w * h];
		int frame = w * h;
		for(int y = 0; y < h; y++)
		{
			// Two pixel rows share one chroma row: with w 4, row 3 reads its V and U from offset
			// 16 + 4 = 20.
			int uv = frame + (y >> 1) * w;
			for(int x = 0; x < w; x++)
			{
				// Fixed point with 10 fraction bits, which clamp shifts out; Y at or below 16 with
				// U and V at 128 gives black.
				int yy = Math.max(0, (data[y * w + x] & 0xff) - 16) * 1192;
				// Each V,U pair serves two pixels, so x & ~1 picks the start of the pair, V first.
				int v = (data[uv + (x & ~1)] & 0xff) - 128;
				int u = (data[uv + (x & ~1) + 1] & 0xff) - 128;
				int r = clamp(yy + 1634 * v);
				int g = clamp(yy - 833 * v - 400 * u);
				int b = clamp(yy + 2066 * u);
				int ox;
				int oy;
				if(degree == 90)
				{
					// A clockwise quarter turn: with w 4 and h 2, source (0,0) lands at output
					// (1,0), the top-right corner.
					ox = h - 1 - y;
					oy = x;
				}
				else if(degree == 180)
				{
					ox = w - 1 - x;
					oy = h - 1 - y;
				}
				else if(degree == 270)
				{
					ox = y;
					oy = w - 1 - x;
				}
				else
				{
					ox = x;
					oy = y;
				}
				pixels[oy * outW + ox] = 0xff000000 | r << 16 | g << 8 | b;
			}
		}
		return Bitmap.createBitmap(pixels, outW, outH, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(int value)
	{
		// Drops the 10 fraction bits, then limits the value to one 8-bit channel.
		value >>= 10;
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}
}
