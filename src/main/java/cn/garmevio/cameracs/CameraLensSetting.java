/*
 * Builds a quick-settings card for the camera screen: a title over a horizontally scrolling row of
 * icon-and-label buttons for album, ratio, composition lines, capture timer and more. Tapping
 * ratio, lines or timer moves the matching field on the shared ICamera to its next value, wrapping
 * at its option count. It then redraws that button's icon from the stored value and passes the new
 * value to the listener. Album and more taps go straight to the listener. Initial icons are read
 * from ICamera while the constructor runs, and every tap path calls mListener, so both must be in
 * place before use.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.cameraconfig.ICamera;

/**
 * Root layout that only hosts the card; the card itself is pinned to this layout's bottom-right
 * corner.
 */
public class CameraLensSetting extends RelativeLayout {

    /**
     * Holds the cline, ratio and captureMode values, which are read and written in place. The
     * icons refresh only from initLayout or a tap here, so changes made to iCamera elsewhere are
     * not reflected until then.
     */
    ICamera iCamera;
    Context mContext;
    /**
     * Stays null until setOnQuickSettingClickListener is called. The cycling taps update iCamera
     * before calling it, so the stored value has already changed by the time the listener is
     * reached.
     */
    OnQuickSettingClickListener mListener;

    /**
     * These ids tag the views and are matched by mOnClickListener to route taps. ID_TXT_INFO also
     * anchors the scroll row through a BELOW rule, so ids must stay distinct within the card.
     */
    private static final int ID_THUMB_GALLERY = 11;
    private static final int ID_THUMB_CLINE = 12;
    private static final int ID_THUMB_RATIO = 14;
    private static final int ID_THUMB_TIME = 15;
    private static final int ID_TXT_INFO = 16;
    private static final int ID_THUMB_MORE = 17;
    RelativeLayout main_con;

    public static int mode = 0;

    ImageView bk;
    private ImageView mThumbGallery;
    private ImageView mThumbCline;
    private ImageView mThumbRatio;
    private ImageView mThumbCaptureMode;
    private ImageView mThumbMore;
    private TextView mTxtGallery;
    private TextView mTxtCline;
    private TextView mTxtRatio;
    private TextView mTxtTime;
    private TextView mTxtMore;
    private HorizontalScrollView scrollView;

    /**
     * Dispatches on the tapped view's id. Lines, ratio and timer are cycled locally before
     * notifying the listener; gallery and more are forwarded with no state change.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case ID_THUMB_GALLERY:
                    mListener.onQuicSettingClickGallery();
                    break;
                case ID_THUMB_CLINE:
                    setClineUp();
                    break;
                case ID_THUMB_RATIO:
                    setRatioUp();
                    break;
                case ID_THUMB_TIME:
                    setCapureModeUp();
                    break;
                case ID_THUMB_MORE:
                    mListener.onQuicSettingMore();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The whole view tree is built here and immediately reads iCamera to pick the starting icons,
     * so iCamera must be non-null.
     */
    public CameraLensSetting(Context context, ICamera iCamera)
    {
        super(context);

        this.iCamera = iCamera;
        mContext = context;

        initLayout(context);
    }

