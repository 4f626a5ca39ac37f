/*
 * Runs the polygon collage editing page: it takes two or more rotated images, picks a layout
 * template for them, and hands both to a PolygonPuzzlesFrame, which draws the collage and edits
 * it. On a first visit a full-screen template picker is shown before the views are built;
 * otherwise the template id and simple/full mode saved in the "polygon" preferences are reused. A
 * bottom row of buttons picks a random template, opens the template picker as a popup, or reopens
 * the multi-photo picker. Tapping a cell in the frame shows a floating toolbar to replace, rotate
 * or zoom that cell. Picked images are mirrored into page-stack slot 16 and into the enclosing
 * PuzzlesPage so the pickers and the parent stay in step. SaveImage renders on a worker thread and
 * delivers the bitmap through the Callback on the main thread.
 */
package cn.garmevio.PagePuzzles;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PageStack;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageBeautify.LoadingDialog;
import cn.garmevio.PagePuzzles.PolygonPuzzlesView.OnInitializeListener;
import cn.garmevio.PagePuzzles.PolygonPuzzlesView.OnItemClickListener;
import cn.garmevio.PagePuzzles.PolygonTemplateSelectPage.OnTemplateSelectListener;
import cn.garmevio.PhotoPicker.ImageStore;
import cn.garmevio.PhotoPicker.ImageStore.ImageInfo;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.PhotoPicker.PhotoPickerPage.OnChooseImageListener;

import java.util.ArrayList;

public class PolygonPage extends BasePage
{
	/**
	 * Built in initialize; loadImages, the click handlers and the pickers all use it, so
	 * initialize must run before any of them.
	 */
	private PolygonPuzzlesFrame mPolygonView;
	private ImageButton mBtnRandom;
	private ImageButton mBtnChangeTemplate;
	private ImageButton mBtnChangePicture;
	private PhotoPickerPage mPhotoPicker;
	
	private PolygonTemplate mTemplate;
	
	/**
	 * Number of images in the collage, used to filter templates; SetImages and loadImages
	 * overwrite the default of 2 with the real count.
	 */
	private int mPicNumber = 2;
	
	/**
	 * Receives the rendered bitmap in SaveImage; set only by SetImages.
	 */
	private Callback mSaveCb;
	/**
	 * True when templates come from the simple set rather than the full set; it is persisted as
	 * "polygon_is_simple" and changes which lookup loadImages and randomTemplate use.
	 */
	private boolean mIsSimple = false;
	
	/**
	 * Current image list, kept in the same order as the cells so that the selected index from the
	 * frame can index it directly.
	 */
	private RotationImg[] mImgs = null;
	
	/**
	 * One shared dialog slot for the loading, matching and saving phases; each user dismisses any
	 * previous dialog before making a new one.
	 */
	private ProgressDialog mProgressDialog = null;
	
	private RelativeLayout mToolBar;
	private ImageButton mBtnReplacePic;
	private ImageButton mBtnRotatePic;
	private ImageButton mBtnZoomIn;
	private ImageButton mBtnZoomOut;
	
	/**
	 * Index of the cell whose toolbar is showing, or -1 when hidden; a second tap on the same
	 * index hides the toolbar.
	 */
	private int mLastSelected = -1;
	
