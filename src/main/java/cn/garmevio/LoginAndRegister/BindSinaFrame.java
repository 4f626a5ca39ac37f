/*
 * Builds a login panel over a LoginDialogBackground: a title, a close button, account and password
 * fields, a login button and a toggle image. Empty fields show grey placeholder text, and the
 * focus listener swaps that placeholder in and out and switches password masking. Login checks
 * both fields, lowercases the part of the account from '@' on, and calls mDialog.onLogin with the
 * toggle state. That state lives in the toggle's Boolean view tag. clear() undoes the listeners
 * and views and is called from the dialog's onStop.
 */
package cn.garmevio.LoginAndRegister;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class BindSinaFrame extends RelativeLayout {
	protected TextView mTxTitle;
	protected ImageButton mBtnClose, mBtnLogin;
	protected EditText mAccount, mPsw;
	/**
	 * The placeholders also act as markers: a submitted value equal to one counts as empty, and
	 * focusing a field whose text contains one clears it.
	 */
	protected String mStrDefaultAccount = "新浪帐号", mStrDefaultPsw = "密  码";
	public BindSinaDialog mDialog = null;
	protected ImageView mChkAt;

	public BindSinaFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public BindSinaFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BindSinaFrame(Context context) {
		super(context);
		initialize(context);
	}

	protected void initialize(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				Utils.getRealPixel(350));
		LoginDialogBackground bk = new LoginDialogBackground(context);
		this.addView(bk, params);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mTxTitle = new TextView(context);
		this.addView(mTxTitle, params);
		mTxTitle.setPadding(Utils.getRealPixel(30), Utils.getRealPixel(20), 0,
				Utils.getRealPixel(16));
		mTxTitle.setTextColor(0xFFFEFEFE);
		mTxTitle.setTextSize(20);
		mTxTitle.setText("绑定新浪帐号");
		// The ids 4 to 7 serve only as anchors for the BELOW rules. Each is set before the next
		// view's rule reads it through getId().
		mTxTitle.setId(4);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mBtnClose = new ImageButton(context);
		Bitmap bmpNormal = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.share_favour_close);
		// The same bitmap is used for both states, so the close button shows no pressed look.
		Bitmap bmpOver = bmpNormal;
		mBtnClose.setButtonImage(bmpNormal, bmpOver);
		mBtnClose.setOnClickListener(mClickListener);
		mBtnClose.setPadding(Utils.getRealPixel(30), Utils.getRealPixel(20),
				Utils.getRealPixel(20), Utils.getRealPixel(30));
		this.addView(mBtnClose, params);

		params = new RelativeLayout.LayoutParams(
				Utils.getRealPixel(380),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// mTxTitle.getId() returns 4 here only because setId ran above; moving that call after
		// this line would leave the rule with no anchor.
		params.addRule(RelativeLayout.BELOW, mTxTitle.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAccount = new EditText(context);
		this.addView(mAccount, params);
		mAccount.setSingleLine();
		mAccount.setText(mStrDefaultAccount);
		mAccount.setTextColor(0xFFCCCCCC);
		mAccount.setOnFocusChangeListener(mFocusChangeListener);
		mAccount.setId(5);

		params = new RelativeLayout.LayoutParams(
				Utils.getRealPixel(380),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mAccount.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mPsw = new EditText(context);
		this.addView(mPsw, params);
		mPsw.setSingleLine();
		mPsw.setTextColor(0xFFCCCCCC);
		mPsw.setOnFocusChangeListener(mFocusChangeListener);
		mPsw.setText(mStrDefaultPsw);
		mPsw.setId(6);

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mPsw.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mBtnLogin = new ImageButton(context);
		bmpNormal = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.login_register_loginbtn_out);
		bmpOver = bmpNormal;
		mBtnLogin.setButtonImage(bmpNormal, bmpOver);
		mBtnLogin.setPadding(0, Utils.getRealPixel(14), 0, 0);
		mBtnLogin.setOnClickListener(mClickListener);
		this.addView(mBtnLogin, params);
		mBtnLogin.setId(7);
		// Giving the login button focus at startup keeps both fields unfocused, so they open
		// showing placeholders. The first tap on a field then fires the focus listener that clears
		// its placeholder.
		mBtnLogin.setFocusable(true);
		mBtnLogin.setFocusableInTouchMode(true);
		mBtnLogin.requestFocus();

		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mBtnLogin.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(20);
		mChkAt = new ImageView(context);
		mChkAt.setImageResource(R.drawable.login_register_at_checked);
		// The tag starts as true to match the checked image. Every reader casts it back to
		// Boolean.
		mChkAt.setTag(true);
		mChkAt.setPadding(0, Utils.getRealPixel(5), 0, Utils.getRealPixel(10));
		mChkAt.setOnClickListener(mClickListener);
		this.addView(mChkAt, params);
	}

	protected OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mBtnLogin) {
				String strAccount = mAccount.getText().toString();
				// Only the account is trimmed. The password is sent exactly as typed, spaces
				// included.
				strAccount = strAccount.trim();
				String strPsw = mPsw.getText().toString();

				AlertDialog dlg = new AlertDialog.Builder(getContext())
						.create();
				// A null click listener means the OK button only closes the alert.
				dlg.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
				// The account is checked first. With both fields empty, only the invalid user name
				// alert appears.
				if (strAccount.length() <= 0
						|| strAccount.equals(mStrDefaultAccount)) {
					dlg.setTitle("提示");
					dlg.setMessage("无效用户名!");
					dlg.show();
				} else if (strPsw.length() <= 0
						|| strPsw.equals(mStrDefaultPsw)) {
					dlg.setTitle("提示");
					dlg.setMessage("密码不能为空!");
					dlg.show();
				} else {
					// With no dialog attached, a valid login click does nothing.
					if (mDialog != null) {
						{
							// Lowercase the domain part of an e-mail style account
							int pos = strAccount.indexOf('@');
							if (pos != -1) {
								String s1 = strAccount.substring(0, pos);
								String s2 = strAccount.substring(pos);
								s2 = s2.toLowerCase();
								strAccount = s1 + s2;
							}
						}
						mDialog.onLogin(strAccount, strPsw,
								(Boolean) mChkAt.getTag());
					}
				}
			} else if (v == mBtnClose) {
				if (mDialog != null)
					mDialog.dismiss();
			} else if (v == mChkAt) {
				// Flips the stored Boolean and picks the image that matches the new value, so the
				// tag and the picture stay in step.
				boolean chk = (Boolean) mChkAt.getTag();
				if (!chk)
					chk = true;
				else
					chk = false;
				mChkAt.setTag(chk);
				if (!chk)
					mChkAt.setImageResource(R.drawable.login_register_at_unchecked);
				else
					mChkAt.setImageResource(R.drawable.login_register_at_checked);
			}
		}
	};

	protected OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String strText;
			if (v == mAccount) {
				strText = mAccount.getText().toString();
				strText = strText.trim();
				// On losing focus, a field holding only spaces trims to length 0 and gets the grey
				// placeholder back.
				if (!hasFocus) {
					if (strText.length() == 0) {
						mAccount.setTextColor(0xFFCCCCCC);
						mAccount.setText(mStrDefaultAccount);
					}
				} else {
					mAccount.setTextColor(0xFF000000);
					// indexOf, not equals: any text that contains the placeholder, such as the
					// placeholder with extra letters typed after it, is wiped on focus.
					if (strText.indexOf(mStrDefaultAccount) != -1)
						mAccount.setText("");
				}
			}
			if (v == mPsw) {
				// Not trimmed, unlike the account, so a spaces-only password is kept rather than
				// replaced by the placeholder.
				strText = mPsw.getText().toString();
				if (!hasFocus) {
					if (strText.length() == 0) {
						// Show the hint text unmasked
						mPsw.setInputType(0x00000090);
						mPsw.setTextColor(0xFFCCCCCC);
						mPsw.setText(mStrDefaultPsw);
					}
				} else {
					mPsw.setTextColor(0xFF000000);
					// Mask the typed password
					mPsw.setInputType(0x00000081);
					// The check runs after masking is switched on, so the placeholder is cleared
					// under the masked input type.
					if (strText.indexOf(mStrDefaultPsw) != -1)
						mPsw.setText("");
				}
			}
		}
	};

	protected void clear() {
		// Clearing the listeners first means removing the views below cannot trigger focus
		// callbacks that would write placeholder text back.
		mBtnClose.setOnClickListener(null);
		mChkAt.setOnClickListener(null);
		mBtnLogin.setOnClickListener(null);
		mAccount.setOnFocusChangeListener(null);
		mPsw.setOnFocusChangeListener(null);
		removeAllViews();
	}
}
