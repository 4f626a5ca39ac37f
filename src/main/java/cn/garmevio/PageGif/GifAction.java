package cn.garmevio.PageGif;

/**
 * GifDecoder's callback, on the decoder's thread: parseOk(true, n) after the n-th frame (1-based),
 * parseOk(true, -1) at the end, parseOk(false, -1) when the data is no GIF or breaks off.
 */
public interface GifAction
{
	public void parseOk(boolean parseStatus, int frameIndex);
}
