package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * STAND-IN for the old WeChat SDK: WeChat's answer to a request (errCode 0 ok, -2 cancelled).
 */
public class BaseResp
{
	public int errCode;
	public String errStr;
	public String openId;
	public String transaction;
	private int mType;

	public BaseResp()
	{
	}

	/** the answer WeChat put in an intent's extras */
	public BaseResp(Bundle b)
	{
		mType = b.getInt("_wx_type");
		errCode = b.getInt("_wx_errcode");
		errStr = b.getString("_wx_errstr");
		openId = b.getString("_wx_openid");
		transaction = b.getString("_wx_transaction");
	}

	public int getType()
	{
		return mType;
	}

	public boolean checkArgs()
	{
		return true;
	}

	public void toBundle(Bundle b)
	{
		b.putInt("_wx_type", getType());
		b.putInt("_wx_errcode", errCode);
		b.putString("_wx_errstr", errStr);
		b.putString("_wx_transaction", transaction);
	}
}
