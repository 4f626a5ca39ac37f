/*
 * Composites up to four bitmap layers (head model, user image, background and an extra layer),
 * each held in a ShapeEx with position, centre, scale and rotation, and redraws them over black in
 * that order. One-finger drags and two-finger pinches change only the image layer: onTouchEvent
 * routes events to handlers that update the image's centre, scale and angle and then invalidate.
 * Setters take a resource ID, Bitmap or file path. The background must be created before the head
 * model, and the head model before the extra layer, because each new layer copies scale and
 * position from the earlier one. getOutputBmp uses the same screen geometry to render the image
 * cut to the head model's shape at outWidth by outHeight.
 */
package cn.garmevio.ad2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.common.MakeBmp;

public class ClipHeadView extends View {
    /**
     * The user's picture. It is the only layer the touch handlers move, scale and rotate, and each
     * drag or pinch writes straight into this object.
     */
    private ShapeEx m_image;
    /**
     * Head-shaped layer whose alpha acts as the mask in getOutputBmp. When it is created, its
     * placement is derived from the background.
     */
    private ShapeEx m_headModel;
    private Matrix m_matrix;
    private int m_viewW;//自定义View的宽度
    private int m_viewH;//自定义View的高度
    /**
     * Last position of the first pointer. onMove measures each drag step from it and then
     * overwrites it, so translation is applied in small increments.
     */
    private float m_downX;
    /**
     * Last positions of pointers 0 and 1 (through m_downY2). They are set on ACTION_POINTER_DOWN
     * and updated on each two-finger move, and scale and rotate compare the current pair against
     * them.
     */
    private float m_downX1;
    private float m_downY1;
    private float m_downX2;
    private float m_downY2;
    private float m_downY;
    private Paint m_paint;
    /**
     * Gate for onMove. It is cleared whenever any pointer lifts, so later moves are ignored until
     * a new down event sets it again.
     */
    private boolean m_isTouch;
    /**
     * Holds the previous finger-pair angle only for the duration of rotate, which recomputes it on
     * every call.
     */
    private float m_tempDegree;
    /**
     * Offsets, in unscaled background pixels, that are added to the background position when a new
     * head model is created.
     */
    private int m_HeadMoveX;
    private int m_HeadMoveY;
    private static final float MAX_SCALE = 5.0f;
    private static final float MIN_SCALE = 0.2f;
    private static final String TAG = "ClipPage";
    /**
     * Size of the bitmap that getOutputBmp builds. Both must be positive before that call, because
     * Bitmap.createBitmap rejects sizes of zero or less.
     */
    private int outWidth;
    private int outHeight;
    /**
     * Background layer. The head model and the extra layer read its scale and centre, so it must
     * exist before they are created or drawn.
     */
    private ShapeEx m_bg;
    /**
     * Extra layer, centred on the head model and drawn last, above every other layer.
     */
    private ShapeEx m_other;
    public int getOutWidth() {
        return outWidth;
    }

    public void setOutWidth(int outWidth) {
        this.outWidth = outWidth;
    }

    public int getOutHeight() {
        return outHeight;
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }

    public ClipHeadView(Context context) {
        super(context);
        initData();
    }

    public ClipHeadView(Context context, int viewW, int viewH) {
        super(context);
        this.m_viewW = viewW;
        this.m_viewH = viewH;
        initData();
    }

