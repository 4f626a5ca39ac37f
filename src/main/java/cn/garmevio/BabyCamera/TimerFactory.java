/*
 * Runs listeners repeatedly on the thread that created each timer: setTimer builds a Handler and a
 * java.util.Timer whose TimerTaskEx posts every tick to that Handler. Timers stay in a static list
 * by id until killTimer cancels and removes them.
 */
package cn.garmevio.BabyCamera;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;

public class TimerFactory
{
	private static int mIdCount = 1;
	private static ArrayList<TimerInfo> mTimers = new ArrayList<TimerInfo>();
	
	/***
	 * 设置一个定时器，定时执行指定功能
	 * 
	 * @param listener 定时执行的回调函数
	 * @param interval 定时间隔，单位毫秒
	 * 
	 * @return 返回定时器的id
	 *  
	 */
	public static int setTimer(OnTimerListener listener, int interval)
	{
		// Returns -1 when the listener is null or the interval isn't positive.
		int id = -1;
		if(listener != null && interval > 0)
		{
			TimerInfo info = new TimerInfo();
			info.listener = listener;
			info.interval = interval;
			info.id = mIdCount;
			// A new Handler binds to the calling thread's Looper, so setTimer must run on a thread
			// that has one.
			info.handler = new Handler();
			info.timer = new Timer();
			info.timerTask = new TimerTaskEx();
			info.timerTask.handler = info.handler;
			info.timerTask.listener = info.listener;
			info.timer.schedule(info.timerTask, interval, interval);
			// Ids start at 1; after Integer.MAX_VALUE - 1 the counter wraps to 0.
			mIdCount = (mIdCount + 1) % Integer.MAX_VALUE;
			
			mTimers.add(info);
			id = info.id;
		}
		return id;
	}
	
	/***
	 * 删除一个定时器
	 * 
	 */
	public static void killTimer(int timerId)
	{
		if(timerId >= 0)
		{
			for (int i = 0, max = mTimers.size(); i < max; i++)
			{
				TimerInfo info = mTimers.get(i);
				if (info.id == timerId)
				{
					if (info.timer != null)
					{
						info.timer.cancel();
						info.timerTask.cancel();
						// With the listener cleared, runnables the task has already posted do
						// nothing when they run.
						info.timerTask.listener = null;
						info.timerTask.handler = null;
						info.timer = null;
						info.listener = null;
						info.id = -1;
					}
					mTimers.remove(i);
					break;
				}
			}
		}
	}
	
	public interface OnTimerListener
	{
		void OnTimer();
	}
}
