/*
 * Wraps LocationManager and Geocoder for a one-shot lookup. startGPS picks the enabled providers
 * and either uses a last known fix at once or requests updates, and in the second case arms a
 * TIMEOUT fallback. The first fix goes to onLocation, which stops updates, geocodes on a worker
 * thread and posts the result back. answer is the single exit and reports once through mDone, so a
 * timeout or a late result can't call the listener again. mDone is never reset, so an object
 * serves one lookup.
 */
package cn.garmevio.BabyCamera;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位: one fix from the network and/or GPS provider (the last known one when there is one),
 * turned into an address by the Geocoder. The listener is answered once, on the main thread,
 * with null when no fix or no address comes within TIMEOUT.
 */
public class GPS
{
	public static final long TIMEOUT = 30 * 1000;

	public interface OnGPSListener
	{
		public void onGetGPS(GPSInfo info);
	}

	private Context mContext;
	private LocationManager mManager;
	/**
	 * Bound to the main looper, so the timeout and the geocode result run there whatever thread
	 * started the lookup.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGPSListener mListener;
	/**
	 * Set by the first answer. Later answers return at once, including the timeout, which stays
	 * posted after a success.
	 */
	private boolean mDone;

	public GPS(Context context)
	{
		mContext = context;
		mManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean checkGPS()
	{
		return mManager != null && mManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean checkNetwork()
	{
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	public void startGPS(boolean network, boolean gps, OnGPSListener listener)
	{
		mListener = listener;
		List<String> providers = new ArrayList<String>();
		// Network is added first, so its last known fix is tried before the GPS one.
		if(network && mManager != null && mManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			providers.add(LocationManager.NETWORK_PROVIDER);
		}
		if(gps && checkGPS())
		{
			providers.add(LocationManager.GPS_PROVIDER);
		}
		try
		{
			for(String p : providers)
			{
				// Any cached fix ends the lookup right away; its age is not checked.
				Location last = mManager.getLastKnownLocation(p);
				if(last != null)
				{
					onLocation(last);
					return;
				}
			}
			for(String p : providers)
			{
				// minTime and minDistance of 0 ask for every update. The first one is enough,
				// because onLocation removes the listener.
				mManager.requestLocationUpdates(p, 0, 0, mLocationListener, Looper.getMainLooper());
			}
		}
		catch(SecurityException e)
		{
			// Without location permission the lookup gives up and answers null straight away.
			providers.clear();
		}
		// Reached only when no cached fix was used. An empty list means no provider is enabled or
		// permission was denied.
		if(providers.isEmpty())
		{
			answer(null);
		}
		else
		{
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					answer(null);
				}
			}, TIMEOUT);
		}
	}

	private LocationListener mLocationListener = new LocationListener()
	{
		@Override
		public void onLocationChanged(Location location)
		{
			onLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}
	};

	private void onLocation(final Location location)
	{
		// Stops further fixes before the slow geocode, so onLocationChanged can't start a second
		// thread.
		mManager.removeUpdates(mLocationListener);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				GPSInfo info = null;
				try
				{
					// Geocoder blocks on the network, hence the worker thread. Only the first
					// matching address is asked for.
					List<Address> list = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if(list != null && list.size() > 0)
					{
						info = new GPSInfo();
						info.address = list.get(0);
					}
				}
				catch(Exception e)
				{
					// A failed geocode still answers, with null, rather than waiting for the
					// timeout.
					PLog.out("geocode failed:" + e.getMessage());
				}
				final GPSInfo result = info;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						answer(result);
					}
				});
			}
		}).start();
	}

	private void answer(GPSInfo info)
	{
		if(mDone)
		{
			return;
		}
		mDone = true;
		// Removes updates again for the timeout and no-provider paths, where onLocation never ran.
		mManager.removeUpdates(mLocationListener);
		if(mListener != null)
		{
			mListener.onGetGPS(info);
		}
	}
}
