/*
 * Shows a baby's avatar as stacked children of this RelativeLayout: a rounded, center-cropped
 * photo drawn by the inner IconView, a placeholder image, a frame, a hidden selection overlay and
 * a hidden count badge anchored to the photo. setBabyInfo stores the info, picks photo or
 * placeholder, then calls update. update reads mBabyInfo, so setBabyInfo must run before it is
 * called directly. update decodes the file only when its path differs from mLastIcon, so repeated
 * calls reuse the shown bitmap. setSelected and setNumber only toggle the overlay and badge.
 */
package cn.garmevio.PageMain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.io.File;

public class BabyIconView extends RelativeLayout {
    public BabyIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public BabyIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BabyIconView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        // The frame bitmap is decoded only to read its width, and the photo's width and height are
        // both derived from that width so the photo sits inside the frame.
        Bitmap mBmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_icon_frame);
        RelativeLayout.LayoutParams params = null;
        // Screens taller than 2047 pixels inset the photo by 12 scaled units on each side, e.g. a
        // 200-wide frame gives 176x176 at (12,12) if getRealPixel returns its input; other screens
        // use 8 left and 10 top.
        if (Utils.getScreenH() > 2047) {
            params = new RelativeLayout.LayoutParams(mBmp.getWidth() - Utils.getRealPixel(24), mBmp.getWidth() - Utils.getRealPixel(24));
            params.leftMargin = Utils.getRealPixel(12);
            params.topMargin = Utils.getRealPixel(12);
        } else {
            params = new RelativeLayout.LayoutParams(mBmp.getWidth() - Utils.getRealPixel(16), mBmp.getWidth() - Utils.getRealPixel(20));
            params.leftMargin = Utils.getRealPixel(8);
            params.topMargin = Utils.getRealPixel(10);
        }
        mIconView = new IconView(getContext());
        addView(mIconView, params);
        // The id lets the badge below align itself to the photo's bottom-right corner.
        mIconView.setId(IDM_HEAD);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mEmptyIcon = new ImageView(getContext());
        addView(mEmptyIcon, params);

        // Children added later draw on top, so the frame covers the photo and placeholder, and the
        // selection overlay covers the frame.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mFrameIcon = new ImageView(getContext());
        mFrameIcon.setImageResource(R.drawable.main_icon_frame);
        addView(mFrameIcon, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mSelectIcon = new ImageView(getContext());
        mSelectIcon.setImageResource(R.drawable.main_headicon_selected);
        addView(mSelectIcon, params);
        mSelectIcon.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, IDM_HEAD);
        params.addRule(RelativeLayout.ALIGN_RIGHT, IDM_HEAD);
        // Negative margins push the badge partly outside the photo's corner.
        params.bottomMargin = Utils.getRealPixel(-10);
        params.rightMargin = Utils.getRealPixel(-8);
        mNumLayout = new RelativeLayout(getContext());
        mNumLayout.setBackgroundResource(R.drawable.main_reminddot);
        addView(mNumLayout, params);
        mNumLayout.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTxNumer = new TextView(getContext());
        mTxNumer.setTextColor(0xffffffff);
        mTxNumer.setText("0");
        // The badge stays hidden until setNumber receives a positive count.
        mNumLayout.addView(mTxNumer, params);
    }

    private class IconView extends View {
        public IconView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initialize();
        }

        public IconView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize();
        }

        public IconView(Context context) {
            super(context);
            initialize();
        }

        private void initialize() {
            // Software rendering lets the clipPath in draw work on platform versions whose
            // hardware canvas cannot clip to a path.
            Utils.setLayerTypeSoftware(this);
        }

        /**
         * While null, draw adds nothing beyond the default view drawing.
         */
        private Bitmap mBitmap;

        public void setBitmap(Bitmap bmp) {
            mBitmap = bmp;
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            int w = getWidth();
            int h = getHeight();
            // The filter adds anti-aliasing and bitmap filtering to every draw on this canvas,
            // smoothing the clipped edge and scaled image.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            if (mBitmap != null) {
                canvas.save();

                Path path = new Path();
                path.addRoundRect(new RectF(0f, 0f, w, h), Utils.getRealPixel2(28), Utils.getRealPixel2(28), Path.Direction.CW);
                canvas.clipPath(path);

                // center-crop the bitmap to the view's aspect ratio
                int bw = mBitmap.getWidth();
                int bh = mBitmap.getHeight();
                Rect rcSrc = new Rect();
                float r1 = w / (float)h;
                float r2 = bw / (float)bh;
                // Wider view than bitmap keeps full bitmap width and trims height: a 100x50 view
                // (r1=2) over a 400x400 bitmap gives a 200-tall crop from top 100, source rect
                // (0,100,400,300); otherwise full height is kept and width trimmed.
                if(r1 > r2) {
                    rcSrc.left = 0;
                    rcSrc.right = bw;
                    rcSrc.top = (bh - (int)(bw / r1)) / 2;
                    rcSrc.bottom = rcSrc.top + (int)(bw / r1);
                } else {
                    rcSrc.top = 0;
                    rcSrc.bottom = bh;
                    rcSrc.left = (bw - (int)(bh * r1)) / 2;
                    rcSrc.right = rcSrc.left + (int)(bh * r1);
                }

                // The cropped source is scaled to fill the whole view, so the photo is never
                // stretched out of proportion.
                canvas.drawBitmap(mBitmap, rcSrc, new Rect(0, 0, w, h), paint);

                canvas.restore();
            }
        }
    }

    /**
     * Used as the photo view's id for the badge's alignment rules.
     */
    private static final int IDM_HEAD = 0x1;

    private BabyInfo mBabyInfo;
    private IconView mIconView;
    private ImageView mEmptyIcon;
    private ImageView mFrameIcon;
    private ImageView mSelectIcon;
    private TextView mTxNumer;
    private RelativeLayout mNumLayout;

    private boolean mSelected;

    /**
     * Path of the bitmap currently shown, compared in update to skip decoding the same file again.
     */
    private String mLastIcon;

    public void setBabyInfo(BabyInfo info) {
        this.mBabyInfo = info;

        // A null or empty path shows the placeholder image; update repeats this check and also
        // handles a path whose file is gone.
        if(this.mBabyInfo.icon != null && this.mBabyInfo.icon.length() != 0) {
            mEmptyIcon.setVisibility(View.GONE);
        } else {
            mEmptyIcon.setVisibility(View.VISIBLE);
            mEmptyIcon.setImageResource(R.drawable.main_headicon_empty);
        }

        update();
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        mSelectIcon.setVisibility(mSelected ? View.VISIBLE : View.GONE);
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setNumber(int number) {
        // Zero or negative hides the badge and leaves the old text in place.
        if(number > 0) {
            mNumLayout.setVisibility(View.VISIBLE);
            mTxNumer.setText(number + "");
        } else {
            mNumLayout.setVisibility(View.GONE);
        }
    }

    public void update() {
        PLog.out("icon=" + mBabyInfo.icon);
        if (mBabyInfo.icon != null && mBabyInfo.icon.length() > 0) {
            File file = new File(mBabyInfo.icon);
            if (!file.exists()) {
                // Clearing the path makes later update calls show the placeholder without checking
                // the file again.
                mBabyInfo.icon = null;
                mEmptyIcon.setVisibility(View.VISIBLE);
                mEmptyIcon.setImageResource(R.drawable.main_headicon_empty);
            } else if(mLastIcon == null || !mLastIcon.equals(mBabyInfo.icon)) {
                // Two-pass decode: the first pass reads only the dimensions, from which
                // Utils.computeSampleSize picks a sample size so the full decode uses less memory.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mBabyInfo.icon, opts);
                opts.inSampleSize = Utils.computeSampleSize(opts.outWidth, opts.outHeight);
                opts.inJustDecodeBounds = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bmp = Utils.decodeFile(mBabyInfo.icon, opts);
                mIconView.setBitmap(bmp);

                mEmptyIcon.setVisibility(View.GONE);
                mLastIcon = mBabyInfo.icon;
            }
        } else {
            mEmptyIcon.setVisibility(View.VISIBLE);
            mEmptyIcon.setImageResource(R.drawable.main_headicon_empty);
        }
    }
}
