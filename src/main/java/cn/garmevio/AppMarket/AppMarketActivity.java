/*
 * Full-screen activity that shows an AppMarketLayout and redraws it as icon images finish loading.
 * onCreate publishes the instance in mActApps, starts the ImageSaveUtils save thread and registers
 * itself as the shared image loader's callback. Each finished image is passed to the layout and
 * appended to AppMarketCache.mAppIconsCache. onDestroy undoes this in turn: it shuts the loader
 * and save thread, clears the cache and nulls mActApps. The options menu opens the settings or
 * about page, composes an SMS invite, or exits the camera app.
 */
package cn.garmevio.AppMarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import cn.garmevio.BabyCamera.ActivityMgr;
import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.PageAbout.AboutActivity;
import cn.garmevio.PageSetting.SettingActivity;
import cn.garmevio.PickImages.AsynImage;
import cn.garmevio.PickImages.CacheImages;
import cn.garmevio.WeiboTimeLine.ImgAndPath;

public class AppMarketActivity extends ActivityMgr implements AsynImage.ImageLoaderCallback{

	/**
	 * Static handle to the live instance, set at the very start of onCreate and cleared at the end
	 * of onDestroy, so it is null whenever no instance exists.
	 */
	public static  AppMarketActivity mActApps;
	protected final int    MENU_SETTING           = 1;
	protected final int    MENU_EXIT              = 2;
	protected final int    MENU_INVITE            = 3;
	protected final int    MENU_ABOUT             = 4;
	private AppMarketLayout mAppMarketLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mActApps = this;
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView below, otherwise Android throws
		// when requestWindowFeature is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mAppMarketLayout = new AppMarketLayout(this);
		ImageSaveUtils.startSaveThread();
		// The callback is registered before the layout is attached, so icons that load early still
		// reach refreshUi.
		CacheImages.getAsynImageLoaderInstance().setImgLoaderCallback(this);
		setContentView(mAppMarketLayout);
		TongJi.add_using_count("/精品推荐/");
	}

	/**
	 * 刷新ROOT VIEW 
	 */
	public void refreshUi(String url,Bitmap bm) {
		mAppMarketLayout.refreshLayout(url, bm);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (CacheImages.mAsynImageLoader != null) {
		CacheImages.shutAsynImageLoader();
		}
		ImageSaveUtils.shutSaveThread();
		AppMarketCache.clearAlldata();
		mActApps = null;
	}

	@Override
	public void onImageLoadingStarted(String imgUrl) {
		
	}

	@Override
	public void onImageLoadingEnded(String imgUrl, Bitmap bitmap) {
		// The layout is refreshed first; then the bitmap is kept in the shared icon list only
		// while that list exists. When an add makes it 151 long, entry 0 (the earliest add) is
		// dropped, bringing it back to 150.
		refreshUi(imgUrl, bitmap);
		if (AppMarketCache.mAppIconsCache != null) {
			AppMarketCache.mAppIconsCache.add(new ImgAndPath(imgUrl, bitmap));
			if (AppMarketCache.mAppIconsCache.size() > 150) {
				AppMarketCache.mAppIconsCache.remove(0);
			}
		}
	}

	@Override
	public void onImageLoadingFailed(String imgUrl, Throwable exception) {
		
	}
	//主菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_SETTING, 0, "设置");
		menu.add(0, MENU_ABOUT, 1, "关于");
		menu.add(0, MENU_INVITE, 2, "告诉朋友");
		menu.add(0, MENU_EXIT, 3, "退出美人相机");
		return super.onCreateOptionsMenu(menu);
	}
	
//菜单逻辑
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch breaks to the super call, so the returned value always comes from the
		// superclass.
		switch (item.getItemId()) {
		case MENU_SETTING:{

			Intent i = new Intent(AppMarketActivity.this, SettingActivity.class);
			startActivity(i);
		}
			break;
		
		case MENU_ABOUT:{
			
			Intent i = new Intent(AppMarketActivity.this, AboutActivity.class);			
			startActivity(i);
		}
			break;
			
		case MENU_EXIT: {
			// This screen is finished first, then the main camera activity, if one is alive, is
			// told to exit too.
			finish();
			if (BabyCamera.main != null) {
				BabyCamera.main.exit(true);
			}
		}
			break;
		case MENU_INVITE: {
			// An smsto: URI with no number opens a message composer where only the body below is
			// prefilled.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
					.parse("smsto:"));
			intent.putExtra("sms_body", "有一款儿童拍照和影像日记APP，" + "数百款装饰和相框让宝宝瞬间可爱！"
					+ "搜索“" + "Demo亲子相机"
					+ "”或直接下载：http://download.example/c");
			startActivity(intent);

		}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
