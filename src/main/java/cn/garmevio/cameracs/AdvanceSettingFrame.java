/*
 * Builds a full-screen page of advanced camera settings: a tiled top bar with a cancel button, a
 * scroll view holding three setting groups, and a hidden text dump of camera parameters. Camera
 * rows appear only when CameraView.ft returns a non-null value for their key after camera 0 is
 * selected, and init_dt then fills their labels. One shared click listener opens number or
 * pick-list dialogs and writes choices back through CameraView.ft. The switches write into the
 * shared ConfigInfo, which saveConfig stores on cancel or reset. The lens-fix rows and the reset
 * row end the page through the exit callback.
 */
package cn.garmevio.cameracs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageSetting.SettingArrowBtn;
import cn.garmevio.PageSetting.SettingGroup;
import cn.garmevio.PageSetting.SettingSliderBtn;
import cn.garmevio.camera2.PatchTools;
import cn.garmevio.camera2.flatten_tool_plus;
import cn.garmevio.camera3.CameraView;
import cn.garmevio.camera3.SortHelper;

import java.util.ArrayList;
import java.util.List;

import my.veltedex.cUtils;

/**
 * The view must be hosted by AdvanceSettingActivity, because the click listener casts its context
 * to that class on every click.
 */
public class AdvanceSettingFrame extends RelativeLayout {
    protected ImageButton mBtnCancel;
    protected ImageView mSettingText;
    protected ImageView mBackFill;
 		
    /**
     * Arrow rows show a current value as text and open a dialog when clicked; all of them share
     * mClickListener.
     */
    protected SettingArrowBtn btna_jpg_q;
    protected SettingArrowBtn btna_pic_size;
    protected SettingArrowBtn btna_exposure_test;
    protected SettingArrowBtn btna_focue_test;
    protected SettingArrowBtn btna_focue_size;
    protected SettingArrowBtn btna_denoise;
    protected SettingArrowBtn btna_frontfix;
    protected SettingArrowBtn btna_backfix;
    protected SettingArrowBtn btna_reset;
    
    /**
     * Slider rows share mSwitchListener, which tells them apart by identity.
     */
    protected SettingSliderBtn btns_focue;
    protected SettingSliderBtn mSBtnTickSound;     
	protected SettingSliderBtn mSBtnAutoSaveSD;      
	protected SettingSliderBtn mSBtnAutoOpenCamera;  
    protected SettingSliderBtn mSBtnNoSound; 
    protected ScrollView mScrollView; 
    protected RelativeLayout mContainer;
    protected SettingGroup mSettingBasic;
	protected SettingGroup mSettingCamera;
	protected SettingGroup mResettingCamera; 
	protected Context mcontext;
	public TextView debugtv;
	/**
	 * Recreated each time the jpeg-quality dialog opens; the OK handler reads whichever instance
	 * was made last.
	 */
	protected EditText jpeg_q_edit;
	
	/**
	 * Fixed choices for the focus range row. The picked entry is passed to Integer.parseInt, so
	 * every entry must stay a plain integer string.
	 */
	String[] focue_sz_dt = new String[]{
		"100",
		"200",
		"300",
		"350",
		"500",
		
	};

   /**
    * The object returned by Configure.getConfigInfo. Switches and reset change it in place, and
    * nothing is stored until saveConfig runs.
    */
   ConfigInfo mConfigInfo;
	public AdvanceSettingFrame(Context context,AdvanceSettingActivity.exit_cb cb)
	{
		super(context);
		initialize(context,cb);
	}

