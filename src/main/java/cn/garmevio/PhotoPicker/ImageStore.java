/*
 * Lists the device's images once from MediaStore into a shared static list and keeps square
 * thumbnails in a least-recently-used map keyed by path. getImages fills the list on demand,
 * getFolders groups it, and getThumbnail decodes on a miss and stores the result. clear resets the
 * thumbnails and the selection marks, while clearCache also drops the list so the next getImages
 * queries again. The class lock guards the list and the map's own lock guards the thumbnails;
 * clear and clearCache take them in that order and getThumbnail takes only the map's, so no call
 * waits for them in reverse.
 */
package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PickImages.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's images, read once from MediaStore and kept, newest first, so that every page of
 * the picker shares the same ImageInfo objects (the pickers compare them by identity), plus a
 * cache of their thumbnails.
 */
public class ImageStore
{
	/**
	 * Shared by identity, so the selected and forbidden marks one picker sets stay on the object
	 * until clear(true).
	 */
	public static class ImageInfo
	{
		public String image;
		public boolean selected;
		public boolean forbidden;
		/**
		 * getImages never sets this, so its images are always thumbnailed as photos.
		 */
		public boolean isVideo;
	}

	/**
	 * One folder of the picker's folder list: its name, its newest image and its image count.
	 */
	public static class FolderInfo
	{
		public String folder;
		public ImageInfo cover;
		public int count;
	}

	private static final int THUMB_CACHE_SIZE = 120;

	private static ArrayList<ImageInfo> sImages;
	/**
	 * Access order (true) makes iteration run from least to most recently read, so
	 * removeEldestEntry drops the least recently read thumbnail when the 121st is added.
	 */
	private static LinkedHashMap<String, Bitmap> sThumbs = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > THUMB_CACHE_SIZE;
		}
	};

	/**
	 * Reads MediaStore on the first call and after clearCache; it may be slow, so pages that can
	 * call it off the UI thread do.
	 */
	public static synchronized ArrayList<ImageInfo> getImages(Context context)
	{
		if(sImages == null)
		{
			ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
			Cursor cursor = null;
			try
			{
				cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				if(cursor != null)
				{
					while(cursor.moveToNext())
					{
						String path = cursor.getString(0);
						// Rows without a file path are skipped.
						if(path != null)
						{
							ImageInfo info = new ImageInfo();
							info.image = path;
							images.add(info);
						}
					}
				}
			}
			catch(Exception e)
			{
				PLog.out("ImageStore.getImages:" + e);
			}
			finally
			{
				if(cursor != null)
				{
					cursor.close();
				}
			}
			// The list is stored even when the query failed, so an empty or partial list stays
			// until clearCache.
			sImages = images;
		}
		return sImages;
	}

	/**
	 * The images grouped by the name of their folder, in the order of their newest image.
	 */
	public static ArrayList<FolderInfo> getFolders(Context context)
	{
		LinkedHashMap<String, FolderInfo> folders = new LinkedHashMap<String, FolderInfo>();
		// Because the list is newest first, the first image met for a folder is its newest and
		// becomes the cover; e.g. a/1, b/2, a/3 give a (cover a/1, count 2) then b (count 1).
		for(ImageInfo img : getImages(context))
		{
			// Keyed by the bare directory name, so same-named directories under different parents
			// share one entry.
			String name = getFolderName(img);
			FolderInfo folder = folders.get(name);
			if(folder == null)
			{
				folder = new FolderInfo();
				folder.folder = name;
				folder.cover = img;
				folders.put(name, folder);
			}
			folder.count++;
		}
		return new ArrayList<FolderInfo>(folders.values());
	}

	public static String getFolderName(ImageInfo img)
	{
		// /sdcard/DCIM/Camera/x.jpg gives Camera; a path with no parent gives the empty string.
		File parent = new File(img.image).getParentFile();
		return parent != null ? parent.getName() : "";
	}

	/**
	 * Drops the thumbnails. With unselect, the kept images also lose the selected and forbidden
	 * marks that the last picker gave them.
	 */
	public static synchronized void clear(boolean unselect)
	{
		synchronized(sThumbs)
		{
			sThumbs.clear();
		}
		if(unselect && sImages != null)
		{
			for(ImageInfo img : sImages)
			{
				img.selected = false;
				img.forbidden = false;
			}
		}
	}

	/**
	 * Drops the thumbnails and the image list, which is read again on the next getImages (after
	 * a new file was scanned, for one).
	 */
	public static synchronized void clearCache()
	{
		synchronized(sThumbs)
		{
			sThumbs.clear();
		}
		sImages = null;
	}

	/**
	 * A square thumbnail, centre-cropped and turned upright, or null when the file can't be read.
	 */
	public static Bitmap getThumbnail(Context context, ImageInfo info)
	{
		if(info == null || info.image == null)
		{
			return null;
		}
		synchronized(sThumbs)
		{
			Bitmap bmp = sThumbs.get(info.image);
			if(bmp != null)
			{
				return bmp;
			}
		}
		// The lock is released before decoding so a slow decode doesn't block other lookups; two
		// threads missing the same path may both decode it, and the later put replaces the
		// earlier.
		Bitmap bmp;
		if(info.isVideo)
		{
			bmp = ThumbnailUtils.createVideoThumbnail(info.image, MediaStore.Images.Thumbnails.MICRO_KIND);
		}
		else
		{
			int size = Utils.getRealPixel2(120);
			bmp = ImageUtils.cropBitmapThumb(info.image, size, size);
		}
		// Null results are not cached, so an unreadable file is tried again on every call.
		if(bmp != null)
		{
			synchronized(sThumbs)
			{
				sThumbs.put(info.image, bmp);
			}
		}
		return bmp;
	}
}
