/*
 * Builds a camera overlay that shows a frame image over the preview, with a horizontal strip of
 * frame thumbnails at the bottom and left or right swipes to step between frames. initLayout must
 * run first: it creates the layered views, loads frames from Configure or ActConfigure (chosen by
 * start mode and activity channel) into m_mainData.m_frame, and registers for FrameUpdate download
 * events, which clear unregisters. Selection goes through setSeletItem, which moves to an entry in
 * state 4, stores it in the static MainData.m_frameUri and CameraState.cartoonPos, notifies
 * OnCartoonListener and redraws the preview bitmap. A second path, initCartoon with ThumbItem
 * cells, indexes the separate frameInfo array and draws previews from it.
 */
package cn.garmevio.cameracs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.DecorateUpdate.DecorateUpdate;
import cn.garmevio.FrameUpdate.FrameMgrView;
import cn.garmevio.FrameUpdate.FrameUpdate;
import cn.garmevio.PageBeautify.MainData;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResDownloaderV2;
import cn.garmevio.ResV2.ResMgrBaseViewV2;
import cn.garmevio.ResV2.ResMgrPageV2;
import cn.garmevio.camera3.CameraView;
import cn.garmevio.common.ShareData;
import cn.garmevio.data_type.DynamicResInfo;
import cn.garmevio.data_type.FrameResInfo;
import cn.garmevio.utils.JniUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Child views from bottom to top: mBrowserGroup holding the translucent preview image,
 * mAnimationView for the swipe snapshot, a RelativeLayout with the two black mask strips, and the
 * thumbnail scroll strip anchored at the bottom.
 */
public class CameraCartoon extends FrameLayout {
    private Context context;
    private FrameLayout mBrowserGroup;

    private ImageView mAnimationView;
    private ImageView mImgCartoon;

    private HorizontalScrollView mScrollThumbIcon;
    private LinearLayout mThumbsLayout;
    /**
     * Selectable list built from m_mainData.m_frame; the selection index it reports is used to
     * index that list in prev, next and updateFrameAndCard.
     */
    private CartoonLinearLayout m_frameList;
    /**
     * Popup for managing downloadable frames; it is non-null only while the page is open, which
     * keeps onClickDownloadMoreBtn from opening a second one.
     */
    private ResMgrPageV2 m_frameMgrPage;
    private MainData m_mainData;

    private OnCartoonListener mOnCartoonListener;
    /**
     * Frames loaded by initCartoon; indexed by ThumbItem view ids and by the int overloads of
     * updateStatus and updata_cartoon_preview.
     */
    FrameInfo[] frameInfo;
    /**
     * Two black strips pinned to the top and bottom of the overlay; their heights are set in both
     * updateStatus overloads.
     */
    private View[] mask;

    private int curIndex = 0;//当前cartoon的下标

    /**
     * Starts at -1 and is reset to -1 by initLayout; initScrollThumbIcon replaces it with an index
     * clamped into frameInfo.
     */
    private int lastIndex = -1;//最后一次选择的cartoon下标

    /**
     * Thumbnail cell for one FrameInfo. An inner FrameLayout fills the cell; InitData gives it the
     * unselected background, while initScrollThumbIcon sets the selected background on the chosen
     * ThumbItem itself.
     */
    public class ThumbItem extends LinearLayout {
        private Context mContext;
        private ImageView mImgIcon;
        private FrameLayout tumbLayout;
        private FrameLayout.LayoutParams frameParams;

        public ThumbItem(Context context) {
            super(context);
            mContext = context;
            initLayout();
        }

        private void initLayout() {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.gravity = Gravity.CENTER;
            tumbLayout = new FrameLayout(mContext);
            addView(tumbLayout, linearParams);
        }

        /**
         * restype 0 means thumb holds a drawable resource id and any other value a file path; the
         * cast throws at runtime if thumb has the other type. The GAPWS padding lets the
         * background show around the image as a border.
         */
        public void InitData(FrameInfo frameInfo) {
            mImgIcon = new ImageView(getContext());
            Bitmap tempBmp;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            if (frameInfo.restype == 0) {
                tempBmp = BitmapFactory.decodeResource(getResources(), (Integer) frameInfo.thumb, opts);
            } else {
                tempBmp = BitmapFactory.decodeFile((String) frameInfo.thumb, opts);
            }
            mImgIcon.setImageBitmap(tempBmp);
            mImgIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            mImgIcon.setPadding(GAPWS, GAPWS, GAPWS, GAPWS);
            frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            tumbLayout.addView(mImgIcon, frameParams);
            tumbLayout.setBackgroundResource(R.drawable.photofactory_fream_nobk);
        }
    }

    /**
     * onCartoonChecked fires from updateStatus(FrameResInfo) each time setSeletItem picks a frame;
     * onFocus fires on a tap without a swipe over the preview, at most once per 3000 ms.
     */
    public interface OnCartoonListener {
        public void onCartoonChecked(FrameResInfo info);

        public void onFocus();
    }


    /**
     * Neither constructor builds child views; initLayout must be called before initCartoon,
     * showImage or any selection method, since those use the views and data it creates.
     */
    public CameraCartoon(Context context) {
        super(context);
        this.context = context;
    }


    public CameraCartoon(Context context, List<Integer> frontArray) {
        super(context);
        this.context = context;
    }


