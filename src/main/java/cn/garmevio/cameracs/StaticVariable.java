/*
 * Holds shared integer constants for camera modes, capture types, message codes and option values
 * of the ratio, guide line, self-timer, screen capture and GIF settings, plus translate_len_id,
 * which maps a sound number to an id.
 */
package cn.garmevio.cameracs;

public class StaticVariable 
{
	//摄像头类型
	public static final int CAMERA_NORMAL = 0;//普通相机
	public final static int CAMERA_QUICKCAPTURE = 1;//快拍
	public static final int CAMERA_CARTOON = 2;
	public static final int CAMERA_PUZZLE = 3;
	public final static int CAMERA_GIF  = 4;
	public static final int CAMERA_VIDEO = 5;//视频
	//捕获照片类型
	public static final int CAPTURE_NORMAL = -1;
	/**
	 * The capture type values -1, 6 and 8 don't overlap the camera mode values 0 to 5, so the two
	 * sets can be told apart.
	 */
	public static final int CAPTURE_QUICKCAPTURE = 6;
	public static final int CAPTURE_PUZZLE = 8;
	//消息标记
	public static final int MSG_START_CAMERA = 2313;
	/**
	 * Message codes must stay distinct from one another; they are not kept in numeric order, e.g.
	 * MSG_SWITCH_TO_FRONT is 2324 while MSG_CAPTURE_START is 2340.
	 */
	public static final int MSG_GET_CAMERA = 2320;
	public static final int MSG_START_PREVIEW = 2321;
	public static final int MSG_RESART_PREVIEW = 2322;
	public static final int MSG_CAPTURE = 2323;
	public static final int MSG_QUICK6_CAPTURE = 2329;
	public static final int MSG_CAPTURE_START = 2340;
	public static final int MSG_SWITCH_TO_FRONT = 2324;
	public static final int MSG_SWITCH_TO_NOMAL = 2325;
	public static final int MSG_PREVIEW_TOUCH_DOWN = 2326;
	public static final int MSG_SHOW_ZOOMER = 2342;

	public static final int MSG_GIF_PER_FRAME = 2327;
	public static final int MSG_GIF_COMPLETE = 2328;
	
	public static final int MSG_SHUTTER = 2336;
	public static final int MSG_GET_CAMERA_FAIL = 2337;
	public static final int MSG_SCREEN_SHOOTER = 2339;
	public static final int MSG_SHOW_SOUND_SELECT_BOARD = 2341;
	
	//比例设置
	public static final int SETTING_RATIO_43 = 0;
	public static final int SETTING_RATIO_11 = 1;
	public static final int SETTING_RATIO_NORMAL = 2;
	//辅助线设置
	public static final int SETTING_CLINE_NULL = 0;
	public static final int SETTING_CLINE_CROSS = 1;
	public static final int SETTING_CLINE_WELL = 2;
	//自拍设置
	public static final int SETTING_CAPTURE_MANUAL = 0;
	/**
	 * Self-timer values are option indices, not seconds: SETTING_CAPTURE_SECOND_TEN is 3.
	 */
	public static final int SETTING_CAPTURE_SECOND_ONE = 1;
	public static final int SETTING_CAPTURE_SECOND_TWO = 2;
	public static final int SETTING_CAPTURE_SECOND_TEN = 3;
	
	/**
	 * 截屏开关
	 */
	public static final int SCEEN_SHOOT_ON = 1;
	public static final int SCEEN_SHOOT_OFF = 0;

	
	//将声音编号映射为对应的id，未知编号返回1
	public static int translate_len_id(int sound_id){
		// Every branch overwrites this -1, so it is never returned; for example sound 2 gives 4,
		// sound 4 gives 7, and -1 or 5 fall to default and give 1.
		int id = - 1;
		switch(sound_id){
			case 0:
				id = 1;
				break;
			case 1:
				id = 9;
				break;
			case 2:
				id = 4;
				break;
			case 3:
				id = 5;
				break;
			case 4:
				id = 7;
				break;
			default:
				id = 1;
				break;
		}
		return id;
	}
	
	//动态gif设置(张数)
	public static final int GIF_MAXNUM_12 = 0;
	/**
	 * Like the self-timer values these are option indices, so GIF_MAXNUM_24 is 1, not 24.
	 */
	public static final int GIF_MAXNUM_24 = 1;
	public static final int GIF_MAXNUM_36 = 2;
	public static final int GIF_MAXNUM_48 = 3;
	//动态gif设置(照片尺寸)
	public static final int GIF_PICTURE_SIZE_NORMAIL = 0;
	public static final int GIF_PICTURE_SIZE_BIG = 1;
	//动态gif设置(照片间隔)
	public static final int GIF_CAPTURE_AUTO = 0;
	public static final int GIF_CAPTURE_MANUAL = 1;
	
}
