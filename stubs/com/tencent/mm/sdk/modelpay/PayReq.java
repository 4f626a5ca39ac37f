/*
 * Puts the pay order's fields into the request extras after the base type and transaction.
 */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * STAND-IN for the old WeChat SDK: a WeChat Pay order.
 */
public class PayReq extends BaseReq
{
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;

	@Override
	public int getType()
	{
		return 5;
	}

	@Override
	public void toBundle(Bundle b)
	{
		super.toBundle(b);
		b.putString("_wxapi_payreq_appid", appId);
		b.putString("_wxapi_payreq_partnerid", partnerId);
		b.putString("_wxapi_payreq_prepayid", prepayId);
		b.putString("_wxapi_payreq_noncestr", nonceStr);
		b.putString("_wxapi_payreq_timestamp", timeStamp);
		b.putString("_wxapi_payreq_packagevalue", packageValue);
		b.putString("_wxapi_payreq_sign", sign);
		b.putString("_wxapi_payreq_extdata", extData);
	}
}
