/*
 * Mutable holder for a parsed activity response: update stamps, a logo, activities, boot screens
 * and print info; the collections and print info start non-null and empty.
 */
package cn.garmevio.Business;

import java.util.ArrayList;

public class ActTopInfo
{
	public String bookLastUpdate;
	public String printLastUpdate;
	public String recommadLastUpdate;
	public String materialMgrUpdate;
	public String shareTopicTimestamp;
	public String aliveTjUrl;
	public String logo;
	public ArrayList<ActInfo> actInfos = new ArrayList<ActInfo>();
	public int size;
	public ArrayList<BootScreenInfo> bootScreens = new ArrayList<BootScreenInfo>();
	public PocoPrintInfo pocoPrintInfo = new PocoPrintInfo();
}
