/*
 * Keeps a GIF's frame list, plus the stickers and border that GifEncoder draws over it, and
 * rewrites frames' stored JPEG bytes for colour effects and overlay animations. mOrgFrameCount
 * marks where the real frames end. With one real frame, attachAnimation and setPhotoFrame append
 * padding entries through the superclass methods, so the frame count follows the animation or
 * border length. applyColor and attachAnimation handle each distinct frame object once, because
 * border padding repeats the same object.
 */
package cn.garmevio.PageGif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import cn.garmevio.image.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * mOrgFrameCount counts the real frames. Entries after it are padding added for one-photo
 * animations or borders. A border's padding reuses existing frame objects, an animation's padding
 * holds copies; both are trimmed off again before each rebuild.
 */
public class GifFrameMgr extends GifFrameData
{
	/**
	 * Sharpening strength used after the XPROII and studio filters; the sketch filter uses 50
	 * instead.
	 */
	private final int SHARPEN_VALUE = 14; // 锐化值 14 50
	
	private ArrayList<GifDecorate> mDecorates; // 贴图
	private GifPhotoFrame mPhotoFrame; // 图片边框
	/**
	 * Frames below this index are real; entries from here to the end are padding, removed before
	 * padding is rebuilt.
	 */
	private int mOrgFrameCount; // 原始帧数
	
	private int mColorId; // 记录当前效果id
	
	public GifFrameMgr() 
	{
		super();
		mDecorates = new ArrayList<GifDecorate>();
		mOrgFrameCount = 0;
		mColorId = -1;
		// 启用帧数据缓存
		useCache(true);
	}
	public GifFrameMgr(int width, int height) 
	{
		super(width, height, true);
		mDecorates = new ArrayList<GifDecorate>();
		mOrgFrameCount = 0;
		mColorId = -1;
	}
	
	/*********帧操作,要更新原始帧数******************************************************************************************/
	@Override
	public void addFrame(String pic, int time) 
	{
		super.addFrame(pic, time);
		// Each public add, delete, read or clear resets mOrgFrameCount to the full count; padding
		// code calls super.addFrame and super.delFrame directly so padding stays above it.
		mOrgFrameCount = getFrameCount();
	}
	@Override
	public void addFrame(byte[] jpgBytes, int time) 
	{
		super.addFrame(jpgBytes, time);
		mOrgFrameCount = getFrameCount();
	}
	@Override
	public void addFrame(Bitmap bitmap, int time) 
	{
		super.addFrame(bitmap, time);
		mOrgFrameCount = getFrameCount();
	}
	@Override
	public void addFrame(GifFrame frame) 
	{
		super.addFrame(frame);
		mOrgFrameCount = getFrameCount();
	}
	@Override
	public void delFrame(int index) 
	{
		super.delFrame(index);
		mOrgFrameCount = getFrameCount();
	}
	@Override
	public void readGifData(String file) 
	{
		super.readGifData(file);
		mOrgFrameCount = getFrameCount();
	}
	@Override
	public void clear() 
	{
		super.clear();
		mOrgFrameCount = 0;
	}
	
	/****************************************************************************************/
	
	public int getColor()
	{
		return mColorId;
	}
	
	public void applyColor(Resources res, int id) 
	{
		// Runs only on a change of effect, except that -1 is always re-applied to restore the
		// source bytes.
		if(mColorId != id || id == -1)
		{
			mColorId = id;
			
			int frameCount = super.getFrameCount();
			// Drops padding frames first, so padding from attachAnimation or setPhotoFrame is gone
			// after an effect change.
			if(frameCount > mOrgFrameCount)
			{
				for(int i=0, size=(frameCount-mOrgFrameCount); i<size; i++)
					super.delFrame(mFrames.size() - 1);
			}
			// Frames already processed, compared by identity, so a frame object repeated by border
			// padding is filtered once and not twice.
			ArrayList<GifFrame> frames = new ArrayList<GifFrame>();
			
			GifFrame frame;
			int count = mFrames.size();
			int listCount;
			boolean used;
			for(int i=0; i<count; i++)
			{
				used = true;
				frame = mFrames.get(i);
				listCount = frames.size();
				for(int j=0; j<listCount; j++)
				{
					if(frame == frames.get(j))
					{
						used = false;
						break;
					}
				}
				if(used)
				{
					applyColor(res, id, frame, i);
					frames.add(frame);
				}
			}
		}
	}
	private void applyColor(Resources res, int id, GifFrame frame, int index) 
	{
		if(frame.srcBytes != null)
		{
			if(id == -1)
			{
				synchronized(mSyncSignal)
				{
					frame.bytes = frame.srcBytes.clone();
				}
			}
			else
			{
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// Decodes srcBytes, not bytes, so each effect starts from the source picture
				// instead of stacking on the previous one.
				Bitmap bitmap = BitmapFactory.decodeByteArray(frame.srcBytes, 0, frame.srcBytes.length, option);
				// bitmap可能是只读的, 需要复制一下
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				// An id with no case here leaves the bitmap unfiltered, yet it is still re-encoded
				// to JPEG below.
				switch(id)
				{
				case 8213: // 美食
					bitmap = filter.foodColor(bitmap);
					break;
				case 8193: // XPROII
					bitmap = filter.xProIIFilter(bitmap);
					bitmap = filter.sharpen(bitmap, SHARPEN_VALUE);
					break;
				case 8215: // HDR_RED
					bitmap = filter.HDRRed(bitmap);
					break;
				case 8214: // HDR_BLUE
					bitmap = filter.HDRDarkenBlue(bitmap);
					break;
				case 8216: // HDR
					bitmap = filter.HDR(bitmap);
					break;
				case 8210: // 日落
					bitmap = filter.sunset(bitmap);
					break;
				case 8217: // 紫梦
					bitmap = filter.magickPurple(bitmap);
					break;
				case 8196: // 工作室
					bitmap = filter.studio(bitmap);
					bitmap = filter.sharpen(bitmap, SHARPEN_VALUE);
					break;
				case 8202: // 素描
					bitmap = filter.sketch(bitmap);
					bitmap = filter.sharpen(bitmap, 50);
					break;
				case 8194: // 清新
					bitmap = filter.LomoFi(bitmap);
					break;
				case 8199: // 老照相机
					bitmap = filter.polaroid_y(bitmap);
					break;
				case 8198: // 绿
					bitmap = filter.polaroid_g(bitmap);
					break;
				}
				makeFrame(frame, bitmap);
			}
		}
	}
	
