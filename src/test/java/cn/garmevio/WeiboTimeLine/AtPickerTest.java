/*
 * Tests the @ friend picker on the share page from start to finish. bindSina signs in each friend
 * and then the user on the authorize page, makes the user follow the friends, and stores the token
 * and uid in Configure. The test opens a photo's share page and takes the AtActivity intent the @
 * button started. It builds that activity by hand, refreshes the friend list, picks one friend and
 * confirms. It then checks that the name lands in the share text and in the recent list saved for
 * that token.
 */
package cn.garmevio.WeiboTimeLine;

import static cn.garmevio.PageShare.ShareTestKit.find;
import static cn.garmevio.PageShare.ShareTestKit.signIn;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.PageShare.SharePage;
import cn.garmevio.blogcore.BaseBlog;
import cn.garmevio.blogcore.BlogConfig;
import cn.garmevio.blogcore.SinaBlog;

import java.util.concurrent.Callable;

import cn.garmevio.PageShare.ShareTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AtPickerTest
{
	/** A Sina account following two friends, as the app binds it. */
	static void bindSina(String user, String... friends) throws Exception
	{
		for(String f : friends)
		{
			// Each friend signs in once before the user; only the user's redirect is kept.
			signIn("https://api.weibo.com/oauth2/authorize?client_id=k&response_type=token&redirect_uri=" + BlogConfig.SINA_CALLBACK_URL, f);
		}
		String back = signIn("https://api.weibo.com/oauth2/authorize?client_id=k&response_type=token&redirect_uri=" + BlogConfig.SINA_CALLBACK_URL, user);
		// With response_type=token the token and uid arrive in the fragment after '#', which
		// DecodeParams splits into a Bundle.
		Bundle p = BaseBlog.DecodeParams(back.substring(back.indexOf('#') + 1));
		SinaBlog blog = new SinaBlog(null);
		blog.SetAccessToken(p.getString("access_token"));
		for(String f : friends)
		{
			// The user's token follows each friend by name.
			blog.AddIdol(null, f);
		}
		// Storing the token and uid in Configure is what the share page reads as a bound Sina
		// account.
		Configure.setSinaToken(p.getString("access_token"));
		Configure.setSinaId(p.getString("uid"));
	}

	@Test
	public void followedFriendsTickedAndConfirmedGoIntoTheTextAndTheRecentList() throws Exception
	{
		BabyCamera main = ShareTestKit.startBabyCamera();
		bindSina("papa", "Xiaoming", "Amy");
		SharePage page = ShareTestKit.openSharePage(main, ShareTestKit.photo("at.jpg"));

		cn.garmevio.PageShare.SharePageTest.button(page, "@好友").performClick();
		// The intent the @ button started for result is taken from the shadow, so the picker can
		// be built from it by hand.
		Intent at = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<AtActivity> picker = Robolectric.buildActivity(AtActivity.class, at).setup();
		AtLayout layout = find(picker.get().getWindow().getDecorView(), AtLayout.class);
		assertEquals(2, CacheAtUsers.getCurWeibo());

		// View 21 starts the refresh; the list is ready at 4 rows, two headers plus two friends.
		picker.get().findViewById(21).performClick();
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return CacheAtUsers.getCurItemList().size() == 4;
			}
		});
		// A, X headers; Amy, Xiaoming sorted by their letters
		assertNull(CacheAtUsers.getCurItemList().get(0).getStrOfUserIcon());
		assertEquals("Amy", CacheAtUsers.getCurItemList().get(1).getmStrAtName());
		assertEquals("Xiaoming", CacheAtUsers.getCurItemList().get(3).getmStrAtName());
		ListView list = find(layout, PullToRefreshListView.class);
		// The pull-to-refresh list wraps the adapter in a HeaderViewListAdapter. Section X starts
		// at row 2: header A at 0, Amy at 1, header X at 2.
		assertEquals(2, ((AtAdapter)((android.widget.HeaderViewListAdapter)list.getAdapter()).getWrappedAdapter()).getPositionForSection('X' - 'A'));

		picker.get().addToChoose(CacheAtUsers.getCurItemList().get(3));
		picker.get().findViewById(18).performClick();
		assertTrue(picker.get().isFinishing());
		picker.destroy();
		// The result comes back cancelled with no data, yet the name still reaches the text, so
		// the page does not take the pick from the result intent.
		shadowOf(main).receiveResult(at, Activity.RESULT_CANCELED, null);

		EditText text = find(page, EditText.class);
		assertTrue(text.getText().toString(), text.getText().toString().startsWith("@Xiaoming "));
		// Reloads the recent list from its file; the file for this token lists Xiaoming first.
		CacheAtUsers.intAllRecentlyChooseList();
		assertEquals("Xiaoming", JsonAtUtils.readJosnFile(Configure.getSinaToken()).get(0).getmStrAtName());
	}
}
