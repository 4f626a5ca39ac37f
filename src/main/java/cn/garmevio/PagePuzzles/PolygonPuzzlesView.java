/*
 * Keeps one Cell per photo plus a template. The setters call requestLoad, which coalesces into one
 * startLoad per UI turn. startLoad decodes the missing bitmaps on a thread and hands them back on
 * the main looper. Drawing, hit-testing and bounds all rebuild polygon Paths by scaling the
 * template's fractional points to the current size. drawPoster is shared by onDraw and
 * createBitmap, so an export matches the preview. clear sets a flag that discards pending loads
 * until the next requestLoad.
 */
package cn.garmevio.PagePuzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.common.MakeBmp;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.common.ShareData;

import java.util.ArrayList;

/**
 * A poster of a PolygonTemplate: each photo fills its polygon, cut to its outline, between the
 * template's background and foreground. A tap selects a cell (reported to the
 * OnItemClickListener, -1 outside every cell) and a drag moves the photo inside its cell. Pictures
 * are decoded on a worker thread, between the OnInitializeListener's onStart and onFinish.
 */
public class PolygonPuzzlesView extends View
{
	public interface OnInitializeListener
	{
		void onStart();
		void onFinish();
	}

	public interface OnItemClickListener
	{
		void onClick(int index);
	}

	/** width / height of a poster */
	public static final float RATIO = 3f / 4f;
	/**
	 * Each zoomIn multiplies by 1.25 and each zoomOut divides by it. From 1, six steps reach about
	 * 3.81 and the seventh is clamped to MAX_ZOOM.
	 */
	private static final float ZOOM_STEP = 1.25f;
	private static final float MAX_ZOOM = 4f;

	/**
	 * A photo in a cell: its picture turned upright, the user's extra quarter turns, zoom over
	 * "just covers the cell", and the shift of its centre as fractions of the poster's size.
	 */
	static class Cell
	{
		RotationImg img;
		Bitmap bmp;
		/**
		 * Always 0, 90, 180 or 270 degrees, because rotateImage is the only writer and wraps at
		 * 360.
		 */
		int turn;
		float zoom = 1f;
		float offX;
		float offY;
	}

	private PolygonTemplate mTemplate;
	/**
	 * The template whose pictures currently sit in mBackground and mForeground. startLoad compares
	 * it with mTemplate to decide whether to decode them again.
	 */
	private PolygonTemplate mLoadedTemplate;
	private Bitmap mBackground;
	private Bitmap mForeground;
	private ArrayList<Cell> mCells = new ArrayList<Cell>();
	private int mSelected = -1;
	private int mOutputSize;
	private OnInitializeListener mInitListener;
	private OnItemClickListener mItemClickListener;
	/**
	 * True while a load runnable is queued, so several requestLoad calls in one turn post only one
	 * runnable.
	 */
	private boolean mLoadPosted = false;
	/**
	 * Set by clear. startLoad and the load result both check it, and requestLoad resets it.
	 */
	private boolean mCleared = false;
	/**
	 * Bound to the main looper, so results posted from the worker thread touch the cells on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * The cell under the finger at ACTION_DOWN, or -1. A drag only shifts this cell, even when the
	 * finger leaves it.
	 */
	private int mDragIndex = -1;
	private float mDownX, mDownY, mLastX, mLastY;
	private boolean mMoved;

	public PolygonPuzzlesView(Context context)
	{
		super(context);
	}

	public void setInitializeListener(OnInitializeListener l)
	{
		mInitListener = l;
	}

	public void setOnItemClickListener(OnItemClickListener l)
	{
		mItemClickListener = l;
	}

	/**
	 * The long side that createBitmap gives when asked for size 0 or less.
	 */
	public void setOutputSize(int size)
	{
		mOutputSize = size;
	}

	public void setTemplate(PolygonTemplate template)
	{
		mTemplate = template;
		// A new template has different cell shapes, so every placement goes back to just covering
		// its cell. The decoded photos are kept.
		for(Cell cell : mCells)
		{
			cell.zoom = 1f;
			cell.offX = 0;
			cell.offY = 0;
		}
		requestLoad();
	}

	public void setImages(RotationImg[] imgs)
	{
		// All cells are rebuilt without bitmaps, so every photo is decoded again. The selection is
		// reset because old indices may now name other photos.
		mCells.clear();
		if(imgs != null)
		{
			for(RotationImg img : imgs)
			{
				Cell cell = new Cell();
				cell.img = img;
				mCells.add(cell);
			}
		}
		mSelected = -1;
		requestLoad();
	}

