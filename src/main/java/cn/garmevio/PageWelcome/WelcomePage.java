/*
 * Builds a welcome screen as a RelativeLayout page. It takes boot-screen info from ActConfigure,
 * or builds a fallback that points at a bundled drawable. It decodes that image and shows it at
 * full screen width, anchored at the top, and sends the entry's tracking URL if one is set. It
 * also contains a branch that assembles a tiled background, a framed rounded baby photo and
 * stacked welcome images. When both ConfigIni flags are on, it adds a logo chosen by the app
 * version string, scaled for the screen width and pinned to the bottom.
 */
package cn.garmevio.PageWelcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.ConfigIni;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.BootScreenInfo;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.common.MakeBmp;

import java.io.File;

public class WelcomePage extends RelativeLayout implements IPage {

    public WelcomePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize();
    }

    public WelcomePage(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public WelcomePage(Context context) {
        super(context);

        initialize();
    }

    /**
     * Every constructor funnels here, so the whole view tree is built once, at construction, with
     * no later rebuild.
     */
    private void initialize() {
        // A null boot screen is replaced by a local BootScreenInfo whose pic is a resource id, so
        // the decode below always has something to work with.
        BootScreenInfo screen = ActConfigure.getBootScreen();
        if (screen == null) {
            screen = new BootScreenInfo();
            screen.pic = R.drawable.act_welcome;
        }
        if (screen != null) {
            // pic is the ad's downloaded file, or the fallback's drawable resource id.
            Bitmap bitmap = screen.pic instanceof String ? BitmapFactory.decodeFile((String) screen.pic) : BitmapFactory.decodeResource(getResources(), (Integer) screen.pic);
            if (bitmap != null) {
                // -1 is MATCH_PARENT, so the image view fills the page in both directions.
                LayoutParams params = new LayoutParams(-1, -1);
                TopAlignImageView imgV = new TopAlignImageView(getContext());
                imgV.setImageBitmap(bitmap);
                addView(imgV, params);
                // The tracking URL is sent once each time a page is constructed and its image
                // decoded, not each time it is shown.
                if (screen.tjUrl != null && screen.tjUrl.length() > 0) {
                    PocoWI.sendTj(screen.tjUrl);
                }
                if (screen.clickUrl != null && screen.clickUrl.length() > 0) {
                    imgV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        } else {
            //背景
            BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
            // Repeating in both axes tiles the small fill bitmap across the whole background
            // instead of stretching it.
            bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
            bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
            setBackgroundDrawable(bmpDraw);

            //头像
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            params.topMargin = Utils.getRealPixel(20);
            // The head view gets id 1, which the heart line below uses as its BELOW anchor. Ids 2
            // and 3 then chain the following views under each other.
            View view = createHeadView(getContext(), 1);
            addView(view, params);
            {
                //心形线条
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, 1);
                params.topMargin = Utils.getRealPixel(10);
                ImageView heartLine = new ImageView(getContext());
                heartLine.setImageResource(R.drawable.welcome_heartline);
                addView(heartLine, params);
                // Setting the id after addView still works, because RelativeLayout resolves BELOW
                // rules when it measures, not when a child is added.
                heartLine.setId(2);

                //欢迎信息
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.BELOW, 2);
                params.topMargin = Utils.getRealPixel(32);
                ImageView welcomeText = new ImageView(getContext());
                welcomeText.setImageResource(R.drawable.welcome_describe_text);
                addView(welcomeText, params);
                welcomeText.setId(3);
            }

            //宝宝形象
            File file = null;
            Bitmap bmp = null;
            BabyInfo babyInfo = Configure.getCurrentBabyInfo();
            if (babyInfo != null && babyInfo.icon != null && babyInfo.icon.trim().length() > 0) {
                file = new File(babyInfo.icon);
            }
            if (babyInfo != null && babyInfo.icon != null && babyInfo.icon.trim().length() > 0 && file != null && file.exists()) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // This first pass only fills outWidth and outHeight without allocating pixels. The
                // second pass uses them to choose a sample size.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(babyInfo.icon, opt);

                opt.inJustDecodeBounds = false;
                int max = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
                // The longer side divided by the target size gives the downsampling factor. For
                // example, a 1200x900 photo with a 300 px target gives 1200/300 = 4, a
                // quarter-size decode.
                opt.inSampleSize = max / Utils.getRealPixel2(300);
                bmp = Utils.decodeFile(babyInfo.icon, opt);

                // mBabyPhoto exists only because createHeadView ran earlier in this branch, so
                // that call has to stay ahead of this one.
                mBabyPhoto.setImageBitmap(bmp);
            } else {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.welcome_default_headicon, null);
                mBabyPhoto.setImageBitmap(bmp);
            }
        }
        if (ConfigIni.showWelcome && ConfigIni.showMarket) {
            int logo_res = R.drawable.main_welcome_logo;
            String app_ver = Utils.getAppVersion(getContext());
            if (app_ver != null) {
                // The longer suffixes are tested first because "_r31", "_r33" and "_r34" also
                // contain "_r3". Checking "_r3" earlier would pick the wrong logo for them.
                if (app_ver.contains("_r10")) {
                    logo_res = R.drawable.main_welcome_logo_r10;
                } else if (app_ver.contains("_r12")) {
                    logo_res = R.drawable.main_welcome_logo_r12;
                } else if (app_ver.contains("_r18")) {
                    logo_res = R.drawable.main_welcome_logo_r18;
                } else if (app_ver.contains("_r19")) {
                    logo_res = R.drawable.main_welcome_logo_r19;
                } else if (app_ver.contains("_r31")) {
                    logo_res = R.drawable.main_welcome_logo_r31;
                } else if (app_ver.contains("_r33")) {
                    logo_res = R.drawable.main_welcome_logo_r33;
                } else if (app_ver.contains("_r34")) {
                    logo_res = R.drawable.main_welcome_logo_r34;
                } else if (app_ver.contains("_r3")) {
                    logo_res = R.drawable.main_welcome_logo_r3;
                }
            }

            Bitmap logo_bmp = MyBitmapFactoryV2.MyDecodeImage(getContext(), logo_res, 0, -1, -1, -1);
            if (Utils.sScreenW != 1080) {
                //按Utils.sScreenW等比例拉伸
                int w = logo_bmp.getWidth() * Utils.sScreenW / 1080;
                float alpha = (float) w / logo_bmp.getWidth();
                int h = (int) (logo_bmp.getHeight() * alpha);
                Bitmap tmp = MakeBmp.CreateTensileBitmap(logo_bmp, w, h, 0, Bitmap.Config.ARGB_8888);
                // The original is recycled only after the stretched copy exists, and the variable
                // then points to the copy.
                logo_bmp.recycle();
                logo_bmp = tmp;
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (logo_bmp == null) {
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_BOTTOM);
                params.bottomMargin = Utils.getRealPixel(40);
                ImageView logo = new ImageView(getContext());
                addView(logo, params);
                logo.setImageBitmap(logo_bmp);
            } else {
                // A decoded logo sits in the bottom-right corner with no margin.
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                ImageView logo = new ImageView(getContext());
                addView(logo, params);
                logo.setImageBitmap(logo_bmp);
            }
        }
    }

    /**
     * Assigned by createHeadView and filled with the baby photo later in initialize.
     */
    private CircleImageView mBabyPhoto;

    private View createHeadView(Context context, int id) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(id);
        //头像
        LayoutParams params = new LayoutParams(Utils.getRealPixel2(250), Utils.getRealPixel2(250));
        params.addRule(CENTER_HORIZONTAL);
        params.topMargin = Utils.getRealPixel(165);
        if (Utils.getScreenH() >= 2048) {
            params.topMargin = Utils.getRealPixel(280);
        }
        mBabyPhoto = new CircleImageView(context);
        layout.addView(mBabyPhoto, params);
        //前面边框
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView foreground = new ImageView(context);
        // The frame is added after the photo, so it draws on top of it. It has no rules, so it
        // sits at the layout's top-left.
        layout.addView(foreground, params);
        foreground.setImageResource(R.drawable.welcome_head_frame);

        return layout;
    }

    /**
     * Draws its bitmap center-cropped to fill the view, clipped to a rounded rectangle.
     */
    private class CircleImageView extends View {
        public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            initialize();
        }

        public CircleImageView(Context context, AttributeSet attrs) {
            super(context, attrs);

            initialize();
        }

        public CircleImageView(Context context) {
            super(context);

            initialize();
        }

        private void initialize() {
            Utils.setLayerTypeSoftware(this);
        }

        private Bitmap mBitmap;

        public void setImageBitmap(Bitmap bmp) {
            mBitmap = bmp;
            // Triggers a redraw so that a bitmap set after the first layout still appears.
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            // The superclass draws first, so any background ends up beneath the clipped photo.
            super.draw(canvas);

            int w = getWidth();
            int h = getHeight();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (mBitmap != null) {
                canvas.save();
                Path path = new Path();
                // The corner radius is getRealPixel2(93) against a box of getRealPixel2(250),
                // which gives a rounded square rather than a full circle.
                path.addRoundRect(new RectF(0, 0, w, h), Utils.getRealPixel2(93), Utils.getRealPixel2(93), Path.Direction.CW);
                canvas.clipPath(path);
                {
                    //画图
                    int bmp_w = mBitmap.getWidth();
                    int bmp_h = mBitmap.getHeight();
                    Rect rcDst = new Rect(0, 0, w, h);
                    Rect rcSrc = new Rect();
                    float dst_r = (float) w / h;
                    float src_r = (float) bmp_w / bmp_h;
                    // The source rectangle is cropped so its aspect ratio matches the view. For
                    // example, a 250x250 view (dst_r 1) with a 400x300 bitmap (src_r 1.33) takes
                    // the else branch: left = (400-300)/2 = 50 and right = 350, the centered
                    // 300x300 square.
                    if (dst_r > src_r) {
                        rcSrc.left = 0;
                        rcSrc.right = bmp_w;
                        rcSrc.top = (bmp_h - (int) (bmp_w / dst_r)) / 2;
                        rcSrc.bottom = rcSrc.top + (int) (bmp_w / dst_r);
                    } else {
                        rcSrc.top = 0;
                        rcSrc.bottom = bmp_h;
                        rcSrc.left = (bmp_w - (int) (bmp_h * dst_r)) / 2;
                        rcSrc.right = rcSrc.left + (int) (bmp_h * dst_r);
                    }
                    canvas.drawBitmap(mBitmap, rcSrc, rcDst, paint);
                }
                // Restoring drops the clip so later drawing on this canvas is not confined to the
                // rounded shape.
                canvas.restore();
            }
        }
    }

    /**
     * Scales its bitmap to the screen width and keeps the aspect ratio, drawing from the top edge.
     * Anything taller than the view is cut off at the bottom.
     */
    private class TopAlignImageView extends View {
        public TopAlignImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public TopAlignImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public TopAlignImageView(Context context) {
            super(context);
        }

        private Bitmap mBitmap;

        public void setImageBitmap(Bitmap bmp) {
            // This does not invalidate, so the bitmap is expected to be set before the first draw,
            // as initialize does.
            mBitmap = bmp;
        }

        /**
         * The filter and rectangles are created once and reused, so onDraw allocates nothing per
         * frame.
         */
        private PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        private Rect mDst = new Rect();
        private Rect mSrc = new Rect();

        @Override
        protected void onDraw(Canvas canvas) {
            {
                if (mBitmap != null) {
                    canvas.setDrawFilter(mDrawFilter);
                    //画图
                    int w = mBitmap.getWidth();
                    int h = mBitmap.getHeight();

                    // Height follows from width by integer math. For example, on a 1080-wide
                    // screen a 720x1280 bitmap gets 1080*1280/720 = 1920.
                    mDst.set(0, 0, Utils.getScreenW(), Utils.getScreenW() * h / w);
                    mSrc.set(0, 0, w, h);

                    canvas.drawBitmap(mBitmap, mSrc, mDst, null);
                }
            }
        }
    }

    /**
     * None of the IPage callbacks do any work here; every boolean callback returns false.
     */
    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onRestore() {

    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public void onClose() {

    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
