/*
 * Records app usage events locally and later hands them on through the Tongji helper for upload.
 * init_TongJi must run first: it keeps the Context and fills a table from event path strings to
 * numeric event ids. add_using_count adds a timestamp under the path key in the "UserUse"
 * preferences, and add_using_count_web_id appends a ready-made event line to "WebReturnUse".
 * send_TongJi later turns both stores into event lines, writes them through Tongji, may post them,
 * and then empties both stores.
 */
package cn.garmevio.BabyCamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.garmevio.Tongji.Tongji;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TongJi
{
	/**
	 * Maps event path keys to event ids, and send_TongJi only sends keys listed here. Two keys can
	 * share an id, as 113070 does. Entries such as "1160008" map to themselves, so callers can
	 * pass the id itself as the key.
	 */
	public static Map<String, String> map;
	/**
	 * Every method reads this Context, so none of them works until init_TongJi has set it.
	 */
	private static Context mcontext;
	/**
	 * While true, send_TongJi still writes the event lines but skips the post.
	 */
	private static boolean just_debug = false;

	/**
	 * Builds a new table on each call, replacing any earlier one.
	 */
	public static void init_TongJi(Context context)
	{
		mcontext = context;
		map = new HashMap<String, String>();

		map.put("/成功发送到QQ空间", "1138912");
		map.put("/发送到QQ空间失败", "1138913");
		map.put("/成功发送到微信", "1138914");
		map.put("/成功发送到微信朋友圈", "1138915");

		map.put("/首页/", "113001");
		map.put("/首页/商业活动入口", "1130093");
		map.put("/首页/拍照入口", "113002");
		map.put("/首页/拼图入口", "113003");
		map.put("/首页/日记本入口", "113004");
		map.put("/首页/素材中心入口", "113005");
		map.put("/首页/精彩推荐入口", "113006");
		map.put("/首页/百科入口", "113007");
		map.put("/首页/设置入口", "113008");
		map.put("/首页/点击宝贝头像-设头像", "113009");
		map.put("/首页/点击宝贝头像-切换多个宝宝", "113010");
		map.put("/日记本/", "113011");
		map.put("/日记本/初次导入引导页/", "113012");
		map.put("/日记本/初次导入引导页/导入相片按钮", "113013");
		map.put("/日记本/初次导入引导页/立刻拍照按钮", "113014");
		map.put("/日记本/打开底部里程碑列表", "113015");

		map.put("/日记本/导入(手机相册)", "113036");
		map.put("/日记本/搜索", "113037");
		map.put("/日记本/批量删除", "113038");
		map.put("/日记本/批量该日期", "113039");
		map.put("/日记本/批量导出到相册", "113040");
		map.put("/日记本/照片最终页/", "113041");
		map.put("/日记本/编辑按钮", "113042");
		map.put("/日记本/删除按钮", "113044");
		map.put("/日记本/旋转按钮", "113045");
		map.put("/日记本/美化界面", "113046");
		map.put("/日记本/美化界面/装饰", "113048");
		map.put("/日记本/美化界面/相框", "113049");
		map.put("/日记本/美化界面/美颜", "113050");
		map.put("/日记本/美化界面/美颜/无", "113051");
		map.put("/日记本/美化界面/美颜/自然", "113052");
		map.put("/日记本/美化界面/美颜/轻微", "113053");
		map.put("/日记本/美化界面/美颜/性感", "113054");
		map.put("/日记本/美化界面/美颜/亮白", "113055");
		map.put("/日记本/美化界面/美颜/田园", "113056");
		map.put("/日记本/美化界面/美颜/清新", "113057");
		map.put("/日记本/美化界面/美颜/清晰", "113058");
		map.put("/日记本/美化界面/美颜/梦幻", "113059");
		map.put("/日记本/美化界面/美颜/朦胧", "113060");
		map.put("/日记本/美化界面/美颜/微甜", "113061");
		map.put("/日记本/美化界面/美颜/暖风", "113062");
		map.put("/日记本/美化界面/美颜/赫本", "113063");
		map.put("/日记本/写日记界面/", "113047");
		map.put("/日记本/写日记界面/切换日记本按钮", "113064");
		map.put("/日记本/写日记界面/选择天气按钮", "113065");
		map.put("/日记本/写日记界面/选择日期按钮", "113066");
		map.put("/日记本/写日记界面/选择里程碑按钮", "113067");
		map.put("/日记本/写日记界面/保存日记按钮", "113068");
		map.put("/日记本/分享界面", "113043");
		map.put("/日记本/分享界面/@列表", "113069");
		map.put("/日记本/分享界面/#话题列表", "113070");
		map.put("/日记本/分享界面/我在..按钮", "113071");
		map.put("/日记本/分享界面/绑定POCO", "113072");
		map.put("/日记本/分享界面/绑定新浪微博", "113073");
		map.put("/日记本/分享界面/绑定腾讯微博", "113074");
		map.put("/日记本/分享界面/发送按钮", "113075");
		map.put("/日记本/分享界面/成功发送到新浪微博", "113076");
		map.put("/日记本/分享界面/发送到新浪微博失败", "113079");
		map.put("/日记本/分享界面/成功发送到POCO", "113077");
		map.put("/日记本/分享界面/发送到POCO失败", "113080");
		map.put("/日记本/分享界面/成功发送到腾讯微博", "113078");
		map.put("/日记本/分享界面/发送到腾讯微博失败", "113081");

		map.put("/精品推荐/", "113017");
		map.put("/精品推荐/分类-精品应用", "113018");
		map.put("/精品推荐/分类-推荐平台", "113019");
		map.put("/精品推荐/分类-POCO应用", "113020");
		map.put("/精品推荐/点击下载", "113021");

		map.put("/拍照/", "113016");
		map.put("/拍照/按快门", "113024");
		map.put("/拍照/趣味声效列表", "113025");
		map.put("/拍照/趣味声效播放、暂停按钮", "113034");
		map.put("/拍照/镜头选择菜单", "113026");
		map.put("/拍照/默认镜头", "113027");
		map.put("/拍照/连拍镜头", "113028");
		map.put("/拍照/卡通镜头", "113029");
		map.put("/拍照/拼图镜头", "113030");
		map.put("/拍照/GIF短视频镜头", "113031");
		map.put("/拍照/有声录像", "113032");
		map.put("/拍照/右下角镜头设置按钮", "113033");


		map.put("/设置/", "113022");
		map.put("/设置/修改资料界面", "113082");
		map.put("/设置/修改资料界面/编辑头像按钮", "113083");
		map.put("/设置/修改资料界面/删除宝贝按钮", "113084");
		map.put("/设置/修改资料界面/保存完成按钮", "113085");
		map.put("/设置/问题反馈", "113086");
		map.put("/设置/检查更新", "113087");
		map.put("/关于/", "113023");

		//-------分享---------
		map.put("分享页表情/点击表情按钮", "1138954");
		map.put("分享页表情/带表情分享成功", "1138955");
		//---------写日记--------
		map.put("写日记页面/点击表情按钮", "1138952");
		map.put("写日记页面/带表情保存", "1138953");
		//---------热门话题--------
		map.put("热门话题/点击放出的话题", "1138956");
		map.put("热门话题/点击更多", "113070");
		//---------分享页--------
		map.put("分享页/用qq账号登录poco", "1138957");
		map.put("分享页/用新浪微博登录poco", "1138958");
		map.put("分享页/用腾讯微博登录poco", "1138959");

		map.put("分享/点击添加多张照片", "1138964");
		map.put("分享/发送多张照片", "1138965");

		//-------个性冲印---------
		map.put("个性冲印/APP个性冲印入口", "1160001");
		map.put("个性冲印/产品-宝盒/产品介绍页", "1160005");
		map.put("个性冲印/我的订单", "1160002");
		map.put("个性冲印/产品-宝盒/马上制作", "1160007");
		map.put("个性冲印/产品-宝盒/查看实物展示", "1160006");
		map.put("个性冲印/产品-宝盒/马上制作/开始选图", "1160009");
		map.put("个性冲印/产品-宝盒/马上制作/右上角“下一步”按钮", "1160013");
		map.put("个性冲印/产品-宝盒/马上制作/底部添加照片加号按钮", "1160017");
		map.put("个性冲印/产品-宝盒/马上制作/右上角“下一步”按钮/弹出未够15张提示对话框", "1160014");
		map.put("个性冲印/产品-宝盒/确认订单", "1160008");
		map.put("个性冲印/产品-宝盒/确认订单/页面加载失败", "1160026");
		map.put("开始上传素材", "1160018");
		map.put("上传素材成功", "1160019");
		map.put("去结算下单按钮(正常情况)", "1160021");
		map.put("去结算下单按钮(异常：未上传完)", "1160022");
		map.put("去结算下单按钮(异常：资料不完整等)", "1160028");
		map.put("跳转支付过程", "1160010");
		map.put("支付完成页(选宝盒相框)", "1160011");
		map.put("订单返回首页 ", "1160024");
		map.put("订单查看订单", "1160023");

		map.put("1160008", "1160008");
		map.put("1160021", "1160021");
		map.put("1160022", "1160022");
		map.put("1160028", "1160028");
		map.put("1160023", "1160023");
		map.put("1160010", "1160010");
		map.put("1160024", "1160024");
		map.put("1160011", "1160011");

		map.put("1160029", "1160029");
		map.put("1160030", "1160030");
		map.put("1160031", "1160031");

		map.put("云同步报活", "1138975");

		map.put("绑定金山快盘", "1138973");
		map.put("绑定金山快盘成功", "1138974");
		map.put("上传了1张照片", "1138976");
	}

	/**
	 * Appends "|seconds" to whatever is stored under the key, so two events become something like
	 * "|100|105". The method is synchronized so that threads running read-append-commit at the
	 * same time cannot overwrite each other's entries.
	 */
	static synchronized void set_sp(String id)
	{
		SharedPreferences sp = mcontext.getSharedPreferences("UserUse", mcontext.MODE_PRIVATE);
		String old = sp.getString(id, "");
		sp.edit().putString(id, old + "|" + System.currentTimeMillis() / 1000).commit();
	}

	/**
	 * Saves on a new thread so the caller does not wait for the preference commit. The key should
	 * be one of the table's paths, because send_TongJi reads only those and then clears all of
	 * "UserUse".
	 */
	public static void add_using_count(final String id)
	{
		if (mcontext == null)
		{
			System.out.println("Tj error");
			return;
		}
		System.out.println("add_using_count:" + id);//log

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				set_sp(id);
			}
		}).start();
	}

	/**
	 * Adds a CRLF-led "event_id=...&event_time=..." line to a single "web" string, and send_TongJi
	 * passes that string on whole.
	 */
	public static void add_using_count_web_id(final String id)
	{
		if (mcontext == null)
		{
			System.out.println("Tj error");
			return;
		}
		System.out.println("add_using_count_web_id:" + id);//log

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				SharedPreferences sp = mcontext.getSharedPreferences("WebReturnUse", mcontext.MODE_PRIVATE);
				String old = sp.getString("web", "");
				String adt = "\r\nevent_id=" + id + "&event_time=" + System.currentTimeMillis() / 1000;
				sp.edit().putString("web", old + adt).commit();
			}
		}).start();
	}

	/**
	 * Only checks that some active network exists. It does not check whether that network is
	 * connected.
	 */
	static boolean have_net()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return (info != null);
	}

	/**
	 * Does nothing when there is no network. Otherwise it calls Tongji.init with fixed arguments
	 * and stores today's date, formatted "yyyy-MM-dd", under "live" in "UserRun".
	 */
	public static void iamlive()
	{
		if (!have_net())
		{
			System.out.println("iamlive but no net");//log
			return;
		}
		Date d = new Date();
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = s.format(d);

		SharedPreferences run_sp = mcontext.getSharedPreferences("UserRun", mcontext.MODE_PRIVATE);
		run_sp.getString("live", "");

		Tongji.init(mcontext, "run", "113_3");
		TelephonyManager telephonyManager = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.getDeviceId();
		getAppVersionName(mcontext);

		// The date is written last, so it is saved only after Tongji.init has returned normally.
		run_sp.edit().putString("live", dateStr).commit();
	}

	/**
	 * Returns "" when the version name is null or empty, or when the lookup throws, because
	 * versionName starts as "".
	 */
	public static String getAppVersionName(Context context)
	{
		String versionName = "";
		try
		{
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0)
			{
				return "";
			}
		}
		catch (Exception e)
		{
			System.out.println("VersionInfo Exception " + e);
		}
		return versionName;
	}

	//	---------------判断是否是数字-----------------------
	public boolean checkNumber(String numberString)
	{
		// String.matches needs the whole string to fit one alternative. For example, "12.5" and
		// "-3" fit the first, "0.05" the second, "0" the third and "0." the fourth, while "007"
		// fits none. A null argument throws.
		String regex = "^(-?[1-9]\\d*\\.?\\d*)|(-?0\\.\\d*[1-9])|(-?[0])|(-?[0]\\.\\d*)$";
		return numberString.matches(regex);
	}

	//	-----------------提交 数据---------------------
	public static void send_TongJi()
	{
		// Without a network nothing is sent and both stores keep their data for a later call.
		if (!have_net())
		{
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Waits five seconds before reading the stores. If the wait is interrupted, it
					// still carries on.
					Thread.sleep(5000);
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
				System.out.println("TJ be");//log
				// Starts at -1 and goes up by one for each timestamp written, so the post below
				// happens only after at least two timestamps are written.
				int need_send = -1;
				Tongji.setup_head();
				TelephonyManager telephonyManager = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.getDeviceId();
				getAppVersionName(mcontext);

				Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
				while (iter.hasNext())
				{
					Map.Entry<String, String> entry = iter.next();

					SharedPreferences sp = mcontext.getSharedPreferences("UserUse", mcontext.MODE_PRIVATE);
					String temp = sp.getString(entry.getKey(), "");
					// A stored "|100|105" splits into "", "100" and "105". The leading empty piece
					// is skipped by the length check below.
					String[] res = temp.split("\\|");
					for (int i = 0; i < res.length; i++)
					{
						if (res[i].length() > 0)
						{
							need_send++;
							Tongji.writeStrToFile(mcontext, "event_id=" + entry.getValue() + "&event_time=" + res[i]);
						}
					}
				}
				// events recorded by web ids
				SharedPreferences sp = mcontext.getSharedPreferences("WebReturnUse", mcontext.MODE_PRIVATE);
				String old = sp.getString("web", "");
				// The web string is written even when it is empty, and it is cleared whether or
				// not a post follows.
				Tongji.writeStrToFile(mcontext, old);
				sp.edit().putString("web", "").commit();

				if (!just_debug && need_send > 0)
				{
					Tongji.post(mcontext);
				}

				System.out.println("TJ end");//log

				// Clearing removes every key in "UserUse", including keys that are not in the
				// table and were never written out, whether or not a post happened.
				sp = mcontext.getSharedPreferences("UserUse", mcontext.MODE_PRIVATE);
				sp.edit().clear().commit();
			}
		}).start();
	}
}
