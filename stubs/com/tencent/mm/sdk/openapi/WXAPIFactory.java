/*
 * Builds an IWXAPI that finds WeChat through the package manager and sends each request or answer
 * to it as one activity intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * STAND-IN for the old WeChat SDK. The WeChat app is the installed package com.tencent.mm; its
 * versionCode is the API level it supports. A request or an answer goes to it as an activity
 * intent (action com.tencent.mm.sdk.openapi.SEND, the message in the extras).
 */
public class WXAPIFactory
{
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND";
	/** the oldest WeChat (4.0) that takes messages from apps */
	public static final int MIN_SUPPORTED_API = 0x21000001;

	public static IWXAPI createWXAPI(final Context context, final String appId)
	{
		return new IWXAPI()
		{
			private String mRegistered;

			private PackageInfo wechat()
			{
				try
				{
					return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				}
				catch(Exception e)
				{
					return null;
				}
			}

			@Override
			public boolean isWXAppInstalled()
			{
				return wechat() != null;
			}

			@Override
			public boolean isWXAppSupportAPI()
			{
				return getWXAppSupportAPI() >= MIN_SUPPORTED_API;
			}

			@Override
			public int getWXAppSupportAPI()
			{
				PackageInfo info = wechat();
				return info == null ? 0 : info.versionCode;
			}

			@Override
			public boolean registerApp(String id)
			{
				mRegistered = id;
				return isWXAppInstalled();
			}

			@Override
			public boolean sendReq(BaseReq req)
			{
				Bundle b = new Bundle();
				// This stub sends the request without validating it, unlike the real SDK, which
				// returns false when checkArgs fails.
				req.toBundle(b);
				return send(b);
			}

			@Override
			public boolean sendResp(BaseResp resp)
			{
				Bundle b = new Bundle();
				resp.toBundle(b);
				return send(b);
			}

			private boolean send(Bundle b)
			{
				if(!isWXAppSupportAPI())
				{
					return false;
				}
				Intent intent = new Intent(ACTION_SEND);
				intent.setPackage(WECHAT_PACKAGE);
				intent.putExtras(b);
				intent.putExtra("_wx_appid", mRegistered != null ? mRegistered : appId);
				intent.putExtra("_wx_app_package", context.getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
			{
				Bundle b = intent == null ? null : intent.getExtras();
				if(b == null || !b.containsKey("_wx_type"))
				{
					return false;
				}
				if(b.containsKey("_wx_errcode"))
				{
					handler.onResp(new BaseResp(b));
				}
				else
				{
					handler.onReq(new com.tencent.mm.sdk.modelmsg.GetMessageFromWX.Req(b));
				}
				return true;
			}
		};
	}
}
