/*
 * Wraps a VideoView that is centred in a black layout and fills it, with a MediaController for
 * play controls. The host forwards page lifecycle calls to it, and onPause and onResume keep the
 * playback position across them.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.graphics.Color;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Plays one video full screen with the platform's player controls; paused while the page is.
 */
public class VideoPage extends RelativeLayout
{
	private VideoView mVideoView;
	private int mPosition;

	public VideoPage(Context context)
	{
		super(context);
		setBackgroundColor(Color.BLACK);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		mVideoView = new VideoView(context);
		mVideoView.setMediaController(new MediaController(context));
		addView(mVideoView, params);
	}

	public void setVideoPath(String path)
	{
		mVideoView.setVideoPath(path);
	}

	public boolean onStart()
	{
		return false;
	}

	public boolean onResume()
	{
		// mPosition starts at 0, so the first resume plays from the beginning; later resumes
		// continue from the position saved by onPause.
		mVideoView.seekTo(mPosition);
		mVideoView.start();
		return false;
	}

	public boolean onPause()
	{
		mPosition = mVideoView.getCurrentPosition();
		mVideoView.pause();
		return false;
	}

	public boolean onStop()
	{
		return false;
	}

	public boolean onDestroy()
	{
		mVideoView.stopPlayback();
		return false;
	}

	public boolean onBack()
	{
		return false;
	}
}
