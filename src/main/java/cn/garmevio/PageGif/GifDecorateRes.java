package cn.garmevio.PageGif;

/**
 * A sticker resource: type 1 is an animated GIF in raw resource ids[0], type 2 a still frame per
 * drawable in ids. size is the sticker's long side in GIF pixels.
 */
public class GifDecorateRes
{
	public int type;
	public int[] ids;
	public int size;
}
