/*
 * All three ids default to -1, so a new object records no effect, decorate or frame.
 */
package cn.garmevio.BabyCamera;

/**
 * The effect, decorate and frame last applied to a picture; -1 means none. They go into the
 * photo's file name and the statistics.
 */
public class EffectInfo
{
	public int effect = -1;
	public int decorate = -1;
	public int frame = -1;
}
