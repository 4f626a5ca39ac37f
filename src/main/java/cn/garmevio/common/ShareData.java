/*
 * The static block fills the metrics from the system display as soon as the class loads; InitData
 * replaces them with the activity's display.
 */
package cn.garmevio.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics shared by the pages, and the scaling of sizes designed for an hdpi screen
 * (PxToDpi) or an xhdpi one (PxToDpi_xhdpi) to this screen.
 */
public class ShareData
{
	public static int m_screenWidth;
	public static int m_screenHeight;
	public static float m_resScale;
	protected static float m_density;

	static
	{
		setMetrics(Resources.getSystem().getDisplayMetrics());
	}

	public static void InitData(Activity activity)
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setMetrics(dm);
	}

	private static void setMetrics(DisplayMetrics dm)
	{
		m_screenWidth = dm.widthPixels;
		m_screenHeight = dm.heightPixels;
		m_density = dm.density;
		// hdpi density is 1.5, so density 3.0 gives 2 and PxToDpi(30) is 60, while
		// PxToDpi_xhdpi(30) divides by 2.0 and gives 45.
		m_resScale = dm.density / 1.5f;
	}

	public static int PxToDpi(int px)
	{
		return (int)(px * m_resScale);
	}

	public static int PxToDpi_xhdpi(int px)
	{
		return (int)(px * m_density / 2.0f);
	}
}
