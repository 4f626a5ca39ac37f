/*
 * Shows a full-screen overlay that pages through a list of photo paths in an ImageViewer, with a
 * "current/total" counter and a check mark the user taps to keep or drop each photo. A setImages
 * overload must run first: it wraps each path in an ImageInfo marked selected, hands the list to
 * the viewer and enters at the chosen index. After that, the viewer's switch listener keeps
 * mCurrentIndex in step. The close button calls goBack, which passes the still-selected paths to
 * the ChangeImageCallBack, leaves the viewer and hides the overlay.
 */
package cn.garmevio.PageShare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImageStore;

import java.util.ArrayList;

/**
 * 图片查看类
 *
 */
public class ShareImageBrowser extends RelativeLayout{
	private RelativeLayout mBrowserGroup;
		private ImageViewer mImageViewer;
			private ImageView mImgVCheck;
		private ImageButton mBtnClose;
		private TextView mTxNumber;
	/**
	 * Shared by the counter, the check icon and getSelPhotos; each entry's selected flag is the
	 * only record of the user's choices, so replacing the list resets every choice to selected.
	 */
	private ArrayList<ImageStore.ImageInfo> mPhotos = new ArrayList<ImageStore.ImageInfo>();
	/**
	 * Index into mPhotos of the photo on screen; update and the check click both read mPhotos at
	 * this index, so it must stay below mPhotos.size().
	 */
	private int mCurrentIndex = 0;
	private ChangeImageCallBack mCallBack;
	public interface ChangeImageCallBack{
		void ClickChange(ArrayList<String> img);
	}
	
