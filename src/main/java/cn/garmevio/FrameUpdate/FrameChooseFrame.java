/*
 * Shows a paged four-column grid of frame thumbnails that switches between a download page,
 * listing frames offered by FrameUpdate, and a manage page, listing downloaded frames from
 * Configure. The grid is built in onSizeChanged once a height is known, and a fetch requested
 * earlier waits in mInitializeListener until then. frames holds the whole list for the current
 * mode, current and mStart pick the visible page, and each ThumbItem slot mirrors frames[mStart +
 * slot]. FrameUpdate reports back through three listeners, registered only while the window is
 * visible, which fill thumbnails, show the empty or error message and refresh download status.
 * Horizontal swipes turn pages, and the bottom-bar buttons select, download or delete.
 */
package cn.garmevio.FrameUpdate;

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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.CallBack;
import cn.garmevio.PageMaterialMgr.IDownloadPage;

import java.util.ArrayList;

public class FrameChooseFrame extends RelativeLayout implements IDownloadPage
{
	private RelativeLayout mItemHolder;
	/**
	 * One slot per grid cell, created in onSizeChanged; it stays null until the view has a height,
	 * and most methods dereference it.
	 */
	private ThumbItem[] items = null;
	/**
	 * Full list for the current mode; each element's selected, status and progress fields drive
	 * what the slots show.
	 */
	private FrameInfoEx[] frames = null;
	/**
	 * Zero-based page index; mStart is kept equal to current times items.length.
	 */
	private int current = 0;
	private int mStart = 0;
	private int mPages = 0;
	private RelativeLayout mHolder;
	private ImageView mSlideView;
	/**
	 * When true, update results are dropped.
	 */
	private boolean mCancel = false;
	/**
	 * True while downloaded frames are shown; the thumb and update callbacks then leave the grid
	 * alone.
	 */
	private boolean mManagePage = false;
	/**
	 * Set once a thumbnail or update result arrives, so switching back to the download page knows
	 * whether to show the spinner.
	 */
	private boolean mLoaded = false;
	private LinearLayout mDotsHolder;
	private TextView[] mDots;
	private int[] mFilters;
	private ImageButton mBtnNext;
	private ImageButton mBtnPrev;
	private String mInfoManager;
	private String mInfoDownload;
	private final int ITEM_SIZE = 100;
	private TextView mTxInfo;
	/**
	 * Deferred work, run once right after the grid is built.
	 */
	private Runnable mInitializeListener;
	private CallBack cb;
	private boolean mDown;
	/**
	 * Touch-down x, the origin for measuring swipe distance.
	 */
	private int mOx;
	private ProgressBar mProgressBar;

	public FrameChooseDialog mDialog = null;
	private ImageButton mBtnSelAll;
	private ImageButton mBtnDownload;
	private ImageButton mBtnDelete;
	private TextView mTxTip;


	/**
	 * Listeners are attached only while the window is visible and detached otherwise, so
	 * FrameUpdate callbacks stop reaching this view while it is hidden.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		if(visibility == View.VISIBLE)
		{
			FrameUpdate.addDownListener(mDownloadRunnable);
			FrameUpdate.setDownThumbListener(mDownThumbListener);
			FrameUpdate.setGetUpdateListener(mGetUpdateListener);
		}
		else
		{
			FrameUpdate.removeDownListener(mDownloadRunnable);
			FrameUpdate.setDownThumbListener(null);
			FrameUpdate.setGetUpdateListener(null);
		}
	}

	/**
	 * pos is an absolute index into frames and maps to the slot pos - mStart, so a thumbnail for
	 * another page falls outside 0 to items.length - 1 and is ignored. Example: with mStart 20,
	 * pos 25 goes to slot 5.
	 */
	private FrameUpdate.OnDownThumbListener mDownThumbListener = new FrameUpdate.OnDownThumbListener()
	{
		@Override
		public void onDownload(boolean succeed, FrameInfoEx frame, int pos)
		{
			if(succeed)
			{
				mLoaded = true;
				if(!mManagePage)
				{
					int index = pos - mStart;
					if(index >= 0 && index < items.length)
					{
						// Style 4 items get no title text.
						if(frame.frameInfo.res.style != 4) items[index].setTitile(frame.frameInfo.name);
						items[index].setImageBitmap(BitmapFactory.decodeFile((String)frame.frameInfo.res.thumb));
						items[index].setVisibility(VISIBLE);
						items[index].setTag(frame);
						items[index].setStatus(frame.status);
						// Status 2 shows the progress overlay, so its bar is filled in as well.
						if(frame.status == 2) items[index].setProgress(frame.progress);
					}
					if(mProgressBar.getVisibility() != View.GONE) mProgressBar.setVisibility(GONE);
				}
			}
		}
	};

