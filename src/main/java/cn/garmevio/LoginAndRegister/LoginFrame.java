/*
 * Builds a login panel entirely in code: a centred, fixed-size box holding a background, a title,
 * account and password fields, register, login and close buttons, and a row of three third-party
 * login buttons. Every button shares mClickListener, which checks the input and forwards the
 * action to mDialog. While mDialog is null, nothing is forwarded, so the owner must assign it
 * after construction. The hint strings are stored as the fields' real text and swapped in and out
 * by mFocusChangeListener, and login treats text equal to a hint as empty. clear() detaches
 * listeners and removes every child view.
 */
package cn.garmevio.LoginAndRegister;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;

public class LoginFrame extends RelativeLayout 
{
	protected EditText mAccount;
	protected EditText mPsw;
	protected ImageButton mBtnRegister;
	protected ImageButton mBtnLogin;
	protected ImageButton mBtnClose;
	protected TextView mTxTitle;
	/**
	 * The placeholder strings are written into the fields as ordinary text, so every check
	 * compares against these values to tell a hint from real input.
	 */
	protected String mStrDefaultAccount = Utils.getString(R.string.login_name_hint);
	protected String mStrDefaultPsw = Utils.getString(R.string.login_password_hint);
	/**
	 * Receives every button action; while null, login still shows its validation alerts, but valid
	 * input and all other buttons do nothing.
	 */
	public LoginDialog mDialog = null;

	//第三方登陆
	protected LinearLayout mBtnUseOtherAccount;;
	/**
	 * These three buttons sit inside the horizontal mBtnUseOtherAccount row, after its caption
	 * text.
	 */
	protected ImageButton mBtnQzone;
	protected ImageButton mBtnSina;
	protected ImageButton mBtnQQ;
	
	/**
	 * Every constructor builds the full view tree through initialize, so the layout is identical
	 * whichever constructor is used.
	 */
	public LoginFrame(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.initialize(context);
	}
	
	public LoginFrame(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.initialize(context);
	}
	
	public LoginFrame(Context context) 
	{
		super(context);
		this.initialize(context);
	}
	
	protected void initialize(Context context)
	{	
		// The whole panel is a 480 by 399 design-unit box, scaled by Utils.getRealPixel and
		// centred; all children are positioned relative to mainlay, not this view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel(480), Utils.getRealPixel(399));
		params.addRule(CENTER_IN_PARENT);
		
		RelativeLayout mainlay = new RelativeLayout(context);
		this.addView(mainlay, params);
		
		// The background is inset 15 units on the top, left and right, while the close button
		// aligns to mainlay's own top-right corner, so the button is placed against the outer
		// corner rather than the background's.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(399));
		params.topMargin = Utils.getRealPixel(15);
		params.leftMargin = Utils.getRealPixel(15);
		params.rightMargin = Utils.getRealPixel(15);
		ImageView bk = new ImageView(context);
		bk.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bk.setImageResource(R.drawable.loginframe_bk);
		mainlay.addView(bk, params);
		
		// 标题
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		mTxTitle = new TextView(context);
		mainlay.addView(mTxTitle, params);
		mTxTitle.setPadding(Utils.getRealPixel(48), Utils.getRealPixel(50), 0, Utils.getRealPixel(16));
		mTxTitle.setTextColor(0xff8B795E);
		mTxTitle.setTextSize(20.0f);
		mTxTitle.setText("POCO");
		// Id 4 anchors the account field's BELOW rule, and ids 5 and 6 chain the password field
		// and the button row the same way, so changing an id means changing the rule that refers
		// to it.
		mTxTitle.setId(4);
		
		//关闭按钮
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_TOP);
		mBtnClose = new ImageButton(context);
		Bitmap bmpNormal= BitmapFactory.decodeResource(this.getResources(), R.drawable.showview_setting_closebtn_out);
		Bitmap bmpPress = BitmapFactory.decodeResource(this.getResources(), R.drawable.showview_setting_closebtn_over);
		mBtnClose.setButtonImage(bmpNormal, bmpPress);
		mBtnClose.setOnClickListener(mClickListener);
		mainlay.addView(mBtnClose, params);
		
		// 帐号输入框
		params = new RelativeLayout.LayoutParams(Utils.getRealPixel(380), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, 4);
		params.addRule(CENTER_HORIZONTAL);
		mAccount = new EditText(context);
		mainlay.addView(mAccount, params);
		mAccount.setSingleLine();
		mAccount.setBackgroundResource(R.drawable.login_edit_bk);
		// The field starts with the hint as its content in the placeholder colour; the focus
		// listener clears it when the field gains focus.
		mAccount.setText(mStrDefaultAccount);
		mAccount.setTextColor(0xffcccccc);
		mAccount.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mAccount.setOnFocusChangeListener(mFocusChangeListener);
		mAccount.setId(5);
		
