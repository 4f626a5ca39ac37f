/*
 * Every flow ends in finish on a worker thread, which reports through succeed or fail. Both post
 * to the main-looper handler, so callbacks never run on the worker. Qzone has no blog object: a
 * null blog selects the hand-written QQ graph requests in both bindMe and finish. Twitter and
 * Tumblr fetch their authorize URL asynchronously and open the page from a handler message. All
 * other platforms open it directly.
 */
package cn.garmevio.PageShare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.blogcore.BaseBlog;
import cn.garmevio.blogcore.BlogConfig;
import cn.garmevio.blogcore.DouBanBlog;
import cn.garmevio.blogcore.FacebookBlog;
import cn.garmevio.blogcore.RenrenBlog;
import cn.garmevio.blogcore.SinaBlog;
import cn.garmevio.blogcore.TengXunBlog;
import cn.garmevio.blogcore.TumblrBlog;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.UserInfo;
import cn.garmevio.tianutils.NetCore;

import org.json.JSONObject;

/**
 * Binds the app to an account on a platform: the platform's authorize page opens in
 * WebViewActivity, its callback address comes back in the "com.oauth.app" broadcast, and the
 * account's token and names are read. The answer reaches the Callback on the UI thread: onSuccess
 * with an AccessItem (refreshToken holding the nickname, open_id the user id, tokenSecret the OAuth
 * 1 secret), or onFail with a message ("webnull" when the page was left without an answer). The
 * caller stores the account.
 */
public class ShareBinder
{
	/**
	 * TYPE_QZONE has no case in newBlog or callbackUrl, so it yields a null blog and the default
	 * Qzone callback.
	 */
	public static final int TYPE_QZONE = 1;
	public static final int TYPE_QQ = 2;
	public static final int TYPE_RENREN = 3;
	public static final int TYPE_DOUBAN = 4;
	public static final int TYPE_TWITTER = 5;
	public static final int TYPE_FACEBOOK = 6;
	public static final int TYPE_SINA = 7;
	public static final int TYPE_TUMBLR = 8;

