/*
 * Holds ImageItemInfo cells in order and binds each to a recycled ImageListItemLayout, handing it
 * the current pick listener.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the image grids, each an ImageListItemLayout that reports taps to the pick
 * listener.
 */
public class ImageAdapter extends BaseAdapter
{
	public List<ImageItemInfo> Allitems = new ArrayList<ImageItemInfo>();
	private Context mContext;
	private FolderLayout.OnInnerPictListener mPickListener;

	public ImageAdapter(Context context)
	{
		mContext = context;
	}

	public void add(ImageItemInfo item)
	{
		// Does not call notifyDataSetChanged, so a grid already showing changes only when the
		// caller notifies the adapter.
		Allitems.add(item);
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
		ImageListItemLayout cell;
		// A null or foreign convertView gets a new cell; a reused one takes the current listener
		// before being rebound.
		if(convertView instanceof ImageListItemLayout)
		{
			cell = (ImageListItemLayout)convertView;
			cell.xPickListener = mPickListener;
		}
		else
		{
			cell = new ImageListItemLayout(mContext, mPickListener);
		}
		cell.initItem(Allitems.get(position));
		return cell;
	}
}
