/*
 * Holds static state shared across the program: Message.what codes for currnt_main_handler,
 * picture counters, camera and GIF settings, and screen-size checks based on cUtils.screen_w and
 * screen_h. Every field is public and static, so a value set by one screen is seen by all others
 * while the process lives.
 */
package my.torlenia;

import android.os.Handler;

import my.veltedex.cUtils;

public class s_s {
	public static final	String ver="ver201205211402";
	public static final int HANDLER_CAMERA_ZOOM=1000;
	public static final int HANDLER_CAMERA_TIMER=1001;
	public static final int HANDLER_CAMERA_FLASH=1002;
	public static final int HANDLER_CAMERA_INITED=999;
	public static final int HANDLER_EDIT_SAVED_FILE = 998;
	public static final int HANDLER_SAVED_PIC = 997;
	public static final int HANDLER_SELECT_PIC_OUTSIDE = 1003;
	public static final int HANDLER_GOTO_FINISH = 1004;
	public static final int HANDLER_FOCUS_END = 1005;
	public static final int HANDLER_CATCHED_PIC = 1006;
	/**
	 * Receives messages from views such as pintu_bar, which check it for null and send nothing
	 * when it is unset.
	 */
	public static Handler currnt_main_handler;
	/**
	 * pintu_bar subtracts this from mission_pic_count to report how many pictures are still
	 * missing.
	 */
	public static int take_pic_count=0;
	public static int mission_pic_count=0;
	public static int pic_time=0;
	public static boolean flash_s=false;
	/************************
	 * gifpic
	 * **************/
	public static int outPutCartoon=-1;
	public static int current_frame_count=12;
	public static int current_gif_time=1200;
	public static int current_gif_break=100;
	public static boolean bfront_camera=false;
	public static boolean tick_sound=true;
	public static boolean auto_save_file=false;
	public static boolean no_take_sound=false;
	/**
	 * True only when width exceeds 540 and height exceeds 960: 720x1280 is big, while 540x960 is
	 * not.
	 */
	public static boolean isBig()
	{
		boolean res=false;
		if(cUtils.screen_w>540&&cUtils.screen_h>960)
			res=true;
		return res;
			
	}
	/**
	 * True only when width is at most 320 and height at most 480: 320x480 is small, 320x800 is
	 * not.
	 */
	public static boolean isSmall()
	{
		boolean res=false;
		if(cUtils.screen_w<=320&&cUtils.screen_h<=480)
			res=true;
		return res;
	}
	public static int preview_rotate_f=0;
	public static int preview_rotate_b=0;
	public static int picture_rotate_f=0;
	public static int picture_rotate_b=0;
	public static int picture_rotate_f_h=0;
	public static int current_len_id=0;
	public static int current_lauout_id=0;
	
}
