/*
 * Walks every (type, name) pair in SharePage.PLATFORMS except TYPE_POCO on one share page, binding
 * each through the web sign-in and unbinding it by long press. Each platform must start unbound,
 * have its switch turned on by binding and show its bare name; after the confirmed unbind its
 * label gains the unbound suffix. Since all platforms share one page and one process, a platform
 * left bound would break a later one's starting check.
 */
package cn.garmevio.PageShare;

import static cn.garmevio.PageShare.SharePageTest.button;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static cn.garmevio.PageShare.ShareTestKit.webLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.garmevio.BabyCamera.BabyCamera;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareBindTest
{
	@Test
	public void eachPlatformBindsOnTheWebAndUnbindsOnALongPress() throws Exception
	{
		BabyCamera main = ShareTestKit.startBabyCamera();
		SharePage page = ShareTestKit.openSharePage(main, ShareTestKit.photo("bind.jpg"));
		for(Object[] p : SharePage.PLATFORMS)
		{
			final int type = (Integer)p[0];
			String name = (String)p[1];
			if(type == SharePage.TYPE_POCO)
			{
				continue;
			}
			assertFalse(name, SharePage.isBound(type));
			button(page, name).performClick();
			// Completes the web sign-in with a user name made from the type, so each platform
			// binds a different account.
			webLogin(main, "user_" + type);
			waitUntil(new Callable<Boolean>()
			{
				@Override
				public Boolean call()
				{
					return SharePage.isBound(type);
				}
			});
			assertTrue(name, SharePage.getSwitch(type));
			// The bound label must equal the name exactly, with no suffix.
			assertEquals(name, name, button(page, name).getText().toString());

			button(page, name).performLongClick();
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the posted unbind before the state and label are checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(name, SharePage.isBound(type));
			assertEquals(name + "\n(未绑定)", button(page, name).getText().toString());
		}
	}
}
