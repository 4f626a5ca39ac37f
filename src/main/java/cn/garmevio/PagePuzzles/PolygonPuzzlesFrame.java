/*
 * Wraps a PolygonPuzzlesView and forwards every call to it. Its own work is sizing: on each size
 * change it computes the largest box at the view's RATIO that fits, and centres the view in that
 * box. getBound shifts the view's cell bounds by the view's position, so callers get them in this
 * frame's coordinates.
 */
package cn.garmevio.PagePuzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.garmevio.BabyCamera.RotationImg;

/**
 * Holds a PolygonPuzzlesView at the largest 3:4 size that fits, centred, and gives its cells'
 * bounds in this frame's coordinates.
 */
public class PolygonPuzzlesFrame extends FrameLayout
{
	private PolygonPuzzlesView mView;

	public PolygonPuzzlesFrame(Context context)
	{
		super(context);
		mView = new PolygonPuzzlesView(context);
		addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		int vw = w;
		// Example: for a 600x1000 frame, vh = 600 / 0.75 = 800 fits, so the view is 600x800. For
		// 900x1000, vh = 1200 is too tall, so vh becomes 1000 and vw becomes 750.
		int vh = (int)(w / PolygonPuzzlesView.RATIO);
		if(vh > h)
		{
			vh = h;
			vw = (int)(h * PolygonPuzzlesView.RATIO);
		}
		final LayoutParams params = new LayoutParams(vw, vh, Gravity.CENTER);
		// The new params are posted instead of applied at once, because onSizeChanged runs during
		// layout. They take effect in a later layout pass.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				mView.setLayoutParams(params);
			}
		});
	}

	public void setOutputSize(int size)
	{
		mView.setOutputSize(size);
	}

	public void setOnItemClickListener(PolygonPuzzlesView.OnItemClickListener l)
	{
		mView.setOnItemClickListener(l);
	}

	public void setInitializeListener(PolygonPuzzlesView.OnInitializeListener l)
	{
		mView.setInitializeListener(l);
	}

	public void setTemplate(PolygonTemplate template)
	{
		mView.setTemplate(template);
	}

	public void setImages(RotationImg[] imgs)
	{
		mView.setImages(imgs);
	}

	public RotationImg[] getImages()
	{
		return mView.getImages();
	}

	public int getSelected()
	{
		return mView.getSelected();
	}

	public void setSelected(int index)
	{
		mView.setSelected(index);
	}

	public Rect getBound(int index)
	{
		Rect rect = mView.getBound(index);
		if(rect != null)
		{
			// The offset by the child's left and top converts the rect into this frame's
			// coordinates. A null from the view passes through unchanged.
			rect.offset(mView.getLeft(), mView.getTop());
		}
		return rect;
	}

	public void rotateImage(int index)
	{
		mView.rotateImage(index);
	}

	public void zoomIn(int index)
	{
		mView.zoomIn(index);
	}

	public void zoomOut(int index)
	{
		mView.zoomOut(index);
	}

	public void replaceImage(int index, RotationImg img)
	{
		mView.replaceImage(index, img);
	}

	public Bitmap createBitmap(int size, boolean highQuality)
	{
		return mView.createBitmap(size, highQuality);
	}

	public void clear()
	{
		mView.clear();
	}
}
