/*
 * Message carrying the state needed to rotate an image, together with the current frame,
 * thumbnails, filter and layout.
 */
package cn.garmevio.data_type;

import android.graphics.Bitmap;

public class RotationImgMsg {
    public Object m_obj;
    /**
     * The rotation defaults to 0.
     */
    public int m_rotation = 0;
    public int m_frW;
    public int m_frH;
    public Bitmap m_fThumb;

    public FrameResInfo m_frame;
    public String m_orgPath;
    public Bitmap m_orgThumb;//原始缩略图
    public Bitmap m_thumb;//当前处理的缩略图
    public int m_colorUri;
    public int m_layoutMode;
    public FrameItemInfo m_frameItemInfo;
}
