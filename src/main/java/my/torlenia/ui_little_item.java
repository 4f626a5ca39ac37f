/*
 * Builds a camera-preview overlay as a RelativeLayout holding: four edge crop bands, corner marks,
 * grid lines, a center mark, a zoom slider, a gif progress bar, a frame around pb, countdown and
 * count badges, focus frames and five len_title icons. The constructor calls init once, which
 * loads every bitmap by name from a ReadZip archive and adds the views, most of them hidden.
 * Public show_ and set_ methods then toggle visibility or recompute sizes from cUtils preview
 * dimensions. Zoom drags post messages to s_s.currnt_main_handler, and cTimerFactory timers hide
 * the zoom slider and len_title icons after a delay.
 */
package my.torlenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.veltedex.ReadZip;
import my.veltedex.cTimerFactory;
import my.veltedex.cUtils;

public class ui_little_item extends RelativeLayout
{
	/**
	 * Read once when the field is initialised; init opens a single ReadZip on this path and
	 * releases it after its last image load.
	 */
	String zip_path = cUtils.res_path;
	public pintu_bar pb;
	public RelativeLayout pb_frame;
	/**
	 * The thumb (zoom_tail) is left-aligned and moved purely by left padding over the track image
	 * (zoom_bk).
	 */
	ImageView zoom_bk,zoom_tail;
	/**
	 * Raw screen x bounds that a zoom drag is clamped to: set from zoom_bk's width in init, then
	 * narrowed once zoom_tail is loaded.
	 */
	int zoom_zone_min=0,zoom_zone_max=0;
	//mask
	public int old_mask_id=0;
	/**
	 * Last direction handled by updata_direct, compared against 90 and 270, so repeated equal
	 * values do nothing.
	 */
	int old_direct=0;

	//cut mask
	ImageView masks[];
	/**
	 * Corners in order top-left, top-right, bottom-left, bottom-right; set_mask_wh pads each one
	 * inward past the active bands.
	 */
	ImageView jiao[];
	/**
	 * Entries 0 and 1 hold the horizontal line image anchored at the top and bottom edges, and 2
	 * and 3 hold the vertical one anchored at the left and right edges; set_mask_wh uses padding
	 * to push them to the thirds.
	 */
	ImageView jiu[];
	ImageView shizi;

	//gif bar
	public RelativeLayout gif_bar;
	ImageView gif_bar_bk,gif_bar_btn,gif_bar_tail;
	public TextView gif_tv;
	/**
	 * Bitmap with text centered over it, used for the left_time and left_count badges.
	 */
	class tv_iv extends RelativeLayout
	{
		ImageView iv;
		TextView tv;
		public tv_iv(Context context)
		{
			super(context);
			iv = new ImageView(context);
			tv = new TextView(context);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(iv,lp);
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(tv,lp);
			tv.setTextColor(0xFFEEEEEE);
		}
		/**
		 * TextView.setTextSize(float) takes scaled pixels, so 50f and 20f in init are sp values.
		 */
		public void init(Bitmap bm,float s)
		{
			iv.setImageBitmap(bm);
			tv.setTextSize(s);
		}
		public void setText(String s)
		{
			tv.setText(s);
		}
	}
	public tv_iv left_time;
	public tv_iv left_count;

	public ui_little_item(Context context) {
		super(context);
		// mcontext has to be assigned before init, because every view init builds uses it.
		mcontext = context;
		init();
	}

