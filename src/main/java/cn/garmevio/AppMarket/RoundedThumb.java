/*
 * Clips the view to a rounded rectangle of its own size before ImageView draws the icon. The
 * corner radius is 12 scaled by Utils.getRealPixel2.
 */
package cn.garmevio.AppMarket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import cn.garmevio.BabyCamera.Utils;

/**
 * An app icon drawn with rounded corners.
 */
public class RoundedThumb extends ImageView
{
	private Path mPath = new Path();

	public RoundedThumb(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float r = Utils.getRealPixel2(12);
		mPath.reset();
		mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
		// save and restore keep the clip from outliving this draw.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
