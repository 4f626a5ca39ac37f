/*
 * Adds a bitmap field to Shape and has no other behaviour.
 */
package cn.garmevio.graphics;

import android.graphics.Bitmap;

/**
 * A Shape that shows a bitmap.
 */
public class ShapeEx extends Shape
{
	public Bitmap m_bmp;
}
