/*
 * Builds a collage-picker strip: a horizontal scroller of eight numbered photo slots between two
 * indicator images, plus a button that starts the collage. Paths come in through initPuzzle or
 * addOneItem, which fill the first empty slot. Each slot decodes its thumbnail on a worker thread
 * and then, on the handler's thread, appends the path to mPuzzleArray and reports it through
 * OnPuzzleListener.addOne. Removing a slot drops its view and path, reports removeOne, and appends
 * a fresh empty slot so the slot count stays the same. After every add or remove, scrollRun
 * renumbers the slots and adjusts the scroll.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.util.ArrayList;
import java.util.List;

public class CameraPuzzle extends RelativeLayout
{
	private Context mContext;
	/**
	 * Created on the thread that constructs this view; thumbnail results and scrollRun are posted
	 * here so they touch views on that thread.
	 */
	private final Handler mHandler = new Handler();
	private ImageView mImgIndicatorLeft, mImgIndicatorRight;
	private HorizontalScrollView mScrollView;
	private LinearLayout mLayoutThumbGroup;
	private Button mBtnPuzzle;

	/**
	 * Holds only paths whose thumbnails have finished loading, in the order the decodes completed,
	 * not in slot order.
	 */
	private List<String> mPuzzleArray;
	/**
	 * The click and load callbacks call this without a null check, so it must be set before the
	 * user can tap the strip or any add completes.
	 */
	private OnPuzzleListener mOnPuzzleListener;

	public CameraPuzzle(Context context)
	{
		super(context);
		mContext = context;
		mPuzzleArray = new ArrayList<String>();
		initLayout(context);
	}

	public void setOnPuzzleListener(OnPuzzleListener listener)
	{
		mOnPuzzleListener = listener;
	}

	public static interface OnInnerItemListener
	{
		void onClickRemove(int removePos, String filePath);

		void onClickAdd();
	}

	// Renumbers the thumbs and scrolls so the filled ones stay in view
	private Runnable scrollRun = new Runnable()
	{
		public void run()
		{
			// Counts filled slots. With three or more, the scroller moves right by
			// Utils.getRealPixel(55) per filled slot; for example, four filled slots give 4 ×
			// getRealPixel(55). With fewer than three, it returns to the start.
			int scrollNum = 0;
			for (int i = 0; i < mLayoutThumbGroup.getChildCount(); i++)
			{
				PuzzleThumb thumb = (PuzzleThumb) mLayoutThumbGroup
						.getChildAt(i);
				// setText also stores i as curPos, which onClickRemove uses as the view index, so
				// this keeps indexes matching positions after slots shift.
				thumb.setText(i);
				if (!thumb.isEmpty())
				{
					scrollNum++;
				}
			}
			mScrollView.scrollTo(scrollNum >= 3 ? Utils.getRealPixel(55)
					* scrollNum : 0, 0);
		}
	};

	private OnInnerItemListener mOnInnerItemListener = new OnInnerItemListener()
	{
		public void onClickRemove(int removePos, String filePath)
		{
			// removePos is the thumb's curPos, so it must equal the thumb's current child index in
			// the group.
			mLayoutThumbGroup.removeViewAt(removePos);
			// List.remove(Object) drops only the first equal path.
			mPuzzleArray.remove(filePath);
			mOnPuzzleListener.removeOne(filePath);
			// Replaces the removed slot with an empty one at the end, so eight slots remain; the
			// shifted slots get new numbers when scrollRun runs.
			PuzzleThumb thumb = new PuzzleThumb(mContext, mOnInnerItemListener);
			thumb.setImageNull();
			mLayoutThumbGroup.addView(thumb);
			mHandler.post(scrollRun);
		}

		public void onClickAdd()
		{
			mOnPuzzleListener.onClickAdd(getPuzzleSize());
		}
	};

	public static interface OnPuzzleListener
	{
		void startPuzzle();
		
		void addOne(String filePath);

		void removeOne(String filePath);

		void onClickAdd(int puzzleSize);
	}

	private void initLayout(Context context)
	{
		setBackgroundResource(R.drawable.camera_puzzle_background);
		setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layoutMain = new LinearLayout(context);
		layoutMain.setOrientation(LinearLayout.HORIZONTAL);
		layoutMain.setPadding(Utils.getRealPixel(10), 0,
				Utils.getRealPixel(10), 0);
		layoutMain.setGravity(Gravity.CENTER_VERTICAL);
		addView(layoutMain, params);

		LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_1.rightMargin = Utils.getRealPixel(8);
		mImgIndicatorLeft = new ImageView(context);
		mImgIndicatorLeft
				.setImageResource(R.drawable.camera_puzzle_indicator_left);
		layoutMain.addView(mImgIndicatorLeft, params_1);

		LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_2.weight = 1;
		mScrollView = new HorizontalScrollView(context);
		mScrollView.setHorizontalScrollBarEnabled(false);
		mScrollView.setOnClickListener(null);
		layoutMain.addView(mScrollView, params_2);

		LinearLayout.LayoutParams params_3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLayoutThumbGroup = new LinearLayout(context);
		mLayoutThumbGroup.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutThumbGroup.setOnClickListener(null);
		mScrollView.addView(mLayoutThumbGroup, params_3);

		LinearLayout.LayoutParams params_4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_4.leftMargin = Utils.getRealPixel(8);
		params_4.rightMargin = Utils.getRealPixel(8);
		mImgIndicatorRight = new ImageView(context);
		mImgIndicatorRight
				.setImageResource(R.drawable.camera_puzzle_indicator_right);
		layoutMain.addView(mImgIndicatorRight, params_4);

		LinearLayout.LayoutParams params_5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mBtnPuzzle = new Button(context);
		mBtnPuzzle.setText(R.string.picker_collage_btn);
		mBtnPuzzle.setTextColor(Color.WHITE);
		mBtnPuzzle.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Only loaded paths count, so at least two finished thumbnails are needed. Slots
				// still decoding don't count, and with zero or one a toast is shown instead.
				if(mPuzzleArray.size() > 1)
					mOnPuzzleListener.startPuzzle();
				else
					Toast.makeText(getContext(), R.string.camera_puzzle_num, Toast.LENGTH_SHORT).show();
			}
		});
		mBtnPuzzle.setBackgroundResource(R.drawable.camera_puzzle_btn_puzzle_bg);
		layoutMain.addView(mBtnPuzzle, params_5);

		// Creates eight empty slots labelled 1 to 8; initPuzzleDelayed caps its input at the same
		// eight.
		for (int i = 0; i < 8; i++)
		{
			LinearLayout.LayoutParams params_item = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			PuzzleThumb item = new PuzzleThumb(context, mOnInnerItemListener);
			item.setText(i);
			mLayoutThumbGroup.addView(item, params_item);
		}
	}

	/**
	 * Returns the live list rather than a copy, so caller edits change getPuzzleSize and the
	 * start-button check.
	 */
	public List<String> getPuzzleArray()
	{
		return mPuzzleArray;
	}

	public int getPuzzleSize()
	{
		return mPuzzleArray != null ? mPuzzleArray.size() : 0;
	}

	public void addOneItem(String filePath)
	{
		// Takes the first empty slot. A slot counts as filled once initThumb stores its path, so
		// back-to-back calls land in different slots. When all eight are filled, the path is
		// ignored.
		for (int i = 0; i < mLayoutThumbGroup.getChildCount(); i++)
		{
			PuzzleThumb thumb = (PuzzleThumb) mLayoutThumbGroup.getChildAt(i);
			if (thumb.isEmpty())
			{
				thumb.initThumb(filePath);
				mHandler.post(scrollRun);
				break;
			}
		}
	}

	public class PuzzleThumb extends FrameLayout
	{
		/**
		 * Child view ids that mOnclickListener uses to tell the tapped view apart.
		 */
		private static final int ID_BTN_REMOVE = 11;
		private static final int ID_BTN_THUMB = 12;
		public TextView mTxtNum;
		public ImageView mImgThumb, mBtnClose;

		public String mThumbUrl;
		public int curPos;

		private OnInnerItemListener mListener;

		@SuppressWarnings("unused")
		private PuzzleThumb(Context context)
		{
			super(context);
			initThumb(context);
		}

		public PuzzleThumb(Context context,
				OnInnerItemListener xItemListener)
		{
			super(context);
			mListener = xItemListener;
			initThumb(context);
		}

		private void initThumb(Context context)
		{
			setPadding(0, Utils.getRealPixel(18), 0, Utils.getRealPixel(18));
			FrameLayout.LayoutParams params_1 = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_1.gravity = Gravity.CENTER;
			mTxtNum = new TextView(context);
			mTxtNum.setTextSize(18);
			addView(mTxtNum, params_1);

			FrameLayout.LayoutParams params_2 = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			FrameLayout layoutThumb = new FrameLayout(context);
			layoutThumb.setPadding(Utils.getRealPixel(12),
					Utils.getRealPixel(12), Utils.getRealPixel(12),
					Utils.getRealPixel(12));
			addView(layoutThumb, params_2);

			FrameLayout.LayoutParams params_3 = new FrameLayout.LayoutParams(
					Utils.getRealPixel(60), Utils.getRealPixel(60));
			params_3.gravity = Gravity.CENTER;
			mImgThumb = new ImageView(context);
			mImgThumb.setBackgroundResource(R.drawable.camera_puzzle_item_backgroud);
			mImgThumb.setOnClickListener(mOnclickListener);
			mImgThumb.setId(ID_BTN_THUMB);
			layoutThumb.addView(mImgThumb, params_3);

			FrameLayout.LayoutParams params_4 = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_4.gravity = Gravity.RIGHT | Gravity.TOP;
			mBtnClose = new ImageView(context);
			// Starts with the add icon. setImageBitmap switches it to the close icon and
			// setImageNull switches it back, matching this button's two roles in mOnclickListener.
			mBtnClose.setImageResource(R.drawable.camera_puzzle_btn_add);
			mBtnClose.setOnClickListener(mOnclickListener);
			mBtnClose.setId(ID_BTN_REMOVE);
			mBtnClose.setPadding(Utils.getRealPixel(12),
					Utils.getRealPixel(2), Utils.getRealPixel(2),
					Utils.getRealPixel(12));
			addView(mBtnClose, params_4);
		}

		/**
		 * Shows num as given, unlike setText, which shows pos + 1, and leaves curPos unchanged.
		 */
		public void setTextAndNull(int num)
		{
			mTxtNum.setText(String.valueOf(num));
			setImageNull();
		}

		public void setText(int pos)
		{
			curPos = pos;
			mTxtNum.setText(String.valueOf(pos + 1));
		}

		public void setImageBitmap(Bitmap bm)
		{
			mImgThumb.setImageBitmap(bm);
			mImgThumb
					.setBackgroundResource(R.drawable.camera_puzzle_item_backgroud_over);
			mBtnClose.setImageResource(R.drawable.camera_puzzle_btn_close);
		}

		public void initThumb(String thumb)
		{
			// Storing the path before decoding makes isEmpty false at once, reserving the slot
			// while the bitmap is still loading.
			mThumbUrl = thumb;
			new Thread(new Runnable()
			{
				public void run()
				{
					// Cropping and processing run off the handler's thread; the result is posted
					// back through mHandler.
					final Bitmap lastPictureThumb = FileUtils.cropBitmapThumb(
							mThumbUrl, Utils.getRealPixel(60),
							Utils.getRealPixel(60));
					final Bitmap thumb = FileUtils.processImage(
							lastPictureThumb, Utils.getRealPixel(60),
							Utils.getRealPixel(60));
					mHandler.post(new Runnable()
					{
						public void run()
						{
							// If the slot was removed while its bitmap was decoding, it has no
							// parent in the group, so the path is neither recorded nor reported.
							if (getParent() != mLayoutThumbGroup)
								return;
							setImageBitmap(thumb);
							mPuzzleArray.add(mThumbUrl);
							mOnPuzzleListener.addOne(mThumbUrl);
						}
					});
				}
			}).start();
		}

		public void setImageNull()
		{
			mThumbUrl = null;
			mImgThumb.setImageBitmap(null);
			mImgThumb
					.setBackgroundResource(R.drawable.camera_puzzle_item_backgroud);
			mBtnClose.setImageResource(R.drawable.camera_puzzle_btn_add);
		}

		/**
		 * A null or empty path marks the slot as free.
		 */
		public boolean isEmpty()
		{
			return TextUtils.isEmpty(mThumbUrl);
		}

		private OnClickListener mOnclickListener = new OnClickListener()
		{
			public void onClick(View v)
			{
				switch (v.getId())
				{
				case ID_BTN_REMOVE:
					// On a filled slot the corner button removes it; on an empty slot it asks the
					// host to add a photo.
					if (!isEmpty())
						mListener.onClickRemove(curPos, mThumbUrl);
					else
						mListener.onClickAdd();
					break;

				case ID_BTN_THUMB:
					// Tapping the thumbnail only acts on an empty slot; a filled one ignores the
					// tap.
					if (isEmpty())
						mListener.onClickAdd();
					break;
				}
			}
		};
	}

	public void initPuzzle(final List<String> puzzleArray)
	{
		// Fills the slots 100 ms later rather than right away.
		mHandler.postDelayed(new Runnable()
		{
			public void run() {
				initPuzzleDelayed(puzzleArray);
			}
		}, 100);
	}

	/**
	 * A null list adds nothing, and only the first eight paths are used.
	 */
	public void initPuzzleDelayed(List<String> puzzleArray)
	{
		if (puzzleArray != null)
		{
			for (int i = 0; i < puzzleArray.size() && i < 8; i++)
			{
				addOneItem(puzzleArray.get(i));
			}
		}
	}
}
