/*
 * Fills a background picker from BkResInfo entries and keeps a custom-background item as the last
 * child. SetData builds one DynItem per entry and indexes entries not in state 4 by uri in
 * m_willDownloadItemArr. DownloadComplete marks the matching item as state 4: it either moves the
 * item from m_downloadItemArr into the live lists or updates it in the pending map. InitData must
 * run before SetData, because SetData appends m_userDefItem, and AddDownloadItem detaches and
 * re-adds that item so that new downloads go in before it.
 */
package cn.garmevio.PagePuzzles;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BackgroundUpdate.BackgroundInfoEx;
import cn.garmevio.common.DynamicListV2;
import cn.garmevio.common.ItemListV12;
import cn.garmevio.data_type.BaseResInfo;
import cn.garmevio.data_type.BkResInfo;
import cn.garmevio.data_type.DynamicResInfo;

import java.util.ArrayList;

public class BkList extends DynamicListV2
{
	private ItemListV12.Item m_userDefItem;
	
	private ArrayList<BkResInfo> m_infoArr;
	
	/**
	 * Sets the frame, selected-frame and new-marker drawables used by the DynamicListV2 base.
	 */
	public BkList(Context context, BkControlCallback cb)
	{
		super(context, cb);
		
		p_outBkRes = R.drawable.photofactory_fream_nobk;
		p_overBkRes = R.drawable.photofactory_fream_bk;
		p_readyRes = R.drawable.photofactory_new;
	}
	
	public interface BkControlCallback extends DynamicListV2.DynControlCallback
	{
		void OnClickUserDefBtn();
	}
	
	@Override
	public void InitData()
	{
		super.InitData();
		
		// The custom item is built once here; its click casts m_ctrlInterface to
		// BkControlCallback, so that field must hold one.
		m_userDefItem = new ItemListV12.Item(getContext());
		BaseResInfo info = new BaseResInfo();
		info.m_logo = R.drawable.picturemerge_defined;
		info.m_name = "自定义";
		info.m_origin = 1;
		m_userDefItem.Init(info);
		m_userDefItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((BkControlCallback)m_ctrlInterface).OnClickUserDefBtn();
			}
		});
	}
	
	@Override
	public void DownloadComplete(Object obj)
	{
		BackgroundInfoEx info = (BackgroundInfoEx)obj;
		int index = -1;
		int len = m_downloadItemArr.size();
		for(int i = 0; i < len; i ++)
		{
			// Ids are compared with ==, and the first match wins.
			if(m_downloadItemArr.get(i).m_info.m_uri == info.id)
			{
				index = i;
				break;
			}
		}
		if(index >= 0)
		{
			BkResInfo tempInfo = (BkResInfo)m_downloadItemArr.get(index).m_info;
			// State 4 is the same value SetData checks to leave an entry out of the pending map.
			tempInfo.m_state = 4;
			tempInfo.SetRes(info.pic);
			DynamicListV2.DynItem tempItem = m_downloadItemArr.get(index);
			tempItem.UpdateUIState(4);
			//重新设置回调
			tempItem.setOnClickListener(m_clickListener);
			tempItem.setOnTouchListener(m_touchListener);
			// Moves the finished item into m_infoArr and m_itemArr and drops it from the download
			// list.
			m_infoArr.add(tempInfo);
			m_itemArr.add(tempItem);
			m_downloadItemArr.remove(index);
		}
		else
		{
			// If the id is in neither list, the call does nothing.
			DynamicListV2.DynItem tempItem = m_willDownloadItemArr.get(info.id);
			if(tempItem != null)
			{
				tempItem.UpdateUIState(4);
				BkResInfo tempInfo = (BkResInfo)tempItem.m_info;
				tempInfo.m_state = 4;
				tempInfo.SetRes(info.pic);
				m_willDownloadItemArr.remove(Integer.valueOf(info.id));
			}
		}
	}
	
	@Override
	public void SetData(ArrayList<?> arr)
	{
		// Keeps the caller's list itself, so downloads added later in DownloadComplete also appear
		// in it.
		m_infoArr = (ArrayList<BkResInfo>)arr;
		m_itemArr = new ArrayList<Item>();
		int len = arr.size();
		if(len > 0)
		{
			// One LayoutParams object with p_gap on both sides is shared by every item.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = p_gap;
			lp.rightMargin = p_gap;
			for(int i = 0; i < len; i ++)
			{
				DynamicListV2.DynItem temp = new DynamicListV2.DynItem(getContext());
				temp.setLayoutParams(lp);
				
				BkResInfo tempInfo = (BkResInfo)arr.get(i);
				temp.Init(tempInfo);
				temp.setOnClickListener(m_clickListener);
				temp.setOnTouchListener(m_touchListener);
				
				m_itemArr.add(temp);
				addView(temp);
				// Items not yet in state 4 are indexed by uri so that DownloadComplete can find
				// them.
				if(tempInfo.m_state != 4)
				{
					m_willDownloadItemArr.put(tempInfo.m_uri, temp);
				}
			}
		}
		// Added even when arr is empty, which leaves the custom item as the only child.
		addView(m_userDefItem);
	}

	@Override
	public void AddDownloadItem(DynamicResInfo info)
	{
		removeView(m_userDefItem);
		super.AddDownloadItem(info);
		addView(m_userDefItem);
	}
}
