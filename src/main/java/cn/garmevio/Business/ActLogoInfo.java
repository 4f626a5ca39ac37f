/*
 * Mutable data holder for a logo string, its activity channel, and an integer start and end range.
 */
package cn.garmevio.Business;

public class ActLogoInfo
{
	public String logo;
	public String channel; // 活动频道
	public int rangeStart;
	public int rangeEnd;
	
	public ActLogoInfo(String logo,String channel)
	{
		this.logo = logo;
		this.channel = channel;
	}
	
	public ActLogoInfo(){}
}
