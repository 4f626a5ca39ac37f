/*
 * Keeps a static history of sub-page ids and a static map of saved state for each page id. Pushing
 * an id already present moves it to the top rather than duplicating it. Popping returns the page
 * to go back to. The two clear methods are separate, so the history can be reset while saved
 * states are kept.
 */
package cn.garmevio.Business;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ActPage's own sub-page history, apart from BabyCamera's PageStack: each page id at most once,
 * and one saved Object[] per page id that back and restore rebuild the page from.
 */
public class ActPageStack
{
	private static ArrayList<Integer> sPageStack = new ArrayList<Integer>();
	private static HashMap<Integer, Object[]> sStackInfo = new HashMap<Integer, Object[]>();

	public static void pushToPageStack(int page)
	{
		// Integer.valueOf picks remove(Object) rather than remove by index. Example: [1,2,3] with
		// 2 pushed becomes [1,3,2].
		sPageStack.remove(Integer.valueOf(page));
		sPageStack.add(Integer.valueOf(page));
	}

	/**
	 * Drops the top and returns the new top, or -1 when nothing is left below it.
	 */
	public static int popFromPageStack()
	{
		if(sPageStack.size() > 0)
		{
			// Popping an empty stack does nothing and returns -1.
			sPageStack.remove(sPageStack.size() - 1);
		}
		return peekStackTopPage();
	}

	public static int peekStackTopPage()
	{
		return sPageStack.size() > 0 ? sPageStack.get(sPageStack.size() - 1) : -1;
	}

	public static Object[] getStackInfo(int page)
	{
		// Returns null for a page whose state was never saved or was cleared.
		return sStackInfo.get(page);
	}

	public static void setStackInfo(int page, Object[] info)
	{
		sStackInfo.put(page, info);
	}

	public static void clearPageStack()
	{
		sPageStack.clear();
	}

	public static void clearStackInfo()
	{
		sStackInfo.clear();
	}
}
