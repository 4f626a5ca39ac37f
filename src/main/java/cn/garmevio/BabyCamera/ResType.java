/*
 * Three int constants, STATIC, DYNAMIC and COLOR, numbered 0 to 2.
 */
package cn.garmevio.BabyCamera;

public class ResType 
{
	public static final int STATIC = 0;
	public static final int DYNAMIC = 1;
	public static final int COLOR = 2;
}
