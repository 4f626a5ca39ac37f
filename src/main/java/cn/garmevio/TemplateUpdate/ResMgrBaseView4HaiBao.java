/*
 * Shows a paged grid of resource thumbnails in two modes: a download page listing resources the
 * downloader reports as available, and a manage page listing local resources that can be deleted.
 * The grid cells are built once, when the inner container first gets a nonzero height, so a list
 * request made earlier is stored as a runnable and run right after the cells exist. All paging,
 * selection and callback code shares mResources, current, mStart, mPages and the items array, and
 * page size is items.length. Downloader callbacks are attached only while the window is visible,
 * and subclasses supply local resources, deletion and saving.
 */
package cn.garmevio.TemplateUpdate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.IDownloadPage;
import cn.garmevio.PageMaterialMgr.ResBase;
import cn.garmevio.PageMaterialMgr.ResDownloader;
import cn.garmevio.PageMaterialMgr.ResThumbItem;

import java.util.ArrayList;

/**
 * Abstract base: subclasses provide the filtered local resource list, deletion by id and
 * persisting after deletion, which the manage page and the delete button call.
 */
public abstract class ResMgrBaseView4HaiBao extends RelativeLayout implements IDownloadPage{
	/**
	 * Swipe tracking: mDown is cleared after one page turn, so one drag turns at most one page
	 * until the next ACTION_DOWN.
	 */
	private boolean mDown;
	private int mOx;

	/**
	 * Kept so the deferred list request and the manage-page local query use the filter given to
	 * checkUpdate.
	 */
	private int[] mFilter;
	private ResDownloader mResDownloader;
	/**
	 * Checked by the list callback, which drops results while it is true; checkUpdate resets it.
	 */
	private boolean mCancel;

	/**
	 * Overlay that shows a snapshot of the old page while the new page slides in.
	 */
	private ImageView mSlideView;
	private ItemContainer mItemContainer;
	private ResThumbItem[] items = null;// 存放显示缩略图的Item视图
	private ResBase[] mResources = null;// 当前列表中的资源

	/**
	 * In every paging path mStart is set to current * items.length.
	 */
	private int current = 0;// 当前页码
	private int mStart = 0;// 当前页第一项在mResources中的索引
	private int mPages = 0;// 总页数

	/**
	 * False means the download page (remote list), true means the manage page (local list).
	 */
	private boolean mManagePage = false;

	private OnOkListener mOkListener;

	private TextView mTxTip;
	private TextView mTxInfo;
	private ProgressBar mProgressBar;

	/**
	 * Text shown in mTxInfo for each mode; an empty string leaves the info view visible but blank,
	 * while null hides it.
	 */
	private String mInfoManager;
	private String mInfoDownload;

	protected abstract int getNumber(int[] filter);
	protected abstract ResBase[] getLocalResources(int[] filter);
	protected abstract void saveRes();
	protected abstract void delRes(int id);

	/**
	 * Views are built here, but downloader listeners are attached only when the window becomes
	 * visible.
	 */
	public ResMgrBaseView4HaiBao(Context context, ResDownloader resDownloader)
	{
		super(context);
		mResDownloader = resDownloader;
		initialize(context);
	}

