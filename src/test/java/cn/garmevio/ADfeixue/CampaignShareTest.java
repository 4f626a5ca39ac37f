package cn.garmevio.ADfeixue;

import static cn.garmevio.PageShare.ShareTestKit.find;
import static cn.garmevio.PageShare.ShareTestKit.signIn;
import static cn.garmevio.PageShare.ShareTestKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.blogcore.BlogConfig;

import com.weibo.sdk.android.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.garmevio.PageShare.ShareTestKit;
import localserver.ShareRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CampaignShareTest
{
	private BabyCamera mMain;
	private ArrayList<ImageButton> mButtons = new ArrayList<ImageButton>();

	static void install(String pkg, int version)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private void collect(View v)
	{
		if(v instanceof ImageButton)
		{
			mButtons.add((ImageButton)v);
		}
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			collect(((ViewGroup)v).getChildAt(i));
		}
	}

	/** the campaign's share page, for a photo taken in it: back, WeChat, Moments, Sina, Qzone */
	@Before
	public void openCampaignSharePage() throws Exception
	{
		mMain = ShareTestKit.startBabyCamera();
		mMain.openActPage("feixue_201504");
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return ActConfigure.getActInfo() != null && "feixue_201504".equals(ActConfigure.getActInfo().channel);
			}
		});
		mMain.openSharePage(ShareTestKit.photo("feixue.jpg"));
		collect(find(mMain.getWindow().getDecorView(), SharePageForFeixue.class));
	}

	private Intent sentToWeChat() throws Exception
	{
		final Intent[] sent = new Intent[1];
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				Intent next = shadowOf(mMain).getNextStartedActivity();
				if(next != null && "com.tencent.mm".equals(next.getPackage()))
				{
					sent[0] = next;
				}
				return sent[0] != null;
			}
		});
		return sent[0];
	}

	@Test
	public void thePhotoIsUploadedOnceAndItsPageGoesToWeChatChatAndMoments() throws Exception
	{
		install("com.tencent.mm", 553779201);
		int uploads = ShareRoutes.posts("poco").size();
		mButtons.get(1).performClick();
		Intent chat = sentToWeChat();
		assertEquals(0, chat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		String url = chat.getStringExtra("_wxwebpageobject_webpageUrl");
		assertTrue(url, url.startsWith("http://api.example/mtmpfile/MobileAPI/TinyBlog/photo.php?id="));
		assertEquals("三生有幸", chat.getStringExtra("_wxobject_title"));
		assertNotNull(chat.getByteArrayExtra("_wxobject_thumbdata"));

		mButtons.get(2).performClick();
		Intent moments = sentToWeChat();
		assertEquals(1, moments.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals(url, moments.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals(uploads + 1, ShareRoutes.posts("poco").size());
	}

	@Test
	public void sinaBindsThroughTheSinaAppAndThenGetsTheTextLinkAndPhoto() throws Exception
	{
		install("com.sina.weibo", 1);
		Intent sso = new Intent(SsoHandler.SSO_ACTION).setPackage("com.sina.weibo");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"), new IntentFilter(SsoHandler.SSO_ACTION));
		mButtons.get(3).performClick();
		Intent asked = shadowOf(mMain).getNextStartedActivityForResult().intent;
		assertEquals(sso.getAction(), asked.getAction());

		// the Sina app signs the user in and answers with a token
		String back = signIn("https://api.weibo.com/oauth2/authorize?client_id=k&response_type=token&redirect_uri=" + BlogConfig.SINA_CALLBACK_URL, "feixue_mama");
		Bundle token = cn.garmevio.blogcore.BaseBlog.DecodeParams(back.substring(back.indexOf('#') + 1));
		shadowOf(mMain).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtras(token));
		final int before = ShareRoutes.posts("sina").size();
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
				return ShareRoutes.posts("sina").size() > before && dlg != null && "分享成功".equals(String.valueOf(shadowOf(dlg).getMessage()));
			}
		});
		assertEquals("feixue_mama", Configure.getSinaUserName());
		List<String[]> posts = ShareRoutes.posts("sina");
		String[] post = posts.get(posts.size() - 1);
		assertTrue(post[1], post[1].startsWith("#三生有幸#http://api.example/mtmpfile/MobileAPI/TinyBlog/photo.php?id="));
		assertEquals("feixue.jpg", post[2]);
	}

	@Test
	public void startedFromWeChatThePictureGoesBackAsTheAnswer() throws Exception
	{
		install("com.tencent.mm", 553779201);
		Bundle request = new Bundle();
		request.putString("_wx_transaction", "wx-req-7");
		BabyCamera fromWeChat = Robolectric.buildActivity(BabyCamera.class, new Intent().putExtra("startBy", "wx").putExtra("bundle", request)).setup().get();
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		fromWeChat.setResultForWX(picture);
		Intent answer = shadowOf(fromWeChat).getNextStartedActivity();
		assertEquals("com.tencent.mm", answer.getPackage());
		assertEquals("wx-req-7", answer.getStringExtra("_wx_transaction"));
		assertTrue(answer.getByteArrayExtra("_wximageobject_imageData").length > 0);
	}

	@Test
	public void aFailedUploadOffersARetryThatSharesOnceTheUploadWorks() throws Exception
	{
		install("com.tencent.mm", 553779201);
		ActInfo act = ActConfigure.getActInfo();
		String token = act.sharePocoToken;
		act.sharePocoToken = "";
		mButtons.get(1).performClick();
		waitUntil(new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
				return dlg != null && dlg.isShowing() && "上传失败".equals(String.valueOf(shadowOf(dlg).getMessage()));
			}
		});
		act.sharePocoToken = token;
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, sentToWeChat().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
	}

	/** a campaign without an upload account shares nothing, and its wait dialog goes again */
	@Test
	public void aCampaignWithoutAnUploadAccountLeavesNoWaitDialogShowing() throws Exception
	{
		ActInfo act = ActConfigure.getActInfo();
		String token = act.sharePocoToken;
		act.sharePocoToken = null;
		mButtons.get(1).performClick();
		act.sharePocoToken = token;
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
