/*
 * Builds the settings screen entirely in code: a top bar with a cancel button over a scroll view
 * of grouped rows. Each slider starts from a value in Configure, and one shared switch listener
 * writes every toggle back. The backup slider works differently: turning it off stops backup and
 * clears the cloud keys, while turning it on snaps it back off and opens the binding dialog. Only
 * a successful authorization turns it on again. The account group is rebuilt from Configure's
 * stored names after each unbind. close() saves and finishes.
 */
package cn.garmevio.PageSetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.ActivityMgr;
import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.ConfigIni;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.UpdateAPK;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackUp.BackUP;
import cn.garmevio.PageAbout.AboutActivity;
import cn.kuaipan.android.openapi.KuaipanAPI;
import cn.kuaipan.android.openapi.session.AccessTokenPair;
import cn.kuaipan.android.sdk.exception.KscException;
import cn.kuaipan.android.sdk.oauth.Session;

/**
 * 设置: the current baby's info, the camera and backup options that Configure keeps, cloud
 * backup (turned on by binding a cloud account, off by unbinding it), unbinding the accounts
 * that are bound, the update check and about. Every change is saved to the configuration when
 * the screen closes.
 */
public class SettingActivity extends ActivityMgr
{
	/** the accounts that can be unbound, by the name shown */
	private static final String[] ACCOUNTS = {"Sina", "QQ", "POCO", "RenRen", "Qzone", "Facebook", "Tumblr", "Twitter", "Douban", "Yaolan"};

	/**
	 * The row widgets are kept so the shared click and switch listeners can tell which row fired
	 * by comparing identity.
	 */
	private ImageButton mBtnCancel;
	private SettingArrowBtn mBtnBaby;
	private SettingArrowBtn mBtnUpdate;
	private SettingArrowBtn mBtnAbout;
	private SettingSliderBtn mSBtnAutoOpenCamera;
	private SettingSliderBtn mSBtnTickSound;
	private SettingSliderBtn mSBtnSaveCameraPhoto;
	private SettingSliderBtn mSBtnAttachDate;
	private SettingSliderBtn mSBtnFullScreen;
	private SettingSliderBtn mSBtnBackup;
	private SettingSliderBtn mSBtnAutoUpload;
	private SettingSliderBtn mSBtnJustWifi;
	private SettingGroup mAccountGroup;
	private LinearLayout mContainer;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Initialized before the layout code below calls Utils.getRealPixel and Utils.getString.
		Utils.init(this);

		RelativeLayout root = new RelativeLayout(this);
		BitmapDrawable bgDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bgDraw.setTileModeX(Shader.TileMode.REPEAT);
		bgDraw.setTileModeY(Shader.TileMode.REPEAT);
		root.setBackgroundDrawable(bgDraw);
		setContentView(root);

