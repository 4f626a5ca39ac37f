/*
 * Puts a zoom button in the bottom-right corner that shows or hides a vertical slider placed above
 * it. Dragging on the slider reports a zoom value computed from the drag position to an
 * OnZoomChangedListener. The inner Zoomer sizes its track to half of the static screen_h, so
 * screen_h must be set before construction. It moves its knob by changing the height of the top
 * track segment the knob hangs from. Showing the slider also sends MSG_SHOW_ZOOMER to the given
 * Handler when one is passed; hide_zoomer hides the slider and resets the toggle.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class CameraZoomer extends RelativeLayout {
    private static final int ID_BTN_ZOOM = 11;
    /**
     * Static screen size in pixels, set from outside this class; Zoomer reads screen_h when it is
     * constructed.
     */
    public static int screen_w;
    public static int screen_h;
    /**
     * Track height. Each Zoomer constructor overwrites it with screen_h / 2, so the 500 default
     * lasts only until then.
     */
    public static int ctrl_h = 500;

    private ImageView mBtnZoom;
    private Zoomer zoomer; // zoomer并不是控件的名字

    Handler holder_Handler;

    // 控件的点击事件。通过内部类实现，可以配合Zoomer的隐藏
    public CameraZoomer(Context context, Handler handler) {
        super(context);

        this.holder_Handler = handler;

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mBtnZoom = new ImageView(context);
        mBtnZoom.setId(ID_BTN_ZOOM);
        mBtnZoom.setImageResource(R.drawable.lcamera_zoom_btn_a);
        mBtnZoom.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
        addView(mBtnZoom, relativeParams);
        // 控件按钮的点击事件。
        mBtnZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // 通过这种方式来交换隐藏和显示，比较通用
                trueShow = !trueShow;
                if (trueShow) {
                    zoomer.setVisibility(View.VISIBLE);// 点击后，显示控件，可以拖动
                    // The handler is optional; when it is null, the notification is simply
                    // skipped.
                    if (holder_Handler != null) {
                        holder_Handler.sendEmptyMessage(StaticVariable.MSG_SHOW_ZOOMER);
                    }
                } else {
                    zoomer.setVisibility(View.GONE);
                }
            }
        });

        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the slider directly above the zoom button, with a 10-unit gap.
        relativeParams.addRule(RelativeLayout.ABOVE, ID_BTN_ZOOM);// 控制的位置，这里是在mBtnZoom的上面
        relativeParams.bottomMargin = Utils.getRealPixel2(10);// 距离下边缘的距离
        zoomer = new Zoomer(context);
        zoomer.setVisibility(View.GONE);
        addView(zoomer, relativeParams);

    }

    // zoomer的重新设计可在此实现。
    public class Zoomer extends RelativeLayout {
        /**
         * Knob image. Its top is pulled up by half its height so that it centres on the bottom
         * edge of lbk1.
         */
        ImageView btn;
        ImageView mbk;// 中间背景
        ImageView lbk1;// 上部背景
        ImageView lbk2;// 下部背景
        /**
         * Drag range, in pixels, for the knob's offset from the top of the track; both values are
         * set in the constructor.
         */
        int max = 0;
        int min = 0;

        @SuppressWarnings("deprecation")
        public Zoomer(Context context) {
            super(context);

            ctrl_h = screen_h/2;

            mbk = new ImageView(context);
            lbk1 = new ImageView(context);
            lbk2 = new ImageView(context);
            btn = new ImageView(context);

            // 第一部分
            // 用来确定button在图片中的位置
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Reading only the bounds puts the knob image's height in opts.outHeight without
            // decoding the bitmap. That height is used to centre the knob and to compute max.
            opts.inJustDecodeBounds = true;// 只读取图片，不进行实际的加载
            BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_zoom_btn1, opts);

            mbk.setImageResource(R.drawable.camera_zoom_bk1);
            lbk1.setImageResource(R.drawable.camera_zoom_bk2);
            lbk2.setImageResource(R.drawable.camera_zoom_bk3);
            btn.setImageResource(R.drawable.camera_zoom_btn1);

            mbk.setScaleType(ImageView.ScaleType.FIT_XY);
            lbk1.setScaleType(ImageView.ScaleType.FIT_XY);
            lbk1.setPadding(0, Utils.getRealPixel2(0), 0, Utils.getRealPixel2(0));
            lbk2.setScaleType(ImageView.ScaleType.FIT_XY);
            lbk2.setPadding(0, Utils.getRealPixel2(0), 0, Utils.getRealPixel2(0));
            btn.setScaleType(ImageView.ScaleType.FIT_XY);

            // 第三部分
            RelativeLayout t = new RelativeLayout(context); // 确定正确的rel
            // The track container is ctrl_h tall and is anchored to the right, vertically centred
            // in the Zoomer.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    ctrl_h);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 靠右
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(t, lp);

            // 第二部分
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);// 确定中间背景的
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
            t.addView(mbk, lp1);

            // 第三部分
            int xx = Utils.getRealPixel2(10);
            mbk.setPadding(xx, 0, xx, 0);

            // 第五部分
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp2.topMargin = Utils.getRealPixel2(50);
            // A fixed id lets lbk2 and the knob be placed below this top segment.
            lbk1.setId(10001);
            t.addView(lbk1, lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The lower segment fills from the bottom of lbk1 to 50 units above the bottom of the
            // track.
            lp3.addRule(RelativeLayout.BELOW, 10001);
            lp3.bottomMargin = Utils.getRealPixel2(50);
            t.addView(lbk2, lp3);

            // 第四部分
            // 控制按钮的位置
            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp4.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp4.addRule(RelativeLayout.BELOW, 10001);
            // A negative margin of half the knob's height centres the knob on the boundary between
            // lbk1 and lbk2, so the knob follows lbk1's height.
            lp4.topMargin = -opts.outHeight / 2;
            t.addView(btn, lp4);

            // 设置最大和最小要显示的值
            min = Utils.getRealPixel2(0);
            // The largest top-segment height keeps the knob clear of the track's end. For example,
            // if ctrl_h is 640, the knob is 40 tall and getRealPixel2 returned its argument, max =
            // 640 - 120 = 520.
            max = ctrl_h - Utils.getRealPixel2(opts.outHeight / 2 + 100);

            if (screen_h == 1280) {
                max = max - Utils.getRealPixel2(20);
            }

            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) lbk1.getLayoutParams();
            // 设置butten到底部的距离
            lps.height = max;
            lbk1.setLayoutParams(lps);

            // 拖动事件
            mbk.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    // The pressed knob image is shown from touch-down until touch-up.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        btn.setImageResource(R.drawable.camera_zoom_btn2);
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // y is relative to mbk, which spans the track height, and is clamped to
                        // [min, max] before use.
                        float y = event.getY();
                        if (y < min) {
                            y = min;
                        }

                        if (y > max) {
                            y = max;
                        }

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lbk1.getLayoutParams(); // 获取布局
                        lp.height = (int) y;// 设置socllar到轨道底部的高度
                        lbk1.setLayoutParams(lp); // 这里设置了高度

                        // Maps the position to a zoom value that falls as the knob moves down.
                        // With min 0 and max 400, y 100 gives 100 - 10000/400 = 75, y 0 gives 100,
                        // and y 400 gives 0.
                        float f = 100 - (100 * y) / (max - min);
                        // mListener must be set before any drag, since it is called without a
                        // check.
                        mListener.onZoomChanged((int) f);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        btn.setImageResource(R.drawable.camera_zoom_btn1);
                    }
                    // Consuming every event keeps the MOVE and UP events coming to this listener
                    // after DOWN.
                    return true;
                }
            });

        }
    }

    private boolean trueShow; // 控制zoomer是隐藏还是显示的

    OnZoomChangedListener mListener;

    public interface OnZoomChangedListener {
        public void onZoomChanged(int zoom);
    }

    public void setOnZoomChangedListener(OnZoomChangedListener listener) {
        mListener = listener;
    }

    /**
     * Also clears trueShow, so the next tap on the zoom button shows the slider instead of hiding
     * it again.
     */
    public void hide_zoomer() {
        zoomer.setVisibility(View.GONE);
        trueShow = false;
    }
}
