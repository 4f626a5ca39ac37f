/*
 * Checks the share page's banner: on a first visit its container is hidden while the banner image
 * and ad.xml download in the background. Once both files exist, reopening the share page shows the
 * banner. A tap opens its page with ACTION_VIEW and is counted on the local count server, polled
 * until it reports one.
 */
package cn.garmevio.PageShare;

import static cn.garmevio.PageShare.ShareTestKit.find;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.PhotoInfo;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAdvBarTest
{
	@Test
	public void theBannerFetchedOnceShowsOnTheNextShareAndATapIsCountedAndOpensItsPage() throws Exception
	{
		// Static flag the banner reads, reset before the page is created.
		ShareAdvBar.sCheckFlag = false;
		BabyCamera main = ShareTestKit.startBabyCamera();
		PhotoInfo photo = ShareTestKit.photo("adv.jpg");
		ShareAdvBar bar = find(ShareTestKit.openSharePage(main, photo), ShareAdvBar.class);
		// Nothing is downloaded yet, so the banner's parent starts hidden.
		assertEquals(View.GONE, ((View)bar.getParent()).getVisibility());
		final File banner = new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata/adv/share_banner.pngs");
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				// Both the banner image and a non-empty ad.xml in the same folder must exist
				// before the banner can show.
				return banner.exists() && new File(banner.getParent(), "ad.xml").length() > 0;
			}
		});

		main.onBackPressed();
		bar = find(ShareTestKit.openSharePage(main, photo), ShareAdvBar.class);
		assertEquals(View.VISIBLE, ((View)bar.getParent()).getVisibility());

		bar.performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://ads.example/share_banner.html", page.getDataString());
		// The click count is sent asynchronously, so the count endpoint is polled until its first
		// token is "1".
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call() throws Exception
			{
				Scanner s = new Scanner(new URL("http://tj.example/count?path=/share/banner_click").openStream(), "UTF-8");
				return s.next().equals("1");
			}
		});
	}
}
