/*
 * Describes one frame resource. FrameRes holds an image per aspect ratio plus background, top,
 * middle and bottom pieces, and txs holds the text areas for each layout. isAvailable decides
 * whether every image the frame names can be drawn.
 */
package cn.garmevio.BabyCamera;

import java.util.ArrayList;

import cn.garmevio.ResV2.ResBaseV2;

/**
 * 相框: a photo or cartoon frame with one image per aspect ratio (an R.drawable id when built in, a
 * URL and then a local path when downloaded) and the text areas drawn on it.
 */
public class FrameInfo extends ResBaseV2
{
	public static class FrameRes
	{
		public Object f1_1;
		public Object f3_4;
		public Object f4_3;
		public Object f16_9;
		public Object f9_16;
		public Object f_bk;
		public Object f_top;
		public Object f_middle;
		public Object f_bottom;
	}

	/**
	 * A text field on the frame; x, y, w and h are fractions of the frame, pos 1 is top and 2 bottom.
	 */
	public static class TextArea
	{
		public String type;
		public String font;
		public String defimg;
		public int pos;
		public int size;
		public int color;
		public int space;
		public float x;
		public float y;
		public float w;
		public float h;
	}

	public FrameRes res = new FrameRes();
	/** text areas of 1:1, 4:3, 3:4, 16:9, 9:16 and the mixed frame */
	@SuppressWarnings("unchecked")
	public ArrayList<TextArea>[] txs = new ArrayList[6];
	public int bkcolor;
	public boolean business;

	/**
	 * A downloaded frame needs a local file for each image it names; a built-in one needs at
	 * least one image.
	 */
	@Override
	public boolean isAvailable()
	{
		// All nine slots are checked in one loop, so one missing piece anywhere fails a downloaded
		// frame.
		Object[] pics = {res.f1_1, res.f3_4, res.f4_3, res.f16_9, res.f9_16, res.f_bk, res.f_top, res.f_middle, res.f_bottom};
		boolean any = false;
		for(Object pic : pics)
		{
			// Configure.saveFrames and readFrames give the sizes a frame lacks as ""
			if(pic == null || "".equals(pic))
			{
				continue;
			}
			// Example: restype 1 with f1_1 a local path and f3_4 still an http URL returns false
			// at f3_4.
			if(restype == 1 && !(pic instanceof String && ((String)pic).length() > 0 && !((String)pic).startsWith("http")))
			{
				return false;
			}
			any = true;
		}
		// False when every slot is null or empty, whatever the restype.
		return any;
	}
}