	/**
	 * Ignored once the main activity is gone or finishing, after a cancel, or while the manage
	 * page is up.
	 */
	private FrameUpdate.OnGetUpdateListener mGetUpdateListener = new FrameUpdate.OnGetUpdateListener()
	{
		@Override
		public void onGetUpdate(FrameInfoEx[] list, String err)
		{
			if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
			{
				if(!mCancel)
				{
					if((err == null || err.length() == 0) && list != null && list.length > 0)
					{
						if(!mManagePage)
						{
							// Page size is the slot count fixed when the grid was built.
							int pageSize = items.length;
							// Example: 45 frames with 20 slots gives ceil(2.25) = 3 pages.
							int pages = (int)Math.ceil(list.length / (double)pageSize);
							mPages = pages;
							frames = list;
							current = 0;
							mStart = 0;
							// Resets progress and selection on every entry before the first page
							// is shown.
							for(int i = 0; i < list.length; i++)
							{
								list[i].progress = 0;
								list[i].selected = false;
							}
							updateDots();
							// Requests the first page's thumbnails; they arrive through
							// mDownThumbListener.
							downloadThumb(0, items.length);
						}
					}
					else
					{
						// Reached on an error, a null list or an empty list.
						if(mProgressBar.getVisibility() != View.GONE) mProgressBar.setVisibility(GONE);
						mLoaded = true;
						String tip;
						if(err != null && err.length() > 0)
						{
							tip = "检查更新失败,请重试";
							mInfoDownload = "(检查更新失败,请重试)";
						}
						else
						{
							// The alternative wording is used only when the filter is exactly the
							// single value 4.
							if(mFilters == null || mFilters.length != 1 || mFilters[0] != 4)
							{
								tip = "没有可下载的相框!";
							}
							else
							{
								tip = "没有可下载的贺卡!";
							}

							mInfoDownload = "(已经没有了，全部都下载完了哦)";
						}
						mTxInfo.setVisibility(VISIBLE);
						mTxInfo.setText(mInfoDownload);
						Utils.msgBox(getContext(), tip);
					}
				}
			}
		}
	};

	private FrameUpdate.OnDownFrameListener mDownloadRunnable = new FrameUpdate.OnDownFrameListener()
	{
		@Override
		public void onDownloadedOne(FrameInfoEx frame)
		{
			updateStatus();
		}

		@Override
		public void onDownloadProgress(int totalSize, int downloadSize, int TotalFrame, int downloadFrame)
		{
			updateStatus();
		}

		@Override
		public void onDownloadComplete(FrameInfo[] list)
		{
		}

		@Override
		public void onDownloadBegin(FrameInfoEx frame)
		{
			updateStatus();
		}
	};

	/**
	 * Refreshes only the status overlays of the visible slots from frames, starting at mStart, and
	 * leaves images and titles unchanged; every download callback except completion routes here.
	 */
	private void updateStatus()
	{
		int index = 0;
		if(frames != null)
		{
			for(int i = mStart; i < frames.length && index < items.length; i++, index++)
			{
				FrameInfoEx frame = frames[i];
				items[index].setStatus(frame.status);
				if(frame.status == 2) items[index].setProgress(frame.progress);
			}
		}
	}

