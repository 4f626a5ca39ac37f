/*
 * Mutable record holding a title, content, mappath, time, type and check flag.
 */
package cn.garmevio.BabyCamera;

public class RemindInfo {
	public String title;
	public String content;
	public String mappath;
	public long time;
	public String type = null;
	public Boolean ischeck=false;
}
