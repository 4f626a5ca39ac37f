/*
 * Static helpers post to Qzone and the POCO upload address through NetCore multipart forms and
 * answer WeChat requests with a picture; bindQzone stores a Qzone bind in Configure. Qzone posting
 * reads the token and openid that bindQzone saved, so a bind must come first. The upload helpers
 * block and are meant for worker threads; sendToQzone has a threaded overload that calls the
 * blocking one and reports to a listener.
 */
package cn.garmevio.PageShare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.wxapi.SendAndPayWXAPI;
import cn.garmevio.blogcore.BlogConfig;
import cn.garmevio.blogcore.BlogNameValuePair;
import cn.garmevio.blogcore.WeiboInfo;
import cn.garmevio.tianutils.NetCore;

import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The share hub: WeChat (the app registers with it when a ShareCore is made), Qzone binding and
 * posting, the POCO photo upload, and the Sina Weibo app check.
 */
public class ShareCore
{
	/**
	 * Used both to register with WeChat in the constructor and to create the API in
	 * requestToWeiXin, so both go through the same id.
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	public interface BindCompleteListener
	{
		void success();

		void fail();
	}

	public interface OnBindCallback
	{
		void onBinded(int type, boolean success);
	}

	public interface DialogListener
	{
		void onClick(int id);
	}

	private Context mContext;

	public ShareCore(Context context)
	{
		mContext = context;
		// Registration runs on every construction, and SharePage makes a new ShareCore for each
		// Qzone bind, so the app registers again each time.
		WXAPIFactory.createWXAPI(context, WX_APP_ID).registerApp(WX_APP_ID);
	}

	/**
	 * Binds Qzone and keeps the account in Configure; type is WeiboInfo.BLOG_QZONE.
	 */
	public void bindQzone(final OnBindCallback callback)
	{
		new ShareBinder(mContext).bindMe(ShareBinder.TYPE_QZONE, new Callback()
		{
			@Override
			public void onSuccess(Object obj)
			{
				AccessItem item = (AccessItem)obj;
				Configure.setQzoneAccessToken(item.getAccessToken());
				Configure.setQzoneExpiresIn(item.getExpiresIn());
				Configure.setQzoneOpenId(item.getOpen_id());
				Configure.setQzoneNickName(item.getUserName());
				// Stored in seconds: 1234567 ms becomes "1234", the same unit SharePage.saveBind
				// uses for the other platforms.
				Configure.setQzoneSaveTime(String.valueOf(System.currentTimeMillis() / 1000));
				Configure.setQzoneSwitch(true);
				Configure.saveConfig(mContext);
				// This runs on the UI thread, because ShareBinder posts onSuccess through its
				// main-looper handler.
				callback.onBinded(WeiboInfo.BLOG_QZONE, true);
			}

			@Override
			public void onFail(int code, String msg)
			{
				// The code and message are dropped and nothing in Configure changes, so an earlier
				// Qzone bind survives a failed retry.
				callback.onBinded(WeiboInfo.BLOG_QZONE, false);
			}
		});
	}

