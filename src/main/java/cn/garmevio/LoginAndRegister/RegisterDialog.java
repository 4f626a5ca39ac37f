/*
 * Hosts a RegisterFrame as a dialog and runs the registration that the frame asks for. The frame
 * calls back through its mDialog field into onRegister. onRegister shows a spinner, sends the name
 * and password to PocoWI.registerPocoId and closes this dialog. The callback hides the spinner,
 * then either reports the account, password and returned id to the OnRegisterOkListener or shows
 * an alert with the failure description. onStop calls the frame's clear().
 */
package cn.garmevio.LoginAndRegister;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.PocoWI;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;

public class RegisterDialog extends Dialog
{
	protected RegisterFrame mContentView;
	protected OnRegisterOkListener mRegisterOkListener = null;
	protected String mStrId;

	/**
	 * Kept so that the callback can report the credentials that were submitted.
	 */
	protected String mStrAccount;
	protected String mStrPsw;
	
	protected ProgressDialog mProgressDialog = null;

	public RegisterDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		initialize(context);
	}
	
	public RegisterDialog(Context context, int theme)
	{
		super(context, theme);
		initialize(context);
	}
	
	public RegisterDialog(Context context)
	{
		super(context);
		initialize(context);
	}
	
	protected void initialize(Context context)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(370));
		mContentView = new RegisterFrame(getContext());
		// The frame calls back into this dialog through this field.
		mContentView.mDialog = this;
		setContentView(mContentView, params);
	}
	
	protected void onStop()
	{
		mContentView.clear();
		super.onStop();
	}
	
	public void onRegister(String strUserName, String strPass)
	{
		mStrAccount = strUserName;
		mStrPsw = strPass;
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage(Utils.getString(R.string.login_register));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		// One usage count is added per attempt here, and another only on success.
		TongJi.add_using_count("登录/注册");
		PocoWI.registerPocoId(strUserName, strPass, new PocoWI.OnRegisterPocoIdListener() {
			
			public void onRegisterPocoId(String strResult, String strDesc, String strPocoId) {
				mProgressDialog.cancel();
				// Any result other than exactly "ok", including null, counts as a failure.
				if("ok".equals(strResult))
				{
					TongJi.add_using_count("登录/注册/成功");
					mStrId = strPocoId;
					// A success with no listener set passes silently.
					if(mRegisterOkListener != null)
					{
						mRegisterOkListener.onRegisterOk(mStrAccount, mStrPsw, mStrId);
					}
				}
				else
				{
					AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
					dlg.setTitle(R.string.dialog_tips_title);
					// The server's description is appended to the localized failure text.
					dlg.setMessage(Utils.getString(R.string.login_register_failed) + strDesc);
					dlg.setButton(AlertDialog.BUTTON_NEGATIVE, Utils.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) 
						{
						}
					});
					dlg.show();
				}
			}
		});
		// cancel() runs once registerPocoId returns and closes this dialog; the spinner and the
		// result alert are separate dialogs, so they are not closed by it.
		cancel();
	}
	
	public void setOnRegisterOkListener(OnRegisterOkListener listener)
	{
		mRegisterOkListener = listener;
	}
	
	public interface OnRegisterOkListener
	{
		public void onRegisterOk(String strUser, String strPass, String strId);
	}
}
