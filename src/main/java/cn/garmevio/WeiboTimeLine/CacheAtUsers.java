/*
 * Process-wide static state of the @ picker. Per-platform lists live in arrays indexed by the
 * platform number and are created lazily by list, so every getter returns a live shared list that
 * callers change in place. JsonParser fills the followed lists and advances the paging fields; the
 * next-index getters turn those fields into request offsets. Chosen users collect in one list
 * keyed by at-name, and addAllAtChooseListToRecentely folds them into the current platform's
 * recent list and saves it.
 */
package cn.garmevio.WeiboTimeLine;

import android.graphics.Bitmap;
import android.os.Bundle;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.PageCity.PinYinOrder;
import cn.garmevio.PickImages.AsyncImageQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * State of the @ picker, shared by the picker and the share page: the current platform
 * (1 POCO, 2 Sina, 3 QQ, 4 RenRen, 5 Twitter, 6 Facebook, 7 Douban), each platform's followed and
 * recently chosen users, the paging of the friend downloads and the users chosen now.
 */
public class CacheAtUsers
{
	public interface OnSelectAtNumListener
	{
		/**
		 * Receives the #topic# picked in the topic picker, or null.
		 */
		void addJing(String topic);
	}

	public static OnSelectAtNumListener mOnSelectAtNumListener;

	/**
	 * Index into sFollowed and sRecently; it also selects the recent file in getRecentlyFileName.
	 */
	public static int curWeibo = 1;
	/**
	 * JsonParser treats this list being empty as the first page of a download. If it is not
	 * emptied before a new download, the followed list is not emptied either, and new pages are
	 * added on top of the old ones.
	 */
	public static ArrayList<AtItemInfo> tempAtItemList;

	public static boolean pocoHasnext, sinaHasnext, qqHasnext, renrenHasnext, twitterHasnext, doubanHasnext;
	/**
	 * POCO counts the items already fetched; Sina, QQ and RenRen count 1-based pages.
	 */
	public static int curIndexofPoco = 0;
	public static int curPageOfSina = 1;
	public static int curPageOfQQ = 1;
	public static int curPageOfRenRen = 1;
	public static int curPageOfTwitter = 0;
	public static int curPageOfDouban = 0;
	public static String pocoLastUser, sinaLastUser, renrenLastUser;

	/** page size of the Sina, QQ and RenRen friend downloads */
	public static final int PAGE_SIZE = 200;

	/**
	 * Length 8 so the platform numbers 1 to 7 index directly; slot 0 is used only if a caller
	 * passes 0.
	 */
	@SuppressWarnings("unchecked")
	private static ArrayList<AtItemInfo>[] sFollowed = new ArrayList[8];
	@SuppressWarnings("unchecked")
	private static ArrayList<AtItemInfo>[] sRecently = new ArrayList[8];
	private static ArrayList<AtItemInfo> sCurItems = new ArrayList<AtItemInfo>();
	private static ArrayList<AtItemInfo> sChosen = new ArrayList<AtItemInfo>();
	private static ArrayList<ImgAndPath> sIcons = new ArrayList<ImgAndPath>();
	private static AsyncImageQueue sQueue;
	private static String sLastUpdate = "";

	public static void setCurWeibo(int weibo)
	{
		curWeibo = weibo;
	}

	public static int getCurWeibo()
	{
		return curWeibo;
	}

	public static ArrayList<AtItemInfo> getTempAtItemListInstanse()
	{
		if(tempAtItemList == null)
		{
			tempAtItemList = new ArrayList<AtItemInfo>();
		}
		return tempAtItemList;
	}

	/** the followed users on show */
	public static ArrayList<AtItemInfo> getCurItemList()
	{
		return sCurItems;
	}

	/** the users ticked now, on every platform */
	public static ArrayList<AtItemInfo> getCurChooseItemList()
	{
		return sChosen;
	}