    private void initLayout(Context context)
    {
        //设置整体背景色
        main_con = new RelativeLayout(context);
        // Card width is 452 units scaled by Utils.getRealPixel, and its height wraps the content.
        // It is aligned to the right and bottom edges of this layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(452), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        main_con.setBackgroundResource(R.drawable.camera_normal_setting_bg);
        addView(main_con, lp);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title is centred horizontally, with a scaled top margin of 8.
        relativeParams.topMargin = Utils.getRealPixel(8);
        TextView mTextInfo=new TextView(context);
        mTextInfo.setText(R.string.camera_setting_txt);
        mTextInfo.setTextColor(Color.WHITE);
        mTextInfo.setId(ID_TXT_INFO);
        main_con.addView(mTextInfo,relativeParams);

        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Placing the row BELOW the title works only because the title's id was set before it was
        // added.
        relativeParams1.addRule(RelativeLayout.BELOW,ID_TXT_INFO);
        relativeParams1.topMargin = Utils.getRealPixel(12);
        relativeParams1.leftMargin=Utils.getRealPixel(10);
        relativeParams1.rightMargin=Utils.getRealPixel(10);

        // The HorizontalScrollView takes a single child, so all button columns go into setLayout
        // rather than directly into the scroll view.
        scrollView=new HorizontalScrollView(context);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setHorizontalScrollBarEnabled(false);

        main_con.addView(scrollView, relativeParams1);
        LinearLayout setLayout = new LinearLayout(context);
        setLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(setLayout);

        //相册
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This one params object is shared by all five columns. Editing its margin or weight
        // changes every column's spacing.
        linearParams.rightMargin = Utils.getRealPixel(5);
        linearParams.weight = 1;

        LinearLayout galleryLayout = new LinearLayout(context);
        galleryLayout.setOrientation(LinearLayout.VERTICAL);
        galleryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        setLayout.addView(galleryLayout, linearParams);
        // Only the album icon uses subParams; every other child uses subParams1, which has the
        // same wrap-content sizing.
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mThumbGallery = new ImageView(context);
        mThumbGallery.setImageResource(R.drawable.camera_quicklink_gallery);
        mThumbGallery.setOnClickListener(mOnClickListener);
        mThumbGallery.setId(ID_THUMB_GALLERY);
        mThumbGallery.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mThumbGallery.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
        galleryLayout.addView(mThumbGallery, subParams);
        LinearLayout.LayoutParams subParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTxtGallery = new TextView(context);
        mTxtGallery.setText(R.string.camera_setting_album);
        mTxtGallery.setPadding(0, Utils.getRealPixel(15), 0, 0);
        mTxtGallery.setGravity(Gravity.CENTER_HORIZONTAL);
        galleryLayout.addView(mTxtGallery, subParams1);

        //比例
        LinearLayout ratioLayout = new LinearLayout(context);
        ratioLayout.setOrientation(LinearLayout.VERTICAL);
        ratioLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        setLayout.addView(ratioLayout, linearParams);
        //切换比例
        mThumbRatio = new ImageView(context);
        // This 16:9 image is always replaced by setRatio at the end of initLayout. setRatio sets
        // an image for every value, falling back to 4:3 by default.
        mThumbRatio.setImageResource(R.drawable.camera_quicklink_ratio_169);
        mThumbRatio.setOnClickListener(mOnClickListener);
        mThumbRatio.setId(ID_THUMB_RATIO);
        mThumbRatio.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mThumbRatio.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
        ratioLayout.addView(mThumbRatio, subParams1);
        mTxtRatio = new TextView(context);
        if (mode == 1) {
            mTxtRatio.setText(R.string.camera_setting_scale);
        } else {
            mTxtRatio.setText(R.string.camera_setting_scale);
        }
        mTxtRatio.setPadding(0, Utils.getRealPixel(15), 0, 0);
        mTxtRatio.setGravity(Gravity.CENTER_HORIZONTAL);
        ratioLayout.addView(mTxtRatio, subParams1);
        //构图
        LinearLayout clineLayout = new LinearLayout(context);
        clineLayout.setOrientation(LinearLayout.VERTICAL);
        clineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        setLayout.addView(clineLayout, linearParams);
        mThumbCline = new ImageView(context);
        // setCline overrides this for cline 0, 1 and 2. For any other value the cross icon set
        // here remains.
        mThumbCline.setImageResource(R.drawable.camera_gif_cross);
        mThumbCline.setOnClickListener(mOnClickListener);
        mThumbCline.setId(ID_THUMB_CLINE);
        mThumbCline.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mThumbCline.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
        clineLayout.addView(mThumbCline, subParams1);
        mTxtCline = new TextView(context);
        mTxtCline.setText(R.string.camera_setting_goutu);
        mTxtCline.setPadding(0, Utils.getRealPixel(15), 0, 0);
        mTxtCline.setGravity(Gravity.CENTER_HORIZONTAL);
        clineLayout.addView(mTxtCline, subParams1);


        //定时拍摄
        LinearLayout captureLayout = new LinearLayout(context);
        captureLayout.setOrientation(LinearLayout.VERTICAL);
        captureLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        setLayout.addView(captureLayout, linearParams);
        //拍摄模式
        mThumbCaptureMode = new ImageView(context);
        // setCapureMode overrides this for captureMode 0 to 3. Any other value keeps the manual
        // icon.
        mThumbCaptureMode.setImageResource(R.drawable.camera_quicklink_time_manual);
        mThumbCaptureMode.setOnClickListener(mOnClickListener);
        mThumbCaptureMode.setId(ID_THUMB_TIME);
        mThumbCaptureMode.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mThumbCaptureMode.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
        captureLayout.addView(mThumbCaptureMode, subParams1);
        mTxtTime = new TextView(context);
        mTxtTime.setText(R.string.camera_setting_timer);
        mTxtTime.setPadding(0, Utils.getRealPixel(15), 0, 0);
        mTxtTime.setGravity(Gravity.CENTER_HORIZONTAL);
        captureLayout.addView(mTxtTime, subParams1);
        // 相机模式为 1 时隐藏拍摄模式
        if(CameraState.getInstance().cameraMode == StaticVariable.CAMERA_QUICKCAPTURE)
        {
            captureLayout.setVisibility(GONE);
        }

        //更多
        LinearLayout moreLayout = new LinearLayout(context);
        moreLayout.setOrientation(LinearLayout.VERTICAL);
        moreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        setLayout.addView(moreLayout, linearParams);
        mThumbMore = new ImageView(context);
        mThumbMore.setImageResource(R.drawable.camera_quicklink_more);
        mThumbMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mThumbMore.setBackgroundResource(R.drawable.camera_normal_setting_icon_bg);
        mThumbMore.setOnClickListener(mOnClickListener);
        mThumbMore.setId(ID_THUMB_MORE);
        moreLayout.addView(mThumbMore, subParams1);
        mTxtMore = new TextView(context);
        mTxtMore.setText(R.string.camera_setting_more);
        mTxtMore.setPadding(0, Utils.getRealPixel(15), 0, 0);
        mTxtMore.setGravity(Gravity.CENTER_HORIZONTAL);
        moreLayout.addView(mTxtMore, subParams1);

        //界面初始
        setCline();
        setRatio();
        setCapureMode();
    }


