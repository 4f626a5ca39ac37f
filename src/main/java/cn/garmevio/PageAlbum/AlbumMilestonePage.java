/*
 * Builds a milestone page with two switchable views of the photos passed to setphotos. The first
 * is a three-column grid with one cell per milestone of type 1. The second is a list that groups
 * all photos under a header row per milestone id, followed by rows of three or four thumbnails.
 * setphotos refreshes the milestone list from Configure, keeps the type 1 entries and shows the
 * grid, and the two choice-bar buttons switch views through mOnClickListener. Grid clicks open the
 * camera or the photo browser for one milestone, and list thumbnail clicks open the browser over
 * every listed photo.
 */
package cn.garmevio.PageAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageSetting.CIconView;
import cn.garmevio.WeiboTimeLine.ImageAndText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

//管理里程碑
public class AlbumMilestonePage extends RelativeLayout{

	
	//top layout
	private final static int ID_LAYOUT_TOPBAR = 11;
	
	//里程碑方式选择栏 layout
	private final static int ID_LAYOUT_C_BAR = 21;
	
	//按钮组	
	private final static int ID_LAYOUT_CHOOSE_BTN_GROUP = 15;

	//首次，全部
	private final static int ID_BTN_FRISTh_MILESTONE = 13;
	private final static int ID_BTN_ALL_MILESTONE	 = 14;
	
	/**
	 * The row that classifyPhoto is currently filling; it outlives each loop iteration so one row
	 * can collect photos from several indexes.
	 */
	private ItemInfo item;
	public ListView list;
		
	private TextView mhelpTxt;

	/**
	 * Built in setAllMilesView over the same ArrayList as inteminfos, so its clear() also empties
	 * inteminfos.
	 */
	private ListViewAdapter listadapter;
	
	public GridView mGridView; 
	
	/**
	 * classifyPhoto sorts this array in place, so once the list view has been shown it is ordered
	 * by descending msId.
	 */
	private TempPhotoInfo[] photos;
	private MilestoneInfo[] mMilestones;
	
	private ImageAndText mBtnFristhMiles,mBtnAllMiles;
	
	private ArrayList<ItemInfo> inteminfos = new ArrayList<ItemInfo>();
	/**
	 * Every photo placed in a list row, in sorted order; mclicklistener opens the browser over
	 * this list and indexes into it.
	 */
	private ArrayList<TempPhotoInfo> Photoinfos = new ArrayList<TempPhotoInfo>();
	
	/**
	 * True when no partly filled thumbnail row is pending; false means item holds photos not yet
	 * added to inteminfos.
	 */
	private Boolean additem = true;
	/**
	 * Milestones whose type is 1, one grid cell each, rebuilt by FindFristMile.
	 */
	private ArrayList<MilestoneInfo> mFristMileston = new ArrayList<MilestoneInfo>();
	
	private ImageAdapter mGridAdapter;
	
	/**
	 * Supplies cached thumbnails for grid cells through loadImage.
	 */
	private AsyncImageLoader loader = new AsyncImageLoader();
	
	
	/**
	 * The two inflation constructors build no children; initUI must run before setphotos, or the
	 * buttons, list and grid stay null.
	 */
	public AlbumMilestonePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlbumMilestonePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Stores the loader handed on to each list row, then builds all children at once.
	 */
	public AlbumMilestonePage(Context context,ImageLoader imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
		initLayout(context);
	}
	
