/*
 * A paged grid of resource thumbnails. InitSize works out how many items fit across and down the
 * frame. ResBoxAdapter shows ceil(n / perPage) pages, each a ResPage filled from m_resArr starting
 * at position*perPage. Pages are kept by soft reference in m_pageArr and reused once destroyItem
 * marks them unused. Item touches and clicks go to ControlCallback along with the normal and
 * pressed background bitmaps. The p_ fields must be set before InitData, which sizes the grid and
 * creates the listeners, page list and adapter that SetData and UpdateData rely on.
 */
package cn.garmevio.common;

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

import cn.garmevio.BabyCamera.R;
import cn.garmevio.data_type.BaseResInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ResBoxV2 extends BaseBox {
	
	/**
	 * The item callbacks receive the normal (out) and pressed (over) backgrounds so the receiver
	 * can switch them with SetBk. UpdatePageNum gets the current page index and the page count.
	 */
	public interface ControlCallback
	{
		void OnItemDown(Item item,Bitmap outBkBmp,Bitmap overBkBmp);
		void OnItemUp(Item item,Bitmap outBkBmp,Bitmap overBkBmp);
		void OnItemClick(Item item);
		void UpdatePageNum(int pageNum,int numTotal);
	}
	
	/**
	 * One grid cell: a square frame of p_itemSize holding a padded image stretched to fit.
	 */
	public class Item extends FrameLayout
	{

		protected ImageView m_img;
		public BaseResInfo m_info;
		
		public Item(Context context) {
			super(context);
			InitData();
		}
		
		protected void InitData()
		{
			m_img = new ImageView(getContext());
			m_img.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);
			m_img.setScaleType(ImageView.ScaleType.FIT_XY);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize,p_itemSize);
			fl.gravity = Gravity.CENTER;
			m_img.setLayoutParams(fl);
			addView(m_img);
		}
		
		/**
		 * The logo is decoded at full size with no sampling. The background is always reset to the
		 * normal bitmap, so a reused item does not keep a pressed look.
		 */
		public void SetData(BaseResInfo info)
		{
			m_info = info;
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = true;
			Bitmap tempBmp;
			
			// origin 1: logo is a resource id, otherwise a file path
			if(m_info.m_origin == 1)
			{
				tempBmp = BitmapFactory.decodeResource(getResources(), (Integer)m_info.m_logo,opts);
			}else
			{
				tempBmp = BitmapFactory.decodeFile((String)m_info.m_logo,opts);
			}
			m_img.setImageBitmap(tempBmp);
			SetBk(m_outBkBmp);
		}
		
		/**
		 * A null bitmap gives a transparent background.
		 */
		public void SetBk(Bitmap bkBmp)
		{
			if(bkBmp != null)
			{
				m_img.setBackgroundDrawable(new BitmapDrawable(getResources(),bkBmp));
			}else
			{
				m_img.setBackgroundColor(0);
			}
		}
		
		public void ClearAll()
		{
			m_img.setImageBitmap(null);
			m_info = null;
		}
	}
	
	public class ResPage extends FrameLayout
	{
		protected ArrayList<Item> m_itemArr;
		protected int m_showCount;
		public boolean m_isUse;

		public ResPage(Context context) {
			super(context);
			InitData();
		}
		
		protected void InitData()
		{
			m_itemArr = new ArrayList<Item>();
			// A page creates item views for a full grid once, and SetData reuses them.
			int maxCount = m_maxHCount * m_maxVCount;
			for(int i = 0; i < maxCount; i++)
			{
				Item item = new Item(getContext());
				item.setOnClickListener(m_clickListener);
				item.setOnTouchListener(m_touchListener);
				m_itemArr.add(item);
			}
			m_isUse = false;
		}
		
		/**
		 * Example: with 20 resources and 12 per page, the page at startIndex 12 shows 8 items.
		 */
		public void SetData(ArrayList<?> arr,int startIndex)
		{
			// Only the first m_showCount items are re-added. Unused items keep stale data but are
			// detached.
			removeAllViews();
			m_isUse = true;
			
			m_showCount = 0;
			int len = arr.size() - startIndex;
			if(len > 0)
			{
				if(len > m_maxHCount*m_maxVCount)
				{
					m_showCount = m_maxHCount*m_maxVCount;
				}else
				{
					m_showCount = len;
				}
				for(int i = 0; i < m_showCount; i++)
				{
					Item item = m_itemArr.get(i);
					item.SetData((BaseResInfo)arr.get(i+startIndex));
				}
				AutoLayout();
			}
		}
		
		private void AutoLayout()
		{
			int x;
			int y = p_pageTopPadding;
			for(int i = 0, index = 0; i < m_maxVCount && index < m_showCount; i++)
			{
				// Starting at half a gap splits the leftover width evenly on both sides of each
				// item.
				x = p_pageLeftPadding + m_myHGap/2;
				for(int j = 0; j < m_maxHCount && index < m_showCount; j++,index++)
				{
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(p_itemSize,p_itemSize);
					fl.gravity = Gravity.LEFT|Gravity.TOP;
					fl.leftMargin = x;
					fl.topMargin = y;
					Item item = m_itemArr.get(index);
					item.setLayoutParams(fl);
					addView(item);
					
					x += m_myHGap + p_itemSize;
				}
				y += p_vGap + p_itemSize;
			}
		}

		public void ClearAll()
		{
			removeAllViews();
			m_isUse = false;
		}
	}
	
	protected class ResBoxAdapter extends PagerAdapter
	{ 
		@Override  
		public int getCount() {  
			int count = 0;
			if(m_resArr != null)
			{
			    // Example: 13 resources and a 4x3 grid give ceil(13/12) = 2 pages.
			    count = (int)FloatMath.ceil((float)m_resArr.size()/(m_maxHCount*m_maxVCount)); 
			}
			return count;  
		}  
		
		@Override  
		public boolean isViewFromObject(View arg0, Object arg1) {  
		    return arg0==arg1;  
		}  
		
		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) {  
			if(object instanceof ResPage)
			{
				container.removeView((ResPage)object);
				((ResPage)object).ClearAll();
			}

		}  
		
		@Override  
		public int getItemPosition(Object object) {  
		    // POSITION_NONE makes the pager destroy and rebuild every page on
		    // notifyDataSetChanged, so new data is shown on pages already visible.
		    return POSITION_NONE;
		}  
		
		@Override  
		public Object instantiateItem(ViewGroup container, int position) { 
			int len = m_pageArr.size();
			int i = 0;
			ResPage page = null;
			// Cleared soft references are removed in place by stepping i back and shrinking len.
			// The loop stops at the first unused page. Otherwise page is reset to null, so a null
			// page after the loop means none was free.
			for(i = 0; i < len; i++)
			{
				page = m_pageArr.get(i).get();
				if(page == null)
				{
					m_pageArr.remove(i);
					len--;
					i--;
					continue;
				}
				if(!page.m_isUse)
				{
					break;
				}
				page = null;
			}
			if(page == null)
			{
				page = new ResPage(getContext());
				m_pageArr.add(new SoftReference<ResPage>(page));
			}
			page.SetData(m_resArr, m_maxHCount*m_maxVCount*position);
			
		    container.addView(page);
		    
		    return page;  
		}
		
		@Override
		public void startUpdate(ViewGroup container) {
			// Reports the current page and the page count before each pager update.
			m_ctrlInterface.UpdatePageNum(getCurrentItem(), getCount());
			super.startUpdate(container);
		}
	}
	
	public ResBoxV2(Context context,int frW,int frH,ControlCallback cb) {
		super(context);
		m_ctrlInterface = cb;
		m_frW = frW;
		m_frH = frH;
	}
	
	public int p_itemOutRes = R.drawable.photofactory_sp_bg_out;
	public int p_itemOverRes = R.drawable.photofactory_sp_bg_over;
	public int p_itemSize = ShareData.PxToDpi(86);
	public int p_imgLeftPadding = ShareData.PxToDpi(7);
	public int p_imgTopPadding = ShareData.PxToDpi(7);
	public int p_imgRightPadding = ShareData.PxToDpi(9);
	public int p_imgBottomPadding = ShareData.PxToDpi(9);
	public int p_hGap = (int)(20*ShareData.m_resScale);
	public int p_vGap = (int)(20*ShareData.m_resScale);
	public int p_pageLeftPadding = 0;
	public int p_pageTopPadding = 0;
	public int p_pageRightPadding = 0;
	public int p_pageBottomPadding = 0;
	
	protected int m_maxHCount;
	protected int m_maxVCount;
	
	protected Bitmap m_outBkBmp;
	protected Bitmap m_overBkBmp;
	
	protected ControlCallback m_ctrlInterface;
	
	protected ArrayList<?> m_resArr;
	
	protected OnClickListener m_clickListener;
	protected OnTouchListener m_touchListener;
	
	protected PagerAdapter m_pagerAdapter;
	
	protected int m_frW;
	protected int m_frH;
	protected int m_myHGap;
	
	protected ArrayList<SoftReference<ResPage>> m_pageArr;
	
	@Override
	public void InitData() {
		InitData(new ResBoxAdapter());
	}
	
	/**
	 * Grid counts must exist before any page or item is built, because both read them.
	 */
	protected void InitData(PagerAdapter adapter)
	{
		InitSize();
		
		//获取背景图
		m_outBkBmp = BitmapFactory.decodeResource(getResources(), p_itemOutRes);
		m_overBkBmp = BitmapFactory.decodeResource(getResources(), p_itemOverRes);
		//设置监听
		if(m_ctrlInterface != null)
		{
			m_clickListener = new OnClickListener() 
		    {

				@Override
				public void onClick(View v) {
					m_ctrlInterface.OnItemClick((Item)v);
				}
			};
			
			m_touchListener = new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only single-pointer events are reported. A move is ignored, and any other
					// action, including up and cancel, reports OnItemUp. Returning false lets the
					// click listener still fire.
					if(event.getPointerCount() == 1)
					{
						switch(event.getAction())
						{
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_DOWN:
							m_ctrlInterface.OnItemDown((Item)v,m_outBkBmp,m_overBkBmp);
							break;
						default:
							m_ctrlInterface.OnItemUp((Item)v,m_outBkBmp,m_overBkBmp);
							break;
						}
					}
					return false;
				}
			};
		}
		m_pageArr = new ArrayList<SoftReference<ResPage>>();
		m_pagerAdapter = adapter;
		setAdapter(adapter);
	}
	
	/**
	 * Example: frW 480, item 86 and gap 20 give 480/106 = 4 columns and m_myHGap (480-344)/4 = 34.
	 * For frH 300, 300/106 = 2 rows. Because 2*106+86 = 298 ≤ 300, a third row fits, since the
	 * last row needs no gap after it.
	 */
	protected void InitSize()
	{
		//计算最大横纵向最大数目
		m_maxHCount = (m_frW - p_pageLeftPadding - p_pageRightPadding)/(p_itemSize + p_hGap);
		m_maxVCount = (m_frH - p_pageTopPadding - p_pageBottomPadding)/(p_itemSize + p_vGap);
		if((p_itemSize + p_vGap)*(m_maxVCount) + p_itemSize <= (m_frH - p_pageTopPadding - p_pageBottomPadding))
			m_maxVCount++;
		m_myHGap = (m_frW - p_pageLeftPadding - p_pageRightPadding - m_maxHCount*p_itemSize)/m_maxHCount;
	}

	@Override
	public void SetData(ArrayList<?> arr) {
		UpdateData(arr);
		// Unlike UpdateData, this also returns to the first page.
		setCurrentItem(0);
	}

	@Override
	public void UpdateData(ArrayList<?> arr) {
		ArrayList<Object> temp = new ArrayList<Object>();
		// Copying means later edits to the caller's list do not reach the pages until UpdateData
		// is called again.
		temp.addAll(arr);
		m_resArr = temp;
		UpdateUI();
	}
	
	public void UpdateUI()
	{
		m_pagerAdapter.notifyDataSetChanged();
	}

}
