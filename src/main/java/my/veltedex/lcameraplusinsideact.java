/*
 * Shows a camera plugin inside this page layout and drives the plugin by reflection. init saves
 * screen and path data in cUtils, creates the plugin and calls its "init" method with the main
 * activity and dtCallback, then adds the RelativeLayout that call returns. Key and lifecycle
 * events are sent on to plugin methods by name through invoke_fun. Results come back through
 * dtCallback, which maps the plugin's mode and lens ids with get_mode_layout_id and passes the
 * pictures to BabyCamera.main.onTakePicture. A failed start posts message 345 to act_h, which
 * shows a notice on main and deletes the config file.
 */
package my.veltedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.PageGif.YuvFile;

import java.io.File;
import java.lang.reflect.Method;

import my.torlenia.cameraview;

public class lcameraplusinsideact extends RelativeLayout implements IPage{

	Context mContext;
	
	String[] out_files;
	
	RelativeLayout main;
	
	Object cameraPlugin;
	
	/**
	 * The plugin receives this callback in init. Both mission_finish variants read params[0] as
	 * the mode id and params[1] as the lens id.
	 */
	cUtils.camera_dt_callback dtCallback = new cUtils.camera_dt_callback(){

		@Override
		public void mission_finish(String[] out_file,int[] out_orientation,int[] params) {

			int[] p=get_mode_layout_id(params[0],params[1]);
			
			// Pairs each output path with the orientation at the same index, so out_orientation
			// must be at least as long as out_file.
			RotationImg[] rimg=new RotationImg[out_file.length];
			
			for(int i=0;i<out_file.length;i++)
			{
				rimg[i] = new RotationImg();
				rimg[i].pic = out_file[i];
				rimg[i].rotation = out_orientation[i];
			}
			
			cUtils.put_old_dt_from_sp();
			// Old data is first restored from storage, then cleared unless the current lens id is
			// 4, so lens 4 keeps the earlier pictures in the list.
			if(cUtils.current_len_id!=4)
				cUtils.clear_old_dt();
			BabyCamera.main.onTakePicture(rimg, p[0], p[1]);
		}

		@Override
		public void selec_pic_from_out(int index) {
			
			
		}

		@Override
		public void init_finish_callback(boolean iscuccess) {

			if(!iscuccess)//失败，来个提示
			{
				// The failure goes through act_h, so the notice view is built in handleMessage and
				// not inside this callback.
				Message msg = new Message();
				msg.what = 345;
		    	act_h.sendMessage(msg);
			}
		}

		@Override
		public void mission_finish(YuvFile yuvfile,int[] params) {

			int[] p=get_mode_layout_id(params[0],params[1]);
			
			cUtils.put_old_dt_from_sp();
			cUtils.clear_old_dt();
			// Delivers the shared cUtils.yuvfiles and, unlike the path variant, always clears the
			// old data.
			BabyCamera.main.onTakePicture(cUtils.yuvfiles, p[0], p[1]);
		}		
	};
	