	/*********GIF相关操作**************************************************************************************/
	public void attachAnimation(Resources res, int[] list) 
	{
		// Padding is only built for a single real frame; with several real frames the overlays
		// below go on the existing frames only.
		if(mOrgFrameCount == 1)
		{
			int frameCount = super.getFrameCount();
			if(list != null)
			{
				// Example: one real frame and a list of 4 images adds copies at indexes 1 to 3,
				// one per image.
				if(frameCount < list.length)
				{
					// each padding frame is a copy of its own, so that each takes its own picture
					for(int i=frameCount; i<list.length; i++)
					{
						GifFrame copy = new GifFrame();
						GifFrame last = mFrames.get(i - 1);
						// The copy shares the previous frame's byte arrays until makeFrame below
						// gives it new bytes.
						copy.bytes = last.bytes;
						copy.srcBytes = last.srcBytes;
						copy.width = last.width;
						copy.height = last.height;
						copy.time = last.time;
						super.addFrame(copy);
					}
				}
				else if(frameCount > mOrgFrameCount)
				{
					// Trims from the end down to list.length frames, e.g. 5 frames and 3 images
					// remove 2.
					for(int i=0, size=(frameCount-list.length); i<size; i++)
						super.delFrame(mFrames.size() - 1);
				}
			}
			else if(frameCount > mOrgFrameCount)
			{
				for(int i=0, size=(frameCount-mOrgFrameCount); i<size; i++)
					super.delFrame(mFrames.size() - 1);
			}
		}
		if(list != null)
		{
			ArrayList<GifFrame> frames = new ArrayList<GifFrame>();
			
			GifFrame frame;
			int count = mFrames.size();
			int listCount;
			boolean used;
			for(int i=0; i<count; i++)
			{
				used = true;
				frame = mFrames.get(i);
				listCount = frames.size();
				for(int j=0; j<listCount; j++)
				{
					if(frame == frames.get(j))
					{
						used = false;
						break;
					}
				}
				if(used)
				{
					// Draws over the current bytes, so a colour effect already applied stays under
					// the overlay.
					Bitmap bitmap = BitmapFactory.decodeByteArray(frame.bytes, 0, frame.bytes.length);
					bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
					Canvas canvas = new Canvas(bitmap);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					// Image i modulo the list length, stretched over the whole frame; with 2
					// images and 5 frames, frames 0 to 4 get images 0, 1, 0, 1, 0.
					Bitmap bmp = BitmapFactory.decodeResource(res, list[i%list.length]);
					canvas.drawBitmap(bmp, null, new Rect(0, 0, frame.width, frame.height), null);
					makeFrame(frame, bitmap);
					bitmap.recycle();
					frames.add(frame);
				}
			}
		}
	}
	public void addDecorate(GifDecorate deco) 
	{
		mDecorates.add(deco);
	}
	public void delDecorate(int index) 
	{
		if(index >= 0 && index < mDecorates.size())
		{
			mDecorates.remove(index);
		}
	}
	public void clearDecorate() 
	{
		mDecorates.clear();
	}
	public ArrayList<GifDecorate> getDecorates() 
	{
		return mDecorates;
	}

	public void setPhotoFrame(GifPhotoFrame frame) 
	{
		// With several real frames no padding is added; GifEncoder cycles the border bitmaps over
		// the real frames.
		if(mOrgFrameCount > 1)
			mPhotoFrame = frame;
		else
		{
			int frameCount = super.getFrameCount();
			if(frame != null)
			{
				int count = frame.frames.size();
				if(frameCount < count)
				{
					// Pads with the previous frame object itself, not a copy, so a one-photo GIF
					// gets as many output frames as the border has bitmaps.
					for(int i=frameCount; i<count; i++)
						super.addFrame(mFrames.get(i - 1));
				}
				else if(frameCount > mOrgFrameCount)
				{
					// Example: 4 frames and a 2-bitmap border remove 2, leaving 2.
					for(int i=0, size=(frameCount-count); i<size; i++)
						super.delFrame(mFrames.size() - 1);
				}
			}
			else if(frameCount > mOrgFrameCount)
			{
				for(int i=0, size=(frameCount-mOrgFrameCount); i<size; i++)
					super.delFrame(mFrames.size() - 1);
			}
			mPhotoFrame = frame;
		}
	}
	public GifPhotoFrame getPhotoFrame() 
	{
		return mPhotoFrame;
	}
	private void makeFrame(GifFrame frame, Bitmap bitmap) 
	{
		ByteArrayOutputStream jpgOS = new ByteArrayOutputStream();
		// JPEG at quality 80; the result replaces frame.bytes while srcBytes stays untouched,
		// under the same mSyncSignal lock used in applyColor.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpgOS);
		byte[] tempBuf = jpgOS.toByteArray();
		try {
			jpgOS.close();
		} catch (IOException e) {}
		jpgOS = null;
		synchronized(mSyncSignal)
		{
			frame.bytes = tempBuf;
		}
		tempBuf = null;
	}
}
