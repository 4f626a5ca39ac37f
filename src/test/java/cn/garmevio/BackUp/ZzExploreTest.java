package cn.garmevio.BackUp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.garmevio.BabyCamera.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZzExploreTest
{
	@Test
	public void launch() throws Exception
	{
		BabyCameraStartTest.prepare();
		System.setProperty("kuaipan.store", "/tmp/kstore-test");
		Application app = RuntimeEnvironment.getApplication();
		BabyCamera a = BabyCameraStartTest.launch().get();
		android.support.v4.view.ViewPager pager = ReflectionHelpers.getField(BabyCameraStartTest.page(a), "m_pager");
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		Configure.setJinshankey("tokenA");
		Configure.setJinshanSecret("secretA");
		Configure.setJinshanUid("juid1");
		Configure.saveConfig(a);
		BabyInfo b = Configure.getBabyInfos()[0];
		System.out.println("BABY " + b.id + " " + b.album + " " + b.name);
		Intent s;
		while((s = shadowOf(app).getNextStartedService()) != null)
		{
			System.out.println("STARTED " + s);
			if(s.getComponent().getClassName().endsWith("BackUpService"))
			{
				Robolectric.buildService(BackUpService.class, s).create();
			}
		}
		for(int i = 0; i < 30; i++)
		{
			ShadowLooper.idleMainLooper();
			Thread.sleep(200);
		}
		System.out.println("PAGE " + a.getCurrentPage());
	}
}
