/*
 * Adds plain getters over QParameter's mName and mValue fields; the constructor only passes both
 * values on to QParameter.
 */
package cn.garmevio.WeiboTimeLine;

import cn.garmevio.Share.oauth.QParameter;

/**
 * A request parameter; sorts by name, then value, like QParameter.
 */
public class Parameter extends QParameter
{
	public Parameter(String name, String value)
	{
		super(name, value);
	}

	public String getName()
	{
		return mName;
	}

	public String getValue()
	{
		return mValue;
	}
}
