package cn.garmevio.camera3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * description: android重力感应，先将xyz分量计算出角度，再转为现实的角度
 * todo:(android比如刚才需要调用enable,activity到了后台要调用disable)
 */
public class OriEventListener
{
	/**
	 * The static fields are replaced by each new instance for all instances, while
	 * mSensorEventListener, mEnabled and mOrientation stay per instance.
	 */
	private static Sensor mSensor;
	private SensorEventListener mSensorEventListener;
	public static SensorManager mSensorManager;
	public static final int ORIENTATION_UNKNOWN = -1;

	public static OnOrientationListenr mOnOrientationListenr;
	private int mOrientation = ORIENTATION_UNKNOWN;
	private boolean mEnabled = false;
	private int mRate;
	
	public OriEventListener(Context context, int rate){
		
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mRate=rate;
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mSensor != null) {
        	mSensorEventListener = new SensorEventListenerImpl();
        }
	}
	public OriEventListener(Context context){
		this(context,SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Unregisters before dropping the shared references. Afterwards enable and disable return
	 * early because mSensor is null.
	 */
	public void clear(){
		disable();
		mSensor = null;
		mSensorManager = null;
		mSensorEventListener = null;
		mOnOrientationListenr=null;
	}

	public void enable() {
		if (mSensor == null) {
			return;
		}
		// mEnabled prevents registering the same listener twice.
		if (!mEnabled) {
			mSensorManager.registerListener(mSensorEventListener, mSensor, mRate);
			mEnabled = true;
		}
	}

	public void disable() {
		if (mSensor == null) {
			return;
		}
		if (mEnabled) {
			mSensorManager.unregisterListener(mSensorEventListener);
			mEnabled = false;
		}
	}

	public boolean canDetectOrientation() {
		return mSensor != null;
	}

	public void setOnOrientationListenr(OnOrientationListenr listenr) {
		mOnOrientationListenr = listenr;
	}

	public interface OnOrientationListenr {
		/**
		 * 方向变化监听，取值：0~359，ORIENTATION_UNKNOWN
		 *
		 * @param orientation
		 */
		public void onOrientationChanged(int orientation);
	}

	class SensorEventListenerImpl implements SensorEventListener {
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;

		@Override
		public void onSensorChanged(SensorEvent e) {
			float[] values = e.values;
			int orientation = ORIENTATION_UNKNOWN;

			// X is -1 when the device is turned right
			// X is 1 when the device is turned left
			// Y is -1 when the device is standing up
			// Y is 1 when the device is upside down
			// Z is -1 when the screen is facing the sky
			// Z is 1 when the screen is facing the ground
			float X = -values[_DATA_X];
			float Y = -values[_DATA_Y];
			float Z = -values[_DATA_Z];
			float magnitude = X * X + Y * Y;
			// Don't trust the angle if the magnitude is small compared to the y
			// value
			if (magnitude * 4 >= Z * Z) {
				float OneEightyOverPi = 57.29577957855f;
				float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
				// Example: X=1, Y=0 (turned left) gives atan2(0,1)=0 and an orientation of 90.
				// Upright (Y=-1) gives 0.
				orientation = 90 - Math.round(angle);
				// normalize to 0 - 359 range
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
			}
			// The listener fires only on change, including changes to and from
			// ORIENTATION_UNKNOWN.
			if (orientation != mOrientation) {
				mOrientation = orientation;
				if (mOnOrientationListenr != null) {
					mOnOrientationListenr.onOrientationChanged(mOrientation);
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
