/*
 * Parameter bundle for setting up the UI. It carries the output size and frame size, the original
 * and current thumbnails, the source path and images, the rotation, and the current filter, frame
 * and pendant selections.
 */
package cn.garmevio.data_type;

import android.graphics.Bitmap;

import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.activity_image.CoreItem;

import java.util.ArrayList;

//InitUI 所有参数
public class InitUIMsg{
    public Bitmap m_fThumb;

    public int m_outW;
    public int m_outH;
    public int m_frW;
    public int m_frH;
    public Bitmap m_orgThumb;//原始缩略图

    public int m_mode;
    public int m_layoutMode;
    public String m_orgPath;
    public Bitmap m_thumb;
    public RotationImg[] m_imgs;
    /**
     * The rotation defaults to 0, so it is unrotated unless set.
     */
    public int m_rotation = 0;//旋转角度
    public int m_colorUri;
    public FrameResInfo m_frame;
    public ArrayList<CoreItem> m_pendantDataArr;
    public FrameItemInfo m_frameItemInfo;
    /**
     * The input bitmap is kept separately from the thumbnails above.
     */
    public Bitmap m_inputBmp;
}
