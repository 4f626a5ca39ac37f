package cn.garmevio.AppMarket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static cn.garmevio.Business.UiKit.waitUntil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.ConfigIni;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.MaterialPage;

/**
 * 精彩推荐, opened as the main page opens it: the server's apps in their tabs, a row that asks
 * before it opens the app's address, the ad under the list, and the list kept for offline use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AppMarketPage2Test
{
	private BabyCamera mActivity;

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		mActivity = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mActivity);
		AppMarketCache.clearAlldata();
	}

	/** as the back key does: the page lets its icon loader go */
	@After
	public void close()
	{
		mActivity.closeAllPopupPage();
	}

	@Test
	public void listsTheAppsInTheirTabsAndARowOpensTheAppAfterAsking() throws Exception
	{
		AppMarketLayout layout = open();
		assertNotNull(layout.mImgBoutique.getParent());
		assertNotNull(layout.mImgPoco.getParent());
		assertNull(layout.mImgRecommend.getParent());
		final ListView list = find(layout, ListView.class);
		assertEquals(2, list.getAdapter().getCount());
		waitUntil(() -> ((BitmapDrawable)((AppItemLayout)list.getChildAt(0)).mImgAppIcon.getDrawable()).getBitmap() != null);

		list.getChildAt(1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://download.example/apps/a2.apk", intent.getDataString());

		layout.mImgPoco.performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Baby Sounds", ((AppItemInfo)list.getAdapter().getItem(0)).getAppName());
	}

	@Test
	public void theAdUnderTheListRunsItsInAppCommand() throws Exception
	{
		// config.ini ships the bar switched off (show_advbar=0)
		ConfigIni.showAdvBar = true;
		BottomAdvBar.sCheckFlag = false;
		try
		{
			final AppMarketLayout layout = open();
			waitUntil(() -> layout.adLayout.getVisibility() == View.VISIBLE);
			assertTrue(new File(Utils.getSdcardPath() + "/BabyCamera/appdata/recommend/recommend1.jpgs").length() > 0);
			layout.adLayout.getChildAt(0).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(BabyCameraStartTest.page(mActivity) instanceof MaterialPage);
		}
		finally
		{
			ConfigIni.showAdvBar = false;
		}
	}

	@Test
	public void offlineTheLastListIsShownAndWithoutOneATip() throws Exception
	{
		open();
		AppMarketCache.clearAlldata();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try
		{
			AppMarketLayout layout = open();
			assertEquals(2, find(layout, ListView.class).getAdapter().getCount());

			AppMarketCache.clearAlldata();
			new File(Utils.getSdcardPath() + JsonUtils.APPS_FILE_PATH).delete();
			ShadowToast.reset();
			layout = open();
			assertEquals(mActivity.getString(R.string.appmarket_error_tips), ShadowToast.getTextOfLatestToast());
			assertNull(find(layout, ListView.class).getAdapter());
		}
		finally
		{
			System.setProperty("http.proxyPort", port);
		}
	}

	/** taps the main page's More, then 精彩推荐, and waits for the list */
	private AppMarketLayout open() throws Exception
	{
		mActivity.closeAllPopupPage();
		mActivity.openMainPage();
		for(String button : new String[]{"mBtnMore", "mBtnApp"})
		{
			((View)ReflectionHelpers.getField(BabyCameraStartTest.page(mActivity), button)).performClick();
		}
		AppMarketPage2 page = ReflectionHelpers.getField(mActivity, "mPopupPage");
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		return find(page, AppMarketLayout.class);
	}

	private static <T> T find(View root, Class<T> c)
	{
		if(c.isInstance(root))
		{
			return c.cast(root);
		}
		for(int i = 0; root instanceof ViewGroup && i < ((ViewGroup)root).getChildCount(); i++)
		{
			T found = find(((ViewGroup)root).getChildAt(i), c);
			if(found != null)
			{
				return found;
			}
		}
		return null;
	}
}