	/**
	 * May be null; every use checks it before calling exit.
	 */
	AdvanceSettingActivity.exit_cb mexit_cb;
	/**
	 * Counts taps on the top bar fill and is never reset; once it passes three, the debug text
	 * stays visible.
	 */
	int click_count = 0;
	/**
	 * The order matters here: buttons get their listeners before they are placed, camera 0 is
	 * selected before the rows are chosen, and init_dt runs only after every button exists.
	 */
	protected void initialize(Context context,AdvanceSettingActivity.exit_cb cb)
	{
		mcontext = context;
		// The page background and the top bar fill are bitmaps tiled with REPEAT, so they stretch
		// to any screen width.
		BitmapDrawable bgDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.main_background_fill));
		bgDraw.setTileModeX(Shader.TileMode.REPEAT);
		bgDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bgDraw);
		mexit_cb = cb;
		mConfigInfo =  Configure.getConfigInfo();
		btna_jpg_q = new SettingArrowBtn(context);
		btna_jpg_q.setOnClickListener(mClickListener);
		btna_pic_size = new SettingArrowBtn(context);
		btna_pic_size.setOnClickListener(mClickListener);
		btna_exposure_test = new SettingArrowBtn(context);
		btna_exposure_test.setOnClickListener(mClickListener);
		btna_focue_test = new SettingArrowBtn(context);
		btna_focue_test.setOnClickListener(mClickListener);
		btna_focue_size = new SettingArrowBtn(context);
		btna_focue_size.setOnClickListener(mClickListener);
		btna_reset = new SettingArrowBtn(context);
		btna_reset.setOnClickListener(mClickListener);
		btna_denoise = new SettingArrowBtn(context);
		btna_denoise.setOnClickListener(mClickListener);
		btna_frontfix =  new SettingArrowBtn(context);
		btna_frontfix.setOnClickListener(mClickListener);
		btna_backfix =  new SettingArrowBtn(context);
		btna_backfix.setOnClickListener(mClickListener);
		
		btns_focue = new SettingSliderBtn(context);
		btns_focue.setOnSwitchListener(mSwitchListener);
		mSBtnTickSound = new SettingSliderBtn(context);
		mSBtnTickSound.setOnSwitchListener(mSwitchListener);
		mSBtnAutoSaveSD = new SettingSliderBtn(context);
		mSBtnAutoSaveSD.setOnSwitchListener(mSwitchListener);
		mSBtnAutoOpenCamera = new SettingSliderBtn(context);
		mSBtnAutoOpenCamera.setOnSwitchListener(mSwitchListener);
		mSBtnNoSound = new SettingSliderBtn(context);
		mSBtnNoSound.setOnSwitchListener(mSwitchListener);

	    // Full width and content height; this is used for the top bar fill.
	    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mBackFill= new ImageView(context);
		BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.main_topbar_middle));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		mBackFill.setBackgroundDrawable(bmpDraw);
		addView(mBackFill, params);
		mBackFill.setId(110);
		//////////////////////////////////左
		final RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
		mBtnCancel = new ImageButton(context);
		final Bitmap bmpNormal = BitmapFactory
				.decodeResource(this.getResources(), R.drawable.main_topbar_cancel_out);
		final Bitmap bmpPress = BitmapFactory
				.decodeResource(this.getResources(), R.drawable.main_topbar_cancel_over);
		mBtnCancel.setButtonImage(bmpNormal, bmpPress);
		// The padding goes through Utils.getRealPixel so the offsets scale the same way as the
		// rest of the layout.
		mBtnCancel.setPadding(
				Utils.getRealPixel(10), 
				Utils.getRealPixel(3), 0, 0);
		addView(mBtnCancel, params1);
		mBtnCancel.setOnClickListener(mClickListener);
		/////////////////////////////////中间
        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mSettingText = new ImageButton(context);
        mSettingText.setPadding(0, Utils.getRealPixel(16), 0, 0);
        addView(mSettingText, params2);
        
		final RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mScrollView = new ScrollView(context);
		// Index 0 puts the scroll view first in child order, so it is drawn behind the top bar
		// views added before it; the container's top padding keeps the first group clear of the
		// bar.
		addView(mScrollView, 0, params3);

		final RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mContainer = new RelativeLayout(context);
		mScrollView.addView(mContainer, params4);
		mContainer.setPadding(0, Utils.getRealPixel(66), 0, 0);
		
		final RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params5.setMargins(
				Utils.getRealPixel(20),
				Utils.getRealPixel(32),
				Utils.getRealPixel(20),
				Utils.getRealPixel(12));
		// The groups are chained by numeric ids: each group's params point BELOW the id of the
		// group before it (8, then 9, then 10), and debugtv sits below 10. Changing a setId breaks
		// that order.
		params5.addRule(RelativeLayout.BELOW, 7);
		params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mSettingBasic = new SettingGroup(context);
        mSettingBasic.setBackgroundResource(R.drawable.setting_group2_backg);
        mSettingBasic.setId(8);
        mContainer.addView(mSettingBasic, params5);
		
		final RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params6.setMargins(
				Utils.getRealPixel(20),
				Utils.getRealPixel(12),
				Utils.getRealPixel(20),
				Utils.getRealPixel(12));
		params6.addRule(RelativeLayout.BELOW, 8);
		params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mSettingCamera = new SettingGroup(context);
        mSettingCamera.setBackgroundResource(R.drawable.setting_group2_backg);
        mSettingCamera.setId(9);
        mContainer.addView(mSettingCamera, params6);
		
		final RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params7.setMargins(
				Utils.getRealPixel(20),
				Utils.getRealPixel(12),
				Utils.getRealPixel(20),
				Utils.getRealPixel(12));
		params7.addRule(RelativeLayout.BELOW, 9);
		params7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mResettingCamera = new SettingGroup(context);
        mResettingCamera.setBackgroundResource(R.drawable.setting_group2_backg);
        mResettingCamera.setId(10);
        mContainer.addView(mResettingCamera, params7);
		
		
		// Camera 0 is selected before the get_value checks, so the rows chosen below depend on the
		// values read for camera 0.
		CameraView.ft.change_camera(0);
		if(CameraView.ft.get_value("jpeg-quality")!=null){
			mSettingCamera.addItem(Utils.getString(R.string.camera_pic_quality),btna_jpg_q );
			mSettingCamera.addLine();
		}

		// The picture-size row is also left out when PatchTools.xml_have_this_phone returns true
		// for this context.
		if(CameraView.ft.get_value("picture-size")!=null && !PatchTools.xml_have_this_phone(context)){
			mSettingCamera.addItem(Utils.getString(R.string.camera_pic_size),btna_pic_size );
			mSettingCamera.addLine();
		}
		if(CameraView.ft.get_value("auto-exposure")!=null){
			mSettingCamera.addItem(Utils.getString(R.string.camera_exposure),btna_exposure_test );
			mSettingCamera.addLine();
		}
		if(CameraView.ft.get_value("selectable-zone-af")!=null){
			mSettingCamera.addItem(Utils.getString(R.string.camera_focus),btna_focue_test );
			mSettingCamera.addLine();
		}
		if(CameraView.ft.get_value("focus-areas")!=null){
			mSettingCamera.addItem(Utils.getString(R.string.camera_focus_range),btna_focue_size );
			mSettingCamera.addLine();
		}
		if(CameraView.ft.get_value("denoise")!=null){
			mSettingCamera.addItem(Utils.getString(R.string.camera_hot_pixel),btna_denoise );
		}
		// The front and rear lens-fix rows are added no matter what values are present.
		if(true){
			mSettingCamera.addItem(Utils.getString(R.string.camera_front_lens),btna_frontfix );
			mSettingCamera.addLine();
			mSettingCamera.addItem(Utils.getString(R.string.camera_rear_lens),btna_backfix );
		    mSettingCamera.addLine();
		}
			// Reset sits in its own group, below the camera group.
			mResettingCamera.addItem(Utils.getString(R.string.camera_reset_all),btna_reset );
		
		
		// The basic group shows three switches: tick sound, silent mode and auto-open camera.
		mSettingBasic.addItem(Utils.getString(R.string.camera_time_sound),mSBtnTickSound);
		mSettingBasic.addLine();
		mSettingBasic.addItem(Utils.getString(R.string.camera_silent),mSBtnNoSound);
		mSettingBasic.addLine();
		mSettingBasic.addItem(Utils.getString(R.string.setting_open_camera),mSBtnAutoOpenCamera);
		
		init_dt();
		// hidden debug dump of rear and front camera parameters
		debugtv = new TextView(context);
		// Builds the debug text as a header line, then one key=value line for each pair from
		// get_all_setting, first for camera 0 and then for camera 1.
		String out = Utils.getString(R.string.camera_post)+"\n";
		final List<String[]> dt = CameraView.ft.get_all_setting();
		for(int i = 0; i < dt.size(); i++){
			out += dt.get(i)[0]	+ "="+dt.get(i)[1]+"\n";
		}
		out += Utils.getString(R.string.camera_front) +"\n";
		
		CameraView.ft.change_camera(1);
		final List<String[]> dt2 = CameraView.ft.get_all_setting();
		for(int i = 0; i < dt2.size(); i++){
			out += dt2.get(i)[0]	+ "="+dt2.get(i)[1]+"\n";
		}
		// Switching back to camera 0 puts the selection back to the one the row checks and init_dt
		// used, before any listener reads or writes values.
		CameraView.ft.change_camera(0);
		
		final RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params8.addRule(RelativeLayout.BELOW, 10);
		debugtv.setTextColor(0xFF000000);
		
		mContainer.addView(debugtv, params8);
		debugtv.setText(out);
		// Starts hidden; only repeated taps on the top bar reveal it.
		debugtv.setVisibility(View.GONE);
		mBackFill.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click_count++;
				if(click_count > 3){
					debugtv.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}
		
	/**
	 * Selects camera 0 and copies current values into the row labels. Every key except
	 * picture-size is set only when non-null, so a missing key keeps the button's existing text.
	 * The focus size comes from focue_side, and the switches come from forcefocue and the four
	 * ConfigInfo flags.
	 */
	public void init_dt(){
		
			CameraView.ft.change_camera(0);
			String t = CameraView.ft.get_value("picture-size");
		     btna_pic_size.setText(t);
		     t = CameraView.ft.get_value("jpeg-quality");
		     if(t!=null)
		    	 btna_jpg_q.setText(t);
		     t = CameraView.ft.get_value("auto-exposure");
		     if(t!=null)
		    	 btna_exposure_test.setText(t);
		     t = CameraView.ft.get_value("selectable-zone-af");
		     if(t!=null)
		    	 btna_focue_test.setText(t);
		     t = CameraView.ft.get_value("denoise");
		     if(t!=null)
		    	 btna_denoise.setText(t);
		     
		     // Concatenating with the empty string turns the int into text, so a value of 300
		     // shows as "300".
		     btna_focue_size.setText(""+CameraView.ft.focue_side);
		     
		     
		     btns_focue.setSwitchStatus(CameraView.ft.forcefocue);
		     
		    mSBtnAutoOpenCamera.setSwitchStatus(mConfigInfo.boolAutoOpenCamera);
		    mSBtnNoSound.setSwitchStatus(mConfigInfo.boolNoSound);
		    mSBtnTickSound.setSwitchStatus(mConfigInfo.boolTickSound);
		    mSBtnAutoSaveSD.setSwitchStatus(mConfigInfo.boolSaveCameraPhoto);
		}
		
		/**
		 * Handles the cancel button and every arrow row by comparing the clicked view by identity.
		 * A fresh builder is made per click and is used only by the branches that open a dialog.
		 */
		protected View.OnClickListener mClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Context context = getContext();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				AdvanceSettingActivity act = (AdvanceSettingActivity)context;
				if(v == mBtnCancel){
					
				     // The config is saved before finish, so switch changes made on this page are
				     // kept when the user leaves with cancel.
				     saveConfig();
				     act.finish();
				}else if(v==btna_jpg_q){
					builder.setTitle("Range60-100");
					jpeg_q_edit = new EditText(getContext());
					RelativeLayout rr = new RelativeLayout(getContext());
					 LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					 lp.setMargins(10, 0, 10, 0);
					 rr.addView(jpeg_q_edit,lp);
					jpeg_q_edit.setText(CameraView.ft.get("jpeg-quality"));
					jpeg_q_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
					builder.setView(rr);
					builder.setPositiveButton(R.string.dialog_button_ok,
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(
										DialogInterface arg0, int arg1) {
									// 95 is the fallback when parsing fails, for example on empty
									// text or a number too long for int; the result is then
									// clamped to 60..100. So "150" becomes 100, "20" becomes 60,
									// and empty text gives 95.
									int t = 95;
									try {
										t = Integer.parseInt(jpeg_q_edit.getText().toString());
									} catch (Exception e) {
									}
									
									if(t<60)
										t = 60;
									else if (t>100) {
										t = 100;
									}
									btna_jpg_q.setText(t+ "");
									if (CameraView.ft != null) {
										CameraView.ft.set_value("jpeg-quality", ""+t);
									}
								}
							});
					 
					AlertDialog dlg = builder.create();
					dlg.show();
				}else if(v ==btna_pic_size ){
					 // Each offered size is parsed into a point, sorted with big_sort, and written
					 // back into dt as "WxH". A ratio tag is added when width/height is within 0.1
					 // of 1.333, 1.6666, 1.7777 or 1, and the first match wins. Example: 1600x1200
					 // gives k=1.333, labelled "1600x1200 (4/3)"; 1920x1080 gives k=1.78 and the
					 // "(16/9)" tag.
					 String [] dt = CameraView.ft.getvalues("picture-size");
					 
					Point[] pts = flatten_tool_plus.s2p(dt);
					 if(pts!=null){
						 pts = big_sort(pts);
						if(pts!=null){
							for(int i = 0;i < pts.length;i++){
								float k = (float)pts[i].x/(float)pts[i].y;
								String sx = pts[i].x+"x"+pts[i].y;
								dt[i] = sx;
								if(Math.abs(k-1.333)<0.1){
									dt[i] = sx+" (4/3)";
								}else if(Math.abs(k-1.6666)<0.1){
									dt[i] = sx+" (16/9)";
								}else if(Math.abs(k-1.7777)<0.1){
									dt[i] = sx+" (16/9)";
								}else if(Math.abs(k-1)<0.1){
									dt[i] = sx+" (1/1)";
								}
								
							}
							
							  if(dt.length>0){
								    builder.setItems(dt, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											 // The list is re-read and re-sorted here so that
											 // index which points at the same size the user saw in
											 // the sorted labels.
											 String [] dtt = CameraView.ft.getvalues("picture-size");
											 Point[] pts = flatten_tool_plus.s2p(dtt);
											 pts = big_sort(pts);
											 String s = pts[which].x+"x"+pts[which].y;

											 // The preview size is matched to the new picture
											 // ratio first; only then are the label and the
											 // picture-size value updated.
											 set_preview_sz(s);
											 CameraView.ft.get("preview-size");
											 btna_pic_size.setText(s);
											 CameraView.ft.set_value("picture-size", s);
										}
									});
								    AlertDialog dlg = builder.create();
									dlg.show();

								}
						
						}
					}
				}else if(v==btna_exposure_test )
				{

					// The dialog shows the raw values. On selection the list is read again and the
					// entry at the same index is used for both the label and set_value.
					String [] dt = CameraView.ft.getvalues("auto-exposure");
					  if(dt.length>0){
						    builder.setItems(dt, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 String [] dtt = CameraView.ft.getvalues("auto-exposure");	
									 btna_exposure_test.setText(dtt[which]);
									 CameraView.ft.set_value("auto-exposure", dtt[which]);
								}
							});
						    AlertDialog dlg = builder.create();
							dlg.show();

						}
				}else if(v==btna_focue_test ){
					// Unlike the other branches, this one checks CameraView.ft for null before
					// reading values.
					if(CameraView.ft!=null){
						String [] dt = CameraView.ft.getvalues("selectable-zone-af");
						  if(dt.length>0){
							    builder.setItems(dt, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										 String [] dtt = CameraView.ft.getvalues("selectable-zone-af");	
										 btna_focue_test.setText(dtt[which]);
										 CameraView.ft.set_value("selectable-zone-af", dtt[which]);
									}
								});
							    AlertDialog dlg = builder.create();
								dlg.show();

							}
					}
				}else if(v==btna_focue_size){
					
					 // The choice sets the label and stores the parsed integer in focue_side; for
					 // example, picking "350" stores 350.
					 builder.setItems(focue_sz_dt, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								 btna_focue_size.setText(focue_sz_dt[which]);
								 CameraView.ft.focue_side = Integer.parseInt(focue_sz_dt[which]);
							}
						});
					    AlertDialog dlg = builder.create();
						dlg.show();
					
					
				}else if(v==btna_denoise){
					String [] dt = CameraView.ft.getvalues("denoise");
					
					// The denoise list is checked for null and for empty before a dialog is built;
					// if either holds, the click does nothing.
					if(dt!=null && dt.length>0){
						    builder.setItems(dt, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 String [] dtt = CameraView.ft.getvalues("denoise");	
									 btna_denoise.setText(dtt[which]);
									 CameraView.ft.set_value("denoise", dtt[which]);
								}
							});
						    AlertDialog dlg = builder.create();
							dlg.show();
	
						}
				}else if(v==btna_frontfix)
				{
					// Sets the static front-fix flag on flatten_tool_plus and then calls the exit
					// callback; the rear branch does the same with need_fix_back.
					flatten_tool_plus.need_fix_front = true;
					if(mexit_cb!=null)
						mexit_cb.exit();

				}else if(v==btna_backfix)
				{
					flatten_tool_plus.need_fix_back = true;
					if(mexit_cb!=null)
						mexit_cb.exit();

				}else if(v==btna_reset)
				{
						// Asks for confirmation first. On OK, the four ConfigInfo flags take the
						// defaults from a fresh ConfigInfo and are stored, CameraView.ft is
						// cleared and save_all is called, and the page exits through the callback.
						// Cancel only closes the dialog.
						final AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
						builder2.setTitle(R.string.dialog_tips_title);
						builder2.setMessage(Utils
								.getString(R.string.camera_resetting_all));
						builder2.setPositiveButton(R.string.dialog_button_ok,
								new DialogInterface.OnClickListener() {
									
						
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ConfigInfo info = new ConfigInfo();
										mConfigInfo.boolAutoOpenCamera = info.boolAutoOpenCamera;
										mConfigInfo.boolSaveCameraPhoto = info.boolSaveCameraPhoto;		
										mConfigInfo.boolTickSound = info.boolTickSound;
										mConfigInfo.boolNoSound = info.boolNoSound;
										saveConfig();
										CameraView.ft.clear();
										CameraView.ft.save_all(mcontext);
										if(mexit_cb!=null)
											mexit_cb.exit();
									}

								});

						// 对话框的取消按钮
						builder2.setNegativeButton(R.string.dialog_button_cancal,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								});
						builder2.create().show();

				}
					
			}
		};

		
		
		/**
		 * Each switch only updates a field in memory; the ConfigInfo flags are stored later by
		 * saveConfig. Turning silent mode on also shows a tips dialog, while turning it off shows
		 * nothing.
		 */
		protected SettingSliderBtn.OnSwitchListener mSwitchListener = new SettingSliderBtn.OnSwitchListener() {

			@Override
			public void onSwitch(View v, boolean on) {
				if(v == btns_focue){
					// This writes straight into CameraView.ft rather than into mConfigInfo, so
					// saveConfig does not store it.
					CameraView.ft.forcefocue = on;
				}else if (v == mSBtnAutoOpenCamera) {
					mConfigInfo.boolAutoOpenCamera = on;
				} else if (v == mSBtnAutoSaveSD) {
					mConfigInfo.boolSaveCameraPhoto = on;
				} else if (v == mSBtnTickSound) {
					mConfigInfo.boolTickSound = on;
				} else if (v == mSBtnNoSound) {
					mConfigInfo.boolNoSound = on;
					if(on){
						final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setTitle(R.string.dialog_tips_title);
						builder.setMessage(Utils.getString(R.string.camera_silent_tips));
						builder.setPositiveButton(R.string.dialog_button_ok,
								 new DialogInterface.OnClickListener() {
									
						
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}

								});
						builder.create().show();
					}
				}
			}
        };

        /**
         * setConfigInfo comes before saveConfig, so the object handed over is the one that gets
         * written.
         */
        void saveConfig() {
			
			Configure.setConfigInfo(mConfigInfo);
			Configure.saveConfig(getContext());
		}

        // picks the largest preview size matching the aspect ratio of the given picture size
        void set_preview_sz(String dt){
   	     // Parses the single "WxH" string into a point. A height of zero skips the whole step,
   	     // which keeps the ratio division from dividing by zero.
   	     Point[] pts = flatten_tool_plus.s2p(new String[]{dt});
			if(pts!=null){
			  // With only one point, sorting leaves the order unchanged.
			  pts = big_sort(pts);
			 if(pts[0].y!=0){
			  // For "1600x1200" the rate is 1.333; find_max_pix receives that rate, the offered
			  // preview sizes and cUtils.screen_w, and its first two results become the stored
			  // "WxH".
			  float rate =(float)pts[0].x/(float)pts[0].y;
			  String dt_p ="preview-size";
			  String dtt[] = CameraView.ft.getvalues(dt_p);
			  Point[] pid = flatten_tool_plus.s2p(dtt);
		      int res[] = flatten_tool_plus.find_max_pix(pid, rate, cUtils.screen_w);
		      int camera_w = res[0]; 
		      int camera_h = res[1];
		      CameraView.ft.set_value(dt_p, ""+camera_w+"x"+camera_h);
			 }
			}	
        }

        /**
         * Copies the points into a list, sorts them with SortHelper.sortByBigP, and writes the
         * coordinates back into the same array in place. The caller's array is changed and also
         * returned; an empty array comes back empty.
         */
        Point[] big_sort(Point[] pts){
	         List<Point> sz = new ArrayList<Point>();
	         for(int i = 0;i < pts.length;i++){
	        	 Point  szz = new Point(pts[i].x,pts[i].y);
	        	sz.add(szz);
	         }
	         SortHelper.sortByBigP(sz);
	         for(int i = 0;i < pts.length;i++){
	        	 Point szz = sz.get(i);
	        	 pts[i].x = szz.x;
	        	 pts[i].y = szz.y;
	         }
	         return pts;

        }

	    protected void show_camera_rotate_dial() {
		}

        /**
         * Joins a Bundle into key=value pairs separated by '&', in the order keySet returns them;
         * null or an empty bundle gives "". Keys and values are appended as they are, so a bundle
         * holding a=1 and b=2 gives "a=1&b=2".
         */
        public String encodeUrl(Bundle parameters) {
        	if (parameters == null) {
        		return "";
        	}

        	StringBuilder sb = new StringBuilder();
        	boolean first = true;
        	for (String key : parameters.keySet()) {
        		// The separator goes before every pair except the first, so there is no leading or
        		// trailing '&'.
        		if (first) 
        		{
        			first = false;
        		}
        		else 
        		{
        			sb.append("&");
        		}
        		sb.append(key + "=" + parameters.getString(key));
        	}

        	return sb.toString();
        }

}
