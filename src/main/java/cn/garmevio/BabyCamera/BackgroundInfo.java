/*
 * One selectable background, either a solid colour or a picture as the restype comment says. The
 * copy constructor shares the thumb and pic object references rather than duplicating them.
 */
package cn.garmevio.BabyCamera;

public class BackgroundInfo {

	public int id;
	public int type;
	public int restype; // 纯色0还是 图片1
	public int color;   
	public int index;
	public boolean order;
	public String name;
	public Object thumb;
	public Object pic;
	
	public BackgroundInfo(){}
	
	public BackgroundInfo(BackgroundInfo bg_info)
	{
		restype = bg_info.restype;
		color = bg_info.color;
		type = bg_info.type;
		index = bg_info.index;
		order = bg_info.order;
		id = bg_info.id;
		name = bg_info.name;
		thumb = bg_info.thumb;
		pic = bg_info.pic;
	}
	
	public boolean isAvailable()
	{
		boolean isOk = false;
		 
		if(restype == 1)
		{
			// A picture (restype 1) needs pic and thumb to be non-empty Strings, and a non-String
			// in either throws ClassCastException. Every other restype counts as available.
			if(pic != null &&  ((String)pic).length() > 0 && thumb != null && ((String)thumb).length() > 0)
			{
				isOk = true;
			}
		}
		else
		{
			isOk = true;
		}
		return isOk;
	}
	
}
