/*
 * Base for list items: a picture held as Object, which is a Bitmap or an int resource, plus a
 * rotation that defaults to 0.
 */
package cn.garmevio.data_type;

/************************
 * 一些资源项基类数据结构,这些数据应实现item里各项数据。
 *条目资源可绘制资源类型必须是Bitmap或int
 *********************/
public class BaseItemInfo
{
	public Object m_pic;//图片、主页默认使用bitmap类型
	public int m_rotation = 0;//旋转角度
}
