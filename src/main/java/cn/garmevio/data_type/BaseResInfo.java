/*
 * Base resource record shared by filters, frames, pendants and backgrounds. It holds a number, a
 * name and a logo, plus a type code and an origin code from the constants below. Subclass
 * constructors fill these fields.
 */
package cn.garmevio.data_type;

/*****************************
 * 一些资源基类数据结构，这些数据应实现item里
 * 各项数据。
 ****************************/
public class BaseResInfo
{
	/*************************
	 * ENUM资源分类
	 * ***********************/
	public static final int TYPE_COLOR = 1;//滤镜
	/**
	 * Type codes 12 to 19 are unused; the background types start at 20.
	 */
	public static final int TYPE_FRAME = 2;//边框
	public static final int TYPE_CARD = 3;//贺卡
	public static final int TYPE_PENDANT = 4;//挂件
	public static final int TYPE_DECORATE = 5;//装饰
	public static final int TYPE_EYE = 6;
	public static final int TYPE_EYELASH = 7;
	public static final int TYPE_EYEBROW = 8;//眉毛
	public static final int TYPE_CHEEK = 9;
	public static final int TYPE_TATTOO = 10;//纹身
	public static final int TYPE_KOHL = 11;
	public static final int TYPE_BK_PATH = 20;
	/**
	 * All background type codes are 20 or more.
	 */
	public static final int TYPE_BK_RES = 21;//本地背景
	public static final int TYPE_BK_COLOR = 22;//色块

	//资源来源
	public static final int ORIGIN_LOCAL = 1;//本地资源
	/**
	 * BkResInfo writes the literal values 1 and 2 rather than these names, so renumbering them
	 * would split the two apart.
	 */
	public static final int ORIGIN_NET = 2;//远端资源

	/*********************
	 * 成员变量
	 * ******************/
	//资源编号
	public int m_uri;
	//名字
	public String m_name;
	//logo路径，图片或id
	public Object m_logo;
	//资源分类
	public int m_type;
	//来源
	public int m_origin;
}
