/*
 * Plain data behind ImageAdapter's cells.
 */
package cn.garmevio.PickImages;

/**
 * One cell of the image grids: the image's path and its 1-based number in the choice, or -1 when
 * it isn't chosen.
 */
public class ImageItemInfo
{
	private String mImageThumbnailPath;
	/**
	 * -1 means not chosen; the one-argument constructor leaves it so.
	 */
	private int mSelectNum = -1;

	public ImageItemInfo(String path)
	{
		mImageThumbnailPath = path;
	}

	public ImageItemInfo(int selectNum, String path)
	{
		mSelectNum = selectNum;
		mImageThumbnailPath = path;
	}

	public String getImageThumbnailPath()
	{
		return mImageThumbnailPath;
	}

	public int getSelectNum()
	{
		return mSelectNum;
	}

	public void setSelectNum(int selectNum)
	{
		mSelectNum = selectNum;
	}
}
