/*
 * Builds the camera screen's overlay controls inside one RelativeLayout and keeps them in step
 * with the chosen shooting mode. The controls are a bottom bar with take, lens and settings
 * buttons, a pop-up lens list, a pop-up row of cycling setting toggles, flash buttons, a cartoon
 * strip and a draggable gif timing bar. init creates the views from images in a zip, wires their
 * callbacks, loads a sound and then calls init_last_set, so it must run before the other methods.
 * The current_select_* fields hold the index chosen in each toggle cycle. Click handlers advance
 * them, set_len_param and change_set_btns turn them into visible views, uli masks and fields on
 * s_s, and save_all_set writes them to SharedPreferences.
 */
package my.torlenia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.PageGif.YuvFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.veltedex.ReadZip;
import my.veltedex.cFileUtils;
import my.veltedex.cTimerFactory;
import my.veltedex.cUtils;
import my.veltedex.myImageButton;

public class ui {
	/**
	 * Static, so it is shared by every instance; init raises it to 108 when s_s.isBig() and never
	 * lowers it again.
	 */
	public static int bar_hight = 80;
	
	Context mcontext;
	RelativeLayout ui_con;
	camera_ctrl cc;
	ImageView bar_bk;
	myImageButton btn_pic[];
	public ui_little_item uli;
	ImageView btn_fb;
	myImageButton btn_len[];
	myImageButton btn_set;
	public myImageButton btn_change_len;
	SoundPool soundPool; 
	HashMap<Integer, Integer> soundPoolMap; 
	Button gallary_btn;
	
	/**
	 * Index 0–5 into btn_len, len_list_items, len_list_items_bk and pic_count. init_last_set
	 * replaces the initial 1 with the saved or forced value.
	 */
	int current_select_len = 1;
	/**
	 * Each of these fields is the position in one toggle cycle of set_list_items. save_all_set
	 * stores them and init_last_set reads them back with its own defaults, which are 2 for
	 * goutuxian, 3 for yanshi and the slider minimum for shichang.
	 */
	int current_select_paiban = 0;
	int current_select_bili = 0;
	int current_select_goutuxian = 0;
	int current_select_yanshi = 0;
	int current_select_huafu = 0;
	int current_select_luxiang = 0;
	int current_select_zhangshu = 0;
	/**
	 * Slider fraction, kept by set_gif_process between a minimum (0.22, or 0.16 when s_s.isBig())
	 * and 1.0.
	 */
	float current_select_shichang = 0.22f;
	
	/**
	 * Handed to CartoonControlLayout in init; the entry at the index it reports becomes
	 * s_s.outPutCartoon.
	 */
	List<Integer> frontArray = new ArrayList();
	int  curChooseIndex = 0;
	
	/**
	 * Loads the single click sound under key 1, so 1 is the only id playSound can play. It is
	 * called near the end of init.
	 */
	void initSounds() 
	{ 
		// Up to 4 simultaneous streams on the music stream; the third argument is the source
		// quality.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		
	    soundPoolMap = new HashMap<Integer, Integer>(); 
	    
	    // Without a zip path the sound comes from ReadZip.get_sound; otherwise "tickta.ogg" is
	    // loaded from the zip, which is then released.
	    if(zip_path == null)
	    {
	    	soundPoolMap.put(1, ReadZip.get_sound(soundPool));
	    }
	    else
	    {
			ReadZip read_zip = new ReadZip(zip_path);
		    soundPoolMap.put(1, soundPool.load(read_zip.get_raw("tickta.ogg"), 1));
		    read_zip.releace();
	    }
	}
	
	/**
	 * Fields initialize in declaration order during construction, so this is read from
	 * cUtils.res_path before init or initSounds can run.
	 */
	String zip_path = cUtils.res_path;
	
	/**
	 * Image for len_list_items[i], the icon row in the pop-up lens list.
	 */
	String[] len_item_a = new String[]{
			"lcamera_len_ico1_a.png",
			"lcamera_len_ico2_a.png",
			"lcamera_len_ico3_a.png",
			"lcamera_len_ico4_a.png",
			"lcamera_len_ico5_a.png",
			"lcamera_len_ico6_a.png"
	};
	
	/**
	 * Image pair for btn_len[i]; only the button for the current lens is visible, and it sits in
	 * the bottom-left corner.
	 */
	String[] len_btn_ico_a = new String[]{
			"lcamera_c1_a",
			"lcamera_c2_a",
			"lcamera_c3_a",
			"lcamera_c4_a",
			"lcamera_c5_a",
			"lcamera_c6_a"
	};
	
	String[] len_btn_ico_b = new String[]{
			"lcamera_c1_b",
			"lcamera_c2_b",
			"lcamera_c3_b",
			"lcamera_c4_b",
			"lcamera_c5_b",
			"lcamera_c6_b"
	};
	
	/**
	 * Index 0 is used by flash_btn[0] and index 1 by flash_btn[1]; each button passes the same
	 * name twice as its pair.
	 */
	String[] flash_btn_ico_a = new String[]{
			"lcamera_flash_off_a",
			"lcamera_flash_on_a"
	};
	
	
	/**
	 * Still null when the *_b arrays below are initialized, so every entry of those arrays is
	 * null.
	 */
	String setting_item_bk = null;
	
	String[] set_item1_a = new String[]{
			"lcamera_set_ico11_a.png"
	};
	
	String[] set_item1_b = new String[]{
		setting_item_bk
	};
	
	
	String[] set_item2_a = new String[]{
		"lcamera_set_ico21_a.png",
		"lcamera_set_ico22_a.png",
		"lcamera_set_ico23_a.png"
	};
	
	String[] set_item2_b = new String[]{
		setting_item_bk,
		setting_item_bk,
		setting_item_bk
	};
	
	
	String[] set_item3_a = new String[]{
		"lcamera_set_ico31_a.png",
		"lcamera_set_ico32_a.png",
		"lcamera_set_ico33_a.png"
	};
	
	String[] set_item3_b = new String[]{
		setting_item_bk,
		setting_item_bk,
		setting_item_bk
	};
	
	
	String[] set_item4_a = new String[]{
		"lcamera_set_ico41_a.png",
		"lcamera_set_ico42_a.png",
		"lcamera_set_ico43_a.png",
		"lcamera_set_ico44_a.png"
	};
	
	String[] set_item4_b = new String[]{
		setting_item_bk,
		setting_item_bk,
		setting_item_bk,
		setting_item_bk
	};
	
	String[] set_item5_a = new String[]{
		"lcamera_set_ico51_a.png",
		"lcamera_set_ico52_a.png",
		"lcamera_set_ico53_a.png"
	};
	
	String[] set_item5_b = new String[]{
		setting_item_bk,
		setting_item_bk,
		setting_item_bk
	};
	
	String[] set_item6_a = new String[]{
		"lcamera_set_ico61_a.png",
		"lcamera_set_ico62_a.png"
	};
	
	String[] set_item6_b = new String[]{
		setting_item_bk,
		setting_item_bk
	};
	
	String[] set_item7_a = new String[]{
		"lcamera_set_ico71_a.png",
		"lcamera_set_ico72_a.png"
	};
	
	String[] set_item7_b = new String[]{
		setting_item_bk,
		setting_item_bk
	};
	
	String[] set_item8_a = new String[]{
		"lcamera_set_ico81_a.png",
		"lcamera_set_ico82_a.png",
		"lcamera_set_ico83_a.png",
		"lcamera_set_ico84_a.png"
	};
	
	String[] set_item8_b = new String[]{
		setting_item_bk,
		setting_item_bk,
		setting_item_bk,
		setting_item_bk
	};
	
	String[] set_item9_a = new String[]{
		"lcamera_set_ico54_a.png",
		"lcamera_set_ico55_a.png"
	};
	
	String[] set_item9_b = new String[]{
		setting_item_bk,
		setting_item_bk
	};
	
	
	/**
	 * btn_pic[i] gets the pair take_btn_ico_a[i]/take_btn_ico_b[i]; only index 3 has a different
	 * second image.
	 */
	String[] take_btn_ico_a = new String[]{
			"lcamera_pic_a.png",
			"lcamera_pic1_a.png",
			"lcamera_pic2_a.png",
			"lcamera_pic3_a.png"
	};
	
	String[] take_btn_ico_b = new String[]{
			"lcamera_pic_a.png",
			"lcamera_pic1_a.png",
			"lcamera_pic2_a.png",
			"lcamera_pic3_b.png"
	};
	
	myImageButton len_list_items[];
	myImageButton len_list_items_bk[];
	/**
	 * 24 cycling toggle buttons. Each cycle's buttons overlap in one RelativeLayout slot, and only
	 * the current one is VISIBLE.
	 */
	myImageButton set_list_items[];
	myImageButton flash_btn[];
	
	LinearLayout len_layout;
	LinearLayout set_layout;
	ImageView len_bk;
	myImageButton set_bk;
	RelativeLayout gif_bar;
	TextView gif_tv;
	/**
	 * Slots 0–2 form the track (left cap, stretchable center, right cap) and slots 3–5 the filled
	 * part; slot 4's width follows the slider fraction.
	 */
	ImageView gif_bar_item[] = new ImageView[6];
	ImageView gif_bar_tail;
	
