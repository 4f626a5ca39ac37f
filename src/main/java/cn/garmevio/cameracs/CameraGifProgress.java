/*
 * Shows GIF capture progress as a bar with "count/max" text, plus a make button. The constructor
 * sets the frame budget from the GifCamera settings, and callers then call upProgress() once per
 * frame. mCount is the single counter that both the text and the bar follow.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.cameraconfig.GifCamera;
import cn.garmevio.cameraconfig.ICamera;

/**
 * The GIF mode's strip: how many frames of the budget (gifMaxnum * 12 + 12) are taken, and a
 * button that makes the GIF of the frames taken so far.
 */
public class CameraGifProgress extends RelativeLayout
{
	public interface OnGifMakeClickListener
	{
		void onStartMake();
	}

	private ProgressBar mProgress;
	private TextView mTxtCount;
	private OnGifMakeClickListener mListener;
	private int mCount = 0;

	public CameraGifProgress(Context context, ICamera params)
	{
		super(context);
		setBackgroundResource(R.drawable.camera_gif_progress_bk);
		setPadding(Utils.getRealPixel(10), Utils.getRealPixel(5), Utils.getRealPixel(10), Utils.getRealPixel(5));

		ImageButton make = new ImageButton(context);
		make.setButtonImage(R.drawable.camera_gif_make_out, R.drawable.camera_gif_make_over);
		// The three views are chained by id: make is pinned right as 1, the count text sits left
		// of 1 as 2, and the bar fills what is left to the left of 2.
		make.setId(1);
		make.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no frames yet a tap does nothing, so onStartMake is not called on an empty
				// set.
				if(mListener != null && mCount > 0)
				{
					mListener.onStartMake();
				}
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(make, lp);

		mTxtCount = new TextView(context);
		mTxtCount.setTextColor(0xFFFFFFFF);
		mTxtCount.setId(2);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel(10);
		addView(mTxtCount, lp);

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, 2);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel(10);
		addView(mProgress, lp);

		// params must be a GifCamera or the cast throws. A gifMaxnum of 2 gives a budget of 2 * 12
		// + 12 = 36 frames.
		setMaxNum(((GifCamera) params).gifMaxnum * 12 + 12);
	}

	public void setOnGifMakeClickListener(OnGifMakeClickListener listener)
	{
		mListener = listener;
	}

	public void setMaxNum(int max)
	{
		mProgress.setMax(max);
		// Re-applies the current count so the text shows the new maximum, for example 5/36.
		upProgress(mCount);
	}

	/** One more frame taken. */
	public void upProgress()
	{
		upProgress(mCount + 1);
	}

	public void upProgress(int count)
	{
		mCount = count;
		mProgress.setProgress(count);
		mTxtCount.setText(count + "/" + mProgress.getMax());
	}
}
