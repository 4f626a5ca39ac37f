/*
 * Cache structure that keeps the current images, frame, layout and mode. It also keeps the text
 * and pasted-image item, and the pendant list, so they can be restored later.
 */
package cn.garmevio.data_type;

import android.graphics.Bitmap;

import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.activity_image.CoreItem;

import java.util.ArrayList;

/**************************************************
 * 此类为缓存结构类，用于缓存临时关联图片。
 *
 */
public class TempBackupParams {
    //相关图片变量
    public Bitmap m_bmp;//构造图
    /**
     * These are the source images; m_bmp above holds the composed result.
     */
    public RotationImg[] m_imgs;

    //拼图边框
    public FrameResInfo m_frame;

    /**
     * The layout mode is kept alongside m_frame.
     */
    public int m_layoutMode;

    //打开的模式，单图,多图
    public int m_mode;

    /*********
     * 涂鸦
     * *******/
    //涂鸦内容
    public String m_text;
    //涂鸦粘贴图
    public String m_name;//粘贴图名字
    /**
     * The pasted-image item sits next to its name m_name.
     */
    public CoreItem m_imgItem;

    public ArrayList<CoreItem> m_pendantDataArr;//挂件
}