    /**
     * ShareData.InitData runs first because scrollToCenter, reached through initFrameList, reads
     * ShareData.m_screenWidth; the context must be an Activity or the cast throws.
     */
    public void initLayout() {
        m_mainData = new MainData();
        ShareData.InitData((Activity) getContext());
        setBackgroundColor(0);
        lastIndex = -1;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mBrowserGroup = new FrameLayout(getContext());
        addView(mBrowserGroup, frameParams);

        // Being clickable makes the group consume ACTION_DOWN in its own touch handling, so it
        // keeps receiving MOVE and UP even though mOnTouchListener returns false.
        mBrowserGroup.setClickable(true);

        mBrowserGroup.setOnTouchListener(mOnTouchListener);

        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mAnimationView = new ImageView(getContext());
        addView(mAnimationView, frameParams);
        // Stays hidden until doAnimation fills it with a snapshot.
        mAnimationView.setVisibility(View.GONE);


        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mImgCartoon = new ImageView(context);
        mImgCartoon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Alpha 195 of 255 leaves the frame image partly transparent so what lies beneath the
        // overlay shows through.
        mImgCartoon.setAlpha(195);
        mBrowserGroup.addView(mImgCartoon, frameParams);


        // Both strips start at wrap-content height; updateStatus replaces the heights through
        // their RelativeLayout params, which is why they live in a RelativeLayout with top and
        // bottom rules.
        mask = new View[2];
        mask[0] = new View(context);
        mask[1] = new View(context);
        mask[0].setBackgroundColor(0xff000000);
        mask[1].setBackgroundColor(0xff000000);
        RelativeLayout rr = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rr.addView(mask[0],lp);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rr.addView(mask[1],lp1);
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(rr,frameParams);

        //添加底部的滚动列表
        FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A bottom margin equal to CameraView.ft.bar_hight keeps the strip above that bar.
        frameParams2.bottomMargin = CameraView.ft.bar_hight;
        mScrollThumbIcon = new HorizontalScrollView(context);
        mScrollThumbIcon.setBackgroundResource(R.drawable.camera_puzzle_background);
        mScrollThumbIcon.setHorizontalScrollBarEnabled(false);
        addView(mScrollThumbIcon, frameParams2);

        // mScrollThumbIcon must already exist here because initFrameList posts a scroll on it.
        initFrameList();
        if (m_frameList != null) {
            // Registered only when a list exists; clear is the only place that removes this
            // listener from the FrameUpdate singleton.
            FrameUpdate.getInstance().addDownloadListener(m_frameDownloadListener);
            frameParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Holder for the ThumbItem cells that initScrollThumbIcon adds, so initCartoon depends
            // on initLayout having reached this point.
            mThumbsLayout = new LinearLayout(context);
            mThumbsLayout.setOrientation(LinearLayout.HORIZONTAL);
            mScrollThumbIcon.addView(m_frameList, frameParams2);

            startListAnimation();
        }

        // In start mode 7 with one particular activity channel the strip is hidden, leaving swipes
        // on the preview as the way to change frames.
        if (BabyCamera.main.getStartBy() == 7) {
            ActInfo actInfo = ActConfigure.getActInfo();
            if (actInfo != null && actInfo.channel.equals("feixue_201504")) {
                mScrollThumbIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Slides the strip up from one own height below its place while fading it in, both over 300 ms
     * with one shared interpolator.
     */
    private void startListAnimation() {
        AnimationSet s = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        s.addAnimation(translateAnimation);
        s.addAnimation(alphaAnimation);
        s.setDuration(300);
        s.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mScrollThumbIcon.startAnimation(s);
    }

    /**
     * The channel check runs after the requested visibility is applied, so for that channel the
     * strip ends up GONE whatever value is passed.
     */
    public void setBottomVisibility(int visible) {
        if (mScrollThumbIcon != null) {
            mScrollThumbIcon.setVisibility(visible);
        }
        if (BabyCamera.main.getStartBy() == 7) {
            ActInfo actInfo = ActConfigure.getActInfo();
            if (actInfo != null && actInfo.channel.equals("feixue_201504")) {
                mScrollThumbIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True from ACTION_DOWN until the first swipe is recognised, so one drag switches at most one
     * frame.
     */
    private boolean mDown;
    /**
     * x position at ACTION_DOWN, in the touched view's pixels.
     */
    private int mOx;
    boolean isMove = false;// 按下移动

    /**
     * A horizontal drag of more than 20 px from the down point steps once: rightwards calls prev,
     * leftwards next. Example: down at x=300 and a move to x=325 gives offset 25 and calls prev.
     * Returning false leaves the events to mBrowserGroup's own handling.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            int x = (int) event.getX();
            if (action == MotionEvent.ACTION_DOWN) {
                mDown = true;
                mOx = x;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (mDown) {
                    int offset = x - mOx;
                    if (offset > 20) {
                        isMove = true;
                        //prev
                        prev();
                        mDown = false;
                    } else if (offset < -20) {
                        isMove = true;
                        //next
                        next();
                        mDown = false;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // A release with no swipe calls onFocus only when more than 3000 ms passed since
                // the last call; lastTime starts at 0, so the first tap always qualifies.
                // mOnCartoonListener must be set by then.
                if (!isMove && System.currentTimeMillis() - lastTime > 3000) {
                    lastTime = System.currentTimeMillis();
                    mOnCartoonListener.onFocus();
                }
                // Cleared on every release so the next tap is judged on its own.
                isMove = false;
            }

            return false;
        }
    };
    long lastTime;
    /**
     * ThumbItem cells appended by initScrollThumbIcon in frameInfo order; initScrollThumbIcon uses
     * the frameInfo index to pick the cell to highlight.
     */
    List<ThumbItem> tempList = new ArrayList<>();

    /**
     * Wraps around: with 5 entries and selection 0, (0+5-1)%5 gives 4, and getIndexValidPre then
     * moves downward to a ready entry. The snapshot animation runs before update so the outgoing
     * image is the one captured.
     */
    private void prev() {
        if (m_frameList != null && m_frameList.getFrameResArraySize() > 0) {
            int arraySize = m_frameList.getFrameResArraySize();
            int sIndex = m_frameList.getCurrentSeletIndex();
            curIndex = (sIndex + arraySize - 1) % arraySize;
            curIndex = getIndexValidPre(curIndex);

            doAnimation(false);
            update();
        }

    }

    /**
     * Adding arraySize keeps the sum non-negative: at selection 4 of 5 entries (4+5+1)%5 gives 0,
     * and a list reporting -1 gives (-1+5+1)%5 = 0.
     */
    private void next() {
        if (m_frameList != null && m_frameList.getFrameResArraySize() > 0) {
            int sIndex = m_frameList.getCurrentSeletIndex();
            int arraySize = m_frameList.getFrameResArraySize();
            curIndex = (sIndex + arraySize + 1) % arraySize;
            curIndex = getIndexValidNext(curIndex);

            doAnimation(true);
            update();
        }
    }

    /**
     * setSeletItem may move to another ready entry or do nothing, so the scroll reads the list's
     * own selection afterwards.
     */
    private void update() {
        setSeletItem(curIndex);
        scrollToCenter(mScrollThumbIcon, m_frameList);
    }

    /**
     * Posted so it runs after layout, when the strip knows its sizes. Each item takes mItemSize
     * plus a gap on both sides, and the offset places the selected item near screen centre.
     * Example: item 100, gap 10, selection 3, screen 720 gives 120*4 - 310 + 10 = 180.
     */
    private void scrollToCenter(final HorizontalScrollView scrollView, final ItemLinearLayout list) {
        if (scrollView != null && list != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (list.getCurrentSeletIndex() >= 0) {
                        scrollView.scrollTo((list.mItemSize + list.mGap + list.mGap) * (list.getCurrentSeletIndex() + 1) - (ShareData.m_screenWidth - list.mItemSize) / 2 + list.mGap, 0);
                    }
                }
            });
        }
    }

    /**
     * Draws the current look of mBrowserGroup into an RGB_565 bitmap on mAnimationView, then
     * slides that copy out while mBrowserGroup slides in from the other side, both over 300 ms
     * with deceleration. For next the copy moves left by w and the group enters from +w; negating
     * w for prev mirrors both. Nothing runs before the group has a laid-out size.
     */
    private void doAnimation(boolean next) {
        int w = mBrowserGroup.getWidth();
        int h = mBrowserGroup.getHeight();

        if (w > 0 && h > 0) {
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            mBrowserGroup.draw(canvas);
            mAnimationView.setImageBitmap(bmp);
            mAnimationView.setVisibility(View.VISIBLE);


            if (!next) w = -w;

            AnimationSet animSet = new AnimationSet(false);
            Animation anim = new TranslateAnimation(0, -w, 0, 0);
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

            animSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The outgoing slide has no fill, so without hiding the copy here it would
                    // reappear at its start position over the new frame.
                    mAnimationView.setVisibility(View.GONE);
                }
            });
            mBrowserGroup.startAnimation(animSet);
        }
    }