	public PolygonPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PolygonPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PolygonPage(Context context) {
		super(context);
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			{
				if(v == mBtnRotatePic)
				{
					// getSelected returns -1 when no cell is selected, so rotate and both zooms do
					// nothing in that case.
					int index = mPolygonView.getSelected();
					if(index != -1)
					{
						mPolygonView.rotateImage(index);
					}
				}
				else if(v == mBtnReplacePic)
				{
					replaceImage();
				}
				else if(v == mBtnZoomIn)
				{
					int index = mPolygonView.getSelected();
					if(index != -1)
					{
						mPolygonView.zoomIn(index);
					}
				}
				else if(v == mBtnZoomOut)
				{
					int index = mPolygonView.getSelected();
					if(index != -1)
					{
						mPolygonView.zoomOut(index);
					}
				}
				else if(v == mBtnChangeTemplate)
				{
					// Opens the template picker as a popup with the current template marked,
					// listing templates for the current image count in the current mode.
					PolygonTemplateSelectPage page = new PolygonTemplateSelectPage(getContext());
					page.setSelected(mTemplate, true);
					if(mIsSimple)
					{
						page.loadSimpleTemplates(mPicNumber, mPolygonView.getImages());
					}
					else {
						page.loadTemplates(mPicNumber, mPolygonView.getImages());
					}
					page.setOnTemplateSelectListener(mTemplateSelectListener);
					BabyCamera.main.popupPage(page);
				}
				else if(v == mBtnChangePicture)
				{
					// If the last page was 16 and it left a stored selection, that selection is
					// passed back to the picker as is; otherwise the selection has to be rebuilt
					// from the image store.
					Object[] info = PageStack.getStackInfo(16);
					if(BabyCamera.main.getLastPage() == 16 && info != null 
							&& info.length > 0 && info[0] != null)
					{
						ImageInfo[] selImgs = (ImageInfo[])info[0];
						PhotoPickerPage page = new PhotoPickerPage(getContext());
						
						// Mode 2 with limits 2 to 8 is the multi-select mode used for collages;
						// the result goes to mOnPuzzlesSelected.
						page.setMode(2);
						page.setChooseMaxNumber(8);
						page.setChooseMinNumber(2);
						page.setOnChooseListener(mOnPuzzlesSelected);
						page.setSelImgs(selImgs);
						
						BabyCamera.main.popupPage(page);
						mPhotoPicker = page;
					}
					else
					{
						// The dialog cannot be cancelled and blocks input while the image store is
						// scanned off the main thread.
						mProgressDialog = new ProgressDialog(getContext());
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
				        new Thread(new Runnable() {
				            @Override
				            public void run() {
				            	// All current paths are joined into one string, and each store
				            	// entry whose path occurs in that string counts as selected. For
				            	// example, with paths "/a/1.jpg" and "/a/2.jpg", a store entry
				            	// "/a/1.jpg" matches.
				            	String imgs = "";
								if(mImgs != null)
								{
									for(int i = 0; i < mImgs.length; i++)
									{
										imgs += mImgs[i].pic;
									}
								}
								
								ArrayList<ImageInfo> mSelImgs = new ArrayList<ImageStore.ImageInfo>();
								ArrayList<ImageInfo> allImages = ImageStore.getImages(getContext());
								if(allImages != null)
								{
									ImageInfo[] images = allImages.toArray(new ImageInfo[allImages.size()]);
									for(int i = 0; i < images.length; i++)
									{
										ImageInfo img = images[i];
										if(imgs.contains(img.image))
										{
											mSelImgs.add(img);									}
									}
								}
								
								final ImageInfo[] mSelImgs2 = mSelImgs.toArray(new ImageInfo[mSelImgs.size()]);
								
								// UI work must happen on the main looper, so the dialog is
								// dismissed and the picker opened there.
								Handler handler = new Handler(Looper.getMainLooper());
								handler.post(new Runnable() {

									@Override
									public void run() {
										if(mProgressDialog != null)
										{
											mProgressDialog.dismiss();
											mProgressDialog = null;
										}
										
										PhotoPickerPage page = new PhotoPickerPage(getContext());
										
										page.setMode(2);
										page.setChooseMaxNumber(8);
										page.setChooseMinNumber(2);
										page.setOnChooseListener(mOnPuzzlesSelected);
										page.setSelImgs(mSelImgs2);
										
										BabyCamera.main.popupPage(page);
										mPhotoPicker = page;
									}
									
								});
				            }
				        }).start();
						
					}
				}
				else if(v == mBtnRandom)
				{
					// mLoading stays true from randomTemplate until the frame reports onFinish, so
					// repeated taps cannot start a second template load.
					if(!mLoading)
					{
						randomTemplate(mIsSimple);
					}
				}
			}
			
		}
	};
	
	/**
	 * Set by randomTemplate and cleared in the frame's onFinish callback.
	 */
	private boolean mLoading = false;
	/**
	 * Index of the last random pick, used so two random picks in a row differ when more than one
	 * template exists.
	 */
	private int mLastRandomIndex = -1;
	
	private OnChooseImageListener mOnPuzzlesSelected = new OnChooseImageListener() {

		@Override
		public void onChoose(String[] imgs) {
			if(imgs != null)
			{
				// Stores the picker's selection in page-stack slot 16 so that the next
				// change-picture tap can hand it straight back without scanning the store.
				if(mPhotoPicker != null)
				{
					ImageInfo[] selImgs = mPhotoPicker.getSelImgs();
					Object[] objs = {selImgs};
					PageStack.setStackInfo(16, objs);
					mPhotoPicker = null;
				}
				
				// Each chosen path becomes a RotationImg whose rotation is read from the file by
				// Utils.getJpgRotation.
				RotationImg[] rimgs = new RotationImg[imgs.length];
				for (int i = 0; i < rimgs.length; i++) {
					rimgs[i] = new RotationImg();
					rimgs[i].pic = imgs[i];
					rimgs[i].rotation = Utils.getJpgRotation(imgs[i]);
				}
				// This page sits two levels below the PuzzlesPage, which gets the new list so it
				// stays in step with the collage.
				PuzzlesPage page = (PuzzlesPage)(getParent().getParent());
				page.SetImgInfos(rimgs);
				BabyCamera.main.closeAllPopupPage();
				loadImages(rimgs);
			}
		}
	};
	
	private PolygonTemplateSelectPage.OnTemplateSelectListener mTemplateSelectListener = new PolygonTemplateSelectPage.OnTemplateSelectListener() {
		
		@Override
		public void onSelected(PolygonTemplate template, boolean isSimple) {
			// The mode is taken from the picker even when no template comes back, but it is
			// written to the preferences only when a template is present.
			mIsSimple = isSimple;
			if(template != null)
			{
				SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				
				PLog.out("template id = " + template.id);
				editor.putBoolean("polygon_is_simple", mIsSimple);
				editor.putInt("polygon_template_id", template.id);
				// commit writes synchronously, so loadImages will read the new id and mode on its
				// next call.
				editor.commit();
			}
			
			mTemplate = template;
			mPolygonView.setTemplate(mTemplate);
			BabyCamera.main.closeAllPopupPage();
		}
	};
	
	protected void initialize()
	{
		// Builds the page: a container, a bottom button row, the collage frame above that row, and
		// the cell toolbar added last so it draws on top of the frame.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		RelativeLayout container = new RelativeLayout(getContext());
		addView(container, params);
		
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rparams.bottomMargin = Utils.getRealPixel(17);
		rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout btnHolder = new LinearLayout(getContext());
		btnHolder.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(btnHolder, rparams);
		// The frame's ABOVE rule refers to id 1, so the frame is laid out between the top and the
		// button row.
		btnHolder.setId(1);
		{
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			mBtnRandom = new ImageButton(getContext());
			mBtnRandom.setButtonImage(R.drawable.picturemerge_change_out, R.drawable.picturemerge_change_over);
			mBtnRandom.setOnClickListener(mOnClickListener);
			btnHolder.addView(mBtnRandom, lparams);
			
		}
		
		{
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lparams.leftMargin = Utils.getRealPixel(18);
			// On screens taller than 1000 pixels the buttons get wider gaps; the frame gets larger
			// margins in the same case further down.
			if(Utils.getScreenH() > 1000)
			{
				lparams.leftMargin = Utils.getRealPixel(60);
			}
			mBtnChangeTemplate = new ImageButton(getContext());
			mBtnChangeTemplate.setButtonImage(R.drawable.polygon_choosebtn_normal, R.drawable.polygon_choosebtn_press);
			mBtnChangeTemplate.setOnClickListener(mOnClickListener);
			btnHolder.addView(mBtnChangeTemplate, lparams);
			mBtnChangeTemplate.setId(1);
		}
		
		{
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lparams.leftMargin = Utils.getRealPixel(18);
			if(Utils.getScreenH() > 1000)
			{
				lparams.leftMargin = Utils.getRealPixel(60);
			}
			mBtnChangePicture = new ImageButton(getContext());
			mBtnChangePicture.setButtonImage(R.drawable.polygon_deletebtn_normal, R.drawable.polygon_deletebtn_press);
			mBtnChangePicture.setOnClickListener(mOnClickListener);
			btnHolder.addView(mBtnChangePicture, lparams);
		}
		
		{
			RelativeLayout.LayoutParams rparams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rparams1.addRule(RelativeLayout.ABOVE, 1);
			rparams1.topMargin = Utils.getRealPixel(10);
			rparams1.bottomMargin = Utils.getRealPixel(17);
			if(Utils.getScreenH() > 1000)
			{
				rparams1.topMargin = Utils.getRealPixel(50);
				rparams1.bottomMargin = Utils.getRealPixel(27);
			}
			
			mPolygonView = new PolygonPuzzlesFrame(getContext());
			container.addView(mPolygonView, rparams1);
			// The output size comes from the global configuration, so saved images do not depend
			// on the on-screen size.
			mPolygonView.setOutputSize(Configure.getConfigInfo().nPhotoSize);
			
			mPolygonView.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onClick(int index) {
					// An index of -1 means a tap outside every cell; it hides the toolbar and
					// resets the tracked selection.
					if(index == -1)
					{
						mToolBar.setVisibility(View.GONE);
						mLastSelected = -1;
					}
					else
					{
						if(index != mLastSelected)
						{
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mToolBar.getLayoutParams();
							Rect rect = mPolygonView.getBound(index);
							if(rect != null)
							{
								mToolBar.setVisibility(View.VISIBLE);
								
								// Centres a 234-unit band horizontally on the cell and puts the
								// bar at 90% of the cell's height. Example: with the frame at left
								// 0, a cell at left 100 and width 300, and getRealPixel(234)
								// returning 234, leftMargin is 100 + (300 - 234) / 2 = 133; a cell
								// 200 high with top 50 gives topMargin 50 + 180 = 230.
								params.leftMargin = mPolygonView.getLeft() + rect.left + (rect.width() - Utils.getRealPixel(234)) / 2;
								params.topMargin = mPolygonView.getTop() + rect.top + (int)(rect.height() * 0.9);
								// Clamps leftMargin so the band stays inside the frame, with at
								// least 234 units to the right edge.
								if(params.leftMargin < mPolygonView.getLeft())
								{
									params.leftMargin = mPolygonView.getLeft();
								}
								
								if(params.leftMargin > (mPolygonView.getLeft() + mPolygonView.getWidth() - Utils.getRealPixel(234)))
								{
									params.leftMargin = mPolygonView.getLeft() + mPolygonView.getWidth() - Utils.getRealPixel(234);
								}
								
								mToolBar.setLayoutParams(params);
							}
							
							
							mLastSelected = index;
						}
						else
						{
							// Tapping the selected cell again toggles it off, clearing the frame's
							// selection as well as the toolbar.
							mToolBar.setVisibility(View.GONE);
							mLastSelected = -1;
							mPolygonView.setSelected(-1);
						}
					}
				}
			});
			
		}
		
		{
			// The toolbar starts hidden, and it is clickable so taps on its background are
			// consumed there rather than reaching the frame under it.
			RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(249), Utils.getRealPixel(68));
			mToolBar = new RelativeLayout(getContext());
			mToolBar.setBackgroundResource(R.drawable.lomo_polygon_bg_template_menu);
			container.addView(mToolBar, rparams2);
			mToolBar.setVisibility(GONE);
			mToolBar.setClickable(true);
			
			RelativeLayout.LayoutParams rparams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparams3.topMargin = Utils.getRealPixel(13);
			rparams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LinearLayout bar = new LinearLayout(getContext());
			bar.setOrientation(LinearLayout.HORIZONTAL);
			mToolBar.addView(bar, rparams3);
			
			//替换
			RelativeLayout.LayoutParams rparams4 = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
			RelativeLayout replaceCell = new RelativeLayout(getContext());
			bar.addView(replaceCell, rparams4);
			
			RelativeLayout.LayoutParams rparams5 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
			rparams5.addRule(RelativeLayout.CENTER_IN_PARENT);
			mBtnReplacePic = new ImageButton(getContext());
			// Each cell stacks a transparent button and a centred icon; the button has only a
			// pressed image, so nothing but the icon shows until it is pressed.
			mBtnReplacePic.setButtonImage(null, BitmapFactory.decodeResource(getResources(), R.drawable.lomo_polygon_btn_template_menu_item_b));
			replaceCell.addView(mBtnReplacePic, rparams5);
			mBtnReplacePic.setOnClickListener(mOnClickListener);
			
			RelativeLayout.LayoutParams rparams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparams6.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView replaceIcon = new ImageView(getContext());
			replaceIcon.setScaleType(ScaleType.CENTER_INSIDE);
			replaceIcon.setImageResource(R.drawable.lomo_polygon_template_menu_replace);
			replaceCell.addView(replaceIcon, rparams6);
			
			//旋转
			RelativeLayout.LayoutParams rparams7 = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
			RelativeLayout rotateCell = new RelativeLayout(getContext());
			bar.addView(rotateCell, rparams7);
			
			RelativeLayout.LayoutParams rparams8 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
			rparams8.addRule(RelativeLayout.CENTER_IN_PARENT);
			mBtnRotatePic = new ImageButton(getContext());
			mBtnRotatePic.setButtonImage(null, BitmapFactory.decodeResource(getResources(), R.drawable.lomo_polygon_btn_template_menu_item_b));
			rotateCell.addView(mBtnRotatePic, rparams8);
			mBtnRotatePic.setOnClickListener(mOnClickListener);
			
			RelativeLayout.LayoutParams rparams9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparams9.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView rotateIcon = new ImageView(getContext());
			rotateIcon.setScaleType(ScaleType.CENTER_INSIDE);
			rotateIcon.setImageResource(R.drawable.lomo_polygon_template_menu_rotate);
			rotateCell.addView(rotateIcon, rparams9);
			
			//放大
			RelativeLayout.LayoutParams rparams10 = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
			RelativeLayout zoomInCell = new RelativeLayout(getContext());
			bar.addView(zoomInCell, rparams10);
			
			RelativeLayout.LayoutParams rparams11 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
			rparams11.addRule(RelativeLayout.CENTER_IN_PARENT);
			mBtnZoomIn = new ImageButton(getContext());
			mBtnZoomIn.setButtonImage(null, BitmapFactory.decodeResource(getResources(), R.drawable.lomo_polygon_btn_template_menu_item_b));
			zoomInCell.addView(mBtnZoomIn, rparams11);
			mBtnZoomIn.setOnClickListener(mOnClickListener);
			
			RelativeLayout.LayoutParams rparams12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparams12.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView zoomInIcon = new ImageView(getContext());
			zoomInIcon.setScaleType(ScaleType.CENTER_INSIDE);
			zoomInIcon.setImageResource(R.drawable.lomo_polygon_template_menu_zoomin);
			zoomInCell.addView(zoomInIcon, rparams12);
			
			//缩小
			RelativeLayout.LayoutParams rparams13 = new RelativeLayout.LayoutParams(Utils.getRealPixel(54), Utils.getRealPixel(50));
			RelativeLayout zoomOutCell = new RelativeLayout(getContext());
			bar.addView(zoomOutCell, rparams13);
			
			RelativeLayout.LayoutParams rparams14 = new RelativeLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
			rparams14.addRule(RelativeLayout.CENTER_IN_PARENT);
			mBtnZoomOut = new ImageButton(getContext());
			mBtnZoomOut.setButtonImage(null, BitmapFactory.decodeResource(getResources(), R.drawable.lomo_polygon_btn_template_menu_item_b));
			zoomOutCell.addView(mBtnZoomOut, rparams14);
			mBtnZoomOut.setOnClickListener(mOnClickListener);
			
			RelativeLayout.LayoutParams rparams15 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparams15.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView zoomOutIcon = new ImageView(getContext());
			zoomOutIcon.setScaleType(ScaleType.CENTER_INSIDE);
			zoomOutIcon.setImageResource(R.drawable.lomo_polygon_template_menu_zoomout);
			zoomOutCell.addView(zoomOutIcon, rparams15);
		}
		
	}
	
	/**
	 * Picks a random template for the current image count. The full set keeps only non-null
	 * templates whose isAvailable is true, while the simple set is used as returned.
	 */
	private void randomTemplate(boolean simple)
	{
		ArrayList<PolygonTemplate> templates = null;
		if(simple)
		{
			templates = PolygonTemplateResource.getSimpleTemplates(mPicNumber);
		}
		else
		{
			templates = PolygonTemplateResource.getTemplates(mPicNumber);
			ArrayList<PolygonTemplate> tps = new ArrayList<PolygonTemplate>();
			if(templates != null)
			{
				int size = templates.size();
				for(int i = 0; i < size; i++)
				{
					PolygonTemplate template = templates.get(i);
					if(template != null)
					{
						if(template.isAvailable())
						{
							tps.add(template);
						}
					}
				}
				templates = tps;
			}
			
		}
		
		if(templates != null && templates.size() > 0)
		{
			// Math.random() * 100 gives 0 to 99, which is reduced modulo the list size. Example:
			// with 3 templates and a draw of 57, 57 % 3 = 0; if the last pick was also 0 it moves
			// to 1. With a single template it stays 0.
			int random = (int)(Math.random() * 100);
			random %= templates.size();
			
			if(random == mLastRandomIndex)
			{
				random = (random + 1) % templates.size();
			}
			mLastRandomIndex = random;
			
			mTemplate = templates.get(random);
			// mLoading is raised before setTemplate so the random button is blocked until onFinish
			// clears it.
			mLoading = true;
			mPolygonView.setTemplate(mTemplate);
		}
	}
	
	private PolygonTemplateSelectPage mTempatePage = null;
	
	@Override
	public boolean SetImages(final RotationImg[] infos, Callback cb)
	{
		boolean result = true;
		if(infos != null && infos.length >= 2)
		{
			mSaveCb = cb;
			mImgs = infos;
			mPicNumber = infos.length;
			
			PuzzlesPage page = (PuzzlesPage)(getParent().getParent());
			// On a first visit the top bar is hidden and initialize is delayed until a template is
			// chosen in chooseTemplate.
			if(page.m_isFirstPolygon)
			{
				page.ShowTopBar(false);
				chooseTemplate();
			}
			else {
				page.ShowTopBar(true);
				initialize();
				loadImages(mImgs);
			}
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * Shows the template picker full-screen inside this page; the null check stops a second picker
	 * from being added while one is open.
	 */
	private void chooseTemplate()
	{
		if(mTempatePage == null)
		{
			// More than 6 images defaults to simple mode, but a readable preferences object then
			// replaces this with the stored flag, which defaults to false.
			if(mImgs != null && mImgs.length > 6)
			{
				mIsSimple = true;
			}
			
			SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
			if(sp != null)
			{
				mIsSimple = sp.getBoolean("polygon_is_simple", false);
			}
			
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			mTempatePage = new PolygonTemplateSelectPage(getContext());
			addView(mTempatePage, params);
			mTempatePage.setSelected(mTemplate, true);
			if(mIsSimple)
			{
				mTempatePage.loadSimpleTemplates(mPicNumber, mImgs);
			}
			else
			{
				mTempatePage.loadTemplates(mPicNumber, mImgs);
			}
			
			mTempatePage.setOnTemplateSelectListener(new OnTemplateSelectListener() {
				
				@Override
				public void onSelected(PolygonTemplate template, boolean isSimple) {
					mIsSimple = isSimple;
					if(template != null)
					{
						SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
						Editor editor = sp.edit();
						
						PLog.out("template id = " + template.id);
						editor.putBoolean("polygon_is_simple", mIsSimple);
						editor.putInt("polygon_template_id", template.id);
						editor.commit();
					}
					
					mTemplate = template;
					// After a selection the first-visit flag is cleared and the top bar shown, the
					// picker is detached and closed, and only then are the editor views built and
					// the images loaded.
					PuzzlesPage parent = (PuzzlesPage)(getParent().getParent());
					if(parent != null)
					{
						parent.m_isFirstPolygon = false;
						parent.ShowTopBar(true);
					}
					PolygonPage.this.removeView(mTempatePage);
					mTempatePage.onClose();
					mTempatePage.setOnTemplateSelectListener(null);
					mTempatePage = null;
					initialize();
					loadImages(mImgs);
				}
			});
		}
	}
	
	/**
	 * Points the frame at a template and the images, but only when simple templates exist for that
	 * image count; otherwise the call has no effect.
	 */
	private void loadImages(RotationImg[] imgs)
	{
		mImgs = imgs;
		ArrayList<PolygonTemplate> templates = PolygonTemplateResource.getSimpleTemplates(imgs.length);
		if(templates != null && templates.size() > 0)
		{
			mPicNumber = imgs.length;
			
			SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
			if(sp != null)
			{
				// The saved id (default 0) is looked up in the set given by the saved mode; an id
				// not found there leaves mTemplate null.
				int id = sp.getInt("polygon_template_id", 0);
				mIsSimple = sp.getBoolean("polygon_is_simple", false);
				
				PLog.out("template id = " + id);
				PLog.out("is simple = " + mIsSimple);
				
				if(!mIsSimple)
				{
					mTemplate = PolygonTemplateResource.getTemplate(imgs.length, id);
				}
				else
				{
					mTemplate = PolygonTemplateResource.getSimpleTemplate(imgs.length, id);
				}
			}
			
			if(mTemplate == null)
			{
				// Falls back to the first full template for this image count.
				mTemplate = PolygonTemplateResource.getTemplates(imgs.length).get(0);
			}
			
			// The template is set before the images, and the init listener is attached after both,
			// to track the loading that follows.
			mPolygonView.setTemplate(mTemplate);
			mPolygonView.setImages(imgs);
			mPolygonView.setInitializeListener(new OnInitializeListener() {
				
				@Override
				public void onStart() {
					if(mProgressDialog != null)
					{
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					// onStart replaces any open dialog with a loading dialog, and onFinish closes
					// it and also clears mLoading for randomTemplate.
					mProgressDialog = new ProgressDialog(getContext());
					mProgressDialog.setMessage(Utils.getString(R.string.appmarket_dialog_loading_message));
					mProgressDialog.show();
				}
				
				@Override
				public void onFinish() {
					mLoading = false;
					if(mProgressDialog != null)
					{
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		}
	}
	
	@Override
	public boolean SaveImage(int size)
	{
		// Logs a message for full-mode templates whose id is above 10000.
		if(mTemplate != null  && mTemplate.id > 10000 && !mIsSimple)
		{
			PLog.out("id:" + mTemplate.id + "\u672a\u53d1\u7edf\u8ba1\uff0c\u9700\u8981\u6700\u65b0\u7edf\u8ba1\u7cfb\u7edf");
		}
		
		final int outSize = size;
		
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		
		// The saving dialog opens here, and the worker thread's posted runnable dismisses it after
		// the callback has run.
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage(Utils.getString(R.string.saving));
		mProgressDialog.show();
		
		 new Thread(new Runnable() {
			 
	            @Override
	            public void run() 
	            {
	            	if(mSaveCb != null)
	        		{
	            		// The bitmap is rendered off the main thread at the requested output size;
	            		// only the callback and the dialog handling go back to the main looper.
	            		final Bitmap bmp = mPolygonView.createBitmap(outSize, true);
	        			
	        			Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								mSaveCb.OnSave(bmp);
								
								if(mProgressDialog != null)
								{
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}
						});
	        		}
	            }
	     }).start();
		 // Returns true at once, before the bitmap is rendered; the result arrives later through
		 // OnSave.
		 return true;
	}

	@Override
	public boolean ClearAll() 
	{
		// Detaches and closes a template picker that is still open, and drops its listener, before
		// the frame is cleared.
		if(mTempatePage != null)
		{
			removeView(mTempatePage);
			mTempatePage.onClose();
			mTempatePage.setOnTemplateSelectListener(null);
			mTempatePage = null;
		}
		
		if(mPolygonView != null)
		{
			mPolygonView.clear();
		}
		return true;
	}
	
	private LoadingDialog m_loading;
	
	/**
	 * Shows a LoadingDialog when flag is true, stopping any previous one first and treating null
	 * text as an empty string; when false it stops and drops the current one.
	 */
	private void SetWaitUI(boolean flag, String txt)
	{
		if(flag)
		{
			if(m_loading != null)
			{
				m_loading.stop();
				m_loading.dismiss();
			}
			if(txt == null)
			{
				txt = "";
			}
			m_loading = new LoadingDialog(getContext());
			m_loading.setLoadingText(txt);
			m_loading.play();
			m_loading.show();
		}
		else {
			if(m_loading != null)
			{
				m_loading.stop();
				m_loading.dismiss();
				m_loading = null;
			}
		}
	}
	
	/*************************************** 单独选择一张照片页面流程 ***************************************/
	
	public void replaceImage()
	{
		// Mode 0 is the picker for a single image; its result goes to mChooseListener, which
		// replaces the selected cell.
		PhotoPickerPage page = new PhotoPickerPage(getContext());
		page.setOnChooseListener(mChooseListener);
		page.setMode(0);
		BabyCamera.main.popupPage(page);
	}
	
	private PhotoPickerPage.OnChooseImageListener mChooseListener = new PhotoPickerPage.OnChooseImageListener() {

		@Override
		public void onChoose(String[] imgs) {
			if(imgs != null && imgs.length > 0)
			{
				if(imgs != null && imgs.length > 0)
				{
					// Looks for the store entry whose path equals the first chosen path exactly,
					// so the saved multi-pick selection can be updated.
					ImageStore.ImageInfo imgInfo = null;
					ArrayList<ImageInfo> allImages = ImageStore.getImages(getContext());
					if(allImages != null)
					{
						ImageInfo[] images = allImages.toArray(new ImageInfo[allImages.size()]);
						for(int i = 0; i < images.length; i++)
						{
							ImageInfo img = images[i];
							if(imgs[0] != null && imgs[0].equals(img.image))
							{
								imgInfo = img;
								break;
							}
						}
					}
					
					// The selected index is read before replaceImage so that mImgs is updated at
					// the same position the frame replaced.
					int sel = mPolygonView.getSelected();
					if(imgInfo != null)
					{
						Object[] info = PageStack.getStackInfo(16);
						if(info != null && info.length > 0 && info[0] != null)
						{
							ImageStore.ImageInfo[] selImgs = (ImageStore.ImageInfo[])info[0];
							int index = mPolygonView.getSelected();
							// The stored selection is patched only when the index is within its
							// bounds, keeping slot 16 in step with the collage for the next
							// change-picture tap.
							if(selImgs != null && (index >= 0 && index < selImgs.length))
							{
								selImgs[index] = imgInfo;
							}
						}
					}
					
					RotationImg img = new RotationImg();
					img.pic = imgs[0];
					img.rotation = Utils.getJpgRotation(imgs[0]);
					mPolygonView.replaceImage(mPolygonView.getSelected(), img);
					if(mImgs != null)
					{
						if(sel >= 0 && sel < mImgs.length)
						{
							mImgs[sel] = img;
						}
						
						// The parent PuzzlesPage gets the updated list after each replacement, not
						// only after multi-picks.
						PuzzlesPage page = (PuzzlesPage)(getParent().getParent());
						page.SetImgInfos(mImgs);
					}
				}
				
				// Popups are closed only for a non-empty result; a null or empty result leaves the
				// picker open.
				BabyCamera.main.closeAllPopupPage();
			}
		}
	};
}
