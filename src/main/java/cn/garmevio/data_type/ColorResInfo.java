/*
 * Filter record with an alpha value; its type is always TYPE_COLOR and its origin always local.
 */
package cn.garmevio.data_type;

/*********************
 * 美颜_滤镜分类
 * *******************/
public class ColorResInfo extends BaseResInfo
{
	//成员变量
	public int m_alpha;//alpha

	//初始化函数
	public ColorResInfo(int uri, String name, int logo, int alpha)
	{
		m_uri = uri;
		m_logo = logo;
		// A null name is replaced with "", so m_name is never null after construction.
		if(name == null) {
			name = "";
		}
		m_name = name;
		m_alpha = alpha;
		//资源类型
		m_type = BaseResInfo.TYPE_COLOR;
		m_origin = BaseResInfo.ORIGIN_LOCAL;
	}
}
