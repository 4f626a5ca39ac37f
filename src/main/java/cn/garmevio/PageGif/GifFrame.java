/*
 * Plain holder that GifFrameData fills, saves and reads; its public fields are shared wherever the
 * object is.
 */
package cn.garmevio.PageGif;

/**
 * One GIF frame as JPEG bytes. srcBytes keeps the original before colour effects; time is the
 * frame's delay in ms.
 */
public class GifFrame
{
	public byte[] bytes;
	public byte[] srcBytes;
	public int width;
	public int height;
	public int time;
}
