/*
 * Reminder list page made of a top bar with back and manage buttons, a framed list of reminders
 * filled by an inner adapter, an empty-state message, and two hidden overlays stacked above
 * everything. The caller supplies data through setRemindInfo, which fills minfo and then either
 * shows the message or creates the adapter. Each row is a ThumbItem; tapping it marks the reminder
 * checked and opens the PageRemind detail overlay. The manage button opens PageRemindManage on the
 * same minfo list. onBack closes whichever overlay is open, and the other IPage hooks do nothing.
 */
package cn.garmevio.PageRemindList;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RemindInfo;
import cn.garmevio.BabyCamera.Utils;

import java.sql.Date;
import java.util.ArrayList;

public class PageRemindList extends RelativeLayout implements IPage {
	private TextView mhelptxt;
	private ListView mlist;
	/**
	 * The backing list, shared by the adapter and handed to the manage overlay; within this class
	 * it only grows.
	 */
	private ArrayList<RemindInfo>  minfo=new ArrayList<RemindInfo>();
	/**
	 * Null until setAdapter runs, which happens only for a non-empty list; onBack checks for that.
	 */
	public ListViewAdapter adepter;
	public PageRemindManage mpagereindmanage;
	public PageRemind mpageremind;
	private ImageButton onBackbtn;
	private ImageButton onManagebtn;
	
