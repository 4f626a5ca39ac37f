/*
 * Adds three things to ResBaseV2: the sticker's image, the id of the group it belongs to and a use
 * counter. It also decides whether the sticker can be shown.
 */
package cn.garmevio.BabyCamera;

import cn.garmevio.ResV2.ResBaseV2;

/**
 * 饰品: one sticker, built in (image is a drawable id) or downloaded (restype 1, image is a URL,
 * then the local path).
 */
public class DecorateInfo extends ResBaseV2
{
	public Object image;
	public int group;
	public int useCount;

	/**
	 * A downloaded sticker needs its image file (not the URL it still has before the download); a
	 * built-in one is always there.
	 */
	@Override
	public boolean isAvailable()
	{
		if(restype == 1)
		{
			// An image still starting with http means the download has not yet replaced the URL
			// with a local path.
			return image instanceof String && ((String)image).length() > 0 && !((String)image).startsWith("http");
		}
		return image != null;
	}
}
