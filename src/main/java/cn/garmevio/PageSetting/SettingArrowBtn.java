/*
 * A horizontal row with single-line text followed by an arrow image, both centred vertically,
 * clickable as a whole so one listener on the row handles a tap anywhere on it.
 */
package cn.garmevio.PageSetting;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;

/**
 * 设置项的箭头按钮: the row's value as text, then an arrow; a click opens the option.
 */
public class SettingArrowBtn extends LinearLayout
{
	private TextView mText;

	public SettingArrowBtn(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		mText = new TextView(context);
		mText.setTextColor(0xff8b795e);
		mText.setTextSize(15);
		mText.setSingleLine(true);
		addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.setting_arrow_normal);
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets the value shown to the left of the arrow; the arrow never changes.
	 */
	public void setText(String text)
	{
		mText.setText(text);
	}

	public CharSequence getText()
	{
		return mText.getText();
	}
}
