/*
 * An ImageView that shows one of two drawables depending on whether it is pressed, can swap those
 * two images to act as a checked/unchecked toggle, and draws its content rotated about its centre.
 * The image setters build a StateListDrawable through setSelector. The first int-based
 * setButtonImage call records the resource ids and alpha, and later setSwitchState calls reuse
 * those recorded ids in normal or swapped order. setChecked drives setSwitchState and then
 * notifies an optional listener. onMeasure stores the size that onDraw uses as the rotation pivot,
 * and setRotate changes the angle and redraws.
 */
package cn.garmevio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.garmevio.R;

public class PressedButton extends ImageView {

    /**
     * Cached measured size; onDraw rotates around (width / 2, height / 2).
     */
    private int width; //图宽度
    private int height; //图高度
    /**
     * Rotation angle in degrees applied in onDraw, changed through setRotate.
     */
    private int mDegree;

    /**
     * Resource ids recorded by the first int-based setButtonImage call; -1 means no image, and
     * setSelector ignores any pair that contains -1.
     */
    private int mResIdNormal = -1;
    private int mResIdPress = -1;
    private Bitmap mBmpNormal = null;
    private Bitmap mBmpPress = null;
    private StateListDrawable selector = null;
    /**
     * Alpha level 0-255, clamped when recorded by setButtonImage, but overwritten without clamping
     * by setAlpha.
     */
    private int mAlpha = 255;
    private boolean isChecked = false; //设置状态
    /**
     * False until an int-based setButtonImage call records ids. While it is true, later calls only
     * rebuild the selector and keep the recorded ids, which is what lets setSwitchState swap back
     * to them.
     */
    private boolean isOrigin;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public PressedButton(Context context) {
        this(context, null);
    }

    public PressedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Calls super(context) directly, so unlike the other constructors it skips the CENTER_INSIDE
     * scale type and attribute reading.
     */
    public PressedButton(Context context, int resNormal, int resPress) {
        super(context);
        setButtonImage(resNormal, resPress);
    }

    public PressedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_INSIDE);

        // Reads normalImg, pressedImg and pressedAlpha (default 255); the images show only when
        // both ids resolve, since setSelector needs both.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressedButton, defStyle, 0);
            mResIdNormal = typedArray.getResourceId(R.styleable.PressedButton_normalImg, -1);
            mResIdPress = typedArray.getResourceId(R.styleable.PressedButton_pressedImg, -1);
            mAlpha = typedArray.getInteger(R.styleable.PressedButton_pressedAlpha, 255);
            typedArray.recycle();
            setButtonImage(mResIdNormal, mResIdPress, mAlpha);
        }
    }

    public void setButtonImage(int resNormal, int resPress) {
        setButtonImage(resNormal, resPress, mAlpha);
    }

    /**
     * Passing replaceOld true clears isOrigin, so this call records the new ids and alpha as the
     * ones setSwitchState will use; false treats the ids as already recorded and only shows the
     * new pair.
     */
    public void setButtonImage(int resNormal, int resPress, boolean replaceOld) {
        isOrigin = !replaceOld;
        setButtonImage(resNormal, resPress, mAlpha);
    }

    /**
     * 设置图片
     */
    public void setButtonImage(int resNormal, int resPress, int alpha) {
        if (!isOrigin) {
            mResIdNormal = resNormal;
            mResIdPress = resPress;
            // Clamps to 0-255, e.g. 300 becomes 255 and -4 becomes 0.
            mAlpha = alpha < 0 ? 0 : alpha > 255 ? 255 : alpha;
            isOrigin = true;
            // Recording a pair also marks the button as checked.
            isChecked = true;
        }
        setSelector(resNormal, resPress);
    }

    public void setButtonImage(int resNormal, int resPress, float alpha) {
        // A fraction is clamped to 0.0-1.0 and then scaled, e.g. 0.5 gives (int) 127.5 = 127.
        alpha = alpha < 0.0f ? 0.0f : alpha > 1.0f ? 1.0f : alpha;
        setButtonImage(resNormal, resPress, (int) ((255 * alpha)));
    }

    public void setButtonImage(Bitmap bmpNormal, Bitmap bmpPress) {
        mBmpNormal = bmpNormal;
        mBmpPress = bmpPress;
        setSelector(mBmpNormal, mBmpPress);
        // setSelector leaves selector unchanged when either bitmap is null, so the normal bitmap
        // is shown only if no selector exists yet; otherwise whatever selector is current is
        // shown, or null clears the image when nothing was built and normal is also null.
        if (selector == null && mBmpNormal != null) {
            setImageBitmap(mBmpNormal);
        } else {
            setImageDrawable(selector);
        }
    }

    private void setSelector(int normal, int press) {
        Resources res = getContext().getResources();

        if (normal != -1 && press != -1) {
            // The pressed state is added first because a StateListDrawable uses the first matching
            // entry, and a pressed button is also enabled; in the reverse order the pressed image
            // would never appear.
            selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, res.getDrawable(press));
            selector.addState(new int[]{android.R.attr.state_enabled}, res.getDrawable(normal));

            if (selector == null && normal != -1) {
                setImageResource(normal);
            } else {
                setImageDrawable(selector);
            }
        }
    }

    private void setSelector(Bitmap normal, Bitmap pressed) {
        if (normal != null && pressed != null) {
            Resources res = getContext().getResources();
            selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(res, pressed));
            selector.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(res, normal));
        }
    }

    /**
     * 设置选中
     */
    public void setChecked(boolean isChecked) {
        // setSwitchState(!isChecked) shows the swapped pair when checked and the recorded order
        // when unchecked, and then the field is overwritten with the requested value; the listener
        // fires on every call, even when the value does not change.
        setSwitchState(!isChecked);
        this.isChecked = isChecked;
        if (mOnCheckedChangeListener != null)
            mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
    }

    /**
     * 设置两种状态切换的图片
     */
    public void setSwitchState(boolean isOn) {
        // true shows the recorded ids in their recorded order; false swaps them so that the
        // pressed image becomes the resting one.
        if (isOn) {
            setButtonImage(mResIdNormal, mResIdPress);
        } else {
            setButtonImage(mResIdPress, mResIdNormal);
        }
        isChecked = isOn;
    }

    /**
     * 获取当前状态
     */
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN passes mAlpha back through setAlpha and ACTION_UP stores 255 into it. The
        // event is always handed on to ImageView so that press state, and with it the selector
        // image, still changes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(mAlpha);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setAlpha(255);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize picks the size allowed by the measure spec; when that comes out 0, the
        // current laid-out size is used so that the pivot does not fall at the corner.
        width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (width == 0)
            width = getWidth();
        if (height == 0)
            height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save/restore keep the rotation to this draw, so later drawing on the same canvas is not
        // rotated.
        canvas.save();
        canvas.rotate(mDegree, width / 2, height / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setRotate(int degree) {
        mDegree = degree;
        // invalidate schedules onDraw so that the new angle takes effect.
        this.invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

}
