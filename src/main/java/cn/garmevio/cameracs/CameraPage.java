/*
 * Runs the camera screen: a RelativeLayout page that builds the preview and its overlay widgets,
 * sends clicks from the top bar, control bar, lens picker and settings popups to the previewctrl,
 * and passes finished shots to BabyCamera.main for the next screen. The shared CameraState
 * singleton holds the current mode (0 normal, 1 quick burst, 2 cartoon, 3 puzzle, 4 GIF; 5 starts
 * the system video recorder and sets the mode back to 0), plus flash and capture settings. The
 * constructor posts the preview start. The preview then reports back through MainHandler: message
 * 2320 applies hardware flags and the saved mode, and 2323 hands each saved picture path to
 * capturePic. Overlay widgets are created on demand, stacked above one another by view ids, and
 * removed and nulled when dismissed. releaseAll stops the preview, kills the timer, clears the
 * views and writes the config; it also sets mIsPaused, so neither startPreview nor onResume starts
 * the preview again afterwards.
 */
package cn.garmevio.cameracs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.GlobalStore;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PickImages.CacheImages;
import cn.garmevio.PickImages.PickFolderActivity;
import cn.garmevio.camera2.previewctrl;
import cn.garmevio.utils.JniUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.veltedex.cFileUtils;
import my.veltedex.cUtils;

public class CameraPage extends RelativeLayout implements IPage {
	protected boolean					mIsPreviewFail;
	/**
	 * Passed to mPreView.init, so the preview's result messages arrive in MainHandler; the first
	 * startPreview is also scheduled on it.
	 */
	private final Handler				mHandler				= new MainHandler();
	private CameraControl				mCameraControl;
	private CameraTopbar				mCameraTopbar;
	private previewctrl					mPreView;
	private CameraZoomer				mCameraZoom;
	private boolean						mIsCapturing;
	/**
	 * The limit is -1 in normal mode, 6 in quick mode and 8 in puzzle mode; cartoon mode leaves
	 * whatever value was set before.
	 */
	private int							mMaxCaptureNum			= 1;						// 最大连拍张数
	private int							mCurCaptureNum			= 0;						// 当前连拍张数
	private CameraTextToast				mRemainingNumWidget;								// 连拍剩余张数
	private int							mMaxSeconds				= 1;						// 时间模式最大秒数
	/**
	 * Measured height of the control bar, captured once by the pre-draw listener in initCameraUi
	 * and subtracted in calculate_cartoon when centring vertically; it is 0 until that first draw.
	 */
	public static int					cameractrl_bar_hight	= 0;
	private CameraTextToast				mRemainingTimeWidget;								// 定时模式剩余秒数
	private int							mRemainSeconds			= 0;						// 当前秒数
	/**
	 * Id returned by cTimerFactory.setTimer for the countdown; it is killed before each new timer
	 * and on pause, release and closeTakeCapture.
	 */
	private int							mTimerRunId				= 1;
	/**
	 * Shared state singleton read by nearly every handler here; it is fetched after CameraConfig
	 * has loaded the saved settings.
	 */
	private CameraState					sCameraState;
	private CameraSound					cs;
	/**
	 * Set when startPreview calls init and cleared by stopPreview, so a second startPreview while
	 * previewing does nothing.
	 */
	private boolean						mIsPreviewing;
	/**
	 * Only releaseAll sets this. Once it is true, neither startPreview nor onResume starts the
	 * preview again.
	 */
	private boolean						mIsPaused;
	/**
	 * Cleared by initFirstTime. While it is true, switchToCamera rebuilds the mode widgets even
	 * when the mode has not changed.
	 */
	private boolean						isFristInit				= true;

	private CameraLayout				mCameraLayout;
	private CameraCartoon				mCameraCartoon;

	Resources							resource_id;
	// 切换摄像头弹层
	private CameraLens					mCameraLens;
	// 快速设置弹层
	private CameraLensSetting			mCameraPopSeeting;
	private CameraPuzzle				mCameraPuzzle;
	private CameraGifProgress			mCameraGifProgress;
	private CameraGifSetting			mCameraGifSetting;
	/**
	 * Seconds between GIF frames; onTakeCapture clamps it to at least 0.1 and converts it to
	 * milliseconds.
	 */
	private float						gifIntervals	= 0f;

	/** 快速设置按钮回调 */
	private CameraLensSetting.OnQuickSettingClickListener	mOnQuickSettingListener	= new CameraLensSetting.OnQuickSettingClickListener() {
																		// 点击以单图形式打开相册
																		@Override
																		public void onQuicSettingClickGallery() {
																			// Closes the popup before opening the single-image
																			// album picker.
																			removeQuickSettingWidget();
																			onChooseFromAlbum();
																		}

																		// 点击选中切换构图辅助线
																		@Override
																		public void onQuicSettingCline(int iType) {
																			mCameraLayout.setXline(iType);
																		}

																		// 点击选中切换全屏拍照
																		@Override
																		public void onQuicSettingTouchCaptrue(boolean isTouch) {
																			setTouchCapure(isTouch);
																		}

																		// 点击选中切换 照片比例
																		@Override
																		public void onQuicSettingRatio(int ratio) {
																			// A ratio change updates both the guide overlay and
																			// the preview scale, so the two stay in step.
																			mCameraLayout.setXlineUp(ratio);
																			mPreView.set_scale(ratio);
																		}

																		// 点击选中切换拍摄方式
																		@Override
																		public void onQuicSettingCaptureMode(int iMode) {
																			// Changing the capture mode first cancels any
																			// running countdown, so a timer started under the
																			// old mode cannot fire a shot.
																			closeTakeCapture();
																			upShutterBtn(iMode);
																		}

																		@Override
																		public void onQuicSettingMore() {
																		}

																	};

	/** GIF快速设置按钮回调 */
	private CameraGifSetting.OnGifSettingClickListener	mOnGifSettingClickListener	= new CameraGifSetting.OnGifSettingClickListener() {
																		@Override
																		public void onGifSettingPictureSize(int iSize) {
																		}

																		// 点击选中切换构图辅助线
																		@Override
																		public void onGifSettingCline(int iType) {
																			mCameraLayout.setXline(iType);
																		}

																		@Override
																		public void onGifInterval(float interval) {
																			gifIntervals = interval;
																		}

																		@Override
																		public void onGifCaptureNum(int iNum) {
																			// Changing the frame count discards frames already
																			// gathered and resets progress, so the progress bar
																			// and its limit describe the same run.
																			if (cUtils.yuvfiles != null) {
																				cUtils.yuvfiles.clear();
																			}
																			mCameraGifProgress.upProgress(0);
																			if (mPreView != null) {
																				// The frame limit is 12 per step plus 12: iNum 0
																				// gives 12 and iNum 2 gives 36. onTakeCapture uses
																				// the same formula with gifMaxnum.
																				mPreView.catch_count = (iNum * 12) + 12;
																			}
																			mCameraGifProgress.setMaxNum((iNum * 12) + 12);
																		}

																		@Override
																		public void onGifCaptureMode(int iMode) {
																		}

																		@Override
																		public void onGifZoomChanged(int progress) {
																		}

																	};