	public static ArrayList<AtItemInfo> getCurRecentlyChooseItemList()
	{
		return list(sRecently, curWeibo);
	}

	static ArrayList<AtItemInfo> getItemListInstance(int weibo)
	{
		return list(sFollowed, weibo);
	}

	public static ArrayList<AtItemInfo> getPocoItemListInstance()
	{
		return list(sFollowed, 1);
	}

	public static ArrayList<AtItemInfo> getSinaItemListInstance()
	{
		return list(sFollowed, 2);
	}

	public static ArrayList<AtItemInfo> getQQItemListInstance()
	{
		return list(sFollowed, 3);
	}

	public static ArrayList<AtItemInfo> getTwitterItemListInstance()
	{
		return list(sFollowed, 5);
	}

	public static ArrayList<AtItemInfo> getFacebookItemListInstance()
	{
		return list(sFollowed, 6);
	}

	/**
	 * Synchronized so two threads asking at once cannot each create a list and lose one. A number
	 * outside 0 to 7 throws ArrayIndexOutOfBoundsException.
	 */
	private static synchronized ArrayList<AtItemInfo> list(ArrayList<AtItemInfo>[] lists, int weibo)
	{
		if(lists[weibo] == null)
		{
			lists[weibo] = new ArrayList<AtItemInfo>();
		}
		return lists[weibo];
	}

	/** the start index of the next POCO page */
	public static int getPocoInedex()
	{
		return curIndexofPoco;
	}

	/** the Sina cursor (an offset) of the next page */
	public static int getSinaNextIndex()
	{
		// Page 1 gives offset 0; page 3 gives (3 - 1) * 200 = 400.
		return (curPageOfSina - 1) * PAGE_SIZE;
	}

	public static int getQQNextIndex()
	{
		return (curPageOfQQ - 1) * PAGE_SIZE;
	}

	public static int getRenRenNextIndex()
	{
		// RenRen gets the page number itself, not an offset.
		return curPageOfRenRen;
	}

	public static int getDoubanSize()
	{
		// The count of Douban users already held, which JsonParser compares with the reply's
		// total.
		return list(sFollowed, 7).size();
	}

	public static boolean getPocoHasnext()
	{
		return pocoHasnext;
	}

	public static boolean getSinaHasnext()
	{
		return sinaHasnext;
	}

	public static boolean getQQHasnext()
	{
		return qqHasnext;
	}

	public static boolean getRenRenHasnext()
	{
		return renrenHasnext;
	}

	public static boolean getDoubanHasnext()
	{
		return doubanHasnext;
	}

	public static String getLastUpdateTiem()
	{
		return sLastUpdate;
	}

	static void setLastUpdateTime(String time)
	{
		sLastUpdate = time;
	}

	/**
	 * Removes the letter header rows (no icon URL).
	 */
	public static void clearLetterItem(ArrayList<AtItemInfo> itemList)
	{
		// Walks backwards so that removing a row does not skip the row after it.
		for(int i = itemList.size() - 1; i >= 0; i--)
		{
			if(itemList.get(i).getStrOfUserIcon() == null)
			{
				itemList.remove(i);
			}
		}
	}

	/**
	 * Adds one header row per first pinyin letter and sorts the rows by pinyin, so each header
	 * comes right before its users.
	 */
	public static void sortByPinYin(ArrayList<AtItemInfo> itemList)
	{
		// The Bundle serves only as a set of letters that already have a header.
		Bundle letters = new Bundle();
		// count is taken before headers are appended, so the loop never visits the rows it adds.
		int count = itemList.size();
		for(int i = 0; i < count; i++)
		{
			// If getPinYin returns an empty string, substring throws here.
			String letter = PinYinOrder.getPinYin(itemList.get(i).getStrOfUserNickName()).substring(0, 1);
			if(!letters.containsKey(letter))
			{
				letters.putString(letter, letter);
				// Headers are appended at the end and moved into place by the sort below.
				itemList.add(new AtItemInfo(null, letter, null, null));
			}
		}
		Collections.sort(itemList, new Comparator<AtItemInfo>()
		{
			public int compare(AtItemInfo a, AtItemInfo b)
			{
				// signum limits the result to -1, 0 or 1; ties keep their order because
				// Collections.sort is stable.
				return Integer.signum(PinYinOrder.getPinYin(a.getStrOfUserNickName()).compareToIgnoreCase(PinYinOrder.getPinYin(b.getStrOfUserNickName())));
			}
		});
	}

