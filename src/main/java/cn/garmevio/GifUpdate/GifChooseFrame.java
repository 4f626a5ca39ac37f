/*
 * Shows GIF materials as a paged grid of thumbnails that the user can select, either to download
 * new ones or to delete ones already stored. The constructors build the fixed chrome, while
 * onSizeChanged builds the grid once the height is known, and checkUpdate defers its fetch until
 * then. setPage switches between the download list from GifUpdate and the local list from
 * Configure. The fields gifs, current, mStart and mPages are shared by the click, swipe, paging
 * and GifUpdate callback code, with mStart kept equal to current times the slot count. GifUpdate
 * listeners are attached only while the window is visible and drive thumbnail display and per-item
 * download status.
 */
package cn.garmevio.GifUpdate;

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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.GifInfo;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.CallBack;
import cn.garmevio.PageMaterialMgr.IDownloadPage;

import java.util.ArrayList;

public class GifChooseFrame  extends RelativeLayout implements IDownloadPage
{
	private final int ITEM_SIZE = 100;
	private ProgressBar mProgressBar;
	public GifChooseDialog mDialog = null;
	private ImageButton mBtnSelAll;
	private ImageButton mBtnDownload;
	private ImageButton mBtnDelete;
	private TextView mTxInfo;
	private TextView mTxTip;
	private ImageView mSlideView;
	private RelativeLayout mItemHolder;
	private RelativeLayout mHolder;
	private LinearLayout mDotsHolder;
	private ImageButton mBtnPrev;
	private ImageButton mBtnNext;
	private TextView[] mDots;
	
	private ThumbItem[] items = null;		
	private GifInfoEx[] gifs = null;
	/**
	 * Zero-based index of the page shown; mStart holds the absolute index in gifs of that page's
	 * first slot, and mPages the page count.
	 */
	private int current = 0;
	private int mStart = 0;
	private int mPages = 0;
	/**
	 * When true, onGetUpdate drops the result it receives.
	 */
	private boolean mCancel = false;
	/**
	 * True while the frame lists locally stored GIFs for deletion, false while it lists GIFs
	 * offered for download.
	 */
	private boolean mManagePage = false;
	/**
	 * Set once a thumbnail arrives or the update query ends without data, so that a later switch
	 * to download mode does not show the spinner again.
	 */
	private boolean mLoaded = false;
    private String mInfoDownload;
    private String mInfoManager;
    
    private CallBack cb;
    /**
     * Holds a fetch requested before the grid existed; onSizeChanged runs it once and clears it.
     */
    private Runnable mInitializeListener;
    
