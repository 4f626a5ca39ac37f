/*
 * Shows a fixed-size modal card that asks the user to confirm an account binding: a scaled avatar,
 * a nickname, an explanatory line, two image buttons and a close button. The constructor shrinks
 * the supplied bitmap at once and takes ownership of it. onCreate builds the whole view tree in
 * code. A shared touch listener swaps button images, and a shared click listener reports
 * ID_DETERMINE or ID_OTHER to the ShareCore.DialogListener. Each button press ends in cancel(),
 * after which the dismiss override frees the avatar and drops the listener, so a dialog is shown
 * once.
 */
package cn.garmevio.PageShare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class BindPocoDialog extends Dialog {
	private Context context;
	private Bitmap icon;
	private String nickname;
	private String tips;
	private String partner;
	/**
	 * Receives the pressed button id; it is set to null in dismiss, so it can only be reached
	 * while the dialog is showing.
	 */
	private ShareCore.DialogListener listener;
	
	private ImageView other;
	private ImageView determine;
	private ImageView exit;
	
	/**
	 * Values passed to the listener's onClick; the caller branches on them to tell the two lower
	 * buttons apart.
	 */
	public static final int ID_DETERMINE = 0;
	public static final int ID_OTHER = 1;
	public BindPocoDialog(Context context,int theme,String tips,Bitmap bmp,String nickname,String partner,ShareCore.DialogListener listener)
	{
		super(context,theme);
		
		this.context = context;
		// makeBmp recycles bmp, so the caller must not draw or reuse the bitmap it passed once the
		// dialog is built; bmp must also be non-null.
		this.icon = makeBmp(bmp);
		this.nickname = nickname;
		this.tips = tips;
		this.listener = listener;
		this.partner = partner;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Every size goes through Utils.getRealPixel, so the numbers here are layout units, not
		// raw pixels.
		FrameLayout bg_frame = new FrameLayout(context);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(Utils.getRealPixel(453),Utils.getRealPixel(300));
		fl.gravity = Gravity.CENTER;
		setContentView(bg_frame, fl);
		
		ImageView bg = new ImageView(context);
		bg.setBackgroundResource(R.drawable.loginframe_bk);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(Utils.getRealPixel(453),Utils.getRealPixel(300));
		bg_frame.addView(bg,fl1);
		
		// Same size as the background image and stacked above it in the FrameLayout, so the
		// content draws on top of the frame artwork.
		LinearLayout main_frame = new LinearLayout(context);
		main_frame.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(Utils.getRealPixel(453),Utils.getRealPixel(300));
		bg_frame.addView(main_frame,fl2);
		
//		标题开始
		FrameLayout topLayout = new FrameLayout(context);
		// Weight 0 keeps the title bar at its fixed height. The middle row, with weight 1, then
		// takes whatever remains of the 300-unit height after the 72-unit title and the 93-unit
		// button bar.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.getRealPixel(72));
		ll.weight = 0;
		main_frame.addView(topLayout,ll);
		
		exit = new ImageView(context);
		exit.setImageResource(R.drawable.showview_setting_closebtn_out);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		fl3.gravity = Gravity.RIGHT|Gravity.TOP;
		topLayout.addView(exit,fl3);
		exit.setOnClickListener(mClickListener);
		exit.setOnTouchListener(mTouchListener);
		
		TextView poco_text = new TextView(context);
		poco_text.setTextColor(0xff8b795e);
		poco_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		poco_text.setText(Utils.getString(R.string.share_bindpoco_dialog_text));
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.LEFT|Gravity.BOTTOM;
		fl4.leftMargin = Utils.getRealPixel(39);
		topLayout.addView(poco_text,fl4);
		
//		标题结束
		
//		人员信息
		FrameLayout middleLayout = new FrameLayout(context);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		ll1.weight = 1;
		main_frame.addView(middleLayout,ll1);
		
		LinearLayout white_bg = new LinearLayout(context);
		white_bg.setOrientation(LinearLayout.HORIZONTAL);
		white_bg.setBackgroundResource(R.drawable.login_edit_bk);
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(Utils.getRealPixel(387),Utils.getRealPixel(102));
		fl5.gravity = Gravity.CENTER;
		middleLayout.addView(white_bg,fl5);
		
		ImageView thumb = new ImageView(context);
		thumb.setScaleType(ScaleType.CENTER_INSIDE);
		thumb.setImageBitmap(icon);
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(Utils.getRealPixel(93),Utils.getRealPixel(93));
		ll2.gravity = Gravity.CENTER_VERTICAL;
		ll2.leftMargin = Utils.getRealPixel(12);
		ll2.weight = 0;
		white_bg.addView(thumb,ll2);
		
		LinearLayout textFrame = new LinearLayout(context);
		textFrame.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.getRealPixel(90));
		ll3.gravity = Gravity.CENTER_VERTICAL;
		ll3.leftMargin = Utils.getRealPixel(15);
		ll3.weight = 1;
		white_bg.addView(textFrame,ll3);
		
		TextView name = new TextView(context);
		name.setTextColor(0xff7c7c7f);
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		name.setText(nickname);
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll4.gravity = Gravity.LEFT|Gravity.TOP;
		textFrame.addView(name,ll4);
		
		TextView info = new TextView(context);
		info.setTextColor(0xff999999);
		info.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
		// A Chinese locale shows tips; other locales ignore tips and build an English sentence
		// from partner. Each branch falls back to the default string when its value is null or
		// empty. For example, partner "abc" gives "Please click OK and login with abc account you
		// have bound".
		if(Utils.isChinseLan())
		{
			if(tips != null&&tips.length()>0)
			{
				info.setText(tips);
			}
			else
			{
				info.setText(Utils.getString(R.string.share_bindpoco_dialog_default));
			}
		}
		else
		{
			if(partner != null&&partner.length()>0)
			{
				info.setText("Please click OK and login with "+partner +" account you have bound");
			}
			else
			{
				info.setText(Utils.getString(R.string.share_bindpoco_dialog_default));
			}
		}
		
		LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll5.gravity = Gravity.LEFT|Gravity.BOTTOM;
		textFrame.addView(info,ll5);
		
//		人员信息 结束
		
//		底栏按钮
		FrameLayout bottomLayout = new FrameLayout(context);
		LinearLayout.LayoutParams ll6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.getRealPixel(93));
		ll6.weight = 0;
		main_frame.addView(bottomLayout,ll6);
		
		// This row wraps its content and is centred horizontally, so the two buttons stay together
		// in the middle with a 39-unit gap between them.
		LinearLayout bindLayout = new LinearLayout(context);
		bindLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams. WRAP_CONTENT,ViewGroup.LayoutParams. WRAP_CONTENT);
		fl6.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		bottomLayout.addView(bindLayout,fl6);
		
		determine = new ImageView(context);
		determine.setImageResource(R.drawable.share_bindpoco_determine_out);
		LinearLayout.LayoutParams ll7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		bindLayout.addView(determine,ll7);
		determine.setOnClickListener(mClickListener);
		determine.setOnTouchListener(mTouchListener);
		
		other = new ImageView(context);
		other.setImageResource(R.drawable.share_bindpoco_other_out);
		LinearLayout.LayoutParams ll8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll8.leftMargin = Utils.getRealPixel(39);
		bindLayout.addView(other,ll8);
		other.setOnClickListener(mClickListener);
		other.setOnTouchListener(mTouchListener);
	}
	
	public void dismiss()
	{
		// Android's cancel() also ends in dismiss, so every button path releases resources here.
		super.dismiss();
		// icon was made by makeBmp and belongs to the dialog; after a first dismiss it is set to
		// null, so a repeated dismiss skips recycling.
		if(icon != null&&!icon.isRecycled())
		{
			icon.recycle();
			icon = null;
		}
		determine.setOnTouchListener(null);
		other.setOnTouchListener(null);
		exit.setOnTouchListener(null);
		// With the listener set to null, any click that arrives after dismissal reaches no
		// callback.
		listener = null;
		
		System.gc();
	}
	
	private Bitmap makeBmp(Bitmap bmp)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		
		// The scale makes the icon width equal Utils.getRealPixel(80) and keeps the aspect ratio.
		// If that call gives 120 and the source is 240x180, scale is 0.5 and the icon is 120x90.
		float scale = (float)Utils.getRealPixel(80)/(float)w;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		
		Bitmap icon = Bitmap.createBitmap((int)((float)w * scale), (int)((float)h * scale), Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		// Turns on anti-aliasing and bitmap filtering for the scaled draw, so the downsized avatar
		// is smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,  Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG)); 
		canvas.drawBitmap(bmp, matrix, null);
		// The source is recycled once it has been copied, which is why the constructor's caller
		// gives up the bitmap.
		bmp.recycle();
		
		return icon;
	}
	
	/**
	 * Gives pressed feedback by swapping each button's image on ACTION_DOWN and restoring it on
	 * ACTION_UP.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(v == exit)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					exit.setImageResource(R.drawable.showview_setting_closebtn_over);
					break;
				case MotionEvent.ACTION_UP:
					exit.setImageResource(R.drawable.showview_setting_closebtn_out);
					break;
				}
			}			
			
			else if(v == determine)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					determine.setImageResource(R.drawable.share_bindpoco_determine_on);
					break;
				case MotionEvent.ACTION_UP:
					determine.setImageResource(R.drawable.share_bindpoco_determine_out);
					break;
				}
			}
			else if(v == other)
			{
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					other.setImageResource(R.drawable.share_bindpoco_other_on);
					break;
				case MotionEvent.ACTION_UP:
					other.setImageResource(R.drawable.share_bindpoco_other_out);
					break;
				}
			}
			
			// Returning false leaves the event unconsumed, so the view still runs its click
			// handling and mClickListener fires.
			return false;
		}
	};
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == exit)
			{
				// The close button only cancels, and the listener is not called, so the caller
				// receives no id for it.
				cancel();
			}
			else if(v == determine)
			{
				// The listener is called before cancel() because cancel leads to dismiss, which
				// sets listener to null.
				if(listener != null)
				{
					listener.onClick(ID_DETERMINE);
				}
					cancel();
				
			}
			else if(v == other)
			{
				if(listener != null)
				{
					listener.onClick(ID_OTHER);
				}
					cancel();
				
			}
		}
	};
}
