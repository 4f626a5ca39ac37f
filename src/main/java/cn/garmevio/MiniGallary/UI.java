/*
 * Shows the current album's photos as a vertically scrolling grid, grouped under titled headers by
 * the first two fields of each file's modification value. The constructor first scans, sorts and
 * groups the files into rows of up to four paths (get_file_path), then builds one ImageView per
 * row and records each row's top offset (init, add_pics). A background thread polls the scroll
 * offset, finds the visible rows, and for a window four rows beyond each side loads thumbnails
 * (get_item) and paints them into a shared bitmap per row (draw_pic). Row bitmaps live in lbmps,
 * capped by max_item_cache, with lru deciding which rows outside the window to evict; every view
 * change is routed through main_h messages. Tapping a tile decodes that photo and hands it to
 * make_cache_pic.mact for the enlarged view.
 */
package cn.garmevio.MiniGallary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Configure;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UI extends RelativeLayout{
	/**
	 * Checked at the top of each pass of the scroll-polling thread; release sets it to end that
	 * thread.
	 */
	boolean stop_listen = false;
	/**
	 * Index into files of the photo last tapped, found by path identity in the touch listener.
	 */
	public static int current_files_pos = 0;
	public static file_info[] files;

	
	/**
	 * File grouping must finish before init, because init reads the group counts and titles it
	 * produces.
	 */
	public UI(Context context){
		super(context);
		trace("UI init");
		mcontext = context;
		long st = System.currentTimeMillis();
		get_file_path();
		trace("费时:"+(System.currentTimeMillis()-st));
		init();
	}
	
	ScrollView scv;
	LinearLayout main_con;
	/**
	 * Row bitmaps keyed by row index written as a decimal string; the same Bitmap object is reused
	 * and redrawn for every tile in that row.
	 */
	Map<String,Bitmap> lbmps;
	/**
	 * Keys are row index strings, values the same index as Integer; remove-then-put moves a row to
	 * the end, so iteration starts with the least recently requested row.
	 */
	LinkedHashMap lru;
	int item_h = 0;
	/**
	 * Static and read during construction to derive pic_w, so it has to be assigned before a UI is
	 * created.
	 */
	public static int item_w;
	int pic_w = 0;
	int h_count = 4;
	Context mcontext;
	/**
	 * Pixel gap used for tile spacing, view margins and the header spacer.
	 */
	int item_black = 10;
	int max_v_count = 1;
	int last_y_pos = -1;
	int max_item_cache = 200;
	/**
	 * Ids from the previous 10001 message; a row listed here is not re-bound to its bitmap.
	 */
	int[] old_ids;
	
	/**
	 * Created without a Looper argument, so it posts to the thread that constructed the view; the
	 * loader thread sends all ImageView changes through it.
	 */
	Handler main_h = new Handler(){
	  	@Override
		public void handleMessage(Message msg)
		{
	  		super.handleMessage(msg);
	  		// 10001: show the freshly drawn row bitmaps
	  		if(msg.what == 10001){
      			int[] ids = (int[])msg.obj;
      			for(int i = 0;i < ids.length;i++){
      				boolean u = false;
      				if(old_ids != null){
      					for(int x = 0;x < old_ids.length;x++) {
      						if(ids[i] == old_ids[x]) {
      							u = true;
      							break;
      						}
      					}
      				}
      				// The view already holds this row's reused bitmap, so only rows missing from
      				// the previous message are bound again.
      				if(!u)
      				{
      					String p = ids[i]+"";
	      				if(ids[i] < items.size()&&ids[i] >= 0)
	      					items.get(ids[i]).setImageBitmap(lbmps.get(p));
      				}
  				}
      			old_ids = ids;
	  		}
	  		// 10002: clear rows whose cache was dropped
  			if(msg.what == 10002){
      			int[] ids = (int[])msg.obj;
      			for(int i = 0;i < ids.length;i++){
  					items.get(ids[i]).setImageBitmap(null);
  				}
      			if(old_ids != null){
					for(int i = 0;i < old_ids.length;i++) {
						boolean  u = false;
						for(int x = 0;x < ids.length;x++) {
	  						if(ids[x] == old_ids[i]) {
	  							u = true;
	  							break;
	  						}
	  					}
						// Marking the cleared row -1 lets a later 10001 for it rebind the bitmap
						// instead of being skipped.
						if(u) old_ids[i] = -1;
					}
      			}
  			}
	  	}
	};
	
	void trace(String s){
		System.out.println(s);
	}
	
	/**
	 * Leaves files null and the lists unset when the album is empty, which init treats as the
	 * no-photo case.
	 */
	public void get_file_path(){
		String album = Configure.getCurrentBabyAlbum();
		album += "/";
		gallary_tools.GetFiles(album,true);
		files = null;
		if(gallary_tools.lstFile==null || gallary_tools.lstFile.size() == 0) return ;
		files = new file_info[gallary_tools.lstFile.size()];
	  	for(int i = 0;i < files.length;i++) {
	  		files[i] = new file_info();
	  		files[i].path = gallary_tools.lstFile.get(i);
	  		File f = new File(files[i].path);
	  		if(f!=null) files[i].modified = gallary_tools.get_lastModified(f);
	  	}
	  	// The row-building loop below walks files in this sorted order and assigns them to groups
	  	// by count alone.
	  	gallary_tools.partition(files, 0, files.length-1);
	  	gallary_tools.qsort(files,0,files.length-1);
	  	
	  	// Per key the array holds {field0, field1, number of files}; a missing key starts at
	  	// {-1,-1,0}.
	  	HashMap<String,int[]> tmap = new HashMap<String, int[]>();
	  	for(int i = 0;i < files.length;i++) {
	  		String key = files[i].modified[0]+"-"+files[i].modified[1];
	  		int[] x = new int[]{-1,-1,0};
	  		try
	  		{
	  			x = tmap.get(key);
				if(x ==null) x= new int[]{-1,-1,0};
	  			x[0] = (int)files[i].modified[0];
	  			x[1] = (int)files[i].modified[1];
	  			x[2] = x[2] + 1;
	  		}catch(Exception e){}
	  		tmap.put(key, x);
	  	}
	  	moth_tiles = new String[tmap.size()];
	  	moth_item_count = new ArrayList<Integer>();
	  	item_files = new ArrayList<String[]>();
	  	item_ys = new ArrayList<Integer>();
	  	item_sh = new ArrayList<Integer>();
	  	lru = new LinkedHashMap();
	  	items = new  ArrayList<ImageView>();
	  	lbmps = new LinkedHashMap<String,Bitmap>();

	  	int min_m = -1;
		String ts = "其他";
	  	int tc = 0;
	  	int map_c = tmap.size();
	  	// Each pass picks the remaining entry with the largest field0*12+field1 and removes it, so
	  	// groups come out in descending order; e.g. "3-1" (37) is placed before "2-11" (35).
	  	for(int i = 0;i < map_c;i++){
	  		Set<Map.Entry<String, int[]>> set = tmap.entrySet();  
		      Iterator<Map.Entry<String, int[]>> iter = set.iterator();  
		      while(iter.hasNext()){  
		    	  Map.Entry entry = iter.next();  
		    	  int[] vdt = (int[]) entry.getValue();
		    	  if(min_m < vdt[0]*12 + vdt[1]){
		    		  min_m = vdt[0]*12 + vdt[1];
		    		  ts = (String) entry.getKey();
		    		  tc = vdt[2];
		    	  }
		      } 
		      tmap.remove(ts);
		      moth_item_count.add(tc);
		      moth_tiles[i] = ts;
		      
		      min_m = -1;
		  	  ts = "其他";
		  	  tc = 0;
	  	}

	  	int h_c = 0;
	  	String[] h_fs;
	  	int files_p = 0;
	  	// Each group is split into rows of h_count paths and a group always starts a new row; a
	  	// group of 9 gives rows of 4, 4 and 1, the last with three null slots.
	  	for(int i = 0;i < moth_item_count.size();i++){
	  		h_c = 0;
			h_fs = new String[h_count];
		  	for(int j = 0;j < moth_item_count.get(i);j++){
		  		h_fs[h_c] = files[files_p].path;
		  		h_c ++;
		  		files_p ++;
		  		if(h_c == 4){
		  			h_c = 0;
		  			item_files.add(h_fs);
	  				h_fs = new String[h_count];
		  		}
				if(j == moth_item_count.get(i) - 1)
				{
					if(h_c > 0){
			  			item_files.add(h_fs);
					}
				}
		  	}
	  	}
	    // Four tiles with three inner gaps and two outer gaps fill item_w; e.g. item_w 700 gives
	    // pic_w (700-30-20)/4 = 162 and item_h 172.
	    pic_w = (item_w-(h_count - 1) * item_black - item_black * 2) / h_count;
	    item_h = max_v_count * (pic_w + item_black);
	}
	
	/**
	 * Returns {first row whose top is at or below y, first row whose top is at or below y+height},
	 * or the row count when none is; e.g. tops 40,222,404,586, height 500, y 100 gives {1,4}.
	 * {0,0} means y is past every row.
	 */
	int[] get_curent_pos(int y){
		int h = getHeight();
		for(int i = 0;i < item_ys.size();i++){
			if(y <= item_ys.get(i)){
				int be = i;
				for(;i < item_ys.size();i++){
					if(y + h <= item_ys.get(i)){
						int ed = i;
						return new int[]{be,ed};
					}
				}
				return new int[]{be,item_ys.size()};
			}
		}
		return new int[]{0,0};
	}
	
	/**
	 * Centre-crops bm to a square and draws it into slot pos of row iid's bitmap, creating that
	 * bitmap on first use.
	 */
	void draw_pic(int iid,int pos,Bitmap bm){
		ImageView view = items.get(iid);
		Bitmap bmx = lbmps.get(iid+"");
		if(bmx == null){
			bmx = Bitmap.createBitmap(item_w, item_h, Bitmap.Config.ARGB_8888);
		}
		Canvas cs = new Canvas(bmx);
		int s ;
		// The crop side is the shorter edge; a 400x300 photo gives s 300, sx 50, sy 0, source rect
		// 50..350 by 0..300.
		if(bm.getWidth() > bm.getHeight()){
			s = bm.getHeight();
		}else{
			s = bm.getWidth();
		}
		int sx = (bm.getWidth()-s)/2;
		int sy = (bm.getHeight()-s)/2;
		
		int top = item_black;
		int left = item_black;
		// With pic_w 162, slot 2 lands at x 172*2+10 = 354 through 516.
		int dx = (pic_w + left) * pos+left;
		cs.drawBitmap(bm, new Rect(sx,sy,bm.getWidth()-sx,bm.getHeight()-sy), 
				new Rect(dx,top,pic_w+dx,pic_w+top), null);
		lbmps.put(iid+"", bmx);
		// Evicts from the oldest lru entries until the cap is met, skipping rows listed in
		// item_sh, the current load window.
		if(lbmps.size() > max_item_cache){
			//删除不用的项目
			try
			{
				Iterator iter = lru.entrySet().iterator();
				while(iter.hasNext() && lbmps.size() > max_item_cache){
					Map.Entry entry = (Map.Entry) iter.next();
					trace("del cache:"+(Integer)entry.getValue());
					int k = (Integer)entry.getValue();
					int r = -1;
					for(int i = 0;i < item_sh.size();i++) {
						if(item_sh.get(i) == k){
							r = 1; break;
						}
					}
					if(r < 0){
						del_item_cache(k);
						lru.remove(k);
					}
				}
			}
			catch(Exception e){}
		}
		Message msg = new Message();
		msg.what = 10001;
		msg.obj = new int[]{iid};
		main_h.sendMessage(msg);
	}
	
	/**
	 * Clears the row's view through the handler, then drops its bitmap from lbmps.
	 */
	void del_item_cache(int iid){
		Message msg = new Message();
		msg.what = 10002;
		msg.obj = new int[]{iid};
		main_h.sendMessage(msg);
		lbmps.remove(iid+"");
	}
	
	/**
	 * Fills row id from its paths, taking each thumbnail from make_cache_pic when present,
	 * otherwise decoding, rotating and caching it; null slots are skipped.
	 */
	void get_item(int id,String[] files,int real_h){
		int top = item_black;
		int left = item_black;
		int file_id = 0;
		String md5nm = "";
		for(int xy = 0;xy < max_v_count;xy++){
			for(int x = 0;x < h_count;x++){
				if(file_id < files.length){
					String fp = files[file_id++];
					if(fp == null)continue;
					md5nm += fp;
				}
			}
		}
		
		file_id = 0;
		make_cache_pic.md5String(md5nm);
		for(int xy = 0;xy < max_v_count;xy++){
			for(int x = 0;x < h_count;x++){
				if(file_id < files.length){
					String fp = files[file_id++];
					if(fp == null)continue;
					String fid = make_cache_pic.md5File(fp);
	  				Bitmap bm = null;
	  						bm = make_cache_pic.get_cache(fid);
	  						if(bm == null){
	  							BitmapFactory.Options op = new BitmapFactory.Options();
	  	  	  		    		op.inJustDecodeBounds = true;
	  	  	  		    		BitmapFactory.decodeFile(fp,op);
	  	  	  		    		// Sample factor is the shorter side over pic_w; a 3000x4000 file
	  	  	  		    		// with pic_w 162 gives 18, which BitmapFactory rounds down to 16,
	  	  	  		    		// about 187x250.
	  	  	  		    		op.inSampleSize = (((op.outWidth<op.outHeight)?op.outWidth:op.outHeight)/pic_w);
	  	  	  		    		op.inJustDecodeBounds = false;
	  	  	  		    		bm = BitmapFactory.decodeFile(fp,op);
	  	  	  		    		// Rotates by the EXIF orientation angle so the thumbnail is drawn
	  	  	  		    		// upright.
	  	  	  		    		int ori = gallary_tools.getExifOrientation(fp);
	  	  	  		    		if(ori != 0 && bm != null)
	  	  	  		            {
	  	  	  		            	Matrix mtx = new Matrix();
	  	  	  		            	mtx.setRotate(ori);
	  	  	  		            	Bitmap tmp = Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(),mtx,true);
	  	  	  		            	bm.recycle();
	  	  	  		            	bm = tmp;
	  	  	  		            }
	  	  	  		    		// A file that fails to decode leaves its slot blank.
	  	  	  		    		if(bm == null)continue;
	  	  	  		    		make_cache_pic.add_cache(bm, fid,mcontext);
	  	  	  					
	  						}
					// x is the column, so it doubles as the slot position within the row bitmap.
					draw_pic(id,x,bm);
					
				}
			}
		}
		trace("load:"+id);
	}
	
	ArrayList<ImageView> items;

	void init(){
		scv = new ScrollView(mcontext);
		scv.setBackgroundColor(0xff333333);
		
		main_con = new LinearLayout(mcontext);
		main_con.setOrientation(LinearLayout.HORIZONTAL);
		scv.addView(main_con);
		
		moths = new LinearLayout(mcontext);
		moths.setOrientation(LinearLayout.VERTICAL);
		if(files!=null && files.length > 0){
			for(int i = 0;i < moth_item_count.size();i++){
				// Rows per group round up, e.g. 9 photos give 2+1 = 3 rows, matching the rows
				// built in get_file_path.
				int c = moth_item_count.get(i)/h_count + ((moth_item_count.get(i)%h_count == 0)?0:1);
				add_pics(moths,c,moth_tiles[i]);
			}
			
			main_con.addView(moths);
	
			RelativeLayout.LayoutParams lp = 
					   new RelativeLayout.LayoutParams
					   (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addView(scv, lp);

			// watch the scroll position and load the rows around the visible area
			Thread t = new Thread(){
				public void run(){
					super.run();
					while(!stop_listen){
						int y = scv.getScrollY();
						if(last_y_pos == y){
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						}
						last_y_pos = y;
						int[] tbd = get_curent_pos(y);
						// Widens the window by four rows on each side; visible {10,13} yields rows
						// 6 through 16.
						int be = tbd[0] - 4;
						int ed = (tbd[1] - tbd[0]) + 8;
						// Resetting forces a recompute on the next pass even if the scroll offset
						// stays the same.
						if(tbd[1] == 0) last_y_pos = -1;
						int[] res = new int[ed];
						// Replaced before loading so draw_pic's eviction protects every row of the
						// new window.
						item_sh = new ArrayList<Integer>();
						for(int i = 0;i < ed;i++)
						{
							int iid = (be + i);
							if(iid >= 0&&iid < item_files.size())
							{
								item_sh.add(iid);
							}
						}
						
						for(int i = 0;i < ed;i++){
							res[i] = (be + i);
							String p = (be + i) + "";
							if(!lbmps.containsKey(p))
							{
								if(res[i] >= 0&&res[i] < item_files.size()){
									lru.remove(res[i]+"");
									lru.put(res[i]+"", res[i]);
									int iid = res[i];
									get_item(iid,item_files.get(iid),item_h);
								}
							}
						}
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			t.start();
		}else{
			//没有照片
			View bv = new View(mcontext);
			RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, item_black);
			bv.setBackgroundColor(0xff333333);
			moths.addView(bv,lp);
			
			RelativeLayout.LayoutParams lp2 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			TextView tv = new TextView(mcontext);
			tv.setTextColor(0xffff0033);
			tv.setTextSize(20);
			tv.setBackgroundColor(0xff666666);
			tv.setText("没有照片");
			tv.setPadding(10, 0, 0, 0);
			moths.addView(tv,lp2);
			
			main_con.addView(moths);
			
			RelativeLayout.LayoutParams lp3 = 
					   new RelativeLayout.LayoutParams
					   (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addView(scv, lp3);
		}
	}
	
	int yp = 0;
	int item_id = 0;
	int touch_id = 0;
	int touch_mid = 0;
	/**
	 * Records row and column on press and opens the photo under the press point on release; every
	 * event is consumed.
	 */
	OnTouchListener view_click_listener = new OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				touch_id = v.getId();
				// Column from x, e.g. x 200 with pic_w 162 gives 200/172 = 1.
				touch_mid = (int) (event.getX()/(pic_w + item_black));
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				int id2 = v.getId();
				int mid2 = (int) (event.getX()/(pic_w + item_black));
				if(id2 == touch_id&&mid2==touch_mid&&touch_mid < h_count)
				{
					trace("file:"+item_files.get(touch_id)[touch_mid]);
				}
				
				String p = null;
				// An out-of-range row or column, or an empty slot, yields null and the tap is
				// ignored.
				try{p = item_files.get(touch_id)[touch_mid];}catch(Exception e){}
				if(p == null) return true;
				if(make_cache_pic.mact == null) return true;
				// Reference comparison works because item_files holds the same String objects
				// taken from files[].path.
				for(int t = 0;t < files.length;t++) {
					if (p == files[t].path) {
						current_files_pos = t;
						break;
					}
				}
				show_big(p);
			}
			return true;
		}
		
	}; 
	
	LinearLayout moths;
	ArrayList<Integer> moth_item_count;
	String[] moth_tiles;
	ArrayList<String[]> item_files;
	ArrayList<Integer> item_ys;
	ArrayList<Integer> item_sh;
	int get_real_h(int i,int count){
		int h = item_files.get(i).length/h_count + ((item_files.get(i).length%h_count == 0)?0:1);
		return h * (pic_w + item_black);
	}

	@SuppressWarnings("deprecation")
	void add_pics(LinearLayout t,int count,String moth_title){
		RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, item_black);
		View bv = new View(mcontext);
		bv.setBackgroundColor(0xff333333);
		t.addView(bv,lp);
		
		RelativeLayout.LayoutParams lp2 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(mcontext);
		tv.setTextColor(0xffff0033);
		tv.setTextSize(20);
		tv.setBackgroundColor(0xff666666);
		tv.setText(moth_title);
		tv.setPadding(10, 0, 0, 0);
		t.addView(tv,lp2);
		
		// Header height is the spacer plus the measured title height.
		tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		yp += item_black + tv.getMeasuredHeight(); 
		
		for(int i = 0;i < count;i++){
			RelativeLayout ly = new RelativeLayout(mcontext);
			ImageView iv = new ImageView(mcontext);
			ly.addView(iv);
			
			iv.setBackgroundColor(0xff333333);
			// Ids run from 0 across all groups, so a view's id is its index in items and
			// item_files.
			iv.setId(item_id++);
			
			lp2.setMargins(item_black, item_black, item_black, item_black);
			lp2 = new RelativeLayout.LayoutParams(item_w, item_h);
			lp2.setMargins(item_black, item_black, item_black, item_black);
			
			t.addView(ly,lp2);
			iv.setOnTouchListener(view_click_listener);
			items.add(iv);
			item_ys.add(yp);
			// Each row occupies item_h plus top and bottom margins, e.g. 172+20 = 192.
			yp += item_h + 2 * item_black;
		}
	}
	
	/**
	 * Decodes p at roughly item_w size, rotates it upright and shows it in mact's big_image.
	 */
	public void show_big(String p)
	{
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(p,op);
		op.inSampleSize = (((op.outWidth<op.outHeight)?op.outWidth:op.outHeight)/item_w);
		op.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(p,op);
		int ori = gallary_tools.getExifOrientation(p);
		if(ori != 0 && bm != null)
        {
        	Matrix mtx = new Matrix();
        	mtx.setRotate(ori);
        	Bitmap tmp = Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(),mtx,true);
        	bm.recycle();
        	bm = tmp;
        }
		
		make_cache_pic.mact.current_big_bmp = bm;
		if(make_cache_pic.mact.current_big_bmp != null)
		{
			make_cache_pic.mact.big_image.setImageBitmap(make_cache_pic.mact.current_big_bmp);
			if(make_cache_pic.mact.big_image.getVisibility() == View.GONE)
			{
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) make_cache_pic.mact.big_image.getLayoutParams();
				// Centres horizontally, clamped at 0, and starts one image height above the top;
				// e.g. display width 720 and bitmap width 600 give x 60.
				lp.x = (make_cache_pic.mact.display.getWidth() - make_cache_pic.mact.current_big_bmp.getWidth())/2;
				lp.y = -make_cache_pic.mact.current_big_bmp.getHeight();
				if(lp.x < 0) lp.x = 0;
				make_cache_pic.mact.big_image.setLayoutParams(lp);
				
				make_cache_pic.mact.bk.setAlpha(0);
				make_cache_pic.mact.big_image.setVisibility(View.VISIBLE);

				// The 50 ms delay lets the new position apply before the background is shown and
				// the animation starts.
				Handler h = new Handler();
				h.postDelayed(new Runnable(){
					public void run(){
						make_cache_pic.mact.bk.setVisibility(View.VISIBLE);
						make_cache_pic.mact.show_big_image_anim();
					}
				}, 50);
				
			}
		}
	}
	
	/**
	 * The loader thread stops only when it next checks the flag, after its current sleep or load.
	 */
	public void release(){
		stop_listen = true;
	}
}
