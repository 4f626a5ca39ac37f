/*
 * Hosts the camera screen as a RelativeLayout page: the constructor builds the layout, preview and
 * control widgets, then posts a delayed MSG_START_CAMERA so that MainHandler opens the camera.
 * When MSG_GET_CAMERA arrives, the page reads the hardware's abilities and calls switchToCamera,
 * which rebuilds the widgets for the current mode. Shutter taps go through onTakeCapture, which
 * starts a timed countdown, runs the GIF start/pause/resume cycle, or takes a single shot. Each
 * finished photo comes back as MSG_CAPTURE and reaches capturePic, which routes it by mode to
 * BabyCamera.main. Mode, front/flash flags and the ICamera config are shared through CameraState
 * and iCamera, and releaseAll must run before handing off to another page.
 */
package cn.garmevio.camera3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.GlobalStore;
import cn.garmevio.BabyCamera.IPage;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.BabyCamera.TongJi;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.PhotoPicker.PhotoPickerActivity;
import cn.garmevio.camera2.flatten_tool_plus;
import cn.garmevio.camera2.previewctrl;
import cn.garmevio.cameraconfig.CameraFactory;
import cn.garmevio.cameraconfig.GifCamera;
import cn.garmevio.cameraconfig.ICamera;
import cn.garmevio.cameracs.AdvanceSettingActivity;
import cn.garmevio.cameracs.CameraCartoon;
import cn.garmevio.cameracs.CameraControl;
import cn.garmevio.cameracs.CameraGifProgress;
import cn.garmevio.cameracs.CameraGifSetting;
import cn.garmevio.cameracs.CameraLayout;
import cn.garmevio.cameracs.CameraLens;
import cn.garmevio.cameracs.CameraLensSetting;
import cn.garmevio.cameracs.CameraPuzzle;
import cn.garmevio.cameracs.CameraSound;
import cn.garmevio.cameracs.CameraState;
import cn.garmevio.cameracs.CameraTextToast;
import cn.garmevio.cameracs.CameraTopbar;
import cn.garmevio.cameracs.CameraZoomer;
import cn.garmevio.cameracs.FileUtils;
import cn.garmevio.cameracs.MenuHelper;
import cn.garmevio.cameracs.StaticVariable;
import cn.garmevio.BabyCamera.TimerFactory;
import cn.garmevio.data_type.FrameResInfo;
import cn.garmevio.utils.JniUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import my.veltedex.cFileUtils;
import my.veltedex.cUtils;

/**
 * Implements IPage so that the host can forward back, key, activity-result and lifecycle events.
 * Every widget is added to mCameraLayout, except the tip overlays, which are added directly to
 * this view.
 */
public class CameraHolderPage extends RelativeLayout implements IPage{
	/**
	 * Created while the view is constructed, so it uses that thread's looper. It is passed to
	 * CameraView.initView, CameraSound.init and CameraZoomer, and their messages come back to
	 * MainHandler.
	 */
	private final Handler mHandler = new MainHandler();
	private CameraState sCameraState;

	protected boolean mIsPreviewFail;
	/**
	 * Set by releaseAll. Once true, startPreview returns at once, and nothing in this class sets
	 * it back to false.
	 */
	private boolean mIsPaused;
	/**
	 * Stops initView from running twice while a preview is already starting. It is cleared only by
	 * stopPreview.
	 */
	private boolean mIsPreviewing;
	/**
	 * True while a timed countdown started from onTakeCapture is running. A second shutter tap
	 * while it is true cancels the countdown.
	 */
	private boolean mIsCapturing;

	private ICamera iCamera;

	private CameraLayout mCameraLayout;
	private CameraZoomer mCameraZoom;
	private CameraTopbar mCameraTopbar;
	private CameraControl mCameraControl;

	private CameraLens mCameraLens;
	private CameraCartoon mCameraCartoon;
	private CameraLensSetting mCameraPopSeeting;
	private CameraTextToast mRemainingNumWidget;
	private CameraTextToast mRemainingTimeWidget;
	private CameraPuzzle mCameraPuzzle;
	private CameraGifSetting mCameraGifSetting;
	private CameraGifProgress mCameraGifProgress;
	private CameraView mPreView;

	private List<String> picTakeList;

	/**
	 * Shot limit for the current type, set by setMaxCapture: -1 means no limit, so addCaptureNum
	 * never reaches it and the countdown is not closed by the count.
	 */
	private int mMaxCaptureNum = 1;
	private int mCurCaptureNum = 0;
	
	/**
	 * Countdown length taken from the capture mode by setMaxSecond. mRemainSeconds starts at this
	 * value and drops by one on each timer tick.
	 */
	private int mMaxSeconds = 1;// 1秒
	private int mRemainSeconds = 0;// 定时拍摄倒计时

	/**
	 * Id returned by TimerFactory.setTimer. Every restart and every teardown kills this id first,
	 * so only one countdown timer is live at a time.
	 */
	private int mTimerRunId = 1;
	/**
	 * Stays true until initFirstTime runs. Until then, switchToCamera always takes its full
	 * rebuild branch, even when the mode has not changed.
	 */
	private boolean isFristInit = true;

	public static int cameractrl_bar_hight = 0;

	/**
	 * Interval between GIF frames, in seconds. onTakeCapture raises it to at least 0.1 and
	 * multiplies it by 1000 for catch_pic.
	 */
	private float gifIntervals = 0;// Gif相组拍摄间隔
	private boolean isLongClick = false;
	/**
	 * A value of 0 or more replaces cameraMode in initCameraUi, and the lens and setting buttons
	 * are then not made visible. -1 keeps the normal UI.
	 */
	private int work4business = - 1;// 作为业务使用时设置主工作模式，长按和相机样式设置按钮被禁用
	/**
	 * Set by the business constructor for one specific act channel. It hides the sound widget in
	 * GIF mode and caps the GIF setting's max time at 10.
	 */
	private boolean chaoneng = false;
	/**
	 * Controls only the countdown ticks played by playSound. play_shoot_sound and the delayed clip
	 * in the business constructor ignore it.
	 */
	boolean need_sound= true;
	SoundPool soundPool;
    /**
     * Maps keys 1, 2 and 3 to the sound ids returned by SoundPool.load for the tick, the shutter
     * click and the third raw clip. clear_sound sets it to null.
     */
    HashMap<Integer, Integer> soundPoolMap;
    /**
     * Last capture mode passed to onQuicSettingCaptureMode. capturePic in normal mode uses it to
     * put the shutter icon back to the long-press state.
     */
    int saveImode;
    int playing_sound_id = 0;
    private CameraSound cs;
    
