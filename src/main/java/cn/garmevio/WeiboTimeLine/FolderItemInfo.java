/*
 * Holds one image folder's name, path, thumbnail path and image count, set through the
 * four-argument constructor or the setters. No checks are made, so any field may be null or zero.
 */
package cn.garmevio.WeiboTimeLine;

public class FolderItemInfo//图片文件夹信息
{
	private String mFloderName;		//图片文件夹名
	private String mFloderPath;		//图片文件夹路径
	private String mFloderThumbnailPath;	//图片文件夹缩略图路径
	private int mFloderContainNum;			//图片文件夹图片数
	
	public FolderItemInfo()
	{
		
	}
	
	/**
	 * The argument order is name, path, count, thumbnail, which differs from the field order; the
	 * count sits third.
	 */
	public FolderItemInfo(String mFloderName, String mFloderPath, int mFloderContainNum, String mFloderThumbnail)
	{
		super();
		this.mFloderName = mFloderName;
		this.mFloderPath = mFloderPath;
		this.mFloderContainNum = mFloderContainNum;
		this.mFloderThumbnailPath = mFloderThumbnail;
	}


	public String getFloderName() 
	{
		return mFloderName;
	}


	public void setFloderName(String mFloderName)
	{
		this.mFloderName = mFloderName;
	}


	public String getFloderPath() 
	{
		return mFloderPath;
	}


	public void setFloderPath(String mFloderPath)
	{
		this.mFloderPath = mFloderPath;
	}


	public int getFloderContainNum() 
	{
		return mFloderContainNum;
	}


	public void setFloderContainNum(int mFloderContainNum) 
	{
		this.mFloderContainNum = mFloderContainNum;
	}


	public String getFloderThumbnailPath()
	{
		return mFloderThumbnailPath;
	}


	public void setFloderThumbnailPath(String mFloderThumbnail) 
	{
		this.mFloderThumbnailPath = mFloderThumbnail;
	}

}
