/*
 * Feeds the app list to a ListView. setAllItem swaps in the list, and getView binds the entry at a
 * position into a reused or new AppItemLayout row.
 */
package cn.garmevio.AppMarket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The rows of the app list, each an AppItemLayout (AppMarketLayout.refreshLayout relies on it).
 */
public class AppMarketAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<AppItemInfo> mItems = new ArrayList<AppItemInfo>();

	public AppMarketAdapter(Context context)
	{
		mContext = context;
	}

	public void setAllItem(ArrayList<AppItemInfo> items)
	{
		// A null list becomes an empty one, so getCount and getView never meet null. The list is
		// kept by reference, not copied.
		mItems = items != null ? items : new ArrayList<AppItemInfo>();
	}

	@Override
	public int getCount()
	{
		return mItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids do not follow an app when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused only when it is an AppItemLayout, so the cast never sees
		// another kind of view.
		AppItemLayout item = convertView instanceof AppItemLayout ? (AppItemLayout)convertView : new AppItemLayout(mContext);
		item.initItem(mItems.get(position), position);
		return item;
	}
}
