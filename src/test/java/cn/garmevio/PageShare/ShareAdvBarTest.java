package cn.garmevio.PageShare;

import static cn.garmevio.PageShare.ShareTestKit.find;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.PhotoPicker.TestPhotos;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAdvBarTest
{
	@Test
	public void theBannerFetchedOnceShowsOnTheNextShareAndATapIsCountedAndOpensItsPage() throws Exception
	{
		LocalServer.start();
		ShareAdvBar.sCheckFlag = false;
		BabyCamera main = Robolectric.buildActivity(BabyCamera.class).setup().get();
		Configure.clearHelpFlag("share_intro1.0");
		PhotoInfo photo = new PhotoInfo();
		photo.image = TestPhotos.add("DCIM/Camera", "adv.jpg", 32, 32, 0xff4488cc);
		main.openSharePage(photo);
		ShareAdvBar bar = find(main.getWindow().getDecorView(), ShareAdvBar.class);
		assertEquals(View.GONE, ((View)bar.getParent()).getVisibility());
		final File banner = new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata/adv/share_banner.pngs");
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return banner.exists() && new File(banner.getParent(), "ad.xml").length() > 0;
			}
		});

		main.onBackPressed();
		main.openSharePage(photo);
		bar = find(main.getWindow().getDecorView(), ShareAdvBar.class);
		assertEquals(View.VISIBLE, ((View)bar.getParent()).getVisibility());

		bar.performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://ads.example/share_banner.html", page.getDataString());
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