		// 密码输入框
		params = new RelativeLayout.LayoutParams(Utils.getRealPixel(380), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, 5);
		params.addRule(CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(18);
		mPsw = new EditText(context);
		mainlay.addView(mPsw, params);
		mPsw.setSingleLine();
		mPsw.setTextColor(0xffcccccc);
		mPsw.setBackgroundResource(R.drawable.login_edit_bk);
		mPsw.setPadding(Utils.getRealPixel(10), 0, 0, 0);
		mPsw.setOnFocusChangeListener(mFocusChangeListener);
		// The input type of mPsw is only set in the focus listener, so before its first focus
		// change the hint shows with EditText's default input type.
		mPsw.setText(mStrDefaultPsw);
		mPsw.setId(6);
		
		// 注册按钮
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, 6);
		params.addRule(ALIGN_PARENT_LEFT);
		mBtnRegister = new ImageButton(context);
		bmpNormal = BitmapFactory.decodeResource(this.getResources(), R.drawable.login_register_registerbtn_normal);
		bmpPress = BitmapFactory.decodeResource(this.getResources(), R.drawable.login_register_registerbtn_press);
		mBtnRegister.setButtonImage(bmpNormal, bmpPress);
		// Register and login share the row under the password field; the 51-unit padding, rather
		// than a margin, pushes each image in from its side and stays inside the button's bounds.
		mBtnRegister.setPadding(Utils.getRealPixel(51), Utils.getRealPixel(18), 0, 0);
		mBtnRegister.setOnClickListener(mClickListener);
		mainlay.addView(mBtnRegister, params);
		