	private void initLayout(Context context) {
	
		Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill);  
		BitmapDrawable bd = new BitmapDrawable(background);  
		// The decoded bitmap is tiled in both directions, so any page size is covered without
		// stretching it.
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);     //水平重复平铺，垂直重复平铺  
		bd.setDither(true);                               //开启抗抖动  
		setBackgroundDrawable(bd);   
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		 relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		 relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		 // An empty top bar that only serves as the anchor the choice bar is placed below.
		 FrameLayout topBarlayout = new FrameLayout(context);	 
		 addView(topBarlayout,relativeParams);
		 topBarlayout.setId(ID_LAYOUT_TOPBAR);
		
		 
		 //添加里程碑选择父布局，包括首次里程碑/全部里程碑
		 RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		 relativeParams1.addRule(RelativeLayout.BELOW,ID_LAYOUT_TOPBAR);
		 relativeParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		 RelativeLayout cMainLayout = new RelativeLayout(context);	 
		 addView(cMainLayout,relativeParams1);
		 cMainLayout.setId(ID_LAYOUT_C_BAR);
		 
		 //按钮父布局，包括首次里程碑/全部里程碑
		 RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		 
		 LinearLayout cBtnGroupLayout = new LinearLayout(context);
		 cBtnGroupLayout.setOrientation(LinearLayout.HORIZONTAL);
		 cBtnGroupLayout.setId(ID_LAYOUT_CHOOSE_BTN_GROUP);
		 cMainLayout.setGravity(Gravity.BOTTOM);
		 cMainLayout.addView(cBtnGroupLayout,relativeParams2);
		 
		 //添加按钮

		 LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		// Both buttons share these params, so weight 1 gives each an equal half of the bar's
		// width.
		linearParams.weight=1;
		
		 mBtnFristhMiles = new ImageAndText( context, R.drawable.albummlisetone_choose_bg,
				Utils.getString(R.string.first),true);
		 mBtnFristhMiles.setOnClickListener( mOnClickListener);
		 mBtnFristhMiles.setId(ID_BTN_FRISTh_MILESTONE);
		 cBtnGroupLayout.addView(mBtnFristhMiles,linearParams );
				 
		 mBtnAllMiles = new ImageAndText( context, R.drawable.albummlisetone_choose_bg,
				 Utils.getString(R.string.all_tags),true);
		 // Both buttons start with the chosen background; the all button is switched to the
		 // unchosen one so the first-time view appears selected.
		 mBtnAllMiles.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		 mBtnAllMiles.setOnClickListener( mOnClickListener);
		 mBtnAllMiles.setId(ID_BTN_ALL_MILESTONE);
		 cBtnGroupLayout.addView(mBtnAllMiles,linearParams );
		 
		 //全部里程碑页面
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// The list and the grid both fill the space below the choice bar and start GONE;
			// setFristMilesView and setAllMilesView each make one visible.
			params.addRule(RelativeLayout.BELOW,ID_LAYOUT_C_BAR);
			
			list = new ListView(getContext());
			list.setDivider(null);
			list.setFocusable(false);
			list.setFocusableInTouchMode(false);
			list.setCacheColorHint(0);
			list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			addView(list, params);	
			list.setVisibility(View.GONE);
		 
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				params1.addRule(RelativeLayout.BELOW,ID_LAYOUT_C_BAR);
				// Side margins keep the grid's outer cells off the screen edges; like the spacings
				// below, they are scaled by Utils.getRealPixel.
				params1.leftMargin = Utils.getRealPixel(20);
				params1.rightMargin = Utils.getRealPixel(20);
			//首次里程碑页面
			mGridView = new GridView(context);
			mGridView.setVerticalFadingEdgeEnabled(true);
			mGridView.setVerticalScrollBarEnabled(false);
			mGridView.setNumColumns(3);
			mGridView.setHorizontalSpacing(Utils.getRealPixel(40));
			mGridView.setVerticalSpacing(Utils.getRealPixel(30));
			mGridView.setGravity(Gravity.CENTER_HORIZONTAL);
			addView(mGridView, params1);	
			mGridView.setVisibility(View.GONE);
			
			//提示语
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The help text sits centred over the page and is shown only by setAllMilesView when
			// it finds no rows to list.
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			mhelpTxt = new TextView(getContext());
			mhelpTxt.setText(R.string.milestone_tips_text);	
			mhelpTxt.setTextColor(0xff8b795e);
			mhelpTxt.setPadding(Utils.getRealPixel(50), 0, Utils.getRealPixel(30), 0);
			addView(mhelpTxt, params2);	
			mhelpTxt.setVisibility(View.GONE);

	}
	
	/**
	 * Used after an inflation constructor; it sets the loader before building the layout because
	 * the list adapter reads imageLoader.
	 */
	public void initUI( Context context,ImageLoader imageLoader){
		
		this.imageLoader = imageLoader;
		initLayout(context);
	}
	
	/**
	 * With false it detaches the adapters of both views; with true it does nothing.
	 */
	public void showHelpView(boolean isShow){
		if(!isShow){
			list.setAdapter(null);
			mGridView.setAdapter(null);
		}

	}	
	
	public ImageLoader imageLoader;

	
	/**
	 * A null milestone array from Configure leaves mFristMileston as it was, and the grid is shown
	 * either way.
	 */
	public void setphotos(TempPhotoInfo[] photos){

		this.photos = photos;
		mMilestones = Configure.getMilestoneInfos();
		if (mMilestones != null){
			FindFristMile(mMilestones);
		}
		setFristMilesView();
			
	}
	
	
	private void FindFristMile(MilestoneInfo[] mMilestones2) {
	
		// Clearing first keeps repeated calls from stacking duplicate milestones.
		mFristMileston.clear();
		for(int i = 0;i < mMilestones2.length;i++){
			
			if(mMilestones2[i].type == 1){
				mFristMileston.add(mMilestones2[i]);
				
			}
		}
	}
	// 设置全部的view
	public void setAllMilesView(){
		// AlbumPageFlipper.SORT_MODE is a static value, so setting it to 2 here is seen by every
		// user of that class.
		mBtnFristhMiles.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		mBtnAllMiles.setImageResource(R.drawable.albummlisetone_choose_bg);
		AlbumPageFlipper.SORT_MODE=2;
		mGridView.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
		// The adapter has to exist before classifyPhoto, which calls its clear and setItemArray.
		listadapter = new ListViewAdapter(getContext(), inteminfos,imageLoader);
		classifyPhoto(photos);
		// An empty row list swaps the list for the help text instead of attaching an adapter.
		if(!inteminfos.isEmpty()){
			list.setAdapter(listadapter);
		}else {
			list.setVisibility(View.GONE);
			mhelpTxt.setVisibility(View.VISIBLE);
		}

	}
	
	// 设置首次的view
	private void setFristMilesView(){
		mBtnFristhMiles.setImageResource(R.drawable.albummlisetone_choose_bg);
		mBtnAllMiles.setImageResource(R.drawable.albummlisetone_unchoose_bg);
		list.setVisibility(View.GONE);		
		// The help text is hidden here because only the list view shows it.
		mhelpTxt.setVisibility(View.GONE);		
		mGridView.setVisibility(View.VISIBLE);
		mGridAdapter = new ImageAdapter();
		// The grid adapter is attached only when at least one type 1 milestone exists.
		if(!mFristMileston.isEmpty()){
			mGridView.setAdapter(mGridAdapter);
		}

	}
	

	//分类照片
	private void classifyPhoto(TempPhotoInfo[] photos){
		// Example with three-photo rows and msIds 3, 5, -1, 3: sorting gives 5, 3, 3, -1, and the
		// rows come out as header 5, row [5], header 3, row [3, 3], stopping at the -1.
		if (photos!=null&&photos.length>0) {
			int cont=photos.length;
			int listcont=0;//计算一行中放入图片的个数
			picSortBymsId(photos);
			listadapter.clear();//清空所有的行数据
			Photoinfos.clear();
			// The -2 start makes the first photo open a group unless its own msId is -2.
			int Tempid=-2;
			for(int i =0;i<cont;i++){			
				if(photos[i].msId!=Tempid){
					// A new msId first flushes the row still pending from the previous group, then
					// resets the counter.
					if(additem==false){
						inteminfos.add(item);
						additem=true;
						listcont=0;
					}				

					// Sorting puts -1 after all non-negative ids, so reaching it ends the
					// grouping; photos with -1 are never listed.
					if(photos[i].msId==-1){
						break;
					}else{
						item=new ItemInfo();
						item.mode=1;
						if(photos[i].msId != -1){
							item.milestoneID = photos[i].msId;
						}
						// A header row of mode 1 carries only the milestone id and no photos.
						item.photos=null;	
						inteminfos.add(item);
						Tempid=photos[i].msId;
					}
				}
				if(photos[i].msId==Tempid){
					Photoinfos.add(photos[i]);
					// A new mode 6 row starts whenever the counter is back at zero, that is after
					// a header or after a full row.
					if(listcont==0){
						item=new ItemInfo();
						item.mode=6;
					}
					item.photos.add(photos[i]);
					item.S_title=null;
					additem=false;
					listcont++;	
					// Screens taller than 2047 pixels get four thumbnails per row, others three; a
					// row is also closed at the last photo.
					if (Utils.getScreenH() > 2047) {
						if((listcont==4)||(i==cont-1)){
							inteminfos.add(item);	
							additem=true;
							listcont=0;		
						}
					} else {
						if((listcont==3)||(i==cont-1)){
							inteminfos.add(item);	
							additem=true;
							listcont=0;		
						}
					}
				}

			}
			// This reattaches the same inteminfos list that clear() emptied, now refilled, and
			// notifies the list.
			listadapter.setItemArray(inteminfos);
		}
	}



	   
    private class ListViewAdapter extends BaseAdapter{
    	private Context m_context;
    	private ArrayList<ItemInfo> m_inteminfos;
    	public ImageLoader imageLoader;
    	public ListViewAdapter(Context context,ArrayList<ItemInfo> inteminfos, ImageLoader imageLoader){
    		m_context = context;
    		m_inteminfos = inteminfos;
    		this.imageLoader = imageLoader;    		
    	}
    	
    	public void clear()
		{
			m_inteminfos.clear();
			notifyDataSetChanged();
		}
    	
    	public void setItemArray(ArrayList<ItemInfo> inteminfos)
    	{
    		m_inteminfos = inteminfos;
    		notifyDataSetChanged();
		}
		
		public int getCount() {
			return m_inteminfos.size();
		}

		
		public Object getItem(int position) {
			
			return null;
		}

		/**
		 * The mode serves as the view type; modes 1 and 6 must stay below the count of 7 that
		 * getViewTypeCount returns.
		 */
		public int getItemViewType(int position)
		{
			return m_inteminfos.get(position).mode;
		}
		
		public int getViewTypeCount()
		{
			return 7;
		}
		
		public long getItemId(int position) {
			return 0;
		}

		
		/**
		 * setMode runs only on newly built rows; ListView recycles views per view type, so a
		 * reused row already matches its mode and only needs update.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			IconItem item;
			if(convertView == null)
			{
				convertView = new IconItem(m_context,imageLoader);	
				item = (IconItem )convertView;
				item.setIconClickListener(mclicklistener);
				item.setMode(m_inteminfos.get(position));
				convertView.setTag(item);				
			}
			else{
				item = (IconItem )convertView.getTag();		
			}
			item.update(m_inteminfos.get(position));
			return convertView;
			
		}
    	
    }
    
	/**
	 * Copies Photoinfos into an array, finds the index whose image equals the clicked view's tag
	 * image (a later match overwrites an earlier one) and opens the browser at it. With no tag,
	 * nothing opens.
	 */
	private OnClickListener mclicklistener =new OnClickListener() {
		int selected;	
		public void onClick(View v) {	
			
			if(Photoinfos.size() != 0){
				
				TempPhotoInfo[] result = new TempPhotoInfo[Photoinfos.size()];
				int resultindex = 0;
				for(int j = 0;j < Photoinfos.size();j++){
					result[resultindex] = Photoinfos.get(j);
					resultindex++;
				}
				if(v.getTag()!=null){
					TempPhotoInfo info = (TempPhotoInfo)v.getTag();
					for(int i = 0;i < result.length;i++){
						
						if(result[i].image.equals(info.image)){
							selected = i;
						}
						
					}
				
					PhotoInfo[] mresult = ChangeTempPhotoInfoToPhotoInfo(result);
					BabyCamera.main.openPhotoBrowser(mresult, selected);
				}
			}


		}
	};
    		  
    /**
     * Dispatches on the view ids set in initLayout.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
		
		public void onClick(View view) {
			switch(view.getId()){
			case ID_BTN_FRISTh_MILESTONE:
				setFristMilesView();
				break;
			case ID_BTN_ALL_MILESTONE:
				setAllMilesView();
				break;
			}

		}
	};
    
	
	
	   /**
	    * A grid cell: the milestone icon with the name below it, plus a smaller overlay icon at
	    * the icon's bottom-left that stays hidden until loadImage finds a cached photo.
	    */
	   public class ThumbItem extends RelativeLayout
	    {

			public CIconView iconview;

			public TextView mMileName;

			public ImageView mMileIcon;

			public ThumbItem(Context context)
			{
				super(context);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				RelativeLayout tLay = new RelativeLayout(context);
				addView(tLay, params);
				
				
				//ICON
				params = new RelativeLayout.LayoutParams(Utils.getRealPixel(120), Utils.getRealPixel(120));
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconview = new CIconView(context);
				tLay.addView(iconview, params);
				// Id 1 is local to tLay and is the anchor for the overlay and the name.
				iconview.setId(1);
				
				//ICON
				params = new RelativeLayout.LayoutParams(Utils.getRealPixel(60),Utils.getRealPixel(60));
				params.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
				params.addRule(RelativeLayout.ALIGN_LEFT, 1);
				mMileIcon = new ImageView(context);
				tLay.addView(mMileIcon, params);
				mMileIcon.setVisibility(View.GONE);
				
				//NAME
				params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.BELOW, 1);
				params.topMargin = Utils.getRealPixel(10);
				mMileName = new TextView(context);
				mMileName.setSingleLine(true);
				mMileName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				mMileName.setTextColor(0xff7d7a69);
				tLay.addView(mMileName, params);
				
		
			}
			
			private void setItemInfo(MilestoneInfo info){
				
				// A restype of 1 means icon holds a file path; any other value means it holds a
				// drawable resource id as an Integer.
				if(info.restype==1){
					iconview.setBitmap(  BitmapFactory.decodeFile( (String)info.icon), -1, false);
					mMileIcon.setImageBitmap(BitmapFactory.decodeFile( (String)info.icon));
				}else{
					iconview.setBitmap(  BitmapFactory.decodeResource(getResources(),((Integer)info.icon).intValue()), -1, false);
					mMileIcon.setImageResource(((Integer)info.icon).intValue());
				}
				mMileIcon.setVisibility(View.GONE);
				mMileName.setText(info.name);
			}
	    }
	
       /**
        * One cell per entry of mFristMileston; getItem and getItemId carry no data, as cells are
        * read from the view tags instead.
        */
       class ImageAdapter extends BaseAdapter {  
           
	        public int getCount() {  

	            return  mFristMileston.size();
	        }  
  
	         

	        public Object getItem(int position) {  
	            return null;  
	        }  
  
	        

	        public long getItemId(int position) {  
	            return 0;  
	        }

	        public View getView(int pos, View convertView, ViewGroup parent){  
	            if (convertView == null)  
	            {
	            	convertView = new ThumbItem(getContext());  

  
	            }
	            ThumbItem item = (ThumbItem) convertView;
	            item.setItemInfo(mFristMileston.get(pos));
	            // The milestone and its first matching photo are stored as tags so mClikListener
	            // can choose between the camera and the browser; the photo tag may be null.
	            item.setTag(R.id.tag_first,  mFristMileston.get(pos));
	            loadImage(getBitmapString(pos), item);
	            item.setTag(R.id.tag_second, getBitmapString(pos));
	            item.setOnClickListener(mClikListener);

	            return convertView;  
	         
	        }

			
		}  
       
       //加载图片
       private void loadImage(TempPhotoInfo photo, ThumbItem item) {

    		// Only a bitmap that loadBitmap returns at once replaces the icon and reveals the
    		// overlay; otherwise the callback object is kept by the loader with this item.
    		if( photo != null)
    		{
    			CallbackImpl callbackImpl = new CallbackImpl(item);
    			Bitmap cacheImage = loader.loadBitmap(photo, callbackImpl);
    			if( cacheImage != null)
    			{
    				item.iconview.setBitmap(cacheImage, R.drawable.setting_icon_holder, true);
    					item.mMileIcon.setVisibility(View.VISIBLE);
    			}
    			
    		}
    	}
       

       //根据id获取
       private TempPhotoInfo getBitmapString(int pos){
    	   // A linear scan that returns the first photo whose msId equals the milestone's id, in
    	   // the current order of photos, or null if none matches.
    	   if (photos!=null&&photos.length>0) {
    		   for(int i= 0;i < photos.length;i++){
    			   if(photos[i].msId==mFristMileston.get(pos).id){
    				   return photos[i];
    			   }
    		   }
		}
    	   return null;
       }
      
       
       
       public void picSortBymsId(TempPhotoInfo[] photos){
   		// Sorts the caller's array in place, by descending msId.
   		Arrays.sort(photos, new CompratorByphotomsId());
   	}
   	
   	private class CompratorByphotomsId implements Comparator<Object>
   	{
   		@Override
   		public int compare(Object lhs, Object rhs) {
   			int akey = ((TempPhotoInfo)lhs).msId;
   			int bkey = ((TempPhotoInfo)rhs).msId;
   			
   			// Larger keys go first: for msIds 5 and 3 the difference is 2, so compare returns -1
   			// and 5 sorts ahead of 3.
   			int dvalue = akey - bkey;
   			return dvalue > 0 ? -1 : dvalue == 0 ? 0 : 1;
   		}

   	}
   	
   	
   	   private OnClickListener mClikListener = new OnClickListener(){

   		// A cell without a photo opens the camera for its milestone id; otherwise the browser
   		// opens on that single photo at index 0.
   		public void onClick(View v) {
   			TempPhotoInfo img = (TempPhotoInfo) v.getTag(R.id.tag_second);

   		   if(img == null){
   			MilestoneInfo info =(MilestoneInfo) v.getTag(R.id.tag_first);
   			BabyCamera.main.openCamera(info.id);
   		   }else{

   		TempPhotoInfo[] mPhotos = {img};
   		PhotoInfo[] mphotos = ChangeTempPhotoInfoToPhotoInfo(mPhotos);
   		BabyCamera.main.openPhotoBrowser(mphotos, 0);
   		   }
   		}
   	   };
   	   
   	
   	/**
   	 * Copies each field into a new PhotoInfo in order; null or empty input returns null.
   	 */
   	private PhotoInfo[] ChangeTempPhotoInfoToPhotoInfo(TempPhotoInfo[] photos){
   		
   		PhotoInfo[] infos = null;
   		if(photos!=null&&photos.length>0){
   			
   			ArrayList<PhotoInfo> mphotos = new ArrayList<PhotoInfo>();
   			for(int i = 0;i < photos.length;i++){
   				PhotoInfo mTempPhoto = new PhotoInfo();
   				mTempPhoto.date = photos[i].date;
   				mTempPhoto.describle = photos[i].describle;
   				mTempPhoto.image = photos[i].image;
   				mTempPhoto.msId = photos[i].msId;
   				mTempPhoto.type = photos[i].type;
   				mTempPhoto.uploaded = photos[i].uploaded;
   				mTempPhoto.weatherId = photos[i].weatherId;
   				mphotos.add(mTempPhoto);
   			}
   			
   			if(mphotos.size()>0){
   				
   				infos=mphotos.toArray(new PhotoInfo[mphotos.size()]);

   			}
   			
   		}
   		
   		return infos;
   		
   	}

	/**
	 * Returning true consumes every touch that reaches the page itself, so it is not passed on to
	 * the views beneath.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	

}
