/*
 * A full-screen photo browser page with a description bar. setImages turns the PhotoInfo array
 * into ImageInfo entries, one per photo and in the same order, hands them to the ImageViewer and
 * enters at the chosen index. Each time the viewer switches images, the switch listener reads the
 * viewer's selection into mCurrentIndex and rebuilds the bottom bar from that photo. The bar holds
 * a weather icon and the description, and is shown only when the description is non-empty. Tapping
 * the image calls the activity's back handling. onBack then reports mCurrentIndex to the callback
 * and pops the page.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BabyCamera.WeatherResInfo;
import cn.garmevio.PageShare.ImageViewer;
import cn.garmevio.PageShare.ImageViewer.OnSwitchListener;
import cn.garmevio.PhotoPicker.ImageStore.ImageInfo;

import java.util.ArrayList;

public class ScrollImgBrowserPage extends RelativeLayout implements IPage {
	/**
	 * Receives the index that was on screen when the page is left through onBack.
	 */
	public interface CallbackInterface{
		public void callback(int index);
	}
	
	/**
	 * Kept as passed to setImages and indexed by the viewer's selection, so setImages must run
	 * before the switch listener can fire.
	 */
	private PhotoInfo[] mPhotos;
	private int mCurrentIndex = 0;

	private ImageViewer mImageViewer;
	private RelativeLayout mBrowserGroup;
	private ArrayList<ImageInfo> mImgInfo;
	private ImageInfo info;
	private TextView mDescText;                 //图片描述
	private String mDefaultText = "";           //图片默认描述
	private ImageView mArrbtn;                  //展开、折叠按钮
	/**
	 * When true, the next click on the arrow or the bar expands the description; when false, the
	 * next click collapses it to two lines.
	 */
	private boolean mIsShowAll = true;
	private ImageView mWeatherIcon;             //天气
	private WeatherResInfo mWeatherInfo;  
	
	private RelativeLayout editGroup;
	public ScrollImgBrowserPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public ScrollImgBrowserPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public ScrollImgBrowserPage(Context context) {
		super(context);
		initialize(context);
	}	
	
	private void initialize(Context context){
		this.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams params = new LayoutParams(	LayoutParams.MATCH_PARENT,
																	LayoutParams.MATCH_PARENT);
		params.topMargin = Utils.getRealPixel(12);
		 
		 
		mBrowserGroup = new RelativeLayout(this.getContext());
		addView(mBrowserGroup, params);
		// A clickable RelativeLayout consumes the touches that reach it, so they do not fall
		// through to views behind the page.
		mBrowserGroup.setClickable(true);
		// Ids 1 to 7 are local anchors. The RIGHT_OF, LEFT_OF and ALIGN_BOTTOM rules below refer
		// to 4, 5, 6 and 7 by number.
		mBrowserGroup.setId(1);
		
		params = new LayoutParams(	LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
		mImageViewer = new ImageViewer(getContext());
		mBrowserGroup.addView(mImageViewer, params);
		mImageViewer.setId(2);
		mImageViewer.setSwitchListener(new OnSwitchListener() {
			
			@Override
			public void onSwitch(ImageInfo img) {
				// Bounds-checks the viewer's selection against mPhotos before indexing into it.
				mCurrentIndex = mImageViewer.getCurSel();
				if(mCurrentIndex < mPhotos.length && mCurrentIndex >= 0)
				{
					// Same refresh as in setImages. A null weather lookup falls back to the
					// photos_weather_qing drawable.
					if(mPhotos[mCurrentIndex].describle.length()>0)
					{
						editGroup.setVisibility(VISIBLE);
						mDescText.setText(mPhotos[mCurrentIndex].describle);
						mWeatherInfo = Configure.getWeatherResInfo(mPhotos[mCurrentIndex].weatherId);
						if(mWeatherInfo != null)
							mWeatherIcon.setImageResource(mWeatherInfo.res);
						else
							mWeatherIcon.setImageResource(R.drawable.photos_weather_qing);
					}else{
						// The old text is reset even though the bar is hidden, so stale text never
						// reappears.
						mDescText.setText(mDefaultText);
						editGroup.setVisibility(GONE);
					}
				}
			}
		});

		mImageViewer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on the image behaves like the back key, which ends in onBack below.
				BabyCamera.main.onBackPressed();
			}
		});
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		editGroup = new RelativeLayout(getContext());
		mBrowserGroup.addView(editGroup, params);
		editGroup.setId(3);
		editGroup.setBackgroundResource(R.drawable.pagephoto_editgroup_bk);
		editGroup.setPadding(0, Utils.getRealPixel(20), 0, Utils.getRealPixel(10)); 
		editGroup.setOnClickListener(mClickListener);
		
		//天气
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mWeatherIcon = new ImageView(getContext());
		editGroup.addView(mWeatherIcon, params);
		mWeatherIcon.setId(4);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RIGHT_OF, 4);
		ImageView wseparator = new ImageView(getContext());
		wseparator.setImageResource(R.drawable.photos_weather_line);
		editGroup.addView(wseparator, params);
		wseparator.setId(5);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, 5);
		// Refers to the arrow button (id 7), which is added later. RelativeLayout resolves these
		// rules at layout time, so the order of addView calls does not matter.
		params.addRule(RelativeLayout.LEFT_OF, 7);
		params.leftMargin = Utils.getRealPixel(5);
		mDescText = new TextView(getContext());
		mDescText.setTextSize(16);
		mDescText.setMaxLines(2);
		// valueOf("END") yields TruncateAt.END. With max two lines, a long description ends in an
		// ellipsis.
		mDescText.setEllipsize(TruncateAt.valueOf("END"));
		mDescText.setTextColor(0xff454545);
		
		mDescText.setText(mDefaultText);
		mDescText.setId(6);
		editGroup.addView(mDescText, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		// The arrow sits at the right edge and shares its bottom edge with the description text
		// (id 6).
		params.addRule(ALIGN_BOTTOM, 6);
		mArrbtn = new ImageView(getContext());
		mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
		mArrbtn.setPadding(Utils.getRealPixel(10), Utils.getRealPixel(10), Utils
                .getRealPixel(10), 0);
		mArrbtn.setId(7);
		editGroup.addView(mArrbtn, params);
		mArrbtn.setOnClickListener(mClickListener);
		
		mImgInfo = new ArrayList<ImageInfo>();
	}
	
	/**
	 * Fills the bar from mPhotos[selected] before the index is clamped, then builds the viewer
	 * list and enters the clamped index.
	 */
	public void setImages(int selected, PhotoInfo[] photos) {
		mPhotos = photos;
		mImgInfo.clear();
		if(mPhotos[selected].describle.length()>0)
		{
			editGroup.setVisibility(VISIBLE);
			mDescText.setText(mPhotos[selected].describle);
			mWeatherInfo = Configure.getWeatherResInfo(mPhotos[selected].weatherId);
			if(mWeatherInfo != null)
				mWeatherIcon.setImageResource(mWeatherInfo.res);
			else
				mWeatherIcon.setImageResource(R.drawable.photos_weather_qing);
		}else{
			editGroup.setVisibility(GONE);
		}
		// Entry i of mImgInfo mirrors mPhotos[i], so the viewer's selection indexes mPhotos
		// directly.
		for (int i = 0, len = mPhotos.length; i < len; i++) {
			info = new ImageInfo();
			info.image = mPhotos[i].image;
			// type 2 marks a video
			if(mPhotos[i].type == 2)
				info.isVideo = true;
			mImgInfo.add(info);
		}
		// Clamps into range. For example, with 5 photos, 7 becomes 4 and -2 becomes 0. With an
		// empty array the size is 0, selected ends at -1, and the viewer is not filled.
		if (selected < 0) {
			selected = 0;
		}
		if(selected >= mImgInfo.size())
			selected = mImgInfo.size()-1;
		
		if (mImgInfo != null && selected >= 0 && selected < mImgInfo.size() ) {
			mCurrentIndex = selected;
			mImageViewer.setImages(mImgInfo);
			mImageViewer.enter(mCurrentIndex);
		}
	}
	CallbackInterface mCallBack;
	public void setCallbakListener(CallbackInterface CallBack) {
		mCallBack = CallBack;
	}
	
	@Override
	public boolean onBack() {
		if(mCallBack != null)
		mCallBack.callback(mCurrentIndex);
		BabyCamera.main.popPopupPage();
		return true;
	}
	
	/**
	 * These lifecycle hooks take no action and return false.
	 */
	@Override
	public boolean onStop() {
		return false;
	}
	
	@Override
	public boolean onPause() {
		return false;
	}
	
	@Override
	public boolean onStart() {
		return false;
	}
	
	@Override
	public boolean onResume() {
		return false;
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onClose() {
		// Clears the viewer and detaches both listeners from it when the page closes.
		mImageViewer.clear();
		mImageViewer.setSwitchListener(null);
		mImageViewer.setOnClickListener(null);
	}
	
	@Override
	public void onRestore() {
	}
	
	@Override
	public boolean onDestroy() {
		return false;
	}
	
	//事件
	private OnClickListener mClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == mArrbtn)
			{
				if(mIsShowAll)
				{
					mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr_over);
					mDescText.setMaxLines(100);
					mDescText.setEllipsize(null);
				}else
				{
					mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
					mDescText.setMaxLines(2);
					mDescText.setEllipsize(TruncateAt.valueOf("END"));
				}
				mIsShowAll = mIsShowAll ? false:true;
			}else if(v == editGroup)
			{
				if(mIsShowAll)
				{
					mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr_over);
					mDescText.setMaxLines(100);
					mDescText.setEllipsize(null);
				}else
				{
					mArrbtn.setImageResource(R.drawable.pagephoto_edit_arr);
					mDescText.setMaxLines(2);
					mDescText.setEllipsize(TruncateAt.valueOf("END"));
				}
				mIsShowAll = mIsShowAll ? false:true;
			}
		}
	};
}
