/*
 * Timer task that on every tick posts a call onto handler's thread; the listener is read only when
 * that post runs.
 */
package cn.garmevio.BabyCamera;

import android.os.Handler;

import java.util.TimerTask;

class TimerTaskEx extends TimerTask
{
	public Handler handler = null;
	public TimerFactory.OnTimerListener listener = null;
	
	@Override
	public void run()
	{
		Handler h = handler;
		if(h != null)
		{
			h.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(listener != null)
					{
						listener.OnTimer();
					}
				}
			});
		}
	}
}
