/*
 * Frame record with two layouts. The first is a set of per-ratio images (1:1, 4:3, 16:9, 3:4,
 * 9:16) with a crop type. The second is a background plus top, middle and bottom pieces. Both
 * constructors mark the record STATE_COMPLETE straight away, before any SetRes call. Each SetRes
 * overload writes only its own layout's fields and never clears the other layout's fields.
 */
package cn.garmevio.data_type;

/*********************
 * 边框
 * *********************/
public class FrameResInfo extends DynamicResInfo
{
    /**
     * Crop-type codes kept in m_fType; the piece form of SetRes always stores F_TYPE_PIECE (1).
     */
    public static final int F_TYPE_PIECE = 1;
    public static final int F_TYPE_IMAGE = 2;
    public static final int F_TYPE_SCENE= 3;
	//成员变量
	public Object m_bkImg;//背景图,路径或图片资源
	public Object m_top;//上
	public Object m_middle;//中
	public Object m_bottom;//下
	/**
	 * The ARGB value 0xffffffff is opaque white; it is also the fallback when SetRes gets a null
	 * color.
	 */
	public int m_bkColor = 0xffffffff;//背景色，值为color的argb
	public Object m_1_1;//1:1的边框图
	public Object m_4_3;//4:3
    public Object m_16_9;//16:9
	public Object m_3_4;//3:4
	public Object m_9_16;//9:16
    public int m_fType;

	//初始化函数
	public FrameResInfo(int uri, String name, int logo, int type){
		m_uri = uri;
		m_logo = logo;
		// A null name becomes "", so m_name is never null.
		if(name == null) {
			name = "";
		}
		m_name = name;
		//资源来源
		m_origin = BaseResInfo.ORIGIN_LOCAL;
        // The state is set as loaded even though no images are assigned until SetRes runs.
        m_state = STATE_COMPLETE;
		m_type = type;
	}
	
	//初始化函数
	public FrameResInfo(int uri, String name, String logo, int type){
		m_uri = uri;
		m_logo = logo;
		// Same null-name rule as the local constructor; only the origin differs (net).
		if(name == null) {
			name = "";
		}
		m_name = name;
		//资源来源
		m_origin = BaseResInfo.ORIGIN_NET;
        m_state = STATE_COMPLETE;
		m_type = type;
	}
	
	//资源设置函数1
	public void SetRes(Integer bkColor, Object f_1_1, Object f_4_3, Object f_16_9, Object f_3_4, Object f_9_16, int fType){
		// Unboxing a null Integer into the int field would throw, so the default is applied before
		// the assignment below.
		if(bkColor == null) {
			bkColor = 0xffffffff;
		}
		// Blank entries ("" or Integer 0) are stored as null, so callers only need to test for
		// null.
		f_1_1 = ArgumentSafe(f_1_1);
		f_4_3 = ArgumentSafe(f_4_3);
		f_16_9 = ArgumentSafe(f_16_9);
		f_3_4 = ArgumentSafe(f_3_4);
		f_9_16 = ArgumentSafe(f_9_16);

		m_bkColor = bkColor;
		
		m_1_1 = f_1_1;
		m_4_3 = f_4_3;
		m_16_9 = f_16_9;
		m_3_4 = f_3_4;
		m_9_16 = f_9_16;
		// fType is stored as given, with no check against the F_TYPE_* codes.
		m_fType = fType;
	}

	public void SetRes(Integer bkColor, Object bkImg, Object top, Object middle, Object bottom){
		if(bkColor == null) {
			// Same null-color default as the ratio form.
			bkColor = 0xffffffff;
		}
		bkImg = ArgumentSafe(bkImg);
		top = ArgumentSafe(top);
		middle = ArgumentSafe(middle);
		bottom = ArgumentSafe(bottom);

		m_bkColor = bkColor;
		m_bkImg = bkImg;
		m_top = top;
		m_middle = middle;
		m_bottom = bottom;
		// Always marks the record as the piece layout, whatever fType an earlier call stored.
		m_fType = F_TYPE_PIECE;
	}
}