    /**
     * Chooses the FrameInfo source by the same start-mode and channel rules as getFrameRes, then
     * builds the thumbnail cells; it needs initLayout first for mScrollThumbIcon and
     * mThumbsLayout.
     */
    public void initCartoon() {
        if (BabyCamera.main.getStartBy() == 7) {
            ActInfo actInfo = ActConfigure.getActInfo();
            if (actInfo != null && actInfo.channel.equals("feixue_201504")) {
                frameInfo = Configure.getFeixueFrames();
                mScrollThumbIcon.setVisibility(View.GONE);
            } else {
                frameInfo = ActConfigure.getFrames(new int[]{0});
            }
        } else {
            frameInfo = Configure.getFrames(new int[]{0});
        }
        initScrollThumbIcon(frameInfo);
    }

    /**
     * Each cell's view id is its index, which mOnClickListener passes to showImage. The first pick
     * is CameraState.cartoonPos, replaced in start mode 7 by the cell whose frame id equals the
     * activity default, and set to 0 when out of range; e.g. a stored 9 with 4 frames becomes 0.
     * An empty array returns before any of this.
     */
    private void initScrollThumbIcon(FrameInfo[] frameInfo) {
        if (frameInfo.length == 0)
            return;
        // Cells are 80 by 80 scaled units, with 8 units of margin on the left and 15 on the right.
        LinearLayout.LayoutParams lineraParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        lineraParams.leftMargin = Utils.getRealPixel2(8);
        lineraParams.rightMargin = Utils.getRealPixel2(15);
        int def_select = -1;
        int def_id = -1;
        if (BabyCamera.main.getStartBy() == 7) {
            ActInfo actInfo = ActConfigure.getActInfo();
            if (actInfo != null) {
                def_select = actInfo.cartoon.defaultSel;
            }
            if (actInfo != null && actInfo.channel.equals("feixue_201504")) {
                PLog.out2("camera_dev", "合作品牌初始化");
                // For this channel a fixed frame id replaces the activity's defaultSel.
                def_select = Utils.cs2i("8d");
            }
        }
        ThumbItem tempItem;
        for (int i = 0; i < frameInfo.length; i++) {
            tempItem = new ThumbItem(getContext());
            tempItem.setId(i);
            tempList.add(tempItem);
            tempItem.InitData(frameInfo[i]);
            // Frame ids are matched, not positions; when several match, the last index wins.
            if (def_select != -1 && frameInfo[i].id == def_select) {
                def_id = i;
            }
            tempItem.setOnClickListener(mOnClickListener);
            mThumbsLayout.addView(tempItem, lineraParams);
        }

        lastIndex = CameraState.getInstance().cartoonPos;
        //活动启动时默认选中指定的一帧
        if (BabyCamera.main.getStartBy() == 7 && (def_id != -1)) {
            lastIndex = def_id;
        }

        if (lastIndex < 0 || lastIndex >= frameInfo.length) {
            lastIndex = 0;
        }
        ThumbItem item = tempList.get(lastIndex);
        item.setBackgroundResource(R.drawable.photofactory_fream_bk);
        curIndex = lastIndex;
        // onClick false makes updateStatus also scroll the strip to this cell.
        updateStatus(lastIndex, false);

    }

    /**
     * Per-side gap that scrollToItem adds twice per cell when stepping along the strip.
     */
    private final int GAPW = Utils.getRealPixel2(8);
    /**
     * Padding inside each ThumbItem around the thumbnail.
     */
    private final int GAPWS = Utils.getRealPixel2(5);

