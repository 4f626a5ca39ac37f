/*
 * Lays out a panel with a title row and a close button on top, a frame that takes the remaining
 * height for an AlbumTypeBox, and a row of page dots below it. SetData builds the box on its first
 * call and feeds it the list, while UpdateData only forwards a new list, so SetData has to come
 * first. The box reports page changes to m_pageChangeLst, which redraws the dots through
 * UpdatePageNum. Taps on the close button go to the BoxCallback supplied at construction, and the
 * box also receives that callback as its ControlCallback.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.common.ImageViewV2;

import java.util.ArrayList;

public class AlbumFrameView extends LinearLayout
{
	/**
	 * Adds the close button hook to the box's own callbacks, so one object serves both the panel
	 * and the box.
	 */
	public interface BoxCallback extends AlbumTypeBox.ControlCallback
	{
		void OnBoxBtn(View v);
	}
	protected FrameLayout m_boxFr;
	public AlbumTypeBox m_box;
	public ImageButton m_cancelBtn;
	private TextView titleTxt;
	protected LinearLayout m_pageNumCtrl;
	protected ArrayList<ImageViewV2> m_pageNumArr;
	private BoxCallback m_cb;

	public AlbumFrameView(Context context,BoxCallback cb)
	{
		super(context);

		m_cb = cb;

		InitData();
	}

	protected void InitData()
	{
		this.setOrientation(LinearLayout.VERTICAL);
		// Registering the listener makes the whole panel clickable, so taps on its background are
		// consumed; onClick ignores every view other than the close button.
		this.setOnClickListener(m_btnListener);
		this.setBackgroundColor(0xffe8e6da);

		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ll.setLayoutParams(params);
		this.addView(ll);

		// ****************顶部容器****************
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		params.topMargin = Utils.getRealPixel(50);

		RelativeLayout lineTopBar = new RelativeLayout(this.getContext());
		ll.addView(lineTopBar, params);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTxt = new TextView(this.getContext());
		titleTxt.setText("请选择排版方式");
		titleTxt.setTextSize(16);
		titleTxt.setTextColor(0xFF808080);
		titleTxt.setLayoutParams(rParams);
		lineTopBar.addView(titleTxt);

		m_cancelBtn = new ImageButton(getContext());
		m_cancelBtn.setButtonImage(R.drawable.print_album_frame_closebtn_out, R.drawable.print_album_frame_closebtn_over);
		rParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.rightMargin = Utils.getRealPixel(15);
		m_cancelBtn.setLayoutParams(rParams);
		lineTopBar.addView(m_cancelBtn);

		m_cancelBtn.setOnClickListener(m_btnListener);

		m_boxFr = new FrameLayout(this.getContext());
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.weight = 1;
		m_boxFr.setLayoutParams(params);
		ll.addView(m_boxFr);

		m_pageNumCtrl = new LinearLayout(getContext());
		m_pageNumCtrl.setOrientation(LinearLayout.HORIZONTAL);
		// The dot row height is a raw 66 pixels, not scaled through Utils.getRealPixel like the
		// other sizes.
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 66);
		params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		m_pageNumCtrl.setLayoutParams(params);
		ll.addView(m_pageNumCtrl);

		m_pageNumArr = new ArrayList<ImageViewV2>();
	}

	/**
	 * Keeps one dot per page and brightens the one at pageIndex. With fewer than two pages, all
	 * dots are removed; otherwise surplus dots are dropped from the front or new gray dots are
	 * appended. For example, with 3 dots, pageCount 5 and pageIndex 1, two dots are added and only
	 * the second is bright. A pageIndex outside 0 to pageCount - 1 leaves every dot gray.
	 */
	public void UpdatePageNum(int pageIndex, int pageCount)
	{
		if(pageCount < 2)
		{
			int len = m_pageNumArr.size();
			for(int i = 0; i < len; i++)
			{
				// Removing index 0 on each pass works because the list shrinks by one every time,
				// so len passes empty it.
				m_pageNumCtrl.removeView(m_pageNumArr.remove(0));
			}
		}
		else
		{
			int len = m_pageNumArr.size();
			if(len > pageCount)
			{
				len -= pageCount;
				for(int i = 0; i < len; i++)
				{
					m_pageNumCtrl.removeView(m_pageNumArr.remove(0));
				}
			}
			else if(pageCount > len)
			{
				len = pageCount - len;
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.leftMargin = Utils.getRealPixel(5);
				ll.rightMargin = ll.leftMargin;
				ImageViewV2 item;
				for(int i = 0; i < len; i++)
				{
					item = new ImageViewV2(getContext(), R.drawable.pagepoint_gray, R.drawable.pagepoint_bright);
					item.setLayoutParams(ll);
					m_pageNumArr.add(item);
					m_pageNumCtrl.addView(item);
				}
			}

			len = m_pageNumArr.size();
			for(int i = 0; i < len; i++)
			{
				if(i == pageIndex)
				{
					m_pageNumArr.get(i).SetOver();
				}
				else
				{
					m_pageNumArr.get(i).SetOut();
				}
			}
		}
	}

	public void setTitle(String title)
	{
		this.titleTxt.setText(title);
	}

	public void SetData(ArrayList<?> arr)
	{
		// The box is created only once; later calls go straight to handing it the new list.
		if(m_box == null)
		{
			m_boxFr.removeAllViews();
			m_box = null;
			// The box gets the full screen width and the screen height less 300 scaled pixels; the
			// sizes, paddings and gaps below are assigned before its InitData call.
			m_box = new AlbumTypeBox(getContext(), Utils.getScreenW(), Utils.getScreenH() - Utils.getRealPixel(300), m_cb);
			m_box.p_itemSize = Utils.getRealPixel(150);
			m_box.p_itemSizeH = Utils.getRealPixel(180);
			m_box.p_imgLeftPadding = Utils.getRealPixel(6);
			m_box.p_imgTopPadding = Utils.getRealPixel(6);
			m_box.p_imgRightPadding = Utils.getRealPixel(6);
			m_box.p_imgBottomPadding = Utils.getRealPixel(6);
			m_box.p_hGap = Utils.getRealPixel(20);
			m_box.p_vGap = Utils.getRealPixel(20);
			m_box.InitData();
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			m_box.setLayoutParams(fl);
			m_boxFr.addView(m_box);
			m_box.setOnPageChangeListener(m_pageChangeLst);
		}
		m_box.SetData(arr);
	}

	public void UpdateData(ArrayList<?> arr)
	{
		// m_box is null until SetData has run, so this call depends on SetData having been called
		// first.
		m_box.UpdateData(arr);
	}

	private ViewPager.OnPageChangeListener m_pageChangeLst = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrollStateChanged(int i)
		{

		}

		@Override
		public void onPageScrolled(int i, float v, int i1)
		{

		}

		@Override
		public void onPageSelected(int i)
		{
			int pageCount = 0;
			// The dots are refreshed only once the box has an adapter, using the adapter's count
			// as the page total.
			if(m_box != null && m_box.getAdapter() != null)
			{
				pageCount = m_box.getAdapter().getCount();
				UpdatePageNum(i, pageCount);
			}
		}
	};

	public OnClickListener m_btnListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_cancelBtn)
			{
				if(m_cb != null)
				{
					m_cb.OnBoxBtn(v);
				}
			}
		}
	};
}
