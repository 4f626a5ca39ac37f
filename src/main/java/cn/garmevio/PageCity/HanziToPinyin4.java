package cn.garmevio.PageCity;

/**
 * 汉字转拼音 for Android 4.0 and later, which PinYinOrder picks by the OS version: the same
 * conversion as HanziToPinyin.
 */
public class HanziToPinyin4 extends HanziToPinyin
{
	private static HanziToPinyin4 sInstance;

	protected HanziToPinyin4()
	{
	}

	public static synchronized HanziToPinyin4 getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new HanziToPinyin4();
		}
		return sInstance;
	}
}
