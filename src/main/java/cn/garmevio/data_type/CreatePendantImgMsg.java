/*
 * Message that bundles the pendant items with the frame width and height used to build the pendant
 * image.
 */
package cn.garmevio.data_type;

import cn.garmevio.activity_image.CoreItem;

import java.util.ArrayList;

public class CreatePendantImgMsg
{
    public ArrayList<CoreItem> m_pendantDataArr;
    public int m_frW;
    public int m_frH;
}
