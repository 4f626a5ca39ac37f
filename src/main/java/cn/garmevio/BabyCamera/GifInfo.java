/*
 * Holds one animated effect: its ids, name, thumb and two frame lists of different sizes.
 * isAvailable checks a downloaded effect's files.
 */
package cn.garmevio.BabyCamera;

import java.util.ArrayList;

/**
 * 动态效果: an animated GIF border or effect, with its frame images at 220 and 440 pixels
 * (R.drawable ids when built in, paths when downloaded).
 */
public class GifInfo
{
	public static class GifRes
	{
		public ArrayList<Object> images = new ArrayList<Object>();
	}

	public int id;
	public int restype;
	public int type;
	public int index;
	public String name;
	public Object thumb;
	public boolean order;
	public boolean business;
	public GifRes res220 = new GifRes();
	public GifRes res440 = new GifRes();

	/**
	 * A downloaded effect (restype 1) needs its thumb and every frame as local files.
	 */
	public boolean isAvailable()
	{
		if(restype == 1)
		{
			// Availability rests on the thumb and res440 alone; res220 plays no part here.
			if(!(thumb instanceof String) || ((String)thumb).length() == 0 || res440.images.size() == 0)
			{
				return false;
			}
			for(Object img : res440.images)
			{
				if(!(img instanceof String) || ((String)img).length() == 0)
				{
					return false;
				}
			}
		}
		// A built-in effect counts as available without any check.
		return true;
	}
}
