/*
 * A full-screen reminder management page built entirely in code, with a tiled background, a top
 * bar holding a cancel button, a centered title and a finish button, a centered empty-state
 * message, and a framed list of reminders. The caller supplies the data through setRemindInfo and
 * the owning page through setParent. Because the list reference is kept rather than copied,
 * deleting a row here removes the entry from the caller's list as well. Each row is a ThumbItem
 * bound by ListViewAdapter, and the row's position is stored in its tag so the shared delete
 * listener knows which entry to remove. Both top buttons refresh the parent's adapter and hide the
 * parent's manage view.
 */
package cn.garmevio.PageRemindList;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RemindInfo;
import cn.garmevio.BabyCamera.Utils;

import java.sql.Date;
import java.util.ArrayList;

public class PageRemindManage extends RelativeLayout {
	/**
	 * Holds the list passed to setRemindInfo, the same object the caller owns; this initial empty
	 * list is only used until that call.
	 */
	private ArrayList<RemindInfo> minfo = new ArrayList<RemindInfo>();
	private TextView mhelptxt;
	private ListView mlist;
	private ListViewAdapter adepter;
	private ImageButton onBackbtn;
	private ImageButton onOkbtn;

	/**
	 * Assigned only by setParent; the top-bar listener dereferences it, so setParent must run
	 * before either top button is tapped.
	 */
	PageRemindList pageRemindList;
	
