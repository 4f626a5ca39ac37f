/*
 * Holds the four strings of one picker row, plus a mutable choose flag that stays false until
 * setChoose is called.
 */
package cn.garmevio.WeiboTimeLine;

/**
 * One row of the @ picker: a followed user, or a letter header when the icon URL is null (the
 * nickname then holds the letter).
 */
public class AtItemInfo
{
	private String strOfUserIcon;
	private String strOfUserNickName;
	private String strOfFileId;
	/**
	 * Serves as the identity of a chosen user: CacheAtUsers compares it ignoring case to drop
	 * duplicates.
	 */
	private String mStrAtName;
	private boolean choose;

	public AtItemInfo(String userIcon, String nickName, String fileId, String atName)
	{
		strOfUserIcon = userIcon;
		strOfUserNickName = nickName;
		strOfFileId = fileId;
		mStrAtName = atName;
	}

	public String getStrOfUserIcon()
	{
		return strOfUserIcon;
	}

	public String getStrOfUserNickName()
	{
		return strOfUserNickName;
	}

	public String getStrOfFileId()
	{
		return strOfFileId;
	}

	/**
	 * The name written after "@" in the share text.
	 */
	public String getmStrAtName()
	{
		return mStrAtName;
	}

	public boolean isChoose()
	{
		return choose;
	}

	public void setChoose(boolean choose)
	{
		this.choose = choose;
	}
}
