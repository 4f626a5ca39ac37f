/*
 * Frame list item that adds a resource number and a crop type to the base picture and rotation.
 */
package cn.garmevio.data_type;

/************************
 * 一些资源项基类数据结构,这些数据应实现item里各项数据。
 * 条目资源可绘制资源类型必须是Bitmap或int
 * *********************/
public class FrameItemInfo extends BaseItemInfo {
    public int m_uri;
    //记录当前边框裁剪类型
    public int m_fType;
}
