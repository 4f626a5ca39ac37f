/*
 * A started service whose onStartCommand launches a single polling thread. The thread polls,
 * sleeps for POLL_INTERVAL and repeats for as long as mThread still points at it. onDestroy clears
 * mThread and then interrupts the thread, which ends the loop either at the check or through
 * InterruptedException. poll reads the device id on every round, so it does nothing until
 * BabyCamera has stored an id, and starts working as soon as one appears.
 */
package cn.garmevio.BabyPushService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.garmevio.BabyCamera.PLog;

/**
 * 推送服务: asks the push server every POLL_INTERVAL for the messages queued for this device (the
 * deviceID that BabyCamera keeps in the "BabyPushService" preferences) and starts BabyCamera with
 * action cn.garmevio.babyPushService and each message's command and type.
 */
public class PushService extends Service
{
	public static final String ACTION = "cn.garmevio.babyPushService";
	public static final String MSG_URL = "http://push.example/mtmpfile/MobileAPI/ApplePush/get_msg.php";
	public static final long POLL_INTERVAL = 60 * 1000;

	/**
	 * The running poller. Null means there is none, and a thread that no longer matches it stops.
	 */
	private Thread mThread;

	public static void actionStart(Context ctx)
	{
		ctx.startService(new Intent(ctx, PushService.class));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Repeated starts reuse the running thread, so a service instance has at most one poller.
		if(mThread == null)
		{
			mThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// The first poll runs right away, before the first sleep.
					while(mThread == Thread.currentThread())
					{
						poll();
						try
						{
							Thread.sleep(POLL_INTERVAL);
						}
						catch(InterruptedException e)
						{
							break;
						}
					}
				}
			});
			mThread.start();
		}
		// START_STICKY asks the system to recreate the service after it is killed, and that
		// restarts polling.
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		Thread t = mThread;
		// Cleared before the interrupt, so a thread woken in the middle of a poll also exits at
		// the next loop check.
		mThread = null;
		if(t != null)
		{
			t.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * One request for the queued messages; each one starts BabyCamera with its command.
	 */
	protected void poll()
	{
		// Read on every poll rather than cached, so a new or changed id is used without restarting
		// the service.
		String deviceId = getSharedPreferences("BabyPushService", MODE_PRIVATE).getString("deviceID", null);
		if(deviceId == null || deviceId.length() == 0)
		{
			return;
		}
		try
		{
			// Example: a device id "a b" is sent as uid=a+b&output=json.
			HttpURLConnection conn = (HttpURLConnection)new URL(MSG_URL + "?uid=" + URLEncoder.encode(deviceId, "UTF-8") + "&output=json").openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			// A status other than 200 skips this round quietly, and the next poll comes after the
			// usual interval.
			if(conn.getResponseCode() != 200)
			{
				conn.disconnect();
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024 * 10];
			int size;
			while((size = in.read(buf)) != -1)
			{
				baos.write(buf, 0, size);
			}
			in.close();
			conn.disconnect();
			JSONObject json = new JSONObject(new String(baos.toByteArray(), "UTF-8"));
			JSONArray msgs = json.optJSONArray("msgs");
			for(int i = 0; msgs != null && i < msgs.length(); i++)
			{
				JSONObject msg = msgs.getJSONObject(i);
				Intent intent = new Intent(ACTION);
				// setPackage keeps the intent inside this app.
				intent.setPackage(getPackageName());
				// NEW_TASK is required to start an activity from a service context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// An absent command or type is sent as a null extra.
				intent.putExtra("command", msg.optString("command", null));
				intent.putExtra("type", msg.optString("type", null));
				// Starts one activity per message, in the order the server listed them.
				startActivity(intent);
			}
		}
		catch(Exception e)
		{
			// Any failure is only logged, and the loop keeps polling.
			PLog.out("push poll failed:" + e.getMessage());
		}
	}
}
