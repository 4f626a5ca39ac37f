/*
 * Chooses the settings class by lens id. Both kinds load their starting values from the shared
 * CameraState, so a fresh object each time loses nothing.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

/**
 * Makes the settings of a lens from its id (StaticVariable.translate_len_id): 7 is the GIF lens,
 * whose settings the camera page reads as a GifCamera; the other lenses share the plain ones.
 */
public class CameraFactory
{
	public static ICamera creatCamera(Context context, int id)
	{
		if(id == 7)
		{
			return new GifCamera(context);
		}
		return new ICamera(context);
	}
}
