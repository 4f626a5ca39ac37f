/*
 * Builds a row of DynItem views from frame resource infos and completes their data when a frame
 * download finishes. SetData creates one item per info and records each item whose state is not 4
 * in m_willDownloadItemArr, keyed by uri. DownloadComplete first searches m_downloadItemArr by
 * uri, and failing that m_willDownloadItemArr by id. It then writes the downloaded resources into
 * that item's info and sets its state to 4.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.widget.LinearLayout;

import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.common.DynamicListV2;
import cn.garmevio.data_type.FrameResInfo;

import java.util.ArrayList;

public class FrameList extends DynamicListV2
{
	/**
	 * The list passed to SetData, kept so that completed downloads can be appended to it.
	 */
	private ArrayList<FrameResInfo> m_infoArr;
	
	public FrameList(Context context, DynControlCallback callback)
	{
		super(context, callback);
	}
	
	@Override
	public void SetData(ArrayList<?> arr)
	{
		m_infoArr = (ArrayList<FrameResInfo>)arr;
		// Rebuilt on each call; views already added are not removed here.
		m_itemArr = new ArrayList<Item>();
		
		int len = arr.size();
		
		if(len > 0)
		{
			// One LayoutParams instance is shared by all items, each getting p_gap on both sides.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
			lp.leftMargin = p_gap;
			lp.rightMargin = p_gap;
			
			for(int i = 0; i < len; i++)
			{
				DynItem temp = new DynItem(getContext());
				temp.setLayoutParams(lp);
				FrameResInfo tempInfo = (FrameResInfo)arr.get(i);
				temp.Init(tempInfo);
				temp.setOnClickListener(m_clickListener);
				temp.setOnTouchListener(m_touchListener);
				m_itemArr.add(temp);
				addView(temp);
				
				//Items not yet downloaded wait for DownloadComplete
				if(tempInfo.m_state != 4)
				{
					m_willDownloadItemArr.put(tempInfo.m_uri, temp);
				}
			}
		}
	}

	public void DownloadComplete(Object obj)
	{
		FrameInfo info = (FrameInfo)obj;
		int index = -1;
		
		int len = m_downloadItemArr.size();
		for(int i = 0; i < len; i++)
		{
			// Matches the item's info uri against the downloaded frame's id.
			if(m_downloadItemArr.get(i).m_info.m_uri == info.id)
			{
				index = i;
				break;
			}
		}
		
		if(index >= 0)
		{
			FrameResInfo tempInfo = (FrameResInfo)m_downloadItemArr.get(index).m_info;
			tempInfo.m_state = 4;
			
			// Classify 0 and 1 take the same five f-prefixed variants plus 2; any other value
			// takes f_bk, f_top, f_middle and f_bottom.
			switch(info.classify)
			{
			case 0:
				tempInfo.SetRes(info.bkcolor, info.res.f1_1, info.res.f4_3, info.res.f16_9, info.res.f3_4, info.res.f9_16, 2);
				break;
			case 1:
				tempInfo.SetRes(info.bkcolor, info.res.f1_1, info.res.f4_3, info.res.f16_9, info.res.f3_4, info.res.f9_16, 2);
				break;
			default:
				tempInfo.SetRes(info.bkcolor, info.res.f_bk, info.res.f_top, info.res.f_middle, info.res.f_bottom);
			}
			
			DynItem tempItem = m_downloadItemArr.get(index);
			tempItem.UpdateUIState(tempInfo.m_state);
			// Listeners are attached again as the item leaves the downloading list.
			tempItem.setOnClickListener(m_clickListener);
			tempItem.setOnTouchListener(m_touchListener);
			
			// The item joins the regular lists and is then dropped from the downloading one;
			// removal comes last because index points into that list.
			m_infoArr.add(tempInfo);
			m_itemArr.add(tempItem);
			
			m_downloadItemArr.remove(index);
		}
		else
		{
			// Not in the downloading list: look for an item still waiting since SetData; an
			// unknown id changes nothing.
			DynItem tempItem = m_willDownloadItemArr.get(info.id);
			if(tempItem != null)
			{
				tempItem.UpdateUIState(4);
				
				FrameResInfo tempInfo = (FrameResInfo)tempItem.m_info;
				tempInfo.m_state = 4;
				
				switch(info.classify)
				{
				case 0:
					tempInfo.SetRes(info.bkcolor, info.res.f1_1, info.res.f4_3, info.res.f16_9, info.res.f3_4, info.res.f9_16, 2);
					break;
				case 1:
					tempInfo.SetRes(info.bkcolor, info.res.f1_1, info.res.f4_3, info.res.f16_9, info.res.f3_4, info.res.f9_16, 2);
					break;
				default:
					tempInfo.SetRes(info.bkcolor, info.res.f_bk, info.res.f_top, info.res.f_middle, info.res.f_bottom);
				}
				
				m_willDownloadItemArr.remove(info.id);
			}
		}
	}
}
