/*
 * Plain job record; the loader keys its reports by mLocalPath when that is set, otherwise by mUrl.
 */
package cn.garmevio.PickImages;

/**
 * One job of AsynImageLoader: a local file, or an icon at a url that is kept on the card under
 * its file id. A null width or height takes the loader's default thumbnail size.
 */
public class AsynImageInfo
{
	public String mLocalPath;
	public String mFileId;
	public String mUrl;
	public Integer mWidth;
	public Integer mHeight;

	/**
	 * Local job: width and height stay null, so the loader's default size is used.
	 */
	public AsynImageInfo(String localPath)
	{
		mLocalPath = localPath;
	}

	public AsynImageInfo(String fileId, String url, Integer width, Integer height)
	{
		mFileId = fileId;
		mUrl = url;
		mWidth = width;
		mHeight = height;
	}
}
