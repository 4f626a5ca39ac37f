/*
 * Mutable profile record for one baby. sex holds one of the three constants below, and the copy
 * constructor hands off to clone, which copies every field.
 */
package cn.garmevio.BabyCamera;

public class BabyInfo
{
	public int id = -1;
	public int sex = SEX_BOY;
	public String icon;
	public String name;
	public long birthday;
	public String album;
	public String city = "";
	public boolean modified = true;
	public long lastmodify = 0;

	public static final int SEX_BOY = 1;
	public static final int SEX_GIRL = 2;
	public static final int SEX_UNKNOW = 3;

	public BabyInfo()
	{
	}

	public BabyInfo(BabyInfo info)
	{
		clone(info, this);
	}

	public static void clone(BabyInfo src, BabyInfo dst)
	{
		// If either argument is null, nothing is copied and no exception is thrown, so new
		// BabyInfo(null) keeps all the defaults.
		if(src != null && dst != null)
		{
			dst.id = src.id;
			dst.sex = src.sex;
			dst.icon = src.icon;
			dst.name = src.name;
			dst.birthday = src.birthday;
			dst.album = src.album;
			dst.city = src.city;
			dst.modified = src.modified;
			dst.lastmodify = src.lastmodify;
		}
	}
}
