/*
 * Shows a three-column grid of puzzle templates for a given photo count and renders each cell's
 * preview in the background. Both load methods go through show. It records the list kind, count
 * and photos so a tab tap can reload the other list with the same inputs. It then replaces the
 * grid data and queues one preview job for each template not yet rendered. Jobs run one at a time
 * on a single-thread executor and post each finished bitmap back to the main looper, where it is
 * stored and the grid is refreshed. onClose stops the executor, after which show queues nothing.
 */
package cn.garmevio.PagePuzzles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.common.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The template chooser: the poster or the simple templates for the number of photos, each
 * previewed with the user's photos. A tab switches between the two kinds; a tap hands the
 * template to the OnTemplateSelectListener.
 */
public class PolygonTemplateSelectPage extends FrameLayout implements IPage
{
	/**
	 * Gets the tapped template, with isSimple telling which of the two lists was on show at the
	 * time of the tap.
	 */
	public interface OnTemplateSelectListener
	{
		void onSelected(PolygonTemplate template, boolean isSimple);
	}

	/**
	 * Also divides the screen width to size every cell in the constructor.
	 */
	private static final int COLUMNS = 3;

	private TextView mTabPoster;
	private TextView mTabSimple;
	private GridView mGridView;
	private ArrayList<PolygonTemplate> mTemplates = new ArrayList<PolygonTemplate>();
	/**
	 * Kept across tab switches, so a template rendered once is never queued again. It is only
	 * written on the main thread, inside the posted runnable.
	 */
	private HashMap<PolygonTemplate, Bitmap> mPreviews = new HashMap<PolygonTemplate, Bitmap>();
	/**
	 * Compared by reference in getView and after a tap, so the highlight follows this exact
	 * object.
	 */
	private PolygonTemplate mSelected;
	private boolean mIsSimple;
	/**
	 * With mImgs, remembered from the last show so the tab handlers can reload the other list with
	 * the same inputs.
	 */
	private int mPicNum;
	private RotationImg[] mImgs;
	/**
	 * Built on the first preview from mImgs as they are at that moment, then reused for every
	 * later preview, including after a tab switch.
	 */
	private ArrayList<PolygonPuzzlesView.Cell> mThumbs;
	private OnTemplateSelectListener mListener;
	private ExecutorService mLoader = Executors.newSingleThreadExecutor();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Cell width in pixels, shared by the grid layout and makePreview so a preview exactly fills
	 * its cell.
	 */
	private int mCellW;

	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mTemplates.size();
		}

		@Override
		public Object getItem(int position) {
			return mTemplates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(getContext());
			// The height uses PolygonPuzzlesView.RATIO, the same formula makePreview uses, so the
			// cell and its bitmap have the same aspect.
			view.setLayoutParams(new AbsListView.LayoutParams(mCellW, (int)(mCellW / PolygonPuzzlesView.RATIO)));
			PolygonTemplate template = mTemplates.get(position);
			// The selected cell gets 6px of padding instead of 2, so a wider band of its
			// background shows as a border.
			int pad = template == mSelected ? 6 : 2;
			view.setPadding(pad, pad, pad, pad);
			view.setBackgroundColor(template == mSelected ? 0xff49b006 : 0xffcccccc);
			// Null until that template's preview job has posted, so the cell shows only its
			// background until then.
			view.setImageBitmap(mPreviews.get(template));
			return view;
		}
	};

	public PolygonTemplateSelectPage(Context context)
	{
		super(context);
		setBackgroundColor(0xffe8e8e8);
		// For example, a 720px-wide screen gives 720 / 3 − 16 = 224px cells. Narrow screens are
		// floored at 60px.
		mCellW = Math.max(ShareData.m_screenWidth / COLUMNS - 16, 60);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout tabs = new LinearLayout(context);
		tabs.setGravity(Gravity.CENTER);
		tabs.setBackgroundResource(R.drawable.main_topbar_middle);
		root.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mTabPoster = makeTab(context, R.string.polygon_tab_poster, tabs);
		mTabSimple = makeTab(context, R.string.polygon_tab_simple, tabs);

		mGridView = new GridView(context);
		mGridView.setNumColumns(COLUMNS);
		mGridView.setVerticalSpacing(8);
		mGridView.setGravity(Gravity.CENTER_HORIZONTAL);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is set before notifyDataSetChanged so the redrawn cells show the
				// new border, and the listener gets the kind of the list on show.
				mSelected = mTemplates.get(position);
				mAdapter.notifyDataSetChanged();
				if(mListener != null)
				{
					mListener.onSelected(mSelected, mIsSimple);
				}
			}
		});
		// Zero height with weight 1 makes the grid fill whatever height the tab row leaves.
		root.addView(mGridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	private TextView makeTab(Context context, int text, LinearLayout tabs)
	{
		TextView tab = new TextView(context);
		tab.setText(text);
		tab.setTextSize(17);
		tab.setPadding(30, 16, 30, 16);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads only when the other tab is tapped; tapping the tab already on show does
				// nothing. It reuses the last shown photo count and photos, which are 0 and null
				// before any load.
				if(v == mTabPoster && mIsSimple)
				{
					loadTemplates(mPicNum, mImgs);
				}
				else if(v == mTabSimple && !mIsSimple)
				{
					loadSimpleTemplates(mPicNum, mImgs);
				}
			}
		});
		tabs.addView(tab);
		return tab;
	}

	/**
	 * Passing false clears the selection whatever template is given.
	 */
	public void setSelected(PolygonTemplate template, boolean selected)
	{
		mSelected = selected ? template : null;
		mAdapter.notifyDataSetChanged();
	}

	public void setOnTemplateSelectListener(OnTemplateSelectListener l)
	{
		mListener = l;
	}

	/**
	 * The available poster templates for picNum photos.
	 */
	public void loadTemplates(int picNum, RotationImg[] imgs)
	{
		ArrayList<PolygonTemplate> templates = new ArrayList<PolygonTemplate>();
		// Keeps only the templates whose isAvailable is true, in the order the resource returns
		// them.
		for(PolygonTemplate template : PolygonTemplateResource.getTemplates(picNum))
		{
			if(template.isAvailable())
			{
				templates.add(template);
			}
		}
		show(templates, false, picNum, imgs);
	}

	public void loadSimpleTemplates(int picNum, RotationImg[] imgs)
	{
		show(PolygonTemplateResource.getSimpleTemplates(picNum), true, picNum, imgs);
	}

	private void show(ArrayList<PolygonTemplate> templates, boolean isSimple, int picNum, RotationImg[] imgs)
	{
		// The state is stored before anything else so the tab handlers and a later tap see this
		// list's kind and inputs.
		mIsSimple = isSimple;
		mPicNum = picNum;
		mImgs = imgs;
		// The tab for the list on show gets one text colour and the other tab the second colour.
		mTabPoster.setTextColor(isSimple ? 0xff300810 : 0xffffffff);
		mTabSimple.setTextColor(isSimple ? 0xffffffff : 0xff300810);
		mTemplates.clear();
		mTemplates.addAll(templates);
		mAdapter.notifyDataSetChanged();
		for(final PolygonTemplate template : templates)
		{
			// Skips a template that already has a preview, and skips everything once the executor
			// is shut down. A template queued but not yet finished has no map entry, so reloading
			// quickly can queue it again.
			if(mPreviews.containsKey(template) || mLoader.isShutdown())
			{
				continue;
			}
			mLoader.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap preview = makePreview(template);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Runs on the main thread, so the map and the adapter are only changed
							// there.
							mPreviews.put(template, preview);
							mAdapter.notifyDataSetChanged();
						}
					});
				}
			});
		}
	}

	/**
	 * Runs on the loader thread: the photos are decoded small once, then each template is drawn
	 * with them at the size of a grid cell.
	 */
	private Bitmap makePreview(PolygonTemplate template)
	{
		// Same size as a grid cell: mCellW by mCellW / RATIO.
		int w = mCellW;
		int h = (int)(mCellW / PolygonPuzzlesView.RATIO);
		if(mThumbs == null)
		{
			mThumbs = new ArrayList<PolygonPuzzlesView.Cell>();
			for(int i = 0; mImgs != null && i < mImgs.length; i++)
			{
				PolygonPuzzlesView.Cell cell = new PolygonPuzzlesView.Cell();
				cell.img = mImgs[i];
				// Each photo is decoded at half the cell width, which is enough for a cell-sized
				// preview.
				cell.bmp = PolygonPuzzlesView.decodePhoto(getContext(), mImgs[i], w / 2);
				mThumbs.add(cell);
			}
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The template's background and pic3_4 images are decoded again at cell size for every
		// template, then drawn together with the shared photo cells.
		PolygonPuzzlesView.drawPoster(new Canvas(bmp), w, h, template,
				PolygonPuzzlesView.decodePic(getContext(), template.backgroud, w, h),
				PolygonPuzzlesView.decodePic(getContext(), template.pic3_4, w, h),
				mThumbs, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		return bmp;
	}

	@Override
	public void onClose()
	{
		// shutdownNow drops the queued jobs and interrupts the running one. Together with the
		// isShutdown check in show, no more previews are started.
		mLoader.shutdownNow();
		mListener = null;
	}

	/**
	 * Like the other IPage hooks below, returns false and does nothing, leaving back and lifecycle
	 * handling to the caller.
	 */
	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public void onRestore()
	{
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
