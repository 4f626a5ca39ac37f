/*
 * Drives PhotoLomo's photo-book mode. Frame ids index Configure's album frames, whose insets and
 * art feed the preview: cover frames go to the first photo and layout frames to the rest. The
 * frame button shows the embedded AlbumFrameView, filled with the frames of the matching class.
 * Picking an item stores its m_type as the current photo's frame id and refreshes the preview.
 * Back and the box button only hide the chooser.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.common.ResBoxV2;

/**
 * Photo-book editor (print mode 3): the first photo is the cover, the others are pages. Each
 * takes one of Configure's covers or layouts (FrameItem), whose art is drawn under the photo
 * and whose insets give the photo's window; the frame button opens AlbumFrameView to choose.
 */
public class PrintAlbum extends PhotoLomo implements AlbumFrameView.BoxCallback
{
	private static final int CLASSIFY_LAYOUT = 1;
	private static final int CLASSIFY_COVER = 2;

	private AlbumFrameView mFrameView;

	public PrintAlbum(Context context)
	{
		super(context);
		// The chooser is a full-size child of this view. It stays hidden until onChangeFrame shows
		// it.
		mFrameView = new AlbumFrameView(context, this);
		mFrameView.setVisibility(View.GONE);
		addView(mFrameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/** the book's photos, cover included */
	public void setMaxPhotoSize(int max)
	{
		mMaxPhotos = Math.max(1, max);
	}

	@Override
	protected int getPrintMode()
	{
		return 3;
	}

	@Override
	protected int[] getOutputSize(ImageShow img)
	{
		return new int[]{1000, 1200};
	}

	private static FrameItem frameOf(ImageShow img)
	{
		FrameItem frame = Configure.getPrintAlbumFrame(img.getFrameId());
		// An unknown frame id falls back to a default FrameItem, so getFrameInsets and getFrameArt
		// never see null.
		return frame != null ? frame : new FrameItem();
	}

	@Override
	protected float[] getFrameInsets(ImageShow img)
	{
		FrameItem frame = frameOf(img);
		return new float[]{frame.m_left, frame.m_top, frame.m_right, frame.m_bottom};
	}

	@Override
	protected int getFrameArt(ImageShow img)
	{
		Object art = frameOf(img).m_ex;
		// Art is only used when m_ex holds an Integer. Anything else yields 0.
		return art instanceof Integer ? (Integer)art : 0;
	}

	@Override
	protected int getDefaultFrame(int index)
	{
		// Index 0 is the cover. Every photo starts on the first frame of its class, so that class
		// list must not be empty or get(0) throws.
		return Configure.getPrintAlbumFrames(new int[]{index == 0 ? CLASSIFY_COVER : CLASSIFY_LAYOUT}).get(0).m_type;
	}

	@Override
	protected void onChangeFrame()
	{
		// The title and the list both follow the same choice: cover for photo 0, layout for the
		// others.
		mFrameView.setTitle(mCurrent == 0 ? "请选择封面" : "请选择排版方式");
		mFrameView.setVisibility(View.VISIBLE);
		mFrameView.SetData(Configure.getPrintAlbumFrames(new int[]{mCurrent == 0 ? CLASSIFY_COVER : CLASSIFY_LAYOUT}));
	}

	@Override
	public boolean onBack()
	{
		// While the chooser is open, back only closes it. Otherwise the base class handles back.
		if(mFrameView.getVisibility() == View.VISIBLE)
		{
			mFrameView.setVisibility(View.GONE);
			return true;
		}
		return super.onBack();
	}

	@Override
	public void OnBoxBtn(View v)
	{
		mFrameView.setVisibility(View.GONE);
	}

	@Override
	public void OnItemClick(ResBoxV2.Item item)
	{
		// The item's frame type becomes the frame id that frameOf later looks up in Configure.
		mImages.get(mCurrent).setFrameId(((AlbumTypeBox.AlbumItem)item).m_frame.m_type);
		mFrameView.setVisibility(View.GONE);
		updatePreview();
	}

	@Override
	public void OnItemDown(ResBoxV2.Item item, Bitmap outBkBmp, Bitmap overBkBmp)
	{
		// Press feedback swaps the item's background to the pressed bitmap, and OnItemUp restores
		// the normal one.
		item.SetBk(overBkBmp);
	}

	@Override
	public void OnItemUp(ResBoxV2.Item item, Bitmap outBkBmp, Bitmap overBkBmp)
	{
		item.SetBk(outBkBmp);
	}

	@Override
	public void UpdatePageNum(int pageNum, int numTotal)
	{
		mFrameView.UpdatePageNum(pageNum, numTotal);
	}
}
