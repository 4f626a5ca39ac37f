/*
 * Builds a camera screen: a RelativeLayout holding a SurfaceView preview under the ui overlay,
 * driven through the legacy android.hardware.Camera API. init creates the container, surface and
 * overlay. When the surface exists, init_camera opens the camera on a worker thread, starts the
 * preview, builds a camera_ctrl and posts message 999, so finish_camera_init sizes the views on
 * the handler's thread. main_h, also stored in s_s.currnt_main_handler, dispatches integer-coded
 * messages for zoom, countdown, flash, focus state, per-shot updates and finishing, which ends in
 * cb.mission_finish. stop releases the camera, keeps or clears saved picture data and restores
 * audio volumes.
 */
package my.torlenia;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import my.veltedex.cUtils;
import my.veltedex.mySensor;

public class cameraview {
	
	/**
	 * Set true by message 1003 and reset by init_ui and the finish path; stop() keeps saved
	 * picture data in preferences instead of clearing it while this is true.
	 */
	boolean self_go_out=false;
	
	/**
	 * Stream volumes captured in init_ui before any muting and written back in stop().
	 */
	int old_volume1=0;
	int old_volume2=0;
	
	/**
	 * Static flags that finish_camera_init sets when a supported flash mode name contains "on" or
	 * "off"; this code only ever sets them to true.
	 */
	static boolean f_on=false;
	static boolean f_off=false;
	
	long main_st;
	Context mcontext;
	SurfaceView sv;
	RelativeLayout main_con;
	public static int camera_h=0;
	cUtils.camera_dt_callback cb;
	/**
	 * Forwards each sensor direction to the overlay, ignoring updates before init_ui or after
	 * stop.
	 */
	mySensor.callback sensor_cb=new mySensor.callback(){

		@Override
		public void sensor_update(int direct) {
			if(uiView!=null)
			uiView.update_direct(direct);
		}
		
	};
	
