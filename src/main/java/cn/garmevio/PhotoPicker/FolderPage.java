/*
 * A full-size list page of image folders for the picker. loadFolders fills the adapter's list from
 * a static cache and groups the images with ImageStore.getFolders only when that cache is empty;
 * clearGlobalCache forces a fresh scan on the next load. Rows are recycled and show each folder's
 * cover thumbnail, name and image count. A tap hands the folder's FolderInfo to the listener.
 * onRestore reloads from the cache, and the other IPage callbacks do nothing and return false.
 */
package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImageStore.FolderInfo;

import java.util.ArrayList;

/**
 * The picker's folder list: each folder's newest image, name and image count. A tap hands the
 * folder to the OnItemClickListener.
 */
public class FolderPage extends FrameLayout implements IPage
{
	public interface OnItemClickListener
	{
		void onItemClick(FolderInfo info);
	}

	/**
	 * Kept between pages of one picker, so that going back to the list doesn't group the images
	 * again.
	 */
	private static ArrayList<FolderInfo> sFolders;

	private ListView mListView;
	/**
	 * The page's own copy of the cached list, which the adapter and the tap handler index into.
	 */
	private ArrayList<FolderInfo> mFolders = new ArrayList<FolderInfo>();
	private OnItemClickListener mOnItemClickListener;

	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mFolders.size();
		}

		@Override
		public Object getItem(int position) {
			return mFolders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when it is a Row, otherwise a new one is built.
			Row row = convertView instanceof Row ? (Row)convertView : new Row(getContext());
			row.setFolder(mFolders.get(position));
			return row;
		}
	};

	public FolderPage(Context context)
	{
		super(context);
		mListView = new ListView(context);
		// A transparent cache hint keeps the list from painting a solid color behind rows while
		// scrolling.
		mListView.setCacheColorHint(0);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without a listener, taps are ignored.
				if(mOnItemClickListener != null)
				{
					mOnItemClickListener.onItemClick(mFolders.get(position));
				}
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void loadFolders()
	{
		// The cache is static, so every FolderPage shares one scan until clearGlobalCache runs.
		if(sFolders == null)
		{
			sFolders = ImageStore.getFolders(getContext());
		}
		// Clearing first means repeated loads replace the rows instead of adding duplicates.
		mFolders.clear();
		mFolders.addAll(sFolders);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener l)
	{
		mOnItemClickListener = l;
	}

	/**
	 * Call this when the images on disk may have changed, so the next loadFolders groups them
	 * again.
	 */
	public static void clearGlobalCache()
	{
		sFolders = null;
	}

	private class Row extends LinearLayout
	{
		private ImageView mThumb;
		private TextView mName;

		public Row(Context context)
		{
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			int pad = Utils.getRealPixel2(8);
			setPadding(pad, pad, pad, pad);
			mThumb = new ImageView(context);
			mThumb.setScaleType(ScaleType.CENTER_CROP);
			addView(mThumb, new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90)));
			mName = new TextView(context);
			mName.setTextColor(0xff333333);
			mName.setTextSize(18);
			mName.setPadding(pad * 2, 0, 0, 0);
			addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		public void setFolder(FolderInfo info)
		{
			// The row text reads like "Camera (12)".
			mName.setText(info.folder + " (" + info.count + ")");
			// The cover thumbnail is fetched on every bind, on the thread that binds the row.
			mThumb.setImageBitmap(ImageStore.getThumbnail(getContext(), info.cover));
		}
	}

	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public void onRestore()
	{
		// Reloads from the shared cache, so returning to the list does not rescan the folders.
		loadFolders();
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public void onClose()
	{
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
}
