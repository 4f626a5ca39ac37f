/*
 * Shows a row of selectable resource items, each a logo with an optional title and a background
 * that marks selection. InitData must run before SetData: it decodes both background bitmaps and,
 * when a callback exists, creates the click and touch listeners that SetData gives to each item.
 * The selection index in m_currentSel must stay in step with m_itemArr through SetSelect,
 * DeleteItem and CancelSelect. The touch listener passes both backgrounds to the callback so it
 * can change an item's look while it is pressed.
 */
package cn.garmevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.data_type.BaseResInfo;

import java.util.ArrayList;

public class ItemListV12 extends BaseListV2
{
	public int p_outBkRes = R.drawable.photofactory_sp_bk_out;
	public int p_overBkRes = R.drawable.photofactory_sp_bk_over;
	public int p_itemSize = ShareData.PxToDpi(92);
	public int p_imgSize = ShareData.PxToDpi(92);
	public int p_imgLeftPadding = ShareData.PxToDpi(6);
	public int p_imgTopPadding = ShareData.PxToDpi(6);
	public int p_imgRightPadding = ShareData.PxToDpi(6);
	public int p_imgBottomPadding = ShareData.PxToDpi(6);
	public int p_gap = ShareData.PxToDpi(8);
	/**
	 * Read in each Item's constructor, so it must be set before SetData builds items.
	 */
	public boolean p_isShowTitle = false;
	public int p_titleColor = 0xff606060;

	protected ArrayList<Item> m_itemArr;
	protected Bitmap m_outBkBmp;
	protected Bitmap m_overBkBmp;
	protected ControlCallback m_ctrlInterface;

	protected OnClickListener m_clickListener;
	protected OnTouchListener m_touchListener;

	public interface ControlCallback
	{
		public void OnItemClick(Item view);
		public void OnItemDown(Item view, Bitmap outBkBmp, Bitmap overBkBmp);
		public void OnItemUp(Item view, Bitmap outBkBmp, Bitmap overBkBmp);
	}

	public class Item extends LinearLayout
	{
		public TextView m_title;
		protected ImageView m_img;
		/**
		 * Set by Init and read by the selection getters.
		 */
		public BaseResInfo m_info;

		public Item(Context context)
		{
			super(context);
			setOrientation(LinearLayout.VERTICAL);

			if(p_isShowTitle)
			{
				m_title = new TextView(context);
				m_title.setGravity(Gravity.CENTER);
				m_title.setTextColor(p_titleColor);
				m_title.setSingleLine();
				m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			}
			else
			{
				m_title = null;
			}
		}

		public void Init(BaseResInfo info)
		{
			m_info = info;

			LinearLayout.LayoutParams ll;
			if(m_title != null)
			{
				ll = new LinearLayout.LayoutParams(p_itemSize, LinearLayout.LayoutParams.WRAP_CONTENT);
				m_title.setLayoutParams(ll);
				m_title.setText(info.m_name);
				addView(m_title);
			}

			m_img = new ImageView(getContext());
			m_img.setPadding(p_imgLeftPadding, p_imgTopPadding, p_imgRightPadding, p_imgBottomPadding);

			Bitmap tempBmp;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inDither = true;
			// m_origin 1 means m_logo is a drawable id stored as an Integer; any other value means
			// it is a file path String.
			if(m_info.m_origin == 1)
			{
				tempBmp = BitmapFactory.decodeResource(getResources(), (Integer)m_info.m_logo, opts);
			}
			else
			{
				tempBmp = BitmapFactory.decodeFile((String)m_info.m_logo, opts);
			}
			m_img.setImageBitmap(tempBmp);
			m_img.setScaleType(ImageView.ScaleType.FIT_XY);
			ll = new LinearLayout.LayoutParams(p_imgSize, p_imgSize);
			ll.gravity = Gravity.CENTER;
			m_img.setLayoutParams(ll);
			addView(m_img);
			// Every new item starts with the unselected background.
			SetBk(m_outBkBmp);
		}