    /**
     * Click path: stores the frameInfo index and redraws without scrolling, since the tapped cell
     * is on screen.
     */
    public void showImage(int showIndex) {
        updateStatus(showIndex, true);
    }

    /**
     * true clears the preview and shows the unselected frame background instead; false redraws the
     * m_mainData.m_frame entry at curIndex, which draws only when that entry is in state 4.
     */
    public void setImageNull(Boolean isNull) {
        if (isNull) {
            mImgCartoon.setBackgroundResource(R.drawable.photofactory_fream_nobk);
            mImgCartoon.setImageDrawable(null);
        } else {
            updata_cartoon_preview(m_mainData.m_frame.get(curIndex));
        }

    }


    /**
     * Index-based counterpart of updateStatus(FrameResInfo) for frameInfo: stores the position,
     * reads only the size of the 3:4 image, sets the mask heights and redraws the preview.
     * showIndex must be a valid frameInfo index.
     */
    private void updateStatus(int showIndex, boolean onClick) {
        CameraState.getInstance().cartoonPos = showIndex;

        if (!onClick) scrollToItem(mScrollThumbIcon);

        // only the bounds of the frame image are decoded
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        FrameInfo tempInfo = frameInfo[showIndex];
        if (tempInfo.restype == 0) {
            BitmapFactory.decodeResource(context.getResources(), (Integer) tempInfo.res.f3_4, opts);
        } else {
            BitmapFactory.decodeFile((String) tempInfo.res.f3_4, opts);
        }
        // Height of the image once scaled to screen width; e.g. 600 wide by 800 high on a 720-wide
        // screen gives 800*720/600 = 960.
        int hh = (int) ((float) opts.outHeight * Utils.sScreenW / opts.outWidth);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mask[0].getLayoutParams();
        lp.height = (Utils.sScreenH - hh) * (0);
        mask[0].setLayoutParams(lp);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mask[1].getLayoutParams();
        lp1.height = (Utils.sScreenH - hh) * (0);
        mask[1].setLayoutParams(lp1);
        if (mOnCartoonListener != null) {
        }
        updata_cartoon_preview(showIndex);
    }

    /**
     * Decodes the full 3:4 image and asks JniUtils.getAlphaArea for an area; only an array of
     * exactly four values leads to drawing. The result is a screen-sized bitmap with the image
     * scaled to screen width, centred vertically, and black above and below.
     */
    void updata_cartoon_preview(int rid) {
        FrameInfo tempInfo = frameInfo[rid];
        Bitmap bm;
        if (tempInfo.restype == 0) {
            bm = BitmapFactory.decodeResource(context.getResources(), (Integer) tempInfo.res.f3_4);
        } else {
            bm = BitmapFactory.decodeFile((String) tempInfo.res.f3_4);
        }
        if (bm != null) {
            int bw = bm.getWidth(), bh = bm.getHeight();
            int[] res = JniUtils.getAlphaArea(bm.copy(Bitmap.Config.ARGB_8888, false));
            if (res != null && res.length == 4) {
                int sh = Utils.sScreenH;
                Bitmap bmp = Bitmap.createBitmap(Utils.sScreenW, sh, Bitmap.Config.ARGB_8888);
                Canvas cs = new Canvas(bmp);
                int i = (int) (((float) (res[2] - res[0]) / Utils.sScreenW) * sh);

                float hr = (float) (res[2] - res[0]) / Utils.sScreenW;
                int oh = (int) (sh * hr);

                oh = oh / 2;
                int nt = res[1] + (res[3] - res[1]) / 2 - oh, nb = res[1] + (res[3] - res[1]) / 2 + oh, nt1;
                int l = 0, r = Utils.sScreenW, t, b, xx;
                if (nt < 0) {
                    res[1] = 0;
                    nt1 = (int) (Math.abs(nt) * hr);
                    if ((res[3] - res[1]) > (res[2] - res[0]))
                        nt1 = (int) (Math.abs(nt) / hr);
                } else res[1] = nt;
                if (nb > bh) {
                    xx = nb - bh;
                    res[3] = bh;
                    t = (int) (sh - Math.abs(xx) * hr);
                    if ((res[3] - res[1]) > (res[2] - res[0]))
                        t = (int) (sh - Math.abs(xx) / hr);
                } else res[3] = nb;

                int[] ress = new int[4];
                ress[0] = 0;
                ress[1] = 0;
                ress[2] = bw;
                ress[3] = bh;

                // Height at full screen width: a 600x800 image on a 720x1280 screen gives 720/0.75
                // = 960, so t = 160 and b = 1120.
                int realH = (int) (Utils.sScreenW / ((float) bw / bh));
                t = (Utils.sScreenH - realH) / 2;
                b = t + realH;

                Paint p = new Paint();
                p.setColor(0xff000000);
                cs.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // Black fills rows 0 to t and b to sh; the image fills t to b.
                cs.drawRect(0, 0, Utils.sScreenW, t, p);
                cs.drawRect(0, b, Utils.sScreenW, sh, p);

                // The whole source bitmap is scaled into the full-width band between t and b.
                cs.drawBitmap(bm, new Rect(ress[0], ress[1], ress[2], ress[3]), new Rect(l, t, r, b), null);
                mImgCartoon.setImageBitmap(bmp);
            }
            // The source can be recycled here because the composed bitmap holds its own pixels.
            bm.recycle();
        }
    }


    /**
     * Last index set by a selection; after showImage it indexes frameInfo, after setSeletItem it
     * indexes m_mainData.m_frame.
     */
    public int getCurIndex() {
        return curIndex;
    }

    public void setOnCartoonListener(OnCartoonListener listener) {
        this.mOnCartoonListener = listener;
    }