	/**
	 * Six pieces loaded in the order of gif_bar_item_z: 0 to 2 form one row and 3 to 5 a second,
	 * each with a leading piece, a stretched middle (1 and 4) and a piece laid out right of that
	 * middle.
	 */
	ImageView[] gif_bar_item = new ImageView[6];
	/**
	 * Width given to the middle piece gif_bar_item[1]; set_gif_process treats it as the full width
	 * of the fill.
	 */
	int process_w=0;
	/**
	 * Builds gif_bar with its background, the button on the right, the count text and the six
	 * pieces, adds it at the bottom center, and leaves it hidden.
	 */
	void setup_gif_bar(ReadZip read_zip)
	{
		String[] gif_bar_item_z = new String[]{"lcamera_gif_progress_bl.png",
		"lcamera_gif_progress_bm.png",
		"lcamera_gif_progress_br.png",
		"lcamera_gif_progress_pl.png",
		"lcamera_gif_progress_pm.png",
		"lcamera_gif_progress_pr.png"};
		gif_tv = new TextView(mcontext);
		gif_bar = new RelativeLayout(mcontext);
		// show_gif passes id 547 to set_zoom_above, which anchors the zoom slider above this bar.
		gif_bar.setId(547);

		Bitmap bm_x= null;
		bm_x = read_zip.get_pic("lcamera_pintu_bk.png");
		if(bm_x != null)
		{
			gif_bar_bk = new ImageView(mcontext);
			gif_bar_bk.setImageBitmap(bm_x);
			gif_bar_bk.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			gif_bar.addView(gif_bar_bk,lp);
		}

		bm_x = read_zip.get_pic("lcamera_gif_goto.png");
		if(bm_x != null)
		{
			gif_bar_btn = new ImageView(mcontext);
			gif_bar_btn.setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			gif_bar_btn.setPadding(0,0,15,0);
			gif_bar.addView(gif_bar_btn,lp);
			// A click posts a Message with what 1004 to the shared main handler; if that handler
			// is null, the click only traces.
			gif_bar_btn.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					cUtils.trace("gif_bar_btn");
					if(s_s.currnt_main_handler!=null)
					{
						Message msg = new Message();
						msg.what = 1004;
						s_s.currnt_main_handler.sendMessage(msg);
					}
				}
			});
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// gif_bar and pb_frame share the bottom-center position; show_gif and show_pintu decide
		// which one shows.
		addView(gif_bar,lp);

		//add gif_tv
		gif_tv.setText("0/12张");
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		gif_tv.setPadding(24, 8, 0, 0);
		gif_bar.addView(gif_tv,lp1);

		for(int i=0;i<6 ;i++)
		{
			bm_x = read_zip.get_pic(gif_bar_item_z[i]);
			if(bm_x != null )
			{
				gif_bar_item[i] = new ImageView(mcontext);
				gif_bar_item[i].setImageBitmap(bm_x);
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp2.addRule(RelativeLayout.CENTER_VERTICAL);
				gif_bar.addView(gif_bar_item[i],lp2);
			}
		}

		// Top padding of 20 px shared by all six pieces.
		int gif_item_t = 20;
		gif_bar_item[0].setPadding(24,gif_item_t,0,0);
		gif_bar_item[1].setPadding(36,gif_item_t,0,0);
		gif_bar_item[1].setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) gif_bar_item[1].getLayoutParams();
		// The middle piece is screen_w minus 146, or minus 166 when s_s.isBig() is true; for a
		// screen_w of 720 that gives 574 or 554.
		if(s_s.isBig())
			lp2.width = cUtils.screen_w-45-89-12-20;
		else
			lp2.width = cUtils.screen_w-45-89-12;
		// Stored before the id and params are applied, so later progress updates scale against
		// this exact width.
		process_w = lp2.width;
		gif_bar_item[1].setLayoutParams(lp2);
		gif_bar_item[1].setId(538);
		lp2 = (RelativeLayout.LayoutParams) gif_bar_item[2].getLayoutParams();
		// RIGHT_OF 538 makes the closing piece follow the right edge of the stretched middle
		// piece.
		lp2.addRule(RelativeLayout.RIGHT_OF, 538);
		gif_bar_item[2].setPadding(0,gif_item_t,0,0);
		gif_bar_item[3].setPadding(24,gif_item_t,0,0);
		gif_bar_item[4].setPadding(36,gif_item_t,0,0);
		gif_bar_item[4].setScaleType(ImageView.ScaleType.FIT_XY);
		lp2 = (RelativeLayout.LayoutParams) gif_bar_item[4].getLayoutParams();
		lp2.width = cUtils.screen_w-45-89-12;
		gif_bar_item[4].setLayoutParams(lp2);
		gif_bar_item[4].setId(539);
		lp2 = (RelativeLayout.LayoutParams) gif_bar_item[5].getLayoutParams();
		// Item 5 is tied to id 539, so it tracks the moving end of item 4 as set_gif_process
		// changes that piece's width.
		lp2.addRule(RelativeLayout.RIGHT_OF, 539);
		gif_bar_item[5].setPadding(0,gif_item_t,0,0);

		// Progress 0 is raised to the minimum fill, so the bar starts partly drawn.
		set_gif_process(0);
		gif_bar.setVisibility(View.GONE);
	}
	/**
	 * Sets the width of gif_bar_item[4] to process_w times p, with p floored at 0.12, or 0.08 when
	 * s_s.isBig() is true. For example, with process_w 574, p 0.5 gives 287 and p 0.05 becomes
	 * 0.12, giving 68.
	 */
	public void set_gif_process(float p)
	{
		float minn = 0.12f;
		if(s_s.isBig()) minn=0.08f;
		if(p<=minn)
			p=minn;
		if(gif_bar_item[4]!= null )
		{
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) gif_bar_item[4].getLayoutParams();
			// The int cast truncates: 574 times 0.12 is 68.88, which becomes 68.
			lp2.width = (int) (process_w*p);
		}
	}
	///////////////////////////////////////////////////////////////////
	ImageView[] len_title;
	ImageView focus_yes,focus_no;
	/**
	 * Bottom padding of the zoom thumb; it becomes 30 when s_s.isBig() is true, and set_zoom_above
	 * restores it from this default.
	 */
	int defult_zoom_tail_t = 28;
	int zoom_tail_t = defult_zoom_tail_t;
	/**
	 * Current left padding, that is the x position, of the zoom thumb; init and reset_zoom set it
	 * to zoom_zone_min.
	 */
	int zoom_tail_l = 0;
	/**
	 * The build order matters: pb_frame gets id 546 before the zoom views reference it with ABOVE.
	 * zoom_bk must also set the zoom zone before zoom_tail narrows it and uses its minimum as the
	 * start position.
	 */
	void init()
	{
		// Must run before zoom_tail is padded, because zoom_tail_t was copied from the default
		// when the field was initialised.
		if(s_s.isBig())
		{
			defult_zoom_tail_t=30;
			zoom_tail_t = defult_zoom_tail_t;
		}
		masks = new ImageView[4];
		jiao = new ImageView[4];
		len_title = new ImageView[5];
		ReadZip read_zip = new ReadZip(zip_path);
		shizi = new ImageView(mcontext);
		jiu = new ImageView[4];
		pb = new pintu_bar(mcontext);
		pb.init();
		Bitmap bm_x= null;
		bm_x = read_zip.get_pic("lcamera_cut_mask.png");
		if(bm_x != null)
		{
			// All four bands share one bitmap; FIT_XY stretches it to whatever height or width
			// set_mask_wh later assigns.
			for(int i=0;i<4;i++)
			{
				masks[i] = new ImageView(mcontext);
				masks[i].setImageBitmap(bm_x);
				masks[i].setScaleType(ImageView.ScaleType.FIT_XY);
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_TOP);
			addView(masks[0],lp);
			masks[0].setId(300);
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			addView(masks[1],lp);
			masks[1].setId(301);
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
			lp.addRule(ALIGN_PARENT_LEFT);
			addView(masks[2],lp);
			masks[2].setId(302);
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
			lp.addRule(ALIGN_PARENT_RIGHT);
			addView(masks[3],lp);
			masks[3].setId(303);
		}

		bm_x = read_zip.get_pic("lcamera_j1_1.png");
		if(bm_x != null)
		{
			jiao[0] = new ImageView(mcontext);
			jiao[0].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_TOP);
			lp.addRule(ALIGN_PARENT_LEFT);
			addView(jiao[0],lp);
		}
		else cUtils.trace("shit:lcamera_j1_1");
		bm_x = read_zip.get_pic("lcamera_j2_1.png");
		if(bm_x != null)
		{
			jiao[1] = new ImageView(mcontext);
			jiao[1].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_TOP);
			lp.addRule(ALIGN_PARENT_RIGHT);
			addView(jiao[1],lp);
		}
		else cUtils.trace("shit:lcamera_j2_1");
		bm_x = read_zip.get_pic("lcamera_j3_1.png");
		if(bm_x != null)
		{
			jiao[2] = new ImageView(mcontext);
			jiao[2].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			lp.addRule(ALIGN_PARENT_LEFT);
			addView(jiao[2],lp);
		}else cUtils.trace("shit:lcamera_j3_1");
		bm_x = read_zip.get_pic("lcamera_j4_1.png");
		if(bm_x != null)
		{
			jiao[3] = new ImageView(mcontext);
			jiao[3].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			lp.addRule(ALIGN_PARENT_RIGHT);
			addView(jiao[3],lp);
		}else cUtils.trace("shit:lcamera_j4_1");
		bm_x = read_zip.get_pic("lcamera_shi_1.png");

		if(bm_x != null)
		{
			shizi.setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_IN_PARENT);
			addView(shizi,lp);
		}
		bm_x = read_zip.get_pic("lcamera_lines_h.png");
		if(bm_x != null)
		{
			jiu[0] = new ImageView(mcontext);
			jiu[0].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_HORIZONTAL);
			lp.addRule(ALIGN_PARENT_TOP);
			addView(jiu[0],lp);
			jiu[1] =new ImageView(mcontext);
			jiu[1].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.addRule(CENTER_HORIZONTAL);
			lp1.addRule(ALIGN_PARENT_BOTTOM);
			addView(jiu[1],lp1);
		}
		bm_x = read_zip.get_pic("lcamera_lines_v.png");
		if(bm_x != null)
		{
			jiu[2] = new ImageView(mcontext);
			jiu[2].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(ALIGN_PARENT_LEFT);
			addView(jiu[2],lp);
			jiu[3] =new ImageView(mcontext);
			jiu[3].setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp1.addRule(CENTER_VERTICAL);
			lp1.addRule(ALIGN_PARENT_RIGHT);
			addView(jiu[3],lp1);
		}
		// Corners and grid lines start hidden; show_frame is what reveals them.
		for(int i=0;i<4;i++)
		{
			cUtils.trace("shit:"+i);
			jiao[i].setVisibility(View.GONE);
			jiu[i].setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		pb_frame = new RelativeLayout(mcontext);
		// pb is wrapped so the wrapper can carry id 546 and the bottom-center rules, and so
		// show_pintu can hide both together.
		pb_frame.addView(pb,lp);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.addRule(ALIGN_PARENT_BOTTOM );
		pb_frame.setId(546);
		addView(pb_frame,lp);
		pb_frame.setVisibility(View.GONE);
		// Called after pb_frame is added, so both bottom bars exist before the zoom views are
		// anchored.
		setup_gif_bar(read_zip);
		////////////////////////////////////////////////////////////
		bm_x = read_zip.get_pic("lcamera_zoom_bk.png");
		if(bm_x != null)
		{
			zoom_bk = new ImageView(mcontext);
			zoom_bk.setImageBitmap(bm_x);

			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.ABOVE,546);
			zoom_bk.setPadding(0, 0, 0, 20);
			lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(zoom_bk,lp2);
			// Worked example with screen_w 720 and a 400 px track: normally the zone is 160 to
			// 560; when s_s.isBig() is true it is 104 to 610.
			if(s_s.isBig())
			{
				zoom_zone_max = cUtils.screen_w/2+bm_x.getWidth()/2+50;
				zoom_zone_min = cUtils.screen_w/2-bm_x.getWidth()/2-56;
			} else
			{
				zoom_zone_max = cUtils.screen_w/2+bm_x.getWidth()/2;
				zoom_zone_min = cUtils.screen_w/2-bm_x.getWidth()/2;
			}
			zoom_bk.setOnTouchListener(new OnTouchListener(){
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE )
					{
						// The raw screen x is used directly as the left padding of the
						// left-aligned thumb, clamped to the zone.
						int d = (int) event.getRawX();
						if(d<zoom_zone_min) d=zoom_zone_min;
						else if(d>zoom_zone_max) d=zoom_zone_max;
						zoom_tail.setPadding(d, 0, 0, zoom_tail_t);
						if(s_s.currnt_main_handler!=null)
						{
							Message msg = new Message();
							// With a zone of 210 to 470 and d at 340, arg1 is 130 divided by 260
							// times 100, which is 50; the ends give 0 and 100.
							msg.what = 1000;
							// zoom position as a percentage of the slider range
							msg.arg1 = (int) ((d-zoom_zone_min)/(float)(zoom_zone_max-zoom_zone_min)*100);
							s_s.currnt_main_handler.sendMessage(msg);
						}
						// Each press or move cancels the pending hide, so the slider stays visible
						// while it is dragged.
						cTimerFactory.killTimer(hide_zoom_timer);
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						cTimerFactory.killTimer(hide_zoom_timer);
						// On release the hide timer restarts with hide_zoom, and hide_zoom_handler
						// then hides both zoom views.
						hide_zoom_timer = cTimerFactory.setTimer(hide_zoom_handler, hide_zoom);
					}
					// Returning true consumes the down event, which is what lets the move and up
					// events reach this listener.
					return true;
				}});
		}
		bm_x = read_zip.get_pic("lcamera_zoom_tail.png");
		if(bm_x != null)
		{
			zoom_tail = new ImageView(mcontext);
			zoom_tail.setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.ABOVE,546);
			// Narrows the zone by 50 px on each side and by the thumb width on the right. In the
			// 160 to 560 example with a 40 px thumb, the zone becomes 210 to 470, and the thumb
			// starts at 210.
			zoom_zone_max = zoom_zone_max-bm_x.getWidth()-50;
			zoom_zone_min = zoom_zone_min+50;
			zoom_tail_l = zoom_zone_min;
			zoom_tail.setPadding(zoom_tail_l, 0, 0, zoom_tail_t);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			addView(zoom_tail,lp2);
		}

		//left time
		left_time = new tv_iv(mcontext);
		bm_x = read_zip.get_pic("lcamera_left_time_bk.png");
		if(bm_x != null)
		{
			// Countdown badge: 50 sp text over its bitmap, centered in the overlay, with an
			// initial text of 10, and hidden until a caller shows it.
			left_time.init(bm_x,50f);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(CENTER_IN_PARENT);
			left_time.setText("10");
			addView(left_time,lp2);
		}
		left_time.setVisibility(View.GONE);

		//left count
		left_count = new tv_iv(mcontext);
		bm_x = read_zip.get_pic("lcamera_left_count_bk.png");
		if(bm_x != null)
		{
			// left_count sits inside its own container t with a fixed height of 210 px; the
			// container is bottom-centered and stays visible while left_count itself is toggled.
			RelativeLayout t = new RelativeLayout(mcontext);
			left_count.init(bm_x,20f);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,210);
			lp2.addRule(CENTER_IN_PARENT);
			t.addView(left_count,lp2);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp3.addRule(ALIGN_PARENT_BOTTOM);
			lp3.addRule( CENTER_HORIZONTAL ); 
			left_count.setText("4");
			addView(t,lp3);
		}
		left_count.setVisibility(View.GONE);
		//focus frame
		bm_x = read_zip.get_pic("lcamera_focus_frame2.png");
		if(bm_x != null)
		{
			focus_yes = new ImageView(mcontext);
			focus_yes.setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			addView(focus_yes,lp2);
			focus_yes.setVisibility(View.GONE);
		}
		bm_x = read_zip.get_pic("lcamera_focus_frame3.png");
		if(bm_x != null)
		{
			focus_no = new ImageView(mcontext);
			focus_no.setImageBitmap(bm_x);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			addView(focus_no,lp2);
			focus_no.setVisibility(View.GONE);
		}
			// All five views are created and added even when a bitmap is missing, so
			// show_len_title always finds a view at indexes 0 to 4.
			for (int i=0;i<5;i++)
		{
			len_title[i] = new ImageView(mcontext);
			bm_x = read_zip.get_pic(len_title_ico[i]);
			if(bm_x != null)
			{
				len_title[i].setImageBitmap(bm_x);
			}
			len_title[i].setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(CENTER_IN_PARENT);
			addView(len_title[i],lp2);
		}

		// Released after the last get_pic; no other method reads the archive.
		read_zip.releace();
	}

	/**
	 * Runs only when the direction changes, and only mask 6 reacts: at 90 or 270 it switches to
	 * mask 7, otherwise back to 6. old_mask_id is restored afterwards, because set_mask overwrote
	 * it with 7; this way later calls still see 6 and can switch back.
	 */
	void updata_direct(int direct)
	{
		if(old_direct != direct)
		{
			old_direct = direct;
			int old_mask_id_t = old_mask_id;
			switch(old_mask_id)
			{
			case 6:
				if(direct==90||direct==270)
				{
					this.set_mask(7);
				}
				else 
				{
					this.set_mask(6);
				}
				break;
			default:
				break;
			}
			old_mask_id = old_mask_id_t;
		}
	}
	/**
	 * t lists band indexes: 0 and 1 get height wh, 2 and 3 get width wh, and each listed band is
	 * made visible. Every band not listed gets size 0. Each listed band also pads the corners wh+5
	 * inward and moves the grid lines to the thirds of the remaining window.
	 */
	void set_mask_wh(int [] t,int wh)
	{
		int [] edited=new int [4];
		for(int i=0;i<t.length;i++)
		{
			if(t[i]==0||t[i]==1)
			{
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) masks[t[i]].getLayoutParams();
				lp.height = wh;
				masks[t[i]].setLayoutParams(lp);
				masks[t[i]].setVisibility(View.VISIBLE);
				jiao[0].setPadding(5, wh+5, 0, 0);
				jiao[1].setPadding(0, wh+5, 5, 0);
				jiao[2].setPadding(5,0, 0, wh+5);
				jiao[3].setPadding(0,0, 5, wh+5);
				// Thirds of the window between the top and bottom bands: with a preview height of
				// 1280 and wh 140, s is 1000/3, which is 333, plus 140, so 473 from each edge.
				int s = ((int)cUtils.camera_preview_h-wh*2)/3+wh;
				jiu[0].setPadding(0, s, 0, 0);
				jiu[1].setPadding(0,0, 0, s);
				// No side bands in this branch, so the vertical lines sit at plain thirds of the
				// preview width.
				s = ((int)cUtils.camera_preview_w)/3;
				jiu[2].setPadding(s, 0, 0, 0);
				jiu[3].setPadding(0,0, s, 0);

			}
			else if(t[i]==2||t[i]==3)
			{
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) masks[t[i]].getLayoutParams();
				lp.width = wh;
				masks[t[i]].setLayoutParams(lp);
				masks[t[i]].setVisibility(View.VISIBLE);
				jiao[0].setPadding(wh+5, 5, 0, 0);
				jiao[1].setPadding(0, 5, wh+5, 0);
				jiao[2].setPadding(wh+5,0, 0, 5);
				jiao[3].setPadding(0,0, wh+5, 5);
				int s = ((int)cUtils.camera_preview_w-wh*2)/3+wh;
				jiu[2].setPadding(s, 0, 0, 0);
				jiu[3].setPadding(0,0, s, 0);
				s = ((int)cUtils.camera_preview_h)/3;
				jiu[0].setPadding(0, s, 0, 0);
				jiu[1].setPadding(0,0, 0, s);

			}
			// Marks the band as sized; the loop below zeroes every band that was not listed.
			edited[t[i]]=1;
		}
		for(int i=0;i<4;i++)
		{
			if(edited[i]==0)
			{
				if(i<2)
				{
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) masks[i].getLayoutParams();
					lp.height = 0;
					masks[i].setLayoutParams(lp);
				}
				else
				{
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) masks[i].getLayoutParams();
					lp.width = 0;
					masks[i].setLayoutParams(lp);
				}
			}
		}
	}

	/**
	 * Ids returned by cTimerFactory.setTimer; each is killed before a new one is stored so that
	 * only one hide is pending.
	 */
	int hide_zoom_timer=0;
	int hide_len_timer=0;
	final int hide_zoom = 3000;
	final int hide_len = 1000;
	/**
	 * Kills its own timer so the hide happens once, then hides the track and the thumb.
	 */
	cTimerFactory.OnTimerListener hide_zoom_handler = new cTimerFactory.OnTimerListener() 
	{
		public void OnTimer() {
			cTimerFactory.killTimer(hide_zoom_timer);
			zoom_bk.setVisibility(View.GONE);
			zoom_tail.setVisibility(View.GONE);	
		}};
	/**
	 * Hides the len_title that current_len_title_id points to when the timer fires.
	 */
	cTimerFactory.OnTimerListener hide_len_handler = new cTimerFactory.OnTimerListener() 
	{
		public void OnTimer() {
			cTimerFactory.killTimer(hide_len_timer);
			len_title[current_len_title_id].setVisibility(View.GONE);

		}};
		/**
		 * Index of the len_title last handled by show_len_title, shared with hide_len_handler.
		 */
		int current_len_title_id=0;
		String []len_title_ico ={ 
			"lcamera_qiehuan_61.png",
			"lcamera_qiehuan_6.png",
			"lcamera_qiehuan_1.png",
			"lcamera_qiehuan_2.png",
			"lcamera_qiehuan_5.png"
		};
	/**
	 * Hides the previous icon and maps id to index id+1, except that id 0 maps to 0 when
	 * s_s.bfront_camera is true; so ids 0 to 3 cover all five icons. With f true the icon shows
	 * and a hide is scheduled after hide_len; otherwise it stays hidden.
	 */
	public void show_len_title(int id,boolean f)
	{
			cTimerFactory.killTimer(hide_len_timer);
			len_title[current_len_title_id].setVisibility(View.GONE);
			current_len_title_id = id+1;
			if(s_s.bfront_camera&&id==0) current_len_title_id=0;
			if(f)
			{
				len_title[current_len_title_id].setVisibility(View.VISIBLE);
				hide_len_timer = cTimerFactory.setTimer(hide_len_handler,hide_len);
			}
			else {
				len_title[current_len_title_id].setVisibility(View.GONE);
			}
	}

	/**
	 * Cancels any pending hide first; showing both zoom views also schedules them to hide after
	 * hide_zoom.
	 */
	public void show_zoom(boolean f)
	{
			cTimerFactory.killTimer(hide_zoom_timer);
			if(f)
			{
				zoom_bk.setVisibility(View.VISIBLE);
				zoom_tail.setVisibility(View.VISIBLE);	
				hide_zoom_timer = cTimerFactory.setTimer(hide_zoom_handler,hide_zoom);
			}
			else {
				zoom_bk.setVisibility(View.GONE);
				zoom_tail.setVisibility(View.GONE);	
			}
	}
	/**
	 * Moves the thumb back to the zone minimum without posting a zoom message.
	 */
	public void reset_zoom()
	{
		zoom_tail_l = zoom_zone_min;
		zoom_tail.setPadding(zoom_tail_l, 0, 0, zoom_tail_t);}

	/**
	 * With id 0, ALIGN_PARENT_BOTTOM is added to the existing params and earlier rules are left in
	 * place. Any other id gets fresh params that put the track and thumb ABOVE that view, and the
	 * thumb keeps its x position through zoom_tail_l.
	 */
	public void set_zoom_above(int id)
	{
		if(id==0)
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) zoom_bk.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			zoom_bk.setPadding(0, 0, 0, 20);
			zoom_bk.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) zoom_tail.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			zoom_tail_t = defult_zoom_tail_t;
			zoom_tail.setPadding(zoom_tail_l, 0, 0, zoom_tail_t);
			zoom_tail.setLayoutParams(lp);
		} else
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ABOVE,id);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			zoom_bk.setPadding(0, 0, 0, 20);
			zoom_bk.setLayoutParams(lp);

			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ABOVE,id);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			zoom_tail_t = defult_zoom_tail_t;
			zoom_tail.setPadding(zoom_tail_l, 0, 0, zoom_tail_t);
			zoom_tail.setLayoutParams(lp);
		}
	}

	Context mcontext;
	/**
	 * Shows or hides gif_bar and re-anchors the zoom slider above it (id 547) or back to the
	 * bottom.
	 */
	public void show_gif(boolean f)
	{
		if(f)
		{
			gif_bar.setVisibility(View.VISIBLE);
			set_zoom_above(547);
		}
		else 
		{
			gif_bar.setVisibility(View.GONE);
			set_zoom_above(0);		
		}
	}
	/**
	 * Does the same for pb_frame, using its id 546.
	 */
	public void show_pintu(boolean f)
	{
		if(f)
		{
			pb_frame.setVisibility(View.VISIBLE);
			set_zoom_above(546);
		}
		else 
		{

			pb_frame.setVisibility(View.GONE);
			set_zoom_above(0);
		}

		cUtils.trace("show_pintu:"+f);
	}

	/**
	 * Records id, hides all four bands, then sizes the bands that leave a window of a given shape.
	 * Ids 1, 3, 6 and 8 set the side bands; 2, 4, 5, 7 and 9 set the top and bottom bands. Any
	 * other id leaves every band hidden.
	 */
	void set_mask(int id)
	{
		old_mask_id=id;
		for(int i=0;i<4;i++)
		{
			masks[i].setVisibility(View.GONE);
		}

		switch(id)
		{
		case 1:
			{
			float min_p ;
			int w;
			// Case 1 keeps a width of preview_h times 9/16: with 720 by 1280, 1280/16 is 80 and
			// times 9 is 720, so w is 0 and both bands are 0 px.
			min_p = (float)cUtils.camera_preview_h/16;
			w = (int) (cUtils.camera_preview_w - min_p*9);
			set_mask_wh(new int[]{2,3}, w/2);
			}
			break;
		case 2:
			{
			// Case 2 keeps a height of preview_w times 9/16, split into two bands: with 720 by
			// 1280, the kept height is 405 and each band is 875/2, which is 437.
			int h = (int) ((float)cUtils.camera_preview_h - cUtils.camera_preview_w/16.0f*9.0f);
			set_mask_wh(new int[]{0,1}, h/2);
			}
			break;
		case 3:
			{
			// Cases 3, 6 and 8 keep a width of preview_h times 3/4, 4/9 and 8/9; cases 4, 7 and 9
			// do the same with the height against preview_w.
			int w = (int) ((float)cUtils.camera_preview_w - cUtils.camera_preview_h/4.0f*3.0f);
			set_mask_wh(new int[]{2,3}, w/2);
			}
			break;
		case 4:
			{
			float min_p=(float) cUtils.camera_preview_w/4*3;
			int h = (int) ((float)cUtils.camera_preview_h - min_p);
			set_mask_wh(new int[]{0,1}, h/2);
			}
			break;
		case 6:
			{
			int w = (int) ((float)cUtils.camera_preview_w - cUtils.camera_preview_h/9.0f*4.0f);
			set_mask_wh(new int[]{2,3}, w/2);
			}
			break;
		case 7:
			{
			int w =(int)((float)cUtils.camera_preview_h-(float) cUtils.camera_preview_w/9.0f*4.0f);
			set_mask_wh(new int[]{0,1}, w/2);
			}
			break;
		case 8:
			{
			int w = (int) ((float)cUtils.camera_preview_w - cUtils.camera_preview_h/9.0f*8.0f);
			set_mask_wh(new int[]{2,3}, w/2);
			}
			break;
		case 9:
			{
			int w =(int)((float)cUtils.camera_preview_h-(float) cUtils.camera_preview_w/9.0f*8.0f);
			set_mask_wh(new int[]{0,1}, w/2);
			}
			break;
		case 5:
			{
			// Square window: with 720 by 1280, the bands are 560/2, which is 280 each, leaving 720
			// by 720.
			int h =(cUtils.camera_preview_h - cUtils.camera_preview_w);
			set_mask_wh(new int[]{0,1}, h/2);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 0 hides corners, grid lines and the center mark; 1 shows only the grid lines; 2 shows the
	 * corners and the center mark; any other id changes nothing.
	 */
	void show_frame(int id)// 0-2
	{ 
		if(id==0)
		{
			for(int i=0;i<4;i++)
			{
				jiao[i].setVisibility(View.GONE);
				jiu[i].setVisibility(View.GONE);
				shizi.setVisibility(View.GONE);
			}	
		} 
		else if(id==1)
		{
			for(int i=0;i<4;i++)
			{
				jiao[i].setVisibility(View.GONE);
				shizi.setVisibility(View.GONE);
				jiu[i].setVisibility(View.VISIBLE);
			}		
		}
		else if(id==2)
		{
			for(int i=0;i<4;i++)
			{
				jiao[i].setVisibility(View.VISIBLE);
				jiu[i].setVisibility(View.GONE);
				shizi.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 0 hides both frames. 1 shows focus_no under a 500 ms scale fixed at half size, and the
	 * listener hides focus_no again when it ends. Any other id only clears focus_yes's animation.
	 * Both frames must have loaded.
	 */
	public void set_focus_st(int id)
	{
		if(focus_yes==null||focus_no==null) return;
		ScaleAnimation  sa = new ScaleAnimation(0.5f,0.5f,0.5f,0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(500);
		sa.setFillAfter(false);
		sa.setAnimationListener(new Animation.AnimationListener() {  
			public void onAnimationStart(Animation animation) {  
			}  
			public void onAnimationRepeat(Animation animation) {  
			}  
			public void onAnimationEnd(Animation animation) {  
				focus_no.setAnimation(null);
				focus_no.setVisibility(View.GONE);
			}  
		});
		focus_yes.setAnimation(null);
		if(id==0)//stop
		{
			focus_yes.setVisibility(View.GONE);
			focus_no.setVisibility(View.GONE);
		}
		else if(id==1)//start
		{
			focus_yes.setVisibility(View.GONE);
			focus_no.setVisibility(View.VISIBLE);
			focus_no.setAnimation(sa);
			sa.startNow();
		}
	}

	/**
	 * Moves both frames to one set of params centered on (x, y) using the current measured size,
	 * then shows focus_yes and shrinks it. Every params object here is WRAP_CONTENT, so dh is -2:
	 * for x 300 and a 120 px frame, leftMargin is 238.
	 */
	public void show_focus_frame(int x,int y)
	{ 
		if(focus_yes==null||focus_no==null) return;
		focus_no.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) focus_yes.getLayoutParams();
		int dh = lp2.width;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_TOP);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.leftMargin=x-focus_yes.getWidth()/2+dh;
		lp.topMargin=y-focus_yes.getHeight()/2;
		focus_yes.setLayoutParams(lp);
		focus_no.setLayoutParams(lp);
		focus_yes.setVisibility(View.VISIBLE);
		centerScaleAnimation();
	}
	
	/**
	 * Scales focus_yes from full to half size about its center over 300 ms; fillAfter keeps it at
	 * half size once the animation ends.
	 */
	void centerScaleAnimation() {
		ScaleAnimation sa = null;
		sa = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa.setDuration(300);
		sa.setFillAfter(true);  
		focus_yes.setAnimation(sa);
		sa.startNow();
	} 
}
