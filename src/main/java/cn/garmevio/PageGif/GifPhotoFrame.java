/*
 * A border's bitmaps and placement; GifEncoder draws bitmap i modulo their count on output frame
 * i, where align puts it.
 */
package cn.garmevio.PageGif;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class GifPhotoFrame 
{
	public static final int ALIGN_FULL = 0; // 全屏
	public static final int ALIGN_CENTER = 1; // 中
	public static final int ALIGN_LEFT_TOP = 2; // 左上
	public static final int ALIGN_RIGHT_TOP = 3; // 右上
	public static final int ALIGN_LEFT_BOTTOM = 4; // 左下
	public static final int ALIGN_RIGHT_BOTTOM = 5; // 右下
	
	public int align = ALIGN_FULL;
	
	public ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
}
