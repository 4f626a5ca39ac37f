/*
 * Sorts the device's connection into NetType buckets using ConnectivityManager and
 * TelephonyManager, and also offers single checks for any connection, Wi-Fi, mobile, 2G subtype
 * and roaming, plus a live HTTP reachability probe. getNetaState runs its checks in a fixed order,
 * so earlier tests decide before later ones are consulted. Nothing is cached; each call queries
 * the system services again.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetState
{
	public static enum NetType
	{
		/**
		 * valueBy matches these value strings exactly as written, not the constant names.
		 */
		wifi("wifi"),mobile2G_cnwap("moblie2G_cnwap"),mobile2G_cnnet("mobile2G_cnnet"),mobile3G("mobile3G"),disconnected("disconnected");
		private String value;
		private NetType(String value)
		{
			this.value = value;
		}
		public String getValue()
		{
		    return value;
		}
		public static NetType valueBy(String name)
		{
			// A null or unknown name matches nothing and falls back to disconnected.
			for(NetType v : values())
			{
				if(v.getValue().equals(name)) return v;
			}
			return disconnected;
		}
	}
	public static NetType getNetaState(Context context)
	{
		// mobile3G is reached only when some network is connected, Wi-Fi is not, and the active
		// subtype is not one of the three counted as 2G.
		if(!isNetworkEnable(context)) return NetType.disconnected;
		if(isWifiEnable(context)) return NetType.wifi;
		if(isMobile2G(context))
		{
			// The cnwap bucket is chosen unless the active mobile network's extra info equals
			// "cmnet", ignoring case.
			if(isMoblieCnwap(context)) return NetType.mobile2G_cnwap;
			return NetType.mobile2G_cnnet;
		}
		if(isMobile3G(context)) return NetType.mobile3G;
		return NetType.disconnected;
	}
	public static boolean isMobileEnable(Context context)
	{
		return isNetworkEnable(context,ConnectivityManager.TYPE_MOBILE);
	}
	public static boolean isWifiEnable(Context context)
	{
		return isNetworkEnable(context,ConnectivityManager.TYPE_WIFI);
	}
	public static String getNetWorkTypeName(Context context)
	{
		// Returns the active network's subtype name, or "0" when there is no active network or the
		// name is empty.
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if(networkinfo !=null)
		{
			String typeName = networkinfo.getSubtypeName();
			if(typeName!=null&&typeName.length()>0)
			{
				return typeName;
			}
		}
		return "0";
	}
	public static boolean isNetworkEnable(Context context)
	{
		ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivitymanager != null)
		{
			// Only the CONNECTED state counts here; a network that is still connecting does not,
			// unlike the private overload below.
			NetworkInfo[] info = connectivitymanager.getAllNetworkInfo();
			if(info != null)
			{
				for(int i = 0; i < info.length; i++)
				{
					if(info[i] != null && info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
				
				return false;
			}
		}
		return false;
	}
	public static boolean isMobile3G(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if(networkinfo == null)
		{
			return false;	
		}else
		{
			  // Any active network whose subtype is not one of these three counts as 3G.
			  if( networkinfo.getSubtype() == 2   //EDGE
					  	||networkinfo.getSubtype() == 1  //GPRS
					  	|| networkinfo.getSubtype()== 4) return false;  //CDMA
		}
		return true;
	}
	public static boolean isMobile2G(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if(networkinfo != null)
		{
			// Logs the subtype on every call, including each getNetaState call.
			Log.e("debug","networkInfo.getSubtype()"+networkinfo.getSubtype());		
			Log.e("debug","networkInfo.getSubtype()"+networkinfo.getSubtypeName());		
		}
			if(  networkinfo != null&&    //只有2G：EDGE、GPRS、CDMA
				  (networkinfo.getSubtype() == 2   //EDGE
					  	||networkinfo.getSubtype() == 1  //GPRS
					  	|| networkinfo.getSubtype()== 4 ) )  //CDMA
			{
				return true;
			}
		return false;
	}
	private static boolean isMoblieCnwap(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		// Returns false only when all four conditions hold; with no active network it returns
		// true.
		if((networkinfo!=null )
				&&( networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) 
				&&(networkinfo.getExtraInfo()!= null)
				&&(networkinfo.getExtraInfo().equalsIgnoreCase("cmnet")))
		{
			return false;
		}
		return true;
	}
	public static boolean isNetworkRoaming(Context context)
	{
		ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivitymanager != null)
		{
			NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
			// Roaming is reported only when the active network is mobile.
			if(networkinfo != null && networkinfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				if(telephonymanager != null && telephonymanager.isNetworkRoaming()) return true;
			}
		}
		return false;
	}
	private static boolean isNetworkEnable(Context context,int networkType)
	{
		ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivitymanager != null)
		{
			NetworkInfo localNetworkInfo = connectivitymanager.getNetworkInfo(networkType);
			// isConnectedOrConnecting counts a connecting network as enabled.
			if(localNetworkInfo != null) return localNetworkInfo.isConnectedOrConnecting();
		}
		return false;
	}
	public static boolean isConnecteNetwork(String siteUrl){ 
		HttpURLConnection conn = null;
		try {
			conn= (HttpURLConnection) new URL(siteUrl).openConnection();
	        // Only a 10,000 ms connect timeout is set and nothing is read, so true means the
	        // connection opened; a malformed URL is an IOException and gives false.
	        conn.setConnectTimeout(10 * 1000);
	        conn.connect();
	        return true;
	    } catch (IOException e) {  
	    	return false;  
	    }finally
		{
			// Runs on both the success and failure paths, so the connection is always released.
			if(conn!=null)
				conn.disconnect();
		}
	} 
}
