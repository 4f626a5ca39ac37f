/*
 * Builds an intro pager from drawable ids on top of HelpPager and reports the end of the intro
 * once for each setting of the listener. The constructor hooks HelpPager's finish callback to the
 * complete listener and replaces the pager's page-change listener with one that updates the page
 * number before passing the event on to m_pageChangeLst. The IPage hooks do nothing and return
 * false, except onClose, which calls ClearAll.
 */
package cn.garmevio.PageIntro;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.common.HelpPager;

/**
 * 引导页: pictures to swipe or tap through; passing the last one runs the complete listener once.
 * BabyCamera reuses the page when a second intro follows the first.
 */
public class IntroPage extends HelpPager implements IPage
{
	private Runnable mCompleteListener;
	private boolean mCompleted;

	public IntroPage(Context context)
	{
		super(context);
		InitData(new HelpCallback()
		{
			@Override
			public void OnHelpFinish()
			{
				// mCompleted stops a second finish from running the listener again until
				// setCompleteListener resets it.
				if(!mCompleted && mCompleteListener != null)
				{
					mCompleted = true;
					mCompleteListener.run();
				}
			}
		});
		m_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				UpdatePageNum(position, m_pageArr.size());
				m_pageChangeLst.onPageSelected(position);
			}
		});
	}

	/**
	 * Shows these pictures from the first one, in place of any shown before.
	 */
	public void setImageResources(int[] res)
	{
		m_pageArr.clear();
		for(int id : res)
		{
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(id);
			AddPage(img);
		}
		// Goes back to the first picture without animation, so the page number starts at 0.
		m_pager.setCurrentItem(0, false);
		UpdatePageNum(0, m_pageArr.size());
	}

	public void setCompleteListener(Runnable r)
	{
		mCompleteListener = r;
		// Resetting the flag lets a reused page report completion again for the next intro.
		mCompleted = false;
	}

	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public void onRestore()
	{
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public void onClose()
	{
		ClearAll();
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
}
