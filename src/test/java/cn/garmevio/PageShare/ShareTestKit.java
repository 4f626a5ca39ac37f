package cn.garmevio.PageShare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper of the share part: waiting for background work, and signing in on a platform's
 * authorize page (the user's part of a web binding).
 */
public class ShareTestKit
{
	public static void waitUntil(Callable<Boolean> done) throws Exception
	{
		for(int i = 0; i < 500 && !done.call(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("bind: " + ShareCodeErr.getErrBind() + " send: " + ShareCodeErr.getErrSend(), done.call());
	}

	/**
	 * Signs in as user on the authorize page; answers the address the page sends the browser to.
	 */
	public static String signIn(String authorizeUrl, String user) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(authorizeUrl + "&user=" + user).openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.getResponseCode();
		return conn.getHeaderField("Location");
	}

	/**
	 * Waits for the binding's WebViewActivity, signs in on the page it shows and lets the page
	 * reach the callback address.
	 */
	public static void webLogin(final Activity from, String user) throws Exception
	{
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if(next == null)
				{
					next = shadowOf(from).getNextStartedActivity();
				}
				if(next != null && next.getComponent() != null && next.getComponent().getClassName().equals(WebViewActivity.class.getName()))
				{
					started[0] = next;
				}
				return started[0] != null;
			}
		});
		ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup();
		WebView view = find(web.get().getWindow().getDecorView(), WebView.class);
		String back = signIn(shadowOf(view).getLastLoadedUrl(), user);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View root, Class<T> type)
	{
		if(type.isInstance(root))
		{
			return (T)root;
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)root).getChildCount(); i++)
			{
				T found = find(((ViewGroup)root).getChildAt(i), type);
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
