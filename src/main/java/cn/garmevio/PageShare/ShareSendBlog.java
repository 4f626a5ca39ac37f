/*
 * Posts a message with an optional picture to social platforms, on one of two paths. sendSinaBlog
 * takes the token, text, picture and location from a map and runs on a new thread, answering
 * through a listener. sendBlog blocks, builds the blog for any ShareBinder type and takes its
 * credentials from Configure. Both call SendMsg and treat a null result as failure. They turn
 * blog.LAST_ERROR into text with getErrMsg and store that text with ShareCodeErr.setErrSend before
 * the caller hears the outcome.
 */
package cn.garmevio.PageShare;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.blogcore.BaseBlog;
import cn.garmevio.blogcore.DouBanBlog;
import cn.garmevio.blogcore.FacebookBlog;
import cn.garmevio.blogcore.RenrenBlog;
import cn.garmevio.blogcore.SinaBlog;
import cn.garmevio.blogcore.TengXunBlog;
import cn.garmevio.blogcore.TumblrBlog;
import cn.garmevio.blogcore.TwitterBlog;
import cn.garmevio.blogcore.WeiboInfo;

import java.util.HashMap;

/**
 * Posts text and a picture to the bound platforms with the accounts kept in Configure.
 */
public class ShareSendBlog
{
	public interface SendBlogListener
	{
		/**
		 * Called off the UI thread.
		 */
		void onSendFinish(boolean success, String errMsg);
	}

	/**
	 * params: "token", "content", "pic" (a path) and "lat", "long" (null for none).
	 */
	public void sendSinaBlog(final HashMap<String, Object> params, final SendBlogListener listener)
	{
		// Each call starts its own thread, so several sends can run at once, and the listener runs
		// on that thread, not the UI thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				SinaBlog blog = new SinaBlog(null);
				blog.SetAccessToken((String)params.get("token"));
				// SendMsg takes longitude before latitude. toFloat gives null for a missing key,
				// so a map without "lat" and "long" sends no location.
				String out = blog.SendMsg((String)params.get("content"), (String)params.get("pic"), toFloat(params.get("long")), toFloat(params.get("lat")));
				// On success err is "" rather than null, so the listener always receives a
				// non-null message.
				String err = out == null ? getErrMsg(blog.LAST_ERROR) : "";
				// The error is stored before the listener runs, so the stored value is already
				// current inside onSendFinish.
				ShareCodeErr.setErrSend(err);
				listener.onSendFinish(out != null, err);
			}
		}).start();
	}

	/**
	 * Blocking: posts to one platform (a ShareBinder type); null when it went out, else why not.
	 */
	public static String sendBlog(int type, String text, String pic)
	{
		BaseBlog blog = ShareBinder.newBlog(null, type);
		// Each case sets the token plus the fields that platform's blog class needs. RenRen takes
		// the token alone, and a type with no case here gets no credentials at all.
		switch(type)
		{
		case ShareBinder.TYPE_SINA:
			blog.SetAccessToken(Configure.getSinaToken());
			((SinaBlog)blog).SetUID(Configure.getSinaId());
			break;
		case ShareBinder.TYPE_QQ:
			blog.SetAccessToken(Configure.getQQToken());
			((TengXunBlog)blog).SetUID(Configure.getQQOpenId());
			break;
		case ShareBinder.TYPE_RENREN:
			blog.SetAccessToken(Configure.getRenRenAccessToken());
			break;
		case ShareBinder.TYPE_DOUBAN:
			blog.SetAccessToken(Configure.getDoubanToken());
			((DouBanBlog)blog).SetUID(Configure.getDoubanId());
			break;
		case ShareBinder.TYPE_TWITTER:
			blog.SetAccessToken(Configure.getTwitterToken());
			((TwitterBlog)blog).SetAccessTokenSecret(Configure.getTwitterTokenSecret());
			((TwitterBlog)blog).setM_uid(Configure.getTwitterId());
			break;
		case ShareBinder.TYPE_FACEBOOK:
			blog.SetAccessToken(Configure.getFaceBookAccessToken());
			((FacebookBlog)blog).setUserId(Configure.getFaceBookUserId());
			break;
		case ShareBinder.TYPE_TUMBLR:
			blog.SetAccessToken(Configure.getTumblrToken());
			((TumblrBlog)blog).SetAccessTokenSecret(Configure.getTumblrTokenSecret());
			((TumblrBlog)blog).setBase_hostname(Configure.getTumblrHostHome());
			break;
		}
		// This path never sends a location.
		String out = blog.SendMsg(text, pic, null, null);
		String err = out == null ? getErrMsg(blog.LAST_ERROR) : null;
		// Success stores "" but returns null, so callers test the result for null, not for
		// emptiness.
		ShareCodeErr.setErrSend(err == null ? "" : err);
		return err;
	}

	private static Float toFloat(Object value)
	{
		// Parsing goes through toString, so a Float, a Double or a numeric String all work. A
		// non-numeric value throws NumberFormatException.
		return value == null ? null : Float.valueOf(value.toString());
	}

	/**
	 * The text for a WeiboInfo result code.
	 */
	public static String getErrMsg(int code)
	{
		// A code with no case here falls through to the generic network or server text with the
		// code appended; for example, 500 gives "网络或服务器错误(500)".
		switch(code)
		{
		case WeiboInfo.BLOG_INFO_UNSUPPORTED_IMAGE_TYPE:
			return "不支持的图片格式";
		case WeiboInfo.BLOG_INFO_IMAGE_SIZE_TOO_LARGE:
			return "图片太大";
		case WeiboInfo.BLOG_INFO_CONTEXT_IS_NULL:
			return "内容为空";
		case WeiboInfo.BLOG_INFO_TEXT_TOO_LONG:
			return "文字太长";
		case WeiboInfo.BLOG_INFO_CONTENT_ILLEGAL:
			return "内容不合法";
		case WeiboInfo.BLOG_INFO_CONTAIN_AD:
			return "内容含有广告";
		case WeiboInfo.BLOG_INFO_OUT_OF_LIMIT:
			return "发送太频繁";
		case WeiboInfo.BLOG_INFO_TOKEN_INVALIDATE:
			return "授权已失效，请重新绑定";
		case WeiboInfo.BLOG_INFO_REPEAR_CONTENT:
			return "重复的内容";
		}
		return "网络或服务器错误(" + code + ")";
	}
}
