/*
 * Mutable data for one boot-screen entry; showTime starts at 1000, and every other field starts at
 * zero or null.
 */
package cn.garmevio.Business;

public class BootScreenInfo
{
	public int probability;
	public int rangeStart;
	public int rangeEnd;
	public int showTime = 1000;
	public long beginTime;
	public long endTime;
	public String tjUrl;
	public String clickUrl;
	public Object pic;
}
