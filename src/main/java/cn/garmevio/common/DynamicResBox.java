/*
 * Shows a paged grid of downloadable resources in which every item carries a state overlay and the
 * first page carries a count badge. UpdateData puts a fixed "download more" entry in front of the
 * caller's list and then calls UpdateUI. The adapter then takes a free page from a pool of soft
 * references, or builds a DynResPage, and fills it from m_resArr. Each DynItem reads m_state from
 * its DynamicResInfo to choose its overlay. The constructor measures the badge background so the
 * first page leaves room for it.
 */
package cn.garmevio.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.data_type.BaseResInfo;
import cn.garmevio.data_type.DynamicResInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class DynamicResBox extends ResBoxV2
{
	public int p_waitRes = R.drawable.photofactory_item_wait;
	public int p_loadingRes = R.drawable.photofactory_item_loading;
	public int p_readyRes = R.drawable.photofactory_res_new_logo;
	public int p_numBk = R.drawable.photofactory_download_num_bk;
	public int p_downloadRes = R.drawable.photofactory_logo_loading_box;
	public int p_numLeftPadding = 0;
	public int p_numTopPadding = 0;
	public int p_numRightPadding = ShareData.PxToDpi(2);
	public int p_numBottomPadding = ShareData.PxToDpi(2);
	public int p_numXOffset = -ShareData.PxToDpi(5);
	public int p_numYOffset = ShareData.PxToDpi(6);
	/**
	 * Marks the entry that UpdateData places at index 0, so it can be told apart from real
	 * resources.
	 */
	public static int DOWNLOAD_BTN_URI = -1;

	/**
	 * Shown as text on the first page's badge; SetData reads it each time the first page is
	 * filled.
	 */
	protected int m_canDownloadNum;

	public class DynResPage extends ResPage
	{
		protected TextView m_canDownloadCount;

		public DynResPage(Context context)
		{
			super(context);
		}

		/**
		 * Builds m_maxHCount * m_maxVCount DynItems, one for each grid cell, and the badge
		 * TextView, which is positioned later in SetData.
		 */
		protected void InitData()
		{
			m_itemArr = new ArrayList<ResBoxV2.Item>();
			int len = m_maxHCount * m_maxVCount;
			for(int i = 0; i < len; i++)
			{
				DynItem item = new DynItem((getContext()));
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSize);
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				item.setLayoutParams(fl);
				item.setOnClickListener(m_clickListener);
				item.setOnTouchListener(m_touchListener);
				m_itemArr.add(item);
			}
			m_isUse = false;

			m_canDownloadCount = new TextView(getContext());
			m_canDownloadCount.setBackgroundResource(p_numBk);
			m_canDownloadCount.setPadding(p_numLeftPadding, p_numTopPadding, p_numRightPadding, p_numBottomPadding);
			m_canDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			m_canDownloadCount.setTextColor(0xffffffff);
			m_canDownloadCount.setText(""+m_canDownloadNum);
			m_canDownloadCount.setGravity(Gravity.CENTER);
		}

		@Override
	    public void SetData(ArrayList<?> arr, int startIndex)
		{
			super.SetData(arr, startIndex);
			// Only the page that starts at index 0 gets the badge.
			if(startIndex == 0)
			{
				BitmapFactory.Options opts = new BitmapFactory.Options();
		        // Reads only the badge drawable's width and height, without allocating its pixels.
		        opts.inJustDecodeBounds = true;
		        BitmapFactory.decodeResource(getResources(), p_numBk, opts);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(opts.outWidth), ShareData.PxToDpi(opts.outHeight));
				fl.gravity = Gravity.LEFT | Gravity.TOP;
				// Places the badge centre on the top-right corner of the first item, then shifts
				// it. For example, left padding 10, half gap 10, item size 100, a converted half
				// width of 15 and an x offset of -5 give 10+10+100-15-5 = 100.
				fl.leftMargin = p_pageLeftPadding + m_myHGap / 2 + p_itemSize - ShareData.PxToDpi(opts.outWidth/2) + p_numXOffset;
				fl.topMargin = p_pageTopPadding - ShareData.PxToDpi(opts.outHeight/2) + p_numYOffset;
				m_canDownloadCount.setLayoutParams(fl);
				addView(m_canDownloadCount);
				m_canDownloadCount.setText(""+m_canDownloadNum);
			}
		}
	}

	public class DynItem extends Item
	{
		protected ImageView m_stateImg;

		public DynItem(Context context)
		{
			super(context);
		}

		@Override
		public void SetData(BaseResInfo info)
		{
			super.SetData(info);
			// The state is read from m_info after super.SetData, so m_info must hold a
			// DynamicResInfo.
			UpdateUIState(((DynamicResInfo)m_info).m_state);
		}

		public void UpdateUIState(int state)
		{
			// Removes any earlier overlay first so overlays never pile up when the state changes.
			if(m_stateImg != null)
			{
				removeView(m_stateImg);
				m_stateImg = null;
			}
			switch(state)
			{
				// States 2, 1 and 5 each lay an overlay over the whole item and dim the logo to
				// alpha 0x70. Only 5 skips the image padding.
				case 2:
				{
					m_stateImg = new ImageView(getContext());
					m_stateImg.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);
					m_stateImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					m_stateImg.setImageResource(p_waitRes);
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSize);
					fl.gravity = Gravity.CENTER;
					m_stateImg.setLayoutParams(fl);
					addView(m_stateImg);
					m_img.setAlpha(0x70);
					break;
				}
				case 1:
				{
					m_stateImg = new ImageView(getContext());
					m_stateImg.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);
					m_stateImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					m_stateImg.setImageResource(p_loadingRes);
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSize);
					fl.gravity = Gravity.CENTER;
					m_stateImg.setLayoutParams(fl);
					addView(m_stateImg);
					m_img.setAlpha(0x70);
					break;
				}
				case 5:
				{
					m_stateImg = new ImageView(getContext());
					m_stateImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					m_stateImg.setImageResource(p_readyRes);
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSize);
					fl.gravity = Gravity.CENTER;
					m_stateImg.setLayoutParams(fl);
					addView(m_stateImg);
					m_img.setAlpha(0x70);
					break;
				}
				case 3:
				{
					// State 3 adds no overlay and leaves the logo's alpha as it was before.
					break;
				}
				default:
				{
					// Any other state, such as the 4 given to the download entry, brings the logo
					// back to full opacity.
					m_img.setAlpha(0xff);
					break;
				}
			}
		}

		public void ClearAll()
		{
			super.ClearAll();
		}
	}

	public DynamicResBox(Context context, int frameWidth, int frameHeight, ControlCallback cb)
	{
		super(context, frameWidth, frameHeight, cb);

		// Half the badge height becomes the page top padding, so a badge centred on the top edge
		// of the first row stays inside the page.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), p_numBk, opts);
		p_pageTopPadding = ShareData.PxToDpi(opts.outHeight/2);
	}

	public void InitData()
	{
		InitData(new DynamicResBoxAdapter());
	}

	public void UpdateData(ArrayList<?> arr)
	{
		// Builds a new list so the caller's arr is not changed. The download entry goes first, so
		// it always fills the first cell of the first page.
		ArrayList<Object> resArr = new ArrayList<Object>();
		DynamicResInfo info = new DynamicResInfo();
		info.m_logo = p_downloadRes;
		// m_origin 1 goes with m_logo holding a drawable id, p_downloadRes, and not a file path.
		info.m_origin = 1;
		info.m_name = Utils.getString(R.string.download_more);
		info.m_uri = DOWNLOAD_BTN_URI;
		info.m_state = 4;
		resArr.add(info);
		resArr.addAll(arr);
		m_resArr = resArr;
		UpdateUI();
	}

	public void SetCanDownloadNum(final int num)
	{
		m_canDownloadNum = num;
		// Redraws so the first page is filled again and shows the new count.
		UpdateUI();
	}

	protected class DynamicResBoxAdapter extends ResBoxAdapter
	{
		protected DynamicResBoxAdapter()
		{
			super();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			ResPage page = null;
			int len = m_pageArr.size();
			// Walks the pool and drops references the GC has cleared. Decrementing i and len keeps
			// the walk on the element that moved into the freed slot.
			for(int i = 0; i < len; i++)
			{
				page = m_pageArr.get(i).get();
				if(page == null)
				{
					m_pageArr.remove(i);
					i--;
					len--;
				}
				else if(page.m_isUse == false)
				{
					// Reuses the first live page that is not in use.
					break;
				}
				else
				{
					// Clears page so that, after the loop, null means no free page was found.
					page = null;
				}
			}
			if(page == null)
			{
				page = new DynResPage(getContext());
				m_pageArr.add(new SoftReference<ResPage>(page));
			}
			// The page's first item index is the grid size times the position. For a 3x2 grid,
			// position 2 starts at 12.
			page.SetData(m_resArr, m_maxHCount*m_maxVCount*position);
			container.addView(page);
			return page;
		}
	}
}
