/*
 * Holds one app entry as plain strings. XmlParser builds it from the server's list, and JsonUtils
 * builds it from the saved copy and writes it back. Every field is set once in the constructor and
 * never changes afterwards.
 */
package cn.garmevio.AppMarket;

/**
 * One recommended app of the list: its category (1 精品应用, 2 推荐平台, 3 自家应用), the file id its
 * icon is cached under, and its texts and addresses.
 */
public class AppItemInfo
{
	private String mCategory;
	private String mFileId;
	private String mName;
	private String mDescribe;
	private String mIconUrl;
	private String mDownloadUrl;

	/**
	 * Any argument may be null: XmlParser passes null for every tag an app lacks.
	 */
	public AppItemInfo(String category, String fileId, String name, String describe, String iconUrl, String downloadUrl)
	{
		mCategory = category;
		mFileId = fileId;
		mName = name;
		mDescribe = describe;
		mIconUrl = iconUrl;
		mDownloadUrl = downloadUrl;
	}

	public String getAppCategory()
	{
		return mCategory;
	}

	public String getAppFileId()
	{
		return mFileId;
	}

	public String getAppName()
	{
		return mName;
	}

	public String getAppDescribe()
	{
		return mDescribe;
	}

	public String getAppIconUrl()
	{
		return mIconUrl;
	}

	/**
	 * null: the row does nothing when tapped
	 */
	public String getAppDownloadUrl()
	{
		return mDownloadUrl;
	}
}
