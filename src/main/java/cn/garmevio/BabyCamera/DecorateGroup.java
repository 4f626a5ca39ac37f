/*
 * Plain data holder for one sticker group: its id, its name, the integers classify, available and
 * type, and the stickers filed in it.
 */
package cn.garmevio.BabyCamera;

import java.util.ArrayList;

/**
 * 饰品分组: a sticker category. Built-in groups use the ids below; downloaded ones use the
 * server's ids, and the server files a sticker into a built-in group by these ids.
 */
public class DecorateGroup
{
	public static final int GROUP_DEFAULT = 1;
	public static final int GROUP_FUNNY = 2;
	public static final int GROUP_WORD = 4;
	public static final int GROUP_ONE = 6;
	public static final int GROUP_TWO = 8;
	public static final int GROUP_THREE = 10;

	public int id;
	public int classify;
	public int available;
	public int type;
	public String name;
	/**
	 * Starts empty. Stickers are added to this list directly.
	 */
	public ArrayList<DecorateInfo> decorates = new ArrayList<DecorateInfo>();
}