	private int					gifStates		= 0;													// 0未开始,1暂停,2拍摄中
	private FrameInfo			onCartoonItem	= null;
	private CameraCartoon.OnCartoonListener	mOnCartoonListener;

	{
		// Built in an instance initializer, which runs before the constructor body; fields such as
		// mPreView are read only later, when a callback fires.
		mOnCartoonListener = new CameraCartoon.OnCartoonListener() {
			@Override
			public void onCartoonChecked(FrameInfo item) {
				// Kept so updata_cartoon_preview can place the frame again after a size change and
				// capturePic can pass its id on.
				onCartoonItem = item;

				Bitmap b;
				// Type 0 means f3_4 holds a drawable resource id; any other type means it holds a
				// file path.
				if (item.res.type == 0) {
					b = BitmapFactory.decodeResource(getContext().getResources(), ((Integer) item.res.f3_4).intValue());
				} else {
					b = BitmapFactory.decodeFile((String) item.res.f3_4);
				}
				// Width and height are read before recycle, because the bitmap cannot be used
				// after it is recycled.
				int bw = b.getWidth();
				int bh = b.getHeight();
				// calculate_cartoon treats the four returned values as the left, top, right and
				// bottom of the frame's transparent window, in bitmap pixels. Any other result
				// leaves the preview position unchanged.
				int[] res = JniUtils.getAlphaArea(b);
				b.recycle();
				if (res != null && res.length == 4) {
					// Packs the window edges and the bitmap size into the six slots that
					// calculate_cartoon expects.
					int[] resx = new int[6];
					for (int i = 0; i < 4; i++) {
						resx[i] = res[i];
					}
					resx[4] = bw;
					resx[5] = bh;
					resx = calculate_cartoon(resx);
					mPreView.cartoon_set_sv_pos(resx[0], resx[1], resx[2], resx[3]);
				}

			}

			@Override
			public void onFocus() {
				// A focus request also closes the lens picker and shows the mode widgets again.
				mPreView.focue(false);
				removeCameraSwitchWidget();
				showWidget();
			}
		};
	}

	private CameraGifProgress.OnGifMakeClickListener	mGifProgressListener	= new CameraGifProgress.OnGifMakeClickListener() {
																@Override
																public void onStartMake() {
																	openGifActivity();
																}
															};
	// 回调报保存
	private List<String>			picTakeList;
	// 拼图图片保存
	private List<String>			puzzleList;

	private CameraTopbar.OnTopbarClickListener	mOnTopbarClickListener	= new CameraTopbar.OnTopbarClickListener() {
																// 前后摄像头切换
																@Override
																public void onClickCameraSwitch() {
																	// Flips the stored facing first, then asks the
																	// preview to switch to the new side.
																	Boolean isTo = !sCameraState.mIsCamareFront;
																	sCameraState.mIsCamareFront = isTo;
																	switchFrontCamera(isTo);
																}

																@Override
																public void onClickFlashSwitch() {
																	// The flash toggle is ignored unless
																	// initCameraHardwareParams found a flash.
																	if (sCameraState.flashUsable) {
																		boolean z = !sCameraState.isFlashOn;
																		sCameraState.isFlashOn = z;
																		setFlashMode();
																	}
																}

																@Override
																public void onClickCameraPatch() {
																}

																@Override
																public void onClickSetting() {
																}
															};

	private CameraZoomer.OnZoomChangedListener	mZoomChangedListener	= new CameraZoomer.OnZoomChangedListener() {
																// 缩放信息回调
																@Override
																public void onZoomChanged(int progress) {
																	mPreView.set_zoom(progress);
																}
															};

	private CameraControl.OnControlClickListener	mOnControlClickListener	= new CameraControl.OnControlClickListener() {
																// 点击相机切换按钮
																@Override
																public void onClickLens() {
																	removeQuickSettingWidget();
																	removeGifSettingWidget();
																	switchCameraChooseState();
																}

																// 点击下快门按钮
																@Override
																public void onClickShutter() {
																	removeQuickSettingWidget();
																	onTakeCapture();
																}

																// 点击相机设置按钮
																@Override
																public void onClickSetting() {
																	removeCameraSwitchWidget();
																	// GIF mode (4) has its own settings popup; every
																	// other mode opens the quick settings.
																	if (sCameraState.cameraMode == 4) {
																		switchGifSettingState();
																	} else {
																		switchQucikSettingState();
																	}
																}

																// 点击缩略图打开相册
																@Override
																public void onClickQuickThumb(String path) {
																	openAlumbActivity(path);
																}

																@Override
																public void onClickTouchOutsize() {
																	// A tap outside closes all three popups and restores
																	// the mode widgets.
																	removeCameraSwitchWidget();
																	removeQuickSettingWidget();
																	removeGifSettingWidget();
																	showWidget();
																}
															};

	private CameraLens.OnCameraSwitchClickListener	mOnLensClickListener	= new CameraLens.OnCameraSwitchClickListener() {
																	// 点击正常摄像头
																	@Override
																	public void onClickNormal() {
																		switchToCamera(0);
																	}

																	// 点击拼图摄像头
																	@Override
																	public void onClickPuzzle() {
																		switchToCamera(3);
																	}

																	// 点击动图摄像头
																	@Override
																	public void onClickGif() {
																		switchToCamera(4);
																	}

																	// 点击快拍摄像头
																	@Override
																	public void onClickQuickCapture() {
																		switchToCamera(1);
																	}

																	// 点击卡通摄像头
																	@Override
																	public void onClickCartoon() {
																		switchToCamera(2);
																	}

																	// 点击摄像头视频
																	@Override
																	public void onClickVideo() {
																		// Video shows a confirm dialog when the
																		// remaining-space figure is under 15 (the message
																		// reports it in M). Choosing to continue runs the
																		// same switch to mode 5.
																		int remain = FileUtils.calculatePicturesRemaining();
																		if (remain < 15) {
																			MenuHelper.confirmActionMe(getContext(), "注意",
																					"存储空间不足" + remain + "M,请先清理存储空间.", "仍要拍摄", "返回",
																					new Runnable() {

																						@Override
																						public void run() {
																							switchToCamera(5);
																						}
																					});
																		} else {
																			switchToCamera(5);
																		}
																	}
																};
	/**
	 * Number of album pictures requested for the puzzle; onClickAdd sets it.
	 */
	private int							remain					= 8;
	private CameraPuzzle.OnPuzzleListener	mPuzzleListener			= new CameraPuzzle.OnPuzzleListener() {
																	@Override
																	public void onClickAdd(int remainder) {
																		// The puzzle holds at most 8 images. With 3 already
																		// present, up to 5 may be picked; with 8 present,
																		// nothing happens.
																		int iMax = 8 - remainder;
																		if (iMax > 0) {
																			remain = iMax;
																			onPuzzleChooseFromAlbum(remain);
																		}
																	}

																	@Override
																	public void addOne(String path) {
																		// Additions are ignored once 8 images are held. At 7
																		// the preview is told the next shot is the last, at
																		// 8 the puzzle starts at once, and below 7 the flag
																		// is cleared.
																		if (puzzleList != null && puzzleList.size() < 8) {
																			puzzleList.add(path);
																			if (puzzleList.size() == 7) {
																				mPreView.last_one_take(true);
																			} else if (puzzleList.size() == 8) {
																				startPuzzle();
																			} else {
																				mPreView.last_one_take(false);
																			}
																		}
																	}

																	@Override
																	public void removeOne(String path) {
																		puzzleList.remove(path);
																	}

																	@Override
																	public void startPuzzle() {
																		onStartPuzzle();
																	}
																};

