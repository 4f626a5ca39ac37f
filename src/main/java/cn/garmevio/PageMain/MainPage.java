/*
 * Builds and runs the app's home page as a single RelativeLayout that creates every child view in
 * code. initialize builds the top bar, a scrolling row of baby head icons, an entry area for
 * camera, puzzle, album and printing, a bottom bar, an optional promotion logo and a hidden pop-up
 * menu. The entry area and bottom bar take one of two layouts depending on Utils.isChinseLan().
 * Clicks on buttons go through one shared listener that compares the view by identity, and icon
 * clicks go through their own pair of listeners. Picking a new head icon is a chain of activity
 * requests: request 4 (picker) or 2 (gallery) leads to request 3 (face adjust), and request 3
 * stores the new icon.
 */
package cn.garmevio.PageMain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.AppMarket.AppMarketPage2;
import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.ConfigIni;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.ImageButton;
import cn.garmevio.BabyCamera.ImageButton2;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.StateTableDatabase;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackUp.FileItem;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.Business.ActLogoInfo;
import cn.garmevio.Business.ActNetCore;
import cn.garmevio.FaceAdjust.FaceAdjustActivity;
import cn.garmevio.PageShare.ShareCore;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class MainPage extends RelativeLayout implements IPage
{
	private ShareCore mShareCore;

	/**
	 * Which of these are created depends on the layout branch. mBtnMore and the camera, puzzle,
	 * album and printer buttons exist only in the Chinese layout, mBtnMaterial and mBtnMain only
	 * in the other one, and mBtnApp only when ConfigIni.showMarket is set. Any of them may
	 * therefore be null.
	 */
	private ImageButton mBtnMore;
	private ImageButton mTopBtnSetting;
	private ImageButton mBtnSetting;
	private ImageButton mBtnMaterial;
	private ImageButton mBtnMaterialMgr;
	private ImageButton mBtnApp;
	private ImageButton mBtnBaike;
	private ImageView mBtnMain;
	private ImageButton mCameraBtn;
	private ImageButton2 mPluzzeBtn;
	private ImageButton2 mAlbumBtn;
	private ImageButton mPrinterBtn;
	private RelativeLayout mPopupChooser;
	/**
	 * Coordinates of the last down or up event on mBtnMain, in that view's own coordinates, as
	 * truncated by the int casts.
	 */
	private int mTouchX;
	private int mTouchY;
	
	/**
	 * New-content dots. Each starts hidden and is switched on by the help flags in Configure or by
	 * setDotTips.
	 */
	private ImageView mDotPrinter;
	private ImageView mDotRecommend;
	private ImageView mDotMaterialMgr;
	private ImageView mDotPluzzeBtn;
	private HorizontalScrollView iconScrollView;
	private LinearLayout mBabyList;
	
	private ImageView mActLogo;
	
	private ImageView mJinshanConut;
	
	/**
	 * The current promotion logo. setLogo, the download listener and the logo click handler all
	 * read and write it.
	 */
	private ActLogoInfo mActLogoInfo;
	
	/**
	 * View ids for children of the Chinese-layout button group. RelativeLayout resolves rules only
	 * among siblings, so these ids only need to be unique inside that group.
	 */
	private final int ID_CAMERA = 11;
	private final int ID_ALBUM = 12;
	private final int ID_PLUZZE = 13;
	private final int ID_PRINTER = 14;
	private final int ID_CENTER = 15;
	
	/**
	 * Kept in the same order as the icons in mBabyList. The click listeners walk it to deselect
	 * every icon except the tapped one.
	 */
	private ArrayList<BabyIconView> mBabyIconViews = new ArrayList<BabyIconView>();
	/**
	 * Help tip that asks the user to set a head icon. update() creates a new one each time it
	 * runs, so this field always points at the latest instance.
	 */
	private ImageView mSetIconTip;
	/**
	 * Id of the horizontal icon row. Other views in this page anchor to the scroll view's id 2,
	 * not to this one.
	 */
	private int ID_BABYLIST = 0x65;
	/**
	 * All three constructors call initialize, so the whole page, including its background thread
	 * and its logo request, is set up as soon as it is constructed.
	 */
	public MainPage(Context context) {
		super(context);

		initialize();
	}

	public MainPage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}

	public MainPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initialize();
	}
	/**
	 * Views in the outer RelativeLayout anchor to fixed ids: 1 is the top bar, 2 is the icon
	 * scroll view, 3 is the heart line and 8 is the bottom bar. Rules such as BELOW 3 and ABOVE 8
	 * depend on those ids staying the same.
	 */
	private  void initialize(){
		mShareCore = new ShareCore(getContext());
		
		// Decodes the fill image and tiles it in both directions, so the background repeats
		// instead of stretching to the page size.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bmpDraw.setTileModeX(TileMode.REPEAT);
		bmpDraw.setTileModeY(TileMode.REPEAT);
		this.setBackgroundDrawable(bmpDraw);
		
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		{
			ImageView topBack = new ImageView(getContext());
			// Only the X tile mode is set, so the top bar image repeats across the width.
			BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_topbar_middle));
			bmpDraw1.setTileModeX(TileMode.REPEAT);
			topBack.setBackgroundDrawable(bmpDraw1);
			
			this.addView(topBack, params);
			
			topBack.setId(1);
		}
		
		// Pages with a width-to-height ratio below this threshold count as tall screens and get
		// larger vertical gaps. A 720 by 1280 screen gives 0.5625, so it takes the 26 and 14
		// margins. A 768 by 1024 screen gives 0.75, so it takes 10 for both.
		float minRatio = 0.64f;
		
		float ratio = (float)Utils.getScreenW()/(float)Utils.getScreenH();
		
			
		LayoutParams params1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);;
		{
			params1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			LayoutParams params2;
			//底部控制栏
			{
				// Bottom bar, id 8, pinned to the parent's bottom. The main button group and the
				// logo are placed ABOVE 8.
				LinearLayout bottomBar = new LinearLayout(getContext());
				bottomBar.setOrientation(LinearLayout.HORIZONTAL);
				this.addView(bottomBar, params1);
				
				bottomBar.setId(8);
				// In the Chinese layout the bottom bar holds a full-width "more" button that opens
				// the pop-up menu. The other layout shows a material-centre button there instead.
				if(Utils.isChinseLan()){
					{
						LinearLayout.LayoutParams lparams	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						// A RelativeLayout stacks the pressable background button under a centred
						// icon and label. The label is not clickable, so taps fall through to
						// mBtnMore.
						RelativeLayout btnMore = new RelativeLayout(getContext());
						bottomBar.addView(btnMore, lparams);
						{
							RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							mBtnMore = new ImageButton(getContext());
							mBtnMore.setButtonImage(R.drawable.main_bottombar5_normal, R.drawable.main_bottombar5_press);
							mBtnMore.setScaleType(ScaleType.FIT_XY);
							btnMore.addView(mBtnMore, params3);
							mBtnMore.setOnClickListener(mOnClickListener);
							
							{
								LinearLayout btnLayout = new LinearLayout(getContext());
								btnLayout.setGravity(Gravity.CENTER);
								RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								params4.addRule(RelativeLayout.CENTER_IN_PARENT);
								btnMore.addView(btnLayout, params4);
								{

									LinearLayout.LayoutParams lparams1	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

									ImageButton img = new ImageButton(getContext());
									img.setButtonImage(R.drawable.mainpage_more_iocn, R.drawable.mainpage_more_iocn);
									btnLayout.addView(img, lparams1);

								}
								{
									LinearLayout.LayoutParams lparams2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									lparams2.leftMargin = Utils.getRealPixel(10);
									TextView tx = new TextView(getContext());
									tx.setText("更多");
									tx.setTextColor(0xffa8a59e);
									tx.setTextSize(19);
									btnLayout.addView(tx, lparams2);
								}
							}
						}
					}
				}

				else{
					{
						LinearLayout.LayoutParams lparams	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						
						RelativeLayout btnMaterical = new RelativeLayout(getContext());
						bottomBar.addView(btnMaterical, lparams);
						{
							RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							mBtnMaterial = new ImageButton(getContext());
							mBtnMaterial.setButtonImage(R.drawable.main_bottombar2_normal, R.drawable.main_bottombar2_press);
							mBtnMaterial.setScaleType(ScaleType.FIT_XY);
							btnMaterical.addView(mBtnMaterial, params3);
							mBtnMaterial.setOnClickListener(mOnClickListener);
							
							{
								// Same stacking as the "more" button: a stretched ImageButton with
								// a centred, non-clickable icon and label on top.
								LinearLayout btnLayout = new LinearLayout(getContext());
								btnLayout.setGravity(Gravity.CENTER);
								params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								params2.addRule(RelativeLayout.CENTER_IN_PARENT);
								btnMaterical.addView(btnLayout, params2);
								{

									LinearLayout.LayoutParams lparams1	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									lparams1.leftMargin = Utils.getRealPixel(5);
									ImageButton img = new ImageButton(getContext());
									img.setButtonImage(R.drawable.main_materialcenter_normal, R.drawable.main_materialcenter_normal);
									btnLayout.addView(img, lparams1);

								}
								{
									LinearLayout.LayoutParams lparams2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									lparams2.leftMargin = Utils.getRealPixel(5);
									lparams2.rightMargin = Utils.getRealPixel(5);
									TextView tx = new TextView(getContext());
									tx.setText(R.string.main_material);
									tx.setTextColor(0xffa8a59e);
									tx.setTextSize(19);
									btnLayout.addView(tx, lparams2);
								}
							}
						}
					}
				}
			}

			//增加顶部文字提示
			{
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.topMargin = Utils.getRealPixel(22);
				ImageView txView = new ImageView(getContext());
				txView.setImageResource(R.drawable.main_top_text);
				this.addView(txView, params);
			}
			
			//设置按钮
			{
				{
					params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params.rightMargin = Utils.getRealPixel(10);
					params.topMargin = Utils.getRealPixel(5);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					// Settings button in the top-right corner.
					mTopBtnSetting = new ImageButton(getContext());
					this.addView(mTopBtnSetting,params);
					mTopBtnSetting.setButtonImage(R.drawable.main_setting_normal, R.drawable.main_setting_press);
					mTopBtnSetting.setOnClickListener(mOnClickListener);
				}
				
				{
					params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params.rightMargin = Utils.getRealPixel(5);
					params.topMargin = Utils.getRealPixel(1);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					// Badge with the same top-right alignment, so it sits over the settings
					// button. It stays hidden until setJinshanCount runs, and a tap on
					// mTopBtnSetting hides it again.
					mJinshanConut = new ImageView(getContext());
					this.addView(mJinshanConut,params);
					mJinshanConut.setImageResource(R.drawable.mainpage_setting_conut);
					mJinshanConut.setVisibility(View.GONE);
				}
			}
			
			
			//头像列表居中
			{
				params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				// See minRatio above: tall screens get a 26 gap below the top bar instead of 10.
				if(ratio >= minRatio){
					params2.topMargin = Utils.getRealPixel(10);
				}else{
					params2.topMargin = Utils.getRealPixel(26);
				}
				
				params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params2.addRule(RelativeLayout.BELOW, 1);
				
				// The icon row scrolls sideways when the babies do not fit the width. Fading edges
				// and the scroll bar are turned off.
				iconScrollView = new HorizontalScrollView(getContext());
				
				this.addView(iconScrollView, params2);
				
				iconScrollView.setHorizontalFadingEdgeEnabled(false);
				iconScrollView.setSmoothScrollingEnabled(true);
				iconScrollView.setHorizontalScrollBarEnabled(false);
				
				mBabyList = new LinearLayout(getContext());
				mBabyList.setOrientation(LinearLayout.HORIZONTAL);
				mBabyList.setId(ID_BABYLIST);
				
				iconScrollView.addView(mBabyList);
				
				iconScrollView.setId(2);
			}
			
			{
				// Decorative line, id 3, placed under the icon row. The button area below it is
				// anchored to this line.
				params2 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params2.addRule(RelativeLayout.BELOW, 2);
				if(ratio >= minRatio){
					params2.topMargin = Utils.getRealPixel(10);
				}else{
					params2.topMargin = Utils.getRealPixel(14);
				}
				
				ImageView heartLine = new ImageView(getContext());
				heartLine.setScaleType(ScaleType.FIT_XY);
				heartLine.setImageResource(R.drawable.main_heartline);
				
				this.addView(heartLine, params2);
				heartLine.setId(3);
			}
			if(Utils.isChinseLan()){//中文版
				{
					params2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params2.addRule(RelativeLayout.BELOW, 3);
					params2.addRule(RelativeLayout.ABOVE, 8);
					params2.topMargin = Utils.getRealPixel(30);
					
					// Fills the space between the heart line (id 3) and the bottom bar (id 8).
					RelativeLayout btnGroup = new RelativeLayout(getContext());
					
					this.addView(btnGroup, params2);
					
					{
						// An invisible 1 by 1 text view at the centre of the group. Camera sits
						// above it, printer below, puzzle to its left and album to its right, so
						// the four buttons form a cross around the middle.
						RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(1,1);
						centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						TextView centerTxt = new  TextView(getContext());
						centerTxt.setId(ID_CENTER);
						btnGroup.addView(centerTxt,centerParams);
					}
					{
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						params3.addRule(RelativeLayout.ABOVE,ID_CENTER);
						params3.bottomMargin = Utils.getRealPixel2(10);
						params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
						mCameraBtn = new ImageButton(getContext());
						mCameraBtn.setOnClickListener(mOnClickListener);
						mCameraBtn.setButtonImage(R.drawable.mainpage_camera_btn_out, R.drawable.mainpage_camera_btn_over);
						mCameraBtn.setId(ID_CAMERA);
						btnGroup.addView(mCameraBtn,params3);

					}

					{
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						params3.addRule(RelativeLayout.BELOW,ID_CENTER);
						params3.topMargin = Utils.getRealPixel2(1);
						params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
						mPrinterBtn = new ImageButton(getContext());
						mPrinterBtn.setButtonImage(R.drawable.mainpage_printer_btn_out, R.drawable.mainpage_printer_btn_over);
						mPrinterBtn.setOnClickListener(mOnClickListener);
						mPrinterBtn.setId(ID_PRINTER);
						btnGroup.addView(mPrinterBtn,params3);
					}

					{
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						// Aligns the dot's right and bottom edges with the printer button, then
						// pulls it inward with margins so it lands on the button's corner area.
						params3.addRule(RelativeLayout.ALIGN_RIGHT,ID_PRINTER);
						params3.addRule(RelativeLayout.ALIGN_BOTTOM,ID_PRINTER);
						params3.rightMargin = Utils.getRealPixel2(21);
						params3.bottomMargin = Utils.getRealPixel2(52);
						mDotPrinter = new ImageView(getContext());
						mDotPrinter.setImageResource(R.drawable.mainpage_new_icon);
						btnGroup.addView(mDotPrinter, params3);
						mDotPrinter.setVisibility(View.GONE);

					}




					{
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						params3.addRule(RelativeLayout.LEFT_OF, ID_CENTER);
						params3.addRule(RelativeLayout.CENTER_VERTICAL);
						params3.rightMargin = Utils.getRealPixel2(21);

						mPluzzeBtn = new ImageButton2(getContext());
						mPluzzeBtn.setButtonImage(R.drawable.mainpage_pluzze_btn_out, R.drawable.mainpage_pluzze_btn_over);
						mPluzzeBtn.setOnClickListener(mOnClickListener);
						mPluzzeBtn.setId(ID_PLUZZE);
						btnGroup.addView(mPluzzeBtn,params3);
					}

					{
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						params3.addRule(RelativeLayout.ALIGN_RIGHT,ID_PLUZZE);
				        params3.addRule(RelativeLayout.ALIGN_BOTTOM,ID_PLUZZE);
				        params3.rightMargin = Utils.getRealPixel2(21);
				        params3.bottomMargin = Utils.getRealPixel2(82);
						mDotPluzzeBtn = new ImageView(getContext());
						mDotPluzzeBtn.setImageResource(R.drawable.mainpage_new_icon);
						btnGroup.addView(mDotPluzzeBtn, params3);
						mDotPluzzeBtn.setVisibility(View.GONE);
						// The puzzle dot shows only when the printer-dot flag is clear and the
						// puzzle-dot flag is set. The printer dot, switched on further down by its
						// own flag, takes priority, so the two flags never show both dots.
						if(!Configure.queryHelpFlag("main_printer_dot")&&Configure.queryHelpFlag("main_pluzze_dot")){
							mDotPluzzeBtn.setVisibility(View.VISIBLE);
						}
					}
					{
						RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						params3.addRule(RelativeLayout.RIGHT_OF, ID_CENTER);
						params3.addRule(RelativeLayout.CENTER_VERTICAL);
						params3.leftMargin = Utils.getRealPixel2(21);

						mAlbumBtn = new ImageButton2(getContext());
						mAlbumBtn.setButtonImage(R.drawable.mainpage_album_btn_out, R.drawable.mainpage_album_btn_over);
						mAlbumBtn.setOnClickListener(mOnClickListener);
						mAlbumBtn.setId(ID_ALBUM);
						btnGroup.addView(mAlbumBtn,params3);
					}
				}
			}else{//非中文版
				{
					params2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params2.addRule(RelativeLayout.BELOW, 3);
					params2.addRule(RelativeLayout.ABOVE, 8);

					LinearLayout btnGroup = new LinearLayout(getContext());

					this.addView(btnGroup, params2);

					btnGroup.setOrientation(LinearLayout.VERTICAL);
					btnGroup.setGravity(Gravity.CENTER);

					LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// In the non-Chinese layout one image acts as three buttons. The touch
					// listener below splits it by position.
					mBtnMain = new ImageView(getContext());
					mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_normal));
					btnGroup.addView(mBtnMain,lParams);
					
					// The listener returns false, so the view's own touch handling runs too. Being
					// clickable, the view accepts ACTION_DOWN and so keeps getting the rest of the
					// gesture, which lets the listener see ACTION_UP.
					mBtnMain.setClickable(true);
					//按触摸位置区分拍照、拼图、日记本三个区域
					mBtnMain.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// On release the image is first reset to the normal picture, then
							// swapped for the highlighted one of the area hit, and that area's
							// entry is opened.
							if(event.getAction() == MotionEvent.ACTION_UP){
								{
								float x = event.getX();
								float y = event.getY();
																
								mTouchX = (int) x;
								mTouchY = (int) y;
								
								
								mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_normal));
								
								int w = v.getWidth();
								int h = v.getHeight();
								
								//camera rectangle
								Rect rect1 = new Rect(Utils.getRealPixel(80), 0, w-Utils.getRealPixel(80), Utils.getRealPixel(150));
								Rect rect2 = new Rect(0, Utils.getRealPixel(150), w/2, h);
								Rect rect3 = new Rect(w/2, Utils.getRealPixel(150), w, h);
								
								if (rect1.contains(mTouchX, mTouchY)) {
									mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_camera));
									// Passes the entry path to TongJi.add_using_count before
									// opening the camera. The other two areas do the same with
									// their own paths.
									TongJi.add_using_count("/首页/拍照入口");
									BabyCamera.main.openCamera();
								}
								else if (rect2.contains(mTouchX, mTouchY)) {
									mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_puzzles));
									TongJi.add_using_count("/首页/拼图入口");
									BabyCamera.main.onPuzzles();
								}
								else if (rect3.contains(mTouchX, mTouchY)) {
									mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_album));
									TongJi.add_using_count("/首页/日记本入口");
									BabyCamera.main.openAlbum();
								}
								}

							}else if(event.getAction() == MotionEvent.ACTION_DOWN){
								float x = event.getX();
								float y = event.getY();
								
								mTouchX = (int) x;
								mTouchY = (int) y;
								
								int w = v.getWidth();
								int h = v.getHeight();
								
								//camera rectangle
								Rect rect1 = new Rect(Utils.getRealPixel(80), 0, w-Utils.getRealPixel(80), Utils.getRealPixel(150));
								Rect rect2 = new Rect(0, Utils.getRealPixel(150), w/2, h);
								Rect rect3 = new Rect(w/2, Utils.getRealPixel(150), w, h);
								
								if (rect1.contains((int)x, (int)y)) {
									mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_camera));
								}
								else if (rect2.contains((int)x, (int)y)) {
									mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_puzzles));
								}
								else if (rect3.contains((int)x, (int)y)) {
									mBtnMain.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_mainbtn_album));
								}
							}


							
							return false;
						}
					});
				}
			}
			
			
			// Builds the head-icon row from the saved babies. update() repeats this same work when
			// the page starts or returns from an unhandled request.
			BabyInfo[] babys = Configure.getBabyInfos();
			int nSelId = Configure.getCurrentBabyId();
			
			//初始化头像
			if(babys != null && babys.length > 0){
				// Stays true only if no baby has a non-blank icon path that points to an existing
				// file. In that case the set-icon tip is shown.
				boolean noHeadIcon = true;
				for(int i = 0; i < babys.length; i++){
					LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if(i != 0){
						// Every icon after the first gets a 20 real-pixel gap on its left.
						lParams.leftMargin = Utils.getRealPixel(20);
					}
					final BabyInfo babyInfo = babys[i];
					if(babyInfo.icon != null && babyInfo.icon.trim().length() > 0){
						File file = new File(babyInfo.icon);
						if(file.exists()){
							noHeadIcon = false;
						}
					}
					
						
					BabyIconView babyIcon = new BabyIconView(getContext());
					babyIcon.setBabyInfo(babyInfo);
					// The tag carries the BabyInfo, which the click listeners read back to change
					// the current baby.
					babyIcon.setTag(babyInfo);
					if(nSelId == babyInfo.id){
						babyIcon.setSelected(true);
					}
					babyIcon.setOnClickListener(mOnIconClickListener);
					babyIcon.setOnLongClickListener(mOnIconLongClickListener);
					mBabyList.addView(babyIcon,lParams);
					mBabyIconViews.add(babyIcon);			
				}

				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lParams.leftMargin = Utils.getRealPixel(-30);
				mSetIconTip = new ImageView(getContext());
				mSetIconTip.setImageResource(R.drawable.main_sethead_helptip);
				mSetIconTip.setVisibility(View.GONE);
				
				// With more than three babies the tip goes inside the scrolling row and moves with
				// it. Otherwise it is placed beside the scroll view (id 2), with a -30 margin so
				// it overlaps the row's right edge.
				if(babys.length > 3){
					mBabyList.addView(mSetIconTip, lParams);
				}else{
					RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params6.leftMargin = Utils.getRealPixel(-30);
					params6.addRule(RelativeLayout.RIGHT_OF, 2);
					params6.addRule(RelativeLayout.ALIGN_TOP, 2);
					this.addView(mSetIconTip, params6);
				}
				
				if(noHeadIcon){
					mSetIconTip.setVisibility(View.VISIBLE);
				}
			}
			
			
			{
				// Logo slot above the bottom bar on the right: 180 real pixels wide, or a 120 by
				// 120 box on screens at least 1100 tall. FIT_END keeps the image against the
				// slot's bottom-right corner.
				RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(180), LayoutParams.WRAP_CONTENT);
				if(Utils.getScreenH() >= 1100){
					params6 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
				}
				params6.addRule(RelativeLayout.ABOVE, 8);
				params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				mActLogo = new ImageView(getContext());
				this.addView(mActLogo, params6);
				mActLogo.setScaleType(ScaleType.FIT_END);				
				mActLogo.setOnClickListener(mOnClickListener);
				
				mActLogo.setVisibility(View.GONE);
			}
			
			// When business content is enabled, a cached logo is shown at once. A new random logo
			// is then requested, and mLogoDownloadListener receives it. onClose removes that
			// listener again.
			if (!ConfigIni.hideBusiness) {
				mActLogoInfo = ActConfigure.getLogo();
				
				if(mActLogoInfo != null && mActLogoInfo.logo != null && mActLogoInfo.logo.length() > 0) {
					setLogo(mActLogoInfo);
				}
				
				ActNetCore.getRandomLogo(Utils.getAppVersionNoSuffix(getContext()));
				ActNetCore.setDownLogoListener(mLogoDownloadListener);
			}
			
			// Sets the three update dots from ActConfigure's flags. The dots it touches are only
			// those created so far, so this runs after the button group is built.
			setDotTips(ActConfigure.getLogo());
		}
		
		{
			// The pop-up menu covers everything above the bottom bar. A tap on its dimmed area
			// reaches mOnClickListener and closes it.
			params1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params1.addRule(RelativeLayout.ABOVE, 8);
			
			mPopupChooser = (RelativeLayout)createPopupChooser();
			this.addView(mPopupChooser, params1);
			
			mPopupChooser.setOnClickListener(mOnClickListener);
			mPopupChooser.setVisibility(View.GONE);
		}

		// The printer dot shows when its help flag is set. The null check is needed because
		// mDotPrinter exists only in the Chinese layout.
		if(Configure.queryHelpFlag("main_printer_dot")){
			if(mDotPrinter != null){
				mDotPrinter.setVisibility(View.VISIBLE);
			}
		}

		// Fills missing per-album state tables on a background thread, then records the home page
		// visit.
		initStateTable();
		TongJi.add_using_count("/首页/");
	}
	
	
	/**
	 * Builds the pop-up menu: a dimmed full-area holder (alpha 0xa0, about 63 percent) with a
	 * panel 330 real pixels tall at the bottom. The panel holds two rows of two buttons each.
	 */
	private ViewGroup createPopupChooser() {
		
		RelativeLayout holder = new RelativeLayout(getContext());
		holder.setBackgroundColor(0xa0000000);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(330));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout container = new RelativeLayout(getContext());
		holder.addView(container, params);
		
		{
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			ImageView bgView = new ImageView(getContext());
			bgView.setScaleType(ScaleType.FIT_XY);
			bgView.setImageResource(R.drawable.frame_main_popupmemu_bg);
			container.addView(bgView, params1);
		}
		
		//创建多行
		LinearLayout[] items = new LinearLayout[2];
		{
			// Row i gets id i+1, so row 2 (i = 1) can sit BELOW id 1. These ids are resolved
			// inside container only, so they do not clash with the page's own ids 1 and 2.
			for(int i=0; i<items.length; i++) {
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				LinearLayout item = new LinearLayout(getContext());
				items[i] = item;
				params1.topMargin = Utils.getRealPixel2(14);
				params1.leftMargin = Utils.getRealPixel2(6);
				params1.rightMargin = Utils.getRealPixel2(6);
				if(i > 0)
				{
					if(Utils.getScreenH() > 2047)
						params1.topMargin = Utils.getRealPixel(16);
					else params1.topMargin = Utils.getRealPixel(8);
					params1.addRule(RelativeLayout.BELOW, i);
				}



				
				container.addView(item, params1);
				item.setId(i+1);
			}
		}
		
		// Half of the screen width after a 20 real-pixel allowance. Each button is w*150/230 tall,
		// keeping a 230:150 shape. For example, w = 350 gives 52500/230 = 228 by integer division.
		int w = (Utils.getScreenW()-Utils.getRealPixel2(20)) / 2;
		//第一行
		{
			LinearLayout item = items[0];

			LinearLayout.LayoutParams lparams	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, w*150/230);
			lparams.weight = 1f;
			// Very tall screens (over 2047) get 4-pixel inner margins and CENTER_INSIDE scaling.
			// Other screens get an 8-pixel gap and CENTER_CROP.
			if(Utils.getScreenH() > 2047)
				lparams.rightMargin = Utils.getRealPixel2(4);
			// The material button is wrapped in a RelativeLayout so its new-content dot can sit
			// over the button's bottom-right area.
			RelativeLayout btnMaterialMgr = new RelativeLayout(getContext());
			item.addView(btnMaterialMgr, lparams);
			mBtnMaterialMgr = new ImageButton(getContext());
			mBtnMaterialMgr.setButtonImage(R.drawable.frame_main_materialbtn_normal, R.drawable.frame_main_materialbtn_press);
			if(Utils.getScreenH() > 2047)
				mBtnMaterialMgr.setScaleType(ScaleType.CENTER_INSIDE);
			else
				mBtnMaterialMgr.setScaleType(ScaleType.CENTER_CROP);
			btnMaterialMgr.addView(mBtnMaterialMgr, lparams);
			mBtnMaterialMgr.setOnClickListener(mOnClickListener);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.rightMargin = Utils.getRealPixel2(62);
			params2.bottomMargin = Utils.getRealPixel2(44);
			mDotMaterialMgr = new ImageView(getContext());
			btnMaterialMgr.addView(mDotMaterialMgr, params2);
			mDotMaterialMgr.setImageResource(R.drawable.mainpage_new_icon);
			mDotMaterialMgr.setVisibility(View.GONE);

			
			
			lparams	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, w*150/230);
			lparams.weight = 1f;
			if(Utils.getScreenH() > 2047)
				lparams.leftMargin = Utils.getRealPixel2(4);
			else
				lparams.leftMargin = Utils.getRealPixel2(8);
			
			mBtnSetting = new ImageButton(getContext());
			mBtnSetting.setButtonImage(R.drawable.frame_main_setting_normal, R.drawable.frame_main_setting_press);
			if(Utils.getScreenH() > 2047)
				mBtnSetting.setScaleType(ScaleType.CENTER_INSIDE);
			else
				mBtnSetting.setScaleType(ScaleType.CENTER_CROP);
			item.addView(mBtnSetting, lparams);
			mBtnSetting.setOnClickListener(mOnClickListener);
		}
		
		int index=1;
		
		//第2行
		LinearLayout.LayoutParams lparams1,lparams2;
		{
			LinearLayout item = items[index++];
			
			

			// With the market shown, row 2 holds the apps button with its dot, then the
			// encyclopedia button. Otherwise the encyclopedia button comes first, and an empty
			// View with equal weight fills the second half so the button keeps half the width.
			if(ConfigIni.showMarket)
			{
				//1
				lparams2	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, w*150/230);
				lparams2.weight = 1f;
				if(Utils.getScreenH() > 2047)
					lparams2.rightMargin = Utils.getRealPixel2(4);
				
				RelativeLayout btnApps = new RelativeLayout(getContext());
				item.addView(btnApps, lparams2);
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, w*150/230);
				mBtnApp = new ImageButton(getContext());
				mBtnApp.setButtonImage(R.drawable.frame_main_appsbtn_normal, R.drawable.frame_main_appsbtn_press);
				if(Utils.getScreenH() > 2047)
					mBtnApp.setScaleType(ScaleType.CENTER_INSIDE);
				else
					mBtnApp.setScaleType(ScaleType.CENTER_CROP);
				btnApps.addView(mBtnApp, params3);
				mBtnApp.setOnClickListener(mOnClickListener);

				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params2.rightMargin = Utils.getRealPixel2(62);
				params2.bottomMargin = Utils.getRealPixel2(44);
				mDotRecommend = new ImageView(getContext());
				btnApps.addView(mDotRecommend, params2);
				mDotRecommend.setImageResource(R.drawable.mainpage_new_icon);
				mDotRecommend.setVisibility(View.GONE);


				//2
				lparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, w * 150 / 230);
				lparams1.weight = 1f;
				if (Utils.getScreenH() > 2047)
					lparams1.leftMargin = Utils.getRealPixel2(4);
				else
					lparams1.leftMargin = Utils.getRealPixel2(8);
				mBtnBaike = new ImageButton(getContext());
				mBtnBaike.setButtonImage(R.drawable.frame_main_baike_normal, R.drawable.frame_main_baike_press);
				if (Utils.getScreenH() > 2047)
					mBtnBaike.setScaleType(ScaleType.CENTER_INSIDE);
				else
					mBtnBaike.setScaleType(ScaleType.CENTER_CROP);
				item.addView(mBtnBaike, lparams1);
				mBtnBaike.setOnClickListener(mOnClickListener);
			}
			else
			{
				lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, w*150/230);
				lparams2.weight = 1f;
				if(Utils.getScreenH() > 2047)
					lparams2.rightMargin = Utils.getRealPixel2(4);
				else
					lparams2.leftMargin = Utils.getRealPixel2(8);
				mBtnBaike = new ImageButton(getContext());
				mBtnBaike.setButtonImage(R.drawable.frame_main_baike_normal, R.drawable.frame_main_baike_press);
				if(Utils.getScreenH() > 2047)
					mBtnBaike.setScaleType(ScaleType.CENTER_INSIDE);
				else
					mBtnBaike.setScaleType(ScaleType.CENTER_CROP);
				item.addView(mBtnBaike, lparams2);
				mBtnBaike.setOnClickListener(mOnClickListener);
				

				lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, w*150/230);
				lparams2.weight = 1f;
				if(Utils.getScreenH() > 2047)
					lparams2.leftMargin = Utils.getRealPixel2(4);
				else
					lparams2.leftMargin = Utils.getRealPixel2(8);
				
				View v = new View(getContext());
				item.addView(v, lparams2);
			}

		}
		
		return holder;
	}
	
	/**
	 * Does nothing when business content is hidden. A logo path that decodes is scaled by
	 * getRealPixel2 of its longer side and shown: a 200 by 120 file is scaled with
	 * getRealPixel2(200). An empty or null logo only clears the image and leaves the view's
	 * visibility as it was. A file that fails to decode changes nothing.
	 */
	public void setLogo(ActLogoInfo logo) {
		if(ConfigIni.hideBusiness) return;
		
		mActLogoInfo = logo;
		if(mActLogoInfo != null && mActLogoInfo.logo != null && mActLogoInfo.logo.length() != 0)
		{
			Bitmap bmpLogo = BitmapFactory.decodeFile(mActLogoInfo.logo);
			if(bmpLogo != null) {
				bmpLogo = Utils.scaleBitmap(bmpLogo, Utils.getRealPixel2(bmpLogo.getWidth() > bmpLogo.getHeight() ? bmpLogo.getWidth() : bmpLogo.getHeight()));
				mActLogo.setImageBitmap(bmpLogo);
				mActLogo.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mActLogo.setImageBitmap(null);
		}
	}

	/**
	 * Called by ActNetCore when a logo download completes. A null result clears the logo and
	 * refreshes the dots. A non-null result always refreshes the dots, but replaces the shown logo
	 * only when a current logo with a channel exists and no entry in
	 * ActNetCore.sActTopInfo.actInfos has that channel. In every other case the current logo
	 * stays.
	 */
	private ActNetCore.OnDownLogoListener mLogoDownloadListener = new ActNetCore.OnDownLogoListener() {
		@Override
		public void onDownloaded(ActLogoInfo logo) {
			if(logo == null){
				setLogo(logo);
				setDotTips(logo);
			}else{
				setDotTips(logo);
				if(mActLogoInfo != null && mActLogoInfo.channel != null && ActNetCore.sActTopInfo != null){
					boolean bFound = false;
					int count = ActNetCore.sActTopInfo.actInfos.size();
					for(int i = 0; i < count; i++){
						ActInfo actInfo = ActNetCore.sActTopInfo.actInfos.get(i);
						if(actInfo.channel != null && actInfo.channel.equals(mActLogoInfo.channel)){
							bFound = true;
							break;
						}
					}
					if(!bFound){
						setLogo(logo);
					}
				}
			}

		}
	};
	
	/**
	 * Each dot's visibility follows the matching ActConfigure flag. Null checks cover dots that
	 * the chosen layout never created. Showing the printer dot also hides the puzzle dot, so only
	 * one of the two shows.
	 */
	private void setDotTips(ActLogoInfo logo){
		if(ActConfigure.needShowRecommendUpdate() && mDotRecommend != null){
			mDotRecommend.setVisibility(View.VISIBLE);
		}else if(mDotRecommend != null){
			mDotRecommend.setVisibility(View.GONE);
		}
		if(ActConfigure.needShowMaterialMgrUpdate() && mDotMaterialMgr != null){
			mDotMaterialMgr.setVisibility(View.VISIBLE);
		}else if(mDotMaterialMgr != null){
			mDotMaterialMgr.setVisibility(View.GONE);
		}
		if(ActConfigure.needShowPrintUpdate() && mDotPrinter != null){
			mDotPrinter.setVisibility(View.VISIBLE);
			mDotPluzzeBtn.setVisibility(View.GONE);
		}else if(mDotPrinter != null){
			mDotPrinter.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebuilds the head-icon row from Configure, dropping the old icon views and the old tip
	 * first. The current baby's icon is marked selected, and the tip's placement and visibility
	 * follow the same rules as in initialize.
	 */
	public void update() {
		mBabyList.removeAllViews();
		this.removeView(mSetIconTip);
		mBabyIconViews.clear();
		
		BabyInfo[] babys = Configure.getBabyInfos();
		int nSelId = Configure.getCurrentBabyId();
		
		boolean noHeadIcon = true;
		
		if (babys != null && babys.length > 0) {
			for (int i = 0; i < babys.length; i++) {
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i != 0) {
					lParams.leftMargin = Utils.getRealPixel(20);
				}
				final BabyInfo babyInfo = babys[i];
				if(babyInfo.icon != null && babyInfo.icon.length() > 0){
					File file = new File(babyInfo.icon);
					if(file.exists()){
						noHeadIcon = false;
					}
				}
				BabyIconView babyIcon = new BabyIconView(getContext());
				babyIcon.setBabyInfo(babyInfo);
				babyIcon.setTag(babyInfo);
				if(nSelId == babyInfo.id){
					babyIcon.setSelected(true);
				}
				babyIcon.setOnClickListener(mOnIconClickListener);
				babyIcon.setOnLongClickListener(mOnIconLongClickListener);
				mBabyList.addView(babyIcon, lParams);
				mBabyIconViews.add(babyIcon);
			}
		}

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = Utils.getRealPixel(-30);
		mSetIconTip = new ImageView(getContext());
		mSetIconTip.setImageResource(R.drawable.main_sethead_helptip);
		mSetIconTip.setVisibility(View.GONE);
		
		// More than three babies puts the new tip inside the scrolling row. Three or fewer puts it
		// beside the scroll view, anchored to id 2.
		if (babys.length > 3) {
			this.removeView(mSetIconTip);
			mBabyList.addView(mSetIconTip, lParams);
		} else {
			RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params6.leftMargin = Utils.getRealPixel(-30);
			params6.addRule(RelativeLayout.RIGHT_OF, 2);
			params6.addRule(RelativeLayout.ALIGN_TOP, 2);
			this.addView(mSetIconTip, params6);
		}
		// The tip is shown only when no baby has an icon file that exists.
		if (noHeadIcon && mSetIconTip != null) {
			mSetIconTip.setVisibility(View.VISIBLE);
		} else if (!noHeadIcon && mSetIconTip != null) {
			mSetIconTip.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the badge over the top settings button. The check is needed because the badge may not
	 * be created yet.
	 */
	public void setJinshanCount() {
		if (mJinshanConut != null) {
			mJinshanConut.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A long press selects the icon, makes it the current baby and opens the picker, even when an
	 * icon is already set. Returning true consumes the press, so the click listener does not also
	 * run when the finger lifts.
	 */
	private View.OnLongClickListener mOnIconLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			final BabyIconView icon = (BabyIconView) v;

			icon.setSelected(true);

			for (int i = 0; i < mBabyIconViews.size(); i++) {
				BabyIconView temp = mBabyIconViews.get(i);
				if (temp != icon) {
					temp.setSelected(false);
				}
			}

			// The tag was set to the baby's BabyInfo when the icon was created.
			Object tag = v.getTag();
			if (tag != null) {
				BabyInfo info = (BabyInfo) tag;
				Configure.setCurrentBabyId(info.id);
			}

			chooseIcon2();
			return true;
		}
	};

	/**
	 * A tap selects the icon and deselects all the others, and makes that baby current. The switch
	 * is counted only when the icon was not already selected. If the baby has no icon path, the
	 * picker opens so one can be set.
	 */
	private View.OnClickListener mOnIconClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final BabyIconView icon = (BabyIconView) v;

			if(!icon.getSelected()){
				TongJi.add_using_count("/首页/点击宝贝头像-切换多个宝宝");
			}
			icon.setSelected(true);

			for (int i = 0; i < mBabyIconViews.size(); i++) {
				BabyIconView temp = mBabyIconViews.get(i);
				if (temp != icon) {
					temp.setSelected(false);
				}
			}

			Object tag = v.getTag();
			if (tag != null) {
				BabyInfo info = (BabyInfo) tag;
				
				Configure.setCurrentBabyId(info.id);
				if(info.icon == null || info.icon.length() == 0){
					TongJi.add_using_count("/首页/点击宝贝头像-设头像");
					chooseIcon2();
				}
			}
		}
	};
	
	/**
	 * Opens the photo picker in mode 0 with request code 4. onActivityResult_2 handles the result
	 * under code 4. The page's context must be an Activity, or the cast fails.
	 */
	private void chooseIcon2() {
		Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 0);
		intent.putExtras(bundle);
		((Activity)getContext()).startActivityForResult(intent, 4);
	}
	
	/**
	 * One listener for all buttons and the pop-up. It picks the action by comparing v with each
	 * field by identity. Actions started from inside the pop-up also close it.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens a fixed web page in an external viewer through ACTION_VIEW.
			if(v == mBtnBaike){
				Uri uri = Uri.parse("http://m.photoapp.example/wo/index.php?cat_id=8&cat_name=%C4%B8%D3%A4");
				Intent intent  = new Intent(Intent.ACTION_VIEW,uri);  
				getContext().startActivity(intent);
				TongJi.add_using_count("/首页/百科入口");
				showPopupChooser(false);
			}
			else if(v == mBtnApp){
				// Clears the recommend-update flag before opening the app market page, so
				// setDotTips hides that dot next time it runs.
				ActConfigure.dontShowRecommendUpdate();
				AppMarketPage2 page = new AppMarketPage2(getContext());
				BabyCamera.main.popupPage(page);
				
				TongJi.add_using_count("/首页/精彩推荐入口");
				
				showPopupChooser(false);
			}
			else if(v == mBtnMaterialMgr){
				ActConfigure.dontShowMaterialMgrUpdate();
				BabyCamera.main.openMaterialMgr();
				TongJi.add_using_count("/首页/素材中心入口");
				showPopupChooser(false);
			}
			else if(v == mBtnMaterial){
				BabyCamera.main.openMaterialMgr();
				TongJi.add_using_count("/首页/素材中心入口");
			}
			else if(v == mPopupChooser){
				showPopupChooser(false);
			}
			else if(v == mBtnMore){
				TongJi.add_using_count("首页/展开更多菜单");
				// Toggles the pop-up. The button image changes here, and showPopupChooser sets the
				// same image again.
				if(mPopupChooser.getVisibility() == View.GONE){
					mBtnMore.setImageResource(R.drawable.main_bottombar5_press);
					showPopupChooser(true);
				}else{
					mBtnMore.setImageResource(R.drawable.main_bottombar5_normal);
					showPopupChooser(false);
				}	
			}
			else if(v == mActLogo){
				// Opens the promotion page for the logo's channel when it has one, otherwise the
				// default promotion page. The tap is counted even when no logo info is set.
				if(mActLogoInfo != null){
					if(mActLogoInfo.channel != null && mActLogoInfo.channel.length() > 0){
						BabyCamera.main.openActPage(mActLogoInfo.channel);
					}else{
						BabyCamera.main.openActPage();
					}
				}
				TongJi.add_using_count("/首页/商业活动入口");
			}else if(v == mTopBtnSetting){
				mJinshanConut.setVisibility(View.GONE);
				BabyCamera.main.openSettingActivity();
			}
			else if(v == mBtnSetting){
				BabyCamera.main.openSettingActivity();
				showPopupChooser(false);
			}
			else if(v == mCameraBtn){
				TongJi.add_using_count("/首页/拍照入口");
				BabyCamera.main.openCamera();
			}
			else if(v == mAlbumBtn){
				TongJi.add_using_count("/首页/日记本入口");
				BabyCamera.main.openAlbum();
			}else if(v == mPluzzeBtn){
				TongJi.add_using_count("/首页/拼图入口");
				// Clears the puzzle-dot help flag, so initialize no longer shows that dot.
				Configure.clearHelpFlag("main_pluzze_dot");
				BabyCamera.main.onPuzzles(); 
			}else if(v == mPrinterBtn){
				// Clears both the update flag and the help flag behind the printer dot, and hides
				// the dot at once.
				ActConfigure.dontShowPrintUpdate();
				Configure.clearHelpFlag("main_printer_dot");
				mDotPrinter.setVisibility(View.GONE);
				TongJi.add_using_count("个性冲印/APP个性冲印入口");
				BabyCamera.main.openPrintPage();
			}
		}
	};

	/**
	 * Keeps the "more" button's image in step with the pop-up: pressed while the pop-up is open,
	 * normal while it is closed.
	 */
	private void showPopupChooser(boolean bShow) {
		if(bShow) {
			mPopupChooser.setVisibility(View.VISIBLE);
			mBtnMore.setImageResource(R.drawable.main_bottombar5_press);
		}
		else {
			mBtnMore.setImageResource(R.drawable.main_bottombar5_normal);
			mPopupChooser.setVisibility(View.GONE);
		}
	}

	/**
	 * For each baby whose album has no statetable.db yet, adds state entries on a background
	 * thread. The entries are "icon.jpg" when an icon path is set, plus each photo's image name
	 * and that name with ".json" appended. All entries are stamped with the current time. Albums
	 * that already have the file are skipped, so this runs once per album.
	 */
	private void initStateTable() {
		Thread initThread = new Thread(new Runnable() {
			  @Override
			  public void run() {	  
				  BabyInfo[] babys = Configure.getBabyInfos();
					for(int i=0; i<babys.length; i++) {
						BabyInfo babyInfo = babys[i];
						//statetable.db不存在时才新建状态表
						File file = new File(babyInfo.album+"/statetable.db");
						if(file.exists()) continue;
						if(babys[i].icon !=null){
							FileItem item = new FileItem();
							item.id = babyInfo.id;
							item.path = "icon.jpg";
							item.modifile = new Date().getTime();
							StateTableDatabase.add(item,babyInfo.album);
						}
						PhotoInfo[] infos = PhotoDatabase.getPhotos(babyInfo.album);
						if(infos != null)
						{
							PLog.out("debug","新建状态表:"+babys[i].name+"=="+infos.length);
							for(int j=0; j<infos.length; j++) {
								PLog.out("debug","name:"+infos[j].image);
								FileItem item = new FileItem();
								item.id = babyInfo.id;
								item.path = infos[j].image;
								item.modifile = new Date().getTime();
								StateTableDatabase.add(item,babyInfo.album);
								
								FileItem item_json = new FileItem();
								item_json.id = babyInfo.id;
								item_json.path = infos[j].image+".json";
								item_json.modifile = new Date().getTime();
								StateTableDatabase.add(item_json,babyInfo.album);
							}
						}
						
					}
			  }
			});
		initThread.start();
	}
	
	//IPAGE
	@Override
	public boolean onBack() {
		boolean ret = false;
		// Back closes an open pop-up and reports the key as handled. Otherwise false lets the
		// caller go on with normal back handling.
		if(mPopupChooser.getVisibility() == View.VISIBLE) {
			showPopupChooser(false);
			ret = true;
		}
		return ret;
	}


	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		// Rebuilds the icon row each time the page starts, so babies added or edited elsewhere
		// show up.
		update();
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public void onClose() {
		// Stops logo downloads from calling back into this page after it is closed.
		ActNetCore.setDownLogoListener(null);
	}

	@Override
	public void onRestore() {
	}

	/**
	 * Handles the head-icon chain. Request 2 (gallery) and request 4 (picker) start the
	 * face-adjust step with request 3, which writes the icon to album/icon/icon.jpg. Request 3
	 * stores the result. Any other code just rebuilds the icon row.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		if(requestCode == 2) {
			if(data != null){
				String fileName = null;
				Uri uri =data.getData();
				if(uri!=null)
				{
					// A file URI gives the path directly. Other URIs are looked up in the content
					// resolver and read from the MediaStore DATA column, if that column exists.
					if(uri.toString().startsWith("file:"))
						fileName = uri.getPath();
					else
					{
						Cursor c = getContext().getContentResolver().query(uri, null, null, null, null);
						if(c != null && c.moveToFirst()){ 
						    //照片路径 
						    int id = c.getColumnIndex(Images.ImageColumns.DATA); 
							if(id != -1)
								fileName = c.getString(id);
						} 
					}
				}
				if(fileName == null) return true;
				// Rejects GIF and video files by extension. Only the all-lower and all-upper forms
				// are checked, so a name ending in ".Gif" passes through.
				if (fileName.endsWith(".gif") || fileName.endsWith(".GIF") || fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".3gp") || fileName.endsWith(".3GP")){
					Toast.makeText(getContext(), R.string.puzzle_right_format ,Toast.LENGTH_SHORT).show();
				}else{	
				BabyInfo babyInfo = Configure.getCurrentBabyInfo();
				if(babyInfo != null)
				{
					String icon = babyInfo.album+"/icon";
					File file = new File(icon);
					// Creates the album's icon folder if needed. If creating it fails, the user
					// sees a storage message and nothing more happens.
					if(!file.exists())
					{
						if(!file.mkdirs())
						{
							Toast.makeText(getContext(), R.string.activity_sdcard_nofind, Toast.LENGTH_SHORT).show();
							return true;
						}
					}
					icon += "/icon.jpg";
					
					Intent intent = new Intent(getContext(), FaceAdjustActivity.class);
					intent.putExtra("pic", fileName);
					intent.putExtra("saveFile", icon);
					BabyCamera.main.startActivityForResult(intent, 3);
					}
				}
			}
			return true;
		}
		else if(requestCode == 3) {
			BabyInfo babyInfo = Configure.getCurrentBabyInfo();
			if(data != null && babyInfo != null) {
				Bundle bundle = data.getExtras();
				if(bundle != null) {
					// The "pic" extra from the face-adjust screen becomes the current baby's icon
					// path, with the change time set to now.
					String pic = bundle.getString("pic");
					
					babyInfo.icon = pic;
					babyInfo.lastmodify = new Date().getTime();
					
					// Each icon view refreshes itself from its BabyInfo, so the new picture shows
					// without rebuilding the row.
					for (int i = 0; i < mBabyIconViews.size(); i++) {
						final BabyIconView temp = mBabyIconViews.get(i);
						if (temp != null) {
							temp.update();
						}
					}
					
					Configure.saveBabyInfo();

					if(mSetIconTip != null)
					{
						mSetIconTip.setVisibility(View.GONE);
					}
					// Records the new icon in the album's state table under its full path.
					FileItem item = new FileItem();
					item.id = babyInfo.id;
					item.path = babyInfo.icon;
					item.modifile = new Date().getTime();
					StateTableDatabase.add(item,babyInfo.album);
				}
			}
			return true;
		}
		else if(requestCode == 4) {
			// A cancelled or empty picker result is not handled here, so false is returned.
			if(resultCode == Activity.RESULT_CANCELED)return false;
			if(data == null) return false;
			
			String[] images = data.getExtras().getStringArray("images");
			if(images.length > 0) {
				// Only the first picked image is used. It goes through the same type check and
				// face-adjust step as request 2.
				String fileName = images[0];
				if(fileName.endsWith(".gif") || fileName.endsWith(".GIF") || fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".3gp") || fileName.endsWith(".3GP")){
					Toast.makeText(getContext(), R.string.main_icon_type,Toast.LENGTH_SHORT).show();					
				}else{
					BabyInfo babyInfo = Configure.getCurrentBabyInfo();
					if(babyInfo != null)
					{
						
						String icon = babyInfo.album+"/icon";
						File file = new File(icon);
						if(!file.exists())
						{
							if(!file.mkdirs())
							{
								Toast.makeText(getContext(), R.string.activity_sdcard_nofind, Toast.LENGTH_SHORT).show();
								return false;
							}
						}
						
						icon += "/icon.jpg";
						Intent intent = new Intent(getContext(), FaceAdjustActivity.class);
						intent.putExtra("pic", fileName);
						intent.putExtra("saveFile", icon);
						BabyCamera.main.startActivityForResult(intent, 3);
					}
				}
			}
		}
		else {
			update();
		}
		
		// Requests 4 and the fallback end here with false. Requests 2 and 3 return true above.
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		// Key events are never consumed here, so the activity keeps its default key handling.
		return false;
	}


	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