		RelativeLayout topBar = new RelativeLayout(this);
		BitmapDrawable barDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
		barDraw.setTileModeX(Shader.TileMode.REPEAT);
		topBar.setBackgroundDrawable(barDraw);
		topBar.setId(1);
		root.addView(topBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		mBtnCancel = new ImageButton(this);
		mBtnCancel.setButtonImage(BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_out), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_cancel_over));
		mBtnCancel.setPadding(Utils.getRealPixel(10), Utils.getRealPixel(3), 0, 0);
		mBtnCancel.setOnClickListener(mClickListener);
		topBar.addView(mBtnCancel);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 1);
		ScrollView scrollView = new ScrollView(this);
		root.addView(scrollView, params);
		mContainer = new LinearLayout(this);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mContainer);

		// Some initial states are read as fields of this snapshot and others through Configure
		// getters.
		ConfigInfo config = Configure.getConfigInfo();
		SettingGroup group = addGroup();
		mBtnBaby = new SettingArrowBtn(this);
		group.addItem(Utils.getString(this, R.string.setting_baby_info), mBtnBaby);

		group = addGroup();
		mSBtnAutoOpenCamera = addSlider(group, R.string.setting_open_camera, config.boolAutoOpenCamera);
		group.addLine();
		mSBtnTickSound = addSlider(group, R.string.camera_time_sound, Configure.getTickSound());
		group.addLine();
		mSBtnSaveCameraPhoto = addSlider(group, R.string.setting_save_camera_photo, Configure.getSaveCameraPhoto());
		group.addLine();
		mSBtnAttachDate = addSlider(group, R.string.setting_attach_date, config.boolAttachDate);
		group.addLine();
		mSBtnFullScreen = addSlider(group, R.string.setting_full_screen, Configure.getFullScreen());

		group = addGroup();
		// The backup slider's initial state comes from whether a cloud key is stored, not from a
		// stored flag.
		mSBtnBackup = addSlider(group, R.string.setpage_backup_loading, isBackupBound());
		group.addLine();
		mSBtnAutoUpload = addSlider(group, R.string.setting_auto_upload, config.boolAutoUpload);
		group.addLine();
		mSBtnJustWifi = addSlider(group, R.string.setting_just_wifi, config.boolJustWifi);

		// Rows are filled by updateAccounts, which also hides the group when no account is bound.
		mAccountGroup = addGroup();
		updateAccounts();

		group = addGroup();
		// When manual checks are off, mBtnUpdate stays null, so no clicked view matches its branch
		// in mClickListener.
		if(ConfigIni.manualCheckUpdate)
		{
			mBtnUpdate = new SettingArrowBtn(this);
			mBtnUpdate.setOnClickListener(mClickListener);
			group.addItem(Utils.getString(this, R.string.setting_check_update), mBtnUpdate);
			group.addLine();
		}
		mBtnAbout = new SettingArrowBtn(this);
		mBtnAbout.setOnClickListener(mClickListener);
		group.addItem(Utils.getString(this, R.string.menu_text_about), mBtnAbout);
		// The baby row's text is filled in onResume, so it also refreshes after returning from the
		// edit screen.
		mBtnBaby.setOnClickListener(mClickListener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		BabyInfo baby = Configure.getCurrentBabyInfo();
		// With no current baby, the row shows empty text rather than a stale name.
		mBtnBaby.setText(baby != null ? baby.name : "");
	}

	@Override
	public void onBackPressed()
	{
		close();
	}

	private void close()
	{
		// Toggles only change Configure in memory, so this save is what persists them. Both the
		// cancel button and back reach it.
		Configure.saveConfig(this);
		finish();
	}

	/**
	 * Each group is appended to mContainer in call order with 20px side margins and a 16px top
	 * margin, so screen order follows the order of calls in onCreate.
	 */
	private SettingGroup addGroup()
	{
		SettingGroup group = new SettingGroup(this);
		group.setBackgroundResource(R.drawable.setting_group2_backg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(Utils.getRealPixel(20), Utils.getRealPixel(16), Utils.getRealPixel(20), 0);
		mContainer.addView(group, params);
		return group;
	}

	/**
	 * Sets the initial state before attaching the listener, then adds the row under the given
	 * string resource.
	 */
	private SettingSliderBtn addSlider(SettingGroup group, int title, boolean on)
	{
		SettingSliderBtn btn = new SettingSliderBtn(this);
		btn.setSwitchStatus(on);
		btn.setOnSwitchListener(mSwitchListener);
		group.addItem(Utils.getString(this, title), btn);
		return btn;
	}

	private static boolean isBackupBound()
	{
		// A key that is null, empty or only whitespace counts as unbound.
		String key = Configure.getJinshankey();
		return key != null && key.trim().length() > 0;
	}

	/**
	 * Asks for the cloud account, binds it through the cloud's authorization, keeps its token and
	 * starts the backup as BabyCamera does at its start.
	 */
	private void bindCloudAccount()
	{
		final EditText edit = new EditText(this);
		edit.setSingleLine(true);
		edit.setHint(R.string.login_unuser_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.bind_tilte);
		builder.setView(edit);
		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Whitespace is trimmed, so a blank name shows a toast and the dialog's OK does
				// nothing further.
				final String name = edit.getText().toString().trim();
				if(name.length() == 0)
				{
					Toast.makeText(SettingActivity.this, R.string.login_unuser_name, Toast.LENGTH_SHORT).show();
					return;
				}
				// Authorization runs on a worker thread because it goes over the network; the
				// results are applied back on the UI thread.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						AccessTokenPair token = null;
						try
						{
							// A KscException leaves token null, which the UI step below reports as
							// unbound.
							token = KuaipanAPI.authorize(name);
						}
						catch(KscException e)
						{
						}
						// Copied into a final local so the inner Runnable can read it.
						final AccessTokenPair result = token;
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if(result == null)
								{
									Toast.makeText(SettingActivity.this, R.string.setting_backup_unbound, Toast.LENGTH_SHORT).show();
									return;
								}
								// The key, secret, uid, auth type and user name are stored
								// together and saved at once, so isBackupBound sees a full binding
								// afterwards.
								Configure.setJinshankey(result.key);
								Configure.setJinshanSecret(result.secret);
								Configure.setJinshanUid(result.uid);
								Configure.setJinshanAtuhtype(String.valueOf(Session.Root.APP_FOLDER.ordinal()));
								Configure.setJinshanUserName(name);
								Configure.saveConfig(SettingActivity.this);
								// This is the only place that turns the backup slider on; the
								// switch listener resets it to off until binding succeeds.
								mSBtnBackup.setSwitchStatus(true);
								BackUP.onCreate(BabyCamera.main);
							}
						});
					}
				}).start();
			}
		});
		builder.setNegativeButton(R.string.dialog_button_cancal, null);
		builder.create().show();
	}

	/**
	 * One row for each account that is bound, showing its user name; a click offers to unbind.
	 */
	private void updateAccounts()
	{
		// The group is rebuilt from scratch each time, so stale rows of unbound accounts
		// disappear.
		mAccountGroup.removeAllViews();
		for(int i = 0; i < ACCOUNTS.length; i++)
		{
			String name = getAccountName(i);
			if(name == null || name.length() == 0)
			{
				continue;
			}
			// A divider goes only between rows, never before the first.
			if(mAccountGroup.getChildCount() > 0)
			{
				mAccountGroup.addLine();
			}
			SettingArrowBtn btn = new SettingArrowBtn(this);
			btn.setText(name);
			// The tag holds the index into ACCOUNTS; getAccountName and clearAccount map it back
			// to the same platform.
			btn.setTag(i);
			btn.setOnClickListener(mUnbindListener);
			mAccountGroup.addItem(ACCOUNTS[i], btn);
		}
		// With no bound account, the whole group is GONE rather than shown empty.
		mAccountGroup.setVisibility(mAccountGroup.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private static String getAccountName(int index)
	{
		// Case order must match ACCOUNTS. default covers index 9 (Yaolan), so any index past 8
		// reads Yaolan.
		switch(index)
		{
			case 0: return Configure.getSinaUserName();
			case 1: return Configure.getQQUserName();
			case 2: return Configure.getPocoUserNick();
			case 3: return Configure.getRenRenNickName();
			case 4: return Configure.getQzoneNickName();
			case 5: return Configure.getFaceBookNickName();
			case 6: return Configure.getTumblrUserName();
			case 7: return Configure.getTwitterUserName();
			case 8: return Configure.getDoubanUserName();
			default: return Configure.getYaolanName();
		}
	}

	private static void clearAccount(int index)
	{
		// Uses the same index mapping as getAccountName; index 9 and above clear Yaolan.
		switch(index)
		{
			case 0: Configure.clearSinaConfigure(); break;
			case 1: Configure.clearQQConfigure(); break;
			case 2: Configure.clearPocoConfigure(); break;
			case 3: Configure.clearRenRenConfigure(); break;
			case 4: Configure.clearQzoneConfigure(); break;
			case 5: Configure.clearFacebookConfigure(); break;
			case 6: Configure.clearTumblrConfigure(); break;
			case 7: Configure.clearTwitterConfigure(); break;
			case 8: Configure.clearDoubanConfigure(); break;
			default: Configure.clearYaolanConfigure(); break;
		}
	}

	private View.OnClickListener mUnbindListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The index was stored as an Integer tag by updateAccounts.
			final int index = (Integer)v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
			builder.setTitle(R.string.dialog_tips_title);
			builder.setMessage(ACCOUNTS[index] + ": " + Utils.getString(SettingActivity.this, R.string.setting_unbind_tips));
			builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The account is cleared, then saved, then the list rebuilt, so the row
					// vanishes only after the change is on disk.
					clearAccount(index);
					Configure.saveConfig(SettingActivity.this);
					updateAccounts();
				}
			});
			builder.setNegativeButton(R.string.dialog_button_cancal, null);
			builder.create().show();
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBtnCancel)
			{
				close();
			}
			else if(v == mBtnBaby)
			{
				// Records a usage count under this path before opening the baby edit screen.
				TongJi.add_using_count("/设置/修改资料");
				startActivity(new Intent(SettingActivity.this, SettingModActivity.class));
			}
			else if(v == mBtnUpdate)
			{
				// The update checker is handed this activity as its context before starting; the
				// true argument marks a check the user asked for.
				UpdateAPK.setActivtiyContext(SettingActivity.this);
				UpdateAPK.start(true);
			}
			else if(v == mBtnAbout)
			{
				startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			}
		}
	};

	private SettingSliderBtn.OnSwitchListener mSwitchListener = new SettingSliderBtn.OnSwitchListener()
	{
		@Override
		public void onSwitch(View v, boolean on)
		{
			if(v == mSBtnAutoOpenCamera)
			{
				Configure.setAutoOpenCamera(on);
			}
			else if(v == mSBtnTickSound)
			{
				Configure.setTickSound(on);
			}
			else if(v == mSBtnSaveCameraPhoto)
			{
				Configure.setSaveCameraPhoto(on);
			}
			else if(v == mSBtnAttachDate)
			{
				Configure.setAttachDate(on);
			}
			else if(v == mSBtnFullScreen)
			{
				Configure.setFullScreen(on);
			}
			else if(v == mSBtnAutoUpload)
			{
				Configure.setAutoUpload(on);
			}
			else if(v == mSBtnJustWifi)
			{
				Configure.setJustWifi(on);
			}
			else if(v == mSBtnBackup)
			{
				// Switching off stops the backup service before clearing its keys, then saves at
				// once instead of waiting for close.
				if(!on)
				{
					BackUP.closeService();
					Configure.clearJinshanConfigure();
					Configure.saveConfig(SettingActivity.this);
				}
				else
				{
					// The slider reverts until bindCloudAccount succeeds. A cancelled or failed
					// bind leaves it off.
					mSBtnBackup.setSwitchStatus(false);
					bindCloudAccount();
				}
			}
		}
	};
}
