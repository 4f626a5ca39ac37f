/*
 * Builds a vertical panel: a tiled top strip, then a tiled background holding a cancel button, a
 * fixed-size frame for a paged resource box, and a row of page-number labels. The box is created
 * lazily by SetData or SetDataEx, which swap between a DynamicResBox and a plain ResBoxV2
 * depending on which kind is installed, then hand the list to it. Page changes in the box reach
 * UpdatePageNum through the page-change listener, and cancel-button taps go to the BoxCallback
 * given to the constructor. UpdateData and SetDownloadNum act on whichever box is current.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.common.DynamicResBox;
import cn.garmevio.common.ResBoxV2;
import cn.garmevio.common.ShareData;

import java.util.ArrayList;

public class ResBoxComponentV10 extends LinearLayout
{
	public ResBoxV2 m_box;
	protected LinearLayout m_pageNumCtrl;
	/**
	 * Five reusable labels, so the page row shows at most five numbers at once.
	 */
	private TextView[] mDots;
	public ImageView m_cancelBtn;
	protected FrameLayout m_boxFr;

	public interface BoxCallback extends ResBoxV2.ControlCallback
	{
		void OnBoxBtn(View obj);
	}

	private ViewPager.OnPageChangeListener m_pageChangeLst = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0)
		{
			// Skips updates until a box with an adapter exists; the page count is read fresh from
			// the adapter on each selection.
			if(m_box != null && m_box.getAdapter() != null)
			{
				UpdatePageNum(arg0, m_box.getAdapter().getCount());
			}
		}
	};

	public View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The panel registers this same listener on itself, so clicks on its background also
			// arrive here but are dropped; only the cancel button is forwarded.
			if (v == m_cancelBtn)
			{
				if(m_cb != null)
					m_cb.OnBoxBtn(v);
			}
		}
	};

	public ResBoxComponentV10(Context context,BoxCallback cb)
	{
		super(context);
		m_cb = cb;
		InitData();
	}

	protected void InitData()
	{
		this.setOrientation(LinearLayout.VERTICAL);
		this.setOnClickListener(m_btnListener);

		////////res box top
		FrameLayout fr = new FrameLayout(getContext());
		BitmapDrawable bk_top = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_res_box_top));
		bk_top.setTileModeX(Shader.TileMode.REPEAT);
		fr.setBackgroundDrawable(bk_top);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		fr.setLayoutParams(ll);
		this.addView(fr);

		LinearLayout bkLayout = new LinearLayout(this.getContext());
		bkLayout.setOrientation(LinearLayout.VERTICAL);
		BitmapDrawable bk_fill = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bk_fill.setTileModeX(Shader.TileMode.REPEAT);
		bk_fill.setTileModeY(Shader.TileMode.REPEAT);
		bkLayout.setBackgroundDrawable(bk_fill);
		bkLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(bkLayout);

		m_cancelBtn = new ImageView(this.getContext());
		m_cancelBtn.setImageResource(R.drawable.photofactory_cancel_btn2);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;

		m_cancelBtn.setLayoutParams(ll);
		bkLayout.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);

		//========= res box
		m_boxFr = new FrameLayout(getContext());

		// Screens 320 px tall or less get a shorter frame, 350 instead of 460 before PxToDpi
		// scaling.
		if(ShareData.m_screenHeight <= 320){
			ll = new LinearLayout.LayoutParams(ShareData.m_screenWidth, ShareData.PxToDpi(350));
		}
		else{

			ll = new LinearLayout.LayoutParams(ShareData.m_screenWidth, ShareData.PxToDpi(460));
		}
		ll.gravity = Gravity.CENTER;

		m_boxFr.setLayoutParams(ll);
		bkLayout.addView(m_boxFr);
		//=========page num control
		m_pageNumCtrl = new LinearLayout(this.getContext());
		m_pageNumCtrl.setOrientation(LinearLayout.HORIZONTAL);
		// Unlike the other sizes, this height of 66 is passed as raw pixels without conversion.
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 66);
		ll.gravity = Gravity.CENTER |Gravity.TOP;
		m_pageNumCtrl.setLayoutParams(ll);
		bkLayout.addView(m_pageNumCtrl);

		// The labels are created once here and only attached to the row by UpdatePageNum.
		mDots = new TextView[5];
		mDots[0] = new TextView(this.getContext());
		mDots[1] = new TextView(this.getContext());
		mDots[2] = new TextView(this.getContext());
		mDots[3] = new TextView(this.getContext());
		mDots[4] = new TextView(this.getContext());
	}

	public void UpdatePageNum(int topage, int pages)
	{
		// Clearing first means a count of zero or one leaves the row empty.
		m_pageNumCtrl.removeAllViews();

		int mCurPage = topage;
		int mPages = pages;
		if(mPages > 1)
		{
			// Clamps an out-of-range page to the last one.
			if(mCurPage >= mPages)
				mCurPage = mPages - 1;
			// The window starts two pages before the current one, clamped at zero. For page index
			// 6 of 10, start is 4 and labels "5" to "9" show with "7" highlighted; for index 9 of
			// 10, start is 7 and only "8" to "10" show, since the window is not shifted back near
			// the end.
			int start = mCurPage - 2;
			if(start < 0)
				start = 0;

			LinearLayout.LayoutParams txt_ll = null;
			for(int i = 0; i < 5 && (start + i) < mPages; i++)
			{
				txt_ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				txt_ll.rightMargin = Utils.getRealPixel(10);
				mDots[i].setLayoutParams(txt_ll);
				mDots[i].setTextSize(12);
				mDots[i].setText("" + (start + i + 1));

				if((start + i) != mCurPage)
				{
					// Non-current pages get the light colour; the current page gets the dark one
					// below.
					mDots[i].setTextColor(0xFFDFD5B7);
				}
				else
				{
					mDots[i].setTextColor(0xFF53360A);
				}
				m_pageNumCtrl.addView(mDots[i]);
			}
		}
	}

	private BoxCallback m_cb;
	public void SetData(ArrayList<?> arr)
	{
		// A new box is built only when none exists or the current one is a plain ResBoxV2;
		// repeated calls reuse the DynamicResBox and just replace its data.
		if(m_box == null || !(m_box instanceof DynamicResBox))
		{
			m_boxFr.removeAllViews();
			m_box = null;
			m_box = new DynamicResBox(getContext(), ShareData.m_screenWidth, ShareData.PxToDpi(470), m_cb);
			m_box.p_itemSize = ShareData.PxToDpi(92);
			m_box.p_imgLeftPadding = ShareData.PxToDpi(6);
			m_box.p_imgTopPadding = ShareData.PxToDpi(6);
			m_box.p_imgRightPadding = ShareData.PxToDpi(6);
			m_box.p_imgBottomPadding = ShareData.PxToDpi(6);
			m_box.p_hGap = ShareData.PxToDpi(20);
			m_box.p_vGap = ShareData.PxToDpi(20);
			m_box.InitData();
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			m_box.setLayoutParams(fl);
			m_boxFr.addView(m_box);
			// The listener is attached to each new box so the page row follows it; the row itself
			// is not refreshed on the swap until a page is selected.
			m_box.setOnPageChangeListener(m_pageChangeLst);
		}

		m_box.SetData(arr);
	}

	public void SetDataEx(ArrayList<?> arr)
	{
		// Mirror of SetData: rebuilds when there is no box or the current one is a DynamicResBox.
		if(m_box == null || (m_box instanceof DynamicResBox))
		{
			m_boxFr.removeAllViews();
			m_box = null;
			m_box = new ResBoxV2(getContext(), ShareData.m_screenWidth, ShareData.PxToDpi(470), m_cb);
			m_box.p_itemSize = ShareData.PxToDpi(92);
			m_box.p_imgLeftPadding = ShareData.PxToDpi(6);
			m_box.p_imgTopPadding = ShareData.PxToDpi(6);
			m_box.p_imgRightPadding = ShareData.PxToDpi(6);
			m_box.p_imgBottomPadding = ShareData.PxToDpi(6);
			m_box.p_hGap = ShareData.PxToDpi(20);
			m_box.p_vGap = ShareData.PxToDpi(20);
			m_box.InitData();
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			m_box.setLayoutParams(fl);
			m_boxFr.addView(m_box);
			m_box.setOnPageChangeListener(m_pageChangeLst);
		}

		m_box.SetData(arr);
	}

	public void UpdateData(ArrayList<?> arr)
	{
		// Needs SetData or SetDataEx to have run first, since m_box is null until then.
		m_box.UpdateData(arr);
	}

	public void SetDownloadNum(int num){
		// Only a DynamicResBox takes a download count; with a plain box or no box the call does
		// nothing, as instanceof is false for null.
		if(m_box instanceof DynamicResBox){
			((DynamicResBox) m_box).SetCanDownloadNum(num);
		}
	}
}
