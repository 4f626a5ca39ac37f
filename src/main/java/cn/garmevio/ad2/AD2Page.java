/*
 * Runs an Android page where the user picks a boy or girl style, places a mother photo and a baby
 * photo into a template's two head slots, previews a composed first frame, then builds, plays and
 * saves an animated GIF. The screen shown is tracked in mCurrentPage, which moves from CHOOSEPAGE
 * to FIRSTFRAMEPAGE and from there to GIFHEAD (head cropping in ClipHeadView) or GIFPAGE (animated
 * preview). The moves are driven by mOnclickListener, the touch listener on the first frame and
 * the thumbnail listener. GIF frames are composed on a HandlerThread from an INITGIF message and
 * handed back to the UI thread as SHOWGIF, with mUiEnable false in between so clicks and back
 * presses are ignored. Head bitmaps, the chosen style, the tapped slot and the template index are
 * static, so every instance shares them and they keep their values after onClose.
 */
package cn.garmevio.ad2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.PageStack;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActPage;
import cn.garmevio.PageGif.GifEditor;
import cn.garmevio.PageGif.GifEncoder;
import cn.garmevio.PageGif.GifFrameMgr;
import cn.garmevio.common.MyBitmapFactoryV2;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.common.MakeBmp;
import cn.garmevio.common.ShareData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility")
public class AD2Page extends FrameLayout implements IPage {
	private Paint mPaint;
	private GifFrameMgr mGifData;
	/**
	 * Message codes: INITGIF goes to the worker handler to compose frames, and SHOWGIF comes back
	 * to the UI handler carrying the filled GifFrameMgr.
	 */
	private static final int INITGIF = 1;// 制作gif帧标识
	private static final int SHOWGIF = 2;// 显示gif标识
	/**
	 * Page states stored in mCurrentPage; the code only compares them for equality, so their
	 * values just need to differ.
	 */
	private static final int CHOOSEPAGE = 6;// 选择风格标识
	private static final int GIFPAGE = 3;// 制作gif标识
	private static final int FIRSTFRAMEPAGE = 7;// 首帧标识
	/**
	 * Sex codes appended to the "sex:" string posted when a style is confirmed on the chooser.
	 */
	private static final int SEXBOY = 0;// 性别男孩
	private static final int SEXGIRL = 1;// 性别女孩
	private static final int GIFSHARE = 4;// 分享标识
	private static final int GIFHEAD = 5;// 头像编辑标识
	/**
	 * Starts on the style chooser; onBack and the cancel and OK branches of mOnclickListener
	 * switch on this value, so every change of visible screen has to set it to match.
	 */
	private int mCurrentPage = CHOOSEPAGE;// 当前显示页面为选择页面
	/**
	 * Static, so the chosen style and whether the mother (true) or baby (false) slot was last
	 * tapped persist across instances; isLeft decides which slot the next confirmed crop fills.
	 */
	private static boolean isBoy;// 是否是男孩
	private static boolean isLeft;// 是否是妈妈头像
	private Handler mGifHandler;// 后台handler
	private Handler mUiHandler;// UI 线程hadler
	private Bitmap[] bmps;// 用于gif数据制作
	/**
	 * False while the worker composes a GIF; both click listeners return early and onBack swallows
	 * the key until the SHOWGIF handler sets it back to true.
	 */
	private boolean mUiEnable;// UI线程 是否可用
	private FullScreenDlg mDlg;// 选择照片对话框
	private boolean isBack;// 是否返回
	/**
	 * Static head bitmaps used by both the first-frame preview and the GIF frames; when null,
	 * INITGIF fills them from the template's default heads, and after a baby crop both child
	 * fields point to the same bitmap.
	 */
	private static Bitmap mChildHeadBmp1, mChildHeadBmp2, mMonHeadBmp;// 宝宝头像 妈妈头像
	private FrameLayout mContainer;
	private Bitmap mOtherBmp;// 默认头像加号图片
	private Bitmap mTextBmp, mCancelBmp, textBmpBg, albumBmpBg;// 弹出框 文字背景图
	private LinearLayout mThumbBarBoy, mThumbBarGirl;// 小图预览点击素材
	private ImageView mSelectTitle;// 选择风格标题
	/**
	 * Area in which the picked photo is decoded and the first frame is shown: full screen width
	 * and a 4:3 height, so a 720-pixel-wide screen gives 960.
	 */
	private int mHeadViewW, mHeadViewH;// 头像编辑框大小
	private AD2Material.HeadInfo mHeadRes;// 我的模板
	private FrameLayout mBottomBar;// 底部栏
	private ImageView mCancelBtn, mOkBtn;// 取消和制作gif按钮
	private FrameLayout mChooseLayout;// 选择素材layout
	private GifEditor mGifEditor;// 预览处理
	private ImageView mFirstView;// 首帧展示
	private SelectItem mBoyItem, mGirlItem;// 性别选择按钮
	private ClipHeadView mClipHeadView;// 头像编辑
	private ProgressBar mProgressBar;// 制作gif数据中 进度条显示
	private FrameLayout mHeadBottomBar;// 头像编辑底部
	private FrameLayout mHeadLayout;// 我的背景图画
	private ImageView mHeadCancelBtn, mHeadOkBtn;// 头像编辑的 取消 和 ok 按钮
	private Bitmap mShowBmp;// 首帧展示数据
	private Bitmap mFirstBmp;// 首帧数据
	private static boolean isSelectChildHead = false;//是否选择的宝宝头像
	private static boolean isSelectMonHead = false;// 是否选择的妈妈头像
	private AD2Material mAdMaterial = new AD2Material();// 新婴儿动图 素材封装数据
	private ArrayList<AD2Material.GifItem> mGifItems = new ArrayList<AD2Material.GifItem>();// gif数据
	private Bitmap[] mFrames;// gif帧数据
	/**
	 * Index of the chosen template in mGifItems and of the selected thumbnail; being static, the
	 * thumbnails built in initialize start selected at the index left by an earlier instance.
	 */
	private static int mCurrentFrame; // 当前索引
	/**
	 * First-frame template coordinates in 330x440 space: x1/y1 centre the mother head, x2/y2 the
	 * baby head.
	 */
	HashMap<String, Integer> mFirstBmpData;// 首帧数据
	/**
	 * Head sizes in 330x440 space read in pairs: [0],[1] baby head, [2],[3] the second baby head
	 * used on GIF frames 1 and 3, [4],[5] mother head.
	 */
	private int[] mDis;// 估值数据

	/**
	 * Picked photo fitted to mHeadViewW by mHeadViewH for cropping; recycled once the crop is
	 * confirmed or the page closes.
	 */
	private Bitmap mOut;

	/**
	 * 构造函数
	 */
	public AD2Page(Context context) {
		super(context);
		// initData must run first because initialize builds the thumbnail bars from the template
		// lists and positions the tip from mHeadViewH; the listener fields used there are already
		// set, since field initializers run before the constructor body.
		initData();
		initialize();
	}

	public AD2Page(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
		initialize();
	}

