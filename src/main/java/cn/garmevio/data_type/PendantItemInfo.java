/*
 * Pendant list item with a per-instance id taken from a shared static counter.
 */
package cn.garmevio.data_type;

/************************
 * 一些资源项基类数据结构,这些数据应实现item里各项数据。
 *条目资源可绘制资源类型必须是Bitmap或int
 *********************/
public class PendantItemInfo extends BaseItemInfo
{
	/**************
	 * 变量
	 * **********/
	public int m_uri;
    /**
     * The counter starts at 1 and is incremented before each use, so the first instance gets id 2.
     */
    private static int SOLE_NUM = 1;
	public int m_soleId;
    public PendantItemInfo(){
        // With three instances created, their m_soleId values are 2, 3 and 4.
        SOLE_NUM++;
        m_soleId = SOLE_NUM;
    }
}
