/*
 * Vertical button made of an ImageViewV2 above a text label, both centered, with SetOut and
 * SetOver forwarded to the image.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.common.ImageViewV2;

public class ImageTextBtn extends LinearLayout
{
	public ImageViewV2 m_img;
	public TextView m_text;
	
	public ImageTextBtn(Context context, int out, int over, String name)
	{
		// Uses a fixed default label color when none is given.
		this(context, out, over, name, 0xFF3E3321);
	}
	
	public ImageTextBtn(Context context, int out, int over, String name, int nameColor)
	{
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		
		// The out and over ids are passed to ImageViewV2 unchanged.
		m_img = new ImageViewV2(getContext(), out, over);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER;
		m_img.setLayoutParams(ll);
		addView(m_img);
		
		m_text = new TextView(getContext());
		m_text.setTextColor(nameColor);
		// Size is in dip, so it follows screen density but not the user's font scale.
		m_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		m_text.setText(name);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER;
		m_text.setLayoutParams(ll);
		addView(m_text);
	}
	
	public void SetOut()
	{
		if(m_img != null)m_img.SetOut();
	}
	
	public void SetOver()
	{
		if(m_img != null)m_img.SetOver();
	}
}
