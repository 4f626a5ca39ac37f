/*
 * Registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS and maps its reason extra onto the
 * listener's two callbacks. setOnHomePressedListener must come before startWatch, because it
 * creates the receiver; without it, start and stop do nothing. Each stopWatch must follow a
 * startWatch on the same context, because unregistering a receiver that isn't registered throws
 * IllegalArgumentException.
 */
package cn.garmevio.BabyCamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听: tells the listener when the home key is pressed ("homekey") or held for the recent
 * apps ("recentapps"), as the system closes its dialogs for either.
 */
public class HomeWatcher {

	private Context mContext;
	private IntentFilter mFilter;
	private OnHomePressedListener mListener;
	private HomeRecevier mRecevier;

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		mRecevier = new HomeRecevier();
	}

	public void startWatch() {
		if(mRecevier != null) {
			mContext.registerReceiver(mRecevier, mFilter);
		}
	}

	public void stopWatch() {
		if(mRecevier != null) {
			mContext.unregisterReceiver(mRecevier);
		}
	}

	class HomeRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other reason, or none at all, is ignored.
			String reason = intent.getStringExtra("reason");
			if(reason == null || mListener == null) {
				return;
			}
			if(reason.equals("homekey")) {
				mListener.onHomePressed();
			}
			else if(reason.equals("recentapps")) {
				mListener.onHomeLongPressed();
			}
		}
	}

	public interface OnHomePressedListener {
		public void onHomePressed();

		public void onHomeLongPressed();
	}
}
