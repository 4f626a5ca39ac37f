/*
 * Builds a Sina-account binding form in code: a background, a title, a close button, account and
 * password fields, a bind button and a note, stacked by RelativeLayout rules that refer to fixed
 * view ids. Both fields start with grey default text, which the focus listener clears when a field
 * gains focus and restores when it is left empty. The click listener checks both fields,
 * lowercases an email's domain part and passes the pair to the owning LoginSinaDialog through
 * mDialog. The owner has to set mDialog before the bind and close buttons do anything. clear()
 * detaches the focus listener and removes all child views.
 */
package cn.garmevio.LoginAndRegister;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class LoginSinaFrame extends RelativeLayout
{
	protected TextView mTxTitle;
	protected ImageButton mBtnClose;
	protected EditText mAccount;
	protected EditText mPsw;
	protected ImageButton mBtnLogin;
	protected TextView mTxAdv;
	
	/**
	 * Placeholder texts shown in the empty fields; the click and focus logic compare against these
	 * exact strings, so they also serve as "nothing entered" markers.
	 */
	protected String mStrDefaultAccount = "新浪帐号";
	protected String mStrDefaultPsw = "密  码";
	
	/**
	 * Set by the owner from outside; while it is null, both buttons do nothing.
	 */
	public LoginSinaDialog mDialog = null;
	
	public LoginSinaFrame(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	public LoginSinaFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}
	
	public LoginSinaFrame(Context context)
	{
		super(context);
		initialize(context);
	}
	
	protected void initialize(Context context)
	{
		RelativeLayout.LayoutParams params;

		// The background gets a fixed scaled height and is added first, so the later children draw
		// above it.
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel(350));
		LoginDialogBackground bk = new LoginDialogBackground(context);
		addView(bk, params);
		
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mTxTitle = new TextView(context);
		addView(mTxTitle, params);
		mTxTitle.setPadding(Utils.getRealPixel(30), Utils.getRealPixel(20), 0, Utils.getRealPixel(16));
		mTxTitle.setTextColor(0xfffefefe);
		mTxTitle.setTextSize(20);
		mTxTitle.setText("绑定新浪帐号");
		// Ids 4 to 7 form a chain: each later view is placed BELOW the one before it by id, so
		// changing one id breaks the stacking.
		mTxTitle.setId(4);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mBtnClose = new ImageButton(context);
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.share_favour_close);
		mBtnClose.setButtonImage(bmpNormal, bmpNormal);
		mBtnClose.setOnClickListener(mClickListener);
		mBtnClose.setPadding(Utils.getRealPixel(30), Utils.getRealPixel(20), Utils.getRealPixel(20), Utils.getRealPixel(30));
		addView(mBtnClose, params);
		
		
		params = new RelativeLayout.LayoutParams(Utils.getRealPixel(380), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 4);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAccount = new EditText(context);
		addView(mAccount, params);
		mAccount.setSingleLine();
		mAccount.setText(mStrDefaultAccount);
		mAccount.setTextColor(0xFFCCCCCC);
		mAccount.setOnFocusChangeListener(mFocusChangeListener);
		mAccount.setId(5);
		
		
		
		params = new RelativeLayout.LayoutParams(Utils.getRealPixel(380), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 5);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mPsw = new EditText(context);
		addView(mPsw, params);
		mPsw.setSingleLine();
		mPsw.setTextColor(0xFFCCCCCC);
		mPsw.setOnFocusChangeListener(mFocusChangeListener);
		mPsw.setText(mStrDefaultPsw);
		mPsw.setId(6);
		
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 6);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mBtnLogin = new ImageButton(context);
		bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.login_register_bindsina_btn);
		mBtnLogin.setButtonImage(bmpNormal, bmpNormal);
		mBtnLogin.setPadding(0, Utils.getRealPixel(14), 0, 0);
		mBtnLogin.setOnClickListener(mClickListener);
		addView(mBtnLogin, params);
		mBtnLogin.setId(7);
		

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, 7);
		mTxAdv = new TextView(context);
		mTxAdv.setPadding(0, Utils.getRealPixel(20), 0, 0);
		addView(mTxAdv, params);
		mTxAdv.setText("同时也可以在www.portal.example登录哦!");
		mTxAdv.setId(11);

		
		mBtnLogin.setFocusable(true);
		mBtnLogin.setFocusableInTouchMode(true);
		// Focus goes to the bind button, so neither field is focused at start and both keep their
		// grey placeholders.
		mBtnLogin.requestFocus();
	}
	
	protected View.OnClickListener mClickListener = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(v == mBtnLogin)
			{
				String account = mAccount.getText().toString();
				// Only the account is trimmed, so an account of only spaces counts as empty, while
				// the password is kept as typed.
				account = account.trim();
				String pass = mPsw.getText().toString();
				
				AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
				dlg.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
				// Rejects an empty account or the untouched placeholder; the password is checked
				// only after the account passes, so at most one alert shows per click.
				if(account.length() > 0 && !account.equals(mStrDefaultAccount))
				{
					if(pass.length() > 0 && !pass.equals(mStrDefaultPsw))
					{
						if(mDialog != null)
						{
							//Email 的 @ 及之后部分转为小写
							int pos = account.indexOf('@');//判断是否有@，如果有就按Email来处理
							if(pos != -1)
							{
								String s1 = account.substring(0, pos);
								String s2 = account.substring(pos);
								account = s1 + s2.toLowerCase();	
							}
							mDialog.onLogin(account, pass);
						}
					}
					else
					{
						dlg.setTitle("提示");
						dlg.setMessage("密码不能为空!");
						dlg.show();
					}
				}
				else
				{
					dlg.setTitle("提示");
					dlg.setMessage("无效用户名!");
					dlg.show();
				}
			}
			else if(v == mBtnClose)
			{
				if(mDialog != null)
				{
					mDialog.dismiss();
				}
			}

		}
		
	};
	
	
	protected OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener()
	{

		public void onFocusChange(View v, boolean hasFocus) 
		{
			String strText;
			if(v == mAccount)
			{
				strText = mAccount.getText().toString();
				strText = strText.trim();
				// Leaving the field empty restores the grey placeholder, and entering it switches
				// the text to black.
				if(!hasFocus)
				{
					if(strText.length() == 0)
					{
						mAccount.setTextColor(0xFFCCCCCC);
						mAccount.setText(mStrDefaultAccount);
					}
				}
				else
				{
					mAccount.setTextColor(0xff000000);
					// Because indexOf is used, any entry that contains the placeholder text is
					// wiped on focus, not only the placeholder itself.
					if(strText.indexOf(mStrDefaultAccount) != -1)
					{
						mAccount.setText("");
					}
				}
			}
			if(v == mPsw)
			{
				strText = mPsw.getText().toString();
				if(!hasFocus)
				{
					if(strText.length() == 0)
					{
						// The placeholder is shown as readable text, and the masked input type is
						// set again when the field next gains focus.
						mPsw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						mPsw.setTextColor(0xFFCCCCCC);
						mPsw.setText(mStrDefaultPsw);
					}
				}
				else
				{
					mPsw.setTextColor(0xff000000);
					mPsw.setInputType(0x00000081);//表示密码
					if(strText.indexOf(mStrDefaultPsw) != -1)
					{
						mPsw.setText("");
					}
				}
			}
		}
		
	};
	
	public void clear()
	{
		// The listeners are detached before the views are removed, so no placeholder logic
		// rewrites the fields during teardown.
		mAccount.setOnFocusChangeListener(null);
		mPsw.setOnFocusChangeListener(null);
		removeAllViews();
	}
}
