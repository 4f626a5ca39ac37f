/*
 * Describes one row of the album list: a layout mode from the MODE_ constants, an optional title
 * and milestone id, a new-day marker, and the photos it shows.
 */
package cn.garmevio.PageAlbum;

import java.util.ArrayList;

public class ItemInfo
{
	public static final int MODE_TITLE = 1;
	public static final int MODE_ICON = 2;
	public static final int MODE_SINGLE_ICON = 3;
	public static final int MODE_LINE = 4;
	public static final int MODE_WRILINE = 5;
	public static final int MODE_FIND_OR_MILESTONE = 6;
	
	public int mode = -1;		//布局模式	
	public int milestoneID = -1;
	public Boolean IsNewDay = false;
	public String S_title = null;	//标题文字
	public ArrayList<TempPhotoInfo> photos = new ArrayList<TempPhotoInfo>();
}
