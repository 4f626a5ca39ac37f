/*
 * Pages a list of FrameItems as a grid of thumbnail cells inside a ResBoxV2 and builds each pager
 * page on demand. InitSize works out how many rows fit in the frame height, using the separate
 * cell height p_itemSizeH. The pager then uses that row count times the column count as the number
 * of cells per page.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.common.ResBoxV2;

/**
 * ResBoxV2 for the photo book's layouts and covers: the items are FrameItems shown by their
 * thumbs, p_itemSize wide and p_itemSizeH high. OnItemClick gets an AlbumItem.
 */
public class AlbumTypeBox extends ResBoxV2
{
	public int p_itemSizeH = p_itemSize;

	public class AlbumItem extends Item
	{
		public FrameItem m_frame;

		public AlbumItem(Context context)
		{
			super(context);
		}

		@Override
		protected void InitData()
		{
			super.InitData();
			// Runs after the base setup, so it overrides the image height with p_itemSizeH and
			// allows cells that are not square.
			m_img.getLayoutParams().height = p_itemSizeH;
		}

		public void SetData(FrameItem frame)
		{
			m_frame = frame;
			m_img.setImageResource(frame.thumb);
			SetBk(m_outBkBmp);
		}
	}

	public AlbumTypeBox(Context context, int frW, int frH, ControlCallback cb)
	{
		super(context, frW, frH, cb);
	}

	@Override
	public void InitData()
	{
		InitData(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				int perPage = m_maxHCount * m_maxVCount;
				// Page count rounded up: 10 items at 6 per page give (10 + 5) / 6 = 2. With no
				// list, or with no cells per page, the count is 0.
				return m_resArr == null || perPage <= 0 ? 0 : (m_resArr.size() + perPage - 1) / perPage;
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			@Override
			public int getItemPosition(Object object)
			{
				// POSITION_NONE makes the pager rebuild every page when the data changes instead
				// of keeping old pages.
				return POSITION_NONE;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View)object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				FrameLayout page = new FrameLayout(getContext());
				int perPage = m_maxHCount * m_maxVCount;
				for(int i = 0, index = position * perPage; i < perPage && index < m_resArr.size(); i++, index++)
				{
					AlbumItem item = new AlbumItem(getContext());
					item.SetData((FrameItem)m_resArr.get(index));
					item.setOnClickListener(m_clickListener);
					item.setOnTouchListener(m_touchListener);
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSizeH);
					fl.gravity = Gravity.LEFT | Gravity.TOP;
					// i % m_maxHCount is the column and i / m_maxHCount is the row. With a gap of
					// 20 and a cell of 100, the third cell of a row sits at padding + 10 + 2 × 120
					// = padding + 250.
					fl.leftMargin = p_pageLeftPadding + m_myHGap / 2 + (i % m_maxHCount) * (m_myHGap + p_itemSize);
					fl.topMargin = p_pageTopPadding + (i / m_maxHCount) * (p_vGap + p_itemSizeH);
					page.addView(item, fl);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void startUpdate(ViewGroup container)
			{
				// The page number is pushed before the pager updates its pages.
				m_ctrlInterface.UpdatePageNum(getCurrentItem(), getCount());
				super.startUpdate(container);
			}
		});
	}

	@Override
	protected void InitSize()
	{
		super.InitSize();
		int h = m_frH - p_pageTopPadding - p_pageBottomPadding;
		// Counts the rows that fit with gaps between them: a height of 500, a gap of 10 and a cell
		// of 100 give 510 / 110 = 4. There is always at least one row, even if none fits.
		m_maxVCount = Math.max(1, (h + p_vGap) / (p_itemSizeH + p_vGap));
	}
}
