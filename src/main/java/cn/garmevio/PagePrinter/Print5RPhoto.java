/*
 * Supplies PhotoLomo's hooks for the ID-photo mode: a fixed print mode number, a cap of nine
 * photos per sheet, an output size chosen from SIZES by each photo's frame id, and no insets. The
 * frame button steps the current photo's frame id and redraws the preview.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;

/**
 * ID-photo editor (print mode 4): each photo becomes a 1-inch (frame 0) or 2-inch (frame 1) ID
 * photo, nine to a 5R sheet; the frame button switches the size.
 */
public class Print5RPhoto extends PhotoLomo
{
	/** 1-inch and 2-inch ID photos at 300 dpi */
	private static final int[][] SIZES = {{295, 413}, {413, 579}};
	private static final float[] NO_INSETS = {0f, 0f, 0f, 0f};

	public Print5RPhoto(Context context)
	{
		super(context);
	}

	@Override
	protected int getPrintMode()
	{
		return 4;
	}

	/** 5R sheets to print: 9 photos each */
	@Override
	public void setPrintPages(int pages)
	{
		// A count of zero or less still gives one sheet. For example, 2 sheets allow 18 photos.
		mMaxPhotos = Math.max(1, pages) * 9;
	}

	@Override
	protected int[] getOutputSize(ImageShow img)
	{
		// The modulo keeps any non-negative frame id inside SIZES, so frame id 3 picks index 1,
		// the 2-inch size.
		return SIZES[img.getFrameId() % SIZES.length];
	}

	@Override
	protected float[] getFrameInsets(ImageShow img)
	{
		return NO_INSETS;
	}

	@Override
	protected void onChangeFrame()
	{
		ImageShow img = mImages.get(mCurrent);
		img.setFrameId((img.getFrameId() + 1) % SIZES.length);
		updatePreview();
	}
}
