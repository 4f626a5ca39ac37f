/*
 * Hosts LoginFrame in a dialog and carries out its requests. Password login goes through
 * PocoWI.bindAccount. Registration opens RegisterDialog and then logs in with the new account.
 * Third-party login binds the platform with ShareBinder, asks the partner service on a worker
 * thread for a linked account, and offers it in BindPocoDialog. Every successful path ends in
 * loggedIn, which saves the account to Configure, closes the dialog and notifies the listener.
 */
package cn.garmevio.LoginAndRegister;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageShare.AccessItem;
import cn.garmevio.PageShare.BindPocoDialog;
import cn.garmevio.PageShare.Callback;
import cn.garmevio.PageShare.HttpRquestUtils;
import cn.garmevio.PageShare.Mbundle;
import cn.garmevio.PageShare.ShareBinder;
import cn.garmevio.PageShare.ShareCore;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * POCO login: hosts LoginFrame. Logging in keeps the POCO account in Configure; register opens
 * RegisterDialog and logs in with the new account; the Qzone, Sina and Tencent buttons sign in
 * on that platform and offer the POCO account it leads to (BindPocoDialog).
 */
public class LoginDialog extends Dialog
{
	public static final String PARTNER_URL = "http://api.example/mtmpfile/MobileAPI/TinyBlog/partner_login.php";

	public interface OnLoginOkListener
	{
		void onLoginOk();
	}

	protected LoginFrame mContentView;
	protected OnLoginOkListener mLoginOkListener;
	protected ProgressDialog mProgressDialog;

	public LoginDialog(Context context)
	{
		super(context);
		// The content is laid out at 480 by 430 design pixels, scaled by Utils.getRealPixel to the
		// screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel(480), Utils.getRealPixel(430));
		mContentView = new LoginFrame(context);
		// Gives the frame the back reference it uses to call onLogin, onRegister and
		// useOtherAccount.
		mContentView.mDialog = this;
		setContentView(mContentView, params);
	}

	public void setOnLoginOkListener(OnLoginOkListener listener)
	{
		mLoginOkListener = listener;
	}

	public void onLogin(final String account, final String pass)
	{
		// A new progress dialog is created on every attempt and dismissed in the callback,
		// whatever the result.
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage("正在登录...");
		mProgressDialog.show();
		PocoWI.bindAccount(account, pass, new PocoWI.OnBindAccountListener()
		{
			@Override
			public void onBindAccount(String result, String message, String pocoId, String pocoPass, String token, String tokenSecret, String userId, String userNick)
			{
				mProgressDialog.dismiss();
				if("ok".equals(result))
				{
					// The saved password is the one typed here, not pocoPass from the server. The
					// typed account becomes the stored user name.
					loggedIn(pocoId, pass, account, userNick);
				}
				else
				{
					// Shows the server's message when there is one, otherwise a generic retry
					// prompt.
					Utils.msgBox(getContext(), "登录失败," + (message != null && message.length() > 0 ? message : "请重试"));
				}
			}
		}, false, false);
	}

	protected void loggedIn(String pocoId, String pass, String account, String nick)
	{
		// The account is written to Configure and saved to storage before the dialog closes, so
		// the listener sees the new login.
		Configure.setPocoLoginUid(pocoId);
		Configure.setPocoLoginPsw(pass);
		Configure.setPocoUserName(account);
		Configure.setPocoUserNick(nick);
		Configure.setPocoSwitch(true);
		Configure.saveConfig(getContext());
		dismiss();
		if(mLoginOkListener != null)
		{
			mLoginOkListener.onLoginOk();
		}
	}

	public void onRegister(String account, String pass)
	{
		RegisterDialog dlg = new RegisterDialog(getContext());
		dlg.setOnRegisterOkListener(new RegisterDialog.OnRegisterOkListener()
		{
			@Override
			public void onRegisterOk(String user, String psw, String id)
			{
				// Registration success feeds straight into a normal login, which shows its own
				// progress and errors.
				onLogin(user, psw);
			}
		});
		dlg.show();
	}

	/**
	 * type 5 Qzone, 2 Sina, 3 Tencent weibo.
	 */
	public void useOtherAccount(int type)
	{
		// Any type other than 5 or 2 takes the Tencent branch, for both the binder type and the
		// partner name.
		final int bindType = type == 5 ? ShareBinder.TYPE_QZONE : type == 2 ? ShareBinder.TYPE_SINA : ShareBinder.TYPE_QQ;
		final String partner = type == 5 ? "qzone" : type == 2 ? "sinaweibo" : "qqweibo";
		new ShareBinder(getContext()).bindMe(bindType, new Callback()
		{
			@Override
			public void onSuccess(Object obj)
			{
				findPocoAccount(partner, (AccessItem)obj);
			}

			@Override
			public void onFail(int code, String msg)
			{
				// Empty messages and the "webnull" marker are not shown; every other bind failure
				// is reported to the user.
				if(msg != null && msg.length() > 0 && !msg.equals("webnull"))
				{
					Utils.msgBox(getContext(), msg);
				}
			}
		});
	}

	/**
	 * Asks the POCO server for the account of the platform's user, then offers it.
	 */
	private void findPocoAccount(final String partner, final AccessItem item)
	{
		// Created on the calling thread but bound to the main looper, so results posted from the
		// worker reach the UI thread.
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Mbundle params = new Mbundle();
					params.add("partner", partner);
					params.add("uid", item.getOpen_id());
					params.add("token", item.getAccessToken());
					params.add("nick", item.getRefreshToken());
					final JSONObject json = new JSONObject(new HttpRquestUtils().openUrl(PARTNER_URL, "POST", params));
					Bitmap icon = null;
					try
					{
						// A missing or unreachable icon is not an error; it falls back to a
						// bundled drawable.
						InputStream in = new URL(json.getString("icon")).openStream();
						icon = BitmapFactory.decodeStream(in);
						in.close();
					}
					catch(Exception e)
					{
					}
					final Bitmap bmp = icon != null ? icon : BitmapFactory.decodeResource(getContext().getResources(), R.drawable.login_edit_bk);
					ui.post(new Runnable()
					{
						@Override
						public void run()
						{
							offer(partner, json, bmp);
						}
					});
				}
				catch(final Exception e)
				{
					// Network, HTTP and JSON failures all end in the same generic login-failed
					// message.
					ui.post(new Runnable()
					{
						@Override
						public void run()
						{
							Utils.msgBox(getContext(), "登录失败,请重试");
						}
					});
				}
			}
		}).start();
	}

	private void offer(String partner, final JSONObject json, Bitmap icon)
	{
		new BindPocoDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar, json.optString("tips"), icon, json.optString("nick"), partner, new ShareCore.DialogListener()
		{
			@Override
			public void onClick(int id)
			{
				if(id == BindPocoDialog.ID_DETERMINE)
				{
					// Only the confirm button logs in. The partner account's poco_id is stored as
					// both the user id and the user name.
					loggedIn(json.optString("poco_id"), json.optString("pass"), json.optString("poco_id"), json.optString("nick"));
				}
			}
		}).show();
	}
}