	public RotationImg[] getImages()
	{
		RotationImg[] imgs = new RotationImg[mCells.size()];
		for(int i = 0; i < imgs.length; i++)
		{
			imgs[i] = mCells.get(i).img;
		}
		return imgs;
	}

	public void replaceImage(int index, RotationImg img)
	{
		if(index >= 0 && index < mCells.size())
		{
			// A fresh Cell has no bitmap, turn, zoom or offset, so the next load decodes only this
			// photo, placed at its defaults.
			Cell cell = new Cell();
			cell.img = img;
			mCells.set(index, cell);
			requestLoad();
		}
	}

	public int getSelected()
	{
		return mSelected;
	}

	public void setSelected(int index)
	{
		// Any index is stored. onDraw only outlines it when it names an existing polygon.
		mSelected = index;
		invalidate();
	}

	/**
	 * The cell's bounding box in this view, or null when there is no such cell.
	 */
	public Rect getBound(int index)
	{
		if(mTemplate == null || index < 0 || index >= mTemplate.polygons.size())
		{
			return null;
		}
		RectF r = new RectF();
		// The bounds come from the path at the view's current size, so before layout they collapse
		// to an empty rect at the origin.
		makePath(mTemplate.polygons.get(index), getWidth(), getHeight()).computeBounds(r, true);
		return new Rect((int)r.left, (int)r.top, (int)r.right, (int)r.bottom);
	}

	/**
	 * Turns the cell's photo a quarter turn clockwise and fits it to the cell again.
	 */
	public void rotateImage(int index)
	{
		Cell cell = getCell(index);
		if(cell != null)
		{
			// turn cycles 0, 90, 180, 270, 0. Zoom and offset are reset so the turned photo again
			// just covers the cell, centred.
			cell.turn = (cell.turn + 90) % 360;
			cell.zoom = 1f;
			cell.offX = 0;
			cell.offY = 0;
			invalidate();
		}
	}

	public void zoomIn(int index)
	{
		Cell cell = getCell(index);
		if(cell != null)
		{
			// Example: zoom goes 1, 1.25, 1.5625, and from about 3.81 the next step is clamped to
			// 4.
			cell.zoom = Math.min(MAX_ZOOM, cell.zoom * ZOOM_STEP);
			invalidate();
		}
	}

	/**
	 * Stops where the photo just covers the cell.
	 */
	public void zoomOut(int index)
	{
		Cell cell = getCell(index);
		if(cell != null)
		{
			// Below 1 the cover scale in drawPoster would shrink the photo and leave part of the
			// cell bare.
			cell.zoom = Math.max(1f, cell.zoom / ZOOM_STEP);
			invalidate();
		}
	}

	private Cell getCell(int index)
	{
		return index >= 0 && index < mCells.size() ? mCells.get(index) : null;
	}