    /**
     * Maps cline 0, 1 and 2 to the null, cross and well icons. Any other value leaves the current
     * icon unchanged.
     */
    private void setCline()
    {
        int curCline = iCamera.cline;

        switch (curCline) {
            case 0://取消选中
                mThumbCline.setImageResource(R.drawable.camera_gif_null);
                break;
            case 1://边框
                mThumbCline.setImageResource(R.drawable.camera_gif_cross);
                break;
            case 2://网格
                mThumbCline.setImageResource(R.drawable.camera_gif_well);
                break;
            default:
                break;
        }
    }

    /**
     * Cycles through 0, 1, 2, then back to 0; for example, 2 becomes (2+1)%3 = 0. Java's % keeps
     * the sign, so a stored -2 becomes -1, which matches no icon case.
     */
    private void setClineUp()
    {
        int curCline = iCamera.cline;

        curCline = ((curCline + 1) % 3);
        // The value is written back before setCline runs, because setCline reads it from iCamera
        // rather than taking a parameter.
        iCamera.cline = curCline;

        //改变按钮图片
        setCline();
        //监听点击事件
        mListener.onQuicSettingCline(curCline);
    }


    /**
     * 0 shows the 4:3 icon, 1 shows 1:1, and anything else falls back to the 4:3 icon.
     */
    private void setRatio()
    {
        int curRatio = iCamera.ratio;

        switch (curRatio) {
            case 0://4:3
                mThumbRatio.setImageResource(R.drawable.camera_quicklink_ratio_43);
                break;
            case 1://1:1
                mThumbRatio.setImageResource(R.drawable.camera_quicklink_ratio_11);
                break;
            default:
                mThumbRatio.setImageResource(R.drawable.camera_quicklink_ratio_43);
                break;
        }
    }

