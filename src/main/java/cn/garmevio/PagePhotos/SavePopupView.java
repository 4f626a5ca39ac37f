/*
 * Shows a dimmed full-screen popup that lists every baby from Configure.getBabyInfos() as a row
 * with a rounded icon, a name and a checkmark, and lets the user pick one or more of them. The
 * selection lives in mBabyList, which starts with Configure.getCurrentBabyInfo(). Tapping a row
 * adds or removes its BabyInfo, refuses to drop the last one, and then redraws every checkmark
 * through setSelected. The OK button hands the comma-joined names and the list to the
 * OnSaveLitener and hides the popup, while the close button only hides it. A listener must be set
 * with setOnSaveListener before OK can be pressed.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;

public class SavePopupView extends RelativeLayout {

    /**
     * Holds the BabyInfo of the most recently tapped row, written by the item click listener.
     */
    private BabyInfo info;
    /**
     * Shared by every BabyItem: setBabyInfo writes it and update reads it straight away, so each
     * row is filled from the info passed just before.
     */
    private BabyInfo mBabyInfo;
    private ImageButton mOKbtn;
    private OnSaveLitener saveLitener;
    private ImageButton onBackbtn;
    /**
     * Holds the rows in the same order as the array from Configure.getBabyInfos(); each row's tag
     * holds its BabyInfo.
     */
    private ArrayList<BabyItem> mItems = new ArrayList<BabyItem>();
    /**
     * These ids serve only as anchors for the RelativeLayout rules in initialize.
     */
    private static final int ID_LAYOUT_TOPBAR = 11;
    private static final int ID_BTN_RETURN = 12;
    /**
     * Holds the current selection in tap order; the item click listener keeps its size at one or
     * more.
     */
    private ArrayList<BabyInfo> mBabyList = new ArrayList<BabyInfo>();
    private BabyInfo currentBabyInfo;

    public SavePopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public SavePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SavePopupView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Builds the whole tree once: a dimmed outer layer holding the close button and a margined
     * panel. The panel holds a title bar, a background image, the OK button at the bottom and a
     * scrolling column of rows between them. Field initializers run before this body, so the
     * listeners and lists it uses are already set.
     */
    private void initialize(Context context) {
        BabyInfo[] mBabys = Configure.getBabyInfos();
        int len = mBabys.length;

        setBackgroundColor(0xCC000000);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.setMargins(Utils.getRealPixel(10), Utils.getRealPixel(100), Utils.getRealPixel(10), Utils.getRealPixel(40));
        // Short screens, with sScreenH under 700, get a top margin of 50 scaled pixels instead of
        // 100.
        if (Utils.sScreenH < 700) {
            params.topMargin = Utils.getRealPixel(50);
        }

        RelativeLayout mainlay = new RelativeLayout(getContext());
        addView(mainlay, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        FrameLayout topBarlayout = new FrameLayout(context);
        mainlay.addView(topBarlayout, params);
        topBarlayout.setId(ID_LAYOUT_TOPBAR);

        //title bar
        {
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.LEFT;

            ImageView mImgTitleBarBg = new ImageView(context);
            mImgTitleBarBg.setScaleType(ImageView.ScaleType.FIT_XY);
            mImgTitleBarBg.setBackgroundResource(R.drawable.showview_setting_main_topbackg);
            topBarlayout.addView(mImgTitleBarBg, params1);
        }
        //end

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;

        TextView milest_btn = new TextView(getContext());
        milest_btn.setText(R.string.edit_switch_diary);
        milest_btn.setTextSize(18);
        milest_btn.setTextColor(Color.WHITE);
        topBarlayout.addView(milest_btn, params2);


        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getRealPixel(5);
        // The close button sits on the outer layer rather than in the panel, with a top margin of
        // 80 scaled pixels, or 20 on short screens.
        params.topMargin = Utils.getRealPixel(80);
        if (Utils.sScreenH < 700) {
            params.topMargin = Utils.getRealPixel(20);
        }
        onBackbtn = new ImageButton(context, R.drawable.showview_setting_closebtn_out, R.drawable.showview_setting_closebtn_over);
        addView(onBackbtn, params);
        onBackbtn.setOnClickListener(mOnClickListener);
        onBackbtn.setId(ID_BTN_RETURN);

        //底图
        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.BELOW, ID_LAYOUT_TOPBAR);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The negative margin pulls the background 5 scaled pixels up so it overlaps the bottom of
        // the title bar.
        params.topMargin = Utils.getRealPixel(-5);

        ImageView bck = new ImageView(getContext());
        bck.setScaleType(ImageView.ScaleType.FIT_XY);
        bck.setImageResource(R.drawable.showview_setting_main_bck2);
        mainlay.addView(bck, params);
        //end

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = Utils.getRealPixel(50);
        params.bottomMargin = Utils.getRealPixel(30);
        mOKbtn = new ImageButton(context);
        mOKbtn.setButtonImage(R.drawable.noteview_ok_btn_out, R.drawable.noteview_ok_btn_over);
        // Id 4 is the anchor that the scroll view's ABOVE rule points to, so the list stops above
        // the OK button.
        mOKbtn.setId(4);
        mainlay.addView(mOKbtn, params);
        mOKbtn.setOnClickListener(mOnClickListener);
        //end

        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, ID_LAYOUT_TOPBAR);
        params.addRule(RelativeLayout.ABOVE, 4);

        ScrollView mscrollview = new ScrollView(context);
        mainlay.addView(mscrollview, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, ID_LAYOUT_TOPBAR);
        params.addRule(RelativeLayout.ABOVE, 4);

        LinearLayout itemGroup = new LinearLayout(context);
        itemGroup.setOrientation(LinearLayout.VERTICAL);
        mscrollview.addView(itemGroup, params);

        // Creates one row per baby; the tag carries the BabyInfo that the click listener and both
        // setSelected methods read back.
        for (int i = 0; i < len; i++) {
            params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            BabyItem item = new BabyItem(context);
            itemGroup.addView(item, params);
            item.setTag(mBabys[i]);
            item.setOnClickListener(mOnItemClickListener);
            mItems.add(item);
            item.setBabyInfo(mBabys[i]);
        }

        //获取当前被选中宝宝
        currentBabyInfo = Configure.getCurrentBabyInfo();
        // Seeds the selection with the current baby so the list is not empty at start; no
        // checkmark is drawn for it until setSelected is called.
        mBabyList.add(currentBabyInfo);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        // OK notifies only when the list is non-empty and hides the popup in either case;
        // saveLitener is not null-checked here.
        @Override
        public void onClick(View v) {
            if (v == onBackbtn) {
                setVisibility(View.GONE);
            } else if (v == mOKbtn) {
                if (mBabyList.size() != 0) {
                    saveLitener.onOk(getNameList(), mBabyList);
                }
                setVisibility(View.GONE);
            }
        }
    };

    private OnClickListener mOnItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // This flag stays true, meaning add, unless the tapped info is already in a list of
            // two or more entries, in which case it is removed.
            Boolean addTag = true;
            //每个宝宝的item都有一个宝宝信息
            info = (BabyInfo) v.getTag();
            if (info == null) return;
            // Membership here is by object identity, not by id.
            for (int i = 0; i < mBabyList.size(); i++) {
                if (info == mBabyList.get(i) && mBabyList.size() > 1) {
                    addTag = false;
                    break;
                }
            }

            // at least one baby must stay selected
            if (info == mBabyList.get(0) && mBabyList.size() == 1) {
                // Cases: with list [A], tapping A shows the toast and changes nothing, and tapping
                // B adds B; with list [A,B], tapping A removes A, and tapping C adds C. The get(0)
                // call relies on the list being non-empty.
                Toast.makeText(getContext(), R.string.edit_lesat_one, Toast.LENGTH_SHORT).show();
            } else if (addTag) {
                mBabyList.add(info);
            } else {
                mBabyList.remove(info);
            }

            // Redraws every row's checkmark from the updated list.
            setSelected(mBabyList);

        }
    };

    /**
     * First marks only the row whose id equals babyId. The second pass then clears every row and
     * marks those in mBabyList, so whenever that list is non-empty the checkmarks follow the list
     * rather than babyId.
     */
    public void setSelected(int babyId) {
        for (int j = 0; j < mItems.size(); j++) {
            BabyItem item = mItems.get(j);
            BabyInfo info = (BabyInfo) item.getTag();
            if (info.id == babyId) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }

        if (mBabyList.size() != 0) {
            setSelected(mBabyList);
        }

    }

    /**
     * Matches rows to the list by id, not by identity. Each row is cleared first and set again if
     * any entry shares its id, so rows not in the list end up unchecked.
     */
    public void setSelected(ArrayList<BabyInfo> babylist) {
        for (int j = 0; j < mItems.size(); j++) {
            BabyItem item = mItems.get(j);
            BabyInfo info = (BabyInfo) item.getTag();
            item.setSelected(false);
            for (int k = 0; k < babylist.size(); k++) {
                if (info.id == babylist.get(k).id) {
                    item.setSelected(true);
                    break;
                }
            }

        }

    }


    //点击宝宝指定宝宝item
    private class BabyItem extends RelativeLayout {
        private TextView mTextView;
        private IconView mBabyIcon;
        private ImageView mCheckedView;


        public BabyItem(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initialize(context);
        }

        public BabyItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize(context);
        }

        public BabyItem(Context context) {
            super(context);
            initialize(context);
        }

        /**
         * Lays out a row: an 80 by 80 scaled-pixel icon with 30 on each side, the name to its
         * right, the checkmark at the right edge, and a divider under the icon with 30 above and
         * below. Id 101 anchors the name and the divider.
         */
        private void initialize(Context context) {
            RelativeLayout.LayoutParams params;

            params = new RelativeLayout.LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
            params.leftMargin = Utils.getRealPixel(30);
            params.rightMargin = Utils.getRealPixel(30);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            mBabyIcon = new IconView(context);
            addView(mBabyIcon, params);
            mBabyIcon.setId(101);

            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.RIGHT_OF, 101);

            mTextView = new TextView(context);
            mTextView.setTextSize(14);
            mTextView.setTextColor(0xffa0916d);
            addView(mTextView, params);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            params1.rightMargin = Utils.getRealPixel(20);
            mCheckedView = new ImageView(context);
            mCheckedView.setImageResource(R.drawable.photos_item_unselected);
            addView(mCheckedView, params1);

            //分割线

            params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.BELOW, 101);
            params1.topMargin = Utils.getRealPixel(30);
            params1.bottomMargin = Utils.getRealPixel(30);

            ImageView divider = new ImageView(context);
            // The divider bitmap repeats horizontally so it fills the row width.
            BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.atitemlayout_top_split_line));
            bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
            divider.setBackgroundDrawable(bmpDraw);
            addView(divider, params1);
            //end
        }


        /**
         * Only swaps the checkmark image; super is not called, so the view's own selected state
         * stays unchanged.
         */
        @Override
        public void setSelected(boolean sel) {
            if (sel) {
                mCheckedView.setImageResource(R.drawable.photos_item_selected);
            } else {
                mCheckedView.setImageResource(R.drawable.photos_item_unselected);
            }
        }

        public void setBabyInfo(BabyInfo info) {
            mBabyInfo = info;
            update();
        }

        /**
         * Decodes in two passes: the first reads only the image size into opts,
         * Utils.computeSampleSize turns that size into a sample size, and the second decodes the
         * reduced bitmap. A null or empty icon path falls back to the bundled default icon.
         */
        public void update() {
            Bitmap bmp;
            if (mBabyInfo.icon != null && mBabyInfo.icon.length() > 0) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mBabyInfo.icon, opts);

                opts.inSampleSize = Utils.computeSampleSize(opts.outWidth, opts.outHeight);
                opts.inJustDecodeBounds = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                bmp = Utils.decodeFile(mBabyInfo.icon, opts);
            } else {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_image_icon);
            }

            mBabyIcon.setBitmap(bmp);
            mTextView.setText(mBabyInfo.name);
        }

        /**
         * Draws the baby picture center-cropped inside a rounded clip, then draws the frame image
         * over the whole view.
         */
        private class IconView extends View {
            private Bitmap mBitmap;
            private Bitmap mMaskBitmap;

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

            /**
             * The frame bitmap is decoded once per icon view and reused on every draw.
             */
            private void initialize() {
                Utils.setLayerTypeSoftware(this);
                mMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.showview_setting_popup_iconfream);
            }

            public void setBitmap(Bitmap bmp) {
                mBitmap = bmp;
                invalidate();
            }

            /**
             * Worked crops for an 80 by 80 view, where r1 = 1: a 200 by 100 bitmap (r2 = 2) takes
             * the else branch, giving source columns 50 to 150 over all 100 rows. A 100 by 300
             * bitmap (r2 about 0.33) takes the first branch, giving rows 100 to 200 over all 100
             * columns. The crop is drawn into the view inset by 4 pixels on three sides and 5 at
             * the bottom.
             */
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);

                int w = getWidth();
                int h = getHeight();

                // Adds anti-aliasing and bitmap filtering to every paint drawn on this canvas.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                if (mBitmap != null) {
                    canvas.save();

                    Path path = new Path();
                    path.addRoundRect(new RectF(0, 0, w, h), Utils.getRealPixel(35), Utils.getRealPixel(35), Path.Direction.CW);
                    // The clip has corners of 35 scaled pixels. It is undone by restore before the
                    // frame is drawn, so the frame covers the full bounds unclipped.
                    canvas.clipPath(path);

                    int bw = mBitmap.getWidth();
                    int bh = mBitmap.getHeight();
                    Rect rcSrc = new Rect();
                    float r1 = w / (float) h;
                    float r2 = bw / (float) bh;
                    if (r1 > r2) {
                        rcSrc.left = 0;
                        rcSrc.right = bw;
                        rcSrc.top = (bh - (int) (bw / r1)) / 2;
                        rcSrc.bottom = rcSrc.top + (int) (bw / r1);
                    } else {
                        rcSrc.top = 0;
                        rcSrc.bottom = bh;
                        rcSrc.left = (bw - (int) (bh * r1)) / 2;
                        rcSrc.right = rcSrc.left + (int) (bh * r1);
                    }
                    canvas.drawBitmap(mBitmap, rcSrc, new Rect(4, 4, w - 4, h - 5), paint);

                    canvas.restore();
                }

                if (mMaskBitmap != null) {
                    canvas.drawBitmap(mMaskBitmap, null, new Rect(0, 0, w, h), paint);
                }
            }
        }


    }


    /**
     * Receives the selection when OK is pressed: the names joined with commas, and the same list
     * object the popup holds.
     */
    public interface OnSaveLitener {
        public void onOk(String nameList, ArrayList<BabyInfo> babyList);
    }

    public void setOnSaveListener(OnSaveLitener litener) {
        saveLitener = litener;
    }

    /**
     * Joins the names in list order with a comma between entries and none at the end. For example,
     * [A, B, C] gives "A,B,C", a single entry gives its name alone, and an empty list gives an
     * empty string.
     */
    public String getNameList() {
        String mNameList = "";
        for (int i = 0; i < mBabyList.size(); i++) {
            if (i < mBabyList.size() - 1) {
                mNameList += mBabyList.get(i).name + ",";
            } else {
                mNameList += mBabyList.get(i).name;
            }
        }
        return mNameList;
    }

}
