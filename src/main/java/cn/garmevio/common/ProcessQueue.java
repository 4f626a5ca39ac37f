/*
 * A synchronized holder that keeps only the newest item, because MAX_SIZE is 1. GetItem removes
 * and returns that item, or null when empty.
 */
package cn.garmevio.common;

import java.util.ArrayList;

public class ProcessQueue {
	
	public ProcessQueue()
	{
		m_queue = new ArrayList<Object>();
	}
	
	public final int MAX_SIZE = 1;
	
	private ArrayList<Object> m_queue;
	
	public synchronized void AddItem(Object data)
	{
		m_queue.add(data);
		
		// Example: adding A and then B removes A, so only B remains.
		if(m_queue.size() > MAX_SIZE)
			m_queue.remove(0);
	}
	
	public synchronized Object GetItem()
	{
		if(m_queue.size() > 0)
		{
			Object temp = m_queue.get(0);
			m_queue.remove(0);
			return temp;
		}else
		{
			return null;
		}
	}
	
	public synchronized int GetSize()
	{
		return m_queue.size();
	}
	
	public synchronized void ClearAll()
	{
		m_queue.clear();
	}

}
