/*
 * loadImage posts one drain pass to this thread's looper; the pass takes jobs from the type's
 * queue until it is empty and runs load on each. load reports the start, decodes a local file or
 * reads a saved copy or downloads, hands new downloads to the save thread when it runs, and
 * reports the outcome, every report going through post to the UI thread. The queue is looked up
 * when the pass runs, so a queue replaced in between is the one read.
 */
package cn.garmevio.PickImages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.garmevio.AppMarket.AppMarketCache;
import cn.garmevio.AppMarket.ImageSaveUtils;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.CacheAtUsers;
import cn.garmevio.WeiboTimeLine.ImagesUtils;
import cn.garmevio.WeiboTimeLine.ImgAndPath;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A worker thread that empties a queue of AsynImageInfo jobs and reports each image to the
 * ImageLoaderCallback on the UI thread. loadImage's type names the queue: 12 the local thumbnails
 * of CacheImages; 14 the friends' avatars of CacheAtUsers and 15 the AppMarket icons of
 * AppMarketCache, both fetched from their url unless kept on the card under their file id, and
 * kept there by their save thread (ImagesUtils, ImageSaveUtils) when it runs.
 */
public class AsynImageLoader extends HandlerThread
{
	public static final int TYPE_LOCAL = 12;
	public static final int TYPE_AT_USERS = 14;
	public static final int TYPE_APPMARKET = 15;

	private Handler mHandler;
	private Handler mUiHandler = new Handler(Looper.getMainLooper());
	private AsynImage.ImageLoaderCallback mCallback;

	public AsynImageLoader()
	{
		super("AsynImageLoader");
	}

	public void setImgLoaderCallback(AsynImage.ImageLoaderCallback callback)
	{
		mCallback = callback;
	}

	/**
	 * Queues a pass over the type's queue; nothing happens before start or after quit.
	 */
	public void loadImage(final int type)
	{
		// Created lazily because getLooper returns null until the thread has started.
		if(mHandler == null)
		{
			Looper looper = getLooper();
			if(looper == null)
			{
				return;
			}
			mHandler = new Handler(looper);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AsyncImageQueue queue = getQueue(type);
				AsynImageInfo info;
				// One pass empties the queue, taking jobs added while it runs too; further passes
				// posted meanwhile find it empty and end at once.
				while(queue != null && (info = queue.getItem()) != null)
				{
					load(type, info);
				}
			}
		});
	}

	private AsyncImageQueue getQueue(int type)
	{
		switch(type)
		{
			case TYPE_LOCAL:
				return CacheImages.getCurQueue();
			case TYPE_AT_USERS:
				return CacheAtUsers.getCurQueue();
			case TYPE_APPMARKET:
				return AppMarketCache.getCurQueue();
		}
		// An unknown type yields no queue, so its pass does nothing.
		return null;
	}

	private void load(int type, AsynImageInfo info)
	{
		final String key = info.mLocalPath != null ? info.mLocalPath : info.mUrl;
		post(key, null, null, 0);
		Bitmap bmp = null;
		Throwable error = null;
		try
		{
			if(type == TYPE_LOCAL)
			{
				// A null size falls back to 114 passed through Utils.getRealPixel2.
				int w = info.mWidth != null ? info.mWidth : Utils.getRealPixel2(114);
				int h = info.mHeight != null ? info.mHeight : Utils.getRealPixel2(114);
				bmp = ImageUtils.loadImageFromStrOfUrl(info.mLocalPath, w, h);
			}
			else
			{
				boolean appMarket = type == TYPE_APPMARKET;
				File saved = null;
				if(info.mFileId != null)
				{
					// The saved copy lives at <save folder>/<fileId>.img, in ImageSaveUtils's
					// folder for AppMarket jobs and in ImagesUtils's for the rest.
					saved = new File((appMarket ? ImageSaveUtils.getCurFolderPath() : ImagesUtils.getCurFolderPath()) + "/" + info.mFileId + ".img");
				}
				if(saved != null && saved.exists())
				{
					bmp = BitmapFactory.decodeFile(saved.getPath());
				}
				// Reached when there is no file id, no saved copy, or a copy that can't be
				// decoded.
				if(bmp == null)
				{
					bmp = download(info.mUrl);
					// Only downloads with a file id are handed to a save thread, and only while it
					// runs; otherwise the bitmap is used once and fetched again next time.
					if(bmp != null && saved != null)
					{
						if(appMarket && ImageSaveUtils.isRun())
						{
							ImageSaveUtils.addItem(new ImgAndPath(info.mFileId, bmp));
						}
						else if(!appMarket && ImagesUtils.isRun())
						{
							ImagesUtils.addItem(new ImgAndPath(info.mFileId, bmp));
						}
					}
				}
			}
		}
		catch(Throwable e)
		{
			// Catching Throwable also turns errors such as running out of memory into a failed
			// report instead of ending the thread.
			error = e;
		}
		// A null bitmap without an exception, e.g. a file BitmapFactory can't decode, is reported
		// as failed with a null error.
		post(key, bmp, error, bmp != null ? 2 : 1);
	}

	private static Bitmap download(String url) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		// 15 seconds each for connecting and for every read.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try
		{
			InputStream in = conn.getInputStream();
			try
			{
				// decodeStream gives null for data that isn't an image, which load reports as a
				// failure.
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		finally
		{
			conn.disconnect();
		}
	}

	/**
	 * state 0: started, 1: failed, 2: ended.
	 */
	private void post(final String key, final Bitmap bmp, final Throwable error, final int state)
	{
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The callback is read when the report runs on the UI thread, so clearing it also
				// stops reports already queued.
				AsynImage.ImageLoaderCallback cb = mCallback;
				if(cb == null)
				{
					return;
				}
				if(state == 0)
				{
					cb.onImageLoadingStarted(key);
				}
				else if(state == 1)
				{
					cb.onImageLoadingFailed(key, error);
				}
				else
				{
					cb.onImageLoadingEnded(key, bmp);
				}
			}
		});
	}
}
