/*
 * Shows a two-column grid of thumbnails for an array of images, lets the user tick images, and
 * copies the ticked ones into the current album before opening the album or the camera. Thumbnails
 * are decoded lazily. getView asks getItemBitmap, which on a miss adds an empty entry to a bounded
 * cache and starts a single loader thread. The loader decodes entries and posts adapter refreshes,
 * so getView runs again and finds the bitmap. The cache list is shared with the loader under its
 * own lock. Tick flags live in a list parallel to the image list and are saved to PageStack under
 * key 20, where restorePage reads them back.
 */
package cn.garmevio.PageChooseImage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PageStack;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;

/**
 * Of the IPage callbacks, only onBack and onClose do any work.
 */
public class ChooseImagePage extends RelativeLayout implements IPage
{

	private ImageView mTxHelp;
	private RelativeLayout mButtonBar;
	private GridView mGridView;
	
	/**
	 * Index i of mImgList and of mSelectList refer to the same image, and the adapter and click
	 * handlers index both by grid position.
	 */
	private ArrayList<RotationImg> mImgList = new ArrayList<RotationImg>();
	private ArrayList<Boolean> mSelectList = new ArrayList<Boolean>();
	
	private ImageButton mBtnBack;
	private ImageButton mBtnSaveAndPreview;
	private ImageButton mBtnSave;
	
	private ImageAdapter mAdapter;
	private int mThumbSize = 200;
	
	private ProgressDialog mProgressDialog;
	
	/**
	 * Upper bound on entries in mCacheImages, recomputed in initialize.
	 */
	private int mCacheSize = 30;
	
	/**
	 * Array exactly as passed to setImage, nulls included; it goes to the ImageBrowser and to
	 * PageStack.
	 */
	private RotationImg[] mImages;
	
	private ImageBrowser mImageBrowser;
	
	public ChooseImagePage(Context context)
	{
		super(context);
		initialize(context);
	}

	public ChooseImagePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	public ChooseImagePage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	protected void initialize(Context context)
	{
		mThumbSize = Utils.getScreenW() / 2;
		// The budget is a sixth of the heap, at 2 bytes per pixel to match the ARGB_4444
		// thumbnails. For example, a 1080 px wide screen gives 540, so each thumbnail is 583,200
		// bytes; a 256 MB heap gives 44,739,242 / 583,200 = 76 entries.
		mCacheSize = (int)(Runtime.getRuntime().maxMemory() / 6 / (mThumbSize * mThumbSize * 2));
		
		PLog.out("mCacheSize=" + mCacheSize);
		
		BitmapDrawable backgroundDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		backgroundDraw.setTileModeX(Shader.TileMode.REPEAT);
		backgroundDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(backgroundDraw);
		
		//help text
		{
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_HORIZONTAL);
			lp.addRule(ALIGN_PARENT_TOP);
			lp.topMargin = Utils.getRealPixel2(10);
			
			mTxHelp = new ImageView(context);
			mTxHelp.setImageResource(R.drawable.snapshot_help_tx);
			
			this.addView(mTxHelp, lp);
			// Id 1 lets the grid container sit BELOW the help image.
			mTxHelp.setId(1);
		}
		