	/**
	 * Blocking: uploads a photo to a POCO upload address with the POCO account; answers the web
	 * page of the photo, or null. The text and place go with it when given.
	 */
	public static String sendToPocoGetUrl(Context context, String uploadUrl, String picPath, String pocoId, String pocoToken, String content, String longitude, String latitude, String title)
	{
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BlogNameValuePair("poco_id", pocoId));
		params.add(new BlogNameValuePair("token", pocoToken));
		// Each row is a form name and its value. A row is sent only when its value is non-null; an
		// empty string is still sent.
		String[][] extra = {{"content", content}, {"long", longitude}, {"lat", latitude}, {"title", title}};
		for(String[] e : extra)
		{
			if(e[1] != null)
			{
				params.add(new BlogNameValuePair(e[0], e[1]));
			}
		}
		ArrayList<NetCore.FormData> files = new ArrayList<NetCore.FormData>();
		NetCore.FormData pic = new NetCore.FormData();
		pic.m_name = "pic";
		pic.m_filename = NetCore.GetSubFileName(picPath);
		pic.m_mimeType = "image/jpeg";
		// m_data holds the file path, not the image bytes.
		pic.m_data = picPath;
		files.add(pic);
		String reply = new NetCore(context).HttpPost(uploadUrl, params, files).m_msg;
		try
		{
			// A reply that is not JSON or has no "url" string lands in the catch and yields null,
			// and so does an empty url.
			String url = new JSONObject(reply).getString("url");
			return url.length() > 0 ? url : null;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static boolean sendUrlToWeiXin(Context context, String url, String title, String desc, Bitmap thumb, boolean toChat)
	{
		return SendAndPayWXAPI.sendUrlToWeiXin(context, url, title, desc, thumb, toChat);
	}

	/**
	 * Posts the text (and the link, when given) with the picture to the bound Qzone album, on its
	 * own thread; the listener hears the outcome there.
	 */
	public static void sendToQzone(final Context context, final String text, final String picPath, final String url, final BindCompleteListener listener)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Joins text and link with a space: "hi" and "u" give "hi u". If either is null
				// the other is used alone, and if both are null the blocking overload turns the
				// null into "".
				boolean ok = sendToQzone(context, text == null ? url : (url == null ? text : text + " " + url), picPath);
				// The listener is called on this worker thread, not the UI thread.
				if(listener != null)
				{
					if(ok)
					{
						listener.success();
					}
					else
					{
						listener.fail();
					}
				}
			}
		}).start();
	}

	/**
	 * Blocking: true when Qzone took the picture.
	 */
	static boolean sendToQzone(Context context, String text, String picPath)
	{
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token and openid come from Configure as bindQzone stored them. With no bind, the
		// request goes out without them and usually fails.
		params.add(new BlogNameValuePair("access_token", Configure.getQzoneAccessToken()));
		params.add(new BlogNameValuePair("oauth_consumer_key", BlogConfig.QZONE_APP_ID));
		params.add(new BlogNameValuePair("openid", Configure.getQzoneOpenId()));
		params.add(new BlogNameValuePair("photodesc", text == null ? "" : text));
		ArrayList<NetCore.FormData> files = new ArrayList<NetCore.FormData>();
		NetCore.FormData pic = new NetCore.FormData();
		pic.m_name = "picture";
		pic.m_filename = NetCore.GetSubFileName(picPath);
		pic.m_mimeType = "image/jpeg";
		pic.m_data = picPath;
		files.add(pic);
		try
		{
			// Success means a JSON reply whose ret is 0; a reply that is not JSON, or has no ret,
			// counts as failure.
			return new JSONObject(new NetCore(context).HttpPost("https://graph.qq.com/photo/upload_pic", params, files).m_msg).getInt("ret") == 0;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public static boolean checkSinaAPK(Context context)
	{
		try
		{
			// getPackageInfo throws NameNotFoundException when the package is absent, and the
			// catch turns that into false.
			return context.getPackageManager().getPackageInfo("com.sina.weibo", 0) != null;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Answers WeChat's request (the app was started from WeChat) with the picture.
	 */
	public static boolean requestToWeiXin(BabyCamera activity, Bitmap bitmap, Bundle wxBundle)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
		// The thumbnail is 150 wide, and its height keeps the aspect ratio in integer arithmetic:
		// a 3000×2000 picture gives 150 × 2000 / 3000 = 100.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true);
		// Only the thumbnail is recycled after encoding; the full bitmap in the WXImageObject
		// stays in use.
		msg.thumbData = bmpToByteArray(thumb, true);
		GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
		// The transaction is copied from WeChat's request so WeChat can match this answer to it.
		resp.transaction = new GetMessageFromWX.Req(wxBundle).transaction;
		resp.message = msg;
		return api.sendResp(resp);
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean recycle)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 100 for it.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if(recycle)
		{
			bmp.recycle();
		}
		return out.toByteArray();
	}

	public static String buildTransaction(String type)
	{
		// A null type gives just the current milliseconds; "img" gives "img" followed by them.
		return (type == null ? "" : type) + System.currentTimeMillis();
	}
}
