/*
 * Static helpers that ask ConnectivityManager about the active network. When there is no active
 * network, they report NET_NONE or false.
 */
package cn.garmevio.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetState 
{
	public static final int NET_NONE = -1;
	/*
	 * 获取当前连接的网络类型
	 */
	public static int GetConnectNet(Context context)
	{
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// The value is the ConnectivityManager network type constant, such as TYPE_WIFI or
		// TYPE_MOBILE.
		if(info != null)
			return info.getType();
		else
			return NET_NONE;
	}
	/*
	 * 判断当前连接的网络是否可用
	 */
	public static boolean IsConnectNet(Context context)
	{
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if(info != null)
			return info.isAvailable();
		else
			return false;
	}
}
