/*
 * Shows a square photo thumbnail with a round count badge in its top-right corner, and reports a
 * tap on it along with the path of the image shown. The constructor builds the nested layouts and
 * loads the last photo of the current album. Later, initThumb decodes each new image on a worker
 * thread and hands the bitmap back through a Handler to updateThumb, which crossfades from the
 * previous thumbnail. The badge number lives in count: setText writes it and initThumb raises it
 * for each non-first image. updataClearThumbCount resets count, badge and image together.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import my.veltedex.cUtils;

public class CameraThumbCount extends FrameLayout {

    private FrameLayout mThumbLayout;
    private FrameLayout mCountLayout;

    private ImageView mImgThumb;
    private TextView mTxtCountNum;

    private final Resources mResources;
    private String mPicPath;

    /**
     * Set when updateThumb builds a crossfade that updateDisplayIfNeeded has not started yet.
     */
    private boolean mShouldAnimateThumb;
    private TransitionDrawable mThumbTransition;
    /**
     * Two slots reused across updates: index 1 holds the current thumbnail and index 0 the one it
     * fades from. Null means the next bitmap is shown without a fade.
     */
    private Drawable[] mThumbs;
    private OnThumbClickListener thumbListener;
    /**
     * Number shown in the badge. It starts at 0, so the badge stays hidden until setText or a
     * non-first initThumb raises it.
     */
    private int count;

    public interface OnThumbClickListener {
        public void onThumbClick(String path);
    }

    private OnClickListener mOnclicListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // An empty path means no thumbnail was loaded, or the last load failed and cleared it,
            // so the tap is ignored.
            if (!TextUtils.isEmpty(mPicPath)) {
                thumbListener.onThumbClick(mPicPath);
            }
        }
    };

    public CameraThumbCount(Context context) {
        super(context);

        mResources = context.getResources();
        initLayout(context);
    }

    private void initLayout(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        FrameLayout mainLayout = new FrameLayout(context);
        mainLayout.setPadding(Utils.getRealPixel(10), Utils.getRealPixel(10), Utils.getRealPixel(10), Utils.getRealPixel(10));
        addView(mainLayout, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mThumbLayout = new FrameLayout(context);
        mThumbLayout.setBackgroundResource(R.drawable.camera_thumbcount_bg);
        mainLayout.addView(mThumbLayout, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(Utils.getRealPixel(52), Utils.getRealPixel(52));
        layoutParams.gravity = Gravity.CENTER;
        mImgThumb = new ImageView(context);
        mImgThumb.setScaleType(ImageView.ScaleType.FIT_XY);
        mThumbLayout.addView(mImgThumb, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The badge is added to this outer frame rather than to mainLayout, so it sits in the
        // top-right corner over the 10-unit padding around the thumbnail.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mCountLayout = new FrameLayout(context);
        mCountLayout.setBackgroundResource(R.drawable.camera_thumbcount_round_bg);
        addView(mCountLayout, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mTxtCountNum = new TextView(context);
        TextPaint mtPaint = mTxtCountNum.getPaint();
        mtPaint.setFakeBoldText(true); // 设置字体为粗体
        mTxtCountNum.setTextColor(0xffffffff);
        mCountLayout.addView(mTxtCountNum, layoutParams);

        setOnClickListener(mOnclicListener);

        // count is still 0 here, so this call hides the badge.
        setText(count);

        // Only the newest photo, the last array entry, is shown. It is loaded with first set to
        // true so it does not raise the badge count.
        PhotoInfo[] list = PhotoDatabase.getPhotos(Configure.getCurrentBabyAlbum());
        if (list != null) {
            initThumb(list[list.length - 1].image, true);
        }
    }

    public void setOnThumbClickListener(OnThumbClickListener listener) {
        this.thumbListener = listener;
    }

    private void updateThumb(Bitmap thumb) {
        Drawable newThumb;

        // A null bitmap only drops the fade history; the image currently displayed stays.
        if (thumb == null) {
            mThumbs = null;
        } else {

            // The first bitmap, or the first one after a reset, is shown directly because there is
            // nothing to fade from.
            if (mThumbs == null) {
                mThumbs = new Drawable[2];
                mThumbs[1] = new BitmapDrawable(mResources, thumb);
                newThumb = mThumbs[1];
                mShouldAnimateThumb = false;
            } else {
                // Moves the current drawable to the old slot and wraps both in a
                // TransitionDrawable, so the view fades from the old thumbnail to the new one.
                mThumbs[0] = mThumbs[1];
                mThumbs[1] = new BitmapDrawable(mResources, thumb);
                mThumbTransition = new TransitionDrawable(mThumbs);
                newThumb = mThumbTransition;
                mShouldAnimateThumb = true;
            }

            mImgThumb.setImageDrawable(newThumb);
            updateDisplayIfNeeded();
        }
    }

    /**
     * Starts a pending 500 ms crossfade once and clears the flag, so repeated calls do nothing
     * until updateThumb prepares another.
     */
    public void updateDisplayIfNeeded() {
        if (mShouldAnimateThumb) {
            mThumbTransition.startTransition(500);
            mShouldAnimateThumb = false;
        }

    }

    /**
     * 清除缩略图
     */
    public void updataClearThumbCount() {
        // Clearing mThumbs makes the next thumbnail appear without a fade from the removed one.
        this.setText(0);
        mShouldAnimateThumb = false;
        mThumbs = null;
        mImgThumb.setImageBitmap(null);
    }

    /**
     * Loads url as the thumbnail. The target size is the 52-unit image box minus its padding,
     * scaled by 0.96; the scale is 0.95 when cUtils.screen_w is 540 and none when it is 480. For
     * example, a 104-pixel box with no padding gives (int)(104 * 0.96) = 99. The bitmap is cropped
     * on a new thread and applied on the thread that called this method; when first is false, the
     * badge count also rises by one.
     */
    public void initThumb(String url, final boolean frist) {
        if (!TextUtils.isEmpty(url)) {
            mPicPath = url;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImgThumb.getLayoutParams();

            int w = (int) ((params.width
                    - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight()) * 0.96F);
            int h = (int) ((params.height
                    - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom()) * 0.96F);

            if (cUtils.screen_w == 480) {
                w = params.width
                        - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight();
                h = params.height
                        - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom();
            } else if (cUtils.screen_w == 540) {
                w = (int) ((params.width
                        - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight()) * 0.95F);
                h = (int) ((params.height
                        - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom()) * 0.95F);
            }

            final int miniThumbWidth = w;
            final int miniThumbHeight = h;

            // Created on the calling thread, so the result is posted back to that thread's looper.
            // The caller must therefore be on a thread with a Looper, such as the UI thread.
            Handler mThreadHandle = new Handler();
            new Thread(new Runnable() {
                public void run() {
                    final Bitmap mThumb = FileUtils.cropBitmapThumb(url, miniThumbWidth, miniThumbHeight);
                    // A failed crop leaves the old thumbnail and count as they were but clears the
                    // path, so later taps are ignored.
                    if (mThumb != null) {
                        mThreadHandle.post(new Runnable() {
                            @Override
                            public void run() {
                                updateThumb(mThumb);
                                // 如果不是第一次添加
                                if (!frist) {
                                    // 拍照后数量+1，并显示
                                    count++;
                                    setText(count);
                                }
                            }
                        });
                    } else {
                        //如果缩略图片不存在或者加载不出来
                        mPicPath = null;
                    }
                }
            }).start();

        }
    }

    /**
     * Stores the value as count, so later non-first loads increment from it. Zero or a negative
     * value hides the badge instead of showing the number.
     */
    public void setText(int count) {
        this.count = count;

        if (count > 0) {
            mCountLayout.setVisibility(VISIBLE);
            mTxtCountNum.setText("" + count);
            mThumbLayout.setBackgroundResource(R.drawable.camera_thumbcount_bg);
        } else {
            mCountLayout.setVisibility(GONE);
        }
    }
}
