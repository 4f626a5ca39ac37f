package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * STAND-IN for the old WeChat SDK (libammsdk): a request from the app to WeChat.
 */
public abstract class BaseReq
{
	public String transaction;

	public abstract int getType();

	/** writes the request into the extras WeChat receives */
	public void toBundle(Bundle b)
	{
		b.putInt("_wx_type", getType());
		b.putString("_wx_transaction", transaction);
	}
}
