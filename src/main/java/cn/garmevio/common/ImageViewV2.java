/*
 * An image view that switches between two drawables, the "out" image and the "over" image.
 */
package cn.garmevio.common;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewV2 extends ImageView
{
	protected int m_resOut;
	protected int m_resOver;
	/**
	 * True while the over image is shown; the setters change the drawable only when this flag
	 * actually changes.
	 */
	protected boolean m_state;

	public ImageViewV2(Context context, int res1, int res2)
	{
		super(context);
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		m_resOut = res1;
		m_resOver = res2;
		setImageResource(m_resOut);
		m_state = false;
	}

	public void SetOut()
	{
		if(m_state)
		{
			setImageResource(m_resOut);
			m_state = false;
		}
	}

	public void SetOver()
	{
		if(!m_state)
		{
			setImageResource(m_resOver);
			m_state = true;
		}
	}
}
