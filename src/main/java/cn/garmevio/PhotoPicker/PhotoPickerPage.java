/*
 * Builds a photo picker screen: a caption bar with All/More toggles, a container that hosts either
 * an ImagePage grid or a FolderPage list, and at the bottom either a thumbnail strip (ImageList)
 * or a count-only bar (ShareImage). When the user taps an image, ImagePage first asks the
 * pre-choose listener, which can refuse the pick because the image is forbidden, missing, too
 * narrow or over the limit. It then reports the new selected flags to the select listener, which
 * keeps mChoosedImages and the visible bottom bar in step. Chosen paths leave through
 * OnChooseImageListener, at once in single mode or from a bottom bar's confirm button. Page
 * switches go through setActivePage, which closes the old page and records the new one in a stack
 * that onBack pops. Lifecycle calls are forwarded to the hosted page, and onClose and onDestroy
 * also clear the ImageStore and FolderPage caches.
 */
package cn.garmevio.PhotoPicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImagePage.OnImageSelectListener;
import cn.garmevio.PhotoPicker.ImagePage.OnPreChooseImageListener;
import cn.garmevio.PhotoPicker.ImageStore.FolderInfo;
import cn.garmevio.PhotoPicker.ImageStore.ImageInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements IPage so a host can forward back presses, lifecycle calls and activity results, which
 * are passed on to whichever sub-page is currently shown.
 */
public class PhotoPickerPage extends RelativeLayout implements IPage {
	/**
	 * Modes are read by setMode, the pre-choose check and the select listener: SINGLE returns one
	 * path at once, MULTI, PUZZLES and SHARE keep a capped set, REPEAT lets one image be added
	 * more than once, and NOTHUMB shows only the count bar.
	 */
	public final static int MODE_SINGLE = 0;
	public final static int MODE_MULTI = 1;
	public final static int MODE_PUZZLES = 2;
	public final static int MODE_REPEAT = 4;
	public final static int MODE_SHARE = 5;
	public final static int MODE_NOTHUMB = 6;

	/**
	 * Page ids are used by setActivePage and the page stack; popPageStack returns -1 when there is
	 * nothing to go back to, which matches neither id.
	 */
	private final int PAGE_FOLDERLIST = 1;
	private final int PAGE_IMAGELIST = 2;

	private int mCurrentPage;
	private int mMode = PhotoPickerPage.MODE_SINGLE;
	private int mChooseMaxNumber = 1;
	private int mChooseMinNumber = 1;
	/**
	 * Lower bound on short side divided by long side, applied by the pre-choose check: a 600x2400
	 * or 2400x600 image gives 0.25 and is refused, while 1080x1920 gives 0.5625 and passes.
	 */
	private float mRatioRestrict = 0.3125f;

	public interface OnChooseImageListener {
		void onChoose(String[] paths);
	}

	private OnChooseImageListener mOnChooseImageListener;
	public void setOnChooseListener(OnChooseImageListener l) {
		mOnChooseImageListener = l;
	}

	/**
	 * The field is assigned before the ImageList call because ImageList.setMaxNumber builds its
	 * label from mChooseMaxNumber rather than from its argument.
	 */
	public void setChooseMaxNumber(int max) {
		mChooseMaxNumber = max;
		if(mImageList != null) {
			mImageList.setMaxNumber(mChooseMaxNumber);
		}
		if(mShareImage != null) {
			mShareImage.setTxNumber("0");
		}
	}

	public void setChooseMinNumber(int min) {
		mChooseMinNumber = min;
	}

	/**
	 * initialize runs while mMode is still MODE_SINGLE, so both bottom bars start hidden, and
	 * calling this afterwards is what shows the right one.
	 */
	public void setMode(int mode) {
		mMode = mode;

		if(mMode == PhotoPickerPage.MODE_SINGLE) {
			if(mImageList != null) {
				mImageList.setVisibility(GONE);
			}
			if(mShareImage != null) {
				mShareImage.setVisibility(GONE);
			}
		}
		else if(mMode == MODE_NOTHUMB) {
			if(mImageList != null) {
				mImageList.setVisibility(GONE);
			}
			if(mShareImage != null) {
				mShareImage.setVisibility(VISIBLE);
			}
		}
		else {
			if(mImageList != null) {
				mImageList.setVisibility(VISIBLE);
			}
		}

		// SINGLE and NOTHUMB keep the default confirm label set in ImageList.initialize.
		switch(mMode) {
			case MODE_MULTI:
			case MODE_REPEAT:
				mImageList.setOkBtnText(Utils.getString(R.string.picker_insert_btn));
				break;
			case MODE_PUZZLES:
				mImageList.setOkBtnText(Utils.getString(R.string.picker_collage_btn));
				break;
			case MODE_SHARE:
				mImageList.setOkBtnText(Utils.getString(R.string.pickerpage_enter_btn));
				break;
		}
	}

	/**
	 * Returns null rather than an empty array when nothing has been chosen, so callers must check
	 * for null.
	 */
	public ImageInfo[] getSelImgs() {
		return mChoosedImages.size() > 0 ? mChoosedImages.toArray(new ImageInfo[mChoosedImages.size()]) : null;
	}

