/*
 * A vertical list where addItem appends a fixed-height row with a title pinned left and a control
 * pinned right, and addLine appends a 1px divider. Lines are children too, so getChildCount counts
 * both.
 */
package cn.garmevio.PageSetting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.Utils;

/**
 * 设置分组: rows one under another, each a title on the left and its control on the right, with
 * lines between them where addLine is called.
 */
public class SettingGroup extends LinearLayout
{
	public SettingGroup(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public void addItem(String title, View item)
	{
		RelativeLayout row = new RelativeLayout(getContext());
		// Horizontal padding keeps the title and the control off the group's edges.
		row.setPadding(Utils.getRealPixel(20), 0, Utils.getRealPixel(20), 0);
		TextView text = new TextView(getContext());
		text.setText(title);
		text.setTextColor(0xff404040);
		text.setTextSize(16);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title and the control sit at opposite ends and are centred vertically, so controls
		// of different heights line up in the middle of the row.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		row.addView(text, params);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		row.addView(item, params);
		// Every row has the same height, 76 passed through Utils.getRealPixel, whatever the
		// control.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(76)));
	}

	public void addLine()
	{
		View line = new View(getContext());
		line.setBackgroundColor(0xffd8d0c0);
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
}
