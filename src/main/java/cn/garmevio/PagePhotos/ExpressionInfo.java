/*
 * Plain holder pairing an integer id with a display name.
 */
package cn.garmevio.PagePhotos;

public class ExpressionInfo
{
	public int resId;
	public String resName;
}
