/*
 * Static per-platform constants only, with no logic. Each OAuth platform has a consumer key and
 * secret plus the callback address its authorize step sends the browser back to; the last platform
 * has an app id and a callback but no secret. The key and secret are the values that
 * GetOauthParams takes as key and secret.
 */
package cn.garmevio.blogcore;

/**
 * The app's keys and callback addresses on each platform. The keys are placeholders to be
 * replaced by the registered ones; each callback is the address the platform's authorize page
 * returns to, which WebViewActivity catches.
 */
public class BlogConfig
{
	/**
	 * The key is sent with every signed request, while the secret is never sent but forms the
	 * first half of the HMAC key. For that reason a key and a secret from different registrations
	 * produce signatures the platform rejects.
	 */
	public static final String SINA_CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
	public static final String SINA_CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
	public static final String SINA_CALLBACK_URL = "http://www.app.example/sina";

	public static final String TENGXUN_CONSUMER_KEY = "YOUR_QQ_APP_KEY";
	public static final String TENGXUN_CONSUMER_SECRET = "YOUR_QQ_APP_SECRET";
	public static final String TENGXUN_CALLBACK_URL = "http://www.app.example/qq";

	public static final String RENREN_CONSUMER_KEY = "YOUR_RENREN_CONSUMER_KEY";
	public static final String RENREN_CONSUMER_SECRET = "YOUR_RENREN_CONSUMER_SECRET";
	public static final String RENREN_CALLBACK_URL = "http://www.app.example/renren";

	public static final String FACEBOOK_CONSUMER_KEY = "YOUR_FACEBOOK_CONSUMER_KEY";
	public static final String FACEBOOK_CONSUMER_SECRET = "YOUR_FACEBOOK_CONSUMER_SECRET";
	/**
	 * Unlike the others, this callback uses its own URL scheme rather than an http address. The
	 * callback page must still see exactly this text to catch the redirect.
	 */
	public static final String FACEBOOK_CALLBACK_URL = "fbconnect://success";

	public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	public static final String TWITTER_CALLBACK_URL = "http://www.app.example/twitter";

	public static final String TUMBLR_CONSUMER_KEY = "YOUR_TUMBLR_CONSUMER_KEY";
	public static final String TUMBLR_CONSUMER_SECRET = "YOUR_TUMBLR_CONSUMER_SECRET";
	public static final String TUMBLR_CALLBACK_URL = "http://www.app.example/tumblr";

	public static final String DOUBAN_CONSUMER_KEY = "YOUR_DOUBAN_CONSUMER_KEY";
	public static final String DOUBAN_CONSUMER_SECRET = "YOUR_DOUBAN_CONSUMER_SECRET";
	public static final String DOUBAN_CALLBACK_URL = "http://www.app.example/douban";

	/**
	 * This platform is given only an app id, so none of the secret-based signing applies to it.
	 */
	public static final String QZONE_APP_ID = "YOUR_QZONE_APP_ID";
	public static final String QZONE_CALLBACK_URL = "http://www.app.example/qzone";
}