	/**
	 * Both branches do the same thing: refresh the parent list so deletions made here appear
	 * there, then hide the parent's manage page.
	 */
	private OnClickListener topbtnClickListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			if (v == onBackbtn) {
				pageRemindList.adepter.notifyDataSetChanged();
				pageRemindList.mpagereindmanage.setVisibility(View.GONE);
			}
			if (v == onOkbtn) {
				pageRemindList.adepter.notifyDataSetChanged();
				pageRemindList.mpagereindmanage.setVisibility(View.GONE);
			}
		}
	};
	
	public PageRemindManage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public PageRemindManage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public PageRemindManage(Context context) {
		super(context);
		initialize();
	}
	
	/**
	 * Builds the whole view tree once per construction; the id set on the top bar must exist
	 * before the later BELOW rules refer to it.
	 */
	private void initialize() {
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		RelativeLayout layout = new RelativeLayout(getContext());
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		layout.setBackgroundDrawable(bmpDraw);
		addView(layout, lparams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout topbarbckg = new RelativeLayout(getContext());
		// Id 7 is the anchor for the BELOW rules on the frame image and the list, which keeps both
		// under the top bar.
		topbarbckg.setId(7);
		layout.addView(topbarbckg, params);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearbackground = new LinearLayout(getContext());
		linearbackground.setOrientation(LinearLayout.HORIZONTAL);
		topbarbckg.addView(linearbackground, params1);
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the single tiled image stretch across the full width of the horizontal
		// strip behind the buttons.
		linearParams.weight = 1;
		
		ImageView midview = new ImageView(getContext());
		BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw1.setTileModeY(Shader.TileMode.REPEAT);
		midview.setBackgroundDrawable(bmpDraw1);
		linearbackground.addView(midview,linearParams);
		
		RelativeLayout.LayoutParams lparams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lparams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout topbar = new RelativeLayout(getContext());
		// Added to the same container as the tiled strip, so the buttons are drawn over that
		// background.
		topbarbckg.addView(topbar, lparams1);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params2.setMargins(Utils.getRealPixel2(15), Utils.getRealPixel2(5), 0, 0);
		onBackbtn = new ImageButton(getContext());
		onBackbtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
		topbar.addView(onBackbtn, params2);
		onBackbtn.setOnClickListener(topbtnClickListener);
		
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView mtitletxt = new TextView(getContext());
		mtitletxt.setText("提醒");
		mtitletxt.setTextColor(0xFF00767E);
		mtitletxt.setTextSize(20);
		mtitletxt.setGravity(Gravity.CENTER);
		// Added to topbarbckg rather than topbar, so the title centers over the whole bar.
		topbarbckg.addView(mtitletxt, params3);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params4.setMargins(0, Utils.getRealPixel2(5), Utils.getRealPixel2(15), 0);
		onOkbtn = new ImageButton(getContext());
		onOkbtn.setButtonImage(R.drawable.photos_finishbtn_normal, R.drawable.photos_finishbtn_press);
		topbar.addView(onOkbtn, params4);
		onOkbtn.setOnClickListener(topbtnClickListener);
		
		RelativeLayout.LayoutParams rparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mhelptxt = new TextView(getContext());
		mhelptxt.setText("暂时没有提醒，请稍后关注！！！");
		mhelptxt.setVisibility(View.GONE);
		// Added to this outer layout, not the background layout, so it draws above everything; it
		// stays hidden until an empty list arrives.
		addView(mhelptxt, rparams);
		
		RelativeLayout.LayoutParams rparams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rparams1.addRule(RelativeLayout.BELOW, 7);
		rparams1.setMargins(Utils.getRealPixel2(5), Utils.getRealPixel2(17), Utils.getRealPixel2(5), Utils.getRealPixel2(17));
		ImageView backgrd = new ImageView(getContext());
		backgrd.setScaleType(ImageView.ScaleType.FIT_XY);
		backgrd.setImageResource(R.drawable.remindview_list_background);
		layout.addView(backgrd, rparams1);
		
		RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rparams2.addRule(RelativeLayout.BELOW, 7);
		// The list's margins are 3 scaled pixels larger on each side than the frame's (8/20
		// against 5/17), so the rows sit inside the frame image.
		rparams2.setMargins(Utils.getRealPixel2(8), Utils.getRealPixel2(20), Utils.getRealPixel2(8), Utils.getRealPixel2(20));
		mlist = new ListView(getContext());
		mlist.setDivider(null);
		// A zero (transparent) cache color hint keeps the frame image visible behind the list
		// while it scrolls.
		mlist.setCacheColorHint(0);
		layout.addView(mlist, rparams2);
	}
	
	/**
	 * Keeps the given reference; an empty list hides the list and shows the help text, otherwise
	 * the adapter is rebuilt. A null argument throws at size().
	 */
	public void setRemindInfo(ArrayList<RemindInfo> info) {
		minfo = info;
		if (minfo.size() == 0) {
			mlist.setVisibility(View.GONE);
			mhelptxt.setVisibility(View.VISIBLE);
		} else {
			mlist.setVisibility(View.VISIBLE);
			mhelptxt.setVisibility(View.GONE);
			setAdapter();
		}
	}
	
	/**
	 * A new adapter is created on each call, which rebinds every row and refreshes the position
	 * tags after a deletion.
	 */
	public void setAdapter() {
		adepter = new ListViewAdapter(getContext(), minfo);
		mlist.setAdapter(adepter);
	}
	
	/**
	 * Returning true consumes every touch that reaches this page, so touches do not pass to views
	 * underneath it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		return true;
	}

	public void setParent(PageRemindList pageRemindList) {
		this.pageRemindList = pageRemindList;
		
	}
	
	/**
	 * Only the count and the row views are used; getItem returns null and getItemId returns 0 for
	 * every position.
	 */
	private class ListViewAdapter extends BaseAdapter{
		private ArrayList<RemindInfo> m_remindInfo;
		public ListViewAdapter(Context context, ArrayList<RemindInfo> remindInfo) {
			m_remindInfo = remindInfo;			
		}
		
		@Override
		public int getCount() {
			return m_remindInfo.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and the cast is valid because this adapter only ever
			// creates ThumbItem views.
			if(convertView == null){
				convertView=new ThumbItem(getContext());
			}
			ThumbItem item = (ThumbItem) convertView;
			item.setTextinfo(m_remindInfo.get(position));
			// The position stored here is what mClickListener reads, so tapping delete in the
			// third row removes index 2 of minfo.
			item.setTag(position);
			return convertView;
		}
	}
	
	private class ThumbItem extends RelativeLayout{
		public ImageView mImageView;
		public TextView mLocatinText;
		public TextView mdate;
		public TextView mWeatherText;
		public ImageButton delbtn;
		
        /**
         * Ids 2, 3, 4, 5 and 8 exist only for the relative rules among the row's own children.
         */
        public ThumbItem(Context context){
        	super(context);
        	
        	RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);;
    		params.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(28), Utils.getRealPixel2(5), 0);
    		mImageView=new ImageView(getContext());
    		mImageView.setId(2);
    		mImageView.setImageResource(R.drawable.remindview_icon_out);
    		addView(mImageView, params);
    		
    		RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		params1.addRule(RelativeLayout.CENTER_VERTICAL);
    		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		params1.setMargins(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
    		delbtn = new ImageButton(getContext());
    		delbtn.setButtonImage(R.drawable.remindview_delect_btn_out, R.drawable.remindview_delect_btn_over);
    		delbtn.setId(3);
    		delbtn.setOnClickListener(mClickListener);
    		addView(delbtn, params1);
    		
    		RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		params2.addRule(RelativeLayout.RIGHT_OF,2);
    		
    		params2.topMargin = Utils.getRealPixel2(20);
    		mLocatinText = new TextView(getContext());
            mLocatinText.setTextSize(18);
            mLocatinText.setId(4);
            addView(mLocatinText, params2);
            
            // The date gets a fixed scaled width of 90, shares the title's bottom edge and sits
            // just left of the delete button.
            RelativeLayout.LayoutParams params3 = new LayoutParams(Utils.getRealPixel2(90), LayoutParams.WRAP_CONTENT);
    		params3.addRule(RelativeLayout.ALIGN_BOTTOM, 4);
    		params3.addRule(RelativeLayout.LEFT_OF, 3);
    		mdate = new TextView(getContext());
    		mdate.setTextSize(10);
    		mdate.setId(5);
    		addView(mdate, params3);
    		
    		RelativeLayout.LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		params4.addRule(RelativeLayout.ALIGN_LEFT, 4);
    		params4.addRule(RelativeLayout.BELOW,4);
    		// The content text spans from the title's left edge to the date's right edge, beneath
    		// the title.
    		params4.addRule(RelativeLayout.ALIGN_RIGHT,5);
    		mWeatherText = new TextView(getContext());
    		mWeatherText.setTextSize(13);
    		mWeatherText.setId(8);
    		addView(mWeatherText, params4);
    		
    		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    		// The divider sits 20 scaled pixels below the content text and is tiled only
    		// horizontally.
    		params5.addRule(RelativeLayout.BELOW, 8);
    		params5.topMargin = Utils.getRealPixel2(20);
    		
    		ImageView mdivisionView = new ImageView(getContext());
    		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.remindview_divsion_line));
    		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
    		mdivisionView.setBackgroundDrawable(bmpDraw);
    		addView(mdivisionView,params5);
        }
        
        @SuppressWarnings("deprecation")
		public void setTextinfo(RemindInfo remindinfo) {
        	mLocatinText.setText(remindinfo.title);
        	// The millisecond time is wrapped in java.sql.Date, whose toString prints only the
        	// year, month and day.
        	mdate.setText(new Date(remindinfo.time).toString());
        	mWeatherText.setText(remindinfo.content); 
        	// The ischeck flag chooses between the filled and the outline heart image.
        	if (remindinfo.ischeck) {
        		mImageView.setImageResource(R.drawable.remindlist_manger_heart_over);
        	} else {
        		mImageView.setImageResource(R.drawable.remindlist_manger_heart_out);
        	}
        	// Each bind replaces the row's click listener; a tap on the row itself only redraws
        	// the list.
        	setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					adepter.notifyDataSetChanged();
				}
			});
        }
        
	}
	/**
	 * Shared by the delete button of every row; the button's parent is the ThumbItem that added
	 * it, and that row's tag holds its position.
	 */
	private OnClickListener mClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			ImageButton mdel = (ImageButton) v;
			ThumbItem view = (ThumbItem)mdel.getParent();
			int index = (Integer)view.getTag();
			if(index != -1)
			{
				// The Integer tag is unboxed to int, so remove deletes by position rather than
				// searching for an equal object.
				minfo.remove(index);
				// When the last entry is removed, the help text replaces the list; otherwise a
				// fresh adapter renumbers the remaining rows.
				if (minfo.size() == 0) {
					mlist.setVisibility(View.GONE);
					mhelptxt.setVisibility(View.VISIBLE);
				} else {
					setAdapter();
				}
			}
		}
	};
	
}
