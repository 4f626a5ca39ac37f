/*
 * Keeps the album pickers' state in static fields that outlive each screen, so every screen reads
 * and changes one shared copy. The choice is a list of paths, mChoosePathList for beautify and GIF
 * and mPuzzleChooseList for collage; thumbnails sit in lists of ImgAndPath searched
 * case-insensitively. getAsynImageLoaderInstance starts one loader, getCurQueue gives the queue it
 * drains for type 12, and shutAsynImageLoader stops it and drops the queue, so both are made anew
 * on next use.
 */
package cn.garmevio.PickImages;

import android.graphics.Bitmap;

import cn.garmevio.WeiboTimeLine.ImgAndPath;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state of the album pickers (PickFolderActivity), kept between their screens: who opened
 * them and with which limits, the paths chosen so far, the thumbnail caches, the loader, and the
 * listener that receives the result.
 */
public class CacheImages
{
	public interface OnSelectPicsListener
	{
		void onSelected(String[] imgs);
	}

	public static int MAX_SELECTED_NUM = 1;
	public static int Min_SELECTED_NUM = 2;
	/**
	 * 2: beautify or GIF (ImageLayout), 3: collage (PuzzleImageLayout).
	 */
	public static int pickImageFrom = 2;
	public static OnSelectPicsListener mOnSelectPicsListener;

	public static ArrayList<HashMap<String, Bitmap>> mPuzzleCacheList;
	public static ArrayList<ImgAndPath> mImageIconsCache;
	public static ArrayList<ImgAndPath> mFolderIconsCache;
	/** Chosen in ImageLayout (beautify, GIF). */
	public static ArrayList<String> mChoosePathList = new ArrayList<String>();
	/** Chosen in PuzzleImageLayout. */
	public static ArrayList<String> mPuzzleChooseList;
	public static AsynImageLoader mAsynImageLoader;

	private static boolean sBeautify = false;
	private static boolean sIsInput = false;
	private static AsyncImageQueue sQueue;

	public static void setPickImageFrom(int from)
	{
		pickImageFrom = from;
	}

	public static int getPickImageFrom()
	{
		return pickImageFrom;
	}

	public static void setMaxSelectNum(int max)
	{
		MAX_SELECTED_NUM = max;
	}

	/**
	 * True: a tap on an image returns it at once, for the beautify editor.
	 */
	public static void setBeautify(boolean beautify)
	{
		sBeautify = beautify;
	}

	public static boolean getBeautify()
	{
		return sBeautify;
	}

	/**
	 * True: videos may be chosen too.
	 */
	public static void setIsInput(boolean isInput)
	{
		sIsInput = isInput;
	}

	public static boolean getIsInput()
	{
		return sIsInput;
	}

	public static void setOnSelectPicsListener(OnSelectPicsListener l)
	{
		mOnSelectPicsListener = l;
	}

	public static String[] getPuzzleImgs()
	{
		// getPuzzleChooseListInstance runs before the array size is read, so mPuzzleChooseList is
		// never null there.
		return getPuzzleChooseListInstance().toArray(new String[mPuzzleChooseList.size()]);
	}

	public static String[] getGifImgs()
	{
		return mChoosePathList.toArray(new String[mChoosePathList.size()]);
	}

	public static int getSize()
	{
		return mChoosePathList.size();
	}

	public static ArrayList<String> getChoosePathList()
	{
		return mChoosePathList;
	}

	/**
	 * Returns the path's 1-based number in the choice.
	 */
	public static int addItemByStr(String path)
	{
		// Duplicates are not checked; e.g. with two paths chosen, adding a third returns 3.
		mChoosePathList.add(path);
		return mChoosePathList.size();
	}

	public static void removeItemByStr(String path)
	{
		// Case-insensitive, and only the first match is removed, so a path added twice needs two
		// calls.
		for(int i = 0; i < mChoosePathList.size(); i++)
		{
			if(mChoosePathList.get(i).equalsIgnoreCase(path))
			{
				mChoosePathList.remove(i);
				break;
			}
		}
	}

	public static ArrayList<String> getPuzzleChooseListInstance()
	{
		if(mPuzzleChooseList == null)
		{
			mPuzzleChooseList = new ArrayList<String>();
		}
		return mPuzzleChooseList;
	}

	public static ArrayList<HashMap<String, Bitmap>> getPuzzleCacheListInstance()
	{
		if(mPuzzleCacheList == null)
		{
			mPuzzleCacheList = new ArrayList<HashMap<String, Bitmap>>();
		}
		return mPuzzleCacheList;
	}

	public static ArrayList<ImgAndPath> getImageIconsInstance()
	{
		if(mImageIconsCache == null)
		{
			mImageIconsCache = new ArrayList<ImgAndPath>();
		}
		return mImageIconsCache;
	}

	public static ArrayList<ImgAndPath> getFolderIconsInstance()
	{
		if(mFolderIconsCache == null)
		{
			mFolderIconsCache = new ArrayList<ImgAndPath>();
		}
		return mFolderIconsCache;
	}

	public static Bitmap getImageCacheImg(String path)
	{
		return findImg(getImageIconsInstance(), path);
	}

	public static Bitmap getFolderCacheImg(String path)
	{
		return findImg(getFolderIconsInstance(), path);
	}

	private static Bitmap findImg(ArrayList<ImgAndPath> cache, String path)
	{
		// Linear scan returning the first entry whose url matches ignoring case, or null.
		for(int i = 0; i < cache.size(); i++)
		{
			if(cache.get(i).getUrl().equalsIgnoreCase(path))
			{
				return cache.get(i).getImg();
			}
		}
		return null;
	}

	/**
	 * The queue of local thumbnails, which the loader reads for type 12.
	 */
	public static AsyncImageQueue getCurQueue()
	{
		if(sQueue == null)
		{
			sQueue = new AsyncImageQueue();
		}
		return sQueue;
	}

	public static AsynImageLoader getAsynImageLoaderInstance()
	{
		if(mAsynImageLoader == null)
		{
			mAsynImageLoader = new AsynImageLoader();
			// Started at once, since loadImage does nothing until the thread runs; no callback is
			// set here, so reports are dropped until one is.
			mAsynImageLoader.start();
		}
		return mAsynImageLoader;
	}

	public static void shutAsynImageLoader()
	{
		if(mAsynImageLoader != null)
		{
			mAsynImageLoader.quit();
			mAsynImageLoader = null;
		}
		// Pending jobs go with the old queue; the next getCurQueue makes an empty one.
		sQueue = null;
	}

	public static void clearAllPuzzledata()
	{
		getPuzzleChooseListInstance().clear();
		getPuzzleCacheListInstance().clear();
	}

	public static void clearAllGifdata()
	{
		// Leaves the collage list and the thumbnail caches untouched.
		mChoosePathList.clear();
	}
}
