/*
 * Fills a DynamicLinearLayout with one DynamicItem per frame resource and updates those items when
 * a download finishes. setData creates the items and records the ones not yet in state 4 in
 * mWillDownloadItemArray. downloadComplete then looks up the finished id, first in
 * mDownloadItemArray and then in mWillDownloadItemArray. It copies the downloaded resources into
 * the item's FrameResInfo and marks the item as state 4.
 */
package cn.garmevio.cameracs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.data_type.FrameResInfo;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class CartoonLinearLayout extends DynamicLinearLayout {

    private ArrayList<FrameResInfo> mResInfoArray;

    public CartoonLinearLayout(Context context, DynControlCallback cb) {
        super(context, cb);
    }

    public void setData(ArrayList<?> array) {
        // Keeps the caller's list itself, so entries appended in downloadComplete also appear in
        // that list. The unchecked cast assumes every element is a FrameResInfo.
        mResInfoArray = (ArrayList<FrameResInfo>) array;
        mItemArray = new ArrayList<Item>();
        int len = array.size();
        if (len > 0) {
            // One params object is shared by all items, giving each one a gap of mGap on both
            // sides.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            linearParams.leftMargin = mGap;
            linearParams.rightMargin = mGap;
            for (int i = 0; i < len; i++) {
                DynamicItem temp = new DynamicItem(getContext());
                temp.setLayoutParams(linearParams);
                FrameResInfo tempInfo = (FrameResInfo) array.get(i);
                temp.init(tempInfo);
                temp.setOnClickListener(mOnClickListener);
                temp.setOnTouchListener(mOnTouchListener);
                mItemArray.add(temp);
                addView(temp);

                // 记录需要下载的项
                if (tempInfo.m_state != 4) {
                    mWillDownloadItemArray.put(tempInfo.m_uri, temp);
                }
            }
        }
    }

    public ArrayList<FrameResInfo> getFrameResArray() {
        return mResInfoArray;
    }

    public int getFrameResArraySize() {
        return mResInfoArray != null ? mResInfoArray.size() : 0;
    }

    /**
     * Applies a finished download described by obj, a FrameInfo. Classify 0 and 1 pass the five
     * aspect-ratio images with a final argument of 3 or 2; any other value passes the background,
     * top, middle and bottom images. The id is searched in mDownloadItemArray before
     * mWillDownloadItemArray, and an id found in neither is ignored.
     */
    @SuppressWarnings("deprecation")
    public void downloadComplete(Object obj) {
        FrameInfo info = (FrameInfo) obj;
        int index = -1;

        // 在下载数组中判断是否存在
        int len = mDownloadItemArray.size();
        for (int i = 0; i < len; i++) {
            // Matches the item's m_uri against the FrameInfo id; the first match wins.
            if (mDownloadItemArray.get(i).mBaseResInfo.m_uri == info.id) {
                index = i;
                break;
            }
        }

        // 下载列表中存在
        if (index >= 0) {
            FrameResInfo tempInfo = (FrameResInfo) mDownloadItemArray.get(index).mBaseResInfo;
            tempInfo.m_state = 4;

            switch (info.classify) {
                case 0:
                    tempInfo.SetRes(Integer.valueOf(info.bkcolor), info.res.f1_1, info.res.f4_3, info.res.f16_9,
                            info.res.f3_4, info.res.f9_16, 3);
                    break;
                case 1:
                    tempInfo.SetRes(Integer.valueOf(info.bkcolor), info.res.f1_1, info.res.f4_3, info.res.f16_9,
                            info.res.f3_4, info.res.f9_16, 2);
                    break;
                default:
                    tempInfo.SetRes(Integer.valueOf(info.bkcolor), info.res.f_bk, info.res.f_top, info.res.f_middle, info.res.f_bottom);
                    break;
            }

            DynamicItem tempItem = mDownloadItemArray.get(index);
            tempItem.updateUIState(4);
            // Gives the item the same click and touch handlers that the items built in setData
            // have.
            tempItem.setOnClickListener(mOnClickListener);
            tempItem.setOnTouchListener(mOnTouchListener);
            // Items taken from the download list are appended to mResInfoArray and mItemArray
            // here. Removing by index only afterwards keeps the found index valid until this
            // point.
            mResInfoArray.add(tempInfo);
            mItemArray.add(tempItem);

            mDownloadItemArray.remove(index);
        } else { // 下载列表中不存在，就在待下载项中查找
            // Items found here were already added to mItemArray and mResInfoArray by setData, so
            // only their state and resources change.
            DynamicItem tempItem = mWillDownloadItemArray.get(info.id);
            if (tempItem != null) {
                tempItem.updateUIState(4);
                FrameResInfo tempInfo = (FrameResInfo) tempItem.mBaseResInfo;
                tempInfo.m_state = 4;

                switch (info.classify) {
                    case 0:
                        tempInfo.SetRes(Integer.valueOf(info.bkcolor), info.res.f1_1, info.res.f4_3, info.res.f16_9,
                                info.res.f3_4, info.res.f9_16, 3);
                        break;
                    case 1:
                        tempInfo.SetRes(Integer.valueOf(info.bkcolor), info.res.f1_1, info.res.f4_3, info.res.f16_9,
                                info.res.f3_4, info.res.f9_16, 2);
                        break;
                    default:
                        tempInfo.SetRes(Integer.valueOf(info.bkcolor), info.res.f_bk, info.res.f_top, info.res.f_middle, info.res.f_bottom);
                        break;
                }
                // Drops the entry, so a later completion for the same id is ignored unless that id
                // is in mDownloadItemArray.
                mWillDownloadItemArray.remove(Integer.valueOf(info.id));
            }
        }
    }
}
