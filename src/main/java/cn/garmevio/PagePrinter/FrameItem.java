/*
 * Plain data record for one frame choice: thumbnail ids, a name, type and classify codes, the page
 * art in m_ex and the photo window's fractional insets.
 */
package cn.garmevio.PagePrinter;

/**
 * One photo-book layout (classify 1) or cover (classify 2), listed by Configure. The four edges
 * are the photo window's insets as fractions of the page; m_ex is the page art's drawable id.
 */
public class FrameItem
{
	public Object m_ex;
	public int thumb;
	public int thumbScroll;
	public float m_left;
	public float m_top;
	public float m_right;
	public float m_bottom;
	public String name;
	public int m_type;
	public int classify;
}
