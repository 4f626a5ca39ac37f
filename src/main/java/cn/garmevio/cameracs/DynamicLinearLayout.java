/*
 * Builds a horizontal strip of downloadable resource items, with an optional download more button
 * that shows a pending count badge. initData puts that button at index 0, addDynamicItem appends
 * one DynamicItem per resource, and downloadStart and clearDownloadArray find items by uri and
 * change their state overlay through updateUIState. The strip keeps two collections: a list of
 * items it added itself and a uri-keyed map of other items. Subclasses supply downloadComplete.
 */
package cn.garmevio.cameracs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.common.ShareData;
import cn.garmevio.data_type.BaseResInfo;
import cn.garmevio.data_type.DynamicResInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint({"ViewConstructor", "UseSparseArrays"})
public abstract class DynamicLinearLayout extends ItemLinearLayout {

    // These drawable ids are public and read when views are built. mResDownloadMore is read in the
    // DownloadItem constructor, so changing it has effect only before initData. The other ids are
    // read on each updateUIState call.
    public int mResWait = R.drawable.photofactory_item_wait;
    public int mResLoading = R.drawable.photofactory_item_loading;
    public int mResReady = R.drawable.photofactory_res_new_logo;
    public int mResNumbK = R.drawable.photofactory_download_num_bk;
    public int mResDownloadMore = R.drawable.photofactory_logo_loading;

    protected DownloadItem mDownloadBtn;
    // Holds only items added by addDynamicItem, in display order. downloadStart searches it
    // linearly and clearDownloadArray empties it.
    protected ArrayList<DynamicItem> mDownloadItemArray = new ArrayList<DynamicItem>();

    // Keyed by resource uri. clearDownloadArray marks these entries state 5 but leaves them in the
    // map.
    protected HashMap<Integer, DynamicItem> mWillDownloadItemArray = new HashMap<Integer, DynamicItem>();

    // The constructor takes this type, and the download button's click handler casts
    // mControlListener to it.
    public interface DynControlCallback extends ItemLinearLayout.ControlCallback {
        void onClickDownloadMoreBtn();
    }

    public DynamicLinearLayout(Context context, DynControlCallback cb) {
        super(context, cb);
    }

