/*
 * A paged grid of resource thumbnails with two modes: a download mode that lists remote resources
 * and a manage mode that lists local ones for deletion. initialize builds the fixed chrome, and
 * the first onSizeChanged with a nonzero height builds the thumbnail grid. checkUpdate asks the
 * downloader for a list, deferring the request until the grid exists. Results come back through
 * listeners that are attached only while the window is visible. The paging state (mResources,
 * current, mStart, mPages, items) is shared by swipes, buttons and callbacks. Subclasses supply
 * local storage through the abstract hooks.
 */
package cn.garmevio.ResV2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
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

import java.util.ArrayList;

/**
 * Concrete subclasses decide where local resources come from and how deletions are persisted;
 * everything else about paging, selection and download requests lives here.
 */
public abstract class ResMgrBaseViewV2 extends RelativeLayout implements IDownloadPage
{
	public interface OnOkListener
	{
		public void onOk();
	}

	/**
	 * Source of remote lists, thumbnails and resource downloads; its listeners point back into
	 * this view only while the window is visible.
	 */
	private ResDownloaderV2 mResDownloader;

	/**
	 * Grid cells in row-major order. The array length is the page size used in every index
	 * calculation, and it stays null until onSizeChanged builds the grid.
	 */
	private ResThumbItemV2 items[] = null;
	/**
	 * Resources being paged through. Cell i on page current maps to index current * items.length +
	 * i.
	 */
	private ResBaseV2[] mResources = null;
	private LinearLayout mItemHolder;
	private ImageView mSlideView;

	/**
	 * Note texts shown in mTxInfo for manage and download mode; null until setPage or the list
	 * callback computes them, and empty when the list has entries.
	 */
	private String mInfoManager;
	private String mInfoDownload;

	/**
	 * Zero-based page index; mStart is always set to current * items.length, and mPages is the
	 * ceiling of mResources.length over the page size.
	 */
	private int current = 0;
	private int mStart = 0;
	private int mPages = 0;

	private int mFilter[];

	/**
	 * When true, list results from the downloader are ignored; checkUpdate resets it to false.
	 */
	private boolean mCancel = false;
	/**
	 * True for local manage (delete) mode, false for download mode; it decides whether paging
	 * refetches thumbnails or redraws local ones.
	 */
	private boolean mManagePage = false;
	/**
	 * Set once a thumbnail arrives or the list comes back empty or failed; setPage uses it to
	 * decide whether the spinner still shows.
	 */
	private boolean mLoaded = false;

	private RelativeLayout mHolder;
	private LinearLayout mDotsHolder;
	private TextView mDots[];

	private ImageButton mBtnSelAll,mBtnDelete,mBtnDownload,mBtnNext,mBtnPrev;
	private ProgressBar mProgressBar;
	private TextView mTxTip,mTxInfo;

	private OnOkListener mOkListener;
	/**
	 * Pending list request that checkUpdate queues when the grid doesn't exist yet; onSizeChanged
	 * runs it once.
	 */
	private Runnable mInitializeListener;
	
	/**
	 * Swipe tracking: whether a down is still eligible to turn a page, and its starting x.
	 */
	private boolean mDown;
	private int mOx;

	public ResMgrBaseViewV2(Context context, ResDownloaderV2 downloader)
	{
		super(context);

		mResDownloader = downloader;

		// Only static chrome is built here; the grid waits for onSizeChanged because its row count
		// depends on the view height.
		initialize(context);
	}

