/*
 * Exercises the campaign page through the launched BabyCamera, with BusinessRoutes serving edited
 * copies of the acts.xml stub and the statistics server counting each ping path. Each test reads a
 * counter before acting and waits for it to grow by exactly one, so pings from earlier tests don't
 * matter. The list test trims the catalogue to zero, one or all campaigns. The sign-up test goes
 * from the form through the guide to the photo picker and the frame order, and the last test makes
 * the service unreachable.
 */
package cn.garmevio.Business;

import static cn.garmevio.Business.UiKit.find;
import static cn.garmevio.Business.UiKit.text;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

import localserver.BusinessRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The campaign jobs from BabyCamera: the list from the campaign service, sign-up through the
 * form and the guide to a photo, and the statistics pings on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class ActPageTest
{
	/**
	 * Loaded once for the class; tests only edit copies of it with string replacements.
	 */
	static final String ALL = read("stubs/data/business.example/babycamera/acts.xml");
	private BabyCamera mAct;

	/**
	 * Any failure is rethrown unchecked, so read works in the field initializer above and inside
	 * waitUntil's lambdas without a throws clause.
	 */
	static String read(String file)
	{
		try
		{
			return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/** how often tj.example was asked for path */
	static int pings(String path) throws Exception
	{
		// The count service answers with a bare integer, which Scanner reads as the first token.
		return new Scanner(new URL("http://tj.example/count?path=" + path).openStream()).nextInt();
	}

	@Before
	public void setUp()
	{
		BabyCameraStartTest.prepare();
		mAct = BabyCameraStartTest.launch().get();
	}

	@After
	public void tearDown()
	{
		BusinessRoutes.setCampaigns(null);
	}

	private View page()
	{
		return (View)BabyCameraStartTest.page(mAct);
	}

	@Test
	public void theListShowsNoCampaignOneCampaignsDetailOrAllCampaigns() throws Exception
	{
		// (?s) lets .*? cross line breaks, and being lazy it removes each act block on its own
		// rather than everything from the first to the last.
		BusinessRoutes.setCampaigns(ALL.replaceAll("(?s)<act .*?</act>", ""));
		mAct.openActPage();
		waitUntil(() -> text(page(), "暂无活动!") != null);

		// Drops the acts whose channel starts with chaoneng or jianda, leaving one campaign, which
		// the page opens straight as its detail instead of a list.
		BusinessRoutes.setCampaigns(ALL.replaceAll("(?s)<act end=\"\\d+\">\\s*<channel>(chaoneng|jianda).*?</act>", ""));
		mAct.openActPage();
		waitUntil(() -> find(page(), ActDetailView.class) != null);
		assertNotNull(text(page(), "三生有幸"));

		// null hands the full default catalogue back.
		BusinessRoutes.setCampaigns(null);
		mAct.openActPage();
		waitUntil(() -> find(page(), ActListView.class) != null);
		assertNotNull(text(page(), "宝宝比你想象的更超能"));
		assertNull("an ended campaign is not listed", text(page(), "已结束的活动"));
		int before = pings("/act/jianda_201511/enter");
		((View)text(page(), "妈妈和宝宝的动图").getParent()).performClick();
		assertNotNull(find(page(), ActDetailView.class));
		assertNotNull(text(page(), "选好男宝或女宝，换上妈妈和宝宝的头像，做一张动图。"));
		waitUntil(() -> pings("/act/jianda_201511/enter") == before + 1);

		// onBack returns true when the page handles back itself, here by going from the detail to
		// the list.
		assertTrue("back goes to the list", ((ActPage)page()).onBack());
		assertNotNull(find(page(), ActListView.class));
	}

	@Test
	public void signUpAsksTheFormThenGuidesToAPhotoWithTheCampaignsFrames() throws Exception
	{
		int joined = pings("/act/feixue_201504/join_confirm");
		mAct.openActPage("feixue_201504");
		waitUntil(() -> text(page(), "报名参加") != null);
		text(page(), "报名参加").performClick();
		ActSignUpDialog dlg = (ActSignUpDialog)ShadowDialog.getLatestDialog();
		ArrayList<EditText> fields = UiKit.findAll(dlg.getWindow().getDecorView(), EditText.class);
		assertEquals(2, fields.size());
		fields.get(0).setText("小宝");
		fields.get(1).setText("");
		text(dlg.getWindow().getDecorView(), "确定").performClick();
		assertTrue("an empty field keeps the form open", dlg.isShowing());

		fields.get(1).setText("13800000000");
		text(dlg.getWindow().getDecorView(), "确定").performClick();
		assertFalse(dlg.isShowing());
		assertNotNull(find(page(), ActGuideView.class));
		// The post string joins name:value pairs with bars, in the order name, phone, channel,
		// then a hash whose value the test does not check.
		assertTrue(ActConfigure.getPostStr(), ActConfigure.getPostStr().startsWith("name:小宝|phone:13800000000|channel_value:feixue_201504|hash:"));
		assertEquals("小宝", ActConfigure.getFormInfo("name"));
		waitUntil(() -> pings("/act/feixue_201504/join_confirm") == joined + 1);

		text(page(), "从相册选择").performClick();
		assertEquals(PhotoPickerActivity.class.getName(), shadowOf(mAct).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Two frames in a set order: getFrames must return these exact objects first, in filter
		// order, before the others.
		FrameInfo first = Configure.getFrame(Utils.cs2i("02")), second = Configure.getFrame(Utils.cs2i("01"));
		int[] filter = {first.classify, second.classify};
		FrameInfo[] frames = ActConfigure.getFrames(filter);
		assertSame(first, frames[0]);
		assertSame(second, frames[1]);
		assertEquals("\"order\" lists the others after, once", Configure.getFrames(filter).length, frames.length);
	}

	@Test
	public void aServiceThatCannotBeReachedShowsTheFailure() throws Exception
	{
		String port = System.getProperty("http.proxyPort");
		// Port 1 is the test's way of making every request of the page fail; finally restores the
		// old port so later tests reach the server again.
		System.setProperty("http.proxyPort", "1");
		try
		{
			mAct.openActPage();
			waitUntil(() -> text(page(), "读取活动信息失败!") != null);
		}
		finally
		{
			System.setProperty("http.proxyPort", port);
		}
	}
}