    /**
     * Shared setup for both constructors: one reusable matrix for all layers and the paint used
     * for compositing.
     */
    private void initData() {
        Utils.setLayerTypeSoftware(this);
        m_isTouch = false;
        m_matrix = new Matrix();
        m_paint = new Paint();
        m_paint.setAntiAlias(true);
        m_paint.setDither(true);
        m_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps source pixels only where the destination already has alpha. onDraw passes
        // no paint, so this mode applies only to the image drawn in getOutputBmp.
        m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each frame starts from opaque black, so any area that no layer covers shows black.
        canvas.drawColor(0xFF000000);
        // The filter adds anti-aliasing and bitmap filtering to every draw on this canvas. This
        // smooths the scaled and rotated bitmaps even though they are drawn with a null paint.
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        // Each later layer covers the earlier ones wherever its pixels are opaque, so the image
        // shows only through transparent parts of the background.
        if (m_headModel != null && m_headModel.m_bmp != null) {
            drawHeadModel(canvas);
        }
        if (m_image != null && m_image.m_bmp != null) {
            drawImage(canvas);
        }
        if(m_bg != null && m_bg.m_bmp != null){
            drawBg(canvas);
        }
        if(m_other != null && m_other.m_bmp != null){
            drawOther(canvas);
        }
    }
    private void drawBg(Canvas canvas){
        // setTranslate resets the shared matrix, so nothing carries over from the previous layer.
        // The bitmap is placed at (m_x, m_y) and then scaled and rotated about the stored centre.
        m_matrix.setTranslate(m_bg.m_x, m_bg.m_y);
        m_matrix.postScale(m_bg.m_scaleX, m_bg.m_scaleY,  m_bg.m_centerX, m_bg.m_centerY);
        m_matrix.postRotate(m_bg.m_degree, m_bg.m_centerX, m_bg.m_centerY);
        canvas.drawBitmap(m_bg.m_bmp, m_matrix, null);
    }
    private void drawHeadModel(Canvas canvas) {
        m_matrix.setTranslate(m_headModel.m_x, m_headModel.m_y);
        // The head model scales about the background's centre, not its own, the same pivot
        // setHeadModel assumes when it copies the background's scale and position, so the two
        // layers stay aligned. This read requires m_bg to be set whenever a head model is drawn.
        m_matrix.postScale(m_headModel.m_scaleX, m_headModel.m_scaleY,  m_bg.m_centerX, m_bg.m_centerY);
        m_matrix.postRotate(m_headModel.m_degree, m_headModel.m_centerX, m_headModel.m_centerY);
        canvas.drawBitmap(m_headModel.m_bmp, m_matrix, null);
    }

