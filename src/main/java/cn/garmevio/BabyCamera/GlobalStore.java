/*
 * Two-level static map, first by group and then by key. Every method is synchronized on the class,
 * so threads can share it.
 */
package cn.garmevio.BabyCamera;

import java.util.HashMap;

/**
 * 全局存储: values kept for the life of the process, by group and key. BabyCamera clears it when
 * it is destroyed.
 */
public class GlobalStore
{
	private static HashMap<String, HashMap<String, Object>> sGroups = new HashMap<String, HashMap<String, Object>>();

	public static synchronized Object get(String group, String key)
	{
		HashMap<String, Object> values = sGroups.get(group);
		// Returns null when the group or key is missing, and also when null was stored.
		return values != null ? values.get(key) : null;
	}

	public static synchronized void set(String group, String key, Object value)
	{
		HashMap<String, Object> values = sGroups.get(group);
		if(values == null)
		{
			values = new HashMap<String, Object>();
			// A group is made on its first set and removed only by clear.
			sGroups.put(group, values);
		}
		values.put(key, value);
	}

	public static synchronized void clear()
	{
		sGroups.clear();
	}
}
