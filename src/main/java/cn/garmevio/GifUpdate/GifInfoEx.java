/*
 * Extends a GifInfo record with download bookkeeping: a size, a progress value, a selection flag
 * and a status taken from the five STATUS constants. A new record starts at STATUS_NOACTION with
 * size 0.
 */
package cn.garmevio.GifUpdate;

import cn.garmevio.BabyCamera.GifInfo;

public class GifInfoEx extends GifInfo {
	public static final int STATUS_NOACTION = 0;
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_LOADING = 2;
	public static final int STATUS_OK = 3;
	public static final int STATUS_FAIL = 4;
	
	public int size = 0;
	public int progress;
	public boolean selected = false;
	public int status = STATUS_NOACTION;
	
	public GifInfoEx() {
	}

	/**
	 * Copies the ten inherited fields one by one from the given record. The download fields keep
	 * their defaults.
	 */
	public GifInfoEx(GifInfo gifInfo) {
		this.business = gifInfo.business;
		this.id = gifInfo.id;
		this.index = gifInfo.index;
		this.name = gifInfo.name;
		this.order = gifInfo.order;
		this.res220 = gifInfo.res220;
		this.res440 = gifInfo.res440;
		this.restype = gifInfo.restype;
		this.thumb = gifInfo.thumb;
		this.type = gifInfo.type;
	}
}