    private void drawImage(Canvas canvas) {
        Log.i(TAG, "translateX: " + m_image.m_x + " and translateY: " + m_image.m_y);
        // translate keeps m_x equal to m_centerX minus m_w/2, so the pivot is the middle of the
        // bitmap. Pinching and twisting therefore leave the picture centred where it was dragged.
        m_matrix.setTranslate(m_image.m_x, m_image.m_y);
        m_matrix.postScale(m_image.m_scaleX, m_image.m_scaleY, m_image.m_centerX, m_image.m_centerY);
        m_matrix.postRotate(m_image.m_degree, m_image.m_centerX, m_image.m_centerY);
        canvas.drawBitmap(m_image.m_bmp, m_matrix, null);
    }
    private void drawOther(Canvas canvas){
        m_matrix.setTranslate(m_other.m_x, m_other.m_y);
        m_matrix.postScale(m_other.m_scaleX, m_other.m_scaleY, m_other.m_centerX, m_other.m_centerY);
        m_matrix.postRotate(m_other.m_degree, m_other.m_centerX, m_other.m_centerY);
        canvas.drawBitmap(m_other.m_bmp, m_matrix, null);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // reach their handlers for any finger. Returning true on every event keeps the rest of the
        // gesture coming to this view.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onEventDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_UP: {
                // 一个点按下又抬起
                onUp(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // 多个点按下，其中一个抬起
                onEventUp(event);
                break;
            }
        }
        return true;
    }

    /**
     * Records the first finger as the starting point of the drag.
     */
    protected void onDown(MotionEvent event) {
        m_downX = event.getX();
        m_downY = event.getY();
        m_isTouch = true;
    }

    protected void onEventDown(MotionEvent event) {
        // 保存第一个和第二个触控点的坐标
        m_downX1 = event.getX(0);
        m_downY1 = event.getY(0);
        m_downX2 = event.getX(1);
        m_downY2 = event.getY(1);
        // A second finger sets the flag again after an earlier pointer lift had cleared it.
        m_isTouch = true;
    }

    protected void onMove(MotionEvent event) {
        if (m_isTouch) {
            // 单点移动
            float curX = event.getX();
            // The drag uses pointer 0 even during a pinch, so a two-finger gesture also pans by
            // the first finger's motion before it scales and rotates.
            float curY = event.getY();
            translate(curX, curY);
            m_downX = curX;
            m_downY = curY;
            // 多点移动
            if (event.getPointerCount() > 1) {
                // Scale and rotation read pointers 0 and 1 only, and any further finger is
                // ignored.
                float curX1 = event.getX(0);
                float curY1 = event.getY(0);
                float curX2 = event.getX(1);
                float curY2 = event.getY(1);
                scale(curX1, curY1, curX2, curY2);
                rotate(curX1, curY1, curX2, curY2);
                // The current pair becomes the reference for the next move, so each move event
                // applies only the change since the previous one.
                m_downX1 = curX1;
                m_downY1 = curY1;
                m_downX2 = curX2;
                m_downY2 = curY2;
            }
            invalidate();
        }
    }

    /**
     * 手指完全抬起
     *
     * @param event
     */
    protected void onUp(MotionEvent event) {
        m_isTouch = false;
    }

    /**
     * 第N-1个手指抬起，还剩一个手指在屏幕
     *
     * @param event
     */
    protected void onEventUp(MotionEvent event) {
        // Clearing the flag when one of several fingers lifts means no move is computed against
        // stored points that may belong to the finger that just left.
        m_isTouch = false;
    }
    /**
     * Moves the centre by the finger's offset since the last event and rebuilds the top-left
     * corner from it. Example: the centre is (540, 960) and the finger goes from (100, 100) to
     * (130, 90), so the centre becomes (570, 950). A 1080×720 bitmap then gets m_x = 30 and m_y =
     * 590.
     */
    private void translate(float curX, float curY) {
        float disX = curX - m_downX;
        float disY = curY - m_downY;
        Log.i(TAG, "disX: " + disX + "and disY: " + disY);
        m_image.m_centerX += disX;
        m_image.m_centerY += disY;
        m_image.m_x = m_image.m_centerX - m_image.m_w / 2.0f;
        m_image.m_y = m_image.m_centerY - m_image.m_h / 2.0f;
    }

    /**
     * 按两指距离变化缩放图片，限制在最小与最大缩放之间
     */
    private void scale(float curX1, float curY1, float curX2, float curY2) {
        // Multiplies the current scale by the ratio of the new finger spread to the old one, then
        // clamps the result to MIN_SCALE..MAX_SCALE and keeps X and Y equal. Example: a spread
        // going from 100 to 150 gives a ratio of 1.5, so a scale of 4 becomes 6 and is cut to 5.0.
        float oldDis = getDistance(m_downX1, m_downY1, m_downX2, m_downY2);
        float newDis = getDistance(curX1, curY1, curX2, curY2);
        float scale = newDis / oldDis;
        m_image.m_scaleX = m_image.m_scaleY = m_image.m_scaleX * scale;
        if (m_image.m_scaleX >= MAX_SCALE) {
            m_image.m_scaleX = m_image.m_scaleY = MAX_SCALE;
        } else if (m_image.m_scaleX <= MIN_SCALE) {
            m_image.m_scaleX = m_image.m_scaleY = MIN_SCALE;
        }
        Log.i(TAG, "scale: " + m_image.m_scaleX);
    }

    /**
     * 计算并记录旋转角度
     *
     * @param curX1
     * @param curY1
     * @param curX2
     * @param curY2
     */
    private void rotate(float curX1, float curY1, float curX2, float curY2) {
        // Adds the change in finger-pair angle since the last move to the image's angle. When the
        // pair crosses the -90/270 seam of getDegree, the step comes out near ±360, which draws
        // the same as the small turn.
        m_tempDegree = getDegree(m_downX1, m_downY1, m_downX2, m_downY2);
        float newDegree = getDegree(curX1, curY1, curX2, curY2);
        m_image.m_degree = m_image.m_degree + newDegree - m_tempDegree;
        Log.i(TAG, "m_degree: " + (newDegree - m_tempDegree));
    }

    /**
     * 计算两点之间的距离
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    private float getDistance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算多点触控之间的角度
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    private float getDegree(float x1, float y1, float x2, float y2) {
        // Returns the angle of the vector from point 2 to point 1, in degrees from -90 up to but
        // not including 270. atan covers only -90 to 90, so 180 is added when point 1 lies to the
        // left of point 2. Example: p1 = (0, 10) and p2 = (10, 0) give atan(10/-10) = -45, plus
        // 180, which is 135. Zero differences take the axis branches, which avoids dividing by
        // zero.
        float degree = 0;
        if ((x1 - x2) == 0) {
            if (y1 >= y2) {
                degree = 90;
            } else {
                degree = -90;
            }
        } else if ((y1 - y2) == 0) {
            if (x1 >= x2) {
                degree = 0;
            } else {
                degree = 180;
            }
        } else {
            degree = (float) Math.toDegrees(Math.atan((double) (y1 - y2) / (x1 - x2)));
            if (x1 < x2) {
                degree += 180;
            }
        }
        return degree;
    }

    /**
     * image
     *
     * @param res
     */
    public void setImage(ShapeEx res) {
        // Stores the caller's object itself, so later gestures change that same ShapeEx. Its
        // centre, size and scale must already agree with each other.
        m_image = res;
    }

    /**
     * @param res 资源ID、Bitmap或者文件路径
     */
    public void setImage(Object res) {
        // Accepts an Integer resource ID, a Bitmap or a file path. Any other type decodes nothing.
        if (res == null) {
            Log.e(TAG, "image res can not be null");
            return;
        }
        // A size passed to the constructor takes priority. Otherwise the laid-out size is used,
        // which is 0 before layout, so the centres would then fall at 0.
        if (m_viewW == 0 || m_viewH == 0) {
            m_viewW = getWidth();
            m_viewH = getHeight();
        }
        // An existing image gets a new bitmap. Its centre and scale are kept, and m_w and m_h follow the new bitmap.
        if (m_image != null) {
            if (res instanceof Integer) {
                m_image.m_bmp = BitmapFactory.decodeResource(getResources(), (Integer) res);
            } else if (res instanceof Bitmap) {
                m_image.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_image.m_bmp = BitmapFactory.decodeFile((String) res);
            }
            if (m_image.m_bmp != null) {
                m_image.m_w = m_image.m_bmp.getWidth();
                m_image.m_h = m_image.m_bmp.getHeight();
                m_image.m_x = m_image.m_centerX - m_image.m_w / 2.0f;
                m_image.m_y = m_image.m_centerY - m_image.m_h / 2.0f;
            }
        } else {
            m_image = new ShapeEx();
            if (res instanceof Integer) {
                m_image.m_bmp = BitmapFactory.decodeResource(getResources(), (Integer) res);
            } else if (res instanceof Bitmap) {
                m_image.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_image.m_bmp = BitmapFactory.decodeFile((String) res);
            }
            m_image.m_w = m_image.m_bmp.getWidth();
            m_image.m_h = m_image.m_bmp.getHeight();
            m_image.m_centerX = m_viewW / 2.0f;
            m_image.m_centerY = m_viewH / 2.0f;
            m_image.m_x = m_image.m_centerX - m_image.m_w / 2.0f;
            m_image.m_y = m_image.m_centerY - m_image.m_h / 2.0f;
            // A new image is centred in the view and, if it is at least as wide as the view,
            // scaled to fit the width. Example: a view 1080 wide and a bitmap 2160 wide give a
            // scale of 0.5, while a narrower bitmap keeps a scale of 1.
            if (m_viewW <= m_image.m_w) {
                m_image.m_scaleX = (float) m_viewW / m_image.m_w;
                m_image.m_scaleY = m_image.m_scaleX;
            } else {
                m_image.m_scaleY = m_image.m_scaleX = 1;
            }
        }
    }
    public void setBgAndHeadModel(ShapeEx bg,ShapeEx headModel){
        // Both layers must be non-null. If either is missing, neither field changes.
        if (bg == null) {
            Log.e(TAG, "bg res can not be null");
            return;
        } if(headModel == null){
            Log.e(TAG, "HeadModel res can not be null");
            return;
        }
        m_bg = bg;
        m_headModel = headModel;
    }
    public void setBgAndHeadModel(Object bg, Object headModel) {
        // The background is set first because a newly created head model copies the background's
        // scale and position.
        setBg(bg);
        setHeadModel(headModel);
    }

    /**
     * 背景
     *
     * @param res
     */
    public void setBg(Object res) {
        if (res == null) {
            Log.e(TAG, "bg res can not be null");
            return;
        }
        if (m_viewW == 0 || m_viewH == 0) {
            m_viewW = getWidth();
            m_viewH = getHeight();
        }
        if (m_bg != null) {
            if (res instanceof Integer) {
                m_bg.m_bmp = BitmapFactory.decodeResource(getResources(),
                        (Integer) res);
            } else if (res instanceof Bitmap) {
                m_bg.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_bg.m_bmp = BitmapFactory.decodeFile((String) res);
            }
        } else {
            m_bg = new ShapeEx();
            if (res instanceof Integer) {
                m_bg.m_bmp = BitmapFactory.decodeResource(getResources(),
                        (Integer) res);
            } else if (res instanceof Bitmap) {
                m_bg.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_bg.m_bmp = BitmapFactory.decodeFile((String) res);
            }
            m_bg.m_w = m_bg.m_bmp.getWidth();
            m_bg.m_h = m_bg.m_bmp.getHeight();
            m_bg.m_centerX = m_viewW / 2.0f;
            m_bg.m_centerY = m_viewH / 2.0f;
            // Taking the larger of the two ratios makes the background cover the whole view and
            // lets the rest overflow. Example: a 1080×1920 view and a 540×1200 bitmap give ratios
            // of 2.0 and 1.6, so the scale is 2.0 and the background is drawn at 1080×2400.
            float bgScale1 = (float) m_viewW / m_bg.m_w;
            float bgScale2 = (float) m_viewH / m_bg.m_h;
            m_bg.m_scaleX = m_bg.m_scaleY = (bgScale1 > bgScale2 ? bgScale1
                    : bgScale2);
            float tempX = (m_bg.m_x * m_bg.m_scaleX + m_bg.m_centerX
                    * (1 - m_bg.m_scaleX));
            float tempY = (m_bg.m_y * m_bg.m_scaleY + m_bg.m_centerY
                    * (1 - m_bg.m_scaleY));
            // m_x solves s·m_x + cx·(1−s) = 0, so after drawBg scales about the centre, the left
            // edge lands at x = 0. In the example above, cx = 540 and s = 2 give m_x = 270, and
            // 2·270 − 540 = 0. Likewise m_y = 480 puts the top at 0, and the extra 480 pixels hang
            // below the view.
            m_bg.m_x = m_bg.m_centerX * (m_bg.m_scaleX - 1) / m_bg.m_scaleX;
            m_bg.m_y = m_bg.m_centerY * (m_bg.m_scaleY - 1) / m_bg.m_scaleY;
            Log.v(TAG, "bg scale: " + m_bg.m_scaleX);
            Log.i(TAG, "viewH: " + m_viewH + "and viewW: " + m_viewW);
            Log.i(TAG,
                    "m_bmpH: " + m_bg.m_h + "and m_bmpW: " + m_bg.m_w);
        }
    }
    public ShapeEx getImageRes(){
        return m_image;
    }
    public ShapeEx getBgRes() {
        return m_bg;
    }
    public ShapeEx getHeadModelRes() {
        return m_headModel;
    }
    public ShapeEx getOtherModelRes(){
        return m_other;
    }
    /**
     * @param res 资源ID、Bitmap或者文件路径
     */
    public void setHeadModel(Object res) {
        if (res == null) {
            Log.e(TAG, "HeadModel res can not be null");
            return;
        }
        if (m_viewW == 0 || m_viewH == 0) {
            m_viewW = getWidth();
            m_viewH = getHeight();
        }
        if (m_headModel != null) {
            if (res instanceof Integer) {
                m_headModel.m_bmp = BitmapFactory.decodeResource(getResources(), (Integer) res);
            } else if (res instanceof Bitmap) {
                m_headModel.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_headModel.m_bmp = BitmapFactory.decodeFile((String) res);
            }
        } else {
            m_headModel = new ShapeEx();
            if (res instanceof Integer) {
                m_headModel.m_bmp = BitmapFactory.decodeResource(getResources(), (Integer) res);
            } else if (res instanceof Bitmap) {
                m_headModel.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_headModel.m_bmp = BitmapFactory.decodeFile((String) res);
            }
            m_headModel.m_w = m_headModel.m_bmp.getWidth();
            m_headModel.m_h = m_headModel.m_bmp.getHeight();
            // The head model copies the background's scale and is placed at the background's
            // position plus m_HeadMoveX/Y. Because drawHeadModel scales about the background
            // centre, an offset of 10 at scale 2 appears as 20 screen pixels. This branch needs
            // m_bg to exist.
            m_headModel.m_scaleX = m_headModel.m_scaleY = m_bg.m_scaleX;
            m_headModel.m_x =  m_bg.m_x + m_HeadMoveX;
            m_headModel.m_y = m_bg.m_y + m_HeadMoveY;
            // The stored centre is the middle of the unscaled rectangle. It serves only as the
            // rotation pivot, because scaling pivots on the background centre.
            m_headModel.m_centerX = m_headModel.m_x + m_headModel.m_w/2.0f;
            m_headModel.m_centerY = m_headModel.m_y + m_headModel.m_h/2.0f;

        }
    }

    public void setOtherBmp(Object res){
        if (res == null) {
            Log.e(TAG, "HeadModel res can not be null");
            return;
        }
        if (m_viewW == 0 || m_viewH == 0) {
            m_viewW = getWidth();
            m_viewH = getHeight();
        }
        if (m_other != null) {
            if (res instanceof Integer) {
                m_other.m_bmp = BitmapFactory.decodeResource(getResources(), (Integer) res);
            } else if (res instanceof Bitmap) {
                m_other.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_other.m_bmp = BitmapFactory.decodeFile((String) res);
            }
        } else {
            m_other = new ShapeEx();
            if (res instanceof Integer) {
                m_other.m_bmp = BitmapFactory.decodeResource(getResources(), (Integer) res);
            } else if (res instanceof Bitmap) {
                m_other.m_bmp = (Bitmap) res;
            } else if (res instanceof String) {
                m_other.m_bmp = BitmapFactory.decodeFile((String) res);
            }
            m_other.m_w = m_other.m_bmp.getWidth();
            m_other.m_h = m_other.m_bmp.getHeight();
            // The extra layer takes the background's scale and is centred on the head model's
            // stored centre, which also becomes its pivot. This branch needs both m_bg and
            // m_headModel.
            m_other.m_scaleX = m_other.m_scaleY = m_bg.m_scaleX;
            m_other.m_x =  m_headModel.m_centerX - m_other.m_w/2;
            m_other.m_y =  m_headModel.m_centerY - m_other.m_h/2;
            m_other.m_centerX = m_headModel.m_centerX;
            m_other.m_centerY = m_headModel.m_centerY;

        }
    }


    public int getM_HeadMoveX() {
        return m_HeadMoveX;
    }

    public void setM_HeadMoveX(int m_HeadMoveX) {
        // The offset is read only when setHeadModel creates a new head model, so an existing head
        // model does not move.
        this.m_HeadMoveX = m_HeadMoveX;
        if (m_headModel != null) {
        }
    }

    public int getM_HeadMoveY() {
        return m_HeadMoveY;
    }

    public void setM_HeadMoveY(int m_HeadMoveY) {
        this.m_HeadMoveY = m_HeadMoveY;
    }

    /**
     * 获取输出图片资源 以mask大小为参考。 输出的图片是： 用SRC_IN 叠加在头部模板上的部分
     *
     * @return
     */
    public Bitmap getOutputBmp() {
        // The head model is drawn first, fitted to the output size at the origin. The image is
        // then mapped into the same space and drawn with SRC_IN, so it survives only where the
        // head model is opaque. This needs m_image, m_headModel and m_bg with bitmaps.
        Bitmap out_bmp = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out_bmp);
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        //first draw headModel
        Matrix matrix = new Matrix();
        // The fitted head bitmap is recycled right after it is drawn, because the software canvas
        // has already written its pixels into out_bmp.
        Bitmap head_bmp = MakeBmp.CreateFixBitmap(m_headModel.m_bmp, outWidth, outHeight,
                2, 0, Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(head_bmp, matrix, null);
        head_bmp.recycle();

        //then draw image in canvas
        float headScaleX = outWidth / (m_headModel.m_w * m_headModel.m_scaleX);
        // headScaleX and headScaleY convert on-screen pixels to output pixels as the output size
        // divided by the head model's drawn size. Example: outWidth 300 and a head 200 wide at
        // scale 2, which is 400 on screen, give 0.75.
        float headScaleY = outHeight / (m_headModel.m_h * m_headModel.m_scaleY);
        // headDx and headDy are the head model's on-screen top-left after scaling about the
        // background centre, using the same formula that drawHeadModel applies. They are then
        // converted to output units.
        float headDx = m_headModel.m_x * m_headModel.m_scaleX + m_bg.m_centerX * (1 - m_headModel.m_scaleX);
        float headDy = m_headModel.m_y * m_headModel.m_scaleY + m_bg.m_centerY * (1 - m_headModel.m_scaleY);
        headDx = headDx * headScaleX;
        headDy = headDy * headScaleY;
        float imageW = m_image.m_w * m_image.m_scaleX * headScaleX;
        float imageH = m_image.m_h * m_image.m_scaleX * headScaleX;
        // left and top are the image's on-screen top-left, taken from its centre and scaled size
        // without rotation, which is applied separately below.
        float left = m_image.m_centerX - m_image.m_w * m_image.m_scaleX / 2;
        float top = m_image.m_centerY - m_image.m_h * m_image.m_scaleX / 2;
        float imageDx = left * headScaleX;
        float imageDy = top * headScaleY;
        float centerX = imageDx + imageW / 2.0f;
        float centerY = imageDy + imageH / 2.0f;
        Log.v(TAG, "m_headModel.m_x: " + (m_headModel.m_x - m_bg.m_x) + "m_headModel.m_y: " + (m_headModel.m_y - m_bg.m_y));
        Log.v(TAG, "dx: " + headDx + "dy: " + headDy);
        Log.v(TAG, "dx1: " + m_headModel.m_x * headScaleX + "dy1: " + m_headModel.m_y * headScaleX + "m_image.m_y : " + m_image.m_y);
        Bitmap image_bmp = MakeBmp.CreateFixBitmap(m_image.m_bmp, (int) imageW, (int) imageH,
                2, 0, Bitmap.Config.ARGB_8888);
        // The scaled image is placed first, then rotated about its own centre by its on-screen
        // angle, then shifted so the head model's corner becomes the output origin. Example: a
        // head top-left at (60, 120) and an image at (90, 150), both in output units, give a drawn
        // position of (30, 30).
        matrix.setTranslate(imageDx, imageDy);
        matrix.postRotate(m_image.m_degree, centerX, centerY);
        matrix.postTranslate(-headDx, -headDy);
        // With SRC_IN the image replaces the head model's pixels and keeps the head model's alpha,
        // so nothing is drawn outside the head shape.
        canvas.drawBitmap(image_bmp, matrix, m_paint);
        image_bmp.recycle();
        return out_bmp;
    }

    public void updateUI() {
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Until an image exists, every touch event is swallowed before onTouchEvent runs, so
        // translate, scale and rotate never read a null m_image.
        if (m_image == null) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }
    public void releaseMem(){
        // Recycles all four bitmaps and sets them to null, so onDraw's checks skip those layers.
        // The ShapeEx objects and their geometry remain, so later setters take their update
        // branch.
        if (m_image != null && m_image.m_bmp != null) {
            m_image.m_bmp.recycle();
            m_image.m_bmp = null;
        }
        if (m_headModel != null && m_headModel.m_bmp != null) {
            m_headModel.m_bmp.recycle();
            m_headModel.m_bmp = null;
        }
        if (m_bg != null && m_bg.m_bmp != null) {
            m_bg.m_bmp.recycle();
            m_bg.m_bmp = null;
        }
        if (m_other != null && m_other.m_bmp != null) {
            m_other.m_bmp.recycle();
            m_other.m_bmp = null;
        }

    }

    public void cleanHeadModul()
    {
        // Dropping the head model makes the next setHeadModel rebuild it from the current
        // background and offsets. Until then, no head model is drawn.
        if(m_headModel != null)
        {
            m_headModel = null;
        }
    }

    public void cleanOtherModel(){
        // Dropping the extra layer makes the next setOtherBmp centre a new one on the current head
        // model.
        if(m_other != null)
        {
            m_other = null;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        // With the one-argument constructor, m_viewW and m_viewH stay 0, so any mode other than
        // EXACTLY measures to the padding alone.
        if (widthMode == MeasureSpec.EXACTLY) {
            //确定尺寸时，使用父视图提供的尺寸值
            width = widthSize;
        } else {
            //否则使用构造时传入的尺寸值加上内边距
            width = getPaddingLeft() + m_viewW + getPaddingRight();
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getPaddingTop() + m_viewH + getPaddingBottom();
        }
        System.out.println("width = " + width +" height = " + height);
        //设置View的测量尺寸
        setMeasuredDimension(width, height);
    }
}