	/**
	 * Each path is matched case-insensitively against the ImageStore list, taking the first match;
	 * a path with no match is dropped silently, and a list with no images adds nothing.
	 */
	public void setSelImgs(ArrayList<String> paths) {
		ArrayList<ImageInfo> mSelImgs = new ArrayList<ImageInfo>();
		ArrayList<ImageInfo> imageList = ImageStore.getImages(this.getContext());
		if (imageList != null) {
			ImageInfo[] images = imageList.toArray(new ImageInfo[imageList.size()]);
			for (int i = 0; i < paths.size(); i++) {
				for (int j = 0; j < images.length; j++) {
					if (paths.get(i).equalsIgnoreCase(images[j].image) == true) {
						mSelImgs.add(images[j]);
						break;
					}
				}
			}
		}

		ImageInfo[] selImgs = mSelImgs.toArray(new ImageInfo[mSelImgs.size()]);
		if (selImgs != null) {
			for (int i = 0; i < selImgs.length; i++) {
				ImageInfo img = selImgs[i];
				// REPEAT leaves preset images unselected so they can be picked again; other modes
				// mark them selected so that the max check and the select listener treat them as
				// already chosen.
				if (mMode != MODE_REPEAT) {
					img.selected = true;
				} else {
					img.selected = false;
				}
				mChoosedImages.add(img);
				// Each image is added to both bars so the count is right whichever of the two is
				// visible.
				mImageList.addImage(img);
				mShareImage.addImage(img);
			}
		}
	}



	/**
	 * Same as the path overload but takes ImageInfo objects directly; call it after setMode,
	 * because mMode decides the selected flag set here.
	 */
	public void setSelImgs(ImageInfo[] selImgs) {
		if (selImgs != null) {
			for (int i = 0; i < selImgs.length; i++) {
				ImageInfo img = selImgs[i];
				if (mMode != MODE_REPEAT) {
					img.selected = true;
				} else {
					img.selected = false;
				}
				mChoosedImages.add(img);
				mImageList.addImage(img);
				mShareImage.addImage(img);
			}
		}
	}

	/**
	 * Marks the ImageStore entries for these paths as forbidden; the pre-choose check then refuses
	 * any pick whose first image carries the flag. A null path list marks nothing.
	 */
	public void setForbidImgs(ArrayList<String> paths) {
		ArrayList<ImageInfo> mSelImgs = new ArrayList<ImageInfo>();
		ArrayList<ImageInfo> imageList = ImageStore.getImages(this.getContext());
		if (imageList != null && paths != null) {
			ImageInfo[] images = imageList.toArray(new ImageInfo[imageList.size()]);
			for (int i = 0; i < paths.size(); i++) {
				for (int j = 0; j < images.length; j++) {
					if (paths.get(i).equalsIgnoreCase(images[j].image) == true) {
						mSelImgs.add(images[j]);
						break;
					}
				}
			}
		}

		ImageInfo[] selImgs = mSelImgs.toArray(new ImageInfo[mSelImgs.size()]);
		if (selImgs != null) {
			for (int i = 0; i < selImgs.length; i++) {
				selImgs[i].forbidden = true;
			}
		}
	}

	private TextView mTitle;
	private ImageButton mBackBtn;
	private LinearLayout mTopBarBtnGroup;
	private ImageView mBtnAll;
	private ImageView mBtnMore;
	private RelativeLayout mContainer;
	private ImageList mImageList;
	private ShareImage mShareImage;
	/**
	 * The sub-page currently hosted in mContainer; lifecycle and back calls are forwarded to it.
	 */
	private IPage mPage;
	/**
	 * Chosen images in selection order, which is also the order of the paths handed to
	 * OnChooseImageListener; in REPEAT mode the same object can appear more than once.
	 */
	private ArrayList<ImageInfo> mChoosedImages = new ArrayList<ImageInfo>();
	/**
	 * Page ids with the current page last and each id at most once (see pushToPageStack).
	 */
	private ArrayList<Integer> mPageStack = new ArrayList<Integer>();

	/**
	 * Opening a folder hides the All/More group and shows the back button and folder name; onBack
	 * treats the hidden group as the sign that it should step back to the folder list.
	 */
	private FolderPage.OnItemClickListener mFolderItemClickListener = new FolderPage.OnItemClickListener() {

		@Override
		public void onItemClick(FolderInfo info) {
			if(info == null) {
				return;
			}
			mBackBtn.setVisibility(View.VISIBLE);
			mTopBarBtnGroup.setVisibility(View.GONE);
			if(info.folder != null) {
				mTitle.setText(info.folder);
			}
			mTitle.setVisibility(View.VISIBLE);

			listImages(info.folder);
		}
	};

