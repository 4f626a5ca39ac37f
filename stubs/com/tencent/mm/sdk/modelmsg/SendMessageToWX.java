package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * STAND-IN for the old WeChat SDK: sends a message to a chat or to Moments.
 */
public class SendMessageToWX
{
	public static class Req extends BaseReq
	{
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType()
		{
			return 2;
		}

		@Override
		public void toBundle(Bundle b)
		{
			super.toBundle(b);
			b.putInt("_wxapi_sendmessagetowx_req_scene", scene);
			message.toBundle(b);
		}
	}
}
