/*
 * SetImages keeps the pictures and the callback and fills a vertical list inside a ScrollView with
 * screen-wide previews. SaveImage rebuilds the same pictures at the requested width on a worker
 * thread. It stacks them into one bitmap and hands that bitmap to the callback on the UI thread.
 * Both paths go through MakeImages, which decodes each RotationImg for a given width.
 */
package cn.garmevio.PagePuzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.common.MakeBmp;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.common.ShareData;

/**
 * Joins the pictures one under another, each as wide as the output, in a scrolling preview.
 */
public class JoinPage extends BasePage
{
	private RotationImg[] m_infos;
	private Callback m_cb;
	private LinearLayout m_list;

	public JoinPage(Context context)
	{
		super(context);
		ScrollView scroll = new ScrollView(context);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		m_list = new LinearLayout(context);
		m_list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(m_list);
	}

	@Override
	public boolean SetImages(RotationImg[] imgs, Callback callback)
	{
		m_infos = imgs;
		m_cb = callback;
		// Old previews are removed first, so repeated calls do not append.
		m_list.removeAllViews();
		for(Bitmap bmp : MakeImages(ShareData.m_screenWidth))
		{
			ImageView view = new ImageView(getContext());
			view.setAdjustViewBounds(true);
			view.setImageBitmap(bmp);
			m_list.addView(view);
		}
		return true;
	}

	private Bitmap[] MakeImages(int w)
	{
		Bitmap[] bmps = new Bitmap[m_infos.length];
		for(int i = 0; i < bmps.length; i++)
		{
			// Each picture is decoded with its rotation, then passed to MakeBmp at width w, so
			// every strip is the same width.
			Bitmap src = MyBitmapFactoryV2.MyDecodeImage(getContext(), m_infos[i].pic, m_infos[i].rotation, -1, w, -1);
			bmps[i] = MakeBmp.CreateBitmap(src, w, -1, -1, m_infos[i].rotation, Bitmap.Config.ARGB_8888);
		}
		return bmps;
	}

	@Override
	public boolean ClearAll()
	{
		m_list.removeAllViews();
		return true;
	}

	/**
	 * The joined picture is saveType wide.
	 */
	@Override
	public boolean SaveImage(final int saveType)
	{
		// Without a previous SetImages there is nothing to join. The method returns false and the
		// callback is never called.
		if(m_infos == null || m_cb == null)
		{
			return false;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap[] bmps = MakeImages(saveType);
				// Null strips are skipped both when summing the height and when drawing, so a
				// picture that failed to decode leaves no gap.
				int h = 0;
				for(Bitmap bmp : bmps)
				{
					if(bmp != null)
					{
						h += bmp.getHeight();
					}
				}
				final Bitmap out = Bitmap.createBitmap(saveType, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(out);
				int y = 0;
				for(Bitmap bmp : bmps)
				{
					if(bmp == null)
					{
						continue;
					}
					// The destination rect stretches each strip to saveType wide at its own
					// height, placed at the running y.
					canvas.drawBitmap(bmp, null, new Rect(0, y, saveType, y + bmp.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
					y += bmp.getHeight();
				}
				// post hands the result back to the UI thread, where the callback runs.
				post(new Runnable()
				{
					@Override
					public void run()
					{
						m_cb.OnSave(out);
					}
				});
			}
		}).start();
		return true;
	}
}