		public void SetBk(Bitmap bkBmp)
		{
			if(bkBmp != null)
			{
				m_img.setBackgroundDrawable(new BitmapDrawable(getResources(), bkBmp));
			}
			else
			{
				m_img.setBackgroundColor(0x00000000);
			}
		}
	}

	public ItemListV12(Context context, ControlCallback cb)
	{
		super(context);
		m_ctrlInterface = cb;
	}

	public void InitData()
	{
		m_outBkBmp = BitmapFactory.decodeResource(getResources(), p_outBkRes);
		m_overBkBmp = BitmapFactory.decodeResource(getResources(), p_overBkRes);

		// Without a callback both listeners stay null, so items built later get no click or touch
		// handling.
		if(m_ctrlInterface != null)
		{
			m_clickListener = new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					m_ctrlInterface.OnItemClick((Item)v);
				}
			};
			m_touchListener = new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Events with more than one pointer are ignored.
					if(event.getPointerCount() == 1)
					{
						switch(event.getAction())
						{
							case MotionEvent.ACTION_DOWN:
							{
								m_ctrlInterface.OnItemDown((Item)v, m_outBkBmp, m_overBkBmp);
								break;
							}
							case MotionEvent.ACTION_MOVE:
							{
								break;
							}
							// Any action other than down or move, such as up or cancel, counts as
							// release.
							default:
							{
								m_ctrlInterface.OnItemUp((Item)v, m_outBkBmp, m_overBkBmp);
								break;
							}
						}
					}
					// Returning false lets the view go on to its own click handling, so
					// OnItemClick still fires.
					return false;
				}
			};
		}
	}

	public void SetData(ArrayList<?> arr)
	{
		// Each call makes new items and adds them as child views.
		m_itemArr = new ArrayList<Item>();
		int len = arr.size();
		if(len > 0)
		{
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = p_gap;
			ll.rightMargin = p_gap;
			Item temp;
			for(int i = 0; i < len; i++)
			{
				temp = new Item(getContext());
				temp.setLayoutParams(ll);
				temp.Init((BaseResInfo)arr.get(i));
				temp.setOnClickListener(m_clickListener);
				temp.setOnTouchListener(m_touchListener);
				m_itemArr.add(temp);
				addView(temp);
			}
		}
	}

	public void SetSelect(int index)
	{
		CancelSelect();
		// An index out of range leaves nothing selected, because CancelSelect has already run.
		if(index >= 0 && m_itemArr.size() > index)
		{
			m_currentSel = index;
			m_itemArr.get(m_currentSel).SetBk(m_overBkBmp);
		}
	}

	public void DeleteItem(int index)
	{
		if(index == m_currentSel)
		{
			CancelSelect();
		}
		else if(index < m_currentSel)
		{
			m_currentSel--;
		}
		removeView(m_itemArr.get(index));
		m_itemArr.remove(index);
	}

	public void CancelSelect()
	{
		if(m_currentSel >= 0)
		{
			m_itemArr.get(m_currentSel).SetBk(m_outBkBmp);
			m_currentSel = -1;
		}
	}

	public String GetCurrentSelName()
	{
		return (m_currentSel >= 0 && m_currentSel < m_itemArr.size()) ? m_itemArr.get(m_currentSel).m_info.m_name : null;
	}

	public int GetCurrentSelUri()
	{
		// Gives 0 when nothing is selected.
		return (m_currentSel >= 0 && m_currentSel < m_itemArr.size()) ? m_itemArr.get(m_currentSel).m_info.m_uri : 0;
	}

	public void ClearAll()
	{
		// Only removes listeners; the items stay in the list and in the layout.
		if(m_itemArr != null)
		{
			int len = m_itemArr.size();
			Item temp;
			for(int i = 0; i < len; i++)
			{
				temp = m_itemArr.get(i);
				temp.setOnClickListener(null);
				temp.setOnTouchListener(null);
			}
		}
	}
}
