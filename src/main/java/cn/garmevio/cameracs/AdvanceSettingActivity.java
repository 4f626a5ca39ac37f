/*
 * Shows an AdvanceSettingFrame as the whole screen and gives it an exit_cb. The frame closes the
 * screen by calling exit(), which finishes this activity.
 */
package cn.garmevio.cameracs;

import android.app.Activity;
import android.os.Bundle;

/**
 * The camera's advanced settings screen, opened from the quick settings' "more".
 */
public class AdvanceSettingActivity extends Activity
{
	public interface exit_cb
	{
		void exit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new AdvanceSettingFrame(this, new exit_cb()
		{
			@Override
			public void exit()
			{
				finish();
			}
		}));
	}
}
