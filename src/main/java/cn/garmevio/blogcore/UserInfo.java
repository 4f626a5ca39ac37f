/*
 * Plain data holder for one account's profile and its blog type flag.
 */
package cn.garmevio.blogcore;

public class UserInfo
{
	public String m_name;
	public String m_id;
	public String m_nickname;
	public String m_headUrl;
	public int m_blogType;
}
