/*
 * Plain holder that bundles a picture's bytes, camera id, capture time, location and degree
 * values.
 */
package cn.garmevio.camera3;

import android.location.Location;

public class SavePicInfo {
	byte[] data;
	int cameraId;
	Long dateTaken;
	Location loc;
	int[] degree;
}