		//buttonbar
		{
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			mButtonBar = new RelativeLayout(context);
			BitmapDrawable buttonBarDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
			buttonBarDraw.setTileModeX(Shader.TileMode.REPEAT);
			buttonBarDraw.setTileModeY(Shader.TileMode.REPEAT);
			mButtonBar.setBackgroundDrawable(buttonBarDraw);
			
			this.addView(mButtonBar, lp);
			
			// Id 2 lets the grid container sit ABOVE the button bar.
			mButtonBar.setId(2);
			
			//button back
			{
				LayoutParams bblp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				bblp.addRule(ALIGN_PARENT_LEFT);
				bblp.addRule(CENTER_VERTICAL);
				
				mBtnBack = new ImageButton(context);
				mBtnBack.setPadding(Utils.getRealPixel(30), 0, 0, 0);
				mBtnBack.setButtonImage(
						BitmapFactory.decodeResource(getResources(), R.drawable.adjuster_cancel_up), 
						BitmapFactory.decodeResource(getResources(), R.drawable.adjuster_cancel_down));
				mBtnBack.setOnClickListener(mClickListener);
				
				mButtonBar.addView(mBtnBack, bblp);
			}

			//button save & preview
			{
				LayoutParams bblp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				bblp.addRule(ALIGN_PARENT_RIGHT);
				bblp.addRule(CENTER_VERTICAL);
				bblp.rightMargin = Utils.getRealPixel(5);
				
				mBtnSaveAndPreview = new ImageButton(context);
				mBtnSaveAndPreview.setButtonImage(R.drawable.snapshot_savepre_normal, R.drawable.snapshot_savepre_over);
				mBtnSaveAndPreview.setOnClickListener(mClickListener);
				
				mButtonBar.addView(mBtnSaveAndPreview, bblp);
				
				// Id 4 is the LEFT_OF anchor for the Save button. The grid also gets id 4, but it
				// lives in another parent, and RelativeLayout resolves rules only among siblings.
				mBtnSaveAndPreview.setId(4);
			}
			
			//button save
			{
				LayoutParams bblp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				bblp.addRule(LEFT_OF, 4);
				bblp.addRule(CENTER_VERTICAL);
				bblp.rightMargin = Utils.getRealPixel(30);
				
				mBtnSave = new ImageButton(context);
				mBtnSave.setButtonImage(R.drawable.snapshot_save_normal, R.drawable.snapshot_save_over);
				mBtnSave.setOnClickListener(mClickListener);
				
				mButtonBar.addView(mBtnSave, bblp);
			}
		}
		
		// Built before the grid so setAdapter below receives it.
		mAdapter = new ImageAdapter();
		
		//grid view
		{
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(BELOW, 1);
			lp.addRule(ABOVE, 2);
			lp.topMargin = Utils.getRealPixel(10);
			lp.leftMargin = Utils.getRealPixel(10);
			lp.rightMargin = Utils.getRealPixel(10);
			lp.bottomMargin = Utils.getRealPixel(20);
			
			RelativeLayout rl = new RelativeLayout(context);
			
			this.addView(rl, lp);
			
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			
			mGridView = new GridView(context);
			mGridView.setVerticalFadingEdgeEnabled(true);
			
			mGridView.setAdapter(mAdapter);
			
			mGridView.setNumColumns(2);
			mGridView.setHorizontalSpacing(Utils.getRealPixel(20));
			mGridView.setVerticalSpacing(Utils.getRealPixel(20));
			
			mGridView.setGravity(Gravity.CENTER_HORIZONTAL);
			
			rl.addView(mGridView);
			
			mGridView.setId(4);
		}
		
