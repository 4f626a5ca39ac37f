/*
 * Builds and fills one row of a photo album list as a RelativeLayout whose children depend on an
 * ItemInfo mode: a title bar, a row of photo cells with or without a date column, a single photo
 * with date, milestone and caption, or a divider line. setMode constructs the child views and
 * keeps references in fields and in mImageList. update later writes an ItemInfo's text, bitmaps,
 * tags and visibility into those same views, so it must follow setMode with the same mode.
 * setIconClickListener must run before setMode, because the listener is attached while the cells
 * are created.
 */
package cn.garmevio.PageAlbum;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PagePhotos.SmileyParser;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

public class IconItem extends RelativeLayout {

	
	
	/**
	 * Title text: S_title for ordinary titles, or the milestone name when update takes the
	 * milestone branch.
	 */
	private TextView mTitle;
	/**
	 * Milestone name shown to the right of the milestone icon in single mode.
	 */
	private TextView MilstoneDesc;
	/**
	 * Every image cell created by setMode, in column order. update walks the whole list and
	 * reaches each cell's overlays through the image's parent FrameLayout.
	 */
	private ArrayList<ImageView> mImageList = new ArrayList<ImageView>();
	private SmileyParser parser;
	/**
	 * Holds only the most recently created image; update reads the cells from mImageList instead.
	 */
	private ImageView imageView;
	
	/**
	 * Copied into each image view (and the caption layout) when they are built, so replacing it
	 * after setMode does not reach existing views.
	 */
	private android.view.View.OnClickListener onClickListener;
	/**
	 * Assigned only by title mode; the other builders use a local of the same name, so update's
	 * title branch is the only reader of this field.
	 */
	private LinearLayout linearlayout1;
	private LinearLayout mTitlelayout;
	/**
	 * Date column (day number over a year-month label) to the left of the photos in modes 2 and 3.
	 * It is set INVISIBLE rather than GONE, so its width still pushes the cells into the same
	 * columns on rows that show no date.
	 */
	private RelativeLayout DateLay;
	private RelativeLayout MilstonLay;
	private RelativeLayout DescLay;
	private TextView Day;
	/**
	 * Cells per row for modes 2 and 6: 4 when the screen height exceeds 2047, else 3. setMode sets
	 * it before any builder reads it.
	 */
	private int mOneLineImageCount;
	private TextView Describle;
	/**
	 * Like imageView, these hold only the last cell's overlays; update finds overlays by child
	 * index instead.
	 */
	private ImageView mFreamView;
	private TextView mouth;
	private ImageView mMilstonIconView;
	private ImageView TextBg;
	/**
	 * Set only by the two-argument constructor; update's photo modes call DisplayImage on it.
	 */
	private ImageLoader imageloader;
	private ImageView videoIcon;
	private ImageView ChooseIcon;
	private ImageView line;
	private static final int ID_IMAGEVIEW = 11;
	
	
	/**
	 * These three constructors leave the image loader and the smiley parser unset, while update's
	 * photo modes and caption use both.
	 */
	public IconItem(Context context) {
		super(context);
	}

	public IconItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Constructor for photo rows: stores the loader that draws cell bitmaps and creates the
	 * SmileyParser that converts caption text in single mode.
	 */
	public IconItem(Context context,ImageLoader loader)
	{	super(context);
		imageloader = loader;
		parser = new SmileyParser(getContext());
		
	}

	/**
	 * Call before setMode, since the builders read this field once, at creation time.
	 */
	public void setIconClickListener(android.view.View.OnClickListener Listener)
	{
		onClickListener = Listener;
	}
	
	/**
	 * Chooses the cell count, then builds the child views for iteminfo.mode; an unknown mode adds
	 * nothing. Each call appends new children and, in photo modes, more entries to mImageList,
	 * which update walks in full.
	 */
	public void setMode(ItemInfo iteminfo) {
		
		

		if(Utils.getScreenH() > 2047)
		{
			mOneLineImageCount = 4;
		}
		else
		{
			mOneLineImageCount = 3;
		}
	
		// Mode 1 is a title, 2 a date column plus cells, 3 a single photo with details, 4 a
		// full-width divider, 5 a divider indented by the date column width, and 6 cells without a
		// date column.
		switch (iteminfo.mode) {
		case 1:

			switchToTitleMode();

			break;
		case 2:
			
			switchToIconMode();
			break;
		case 3:
			switchTOSingelMode();
			break;
		case 4:
			DrawLine();
			break;
		case 5:
			DrawWriLine();
			break;
		case 6:
			switchToThreeIconMode();
			break;
			
		default:
			break;
		}
	}

