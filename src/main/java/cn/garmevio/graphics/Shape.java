/*
 * Plain data holder whose public fields its owners read and write directly; it has no behaviour of
 * its own.
 */
package cn.garmevio.graphics;

/**
 * A movable item of a picture: its m_w x m_h box placed at m_x, m_y, turned by m_degree and
 * scaled by m_scaleX, m_scaleY (kept between MIN_SCALE and MAX_SCALE by its editor) about the
 * centre m_centerX, m_centerY, and possibly flipped. m_ex carries what its owner needs besides.
 */
public class Shape
{
	public enum Flip
	{
		NONE, HORIZONTAL, VERTICAL
	}

	public float m_x;
	public float m_y;
	public int m_w;
	public int m_h;
	public float m_centerX;
	public float m_centerY;
	public float m_scaleX = 1f;
	public float m_scaleY = 1f;
	public float m_degree;
	public Flip m_flip = Flip.NONE;

	/**
	 * All three scale limits default to 1 until an owner sets them.
	 */
	public float MAX_SCALE = 1f;
	public float DEF_SCALE = 1f;
	public float MIN_SCALE = 1f;

	public Object m_ex;
}
