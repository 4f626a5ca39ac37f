/*
 * Message base whose m_type holds one of the MSG_* codes (200 to 202); each subclass constructor
 * sets its own code.
 */
package cn.garmevio.data_type;

public class BaseCmd	{
	public static final int MSG_COLOR = 200;
	public static final int MSG_FRAME = 201;
	public static final int MSG_PENDANT = 202;

	public int m_type;
	public int m_time;
}