	public ShareImageBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }
	
	public ShareImageBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }
	
	public ShareImageBrowser(Context context) {
        super(context);
        initialize();
    }
	
	public void setImageCallBack(ChangeImageCallBack callback){
		mCallBack = callback;
	}
	
	private void initialize(){
		// Translucent black (alpha 0xCC) behind the whole overlay.
		setBackgroundColor(0xCC000000);
		
		RelativeLayout.LayoutParams lp;
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.topMargin = Utils.getRealPixel(12);
		mBrowserGroup  = new RelativeLayout(getContext());  
        addView(mBrowserGroup, lp); 
        mBrowserGroup.setClickable(true);
        mBrowserGroup.setId(3);
        
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout topBarLay  = new RelativeLayout(getContext());
        topBarLay.setBackgroundColor(0xCC000000);
        // topBarLay is added after mBrowserGroup, so it draws over the top strip of the image
        // area.
        addView(topBarLay, lp1);
        topBarLay.setId(1);
        
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.rightMargin = Utils.getRealPixel(24);
        lp2.topMargin = Utils.getRealPixel(10);
        mBtnClose = new ImageButton(getContext());
        mBtnClose.setButtonImage(R.drawable.share_back,R.drawable.share_back_hover);
        mBtnClose.setOnClickListener(mClickListener);
        topBarLay.addView(mBtnClose,lp2);
        
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.topMargin = Utils.getRealPixel(26);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTxNumber = new TextView(getContext());
        mTxNumber.setTextColor(0xFFFFFFFF);
        mTxNumber.setTextSize(23);
        topBarLay.addView(mTxNumber,lp3);
        
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mImageViewer = new ImageViewer(getContext());
        mBrowserGroup.addView(mImageViewer, lp4);
        // lp5 below aligns the check icon to this id, so a change to 4 here must be matched there.
        mImageViewer.setId(4);
        mImageViewer.setSwitchListener(new ImageViewer.OnSwitchListener() {
			
			@Override
			public void onSwitch(ImageStore.ImageInfo img) {
				// Reads the position back from the viewer instead of searching mPhotos for img, so
				// the counter and check icon follow the viewer's own index.
				mCurrentIndex = mImageViewer.getCurSel();
				update();
			}
		});
		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.ALIGN_RIGHT,4);
		lp5.addRule(RelativeLayout.ALIGN_BOTTOM,4);
		lp5.rightMargin = Utils.getRealPixel(24);
		lp5.bottomMargin = Utils.getRealPixel(30);
        mImgVCheck = new ImageView(getContext());
        mImgVCheck.setImageResource(R.drawable.snapshot_selected);
        mImgVCheck.setOnClickListener(mClickListener);
        mImgVCheck.setId(2);
        mBrowserGroup.addView(mImgVCheck,lp5);
	}
	
	/**
	 * Clamps selected into range, e.g. 7 with 3 photos becomes 2. An empty list leaves the browser
	 * and the viewer unchanged.
	 */
	public void setImages(ArrayList<String> photos, int selected){
		if(photos.isEmpty()) return;
		mPhotos.clear();
		mPhotos = getImageInfos(photos);
		if(selected < 0) selected = 0;
		// With 3 photos a selected of -2 becomes 0, so the guard below passes for any non-empty
		// list.
		if(selected >= mPhotos.size()) selected = mPhotos.size() - 1;
		if(mPhotos != null && selected >= 0 && selected < mPhotos.size()){
			mCurrentIndex = selected;
			mImageViewer.setImages(mPhotos);
			mImageViewer.enter(mCurrentIndex);
			update();
		}
	}
	
	/**
	 * Picks the starting photo by path with a case-insensitive match; with no match or a null
	 * selImage it starts at 0. An empty list returns the previous index and changes nothing;
	 * otherwise the return value is the index the viewer entered.
	 */
	public int setImages(ArrayList<String> photos, String selImage){
		int mSelected = 0;
		if(photos.isEmpty()) return mCurrentIndex;
		mPhotos.clear();
		mPhotos = getImageInfos(photos);
		if(mPhotos != null && selImage != null){
			for(int i = 0; i < mPhotos.size(); i++){
				String img = mPhotos.get(i).image;
				if(img != null && img.equalsIgnoreCase(selImage)){
					mSelected = i;
					break;
				}
			}
		}
		
		
		if(mPhotos != null && mSelected >= 0 && mSelected < mPhotos.size()){
			mCurrentIndex = mSelected;
			mImageViewer.setImages(mPhotos);
			mImageViewer.enter(mSelected);
			update();
		}
		
		return mCurrentIndex;
	}
	
	private void update(){
		// Needs a non-empty mPhotos; the second of five photos shows "2/5", and the check icon
		// mirrors the current photo's selected flag.
		mTxNumber.setText((mCurrentIndex + 1) + "/" + mPhotos.size());
		if(mPhotos.get(mCurrentIndex).selected){
			mImgVCheck.setImageResource(R.drawable.snapshot_selected);
		}else{
			mImgVCheck.setImageResource(R.drawable.snapshot_unselected);
		}
	}
	

	private ArrayList<ImageStore.ImageInfo> getImageInfos(ArrayList<String> photos){
		
		ImageStore.ImageInfo item;
		ArrayList<ImageStore.ImageInfo> mImageInfos = new ArrayList<ImageStore.ImageInfo>();
		for(int i = 0; i < photos.size(); i++){
			item = new ImageStore.ImageInfo();
			item.image = photos.get(i);
			// Every incoming path starts selected, so the browser always opens with all photos
			// checked.
			item.selected = true;
			mImageInfos.add(item);
		}
		
		return mImageInfos;
	}
	
	/**
	 * Paths come back in mPhotos order; goBack sends this list to the callback.
	 */
	public ArrayList<String> getSelPhotos(){
		ArrayList<String> selPhotos = new ArrayList<String>();
		for(int i = 0; i < mPhotos.size(); i++){
			if(mPhotos.get(i).selected){
				selPhotos.add(mPhotos.get(i).image);
			}
		}
		return selPhotos;
	}
	
	private OnClickListener mClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == mBtnClose){
				goBack();
			}else if(v == mImgVCheck){
				int count = getSelPhotos().size();
				boolean checked = mPhotos.get(mCurrentIndex).selected;
				// 至少保留一张选中的照片
				if(count > 1 || !checked){
					checked = checked ? false : true;
					mPhotos.get(mCurrentIndex).selected = checked;
					if(checked){
						mImgVCheck.setImageResource(R.drawable.snapshot_selected);
					}else{
						mImgVCheck.setImageResource(R.drawable.snapshot_unselected);
					}
				}else{
					Toast.makeText(getContext(), "至少保留一张照片", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	public void goBack(){
		// Reports the selection before hiding, so the caller gets the final choices;
		// setImageCallBack must have been called first.
		mCallBack.ClickChange(getSelPhotos());
		mImageViewer.leave();
		setVisibility(View.GONE);
	}
}