    /**
     * Toggles between 0 and 1. A stored 1 becomes (1+1)%2 = 0, and an out-of-range 2 becomes 1.
     */
    private void setRatioUp()
    {
        int curRatio = iCamera.ratio;

        curRatio = ((curRatio + 1) % 2);
        iCamera.ratio = curRatio;

        //改变按钮图片
        setRatio();

        //监听点击事件
        mListener.onQuicSettingRatio(curRatio);
    }


    /**
     * 0 shows the manual icon, and 1, 2 and 3 show the time_1, time_2 and time_10 icons. Other
     * values leave the icon as it was.
     */
    private void setCapureMode()
    {
        int curMode = iCamera.captureMode;

        switch (curMode) {
            case 0:
                mThumbCaptureMode.setImageResource(R.drawable.camera_quicklink_time_manual);
                break;
            case 1:
                mThumbCaptureMode.setImageResource(R.drawable.camera_quicklink_time_1);
                break;
            case 2:
                mThumbCaptureMode.setImageResource(R.drawable.camera_quicklink_time_2);
                break;
            case 3:
                mThumbCaptureMode.setImageResource(R.drawable.camera_quicklink_time_10);
                break;
            default:
                break;
        }
    }

    private void setCapureModeUp()
    {
        int curMode = iCamera.captureMode;

        // A four-step cycle: 3 becomes (3+1)%4 = 0, which returns to manual.
        curMode = ((curMode + 1) % 4);
        iCamera.captureMode = curMode;

        //改变按钮图片
        setCapureMode();

        //监听点击事件
        mListener.onQuicSettingCaptureMode(curMode);
    }


    /**
     * Must be called before the user can tap any button, since every click path calls the
     * listener. Passing null restores the unset state.
     */
    public void setOnQuickSettingClickListener(OnQuickSettingClickListener listener)
    {
        mListener = listener;
    }

    /**
     * The cline, ratio and captureMode callbacks receive the new value, which has already been
     * stored in iCamera.
     */
    public interface OnQuickSettingClickListener {
        public void onQuicSettingClickGallery();
        public void onQuicSettingCline(int cline);
        public void onQuicSettingTouchCaptrue(boolean isDown);
        public void onQuicSettingRatio(int ratio);
        public void onQuicSettingCaptureMode(int captureMode);
        public void onQuicSettingMore();
    }

    /**
     * A vertical pair with an image above its label. As a non-static inner class, each instance
     * needs an enclosing CameraLensSetting.
     */
    public class ThumbText extends RelativeLayout {
        private ImageView mThumb;
        private TextView mTxt;
        public ThumbText(Context context) {
            super(context);
            initThubm(context);
        }

        private void initThubm(Context context) {
            // The column fills the width and centres both children, so the label sits under the
            // image.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout thumbLayout = new LinearLayout(context);
            addView(thumbLayout, linearParams);
            thumbLayout.setOrientation(LinearLayout.VERTICAL);
            thumbLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 gives the image any spare height in the column ahead of the text.
            linearParams1.weight = 1;
            mThumb = new ImageView(context);
            thumbLayout.addView(mThumb, linearParams1);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mTxt = new TextView(context);
            thumbLayout.addView(mTxt, linearParams2);
        }

        public void setText(String strText) {
            mTxt.setText(strText);
        }

        public void setImageResource(int resid) {
            mThumb.setImageResource(resid);
        }

        /**
         * Sets the label and the image together, so the caller does not need two separate calls.
         */
        public void setThumb(String strText, int resid) {
            mTxt.setText(strText);
            mThumb.setImageResource(resid);
        }
    }
}
