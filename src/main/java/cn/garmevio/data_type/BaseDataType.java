/*
 * Holds integer codes for modules, filters, picture ratios and pendant categories. Each group is
 * numbered separately, so the same value means different things in different groups. A code is
 * only meaningful together with the group it was taken from.
 */
package cn.garmevio.data_type;

public class BaseDataType
{
    //美颜模块
    public static final int MODULE_COLOR = 0;
    /**
     * Module codes run from 0 to 5 with no gaps.
     */
    public static final int MODULE_PENDANT = 1; //挂件
    public static final int MODULE_FRAME = 2; //边框
    public static final int MODULE_CARD = 3; //贺卡
    public static final int MODULE_MAKEUP = 4; //美妆
    public static final int MODULE_SHAPE = 5;



	/*******
	 * 美颜
	 *******/
	/*************************
	 * 美颜分类
	 * ***********************/
	//滤镜
	public static final int COLOR_ZIRAN = 0;
	/**
	 * Filter codes run from 0 to 13; COLOR_ZIRAN at 0 is also the default value of an unset int
	 * field.
	 */
	public static final int COLOR_QINGXI = 1;//清晰
	public static final int COLOR_LIANGBAI = 2;//亮白
	public static final int COLOR_QINGWEI = 3;
	public static final int COLOR_HEBEN = 4;
	public static final int COLOR_QINGXIN = 5;//清新
	public static final int COLOR_XINGGAN = 6;//性感
	public static final int COLOR_MENGHUAN = 7;//梦幻
	public static final int COLOR_NUANFENG = 8;//暖风
	public static final int COLOR_ZIDINGYI = 9;//自定义
	public static final int COLOR_WU = 10;//无
	public static final int COLOR_WEITIAN = 11;//唯甜
	public static final int COLOR_TIANYUAN = 12;//田园
	public static final int COLOR_MENGLONG = 13;


    /*************************
     * 图片比例分类
     * ***********************/
    public static final int F_1_1 = 1;
    /**
     * Ratio codes start at 1, so 0 is not a valid ratio here and can stand for an unset value.
     */
    public static final int F_4_3 = 2;
    public static final int F_16_9 = 3;
    public static final int F_3_4 = 4;
    public static final int F_9_16 = 5;

	/*************************
	 * 挂件分类
	 * ***********************/
	public static final int PENDANT_NONE = -1;
	/**
	 * PENDANT_NONE is -1, below every real category, so any value of 0 or more is a real pendant
	 * category.
	 */
	public static final int PENDANT_TEXT = 0;
	public static final int PENDANT_INTEREST = 1;//挂件类型"趣味"
	public static final int PENDANT_OTHER = 2;
	public static final int PENDANT_0_1 = 3;
	public static final int PENDANT_1_3 = 4;
	public static final int PENDANT_3_6 = 5;
	public static final int PENDANT_ZUIJIN = 6;//挂件类型"最近使用"
}
