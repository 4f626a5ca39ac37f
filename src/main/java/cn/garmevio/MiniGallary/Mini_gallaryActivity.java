/*
 * Activity that stacks three views in an AbsoluteLayout: the ui view, a dark translucent backdrop,
 * and a large image view drawn on top. The backdrop takes every touch. Dragging moves the image
 * sideways; on release, a swipe past 100 px either way changes ui.current_files_pos with
 * wrap-around, an upward swipe hides the image, and a smaller move snaps it back to centre. Each
 * move sets the image's layout position to the target first, then plays a TranslateAnimation from
 * the old offset back to zero. This way the view ends at its real layout position. Back closes the
 * large image before leaving the activity.
 */
package cn.garmevio.MiniGallary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

public class  Mini_gallaryActivity extends Activity {
	UI ui;
	Display display;
	/**
	 * The touch handler and hide_big_image_anim read this bitmap's size, so it must be non-null
	 * whenever the backdrop can receive touches.
	 */
	Bitmap current_big_bmp;
	ImageView big_image;
	ImageView bk;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // mact is set before init and cleared in onDestroy after release.
        make_cache_pic.mact = this;
        make_cache_pic.init(this);
        
        display = getWindowManager().getDefaultDisplay(); 
        UI.item_w = display.getWidth();
        big_image = new ImageView(this);
        bk = new ImageView(this);
        ui = new UI(this);
        AbsoluteLayout t = new AbsoluteLayout(this);
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(t);
        // AbsoluteLayout turns these RelativeLayout params into its own params with x and y at 0.
        // The casts to AbsoluteLayout.LayoutParams elsewhere depend on this.
        t.addView(ui, lp);
        this.setContentView(t);
        
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bk.setBackgroundColor(0xdd000000);
        t.addView(bk, lp);
        
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        t.addView(big_image, lp);
        
        bk.setVisibility(View.GONE);
        big_image.setVisibility(View.GONE);
        
        big_image.setScaleType(ScaleType.CENTER_INSIDE);
        
