package cn.garmevio.BabyCamera;

//布局模板
public class LayoutMode {
	//"LAYOUT_V" 单张竖图
	public static final int LAYOUT_V = 1;
	//"LAYOUT_H" 单张横图
	public static final int LAYOUT_H = 2;
	//"LAYOUT_G" 九宫格
	public static final int LAYOUT_G = 3;
	//"LAYOUT_4_3" 4:3照片模板
	public static final int LAYOUT_4_3 = 4;
	//"LAYOUT_16_9" 16:9照片模板
	public static final int LAYOUT_16_9 = 5;
	//"LAYOUT_1_1" 1:1照片模板
	public static final int LAYOUT_1_1 = 7;
}
