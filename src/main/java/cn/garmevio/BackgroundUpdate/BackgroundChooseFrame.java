/*
 * Shows background materials as a paged grid of thumbnail cells, in two modes switched by setPage.
 * The download mode lists updates from BackgroundUpdate, and the manage mode lists local
 * backgrounds from Configure for deletion. The grid is built only in onSizeChanged, once a height
 * is known, so checkUpdate defers BackgroundUpdate.getUpdate() until then. While the window is
 * visible, listeners registered with BackgroundUpdate deliver the update list, thumbnails and
 * download progress, and these are drawn into the current page through the mStart offset. Swipes
 * change page with a slide animation, and selection lives in BackgroundInfoEx.selected, so it
 * survives paging.
 */
package cn.garmevio.BackgroundUpdate;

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
import cn.garmevio.BabyCamera.BackgroundInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageMaterialMgr.CallBack;
import cn.garmevio.PageMaterialMgr.IDownloadPage;

import java.util.ArrayList;

/**
 * Implements IDownloadPage, whose setPage toggles between the download list and the manage list;
 * the bottom-bar buttons act on whichever list is loaded.
 */
public class BackgroundChooseFrame extends android.widget.RelativeLayout implements IDownloadPage {
	/**
	 * Grid cells; null until the first onSizeChanged with a nonzero height, and its length is the
	 * page size used by every paging calculation.
	 */
	private ThumbItem[] items = null;
	/**
	 * Entries of the current mode; entry i is drawn in cell i - mStart when it falls on the
	 * current page.
	 */
	private BackgroundInfoEx[] backgrounds = null;
	/**
	 * Zero-based index of the page being shown.
	 */
	private int current = 0;
	/**
	 * Index in backgrounds of the first entry on the current page, kept equal to current *
	 * items.length.
	 */
	private int mStart = 0;
	/**
	 * Page count, ceil(backgrounds.length / items.length); 0 when there is nothing to show.
	 */
	private int mPages = 0;
	/**
	 * Reset to false by checkUpdate; while true, onGetUpdate drops the result it receives.
	 */
	private boolean mCancel = false;
	private ImageButton mBtnSelAll;
	private ImageButton mBtnDownload;
	private ImageButton mBtnDelete;
	private TextView mTxTip;
	private RelativeLayout mHolder;
	private ProgressBar mProgressBar;
	/**
	 * X coordinate of the last touch-down, the origin for swipe detection.
	 */
	private int mOx;
	/**
	 * True from touch-down until a swipe has turned a page, so one gesture turns at most one page.
	 */
	private boolean mDown;
	private CallBack cb;
	/**
	 * Text for mTxInfo in download mode; null hides the label, and an empty string shows it blank.
	 */
	private String mInfoDownload;
	/**
	 * Same as mInfoDownload, for the manage mode.
	 */
	private String mInfoManager;
	/**
	 * True while the manage (delete) list is shown, false for the download list.
	 */
	private boolean mManagePage = false;
	/**
	 * Holds a snapshot of the outgoing page during the slide animation and is hidden otherwise.
	 */
	private ImageView mSlideView;
	private RelativeLayout mItemHolder;
	/**
	 * Set once an update result or a thumbnail has arrived; setPage uses it to decide whether the
	 * loading spinner is still needed.
	 */
	private boolean mLoaded = false;
	/**
	 * Work queued by checkUpdate before the grid exists; onSizeChanged runs it once and clears it.
	 */
	private Runnable mInitializeListener;
	private LinearLayout mDotsHolder;
	private TextView[] mDots;
	private TextView mTxInfo;
	private ImageButton mBtnNext;
	private ImageButton mBtnPrev;
	public BackgroundChooseDialog mDialog = null;

	public BackgroundChooseFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public BackgroundChooseFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BackgroundChooseFrame(Context context) {
		super(context);
		initialize(context);
	}

