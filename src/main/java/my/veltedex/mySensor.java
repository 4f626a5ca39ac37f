/*
 * Static accelerometer wrapper that turns tilt into a screen rotation. init runs only while
 * sensorMgr is null and builds a listener that stores the x, y and z readings and reports
 * get_rotate to cb. resume registers the listener and stop removes it; both need init first.
 * destroy clears all state so that init can run again.
 */
package my.veltedex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class mySensor {
	
	public static SensorManager sensorMgr = null; 
	
	static SensorEventListener sensorListener;
	static Sensor sensor = null;
	public static callback cb;
	/**
	 * Latest readings, written by the listener and read by get_rotate.
	 */
	static float sensor_x=0,sensor_y=0,sensor_z=0;
	
	public static void init(Context context,callback tcb)
	{
		if(sensorMgr == null)
		{
			cb=tcb;

			sensorMgr = (SensorManager) context.getSystemService( Context.SENSOR_SERVICE); 

			sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorListener = new SensorEventListener()
			{
				@Override
				public void onAccuracyChanged(Sensor arg0, int arg1) {
				}

				@Override
				public void onSensorChanged(SensorEvent e) {

					sensor_x=e.values[0];
					sensor_y=e.values[1];
					sensor_z=e.values[2];
					
					if(cb!=null)
						cb.sensor_update(get_rotate());
				}
			};			
		}
	}
	
	static int get_rotate()
	{
		int rotat=0;
		// Angle of (x, y) in degrees, folded into 0–359 and shifted by 90. For example, x 0 and y
		// 9.8 give 90, then 180, which maps to 90; x 9.8 and y 0 give 0, then 90, which maps to
		// 180. Values in the gaps between bands return 0.
		int d = (int) (  (  Math.toDegrees(Math.atan2(sensor_y, sensor_x)) + 360) % 360 );
		d=(d+90)%360;
		if(d<210&&d>150)
		{
			rotat=90;
		}
		else if(d>=0&&d<30||d<=360&&d>330)
		{
			rotat=270;
		}
		else if(d>240&&d<300)
		{
			rotat=0;
		}
		else if(d>60&&d<120)
		{
			rotat=180;
		}
			
		return rotat;
	}
	
	public  interface callback{
		public void sensor_update(int orientation);
	}
	
	public static void resume()
	{
		// Needs init first, because sensorMgr is null until then.
		sensorMgr.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	public static void stop(){
		sensorMgr.unregisterListener(sensorListener);
	}
	
	public static void destroy(){
		if(sensorMgr != null)
		{
			if(sensorListener != null)
			{
				sensorMgr.unregisterListener(sensorListener);
			}
			cb=null;
			// With sensorMgr null again, the next init builds a new listener and takes the new
			// callback.
			sensorMgr=null;
			sensor=null;
			sensorListener=null;
		}
	}	
}