	/**
	 * Returns true when this listener has dealt with the pick itself, either by refusing it with a
	 * toast or, in SINGLE and REPEAT modes, by handling the selection directly; false means it has
	 * no objection.
	 */
	private OnPreChooseImageListener mOnPreChooseImageListener = new OnPreChooseImageListener() {

		@Override
		public boolean onPreChoose(ImageInfo[] imgs) {
			boolean ret = false;
			if(imgs != null) {
					ret = false;
					// Only the first image of the batch is checked for the forbidden flag.
					ImageInfo preInfo = imgs[0];
					if (preInfo.forbidden){
						Toast toast = Toast.makeText(PhotoPickerPage.this.getContext(), R.string.picker_forbidden_pic, Toast.LENGTH_SHORT);
						toast.show();
						toast.setGravity(Gravity.CENTER,0,0);
						ret = true;
					}
					else {
						// REPEAT adds straight to mChoosedImages and the strip, without going
						// through the select listener, and always returns true; with a max of 9
						// and 9 already chosen, the next tap only shows the count toast.
						if (mMode == MODE_REPEAT){
							if(imgs.length > 0){
								final ImageInfo img = imgs[0];
								File f = new File(img.image);
								if(f.exists() == false){
									Toast toast = Toast.makeText(PhotoPickerPage.this.getContext(), R.string.picker_broken_pic, Toast.LENGTH_SHORT);
									toast.show();
									toast.setGravity(Gravity.CENTER,0,0);
									ret = true;
								}
								else{
									if(mChoosedImages.size() < mChooseMaxNumber){
										// A repeated image needs confirmation; confirming adds the
										// same ImageInfo object a second time, which produces a
										// second thumbnail.
										if(mChoosedImages.contains(img) == false){
											mChoosedImages.add(img);
											if(mImageList != null) {
												mImageList.addImage(img);
											}
										}else{
											AlertDialog dlg = new AlertDialog.Builder(PhotoPickerPage.this.getContext()).create();
											dlg.setTitle("确实添加");
											dlg.setMessage("这张图刚才已经选过了，是否继续添加？");
											dlg.setCanceledOnTouchOutside(false);
											dlg.setButton(AlertDialog.BUTTON_POSITIVE, "添加", new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface dialog, int which) {
													mChoosedImages.add(img);
													if(mImageList != null) {
														mImageList.addImage(img);
													}
												}
											});
											// A null listener on the negative button just
											// dismisses the dialog.
											dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
											dlg.show();
										}
									}
									else{
										Toast toast = Toast.makeText(PhotoPickerPage.this.getContext(), "当前已选择了" + mChooseMaxNumber + "张图片", Toast.LENGTH_SHORT);
										toast.show();
									}
								}
							}
							ret = true;
						}
						else {
							//检查比例
							if(mMode == MODE_PUZZLES || mMode == MODE_SINGLE || mMode == MODE_MULTI || mMode == MODE_SHARE) {
								for(int i = 0; i < imgs.length; i++) {
									ImageInfo info = imgs[i];
									if(info.selected == false && info.image != null) {
										//读取图片大小
										BitmapFactory.Options opts = new BitmapFactory.Options();
										// With inJustDecodeBounds only the dimensions are filled
										// in and no pixel data is decoded, which keeps this check
										// cheap.
										opts.inJustDecodeBounds = true;
										BitmapFactory.decodeFile(info.image, opts);
										if(opts.outWidth > 0 && opts.outHeight > 0) {
											float r = (float)opts.outWidth / (float)opts.outHeight;
											if(r > 1f) {
												r = 1f / r;
											}
											if(r < mRatioRestrict) {
												Toast toast = Toast.makeText(PhotoPickerPage.this.getContext(), R.string.picker_unsupport, Toast.LENGTH_SHORT);
												toast.show();
												toast.setGravity(Gravity.CENTER,0,0);
												ret = true;
												break;
											}
										}
										else {
											File f = new File(info.image);
											if(f.exists() == false){
												Toast toast = Toast.makeText(PhotoPickerPage.this.getContext(), R.string.picker_broken_pic, Toast.LENGTH_SHORT);
												toast.show();
												toast.setGravity(Gravity.CENTER,0,0);
												ret = true;
												break;
											}
										}
									}
								}
							}

							if(ret == false) {
								// Single mode returns the path immediately and consumes the tap,
								// so mChoosedImages is not used in this mode.
								if (mMode == MODE_SINGLE){
									onChoosedImages(new String[] { imgs[0].image });
									ret = true;
								}
								else {
									//检查最大
									int number = mChoosedImages.size();
									for(int i = 0; i < imgs.length; i++) {
										ImageInfo info = imgs[i];
										if(mChoosedImages.contains(info) == true && info.selected == true) {
											number--;
										}
									}
									if((mMode == MODE_MULTI || mMode == MODE_PUZZLES || mMode == MODE_SHARE) && number >= mChooseMaxNumber) {
										Toast.makeText(PhotoPickerPage.this.getContext(), Utils.getString(R.string.album_selected) + " " + mChooseMaxNumber + " " + Utils.getString(R.string.album_photos), Toast.LENGTH_SHORT).show();
										ret = true;
									}
								}
							}
						}
					}
			}
			return ret;
		}

	};

	/**
	 * Runs after ImagePage has updated the selected flags: an image that is selected but not
	 * listed is added, and one that is listed but no longer selected is removed. SINGLE does
	 * nothing here.
	 */
	private OnImageSelectListener mImageChooseListener = new OnImageSelectListener() {

		@Override
		public void onSelected(ImageInfo[] imgs) {
			if(imgs == null || imgs.length <= 0) {
				return;
			}

			// Outside NOTHUMB the thumbnail strip mirrors the list; in NOTHUMB only the ShareImage
			// count does.
			if(mMode != MODE_SINGLE && mMode != MODE_NOTHUMB) {
				for(int i = 0; i < imgs.length; i++) {
					ImageInfo info = imgs[i];
					if(mChoosedImages.contains(info) == false) {
						if(info.selected == true) {
							mChoosedImages.add(info);
							if(mImageList != null) {
								mImageList.addImage(info);
							}
						}
					}
					else {
						if(info.selected == false) {
							mChoosedImages.remove(info);
							if(mImageList != null) {
								mImageList.delImage(info);
							}
						}
					}
				}
			}
			else if (mMode == MODE_NOTHUMB){
				for(int i = 0; i < imgs.length; i++) {
					ImageInfo info = imgs[i];
					if(mChoosedImages.contains(info) == false) {
						if(info.selected == true) {
							mChoosedImages.add(info);
							if(mShareImage != null) {
								mShareImage.addImage(info);
							}
						}
					}
					else {
						if(info.selected == false) {
							mChoosedImages.remove(info);
							if(mShareImage != null) {
								mShareImage.delImage(info);
							}
						}
					}
				}
			}
		}
	};

	/**
	 * The back button goes through the host activity's back handling. More and All switch between
	 * the folder list and the all-images grid, swapping the two button images so the inactive one
	 * shows its highlighted state.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v == mBackBtn) {
				// The cast assumes the view was created with an Activity context.
				Activity act = ((Activity)PhotoPickerPage.this.getContext());
				act.onBackPressed();
			}
			else if(v == mBtnMore) {
				mTopBarBtnGroup.setVisibility(View.VISIBLE);
				mBtnMore.setImageResource(R.drawable.imagelayout_morebtn);
				mBtnAll.setImageResource(R.drawable.imagelayout_allbtn_over);

				mBackBtn.setVisibility(View.GONE);
				mTitle.setVisibility(View.GONE);
				listFolders();
			}
			else if(v == mBtnAll) {
				mTopBarBtnGroup.setVisibility(View.VISIBLE);
				mBtnMore.setImageResource(R.drawable.imagelayout_morebtn_over);
				mBtnAll.setImageResource(R.drawable.imagelayout_allbtn);

				mBackBtn.setVisibility(View.GONE);
				mTitle.setVisibility(View.GONE);
				// A null folder lists images from every folder.
				listImages(null);
			}
		}
	};

	public PhotoPickerPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public PhotoPickerPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public PhotoPickerPage(Context context) {
		super(context);
		initialize(context);
	}

	/**
	 * Builds the tiled background, the caption bar, the two bottom bars and the container, then
	 * shows the all-images grid.
	 */
	private void initialize(Context context){

		{
			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
			bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
			bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
			this.setBackgroundDrawable(bmpDraw);
		}

		RelativeLayout.LayoutParams params = null;

		{//SETP 1
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			RelativeLayout captionBar = new RelativeLayout(context);
			this.addView(captionBar, params);
			// Ids 6, 7 and 8 (caption, ImageList, ShareImage) are the anchors for the BELOW and
			// ABOVE rules below, so changing one means changing those rules.
			captionBar.setId(6);
			{
				BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
				bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
				captionBar.setBackgroundDrawable(bmpDraw);
			}

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = Utils.getRealPixel(10);
			params.topMargin = Utils.getRealPixel(3);

			mBackBtn = new ImageButton(context);
			mBackBtn.setButtonImage(R.drawable.main_topbar_cancel_out, R.drawable.main_topbar_cancel_over);
			captionBar.addView(mBackBtn, params);
			mBackBtn.setOnClickListener(mOnClickListener);
			mBackBtn.setVisibility(View.GONE);

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mTopBarBtnGroup = new LinearLayout(context);
			mTopBarBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
			captionBar.addView(mTopBarBtnGroup, params);

			mBtnAll = new ImageView(context);
			mBtnAll.setImageResource(R.drawable.imagelayout_allbtn);
			mTopBarBtnGroup.addView(mBtnAll);
			mBtnAll.setOnClickListener(mOnClickListener);

			mBtnMore = new ImageView(context);
			mBtnMore.setImageResource(R.drawable.imagelayout_morebtn_over);
			mTopBarBtnGroup.addView(mBtnMore);
			mBtnMore.setOnClickListener(mOnClickListener);

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mTitle = new TextView(context);
			mTitle.setTextColor(0xFFFFFFFF);
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mTitle.setText(R.string.picker_album);
			captionBar.addView(mTitle, params);
			mTitle.setVisibility(View.GONE);
		}

		{//STEP 2
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ABOVE, 8);
			mImageList = new ImageList(context);
			this.addView(mImageList, params);
			mImageList.setId(7);
			if(mMode == MODE_SINGLE){
				mImageList.setVisibility(View.GONE);
			}

			// ShareImage has a fixed height of 80 scaled pixels, while ImageList wraps its
			// content.
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(80));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mShareImage = new ShareImage(context);
			this.addView(mShareImage, params);
			mShareImage.setId(8);
			if(mMode == MODE_NOTHUMB){
				mShareImage.setVisibility(View.VISIBLE);
				mImageList.setVisibility(View.GONE);
			}
			else {
				mShareImage.setVisibility(View.GONE);
			}

			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, 6);
			// A second ABOVE rule replaces the first, so the container is placed above the
			// ImageList, or above the ShareImage through the ImageList's own rule when it is gone.
			params.addRule(RelativeLayout.ABOVE,8);
			params.addRule(RelativeLayout.ABOVE,7);
			// The container is inserted at index 0 so it is drawn under the caption bar, which
			// covers the 4 pixels it is pulled up by.
			params.topMargin = Utils.getRealPixel(-4);
			mContainer = new RelativeLayout(context);
			this.addView(mContainer, 0, params);
			mContainer.setBackgroundColor(0xffe8e8e8);
		}

		// The picker always opens on the all-images grid, and that page is the first entry in the
		// page stack.
		listImages(null);
	}

	/**
	 * A new page view is built on every switch; the old one is closed and removed first. For an
	 * unknown id the old page is still closed and null is returned.
	 */
	private IPage setActivePage(int page) {
		mCurrentPage = page;
		mContainer.removeAllViews();
		if(mPage != null) {
			mPage.onClose();
			mPage = null;
		}
		pushToPageStack(page);
		View view = null;
		switch(page) {
		case PAGE_FOLDERLIST:
			view = new FolderPage(this.getContext());
			break;
		case PAGE_IMAGELIST:
			view = new ImagePage(this.getContext());
			break;
		}

		if(view != null) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mContainer.addView(view, params);
			mPage = (IPage)view;
		}
		return mPage;
	}

	/**
	 * Listeners are attached after loadFiles on the page that setActivePage has just created.
	 */
	private void listImages(String folder) {
		ImagePage page = (ImagePage)setActivePage(PAGE_IMAGELIST);
		if(page != null) {
			page.loadFiles(folder);
			page.setOnImageSelectListener(mImageChooseListener);
			page.setOnPreChooseImageListener(mOnPreChooseImageListener);

		}
	}

	/**
	 * Unlike listImages this assumes setActivePage returned a page, which holds for
	 * PAGE_FOLDERLIST.
	 */
	private void listFolders() {
		FolderPage page = (FolderPage)setActivePage(PAGE_FOLDERLIST);
		page.loadFolders();
		page.setOnItemClickListener(mFolderItemClickListener);
	}

	/**
	 * Used by the thumbnail close buttons: it clears the selected flag, updates the grid tick if
	 * the image grid is showing, and removes the first occurrence from both the list and the
	 * strip, so in REPEAT mode one close removes one copy.
	 */
	private void delImage(ImageInfo img) {
		if(img != null) {
			img.selected = false;
		}
		if(mCurrentPage == PAGE_IMAGELIST) {
			ImagePage page = (ImagePage)mPage;
			page.setSelected(img, img.selected);
		}
		if(mChoosedImages.contains(img) == true) {
			mChoosedImages.remove(img);
		}
		if(mImageList != null) {
			mImageList.delImage(img);
		}
	}

	private void onChoosedImages(String[] imgs) {
		if(mOnChooseImageListener != null) {
			mOnChooseImageListener.onChoose(imgs);
		}
	}

	/**
	 * Moves the id to the top instead of stacking it twice: with [2, 1], pushing 2 gives [1, 2].
	 */
	private void pushToPageStack(int page) {
		for(int i = 0; i < mPageStack.size(); i++) {
			if(mPageStack.get(i) == page) {
				mPageStack.remove(i);
				break;
			}
		}
		mPageStack.add(Integer.valueOf(page));
	}

	/**
	 * Returns the entry below the top and drops the top: [1, 2] returns 1 and leaves [1], and
	 * setActivePage(1) then pushes 1 again, leaving [1].
	 */
	private int popPageStack() {
		int val = -1;
		if(mPageStack.size() > 1){
			val = mPageStack.get(mPageStack.size() - 2).intValue();
			mPageStack.remove(mPageStack.size() - 1);
		}
		return val;
	}

	/**
	 * The page gets the back press first. Otherwise, only while inside a folder (group hidden)
	 * does this step back, e.g. All, More, a folder, then back returns to the folder list; at the
	 * top level false is returned so the host handles it.
	 */
	@Override
	public boolean onBack() {
		boolean b = false;
		if(mPage != null) {
			b = mPage.onBack();
			if(b == false && mTopBarBtnGroup.getVisibility() == View.GONE) {
				int pages = popPageStack();
				if(pages == PAGE_FOLDERLIST) {
					mTopBarBtnGroup.setVisibility(View.VISIBLE);
					mBackBtn.setVisibility(View.GONE);
					mTitle.setVisibility(View.GONE);
					FolderPage page = (FolderPage)setActivePage(PAGE_FOLDERLIST);
					page.setOnItemClickListener(mFolderItemClickListener);
					page.onRestore();
					b = true;
				}
				else if(pages == PAGE_IMAGELIST) {
					ImagePage page = (ImagePage)setActivePage(PAGE_IMAGELIST);
					page.onRestore();
					page.setOnImageSelectListener(mImageChooseListener);
					page.setOnPreChooseImageListener(mOnPreChooseImageListener);
					b = true;
				}
			}
		}
		return b;
	}

	@Override
	public boolean onStop() {
		return mPage != null ? mPage.onStop() : false;
	}

	@Override
	public boolean onPause() {
		return mPage != null ? mPage.onPause() : false;
	}

	/**
	 * Shared image and folder caches are cleared before the page is destroyed.
	 */
	@Override
	public boolean onDestroy() {
		ImageStore.clear(true);
		FolderPage.clearGlobalCache();
		return mPage != null ? mPage.onDestroy() : false;
	}

	@Override
	public boolean onStart() {
		return mPage != null ? mPage.onStart() : false;
	}

	@Override
	public boolean onResume() {
		return mPage != null ? mPage.onResume() : false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return mPage != null ? mPage.onActivityResult_2(requestCode, resultCode, data) : false;
	}

	/**
	 * The page is closed first, then the shared caches are cleared, as in onDestroy.
	 */
	@Override
	public void onClose() {
		if(mPage != null) {
			mPage.onClose();
		}
		FolderPage.clearGlobalCache();
		ImageStore.clear(true);
	}

	@Override
	public void onRestore() {
		if(mPage != null) {
			mPage.onRestore();
		}
	}

	/**
	 * Key events are never consumed here.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Bottom strip with a count, a max label, a confirm button and one ThumbItem per addImage
	 * call, so repeated images get their own thumbnails.
	 */
	private class ImageList extends RelativeLayout {
		private HorizontalScrollView mScrollContainer;
		private LinearLayout mThumbIconLayout;
		private ArrayList<ThumbItem> mThumbItems = new ArrayList<ThumbItem>();
		private TextView mTxNumber;
		private TextView mTxMax;
		private ImageButton mBtnOk;
		private TextView mOkBtnText;

		public ImageList(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initialize(context);
		}

		public ImageList(Context context, AttributeSet attrs) {
			super(context, attrs);
			initialize(context);
		}

		public ImageList(Context context) {
			super(context);
			initialize(context);
		}

		private void initialize(Context context) {
			RelativeLayout.LayoutParams params = null;

			{
				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				RelativeLayout topBar = new RelativeLayout(context);
				this.addView(topBar, params);
				topBar.setBackgroundColor(0xff2e2e2e);
				// Ids 1 and 2 are reused both for the strip's direct children and for the labels
				// inside topBar; RelativeLayout resolves rules among siblings only, so they do not
				// clash.
				topBar.setId(2);

				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.BELOW, 2);

				mScrollContainer = new HorizontalScrollView(context);
				mScrollContainer.setHorizontalScrollBarEnabled(false);
				this.addView(mScrollContainer, params);
				mScrollContainer.setId(1);
				{
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imagelayout_puzzle_background);
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					drawable.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
					drawable.setDither(true);

					mScrollContainer.setBackgroundDrawable(drawable);
				}

				params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(130));
				mThumbIconLayout = new LinearLayout(context);
				mThumbIconLayout.setOrientation(LinearLayout.HORIZONTAL);
				mScrollContainer.addView(mThumbIconLayout, params);

				params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.leftMargin = Utils.getRealPixel(18);
				{
					TextView tx1 = new TextView(context);
					tx1.setText(Utils.getString(R.string.picker_seleted_left));
					tx1.setTextColor(0xffffffff);
					tx1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					topBar.addView(tx1, params);
					tx1.setId(1);

					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.leftMargin = Utils.getRealPixel(18);
					params.addRule(RelativeLayout.RIGHT_OF, 1);

					mTxNumber = new TextView(context);
					mTxNumber.setText("0");
					mTxNumber.setTextColor(0xff49b006);
					mTxNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					topBar.addView(mTxNumber, params);
					mTxNumber.setId(2);

					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, 2);


					mTxMax = new TextView(context);
					// Built once from the current limit (1 by default); setChooseMaxNumber
					// rebuilds it.
					mTxMax.setText(" " + Utils.getString(R.string.picker_seleted_right) + " " + mChooseMaxNumber + Utils.getString(R.string.camera_photos_unit) + " )");
					mTxMax.setTextColor(0xffffffff);
					mTxMax.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					topBar.addView(mTxMax, params);
				}

				// Screens taller than 2047 pixels get a fixed 130-pixel button height; others get
				// 60 scaled pixels.
				if(Utils.getScreenH() > 2047) {
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 130);
				}
				else {
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
				}
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.rightMargin = Utils.getRealPixel2(16);
				mBtnOk = new ImageButton(context);
				mBtnOk.setButtonImage(R.drawable.imagelayout_btn_puzzle, R.drawable.imagelayout_btn_puzzle_over);
				mBtnOk.setScaleType(ScaleType.CENTER_INSIDE);
				topBar.addView(mBtnOk, params);
				mBtnOk.setId(4);

				// The label is laid over the button by aligning its left, right and top edges with
				// id 4, so setOkBtnText changes the visible button caption.
				if(Utils.getScreenH() > 2047) {
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 130);
					params.addRule(RelativeLayout.ALIGN_LEFT, 4);
					params.addRule(RelativeLayout.ALIGN_RIGHT, 4);
					params.addRule(RelativeLayout.ALIGN_TOP, 4);
				}
				else {
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
					params.addRule(RelativeLayout.ALIGN_LEFT, 4);
					params.addRule(RelativeLayout.ALIGN_RIGHT, 4);
					params.addRule(RelativeLayout.ALIGN_TOP, 4);
				}
				mOkBtnText = new TextView(context);
				mOkBtnText.setTextColor(0xffffffff);
				mOkBtnText.setSingleLine();
				mOkBtnText.setGravity(Gravity.CENTER);
				mOkBtnText.setPadding(0, -Utils.getRealPixel(2), 0, 0);
				mOkBtnText.setTextSize(14);
				mOkBtnText.setText(R.string.picker_collage_btn);
				topBar.addView(mOkBtnText, params);
			}

			// Collects paths in selection order; with a min of 2 and 1 chosen a toast is shown,
			// otherwise the paths go to OnChooseImageListener.
			mBtnOk.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					String[] imgs = new String[mChoosedImages.size()];
					for(int i = 0; i < imgs.length; i++) {
						imgs[i] = mChoosedImages.get(i).image;
					}
					if(imgs.length < mChooseMinNumber) {
						Toast.makeText(ImageList.this.getContext(), Utils.getString(R.string.picker_at_least) + " " + mChooseMinNumber + " " + Utils.getString(R.string.picker_photos), Toast.LENGTH_SHORT).show();
					}
					else {
						onChoosedImages(imgs);
					}
				}

			});
		}

		public void setMaxNumber(int max) {
			mTxMax.setText(" " + Utils.getString(R.string.picker_seleted_right) + " " + mChooseMaxNumber + Utils.getString(R.string.camera_photos_unit) + " )");
		}

		public void setOkBtnText(String text){
			mOkBtnText.setText(text);
		}

		/**
		 * The scroll is posted so it runs after the new thumbnail has been laid out; with content
		 * 900 wide and a viewport 720 wide it scrolls to 180, showing the newest thumbnail.
		 */
		public void addImage(ImageInfo img) {
			if(img != null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = Utils.getRealPixel(8);
				params.rightMargin = Utils.getRealPixel(8);
				params.gravity = Gravity.CENTER_VERTICAL;

				ThumbItem item = new ThumbItem(this.getContext());
				mThumbIconLayout.addView(item, params);
				mThumbItems.add(item);
				item.setImage(img);

				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						if(mThumbIconLayout.getWidth() >= mScrollContainer.getWidth()) {
							mScrollContainer.smoothScrollTo(mThumbIconLayout.getWidth() - mScrollContainer.getWidth(), 0);
						}
					}

				});
				// The count shows the number of thumbnails, which matches mChoosedImages only as
				// long as both are updated together.
				mTxNumber.setText("" + mThumbItems.size());
			}
		}

		/**
		 * Compares by reference and removes only the first matching thumbnail; the count is
		 * refreshed even when nothing matched.
		 */
		public void delImage(ImageInfo img) {
			int count = mThumbItems.size();
			for(int i = 0; i < count; i++) {
				ThumbItem item = mThumbItems.get(i);
				if(item.getImage() == img) {
					mThumbIconLayout.removeView(item);
					mThumbItems.remove(item);
					break;
				}
			}
			mTxNumber.setText("" + mThumbItems.size());
		}

		/**
		 * A 112-pixel cell holding a white 96-pixel frame in its bottom-right corner, with a
		 * 90-pixel centre-cropped image and a close button laid over the top-left.
		 */
		class ThumbItem extends FrameLayout {
			public ImageStore.ImageInfo mImg;
			public ImageView mImgPic;
			public ImageButton mBtnColose;

			public ThumbItem(Context context) {
				super(context);

				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(112), Utils.getRealPixel2(112));
				frameParams.gravity = Gravity.CENTER;

				RelativeLayout cLayout = new RelativeLayout(context);
				ThumbItem.this.addView(cLayout, frameParams);
				RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(96), Utils.getRealPixel2(96));

				FrameLayout frameLayout = new FrameLayout(this.getContext());
				frameLayout.setBackgroundColor(0xffffffff);
				relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				frameLayout.setPadding(Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4), Utils.getRealPixel2(4));
				cLayout.addView(frameLayout, relLayoutParams);

				frameParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));

				//set the pic
				mImgPic = new ImageView(context);
				mImgPic.setScaleType(ScaleType.CENTER_CROP);
				frameParams.gravity = Gravity.CENTER;
				frameLayout.addView(mImgPic, frameParams);

				frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				frameParams.gravity = Gravity.TOP;
				frameParams.gravity = Gravity.LEFT;
				mBtnColose = new ImageButton(context);
				mBtnColose.setScaleType(ScaleType.CENTER_INSIDE);
				mBtnColose.setButtonImage(R.drawable.imagelayout_btn_puzzle_choose_close, R.drawable.imagelayout_btn_puzzle_choose_close);


				if( Utils.getScreenH() > 2047 ){
					mBtnColose.setPadding(Utils.getRealPixel2(8), Utils.getRealPixel2(8), 0, 0);
				}

				cLayout.addView(mBtnColose, frameParams);

				// The delete is posted so the thumbnail is not removed from its parent inside its
				// own click callback.
				mBtnColose.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Handler handler = new Handler();
						handler.post(new Runnable(){
							@Override
							public void run(){
								PhotoPickerPage.this.delImage(mImg);
							}
						});

					}

				});
			}

			/**
			 * A null image clears the picture; otherwise the thumbnail comes from
			 * ImageStore.getThumbnail.
			 */
			public void setImage(ImageInfo img) {
				mImg = img;
				if(mImg != null) {
					Bitmap bmp = ImageStore.getThumbnail(this.getContext(), mImg);
					mImgPic.setImageBitmap(bmp);
				}
				else {
					mImgPic.setImageBitmap(null);
				}
			}

			public ImageInfo getImage() {
				return mImg;
			}
		}
	}

	/**
	 * Count-only bar used in NOTHUMB mode; it keeps its own list only for the count, while its
	 * confirm button reads mChoosedImages.
	 */
	private class ShareImage extends RelativeLayout {
		private ImageButton mOkBtn;
		private TextView mTxNumber;
		private ArrayList<ImageInfo> mSeleteInfos = new ArrayList<ImageInfo>();

		public ShareImage (Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public ShareImage(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ShareImage(Context context) {
			super(context);
			initialize(context);
		}

		private void initialize(Context context) {
			RelativeLayout.LayoutParams params = null;

			{
				BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pickerphotos_imagebar_bg));
				bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
				bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
				this.setBackgroundDrawable(bmpDraw);
			}

			//ok btn
			{
				params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.rightMargin = Utils.getRealPixel(10);
				mOkBtn = new ImageButton(context);
				mOkBtn.setButtonImage(R.drawable.pickerphotos_choosen_btn_out, R.drawable.pickerphotos_choosen_btn_over);
				this.addView(mOkBtn, params);
				// Id 101 is the anchor for the LEFT_OF rule on the tips label.
				mOkBtn.setId(101);
			}

			//tips
			{
				{
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.leftMargin = Utils.getRealPixel(18);
					TextView tx1 = new TextView(context);
					tx1.setText(Utils.getString(R.string.picker_seleted_left));
					tx1.setTextColor(0xffffffff);
					tx1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					this.addView(tx1, params);
					tx1.setId(1);
				}

				{
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.leftMargin = Utils.getRealPixel(18);
					params.addRule(RelativeLayout.RIGHT_OF, 1);

					mTxNumber = new TextView(context);
					mTxNumber.setText("0");
					mTxNumber.setTextColor(0xffffffff);
					mTxNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					this.addView(mTxNumber, params);
					mTxNumber.setId(2);
				}

				{
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, 2);
					params.addRule(RelativeLayout.LEFT_OF, 101);
					params.leftMargin = Utils.getRealPixel(10);
					params.rightMargin = Utils.getRealPixel(4);

					TextView mTips = new TextView(context);
					mTips.setTextColor(0xffffffff);
					mTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					this.addView(mTips, params);
					mTips.setText(R.string.camera_photos_unit);
				}
			}

			// Same minimum check and path order as the ImageList confirm button.
			mOkBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] imgs = new String[mChoosedImages.size()];
					for (int i = 0; i < imgs.length; i++) {
						imgs[i] = mChoosedImages.get(i).image;
					}
					if (imgs.length < mChooseMinNumber) {
						Toast.makeText(ShareImage.this.getContext(), Utils.getString(R.string.picker_at_least) + " " + mChooseMinNumber + " " + Utils.getString(R.string.picker_photos), Toast.LENGTH_SHORT).show();
					}
					else {
						onChoosedImages(imgs);
					}
				}
			});

		}

		public void addImage(ImageInfo img) {
			if(img != null) {
				mSeleteInfos.add(img);
				mTxNumber.setText(""+mSeleteInfos.size());
			}
		}

		public void delImage(ImageInfo img) {
			// Removes the first equal entry, if any, and refreshes the count.
			mSeleteInfos.remove(img);
			mTxNumber.setText("" + mSeleteInfos.size());
		}

		/**
		 * Sets the text without touching mSeleteInfos, so the next add or delete shows the list
		 * size again.
		 */
		public void setTxNumber(String numberStr) {
			mTxNumber.setText(numberStr);
		}

	}
}
