/*
 * Builds a horizontal strip of eight thumbnail slots, plus a finish button and two arrow images,
 * all loaded from the resource zip at cUtils.res_path. init must run first: it loads the slot
 * bitmaps into bmps, which each four_img reads in its constructor, and it creates ll, sc and
 * items, which add_pic, reset and the slot listeners use. add_pic fills the slot at current_id and
 * advances it, so filled slots sit before empty ones. Removing a slot shifts the rest left and
 * appends a fresh empty one. User actions leave this view only as Messages sent to
 * s_s.currnt_main_handler.
 */
package my.torlenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.veltedex.ReadZip;
import my.veltedex.cTimerFactory;
import my.veltedex.cUtils;
import my.veltedex.myImageButton;

public class pintu_bar extends RelativeLayout {

	Context mcontext;
	ImageView bar_bk;
	int delay;
	/**
	 * Slot images in this order: slot background, overlay for filled slots, close mark, add mark.
	 * An entry stays null if its image is absent from the zip.
	 */
	Bitmap bmps[]=new Bitmap[4];
	int max_count=8;
	/**
	 * Index of the next empty slot, which is also the number of filled slots.
	 */
	int current_id=0;
	/**
	 * Slot size in pixels; init raises it to 94 on big screens before any slot is built.
	 */
	int item_wh=77;
	/**
	 * Thumbnail size, raised to 80 on big screens.
	 */
	int pic_wh=62;
	HorizontalScrollView sc;
	LinearLayout ll;
	List<four_img> items;
	myImageButton pintu_btn;
	ImageView aw_l,aw_r;
	public pintu_bar(Context context) {
		super(context);
		mcontext=context;
	}
	/**
	 * Restarts a one-shot 100 ms timer, so rapid calls collapse into one scroll. When it fires,
	 * slot current_id-3 is scrolled to the left edge so the latest filled slots stay visible.
	 * Example: current_id 5 with item_wh 77 scrolls to x=(5-3)*77=154; values up to 3 stay at 0.
	 */
	public void fix_scbar_pos(){
		cTimerFactory.killTimer(delay);
		delay=cTimerFactory.setTimer(new cTimerFactory.OnTimerListener(){

			@Override
			public void OnTimer() {
				// Killing the timer inside its own callback makes it fire only once.
				cTimerFactory.killTimer(delay);
				int i=0;
				if(current_id>3)i=current_id-3;
				sc.scrollTo(i*item_wh, 0);
				
			}
			
		}, 100);
	}
	/**
	 * Does nothing when every slot is filled or the bitmap cannot be loaded. Otherwise it stores
	 * the path, shows the thumbnail with the overlay and close mark, hides the add mark and
	 * number, advances current_id and schedules a scroll.
	 */
	public void add_pic(String path){
		if(current_id<max_count){
			cUtils.trace("add_pic:"+path);
			Bitmap p=cUtils.load_bitmap(path, item_wh, false,true);
			if(p!=null){
				int ori=cUtils.read_ori_pic(path);
				// The value from read_ori_pic is passed with pic_wh to make_little_pic to build
				// the thumbnail.
				p=cUtils.make_little_pic(p, pic_wh,ori);
					items.get(current_id).path=path;
					items.get(current_id).hadPic=true;
					items.get(current_id).pic.setImageBitmap(p);
					items.get(current_id).front.setVisibility(View.VISIBLE);
					items.get(current_id).cha.setVisibility(View.VISIBLE);
					items.get(current_id).add.setVisibility(View.INVISIBLE);
					items.get(current_id).id.setVisibility(View.INVISIBLE);
					
					current_id++;
					fix_scbar_pos();
			}
			
		}
	}
	public void init(){
		// Sizes are switched before any view is built, since the slots created below read item_wh.
		if(s_s.isBig()){
			item_wh=94;
			pic_wh=80;
		}
		items=new ArrayList<four_img>();
		String zip_path=cUtils.res_path;
		ReadZip read_zip=new ReadZip(zip_path);
		
		Bitmap bm_x=read_zip.get_pic("lcamera_pintu_iteam_a.png");
		if(bm_x!=null)bmps[0]=bm_x;
		bm_x=read_zip.get_pic("lcamera_pintu_iteam_b.png");
		if(bm_x!=null)bmps[1]=bm_x;
		bm_x=read_zip.get_pic("lcamera_pintu_iteam_close.png");
		if(bm_x!=null)bmps[2]=bm_x;
		bm_x=read_zip.get_pic("lcamera_add_btn.png");
		if(bm_x!=null)bmps[3]=bm_x;

        
		bar_bk=new ImageView(mcontext);
		// Strip width defaults to 450 and becomes 95% of the screen width only when the background
		// image loads; a 720 px screen gives 684.
		int bk_w=450;		
    	if((bm_x=read_zip.get_pic("lcamera_pintu_bk.png"))!=null){
    		bar_bk.setImageBitmap(bm_x);
    		bk_w=(int)(cUtils.screen_w*0.95f);
        	bar_bk.setScaleType(ImageView.ScaleType.FIT_XY);
    	}
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.addView(bar_bk,lp);
			pintu_btn=new myImageButton(mcontext);
			pintu_btn.init(read_zip,new String[]{"lcamera_pintu_btn_a.png","lcamera_pintu_btn_b.png"} ,new my.veltedex.myImageButton.callback()
	        {
				@Override
				public void pushdown(myImageButton v) {};
				@Override
				public void popup(myImageButton v) {	
					cUtils.trace("pintu_btn");
					if(s_s.currnt_main_handler!=null){
						Message msg=new Message();
						msg.what=s_s.HANDLER_GOTO_FINISH;
						s_s.currnt_main_handler.sendMessage(msg);
					}
					
				}
	        });
			// Room for the button is taken off the strip width: its normal image width plus 42 (55
			// on big screens). Example: 684-(100+42)=542. The reduced bk_w then sets the scroll
			// view width, the button's left padding and the right arrow's offset.
			if(pintu_btn.nor_bmp!=null){
				int t=42;
				if(s_s.isBig())
					t=55;
				int right_off=pintu_btn.nor_bmp.getWidth()+t;
				bk_w-=right_off;	
			}
			
			
			RelativeLayout sc_t=new RelativeLayout(mcontext);
			
			sc=new HorizontalScrollView(mcontext);
			ll=new LinearLayout(mcontext);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(bk_w,LayoutParams.WRAP_CONTENT);
			sc.addView(ll);
			sc.setHorizontalScrollBarEnabled(false);
			sc.setHorizontalFadingEdgeEnabled(false);
			sc_t.addView(sc, lp1);
			sc_t.setId(123);
			
			RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The button is placed by left padding rather than by a layout rule, 55 px past the
			// end of the strip.
			pintu_btn.setPadding(bk_w+55, 0, 0, 0);
			this.addView(pintu_btn,lp2);
			
			//aw
			aw_l=new ImageView(mcontext);
			if((bm_x=read_zip.get_pic("lcamera_left_aw.png"))!=null){
				aw_l.setImageBitmap(bm_x);
				RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				if(s_s.isBig())
					aw_l.setPadding(10, 50, 0, 0);
				else
                    aw_l.setPadding(10, 34, 0, 0);

				this.addView(aw_l);
			}
			aw_r=new ImageView(mcontext);
			if((bm_x=read_zip.get_pic("lcamera_right_aw.png"))!=null){
				aw_r.setImageBitmap(bm_x);
				RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				if(s_s.isBig())
                    aw_r.setPadding(bk_w+28, 50, 0, 0);
				else
                    aw_r.setPadding(bk_w+28, 34, 0, 0);
				this.addView(aw_r);
			}
			
			RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.CENTER_VERTICAL);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			sc_t.setPadding(30, 0, 0, 0);
			this.addView(sc_t,lp3);
		// Creates max_count empty slots numbered from 1, with overlay and close mark hidden until
		// add_pic fills them.
		for(int i=0;i<max_count;i++){
			four_img fi=new four_img(mcontext);
			RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(item_wh, item_wh);
			ll.addView(fi, lparams);
			fi.set_id(i+1);
			fi.front.setVisibility(View.GONE);
			fi.cha.setVisibility(View.GONE);
			fi.hadPic=false;
			items.add(fi);
		}
		
