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

	public void setImageResources(int[] res)
	{
		for(int id : res)
		{
			ImageView img = new ImageView(getContext());
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(id);
			AddPage(img);
		}
		UpdatePageNum(0, m_pageArr.size());
	}

	public void setCompleteListener(Runnable r)
	{
		mCompleteListener = r;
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
