/*
 * Builds and stores a GIF's frames as JPEG bytes ready for an encoder. Each addFrame overload
 * decodes its input to a bitmap, and addFrame(Bitmap) scales it to the canvas, compresses it at
 * the current quality and appends a GifFrame. GifFrame objects can also be added or inserted as
 * they are, so one object may sit in several lists. Canvas size, quality and scale type apply only
 * when a frame is added, so they must be set before the frames they should affect. saveGifData and
 * readGifData write and read the settings and every frame in one fixed field order.
 */
package cn.garmevio.PageGif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.widget.ImageView;

import cn.garmevio.BabyCamera.PLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The frames of a GIF as JPEG bytes, with the canvas size, JPEG quality, interval and play order.
 * Added pictures are fitted to the canvas by the scale type (CENTER_CROP fills it, any other type
 * fits inside and the encoder centres the frame). In reverse order getFrame counts from the end.
 * saveGifData/readGifData keep all of it in a private ".gdt" file.
 */
public class GifFrameData
{
	/**
	 * readGifData checks this value first and refuses the file on a mismatch, before any setting
	 * is overwritten.
	 */
	private static final int GDT_MAGIC = 0x47445431; // "GDT1"

	/**
	 * Kept in the order frames were added; reverse play order comes only from getFrame and never
	 * reorders this list.
	 */
	protected ArrayList<GifFrame> mFrames = new ArrayList<GifFrame>();
	/** held while a frame's bytes are swapped */
	protected Object mSyncSignal = new Object();

	/**
	 * The default canvas of the no-argument constructor, until setSize or readGifData changes it.
	 */
	private int mWidth = 165;
	private int mHeight = 220;
	private int mQuality = 85;
	private int mInterval = 200;
	private boolean mCycle;
	private boolean mReverse;
	private boolean mUseCache;
	private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

	public GifFrameData()
	{
	}

	public GifFrameData(int width, int height, boolean useCache)
	{
		setSize(width, height);
		mUseCache = useCache;
	}

	/** a snapshot: the same settings and the same frame objects in a list of its own */
	public GifFrameData(GifFrameData other)
	{
		// Only the list is new: the GifFrame objects are shared, so changing a frame's bytes or
		// time, for example through setInterval, shows in both objects.
		mFrames.addAll(other.mFrames);
		mWidth = other.mWidth;
		mHeight = other.mHeight;
		mQuality = other.mQuality;
		mInterval = other.mInterval;
		mCycle = other.mCycle;
		mReverse = other.mReverse;
		mUseCache = other.mUseCache;
		mScaleType = other.mScaleType;
	}

	public void addFrame(String picPath, int time)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Decodes only the header to learn the picture size, without allocating pixels.
		BitmapFactory.decodeFile(picPath, opts);
		// decode at no less than twice the canvas, then fit
		int sample = 1;
		// Doubles the sample while the halved picture would still be at least twice the canvas;
		// 4000x3000 into 165x220 stops at 4 and decodes 1000x750.
		while(opts.outWidth / (sample * 2) >= mWidth * 2 && opts.outHeight / (sample * 2) >= mHeight * 2)
		{
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(picPath, opts);
		// A file that cannot be decoded adds no frame and reports nothing.
		if(bmp == null)
		{
			return;
		}
		int degree = 0;
		try
		{
			int o = new ExifInterface(picPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Flip orientations and any other value count as no turn, and an EXIF read failure
			// also leaves the picture unturned.
			degree = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		}
		catch(IOException e)
		{
		}
		if(degree != 0)
		{
			Matrix matrix = new Matrix();
			matrix.setRotate(degree);
			// For 90 and 270 the new bitmap has its width and height swapped.
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}
		addFrame(bmp, time);
	}

	public void addFrame(byte[] jpgBytes, int time)
	{
		Bitmap bmp = BitmapFactory.decodeByteArray(jpgBytes, 0, jpgBytes.length);
		if(bmp != null)
		{
			addFrame(bmp, time);
		}
	}

	public void addFrame(Bitmap bitmap, int time)
	{
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Rect src;
		int outW;
		int outH;
		if(mScaleType == ImageView.ScaleType.CENTER_CROP)
		{
			// the largest piece of the picture with the canvas's aspect, from its centre
			outW = mWidth;
			outH = mHeight;
			// Compares aspect ratios by cross-multiplying in long, so large sizes can't overflow
			// int; 400x300 into 165x220 gives 88000 > 49500, so the picture is wider than the
			// canvas.
			if((long)w * mHeight > (long)h * mWidth)
			{
				// Takes the canvas aspect at full height: 300 * 165 / 220 = 225, cut from x 87 to
				// 312.
				int cw = (int)((long)h * mWidth / mHeight);
				src = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
			}
			else
			{
				// Otherwise the picture is the taller one, so the crop keeps the full width and a
				// centred band of this height.
				int ch = (int)((long)w * mHeight / mWidth);
				src = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
			}
		}
		else
		{
			// The smaller ratio makes both sides fit: 400x300 into 165x220 scales by 0.4125 to
			// 165x124, and the max of 1 keeps a very thin picture from rounding to zero.
			float scale = Math.min(mWidth / (float)w, mHeight / (float)h);
			outW = Math.max(1, Math.round(w * scale));
			outH = Math.max(1, Math.round(h * scale));
			src = new Rect(0, 0, w, h);
		}
		Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
		// Filtering smooths the downscale; only the scaled copy is recycled below, and the bitmap
		// passed in is left alone.
		new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, outW, outH), new Paint(Paint.FILTER_BITMAP_FLAG));
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Uses the quality in force now; setQuality doesn't re-encode frames that were added
		// earlier.
		out.compress(Bitmap.CompressFormat.JPEG, mQuality, os);
		out.recycle();