		// The zip is released only after its last get_pic call; the slots use the already decoded
		// bmps.
		read_zip.releace();
		
	}
	/**
	 * Discards all slots, rebuilds max_count empty ones and returns current_id to 0. Stored paths
	 * are dropped without any message to the handler.
	 */
	public void reset(){
		items=new ArrayList<four_img>();
		ll.removeAllViews();
		for(int i=0;i<max_count;i++){
			four_img fi=new four_img(mcontext);
			RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(item_wh, item_wh);
			ll.addView(fi, lparams);
			fi.set_id(i+1);
			fi.front.setVisibility(View.GONE);
			fi.cha.setVisibility(View.GONE);
			fi.hadPic=false;
			items.add(fi);
		}
		current_id=0;
	}
/**
 * One slot: background, thumbnail and overlay stacked as centered item_wh squares, with close and
 * add marks at the right edge and a centered number label. As an inner class it reads bmps, items,
 * ll and current_id of the enclosing bar.
 */
class four_img extends RelativeLayout{
		public boolean hadPic=false;
		public ImageView bk;
		public ImageView pic;
		public ImageView front;
		public ImageView cha;
		public ImageView add;
		public TextView id;
		/**
		 * Path of the shown picture, set by add_pic and sent to the handler when the slot is
		 * removed.
		 */
		String path;
		public four_img(Context context) {
			super(context);
			bk=new ImageView(context);
			pic=new ImageView(context);
			front=new ImageView(context);
			cha=new ImageView(context);
			add=new ImageView(context);
			id=new TextView(context);
			bk.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			front.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(item_wh, item_wh);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(bk, params);
			RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(item_wh, item_wh);
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(pic, p);
			pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			RelativeLayout.LayoutParams pa=new RelativeLayout.LayoutParams(item_wh, item_wh);
			pa.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(front, pa);
			RelativeLayout.LayoutParams pb=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			cha.setPadding(20, 0, 0, 20);
			addView(cha,pb);
			RelativeLayout.LayoutParams pc=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			add.setPadding(20, 0, 0, 20);
			addView(add,pc);
			RelativeLayout.LayoutParams pd=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pd.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(id,pd);
			bk.setImageBitmap(bmps[0]);
			front.setImageBitmap(bmps[1]);
			cha.setImageBitmap(bmps[2]);
			add.setImageBitmap(bmps[3]);
			cha.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The close mark acts only on a filled slot. It finds this slot by identity
					// and removes it from both the list and the strip, so the later slots shift
					// left.
					if(hadPic){
						String del_path="";
						for(int i=0;i<items.size();i++){
							if(items.get(i)==four_img.this){
								ll.removeView(items.get(i));
								del_path=items.get(i).path;
								items.remove(i);
								break;
							}
						}
						// current_id is clamped at 0, so repeated removals cannot make it
						// negative.
						current_id--;
						if(current_id<0)current_id=0;
						// Appends empty slots until the count is back to max_count; the label set
						// here is overwritten by the renumbering below.
						while(items.size()<max_count){
							four_img fi=new four_img(mcontext);
							RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(item_wh, item_wh);
							ll.addView(fi, lparams);
							fi.set_id(items.size());
							fi.front.setVisibility(View.GONE);
							fi.cha.setVisibility(View.GONE);
							fi.hadPic=false;
							items.add(fi);
						}
						// Relabels every slot 1..n in list order. After removing the third of
						// eight, the former fourth becomes 3 and the new last slot 8.
						int p_id=1;
						for(int i=0;i<items.size();i++){
							items.get(i).id.setText("" + p_id);
							p_id++;
						}
						// Reports the removed path as obj, with arg1 -1.
						Message msg=new Message();
						msg.what=s_s.HANDLER_EDIT_SAVED_FILE;
						msg.arg1=-1;
						msg.obj=del_path;
						if(s_s.currnt_main_handler!=null)
							s_s.currnt_main_handler.sendMessage(msg);
						
					}
				}
				
			});
			setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Tapping an empty slot requests pictures from outside, with arg1 set to the
					// missing count; mission 4 with 1 taken sends 3.
					if(!hadPic){
						if(s_s.currnt_main_handler!=null){
							Message msg=new Message();
							msg.what=s_s.HANDLER_SELECT_PIC_OUTSIDE;
							msg.arg1=s_s.mission_pic_count-s_s.take_pic_count;;
							s_s.currnt_main_handler.sendMessage(msg);
						}
					}
				}
				
			});
		}
		/**
		 * Shows the number as decimal text.
		 */
		public void set_id(int iid){
			id.setText(String.format("%d", iid));
			
		}

	}

}
