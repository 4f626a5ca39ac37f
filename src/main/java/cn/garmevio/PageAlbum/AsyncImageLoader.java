/*
 * Returns a thumbnail at once from MemoryCache when present, otherwise returns null and loads it
 * on a new thread, reporting the result through ImageCallback on the calling thread. Loading tries
 * the make_cache_pic disk cache first, then decodes the file bounded by a quarter of the screen
 * width, falling back to a video thumbnail for type 2 items, and stores the result in both caches.
 */
package cn.garmevio.PageAlbum;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PickImages.ImageUtils;

public class AsyncImageLoader 
{
	private TempPhotoInfo mPhotos;
	public interface ImageCallback 
	{
		public void imageLoaded(Bitmap imageDrawable);
	}

	public Bitmap loadBitmap(TempPhotoInfo Photos,final ImageCallback callback)
	{
		mPhotos = Photos;
		final TempPhotoInfo photos = Photos;
		final String imageUrl = mPhotos.image;
		Bitmap bmp = null;
		if (MemoryCache.get(imageUrl) != null)
		{
			bmp = MemoryCache.get(imageUrl);
		}
		else
		{
			// Created on the calling thread, so that thread needs a Looper, and the callback runs
			// there.
			final Handler handler = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					callback.imageLoaded((Bitmap) msg.obj);
				}
			};

			new Thread() 
			{
				@Override
				public void run() 
				{
					// The callback can receive null when nothing could be decoded.
					Bitmap bitmap = loadImageFromUrl(imageUrl, photos);
					MemoryCache.put(imageUrl, bitmap);
					
					Message message = handler.obtainMessage(0, bitmap);
					// 执行消息  
	                handler.sendMessage(message);  
				}
			}.start();
		}
		return bmp;
	}

	protected Bitmap loadImageFromUrl(String imageUrl, TempPhotoInfo photos) 
	{
		try
		{
			String fid = make_cache_pic.md5File(imageUrl);
			Bitmap bmp = make_cache_pic.get_cache(fid);
			if(bmp == null)
			{
				int size = Utils.getScreenW()/4;
				bmp = ImageUtils.loadImageFromStrOfUrl(imageUrl,size,size);
				if(bmp == null)
				{
					// Type 2 is a video: fall back to its thumbnail
					if(photos.type == 2)
					{
						bmp = ThumbnailUtils.createVideoThumbnail(imageUrl,
								MediaStore.Video.Thumbnails.MICRO_KIND);
					}
				}
				make_cache_pic.add_cache(bmp, fid, BabyCamera.main);
				return bmp;
			}
			else
			{
				return bmp;
			}
		}
		catch(Exception ex)
		{
			// A failure is rethrown unchecked, which ends the worker thread without calling the
			// callback.
			throw new RuntimeException(ex);
		}
	}
}