	/**
	 * Draws the poster size * 3/4 wide and size high; highQuality decodes the photos again at that
	 * size instead of enlarging the preview's. It may run on a worker thread.
	 */
	public Bitmap createBitmap(int size, boolean highQuality)
	{
		// The template is read into a local once, so a setTemplate on the UI thread cannot change
		// it partway through a worker-thread export.
		PolygonTemplate template = mTemplate;
		if(template == null)
		{
			return null;
		}
		if(size <= 0)
		{
			size = mOutputSize;
		}
		// Example: size 1600 gives a 1200x1600 poster.
		int h = size;
		int w = (int)(size * RATIO);
		// A copy of the list, so replacing cells with high-quality ones below never touches the
		// preview's cells.
		ArrayList<Cell> cells = new ArrayList<Cell>(mCells);
		for(int i = 0; highQuality && i < cells.size() && i < template.polygons.size(); i++)
		{
			Cell cell = cells.get(i);
			RectF bound = new RectF();
			makePath(template.polygons.get(i), w, h).computeBounds(bound, true);
			Cell out = new Cell();
			out.img = cell.img;
			out.turn = cell.turn;
			out.zoom = cell.zoom;
			out.offX = cell.offX;
			out.offY = cell.offY;
			// The decode target is the longer side of the cell's bound times its zoom, capped at
			// size. Example: a 600x900 bound at zoom 2 asks for 1800, which is capped to 1600.
			out.bmp = decodePhoto(getContext(), cell.img, (int)Math.min(size, Math.max(bound.width(), bound.height()) * cell.zoom));
			cells.set(i, out);
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The template pictures are decoded fresh at the output size instead of reusing the
		// preview's smaller ones.
		drawPoster(new Canvas(bmp), w, h, template, decodePic(getContext(), template.backgroud, w, h),
				decodePic(getContext(), template.pic3_4, w, h), cells, mPaint);
		return bmp;
	}

	/**
	 * Stops loading and drops the pictures.
	 */
	public void clear()
	{
		mCleared = true;
		mCells.clear();
		mBackground = null;
		mForeground = null;
		mLoadedTemplate = null;
		invalidate();
	}

	/**
	 * Loads, once per turn of the UI thread, what is missing: the template's pictures and the
	 * photos that have none yet.
	 */
	private void requestLoad()
	{
		// Any new request undoes an earlier clear, so loading resumes.
		mCleared = false;
		if(!mLoadPosted)
		{
			mLoadPosted = true;
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The flag drops before startLoad runs, so a request made from here on posts a
					// new load.
					mLoadPosted = false;
					startLoad();
				}
			});
		}
		invalidate();
	}

	private void startLoad()
	{
		if(mCleared)
		{
			return;
		}
		final Context context = getContext();
		// Preview pictures use the screen width, but at least 320, as the poster height. Photos
		// are asked for half of it.
		final int size = Math.max(ShareData.m_screenWidth, 320);
		// Template pictures are decoded only when the template changed since the last completed
		// load; otherwise null skips them.
		final PolygonTemplate template = mTemplate != mLoadedTemplate ? mTemplate : null;
		final ArrayList<Cell> todo = new ArrayList<Cell>();
		for(Cell cell : mCells)
		{
			if(cell.bmp == null)
			{
				todo.add(cell);
			}
		}
		// onStart runs on the UI thread and is always followed by exactly one onFinish, even after
		// clear.
		if(mInitListener != null)
		{
			mInitListener.onStart();
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bg = null, fg = null;
				if(template != null)
				{
					bg = decodePic(context, template.backgroud, (int)(size * RATIO), size);
					fg = decodePic(context, template.pic3_4, (int)(size * RATIO), size);
				}
				final Bitmap[] photos = new Bitmap[todo.size()];
				for(int i = 0; i < photos.length; i++)
				{
					photos[i] = decodePhoto(context, todo.get(i).img, size / 2);
				}
				final Bitmap fbg = bg, ffg = fg;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(!mCleared)
						{
							// Pictures for a template that was replaced meanwhile are discarded.
							// mLoadedTemplate keeps its old value, so the newer template's own
							// load still decodes it.
							if(template != null && template == mTemplate)
							{
								mLoadedTemplate = template;
								mBackground = fbg;
								mForeground = ffg;
							}
							// Photos go into the Cell objects captured at the start. A cell
							// replaced since then is not shown; its replacement was queued by its
							// own request.
							for(int i = 0; i < photos.length; i++)
							{
								todo.get(i).bmp = photos[i];
							}
						}
						invalidate();
						if(mInitListener != null)
						{
							mInitListener.onFinish();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * A photo turned upright by its rotation, decoded at a sample that keeps both sides at least
	 * size where the file allows.
	 */
	static Bitmap decodePhoto(Context context, RotationImg img, int size)
	{
		if(img == null || img.pic == null)
		{
			return null;
		}
		Bitmap src = MyBitmapFactoryV2.MyDecodeImage(context, img.pic, img.rotation, -1, size, size);
		return MakeBmp.CreateBitmap(src, -1, -1, -1, img.rotation, Bitmap.Config.ARGB_8888);
	}

	/**
	 * A template picture (drawable id or path) decoded to about w x h, or null.
	 */
	static Bitmap decodePic(Context context, Object pic, int w, int h)
	{
		return pic != null ? MyBitmapFactoryV2.MyDecodeImage(context, pic, 0, -1, w, h) : null;
	}

	/**
	 * The points are fractions, so multiplying by w and h gives pixels: (0.5, 0.25) on a 600x800
	 * poster becomes (300, 200). close() joins the last point back to the first.
	 */
	static Path makePath(PointF[] pts, int w, int h)
	{
		Path path = new Path();
		for(int i = 0; i < pts.length; i++)
		{
			if(i == 0)
			{
				path.moveTo(pts[i].x * w, pts[i].y * h);
			}
			else
			{
				path.lineTo(pts[i].x * w, pts[i].y * h);
			}
		}
		path.close();
		return path;
	}

	static void drawPoster(Canvas canvas, int w, int h, PolygonTemplate template, Bitmap bg, Bitmap fg, ArrayList<Cell> cells, Paint paint)
	{
		Rect all = new Rect(0, 0, w, h);
		// The colour fill comes first, so it shows through transparent parts of the background and
		// through empty cells.
		canvas.drawColor(template.clrBackground);
		if(bg != null)
		{
			canvas.drawBitmap(bg, null, all, paint);
		}
		int count = Math.min(template.polygons.size(), cells.size());
		for(int i = 0; i < count; i++)
		{
			Cell cell = cells.get(i);
			// Cells still loading are skipped, so the background shows in their polygon.
			if(cell.bmp == null)
			{
				continue;
			}
			Path path = makePath(template.polygons.get(i), w, h);
			RectF bound = new RectF();
			path.computeBounds(bound, true);
			// At 90 or 270 degrees the bitmap's width and height swap on screen, so the cover
			// scale compares the turned sizes.
			boolean side = cell.turn % 180 == 90;
			float bw = side ? cell.bmp.getHeight() : cell.bmp.getWidth();
			float bh = side ? cell.bmp.getWidth() : cell.bmp.getHeight();
			// The larger ratio makes the photo cover the whole bound. Example: a 400x300 bitmap in
			// a 200x300 bound gives max(0.5, 1) = 1 at zoom 1, and the clip trims the extra width.
			float scale = Math.max(bound.width() / bw, bound.height() / bh) * cell.zoom;
			Matrix m = new Matrix();
			// The order matters because rotate and scale act about the origin: centre the bitmap
			// on the origin, turn it, scale it, then move its centre to the bound's centre plus
			// the offset in pixels.
			m.postTranslate(-cell.bmp.getWidth() / 2f, -cell.bmp.getHeight() / 2f);
			m.postRotate(cell.turn);
			m.postScale(scale, scale);
			m.postTranslate(bound.centerX() + cell.offX * w, bound.centerY() + cell.offY * h);
			// save and restore limit the clip to this one cell.
			canvas.save();
			canvas.clipPath(path);
			canvas.drawBitmap(cell.bmp, m, paint);
			canvas.restore();
		}
		if(fg != null)
		{
			canvas.drawBitmap(fg, null, all, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(mTemplate == null)
		{
			return;
		}
		int w = getWidth(), h = getHeight();
		drawPoster(canvas, w, h, mTemplate, mBackground, mForeground, mCells, mPaint);
		// The range check keeps a stale or out-of-range selection from indexing past the polygons.
		if(mSelected >= 0 && mSelected < mTemplate.polygons.size())
		{
			Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
			pt.setStyle(Paint.Style.STROKE);
			pt.setStrokeWidth(4);
			pt.setColor(0xff49b006);
			canvas.drawPath(makePath(mTemplate.polygons.get(mSelected), w, h), pt);
		}
	}

	/**
	 * The topmost cell that holds the point, or -1.
	 */
	private int hitCell(float x, float y)
	{
		if(mTemplate != null)
		{
			// Region.setPath needs a clip region, so the view's full area is used.
			Region clip = new Region(0, 0, getWidth(), getHeight());
			// The search runs from the last polygon because later polygons are drawn on top.
			for(int i = mTemplate.polygons.size() - 1; i >= 0; i--)
			{
				Region region = new Region();
				region.setPath(makePath(mTemplate.polygons.get(i), getWidth(), getHeight()), clip);
				if(region.contains((int)x, (int)y))
				{
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX(), y = event.getY();
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = x;
				mDownY = mLastY = y;
				mMoved = false;
				mDragIndex = hitCell(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				// The distance is measured as |dx| + |dy| against the touch slop. Once passed,
				// mMoved stays true for the rest of the gesture, so no tap is reported.
				if(Math.abs(x - mDownX) + Math.abs(y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				{
					mMoved = true;
				}
				Cell cell = getCell(mDragIndex);
				if(mMoved && cell != null && getWidth() > 0 && getHeight() > 0)
				{
					// Offsets are stored as fractions of the view size, matching drawPoster, which
					// multiplies them by w and h. A 30 px drag on a 600 px wide view adds 0.05.
					cell.offX += (x - mLastX) / getWidth();
					cell.offY += (y - mLastY) / getHeight();
					invalidate();
				}
				mLastX = x;
				mLastY = y;
				break;
			case MotionEvent.ACTION_UP:
				// Only a gesture that never passed the slop selects. The cell is taken at the up
				// point, and -1 is reported outside every cell.
				if(!mMoved)
				{
					mSelected = hitCell(x, y);
					invalidate();
					if(mItemClickListener != null)
					{
						mItemClickListener.onClick(mSelected);
					}
				}
				mDragIndex = -1;
				break;
		}
		// Returning true claims every gesture, so the move and up events reach this view.
		return true;
	}
}