		{
			// Added last, so the browser draws over the whole page; it stays GONE until a
			// thumbnail is tapped, and onBack hides it again.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mImageBrowser = new ImageBrowser(context);
			this.addView(mImageBrowser, lp);
			
			mImageBrowser.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Takes entries only up to the first null, each with a false flag. For example, [a, b, null,
	 * c] gives two grid items, while mImages keeps all four. The refresh is posted to the main
	 * looper, so callers may be on any thread. Cache entries are keyed by path, so a repeated path
	 * can reuse a bitmap from earlier.
	 */
	public void setImage(RotationImg[] imgs)
	{
		mImgList.clear();
		mSelectList = new ArrayList<Boolean>();
		mImages = imgs;
		
		if(mImages != null)
		{
			int count = mImages.length;
			for(int i = 0;i < count;i++)
			{
				if(mImages[i] == null) break;
				mSelectList.add(false);
				mImgList.add(mImages[i]);
			}
			
			Handler h=new Handler(Looper.getMainLooper());
			h.post(new Runnable()
			{
				@Override
				public void run() {
					mAdapter.notifyDataSetChanged();	
				}
					
			});
		}
		
		PLog.out("setImage:" + (imgs != null ? imgs.length : 0));
		
		savePageInfo();
	}
	
	/**
	 * Flips one flag, refreshes the whole grid and returns the new state; an index outside the
	 * list throws.
	 */
	public boolean switchChecked(int index)
	{
		boolean result = mSelectList.get(index);
		result = !result;
		
		mSelectList.set(index, result);
		
		mAdapter.notifyDataSetChanged();
		
		return result;
	}
	
	public boolean getChecked(int index)
	{
		return mSelectList.get(index);
	}
	
	/**
	 * Estimates the visible cell count as rows of height screenW/3 that fit the page, plus one,
	 * times three. For example, width 1080 gives 360, and height 1500 gives 1500/360 + 1 = 5 rows,
	 * so 15. A screen narrower than 3 px falls back to 15.
	 */
	private int getItemCount()
	{
		int row;
		int itemHeight = Utils.getScreenW() / 3;
		if(itemHeight > 0)
		{
			int h = getHeight();
			row = h / itemHeight + 1;
			return row * 3;
		}
		return 15;
	}
	
	/**
	 * setImage resets every flag to false and saves them, so the stored flag list must be put back
	 * after it and saved again.
	 */
	public void restorePage()
	{
		Object[] objs = PageStack.getStackInfo(20);
		if(objs != null)
		{
			mImages = (RotationImg[])objs[0];
			
			setImage(mImages);
			
			mSelectList = (ArrayList<Boolean>)objs[1];
			savePageInfo();
		}
	}
	
	/**
	 * Stores the mSelectList object itself, so later toggles on the same list show up in the saved
	 * state until setImage replaces the list.
	 */
	private void savePageInfo()
	{
		if(mImages != null)
		{
			Object[] objs = new Object[2];
			objs[0] = mImages;
			objs[1] = mSelectList;
			
			PageStack.setStackInfo(20, objs);
		}
	}
	
	/**
	 * Cursor into mCacheImages that getItemBitmap sets and the loader advances; both threads touch
	 * it only inside the mCacheImages lock.
	 */
	private int mCounter = 0;
	
	/**
	 * On a hit it returns the cached bitmap, which is still null while the entry waits for
	 * decoding. On a miss it records the path and returns null, and the loader's refresh brings
	 * the bitmap in later.
	 */
	private Bitmap getItemBitmap(ThumbItem item, int index)
	{
		String img = null;
		if(index >= 0 && index < mImgList.size())
		{
			img = mImgList.get(index).pic;
		}
		
		if(img != null)
		{
			synchronized(mCacheImages)
			{
				int size = mCacheImages.size();
				CacheImage ci;
				for(int i = 0;i < size;i++)
				{
					ci = mCacheImages.get(i);
					if(ci.img.equals(img))
					{
						return ci.bmp;
					}
				}
				
				// Eviction is first-in first-out: the oldest added entry goes, whether or not it
				// is on screen.
				if(mCacheImages.size() >= mCacheSize)
				{
					CacheImage first = mCacheImages.get(0);
					first.bmp = null;
					mCacheImages.remove(0);
				}
				
				// Aims the loader at roughly the last getItemCount entries, the most recently
				// requested ones. For example, with 30 entries and 15 visible cells the cursor
				// becomes 15; after the add, the loader increments before reading, so it decodes
				// index 16 first.
				mCounter = mCacheImages.size() - getItemCount();
				if(mCounter < 0) mCounter = 0;
				
				CacheImage newimg = new CacheImage();
				newimg.img = img;
				mCacheImages.add(newimg);
				
				startLoader();
			}
		}
		
		return null;
	}
	
	/**
	 * Also serves as the lock shared by the UI thread and the loader thread.
	 */
	ArrayList<CacheImage> mCacheImages = new ArrayList<CacheImage>();
	
	/**
	 * Bound to the looper of the thread that builds the page, so posted refreshes run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Prevents a second loader thread; run resets it on exit so a later miss can start a new one.
	 */
	private boolean mStarted = false;
	
	private void startLoader()
	{
		if(!mStarted)
		{
			(new Thread(mLoadThumbRunnable)).start();
			mStarted = true;
		}
	}
	
	/**
	 * Each pass picks the next entry round-robin under the lock, then decodes it outside the lock
	 * so getView is not blocked. It ends once every entry is loaded, or after a pass that finds
	 * mExited set. For example, with 3 entries and the cursor at 0, it visits 1, 2, then 0.
	 */
	private Runnable mLoadThumbRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			do
			{
				CacheImage img = null;
				synchronized(mCacheImages)
				{
					boolean finished = true;
					
					int size = mCacheImages.size();
					for(int i = 0; i < size;i++)
					{
						CacheImage ci = mCacheImages.get(i);
						if(!ci.loaded)
						{
							finished = false;
							break;
						}
					}
					
					if(finished)
					{
						break;
					}
					
					mCounter++;
					mCounter = mCounter % mCacheImages.size();
					
					img = mCacheImages.get(mCounter);
				}
				
				// An already loaded entry is skipped without the sleep, so the loop moves straight
				// on.
				if(!img.loaded)
				{
					// Marked before decoding, so a path that fails to decode is not retried and
					// keeps a null bitmap.
					img.loaded = true;
					img.bmp = Utils.decodeFile(img.img, mThumbSize);
					if(img.bmp != null)
					{
						// Converting to ARGB_4444 keeps each thumbnail near the 2 bytes per pixel
						// assumed for mCacheSize.
						if(img.bmp.getConfig() != Bitmap.Config.ARGB_4444)
							img.bmp = img.bmp.copy(Bitmap.Config.ARGB_4444, true);
					}
					
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mAdapter.notifyDataSetChanged();
						}
					});
					
