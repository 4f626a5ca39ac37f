/*
 * Non-cancelable dialog that fills its window with a Loading view. The view is created in the
 * constructor, so setLoadingText, play and stop can be called before show. onCreate then puts it
 * into a full-size FrameLayout that becomes the content.
 */
package cn.garmevio.PageBeautify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.garmevio.BabyCamera.R;

public class LoadingDialog extends Dialog
{
	private Context m_context;
	
	private Loading m_loading;
	
	public LoadingDialog(Context context)
	{
		// R.style.dialog is applied as the dialog theme.
		super(context, R.style.dialog);
		
		m_context = context;
		
		m_loading = new Loading(m_context);
		android.widget.FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.CENTER;
		m_loading.setLayoutParams(fl);
		
		// The back key cannot close it; it has to be dismissed in code.
		this.setCancelable(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		FrameLayout fr = new FrameLayout(m_context);
		fr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		this.setContentView(fr);
		
		// The animation inside Loading is already playing from its own constructor.
		fr.addView(m_loading);
	}
	
	public void setLoadingText(String strText)
	{
		m_loading.setLoadingText(strText);
	}
	
	public void play()
	{
		m_loading.play();
	}
	
	public void stop()
	{
		m_loading.stop();
	}
}
