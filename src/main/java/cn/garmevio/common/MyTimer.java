/*
 * A repeating timer whose scheduling runs on an inner Timer, m_timer, rather than on the inherited
 * one. Start schedules a task that, on each run, increments m_currentCount, passes it to the
 * listener, and calls Stop once m_repeatCount runs are reached; 0 means unlimited. Stop and Reset
 * cancel the inner timer and create a fresh one, because a cancelled Timer cannot schedule again.
 * Only Reset zeroes the count.
 */
package cn.garmevio.common;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimer extends Timer{
	/*
	 * Listener类
	 */
	public interface TimerEventListener
	{
		/*
		 * @param 当前次数
		 * */
		void OnTimer(int count);
	}
	
	/*
	 * @Delay 时间间隔，单位是ms
	 * @Listerner 事件Listener类
	 * @RepeatCount 重复次数，0为无限次循环
	 * */
	public MyTimer(int Delay, TimerEventListener Listerner)
	{
		if(Delay >= 0 && Listerner != null)
		{
			m_delay = Delay;
			m_listener = Listerner;
			m_repeatCount = 0;
			Init();
		}else{
			// On bad arguments, m_timer stays null and no fields are set.
			System.out.println("Timer params Error!");
			return;
		}		
	}
	
	public MyTimer(int Delay, TimerEventListener Listerner, int RepeatCount)
	{
		if(Delay >= 0 && Listerner != null && RepeatCount >= 0)
		{
			m_delay = Delay;
			m_listener = Listerner;
			m_repeatCount = RepeatCount;
			Init();
		}else{
			System.out.println("Timer params Error!");
			return;
		}		
	}	
	/*
	 * 初始化定时器
	 * */
	private void Init()
	{
		m_timer = new Timer();
		m_currentCount = 0;
	}	
	/**
	 * 重置定时器
	 */
	public void Reset()
	{
		if(m_timer != null)
		{
			m_timer.cancel();
			m_timer = null;
		}
		m_timer = new Timer();
		m_currentCount = 0;
	}
	/**
	 * 启动定时器，不符合定时器条件时不启动
	 */
	public void Start()
	{
		// The period is at least 1 ms because Timer requires a positive period. A delay of 0
		// starts at once and repeats every 1 ms.
		if(m_repeatCount == 0 || m_currentCount <= m_repeatCount)
			m_timer.schedule(GetTimerTask(),m_delay,Math.max(m_delay, 1));
	}
	/**
	 * 停止定时器
	 */
	public void Stop()
	{
		if(m_timer != null)
		{
			m_timer.cancel();
			m_timer = null;
		}
		// The count is kept, so GetCurrentCount still reports how many runs happened.
		m_timer = new Timer();
	}	
	
	private TimerTask GetTimerTask()
	{
		TimerTask task =new TimerTask()
		{
			@Override
			public void run()
			{
				// This runs on the timer's own thread, so the listener is called off the thread
				// that called Start.
				m_currentCount ++;
				m_listener.OnTimer(m_currentCount);
				if(m_repeatCount != 0 && m_currentCount >= m_repeatCount)
					Stop();
			}
		};	
		return task;
	}
	/*
	 * 获取当前次数
	 * */	
	public int GetCurrentCount()
	{
		return m_currentCount;
	}

	private Timer m_timer;
	private TimerEventListener m_listener;
	//循环时间
	private int m_delay;
	//执行次数
	private int m_repeatCount;
	private int m_currentCount;
}