					System.gc();
					
					try
					{
						Thread.sleep(20);
					}
					catch(InterruptedException e)
					{
					}
				}
			
			}while(!mExited);
			
			mStarted = false;
		}
	};
	
	/**
	 * Set by onClose; the loader checks it only at the end of each pass.
	 */
	private boolean mExited = false;
	
	/**
	 * Save copies the ticked images and then opens the camera; Save & Preview copies them and then
	 * opens the album. With nothing ticked it only shows a toast.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		public void onClick(View v)

		{
			if(v == mBtnSaveAndPreview || v == mBtnSave)

			{
				int count = mSelectList.size();
				boolean val;
				
				int sel = 0;

				for(int i = 0; i < count;i++)
				{
					val = mSelectList.get(i);
					if(val) sel++;
				}
				
				if(sel == 0)
				{
					Toast.makeText(getContext(), R.string.chooseimage_not_select, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mProgressDialog =ProgressDialog.show(getContext(), "", Utils.getString(R.string.chooseimage_dailog_txt)); 
	
					final boolean toCamera = (v == mBtnSave);
					
					(new Thread()
					{
						public void run()
						{
							super.run();
							
							String album = Configure.getCurrentBabyAlbum();
							
							int count = mSelectList.size();
							String img = null;
							
							// Each file is copied in its own try, so one failure does not stop the
							// rest; files already in the album database are not added again.
							for(int i = 0; i < count;i++)
							{
								if((boolean)mSelectList.get(i) == true)
								{
									try {
										img = Utils.copyFile(mImgList.get(i).pic, album);
										
										if(img != null && !PhotoDatabase.exist(album, img))
										{
											PhotoDatabase.add(
													img, 
													album, 
													BabyCamera.main.getCurrentMsId(), 
													BabyCamera.main.getCurrentWeatherId()
													);
											
											Utils.fileScan(getContext(), img);
										}
																			
									} catch (Exception e) {
									}
								}
							}
							
							// Holds the path from the last copyFile that returned, which Save &
							// Preview uses as the image to open in the album.
							final String imgSrc = img;

							Handler h=new Handler(Looper.getMainLooper());
							h.post(new Runnable()
							{
								@Override
								public void run() {
									
									if(mProgressDialog != null)
									{
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}

									if(!toCamera)
									{
										BabyCamera.main.openCurrentBabyAlbum(imgSrc, true);	
									}
									else
									{
										Toast.makeText(getContext(), R.string.save_pictrue_compelet, Toast.LENGTH_SHORT).show();
										
										BabyCamera.main.openCamera(BabyCamera.main.getCurrentMsId());
									}
								}
								
							});
						}
					}).start();
					
				}
			}
			else if(v == mBtnBack)
			{
				BabyCamera.main.onBackPressed();
			}
		}
	};
	
	/**
	 * Positions in mImgList match positions in mImages up to the first null, so the grid index is
	 * valid for the full array.
	 */
	private View.OnClickListener mItemClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			ThumbItem item = (ThumbItem)v;
			int index = item.getIndex();

			mImageBrowser.setImages(mImages, index);
			mImageBrowser.setVisibility(View.VISIBLE);
		}
	};
	
	private View.OnClickListener mCheckBtnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// v is the check icon; its parent is the inner layout and the grandparent is the
			// ThumbItem.
			ThumbItem item = (ThumbItem)v.getParent().getParent();
			int index = item.getIndex();
			
			boolean selected = mSelectList.get(index);
			selected = !selected;
			// Updates only this cell's icon without notifying the adapter, so other cells are not
			// rebound.
			item.setSelected(selected);

			mSelectList.set(index, selected);
		}
	};
	
	/**
	 * A cache entry keyed by file path. bmp stays null until the loader decodes it, and loaded
	 * becomes true once the loader takes it, so loaded with a null bmp means decoding is in
	 * progress or failed.
	 */
	private class CacheImage
	{
		public String img;
		public Bitmap bmp = null;
		public boolean loaded = false;
	}
	
	class ImageAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mImgList.size();
		}

		@Override
		public Object getItem(int item)
		{
			return null;
		}

		@Override
		public long getItemId(int id)
		{
			return 0;
		}

		/**
		 * Recycled cells are rebound to the new position. When the thumbnail is not ready,
		 * setBitmap(null) clears the old image from the recycled cell.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null)
			{
				convertView = new ThumbItem(getContext());
			}
			
			ThumbItem item = (ThumbItem)convertView;
			item.setItemInfo(position);
			item.setSelected(mSelectList.get(position));
			
			item.setBitmap(getItemBitmap(item, position));
			
			return convertView;
		}
	}
	
	/**
	 * A square cell half the screen wide. The check icon has id 1 at the bottom, and the cropped
	 * image fills the space above it.
	 */
	private class ThumbItem extends RelativeLayout
	{
		
		public ImageView mImage;
		public ImageView mBtnCheck;
		/**
		 * -1 until the adapter binds the cell with setItemInfo.
		 */
		public int mIndex = -1;
		
		private Bitmap mBitmap;
		
		public ThumbItem(Context context)
		{
			super(context);
			
			int w = Utils.getScreenW() / 2;

			LayoutParams lp = new LayoutParams(w, w);

			RelativeLayout rl = new RelativeLayout(context);
			addView(rl, lp);
			
			rl.setBackgroundResource(R.drawable.snapshot_icon_bk);
			
			{
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(CENTER_HORIZONTAL);
				lp.addRule(ALIGN_PARENT_BOTTOM);
				lp.bottomMargin = Utils.getRealPixel(10);
				
				mBtnCheck = new ImageView(context);
				mBtnCheck.setImageResource(R.drawable.snapshot_icon_unselected);
				mBtnCheck.setOnClickListener(mCheckBtnListener);
				
				rl.addView(mBtnCheck, lp);
				
				mBtnCheck.setId(1);
			}
			
			{
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lp.leftMargin = Utils.getRealPixel(6);
				lp.rightMargin = Utils.getRealPixel(6);
				lp.topMargin = Utils.getRealPixel(6);
				lp.bottomMargin = Utils.getRealPixel(6);
				lp.addRule(ABOVE, 1);
				
				mImage = new ImageView(context);
				mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				rl.addView(mImage, lp);
			}
			
			setOnClickListener(mItemClickListener);
		}
		
		public void setItemInfo(int index)
		{
			mIndex = index;
		}
		
		public int getIndex()
		{
			return mIndex;
		}
		
		/**
		 * A repeated reference is ignored. On the thread with id 1 the image is set at once; on
		 * any other thread the change is posted to the main looper. The posted runnable reads
		 * mBitmap when it runs, so the latest value wins.
		 */
		public void setBitmap(Bitmap bmp)
		{
			if(mBitmap != bmp)
			{
				mBitmap = bmp;
				
				if(Thread.currentThread().getId() == 1)
				{
					
					this.getLeft();
					
					mImage.setImageBitmap(mBitmap);
				}
				else
				{
					Handler h=new Handler(Looper.getMainLooper());
					h.post(new Runnable()
					{
						@Override
						public void run()
						{
							mImage.setImageBitmap(mBitmap);
						}	
					});
				}
			}
		}
		
		public void setSelected(boolean selected)
		{
			if(selected)
				mBtnCheck.setImageResource(R.drawable.snapshot_icon_selected);
			else
				mBtnCheck.setImageResource(R.drawable.snapshot_icon_unselected);
		}
	}
	
	/**
	 * Returns true to consume Back while the browser is showing; otherwise it returns false.
	 */
	@Override
	public boolean onBack() {
		if(mImageBrowser.getVisibility() == View.VISIBLE)
		{
			mImageBrowser.setVisibility(View.GONE);
			return true;
		}
		
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	/**
	 * This callback and the ones after it except onClose do nothing and return false.
	 */
	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	/**
	 * Lets the loader thread stop after its current pass.
	 */
	@Override
	public void onClose() {
		mExited = true;
		
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
}
