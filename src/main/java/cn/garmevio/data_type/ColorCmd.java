/*
 * Command tagged MSG_COLOR that carries the current filter, the filtered thumbnail and the
 * original unfiltered thumbnail.
 */
package cn.garmevio.data_type;

import android.graphics.Bitmap;

//滤镜
public class ColorCmd extends BaseCmd{
    public ColorCmd(){
        m_type = MSG_COLOR;
    }

    public ColorResInfo m_color;//当前滤镜
    public Bitmap m_thumb;
    public Bitmap m_orgThumb;//未加滤镜的缩略图
}