	/**
	 * Builds the fixed chrome: a tiled background, a bottom bar of buttons, a centered holder for
	 * the grid and page dots, a spinner and two labels. The grid itself waits for onSizeChanged,
	 * because its row count depends on the view height.
	 */
	public void initialize(Context context) {
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		LayoutParams layoutBottom = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutBottom.addRule(ALIGN_PARENT_BOTTOM);
		RelativeLayout bottomBar = new RelativeLayout(context);
		BitmapDrawable bottomDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bottomDraw.setTileModeX(Shader.TileMode.REPEAT);
		bottomBar.setBackgroundDrawable(bottomDraw);
		addView(bottomBar, layoutBottom);
		// The id lets the content container be placed ABOVE the bottom bar.
		bottomBar.setId(22);

		LayoutParams layoutButtons = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutButtons.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout buttonHolder = new RelativeLayout(context);
		bottomBar.addView(buttonHolder, layoutButtons);
		buttonHolder.setId(154);

		LayoutParams layoutContainer = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutContainer.addRule(ABOVE, 22);
		RelativeLayout container = new RelativeLayout(context);
		addView(container, layoutContainer);

		LayoutParams layoutHolder = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutHolder.addRule(RelativeLayout.CENTER_IN_PARENT);
		mHolder = new RelativeLayout(context);
		container.addView(mHolder, layoutHolder);
		// Clickable so the holder consumes taps that land between cells.
		mHolder.setClickable(true);
		mHolder.setId(159);

		LayoutParams layoutDots = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutDots.addRule(CENTER_HORIZONTAL);
		// Id 150 belongs to mItemHolder, which is only created in onSizeChanged; RelativeLayout
		// resolves the rule at layout time, so the dots then sit under the grid.
		layoutDots.addRule(BELOW, 150);
		layoutDots.topMargin = Utils.getRealPixel(5);
		mDotsHolder = new LinearLayout(context);
		mDotsHolder.setOrientation(LinearLayout.HORIZONTAL);
		mHolder.addView(mDotsHolder, layoutDots);

		LayoutParams layoutProgress = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
		layoutProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressBar = new ProgressBar(context);
		// Added to the root and centered over everything; it stays visible until a result arrives
		// or a mode switch hides it.
		addView(mProgressBar, layoutProgress);

		LayoutParams layoutSelAll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutSelAll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutSelAll.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnSelAll = new ImageButton(context);
		buttonHolder.addView(mBtnSelAll, layoutSelAll);
		mBtnSelAll.setButtonImage(R.drawable.frameupdate_chooseall_normal, R.drawable.frameupdate_chooseall_press);
		mBtnSelAll.setOnClickListener(mClickListener);
		mBtnSelAll.setId(155);

		LayoutParams layoutDownload = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Select-all sits at the left edge of the holder, and download is offset 225 scaled pixels
		// to its right.
		layoutDownload.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		layoutDownload.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnDownload = new ImageButton(context);
		buttonHolder.addView(mBtnDownload, layoutDownload);
		Bitmap bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download);
		Bitmap bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_download_over);
		mBtnDownload.setButtonImage(bmpNormal, bmpPress);
		mBtnDownload.setOnClickListener(mClickListener);
		mBtnDownload.setId(155);

		LayoutParams layoutDelete = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Delete occupies the same slot as download; setPage shows exactly one of the two.
		layoutDelete.setMargins(Utils.getRealPixel(225), 0, 0, 0);
		layoutDelete.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnDelete = new ImageButton(context);
		buttonHolder.addView(mBtnDelete, layoutDelete);
		bmpNormal = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn);
		bmpPress = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_deletebtn_over);
		mBtnDelete.setButtonImage(bmpNormal, bmpPress);
		mBtnDelete.setOnClickListener(mClickListener);
		// Hidden at start, so the initial state matches the download mode.
		mBtnDelete.setVisibility(GONE);
		mBtnDownload.setId(156);

		LayoutParams layoutTip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutTip.addRule(ALIGN_PARENT_BOTTOM);
		layoutTip.addRule(ALIGN_PARENT_RIGHT);
		mTxTip = new TextView(context);
		addView(mTxTip, layoutTip);
		mTxTip.setVisibility(GONE);

		LayoutParams layoutInfo = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutInfo.addRule(CENTER_HORIZONTAL);
		layoutInfo.topMargin = Utils.getRealPixel(150);
		mTxInfo = new TextView(context);
		addView(mTxInfo, layoutInfo);
		mTxInfo.setVisibility(GONE);
	}

	/**
	 * Unscaled cell size; the grid pitch adds a 10-pixel gap.
	 */
	private final int ITEM_SIZE = 100;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		PLog.out("onSizeChanged");
		// The items null check makes the grid build only once; later size changes keep the
		// existing cells.
		if(items == null && h > 0) {
			int m = Utils.getRealPixel(ITEM_SIZE + 10);
			// Rows fill about 82% of the height. With getRealPixel as identity, m = 110 and h =
			// 600 give 492 / 110 = 4 rows and 16 cells; a height below m / 0.82 yields zero rows.
			int rows = (int) (h * 0.82) / m;
			int num = rows * 4;
			int count1 = rows * m;
			// Four columns fit exactly: 3 * 110 + 100 = 430 scaled pixels.
			int width = Utils.getRealPixel(430);
			Context context = getContext();

			LayoutParams layoutItemHolder = new LayoutParams(width, count1);
			layoutItemHolder.addRule(CENTER_HORIZONTAL);
			mItemHolder = new RelativeLayout(context);
			mHolder.addView(mItemHolder, layoutItemHolder);
			mItemHolder.setId(150);

			// Same size and centering as mItemHolder, so the snapshot lies exactly over the grid
			// while it slides.
			LayoutParams layoutSlideView = new LayoutParams(width, count1);
			layoutSlideView.addRule(CENTER_HORIZONTAL);
			mSlideView = new ImageView(context);
			mHolder.addView(mSlideView, layoutSlideView);
			mSlideView.setVisibility(GONE);

			int itemSize = Utils.getRealPixel(ITEM_SIZE);
			items = new ThumbItem[num];
			mItemHolder.removeAllViews();
			for(int i = 0; i < items.length; i++) {
				LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);
				int id = i + 1;
				// Cells are placed by margins in a 4-column grid; for example, i = 5 gives column
				// 1 and row 1, so margins (110, 110).
				int left = (i % 4) * m;
				int top = (i / 4) * m;
				layoutParams.setMargins(left, top, 0, 0);
				items[i] = new ThumbItem(context);
				mItemHolder.addView(items[i], layoutParams);
				items[i].setId(id);
				// Cells stay hidden until a thumbnail or local data fills them.
				items[i].setVisibility(GONE);
				items[i].setOnClickListener(mItemClickListener);
			}

			// Runs the getUpdate deferred by checkUpdate now that items exists; clearing it
			// prevents a second run.
			if(mInitializeListener != null) {
				mInitializeListener.run();
				mInitializeListener = null;
			}
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Callbacks are connected only while the window is visible. The thumb and update listeners
		// are set and then cleared to null, while the download listener is added and removed.
		if(visibility == View.VISIBLE) {
			BackgroundUpdate.addDownListener(mDownloadRunnable);
			BackgroundUpdate.setDownThumbListener(mDownThumbListener);
			BackgroundUpdate.setGetUpdateListener(mGetUpdateListener);
		} else {
			BackgroundUpdate.removeDownListener(mDownloadRunnable);
			BackgroundUpdate.setDownThumbListener(null);
			BackgroundUpdate.setGetUpdateListener(null);
		}

	}

	/**
	 * Has no effect; the mode is driven by setPage.
	 */
	public void setDownloadMode(boolean downloadMode) {
	}

	public void setCallBack(CallBack cbListener) {
		cb = cbListener;
	}

	/**
	 * Sees every touch before the children do. Down records the origin, and a move of more than 20
	 * px turns one page; for example, down at x = 100 and a move to 125 gives dx = 25, so prev().
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		PLog.out("dispatchTouchEvent:" + ev.getAction());
		int act = ev.getAction();
		int x = (int) ev.getX();
		if(act == android.view.MotionEvent.ACTION_DOWN) {
			// The callback fires on every touch-down, swipe or tap alike.
			if(cb != null) {
				cb.onclick();
			}
			mDown = true;
			mOx = x;
		} else if(act == MotionEvent.ACTION_MOVE) {
			// a horizontal swipe of more than 20px turns the page once per touch
			if(mDown) {
				int dx = x - mOx;
				if(dx > 20) {
					prev();
					mDown = false;
				} else if(dx < -20) {
					next();
					mDown = false;
				}
			}
		}
		// Always passed on, so cell and button clicks still work during swipes.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Starts a fresh update check: it clears mLoaded and mCancel and shows mDialog. If the grid
	 * has not been built yet, the fetch waits for onSizeChanged, because the update callback pages
	 * by items.length.
	 */
	public void checkUpdate() {
		mLoaded = false;
		mCancel = false;
		if(mDialog != null) {
			mDialog.show();
		}

		if(items == null) {
			mInitializeListener = new Runnable() {
				@Override
				public void run() {
					BackgroundUpdate.getUpdate();
				}
			};
		} else {
			mInitializeListener = null;
			BackgroundUpdate.getUpdate();
		}
	}

	/**
	 * Acts only when the mode actually changes. Both branches reset paging and clear the cells, so
	 * this needs items to exist (after onSizeChanged). Manage mode builds its list from Configure,
	 * and download mode reuses the update list cached by BackgroundUpdate.
	 */
	@Override
	public void setPage(boolean page) {
		if(mManagePage != page) {
			mManagePage = page;
			if(page) {
				current = 0;
				mStart = 0;
				mPages = 0;
				clearItem();
				// Two passes over the same filter (restype 1 and available): the first counts
				// entries to size the array, the second fills it with selection cleared.
				BackgroundInfo[] arrays = Configure.getBackgrounds();
				if(arrays != null) {
					int num = 0;
					int len = arrays.length;
					for(int i = 0; i < len; i++) {
						if(arrays[i].restype == 1 && arrays[i].isAvailable()) {
							num++;
						}
					}

					int index = 0;
					backgrounds = new BackgroundInfoEx[num];
					for(int i = 0; i < len; i++) {
						if(arrays[i].restype == 1 && arrays[i].isAvailable()) {
							backgrounds[index] = new BackgroundInfoEx(arrays[i]);
							backgrounds[index].selected = false;
							index++;
						}
					}

					if(num == 0) {
						mInfoManager = Utils.getString(R.string.material_tips_mrg);
					} else {
						mInfoManager = "";
					}

					// For example, 17 entries with 16 cells per page give ceil(1.0625) = 2 pages.
					int page2 = (int) Math.ceil(backgrounds.length / (double) items.length);
					mPages = page2;
					updateItems();
				}
				// Still runs when Configure returns null; with mPages 0 it just removes the dots.
				updateDots();
				if(mProgressBar.getVisibility() != View.GONE) {
					mProgressBar.setVisibility(View.GONE);
				}

				if(mInfoManager != null) {
					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoManager);
				} else {
					mTxInfo.setVisibility(View.GONE);
				}

				mBtnDownload.setVisibility(GONE);
				mBtnDelete.setVisibility(VISIBLE);
			} else {
				clearItem();
				mPages = 0;
				current = 0;
				mStart = 0;
				// Download mode does not refetch; it shows whatever BackgroundUpdate last stored.
				backgrounds = BackgroundUpdate.getUpdateList();
				if(backgrounds != null && backgrounds.length > 0) {
					int page2 = (int) Math.ceil(backgrounds.length / (double) items.length);
					mPages = page2;
					// Requests thumbnails for page 0; the cells appear one by one as
					// mDownThumbListener reports them.
					downloadThumb(0, items.length);
					mInfoDownload = "";
				} else {
					mInfoDownload = Utils.getString(R.string.material_tips_alldownloaded);
				}

				updateDots();
				// The spinner remains if no result or thumbnail has arrived yet.
				if(!mLoaded) {
					mProgressBar.setVisibility(View.VISIBLE);
				} else {
					mProgressBar.setVisibility(View.GONE);
				}

				if(mInfoDownload != null) {
					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoDownload);
				} else {
					mTxInfo.setVisibility(View.GONE);
				}

				mBtnDelete.setVisibility(GONE);
				mBtnDownload.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Blanks every cell (title, image, visibility) so that no stale entry shows through on a
	 * shorter page.
	 */
	private void clearItem() {
		for(int i = 0; i < items.length; i++) {
			items[i].setTitile("");
			items[i].setImageBitmap(null);
			items[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Steps back one page. The animation starts before current changes, so the snapshot captures
	 * the old page. The page range is clipped to the list length. Download mode fetches
	 * thumbnails, while manage mode redraws from local files.
	 */
	private void prev() {
		if(backgrounds != null) {
			if(current > 0) {
				doAnimation(false);

				current--;

				int start = current * items.length;
				int end = start + items.length;
				if(end > backgrounds.length) {
					end = backgrounds.length;
				}
				mStart = start;
				if(!mManagePage) {
					downloadThumb(start, end);
					updateDots();
				} else {
					updateItems();
					updateDots();
				}
			}
		}
	}

	/**
	 * Mirror of prev, bounded by mPages - 1.
	 */
	private void next() {
		if(backgrounds != null) {
			if(current < mPages - 1) {
				doAnimation(true);

				current++;

				int start = current * items.length;
				int end = start + items.length;
				if(end > backgrounds.length) {
					end = backgrounds.length;
				}
				mStart = start;
				if(!mManagePage) {
					downloadThumb(start, end);
					updateDots();
				} else {
					updateItems();
					updateDots();
				}
			}
		}
	}

	/**
	 * Slides the old page out and the new one in over 500 ms. It is skipped when the grid has no
	 * size yet, in which case the page changes without animation.
	 */
	private void doAnimation(boolean next) {
		int w = mItemHolder.getWidth();
		int h = mItemHolder.getHeight();
		if(w > 0 && h > 0) {
			// snapshot of the old page slides out while the new page slides in
			Bitmap src = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mItemHolder.draw(new Canvas(src));
			mSlideView.setImageBitmap(src);
			mSlideView.setVisibility(View.VISIBLE);
			// For next, the snapshot moves from 0 to -w (out to the left) while the grid enters
			// from +w; for prev, both directions flip.
			int dx = w;
			if(!next) {
				dx = -dx;
			}

			AnimationSet set = new AnimationSet(false);
			Animation anim = new TranslateAnimation(0, -dx, 0, 0);
			anim.setDuration(500);
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			set.addAnimation(anim);
			mSlideView.startAnimation(set);

			set = new AnimationSet(false);
			anim = new TranslateAnimation(dx, 0, 0, 0);
			anim.setDuration(500);
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
			set.addAnimation(anim);
			set.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Ends with the incoming animation; both have the same duration, so the
					// snapshot disappears as the new page settles.
					mSlideView.setVisibility(View.GONE);
				}
			});
			mItemHolder.startAnimation(set);
		}
	}

	/**
	 * Shows up to 5 page numbers, starting two before the current page, and only when there are at
	 * least 2 pages. For example, mPages 10 and current 6 give labels 5 to 9 with 7 highlighted;
	 * current 9 gives only 8 to 10.
	 */
	private void updateDots() {
		mDotsHolder.removeAllViews();
		if(mPages > 1) {
			// Clamps current after the page count shrinks, for example after a delete.
			if(current >= mPages) {
				current = mPages - 1;
			}

			int count = 5;
			mDots = new TextView[mPages];
			int start = current - 2;
			if(start < 0) {
				start = 0;
			}
			for(int i = 0; i < count && start + i < mPages; i++) {
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.rightMargin = Utils.getRealPixel(10);
				mDots[i] = new TextView(getContext());
				mDots[i].setTextSize(12.0f);
				mDots[i].setText("" + (start + i + 1));
				// The current page gets the dark color and the others the pale one.
				if(start + i != current) {
					mDots[i].setTextColor(0xFFDFD5B7);
				} else {
					mDots[i].setTextColor(0xFF53360A);
				}
				mDotsHolder.addView(mDots[i], layout);
			}
		}
	}

	/**
	 * Renders the current page in manage mode from local data. Each thumb is decoded as a file
	 * path, and the check state is set before setStatus, so setStatus can still hide the check
	 * mark. It needs backgrounds to be non-null.
	 */
	private void updateItems() {
		clearItem();
		int index = 0;
		for(int i = mStart; i < backgrounds.length && index < items.length; i++, index++) {
			BackgroundInfoEx bkg = backgrounds[i];
			items[index].setTitile(bkg.name);
			items[index].setChecked(bkg.selected);
			Bitmap bmp = BitmapFactory.decodeFile((String) bkg.thumb);
			items[index].setImageBitmap(bmp);
			items[index].setVisibility(View.VISIBLE);
			items[index].setStatus(bkg.status);
			if(bkg.status == BackgroundInfoEx.STATUS_LOADING) {
				items[index].setProgress(bkg.progress);
			}
		}
	}

	/**
	 * Refreshes only the status and progress overlays of the cells on the current page, leaving
	 * images and titles alone; the download callbacks call it on each event.
	 */
	private void updateStatus() {
		int index = 0;
		if(backgrounds != null) {
			int start = mStart;
			for(int i = start; i < backgrounds.length && index < items.length; i++, index++) {
				BackgroundInfoEx bkg = backgrounds[i];
				items[index].setStatus(bkg.status);
				if(bkg.status == BackgroundInfoEx.STATUS_LOADING) {
					items[index].setProgress(bkg.progress);
				}
			}
		}
	}

	/**
	 * Hides every cell and restores its check state from the model, then asks for the thumbnails
	 * of entries begin to end; mDownThumbListener shows each cell as its thumbnail arrives.
	 */
	private void downloadThumb(int begin, int end) {
		if(backgrounds != null) {
			for(int i = 0; i < items.length; i++) {
				items[i].setVisibility(View.GONE);
				if(begin + i < backgrounds.length) {
					items[i].setChecked(backgrounds[begin + i].selected);
				}
			}

			// The third argument is a count, not an end index.
			BackgroundUpdate.getThumb(backgrounds, begin, end - begin);
		}
	}

	/**
	 * Toggles the tapped cell and writes the result into the matching entry, found as current *
	 * items.length + j. The toggle happens first and is reverted when the entry's status cannot be
	 * selected.
	 */
	private OnClickListener mItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(backgrounds != null) {
				ThumbItem item = (ThumbItem) v;
				item.setChecked(!item.isChecked());

				int size = 0;
				int total = 0;
				for(int j = 0; j < items.length; j++) {
					if(item == items[j]) {
						int index = current * items.length + j;
						if(index < backgrounds.length && index >= 0) {
							backgrounds[index].selected = item.isChecked();
							// only items with status 0 or 4 can be selected
							if(backgrounds[index].status != BackgroundInfoEx.STATUS_NOACTION && backgrounds[index].status != BackgroundInfoEx.STATUS_FAIL) {
								backgrounds[index].selected = false;
								item.setChecked(false);
							}
						}
					}
				}

				for(int i = 0; i < backgrounds.length; i++) {
					if(backgrounds[i].selected) {
						size += backgrounds[i].size;
						total++;
					}
				}
			}
		}
	};

	/**
	 * One handler for all bottom-bar buttons, dispatched by view identity.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == mBtnDownload) {
				if(backgrounds != null) {
					// Counts selections across all pages, not just the visible one.
					int count = 0;
					for(int i = 0; i < backgrounds.length; i++) {
						if(backgrounds[i].selected) {
							count++;
						}
					}

					if(count > 0) {
						BackgroundInfoEx[] downloads = new BackgroundInfoEx[count];
						int index = 0;
						for(int i = 0; i < backgrounds.length; i++) {
							if(backgrounds[i].selected) {
								// Selection is cleared as each entry is handed over, so a later
								// tap cannot queue it twice.
								backgrounds[i].selected = false;
								downloads[index++] = backgrounds[i];
							}
						}
						System.out.println("download begin:" + index);
						BackgroundUpdate.download(downloads);
						// Redraws the overlays of the current page at once, since the download
						// call may already have changed entry statuses.
						updateStatus();

						if(mDialog != null) {
							// Lets the hosting dialog react to a started download.
							mDialog.onOk();
						}
					} else {
						Toast.makeText(getContext(), R.string.material_havenot_chosse, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getContext(), R.string.material_havenot_chosse, Toast.LENGTH_SHORT).show();
				}
			} else if(v == mBtnSelAll) {
				if(backgrounds != null) {
					int total = 0;
					for(int j = 0; j < items.length; j++) {
						ThumbItem item = items[j];
						int index = current * items.length + j;
						if(index < backgrounds.length && index >= 0) {
							if(backgrounds[index].selected || (backgrounds[index].status == BackgroundInfoEx.STATUS_OK)) {
								total++;
							}
						}
					}

					int num2 = items.length;
					int total2 = 0;
					// Only the last, partial page has fewer entries: 20 entries with 16 per page
					// give num2 = 20 % 16 = 4 on page 1.
					if((current + 1) * items.length > backgrounds.length) {
						total2 = backgrounds.length % items.length;
						num2 = total2;
					}

					// select all on the page unless everything is already selected, then deselect
					for(int j = 0; j < items.length; j++) {
						ThumbItem item = items[j];
						int index = current * items.length + j;
						if(index < backgrounds.length && index >= 0) {
							// Downloaded entries keep their state; for example, on that 4-entry
							// page with 1 downloaded and 3 selected, total = 4 = num2, so the 3
							// are deselected.
							if(backgrounds[index].status != BackgroundInfoEx.STATUS_OK) {
								boolean b = total < num2;
								backgrounds[index].selected = b;
								item.setChecked(b);
							}
						}
					}
				}
			} else if(v == mBtnDelete) {
				// Deletes every selected local background across all pages, then rebuilds the list
				// from the survivors and re-clamps paging.
				int count = 0;
				if(backgrounds != null) {
					for(int i = 0; i < backgrounds.length; i++) {
						if(backgrounds[i].selected) {
							count++;
						}
					}
				}

				// An empty selection only shows a message.
				if(count == 0) {
					Utils.msgBox(getContext(), Utils.getString(R.string.material_hanvnot_chosse_delete));
				} else {
					ArrayList<BackgroundInfoEx> fies = new ArrayList<BackgroundInfoEx>();
					for(int i = 0; i < backgrounds.length; i++) {
						if(!backgrounds[i].selected) {
							fies.add(backgrounds[i]);
						} else {
							Configure.delBackground(backgrounds[i].id);
							// Entries that BackgroundUpdate still knows are pushed back into its
							// update list with selection cleared, and the stored available count
							// goes up by one for each.
							if(BackgroundUpdate.contains(backgrounds[i].id)) {
								int count2 = Configure.getAvailableBackgroundCount();
								count2++;
								backgrounds[i].selected = false;
								BackgroundUpdate.pushUpdateBackground(backgrounds[i]);
								Configure.setAvailableBackgroundCount(count2);
							}
						}
					}

					backgrounds = fies.toArray(new BackgroundInfoEx[fies.size()]);
					int page = (int) Math.ceil(backgrounds.length / (double) items.length);
					// The clamp is skipped when nothing remains (page 0); updateItems then draws
					// nothing and updateDots removes the dots.
					if(current >= page && page > 0) {
						current = page - 1;
					}

					mPages = page;
					mStart = current * items.length;
					updateItems();
					updateDots();
				}
			} else if(v == mBtnPrev) {
				prev();
			} else if(v == mBtnNext) {
				next();
			}
		}
	};

	/**
	 * Receives thumbnail results. index is absolute in backgrounds and becomes a cell via mStart,
	 * so thumbnails for a page the user has already swiped away from fall outside 0..items.length
	 * and are dropped. Failures and manage mode leave the cells untouched.
	 */
	private BackgroundUpdate.OnDownThumbListener mDownThumbListener = new BackgroundUpdate.OnDownThumbListener() {
		@Override
		public void onDownload(boolean success, BackgroundInfoEx download, int index) {
			if(success) {
				mLoaded = true;
				if(!mManagePage) {
					int index2 = index - mStart;
					if((index2 >= 0) && (index2 < items.length)) {
						items[index2].setTitile(download.name);
						Bitmap bmp = BitmapFactory.decodeFile((String) download.thumb);
						items[index2].setImageBitmap(bmp);
						items[index2].setVisibility(VISIBLE);
						items[index2].setStatus(download.status);
						if(download.status == BackgroundInfoEx.STATUS_LOADING) {
							items[index2].setProgress(download.progress);
						}
					}
					// The first successful thumbnail hides the loading spinner.
					if(mProgressBar.getVisibility() != View.GONE) {
						mProgressBar.setVisibility(View.GONE);
					}
				}
			}

		}
	};

	/**
	 * Receives the update list. It returns early when the main activity is missing or finishing,
	 * or when mCancel is set.
	 */
	private BackgroundUpdate.OnGetUpdateListener mGetUpdateListener = new BackgroundUpdate.OnGetUpdateListener() {
		@Override
		public void onGetUpdate(BackgroundInfoEx[] arrays, String errMsg) {
			Activity activity = BabyCamera.main;
			if(activity != null) {
				if(activity.isFinishing()) {
					return;
				}
			} else {
				return;
			}

			if(mCancel) {
				return;
			}

			// An empty or null errMsg means the check succeeded.
			if(errMsg == null || errMsg.length() == 0) {
				if(arrays != null && arrays.length > 0) {
					// In manage mode the fetched list is ignored, so the local list shown there is
					// not replaced.
					if(!mManagePage) {
						int page = (int) Math.ceil(arrays.length / (double) items.length);
						mPages = page;
						backgrounds = arrays;
						current = 0;
						mStart = 0;
						// Progress and selection are reset on every entry before paging starts at
						// 0.
						for(int i = 0; i < arrays.length; i++) {
							arrays[i].progress = 0;
							arrays[i].selected = false;
						}

						updateDots();
						downloadThumb(0, items.length);
					}
				} else {
					// No error and no entries: the spinner is hidden, and the info text plus a
					// message box report that there is nothing to download.
					if(mProgressBar.getVisibility() != View.GONE) {
						mProgressBar.setVisibility(View.GONE);
					}
					mLoaded = true;
					String msg = null;
					if(errMsg != null && errMsg.length() > 0) {
						msg = Utils.getString(R.string.material_check_update_failed);
						mInfoDownload = "(" + Utils.getString(R.string.material_check_update_failed) + ")";
					} else {
						msg = Utils.getString(R.string.material_no_background_download);
						mInfoDownload = Utils.getString(R.string.material_tips_alldownloaded);
					}

					mTxInfo.setVisibility(View.VISIBLE);
					mTxInfo.setText(mInfoDownload);
					Utils.msgBox(getContext(), msg);
				}
			} else {
				// Error branch: the spinner is hidden, and the failure text, in parentheses, goes
				// into the info label and a message box.
				if(mProgressBar.getVisibility() != View.GONE) {
					mProgressBar.setVisibility(View.GONE);
				}
				mLoaded = true;
				String msg = null;
				if(errMsg != null && errMsg.length() > 0) {
					msg = Utils.getString(R.string.material_check_update_failed);
					mInfoDownload = "(" + Utils.getString(R.string.material_check_update_failed) + ")";
				} else {
					msg = Utils.getString(R.string.material_no_background_download);
					mInfoDownload = Utils.getString(R.string.material_tips_alldownloaded);
				}

				mTxInfo.setVisibility(View.VISIBLE);
				mTxInfo.setText(mInfoDownload);
				Utils.msgBox(getContext(), msg);
			}
		}
	};

	/**
	 * Every download event, except completion, only refreshes the overlays on the current page;
	 * statuses are read from the shared BackgroundInfoEx objects.
	 */
	private BackgroundUpdate.OnDownloadListener mDownloadRunnable = new BackgroundUpdate.OnDownloadListener() {
		@Override
		public void onDownloadedOne(BackgroundInfoEx download) {
			updateStatus();
		}

		@Override
		public void onDownloadProgress(int size, int downloadsize, int total, int index) {
			updateStatus();
		}

		@Override
		public void onDownloadComplete(BackgroundInfo[] backgrounds) {
		}

		@Override
		public void onDownloadBegin(BackgroundInfoEx download) {
			updateStatus();
		}
	};

	/**
	 * This is one grid cell: a framed thumbnail, a check mark, a progress overlay holding the
	 * progress bar, a downloaded icon, and the title or failure text.
	 */
	private class ThumbItem extends RelativeLayout {
		private ImageView mImage;
		private TextView mTxView;
		private ImageView mIvSelected;
		private ProgressBar mProgressBar;
		private RelativeLayout mProgressView;
		private ImageView mDownloadedIcon;
		private boolean mSelected = false;
		private String mTitle;

		public ThumbItem(Context context, AttributeSet attrs) {
			super(context, attrs);
			initialize(context);
		}

		public ThumbItem(Context context) {
			super(context);
			initialize(context);
		}

		public ThumbItem(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initialize(context);
		}

		public void initialize(Context context) {
			// The order of the addView calls sets the stacking: a 90 px frame, the 80 px image
			// inset by 5, the check mark at the bottom right, the progress overlay over the image,
			// the downloaded icon over the whole frame, then the centered title on top.
			LayoutParams layoutBg = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
			ImageView bk = new ImageView(context);
			bk.setImageResource(R.drawable.frameupdate_icon_bk);
			addView(bk, layoutBg);

			LayoutParams layoutImage = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			layoutImage.leftMargin = Utils.getRealPixel(5);
			layoutImage.topMargin = Utils.getRealPixel(5);
			mImage = new ImageView(context);
			addView(mImage, layoutImage);
			mImage.setId(1);

			LayoutParams layoutSelected = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutSelected.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutSelected.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mIvSelected = new ImageView(context);
			addView(mIvSelected, layoutSelected);
			mIvSelected.setImageResource(R.drawable.frameupdate_choosed);
			mIvSelected.setClickable(false);
			mIvSelected.setVisibility(GONE);
			mIvSelected.setId(2);

			LayoutParams layoutProgressView = new LayoutParams(Utils.getRealPixel(80), Utils.getRealPixel(80));
			layoutProgressView.leftMargin = Utils.getRealPixel(5);
			layoutProgressView.topMargin = Utils.getRealPixel(5);
			mProgressView = new RelativeLayout(context);
			addView(mProgressView, layoutProgressView);
			mProgressView.setVisibility(GONE);
			// Semi-transparent white, so the thumbnail stays faintly visible under the progress
			// bar.
			mProgressView.setBackgroundColor(0x80FFFFFF);

			LayoutParams layoutIcon = new LayoutParams(Utils.getRealPixel(90), Utils.getRealPixel(90));
			mDownloadedIcon = new ImageView(context);
			mDownloadedIcon.setImageResource(R.drawable.frameupdate_downloaded_icon);
			addView(mDownloadedIcon, layoutIcon);
			mDownloadedIcon.setVisibility(GONE);

			LayoutParams layoutText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutText.addRule(RelativeLayout.CENTER_IN_PARENT);

			mTxView = new TextView(context);
			mTxView.setTextSize(10.0f);
			addView(mTxView, layoutText);
			mTxView.setId(3);

			LayoutParams layoutInflated = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutInflated.addRule(RelativeLayout.CENTER_IN_PARENT);

			// The progress bar comes from an inflated layout; findViewById searches only this
			// cell's subtree, so each cell finds its own bar, and the bar stays null if there is
			// no inflater.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(inflater != null) {
				mProgressView.addView(inflater.inflate(R.layout.materialmgr_progressbar, null), layoutInflated);
				mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
			}

		}

		/**
		 * The title is kept so that setStatus can restore it after the failure text has replaced
		 * it.
		 */
		public void setTitile(String title) {
			mTitle = title;
			mTxView.setText(title);
		}

		/**
		 * Resets all overlays, then applies the status. Waiting and loading show the progress
		 * overlay, OK shows the downloaded icon, and FAIL shows the failure text. Only the default
		 * case can show the check mark, so in any other status it is hidden even when mSelected is
		 * true.
		 */
		public void setStatus(int status) {
			mIvSelected.setVisibility(GONE);
			mProgressView.setVisibility(GONE);
			mTxView.setVisibility(VISIBLE);
			mDownloadedIcon.setVisibility(GONE);

			switch(status) {
				case BackgroundInfoEx.STATUS_WAIT:
					mTxView.setVisibility(GONE);
					mProgressView.setVisibility(VISIBLE);
					mDownloadedIcon.setVisibility(GONE);
					break;
				case BackgroundInfoEx.STATUS_LOADING:
					mTxView.setVisibility(GONE);
					mProgressView.setVisibility(VISIBLE);
					mDownloadedIcon.setVisibility(GONE);
					break;
				case BackgroundInfoEx.STATUS_OK:
					mTxView.setVisibility(GONE);
					mProgressView.setVisibility(GONE);
					mDownloadedIcon.setVisibility(VISIBLE);
					break;
				case BackgroundInfoEx.STATUS_FAIL:
					mTxView.setText(R.string.download_failed);
					break;
				default:
					// Restores the title, because an earlier FAIL status may have overwritten the
					// text.
					if(mTitle != null) {
						mTxView.setText(mTitle);
					} else {
						mTxView.setText("");
					}
					if(mSelected) {
						mIvSelected.setVisibility(VISIBLE);
					}
					break;
			}
		}

		public void setProgress(int progress) {
			mProgressBar.setProgress(progress);
		}

		public void setImageBitmap(Bitmap bmp) {
			mImage.setImageBitmap(bmp);
		}

		/**
		 * Shows the check mark regardless of status; a later setStatus call can hide it again.
		 */
		public void setChecked(boolean selected) {
			mSelected = selected;
			mIvSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
		}

		public boolean isChecked() {
			return mSelected;
		}
	}
}
