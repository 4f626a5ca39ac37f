/*
 * Builds a translucent overlay showing a grid of weather icons, four per row, under a titled top
 * bar with a close button. The entries come from Configure.getWeatherResInfos(), and each filled
 * cell keeps its entry as its view tag, which setSelected and the icon click handler read back.
 * Tapping a filled icon highlights it, reports the entry through the registered OnWeahterLitener
 * and hides the overlay. The close button only hides it. Hiding uses GONE, so the overlay can be
 * shown again by making it visible.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BabyCamera.WeatherResInfo;

import java.util.ArrayList;

public class WeatherIconView extends RelativeLayout {
	/**
	 * These ids feed the RelativeLayout rules below; the top bar id places the icon grid and the
	 * background image beneath it.
	 */
	private static final int ID_LAYOUT_TOPBAR = 11;
	private static final int ID_BTN_RETURN = 12;

	private ImageButton mBtnReturn;
	private LinearLayout mIconGroup;
	private ArrayList<ImageView> mIcons = new ArrayList<ImageView>();
	private WeatherResInfo[] mWeatherResInfos;
	
	private WeatherResInfo info;

	public WeatherIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public WeatherIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public WeatherIconView(Context context) {
		super(context);
		initialize(context);

	}

	private void initialize(final Context context) {
		int col = 4;
		int conut = 0;
		// Decoded only to read its width, which sets the width of the centered panel and of the
		// icon grid so that both line up with the top bar image.
		Bitmap wmap =  BitmapFactory.decodeResource(getResources(), R.drawable.showview_setting_main_topbackg);
		setBackgroundColor(0xCC000000);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout main = new RelativeLayout(context);
		addView(main, params);

		params = new LayoutParams(wmap.getWidth(),
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout mainlay = new RelativeLayout(getContext());
		// The close button's ALIGN_RIGHT and ALIGN_TOP rules refer to this id 101, so the two must
		// stay in step.
		mainlay.setId(101);
		main.addView(mainlay, params);

		LayoutParams relativeParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		FrameLayout layoutBottomBar = new FrameLayout(context);
		mainlay.addView(layoutBottomBar, relativeParams);
		layoutBottomBar.setId(ID_LAYOUT_TOPBAR);
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.LEFT;
		ImageView mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg
				.setBackgroundResource(R.drawable.showview_setting_main_topbackg);
		layoutBottomBar.addView(mImgTitleBarBg, frameParams);

		// ****************title***********************************
		frameParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.CENTER;
		TextView milest_btn = new TextView(context);
		milest_btn
				.setText(R.string.edit_weather);
		milest_btn.setTextSize(18.0f);
		milest_btn.setTextColor(Color.WHITE);
		layoutBottomBar.addView(milest_btn, frameParams);

		// *****************button************************************
		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_RIGHT, 101);
		params.addRule(RelativeLayout.ALIGN_TOP, 101);
		// Negative margins push the close button 15 scaled pixels past the panel's top right
		// corner, so it overhangs the edge.
		params.rightMargin = Utils.getRealPixel(-15);
		params.topMargin = Utils.getRealPixel(-15);
		mBtnReturn = new ImageButton(context,
				R.drawable.showview_setting_closebtn_out,
				R.drawable.showview_setting_closebtn_over);

		main.addView(mBtnReturn, params);
		mBtnReturn.setOnClickListener(mOnClickListener);
		mBtnReturn.setId(ID_BTN_RETURN);

		relativeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.BELOW,
				ID_LAYOUT_TOPBAR);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		
		relativeParams.topMargin = Utils.getRealPixel(-5);
		
		ImageView bck = new ImageView(context);
		bck.setImageResource(R.drawable.editpage_weather_main_bg);
		mainlay.addView(bck, relativeParams);
		
		
	

		params = new LayoutParams(wmap.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, ID_LAYOUT_TOPBAR);
		params.topMargin = Utils.getRealPixel(-4);
		mIconGroup = new LinearLayout(context);
		mIconGroup.setOrientation(LinearLayout.VERTICAL);
		mIconGroup.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlay.addView(mIconGroup, params);
		mIconGroup.setId(3);
		// Because the group is clickable, it consumes taps that land between icons instead of
		// letting them fall through.
		mIconGroup.setClickable(true);
		mWeatherResInfos = Configure.getWeatherResInfos();
		// The row count is length / 4 + 1, so there is always one more row than the full rows. For
		// example, 10 entries give 3 rows and 12 cells, with the last 2 left blank, and 8 entries
		// give a third row that is entirely blank.
		for (int i = 0; i < mWeatherResInfos.length / col + 1; i++) {
			LinearLayout list = new LinearLayout(context);
			list.setOrientation(LinearLayout.HORIZONTAL);
			list.setGravity(Gravity.CENTER_HORIZONTAL);
			for (int j = 0; j < col; j++) {
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.weight = 1;
				lparams.setMargins(Utils.getRealPixel(0), Utils.getRealPixel(30), 0, 0);
				RelativeLayout noteBar = new RelativeLayout(getContext());
				list.addView(noteBar, lparams);

				RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
						Utils.getRealPixel(74), Utils.getRealPixel(74));
						lParams.leftMargin = Utils.getRealPixel(10);
						lParams.rightMargin =  Utils.getRealPixel(10);
		
						
						
				ImageView icon = new ImageView(context);
				noteBar.addView(icon, lParams);
				// Every cell is recorded, including blank ones, which is why setSelected checks
				// for a null tag.
				mIcons.add(icon);

				// conut walks the entries in order across the row-major grid; cells past the end
				// get no image, tag or listener, so they cannot be tapped.
				if (conut < mWeatherResInfos.length) {
					icon.setImageResource(mWeatherResInfos[conut].res);
					icon.setTag(mWeatherResInfos[conut]);
					conut++;
					icon.setOnClickListener(mOnIconClickListener);
				}

			}
			mIconGroup.addView(list);
		}
		
		// At start, the entry whose id is 1 is highlighted, if one exists.
		setSelected(0x00000001);
	}

	/**
	 * Draws the chosen frame behind the icon whose entry id equals id and clears the background of
	 * every other tagged icon; an id that matches no entry clears all of them.
	 */
	public void setSelected(int id) {
		for (int j = 0; j < mIcons.size(); j++) {
			ImageView icon = mIcons.get(j);
			WeatherResInfo info = (WeatherResInfo) icon.getTag();
			if (info != null) {
				if (info.id == id) {

					mIcons.get(j).setBackgroundResource(
							R.drawable.showview_seting_weather_chossedfream);
				} else {
					mIcons.get(j).setBackgroundDrawable(null);
				}

			}

		}
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mBtnReturn) {
				// Hides rather than detaches the overlay, so the current highlight is still there
				// the next time it is shown.
				WeatherIconView.this.setVisibility(View.GONE);
			}
		}
	};
	private OnClickListener mOnIconClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			info = ((WeatherResInfo) v.getTag());
			if (info != null) {
				setSelected(info.id);
				// onOk is called without a null check, so setOnWeatherListener must have been
				// called before any icon can be tapped.
				weatherLitener.onOk(info);
			}
			WeatherIconView.this.setVisibility(View.GONE);
		}
	};

	public interface OnWeahterLitener {
		public void onOk(WeatherResInfo id);
	}

	private OnWeahterLitener weatherLitener;

	public void setOnWeatherListener(OnWeahterLitener litener) {
		this.weatherLitener = litener;
	}
}
