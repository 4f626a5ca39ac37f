/*
 * Shows a list of MilestoneInfo entries as pages of fixed-size grid tiles, one page per adapter
 * position. InitData must run after construction: it computes the grid from the frame size,
 * decodes the two background bitmaps and installs ResBoxAdapter. SetData or UpdateData then copies
 * the list and asks the adapter to rebuild pages. Each ResPage lays out the tiles it shows; pages
 * are pooled through soft references and reused once destroyItem releases them. Tile taps and
 * press states go to the ControlCallback together with the two background bitmaps.
 */
package cn.garmevio.PagePhotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.common.BaseBox;
import cn.garmevio.common.ShareData;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class MilestoneBox extends BaseBox
{
	/**
	 * Receiver for tile events; OnItemDown and OnItemUp pass the normal and pressed background
	 * bitmaps so the receiver can call SetBk on the tile.
	 */
	public interface ControlCallback{
		public void OnItemClick(Item item);
		public void OnItemDown(Item item, Bitmap outBkBmp, Bitmap overBkBmp);
		public void OnItemUp(Item item, Bitmap outBkBmp, Bitmap overBkBmp);
		public void UpdatePageNum(int index, int maxCount);
	}
	/**
	 * The p_ sizes and paddings are read by InitSize and the tile constructors, so they must be
	 * changed before InitData to take effect.
	 */
	public int p_itemOutRes = R.drawable.photofactory_sp_bg_out;
	public int p_itemOverRes = R.drawable.photofactory_sp_bg_over;
	public int p_itemSize = ShareData.PxToDpi(90);
	public int p_itemSizeH = ShareData.PxToDpi (135);
	public int p_imgLeftPadding = ShareData.PxToDpi(7);
	public int p_imgTopPadding = ShareData.PxToDpi(7);
	public int p_imgRightPadding = ShareData.PxToDpi(9);
	public int p_imgBottomPadding = ShareData.PxToDpi(9);
	public int p_hGap  = (int)(20 * ShareData.m_resScale);
	public int p_vGap  = (int)(20 * ShareData.m_resScale);
	public int p_pageLeftPadding = 0;
	public int p_pageTopPadding = 0;	
	public int p_pageRightPadding = 0;
	public int p_pageBottomPadding = 0;
	/**
	 * Frame size in pixels given to the constructor; it drives the grid in InitSize.
	 */
	protected int m_frW;
	protected int m_frH;
	protected int m_maxHCount;
	protected int m_maxVCount;
	/**
	 * Horizontal gap actually used between tiles, recomputed so a row fills the frame width.
	 */
	protected int m_myHGap;
	
	protected ControlCallback m_ctrlInterface;
	protected Bitmap m_outBkBmp;
	protected Bitmap m_overBkBmp;
	protected ArrayList<?> m_resArr;
	/**
	 * Pool of created pages; entries whose page has been collected are pruned in instantiateItem.
	 */
	protected ArrayList<SoftReference<ResPage>> m_pageArr;
	protected PagerAdapter m_pagerAdapter;
	protected View.OnClickListener m_clickListener;
	protected View.OnTouchListener m_touchListener;
	
	public MilestoneBox(Context context,int frW,int frH,ControlCallback cb){
		super(context);
		m_ctrlInterface = cb;
		m_frW = frW;
		m_frH = frH;
	}
	
	public void InitData(){
		InitData(new ResBoxAdapter());
	}
	
	protected void InitData(PagerAdapter adapter){
		InitSize();
		m_outBkBmp = BitmapFactory.decodeResource(getResources(), p_itemOutRes);
		m_overBkBmp = BitmapFactory.decodeResource(getResources(), p_itemOverRes);
		
		// With no callback both listeners stay null, so the tiles react to nothing.
		if(m_ctrlInterface != null)
		{
			m_clickListener = new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					m_ctrlInterface.OnItemClick((Item)v);
				}
			};
			
			m_touchListener = new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Only single-pointer events count; ACTION_DOWN reports a press, moves are
					// ignored, and any other action (up, cancel and the rest) reports a release.
					if(event.getPointerCount() == 1){
						switch(event.getAction()){
							case MotionEvent.ACTION_DOWN:
								m_ctrlInterface.OnItemDown((Item)v, m_outBkBmp, m_overBkBmp);
								break;
							case MotionEvent.ACTION_MOVE:
								break;
							default:
								m_ctrlInterface.OnItemUp((Item)v, m_outBkBmp, m_overBkBmp);
								break;
						}
					}
					// Returning false leaves the event unconsumed, so the click listener still
					// fires after a release.
					return false;
				}
			};
		}
		
		m_pageArr = new ArrayList<SoftReference<ResPage>>();
		m_pagerAdapter = adapter;
		setAdapter(adapter);
	}
	
	protected void InitSize(){
		// Columns reserve a gap after each tile; e.g. width 720, tile 90, gap 20 gives 720/110 = 6
		// columns.
		m_maxHCount = (m_frW - p_pageLeftPadding - p_pageRightPadding) / (p_itemSize + p_hGap);
		m_maxVCount = (m_frH - p_pageTopPadding - p_pageBottomPadding) / (p_itemSizeH + p_vGap);
		// The last row needs no gap below it; e.g. height 600, tile height 135, gap 20 gives
		// 600/155 = 3, and 3*155+135 = 600 fits, so 4 rows.
		if((m_maxVCount * (p_itemSizeH + p_vGap) + p_itemSizeH) <= (m_frH - p_pageTopPadding - p_pageBottomPadding))
			m_maxVCount ++;
		// Leftover width is shared evenly; in the example (720-540)/6 = 30 pixels per tile.
		m_myHGap = (m_frW - p_pageLeftPadding - p_pageRightPadding - m_maxHCount * p_itemSize)/m_maxHCount;
	}
	
	public void SetData(ArrayList<?> arr){
		UpdateData(arr);
		// Returns to the first page after replacing the data.
		setCurrentItem(0);
	}
	
	/**
	 * The caller's list is copied, so later changes to it do not reach the pages; arr must not be
	 * null because addAll would throw.
	 */
	public void UpdateData(ArrayList<?> arr){
		if(m_resArr != null)
		{
			m_resArr.clear();
			m_resArr = null;
		}
		ArrayList<Object> resArr = new ArrayList<Object>();
		resArr.addAll(arr);
		m_resArr = resArr;
		UpdateUI();
	}
	
	public void UpdateUI(){
		m_pagerAdapter.notifyDataSetChanged();
	}
	
	protected class ResBoxAdapter extends PagerAdapter{
		@Override
		public int getCount()
		{
			int pageCount = 0;
			if(m_resArr != null)
			{
				// Rounds up so a partly filled last page still counts; e.g. 25 entries at 24 per
				// page give 2 pages, and an empty list gives 0.
				pageCount = (int)FloatMath.ceil((float)m_resArr.size() / (m_maxHCount*m_maxVCount));
			}
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj)
		{
			return view == obj;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			if(object instanceof ResPage)
			{
				container.removeView((ResPage)object);
				((ResPage)object).ClearAll();
			}
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate all pages,
			// which is how new data reaches the pages already on screen.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			ResPage page = null;
			// Takes the first pooled page that is still alive and not in use; dead references are
			// removed and the index stepped back so no entry is skipped.
			for(int i = 0, len = m_pageArr.size(); i < len; i++)
			{
				page = m_pageArr.get(i).get();
				if(page != null)
				{
					if(!page.m_isUse)
					{
						break;
					}
					else
					{
						page = null;
					}
				}
				else
				{
					m_pageArr.remove(i);
					len--;
					i--;
				}
			}
			if(page == null)
			{
				page = new ResPage(getContext());
				m_pageArr.add(new SoftReference<ResPage>(page));
			}
			
			// Each page starts at position times tiles per page; page 1 with 24 per page starts at
			// entry 24.
			page.SetData(m_resArr, m_maxHCount*m_maxVCount*position);
			container.addView(page);
			
			return page;
		}
		
		@Override
		public void startUpdate(ViewGroup container)
		{
			if(m_ctrlInterface != null)
			{
				// Reports the current page and the page count before each update pass.
				m_ctrlInterface.UpdatePageNum(getCurrentItem(), getCount());
			}
			super.startUpdate(container);
		}
	}
	
	public class ResPage extends FrameLayout
	{
		/**
		 * True while the page is shown by the adapter; ClearAll resets it so instantiateItem may
		 * reuse the page.
		 */
		public boolean m_isUse;
		protected int m_showCount;
		protected ArrayList<Item> m_itemArr;
		
		public ResPage(Context context)
		{
			super(context);
			InitData();
		}
		
		protected void InitData()
		{
			// All tiles a page can hold are built once here and reused by each SetData call.
			m_itemArr = new ArrayList<Item>();
			int maxCount = m_maxHCount*m_maxVCount;
			for(int i = 0; i < maxCount; i ++)
			{
				Item item = new Item(getContext());
				item.setOnClickListener(m_clickListener);
				item.setOnTouchListener(m_touchListener);
				m_itemArr.add(item);
			}
			
			m_isUse = false;
		}
		
		public void SetData(ArrayList<?> arr, int startIndex)
		{
			removeAllViews();
			
			m_isUse = true;
			m_showCount = 0;
			// A start index at or beyond the list size leaves the page empty.
			int len = arr.size() - startIndex;
			if(len > 0)
			{
				Item item;
				if(len > m_maxHCount*m_maxVCount)
				{
					m_showCount = m_maxHCount*m_maxVCount;
				}
				else
				{
					m_showCount = len;
				}
				
				for(int i = 0; i < m_showCount; i ++)
				{
					item = m_itemArr.get(i);
					// Every entry must be a MilestoneInfo, or the cast fails.
					item.SetData((MilestoneInfo)arr.get(i + startIndex));
				}
				
				AutoLayout();
			}
		}
		
		private void AutoLayout()
		{
			int x, y;
			Item item;
			FrameLayout.LayoutParams fl;
			int itemPos = 0;
			
			y = p_pageTopPadding;
			for(int i = 0; i < m_maxVCount; i ++)
			{
				if(itemPos >= m_showCount)
				{
					break;
				}
				// Each row starts half a gap in, so the spare space is split evenly; in the width
				// example tiles sit at x = 15, 135, 255 and so on, leaving 15 pixels on the right.
				x = p_pageLeftPadding + m_myHGap/2;
				for(int k = 0; k < m_maxHCount; k ++)
				{
					if(itemPos >= m_showCount)
					{
						break;
					}
					fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSizeH);
					fl.gravity = Gravity.LEFT | Gravity.TOP;
					fl.leftMargin = x;
					fl.topMargin = y;
					item = m_itemArr.get(itemPos);
					item.setLayoutParams(fl);
					addView(item);
					
					itemPos ++;
					x += m_myHGap + p_itemSize;
				}
				y += p_vGap + p_itemSizeH;
			}
		}
		
		public void ClearAll()
		{
			removeAllViews();
			m_isUse = false;
		}
	}
	
	public class Item extends FrameLayout
	{
		protected ImageView m_img;
		protected TextView m_text;
		public MilestoneInfo m_info;
		
		public Item(Context context)
		{
			super(context);
			InitData();
		}
		
		protected void InitData()
		{
			m_img = new ImageView(getContext());		
			m_img.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);
			m_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The image is a square of the tile width, centred in the taller tile, with the
			// caption strip anchored at the bottom.
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize, p_itemSize);
			fl.gravity = Gravity.CENTER;
			m_img.setLayoutParams(fl);
			addView(m_img);
			
			
			m_text = new TextView(getContext());
			fl = new FrameLayout.LayoutParams(p_itemSize, ShareData.PxToDpi(20));
			fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			m_text.setLayoutParams(fl);
			m_text.setGravity(Gravity.CENTER_HORIZONTAL);
			m_text.setTextColor(0xFF7F7B6F);
			m_text.setSingleLine(true);
			m_text.setTextSize(10);
			addView(m_text);
		}
		
		public void SetData(MilestoneInfo info){
			m_info = info;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = true;
			// restype 1 means icon holds a file path to decode; any other value means icon is an
			// Integer drawable resource id.
			if(m_info.restype == 1)
				m_img.setImageBitmap(BitmapFactory.decodeFile((String)m_info.icon));
			else
				m_img.setImageDrawable(getResources().getDrawable(((Integer)m_info.icon).intValue()));
			m_text.setText(m_info.name);
		}
		
		public void SetBk(Bitmap bkBmp){
			// A null bitmap clears the background to transparent.
			if(bkBmp != null)
			{
				m_img.setBackgroundDrawable(new BitmapDrawable(getResources(), bkBmp));
			}
			else
			{
				m_img.setBackgroundColor(0x00000000);
			}
		}
		
		/**
		 * Drops the shown bitmap and the entry reference.
		 */
		public void ClearAll(){
			m_img.setImageBitmap(null);
			m_info = null;
		}
	}
}
