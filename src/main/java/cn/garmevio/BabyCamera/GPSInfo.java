/*
 * GPS creates one only when an address was found and otherwise passes null.
 */
package cn.garmevio.BabyCamera;

import android.location.Address;

/**
 * 定位结果: the address found for the device's location.
 */
public class GPSInfo
{
	public Address address;
}
