/*
 * Holds string key/value pairs and converts a value to int, long, boolean or double when it is
 * read. A missing key gives 0, false or null, and text that isn't a number throws
 * NumberFormatException.
 */
package cn.garmevio.BabyCamera;

import java.util.HashMap;

public class StringMapItem
{
	public HashMap<String, String> items;	
	public StringMapItem()
	{
		items = new HashMap<String, String>();
	}	
	public String getValueString(String name)
	{
		String val = null;
		val = items.get(name);
		return val;
	}
	
	public int getValueInt(String name)
	{
		int val = 0;
		String temp = items.get(name);
		if(temp != null)
		{
			val = Integer.parseInt(temp);
		}
		return val;
	}	
	public long getValueLong(String name)
	{
		long val = 0;
		String temp = items.get(name);
		if(temp != null)
		{
			val = Long.parseLong(temp);
		}
		return val;
	}
	
	/**
	 * True only when the value parses as an integer above zero: "1" gives true, "0" or "-2" give
	 * false, and "true" throws.
	 */
	public boolean getValueBoolean(String name)
	{
		boolean val = false;
		String temp = items.get(name);
		if(temp != null)
		{
			if(Integer.parseInt(temp) > 0)
				val = true;
		}
		return val;
	}
	
	public double getValueDouble(String name)
	{
		double val = 0;
		String temp = items.get(name);
		if(temp != null)
		{
			val = Double.parseDouble(temp);
		}
		return val;
	}
	
	/**
	 * Returns the map itself, so changes made through it show up in the getters.
	 */
	public HashMap<String, String> getHashMap()
	{
		return items;
	}
	
	public int getCount()
	{
		return items.size();
	}
	
	public void pushItem(String key, String value)
	{
		items.put(key, value);
	}
}