	/**
	 * Builds the fixed chrome; the item area is laid out above the button bar through the bar's id
	 * 154, and the grid inside it is built later by ItemContainer.
	 */
	public void initialize(Context context)
	{
		//背景图
		{
			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
			bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
			bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
			setBackgroundDrawable(bmpDraw);
		}

		//底部背景
		{
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			ImageView bk = new ImageView(context);
			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
			bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
			bk.setBackgroundDrawable(bmpDraw);

			addView(bk,fl);
		}

		//进度条
		{
			// Spinner centered over the whole view, shown while the download list or first
			// thumbnail is pending.
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			fl.addRule(RelativeLayout.CENTER_IN_PARENT);

			mProgressBar = new ProgressBar(context);
			addView(mProgressBar,fl);
		}

		//按钮区域
		RelativeLayout btnBar = null;
		{
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			fl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			fl.bottomMargin = Utils.getRealPixel(10);

			btnBar = new RelativeLayout(context);
			addView(btnBar,fl);
			// Id referenced by the ABOVE rule of the item area below.
			btnBar.setId(154);
		}

		//全选
		{
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			mBtnSelAll = new ImageButton(context);
			btnBar.addView(mBtnSelAll,fl);
			Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_chooseall_normal);
			Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_chooseall_press);
			mBtnSelAll.setButtonImage(bmpNormal, bmpPress);
			mBtnSelAll.setOnClickListener(mClickListener);
			mBtnSelAll.setId(155);
		}

		//下载按钮
		{
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Download and delete buttons share the same position in the bar; setPage shows
			// exactly one of them per mode, and delete starts hidden for the download page.
			fl.setMargins(Utils.getRealPixel(216), 0, 0, Utils.getRealPixel(50));

			mBtnDownload = new ImageButton(context);
			btnBar.addView(mBtnDownload,fl);
			Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download);
			Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download_over);
			mBtnDownload.setButtonImage(bmpNormal, bmpPress);
			mBtnDownload.setOnClickListener(mClickListener);
			mBtnDownload.setId(156);
		}

		//删除按钮
		{
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.setMargins(Utils.getRealPixel(216), 0, 0, Utils.getRealPixel(50));

			mBtnDelete = new ImageButton(context);
			btnBar.addView(mBtnDelete,fl);
			Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn);
			Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn_over);
			mBtnDelete.setButtonImage(bmpNormal, bmpPress);
			mBtnDelete.setOnClickListener(mClickListener);
			mBtnDelete.setVisibility(View.GONE);
			mBtnDelete.setId(157);
		}

		//项目区域
		{
			// Fills the space above the button bar; its own size decides how many thumbnail cells
			// fit.
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			fl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			fl.addRule(RelativeLayout.ABOVE, 154);
			fl.topMargin = Utils.getRealPixel(12);
			fl.bottomMargin = Utils.getRealPixel(6);

			mItemContainer = new ItemContainer(context);
			addView(mItemContainer, fl);
			mItemContainer.setClickable(true);
			mItemContainer.setId(159);
		}

		//Tip
		{
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			fl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			fl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			mTxTip = new TextView(context);
			addView(mTxTip,fl);
			mTxTip.setVisibility(View.GONE);
		}

		//Info
		{
			RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Info text for empty or failed lists, placed 150 scaled pixels from the top.
			fl.topMargin = Utils.getRealPixel(150);

			mTxInfo = new TextView(context);
			addView(mTxInfo,fl);
			mTxInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Becomes true when a thumbnail arrives or the list comes back empty or null; decides whether
	 * the spinner is shown on returning to the download page.
	 */
	private boolean mLoaded = false;
	public void setOnOkListener(OnOkListener l)
	{
		mOkListener = l;
	}

	/**
	 * Callbacks are registered only while visible and cleared otherwise, so downloader events
	 * reach this view only while it can be seen.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		if(visibility == View.VISIBLE)
		{
			mResDownloader.addDownloadListener(mDownloadRunnable);
			mResDownloader.setDownThumbListener(mDownThumbListener);
			mResDownloader.setGetDownloadListListener(mGetUpdateListener);
		}
		else
		{
			mResDownloader.removeDownloadListener(mDownloadRunnable);
			mResDownloader.setDownThumbListener(null);
			mResDownloader.setGetDownloadListListener(null);
		}
	}

	/**
	 * Detects horizontal swipes without consuming the event, so cells still get clicks. Example:
	 * down at x=100, move to x=125 gives dx=25 > 20 and calls prev(); moving to x=70 gives dx=-30
	 * and calls next().
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		PLog.out("dispatchTouchEvent:"+event.getAction());

		int action = event.getAction();
		int x = (int)event.getX();

		switch(action)
		{
			case MotionEvent.ACTION_DOWN:
				mDown = true;
				mOx = x;
				break;
			case MotionEvent.ACTION_MOVE:
				if(mDown)
				{
					int dx = x - mOx;

					if(dx > 20)
					{
						prev();
						mDown = false;
					}
					else if(dx < -20)
					{
						next();
						mDown = false;
					}
				}
				break;
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Goes back one page if there is one. The animation runs before current changes so the
	 * snapshot shows the old page. Example with 12 cells and 30 resources: current 2 becomes 1,
	 * start 12, end 24. The download page requests thumbnails for that range; the manage page
	 * redraws from local thumbnail files.
	 */
	private void prev()
	{
		int start;
		if(mResources != null && current > 0)
		{
			doAnimation(false);
			current--;

			start = current * items.length;
			int end = start + items.length;
			if(end > mResources.length) end = mResources.length;

			mStart = start;
			if(!mManagePage)
			{
				downloadThumb(start, end);
				updateDots();
			}
			else
			{
				updateItems();
				updateDots();
			}
		}
	}

	/**
	 * Mirror of prev(); the guard current < mPages - 1 stops at the last page, and end is capped
	 * at the list length, e.g. page 2 of 30 with 12 cells gives start 24, end 30.
	 */
	private void next()
	{
		int start;
		if(mResources != null && current < mPages - 1)
		{
			doAnimation(true);
			System.out.println("next");
			current++;

			start = current * items.length;
			int end = start + items.length;
			if(end > mResources.length) end = mResources.length;
			mStart = start;

			if(!mManagePage)
			{
				downloadThumb(start, end);
				updateDots();
			}
			else
			{
				updateItems();
				updateDots();
			}
		}
	}

	/**
	 * Draws the current holder into a bitmap, shows it on mSlideView and slides it out while the
	 * real holder, refilled by the caller, slides in from the other side. For next the snapshot
	 * moves from 0 to -w (leftwards) and the holder from +w to 0; negating w reverses both for
	 * prev. Nothing is animated when the holder has no size yet.
	 */
	private void doAnimation(boolean next)
	{
		View v = mItemHolder;
		int w = v.getWidth();
		int h = v.getHeight();

		if(w > 0 && h > 0)
		{
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			v.draw(c);

			mSlideView.setImageBitmap(bmp);
			mSlideView.setVisibility(View.VISIBLE);

			if(!next)
				w = -w;

			//slide out
			{
				AnimationSet animSet = new AnimationSet(false);

				Animation anim = new TranslateAnimation(0,-w,0,0);
				anim.setDuration(500);
				anim.setFillAfter(false);
				anim.setFillBefore(false);
				anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
				animSet.addAnimation(anim);

				mSlideView.startAnimation(animSet);
			}
		
			//slide in
			{
				AnimationSet animSet = new AnimationSet(false);

				Animation anim = new TranslateAnimation(w,0,0,0);
				anim.setDuration(500);
				anim.setFillAfter(false);
				anim.setFillBefore(false);
				anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
				animSet.addAnimation(anim);
				// Both slides last 500 ms, so the overlay is hidden exactly when the new page has
				// arrived.
				animSet.setAnimationListener(new Animation.AnimationListener(){

					@Override
					public void onAnimationEnd(Animation a) {

						mSlideView.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation a) {}

					@Override
					public void onAnimationStart(Animation a) {}

				});

				v.startAnimation(animSet);
			}
		}
	}

	/**
	 * Sizes are in design units scaled by Utils.getRealPixel; they only affect the grid if set
	 * before the container is first sized, since the grid is built once.
	 */
	public void setItemSize(int iw, int ih)
	{
		mItemWidth = iw;
		mItemHeight = ih;
	}

	/**
	 * Same timing rule as setItemSize: the gap is read only when the grid is built.
	 */
	public void setSpace(int sapce)
	{
		mSpace = sapce;
	}

	/**
	 * Starts a fresh list request. Before the grid exists the request is stored for onSizeChanged
	 * to run, because the list callback divides by items.length.
	 */
	public void checkUpdate(int[] filter)
	{
		mFilter = filter;

		mLoaded = false;
		mCancel = false;

		if(items == null)
		{
			mInitializeListener = new Runnable(){

				@Override
				public void run() {
					mResDownloader.getDownloadList(mFilter);
				}

			};
		}
		else
		{
			mResDownloader.getDownloadList(mFilter);
		}
	}

	/**
	 * Switches mode only when it differs from the current one, resetting paging and clearing
	 * cells. The manage page keeps local resources with restype 1 that are available; e.g. 25 of
	 * them with 12 cells gives ceil(25/12) = 3 pages. The download page reuses the downloader's
	 * fast list and shows the spinner until something has loaded.
	 */
	@Override
	public void setPage(boolean manage)
	{
		if(mManagePage != manage)
		{
			mManagePage = manage;

			if(manage)
			{
				current = 0;
				mStart = 0;
				mPages = 0;

				clearItem();

				ResBase[] res = getLocalResources(mFilter);
				if(res != null)
				{
					int count = 0;
					int len = res.length;
					for(int i = 0; i < len; i++)
					{
						// Status is reset on every local resource, including those filtered out
						// below.
						res[i].status = ResBase.STATUS_NOACTION;

						if(res[i].restype == 1 && res[i].isAvailable()) count++;
					}

					// Second pass copies only the matching resources, clearing their selection,
					// into an array sized by the first count.
					int k = 0;
					mResources = new ResBase[count];
					for(int i = 0; i < len; i++)
					{
						if(res[i].restype == 1 && res[i].isAvailable())
						{
							mResources[k] = res[i];
							mResources[k].selected = false;
							k++;
						}
					}

					// When res is null this block is skipped and mInfoManager keeps its earlier
					// value.
					if(count == 0)
						mInfoManager = Utils.getString(R.string.material_tips_mrg);
					else
						mInfoManager = "";

					int pages = (int) Math.ceil((double)mResources.length / items.length);
					mPages = pages;
					updateItems();
				}

				updateDots();

				if(mProgressBar.getVisibility() != View.GONE) mProgressBar.setVisibility(View.GONE);
				if(mInfoManager != null)
				{
					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoManager);
				}
				else
				{
					mTxInfo.setVisibility(View.GONE);
				}

				mBtnDownload.setVisibility(View.GONE);
				mBtnDelete.setVisibility(View.VISIBLE);
			}
			else
			{
				clearItem();

				mPages = 0;
				current = 0;
				mStart = 0;

				// The fast list lets the download page show results again without a new request.
				mResources = mResDownloader.getDownloadListFast();
				if(mResources != null && mResources.length > 0)
				{
					int pages = (int) Math.ceil((double)mResources.length / items.length);
					mPages = pages;

					int start = 0;
					// Thumbnails arrive through mDownThumbListener, which makes each cell visible.
					downloadThumb(start, items.length);
					mInfoDownload = "";
				}
				else
				{
					mInfoDownload = Utils.getString(R.string.material_tips_alldownloaded);
				}

				updateDots();

				// The spinner stays until the first thumbnail or a list result sets mLoaded.
				if(!mLoaded)
				{
					mProgressBar.setVisibility(View.VISIBLE);
				}
				else
				{
					mProgressBar.setVisibility(View.GONE);
				}

				if(mInfoDownload != null)
				{
					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoDownload);
				}
				else
				{
					mTxInfo.setVisibility(View.GONE);
				}

				mBtnDelete.setVisibility(View.GONE);
				mBtnDownload.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Needs items to be built; blanks and hides every cell so leftover cells of a short page stay
	 * hidden.
	 */
	private void clearItem()
	{
		for(int i = 0; i < items.length; i++)
		{
			items[i].setImageBitmap(null);
			items[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only idle or failed resources may be selected; resources with any other status stay
	 * unselected.
	 */
	private boolean canSel(ResBase info)
	{
		return info.status == ResBase.STATUS_NOACTION || info.status == ResBase.STATUS_FAIL;
	}

	/**
	 * Shows at most five page numbers, starting two before the current page and clamped at zero,
	 * with the current one in a darker color. Example: 8 pages, current 5 gives begin 3 and labels
	 * 4 to 8 with 6 highlighted; current 0 gives 1 to 5. With one page or none no numbers are
	 * shown. current is also clamped to the last page here.
	 */
	private void updateDots()
	{
		mDotsHolder.removeAllViews();

		if(mPages > 1)
		{
			if(current >= mPages) current = mPages - 1;

			mDots = new TextView[mPages];
			int begin = current - 2;
			if(begin < 0) begin = 0;
			for(int i = 0; i < 5 && begin + i < mPages; i++)
			{
				LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				fl.rightMargin = Utils.getRealPixel(10);

				mDots[i] = new TextView(getContext());
				mDots[i].setTextSize(12);
				mDots[i].setText((begin + i + 1) + "");
				if(begin + i != current)
				{
					mDots[i].setTextColor(0xffdfd5b7);
				}
				else
				{
					mDots[i].setTextColor(0xff53360a);
				}

				mDotsHolder.addView(mDots[i], fl);
			}
		}
	}

	/**
	 * Manage-page redraw: fills cells from mStart with check state, a thumbnail decoded from the
	 * local path in info.thumb, and status; cells beyond the list stay hidden.
	 */
	private void updateItems()
	{
		clearItem();

		int k = 0;
		for(int i = mStart; i < mResources.length && k < items.length; i++, k++)
		{
			ResBase info = mResources[i];

			items[k].setChecked(info.selected);

			items[k].setImageBitmap(BitmapFactory.decodeFile((String) info.thumb));
			items[k].setVisibility(View.VISIBLE);
			items[k].setStatus(info.status);
			if(info.status == ResBase.STATUS_LOADING) items[k].setProgress(info.progress);
		}
	}

	/**
	 * Refreshes only status and progress of the visible cells, without decoding images again; used
	 * by every download callback and after starting downloads.
	 */
	private void updateStatus()
	{
		if(mResources != null)
		{
			int k = 0;
			for(int i = mStart; i < mResources.length && k < items.length; i++, k++)
			{
				ResBase info = mResources[i];

				items[k].setStatus(info.status);
				if(info.status == ResBase.STATUS_LOADING) items[k].setProgress(info.progress);
			}
		}
	}

	/**
	 * Hides the cells, restores each cell's check mark from its resource, then asks for end -
	 * begin thumbnails starting at begin; cells reappear one by one in mDownThumbListener.
	 */
	private void downloadThumb(int begin, int end)
	{
		if(mResources != null)
		{
			for(int i = 0; i < items.length; i++)
			{
				items[i].setVisibility(View.INVISIBLE);

				if(begin + i < mResources.length) items[i].setChecked(mResources[begin + i].selected);
			}

			mResDownloader.downloadThumb(mResources, begin, end - begin);
		}
	}

	//View

	private ImageButton mBtnPrev;
	private ImageButton mBtnNext;

	private LinearLayout mItemHolder;
	private ImageButton mBtnSelAll;
	private ImageButton mBtnDownload;
	private ImageButton mBtnDelete;

	private LinearLayout mDotsHolder;
	private TextView[] mDots;

	/**
	 * Design-unit cell size and gap, scaled by Utils.getRealPixel when the grid is built.
	 */
	private int mItemWidth = 110;
	private int mItemHeight = 110;
	private int mSpace = 25;

	/**
	 * Deferred list request, run once after the grid is built and then cleared.
	 */
	private Runnable mInitializeListener;
	/**
	 * Container whose first nonzero size decides the grid: number of rows and columns, the holder,
	 * the slide overlay and the page-number row.
	 */
	private class ItemContainer extends RelativeLayout
	{

		public ItemContainer(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public ItemContainer(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ItemContainer(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);

			PLog.out("onSizeChanged");

			// Built only once; later size changes keep the original grid.
			if(items == null)
			{
				if(h > 0)
				{
					Context context = getContext();
					int defW = w;
					// Only 92% of the height is used for rows. Example, if getRealPixel returned
					// its argument: h=1000 becomes 920, cell pitch 135, so nh=6 rows; w=720 gives
					// nw=5 columns and 30 cells; offsetX=(720-(675-25))/2=35; holderHeight=810 and
					// offsetY=(920-810)/2=55.
					h = (int) (h * 0.92);
					int width = Utils.getRealPixel(mItemWidth + mSpace);
					int height = Utils.getRealPixel(mItemHeight + mSpace);
					int nh = h / height;
					int nw = defW / width;
					int count = nw * nh;

					// The trailing gap after the last column is subtracted so the row is centered
					// by its visible width.
					int offsetX = (defW - (width * nw - Utils.getRealPixel(mSpace))) / 2;
					int holderHeight = height * nh;
					int offsetY = (h - holderHeight) / 2;
					RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, holderHeight);
					fl.topMargin = offsetY;
					fl.addRule(CENTER_HORIZONTAL);

					mItemHolder = new LinearLayout(context);
					mItemHolder.setOrientation(LinearLayout.VERTICAL);
					addView(mItemHolder,fl);
					mItemHolder.setId(150);

					//动画图片
					{
						// Aligned to the holder's top and bottom so the snapshot covers the old
						// page exactly.
						RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, holderHeight);
						layout.addRule(ALIGN_TOP,150);
						layout.addRule(ALIGN_BOTTOM,150);

						mSlideView = new ImageView(context);
						addView(mSlideView,layout);
						mSlideView.setVisibility(View.GONE);
					}

					//Dots
					{
						RelativeLayout.LayoutParams fl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						fl1.addRule(CENTER_HORIZONTAL);
						fl1.addRule(BELOW,150);
						// Page numbers sit below the holder with a gap of 1% of its height.
						fl1.topMargin = (int) (holderHeight * 0.01);

						mDotsHolder = new LinearLayout(context);
						mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
						addView(mDotsHolder,fl1);
					}

					items = new ResThumbItem[count];
					mItemHolder.removeAllViews();
					// i advances in the inner loop; since count is nw * nh, each outer pass adds
					// one full row and the loop ends on a row boundary.
					for(int i = 0; i < items.length;)
					{
						LinearLayout.LayoutParams flv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel(mItemHeight));
						if(i > 0) flv.topMargin = Utils.getRealPixel(mSpace);
						flv.weight = 1;
						LinearLayout bar = new LinearLayout(context);
						bar.setOrientation(LinearLayout.HORIZONTAL);
						mItemHolder.addView(bar, flv);

						for(int j = 0; j < nw; j++, i++)
						{
							LinearLayout.LayoutParams fl1 = new LinearLayout.LayoutParams(Utils.getRealPixel(mItemWidth), Utils.getRealPixel(mItemHeight));
							if(j > 0)
								fl1.leftMargin = Utils.getRealPixel(mSpace);
							else
								fl1.leftMargin = offsetX;

							items[i] = new ResThumbItem(context);
							bar.addView(items[i], fl1);
							// Cell ids start at 1.
							items[i].setId(1 + i);
							items[i].setVisibility(View.INVISIBLE);

							items[i].setOnClickListener(mItemClickListener);
						}
					}

					// The grid now exists, so a list request made before sizing can run.
					if(mInitializeListener != null)
					{
						mInitializeListener.run();
						mInitializeListener = null;
					}
				}
			}
		}

	}

	//Listener

	private View.OnClickListener mItemClickListener = new OnClickListener(){
		@Override
		public void onClick(View v)
		{
			if(mResources != null)
			{
				ResThumbItem item = (ResThumbItem) v;

				boolean select = !item.isChecked();
				item.setChecked(select);

				for(int i = 0; i < items.length; i++)
				{
					if(item == items[i])
					{
						int index = current * items.length + i;
						if(index < mResources.length && index >= 0)
						{
							mResources[index].selected = item.isChecked();

							if(mResources[index].status != ResBase.STATUS_NOACTION && mResources[index].status != ResBase.STATUS_FAIL)
							{
								mResources[index].selected = false;
								item.setChecked(false);
							}
						}
					}
				}
			}
		}
	};

	private View.OnClickListener mClickListener = new OnClickListener(){

		@Override
		public void onClick(View v)
		{
			// Collects every selected resource across all pages, clears their selection, starts
			// the download and refreshes the visible statuses; the OK listener is called even when
			// nothing was selected.
			if(v == mBtnDownload)
			{
				if(mResources != null)
				{
					int n = 0;
					{
						for(int i = 0; i < mResources.length; i++)
						{
							if(mResources[i].selected) n++;
						}
					}

					if(n > 0)
					{
						ResBase infos[] = new ResBase[n];
						int k = 0;
						for(int i = 0; i < mResources.length; i++)
						{
							if(mResources[i].selected)
							{
								infos[k++] = mResources[i];
								mResources[i].selected = false;
							}
						}

						System.out.println("download begin:"+k);
						mResDownloader.downloadResources(infos);
						updateStatus();
					}
				}

				if(mOkListener != null) mOkListener.onOk();
			}
			else if(v == mBtnDelete)
			{
				int n = 0;
				if(mResources != null)
				{
					for(int i = 0; i < mResources.length; i++)
					{
						if(mResources[i].selected) n++;
					}
				}

				if(n == 0)
				{
					Utils.msgBox(getContext(), Utils.getString(R.string.material_hanvnot_chosse_delete));
				}
				else
				{
					ArrayList<ResBase> rids = new ArrayList<ResBase>();
					for(int i = 0; i < mResources.length; i++)
					{
						if(mResources[i].selected)
						{
							delRes(mResources[i].id);
						}
						else
						{
							rids.add(mResources[i]);
						}
					}
					saveRes();

					{
						mResources = rids.toArray(new ResBase[rids.size()]);
						int pages = (int) Math.ceil((double)mResources.length / items.length);
						mPages = pages;
						if(current >= mPages) current = mPages > 0 ? mPages - 1 : 0;
						mStart = current * items.length;
						updateItems();
						updateDots();
					}
				}
			}
			else if(v == mBtnPrev)
			{
				int start;
				if(mResources != null && current > 0)
				{
					current--;

					start = current * items.length;
					int end = start + items.length;
					if(end > mResources.length) end = mResources.length;

					mStart = start;
					if(!mManagePage)
					{
						downloadThumb(start, end);
						updateDots();
					}
					else
					{
						updateItems();
						updateDots();
					}
				}
			}
			else if(v == mBtnNext)
			{
				int start;
				if(mResources != null && current < mPages - 1)
				{
					System.out.println("next");
					current++;

					start = current * items.length;
					int end = start + items.length;
					if(end > mResources.length) end = mResources.length;
					mStart = start;

					if(!mManagePage)
					{
						downloadThumb(start, end);
						updateDots();
					}
					else
					{
						updateItems();
						updateDots();
					}
				}
			}
			else if(v == mBtnSelAll)
			{
				if(mResources != null)
				{
					int count = 0;
					for(int i = 0; i < items.length; i++)
					{
						final ResThumbItem item = items[i];

						int index = current * items.length + i;
						if(index < mResources.length && index >= 0)
						{
							if(mResources[index].selected || !canSel(mResources[index])) count++;
						}
					}

					int cr;
					cr = items.length;
					if((current + 1) * items.length > mResources.length)
					{
						cr = mResources.length % items.length;
					}

					for(int i = 0; i < items.length; i++)
					{
						final ResThumbItem item = items[i];

						int index = current * items.length + i;
						if(index < mResources.length && index >= 0)
						{
							// 当前页未全部选中时全选，否则全部取消
							boolean b = count < cr;

							if(canSel(mResources[index]))
							{
								mResources[index].selected = b;
								item.setChecked(b);
							}
						}
					}
				}
			}
		}

	};

	//接收缩略图下载完成
	private ResDownloader.OnDownThumbListener mDownThumbListener = new ResDownloader.OnDownThumbListener(){

		// index is the position in mResources; k = index - mStart maps it to a cell, e.g. mStart
		// 12 and index 15 give cell 3. Thumbnails for other pages, failures and manage mode leave
		// the cells unchanged.
		@Override
		public void onDownload(boolean success, ResBase info, int index)
		{
			if(success)
			{
				mLoaded = true;

				if(!mManagePage && items != null)
				{
					int k = index - mStart;
					if(k >= 0 && k < items.length)
					{
						items[k].setImageBitmap(BitmapFactory.decodeFile((String) info.thumb));
						items[k].setVisibility(View.VISIBLE);
						items[k].setStatus(info.status);
						if(info.status == ResBase.STATUS_LOADING) items[k].setProgress(info.progress);
					}

					if(mProgressBar.getVisibility() != View.GONE) mProgressBar.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Every download event only refreshes the visible cells' status and progress.
	 */
	private ResDownloader.OnDownloadListener mDownloadRunnable = new ResDownloader.OnDownloadListener()
	{
		@Override
		public void onDownloadBegin(ResBase info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadProgress(ResBase info, int progress, int size)
		{
			updateStatus();
		}

		@Override
		public void onDownloadedOne(ResBase info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadComplete(ResBase[] errors , int type)
		{
			updateStatus();
		}
	};

	/**
	 * Ignored when the main activity is missing or finishing, or after cancellation. A non-empty
	 * list on the download page replaces the resources, returns to page 1 and loads thumbnails; in
	 * manage mode it is dropped. A null list shows the failure text and an empty one the
	 * all-downloaded text, each with a message box.
	 */
	private ResDownloader.OnGetDownloadListListener mGetUpdateListener = new ResDownloader.OnGetDownloadListListener()
	{
		@Override
		public void onGetDownloadList(ResBase[] infos)
		{
			Activity ac = BabyCamera.main;
			if(ac != null)
			{
				if(!ac.isFinishing() && !mCancel)
				{
					if(infos != null && infos.length > 0)
					{
						if(!mManagePage)
						{
							// items is built here because checkUpdate defers the request until the
							// grid exists.
							int pages = (int) Math.ceil((double)infos.length / items.length);
							mPages = pages;
							mResources = infos;

							current = 0;
							mStart = 0;

							updateDots();
							downloadThumb(0, items.length);
						}
					}
					else
					{
						if(mProgressBar.getVisibility() != View.GONE) mProgressBar.setVisibility(View.GONE);

						mLoaded = true;
						String tip;
						if(infos == null)
						{
							tip = Utils.getString(R.string.material_check_update_failed);
							mInfoDownload = Utils.getString(R.string.material_check_update_failed);
						}
						else
						{
							tip = Utils.getString(R.string.material_no_background_download);
							mInfoDownload = Utils.getString(R.string.material_tips_alldownloaded);
						}

						mTxInfo.setVisibility(View.VISIBLE);
						mTxInfo.setText(mInfoDownload);

						Utils.msgBox(getContext(), tip);
					}
				}
			}
		}
	};

	/**
	 * Callback for the download button, called after any selected downloads have been started.
	 */
	public interface OnOkListener
	{
		void onOk();
	}

}
