/*
 * Shows one photo at a time from an array of RotationImg over a translucent black backdrop, with a
 * close button, a 1-based position counter and a check mark that toggles selection of the shown
 * photo. Callers pass the photos and a starting photo through one of the setImages overloads,
 * which store the array and index and call update to decode the bitmap and refresh the counter and
 * check mark. Horizontal swipes on the browser group call next or prev, which wrap the index,
 * slide a snapshot of the old view out and then call update. Check state lives in the parent
 * ChooseImagePage, so this view must be added directly to one, or the casts fail.
 */
package cn.garmevio.PageChooseImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.Utils;

public class ImageBrowser extends RelativeLayout
{
    public ImageBrowser(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize();
    }

    public ImageBrowser(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public ImageBrowser(Context context)
    {
        super(context);
        initialize();
    }

    /**
     * Builds the view tree in code; later layout rules refer to ids set here, such as BELOW 0x01
     * for the close-button wrapper and ALIGN_RIGHT and ALIGN_BOTTOM 0x4 for the photo.
     */
    private void initialize()
    {
        setBackgroundColor(0xd8000000);
        
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = Utils.getRealPixel(12);
            params.topMargin = Utils.getRealPixel(12);
            
            // The close image button and its text label share one wrapper with id 0x01, so the
            // label sits centered over the button and the photo area can be placed below the whole
            // wrapper.
            RelativeLayout btnClose = new RelativeLayout(getContext());
            addView(btnClose, params);
            
            mBtnClose = new ImageButton(getContext());
            mBtnClose.setButtonImage(R.drawable.snapshot_browser_cancel_normal, R.drawable.snapshot_browser_cancel_press);
            mBtnClose.setOnClickListener(mClickListener);
            btnClose.addView(mBtnClose);
            
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView tx = new TextView(getContext());
            tx.setTextColor(0xffffffff);
            tx.setTextSize(16);
            tx.setText(R.string.camera_choose_photo_close);
            btnClose.addView(tx, params2);
            btnClose.setId(0x01);
        }
        
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel(30);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            
            mTxNumber = new TextView(getContext());
            mTxNumber.setTextColor(0xffffffff);
            mTxNumber.setTextSize(22);
            addView(mTxNumber, params);
        }
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, 0x01);
            params.topMargin = Utils.getRealPixel(12);
            params.bottomMargin = Utils.getRealPixel(30);
            
            mBrowserGroup = new RelativeLayout(getContext());
            addView(mBrowserGroup, params);
            mBrowserGroup.setClickable(true);
            // The group is clickable so it keeps receiving the touch sequence after DOWN; the
            // listener only watches and returns false, leaving normal handling in place.
            mBrowserGroup.setOnTouchListener(mOnTouchListener);
            mBrowserGroup.setId(0x3);
            
            // The animation view uses the same rules and margins as the browser group, so a
            // snapshot drawn into it lies exactly over the group, and being added later it is
            // drawn above it.
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, 0x01);
            params.topMargin = Utils.getRealPixel(12);
            params.bottomMargin = Utils.getRealPixel(30);
            mAnimationView = new ImageView(getContext());
            addView(mAnimationView, params);
            // Stays hidden except while doAnimation plays the outgoing slide.
            mAnimationView.setVisibility(View.GONE);
            
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mImageBrowser = new ImageView(getContext());
            mBrowserGroup.addView(mImageBrowser, params);
            mImageBrowser.setId(0x4);
            
            // Pins the check mark to the bottom-right corner of the photo.
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_RIGHT, 0x4);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 0x4);
            mImgVCheck = new ImageView(getContext());
            mImgVCheck.setImageResource(R.drawable.snapshot_selected);
            mImgVCheck.setOnClickListener(mClickListener);
            
            mBrowserGroup.addView(mImgVCheck, params);
        }
    }

    /**
     * Clamps the requested index into the array: a negative index becomes 0 and one past the end
     * becomes the last, so for 5 photos a selected of 9 shows photo 5. For a null array, or an
     * empty one where selected ends as -1, nothing is shown and mCurrentIndex keeps its old value.
     */
    public void setImages(RotationImg [] photos, int selected)
    {
        mPhotos = photos;
        if(selected < 0) selected = 0;
        if(mPhotos != null && selected >= mPhotos.length) selected = mPhotos.length - 1;
        
        if(mPhotos != null && selected >= 0 && selected < mPhotos.length) {
            mCurrentIndex = selected; 
            update();
        }
    }
    
    /**
     * Selects the first photo whose path matches selImage ignoring case and returns its index. If
     * nothing matches or selImage is null, mCurrentIndex keeps its previous value, and update is
     * skipped when that value is outside the new array.
     */
    public int setImages(RotationImg [] photos, String selImage)
    {
        mPhotos = photos;

        if(mPhotos != null && selImage != null) {
            for(int i = 0; i < mPhotos.length; i++) {
                RotationImg img = mPhotos[i];
                if(img.pic != null) {
                    if(img.pic.equalsIgnoreCase(selImage)) {
                        mCurrentIndex = i;
                        break;
                    }
                }
            }
        }
        
        if(mPhotos != null && mCurrentIndex >= 0 && mCurrentIndex < mPhotos.length) {
            update();
        }
        
        return mCurrentIndex;
    }
    
    private ImageView mImageBrowser;
    private RotationImg [] mPhotos;
    private TextView mTxNumber;
    private ImageButton mBtnClose;
    
    private ImageView mImgVCheck;
    
    /**
     * Index into mPhotos of the shown photo; next and prev keep it within 0 to length-1.
     */
    private int mCurrentIndex = 0;
    
    
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            int action = event.getAction();
            int x = (int)event.getX();
            
            // The start x is kept so each MOVE measures the total drag from the touch point, not
            // from the previous event.
            if(action == MotionEvent.ACTION_DOWN) {
                mDown = true;
                mOx = x;
            } else if(action == MotionEvent.ACTION_MOVE) {
                if(mDown) {
                    // a horizontal swipe of more than 20 pixels flips the image once per touch
                    int dx = x - mOx;
                    // Dragging right shows the previous photo and dragging left the next one.
                    if(dx > 20) {
                        prev();
                        mDown = false;
                    } else if(dx < -20) {
                        next();
                        mDown = false;
                    }
                }
            }
            return false;
        }
    };
    
    private boolean mDown;
    private int mOx;
    
    /**
     * Steps forward and wraps: with 5 photos, index 4 becomes 5 % 5 = 0. doAnimation runs before
     * update so the snapshot still shows the old photo.
     */
    private void next()
    {
        if(mPhotos != null && mPhotos.length > 0) {
            mCurrentIndex++;
            mCurrentIndex = mCurrentIndex % mPhotos.length;
            doAnimation(true);
            update();
        }
    }

    private void prev()
    {
        if(mPhotos != null && mPhotos.length > 0) {
            // Adding length-1 instead of subtracting 1 keeps the value non-negative, since Java's
            // % keeps the sign of the dividend: with 5 photos index 0 becomes 4 % 5 = 4, and index
            // 3 becomes 7 % 5 = 2.
            mCurrentIndex += mPhotos.length - 1;
            mCurrentIndex = mCurrentIndex % mPhotos.length;
            doAnimation(false);
            update();
        }
    }
    
    /**
     * Needs mPhotos non-null and mCurrentIndex in range, which every caller checks first; the
     * photo is decoded through Utils.decodeFile with a size of 90 percent of the screen height.
     */
    private void update()
    {
        int size = (int)(Utils.getScreenH() * 0.9);
        RotationImg pic = mPhotos[mCurrentIndex];
        // Integer addition runs before string concatenation, so index 2 of 5 shows 3/5.
        mTxNumber.setText(mCurrentIndex + 1 + "/" + mPhotos.length);
        Bitmap bmp = Utils.decodeFile(pic.pic, size);
        mImageBrowser.setImageBitmap(bmp);
        
        // Check state is read from the parent page rather than held here.
        ChooseImagePage page = (ChooseImagePage)getParent();
        boolean checked = page.getChecked(mCurrentIndex);
        if(checked) {
            mImgVCheck.setImageResource(R.drawable.snapshot_selected);
        } else {
            mImgVCheck.setImageResource(R.drawable.snapshot_unselected);
        }
    }
    
    private RelativeLayout mBrowserGroup;
    private ImageView mAnimationView;
    
    /**
     * Slides the old content out and the new in over 300 ms. For dir true the snapshot moves from
     * 0 to -w, leaving to the left, while the group enters from +w on the right; dir false negates
     * w so both move the other way. Skipped when the group has no size yet, such as before its
     * first layout, so update then just swaps the image.
     */
    private void doAnimation(boolean dir)
    {
        int w = mBrowserGroup.getWidth();
        int h = mBrowserGroup.getHeight();
        if(w > 0 && h > 0) {
            // snapshot the current view so it can slide out while the new image slides in
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            mBrowserGroup.draw(canvas);
            mAnimationView.setImageBitmap(bmp);
            mAnimationView.setVisibility(View.VISIBLE);
            
            if(!dir) w = -w;
            AnimationSet animSet = new AnimationSet(false);
            TranslateAnimation anim = new TranslateAnimation(0, -w, 0, 0);
            anim.setDuration(300);
            anim.setFillAfter(false);
            anim.setFillBefore(false);
            anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
            animSet.addAnimation(anim);
            mAnimationView.startAnimation(animSet);
            
            animSet = new AnimationSet(false);
            anim = new TranslateAnimation(w, 0, 0, 0);
            anim.setDuration(300);
            anim.setFillAfter(false);
            anim.setFillBefore(false);
            anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
            animSet.addAnimation(anim);
            animSet.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }
                
                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
                
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The overlay is hidden when the incoming slide ends; both slides use the same
                    // duration, so the outgoing one has also finished.
                    mAnimationView.setVisibility(View.GONE);
                    mBrowserGroup.clearAnimation();
                    mAnimationView.clearAnimation();
                }
            });
            mBrowserGroup.startAnimation(animSet);
        }
    }
    
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Closing only hides the browser; photos and index stay, so showing it again returns
            // to the same photo.
            if(v == mBtnClose) {
                setVisibility(View.GONE);
            } else if(v == mImgVCheck) {
                ChooseImagePage page = (ChooseImagePage)getParent();
                // switchChecked flips the parent's state for the shown photo and returns the new
                // state, which picks the icon.
                boolean checked = page.switchChecked(mCurrentIndex);
                if(checked) {
                    mImgVCheck.setImageResource(R.drawable.snapshot_selected);
                } else {
                    mImgVCheck.setImageResource(R.drawable.snapshot_unselected);
                }
            }
        }
    };
}
