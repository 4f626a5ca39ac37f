/*
 * Decoration record extended with download state: a size, a selected flag, one of five status
 * codes from 0 to 4, and a progress value.
 */
package cn.garmevio.DecorateUpdate;

import cn.garmevio.BabyCamera.DecorateInfo;

public class DecorateInfoEx extends DecorateInfo 
{
	public static final int STATUS_NOACTION =			0;
	public static final int STATUS_WAIT =				1;
	public static final int STATUS_LOADING =			2;
	public static final int STATUS_OK =					3;
	public static final int STATUS_FAIL =				4;
	
	public int size = 0;
	public boolean selected = false;
	public int status = STATUS_NOACTION;
	public int progress = 0;
	
	public DecorateInfoEx()
	{
		super();
	}
	
	/**
	 * Eight fields are copied from info; the download fields keep their defaults, so status starts
	 * at STATUS_NOACTION.
	 */
	public DecorateInfoEx(DecorateInfo info)
	{
		this.id = info.id;
		this.image = info.image;
		this.index = info.index;
		this.order = info.order;
		this.group = info.group;
		this.restype = info.restype;
		this.type = info.type;
		this.thumb = info.thumb;
	}
}
