/*
 * Distinct integer codes for camera button states. The shown code gives the values no ordering or
 * arithmetic meaning.
 */
package cn.garmevio.camera3;

public class CameraBtnState {
	
	//手动照片
	public static final int CAMERA_BTN_STATE_NORMAL = 11;
	//定时拍照
	public static final int CAMERA_BTN_STATE_TIMESTART = 22;
	//手动vedio
	public static final int CAMERA_BTN_STATE_PAUSE = 33;
	//定时vedio
	public static final int CAMERA_BTN_STATE_GIF = 44;
	
	
}
