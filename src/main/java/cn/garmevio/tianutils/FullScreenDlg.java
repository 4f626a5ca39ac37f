package cn.garmevio.tianutils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 全屏对话框: a dialog over the whole screen with a transparent window, its content a FrameLayout
 * (m_fr) that subclasses fill in Init.
 */
public class FullScreenDlg extends Dialog
{
	public FrameLayout m_fr;

	public FullScreenDlg(Activity activity, int theme)
	{
		super(activity, theme);
		Init(activity);
	}

	protected void Init(Activity activity)
	{
		m_fr = new FrameLayout(activity);
		setContentView(m_fr, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void AddView(View view, FrameLayout.LayoutParams params)
	{
		m_fr.addView(view, params);
	}
}
