/*
 * Integer codes for camera modes. The values skip numbers and do not follow declaration order, so
 * compare against these constants rather than by range.
 */
package cn.garmevio.BabyCamera;

public class CameraMode
{
	public static final int MODE_NORMAL = 1;
	public static final int MODE_2G = 3;
	public static final int MODE_4G = 2;
	public static final int MODE_MICRO = 4;
	public static final int MODE_PUZZLES = 5;
	public static final int MODE_GIF = 7;
	public static final int MODE_VIDEO = 8;
	public static final int MODE_FAST = 9;
	public static final int MODE_HDR2 = 25;
	public static final int MODE_DOUBLEEXPOSURE = 27;
	public static final int MODE_SCENE = 28;
}
