/*
 * Message for updating text that carries the frame size and thumbnail, the original thumbnail
 * size, and the current frame and frame item.
 */
package cn.garmevio.data_type;

import android.graphics.Bitmap;

public class UpdateTextMsg{
    public int m_frW;
    public int m_frH;
    public Bitmap m_fThumb;

    public int m_orgThumbW;///当前缩略图的大小
    public int m_orgThumbH;
    public FrameResInfo m_frame;
    public FrameItemInfo m_frameItemInfo;
}
