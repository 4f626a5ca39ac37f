/*
 * An abstract Android view that shows resource thumbnails in a paged four-column grid, in one of
 * two modes. The download page lists remote items fetched through ResDownloader. The manage page
 * lists local items that subclasses supply through getLocalResources, delRes and saveRes.
 * initialize builds the fixed chrome, while onSizeChanged builds the grid once the height is
 * known, so checkUpdate defers its list request until then. Swipes, buttons and downloader
 * callbacks share the paging state (current, mStart, mPages), and downloader listeners are
 * attached only while the window is visible.
 */
package cn.garmevio.PageMaterialMgr;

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

import java.util.ArrayList;

/**
 * Subclasses provide local storage access; the numeric ids given to child views serve as anchors
 * for RelativeLayout rules.
 */
public abstract class ResMgrBaseView extends RelativeLayout implements IDownloadPage
{
	private RelativeLayout mHolder;
	private RelativeLayout mItemHolder;
	private LinearLayout mDotsHolder;
	private ImageView mSlideView;
	private ProgressBar mProgressBar;
	private TextView mTxTip;
	private TextView mTxInfo;
	private ImageButton mBtnSelAll;
	private ImageButton mBtnDownload;
	private ImageButton mBtnDelete;
	private TextView[] mDots;
	private ImageButton mBtnPrev;
	private ImageButton mBtnNext;
	/**
	 * Filters stored by checkUpdate and reused when setPage loads local resources.
	 */
	private int[] mFilter;
    private ResDownloader mResDownloader;
    private OnOkListener mOkListener;
    private Runnable mInitializeListener;
    /**
     * X position of the last ACTION_DOWN; mDown stays true until one page flip fires, so a single
     * drag turns at most one page.
     */
    private int mOx;
    private boolean mDown;

	/**
	 * Grid slots, null until the first onSizeChanged with a positive height; setPage, clearItem
	 * and the paging code read items.length, so they rely on that layout pass having run.
	 */
	private ResThumbItem[] items = null;
	/**
	 * Resources of the current mode; slot i on page current maps to index current * items.length +
	 * i.
	 */
	private ResBase[] mResources = null;
	private int current = 0;
	/**
	 * Index in mResources of the first resource on the shown page, used to turn absolute
	 * downloader indexes into slot numbers.
	 */
	private int mStart = 0;
	private int mPages = 0;
	/**
	 * onGetDownloadList drops results while this is set; checkUpdate clears it.
	 */
	private boolean mCancel = false;
	private boolean mManagePage = false;
	/**
	 * Set once a list or thumbnail result arrives; setPage uses it to decide whether the progress
	 * bar shows when returning to download mode.
	 */
	private boolean mLoaded = false;
	/**
	 * Per-mode info texts, kept so they can be shown again after a mode switch.
	 */
	private String mInfoDownload;
	private String mInfoManager;
	
	/**
	 * Slot size in design units; the grid pitch in onSizeChanged is 110, which leaves a 10-unit
	 * gap between thumbnails.
	 */
	private final int ITEM_SIZE = 100;
	
