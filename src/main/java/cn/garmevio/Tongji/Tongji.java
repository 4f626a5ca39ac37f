/*
 * init keeps the application context and product code and posts a run report on its own thread;
 * setup_head builds the head of the next event report; writeStrToFile appends event lines to a
 * file in the app's files directory; post sends head plus file and deletes the file on success.
 * The calls need that order: before init setup_head does nothing, and post returns false while
 * there is no head. writeStrToFile and post share the class lock, so no line is appended between
 * reading the file and deleting it.
 */
package cn.garmevio.Tongji;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Statistics uploader behind TongJi. A report is a head line (product, report type, app version,
 * time in seconds) followed by one "event_id=<id>&event_time=<seconds>" line per event, lines
 * joined by "\r\n", posted as UTF-8 text. Events wait in a file of the app until a post is
 * answered with 200, so a failed post sends them again with the next report.
 */
public class Tongji
{
	private static final String POST_URL = "http://stats.example/tongji/post.php";
	private static final String FILE_NAME = "tongji.txt";

	private static Context sContext;
	private static String sProduct;
	private static String sHead;

	/**
	 * Keeps the context and the product code for later reports, and posts a report of the given
	 * type ("run": the app is alive) with no events.
	 */
	public static void init(Context context, String type, String product)
	{
		// The application context is kept rather than the one passed in, which may be an activity.
		sContext = context.getApplicationContext();
		sProduct = product;
		final String report = head(type);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The run report's result is ignored; nothing is stored for it to be sent again.
				send(report);
			}
		}).start();
	}

	/**
	 * Starts the head of the next event report. Does nothing before init.
	 */
	public static void setup_head()
	{
		if(sContext != null)
		{
			sHead = head("event");
		}
	}

	private static String head(String type)
	{
		String ver = "";
		try
		{
			// An unknown package leaves the version empty instead of failing the report.
			ver = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
		}
		return "product=" + sProduct + "&type=" + type + "&os=android&ver=" + ver + "&time=" + System.currentTimeMillis() / 1000;
	}

	/**
	 * Appends one line, or a block whose lines each start with "\r\n", to the waiting events.
	 */
	public static synchronized void writeStrToFile(Context context, String str)
	{
		if(str == null || str.length() == 0)
		{
			return;
		}
		try
		{
			OutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME), true);
			// The head never ends in a line break, so each event needs one before it; joined, head
			// and file read head\r\nline1\r\nline2.
			out.write((str.startsWith("\r\n") ? str : "\r\n" + str).getBytes("UTF-8"));
			out.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Posts the head and the waiting events; they are dropped once the server has them.
	 */
	public static synchronized boolean post(Context context)
	{
		File file = new File(context.getFilesDir(), FILE_NAME);
		if(sHead == null || !file.exists())
		{
			return false;
		}
		try
		{
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream events = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf)) != -1)
			{
				events.write(buf, 0, n);
			}
			in.close();
			// On any reply but 200, or an exception, the file stays and its events go with the
			// next post.
			if(send(sHead + events.toString("UTF-8")))
			{
				// Returns delete's result, so a sent report whose file could not be removed still
				// returns false.
				return file.delete();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private static boolean send(String report)
	{
		try
		{
			// Runs on the calling thread; Android rejects network calls on the main thread, so
			// post needs a worker thread.
			HttpURLConnection conn = (HttpURLConnection)new URL(POST_URL).openConnection();
			conn.setRequestMethod("POST");
			// 30 seconds each for connecting and reading.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(report.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == 200;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
