/*
 * Wraps a PhotoPickerPage in a full-screen activity: onCreate copies the extras into the page, the
 * page's choose listener returns the paths and finishes, and back presses and destruction are
 * forwarded to the page.
 */
package cn.garmevio.PhotoPicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Hosts a PhotoPickerPage for startActivityForResult. Extras: "mode" (a PhotoPickerPage mode,
 * 0 single by default), "max" and "min" (the number of photos, 1 by default) and "sel" (the paths
 * chosen before). The chosen paths come back with RESULT_OK as the String[] "images".
 */
public class PhotoPickerActivity extends Activity
{
	private PhotoPickerPage mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both window changes come before setContentView, which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Without extras an empty Bundle makes every get below return its default.
		if(extras == null)
		{
			extras = new Bundle();
		}
		mPage = new PhotoPickerPage(this);
		mPage.setMode(extras.getInt("mode", PhotoPickerPage.MODE_SINGLE));
		mPage.setChooseMaxNumber(extras.getInt("max", 1));
		mPage.setChooseMinNumber(extras.getInt("min", 1));
		ArrayList<String> sel = extras.getStringArrayList("sel");
		if(sel != null)
		{
			mPage.setSelImgs(sel);
		}
		mPage.setOnChooseListener(new PhotoPickerPage.OnChooseImageListener() {
			@Override
			public void onChoose(String[] paths) {
				Intent data = new Intent();
				data.putExtra("images", paths);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		setContentView(mPage);
	}

	@Override
	public void onBackPressed()
	{
		// The page handles back first; only when it declines does the default close the activity,
		// with no result set, so the caller gets RESULT_CANCELED.
		if(!mPage.onBack())
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy()
	{
		mPage.onClose();
		super.onDestroy();
	}
}