	public void initialize(Context context)
	{
		// Tiled background in both directions; the bottom bar below tiles only horizontally.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);
		
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout rl = new RelativeLayout(context);
		bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		rl.setBackgroundDrawable(bmpDraw);

		addView(rl, lParams);
		// The bottom bar's id 22 lets the image area be laid out ABOVE it.
		rl.setId(22);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout btnHolder = new RelativeLayout(context);
		rl.addView(btnHolder, lParams);
		btnHolder.setId(154);

		RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		photoParams.addRule(RelativeLayout.ABOVE,22);
		RelativeLayout imageHolder = new RelativeLayout(context);
		addView(imageHolder, photoParams);

		// Centered container that hosts the page dots and, once sized, the grid and its slide
		// overlay.
		mHolder = new RelativeLayout(context);
		RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		holderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageHolder.addView(mHolder, holderParams);
		mHolder.setClickable(true);
		mHolder.setId(159);

		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Dots sit below id 150, which is the id onSizeChanged gives mItemHolder.
		lParams.addRule(RelativeLayout.BELOW, 150);
		lParams.topMargin = Utils.getRealPixel(5);

		mDotsHolder = new LinearLayout(context);
		mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
		mHolder.addView(mDotsHolder, lParams);

		lParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressBar = new ProgressBar(context);
		// Spinner centered over the whole view; it stays visible until a thumbnail or a list
		// result arrives.
		addView(mProgressBar, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnSelAll = new ImageButton(context);
		btnHolder.addView(mBtnSelAll, lParams);
		mBtnSelAll.setButtonImage(R.drawable.frameupdate_chooseall_normal, R.drawable.frameupdate_chooseall_press);
		mBtnSelAll.setOnClickListener(mClickListener);
		mBtnSelAll.setId(155);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		// Download and delete buttons share the same slot; setPage shows exactly one of them per
		// mode.
		lParams.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnDownload = new ImageButton(context);
		btnHolder.addView(mBtnDownload, lParams);
		
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download);
		Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download_over);
		mBtnDownload.setButtonImage(bmpNormal, bmpPress);
		mBtnDownload.setOnClickListener(mClickListener);
		mBtnDownload.setId(155);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnDelete = new ImageButton(context);
		btnHolder.addView(mBtnDelete, lParams);
		
		bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn);
		bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn_over);
		mBtnDelete.setButtonImage(bmpNormal, bmpPress);
		mBtnDelete.setOnClickListener(mClickListener);
		mBtnDelete.setVisibility(View.GONE);
		
		mBtnDownload.setId(156);
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mTxTip = new TextView(context);
		addView(mTxTip, lParams);
		mTxTip.setVisibility(View.GONE);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams.topMargin = Utils.getRealPixel(150);
		mTxInfo = new TextView(context);
		addView(mTxInfo, lParams);
		mTxInfo.setVisibility(View.GONE);
	}

	public void setOnOkListener(OnOkListener l)
	{
		mOkListener = l;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		PLog.out("onSizeChanged");

		// The grid is built once only. Example: h = 1000 and a 110 px item gives (int)820 / 110 =
		// 7 rows, 7 * 4 = 28 cells. A height below itemSize / 0.82 gives zero rows and an empty
		// grid.
		if(items == null && h > 0)
		{
			final int ITEM_SIZE = 100;
			int itemSize = Utils.getRealPixel(110);
			int rowNumber = (int)(h * 0.82) / itemSize;
			int colNumber = 4;
			int itemCount = rowNumber * colNumber;
			int holderHeight = itemSize * rowNumber;
			Context context = getContext();

			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(430), holderHeight);
			lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mItemHolder = new LinearLayout(context);
			mItemHolder.setOrientation(LinearLayout.VERTICAL);
			mHolder.addView(mItemHolder, lParams);
			mItemHolder.setId(150);

			// Overlay of the same size as the grid; doAnimation shows a snapshot of the outgoing
			// page in it.
			lParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(430), holderHeight);
			lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mSlideView = new ImageView(context);
			mHolder.addView(mSlideView, lParams);
			mSlideView.setVisibility(View.GONE);

			LinearLayout.LayoutParams lParams2;
			items = new ResThumbItemV2[itemCount];
			mItemHolder.removeAllViews();

			// Cells get sequential view ids starting at 1.
			int id = 0;
			// each row holds colNumber consecutive items
			for(int i = 0; i < items.length;)
			{
				lParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel(itemSize));
				// Only rows after the first get a top gap, so holderHeight isn't exceeded at the
				// top.
				if(i > 0)
				{
					lParams2.topMargin = Utils.getRealPixel(10);
				}
				lParams2.weight = 1f;

				LinearLayout line = new LinearLayout(context);
				line.setOrientation(LinearLayout.HORIZONTAL);

				mItemHolder.addView(line, lParams2);

				for(int j = 0; j < colNumber;j++)
				{
					id++;
					lParams2 = new LinearLayout.LayoutParams(Utils.getRealPixel(ITEM_SIZE), Utils.getRealPixel(ITEM_SIZE));
					if(j > 0)
					{
						lParams2.leftMargin = Utils.getRealPixel(10);
					}
					else
					{
						lParams2.leftMargin = 0;
					}

					items[i] = new ResThumbItemV2(context);
					line.addView(items[i], lParams2);
					items[i].setId(id);
					items[i].setVisibility(View.INVISIBLE);
					items[i].setOnClickListener(mItemClickListener);
					// The counter advances inside the inner loop, so each pass of the outer loop
					// fills exactly one row and items.length is always a multiple of colNumber.
					i++;
				}
			}

			// A queued checkUpdate request runs here after items exists, because the list callback
			// divides by items.length; it is cleared so it runs only once.
			if(mInitializeListener != null)
			{
				mInitializeListener.run();
				mInitializeListener = null;
			}
		}
	}

	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);

		// Listeners are attached when the window becomes visible and detached or cleared
		// otherwise, so callbacks never update a hidden view.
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
	
	//slide
	
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		PLog.out("dispatchTouchEvent:" + ev.getAction());
		
		// A horizontal move of more than 20 px from the down point turns one page: rightward goes
		// back, leftward goes forward. mDown is then cleared, so a gesture turns at most one page.
		// The event still goes to super, so child clicks keep working.
		int action = ev.getAction();
		
		int x = (int)ev.getX();
		if(action == MotionEvent.ACTION_DOWN)
		{
			mDown = true;
			mOx = x;
		}
		else if(action == MotionEvent.ACTION_MOVE && mDown)
		{
			int offsetX = x - mOx;
			if(offsetX > 20)
			{
				prev();
				mDown = false;
			}
			else if(offsetX < -20)
			{
				next();
				mDown = false;
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	private void prev()
	{
		if(mResources != null && current > 0)
		{
			// The animation runs before current changes, so the snapshot captures the outgoing
			// page.
			doAnimation(false);
			
			current--;
			// The end index is clamped to the list length. Example: 28 cells, 60 resources, page 2
			// to 1 gives beg 28, end 56.
			int beg = current * items.length;
			int end = beg + items.length;

			if(end > mResources.length)
			{
				end = mResources.length;
			}

			mStart = beg;

			// Download mode refetches thumbnails for the new range; manage mode redraws from local
			// thumbnail files.
			if(!mManagePage)
			{
				downloadThumb(beg, end);
				updateDots();
			}
			else
			{
				updateItems();
				updateDots();
			}
		}
	}
	
	private void next()
	{
		// Mirrors prev; forward paging stops at the last page, mPages - 1.
		if(mResources != null && current < mPages - 1)
		{
			doAnimation(true);
			
			System.out.println("next");
			current++;
			int beg = current * items.length;
			int end = beg + items.length;

			if(end > mResources.length)
			{
				end = mResources.length;
			}

			mStart = beg;

			if(!mManagePage)
			{
				downloadThumb(beg, end);
				updateDots();
			}
			else
			{
				updateItems();
				updateDots();
			}
		}
	}
	
	private void doAnimation(final boolean next)
	{
		final View v = mItemHolder;
		// The animation is skipped when the grid hasn't been laid out yet.
		int width = v.getWidth();
		int height = v.getHeight();
		
		if(width > 0 && height > 0)
		{
			// The current grid contents are rendered into a new bitmap. The overlay then slides
			// this snapshot out while the real grid slides in from the opposite side over 500 ms.
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			v.draw(c);
			mSlideView.setImageBitmap(bmp);
			mSlideView.setVisibility(View.VISIBLE);
			
			// For next, the snapshot moves to -width (left) and the grid starts at +width; prev
			// reverses both.
			int w = next ? width : -width;
			
			AnimationSet animSet = new AnimationSet(false);
			Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -w, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(500);
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			animSet.addAnimation(anim);
			mSlideView.startAnimation(animSet);
			
			AnimationSet animSet2 = new AnimationSet(false);
			Animation anim2 = new TranslateAnimation(Animation.ABSOLUTE, w, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			anim2.setDuration(500);
			anim2.setFillAfter(false);
			anim2.setFillBefore(false);
			anim2.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			animSet2.addAnimation(anim2);
			animSet2.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{
					
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// The overlay is hidden when the incoming grid finishes, so the snapshot never
					// lingers over the live cells.
					mSlideView.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
					
				}
			});
			v.startAnimation(animSet2);
		}
	}

	/**
	 * 检查更新
	 * 
	 * @param filter
	 */
	public void checkUpdate(int[] filter)
	{
		// The filter is kept for setPage, which passes it to getLocalResources. Clearing mLoaded
		// lets the spinner return on the next switch into download mode.
		mFilter = filter;
		mLoaded = false;
		mCancel = false;

		// Before the grid exists, the request is queued for onSizeChanged.
		if(items == null)
		{
			mInitializeListener = new Runnable()
			{
				public void run()
				{
					mResDownloader.getDownloadList(mFilter);
				}
			};
		}
		else
		{
			mResDownloader.getDownloadList(mFilter);
		}
	}

	public void setPage(boolean page)
	{
		// Nothing happens unless the mode actually changes. Both branches read items.length, so
		// this must run after the grid exists.
		if(mManagePage != page)
		{
			mManagePage = page;

			if(page)
			{
				// Paging is reset to the first page before the local list is loaded.
				current = 0;
				mStart = 0;
				mPages = 0;
				clearItem();

				ResBaseV2[] ress = getLocalResources(mFilter);
				if(ress != null)
				{
					int count = 0;
					int number = ress.length;
					for(int i = 0;i < number;i++)
					{
						// Every local entry's status is reset to idle, including entries the
						// filter below drops.
						ress[i].status = ResBaseV2.STATUS_NOACTION;
						// Two passes over the local list: the first counts restype 1 entries that
						// report isAvailable, and the second copies them into an exactly sized
						// array with their selection cleared.
						if(ress[i].restype == 1 && ress[i].isAvailable() == true)
						{
							count += 1;
						}
					}

					int j = 0;
					mResources = new ResBaseV2[count];
					for(int i = 0;i < number;i++)
					{
						if(ress[i].restype == 1 && ress[i].isAvailable() == true)
						{
							mResources[j] = ress[i];
							mResources[j].selected = false;
							j++;
						}
					}

					if(count == 0)
					{
						mInfoManager = "(还没有已下载的)";
					}
					else
					{
						mInfoManager = "";
					}

					// Page count by ceiling. Example: 30 entries over 28 cells gives 2 pages.
					int pages = (int)Math.ceil(mResources.length / (double)items.length);
					mPages = pages;
					updateItems();
				}

				updateDots();

				if(mProgressBar.getVisibility() != View.GONE)
				{
					mProgressBar.setVisibility(View.GONE);
				}

				// mInfoManager stays null when no local list was returned and none was computed
				// earlier; in that case the info text is hidden.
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

				// Download mode takes the downloader's list from getDownloadListFast and starts
				// again at the first page.
				mResources = mResDownloader.getDownloadListFast();
				if(mResources == null || mResources.length <= 0)
				{
					mInfoDownload = "(已经没有了，全部都下载完了哦)";
				}
				else
				{
					int pages = (int)Math.ceil(mResources.length / (double)items.length);
					mPages = pages;
					downloadThumb(0, items.length);
					mInfoDownload = "";
				}

				updateDots();

				// The spinner reappears only if nothing has loaded since the last checkUpdate.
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
	 * Blanks every cell and hides it without removing it, so the grid layout keeps its shape.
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
	 * Only idle or failed resources may be selected; resources in any other status can't be
	 * checked.
	 */
	private boolean canSel(ResBaseV2 item)
	{
		return item.status == ResBaseV2.STATUS_NOACTION || item.status == ResBaseV2.STATUS_FAIL;
	}

	private OnClickListener mItemClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			// The tapped cell is mapped to its resource as current * items.length + i. Cells past
			// the end of the list change no resource. A check on an unselectable resource is
			// reverted immediately.
			if(mResources != null)
			{
				ResThumbItemV2 item = (ResThumbItemV2)v;
				item.setChecked(!item.isChecked());

				for(int i = 0;i < items.length;i++)
				{
					if(item == items[i])
					{
						int index = current * items.length + i;
						if(index < mResources.length && index >= 0)
						{
							mResources[index].selected = item.isChecked();
							if(mResources[index].status != ResBaseV2.STATUS_NOACTION && mResources[index].status != ResBaseV2.STATUS_FAIL)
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

	private void updateDots()
	{
		// Shows a window of up to five 1-based page numbers starting two before current, with
		// current highlighted. Example: 10 pages and current 4 show 3 to 7 with 5 dark; current 9
		// shows only 8 to 10. With one page or fewer, no dots appear.
		mDotsHolder.removeAllViews();

		if(mPages > 1)
		{
			// current is clamped to the last page, for example after the page count shrinks.
			if(current >= mPages)
			{
				current = mPages - 1;
			}

			mDots = new TextView[mPages];
			int start = current - 2;
			if(start < 0)
			{
				start = 0;
			}
			int dotPages = 5;

			for(int i = 0; i < dotPages;i++)
			{
				if(start + i < mPages)
				{
					LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lParams.rightMargin = Utils.getRealPixel(10);

					mDots[i] = new TextView(getContext());
					mDots[i].setTextSize(12f);
					mDots[i].setText("" + (start + i + 1));

					if(start + i != current)
					{
						mDots[i].setTextColor(0xffdfd5b7);
					}
					else
					{
						mDots[i].setTextColor(0xff53360a);
					}

					mDotsHolder.addView(mDots[i], lParams);
				}
			}
		}
	}

	private void updateItems()
	{
		// Manage-mode redraw: cells are cleared, then filled from mStart by decoding each local
		// thumbnail file. Cells beyond the end of the list stay invisible. mResources must be
		// non-null here.
		clearItem();

		int index = 0;

		for(int i = mStart; i < mResources.length && index < items.length; i++, index++)
		{
			ResBaseV2 info = mResources[i];
			items[index].setChecked(info.selected);
			items[index].setImageBitmap(BitmapFactory.decodeFile((String)info.thumb));
			items[index].setVisibility(View.VISIBLE);
			items[index].setStatus(info.status);
			if(info.status == ResBaseV2.STATUS_LOADING)
			{
				items[index].setProgress(info.progress);
			}
		}
	}

	/**
	 * Refreshes only the status and progress of the visible cells, without decoding any bitmaps;
	 * download events call this.
	 */
	private void updateStatus()
	{
		int index = 0;

		if(mResources != null)
		{
			for(int i = mStart; i < mResources.length && index < items.length; i++, index++)
			{
				ResBaseV2 info = mResources[i];
				items[index].setStatus(info.status);
				if(info.status == ResBaseV2.STATUS_LOADING)
				{
					items[index].setProgress(info.progress);
				}
			}
		}
	}

	private void downloadThumb(int beg, int end)
	{
		if(mResources != null)
		{
			// All cells are hidden but keep their check state. Each cell reappears when
			// mDownThumbListener delivers its thumbnail.
			for(int i = 0; i < items.length;i++)
			{
				items[i].setVisibility(View.INVISIBLE);

				if(beg + i < mResources.length)
				{
					items[i].setChecked(mResources[beg + i].selected);
				}
			}

			int number = end - beg;
			// The downloader gets the whole list with a start index and a count, and reports back
			// with absolute indexes.
			mResDownloader.downloadThumb(mResources, beg, number);
		}
	}

	private ResDownloaderV2.OnDownThumbListener mDownThumbListener = new ResDownloaderV2.OnDownThumbListener()
	{
		public void onDownload(boolean completed, ResBaseV2 res, int index)
		{
			if(completed)
			{
				// mLoaded is set even in manage mode, though the cells are then left untouched.
				mLoaded = true;
				if(!mManagePage && items != null)
				{
					ResBaseV2 info = res;
					// The absolute index is converted into a cell of the current page. A thumbnail
					// for another page, such as a late arrival after a swipe, is ignored. Example:
					// mStart 28 and index 30 give cell 2.
					int offset = index - mStart;

					if(offset >= 0 && offset < items.length)
					{
						items[offset].setImageBitmap(BitmapFactory.decodeFile((String)info.thumb));
						items[offset].setVisibility(View.VISIBLE);
						items[offset].setStatus(info.status);
						if(info.status == ResBaseV2.STATUS_LOADING)
						{
							items[offset].setProgress(info.progress);
						}
					}

					if(mProgressBar.getVisibility() != View.GONE)
					{
						mProgressBar.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	private ResDownloaderV2.OnGetDownloadListListener mGetUpdateListener = new ResDownloaderV2.OnGetDownloadListListener()
	{
		public void onGetDownloadList(ResBaseV2[] infos)
		{
			Activity activity = BabyCamera.main;

			// Results are dropped if the main activity is gone or finishing, or if mCancel is set.
			if(activity != null && !activity.isFinishing() && !mCancel)
			{
				if(infos != null && infos.length > 0)
				{
					// A non-empty list replaces mResources only in download mode, restarting at
					// page 0; in manage mode it is discarded.
					if(!mManagePage)
					{
						int pages = (int)Math.ceil(infos.length / (double)items.length);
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
					if(mProgressBar.getVisibility() != View.GONE)
					{
						mProgressBar.setVisibility(View.GONE);
					}

					mLoaded = true;
					String msg = "";
					// A null list means the request failed, and an empty one means there is
					// nothing left to download. Both hide the spinner, set the note and show a
					// message box.
					if(infos == null)
					{
						msg = "检查更新失败,请重试";
						mInfoDownload = "(检查更新失败,请重试)";
					}
					else
					{
						msg = "没有可下载的素材!";
						mInfoDownload = "(已经没有了，全部都下载完了哦)";
					}

					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoDownload);

					Utils.msgBox(getContext(), msg);
				}
			}
		}
	};

	private ResDownloaderV2.OnDownloadListener mDownloadRunnable = new ResDownloaderV2.OnDownloadListener()
	{
		// Every download event refreshes the visible cells' status alike, whichever resource it
		// concerns.
		public void onDownloadBegin(ResBaseV2 res)
		{
			updateStatus();
		}
	
		public void onDownloadProgress(ResBaseV2 res, int downloaded, int total)
		{
			updateStatus();
		}

		public void onDownloadedOne(ResBaseV2 res)
		{
			updateStatus();
		}
	
		public void onDownloadComplete(ResBaseV2[] resources, int status)
		{
			updateStatus();
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		// Buttons are told apart by comparing view identity with the stored fields.
		public void onClick(View v)
		{
			if(v == mBtnDownload)
			{	
				// Selected resources from every page, not just the current one, are gathered into
				// a new array and their selections cleared before the array goes to the
				// downloader.
				if(mResources != null)
				{
					int count = 0;
					for(int i = 0; i < mResources.length;i++)
					{
						if(mResources[i].selected == true)
						{
							count += 1;
						}
					}
					if(count > 0)
					{
						ResBaseV2[] infos = new ResBaseV2[count];
						
						int i = 0;
						for(int j = i;j < mResources.length;j++)
						{
							if(mResources[j].selected == true)
							{
								infos[i++] = mResources[j];
								mResources[j].selected = false;
							}
						}
						for(int j = 0;j < items.length;j++)
						{
							items[j].setChecked(false);
						}
						System.out.println("download begin:" + i);
						
						mResDownloader.downloadResources(infos);
						
						updateStatus();
					}				
				}
				
				// The OK listener fires after any press of the download button, even when nothing
				// was selected.
				if(mOkListener != null)
				{
					mOkListener.onOk();
				}
			}
			else if(v == mBtnDelete)
			{
				int count = 0;
				if(mResources != null)
				{
					for(int i = 0; i < mResources.length;i++)
					{
						if(mResources[i].selected == true)
						{
							count += 1;
						}
					}
				}
				
				// With nothing selected, only a message box is shown.
				if(count == 0)
				{
					Utils.msgBox(getContext(), "还没有选择要删除的");
				}
				else
				{
					ArrayList<ResBaseV2> list2 = new ArrayList<ResBaseV2>();
					
					// Selected resources are deleted one by one through delRes while the rest are
					// kept in order. saveRes then runs once after all deletions.
					for (int i = 0; i < mResources.length; i++) 
					{
						if(mResources[i].selected != true)
						{
							list2.add(mResources[i]);
						}
						else
						{
							delRes(mResources[i].id);
						}
					}
					
					saveRes();
					
					mResources = list2.toArray(new ResBaseV2[list2.size()]);
					// Paging is recomputed after deletion. Example: 29 entries on page 1 with one
					// deleted leaves 28 entries and 1 page, so current becomes 0. Math.max keeps
					// current at 0 when every entry is deleted.
					int pages = (int)Math.ceil(mResources.length / (double)items.length);
					mPages = pages;
					if(current >= mPages)
					{
						current = Math.max(mPages - 1, 0);
					}
					mStart = current * items.length;
					
					updateItems();
					updateDots();
					
				}
			}
			else if(v == mBtnPrev)
			{
				// Same paging as prev, but without the slide animation.
				if(mResources != null && current > 0)
				{
					current--;
					int beg = current * items.length;
					int end = beg + items.length;

					if(end > mResources.length)
					{
						end = mResources.length;
					}

					mStart = beg;

					if(!mManagePage)
					{
						downloadThumb(beg, end);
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
				// Same paging as next, but without the slide animation.
				if(mResources != null && current < mPages - 1)
				{
					System.out.println("next");
					current++;
					int beg = current * items.length;
					int end = beg + items.length;

					if(end > mResources.length)
					{
						end = mResources.length;
					}

					mStart = beg;

					if(!mManagePage)
					{
						downloadThumb(beg, end);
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
					// Counts cells on the current page that are already selected or can't be
					// selected.
					int count = 0;	
					
					for(int i = 0; i < items.length;i++)
					{
						ResThumbItemV2 item = items[i];
						int index = current * items.length + i;
						if(index < mResources.length && index >= 0)
						{
							if((mResources[index].selected == true || !canSel(mResources[index])))
							{
								count += 1;
							}
						}
					}
					
					// num is the number of cells on this page that hold a resource. Example: 60
					// resources, 28 cells, page 2: 60 < 84, so num = 60 % 28 = 4. A full last page
					// keeps num = 28.
					int num = items.length;
					if(mResources.length < ((current + 1) * items.length))
					{
						num = mResources.length % items.length;
					}
					
					for(int i = 0; i < items.length;i++)
					{
						ResThumbItemV2 item = items[i];
						int index = current * items.length + i;
						if(index < mResources.length && index >= 0)
						{
							// The button toggles. If any selectable cell is unchecked, all
							// selectable cells become selected; otherwise they are all deselected.
							// Unselectable resources are never touched.
							boolean select = count < num;
							
							if(canSel(mResources[index]))
							{
								mResources[index].selected = select;
								
								item.setChecked(select);
							}
						}
					}
				}
			}
		}
	};

	/**
	 * delRes is called once per selected resource during deletion and saveRes once afterwards;
	 * getLocalResources supplies the manage-mode list for the stored filter.
	 */
	protected abstract void delRes(int resId);
	protected abstract void saveRes();
	protected abstract int getNumber(int filter[]);
	protected abstract ResBaseV2[] getLocalResources(int filter[]);
}