	/**
	 * Frame counts indexed by current_select_zhangshu (0–3). In lens 5 they become
	 * s_s.current_frame_count and s_s.mission_pic_count.
	 */
	int frame_c[] = new int[]{12, 24, 36, 48};

	
	/**
	 * Shots per lens id, used by set_len_param for ids 0–4. The last entry is copied from
	 * s_s.current_frame_count when this object is constructed.
	 */
	int pic_count[] = new int[]{1, 4, 2 ,1, 8, s_s.current_frame_count};
	/**
	 * Shared by the six len_list_items_bk backgrounds in the pop-up lens list. A tap selects that
	 * lens, or for id 3 launches the system video recorder, then closes the list.
	 */
	myImageButton.callback len_btns_click = new myImageButton.callback() {
		
		@Override
		public void pushdown(myImageButton x) {
			
			x.change_ico(12);			
		}
		
		@Override
		public void popup(myImageButton x)  
		{
			x.change_ico(11);
			// Finds which background was tapped; if none matches, id stays on the current lens and
			// no switch happens.
			int id = current_select_len;
			for(int i = 0;i < 6;i++)
			{
				if(x == len_list_items_bk[i])
				{
					id = i;
					break;
				}
			}
			
			
			if(current_select_len != id)
			{
				// Lens 3 is never selected here. The background icon is reset, and the video
				// capture intent is started on BabyCamera.main with request code 33424 if that is
				// non-null.
				if(id == 3)
				{
					x.change_ico(10);
					Intent videoCaptureIntent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					if(BabyCamera.main != null)
		            {
						BabyCamera.main.startActivityForResult(videoCaptureIntent,33424);
		            }
				}
				else
				{
					// Deselects the old lens by restoring its background icon, hiding its bar
					// button and resetting its list icon, before set_len_param shows btn_len[id].
					len_list_items_bk[current_select_len].change_ico(10);
					btn_len[current_select_len].setVisibility(View.GONE);
					
					len_list_items[current_select_len].change_ico(0);
					len_list_items[id].change_ico(1);
					
					current_select_len = id;
					set_len_param(current_select_len);
				}
			}
			// Resets the bar button of whichever lens is now current, so the next tap on it opens
			// the list again.
			btn_len[current_select_len].reset();
			
			// A Handler made here posts to this thread's looper. The 200 delay lets the pressed
			// icon show before the list and its background are hidden.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					len_bk.setVisibility(View.GONE);
					len_layout.setVisibility(View.GONE);
				}
			}, 200);
			
		}
	};
	
	/**
	 * Handles every settings toggle. Each if/else chain advances one cycle by hiding the tapped
	 * button, showing the next one and updating the matching selection field and its side effect.
	 * Every tap ends by re-running set_gif_process.
	 */
	myImageButton.callback set_btns_click = new myImageButton.callback() {
		@Override
		public void pushdown(myImageButton x) {}
		
		@Override
		public void popup(myImageButton x)  
		{
			
			// Delay cycle: 7→8→9→10→7 sets yanshi to 1,2,3,0 and pic_time to 2,10,0,1. Only
			// pic_time 0 switches the take button to style 0.
			if(x == set_list_items[7])
			{
				set_list_items[7].setVisibility(View.GONE);
				set_list_items[8].setVisibility(View.VISIBLE);
				current_select_yanshi = 1;
				s_s.pic_time = 2;
				set_take_btn_style(1);
			}
			else if(x == set_list_items[8])
			{
				set_list_items[8].setVisibility(View.GONE);
				set_list_items[9].setVisibility(View.VISIBLE);
				current_select_yanshi = 2;
				s_s.pic_time = 10;
				set_take_btn_style(1);
			}
			else if(x == set_list_items[9])
			{
				set_list_items[9].setVisibility(View.GONE);
				set_list_items[10].setVisibility(View.VISIBLE);
				current_select_yanshi = 3;
				s_s.pic_time = 0;
				set_take_btn_style(0);
			}
			else if(x == set_list_items[10])
			{
				set_list_items[10].setVisibility(View.GONE);
				set_list_items[7].setVisibility(View.VISIBLE);
				current_select_yanshi = 0;
				s_s.pic_time = 1;
				set_take_btn_style(1);
			}
			
			// Cycle 4→5→6→4 sets goutuxian to 1,2,0 and calls uli.show_frame with 2,0,1.
			if(x == set_list_items[4])
			{
				set_list_items[4].setVisibility(View.GONE);
				set_list_items[5].setVisibility(View.VISIBLE);
				uli.show_frame(2);
				current_select_goutuxian = 1;
			}
			else if(x == set_list_items[5])
			{
				set_list_items[5].setVisibility(View.GONE);
				set_list_items[6].setVisibility(View.VISIBLE);
				uli.show_frame(0);
				current_select_goutuxian = 2;
			}
			else if(x == set_list_items[6])
			{
				set_list_items[6].setVisibility(View.GONE);
				set_list_items[4].setVisibility(View.VISIBLE);
				uli.show_frame(1);
				current_select_goutuxian = 0;
			}
			
			// Cycle 1→2→3→1 sets bili to 1,2,0 and mask 1,5,3. The same bili-to-mask pairing is
			// used by set_len_param and init_last_set.
			if(x == set_list_items[1])
			{
				set_list_items[1].setVisibility(View.GONE);
				set_list_items[2].setVisibility(View.VISIBLE);
				current_select_bili = 1;
				uli.set_mask(1);
			}
			else if(x == set_list_items[2])
			{
				set_list_items[2].setVisibility(View.GONE);
				set_list_items[3].setVisibility(View.VISIBLE);
				current_select_bili = 2;
				uli.set_mask(5);
			}
			else if(x == set_list_items[3])
			{
				set_list_items[3].setVisibility(View.GONE);
				set_list_items[1].setVisibility(View.VISIBLE);
				current_select_bili = 0;
				uli.set_mask(3);
			}
			
			
			// Item 0 does not cycle. It posts message 1003 to the main handler with the shots
			// still to take, mission_pic_count minus take_pic_count, as arg1.
			if(x == set_list_items[0] && s_s.currnt_main_handler != null)
			{
				Message msg = new Message();
				msg.what = 1003;
				msg.arg1 = s_s.mission_pic_count - s_s.take_pic_count;
				s_s.currnt_main_handler.sendMessage(msg);
			}
			
			// Cycle 11→12→13→11 sets paiban to 1,2,0 and masks 7,5,6, the pairing set_len_param
			// uses for lens 1.
			if(x == set_list_items[11])
			{
				set_list_items[11].setVisibility(View.GONE);
				set_list_items[12].setVisibility(View.VISIBLE);
				current_select_paiban = 1;
				uli.set_mask(7);
			}
			else if(x == set_list_items[12])
			{
				set_list_items[12].setVisibility(View.GONE);
				set_list_items[13].setVisibility(View.VISIBLE);
				current_select_paiban = 2;
				uli.set_mask(5);
			}
			else if(x == set_list_items[13])
			{
				set_list_items[13].setVisibility(View.GONE);
				set_list_items[11].setVisibility(View.VISIBLE);
				current_select_paiban = 0;
				uli.set_mask(6);
			}
			
			
			
			// Two-state paiban cycle for lens 2 (change_set_btns case 12): 22 gives paiban 1 with
			// mask 8, and 23 gives paiban 0 with mask 9.
			if(x == set_list_items[22])
			{
				set_list_items[22].setVisibility(View.GONE);
				set_list_items[23].setVisibility(View.VISIBLE);
				current_select_paiban = 1;
				uli.set_mask(8);
			}
			else if(x == set_list_items[23])
			{
				set_list_items[23].setVisibility(View.GONE);
				set_list_items[22].setVisibility(View.VISIBLE);
				current_select_paiban = 0;
				uli.set_mask(9);
			}
			
			// Turning big frames on (huafu 1) shows one of two advisory toasts, chosen by a
			// substring of the device model.
			if(x == set_list_items[14])
			{
				set_list_items[14].setVisibility(View.GONE);
				set_list_items[15].setVisibility(View.VISIBLE);
				current_select_huafu = 1;
				cUtils.useBigGif(true);
				if(cUtils.get_machine_mode().indexOf("lt26i") != -1)
				{
					cUtils.show_toast("建议在wlan条件下分享超大画幅动画");
				}
				else
				{
					cUtils.show_toast("建议在wifi条件下分享超大画幅动画");
				}
				// With big frames only frame-count choices 0 and 1 (12 or 24 frames) are allowed.
				// A choice of 2 or 3 drops back to 0, and the timing is recomputed for 12 frames.
				if(current_select_zhangshu > 1)
				{
					set_list_items[21].setVisibility(View.GONE);
					set_list_items[20].setVisibility(View.GONE);
					set_list_items[19].setVisibility(View.GONE);
					set_list_items[18].setVisibility(View.VISIBLE);
					current_select_zhangshu = 0;
					set_gif_process(current_select_shichang);
				}
			}
			else if(x == set_list_items[15])
			{
				set_list_items[15].setVisibility(View.GONE);
				set_list_items[14].setVisibility(View.VISIBLE);
				current_select_huafu = 0;
				cUtils.useBigGif(false);
			}
			
			// 16→17 moves the slider to its minimum, which set_gif_process turns into timed mode.
			// 17→16 moves it to 1.0, which the formula turns into manual mode.
			if(x == set_list_items[16])
			{
				set_list_items[16].setVisibility(View.GONE);
				set_list_items[17].setVisibility(View.VISIBLE);
				current_select_luxiang = 1;
				// Same minimum as set_gif_process, so the value passed in is not clamped further.
				float minm = 0.22f;
				if(s_s.isBig())
				{
					minm = 0.16f;
				}
				set_gif_process(minm);
			}
			else if(x == set_list_items[17])
			{
				set_list_items[17].setVisibility(View.GONE);
				set_list_items[16].setVisibility(View.VISIBLE);
				current_select_luxiang = 0;
				set_gif_process(1.0f);
			}
			
			// Frame-count cycle 18→19→20→21→18 (zhangshu 0,1,2,3). With huafu 1 it wraps from 19
			// straight back to 18, keeping only 12 or 24 frames.
			if(x == set_list_items[18])
			{
				set_list_items[18].setVisibility(View.GONE);
				set_list_items[19].setVisibility(View.VISIBLE);
				current_select_zhangshu = 1;
			}
			else if(x == set_list_items[19])
			{
				if(current_select_huafu == 1)
				{
					set_list_items[19].setVisibility(View.GONE);
					set_list_items[18].setVisibility(View.VISIBLE);
					current_select_zhangshu = 0;
				}
				else
				{
					set_list_items[19].setVisibility(View.GONE);
					set_list_items[20].setVisibility(View.VISIBLE);
					current_select_zhangshu = 2;
				}
				
			}
			else if(x == set_list_items[20])
			{
				set_list_items[20].setVisibility(View.GONE);
				set_list_items[21].setVisibility(View.VISIBLE);
				current_select_zhangshu = 3;
			}
			else if(x == set_list_items[21])
			{
				set_list_items[21].setVisibility(View.GONE);
				set_list_items[18].setVisibility(View.VISIBLE);
				current_select_zhangshu = 0;
			}
			
			// This takes the frame count from frame_c for the new current_select_zhangshu, the
			// same value the set_gif_process call below loads into current_frame_count.
			if(s_s.current_len_id == 5)
			{
				s_s.mission_pic_count = frame_c[current_select_zhangshu];
			}
			
			// Runs after any toggle, not just gif ones. In lens 5 it refreshes the frame count,
			// timing and label and also calls set_gif_count(0), which clears the recorded frames.
			set_gif_process(current_select_shichang);
			
			
		}
	};
	
	/**
	 * Shows c captured frames out of s_s.current_frame_count on uli's progress bar and label. For
	 * example, 6 of 12 gives 0.5 and "6/12张".
	 */
	public void set_gif_count(int c)
	{
		if(uli!=null){
			// A count of 0 also empties cUtils.yuvfiles, the frame store created by set_len_param
			// for lens 5.
			if(c == 0 && cUtils.yuvfiles != null)
			{
				cUtils.yuvfiles.clear();
			}
			float s = (float)c/(float)s_s.current_frame_count;
			uli.set_gif_process(s);
			String x = c + "/" + s_s.current_frame_count + "张";
			uli.gif_tv.setText(x);
		}
	}
	
	/**
	 * Pixel width of the track's center image, set in setup_gif_bar. It scales the fill width and
	 * converts touch x into a fraction.
	 */
	int process_w ;
	/**
	 * Clamps p to [minm, 1] and stores it as current_select_shichang. It sets current_frame_count
	 * from the frame-count choice and sizes the fill. It then derives the total time and per-frame
	 * gap, and for lens 5 switches between timed and manual mode.
	 */
	public void set_gif_process(float p)
	{
		float minm = 0.22f;
		if(s_s.isBig())
		{
			minm = 0.16f;
		}
		if(p <= minm)
		{
			p = minm;
		}
		if(p > 1.0f)
		{
			p = 1.0f;
		}
		// Runs on every call, even before the bar exists, so current_frame_count always follows
		// the current frame-count choice.
		s_s.current_frame_count = frame_c[current_select_zhangshu];
		current_select_shichang = p;
		if(gif_bar_item[4] != null)
		{
			LayoutParams lp = (LayoutParams)gif_bar_item[4].getLayoutParams();
			// For example, process_w 334 and p 0.5 give a fill width of 167.
			lp.width = (int) (process_w*p);
			gif_bar_item[4].setLayoutParams(lp);
			
			// x falls linearly from 10.991 (capped to 10) at minm to 0.991 at p = 1. At minm with
			// 12 frames, x = 10, then 12/10*10 = 12, so x = 1.2, gif_time 1200 and break 100.
			float x = 10.991f - ((p - minm)/(1f - minm))*10;
			if(x > 10f)
			{
				x = 10f;
			}
			// Divides the frame count by x and truncates to one decimal. At p = 1 with 12 frames,
			// 12/0.991*10 = 121.09, which gives x = 12.1, gif_time 12100 and break 1008.
			int xx = (int) (((float)s_s.current_frame_count/x)*10f);
			x = (float)xx/10f;
			s_s.current_gif_time = (int) (x*1000f);
			s_s.current_gif_break = (int) (((float)(x*1000f))/s_s.current_frame_count);
			
			if(s_s.current_len_id == 5)
			{
				// At p = 1, x always lands just above the frame count (12.1 for 12, 48.4 for 48).
				// Only the end of the slider therefore gives manual mode, with a break of 0 and
				// toggle 16 shown.
				if(x > s_s.current_frame_count)
				{
					gif_tv.setText("手动");
					set_list_items[16].setVisibility(View.VISIBLE);
					set_list_items[17].setVisibility(View.GONE);
					current_select_luxiang = 0;
					s_s.current_gif_break = 0;
				}
				else
				{
					gif_tv.setText(""  + x + "秒");
					set_list_items[17].setVisibility(View.VISIBLE);
					set_list_items[16].setVisibility(View.GONE);
					current_select_luxiang = 1;
				}
				// Every slider change in lens 5 discards frames already captured.
				set_gif_count(0);
			}
		}
	}
	
	/**
	 * Builds the gif timing bar from six track images plus a tail image and places it above
	 * btn_set (id 3). It sets process_w and makes the center image draggable; the bar stays hidden
	 * until btn_set opens it in lens 5.
	 */
	void setup_gif_bar(ReadZip read_zip)
	{
		gif_bar = new RelativeLayout(mcontext);
		gif_tv = new TextView(mcontext);
		
		String[] gif_bar_item_z = new String[]{
				"lcamera_gif_scroll_left.png",
				"lcamera_gif_scroll_center.png",
				"lcamera_gif_scroll_right.png",
				"lcamera_gif_scroll_left_hover.png",
				"lcamera_gif_scroll_center_hover.png",
				"lcamera_gif_scroll_right_hover.png"
		};
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		gif_tv.setText("1.2秒");
		gif_bar.addView(gif_tv,lp);
		
		
		// Images that fail to load leave their slot null, but the code below uses all six slots,
		// so each image must exist in the zip.
		for(int i = 0;i < 6;i++)
		{
			Bitmap bm_x = read_zip.get_pic(gif_bar_item_z[i]);
			
			if(bm_x != null)
			{
				gif_bar_item[i] = new ImageView(mcontext);
				gif_bar_item[i].setImageBitmap(bm_x);
				LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp1.addRule(RelativeLayout.CENTER_VERTICAL);
				gif_bar.addView(gif_bar_item[i],lp1);
			}
		}
		
		// The filled slots 3–5 get the same offsets as track slots 0–2 so the fill lies on top of
		// the track.
		int gif_item_t = 3;
		int gif_l = 70;
		gif_bar_item[0].setPadding(gif_l, gif_item_t, 0, 0);
		gif_bar_item[1].setPadding( 74, 33, 0, 30);
		gif_bar_item[1].setScaleType(ScaleType.FIT_XY);
		
		// The center width is screen width minus 146 (45+89+12), and minus 100 more on big
		// screens. A 480-wide screen gives 334.
		LayoutParams lp1 =  (LayoutParams)gif_bar_item[1].getLayoutParams();
		
		if(s_s.isBig())
		{
			lp1.width = cUtils.screen_w - 45 - 89 - 12 - 100;
		}
		else
		{
			lp1.width = cUtils.screen_w - 45 - 89 - 12;
		}
		process_w = lp1.width;
		gif_bar_item[1].setLayoutParams(lp1);
		// Ids 538 and 539 let the right caps (slots 2 and 5) and the tail sit RIGHT_OF their
		// center pieces.
		gif_bar_item[1].setId(538);
		
		lp1 =  (LayoutParams)gif_bar_item[2].getLayoutParams();
		lp1.addRule(RelativeLayout.RIGHT_OF, 538);
		gif_bar_item[2].setPadding(0, gif_item_t, 0, 0);
		
		gif_bar_item[3].setPadding(gif_l, gif_item_t, 0, 0);
		gif_bar_item[4].setPadding( 74, gif_item_t, 0, 0);
		gif_bar_item[4].setScaleType(ScaleType.FIT_XY);
		lp1 =  (LayoutParams)gif_bar_item[4].getLayoutParams();
		
		if(s_s.isBig())
		{
			lp1.width = cUtils.screen_w - 45 - 89 - 12 - 100;
		}
		else
		{
			lp1.width = cUtils.screen_w - 45 - 89 - 12;
		}
		gif_bar_item[4].setLayoutParams(lp1);
		gif_bar_item[4].setId(539);
		
		lp1 =  (LayoutParams)gif_bar_item[5].getLayoutParams();
		lp1.addRule(RelativeLayout.RIGHT_OF, 539);
		gif_bar_item[5].setPadding(0, gif_item_t, 0, 0);
		
		
		// The tail image is optional and is anchored right of the fill's center (539), so it moves
		// as the fill's width changes.
		Bitmap bm_x = read_zip.get_pic("lcamera_gif_scroll_tail.png");
		
		if(bm_x != null)
		{
			gif_bar_tail = new ImageView(mcontext);
			gif_bar_tail.setImageBitmap(bm_x);
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.RIGHT_OF, 539);
			if(s_s.isBig())
			{
				lp1.leftMargin = -10;
				lp1.topMargin = 28;
			}
			else
			{
				lp1.leftMargin = -10;
				lp1.topMargin = 31;
			}
			gif_bar.addView(gif_bar_tail,lp1);
		}
		
		// Sits above view id 3 (btn_set). A device model match uses a smaller left margin on big
		// screens.
		lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT , 80);
		lp1.addRule(RelativeLayout.ABOVE, 3);
		if(s_s.isBig())
		{
			lp1.bottomMargin = 44;
			lp1.leftMargin = 130;
			
			//魅族mx 手机的特殊处理
			if(cUtils.get_machine_mode().indexOf("meizumx") != -1)
			{
				lp1.leftMargin = 90;
			}
		}
		else
		{
			lp1.bottomMargin = 28;
			lp1.leftMargin = 44;
		}
		
		ui_con.addView(gif_bar,lp1);
		
		// Passing 0 is clamped up to the minimum, so the first layout shows the shortest fill.
		set_gif_process(0f);
		
		// Every touch event, including each move, maps x to a fraction of process_w. For example,
		// x 167 on a 334-wide track gives 0.5, and values out of range are clamped by
		// set_gif_process.
		gif_bar_item[1].setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float t = event.getX()/(float)process_w;
				set_gif_process(t);
				return true;
			}
		});
		
		gif_bar.setVisibility(View.GONE);
	}
	
	/**
	 * Plays the sound stored under id at full left/right volume, priority 1, normal rate, looping
	 * repeat extra times. It does nothing if initSounds has not run or the id has no sound.
	 */
	public void playSound(int repeat,int id)
	{
		if((soundPool == null) || (soundPoolMap == null) || (soundPoolMap.get(id) == null))
		{
			return;
		}
		
		soundPool.play(soundPoolMap.get(id), 1, 1, 1, repeat, 1f);
	}
	
	/**
	 * Closes both pop-up panels and the gif bar. It then restores the pintu overlay only for lens
	 * 4 and the gif overlay only for lens 5.
	 */
	void hide_stuff()
	{
		
		
		set_layout.setVisibility(View.GONE);
		set_bk.setVisibility(View.GONE);
		
		len_bk.setVisibility(View.GONE);
		len_layout.setVisibility(View.GONE);
		
		gif_bar.setVisibility(View.GONE);
		
		uli.show_pintu(s_s.current_len_id == 4);
		uli.show_gif(s_s.current_len_id ==5);
		
		
	}
	
	/**
	 * Cartoon choice strip shown only for lens 2, anchored above the bar background (id 120).
	 */
	CartoonControlLayout cartoLayout ;
	
	/**
	 * Builds the whole overlay, returns the root layout and must run first. View ids used as
	 * anchors are 120 (bar background), 119 (change button), 2 (lens button group) and 3 (settings
	 * button); RelativeLayout resolves them among siblings at layout time.
	 */
	RelativeLayout init(Context ccc)
	{
		
		// Must precede the layouts below that size themselves from bar_hight or the big-screen
		// branches.
		if(s_s.isBig())
		{
			bar_hight = 108;
		}
		
		mcontext = ccc;
		ui_con = new RelativeLayout(mcontext);
		bar_bk = new ImageView(mcontext);
		
		btn_pic = new myImageButton[4];
		
		btn_len = new myImageButton[6];
		btn_set = new myImageButton(mcontext);
		btn_change_len = new myImageButton(mcontext);
			
		len_bk = new ImageView(mcontext);
		set_bk = new myImageButton(mcontext);
		
		len_layout = new LinearLayout(mcontext);
		set_layout = new LinearLayout(mcontext);
		len_layout.setOrientation(LinearLayout.VERTICAL);
		set_layout.setOrientation(LinearLayout.HORIZONTAL);
		len_list_items = new myImageButton[6];
		len_list_items_bk = new myImageButton[6];
		// All 24 toggles are created before any init call, so set_btns_click can compare against
		// every slot even when an image fails to load.
		set_list_items = new myImageButton[24];
		flash_btn = new myImageButton[2];
		uli = new ui_little_item(mcontext);
		uli.setVisibility(View.GONE);
		
		
		
		for(int i = 0;i < 24;i++)
		{
			set_list_items[i] = new myImageButton(mcontext);
		}
		
		cUtils.trace("zip_path:" + zip_path);
		// One zip reader serves every image loaded in this method and is released only after the
		// last get_pic.
		ReadZip read_zip = new ReadZip(zip_path);
		
		//卡通条
		cartoLayout = new CartoonControlLayout(mcontext,frontArray);
		// Fills the space above the bar background (id 120).
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ABOVE,120);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// Seeds s_s.outPutCartoon from the strip's starting index. frontArray must already have an
		// entry there, or get throws.
		curChooseIndex = cartoLayout.getCurIndex();
		s_s.outPutCartoon = frontArray.get(curChooseIndex);
		cartoLayout.setOnCartoonListener(new CartoonControlLayout.OnCartoonListener() {//返回选中的位置
			public void onWitch(int which) {
				curChooseIndex = which;
				s_s.outPutCartoon = frontArray.get(curChooseIndex);
			}
		});
		
		cartoLayout.setVisibility(View.GONE);
		ui_con.addView(cartoLayout,lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ui_con.addView(uli,lp);
		
		// The density fields are set before the first get_pic, so every image below is loaded with
		// them on a 320x480 screen.
		if(cUtils.screen_w == 320 && cUtils.screen_h == 480)
		{
			read_zip.total_inTargetDensity = 160;
			read_zip.total_inDensity = 240;
		}
		Bitmap bm_x = read_zip.get_pic("lcamera_bar_bk.png");
		if(bm_x != null)
		{
			bar_bk.setImageBitmap(bm_x);
			bar_bk.setScaleType(ScaleType.FIT_XY);
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ui_con.addView(bar_bk,lp);
			bar_bk.setId(120);
		}	
		
		
		
		// The top-center button runs the same reset as the other bar buttons, then asks cc to
		// change camera only when cc's state is 10001.
		btn_change_len.init(read_zip, new String[]{"lcamera_change_c_a.png","lcamera_change_c_b.png"}, new myImageButton.callback() {
			
			public void pushdown(myImageButton v) {}
			
			@Override
			public void popup(myImageButton v) {
				
				btn_set.reset();
				btn_len[current_select_len].reset();
				hide_stuff();
				if(cc != null && cc.state == 10001)
				{
					cc.change_camera(-1);
				}
			}
		});
		
		// Added only when its images loaded; it starts hidden, and nothing in this class shows it.
		if(btn_change_len.can_use())
		{
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			btn_change_len.setPadding(0, 85, 0, 0);
			//魅族mx 手机的特殊处理
			if(cUtils.get_machine_mode().indexOf("meizumx") != -1)
			{
				btn_change_len.setPadding(0, 15, 0, 0);
			}
			ui_con.addView(btn_change_len,lp);
			btn_change_len.setId(119);
			btn_change_len.setVisibility(View.GONE);
		}
		
		
		// Four take buttons share the bottom-center spot, and visibility picks one. 0 is the plain
		// button, 1 the other delay style, 2 the state shown after a shot moves cc to 10005, and 3
		// the lens-5 button.
		for(int i = 0;i < 4;i++)
		{
			btn_pic[i] = new myImageButton(mcontext);
			
			btn_pic[i].init(read_zip, new String[]{take_btn_ico_a[i],take_btn_ico_b[i]}, new myImageButton.callback() {
				
				@Override
				public void pushdown(myImageButton v) {}
				
				@Override
				public void popup(myImageButton v) {
					
					btn_set.reset();
					btn_len[current_select_len].reset();
					hide_stuff();
					
					// For lens 4 the pintu overlay is re-shown after hide_stuff, which already did
					// the same.
					if(current_select_len == 4)
					{
						uli.show_pintu(true);
					}
					
					// In state 10001 a shot is taken, or for lens 5 a frame is caught. If that
					// moves cc to 10005, button 2 replaces buttons 1 and 3.
					if(cc != null && cc.state == 10001)
					{
						if(s_s.current_len_id != 5)
						{
							cc.takepic();
						}
						else
						{
							cc.catchpic();
						}
						
						if(cc.state == 10005)
						{
							btn_pic[2].setVisibility(View.VISIBLE);
							btn_pic[1].setVisibility(View.GONE);
							btn_pic[3].setVisibility(View.GONE);
						}
					}
					else if(cc != null && cc.state == 10005)
					{
						cc.takepic();
						
						if(s_s.current_len_id != 5)
						{
							btn_pic[1].setVisibility(View.VISIBLE);
						}
						else
						{
							btn_pic[3].setVisibility(View.VISIBLE);
						}
						
						btn_pic[2].setVisibility(View.GONE);
					}
				}
			});
			
			if(btn_pic[i].can_use())
			{
				
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				btn_pic[i].setPadding(0, 0, 0, 5);
				ui_con.addView(btn_pic[i],lp);
			}
		}
		// Hides buttons 1–3 unconditionally, so btn_pic[0] is the only take button visible at
		// start, until init_last_set adjusts the style.
		btn_pic[1].setVisibility(View.GONE);
		btn_pic[2].setVisibility(View.GONE);
		btn_pic[3].setVisibility(View.GONE);
		
		bm_x = read_zip.get_pic("lcamera_c_list_bk.png");
		if(bm_x != null)
		{
			len_bk.setImageBitmap(bm_x);
			
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Anchored above view id 2, the lens button group added later in this method.
			lp.addRule(RelativeLayout.ABOVE, 2);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			len_bk.setPadding(20, 0, 0, 20);
			ui_con.addView(len_bk,lp);
			len_bk.setVisibility(View.GONE);
		}
		
		set_bk.init(read_zip,
				new String[]
						{
							"lcamera_s_list1.png",
							"lcamera_s_list2.png",
							"lcamera_s_list3.png",
							"lcamera_s_list4.png"
						}
		,null);
		
		if(set_bk.can_use())
		{
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ABOVE, 3);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			set_bk.setPadding(0, 0, 10, 20);
			ui_con.addView(set_bk,lp);
			set_bk.setVisibility(View.GONE);
			// Makes set_bk, the background image behind the settings row, lock-style with mode 2.
			// change_set_btns picks one of its four images per panel.
			set_bk.self_lock_btn = 2;
		}
		
		
		// Each list row stacks a background button (tap target with len_btns_click) under a lens
		// icon, in a per-row RelativeLayout. Rows are 54 high below 800 pixels of screen height,
		// otherwise scaled from 80.
		for(int i = 0;i < 6;i++)
		{
			RelativeLayout tmp = new RelativeLayout(mcontext);
			len_list_items[i] = new myImageButton(mcontext);
			len_list_items_bk[i] = new myImageButton(mcontext);
			len_list_items[i].init(read_zip, new String[]{len_item_a[i]}, null);
			
			len_list_items_bk[i].init(read_zip, new String[]{"lcamera_len_item_bk1","lcamera_len_item_bk2","lcamera_len_item_bk3"}, len_btns_click);
			
			if(len_list_items[i].can_use())
			{
				if(cUtils.screen_h < 800)
				{
					lp = new LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, 54);
				}
				else
				{
					lp = new LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, 
											ssize.get_real_size_y(80));
				}
				tmp.addView(len_list_items_bk[i]);
				tmp.addView(len_list_items[i]);
				tmp.setPadding(0, 4, 0, 4);
				len_layout.addView(tmp,lp);
				len_list_items[i].self_lock_btn = 1;
				len_list_items_bk[i].self_lock_btn = 2;
			}
		}
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ABOVE, 2);
		if(s_s.isBig())
		{
			len_layout.setPadding(36, 0, 0, 52);
		}
		else
		{
			len_layout.setPadding(34, 0, 0, 46);
		}
		
		ui_con.addView(len_layout,lp);
		len_layout.setVisibility(View.GONE);
		
		
		// Big screens use a fixed 142x140 size for every toggle; otherwise each wraps its image.
		int set_item_padding = 8;
		
		int set_item_w = LayoutParams.WRAP_CONTENT;
		int set_item_h = LayoutParams.WRAP_CONTENT;
		
		if(s_s.isBig())
		{
			set_item_w = 142;
			set_item_h = 140;
		}
		
		// Toggle 0 stands alone in the row; every later group is a RelativeLayout whose buttons
		// overlap in one slot.
		set_list_items[0].init(read_zip, new String[]{set_item1_a[0], set_item1_b[0]}, set_btns_click);

		LayoutParams lp1 = new LayoutParams(set_item_w, set_item_h);
		set_list_items[0].setPadding(set_item_padding,0,0,0);
		set_layout.addView(set_list_items[0],lp1);
		
		// Holds both paiban-style cycles (1–3 bili, 11–13 paiban, 22–23 lens-2 paiban) in one
		// slot; change_set_btns shows only the group for the current lens.
		RelativeLayout temp_layout = new RelativeLayout(mcontext);
		
		for(int i = 0;i < 3;i++)
		{
			set_list_items[i+1].init(read_zip, new String[]{set_item2_a[i], set_item2_b[i]}, set_btns_click);
			if(set_list_items[i+1].can_use())
			{
				LayoutParams lp2= new LayoutParams(set_item_w, set_item_h);
				temp_layout.addView(set_list_items[i+1],lp2);
			}
		}
		
		for(int i = 0;i < 3;i++)
		{
			set_list_items[i+11].init(read_zip, new String[]{set_item5_a[i], set_item5_b[i]}, set_btns_click);
			if(set_list_items[i+11].can_use())
			{
				LayoutParams lp2= new LayoutParams(set_item_w, set_item_h);
				temp_layout.addView(set_list_items[i+11],lp2);
			}
		}
		
		
		for(int i = 0;i < 2;i++)
		{
			set_list_items[i+22].init(read_zip, new String[]{set_item9_a[i], set_item9_b[i]}, set_btns_click);
			if(set_list_items[i+22].can_use())
			{
				LayoutParams lp2= new LayoutParams(set_item_w, set_item_h);
				temp_layout.addView(set_list_items[i+22],lp2);
			}
		}
		
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		temp_layout.setPadding(set_item_padding,0,0,0);
		set_layout.addView(temp_layout,lp2);
		
		
		RelativeLayout temp_layout1 = new RelativeLayout(mcontext);
		
		for(int i = 0;i < 3;i++)
		{
			set_list_items[i+4].init(read_zip, new String[]{set_item3_a[i], set_item3_b[i]}, set_btns_click);
			if(set_list_items[i+4].can_use())
			{
				LayoutParams lp3= new LayoutParams(set_item_w, set_item_h);
				temp_layout1.addView(set_list_items[i+4],lp3);
			}
		}
		
		
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		temp_layout1.setPadding(set_item_padding,0,0,0);
		set_layout.addView(temp_layout1,lp3);
		
		RelativeLayout temp_layout2 = new RelativeLayout(mcontext);
		
		for(int i = 0;i < 4;i++)
		{
			set_list_items[i+7].init(read_zip, new String[]{set_item4_a[i], set_item4_b[i]}, set_btns_click);
			if(set_list_items[i+7].can_use())
			{
				LayoutParams lp4= new LayoutParams(set_item_w, set_item_h);
				temp_layout2.addView(set_list_items[i+7],lp4);
			}
		}
		
		LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		temp_layout2.setPadding(set_item_padding,0,0,0);
		set_layout.addView(temp_layout2,lp4);
		
		RelativeLayout temp_layout3 = new RelativeLayout(mcontext);
		
		for(int i = 0;i < 2;i++)
		{
			set_list_items[i+14].init(read_zip, new String[]{set_item6_a[i], set_item6_b[i]}, set_btns_click);
			if(set_list_items[i+14].can_use())
			{
				lp4= new LayoutParams(set_item_w, set_item_h);
				temp_layout3.addView(set_list_items[i+14],lp4);
			}
		}
		
		lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		temp_layout3.setPadding(set_item_padding,0,0,0);
		set_layout.addView(temp_layout3,lp4);
		
		RelativeLayout temp_layout4 = new RelativeLayout(mcontext);
		
		for(int i = 0;i < 2;i++)
		{
			set_list_items[i+16].init(read_zip, new String[]{set_item7_a[i], set_item7_b[i]}, set_btns_click);
			if(set_list_items[i+16].can_use())
			{
				LayoutParams lp5= new LayoutParams(set_item_w, set_item_h);
				temp_layout4.addView(set_list_items[i+16],lp5);
			}
		}
		
		LayoutParams lp5 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		temp_layout4.setPadding(set_item_padding,0,0,0);
		set_layout.addView(temp_layout4,lp5);
		
		RelativeLayout temp_layout5 = new RelativeLayout(mcontext);
		
		for(int i = 0;i < 4;i++)
		{
			set_list_items[i+18].init(read_zip, new String[]{set_item8_a[i], set_item8_b[i]}, set_btns_click);
			if(set_list_items[i+18].can_use())
			{
				LayoutParams lp6= new LayoutParams(set_item_w, set_item_h);
				temp_layout5.addView(set_list_items[i+18],lp6);
			}
		}
		
		
		LayoutParams lp6 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		temp_layout5.setPadding(set_item_padding,0,0,0);
		set_layout.addView(temp_layout5,lp6);
		
		// Must run after the layouts that mention id 3 and before set_gif_process is used, because
		// it creates gif_bar, gif_tv and gif_bar_item.
		setup_gif_bar(read_zip);
		
		LayoutParams lp2_1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2_1.addRule(RelativeLayout.ABOVE, 3);
		set_layout.setPadding(0, 0, 20, 87);
		
		ui_con.addView(set_layout,lp2_1);
		set_layout.setVisibility(View.GONE);
		
		// Both flash buttons overlap at the top right and start hidden; set_len_param shows one
		// when cameraview reports both flash modes.
		for(int i = 0;i < 2;i++)
		{
			flash_btn[i] = new myImageButton(mcontext);
			flash_btn[i].init(read_zip, new String[]{flash_btn_ico_a[i], flash_btn_ico_a[i]}, new myImageButton.callback() {
				@Override
				public void pushdown(myImageButton v) {}
				
				@Override
				public void popup(myImageButton v) {
					
					// Each tap swaps to the other button and posts message 1002 with arg1 1 (from
					// button 0) or 0 (from button 1), when a main handler exists.
					if(v == flash_btn[0])
					{
						flash_btn[1].setVisibility(View.VISIBLE);
						flash_btn[0].setVisibility(View.GONE);
						Message msg = new Message();
						msg.what = 1002;
						msg.arg1 = 1;
						if( s_s.currnt_main_handler != null)
						 s_s.currnt_main_handler.sendMessage(msg);
					}
					else if(v == flash_btn[1])
					{
						flash_btn[0].setVisibility(View.VISIBLE);
						flash_btn[1].setVisibility(View.GONE);
						Message msg = new Message();
						msg.what = 1002;
						msg.arg1 = 0;
						if( s_s.currnt_main_handler != null)
						 s_s.currnt_main_handler.sendMessage(msg);
					}
				}
			});
			
			flash_btn[i].setVisibility(View.GONE);
			
			LayoutParams lp7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			flash_btn[i].setPadding(0, 90, 12, 0);
			//魅族mx 手机的特殊处理 
			if(cUtils.get_machine_mode().indexOf("meizumx") != -1)
			{
				flash_btn[i].setPadding(0, 20, 12, 0);
			}
			
			ui_con.addView(flash_btn[i],lp7);
			
			gallary_btn = new Button(mcontext);
			gallary_btn.setText("相册");
			lp7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp7.setMargins(10,100,0,0);
			ui_con.addView(gallary_btn,lp7);
			gallary_btn.setVisibility(View.GONE);
			gallary_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cFileUtils.gotogallary();
				}
			});
		}
		
		
		
		// Group with id 2 holding the six lens buttons at one spot. set_len_param makes only
		// btn_len[current lens] visible.
		RelativeLayout len_btn_layout = new RelativeLayout(mcontext);
		len_btn_layout.setId(2);
		for(int i = 0;i < 6;i++)
		{
			btn_len[i] = new myImageButton(mcontext);
			btn_len[i].init(read_zip, new String[]{len_btn_ico_a[i],len_btn_ico_b[i]}, new myImageButton.callback() {
				
				@Override
				public void pushdown(myImageButton v) {}
				
				@Override
				public void popup(myImageButton v) {
					
					btn_set.reset();
				    hide_stuff();
				    
			        if(cc != null && cc.state == 10001)
			        {
			        	// A first press (click_count 1) opens the lens list and hides the pintu or
			        	// gif overlay under it. The next press closes it, and the overlay for lens
			        	// 4 or 5 returns.
			        	if(v.click_count == 1)
			        	{
			        		len_bk.setVisibility(View.VISIBLE);
			        		len_layout.setVisibility(View.VISIBLE);
			        		if(current_select_len == 4)
			        		{
			        			uli.show_pintu(false);
			        		}
			        		if(current_select_len ==5)
			        		{
				        		gif_bar.setVisibility(View.GONE);
				        		uli.show_gif(false);
			        		}
			        	}
			        	else
			        	{
			        		if(current_select_len == 4)
			        		{
			        			uli.show_pintu(true);
			        		}
			        		if(current_select_len ==5)
			        		{
			        			uli.show_gif(true);
			        		}
			        	}
			        }
			        else
			        {
			        	// Outside state 10001 the press is undone, so the lens list cannot open.
			        	v.reset();
			        }
				}
			});
			
			btn_len[i].self_lock_btn = 1;
			
			if(btn_len[i].can_use())
			{
				LayoutParams btnlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				len_btn_layout.addView(btn_len[i]);
			}
			btn_len[i].setVisibility(View.GONE);
		}
		
		LayoutParams l =  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		if(s_s.isBig())
		{
			len_btn_layout.setPadding(20, 0, 0, 20);
		}
		else
		{
			len_btn_layout.setPadding(13, 0, 0, 13);
		}
		
		
		ui_con.addView(len_btn_layout,l);
		
		// A tap toggles the settings panel for the current lens. Holding it until the 4000 timer
		// fires shows a build-label toast instead.
		btn_set.init(read_zip, new String[]{"lcamera_s_a.png","lcamera_s_b.png"}, new myImageButton.callback() {
			
			// Lives in the anonymous callback, so the pending timer survives between pushdown and
			// popup and can be killed.
			int show_ver_t ;
			
			@Override
			public void pushdown(myImageButton v) 
			{
				cTimerFactory.killTimer(show_ver_t);
				
				// Any earlier timer is killed first, so repeated presses never leave two timers
				// running.
				show_ver_t = cTimerFactory.setTimer(new cTimerFactory.OnTimerListener() {
					
					@Override
					public void OnTimer() {
						
						cTimerFactory.killTimer(show_ver_t);
						
						if(cUtils.currnt_main_act != null)
						{
							Toast.makeText(cUtils.currnt_main_act, "ver201205211402", Toast.LENGTH_LONG).show();
						}
						
					}
				}, 4000);
				
			}
			
			@Override
			public void popup(myImageButton v)  
			{
				
				cTimerFactory.killTimer(show_ver_t);
				
				btn_len[current_select_len].reset();
				 hide_stuff();
				if(cc != null && cc.state == 10001)
				{
			        	// For lens 5 the panel opens together with the gif bar and hides the gif
			        	// overlay. Closing reverses this.
			        	if(btn_set.click_count == 1)
			        	{
			        		set_bk.setVisibility(View.VISIBLE);
							set_layout.setVisibility(View.VISIBLE);
			        		if(current_select_len == 4)
			        		{
			        			uli.show_pintu(false);
			        		}
			        		
			        		if(current_select_len ==5)
			        		{
				        		uli.show_gif(false);
				        		gif_bar.setVisibility(View.VISIBLE);
			        		}
			        		
			        	}
			        	else
			        	{
			        		if(current_select_len == 4)
			        		{
			        			uli.show_pintu(true);
			        		}
			        		
			        		if(current_select_len ==5)
			        		{
			        			uli.show_gif(true);
			        			gif_bar.setVisibility(View.GONE);
			        		}
			        	}
			        }
			        else
			        {
			        	btn_set.reset();
			        }	
			}
		});
		
		
		
		// Id 3 is the anchor that set_bk, set_layout and gif_bar are placed above.
		btn_set.self_lock_btn = 1;
		btn_set.setId(3);
		if(btn_set.can_use())
		{
			LayoutParams btnlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			btnlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			btnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			if(s_s.isBig())
			{
				btn_set.setPadding(0, 0, 18, 18);
			}
			else
			{
				btn_set.setPadding(0, 0, 10, 12);
			}
			
			ui_con.addView(btn_set,btnlp);
		}
		
		
		// All images are loaded by now; initSounds opens its own reader when it needs the zip.
		read_zip.releace();
		
		initSounds();
		
		// Comes last because it calls set_len_param, which touches btn_len, btn_pic, flash_btn,
		// cartoLayout and uli.
		init_last_set();
		return ui_con;
	}
	
	/**
	 * Hides the set_list_items at each index in d; every index must be 0–23.
	 */
	void hide_set_item(int[] d)
	{
		for(int i = 0;i < d.length;i++)
		{
			set_list_items[d[i]].setVisibility(View.GONE);
		}
	}
	
	/**
	 * Chooses which toggles the settings panel shows for a panel id and sets its background image.
	 * id 0 is bili, 1 paiban, 2 neither, 3 the gif cycles and 12 the lens-2 paiban pair. Items 4–6
	 * are never hidden here.
	 */
	void change_set_btns(int id)
	{
		set_layout.setPadding(0, 0, 20, 87);
		
		int[] hide;
		// Starts from a known state by hiding the gif cycles and the lens-2 pair, then shows only
		// what the chosen panel needs.
		hide = new int[]{14,15,16,17,18,19,20,21,22,23};
		hide_set_item(hide);
		
		set_list_items[0].setVisibility(View.VISIBLE);
		
		set_take_btn_style(1);
		
		// Re-shows the delay button matching current_select_yanshi and reapplies its pic_time.
		// Only yanshi 3 (pic_time 0) restores take button style 0.
		switch (current_select_yanshi) {
		case 0:
			set_list_items[7].setVisibility(View.VISIBLE);
			s_s.pic_time = 1;
			break;
		case 1:
			set_list_items[8].setVisibility(View.VISIBLE);
			s_s.pic_time = 2;
			break;
		case 2:
			set_list_items[9].setVisibility(View.VISIBLE);
			s_s.pic_time = 10;
			break;
		case 3:
			set_list_items[10].setVisibility(View.VISIBLE);
			s_s.pic_time = 0;
			set_take_btn_style(0);
			break;

		default:
			break;
		}
		
		hide = null;
		
		// set_bk images 10–13 are picked per panel. Cases 1 and 12 use the same image 12.
		switch (id) {
		case 0:
			set_bk.change_ico(11);
			
			hide = new int[]{11,12,13};
			hide_set_item(hide);
			
			switch (current_select_bili) {
			case 0:
				set_list_items[1].setVisibility(View.VISIBLE);
				break;

			case 1:
				set_list_items[2].setVisibility(View.VISIBLE);
				break;

			case 2:
				set_list_items[3].setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			
			break;
		case 1:
			set_bk.change_ico(12);
			
			hide = new int[]{1,2,3};
			hide_set_item(hide);
			
			hide = new int[]{22,23};
			hide_set_item(hide);
			
			switch (current_select_paiban) {
			case 0:
				set_list_items[11].setVisibility(View.VISIBLE);
				break;

			case 1:
				set_list_items[12].setVisibility(View.VISIBLE);
				break;

			case 2:
				set_list_items[13].setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			
			
			
			
			break;
			
		case 2:
			set_bk.change_ico(10);
			
			hide = new int[]{1,2,3,11,12,13};
			hide_set_item(hide);
			break;
			
		// The gif panel is taller, so the row is raised to a bottom padding of 135 on big screens
		// and 125 otherwise. The delay, bili and paiban buttons and item 0 are all hidden.
		case 3:
			if(s_s.isBig())
			{
				set_layout.setPadding(0, 0, 10, 135);
			}
			else
			{
				set_layout.setPadding(0, 0, 20, 125);
			}
			set_bk.change_ico(13);
			
			hide = new int[]{0,1,2,3,11,12,13,7,8,9,10};
			hide_set_item(hide);
			
			if(current_select_huafu == 0)
			{
				set_list_items[14].setVisibility(View.VISIBLE);
			}
			else
			{
				set_list_items[15].setVisibility(View.VISIBLE);
			}
			
			if(current_select_luxiang == 0)
			{
				set_list_items[16].setVisibility(View.VISIBLE);
			}
			else
			{
				set_list_items[17].setVisibility(View.VISIBLE);
			}
			switch (current_select_zhangshu) {
			case 0:
				set_list_items[18].setVisibility(View.VISIBLE);
				break;

			case 1:
				set_list_items[19].setVisibility(View.VISIBLE);
				break;

			case 2:
				set_list_items[20].setVisibility(View.VISIBLE);
				break;

			case 3:
				set_list_items[21].setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			
			break;
			
		// Lens 2 offers only paiban 0 and 1. set_len_param has already turned a stored 2 into 0,
		// so one of 22 or 23 is always shown.
		case 12:
			set_bk.change_ico(12);
			
			hide = new int[]{1,2,3};
			hide_set_item(hide);
			
			hide = new int[]{11,12,13};
			hide_set_item(hide);
			
			switch (current_select_paiban) {
			case 0:
				set_list_items[22].setVisibility(View.VISIBLE);
				break;

			case 1:
				set_list_items[23].setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			
		default:
			break;
		}
		
	}
	
	/**
	 * Writes every selection to the "PVelteDex" preferences and copies cc's saved pictures and
	 * their orientations into cUtils. It then publishes lens id, layout id and shot count there.
	 */
	void save_all_set()
	{
		SharedPreferences sp = cUtils.currnt_main_act.getSharedPreferences("PVelteDex", Context.MODE_PRIVATE);
		
		if(sp == null)
		{
			return;
		}
		// Lens 5 is not stored, so the next start returns to the last other lens.
		if(current_select_len != 5)
		{
			sp.edit().putInt("current_select_len", current_select_len).commit();
		}
		
		sp.edit().putInt("current_select_bili", current_select_bili).commit();
		sp.edit().putInt("current_select_paiban", current_select_paiban).commit();
		sp.edit().putInt("current_select_goutuxian", current_select_goutuxian).commit();
		sp.edit().putInt("current_select_yanshi", current_select_yanshi).commit();
		sp.edit().putInt("current_select_huafu", current_select_huafu).commit();
		sp.edit().putInt("current_select_luxiang", current_select_luxiang).commit();
		sp.edit().putInt("current_select_zhangshu", current_select_zhangshu).commit();
		sp.edit().putFloat("current_select_shichang", current_select_shichang).commit();
		sp.edit().putBoolean("auto_save_file", s_s.auto_save_file).commit();
		
		// With no saved pictures, or no cc, the cUtils lists are replaced by empty ones rather
		// than left with old entries.
		if(cc != null && cc.save_pic != null && cc.save_pic.saved_files.size() > 0)
		{
			cUtils.saved_files = new ArrayList<String>();
			cUtils.saved_oris = new ArrayList<Integer>();
			
			for(int i = 0;i < cc.save_pic.saved_files.size();i++)
			{
				cUtils.saved_files.add( cc.save_pic.saved_files.get(i));
				cUtils.saved_oris.add(cUtils.read_ori_pic(cc.save_pic.saved_files.get(i)));
			}
		}
		else
		{
			cUtils.saved_files = new ArrayList<String>();
			cUtils.saved_oris = new ArrayList<Integer>();
		}
		
		// Lenses 1 and 2 use the paiban choice as layout id; all others use bili, matching
		// set_len_param.
		if(s_s.current_len_id == 1 || s_s.current_len_id == 2)
		{
			s_s.current_lauout_id = current_select_paiban;
		}
		else
		{
			s_s.current_lauout_id = current_select_bili;
		}
		cUtils.current_len_id = s_s.current_len_id;
		cUtils.current_lauout_id = s_s.current_lauout_id;
		cUtils.mission_pic_count = s_s.mission_pic_count;
	}
	
	/**
	 * Restores saved selections into the fields and toggles, applies the lens via set_len_param,
	 * then restores or discards pictures recorded earlier in cUtils. Called at the end of init.
	 */
	void init_last_set()
	{
		SharedPreferences sp = cUtils.currnt_main_act.getSharedPreferences("PVelteDex", Context.MODE_PRIVATE);
		
		current_select_len = sp.getInt("current_select_len", 1);
		
		// A non-negative cUtils.default_start_with_len overrides the stored lens. It must be 0–5,
		// since it indexes the lens arrays.
		if(cUtils.default_start_with_len >= 0)
		{
			current_select_len = cUtils.default_start_with_len;
		}
		
		current_select_bili = sp.getInt("current_select_bili", 0);
		current_select_paiban = sp.getInt("current_select_paiban", 0);
		current_select_goutuxian = sp.getInt("current_select_goutuxian", 2);
		current_select_yanshi = sp.getInt("current_select_yanshi", 3);
		current_select_huafu = sp.getInt("current_select_huafu", 0);
		current_select_luxiang = sp.getInt("current_select_luxiang", 0);
		current_select_zhangshu = sp.getInt("current_select_zhangshu", 0);
		float minm = 0.22f;
		if(s_s.isBig())
		{
			minm = 0.16f;
		}
		current_select_shichang = sp.getFloat("current_select_shichang", minm);
		s_s.auto_save_file = sp.getBoolean("auto_save_file", false);
		
		
		// Only the selected lens background gets image 11, the same image used after a tap in
		// len_btns_click.
		len_list_items_bk[current_select_len].change_ico(11);
		
		
		// Item 0 is left alone; the switches below show exactly one button of each restored cycle.
		for(int i = 1;i < 24;i++)
		{
			set_list_items[i].setVisibility(View.GONE);
		}
		
		switch (current_select_bili) {
		case 0:
			set_list_items[1].setVisibility(View.VISIBLE);
			uli.set_mask(3);
			break;

		case 1:
			set_list_items[2].setVisibility(View.VISIBLE);
			uli.set_mask(1);
			break;

		case 2:
			set_list_items[3].setVisibility(View.VISIBLE);
			uli.set_mask(5);
			break;
		default:
			break;
		}
		
		switch (current_select_yanshi) {
		case 0:
			set_list_items[7].setVisibility(View.VISIBLE);
			s_s.pic_time = 1;
			set_take_btn_style(1);
			break;

		case 1:
			set_list_items[8].setVisibility(View.VISIBLE);
			s_s.pic_time = 2;
			set_take_btn_style(1);
			break;

		case 2:
			set_list_items[9].setVisibility(View.VISIBLE);
			s_s.pic_time = 10;
			set_take_btn_style(1);
			break;
		case 3:
			set_list_items[10].setVisibility(View.VISIBLE);
			s_s.pic_time = 0;
			set_take_btn_style(0);
			break;

		default:
			break;
		}
		
		switch (current_select_goutuxian) {
		case 0:
			set_list_items[4].setVisibility(View.VISIBLE);
			uli.show_frame(1);
			break;

		case 1:
			set_list_items[5].setVisibility(View.VISIBLE);
			uli.show_frame(2);
			break;

		case 2:
			set_list_items[6].setVisibility(View.VISIBLE);
			uli.show_frame(0);
			break;

		default:
			break;
		}
		
		if(current_select_len == 1)
		{
			switch (current_select_paiban) {
			case 0:
				set_list_items[11].setVisibility(View.VISIBLE);
				uli.set_mask(6);
				break;

			case 1:
				set_list_items[12].setVisibility(View.VISIBLE);
				uli.set_mask(7);
				break;

			case 2:
				set_list_items[13].setVisibility(View.VISIBLE);
				uli.set_mask(5);
				break;
			default:
				break;
			}
		}
		
		if(current_select_len == 5)
		{
			if(current_select_huafu == 0)
			{
				set_list_items[14].setVisibility(View.VISIBLE);
			}
			else
			{
				set_list_items[15].setVisibility(View.VISIBLE);
			}
			
			if(current_select_luxiang == 0)
			{
				set_list_items[16].setVisibility(View.VISIBLE);
			}
			else
			{
				set_list_items[17].setVisibility(View.VISIBLE);
			}
			
			switch (current_select_zhangshu) {
			case 0:
				set_list_items[18].setVisibility(View.VISIBLE);
				break;

			case 1:
				set_list_items[19].setVisibility(View.VISIBLE);
				break;

			case 2:
				set_list_items[20].setVisibility(View.VISIBLE);
				break;

			case 3:
				set_list_items[21].setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
		
		// Resets take_pic_count to 0 and clears cc's saved pictures when cc is set, so the picture
		// restore must come after this call.
		set_len_param(current_select_len);
		
		set_gif_process(current_select_shichang);
		// Lenses 1, 2 and 4 keep earlier pictures. Orientations are re-read for each, lens 4 also
		// re-adds them to uli.pb, and take_pic_count becomes the number kept. Other lenses, or no
		// saved list, clear the old data.
		if(cUtils.saved_files != null)
		{
			if(current_select_len == 4 || current_select_len == 2 || current_select_len == 1)
			{
				cUtils.saved_oris = new ArrayList<Integer>();
				
				for(int i = 0;i < cUtils.saved_files.size();i++)
				{
					if(current_select_len == 4)
					{
						uli.pb.add_pic(cUtils.saved_files.get(i));
					}
					
					cUtils.saved_oris.add(cUtils.read_ori_pic(cUtils.saved_files.get(i)));
				}
				
				s_s.take_pic_count = cUtils.saved_files.size();
			}
			else
			{
				cUtils.clear_old_dt();
				cUtils.del_old_dt_from_sp();
			}
		}
		else
		{
			cUtils.clear_old_dt();
			cUtils.del_old_dt_from_sp();
		}
		
		if(cUtils.saved_files != null)
		{
			// For example, lens 1 has a mission count of 4, so with 1 saved picture the label
			// shows 3.
			int l = s_s.mission_pic_count - cUtils.saved_files.size();
			uli.left_count.setText("" + l);
		}
		
		if(current_select_huafu == 1)
		{
			cUtils.useBigGif(true);
		}
		else
		{
			cUtils.useBigGif(false);
		}
	}
	
	/**
	 * 0 shows btn_pic[0] and 1 shows btn_pic[1], each hiding btn_pic[2]. Other values do nothing,
	 * and btn_pic[3] is never touched.
	 */
	void set_take_btn_style(int id)
	{
		if(id == 0)
		{
			btn_pic[0].setVisibility(View.VISIBLE);
			
			btn_pic[1].setVisibility(View.GONE);
	        btn_pic[2].setVisibility(View.GONE);
		}
		else if(id == 1)
		{
			btn_pic[0].setVisibility(View.GONE);
			
			btn_pic[1].setVisibility(View.VISIBLE);
	        btn_pic[2].setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Switches to lens id (0–5). It resets the shot count, saved pictures, masks, flash and take
	 * buttons, overlays and settings panel for that lens, and sets s_s.current_len_id,
	 * current_lauout_id and mission_pic_count. Callers hide the previous btn_len first.
	 */
	void set_len_param(int id)
	{
		uli.left_count.setVisibility(View.GONE);
		btn_len[id].setVisibility(View.VISIBLE);
		s_s.take_pic_count = 0;
		if(cc != null)
		{
			// Discards every picture cc has saved, so switching lens starts a fresh set.
			cc.save_pic.del_all();
		}
		
		if(id == 0 || id == 3)
		{
			if(current_select_bili == 0)
			{
				uli.set_mask(3);
			}
			else if(current_select_bili == 1)
			{
				uli.set_mask(1);
			}
			else if(current_select_bili == 2)
			{
				uli.set_mask(5);
			}
		}
		
		if(id == 1)
		{
			if(current_select_paiban == 0)
			{
				uli.set_mask(6);
			}
			else if(current_select_paiban == 1)
			{
				uli.set_mask(7);
			}
			else if(current_select_paiban == 2)
			{
				uli.set_mask(5);
			}
		}
		
		if(id == 2)
		{
			// Len id 2 has layouts 0 and 1 only, so layout 2 chosen under len id 1 falls back to 0.
			if(current_select_paiban == 2)
			{
				current_select_paiban = 0;
			}
			if(current_select_paiban == 0)
			{
				uli.set_mask(9);
			}
			else if(current_select_paiban == 1)
			{
				uli.set_mask(8);
			}
		}
		
		s_s.current_len_id = id;
		
		//gif模式  不显示闪光灯
		if(id == 5 )
		{
			flash_btn[0].setVisibility(View.GONE);
			flash_btn[1].setVisibility(View.GONE);
		}
		else 
		{
			// A flash button is shown only when cameraview reports both f_on and f_off.
			// s_s.flash_s picks button 1 over button 0.
			if(cameraview.f_on && cameraview.f_off){
				
				if( s_s.flash_s)
					flash_btn[1].setVisibility(View.VISIBLE);
				else
					flash_btn[0].setVisibility(View.VISIBLE);
			}	
		}
		
		if(id == 1 || id == 2)
		{
			s_s.current_lauout_id = current_select_paiban;
		}
		else
		{
			s_s.current_lauout_id = current_select_bili;
		}
		// For example, lens 5 with zhangshu 2 needs 36 shots, and lens 1 needs pic_count[1] = 4.
		s_s.mission_pic_count = (id == 5) ? frame_c[current_select_zhangshu] : pic_count[id];
		
		uli.show_pintu(false);
		uli.show_gif(false);
		
		btn_pic[3].setVisibility(View.GONE);
		btn_pic[0].setVisibility(View.VISIBLE);
		
		cartoLayout.setVisibility(View.GONE);
		cartoLayout.setImageNull(true);
		uli.setVisibility(View.VISIBLE);

		// Maps lens to panel: 0 and 3 use 0, 1 uses 1, 2 uses 12, 4 uses 2 and 5 uses 3. Lenses 1
		// and 2 also show the shots remaining.
		switch(id)
		{
			case 0:
				change_set_btns(0);
				break;
			case 1:
				change_set_btns(1);
				uli.left_count.setText(""+(s_s.mission_pic_count - s_s.take_pic_count));
				uli.left_count.setVisibility(View.VISIBLE);
				break;
			case 2:
				uli.setVisibility(View.GONE);
				// For lens 2 the uli overlay is hidden, and the cartoon strip appears only once
				// CartoonControlLayout reports its adjustment complete.
				if(cartoLayout.isAdjustComplete())
				{
					cartoLayout.setVisibility(View.VISIBLE);
					cartoLayout.setImageNull(false);
				}else{
					cartoLayout.setVisibility(View.GONE);
				}
				change_set_btns(12);
				uli.left_count.setText(""+(s_s.mission_pic_count - s_s.take_pic_count));
				uli.left_count.setVisibility(View.VISIBLE);
				break;
			case 3:
				change_set_btns(0);
				break;
			case 4:
				change_set_btns(2);
				uli.pb.reset();
				uli.show_pintu(true);
				uli.set_mask(3);
				break;
			case 5:
				// A new frame store for every switch into lens 5. The label uses the frame count
				// set by the latest set_gif_process call.
				cUtils.yuvfiles = new YuvFile(mcontext);
				change_set_btns(3);
				uli.show_gif(true);
				uli.set_gif_process(0f);
				uli.gif_tv.setText("0/" + s_s.current_frame_count+"张");
				btn_pic[0].setVisibility(View.GONE);
				btn_pic[3].setVisibility(View.VISIBLE);
				uli.set_mask(3);
				if(cUtils.yuvfiles != null)
				{
					cUtils.yuvfiles.clear();
				}
				break;

		}
		
		
	}
	
	/**
	 * Forwards the new direction to uli and, when cc is set, stores it in cc.ori.
	 */
	public void update_direct(int direct)
	{
		if(uli != null)
		{
			uli.updata_direct(direct);
		}
		
		if(this.cc!=null)
			cc.ori=direct;
	}
	
	/**
	 * Puts the delay cycle into state 1 (pic_time 2, item 8 visible), the same state a tap on item
	 * 7 produces.
	 */
	void set_zipai_back_camera_params()
	{
		current_select_yanshi = 1;
		s_s.pic_time = 2;
		set_take_btn_style(1);
		set_list_items[7].setVisibility(View.GONE);
		
		set_list_items[9].setVisibility(View.GONE);
		set_list_items[10].setVisibility(View.GONE);
		
		set_list_items[8].setVisibility(View.VISIBLE);
	}
	/**
	 * Only for lens 0: shows uli's title 0 and applies the delay above. Any exception from either
	 * call is caught and ignored.
	 */
	public void show_zipai_title(){
		if(s_s.current_len_id == 0)
		{
			try
			{
				uli.show_len_title(0, true);
				set_zipai_back_camera_params();
			}catch (Exception e) {
				
			}
		}
	}
}
