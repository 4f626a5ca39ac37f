/*
 * Shows a live camera preview inside a RelativeLayout and turns taps and shutter requests into
 * focused, cropped and stored photos, GIF frames and six-shot bursts. initView builds the surface,
 * four mask bars and two focus markers, then opens the camera on a thread it joins; the surface
 * callbacks and onResume later attach the display and run first-time setup through MainHandler.
 * Focus and capture move through mFocusState and mStatus: taps set focus and metering areas,
 * doSnap waits for autofocus, takePicture hands the JPEG to the PicWorker thread, and the saver
 * posts the stored path back to mHandler, which forwards it to the UI handler. Camera settings are
 * read and written through the static flatten_tool_plus ft, and the host must call onResume,
 * onPause and onClose at the matching lifecycle points.
 */
package cn.garmevio.camera3;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PageGif.YuvFile;
import cn.garmevio.PageShare.TextUtil;
import cn.garmevio.camera2.PatchTools;
import cn.garmevio.camera2.flatten_tool_plus;
import cn.garmevio.camera2.previewctrl;
import cn.garmevio.camera2.previewctrl_tools;
import cn.garmevio.cameraconfig.ICamera;
import cn.garmevio.cameracs.CameraState;
import cn.garmevio.cameracs.FileUtils;
import cn.garmevio.cameracs.StaticVariable;
import cn.garmevio.BabyCamera.TimerFactory;
import cn.garmevio.camerapatch.PatchFinishDialog;
import cn.garmevio.camerapatch.PatchPicStartDialog;
import cn.garmevio.camerapatch.PatchPreStartDialog;
import cn.garmevio.camerapatch.PatchStartDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import my.veltedex.cUtils;

/**
 * A preview view that owns the Camera, its cached Parameters and the focus and capture state;
 * apart from the preview-start thread and the PicWorker thread, callbacks reach this state through
 * mHandler, which runs on the looper of the thread that built the view.
 */
public class CameraView extends RelativeLayout{
    /**
     * Only its ratio field is read, by clipByteByRatio, to choose the crop shape of saved photos;
     * setCameraConfig can swap it at any time.
     */
    ICamera iCamera;
    private Context context;
    public CameraView(Context context,ICamera camera) {
        super(context);
        this.iCamera=camera;
        this.context=context;
    }

    public void setCameraConfig(ICamera camera){
        this.iCamera=camera;
    }

    /**
     * Message codes for mHandler; MainHandler acts on the codes its switch lists and drops the
     * others in the default branch.
     */
    private static final int MSG_FIRST_TIME_INIT = 2;
    private static final int MSG_RESTART_PREVIEW = 3;
    private static final int MSG_CLEAR_SCREEN_DELAY = 4;
    private static final int MSG_SET_PREFERENCES = 5;
    private static final int MSG_TIME_CANCLE_FOCUS = 6;
    private static final int MSG_CAPTURE_PICTURE = 8;
    private static final int MSG_CAPTURE_PICTURE_FAILED = 9;
    private static final int MSG_RESTART_PREVIEW_DELAYED = 10;
    /**
     * 2 * 60 * 1000 = 120000 ms, so keepScreenOnAwhile resets the brightness two minutes after the
     * last call.
     */
    private static final int SCREEN_DELAY = 2 * 60 * 1000;

    /**
     * Focus states run NOT_STARTED -> FOCUSING -> SUCCESS or FAIL, with FOCUSING_SNAP_ON_FINISH
     * set by doSnap when a picture is asked for while focusing is still in progress.
     */
    private static final int FOCUS_NOT_STARTED = 0;
    private static final int FOCUSING = 1;
    private static final int FOCUSING_SNAP_ON_FINISH = 2;
    private static final int FOCUS_SUCCESS = 3;
    private static final int FOCUS_FAIL = 4;
    /**
     * Shares the value 2 with FOCUSING_SNAP_ON_FINISH, but it is only ever stored in mStatus, so
     * the two never meet in the same field.
     */
    private static final int SNAPSHOT_IN_PROGRESS = 2;
    private static final int IDLE = 1; // preview is active
    /**
     * -1 has every bit set, so the test in setCameraParameters against UPDATE_PARAM_PREFERENCE (4)
     * passes and the full preference update runs.
     */
    private static final int UPDATE_PARAM_ALL = -1;
    private static final int UPDATE_PARAM_PREFERENCE = 4;
    private static final int MSG_SET_CAMERA_PARAMETERS_WHEN_IDLE = 7;
    private static final float DEFAULT_CAMERA_BRIGHTNESS = 1f;
    /**
     * Static, so every CameraView shares one settings store and it outlives a single view;
     * initView creates it only while it is still null.
     */
    public static flatten_tool_plus ft;
    private final Handler mHandler = new MainHandler();
    private final Camera.ErrorCallback mErrorCallback = new CameraErrorCallback();
    /**
     * mAutoFocusTime is filled in AutoFocusCallback, mShutterLag in ShutterCallback and
     * mJpegCallbackFinishTime in the MSG_RESTART_PREVIEW branch, each in milliseconds.
     */
    public  long mAutoFocusTime;
    public  long mShutterLag;
    public  long mShutterToPictureDisplayedTime;
    public  long mPictureDisplayedToJpegCallbackTime;
    public  long mJpegCallbackFinishTime;
    private long mFocusStartTime;
    private long mFocusCallbackTime;
    private long mCaptureStartTime;
    private long mShutterCallbackTime;
    private long mJpegPictureCallbackTime;
    private long mJpegPictureSavedTime;
    private final AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();
    private final ShutterCallback mShutterCallback = new ShutterCallback();
    private final PreviewPictureCallback mPreviewPictureCallback = new PreviewPictureCallback();
    public  int mNumberOfCameras;
    private SurfaceView mSurfaceView;
    private RelativeLayout mSurfaceLayout;
    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Filled by startPreview once the preview runs; the preview_screen pair is the preview scaled
     * so that its short side equals the screen width, and the touch listener passes it to
     * make_focue_things as the coordinate frame for taps.
     */
    int camera_w_org;
    int camera_h_org;
    int picture_w_org;
    int picture_h_org;
    int preview_screen_w_org;
    int preview_screen_h_org;
    /**
     * Number of GIF frames to collect and the interval handed to TimerFactory between frames, both
     * set by catch_pic.
     */
    public int catch_count;
    private Camera mCameraDevice;
    private Camera.Parameters mParameters;
    private Camera.Parameters mInitialParams;
    private int mCameraId;
    /**
     * Correction degrees for preview and saved pictures, loaded from ft by initFtOrientation and
     * written back by saveFtOrientation.
     */
    private int mPatchPreDegree = 0;
    private int mPatchPicDegree = 0;
    int catch_break_t;
    private boolean mPausing;
    /**
     * IDLE while previewing, SNAPSHOT_IN_PROGRESS from onSnap until startPreview sets IDLE again;
     * canTakePicture and autoFocus refuse to act unless it is IDLE.
     */
    private int mStatus = IDLE;
    private int mFocusState = FOCUS_NOT_STARTED;
    private boolean mPreviewing;
    /**
     * Nothing here lowers it, so canTakePicture's remaining-count check stays satisfied.
     */
    private int mPicturesRemaining = 100;
    /**
     * Null until the first doFocus or doFocus_hide_view call sets it to auto focus; autoFocus only
     * drives the camera while it equals FOCUS_MODE_AUTO.
     */
    private String mFocusMode;
    private ContentProviderClient mMediaProviderClient;
    private ImageCapture mImageCapture = null;
    private boolean mFirstTimeInitialized;
    private ContentResolver mContentResolver;
    /**
     * Background saver thread; created by initializeFirstTime, replaced by initializeSecondTime if
     * it has died, and drained and dropped in onPause.
     */
    private PicWorker mImageSaver;
    private OriEventListener mOrientationListener;

    /**
     * Last device orientation after adding 90 and rounding; used as the rotation for JPEG captures
     * and in take_pic6.
     */
    private int mLastOrientation = 90;
    /**
     * Set by the preview-start thread in initView on non-eng builds; while true, initView returns
     * early and onResume does not retry startPreview.
     */
    protected boolean mStartPreviewFail;
    private int mTimerRunId = 1;//启动预览后需要 stoptimer

    /**
     * Size and offset of the preview surface on screen, computed in
     * updateCameraParametersPreference; set_scale and hide_mask_cline size the masks from uiWidth
     * and uiHeight.
     */
    public int uiWidth = 0;
    public int uiHeight = 0;
    public int clipY = 0;
    public int clipX = 0;
    private Handler mUiHandler;
    final static int MAX_NUM = 6;
    /**
     * 480 * 640 = 307200 pixels, the reference size used by get_best_prev_pic when the camera
     * reports no picture sizes.
     */
    final static int picPixls = 480 * 640;
    /**
     * Four crop bars: index 0 top, 1 bottom, 2 left, 3 right, given ids 468 to 471 and sized by
     * set_scale.
     */
    private ImageView[] mask;
    /**
     * Two focus marker images drawn over the preview; index 0 marks the focus area and index 1 the
     * metering area.
     */
    private ImageView[] focue_target;
    private int focue_target_sz;
    /**
     * Area strings built by previewctrl_tools.make_focue_things from a touch point; autoFocus
     * writes them into the focus-areas and metering-areas parameters.
     */
    private String focue_zone;
    private String metering_zone;

