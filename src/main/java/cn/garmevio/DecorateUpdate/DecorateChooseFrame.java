/*
 * Shows decoration materials as a paged four-column grid of thumbnails, in one of two modes.
 * Download mode lists the entries returned by DecorateUpdate.getUpdate and fetches their
 * thumbnails page by page. Manage mode lists downloaded, available entries from Configure so they
 * can be deleted. The grid is built only when the view first gets a height, so checkUpdate holds
 * its request until onSizeChanged has run. Paging, swiping, the buttons and the DecorateUpdate
 * callbacks all share decorates, current, mStart and mPages; the callbacks are registered only
 * while the window is visible and map a global index to a slot by subtracting mStart.
 */
package cn.garmevio.DecorateUpdate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.DecorateGroup;
import cn.garmevio.BabyCamera.DecorateInfo;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.CallBack;
import cn.garmevio.PageMaterialMgr.IDownloadPage;

import java.util.ArrayList;

public class DecorateChooseFrame extends RelativeLayout implements IDownloadPage {
	private RelativeLayout mHolder;
	private RelativeLayout mItemHolder;
	private ImageView mSlideView;
	private LinearLayout mDotsHolder;
	private TextView mTxInfo;
	private TextView mTxTip;
	private ImageButton mBtnPrev;
	private ImageButton mBtnNext;
	private ImageButton mBtnSelAll;
	private ImageButton mBtnDownload;
	private ImageButton mBtnDelete;
	private ProgressBar mProgressBar;
	private TextView[] mDots;
	/**
	 * Grid slots, null until onSizeChanged sees a positive height; every loop over items.length
	 * depends on them having been built.
	 */
	private ThumbItem[] items = null;
	/**
	 * Entries for the current mode; slot i on page current shows decorates[current * items.length
	 * + i].
	 */
	private DecorateInfoEx[] decorates = null;
	/**
	 * Zero-based page index; paging and delete keep mStart equal to current * items.length.
	 */
	private int current = 0;
	private int mStart = 0;
	/**
	 * Equals ceil(decorates.length / items.length), and zero when there is nothing to show.
	 */
	private int mPages = 0;
	private CallBack cb;
	/**
	 * X position where the current touch started; mDown says whether that touch may still turn a
	 * page.
	 */
	private int mOx;
	private boolean mDown;
	private boolean mCancel = false;
	private boolean mManagePage = false;
	private int[] mFilters;
	/**
	 * Set once a thumbnail arrives or the update request ends empty or with an error; setPage uses
	 * it to decide whether the spinner keeps showing.
	 */
	private boolean mLoaded = false;
	private final int ITEM_SIZE = 100;
	/**
	 * Texts for mTxInfo in each mode; a null value hides the text view.
	 */
	private String mInfoManager;
	private String mInfoDownload;
	public DecorateChooseDialog mDialog = null;
	/**
	 * Pending update request, run and then cleared by onSizeChanged once the grid exists.
	 */
	private Runnable mInitializeListener;
	
