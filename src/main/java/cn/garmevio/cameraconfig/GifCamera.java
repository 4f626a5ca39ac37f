/*
 * Adds four GIF fields to the lens settings, copied from CameraState in the constructor after the
 * base fields. Each setter stores one field and then calls save, which writes all four fields back
 * to CameraState before the base save. One setter call therefore persists both the GIF values and
 * the base values.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

import cn.garmevio.cameracs.CameraState;

/**
 * Settings of the GIF lens: frame count (gifMaxnum 0..3 for 12, 24, 36 or 48 frames), picture
 * size (0 normal, 1 big), capture mode (0 auto, 1 one frame a tap) and the interval slider
 * (gifIntervals 0..100).
 */
public class GifCamera extends ICamera
{
	public int gifMaxnum;
	public int gifPictureZize;
	public int gifCapureMode;
	public int gifIntervals;

	public GifCamera(Context context)
	{
		super(context);
		CameraState state = CameraState.getInstance();
		gifMaxnum = state.gifMaxnum;
		gifPictureZize = state.gifPictureZize;
		gifCapureMode = state.gifCapureMode;
		gifIntervals = state.gifIntervals;
	}

	public void setGifMaxnum(int gifMaxnum)
	{
		this.gifMaxnum = gifMaxnum;
		save();
	}

	public void setGifPictureZize(int gifPictureZize)
	{
		this.gifPictureZize = gifPictureZize;
		save();
	}

	public void setGifCapureMode(int gifCapureMode)
	{
		this.gifCapureMode = gifCapureMode;
		save();
	}

	public void setGifIntervals(int gifIntervals)
	{
		this.gifIntervals = gifIntervals;
		save();
	}

	@Override
	protected void save()
	{
		CameraState state = CameraState.getInstance();
		state.gifMaxnum = gifMaxnum;
		state.gifPictureZize = gifPictureZize;
		state.gifCapureMode = gifCapureMode;
		state.gifIntervals = gifIntervals;
		// This must come after the GIF fields are copied: the base save writes CameraState to
		// storage, so calling it first would store the old GIF values.
		super.save();
	}
}
