/*
 * A four-column grid of image thumbnails, either all images or those of one folder. Selection
 * state lives in each ImageInfo's selected flag, so taps and setSelected change the shared objects
 * and then redraw the grid. Cells decode thumbnails on one background thread and post them to the
 * main thread, dropping a result when the cell has since moved to another image. onDestroy and
 * onClose stop that thread, and cells bound afterwards stay blank. The last folder shown is kept
 * statically, so onRestore on a new page can load it again.
 */
package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImageStore.ImageInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The picker's thumbnail grid: all images, or those of one folder. A tap first asks the
 * OnPreChooseImageListener, which may refuse or handle it, else toggles the image's selected flag
 * and reports it to the OnImageSelectListener.
 */
public class ImagePage extends FrameLayout implements IPage
{
	public interface OnImageSelectListener
	{
		/**
		 * Receives the one-image array built in onImageClick, after the image's flag has been
		 * toggled.
		 */
		void onSelected(ImageInfo[] imgs);
	}

	/**
	 * Returns true when the pick was refused or already handled.
	 */
	public interface OnPreChooseImageListener
	{
		boolean onPreChoose(ImageInfo[] imgs);
	}

	/**
	 * The folder shown last, so that a rebuilt page can show it again in onRestore.
	 */
	private static String sLastFolder;

	private GridView mGridView;
	private ArrayList<ImageInfo> mImages = new ArrayList<ImageInfo>();
	/**
	 * Set by loadFiles and used by onRestore to choose between redrawing and loading.
	 */
	private boolean mLoaded = false;
	private OnImageSelectListener mOnImageSelectListener;
	private OnPreChooseImageListener mOnPreChooseImageListener;
	/**
	 * A single thread decodes thumbnails one at a time, in the order cells ask for them.
	 */
	private ExecutorService mLoader = Executors.newSingleThreadExecutor();
	/**
	 * Decoded bitmaps are posted here, because views may only be touched on the main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public Object getItem(int position) {
			return mImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when it is a Cell.
			Cell cell = convertView instanceof Cell ? (Cell)convertView : new Cell(getContext());
			cell.setImage(mImages.get(position));
			return cell;
		}
	};

	public ImagePage(Context context)
	{
		super(context);
		mGridView = new GridView(context);
		// Four columns matches the Cell height of a quarter of the screen width.
		mGridView.setNumColumns(4);
		mGridView.setHorizontalSpacing(Utils.getRealPixel2(4));
		mGridView.setVerticalSpacing(Utils.getRealPixel2(4));
		mGridView.setGravity(Gravity.CENTER_HORIZONTAL);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onImageClick(mImages.get(position));
			}
		});
		addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * A null folder lists all images.
	 */
	public void loadFiles(String folder)
	{
		// The folder is recorded before filtering, so onRestore on a rebuilt page repeats this
		// exact choice.
		sLastFolder = folder;
		mImages.clear();
		// Every call scans all images again and keeps those whose folder name equals the argument.
		for(ImageInfo img : ImageStore.getImages(getContext()))
		{
			if(folder == null || folder.equals(ImageStore.getFolderName(img)))
			{
				mImages.add(img);
			}
		}
		mLoaded = true;
		mAdapter.notifyDataSetChanged();
	}

	public void setOnImageSelectListener(OnImageSelectListener l)
	{
		mOnImageSelectListener = l;
	}

	public void setOnPreChooseImageListener(OnPreChooseImageListener l)
	{
		mOnPreChooseImageListener = l;
	}

	public void setSelected(ImageInfo img, boolean selected)
	{
		if(img != null)
		{
			img.selected = selected;
			// Redrawing makes the cells show the new flag.
			mAdapter.notifyDataSetChanged();
		}
	}

	private void onImageClick(ImageInfo img)
	{
		// Both listeners get the same one-element array.
		ImageInfo[] imgs = new ImageInfo[]{img};
		// When pre-choose returns true the flag is left alone, but the grid is still redrawn
		// because the listener may have changed flags itself.
		if(mOnPreChooseImageListener != null && mOnPreChooseImageListener.onPreChoose(imgs))
		{
			mAdapter.notifyDataSetChanged();
			return;
		}
		// The flag is toggled and redrawn before the listener runs, so the listener sees the new
		// state.
		img.selected = !img.selected;
		mAdapter.notifyDataSetChanged();
		if(mOnImageSelectListener != null)
		{
			mOnImageSelectListener.onSelected(imgs);
		}
	}

	private class Cell extends FrameLayout
	{
		private ImageView mPic;
		private ImageView mCheck;
		private ImageInfo mInfo;

		public Cell(Context context)
		{
			super(context);
			// With 4 columns the cells come out roughly square, a little wider than tall once
			// spacing is taken off.
			int size = Utils.getScreenW() / 4;
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			mPic = new ImageView(context);
			mPic.setScaleType(ScaleType.CENTER_CROP);
			addView(mPic, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mCheck = new ImageView(context);
			mCheck.setImageResource(R.drawable.photos_item_selected);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			addView(mCheck, lp);
		}

		public void setImage(final ImageInfo info)
		{
			// The check mark is updated even when the image is unchanged, so a selection change
			// shows without reloading the picture.
			mCheck.setVisibility(info.selected ? VISIBLE : GONE);
			// Rebinding the same image returns here, so notifyDataSetChanged does not queue a new
			// decode.
			if(mInfo == info)
			{
				return;
			}
			mInfo = info;
			// Clearing the old picture keeps a recycled cell from showing its previous image while
			// the new one decodes.
			mPic.setImageBitmap(null);
			// A shut-down executor rejects new tasks, so after onDestroy or onClose the cell
			// simply stays blank.
			if(mLoader.isShutdown())
			{
				return;
			}
			final Context context = getContext();
			mLoader.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bmp = ImageStore.getThumbnail(context, info);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// The cell may have been rebound to another image before the decode
							// finished; that late bitmap is dropped.
							if(mInfo == info)
							{
								mPic.setImageBitmap(bmp);
							}
						}
					});
				}
			});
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
		// An already loaded page only redraws. A fresh one loads the last folder, and null, as it
		// is before any load, gives all images.
		if(mLoaded)
		{
			mAdapter.notifyDataSetChanged();
		}
		else
		{
			loadFiles(sLastFolder);
		}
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
		// shutdownNow drops queued decodes and interrupts the running one.
		mLoader.shutdownNow();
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
		// Closing stops thumbnail loading in the same way as onDestroy.
		mLoader.shutdownNow();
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
