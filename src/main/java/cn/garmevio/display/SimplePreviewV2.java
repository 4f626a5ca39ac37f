/*
 * Thin view over MyImageView: SetImage loads a path and redraws, and ClearAll nulls m_img and
 * m_showBmp and redraws.
 */
package cn.garmevio.display;

import android.content.Context;

import cn.garmevio.common.MyImageView;

/**
 * Shows a picture file scaled to fit inside the view.
 */
public class SimplePreviewV2 extends MyImageView
{
	public SimplePreviewV2(Context context)
	{
		super(context);
	}

	public void SetImage(String path)
	{
		SetImagePath(path, CENTER_INSIDE);
		invalidate();
	}

	public void ClearAll()
	{
		m_img = null;
		m_showBmp = null;
		invalidate();
	}
}