        // Swipe left/right to change picture, swipe up to close the big view
        bk.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					old_x = (int)event.getX();
					old_y = (int)event.getY();
					AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) big_image.getLayoutParams();
					old_x_item = lp.x;
					old_y_item = lp.y;
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// The drag distance is measured from the ACTION_DOWN point. For example, down
					// at x=400 and up at x=250 gives -150, which advances to the next file.
					int def = (int) (event.getX() - old_x);
					int def_y = (int) (event.getY() - old_y);
					if(def < -100){
						ui.current_files_pos++;
						if (ui.current_files_pos >= ui.files.length){
							ui.current_files_pos = 0;
						}
						// The image first slides off to the left edge. The callback then shows the
						// new file, places it one screen width to the right, and slides it to
						// centre.
						int nx = - display.getWidth();
						int ny = (display.getHeight() - current_big_bmp.getHeight()) / 2;
						set_big_image_pos(nx, ny, 150, -1, new anim_finish_cb() {
							public void finish() {
								ui.show_big(ui.files[ui.current_files_pos].path);
								int fx = display.getWidth();
								int fy = (display.getHeight() - current_big_bmp.getHeight()) / 2;
								// Centring example: on a 720-wide display, a 600-wide bitmap gives
								// tx=60, while an 800-wide one gives -40, which is clamped to 0.
								int tx = (display.getWidth() - current_big_bmp.getWidth()) / 2;
								int ty = (display.getHeight() - current_big_bmp.getHeight()) / 2;
								if(tx < 0){tx = 0;}
								if(ty < 0){ty = 0;}
								set_big_image_pos(fx, fy, tx, ty, 150, null);
							}
						});
					}else if(def > 100){
						ui.current_files_pos--;
						if (ui.current_files_pos < 0){
							ui.current_files_pos = ui.files.length - 1;
						}
						int nx = display.getWidth();
						int ny = (display.getHeight() - current_big_bmp.getHeight()) / 2;
						set_big_image_pos(nx, ny, 150, -1, new anim_finish_cb() {
							public void finish() {
								ui.show_big(ui.files[ui.current_files_pos].path);
								int fx = - display.getWidth();
								int fy = (display.getHeight() - current_big_bmp.getHeight()) / 2;
								int tx = (display.getWidth() - current_big_bmp.getWidth()) / 2;
								int ty = (display.getHeight() - current_big_bmp.getHeight()) / 2;
								if(tx < 0){tx = 0;}
								if(ty < 0){ty = 0;}
								set_big_image_pos(fx, fy, tx, ty, 150, null);
							}
						});
					}else if(def_y < -100){
						hide_big_image_anim();
					}else if(def < 100 && def > -100 ){
						int tx = (display.getWidth() - current_big_bmp.getWidth()) / 2;
						int ty = (display.getHeight() - current_big_bmp.getHeight()) / 2;
						if(tx < 0){tx = 0;}
						if(ty < 0){ty = 0;}
						// A 1 ms duration makes the snap back to centre look instant; 300 is
						// passed as ipm, which selects the accelerating interpolator.
						set_big_image_pos(tx, ty, 1, 300, null);
					}
				}else if(event.getAction() == MotionEvent.ACTION_MOVE){
					AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) big_image.getLayoutParams();
					// Only x follows the finger; the vertical position is not changed while
					// dragging.
					lp.x =old_x_item +  (int) (event.getX() - old_x);
					big_image.setLayoutParams(lp);
				}
				
				return true;
			}
		});
    }
	int old_x;
	int old_y;
	int old_x_item;
	int old_y_item;
	
	
	void show_big_image_anim(){
		int tx = (display.getWidth() - big_image.getWidth()) / 2;
		// The image is placed 50 px above the vertical centre, clamped at 0, and the backdrop
		// fades in at the same time.
		int ty = (display.getHeight() - big_image.getHeight()) / 2 - 50;
		if(tx < 0){tx = 0;}
		if(ty < 0){ty = 0;}
		set_big_image_pos(tx, ty, 300, -1, null);
		
		AlphaAnimation bk_a = new AlphaAnimation(0.0f, 1f);
		bk_a.setInterpolator(new DecelerateInterpolator(1));
    	bk_a.setDuration(300);
    	bk.startAnimation(bk_a);
	}
	
	void hide_big_image_anim(){
		int nx = (display.getWidth() - current_big_bmp.getWidth()) / 2;
		// The target is just above the top edge, so the image slides off screen. Hiding both views
		// and dropping the bitmap waits for the animation to end.
		int ny = - current_big_bmp.getHeight();
		if(nx < 0){nx = 0;}
		set_big_image_pos(nx, ny, 300, -1, new anim_finish_cb() {
			
			@Override
			public void finish() {
				big_image.clearAnimation();
				big_image.setVisibility(View.GONE);
				bk.setVisibility(View.GONE);
				big_image.setImageBitmap(null);
			}
		});
		AlphaAnimation bk_a = new AlphaAnimation(1f, 0.0f);
		bk_a.setInterpolator(new DecelerateInterpolator(1));
    	bk_a.setDuration(300);
    	bk.startAnimation(bk_a);
	}
	
	interface anim_finish_cb{
		public void finish();
	}
	
	// Moves the big image to (x, y) and animates from its previous position; ipm < 0 decelerates, otherwise accelerates
	void set_big_image_pos(int x, int y, int t, final int ipm, final anim_finish_cb cb){
		// clearAnimation runs before the offset is computed, so any running animation is dropped
		// and the offset is measured from the last committed layout position.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) big_image.getLayoutParams();
        big_image.clearAnimation();
		int nx = x - lp.x;
		int ny = y - lp.y;
		// The animation starts at minus the move, which keeps the image visually at its old spot.
		// For example, going from lp.x=60 to x=-720 gives nx=-780, so the animation runs from +780
		// to 0.
		Animation anim =new TranslateAnimation(-nx, 0, -ny, 0);
		lp.x = x;
		lp.y = y;
		big_image.setLayoutParams(lp);
		
		
		gallary_tools.trace("to y:"+y +" ny:"+ny);
		anim.setDuration(t);
		if(ipm < 0){
			anim.setInterpolator(new DecelerateInterpolator(4));
		}else{
			anim.setInterpolator(new AccelerateInterpolator(4));
		}
		
		
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation is cleared before the callback, so the callback's own
				// set_big_image_pos call starts from a settled position.
				big_image.clearAnimation();
				if(cb != null){
					cb.finish();
				}
			}
		});
		big_image.startAnimation(anim);
	}

	// Moves the big image to (tx, ty) and animates it in from (fx, fy)
	void set_big_image_pos(int fx, int fy, int tx, int ty, int t, final anim_finish_cb cb){
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) big_image.getLayoutParams();
        big_image.clearAnimation();
		// Unlike the other overload, the start point is given explicitly rather than taken from
		// the current layout, which lets a new image enter from off screen. This overload always
		// decelerates.
		int nx = tx - fx;
		int ny = ty - fy;
		Animation anim =new TranslateAnimation(-nx, 0, -ny, 0);
		lp.x = tx;
		lp.y = ty;
		gallary_tools.trace("-nx:"+(-nx) +" tx:"+tx);
		big_image.setLayoutParams(lp);

		
		anim.setDuration(t);
		anim.setInterpolator(new DecelerateInterpolator(4));
		
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				big_image.clearAnimation();
				if(cb != null){
					cb.finish();
				}
			}
		});
		big_image.startAnimation(anim);
	}
    
	@Override
	public void onBackPressed() {
		// While the large image is visible, Back only hides it.
		if(big_image.getVisibility() == View.VISIBLE){
			hide_big_image_anim();
		}else{
			super.onBackPressed();
		}
	}
	
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// ui and make_cache_pic are released after the superclass teardown, and mact is then
		// cleared.
		ui.release();
		make_cache_pic.release();
		make_cache_pic.mact = null;
	}
}
