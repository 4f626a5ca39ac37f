/*
 * Checks BabyCamera's share page against ShareRoutes, which lists the posts each platform
 * received. Before each test a photo with a description is opened in the share page. Tests either
 * bind platforms through the test web login, send, and wait for the result dialog, or work the
 * photo bar and its full-screen browser. Widgets are found by their visible text with button, and
 * asynchronous results are awaited with waitUntil and the dialogSays condition.
 */
package cn.garmevio.PageShare;

import static cn.garmevio.PageShare.ShareTestKit.find;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static cn.garmevio.PageShare.ShareTestKit.webLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.ShareRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SharePageTest
{
	/**
	 * The app activity and the share page opened for one photo before each test.
	 */
	private BabyCamera mMain;
	private SharePage mPage;

	@Before
	public void openSharePage() throws Exception
	{
		mMain = ShareTestKit.startBabyCamera();
		PhotoInfo photo = ShareTestKit.photo("share.jpg");
		photo.describle = "周末去公园";
		mPage = ShareTestKit.openSharePage(mMain, photo);
	}

	public static TextView button(View root, final String text)
	{
		// Depth-first search for the first TextView whose text starts with the prefix. EditText is
		// skipped so the description field cannot match, and null comes back when nothing does.
		if(root instanceof TextView && ((TextView)root).getText().toString().startsWith(text) && !(root instanceof EditText))
		{
			return (TextView)root;
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)root).getChildCount(); i++)
			{
				TextView found = button(((ViewGroup)root).getChildAt(i), text);
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	private static Callable<Boolean> dialogSays(final String text)
	{
		return new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
				// True only once the latest alert dialog is showing with the text in its message;
				// String.valueOf turns a missing message into "null" instead of throwing.
				return dlg != null && dlg.isShowing() && String.valueOf(shadowOf(dlg).getMessage()).contains(text);
			}
		};
	}

	@Test
	public void thePhotoAndTextGoToEachBoundPlatformSwitchedOn() throws Exception
	{
		button(mPage, "新浪微博").performClick();
		webLogin(mMain, "baobao_mama");
		// Binding completes some time after the login, so the test polls until Sina counts as
		// bound.
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return SharePage.isBound(ShareBinder.TYPE_SINA);
			}
		});
		EditText text = find(mPage, EditText.class);
		assertEquals("周末去公园", text.getText().toString());
		text.append(" 第一次荡秋千");
		// Counting posts before sending keeps the check independent of posts left by earlier
		// tests.
		int before = ShareRoutes.posts("sina").size();
		button(mPage, "发送").performClick();
		waitUntil(dialogSays("分享成功"));
		List<String[]> posts = ShareRoutes.posts("sina");
		assertEquals(before + 1, posts.size());
		String[] post = posts.get(posts.size() - 1);
		assertEquals("周末去公园 第一次荡秋千", post[1]);
		assertEquals("share.jpg", post[2]);
		// The post carries the edited text, the photo's file name and a positive number in its
		// fourth field.
		assertTrue(Integer.parseInt(post[3]) > 0);
	}

	@Test
	public void withNoPlatformSwitchedOnNothingIsSent() throws Exception
	{
		for(Object[] p : SharePage.PLATFORMS)
		{
			// With every platform switch off, sending stops at the prompt to choose one.
			SharePage.setSwitch((Integer)p[0], false);
		}
		button(mPage, "发送").performClick();
		waitUntil(dialogSays("请选择要分享的平台"));
	}

	@Test
	public void aPlatformThatRefusesTheTokenIsReportedAndTheOthersStillGetThePost() throws Exception
	{
		// QQ gets a token the server refuses and its switch turned on, while Qzone is bound
		// through the login.
		Configure.setQQToken("expired");
		Configure.setQQOpenId("1");
		Configure.setQQSwitch(true);
		button(mPage, "QQ空间").performClick();
		webLogin(mMain, "qzone_papa");
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return SharePage.isBound(ShareBinder.TYPE_QZONE);
			}
		});
		button(mPage, "发送").performClick();
		waitUntil(dialogSays("分享失败"));
		String msg = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The failure dialog names only the refusing platform, and Qzone's post still arrives with
		// the original description.
		assertTrue(msg, msg.contains("腾讯微博: 授权已失效"));
		assertFalse(msg, msg.contains("QQ空间"));
		String[] post = ShareRoutes.posts("qzone").get(ShareRoutes.posts("qzone").size() - 1);
		assertEquals("周末去公园", post[1]);
	}

	@Test
	public void leavingTheSignInPageBindsNothingQuietlyAndAPageThatFailsToLoadSaysSo() throws Exception
	{
		// Keeping the latest dialog lets the test prove that backing out of the login shows none.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button(mPage, "新浪微博").performClick();
		ShareTestKit.webPage(mMain).onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(SharePage.isBound(ShareBinder.TYPE_SINA));

		button(mPage, "新浪微博").performClick();
		WebView view = ShareTestKit.webView(ShareTestKit.webPage(mMain));
		// A host-lookup error on the loaded page must bring up the network-failed dialog and leave
		// Sina unbound.
		shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no network", shadowOf(view).getLastLoadedUrl());
		waitUntil(dialogSays(Utils.getString(R.string.web_network_failed)));
		assertFalse(SharePage.isBound(ShareBinder.TYPE_SINA));
	}

	@Test
	public void thePhotosToShareAreThePickersChoiceLessTheOnesUntickedInTheBrowser() throws Exception
	{
		String second = ShareTestKit.photo("second.jpg").image;
		ShareImgBar bar = find(mPage, ShareImgBar.class);
		String first = bar.getImgList().get(0);
		find(bar, ImageButton.class).performClick();
		Intent pick = shadowOf(mMain).getNextStartedActivityForResult().intent;
		// The picker opens preselected with the bar's current photo, and its result replaces the
		// bar's list.
		assertEquals(first, pick.getStringArrayListExtra("sel").get(0));
		shadowOf(mMain).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("images", new String[]{first, second}));
		assertEquals(Arrays.asList(first, second), bar.getImgList());

		bar.showImage(second);
		ShareImageBrowser browser = find(mPage, ShareImageBrowser.class);
		assertEquals(View.VISIBLE, browser.getVisibility());
		ImageView check = (ImageView)browser.findViewById(2);
		// View id 2 in the browser toggles the shown photo's tick; unticking the second photo and
		// going back drops it from the bar.
		check.performClick();
		mMain.onBackPressed();
		assertEquals(View.GONE, browser.getVisibility());
		assertEquals(Arrays.asList(first), bar.getImgList());

		// the last photo stays ticked
		bar.showImage(first);
		// Unticking the only remaining photo is ignored, so the list keeps it.
		check.performClick();
		browser.goBack();
		assertEquals(Arrays.asList(first), bar.getImgList());
	}

	@Test
	public void anEmptyListLeavesTheBrowserOnItsPhotos()
	{
		ShareImgBar bar = find(mPage, ShareImgBar.class);
		String first = bar.getImgList().get(0);
		bar.showImage(first);
		ShareImageBrowser browser = find(mPage, ShareImageBrowser.class);
		// Empty lists, whether given by index or by path, must not clear the browser's photos:
		// setImages by path returns 0, and going back leaves the bar as it was.
		browser.setImages(new ArrayList<String>(), 0);
		browser.findViewById(2).performClick();
		assertEquals(0, browser.setImages(new ArrayList<String>(), first));
		browser.findViewById(2).performClick();
		browser.goBack();
		assertEquals(Arrays.asList(first), bar.getImgList());
	}
}