	Handler act_h = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			
			if(msg.what==345)
			{
				TextView tv = new TextView(mContext);
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				tv.setTextColor(0xffdddddd);
				tv.setPadding(25, 0, 25, 0);
				tv.setText("启动镜头失败,请重启手机,以便Lumo相机恢复默认设置");
				cUtils.output_debug("启动镜头失败,请重启手机,以便Lumo相机恢复默认设置");
				main.addView(tv,lp);
				
				// Removes the config file in cUtils.plus_folder if it exists, after the notice has
				// been added.
				File f = new File(cUtils.plus_folder+"config");
				if(f.exists())
				{
					f.delete();
				}

			}		
		}
	};
	
	int fuck_test=0;
	@SuppressWarnings("deprecation")
	public lcameraplusinsideact(Context context) {
		super(context);
		
		mContext=context;
		
		init();
	}

	/**
	 * Scans cameraPlugin's public methods and invokes the first one whose signature text contains
	 * fun_nm on c with arguments p; a null p suits methods that take no arguments. Matching is by
	 * substring, and getMethods has no fixed order, so a name contained in another method's name,
	 * such as "init" in "init_surface", can select either. If an invoke throws, the stack trace is
	 * printed and the scan goes on to the next match. Returns null when the plugin is null or
	 * nothing matches.
	 */
	Object invoke_fun(Object c,Object[] p,String fun_nm)
	{
		Object o = null;
		if(cameraPlugin != null)
		{
			Method[] mtd = cameraPlugin.getClass().getMethods();
			cUtils.trace("fun_nm:" + fun_nm);
			for(int i = 0; i < mtd.length; i++)
			{
				if( mtd[i].toString().indexOf( fun_nm ) != -1 )
				{
					try {
						o = mtd[i].invoke(c, p);
						return o;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return o;
	}	
	
	// Maps the plugin's mode and layout ids to the page's mode and layout ids
	int[] get_mode_layout_id(int mode_id,int len_id)
	{
		// Example: mode 1 with lens 0 gives {2, 2}, and mode 0 with lens 2 gives {1, 7}. Ids
		// outside the switch cases leave that slot at 0.
		int[] res = new int[2];
		switch(mode_id){
		case 0:
			res[0]=1;
			break;
		case 1:
			res[0]=2;
			break;
		case 2:
			res[0]=3;
			break;
		case 3:
			res[0]=4;
			break;
		case 4:
			res[0]=5;
			break;
		case 5:
			res[0]=7;
			break;
		}
		
		// Modes 1 and 2 use the lens table {2, 1, 3}, and every other mode uses {4, 5, 7}.
		if(mode_id==2||mode_id==1)
		{
			switch(len_id){
			case 0:
				res[1]=2;
				break;
			case 1:
				res[1]=1;
				break;
			case 2:
				res[1]=3;
				break;
			}
		}
		else
		{
			switch(len_id){
			case 0:
				res[1]=4;
				break;
			case 1:
				res[1]=5;
				break;
			case 2:
				res[1]=7;
				break;
			}
		}
		
		return res;
	}


	
	void error_emergencies()
	{
		
	}
	
	public void init(){
		
		// Screen size and the activity are stored in cUtils before the plugin is created.
		Display display = BabyCamera.main.getWindowManager().getDefaultDisplay(); 
		cUtils.screen_w = display.getWidth();//拿屏幕宽度
		cUtils.screen_h = display.getHeight();//拿屏幕高度
		cUtils.currnt_main_act = BabyCamera.main;
		// The jar name is the machine mode string with commas and dots removed, so "A1.2,3"
		// becomes "A123.jar" under plus_folder.
		cUtils.code_path = cUtils.plus_folder+cUtils.get_machine_mode().replace(",", "").replace(".","")+".jar";
		cUtils.res_path = null;
		
		main = new RelativeLayout(mContext);
		addView(main); 
		
		try {
			cameraPlugin = new cameraview();
			if(cameraPlugin == null)
			{
				cUtils.output_debug("加载插件失败.");
				Message msg = new Message();
				msg.what = 345;
				act_h.sendMessage(msg);
				
				error_emergencies();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Object[] p={BabyCamera.main, dtCallback};
		
		// The plugin's init returns its own layout, which is added to main only when it is not
		// null.
		RelativeLayout cvlayout = (RelativeLayout) invoke_fun(cameraPlugin, p, "init");
		
		if(cvlayout != null)
		{
			main.addView(cvlayout);
		}		
	}
	
	
	String getAbsoluteImagePath(Uri uri)
	{
	    String selectedImagePath;
	    String[] filePathColumn = {MediaStore.Images.Media.DATA};
	
        // Reads the DATA column of the first row that the query returns for the uri.
        Cursor cursor = BabyCamera.main.managedQuery(uri, filePathColumn, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        selectedImagePath = cursor.getString(column_index);
	   	   
	 return selectedImagePath;
	}

	@Override
	public void onRestore() {

	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// The camera key takes a picture and the focus key starts focusing. Both return true, and
		// every other key goes to super.
		if(keyCode == KeyEvent.KEYCODE_CAMERA)//摄像
		{
	    	if(cameraPlugin != null)
	    	{
	    		invoke_fun(cameraPlugin, null , "key_takepic");
	    	}		
		}
		else if(keyCode == KeyEvent.KEYCODE_FOCUS )
		{
	    	if(cameraPlugin != null)
	    	{
	    		invoke_fun(cameraPlugin, null , "key_focue");
	    	}
		}
		else
		{
			res = super.onKeyDown(keyCode, event);
		}		
		
		return res;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = true;
		if(keyCode == KeyEvent.KEYCODE_CAMERA )
		{
	    	if(cameraPlugin != null)
	    	{
	    		invoke_fun(cameraPlugin, null,"camera_key_cancle"); 
	    	}
		}
		else if(keyCode == KeyEvent.KEYCODE_FOCUS )
		{
			// Releasing the focus key sends the cancel after a 300 ms delay, while releasing the
			// camera key cancels at once.
			Handler h = new Handler();
			h.postDelayed(new Runnable(){
				public void run() {
			    	if(cameraPlugin != null)
			    	{
			    		invoke_fun(cameraPlugin, null, "camera_key_cancle");
			    	}
				}						
			}, 300);
		}
		else
		{
			res = super.onKeyUp(keyCode, event);
		}
		return res;
	}

	@Override
	public boolean onPause() {
		cUtils.trace("onPause");
		if(cameraPlugin != null)
		{
			invoke_fun(cameraPlugin, null, "stop");
		}		
		
		return true;
	}
	
	@Override
	public boolean onResume() {				
		cUtils.trace("onResume");
		// The plugin setup below runs only while fuck_test is not 1.
		if(fuck_test!=1){
		if(cameraPlugin != null)
		{	
			ConfigInfo info = Configure.getConfigInfo();			
			// Turns rotation codes 1, 2 and 3 into 90, 180 and 270 degrees in place and keeps
			// other values, so {0, 3} becomes {0, 270}.
			int[] d=PIFS.getcamerarotate();
			for(int i=0;i<d.length;i++)
			{
				if(d[i]==3)
				{
					d[i]=270;
				}
				if(d[i]==2)
				{
					d[i]=180;
				}
				if(d[i]==1)
				{
					d[i]=90;
				}				
			}
			
			// This sets the flag on the ConfigInfo object itself before the settings are passed.
			info.boolSaveCameraPhoto = true;
			Object[] ps={info.boolSaveCameraPhoto,info.boolTickSound,info.boolNoSound,d};
			invoke_fun(cameraPlugin, ps, "set_setting_param");
			
			if(out_files != null)
			{
				cUtils.add_old_dt_from_sp(out_files);
			}					
			// The calls run in this order: settings, surface, UI, then settings again.
			invoke_fun(cameraPlugin, null, "init_surface");
			invoke_fun(cameraPlugin, null, "init_ui");
			invoke_fun(cameraPlugin, ps, "set_setting_param");
		}			
		}	
		return true;
	}


	@Override
	public boolean onDestroy() {
		cUtils.trace("onDestroy");
		cUtils.release_when_destory();
		if(cameraPlugin != null)
		{
			invoke_fun(cameraPlugin, null, "destory");
		}			
		// After this the null checks skip every later plugin call.
		cameraPlugin = null;
		return true;
	}	
	
	@Override
	public boolean onBack() {
		return false;
	}	

	@Override
	public boolean onStop() {
		cUtils.trace("onStop");
		
		return false;
	}

	@Override
	public boolean onStart() {
		
		return false;
	}

	@Override
	public void onClose() {
		cUtils.trace("onClose");
		if(cameraPlugin != null)
		{
			// Closing stops the plugin, releases cUtils and then destroys the plugin, the same
			// steps as onPause followed by onDestroy.
			invoke_fun(cameraPlugin, null, "stop");
		}
		cUtils.release_when_destory();
		if(cameraPlugin != null)
		{
			invoke_fun(cameraPlugin, null, "destory");			
		}
		cameraPlugin = null;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent result) {
		boolean res = false;
		// Only request 33424 with RESULT_OK and a non-null Intent is handled. The picked image
		// path is recorded with cFileUtils and passed on with mode 8 and layout -1, and only this
		// case returns true.
		if (requestCode == 33424 && result != null
				&& resultCode == Activity.RESULT_OK ) {
			res = true;
			String imgPath = getPath(result.getData());			
			
			if(BabyCamera.main!=null)
			{	
				cFileUtils.add_to_file(imgPath);
				BabyCamera.main.onTakePicture(imgPath, 8,-1);				
			}			
		}
        return res;
	}
	
	/**
	 * Resolves the uri to a file path the same way as getAbsoluteImagePath.
	 */
	String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor =  BabyCamera.main.managedQuery(uri,projection,null,null,null);

		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow
            (MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor.getString(actual_image_column_index);
		return img_path;
}

}
