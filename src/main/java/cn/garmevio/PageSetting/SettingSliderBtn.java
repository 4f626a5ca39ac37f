/*
 * An image switch that keeps its own on/off state and swaps between two drawables. A tap flips the
 * state, then reports it; setting the state in code never calls the listener.
 */
package cn.garmevio.PageSetting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.garmevio.BabyCamera.R;

/**
 * 设置项的开关: shows on or off; a click turns it over and tells the listener.
 */
public class SettingSliderBtn extends ImageView
{
	public interface OnSwitchListener
	{
		public void onSwitch(View v, boolean on);
	}

	private boolean mOn;
	private OnSwitchListener mListener;

	public SettingSliderBtn(Context context)
	{
		super(context);
		// Starts off, with the off image showing, until setSwitchStatus is called.
		setSwitchStatus(false);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The state is flipped before the listener runs, so the listener gets the new
				// value, and a listener that sets the state again overrides the flip.
				setSwitchStatus(!mOn);
				if(mListener != null)
				{
					mListener.onSwitch(SettingSliderBtn.this, mOn);
				}
			}
		});
	}

	/**
	 * Does not notify the listener, which lets SettingActivity reset a switch from inside its own
	 * listener without a loop.
	 */
	public void setSwitchStatus(boolean on)
	{
		mOn = on;
		setImageResource(on ? R.drawable.setting_sliderbtn_on : R.drawable.setting_sliderbtn_off);
	}

	public boolean getSwitchStatus()
	{
		return mOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener)
	{
		mListener = listener;
	}
}
