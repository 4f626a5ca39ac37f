/*
 * Posts answers to picture and focus requests on the main looper, after the request call has
 * returned.
 */
package device;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * STAND-IN for the phone's camera device, beside Robolectric's ShadowCamera (turned on for every
 * run by robolectric.properties): it answers the four-argument takePicture, which ShadowCamera
 * leaves unanswered, with a JPEG of the current picture size made on this machine, as a device
 * does on its main thread after the shutter, and answers autoFocus, which ShadowCamera only
 * stores, with focus success on the main thread. last is the camera opened last.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera
{
	public static Camera last;

	@RealObject
	private Camera real;

	@Implementation
	protected static Camera open(int cameraId)
	{
		return last = ShadowCamera.open(cameraId);
	}

	@Implementation
	protected static Camera open()
	{
		return last = ShadowCamera.open();
	}

	@Implementation
	protected void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, final Camera.PictureCallback jpeg)
	{
		Camera.Size size = real.getParameters().getPictureSize();
		Bitmap bmp = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff3366cc);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		final byte[] data = out.toByteArray();
		// The raw and postview callbacks are never called here, whereas Android's Camera also
		// calls raw, with null data when no buffer was given for it.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if(shutter != null)
				{
					shutter.onShutter();
				}
				jpeg.onPictureTaken(data, real);
			}
		});
	}

	/**
	 * ShadowCamera keeps the request (hasRequestedAutoFocus) until cancelAutoFocus; the answer
	 * comes unless the request was cancelled or the camera released first.
	 */
	@Implementation
	protected void autoFocus(final Camera.AutoFocusCallback callback)
	{
		super.autoFocus(callback);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if(hasRequestedAutoFocus() && !isReleased())
				{
					callback.onAutoFocus(true, real);
				}
			}
		});
	}
}
