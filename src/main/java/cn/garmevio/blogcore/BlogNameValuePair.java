package cn.garmevio.blogcore;

import org.apache.http.NameValuePair;

/**
 * A mutable name/value pair with public fields that fits wherever the HTTP library expects a
 * NameValuePair. GetOauthParams reads the fields directly to sort and encode them.
 */
public class BlogNameValuePair implements NameValuePair
{
	public String m_name;
	public String m_value;

	public BlogNameValuePair(String name, String value)
	{
		m_name = name;
		m_value = value;
	}

	@Override
	public String getName()
	{
		return m_name;
	}

	@Override
	public String getValue()
	{
		return m_value;
	}
}
