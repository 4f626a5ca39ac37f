/*
 * Helpers for Robolectric tests of the share part. They start BabyCamera past its intro pages, put
 * a photo on the card, open that photo's share page and poll until background work has finished.
 * They also finish a web binding by signing in on the authorize page and passing the redirect
 * address to the page's own WebViewClient. waitUntil alternates sleeping with draining the main
 * looper, so results posted from worker threads get delivered. webLogin chains webPage, signIn and
 * the WebView client in that order. find walks the view tree depth first and is also used by other
 * test classes.
 */
package cn.garmevio.PageShare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.PhotoPicker.TestPhotos;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * Test helper of the share part: waiting for background work, and signing in on a platform's
 * authorize page (the user's part of a web binding).
 */
public class ShareTestKit
{
	/**
	 * BabyCamera started as the user starts it, past its intro pages.
	 */
	public static BabyCamera startBabyCamera()
	{
		// prepare runs before launch, and passIntros runs only after launch, because the intro
		// pages live in the started activity.
		BabyCameraStartTest.prepare();
		BabyCamera main = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(main);
		return main;
	}

	/** a photo on the card */
	public static PhotoInfo photo(String name) throws Exception
	{
		PhotoInfo photo = new PhotoInfo();
		// The path returned by TestPhotos.add becomes the photo's image, which openSharePage later
		// hands to the share page.
		photo.image = TestPhotos.add("DCIM/Camera", name, 64, 48, 0xff3366cc);
		return photo;
	}

	/**
	 * The share page of a photo, opened as the album opens it, past its help picture.
	 */
	public static SharePage openSharePage(BabyCamera main, PhotoInfo photo)
	{
		main.openSharePage(photo);
		// Passed again because opening the share page shows its own help picture, handled the same
		// way as the start intros.
		BabyCameraStartTest.passIntros(main);
		// The page is looked up in the window rather than returned by openSharePage, so the result
		// is null if no SharePage got attached.
		return find(main.getWindow().getDecorView(), SharePage.class);
	}

	/**
	 * Checks done up to 500 times, 20 ms apart, which is roughly ten seconds plus looper work.
	 * After each sleep it idles the main looper so callbacks posted by workers run. The last check
	 * fails with the bind and send codes from ShareCodeErr, so a failed binding can be told apart
	 * from a failed send.
	 */
	public static void waitUntil(Callable<Boolean> done) throws Exception
	{
		// done is tested before the first sleep, so a condition that already holds returns without
		// waiting.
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
		// Redirects are not followed, so the target is read from the Location header instead of
		// being loaded; the result is null if the page answers without a redirect.
		conn.setInstanceFollowRedirects(false);
		// Calling getResponseCode sends the request; the headers can only be read after it.
		conn.getResponseCode();
		return conn.getHeaderField("Location");
	}

	/**
	 * The WebViewActivity a binding opened, shown.
	 */
	public static WebViewActivity webPage(final Activity from) throws Exception
	{
		// A one-slot array lets the anonymous Callable keep the intent, since a captured local
		// must be final.
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				// Each call consumes the next started intent, so intents for other activities are
				// dropped while searching; a test that needs them must read them first.
				Intent next = shadowOf(from).getNextStartedActivity();
				if(next != null && next.getComponent() != null && next.getComponent().getClassName().equals(WebViewActivity.class.getName()))
				{
					started[0] = next;
				}
				return started[0] != null;
			}
		});
		// setup runs create, start and resume, so the WebView exists and has loaded its address
		// before webView looks for it.
		return Robolectric.buildActivity(WebViewActivity.class, started[0]).setup().get();
	}

	public static WebView webView(WebViewActivity page)
	{
		return find(page.getWindow().getDecorView(), WebView.class);
	}

	/**
	 * Signs in as user on the page the binding opened and lets the page reach the callback.
	 */
	public static void webLogin(Activity from, String user) throws Exception
	{
		WebView view = webView(webPage(from));
		String back = signIn(shadowOf(view).getLastLoadedUrl(), user);
		// The redirect goes to the page's own WebViewClient, as if the browser were navigating, so
		// the binding reads its callback; idling then delivers whatever that posts.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pre-order search in which the root itself can match; the first match wins, and the result is
	 * null when no view in the tree has the type.
	 */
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
