/*
 * Full-screen viewer for one picture whose file path arrives in the launching intent's "pic"
 * extra. onCreate stacks three views in one RelativeLayout: a full-size PreviewImage, then a
 * centered GifView and a centered ProgressBar, both hidden. It then hands the path to setImage,
 * which shows either the GIF view with a spinner until its load callback fires, or the still
 * preview. A tap that moves no more than 10 pixels closes the activity.
 */
package cn.garmevio.BabyCamera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.garmevio.PageGif.GifView;

public class ImageBrowserActivity extends Activity {

	private PreviewImage mPreview;
	private GifView mGifView;
	private RelativeLayout mContainer;
	private ProgressBar mProgressBar;
	
	private float mPreX = 0f, mPreY = 0f;
	private boolean mIsMove = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// requestWindowFeature must run before setContentView, which comes later in this method,
		// or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	mContainer = new RelativeLayout(this);
    	RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    	mPreview = new PreviewImage(this);
    	mContainer.addView(mPreview, parmas);
    	
    	RelativeLayout.LayoutParams parmasGif = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	parmasGif.addRule(RelativeLayout.CENTER_IN_PARENT);
    	mGifView = new GifView(this);
    	// Default GIF box, kept when setImage finds the GIF 250 pixels wide or narrower; wider
    	// GIFs get their own size there.
    	mGifView.setShowDimension(Utils.getRealPixel2(280), Utils.getRealPixel2(400));
    	mGifView.setScaleType(2);
    	mContainer.addView(mGifView, parmasGif);
    	mGifView.setVisibility(View.GONE);
    	
    	RelativeLayout.LayoutParams parmasProgress = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	parmasProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
    	mProgressBar = new ProgressBar(this);
    	// Added last so the spinner draws above both image views.
    	mContainer.addView(mProgressBar, parmasProgress);
    	mProgressBar.setVisibility(View.GONE);
    	
    	setContentView(mContainer);
    	
    	mPreview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
    		
		});
    	
    	Bundle bundle = this.getIntent().getExtras();
    	if(bundle != null) {
    		String pic = bundle.getString("pic");
    		
    		setImage(pic);
    	}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	mGifView.clear();
    }
    
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    	final float x = ev.getX();
		final float y = ev.getY();
		final int act = ev.getAction();
		if(act == MotionEvent.ACTION_MOVE) {
			// Movement beyond 10 pixels on either axis from the press point marks the gesture as a
			// drag, which keeps the release from closing the screen.
			if(Math.abs(x - mPreX) > 10 || Math.abs(y - mPreY) > 10) {
				mIsMove = true;
			}
		}
		else if(act == MotionEvent.ACTION_DOWN) {
			mPreX = x;
			mPreY = y;
			mIsMove = false;
		}
		else if(act == MotionEvent.ACTION_UP) {
			if(!mIsMove) {
				this.finish();
			}				
		}
		
		// Events still reach the views, so the preview's click listener also sees the tap.
		return super.dispatchTouchEvent(ev);
    }
    
    /**
     * pic must not be null. Names ending in .gif or .GIF go to the GifView; any other name,
     * including mixed-case .Gif, goes to PreviewImage.SetImage.
     */
    public void setImage(String pic) {
    	if(pic.endsWith(".gif") || pic.endsWith(".GIF")) {
    		BitmapFactory.Options opts = new BitmapFactory.Options();
        	// Reads only the header dimensions into outWidth and outHeight, without allocating
        	// pixels.
        	opts.inJustDecodeBounds = true;
        	BitmapFactory.decodeFile(pic, opts);
    		
        	// Wider GIFs are fitted inside the screen keeping aspect ratio: a 1000x500 GIF on a
        	// 720x1280 screen becomes 720 wide and 720*500/1000 = 360 high, which already fits the
        	// height.
        	if(opts.outWidth > 250) {
        		int width = opts.outWidth;
            	int height = opts.outHeight;
            	if(width > Utils.getScreenW()) {
            		width = Utils.getScreenW();
            		height = width * opts.outHeight / opts.outWidth;
            	}
            	if(height > Utils.getScreenH()) {
            		height = Utils.getScreenH();
            		width = height * opts.outWidth / opts.outHeight;
            	}
            	mGifView.setShowDimension(width, height);
            	mGifView.requestLayout();
        	}
			
        	mGifView.setGifImage(pic);
        	mGifView.setVisibility(View.VISIBLE);
			mPreview.setVisibility(View.GONE);
			
			mProgressBar.setVisibility(View.VISIBLE);
			mGifView.setOnLoadListener(new GifView.OnLoadFinishListener() {

				@Override
				public void finish() {
					// Hiding the spinner is moved onto the UI thread whichever thread reports the
					// finish.
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							mProgressBar.setVisibility(View.GONE);
						}
						
					});
				}
				
			});
    	}
    	else {
    		mPreview.SetImage(pic);
    	}
    }  
}