    /**
     * Posted to run after layout, and reads curIndex when it runs rather than when posted. Steps
     * one cell width plus two GAPW per index; e.g. width 80, GAPW 8 and curIndex 3 give 288. It
     * reads mThumbsLayout's first child, so at least one cell must exist.
     */
    private void scrollToItem(final HorizontalScrollView scrollView) {
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (curIndex >= 0) {
                        scrollView.scrollTo((mThumbsLayout.getChildAt(0).getWidth() + GAPW * 2) * curIndex, 0);
                    }
                }
            });
        }
    }

    /**
     * Undoes initLayout: empties the list, drops the download listener, closes the manager popup,
     * resets the static MainData.m_frameUri to 0 so the next setSeletItem is not taken as a
     * repeat, and removes all child views.
     */
    public void clear() {
        if (m_frameList != null) {
            m_frameList.clearAll();
        }

        FrameUpdate.getInstance().removeDownloadListener(m_frameDownloadListener);

        if (m_frameMgrPage != null) {
            BabyCamera.main.closePopupPage(m_frameMgrPage);
            m_frameMgrPage = null;
        }

        MainData.m_frameUri = 0;
        this.removeAllViews();
    }

    /**
     * Builds m_mainData.m_frame and the list, then restores the stored position: out of range
     * becomes 0, or -1 when the list is empty, which setSeletItem ignores. Example: stored 7 with
     * 5 entries gives 0. Then it schedules centring, merges pending downloads and sets the
     * available count.
     */
    private void initFrameList() {
        m_mainData.m_frame = getFrameRes();
        m_frameList = makeCartoonFrameList(m_mainData.m_frame, false);

        int index = CameraState.getInstance().cartoonPos;
        int size = m_mainData.m_frame.size();
        if (index < 0 || index >= size) {
            if (size > 0) {
                index = 0;
            } else {
                index = -1;
            }
        }
        if (index >= 0) {
            m_frameList.setSelect(index);
        } else {
            if (size > 0) {
                index = 0;
            }
        }
        setSeletItem(index);

        scrollToCenter(mScrollThumbIcon, m_frameList);
        getFrameDownloadList();

        int[] filters = {0};

        m_frameList.setNum(Configure.getAvaliableFrameCount(filters));
    }

    /**
     * When the activity requires choosing a frame the list starts empty; otherwise it starts with
     * MainData's variable cartoon frames, and the configured frames are appended after them.
     */
    private ArrayList<FrameResInfo> getFrameRes() {

        ActInfo actInfo = null;
        if (BabyCamera.main.getStartBy() == 7) {
            actInfo = ActConfigure.getActInfo();
        }

        ArrayList<FrameResInfo> outArr;
        if (actInfo != null && actInfo.frame.mustChoose == true) {
            outArr = new ArrayList<>();
        } else {
            outArr = m_mainData.GetVariableCartoonFrameList();
        }

        int[] filter = {0};
        FrameInfo[] infoArr;
        if (BabyCamera.main.getStartBy() == 7) {
            if (actInfo != null && actInfo.channel.equals("feixue_201504")) {
                infoArr = Configure.getFeixueFrames();
            } else {
                infoArr = ActConfigure.getFrames(filter);
            }
        } else {
            infoArr = Configure.getFrames(filter);
        }

        int len = infoArr.length;
        for (int i = 0; i < len; i++) {
            FrameInfo temp = infoArr[i];
            FrameResInfo tempInfo;

            // restype 1 means thumb is a file path, any other value a resource id.
            if (temp.restype == 1) {
                tempInfo = new FrameResInfo(temp.id, temp.name, (String) temp.thumb, 2);
            } else {
                tempInfo = new FrameResInfo(temp.id, temp.name, ((Integer) temp.thumb).intValue(), 2);
            }
            if (temp.isAvailable() == false) {
                // State 5 marks frames whose isAvailable is false; onItemClick answers a tap on
                // such an entry by queueing a download.
                tempInfo.m_state = 5;
            }
            // Copies the background colour and each aspect-ratio image; the 3:4 one is what the
            // preview draws.
            tempInfo.SetRes(temp.bkcolor, temp.res.f1_1, temp.res.f4_3, temp.res.f16_9, temp.res.f3_4, temp.res.f9_16, 2);
            outArr.add(tempInfo);
        }

        return outArr;
    }

    /**
     * Merges FrameUpdate's queue into the list. A non-empty queue hides the download-more button
     * until onDownloadComplete shows it again. Queued ids already shown as extend items are marked
     * state 2; the rest get a state from their download status and are added only when classify is
     * 0.
     */
    private void getFrameDownloadList() {
        if (m_frameList != null) {
            int i;
            ResBaseV2[] tempDownloadInfos = FrameUpdate.getInstance().getDownloadQueue();
            if (tempDownloadInfos != null && tempDownloadInfos.length > 0) {
                m_frameList.showDownloadMoreBtn(false);
                int len = tempDownloadInfos.length;
                for (i = 0; i < len; i++) {
                    if (m_frameList.isExtendItem(tempDownloadInfos[i].id)) {
                        DynamicLinearLayout.DynamicItem item = m_frameList.getExtendItem(tempDownloadInfos[i].id);
                        ((FrameResInfo) item.mBaseResInfo).m_state = 2;
                        item.updateUIState(2);
                    } else {
                        int netState;
                        // Status mapping: WAIT to 2, LOADING to 1, OK to 4, anything else to 3.
                        if (tempDownloadInfos[i].status == ResBaseV2.STATUS_WAIT) {
                            netState = 2;
                        } else if (tempDownloadInfos[i].status == ResBaseV2.STATUS_LOADING) {
                            netState = 1;
                        } else if (tempDownloadInfos[i].status == ResBaseV2.STATUS_OK) {
                            netState = 4;
                        } else {
                            netState = 3;
                        }
                        if (tempDownloadInfos[i].classify == 0) {
                            FrameResInfo tempInfo = new FrameResInfo(tempDownloadInfos[i].id, tempDownloadInfos[i].name, (String) tempDownloadInfos[i].thumb, 2);
                            tempInfo.m_state = netState;
                            m_frameList.addDynamicItem(tempInfo);
                        }
                    }
                }
            }
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view id is the frameInfo index set in initScrollThumbIcon.
            showImage(v.getId());
        }
    };

    /**
     * Selected and unselected backgrounds are set before initData and setData. In start mode 7 the
     * download-more button is dropped when either the activity's frame type or its cartoon type is
     * something other than all or order.
     */
    private CartoonLinearLayout makeCartoonFrameList(ArrayList<FrameResInfo> resInfoArr, boolean isShowTitle) {
        ActInfo actInfo = null;
        if (BabyCamera.main.getStartBy() == 7) {
            actInfo = ActConfigure.getActInfo();
        }

        CartoonLinearLayout outList = new CartoonLinearLayout(getContext(), m_listCallback);
        outList.mIsShowTitle = isShowTitle;
        outList.mBkResOver = R.drawable.photofactory_fream_bk;
        outList.mBkResOut = R.drawable.photofactory_fream_nobk;

        outList.initData();

        if (actInfo != null && !actInfo.frame.type.equals("all") && !actInfo.frame.type.equals("order"))
            outList.hasDownloadMoreBtn(false);
        if (actInfo != null && !actInfo.cartoon.type.equals("all") && !actInfo.cartoon.type.equals("order"))
            outList.hasDownloadMoreBtn(false);

        outList.setData(resInfoArr);
        return outList;
    }


    /**
     * Only clicks and the download-more button are handled; press and release are ignored.
     */
    DynamicLinearLayout.DynControlCallback m_listCallback = new DynamicLinearLayout.DynControlCallback() {

        @Override
        public void onItemDown(ItemLinearLayout.Item v, Bitmap out, Bitmap over) {
        }

        @Override
        public void onItemUp(ItemLinearLayout.Item v, Bitmap out, Bitmap over) {
        }

        @Override
        public void onItemClick(ItemLinearLayout.Item v) {
            // Dynamic entries select only in state 4; state 5 moves to state 2 and queues a
            // download through DecorateUpdate when m_type is 4, otherwise FrameUpdate; taps in any
            // other state do nothing.
            if (v.mBaseResInfo instanceof DynamicResInfo) {
                DynamicResInfo info = (DynamicResInfo) (v.mBaseResInfo);
                if (info.m_state == 4) {
                    setSeletItemUri(v.mBaseResInfo.m_uri);
                } else if (info.m_state == 5) {

                    info.m_state = 2;
                    ((DynamicLinearLayout.DynamicItem) v).updateUIState(2);
                    if (info.m_type == 4) {
                        DecorateUpdate.getInstance().pushDownloadTask(info.m_uri);
                    } else {
                        FrameUpdate.getInstance().pushDownloadTask(info.m_uri);
                    }

                }
            } else {
                setSeletItemUri(v.mBaseResInfo.m_uri);
            }
        }

        @Override
        public void onClickDownloadMoreBtn() {
            // One manager page at a time: the reference stays set while it is open and both cancel
            // and OK clear it.
            if (m_frameMgrPage == null) {
                FrameMgrView mgr = new FrameMgrView(getContext());
                m_frameMgrPage = new ResMgrPageV2(getContext(), mgr);
                m_frameMgrPage.setOnCancelListener(new ResMgrPageV2.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        updateFrameAndCard();
                        m_frameMgrPage = null;
                    }
                });
                m_frameMgrPage.setOkListener(new ResMgrBaseViewV2.OnOkListener() {
                    @Override
                    public void onOk() {
                        // OK reconciles the list with the configuration, re-merges the download
                        // queue, then closes the page.
                        updateFrameAndCard();
                        getFrameDownloadList();
                        BabyCamera.main.closePopupPage(m_frameMgrPage);
                        m_frameMgrPage = null;
                    }
                });
                int[] filters = {0};
                // The update check runs before the page is shown.
                m_frameMgrPage.checkUpdate(filters);
                BabyCamera.main.popupPage(m_frameMgrPage);
            }
        }
    };

    /**
     * Reconciles the list with the current configuration. Each new FrameInfo removes its first id
     * match from a copy of m_mainData.m_frame; unmatched ones are added. Copy entries left over
     * have disappeared: those with uri other than 0 are deleted from the list and m_frame.
     * Example: old uris [0, 11, 12] and new ids [12, 13]: 13 is added, 11 deleted, 0 kept.
     */
    private void updateFrameAndCard() {
        FrameInfo[] newArr;
        ArrayList<FrameResInfo> oldArr;
        int newLen;
        int oldLen;
        boolean isReSel = false;
        if (m_frameList != null) {
            int[] filters = {0};
            m_frameList.setNum(Configure.getAvaliableFrameCount(filters));

            ActInfo actInfo = BabyCamera.main.getStartBy() == 7 ? ActConfigure.getActInfo() : null;
            if (BabyCamera.main.getStartBy() == 7) {
                if (actInfo != null && actInfo.channel.equals("feixue_201504")) {
                    newArr = Configure.getFeixueFrames().clone();
                } else {
                    newArr = ActConfigure.getFrames(filters).clone();
                }
            } else {
                newArr = Configure.getFrames(filters).clone();
            }
            // clone gives a separate list, so removals during matching leave m_mainData.m_frame
            // intact.
            oldArr = (ArrayList<FrameResInfo>) m_mainData.m_frame.clone();
            boolean flag;
            int del;
            ArrayList<FrameInfo> addArr = new ArrayList<>();
            newLen = newArr.length;
            oldLen = oldArr.size();
            int i;
            for (i = 0; i < newLen; i++) {
                flag = false;
                for (int j = 0; j < oldLen; j++) {
                    if (newArr[i].id == oldArr.get(j).m_uri) {
                        oldArr.remove(j);
                        // oldLen is refreshed after each removal, and break stops at the first
                        // match, so a repeated id in newArr needs its own old entry to match.
                        oldLen = oldArr.size();
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    addArr.add(newArr[i]);
                }
            }

            del = oldArr.size();
            for (i = 0; i < del; i++) {
                if (oldArr.get(i).m_uri != 0) {
                    // The index is looked up again in m_mainData.m_frame because earlier deletions
                    // shift positions.
                    int index = MainData.GetResIndex(m_mainData.m_frame, oldArr.get(i).m_uri);
                    if (index >= 0) {
                        if (index == m_frameList.getCurrentSeletIndex()) {
                            // Deleting the selected entry leads to selecting index 0 once all
                            // changes are applied.
                            isReSel = true;
                        }
                        m_frameList.deleteItem(index);
                        m_mainData.m_frame.remove(index);
                    }
                }
            }
            int add = addArr.size();
            for (i = 0; i < add; i++) {
                FrameResInfo tempInfo;
                if (addArr.get(i).restype == 1) {
                    tempInfo = new FrameResInfo(addArr.get(i).id, addArr.get(i).name, (String) addArr.get(i).thumb, 2);
                } else {
                    tempInfo = new FrameResInfo(addArr.get(i).id, addArr.get(i).name, ((Integer) addArr.get(i).thumb).intValue(), 2);
                }
                // Frames newly present in the configuration are marked ready (state 4) at once and
                // reported complete to the list.
                tempInfo.m_state = 4;
                tempInfo.SetRes(addArr.get(i).bkcolor, addArr.get(i).res.f1_1, addArr.get(i).res.f4_3, addArr.get(i).res.f16_9, addArr.get(i).res.f3_4, addArr.get(i).res.f9_16, 2);
                m_frameList.addDynamicItem(tempInfo);
                m_frameList.downloadComplete(addArr.get(i));
            }
        }

        if (isReSel) {
            setSeletItem(0);
        }
    }

    /**
     * Uris not found in m_mainData.m_frame (negative index) are ignored.
     */
    public void setSeletItemUri(int uri) {
        int index = MainData.GetResIndex(m_mainData.m_frame, uri);
        if (index >= 0) {
            setSeletItem(index);
        }
    }

    /**
     * Acts only when the entry's uri is 0 or differs from MainData.m_frameUri, so reselecting the
     * current frame does nothing; index equal to the size is ignored, and index must not exceed
     * it. getIndexValid then moves to a ready entry before the stored uri, list selection,
     * curIndex, CameraState and preview are updated.
     */
    public void setSeletItem(int index) {
        if (index < 0)
            return;
        int len = m_mainData.m_frame.size();
        if (len != index && (m_mainData.m_frame.get(index).m_uri == 0 || (index >= 0 && index < len && m_mainData.m_frame.get(index).m_uri != MainData.m_frameUri))) {
            index = getIndexValid(index);
            FrameResInfo res = m_mainData.m_frame.get(index);
            MainData.m_frameUri = res.m_uri;
            m_frameList.setSelect(index);
            curIndex = index;
            CameraState.getInstance().cartoonPos = curIndex;
            updateStatus(res);
        }
    }

    /**
     * Returns xindex when it is out of range or already in state 4. Otherwise searches down to 0,
     * then wraps from the end down to xindex+1, and returns xindex unchanged if nothing is ready.
     * Example: states [5,5,4] and xindex 1: 1 and 0 fail, the wrap finds 2.
     */
    public int getIndexValidPre(int xindex) {
        int checkIndex = xindex;
        int len = m_mainData.m_frame.size();
        if (len != 0 && (xindex >= 0 && xindex < len)) {
            FrameResInfo res = m_mainData.m_frame.get(xindex);
            if (res.m_state != 4) {
                boolean isFind = false;
                int i;
                for (i = xindex; i >= 0; i--) {
                    if (m_mainData.m_frame.get(i).m_state == 4) {
                        isFind = true;
                        checkIndex = i;
                        break;
                    }
                }
                if (!isFind) {
                    for (i = len - 1; i > xindex; i--) {
                        if (m_mainData.m_frame.get(i).m_state == 4) {
                            checkIndex = i;
                            break;
                        }
                    }
                }
            }
        }
        return checkIndex;
    }

    /**
     * Mirror of getIndexValidPre: searches up to the end, then from 0 up to xindex-1. Example:
     * states [4,5,5] and xindex 1: 1 and 2 fail, the wrap finds 0.
     */
    public int getIndexValidNext(int xindex) {
        int checkIndex = xindex;
        int len = m_mainData.m_frame.size();
        if (len != 0 && (xindex >= 0 && xindex < len)) {
            FrameResInfo res = m_mainData.m_frame.get(xindex);
            if (res.m_state != 4) {
                boolean isFind = false;
                int i;
                for (i = xindex; i < len; i++) {
                    if (m_mainData.m_frame.get(i).m_state == 4) {
                        isFind = true;
                        checkIndex = i;
                        break;
                    }
                }
                if (!isFind) {
                    for (i = 0; i < xindex; i++) {
                        if (m_mainData.m_frame.get(i).m_state == 4) {
                            checkIndex = i;
                            break;
                        }
                    }
                }
            }
        }
        return checkIndex;
    }

    /**
     * Prefers the first ready entry at or after xindex, then the nearest one before it, without
     * wrapping; the two scans together cover the whole list. Example: states [4,5,5,5] with xindex
     * 2 gives 0; states [4,5,4] with xindex 1 gives 2.
     */
    public int getIndexValid(int xindex) {
        int checkIndex = xindex;
        int len = m_mainData.m_frame.size();
        if (len != 0 && (xindex >= 0 && xindex < len)) {
            FrameResInfo res = m_mainData.m_frame.get(xindex);
            if (res.m_state != 4) {
                boolean isFind = false;
                int i;
                for (i = xindex; i < len; i++) {
                    if (m_mainData.m_frame.get(i).m_state == 4) {
                        isFind = true;
                        checkIndex = i;
                        break;
                    }
                }
                if (!isFind) {
                    for (i = xindex; i >= 0; i--) {
                        if (m_mainData.m_frame.get(i).m_state == 4) {
                            checkIndex = i;
                            break;
                        }
                    }
                }
            }
        }
        return checkIndex;
    }


    /**
     * Forwards FrameUpdate events to the list; each handler checks m_frameList because the view
     * registers only when a list was built.
     */
    private ResDownloaderV2.OnDownloadListener m_frameDownloadListener = new ResDownloaderV2.OnDownloadListener() {

        @Override
        public void onDownloadBegin(ResBaseV2 frame) {
            if (m_frameList != null) {
                m_frameList.downloadStart(frame.id);
            }
        }

        @Override
        public void onDownloadProgress(ResBaseV2 res, int total, int index) {

        }

        @Override
        public void onDownloadedOne(ResBaseV2 frame) {
            if (m_frameList != null) {
                m_frameList.downloadComplete(frame);
            }
        }

        @Override
        public void onDownloadComplete(ResBaseV2[] frames, int total) {
            // When the whole queue finishes, the list drops its pending items, shows the
            // download-more button hidden by getFrameDownloadList, and recounts available frames.
            if (m_frameList != null) {
                m_frameList.clearDownloadArray();
                m_frameList.showDownloadMoreBtn(true);
                int[] filters = {0};
                m_frameList.setNum(Configure.getAvaliableFrameCount(filters));
            }
        }
    };

    /**
     * m_origin 1 means m_3_4 is a resource id, otherwise a file path. The listener hears of the
     * choice before the preview is redrawn and for any state, while the preview itself draws only
     * state 4 entries.
     */
    private void updateStatus(FrameResInfo resInfo) {
        if (resInfo != null) {
            // only the bounds of the frame image are decoded
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            FrameResInfo tempInfo = resInfo;
            if (tempInfo.m_origin == 1) {
                BitmapFactory.decodeResource(context.getResources(), (Integer) tempInfo.m_3_4, opts);
            } else {
                BitmapFactory.decodeFile((String) tempInfo.m_3_4, opts);
            }
            // Same scaled-height formula as the index overload: image height times screen width
            // over image width.
            int hh = (int) ((float) opts.outHeight * Utils.sScreenW / opts.outWidth);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mask[0].getLayoutParams();
            lp.height = (Utils.sScreenH - hh) * (0);
            mask[0].setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mask[1].getLayoutParams();
            lp1.height = (Utils.sScreenH - hh) * (0);
            mask[1].setLayoutParams(lp1);
            if (mOnCartoonListener != null) {
                mOnCartoonListener.onCartoonChecked(resInfo);
            }
            updata_cartoon_preview(resInfo);
        }
    }

    /**
     * Same composition as the index overload, driven by a FrameResInfo and skipped for entries not
     * in state 4.
     */
    void updata_cartoon_preview(FrameResInfo resInfo) {
        if (resInfo != null) {
            if (resInfo.m_state == 4) {
                FrameResInfo tempInfo = resInfo;
                Bitmap bm;
                if (tempInfo.m_origin == 1) {
                    bm = BitmapFactory.decodeResource(context.getResources(), (Integer) tempInfo.m_3_4);
                } else {
                    bm = BitmapFactory.decodeFile((String) tempInfo.m_3_4);
                }
                if (bm != null) {
                    int bw = bm.getWidth(), bh = bm.getHeight();
                    int[] res = JniUtils.getAlphaArea(bm.copy(Bitmap.Config.ARGB_8888, false));
                    if (res != null && res.length == 4) {
                        int sh = Utils.sScreenH;
                        Bitmap bmp = Bitmap.createBitmap(Utils.sScreenW, sh, Bitmap.Config.ARGB_8888);
                        Canvas cs = new Canvas(bmp);
                        int i = (int) (((float) (res[2] - res[0]) / (float) Utils.sScreenW) * (float) sh);

                        float hr = (float) (res[2] - res[0]) / (float) Utils.sScreenW;
                        int oh = (int) (sh * hr);

                        oh = oh / 2;
                        int nt = res[1] + (res[3] - res[1]) / 2 - oh, nb = res[1] + (res[3] - res[1]) / 2 + oh, nt1;
                        int l = 0, r = Utils.sScreenW, t, b, xx;
                        if (nt < 0) {
                            res[1] = 0;
                            nt1 = (int) (Math.abs(nt) * hr);
                            if ((res[3] - res[1]) > (res[2] - res[0]))
                                nt1 = (int) (Math.abs(nt) / hr);
                        } else res[1] = nt;
                        if (nb > bh) {
                            xx = nb - bh;
                            res[3] = bh;
                            t = (int) (sh - Math.abs(xx) * hr);
                            if ((res[3] - res[1]) > (res[2] - res[0]))
                                t = (int) (sh - Math.abs(xx) / hr);
                        } else res[3] = nb;

                        int[] ress = new int[4];
                        ress[0] = 0;
                        ress[1] = 0;
                        ress[2] = bw;
                        ress[3] = bh;

                        // Float division here; e.g. a 1080-wide screen and a 900x1200 image give
                        // 1080/0.75 = 1440.
                        int realH = (int) ((float) Utils.sScreenW / ((float) bw / (float) bh));
                        t = (Utils.sScreenH - realH) / 2;
                        b = t + realH;

                        Paint p = new Paint();
                        p.setColor(0xff000000);
                        cs.setDrawFilter(new PaintFlagsDrawFilter(0,
                                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        cs.drawRect(0, 0, Utils.sScreenW, t, p);
                        cs.drawRect(0, b, Utils.sScreenW, sh, p);

                        cs.drawBitmap(bm, new Rect(ress[0], ress[1], ress[2], ress[3]), new Rect(l, t, r, b), null);
                        // The composed bitmap replaces the previous preview image.
                        mImgCartoon.setImageBitmap(bmp);
                    }
                    // Safe to release the decoded source here because the preview shows the
                    // composed copy.
                    bm.recycle();
                }
            }
        }
    }
}
