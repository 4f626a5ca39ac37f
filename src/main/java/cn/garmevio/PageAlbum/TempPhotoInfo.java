/*
 * Holds the editable state of one album item as public fields: image path, media type, creation
 * time in milliseconds, description, sound, weather, upload flag and sticker.
 */
package cn.garmevio.PageAlbum;

import java.util.Date;

public class TempPhotoInfo {
	public static final int TYPE_GIF = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_IMAGE = 3;
	public int type = TYPE_IMAGE;
	public long date = new Date().getTime();
	public TempPhotoInfo(){}
	public TempPhotoInfo(String imgpath)
	{
		image = imgpath;
		date = new Date().getTime();
	}
	public boolean ischoose;//是否选中
	public String image;//图像
	public String describle="";//描述
	public String sound; //声音
	public int weatherId = 1;//天气

	public boolean uploaded;//是否上传状况
	public int msId = -1;//贴纸
}
