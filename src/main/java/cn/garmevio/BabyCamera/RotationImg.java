/*
 * Pairs a pic string with an integer rotation that defaults to 0.
 */
package cn.garmevio.BabyCamera;

public class RotationImg
{
	public String pic = null;
	public int rotation = 0;
}
