/*
 * Creates a CaughtExceptionHandler and calls its Init with the application context before running
 * the base onCreate.
 */
package cn.garmevio.exception;

import android.app.Application;

public class CaughtApplication extends Application
{
	CaughtExceptionHandler m_exceptionProc;

	@Override
	public void onCreate()
	{
		m_exceptionProc = new CaughtExceptionHandler();
		m_exceptionProc.Init(getApplicationContext());

		super.onCreate();
	}
}
