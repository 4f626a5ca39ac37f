/*
 * Renders one grid cell: a fixed-size white square holding the thumbnail, a corner badge for the
 * selection number and a centred video icon. initItem binds a data item, taking the thumbnail from
 * the icon cache or queuing an asynchronous load, and sets the badge and video icon. A click
 * checks the file's decoded size and type, then routes the item to the beautify or puzzle flow
 * through the inner listener.
 */
package cn.garmevio.PickImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.WeiboTimeLine.ImageAndText;

/** 
 * =====================================================================
 * 文件描述 ：选图界面-最终显示 即每个Item
 * 说明 :不是一个自定义控件 是一个线性布局嵌套
 * =====================================================================
 */
public class ImageListItemLayout extends LinearLayout {
	public ImageItemInfo curItem;
	public ImageView mImgThumbnail;
	private static final int ID_IMG_THUMBNAIL = 11;

	private ImageView videoIcon;

	public ImageAndText mImgAndTxtSelect;
	public FolderLayout.OnInnerPictListener xPickListener;

	/**
	 * The listener is stored before initLayout and is read later by the click handler set in
	 * initItem.
	 */
	public ImageListItemLayout(Context context, FolderLayout.OnInnerPictListener listener) {
		super(context);
		xPickListener = listener;
		initLayout(context);
	}

	private void initLayout(Context context) {
		//设置主布局
		LinearLayout.LayoutParams mLineParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(118), Utils.getRealPixel2(118));
		//设置左边FrameLayout
		FrameLayout leftFLayout = new FrameLayout(context);
		leftFLayout.setBackgroundColor(0xffffffff);
		addView(leftFLayout, mLineParams);
		//mImgThumbnail
		FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(114), Utils.getRealPixel2(114));
		mFrameParams.gravity = Gravity.CENTER;

		mImgThumbnail = new ImageView(context);
		mImgThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		mImgThumbnail.setId(ID_IMG_THUMBNAIL);
		leftFLayout.addView(mImgThumbnail, mFrameParams);

		FrameLayout.LayoutParams mFrameParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		mImgAndTxtSelect = new ImageAndText(context, R.drawable.photofactory_download_num_bk, "29");
		mImgAndTxtSelect.setPadding(0, 0, Utils.getRealPixel2(18), Utils.getRealPixel2(8));
		// Hidden by default; initItem shows it only for a positive select number.
		mImgAndTxtSelect.setVisibility(View.INVISIBLE);
		leftFLayout.addView(mImgAndTxtSelect, mFrameParams1);

		FrameLayout.LayoutParams mFrameParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mFrameParams2.gravity = Gravity.CENTER;
		videoIcon = new ImageView(context);
		videoIcon.setBackgroundResource(R.drawable.albumpage_videoicon);
		videoIcon.setVisibility(View.GONE);
		leftFLayout.addView(videoIcon, mFrameParams2);

	}

	/**
	 * Called each time a cell is bound to an item, so every visible part is reset here; the bitmap
	 * is cleared first so a reused cell does not briefly show another file's thumbnail.
	 */
	public void initItem(ImageItemInfo item) {
		curItem = item;

		mImgThumbnail.setImageBitmap(null);
		String thumPath = curItem.getImageThumbnailPath();
		Bitmap bm = CacheImages.getImageCacheImg(thumPath);
		if (bm != null) {
			mImgThumbnail.setImageBitmap(bm);
		} else {
			//缓存中没有,加入异步加载队列
			mImgThumbnail.setImageBitmap(null);
			// On a cache miss the path is queued and the loader is started; the result reaches
			// ImageLayout.callBack, which fills the visible cell.
			CacheImages.getCurQueue().addItem(new AsynImageInfo(thumPath));
			CacheImages.getAsynImageLoaderInstance().loadImage(12);
		}

		// Video is detected by extension only, ignoring case, so a .MP4 file also shows the icon.
		if (thumPath.toLowerCase().endsWith(".mp4") || thumPath.toLowerCase().endsWith(".3gp")) {
			videoIcon.setVisibility(View.VISIBLE);
		} else {
			videoIcon.setVisibility(View.GONE);
		}

		if (curItem.getSelectNum() > 0) {
			mImgAndTxtSelect.setVisibility(View.VISIBLE);
			mImgAndTxtSelect.setStrOfText(curItem.getSelectNum());
		} else {
			mImgAndTxtSelect.setVisibility(View.INVISIBLE);
		}

		//item点击
		mImgThumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String thumPath = curItem.getImageThumbnailPath();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decodes bounds only, so outWidth and outHeight are filled without loading
				// pixels; an undecodable file leaves them at zero or below and fails the size
				// check.
				opts.inJustDecodeBounds = true;
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				BitmapFactory.decodeFile(thumPath, opts);
				opts.inJustDecodeBounds = false;
				// Despite its name, isGif marks a video file by the same extension test as above.
				boolean isGif = false;
				if (thumPath.toLowerCase().endsWith(".mp4") || thumPath.toLowerCase().endsWith(".3gp")) {
					isGif = true;
				}
				// Images narrower or shorter than 20 pixels are rejected; videos skip this check
				// since they do not decode as bitmaps.
				if ((opts == null || opts.outWidth < 20 || opts.outHeight < 20) && !isGif) {
					Toast.makeText(getContext(), "无效图片或是尺寸不对", 200).show();
					return;
				} else {
					// Source 2 selects the beautify flow; in beautify mode a click starts editing
					// right away, otherwise the item is added, with videos allowed only when
					// getIsInput() is true. Any other source adds to the puzzle and always rejects
					// videos.
					if (CacheImages.getPickImageFrom() == 2) {
						//美化
						if (CacheImages.getBeautify()) {
							if (xPickListener != null) {
								xPickListener.onInnerStartBeautify(curItem.getImageThumbnailPath());
							}
						} else {
							if (isGif && !CacheImages.getIsInput()) {
								Toast.makeText(getContext(), "不支持视频文件", 200).show();
								return;
							}
							
							if (xPickListener != null) {
								xPickListener.onInnerBeautifyAdd(curItem);
							}
						}
					} else {
						if (isGif) {
							Toast.makeText(getContext(), "不支持视频文件", 200).show();
							return;
						} else {
							if (xPickListener != null) {
								xPickListener.onInnerPuzzleAdd(curItem);
							}
						}
					}
				}

			}
		});
	}

}
