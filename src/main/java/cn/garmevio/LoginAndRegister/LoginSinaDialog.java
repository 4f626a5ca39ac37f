/*
 * Shows a LoginSinaFrame as its content and links it back through the frame's mDialog, so the
 * frame's login button calls onLogin. onLogin shows a spinner and starts PocoWI.bindAccount. The
 * asynchronous result either passes the account and token details to the OnBindOkListener and
 * dismisses the dialog, or shows an error box. onStop clears the frame's views and listeners.
 */
package cn.garmevio.LoginAndRegister;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.Utils;

public class LoginSinaDialog extends Dialog
{
	protected LoginSinaFrame mContentView;
	protected String mStrId;
	protected String mStrAccount;
	protected String mStrPsw;
	
	protected OnBindOkListener mBindOkListener = null;
	
	protected ProgressDialog mProgressDialog = null;
	
	
	public LoginSinaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) 
	{
		super(context, cancelable, cancelListener);
		initialize(context);
	}

	public LoginSinaDialog(Context context, int theme) 
	{
		super(context, theme);
		initialize(context);
	}

	public LoginSinaDialog(Context context) 
	{
		super(context);
		initialize(context);
	}
	
	protected void initialize(Context context)
	{
		// The content is 437 by 370 design units (480 minus 43 wide), scaled by
		// Utils.getRealPixel.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel((480 - 43)), Utils.getRealPixel(370));
		mContentView = new LoginSinaFrame(getContext());
		mContentView.mDialog = this;
		this.setContentView(mContentView, params);
	}
	
	@Override
	protected void onStop()
	{
		mContentView.clear();
		super.onStop();
	}

	public void onLogin(String strUserName, String strPass)
	{
		// Only the password is kept in a field; on success the listener receives this stored
		// value, not the pocoPass argument of the callback.
		mStrPsw = strPass;
		
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage("正在登录...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		
		PocoWI.bindAccount(strUserName, strPass, new PocoWI.OnBindAccountListener() 
		{
			
			@Override
			public void onBindAccount(String result, String message, String pocoId, String pocoPass, String token, String tokenSecret, String userId, String userNick) 
			{
				// Results that arrive while BabyCamera.main is finishing are dropped entirely,
				// including the spinner dismissal; when main is null they are still handled.
				if(BabyCamera.main == null  || BabyCamera.main.isFinishing() == false)
				{
					if(result.equals("ok"))
					{
						// On success with no listener set, nothing is delivered and the dialog
						// stays open, though the spinner is still closed.
						if(mBindOkListener != null)
						{
							mBindOkListener.onBindOk(pocoId, mStrPsw, token, tokenSecret, userId, userNick);
							dismiss();
						}
					}
					else
					{
						if(message != null && message.length() > 0)
						{
							Utils.msgBox(getContext(), "绑定帐号失败," + message);
						}
						else
						{
							Utils.msgBox(getContext(), "绑定帐号失败,请重试");
						}
					}
					
					mProgressDialog.dismiss();
				}
				
			}
		}, false, false);
	}
	
	public void setOnBindOkListener(OnBindOkListener listener)
	{
		mBindOkListener = listener;
	}
	
	

	public interface OnBindOkListener
	{
		public void onBindOk(String pocoAccount, String pocoPsd, String accessToken, String refreshToken, String userId, String nickName);
	}


}