	public AD2Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
		initialize();
	}

	@SuppressLint("HandlerLeak")
	private void initData() {
		// The context is cast to Activity, so this view can only be built from an Activity
		// context.
		ShareData.InitData((Activity) getContext());
		mUiEnable = true; // UI线程空闲
		mBoyGifItems = mAdMaterial.getGifInfos(true, getContext());
		mGirlGifItems = mAdMaterial.getGifInfos(false, getContext());
		mHeadViewW = Utils.getScreenW();
		// 4:3 height, the same ratio as the 330x440 GIF frames.
		mHeadViewH = (mHeadViewW * 4) / 3;
		mOtherBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.ad2_other);
		// Frames are 330x440; every template coordinate and size (dis, the x/y maps) is in this
		// space and gets scaled up for display.
		mGifData = new GifFrameMgr(330, 440);
		mGifData.setQuality(100);
		// Worker thread that composes GIF frames; onClose stops and joins it.
		mThead = new HandlerThread("ad2");
		mThead.start();
		
		// Runs on the worker looper: composes the frames for the template at msg.arg1, adds each
		// with the delay from its "time" entry and posts the filled manager to the UI handler.
		mGifHandler = new Handler(mThead.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				if(msg.what == INITGIF){
					mGifData.clear();
					int index = msg.arg1;
					AD2Material.GifItem info = mGifItems.get(index);
					Bitmap[] frames = (Bitmap[]) info.res;
					Bitmap[] heads = (Bitmap[]) info.defHead;

					ArrayList<HashMap<String, Integer>> list = (ArrayList<HashMap<String,Integer>>) info.ex; 
					mDis = info.dis;

					// Any head not chosen yet falls back to the template defaults: defHead[0] and
					// [1] for the baby, [2] for the mother.
					if(mMonHeadBmp == null)
						mMonHeadBmp = heads[2];

					if(mChildHeadBmp1 == null)
						mChildHeadBmp1 = heads[0];

					if(mChildHeadBmp2 == null)
						mChildHeadBmp2 = heads[1];

					// list needs one map per returned frame, since frame i reads list.get(i) for
					// its positions, angles and delay.
					bmps = makeGifFrame(mChildHeadBmp1, mChildHeadBmp2,
							mMonHeadBmp, frames, list, mDis);
					if (bmps != null && bmps.length > 0) {
						for (int i = 0; i < bmps.length; i++) {
							mGifData.addFrame(bmps[i], list.get(i).get("time"));
						}
					}
					Message msg1 = Message.obtain();
					msg1.what = SHOWGIF;
					msg1.obj = mGifData;
					mUiHandler.sendMessage(msg1);
				}
			}
			
		};
		
		// Created without a looper argument, so it binds to the constructing thread's looper, the
		// UI thread, where the editor and progress bar may be touched.
		mUiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Swaps in the new frames, starts playback and re-enables input; after a build
				// this is where mUiEnable returns to true.
				if(msg.what == SHOWGIF){
					mGifEditor.clear();
					mGifEditor.setGifData((GifFrameMgr) msg.obj);
					mGifEditor.play();
					mGifEditor.update();
					mUiEnable = true; // UI线程空闲
					mProgressBar.setVisibility(View.GONE);
				}
			}
		};
	}

	@SuppressLint("NewApi")
	private void initialize() {
		// mContainer holds the chooser, first-frame view, GIF editor, thumbnail bars and bottom
		// bar; it is hidden while mHeadLayout, a sibling on this page, shows the cropping view.
		mContainer = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		BitmapDrawable bgDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.main_background_fill));
		bgDraw.setTileModeX(TileMode.REPEAT);
		bgDraw.setTileModeY(TileMode.REPEAT);
		mContainer.setBackgroundDrawable(bgDraw);
		addView(mContainer, fl);
		
		mChooseLayout = new FrameLayout(getContext());
		// The chooser fills the screen above a 60-pixel strip left for the bottom bar.
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.sScreenH - Utils.getRealPixel(60));
		fl.gravity = Gravity.BOTTOM;
		fl.bottomMargin = Utils.getRealPixel(60);
		mChooseLayout.setLayoutParams(fl);
		mChooseLayout.setBackgroundResource(R.drawable.ad2_select_bg);
		mContainer.addView(mChooseLayout);

		mSelectTitle = new ImageView(getContext());
		mSelectTitle.setImageResource(R.drawable.ad2_select_title);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = Utils.getRealPixel(80);
		mSelectTitle.setLayoutParams(fl);
		mChooseLayout.addView(mSelectTitle);

		LinearLayout centerLayout = new LinearLayout(getContext());
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// Left margin that centres a block 322 xhdpi units wide.
		fl.leftMargin = (int) ((Utils.getScreenW() - ShareData.PxToDpi_xhdpi(322))/2.0f);
		centerLayout.setLayoutParams(fl);
		mChooseLayout.addView(centerLayout);

		// 选择男孩风格素材item
		mBoyItem = new SelectItem(getContext(), R.drawable.ad2_select_boy);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(396), LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		mBoyItem.setLayoutParams(ll);
		mBoyItem.setOnClickListener(mOnclickListener);
		centerLayout.addView(mBoyItem);

		// 选择女生风格素材item
		mGirlItem = new SelectItem(getContext(), R.drawable.ad2_select_gril);
		ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(397), LayoutParams.WRAP_CONTENT);
		ll.topMargin = Utils.getRealPixel(50);
		ll.gravity = Gravity.CENTER_HORIZONTAL;
		mGirlItem.setLayoutParams(ll);
		mGirlItem.setOnClickListener(mOnclickListener);
		centerLayout.addView(mGirlItem);

		// gif处理
		mGifEditor = new GifEditor(getContext());
		// Editor and first-frame view share one full-width 4:3 box, so the 330x440 frames map onto
		// both with a single factor.
		int editorWidth = Utils.getScreenW();
		int editorHeight = (editorWidth * 4) / 3;
		mGifEditor.setWidth(editorWidth);
		mGifEditor.setHeight(editorHeight);
		mGifEditor.setClickable(true);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mGifEditor.setVisibility(GONE);
		mContainer.addView(mGifEditor, fl);

		// 展示首帧
		mFirstView = new ImageView(getContext());
		fl = new LayoutParams(editorWidth, editorHeight);
		mFirstView.setVisibility(GONE);
		mFirstView.setOnTouchListener(mOnTouchListener);
		mContainer.addView(mFirstView, fl);

		// 操作提示
		mTipsImg3 = new ImageView(this.getContext());
		fl = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTipsImg3.setLayoutParams(fl);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Centres the tip in the height left after the 86-pixel and 66-pixel strips and
		// mHeadViewH, then lifts it by the 86 pixels the thumbnail bars also sit above the bottom
		// bar.
		fl.bottomMargin = (Utils.getScreenH() - Utils.getRealPixel(86) - mHeadViewH - Utils.getRealPixel(66)) / 2 + Utils.getRealPixel(86);
		mTipsImg3.setImageResource(R.drawable.ad2_tips3);
		mTipsImg3.setVisibility(View.GONE);
		mTipsImg3.setLayoutParams(fl);
		mContainer.addView(mTipsImg3);

		// 男孩缩略图预览
		mThumbBarBoy = new LinearLayout(getContext());
		mThumbBarBoy.setOrientation(LinearLayout.HORIZONTAL);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(100));
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT ;
		fl.bottomMargin = Utils.getRealPixel(86);
		mThumbBarBoy.setVisibility(View.GONE);
		mContainer.addView(mThumbBarBoy, fl);
		// One thumbnail per boy template, tagged with its index for mItemClickListener; the tip
		// image appended after them is the only plain ImageView child, and the selection loops
		// stop at it.
		for (int i = 0; i < mBoyGifItems.size(); i++) {
			ListItem image = new ListItem(getContext(), mBoyGifItems.get(i).thumb);
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.leftMargin = Utils.getRealPixel(15);
			image.setLayoutParams(ll);
			image.setOnClickListener(mItemClickListener);
			image.setTag(i);
			mThumbBarBoy.addView(image);
			if (i == mCurrentFrame) {
				image.setSelected(true);
			}
		}
		ImageView tipsImg = new ImageView(getContext());
		LinearLayout.LayoutParams lch3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lch3.leftMargin = Utils.getRealPixel(15);
		lch3.gravity = Gravity.CENTER_VERTICAL;
		tipsImg.setLayoutParams(lch3);
		tipsImg.setImageResource(R.drawable.ad2_tips); // 提示 换一个
		mThumbBarBoy.addView(tipsImg);

		// 女孩缩略图预览
		mThumbBarGirl = new LinearLayout(getContext());
		mThumbBarGirl.setOrientation(LinearLayout.HORIZONTAL);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(100));
		fl.bottomMargin = Utils.getRealPixel(86);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		mThumbBarGirl.setVisibility(View.GONE);
		mContainer.addView(mThumbBarGirl, fl);
		// Same layout for the girl templates; tags restart at 0, so a tag only identifies a
		// template together with isBoy.
		for (int i = 0; i < mGirlGifItems.size(); i++) {
			ListItem image = new ListItem(getContext(), mGirlGifItems.get(i).thumb);
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.leftMargin = Utils.getRealPixel(15);
			image.setLayoutParams(ll);
			image.setOnClickListener(mItemClickListener);
			image.setTag(i);
			mThumbBarGirl.addView(image);
			if (i == mCurrentFrame) {
				image.setSelected(true);
			}
		}
		ImageView tipsImg2 = new ImageView(getContext());
		lch3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lch3.leftMargin = Utils.getRealPixel(15);
		lch3.gravity = Gravity.CENTER_VERTICAL;
		tipsImg2.setLayoutParams(lch3);
		tipsImg2.setImageResource(R.drawable.ad2_tips); // 提示 换一个
		mThumbBarGirl.addView(tipsImg2);
		
		mBottomBar = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw.setTileModeX(TileMode.REPEAT);
		bmpDraw.setTileModeY(TileMode.REPEAT);
		mBottomBar.setBackgroundDrawable(bmpDraw);
		mContainer.addView(mBottomBar, fl);
		
		mCancelBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		mCancelBtn.setLayoutParams(fl);
		mCancelBtn.setImageResource(R.drawable.main_topbar_cancel_out);
		mCancelBtn.setOnClickListener(mOnclickListener);
		mBottomBar.addView(mCancelBtn);
		
		mOkBtn = new ImageView(getContext());
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		mOkBtn.setLayoutParams(fl);
		mOkBtn.setImageResource(R.drawable.gifedit_ok_btn_out);
		mOkBtn.setOnClickListener(mOnclickListener);
		mBottomBar.addView(mOkBtn);

		// Added to the page itself after mContainer, so it draws over the editor while a GIF is
		// built.
		mProgressBar = new ProgressBar(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		addView(mProgressBar, fl);
		mProgressBar.setVisibility(GONE);

		// Head-cropping screen, added after mContainer so it draws on top; shown in GIFHEAD in
		// place of mContainer.
		mHeadLayout = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.TOP;
		mHeadLayout.setVisibility(GONE);
		addView(mHeadLayout, fl);

		mHeadBottomBar = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		
		BitmapDrawable bmpDraw_1 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photos_bottombar_fill));
		bmpDraw_1.setTileModeX(TileMode.REPEAT);
		bmpDraw_1.setTileModeY(TileMode.REPEAT);
		mHeadBottomBar.setBackgroundDrawable(bmpDraw_1);
		mHeadLayout.addView(mHeadBottomBar, fl);

		mHeadCancelBtn = new ImageView(getContext());
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		mHeadCancelBtn.setLayoutParams(fl);
		mHeadCancelBtn.setImageResource(R.drawable.main_topbar_cancel_out);
		mHeadCancelBtn.setOnClickListener(mOnclickListener);
		mHeadBottomBar.addView(mHeadCancelBtn);

		mHeadOkBtn = new ImageView(getContext());
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		mHeadOkBtn.setBackgroundResource(R.drawable.gifedit_ok_btn_out);
		mHeadOkBtn.setOnClickListener(mOnclickListener);
		mHeadOkBtn.setLayoutParams(fl);
		mHeadBottomBar.addView(mHeadOkBtn);

		addHeadView();

		// 选择照片的dialog
		mDlg = new FullScreenDlg((Activity) getContext(), R.style.waitDialog) {
			@Override
			public void dismiss() {
				super.dismiss();
				if (mCurrentPage == GIFHEAD) {
					mOnclickListener.onClick(mCancelBtn);
				}
			}
		};
		mDlg.setCancelable(true);
		mDlg.m_fr.setBackgroundColor(0x72000000);
		LinearLayout mLinear = new LinearLayout(getContext());
		fl = new FrameLayout.LayoutParams((int) (Utils.getScreenW() * 0.8), LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		mLinear.setLayoutParams(fl);
		mDlg.m_fr.addView(mLinear);

		// "手机拍照"背景图
		int width = (int) (Utils.getScreenW() * 0.9);
		int height = Utils.getRealPixel(60);
		mTextBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(mTextBmp);

		RectF rect = new RectF(0, 0, width, height);
		Paint paint = new Paint();
		paint.setColor(android.graphics.Color.WHITE);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rect, Utils.getRealPixel(5), Utils.getRealPixel(5), paint);
		LinearLayout linear = new LinearLayout(getContext());
		ll = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setLayoutParams(ll);

		// "手机拍照"item
		mTextPhoto = new TextView(getContext());
		mTextPhoto.setText("手机拍照");
		mTextPhoto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTextPhoto.setTextColor(android.graphics.Color.BLUE);
		// Top slice, 5 pixels short at the bottom, so only the upper corners stay rounded.
		textBmpBg = Bitmap.createBitmap(mTextBmp, 0, 0, width, height - Utils.getRealPixel(5));
		mTextPhoto.setBackgroundDrawable(new BitmapDrawable(textBmpBg));
		mTextPhoto.setOnClickListener(mOnclickListener);
		mTextPhoto.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(width, Utils.getRealPixel(60));
		ll5.gravity = Gravity.CENTER;
		linear.addView(mTextPhoto, ll5);

		// “手机相册” item
		mTextAlbum = new TextView(getContext());
		mTextAlbum.setText("手机相册");
		mTextAlbum.setTextColor(android.graphics.Color.BLUE);
		// Bottom slice starting 5 pixels down, so only the lower corners stay rounded; the gray
		// line across its top divides the two options.
		albumBmpBg = Bitmap.createBitmap(mTextBmp, 0, Utils.getRealPixel(5), width, height - Utils.getRealPixel(5));
		Paint paint1 = new Paint();
		paint1.setColor(android.graphics.Color.GRAY);
		paint1.setStrokeWidth(Utils.getRealPixel(3));
		Canvas cvs = new Canvas(albumBmpBg);
		cvs.drawLine(0, 0, albumBmpBg.getWidth(), 0, paint1);
		mTextAlbum.setBackgroundDrawable(new BitmapDrawable(albumBmpBg));
		mTextAlbum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTextAlbum.setOnClickListener(mOnclickListener);
		mTextAlbum.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams ll6 = new LinearLayout.LayoutParams(width, Utils.getRealPixel(60));
		ll6.gravity = Gravity.CENTER;
		linear.addView(mTextAlbum, ll6);

		fl = new FrameLayout.LayoutParams((int) (Utils.getScreenW() * 0.9), LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl.bottomMargin = Utils.getRealPixel(90);
		mDlg.AddView(linear, fl);

		// 取消图片
		int frameW = (int) (Utils.getScreenW() * 0.9);
		int frameH = Utils.getRealPixel(60);
		// Separate rounded white box for the cancel option; paint1 is reused, and its stroke width
		// has no effect on the filled shape.
		mCancelBmp = Bitmap.createBitmap(frameW, frameH, Config.ARGB_8888);
		Canvas frameCvs = new Canvas(mCancelBmp);
		RectF rect1 = new RectF(0, 0, frameW, frameH);
		paint1.setColor(android.graphics.Color.WHITE);
		paint1.setAntiAlias(true);
		frameCvs.drawRoundRect(rect1, Utils.getRealPixel(5), Utils.getRealPixel(5), paint1);
		
		// 取消图片
		FrameLayout framelayout = new FrameLayout(getContext());
		fl = new LayoutParams(frameW, frameH);
		framelayout.setLayoutParams(fl);
		framelayout.setBackgroundDrawable(new BitmapDrawable(mCancelBmp));
		
		// 取消
		mTextCancel = new TextView(getContext());
		mTextCancel.setBackgroundDrawable(new BitmapDrawable(mCancelBmp));
		mTextCancel.setText("取消");
		mTextCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTextCancel.setTextColor(android.graphics.Color.BLUE);
		mTextCancel.setOnClickListener(mOnclickListener);
		mTextCancel.setGravity(Gravity.CENTER);
		fl = new LayoutParams((int) (Utils.getScreenW() * 0.9), Utils.getRealPixel(60));
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl.bottomMargin = Utils.getRealPixel(10);
		mDlg.AddView(mTextCancel, fl);
		// Tapping the dim backdrop closes the dialog and returns to mContainer without changing
		// mCurrentPage.
		mDlg.m_fr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDlg.hide();
				mContainer.setVisibility(View.VISIBLE);
				mHeadLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Receives picked photos: after onRestore it only resets to the style chooser, a null first
	 * image selects the boy style, and otherwise it opens the cropping screen for the slot in
	 * isLeft, using the current template's size, offset and masks. imgs must be non-null with at
	 * least one entry.
	 */
	public void setImage(RotationImg[] imgs) {
		// isBack comes from onRestore; the array is then ignored, both head choices are cleared
		// and the stored style is applied again.
		if (isBack) {
			isSelectChildHead = false;
			isSelectMonHead = false;
			onclickItem(isBoy);
			mCurrentPage = CHOOSEPAGE;
			mFirstView.setVisibility(GONE);
			mGifEditor.setVisibility(GONE);
			mChooseLayout.setVisibility(VISIBLE);
			isBack = false;
			return;
		}
		if(imgs[0] == null){ // 选择照片返回结果为空
			isBoy = true;
			mOnclickListener.onClick(mBoyItem); // 男孩风格
		} else {
			mCurrentPage = GIFHEAD;
			mHeadLayout.setVisibility(View.VISIBLE);
			mContainer.setVisibility(View.GONE);
			// Reloads the style list and the index-dependent data so the crop uses the same
			// template as the first frame.
			selectGifItems(isBoy);
			mFirstBmpData = mGifItems.get(mCurrentFrame).firstBmpData;
			mDis = mGifItems.get(mCurrentFrame).dis;
			mHeadRes = mGifItems.get(mCurrentFrame).headInfo;
			cleanAllHeadInfo(); // 清空策略图片
			// Mother output size comes from dis[4],dis[5], baby output size from dis[2],dis[3].
			if(isLeft){ // 是妈妈
				mClipHeadView.setOutWidth(mDis[4]);
				mClipHeadView.setOutHeight(mDis[5]);
				mClipHeadView.setM_HeadMoveX(mHeadRes.MonX);
				mClipHeadView.setM_HeadMoveY(mHeadRes.MonY);
				mClipHeadView.releaseMem();
				mClipHeadView.setBgAndHeadModel(mHeadRes.resMonBG, mHeadRes.resMonHead);
				mClipHeadView.invalidate();
			}else { // 是宝宝
				mClipHeadView.setOutWidth(mDis[2]);
				mClipHeadView.setOutHeight(mDis[3]);
				mClipHeadView.setM_HeadMoveX(mHeadRes.childX);
				mClipHeadView.setM_HeadMoveY(mHeadRes.childY);
				mClipHeadView.releaseMem();
				mClipHeadView.setBgAndHeadModel(mHeadRes.resBG, mHeadRes.resHead);
				mClipHeadView.invalidate();
			}
			// Decodes with the photo's rotation, bounded by the crop area, then fits it to exactly
			// mHeadViewW by mHeadViewH; the intermediate is recycled and mOut kept until the crop
			// is confirmed or the page closes.
			Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), imgs[0].pic, imgs[0].rotation, 0.75f, mHeadViewW, mHeadViewH);
			mOut = MakeBmp.CreateBitmap(temp, mHeadViewW, mHeadViewH, -1, imgs[0].rotation, Config.ARGB_8888);
			temp.recycle();
			mClipHeadView.setImage(mOut); // 创建裁图头像操作的图片
			mClipHeadView.updateUI(); // 刷新更新UI
		}
	}

	/**
	 * gif帧处理函数
	 * 
	 * @param LeftBmp1
	 * @param LeftBmp2
	 * @param monBmp
	 * @param frame
	 *            gif绘制帧
	 * @param list
	 *            缩放数据
	 * @param dis
	 *            估值
	 * @return
	 */
	public Bitmap[] makeGifFrame(Bitmap LeftBmp1, Bitmap LeftBmp2,
			Bitmap monBmp, Bitmap[] frame,
			ArrayList<HashMap<String, Integer>> list, int[] dis) {

		// Copies each template frame to a mutable ARGB bitmap and draws the baby head and then the
		// mother head onto it; the array is kept in mFrames so onClose can recycle it.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Target sizes in frame pixels: [0],[1] for the resized baby head, [2],[3] for LeftBmp2,
		// [4],[5] for monBmp.
		int Lwidth1 = dis[0];
		int Lheight1 = dis[1];
		int Lwidth2 = dis[2];
		int Lheight2 = dis[3];
		int Rwidth = dis[4];
		int Rheight = dis[5];
		// LeftBmp1 is resized once to dis[0] by dis[1] and reused for every frame; this result is
		// recycled after the loop.
		Bitmap bitmap = MakeBmp.CreateFixBitmap(LeftBmp1, Lwidth1, Lheight1,
				2, 0, Config.ARGB_8888);

		int len = frame.length;
		mFrames = new Bitmap[len];
		for (int i = 0; i < len; i++) {
			mFrames[i] = frame[i].copy(Config.ARGB_8888, true);
			if(i == 9) break;
			Canvas canvas = new Canvas(mFrames[i]);
			PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(pfd);

			Matrix matrix = new Matrix();
			HashMap<String, Integer> map = list.get(i);
			int centerX;
			int centerY;
			int rotate;
			float scaleX, scaleY;
			// The baby head is drawn only when both the resized head and LeftBmp2 exist; frames 1
			// and 3 draw LeftBmp2, all other frames the resized head.
			if (bitmap != null) {
				if(LeftBmp2 != null){
					if(i == 1 || i == 3)// 使用实心头
					{
						scaleX = (float) Lwidth2 / LeftBmp2.getWidth();
						scaleY = (float) Lheight2 / LeftBmp2.getHeight();
						centerX = map.get("x1");
						centerY = map.get("y1");
						rotate = map.get("rotate1");
						matrix = new Matrix();
						// Matrix order: shift the bitmap so its top-left sits half the target size
						// up and left of the map centre, rotate by the frame's angle about that
						// centre, then scale about it. With centre (100,150) and a 60x80 target
						// the top-left first lands at (70,110).
						matrix.postTranslate(centerX - (Lwidth2 / 2), centerY
								- (Lheight2 / 2));
						matrix.postRotate(rotate, centerX, centerY);
						matrix.postScale(scaleX, scaleY, centerX, centerY);
						canvas.drawBitmap(LeftBmp2, matrix, mPaint);
					}
					else { // 使用隐藏头像
						scaleX = (float) Lwidth1 / bitmap.getWidth();
						scaleY = (float) Lheight1 / bitmap.getHeight();
						centerX = map.get("x1");
						centerY = map.get("y1");
						rotate = map.get("rotate1");
						matrix = new Matrix();
						matrix.postTranslate(centerX - (Lwidth1 / 2), centerY
								- (Lheight1 / 2));
						matrix.postRotate(rotate, centerX, centerY);
						matrix.postScale(scaleX, scaleY, centerX, centerY);
						canvas.drawBitmap(bitmap, matrix, mPaint);
					}
				}
			}

			// The mother head uses x2, y2 and rotate2 of the same map and its own scale to dis[4]
			// by dis[5].
			if (monBmp != null) {
				scaleX = (float) Rwidth / monBmp.getWidth();
				scaleY = (float) Rheight / monBmp.getHeight();
				centerX = map.get("x2");
				centerY = map.get("y2");
				rotate = map.get("rotate2");
				matrix = new Matrix();
				matrix.postTranslate(centerX - (Rwidth / 2), centerY
						- (Rheight / 2));
				matrix.postRotate(rotate, centerX, centerY);
				matrix.postScale(scaleX, scaleY, centerX, centerY);
				canvas.drawBitmap(monBmp, matrix, mPaint);
			}
		}
		if (bitmap != null)
			bitmap.recycle();
		return mFrames;
	}

	/**
	 * 展示的首帧
	 * 
	 * @param childBmp
	 *            宝宝头像
	 * @param monBmp
	 *            妈妈头像
	 * @param data
	 *            填充 头像的中心点位置
	 * @return
	 */
	public Bitmap makeFirstBmp(Bitmap childBmp, Bitmap monBmp,
			HashMap<String, Integer> data) {
		// Template overlay for the current index; it is drawn last, over both heads.
		Bitmap origBmp = BitmapFactory.decodeResource(this.getResources(), mGifItems.get(mCurrentFrame).firstBmp);
		// Output is 640x853, about 1.94 times the 330x440 frame space; every size and centre is
		// multiplied by scalseAll = 640/330, so dis[0] = 100 becomes a 193-pixel-wide baby head.
		Bitmap bmp = Bitmap.createBitmap(640, 853, Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setFilterBitmap(true);
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.setDrawFilter(pfd);
		float scalseAll = 640f / 330;

		int width1 = 0;
		int height1 = 0;
		float scaleX = 0;
		float scaleY = 0;
		int centerX = 0;
		int centerY = 0;
		int[] dis = mGifItems.get(mCurrentFrame).dis;
		width1 = (int) (dis[0] * scalseAll);
		height1 = (int) (dis[1] * scalseAll);
		// In firstBmpData the baby sits at x2, y2 and the mother at x1, y1, the reverse of the
		// per-frame GIF maps; without a chosen baby head the default one is drawn with the plus
		// image over it.
		if (childBmp != null) {
			Bitmap bitmap = MakeBmp.CreateFixBitmap(childBmp, width1, height1,
					2, 0, Config.ARGB_8888);
			scaleX = (float) width1 / bitmap.getWidth();
			scaleY = (float) height1 / bitmap.getHeight();
			centerX = (int) (data.get("x2") * scalseAll);
			centerY = (int) (data.get("y2") * scalseAll);
			Matrix matrix = new Matrix();
			matrix.postTranslate(centerX - (width1 / 2), centerY - (height1 / 2));
			matrix.postScale(scaleX, scaleY);
			canvas.drawBitmap(bitmap, matrix, mPaint);
			if (bitmap != null)
				bitmap.recycle();
		} else {
			Bitmap bitmap = MakeBmp.CreateFixBitmap(((Bitmap[]) mGifItems.get(mCurrentFrame).defHead)[0], width1, height1,
					2, 0, Config.ARGB_8888);
			scaleX = (float) width1 / bitmap.getWidth();
			scaleY = (float) height1 / bitmap.getHeight();
			centerX = (int) (data.get("x2") * scalseAll);
			centerY = (int) (data.get("y2") * scalseAll);
			Matrix matrix = new Matrix();
			matrix.postTranslate(centerX - (width1 / 2), centerY - (height1 / 2));
			matrix.postScale(scaleX, scaleY);
			canvas.drawBitmap(bitmap, matrix, mPaint);
			// Reloaded when null or recycled; translating by (−56, −85) and then scaling by 0.3
			// about the centre puts the plus image's top-left at (centerX − 16.8, centerY − 25.5)
			// at 30% size.
			if (mOtherBmp == null || mOtherBmp.isRecycled())
				mOtherBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.ad2_other);
			Matrix matrix1 = new Matrix();
			matrix1.setTranslate(centerX - 56, centerY - 85);
			matrix1.postScale(0.3f, 0.3f, centerX, centerY);
			canvas.drawBitmap(mOtherBmp, matrix1, mPaint);
			if (bitmap != null)
				bitmap.recycle();
		}

		// Mother head at x1, y1, sized from dis[4] and dis[5]; the default mother head gets the
		// same plus image.
		if (monBmp != null) {
			width1 = (int) (dis[4] * scalseAll);
			height1 = (int) (dis[5] * scalseAll);
			Bitmap bitmap = MakeBmp.CreateFixBitmap(monBmp, width1, height1,
					2, 0, Config.ARGB_8888);
			scaleX = (float) width1 / bitmap.getWidth();
			scaleY = (float) height1 / bitmap.getHeight();
			centerX = (int) (data.get("x1") * scalseAll);
			centerY = (int) (data.get("y1") * scalseAll);
			Matrix matrix = new Matrix();
			matrix.postTranslate(centerX - (width1 / 2), centerY - (height1 / 2));
			matrix.postScale(scaleX, scaleY);
			canvas.drawBitmap(bitmap, matrix, mPaint);
			if (bitmap != null)
				bitmap.recycle();
		} else {
			width1 = (int) (dis[4] * scalseAll);
			height1 = (int) (dis[5] * scalseAll);
			Bitmap bitmap = MakeBmp.CreateFixBitmap(((Bitmap[]) mGifItems.get(mCurrentFrame).defHead)[2], width1, height1,
					2, 0, Config.ARGB_8888);
			scaleX = (float) width1 / bitmap.getWidth();
			scaleY = (float) height1 / bitmap.getHeight();
			centerX = (int) (data.get("x1") * scalseAll);
			centerY = (int) (data.get("y1") * scalseAll);
			Matrix matrix = new Matrix();
			matrix.postTranslate(centerX - (width1 / 2), centerY - (height1 / 2));
			matrix.postScale(scaleX, scaleY);
			canvas.drawBitmap(bitmap, matrix, mPaint);
			if (mOtherBmp != null) {
				Matrix matrix1 = new Matrix();
				matrix1.postTranslate(centerX - 56, centerY - 85);
				matrix1.postScale(0.3f, 0.3f, centerX, centerY);
				canvas.drawBitmap(mOtherBmp, matrix1, mPaint);
			}
			if (bitmap != null)
				bitmap.recycle();
		}
		
		// Template overlay drawn at its own size over the heads.
		canvas.drawBitmap(origBmp, new Matrix(), mPaint);
		// Recycles the previous mFirstBmp before returning; callers store the new result in
		// mFirstBmp or mShowBmp.
		if(mFirstBmp != null){
			mFirstBmp.recycle();
			mFirstBmp = null;
		}
		return bmp;
	}

	/**
	 * 头像编辑
	 */
	public void addHeadView() {
		// Crop view is full width and 16:9 tall (width / 0.5625, so 720 gives 1280), capped at the
		// screen height, minus 60 pixels for the head bottom bar.
		int width = Utils.getScreenW();
		int height = (int) (Utils.getScreenW() / 0.5625f);
		if (height > Utils.getScreenH()) {
			height = Utils.getScreenH();
		}
		mClipHeadView = new ClipHeadView(getContext(), width, height -  Utils.getRealPixel(60));
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height -  Utils.getRealPixel(60));
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		mClipHeadView.setLayoutParams(fl);
		mHeadLayout.addView(mClipHeadView);
	}

	/**
	 * 头像切换 从点击的中心点，对应切换头像
	 */
	public void showOther() {
		// Called from the first-frame touch: points the crop view at the tapped slot's output
		// size, offset and masks with the plus placeholder, then shows the cropping screen and the
		// photo source dialog.
		if(isLeft){
			mClipHeadView.setOutWidth(mDis[4]);
			mClipHeadView.setOutHeight(mDis[5]);
			mClipHeadView.setM_HeadMoveX(mHeadRes.MonX);
			mClipHeadView.setM_HeadMoveY(mHeadRes.MonY);
			mClipHeadView.setBgAndHeadModel(mHeadRes.resMonBG, mHeadRes.resMonHead);
			mClipHeadView.setOtherBmp(R.drawable.ad2_other); // 设置加号背景头像
			mClipHeadView.invalidate();
		}else {
			mClipHeadView.setOutWidth(mDis[2]);
			mClipHeadView.setOutHeight(mDis[3]);
			mClipHeadView.setM_HeadMoveX(mHeadRes.childX);
			mClipHeadView.setM_HeadMoveY(mHeadRes.childY);
			mClipHeadView.setBgAndHeadModel(mHeadRes.resBG, mHeadRes.resHead);
			mClipHeadView.setOtherBmp(R.drawable.ad2_other);
			mClipHeadView.invalidate();
		}
		mCurrentPage = GIFHEAD;
		mHeadLayout.setVisibility(View.VISIBLE);
		mContainer.setVisibility(View.GONE);
		mDlg.show();
	}

	private HandlerThread mThead;
	/**
	 * Replaced in initData with the style lists; mGifItems points at one of these two lists.
	 */
	private ArrayList<AD2Material.GifItem> mBoyGifItems = new ArrayList<AD2Material.GifItem>();
	private ArrayList<AD2Material.GifItem> mGirlGifItems = new ArrayList<AD2Material.GifItem>();
	private ImageView mTipsImg3;
	private TextView mTextPhoto, mTextAlbum, mTextCancel;

	// 显示序列帧缩略图
	public void showThumbBar(boolean flag) {
		// true shows the boy bar and hides the girl bar; false does the reverse.
		if (flag) {
			mThumbBarBoy.setVisibility(View.VISIBLE);
			mThumbBarGirl.setVisibility(View.GONE);
		} else {
			mThumbBarBoy.setVisibility(View.GONE);
			mThumbBarGirl.setVisibility(View.VISIBLE);
		}
	}

	public void hideThumbBar() {
		mThumbBarBoy.setVisibility(View.GONE);
		mThumbBarGirl.setVisibility(View.GONE);
	}

	/**
	 * Replays the boy or girl tap through mOnclickListener so the check marks and isBoy agree;
	 * does nothing while mUiEnable is false.
	 */
	public void onclickItem(boolean flag) {
		if (flag) {
			mOnclickListener.onClick(mBoyItem);
		} else {
			mOnclickListener.onClick(mGirlItem);
		}
	}

	// 选择风格item
	private class SelectItem extends RelativeLayout {

		/**
		 * The style image gets id 100 so the check mark can be placed to its right,
		 * bottom-aligned; setSelected only toggles that check mark.
		 */
		private ImageView selectLogo;
		private ImageView img;

		public SelectItem(Context context, int res) {
			super(context);

			img = new ImageView(context);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_LEFT);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setId(100);
			img.setImageResource(res);
			addView(img, lp);

			selectLogo = new ImageView(context);
			LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RIGHT_OF, 100);
			lp1.addRule(ALIGN_BOTTOM, 100);
			selectLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			selectLogo.setImageResource(R.drawable.ad2_select_true);
			selectLogo.setVisibility(View.GONE);
			addView(selectLogo, lp1);
		}

		@Override
		public void setSelected(boolean isSelect) {
			// super.setSelected is not called, so the view's own selected state stays unchanged.
			if (isSelect) {
				selectLogo.setVisibility(View.VISIBLE);
			} else {
				selectLogo.setVisibility(View.GONE);
			}
		}
	}

	// 序列帧缩略图item
	private class ListItem extends RelativeLayout {

		private ImageView imgView;

		public ListItem(Context context, int res) {
			super(context);
			// Square 120 xhdpi thumbnail with 5-pixel padding, so the background colour shows as a
			// frame around the image.
			LayoutParams params = new LayoutParams(ShareData.PxToDpi_xhdpi(120),ShareData.PxToDpi_xhdpi(120));
			params.addRule(CENTER_HORIZONTAL);
			imgView = new ImageView(context);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgView.setImageResource(res);
			imgView.setPadding(Utils.getRealPixel(5), Utils.getRealPixel(5),Utils.getRealPixel(5), Utils.getRealPixel(5));
			addView(imgView, params);
			imgView.setId(1);
			setSelected(false);
		}

		/**
		 * 选择时，点击item的点中状态
		 */
		@Override
		public void setSelected(boolean selected) {
			if (selected) {
				// Opaque yellow frame when selected; 0xffffff has zero alpha, so the unselected
				// frame is transparent.
				imgView.setBackgroundColor(0xfffdd51d);
			} else {
				imgView.setBackgroundColor(0xffffff);
			}
		}
	}

	OnClickListener mOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!mUiEnable) {
				return;
			}
			// Confirms the crop: replaces the head for the tapped slot with the crop view's
			// output, marks that slot chosen, rebuilds the first frame and frees the source photo.
			if (v == mHeadOkBtn) { // 编辑头像 确定
				mCurrentPage = FIRSTFRAMEPAGE;
				mContainer.setVisibility(View.VISIBLE);
				mChooseLayout.setVisibility(View.GONE);
				mGifEditor.setVisibility(View.GONE);
				mHeadLayout.setVisibility(View.GONE);
				mFirstView.setVisibility(View.VISIBLE);
				showThumbBar(isBoy);
				
				// 在这里将裁剪完的头像的位图 保存起来
				if(isLeft){
					if(mMonHeadBmp != null){
						mMonHeadBmp.recycle();
						mMonHeadBmp = null;
					}
					if(mClipHeadView.getImageRes() != null){ //保存裁剪头像编辑之后的Bitmap
						if (mClipHeadView.getImageRes().m_bmp != null) {
							mMonHeadBmp = mClipHeadView.getOutputBmp();// 后面不需要回收
							isSelectMonHead = true;
						}
					}

				}else {
					if(mChildHeadBmp1 != null){
						mChildHeadBmp1.recycle();
						mChildHeadBmp1 = null;
					}
					if(mChildHeadBmp2 != null){
						mChildHeadBmp2.recycle();
						mChildHeadBmp2 = null;
					}
					if(mClipHeadView.getImageRes() != null){ //保存裁剪头像编辑之后的Bitmap
						if (mClipHeadView.getImageRes().m_bmp != null) {
							mChildHeadBmp1 = mClipHeadView.getOutputBmp();// 后面不需要回收
							// The same cropped bitmap serves as both baby heads, so frames 1 and 3
							// show it too; recycling either field frees both.
							mChildHeadBmp2 = mChildHeadBmp1;
							isSelectChildHead = true;
						}
					}
				}
				if(mShowBmp!=null){
					mShowBmp.recycle();
					mShowBmp = null;
				}
				mShowBmp = makeFirstBmp(mChildHeadBmp1, mMonHeadBmp, mGifItems.get(mCurrentFrame).firstBmpData);
				mFirstView.setImageBitmap(mShowBmp);
				if(mOut != null){
					mOut.recycle();
					mOut = null;
				}
				cleanAllHeadInfo();
			} else if (v == mHeadCancelBtn) { // 编辑头像 取消
				mContainer.setVisibility(View.VISIBLE);
				mFirstView.setVisibility(View.VISIBLE);
				mGifEditor.setVisibility(View.GONE);
				mHeadLayout.setVisibility(View.GONE);
				mChooseLayout.setVisibility(View.GONE);
				mCurrentPage = FIRSTFRAMEPAGE;
				if(mShowBmp == null){
					mShowBmp = makeFirstBmp(mChildHeadBmp1, mMonHeadBmp,mFirstBmpData);
					mFirstView.setImageBitmap(mShowBmp);
				}
			}else if(v == mTextPhoto){ // 打开相机
				// The camera branch sets FIRSTFRAMEPAGE before opening; the album branch leaves
				// mCurrentPage at GIFHEAD.
				mCurrentPage = FIRSTFRAMEPAGE;
				mDlg.hide();
				BabyCamera.main.onActCamere(); // 打开相机
			}else if(v == mTextAlbum){// 相册 选择照片
				BabyCamera.main.onActBeautify(); // 打开美化界面
				mDlg.hide();
			}else if(v == mTextCancel){ // 弹出框 取消
				mDlg.hide();
				if(mClipHeadView != null){
					cleanAllHeadInfo();
				}
				mContainer.setVisibility(View.VISIBLE);
				mFirstView.setVisibility(View.VISIBLE);
				mGifEditor.setVisibility(View.GONE);
				mHeadLayout.setVisibility(View.GONE);
				mCurrentPage = FIRSTFRAMEPAGE;
			
			} else if (v == mCancelBtn) { // 返回 
				// From the GIF preview, back clears the frames and redraws the first frame; from
				// the first frame, it clears both head choices, resets to template 0, frees the
				// head bitmaps and shows the chooser; from anywhere else it leaves the page, first
				// popping the stack top when peekLastPage() returns 0.
				if (mCurrentPage == GIFPAGE) { // 回送到 编辑Gif 页面
					if(mGifData != null){
						mGifData.clear();
					}
					mCurrentPage = FIRSTFRAMEPAGE;
					mGifEditor.setVisibility(View.GONE);
					mFirstView.setVisibility(View.VISIBLE);
					showThumbBar(isBoy);
					mTipsImg3.setVisibility(View.GONE);
					if(mShowBmp!=null){
						mShowBmp.recycle();
						mShowBmp = null;
					}
					mShowBmp = makeFirstBmp(mChildHeadBmp1,mMonHeadBmp, mGifItems.get(mCurrentFrame).firstBmpData);
						mFirstView.setImageBitmap(mShowBmp);
				}else if(mCurrentPage == FIRSTFRAMEPAGE){
					isSelectChildHead = false;
					isSelectMonHead = false;
					mCurrentFrame = 0;
					mCurrentPage = CHOOSEPAGE;
					mChooseLayout.setVisibility(View.VISIBLE);
					mFirstView.setVisibility(GONE);
					mGifEditor.setVisibility(GONE);
					mThumbBarBoy.setVisibility(GONE);
					mThumbBarGirl.setVisibility(GONE);
					recycleHeadBmp();
					onclickItem(isBoy); // 遍历一次
				} else{
					if (PageStack.peekLastPage() == 0) {
						PageStack.popStackTopPage();
					}
					BabyCamera.main.onBackPressed();
				}
			} else if (v == mOkBtn) { // 确定
				// OK in the preview frees the heads, writes the GIF and opens sharing with its
				// path, which is null when saving failed.
				if (mCurrentPage == GIFPAGE) {
					recycleHeadBmp();
					PhotoInfo photo = new PhotoInfo();
					photo.image = saveGif();
					BabyCamera.main.openSharePage(photo);
					
				}else if(mCurrentPage == CHOOSEPAGE) {
					// OK on the chooser starts at template 0 of the chosen style and draws its
					// first frame with whatever heads are set, defaults included.
					mCurrentFrame = 0;
					mCurrentPage = FIRSTFRAMEPAGE;
					selectGifItems(isBoy); // 初始化风格的数据
					mDis = mGifItems.get(mCurrentFrame).dis;
					mHeadRes = mGifItems.get(mCurrentFrame).headInfo;
					mFirstBmpData = mGifItems.get(mCurrentFrame).firstBmpData;
					showThumbBar(isBoy);
					mFirstBmp = makeFirstBmp(mChildHeadBmp1, mMonHeadBmp, mGifItems.get(mCurrentFrame).firstBmpData);
					mFirstView.setImageBitmap(mFirstBmp);
					mChooseLayout.setVisibility(View.GONE);
					mFirstView.setVisibility(View.VISIBLE);
					mGifEditor.setVisibility(View.GONE);
					
					if(isBoy){
						// Marks only the thumbnail at mCurrentFrame selected; the loop stops at
						// the trailing tip image, which is not a ListItem.
						for(int i =0, count = mThumbBarBoy.getChildCount(); i<count; i++){
							if (mThumbBarBoy.getChildAt(i) instanceof ImageView) {
								break;
							}
							if(i == mCurrentFrame)
								mThumbBarBoy.getChildAt(i).setSelected(true);
							else {
								mThumbBarBoy.getChildAt(i).setSelected(false);
							}
						}
						ActPage.makePostVar(getContext(),ActConfigure.getActInfo(), "sex:" + SEXBOY);
					}else {
						for(int i =0, count = mThumbBarGirl.getChildCount(); i<count; i++){
							if (mThumbBarGirl.getChildAt(i) instanceof ImageView) {
								break;
							}
							if(i == mCurrentFrame)
								mThumbBarGirl.getChildAt(i).setSelected(true);
							else {
								mThumbBarGirl.getChildAt(i).setSelected(false);
							}
						}
						ActPage.makePostVar(getContext(),ActConfigure.getActInfo(), "sex:" + SEXGIRL);
					}
				}else if(mCurrentPage == FIRSTFRAMEPAGE){
					// A GIF is only built once both slots have a cropped head; composing runs on
					// the worker with input disabled until SHOWGIF.
					if((isSelectChildHead && isSelectMonHead)){
						mCurrentPage = GIFPAGE;// 去 制作gif
						hideThumbBar();
						mChooseLayout.setVisibility(View.GONE);
						mFirstView.setVisibility(View.GONE);
						mGifEditor.setVisibility(View.VISIBLE);
						mTipsImg3.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(VISIBLE);
						if(mFirstBmp != null){
							mFirstBmp.recycle();
							mFirstBmp = null;
						}
						mGifEditor.clear();
						mUiEnable = false;
						Message msg = Message.obtain();
						msg.what = INITGIF;
						msg.arg1 = mCurrentFrame;
						mGifHandler.sendMessage(msg);
					}else{
						// Without both heads, an alert asks the user to choose a head and the page
						// stays as it is.
						AlertDialog dialog = new AlertDialog.Builder(getContext()) .create();
						dialog.setTitle("提示");
						dialog.setMessage("请选择头像");
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",(DialogInterface.OnClickListener) null);
						dialog.show();
					}
				}
			} else if (v == mBoyItem) { // 选择 boy
				mBoyItem.setSelected(true);
				mGirlItem.setSelected(false);
				isBoy = true;
			} else if (v == mGirlItem) { // 选择gril
				mGirlItem.setSelected(true);
				mBoyItem.setSelected(false);
				isBoy = false;
			}
		}
	};

	/**
	 * Points mGifItems at the style's own list, not a copy, so clear() or other changes through
	 * mGifItems act on that list.
	 */
	public void selectGifItems(boolean isBoy) {
		if(isBoy){
			mGifItems = mBoyGifItems;
		}else {
			mGifItems = mGirlGifItems;
		}
	}

	/**
	 * 释放head的图片
	 */
	public void recycleHeadBmp(){
		// Frees and nulls the three static head bitmaps; the next first frame then draws the
		// template defaults.
		if(mChildHeadBmp1 != null){
			mChildHeadBmp1.recycle();
			mChildHeadBmp1 = null;
		}
		
		if(mChildHeadBmp2 != null ){
			mChildHeadBmp2.recycle();
			mChildHeadBmp2 = null;
		}
		
		if(mMonHeadBmp != null){
			mMonHeadBmp.recycle();
			mMonHeadBmp = null;
		}
		
	}
	
	/**
	 * 清空策略图片信息
	 */
	public void cleanAllHeadInfo(){
		// Releases the crop view's memory and clears its photo, head mask and placeholder where
		// each is set.
		if(mClipHeadView != null){
			mClipHeadView.releaseMem();
			// 当有head图片
			if(mClipHeadView.getImageRes() != null){
				mClipHeadView.setImage(null);
			} 
			if(mClipHeadView.getHeadModelRes() != null){
				mClipHeadView.cleanHeadModul();
			}
			if(mClipHeadView.getOtherModelRes() != null){
				mClipHeadView.cleanOtherModel();
			}
		}
	}
	
	/**
	 * 清空gif 的所有集合数据
	 */
	public void clearGifItems(){
		// Clears whichever style list mGifItems currently points at and drops the reference.
		if(mGifItems != null){
			mGifItems.clear();
			mGifItems = null;
		}
	}
	
	OnTouchListener mOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float f;
			int LX1 = 0;
			int LX2 = 0;
			int LY1 = 0;
			int LY2 = 0;
			int RX1 = 0;
			int RX2 = 0;
			int RY1 = 0;
			int RY2 = 0;

			// Maps the two head slots from 330x440 template space to the first-frame view, screen
			// width by mHeadViewH. Mother: centre x1, y1 with size dis[4], dis[5]; with a 720 by
			// 960 view, x1 = 100 and dis[4] = 60 give LX1 = (100 − 30) × 720 / 330 = 152 and LX2 =
			// 152 + 43200 / 330 = 282.
			f = Utils.getScreenW();
			LX1 = (int) ((mFirstBmpData.get("x1") - mDis[4]/2.0f)* f / 330);
			LX2 = LX1 + Utils.getScreenW() * mDis[4] / 330;
			LY1 = (mFirstBmpData.get("y1") - mDis[5]/2) * mHeadViewH / 440;
			LY2 = LY1 + mHeadViewH * mDis[5] / 440;
			

			f = Utils.getScreenW();
			// Baby rectangle from x2, y2 with size dis[0], dis[1], the same slot makeFirstBmp
			// draws the baby in.
			RX1 = (int) ((mFirstBmpData.get("x2") - mDis[0]/2.0f) * f / 330);
			RX2 = RX1 + Utils.getScreenW() * mDis[0] / 330;

			f = mHeadViewH;
			RY1 = (int) ((mFirstBmpData.get("y2")-mDis[1]/2.0f) * f / 440);
			RY2 = RY1 + mHeadViewH * mDis[1] / 440;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int X = (int) event.getX();
				int Y = (int) event.getY();
				// If the two rectangles overlap, both checks pass and the baby slot wins because
				// it is tested second.
				if (X >= LX1 && X <= LX2 && Y >= LY1 && Y <= LY2) { // 是否是妈妈头像
					isLeft = true;
					showOther();
				}
				if (event.getX() >= RX1 && event.getX() <= RX2 && // 是否是宝宝头像
						event.getY() >= RY1 && event.getY() <= RY2) {
					isLeft = false;
					showOther();
				}
				break;

			default:
				break;
			}
			// Returning false leaves the event unconsumed.
			return false;
		}
	};

	OnClickListener mItemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!mUiEnable) {
				return;
			}
			// The tag is the template index within the current style; tapping the already selected
			// thumbnail does nothing.
			ListItem view = (ListItem) v;
			int tag = (Integer) view.getTag();
			if (tag != mCurrentFrame) {
				view.setSelected(true);
				mCurrentFrame = tag;
				ListItem temp;
				int count = isBoy?mThumbBarBoy.getChildCount():mThumbBarGirl.getChildCount();
				// Deselects every other ListItem, stopping at the trailing tip image.
				for (int i = 0; i < count;i++) {
						if ((isBoy ? mThumbBarBoy : mThumbBarGirl).getChildAt(i) instanceof ImageView) {
							break;
						}
					if(isBoy)
						temp = ((ListItem) mThumbBarBoy.getChildAt(i));
					else {
						temp = ((ListItem) mThumbBarGirl.getChildAt(i));
					}

					if (view != temp) {
						temp.setSelected(false);
					}
				}

				// On the first-frame screen the new template's data is loaded and the first frame
				// redrawn; on the GIF screen the frames are rebuilt on the worker; on other
				// screens only the index changes.
				if (mCurrentPage == FIRSTFRAMEPAGE) {
					if (mFirstBmp != null) {
						mFirstBmp.recycle();
						mFirstBmp = null;
					}
					mDis = mGifItems.get(mCurrentFrame).dis;
					mFirstBmpData = mGifItems.get(mCurrentFrame).firstBmpData;
					mHeadRes = mGifItems.get(mCurrentFrame).headInfo;
					mShowBmp = makeFirstBmp(mChildHeadBmp1, mMonHeadBmp, mGifItems.get(mCurrentFrame).firstBmpData); // 更新首帧
					mFirstView.setImageBitmap(mShowBmp);
				} else if(mCurrentPage == GIFPAGE){ 
					mProgressBar.setVisibility(VISIBLE);
					mGifEditor.clear();
					mUiEnable = false;
					Message msg = Message.obtain();
					msg.what = INITGIF;
					msg.arg1 = mCurrentFrame;
					mGifHandler.sendMessage(msg);
				}
			}
		}
	};

 	/**
	 * 保存gif 到本地
	 * 
	 * @return
	 */
	protected String saveGif() {
		// Returns the written path, or null when there is no usable location or encoding or
		// writing failed; a successful file is passed to Utils.fileScan.
		String path = getFileName();
		if (path == null) {
			return null;
		}
		boolean ok = true;
		try {
			GifEncoder encoder = new GifEncoder();
			FileOutputStream output = new FileOutputStream(path);
			ok = encoder.createGif(mGifData, output);
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
			ok = false;
		}
		if (ok) {
			Utils.fileScan(getContext(), path);
		} else {
			path = null;
		}
		return path;
	}

	public String getFileName() {
		// The name is built from the GIF size, 330x440; null is returned when external storage is
		// not mounted or the album folder can't be created.
		String filename = Utils.makeGifName(mGifData.getWidth(), mGifData.getHeight());
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		String album = Configure.getCurrentBabyAlbum();
		File picdir = new File(album);
		if (!picdir.exists() && !picdir.mkdirs()) {
			return null;
		}
		return album + "/" + filename;

	}

	@Override
	public void onClose() {
		
		// The worker looper is stopped first and a build already running is waited for, so no
		// INITGIF runs against bitmaps recycled below; a SHOWGIF it posted is dropped.
		if(mThead != null){
			mThead.quit();
			try {
				mThead.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mUiHandler.removeCallbacksAndMessages(null);
		
		// Each bitmap below is recycled and nulled; the static head bitmaps, isBoy, isLeft and
		// mCurrentFrame are left as they are.
		if(mOut != null){
			mOut.recycle();
			mOut = null;
		}
		
		if(mClipHeadView != null){
			mClipHeadView.releaseMem();
			mClipHeadView = null;
		}
			
		// 预览阶段的图片
		if(mTextBmp!=null){
			mTextBmp.recycle();
			mTextBmp = null;
		}
		
		if(mCancelBmp != null){
			mCancelBmp.recycle();
			mCancelBmp = null;
		}
		
		if(textBmpBg != null){
			textBmpBg.recycle();
			textBmpBg = null;
		}
		if(albumBmpBg != null){
			albumBmpBg.recycle();
			albumBmpBg = null;
		}
		
		if(mGifItems != null){
			mGifItems.clear();
			mGifItems = null;
		}
		
		if (mGifData != null) {
			mGifData.clear();
			mGifData = null;
		}
		if (mGifEditor != null ) {
			mGifEditor.clear();
			mGifEditor = null;
		}

		if (mFirstBmp != null) {
			mFirstBmp.recycle();
			mFirstBmp = null;
		}

		if (mShowBmp != null) {
			mShowBmp.recycle();
			mShowBmp = null;
		}

		if(mOtherBmp != null){
			mOtherBmp.recycle();
			mOtherBmp = null;
		}

		if (mGifItems != null) {
			mGifItems.clear();
			mGifItems = null;
		}

		if (mDlg != null) {
			mDlg.m_fr.removeAllViews();
			mDlg.m_fr.clearFocus();
			mDlg.dismiss();
			mDlg = null;
		}
		
		if(mFrames != null){
			for(int i=0; i< mFrames.length; i++){
				if(mFrames[i] != null){
					mFrames[i].recycle();
					mFrames[i] = null;
				}
			}
		}

		// Frees every template frame and default head of both styles; the static head fields may
		// point at these default heads when INITGIF fell back to them.
		if (mGirlGifItems != null) {
			for (int i = 0; i < mGirlGifItems.size(); i++) {
				if (mGirlGifItems.get(i).res != null) {
					Bitmap[] bmpGirls = (Bitmap[]) mGirlGifItems.get(i).res;
					for (int j = 0; j < bmpGirls.length; j++) {
						if (bmpGirls[j] != null) {
							bmpGirls[j].recycle();
							bmpGirls[j] = null;
						}
					}
				}
				
				if(mGirlGifItems.get(i).defHead != null){
					Bitmap[] headBmp = (Bitmap[])mGirlGifItems.get(i).defHead;
					for(int z= 0; z< headBmp.length; z++){
						if(headBmp[z] != null){
							headBmp[z].recycle();
							headBmp[z] = null;
						}
					}
				}
			}
		}

		if (mBoyGifItems != null) {
			for (int i = 0; i < mBoyGifItems.size(); i++) {
				if (mBoyGifItems.get(i).res != null) {
					Bitmap[] bmpBoys = (Bitmap[]) mBoyGifItems.get(i).res;
					for (int j = 0; j < bmpBoys.length; j++) {
						if (bmpBoys[j] != null) {
							bmpBoys[j].recycle();
							bmpBoys[j] = null;
						}
					}
				}
				
				if(mBoyGifItems.get(i).defHead != null){
					Bitmap[] headBmp = (Bitmap[])mBoyGifItems.get(i).defHead;
					for(int z= 0; z< headBmp.length; z++){
						if(headBmp[z] != null){
							headBmp[z].recycle();
							headBmp[z] = null;
						}
					}
				}
			}
		}
		
		if(mBoyGifItems != null){
			mBoyGifItems.clear();
			mBoyGifItems = null;
		}
		
		if(mGirlGifItems != null){
			mGirlGifItems.clear();
			mGirlGifItems = null;
		}
		
		
		removeAllViews();
		clearFocus();
	}

	@Override
	public void onRestore() {
		// Makes the next setImage call reset to the chooser instead of handling a photo.
		isBack = true;
	}

	@Override
	public boolean onBack() {
		// Returns true when the page handled back. During a build the key is swallowed; cropping
		// maps to the dialog cancel, preview and first frame to the cancel button, and on the
		// chooser false lets the caller leave after popping the stack top when peekLastPage() is
		// 0.
		if (!mUiEnable) {
			return true;
		}
		if(mCurrentPage == GIFHEAD){
			mOnclickListener.onClick(mTextCancel);
		}else if (mCurrentPage == GIFPAGE || mCurrentPage == FIRSTFRAMEPAGE) {
			mOnclickListener.onClick(mCancelBtn);
		} else {
			if (mCurrentPage == CHOOSEPAGE && PageStack.peekLastPage() == 0) {
				PageStack.popStackTopPage();
			}
			return false;
		}
		return true;
	}

	@Override
	public boolean onStop() {
		// The remaining lifecycle and key hooks do nothing and return false.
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
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
