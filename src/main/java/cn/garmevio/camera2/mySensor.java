/*
 * Turns accelerometer readings into a device rotation of 0, 90, 180 or 270 and pushes it to one
 * static callback on every sensor event. All state is static, so there is one shared copy per
 * process. init builds the manager, sensor and listener once. resume registers the listener and
 * stop unregisters it. destroy unregisters and clears everything so init can run again. init must
 * come before resume or stop, because they use sensorMgr directly.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class mySensor
{
	public interface callback
	{
		public void sensor_update(int ori);
	}

	static float sensor_x;
	static float sensor_y;
	static float sensor_z;
	private static int mOrientation;
	
	public static callback cb;

	public static SensorManager sensorMgr = null;
	static Sensor sensor = null;
	static SensorEventListener lsn;

	public static void init(Context context,callback tcb)
	{
		// A second init call while already initialized does nothing, including not replacing the
		// callback with tcb.
		if(sensorMgr==null)
		{
			cb = tcb;
			sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		    lsn = new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent e)
				{					
					final float[] values = e.values;
			          // Axes are negated so that an upright phone (raw Y about +9.8) gives Y about
			          // -9.8 for the angle math below.
			          float X = -values[_DATA_X];
			          float Y = -values[_DATA_Y];
			          float Z = -values[_DATA_Z];

			          final float OneEightyOverPi = 57.29577957855f;
			          final float magnitude = X*X + Y*Y;
			          // Accepts the reading only when the horizontal component is at least half of
			          // Z. An example is X=3, Y=0, Z=9.5: 4*9=36 < 90.25, so the phone counts as
			          // flat and the orientation becomes -1.
			          if (4*magnitude >= Z*Z) {
			                  // don't trust the angle if the magnitude is small compared to the y value
			                  final float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
			                  // Upright phone: X=0, Y=-9.8 gives atan2(9.8,0)=90°, so the
			                  // orientation is 0. Raw X=+9.8 gives X=-9.8 and an angle of 180°, so
			                  // 90-180=-90, which normalizes to 270.
			                  int orientation = 90 - Math.round(angle);
			                  // normalize to 0 - 359 range
			                  while (orientation >= 360) {
			                          orientation -= 360;
			                  }
			                  while (orientation < 0) {
			                          orientation += 360;
			                  }
			                  mOrientation = orientation;
			          } else {
			                  // If the phone is laying down flat, we don't attempt to detect orientation.
			                  mOrientation = -1;
			          }
			          // The callback gets the snapped rotation on every event, even when it has
			          // not changed.
			          if(cb!=null)cb.sensor_update(get_rotate());
				}
				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy)
				{
				}		    	
		    };
		}
	}
	/**
	 * Shifts the raw angle by 90, maps unknown (-1) to 0, then snaps to a quadrant. Raw 0 gives
	 * 90, which snaps to 90. Raw 300 gives 390%360=30, which snaps to 0. Values from 315 to 359
	 * match no branch, so r stays 0.
	 */
	static int get_rotate()
	{
		int dr = mOrientation;
		// The -1 check must run before the +90, or unknown would become 89 and be taken for a real
		// angle.
		if(dr != OrientationEventListener.ORIENTATION_UNKNOWN) dr += 90;		
		if(dr == OrientationEventListener.ORIENTATION_UNKNOWN)dr = 0;		
		dr = dr%360;		
		int r = 0;
		if(dr < 45){
			r = 0;
		}else if(dr < 45 + 90){
			r = 90;
		}else if(dr < 45 + 180){
			r = 180;
		}else if(dr < 45 + 270){
			r = 270;
		}
		return r;
	}
	public static void resume()
	{
		// SENSOR_DELAY_UI sets the event rate. Registering again after stop reuses the same
		// listener object.
		sensorMgr.registerListener(lsn,sensor,SensorManager.SENSOR_DELAY_UI);
	}
	public static void stop()
	{
		sensorMgr.unregisterListener(lsn);
	}
	/**
	 * Does nothing if init never ran. Afterwards init may be called again with a new callback.
	 */
	public static void destroy()
	{
		if(sensorMgr != null)
		{
			if(lsn != null)
			{
				sensorMgr.unregisterListener(lsn);
			}
			cb = null;
			sensorMgr = null;
			sensor = null;
			lsn = null;
		}
	}
    /**
     * Indices into SensorEvent.values for the three accelerometer axes.
     */
    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;
}