	// 切换到标题模式
	private void switchToTitleMode()
	{
		
		// Builds a vertical bar with a horizontally tiled background. Inside it sits a centered
		// horizontal row holding a hidden milestone icon and the title text; update reveals the
		// icon and left-aligns the row for milestone titles.
		LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		linearlayout1 = new LinearLayout(getContext());
		linearlayout1.setOrientation(LinearLayout.VERTICAL);
		
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.iconitem_title_bg));
		// Tiling along X repeats the bitmap across the full row width instead of stretching it.
		bmpDraw.setTileModeX(TileMode.REPEAT);
		
		linearlayout1.setBackgroundDrawable(bmpDraw);
		linearlayout1.setGravity(Gravity.CENTER);
		
		addView(linearlayout1, ll0);
		//添加LinearLayout 作为image的容器
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ll2.setMargins(Utils.getRealPixel(8), 0,Utils.getRealPixel(8), 0);
		
		mTitlelayout = new LinearLayout(getContext());
		mTitlelayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitlelayout.setGravity(Gravity.CENTER);
		
		linearlayout1.addView(mTitlelayout, ll2);
		
		
		LinearLayout.LayoutParams milstoneparams = new LinearLayout.LayoutParams(
				Utils.getRealPixel2(50), Utils.getRealPixel2(50));
		
		milstoneparams.setMargins(Utils.getRealPixel(8), 0,Utils.getRealPixel(8), 0);
		milstoneparams.gravity = Gravity.CENTER_VERTICAL;
		
		mMilstonIconView = new ImageView(getContext());
		mMilstonIconView.setScaleType(ScaleType.CENTER_INSIDE);
		// Stays hidden until update finds a milestone for this title.
		mMilstonIconView.setVisibility(View.GONE);
		
		mTitlelayout.addView(mMilstonIconView, milstoneparams);
		
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll3.setMargins(Utils.getRealPixel(8), 0,Utils.getRealPixel(8), 0);
		ll3.gravity = Gravity.CENTER_VERTICAL;
		mTitle = new TextView(getContext());
		mTitle.setTextSize(12f);
		
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setBackgroundResource(R.drawable.iconitem_titletxt_bg);
		mTitle.setFocusable(false);
		
		mTitle.setPadding(Utils.getRealPixel(12),0,Utils.getRealPixel(12),0);
		
     
     
		mTitle.setTextColor(0xffa47118);
		
     
		mTitlelayout.addView(mTitle,ll3);
     
		linearlayout1.setOnClickListener(null);
	}
	
	//切换到ICON模式
	private void switchToIconMode()
	{
		// Cell size is the screen width minus the date column width (getRealPixel(160) or
		// getRealPixel(80)), divided by the cell count, so the date column and the cells together
		// fill the row. For example, if getRealPixel(80) gave 120 on a screen 1080 pixels wide,
		// imagesize = (1080 - 120) / 3 = 320.
		int mScreenW = Utils.getScreenW();
		int imagesize = 0;
		
		
		if(Utils.getScreenH() > 2047)
		{
			imagesize = (mScreenW-Utils.getRealPixel(160))/4;
		}
		else
		{
			imagesize = (mScreenW-Utils.getRealPixel(80))/3;
		}
		
		LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
     
		LinearLayout linearlayout1 = new LinearLayout(getContext());
         
		linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
         
		addView(linearlayout1, ll0);
		
		LinearLayout.LayoutParams ll1; 
		if(Utils.getScreenH() > 2047)
		{
			ll1 = new LinearLayout.LayoutParams(Utils.getRealPixel(160),
					LayoutParams.FILL_PARENT);	
		}
		else
		{
			ll1 = new LinearLayout.LayoutParams(Utils.getRealPixel(80),
					LayoutParams.FILL_PARENT);	
		}
		
     
	     // Starts invisible; update shows it only for the first row of a day.
	     DateLay = new RelativeLayout(getContext());
	     linearlayout1.addView(DateLay,ll1);
	     DateLay.setVisibility(View.INVISIBLE);
	     
	     RelativeLayout.LayoutParams rr = null;
	    // Tall screens let the day label size to its text, while others fix it at 50 scaled pixels
	    // high, with the month label fixed at 30.
	    if(Utils.getScreenH() > 2047)
	    {
	    	rr = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT); 
	    }
	    else
	    {
	    	rr = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					Utils.getRealPixel(50)); 
	    }
	    
	     
	     rr.addRule(RelativeLayout.CENTER_HORIZONTAL);
	     
	     Day = new TextView(getContext());
	     
	     if(Utils.getScreenH() > 2047)
	     {
	    	 Day.setTextSize(50f);
	     }
	     else
	     {
	    	 Day.setTextSize(25f);
	     }
	     
	     // RelativeLayout rules refer to siblings by id: rr1's BELOW rule uses this id to put the
	     // month label under the day, and the lookup happens only among DateLay's children.
	     Day.setId(1);
	     Day.setTextColor(0xff00868b);
	     Day.setTypeface(Typeface.DEFAULT_BOLD);
	     Day.setGravity(Gravity.CENTER);
	     Day.setText("");
	     DateLay.addView( Day,rr);
	     
	     RelativeLayout.LayoutParams rr1;
	     
	     if(Utils.getScreenH() > 2047)
	     {
	    	 rr1 = new RelativeLayout.LayoutParams(
		    			RelativeLayout.LayoutParams.WRAP_CONTENT,
		    			RelativeLayout.LayoutParams.WRAP_CONTENT);
	     }
	     else
	     {
	    	 rr1 = new RelativeLayout.LayoutParams(
		    			LayoutParams.FILL_PARENT,
		    			Utils.getRealPixel(30));
	     }
	     
	     rr1.addRule(RelativeLayout.BELOW,1);
	     
	     if(Utils.getScreenH() > 2047)
	     {
	    	 rr1.leftMargin = Utils.getRealPixel(10);
	     }
	     else
	     {
	    	 rr1.leftMargin = Utils.getRealPixel(3);
	     }
	     
	     
	     mouth = new TextView(getContext());
	     
	     if(Utils.getScreenH() > 2047)
	     {
	    	 mouth.setTextSize(20f);
	     }
	     else
	     {
	    	 mouth.setTextSize(9f);
	     }
	    
	     mouth.setText("");
	     mouth.setGravity(Gravity.CENTER);
	     mouth.setTextColor(0xff3c3c3c);
	     
	     mouth.setBackgroundResource(R.drawable.iconitem_date_bg_normal);
	     
	     DateLay.addView(mouth, rr1);
         
	     // Adds the cells in column order. Each FrameLayout gets its children in a fixed order
	     // (photo, frame, video icon, choice mark), and update relies on it when reading
	     // getChildAt(1), (2) and (3). Adding a child anywhere else would shift those indexes.
	     for (int i = 0; i < mOneLineImageCount; i++) {
             
	     	FrameLayout framelayout = new FrameLayout(getContext());
	     	LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
	     			imagesize - Utils.getRealPixel(4), imagesize - Utils.getRealPixel(4));
            ll.setMargins(Utils.getRealPixel(2), Utils.getRealPixel(2), Utils.getRealPixel(2), Utils.getRealPixel(4));
            linearlayout1.addView(framelayout, ll);

            imageView = new ImageView(getContext());
            FrameLayout.LayoutParams gl = new FrameLayout.LayoutParams(
    				imagesize - Utils.getRealPixel2(16), imagesize - Utils.getRealPixel2(16));
            gl.gravity = Gravity.CENTER;
            // The id is the column index, so the shared click listener can tell which cell was
            // tapped; update attaches the photo itself as the tag.
            imageView.setId(i);
            
            imageView.setScaleType(ScaleType.CENTER_CROP);
            framelayout.addView(imageView, gl);
           
            imageView.setOnClickListener(onClickListener);
            
            mImageList.add(imageView);
            
            mFreamView = new ImageView(getContext());
            FrameLayout.LayoutParams gl2 = new FrameLayout.LayoutParams(-1, -1);
            gl2.gravity = Gravity.CENTER;
            mFreamView.setScaleType(ScaleType.CENTER_CROP);
            mFreamView.setBackgroundResource(R.drawable.albumpage_imageview_fream);
            // The frame is hidden at build time; update shows it only for cells that receive a
            // photo.
            mFreamView.setVisibility(View.GONE);
            
            framelayout.addView(mFreamView, gl2);
            
            FrameLayout.LayoutParams gl3 = new FrameLayout.LayoutParams(Utils.getRealPixel(40), Utils.getRealPixel(40));
            gl3.gravity = Gravity.CENTER;
            videoIcon = new ImageView(getContext());
            
            videoIcon.setBackgroundResource(R.drawable.albumpage_videoicon);
            videoIcon.setVisibility(View.GONE);
            
            framelayout.addView(videoIcon, gl3);
            
            FrameLayout.LayoutParams gl4 = new FrameLayout.LayoutParams(-2, -2);
            gl4.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            ChooseIcon = new ImageView(getContext());
            
            ChooseIcon.setBackgroundResource(R.drawable.iconitem_choosed_icon);
            ChooseIcon.setVisibility(View.GONE);
            
            framelayout.addView(ChooseIcon, gl4);
            
           
        }
        linearlayout1.setOnClickListener(null);
	}
	
	private void switchToThreeIconMode()
	{
		// Without a date column, the full width is split. For example, a screen 1080 pixels wide
		// with 3 cells gives imagesize = 1080 / 3 = 360, and each frame is 360 minus
		// getRealPixel(8), with small side margins.
		int mScreenW = Utils.getScreenW();
		int imagesize = 0;
		if(Utils.getScreenH() > 2047)
		{
			imagesize = (mScreenW/4);
		}
		else
		{
			imagesize = (mScreenW/3);
		}
		
		LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
     
		LinearLayout linearlayout1 = new LinearLayout(getContext());
         
		linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
         
		addView(linearlayout1, ll0);
		
		// Same cell structure and child order as icon mode, so update's mode 6 branch reads the
		// overlays at the same indexes; here the frame starts visible.
		for (int i = 0; i < mOneLineImageCount; i++) {
	        
	     	FrameLayout framelayout = new FrameLayout(getContext());
	     	LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
	     			imagesize - Utils.getRealPixel(8), imagesize - Utils.getRealPixel(8));
           ll.setMargins(Utils.getRealPixel(4), Utils.getRealPixel(8),Utils.getRealPixel2(4), Utils.getRealPixel(8));
           linearlayout1.addView(framelayout, ll);

           imageView = new ImageView(getContext());
           FrameLayout.LayoutParams gl = new FrameLayout.LayoutParams(
   				imagesize - Utils.getRealPixel2(16), imagesize - Utils.getRealPixel2(16));
           gl.gravity = Gravity.CENTER;
           imageView.setId(i);
           
           imageView.setScaleType(ScaleType.CENTER_CROP);
           framelayout.addView(imageView, gl);
          
           imageView.setOnClickListener(onClickListener);
           
           mImageList.add(imageView);
           
           mFreamView = new ImageView(getContext());
           FrameLayout.LayoutParams gl2 = new FrameLayout.LayoutParams(-1, -1);
           gl2.gravity = Gravity.CENTER;
           mFreamView.setScaleType(ScaleType.CENTER_CROP);
           mFreamView.setBackgroundResource(R.drawable.albumpage_imageview_frame);
           
           framelayout.addView(mFreamView, gl2);
           
           FrameLayout.LayoutParams gl3 = new FrameLayout.LayoutParams(Utils.getRealPixel(40), Utils.getRealPixel(40));
           gl3.gravity = Gravity.CENTER;
           videoIcon = new ImageView(getContext());
           videoIcon.setBackgroundResource(R.drawable.albumpage_videoicon);
           videoIcon.setVisibility(View.GONE);
           framelayout.addView(videoIcon, gl3);
           
           FrameLayout.LayoutParams gl4 = new FrameLayout.LayoutParams(-2, -2);
           gl4.gravity = Gravity.BOTTOM | Gravity.RIGHT;
           ChooseIcon = new ImageView(getContext());
           
           ChooseIcon.setBackgroundResource(R.drawable.iconitem_choosed_icon);
           ChooseIcon.setVisibility(View.GONE);
           
           framelayout.addView(ChooseIcon, gl4);
       }
       linearlayout1.setOnClickListener(null);
	}
	
	private void switchTOSingelMode()
	{
		// Lays out, from left to right: the date column, one photo cell sized like an icon-mode
		// cell, and a detail panel that fills the rest. The panel holds a milestone row at the top
		// and a caption bar at the bottom.
		int mScreenW = Utils.getScreenW();
		int imagesize = 0;
		
		if(Utils.getScreenH() > 2047)
		{
			imagesize = (mScreenW-Utils.getRealPixel(160))/4;
		}
		else
		{
			imagesize = (mScreenW-Utils.getRealPixel(80))/3;
		}
		
		LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
     
		LinearLayout linearlayout1 = new LinearLayout(getContext());
         
		linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
         
		addView(linearlayout1, ll0);
		
		LinearLayout.LayoutParams ll1;
		if(Utils.getScreenH() > 2047)
		{
			ll1 = new LinearLayout.LayoutParams(Utils.getRealPixel(160),
					LayoutParams.FILL_PARENT);
		}
		else
		{
			ll1 = new LinearLayout.LayoutParams(Utils.getRealPixel(80),
					LayoutParams.FILL_PARENT);
		}
		
		 
	     DateLay = new RelativeLayout(getContext());
	     linearlayout1.addView(DateLay,ll1);
	     DateLay.setVisibility(View.INVISIBLE);
	     
	     RelativeLayout.LayoutParams dr = null;
	     if(Utils.getScreenH() > 2047)
	     {
	    	 dr = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT); 
	     }
	     else
	     {
	    	 dr = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					Utils.getRealPixel(50));
	     }
	     
	     dr.addRule(RelativeLayout.CENTER_HORIZONTAL);
	     
	     Day = new TextView(getContext());
	     
	     if(Utils.getScreenH() > 2047)
	     {
	    	 Day.setTextSize(50f);
	     }
	     else
	     {
	    	 Day.setTextSize(25f);
	     }
	     
	     Day.setId(1);
	     Day.setGravity(Gravity.CENTER);
	     Day.setText("");
	     Day.setTextColor(0xff00868b);
	     Day.setTypeface(Typeface.DEFAULT_BOLD);
	     
	     DateLay.addView( Day,dr);
	     
	     RelativeLayout.LayoutParams dr1 = null;
	     
	     if(Utils.getScreenH() > 2047)
	     {
	    	 dr1 = new RelativeLayout.LayoutParams(
		    			RelativeLayout.LayoutParams.WRAP_CONTENT,
		    			RelativeLayout.LayoutParams.WRAP_CONTENT);
	     }
	     else
	     {
	    	 dr1 = new RelativeLayout.LayoutParams(
		    			LayoutParams.FILL_PARENT,
		    			Utils.getRealPixel(30));
	     }
	     
	     dr1.addRule(RelativeLayout.BELOW,1);
	     
	   
	     mouth = new TextView(getContext());
	     
	     if(Utils.getScreenH() > 2047)
	     {
	    	 dr1.leftMargin = Utils.getRealPixel(10);
	    	 mouth.setTextSize(20f);
	     }
	     else
	     {
	    	 mouth.setTextSize(9f);
	     }
	     
	     mouth.setText("");
	     mouth.setGravity(Gravity.CENTER);
	     mouth.setTextColor(0xff3c3c3c);
	     
	     mouth.setBackgroundResource(R.drawable.iconitem_date_bg_normal);
	     
	     DateLay.addView(mouth, dr1);
     
    	
			// The single cell uses the same four-child order as icon mode; update's mode 3 branch
			// reads the video icon and choice mark at indexes 2 and 3.
			FrameLayout framelayout = new FrameLayout(getContext());
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					imagesize - Utils.getRealPixel(4), imagesize - Utils.getRealPixel(4));

	        ll.setMargins(Utils.getRealPixel(2), Utils.getRealPixel(3), Utils.getRealPixel(2), Utils.getRealPixel(4));
	        linearlayout1.addView(framelayout, ll);

	        FrameLayout.LayoutParams gl = new FrameLayout.LayoutParams(
					imagesize - Utils.getRealPixel2(16), imagesize - Utils.getRealPixel2(16));
	        gl.gravity = Gravity.CENTER;
	        
			imageView = new ImageView(getContext());
			imageView.setScaleType(ScaleType.CENTER_CROP);
	        imageView.setOnClickListener(onClickListener);
	        
	        // A fixed id 11 instead of a column index separates the photo from the caption layout
	        // (id 21), since both call the same listener.
	        imageView.setId(ID_IMAGEVIEW);
	        
	        framelayout.addView(imageView, gl);
	        
	        mImageList.add(imageView);
	        
	        mFreamView = new ImageView(getContext());
	        FrameLayout.LayoutParams gl2 = new FrameLayout.LayoutParams(-1, -1);
	        gl2.gravity = Gravity.CENTER;
	        mFreamView.setScaleType(ScaleType.CENTER_CROP);
	        mFreamView.setBackgroundResource(R.drawable.albumpage_imageview_fream);
	        
	        framelayout.addView(mFreamView, gl2);
	        
	        FrameLayout.LayoutParams gl3 = new FrameLayout.LayoutParams(Utils.getRealPixel(40), Utils.getRealPixel(40));
	        gl3.gravity = Gravity.CENTER;
	        videoIcon = new ImageView(getContext());
	        videoIcon.setBackgroundResource(R.drawable.albumpage_videoicon);
	        videoIcon.setVisibility(View.GONE);
	        framelayout.addView(videoIcon, gl3);
	        
	        
	        FrameLayout.LayoutParams gl4 = new FrameLayout.LayoutParams(-2, -2);
	        gl4.gravity = Gravity.BOTTOM | Gravity.RIGHT;
	        ChooseIcon = new ImageView(getContext());
	        
	        ChooseIcon.setBackgroundResource(R.drawable.iconitem_choosed_icon);
	        ChooseIcon.setVisibility(View.GONE);
	        
	        framelayout.addView(ChooseIcon, gl4);
	        
         
         LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
         		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
         ll2.leftMargin = Utils.getRealPixel(10);
         ll2.rightMargin = Utils.getRealPixel(10);
         ll2.topMargin = Utils.getRealPixel(2);
         ll2.bottomMargin = Utils.getRealPixel(3);

         // The detail panel is a RelativeLayout filling the rest of the row, so the milestone row
         // and the bottom-aligned caption bar can be placed independently.
         RelativeLayout framelayout1 = new RelativeLayout(getContext());
         linearlayout1.addView(framelayout1, ll2);
         
         RelativeLayout.LayoutParams rr1 = new RelativeLayout.LayoutParams(
      			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
         rr1.topMargin = Utils.getRealPixel(10);
         //主题图片的容器
         MilstonLay = new RelativeLayout(getContext());
         // Ids 101 and 102 let rr3 place the milestone name RIGHT_OF the icon. update shows this
         // row only when the photo's milestone resolves through Configure, and INVISIBLE keeps its
         // top space reserved otherwise.
         MilstonLay.setId(101);
         framelayout1.addView(MilstonLay, rr1);
         MilstonLay.setVisibility(View.INVISIBLE);
         
         RelativeLayout.LayoutParams rr0;
         
         if(Utils.getScreenH() > 2047)
         {
        	 rr0 = new RelativeLayout.LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(100));
         }
         else
         {
        	 rr0 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
         }
         
         rr0.setMargins(Utils.getRealPixel(8), 0, Utils.getRealPixel(8), 0);
         rr0.addRule(RelativeLayout.CENTER_VERTICAL);
         
         mMilstonIconView = new ImageView(getContext());
         mMilstonIconView.setScaleType(ScaleType.CENTER_INSIDE);
         mMilstonIconView.setId(102);
         
         MilstonLay.addView(mMilstonIconView, rr0);
         
         RelativeLayout.LayoutParams rr3 = new RelativeLayout.LayoutParams(
       			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         rr3.setMargins(Utils.getRealPixel(8), 0, Utils.getRealPixel(8), 0);
         rr3.addRule(RelativeLayout.RIGHT_OF, 102);
         rr3.addRule(RelativeLayout.CENTER_VERTICAL);
         
         MilstoneDesc = new TextView(getContext());
         
         if(Utils.getScreenH() > 2047)
         {
        	 MilstoneDesc.setTextSize(30f);
         }
         else
         {
        	 MilstoneDesc.setTextSize(18f);
         }
         
         MilstoneDesc.setSingleLine(true);
         
         MilstoneDesc.setTextColor(0xff8b795e);
         MilstoneDesc.setGravity(Gravity.CENTER);
         
         MilstonLay.addView(MilstoneDesc, rr3);
         
         RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(
       			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
         rr.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         
         // Caption bar pinned to the panel bottom and hidden until update finds non-blank text. It
         // carries the shared listener, and update tags it with the same photo as the image, so
         // either tap hands that photo to the listener.
         DescLay = new RelativeLayout(getContext());
         framelayout1.addView(DescLay, rr);
         DescLay.setVisibility(View.GONE);
         DescLay.setId(21);
         DescLay.setOnClickListener(onClickListener);
         
         // The background's height is half the cell size, for example 160 when imagesize is 320;
         // rr4 centers the text vertically over it.
         RelativeLayout.LayoutParams rr2 = new RelativeLayout.LayoutParams(
       			LayoutParams.FILL_PARENT, imagesize/2);
         
         TextBg = new ImageView(getContext());
         TextBg.setScaleType(ScaleType.FIT_XY);
         TextBg.setImageResource(R.drawable.itemicon_describletxt_bg);
         DescLay.addView(TextBg, rr2);
         
         RelativeLayout.LayoutParams rr4 = new RelativeLayout.LayoutParams(
       			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
         rr4.addRule(RelativeLayout.CENTER_VERTICAL);
         
         Describle = new TextView(getContext());
         Describle.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel(10), 0);
         
         Describle.setSingleLine(true);
         Describle.setTextColor(0xff008b8b);
         
         if(Utils.getScreenH() > 2047)
         {
        	 Describle.setTextSize(23f);
         }
         // TruncateAt.valueOf("END") resolves to TruncateAt.END, so a long single-line caption
         // ends in an ellipsis.
         Describle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
         Describle.setGravity(Gravity.CENTER_VERTICAL);
         
         DescLay.addView(Describle, rr4);
         
         
         linearlayout1.setOnClickListener(null);
	}
    /**
     * Full-width row holding one horizontally tiled divider image.
     */
    private void DrawLine()
    {
    	LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
   
		LinearLayout linearlayout1 = new LinearLayout(getContext());
       
		linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
       
		addView(linearlayout1, ll0);
		
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT); 
		
		line = new ImageView(getContext());
		
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.albumpage_divider_line));
		bmpDraw.setTileModeX(TileMode.REPEAT);
		
		line.setBackgroundDrawable(bmpDraw);
		
		linearlayout1.addView(line, ll1);
        linearlayout1.setOnClickListener(null);
    }
    
    
    /**
     * Same as DrawLine, but with a different bitmap and a left margin equal to the date column
     * width (getRealPixel(160) or getRealPixel(80)), so the line starts where the photo cells
     * start.
     */
    private void DrawWriLine()
    {
    	LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
   
		LinearLayout linearlayout1 = new LinearLayout(getContext());
       
		linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
       
		addView(linearlayout1, ll0);
		
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		if(Utils.getScreenH() > 2047)
		{
			ll1.leftMargin = Utils.getRealPixel(160);
		}
		else
		{
			ll1.leftMargin = Utils.getRealPixel(80);
		}
		
		line = new ImageView(getContext());
		
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.iconitem_wriline));
		bmpDraw.setTileModeX(TileMode.REPEAT);
		
		line.setBackgroundDrawable(bmpDraw);
		
		linearlayout1.addView(line, ll1);
        linearlayout1.setOnClickListener(null);
    }
	
	/**
	 * Fills the date column from a millisecond time. mouth gets "year-month", with the zero-based
	 * Calendar.MONTH moved up by one, and Day gets the day of month padded to two digits: month
	 * index 2 and day 5 show as a month of 3 and "05". A builder must already have created mouth
	 * and Day.
	 */
	private void formatDate(long longtime) {
		Calendar calendar = Calendar.getInstance();
		String strDate = "";
		calendar.setTimeInMillis(longtime);
		strDate += String.format("%d-%d", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1);
		
		mouth.setText(strDate);
		String strDay = "";
		strDay += String.format("%d", calendar.get(Calendar.DAY_OF_MONTH));
		// Only single-digit days enter this branch, so days 10 to 31 are shown unchanged.
		if(strDay.length() == 1)
		{
			strDay = "0"+strDay;
		}
		Day.setText(strDay);
		
		// java.sql.Date.toString yields yyyy-mm-dd in the default time zone, so this compares
		// calendar days rather than instants. The current day gets the highlight background with
		// white month text; other days get the plain background and a lighter day number.
		if(new Date(longtime).toString().equals(new Date(new java.util.Date().getTime()).toString()))
		{
			mouth.setBackgroundResource(R.drawable.iconitem_date_bg_today);
			mouth.setTextColor(0xffffffff);
			Day.setTextColor(0xff00868b);
		}
		else
		{
			mouth.setTextColor(0xff3c3c3c);
			mouth.setBackgroundResource(R.drawable.iconitem_date_bg_normal);
			Day.setTextColor(0xffbdc5c6);
		}
		
	}

	/**
	 * Fills the views that setMode built. iteminfo.mode must match the mode given to setMode,
	 * since each branch uses only the fields that mode's builder created. Each branch first resets
	 * whatever it may have changed before, so values from an earlier call do not remain.
	 */
	public void update(ItemInfo iteminfo) {
		ItemInfo mIteminfo = iteminfo;
		switch (mIteminfo.mode) {
		case 1:
			
			// Restores the centered row, hidden icon, pill background, padding and 12sp size, all
			// of which a milestone title from an earlier call may have replaced.
			mTitlelayout.setGravity(Gravity.CENTER);
			mTitle.setText(mIteminfo.S_title);
			mMilstonIconView.setVisibility(View.GONE);
			mTitle.setBackgroundResource(R.drawable.iconitem_titletxt_bg);
			mTitle.setPadding(Utils.getRealPixel(12),0,Utils.getRealPixel(12),0);
			mTitle.setTextSize(12f);
			// The milestone branch removes the bar background, so it is decoded again only when it
			// is missing.
			if(linearlayout1.getBackground() == null)
			{
				BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.iconitem_title_bg));
				bmpDraw.setTileModeX(TileMode.REPEAT);
				linearlayout1.setBackgroundDrawable(bmpDraw);
			}
			
			// This applies only when SORT_MODE is 2 and the item has a milestone (-1 means none).
			// The plain title look is restored above before this check.
			if(AlbumPageFlipper.SORT_MODE == 2 && mIteminfo.milestoneID != -1)
			{
				 linearlayout1.setBackgroundDrawable(null);
				 mTitle.setBackgroundDrawable(null);
				 mTitlelayout.setGravity(Gravity.LEFT);
				 mMilstonIconView.setVisibility(View.VISIBLE);
				 MilestoneInfo milestoninfo = Configure.getMilestoneInfo(mIteminfo.milestoneID);
				 if(milestoninfo != null)
				 {
					 // restype 1 means icon holds a file path, which is decoded from disk. Any
					 // other value casts icon to an Integer resource id, so an icon of the other
					 // type throws ClassCastException.
					 if (milestoninfo.restype == 1) 
					 {
						 mMilstonIconView.setImageBitmap(BitmapFactory.decodeFile((String) milestoninfo.icon));
					 }else 
					 {
						 mMilstonIconView.setImageResource((Integer) milestoninfo.icon);
					 }
					 
					 if(milestoninfo.name != null)
					 {
						 mTitle.setText(milestoninfo.name);
						 // Only tall screens enlarge the milestone title; the next update resets
						 // the size to 12.
						 if(Utils.getScreenH() > 2047)
						 {
							 mTitle.setTextSize(23f);
						 }
					 }
				 }
			}
			break;
		case 2:
		{	
			// Hidden by default. Only an item flagged IsNewDay shows its date, taken from its
			// first photo, so photos must be non-empty whenever IsNewDay is set.
			DateLay.setVisibility(View.INVISIBLE);	
	      
	      if(mIteminfo.IsNewDay)
	      {
	    	  DateLay.setVisibility(View.VISIBLE);
	    	  formatDate(mIteminfo.photos.get(0).date);
	      }
	      
	         // Each cell is cleared first, then filled if a photo exists at that index. For
	         // example, a 3-cell row with two photos shows cells 0 and 1, and leaves cell 2 GONE
	         // with no bitmap or tag.
	         int size = mImageList.size();
	         for (int i = 0; i < size;i++)
	         {
	        	 ImageView image = mImageList.get(i);
	        	 FrameLayout framelay = (FrameLayout) image.getParent();
	        	 // Overlays are found by their position in the FrameLayout built by
	        	 // switchToIconMode.
	        	 ImageView mFrameView = (ImageView)  framelay.getChildAt(1);
	        	 ImageView mVideo = (ImageView) framelay.getChildAt(2);
	        	 ImageView mChossed = (ImageView) framelay.getChildAt(3);
	        	 
	        	 mChossed.setVisibility(View.GONE);
	        	 mVideo.setVisibility(View.GONE);
	        	 mFrameView.setVisibility(View.GONE);
		        	 
	        	 image.setImageBitmap(null);
	        	 image.setTag(null);
	        	 image.setVisibility(View.GONE);
	        		 if(mIteminfo.photos.size() > i)
	        		 {
		        		 mFrameView.setVisibility(View.VISIBLE);
		        		 image.setVisibility(View.VISIBLE);
		        		 // The loader draws the bitmap, and the tag keeps the photo object so
		        		 // click handling can read it from the tapped view.
		        		 imageloader.DisplayImage(mIteminfo.photos.get(i), image);
		        		 image.setTag(mIteminfo.photos.get(i));
		        		 
		        		 // Types 1 and 2 get the video overlay; ischoose adds the selection mark.
		        		 if(mIteminfo.photos.get(i).type == 2 || mIteminfo.photos.get(i).type == 1)
						 {
	        				 mVideo.setVisibility(View.VISIBLE);
						 }
	        			 
	        			 if(mIteminfo.photos.get(i).ischoose)
						 {
	        				 mChossed.setVisibility(View.VISIBLE);
						 }
	        		 }
	        		 
	         }
			
			break;
		}
		case 3:
		{
			// Same date handling as mode 2.
			DateLay.setVisibility(View.INVISIBLE);	
			
			if(mIteminfo.IsNewDay)
		      {
		    	  DateLay.setVisibility(View.VISIBLE);
		    	  formatDate(mIteminfo.photos.get(0).date);
		      }
			
			// mImageList holds the photo built by switchTOSingelMode, and photos.get(i) is read
			// without a size check, so the item must carry at least one photo.
			int size = mImageList.size();
			for (int i = 0; i < size; i++)
			{
				ImageView iamge = mImageList.get(i);
		        	FrameLayout framelay = (FrameLayout) iamge.getParent();
		        	 ImageView mVideo = (ImageView) framelay.getChildAt(2);
		        	 ImageView mChossed = (ImageView) framelay.getChildAt(3);
		         
		         if(iamge != null)
		         {
		        	 mChossed.setVisibility(View.GONE);
		        	 mVideo.setVisibility(View.GONE);
		        	 imageloader.DisplayImage(mIteminfo.photos.get(i), iamge);
		        	 iamge.setTag(mIteminfo.photos.get(i));
		         }
		         
		         if(mIteminfo.photos.get(i).type == 2 || mIteminfo.photos.get(i).type == 1)
				 {
					 mVideo.setVisibility(View.VISIBLE);
				 }
				 
				 if(mIteminfo.photos.get(i).ischoose)
				 {
					 mChossed.setVisibility(View.VISIBLE);
				 }
			}
			
			DescLay.setVisibility(View.GONE);
			// describle must be non-null; text made only of whitespace keeps the bar hidden. Other
			// text runs through the SmileyParser before display.
			if (mIteminfo.photos.get(0).describle.trim().length() > 0) {
				DescLay.setVisibility(View.VISIBLE);
	
				Describle.setText(parser.replace(mIteminfo.photos.get(0).describle));
				DescLay.setTag(mIteminfo.photos.get(0));
			}
			
			MilstonLay.setVisibility(View.INVISIBLE);
			// -1 marks a photo with no milestone; an id that Configure cannot resolve also leaves
			// the row invisible.
			if(mIteminfo.photos.get(0).msId != -1)
			{
				MilestoneInfo milestoninfo = Configure.getMilestoneInfo(mIteminfo.photos.get(0).msId);
				if(milestoninfo != null)
				{
					MilstonLay.setVisibility(View.VISIBLE);
					 
					if (milestoninfo.restype == 1) 
					{
						mMilstonIconView.setImageBitmap(BitmapFactory.decodeFile((String) milestoninfo.icon));
					}
					else 
					{
						mMilstonIconView.setImageResource((Integer) milestoninfo.icon);
					}
					
					if(milestoninfo.name != null)
					{
						MilstoneDesc.setText(milestoninfo.name);
					}
				}
			}
			
			break;
		}
		case 6:
			{
			// Same cell filling as mode 2, with no date handling, because switchToThreeIconMode
			// builds no date column.
			int size = mImageList.size();
	         for (int i = 0; i < size;i++)
	         {
	        	 ImageView image = mImageList.get(i);
	        	 FrameLayout framelay = (FrameLayout) image.getParent();
	        	 ImageView mFrameView = (ImageView)  framelay.getChildAt(1);
	        	 ImageView mVideo = (ImageView) framelay.getChildAt(2);
	        	 ImageView mChossed = (ImageView) framelay.getChildAt(3);
	        	 
	        	 mChossed.setVisibility(View.GONE);
	        	 mVideo.setVisibility(View.GONE);
	        	 mFrameView.setVisibility(View.GONE);
		        	 
	        	 image.setImageBitmap(null);
	        	 image.setTag(null);
	        	 image.setVisibility(View.GONE);
	        		 if(mIteminfo.photos.size() > i)
	        		 {
		        		 mFrameView.setVisibility(View.VISIBLE);
		        		 image.setVisibility(View.VISIBLE);
		        		 imageloader.DisplayImage(mIteminfo.photos.get(i), image);
		        		 image.setTag(mIteminfo.photos.get(i));
		        		 
		        		 if(mIteminfo.photos.get(i).type == 2 || mIteminfo.photos.get(i).type == 1)
						 {
	        				 mVideo.setVisibility(View.VISIBLE);
						 }
	        			 
	        			 if(mIteminfo.photos.get(i).ischoose)
						 {
	        				 mChossed.setVisibility(View.VISIBLE);
						 }
	        		 }
	        	 
	        		 
	         }
			break;
			}
		// Modes 4 and 5 hold only a static divider, so there is nothing to update.
		default:
			break;
		}
	
		
	}

}
