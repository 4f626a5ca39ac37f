/*
 * Hosts a BindSinaFrame at a fixed 437 by 350 size passed through Utils.getRealPixel, and carries
 * out the bind the frame asks for. onLogin shows a spinner and calls PocoWI.bindAccount. Its
 * callback either reports success to the listener, closes the dialog and stores the Sina
 * credentials in Configure, or shows an error. onStop detaches the frame's listeners.
 */
package cn.garmevio.LoginAndRegister;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageShare.ShareAgent;

public class BindSinaDialog extends Dialog {
	public interface OnBindOkListener {
		public void onBindOk(String id, String token, String token_secret,
				String uid, String name);
	}

	protected String mStrAccount, mStrPsw, mStrId, mStrUserName;
	protected BindSinaFrame mContentView;
	protected OnBindOkListener mBindOkListener = null;
	protected ProgressDialog mProgressDialog = null;

	public BindSinaDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initialize(context);
	}

	public BindSinaDialog(Context context, int theme) {
		super(context, theme);
		initialize(context);
	}

	public BindSinaDialog(Context context) {
		super(context);
		initialize(context);
	}

	protected void initialize(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				Utils.getRealPixel(437), Utils.getRealPixel(350));
		mContentView = new BindSinaFrame(this.getContext());
		mContentView.mDialog = this;
		setContentView(mContentView, params);
	}

	/**
	 * at is the frame's toggle state, passed unchanged as the last argument of bindAccount.
	 */
	public void onLogin(String strUserName, String strPass, boolean at) {
		TongJi.add_using_count("分享/绑定新浪");
		
		// Kept in a field because the callback hands on this typed name, not sinaNickName, to the
		// listener and to Configure.
		mStrUserName = strUserName;

		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage("正在登录...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();

		PocoWI.bindAccount(strUserName, strPass, new PocoWI.OnBindAccountListener() {
			@Override
			public void onBindAccount(String result, String message,
					String id, String pass, String token, String token_secret, String uid,
					String sinaNickName) {
				// If the main activity is finishing, the callback returns before touching any
				// dialog or view.
				if (BabyCamera.main != null && BabyCamera.main.isFinishing()) {
					return;
				}

				if (result.equals("ok")) {
					// Dismissing and saving the credentials both happen inside this check, so they
					// run only when a bind listener has been set.
					if (mBindOkListener != null) {
						mBindOkListener.onBindOk(id, token, token_secret, uid,
								mStrUserName);
						dismiss();
						Configure.setSinaId(uid);
						Configure.setSinaToken(token);
						Configure.setSinaTokenSecret(token_secret);
						Configure.setSinaUserName(mStrUserName);
						Configure.saveConfig(getContext());
						Configure.setSinaWeiboUserNick(sinaNickName); //配置sina登录信息
						ShareAgent sa = new ShareAgent();
						sa.postTokenWithThread(uid, token, token_secret,
								"sinaweibo", Configure.getPocoLoginUid());
					}
				} else {
					// The server's message is shown when it is non-empty; otherwise a fixed text
					// says the binding failed and asks the user to retry.
					if (message != null && message.length() > 0)
						Utils.msgBox(getContext(), message);
					else
						Utils.msgBox(getContext(), "绑定帐号失败,请重试");
				}
				// Reached on both the success and the failure path, so the spinner closes either
				// way.
				mProgressDialog.dismiss();
			}
		}, true, at);
	}

	public void setOnBindOkListener(OnBindOkListener listener) {
		this.mBindOkListener = listener;
	}

	@Override
	protected void onStop() {
		// Detaches the frame's listeners and views before the base onStop.
		mContentView.clear();
		super.onStop();
	}
}
