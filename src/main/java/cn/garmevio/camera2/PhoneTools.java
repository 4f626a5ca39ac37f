/*
 * getPhoneInfo fills the fields from Build and the display metrics and returns this, so a caller
 * can chain new PhoneTools().getPhoneInfo(c). Before that call, every getter returns an empty
 * string. toString joins the values as name:value lines, and replaceX is a separate static helper
 * for putting such values into a query.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.os.Build;

/**
 * The phone's model, product and system version, as previewctrl reports them with the camera
 * parameters.
 */
public class PhoneTools
{
	private String mModelName = "";
	private String mProductName = "";
	private String mOsVersion = "";
	private String mScreen = "";

	public PhoneTools getPhoneInfo(Context c)
	{
		mModelName = Build.MODEL;
		mProductName = Build.PRODUCT;
		mOsVersion = Build.VERSION.RELEASE;
		// The display metrics follow the current orientation, so a portrait phone gives, for
		// example, "1080x1920".
		mScreen = c.getResources().getDisplayMetrics().widthPixels + "x" + c.getResources().getDisplayMetrics().heightPixels;
		return this;
	}

	public String getModelName()
	{
		return mModelName;
	}

	public String getOsVersion()
	{
		return mOsVersion;
	}

	public String getProductName()
	{
		return mProductName;
	}

	@Override
	public String toString()
	{
		return "model:" + mModelName + "\nproduct:" + mProductName + "\nos:" + mOsVersion + "\nscreen:" + mScreen + "\n";
	}

	/**
	 * Replaces the characters that would break a URL query (spaces, &, =, ?, #) with "_".
	 */
	public static String replaceX(String s)
	{
		// For example, "A B&C=D" becomes "A_B_C_D". Other characters are left as they are.
		return s.replaceAll("[ &=?#]", "_");
	}
}
