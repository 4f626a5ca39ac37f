package cn.garmevio.camera3;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * STAND-IN for the camera device, beside Robolectric's ShadowCamera: it answers the
 * four-argument takePicture, which ShadowCamera leaves unanswered, with a JPEG of the current
 * picture size made on this machine, as a device does on its main thread after the shutter.
 * last is the camera opened last. surfaceReady gives a preview SurfaceView the surface that the
 * display would create (Robolectric's holder has none).
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera
{
	public static Camera last;

	@RealObject
	private Camera real;

	public static void surfaceReady(SurfaceView view)
	{
		final SurfaceHolder fake = Shadows.shadowOf(view).getFakeSurfaceHolder();
		final Surface surface = new Surface(new SurfaceTexture(1));
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class}, new InvocationHandler()
		{
			@Override
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
			{
				return m.getName().equals("getSurface") ? surface : m.invoke(fake, args);
			}
		});
		for(SurfaceHolder.Callback cb : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks())
		{
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 640);
		}
	}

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
}
