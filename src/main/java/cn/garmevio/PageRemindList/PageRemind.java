/*
 * Full-screen overlay that shows the details of one reminder: a tiled top bar with two image
 * buttons and a title, and below it a framed panel holding a picture and the reminder text.
 * PageRemindList builds one instance and keeps it hidden. When a row is tapped, it calls setParent
 * and setTextinfo and then makes the overlay visible. Both top-bar buttons hide the overlay
 * through the parent's mpageremind field, so setParent must have run before any tap.
 */
package cn.garmevio.PageRemindList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RemindInfo;
import cn.garmevio.BabyCamera.Utils;

public class PageRemind extends RelativeLayout {
	
	private TextView mremindtxt;
	private ImageView mapimage;
	/**
	 * The owning list page, which stays null until setParent is called; the button listener
	 * dereferences it, so a tap before setParent throws.
	 */
	PageRemindList pageRemindList;
	private ImageButton onBackbtn;
	private ImageButton onDelebtn;

	
	/**
	 * Every constructor runs initialize, so the view tree exists however the view is created or
	 * inflated.
	 */
	public PageRemind(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();	
	}

	public PageRemind(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public PageRemind(Context context) {
		super(context);
		initialize();
	}
	
	/**
	 * Builds the whole tree once: a full-size layout with a tiled background, a top bar, and under
	 * the bar a panel that holds mapimage and mremindtxt.
	 */
	private void initialize(){
		  RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		  RelativeLayout layout = new RelativeLayout(getContext());
		  BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
	        // Tiling in both directions lets a small bitmap cover any screen size instead of being
	        // stretched.
	        bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
	        bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
	        layout.setBackgroundDrawable(bmpDraw);
	        addView(layout, lparams);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        RelativeLayout topbarbckg = new RelativeLayout(getContext());
	        // Id 1 is the anchor for the panel's BELOW rule further down, so the two must be
	        // changed together.
	        topbarbckg.setId(1);
	        layout.addView(topbarbckg, params);
	        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        LinearLayout linearbackground = new LinearLayout(getContext());
	       
	        linearbackground.setOrientation(LinearLayout.HORIZONTAL);
	        topbarbckg.addView(linearbackground, params1);
	        //添加横向线性布局  
	        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	        // With FILL_PARENT width and weight 1, the middle image spans the whole bar, and its
	        // repeat tiling fills that width.
	        linearParams.weight=1.0f;
	        ImageView midview = new ImageView(getContext());
	        BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
	        bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
	        bmpDraw1.setTileModeY(Shader.TileMode.REPEAT);
	        midview.setBackgroundDrawable(bmpDraw1);
	        linearbackground.addView(midview,linearParams);
	        
	        RelativeLayout.LayoutParams lparams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        lparams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        RelativeLayout topbar = new RelativeLayout(getContext());
	        // topbar is added after the tiled strip in the same parent, so it draws on top of it
	        // and the buttons sit over the strip.
	        topbarbckg.addView(topbar, lparams1);
	//取消
	        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        params2.setMargins(Utils.getRealPixel2(15), Utils.getRealPixel2(5), 0, 0);
	        onBackbtn = new ImageButton(getContext());
	        onBackbtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
	        topbar.addView(onBackbtn, params2);
	        // Both buttons share one listener, which tells them apart by identity.
	        onBackbtn.setOnClickListener(topbtnClickListener); 
	    //标题
	        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params3.addRule(RelativeLayout.CENTER_IN_PARENT);   
	        TextView mtitletxt = new TextView(getContext());
	        mtitletxt.setTextColor(0xff00767e);
	        mtitletxt.setTextSize(20);
	        mtitletxt.setGravity(Gravity.CENTER);
	        // The title goes into topbarbckg rather than topbar, so it is centred over the whole
	        // bar.
	        topbarbckg.addView(mtitletxt,params3);
	        BabyInfo baby = Configure.getCurrentBabyInfo();
			// The title is read only once, at construction. If there is no current baby it stays
			// empty, and a later change of baby does not update it.
			if(baby != null)
			{
				mtitletxt.setText(baby.name+"的成长记录");
			}
	//完成
	        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        params4.setMargins(0, Utils.getRealPixel2(5), Utils.getRealPixel2(15), 0);
	        onDelebtn = new ImageButton(getContext());
	        onDelebtn.setButtonImage(R.drawable.photos_finishbtn_normal, R.drawable.photos_finishbtn_press);
	        topbar.addView(onDelebtn, params4);
	        onDelebtn.setOnClickListener(topbtnClickListener); 
	        
	        
	        //背景
	        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);   
	        params5.setMargins(Utils.getRealPixel2(8), Utils.getRealPixel2(20), Utils.getRealPixel2(8), Utils.getRealPixel2(20));
	        // Places the panel under the view with id 1, the top-bar container.
	        params5.addRule(RelativeLayout.BELOW,1);
	        LinearLayout linearlayout = new LinearLayout(getContext());
	        linearlayout.setOrientation(LinearLayout.VERTICAL);
	        linearlayout.setBackgroundResource(R.drawable.remindview_list_background);
	        
	        layout.addView(linearlayout,params5);
	        
	        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        linearParams1.gravity=Gravity.CENTER_HORIZONTAL;
	        linearParams1.topMargin=Utils.getRealPixel2(50);
	        mapimage = new ImageView(getContext());
	        mapimage.setScaleType(ScaleType.CENTER_CROP);
	       
	      linearlayout.addView(mapimage,linearParams1);
	       
	      LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      params5.setMargins(Utils.getRealPixel2(8), Utils.getRealPixel2(20), Utils.getRealPixel2(8), Utils.getRealPixel2(20));
	      mremindtxt = new TextView(getContext());
	      mremindtxt.setTextSize(13);
	      linearlayout.addView(mremindtxt,linearParams2);
	
	}
				 /////////////////////////////////返回上一级
	private android.view.View.OnClickListener topbtnClickListener = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Either button only hides the overlay through the parent's field, which refers to
			// this same view when PageRemindList created it; the list underneath stays as it was.
			if(v == onBackbtn)
			{
				pageRemindList.mpageremind.setVisibility(View.GONE);
				
			}
			if(v == onDelebtn) {
			
				pageRemindList.mpageremind.setVisibility(View.GONE);

			}
			
		}
	};
	
	
	public void setTextinfo(RemindInfo remindinfo) {
		// decodeFile gives null when the path cannot be decoded, and the image view is then left
		// empty; the text is set regardless.
		Bitmap bmp = BitmapFactory.decodeFile(remindinfo.mappath);
		mapimage.setImageBitmap(bmp);
		mremindtxt.setText(remindinfo.content);
	}
	public void setParent(PageRemindList pageRemindList) {
		this.pageRemindList = pageRemindList;
	} 
}
