/*
 * Pairs a bitmap with the string ImagesUtils uses as its file name; items are queued through
 * ImagesUtils.addItem and saved by its worker thread.
 */
package cn.garmevio.WeiboTimeLine;

import android.graphics.Bitmap;

public class ImgAndPath
{

	public String mStrOfUrl;
	public Bitmap mBmOfImg;			//图片
	
	public ImgAndPath(String strOfUrl, Bitmap bmOfImg)
	{
		mStrOfUrl = strOfUrl;
		mBmOfImg = bmOfImg;
	}

	public String getUrl()
	{
		return mStrOfUrl;
	}

	public void setUrl(String mStrOfUrl)
	{
		this.mStrOfUrl = mStrOfUrl;
	}

	public Bitmap getImg()
	{
		return mBmOfImg;
	}

	public void setImg(Bitmap mBmOfImg)
	{
		this.mBmOfImg = mBmOfImg;
	}
}
