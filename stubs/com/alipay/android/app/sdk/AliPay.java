package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * STAND-IN for the Alipay SDK's AliPay (a billing service, not rebuilt): pay() takes no money and
 * answers that the user cancelled (resultStatus 6001), in the SDK's result form. Only a test's
 * own call to setAnswer changes the answer.
 */
public class AliPay
{
	public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消支付操作};result={}";

	private static String sAnswer = CANCELLED;

	public AliPay(Activity activity, Handler handler)
	{
	}

	/**
	 * Blocks like the SDK; the caller hands the answer to its handler itself.
	 */
	public String pay(String orderInfo)
	{
		// The order info is ignored here; the real SDK sends it to Alipay for payment.
		return sAnswer;
	}

	/** for tests only; null restores the unpaid answer */
	public static void setAnswer(String answer)
	{
		sAnswer = answer != null ? answer : CANCELLED;
	}
}
