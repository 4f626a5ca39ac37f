/*
 * Loads thumbnails into ImageViews through a queue that hands at most one load at a time to a
 * two-thread pool. DisplayImage records which URL each view now wants, shows a MemoryCache hit at
 * once, and otherwise queues a PhotosLoader. Each finished load posts a BitmapDisplayer to the UI
 * thread, stores the bitmap in MemoryCache and starts the next queued task. The displayer drops
 * results for views that have since been given a different URL, so reused rows keep the newest
 * request.
 */
package cn.garmevio.PageAlbum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PickImages.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{
	private TempPhotoInfo mPhotos;
	/**
	 * Latest URL requested per view; weak keys let discarded views be collected, and
	 * synchronization covers reads from pool threads.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	final int stub_id = R.drawable.default_image_icon;
	ExecutorService executorService;
	
	List<PhotosLoader> taskArray = new ArrayList<PhotosLoader>();
	/**
	 * Loads handed to the executor and not yet finished; guarded by obj.
	 */
	int size = 0;
	private String Url;
	private Object obj = new Object(); 

	public ImageLoader(Context context)
	{
		executorService = Executors.newFixedThreadPool(2);
	}
 
	public void DisplayImage(TempPhotoInfo Photos,ImageView imageView)
	{
		// mPhotos is read by addTask, so the queued task takes the photo passed in this call.
		mPhotos = Photos;
		Url = mPhotos.image;
		imageViews.put(imageView, Url);
		Bitmap bitmap = MemoryCache.get(Url);
		if (bitmap != null)
		        imageView.setImageBitmap(bitmap);
		else
		{
		    addTask(Url,imageView);  
			runTask();
		}
	}
	
	public synchronized void addTask(String url, ImageView imageView)
	{
		PhotoToLoad p = new PhotoToLoad(url, imageView);
		p.photo = mPhotos;
		PhotosLoader task = new PhotosLoader(p);
		// Drop the oldest pending task when the queue is full
		if(taskArray != null && taskArray.size() > 18)
		{
			// With more than 18 pending, the oldest is dropped before adding, so at most 19 wait;
			// a dropped view keeps whatever image it already had.
			taskArray.remove(0);
		}
		taskArray.add(task);
	}
		  
	public synchronized PhotosLoader getTask()
	{
		if(taskArray.size()>0)
		{
		return  taskArray.remove(0);
		}else{
		return null;
		}
	}

	/**
	 * Each finished task calls this again, so the queue drains one task at a time, oldest first.
	 */
	private void runTask()
	{
		synchronized(obj)
		{
		    // Only one load runs at a time
		    if (size < 1)
		    {
		        PhotosLoader runLoad = getTask();
				if(runLoad != null)
				{
					if(!executorService.isShutdown())
					{
				        executorService.execute(runLoad);
						size++;
					}
				}
			}
		}  
	}
	
	/**
	 * Looks up the disk cache by an md5 of the path, then decodes bounded by a quarter of the
	 * screen width (180 px on a 720 px screen), then tries a video thumbnail for type 2; the
	 * result is passed to add_cache even when null.
	 */
	private Bitmap getBitmap(String url, TempPhotoInfo photo)
	{ 
		String fid = make_cache_pic.md5File(url);
		Bitmap bmp = make_cache_pic.get_cache(fid);
		if(bmp == null)
		{
			int size = Utils.getScreenW()/4;
			bmp = ImageUtils.loadImageFromStrOfUrl(url,size,size);
			if(bmp == null)
			{
				// Type 2 is a video: fall back to its thumbnail
				if(photo.type == 2)
				{
					bmp = ThumbnailUtils.createVideoThumbnail(url,
							MediaStore.Video.Thumbnails.MICRO_KIND);
				}
			}
			make_cache_pic.add_cache(bmp, fid, BabyCamera.main);
	    }
		
		return bmp; 
	}	
	  
	/**
	 * True when the view has since been given another URL or is no longer mapped, meaning this
	 * result is stale.
	 */
	boolean imageViewReused(PhotoToLoad photoToLoad)
	{
      String tag = imageViews.get(photoToLoad.imageView);
      if (tag == null || !tag.equals(photoToLoad.url))
        return true;
      return false;
	}

	public void clearCache()
	{
	   MemoryCache.clear();
	}

	private class PhotoToLoad
	{
      public String url;
      public ImageView imageView;
      public TempPhotoInfo photo;

      public PhotoToLoad(String u, ImageView i)
      {
        url = u; 
        imageView = i;
      }
	}

	class BitmapDisplayer implements Runnable
	{
		Bitmap bitmap;
		PhotoToLoad photoToLoad;
		public BitmapDisplayer(Bitmap b, PhotoToLoad p)
		{
			bitmap = b;
			photoToLoad = p;
		}
		@Override
		public void run()
		{
			if (imageViewReused(photoToLoad))
                return;
            // A null bitmap shows the stub_id default image instead.
            if (bitmap != null)
				photoToLoad.imageView.setImageBitmap(bitmap);
			else
				photoToLoad.imageView.setImageResource(stub_id);
		}
	}

	class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

		@Override
        public void run()
        {
            Bitmap bmp = getBitmap(photoToLoad.url, photoToLoad.photo);
			
			BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
			// Expects the view's context to be an Activity, so the result can be posted to its UI
			// thread.
			Activity a = (Activity) photoToLoad.imageView.getContext();
			a.runOnUiThread(bd);  
			// The count is decremented and the next task started under obj, so runTask never sees
			// a stale count.
			synchronized (obj) 
			{
				MemoryCache.put(photoToLoad.url, bmp); 
				size--;
				runTask();
			}
		}
	}
}
