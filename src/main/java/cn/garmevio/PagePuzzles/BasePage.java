/*
 * Abstract frame layout for puzzle pages that subclasses fill in with image loading, clearing and
 * saving, reporting saved output through Callback as a bitmap or a path. Every constructor calls
 * the overridable Init, which turns m_uiEnabled on.
 */
package cn.garmevio.PagePuzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.garmevio.BabyCamera.RotationImg;

public abstract class BasePage extends FrameLayout
{
	public interface Callback
	{
		void OnSave(Bitmap bmp);
		void OnSave(String saveUrl);
	}
	
	public abstract boolean SetImages(RotationImg[] imgs, Callback callback);
	public abstract boolean ClearAll();
	public abstract boolean SaveImage(int saveType);

	public BasePage(Context context)
	{
		super(context);
		Init();
	}

	public BasePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}

	public BasePage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Init();
	}
	
	/**
	 * Runs inside the superclass constructor chain, so an override executes before the subclass's
	 * own field initializers.
	 */
	protected void Init()
	{
		m_uiEnabled = true;
	}
	
	public boolean m_uiEnabled;
	/**
	 * Init does not set this flag, so it starts false.
	 */
	public boolean m_cmdEnabled;
}
