package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * STAND-IN for the old WeChat SDK: a web page link.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject
{
	public String webpageUrl;

	@Override
	public void serialize(Bundle b)
	{
		b.putString("_wxwebpageobject_webpageUrl", webpageUrl);
	}
}
