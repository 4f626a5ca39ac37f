/*
 * Robolectric tests of the print flow. setUp installs three test photos and opens the print page.
 * Each test then fetches the shop's HTML with get(), pulls a link out with link() and hands it to
 * the WebView's client through follow(), which must claim the URL. Links that need pictures pop up
 * a PhotoPickerPage that choose() checks; the editor that follows writes the order's images and
 * starts WebActivity through order(), and size() with out() measure the written files. tearDown
 * clears the static AliPay answer after every test.
 */
package cn.garmevio.PagePrinter;

import static cn.garmevio.Business.UiKit.find;
import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.PhotoPicker.TestPhotos;

import com.alipay.android.app.sdk.AliPay;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The print jobs from BabyCamera.openPrintPage: the print shop's pages in PrintWebPage, the links
 * they hold (taken from the local print shop's pages as the WebView would follow them) and the
 * editors that make an order's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintPageTest
{
	/**
	 * The goods list that the print page loads; its HTML supplies the product links most tests
	 * follow.
	 */
	private static final String GOODS = "http://www1.printshop.example/topic/app_photo/index.php?r=index/Goods_list&goods_id=all";
	private BabyCamera mAct;
	/**
	 * Paths of the three test photos in setUp order: a is 300 by 400, b is 400 by 300, c is 200 by
	 * 200.
	 */
	private String a, b, c;

	@Before
	public void setUp() throws Exception
	{
		BabyCameraStartTest.prepare();
		TestPhotos.install();
		// Portrait, landscape and square sources with distinct colours give the editors every
		// orientation.
		a = TestPhotos.add("DCIM/Camera", "a.jpg", 300, 400, 0xffff0000);
		b = TestPhotos.add("DCIM/Camera", "b.jpg", 400, 300, 0xff00ff00);
		c = TestPhotos.add("DCIM/Camera", "c.jpg", 200, 200, 0xff0000ff);
		mAct = BabyCameraStartTest.launch().get();
		mAct.openPrintPage();
	}

	@After
	public void tearDown()
	{
		// AliPay holds its answer statically, so an answer set by one test would otherwise carry
		// into the next.
		AliPay.setAnswer(null);
	}

	private View page()
	{
		return (View)BabyCameraStartTest.page(mAct);
	}

	private WebView web()
	{
		return find(page(), WebView.class);
	}

	static String get(String url) throws Exception
	{
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// response body as one string.
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** the address of the link named text on the shop's page html */
	static String link(String html, String text) throws Exception
	{
		// Matches the first anchor whose text begins with text, and fails with text as the message
		// when the page has none.
		Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text).matcher(html);
		assertTrue(text, m.find());
		return m.group(1);
	}

	/** the WebView follows url as a tap on the link does */
	private void follow(String url)
	{
		follow(web(), url);
	}

	private void follow(WebView view, String url)
	{
		// shouldOverrideUrlLoading must answer true, meaning the client handled the link itself
		// rather than letting the WebView load it; idling then runs the page change the client
		// posts.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the photos are chosen in the picker that the link popped up, within its limits */
	private void choose(int max, int min, String... paths)
	{
		// The picker that the link opened is kept in the activity's mPopupPage; its limits are
		// checked before its listener receives the paths as if the user had picked them.
		PhotoPickerPage picker = ReflectionHelpers.getField(mAct, "mPopupPage");
		assertEquals(max, (int)ReflectionHelpers.getField(picker, "mChooseMaxNumber"));
		assertEquals(min, (int)ReflectionHelpers.getField(picker, "mChooseMinNumber"));
		((PhotoPickerPage.OnChooseImageListener)ReflectionHelpers.getField(picker, "mOnChooseImageListener")).onChoose(paths);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** presses the editor's OK and answers the order page it opens */
	private Intent order(PhotoLomo editor) throws Exception
	{
		((View)ReflectionHelpers.getField(editor, "mBtnOk")).performClick();
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the check short-circuits once
		// one is found instead of calling again and overwriting the saved intent with null.
		waitUntil(() -> started[0] != null || (started[0] = shadowOf(mAct).getNextStartedActivity()) != null);
		// Every order opens in WebActivity, and the callers read the order page address from the
		// intent's data.
		assertEquals(WebActivity.class.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	private static int[] size(File file)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		return new int[]{opts.outWidth, opts.outHeight};
	}

	private static File out(int mode, int n)
	{
		// The file where the editor writes picture n of an order; the tests pair mode 2 with LOMO
		// cards, 3 with the photo book and 4 with ID photos.
		return new File(Utils.getSdcardPath() + "/BabyCamera/appdata/printer/order" + mode + "/" + n + ".jpg");
	}

	@Test
	public void thePrintPageShowsTheGoodsListAndOfflineTheStoredPage() throws Exception
	{
		String url = shadowOf(web()).getLastLoadedUrl();
		// The first address loaded is the goods list with the camera type, the app version without
		// suffix and iswifi=1 appended in that order.
		assertTrue(url, url.startsWith(GOODS + "&camera_type=poco_babycamera_android&appver=" + Utils.getAppVersionNoSuffix(mAct) + "&iswifi=1"));
		assertTrue(get(url).contains("<title>选择商品</title>"));
		// The URL is pushed onto the shadow WebView's history before storeWebCacheUrl runs, and it
		// is the address expected back when offline.
		shadowOf(web()).pushEntryToHistory(url);
		ReflectionHelpers.callInstanceMethod(shadowOf(web()).getJavascriptInterface("AndroidPrintInterface"), "storeWebCacheUrl");
		shadowOf(Looper.getMainLooper()).idle();

		ConnectivityManager cm = (ConnectivityManager)mAct.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app is offline, so reopening the print page must load the
		// stored address.
		shadowOf(cm).setActiveNetworkInfo(null);
		mAct.openPrintPage();
		assertEquals(url, shadowOf(web()).getLastLoadedUrl());
	}

	@Test
	public void aLomoLinkPicksPhotosAndTheEditorOrdersTheCards() throws Exception
	{
		follow(link(get(GOODS), "LOMO卡"));
		choose(15, 1, a, b);
		PhotoLomo editor = find(page(), PhotoLomo.class);
		// One rotate and one zoom-in on the first image; when the editor is reopened these show as
		// 90 degrees and a scale of 1.2.
		editor.mToolBar.mBtnRotatePic.performClick();
		editor.mToolBar.mBtnZoomIn.performClick();
		Intent order = order(editor);

		// Both cards come out 709 by 1063 whatever the source orientation, even though a is 300 by
		// 400 and b is 400 by 300.
		assertArrayEquals(new int[]{709, 1063}, size(out(2, 1)));
		assertArrayEquals(new int[]{709, 1063}, size(out(2, 2)));
		// The order intent asks to return to the print page, and its address carries an order id
		// starting with S and goods_id 2; the shop's page then counts the two cards.
		assertTrue(order.getBooleanExtra("backtoprintpage", false));
		String url = order.getData().toString();
		assertTrue(url, url.contains("r=index/order&id=S") && url.contains("&goods_id=2&"));
		assertTrue(get(url).contains("LOMO卡 2张"));

		mAct.openPrintPage();
		follow(link(get(GOODS), "LOMO卡"));
		editor = find(page(), PhotoLomo.class);
		// Following the LOMO link again reuses the kept choice: no picker opens, and the editor
		// holds a then b, with the first picture's rotation and zoom kept.
		assertNull("the kept choice skips the picker", ReflectionHelpers.getField(mAct, "mPopupPage"));
		assertEquals(Arrays.asList(a, b), Arrays.asList(editor.mImages.get(0).getmPath(), editor.mImages.get(1).getmPath()));
		assertEquals(90f, editor.mImages.get(0).getItem().m_degree, 0f);
		assertEquals(1.2f, editor.mImages.get(0).getItem().m_scaleX, 1e-4f);
	}

	@Test
	public void aPhotoBookTakesACoverAndPageLayoutsChosenInTheFrameView() throws Exception
	{
		follow(link(get(GOODS), "宝宝照片书"));
		choose(23, 2, a, b, c);
		PrintAlbum editor = find(page(), PrintAlbum.class);
		// The photo book's first picture starts on frame 16 as its cover, and the other pictures
		// start on frame 0.
		assertEquals(16, editor.mImages.get(0).getFrameId());
		assertEquals(0, editor.mImages.get(1).getFrameId());

		editor.mToolBar.mBtnChange.performClick();
		AlbumFrameView frames = find(editor, AlbumFrameView.class);
		assertEquals(View.VISIBLE, frames.getVisibility());
		// Idling lets the frame view fill in its items; every item must be a cover (classify 2),
		// and the one of type 18 is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		AlbumTypeBox.AlbumItem cover = null;
		for(AlbumTypeBox.AlbumItem item : cn.garmevio.Business.UiKit.findAll(frames, AlbumTypeBox.AlbumItem.class))
		{
			assertEquals("the cover is chosen among covers", 2, item.m_frame.classify);
			cover = item.m_frame.m_type == 18 ? item : cover;
		}
		cover.performClick();
		// Picking a frame hides the chooser and sets frame 18 on the first picture.
		assertEquals(View.GONE, frames.getVisibility());
		assertEquals(18, editor.mImages.get(0).getFrameId());

		order(editor);
		// The third picture of the book is written at 1000 by 1200, and PrinterNetCore keeps frame
		// 18 on the first chosen image of mode 3.
		assertArrayEquals(new int[]{1000, 1200}, size(out(3, 3)));
		assertEquals(18, PrinterNetCore.getChoosedImage(3).get(0).getFrameId());
	}

	@Test
	public void idPhotosAreMadeInTheSizeChosen() throws Exception
	{
		assertTrue(Configure.canUseBigPic());
		follow(link(get(GOODS), "证件照"));
		choose(9, 1, a, c);
		Print5RPhoto editor = find(page(), Print5RPhoto.class);
		// After one press of the change button, the first picture is made at 413 by 579, labelled
		// 2-inch, and the second at 295 by 413, labelled 1-inch.
		editor.mToolBar.mBtnChange.performClick();
		order(editor);
		assertArrayEquals("2-inch", new int[]{413, 579}, size(out(4, 1)));
		assertArrayEquals("1-inch", new int[]{295, 413}, size(out(4, 2)));
	}

	@Test
	public void anOrderWithoutPhotosOpensItsOrderPageAndBackReturns() throws Exception
	{
		// The voucher needs no pictures, so following its link starts the order window directly,
		// with no picker or editor, and the shop's order page shows a count of 0.
		follow(link(get(GOODS), "冲印券"));
		final Intent[] started = new Intent[1];
		waitUntil(() -> started[0] != null || (started[0] = shadowOf(mAct).getNextStartedActivity()) != null);
		String url = started[0].getData().toString();
		assertTrue(url, url.contains("r=index/order&id=S") && url.contains("&goods_id=5&"));
		assertTrue(get(url).contains("冲印券 0张"));

		// A WebActivity built from that intent loads the same order address, and back finishes it.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, started[0]).setup().get();
		assertEquals(url, shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}

	@Test
	public void myOrdersShowsTheNewsBadgeAndOpensTheOrderList() throws Exception
	{
		String serial = PrinterNetCore.getSerialNum();
		get("http://www.printshop.example/topic/app_photo/index.php?r=index/order&id=" + serial + "&goods_id=5");
		WebView view = web();
		// Receiving the goods-list title leads the page to ask the shop for news, and the mCount
		// badge shows once news is reported.
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, "选择商品");
		final View badge = ReflectionHelpers.getField(find(page(), PrintWebPage.class), "mCount");
		waitUntil(() -> badge.getVisibility() == View.VISIBLE);

		((View)ReflectionHelpers.getField(find(page(), PrintWebPage.class), "mDetails")).performClick();
		// Opening the order list from mDetails hides the badge, and afterwards the shop reports a
		// news count of 0 for this serial while the total stays 1.
		final Intent[] started = new Intent[1];
		waitUntil(() -> started[0] != null || (started[0] = shadowOf(mAct).getNextStartedActivity()) != null);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("我的订单", started[0].getStringExtra("title"));
		assertTrue(get(started[0].getData().toString()).contains("冲印券 待付款"));
		assertEquals("{\"status\":\"1\",\"total_count\":1,\"news_count\":0}",
				get("http://www1.photo-print.example/topic/photo_app/index.php?r=api/get_news&id=" + serial));
	}

	@Test
	public void theOrderPagesLinksCopyTheNumberShowTheOrderAndPayThroughAlipay() throws Exception
	{
		String serial = PrinterNetCore.getSerialNum();
		String order = "http://www.printshop.example/topic/app_photo/index.php?r=index/order&id=" + serial + "&goods_id=5";
		String orderPage = get(order);
		follow(link(orderPage, "复制订单号"));
		// The copied text is the order number that the page prints after "订单号 ", and a toast
		// confirms the copy.
		String no = ((ClipboardManager)mAct.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		assertTrue(orderPage.contains("订单号 " + no));
		assertEquals("已复制成功", ShadowToast.getTextOfLatestToast());

		Matcher pay = Pattern.compile("<a href=\"(printalipay://[^\"]*)\">").matcher(orderPage);
		assertTrue(pay.find());
		follow(pay.group(1));
		// Before any answer is set, the pay link ends in the toast saying the user cancelled the
		// payment.
		waitUntil(() -> "用户中途取消支付操作".equals(ShadowToast.getTextOfLatestToast()));

		// The answer carries status 9000 and this order's number as out_trade_no; the WebView then
		// loads the order list with a success payresult, and that list shows the order as paid.
		AliPay.setAnswer("resultStatus={9000};memo={};result={partner=\"printshop\"&out_trade_no=\"" + no + "\"&success=\"true\"}");
		follow(pay.group(1));
		waitUntil(() -> shadowOf(web()).getLastLoadedUrl().endsWith("r=index/order_list&id=" + serial + "&payresult=poco_success"));
		assertTrue(get(shadowOf(web()).getLastLoadedUrl()).contains(no + " 冲印券 已付款"));

		Matcher game = Pattern.compile("<a href=\"(pocoprint://game/[^\"]*)\">").matcher(orderPage);
		assertTrue(game.find());
		follow(game.group(1));
		PrintShow show = find(page(), PrintShow.class);
		// The show's address is the share_url parameter: everything up to and including
		// "share_url=" is cut off and the rest is URL-decoded.
		String showUrl = URLDecoder.decode(game.group(1).replaceAll(".*share_url=", ""), "UTF-8");
		assertEquals(showUrl, shadowOf(find(show, WebView.class)).getLastLoadedUrl());
		assertTrue(get(showUrl).contains("<title>时光秀</title>"));
	}

	@Test
	public void theOrderWindowHandsItsTimeShowAndMakeLinksToThePrintPage() throws Exception
	{
		// A single LOMO card is ordered so that the order window has a page to take links from.
		follow(link(get(GOODS), "LOMO卡"));
		choose(15, 1, a);
		Intent order = order(find(page(), PhotoLomo.class));
		String game = link(get(order.getData().toString()), "时光秀");
		WebActivity window = Robolectric.buildActivity(WebActivity.class, order).setup().get();
		follow(find(window.getWindow().getDecorView(), WebView.class), game);
		// Following the time-show link inside the order window finishes the window and shows
		// PrintShow on the main activity's print page.
		assertTrue(window.isFinishing());
		assertEquals(URLDecoder.decode(game.replaceAll(".*share_url=", ""), "UTF-8"), shadowOf(find(find(page(), PrintShow.class), WebView.class)).getLastLoadedUrl());

		window = Robolectric.buildActivity(WebActivity.class, order).setup().get();
		// A goods link followed from the order window also finishes it, and the main activity pops
		// up the photo book picker with its limits of 23 and 2.
		follow(find(window.getWindow().getDecorView(), WebView.class), link(get(GOODS), "宝宝照片书"));
		assertTrue(window.isFinishing());
		choose(23, 2, a, b);
		assertEquals(2, find(page(), PrintAlbum.class).mImages.size());
	}

	@Test
	public void aTimeShowLinkWithoutItsShareAddressStillOpensTheShowPage() throws Exception
	{
		follow("pocoprint://game/?order_no=P1&key=k1");
		assertNotNull(find(page(), PrintShow.class));
	}

	@Test
	public void aWeChatShareOfAnOrderOpensItsPrintDetailsForm() throws Exception
	{
		String serial = PrinterNetCore.getSerialNum();
		String orderPage = get("http://www.printshop.example/topic/app_photo/index.php?r=index/order&id=" + serial + "&goods_id=5");
		// The order page's time-show link supplies an order number starting with P and a key.
		Matcher game = Pattern.compile("order_no=(P\\d+)&key=(\\w+)").matcher(orderPage);
		assertTrue(game.find());
		// The sendwx intent carries that order and a success result; starting the main activity
		// with it shows PrintLotterPage at the lottery address for the same order and key.
		Intent wx = new Intent("pocoprint.sendwx").putExtra("order_no", game.group(1)).putExtra("order_key", game.group(2)).putExtra("wx_result", "succeed");
		mAct = Robolectric.buildActivity(BabyCamera.class, wx).setup().get();
		String url = shadowOf(find(find(page(), PrintLotterPage.class), WebView.class)).getLastLoadedUrl();
		assertTrue(url, url.contains("r=index/lottery&order_no=" + game.group(1) + "&key=" + game.group(2)));
		assertTrue(get(url).contains("<title>添写打印信息</title>"));
	}

	@Test
	public void withTheShopUnreachableAnOrderEndsInATip() throws Exception
	{
		String voucher = link(get(GOODS), "冲印券");
		follow(link(get(GOODS), "LOMO卡"));
		choose(15, 1, a);
		String port = System.getProperty("http.proxyPort");
		// Pointing http.proxyPort at port 1 makes the shop requests in this block fail; the old
		// value is restored in finally.
		System.setProperty("http.proxyPort", "1");
		try
		{
			((View)ReflectionHelpers.getField(find(page(), PhotoLomo.class), "mBtnOk")).performClick();
			waitUntil(() -> "获取数据失败，请检查网络连接是否正常".equals(ShadowToast.getTextOfLatestToast()));
			// On the failure the editor stays open, and the voucher link then fails with the same
			// toast.
			assertNotNull("the editor stays", find(page(), PhotoLomo.class));
			ShadowToast.reset();
			mAct.openPrintPage();
			follow(voucher);
			waitUntil(() -> "获取数据失败，请检查网络连接是否正常".equals(ShadowToast.getTextOfLatestToast()));
		}
		finally
		{
			System.setProperty("http.proxyPort", port);
		}
		// Neither failed order started an activity.
		assertNull(shadowOf(mAct).getNextStartedActivity());
	}

	@Test
	public void aPocoprintbabyStartShowsTheGoodsAndAPushMakesLomoCards() throws Exception
	{
		// A pocoprintbaby VIEW intent with type=info and goods_id=3 launches the app onto the
		// goods list for product 3, whose page is the photo book; two seconds of looper time let
		// the start-up work finish.
		Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("pocoprintbaby://open/?type=info&goods_id=3"));
		mAct = Robolectric.buildActivity(BabyCamera.class, view).setup().get();
		org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		String url = shadowOf(web()).getLastLoadedUrl();
		assertTrue(url, url.contains("r=index/Goods_list&goods_id=3&"));
		assertTrue(get(url).contains("<title>宝宝照片书</title>"));

		// The make command opens the picker with a limit of 30, against the 15 that the LOMO goods
		// link allows, and choosing three photos gives an editor with three images.
		mAct.executeCommand("pocoprint", new java.util.ArrayList<String>(Arrays.asList("type=make", "mode=lomo", "goods_id=2", "maxpage=2")));
		PhotoPickerPage picker = (PhotoPickerPage)BabyCameraStartTest.page(mAct);
		assertEquals(30, (int)ReflectionHelpers.getField(picker, "mChooseMaxNumber"));
		((PhotoPickerPage.OnChooseImageListener)ReflectionHelpers.getField(picker, "mOnChooseImageListener")).onChoose(new String[]{a, b, c});
		assertEquals(3, find(page(), PhotoLomo.class).mImages.size());
	}
}
