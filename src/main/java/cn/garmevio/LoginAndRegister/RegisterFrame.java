/*
 * Builds a vertical registration panel in code: close button, title, account and password fields,
 * and register button. One shared click listener handles close and register. Empty input triggers
 * an alert, and valid input is passed to the owning RegisterDialog through mDialog. clear()
 * detaches the listeners and empties the panel.
 */
package cn.garmevio.LoginAndRegister;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

/**
 * Registration form of a POCO account: account, password, register and close. Register with an
 * empty field shows the same alerts as the login form; otherwise mDialog.onRegister is called.
 */
public class RegisterFrame extends LinearLayout
{
	/**
	 * Must be set by the owning dialog. While it is null, both close and a valid register do
	 * nothing.
	 */
	public RegisterDialog mDialog = null;
	protected EditText mAccount;
	protected EditText mPsw;
	protected ImageButton mBtnRegister;
	protected ImageButton mBtnClose;

	public RegisterFrame(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.loginframe_bk);
		// as wide as the login panel (its 480 design size), so that the fields and button have room
		setMinimumWidth(Utils.getRealPixel(480));
		int pad = Utils.getRealPixel(40);
		setPadding(pad, Utils.getRealPixel(20), pad, Utils.getRealPixel(20));

		mBtnClose = new ImageButton(context, R.drawable.showview_setting_closebtn_out, R.drawable.showview_setting_closebtn_over);
		mBtnClose.setOnClickListener(mClickListener);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = android.view.Gravity.RIGHT;
		addView(mBtnClose, lp);

		TextView title = new TextView(context);
		title.setTextColor(0xff8B795E);
		title.setTextSize(20);
		title.setText("注册POCO帐号");
		addView(title);

		mAccount = new EditText(context);
		mAccount.setSingleLine();
		mAccount.setBackgroundResource(R.drawable.login_edit_bk);
		mAccount.setHint(R.string.login_name_hint);
		addView(mAccount, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mPsw = new EditText(context);
		mPsw.setSingleLine();
		mPsw.setBackgroundResource(R.drawable.login_edit_bk);
		mPsw.setHint(R.string.login_password_hint);
		// 0x81 combines Android's text input class with the password variation, so the entry is
		// masked.
		mPsw.setInputType(0x81);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel(18);
		addView(mPsw, lp);

		mBtnRegister = new ImageButton(context, R.drawable.login_register_registerbtn_normal, R.drawable.login_register_registerbtn_press);
		mBtnRegister.setOnClickListener(mClickListener);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel(18);
		lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
		addView(mBtnRegister, lp);
	}

	/**
	 * After this the panel is empty and its buttons no longer respond; the frame is not meant to
	 * be reused.
	 */
	public void clear()
	{
		mBtnRegister.setOnClickListener(null);
		mBtnClose.setOnClickListener(null);
		removeAllViews();
	}

	/**
	 * As a field initializer, this runs before the constructor body, so it is already non-null
	 * when the constructor attaches it to the buttons.
	 */
	protected OnClickListener mClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			if(v == mBtnClose)
			{
				if(mDialog != null)
				{
					mDialog.dismiss();
				}
			}
			else if(v == mBtnRegister)
			{
				// The account is trimmed but the password is not, so spaces count as password
				// characters.
				String account = mAccount.getText().toString().trim();
				String pass = mPsw.getText().toString();
				if(account.length() == 0 || pass.length() == 0)
				{
					AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
					dlg.setTitle(R.string.dialog_tips_title);
					// The account is checked first. When both fields are empty, only the
					// missing-account message is shown.
					dlg.setMessage(Utils.getString(account.length() == 0 ? R.string.login_unuser_name : R.string.login_passwork_error));
					// A null listener means the OK button simply closes the alert.
					dlg.setButton(DialogInterface.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener)null);
					dlg.show();
				}
				else if(mDialog != null)
				{
					mDialog.onRegister(account, pass);
				}
			}
		}
	};
}
