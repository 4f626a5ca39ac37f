/*
 * Fills a DynamicListV2 with one item per pendant resource and moves items to state 4 when a
 * download finishes. SetData keeps the caller's list object itself as m_infoArr, and registers
 * under its uri in m_willDownloadItemArr each item whose state is not 4. DownloadComplete matches
 * the finished download's id first against m_downloadItemArr and then in that map.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.widget.LinearLayout;

import cn.garmevio.BabyCamera.DecorateInfo;
import cn.garmevio.common.DynamicListV2;
import cn.garmevio.data_type.PendantResInfo;

import java.util.ArrayList;

public class PendantList extends DynamicListV2
{
	public PendantList(Context context, DynControlCallback cb)
	{
		super(context, cb);
	}

	private ArrayList<PendantResInfo> m_infoArr;

	@Override
	public void SetData(ArrayList<?> arr)
	{
		m_infoArr = (ArrayList<PendantResInfo>)arr;
		m_itemArr = new ArrayList<Item>();
		DynItem temp;
		PendantResInfo tempInfo;
		int len = arr.size();
		if(len > 0)
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			for(int i = 0; i < len; i++)
			{
				temp = new DynItem(getContext());
				temp.setLayoutParams(lp);
				tempInfo = (PendantResInfo)arr.get(i);
				temp.Init(tempInfo);
				temp.setOnClickListener(m_clickListener);
				temp.setOnTouchListener(m_touchListener);
				m_itemArr.add(temp);
				addView(temp);
				// 4 is the state DownloadComplete assigns, so only items without it wait for a
				// download.
				if(tempInfo.m_state != 4)
				{
					m_willDownloadItemArr.put(tempInfo.m_uri, temp);
				}
			}
		}
	}

	@Override
	public void DownloadComplete(Object obj)
	{
		//更新item信息
		DecorateInfo info = (DecorateInfo)obj;
		DynItem tempItem;
		int index = -1;
		int len = m_downloadItemArr.size();
		for(int i = 0; i < len; i++)
		{
			if(m_downloadItemArr.get(i).m_info.m_uri == info.id)
			{
				index = i;
				break;
			}
		}
		// An item found in m_downloadItemArr gets its click and touch listeners back and is
		// appended to m_infoArr and m_itemArr, which also grows the caller's list. An id found in
		// neither place is ignored.
		if(index >= 0)
		{
			PendantResInfo tempInfo = (PendantResInfo)m_downloadItemArr.get(index).m_info;
			tempInfo.m_state = 4;
			tempInfo.SetRes(info.image);
			tempItem = m_downloadItemArr.get(index);
			tempItem.UpdateUIState(4);
			tempItem.setOnClickListener(m_clickListener);
			tempItem.setOnTouchListener(m_touchListener);
			m_infoArr.add(tempInfo);
			m_itemArr.add(tempItem);
			m_downloadItemArr.remove(index);
		}
		else
		{
			tempItem = m_willDownloadItemArr.get(info.id);
			if(tempItem != null)
			{
				tempItem.UpdateUIState(4);
				PendantResInfo tempInfo = (PendantResInfo)tempItem.m_info;
				tempInfo.m_state = 4;
				tempInfo.SetRes(info.image);
				m_willDownloadItemArr.remove(Integer.valueOf(info.id));
			}
		}
	}
}
