/*
 * Hosts the activity screens in one inner container and swaps between sign-up, list, detail and
 * guide views through setPage. setPage records each page on ActPageStack, and the data needed to
 * rebuild a page is stored with setStackInfo. downloadActList and gotoAct register a listener with
 * ActNetCore and request activity info. The listener then shows a message, opens one activity, or
 * opens the list. onRestore and onBack rebuild pages from that stack, and onClose unregisters the
 * listener. Tracking URLs from ActInfo are sent through PocoWI at the enter, sign-up, camera and
 * photo steps.
 */
package cn.garmevio.Business;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ActPage extends RelativeLayout implements IPage
{
	/**
	 * Page ids shared with ActPageStack; the stack methods use -1 to mean no page.
	 */
	public static final int PAGE_SIGNUP = 1;
	public static final int PAGE_LIST = 2;
	public static final int PAGE_DETAIL = 3;
	public static final int PAGE_GUIDE = 4;

	private RelativeLayout mContainer;
	private ProgressBar mProgressBar; // 进度条
	private ActListView mActListView;
	private ActDetailView mActDetailView;
	private ActGuideView mActGuideView;
	private ActSignUpView mSignUpView;
	/**
	 * Set to null in initialize and set only by gotoAct; while non-null, a successful download
	 * opens the matching activity instead of the list.
	 */
	private String mGotoChannel;

	public ActPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	public ActPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public ActPage(Context context)
	{
		super(context);
		initialize(context);
	}

	private void initialize(Context context)
	{
		LayoutParams vlp;

		setBackgroundColor(0xff161616); // rgb深灰

		vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mContainer = new RelativeLayout(context);
		addView(mContainer, vlp);

		vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vlp.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
		mProgressBar = new ProgressBar(context);
		// The spinner stays until the download listener or setPage clears the container.
		mContainer.addView(mProgressBar, vlp);

		mGotoChannel = null;
	}

	// 下载活动列表，收到消息后自动进入活动页或活动列表
	public void downloadActList()
	{
		// The listener is registered before the request is issued; onClose removes it.
		ActNetCore.addGetActListListener(this.mOnGetActInfoListener);
		ActNetCore.getActInfo(Utils.getAppVersionNoSuffix(getContext()));
		
		//清除活动栈
		ActPageStack.clearPageStack();
		ActPageStack.clearStackInfo();
	}

	public void gotoAct(String channel)
	{
		PLog.out("gotoAct:" + channel);
		// A null or empty channel sends no request, so the spinner stays, but the stack is still
		// cleared.
		if (channel != null && channel.length() > 0)
		{
			ActNetCore.addGetActListListener(this.mOnGetActInfoListener);
			ActNetCore.getActInfo(Utils.getAppVersionNoSuffix(getContext()));

			mGotoChannel = channel;
		}
		
		//清除活动栈
		ActPageStack.clearPageStack();
		ActPageStack.clearStackInfo();
	}

	/**
	 * Activities with input fields collect them in a dialog, and its onOk saves the post string
	 * and opens the guide page. Without input fields, channel "jianda_201511" opens the Ad2 page.
	 * Any other channel saves an empty input and opens the guide directly.
	 */
	protected void onSignUp(ActInfo actInfo)
	{
		// 记录点击报名次数
		if (actInfo != null)
		{
			PocoWI.sendTj(actInfo.tjUrlJoin);
		}

		if (actInfo.inputInfos.size() > 0)
		{
			// 有录入框
			ActSignUpDialog dlg = new ActSignUpDialog(getContext(), R.style.dialog);
			dlg.show();
			dlg.setOkListener(new ActSignUpDialog.OkListener()
			{
				@Override
				public void onOk(ActInfo actInfo, String postStr)
				{
					// 记录报名成功次数
					if (actInfo != null)
					{
						PocoWI.sendTj(actInfo.tjUrlJoinConfirm);
					}

					// 生成post请求字符串并保存
					makePostVar(getContext(), actInfo, postStr);

					// 进入指南页
					setPage(PAGE_GUIDE);
					mActGuideView.setActInfo(actInfo);
					// Stored so that onRestore or onBack can rebuild the guide page for the same
					// activity.
					ActPageStack.setStackInfo(PAGE_GUIDE, new Object[] { actInfo });
				}
			});
			dlg.setActInfo(actInfo);
		}
		else
		{
			// 该频道不需要录入框，报名直接打开Ad2页面
			if (actInfo.channel != null && actInfo.channel.equals("jianda_201511"))
			{
				BabyCamera.main.openAd2Page();
			}
			else
			{
				// 无录入框
				makePostVar(getContext(), actInfo, "");

				// 进入指南页
				setPage(PAGE_GUIDE);
				mActGuideView.setActInfo(actInfo);
				ActPageStack.setStackInfo(PAGE_GUIDE, new Object[] { actInfo });
			}
		}
	}

	/**
	 * The activity is stored in ActConfigure, and onCamera and onPhoto read it back from there for
	 * their tracking URLs.
	 */
	protected void onEnterAct(ActInfo actInfo)
	{
		// 记录进入活动的次数
		if (actInfo != null)
		{
			PocoWI.sendTj(actInfo.tjUrlEnter);
		}

		ActConfigure.setActInfo(actInfo);
		// 进入活动详情页
		setPage(PAGE_DETAIL);
		mActDetailView.setActInfo(actInfo);
		ActPageStack.setStackInfo(PAGE_DETAIL, new Object[] { actInfo });
	}

	protected void onCamera()
	{
		ActInfo actInfo = ActConfigure.getActInfo();
		if (actInfo != null)
		{
			PocoWI.sendTj(actInfo.tjUrlTakePhoto);
		}
		BabyCamera.main.onActCamere();
	}

	protected void onPhoto()
	{
		ActInfo actInfo = ActConfigure.getActInfo();
		if (actInfo != null)
		{
			PocoWI.sendTj(actInfo.tjUrlSelectPhoto);
		}
		BabyCamera.main.onActBeautify();
	}

	/**
	 * Discards the current view and always creates a new one, so callers must fill in its data
	 * afterwards. Every call, including those from onRestore and onBack, pushes the page onto
	 * ActPageStack.
	 */
	private View setPage(int page)
	{
		mContainer.removeAllViews();
		View view = null;
		switch (page)
		{
		case PAGE_SIGNUP:
			mSignUpView = new ActSignUpView(getContext());
			view = mSignUpView;
			break;
		case PAGE_LIST:
			mActListView = new ActListView(getContext());
			view = mActListView;
			break;
		case PAGE_DETAIL:
			mActDetailView = new ActDetailView(getContext());
			view = mActDetailView;
			break;
		case PAGE_GUIDE:
			mActGuideView = new ActGuideView(getContext());
			view = mActGuideView;
			break;
		}
		mContainer.addView(view);
		
		//记录活动栈
		ActPageStack.pushToPageStack(page);

		return view;
	}

	// 生成post请求字符串并保存
	public static void makePostVar(Context context, ActInfo actInfo, String postVar)
	{
		if (postVar == null)
		{
			postVar = ""; // 防null
		}

		// 生成发送给服务器的post字符串
		try
		{
			// imei
			String imei = null;
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
			{
				imei = tm.getDeviceId();
			}
			if (imei == null)
			{
				imei = ActConfigure.getHashCode();
				if (imei == null)
				{
					// Math.random() * 1000000 truncates to 0..999999; for example 0.4271 gives
					// "427100".
					imei = Integer.toString((int)(Math.random() * 1000000));

					// 保存hash码
					ActConfigure.setHashCode(imei);
				}
			}
			// md5
			try
			{
				// MD5加密
				MessageDigest md5 = MessageDigest.getInstance("MD5");

				// 传入加密字符串的字节数组
				md5.update(imei.getBytes());

				// 获取加密后的字节数组
				byte[] md5Bytes = md5.digest();

				// 将加密后的字节数组，保存在String中
				if (md5Bytes != null)
				{
					imei = Utils.md5ToHexString(md5Bytes);
				}
			}
			catch (NoSuchAlgorithmException e)
			{
			}
			// 拼串
			postVar += "|channel_value:" + URLEncoder.encode(actInfo.channel, "UTF-8");
			postVar += "|hash:" + URLEncoder.encode(imei, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
		}

		// Runs even if encoding failed, so the string saved may lack the channel and hash parts.
		ActConfigure.setActInfo(actInfo);
		ActConfigure.setPostStr(postVar);
		ActConfigure.saveConfig();
	}

	@Override
	public boolean onStop()
	{
		// Lifecycle hooks that return false report that this page does nothing for that event.
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onClose()
	{
		// After this call, download results no longer reach this page.
		ActNetCore.removeGetActListListener(mOnGetActInfoListener);
	}

	@Override
	public void onRestore()
	{
		// 根据活动页面栈的栈顶，确定显示哪个页面
		int page = ActPageStack.peekStackTopPage();
		if (page == -1)
		{
			// With no recorded page the detail view is shown, and it is filled only if info was
			// stored for PAGE_DETAIL.
			page = PAGE_DETAIL; // 不确定是哪个页面就默认显示详情页
		}
		setPage(page);

		// 初始化
		Object[] objs = ActPageStack.getStackInfo(page);
		if (objs != null && objs.length > 0)
		{
			switch (page)
			{
			case PAGE_SIGNUP:
				mSignUpView.setActInfo((ActInfo)objs[0]);
				break;
			case PAGE_LIST:
				// Unchecked cast of the ActInfo list that the download listener stored for
				// PAGE_LIST.
				mActListView.setActList((ArrayList<ActInfo>)(objs[0]));
				break;
			case PAGE_DETAIL:
				mActDetailView.setActInfo((ActInfo)objs[0]);
				break;
			case PAGE_GUIDE:
				mActGuideView.setActInfo((ActInfo)objs[0]);
				break;
			}
		}
	}

	@Override
	public boolean onBack()
	{
		boolean ret = false;
		// A result of -1 means there is nothing to return to: the stack is cleared and false lets
		// the caller handle the back press itself.
		int page = ActPageStack.popFromPageStack();
		if (page == -1)
		{
			ActPageStack.clearPageStack();
			ActPageStack.clearStackInfo();
		}
		else
		{
			setPage(page);

			// 初始化
			Object[] objs = ActPageStack.getStackInfo(page);
			if (objs != null && objs.length > 0)
			{
				switch (page)
				{
				case PAGE_SIGNUP:
					mSignUpView.setActInfo((ActInfo)objs[0]);
					break;
				case PAGE_LIST:
					mActListView.setActList((ArrayList<ActInfo>)(objs[0]));
					break;
				case PAGE_DETAIL:
					mActDetailView.setActInfo((ActInfo)objs[0]);
					break;
				case PAGE_GUIDE:
					mActGuideView.setActInfo((ActInfo)objs[0]);
					break;
				}
			}
			// Back was consumed by rebuilding a page inside this screen.
			ret = true;
		}

		return ret;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * On success the choice goes in this order: a requested channel first, then zero activities
	 * show a message, one activity opens directly, and more than one shows the list. If the
	 * requested channel is not found, nothing replaces the spinner. On failure a message box
	 * appears and the same text is placed in the container.
	 */
	private ActNetCore.OnGetActInfoListener mOnGetActInfoListener = new ActNetCore.OnGetActInfoListener()
	{
		@Override
		public void onGetActInfo(ActTopInfo actTopInfo, String info, boolean isOk)
		{
			int i;

			if (isOk == true)
			{
				// 有指定跳转到哪个活动?
				if (mGotoChannel != null)
				{
					// 查找
					for (i = 0; i < actTopInfo.actInfos.size(); ++i)
					{
						ActInfo actInfo = actTopInfo.actInfos.get(i);
						if (actInfo != null && actInfo.channel != null && actInfo.channel.equals(mGotoChannel))
						{
							// Only the first activity with a matching channel is opened.
							onEnterAct(actInfo);
							break;
						}
					}
				}
				else if (actTopInfo.actInfos.size() == 0)
				{
					// 没有活动
					mContainer.removeAllViews();
					LayoutParams vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					vlp.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
					TextView txInfo = new TextView(getContext());
					txInfo.setText("暂无活动!");
					mContainer.addView(txInfo, vlp);
				}
				else if (actTopInfo.actInfos.size() == 1)
				{
					// 进入唯一活动
					onEnterAct(actTopInfo.actInfos.get(0));
				}
				else
				{
					// 进入活动列表
					mActListView = (ActListView)setPage(PAGE_LIST);
					mActListView.setActList(actTopInfo.actInfos);
					// The list is stored so that onBack or onRestore can refill a recreated list
					// view.
					ActPageStack.setStackInfo(PAGE_LIST, new Object[] { actTopInfo.actInfos });
				}
			}
			else
			{
				Utils.msgBox(getContext(), "读取活动信息失败!");
				mContainer.removeAllViews();
				LayoutParams vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				vlp.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
				TextView txInfo = new TextView(getContext());
				txInfo.setText("读取活动信息失败!");
				mContainer.addView(txInfo, vlp);
			}
		}
	};
}