	public DecorateChooseFrame(Context context)
	{
		super(context);
		initialize(context);
	}
	public DecorateChooseFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}
	public DecorateChooseFrame(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Builds the fixed chrome: a tiled background, a bottom bar holding the select-all, download
	 * and delete buttons, a centered container for mHolder, a centered spinner and two hidden text
	 * views. The thumbnail grid itself is added later in onSizeChanged.
	 */
	public void initialize(Context context)
	{		
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		LayoutParams params;
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		RelativeLayout bottomBar = new RelativeLayout(context);
		BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
		bottomBar.setBackgroundDrawable(bmpDraw1);
		addView(bottomBar, params);
		// The id 0x16 lets the container below be placed ABOVE the bottom bar.
		bottomBar.setId(0x16);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		RelativeLayout buttonHolder = new RelativeLayout(context);
		bottomBar.addView(buttonHolder, params);
		buttonHolder.setId(0x9a);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(ABOVE, 0x16);
		RelativeLayout container = new RelativeLayout(context);
		addView(container, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		mHolder = new RelativeLayout(context);
		container.addView(mHolder, params);
		mHolder.setClickable(true);
		mHolder.setId(0x9f);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		// 0x96 is the id given to mItemHolder in onSizeChanged, so the page numbers sit under the
		// grid once it exists.
		params.addRule(BELOW, 0x96);
		params.topMargin = Utils.getRealPixel(5);
		mDotsHolder = new LinearLayout(context);
		mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
		mHolder.addView(mDotsHolder, params);
		
		params = new LayoutParams(Utils.getRealPixel(80),Utils.getRealPixel(80));
		params.addRule(CENTER_IN_PARENT);
		mProgressBar = new ProgressBar(context);
		// The spinner covers the whole frame and stays until a thumbnail arrives or the update
		// request finishes.
		addView(mProgressBar, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		mBtnSelAll = new ImageButton(context);
		buttonHolder.addView(mBtnSelAll, params);
		mBtnSelAll.setButtonImage(R.drawable.frameupdate_chooseall_normal, R.drawable.frameupdate_chooseall_press);
		mBtnSelAll.setOnClickListener(mClickListener);
		mBtnSelAll.setId(0x9b);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Download and delete share the same position, 225 scaled pixels from the left; setPage
		// shows only one of them at a time.
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(CENTER_VERTICAL);
		mBtnDownload = new ImageButton(context);
		buttonHolder.addView(mBtnDownload, params);
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download);
		Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download_over);
		mBtnDownload.setButtonImage(bmpNormal, bmpPress);
		mBtnDownload.setOnClickListener(mClickListener);
		mBtnDownload.setId(0x9b);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(CENTER_VERTICAL);
		mBtnDelete = new ImageButton(context);
		buttonHolder.addView(mBtnDelete, params);
		bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn);
		bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn_over);
		mBtnDelete.setButtonImage(bmpNormal, bmpPress);
		mBtnDelete.setOnClickListener(mClickListener);
		mBtnDelete.setVisibility(GONE);
		
		mBtnDownload.setId(0x9c);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(ALIGN_PARENT_RIGHT);
		mTxTip = new TextView(context);
		addView(mTxTip, params);
		mTxTip.setVisibility(GONE);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(150);
		mTxInfo = new TextView(context);
		addView(mTxInfo, params);
		mTxInfo.setVisibility(GONE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		PLog.out("onSizeChanged");

		// Runs once: later size changes keep the existing grid because items is no longer null.
		if(items == null && h > 0)
		{
			LayoutParams lparams;
			Context context = getContext();
			
			final int margin = Utils.getRealPixel(110);
			// Rows fill about 82% of the height at one row per margin. For example, if
			// getRealPixel(110) returned 110 and h were 800, then (int)(800 * 0.82) = 656, and 656
			// / 110 gives 5 rows and 20 slots.
			final int ROW_NUM = (int)(h * 0.82) / margin;
			final int ITEM_CNT = ROW_NUM * 4;
			final int MAX_HEIGHT = margin * ROW_NUM;
			
			lparams = new LayoutParams(Utils.getRealPixel(430), MAX_HEIGHT);
			lparams.addRule(CENTER_HORIZONTAL);
			mItemHolder = new RelativeLayout(context);
			mHolder.addView(mItemHolder, lparams);
			mItemHolder.setId(0x96);

			// mSlideView sits on the same spot as the grid and holds the snapshot of the outgoing
			// page during doAnimation.
			lparams = new LayoutParams(Utils.getRealPixel(430), MAX_HEIGHT);
			lparams.addRule(CENTER_HORIZONTAL);
			mSlideView = new ImageView(context);
			mHolder.addView(mSlideView, lparams);
			mSlideView.setVisibility(GONE);
			
			items = new ThumbItem[ITEM_CNT];
			
			mItemHolder.removeAllViews();
			for(int i = 0; i < items.length; i++)
			{
				lparams = new LayoutParams(Utils.getRealPixel(ITEM_SIZE), Utils.getRealPixel(ITEM_SIZE));
				int id = i + 1;
                // Slot i sits in column i % 4 and row i / 4, one margin apart, so slot 6 goes to
                // column 2, row 1.
                int x = margin * (i % 4);
                int y = margin * (i / 4);
				lparams.setMargins(x, y, 0, 0);
				items[i] = new ThumbItem(context);
				mItemHolder.addView(items[i], lparams);
				items[i].setId(id);
				items[i].setVisibility(GONE);
				items[i].setOnClickListener(mItemClickListener);
			}
			
			// Sends the request that checkUpdate deferred, now that the slots it will fill are
			// available.
			if(mInitializeListener != null)
			{
				mInitializeListener.run();
				mInitializeListener = null;
			}
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// Listeners are registered only while the window is visible and removed otherwise, so
		// callbacks never update a hidden frame.
		if(visibility == VISIBLE)
		{
			DecorateUpdate.addDownListener(mDownloadRunnable);
			DecorateUpdate.setDownThumbListener(mDownThumbListener);
			DecorateUpdate.setGetUpdateListener(mGetUpdateListener);
		}
		else
		{
			DecorateUpdate.removeDownListener(mDownloadRunnable);
			DecorateUpdate.setDownThumbListener(null);
			DecorateUpdate.setGetUpdateListener(null);
		}
	}
	
	public void setDownloadMode(boolean downloadMode)
	{
	}
	
	public void setCallBack(CallBack cbListener)
	{
		cb=cbListener;
	}

	/**
	 * Any press first notifies the CallBack. A horizontal drag of more than 20 pixels from the
	 * press point turns one page: right goes to the previous page, left to the next. mDown is then
	 * cleared, so one gesture turns at most one page. The event is always passed on to the
	 * children afterwards, so taps still reach the thumbnails.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		PLog.out("dispatchTouchEvent:" + ev.getAction());
		boolean ret = false;
		int action = ev.getAction();
		int x = (int)ev.getX();
		if(action == MotionEvent.ACTION_DOWN)
		{
			if(cb != null)
			{
				cb.onclick();
			}
			mDown = true;
			mOx = x;
		}
		else if(action == MotionEvent.ACTION_MOVE)
		{
			if(mDown)
			{
				int offset = x - mOx;
				if(offset > 20)
				{
					prev();
					mDown = false;
				}
				else if(offset < -20)
				{
					next();
					mDown = false;
				}
			}
		}
		ret = super.dispatchTouchEvent(ev);
		return ret;
	}

	/**
	 * Starts a fresh update request with the given filters and shows mDialog if one is attached.
	 * If the grid is not built yet, the request is kept in mInitializeListener and sent from
	 * onSizeChanged; otherwise it is sent at once and any pending one is dropped.
	 */
	public void checkUpdate(int[] filters)
	{
		mLoaded = false;
		mFilters = filters;
		mCancel = false;
		if(mDialog != null)
		{
			mDialog.show();
		}
		if(items == null)
		{
			// items are created in onSizeChanged, defer the request until then
			mInitializeListener = new Runnable() {
				
				@Override
				public void run()
				{
					DecorateUpdate.getUpdate(mFilters);
				}
			};
		}
		else
		{
			mInitializeListener = null;
			DecorateUpdate.getUpdate(mFilters);
		}
	}

	/**
	 * Switches between manage mode (true) and download mode (false); passing the current mode does
	 * nothing. Both branches reset paging, clear the slots, rebuild decorates and the page
	 * numbers, set the info text and swap the download and delete buttons. The grid must already
	 * exist, since items.length is used.
	 */
	@Override
	public void setPage(boolean managePage)
	{
		if(mManagePage != managePage)
		{
			mManagePage = managePage;

			if(mManagePage)
			{
				current = 0;
				mStart = 0;
				mPages = 0;
				clearItem();
				
				DecorateInfo[] arr = Configure.getDecorates(mFilters);
				if(arr != null)
				{
					// The first pass counts entries with restype 1 that are available, so the
					// array can be sized exactly; the second pass copies them with selection
					// cleared.
					int count = 0;
					int cnt = arr.length;
					for(int i = 0; i < cnt; i++)
					{
						if(arr[i].restype == 1)
						{
							if(arr[i].isAvailable())
							{
								count++;
							}
						}
					}
					int idx = 0;
					decorates = new DecorateInfoEx[count];
					for(int i = 0; i < cnt; i++)
					{
						if(arr[i].restype == 1)
						{
							if(arr[i].isAvailable())
							{
								decorates[idx] = new DecorateInfoEx(arr[i]);
								decorates[idx].selected = false;
								idx++;
							}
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
					// Example: 45 entries and 20 slots give ceil(2.25) = 3 pages. With no entries
					// the page count is 0 and the empty-list text is shown.
					int page = (int)Math.ceil((double)decorates.length / items.length);
					mPages = page;
					updateItems();
				}
				updateDots();
				if(mProgressBar.getVisibility() != GONE)
				{
					mProgressBar.setVisibility(GONE);
				}
				if(mInfoManager != null)
				{
					mTxInfo.setVisibility(VISIBLE);
					mTxInfo.setText(mInfoManager);
				}
				else
				{
					mTxInfo.setVisibility(GONE);
				}
				mBtnDownload.setVisibility(GONE);
				mBtnDelete.setVisibility(VISIBLE);
			}
			else
			{
				clearItem();
				mPages = 0;
				current = 0;
				mStart = 0;
				// Download mode reuses the list DecorateUpdate already holds rather than asking
				// again; the first page's thumbnails are requested right away.
				decorates = DecorateUpdate.getUpdateList();
				if(decorates != null && decorates.length > 0)
				{
					int page = (int)Math.ceil((double)decorates.length / items.length);
					mPages = page;
					downloadThumb(0, items.length);
					mInfoDownload = "";
				}
				else
				{
					mInfoDownload = "(已经没有了，全部都下载完了哦)";
				}
				
				updateDots();
				// The spinner stays if no thumbnail or update result has arrived since the last
				// checkUpdate.
				if(!mLoaded)
				{
					mProgressBar.setVisibility(VISIBLE);
				}
				else
				{
					mProgressBar.setVisibility(GONE);
				}
				if(mInfoDownload != null)
				{
					mTxInfo.setVisibility(VISIBLE);
					mTxInfo.setText(mInfoDownload);
				}
				else
				{
					mTxInfo.setVisibility(GONE);
				}
				mBtnDelete.setVisibility(GONE);
				mBtnDownload.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Blanks every slot's title and image and hides it; callers then show the slots they fill.
	 */
	private void clearItem()
	{
		for(int i = 0; i < items.length; i++)
		{
			items[i].setTitile("");
			items[i].setImageBitmap(null);
			items[i].setVisibility(GONE);
		}
	}

	/**
	 * Moves back one page unless already on the first. The animation starts before the slots
	 * change, so the snapshot shows the old page. Download mode requests thumbnails for the new
	 * range; manage mode refills the slots straight from decorates.
	 */
	private void prev()
	{
		if(decorates != null && current > 0)
		{
			doAnimation(false);
			current--;
			int st = current * items.length;
			int ed = st + items.length;
			if(ed > decorates.length)
			{
				ed = decorates.length;
			}
			mStart = st;
			if(!mManagePage)
			{
				downloadThumb(st, ed);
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
	 * Moves forward one page unless already on the last. With 45 entries and 20 slots, going from
	 * page 1 to page 2 gives st = 40, and ed is clamped from 60 to 45.
	 */
	private void next()
	{
		if(decorates != null && current < mPages - 1)
		{
			doAnimation(true);
			current++;
			int st = current * items.length;
			int ed = st + items.length;
			if(ed > decorates.length)
			{
				ed = decorates.length;
			}
			mStart = st;
			if(!mManagePage)
			{
				downloadThumb(st, ed);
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
	 * Draws the grid into a bitmap shown in mSlideView, then slides that snapshot out by one width
	 * while the grid slides in from the other side over 500 ms. For next, the snapshot moves from
	 * 0 to -w and the grid from w to 0, so the new page comes in from the right. For prev, w is
	 * negated so both run the other way. Nothing happens before the grid has been laid out.
	 */
	private void doAnimation(boolean next)
	{
		int w = mItemHolder.getWidth();
		int h = mItemHolder.getHeight();
		if(w > 0 && h > 0)
		{
			// snapshot the current page so it can slide out while the new page slides in
			Bitmap map = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(map);
			mItemHolder.draw(canvas);
			
			mSlideView.setImageBitmap(map);
			mSlideView.setVisibility(VISIBLE);
			
			if(!next)
			{
				w = -w;
			}
			
			{
				AnimationSet as = new AnimationSet(false);
				Animation anim = new TranslateAnimation(0, -w, 0, 0);
				anim.setDuration(500);
				anim.setFillAfter(false);
				anim.setFillBefore(false);
				Interpolator i = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
				anim.setInterpolator(i);
				as.addAnimation(anim);
				mSlideView.startAnimation(as);
			}
			{
				AnimationSet as = new AnimationSet(false);
				Animation anim = new TranslateAnimation(w, 0, 0, 0);
				anim.setDuration(500);
				anim.setFillAfter(false);
				anim.setFillBefore(false);
				Interpolator i = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
				anim.setInterpolator(i);
				as.addAnimation(anim);
				as.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation)
					{
					}
					
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}
					
					@Override
					public void onAnimationEnd(Animation animation)
					{
						// Both animations have the same duration, so the snapshot is hidden when
						// the incoming page has arrived.
						mSlideView.setVisibility(GONE);
					}
				});
				mItemHolder.startAnimation(as);
			}
		}
	}
	
	/**
	 * Shows up to five page numbers, starting two before the current page and clamped at the first
	 * page; nothing is shown for one page or none. With 8 pages and current 4, the labels are 3 to
	 * 7; with current 7 the start is 5, so only 6, 7 and 8 fit. The current page is drawn in the
	 * darker color.
	 */
	private void updateDots()
	{
		mDotsHolder.removeAllViews();
		if(mPages > 1)
		{
			// Pulls current back into range when the page count has shrunk, for example after a
			// delete.
			if(current >= mPages)
			{
				current = mPages - 1;
			}
			mDots = new TextView[mPages];
			int st = current - 2;
			if(st < 0)
			{
				st = 0;
			}
			for(int i = 0; i < 5; i++)
			{
				if(st + i >= mPages)
				{
					break;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = Utils.getRealPixel(10);
				mDots[i] = new TextView(getContext());
				mDots[i].setTextSize(12);
				mDots[i].setText("" + (st + i + 1));
				if(st + i != current)
				{
					mDots[i].setTextColor(0xffdfd5b7);
				}
				else
				{
					mDots[i].setTextColor(0xff53360a);
				}
				mDotsHolder.addView(mDots[i], params);
			}
		}
	}

	/**
	 * Fills slots from mStart with at most items.length entries, decoding each thumbnail from the
	 * file path in info.thumb and restoring its check mark and status. Manage mode uses it because
	 * those thumbnails are already on disk.
	 */
	private void updateItems()
	{
		clearItem();
		int st = mStart;
		int idx = 0;
		for(int i = st; i < decorates.length; i++)
		{
			if(idx >= items.length)
			{
				break;
			}
			DecorateInfoEx info = decorates[i];
			items[idx].setChecked(info.selected);
			items[idx].setImageBitmap(BitmapFactory.decodeFile((String)info.thumb));
			items[idx].setVisibility(VISIBLE);
			items[idx].setStatus(info.status);
			// 2: downloading
			if(info.status == 2)
			{
				items[idx].setProgress(info.progress);
			}
			idx++;
		}
	}

	/**
	 * Refreshes only the status and progress of the slots on the current page, without decoding
	 * images, so it is cheap enough to run on every download event.
	 */
	private void updateStatus()
	{
		if(decorates != null)
		{
			int st = mStart;
			int idx = 0;
			for(int i = st; i < decorates.length; i++)
			{
				if(idx >= items.length)
				{
					break;
				}
				DecorateInfoEx info = decorates[i];
				items[idx].setStatus(info.status);
				if(info.status == 2)
				{
					items[idx].setProgress(info.progress);
				}
				idx++;
			}
		}
	}
	
	/**
	 * Hides all slots and restores their check marks, then asks DecorateUpdate for ed - st
	 * thumbnails starting at st. Each slot becomes visible again in mDownThumbListener when its
	 * thumbnail arrives.
	 */
	private void downloadThumb(int st, int ed)
	{
		if(decorates != null)
		{
			for(int i = 0; i < items.length; i++)
			{
				items[i].setVisibility(GONE);
				if(st + i < decorates.length)
				{
					items[i].setChecked(decorates[st + i].selected);
				}
			}
			DecorateUpdate.getThumb(decorates, st, ed - st);
		}
	}
	
	/**
	 * Toggles a slot's check mark and stores it on the matching entry, found as current *
	 * items.length plus the slot position. The selection is undone at once for entries whose
	 * status is neither 0 nor 4.
	 */
	private OnClickListener mItemClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if(decorates != null)
			{
				ThumbItem item = (ThumbItem)view;
				item.setChecked(!item.isChecked());
				for(int i = 0; i < items.length; i++)
				{
					if(item == items[i])
					{
						int idx = current * items.length + i;
						if(idx < decorates.length && idx >= 0)
						{
							decorates[idx].selected  = item.isChecked();
							// only items that are not downloaded yet (0) or failed (4) can be selected
							if(decorates[idx].status != 0 && decorates[idx].status != 4)
							{
								decorates[idx].selected = false;
								item.setChecked(false);
							}
						}
					}
				}
				int sum = 0;
				int count = 0;
				for(int i = 0; i < decorates.length; i++)
				{
					if(decorates[i].selected)
					{
						sum += decorates[i].size;
						count++;
					}
				}
			}
		}
	};
	
	private OnClickListener mClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			if(view == mBtnDownload) 
			{
				// Download collects the selected entries, clears their flags, hands them to
				// DecorateUpdate.downloadDecorate and refreshes the statuses on the page. With
				// nothing selected, a short toast is shown; duration 0 is Toast.LENGTH_SHORT.
				if(decorates != null){
					int count = 0;
					for(int i = 0; i < decorates.length; i++){
						if(decorates[i].selected){
							count ++;
						}
					}
					if(count > 0){
						DecorateInfoEx[] arr = new DecorateInfoEx[count];
						int idx = 0;
						for(int i = 0; i < decorates.length; i++){
							if(decorates[i].selected){
								decorates[i].selected = false;
								arr[idx++] = decorates[i];
							}
						}
						System.out.println("download begin:" + idx);
						DecorateUpdate.downloadDecorate(arr);
						updateStatus();
						if(mDialog != null)
						{
							mDialog.onOk();
						}
					}else{
						Toast.makeText(getContext(), "还没有选择要下载的素材！", 0).show();
					}
				}
				else
				{
					Toast.makeText(getContext(), "还没有选择要下载的素材！", 0).show();
				}
			}
			else if(view == mBtnSelAll)
			{
				// Select all acts on the current page only. It counts entries already selected or
				// downloaded (status 3). If that count is below the number of entries on the page,
				// every entry not yet downloaded is selected; otherwise they are all deselected,
				// so repeated presses toggle.
				if(decorates != null)
				{
					int downloadCount = 0;
					for(int i = 0; i < items.length; i++)
					{
						ThumbItem item = items[i];
						int idx = current * items.length + i;
						if(idx < decorates.length && idx >= 0)
						{
							// 3: downloaded
							if(decorates[idx].selected || decorates[idx].status == 3)
							{
								downloadCount++;
							}
						}
					}
					int itemCount = items.length;
					// Handles a partial last page: with 45 entries and 20 slots, page 2 holds 45 %
					// 20 = 5. When the total is an exact multiple, the condition is false and the
					// full count is kept.
					if((current + 1) * items.length > decorates.length)
					{
						itemCount = decorates.length % items.length;
					}
					for(int i = 0; i < items.length; i++)
					{
						ThumbItem item = items[i];
						int idx = current * items.length + i;
						if(idx < decorates.length && idx >= 0)
						{
							if(decorates[idx].status != 3)
							{
								boolean checked = downloadCount < itemCount;
								decorates[idx].selected = checked;
								item.setChecked(checked);
							}
						}
					}
				}
			}
			else if(view == mBtnDelete)
			{
				// Delete removes each selected entry through Configure.delDecorate. If
				// DecorateUpdate still knows the id, the group's available count is raised and the
				// entry is pushed back into the update list so it can be downloaded again.
				// Unselected entries form the new decorates array.
				int count = 0;
				if(decorates != null)
				{
					for(int i = 0; i < decorates.length; i++)
					{
						if(decorates[i].selected)
						{
							count++;
						}
					}
				}
				if(count != 0)
				{
					ArrayList<DecorateInfoEx> list = new ArrayList<DecorateInfoEx>();
					for(int i = 0; i < decorates.length; i++)
					{
						if(decorates[i].selected)
						{
							Configure.delDecorate(decorates[i].id);
							if(DecorateUpdate.contains(decorates[i].id))
							{
								DecorateGroup group = Configure.getDecorateGroup(decorates[i].group);
								group.available++;
								decorates[i].selected = false;
								DecorateUpdate.pushUpdateDecorate(decorates[i]);
							}
						}
						else
						{
							list.add(decorates[i]);
						}
					}
					decorates = list.toArray(new DecorateInfoEx[list.size()]);
					
					// Recomputes the page count and pulls current back to the last page if it fell
					// off the end, then sets mStart to match. For example, 21 entries on 2 pages
					// dropping to 20 leaves 1 page and moves page 1 to page 0.
					int pages = (int)Math.ceil((double)decorates.length / items.length);
					if(current >= pages && pages > 0)
					{
						current = pages - 1;
					}
					mPages = pages;
					mStart = current * items.length;
					updateItems();
					updateDots();
				}
				else
				{
					Utils.msgBox(getContext(), "还没有选择要删除的");
				}
			}
			else if(view == mBtnPrev)
			{
				prev();
			}
			else if(view == mBtnNext)
			{
				next();
			}
		}
	};

	private DecorateUpdate.OnDownThumbListener mDownThumbListener = new DecorateUpdate.OnDownThumbListener()
	{
		// Shows a thumbnail that finished downloading, but only in download mode and only if its
		// global index falls on the page being shown. idx - mStart gives the slot, so index 43 on
		// the page starting at 40 goes to slot 3. Failed downloads change nothing.
		@Override
		public void onDownload(boolean success, DecorateInfoEx info, int idx)
		{
			if(success)
			{
				mLoaded = true;
				if(!mManagePage)
				{
					int i = idx - mStart;
					if(i >= 0 && i < items.length)
					{
						items[i].setImageBitmap(BitmapFactory.decodeFile((String)info.thumb));
						items[i].setVisibility(VISIBLE);
						items[i].setTag(info);
						items[i].setStatus(info.status);
						if(info.status == 2)
						{
							items[i].setProgress(info.progress);
						}
					}
					if(mProgressBar.getVisibility() != GONE)
					{
						mProgressBar.setVisibility(GONE);
					}
				}
			}
		}
	};
	
	private DecorateUpdate.OnGetUpdateListener mGetUpdateListener = new DecorateUpdate.OnGetUpdateListener()
	{
		// Handles the getUpdate result only while the main activity is alive and the request is
		// not cancelled. A non-empty list in download mode replaces decorates, resets progress and
		// selection, returns to page 0 and requests the first page's thumbnails. An empty list or
		// an error string hides the spinner, sets mLoaded and shows a message both in mTxInfo and
		// in a message box.
		@Override
		public void onGetUpdate(DecorateInfoEx[] infos, DecorateGroup[] arr, String errstr)
		{
			Activity owner = BabyCamera.main;
			if(owner != null && !owner.isFinishing())
			{
				if(!mCancel)
				{
					if(errstr == null || errstr.length() == 0)
					{
						if(infos != null && infos.length > 0)
						{
							// In manage mode a received list is not applied and the spinner is
							// left as it is.
							if(!mManagePage)
							{
								int page = (int)Math.ceil((double)infos.length / items.length);
								mPages = page;
								decorates = infos;
								current = 0;
								mStart = 0;
								for(int i = 0; i < infos.length; i++)
								{
									infos[i].progress = 0;
									infos[i].selected = false; 
								}
								updateDots();
								downloadThumb(0, items.length);
							}
						}
						else
						{
							if(mProgressBar.getVisibility() != GONE)
							{
								mProgressBar.setVisibility(GONE);
							}
							mLoaded = true;
							mInfoDownload = "(已经没有了，全部都下载完了哦)";
							mTxInfo.setVisibility(VISIBLE);
							mTxInfo.setText(mInfoDownload);
							String msg = "没有可下载的饰物!";
							Utils.msgBox(getContext(), msg);
						}
					}
					else
					{
						if(mProgressBar.getVisibility() != GONE)
						{
							mProgressBar.setVisibility(GONE);
						}
						mLoaded = true;
						mInfoDownload = "(检查更新失败,请重试)";
						mTxInfo.setVisibility(VISIBLE);
						mTxInfo.setText(mInfoDownload);
						String msg = "检查更新失败,请重试";
						Utils.msgBox(getContext(), msg);
					}
				}
			}
		}
	};
	
	/**
	 * Every begin, progress and finished-one event redraws the status overlays of the visible page
	 * from decorates; completion of a whole batch needs nothing further here.
	 */
	private DecorateUpdate.OnDownDecorateListener mDownloadRunnable = new DecorateUpdate.OnDownDecorateListener()
	{
		@Override
		public void onDownloadedOne(DecorateInfoEx info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadBegin(DecorateInfoEx info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadComplete(DecorateInfo[] infos)
		{
		}

		@Override
		public void onDownloadProgress(int m, int n, int all, int completed)
		{
			updateStatus();
		}
	};
	
	/**
	 * One grid slot: a 90 pixel background, an 80 pixel image inset by 5, a check mark at the
	 * bottom right, a translucent overlay holding a progress bar, a downloaded icon and a centered
	 * title. mSelected holds the check state, and setStatus decides which layers show.
	 */
	private class ThumbItem extends RelativeLayout
	{
		private boolean mSelected = false;
		private ImageView mImage;
		private ImageView mIvSelected;
		private ProgressBar mProgressBar;
		private RelativeLayout mProgressView;
		private ImageView mDownloadedIcon;
		private String mTitle;
		private TextView mTxView;
		
		public ThumbItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}

		public ThumbItem(Context context)
		{
			super(context);
			initialize(context);
		}

		public ThumbItem(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}
		
		public void initialize(Context context)
		{
			LayoutParams params = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
			ImageView bk = new ImageView(context);
			bk.setImageResource(R.drawable.frameupdate_icon_bk);
			addView(bk, params);
			
			params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			int adjust = Utils.getRealPixel(5);
			params.leftMargin = adjust;
			params.topMargin = adjust;
			mImage = new ImageView(context);
			addView(mImage, params);
			mImage.setId(1);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			mIvSelected = new ImageView(context);
			addView(mIvSelected, params);
			mIvSelected.setImageResource(R.drawable.frameupdate_choosed);
			mIvSelected.setClickable(false);
			mIvSelected.setVisibility(GONE);
			mIvSelected.setId(2);
			
			params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			adjust = Utils.getRealPixel(5);
			params.leftMargin = adjust;
			params.topMargin = adjust;
			mProgressView = new RelativeLayout(context);
			addView(mProgressView, params);
			mProgressView.setVisibility(GONE);
			mProgressView.setBackgroundColor(0x80ffffff);
			
			params = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
			mDownloadedIcon = new ImageView(context);
			mDownloadedIcon.setImageResource(R.drawable.frameupdate_downloaded_icon);
			addView(mDownloadedIcon, params);
			mDownloadedIcon.setVisibility(GONE);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			mTxView = new TextView(context);
			mTxView.setTextSize(10);
			addView(mTxView, params);
			mTxView.setId(3);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(inflater != null)
			{
				// The progress bar comes from an inflated layout and is looked up by
				// R.id.progressbar; setProgress depends on that lookup having found it.
				mProgressView.addView(inflater.inflate(R.layout.materialmgr_progressbar, null), params);
				mProgressBar = (ProgressBar)findViewById(R.id.progressbar);
			}
		}
		
		public void setTitile(String text)
		{
			mTitle = text;
			mTxView.setText(text);
		}
		
		/**
		 * Hides every overlay, then shows those for the given status: 1 and 2 show the progress
		 * overlay, 3 the downloaded icon, 4 a failure text, and any other value the title plus the
		 * check mark if selected.
		 */
		public void setStatus(int status)
		{
			mIvSelected.setVisibility(GONE);
			mProgressView.setVisibility(GONE);
			mTxView.setVisibility(VISIBLE);
			mDownloadedIcon.setVisibility(GONE);
			switch(status)
			{
			// connecting
			case 1:
				mTxView.setVisibility(GONE);
				mProgressView.setVisibility(VISIBLE);
				mDownloadedIcon.setVisibility(GONE);
				break;
			// downloading
			case 2:
				mTxView.setVisibility(GONE);
				mProgressView.setVisibility(VISIBLE);
				mDownloadedIcon.setVisibility(GONE);
				break;
			// downloaded
			case 3:
				mTxView.setVisibility(GONE);
				mProgressView.setVisibility(GONE);
				mDownloadedIcon.setVisibility(VISIBLE);
				break;
			// error
			case 4:
				mTxView.setText("下载失败！");
				break;
			default:
				if(mTitle != null)
				{
					mTxView.setText(mTitle);
				}
				else
				{
					mTxView.setText("");
				}
				if(mSelected)
				{
					mIvSelected.setVisibility(VISIBLE);
				}
				break;
			}
		}
		
		public void setProgress(int progress)
		{
			mProgressBar.setProgress(progress);
		}
		
		public void setImageBitmap(Bitmap bmp)
		{
			mImage.setImageBitmap(bmp);
		}
		
		/**
		 * Changes the check state and the check mark together, so isChecked always matches what is
		 * drawn.
		 */
		public void setChecked(boolean checked)
		{
			mSelected = checked;
			mIvSelected.setVisibility(mSelected ? VISIBLE : GONE);
		}
		
		public boolean isChecked()
		{
			return mSelected;
		}
	}
}
