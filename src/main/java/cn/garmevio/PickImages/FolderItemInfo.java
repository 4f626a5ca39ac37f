/*
 * Plain data holder for one image folder: its display name, directory path, image count and the
 * path of one image used as its thumbnail, filled by the full constructor or by the setters.
 */
package cn.garmevio.PickImages;

public class FolderItemInfo
{
	private String mFloderName;
	private String mFloderPath;
	/**
	 * Number of images in the folder; FolderLayout leaves it at 0 when it builds the item and
	 * fills it in later from a background directory scan.
	 */
	private int mFloderContainNum;
	/**
	 * Path of the first image the media query returned for this folder; it is also the key used to
	 * find and cache the folder's icon bitmap.
	 */
	private String mFloderThumbnailPath;
	
	public FolderItemInfo() {
		super();
	}
	public FolderItemInfo(String floderName, String floderPath,
			int floderContainNum,String floderThumbnail) {
		super();
		mFloderName = floderName;
		mFloderPath = floderPath;
		mFloderContainNum = floderContainNum;
		mFloderThumbnailPath = floderThumbnail;
	}
	public String getFloderName() {
		return mFloderName;
	}
	public void setFloderName(String floderName) {
		mFloderName = floderName;
	}
	public String getFloderPath() {
		return mFloderPath;
	}
	public void setFloderPath(String floderPath) {
		mFloderPath = floderPath;
	}
	public int getFloderContainNum() {
		return mFloderContainNum;
	}
	public void setFloderContainNum(int floderContainNum) {
		mFloderContainNum = floderContainNum;
	}
	public String getFloderThumbnailPath() {
		return mFloderThumbnailPath;
	}
	public void setFloderThumbnailPath(String floderThumbnailPath) {
		this.mFloderThumbnailPath = floderThumbnailPath;
	}
	
}