	public void setDownloadMode(boolean value)
	{
	}

	/**
	 * One grid cell: a background, the thumbnail, a selection mark, a translucent progress
	 * overlay, a downloaded badge and a title, added in that order, so later views draw on top.
	 */
	private class ThumbItem extends RelativeLayout
	{
		private ImageView mImage;
		private ImageView mIvSelected;
		private RelativeLayout mProgressView;
		private TextView mTxView;
		private ImageView mDownloadedIcon;
		private ProgressBar mProgressBar;
		private String mTitle;

		private boolean mSelected = false;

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
			LayoutParams params;
			params = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
			ImageView bk = new ImageView(context);
			bk.setImageResource(R.drawable.frameupdate_icon_bk);
			addView(bk, params);

			params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			params.leftMargin = Utils.getRealPixel(5);
			params.topMargin = Utils.getRealPixel(5);
			mImage = new ImageView(context);
			addView(mImage, params);
			int id = 1;
			mImage.setId(id++);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			mIvSelected = new ImageView(context);
			addView(mIvSelected, params);
			mIvSelected.setImageResource(R.drawable.frameupdate_choosed);
			mIvSelected.setClickable(false);
			mIvSelected.setVisibility(View.GONE);
			mIvSelected.setId(id++);

			params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			params.leftMargin = Utils.getRealPixel(5);
			params.topMargin = Utils.getRealPixel(5);
			mProgressView = new RelativeLayout(context);
			addView(mProgressView, params);
			mProgressView.setVisibility(View.GONE);
			// Half-transparent white that dims the thumbnail during a download.
			mProgressView.setBackgroundColor(0x80ffffff);

			params = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
			mDownloadedIcon = new ImageView(context);
			mDownloadedIcon.setImageResource(R.drawable.frameupdate_downloaded_icon);
			addView(mDownloadedIcon, params);
			mDownloadedIcon.setVisibility(View.GONE);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			mTxView = new TextView(context);
			mTxView.setTextSize(10);
			addView(mTxView, params);
			mTxView.setId(id);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(inflater != null)
			{
				View view = inflater.inflate(R.layout.materialmgr_progressbar, null);
				mProgressView.addView(view, params);
				// Looks up the inflated bar within this cell's own subtree.
				mProgressBar = (ProgressBar)findViewById(R.id.progressbar);
			}
		}

		public void setTitile(String title)
		{
			mTitle = title;
			mTxView.setText(title);
		}

		/**
		 * Resets every overlay first, then shows the one that matches status: 1 and 2 show the
		 * progress overlay, 3 the downloaded badge, 4 a failure text, and any other value shows
		 * the title, plus the selection mark if the cell is checked.
		 */
		public void setStatus(int status)
		{
			mIvSelected.setVisibility(View.GONE);
			mProgressView.setVisibility(View.GONE);
			mTxView.setVisibility(View.VISIBLE);
			mDownloadedIcon.setVisibility(View.GONE);
			switch(status)
			{
				case 1:
					mTxView.setVisibility(View.GONE);
					mProgressView.setVisibility(View.VISIBLE);
					mDownloadedIcon.setVisibility(View.GONE);
					break;
				case 2:
					mTxView.setVisibility(View.GONE);
					mProgressView.setVisibility(View.VISIBLE);
					mDownloadedIcon.setVisibility(View.GONE);
					break;
				case 3:
					mTxView.setVisibility(View.GONE);
					mProgressView.setVisibility(View.GONE);
					mDownloadedIcon.setVisibility(View.VISIBLE);
					break;
				case 4:
					mTxView.setText("下载失败！");
					break;
				default:
					if(mTitle != null) mTxView.setText(mTitle);
					else mTxView.setText("");
					if(mSelected) mIvSelected.setVisibility(View.VISIBLE);
					break;
			}
		}

