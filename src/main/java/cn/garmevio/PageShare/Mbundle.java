/*
 * Keeps request parameters as a list of key/value pairs in the order they were added, with repeats
 * allowed. sortAll builds a new sorted bundle and leaves the original as it was.
 */
package cn.garmevio.PageShare;

import cn.garmevio.Share.oauth.QParameter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Ordered list of request parameters. A key may appear more than once; order is kept as added.
 */
public class Mbundle
{
	/**
	 * Each entry is a two-element array with the key at 0 and the value at 1; getKey and getValue
	 * index into it.
	 */
	private ArrayList<String[]> mPairs = new ArrayList<String[]>();

	public void add(String key, String value)
	{
		mPairs.add(new String[]{key, value});
	}

	public int size()
	{
		return mPairs.size();
	}

	public String getKey(int index)
	{
		return mPairs.get(index)[0];
	}

	public String getValue(int index)
	{
		return mPairs.get(index)[1];
	}

	/**
	 * A sorted copy, by key then value, as an OAuth signature base string needs.
	 */
	public static Mbundle sortAll(Mbundle bundle)
	{
		ArrayList<QParameter> pairs = new ArrayList<QParameter>();
		for(int i = 0; i < bundle.size(); i++)
		{
			String value = bundle.getValue(i);
			// A null value becomes the empty string before sorting, so the sorted copy never holds
			// a null value.
			pairs.add(new QParameter(bundle.getKey(i), value == null ? "" : value));
		}
		Collections.sort(pairs);
		Mbundle out = new Mbundle();
		for(QParameter p : pairs)
		{
			out.add(p.mName, p.mValue);
		}
		return out;
	}
}
