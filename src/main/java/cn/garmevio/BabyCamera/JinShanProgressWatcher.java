/*
 * Relays progress broadcasts to an OnJinshanProListener. setOnJinshanProListener must be called
 * before startWatch, because it creates the receiver and startWatch registers nothing without one;
 * stopWatch unregisters it. On API 33 and later the receiver is registered as not exported, while
 * earlier versions require the sender to hold a permission named after the package.
 */
package cn.garmevio.BabyCamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Forwards progress broadcasts with action "cn.garmevio.setpage_prog" to the listener.
 */
public class JinShanProgressWatcher {
	
	private Context mContext;
	private IntentFilter mFilter;
	private OnJinshanProListener mListener;
	private BackUpProgReceiver mRecevier;
	private String TAG = "JinshanPro";
	
	public JinShanProgressWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter();
		mFilter.addAction("cn.garmevio.setpage_prog");
	}
	
	public void setOnJinshanProListener(OnJinshanProListener listener) {
		mListener = listener;
		mRecevier = new BackUpProgReceiver();
	}
	
	public void startWatch() {
		if(mRecevier != null) {
			if(Build.VERSION.SDK_INT >= 33)
				mContext.registerReceiver(mRecevier, mFilter, Context.RECEIVER_NOT_EXPORTED);
			else
				mContext.registerReceiver(mRecevier, mFilter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}
	
	public void stopWatch() {
		if(mRecevier != null) {
			mContext.unregisterReceiver(mRecevier);
		}
	}
	
	class BackUpProgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			String cmd = intent.getStringExtra("cmd");
			if(cmd == null) {
				return;
			}
			
			// Commands are matched by substring, so any cmd containing update_prog or update_wait
			// is handled.
			if(cmd.indexOf("update_prog") != -1) {
				
				int total = intent.getIntExtra("total", -1);
				int curindex = intent.getIntExtra("curindex", -1);
				
				PLog.out(TAG, "cmd:" + cmd + "total" + total + "--curindex" + curindex);
				
				// Missing extras default to -1. With total 10 and curindex 3 the listener gets
				// jinshanPro(7, 3). When curindex reaches total, or both extras are missing, it
				// gets jinshanCloudFinish(total).
				if(curindex < total) {
					mListener.jinshanPro(total - curindex, curindex);
				}
				else {
					mListener.jinshanCloudFinish(total);
				}
							
			}
			else if(cmd.indexOf("update_wait") != -1) {
				mListener.jinshanWaiting();
			}
				
		}
		
	}
	
	public interface OnJinshanProListener {
		public void jinshanPro(int remainTag, int curIndex);
		
		public void jinshanWaiting();
		
		public void jinshanCloudFinish(int total);
	}

}
