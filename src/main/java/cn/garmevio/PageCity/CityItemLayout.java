/*
 * One list row that shows either a letter header or a clickable city name. initItem chooses
 * between them by whether the item's id is null. initialize builds both views once, and initItem
 * sets both visibilities each call, so a reused row switches mode correctly. Clicking a name hides
 * the keyboard. It then either asks CityPageActivity.mainact to show the full list for the "more"
 * entry, or returns the name to the calling activity as the "city" extra and finishes it.
 */
package cn.garmevio.PageCity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

public class CityItemLayout extends RelativeLayout {
	/**
	 * Fixed id given to the clickable name container.
	 */
	private final static int ID_RIGHT_LAYOUT = 0xD;

	private CityItemInfo mCiinfo;

	private CityTagLayout mCtagLayout;
	private RelativeLayout rightLayout;
	private TextView       mCityName;

	public CityItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public CityItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public CityItemLayout(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context){
		// The tag layout is added first and hidden. The main layout sits at the same place, so
		// only one shows at a time.
		LayoutParams relativeParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(ALIGN_PARENT_LEFT);
		relativeParams.addRule(ALIGN_PARENT_TOP);
		mCtagLayout = new CityTagLayout(context);
		mCtagLayout.setVisibility(View.GONE);
		this.addView(mCtagLayout, relativeParams);

		LayoutParams relativeParams1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout mainLayout = new RelativeLayout(context);
		this.addView(mainLayout, relativeParams1);

		LayoutParams relativeParams2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams2.addRule(CENTER_VERTICAL);
		relativeParams2.addRule(ALIGN_PARENT_LEFT);
		// Margin values are passed through Utils.getRealPixel2 before use.
		relativeParams2.setMargins(Utils.getRealPixel2(50), Utils.getRealPixel2(12), Utils.getRealPixel2(8), Utils.getRealPixel2(12));
		rightLayout = new RelativeLayout(context);
		mainLayout.addView(rightLayout, relativeParams2);
		rightLayout.setId(ID_RIGHT_LAYOUT);
		rightLayout.setOnClickListener(mOnClickListener);

		LayoutParams relativeParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mCityName = new TextView(context);
		// Placeholder text; initItem replaces it for city rows.
		mCityName.setText("MMopa");
		mCityName.setTextColor(0xFF7F7C6F);
		mCityName.setTextSize(19);
		mCityName.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(16), Utils.getRealPixel2(16), Utils.getRealPixel2(16));
		rightLayout.addView(mCityName, relativeParams3);

		LayoutParams relativeParams4 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The divider is aligned to the bottom and is drawn in both header and city modes.
		relativeParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ImageView mImgSplitLine = new ImageView(context);
		relativeParams4.setMargins(0, Utils.getRealPixel2(7), 0, 0);
		mImgSplitLine.setImageResource(R.drawable.albumpage_divider_line);
		mImgSplitLine.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mImgSplitLine, relativeParams4);
	}

	/**
	 * Example: a header item named "b" shows as "B" in the tag layout, while a city item shows its
	 * name in the text view.
	 */
	public void initItem(CityItemInfo pCityItemInfo){
		mCiinfo = pCityItemInfo;
		if (mCiinfo.getmStrFileId() == null){
			rightLayout.setVisibility(View.GONE);
			mCtagLayout.setVisibility(View.VISIBLE);
			mCtagLayout.initItem(mCiinfo.getmStrName().toUpperCase());
		} else {
			mCtagLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			String city = mCiinfo.getmStrName();
			mCityName.setText(city);
		}
	}
	public void hideKeyboard(){
		// Posted to the view's queue so it runs on the UI thread after the current event finishes.
		this.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(CityItemLayout.this.getWindowToken(), 0);
			}
		});
	}
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			hideKeyboard();
			// Compared by displayed text, so it must equal the hot list's "more" entry in
			// CityCacheUtils.
			if (mCityName.getText().toString().equals("更多城市...")){
				CityPageActivity.mainact.setMoreCity();
			} else {
				// Requires the row's context to be an Activity. The chosen name goes back through
				// setResult with RESULT_OK.
				Activity pact = (Activity) getContext();
				pact.setResult(Activity.RESULT_OK,new Intent().putExtra("city", mCityName.getText().toString()));
				pact.finish();
			}
		}
	};
}
