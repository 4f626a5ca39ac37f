/*
 * Init installs this object as the process-wide handler and keeps the previous one. On a crash,
 * uncaughtException appends a header line and the stack trace to the log, then passes the same
 * thread and throwable on.
 */
package cn.garmevio.exception;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.garmevio.BabyCamera.BuildConfig;

/**
 * Writes an uncaught exception, with the version and the time, to
 * /BabyCamera/appdata/crash.log and then hands it on to the handler that was there before.
 */
public class CaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private Thread.UncaughtExceptionHandler m_defaultHandler;

	public void Init(Context context)
	{
		m_defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		try
		{
			File dir = new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata");
			// Writes only if the folder exists or can be made. The FileWriter opens in append
			// mode, so each crash adds to the file.
			if(dir.exists() || dir.mkdirs())
			{
				PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash.log"), true));
				out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + BuildConfig.VERSION_NAME + " " + thread.getName());
				ex.printStackTrace(out);
				out.close();
			}
		}
		catch(Exception e)
		{
		}
		// Exceptions while logging are ignored, so a logging failure does not stop the earlier
		// handler from getting the crash.
		if(m_defaultHandler != null)
		{
			m_defaultHandler.uncaughtException(thread, ex);
		}
	}
}
