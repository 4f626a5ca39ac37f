/*
 * Stacks a ProgressBar above a TextView, centred horizontally. Both setText overloads change only
 * that label; the int overload takes a string resource id.
 */
package cn.garmevio.WeiboTimeLine;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text under it.
 */
public class MProgressBar extends LinearLayout
{
	private TextView mText;

	public MProgressBar(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		addView(new ProgressBar(context));
		mText = new TextView(context);
		mText.setTextColor(0xff717171);
		addView(mText);
	}

	public void setText(String text)
	{
		mText.setText(text);
	}

	public void setText(int resId)
	{
		mText.setText(resId);
	}
}
