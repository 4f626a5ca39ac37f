/*
 * Builds a centred horizontal row of seven text buttons with fixed titles and tracks one
 * highlighted index. A click only reports the button's index to the Callback. The highlight
 * changes only through SetSel or CancelAllSelect, so showing the choice is up to the owner calling
 * SetSel.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.common.ShareData;

import java.util.ArrayList;

public class MyButtomList extends FrameLayout
{
	protected Callback m_cb;
	/**
	 * This is the minimum item width; the constructor widens it to a seventh of the screen when
	 * that is larger, e.g. 1080/7 = 154.
	 */
	protected int itemWith = ShareData.PxToDpi(91);//此条目的宽度
	protected int itemHeigth = ShareData.PxToDpi(100);//此条目的高度
	protected LinearLayout m_btnListFr;
	protected ArrayList<TextView> m_btnArr;
	protected int m_currentSel;
	public MyButtomList(Context context, Callback cb)
	{
		super(context);
		m_cb = cb;
		// The titles must exist before InitData, which creates one button per entry. m_btnListener
		// is already set by then because field initializers run before this body.
		m_titleArr = new ArrayList<String>();
		m_titleArr.add(Utils.getString(R.string.beautify_decor_word));
		m_titleArr.add(Utils.getString(R.string.beautify_decor_funny));
		m_titleArr.add(Utils.getString(R.string.beautify_decor_general));
		m_titleArr.add(Utils.getString(R.string.beautify_decor_1));
		m_titleArr.add(Utils.getString(R.string.beautify_decor_2));
		m_titleArr.add(Utils.getString(R.string.beautify_decor_3));
		m_titleArr.add(Utils.getString(R.string.beautify_decor_rencently));
		int screenWith = Utils.getScreenW();
		if(screenWith/7 > itemWith)
		{
			itemWith = screenWith/7;
		}
		InitData();
	}

	protected void InitData()
	{
		//背景图片
		setBackgroundResource(R.drawable.photofactory_btn_list_bk);

		//内容布局
		m_btnListFr = new LinearLayout(getContext());
		m_btnListFr.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_btnListFr.setLayoutParams(fl);
		addView(m_btnListFr);

		m_btnArr = new ArrayList<TextView>();
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(itemWith, itemHeigth);
		ll.gravity = Gravity.CENTER;

		//开始创建item
		TextView btn;
		int len = m_titleArr.size();
		for(int i = 0; i < len; i++)
		{
			btn = GetBtn(m_titleArr.get(i));
			btn.setLayoutParams(ll);
			m_btnListFr.addView(btn);
			btn.setOnClickListener(m_btnListener);
			m_btnArr.add(btn);
		}
		// -1 means no button is highlighted.
		m_currentSel = -1;
	}

	protected ArrayList<String> m_titleArr;

	protected TextView GetBtn(String title)
	{
		TextView btn = new TextView(getContext());
		btn.setTextColor(0xff634413);
		// Screens taller than 2047 px get 22dip text, and all others get 12dip.
		if(Utils.getScreenH() > 2047)
		{
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		}
		else
		{
			btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		btn.setPadding(0, Utils.getRealPixel(2), 0, 0);
		btn.setGravity(Gravity.CENTER);
		btn.setText(title);
		return btn;
	}

	protected View.OnClickListener m_btnListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Finds the index by reference comparison against m_btnArr; a view not in the list is
			// ignored.
			if(m_cb != null && m_btnArr != null)
			{
				int len = m_btnArr.size();
				for(int i = 0; i < len; i++)
				{
					if(v == m_btnArr.get(i))
					{
						m_cb.OnClick(i);
						return;
					}
				}
			}
		}
	};

	public interface Callback
	{
		void OnClick(int index);
	}

	/**
	 * Clears the highlight and returns the index that was selected, or -1 if none was valid.
	 * m_currentSel is reset to -1 either way.
	 */
	public int CancelAllSelect()
	{
		int out = m_currentSel;
		if(out >= 0 && m_btnArr != null && out < m_btnArr.size())
		{
			m_btnArr.get(m_currentSel).setBackgroundColor(0x00000000);
			m_btnArr.get(m_currentSel).setTextColor(0xff634413);
		}
		else
		{
			out = -1;
		}
		m_currentSel = -1;
		return out;
	}

	/**
	 * Returns index when it highlights that button, and -1 otherwise. A negative, out-of-range or
	 * already-selected index gets -1, so re-selecting the current button changes nothing.
	 */
	public int SetSel(int index)
	{
		int out = index;
		if(index >= 0 && index != m_currentSel && m_btnArr != null && index < m_btnArr.size())
		{
			CancelAllSelect();
			m_btnArr.get(index).setBackgroundResource(R.drawable.photofactory_btn_list_over);
			m_btnArr.get(index).setTextColor(0xffaf8013);
			m_currentSel = index;
		}
		else
		{
			out = -1;
		}
		return out;
	}
}
