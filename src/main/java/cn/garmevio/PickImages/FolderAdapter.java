/*
 * Binds FolderItemInfo entries to recycled FolderListItemLayout rows for a list view; the owner
 * sets the items and the pick listener, and getView hands both to each row.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of FolderLayout's list, each a FolderListItemLayout that reports taps to the pick
 * listener.
 */
public class FolderAdapter extends BaseAdapter
{
	public List<FolderItemInfo> Allitems = new ArrayList<FolderItemInfo>();
	private Context mContext;
	private FolderLayout.OnInnerPictListener mPickListener;

	public FolderAdapter(Context context)
	{
		mContext = context;
	}

	public void setAllItem(List<FolderItemInfo> items)
	{
		// The list is kept by reference, not copied, so the caller's later changes show after the
		// next notify.
		Allitems = items;
		notifyDataSetChanged();
	}

	public void setPickLister(FolderLayout.OnInnerPictListener listener)
	{
		mPickListener = listener;
	}

	@Override
	public int getCount()
	{
		return Allitems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return Allitems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FolderListItemLayout row;
		// instanceof also rejects null, so a new row is made when there is nothing to reuse; a
		// reused row takes the current listener, which may have been set after the row was built.
		if(convertView instanceof FolderListItemLayout)
		{
			row = (FolderListItemLayout)convertView;
			row.xPickListener = mPickListener;
		}
		else
		{
			row = new FolderListItemLayout(mContext, mPickListener);
		}
		row.initItem(Allitems.get(position));
		return row;
	}
}
