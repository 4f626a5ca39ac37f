/*
 * Every access is synchronized, so one thread may add while another takes.
 */
package cn.garmevio.PickImages;

import java.util.LinkedList;

/**
 * A first-in first-out list of load jobs, shared by the UI thread that adds and the loader that
 * takes.
 */
public class AsyncImageQueue
{
	private LinkedList<AsynImageInfo> mItems = new LinkedList<AsynImageInfo>();

	public synchronized void addItem(AsynImageInfo item)
	{
		mItems.add(item);
	}

	/**
	 * The oldest job, taken off the queue, or null when it is empty.
	 */
	public synchronized AsynImageInfo getItem()
	{
		// poll returns null on an empty list, which ends the loader's pass.
		return mItems.poll();
	}
}
