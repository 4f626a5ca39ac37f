/*
 * Holds one print photo's path and edits in plain getters and setters with no checks. PhotoLomo
 * sets the type to its print mode, treats 50 as neutral brightness and also keeps the photo's path
 * in the ShapeEx.
 */
package cn.garmevio.PagePrinter;

import cn.garmevio.graphics.ShapeEx;

/**
 * One photo chosen for printing with its edit state: the print type, the frame, the brightness
 * (0-100) and the photo's transform. PrinterNetCore saves a list of them per print mode.
 */
public class ImageShow
{
	private String mPath;
	private int mType;
	private int mFrameId;
	private int mSeekValue;
	private ShapeEx mItem;

	public String getmPath()
	{
		return mPath;
	}

	public void setmPath(String path)
	{
		mPath = path;
	}

	public int getmType()
	{
		return mType;
	}

	public void setmType(int type)
	{
		mType = type;
	}

	public int getFrameId()
	{
		return mFrameId;
	}

	public void setFrameId(int frameId)
	{
		mFrameId = frameId;
	}

	public int getSeekValue()
	{
		return mSeekValue;
	}

	public void setSeekValue(int seekValue)
	{
		mSeekValue = seekValue;
	}

	public ShapeEx getItem()
	{
		return mItem;
	}

	public void setItem(ShapeEx item)
	{
		mItem = item;
	}
}
