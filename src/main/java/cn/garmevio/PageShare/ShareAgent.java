/*
 * Sends a POCO account's bound platform token to the POCO token address as a POST form, on a new
 * thread so the caller never waits.
 */
package cn.garmevio.PageShare;

/**
 * Hands a platform token bound through POCO to the POCO server, on its own thread.
 */
public class ShareAgent
{
	public static final String TOKEN_URL = "http://api.example/mtmpfile/MobileAPI/TinyBlog/save_token.php";

	public void postTokenWithThread(final String uid, final String token, final String tokenSecret, final String platform, final String pocoUid)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Mbundle params = new Mbundle();
				params.add("poco_id", pocoUid);
				params.add("platform", platform);
				params.add("uid", uid);
				params.add("token", token);
				params.add("token_secret", tokenSecret);
				try
				{
					// Any exception from the request is caught here and goes no further, so the
					// caller never learns whether the token arrived.
					new HttpRquestUtils().openUrl(TOKEN_URL, "POST", params);
				}
				catch(Exception e)
				{
				}
			}
		}).start();
	}
}
