/*
 * Adapts itemsArray to recycled TopicItemLayout rows. Each getView binds the item with its
 * position, then restyles the row from the static TopicLayout.isHotClick, so a change to that flag
 * reaches a row only when the row is bound again.
 */
package cn.garmevio.WeiboTopic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the topic picker (TopicItemLayout), laid out for the tab on show.
 */
public class TopicAdapter extends BaseAdapter
{
	public List<TopicItem> itemsArray = new ArrayList<TopicItem>();
	private Context mContext;

	public TopicAdapter(Context context)
	{
		mContext = context;
	}

	public void setAllItem(ArrayList<TopicItem> items)
	{
		// Keeps the caller's list itself rather than a copy.
		itemsArray = items;
	}

	@Override
	public int getCount()
	{
		return itemsArray.size();
	}

	@Override
	public Object getItem(int position)
	{
		return itemsArray.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// This adapter has a single row type, so any recycled view is one it made.
		TopicItemLayout layout = (TopicItemLayout)convertView;
		if(layout == null)
		{
			layout = new TopicItemLayout(mContext);
		}
		layout.initItem(itemsArray.get(position), position);
		layout.resetUI(TopicLayout.isHotClick);
		return layout;
	}
}
