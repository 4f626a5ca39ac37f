/*
 * Cartoon-frame setting for an activity: show all frames, listed ids in order, or none.
 */
package cn.garmevio.Business;

import java.util.ArrayList;

/*
 * 卡通框配置
 */
public class ActDecorateInfo 
{
	public String type = "all"; //"all" | "order" | "none" 【所有|顺序|无】
	public ArrayList<Integer> ids = new ArrayList<Integer>();
	public boolean mustChoose;
	public int defaultSel;
}