	/**
	 * Empties the recent lists, so the picker reads them again from the current accounts' files.
	 */
	public static void intAllRecentlyChooseList()
	{
		for(int i = 0; i < sRecently.length; i++)
		{
			sRecently[i] = null;
		}
	}

	/**
	 * The chosen users go to the front of the current platform's recent list, which is saved.
	 */
	public static void addAllAtChooseListToRecentely()
	{
		// Example: recent [b, c] and chosen [a, c] first give [a, b, c]; then c is removed and put
		// first, giving [c, a, b]. The last chosen user ends up first.
		ArrayList<AtItemInfo> recent = getCurRecentlyChooseItemList();
		for(AtItemInfo item : sChosen)
		{
			for(int i = recent.size() - 1; i >= 0; i--)
			{
				// Matching ignores case, so "Bob" and "bob" count as one user.
				if(item.getmStrAtName().equalsIgnoreCase(recent.get(i).getmStrAtName()))
				{
					recent.remove(i);
				}
			}
			recent.add(0, item);
		}
		// With no file name (RenRen, Douban, or no account value), the list changes in memory
		// only.
		String file = getRecentlyFileName(curWeibo);
		if(file != null && file.length() > 0)
		{
			JsonAtUtils.saveJsonToFile(recent, file);
		}
	}

	/**
	 * The recent list's file: named by the platform's token or id, as AtLayout reads it.
	 */
	static String getRecentlyFileName(int weibo)
	{
		switch(weibo)
		{
		case 1:
			return Configure.getPocoLoginUid();
		case 2:
			return Configure.getSinaToken();
		case 3:
			return Configure.getQQToken();
		case 5:
			return Configure.getTwitterId();
		case 6:
			return Configure.getFaceBookUserId();
		}
		return null;
	}

	public static void clearCurChooseAt()
	{
		sChosen.clear();
	}

	public static void removeItemByStr(String atName)
	{
		for(int i = sChosen.size() - 1; i >= 0; i--)
		{
			if(sChosen.get(i).getmStrAtName().equalsIgnoreCase(atName))
			{
				sChosen.remove(i);
			}
		}
	}

	public static void addItemByName(AtItemInfo item)
	{
		// Removing first keeps one entry per at-name, and the user moves to the end.
		removeItemByStr(item.getmStrAtName());
		sChosen.add(item);
	}

	/**
	 * A loaded avatar, or null when it is not loaded yet.
	 */
	public static synchronized Bitmap getUserHeadIcon(String url)
	{
		// Linear search ignoring case; when a url was added more than once, the first entry wins.
		for(ImgAndPath icon : sIcons)
		{
			if(icon.getUrl().equalsIgnoreCase(url))
			{
				return icon.getImg();
			}
		}
		return null;
	}

	/**
	 * No check for an existing url, so repeated adds grow the list.
	 */
	static synchronized void addUserHeadIcon(String url, Bitmap bmp)
	{
		sIcons.add(new ImgAndPath(url, bmp));
	}

	/**
	 * The avatars waiting for AsynImageLoader (its type 14).
	 */
	public static synchronized AsyncImageQueue getCurQueue()
	{
		// Created once, on first use; synchronized so concurrent first calls share one queue.
		if(sQueue == null)
		{
			sQueue = new AsyncImageQueue();
		}
		return sQueue;
	}
}
