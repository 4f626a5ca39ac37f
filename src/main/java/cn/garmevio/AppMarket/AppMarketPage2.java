/*
 * Hosts AppMarketLayout as a full-screen page with a white background and connects it to a shared
 * asynchronous icon loader. The static mActApps field lets AppMarketLayout reach this page to
 * close it. The static loader is created only while none exists. Each loaded icon refreshes the
 * matching list row and is added to an in-memory cache capped at 150 entries. onClose stops the
 * loader and the save thread, clears the cached data and drops the static page reference. All the
 * IPage lifecycle hooks return false.
 */
package cn.garmevio.AppMarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.PickImages.AsynImage;
import cn.garmevio.PickImages.AsynImageLoader;
import cn.garmevio.WeiboTimeLine.ImgAndPath;

public class AppMarketPage2 extends FrameLayout implements AsynImage.ImageLoaderCallback,IPage {

	private AppMarketLayout mAppMarketLayout;
	/**
	 * Set in the constructor and cleared in onClose. The cancel button in AppMarketLayout checks
	 * it for null before calling finish.
	 */
	public static AppMarketPage2 mActApps;
	public static AsynImageLoader mAsynImageLoader; 

	public AppMarketPage2(Context context) {
		super(context);
		// The static reference is assigned before the layout is built, because the layout's cancel
		// handler reads it.
		mActApps = this;
		
		mAppMarketLayout = new AppMarketLayout(context);
		ImageSaveUtils.startSaveThread();
		// The loader is static and is created and started only when none exists. Its image
		// callback is registered only at that moment.
		if(mAsynImageLoader == null) {
			mAsynImageLoader = new AsynImageLoader();
			mAsynImageLoader.start();
			mAsynImageLoader.setImgLoaderCallback(this);
		}
		
		// 设置背景色
		setBackgroundColor(Color.WHITE);
		addView(mAppMarketLayout);
		
		TongJi.add_using_count("精品应用");
	}
	
	public void finish(){
		// Closing the page is delegated to the host activity's back handling.
		BabyCamera.main.onBackPressed();
	}

	public void refreshUi(String url, Bitmap bm){
		// 更新列表中对应的图标
		mAppMarketLayout.refreshLayout(url,bm);
	}
	
	@Override
	public void onImageLoadingStarted(String imgUrl) {
		
	}

	@Override
	public void onImageLoadingEnded(String imgUrl, Bitmap bitmap) {
		// The row is updated first. The bitmap is then appended to the icon cache, if that cache
		// exists.
		refreshUi(imgUrl,bitmap);
		
		//内存添加一份资源
		if(AppMarketCache.mAppIconsCache != null) {
			AppMarketCache.mAppIconsCache.add(new ImgAndPath(imgUrl, bitmap));
			//最多存150张缓存
			if(AppMarketCache.mAppIconsCache.size()>150){
				AppMarketCache.mAppIconsCache.remove(0);
			}
		}
	}

	@Override
	public void onImageLoadingFailed(String imgUrl, Throwable exception) {
		
	}
	
	public boolean onBack() {
		return(false);
	}
	
	public boolean onStop() {
		return(false);
	}
	
	public boolean onDestroy()
	{
		return(false);
	}
	
	public boolean onPause() {
		return false;
	}

	public boolean onStart() {
		return false;
	}

	public boolean onResume() {
		return false;
	}

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Teardown order: stop and clear the shared loader so a later page creates a new one, stop the
	 * save thread, clear the cached market data, then drop the static page reference.
	 */
	public void onClose() {
		
		if(mAsynImageLoader != null) {
			mAsynImageLoader.quit();
			mAsynImageLoader = null;
		}
		ImageSaveUtils.shutSaveThread();
		AppMarketCache.clearAlldata();
		mActApps = null;
	}

	public void onRestore() {
		
	}

}
