package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * STAND-IN for the old WeChat SDK: WeChat asks the app for content (the app was started from
 * WeChat), and the app answers with a message.
 */
public class GetMessageFromWX
{
	public static class Req extends BaseReq
	{
		/** the request WeChat started the app with */
		public Req(Bundle b)
		{
			transaction = b.getString("_wx_transaction");
		}

		@Override
		public int getType()
		{
			return 3;
		}
	}

	public static class Resp extends BaseResp
	{
		public WXMediaMessage message;

		@Override
		public int getType()
		{
			return 3;
		}

		@Override
		public void toBundle(Bundle b)
		{
			super.toBundle(b);
			message.toBundle(b);
		}
	}
}
