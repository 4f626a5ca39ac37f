/*
 * Plain data record for one background-music choice, defaulting to a built-in track with no id,
 * index or group.
 */
package cn.garmevio.BabyCamera;

public class MusicInfo {
	
	public int restype;			// 0：自带bgm，1：在线,
	public int id;				// 在线music
	public int type = 3;		// 自带bgm（1:无，3:有）
	public int index = -1;		// 自带bgm内的index
	public String name;
	public Object thumb;
	public Object music;
	public int group = -1;		// 在线索引
	public boolean order;
	
	public MusicInfo(){
		restype = 0;
		id = -1;
		type = 3;
		index = -1;
		group = -1;
	}
	
	/**
	 * Online entries need music to be a non-empty String; built-in entries only need it non-null.
	 */
	public boolean isAvailable() 
	{
		if(restype == 1)
		{
			if(music != null && ((String)music).length() > 0)
			{
				return true;
			}
			else 
			{
				return false;
			}
		}
		else 
		{
			if(music != null)
			{
				return true;
			}
			else 
			{
				return false;
			}
		}
		
	}

}
