/*
 * Checks what the main page does with the campaign service's answer, with BusinessRoutes serving
 * the catalogue and tearDown restoring the default so no test leaks its edits. The first test
 * lights the printer and material dots with fresh stamps, then proves that opening the print page
 * clears only its own stamp and saves it to act.xml. The second starts once to fetch and save the
 * boot ad and logo. It then starts again from a blank ConfigInfo, and the welcome page must show
 * the ad, count its ping and pass on to a main page showing the logo.
 */
package cn.garmevio.Business;

import static cn.garmevio.Business.ActPageTest.pings;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMain.MainPage;
import cn.garmevio.PagePrinter.PrintPage;
import cn.garmevio.PageWelcome.WelcomePage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import localserver.BusinessRoutes;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the main page fetches from the campaign service: the update stamps behind its red dots,
 * the home logo, and the boot-screen ad that the next start shows on the welcome page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ActNetCoreTest
{
	/**
	 * Fields are read by name through reflection, so renaming a dot field in MainPage breaks these
	 * tests at run time, not at compile time.
	 */
	private static View dot(MainPage page, String name)
	{
		return ReflectionHelpers.getField(page, name);
	}

	@After
	public void tearDown()
	{
		BusinessRoutes.setCampaigns(null);
	}

	@Test
	public void theServicesStampsLightTheMainPagesDotsUntilTheirPageIsOpened() throws Exception
	{
		// stamps newer than any that another test may have marked as seen
		String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
		BusinessRoutes.setCampaigns(ActPageTest.ALL.replace("<print>2015/11/20 10:00:00</print>", "<print>" + now + "</print>")
				.replace("<materialmgr>2015/11/18 10:00:00</materialmgr>", "<materialmgr>" + now + "</materialmgr>"));
		BabyCamera act = UiKit.startWithBaby();
		Configure.clearHelpFlag("main_printer_dot");
		act.openMainPage();
		final MainPage main = (MainPage)BabyCameraStartTest.page(act);
		waitUntil(() -> dot(main, "mDotPrinter").getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, dot(main, "mDotMaterialMgr").getVisibility());

		((View)ReflectionHelpers.getField(main, "mPrinterBtn")).performClick();
		assertTrue(BabyCameraStartTest.page(act) instanceof PrintPage);
		// Only the print stamp counts as seen; the material stamp is still newer than anything
		// cleared, so its update is still due.
		assertFalse(ActConfigure.needShowPrintUpdate());
		assertTrue(ActConfigure.needShowMaterialMgrUpdate());
		String saved = ActPageTest.read(Utils.getSdcardPath() + "/BabyCamera/appdata/business/act.xml");
		assertTrue(saved, saved.contains("<cleared_print>" + now + "</cleared_print>"));
	}

	@Test
	public void theNextStartShowsTheBootAdAndTheLogoThatWereFetched() throws Exception
	{
		// a new process: no boot screen picked yet
		ReflectionHelpers.setStaticField(ActConfigure.class, "sBootScreenInfo", null);
		BabyCamera first = UiKit.startWithBaby();
		first.openMainPage();
		final File saved = new File(Utils.getSdcardPath() + "/BabyCamera/appdata/business/act.xml");
		// The fetch runs in the background, so the test waits for act.xml to name the boot
		// picture; a logo path that is local, not a URL, shows it was downloaded too.
		waitUntil(() -> saved.exists() && ActPageTest.read(saved.getPath()).contains("boot1.png</pic>"));
		assertTrue(ActConfigure.getLogo().logo.endsWith(".png") && !ActConfigure.getLogo().logo.startsWith("http"));
		// The config is saved before finishing so that the second launch starts from what the
		// first one left.
		Configure.saveConfig(first);
		first.finish();

		// Counters are read before the second start because other tests may already have pinged
		// these paths; only the growth is checked.
		int shown = pings("/boot/1"), alive = pings("/alive");
		Configure.setConfigInfo(new ConfigInfo());
		BabyCamera act = BabyCameraStartTest.launch().get();
		WelcomePage welcome = (WelcomePage)BabyCameraStartTest.page(act);
		View ad = welcome.getChildAt(0);
		// 160 is the height of the ad picture the stub serves, so the welcome page's first child
		// holds the fetched ad.
		assertEquals("the ad's picture", 160, ((Bitmap)ReflectionHelpers.getField(ad, "mBitmap")).getHeight());
		assertTrue(ad.hasOnClickListeners());
		waitUntil(() -> pings("/boot/1") == shown + 1);
		// Three seconds of main-looper time carry the welcome page on to the main page.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		MainPage main = (MainPage)BabyCameraStartTest.page(act);
		assertEquals(View.VISIBLE, ((View)ReflectionHelpers.getField(main, "mActLogo")).getVisibility());
		waitUntil(() -> pings("/alive") > alive);
	}
}