    @Override
    public void initData() {
        // Base setup runs first so the download button is built on top of it.
        super.initData();

        mDownloadBtn = new DownloadItem(getContext());

        mDownloadBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((DynControlCallback) mControlListener).onClickDownloadMoreBtn();
            }
        });
        // A fresh params object is made here, so the button does not share layout params with
        // later items.
        linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        linearParams.leftMargin = mGap;
        linearParams.rightMargin = mGap;
        mDownloadBtn.setLayoutParams(linearParams);
        // Index 0 keeps the button first, ahead of items that addDynamicItem appends.
        addView(mDownloadBtn, 0);
    }

    @Override
    public void clearAll() {

        // The listener is detached before the base teardown. Null is checked because clearAll may
        // run before initData.
        if (mDownloadBtn != null) {
            mDownloadBtn.setOnClickListener(null);
        }

        super.clearAll();
    }

    // GONE hides the button and frees its space in the row. The call does nothing before initData.
    public void showDownloadMoreBtn(boolean flag) {
        if (mDownloadBtn != null) {
            if (flag) {
                mDownloadBtn.setVisibility(View.VISIBLE);
            } else {
                mDownloadBtn.setVisibility(View.GONE);
            }
        }
    }

    // The button is removed first, so calling this with true more than once still leaves a single
    // copy at index 0.
    public void hasDownloadMoreBtn(boolean flag) {
        if (mDownloadBtn != null) {
            removeView(mDownloadBtn);
            if (flag) {
                addView(mDownloadBtn, 0);
            }
        }
    }

    // Null info is ignored. The new item takes its first overlay from info.m_state inside init.
    public void addDynamicItem(DynamicResInfo info) {
        if (info != null) {
            DynamicItem temp = new DynamicItem(getContext());
            temp.init(info);
            mDownloadItemArray.add(temp);
            linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            linearParams.leftMargin = mGap;
            linearParams.rightMargin = mGap;
            temp.setLayoutParams(linearParams);
            addView(temp);
        }
    }

    // Looks in the list first and stops at the first uri match, setting both the overlay and the
    // stored state to 1. Only if nothing matches is the map searched.
    public void downloadStart(int uri) {
        int len = mDownloadItemArray.size();
        for (int i = 0; i < len; i++) {
            DynamicResInfo info = (DynamicResInfo) mDownloadItemArray.get(i).mBaseResInfo;
            if (info.m_uri == uri) {
                mDownloadItemArray.get(i).updateUIState(1);
                info.m_state = 1;
                return;
            }
        }

        Iterator<Map.Entry<Integer, DynamicItem>> iterator = mWillDownloadItemArray.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DynamicItem> entry = iterator.next();
            if (entry.getValue().mBaseResInfo.m_uri == uri) {
                // The match is found through the entry's value, but the item is then fetched with
                // uri as the key. This works only when each key equals its item's uri.
                mWillDownloadItemArray.get(uri).updateUIState(1);
                ((DynamicResInfo) mWillDownloadItemArray.get(uri).mBaseResInfo).m_state = 1;
                break;
            }
        }
    }

    // List items are removed from the layout and dropped. Map items stay on screen and get the
    // ready badge (state 5) instead.
    public void clearDownloadArray() {
        int len = mDownloadItemArray.size();
        for (int i = 0; i < len; i++) {
            removeView(mDownloadItemArray.get(i));
        }
        mDownloadItemArray.clear();

        Iterator<Map.Entry<Integer, DynamicItem>> iterator = mWillDownloadItemArray.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DynamicItem> entry = iterator.next();
            ((DynamicResInfo) entry.getValue().mBaseResInfo).m_state = 5;
            entry.getValue().updateUIState(5);
        }
    }

    // True only when the map holds a non-null item under this uri.
    public boolean isExtendItem(int uri) {
        if (mWillDownloadItemArray.get(uri) != null) return true;
        else return false;
    }

    public DynamicItem getExtendItem(int uri) {
        return (mWillDownloadItemArray.get(uri));
    }

    public abstract void downloadComplete(Object obj);

    // For example, num 3 becomes the text "3". mDownloadBtn is used without a null check, so this
    // must follow initData.
    public void setNum(int num) {
        mDownloadBtn.downLoadNum.setText(num + "");

    }

    // A fixed button entry with uri -1 and origin 1. Origin 1 means its logo is read as a drawable
    // resource id.
    public class DownloadItem extends Item {

        public TextView downLoadNum;

        public DownloadItem(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            BaseResInfo info = new BaseResInfo();
            info.m_logo = mResDownloadMore;
            info.m_name = "Download";
            info.m_uri = -1;
            info.m_origin = 1;
            init(info);
        }

        @Override
        public void init(BaseResInfo info) {
            mBaseResInfo = info;

            // The title is added only when mTxtTitle exists, above the image.
            if (mTxtTitle != null) {
                linearParams = new LinearLayout.LayoutParams(
                        mItemSize,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                mTxtTitle.setText(info.m_name);
                addView(mTxtTitle, linearParams);
            }

            FrameLayout imgLayout = new FrameLayout(getContext());
            linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            linearParams.gravity = Gravity.CENTER;

            addView(imgLayout, linearParams);

            mImgWidget = new ImageView(getContext());

            mImgWidget.setPadding(
                    mImgLeftPadding, mImgTopPadding,
                    mImgRightPadding, mImgBottomPadding
            );

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = true;
            // The logo is cast to Integer because this entry is always resource-backed.
            Bitmap tempBmp = BitmapFactory.decodeResource(getResources(), (Integer) mBaseResInfo.m_logo, opts);

            mImgWidget.setImageBitmap(tempBmp);
            mImgWidget.setScaleType(ImageView.ScaleType.FIT_XY);

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    mImgWidgetSize,
                    mImgWidgetSize
            );
            frameParams.gravity = Gravity.CENTER;

            mImgWidget.setLayoutParams(frameParams);
            imgLayout.addView(mImgWidget);

            setBackground(mBkBmpOut);

            // badge showing the number of pending downloads, in the top right corner
            downLoadNum = new TextView(getContext());
            // The badge is sized to its background bitmap. It is added after the image, so the
            // FrameLayout draws it on top, in the top right corner.
            Bitmap numBk = BitmapFactory.decodeResource(getResources(), mResNumbK);
            downLoadNum.setBackgroundDrawable(new BitmapDrawable(getResources(), numBk));
            downLoadNum.setTextColor(0xffffffff);
            downLoadNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            downLoadNum.setText("0");
            downLoadNum.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(numBk.getWidth(), numBk.getHeight());
            frameParams1.gravity = Gravity.RIGHT | Gravity.TOP;
            downLoadNum.setLayoutParams(frameParams1);
            imgLayout.addView(downLoadNum);
        }
    }

    // A resource entry whose image frame can carry one state overlay at a time, chosen by
    // updateUIState.
    public class DynamicItem extends Item {

        protected ImageView mImgState;

        protected FrameLayout mLayoutFrame;
        protected FrameLayout.LayoutParams frameParams;

        public DynamicItem(Context context) {
            super(context);
        }

        @Override
        public void init(BaseResInfo info) {
            mBaseResInfo = info;

            if (mTxtTitle != null) {
                linearParams = new LinearLayout.LayoutParams(
                        mItemSize,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                mTxtTitle.setText(info.m_name);
                addView(mTxtTitle, linearParams);
            }

            mLayoutFrame = new FrameLayout(getContext());
            linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            linearParams.gravity = Gravity.CENTER;

            addView(mLayoutFrame, linearParams);

            mImgWidget = new ImageView(getContext());

            mImgWidget.setPadding(
                    mImgLeftPadding, mImgTopPadding,
                    mImgRightPadding, mImgBottomPadding
            );

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = true;

            // origin 1: logo is a resource id, otherwise a file path
            Bitmap tempBmp = null;
            // decodeFile returns null when the path cannot be decoded, and setImageBitmap(null)
            // then shows no image.
            if (mBaseResInfo.m_origin == 1) {
                tempBmp = BitmapFactory.decodeResource(getResources(), (Integer) mBaseResInfo.m_logo, opts);
            } else {
                tempBmp = BitmapFactory.decodeFile(
                        (String) mBaseResInfo.m_logo,
                        opts
                );
            }

            mImgWidget.setImageBitmap(tempBmp);
            mImgWidget.setScaleType(ImageView.ScaleType.FIT_XY);

            // Kept in a field because updateUIState reuses this object for the overlays of states
            // 1 and 2.
            frameParams = new FrameLayout.LayoutParams(
                    mImgWidgetSize,
                    mImgWidgetSize
            );
            frameParams.gravity = Gravity.CENTER;

            mLayoutFrame.addView(mImgWidget, frameParams);

            setBackground(mBkBmpOut);

            // Requires info to be a DynamicResInfo; any other BaseResInfo makes this cast throw.
            updateUIState(((DynamicResInfo) mBaseResInfo).m_state);

        }

        /**
         * Any previous overlay is removed first, so the frame holds at most one. States: 1 shows
         * the loading overlay, 2 the waiting overlay, 5 the ready badge, 3 changes nothing
         * further, and any other value restores full opacity.
         */
        public void updateUIState(int state) {
            if (mImgState != null) {
                mLayoutFrame.removeView(mImgState);
                mImgState = null;
            }

            switch (state) {
                case 1:
                    mImgState = new ImageView(getContext());
                    mImgState.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mImgState.setImageResource(mResLoading);

                    // Margins are reset because a state 5 call leaves frameParams pointing at the
                    // badge params, which carry 6-unit margins.
                    frameParams.gravity = Gravity.CENTER;
                    frameParams.topMargin = 0;
                    frameParams.rightMargin = 0;

                    mLayoutFrame.addView(mImgState, frameParams);

                    // The alpha here is on the 0 to 255 scale, so 112 shows the image at about 44
                    // percent opacity behind the overlay.
                    mImgWidget.setAlpha(112);
                    break;
                case 2:
                    mImgState = new ImageView(getContext());
                    mImgState.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mImgState.setImageResource(mResWait);

                    frameParams.gravity = Gravity.CENTER;
                    frameParams.topMargin = 0;
                    frameParams.rightMargin = 0;

                    mLayoutFrame.addView(mImgState, frameParams);

                    mImgWidget.setAlpha(112);
                    break;
                case 3:
                    // State 3 adds no overlay and leaves the alpha from the earlier state.
                    break;
                case 5:
                    mImgState = new ImageView(getContext());
                    mImgState.setImageResource(mResReady);

                    // New params are used because the badge is wrap-sized in the top right corner,
                    // not centred at image size. This replaces the frameParams field.
                    frameParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    frameParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    frameParams.topMargin = ShareData.PxToDpi(6);
                    frameParams.rightMargin = ShareData.PxToDpi(6);

                    mLayoutFrame.addView(mImgState, frameParams);

                    mImgWidget.setAlpha(112);
                    break;

                default:
                    // For example, state 0 or 4 clears the overlay and restores full opacity
                    // (255).
                    mImgWidget.setAlpha(255);
                    break;
            }
        }
    }
}
