/*
 * Plain data record for one item, typed as GIF, video or image (image by default), with an image
 * string, describle and sound text, msId, weatherId, an uploaded flag and a millisecond date that
 * defaults to creation time.
 */
package cn.garmevio.BabyCamera;

import java.util.Date;

public class PhotoInfo
{
	public static final int TYPE_GIF = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_IMAGE = 3;
	
	public int type = TYPE_IMAGE;
	public String describle = "";
	public String image;
	public int msId = -1;
	public boolean uploaded;
	public int weatherId = 1;
	public long date = new Date().getTime();
	public String sound = "";
	
	public PhotoInfo()
	{
		
	}
	
	public PhotoInfo(String image)
	{
		this.image = image;
		this.date = new Date().getTime();
	}

	/**
	 * Copies each field one by one; the copy's strings refer to the same immutable String objects
	 * as the source.
	 */
	public PhotoInfo(PhotoInfo info) {
		this.type = info.type;
		this.describle = info.describle;
		this.image = info.image;
		this.msId = info.msId;
		this.uploaded = info.uploaded;
		this.weatherId = info.weatherId;
		this.date = info.date;
		this.sound = info.sound;
	}
}
