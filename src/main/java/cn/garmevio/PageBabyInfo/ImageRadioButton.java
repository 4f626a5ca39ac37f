/*
 * A radio button that swaps its button image between two drawable resources according to its
 * checked state, drawing with anti-aliasing and bitmap filtering.
 */
package cn.garmevio.PageBabyInfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class ImageRadioButton extends RadioButton {

	private int mChosedresid;
	private int mUnchosedresid;

	public ImageRadioButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ImageRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageRadioButton(Context context) {
		super(context);
	}

	/**
	 * Tresid is shown when checked and Fresid otherwise. Call this before the first draw, since
	 * both ids start at 0.
	 */
	public void setImgRadioBtn(int Tresid, int Fresid) {
		mChosedresid = Tresid;
		mUnchosedresid = Fresid;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
		boolean bisChecked = isChecked();
		// The drawable is set after super.onDraw, so a change of state shows on a later draw pass.
		if (bisChecked) {

			super.setButtonDrawable(mChosedresid);

		} else {

			super.setButtonDrawable(mUnchosedresid);
		}
	}
}