	private CacheImages.OnSelectPicsListener		mOnPuzzlesSelected		= new CacheImages.OnSelectPicsListener() {
																	@Override
																	public void onSelected(String[] imgs) {
																		// In puzzle mode every picked image goes to the
																		// puzzle; in other modes only the first image is
																		// opened as a single picture with code 9.
																		if (sCameraState.cameraMode == 3) {
																			if (imgs != null) {
																				mCameraPuzzle.initPuzzle(Arrays.asList(imgs));
																			}
																		} else {
																			if (imgs != null) {
																				RotationImg[] rimg = { new RotationImg() };
																				rimg[0].pic = imgs[0];
																				BabyCamera.main.onTakePicture(rimg, 9, 4);
																			}
																		}
																	}
																};

	public CameraPage(Context context) {
		super(context);
		// The UI is built before resource_id is assigned, so initCameraUi cannot use resource_id.
		initCameraUi(context);
		resource_id = context.getResources();
	}

	private void initCameraUi(Context context) {
		// Publishes the screen size through static fields of previewctrl and CameraZoomer before
		// either is constructed.
		previewctrl.screen_h = Utils.getScreenH();
		previewctrl.screen_w = Utils.getScreenW();

		CameraZoomer.screen_w = Utils.getScreenW();
		CameraZoomer.screen_h = Utils.getScreenH();

		LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mCameraLayout = new CameraLayout(context);
		addView(mCameraLayout, relativeParams);

		mPreView = new previewctrl(context);
		mCameraLayout.addPrewView(mPreView);

		// Loads the saved config before the state singleton is read.
		CameraConfig.serializeFromDisk(context);
		sCameraState = CameraState.getInstance();

		// On first launch (no stored tag, or the text "null") the page starts in cartoon mode.
		// Storing the tag makes later launches keep the saved mode.
		String isFrist = (String) GlobalStore.get("camerapage", "tag");
		if (TextUtils.isEmpty(isFrist) || "null".equals(isFrist.trim())) {
			sCameraState.cameraMode = 2;
			GlobalStore.set("camerapage", "tag", "pa");
		}
		mCameraControl = mCameraLayout.mCameraControl;

		ViewTreeObserver viewObserver = mCameraControl.getViewTreeObserver();

		// Records the control bar height on the first pre-draw and then unregisters itself, so the
		// listener runs once.
		viewObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				cameractrl_bar_hight = mCameraControl.getMeasuredHeight();
				mCameraControl.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		mCameraControl.setOnControlClickListener(mOnControlClickListener);

		mCameraTopbar = mCameraLayout.mCameraTopbar;

		mCameraTopbar.setOnTopbarClickListener(mOnTopbarClickListener);

		mCameraCartoon = mCameraLayout.mCameraCartoon;
		mCameraCartoon.setOnCartoonListener(mOnCartoonListener);

		cs = new CameraSound(context);
		LayoutParams relativeParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mCameraLayout.addView(cs, relativeParams1);

		// picTakeList collects this session's shots for the album hand-off; puzzleList collects
		// puzzle images up to 8.
		picTakeList = new ArrayList<String>();
		puzzleList = new ArrayList<String>();
		// Starting the preview is deferred by 10 ms through the handler instead of running inside
		// the constructor.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startPreview(sCameraState.cameraMode);
			}
		}, 10);

		TongJi.add_using_count("/拍照/");

	}

	// 当大小变化时需要更新卡通图位置
	void updata_cartoon_preview() {
		// Outside cartoon mode the preview is centred with the camera size swapped, since x uses
		// camera_h and y uses camera_w. For a 1080x1920 screen and a 1280x720 camera, x is 180 and
		// y is 320.
		if (sCameraState.cameraMode != 2) {
			int x = (Utils.sScreenW - previewctrl.camera_h) / 2;
			int y = (Utils.sScreenH - previewctrl.camera_w) / 2;
			mPreView.cartoon_set_sv_pos(x, y, previewctrl.camera_w, previewctrl.camera_h);
		} else {
			// Cartoon mode needs onCartoonItem to be set; it repeats the frame placement done in
			// onCartoonChecked.
			Bitmap b;
			if (onCartoonItem.res.type == 0) {
				b = BitmapFactory.decodeResource(getContext().getResources(), ((Integer) onCartoonItem.res.f3_4).intValue());
			} else {
				b = BitmapFactory.decodeFile((String) onCartoonItem.res.f3_4);
			}
			int bw = b.getWidth();
			int bh = b.getHeight();
			int[] res = JniUtils.getAlphaArea(b);
			b.recycle();
			if (res != null && res.length == 4) {
				int[] resx = new int[6];
				for (int i = 0; i < 4; i++) {
					resx[i] = res[i];
				}
				resx[4] = bw;
				resx[5] = bh;
				resx = calculate_cartoon(resx);
				mPreView.cartoon_set_sv_pos(resx[0], resx[1], resx[2], resx[3]);
			}
		}
	}

	// 显示第一次进入时更新
	private void initFirstTime() {
		// Applies the saved guide lines, touch capture, ratio and flash once per page; later calls
		// do nothing.
		if (isFristInit) {
			mCameraLayout.setXline(sCameraState.cline);
			setTouchCapure(sCameraState.isTouchCapture);
			mPreView.set_scale(sCameraState.ratio);
			mCameraLayout.setXlineUp(sCameraState.ratio);
			setFlashMode();
			isFristInit = false;
		}

	}

	// 定时拍摄逻辑
	private void captureByTimer(final int modeTime) {
		setMaxSecond(modeTime);
		// Any earlier countdown is killed first, so two timers never run together; modeTime 0
		// therefore just cancels.
		cTimerFactory.killTimer(mTimerRunId);
		if (modeTime != 0) {
			showRemainingTimeWidget();

			mTimerRunId = cTimerFactory.setTimer(new cTimerFactory.OnTimerListener() {

				@Override
				public void OnTimer() {

					// While the quick settings popup is visible, a tick returns before counting,
					// so the countdown pauses.
					if (isViewExists(mCameraPopSeeting)) {
						return;
					}

					updataTimeWidget();
					// With modeTime 2 the ticks show 2, 1, 0 and then -1, and the shot is taken on
					// the fourth tick. After that, a non-normal mode with a limit of 1 or less
					// stops; otherwise the count restarts at the mode's seconds.
					if (mRemainSeconds == -1) {
						mPreView.take_pic();
						if (mMaxCaptureNum <= 1 && sCameraState.cameraMode != 0) {
							cTimerFactory.killTimer(mTimerRunId);
							removeTimeWidget();
						} else {
							setMaxSecond(modeTime);
							updataTimeWidget();
						}
					}
					// The decrement follows the check, so after a restart the widget shows the
					// full count only until the next tick shows one less.
					mRemainSeconds--;
				}
			}, 1000);
		}
	}

	private void startShutter() {
		// Only quick mode (1) counts shots here; every other mode does nothing.
		switch (sCameraState.cameraMode) {
			case 1:
				addCaptureNum();
				break;
		}
	}

	private void capturePic(String path) {

		// Empty paths are dropped; each saved path is added to picTakeList before the mode decides
		// what to do next.
		if (!TextUtils.isEmpty(path)) {
			picTakeList.add(path);
			switch (sCameraState.cameraMode) {
				case 0:
					mCameraControl.updataCountThumb(path);
					break;
				case 1:
					// Quick mode ends at six pictures: the counter widget is removed and all six
					// go to the album. Before that, each shot lowers the count.
					if (picTakeList.size() == 6) {
						mCameraLayout.removeView(mRemainingNumWidget);
						mRemainingNumWidget = null;
						openAlumbActivity(path);
					} else {
						addCaptureNum();
					}
					break;
				case 2:
					// Cartoon mode tears the page down, fits the photo with resize_pic, then opens
					// it together with the chosen frame's id.
					releaseAll();
					RotationImg rimg = new RotationImg();
					rimg.pic = path;

					resize_pic(path);

					BabyCamera.main.onTakePicture(rimg, 1, 4,
							onCartoonItem.id);
					break;
				case 3:
					mCameraPuzzle.addOneItem(path);
					break;
			}
		}

	}

	/**
	 * Reads only the image bounds first. If the width/height ratio is within 0.15 of the preview
	 * ratio, the file is left alone. Otherwise it is decoded with down-sampling, passed to
	 * Utils.createBitmap with its JPEG rotation, and saved back over the same path.
	 */
	void resize_pic(String fp) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fp, opts);

		float r = (float) opts.outWidth / opts.outHeight;
		float cr = (float) previewctrl.camera_w / previewctrl.camera_h;

		if (Math.abs(cr - r) < 0.15) {

		} else {
			int max;
			if (opts.outWidth > opts.outHeight) {
				max = opts.outWidth;
			} else {
				max = opts.outHeight;
			}

			// The sample factor is the longer side divided by 640: 4000 px gives 6. Below 640 px
			// the integer division gives 0, which the decoder treats as no sampling.
			int s = max / 640;
			opts.inSampleSize = s;
			opts.inJustDecodeBounds = false;
			Bitmap bm = BitmapFactory.decodeFile(fp, opts);

			int ori = Utils.getJpgRotation(fp);

			Bitmap bmout = Utils.createBitmap(bm, 1.66, 640, ori);
			bm.recycle();
			try {
				// A failed save is only logged, and bmout is still recycled.
				Utils.saveBitmap(bmout, fp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bmout.recycle();
		}
	}

	// 切换前后摄像头
	private void switchFrontCamera(boolean isfront) {
		// Switching to the front camera is refused with a toast when hardware detection found
		// none; switching to the rear camera is passed through.
		if (isfront && !sCameraState.frontUsable) {
			Toast.makeText(getContext().getApplicationContext(), "检查到前置不可用.", Toast.LENGTH_SHORT).show();
		} else {
			this.mPreView.chang_front_camera(isfront);
		}
	}

	// 切换拍摄模式
	private void switchToCamera(int cameraType) {
		// The lens picker is closed and the limits, tips and shutter button are reset even when
		// the mode does not change.
		removeCameraSwitchWidget();
		setMaxCapture(cameraType);
		mCameraLayout.setCameraTips(cameraType);
		mCameraControl.setCameraBtn(cameraType);
		cs.setVisibility(View.VISIBLE);
		// Widgets are rebuilt only on a real mode change or on the first pass after preview start;
		// choosing the current mode again just shows the widgets.
		if (sCameraState.cameraMode != cameraType || isFristInit) {
			// Mode widgets are removed before new ones are added, so a view anchored by id is
			// never present twice.
			mCameraLayout.removeView(mCameraZoom);
			mCameraZoom = null;

			mCameraLayout.removeView(mRemainingNumWidget);
			mRemainingNumWidget = null;

			removePuzzleLayout();
			removeGifProgressLayout();

			mCameraLayout.setCartoonVisibility(View.GONE);
			sCameraState.cameraMode = cameraType;

			switch (cameraType) {
				case 0:
					// 正常拍摄模式
					if (sCameraState.mIsCamareFront) {
						// Normal mode forces the rear camera.
						switchFrontCamera(false);
					}
					sCameraState.mIsCamareFront = false;
					mCameraTopbar.setFlashVisibility(View.VISIBLE);
					showZoomLayout();
					break;
				case 1:
					// 快拍模式
					showRemainingNumWidget();
					mCameraControl.updataClearThumbCount();
					mCameraTopbar.setFlashVisibility(View.INVISIBLE);
					showZoomLayout();
					break;
				case 2:
					// 卡通模式
					mCameraTopbar.setFlashVisibility(View.VISIBLE);
					mCameraLayout.setCartoonVisibility(View.VISIBLE);
					// Cartoon mode adds the zoom bar only on the rear camera.
					if (!sCameraState.mIsCamareFront) {
						showZoomLayout();
					}
					break;
				case 3:
					// 拼图模式
					mCameraTopbar.setFlashVisibility(View.VISIBLE);
					showPuzzleLayout();
					showZoomLayout();
					break;
				case 4:
					// Entering GIF mode discards frames collected earlier.
					if (cUtils.yuvfiles != null) {
						cUtils.yuvfiles.clear();
					}
					showGifProgressLayout();
					mCameraTopbar.setFlashVisibility(View.INVISIBLE);
					showZoomLayout();
					break;
				case 5:
					mCameraTopbar.setFlashVisibility(View.INVISIBLE);
					// Video mode is not kept: the state returns to normal (0) before the system
					// recorder starts. Its result comes back in onActivityResult_2 under request
					// code 33424.
					sCameraState.cameraMode = 0;
					removeCameraSwitchWidget();
					hideWidget();
					// 视频拍摄调起系统自带的录像功能
					Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					if (BabyCamera.main != null) {
						BabyCamera.main.startActivityForResult(videoCaptureIntent, 33424);
					}
					break;
			}
			// Shots from the previous mode are dropped, so the counts in capturePic start from
			// zero.
			picTakeList.clear();
			updateSound();
			updata_cartoon_preview();
		} else {
			showWidget();
		}

	}

	/**
	 * 根据cameramode的模式显示声音的layout
	 */
	private void updateSound() {
		// Places the view held in cs above view id 0x1111 by default, above the puzzle (0x1112) or
		// the GIF progress bar (0x1114) when one is visible, with larger margins in cartoon mode.
		// The GIF check runs last, so it wins.
		if (cs != null) {
			int cs_main_top = 20;
			int above = 0x1111;
			int aboveMargin = 20;
			if (isViewExists(mCameraPuzzle)) {
				above = 0x1112;
				cs_main_top = 150;
			}
			if (isViewExists(mCameraGifProgress)) {
				above = 0x1114;
				cs_main_top = 110;
			}

			if (2 == sCameraState.cameraMode) {
				aboveMargin = 110;
				cs_main_top = 110;
			}
			RelativeLayout.LayoutParams params = (LayoutParams) cs.getLayoutParams();
			params.addRule(ABOVE, above);
			params.bottomMargin = Utils.getRealPixel2(aboveMargin);
			// The static button position is set before cs.init() runs.
			CameraSound.main_btn_pos = Utils.getRealPixel2(cs_main_top);
			cs.init();
			cs.setLayoutParams(params);
		}
	}

	// 显示连拍拍摄张数布局
	private void showRemainingNumWidget() {

		// Anchored above the zoom bar (0x1113) when it is visible, otherwise above 0x1111. On
		// entry to quick mode it shows 6 - 0 = 6.
		int above = 0x1111;
		if (isViewExists(mCameraZoom)) {
			above = 0x1113;
		}
		LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(ABOVE, above);
		relativeParams.bottomMargin = Utils.getRealPixel2(20);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mRemainingNumWidget = new CameraTextToast(getContext());
		mRemainingNumWidget.setBackgroundResource(R.drawable.camera_text_toast_left_bk);
		mRemainingNumWidget.setText(mMaxCaptureNum - mCurCaptureNum);
		mCameraLayout.addView(mRemainingNumWidget, relativeParams);
	}

	// 显示伸缩条布局
	private void showZoomLayout() {
		// Anchored above the puzzle strip or the GIF progress bar when one is visible; cartoon
		// mode lifts it with a 110 margin.
		int above = 0x1111;
		int aboveMargin = 20;
		if (isViewExists(mCameraPuzzle)) {
			above = 0x1112;
		}
		if (isViewExists(mCameraGifProgress)) {
			above = 0x1114;
		}
		if (2 == sCameraState.cameraMode) {
			aboveMargin = 110;
		}
		LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(ALIGN_PARENT_RIGHT);
		relativeParams.bottomMargin = Utils.getRealPixel2(aboveMargin);
		relativeParams.rightMargin = Utils.getRealPixel2(5);
		relativeParams.addRule(ABOVE, above);
		mCameraZoom = new CameraZoomer(getContext());
		// showRemainingNumWidget and the view held in cs use this id as their anchor.
		mCameraZoom.setId(0x1113);
		mCameraZoom.setOnZoomChangedListener(mZoomChangedListener);
		mCameraLayout.addView(mCameraZoom, relativeParams);
	}

	// 显示拼图拍照布局
	private void showPuzzleLayout() {
		LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(ABOVE, 0x1111);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mCameraPuzzle = new CameraPuzzle(getContext());
		mCameraPuzzle.setOnPuzzleListener(mPuzzleListener);
		// updateSound and showZoomLayout look for this id when placing their views.
		mCameraPuzzle.setId(0x1112);
		mCameraLayout.addView(mCameraPuzzle, relativeParams);
	}

	// 显示动图拍摄进度布局
	private void showGifProgressLayout() {
		LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(ABOVE, 0x1111);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mCameraGifProgress = new CameraGifProgress(getContext());
		// updateSound and showZoomLayout anchor above this id when the bar is visible.
		mCameraGifProgress.setId(0x1114);
		mCameraGifProgress.setOnGifMakeClickListener(mGifProgressListener);
		mCameraLayout.addView(mCameraGifProgress, relativeParams);
	}

	// 移除动图拍摄进度布局
	private void removeGifProgressLayout() {
		// Hides, empties and detaches the bar, then nulls the field, so isViewExists reports false
		// and the next show builds a new one.
		if (mCameraGifProgress != null) {
			mCameraGifProgress.setVisibility(View.GONE);
			mCameraGifProgress.removeAllViews();
			mCameraLayout.removeView(mCameraGifProgress);
			mCameraGifProgress = null;
		}
	}

	// 显示定时拍摄布局
	private void showRemainingTimeWidget() {
		LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mRemainingTimeWidget = new CameraTextToast(getContext());
		mRemainingTimeWidget.setBackgroundResource(R.drawable.camera_text_toast_time_bk);
		mRemainingTimeWidget.setText(mMaxSeconds);
		mCameraLayout.addView(mRemainingTimeWidget, relativeParams);
	}

	// / 隐藏非主布局布局
	private void hideWidget() {
		// If no zoom bar exists, one is created and then hidden, so a later showWidget makes it
		// visible even in modes that did not add one.
		if (mCameraZoom != null) {
			mCameraZoom.setVisibility(View.GONE);
		} else {
			showZoomLayout();
			if (mCameraZoom != null) {
				mCameraZoom.setVisibility(View.GONE);
			}
		}
		if (cs != null) {
			cs.setVisibility(View.GONE);
		}
		final int cameraType = sCameraState.cameraMode;

		// Hides the widget of the current mode; switchToCamera creates each of these widgets when
		// its mode is entered.
		switch (cameraType) {
			case 1:
				mRemainingNumWidget.setVisibility(View.GONE);
				break;
			case 2:
				mCameraCartoon.setBottomVisibility(View.INVISIBLE);
				break;
			case 3:
				mCameraPuzzle.setVisibility(View.GONE);
				break;
			case 4:
				mCameraGifProgress.setVisibility(View.GONE);
				break;
		}
	}

	// / 显示非主布局布局
	private void showWidget() {
		if (mCameraZoom != null) {
			mCameraZoom.setVisibility(View.VISIBLE);
		}
		if (cs != null) {
			// Besides showing the widgets again, this closes the select board of the view held in
			// cs.
			cs.hideSelect_board();
			cs.setVisibility(View.VISIBLE);
		}
		final int cameraType = sCameraState.cameraMode;

		switch (cameraType) {
			case 1:
				mRemainingNumWidget.setVisibility(View.VISIBLE);
				break;
			case 2:
				mCameraCartoon.setBottomVisibility(View.VISIBLE);
				break;
			case 3:
				mCameraPuzzle.setVisibility(View.VISIBLE);
				break;
			case 4:
				mCameraGifProgress.setVisibility(View.VISIBLE);
				break;
		}

	}

	// 切换相机选择状态
	private void switchCameraChooseState() {
		// Works as a toggle: a visible lens picker is closed; otherwise the mode widgets are
		// hidden and a new picker is built with the current mode highlighted.
		if (isViewExists(mCameraLens)) {
			removeCameraSwitchWidget();
			showWidget();
		} else {
			hideWidget();
			LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(ABOVE, 0x1111);
			relativeParams.addRule(ALIGN_PARENT_LEFT);
			relativeParams.setMargins(Utils.getRealPixel2(5), 0, 0, Utils.getRealPixel2(5));
			mCameraLens = new CameraLens(getContext());
			mCameraLens.setOnLensClickListener(mOnLensClickListener);
			mCameraLens.onFouseBackground(sCameraState.cameraMode);
			mCameraLayout.addView(mCameraLens, relativeParams);
		}
	}

	// 切换快速设置菜单
	private void switchQucikSettingState() {
		if (isViewExists(mCameraPopSeeting)) {
			removeQuickSettingWidget();
			showWidget();
		} else {
			hideWidget();
			// Cartoon mode gets no quick settings popup, though the mode widgets are still hidden.
			if (sCameraState.cameraMode != 2) {
				LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				relativeParams.addRule(ABOVE, 0x1111);
				relativeParams.leftMargin = Utils.getRealPixel2(22);
				relativeParams.rightMargin = Utils.getRealPixel2(5);
				relativeParams.addRule(ALIGN_PARENT_RIGHT);
				mCameraPopSeeting = new CameraLensSetting(getContext());
				mCameraPopSeeting.setOnQuickSettingClickListener(mOnQuickSettingListener);
				mCameraLayout.addView(mCameraPopSeeting, relativeParams);
			}
		}
	}

	// 切换动图设置菜单
	private void switchGifSettingState() {
		if (isViewExists(mCameraGifSetting)) {
			removeGifSettingWidget();
			showWidget();
		} else {
			hideWidget();
			LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(ABOVE, 0x1111);
			relativeParams.leftMargin = Utils.getRealPixel2(18);
			relativeParams.rightMargin = Utils.getRealPixel2(18);
			relativeParams.addRule(ALIGN_PARENT_RIGHT);
			mCameraGifSetting = new CameraGifSetting(getContext());
			// The interval is taken from the popup's own value each time the popup opens.
			gifIntervals = mCameraGifSetting.getGifIntervals();
			mCameraGifSetting.setOnGifSettingClickListener(mOnGifSettingClickListener);
			mCameraLayout.addView(mCameraGifSetting, relativeParams);
		}
	}

	// 移除动图拍照菜单
	private void removeGifSettingWidget() {
		// In GIF mode the progress bar is made visible again whenever this runs, even when no
		// popup was open.
		if (sCameraState.cameraMode == 4) {
			mCameraGifProgress.setVisibility(View.VISIBLE);
		}
		if (mCameraGifSetting != null) {
			mCameraGifSetting.setVisibility(View.GONE);
			mCameraGifSetting.removeAllViews();
			mCameraLayout.removeView(mCameraGifSetting);
			mCameraGifSetting = null;
		}
	}

	// 增加连拍张数
	private void addCaptureNum() {
		// Counts a shot and stops the countdown at the limit: with a maximum of 6, the sixth call
		// closes it, and updataCounts then hides the counter.
		mCurCaptureNum++;
		if (mCurCaptureNum == mMaxCaptureNum) {
			closeTakeCapture();
		}
		updataCounts();
	}

	// 更新连拍剩余张数显示
	private void updataCounts() {
		// Shows the remaining count while above zero and hides the widget at zero or below.
		if (mMaxCaptureNum - mCurCaptureNum > 0) {
			// update num
			mRemainingNumWidget.setVisibility(View.VISIBLE);

			mRemainingNumWidget.setText(mMaxCaptureNum - mCurCaptureNum);
		} else {
			mRemainingNumWidget.setVisibility(View.GONE);
		}
	}

	// 更新定时布局显示
	private void updataTimeWidget() {
		if (mRemainingTimeWidget != null) {
			mRemainingTimeWidget.setText(mRemainSeconds);
		}
	}

	// 移除拼图拍照布局
	private void removePuzzleLayout() {
		if (mCameraPuzzle != null) {
			mCameraPuzzle.setVisibility(View.GONE);
			mCameraPuzzle.removeAllViews();
			mCameraLayout.removeView(mCameraPuzzle);
			mCameraPuzzle = null;
		}
	}

	// 移除倒计时布局
	private void removeTimeWidget() {
		if (mRemainingTimeWidget != null) {
			mCameraLayout.removeView(mRemainingTimeWidget);
			mRemainingTimeWidget.removeAllViews();
			mRemainingTimeWidget = null;
		}
	}

	// 移除快速设置菜单
	private void removeQuickSettingWidget() {
		if (mCameraPopSeeting != null) {
			mCameraPopSeeting.setVisibility(View.GONE);
			mCameraPopSeeting.removeAllViews();
			mCameraLayout.removeView(mCameraPopSeeting);
			mCameraPopSeeting = null;
		}
	}

	// 移除切换镜头菜单
	private void removeCameraSwitchWidget() {
		if (mCameraLens != null) {
			mCameraLens.setVisibility(View.GONE);
			mCameraLens.removeAllViews();
			mCameraLayout.removeView(mCameraLens);
			mCameraLens = null;
		}
	}

	// 进入相机时取得性能参数
	private void initCameraHardwareParams() {
		// Reads the front camera, flash and zoom support from the preview; every call also resets
		// the flash to off.
		sCameraState.frontUsable = mPreView.is_have_front();
		sCameraState.flashUsable = mPreView.is_have_flash();
		sCameraState.zoomUsable = mPreView.is_have_zoom();
		sCameraState.isFlashOn = false;
		setFlashMode();
	}

	public void setFlashMode() {
		// Without a flash, neither the preview nor the top bar icon is touched.
		if (sCameraState.flashUsable) {
			mPreView.set_flash(sCameraState.isFlashOn ? 1 : 0);
			mCameraTopbar.switchStatus(sCameraState.isFlashOn);
		}
	}

	public void setTouchCapure(boolean isTouch) {
		mPreView.set_full_shoot(isTouch);
	}

	public void setMaxCapture(int cType) {
		// The shot count always resets to 0; mode 2 keeps the previous limit.
		mCurCaptureNum = 0;
		switch (cType) {
			case 0:
				mMaxCaptureNum = -1;
				break;
			case 1:
				mMaxCaptureNum = 6;
				break;
			case 2:

				break;
			case 3:
				mMaxCaptureNum = 8;
				break;
		}
	}

	public void setMaxSecond(int captureMode) {

		// Maps capture mode to countdown seconds: 1 gives 1, 2 gives 2, 3 gives 10, anything else
		// 0. The remaining seconds are reset to match.
		switch (captureMode) {
			case 0:
				mMaxSeconds = 0;
				break;
			case 1:
				mMaxSeconds = 1;
				break;
			case 2:
				mMaxSeconds = 2;
				break;
			case 3:
				mMaxSeconds = 10;
				break;
			default:
				mMaxSeconds = 0;
				break;
		}
		mRemainSeconds = mMaxSeconds;
	}

	private void startPreview(int iType) {
		if (!mIsPaused && !mIsPreviewing) {
			mIsPreviewing = true;
			// Camera id 0 is always opened, so the front flag is set from whether 0 equals
			// CAMERA_FACING_FRONT, which is 1, making it false.
			int cameraId = 0;
			sCameraState.mIsCamareFront = (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
			mPreView.init(getContext(), cameraId, mHandler);
		}
	}

	private void stopPreview() {
		if (mPreView != null) {
			// Releasing the preview clears mIsPreviewing, so a later startPreview can start it
			// again unless the page is paused.
			mPreView.release();
			mIsPreviewing = false;
		}
		if (cs != null) {
			cs.clear();
		}

	}

	/**
	 * 更改快门按钮图标状态。
	 * 
	 * @param iMode
	 *            0：开始拍摄 -1：暂停 其他：结束拍摄
	 */
	private void upShutterBtn(int iMode) {

		// Control bar codes: start sends 4 in GIF mode and 1 otherwise, pause sends 3, anything
		// else sends 2.
		if (iMode == 0) {
			if (sCameraState.cameraMode == 4) {
				mCameraControl.upShutterBtn(4);
			} else {
				mCameraControl.upShutterBtn(1);
			}
		} else if (iMode == -1) {
			mCameraControl.upShutterBtn(3);
		} else {
			mCameraControl.upShutterBtn(2);
		}
	}

	/**
	 * 结束定时拍摄
	 */
	private void closeTakeCapture() {
		// Clears the capturing flag, so the next shutter press in timer mode starts a new
		// countdown instead of cancelling.
		mIsCapturing = false;
		removeTimeWidget();
		cTimerFactory.killTimer(mTimerRunId);
	}

	/**
	 * 执行拍照动作
	 */
	private void onTakeCapture() {

		// Quick mode takes a burst, GIF mode runs the gifStates machine, and the other modes shoot
		// at once when captureMode is 0 and otherwise toggle the countdown.
		if (sCameraState.cameraMode == 1) {
			mPreView.take_pic6();
		} else if (sCameraState.cameraMode == 4) {
			// The interval has a floor of 0.1 s; 0.5 s becomes 500 ms for catch_pic.
			gifIntervals = gifIntervals < 0.1 ? 0.1f : gifIntervals;
			// In gifCapureMode 0 each press moves start to pause to resume. Other modes only start
			// or resume, and MainHandler message 2327 pauses after each progress step when
			// gifCapureMode is 1.
			if (sCameraState.gifCapureMode == 0) {
				if (gifStates == 0) {
					// gifMaxnum 1 gives 24 frames.
					int maxNum = (sCameraState.gifMaxnum * 12) + 12;
					mPreView.catch_pic(maxNum, (int) (gifIntervals * 1000));
					gifStates = 2;
					upShutterBtn(0);
				} else if (gifStates == 2) {
					mPreView.pause_catch();
					gifStates = 1;
					upShutterBtn(-1);
				} else if (gifStates == 1) {
					mPreView.resume_catch();
					gifStates = 2;
					upShutterBtn(0);
				}
			} else {
				if (gifStates == 0) {
					int maxNum = (sCameraState.gifMaxnum * 12) + 12;
					mPreView.catch_pic(maxNum, (int) (gifIntervals * 1000));
					gifStates = 2;
				} else if (gifStates == 1) {
					mPreView.resume_catch();
					gifStates = 2;
				}
			}

		} else {
			if (sCameraState.captureMode == 0 || sCameraState.cameraMode == 1) {
				// Cartoon mode marks the shot as the last before taking it.
				if (sCameraState.cameraMode == 2) {
					mPreView.last_one_take(true);
				}
				mPreView.take_pic();
			} else {
				// The first press starts a countdown of captureMode seconds; a second press while
				// counting cancels it.
				if (mIsCapturing) {
					closeTakeCapture();
				} else {
					captureByTimer(sCameraState.captureMode);
					mIsCapturing = true;
				}
			}
		}
	}

	/**
	 * Takes {left, top, right, bottom, bitmapW, bitmapH} and returns {x, y, w, h} for
	 * cartoon_set_sv_pos. It scales the frame bitmap to the screen and fits the camera view to the
	 * frame's transparent window.
	 */
	int[] calculate_cartoon(int[] s) {
		int[] res = new int[4];
		int pic_w;
		int pic_h;
		// A portrait bitmap fills the screen width, otherwise it fills the height. For a 600x800
		// bitmap on a 1080x1920 screen, pic_w is 1080 and pic_h is 1440.
		if (s[4] < s[5]) {
			pic_w = Utils.getScreenW();
			pic_h = (int) (pic_w * ((float) s[5] / s[4]));
		} else {
			pic_h = Utils.getScreenH();
			pic_w = (int) (pic_h * ((float) s[4] / s[5]));
		}

		// The window edges scale by the same factors: left 100, top 200, right 500, bottom 600
		// give left 180, top 360, real_w 720, real_h 720.
		int left = (int) (((float) s[0] / s[4]) * pic_w);
		int top = (int) (((float) s[1] / s[5]) * pic_h);
		cUtils.trace("s[1]:" + s[1]);
		cUtils.trace("s[5]:" + s[5]);
		cUtils.trace("pic_h:" + pic_h);
		int real_w = (int) (((float) (s[2] - s[0]) / s[4]) * pic_w);
		int real_h = (int) (((float) (s[3] - s[1]) / s[5]) * pic_h);

		// The window centre is offset by the centred bitmap, and vertically also by the control
		// bar height. With a bar of 200, center_x is 540 and center_y is 140 + 360 + 360 = 860.
		int center_x = (Utils.getScreenW() - pic_w) / 2 + real_w / 2 + left;
		int center_y = (Utils.getScreenH() - pic_h - cameractrl_bar_hight) / 2 + real_h / 2 + top;
		cUtils.trace("(Utils.getScreenH()-pic_h) / 2:" + ((Utils.getScreenH() - pic_h) / 2));
		cUtils.trace("top:" + top);
		cUtils.trace("real_h/2:" + (real_h / 2));
		cUtils.trace("center_y:" + center_y);
		float cam_r = (float) previewctrl.camera_w / previewctrl.camera_h;
		int cam_h, cam_w;
		// Height comes from the window width and width from the camera ratio: 720 with 1280/720
		// gives cam_w 1280.
		if (real_w < real_h) {

			cam_h = real_w;
			cam_w = (int) (cam_h * cam_r);
		} else {
			cam_h = real_w;
			cam_w = (int) (cam_h * cam_r);
		}

		// x and y subtract half of cam_h and cam_w in that order, giving 540 - 360 = 180 and 860 -
		// 640 = 220 in the example.
		res[0] = center_x - cam_h / 2;
		res[1] = center_y - cam_w / 2;
		res[2] = cam_w;
		res[3] = cam_h;

		return res;
	}

	private void openGifActivity() {
		// Tears down the page and sets the large output size when gifPictureZize is 1, then passes
		// the collected frames to BabyCamera.main with code 7.
		releaseAll();
		Configure.setGIfBigSize(sCameraState.gifPictureZize == 1);
		BabyCamera.main.onTakePicture(cUtils.yuvfiles, 7, sCameraState.gifPictureZize);
	}

	/**
	 * 打开相册布局
	 */
	private void openAlumbActivity(String path) {
		releaseAll();
		// In non-normal modes with a path, every shot from this session opens with code 9; in
		// normal mode or with an empty path, only the given path opens with code 1.
		if ((sCameraState.cameraMode != 0) && !TextUtils.isEmpty(path)) {

			int size = picTakeList.size();
			RotationImg[] rimg = new RotationImg[size];
			for (int i = 0; i < size; i++) {
				rimg[i] = new RotationImg();
				rimg[i].pic = picTakeList.get(i);
			}
			BabyCamera.main.onTakePicture(rimg, 9, 4);
		} else {
			RotationImg[] rimg = { new RotationImg() };
			rimg[0].pic = path;
			BabyCamera.main.onTakePicture(rimg, 1, 4);
		}
	}

	public void onChooseFromAlbum() {
		// Clears the shared CacheImages picker state and limits it to one image; the listener is
		// registered before PickFolderActivity starts, so the result reaches it.
		CacheImages.clearAllPuzzledata();
		CacheImages.clearAllGifdata();
		CacheImages.setBeautify(true);
		CacheImages.setPickImageFrom(2);
		CacheImages.setMaxSelectNum(1);
		CacheImages.setOnSelectPicsListener(new CacheImages.OnSelectPicsListener() {
			@Override
			public void onSelected(String[] imgs) {
				if (imgs != null) {
					if (sCameraState.cameraMode == 3) {
						mCameraPuzzle.initPuzzle(Arrays.asList(imgs));
					} else {
						RotationImg[] rimg = { new RotationImg() };
						rimg[0].pic = imgs[0];
						BabyCamera.main.insertPic(rimg[0].pic);
					}
				}
			}
		});
		Intent intent = new Intent(getContext(), PickFolderActivity.class);
		getContext().startActivity(intent);
	}

	public void onPuzzleChooseFromAlbum(int remainder) {
		// Sets the picker to between 1 and remainder images and uses mOnPuzzlesSelected, which
		// feeds the picks to the puzzle in mode 3.
		removeQuickSettingWidget();
		CacheImages.clearAllPuzzledata();
		CacheImages.clearAllGifdata();
		CacheImages.Min_SELECTED_NUM = 1;
		CacheImages.setIsInput(false);
		CacheImages.setPickImageFrom(3);
		CacheImages.setMaxSelectNum(remainder);
		CacheImages.setOnSelectPicsListener(mOnPuzzlesSelected);
		Intent intent = new Intent(getContext(), PickFolderActivity.class);
		intent.putExtra("puzzle", remainder);
		getContext().startActivity(intent);
	}

	public void onStartPuzzle() {
		// At least two images are needed; with one or none nothing happens and the page stays
		// open.
		RotationImg[] rimg = new RotationImg[puzzleList.size()];
		for (int i = 0; i < puzzleList.size(); i++) {
			rimg[i] = new RotationImg();
			rimg[i].pic = puzzleList.get(i);
		}
		if (rimg != null && rimg.length > 1) {
			releaseAll();
			BabyCamera.main.onTakePicture(rimg, 5, 4);
		}
	}

	private Boolean isViewExists(View view) {
		// Counts only non-null views that are VISIBLE; GONE and INVISIBLE views are treated as
		// absent.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		return true;
	}

	private String getPath(Uri u) {
		// Turns a content Uri into a file path by reading the media DATA column of the first row.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = BabyCamera.main.managedQuery(u, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		return img_path;
	}

	private class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2320:
					// Message 2320 reads the hardware flags, applies the saved mode, runs the
					// one-time settings and places the cartoon frame, in that order.
					initCameraHardwareParams();
					switchToCamera(sCameraState.cameraMode);
					initFirstTime();
					final String str = (String) msg.obj;

					updata_cartoon_preview();
					break;
				case 2323:
					final String path = (String) msg.obj;
					// Message 2323 carries a saved picture path for capturePic.
					capturePic(path);
					break;
				case 2326:
					removeCameraSwitchWidget();
					removeQuickSettingWidget();
					removeGifSettingWidget();
					showWidget();
					break;
				case 2327:
					// Message 2327 advances the GIF progress bar; in gifCapureMode 1 it also
					// pauses capture, so the next shutter press resumes.
					mCameraGifProgress.upProgress();
					if (sCameraState.gifCapureMode == 1) {
						mPreView.pause_catch();
						gifStates = 1;
					}
					break;
				case 2328: {
					// Message 2328 opens the GIF screen with the frames collected so far.
					openGifActivity();
				}
					break;
				case 3456:
					// Message 3456 sets the preview's saturation parameter to "0".
					mPreView.set("saturation", "0");
					break;
			}
		}
	}

	@Override
	public void onRestore() {
	}

	@Override
	public boolean onBack() {
		// Back is consumed only when a popup or the select board of the view held in cs is open;
		// otherwise false lets the caller handle it.
		if (isViewExists(mCameraPopSeeting) || isViewExists(mCameraLens) || (cs != null && cs.isShow())) {
			showWidget();
			removeCameraSwitchWidget();
			removeQuickSettingWidget();
			removeGifSettingWidget();
			if (cs != null) {
				cs.hideSelect_board();
			}
			return true;
		}
		return false;
	}

	private void releaseAll() {
		// Set first, so nothing started from here on can restart the preview.
		mIsPaused = true;
		stopPreview();
		mHandler.removeMessages(2320);
		// Removes a preRun that onResume may have posted, so a delayed restart cannot fire after
		// release.
		removeCallbacks(preRun);
		cTimerFactory.killTimer(mTimerRunId);
		removeAllViewsInLayout();
		removeAllViews();
		// Settings are written back to disk.
		CameraConfig.serializeToDisk(getContext());
	}

	@Override
	public boolean onStop() {
		stopPreview();
		return false;
	}

	@Override
	public boolean onPause() {
		// Pausing also kills the countdown, so no shot fires while the page is in the background.
		stopPreview();
		cTimerFactory.killTimer(mTimerRunId);
		return false;
	}

	@Override
	public boolean onResume() {
		if (!mIsPreviewing && !mIsPaused) {
			// The restart is delayed 1200 ms and skipped when already previewing or after
			// releaseAll.
			postDelayed(preRun, 1200);
		}
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// Handles only the video recorder result. Any exception while resolving or handing off the
		// path is swallowed, and the request still counts as handled.
		if (requestCode == 33424 && data != null && resultCode == Activity.RESULT_OK) {
			try {
				String path = getPath(data.getData());
				if (BabyCamera.main != null) {
					releaseAll();
					cFileUtils.add_to_file(path);
					BabyCamera.main.onTakePicture(path, 8, -1);
				}
			} catch (Exception e) {
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClose() {
		// Stops the preview and then runs the full teardown.
		stopPreview();
		releaseAll();
	}

	@Override
	public boolean onDestroy() {
		releaseAll();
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

	@Override
	public boolean onStart() {
		return false;
	}

	/**
	 * Posted by onResume and removed in releaseAll.
	 */
	public Runnable	preRun	= new Runnable() {
								@Override
								public void run() {
									startPreview(sCameraState.cameraMode);
								}
							};
}
