/*
 * Extends MusicInfo with download-list state: size, a selection flag, a status taken from the
 * STATUS_ constants and a progress value.
 */
package cn.garmevio.MusicUpdate;

import cn.garmevio.BabyCamera.MusicInfo;

public class MusicInfoEx extends MusicInfo {
	public int size = 0;
	public boolean selected = false;
	
	public static final int STATUS_NOACTION = 0;
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_LOADING = 2;
	public static final int STATUS_OK = 3;
	public static final int STATUS_FAIL = 4;

	public int status = STATUS_NOACTION;
	public int progress = 0;
	
	public MusicInfoEx() {
		
	}
	/**
	 * Copies the eight shared fields from info; size, selected, status and progress keep their
	 * defaults.
	 */
	public MusicInfoEx(MusicInfo info) {
		this.id = info.id;
		this.music = info.music;
		this.index = info.index;
		this.order = info.order;
		this.group = info.group;
		this.restype = info.restype;
		this.type = info.type;
		this.thumb = info.thumb;
	}
}
