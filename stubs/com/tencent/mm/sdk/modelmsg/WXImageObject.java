package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/**
 * STAND-IN for the old WeChat SDK: an image, sent as its JPEG bytes.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject
{
	public byte[] imageData;

	public WXImageObject(Bitmap bmp)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
		imageData = out.toByteArray();
	}

	@Override
	public void serialize(Bundle b)
	{
		b.putByteArray("_wximageobject_imageData", imageData);
	}
}
