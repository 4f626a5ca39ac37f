/*
 * Runs an app update check by trading broadcasts with UpdateService. start registers a receiver
 * for the app's own action, starts the service if it is not already running and sends it
 * "app_live". The service answers with commands such as "query_update", "query_install" or
 * "update_no", which the receiver turns into dialogs. Button choices send "download" or "install"
 * back, or stop the service and unregister the receiver. All state is static and shared across
 * calls, and onDestroy sends "app_exit" and clears both contexts.
 */
package cn.garmevio.BabyCamera;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.List;

public class UpdateAPK
{
	/**
	 * Used to register the receiver, send broadcasts and stop the service; it is set by start and
	 * cleared by onDestroy.
	 */
	protected static Context	mApplicationContext	= null;
	/**
	 * Preferred over the application context for every dialog the receiver shows; the progress
	 * dialog is shown only when this is set.
	 */
	protected static Context	mActivityContext	= null;
	protected static UpdateReceiver		mReceiver			= null;

	protected static String		mNewVer;
	protected static String		mNewVerInfo;

	private static ProgressDialog	mProgressDialog;
	/**
	 * True for a check the user asked for: a progress dialog, no-update and failure boxes are
	 * shown, and the ignore button becomes a plain cancel.
	 */
	private static boolean	mShowNotify;

	private static void start(Context ctx, boolean bShowNotify)
	{
		// Unregisters any earlier receiver so repeated start calls do not stack receivers;
		// exceptions are swallowed because that receiver may already be unregistered.
		if (mReceiver != null && mApplicationContext != null)
		{
			try
			{
				mApplicationContext.unregisterReceiver(mReceiver);
			}
			catch (Exception e)
			{
			}
		}
		// Cleared here so the block below always registers a fresh receiver.
		mReceiver = null;

		mShowNotify = bShowNotify;
		mApplicationContext = ctx;
		
		if ( mShowNotify && mActivityContext != null )
		{
			if ( mProgressDialog != null )
			{
				mProgressDialog.dismiss( );
				mProgressDialog = null;
			}
			mProgressDialog = new ProgressDialog( mActivityContext );
			mProgressDialog.setMessage( Utils.getString( R.string.check_for_updates ) );
			mProgressDialog.show( );
		}
		
		if (mReceiver == null)
		{
			mReceiver = new UpdateReceiver();
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("cn.garmevio.BabyCamera.PocoCamera");
			// From API 33 a dynamic receiver must declare whether it is exported; older versions
			// instead require senders to hold the app-specific permission.
			if (Build.VERSION.SDK_INT >= 33)
			{
				mApplicationContext.registerReceiver(mReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			}
			else
			{
				mApplicationContext.registerReceiver(mReceiver, myIntentFilter, mApplicationContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
			PLog.out("registerReceiver");
		}

		// Skips startService when a service with this exact class name already runs, so an
		// existing check is not restarted.
		boolean b = isRunning(mApplicationContext, "cn.garmevio.BabyCamera.UpdateService");
		if ( !b )
		{
			Intent intent = new Intent(mApplicationContext, UpdateService.class);
			intent.putExtra("app_ver", Utils.getAppVersion(mApplicationContext));
			mApplicationContext.startService(intent);
			PLog.out("startService");
		}

		// Sent whether or not the service was just started, so a service that was already running
		// is also reached.
		Intent broadcast = new Intent();
		broadcast.setAction("cn.garmevio.BabyCamera.UpdateService");
		broadcast.putExtra("cmd", "app_live");
		broadcast.setPackage(mApplicationContext.getPackageName());
		mApplicationContext.sendBroadcast(broadcast);
	}
	
	/**
	 * Reuses the stored application context, so onCreate must have run and onDestroy not yet.
	 */
	public static void start( boolean bShowNotify )
	{
		start(mApplicationContext, bShowNotify );
	}

	public static boolean isRunning(Context mContext, String className)
	{
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at no more than 60 running services; the class name must match exactly, package
		// included.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(60);

		if (!(serviceList.size() > 0))
		{
			return false;
		}

		int len = serviceList.size();
		for (int i = 0; i < len; i++)
		{
			if (serviceList.get(i).service.getClassName().toString().equals(className))
			{
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	private static void stop()
	{
		if (mReceiver != null)
		{
			try
			{
				mApplicationContext.unregisterReceiver(mReceiver);
				PLog.out("unregisterReceiver");
			}
			catch (Exception e)
			{
			}
		}
		mReceiver = null;
		PLog.out("stop");
	}

	public static void setActivtiyContext(Context context)
	{
		mActivityContext = context;
	}

	private static class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Dialogs fall back to the application context only when no activity context has been
			// set.
			Context ctx = mApplicationContext;

			if (mActivityContext != null)
			{
				ctx = mActivityContext;
			}

			String cmd = intent.getStringExtra("cmd");
			PLog.out("cmd:" + cmd);
			// Commands are matched by substring in this order, and the first branch that matches
			// handles the intent.
			if (cmd.indexOf("query_update") != -1)
			{
				if ( mProgressDialog != null )
				{
					mProgressDialog.dismiss( );
					mProgressDialog = null;
				}
				mNewVerInfo = intent.getStringExtra("info");
				mNewVer = intent.getStringExtra("ver");
				if ( ctx != null )
				{
					String v = Configure.getDontUpdateVer();
					PLog.out("mNewVer:" + mNewVer);
					PLog.out("v:" + v);
					// The prompt is skipped only for a background check of the ignored version:
					// with "2.1" stored as ignored and "2.1" offered, a check with mShowNotify
					// false shows nothing, while any other version, a missing value or a
					// user-requested check shows the dialog.
					if (mNewVer == null || v == null || !mNewVer.equals(v) || mShowNotify )
					{
						queryUpdate(ctx);
					}
				}
			}
			else if (cmd.indexOf("query_install") != -1)
			{
				if ( ctx != null )
				{
					queryInstall(ctx);
				}
			}
			else if (cmd.indexOf("download_fail") != -1)
			{
				// Unlike the other branches this one leaves any progress dialog open and shows the
				// service's message only when it is non-empty.
				String msg = intent.getStringExtra("info");
				if ( msg != null && msg.length( ) > 0 )
				{
					AlertDialog alert = new AlertDialog.Builder( ctx ).create();
					alert.setButton( AlertDialog.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener)null );
					alert.setTitle( R.string.dialog_tips_title );
					alert.setMessage( msg );
					alert.show();
				}
			}
			else if (cmd.indexOf("update_no") != -1)
			{
				if ( mProgressDialog != null )
				{
					mProgressDialog.dismiss( );
					mProgressDialog = null;
				}
				// Background checks that find no update stay silent.
				if ( ctx != null && mShowNotify )
				{
					showNoUpdateBox( ctx );
				}
			}
			else if (cmd.indexOf("update_fail") != -1)
			{
				if ( mProgressDialog != null )
				{
					mProgressDialog.dismiss( );
					mProgressDialog = null;
				}
				if ( ctx != null && mShowNotify )
				{
					Utils.msgBox(ctx, Utils.getString(R.string.update_check_failed));
				}
			}
		}
	}

	public static void onCreate(Context ctx)
	{
		start( ctx, false );
	}

	/**
	 * Tells the service the app is exiting before unregistering; the activity context is cleared
	 * even when no application context was set.
	 */
	public static void onDestroy()
	{
		if (mApplicationContext != null)
		{
			Intent broadcast = new Intent();
			broadcast.setAction("cn.garmevio.BabyCamera.UpdateService");
			broadcast.putExtra("cmd", "app_exit");
			broadcast.setPackage(mApplicationContext.getPackageName());
			mApplicationContext.sendBroadcast(broadcast);
			stop();
			mApplicationContext = null;
		}
		
		mActivityContext = null;
	}

	public static void queryUpdate(final Context ctx)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.update_dialog_tilte);
		builder.setMessage(Utils.getString(R.string.update_dialog_messsage) + "\n" + mNewVerInfo);
		builder.setPositiveButton(R.string.update_dialog_download, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent();
				intent.setAction("cn.garmevio.BabyCamera.UpdateService");
				intent.putExtra("cmd", "download");
				intent.setPackage(mApplicationContext.getPackageName());
				mApplicationContext.sendBroadcast(intent);
			}
		});

