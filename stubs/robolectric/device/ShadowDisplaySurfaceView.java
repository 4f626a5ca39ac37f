/*
 * Creates a view's surface at its first pre-draw while shown with nonzero size and destroys it on
 * detach; the holder proxy forwards every call but getSurface to the fake holder.
 */
package device;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * STAND-IN for the phone's display, beside Robolectric's ShadowSurfaceView (turned on for every
 * run by robolectric.properties), whose holder has no surface: as a display does, a SurfaceView
 * gets its surface at the first draw after it is attached and shown, and its callbacks hear of it
 * (created, then changed to the view's size); it is destroyed when the view is detached.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView
{
	@RealObject
	private SurfaceView real;

	private Surface surface;

	private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class}, new InvocationHandler()
	{
		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
		{
			return m.getName().equals("getSurface") ? surface : m.invoke(getFakeSurfaceHolder(), args);
		}
	});

	private final ViewTreeObserver.OnPreDrawListener drawn = new ViewTreeObserver.OnPreDrawListener()
	{
		@Override
		public boolean onPreDraw()
		{
			// Hiding the view later keeps the surface here, while Android's SurfaceView destroys
			// it.
			if(surface == null && real.isShown() && real.getWidth() > 0 && real.getHeight() > 0)
			{
				surface = new Surface(new SurfaceTexture(1));
				for(SurfaceHolder.Callback cb : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0]))
				{
					cb.surfaceCreated(holder);
					cb.surfaceChanged(holder, PixelFormat.RGBA_8888, real.getWidth(), real.getHeight());
				}
			}
			return true;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow()
	{
		real.getViewTreeObserver().addOnPreDrawListener(drawn);
	}

	@Implementation
	protected void onDetachedFromWindow()
	{
		real.getViewTreeObserver().removeOnPreDrawListener(drawn);
		if(surface != null)
		{
			for(SurfaceHolder.Callback cb : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0]))
			{
				cb.surfaceDestroyed(holder);
			}
			surface.release();
			surface = null;
		}
		reflector(SurfaceViewReflector.class, real).onDetachedFromWindow();
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector
	{
		@Direct
		void onDetachedFromWindow();
	}
}
