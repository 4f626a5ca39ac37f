/*
 * Adds download-list state to BackgroundInfo: a size, a selection flag, progress, and a status
 * code taken from the STATUS_ constants, starting at STATUS_NOACTION.
 */
package cn.garmevio.BackgroundUpdate;

import cn.garmevio.BabyCamera.BackgroundInfo;

public class BackgroundInfoEx extends BackgroundInfo {

	public int size = 0;
	public boolean selected = false;
	public int progress;
	public int status = STATUS_NOACTION;
	
	public static final int STATUS_NOACTION = 0;
	public static final int STATUS_WAIT = 1;
	public static final int STATUS_LOADING = 2;
	public static final int STATUS_OK = 3;
	public static final int STATUS_FAIL = 4;
	
	public BackgroundInfoEx()
	{}
	public BackgroundInfoEx(BackgroundInfo info)
	{
		super(info);
	}
	
}
