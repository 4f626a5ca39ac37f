/*
 * Shows a swipeable series of help images with optional page dots. Any number of AddPage calls can
 * follow InitData, which must be called first because it creates the pager and the page list. The
 * adapter reports one more position than there are pages, and that position has no view. Reaching
 * it, by swiping past the last image or by tapping it, calls OnHelpFinish. The dots are not tied
 * to the pager; the caller keeps them in step through UpdatePageNum.
 */
package cn.garmevio.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.BabyCamera.R;

import java.util.ArrayList;

public class HelpPager extends FrameLayout
{
	public interface HelpCallback
	{
		void OnHelpFinish();
	}

	public boolean p_hasDot = true;
	public int p_dotResOut = R.drawable.pagepoint_gray;
	public int p_dotResOver = R.drawable.pagepoint_bright;
	public int p_dotGap = ShareData.PxToDpi(5);
	public int p_dotBottomMargin = ShareData.PxToDpi(30);

	protected HelpCallback m_cb;
	protected ViewPager m_pager;
	protected ArrayList<ImageViewV2> m_pageNumArr;
	protected LinearLayout m_pageNumCtrl;
	protected ArrayList<ImageView> m_pageArr;

	protected PagerAdapter m_pageAdapter = new PagerAdapter()
	{
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getCount()
		{
			int count = 0;
			if(m_pageArr != null)
			{
				// The extra count is the empty finishing position that follows the last image.
				count = m_pageArr.size() + 1;
			}
			return count;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so pages
			// added by AddPage appear.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The finishing position returns null from instantiateItem, so there is nothing to
			// remove for it.
			if(object != null && object instanceof ImageView)
			{
				container.removeView((View)object);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View page = null;
			if(position >= 0 && position < m_pageArr.size())
			{
				page = m_pageArr.get(position);
				container.addView(page);
			}
			return page;
		}
	};

	protected ViewPager.OnPageChangeListener m_pageChangeLst = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Only the extra position past the last image is at or beyond m_pageArr.size().
			if(position >= m_pageArr.size() && m_cb != null)
			{
				m_cb.OnHelpFinish();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	};

	protected OnClickListener m_pageClickLst = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_pageArr != null && m_pager != null)
			{
				int len = m_pageArr.size();
				for(int i = 0; i < len; i++)
				{
					if(v == m_pageArr.get(i))
					{
						// Tapping an image moves to the next position; from the last image this
						// reaches the finishing position and calls the callback.
						m_pager.setCurrentItem(i + 1, true);
						break;
					}
				}
			}
		}
	};

	public HelpPager(Context context)
	{
		super(context);
	}

	public HelpPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HelpPager(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void InitData(HelpCallback cb)
	{
		m_cb = cb;
		m_pageArr = new ArrayList<ImageView>();
		m_pager = new ViewPager(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_pager.setLayoutParams(fl);
		m_pager.setAdapter(m_pageAdapter);
		m_pager.setOnPageChangeListener(m_pageChangeLst);
		addView(m_pager);

		// p_hasDot must be set before InitData, because only then are the dot row and list
		// created.
		if(p_hasDot)
		{
			m_pageNumCtrl = new LinearLayout(getContext());
			m_pageNumCtrl.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			fl1.bottomMargin = p_dotBottomMargin;
			m_pageNumCtrl.setLayoutParams(fl1);
			addView(m_pageNumCtrl);
			m_pageNumArr = new ArrayList<ImageViewV2>();
		}
	}

	public void AddPage(ImageView item)
	{
		item.setOnClickListener(m_pageClickLst);
		m_pageArr.add(item);
		m_pageAdapter.notifyDataSetChanged();
	}

	public void UpdatePageNum(int index, int max)
	{
		int len = m_pageNumArr.size();
		LinearLayout.LayoutParams ll;
		// Removes surplus dots from the front, then appends missing ones sharing one set of layout
		// params. For example, 3 dots with max 5 add 2 dots.
		if(len > max)
		{
			len -= max;
			for(int i = 0; i < len; i++)
			{
				m_pageNumCtrl.removeView(m_pageNumArr.remove(0));
			}
		}
		else if(max > len)
		{
			len = max - len;
			ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = p_dotGap;
			ll.rightMargin = ll.leftMargin;
			ImageViewV2 item;
			for(int i = 0; i < len; i++)
			{
				item = new ImageViewV2(getContext(), p_dotResOut, p_dotResOver);
				item.setLayoutParams(ll);
				m_pageNumArr.add(item);
				m_pageNumCtrl.addView(item);
			}
		}

		len = m_pageNumArr.size();
		// Lights only the dot at index; an index out of range leaves every dot dim.
		for(int i = 0; i < len; i++)
		{
			if(i == index)
			{
				m_pageNumArr.get(i).SetOver();
			}
			else
			{
				m_pageNumArr.get(i).SetOut();
			}
		}
	}

	public void ClearAll()
	{
		// Also sets the pager's listener to null, so OnHelpFinish is no longer called from page
		// changes.
		removeAllViews();
		if(m_pager != null)
		{
			m_pager.setOnPageChangeListener(null);
		}
		if(m_pageNumArr != null)
		{
			m_pageNumArr.clear();
		}
		if(m_pageArr != null)
		{
			m_pageArr.clear();
		}
	}
}
