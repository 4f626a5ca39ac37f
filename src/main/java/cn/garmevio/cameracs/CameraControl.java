/*
 * Builds the camera page's bottom bar in the constructor and turns every tap into a call on one
 * OnControlClickListener. Each handler checks mListener for null, so events that arrive before
 * setOnControlClickListener are dropped. The shutter's click, long-click and touch listeners work
 * together: a long press sends onClickShutterLong(true), and the release that ends it sends
 * onClickShutterLong(false). Callers later swap the shutter and lens images through upShutterBtn
 * and setCameraBtn, and pass new photos in through updataCountThumb.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.cameraconfig.ICamera;

/**
 * The camera page's bottom bar: the last photo's thumbnail, the shutter (tap, or hold for a
 * burst), the lens button showing the current mode, and the settings button. The lens and
 * settings buttons stay hidden until the page shows them.
 */
public class CameraControl extends RelativeLayout
{
	public interface OnControlClickListener
	{
		void onClickLens();
		void onClickShutter();
		void onClickSetting();
		void onClickQuickThumb(String path);
		void onClickTouchOutsize();
		void onClickShutterLong(boolean pressed);
	}

	/** Shutter looks of upShutterBtn 1 to 4: normal, timer armed, timer running, GIF capture. */
	private static final int[][] SHUTTER_RES = {
			{R.drawable.camera_shutter_out, R.drawable.camera_shutter_over},
			{R.drawable.camera_shutter_timer_out, R.drawable.camera_shutter_timer_over},
			{R.drawable.camera_shutter_wait_out, R.drawable.camera_shutter_wait_over},
			{R.drawable.camera_shutter_gif_out, R.drawable.camera_shutter_gif_over}};
	private static final int[] LENS_RES = {R.drawable.camera_lens_normal, R.drawable.camera_lens_quickcapture,
			R.drawable.camera_lens_cartoon, R.drawable.camera_lens_puzzle, R.drawable.camera_lens_gif, R.drawable.camera_lens_video};

	private OnControlClickListener mListener;
	private CameraThumbCount mThumb;
	private ImageButton mBtnShutter;
	private ImageView mBtnLens;
	private ImageButton mBtnSetting;
	/**
	 * True from the moment a long press fires until the matching up or cancel event, so the touch
	 * listener sends a release only for a press that was reported as long.
	 */
	private boolean mLongPressed = false;

	public CameraControl(Context context, ICamera params)
	{
		super(context);
		setBackgroundResource(R.drawable.camera_control_bk);
		int pad = Utils.getRealPixel(10);
		setPadding(pad, pad, pad, pad);
		// Taps on the bar itself, outside its buttons, go to onClickTouchOutsize.
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener != null)
				{
					mListener.onClickTouchOutsize();
				}
			}
		});

		mThumb = new CameraThumbCount(context);
		// The thumbnail's click hands its path straight through to onClickQuickThumb.
		mThumb.setOnThumbClickListener(new CameraThumbCount.OnThumbClickListener()
		{
			@Override
			public void onThumbClick(String path)
			{
				if(mListener != null)
				{
					mListener.onClickQuickThumb(path);
				}
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mThumb, lp);

		mBtnShutter = new ImageButton(context);
		// Starts in style 1, the normal shutter look.
		upShutterBtn(1);
		mBtnShutter.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener != null)
				{
					mListener.onClickShutter();
				}
			}
		});
		mBtnShutter.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				// Returning true consumes the long click, so the button sends no onClickShutter
				// after it; the flag lets the touch listener end the burst.
				mLongPressed = true;
				if(mListener != null)
				{
					mListener.onClickShutterLong(true);
				}
				return true;
			}
		});
		mBtnShutter.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int act = event.getAction();
				// Up and cancel both end the press, so a finger slid off the button still stops
				// the burst.
				if(mLongPressed && (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL))
				{
					mLongPressed = false;
					if(mListener != null)
					{
						mListener.onClickShutterLong(false);
					}
				}
				// Returning false leaves the event to the button, which still needs it to detect
				// clicks and long clicks.
				return false;
			}
		});
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mBtnShutter, lp);

		mBtnSetting = new ImageButton(context);
		mBtnSetting.setButtonImage(R.drawable.camera_control_setting_out, R.drawable.camera_control_setting_over);
		// Id 1 is the anchor named by the lens button's LEFT_OF rule, so the lens sits just left
		// of settings.
		mBtnSetting.setId(1);
		mBtnSetting.setVisibility(View.GONE);
		mBtnSetting.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener != null)
				{
					mListener.onClickSetting();
				}
			}
		});
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mBtnSetting, lp);

		mBtnLens = new ImageView(context);
		mBtnLens.setBackgroundResource(R.drawable.camera_lens_item_bk);
		mBtnLens.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mBtnLens.setVisibility(View.GONE);
		mBtnLens.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mListener != null)
				{
					mListener.onClickLens();
				}
			}
		});
		lp = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		lp.addRule(RelativeLayout.LEFT_OF, 1);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = pad;
		addView(mBtnLens, lp);
		// Mode 0 gives the lens its first icon before any caller sets a mode.
		setCameraBtn(0);
	}

	public void setOnControlClickListener(OnControlClickListener listener)
	{
		mListener = listener;
	}

	public void setBtnLensVisibility(int visibility)
	{
		mBtnLens.setVisibility(visibility);
	}

	public void setBtnSettingVisibility(int visibility)
	{
		mBtnSetting.setVisibility(visibility);
	}

	/** The lens button shows the icon of camera mode 0 to 5. */
	public void setCameraBtn(int mode)
	{
		// Modes outside 0 to 5 leave the current icon as it is.
		if(mode >= 0 && mode < LENS_RES.length)
		{
			mBtnLens.setImageResource(LENS_RES[mode]);
		}
	}

	public void upShutterBtn(int style)
	{
		// Styles are 1-based, so style 3 reads SHUTTER_RES[2], the out and over images of the
		// running timer; values outside 1 to 4 are ignored.
		if(style >= 1 && style <= SHUTTER_RES.length)
		{
			mBtnShutter.setButtonImage(SHUTTER_RES[style - 1][0], SHUTTER_RES[style - 1][1]);
		}
	}

	/** A new photo was taken: the thumbnail shows it and the count goes up. */
	public void updataCountThumb(String path)
	{
		mThumb.initThumb(path, false);
	}
}