    /**
     * Handles preview touches only while ft exists and no camera correction is pending, and
     * consumes every event by returning true so the surface sees nothing else.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            if (ft != null && !checkNeedPatch()) {
                // On touch down the UI is told first, then both the focus and metering zones are
                // rebuilt around the point, and both markers are moved there.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Message.obtain(mUiHandler, StaticVariable.MSG_PREVIEW_TOUCH_DOWN, null).sendToTarget();
                    String res = null;
                    if (!is_have_focus_areas()) {
                        res = previewctrl_tools.make_focue_things(new ImageView[]{focue_target[0], focue_target[1]}, new int[]{preview_screen_w_org / 2, preview_screen_h_org / 2, preview_screen_w_org, preview_screen_h_org, ft.focue_side, focue_target_sz});
                        focue_zone = res;
                        metering_zone = focue_zone;
                    } else {
                        res = previewctrl_tools.make_focue_things(new ImageView[]{focue_target[0], focue_target[1]}, new int[]{(int) event.getX(), (int) event.getY(), preview_screen_w_org, preview_screen_h_org, ft.focue_side, focue_target_sz});
                        metering_zone = focue_zone = res;
                    }
                }

                // Dragging moves only the metering marker and zone, and only when the camera
                // reported a metering-areas setting; on the back camera both markers are shown
                // again.
                if (event.getAction() == MotionEvent.ACTION_MOVE && ft.get("metering-areas") != null) {
                    String res = previewctrl_tools.make_focue_things(new ImageView[]{null, focue_target[1]}, new int[]{(int) event.getX(), (int) event.getY(), preview_screen_w_org, preview_screen_h_org, ft.focue_side, focue_target_sz});
                    metering_zone = res;
                    if (mCameraId == 0) {
                        focue_target[0].setVisibility(View.VISIBLE);
                        focue_target[1].setVisibility(View.VISIBLE);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Refocus 200 ms after the finger lifts, skipped while a focus run is already
                    // in progress or in full-screen shooter mode, so the zones from this gesture
                    // are the ones applied.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (ft != null && !ft.fullscreen_shooter) {
                                if (mFocusState != FOCUSING) {
                                    clearrAnddoFocus();
                                }
                            }
                        }
                    }, 200);
                }
                // Cartoon mode never shows the markers, even though the zones above were still
                // updated.
                if (CameraState.getInstance().cameraMode == StaticVariable.CAMERA_CARTOON) {
                    focue_target[0].setVisibility(View.GONE);
                    focue_target[1].setVisibility(View.GONE);
                }
            }
            return true;
        }
    };

    /**
     * Attaches the camera to the surface once it has a size and runs first-time setup; a destroyed
     * surface stops the preview.
     */
    private SurfaceHolder.Callback mSurfaceHoldCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder.getSurface() == null) {
                return;
            }
            mSurfaceHolder = holder;
            mSurfaceHolder.setKeepScreenOn(true);
            // With no open camera, or while pausing or finishing, only the holder is remembered; a
            // later startPreview picks it up from mSurfaceHolder.
            if (mCameraDevice == null || mPausing || ((Activity) context).isFinishing()) {
                return;
            }
            // A preview that is already running on a surface still being created only needs the
            // new display; in any other case the preview is stopped and started again.
            if (mPreviewing && holder.isCreating()) {
                setPreviewDisplay(holder);
            } else {
                restartPreview();
            }
            // First-time setup is queued as a message so it runs after this callback returns;
            // later surfaces re-enable the orientation listener and the saver directly.
            if (!mFirstTimeInitialized) {
                mHandler.sendEmptyMessage(MSG_FIRST_TIME_INIT);
            } else {
                initializeSecondTime();
            }
        }

        // The holder is cleared so restartPreviewDelayed and onResume skip their setup steps until
        // a new surface arrives.
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopPreview();
            mSurfaceHolder = null;
        }
    };

    /**
     * Must run once before the view is used: stores the camera id and UI handler, builds the
     * layout, then opens the camera and starts the preview on a separate thread and waits for it.
     * mSurfaceHolder is still null at that point, so the display is attached later when
     * surfaceChanged calls restartPreview.
     */
    public void initView(int cameraId, Handler uihandler) {
        mCameraId = cameraId;
        mUiHandler = uihandler;
        if (ft == null) {
            ft = new flatten_tool_plus(context);
        }
        // The result decides whether updateCameraParametersPreference first tries the stored
        // picture and preview sizes and whether ensureCameraDevice seeds ft from the camera's
        // flattened parameters.
        hasDefaultValue = ft.set_camera_id(mCameraId);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mSurfaceLayout = new RelativeLayout(context);
        addView(mSurfaceLayout, lp);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mSurfaceView = new SurfaceView(context);
        mSurfaceLayout.addView(mSurfaceView, flp);

        // The mask bars start with zero thickness; set_scale gives them their real size later.
        int f = 0;
        mask = new ImageView[4];
        for (f = 0; f < 4; f++) {
            mask[f] = new ImageView(context);
            mask[f].setImageResource(R.drawable.lcamera_cut_mask);
            mask[f].setScaleType(ImageView.ScaleType.FIT_XY);
        }
        focue_target = new ImageView[2];
        for (f = 0; f < 2; f++) {
            focue_target[f] = new ImageView(context);
            focue_target[f].setVisibility(View.GONE);
        }
        focue_target[0].setImageResource(R.drawable.camera_focusing);
        focue_target[1].setImageResource(R.drawable.camera_focusing2);


        LayoutParams lp0 = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mSurfaceLayout.addView(mask[0], lp0);
        mask[0].setId(468 + 0);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSurfaceLayout.addView(mask[1], lp1);
        mask[1].setId(468 + 1);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mSurfaceLayout.addView(mask[2], lp2);
        mask[2].setId(468 + 2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mSurfaceLayout.addView(mask[3], lp3);
        mask[3].setId(468 + 3);

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mSurfaceLayout.addView(focue_target[0], lp4);

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mSurfaceLayout.addView(focue_target[1], lp5);


        mContentResolver = context.getContentResolver();

        mNumberOfCameras = CameraHolder.instance().getNumberOfCameras();
        mImageCapture = new ImageCapture();
        // Read before the preview starts so startPreview applies the stored preview correction
        // degree to the display orientation.
        initFtOrientation();
        Thread startPreviewThread = new Thread(new Runnable() {
            public void run() {
                try {
                    mStartPreviewFail = false;
                    startPreview();
                } catch (CameraException ex) {
                    // On eng builds the failure is rethrown so the thread dies loudly; elsewhere
                    // the flag makes initView return early. Unchecked exceptions from
                    // setPreviewDisplay or startPreview are not caught here.
                    if ("eng".equals(Build.TYPE))
                        throw new RuntimeException("camera::startPreview failed in thread",
                                ex);
                    else
                        mStartPreviewFail = true;
                }
            }
        });
        startPreviewThread.start();
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(mSurfaceHoldCallback);
        try {
            // Joining makes initView block until the camera is open and parameters are set; on
            // failure it returns before the touch listener is installed and before focue_target_sz
            // is measured.
            startPreviewThread.join();
            if (mStartPreviewFail) {
                return;
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // Decodes only the bounds of the focus drawable to learn its width without allocating the
        // bitmap; make_focue_things receives that width with each touch.
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_focusing, opts);
        focue_target_sz = opts.outWidth;
        mSurfaceView.setOnTouchListener(mOnTouchListener);
    }


    boolean is_have_focus_areas() {
        return true;
    }

    /**
     * Resets focus state so autoFocus's idle check can pass, then focuses with the markers shown
     * for one second.
     */
    public void clearrAnddoFocus() {
        clearFocusState();
        doFocus(true);
        if (CameraState.getInstance().cameraMode == StaticVariable.CAMERA_CARTOON) {
            focue_target[0].setVisibility(View.GONE);
            focue_target[1].setVisibility(View.GONE);
        }
    }


    /**
     * Acquires the media provider client once and keeps it until onStop releases it.
     */
    @SuppressWarnings("deprecation")
    private void keepMediaProviderInstance() {
        if (mMediaProviderClient != null) {
            return;
        }
        mMediaProviderClient = context.getContentResolver().acquireContentProviderClient(MediaStore.AUTHORITY);
    }

    /**
     * Static flag raised by CameraErrorCallback when the camera reports error 100; this class
     * never clears it.
     */
    public static boolean mMediaServerDied = false;

    /**
     * Re-reads the device parameters into mParameters, then applies frame rate, sizes and layout.
     * Any exception in either step is caught and printed, so a failure before the final
     * setParameters leaves the camera on its earlier settings.
     */
    private void setCameraParameters(int updateSet) {
        mParameters = mCameraDevice.getParameters();

        if ((updateSet & UPDATE_PARAM_PREFERENCE) != 0) {
            try {
                updateCameraParametersInitialize();
                updateCameraParametersPreference();
            } catch (Exception e) {
                try {
                    throw new Exception("Set CameraParams failed");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }
    }

    /**
     * -100 marks that the window brightness was never overridden, so resetScreenBrightness has
     * nothing to restore.
     */
    private float screenBrigth = -100;

    /**
     * Only when the system is in automatic brightness mode, the current window brightness is saved
     * and the window is forced to 1f, full brightness; manual mode is left alone.
     */
    private void initializeScreenBrightness() {
        Window win = ((Activity) context).getWindow();
        // Overright the brightness settings if it is automatic
        int mode = Settings.System.getInt(
                context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            screenBrigth = winParams.screenBrightness;
            winParams.screenBrightness = DEFAULT_CAMERA_BRIGHTNESS;
            win.setAttributes(winParams);
        }
    }

    private void resetScreenBrightness() {
        if (screenBrigth != -100) {
            Window win = ((Activity) context).getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.screenBrightness = screenBrigth;
            win.setAttributes(winParams);
        }
    }

    /**
     * Picks the highest supported preview frame rate, e.g. [15, 24, 30] gives 30. An empty list
     * makes Collections.max throw, which setCameraParameters catches.
     */
    private void updateCameraParametersInitialize() {

        List<Integer> frameRates = mParameters.getSupportedPreviewFrameRates();
        if (frameRates != null) {
            Integer max = Collections.max(frameRates);
            mParameters.setPreviewFrameRate(max);
        }
    }

    boolean hasDefaultValue = false;

    /**
     * Chooses picture and preview sizes and writes them into parameters. The back camera (id 0)
     * first looks for a ratio shared by pictures and previews that matches the screen, then for
     * the nearest workable picture ratio with a preview ratio within 0.02; any camera whose
     * earlier steps failed falls back to 4:3. If even that finds nothing, the sizes already in
     * parameters stay.
     */
    static Parameters get_best_prev_pic(Parameters parameters, int camera_id) {
        List<Size> pictureSizes = parameters.getSupportedPictureSizes();
        SortHelper.sortByBig(pictureSizes);
        List<Float> picRatios = getSizeRatio(pictureSizes);
        List<Size> preViewSizes = parameters.getSupportedPreviewSizes();
        SortHelper.sortByBig(preViewSizes);
        List<Float> preRatios = getSizeRatio(preViewSizes);
        List<Float> sameRatios = getSameRatio(picRatios, preRatios);
        // Screen height over width is compared with sensor width over height, since sensor sizes
        // are landscape: a 1080x1920 screen gives 1.778, matching a 1920x1080 size.
        float screenRatio = (float) Utils.getScreenH() / Utils.getScreenW();
        int maxPicPixls = picPixls;
        int mScreenW = Utils.getScreenW();
        // The first picture size after SortHelper.sortByBig serves as the reference pixel count
        // for checkSizeValid.
        if (pictureSizes != null && pictureSizes.size() > 0) {
            maxPicPixls = pictureSizes.get(0).height * pictureSizes.get(0).width;
        }

        boolean succed = false;
        if (camera_id == 0) {
            float bestRatio = getBestRatio(sameRatios, screenRatio, ASPECT_TOLERANCE_ZERO);
            if (bestRatio != Float.MAX_VALUE) {
                // A ratio alone is not enough: the first picture of that ratio must hold more than
                // half the reference pixels, and a preview of the same ratio must also exist.
                Size picSzie = getBestPicSize(pictureSizes, bestRatio, ASPECT_TOLERANCE_ZERO);
                if (checkSizeValid(picSzie, maxPicPixls)) {
                    Size preSzie = getBestPreSize(preViewSizes, bestRatio, ASPECT_TOLERANCE_ZERO, mScreenW);
                    if (preSzie != null) {
                        succed = true;
                        parameters.setPictureSize(picSzie.width, picSzie.height);
                        parameters.setPreviewSize(preSzie.width, preSzie.height);
                    }
                }
            }
            if (!succed) {
                bestRatio = getAboutRatio(pictureSizes, picRatios, screenRatio, maxPicPixls);
                if (bestRatio != Float.MAX_VALUE) {
                    Size picSzie = getBestPicSize(pictureSizes, bestRatio, ASPECT_TOLERANCE_ZERO);
                    if (checkSizeValid(picSzie, maxPicPixls)) {
                        // The picture ratio is kept, but the preview ratio may differ from it by
                        // up to 0.02 so a near match still yields a preview.
                        bestRatio = getAboutPreSize(preRatios, bestRatio, ASPECT_TOLERANCE);
                        Size preSzie = getBestPreSize(preViewSizes, bestRatio, ASPECT_TOLERANCE_ZERO, mScreenW);
                        if (preSzie != null) {
                            succed = true;
                            parameters.setPictureSize(picSzie.width, picSzie.height);
                            parameters.setPreviewSize(preSzie.width, preSzie.height);
                        }
                    }
                }
            }
        }

        if (!succed) {
            // Fallback for the front camera and for a failed back-camera search: 4:3, with the
            // picture checked only for existence, not for its pixel count.
            float sRatio = 4 / 3f;
            float bestRatio = getBestRatio(picRatios, sRatio, ASPECT_TOLERANCE_ZERO);
            if (bestRatio != Float.MAX_VALUE) {
                Size picSzie = getBestPicSize(pictureSizes, bestRatio, ASPECT_TOLERANCE_ZERO);
                if (picSzie != null) {
                    Size preSzie = getBestPreSize(preViewSizes, bestRatio, ASPECT_TOLERANCE_ZERO, mScreenW);
                    if (preSzie != null) {
                        parameters.setPictureSize(picSzie.width, picSzie.height);
                        parameters.setPreviewSize(preSzie.width, preSzie.height);
                    }
                }
            }
        }
        return parameters;
    }

    /**
     * Applies sizes and lays out the surface. Stored sizes from ft are used only when both can be
     * set; otherwise both are recomputed by get_best_prev_pic and stored back, and patchSize may
     * override either from shared preferences before the layout is computed.
     */
    private void updateCameraParametersPreference() {
        boolean setPic = false;
        boolean setPre = false;
        if (hasDefaultValue) {
            String pictureSize = ft.get("picture-size");
            if (pictureSize != null) {
                List<Size> supported = mParameters.getSupportedPictureSizes();
                setPic = CameraUtils.setCameraPictureSize(pictureSize, supported, mParameters);
            }
            String previewSize = ft.get("preview-size");
            if (previewSize != null) {
                List<Size> supported = mParameters.getSupportedPreviewSizes();
                setPre = CameraUtils.setCameraPreviewSize(previewSize, supported, mParameters);
            }
        }
        if (!setPic || !setPre) {
            mParameters = get_best_prev_pic(mParameters, mCameraId);
            ft.set_value("picture-size", CameraUtils.sizeToString(mParameters.getPictureSize()));
            ft.set_value("preview-size", CameraUtils.sizeToString(mParameters.getPreviewSize()));
            hasDefaultValue = true;
        }
        patchSize();
        Size size = mParameters.getPreviewSize();
        // The preview ratio (width over height, landscape) decides the fit. Example on a 1080x1920
        // screen with a 640x480 preview: 1.333 is not above 1.778, so uiWidth = 1080, uiHeight =
        // 1440, clipX = 0 and clipY = 480.
        float preRatio = (float) size.width / size.height;
        float screenRatio = (float) Utils.getScreenH() / Utils.getScreenW();
        // A preview longer than the screen fills the height and is centred horizontally with clipX
        // on each side.
        if (preRatio > screenRatio) {
            uiHeight = Utils.getScreenH();
            uiWidth = (int) (uiHeight / preRatio);
            clipY = 0;
            clipX = (Utils.getScreenW() - uiWidth) / 2;
        } else {
            uiWidth = Utils.getScreenW();
            uiHeight = (int) (uiWidth * preRatio);
            clipX = 0;
            clipY = Utils.getScreenH() - uiHeight;
        }
        // The surface is pinned to the bottom and lifted by the bottom bar height when the
        // leftover space allows; otherwise it is lifted only by the leftover, so its top stays on
        // screen. With clipY = 480 and a 300 px bar the margin is 300.
        int bottomBar = ft.bar_hight + Utils.getRealPixel2(25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.width = uiWidth;
        params.height = uiHeight;
        params.leftMargin = clipX;
        if (clipY >= bottomBar) {
            params.bottomMargin = bottomBar;
        } else {
            params.bottomMargin = clipY;
        }
        mSurfaceLayout.setLayoutParams(params);

        // JPEG quality is set to 100 last so the single setParameters call below applies it
        // together with the sizes.
        mParameters.setJpegQuality(100);
        mCameraDevice.setParameters(mParameters);
    }


    /**
     * Returns a picture ratio for the screen when none matches exactly. The comparator puts larger
     * (ratio - screen ratio) first, which orders ratios from widest to narrowest: with screen
     * 1.778 and ratios [1.333, 1.778, 1.667] the order is 1.778, 1.667, 1.333. The first ratio
     * whose first matching picture passes checkSizeValid wins; Float.MAX_VALUE means none did.
     */
    private static float getAboutRatio(List<Size> pictureSizes, List<Float> picRatios, final float sceenRatio, int maxPicPixls) {
        List<Float> sortRatios = new ArrayList<Float>();
        sortRatios.addAll(picRatios);
        Collections.sort(sortRatios, new Comparator<Float>() {

            @Override
            public int compare(Float object1, Float object2) {
                float x1 = object1 - sceenRatio;
                float x2 = object2 - sceenRatio;
                if (x1 - x2 > 0) {
                    return -1;
                } else if (x1 == x2) {
                    return 0;
                }
                return 1;
            }
        });
        float bestRatio = Float.MAX_VALUE;
        for (Float ratio : sortRatios) {
            Size picSzie = getBestPicSize(pictureSizes, ratio, ASPECT_TOLERANCE_ZERO);
            if (checkSizeValid(picSzie, maxPicPixls)) {
                bestRatio = ratio;
                break;
            }

        }
        return bestRatio;
    }


    /**
     * True only when the size holds more than half the reference pixels: against 4000x3000
     * (12,000,000), 3264x2448 gives 0.666 and passes, while 2592x1944 gives 0.42 and fails. A null
     * size or zero reference fails.
     */
    private static boolean checkSizeValid(Size curSize, int maxPixls) {
        if (maxPixls == 0 || curSize == null) {
            return false;
        }
        int curPixls = curSize.height * curSize.width;
        float ratio = (float) curPixls / (float) maxPixls;

        if (ratio > 0.5f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the ratio nearest to sRatio within the starting tolerance, or Float.MAX_VALUE if
     * none lies that close; because the check is a strict greater-than, a later ratio at exactly
     * the same distance replaces an earlier one.
     */
    private static float getAboutPreSize(List<Float> ratios, float sRatio, double accect) {
        float bestRatio = Float.MAX_VALUE;
        for (Float item : ratios) {
            if (Math.abs(item - sRatio) > accect) {
                continue;
            }
            // narrow the tolerance so the closest ratio wins
            accect = Math.abs(item - sRatio);
            bestRatio = item;
        }
        return bestRatio;
    }


    /**
     * Returns the first size in list order whose width over height lies within the tolerance, not
     * the closest one, skipping zero heights; null when the list is null or nothing fits.
     */
    private static Size getBestPicSize(List<Size> sizes, float bestRatio, double accect) {
        if (sizes == null) {
            return null;
        }
        for (Size size : sizes) {
            if (size.height == 0) {
                continue;
            }
            float ratio = (float) size.width / (float) size.height;
            if (Math.abs(ratio - bestRatio) > accect) {
                continue;
            }
            return size;
        }
        return null;
    }

    /**
     * Same first-match search as getBestPicSize, but also rejects previews taller than twice the
     * screen width, e.g. heights above 1440 on a 720-wide screen.
     */
    private static Size getBestPreSize(List<Size> sizes, float bestRatio, double accect, int screenW) {
        if (sizes == null) {
            return null;
        }
        for (Size size : sizes) {
            if (size.height == 0) {
                continue;
            }
            float ratio = (float) size.width / (float) size.height;
            if (Math.abs(ratio - bestRatio) > accect) {
                continue;
            }
            if (size.height > screenW * 2) {
                continue;
            }
            return size;
        }
        return null;
    }

    /**
     * Takes the first ratio in list order within the tolerance rather than the nearest;
     * Float.MAX_VALUE signals that none qualified.
     */
    private static float getBestRatio(List<Float> ratios, float screenRatio, double aspect) {
        float bestRatio = Float.MAX_VALUE;
        for (Float item : ratios) {
            if (Math.abs(item - screenRatio) > aspect) {
                continue;
            }
            bestRatio = item;
            break;
        }
        return bestRatio;
    }

    /**
     * Keeps picture ratios that also occur exactly among preview ratios; since getSizeRatio
     * removes repeats, each shared ratio appears once, in picture-list order.
     */
    private static List<Float> getSameRatio(List<Float> picRatios,
                                            List<Float> preRatios) {
        List<Float> xratios = new ArrayList<Float>();
        if (picRatios == null || preRatios == null) {
            return xratios;
        }
        for (float ratios : picRatios) {
            for (float preratios : preRatios) {
                if (ratios == preratios) {
                    xratios.add(ratios);
                }
            }
        }
        return xratios;
    }

    /**
     * Builds the distinct width/height ratios in first-seen order, using a Bundle keyed by the
     * float's string form as a set; zero heights are skipped and a null list gives an empty one.
     */
    private static List<Float> getSizeRatio(List<Size> sizes) {
        List<Float> ratios = new ArrayList<Float>();
        Bundle ratioBundle = new Bundle();
        if (sizes == null) {
            return ratios;
        }
        for (Size item : sizes) {
            if (item.height == 0) {
                continue;
            }
            float ratio = (float) item.width / (float) item.height;
            String ratioStr = String.valueOf(ratio);
            if (!ratioBundle.containsKey(ratioStr)) {
                ratioBundle.putString(ratioStr, ratioStr);
                ratios.add(ratio);
            }
        }

        return ratios;
    }

    // One-time setup of the orientation listener, image saver and screen
    // brightness; runs on the main UI thread.
    private void initializeFirstTime() {
        // Guards against a second MSG_FIRST_TIME_INIT, which surfaceChanged, onResume and
        // restartPreviewDelayed can each post.
        if (mFirstTimeInitialized)
            return;
        mOrientationListener = new OriEventListener(context);
        mOrientationListener.setOnOrientationListenr(new OriEventListener.OnOrientationListenr() {
            // An unknown orientation counts as 0; 90 is added before rounding so the stored value
            // lines up with the rotation the capture code applies to saved pictures.
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) orientation = 0;
                orientation = orientation + 90;
                orientation = CameraUtils.roundOrientation(orientation);
                if (orientation != mLastOrientation) {
                    mLastOrientation = orientation;
                }
            }
        });
        mOrientationListener.enable();
        mImageSaver = new PicWorker();
        keepMediaProviderInstance();
        initializeScreenBrightness();
        mFirstTimeInitialized = true;
    }

    /**
     * Called only once first-time setup has run, so mOrientationListener exists; a saver thread
     * that finished after onPause is replaced.
     */
    private void initializeSecondTime() {
        mOrientationListener.enable();
        if (mImageSaver == null || !mImageSaver.isAlive()) {
            mImageSaver = new PicWorker();
        }
    }

    /**
     * The order matters: open the device, stop any running preview, attach the surface, apply the
     * display orientation with the correction degree, install the error and frame callbacks, set
     * parameters, then start. The chosen sizes are read back afterwards for the touch and GIF
     * code.
     */
    private void startPreview() throws CameraException {
        if (mPausing || ((Activity) context).isFinishing())
            return;
        ensureCameraDevice();
        if (mPreviewing == true)
            stopPreview();
        setPreviewDisplay(mSurfaceHolder);
        CameraUtils.setCameraDisplayOrientation(mCameraId, mCameraDevice, mPatchPreDegree);
        mCameraDevice.setErrorCallback(mErrorCallback);
        mCameraDevice.setPreviewCallback(mPreviewPictureCallback);
        setCameraParameters(UPDATE_PARAM_ALL);
        try {
            mCameraDevice.startPreview();
        } catch (Throwable ex) {
            closeCamera();
            throw new RuntimeException("camera::startPreview failed", ex);
        }
        mPreviewing = true;
        mStatus = IDLE;
        picture_w_org = mParameters.getPictureSize().width;
        picture_h_org = mParameters.getPictureSize().height;
        camera_w_org = mParameters.getPreviewSize().width;
        camera_h_org = mParameters.getPreviewSize().height;
        // Example: a 640x480 preview on a 720-wide screen gives preview_screen_h_org = 720 and
        // preview_screen_w_org = 960.
        float preRatio = (float) camera_w_org / (float) camera_h_org;
        preview_screen_h_org = Utils.getScreenW();
        preview_screen_w_org = (int) (preview_screen_h_org * preRatio);
        previewctrl.camera_w = camera_w_org;
        previewctrl.camera_h = camera_h_org;
    }

    /**
     * A failure closes the camera and is rethrown unchecked, so callers that only catch
     * CameraException do not stop it.
     */
    private void setPreviewDisplay(SurfaceHolder holder) {
        try {
            mCameraDevice.setPreviewDisplay(holder);
        } catch (Throwable ex) {
            closeCamera();
            throw new RuntimeException("camera::setPreviewDisplay failed", ex);
        }
    }

    byte[] preview_dt;

    /**
     * Drops the last preview frame and stops the timer before releasing the device through
     * CameraHolder; mPreviewing is reset only when a device was open.
     */
    private void closeCamera() {
        preview_dt = null;
        TimerFactory.killTimer(mTimerRunId);
        if (mCameraDevice != null) {
            CameraHolder.instance().release();
            mCameraDevice.setZoomChangeListener(null);
            mCameraDevice = null;
            mPreviewing = false;
        }
    }

    /**
     * Opens the camera only when none is held; on single-camera devices the id is forced to 0.
     * When ft has no stored values for this camera it is seeded from the device's own flattened
     * parameters, and the UI handler learns the opened id through MSG_GET_CAMERA.
     */
    private void ensureCameraDevice() throws CameraException {
        if (mCameraDevice == null) {
            if (mNumberOfCameras <= 1) {
                mCameraId = 0;
            }
            mCameraDevice = CameraHolder.instance().open(mCameraId);
            if (ft != null)
                hasDefaultValue = ft.set_camera_id(mCameraId);
            mInitialParams = mCameraDevice.getParameters();
            if (!hasDefaultValue) {
                ft.read_flatten(mInitialParams.flatten(), mCameraId);
            }
            Message.obtain(mUiHandler, StaticVariable.MSG_GET_CAMERA, mCameraId, 0).sendToTarget();
        }
    }

    /**
     * Returns false only for CameraException; unchecked failures from startPreview still propagate
     * to the caller.
     */
    private boolean restartPreview() {
        try {
            startPreview();
        } catch (CameraException ex) {
            return false;
        }
        return true;
    }

    private void stopPreview() {
        if (mCameraDevice != null && mPreviewing) {
            mCameraDevice.stopPreview();
        }
        mPreviewing = false;
    }

    /**
     * A picture or focus run may start only when status and focus state are both at rest and the
     * preview is running.
     */
    private boolean canTakePicture() {
        return (isCameraIdle() && mPreviewing && (mPicturesRemaining > 0));
    }

    /**
     * On a press the back camera starts autofocus, while other cameras are marked focused at once
     * so doSnap can fire immediately. The markers are shown for one second only on a back-camera
     * press and hidden otherwise.
     */
    public void doFocus(boolean pressed) {
        if (mFocusMode == null) {
            mFocusMode = Parameters.FOCUS_MODE_AUTO;
        }
        if (!mFocusMode.equals(Parameters.FOCUS_MODE_INFINITY)) {
            if (pressed) { // Focus key down.
                if (mCameraId == 0) {
                    autoFocus();
                } else {
                    mFocusState = FOCUS_SUCCESS;
                }
            } else { // Focus key up.
                if (mCameraId == 0) {
                    cancelAutoFocus();
                } else {
                    mFocusState = FOCUS_SUCCESS;
                }
            }
        }
        if (is_have_focus_areas() && pressed && mCameraId == 0) {
            focue_target[0].setVisibility(View.VISIBLE);
            focue_target[1].setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    focue_target[0].setVisibility(View.GONE);
                    focue_target[1].setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            focue_target[0].setVisibility(View.GONE);
            focue_target[1].setVisibility(View.GONE);
        }
    }

    /**
     * Same as doFocus, but the back camera resets its focus state before autoFocus so the idle
     * check in canTakePicture can pass, and the markers stay hidden.
     */
    public void doFocus_hide_view(boolean pressed) {
        if (mFocusMode == null) {
            mFocusMode = Parameters.FOCUS_MODE_AUTO;
        }
        if (!mFocusMode.equals(Parameters.FOCUS_MODE_INFINITY)) {
            if (pressed) { // Focus key down.
                if (mCameraId == 0) {
                    mFocusState = FOCUS_NOT_STARTED;
                    autoFocus();
                } else {
                    mFocusState = FOCUS_SUCCESS;
                }
            } else { // Focus key up.
                if (mCameraId == 0) {
                    cancelAutoFocus();
                } else {
                    mFocusState = FOCUS_SUCCESS;
                }
            }
        }
        focue_target[0].setVisibility(View.GONE);
        focue_target[1].setVisibility(View.GONE);
    }

    /**
     * A pending FOCUSING_SNAP_ON_FINISH is kept so the picture still fires from AutoFocusCallback.
     */
    private void cancelAutoFocus() {
        // User releases half-pressed focus key.
        if (mFocusState == FOCUSING || mFocusState == FOCUS_SUCCESS || mFocusState == FOCUS_FAIL)
            mCameraDevice.cancelAutoFocus();
        if (mFocusState != FOCUSING_SNAP_ON_FINISH) clearFocusState();
    }

    private void clearFocusState() {
        mFocusState = FOCUS_NOT_STARTED;
    }

    /**
     * Writes the touch zones into focus-areas and metering-areas, then starts the camera's
     * autofocus. A 4 s MSG_TIME_CANCLE_FOCUS resets the state if no callback arrives, and the
     * callback removes that message.
     */
    private void autoFocus() {
        if (canTakePicture()) {
            if (Parameters.FOCUS_MODE_AUTO.equals(mFocusMode)) {
                set("focus-areas", focue_zone);
                set("metering-areas", metering_zone);
                mHandler.sendEmptyMessageDelayed(MSG_TIME_CANCLE_FOCUS, 4000);
                mFocusStartTime = System.currentTimeMillis();
                mFocusState = FOCUSING;
                mCameraDevice.autoFocus(mAutoFocusCallback);
            } else { // Not an auto-focus mode.
                mFocusState = FOCUS_SUCCESS;
            }
        }
    }

    /**
     * Idle means preview status IDLE and no focus run in any state, including a finished one.
     */
    private boolean isCameraIdle() {
        return (mStatus == IDLE) && (mFocusState == FOCUS_NOT_STARTED);
    }

    /**
     * 0.001 works as an exact ratio match for float ratios; 0.02 allows near matches such as a
     * preview ratio slightly off the picture ratio.
     */
    static final double ASPECT_TOLERANCE_ZERO = 0.001;
    static final double ASPECT_TOLERANCE = 0.02;

    /**
     * Reopens the preview on another (or the same) camera; ignored while pausing or while focus or
     * capture is active. During a correction run ft is not switched and the correction degrees are
     * not reloaded, so the degree under test is used for the reopened preview.
     */
    private void switchCameraId(int cameraId) {
        if (mPausing || !isCameraIdle())
            return;
        mCameraId = cameraId;
        if (!mOnPatch) {
            if (ft != null)
                ft.change_camera(mCameraId);
            initFtOrientation();
        }
        stopPreview();
        closeCamera();
        mHandler.removeMessages(MSG_RESTART_PREVIEW);
        if (!restartPreview()) {
        }
    }


    /**
     * mOnPatch is true while a correction run is active and routes MSG_CAPTURE_PICTURE to the
     * picture dialog; mOnPatchPre chooses the preview step over the capture step.
     */
    boolean mOnPatch = false;
    boolean mOnPatchPre = false;
    int mPatchCode = 0;

    /**
     * OK starts correction with the checkNeed value stored by onCameraPatchClick; cancel clears
     * both pending-correction flags.
     */
    private PatchStartDialog.OnDialogStartListener mOnPatchStartListener = new PatchStartDialog.OnDialogStartListener() {
        public void onDialogOk() {
            onCameraPatch(checkNeed);
        }

        public void onDialogCancel() {
            clearNeedPatch();
        }
    };


    private PatchPreStartDialog.OnStartPreDialogListener mOnStartPrePathListener = new PatchPreStartDialog.OnStartPreDialogListener() {
        public void onMatchCancel() {
            mOnPatch = false;
            clearNeedPatch();
        }

        // The preview orientation was accepted, so the capture step follows: code 14 for the back
        // camera, 12 for the front.
        public void onMatchAgree() {
            mOnPatch = true;
            if (mCameraId == 0) {
                startPatchDialog(14);
            } else {
                startPatchDialog(12);
            }
        }

        // The preview looked wrong, so the preview degree turns another 90 and the same camera is
        // reopened.
        public void onMatchDisAgree() {
            mOnPatch = true;
            onSwitchPreOrientation();
        }
    };
    /**
     * Both OK and cancel set showPatchTimes to 5 in the shared CameraState; cancel also drops
     * pending corrections.
     */
    private PatchFinishDialog.OnDialogFinishListener mOnPatchFinishListener = new PatchFinishDialog.OnDialogFinishListener() {

        public void onDialogToSetting() {
        }

        public void onDialogOk() {
            CameraState.getInstance().showPatchTimes = 5;
        }

        public void onDialogCancel() {
            CameraState.getInstance().showPatchTimes = 5;
            clearNeedPatch();
        }
    };

    private PatchPicStartDialog.OnStartPicDialogListener mOnStartPicPathListener = new PatchPicStartDialog.OnStartPicDialogListener() {
        public void onMatchCancel() {
            mOnPatch = false;
            clearNeedPatch();
        }

        // Accepting a picture degree ends the correction run, stores both degrees in ft and shows
        // the finish dialog.
        public void onMatchAgree(int degree) {
            mOnPatch = false;
            mPatchPicDegree = degree;
            saveFtOrientation();
            startOnFinishDialog();
        }

        public void onMatchDisAgree() {
        }
    };


    /**
     * Number of six-shot frames saved so far; takePic6 stops and resets it at 6.
     */
    int icount = 0;

    /**
     * Builds a title of IMG_ followed by local date and time to the second; it is passed as the
     * title for quick-capture and cartoon saves.
     */
    private String createName(long dateTaken) {
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }

    /**
     * Bounded producer-consumer saver. addImage blocks once six items wait, run stores items one
     * by one on this thread, and an item is removed only after it is stored, so an empty queue
     * means every image has been written.
     */
    private class PicWorker extends Thread {
        private static final int QUEUE_LIMIT = 6;
        private ArrayList<SavePicInfo> mQueue = new ArrayList<SavePicInfo>();
        private boolean mStop;

        public PicWorker() {
            start();
        }

        public void addImage(final byte[] data, int cameraId, int ori, int patchDegree, Location loc) {
            SavePicInfo item = new SavePicInfo();
            item.data = data;
            // On machines whose mode string matches, the JPEG bytes go through
            // cUtils.kftt_fix_jpg_or before they are queued.
            if (cUtils.get_machine_mode().indexOf("kftt") != -1) {
                item.data = cUtils.kftt_fix_jpg_or(data);
            }
            item.cameraId = cameraId;
            item.dateTaken = System.currentTimeMillis();
            // Slot 1 holds the device orientation and slot 2 the correction degree; storeImage
            // writes the final rotation into slot 0.
            item.degree = new int[3];
            item.degree[1] = ori;
            item.degree[2] = patchDegree;
            synchronized (this) {
                while (mQueue.size() >= QUEUE_LIMIT) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        // ignore the exception
                    }
                }
                mQueue.add(item);
                notifyAll(); // Tell saver that we are new work queued.
            }
        }

        /**
         * notifyAll on an empty queue wakes waitDone; mStop is checked only when the queue is
         * empty, so stopping always drains the work first. A RuntimeException from storeImage is
         * logged and the item is still removed.
         */
        public void run() {
            while (true) {
                SavePicInfo item = null;
                synchronized (this) {
                    // Wait until the queue is not empty.
                    while (mQueue.isEmpty()) {
                        notifyAll(); // Tell waitDone that the queue is empty
                        if (mStop) return;
                        try {
                            wait();
                        } catch (InterruptedException ex) {
                            // ignore the exception
                        }
                    }
                    item = mQueue.get(0);
                }
                try {
                    storeImage(item.data, item.dateTaken, item.cameraId, item.loc, item.degree);
                } catch (RuntimeException ex) {
                    Log.e("CameraView", "storeImage failed", ex);
                }
                synchronized (this) {
                    mQueue.remove(0);
                    notifyAll(); // the queue is no longer full now.
                }
            }
        }

        /**
         * Blocks the caller until run has stored and removed every queued item.
         */
        public void waitDone() {
            synchronized (this) {
                while (!mQueue.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        // ignore the exception
                    }
                }
            }
        }

        /**
         * Drains the queue, sets mStop, wakes the thread and joins it, so onPause blocks until all
         * pending photos are saved.
         */
        public void finish() {
            waitDone();
            synchronized (this) {
                mStop = true;
                notifyAll();
            }
            try {
                join();
            } catch (InterruptedException ex) {
                // ignore it.
            }
        }

        /**
         * Saves by camera mode. Quick capture crops and adds the image; cartoon does the same
         * through addImageCartoo and then resize_pic; any other mode stores the full JPEG in the
         * photo database. The UI handler gets MSG_CAPTURE_START with arg1 0 after every attempt.
         */
        private void storeImage(byte[] data, Long dateTaken, int cameraId, Location loc, int[] degree) {
            String path = null;
            int iMode = CameraState.getInstance().cameraMode;
            if (iMode == StaticVariable.CAMERA_QUICKCAPTURE) {
                String title = createName(dateTaken);
                String filename = getSaveFileName();
                String foldePath =getSaveDirsPath();
                //这里裁剪相片
                byte[] dt=clipByteByRatio(data);
                path = CameraUtils.addImage(mContentResolver, title, dateTaken,
                        cameraId, foldePath, filename, null, dt, degree);
            } else if (iMode == StaticVariable.CAMERA_CARTOON) {
                String title = createName(dateTaken);
                String filename = getSaveFileName();
                String foldePath =getSaveDirsPath();
                byte[] dt=clipByteByRatio(data);
                path = CameraUtils.addImageCartoo(mContentResolver, title, dateTaken,
                        cameraId, foldePath, filename, null, dt, degree);
                resize_pic(path);
            } else {
                // When the view's current camera is the front one, the JPEG is decoded, rotated
                // 180 and mirrored, then re-encoded at quality 100.
                if (mCameraId == 1) {
                    Bitmap tempbmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    Bitmap bmp = CameraUtils.rotateAndMirror(tempbmp, 180, true);
                    if (bmp != null) {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        data = os.toByteArray();
                    }
                }
                // Final rotation: for cameraId 1, orientation 90 and correction 90 give 270, then
                // 360 % 360 = 0; for the back camera, orientation 90 and correction 0 give 90.
                degree[0] = degree[1];
                if (cameraId == 1) {
                    degree[1] = degree[1] + 180;
                    degree[0] = degree[1];
                    degree[0] = degree[0] % 360;
                }
                if (degree[2] != 0) {
                    degree[0] = degree[0] + degree[2];
                    degree[0] = degree[0] % 360;
                }
                path = addPhotoToDatabase(data, degree[0]);
                Utils.fileScan(getContext(), path);

            }
            // An empty or null path counts as a failure and raises the save-failed toast;
            // otherwise the path goes to MainHandler, after a media scan when gallery saving is
            // enabled.
            if (TextUtil.isEmpty(path)) {
                Message.obtain(mHandler, MSG_CAPTURE_PICTURE_FAILED, null).sendToTarget();
            } else {
                ConfigInfo config=Configure.getConfigInfo();
                if(config.boolSaveCameraPhoto){
                    Utils.fileScan(getContext(), path);
                }
                Message.obtain(mHandler, MSG_CAPTURE_PICTURE, path).sendToTarget();
            }
            Message.obtain(mUiHandler, StaticVariable.MSG_CAPTURE_START, 0, 0).sendToTarget();
        }
    }

    /**
     * 相片裁剪处理
     *
     * @param dt 原始相片数据，
     * @return 经过裁剪处理的图像数据
     */
    private byte[] clipByteByRatio(byte[] dt) {
        // Crops to the shape chosen by iCamera.ratio: 2 gives 16:9 (mode 5), 1 gives a square
        // (mode 7, r stays 1), anything else 4:3 (mode 4). The JPEG is decoded at about nPhotoSize
        // with a quarter of the heap as the limit, cropped by Utils.createBitmap with r flipped
        // for portrait, and re-encoded; if decoding fails the original bytes are returned.
        preview_dt=null;    //清除预览数据
        int scalemode = 4;
        if (iCamera.ratio == 2) {
            scalemode = 5;
        }
        if (iCamera.ratio == 1) {  //卡通尺寸保持正方形
            scalemode = 7;
        }
        Bitmap bitmap = decodeFileWithLayout(dt, scalemode, Configure.getConfigInfo().nPhotoSize, 0.25f);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            double r = 1;
            switch (scalemode) {
                case 4:
                    r = w > h ? 4d / 3d : 3d / 4d;
                    break;
                case 5:
                    r = w > h ? 16d / 9d : 9d / 16d;
                    break;
                default:
                    break;
            }
            Bitmap bitmap2 = Utils.createBitmap(bitmap, r, Configure.getConfigInfo().nPhotoSize, 0);
            bitmap.recycle();
            if (bitmap2 != null) {
                try {
                    dt = FileUtils.Bitmap2Bytes(bitmap2);
                    bitmap2.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return dt;
    }

    /**
     * Maps a crop mode to its short-over-long ratio, 4 to 0.75 and 5 to 0.5625, and any other mode
     * to 1, then decodes with that ratio.
     */
    public static Bitmap decodeFileWithLayout(byte[] file, int layout, int size, float maxMem) {
        double r = 1;
        switch (layout) {
            case 4:
                r = 3d / 4d;
                break;
            case 5:
                r = 9d / 16d;
                break;
            default:
                break;
        }
        return decodeFileWithRatio(file, r, size, maxMem);
    }

    /**
     * Chooses a sample size from the side that will survive the crop. Ratios are folded to at most
     * 1; when the crop is squarer than the image the short side sets the scale, unless that bitmap
     * would exceed maxMem of the heap, in which case the long side does.
     */
    public static Bitmap decodeFileWithRatio(byte[] file, double r, int size, float maxMem) {
        if (r > 1) {
            r = 1 / r;

        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(file, 0, file.length, opt);
        int ref = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
        double srcr = (double) opt.outWidth / (double) opt.outHeight;
        if (srcr > 1) {
            srcr = 1 / srcr;
        }
        // Example: a 4000x3000 JPEG, size 1080. With r = 1 (square), srcr = 0.75, so the short
        // side 3000 is used, 3000 / 1080 = 2, a 2000x1500 bitmap of 12,000,000 bytes; with r =
        // 0.5625 the long side 4000 gives 4000 / 1080 = 3.
        if (r > srcr) {
            ref = opt.outWidth > opt.outHeight ? opt.outHeight : opt.outWidth;
            int sampleSize = ref / size;
            if (sampleSize == 0) sampleSize = 1;
            int cw = opt.outWidth / sampleSize;
            int ch = opt.outHeight / sampleSize;
            int memUse = cw * ch * 4;
            if (memUse > Runtime.getRuntime().maxMemory() * maxMem) {//内存占用超过 maxMem 比例时按长边缩放
                ref = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
            }
        }
        if (ref > size) {
            opt.inSampleSize = ref / size;
        }
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(file, 0, file.length, opt);
        return bitmap;
    }

    /**
     * When true, the next JPEG callback tells the UI capture finished instead of restarting the
     * preview.
     */
    public void setStopPreViewCapture(boolean isStop) {
        this.stopPreViewCapture = isStop;
    }


    /**
     * Receives the JPEG, then either queues a preview restart or, when stopPreViewCapture is set,
     * tells the UI with MSG_CAPTURE_START arg1 1 and leaves the preview stopped. The restart is
     * queued before the JPEG is handed to the saver, which may block while six items wait.
     */
    private final class JpegPictureCallback implements Camera.PictureCallback {
        public JpegPictureCallback() {
        }

        public void onPictureTaken(final byte[] jpegData, final android.hardware.Camera camera) {

            // While pausing the JPEG is discarded and no restart is queued.
            if (mPausing) {
                return;
            }
            mJpegPictureCallbackTime = System.currentTimeMillis();

            mJpegPictureSavedTime = System.currentTimeMillis();
            if (!stopPreViewCapture) {
                mHandler.sendEmptyMessage(MSG_RESTART_PREVIEW);
            } else {
                Message.obtain(mUiHandler, StaticVariable.MSG_CAPTURE_START, 1, 0).sendToTarget();
            }

            mImageCapture.storeImage(jpegData, camera, null);
        }
    }

    private final class RawPictureCallback implements Camera.PictureCallback {
        public void onPictureTaken(byte[] rawData, Camera camera) {
        }
    }

    private final class PostViewPictureCallback implements Camera.PictureCallback {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    }


    private boolean stopPreViewCapture = false;

    /**
     * last sets whether the preview stays stopped after this shot. An unfocused or failed focus
     * triggers a hidden-marker focus first, so on the back camera doSnap defers the shot to
     * AutoFocusCallback, while other cameras shoot at once.
     */
    public void take_pic(boolean last) {
        stopPreViewCapture = last;
        if (mFocusState == FOCUS_FAIL || mFocusState == FOCUS_NOT_STARTED) {
            doFocus_hide_view(true);
        }
        doSnap();
    }

    public void take_pic() {
        if (mFocusState == FOCUS_FAIL || mFocusState == FOCUS_NOT_STARTED) {
            doFocus_hide_view(true);
        }
        doSnap();
    }

    /**
     * Marks focus as settled so doSnap shoots immediately without a focus run.
     */
    public void take_pic_no_dofocus() {
        mFocusState = FOCUS_SUCCESS;
        doSnap();
    }

    /**
     * A finished focus run is cleared first, since switchCameraId refuses to act unless the camera
     * is idle.
     */
    public void chang_front_camera(boolean front) {
        if ((mFocusState == FOCUS_SUCCESS || mFocusState == FOCUS_FAIL)) {
            clearFocusState();
        }
        if (front) {
            switchCameraId(1);
        } else {
            switchCameraId(0);
        }
    }

    public boolean is_have_front() {
        return mNumberOfCameras >= 2;
    }

    /**
     * True when the camera reports at least three flash modes.
     */
    public boolean is_have_flash() {
        if (ft != null) {
            String[] res = ft.getvalues("flash-mode");
            if (res != null && res.length >= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Number of flash modes, capped at 3 on machines whose mode string matches; 0 when none are
     * reported and 1 when ft does not exist yet.
     */
    public int have_flash_count() {
        if (ft != null) {
            String[] res = ft.getvalues("flash-mode");
            if (res == null) {
                return 0;
            }
            int c = res.length;
            if (cUtils.get_machine_mode().indexOf("desires") != -1) {
                if (c > 3) {
                    c = 3;
                }
            }
            return c;
        }
        return 1;
    }

    /**
     * Reads the cached mParameters, so it needs a preview to have started.
     */
    public boolean is_have_zoom() {
        return mParameters.isZoomSupported();
    }

    public static boolean mode_4h = false;

    int old_Xline_type = 0;


    public int mask_bar_size;

    /**
     * Sizes the crop bars for format g (0 = 4:3, 1 = square, 2 = 16:9; mode_4h uses other shapes).
     * real_h holds uiWidth and real_w holds uiHeight. Mode 1 sets top and bottom bars of t =
     * (uiHeight - uiWidth * d) / 2; mode 0 sets left and right bars of t = (uiWidth - uiHeight /
     * d) / 2. An unknown g keeps d = uiHeight / uiWidth and mode 1, giving t = 0.
     */
    public void set_scale(int g) {
        int real_h = uiWidth;
        int real_w = uiHeight;
        int mode = 1;
        float d = (float) real_w / (float) real_h;
        if (!mode_4h) {
            switch (g) {
                case 0:
                    d = 4f / 3f;
                    mode = 1;
                    break;
                case 1:
                    d = 1f / 1f;
                    mode = 1;
                    break;
                case 2:
                    d = 16f / 9f;
                    mode = 0;
                    break;
            }
        } else {
            switch (g) {
                case 0:
                    d = 9f / 4f;
                    mode = 0;
                    break;
                case 1:
                    d = 1f / 1f;
                    mode = 1;
                    break;
                case 2:
                    d = 4f / 9f;
                    break;
            }
        }
        if (mode == 1) {
            //设置上下
            int t = (int) ((real_w - real_h * d) / 2f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, t);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mask[0].setLayoutParams(lp);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, t);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mask[1].setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mask[2].setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mask[3].setLayoutParams(lp3);

            // mask_bar_size keeps the last bar thickness so other code can read the visible crop.
            mask_bar_size = t;
        } else {

            // With uiWidth 1080 and uiHeight 1440, g = 2 gives t = (1080 - 1440 / 1.778) / 2 = 135
            // per side bar; the top and bottom bars drop to zero.
            int t = (int) ((real_h - real_w / d) / 2f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(t, LayoutParams.FILL_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mask[2].setLayoutParams(lp);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(t, LayoutParams.FILL_PARENT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mask[3].setLayoutParams(lp1);


            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mask[0].setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mask[1].setLayoutParams(lp3);

            mask_bar_size = t;
        }
    }

    /**
     * Picks 4:3 bars when uiHeight / uiWidth lies within 0.15 of 1.3333, else 16:9, so
     * mask_bar_size reflects the preview, and then hides all four bars.
     */
    public void hide_mask_cline() {
        float d = (float) uiHeight / (float) uiWidth;

        if (Math.abs(d - 1.3333) < 0.15) {
            set_scale(0);
        } else {
            set_scale(2);
        }
        int f;
        for (f = 0; f < 4; f++) {
            mask[f].setVisibility(View.GONE);
        }
    }


    public void setXline(int iType) {
    }


    /**
     * Codes 0 to 3 select off, on, auto and torch. The value goes through set(), which applies it
     * to fresh device parameters and ft, and also into the cached mParameters, which are applied
     * again; errors from that last call are ignored, and other codes only reapply mParameters.
     */
    public void set_flash(int d) {

        if (d == 0) {
            set("flash-mode", "off");
            mParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
        } else if (d == 1) {

            set("flash-mode", "on");
            mParameters.setFlashMode(Parameters.FLASH_MODE_ON);
        } else if (d == 2) {

            set("flash-mode", "auto");
            mParameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
        } else if (d == 3) {
            set("flash-mode", "torch");
            mParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);

        }
        try {
            mCameraDevice.setParameters(mParameters);
        } catch (Exception e) {
        }

    }

    public void set_full_shoot(boolean f) {
    }

    /**
     * d is a percentage of the camera's maximum zoom, e.g. d = 50 with maxZoom 30 gives 15; the
     * result is clamped to 0..maxZoom. Ignored during a focus run, and all exceptions are
     * swallowed.
     */
    public void set_zoom(int d) {
        try {
            if (mFocusState != FOCUSING) {
                float zoomPer = (d) / 100f;
                int maxZoom = mParameters.getMaxZoom();
                int value = (int) (maxZoom * zoomPer);
                if (value > maxZoom) {
                    value = maxZoom;
                }
                if (value < 0) {
                    value = 0;
                }
                mParameters.setZoom(value);
                mCameraDevice.setParameters(mParameters);
            }
        } catch (Exception e) {
        }
    }

    boolean busy = false;

    /**
     * Starts a GIF burst unless one is running; busy stays true until catch_pic_f collects
     * catch_count frames. The Handler is bound to the calling thread's looper.
     */
    public void catch_pic(int count, int break_t) {
        if (busy) return;
        busy = true;
        catch_count = count;
        catch_break_t = break_t;
        Handler h2 = new Handler();
        h2.post(catchpicRunnable);
    }

    /**
     * Creates a fresh frame store in the shared cUtils.yuvfiles and schedules the first frame
     * after catch_break_t.
     */
    private Runnable catchpicRunnable = new Runnable() {

        public void run() {
            cUtils.yuvfiles = new YuvFile(context);
            catch_timer = TimerFactory.setTimer(new TimerFactory.OnTimerListener() {
                public void OnTimer() {
                    TimerFactory.killTimer(catch_timer);
                    catch_pic_f();
                }
            }, catch_break_t);
        }

    };

    int catch_timer;
    boolean wait_for_catch = false;

    /**
     * Pausing only kills the timer; resume schedules the next frame after a full interval.
     */
    public void pause_catch() {
        TimerFactory.killTimer(catch_timer);
    }

    public void resume_catch() {
        TimerFactory.killTimer(catch_timer);
        catch_timer = TimerFactory.setTimer(new TimerFactory.OnTimerListener() {
            public void OnTimer() {
                TimerFactory.killTimer(catch_timer);
                catch_pic_f();
            }
        }, catch_break_t);
    }

    /**
     * Collects one preview frame per tick. When catch_count frames are stored it reports
     * MSG_GIF_COMPLETE and clears busy; otherwise it pushes the latest preview_dt with a rotation
     * of 90 for the back camera and 180 for the front, 90 less on machines whose mode string
     * matches, reports the frame and schedules the next tick.
     */
    void catch_pic_f() {
        TimerFactory.killTimer(catch_timer);
        if (cUtils.yuvfiles.getPushedCount() >= catch_count) {
            Message.obtain(mUiHandler, StaticVariable.MSG_GIF_COMPLETE, null).sendToTarget();
            busy = false;
            return;
        }
        try {
            int ro = 90;
            if (mCameraId == 1) {
                ro = 180;
            }
            if (cUtils.get_machine_mode().indexOf("a750") != -1) {
                ro -= 90;
            }
            Size preSize = mParameters.getPreviewSize();
            boolean res = cUtils.yuvfiles.pushData(preview_dt, preSize.width, preSize.height, ro);
            if (res) {
                Message.obtain(mUiHandler, StaticVariable.MSG_GIF_PER_FRAME, null).sendToTarget();
            }
            if (cUtils.yuvfiles.getPushedCount() <= catch_count) {
                TimerFactory.killTimer(catch_timer);
                catch_timer = TimerFactory.setTimer(new TimerFactory.OnTimerListener() {
                    public void OnTimer() {
                        catch_pic_f();
                    }
                }, catch_break_t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when no camera is open. Some keys are accepted without action on machines
     * whose mode string matches, size keys are accepted but never applied here, three keys go
     * straight into ft fields (a non-numeric value throws from parseInt), and every other key is
     * applied by set_f.
     */
    public boolean set(String t, String v) {
        boolean res = true;
        if (mCameraDevice == null) {
            res = false;
        } else if (t.contentEquals("zsl") && cUtils.get_machine_mode().indexOf("mione") != -1) {
        } else if (t.contentEquals("camera-mode") && cUtils.get_machine_mode().indexOf("mione") != -1) {
        } else if (t.contentEquals("hdr-mode") && cUtils.get_machine_mode().indexOf("mione") != -1) {
        } else if (t.contentEquals("ae-bracket-hdr") && cUtils.get_machine_mode().indexOf("mione") != -1) {
        } else if (t.contentEquals("preview-size") || t.contentEquals("picture-size")) {
        } else if (t.contentEquals("focue_side")) {
            ft.focue_side = Integer.parseInt(v);
        } else if (t.contentEquals("frontsafemode")) {
            ft.frontsafemode = Integer.parseInt(v) == 1 ? true : false;
        } else if (t.contentEquals("forcefocue")) {
            ft.forcefocue = Integer.parseInt(v) == 1 ? true : false;
        } else {
            res = set_f(t, v);
        }
        return res;
    }


    /**
     * A -values suffix is stripped, so flash-mode-values sets flash-mode. The value is applied
     * only when ft knows the key from the camera, or for the two area keys; ft is updated after
     * the device accepts it, and any exception returns false.
     */
    boolean set_f(String t, String v) {
        boolean res = true;
        try {
            if (t.indexOf("-values") != -1) {
                t = t.substring(0, t.indexOf("-values"));
            }
            Parameters cp = mCameraDevice.getParameters();
            if (ft.get_org(t) != null || t.equals("focus-areas") || t.equals("metering-areas")) {
                cp.set(t, v);
                mCameraDevice.setParameters(cp);
                ft.set_value(t, v);
            }
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    /**
     * Stores both correction degrees in ft as decimal strings for initFtOrientation to read back.
     */
    public void saveFtOrientation() {
        ft.set_value("camera_fixed_prev", "" + mPatchPreDegree);
        ft.set_value("camera_fixed_pic", "" + mPatchPicDegree);
    }

    /**
     * Both stored values must parse as integers; otherwise parseInt throws.
     */
    public void initFtOrientation() {
        mPatchPreDegree = Integer.parseInt(ft.get_value("camera_fixed_prev"));
        mPatchPicDegree = Integer.parseInt(ft.get_value("camera_fixed_pic"));
    }


    boolean checkNeed = false;

    /**
     * Remembers checkNeed for the start dialog, whose OK passes it to onCameraPatch as forceNeed.
     */
    public void onCameraPatchClick(boolean checkNeed) {
        this.checkNeed = checkNeed;
        startOnPatchDialog();
    }

    /**
     * With forceNeed the current camera is corrected. Otherwise correction runs only when a camera
     * is flagged, preferring the back one when both are, and the flags are cleared. Dialog code 13
     * starts the back-camera preview step, 11 the front one.
     */
    public void onCameraPatch(boolean forceNeed) {
        int toOpenId = mCameraId;
        if (!forceNeed) {
            if (!flatten_tool_plus.need_fix_back && !flatten_tool_plus.need_fix_front) {
                return;
            } else {
                if (flatten_tool_plus.need_fix_back) {
                    toOpenId = 0;
                } else {
                    toOpenId = 1;
                }
                clearNeedPatch();
            }
        }
        mOnPatch = true;
        if (toOpenId == 0) {
            startPatchDialog(13);
        } else {
            startPatchDialog(11);
        }
    }

    public void clearNeedPatch() {
        flatten_tool_plus.need_fix_back = false;
        flatten_tool_plus.need_fix_front = false;
    }

    public boolean checkNeedPatch() {
        if (flatten_tool_plus.need_fix_back || flatten_tool_plus.need_fix_front) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Codes: 11 front preview step, 12 front capture step, 13 back preview step, 14 back capture
     * step; other codes do nothing.
     */
    private void startPatchDialog(int whitch) {
        switch (whitch) {
            case 11:
                mOnPatchPre = true;
                setOnPrePathDialog(true);
                break;
            case 12:
                mOnPatchPre = false;
                setOnPrePathDialog(true);
                break;
            case 13:
                mOnPatchPre = true;
                setOnPrePathDialog(false);
                break;
            case 14:
                mOnPatchPre = false;
                setOnPrePathDialog(false);
                break;
        }
    }

    /**
     * Switches to the requested camera first; a front switch happens only when the device has more
     * than one camera.
     */
    private void setOnPrePathDialog(boolean front) {
        int switchTo = front ? 1 : 0;
        if (switchTo != mCameraId) {
            if (switchTo == 1 && mNumberOfCameras > 1) {
                switchCameraId(switchTo);
            } else if (switchTo == 0) {
                switchCameraId(switchTo);
            }
        }
        setOnPathPreDialog();
    }

    /**
     * The preview step shows the orientation dialog offset 80 scaled pixels down; the capture step
     * takes a picture that MainHandler routes to the picture dialog.
     */
    private void setOnPathPreDialog() {
        if (mOnPatchPre) {
            PatchPreStartDialog startPatchDialog = new PatchPreStartDialog(getContext(), R.style.dialog);
            Window mWindow = startPatchDialog.getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.y = Utils.getRealPixel_h(80);
            mWindow.setAttributes(params);
            startPatchDialog.setOnStartPreDialogListener(mOnStartPrePathListener);
            startPatchDialog.show();
        } else {
            captureByPatch();
        }
    }

    private void startOnPicPathc(String picPath) {
        PatchPicStartDialog startDialog = new PatchPicStartDialog(getContext(), R.style.dialog);
        startDialog.setPatchPicPath(picPath, mPatchPicDegree);
        startDialog.setOnStartPicDialogListener(mOnStartPicPathListener);
        startDialog.show();
    }

    private void startOnFinishDialog() {
        PatchFinishDialog dialog = new PatchFinishDialog(getContext(), R.style.dialog);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.y = Utils.getRealPixel_h(80);
        mWindow.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnStartPicDialogListener(mOnPatchFinishListener);
        dialog.show();
    }

    private void startOnPatchDialog() {
        PatchStartDialog dialog = new PatchStartDialog(getContext(), R.style.dialog);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.y = Utils.getRealPixel_h(80);
        mWindow.setAttributes(params);
        dialog.setOnStartPatchDialogListener(mOnPatchStartListener);
        dialog.show();
    }

    /**
     * Focuses with markers and snaps; on the back camera the shot waits for AutoFocusCallback.
     */
    private void captureByPatch() {
        Toast toast = Toast.makeText(getContext().getApplicationContext(), R.string.camera_correction_tool, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        doFocus(true);
        doSnap();
    }

    private void onSwitchPreOrientation() {
        if (mFocusState == FOCUS_SUCCESS || mFocusState == FOCUS_FAIL) {
            clearFocusState();
        }
        // Rotates the preview correction by a quarter turn, e.g. 270 + 90 = 360 becomes 0, then
        // reopens the same camera so startPreview applies it.
        mPatchPreDegree = mPatchPreDegree + 90;
        mPatchPreDegree = mPatchPreDegree % 360;
        switchCameraId(mCameraId);
    }

    /**
     * Leaves the file alone when its ratio lies within 0.15 of the preview ratio. Otherwise it is
     * decoded at about a 640 long side, cropped to 1.33 with its JPEG rotation, and written back
     * over the same path. Example: a 1920x1080 file with a 640x480 preview differs by 0.44, so it
     * is decoded with sample size 1920 / 640 = 3.
     */
    void resize_pic(String fp) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fp, opts);
        float r = (float) opts.outWidth / (float) opts.outHeight;
        float cr = (float) previewctrl.camera_w / (float) previewctrl.camera_h;
        if (Math.abs(cr - r) < 0.15) {
            return;
        }
        int max = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
        int s = max / 640;
        opts.inSampleSize = s;
        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(fp, opts);
        if (bm != null) {
            int ori = Utils.getJpgRotation(fp);
            Bitmap bmout = Utils.createBitmap(bm, 1.33, 640, ori);
            bm.recycle();
            try {
                Utils.saveBitmap(bmout, fp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bmout.recycle();
        }
    }


    /**
     * Runs camera follow-ups posted by the callbacks and the saver thread on this view's looper.
     */
    private class MainHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_FIRST_TIME_INIT: {
                    initializeFirstTime();
                    break;
                }

                // Restarts the preview after a JPEG and records, in milliseconds, how long after
                // the JPEG callback that happened.
                case MSG_RESTART_PREVIEW: {
                    restartPreview();
                    if (mJpegPictureCallbackTime != 0) {
                        long now = System.currentTimeMillis();
                        mJpegCallbackFinishTime = now - mJpegPictureCallbackTime;
                        mJpegPictureCallbackTime = 0;
                    }
                    break;
                }

                case MSG_CLEAR_SCREEN_DELAY: {
                    resetScreenBrightness();
                    break;
                }


                // Fires 4 s after autoFocus when no focus callback arrived, releasing the focus
                // state so new focus runs and snaps can start.
                case MSG_TIME_CANCLE_FOCUS: {
                    clearFocusState();
                    break;
                }

                case MSG_CAPTURE_PICTURE_FAILED: {
                    Toast.makeText(getContext().getApplicationContext(), R.string.save_file_failed, Toast.LENGTH_SHORT).show();
                    break;
                }

                // During a correction run the saved photo opens the picture dialog; otherwise its
                // path goes to the UI and an active six-shot run takes its next frame. A failed
                // save arrives as MSG_CAPTURE_PICTURE_FAILED instead and does not continue the
                // run.
                case MSG_CAPTURE_PICTURE: {
                    if (mOnPatch) {
                        startOnPicPathc((String) msg.obj);
                    } else {
                        Message.obtain(mUiHandler, StaticVariable.MSG_CAPTURE, msg.obj).sendToTarget();
                        if (take6Pic) {
                            icount++;
                            takePic6();
                        }
                    }
                    break;
                }

                case MSG_RESTART_PREVIEW_DELAYED: {
                    restartPreviewDelayed();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Date-time name with a random suffix and _org.jpg, or _org-8.jpg in normal camera mode.
     */
    public String getSaveFileName() {
        String fileName = make_file_name() + "_org.jpg";
        if (CameraState.getInstance().cameraMode == StaticVariable.CAMERA_NORMAL) {
            fileName = make_file_name() + "_org-8.jpg";
        }
        return fileName;
    }


    /**
     * 返回保存目录
     *
     * @return string 保存目录
     */
    public String getSaveDirsPath() {
        // Photos go to a cache folder on external storage unless gallery saving is enabled; then
        // they go to the camera folder, whose place depends on the machine mode string.
        String dirsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BabyCamera/appdata/cache/";
        ConfigInfo info = Configure.getConfigInfo();
        if(info.boolSaveCameraPhoto) {
            if(cUtils.get_machine_mode().indexOf("meizu")!=-1) {
                dirsPath =Utils.getSdcardPath()+"/Camera";
            }
            else {
                dirsPath =Utils.getSdcardPath()+"/DCIM/Camera";
            }
        }
        return dirsPath;
    }


    /**
     * Date and time followed by a random number below 1,000,000, so two shots in the same second
     * rarely collide.
     */
    public String make_file_name() {
        String res = "";
        long dateTaken = System.currentTimeMillis();
        if (dateTaken != 0) {
            res += DateFormat.format("yyyy-MM-dd_kk-mm-ss_", dateTaken).toString();
            res += (int) (Math.random() * 1000000);
        }
        return res;
    }

    /**
     * Resolves a media URI to a file path through the DATA column; a null cursor falls back to the
     * path of a file: URI and otherwise yields null, while an empty string comes back only for a
     * null URI.
     */
    public String urlToPath(Uri uri) {
        String s = "";
        if (uri == null) return s;
        String[] proj = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = ((Activity) getContext()).managedQuery(uri, proj, null, null, null);
        s = null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            s = cursor.getString(column_index);
        } else {
            if (uri.toString().startsWith("file:"))
                s = uri.getPath();
        }
        return s;
    }

    /**
     * Replaces any pending delayed restart so repeated calls lead to a single restart 1200 ms
     * after the last one.
     */
    public void postPreviewDelayed() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_RESTART_PREVIEW_DELAYED);
            Message msg = Message.obtain(mHandler, MSG_RESTART_PREVIEW_DELAYED);
            mHandler.sendMessageDelayed(msg, 1200);
        }
    }

    /**
     * Runs setup only when the restart succeeded and a surface exists.
     */
    public void restartPreviewDelayed() {
        if (restartPreview() && (mSurfaceHolder != null)) {
            if (!mFirstTimeInitialized) {
                mHandler.sendEmptyMessage(MSG_FIRST_TIME_INIT);
            } else {
                initializeSecondTime();
            }
        }
    }

    /**
     * Restores the preview and related state when the host resumes. A new ImageCapture is made;
     * the preview starts only when it is not running, no earlier start failed and initView has set
     * the UI handler, and a CameraException schedules a retry 1.2 s later instead. A pending
     * correction then reopens its prompt.
     */
    public void onResume() {
        Log.e("debug","CameraView:onResume");
        mPausing = false;
        mJpegPictureCallbackTime = 0;
        mImageCapture = new ImageCapture();
        if (!mPreviewing && !mStartPreviewFail) {
            try {
                if (mUiHandler != null) {
                    startPreview();
                }
            } catch (CameraException ex) {
                postPreviewDelayed();
                return;
            }
        }
        if (mSurfaceHolder != null) {
            if (!mFirstTimeInitialized) {
                mHandler.sendEmptyMessage(MSG_FIRST_TIME_INIT);
            } else {
                initializeSecondTime();
            }
        }
        if (checkNeedPatch()) {
            checkNeed = false;
            onCameraPatchClick(false);
        }
    }

    /**
     * Closes the camera and drains the saver, which blocks until queued photos are written, then
     * drops queued restarts and setup so nothing reopens the camera while paused.
     */
    public void onPause() {
        mPausing = true;
        stopPreview();
        closeCamera();
        if (mFirstTimeInitialized) {
            if (mOrientationListener != null)
                mOrientationListener.disable();
            if (mImageSaver != null) {
                mImageSaver.finish();
                mImageSaver = null;
            }
        }
        mHandler.removeMessages(MSG_RESTART_PREVIEW);
        mHandler.removeMessages(MSG_RESTART_PREVIEW_DELAYED);
        mHandler.removeMessages(MSG_FIRST_TIME_INIT);
    }

    /**
     * Releases the media provider client taken in keepMediaProviderInstance.
     */
    public void onStop() {
        if (mMediaProviderClient != null) {
            mMediaProviderClient.release();
            mMediaProviderClient = null;
        }
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    /**
     * Same camera shutdown as onPause but without draining the saver or disabling the orientation
     * listener.
     */
    public void onBackPressed() {
        mPausing = true;
        stopPreview();
        closeCamera();
        mHandler.removeMessages(MSG_RESTART_PREVIEW);
        mHandler.removeMessages(MSG_RESTART_PREVIEW_DELAYED);
        mHandler.removeMessages(MSG_FIRST_TIME_INIT);
    }

    public void onDestroy() {

    }

    /**
     * Final teardown: detaches touch input, saves ft through BabyCamera.main, drops undelivered
     * capture results, queues the brightness reset, then runs the back, pause, stop and destroy
     * steps in order before releasing the orientation listener. onPause finds the camera already
     * closed by onBackPressed but still drains the saver.
     */
    public void onClose() {
        mSurfaceView.setOnTouchListener(null);
        ft.save_all(BabyCamera.main);
        mHandler.removeMessages(MSG_CAPTURE_PICTURE);
        mHandler.removeMessages(MSG_CAPTURE_PICTURE_FAILED);
        mHandler.sendEmptyMessage(MSG_CLEAR_SCREEN_DELAY);
        onBackPressed();
        onPause();
        onStop();
        onDestroy();
        if (mOrientationListener != null) {
            mOrientationListener.setOnOrientationListenr(null);
            mOrientationListener.clear();
            mOrientationListener = null;
        }
    }

    /**
     * Cancels the pending brightness reset and lets the screen turn off again.
     */
    private void resetScreenOn() {
        mHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);
        ((Activity) context).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Keeps the screen on and restores the saved brightness SCREEN_DELAY ms after the last call,
     * since each call restarts the countdown.
     */
    private void keepScreenOnAwhile() {
        mHandler.removeMessages(MSG_CLEAR_SCREEN_DELAY);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler.sendEmptyMessageDelayed(MSG_CLEAR_SCREEN_DELAY, SCREEN_DELAY);
    }

    /**
     * Sizes saved in shared preferences override the chosen ones, front keys for camera 1 and back
     * keys otherwise; only sizes with both sides positive are applied to ft and mParameters.
     */
    void patchSize() {
        Bundle patch = PatchTools.readParamsFromSharedPreferences(getContext());
        if (patch != null) {
            String preview_size = patch.getString("preview_size");
            String picture_size = patch.getString("picture_size");
            String front_preview_size = patch.getString("front_preview_size");
            String front_picture_size = patch.getString("front_picture_size");
            Point pre = new Point();
            Point pic = new Point();
            if (mCameraId == 1) {
                pre = PatchTools.strToSize(front_preview_size);
                pic = PatchTools.strToSize(front_picture_size);
            } else {
                pre = PatchTools.strToSize(preview_size);
                pic = PatchTools.strToSize(picture_size);
            }
            if (pre != null || pic != null) {
                if (pre != null && pre.x > 0 && pre.y > 0) {
                    ft.set_value("preview-size", pre.x + "x" + pre.y);
                    mParameters.setPreviewSize(pre.x, pre.y);
                }
                if (pic != null && pic.x > 0 && pic.y > 0) {
                    ft.set_value("picture-size", pic.x + "x" + pic.y);
                    mParameters.setPictureSize(pic.x, pic.y);
                }
            }
        }
    }

    /**
     * 存储文件添加数据库
     *
     * @param jpgBytes 图片数据；
     * @param degree 图片的Rotation
     * @return String 返回地址或Null
     */
    public String addPhotoToDatabase(byte[] jpgBytes, int degree) {
        BabyInfo currentBabyInfo = Configure.getCurrentBabyInfo();
        if (currentBabyInfo == null)
            return null;

        int msId = BabyCamera.main.getCurrentMsId();
        int weatherId = BabyCamera.main.getCurrentWeatherId();

        String path = PhotoDatabase.add(jpgBytes, degree, currentBabyInfo.album, msId, weatherId);

        return path;

    }

    boolean take6Pic = false;

    /**
     * Saves the latest preview frame as a photo without using the shutter. yuveasy fills one ARGB
     * int per pixel, and the bitmap is made with the preview height as its width, so a 640x480
     * frame becomes 480x640.
     */
    public void take_pic6() {
        Size preSize = mParameters.getPreviewSize();
        int[] bm_int = new int[preSize.width * preSize.height];
        my.telsavo.Utils.yuveasy(preSize.width, preSize.height, 0, preSize.height, preview_dt, bm_int);
        if (cUtils.get_machine_mode().indexOf("kftt") != -1) {
            bm_int = cUtils.kftt_fix_gif_or2(bm_int, preSize.width, preSize.height);
        }
        Bitmap bm = Bitmap.createBitmap(bm_int, preSize.height, preSize.width, Bitmap.Config.ARGB_8888);
        byte[] data = FileUtils.Bitmap2Bytes(bm);
        // Rotation is 0 for the back camera and 180 for the front, except when mLastOrientation is
        // 0 or 180: then the back camera uses orientation - 90 and the front orientation + 90,
        // e.g. 180 gives 90 on the back camera and 0 gives 90 on the front.
        int degree = 0;
        if (mCameraId == 1) {
            degree = 180;
        }
        if (mLastOrientation % 180 == 0) {
            if (mCameraId == 0) {
                degree = (mLastOrientation - 90 + 360) % 360;
            } else {
                degree = (mLastOrientation + 90 + 360) % 360;
            }
        }
        mImageSaver.addImage(data, mCameraId, degree, mPatchPicDegree, null);
    }


    boolean isSixRun = false;

    /**
     * Drives the six-shot run: each successful save comes back as MSG_CAPTURE_PICTURE, which
     * counts it and calls this again, until six frames reset the counters.
     */
    public void takePic6() {
        if (icount < 6) {
            take6Pic = true;
            take_pic6();
        } else {
            icount = 0;
            isSixRun = false;
            take6Pic = false;
        }
    }

    /**
     * Starts a run only when none is active.
     */
    public void onTakePicSixClick() {
        Log.e("debug", "onTakePicSixClick::" + isSixRun + "");
        if (!isSixRun) {
            isSixRun = true;
            takePic6();
        }
    }

    /**
     * Bridges the camera to the saver: starts takePicture and hands the JPEG to mImageSaver with
     * the current orientation and correction degree.
     */
    private class ImageCapture {
        /**
         * Exceptions are swallowed, so a JPEG that arrives after onPause dropped the saver is lost
         * without a message.
         */
        private void storeImage(final byte[] data, int cameraId) {

            try {
                mImageSaver.addImage(data, cameraId, mLastOrientation, mPatchPicDegree, null);
            } catch (Exception ex) {
            }

        }


        public void storeImage(final byte[] data, Camera camera, Location loc) {
            storeImage(data, mCameraId);
        }

        public void initiate() {
            if (mCameraDevice != null) {
                capture();
            }
        }

        /**
         * Clearing the preview callback stops preview_dt from changing during the shot. With sound
         * off no shutter callback is passed, so focus is cleared here in its place. mPreviewing is
         * set false because taking a picture stops the preview until startPreview runs again.
         */
        private void capture() {
            mCameraDevice.setPreviewCallback(null);
            Message.obtain(mUiHandler, StaticVariable.MSG_CAPTURE_START, 1, 0).sendToTarget();
            ConfigInfo config=Configure.getConfigInfo();
            if(config.boolNoSound){
                clearFocusState();
                mCameraDevice.takePicture(null, null,null, new JpegPictureCallback());
            }else {
                mCameraDevice.takePicture(mShutterCallback, null,null, new JpegPictureCallback());
            }
            mPreviewing = false;
        }

        /**
         * Allows one capture at a time; mStatus returns to IDLE only when startPreview runs again.
         */
        public void onSnap() {
            if (mPausing || mStatus == SNAPSHOT_IN_PROGRESS) {
                return;
            }
            mCaptureStartTime = System.currentTimeMillis();
            mStatus = SNAPSHOT_IN_PROGRESS;
            mImageCapture.initiate();
        }
    }

    /**
     * Shoots at once in infinity mode or after a finished focus run, successful or not. During a
     * run the shot is deferred to AutoFocusCallback; with no run started nothing happens.
     */
    private void doSnap() {
        if (!Parameters.FOCUS_MODE_INFINITY.equals(mFocusMode) && (mFocusState != FOCUS_SUCCESS && mFocusState != FOCUS_FAIL)) {
            if (mFocusState == FOCUSING) {
                mFocusState = FOCUSING_SNAP_ON_FINISH;
            } else if (mFocusState == FOCUS_NOT_STARTED) {
            }
        } else {
            mImageCapture.onSnap();
        }
    }


    /**
     * Records the shutter lag from onSnap and releases the focus state as the shutter fires.
     */
    private final class ShutterCallback implements Camera.ShutterCallback {
        public void onShutter() {
            mShutterCallbackTime = System.currentTimeMillis();
            mShutterLag = mShutterCallbackTime - mCaptureStartTime;
            clearFocusState();
        }
    }

    /**
     * Keeps a reference to the newest preview frame for GIF and six-shot capture; it is cleared
     * when the camera closes or a photo is cropped.
     */
    private final class PreviewPictureCallback implements Camera.PreviewCallback {
        public void onPreviewFrame(byte[] data, Camera camera) {
            preview_dt = data;
        }
    }


    /**
     * Cancels the 4 s timeout and records the focus duration. A deferred shot fires whatever the
     * outcome; a plain run only records success or failure.
     */
    private final class AutoFocusCallback implements Camera.AutoFocusCallback {
        public void onAutoFocus(boolean focused, Camera camera) {
            mHandler.removeMessages(MSG_TIME_CANCLE_FOCUS);
            mFocusCallbackTime = System.currentTimeMillis();
            mAutoFocusTime = mFocusCallbackTime - mFocusStartTime;
            if (mFocusState == FOCUSING_SNAP_ON_FINISH) {
                // Take the picture no matter focus succeeds or fails.
                if (focused) {
                    mFocusState = FOCUS_SUCCESS;
                } else {
                    mFocusState = FOCUS_FAIL;
                }
                mImageCapture.onSnap();
            } else if (mFocusState == FOCUSING) {
                if (focused) {
                    mFocusState = FOCUS_SUCCESS;
                } else {
                    mFocusState = FOCUS_FAIL;
                }

            } else if (mFocusState == FOCUS_NOT_STARTED) {
            }
        }
    }

    /**
     * Error 100 is Camera.CAMERA_ERROR_SERVER_DIED; it raises the static mMediaServerDied flag and
     * shows a long toast, and other error codes are ignored.
     */
    private static final class CameraErrorCallback implements Camera.ErrorCallback {
        public void onError(int error, Camera camera) {
            if (error == 100) {
                mMediaServerDied = true;
                // Media server died.
                try {
                    Toast.makeText(BabyCamera.main.getApplicationContext(),"\u955c\u5934\u670d\u52a1\u6b7b\u6389\u4e86.", Toast.LENGTH_LONG).show();
                    throw new Exception("CameraErrorCallback");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
