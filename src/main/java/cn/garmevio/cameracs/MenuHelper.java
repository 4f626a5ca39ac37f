/*
 * Shows a two-button confirmation dialog; only the positive button has a listener, and that
 * listener runs onOk.
 */
package cn.garmevio.cameracs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MenuHelper
{
	/**
	 * Asks the user to confirm; onOk runs only when the ok button is pressed.
	 */
	public static void confirmActionMe(Context context, String title, String message, String ok, String cancel, final Runnable onOk)
	{
		// The negative button has no listener, so cancel only closes the dialog. onOk must not be
		// null by the time ok is pressed.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						onOk.run();
					}
				})
				.setNegativeButton(cancel, null)
				.show();
	}
}
