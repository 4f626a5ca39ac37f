/*
 * Shows a sound-effect picker for the camera screen: a name tab, a speaker toggle and a scrollable
 * three-column board of sounds from Configure.getMusics(). init builds every view and starts a
 * background thread that loads each sound into a SoundPool, and play_sound does nothing until that
 * load loop finishes. Two indices drive the state: old_sound_id is the sound highlighted (and
 * looping, while playing) on the board, and current_sound_id is the committed choice. The OK
 * button commits old_sound_id to CameraState.cartoonSound, closing the board via the tab reverts
 * to current_sound_id, and clear releases the pool.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.MusicInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;

public class CameraSound extends RelativeLayout {
	/**
	 * True while the selection board is open; the tab click sets it and hideSelect_board clears
	 * it.
	 */
	private boolean isShow = false;
	ImageView bk1;
	ImageView bk2;
	ImageView speaker1;
	MusicInfo[] minfos;
	SoundPool pool;
	/**
	 * SoundPool sound IDs indexed like minfos; empty until the loader thread replaces it.
	 */
	int[] sound_pool_id = new int[0];
	RelativeLayout select_board;
	TextView sound_nm;
	ImageView[] item_bks;
	TextView[] item_strs;
	static public int main_btn_pos = 0;
	Context mContext;
	/**
	 * Committed choice: copied from old_sound_id when the board opens and again when OK is
	 * pressed, so hideSelect_board can restore it.
	 */
	int current_sound_id;
	/**
	 * Set by the loader thread once every load call has returned; play_sound is a no-op while it
	 * is false.
	 */
	boolean init_pool = false;
	/**
	 * Index of the sound highlighted on the board, and the one looping while playing is true.
	 */
	int old_sound_id = 0;
	boolean playing = false;
	/**
	 * Stream ID returned by SoundPool.play, needed to stop that exact stream.
	 */
	int old_play_id = 0;
	Handler holder_Handler;
	/**
	 * Only keeps the context; init must run before hide, clicks or playback, since they use the
	 * views and arrays it builds.
	 */
	public CameraSound(Context context) {
		super(context);
		mContext = context;
	}
	
	public boolean isShow() {
		return isShow;
	}
	/**
	 * Hides the tab, board background, speaker and name label; isShow and the select board's own
	 * visibility are left as they are.
	 */
	public void hide() {
		bk1.setVisibility(GONE);
		bk2.setVisibility(GONE);
		speaker1.setVisibility(GONE);
		sound_nm.setVisibility(GONE);
	}
	/**
	 * Rebuilds all views from scratch, so calling it again discards the old ones; the handler, if
	 * non-null, is told whenever the board opens.
	 */
	public void init(Handler handler) {
		removeAllViews();
		isShow = false;
		playing = false;
		holder_Handler = handler;
		CameraState cs = CameraState.getInstance();
		minfos = Configure.getMusics();
		old_sound_id = cs.cartoonSound;
		current_sound_id = cs.cartoonSound;
		// Keeps a saved index past the end of the list from breaking the label and highlight
		// below; e.g. with 5 sounds a saved 7 becomes 0.
		if(old_sound_id >= minfos.length)
			old_sound_id = 0;
		bk1 = new ImageView(mContext);
		bk1.setImageResource(R.drawable.camera_sound_bk19);
		RelativeLayout rt = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rt.addView(bk1,lp);
		this.sound_nm = new TextView(mContext);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rt.addView(sound_nm,lp);
		// Fixed ID lets the speaker container be placed RIGHT_OF this tab.
		rt.setId(5241);
		sound_nm.setText(minfos[old_sound_id].name);
		sound_nm.setTextColor(0xff1d6266);
		if(Utils.getScreenH() > 2047)
			sound_nm.setTextSize(23);
		int bh = Utils.getRealPixel(328);
		// old_sound_id must already be clamped here, because the board builder highlights that
		// cell.
		select_board = make_select_sound_board(bh);
		int width = Utils.getScreenW();
		// Board width is the screen width capped at 652 scaled pixels.
		if(width > Utils.getRealPixel(652))
			width = Utils.getRealPixel(652);
		lp = new RelativeLayout.LayoutParams(width,bh);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.bottomMargin = Utils.getRealPixel_h(55);
		addView(select_board,lp);
		speaker1 = new ImageView(mContext);
		speaker1.setImageResource(R.drawable.camera_sound_off);
		RelativeLayout rt2 = new RelativeLayout(mContext);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rt2.addView(speaker1,lp);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel_w(10);
		lp.bottomMargin = Utils.getRealPixel_h(2);
		addView(rt,lp);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF,5241);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = Utils.getRealPixel_w(15);
		if(Utils.getScreenH() > 2047)
			lp.bottomMargin = Utils.getRealPixel_h(5);
		addView(rt2,lp);
		
		
		bk1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TongJi.add_using_count("/拍照/趣味声效列表");
				// The tab toggles the board; closing it this way reverts to the choice it had when
				// opened.
				if(select_board.getVisibility() == VISIBLE)
					hideSelect_board();
				else
				{
					isShow = true;
					select_board.setVisibility(VISIBLE);
					if(holder_Handler != null)
						holder_Handler.sendEmptyMessage(StaticVariable.MSG_SHOW_SOUND_SELECT_BOARD);
					// Remembers the choice at opening, so hideSelect_board can restore it if the
					// user closes without OK.
					current_sound_id = old_sound_id;
				}
			}
		});
		speaker1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TongJi.add_using_count("/拍照/趣味声效播放、暂停按钮");
				// The speaker toggles looping of the highlighted sound.
				if(!playing)
					play_sound(old_sound_id);
				else
					stop_sound();
			}
		});
		select_board.setVisibility(GONE);
		// Load all sounds into the pool in the background
		new Thread()
		{

			@Override
			public void run() {
				super.run();
				try {
					sound_pool_id = new int[minfos.length];
					// One stream slot per sound in the list.
					pool = new SoundPool(minfos.length, AudioManager.STREAM_MUSIC, 0);
					for(int i = 0;i < minfos.length;i++)
					{
						// restype 0 means music holds a resource ID loaded through the context;
						// any other value treats it as a file path.
						if(minfos[i].restype == 0)
							sound_pool_id[i] = pool.load(mContext, (Integer)minfos[i].music, 1);
						else
							sound_pool_id[i] = pool.load((String)minfos[i].music, 1);
					}
					// Reached only if no load call threw; otherwise the exception is swallowed and
					// playback stays disabled.
					init_pool = true;
				} catch (Exception e) {
				}
			}
			
		}.start();
	}
	
	/**
	 * Closes the board and restores current_sound_id: the highlight moves back from old_sound_id,
	 * and if a sound is playing, the restored one plays instead. Recoloring errors are swallowed
	 * so the steps below still run.
	 */
	public void hideSelect_board()
	{
		isShow = false;
		try {
			select_board.setVisibility(GONE);
			item_strs[old_sound_id].setTextColor(0xffeaeaea);
			item_strs[current_sound_id].setTextColor(0xff1d6266);
			item_bks[old_sound_id].setImageResource(R.drawable.camera_sound_item_0_bk);
			item_bks[current_sound_id].setImageResource(R.drawable.camera_sound_item_1_bk);
		} catch (Exception e) {
		}
		if(playing)
		{
			// stop_sound clears playing, which play_sound needs in order to start the restored
			// sound even when it has the same index.
			stop_sound();
			play_sound(current_sound_id);
		}
		old_sound_id = current_sound_id;
	}
	
	/**
	 * Builds the board: a stretched background, an OK button, and a scroll view of rows with three
	 * equal-weight cells each, filling item_bks and item_strs by cell index.
	 */
	RelativeLayout make_select_sound_board(int max_h)
	{
		int id;
		RelativeLayout res = new RelativeLayout(mContext);
		LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,Utils.getRealPixel(328));
		lp1.leftMargin = Utils.getRealPixel(21);
		lp1.rightMargin = Utils.getRealPixel(21);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bk2 = new ImageView(mContext);
		bk2.setImageResource(R.drawable.camera_sound_bk2);
		bk2.setScaleType(ScaleType.FIT_XY);
		res.addView(bk2,lp1);
		
		ImageView ok_btn = new ImageView(mContext);
		ok_btn.setImageResource(R.drawable.camera_sound_ok_1_bk);
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp1.topMargin = Utils.getRealPixel_h(5);
		lp1.bottomMargin = Utils.getRealPixel_h(25);
		ok_btn.setId(12456);
		res.addView(ok_btn,lp1);
		ok_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Commits the previewed sound by saving it to CameraState and showing it on the
				// tab label. The board is hidden directly, so isShow stays unchanged and nothing
				// is replayed.
				select_board.setVisibility(GONE);
				CameraState cs = CameraState.getInstance();
				current_sound_id = old_sound_id;
				cs.cartoonSound = current_sound_id;
				sound_nm.setText(minfos[current_sound_id].name);
			}
		});
		
		lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// The scroll view sits above the OK button, which it finds by ID 12456.
		lp1.addRule(RelativeLayout.ABOVE,12456);
		lp1.topMargin = Utils.getRealPixel_h(10);
		ScrollView sc = new ScrollView(mContext);
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		sc.addView(ll);
		sc.setVerticalScrollBarEnabled(false);
		res.addView(sc,lp1);
		int max_c = 3;
		// Row count is the sound count divided by three, rounded up; e.g. 7 sounds give 2 + 1 = 3
		// rows and 9 cells, the last two blank.
		int h = minfos.length/max_c + ((minfos.length % max_c == 0)?0:1);
		item_bks = new ImageView[h*max_c];
		item_strs = new TextView[h*max_c];
		id = 0;
		// Row height is a third of the board height less 80 scaled pixels, capped at 100.
		int linear_h = (max_h - Utils.getRealPixel_h(80))/3;
		if(linear_h > Utils.getRealPixel_h(100))
			linear_h = Utils.getRealPixel_h(100);
		for(int i = 0;i < h;i++)
		{
			LinearLayout llt = new LinearLayout(mContext);
			llt.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,linear_h);
			lp2.leftMargin = Utils.getRealPixel(32);
			lp2.rightMargin = Utils.getRealPixel(32);
			ll.addView(llt,lp2);
			for(int j = 0;j < max_c;j++)
			{
				RelativeLayout item_layout = new RelativeLayout(mContext);
				// The cell index doubles as the view ID, so the click listener reads it back with
				// getId().
				item_layout.setId(id);
				ImageView item_bk = new ImageView(mContext);
				item_bk.setImageResource(R.drawable.camera_sound_item_0_bk);
				item_bk.setScaleType(ScaleType.CENTER_INSIDE);
				TextView t;
				t = new TextView(mContext);
				// Text size depends on screen height: 22 scaled for exactly 480, 16 below 1100, 10
				// otherwise.
				if(Utils.sScreenH < 1100)
					if(Utils.sScreenH == 480)
						t.setTextSize(Utils.getRealPixel_h(22));
					else
						t.setTextSize(Utils.getRealPixel_h(16));
				else
					t.setTextSize(Utils.getRealPixel_h(10));
				
				LayoutParams item_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				item_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				item_layout.addView(item_bk,item_lp);
				
				item_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				item_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				item_layout.addView(t,item_lp);
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				lp3.weight = 1;
				llt.addView(item_layout,lp3);
				// Cells past the list are padding: invisible, but still taking their share of the
				// row.
				if(id < minfos.length)
				{
					t.setText(minfos[id].name);
					t.setTextColor(0xffeaeaea);
				}
				else
				{
					item_bk.setVisibility(INVISIBLE);
					t.setVisibility(INVISIBLE);
				}
				item_bks[id] = item_bk;
				item_strs[id] = t;
				id++;
				item_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						change_sound(v.getId());
					}
				});
			}
		}
		// The initial highlight uses old_sound_id as init set it before this call.
		item_strs[old_sound_id].setTextColor(0xff1d6266);
		item_bks[old_sound_id].setImageResource(R.drawable.camera_sound_item_1_bk);
		return res;
	}
	
	/**
	 * Moves the highlight to the tapped cell and starts previewing it; padding cells are ignored.
	 * play_sound runs before old_sound_id is updated, so it can still stop the previous stream.
	 */
	void change_sound(int id)
	{
		if(id < minfos.length)
		{
			item_strs[old_sound_id].setTextColor(0xffeaeaea);
			item_strs[id].setTextColor(0xff1d6266);
			item_bks[old_sound_id].setImageResource(R.drawable.camera_sound_item_0_bk);
			item_bks[id].setImageResource(R.drawable.camera_sound_item_1_bk);
			play_sound(id);
			old_sound_id = id;
		}
	}
	
	void play_sound(int id)
	{
		// Skips when this same sound is already playing.
		if(old_sound_id != id || !playing)
		{
			if(init_pool)
			{
				// Switching sounds while playing stops the old stream first, which also clears
				// playing so the next block starts the new one.
				if(old_sound_id != id && playing)
				{
					playing = false;
					pool.stop(old_play_id);
				}
				if(!playing)
				{
					// Full volume on both channels, priority 1, loop -1 (repeat until stopped),
					// normal rate.
					old_play_id = pool.play(sound_pool_id[id], 1, 1, 1, -1, 1);
					old_sound_id = id;
					playing = true;
					speaker1.setImageResource(R.drawable.camera_sound_on);
				}
			}
		}
	}
	
	/**
	 * Needs pool to exist; the speaker icon goes back to off.
	 */
	void stop_sound()
	{
		pool.stop(old_play_id);
		playing = false;
		speaker1.setImageResource(R.drawable.camera_sound_off);
	}
	
	/**
	 * Stops playback and releases the pool. init_pool is reset so play_sound won't use the
	 * released pool, and a new init is needed to play again.
	 */
	public void clear()
	{
		if(pool != null)
		{
			stop_sound();
			pool.release();
			init_pool = false;
		}
		pool = null;
	}
	
}
