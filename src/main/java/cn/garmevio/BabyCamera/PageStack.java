/*
 * Static page history shared across the app. Pushing moves an id to the top, and the pop and peek
 * methods read or drop the top. The info map keeps each page's saved state apart from the stack,
 * so the state outlives the id's removal until clearStackInfo.
 */
package cn.garmevio.BabyCamera;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 页面栈: the history of BabyCamera's page ids, each id at most once, and one saved Object[] of
 * state per page id that restorePage rebuilds the page from.
 */
public class PageStack
{
	private static ArrayList<Integer> sPageStack = new ArrayList<Integer>();
	private static HashMap<Integer, Object[]> sStackInfo = new HashMap<Integer, Object[]>();

	/**
	 * Moves an id that is already there to the top instead of repeating it.
	 */
	public static void pushToPageStack(int page)
	{
		// Example: [2, 4, 7] pushed with 4 gives [2, 7, 4].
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
			sPageStack.remove(sPageStack.size() - 1);
		}
		// Example: [2, 7, 4] becomes [2, 7] and returns 7. [4] becomes empty and returns -1. An
		// empty stack stays empty and returns -1.
		return sPageStack.size() > 0 ? sPageStack.get(sPageStack.size() - 1) : -1;
	}

	/**
	 * The id below the top, or -1.
	 */
	public static int peekLastPage()
	{
		// Example: [2, 7, 4] gives 7 and leaves the stack unchanged.
		return sPageStack.size() > 1 ? sPageStack.get(sPageStack.size() - 2) : -1;
	}

	public static int peekStackTopPage()
	{
		return sPageStack.size() > 0 ? sPageStack.get(sPageStack.size() - 1) : -1;
	}

	/**
	 * Same removal as popFromPageStack but returns nothing. An empty stack is left alone.
	 */
	public static void popStackTopPage()
	{
		if(sPageStack.size() > 0)
		{
			sPageStack.remove(sPageStack.size() - 1);
		}
	}

	public static Object[] getStackInfo(int page)
	{
		return sStackInfo.get(page);
	}

	public static void setStackInfo(int page, Object[] info)
	{
		// Replaces any earlier info for the same page rather than merging with it.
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
