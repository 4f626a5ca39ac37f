/*
 * Message for saving: the view to draw from, the target bitmap, and the output size and filter
 * used for display.
 */
package cn.garmevio.data_type;

import android.graphics.Bitmap;

import cn.garmevio.activity_image.CoreView;

public class SaveImageMsg{
    public CoreView m_view;
    public Bitmap m_saveBmp;

    //以下为显示相关数据
    public int m_outW;
    public int m_outH;
    public int m_colorUri;
}
