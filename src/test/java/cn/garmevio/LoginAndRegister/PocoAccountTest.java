/*
 * Robolectric tests that drive the POCO account flow from the share page through the app's own
 * dialogs. Each step clicks a button and then takes the newest dialog from ShadowDialog, so a
 * dialog must be read right after the click that opens it. Login and binding finish in the
 * background, so the tests poll Configure with waitUntil until the stored uid, switch or token
 * appears, and only then assert. The Qzone test reads the private "other" and "determine" views of
 * BindPocoDialog by reflection, so those field names must stay as they are.
 */
package cn.garmevio.LoginAndRegister;

import static cn.garmevio.PageShare.SharePageTest.button;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static cn.garmevio.PageShare.ShareTestKit.webLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageShare.BindPocoDialog;
import cn.garmevio.PageShare.SharePage;
import cn.garmevio.blogcore.SinaBlog;

import java.util.concurrent.Callable;

import cn.garmevio.PageShare.ShareTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PocoAccountTest
{
	@Test
	public void anEmptyFormIsRefusedARegisteredAccountLogsInAndBindsSinaThroughPoco() throws Exception
	{
		BabyCamera main = ShareTestKit.startBabyCamera();
		SharePage page = ShareTestKit.openSharePage(main, ShareTestKit.photo("poco.jpg"));

		button(page, "POCO").performClick();
		// The cast holds only while clicking POCO leaves LoginDialog as the latest dialog; reading
		// it after another dialog opens would fail with a ClassCastException.
		LoginDialog login = (LoginDialog)ShadowDialog.getLatestDialog();
		login.mContentView.mBtnLogin.performClick();
		// With name and password both empty, login is refused with an alert whose message is
		// login_unuser_name, and no login starts.
		assertEquals(Utils.getString(R.string.login_unuser_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		login.mContentView.mBtnRegister.performClick();
		RegisterDialog register = (RegisterDialog)ShadowDialog.getLatestDialog();
		register.mContentView.mAccount.setText("mama");
		register.mContentView.mPsw.setText("secret");
		register.mContentView.mBtnRegister.performClick();
		// Registering is asynchronous: wait until the POCO switch is on and the uid is non-empty,
		// since checking for null alone would accept an empty uid.
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return Configure.getPocoSwitch() && Configure.getPocoLoginUid() != null && Configure.getPocoLoginUid().length() > 0;
			}
		});
		assertEquals("secret", Configure.getPocoLoginPsw());
		// After login the share button's text is still "POCO".
		assertEquals("POCO", button(page, "POCO").getText().toString());

		// with a POCO account, Sina binds through POCO
		button(page, "新浪微博").performClick();
		// Because a POCO account is stored now, the Sina button opens BindSinaDialog rather than
		// another login route.
		BindSinaDialog bind = (BindSinaDialog)ShadowDialog.getLatestDialog();
		bind.mContentView.mAccount.setText("mama");
		bind.mContentView.mPsw.setText("secret");
		bind.mContentView.mBtnLogin.performClick();
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return Configure.getSinaToken() != null && Configure.getSinaToken().length() > 0;
			}
		});
		assertEquals("mama", Configure.getSinaUserName());
		// A SinaBlog built with a null argument and given the stored token and id fetches the
		// user's info, which shows that the saved token really belongs to "mama".
		SinaBlog sina = new SinaBlog(null);
		sina.SetAccessToken(Configure.getSinaToken());
		sina.SetUID(Configure.getSinaId());
		assertEquals("mama", sina.GetUserInfo().m_name);
		assertTrue(Configure.getSinaSwitch());
		Dialog latest = ShadowDialog.getLatestDialog();
		// This passes if a newer dialog replaced the bind dialog or if the bind dialog is closed.
		assertTrue(latest != bind || !bind.isShowing());
	}

	@Test
	public void theAccountFoundThroughQzoneShowsInTheMiddleOtherAccountStoresNothingAndOkLogsIn() throws Exception
	{
		BabyCamera main = ShareTestKit.startBabyCamera();
		SharePage page = ShareTestKit.openSharePage(main, ShareTestKit.photo("qzone.jpg"));

		BindPocoDialog found = findThroughQzone(main, page);
		View screen = found.findViewById(android.R.id.content);
		// The panel is taken as the first child of the content view's first child, so this line
		// depends on that layout depth.
		View panel = ((ViewGroup)((ViewGroup)screen).getChildAt(0)).getChildAt(0);
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		// The panel's centre must lie within 1 pixel of the screen's centre; for a screen 480
		// wide, at[0] + width/2 must be 239 to 241.
		assertEquals(screen.getWidth() / 2, at[0] + panel.getWidth() / 2, 1);
		assertEquals(screen.getHeight() / 2, at[1] + panel.getHeight() / 2, 1);
		((View)ReflectionHelpers.getField(found, "other")).performClick();
		assertEquals("", Configure.getPocoLoginUid());
		assertFalse(found.isShowing());

		((View)ReflectionHelpers.getField(findThroughQzone(main, page), "determine")).performClick();
		assertTrue(Configure.getPocoLoginUid().startsWith("qzone_"));
		assertTrue(Configure.getPocoSwitch());
	}

	/**
	 * Clicks POCO, then the Qzone button of the LoginDialog, completes the web login as user_mama,
	 * and waits until the newest dialog is a BindPocoDialog, which it returns.
	 */
	private static BindPocoDialog findThroughQzone(BabyCamera main, SharePage page) throws Exception
	{
		button(page, "POCO").performClick();
		((LoginDialog)ShadowDialog.getLatestDialog()).mContentView.mBtnQzone.performClick();
		webLogin(main, "user_mama");
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return ShadowDialog.getLatestDialog() instanceof BindPocoDialog;
			}
		});
		return (BindPocoDialog)ShadowDialog.getLatestDialog();
	}
}