		public void setProgress(int value)
		{
			mProgressBar.setProgress(value);
		}

		public void setImageBitmap(Bitmap bmp)
		{
			mImage.setImageBitmap(bmp);
		}

		/**
		 * Changes only the mark and the flag; the matching frames entry is updated by the caller.
		 */
		public void setChecked(boolean value)
		{
			mSelected = value;
			mIvSelected.setVisibility(value ? VISIBLE : GONE);
		}

		public boolean isChecked()
		{
			return mSelected;
		}
	}

	public FrameChooseFrame(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	public FrameChooseFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public FrameChooseFrame(Context context)
	{
		super(context);
		initialize(context);
	}

	/**
	 * Builds the static parts: a tiled background, a bottom bar holding the buttons, and a
	 * centered holder for the grid and page dots. The grid itself waits for onSizeChanged.
	 */
	public void initialize(Context context)
	{
		LayoutParams params;
		RelativeLayout rl;

		// background
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		// bottom bar
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		rl = new RelativeLayout(context);
		BitmapDrawable bmpDraw1 = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
		rl.setBackgroundDrawable(bmpDraw1);
		addView(rl, params);
		// Id 22 lets the content area anchor itself above this bar.
		rl.setId(22);

		// buttons holder
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		RelativeLayout buttons = new RelativeLayout(context);
		rl.addView(buttons, params);
		buttons.setId(154);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The content area fills the space above the bottom bar.
		params.addRule(ABOVE, 22);
		rl = new RelativeLayout(context);
		addView(rl, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		mHolder = new RelativeLayout(context);
		rl.addView(mHolder, params);
		mHolder.setClickable(true);
		mHolder.setId(159);

		//dots holder, below the item holder created in onSizeChanged
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		// Anchors below id 150, the item holder that onSizeChanged adds later.
		params.addRule(BELOW, 150);
		params.topMargin = Utils.getRealPixel(5);
		mDotsHolder = new LinearLayout(context);
		mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
		mHolder.addView(mDotsHolder, params);

		//progress bar
		params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		params.addRule(CENTER_IN_PARENT);
		mProgressBar = new ProgressBar(context);
		// Spinner shown while the first results are pending; the callbacks or setPage hide it.
		addView(mProgressBar, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		mBtnSelAll = new ImageButton(context);
		buttons.addView(mBtnSelAll, params);
		mBtnSelAll.setButtonImage(R.drawable.frameupdate_chooseall_normal, R.drawable.frameupdate_chooseall_press);
		mBtnSelAll.setOnClickListener(mClickListener);
		mBtnSelAll.setId(155);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The download and delete buttons share this left offset; only one of them is visible in
		// each mode.
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(CENTER_VERTICAL);
		mBtnDownload = new ImageButton(context);
		buttons.addView(mBtnDownload, params);
		Bitmap bmpNormal = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_download);
		Bitmap bmpPress = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_download_over);
		mBtnDownload.setButtonImage(bmpNormal, bmpPress);
		mBtnDownload.setOnClickListener(mClickListener);
		mBtnDownload.setId(155);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(CENTER_VERTICAL);
		mBtnDelete = new ImageButton(context);
		buttons.addView(mBtnDelete, params);
		bmpNormal = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_deletebtn);
		bmpPress = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_deletebtn_over);
		mBtnDelete.setButtonImage(bmpNormal, bmpPress);
		mBtnDelete.setOnClickListener(mClickListener);
		// Hidden until setPage switches to the manage page.
		mBtnDelete.setVisibility(GONE);

		mBtnDownload.setId(156);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(ALIGN_PARENT_RIGHT);
		mTxTip = new TextView(context);
		addView(mTxTip, params);
		mTxTip.setVisibility(GONE);

		//tip
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(150);
		mTxInfo = new TextView(context);
		this.addView(mTxInfo, params);
		mTxInfo.setVisibility(View.GONE);
	}

	/**
	 * Builds the grid once, the first time a nonzero height is known. Example with a size of 110:
	 * h 800 gives (int)656 / 110 = 5 rows, 20 slots and a 550-pixel holder.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		PLog.out("onSizeChanged");

		if(items == null && h > 0)
		{
			int size = Utils.getRealPixel(110);
			int rows = (int)(h * 0.82) / size;
			int count = rows * 4;
			int height = size * rows;
			LayoutParams params;
			Context context = getContext();

			int id = 150;
			params = new LayoutParams(Utils.getRealPixel(430), height);
			params.addRule(CENTER_HORIZONTAL);
			mItemHolder = new RelativeLayout(context);
			mHolder.addView(mItemHolder, params);
			mItemHolder.setId(id);

			params = new LayoutParams(Utils.getRealPixel(430), height);
			params.addRule(CENTER_HORIZONTAL);
			// Same size and place as the item holder; it shows a snapshot of the old page during
			// the slide.
			mSlideView = new ImageView(context);
			mHolder.addView(mSlideView, params);
			mSlideView.setVisibility(GONE);

			items = new ThumbItem[count];
			mItemHolder.removeAllViews();
			for(int i = 0; i < items.length; i++)
			{
				params = new LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(100));
				int number = i + 1;
				// Four slots per row: slot 6 sits at column 2, row 1, so x = 2 * size and y =
				// size.
				int x = (i % 4) * size;
				int y = (i / 4) * size;
				params.setMargins(x, y, 0, 0);
				items[i] = new ThumbItem(context);
				mItemHolder.addView(items[i], params);
				items[i].setId(number);
				items[i].setVisibility(GONE);
				items[i].setOnClickListener(mItemClickListener);
			}

			// Runs a fetch that was requested before the grid existed, exactly once.
			if(mInitializeListener != null)
			{
				mInitializeListener.run();
				mInitializeListener = null;
			}
		}
	}

	public void setCallBack(CallBack cbListener)
	{
		cb = cbListener;
	}

	/**
	 * Every touch-down is reported to cb. A horizontal move of more than 20 pixels from the down
	 * point turns one page, rightward for prev and leftward for next, and clearing mDown stops
	 * further turns until the next down. The event still goes to super so item clicks keep
	 * working.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		PLog.out("dispatchTouchEvent:" + ev.getAction());
		int action = ev.getAction();
		int x = (int)ev.getX();
		if(action == MotionEvent.ACTION_DOWN)
		{
			if(cb != null) cb.onclick();
			mDown = true;
			mOx = x;
		}
		else if(action == MotionEvent.ACTION_MOVE && mDown)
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
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Starts a fresh fetch for filters. If the grid is not built yet, the request is stored and
	 * run by onSizeChanged, because the results are written into items.
	 */
	public void checkUpdate(final int[] filters)
	{
		mLoaded = false;
		mFilters = filters;
		mCancel = false;
		if(mDialog != null) mDialog.show();
		if(items == null)
		{
			mInitializeListener = new Runnable()
			{
				@Override
				public void run()
				{
					// Reads mFilters when run, so a second checkUpdate before layout replaces both
					// the filter and the pending request.
					FrameUpdate.getUpdate(mFilters);
				}
			};
		}
		else
		{
			mInitializeListener = null;
			FrameUpdate.getUpdate(mFilters);
		}
	}

	/**
	 * Does nothing when the mode is unchanged. Both branches reset paging and clear the slots,
	 * then rebuild frames, the dots, the info text and the right-hand button. items must already
	 * exist, so this needs the grid from onSizeChanged.
	 */
	@Override
	public void setPage(boolean isManagePage)
	{
		if(mManagePage != isManagePage)
		{
			mManagePage = isManagePage;
			if(isManagePage)
			{
				current = 0;
				mStart = 0;
				mPages = 0;
				clearItem();
				FrameInfo[] list = Configure.getFrames(mFilters);
				if(list != null)
				{
					int count = 0;
					int len = list.length;
					// Two passes over the same list: the first counts available type-1 frames to
					// size the array, and the second fills it in order.
					for(int i = 0; i < len; i++)
					{
						if(list[i].res.type == 1 && list[i].isAvailable()) count++;
					}

					int index = 0;
					frames = new FrameInfoEx[count];
					for(int i = 0; i < len; i++)
					{
						if(list[i].res.type == 1 && list[i].isAvailable())
						{
							frames[index] = new FrameInfoEx();
							frames[index].selected = false;
							frames[index++].frameInfo = list[i];
						}
					}

					// An empty string still makes mTxInfo visible, just blank.
					if(count == 0) mInfoManager = "(还没有已下载的)";
					else mInfoManager = "";

					int pages = (int)Math.ceil(frames.length / (double)items.length);
					mPages = pages;
					updateItems();
				}
				updateDots();
				if(mProgressBar.getVisibility() != View.GONE) mProgressBar.setVisibility(GONE);

				if(mInfoManager != null)
				{
					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoManager);
				}
				else mTxInfo.setVisibility(View.GONE);

				//右边
				mBtnDownload.setVisibility(View.GONE);
				mBtnDelete.setVisibility(View.VISIBLE);
			}
			else
			{
				clearItem();
				mPages = 0;
				current = 0;
				mStart = 0;
				// The download page reuses FrameUpdate's current list instead of fetching again.
				frames = FrameUpdate.getUpdateList();
				if(frames != null && frames.length > 0)
				{
					int pageSize = items.length;
					int pages = (int)Math.ceil(frames.length / (double)pageSize);
					mPages = pages;
					downloadThumb(0, items.length);
					mInfoDownload = "";
				}
				else mInfoDownload = "(已经没有了，全部都下载完了哦)";
				updateDots();
				// The spinner stays until a thumbnail or update result has set mLoaded.
				if(!mLoaded) mProgressBar.setVisibility(VISIBLE);
				else mProgressBar.setVisibility(GONE);

				if(mInfoDownload != null)
				{
					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoDownload);
				}
				else mTxInfo.setVisibility(View.GONE);

				//右边
				mBtnDelete.setVisibility(View.GONE);
				mBtnDownload.setVisibility(View.VISIBLE);
			}
		}
	}

	//监听事件
	private OnClickListener mItemClickListener = new OnClickListener()
	{
		// Toggles a slot, then mirrors it into frames at current * items.length + slot. Only
		// frames with status 0 or 4 may stay selected; any other status unchecks the slot again.
		// Example: on page 1 with 20 slots, slot 3 maps to frames[23].
		@Override
		public void onClick(View v)
		{
			if(frames != null)
			{
				ThumbItem item = (ThumbItem)v;
				item.setChecked(!item.isChecked());

				int len = 0;
				int count = 0;
				for(int i = 0; i < items.length; i++)
				{
					if(item == items[i])
					{
						int index = current * items.length + i;
						if(index < frames.length && index >= 0)
						{
							frames[index].selected = item.isChecked();
							if(frames[index].status != 0 && frames[index].status != 4)
							{
								frames[index].selected = false;
								item.setChecked(false);
							}
						}
					}
				}
				for(int i = 0; i < frames.length; i++)
				{
					if(frames[i].selected)
					{
						len += frames[i].size;
						count++;
					}
				}
			}
		}
	};

	/**
	 * Tells the bottom-bar buttons apart by comparing the clicked view with each button.
	 */
	private OnClickListener mClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBtnDownload)
			{
				if(frames != null)
				{
					int count = 0;
					for(int i = 0; i < frames.length; i++)
					{
						if(frames[i].selected) count++;
					}
					if(count > 0)
					{
						// Copies the selected frames into a new array and clears their flags, so
						// once downloading starts the slots show status instead of a mark.
						FrameInfoEx[] list = new FrameInfoEx[count];
						count = 0;
						for(int i = 0; i < frames.length; i++)
						{
							if(frames[i].selected)
							{
								frames[i].selected = false;
								list[count++] = frames[i];
							}
						}

						System.out.println("download begin:" + count);
						FrameUpdate.downloadFrame(list);
						updateStatus();
						if(mDialog != null) mDialog.onOk();
					}
					else
					{
						Toast.makeText(getContext(), "还没有选择要下载的素材！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				else
				{
					Toast.makeText(getContext(), "还没有选择要下载的素材！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			else if(v == mBtnSelAll)
			{
				if(frames != null)
				{
					int count = 0;
					int max = items.length;
					// On a partial last page only the remainder can be selected. Example: 45
					// frames, 20 slots, page 2: 60 > 45, so max = 45 % 20 = 5.
					if((current + 1) * items.length > frames.length)
					{
						max = frames.length % items.length;
					}
					// Counts entries on this page that are already selected or downloaded (status
					// 3).
					for(int i = 0; i < items.length; i++)
					{
						ThumbItem item = items[i];
						int index = current * items.length + i;
						if(index < frames.length && index >= 0)
						{
							if(frames[index].selected || frames[index].status == 3)
							{
								count++;
							}
						}
					}
					for(int i = 0; i < items.length; i++)
					{
						ThumbItem item = items[i];
						int index = current * items.length + i;
						if(index < frames.length && index >= 0)
						{
							if(frames[index].status != 3)
							{
								// A page that is not fully covered becomes all selected, and a
								// fully covered one is cleared, so repeated presses toggle.
								// Downloaded entries are left as they are.
								frames[index].selected = count < max;
								item.setChecked(frames[index].selected);
							}
						}
					}
				}
			}
			else if(v == mBtnDelete)
			{
				int count = 0;
				if(frames != null)
				{
					for(int i = 0; i < frames.length; i++)
					{
						if(frames[i].selected) count++;
					}
				}
				// Selected entries are removed locally; when FrameUpdate also lists the id, the
				// frame is pushed back as downloadable and its style's available count goes up by
				// one.
				if(count != 0)
				{
					ArrayList<FrameInfoEx> temp = new ArrayList<FrameInfoEx>();
					for(int i = 0; i < frames.length; i++)
					{
						if(!frames[i].selected) temp.add(frames[i]);
						else
						{
							Configure.delFrame(frames[i].frameInfo.id);
							if(FrameUpdate.contains(frames[i].frameInfo.id))
							{
								int[] style = {frames[i].frameInfo.res.style};

								count = Configure.getAvaliableFrameCount(style);
								count += 1;

								frames[i].selected = false;
								FrameUpdate.pushUpdateFrame(frames[i]);

								Configure.setAvaliableFrameCount(frames[i].frameInfo.res.style, count);
							}
						}
					}
					// The remaining frames become the new list, and the page is pulled back if it
					// no longer exists. Example: 38 left with 20 slots gives 2 pages, so page
					// index 2 becomes 1 and mStart becomes 20.
					frames = temp.toArray(new FrameInfoEx[temp.size()]);
					int pages = (int)Math.ceil(frames.length / (double)items.length);
					if(current >= pages && pages > 0) current = pages - 1;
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
			else if(v == mBtnPrev)
			{
				prev();
			}
			else if(v == mBtnNext)
			{
				next();
			}
		}
	};

	/**
	 * The slide runs before current changes, so the snapshot captures the old page. The download
	 * page refetches thumbnails for the new range, while the manage page redraws from files.
	 */
	private void prev()
	{
		if(frames != null && current > 0)
		{
			doAnimation(false);
			current--;
			int start = current * items.length;
			int end = start + items.length;
			if(end > frames.length) end = frames.length;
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

	private void next()
	{
		if(frames != null && current < mPages - 1)
		{
			doAnimation(true);
			current++;
			int start = current * items.length;
			int end = start + items.length;
			// end is clipped to the list length, so the last page asks for fewer thumbnails.
			if(end > frames.length) end = frames.length;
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
	 * Snapshots the item holder into mSlideView, then slides the snapshot out and the holder in
	 * over 500 ms. With toLeft the old page moves left; otherwise width is negated and both run
	 * the other way. Nothing happens if the holder has no size yet.
	 */
	private void doAnimation(boolean toLeft)
	{
		int width = mItemHolder.getWidth();
		int height = mItemHolder.getHeight();
		if(width > 0 && height > 0)
		{
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mItemHolder.draw(new Canvas(bmp));

			mSlideView.setImageBitmap(bmp);
			mSlideView.setVisibility(VISIBLE);
			if(!toLeft) width = -width;
			AnimationSet as = new AnimationSet(false);
			Animation animationTrans;
			animationTrans = new TranslateAnimation(0, -width, 0, 0);
			animationTrans.setDuration(500);
			animationTrans.setFillAfter(false);
			animationTrans.setFillBefore(false);
			animationTrans.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			as.addAnimation(animationTrans);
			mSlideView.startAnimation(as);

			as = new AnimationSet(false);
			animationTrans = new TranslateAnimation(width, 0, 0, 0);
			animationTrans.setDuration(500);
			animationTrans.setFillAfter(false);
			animationTrans.setFillBefore(false);
			animationTrans.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			as.addAnimation(animationTrans);
			as.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// The holder's animation end hides the snapshot; both animations share one
					// duration, so they finish together.
					mSlideView.setVisibility(GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});
			mItemHolder.startAnimation(as);
		}
	}

	/**
	 * Empties and hides every slot; the checked mark is left as it is.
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
	 * Rebuilds the page numbers: at most five, starting two before the current page and clamped at
	 * 0, with the current one darker. Example: page index 4 of 10 shows the numbers 3 to 7. With
	 * one page or none, no numbers are shown.
	 */
	private void updateDots()
	{
		mDotsHolder.removeAllViews();
		if(mPages > 1)
		{
			// Also pulls current back into range.
			if(current >= mPages) current = mPages - 1;
			mDots = new TextView[mPages];
			int pages = current - 2;
			if(pages < 0) pages = 0;
			for(int i = 0; i < 5 && pages + i < mPages; i++)
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.rightMargin = Utils.getRealPixel(10);
				mDots[i] = new TextView(getContext());
				mDots[i].setTextSize(12);
				mDots[i].setText("" + (pages + i + 1));
				if(pages + i != current) mDots[i].setTextColor(0xffdfd5b7);
				else mDots[i].setTextColor(0xff53360a);
				mDotsHolder.addView(mDots[i], params);
			}
		}
	}

	/**
	 * Manage-page fill: draws each slot straight from the thumbnail file stored with its frame,
	 * starting at mStart.
	 */
	private void updateItems()
	{
		clearItem();
		int index = 0;
		for(int i = mStart; i < frames.length && index < items.length; i++, index++)
		{
			FrameInfoEx frame = frames[i];
			if(frame.frameInfo.res.style != 4) items[index].setTitile(frame.frameInfo.name);
			items[index].setChecked(frame.selected);
			items[index].setImageBitmap(BitmapFactory.decodeFile((String)frame.frameInfo.res.thumb));
			items[index].setVisibility(VISIBLE);
			items[index].setStatus(frame.status);
			if(frame.status == 2) items[index].setProgress(frame.progress);
		}
	}

	/**
	 * Download-page fill: hides every slot, restores check marks for the range, and passes start
	 * and the count end - start to FrameUpdate.getThumb; each thumbnail then arrives through
	 * mDownThumbListener, which makes its slot visible.
	 */
	private void downloadThumb(int start, int end)
	{
		if(frames != null)
		{
			for(int i = 0; i < items.length; i++)
			{
				items[i].setVisibility(GONE);
				if(start + i < frames.length) items[i].setChecked(frames[start + i].selected);
			}
			FrameUpdate.getThumb(frames, start, end - start);
		}
	}
}
