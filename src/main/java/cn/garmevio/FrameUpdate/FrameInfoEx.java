/*
 * Download state for one frame: a FrameInfo held by reference, plus size, selection, status code
 * and progress fields.
 */
package cn.garmevio.FrameUpdate;

import cn.garmevio.BabyCamera.FrameInfo;

public class FrameInfoEx
{
	public static final int STATUS_NOACTION =			0;
	public static final int STATUS_WAIT =				1;
	public static final int STATUS_LOADING =			2;
	public static final int STATUS_OK =					3;
	public static final int STATUS_FAIL =				4;

	
	public FrameInfo frameInfo = new FrameInfo();
	public int size = 0;
	public boolean selected = false;
	public int status = STATUS_NOACTION;
	public int progress;

}
