/*
 * Plain data record for one milestone; the constructor starts it as a built-in, unclassified entry
 * with id -1 and an empty name.
 */
package cn.garmevio.BabyCamera;

public class MilestoneInfo {
	
	public static final int CLSF_NO = 0;		//无分类的里程碑
	public static final int CLSF_FIRST = 1;		//前十个里程碑 0-9
	
	public int restype;			// 0：自带，1：在线
	public int type = 0;			// 自带zip内的index
	public int id;			// 在线在线type
	public Object icon;
	public String name;
	public int classify;		//Milestone的分类 0：不分类；1：前十个里程碑

	public MilestoneInfo(){
		restype = 0;
		id = -1;
		name = "";
		classify = 0;
	}
	
}