    /**
     * mDown and mOx track one horizontal swipe: the x where the finger went down, and whether that
     * gesture may still turn a page.
     */
    private boolean mDown;
    private int mOx;
    

	
	public GifChooseFrame(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);	
		initialize(context);
	}

	public GifChooseFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public GifChooseFrame(Context context)
	{
		super(context);
		initialize(context);
	}


	

	public void initialize(Context context)
	{
		{	
			// Tiles the background bitmap in both directions so that it covers any frame size.
			final BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
			bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
			bmpDraw1.setTileModeY(Shader.TileMode.REPEAT);
			this.setBackgroundDrawable(bmpDraw1);	
		}
		
		//bottom bar, 放下载，删除等按纽
		{		
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT, 
									LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			final RelativeLayout bottomBar = new RelativeLayout(context);
			final BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
			bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
			bottomBar.setBackgroundDrawable(bmpDraw);				
			this.addView(bottomBar, params);	
			// The id 22 lets the content area below be placed with an ABOVE rule against this bar.
			bottomBar.setId(22);
		
			{				
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params1.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				RelativeLayout btnBar = new RelativeLayout(context);
				bottomBar.addView(btnBar, params1);	
				btnBar.setId(154);
				
			
				//select all button
				{								
					params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					mBtnSelAll = new ImageButton(context);
					btnBar.addView(mBtnSelAll, params);
					mBtnSelAll.setButtonImage(R.drawable.frameupdate_chooseall_normal, R.drawable.frameupdate_chooseall_press);
					mBtnSelAll.setOnClickListener(mClickListener);
					mBtnSelAll.setId(155);
				}
			
				
				//download button
				{								
					
					params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The download and delete buttons get the same left margin and no horizontal
					// anchor, so they take the same spot; setPage shows one and hides the other.
					params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					mBtnDownload = new ImageButton(context);
					btnBar.addView(mBtnDownload, params);
					Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download);
					Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download_over);
					mBtnDownload.setButtonImage(bmpNormal, bmpPress);
					mBtnDownload.setOnClickListener(mClickListener);
					mBtnDownload.setId(155);
				}
				
				//delete button
				{								
					params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					mBtnDelete = new ImageButton(context);
					btnBar.addView(mBtnDelete, params);
					Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn);
					Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn_over);
					mBtnDelete.setButtonImage(bmpNormal, bmpPress);
					mBtnDelete.setOnClickListener(mClickListener);	
					// Hidden at start because the frame opens in download mode; setPage(true)
					// shows it.
					mBtnDelete.setVisibility(View.GONE);
				}	
				
				mBtnDownload.setId(156);
				//info tip
				{										
					params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					mTxTip = new TextView(context);
					addView(mTxTip, params );	
					mTxTip.setVisibility(View.GONE);
					
				}
			}
		}
		
		//content
		{		
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT, 
									LayoutParams.MATCH_PARENT);
			// Places the content above the bottom bar through its id of 22.
			params.addRule(RelativeLayout.ABOVE, 22);
	
			RelativeLayout contentHolder = new RelativeLayout(context);		
			this.addView(contentHolder, params);		
			
			

			{				
				params = new RelativeLayout.LayoutParams(						
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);				
			
				mHolder = new RelativeLayout(context);
				contentHolder.addView(mHolder, params);
				// Being clickable lets the holder take touch sequences over empty space, which the
				// swipe logic in dispatchTouchEvent relies on.
				mHolder.setClickable(true);
				mHolder.setId(159);				
		
				//	dots placeholder
				{								
					params = new RelativeLayout.LayoutParams(						
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
	
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					
					// Refers to id 150, which mItemHolder gets in onSizeChanged, so the page
					// numbers sit under the grid once it exists.
					params.addRule(RelativeLayout.BELOW, 150);
					params.topMargin = Utils.getRealPixel(5);
	
					mDotsHolder = new LinearLayout(context);
					mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
					mHolder.addView(mDotsHolder, params);
				}				
				
			}
			//progress bar
			{			
				// An 80-by-80 spinner centred over the whole frame, shown while the update list or
				// thumbnails are loading.
				params = new RelativeLayout.LayoutParams(
							 Utils.getRealPixel(80), Utils.getRealPixel(80));
			
					 params.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				mProgressBar = new ProgressBar(context);
				this.addView(mProgressBar, params);
			}	
			
		}
		
		//info text
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.topMargin = Utils.getRealPixel(150);
			mTxInfo = new TextView(context);
			this.addView(mTxInfo, params);
			mTxInfo.setVisibility(View.GONE);
		}
	
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);		
		PLog.out("onSizeChanged");
		// Builds the grid only once, on the first layout with a positive height; later size
		// changes keep the existing slots.
		if(items == null && h > 0)
		{
			int size = Utils.getRealPixel(110);
			// Rows are how many square cells fit into 82% of the height; for example, with h of
			// 800 and a cell of 110 pixels, 656 / 110 gives 5 rows, 20 slots and a grid 550 pixels
			// high.
			int rc = (int)(h * 0.82) / size;
			final int COLAMN = 4;
			final int NO = rc * COLAMN;
			final int OFY = size * rc;			
			final Context context = getContext();
				
			//items
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						Utils.getRealPixel(430), 
						OFY
						);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			mItemHolder = new RelativeLayout(context);
			mHolder.addView(mItemHolder, params);
			mItemHolder.setId(150);
			
			//slide view
			{
				// The slide view overlays the grid with the same size and holds the snapshot of
				// the old page during the page-turn animation.
				params = new RelativeLayout.LayoutParams(
						Utils.getRealPixel(430), 
						OFY						
						);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mSlideView = new ImageView(context);
				mHolder.addView(mSlideView, params);
				mSlideView.setVisibility(View.GONE);
			}
			
			//构建子页面
			{
				items = new ThumbItem[NO];		
				mItemHolder.removeAllViews();
				
				for (int i = 0; i < items.length; i++)
				{
					int index = i + 1;
					// Slots fill row by row, four per row: slot 6 gets column 2 and row 1, so its
					// margins are 2 and 1 cell sizes.
					int offsetX = (i % COLAMN) * size;
					int offsetY = (i / COLAMN) * size;
					params = new RelativeLayout.LayoutParams(
								Utils.getRealPixel(100),
								Utils.getRealPixel(100)
							);
					params.setMargins(offsetX, offsetY, 0, 0);
					items[i] = new ThumbItem(context);
					mItemHolder.addView(items[i], params);
					
					// Ids start at 1 and follow slot order; the click listener finds a slot by
					// reference, not by this id.
					items[i].setId(index);
					items[i].setVisibility(View.GONE);
					items[i].setOnClickListener(mItemClickListener);
				}
			}
			// Runs a fetch that checkUpdate deferred because items was still null, then clears it
			// so it does not run again.
			if(mInitializeListener != null){
				mInitializeListener.run();
				mInitializeListener = null;
			}
		}
		
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// Registers the download, thumbnail and update listeners only while visible and detaches
		// them otherwise, so GifUpdate callbacks do not update a hidden frame.
		if(visibility == View.VISIBLE)
		{
			GifUpdate.addDownListener(mDownloadRunnable);
			GifUpdate.setDownThumbListener(mDownThumbListener);
			GifUpdate.setGetUpdateListener(mGetUpdateListener);
		}
		else
		{
			GifUpdate.removeDownListener(mDownloadRunnable);
			GifUpdate.setDownThumbListener(null);
			GifUpdate.setGetUpdateListener(null);
		}
	}
	
	public void setDownloadMode(boolean downloadMode){}


	public void setCallBack(CallBack cbListener)
	{
		cb = cbListener;
	}	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Watches touches before the children get them to detect horizontal swipes, and always
		// passes the event on, so taps on slots and buttons still work.
		PLog.out("dispatchTouchEvent:" + ev.getAction());
		final int action = ev.getAction();
		final int x = (int)ev.getX();
		
		if(action == MotionEvent.ACTION_DOWN)
		{
			// Each new touch notifies the CallBack, if one is set.
			if(cb != null){
				cb.onclick();
			}
			
			mDown = true;
			mOx = x;
		}
		else
		{
			if(action == MotionEvent.ACTION_MOVE && mDown)
			{
				final int SPAN = 20;
				final int off = x - mOx;
				
				// Once the finger has moved more than 20 pixels from where it went down, a right
				// move shows the previous page and a left move the next; clearing mDown limits a
				// gesture to one page turn.
				if(off > SPAN)
				{
					prev();
					mDown = false;
				}
				else if(off < -SPAN)
				{
					next();
					mDown = false;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * Resets the loaded and cancel flags, shows the dialog if one is set, and asks GifUpdate for
	 * the update list, whose result arrives in mGetUpdateListener.
	 */
	public void checkUpdate()
	{
		mLoaded = false;
		mCancel = false;
		if(mDialog != null) mDialog.show();
		// Before the first layout there are no slots to map results onto, so the request waits in
		// mInitializeListener until onSizeChanged.
		if(items == null){
			mInitializeListener = new Runnable() {
				@Override
				public void run(){
					GifUpdate.getUpdate();
				}
			};
			
		}else{
			mInitializeListener = null;
			GifUpdate.getUpdate();
		}
	}
	
	@Override
	public void setPage(boolean managePage)
	{
		// Returns early when the mode is unchanged; since mManagePage starts false, a first call
		// with false does nothing.
		if(mManagePage == managePage) return;
		mManagePage = managePage;
		if (managePage) 
		{
			current = 0;
			mStart = 0;
			mPages = 0;
			// Requires items, so this may only run after onSizeChanged has built the grid.
			clearItem();
			//显示已下载
			GifInfo[] local = Configure.getGifs();
			if (local != null) {
				int n = 0;
				int count = local.length;
				// Two passes over the local list: the first counts entries with restype 1 that are
				// available, so the array can be sized exactly, and the second copies them with
				// selection cleared.
				for (int i = 0; i < count; i++) {
					if (local[i].restype == 1
							&& local[i].isAvailable())
						n++;
				}
				int j = 0;
				gifs = new GifInfoEx[n];
			
				for (int i = 0; i < count; i++) {
					if (local[i].restype == 1
							&& local[i].isAvailable()) 
					{
						gifs[j] = new GifInfoEx(local[i]);
						gifs[j].selected = false;
						j++;
					}
				}
				if (n == 0)
					mInfoManager = Utils.getString(R.string.material_tips_mrg);
				else
					mInfoManager = "";
				// Rounds up so that a partial last page counts: 25 GIFs with 12 slots give 3
				// pages.
				int pages = (int) (Math.ceil((double) gifs.length / items.length));
				mPages = pages;
				updateItems();
			}
			
			updateDots();
			if (mProgressBar.getVisibility() != View.GONE)
				mProgressBar.setVisibility(View.GONE);
		
			// An empty string still makes the text view visible, just with no text; only null
			// hides it.
			if (mInfoManager != null) {
				mTxInfo.setVisibility(View.VISIBLE);
				mTxInfo.setText(mInfoManager);
			} else {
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
			// Download mode reuses the list GifUpdate already holds and requests thumbnails for
			// the first page; the slots become visible as mDownThumbListener receives them.
			gifs = GifUpdate.getUpdateList();
			if (gifs != null && gifs.length > 0) 
			{
				final int pages = (int) (Math.ceil((double) gifs.length / items.length));
				mPages = pages;
				downloadThumb(0, items.length);
				mInfoDownload = "";
			} 
			else 
			{
				mInfoDownload = Utils
						.getString(R.string.material_tips_alldownloaded);
			}
			
			updateDots();
		
			// The spinner stays up until a thumbnail has arrived or the update query has ended.
			if (!mLoaded) 
			{
				mProgressBar.setVisibility(View.VISIBLE);
			} 
			else 
			{
				mProgressBar.setVisibility(View.GONE);
			}
		
			//若没有下载项
			if (mInfoDownload != null) 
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
	
	///////////////////////////////
	

	private void clearItem()
	{
		// Resets every slot's title and image and hides it; selection marks are left as they are
		// and are set again by the callers.
		for (int i = 0; i < items.length; i++)
		{			
			items[i].setTitile("");
			items[i].setImageBitmap(null);
			items[i].setVisibility(View.GONE);
		}
	}
	
	//清点击每一项的效果
	private View.OnClickListener mItemClickListener = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			// Toggles the tapped slot, maps it to its absolute index in gifs, and stores the new
			// selection there; taps on slots past the end of the list are ignored.
			if(gifs != null)
			{
				final ThumbItem item = (ThumbItem)v;
				item.setChecked(!item.isChecked());
				
				for (int i = 0; i < items.length; i++) 
				{
					if (item == items[i])
					{
						// The absolute index is page times slot count plus slot: with 12 slots,
						// slot 3 on page 2 maps to gifs[27].
						int index = current * items.length + i;
						if (index >= gifs.length || index < 0)
						{
							continue;
						}
						
						GifInfoEx gi = gifs[index];
						gi.selected = item.isChecked();
						// Only items with no action yet or a failed download can stay selected;
						// for any other status the tap is undone on both the data and the slot.
						if(gi.status != GifInfoEx.STATUS_NOACTION && gi.status != GifInfoEx.STATUS_FAIL)//状态不是0或4时，不允许选中
						{
							gi.selected = false;
							item.setChecked(false);
						}
					}
				}
				
				int total = 0;
				int count = 0;
				for(int i = 0; i < gifs.length; ++i)
				{
					if(gifs[i].selected)
					{
						total += gifs[i].size;
						++count;
					}
				}
			}
		}
	};
	
	//点击动作的回调
	private View.OnClickListener mClickListener = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			if(v == mBtnDownload)
			{
				if(gifs != null)
				{
					// Counts selected entries first so the array passed to GifUpdate.download is
					// sized exactly; the second pass also clears each flag so that the same items
					// are not queued twice.
					int count = 0;
					for (int i = 0; i < gifs.length; i++) 
					{
						if (gifs[i].selected) 
						{
							count++;
						}
					}	
					
					if(count > 0)
					{
						GifInfoEx[] temp = new GifInfoEx[count];
						count = 0;
						for (int i = 0; i < gifs.length; i++) {
							if (gifs[i].selected) {
								gifs[i].selected = false;
								temp[count++] = gifs[i];
							}
						}
						System.out.println("download begin:" + count);
						GifUpdate.download(temp);
						// Refreshes the status overlays on the visible page right away, then tells
						// the dialog, if one is set, that the choice was confirmed.
						updateStatus();
						if(mDialog != null)
						{
							mDialog.onOk();
						}
					}else
					{
						Toast.makeText(getContext(), R.string.material_havenot_chosse, Toast.LENGTH_SHORT).show();
					}
				}else
				{
					Toast.makeText(getContext(), R.string.material_havenot_chosse, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				if(v == mBtnSelAll)
				{
					if(gifs != null)
					{
						//原来选中的个数
						int oldSelectCount = 0;							
						for (int i = 0; i < items.length; i++) 
						{
							ThumbItem item = items[i];
							int index = current * items.length + i;
							if (index < gifs.length && index >= 0)
							{
								if(gifs[index].selected)
								{
									++oldSelectCount;
								}
							}
						}
						
						//应当选中的项数
						int needSelectCount = items.length;
						// On a partial last page only the leftover entries count: with 30 GIFs, 12
						// slots and current 2, 36 exceeds 30, so 30 % 12 gives 6.
						if(((current + 1) * items.length) > gifs.length)
						{
							needSelectCount = gifs.length % items.length;
						}
						
						boolean b;
						for (int i = 0; i < items.length; i++) 
						{
							ThumbItem item = items[i];
							int index = current * items.length + i;
							if (index < gifs.length && index >= 0)
							{
								// Finished entries are skipped, so they keep their selection and
								// check mark as they were.
								if(gifs[index].status != GifInfoEx.STATUS_OK)
								{
									//没有完成的项才能选中
									b = (oldSelectCount < needSelectCount);
									gifs[index].selected = b;
									item.setChecked(b);
								}
							}
						}		
					}					
				}else if(v == mBtnDelete)
				{
					int count = 0;
					if(gifs != null)
					{
						for (int i = 0; i < gifs.length; i++) 
						{
							if (gifs[i].selected)
							{
								count++;
							}
						}
					}
					if (count == 0)
					{
						Utils.msgBox(getContext(), Utils.getString(R.string.material_hanvnot_chosse_delete));
					} 
					else
					{
						// Keeps unselected entries and deletes selected ones through
						// Configure.delGif; a deleted GIF that GifUpdate also knows by id is
						// pushed back into the update list and the available count in Configure
						// goes up by one.
						ArrayList<GifInfoEx> fies = new ArrayList<GifInfoEx>();
						for (int i = 0; i < gifs.length; i++) 
						{
							if (!gifs[i].selected) 
							{
								fies.add(gifs[i]);
							} 
							else
							{
								Configure.delGif(gifs[i].id);
								
								if(GifUpdate.contains(gifs[i].id))
								{
									int avaCount = Configure.getAvailableGifCount();
									avaCount += 1;
									gifs[i].selected = false;
									GifUpdate.pushUpdateGif(gifs[i]);
									Configure.setAvailableGifCount(avaCount);
								}
							}
						}
						
						gifs =  fies.toArray(new GifInfoEx[fies.size()]);
						// After deleting, the page count is worked out again and current is pulled
						// back onto the last page: 25 GIFs on 3 pages of 12 with current 2, less 2
						// deleted, give 23 on 2 pages, so current becomes 1.
						int pages = (int) (Math.ceil((double) gifs.length /items.length));
						//进行越界检测
						if(current >= pages && pages > 0)
						{
							current = pages - 1;
						}
						mPages = pages;
						// mStart follows the clamped page so that updateItems fills slots from the
						// right index.
						mStart = current * items.length;
						
						updateItems();
						updateDots();
					}
				}else if(v == mBtnPrev)
				{
					prev();
				}else if(v == mBtnNext)
				{
					next();
				}
			}
		}
	};
	
	private GifUpdate.OnDownThumbListener mDownThumbListener = new GifUpdate.OnDownThumbListener()
	{
		@Override
		public void onDownload(boolean success, GifInfoEx item, int index)
		{
			if (success)
			{
				mLoaded = true;
				if (!mManagePage) 
				{
					// GifUpdate reports the absolute index in gifs; subtracting mStart gives the
					// slot, so with mStart 20 index 23 lands in slot 3, and results for other
					// pages are dropped.
					int idx = index - mStart;
					if(idx >= 0 && idx < items.length)
					{
						items[idx].setTitile(item.name);
						// Decodes the thumbnail from the file path stored in item.thumb each time
						// a thumbnail arrives.
						items[idx].setImageBitmap(BitmapFactory.decodeFile((String) item.thumb));
						items[idx].setVisibility(View.VISIBLE);
						items[idx].setStatus(item.status);
						if(item.status == GifInfoEx.STATUS_LOADING)
						{
							items[idx].setProgress(item.progress);
						}				
					}								
					if (mProgressBar.getVisibility() != View.GONE)
						mProgressBar.setVisibility(View.GONE);
				}
			}
		}
	};
	
	private GifUpdate.OnGetUpdateListener mGetUpdateListener = new GifUpdate.OnGetUpdateListener()
	{
		@Override
		public void onGetUpdate(GifInfoEx[] datas, String errorMessage)
		{
			// Drops the result when there is no main activity, it is finishing, or mCancel is set.
			final Activity context = BabyCamera.main;
			if(context == null || context.isFinishing() || mCancel)
				return;			
			
			if ((errorMessage == null || errorMessage.length() == 0) && datas != null && datas.length > 0)
			{
				// A successful result is only applied in download mode; progress and selection are
				// reset, the first page is shown, and thumbnails for it are requested.
				if (!mManagePage)
				{
					int pages = (int) (Math.ceil((double) datas.length / items.length));
					mPages = pages;
					gifs = datas;
					current = 0;
					mStart = 0;
					for (int i = 0; i < datas.length; i++) 
					{
						datas[i].progress = 0;
						datas[i].selected = false;
					}
					updateDots();
					downloadThumb(0, items.length);
				}
			} 
			else 
			{
				if (mProgressBar.getVisibility() != View.GONE)
					mProgressBar.setVisibility(View.GONE);
	
				// A failed or empty check still counts as loaded, so a later switch back to
				// download mode does not show the spinner.
				mLoaded = true;
				String message = errorMessage;
				
				// No error text with no data means everything is already downloaded; any error
				// text is replaced by a generic check-failed message, in both the dialog and the
				// info line.
				if (errorMessage == null || errorMessage.length() <= 0)
				{
					message = Utils.getString(R.string.material_no_gif_download);
					mInfoDownload = Utils
							.getString(R.string.material_tips_alldownloaded);
				}
				else 
				{
					message = Utils.getString(R.string.material_check_update_failed);
					mInfoDownload = "("
							+ Utils.getString(R.string.material_check_update_failed)
							+ ")";
				}
				mTxInfo.setVisibility(View.VISIBLE);
				mTxInfo.setText(mInfoDownload);							
				
				Utils.msgBox(getContext(), message);		
			}
	
		}
		
	};

	  		
	/**
	 * Every download event refreshes the status and progress overlays on the visible page; the
	 * completion callback for the whole batch does nothing.
	 */
	private GifUpdate.OnDownloadListener mDownloadRunnable = new GifUpdate.OnDownloadListener()
	{
		@Override
		public void onDownloadBegin(GifInfoEx info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadProgress(int rate, int spand, int remain,int siez)
		{
			updateStatus();
		}

		@Override
		public void onDownloadComplete(GifInfo[] datas){}


		@Override
		public void onDownloadedOne(GifInfoEx finished)
		{
			updateStatus();
		}
	};
		
	private void prev()
	{
		if (gifs == null || current <= 0)
			return;
		// The animation is started before current changes, so its snapshot shows the page being
		// left.
		doAnimation(false);
		current--;
		int start = current * items.length;
		int end = start + items.length;
		if (end > gifs.length)
			end = gifs.length;
		mStart = start;
		if (!mManagePage) 
		{
			// In download mode the slots are hidden and filled as thumbnails come back; in manage
			// mode they are filled at once from the local paths.
			downloadThumb(start, end);
			updateDots();
		}else 
		{
			updateItems();
			updateDots();
		}
	}

	private void next()
	{
		// Stops at the last page; mPages of 0 also blocks any move.
		if (gifs == null || current >= (mPages - 1))
			return;
		doAnimation(true);
		current++;
		int start = current * items.length;
		int end = start + items.length;
		if (end > gifs.length)
			end = gifs.length;
		mStart = start;
		if (!mManagePage) 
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

	/**
	 * Captures the grid as it is now into a bitmap shown in mSlideView, then slides that snapshot
	 * out while the grid slides in from the opposite side over 500 ms; the snapshot view is hidden
	 * when the grid's animation ends.
	 */
	private void doAnimation(boolean isNext)
	{
		final int w = mItemHolder.getWidth();
		final int h = mItemHolder.getHeight();
		
		// Before the grid has been laid out its size is zero, so no animation runs and the page
		// simply changes.
		if(w > 0 && h > 0)
		{
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mItemHolder.draw(new Canvas(bmp));
			
			mSlideView.setImageBitmap(bmp);
			mSlideView.setVisibility(View.VISIBLE);
			
			// For next, the old page moves left by one grid width and the new one comes in from
			// the right; for prev, both move the other way.
			int tr = w;
			if(!isNext)
			{
				tr = -tr;
			}		
			
			AnimationSet as1 = new AnimationSet(false);			
			Animation ta1 = new TranslateAnimation(0, -tr, 0, 0);
			ta1.setDuration(500);
			ta1.setFillAfter(false);
			ta1.setFillBefore(false);
			ta1.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			as1.addAnimation(ta1);		
			mSlideView.startAnimation(as1);
			
			AnimationSet as2 = new AnimationSet(false);			
			final Animation ta2 = new TranslateAnimation(tr, 0, 0, 0);
			ta2.setDuration(500);
			ta2.setFillAfter(false);
			ta2.setFillBefore(false);
			ta2.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			as2.addAnimation(ta2);
			as2.setAnimationListener(new Animation.AnimationListener()
			{				
				@Override
				public void onAnimationStart(Animation animation){}
				
				@Override
				public void onAnimationRepeat(Animation animation){}
				
				@Override
				public void onAnimationEnd(Animation animation)
				{
					mSlideView.setVisibility(View.GONE);
				}
			});
			mItemHolder.startAnimation(as2);
		}
		
	}

	/**
	 * Shows up to five page numbers around the current page, starting two before it and never
	 * below page 0; with one page or none the row stays empty.
	 */
	private void updateDots()
	{
		mDotsHolder.removeAllViews();
		if (mPages > 1) 
		{
			// Also pulls current back onto the last page if it has gone past it.
			if(current >= mPages)
			{
				current = mPages - 1;
			}
			mDots = new TextView[mPages];
			// With current 4 and 10 pages the labels run from 3 to 7 and label 5, the current
			// page, gets the darker colour.
			int startNum = current - 2;
			if (startNum < 0) {
				startNum = 0;
			}
			final int NUM_PER_PAGE = 5;
			for (int i = 0; i < NUM_PER_PAGE; i++) 
			{
				int offs = startNum + i;
				if(offs >= mPages)
				{
					break;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params.rightMargin = Utils.getRealPixel(10); 
				mDots[i] = new TextView(getContext());
				mDots[i].setTextSize(12);
				mDots[i].setText("" + (startNum + i + 1));
				if(startNum + i != current){
					mDots[i].setTextColor(0xffdfd5b7);
				}else{
					mDots[i].setTextColor(0xff53360a);
				}
				
				mDotsHolder.addView(mDots[i], params);
			}
		}
	}

	
	/**
	 * Fills slots in order from gifs[mStart] with title, check mark, thumbnail decoded from its
	 * path, and status, stopping at the end of the list or of the slots; gifs must be non-null.
	 */
	private void updateItems()
	{
		clearItem();
		
		int i, j;
		i = mStart;
		j = 0;
		for (; i < gifs.length; i++) 
		{
			if (j >= items.length)
				break;
			GifInfoEx item = gifs[i];
			items[j].setTitile(item.name);
			items[j].setChecked(item.selected);
			items[j].setImageBitmap(BitmapFactory.decodeFile((String) item.thumb));
			items[j].setVisibility(View.VISIBLE);
			items[j].setStatus(item.status);
			if(item.status == GifInfoEx.STATUS_LOADING)
			{
				items[j].setProgress(item.progress);
			}
			j++;
		}
	}

	/**
	 * Same walk as updateItems but only refreshes status and progress, so download events do not
	 * reload thumbnails.
	 */
	private void updateStatus()
	{
		if (gifs == null)
			return;		
		
		int i, j;
		i = mStart;
		j = 0;
		for (; i < gifs.length; i++) 
		{
			if (j >= items.length)
				break;
			GifInfoEx item = gifs[i];
			
			items[j].setStatus(item.status);
			if(item.status == GifInfoEx.STATUS_LOADING)
			{
				items[j].setProgress(item.progress);
			}
			j++;
		}
	}

	
	/**
	 * Hides every slot and restores its check mark from the data, then asks GifUpdate for end -
	 * start thumbnails from start; the slots are shown again as mDownThumbListener receives them.
	 */
	private void downloadThumb(int start, int end)
	{
		if (gifs == null)
			return;
		for (int i = 0; i < items.length; i++) 
		{
			items[i].setVisibility(View.GONE);
			if ((start + i) < gifs.length)
				items[i].setChecked(gifs[start + i].selected);
		}
		
		GifUpdate.getThumb(gifs, start, end - start);       
	}

	/**
	 * One grid cell, drawn as stacked views: a 90-pixel background, an 80-pixel thumbnail inset by
	 * 5, a check mark in the bottom-right corner, a half-transparent progress overlay, a
	 * downloaded icon and a centred title.
	 */
	private class ThumbItem extends RelativeLayout
	{
		private ImageView mImage;
		private TextView mTxView;
		private ImageView mIvSelected;			
		private boolean mSelected = false;
		private String mTitle;
		private RelativeLayout mProgressView;
		private ProgressBar mProgressBar;
		private ImageView mDownloadedIcon;
		
		public ThumbItem(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}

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
		
		public void initialize(Context context)
		{		
			{
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							Utils.getRealPixel(90), 
							Utils.getRealPixel(90));
				
				ImageView bk = new ImageView(context);
				bk.setImageResource(R.drawable.frameupdate_icon_bk);
				this.addView(bk, params);
			}
			
			{
				//image
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						Utils.getRealPixel(80), Utils.getRealPixel(80));
				params.leftMargin = Utils.getRealPixel(5);
				params.topMargin = Utils.getRealPixel(5);
				mImage = new ImageView(context);
				this.addView(mImage, params);
				mImage.setId(1);
			}
			
			{
				//选中的图片				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				mIvSelected = new ImageView(context);
				this.addView(mIvSelected, params);
				mIvSelected.setImageResource(R.drawable.frameupdate_choosed);
				mIvSelected.setClickable(false);
				mIvSelected.setVisibility(View.GONE);
				mIvSelected.setId(2);
			}
			
			//  mProgressView
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(		
						 Utils.getRealPixel(80), Utils.getRealPixel(80));
				params.leftMargin = Utils.getRealPixel(5);
				params.topMargin = Utils.getRealPixel(5);
				mProgressView = new RelativeLayout(context);
				this.addView(mProgressView, params);
				mProgressView.setVisibility(View.GONE);
				mProgressView.setBackgroundColor(0x80ffffff);
			}
			//downloaded_icon
			{				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						Utils.getRealPixel(90), Utils.getRealPixel(90));
				mDownloadedIcon = new ImageView(context);
				mDownloadedIcon.setImageResource(R.drawable.frameupdate_downloaded_icon);
				this.addView(mDownloadedIcon, params);
				mDownloadedIcon.setVisibility(View.GONE);
				
			}	
					
			//  mTxView
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			
				mTxView = new TextView(context);
				mTxView.setTextSize(10);
				this.addView(mTxView, params);
				mTxView.setId(3);
			}
			
			//progress bar
			{								
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(						
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(inflater != null)
				{
					// The progress bar comes from a layout placed inside the overlay; findViewById
					// searches this cell's whole tree, so it finds the bar inside the overlay.
					View view = inflater.inflate(R.layout.materialmgr_progressbar, null);
					mProgressView.addView(view, params);
					mProgressBar = (ProgressBar)findViewById(R.id.progressbar);
				}
			}
		}
		
		public void setTitile(String title)
		{
			mTitle = title;
			mTxView.setText(title);
		}
		
		/**
		 * Hides every overlay, then shows only what the status calls for; finished shows the icon,
		 * failed shows the failure text, loading or waiting show the progress overlay, and any
		 * other status shows the title plus the check mark if selected.
		 */
		public void setStatus(int status)
		{
			mIvSelected.setVisibility(View.GONE);
			mProgressView.setVisibility(View.GONE);
			mTxView.setVisibility(View.VISIBLE);
			mDownloadedIcon.setVisibility(View.GONE);
			
			switch(status)
			{
			case GifInfoEx.STATUS_OK:	//完成
				mTxView.setVisibility(View.GONE);
				mProgressView.setVisibility(View.GONE);
				mDownloadedIcon.setVisibility(View.VISIBLE);
				break;
			case GifInfoEx.STATUS_FAIL:		//失败
				mTxView.setText(R.string.download_failed);
				break;
			case GifInfoEx.STATUS_LOADING:	//下载中
				mTxView.setVisibility(View.GONE);
				mProgressView.setVisibility(View.VISIBLE);
				mDownloadedIcon.setVisibility(View.GONE);
				break;
			case GifInfoEx.STATUS_WAIT:		//准备下载
				mTxView.setVisibility(View.GONE);
				mProgressView.setVisibility(View.VISIBLE);
				mDownloadedIcon.setVisibility(View.GONE);
				break;
			default:
				if (mTitle != null)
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
			}		
		}
		
		public void setProgress(int progress)
		{
			// Only works after the layout has been inflated, since mProgressBar is set only when a
			// LayoutInflater was found.
			mProgressBar.setProgress(progress);
		}
		
		public void setImageBitmap(Bitmap bitmap)
		{
			mImage.setImageBitmap(bitmap);
		}
		
		/**
		 * Changes only the flag and the check mark; callers keep GifInfoEx.selected in step
		 * themselves.
		 */
		public void setChecked(boolean selected)
		{
			mSelected = selected;
			mIvSelected.setVisibility(mSelected?View.VISIBLE:View.GONE);
		}
		
		public boolean isChecked()
		{
			return mSelected;
		}
	}
}
