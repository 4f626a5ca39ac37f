/*
 * A plain data holder that GetIdolList returns. m_infos stays null until a subclass sets it.
 */
package cn.garmevio.blogcore;

import java.util.ArrayList;

/**
 * One page of followed users: where it starts, the total the platform reports, and the users.
 */
public class IdolInfos
{
	public int m_currentIndex;
	public int m_total;
	public ArrayList<UserInfo> m_infos;
}
