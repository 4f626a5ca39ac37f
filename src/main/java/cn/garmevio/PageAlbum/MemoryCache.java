package cn.garmevio.PageAlbum;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The album's thumbnails by path, least recently used first out once their bytes pass the limit.
 */
public class MemoryCache
{
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(4 << 20)
	{
		@Override
		protected int sizeOf(String key, Bitmap bmp)
		{
			return bmp.getRowBytes() * bmp.getHeight();
		}
	};

	public static void setLimit(long limit)
	{
		sCache.resize((int)Math.min(limit, Integer.MAX_VALUE));
	}

	public static Bitmap get(String key)
	{
		return sCache.get(key);
	}

	/** a null bitmap drops the key */
	public static void put(String key, Bitmap bmp)
	{
		if(bmp == null)
		{
			sCache.remove(key);
		}
		else
		{
			sCache.put(key, bmp);
		}
	}

	public static void clear()
	{
		sCache.evictAll();
	}
}