	/**
	 * Created without a looper argument, so handleMessage runs on the thread that constructed this
	 * object; init_camera posts 999 here from its worker thread so view changes happen on this
	 * thread.
	 */
	public Handler main_h=new Handler()
	{


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==999)
			{
				finish_camera_init();
				long now=System.currentTimeMillis();
				cUtils.trace("本次启动费时:"+(now-main_st));
				
			}
			else if(msg.what==998)
			{
				Log.e("debug", "拍摄完成:------------------>");
				// arg1 of -1 marks a failed shot: the count is rolled back and the file named by
				// msg.obj is deleted.
				if((Integer)msg.arg1==-1)
				{
					s_s.take_pic_count--;
					cc.save_pic.del_file(msg.obj.toString());
				}
			}
			else if(msg.what==997)
			{
				// With current_len_id 2 the mission ends after one shot, handing over the first
				// saved file and its orientation.
				if(uiView!=null&&s_s.current_len_id==2)
				{
					Log.e("debug", "进入卡通.....");
					String [] files=new String[1];
					int []oris=new int[files.length];
					uiView.save_all_set();
					for(int z=0;z<files.length;z++)
					{
						files[z]=cUtils.saved_files.get(z);
						oris[z]=cUtils.saved_oris.get(z);
					}
					cb.mission_finish(files,oris,new int[]{ s_s.current_len_id,s_s.current_lauout_id});
			
					

				}
				if(uiView!=null&&uiView.current_select_len==4)
				{
					uiView.uli.pb.add_pic(msg.obj.toString());
				}
				if(uiView!=null&&uiView.uli!=null)
				{
					// Shows the remaining shots, e.g. mission_pic_count 4 and take_pic_count 1
					// show "3"; at 0 with a positive pic_time the take button switches to style 1.
					uiView.uli.left_count.setText(""+(s_s.mission_pic_count-s_s.take_pic_count));
					if(s_s.mission_pic_count-s_s.take_pic_count==0&&s_s.pic_time>0)
					{
						uiView.set_take_btn_style(1);
					}
				}
			}
			else if(msg.what==1000)
			{
				if(c!=null)
				{
					// Zoom applies only while cc.state is 10001. arg1 is a percentage of the
					// maximum zoom: 50 with getMaxZoom 30 gives index 15, and the int cast
					// truncates, so 33 gives 9.
					if(cc.state==10001)
					{
						Camera.Parameters cp=c.getParameters();
						int sub_pos=(int)(((float)msg.arg1/(float)100)*cp.getMaxZoom());
					   cp.setZoom(sub_pos);
					   c.setParameters(cp); 
					}
				}
			}
			else if(msg.what==1001)
			{ if (uiView != null && uiView.uli != null) {
				// A non-negative arg1 is shown as the countdown value and a negative one hides it.
				// With tick_sound on, values above 3 play sound 0, 2 and 3 play sound 1, 1 plays
				// sound 2 and 0 plays nothing.
				if (msg.arg1 >= 0) {
					uiView.uli.left_time.setVisibility(View.VISIBLE);
					uiView.uli.left_time.setText(""+msg.arg1);
					if (s_s.tick_sound) {
						if (msg.arg1 > 3)
							uiView.playSound(0, 1);
						else if (msg.arg1 > 1)
							uiView.playSound(1, 1);
						else if (msg.arg1 == 1)
							uiView.playSound(2, 1);
					}

				} else {
					uiView.uli.left_time.setVisibility(View.GONE);

				}
			}
			}
			else if(msg.what==1002)
			{
				  set_flash(msg.arg1);
			}
			else if(msg.what==1005)
			{ if (uiView != null && uiView.uli != null
						&& s_s.bfront_camera==false) {
					uiView.uli.set_focus_st(msg.arg1);
				}
				
			}
			else if(msg.what==1003)
			{

				if(cb!=null)
				{

					self_go_out=true;
					uiView.save_all_set();
					cb.selec_pic_from_out(msg.arg1);
				}
				
			}
			else if(msg.what==1004)
			{
				cUtils.trace("HANDLER_GOTO_FINISH");
				if(cc!=null&&cb!=null)
			{
				// For current_len_id 4, at least two saved files are needed and at most
				// mission_pic_count are passed: 5 saved with a mission of 3 passes the first 3,
				// and 1 saved only shows a toast. For 5, the yuvfiles writer needs two or more
				// frames. Any other mode finishes only once the saved count reaches
				// mission_pic_count and does nothing before that.
				if(s_s.current_len_id==4)
				{
					if(cc.save_pic.saved_files.size()<2)
					{
						cUtils.show_toast("至少需要两张图片");						
					}
					else
					{
						String []files=null;int oris[]=null;int true_count=0;
						if(cc.save_pic.saved_files.size()>s_s.mission_pic_count)
						{
							true_count=s_s.mission_pic_count;
						}
						else
						{
							true_count=cc.save_pic.saved_files.size();

						}
						files=new String[true_count];
						oris=new int[files.length];
						uiView.save_all_set();
						for(int z=0;z<files.length;z++)
						{
							files[z]=cUtils.saved_files.get(z);
							oris[z]=cUtils.saved_oris.get(z);
						}
						cb.mission_finish(files,oris,new int[]{ s_s.current_len_id,s_s.current_lauout_id});
					}
					
				}
				else if(s_s.current_len_id==5)
				{
					if(cUtils.yuvfiles!=null&&cUtils.yuvfiles.getWritedCount()>=2)
					{
						
						uiView.save_all_set();
						self_go_out=false;
						cb.mission_finish(cUtils.yuvfiles,new int[]{ s_s.current_len_id,s_s.current_lauout_id});
						
						
					}
					else
					{
					   cUtils.show_toast("至少需要两张图片");
					}
				}
				else
				{
					if(cc.save_pic.saved_files.size()>=s_s.mission_pic_count)
					{
						uiView.save_all_set();
						String []files=new String[s_s.mission_pic_count];
						int []oris=new int[files.length];
						for(int z=0;z<files.length;z++)
						{
							files[z]=cUtils.saved_files.get(z);
							oris[z]=cUtils.saved_oris.get(z);
						}
						self_go_out=false;
						cb.mission_finish(files,oris,new int[]{ s_s.current_len_id,s_s.current_lauout_id});
						
					}
				}
			}
			}
			else if(msg.what==1006)
			{
				// Updates the frame count. Once the written frames reach current_frame_count, it
				// swaps btn_pic[2] for btn_pic[3] and posts 1004, so the finish path runs as a
				// later message.
				if(cUtils.yuvfiles!=null&&uiView!=null)
				{
					uiView.set_gif_count(cUtils.yuvfiles.getWritedCount());
					if(cUtils.yuvfiles.getWritedCount()>=s_s.current_frame_count)
					{
						uiView.btn_pic[3].setVisibility(View.VISIBLE);
						uiView.btn_pic[2].setVisibility(View.GONE);
						Message msg2=new Message();
						msg2.what=1004;
						main_h.sendMessage(msg2);
					}
				}
			}

			

		}

	};
	ui uiView;
	SurfaceHolder sh;
	
	Camera c;
	public camera_ctrl cc;
    int camera_key_id=0;
	/**
	 * id -1 toggles bfront_camera, 0 asks for the back camera and 1 for the front. Asking for the
	 * side already in use sets cc.state to 10001 and shows the title without reopening. Every
	 * other case, including ids outside -1..1, releases the camera, drops cc and reopens through
	 * init_camera on the caller's thread.
	 */
	camera_ctrl.change_camera change_c_cb=new camera_ctrl.change_camera(){

		@Override
		public void change(int id) {
			if(id==-1)
			{//切换
				
				if(s_s.bfront_camera)s_s.bfront_camera=false;else s_s.bfront_camera=true;
			}
			else if(id==0)
			{
				if(s_s.bfront_camera==false)
				{
					
					cc.state=10001;
					if(uiView!=null)
					{
						uiView.show_zipai_title();
					}
					return;

				}
				else
				{
					s_s.bfront_camera=false;
				}
			}
			else if(id==1)
			{
				if(s_s.bfront_camera)
				{
					cc.state=10001;
					if(uiView!=null)
					{
						uiView.show_zipai_title();
					}
					return;

				}
				else
				{
				s_s.bfront_camera=true;
				}
			}
			if(c!=null)
			{
				// Callbacks are detached first; exceptions from stopping the preview are swallowed
				// so release and the null reset still run.
				c.setErrorCallback(null);
				try{
			    c.setPreviewCallback(null);
			    c.stopPreview();
				}catch(Exception e){}
			    c.release();
			    c=null;
			    cUtils.trace("release camera");
			   
			}
			if(cc!=null)
			{
				cc=null;

			}

			init_camera();
		}
		
	};
	/**
	 * When f is 1, applies the first supported mode whose lowercased name contains "on"; when f is
	 * 0, the first containing "off". Either records s_s.flash_s. Other f values, no camera or no
	 * match change nothing.
	 */
	void set_flash(int f)
	{
		if(c!=null)
		{
			Camera.Parameters cp=c.getParameters();
			List <String> ls=	cp.getSupportedFlashModes();
			if(ls!=null)
			{
				for(int i=0;i<ls.size();i++)
				{
					
					{
						if(f==1)
						{
							if(ls.get(i).toLowerCase().indexOf("on")!=-1)
							{
							cp.setFlashMode(ls.get(i));
							   c.setParameters(cp);
							   s_s.flash_s=true;
							   return;
							}
						}
						else
						{
						if(f==0&&ls.get(i).toLowerCase().indexOf("off")!=-1)
						{
							 cp.setFlashMode(ls.get(i));
							 c.setParameters(cp);
							s_s.flash_s=false;
							return;	 
						}
						}
					}
					
				}
			}
		}
	}
	/**
	 * Only logs: id 0 means the lens could not be opened, 1 a lens parameter error, and other ids
	 * log "unknown".
	 */
	void error_out(int id)
	{
		String text="未知";
		switch(id)
		{
		case 0:
			text="无法打开镜头";
			break;
		case 1:
			text="镜头参数设置错误";
			break;
		}
		
		cUtils.trace("error_out:"+text);
	}
	/**
	 * Gives the preview the full screen width at the picture's aspect ratio, the display being
	 * portrait. A 1600x1200 picture on a 720-wide screen gives t 1.333 and height 960. With
	 * screen_h 1280 and bar_hight 100, the top margin is 220, so the preview ends right above the
	 * bar. The overlay and cartoLayout get the same height and margin.
	 */
	void finish_camera_init()
	{
		if(c!=null)
		{
			Camera.Size s=cUtils.getCameraPicSize(c);
		   if(s!=null)
		   {
			   if(sv!=null)
			   {
				   float t=(float)s.width/(float)s.height;
				   int h=(int)(cUtils.screen_w*t);
				    
				   android.widget.RelativeLayout.LayoutParams lp=(android.widget.RelativeLayout.LayoutParams)sv.getLayoutParams();
				   lp.height=h;
				   camera_h=h;
				   cUtils.camera_preview_w=cUtils.screen_w;
				   cUtils.camera_preview_h=h;
				   lp.topMargin=cUtils.screen_h-ui.bar_hight-camera_h;
				   sv.setLayoutParams(lp);
				   if(uiView!=null)
				   {
					  android.widget.RelativeLayout.LayoutParams lp2= (android.widget.RelativeLayout.LayoutParams)uiView.uli.getLayoutParams();
						lp2.height=h;
						
						lp2.topMargin=cUtils.screen_h-ui.bar_hight-camera_h;
						uiView.uli.setLayoutParams(lp2);
						uiView.uli.set_mask(uiView.uli.old_mask_id);
						if(uiView.current_select_len!=2)
						uiView.uli.setVisibility(android.view.View.VISIBLE);
						
						Camera.Parameters c_p=c.getParameters();
						cUtils.camera_preview_yuv_w=c_p.getPreviewSize().width;
						cUtils.camera_preview_yuv_h=c_p.getPreviewSize().height;
						
						android.widget.RelativeLayout.LayoutParams lp3=(	android.widget.RelativeLayout.LayoutParams)uiView.cartoLayout.getLayoutParams();
						lp3.height=h;
						lp3.topMargin=cUtils.screen_h-ui.bar_hight-camera_h;
						uiView.cartoLayout.setLayoutParams(lp3);
						uiView.cartoLayout.setAdjustComplete(true);
						if(uiView!=null&&uiView.current_select_len==2)
						{
							uiView.cartoLayout.setImageNull(false);
							uiView.cartoLayout.setVisibility(android.view.View.VISIBLE);
						}
						if(c_p.isZoomSupported())
						{
							uiView.uli.show_zoom(true);
							uiView.uli.reset_zoom();
							if(cc!=null)
							cc.can_zoom=true;

						}
						else
						{
							uiView.uli.show_zoom(false);
							if(cc!=null)
							cc.can_zoom=false;
						}


					   List <String> ls=	c_p.getSupportedFlashModes();
					   if(ls!=null)
					   {
						   for(int i=0;i<ls.size();i++)
						   {
							   cUtils.trace("getSupportedFlashModes:"+ls.get(i));
							   if(ls.get(i).toLowerCase().indexOf("on")!=-1)
								f_on=true;
							   if(ls.get(i).toLowerCase().indexOf("off")!=-1)
							   f_off=true;
						   }
					   }
					   // Flash buttons appear only if both an on and an off mode were seen;
					   // flash_btn[1] shows when flash_s is true, flash_btn[0] otherwise.
					   if(f_off&&f_on)
					   {
						   if(s_s.flash_s)
						   uiView.flash_btn[1].setVisibility(android.view.View.VISIBLE);
						   else
							   uiView.flash_btn[0].setVisibility(android.view.View.VISIBLE);
					   }
					   else
					   {
						   uiView.flash_btn[0].setVisibility(android.view.View.GONE);
						   uiView.flash_btn[1].setVisibility(android.view.View.GONE);
					   }
					   // Copies paths already in cUtils.saved_files into the new camera_ctrl's
					   // list, so the size checks in 1004 include them.
					   if(cUtils.saved_files!=null)
					   {
						   for(int i=0;i<cUtils.saved_files.size();i++)
						   {
							   cc.save_pic.saved_files.add(cUtils.saved_files.get(i));
						   }
					   }
					   
					   
				   }
				   if(get_camera_count()>1)
				   {
					   if(uiView!=null&&uiView.btn_change_len!=null)
						  uiView.btn_change_len.setVisibility(android.view.View.VISIBLE);
				   }
				   
			   }
			   
		   }
			
		}
	}
	/**
	 * Debounces the focus key: the first press schedules one focus after 300 ms, and later presses
	 * do nothing until camera_key_id returns to 0. A reset by key_takepic or camera_key_cancle
	 * inside those 300 ms skips the focus.
	 */
	public void key_focue()
	{
		if(camera_key_id==0)
		{
		    camera_key_id=1;
		    Handler h=new Handler();
		    h.postDelayed(new Runnable(){

				@Override
				public void run() {
					if(cc!=null)
					{
						if(camera_key_id==1)
						cc.focus();	
					}
					
				}}, 300L);
		}
	}
	/**
	 * Resets the focus debounce, then captures with catchpic when current_len_id is 5 and takepic
	 * otherwise.
	 */
	public void key_takepic()
	{
		camera_key_id=0;
		if(cc!=null)
		{
			if(s_s.current_len_id==5)
			cc.catchpic();
			else 
			cc.takepic();
		}
	}
	public void camera_key_cancle()
	{
		camera_key_id=0;
	}
	/**
	 * oris needs at least five values: front preview, front picture, back preview, back picture
	 * and front picture _h rotation. init_camera adds the preview values to 90 degrees.
	 */
	public void set_setting_param(boolean asf,boolean ts,boolean nts,int[] oris)
	{
			s_s.auto_save_file=asf;
			s_s.tick_sound=ts;
		    s_s.no_take_sound=nts;
		s_s.preview_rotate_f=oris[0];
		s_s.picture_rotate_f=oris[1];
		s_s.preview_rotate_b=oris[2];
		s_s.picture_rotate_b=oris[3];
		s_s.picture_rotate_f_h=oris[4];
	}
	/**
	 * Loads stored data on every call but builds the overlay only once. Because init adds the
	 * overlay after the SurfaceView, RelativeLayout draws it on top. Volumes are saved before
	 * muting so stop() can restore them.
	 */
	public void init_ui()
	{
		cUtils.get_old_dt_from_sp();
		if(uiView!=null)
		{
			cUtils.trace("ui inited");
			return;
		}
		uiView=new ui();
		if(uiView!=null)
		{
			RelativeLayout ui_layout=uiView.init(mcontext);

		   RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		   lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		   main_con.addView(ui_layout,lp);
		}
		else
		{
			cUtils.output_debug("界面初始化失败.");
		}

		AudioManager am=(AudioManager)mcontext.getSystemService(Context.AUDIO_SERVICE);
		old_volume1=am.getStreamVolume(AudioManager.STREAM_MUSIC);
		old_volume2=am.getStreamVolume(AudioManager.STREAM_SYSTEM);
		if(s_s.no_take_sound)
		{
			am.setStreamVolume(AudioManager.STREAM_MUSIC, 0,AudioManager.FLAG_VIBRATE);
			am.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_VIBRATE);
		}
		self_go_out=false;
		
	}

	/**
	 * Calls Camera.getNumberOfCameras by reflection; any failure or missing method yields 0, which
	 * callers treat like a single camera.
	 */
	public static int get_camera_count()
	{
		Object ob=null;
		try{
		 ob=invokeStaticMethod(Camera.class,"getNumberOfCameras",null);
		}
		catch(Exception e){}
		
		if(ob!=null)
		{
			return (Integer)ob;
		}
		return 0;
	}
	/**
	 * Opens camera id 1 when the front is wanted and more than one camera exists. Otherwise it
	 * opens the default camera and clears bfront_camera, so the flag matches the device. An open
	 * failure reports false to cb and leaves c null.
	 */
	void init_camera() 
	{
		try{
		int camera_count=get_camera_count();
		if(camera_count>1&&s_s.bfront_camera)
		{
			c=(Camera)invokeStaticMethod(Camera.class,"open", new Object[] { 1 } );
		}
		else
		{
		  c=Camera.open();
		  s_s.bfront_camera=false;
		}
		}catch(Exception e){
			e.printStackTrace();
			cUtils.trace("camera error:"+e);
			error_out(0);
			if(cb!=null)
			{
				cb.init_finish_callback(false);
			}
			c=null;
			return;
		}

		if(c!=null)
		{
			try {
				Camera.Parameters cp=c.getParameters();
				{
					List<Camera.Size> ls=cp.getSupportedPreviewSizes();
					if(ls!=null)
					{
						for(int i=0;i<ls.size();i++)
						{
							cUtils.trace("pv size:"+ls.get(i).width+" "+ls.get(i).height);
						}
					}
				}
				// Preview sizes are forced only for model strings containing these substrings;
				// other devices keep the camera default.
				if(cUtils.get_machine_mode().indexOf("desire")!=-1
						||cUtils.get_machine_mode().indexOf("w806")!=-1
						||cUtils.get_machine_mode().indexOf("miui")!=-1
						)
				{
					cp.setPreviewSize(640, 480);
				}
				if(cUtils.get_machine_mode().indexOf("htconex")!=-1)
				{
					cp.setPreviewSize(960, 720);
				}
				if(cUtils.get_machine_mode().indexOf("meizumx")!=-1)
				{
					cp.setPreviewSize(960, 640);
				}
				// Rotation starts at 90 and adds the configured offset. A back offset of 270 gives
				// 360, which is 0 after the modulo. A front offset of 0 on a meizumx model gives
				// 90-180=-90, corrected to 270.
				int dr=90;
			   if(s_s.bfront_camera)
			   {
				   dr +=s_s.preview_rotate_f;
				   if(cUtils.get_machine_mode().indexOf("meizumx")!=-1)
				   {
					   dr -=180;
				   }
				  if(dr<0)dr+=360;
			   }
			   else
			   {
				   dr +=s_s.preview_rotate_b;
			   }
			   dr %=360;
				
				
				c.setParameters(cp);
				c.setDisplayOrientation(dr);
				
               c.setPreviewDisplay(sh);
			   c.startPreview();
			   
			   
			   
			   // 999 is posted only after cc exists, so finish_camera_init can set cc.can_zoom and
			   // copy saved files into it.
			   cc=new camera_ctrl();
			   cc.init(c,mcontext,change_c_cb);
			   if(uiView!=null)
			   uiView.cc=cc;
			   Message msg=new Message();
			   msg.what=999;
			   main_h.sendMessage(msg);
			   if(cb!=null)
			   {
				   cb.init_finish_callback(true);
			   }

				
			} catch (IOException e) {
				e.printStackTrace();
				error_out(1);
			   if(cb!=null)
			   cb.init_finish_callback(false);
			}
			
		}
	}
	
	/**
	 * Creates the surface once. The camera opens on a new thread only after surfaceCreated, since
	 * init_camera passes sh to setPreviewDisplay. The touch listener consumes every event: each
	 * press focuses the back camera and draws the focus frame at the touch point only if focus()
	 * returned true.
	 */
	public void init_surface()
	{
		if(main_con!=null&&sv==null)
		{
	    sv=new SurfaceView(mcontext);
	    sh=sv.getHolder();
		sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		sh.addCallback(new SurfaceHolder.Callback(){

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				Thread t=new Thread(){
					public void run() {
						super.run();
				init_camera();
				 
					}
				};
				t.start();
				sv.setOnTouchListener(new View.OnTouchListener(){

					int t1;
					long st;
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_DOWN)
						{
						    st=System.currentTimeMillis();
						    if(cc!=null&&s_s.bfront_camera==false)
						    {//touch to focus
						    	boolean r=cc.focus();
						    	if(uiView!=null&&uiView.uli!=null&&r)
								{
									uiView.uli.show_focus_frame((int)event.getX(), (int)event.getY());
								}

						    }
						    if(cc!=null&&cc.can_zoom&&uiView!=null&&uiView.uli!=null)
						    {
						    	uiView.uli.show_zoom(true);
						    }
							
						}
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							
							
						}
						return true;
					}});

			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				cUtils.trace("surfaceDestroyed");
			}});
		
		
		
		
		
	    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	    main_con.addView(sv,lp);
	
	    if(mySensor.sensorMgr!=null)
	    {
	    	mySensor.resume();
	    }
		}
		
	}
	/**
	 * Returns null for a null context; otherwise it builds and returns the container to attach.
	 * The front/back choice is read from the "PVelteDex" preferences before any camera opens, and
	 * stop() writes it back.
	 */
	public android.widget.RelativeLayout init(Context context, cUtils.camera_dt_callback c)
	{
		main_st=System.currentTimeMillis();
		if(context==null)return null;
		s_s.currnt_main_handler=main_h;
		SharedPreferences as=cUtils.currnt_main_act.getSharedPreferences("PVelteDex",
				android.content.Context.MODE_PRIVATE);
		
		if(as!=null)
		{
			s_s.bfront_camera=as.getBoolean("bfront_camera", false);
			
		}
		   mcontext=context;
		   cb=c;
		   mySensor.init(mcontext,sensor_cb);
		   main_con=new android.widget.RelativeLayout(context);
		   init_surface();
		   init_ui();
		

		return main_con;
	}
	/**
	 * Drops the callback references and destroys the sensor; the camera itself is released only by
	 * stop().
	 */
	public void destory()
	{
		if(cc!=null)
		{
			cc=null;
		}
	    cb=null;
	    s_s.currnt_main_handler=null;
	    mySensor.destroy();

	}
	/**
	 * Releases the camera, views and sound resources. Saved picture data is kept if self_go_out is
	 * set or cUtils.current_len_id is 4, and cleared otherwise. Needs mcontext from init for the
	 * volume restore at the end.
	 */
	public void stop()
	{
		    if(c!=null)
		    {
		        c.setPreviewCallback(null);
		    	c.setErrorCallback(null);
		    	c.stopPreview();
		    	c.release();
		    	c=null;
		    }
		    if(main_con!=null)
		    main_con.removeAllViews();
		    sv=null;
		    sh=null;
		    if(uiView!=null)
		    {
		    	uiView.save_all_set();
		    	if(uiView.soundPoolMap!=null)
		    	uiView.soundPoolMap.clear();
		    	uiView.soundPool=null;
		    	uiView.soundPoolMap=null;
		    }
		    if(cc!=null)
		    {
		    	cc.release();
		    }
		    if(self_go_out||cUtils.current_len_id==4)
		    {
		    	cUtils.put_old_dt_from_sp();
		    }
		    else
		    {
		    	cUtils.clear_old_dt_files_from_sp();
		    }
		    uiView=null;
		    
			SharedPreferences as=cUtils.currnt_main_act.getSharedPreferences("PVelteDex",
					android.content.Context.MODE_PRIVATE);
			
			if(as!=null)
			{
				as.edit().putBoolean("bfront_camera",s_s.bfront_camera).commit();
			}

			if(mySensor.sensorMgr!=null)
			{
				mySensor.stop();
			}
			AudioManager am=(AudioManager)mcontext.getSystemService(Context.AUDIO_SERVICE);
			am.setStreamVolume(AudioManager.STREAM_MUSIC,old_volume1,AudioManager.FLAG_VIBRATE);
			am.setStreamVolume(AudioManager.STREAM_SYSTEM,old_volume2,AudioManager.FLAG_VIBRATE);

	}
	/**
	 * Invokes the first public method of cls whose name and parameter count match arg, with a null
	 * target, so it suits static methods. Parameter types are not checked. A null arg matches
	 * zero-parameter methods. A null class, an empty name or no match returns null.
	 */
	public static Object invokeStaticMethod(Class<?> cls, String methodName, Object[] arg)
			throws Exception {
		Object obj = null;

		if (cls != null && methodName != null && !methodName.equals("")) {
			int paramsNum = 0;
			if (arg != null)
				paramsNum = arg.length;

			Class<?> ownerClass = cls;

			Method m[] = ownerClass.getMethods();

			// call the first public method with the given name and argument count
			for (int i = 0, len = m.length; i < len; i++) {
				int params2num = 0;
				Class<?>[] params2Type = m[i].getParameterTypes();
				if (params2Type != null)
					params2num = params2Type.length;
				if (m[i].getName().equals(methodName)) {
					if (paramsNum == params2num) {
						return m[i].invoke(null, arg);

					}
				}
			}

		}
		return obj;
	}
}
