/*
 * Hosts SettingModPage as the whole screen and passes activity events to it: results go to the
 * page, back is offered to the page first, and the page is closed when the activity is destroyed.
 */
package cn.garmevio.PageSetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.garmevio.BabyCamera.ActivityMgr;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

/**
 * 修改宝宝资料: hosts SettingModPage, which edits or deletes the current baby and changes its
 * icon. The picker's and face adjuster's results go to the page; back asks to save a change.
 */
public class SettingModActivity extends ActivityMgr
{
	private SettingModPage mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Utils.init(this);
		mPage = new SettingModPage(this);
		setContentView(mPage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever the request code; the page decides which ones it
		// handles.
		mPage.onActivityResult_2(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// If the page consumes back itself, the activity neither closes nor asks anything.
		if(mPage.onBack())
		{
			return;
		}
		// With no unsaved change the screen closes without a dialog.
		if(!mPage.getChangeStatus())
		{
			finish();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_tips_title);
		builder.setMessage(Utils.getString(this, R.string.setting_info_change));
		builder.setPositiveButton(Utils.getString(this, R.string.yes), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// If saveInfo returns false the activity stays open; the dialog closes.
				if(mPage.saveInfo())
				{
					finish();
				}
			}
		});
		builder.setNegativeButton(Utils.getString(this, R.string.no), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy()
	{
		// The page is closed before the activity's own teardown.
		mPage.onClose();
		super.onDestroy();
	}
}