		// 登陆按钮
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, 6);
		params.addRule(ALIGN_PARENT_RIGHT);
		mBtnLogin = new ImageButton(context);
		bmpNormal = BitmapFactory.decodeResource(this.getResources(), R.drawable.login_register_loginbtn_out);
		bmpPress = BitmapFactory.decodeResource(this.getResources(), R.drawable.login_register_loginbtn_press);
		mBtnLogin.setButtonImage(bmpNormal, bmpPress);
		mBtnLogin.setPadding(0, Utils.getRealPixel(18), Utils.getRealPixel(51), 0);
		mBtnLogin.setOnClickListener(mClickListener);
		mainlay.addView(mBtnLogin, params);
		mBtnLogin.setId(7);
	
		//第三方登陆
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.leftMargin = Utils.getRealPixel(48);
		params.bottomMargin = Utils.getRealPixel(31);
		mBtnUseOtherAccount = new LinearLayout(context);
		mainlay.addView(mBtnUseOtherAccount, params);
		mBtnUseOtherAccount.setOrientation(LinearLayout.HORIZONTAL);
		mBtnUseOtherAccount.setId(11);

		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text.setTextColor(0xffA7A7A7);
		text.setText(Utils.getString(R.string.share_bindpoco_text));
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		mBtnUseOtherAccount.addView(text, ll);

		mBtnQzone = new ImageButton(context);
		// This overload of setButtonImage takes resource ids instead of the decoded Bitmaps used
		// above.
		mBtnQzone.setButtonImage(R.drawable.share_bindpoco_qzone_out, R.drawable.share_bindpoco_qzone_on);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.leftMargin = Utils.getRealPixel(21);
		mBtnUseOtherAccount.addView(mBtnQzone, ll);
		mBtnQzone.setOnClickListener(mClickListener);
		
		mBtnSina = new ImageButton(context);
		mBtnSina.setButtonImage(R.drawable.share_bindpoco_sina_out, R.drawable.share_bindpoco_sina_on);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.leftMargin = Utils.getRealPixel(35);
		mBtnUseOtherAccount.addView(mBtnSina, ll);
		mBtnSina.setOnClickListener(mClickListener);
		
		mBtnQQ = new ImageButton(context);
		mBtnQQ.setButtonImage(R.drawable.share_bindpoco_qq_out, R.drawable.share_bindpoco_qq_on);
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.leftMargin = Utils.getRealPixel(35);
		mBtnUseOtherAccount.addView(mBtnQQ, ll);
		mBtnQQ.setOnClickListener(mClickListener);
	}
	
	/**
	 * Detaches the listeners on register, close, login and both fields, then removes all children;
	 * the three third-party buttons are dropped with the rest by removeAllViews.
	 */
	public void clear()
	{
		mBtnRegister.setOnClickListener(null);
		mBtnClose.setOnClickListener(null);
		mBtnLogin.setOnClickListener(null);
		mAccount.setOnFocusChangeListener(null);
		mPsw.setOnFocusChangeListener(null);
		this.removeAllViews();
	}
	
	
	/**
	 * A single listener dispatches by comparing the clicked view's identity against the stored
	 * buttons, so any new button needs both a field and a branch here.
	 */
	protected OnClickListener mClickListener = new OnClickListener()
	{
		public void onClick(View v) 
		{
			if(v == mBtnLogin)
			{
				// The account is trimmed but the password is not, so spaces in a password are sent
				// exactly as typed.
				String account = mAccount.getText().toString();
				account = account.trim();
				String pass = mPsw.getText().toString();
			
				// The alert is built in advance and shown only on the two validation failures; its
				// single OK button has a null listener, so pressing it just closes the alert.
				AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
				dlg.setButton(AlertDialog.BUTTON1, Utils.getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener)null);
				// Checks run in order: the account must be non-empty and differ from its hint, and
				// only then is the password checked the same way. For example, an untouched form
				// still holds mStrDefaultAccount, so it gets the login_unuser_name message before
				// the password is looked at.
				if(account.length() > 0 && !account.equals(mStrDefaultAccount))
				{
					if(pass.length() > 0 && !pass.equals(mStrDefaultPsw))
					{	
						if(mDialog != null)
						{
							int pos = account.indexOf('@');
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
						dlg.setTitle(R.string.dialog_tips_title);
						dlg.setMessage(Utils.getString(R.string.login_passwork_error));
						dlg.show();
					}
				}
				else
				{
					dlg.setTitle(R.string.dialog_tips_title);
					dlg.setMessage(Utils.getString(R.string.login_unuser_name));
					dlg.show();
				}
			}
			else if(v == mBtnRegister)
			{
				if(mDialog != null)
				{
					// Register forwards the raw field text, untrimmed and possibly still the hint
					// strings, without the checks that login applies.
					mDialog.onRegister(mAccount.getText().toString(), mPsw.getText().toString());
				}
			}
			else if(v == mBtnClose)
			{
				if(mDialog != null)
				{
					mDialog.dismiss();
				}
			}
			else if(v == mBtnQzone)
			{
				if(mDialog != null)
				{
					// Each third-party button records a usage count through TongJi and then calls
					// useOtherAccount with its own fixed code.
					TongJi.add_using_count("分享页/用qq账号登录poco");
				
					mDialog.useOtherAccount(5);
				}
			}
			else if(v == mBtnSina)
			{
				if(mDialog != null)
				{
					TongJi.add_using_count("分享页/用新浪微博登录poco");
					
					mDialog.useOtherAccount(2);
				}
			}
			else if(v == mBtnQQ)
			{
				if(mDialog != null)
				{
					TongJi.add_using_count("分享页/用腾讯微博登录poco");
					
					mDialog.useOtherAccount(3);
				}
			}
			
		}
	};
	
	protected OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener()
	{
		public void onFocusChange(View v, boolean hasFocus) 
		{
			String strText;
			// On losing focus, an account field that is empty after trimming gets the hint back in
			// the placeholder colour; on gaining focus, the text colour changes and the field is
			// emptied if it contains the hint.
			if(v == mAccount)
			{
				strText = mAccount.getText().toString();
				strText = strText.trim();
				
				if(!hasFocus)
				{
					if(strText.length() == 0)
					{
						mAccount.setTextColor(0xffcccccc);
						mAccount.setText(mStrDefaultAccount);
					}
				}
				else
				{
					mAccount.setTextColor(0xff000000);
					// This uses indexOf rather than equals, so text that merely contains the hint,
					// such as the hint followed by typed characters, is also wiped on focus.
					if(strText.indexOf(mStrDefaultAccount) != -1)
					{
						mAccount.setText("");
					}
				}
			}
			// The password text is not trimmed, so a field holding only spaces keeps them on blur;
			// the branch also switches between two input types, one while the hint is shown and
			// one while typing.
			if(v == mPsw)
			{
				strText = mPsw.getText().toString();
				if(!hasFocus)
				{
					if(strText.length() == 0)
					{
						mPsw.setInputType(0x90);
						mPsw.setTextColor(0xffcccccc);
						mPsw.setText(mStrDefaultPsw);
					}
				}
				else
				{
					mPsw.setTextColor(0xff000000);
					mPsw.setInputType(0x81);
					if(strText.indexOf(mStrDefaultPsw) != -1)
					{
						mPsw.setText("");
					}
				}
			}
		}
	};
	
}
