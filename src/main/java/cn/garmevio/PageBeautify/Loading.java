/*
 * Loading indicator: a three-frame FrameAnimation with a text line below it whose trailing dots
 * change with each frame. initialize builds both views, starts the animation and registers the
 * enter-frame listener, which rewrites the text from mStrLoading on every tick. play, stop and
 * clear forward to the animation.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class Loading extends RelativeLayout
{
	private FrameAnimation mAnimationView;
	
	private TextView mTxLoading;
	
	//Text shown before the dots
	private String mStrLoading = "loading";

	//Changes the dots after the text on each frame
	private FrameAnimation.OnEnterFrameListener mOnEnterFrameListener = new FrameAnimation.OnEnterFrameListener() 
	{
		public void onEnterFrame(int frame) {
			if(mStrLoading != null)
			{
				// The frame index picks the dot count: 0 gives "...", 1 gives ".." and 2 gives
				// ".", e.g. "loading.." on frame 1.
				int indexs = frame%3;
				String strText = mStrLoading + "...".substring(indexs);
			
				mTxLoading.setText(strText);
			}
		}
	};
	
	public Loading(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initialize(context);
	}
	
	public Loading(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initialize(context);
	}

	public Loading(Context context)
	{
		super(context);
		
		initialize(context);
	}
	
	private void initialize(Context context)
	{
		this.setBackgroundResource(R.drawable.frame_loading_bg);
		
		RelativeLayout.LayoutParams params;
		
		//mAnimationView
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		mAnimationView = new FrameAnimation(context);
		// This padding is added to the measured height, because FrameAnimation measures as the
		// largest frame plus padding.
		mAnimationView.setPadding(0, Utils.getRealPixel(31), 0, Utils.getRealPixel(8));
		// Frame 0 gets a much shorter interval (10) than the other two (350).
		mAnimationView.addFrame(BitmapFactory.decodeResource(this.getResources(), R.drawable.frame_loading_f1), 10);
		mAnimationView.addFrame(BitmapFactory.decodeResource(this.getResources(), R.drawable.frame_loading_f2), 350);
		mAnimationView.addFrame(BitmapFactory.decodeResource(this.getResources(), R.drawable.frame_loading_f3), 350);
		this.addView(mAnimationView, params);
		// Playing starts as soon as the view is built.
		mAnimationView.play();
		mAnimationView.setOnEnterFrameListener(mOnEnterFrameListener);
		// This id is what the BELOW rule for the text refers to.
		mAnimationView.setId(1); 
		
		//mTxLoading
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		//Below mAnimationView (id 1)
		params.addRule(BELOW, 1);
		mTxLoading = new TextView(context);
		this.addView(mTxLoading, params);
		mTxLoading.setTextColor(-14762534);
		mTxLoading.setTextSize(20);
	}
	
	public void setLoadingText(String strText)
	{
		if(strText != null)
		{
			// The new text shows without dots until the next frame rewrites it.
			mStrLoading = strText;
			mTxLoading.setText(strText);
		}
	}
	
	public void play()
	{
		// Checked so a running animation is not restarted from frame 0.
		if(!mAnimationView.isPlaying())
		{
			mAnimationView.play();
		}
	}
	
	public void stop()
	{
		mAnimationView.stop();
	}
	
	public void clear()
	{
		// Recycles the frame bitmaps and empties the animation, so play has no frames to run
		// afterwards.
		mAnimationView.clear();
	}
}
