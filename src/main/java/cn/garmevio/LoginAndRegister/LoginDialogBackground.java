/*
 * Draws a translucent dark rounded rectangle that fills whatever size the view is given. onMeasure
 * asks for 437 by 350 design pixels and lets the parent's measure spec override that.
 */
package cn.garmevio.LoginAndRegister;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.garmevio.BabyCamera.Utils;

/**
 * The dark rounded panel behind the account forms, as wide as the forms (437 design pixels)
 * unless its parent says otherwise.
 */
public class LoginDialogBackground extends View
{
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LoginDialogBackground(Context context)
	{
		super(context);
		mPaint.setColor(0xee3c3c3c);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// resolveSize lets an exact parent size win and caps the default at an at-most limit. Only
		// an unspecified spec yields exactly 437 by 350 scaled pixels.
		setMeasuredDimension(resolveSize(Utils.getRealPixel(437), widthMeasureSpec), resolveSize(Utils.getRealPixel(350), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The 12-design-pixel corner radius is scaled per draw, and the rectangle always covers
		// the full current bounds.
		float r = Utils.getRealPixel(12);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, mPaint);
	}
}