	public ResMgrBaseView(Context context, ResDownloader downloader)
	{
		super(context);
        mResDownloader = downloader;
        initialize(context);
	}
	/**
	 * Builds the static layout: a tiled background, a bottom bar with the buttons, a content area
	 * above it holding the centered mHolder with the dots row, plus an overlaid progress bar and
	 * info texts.
	 */
	public void initialize(Context context)
	{
        ////////////////////////////////////////////////////////////////////////
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);
        ////////////////////////////////////////////////////////////////////////////
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		RelativeLayout bottomBar = new RelativeLayout(context);
		bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bottomBar.setBackgroundDrawable(bmpDraw);
		this.addView(bottomBar, params);
		// Id 22 is what the ABOVE rule for the content area refers to.
		bottomBar.setId(22);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout buttonHolder = new RelativeLayout(context);
		bottomBar.addView(buttonHolder, params);
		buttonHolder.setId(154);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ABOVE, 22);
		
		RelativeLayout contenter = new RelativeLayout(context);
		this.addView(contenter, params);
		
		//////////////////////////////////////
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mHolder = new RelativeLayout(context);
		contenter.addView(mHolder, params);
		mHolder.setClickable(true);
		mHolder.setId(159);
		
		//////////////////////////////
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Anchors the dots row under id 150, which belongs to mItemHolder once onSizeChanged
		// creates it.
		params.addRule(RelativeLayout.BELOW, 150);
		params.topMargin = Utils.getRealPixel(5);
		
		mDotsHolder = new LinearLayout(context);
		mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
		mHolder.addView(mDotsHolder, params);
		
		params = new RelativeLayout.LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mProgressBar = new ProgressBar(context);
		// Added to the root rather than mHolder, so the spinner sits centered over the whole view.
		this.addView(mProgressBar, params);
		
		//底部按钮
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnSelAll = new ImageButton(context);
		buttonHolder.addView(mBtnSelAll, params);
		{
			mBtnSelAll.setButtonImage(R.drawable.frameupdate_chooseall_normal, R.drawable.frameupdate_chooseall_press);
			mBtnSelAll.setOnClickListener(mClickListener);
			mBtnSelAll.setId(155);
		}
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Offsets this button from select-all; the delete button below takes the same slot, and
		// setPage keeps only one of the two visible.
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnDownload = new ImageButton(context);
		buttonHolder.addView(mBtnDownload, params);
		{
			Bitmap bmpPic = null;
			Bitmap bmpOver = null;
			bmpPic = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_download);
			bmpOver = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_download_over);
			mBtnDownload.setButtonImage(bmpPic, bmpOver);
			mBtnDownload.setOnClickListener(mClickListener);
			mBtnDownload.setId(155);
		}
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnDelete = new ImageButton(context);
		buttonHolder.addView(mBtnDelete, params);
		{			
			Bitmap bmpPic = null;
			Bitmap bmpOver = null;
			bmpPic = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_deletebtn);
			bmpOver = BitmapFactory.decodeResource(this.getResources(), R.drawable.frameupdate_deletebtn_over);
			mBtnDelete.setButtonImage(bmpPic, bmpOver);
			mBtnDelete.setOnClickListener(mClickListener);
			// Hidden because the view starts in download mode; setPage swaps it with the download
			// button.
			mBtnDelete.setVisibility(View.GONE);
		}
		
		mBtnDownload.setId(156);
		
		///////////////////////////////////////////////////////
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		mTxTip = new TextView(context);
		this.addView(mTxTip, params);
		mTxTip.setVisibility(View.GONE);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(150);
		
		mTxInfo = new TextView(context);
		this.addView(mTxInfo, params);
		mTxInfo.setVisibility(View.GONE);
	}
	public void setOnOkListener(OnOkListener l)
	{
		mOkListener = l;
	}
	/**
	 * Creates the thumbnail grid on the first layout with a positive height. With item_size 110
	 * and h 1000: 820 / 110 = 7 rows, 28 slots, and a grid height of 770.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		PLog.out("onSizeChanged");
		
		// Guard so the grid is built only once; later size changes leave it as it is.
		if(items == null && h > 0)
		{
			
			int item_size = Utils.getRealPixel(110);
			int rows = (int)(h * 0.82) / item_size;
			int pics_num = 4 * rows;
			
			int vSize = item_size * rows;

			Context context = this.getContext();
			
	        //////////////////////////////////////////////////////////////////////////
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel(430), vSize);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			mItemHolder = new RelativeLayout(context);
			mHolder.addView(mItemHolder, params);
			mItemHolder.setId(150);
			
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel(430), vSize);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Overlay of the same size as the grid; doAnimation shows a snapshot of the outgoing
			// page in it during a page turn.
			mSlideView = new ImageView(context);
			mHolder.addView(mSlideView, params);
			mSlideView.setVisibility(View.GONE);

	        //////////////////////////////////////////////////////////////////////////

			items = new ResThumbItem[pics_num];
			
			int x = 0;
			int y = 0;
			
			mItemHolder.removeAllViews();
			
			// Slot i goes to column i % 4 and row i / 4; for example i = 5 lands at x = 110, y =
			// 110. Ids run from 1 to the slot count.
			for(int i = 0; i < items.length; i++)
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(ITEM_SIZE), Utils.getRealPixel(ITEM_SIZE));
				int id = i + 1;
				x = item_size * (i % 4);
				y = item_size * (i / 4);
				lp.setMargins(x, y, 0, 0);
				items[i] = new ResThumbItem(context);
				mItemHolder.addView(items[i],lp);
				items[i].setId(id);
				items[i].setVisibility(View.GONE);
				items[i].setOnClickListener(mItemClickListener);
			}
			
			// Runs a list request that checkUpdate deferred because the grid did not exist yet,
			// then drops it so it runs once.
			if(mInitializeListener != null)
			{
				mInitializeListener.run();
				mInitializeListener = null;
			}
		}
	}
	/**
	 * Listeners are registered only while the window is visible, so downloader callbacks never
	 * touch the view while it is hidden.
	 */
	protected void onWindowVisibilityChanged(int visibility)
	{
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
	 * A horizontal drag of more than 20 px to the right turns back a page, and one to the left
	 * turns forward. The event is still passed on, so taps reach the thumbnails.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		PLog.out("dispatchTouchEvent:" + ev.getAction());
		int jl = ev.getAction();
		int x = (int)ev.getX();
		if(jl == MotionEvent.ACTION_DOWN)
		{
			mDown = true;
			mOx = x;
		}
		else if(jl == MotionEvent.ACTION_MOVE && mDown)
		{
			int d = x - mOx;
			if(d > 20)
			{
				prev();
				mDown = false;
			}
			else if(d < -20)
			{
				next();
				mDown = false;
			}
		}
		return  super.dispatchTouchEvent(ev);
	}
	/**
	 * Steps back one page. Example with 28 slots and 40 resources: current 2 becomes 1, begin is
	 * 28, and end is clipped from 56 to 40. Download mode requests thumbnails for that range,
	 * while manage mode redraws from the local list.
	 */
	private void prev()
	{
		if(mResources != null)
		{
			
			if(current > 0)
			{
				// Runs before the page changes, so the snapshot captures the old contents.
				doAnimation(false);
				
				current -= 1;
				int begin = current * items.length;
				int end = begin + items.length;

				if(end > mResources.length)
				{
					end = mResources.length;
				}

				mStart = begin;
				
				if(!mManagePage)
				{
					downloadThumb(begin, end);
					updateDots();
				}
				else
				{
					updateItems();
					updateDots();
				}
			}
		}
	}
	/**
	 * Mirror of prev, bounded by mPages - 1, so an empty or single-page list never advances.
	 */
	private void next()
	{
		if(mResources != null)
		{
			if(current < mPages - 1)
			{
				doAnimation(true);
				
				System.out.println("next");
				current += 1;
				int begin = current * items.length;
				int end = begin + items.length;
				
				if(end > mResources.length)
				{
					end = mResources.length;
				}
				
				mStart = begin;

				if(!mManagePage)
				{
					downloadThumb(begin, end);
					updateDots();
				}
				else
				{
					updateItems();
					updateDots();
				}
			}
		}
	}
	/**
	 * Draws the grid into a bitmap shown in mSlideView. The snapshot slides out by the grid width
	 * while the live grid slides in from the opposite side over 500 ms. Going forward, the
	 * snapshot moves from 0 to -w and the grid from w to 0; negating w reverses both for prev.
	 * Nothing happens before the grid has a size.
	 */
	private void doAnimation(boolean next)
	{
		final View v = mItemHolder;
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
			{
				w = - w;
			}
			
			AnimationSet set1 = new AnimationSet(false);
			Animation alpha = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, - w, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			alpha.setDuration(500);
			alpha.setFillAfter(false);
			alpha.setFillBefore(false);
			alpha.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			set1.addAnimation(alpha);
			mSlideView.startAnimation(set1);
			
			AnimationSet set2 = new AnimationSet(false);
			Animation alpha2 = new TranslateAnimation(Animation.ABSOLUTE, w, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			alpha2.setDuration(500);
			alpha2.setFillAfter(false);
			alpha2.setFillBefore(false);
			alpha2.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			set2.addAnimation(alpha2);
			set2.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Removes the snapshot once the incoming grid has finished sliding.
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
			v.startAnimation(set2);
		}
	}
	
	/**
	 * Resets the load state and asks the downloader for the list. If the grid is not built yet,
	 * the request is wrapped for onSizeChanged, because the list callback divides by items.length.
	 */
	public void checkUpdate(int[] filters)
	{
		mFilter = filters;
		mLoaded = false;
		mCancel = false;
		
		if(items == null)
		{
			mInitializeListener = new Runnable()
			{
				@Override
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

	/**
	 * Switches mode only when it changes, resets paging and refills mResources from local storage
	 * or from the downloader's cached list.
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
				
				//加载本地素材
				ResBase[] temp = getLocalResources(mFilter);
				if(temp != null)
				{
					int number = 0;
					
					int num = temp.length;
					// The first pass counts matching entries (restype 1 and available) to size the
					// array, and the second pass copies them. The status reset applies to every
					// returned entry, including those filtered out.
					for(int i = 0; i < num; i++)
					{
						temp[i].status = ResBase.STATUS_NOACTION;
						if(temp[i].restype == 1 && temp[i].isAvailable())
						{
							number += 1;
						}
					}

					int index = 0;
					mResources = new ResBase[number];
					for(int i = 0; i < num; i++)
					{
						if(temp[i].restype == 1 && temp[i].isAvailable())
						{
							mResources[index] = temp[i];
							mResources[index].selected = false;
							index += 1;
						}
					}

					if(number == 0)
					{
						mInfoManager = "(还没有已下载的)";
					}
					else
					{
						mInfoManager = "";
					}
					
					// Page count rounds up, so 30 resources on 28 slots give 2 pages, and 0
					// resources give 0 pages.
					int pages = (int)Math.ceil((double)mResources.length / (double)items.length);
					mPages = pages;

					updateItems();
				}
				
				updateDots();
				
				if(mProgressBar.getVisibility() != View.GONE)
				{
					mProgressBar.setVisibility(View.GONE);
				}

				// mInfoManager is still null here only if getLocalResources returned null before
				// anything set it, which hides the text.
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
				
				//获取下载列表
				mResources = mResDownloader.getDownloadListFast();
				
				if(mResources != null && mResources.length > 0)
				{
					int pages = (int)Math.ceil((double)mResources.length / (double)items.length);
					mPages = pages;
					
					downloadThumb(0, items.length);
					mInfoDownload = "";
				}
				else
				{
					mInfoDownload = "(已经没有了，全部都下载完了哦)";
				}
				
				updateDots();
				
				// The spinner stays up until the first list or thumbnail result has set mLoaded.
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
	 * Clears and hides every slot but keeps its space in the layout (INVISIBLE, not GONE), so the
	 * grid positions stay fixed.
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
	 * Only entries that are idle or that failed may be selected for download or deletion.
	 */
	private boolean canSel(ResBase info)
	{
		return info.status == ResBase.STATUS_NOACTION || info.status == ResBase.STATUS_FAIL;
	}
	
	/**
	 * Toggles the tapped slot, finds it by identity in items, and maps it to a resource on the
	 * current page. If that entry is not selectable, the check is reverted.
	 */
	private OnClickListener mItemClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if(mResources != null)
			{
				ResThumbItem item = (ResThumbItem)arg0;
	
				item.setChecked(!item.isChecked());
				for(int i = 0; i < items.length; i++)
				{
					if(item == items[i])
					{
						int index = current * items.length + i;
						
						if(index < mResources.length && index >= 0)
						{
							mResources[index].selected = item.isChecked();
							//只有状态0和4可以选中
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
	
	/**
	 * Handles each bottom button, told apart by view identity.
	 */
	private OnClickListener mClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View arg0)
		{
			if(arg0 == mBtnDownload)
			{
				if(mResources != null)
				{
					//获取有多少要下载
					int selNum = 0;
					for(int i = 0; i < mResources.length; i++)
					{
						if(mResources[i].selected)
						{
							selNum += 1;
						}
					}

					if(selNum > 0)
					{
						ResBase[] res = new ResBase[selNum];
						int index = 0;
						for(int i = 0; i < mResources.length; i++)
						{
							if(mResources[i].selected)
							{
								res[index] = mResources[i];
								mResources[i].selected = false;
								index += 1;
							}
						}
						
						//执行下载操作
						System.out.println("download begin:" + index);
						mResDownloader.downloadResources(res);
						updateStatus();
					}
				}
				
				if(mOkListener != null)
				{
					mOkListener.onOk();
				}
			}
			else if(arg0 == mBtnDelete)
			{
				//删除
				int numOfDelete = 0;
				
				if(mResources != null)
				{
					for(int i = 0; i < mResources.length; i++)
					{
						if(mResources[i].selected)
						{
							numOfDelete++;
						}
					}
				}
				// The count is also zero when mResources is null, so the loop below only runs on a
				// non-null list.
				if(numOfDelete == 0)
				{
					Utils.msgBox(ResMgrBaseView.this.getContext(), "还没有选择要删除的");
					return;
				}
				else
				{
					// Unselected entries are kept; each selected one is removed through delRes,
					// and saveRes persists the batch once afterwards.
					ArrayList<ResBase> filter = new ArrayList<ResBase>();
					for(int i = 0; i < mResources.length; i++)
					{
						if(!mResources[i].selected)
						{
							filter.add(mResources[i]);
						}
						else
						{
							delRes(mResources[i].id);
						}
					}
					
					saveRes();
					
					mResources = filter.toArray(new ResBase[filter.size()]);

					// current is pulled back to the last page if deleting shrank the page count.
					int pages = (int)Math.ceil((double)mResources.length / (double)items.length);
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
			else if(arg0 == mBtnPrev)
			{
				if(mResources != null)
				{
					if(current > 0)
					{
						current -= 1;
						int begin = current * items.length;
						int end = begin + items.length;

						if(end > mResources.length)
						{
							end = mResources.length;
						}

						mStart = begin;
		
						if(!mManagePage)
						{
							downloadThumb(begin, end);
							updateDots();
						}
						else
						{
							updateItems();
							updateDots();
						}
					}
				}
			}
			else if(arg0 == mBtnNext)
			{
				if(mResources != null)
				{
					if(current < mPages - 1)
					{
						System.out.println("next");
						current += 1;
						int begin = current * items.length;
						int end = begin + items.length;
		
						if(end > mResources.length)
						{
							end = mResources.length;
						}
						
						mStart = begin;
		
						if(!mManagePage)
						{
							downloadThumb(begin, end);
							updateDots();
						}
						else
						{
							updateItems();
							updateDots();
						}
					}
				}
			}
			else if(arg0 == mBtnSelAll)
			{
				//全选
				int onSel = 0;
				if(mResources != null)
				{
					for(int i = 0; i < items.length; i++)
					{
						ResThumbItem item = items[i];
						int index = current * items.length + i;
						if(index < mResources.length && index >= 0)
						{
							if(mResources[index].selected || !canSel(mResources[index]))
							{
								onSel++;
							}
						}
					}
		
					int numPerPage = items.length;
					
					if((current + 1) * items.length > mResources.length)
					{
						// Entry count of a partial last page: 40 resources on 28 slots leave 12 on
						// page 2. An exact multiple never enters this branch, so the count stays
						// items.length.
						numPerPage = mResources.length % items.length;
					}
		
					for(int i = 0; i < items.length; i++)
					{
						ResThumbItem item = items[i];
						int index = current * items.length + i;
						
						if(index < mResources.length && index >= 0)
						{
							boolean sel = onSel < numPerPage;

							if(canSel(mResources[index]))
							{
								mResources[index].selected = sel;
								item.setChecked(sel);
							}
						}
					}
				}
			}
		}
		
	};
	
	/**
	 * Rebuilds the page-number row, showing at most five numbers starting two before the current
	 * page, with the current one in the darker color. Example: 10 pages and current 5 give start 3
	 * and labels 4 to 8. A single page shows no numbers.
	 */
	private void updateDots()
	{
		mDotsHolder.removeAllViews();
		if(mPages > 1)
		{
			// Clamps current, because a deletion or a new list can leave it past the last page.
			if(current >= mPages)
			{
				current = mPages - 1;
			}
			int num = mPages;
			mDots = new TextView[num];
			int start = current - 2;
			
			if(start < 0)
			{
				start = 0;
			}
			
			for(int i = 0; i < 5; i++)
			{
				if(start + i < num)
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.rightMargin = Utils.getRealPixel(10);
					mDots[i] = new TextView(getContext());
					mDots[i].setTextSize(12);
					mDots[i].setText(start + i + 1 + "");
					if(start + i != current)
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
	}
	/**
	 * Repaints the page from mStart, decoding each thumbnail from the file path in thumb and
	 * restoring selection, status and progress. Slots past the end of the list stay hidden by
	 * clearItem.
	 */
	private void updateItems()
	{
		clearItem();

		int ii = 0;
		for(int i = mStart; i < mResources.length && ii < items.length; i++,ii++)
		{
			ResBase thumb = mResources[i];
			
			items[ii].setChecked(thumb.selected);
			items[ii].setImageBitmap(BitmapFactory.decodeFile((String)thumb.thumb));
			items[ii].setVisibility(View.VISIBLE);
			items[ii].setStatus(thumb.status);
			
			if(thumb.status == ResBase.STATUS_LOADING)
			{
				items[ii].setProgress(thumb.progress);
			}
		}
	}
	/**
	 * Refreshes only status and progress, without decoding bitmaps, so frequent download events
	 * stay cheap.
	 */
	private void updateStatus()
	{
		if(mResources != null)
		{
			int ii = 0;
			for(int i = mStart; i < mResources.length && ii < items.length; i++,ii++)
			{
				ResBase thumb = mResources[i];
				
				items[ii].setStatus(thumb.status);
				
				if(thumb.status == ResBase.STATUS_LOADING)
				{
					items[ii].setProgress(thumb.progress);
				}
			}
		}
	}
	/**
	 * Hides all slots and restores their checks, then asks the downloader for end - begin
	 * thumbnails starting at begin. Slots become visible one by one as mDownThumbListener receives
	 * results.
	 */
	private void downloadThumb(int begin, int end)
	{
		if(mResources != null)
		{
			for(int i = 0; i < items.length; i++)
			{
				items[i].setVisibility(View.INVISIBLE);
				if(begin + i < mResources.length)
				{
					items[i].setChecked(mResources[begin + i].selected);
				}
			}
			mResDownloader.downloadThumb(mResources, begin, end - begin);
		}
	}
	
	/**
	 * The index is absolute in mResources; subtracting mStart gives the slot, so results for a
	 * page no longer shown fall outside the range and are dropped. In manage mode the image is
	 * ignored, but mLoaded is still set.
	 */
	private ResDownloader.OnDownThumbListener mDownThumbListener = new ResDownloader.OnDownThumbListener()
	{
		@Override
		public void onDownload(boolean ok, ResBase thumb, int index)
		{
			if(ok)
			{
				mLoaded = true;
				
				if(!mManagePage && items != null)
				{			
					int ii = index - mStart;
					
					if(ii >= 0 && ii < items.length)
					{
						items[ii].setImageBitmap(BitmapFactory.decodeFile((String)thumb.thumb));
						items[ii].setVisibility(View.VISIBLE);
						items[ii].setStatus(thumb.status);
						
						if(thumb.status == ResBase.STATUS_LOADING)
						{
							items[ii].setProgress(thumb.progress);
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
	 * Ignored if the activity is gone or the view was cancelled. A null list is treated as a
	 * failed check and an empty one as nothing to download, and each case sets its own message.
	 * Otherwise, in download mode, the list replaces mResources and the view returns to page 0. In
	 * manage mode the result is not applied here; switching back reads getDownloadListFast.
	 */
	private ResDownloader.OnGetDownloadListListener mGetUpdateListener = new ResDownloader.OnGetDownloadListListener()
	{
		@Override
		public void onGetDownloadList(final ResBase[] resources)
		{
			Activity main = BabyCamera.main;
			if(main != null && !main.isFinishing() && !mCancel)
			{
				if(resources == null || resources.length <= 0)
				{
					if(mProgressBar.getVisibility() != View.GONE)
					{
						mProgressBar.setVisibility(View.GONE);
					}

					mLoaded = true;
					
					String msg = null;
					if(resources == null)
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
					Utils.msgBox(ResMgrBaseView.this.getContext(), msg);
				}
				else
				{
					if(!mManagePage)
					{
						int pages = (int)Math.ceil((double)resources.length / (double)items.length);
						mPages = pages;
						
						//下载
						mResources = resources;

						current = 0;
						mStart = 0;
						
						updateDots();
						downloadThumb(0, items.length);
					}
				}
			}
		}
	};
	
	/**
	 * Every download event just re-reads status and progress from the ResBase entries of the
	 * visible page.
	 */
	private ResDownloader.OnDownloadListener mDownloadRunnable = new ResDownloader.OnDownloadListener()
	{
		@Override
		public void onDownloadBegin(ResBase info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadProgress(ResBase info, int progress, int resId)
		{
			updateStatus();
		}

		@Override
		public void onDownloadedOne(ResBase info)
		{
			updateStatus();
		}

		@Override
		public void onDownloadComplete(ResBase[] info, int downloadNum)
		{
			updateStatus();
		}
	};
	
	/**
	 * Removes one local resource by id; the delete handler calls saveRes after all removals.
	 */
	protected abstract void delRes(int id);

	protected abstract void saveRes();
	
	protected abstract int getNumber(int[] filters);
	
	/**
	 * Returns the local resources that match the filters; a null result leaves the manage page
	 * empty without a message list.
	 */
	protected abstract ResBase[] getLocalResources(int[] filters);
	
	/**
	 * Notified after the download button is pressed.
	 */
	public interface OnOkListener
	{
		void onOk();
	}
}
