/*
 * Holds eight bitmaps in public fields, one for each side and corner, and has no logic of its own.
 */
package cn.garmevio.PagePuzzles;

import android.graphics.Bitmap;

/**
 * The eight pieces of a picture's border: the four sides and the four corners.
 */
public class MyImageFrame
{
	public Bitmap m_l;
	public Bitmap m_t;
	public Bitmap m_r;
	public Bitmap m_b;
	public Bitmap m_lt;
	public Bitmap m_rt;
	public Bitmap m_lb;
	public Bitmap m_rb;
}
