/*
 * One test of the static MemoryCache: a byte limit, least-recently-used eviction, removal by
 * putting null, and clear().
 */
package cn.garmevio.PageAlbum;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the thumbnail cache drops the least recently used past its byte limit */
@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest
{
	@Test
	public void dropsTheLeastRecentlyUsedPastTheLimit()
	{
		MemoryCache.clear();
		// Each 100x100 ARGB_8888 bitmap takes 4 bytes per pixel, 40000 bytes, so the limit of
		// 120000 fits exactly three.
		MemoryCache.setLimit(3 * 100 * 100 * 4);
		for(String key : new String[]{"a", "b", "c"})
		{
			MemoryCache.put(key, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		}
		// This read makes "a" recently used, so "b" is now the oldest and is evicted when "d"
		// pushes the total to four bitmaps.
		assertNotNull(MemoryCache.get("a"));
		MemoryCache.put("d", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		assertNull(MemoryCache.get("b"));
		assertNotNull(MemoryCache.get("a"));
		// Putting null under a key removes its entry.
		MemoryCache.put("a", null);
		assertNull(MemoryCache.get("a"));
		MemoryCache.clear();
		assertNull(MemoryCache.get("c"));
	}
}
