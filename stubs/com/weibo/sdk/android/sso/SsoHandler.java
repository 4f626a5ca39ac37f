package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * STAND-IN for the old Sina Weibo SDK's single sign-on: asks the installed Sina Weibo app
 * (package com.sina.weibo) for a token with startActivityForResult, and reads its answer in
 * authorizeCallBack. Without that app it reports a WeiboException, so the caller can bind on the
 * web instead.
 */
public class SsoHandler
{
	public static final String SINA_PACKAGE = "com.sina.weibo";
	public static final String SSO_ACTION = "com.sina.weibo.action.SSO";
	public static final int REQUEST_CODE = 32973;

	private final Activity mActivity;
	private final Weibo mWeibo;
	private WeiboAuthListener mListener;

	public SsoHandler(Activity activity, Weibo weibo)
	{
		mActivity = activity;
		mWeibo = weibo;
	}

	public void authorize(WeiboAuthListener listener)
	{
		mListener = listener;
		Intent intent = new Intent(SSO_ACTION);
		intent.setPackage(SINA_PACKAGE);
		intent.putExtra("appKey", mWeibo.appKey);
		intent.putExtra("redirectUri", mWeibo.redirectUrl);
		intent.putExtra("scope", mWeibo.scope);
		intent.putExtra("packagename", mActivity.getPackageName());
		if(mActivity.getPackageManager().resolveActivity(intent, 0) == null)
		{
			listener.onWeiboException(new WeiboException("Sina Weibo app for single sign-on not found"));
			return;
		}
		mActivity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data)
	{
		if(requestCode != REQUEST_CODE || mListener == null)
		{
			return;
		}
		if(resultCode != Activity.RESULT_OK)
		{
			mListener.onCancel();
			return;
		}
		Bundle values = data == null ? null : data.getExtras();
		String error = values == null ? "no answer" : values.getString("error");
		if(error != null)
		{
			mListener.onError(new WeiboDialogError(error));
		}
		else
		{
			mListener.onComplete(values);
		}
	}
}
