/*
 * Bookkeeping for one timer made by TimerFactory: its listener, period, id and scheduling objects.
 */
package cn.garmevio.BabyCamera;

import android.os.Handler;

import java.util.Timer;

/**
 * 定时器
 */
class TimerInfo
{
	public TimerFactory.OnTimerListener listener = null;
	public int interval = 0;
	public int id = 0;	
	public Timer timer = null;
	public Handler handler = null;
	public TimerTaskEx timerTask = null;
}
