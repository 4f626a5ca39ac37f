/*
 * Shows the album for one baby at a time and lets a horizontal swipe switch to the previous or
 * next baby in the list read from Configure. The page builds a container, a browser group that
 * holds the content, and a hidden image view used for the slide transition. On first run the
 * browser group holds an intro pager instead of the album flipper, and the intro swaps the flipper
 * in when it is dismissed. dispatchTouchEvent watches swipes before children see them, and each
 * IPage lifecycle and key call is passed on to the flipper.
 */
package cn.garmevio.PageAlbum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class AlbumPage  extends RelativeLayout implements IPage 
{		
	/**
	 * Index into babylist of the baby being shown; next and prev wrap it modulo the list length.
	 */
	private int 			mCurrentIndex = 0;
	/**
	 * Touch-down position, the origin from which dispatchTouchEvent measures swipe distance.
	 */
	private int 			mOx = 0;
	private int 			mOy = 0;
	/**
	 * Horizontal distance a move must exceed to switch babies: half the screen width, e.g. 360 px
	 * on a 720 px screen, read once when the page is constructed.
	 */
	private int 			mCrossRange = Utils.getScreenW()/2;
	/**
	 * True from touch-down until a swipe switches babies, so one gesture switches at most once.
	 */
	private boolean 		mDown = false;
	private BabyInfo[] 		babylist;
	
	/**
	 * Album content; created once and reused, with update() refilling it for each baby.
	 */
	private AlbumPageFlipper mAlbumPage;
	/**
	 * Holds a bitmap snapshot of the old content during the slide; hidden otherwise.
	 */
	private ImageView mAnimationView;
	private RelativeLayout mTitleBarAndBrowser;
	private RelativeLayout mBrowserGroup;
    /**
     * Set while the vertical drift since touch-down exceeds 200 px, which blocks the horizontal
     * swipe.
     */
    private boolean mIsVerticalAction = false;
	
	/**
	 * Builds the child views and loads the baby list; the attribute-set constructors below only
	 * call the superclass.
	 */
	public AlbumPage(Context context) 
	{
		super(context);
		initLayout(context);
	}
	public AlbumPage(Context context,AttributeSet attrs)
	{
		super(context,attrs);	
	}
	public AlbumPage(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	/**
	 * Non-null while the intro is showing, which makes dispatchTouchEvent skip swipe tracking; the
	 * intro nulls it when it hands over to the album.
	 */
	private IntroView mIntroView;
	private void initLayout(Context context)
	{	
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mTitleBarAndBrowser=new RelativeLayout(getContext());
        this.addView(mTitleBarAndBrowser,layoutParams);
        mTitleBarAndBrowser.setId(1);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mBrowserGroup=new RelativeLayout(getContext());
        mTitleBarAndBrowser.addView(mBrowserGroup,layoutParams);
        mBrowserGroup.setClickable(true);
        mBrowserGroup.setId(3);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mAnimationView=new ImageView(getContext());
        mTitleBarAndBrowser.addView(mAnimationView,layoutParams);
        // Added after mBrowserGroup, so it draws on top of the group during the transition.
        mAnimationView.setVisibility(View.GONE);
        
		babylist = Configure.getBabyInfos();
		
		// Runs after babylist is loaded; if the current baby is not in the list, mCurrentIndex
		// stays 0.
		setCurrent();
		
		// Created before the branch so the intro can attach it later; this method does not give it
		// a baby, which setBabys or a swipe does through update().
		mAlbumPage = new AlbumPageFlipper(getContext());
		
		// Show the intro once, then the album itself
		if(Configure.queryHelpFlag("album_intro1.0.1"))
		{
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			Configure.clearHelpFlag("album_intro1.0.1");
			mIntroView = new IntroView(getContext());
			mBrowserGroup.addView(mIntroView,layoutParams);
		}
		else
		{
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	        mBrowserGroup.addView(mAlbumPage,layoutParams);
		}
	}
	
	/**
	 * Replaces the list and clamps selected into range, e.g. 5 with three babies becomes 2 and -1
	 * becomes 0. With a null list, or an empty one (where selected becomes -1), the final range
	 * check fails and nothing is shown, but babylist is still replaced.
	 */
	public void setBabys(BabyInfo[] babys,int selected)
	{
		babylist = babys;
		if(selected < 0) selected = 0;
		if(babylist != null && selected >= babylist.length) selected = babylist.length -1;
		if(babylist != null && (selected >= 0 && selected < babylist.length))
		{
			mCurrentIndex = selected;
			update();
		}
	}
		
	/**
	 * Matches the current baby by reference, not by id; if it appears more than once the last
	 * match wins, and if it is absent mCurrentIndex is left as it was.
	 */
	private void setCurrent()
	{
		BabyInfo mCurrentbaby = Configure.getCurrentBabyInfo();
		if(babylist != null && babylist.length > 0)
		{
			for(int i = 0;i<babylist.length;i++)
			{
				if(babylist[i] == mCurrentbaby)
				{
					mCurrentIndex = i;
				}
			}
		}
	}

	/**
	 * Callers must ensure babylist is non-empty and mCurrentIndex valid, since both array reads
	 * index it directly.
	 */
	private void update()
	{
		mAlbumPage.cleanAllSelect();
		mAlbumPage.setBabyInfo(babylist[mCurrentIndex]);
		Configure.setCurrentBabyId(babylist[mCurrentIndex].id);
	}
	
	/**
	 * Advances with wraparound: with three babies, index 2 goes to 0. The animation runs before
	 * update so its snapshot captures the old baby's content.
	 */
	private void next()
	{
		if(babylist != null && babylist.length > 0)
		{
			mCurrentIndex = (mCurrentIndex + 1)%babylist.length;
			doAnimation(true);
			update();
		}
	}
	
	private void prev()
	{
		if(babylist != null && babylist.length > 0)
		{
			// Adding the length first avoids a negative remainder: with three babies, 0 becomes
			// (0+3-1)%3 = 2.
			mCurrentIndex = (mCurrentIndex + babylist.length-1)%babylist.length;
			doAnimation(false);
			update();
		}
	}
	
	/**
	 * Draws the browser group into a bitmap, lays it over the group, then over 300 ms slides the
	 * snapshot off one side while the group, already refilled by update, slides in from the other.
	 * For next the snapshot leaves to the left and new content enters from the right; prev flips
	 * the sign. Nothing happens before the group has been laid out.
	 */
	private void doAnimation(boolean next)
	{
        int w=mBrowserGroup.getWidth();
        int h=mBrowserGroup.getHeight();
        if(w>0&&h>0)
        {
            Bitmap bmp= Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas=new Canvas(bmp);
    		mBrowserGroup.draw(canvas);
            mAnimationView.setImageBitmap(bmp);
            mAnimationView.setVisibility(View.VISIBLE);
            if(!next)
            	w=-w;
            // Slide the snapshot of the old content out
            TranslateAnimation ta;
            AnimationSet as=new AnimationSet(false);
            ta=new TranslateAnimation(0, -w, 0, 0);
            ta.setDuration(300);
            ta.setFillAfter(false);
            ta.setFillBefore(false);
            ta.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
            as.addAnimation(ta);
            mAnimationView.startAnimation(as);
            // Slide the new content in
            as=new AnimationSet(false);
            ta=new TranslateAnimation(w, 0, 0, 0);
            ta.setDuration(300);
            ta.setFillAfter(false);
            ta.setFillBefore(false);
            ta.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
            as.addAnimation(ta);
            as.setAnimationListener(new Animation.AnimationListener() {
    			@Override
    			public void onAnimationStart(Animation animation) {
    				
    			}

    			@Override
    			public void onAnimationRepeat(Animation animation) {
    				
    			}
    			@Override
    			public void onAnimationEnd(Animation animation) {
    				// Hides the snapshot once the new content has arrived.
    				mAnimationView.setVisibility(View.GONE);
    			}
    		});
            mBrowserGroup.startAnimation(as);
        }
	}
	
	/**
	 * Every branch passes the event on to the children, so swipe tracking and child touches work
	 * together. Tracking is skipped while the flipper's drawer is open or the intro is showing.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(mAlbumPage.mdrawer.isOpened())
		{
			return super.dispatchTouchEvent(ev);
		}
		else if(mIntroView != null)
		{
			return super.dispatchTouchEvent(ev);
		}
		else
		{
			int action = ev.getAction();
			int x = (int)ev.getX();
			int y = (int)ev.getY();
			if(action == MotionEvent.ACTION_DOWN)
			{
				mDown = true;
                mOx=x;
                mOy=y;
			}
			else if(action == MotionEvent.ACTION_MOVE)
			{
                // The vertical flag is recomputed on each move, so drifting back within 200 px of
                // the start clears it again.
                int offset_y=y-mOy;

				if(offset_y>0)
				{
					if(offset_y>200)
					{
						mIsVerticalAction = true;
					}
					else
					{
						mIsVerticalAction = false;
					}
				}
				else
				{
					if(offset_y<-200)
					{
						mIsVerticalAction = true;
					}
					else
					{
						mIsVerticalAction = false;
					}
				}
				if(mDown)
                {
					// A rightward drag past mCrossRange shows the previous baby and a leftward one
					// the next; e.g. with mCrossRange 360, x - mOx = 400 calls prev(). Clearing
					// mDown stops the rest of the gesture from switching again.
					int offset = x - mOx;
                    if(offset > mCrossRange && !mIsVerticalAction)
	    			{
                        prev();
	    	    		mDown = false;
                    }
                    else if(offset < -mCrossRange && !mIsVerticalAction)
                    {
                        next();
                        mDown = false;
	    			}
				}
			}
			return super.dispatchTouchEvent(ev);
		}
	}
	
	@Override
	public boolean onBack() 
	{
		return mAlbumPage.onBack();
	}

	@Override
	public boolean onStop() {
		return mAlbumPage.onStop();
	}

	@Override
	public boolean onPause() {
		return mAlbumPage.onPause();
	}

	@Override
	public boolean onDestroy() {
		return mAlbumPage.onDestroy();
	}

	@Override
	public boolean onStart() {
		return mAlbumPage.onStart();
	}
	
	@Override
	public boolean onResume() {
		return mAlbumPage.onStart();
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,Intent data) 
	{
		return mAlbumPage.onActivityResult_2(requestCode, resultCode, data);
	}
	
	@Override
	public void onClose() {
		mAlbumPage.onClose();
	}
	
	@Override
	public boolean onActivityKeyDown(int key_code,KeyEvent event)
	{
		return  mAlbumPage.onActivityKeyDown(key_code, event);
	}
	@Override
	public boolean onActivityKeyUp(int key_code,KeyEvent event)
	{
		return mAlbumPage.onActivityKeyUp(key_code, event);
	}
    @Override
	public void onRestore()
	{
		mAlbumPage.onRestore();
	}

	/**
	 * Full-screen pager over the images in mRes, shown in place of the album on first run. Drags
	 * of more than 20 px page through the images with the same snapshot slide as the outer page. A
	 * touch-up with mDown still set on the last image, from a tap or a left swipe, replaces the
	 * intro with the album flipper.
	 */
	private class IntroView extends RelativeLayout
    {
    	private ImageView mImageView;
    	
    	private ImageView mAnimView;
    	
    	private boolean mDown;
    	
    	private int mOx;
    	
    	/**
    	 * Index of the shown image; next() can push it one past the end, which the touch-up
    	 * handler treats as finished.
    	 */
    	private int mIndex = 0;
    	
    	private int[] mRes = {R.drawable.main_intro1};
    	
    	public IntroView(Context context) 
    	{
			super(context);
			this.initialize(context);
		}
    	
    	private void initialize(Context context)
    	{
    		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            
    		mAnimView = new ImageView(context);
            addView(mAnimView,layoutParams);
            mAnimView.setVisibility(View.GONE);
            
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mImageView = new ImageView(context);
            addView(mImageView,layoutParams);
            mImageView.setBackgroundColor(Color.WHITE);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setImageResource(mRes[mIndex]);
            mImageView.setOnTouchListener(mOnTouchListener);
            // Because onTouch returns false, the clickable flag is what makes the view claim the
            // touch-down and keep receiving the move and up events.
            mImageView.setClickable(true);
    	}
    	
    	private OnTouchListener mOnTouchListener = new OnTouchListener() 
    	{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				int x = (int)event.getX();
				if(action == MotionEvent.ACTION_DOWN)
				{
					mDown = true;
	                mOx=x;
				}
				else if(action == MotionEvent.ACTION_MOVE)
				{
					if(mDown)
					{
						int offset = x - mOx;
						if(offset > 20)
						{
							prev();
							mDown = false;
						}
						else if(offset < -20)
						{
							// mDown is cleared before next() because next() sets it again when
							// stepping past the last image, so the touch-up then closes the intro.
							mDown = false;
							next();
						}
					}
				}
				else if(action == MotionEvent.ACTION_UP)
				{
					if(mDown)
					{
						// Past the last intro image: replace the intro with the album
						if(mIndex >= mRes.length-1)
		            	{
		            		mBrowserGroup.addView(new View(getContext()));
		            		// Nulling mIntroView lets the outer dispatchTouchEvent resume swipe
		            		// tracking once the flipper is attached.
		            		mIntroView = null;
		            		mBrowserGroup.removeAllViews();
		            		System.gc();
		            		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		    	            mBrowserGroup.addView(mAlbumPage,layoutParams);
		            	}
		            	else
		            	{
		            		// A tap on an earlier image advances one image instead.
		            		next();
		            	}
					}
					
				}
	        	return false;
			}
		};
    	
		/**
		 * Increments mIndex even past the end; only an in-range index animates and shows a new
		 * image. Otherwise mDown is set so the coming touch-up finishes the intro.
		 */
		private void next()
		{
			mIndex = mIndex + 1;
			if(mIndex >= 0 && mIndex < mRes.length)
			{
				doAnimation(true);
				mImageView.setImageResource(mRes[mIndex]);
			}
			else
			{
				mDown = true;
			}
		}
		
		/**
		 * Does nothing on the first image, so a right swipe there is ignored.
		 */
		private void prev()
		{
			if(mIndex > 0)
			{
				mIndex = mIndex - 1;
				if(mIndex >= 0 && mIndex < mRes.length)
				{
					doAnimation(false);
					mImageView.setImageResource(mRes[mIndex]);
				}
			}
		}

		/**
		 * Same snapshot slide as the outer page's, applied to the image view; on end both views'
		 * animations are cleared.
		 */
		private void doAnimation(boolean next)
		{
	        int w=mImageView.getWidth();
	        int h=mImageView.getHeight();
	        if(w>0&&h>0)
	        {
	            Bitmap bmp= Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	            Canvas canvas=new Canvas(bmp);
	    		mImageView.draw(canvas);
	            mAnimView.setImageBitmap(bmp);
	            mAnimView.setVisibility(View.VISIBLE);
	            if(!next)
	            	w=-w;
	            // Slide the snapshot of the old image out
	            TranslateAnimation ta;
	            AnimationSet as=new AnimationSet(false);
	            ta=new TranslateAnimation(0, -w, 0, 0);
	            ta.setDuration(300);
	            ta.setFillAfter(false);
	            ta.setFillBefore(false);
	            ta.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
	            as.addAnimation(ta);
	            mAnimView.startAnimation(as);
	            // Slide the new image in
	            as=new AnimationSet(false);
	            ta=new TranslateAnimation(w, 0, 0, 0);
	            ta.setDuration(300);
	            ta.setFillAfter(false);
	            ta.setFillBefore(false);
	            ta.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
	            as.addAnimation(ta);
	            as.setAnimationListener(new Animation.AnimationListener() {
	    			@Override
	    			public void onAnimationStart(Animation animation) {
	    				
	    			}

	    			@Override
	    			public void onAnimationRepeat(Animation animation) {
	    				
	    			}
	    			@Override
	    			public void onAnimationEnd(Animation animation) {
	    				mAnimView.setVisibility(View.GONE);
	    				mImageView.clearAnimation();
	    				mAnimView.clearAnimation();
	    			}
	    		});
	            mImageView.startAnimation(as);
	        }
		}
    }
}