		GifFrame frame = new GifFrame();
		// srcBytes stays null here, which the save format records as length -1.
		frame.bytes = os.toByteArray();
		frame.width = outW;
		frame.height = outH;
		frame.time = time;
		mFrames.add(frame);
	}

	/** adds the very object, so one frame can stand at several places */
	public void addFrame(GifFrame frame)
	{
		mFrames.add(frame);
	}

	public void delFrame(int index)
	{
		mFrames.remove(index);
	}

	public void insertFrame(GifFrame frame, int index)
	{
		mFrames.add(index, frame);
	}

	public void clear()
	{
		mFrames.clear();
	}

	public int getFrameCount()
	{
		return mFrames.size();
	}

	/** the index-th frame in play order, or null outside the list */
	public GifFrame getFrame(int index)
	{
		int count = mFrames.size();
		if(index < 0 || index >= count)
		{
			return null;
		}
		// With 5 frames and reverse on, index 0 gives the last stored frame and index 4 the first.
		return mFrames.get(mReverse ? count - 1 - index : index);
	}

	public void useCache(boolean use)
	{
		mUseCache = use;
	}

	public void setSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}

	public void setQuality(int quality)
	{
		mQuality = quality;
	}

	public void setScaleType(ImageView.ScaleType scaleType)
	{
		mScaleType = scaleType;
	}

	/** sets the delay of every frame too, since the encoder writes each frame's time */
	public void setInterval(int interval)
	{
		mInterval = interval;
		// Only frames already in the list change; frames added later keep the time passed to
		// addFrame.
		for(GifFrame frame : mFrames)
		{
			frame.time = interval;
		}
	}

	public int getInterval()
	{
		return mInterval;
	}

	public void setCycle(boolean cycle)
	{
		mCycle = cycle;
	}

	public boolean getCycle()
	{
		return mCycle;
	}

	public void setReverse(boolean reverse)
	{
		mReverse = reverse;
	}

	public boolean getReverse()
	{
		return mReverse;
	}

	/** the turn applied to every frame when encoding; frames are stored upright */
	public int getRotation()
	{
		return 0;
	}

	public void saveGifData(String file) throws IOException
	{
		DataOutputStream os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		try
		{
			// readGifData reads these fields in exactly this order, so a change here must be made
			// there too.
			os.writeInt(GDT_MAGIC);
			os.writeInt(mWidth);
			os.writeInt(mHeight);
			os.writeInt(mQuality);
			os.writeInt(mInterval);
			os.writeBoolean(mCycle);
			os.writeBoolean(mReverse);
			os.writeBoolean(mUseCache);
			os.writeUTF(mScaleType.name());
			os.writeInt(mFrames.size());
			for(GifFrame frame : mFrames)
			{
				os.writeInt(frame.width);
				os.writeInt(frame.height);
				os.writeInt(frame.time);
				// Holds mSyncSignal only around the bytes, so code swapping them under the same
				// lock waits until this frame's bytes are written.
				synchronized(mSyncSignal)
				{
					writeBytes(os, frame.bytes);
				}
				writeBytes(os, frame.srcBytes);
			}
		}
		finally
		{
			os.close();
		}
	}

	/** replaces the frames and settings with those of a .gdt file; a broken file keeps what was read */
	public void readGifData(String file)
	{
		// Frames are dropped before reading, so a missing or broken file leaves an empty or
		// partial list rather than the old one.
		mFrames.clear();
		try
		{
			DataInputStream is = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			try
			{
				// On a wrong magic number nothing more is read and every setting keeps its
				// previous value.
				if(is.readInt() != GDT_MAGIC)
				{
					throw new IOException("not a gdt file: " + file);
				}
				mWidth = is.readInt();
				mHeight = is.readInt();
				mQuality = is.readInt();
				mInterval = is.readInt();
				mCycle = is.readBoolean();
				mReverse = is.readBoolean();
				mUseCache = is.readBoolean();
				// Stored by enum name, so the value comes back through valueOf as the same
				// constant.
				mScaleType = ImageView.ScaleType.valueOf(is.readUTF());
				int count = is.readInt();
				for(int i = 0; i < count; i++)
				{
					GifFrame frame = new GifFrame();
					frame.width = is.readInt();
					frame.height = is.readInt();
					frame.time = is.readInt();
					frame.bytes = readBytes(is);
					frame.srcBytes = readBytes(is);
					mFrames.add(frame);
				}
			}
			finally
			{
				is.close();
			}
		}
		catch(IOException e)
		{
			// Errors are only logged; callers learn the outcome from getFrameCount and the
			// settings.
			PLog.out("readGifData: " + e);
		}
	}

	private static void writeBytes(DataOutputStream os, byte[] bytes) throws IOException
	{
		// Length -1 marks null, so a null array and an empty one come back as different values.
		os.writeInt(bytes == null ? -1 : bytes.length);
		if(bytes != null)
		{
			os.write(bytes);
		}
	}

	private static byte[] readBytes(DataInputStream is) throws IOException
	{
		int len = is.readInt();
		// Any negative length reads back as null, with no payload after it.
		if(len < 0)
		{
			return null;
		}
		byte[] bytes = new byte[len];
		is.readFully(bytes);
		return bytes;
	}
}