		// For background checks the negative button ignores this version: it stops the service,
		// records the version so later background checks skip it, and unregisters the receiver.
		if (mShowNotify == false)
		{
			builder.setNegativeButton(R.string.update_dialog_ignore_update, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					Intent intent = new Intent();
					intent.setClass(mApplicationContext, UpdateService.class);
					mApplicationContext.stopService(intent);

					if (mNewVer != null)
					{
						Configure.setDontUpdateVer(mNewVer);
					}

					stop();
				}

			});
		} else {
			builder.setNegativeButton(R.string.dialog_button_cancal, null);
		}
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The positive button asks the service to install; cancel stops the service and the receiver,
	 * so a later start is needed to check again.
	 */
	public static void queryInstall(final Context ctx)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.update_dialog_tilte);
		builder.setMessage(Utils.getString(R.string.update_download_ok));
		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent myIntent = new Intent();
				myIntent.setAction("cn.garmevio.BabyCamera.UpdateService");
				myIntent.putExtra("cmd", "install");
				myIntent.setPackage(mApplicationContext.getPackageName());
				mApplicationContext.sendBroadcast(myIntent);
			}
		});
		builder.setNegativeButton(R.string.dialog_button_cancal, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				Intent intent = new Intent();
				intent.setClass(mApplicationContext, UpdateService.class);
				mApplicationContext.stopService(intent);
				stop();
			}

		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Confirming stops the service and unregisters the receiver, which ends this user-requested
	 * check.
	 */
	private static void showNoUpdateBox(final Context ctx)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.update_nofind_new_version);
		builder.setMessage(Utils.getString(R.string.update_latest_version));
		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent();
				intent.setClass(mApplicationContext, UpdateService.class);
				mApplicationContext.stopService(intent);
				stop();
			}

		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