    /**
     * Checks the act channel first, then stores business before initCameraUi, because initCameraUi
     * reads work4business to force the mode and to choose button visibility.
     */
    public CameraHolderPage(Context context,int business)
	{
		super(context);
		ActInfo mActLogoInfo = ActConfigure.getActInfo();
		// Channel checks apply only when getStartBy returns 7. A null ActInfo or an empty channel
		// leaves both flags unchanged.
		if(7 == BabyCamera.main.getStartBy())
        {
			if(null != mActLogoInfo)
			{
				if(null != mActLogoInfo.channel && mActLogoInfo.channel.length() > 0)
				{
					if(mActLogoInfo.channel.equals("chaoneng_201511"))chaoneng = true;
				}
			}
        }
		work4business = business;
		initCameraUi(context);		
		resource_id = context.getResources();
		initSounds();
		if(7 == BabyCamera.main.getStartBy())
        {
			if(null != mActLogoInfo)
			{
				if(null != mActLogoInfo.channel && mActLogoInfo.channel.length() > 0)
				{
					if(mActLogoInfo.channel.equals("johnson_201311"))
					{
					// For one channel, after 2000 ms, hides the sound widget and plays clip 3 once
					// at full volume, whether or not need_sound is set.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					        public void run() {
					        	cs.hide();
					        	if (soundPool != null && soundPoolMap != null) {
					        		if(soundPoolMap.get(3)!=null)
					        		soundPool.play(soundPoolMap.get(3), 1, 1, 1, 0, 1f);
					        	}

					        }
					    }, 2000);  
					}
				}
			}
		}
	}
    Resources resource_id;
	/**
	 * Without a business mode, work4business stays -1, so initCameraUi shows the lens and setting
	 * buttons and no channel checks run.
	 */
	public CameraHolderPage(Context context)
	{
		super(context);
		initCameraUi(context);		
		resource_id = context.getResources();
		initSounds();
		
	}
	/**
	 * Builds a new pool on each call. The constructors and onStart call it, and clear_sound (from
	 * onPause, onStop, onBack and onClose) drops the pool again.
	 */
	void initSounds()
	{
		ConfigInfo info = Configure.getConfigInfo();
		
		need_sound = !info.boolNoSound && info.boolTickSound;
		// At most 4 streams at once, on the music stream. The last argument is SoundPool's
		// sample-rate quality.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(1,  soundPool.load(BabyCamera.main, R.raw.tickta, 1) ); 
		soundPoolMap.put(2,  soundPool.load(BabyCamera.main, R.raw.cam_click, 1) ); 
		soundPoolMap.put(3,  soundPool.load(BabyCamera.main, R.raw.johnson_201311_ad, 1) ); 
	}
	/**
	 * repeat is SoundPool's loop count: 0 plays once, 1 plays twice, 2 plays three times. id is a
	 * key into soundPoolMap, not a SoundPool id.
	 */
	void playSound(int repeat,int id)
	{
		if(need_sound && soundPool!=null && soundPoolMap!=null )
		{	
			if(soundPoolMap.get(id)!=null){
				playing_sound_id = id;
				soundPool.play(soundPoolMap.get(id), 1, 1, 1, repeat, 1f);
			}
		}
	}
	/**
	 * Plays the shutter click whenever the pool exists. It does not check need_sound.
	 */
	void play_shoot_sound()
	{
		if( soundPool!=null && soundPoolMap!=null )
		{	if(soundPoolMap.get(2)!=null)
			soundPool.play(soundPoolMap.get(2), 1, 1, 1, 0, 1f);
		}
	}
	/**
	 * After this runs, playSound and play_shoot_sound do nothing until initSounds builds a new
	 * pool.
	 */
	void clear_sound()
	{
		if(soundPoolMap!=null)
			soundPoolMap.clear();
		if(soundPool!=null)
		{
			soundPool.stop(playing_sound_id);
		}
		
		soundPool = null;
		soundPoolMap = null;
	}

	/**
	 * Order matters: CameraState is initialised before creatCamera reads cameraMode, and the first
	 * iCamera may be replaced later because cameraMode can still change below. switchToCamera
	 * rebuilds the config for the final mode when MSG_GET_CAMERA arrives.
	 */
	private void initCameraUi(Context context)
	{
		my.telsavo.Utils.saturation(1.0f, 1.0f);
		sCameraState = CameraState.getInstance();
		CameraView.ft = new flatten_tool_plus(context);
		// CameraView.ft is assigned first, because initValues loads the saved state through it and
		// releaseAll later saves through the same object.
		sCameraState.initValues(CameraView.ft);
		
		iCamera = CameraFactory.creatCamera(BabyCamera.main, StaticVariable.translate_len_id(sCameraState.cameraMode));

		// Screen size is copied into static fields that previewctrl and CameraZoomer read later.
		previewctrl.screen_h = cn.garmevio.BabyCamera.Utils.getScreenH();
		previewctrl.screen_w = cn.garmevio.BabyCamera.Utils.getScreenW();
		
		CameraZoomer.screen_w = cn.garmevio.BabyCamera.Utils.getScreenW();
		CameraZoomer.screen_h = cn.garmevio.BabyCamera.Utils.getScreenH();

		// Adds a 0x0 SurfaceView only while the GlobalStore tag is empty or the text null. It then
		// stores a value, so later pages skip this step.
		String isFrist = (String) GlobalStore.get("camerapage", "tag");
		if(TextUtils.isEmpty(isFrist) || "null".equals(isFrist.trim()))
		{
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams( 0, 0);
			SurfaceView surfaceView = new SurfaceView(context);
			addView(surfaceView, relativeParams);
			GlobalStore.set("camerapage", "tag", "pa");
		}

		// One-time help flag: on the first run the page opens in cartoon mode, and clearing the
		// flag stops this from happening again.
		if(Configure.queryHelpFlag("camerapage_once"))
		{
			sCameraState.cameraMode = StaticVariable.CAMERA_CARTOON;
			Configure.clearHelpFlag("camerapage_once");
		}
		// -1 is MATCH_PARENT for both width and height.
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams( -1, -1);
		mCameraLayout = new CameraLayout(context, iCamera);
		addView(mCameraLayout, relativeParams);
		
		mPreView = new CameraView(context, iCamera);
		mCameraLayout.addPrewView(mPreView);
		
		// The control bar, top bar and cartoon strip are created inside CameraLayout. Only their
		// listeners are attached here.
		mCameraControl = mCameraLayout.mCameraControl;
		mCameraControl.setOnControlClickListener(mOnControlClickListener);
		
		mCameraTopbar = mCameraLayout.mCameraTopbar;
		mCameraTopbar.setOnTopbarClickListener(mOnTopbarClickListener);

		mCameraCartoon = mCameraLayout.mCameraCartoon;
		mCameraCartoon.setOnCartoonListener(mOnCartoonListener);
		
		// Runs after the help flag, so a business mode overrides the cartoon start.
		if(work4business >= 0){
			sCameraState.cameraMode = work4business;
		}
		else{
			mCameraControl.setBtnLensVisibility(View.VISIBLE);
			mCameraControl.setBtnSettingVisibility(View.VISIBLE);
		}
		
		cs = new CameraSound(context);

		RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams( -1, -1);
		
		// cs starts as a full-size child. updateSound later replaces its layout params with an
		// ABOVE rule and a bottom margin.
		mCameraLayout.addView(cs, relativeParams1);

		picTakeList = new ArrayList<String>();
		puzzleList = new ArrayList<String>();

		// Opening the camera is deferred by 100 ms through MSG_START_CAMERA. onClose skips teardown
		// while that message is still pending.
		Message msg = Message.obtain(mHandler, StaticVariable.MSG_START_CAMERA, null);
		mHandler.sendMessageDelayed(msg, 100);
		TongJi.add_using_count("/拍照/");


	}
	/**
	 * Frame chosen in the cartoon strip. Only onCartoonChecked sets it, and only for items whose
	 * m_state is 4.
	 */
	private FrameResInfo onCartoonItem = null;

	/**
	 * In cartoon mode with a frame selected, decodes the frame's 3:4 image and measures its
	 * transparent window with JniUtils.getAlphaArea. It then passes that box, plus the bitmap
	 * size, to calculate_cartoon. Other modes only compute centred offsets.
	 */
	void updata_cartoon_preview()
	{
		if(onCartoonItem!=null)
			if(sCameraState.cameraMode != StaticVariable.CAMERA_CARTOON)
			{
				int left = (cn.garmevio.BabyCamera.Utils.sScreenW - previewctrl.camera_h) / 2;
				int top = (cn.garmevio.BabyCamera.Utils.sScreenH - previewctrl.camera_w) / 2;
			}
			else
			{
				if(onCartoonItem != null)
				{
					Bitmap b;
					// m_origin 1 means m_3_4 holds a drawable resource id, so it is cast to
					// Integer. Any other value means it holds a file path String.
					if(onCartoonItem.m_origin == 1)
						b = BitmapFactory.decodeResource(getContext()
							.getResources(), (Integer)onCartoonItem.m_3_4);
					else
						b = BitmapFactory.decodeFile((String)onCartoonItem.m_3_4);
					// If decoding fails, nothing is measured.
					if(b == null)
						return;
					int bw = b.getWidth();
					int bh = b.getHeight();
					int res[] = JniUtils.getAlphaArea(b);
					// The bitmap is recycled once its size and alpha area have been read. Only
					// those numbers are needed afterwards.
					b.recycle();


					// Only a four-value box is used. calculate_cartoon treats res[0..3] as left,
					// top, right and bottom in bitmap pixels.
					if(res != null && res.length== 4)
					{
						int resx[] = new int[6];
						for(int i = 0;i<4;i++)
							resx[i] = res[i];

						resx[4] = bw;
						resx[5] = bh;

						res = calculate_cartoon(resx);
					}

				}
			}
	}
	/**
	 * Called from MSG_GET_CAMERA after switchToCamera, so the crosshair, touch capture and preview
	 * ratio use the config that switchToCamera just built.
	 */
	private void initFirstTime()
	{

		if(isFristInit)
		{
			// 十字线
			mCameraLayout.setXline(iCamera.cline);
			// 是否允许全屏拍照
			setTouchCapure(sCameraState.isTouchCapture);
			// 设置预览比例
			mCameraLayout.setXlineUp(iCamera.ratio);
			isFristInit = false;
		}
	}
	/**
	 * True only while GIF capture is running (state 2). It blocks the lens, setting,
	 * camera-switch, flash and patch actions. The shutter is not blocked, so a tap can still
	 * pause.
	 */
	boolean IsDisableUI(){return gifStates==2;}
	/**
	 * Shown only while the help flag is set, and the flag is cleared right away. Tapping the
	 * full-screen image, or pressing back, removes it and empties mImgPageTip.
	 */
	void showLongClickTips()
	{
		
		if(Configure.queryHelpFlag("camerapage_tips_longclick"))
		{
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -1);
			mImgPageTip = new ImageView(getContext());
			mImgPageTip.setImageResource(R.drawable.camera_page_tips_longclick_capture);
			mImgPageTip.setScaleType(ScaleType.FIT_XY);
			mImgPageTip.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mImgPageTip.setImageBitmap(null);
					removeView(mImgPageTip);
					mImgPageTip = null;
				}
			});
			
			addView(mImgPageTip, relativeParams);
			Configure.clearHelpFlag("camerapage_tips_longclick");
		}
	}
	/**
	 * Shared by both tip overlays. onBack checks it first, so an open tip is closed before any
	 * popup.
	 */
	ImageView mImgPageTip = null;
	/**
	 * Called after a normal-mode capture that was not part of a long press. It uses the same
	 * one-time help flag pattern as showLongClickTips.
	 */
	void showThumOpenTips()
	{
		if(Configure.queryHelpFlag("camerapage_tips_tumbclick"))
		{
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -1);
			mImgPageTip = new ImageView(getContext());
			mImgPageTip.setImageResource(R.drawable.camera_page_tips_tumb_open);
			mImgPageTip.setScaleType(ScaleType.FIT_XY);
			mImgPageTip.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mImgPageTip.setImageBitmap(null);
					removeView(mImgPageTip);
					mImgPageTip = null;
				}
			});
			
			addView(mImgPageTip, relativeParams);
			Configure.clearHelpFlag("camerapage_tips_tumbclick");
		}
	}
	/**
	 * In puzzle mode, restarts the countdown for the next shot while a timed capture mode is set
	 * and more than one shot remains. Example: max 8, taken 6 gives 2, so it restarts. Taken 7
	 * gives 1, so it stops. A max of -1 always continues.
	 */
	void checkPictureCounts()
	{
		int curMode = iCamera.captureMode;
		int iCount = this.mMaxCaptureNum - this.mCurCaptureNum;
		if(curMode != 0 && (iCount > 1 || mMaxCaptureNum == - 1))
		{
			cameraBtnChange(33);
			captureByTimer();
		}
	}

	/**
	 * Sets the countdown from the capture mode, kills any earlier timer, and registers a new timer
	 * callback with a 1000 ms period when the mode is timed.
	 */
	private void captureByTimer()
	{
		final int modeTime = iCamera.captureMode;

		setMaxSecond(modeTime);

		TimerFactory.killTimer(mTimerRunId);

		if(modeTime != 0)
		{
			showRemainingTimeWidget();
			mTimerRunId = TimerFactory.setTimer(new TimerFactory.OnTimerListener(){
				@Override
				public void OnTimer()
				{
					// While the quick-setting popup is visible, the tick does nothing, so the
					// countdown pauses without dropping any seconds.
					if(!isViewExists(mCameraPopSeeting))
					{
						updataTimeWidget();
						
						System.out.println();
						// The photo is taken on the tick that finds 0. Mode 3 starts at 10, so
						// ticks show 10 down to 1 and the 11th tick shoots.
						if(mRemainSeconds == 0)
						{
							TimerFactory.killTimer(mTimerRunId);

							mPreView.take_pic();
							removeTimeWidget();
						}
						
						// Ticks sound only for countdowns longer than 1 second. From above 3
						// seconds they play once, at 3 and 2 twice, and at 1 three times. Mode 2,
						// for example, plays twice and then three times before shooting.
						if(mMaxSeconds >1)
						{
							if(mRemainSeconds > 3)
                            {
								playSound(0,1);
                            }
                            else if(mRemainSeconds > 1)
                            {
                            	playSound(1,1);
                            }
                            else if(mRemainSeconds == 1)
                            {
								playSound(2,1);
                            }
						}
						mRemainSeconds--;
					}
				}
			}, 1000);
		}
	}
	
	/**
	 * In quick-capture mode, counts one shot toward the limit.
	 */
	private void startShutter()
	{
		switch(sCameraState.cameraMode)
		{
		case StaticVariable.CAMERA_QUICKCAPTURE:
			addCaptureNum();
			break;
		}
	}
	
	
	
	/**
	 * Receives the saved path from MSG_CAPTURE. An empty path means the shot failed, and a photo
	 * handed to an external caller is not added to picTakeList.
	 */
	private void capturePic(String path)
	{
		if(TextUtils.isEmpty(path))
			return;//拍照失败
		if(BabyCamera.main.setResultForCamera(path))
			return;//作为相机被调用，照片已交给调用者
		
		picTakeList.add(path);

		switch (sCameraState.cameraMode)
		{
		// Normal mode: ends any countdown, records the path and updates the thumbnail. The
		// long-press icon comes back only when a non-zero capture mode was chosen.
		case StaticVariable.CAMERA_NORMAL:
			closeTakeCapture();
			
			sCameraState.savePath = path;
			mCameraControl.updataCountThumb(path);
			// 恢复按钮状态
			if(saveImode != 0)
			cameraBtnChange(22);
			
			// While the shutter is held, each finished photo starts the next shot without
			// refocusing. onClickShutterLong(false) clears isLongClick and ends the chain.
			if(isLongClick)
			{
				play_shoot_sound();
				mPreView.take_pic_no_dofocus();				
			}
			else
			{
				showThumOpenTips();
			}
			checkBusinessSkip(path);

			break;
		case StaticVariable.CAMERA_QUICKCAPTURE:
			//快拍
			ConfigInfo info = new ConfigInfo();
			if (!info.boolNoSound)
			{
				play_shoot_sound();
			}
			
			// The sixth stored photo ends the burst: the counter widget is removed and all six
			// paths go to openAlumbActivity. Earlier photos only lower the counter.
			if(picTakeList.size() == 6){
				mCameraLayout.removeView(mRemainingNumWidget);
				mRemainingNumWidget = null;
				
				openAlumbActivity(path);
			}else{
				addCaptureNum();
			}
			checkBusinessSkip(path);
			break;
		// Cartoon mode releases the page first. A selected frame's uri is sent along with the
		// single photo; without a frame, a one-element array is sent.
		case StaticVariable.CAMERA_CARTOON:
			// 关闭资源
			releaseAll();

			RotationImg rimg = new RotationImg();
			rimg.pic = path;
			if(onCartoonItem != null)
			{
				BabyCamera.main.onTakePicture(rimg, 1, 4, onCartoonItem.m_uri);
				break;
			}
			RotationImg[] rimgs = new RotationImg[1];
			rimgs[0] = new RotationImg();
			rimgs[0].pic = path;
			BabyCamera.main.onTakePicture(rimgs, 1, 4);
			break;
		// Puzzle mode first decides whether the timed countdown continues, then adds the photo to
		// the puzzle strip.
		case StaticVariable.CAMERA_PUZZLE:
			checkPictureCounts();
			
			mCameraPuzzle.addOneItem(path);

			break;
		}

	}
	/**
	 * 
	 * @param path
	 * @return : 触发业务一键完成
	 */
	protected boolean checkBusinessSkip(String path)
	{
		// Acts only when getStartBy is 7 and the act channel matches one of two values. One
		// channel returns the photo right away when exactly one has been taken, and it alone sets
		// the result to true. The other hands the path to openAlumbActivity. The two calls in
		// capturePic do not read the result.
		boolean flag = false;
		ActInfo mActLogoInfo = ActConfigure.getActInfo();
		if(7 == BabyCamera.main.getStartBy())
        {
			if(null != mActLogoInfo)
			{
				if(null != mActLogoInfo.channel && mActLogoInfo.channel.length() > 0)
				{
					if(mActLogoInfo.channel.equals("johnson_201311"))
					{
						// 直接返回单图
						int count = picTakeList.size();
						if(count == 1)
						{
							RotationImg[] rimgs = new RotationImg[count];
							for(int i=0; i<count; ++i)
							{
								rimgs[i] = new RotationImg();
								rimgs[i].pic = picTakeList.get(i);;
							}
							BabyCamera.main.onTakePicture(rimgs, 1, 4);
							flag = true;
						}
					}
					else if(mActLogoInfo.channel.equals("jianda_201511"))
					{
						// 直接返回图片
						openAlumbActivity(path);
					}
				}
			}
        }
		return flag;
	}

	/**
	 * The caller has already flipped mIsCamareFront. When no front camera exists, a short toast is
	 * shown (duration 0) and the preview is not switched.
	 */
	private void switchFrontCamera(boolean isfront)
	{
		if(isfront && !sCameraState.frontUsable)
		{
			Toast.makeText(getContext().getApplicationContext(), R.string.camera_front_unuseble, 0).show();
		}
		else{
			mPreView.chang_front_camera (isfront);
		}
	}
	/**
	 * Builds a new ICamera for the type and gives it to the preview. Later code reads iCamera, so
	 * this must run before anything that uses cline, ratio or captureMode.
	 */
	public void switchToCameraConfig(int cameraType)
	{
		iCamera = CameraFactory.creatCamera(BabyCamera.main, StaticVariable.translate_len_id(cameraType));
		mPreView.setCameraConfig(iCamera);
	}
	/**
	 * Ignored while GIF capture is running. The steps up to the tips are shared by every call. The
	 * rest either just shows the current widgets again or tears them down and rebuilds them for
	 * the new type.
	 */
	private void switchToCamera(int cameraType)
	{
		// 闸门
        if(IsDisableUI())return;
        
		switchToCameraConfig(cameraType);
		
		removeCameraSwitchWidget();

		
		// Resets mCurCaptureNum to 0 even when the mode has not changed.
		setMaxCapture(cameraType);

		this.mCameraLayout.setXline(iCamera.cline,iCamera.ratio);

		mCameraLayout.setCameraTips(cameraType);
		
		mCameraControl.setCameraBtn(cameraType);

		if(cs!=null)cs.setVisibility(View.VISIBLE);

		// Same mode after the first setup: the existing widgets are kept and shown again.
		if(sCameraState.cameraMode == cameraType && !isFristInit)
		{
			showWidget();
		}
		else
		{
			mCameraLayout.removeView(mCameraZoom);
			mCameraZoom = null;

			//快拍
			mCameraLayout.removeView(mRemainingNumWidget);
			mRemainingNumWidget = null;
			
			removePuzzleLayout();

			removeGifProgressLayout();

			mCameraLayout.setCartoonVisibility(View.GONE);
			
			int iFlash = 0;
			
			sCameraState.cameraMode = cameraType;
			// Goes through the quick-setting listener so that any countdown stops, and saveImode
			// and the shutter icon match the new config's capture mode.
			mOnQuickSettingListener.onQuicSettingCaptureMode(iCamera.captureMode);
			switch(cameraType)
			{
			case StaticVariable.CAMERA_NORMAL:
				// Flash is hidden for the front camera, and otherwise shown only when the hardware
				// reported a flash.
				iFlash = sCameraState.mIsCamareFront ? View.GONE : ( sCameraState.flashUsable ? View.VISIBLE : View.GONE);
				mCameraTopbar.setFlashVisibility(iFlash);

				showZoomLayout();
				showLongClickTips();
				break;
			case StaticVariable.CAMERA_QUICKCAPTURE:
				showRemainingNumWidget();
				mCameraTopbar.setFlashVisibility(View.INVISIBLE);
				showZoomLayout();
				break;
			case StaticVariable.CAMERA_CARTOON:
				iFlash = sCameraState.mIsCamareFront ? View.GONE : ( sCameraState.flashUsable ? View.VISIBLE : View.GONE);
				mCameraTopbar.setFlashVisibility(iFlash);
				mCameraLayout.setCartoonVisibility(View.VISIBLE);
				// Cartoon mode gets a zoomer only on the back camera.
				if(! sCameraState.mIsCamareFront)
					showZoomLayout();
				break;
			case StaticVariable.CAMERA_PUZZLE:
				iFlash = sCameraState.mIsCamareFront ? View.GONE : ( sCameraState.flashUsable ? View.VISIBLE : View.GONE);
				mCameraTopbar.setFlashVisibility(iFlash);
				showPuzzleLayout();
				showZoomLayout();
				break;
			case StaticVariable.CAMERA_GIF:
				// Old GIF frames are dropped, because openGifActivity sends cUtils.yuvfiles as the
				// result.
				if(cUtils.yuvfiles != null)
				cUtils.yuvfiles.clear();
				if(chaoneng)
				cs.setVisibility(View.GONE);
				showGifProgressLayout();
				mCameraTopbar.setFlashVisibility(View.INVISIBLE);
				showZoomLayout();
				break;
			// Video is not a mode of this page: the state falls back to normal before hideWidget
			// runs, and the system recorder is started with request 33424, which
			// onActivityResult_2 handles.
			case StaticVariable.CAMERA_VIDEO:       
				
			    mCameraTopbar.setFlashVisibility(View.INVISIBLE);
			    sCameraState.cameraMode = StaticVariable.CAMERA_NORMAL;
			    removeCameraSwitchWidget();
			    hideWidget();
				Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE); 
				if(BabyCamera.main != null)
				BabyCamera.main.startActivityForResult(videoCaptureIntent, 33424);
				
				
				break;
			}
			

			mPreView.set_scale(iCamera.ratio);
			
			// Photos from the previous mode are discarded, so openAlumbActivity and
			// checkBusinessSkip see only this mode's photos.
			picTakeList.clear();
			
			updateSound();
			
			updata_cartoon_preview();
		}
	}
	/**
	 * Anchors the sound widget above view 4369, above the puzzle strip (4370) or above the GIF
	 * progress bar (4372); GIF wins when both are visible. Example: in puzzle mode, above is 4370
	 * and the main button offset is getRealPixel(150).
	 */
	private void updateSound()
	{
		if(cs!=null)
		{
			int cs_main_top = 20;
			int above = 4369;
			int aboveMargin = 20;
			if(isViewExists(mCameraPuzzle))
			{
				above = 4370;
				cs_main_top = 150;
			}
			if(isViewExists(mCameraGifProgress))
			{
				above = 4372;
				cs_main_top = 110;
			}
			// When cameraMode equals 2, both margins grow to 110 before conversion to pixels.
			if (2 == sCameraState.cameraMode)
			{
				aboveMargin = 110;
				cs_main_top = 110;
			}
			RelativeLayout.LayoutParams params = (LayoutParams) cs.getLayoutParams();
			params.addRule(RelativeLayout.ABOVE, above);
			
			params.bottomMargin = Utils.getRealPixel(aboveMargin);
			// Static position is set before init, which receives the handler and runs before the
			// new layout params are applied.
			CameraSound.main_btn_pos = Utils.getRealPixel(cs_main_top);

			cs.init(mHandler);
			cs.setLayoutParams(params);
		}

	}
	/**
	 * Anchors above the zoomer (4371) when one is visible. In switchToCamera it runs before
	 * showZoomLayout, so it anchors to 4369. It shows the remaining count, for example 6 - 0 = 6.
	 */
	private void showRemainingNumWidget()
	{
		int above = 4369;
		if(isViewExists(mCameraZoom))
			above = 4371;

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				-2, -2);
		relativeParams.addRule(RelativeLayout.ABOVE, above);
		relativeParams.bottomMargin = Utils.getRealPixel(20);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRemainingNumWidget = new CameraTextToast(getContext());
		mRemainingNumWidget.setBackgroundResource(R.drawable.camera_text_toast_left_bk);
		mRemainingNumWidget.setText( mMaxCaptureNum - mCurCaptureNum);
		mCameraLayout.addView(mRemainingNumWidget, relativeParams);
	}
	/**
	 * Resets preview zoom to 0 in every mode. GIF mode stops there and gets no zoomer, because its
	 * progress bar takes that space.
	 */
	private void showZoomLayout()
	{
		mPreView.set_zoom(0);
		
				if(sCameraState.cameraMode != StaticVariable.CAMERA_GIF)
				{
		int above = 4369;
		int aboveMargin = 20;
		// The later check wins: the GIF progress bar overrides the puzzle strip as the anchor.
		if(isViewExists(mCameraPuzzle))
			above = 4370;
		if(isViewExists(mCameraGifProgress))
			above = 4372;
		if (2 == sCameraState.cameraMode)
			aboveMargin = 110;
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -2);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.bottomMargin = Utils.getRealPixel(aboveMargin);
		relativeParams.rightMargin = Utils.getRealPixel(5);
		relativeParams.addRule(RelativeLayout.ABOVE, above);

		// Callers remove the previous zoomer, or call this only when mCameraZoom is null, since a
		// new instance is added each time.
		mCameraZoom = new CameraZoomer(getContext(),mHandler);
		mCameraZoom.setId(4371);
		mCameraZoom.setOnZoomChangedListener(mZoomChangedListener);
		mCameraLayout.addView(mCameraZoom, relativeParams);
				}
	}
	private void showPuzzleLayout()
	{
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -2);
		relativeParams.addRule(RelativeLayout.ABOVE, 4369);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mCameraPuzzle = new CameraPuzzle(getContext());
		mCameraPuzzle.setOnPuzzleListener(mPuzzleListener);
		// The fixed id lets updateSound and showZoomLayout position their widgets above this
		// strip.
		mCameraPuzzle.setId(4370);
		mCameraLayout.addView(mCameraPuzzle, relativeParams);
	}
	private void showGifProgressLayout()
	{
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -2);
		relativeParams.addRule(RelativeLayout.ABOVE, 4369);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mCameraGifProgress = new CameraGifProgress(getContext(), iCamera);
		mCameraGifProgress.setId(4372);
		mCameraGifProgress.setOnGifMakeClickListener(mGifProgressListener);
		mCameraLayout.addView(mCameraGifProgress, relativeParams);
	}
	private void removeGifProgressLayout()
	{
		if(mCameraGifProgress != null)
		{
			

			mCameraGifProgress.setVisibility(View.GONE);
			mCameraGifProgress.removeAllViews();
			this.mCameraLayout.removeView(mCameraGifProgress);	
			mCameraGifProgress = null;
		}
	}
	/**
	 * Replaces any existing countdown label. In capture mode 1 the label is added but hidden, so
	 * the 1-second delay shows no number.
	 */
	private void showRemainingTimeWidget()
	{
		if(mRemainingTimeWidget != null)
			removeTimeWidget();

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -2);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRemainingTimeWidget = new CameraTextToast(getContext());
		mRemainingTimeWidget.setBackgroundResource(R.drawable.camera_text_toast_time_bk);
		mRemainingTimeWidget.setText( mMaxSeconds);
		mCameraLayout.addView(mRemainingTimeWidget, relativeParams);

		if(iCamera.captureMode == 1)
		{
			if(mRemainingTimeWidget != null){
				mRemainingTimeWidget.setVisibility(View.GONE);
			}
		}
		else
		{
			if(mRemainingTimeWidget != null){
				mRemainingTimeWidget.setVisibility(View.VISIBLE);
			}
		}
	}
	// 隐藏控件
	private void hideWidget()
	{
		if(mCameraZoom != null)
			mCameraZoom.setVisibility(View.GONE);
		else
		{
			showZoomLayout();
			if(mCameraZoom != null)
				mCameraZoom.setVisibility(View.GONE);
		}
		if(cs!=null)cs.setVisibility(View.GONE);
		int cameraType = sCameraState.cameraMode;
		switch(cameraType)
		{
		case StaticVariable.CAMERA_QUICKCAPTURE:
			mRemainingNumWidget.setVisibility(View.GONE);
			break;
		case StaticVariable.CAMERA_CARTOON:
			mCameraCartoon.setBottomVisibility(View.INVISIBLE);
			break;
		case StaticVariable.CAMERA_PUZZLE:
			mCameraPuzzle.setVisibility(View.GONE);
			break;
		case StaticVariable.CAMERA_GIF:
			mCameraGifProgress.setVisibility(View.GONE);
			break;
		}
	}
	// 显示控件
	private void showWidget()
	{
		if(mCameraZoom != null)
			mCameraZoom.setVisibility(View.VISIBLE);
		if(cs!=null){cs.hideSelect_board();cs.setVisibility(View.VISIBLE);}
		int cameraType = sCameraState.cameraMode;
		switch(cameraType)
		{
			case StaticVariable.CAMERA_QUICKCAPTURE:
			mRemainingNumWidget.setVisibility(View.VISIBLE);
			break;
			case StaticVariable.CAMERA_CARTOON:
			mCameraCartoon.setBottomVisibility(View.VISIBLE);
			break;
			case StaticVariable.CAMERA_PUZZLE:
			mCameraPuzzle.setVisibility(View.VISIBLE);
			break;
			case StaticVariable.CAMERA_GIF:
			// With the channel flag set, the sound widget stays hidden in GIF mode even after the
			// line above showed it.
			if(chaoneng)
			cs.setVisibility(View.GONE);
			mCameraGifProgress.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Toggles the lens picker. Closing it shows the mode widgets again, and opening it hides them
	 * and adds the picker, highlighted on the current mode.
	 */
	private void switchCameraChooseState()
	{
		if(isViewExists(mCameraLens))
		{
			removeCameraSwitchWidget();
			showWidget();
		}
		else
		{
			hideWidget();

			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, -2);
			relativeParams.addRule(RelativeLayout.ABOVE, 4369);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			relativeParams.setMargins(Utils.getRealPixel(5), 0, 0, Utils.getRealPixel(5));

			mCameraLens = new CameraLens(getContext());
			mCameraLens.setOnLensClickListener(mOnLensClickListener);
			mCameraLens.onFouseBackground(sCameraState.cameraMode);
			mCameraLayout.addView(mCameraLens, relativeParams);
		}
	}
	private void switchQucikSettingState()
	{
		if(isViewExists(mCameraPopSeeting))
		{
			removeQuickSettingWidget();
			showWidget();
		}
		else
		{
			hideWidget();

			// Cartoon mode has no quick-setting popup, so a tap there only hides the widgets.
			if(sCameraState.cameraMode != StaticVariable.CAMERA_CARTOON)
			{
				RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -2);
				relativeParams.addRule(RelativeLayout.ABOVE, 4369);
				relativeParams.leftMargin = Utils.getRealPixel(15);
				relativeParams.rightMargin = Utils.getRealPixel(5);
				relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				mCameraPopSeeting = new CameraLensSetting(getContext(),iCamera);
				mCameraPopSeeting.setOnQuickSettingClickListener(mOnQuickSettingListener);
				mCameraLayout.addView(mCameraPopSeeting, relativeParams);
			}

		}
	}
	private void switchGifSettingState()
	{
		if(isViewExists(mCameraGifSetting))
		{
			removeGifSettingWidget();
			showWidget();
		}
		else
		{
			hideWidget();

			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -2);
			relativeParams.addRule(RelativeLayout.ABOVE, 4369);
			relativeParams.leftMargin = Utils.getRealPixel(15);
			relativeParams.rightMargin = Utils.getRealPixel(5);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			mCameraGifSetting = new CameraGifSetting(getContext(),iCamera);
			// For the channel flag, the setting widget's GIF time is capped at 10 before the
			// interval is read.
			if(chaoneng)
			mCameraGifSetting.setMaxGifTime(10);
			// The interval is read when the popup opens, so onTakeCapture uses it even if the user
			// never changes it.
			gifIntervals = mCameraGifSetting.getGifIntervals();
			mCameraGifSetting.setOnGifSettingClickListener(mOnGifSettingClickListener);
			mCameraLayout.addView(mCameraGifSetting, relativeParams);
			

		}
	}
	private void removeGifSettingWidget()
	{
		// In GIF mode the progress bar is shown again even when no setting popup was open, because
		// the popup sits in its space.
		if(sCameraState.cameraMode == StaticVariable.CAMERA_GIF)
		{
			mCameraGifProgress.setVisibility(View.VISIBLE);
		}
		if(mCameraGifSetting != null)
		{
			mCameraGifSetting.setVisibility(View.GONE);
			mCameraGifSetting.removeAllViews();
			this.mCameraLayout.removeView(mCameraGifSetting);
			mCameraGifSetting = null;
		}
	}
	/**
	 * When the count reaches the limit, the countdown is closed. With a limit of -1 the count is
	 * never equal. The counter widget must exist, because updataCounts uses it without a null
	 * check.
	 */
	private void addCaptureNum()
	{
		mCurCaptureNum++;
		if(mCurCaptureNum == mMaxCaptureNum)
			closeTakeCapture();

		updataCounts();
	}
	private void updataCounts()
	{
		// Example: a limit of 6 with 4 taken shows 2. With 6 taken the widget is hidden.
		if(mMaxCaptureNum - mCurCaptureNum > 0)
		{
				mRemainingNumWidget.setVisibility(View.VISIBLE);
				mRemainingNumWidget.setText( mMaxCaptureNum - mCurCaptureNum);
		}
		else
			mRemainingNumWidget.setVisibility(View.GONE);
	}

	private void updataTimeWidget()
	{
		if(mRemainingTimeWidget != null)
			mRemainingTimeWidget.setText( mRemainSeconds);
	}

	private void removePuzzleLayout()
	{
		if(mCameraPuzzle != null)
		{
			mCameraPuzzle.setVisibility(View.GONE);
			mCameraPuzzle.removeAllViews();
			this.mCameraLayout.removeView(mCameraPuzzle);
			mCameraPuzzle = null;
		}
	}

	private void removeTimeWidget()
	{
		if(mRemainingTimeWidget != null)
		{
			this.mCameraLayout.removeView(mRemainingTimeWidget);
			mRemainingTimeWidget.removeAllViews();
			mRemainingTimeWidget = null;
		}
	}

	private void removeQuickSettingWidget()
	{
		if(mCameraPopSeeting != null)
		{
			mCameraPopSeeting.setVisibility(View.GONE);
			mCameraPopSeeting.removeAllViews();
			this.mCameraLayout.removeView(mCameraPopSeeting);
			mCameraPopSeeting = null;
		}
	}

	private void removeCameraSwitchWidget()
	{
		if(mCameraLens != null)
		{
			mCameraLens.setVisibility(View.GONE);
			mCameraLens.removeAllViews();
			this.mCameraLayout.removeView(mCameraLens);
			mCameraLens = null;
		}
	}

	// 初始化,Camera设值
	private void initCameraHardwareParams()
	{
		// Runs from MSG_GET_CAMERA, after the preview has a camera, so the capability checks
		// reflect the open device. Flash is reset to off each time.
		sCameraState.frontUsable = mPreView.is_have_front();
		sCameraState.flashUsable = mPreView.is_have_flash();
		sCameraState.zoomUsable = mPreView.is_have_zoom();
		sCameraState.isFlashOn = false;
		
		mPreView.set_scale(iCamera.ratio);
		setFlashMode();
	}

	// 设置闪光灯
	public void setFlashMode()
	{
		if(sCameraState.flashUsable)
		{
			// GIF and quick capture leave the top bar's flash button alone, because switchToCamera
			// makes it invisible for those modes.
			if(sCameraState.cameraMode != StaticVariable.CAMERA_GIF
					&& sCameraState.cameraMode != StaticVariable.CAMERA_QUICKCAPTURE)
			{
				mCameraTopbar.setFlashVisibility(View.VISIBLE);
				mPreView.set_flash(sCameraState.isFlashOn ? 1 : 0);
				mCameraTopbar.switchStatus(sCameraState.isFlashOn);
			}
		}
		else
		{
			mCameraTopbar.setFlashVisibility(View.GONE);
		}
	}

	// 是否允许全屏拍照
	public void setTouchCapure(boolean isTouch)
	{
		mPreView.set_full_shoot(isTouch);
	}
	// 最大照片数
	public void setMaxCapture(int cType)
	{
		// Types other than 0, 1 and 3 keep the previous limit, but the count still resets.
		mCurCaptureNum = 0;

		switch(cType)
		{
		case 0:
			mMaxCaptureNum = -1;
			break;
		case 1:
			mMaxCaptureNum = 6;
			break;
		case 3:
			mMaxCaptureNum = 8;
			break;
		}
	}

	public void setMaxSecond(int captureMode)
	{
		switch(captureMode)
		{
		case 0:// 手动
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

		// Example: mode 3 sets both mMaxSeconds and mRemainSeconds to 10. Unknown modes give 0, so
		// captureByTimer starts no timer when the mode is also 0.
		mRemainSeconds = mMaxSeconds;
	}

	/**
	 * 打开照相机
	 */
	public void openCamera()
	{
		if(sCameraState != null)
			startPreview(sCameraState.cameraMode);
	}

	private void startPreview(int iType)
	{
		// Returns early after releaseAll, or while a start is already in progress. MainHandler's
		// MSG_GET_CAMERA case continues the setup afterwards.
		if(mIsPaused || mIsPreviewing == true)
			return;
		mIsPreviewing = true;
		
        // Camera index 1 is the front camera and 0 is the back camera.
        int iCam = sCameraState.mIsCamareFront ? 1 : 0;
		if(mPreView != null)
			mPreView.initView(iCam,mHandler);
	}
	
	private void stopPreview()
	{
		// Only clears the previewing flag and the sound widget. Preview shutdown itself happens in
		// the CameraView lifecycle calls.
		if(mPreView != null)
		{
			mIsPreviewing = false;
		}
		if(cs!=null)cs.clear();
	}

	// 改变操作按钮状态
	private void upShutterBtn(int iMode)
	{
		// Manual mode uses icon 4 in GIF mode and 1 otherwise, mode -1 uses icon 3, and every
		// other timed mode uses icon 2.
		if(iMode == 0)
		{
			if(sCameraState.cameraMode == StaticVariable.CAMERA_GIF)
                mCameraControl.upShutterBtn(4);
			else 
			mCameraControl.upShutterBtn(1);
		}
		else if(iMode == -1)
			mCameraControl.upShutterBtn(3);
		else
			mCameraControl.upShutterBtn(2);
	}
	private void cameraBtnChange(int btnState)
	{
		// Maps the two-digit codes to shutter icons: 11 to 1, 22 to 2, 33 to 3, 44 to 4. Any other
		// code leaves the icon as it is.
		switch(btnState)
		{
		case 11:// 单拍
			mCameraControl.upShutterBtn(1);
			break;
		case 22:// 长按
			mCameraControl.upShutterBtn(2);
			break;
		case 33:// 定时自拍拍
			mCameraControl.upShutterBtn(3);
			break;
		case 44:
			mCameraControl.upShutterBtn(4);
			break;
		}
	}

	/**
	 * Used on stop, on capture-mode change and after a normal shot, so no countdown keeps ticking
	 * into the next state.
	 */
	private void closeTakeCapture()
	{
		mIsCapturing = false;
		removeTimeWidget();
		TimerFactory.killTimer(mTimerRunId);
	}

	// 拍照过程处理函数
	private void onTakeCapture()
	{
		if(sCameraState.cameraMode == StaticVariable.CAMERA_QUICKCAPTURE)
		{
			mPreView.onTakePicSixClick();
		}
		else if(sCameraState.cameraMode == StaticVariable.CAMERA_GIF)
		{
			// Example: a setting of 0.05 s becomes 0.1 s, which is 100 ms between frames.
			gifIntervals = gifIntervals < 0.1 ? 0.1f : gifIntervals;

			GifCamera gif = (GifCamera)iCamera;
			
			// Automatic GIF: each tap moves 0 to 2 (start), 2 to 1 (pause), or 1 to 2 (resume).
			// The shutter shows icon 4 while capturing and icon 3 while paused.
			if(gif.gifCapureMode == 0)// 自动拍摄
			{
				if(gifStates == 0)
				{
										
					// Frame count is gifMaxnum * 12 + 12, for example 2 gives 36. onGifCaptureNum
					// uses the same formula for the progress bar's max.
					int maxNum = gif.gifMaxnum * 12 + 12;
					mPreView.catch_pic(maxNum, (int) (gifIntervals * 1000));
					gifStates = 2;
					cameraBtnChange(44);
				}
				else
                if(gifStates == 2)
				{	
					mPreView.pause_catch();
					gifStates = 1;
					cameraBtnChange(33);
				}
				else
				if(gifStates == 1)
				{
					mPreView.resume_catch();
					gifStates = 2;
					cameraBtnChange(44);
				}
			}
			else//手动拍摄
			{
				
				// Manual mode can only start or resume here. MSG_GIF_PER_FRAME pauses capture after
				// each progress step when gifCapureMode is 1, so every tap yields one step.
				if(gifStates == 0)
				{
										
					int maxNum = gif.gifMaxnum * 12 + 12;
					mPreView.catch_pic(maxNum, (int) (gifIntervals * 1000));
					gifStates = 2;
					 
				}
				else
				if(gifStates == 1 )
				{
					mPreView.resume_catch();
					gifStates = 2;
				}
			}
		}
		else
		// 定时自拍
		if(iCamera.captureMode != 0 && sCameraState.cameraMode != StaticVariable.CAMERA_CARTOON)
		{
			// 定时拍摄过程中再次点击，关办
			if(mIsCapturing)
			{
				cameraBtnChange(22);
				closeTakeCapture();
			}
			else
			// 按下定时拍摄倒记时
			{
				cameraBtnChange(33);
				captureByTimer();
				mIsCapturing = true;
			}
		}
		else
		{
			if(sCameraState.cameraMode == StaticVariable.CAMERA_CARTOON)
			{
				// Stops preview capture before the cartoon shot. The photo then goes through
				// releaseAll in capturePic.
				mPreView.setStopPreViewCapture(true);
			}
			// 否则点击快门就直接拍照
			mPreView.take_pic();
		}

	}

	private CameraGifSetting.OnGifSettingClickListener mOnGifSettingClickListener = new CameraGifSetting.OnGifSettingClickListener()
	{
		@Override
		public void onGifSettingPictureSize(int iSize)
		{
			((GifCamera)iCamera).setGifPictureZize(iSize);
		}

		@Override
		public void onGifSettingCline(int iType)
		{

			// The GIF crosshair is drawn with ratio 0, not with iCamera.ratio.
			mCameraLayout.setXline(iType, 0);
		}

		@Override
		public void onGifZoomChanged(int progress)
		{
		}

		@Override
		public void onGifInterval(int interval)
		{
			// The widget's float interval, in seconds, is what onTakeCapture uses. The int
			// argument only updates the GIF config.
			gifIntervals = mCameraGifSetting.getGifIntervals();
			((GifCamera)iCamera).setGifIntervals(interval);
		}

		@Override
		public void onGifCaptureNum(int iNum)
		{
			// Changing the frame count discards captured frames and resets progress to 0 against
			// the new max, for example 3 gives 48.
			if(cUtils.yuvfiles != null)
				cUtils.yuvfiles.clear();
			mCameraGifProgress.upProgress(0);
			
			if(mPreView != null){
			((GifCamera)iCamera).setGifMaxnum(iNum);
			}
			
			mCameraGifProgress.setMaxNum(iNum * 12 + 12);
		}

		@Override
		public void onGifCaptureMode(int iMode)
		{
			((GifCamera)iCamera).setGifCapureMode(iMode);
		}
	};
	
	/**
	 * 0 means not started, 1 paused, 2 capturing. Only onTakeCapture and MSG_GIF_PER_FRAME change it.
	 */
	private int gifStates = 0;// 0初始 1暂停 2进行中
	
	/**
	 * Maps a frame's transparent box onto the screen and returns x, y, w and h for the camera
	 * window. s[0..3] is the box as left, top, right, bottom, and s[4], s[5] are the bitmap's
	 * width and height. The bitmap is scaled to fill the screen width when it is portrait, or the
	 * screen height otherwise.
	 */
	int[]calculate_cartoon(int[]s)
	{
		int[]res = new int[4];
		
		int pic_w, pic_h;
		
		if(s[4] < s[5]){
			
			pic_w = cn.garmevio.BabyCamera.Utils.getScreenW();
			pic_h = (int)(pic_w * ((float)s[5]/(float)s[4]));
		}
		else{
			pic_h = cn.garmevio.BabyCamera.Utils.getScreenH();
			pic_w = (int)(pic_h * ((float)s[4]/(float)s[5]));
		}
		
		
		int left = (int)((float)s[0] / (float)s[4] * pic_w);
		int top = (int)((float)s[1] / (float)s[5] * pic_h);
		cUtils.trace("s[1]:"+s[1]);
		cUtils.trace("s[5]:"+s[5]);
		cUtils.trace("pic_h:"+pic_h);
		
		// Example: a 720x1280 screen, a 600x800 bitmap and box 100,200,500,600 give pic 720x960,
		// left 120, top 240, real 480x480, center 360,640 with a bar height of 0.
		int real_w = (int)((float)(s[2] - s[0]) / (float)s[4] * pic_w);
		int real_h = (int)((float)(s[3] - s[1]) / (float)s[5] * pic_h);
		int center_x = (cn.garmevio.BabyCamera.Utils.getScreenW() - pic_w) / 2 + real_w / 2 + left;
		int center_y = (cn.garmevio.BabyCamera.Utils.getScreenH() - pic_h - cameractrl_bar_hight) / 2 + real_h / 2 + top;
		cUtils.trace("(Utils.getScreenH()-pic_h) / 2:"+(cn.garmevio.BabyCamera.Utils.getScreenH()-pic_h) / 2);
		cUtils.trace("top:"+top);
		cUtils.trace("real_h/2:"+real_h / 2);
		cUtils.trace("center_y:"+center_y);

		
		// Continuing the example, a camera of 1280x720 gives cam_h 480 and cam_w 853, so the
		// result is 120, 214, 853, 480. Both branches take cam_h from real_w.
		float cam_r = (float)previewctrl.camera_w / (float)previewctrl.camera_h;
		int cam_h,cam_w;
		if(real_w < real_h)
		{
			cam_h = real_w;
			cam_w = (int) (cam_h *  cam_r);
		}
		else
		{
			cam_h = real_w;
			cam_w = (int) (cam_h *  cam_r);
		}
		
		res[0] = center_x - cam_h / 2;
		res[1] = center_y - cam_w / 2; 
		res[2] = cam_w;
		res[3] = cam_h;

		
		return res;
	}
	
	private CameraCartoon.OnCartoonListener mOnCartoonListener = new CameraCartoon.OnCartoonListener()
	{
		@Override
		public void onCartoonChecked(FrameResInfo tempInfo)
		{
			// Only frames in state 4 are accepted. Others leave the previous selection in place.
			if(tempInfo == null || tempInfo.m_state != 4)
				return;
			
			onCartoonItem = tempInfo;
			
			Bitmap b;
			if(onCartoonItem.m_origin == 1)
				b = BitmapFactory.decodeResource(getContext()
					.getResources(), (Integer)onCartoonItem.m_3_4);
			else
				b = BitmapFactory.decodeFile((String)onCartoonItem.m_3_4);
			if(b!=null)
			{
			int bw = b.getWidth();
			int bh = b.getHeight();
			int res[] = JniUtils.getAlphaArea(b);
			b.recycle();

			if(res != null && res.length== 4)
			{
				int resx[] = new int[6];
				for(int i = 0;i<4;i++)
					resx[i] = res[i];

				resx[4] = bw;
				resx[5] = bh;

				res = calculate_cartoon(resx);
			}
			}

		}

		@Override
		public void onFocus()
		{
			// Tapping the strip refocuses and closes the lens picker.
			mPreView.clearrAnddoFocus();
			
			removeCameraSwitchWidget();
			showWidget();
		}
		
		
	};

	private CameraGifProgress.OnGifMakeClickListener mGifProgressListener = new CameraGifProgress.OnGifMakeClickListener()
	{
		@Override
		public void onStartMake()
		{
			openGifActivity();
		}
	};

	private CameraPuzzle.OnPuzzleListener mPuzzleListener = new CameraPuzzle.OnPuzzleListener()
	{
		@Override
		public void onClickAdd(int remainder)
		{
			// Lets the album pick up to 8 - remainder images, for example 5 when remainder is 3,
			// and does nothing when that is 0 or less.
			int iMax = 8 - remainder;
			if(iMax > 0)
			{
				remain = iMax;
				onPuzzleChooseFromAlbum(remain);
			}
		}

		@Override
		public void addOne(String path)
		{
			// The list holds at most 8 paths. At 7, preview capture stops. At 8, the puzzle starts
			// after 100 ms through this view's queue, which releaseAll does not clear.
			if(puzzleList!=null && puzzleList.size()<8)
			{
				mCurCaptureNum++;
				puzzleList.add(path);
				if(puzzleList.size()==7)
				{
					if(mPreView != null)
					mPreView.setStopPreViewCapture(true);
				}
				else
					if(puzzleList.size()==8)
				{
					postDelayed(new Runnable(){ public void run(){ startPuzzle();}},100);
					
				}}
		}

		@Override
		public void removeOne(String path)
		{
			// List.remove removes only the first equal path.
			puzzleList.remove(path);
			mCurCaptureNum--;
		}

		@Override
		public void startPuzzle()
		{
			onStartPuzzle();
		}
	};

	private CameraTopbar.OnTopbarClickListener mOnTopbarClickListener = new CameraTopbar.OnTopbarClickListener()
	{
		@Override
		public void onClickCameraSwitch()
		{
			if(IsDisableUI())return;
			
			// The state is flipped before switching, even when switchFrontCamera then refuses the
			// front camera.
			Boolean isTo = ! sCameraState.mIsCamareFront;
			sCameraState.mIsCamareFront = isTo;
			switchFrontCamera(isTo);
		}

		@Override
		public void onClickFlashSwitch()
		{
			if(IsDisableUI())return;
			
			// Without a flash, taps change nothing.
			if(sCameraState.flashUsable)
			{
				boolean z = ( ! sCameraState.isFlashOn);
				sCameraState.isFlashOn = z;
				setFlashMode();
			}
		}

		@Override
		public void onClickSetting()
		{

		}

		@Override
		public void onClickCameraPatch()
		{
			if(IsDisableUI())return;
			
			mPreView.onCameraPatchClick(true);
		}
	};

	private CameraZoomer.OnZoomChangedListener mZoomChangedListener = new CameraZoomer.OnZoomChangedListener()
	{
		@Override
		public void onZoomChanged(int progress)
		{
			mPreView.set_zoom(progress);
		}
	};

	private CameraControl.OnControlClickListener mOnControlClickListener = new CameraControl.OnControlClickListener()
	{
		@Override
		public void onClickLens()
		{
			// 闸门
	        if(IsDisableUI())return;
	        
			removeQuickSettingWidget();
			removeGifSettingWidget();
			switchCameraChooseState();
		}

		@Override
		public void onClickShutter()
		{
			// The shutter is not blocked by IsDisableUI, so it can pause or resume GIF capture.
			removeQuickSettingWidget();
			onTakeCapture();
		}

		@Override
		public void onClickSetting()
		{
			// 闸门
            if(IsDisableUI())return;
            
			removeCameraSwitchWidget();
			if (sCameraState.cameraMode == StaticVariable.CAMERA_GIF)
			{
				switchGifSettingState();
			}
			else
			{
				switchQucikSettingState();
			}
		}

		@Override
		public void onClickQuickThumb(String path)
		{
			openAlumbActivity(path);
		}

		@Override
		public void onClickTouchOutsize()
		{
			removeCameraSwitchWidget();
			removeQuickSettingWidget();
			removeGifSettingWidget();
			showWidget();
		}
		//是否长按触发拍摄
		@Override
		public void onClickShutterLong(boolean isClick) {
			
			// Long press works only in normal mode. A release sends false, which ends the shot
			// chain in capturePic, and other modes always reset the flag.
			if(sCameraState.cameraMode == StaticVariable.CAMERA_NORMAL)
			{
			isLongClick = isClick;
			if(isLongClick)
			{
				removeQuickSettingWidget();
				onTakeCapture();
			}
			}
			else
			{
				isLongClick = false;
			}
		}
	};

	private CameraLensSetting.OnQuickSettingClickListener mOnQuickSettingListener = new CameraLensSetting.OnQuickSettingClickListener()
	{
		@Override
		public void onQuicSettingClickGallery()
		{
			removeQuickSettingWidget();
			onChooseFromAlbum();
		}

		@Override
		public void onQuicSettingCline(int iType)
		{
			iCamera.setCline(iType);
			mCameraLayout.setXline(iType,iCamera.ratio);
		}

		@Override
		public void onQuicSettingTouchCaptrue(boolean isTouch)
		{
			setTouchCapure(isTouch);
		}

		@Override
		public void onQuicSettingRatio(int ratio)
		{
			iCamera.setPreviewRatio(ratio);
			
			mCameraLayout.setXline(iCamera.cline,ratio);
			
			mPreView.set_scale(ratio);
		}

		@Override
		public void onQuicSettingCaptureMode(int iMode)
		{
			// A new capture mode ends any running countdown before the config changes.
			closeTakeCapture();
			iCamera.setCaptureMode(iMode);
			
			// 恢复按钮状态
			saveImode = iMode;
			
			removeTimeWidget();

			upShutterBtn(iMode);
		}

		@Override
		public void onQuicSettingMore()
		{
			Intent intent = new Intent(getContext(), AdvanceSettingActivity.class);
			getContext().startActivity(intent);
			removeQuickSettingWidget();
		}
	};

	/**
	 * 镜头选择页
	 */
	private CameraLens.OnCameraSwitchClickListener mOnLensClickListener = new CameraLens.OnCameraSwitchClickListener()
	{
		@Override
		public void onClickNormal()
		{
			switchToCamera(StaticVariable.CAMERA_NORMAL);
		}

		@Override
		public void onClickPuzzle()
		{
			switchToCamera(StaticVariable.CAMERA_PUZZLE);
		}

		@Override
		public void onClickGif()
		{
			switchToCamera(StaticVariable.CAMERA_GIF);
		}

		@Override
		public void onClickQuickCapture()
		{
			switchToCamera(StaticVariable.CAMERA_QUICKCAPTURE);
		}

		@Override
		public void onClickCartoon()
		{
			switchToCamera(StaticVariable.CAMERA_CARTOON);
		}

		@Override
		public void onClickVideo()
		{
			// With fewer than 15 pictures of space left, the switch to video runs only from the
			// confirm dialog's Runnable.
			final int remain = FileUtils.calculatePicturesRemaining();
			if(remain<15)
			{MenuHelper.confirmActionMe(getContext(),
					Utils.getString(R.string.camera_tips_titile),
					Utils.getString(R.string.camera_space_less1) +remain +Utils.getString(R.string.camera_space_less2),
					Utils.getString(R.string.camera_done), Utils.getString(R.string.camera_back),
					new Runnable()
					{@Override public void run()
					{
						switchToCamera(StaticVariable.CAMERA_VIDEO);
					}});
			}
			else
			switchToCamera(StaticVariable.CAMERA_VIDEO);
		}
	};

	/**
	 * ==============================回调处理==============================
	 */
	public Runnable preRun = new Runnable()
	{
		@Override
		public void run()
		{
			startPreview(sCameraState.cameraMode);
		}
	};
	

	private class MainHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{				
			// Posted from initCameraUi after 100 ms, and checked by onClose.
			case StaticVariable.MSG_START_CAMERA:
				openCamera();
				break;
			case StaticVariable.MSG_GET_CAMERA:
				
				// Order matters: hardware flags first, then switchToCamera builds the config and
				// widgets, then initFirstTime reads that config. The switch and flash buttons are
				// hidden when the device lacks them.
				initCameraHardwareParams();
				switchToCamera(sCameraState.cameraMode);
				initFirstTime();
				String obj = (String)msg.obj;
				updata_cartoon_preview();
				if(mPreView.mNumberOfCameras < 2)
				{
					mCameraTopbar.cameraSwitch.setVisibility(View.GONE);
				}
				if(!mPreView.is_have_flash())
				{
					mCameraTopbar.cameraFlash.setVisibility(View.GONE);
				}
				break;
			// Delivers a saved photo path to capturePic. onClose removes pending ones before
			// teardown.
			case StaticVariable.MSG_CAPTURE:
				capturePic( (String)msg.obj);
				break;
			case 3456:
				mPreView.set("saturation", "0");
				
				break;
			case StaticVariable.MSG_PREVIEW_TOUCH_DOWN:

				removeCameraSwitchWidget();
				removeQuickSettingWidget();
				removeGifSettingWidget();
				showWidget();

				break;
			case StaticVariable.MSG_GIF_COMPLETE:
				openGifActivity();
				break;
			// One progress step per captured frame. In manual GIF mode capture pauses after each
			// step, so the next shutter tap resumes it.
			case StaticVariable.MSG_GIF_PER_FRAME:
				mCameraGifProgress.upProgress();
				GifCamera gif = (GifCamera)iCamera;
				if(gif.gifCapureMode == 1){
					mPreView.pause_catch();
					gifStates = 1;
				}
				break;
			case StaticVariable.MSG_CAPTURE_START:
				
				// arg1 0 passes false, and any other value passes true.
				mCameraLayout.showProgressDialog((msg.arg1==0?false:true) );
				break;
			// The sound board and the zoomer share space, so opening one closes the other.
			case StaticVariable.MSG_SHOW_SOUND_SELECT_BOARD:
				if (mCameraZoom != null)
				{
					mCameraZoom.hide_zoomer();
				}
				break;
			case StaticVariable.MSG_SHOW_ZOOMER:
				if(cs!=null)cs.hideSelect_board();
				break;
			default:
				break;
			}
		}
	}

	private void openGifActivity()
	{
		// Releases the page, records whether the large size was chosen (gifPictureZize 1), and
		// sends the frame list with code 7.
		releaseAll();

		GifCamera gif = (GifCamera)iCamera;
		Configure.setGIfBigSize(gif.gifPictureZize == 1);
		BabyCamera.main.onTakePicture(cUtils.yuvfiles, 7,
				gif.gifPictureZize);
	}

	private void openAlumbActivity(String path)
	{
		// 马上要跳到合成页面。立即关闭资源。

		releaseAll();
		// Modes other than normal, with a path, send every stored photo with code 9. Otherwise
		// only the given path is sent, with its JPEG rotation, using code 1.
		if((sCameraState.cameraMode != StaticVariable.CAMERA_NORMAL && !TextUtils.isEmpty(path)) )
		{
			int size = picTakeList.size();
			RotationImg[] rimg = new RotationImg[size];
			for(int i = 0;i<size;i++)
			{
				rimg[i] = new RotationImg();
				rimg[i].pic = picTakeList.get(i);;
			}
			BabyCamera.main.onTakePicture(rimg, 9,  4);
		}
		else
		{
			// 回传图片的方向
			RotationImg rimg[] = new RotationImg[1];
			rimg[0] = new RotationImg();
			rimg[0].pic = path;
			rimg[0].rotation = cn.garmevio.BabyCamera.Utils.getJpgRotation(path);
			BabyCamera.main.onTakePicture(rimg, 1,  4);
		}
	}

	/**
	 * Last album allowance computed in onClickAdd, starting at 8.
	 */
	private int remain = 8;

	private List<String> puzzleList;

	public void onChooseFromAlbum()
	{
		Intent intent = new Intent(BabyCamera.main, PhotoPickerActivity.class);
		
		Bundle bundle = new Bundle();
		// Mode 0 is a single pick for the main page with request 0. Puzzle picking uses mode 1
		// with max and min and request 1. Both return through onActivityResult_2.
		bundle.putInt("mode", 0);
		intent.putExtras(bundle);
		
		BabyCamera.main.startActivityForResult(intent, 0);
	}

	public void onPuzzleChooseFromAlbum(int remainder)
	{
		removeQuickSettingWidget();
		
		Intent intent = new Intent(BabyCamera.main, PhotoPickerActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 1);
		bundle.putInt("max", remainder);
		bundle.putInt("min", 1);
		intent.putExtras(bundle);
		
		BabyCamera.main.startActivityForResult(intent, 1);

	}

	/** 返回图片结果 */
	public void resultImgs(String[] imgs)
	{  
		// In puzzle mode the whole array fills the strip. Otherwise only imgs[0] is inserted, so
		// the array must not be empty.
		if(imgs != null)
			if(sCameraState.cameraMode == StaticVariable.CAMERA_PUZZLE)
			{
				mCameraPuzzle.initPuzzle(Arrays.asList(imgs));
			}
			else
			{   RotationImg[] rimg = new RotationImg[1];
			rimg[0] = new RotationImg();
			rimg[0].pic = imgs[0];
			BabyCamera.main.insertPic(rimg[0].pic); //插入到大底编辑
			}
	}

	/**
	 * 返回图片，并打开拼图页
	 */
	public void onStartPuzzle()
	{
		RotationImg[] rimg = new RotationImg[puzzleList.size()];
		for(int i = 0;i<puzzleList.size();i++){
			rimg[i] = new RotationImg();
			rimg[i].pic = puzzleList.get(i);
		}
		// A puzzle needs at least 2 photos. With fewer, nothing is released or sent.
		if(rimg != null && rimg.length > 1)
		{
			releaseAll();
			BabyCamera.main.onTakePicture(rimg, 5, 4);
		}
	}

	/**
	 * 判断是否可见
	 * */
	private Boolean isViewExists(View view)
	{
		// Counts a view only when it is non-null and VISIBLE, so GONE or INVISIBLE widgets count
		// as closed.
		return ((view == null || view.getVisibility() != View.VISIBLE) ? false : true);
	}


	
	private String getPath(Uri u)
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the DATA column of the first row. A failure here lands in the catch in
		// onActivityResult_2, which leaves the page unchanged.
		Cursor actualimagecursor = BabyCamera.main.managedQuery(u, proj, null, null, null);
		int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor.getString(actual_image_column_index);
		return img_path;
	}

	@Override
	public boolean onBack()
	{
		boolean result = true;
		
		// Closes one layer per press: a tip overlay first, then any open popup or the sound board.
		// Only when nothing is open does it clear sounds and return false.
		if(mImgPageTip!=null){
			mImgPageTip.setImageBitmap(null);
			removeView(mImgPageTip);
			mImgPageTip = null;
		}else if( isViewExists(mCameraPopSeeting) || isViewExists(mCameraLens) || (cs!=null && cs.isShow()) )
		{
			showWidget();
			removeCameraSwitchWidget();
			removeQuickSettingWidget();
			removeGifSettingWidget();

			if(cs!=null)cs.hideSelect_board();
		}
		else
		{
				clear_sound();
			result = false;
		}

		return result;
	}
	/**
	 * 释放所有资源
	 */
	private void releaseAll()
	{
		// Stops the page before it hands off: no new preview start, no pending MSG_GET_CAMERA or
		// preRun, no countdown, and no child views. The state is then saved through the same
		// flatten tool used at setup.
		mIsPaused = true;

		stopPreview();
		// 释放消息队列
		mHandler.removeMessages(StaticVariable.MSG_GET_CAMERA);

		removeCallbacks(preRun);
		TimerFactory.killTimer(mTimerRunId);

		if(mCameraCartoon != null)
		{
			mCameraCartoon.clear();
			mCameraCartoon = null;
		}

		this.removeAllViewsInLayout();
		this.removeAllViews();
		

		
		if(sCameraState != null)
			sCameraState.saveValues(CameraView.ft);
	}

	/**
	 * ==============================生命周期==============================
	 */

		@Override
		public void onRestore() {
			
		}
		@Override
		public boolean onDestroy()
		{
			// The preview is destroyed before releaseAll removes the views.
			mPreView.onDestroy();
			releaseAll();
			return false;
		}

		@Override
		public boolean onStop()
		{
			// Ends any countdown before the preview stops, so no timer tick calls take_pic on a
			// stopped preview.
			closeTakeCapture();
			mPreView.onStop();
			
			clear_sound();
			return false;
		}

		@Override
		public boolean onPause()
		{
			mPreView.onPause();
			TimerFactory.killTimer(mTimerRunId);
			// Sounds are dropped here and on stop, and onStart rebuilds them.
			clear_sound();
			return false;
		}

		@Override
		public boolean onResume()
		{
			mPreView.onResume();
			return false;
		}

		@Override
		public boolean onStart()
		{
			mPreView.onStart();
			initSounds();
			return false;
		}

		@Override
		public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
		{
			boolean result = true;
			// Only a successful (-1) video result with data is handled here, and only then is true
			// returned. The file is registered and sent with code 8 after releasing the page.
			if(requestCode==33424 && data!=null && resultCode==-1)
			{
				try
				{
					// 视频拍摄返回
					String path = getPath(data.getData());
					
					if(BabyCamera.main != null)
					{
					releaseAll();
					cFileUtils.add_to_file(path);
					BabyCamera.main.onTakePicture(path, 8, -1);
					}
				}
				catch(Exception e)
				{
					
				}
			}
			else
			{
				// 插入图片返回
				if (( 0 == requestCode || 1 == requestCode)
						&& data != null)
				{
					Bundle bundle = data.getExtras();
					if(bundle != null)
					{
						String[] imgs = bundle.getStringArray("images");
						resultImgs(imgs);
					}
				}
				result = false;
			}

			return result;
		}

		@Override
		public void onClose()
		{
			// Pending photo messages are removed before teardown, so capturePic does not run
			// against released widgets.
			if(! mHandler.hasMessages(StaticVariable.MSG_START_CAMERA))
			{
				mHandler.removeMessages(StaticVariable.MSG_CAPTURE);

				onDestroy();
				mPreView.onClose();
				

				clear_sound();
				removeAllViews();
			}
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