	private Context mContext;
	/**
	 * Bound to the main looper so results reach the caller on the UI thread from any thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ShareBinder(Context context)
	{
		mContext = context;
	}

	public void bindMe(final int type, final Callback callback)
	{
		final BaseBlog blog = newBlog(mContext, type);
		final String back = callbackUrl(type);
		if(blog instanceof TwitterBlog || blog instanceof TumblrBlog)
		{
			// OAuth 1: the authorize page needs a request token first, fetched off the UI thread
			Handler handler = new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					openPage((String)msg.obj, back, type, blog, callback);
				}
			};
			if(blog instanceof TwitterBlog)
			{
				((TwitterBlog)blog).GetAuthorizeUrl(handler);
			}
			else
			{
				((TumblrBlog)blog).GetAuthorizeUrl(handler);
			}
		}
		else
		{
			// A null blog (Qzone or any unknown type) uses the token-in-fragment grant on QQ's
			// graph page with this type's callback address.
			String url = blog != null ? blog.GetAuthorizeUrl() : "https://graph.qq.com/oauth2.0/authorize?response_type=token&client_id=" + BlogConfig.QZONE_APP_ID
					+ "&redirect_uri=" + back + "&scope=get_user_info,upload_pic&display=mobile";
			openPage(url, back, type, blog, callback);
		}
	}

	/**
	 * Binds Sina with the token that single sign-on gave: reads the account it belongs to.
	 */
	public void bindSinaBySSO(final String token, final String expiresIn, final Callback callback)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Bundle params = new Bundle();
				params.putString("access_token", token);
				params.putString("expires_in", expiresIn);
				try
				{
					// A failed uid lookup leaves "uid" absent, and finish still runs and lets
					// SinaBlog judge the parameters.
					params.putString("uid", new JSONObject(new NetCore(mContext).HttpGet("https://api.weibo.com/2/account/get_uid.json?access_token=" + BaseBlog.Encode(token)).m_msg).getString("uid"));
				}
				catch(Exception e)
				{
				}
				finish(TYPE_SINA, new SinaBlog(mContext), params, callback);
			}
		}).start();
	}

	/**
	 * Returns null for TYPE_QZONE and for any value with no case.
	 */
	static BaseBlog newBlog(Context context, int type)
	{
		switch(type)
		{
		case TYPE_QQ:
			return new TengXunBlog(context);
		case TYPE_RENREN:
			return new RenrenBlog(context);
		case TYPE_DOUBAN:
			return new DouBanBlog(context);
		case TYPE_TWITTER:
			return new TwitterBlog(context);
		case TYPE_FACEBOOK:
			return new FacebookBlog(context);
		case TYPE_SINA:
			return new SinaBlog(context);
		case TYPE_TUMBLR:
			return new TumblrBlog(context);
		}
		return null;
	}

	private static String callbackUrl(int type)
	{
		switch(type)
		{
		case TYPE_QQ:
			return BlogConfig.TENGXUN_CALLBACK_URL;
		case TYPE_RENREN:
			return BlogConfig.RENREN_CALLBACK_URL;
		case TYPE_DOUBAN:
			return BlogConfig.DOUBAN_CALLBACK_URL;
		case TYPE_TWITTER:
			return BlogConfig.TWITTER_CALLBACK_URL;
		case TYPE_FACEBOOK:
			return BlogConfig.FACEBOOK_CALLBACK_URL;
		case TYPE_SINA:
			return BlogConfig.SINA_CALLBACK_URL;
		case TYPE_TUMBLR:
			return BlogConfig.TUMBLR_CALLBACK_URL;
		}
		// Every type without a case, TYPE_QZONE included, falls back to the Qzone callback.
		return BlogConfig.QZONE_CALLBACK_URL;
	}

	private void openPage(String url, final String back, final int type, final BaseBlog blog, final Callback callback)
	{
		BroadcastReceiver receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Broadcasts carrying another callback address are ignored, so concurrent binds
				// for different platforms do not steal each other's answers.
				if(!back.equals(intent.getStringExtra("callback")))
				{
					return;
				}
				// Unregistered on the first matching answer, so each receiver delivers at most one
				// result.
				context.unregisterReceiver(this);
				String result = intent.getStringExtra("result");
				if(result == null)
				{
					fail(callback, "webnull");
					return;
				}
				// The callback address is passed so the parser can strip it from the returned URL.
				final Bundle params = ParseResone.parseCallBackResult(result, back);
				if(params.containsKey("error") || params.containsKey("error_description"))
				{
					// the platform's refusal, or WebViewActivity's own for a page that failed to load
					String desc = params.getString("error_description");
					// error_description is preferred with its quotes removed; otherwise the bare
					// error code is decoded and reported.
					fail(callback, BaseBlog.Decode(desc != null ? desc.replace("\"", "") : params.getString("error")));
					return;
				}
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						finish(type, blog, params, callback);
					}
				}).start();
			}
		};
		// From API 33 a runtime receiver must declare whether it is exported. Below that, the
		// registration requires a permission named after the package. The application context
		// keeps the receiver alive past the calling screen.
		if(Build.VERSION.SDK_INT >= 33)
			mContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(WebViewActivity.AUTH_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
		else
			mContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(WebViewActivity.AUTH_BROADCAST), mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.setData(Uri.parse(url));
		intent.putExtra("callback", back);
		mContext.startActivity(intent);
	}

	/**
	 * Off the UI thread: takes the token from the callback and reads the account.
	 */
	private void finish(int type, BaseBlog blog, Bundle params, Callback callback)
	{
		final AccessItem item = new AccessItem(params.getString("access_token"), params.getString("expires_in") == null ? "" : params.getString("expires_in"));
		if(blog == null)
		{
			// Qzone needs two calls: "me" returns the openid, and get_user_info needs both the
			// token and that openid.
			NetCore net = new NetCore(mContext);
			try
			{
				String token = item.getAccessToken();
				String openId = ParseResone.parseJson(net.HttpGet("https://graph.qq.com/oauth2.0/me?access_token=" + token).m_msg.trim()).getString("openid");
				JSONObject user = new JSONObject(net.HttpGet("https://graph.qq.com/user/get_user_info?access_token=" + token + "&oauth_consumer_key=" + BlogConfig.QZONE_APP_ID + "&openid=" + openId).m_msg);
				// A non-zero ret is raised as an exception so the single catch below reports every
				// Qzone failure the same way.
				if(user.getInt("ret") != 0)
				{
					throw new Exception(user.optString("msg"));
				}
				item.setOpen_id(openId);
				item.setUserName(user.getString("nickname"));
				item.setRefreshToken(user.getString("nickname"));
				succeed(callback, item);
			}
			catch(Exception e)
			{
				fail(callback, "QQ空间授权失败");
			}
			return;
		}
		// The blog takes the token from the callback parameters. A false result stops here before
		// any user lookup.
		if(!blog.SetCallbackParams(params))
		{
			fail(callback, "授权失败");
			return;
		}
		UserInfo info = blog.GetUserInfo();
		if(info == null)
		{
			fail(callback, ShareSendBlog.getErrMsg(blog.LAST_ERROR));
			return;
		}
		// The token the blog holds after SetCallbackParams replaces the callback's raw one.
		item.setAccessToken(blog.GetAccessToken());
		item.setOpen_id(info.m_id);
		// The user name prefers m_name and falls back to m_nickname.
		item.setUserName(info.m_name != null ? info.m_name : info.m_nickname);
		item.setRefreshToken(info.m_nickname);
		if(blog instanceof TwitterBlog)
		{
			item.setTokenSecret(((TwitterBlog)blog).GetAccessTokenSecret());
		}
		else if(blog instanceof TumblrBlog)
		{
			item.setTokenSecret(((TumblrBlog)blog).GetAccessTokenSecret());
			item.setUserName(((TumblrBlog)blog).getBase_hostname());
		}
		succeed(callback, item);
	}

	private void succeed(final Callback callback, final AccessItem item)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onSuccess(item);
			}
		});
	}

	private void fail(final Callback callback, final String msg)
	{
		// The message is recorded in ShareCodeErr before the callback is posted, so it is set by
		// the time onFail runs.
		ShareCodeErr.setErrBind(msg);
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onFail(-1, msg);
			}
		});
	}
}
