package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * STAND-IN for the old WeChat SDK: a message (a web page or an image) with its title, description
 * and thumbnail.
 */
public class WXMediaMessage
{
	public interface IMediaObject
	{
		void serialize(Bundle b);
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage()
	{
	}

	public WXMediaMessage(IMediaObject object)
	{
		mediaObject = object;
	}

	void toBundle(Bundle b)
	{
		b.putString("_wxobject_title", title);
		b.putString("_wxobject_description", description);
		b.putByteArray("_wxobject_thumbdata", thumbData);
		if(mediaObject != null)
		{
			mediaObject.serialize(b);
		}
	}
}
