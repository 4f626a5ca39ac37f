package cn.garmevio.PageGif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import cn.garmevio.BabyCamera.PLog;

import com.squareup.gifencoder.DisposalMethod;
import com.squareup.gifencoder.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Draws each frame onto a fixed-size canvas, has makeGifFrame turn its pixels into GIF bytes, and
 * writes those bytes to the stream one frame at a time.
 */
public class GifEncoder 
{
	// makeGifFrame's encoder and buffer, from the global (first) frame to the last
	private com.squareup.gifencoder.GifEncoder mEncoder;
	private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
	
	/**
	 * Returns false on any exception; frames already written stay in os. The stream is not closed
	 * here.
	 */
	public boolean createGif(GifFrameMgr frames, OutputStream os)
	{
		boolean isOk = true;
		
		int frameCount = frames.getFrameCount();
		int orgFrameCount = frameCount;
		int scnWidth = frames.getWidth();
		int scnHeight = frames.getHeight();
		int rotation = frames.getRotation();
		boolean isCycle = frames.getCycle();
		// Cycle mode plays forward and then backward without repeating the end frames. For
		// example, 4 frames give 6 output frames: 0,1,2,3,2,1. With only one frame, fcount is 0
		// and nothing is written.
		try {
			// 若是循环模式， 则追加倒序的帧(首尾帧不重复)
			int fcount = isCycle ? (frameCount + frameCount - 2) : frameCount;
			// 用于解码原始的图片帧
			BitmapFactory.Options orgOption = new BitmapFactory.Options();
			// 不要缩放
			orgOption.inScaled = false;
			orgOption.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			ArrayList<GifDecorate> decorates = frames.getDecorates();
			int decoCount = decorates.size();
			GifPhotoFrame photo = frames.getPhotoFrame();
			
			// 创建支持透明的画布
			Bitmap bmp = Bitmap.createBitmap(scnWidth, scnHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			// 启用抗锯齿和使用双线性采样
        	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			GifFrame frame = null;
			byte[] out_bytes = null;
			for(int i=0; i<fcount; i++)
			{
				// isFirst is passed as the global flag and isLast marks the final frame, so
				// output frames must go out in loop order.
				boolean isFirst = i == 0;
				boolean isLast = i == (fcount-1);
				int index = i;
				
				// 循环模式
				if(isCycle)
				{
					if(i >= orgFrameCount)
					{
						int idx = i % orgFrameCount;
						index = orgFrameCount - idx - 2;
					}
				}
				frame = frames.getFrame(index);
				
				// 填充背景
				canvas.drawColor(Color.BLACK);
				Bitmap temp = BitmapFactory.decodeByteArray(frame.bytes, 0, frame.bytes.length, orgOption);
				// Multiples of 360, including 0 and -360, skip the rotation copy.
				if(rotation % 360 != 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(rotation);
	        		temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, false);
	        	}
				
				// 居中画到固定坐标
				int width = temp.getWidth();
				int height = temp.getHeight();
				// If the photo is larger than the canvas, left or top go negative and the photo is
				// cropped evenly on both sides.
				short left = (short) ((scnWidth - width) / 2);
				short top = (short) ((scnHeight - height) / 2);
				canvas.drawBitmap(temp, null, new Rect(left, top, left+width, top+height), null);
				
				// 添加贴图
				if(decoCount > 0 || photo != null)
				{
					int idx;
					for(int j=0; j<decoCount; j++)
					{
						GifDecorate deco = decorates.get(j);
						// Stickers follow the output index i, not the source index, so each loops
						// on its own length. For example, i=7 with 3 sticker frames gives frame 1.
						idx = i % deco.frames.size();
						canvas.drawBitmap(deco.frames.get(idx), null, deco.rect, null);
					}
					// 边框
					if(photo != null)
					{
						idx = i % photo.frames.size();
						Bitmap bmp2 = photo.frames.get(idx);
						short w = (short)bmp2.getWidth();
						short h = (short)bmp2.getHeight();
						switch(photo.align)
						{
						case GifPhotoFrame.ALIGN_FULL:
							canvas.drawBitmap(bmp2, null, new Rect(0, 0, scnWidth, scnHeight), null);
							break;
						case GifPhotoFrame.ALIGN_CENTER:
							left = (short) ((scnWidth - w) / 2);
							top = (short) ((scnHeight - h) / 2);
							canvas.drawBitmap(bmp2, null, new Rect(left, top, left+w, top+h), null);
							break;
						case GifPhotoFrame.ALIGN_LEFT_TOP:
							canvas.drawBitmap(bmp2, null, new Rect(0, 0, w, h), null);
							break;
						case GifPhotoFrame.ALIGN_RIGHT_TOP:
							canvas.drawBitmap(bmp2, null, new Rect(scnWidth-w, 0, scnWidth, h), null);
							break;
						case GifPhotoFrame.ALIGN_LEFT_BOTTOM:
							canvas.drawBitmap(bmp2, null, new Rect(0, scnHeight-h, w, scnHeight), null);
							break;
						case GifPhotoFrame.ALIGN_RIGHT_BOTTOM:
							canvas.drawBitmap(bmp2, null, new Rect(scnWidth-w, scnHeight-h, scnWidth, scnHeight), null);
							break;
						}
					}
				}
				
				// bmp is always scnWidth × scnHeight, so left and top are 0 and every frame covers
				// the full screen.
				width = bmp.getWidth();
				height = bmp.getHeight();
				left = (short) ((scnWidth - width) / 2);
				top = (short) ((scnHeight - height) / 2);
				// 取出画布像素, 编码成GIF帧
				int[] pixels = new int[width*height];
				bmp.getPixels(pixels, 0, width, 0, 0, width, height);
				out_bytes =  makeGifFrame(pixels, left, top, width, height, 
							scnWidth, scnHeight, 
							0, false, frame.time, 0, isFirst, isLast);
				
				// Writing and flushing each frame at once keeps only one encoded frame in memory.
				os.write(out_bytes);
				os.flush();
				out_bytes = null;
			}
		} 
		catch (Exception e) {
			isOk = false;
			PLog.out(e.getMessage()+"");
		}
		
		return isOk;
	}
	/**
	 * The GIF89a bytes of one frame: with global, first the header, the scnWidth x scnHeight
	 * screen and a loop-forever extension; then the frame (delay in ms, its own palette of at most
	 * 256 colours); with isLast, the trailer. transIdx and interlace are not used: frames are
	 * opaque and written row by row.
	 */
	public byte[] makeGifFrame(int[] pixels, short left, short top, int width, int height, 
			int scnWidth, int scnHeight, 
			int transIdx, boolean interlace, 
			int delay, int disposal, boolean global, boolean isLast) throws IOException
	{
		mOut.reset();
		if(global || mEncoder == null)
		{
			mEncoder = new com.squareup.gifencoder.GifEncoder(mOut, scnWidth, scnHeight, 0);
		}
		ImageOptions options = new ImageOptions().setLeft(left).setTop(top)
				.setDelay(delay, TimeUnit.MILLISECONDS).setDisposalMethod(DisposalMethod.values()[disposal & 3]);
		mEncoder.addImage(pixels, width, options);
		if(isLast)
		{
			mEncoder.finishEncoding();
			mEncoder = null;
		}
		return mOut.toByteArray();
	}
}
