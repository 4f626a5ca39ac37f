/*
 * A full-screen page that lists music entries as a paged grid of thumbnail cells, four per row,
 * and switches between a download mode fed by MusicUpdate's update list and a manage mode fed by
 * the locally stored music from Configure. The grid is built only once onSizeChanged knows the
 * height, so checkUpdate defers the update request until then. While the window is visible, the
 * frame registers listeners with MusicUpdate whose callbacks fill cells and refresh status
 * overlays. Paging state (current, mStart, mPages) is shared by swipes, the buttons, the callbacks
 * and the select, download and delete actions.
 */
package cn.garmevio.MusicUpdate;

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
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.MusicInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.CallBack;
import cn.garmevio.PageMaterialMgr.IDownloadPage;

import java.util.ArrayList;

public class MusicChooseFrame extends RelativeLayout implements IDownloadPage
{
	private CallBack cb;
	private RelativeLayout mHolder;
	private RelativeLayout mItemHolder;
	
	private ImageButton mBtnSelAll;
	private ImageButton mBtnDelete;
	private ImageButton mBtnDownload;
	private ImageButton mBtnPrev;
	private ImageButton mBtnNext;
	
	private ImageView mSlideView;
	
	private LinearLayout mDotsHolder;
	private TextView[] mDots;
	
	private TextView mTxTip;
	private TextView mTxInfo;
	
	
	/**
	 * Grid cells, null until onSizeChanged builds them; setPage and clearItem read items.length,
	 * so they rely on the grid already existing.
	 */
	private ThumbItem[] items = null;
	/**
	 * Entries being paged: in download mode the array from MusicUpdate, in manage mode a freshly
	 * built array of local entries; cell i of page current shows musics[current * items.length +
	 * i].
	 */
	private MusicInfoEx[] musics = null;
	
	/**
	 * Zero-based page index; mStart is always set to current * items.length, and mPages is
	 * ceil(musics.length / items.length).
	 */
	private int current = 0;
	private int mStart = 0;
	private int mPages = 0;
	
	/**
	 * onGetUpdate ignores results while this is true; checkUpdate clears it before each request.
	 */
	private boolean mCancel = false;
	private boolean mManagePage = false;
	
	/**
	 * Becomes true once a thumbnail or an update result arrives; in download mode setPage shows
	 * the central spinner only while it is false.
	 */
	private boolean mLoaded = false;
	/**
	 * Info text for each mode; null hides mTxInfo, while an empty string keeps it visible with no
	 * text.
	 */
	private String mInfoDownload;
	private String mInfoManager;
	private ProgressBar mProgressBar;
	
	/**
	 * Action run once by onSizeChanged after the grid exists, then cleared.
	 */
	private Runnable mInitializeListener;
	
	private final int ITEM_SIZE = 100;
	/**
	 * mOx is the x of the last touch-down; mDown stays true until the current gesture has turned
	 * one page.
	 */
	private int mOx;
	private boolean mDown;
	
	public MusicChooseFrame(Context context)
	{
		super(context);
		initialize(context);
	}

