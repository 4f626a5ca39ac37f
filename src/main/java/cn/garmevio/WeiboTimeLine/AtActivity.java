/*
 * Starts the avatar save thread and its own loader in onCreate and stops both in onDestroy; in
 * between, AtLayout's rows queue avatar jobs and the loader reports each finished one here.
 */
package cn.garmevio.WeiboTimeLine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.garmevio.PickImages.AsynImage;
import cn.garmevio.PickImages.AsynImageLoader;

/**
 * Hosts the @ picker (AtLayout) full screen. The rows load their avatars through
 * mAsynImageLoader; each loaded avatar is kept in CacheAtUsers and shown in its row.
 */
public class AtActivity extends Activity implements AsynImage.ImageLoaderCallback
{
	/**
	 * Points at the live activity from onCreate to onDestroy and is null otherwise.
	 */
	public static AtActivity mAtAct;
	public AsynImageLoader mAsynImageLoader;
	private AtLayout mAtLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mAtAct = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Started before the loader so downloaded avatars find the save thread running and are
		// kept on the card.
		ImagesUtils.startSaveThread();
		mAsynImageLoader = new AsynImageLoader();
		mAsynImageLoader.setImgLoaderCallback(this);
		mAsynImageLoader.start();
		mAtLayout = new AtLayout(this);
		setContentView(mAtLayout);
	}

	public void addToChoose(AtItemInfo item)
	{
		mAtLayout.addToChoose(item);
	}

	@Override
	protected void onDestroy()
	{
		// Cleared first so reports still queued for the UI thread are dropped instead of reaching
		// a closing layout.
		mAsynImageLoader.setImgLoaderCallback(null);
		mAsynImageLoader.quit();
		ImagesUtils.shutSaveThread();
		mAtAct = null;
		super.onDestroy();
	}

	@Override
	public void onImageLoadingStarted(String imgUrl)
	{
	}

	@Override
	public void onImageLoadingFailed(String imgUrl, Throwable exception)
	{
	}

	@Override
	public void onImageLoadingEnded(String imgUrl, Bitmap loadedImage)
	{
		// For avatar jobs the key is the url, so the cache entry and the row are both matched by
		// url.
		CacheAtUsers.addUserHeadIcon(imgUrl, loadedImage);
		mAtLayout.refreshLayout(imgUrl, loadedImage);
	}
}
