package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * STAND-IN for the old Sina Weibo SDK: the result of a single sign-on.
 */
public interface WeiboAuthListener
{
	/** values: access_token, expires_in (and uid) */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);

	void onCancel();
}
