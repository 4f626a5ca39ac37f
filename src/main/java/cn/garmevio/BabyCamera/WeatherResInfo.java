/*
 * Pairs an id, meant for one of the weather-type constants, with an int res value, held in public
 * fields set by the constructor.
 */
package cn.garmevio.BabyCamera;

public class WeatherResInfo 
{
	public static final int QING = 1;
	public static final int DUOYUN = 2;
	public static final int YU = 3;
	public static final int YIN = 4;
	public static final int LEIZHENYU = 5;
	public static final int XIAXUE = 6;
	public static final int QING_NIGHT = 7;
	
	public int id;
	public int res;
	
	public WeatherResInfo(int id, int res)
	{
		this.id = id;
		this.res = res;
	}
}