	public PageRemindList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();	
	}

	public PageRemindList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public PageRemindList(Context context) {
		super(context);
		initialize();
	}
	
	private void initialize(){
		  RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		  RelativeLayout layout = new RelativeLayout(getContext());
		  BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
	        bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
	        bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
	        layout.setBackgroundDrawable(bmpDraw);
	        addView(layout, lparams);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        RelativeLayout topbarbckg = new RelativeLayout(getContext());
	        // Id 7 is the anchor for the BELOW rules of the frame image and of the list, so they
	        // must stay in step.
	        topbarbckg.setId(7);
	        layout.addView(topbarbckg, params);
	        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        LinearLayout linearbackground = new LinearLayout(getContext());
	       
	        linearbackground.setOrientation(LinearLayout.HORIZONTAL);
	        topbarbckg.addView(linearbackground, params1);
	        //添加横向线性布局  
	        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	        // With FILL_PARENT width and weight 1, the tiled middle image spans the whole bar.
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
	        // Added after the strip in the same parent, so the buttons draw over it.
	        topbarbckg.addView(topbar, lparams1);
	//取消
	        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        params2.setMargins(Utils.getRealPixel2(15), Utils.getRealPixel2(5), 0, 0);
	        onBackbtn = new ImageButton(getContext());
	        onBackbtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
	        topbar.addView(onBackbtn, params2);
	        onBackbtn.setOnClickListener(topbtnClickListener); 
	    //标题
	        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params3.addRule(RelativeLayout.CENTER_IN_PARENT);   
	        TextView mtitletxt = new TextView(getContext());
	        mtitletxt.setText("提醒");
	        mtitletxt.setTextColor(0xff00767e);
	        mtitletxt.setTextSize(20);
	        mtitletxt.setGravity(Gravity.CENTER);
	        topbarbckg.addView(mtitletxt,params3);
	        
	//管理
	        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        params4.setMargins(0, Utils.getRealPixel2(5), Utils.getRealPixel2(15), 0);
	        onManagebtn = new ImageButton(getContext());
	        onManagebtn.setButtonImage(R.drawable.remindlist_manger_btn_out, R.drawable.remindlist_manger_btn_over);
	        topbar.addView(onManagebtn, params4);
	        onManagebtn.setOnClickListener(topbtnClickListener); 
	        
	        //没有提醒
	        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
	        rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
	        mhelptxt=new TextView(getContext());
	        mhelptxt.setText("暂时没有提醒，请稍后关注！！！");
	        // Hidden until setRemindInfo finds the list empty. It is added to this view rather
	        // than to layout, so it centres on the whole page and draws above layout.
	        mhelptxt.setVisibility(View.GONE);
	        addView(mhelptxt, rparams);
	        
	         
	        //背景
	        RelativeLayout.LayoutParams rparams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);   
	        rparams1.addRule(RelativeLayout.BELOW,7);
	        rparams1.setMargins(Utils.getRealPixel2(5), Utils.getRealPixel2(17), Utils.getRealPixel2(5), Utils.getRealPixel2(17));
	        ImageView backgrd =new ImageView(getContext());
	        backgrd.setScaleType(ScaleType.FIT_XY);
	        backgrd.setImageResource(R.drawable.remindview_list_background);
	        // FIT_XY stretches the frame image over the area under the bar. Its inset is smaller
	        // than the list's, so the list sits inside the frame.
	        layout.addView(backgrd, rparams1);
	        
	        RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        rparams2.addRule(RelativeLayout.BELOW,7);
	        rparams2.setMargins(Utils.getRealPixel2(8), Utils.getRealPixel2(20), Utils.getRealPixel2(8), Utils.getRealPixel2(20));
	        mlist = new ListView(getContext());
	        // There is no divider because each ThumbItem draws its own line, and the transparent
	        // cache colour hint keeps the framed background visible while the list scrolls.
	        mlist.setDivider(null);
	        mlist.setCacheColorHint(Color.TRANSPARENT);
	        layout.addView(mlist,rparams2);	
	        RelativeLayout.LayoutParams rparams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	        // Both overlays are added last and start hidden, so when shown they fill the page and
	        // cover the list and the message.
	        mpagereindmanage =new PageRemindManage(getContext());
	        mpagereindmanage.setVisibility(View.GONE);
	        addView(mpagereindmanage, rparams3);
	        
	        RelativeLayout.LayoutParams rparams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	        mpageremind =new PageRemind(getContext());
	        mpageremind.setVisibility(View.GONE);
	        addView(mpageremind, rparams4);
		
	
	}
				 /////////////////////////////////返回上一级
	private android.view.View.OnClickListener topbtnClickListener = new android.view.View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == onBackbtn)
			{
				// Back hides this whole page, and the overlays inside it go with it.
				setVisibility(View.GONE);
				
			}
			if(v == onManagebtn) {
				// setParent runs before setRemindInfo, and minfo itself is passed, so the overlay
				// is given the same list the adapter shows.
				mpagereindmanage.setParent(PageRemindList.this);
				mpagereindmanage.setVisibility(View.VISIBLE);
				mpagereindmanage.setRemindInfo(minfo);
			}
		}
	};
	
	/**
	 * Thin adapter that keeps the given list by reference, so notifyDataSetChanged picks up
	 * changes made to minfo elsewhere.
	 */
	class ListViewAdapter extends BaseAdapter
	{  
	    private ArrayList<RemindInfo> m_remindInfo;
	   
	    /** 
	     * 构造函数 
	     *  
	     * @param context 
	     * @param remindInfo 
	     */  
	    public ListViewAdapter(Context context, ArrayList<RemindInfo>remindInfo) {  
	        m_remindInfo = remindInfo;  
	    }  
	  
	   
	    public int getCount() {  
	        return m_remindInfo.size();
	    }  
	    public RemindInfo getItem(int position) {  
	    	return m_remindInfo.get(position);
	    }  
	
	    public long getItemId(int position) {  
	        return 0;  
	    }  
	    public View getView(int position, View convertView, ViewGroup parent) {  
	        // Rows are recycled: a new ThumbItem is built only when ListView has no view to reuse,
	        // and the cast holds because this adapter creates no other view type.
	        if (convertView == null) {  
	            convertView = new ThumbItem(getContext());  
	        }  
	        ThumbItem thumbItem = (ThumbItem)convertView;  
	        // Rebinding replaces the row's texts, heart image and click listener, so a recycled
	        // row always acts on the item at its current position.
	        thumbItem.setTextinfo(getItem(position));
	        convertView.setTag(Integer.valueOf(position));  
	        return convertView;  
	    } 
	    
	}
	
	/**
	 * One row: a heart icon at the left (id 2), an arrow at the right (id 3), the title right of
	 * the icon (id 4), a date aligned to the title's bottom (id 5), the content below the title
	 * (id 8), and a tiled divider under the content. The ids exist for the relative rules between
	 * these siblings.
	 */
	private class ThumbItem extends RelativeLayout
	{
		
		public ImageView mImageView;
		public TextView mLocatinText;
		public TextView mdate;
		public ImageButton mArrowbtn;
		public TextView mWeatherText;
		public ThumbItem(Context context)
		{
			super(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(28), Utils.getRealPixel2(5), 0);
			mImageView = new ImageView(getContext());
			mImageView.setId(2);
		
			addView(mImageView,params);
			
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.CENTER_VERTICAL);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params1.setMargins(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
			
			mArrowbtn = new ImageButton(getContext());
			mArrowbtn.setButtonImage(R.drawable.remindlist_manger_array, R.drawable.remindlist_manger_array);
			mArrowbtn.setId(3);
			addView(mArrowbtn,params1);
			
			
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT ,  RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params2.addRule(RelativeLayout.RIGHT_OF, 2);
			params2.topMargin = Utils.getRealPixel2(20);
			
			mLocatinText = new TextView(getContext());
			mLocatinText.setTextSize(18);
			
			mLocatinText.setId(4);
			addView(mLocatinText, params2);
			
			// The date field has a fixed width and sits getRealPixel2(90) in from the right edge,
			// which leaves room for the arrow.
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90) ,  RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			params3.addRule(RelativeLayout.ALIGN_BOTTOM, 4);
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params3.rightMargin = Utils.getRealPixel2(90);
			mdate = new TextView(getContext());
			mdate.setTextSize(10);
			mdate.setId(5);
			addView(mdate, params3);
			
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params4.addRule(RelativeLayout.ALIGN_LEFT, 4);
			params4.addRule(RelativeLayout.BELOW, 4);//在ID为4的子控件下方
			// Aligning from the title's left edge to the date's right edge bounds the width of the
			// content text.
			params4.addRule(RelativeLayout.ALIGN_RIGHT,5);//与ID为5的子控件右对齐
			mWeatherText = new TextView(getContext());
			mWeatherText.setTextSize(13);
			mWeatherText.setId(8);
			addView(mWeatherText, params4);
			
			
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params5.addRule(RelativeLayout.BELOW, 8);
			params5.topMargin = Utils.getRealPixel2(20);
			ImageView mdivisionView = new ImageView(getContext());
			 BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.remindview_divsion_line));
		     bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		     // Tiling only along X repeats the line across the full-width row while keeping the
		     // line's own height.
		     mdivisionView.setBackgroundDrawable(bmpDraw);
		     addView(mdivisionView,params5);
		     
		}
		
		public void setTextinfo(final RemindInfo remindinfo) {
			mLocatinText.setText(remindinfo.title);
			// java.sql.Date prints as yyyy-mm-dd in the default time zone; for example, a time of
			// 0 shows 1970-01-01 when that zone is UTC.
			mdate.setText(new Date(remindinfo.time).toString());
			mWeatherText.setText(remindinfo.content);
			// An unchecked reminder shows the heart_out image and a checked one the heart_over
			// image. Tapping a row sets it to checked, and nothing here sets it back to false.
			if(!remindinfo.ischeck) { //没有关注
				mImageView.setImageResource(R.drawable.remindlist_manger_heart_out);
			}
			else {
				mImageView.setImageResource(R.drawable.remindlist_manger_heart_over);
			}
			this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Tapping a row marks it checked and refreshes the list so the heart changes,
					// then opens the detail overlay on this reminder. adepter is set here, because
					// rows only exist after setAdapter.
					remindinfo.ischeck=true;
					adepter.notifyDataSetChanged();
					mpageremind.setParent(PageRemindList.this);
					mpageremind.setTextinfo(remindinfo);
					mpageremind.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Appends rather than replaces: each call adds the given entries to minfo, so calling twice
	 * with the same array lists every reminder twice. If minfo is still empty after the loop, the
	 * list is hidden and the help text shown. Otherwise a new adapter is created on every call.
	 */
	public void setRemindInfo(RemindInfo[] remindinfo){
		for(int i=0;i<remindinfo.length;i++) {
			minfo.add(remindinfo[i]);
		}
		if(minfo.size()==0) {
			mlist.setVisibility(GONE);
			mhelptxt.setVisibility(VISIBLE);
		}
		else {
			mlist.setVisibility(VISIBLE);
			mhelptxt.setVisibility(GONE);
			setAdapter();
		}
		
	}
	/**
	 * Creates a new adapter over minfo and attaches it; row clicks and onBack use adepter after
	 * this.
	 */
	public void setAdapter() {
		adepter = new ListViewAdapter(getContext(), minfo);
		mlist.setAdapter(adepter);
	}

	/**
	 * This and the other IPage lifecycle hooks below do nothing, and those that return a value
	 * return false.
	 */
	@Override
	public void onClose() {
		
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches this page without being taken by a
		// child, so taps on empty areas do not fall through to views behind it.
		return true;
	}

	@Override
	public boolean onBack() {
		// Closes at most one overlay per call, the manage overlay first. The result is true when
		// an overlay was closed and false when neither was open.
		boolean ret=false;
		if(mpagereindmanage.getVisibility()==View.VISIBLE) {
			mpagereindmanage.setVisibility(GONE);
			// 列表为空时没有创建适配器
			if(adepter != null) {
				// Refreshes the rows so they show whatever the manage overlay left in the shared
				// minfo list.
				adepter.notifyDataSetChanged();
			}
			ret=true;
		}
		else if(mpageremind.getVisibility()==View.VISIBLE) {
			mpageremind.setVisibility(GONE);
			ret=true;
		}
		return ret ;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,Intent data) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	@Override
	public void onRestore()
	{
		
	}
	

}