	public MusicChooseFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public MusicChooseFrame(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Builds the static frame: tiled background, a bottom bar holding the buttons, a container
	 * above it with the centered mHolder, the page labels, a central spinner and two text views;
	 * the grid itself is added later by onSizeChanged.
	 */
	public void initialize(Context context)
	{
		BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);
		
		LayoutParams params;
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		RelativeLayout bottomBar = new RelativeLayout(context);
		BitmapDrawable bottomBmpDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bottomBmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bottomBar.setBackgroundDrawable(bottomBmpDraw);
		this.addView(bottomBar, params);
		// Id 22 is what the container's ABOVE rule below points to, keeping the list area clear of
		// the bar.
		bottomBar.setId(22);
		
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout buttonHolder = new RelativeLayout(context);
		bottomBar.addView(buttonHolder, params);
		buttonHolder.setId(154);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, 22);
		RelativeLayout container = new RelativeLayout(context);
		this.addView(container, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mHolder = new RelativeLayout(context);
		container.addView(mHolder, params);
		mHolder.setClickable(true);
		mHolder.setId(159);
		
		
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Id 150 is given to mItemHolder in onSizeChanged, so the page labels end up under the
		// grid once that view is added.
		params.addRule(RelativeLayout.BELOW, 150);
		params.topMargin = Utils.getRealPixel(5);
		mDotsHolder = new LinearLayout(context);
		mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
		mHolder.addView(mDotsHolder, params);
		
		params = new LayoutParams(Utils.getRealPixel(80),Utils.getRealPixel(80));
		params.addRule(CENTER_IN_PARENT);
		mProgressBar = new ProgressBar(context);
		// Added to this frame rather than mHolder, so the spinner is centered on the whole page.
		this.addView(mProgressBar, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		mBtnSelAll = new ImageButton(context);
		buttonHolder.addView(mBtnSelAll, params);
		mBtnSelAll.setButtonImage(R.drawable.frameupdate_chooseall_normal, R.drawable.frameupdate_chooseall_press);
		mBtnSelAll.setOnClickListener(mClickListener);
		mBtnSelAll.setId(155);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Download and delete share this same position; setPage makes exactly one of them visible
		// for the current mode.
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(CENTER_VERTICAL);
		mBtnDownload = new ImageButton(context);
		buttonHolder.addView(mBtnDownload, params);
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download);
		Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download_over);
		mBtnDownload.setButtonImage(bmpNormal, bmpPress);
		mBtnDownload.setOnClickListener(mClickListener);
		mBtnDownload.setId(155);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(CENTER_VERTICAL);
		mBtnDelete = new ImageButton(context);
		buttonHolder.addView(mBtnDelete, params);
		bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn);
		bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn_over);
		mBtnDelete.setButtonImage(bmpNormal, bmpPress);
		mBtnDelete.setOnClickListener(mClickListener);
		mBtnDelete.setVisibility(View.GONE);
		
		// The id is set again here, so the final id of mBtnDownload is 156.
		mBtnDownload.setId(156);

		
	
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(ALIGN_PARENT_RIGHT);
		mTxTip = new TextView(context);
		this.addView(mTxTip, params);
		mTxTip.setVisibility(View.GONE);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Centered text 150 scaled pixels from the top, used for the mode's info string such as
		// the no-entries tip.
		params.topMargin = Utils.getRealPixel(150);
		mTxInfo = new TextView(context);
		this.addView(mTxInfo, params);
		mTxInfo.setVisibility(View.GONE);

	}
	

	
	/**
	 * Builds the grid the first time a nonzero height is seen. Cell pitch per is 110 scaled pixels
	 * (100 cell plus gap); rows that fit in 82% of the height are kept. Example: h 800 and per 110
	 * give y 656, 5 rows, a holder 550 high and 20 cells.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		PLog.out("onSizeChanged");
		if(items == null && h > 0)
		{
			int per = Utils.getRealPixel(110);
			int row;
			int y;
			
			{
				y = (int)(h * 0.82);
			}
			
			
			row = y / per;
			int psize = per * row;
			// Four columns per row, so row now holds the total number of cells.
			row *= 4;
			
			Context context = getContext();
			LayoutParams params;
			params = new LayoutParams(Utils.getRealPixel(430), psize);
			params.addRule(CENTER_HORIZONTAL);
			mItemHolder = new RelativeLayout(context);
			mHolder.addView(mItemHolder, params);
			mItemHolder.setId(150);
			
			params = new LayoutParams(Utils.getRealPixel(430), psize);
			params.addRule(CENTER_HORIZONTAL);
			mSlideView = new ImageView(context);
			mHolder.addView(mSlideView, params);
			// Same size and place as mItemHolder and added after it, so it draws on top; it only
			// shows during a page slide.
			mSlideView.setVisibility(View.GONE);
			
			items = new ThumbItem[row];
			mItemHolder.removeAllViews();
			for(int i = 0; i < items.length; i++)
			{
				params = new LayoutParams(Utils.getRealPixel(100),Utils.getRealPixel(100));
				int col = i % 4;
				// Cell i sits at column i % 4 and row i / 4; for example cell 6 is at (2 * per, 1
				// * per).
				int ox = col * per;
				y = (i / 4) * per;
				params.setMargins(ox, y, 0, 0);
				items[i] = new ThumbItem(context);
				mItemHolder.addView(items[i], params);
				// Ids start at 1 so no cell shares the id 150 of its holder.
				items[i].setId(i + 1);
				items[i].setVisibility(View.GONE);
				
				items[i].setOnClickListener(mItemClickListener);
			}
			
			if(mInitializeListener != null)
			{
				// Runs the update request deferred by checkUpdate now that items.length is known.
				mInitializeListener.run();
				mInitializeListener = null;
			}
		}
	}
	
	/**
	 * Hooks into MusicUpdate only while visible, so callbacks never update a hidden frame; the
	 * thumb and update listeners are cleared by passing null, while the download listener is added
	 * and removed.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		if(visibility == View.VISIBLE)
		{
			MusicUpdate.addDownListener(mDownloadRunnable);
			MusicUpdate.setDownThumbListener(mDownThumbListener);
			MusicUpdate.setGetUpdateListener(mGetUpdateListener);
		}
		else
		{
			MusicUpdate.removeDownListener(mDownloadRunnable);
			MusicUpdate.setDownThumbListener(null);
			MusicUpdate.setGetUpdateListener(null);
		}
	}

	public void setDownloadMode(boolean downloadMode)
	{
	}

	public void setCallBack(CallBack cbListener)
	{
		this.cb = cbListener;
	}
	
	// a horizontal swipe of more than 20 pixels turns the page
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		PLog.out("dispatchTouchEvent:" + ev.getAction());
		int action = ev.getAction();
		int x = (int)ev.getX();
		if(action == MotionEvent.ACTION_DOWN)
		{
			// Every touch-down reports to the callback before any swipe is judged.
			if (cb != null) cb.onclick();
			mDown = true;
			mOx = x;
		}
		else if(action == MotionEvent.ACTION_MOVE)
		{
			if(mDown)
			{
				// Example: down at x 100 and move to x 125 gives offset 25, which turns back one
				// page; clearing mDown limits a gesture to a single page turn.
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
		// The event still reaches the children, so taps on cells and buttons keep working.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Resets loading flags, shows the dialog, and requests the update list; the handler divides by
	 * items.length, so if the grid is not built yet the request waits in mInitializeListener.
	 */
	public void checkUpdate()
	{
		mLoaded = false;
		mCancel = false;
		if(mDialog != null)
		{
			mDialog.show();
		}
		
		if(items == null)
		{
			mInitializeListener = new Runnable()
			{
				@Override
				public void run()
				{
					MusicUpdate.getUpdate();
				}
			};
		}
		else
		{
			mInitializeListener = null;
			MusicUpdate.getUpdate();
		}
	}

	/**
	 * Acts only when the mode changes; mManagePage starts false, so a first call with false does
	 * nothing.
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
				
				// Only entries with restype 1 that report available are listed; the first pass
				// counts them so the array can be made exactly that size in the second.
				MusicInfo[] local = Configure.getMusics();
				if(local != null)
				{
					int size = 0;
					int count = local.length;
					for(int i = 0; i < count; i++)
					{
						if(local[i].restype == 1)
						{
							if(local[i].isAvailable()) size++;
						}
					}
					
					int index = 0;
					musics = new MusicInfoEx[size];
					for(int i = 0; i < count; i++)
					{
						if(local[i].restype == 1)
						{
							if(local[i].isAvailable())
							{
								musics[index] = new MusicInfoEx(local[i]);
								// Selection starts cleared on every switch into manage mode.
								musics[index].selected = false;
								index++;
							}
						}
					}
					
					if(size == 0)
					{
						mInfoManager = Utils.getString(R.string.material_tips_mrg);
					}
					else
					{
						mInfoManager = "";
					}
					
					
					// Example: 45 entries and 20 cells give 3 pages.
					int len = (int)Math.ceil((double)musics.length / (double)items.length);
					mPages = len;
					
					updateItems();
				}
				updateDots();
				if(mProgressBar.getVisibility() != View.GONE)
				{
					mProgressBar.setVisibility(View.GONE);
				}
				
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
				// Reuses the update list already held by MusicUpdate and requests thumbnails for
				// the first page; cells appear as mDownThumbListener receives them.
				musics = MusicUpdate.getUpdateList();
				if(musics != null && musics.length > 0)
				{
					int len = (int)Math.ceil((double)musics.length / (double)items.length);
					mPages = len;
					downloadThumb(0, items.length);
					mInfoDownload = "";
				}
				else
				{
					
					mInfoDownload = Utils.getString(R.string.material_tips_alldownloaded);
				}
				updateDots();

				// The spinner stays up until some thumbnail or update result has come in.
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
	 * Blanks and hides every cell; needs items to exist.
	 */
	private void clearItem()
	{
		for(int i = 0; i < items.length; i++)
		{
			items[i].setTitile("");
			items[i].setImageBitmap(null);
			items[i].setVisibility(View.GONE);
		}
	}
	
	/**
	 * One grid cell: a 90 square frame with an 80 square image inset by 5, a check mark at the
	 * bottom right, a half-transparent white progress overlay, a downloaded icon and a centered
	 * title. Children added later draw above earlier ones.
	 */
	private class ThumbItem extends RelativeLayout
	{
		private ImageView mImage;
		private ImageView mIvSelected;
		private ImageView mDownloadedIcon;
		private RelativeLayout mProgressView;
		private ProgressBar mProgressBar;
		private TextView mTxView;
		private String mTitle;
		
		private boolean mSelected = false;

		public ThumbItem(Context context)
		{
			super(context);
			initialize(context);
		}
		
		public ThumbItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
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
			this.addView(bk, params);
			
			params = new LayoutParams(Utils.getRealPixel(80),Utils.getRealPixel(80));
			params.leftMargin = Utils.getRealPixel(5);
			params.topMargin = Utils.getRealPixel(5);
			mImage = new ImageView(context);
			this.addView(mImage, params);
			mImage.setId(1);
			
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			mIvSelected = new ImageView(context);
			this.addView(mIvSelected, params);
			mIvSelected.setImageResource(R.drawable.frameupdate_choosed);
			mIvSelected.setClickable(false);
			mIvSelected.setVisibility(View.GONE);
			mIvSelected.setId(2);
			
			params = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			params.leftMargin = Utils.getRealPixel(5);
			params.topMargin = Utils.getRealPixel(5);
			mProgressView = new RelativeLayout(context);
			this.addView(mProgressView, params);
			mProgressView.setVisibility(View.GONE);
			mProgressView.setBackgroundColor(0x80FFFFFF);
			
			params = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
			mDownloadedIcon = new ImageView(context);
			mDownloadedIcon.setImageResource(R.drawable.frameupdate_downloaded_icon);
			this.addView(mDownloadedIcon, params);
			mDownloadedIcon.setVisibility(View.GONE);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			mTxView = new TextView(context);
			mTxView.setTextSize(10);
			this.addView(mTxView, params);
			mTxView.setId(3);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(inflater != null)
			{
				View item = inflater.inflate(R.layout.materialmgr_progressbar, null);
				mProgressView.addView(item, params);
				// The bar is found by the id it has inside the inflated progress layout;
				// setProgress relies on this lookup.
				mProgressBar = (ProgressBar)this.findViewById(R.id.progressbar);
			}
		}
		
		public void setTitile(String title)
		{
			mTitle = title;
			mTxView.setText(title);
		}
		
		/**
		 * Every overlay is reset first, then the status picks what shows: wait and loading show
		 * the progress overlay, OK shows the downloaded icon, fail replaces the title with the
		 * failure text, and any other status shows the title plus the check mark when selected.
		 */
		public void setStatus(int status)
		{
			mIvSelected.setVisibility(View.GONE);
			mProgressView.setVisibility(View.GONE);
			mTxView.setVisibility(View.VISIBLE);
			mDownloadedIcon.setVisibility(View.GONE);

			switch(status)
			{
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
						mIvSelected.setVisibility(View.VISIBLE);
					}
					break;
				case MusicInfoEx.STATUS_WAIT:
					mTxView.setVisibility(View.GONE);
					mProgressView.setVisibility(View.VISIBLE);
					mDownloadedIcon.setVisibility(View.GONE);
					break;
				case MusicInfoEx.STATUS_LOADING:
					mTxView.setVisibility(View.GONE);
					mProgressView.setVisibility(View.VISIBLE);
					mDownloadedIcon.setVisibility(View.GONE);
					break;
				case MusicInfoEx.STATUS_OK:
					mTxView.setVisibility(View.GONE);
					mProgressView.setVisibility(View.GONE);
					mDownloadedIcon.setVisibility(View.VISIBLE);
					break;
				case MusicInfoEx.STATUS_FAIL:
					mTxView.setText(R.string.download_failed);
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
		 * Stores the flag that setStatus rereads in its default case.
		 */
		public void setChecked(boolean checked)
		{
			mSelected = checked;
			mIvSelected.setVisibility((checked)?View.VISIBLE:View.GONE);
		}
		
		public boolean isChecked()
		{
			return mSelected;
		}
		
	}
	
	/**
	 * Shown by checkUpdate and told onOk after a download starts.
	 */
	public MusicChooseDialog mDialog = null;
	
	/**
	 * Moves one page back. The slide starts before current changes so the snapshot holds the old
	 * page; download mode asks for thumbnails again, manage mode redraws from local data.
	 */
	private void prev()
	{
		if(musics != null && current > 0)
		{
			doAnimation(false);
			current--;
			int start = current * items.length;
			int end = start + items.length;
			if(end > musics.length) end = musics.length;
			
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
	 * Moves one page forward. Example: 45 entries, 20 cells, current 1 to 2 gives start 40 and end
	 * 60 clipped to 45.
	 */
	private void next()
	{
		if(musics != null && current < mPages - 1)
		{
			doAnimation(true);
			current++;
			int start = current * items.length;
			int end = start + items.length;
			if(end > musics.length) end = musics.length;
			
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
	 * Draws mItemHolder into a bitmap shown in mSlideView, then slides that snapshot out while the
	 * holder slides in over 500 ms. For next, sx is w: the snapshot moves left by w and the new
	 * page enters from the right; for prev both directions flip. Nothing animates before the
	 * holder has a size.
	 */
	private void doAnimation(boolean next)
	{
		int w = mItemHolder.getWidth();
		int h = mItemHolder.getHeight();
		if(w > 0 && h > 0)
		{
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			mItemHolder.draw(canvas);
			
			mSlideView.setImageBitmap(bmp);
			mSlideView.setVisibility(View.VISIBLE);
			
			int time = 500;
			int sx = w;
			int ex = 0;
			int sy = 0;
			int ey = 0;
			if(!next) sx = -sx;
			
			AnimationSet set = new AnimationSet(false);
			Animation ani = new TranslateAnimation(0, -sx, 0, 0);
			ani.setDuration(time);
			ani.setFillAfter(false);
			ani.setFillBefore(false);
			Interpolator inter = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
			ani.setInterpolator(inter);
			set.addAnimation(ani);
			mSlideView.startAnimation(set);
			
			
			set = new AnimationSet(false);
			ani = new TranslateAnimation(sx, ex, sy, ey);
			ani.setDuration(time);
			ani.setFillAfter(false);
			ani.setFillBefore(false);
			inter = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
			ani.setInterpolator(inter);
			set.addAnimation(ani);
			set.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Hides the snapshot once the holder has slid in, leaving the live cells
					// visible.
					mSlideView.setVisibility(View.GONE);
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation)
				{
					
				}
				
				@Override
				public void onAnimationStart(Animation animation)
				{
					
				}
			});
			mItemHolder.startAnimation(set);
			
		}
	}
	
	/**
	 * Shows up to five page numbers starting two before the current page, clamped at 0; example:
	 * current 4 of 10 pages shows 3 to 7 with 5 in the dark color. No labels appear for a single
	 * page.
	 */
	private void updateDots()
	{
		mDotsHolder.removeAllViews();
		if(mPages > 1)
		{
			// Keeps current within range after the page count shrinks.
			if(current >= mPages) current = mPages - 1;
			mDots = new TextView[mPages];
			int start = current - 2;
			if(start < 0) start = 0;
			for(int i = 0; i < 5; i++)
			{
				if(start + i < mPages)
				{
					LayoutParams params;
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.rightMargin = Utils.getRealPixel(10);
					
					mDots[i] = new TextView(getContext());
					mDots[i].setTextSize(12);
					mDots[i].setText("" + (start + i + 1));
					if(start + i != current)
					{
						mDots[i].setTextColor(0xFFDFD5B7);
					}
					else
					{
						mDots[i].setTextColor(0xFF53360A);
					}
					mDotsHolder.addView(mDots[i], params);
				}
			}
		}
	}
	
	/**
	 * Fills cells from musics starting at mStart, decoding each thumbnail from the file path in
	 * thumb; used by manage mode, where the files are already local.
	 */
	private void updateItems()
	{
		clearItem();
		int index = 0;
		for(int i = mStart; i < musics.length && index < items.length; i++, index++)
		{
			MusicInfoEx thumb = musics[i];
			items[index].setTitile(thumb.name);
				items[index].setChecked(thumb.selected);
			items[index].setImageBitmap(BitmapFactory.decodeFile((String)thumb.thumb));
			items[index].setVisibility(View.VISIBLE);
			items[index].setStatus(thumb.status);
			if(thumb.status == MusicInfoEx.STATUS_LOADING)
			{
				items[index].setProgress(thumb.progress);
			}
		}
	}
	
	/**
	 * Refreshes only the status overlays and progress of the visible page, leaving titles and
	 * images alone; does nothing when there is no list.
	 */
	private void updateStatus()
	{
		int index = 0;
		if(musics != null)
		{
			for(int i = mStart; i < musics.length && index < items.length; i++, index++)
			{
				MusicInfoEx thumb = musics[i];
				items[index].setStatus(thumb.status);
				if(thumb.status == MusicInfoEx.STATUS_LOADING)
				{
					items[index].setProgress(thumb.progress);
				}
			}
		}
	}
	
	/**
	 * Hides all cells and presets their check marks from the list, then asks MusicUpdate for end -
	 * begin thumbnails starting at begin; each result reappears through mDownThumbListener.
	 */
	private void downloadThumb(int begin, int end)
	{
		if(musics != null)
		{
			for(int i = 0; i < items.length; i++)
			{
				items[i].setVisibility(View.GONE);
				if(begin + i < musics.length)
				{
					items[i].setChecked(musics[begin + i].selected);
				}
			}
			
			MusicUpdate.getThumb(musics, begin, end - begin);
		}
	}
	
	/**
	 * Toggles the tapped cell and mirrors it into the entry at current * items.length + i.
	 */
	private OnClickListener mItemClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(musics != null)
			{
				ThumbItem item = (ThumbItem)v;
				boolean b = item.isChecked();
				item.setChecked(!b);
				int size = 0;
				int count = 0;
				for(int i = 0; i < items.length; i++)
				{
					if(item == items[i])
					{
						int idx = current * items.length + i;
						if(idx < musics.length && idx >= 0)
						{
							
							musics[idx].selected = item.isChecked();
							// only items that are not downloaded or whose download failed can be selected
							if(!(musics[idx].status == MusicInfoEx.STATUS_NOACTION || musics[idx].status == MusicInfoEx.STATUS_FAIL))
							{
								musics[idx].selected = false;
								item.setChecked(false);
							}
						}
					}
				}
				
				for(int i = 0; i < musics.length; i++)
				{
					if(musics[i].selected)
					{
						size += musics[i].size;
						count++;
					}
				}
			}
		}
	};
	
	
	
	
	/**
	 * Dispatches the bottom-bar buttons: download, select all, delete, and paging.
	 */
	private OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBtnDownload)
			{
				if(musics != null)
				{
					
					int count = 0;
					// Two passes: count selected entries, then copy them into an array of exactly
					// that size, clearing their selection as they are handed over.
					for(int i = 0; i < musics.length; i++)
					{
						if(musics[i].selected)
						{
							count++;
						}
					}
					if(count > 0)
					{
						MusicInfoEx[] infos = new MusicInfoEx[count];
						count = 0;
						for(int i = 0; i < musics.length; i++)
						{
							if(musics[i].selected)
							{
								musics[i].selected = false;
								infos[count] = musics[i];
								count++;
							}
						}
						System.out.println("download begin:" + count);
						MusicUpdate.download(infos);

						// Downloads may have moved entries to waiting, so the visible overlays are
						// redrawn at once.
						updateStatus();
						if(mDialog != null) mDialog.onOk();
					}
					else
					{
						Toast.makeText(MusicChooseFrame.this.getContext(), R.string.material_havenot_chosse, Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(MusicChooseFrame.this.getContext(), R.string.material_havenot_chosse, Toast.LENGTH_SHORT).show();
				}
			}
			else if(v == mBtnSelAll)
			{
				if(musics != null)
				{
					int count = 0;
					int size = 0;
					// Counts entries on this page that are either selected or already downloaded.
					for(int i = 0; i < items.length; i++)
					{
						ThumbItem item = items[i];
						int idx = current * items.length + i;
						if(idx < musics.length && idx >= 0)
						{
							if(musics[idx].selected || musics[idx].status == MusicInfoEx.STATUS_OK)
							{
								count++;
							}
						}
					}
					
					// size is the number of entries on this page; a partial last page holds
					// musics.length % items.length, e.g. 45 % 20 = 5.
					if((current + 1) * items.length > musics.length)
					{
						size = musics.length % items.length;
					}
					else
					{
						size = items.length;
					}
					
					// select all on the current page unless all are already selected
					for(int i = 0; i < items.length; i++)
					{
						ThumbItem item = items[i];
						int idx = current * items.length + i;
						if(idx < musics.length && idx >= 0)
						{
							if(musics[idx].status != MusicInfoEx.STATUS_OK)
							{
								// Downloaded entries count toward the total, so the page is
								// treated as fully selected when every entry is either selected or
								// downloaded; then the selection is cleared instead.
								boolean b = (count < size);
								musics[idx].selected = b;
								item.setChecked(b);
							}
						}
					}
				}
			}
			else if(v == mBtnDelete)
			{
				int count = 0;
				if(musics != null)
				{
					for(int i = 0; i < musics.length; i++)
					{
						if(musics[i].selected)
						{
							count++;
						}
					}
				}
				
				if(count == 0)
				{
					Utils.msgBox(getContext(), Utils.getString(R.string.material_hanvnot_chosse_delete));
				}
				else
				{
					// Unselected entries are kept; selected ones are removed from the local store.
					ArrayList<MusicInfoEx> fies = new ArrayList<MusicInfoEx>();
					for(int i = 0; i < musics.length; i++)
					{
						if(!musics[i].selected)
						{
							fies.add(musics[i]);
						}
						else
						{
							Configure.delMusic(musics[i].id);
							// If MusicUpdate still knows the removed entry, it goes back on the
							// update list and the available count grows by one.
							if(MusicUpdate.contains(musics[i].id))
							{
								int used = Configure.getAvailableMusicCount();
								used++ ;
								musics[i].selected = false;
								MusicUpdate.pushUpdateMusic(musics[i]);
								Configure.setAvailableMusicCount(used);
							}
						}
					}
					
					musics = fies.toArray(new MusicInfoEx[fies.size()]);
					int len = (int)Math.ceil((double)musics.length / (double)items.length);
					
					// Clamps to the new last page; example: 41 entries on 3 pages at current 2,
					// delete one, leaving 40 entries on 2 pages, so current becomes 1.
					if(current >= len && len > 0)
					{
						current = len - 1;
					}
					
					mPages = len;
					mStart = current * items.length;
					
					updateItems();
					updateDots();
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
	 * Fills one cell per thumbnail result; index is absolute, so index - mStart picks the cell and
	 * results for other pages are dropped. Failed results change nothing.
	 */
	private MusicUpdate.OnDownThumbListener mDownThumbListener = new MusicUpdate.OnDownThumbListener()
	{
		@Override
		public void onDownload(boolean ok, MusicInfoEx info, int index)
		{
			if(ok)
			{
				mLoaded = true;
				
				if(!mManagePage)
				{
					int i = index - mStart;
					if(i >= 0 && i < items.length)
					{
						items[i].setTitile(info.name);
						items[i].setImageBitmap(BitmapFactory.decodeFile((String)info.thumb));
						items[i].setVisibility(View.VISIBLE);
						items[i].setStatus(info.status);
						if(info.status == MusicInfoEx.STATUS_LOADING)
						{
							items[i].setProgress(info.progress);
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
	
	/**
	 * Ignored when the main activity is gone or finishing, or while canceled. An error string or
	 * an empty list shows failure or all-downloaded text and a message box; otherwise, in download
	 * mode only, the list is adopted with pages reset and progress and selection cleared.
	 */
	private MusicUpdate.OnGetUpdateListener mGetUpdateListener = new MusicUpdate.OnGetUpdateListener()
	{
		@Override
		public void onGetUpdate(MusicInfoEx[] musics, String info)
		{
			Activity owner = BabyCamera.main;
			if(owner != null && !owner.isFinishing() && !mCancel)
			{
				if((info != null && info.length() != 0) || musics == null || musics.length <= 0)
				{
					if(mProgressBar.getVisibility() != View.GONE)
					{
						mProgressBar.setVisibility(View.GONE);
					}
					mLoaded = true;

					String msg = "";
					if(info != null && info.length() > 0)
					{
						msg = Utils.getString(R.string.material_check_update_failed);
						mInfoDownload = "(" + Utils.getString(R.string.material_check_update_failed) + ")";
					}
					else
					{
						msg = Utils.getString(R.string.material_no_music_download);
						mInfoDownload = Utils.getString(R.string.material_tips_alldownloaded);
					}
					
					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoDownload);
					
					Utils.msgBox(getContext(), msg);
				}
				else if(!mManagePage)
				{
					int len = (int)Math.ceil((double)musics.length / (double)items.length);
					mPages = len;
					// The parameter shadows the field, so the field is assigned through the outer
					// instance.
					MusicChooseFrame.this.musics = musics;
					current = 0;
					mStart = 0;
					for(int i = 0; i < musics.length; i++)
					{
						musics[i].progress = 0;
						musics[i].selected = false;
					}
					// mPages must be set before the labels are rebuilt, and the first page's
					// thumbnails are requested after.
					updateDots();
					downloadThumb(0, items.length);
				}
			}
		}
	};
	
	/**
	 * Each download event just redraws the visible page's status overlays; completion needs no
	 * extra work here.
	 */
	private MusicUpdate.OnDownloadListener mDownloadRunnable = new MusicUpdate.OnDownloadListener()
	{
		@Override
		public void onDownloadedOne(MusicInfoEx info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadProgress(int tatalSize, int downloadSize, int totalFile, int current)
		{
			updateStatus();
		}

		@Override
		public void onDownloadComplete(MusicInfo[] infos)
		{
			
		}

		@Override
		public void onDownloadBegin(MusicInfoEx info)
		{
			updateStatus();
			
		}
	};
	
}
