/*
 * Command tagged MSG_FRAME that carries the current frame, its thumbnail and frame size, and the
 * size of the original thumbnail.
 */
package cn.garmevio.data_type;

import android.graphics.Bitmap;

public class FrameCmd extends BaseCmd{
    public FrameCmd(){
        m_type = MSG_FRAME;
    }

    public FrameResInfo m_frame;//当前边框信息
    //边框图layout中的缩略图属性
    public Bitmap m_fThumb;
    public int m_frW;
    public int m_frH;
    public int m_orgThumbW;///当前缩略图的大小
    public int m_orgThumbH;
    /**
     * Carries the item-side crop type alongside m_frame.
     */
    public FrameItemInfo m_frameItemInfo;
}
