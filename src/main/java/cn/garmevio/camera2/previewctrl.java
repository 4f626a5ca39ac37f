/*
 * Hosts an Android Camera preview inside a RelativeLayout and drives focus, single shots, six-shot
 * bursts and timed GIF frame capture. init builds the view tree and a main-thread Handler
 * (main_h), then open_camera opens the camera on a worker thread. That thread fills the parameter
 * helper ft from a cache or from a fresh probe, sets the preview and picture sizes, and marks
 * cam_state. Preview starts once both the camera (cam_state) and the surface (sv_state) are ready,
 * from whichever of them becomes ready second. The capture paths share the busy, focuing and
 * wait_for_* flags, the static thread_lock, and the latest preview frame in preview_dt, and they
 * report to the owner's handler cb_handler with StaticVariable messages.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.ConfigInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.TimerFactory;
import cn.garmevio.BabyCamera.TimerFactory.OnTimerListener;
import cn.garmevio.PageGif.YuvFile;
import cn.garmevio.cameracs.CameraState;
import cn.garmevio.cameracs.StaticVariable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.veltedex.cFileUtils;
import my.veltedex.cUtils;
import my.telsavo.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * One live instance is published in the static pctrl by open_camera and cleared again by
 * release_f.
 */
public class previewctrl extends RelativeLayout implements
        SurfaceHolder.Callback {
    /**
     * These sizes are static, so every instance shares them and they keep their values after
     * release. find_pp_size, get_pp_size and patchSize write the camera and picture pairs. The
     * preview is displayed rotated by 90 degrees, so layout code pairs camera_h with screen width
     * and camera_w with screen height.
     */
    public static int screen_w;
    public static int screen_h;
    public static int camera_w;
    public static int camera_h;
    public static int picture_w;
    public static int picture_h;
    public flatten_tool ft;
    public previewctrl_tools pt;
    /**
     * Held by the open thread, start_preview, release, parameter queries and the preview-restart
     * runnable. This keeps camera open, close and restart from interleaving across the worker
     * thread and the UI thread.
     */
    static final Object thread_lock = new Object();
    /**
     * Counts captured JPEGs whose saving has not finished. It is raised in picture callbacks and
     * lowered after the save; take_pic refuses a new shot above 6.
     */
    public static int save_thread_count = 0;
    public static String photo_path = "";
    /**
     * Selects the second aspect table in set_scale (2.25 with side masks instead of 4:3 with top
     * and bottom masks).
     */
    public static boolean mode_4h = false;

    RelativeLayout camera_layer;
    Camera c;
    ImageView[] mask;
    SurfaceView sv;
    SurfaceHolder sh;
    /**
     * sv_state and cam_state are -1 until ready and 1 after surfaceCreated or a successful open,
     * respectively. Each side checks the other so that start_preview runs once both are set.
     */
    int sv_state;
    int cam_state;
    Handler cb_handler;
    Context mContext;
    ImageView[] focue_target;
    int focue_target_sz = 0;
    /**
     * Set by open_camera and cleared by release_f, so it is non-null only between those two calls.
     */
    public static previewctrl pctrl;
    int speed_take6 = 0;
    public boolean isfront_camera = false;
    /**
     * wait_for_take and wait_for_catch mark a capture that must wait for autofocus. The focus
     * callback, or the front-camera branch of focue, posts the matching runnable, and that
     * runnable clears the flag.
     */
    boolean wait_for_take = false;
    boolean wait_for_catch = false;
    boolean wait_for_cameraparams = false;
    boolean full_shoot = false;
    boolean full_preview = true;
    public int catch_count;
    int catch_timer;
    int catch_break_t;
    /**
     * Starts true and is cleared by start_preview. Each capture sets it again, and it is cleared
     * when the preview restarts or a burst or GIF run finishes; chang_front_camera only proceeds
     * when it is false.
     */
    boolean busy = true; // 只有在初始化完成以后
    /**
     * Area strings built by pt.make_focue_things. focue passes them to the camera as focus-areas
     * and metering-areas.
     */
    String focue_zone = "";
    String metering_zone = "";
    boolean using_old_modle = false;
    Handler main_h;
    boolean focuing = false; // 对焦中
    /**
     * Its only job is to copy each preview frame into preview_dt. The preview-based capture paths
     * and the GIF ticks read that field instead of calling takePicture.
     */
    Camera.PreviewCallback previewcb;
    byte[] res1;
    byte[] res2;
    byte[] res3;
    byte[] preview_dt;

    boolean no_sound = false;
    boolean no_f_sound = false;
    boolean is_last_capture = false;

    ProgressBar wait_bar;

    /**
     * Posted 4000 ms after an autofocus request so that focuing drops back to false even if the
     * focus callback never arrives; otherwise take_pic and focue would stay blocked.
     */
    public Runnable clearRun = new Runnable() {
        public void run() {
            focuing = false;
        }
    };

    /**
     * =======for 6连拍========
     */
    boolean take_6_running = false;

    /**
     * Loads both sounds into a SoundPool that plays one stream at a time. It decodes only the
     * bounds of the focus drawable, and that pixel width becomes focue_target_sz, which is passed
     * to make_focue_things to size the focus markers.
     */
    public previewctrl(Context context) {
        super(context);
        pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sound_id_cam = pool.load(context, R.raw.cam_click, 1);
        sound_id_focu = pool.load(context, R.raw.focusing, 1);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.camera_focusing, opts);
        focue_target_sz = opts.outWidth;
        Utils.saturation(1, 1);
    }

    void updateflatten() {
        if (c != null) {
            c.getParameters();
        }
    }

    /**
     * Stops the preview and detaches the frame callback before releasing the camera, so no frame
     * arrives for a released device. It then stores flash off and an all-zero focus and metering
     * area in ft and saves that, so the next cached start does not restore a stale touch area.
     * Last it resets the ready states to -1 and busy to true, so no preview start or capture can
     * proceed; callers hold thread_lock.
     */
    void release_f() {
        trace("close");
        if (c != null) {
            c.stopPreview();
            c.setPreviewCallback(null);
            c.release();
            c = null;
        }

        if (cb_handler != null) {
            cb_handler.removeCallbacks(clearRun);
        }

        if (mContext != null) {
            ft.set("flash-mode", "off");
            ft.set("flash-mode", "off");
            ft.set("metering-areas", "(0,0,0,0,0)");
            ft.set("focus-areas", "(0,0,0,0,0)");
            ft.save(mContext);
        }

        this.setOnTouchListener(null);
        this.pctrl = null;
        main_h = null;

        mySensor.destroy();

        ft = null;
        cb_handler = null;
        mContext = null;
        sv = null;
        sh = null;
        sv_state = -1;
        cam_state = -1;
        previewcb = null;
        res1 = null;
        res2 = null;
        res3 = null;
        preview_dt = null;
        busy = true;
        pt = null;
        System.gc();
        trace("exit");
    }

    public void last_one_take(boolean f) {
        is_last_capture = f;
    }

    /**
     * Views are removed first. The camera teardown and the ft save only happen when a camera
     * object exists, so after a failed open nothing in release_f runs.
     */
    public void release() {
        this.removeAllViews();
        if (c != null) {
            synchronized (thread_lock) {
                release_f();
            }
        }
    }

    SoundPool pool;
    int sound_id_cam;
    int sound_id_focu;

    /**
     * no_sound comes from the saved configuration on each open. open_camera forces no_f_sound to
     * true, so the focus sound stays silent unless something later sets it back.
     */
    void play_shutter_sound() {
        if (no_sound == false) {
            pool.play(sound_id_cam, 1, 1, 1, 0, 1);
        }
    }

    void play_fouce_sound() {
        if (no_f_sound == false) {
            pool.play(sound_id_focu, 1, 1, 1, 0, 1);
        }
    }

    public static boolean init_qualcomm(Context cc) {
        return false;
    }

    /**
     * Opens a camera only long enough to read its flattened parameter string, then releases it. Id
     * 1 uses the reflective open(int) only when more than one camera exists; otherwise the default
     * Camera.open is used. Any failure leaves the result as the empty string. open_camera calls
     * this while already holding thread_lock, which Java monitors allow because they are
     * reentrant.
     */
    String first_setup(int id) {
        synchronized (thread_lock) {
            String cp = "";
            try {
                int camera_count = get_camera_count();

                if (camera_count > 1) {
                    Camera ct = null;
                    if (id == 1) {
                        ct = (Camera) invokeStaticMethod(Camera.class, "open",
                                new Object[]{id});
                    } else {
                        ct = Camera.open();
                    }
                    Parameters parameters = ct.getParameters();
                    cp = parameters.flatten();
                    ct.release();
                } else {
                    Camera ct = Camera.open();
                    Parameters parameters = ct.getParameters();
                    cp = parameters.flatten();
                    ct.release();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return (cp);
        }
    }

    /**
     * Chooses preview and picture sizes from the lists in ft. The target ratio is 1.333, or
     * screen_h / screen_w when fitting the screen; for example a 720x1280 screen gives 1.777. The
     * preview is limited by screen_w, while the picture limit of 99999 leaves it effectively
     * unbounded. Both choices go into the statics and back into ft.
     */
    void find_pp_size(boolean feetScreen) {
        float rate = 1.333f;
        if (feetScreen) {
            rate = screen_h / (float) screen_w;
        }
        // The loop only traces the candidate preview sizes.
        String[] sz = this.ft.getvalues("preview-size");
        if (sz != null) {
            for (int i = 0; i < sz.length; i++) {
                cUtils.trace("find_pp_size:" + sz[i]);
            }
        }

        Point[] pts = flatten_tool.s2p(sz);

        int[] res = flatten_tool.find_max_pix(pts, rate, screen_w);
        camera_w = res[0];
        camera_h = res[1];

        sz = this.ft.getvalues("picture-size");
        pts = flatten_tool.s2p(sz);
        res = flatten_tool.find_max_pix(pts, rate, 99999);
        picture_w = res[0];
        picture_h = res[1];

        this.ft.set("preview-size", camera_w + "x" + camera_h);
        this.ft.set("picture-size", picture_w + "x" + picture_h);

        trace("preview:" + camera_w + "x" + camera_h);
        trace("picture:" + picture_w + "x" + picture_h);

    }

    void reset_pic_sz(boolean f, boolean feetScreen) {
    }

    /**
     * Restores the statics from the sizes already stored in ft on a cache hit, using only the
     * first parsed point of each. If the preview size cannot be parsed, the statics keep their
     * previous values.
     */
    void get_pp_size() {
        String sz = ft.get("preview-size");
        Point[] pts = flatten_tool.s2p(new String[]{sz});
        if (pts != null) {
            camera_w = pts[0].x;
            camera_h = pts[0].y;

            sz = ft.get("picture-size");
            pts = flatten_tool.s2p(new String[]{sz});
            picture_w = pts[0].x;
            picture_h = pts[0].y;

            trace("preview:" + camera_w + "x" + camera_h);
            trace("picture:" + picture_w + "x" + picture_h);
        }
    }

    /**
     * Treats HDR as on if the cached ae-bracket-hdr contains "HDR" or hdr-mode contains "1", then
     * applies the matching group through set_HDR. It runs after the camera is open because set
     * does nothing while c is null.
     */
    void init_hdr() {
        boolean t = false;

        String s = ft.get("ae-bracket-hdr");
        if (s != null && s.indexOf("HDR") != -1) {
            t = true;
        }

        s = ft.get("hdr-mode");
        if (s != null) {
            if (s.indexOf("1") != -1) t = true;
        }

        set_HDR(t);
    }

    /**
     * Does nothing unless Utils.isQRD. Each value goes through set, so keys skipped for certain
     * models, or absent from ft, are not applied. The preview is stopped around the group and
     * restarted at the end.
     */
    public void set_HDR(boolean f) {
        if (Utils.isQRD == false) return;
        if (c != null) c.stopPreview();

        if (f) {
            set("zsl", "off");
            set("camera-mode", "0");
            set("ae-bracket-hdr", "HDR");
            set("num-snaps-per-shutter", "1");
            set("hdr-mode", "1");
        } else {
            set("zsl", "on");
            set("camera-mode", "1");
            set("ae-bracket-hdr", "Off");
            set("num-snaps-per-shutter", "1");
            set("hdr-mode", "0");
        }

        if (c != null) c.startPreview();
    }

    /**
     * Must run on a thread with a Looper, normally the UI thread, because main_h and later
     * Handlers bind to the calling thread. main_h is created before open_camera, because the open
     * thread posts message 104 on failure and start_preview posts 102 and 103. Masks, focus
     * markers and the spinner are added while the camera opens in the background.
     */
    public void init(final Context context, final int camera_id,
                     final Handler h) {
        busy = true;
        sv_state = -1;
        cam_state = -1;
        mContext = context;
        Utils.get_cpu_info();

        mySensor.init(mContext, null);
        if (mySensor.sensorMgr != null) mySensor.resume();
        ft = new flatten_tool();
        pt = new previewctrl_tools();
        cb_handler = h;
        camera_layer = new RelativeLayout(mContext);
        sv = new SurfaceView(mContext);
        sh = sv.getHolder();
        sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sh.addCallback(this);

        // Camera id 1 is treated as the front camera everywhere in this class.
        isfront_camera = camera_id == 1 ? true : false;

        ft.read_other_this(context, isfront_camera);

        // Set to true here, so the surface goes into camera_layer, the display is rotated by 90
        // degrees, and message 102 sizes the layer.
        using_old_modle = true;

        photo_path = ft.photo_path;

        // Four crop masks. They are added with zero size below and later sized by set_scale.
        mask = new ImageView[4];
        for (int f = 0; f < 4; f++) {
            mask[f] = new ImageView(mContext);
            mask[f].setImageResource(R.drawable.lcamera_cut_mask);
            mask[f].setScaleType(ScaleType.FIT_XY);
        }

        focue_target = new ImageView[2];
        for (int f = 0; f < 2; f++) {
            focue_target[f] = new ImageView(mContext);
            focue_target[f].setVisibility(View.GONE);
        }
        focue_target[0].setImageResource(R.drawable.camera_focusing);
        focue_target[1].setImageResource(R.drawable.camera_focusing2);

        if (using_old_modle) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(camera_layer, lp);

            lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            camera_layer.addView(sv, lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    1, 1);
            addView(sv, lp);
        }

        this.previewcb = new PreviewCallback() {
            public void onPreviewFrame(byte[] data, Camera camera) {
                preview_dt = data;
            }
        };

        /**
         * =====handler======
         */

        main_h = new Handler() {
            // Messages on the UI thread, each handled under thread_lock. 100 centres the focus
            // target and focuses the back camera. 101 schedules a burst step after 2000 ms. 102
            // sizes the preview layer. 103 replays the stored settings. 104 reports an open
            // failure.
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                synchronized (thread_lock) {
                    if (msg.what == 100 && pt != null && c != null) {
                        String res = "";
                        if (isfront_camera == false) {
                            res = pt.make_focue_things(new ImageView[]{
                                    focue_target[0], focue_target[1]},
                                    new int[]{screen_w / 2, screen_h / 2,
                                            previewctrl.camera_w,
                                            previewctrl.camera_h,
                                            ft.focue_side,
                                            focue_target_sz});
                            focue_zone = res;
                            metering_zone = res;
                            focue(false);
                        }
                    }
                    if (msg.what == 101) {
                        if (c != null) {
                            Handler g2 = new Handler();
                            g2.postDelayed(takepic6Runnable, 2000);
                        }
                    }
                    // Fits the rotated preview into the screen. The preview height becomes the
                    // on-screen width, raised to screen_w if smaller while keeping the ratio, then
                    // both sides are clamped and centred. Example: a 640x480 preview on a 720x1280
                    // screen gives t=1.333, true_h=720 and true_w=960, so the layer is 720 wide
                    // and 960 tall at x=0, y=160.
                    if (msg.what == 102) {
                        if (camera_layer != null) {
                            int true_w = previewctrl.camera_w;
                            int true_h = previewctrl.camera_h;

                            float t = true_w / (float) true_h;
                            if (true_h < previewctrl.screen_w) {
                                true_h = previewctrl.screen_w;
                                true_w = (int) (true_h * t);
                            }
                            if (true_w > previewctrl.screen_h) {
                                true_w = previewctrl.screen_h;
                            }

                            if (true_h > previewctrl.screen_w) {
                                true_h = previewctrl.screen_w;
                            }
                            int x = (screen_w - true_h) / 2;
                            int y = (screen_h - true_w) / 2;
                            set_sv_pos(x, y, true_h, true_w);
                        }
                    }

                    // Runs 2000 ms after the preview starts. It replays every setting stored in ft
                    // onto the live camera, then forces zsl on for QRD devices; it is skipped
                    // entirely on one matched model.
                    if (msg.what == 103) {
                        if (c != null) {
                            if (cUtils.get_machine_mode().indexOf("mione") == -1) {
                                List<String[]> settings = ft.get_all_setting();
                                for (int i = 0; i < settings.size(); i++) {
                                    String[] t = settings.get(i);
                                    set(t[0], t[1]);
                                }
                                if (Utils.isQRD) {
                                    set("zsl", "on");
                                }
                            }
                        }
                    }
                    if (msg.what == 104) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        lp.addRule(CENTER_IN_PARENT);
                        TextView tv = new TextView(mContext);
                        tv.setText(R.string.camera_cannot_open);
                        tv.setTextColor(0xffffffff);
                        camera_layer.addView(tv, lp);
                        // Message 104 is the open-failure path. It shows the error text, clears
                        // ft, and tells the owner with MSG_GET_CAMERA_FAIL.
                        ft.clear();

                        cb_handler.sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_GET_CAMERA_FAIL));
                    }

                }
            };
        };

        // Returns immediately. The camera is opened and configured on a worker thread, and failure
        // is reported later through message 104.
        open_camera(camera_id);

        // The top and bottom masks span the width with zero height; the left and right masks span
        // the height with zero width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 0);
        lp.addRule(ALIGN_PARENT_TOP);
        camera_layer.addView(mask[0], lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        camera_layer.addView(mask[1], lp);

        lp = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        camera_layer.addView(mask[2], lp);

        lp = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        camera_layer.addView(mask[3], lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(focue_target[0], lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(focue_target[1], lp);

        // This row of four buttons stays hidden unless set("previewscale", "1") shows it, and its
        // click handlers do nothing.
        Button[] testscale = new Button[4];
        prewviewscalebtns_ll = new LinearLayout(mContext);
        prewviewscalebtns_ll.setOrientation(LinearLayout.HORIZONTAL);
        String[] btn_nm = new String[]{"水平增", "水平增", "垂直增", "垂直减"};
        for (int i = 0; i < 4; i++) {
            testscale[i] = new Button(mContext);
            testscale[i].setText(btn_nm[i]);
            testscale[i].setId(i);
            prewviewscalebtns_ll.addView(testscale[i]);

            testscale[i].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                }

            });

        }

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(prewviewscalebtns_ll, lp);
        prewviewscalebtns_ll.setVisibility(View.GONE);

        // This spinner is shown after the final capture of a sequence (is_last_capture, or the
        // sixth burst shot) instead of restarting the preview.
        wait_bar = new ProgressBar(mContext);
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(wait_bar, lp);
        wait_bar.setVisibility(View.GONE);
    }

    public void cartoon_set_sv_pos(int x, int y, int w, int h) {
    }

    /**
     * Rewrites camera_layer's existing RelativeLayout params in place. w and h are in screen
     * orientation, so message 102 passes the rotated preview height as w.
     */
    public void set_sv_pos(int x, int y, int w, int h) {
        trace("x:" + x);
        trace("y:" + y);
        trace("w:" + w);
        trace("h:" + h);
        if (camera_layer != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) camera_layer
                    .getLayoutParams();
            lp.height = h;
            lp.width = w;
            lp.leftMargin = x;
            lp.topMargin = y;
            camera_layer.setLayoutParams(lp);
        }
    }

    LinearLayout prewviewscalebtns_ll;

    /**
     * f is true for the front camera. That camera gets 4:3 sizes (find_pp_size(false)), while the
     * back camera gets the screen ratio. Both reset rotation to 0, QRD devices also get zsl on
     * (except on one model) and hdr-mode 0, and the result is saved.
     */
    void set_all_default(boolean f) {
        if (f) {
            find_pp_size(false);
        } else {
            find_pp_size(true);
        }
        ft.set("rotation", "0");
        if (Utils.isQRD) {
            if (get_machine_mode().indexOf("mione") == -1) {
                ft.set("zsl", "on");
            }
            ft.set("hdr-mode", "0");
        }

        ft.save(mContext);
    }

    /**
     * Publishes this instance in pctrl, then does all work on a new thread holding thread_lock.
     * Any exception, including a null camera returned by the reflective open, ends in message 104.
     */
    void open_camera(final int id) {
        this.pctrl = this;

        new Thread() {
            @SuppressWarnings("deprecation")
            public void run() {
                super.run();
                synchronized (thread_lock) {
                    try {

                        no_sound = Configure.getConfigInfo().boolNoSound;
                        no_f_sound = true;

                        isfront_camera = (id == 1 ? true : false);

                        focuing = false;

                        ft = new flatten_tool();

                        // Without a cache, the back camera is probed, defaulted and saved, and the
                        // front camera too if there are two. The cache for the selected side is
                        // then reloaded, and its sizes are recomputed at the screen ratio before
                        // saving.
                        if (ft.read_cache(mContext, isfront_camera) == false) {
                            String t = first_setup(0);

                            ft.read(t, mContext, false);

                            set_all_default(false);

                            if (get_camera_count() > 1) {
                                t = first_setup(1);

                                ft.read(t, mContext, true);

                                set_all_default(true);
                            }

                            ft.read_cache(mContext, isfront_camera);
                            find_pp_size(true);
                            ft.save(mContext);

                        } else {
                            // With a cache, the stored sizes are reused and only rotation, plus
                            // zsl on QRD, are reset.
                            get_pp_size();

                            ft.set("rotation", "0");
                            if (Utils.isQRD) {
                                if (get_machine_mode().indexOf("mione") == -1) {
                                    ft.set("zsl", "on");
                                }
                            }
                        }

                        // Sizes from shared preferences, if present, override the sizes chosen
                        // above.
                        patchSize();
                        // Selects a touch-af-aec value that does not contain "off". When several
                        // qualify, the last one in the list wins.
                        String[] fullt = ft.getvalues("touch-af-aec");
                        if (fullt != null) {
                            for (int i = 0; i < fullt.length; i++) {
                                if (fullt[i].indexOf("off") == -1) {
                                    ft.set("touch-af-aec", fullt[i]);
                                }
                            }
                        }

                        // Id 1 uses the reflective open(int). Id 0 uses the default open, except
                        // on one matched model where it also uses open(0). With a single camera
                        // the default open is always used.
                        if (c == null) {
                            int camera_count = get_camera_count();

                            if (camera_count > 1) {
                                if (id == 1) {
                                    c = (Camera) invokeStaticMethod(
                                            Camera.class, "open",
                                            new Object[]{id});
                                } else {
                                    if (cUtils.get_machine_mode().indexOf("mione") != -1) {
                                        c = (Camera) invokeStaticMethod(
                                                Camera.class, "open",
                                                new Object[]{id});
                                    } else {
                                        c = Camera.open();
                                    }
                                }
                            } else {
                                c = Camera.open();
                            }
                        }

                        Parameters cp = c.getParameters();

                        if (cp.isZoomSupported()) {
                            ft.del("zoom");
                        }
                        // The rotation and the two sizes are applied directly to the live
                        // parameters. ft only holds the values that were replayed or changed
                        // later.
                        cp.setRotation(0);
                        cp.setPreviewSize(camera_w, camera_h);
                        cp.setPictureSize(picture_w, picture_h);
                        c.setParameters(cp);
                        if (using_old_modle) {
                            // Rotates the on-screen preview to portrait. Frame data from the
                            // callback stays in the sensor's landscape layout.
                            c.setDisplayOrientation(90);
                        }

                        // Marks the camera ready. If the surface already exists, preview starts
                        // here; otherwise surfaceCreated starts it.
                        cam_state = 1;
                        init_hdr();

                        if (sv_state > 0) start_preview();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.trace("open error:" + e.toString());
                        main_h.sendEmptyMessage(104);
                        if (mContext != null) {
                            mContext.getSharedPreferences("cameraP",
                                    Context.MODE_PRIVATE).edit();
                        }
                    }
                }
            }

        }.start();
    }

    /**
     * Needs the camera, the surface holder and the frame callback; if any is missing, nothing
     * happens and busy stays true. The touch listener is installed only once preview is running.
     * Afterwards busy is cleared, settings are replayed after 2000 ms, and the owner gets
     * MSG_GET_CAMERA. An IOException from setPreviewDisplay tears everything down through
     * release_f.
     */
    void start_preview() {
        synchronized (thread_lock) {
            try {

                if (c != null && sh != null && previewcb != null) {
                    updateflatten();
                    c.setPreviewCallback(previewcb);
                    c.setPreviewDisplay(sh);

                    if (using_old_modle) {
                        main_h.sendEmptyMessage(102);
                    }

                    c.startPreview();

                    this.setOnTouchListener(new View.OnTouchListener() {

                        // ACTION_DOWN always notifies MSG_PREVIEW_TOUCH_DOWN. The focus point is the screen centre
                        // when focus-areas is unsupported, otherwise the touch point.
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                cb_handler.sendMessage(Message.obtain(
                                        cb_handler, StaticVariable.MSG_PREVIEW_TOUCH_DOWN));

                                if (ft.get("focus-areas") == null) {
                                    String res = pt.make_focue_things(
                                            new ImageView[]{focue_target[0],
                                                    focue_target[1]},
                                            new int[]{screen_w / 2,
                                                    screen_h / 2, camera_w,
                                                    camera_h,
                                                    ft.focue_side,
                                                    focue_target_sz});
                                    focue_zone = res;
                                    metering_zone = res;
                                } else {
                                    String res = pt.make_focue_things(
                                            new ImageView[]{focue_target[0],
                                                    focue_target[1]},
                                            new int[]{(int) event.getX(),
                                                    (int) event.getY(),
                                                    camera_w, camera_h,
                                                    ft.focue_side,
                                                    focue_target_sz});
                                    focue_zone = res;
                                    metering_zone = res;
                                }

                            }
                            // Dragging updates only the metering zone and moves only the second
                            // marker (the first slot is passed as null), so the focus zone stays
                            // at the touch-down point. It requires metering-areas support in ft.
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                if (ft.get("metering-areas") != null) {
                                    String res = pt.make_focue_things(
                                            new ImageView[]{null,
                                                    focue_target[1]},
                                            new int[]{(int) event.getX(),
                                                    (int) event.getY(),
                                                    camera_w, camera_h,
                                                    ft.focue_side,
                                                    focue_target_sz});
                                    metering_zone = res;
                                }
                            }
                            // 200 ms after release, either a picture is taken (fullscreen_shooter,
                            // except in GIF mode) or, if not busy, a focus runs with the markers
                            // shown. The ft null check covers a release that happens within those
                            // 200 ms.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                final Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    public void run() {
                                        if (ft != null) {
                                            if (ft.fullscreen_shooter) {
                                                if (StaticVariable.CAMERA_GIF != CameraState.getInstance().cameraMode) {
                                                    take_pic();
                                                }
                                            } else {
                                                if (busy == false) {
                                                    focue(true);
                                                }
                                            }
                                        }
                                    }
                                }, 200);
                            }
                            return true;
                        }

                    });

                    busy = false;
                    wait_for_cameraparams = true;
                    main_h.sendEmptyMessageDelayed(103, 2000);

                    if (cb_handler != null) {
                        Camera.Parameters parameters = c.getParameters();
                        // MSG_GET_CAMERA carries the current flattened parameter string to the
                        // owner's handler.
                        cb_handler.sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_GET_CAMERA,
                                parameters.flatten()));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                release_f();
            }
        }
    }

    /**
     * Reads optional size overrides for the current side. It returns only when both parsed sizes
     * are null. Each pair is applied only if both of its dimensions are positive, and then both
     * current sizes are written back to ft.
     */
    void patchSize() {
        Bundle patch = PatchTools.readParamsFromSharedPreferences(getContext());
        if (patch != null) {
            String preview_size = patch.getString("preview_size");
            String picture_size = patch.getString("picture_size");
            String front_preview_size = patch.getString("front_preview_size");
            String front_picture_size = patch.getString("front_picture_size");
            cUtils.trace("preview_size:" + preview_size);
            cUtils.trace("picture_size:" + picture_size);
            cUtils.trace("front_preview_size:" + front_preview_size);
            cUtils.trace("front_picture_size:" + front_picture_size);

            Point pre = new Point();
            Point pic = new Point();

            if (this.isfront_camera) {
                pre = PatchTools.strToSize(front_preview_size);
                pic = PatchTools.strToSize(front_picture_size);
            } else {
                pre = PatchTools.strToSize(preview_size);
                pic = PatchTools.strToSize(picture_size);
            }

            if (pre == null && pic == null) {
                return;
            }

            if (pre != null && pre.x > 0 && pre.y > 0) {
                camera_w = pre.x;
                camera_h = pre.y;
            }

            if (pic != null && pic.x > 0 && pic.y > 0) {
                picture_w = pic.x;
                picture_h = pic.y;
            }
            ft.set("preview-size", camera_w + "x" + camera_h);
            ft.set("picture-size", picture_w + "x" + picture_h);

        }
    }

    /**
     * Only acts when not busy. It sets busy, so no capture can start until the new preview is
     * running, and saves ft so the current side's settings are cached. It then closes the camera
     * and reopens it through open_camera for the requested side.
     */
    public void chang_front_camera(final boolean f) {
        synchronized (thread_lock) {
            if (busy == false) {
                busy = true;
                if (ft != null) ft.save(mContext);
                isfront_camera = f;
                if (c != null) {
                    c.stopPreview();
                    c.setPreviewCallback(null);
                    c.release();
                    c = null;
                }
                res1 = null;
                if (isfront_camera) {
                    open_camera(1);
                } else {
                    open_camera(0);
                }
            }
        }
    }

    /**
     * Recomputes sizes for the requested fit, saves them, and reopens the same camera. The reopen
     * is skipped while busy, in which case the saved sizes are used at the next open.
     */
    public void set_full_view(boolean f) {
        full_preview = f;
        find_pp_size(f);
        ft.save(mContext);
        chang_front_camera(isfront_camera);
    }

    public void set_full_shoot(boolean f) {
        full_shoot = f;
    }

    public void set_ev(int d) {

    }

    /**
     * Sizes the crop masks for a target aspect. real_h is the displayed width and real_w the
     * displayed height. Example: screen_w=720 and a 1280x720 preview give real_w=1280; g=0 gives
     * d=4/3 and t=(1280-960)/2=160 px top and bottom, and g=1 gives t=280. With mode_4h, g=0 gives
     * side masks of (720-1280/2.25)/2, which is 75 px. Any other g keeps the preview's own ratio,
     * so t is 0.
     */
    public void set_scale(int g) {
        int real_h = screen_w;
        int real_w = (int) ((float) real_h * camera_w / camera_h);
        float d = real_w / (float) real_h;
        boolean f = true;

        if (mode_4h == false) {
            switch (g) {
                case 0:
                    d = 4 / 3.0f;
                    f = true;
                    break;
                case 1:
                    d = 1;
                    break;
            }
        } else {
            switch (g) {
                case 0:
                    d = 2.25f;
                    f = false;
                    break;
                case 1:
                    d = 1;
                    break;
            }
        }
        if (f) {
            int t = (int) ((real_w - real_h * d) / 2.0f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, t);
            lp.addRule(ALIGN_PARENT_TOP);
            mask[0].setLayoutParams(lp);
            lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, t);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            mask[1].setLayoutParams(lp);

            lp = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
            lp.addRule(ALIGN_PARENT_LEFT);
            mask[2].setLayoutParams(lp);

            lp = new RelativeLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            mask[3].setLayoutParams(lp);

        } else {
            int t = (int) ((real_h - real_w / d) / 2.0f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(t,
                    LayoutParams.FILL_PARENT);
            lp.addRule(ALIGN_PARENT_LEFT);
            mask[2].setLayoutParams(lp);
            lp = new RelativeLayout.LayoutParams(t, LayoutParams.FILL_PARENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            mask[3].setLayoutParams(lp);

            lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
            lp.addRule(ALIGN_PARENT_TOP);
            mask[0].setLayoutParams(lp);

            lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            mask[1].setLayoutParams(lp);
        }
    }

    /**
     * Returns false only when no camera is open. Some keys are skipped on certain models yet still
     * return true. Four pseudo keys change ft fields or the button row without touching the
     * camera, and their value must parse as an integer, otherwise parseInt throws out of this
     * method. All other keys go to set_f.
     */
    public boolean set(String t, String v) {
        boolean f = true;
        if (c == null) {
            f = false;
        } else {
            Utils.trace("t:" + t + " v:" + v);
            if ((t.contentEquals("zsl") && cUtils.get_machine_mode().indexOf(
                    "mione") != -1)
                    || (t.contentEquals("camera-mode") && cUtils.get_machine_mode()
                    .indexOf("mione") != -1)
                    || (t.contentEquals("hdr-mode") && cUtils.get_machine_mode()
                    .indexOf("mione") != -1)
                    || (t.contentEquals("ae-bracket-hdr") && cUtils.get_machine_mode()
                    .indexOf("mione") != -1)
                    || (t.contentEquals("preview-size") && cUtils.get_machine_mode()
                    .indexOf("9100") != -1)
                    || (t.contentEquals("picture-size") && cUtils.get_machine_mode()
                    .indexOf("9100") != -1)) {
                // these parameters are skipped on these models
            } else if (t.contentEquals("focue_side")) {
                ft.focue_side = Integer.parseInt(v);
            } else if (t.contentEquals("frontsafemode")) {
                ft.frontsafemode = Integer.parseInt(v) == 1 ? true : false;
            } else if (t.contentEquals("forcefocue")) {
                ft.forcefocue = Integer.parseInt(v) == 1 ? true : false;
            } else if (t.contentEquals("previewscale")) {
                boolean cf = Integer.parseInt(v) == 1;
                if (cf) {
                    prewviewscalebtns_ll.setVisibility(View.VISIBLE);
                } else {
                    prewviewscalebtns_ll.setVisibility(View.GONE);
                }
            } else {
                f = set_f(t, v);
            }
        }

        return f;
    }

    /**
     * Strips a "-values" suffix, so a list key applies to its base key. It applies a value only
     * when ft already knows the key, and records it in ft after the camera accepts it. Unknown
     * keys are ignored but still return true; the result is false only when getParameters or
     * setParameters throws.
     */
    boolean set_f(String t, String v) {
        boolean cf = false;
        try {
            if (t.indexOf("-values") != -1) {
                t = t.substring(0, t.indexOf("-values"));
            }
            Parameters cp = c.getParameters();
            if (ft.get(t) != null) {
                cp.set(t, v);
                c.setParameters(cp);

                ft.set(t, v);
                Utils.trace("setted t:" + t + " v:" + v);
            }
            cf = true;
        } catch (Exception e) {
            trace("set error:" + e.toString());
        }
        return (cf);
    }

    /**
     * Reports no front camera on one matched model and otherwise requires at least two cameras.
     */
    public boolean is_have_front() {
        if (get_machine_mode().indexOf("mione") != -1) return (false);
        return (get_camera_count() >= 2);
    }

    /**
     * Requires at least three supported flash modes before flash counts as available.
     */
    public boolean is_have_flash() {
        if (ft != null) {
            String[] res = ft.getvalues("flash-mode");
            if (res != null && res.length >= 3) {
                return (true);
            }
        }
        return (false);
    }

    /**
     * Returns the number of flash modes, capped at 3 on one matched model, or 0 when ft or the
     * list is missing.
     */
    public int have_flash_count() {
        int t = 0;
        if (ft != null) {
            String[] res = ft.getvalues("flash-mode");

            if (res != null) {
                t = res.length;
                if (cUtils.get_machine_mode().indexOf("desires") != -1) {
                    if (t > 3) {
                        t = 3;
                    }
                }
            }

        }
        return (t);
    }

    public boolean is_have_zoom() {
        synchronized (thread_lock) {
            boolean cf = false;
            if (c != null) {
                Parameters cp = c.getParameters();
                cf = cp.isZoomSupported();
            }
            return (cf);
        }
    }

    /**
     * Needs at least three focus modes, one of which contains "macro".
     */
    public boolean is_have_focue() {
        if (ft != null) {
            String[] res = ft.getvalues("focus-mode");
            if (res != null && res.length >= 3) {
                for (int i = 0; i < res.length; i++) {
                    if (res[i].indexOf("macro") != -1) {
                        return (true);
                    }
                }
            }
        }
        return (false);
    }

    public void set_focue_mode(int id) {
        if (id == 0) {
            this.set("focus-mode", "auto");
        } else if (id == 1) {
            this.set("focus-mode", "macro");
        }
    }

    /**
     * d is a percentage of getMaxZoom, truncated toward zero; for example, max 30 and d=50 give
     * zoom 15. Failures are swallowed.
     */
    public void set_zoom(int d) {
        if (c != null) {
            try {
                Parameters cp = c.getParameters();
                int x = (int) (cp.getMaxZoom() * (d / 100.0f));
                cp.setZoom(x);
                c.setParameters(cp);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Maps 0 to 3 onto off, on, auto and torch. Other values do nothing.
     */
    public void set_flash(int d) {
        if (d == 0) {
            this.set("flash-mode", "off");
        } else if (d == 1) {
            this.set("flash-mode", "on");
        } else if (d == 2) {
            this.set("flash-mode", "auto");
        } else if (d == 3) {
            this.set("flash-mode", "torch");
        }
    }

    /**
     * ====对焦相关=======
     */

    public void focue(boolean s) {
        // Ignored while a focus is already running. The front camera gets no autofocus: pending
        // captures are posted at once.
        if (focuing == false) {
            try {
                if (isfront_camera) {
                    Handler h = new Handler();
                    if (wait_for_take) {
                        if (speed_take6 > 0) {
                            h.post(takepic6Runnable);
                        } else {
                            h.post(takepicRunnable);
                        }
                    }
                    if (wait_for_catch) h.post(catchpicRunnable);

                } else {

                    // Without focus-area support, the markers stay hidden even if s asked for
                    // them.
                    if (ft.get("focus-areas") == null) {
                        s = false;
                    }

                    if (s) {
                        focue_target[0].setVisibility(View.VISIBLE);
                        focue_target[1].setVisibility(View.VISIBLE);
                    } else {
                        focue_target[0].setVisibility(View.GONE);
                        focue_target[1].setVisibility(View.GONE);
                    }

                    set("focus-areas", focue_zone);
                    set("metering-areas", metering_zone);

                    int delay = 0;

                    if (isfront_camera == false) {
                        play_fouce_sound();
                    }

                    // On the listed hardware strings, a pending focus is cancelled and the new
                    // request waits 200 ms.
                    if (Utils.hardware.indexOf("herring") > -1
                            || Utils.hardware.indexOf("4210") > -1
                            || Utils.hardware.indexOf("4x12") > -1) {
                        c.cancelAutoFocus();
                        delay = 200;
                    }

                    final Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            if (c != null) {
                                // The callback clears focuing and the 4000 ms timeout, posts
                                // whichever capture was waiting (burst when speed_take6 > 0,
                                // single shot otherwise, and the GIF start), and hides the markers
                                // 1000 ms later.
                                c.autoFocus(new AutoFocusCallback() {
                                    public void onAutoFocus(boolean success,
                                                            Camera camera) {
                                        h.removeCallbacks(clearRun);
                                        focuing = false;
                                        Handler h1 = new Handler();
                                        if (wait_for_take) {
                                            if (speed_take6 > 0) {
                                                h1.post(takepic6Runnable);
                                            } else {
                                                h1.post(takepicRunnable);
                                            }
                                        }
                                        if (wait_for_catch)
                                            h1.post(catchpicRunnable);
                                        Handler h2 = new Handler();
                                        h2.postDelayed(new Runnable() {
                                            public void run() {
                                                focue_target[0]
                                                        .setVisibility(View.GONE);
                                                focue_target[1]
                                                        .setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                    }

                                });

                                h.removeCallbacks(clearRun);
                                focuing = true;
                                h.postDelayed(clearRun, 4000);
                            }
                        }
                    }, delay);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Chooses the capture path by model; both paths clear wait_for_take.
     */
    private Runnable takepicRunnable = new Runnable() {
        public void run() {
            if (cUtils.get_machine_mode().indexOf("mione") != -1) {
                take_pic_f_xiaomi();
            } else {
                take_pic_f();
            }
        }
    };

    /**
     * Each post performs one step of the six-shot burst.
     */
    private Runnable takepic6Runnable = new Runnable() {
        public void run() {
            take_pic_f6();
        }
    };

    /**
     * @param count   抓拍张数
     * @param break_t 每张时间间隔时间
     */

    public void catch_pic(int count, int break_t) {
        // catch_count is the number of frames and catch_break_t the interval given to
        // TimerFactory. With forcefocue, the run starts from the focus callback; otherwise it
        // starts on the next loop pass.
        if (busy == false) {
            busy = true;
            catch_count = count;
            catch_break_t = break_t;
            if (ft.forcefocue == true) {
                wait_for_catch = true;
                focue(false);
            } else {
                Handler h2 = new Handler();
                h2.post(catchpicRunnable);
            }
        }
    }

    /**
     * Creates a fresh YuvFile in the shared cUtils.yuvfiles, which replaces any earlier frame
     * store, and schedules the first tick after one interval.
     */
    private Runnable catchpicRunnable = new Runnable() {
        public void run() {
            wait_for_catch = false;
            cUtils.yuvfiles = new YuvFile(mContext);
            catch_timer = TimerFactory.setTimer(new OnTimerListener() {
                public void OnTimer() {
                    TimerFactory.killTimer(catch_timer);
                    catch_pic_f();
                }
            }, catch_break_t);
        }
    };

    /**
     * Stops the pending tick. resume_catch schedules a new one after a full interval, and frames
     * already stored are kept.
     */
    public void pause_catch() {
        TimerFactory.killTimer(catch_timer);
    }

    public void resume_catch() {
        TimerFactory.killTimer(catch_timer);
        catch_timer = TimerFactory.setTimer(new OnTimerListener() {
            public void OnTimer() {
                TimerFactory.killTimer(catch_timer);
                catch_pic_f();
            }
        }, catch_break_t);
    }

    /**
     * Stores the latest preview frame on each tick. Frame rotation is 90 for the back camera and
     * 180 for the front, minus 90 on "a750". When the pushed count reaches catch_count, MSG_GIF_COMPLETE is
     * sent and busy is cleared.
     */
    void catch_pic_f() {
        TimerFactory.killTimer(catch_timer);
        // Example with catch_count 3: ticks one to three each store a frame; after the third, 3 <=
        // 3 schedules another tick, and that tick finds 3 >= 3, sends MSG_GIF_COMPLETE and clears
        // busy. A frame that pushData rejects does not add to the count, so later ticks keep
        // trying.
        if (cUtils.yuvfiles.getPushedCount() >= catch_count) {
            Message msg = new Message();
            msg.what = StaticVariable.MSG_GIF_COMPLETE;

            if (cb_handler != null) {
                cb_handler.sendMessage(msg);
            }

            busy = false;
        } else {
            int ro = 90;
            try {
                cUtils.trace("isfront_camera:" + isfront_camera);
                if (isfront_camera) {
                    ro = 180;
                }

                if (cUtils.get_machine_mode().indexOf("a750") != -1) {
                    ro = ro - 90;
                }

                // Stores whatever frame preview_dt holds at tick time. If pushData or the setup
                // throws, no further tick is scheduled and busy stays set.
                boolean res = cUtils.yuvfiles.pushData(preview_dt, camera_w,
                        camera_h, ro);
                if (res) {
                    // MSG_GIF_PER_FRAME is sent for each frame actually stored.
                    Message msg = new Message();
                    msg.what = StaticVariable.MSG_GIF_PER_FRAME;
                    if (cb_handler != null) {
                        cb_handler.sendMessage(msg);
                    }
                }
                // While this holds, the next tick is scheduled. A tick after the last frame sends
                // MSG_GIF_COMPLETE.
                if (cUtils.yuvfiles.getPushedCount() <= catch_count) {
                    TimerFactory.killTimer(catch_timer);
                    catch_timer = TimerFactory.setTimer(
                            new OnTimerListener() {
                                public void OnTimer() {
                                    catch_pic_f();
                                }
                            }, catch_break_t);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void take_pic() {
        // Refuses when more than 6 saves are pending, when busy, or while focusing. On one model
        // it also refuses while any save is pending. speed_take6=0 tells the focus callback to
        // take a single shot.
        if (save_thread_count > 6) return;
        if (busy == false && !focuing) {
            if (save_thread_count > 0 && cUtils.get_machine_mode().indexOf("mione") != -1)
                return;
            busy = true;
            speed_take6 = 0;
            if (ft.forcefocue == true) {
                wait_for_take = true;
                focue(false);
            } else {
                if (cUtils.get_machine_mode().indexOf("mione") != -1) {
                    take_pic_f_xiaomi();
                } else {
                    take_pic_f();
                }
            }

        }
    }

    /**
     * speed_take6 starts at 6 and take_pic_f6 decrements it once per takePicture shot.
     */
    public void take_pic6() {
        if (busy == false && !focuing) {
            busy = true;
            speed_take6 = 6;
            if (ft.forcefocue == true) {
                wait_for_take = true;
                focue(false);
            } else {
                take_pic_f6();
            }
        }
    }

    /**
     * Builds a picture from the last preview frame instead of calling takePicture. Utils.yuveasy
     * converts preview_dt into pixels, and the bitmap is created camera_h wide and camera_w tall,
     * which is portrait. The front camera's image is mirrored. writeFileToSD gets no_rotate=true,
     * so the EXIF angle is 0 for the back camera and 180 for the front.
     */
    void take_pic_f_safe() {
        play_shutter_sound();

        int[] bm_int = new int[camera_w * camera_h];
        Utils.yuveasy(camera_w, camera_h, 0, camera_h, preview_dt, bm_int);

        Bitmap bm = Bitmap.createBitmap(bm_int, camera_h, camera_w,
                Config.ARGB_8888);

        if (isfront_camera) {
            bm = pt.mirror_image_h(bm);
        }

        if (cUtils.get_machine_mode().indexOf("a750") != -1) {
            Matrix m = new Matrix();
            m.setRotate(0);
            bm = Bitmap.createBitmap(bm, 0, 0, camera_h, camera_w, m, false);
        }

        byte[] data = pt.Bitmap2Bytes(bm);

        String pf = writeFileToSD(data, true);
        cUtils.trace("take_pic_f_safe pf:" + pf);
        bm.recycle();
        if (cb_handler != null) {
            cb_handler.sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_SHUTTER));
        }
        if (cb_handler != null) {
            if (pf != null) {
                cb_handler.sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_CAPTURE, pf));
            }
        }
    }

    /**
     * Same preview-frame conversion, always mirrored. It sends no messages and discards the saved
     * path.
     */
    void take_pic_f_front_safe() {
        play_shutter_sound();

        int[] bm_int = new int[camera_w * camera_h];
        Utils.yuveasy(camera_w, camera_h, 0, camera_h, preview_dt, bm_int);

        Bitmap bm = Bitmap.createBitmap(bm_int, camera_h, camera_w,
                Config.ARGB_8888);

        bm = pt.mirror_image_h(bm);

        byte[] data = pt.Bitmap2Bytes(bm);
        writeFileToSD(data, false);
        bm.recycle();
    }

    /**
     * Capture path used on one matched model. The frame callback is detached before takePicture,
     * so preview_dt stops changing until sRestartPreviewRunnable reattaches it. The JPEG is saved
     * inside the callback rather than on a separate thread, and MSG_SHUTTER is sent right after
     * takePicture is requested.
     */
    void take_pic_f_xiaomi() {
        wait_for_take = false;
        if (c != null) {
            c.setPreviewCallback(null);
            c.takePicture(null, null, null, new PictureCallback() {
                public void onPictureTaken(final byte[] data, Camera camera) {
                    play_shutter_sound();
                    save_thread_count++;
                    int t = 0;
                    if (isfront_camera == false) {
                        t = mySensor.get_rotate();
                    } else {
                        // The front camera adds 180 to the sensor angle modulo 360; for example
                        // 270 becomes 90.
                        t = mySensor.get_rotate() + 180;
                        t = t %= 360;
                    }
                    byte[] dt = data;
                    if (isfront_camera) {
                        Bundle p = PatchTools.readParamsFromSharedPreferences(mContext);
                        int fa = p.getInt("fangle");
                        // The front image is mirrored unless the stored fangle equals 180.
                        if (fa != 180) {
                            dt = pt.do_mirror_image(data, t);
                        }
                    }

                    CameraState cs = CameraState.getInstance();
                    cUtils.trace("cs.cameraMode:" + cs.cameraMode);
                    String pf;
                    // Cartoon mode saves raw through writeFileToSD. Other modes crop with
                    // clipBitmap, save through cFileUtils with the angle passed separately, and
                    // request a media scan.
                    if (cs.cameraMode == StaticVariable.CAMERA_CARTOON) {
                        pf = previewctrl.this.writeFileToSD(dt, false);
                    } else {
                        pf = cFileUtils.save_to_file(clipBitmap(dt), t);
                        cn.garmevio.BabyCamera.Utils.fileScan(mContext, pf);
                    }

                    cUtils.trace("cFileUtils.save_to_file:" + pf);

                    if (cb_handler != null && pf != null) {
                        cb_handler
                                .sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_CAPTURE, pf));
                    }

                    save_thread_count--;
                    // If this is not the last capture, the preview restarts and busy clears. After
                    // the last one the spinner shows and busy stays true.
                    if (is_last_capture == false) {
                        Handler g = new Handler();
                        g.post(sRestartPreviewRunnable);
                    } else {
                        wait_bar.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (cb_handler != null) {
                cb_handler.sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_SHUTTER));
            }
        }
    }

    /**
     * Standard capture: MSG_SHUTTER goes out before takePicture, and the JPEG callback hands
     * saving to a new thread so the preview can restart at once. save_thread_count tracks those
     * threads.
     */
    void take_pic_f() {
        wait_for_take = false;
        if (c != null) {
            cUtils.trace(" take_pic() 10");
            if (ft.frontsafemode && isfront_camera) {
            }

            // && binds tighter than ||, so the SMDK4x12 match stops the preview only for the front
            // camera, while the other hardware strings stop it for either camera.
            if (Utils.hardware.indexOf("herring") > -1
                    || Utils.hardware.indexOf("4210") > -1
                    || Utils.hardware.indexOf("SMDK4x12") > -1
                    && isfront_camera || Utils.hardware.indexOf("SMDKC210") > -1) {
                c.stopPreview();
                c.setPreviewCallback(null);
            }

            synchronized (thread_lock) {

                if (cb_handler != null) {
                    cb_handler.sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_SHUTTER));
                }

                c.takePicture(null, null, new PictureCallback() {

                    public void onPictureTaken(final byte[] data, Camera camera) {

                        play_shutter_sound();

                        save_thread_count++;
                        new Thread() {
                            public void run() {
                                super.run();
                                int t = 0;
                                if (isfront_camera == false) {
                                    t = mySensor.get_rotate();
                                } else {
                                    t = mySensor.get_rotate() + 180;
                                    t = t %= 360;
                                }
                                byte[] dt = data;
                                if (isfront_camera) {

                                    Bundle p = PatchTools.readParamsFromSharedPreferences(mContext);
                                    int fa = p.getInt("fangle");

                                    if (fa != 180) {
                                        dt = pt.do_mirror_image(data, t);
                                    }
                                }

                                CameraState cs = CameraState.getInstance();
                                cUtils.trace("cs.cameraMode:" + cs.cameraMode);
                                String pf;
                                if (cs.cameraMode == StaticVariable.CAMERA_CARTOON) {
                                    pf = writeFileToSD(dt, false);
                                } else {
                                    pf = cFileUtils.save_to_file(clipBitmap(dt), t);
                                    cn.garmevio.BabyCamera.Utils.fileScan(mContext, pf);
                                }

                                cUtils.trace("cFileUtils.save_to_file:" + pf);

                                if (cb_handler != null && pf != null) {
                                    cb_handler
                                            .sendMessage(Message.obtain(
                                                    cb_handler, StaticVariable.MSG_CAPTURE, pf));
                                }
                                save_thread_count--;
                            }
                        }.start();

                        if (is_last_capture == false) {
                            Handler g = new Handler();
                            g.post(sRestartPreviewRunnable);
                        } else {
                            wait_bar.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }
    }

    /**
     * Only normal and quick-capture modes are re-cropped; other modes get the input bytes back.
     * scalemode 4 crops to 4:3 in the image's own orientation; 7 (ratio 1) leaves r at 1, a
     * square. If decoding or cropping yields null, the original bytes are returned. The re-encoded
     * JPEG carries no EXIF, so orientation must be supplied afterwards.
     */
    public byte[] clipBitmap(byte[] dt) {
        int mode = CameraState.getInstance().cameraMode;
        boolean iscamera = mode == StaticVariable.CAMERA_NORMAL || mode == StaticVariable.CAMERA_QUICKCAPTURE;
        if (iscamera) {
            int scalemode = 4;
            if (CameraState.getInstance().ratio == 1) {
                scalemode = 7;
            }

            Bitmap bitmap = decodeFileWithLayout(dt, scalemode, Configure.getConfigInfo().nPhotoSize);

            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                double r = 1;
                switch (scalemode) {
                    case 4:
                        if (w > h) {
                            r = 4 / (double) 3;
                        } else {
                            r = 3 / (double) 4;
                        }
                        break;
                    case 5:
                        if (w > h) {
                            r = 16 / (double) 9;
                        } else {
                            r = 9 / (double) 16;
                        }
                        break;
                }

                bitmap = cn.garmevio.BabyCamera.Utils.createBitmap(bitmap, r, Configure.getConfigInfo().nPhotoSize, 0);
                if (bitmap != null) {
                    try {
                        dt = Bitmap2Bytes(bitmap);
                        bitmap.recycle();
                        bitmap = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dt;
    }

    /**
     * Reattaches the frame callback, restarts the preview and clears busy under thread_lock. It
     * does nothing once the camera has been released.
     */
    private Runnable sRestartPreviewRunnable = new Runnable() {
        public void run() {
            synchronized (thread_lock) {
                if (c != null) {
                    c.setPreviewCallback(previewcb);
                    c.startPreview();
                    busy = false;
                }
            }
        }
    };

    /**
     * Three burst paths. Front camera in safe mode: six mirrored preview-frame saves on a thread.
     * A model match or no zsl entry: six take_pic_f_safe saves on a thread. Otherwise a chain of
     * takePicture calls. take_6_running blocks a second takePicture while one is pending.
     */
    void take_pic_f6() {
        try {
            if (c != null && take_6_running == false) {
                if (ft.frontsafemode && isfront_camera) {
                    new Thread() {
                        public void run() {
                            for (int i = 0; i < 6; i++) {
                                take_pic_f_front_safe();
                            }
                            speed_take6 = 0;
                            wait_for_take = false;
                            busy = false;
                        }
                    }.start();
                    return;
                }

                if (cUtils.get_machine_mode().indexOf("mione") != -1
                        || ft.get("zsl") == null) {

                    new Thread() {
                        public void run() {
                            super.run();
                            for (int i = 0; i < 6; i++) {
                                take_pic_f_safe();
                            }
                            speed_take6 = 0;
                            wait_for_take = false;
                            busy = false;
                        }
                    }.start();

                    return;
                }

                if (Utils.hardware.indexOf("herring") > -1
                        || Utils.hardware.indexOf("4210") > -1) {
                    c.stopPreview();
                    c.setPreviewCallback(null);
                }
                synchronized (thread_lock) {
                    // The chain runs 6 to 5 on the first shot and down to 0 on the sixth. While
                    // the count is above zero, each callback restarts the preview and posts the
                    // next shot; at zero, the spinner shows and busy stays set.
                    speed_take6--;
                    take_6_running = true;
                    if (cb_handler != null) {
                        cb_handler.sendMessage(Message.obtain(cb_handler, StaticVariable.MSG_SHUTTER));
                    }

                    c.takePicture(null, null, new PictureCallback() {
                        public void onPictureTaken(final byte[] data,
                                                   Camera camera) {
                            cUtils.trace("data.length:" + data.length);

                            play_shutter_sound();
                            new Thread() {
                                public void run() {
                                    super.run();
                                    int t = 0;
                                    if (isfront_camera == false) {
                                        t = mySensor.get_rotate();
                                    } else {
                                        t = mySensor.get_rotate() + 180;
                                        t = t %= 360;
                                    }
                                    byte[] dt = data;
                                    if (isfront_camera) {
                                        // In the chained burst, the front camera is mirrored
                                        // without checking fangle, unlike the single-shot paths.
                                        dt = pt.do_mirror_image(data, t);
                                    }

                                    String pf = writeFileToSD(dt, false);

                                    cUtils.trace("take_pic_f6 save:" + pf);

                                    if (cb_handler != null) {
                                        if (pf != null) {
                                            cb_handler
                                                    .sendMessage(Message
                                                            .obtain(
                                                                    cb_handler,
                                                                    StaticVariable.MSG_CAPTURE, pf));
                                        }
                                    }
                                }
                            }.start();

                            if (speed_take6 > 0) {
                                Handler g = new Handler();
                                g.post(sRestartPreviewRunnable);

                                take_6_running = false;
                                Handler g2 = new Handler();
                                g2.post(takepic6Runnable);

                            } else {
                                wait_for_take = false;
                                wait_bar.setVisibility(View.VISIBLE);
                            }

                        }

                    });
                }

            }
        } catch (Exception e) {
            cUtils.trace("take 6 error:" + e);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        trace("surfaceChanged");
    }

    /**
     * Marks the surface ready and starts preview only if the camera is already open. Otherwise the
     * open thread starts it.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        trace("surfaceCreated");
        sv_state = 1;
        if (cam_state > 0) start_preview();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        trace("surfaceDestroyed");
    }

    /**
     * Defaults to an app cache folder. With boolSaveCameraPhoto it writes to the camera folder
     * under the sdcard path (a different subfolder on one model), and normal mode adds the
     * "_org-8" suffix. mkdir creates only the last directory level; if that fails, the external
     * DCIM/Camera folder is tried, then null is returned. The bytes are cropped with clipBitmap
     * before writing.
     */
    private String writeFileToSD(byte[] dt, boolean no_rotate) {
        try {
            int t = 0;
            String pathName = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/BabyCamera/appdata/cache/";
            String fileName = make_file_name() + "_org.jpg";

            ConfigInfo info = Configure.getConfigInfo();
            if (info.boolSaveCameraPhoto) {
                if (cUtils.get_machine_mode().indexOf("meizu") != -1) {
                    pathName = cn.garmevio.BabyCamera.Utils.getSdcardPath()
                            + "/Camera/";
                } else {
                    pathName = cn.garmevio.BabyCamera.Utils.getSdcardPath()
                            + "/DCIM/Camera/";
                }

                if (CameraState.getInstance().cameraMode == StaticVariable.CAMERA_NORMAL) {
                    fileName = make_file_name() + "_org-8.jpg";
                }
            }

            File path = new File(pathName);
            File file = new File(pathName + fileName);

            if (!path.exists() && !path.mkdir()) {
                File sd = Environment.getExternalStorageDirectory();
                pathName = sd.getPath() + "/DCIM/Camera/";
                path = new File(pathName);
                if (!path.exists() && !path.mkdir()) return null;
                file = new File(pathName + fileName);
            }
            if (!file.exists()) file.createNewFile();

            dt = clipBitmap(dt);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(dt);
            fos.close();

            try {
                ExifInterface exif = new ExifInterface(pathName + fileName);
                String value = String.format("%d", 1);

                // Back camera: sensor angle. Front camera: +90 in safe mode, else +180, modulo
                // 360. no_rotate forces 0 for back and 180 for front. The switch maps 0, 90, 180
                // and 270 to the standard EXIF orientation codes 1, 6, 3 and 8; for example a
                // front angle of 90 with +180 gives 270 and code 8. Any other angle keeps code 1.
                if (isfront_camera == false) {
                    t = mySensor.get_rotate();
                } else {
                    if (ft.frontsafemode) {
                        t = mySensor.get_rotate() + 90;
                    } else {
                        t = mySensor.get_rotate() + 180;
                    }
                    t = t %= 360;
                }

                if (no_rotate) {
                    if (isfront_camera == false) {
                        t = 0;
                    } else {
                        t = 180;
                    }
                }

                switch (t) {
                    case 0:
                        value = String.format("%d", 1);
                        break;
                    case 90:
                        value = String.format("%d", 6);
                        break;
                    case 180:
                        value = String.format("%d", 3);
                        break;
                    case 270:
                        value = String.format("%d", 8);
                        break;
                }
                SimpleDateFormat d = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String timestr = d.format(new Date());

                exif.setAttribute(ExifInterface.TAG_DATETIME, timestr);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, value);
                exif.saveAttributes();

            } catch (IOException ex) {
                Utils.trace("Error on writeFilToSD1." + ex.toString());
                ex.printStackTrace();
                return null;
            }
            reg_to_sys_gallary(pathName + fileName);

            return pathName + fileName;
        } catch (Exception e1) {
            Utils.trace("Error on writeFilToSD2." + e1.toString());
            e1.printStackTrace();

        }
        return null;
    }

    /**
     * Adds the JPEG bytes to PhotoDatabase in the current baby's album, with the msId and
     * weatherId from BabyCamera.main, and requests a media scan. Returns null when no baby is
     * selected.
     */
    public String save_to_file(byte[] jpgBytes, int rotation) {
        BabyInfo babyinfo = Configure.getCurrentBabyInfo();
        if(babyinfo == null){
            return null;
        }
        int msId = BabyCamera.main.getCurrentMsId();
        int weatherId = BabyCamera.main.getCurrentWeatherId();
        String path = PhotoDatabase.add(jpgBytes, rotation, babyinfo.album, msId, weatherId);
        cn.garmevio.BabyCamera.Utils.fileScan(mContext, path);

        return path;
    }

    /**
     * Registers an already written file in the same way; false when no baby is selected or when
     * PhotoDatabase.add reports failure.
     */
    public static boolean add_to_file(String path){
        BabyInfo babyinfo = Configure.getCurrentBabyInfo();
        if(babyinfo == null){
            return false;
        }
        int msId = BabyCamera.main.getCurrentMsId();
        int weatherId = BabyCamera.main.getCurrentWeatherId();

        boolean succ = PhotoDatabase.add(path, babyinfo.album, msId, weatherId);

        return succ;
    }

    /**
     * Only files under the external storage root are announced to the media scanner, as a file URI
     * broadcast.
     */
    void reg_to_sys_gallary(String file_path) {
        Uri data = Uri.parse("file://" + file_path);
        File sd = Environment.getExternalStorageDirectory();
        if (sd == null) return;
        String sd_path = sd.getPath();
        if (sd_path == null) return;
        if (file_path.startsWith(sd_path)) {
            Utils.trace("file_path:" + file_path);

            if (mContext != null) {
                mContext.sendBroadcast(new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
            }
        }
    }

    /**
     * A date-time prefix followed by a random integer below 1000000, which keeps names distinct
     * when several shots land in the same second.
     */
    public String make_file_name() {
        String res = "";
        long dateTaken = System.currentTimeMillis();
        if (dateTaken != 0) {
            res += DateFormat.format("yyyy-MM-dd_kk-mm-ss_", dateTaken)
                    .toString();

            res += ((int) (Math.random() * 1000000)) + "";
        }
        return (res);
    }

    /**
     * Model with spaces and hyphens removed, build ID, release and SDK, comma-joined and
     * lowercased. Substring checks against such a string can match in any of the four fields.
     */
    public static String get_machine_mode() {
        Utils.trace("Product Model: " + Build.MODEL + "," + Build.ID + ","
                + Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
        String res = "";
        res += Build.MODEL.replace(" ", "").replace("-", "") + ",";
        res += Build.ID + ",";
        res += Build.VERSION.RELEASE + ",";
        res += Build.VERSION.SDK;

        return (res.toLowerCase());
    }

    /**
     * Returns 1 on one matched model. Otherwise it calls getNumberOfCameras reflectively and
     * returns 0 when that method is missing or the call fails.
     */
    public static int get_camera_count() {
        if (get_machine_mode().indexOf("mione") != -1) return (1);

        Object o = null;
        try {
            o = invokeStaticMethod(Camera.class, "getNumberOfCameras", null);
        } catch (Exception e) {

        }
        if (o != null) {
            int e = ((Integer) o).intValue();
            cUtils.trace("get_camera_count：" + e);
            return (e);
        } else {
            return (0);
        }
    }

    /**
     * java反射执行方法
     *
     * @param owner      拥有该方法的对象
     * @param methodName 方法名
     * @param args       参数
     * @return 方法返回值
     */
    public static Object invokeMethod(Object owner, String methodName,
                                      Object[] args) throws Exception {
        if (owner == null || methodName == null || (methodName.length() == 0))
            return null;

        Class<?> ownerClass = owner.getClass();
        Method[] methods = ownerClass.getMethods();
        for (int i = 0, len = methods.length; i < len; i++) {
            if (methods[i].getName().equals(methodName)) {
                return methods[i].invoke(owner, args);
            }
        }
        return null;
    }

    /**
     * Matches on name and argument count only, taking the first hit in getMethods order, and
     * invokes it with a null receiver as a static call. A null args means zero arguments. It
     * returns null when nothing matches, and exceptions thrown by the invoked method propagate.
     */
    public static Object invokeStaticMethod(Class<?> clazz, String methodName,
                                            Object[] args) throws Exception {
        if (clazz == null || methodName == null || (methodName.length() == 0))
            return null;
        int argl;
        if (args == null) {
            argl = 0;
        } else {
            argl = args.length;
        }

        Class<?> ownerClass = clazz;

        Method[] methods = ownerClass.getMethods();

        for (int i = 0, len = methods.length; i < len; i++) {
            int asl = 0;
            Class<?>[] pt = methods[i].getParameterTypes();
            if (pt != null) asl = pt.length;
            if (methods[i].getName().equals(methodName)) {
                if (argl == asl) return methods[i].invoke(null, args);
            }
        }
        return null;
    }

    public static void trace(String s) {
        System.out.println(s);
    }

    /**
     * Joins the resource's lines with a trailing newline each; returns null on a read error.
     */
    public static String readTextFileFromRawResource(Context context,
                                                     int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(
                resourceId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        StringBuilder body = new StringBuilder();

        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            return null;
        }

        return body.toString();
    }

    /**
     * Gathers phone info plus the flattened parameters of the back and front cameras, each into
     * its own slot; a failure records error text in that slot instead. The report is posted on a
     * new thread, but only if the phone info step succeeded. The front camera is probed only when
     * more than one camera exists.
     */
    void get_all_params_and_send(Context c) {
        PhoneTools pt = new PhoneTools();
        pt = pt.getPhoneInfo(c);
        Camera cc = null;
        String[] dt = {"", "", ""};

        boolean need_send = true;

        String ver = "";
        try {
            ver = pt.getModelName() + "_" + pt.getOsVersion() + "_"
                    + pt.getProductName();
            ver = PhoneTools.replaceX(ver);

            dt[0] = pt.toString();

            dt[0] += "max_app_mem:" + Runtime.getRuntime().maxMemory()
                    / 1024.0f / 1024.0f + "mb\n";
            dt[0] = PhoneTools.replaceX(dt[0]);

        } catch (Exception e) {
            ver = "error0:" + e.toString();
            need_send = false;
        }

        try {
            // Camera.open throws if the device is in use, so calling this while this view holds
            // the camera records an error in slot 1 instead of parameters.
            cc = Camera.open();
            dt[1] = cc.getParameters().flatten();
            cc.release();
            cc = null;
        } catch (Exception e) {
            dt[1] = "error1:" + e.toString();
            if (cc != null) cc.release();
            cc = null;
        }

        try {
            int camera_count = get_camera_count();

            if (camera_count > 1) {
                cc = (Camera) invokeStaticMethod(Camera.class, "open",
                        new Object[]{1});
                dt[2] = cc.getParameters().flatten();
                cc.release();
            }
        } catch (Exception e) {
            dt[2] = "error2:" + e.toString();
            if (cc != null) cc.release();
        }

        if (need_send) {
            String php_add = "http://camera-params.example/cameraparams/upload_params.php";

            php_add += "?ver=" + ver;

            final String snd_str = dt[0] + "\n<back_camera>\n" + dt[1]
                    + "\n<front_camera>\n" + dt[2];
            final String add_str = php_add;

            new Thread() {
                public void run() {
                    checkupdate(add_str, new String[]{"dt", snd_str});
                }
            }.start();
        }
    }

    /**
     * Posts a single URL-encoded form field named dt[0] with value dt[1] and logs the status line.
     * This is blocking network I/O, so it must stay off the main thread.
     */
    public void checkupdate(String url, String[] dt) {
        HttpPost httppost = new HttpPost(url);
        // 发送请求
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(
                    1);

            params.add(new BasicNameValuePair(dt[0], dt[1]));

            httppost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = new DefaultHttpClient().execute(httppost);
            cUtils.trace("response:" + response.getStatusLine());

        } catch (Exception e) {
            e.printStackTrace();
            cUtils.trace("error:" + e);
        }
    }

    /**
     * Layout 4 means 3:4, 5 means 9:16, and any other layout means 1:1.
     */
    public static Bitmap decodeFileWithLayout(byte[] file, int layout, int size) {
        double r = 1;

        switch (layout) {
            case 4:
                r = 3 / (double) 4;
                break;
            case 5:
                r = 9 / (double) 16;
                break;
        }
        return decodeFileWithRatio(file, r, size);
    }

    /**
     * A bounds-only pass reads the size. ref is the longer side, or the shorter side when the
     * target ratio r (normalised to at most 1) is squarer than the source. inSampleSize is ref /
     * size when ref exceeds size, and BitmapFactory rounds it down to a power of two. Example:
     * 4000x3000 with r=0.75 and size 1600 gives ref 4000 and sample 2 (2000x1500); r=1 gives ref
     * 3000 and sample 1. size must be positive when the image is larger.
     */
    public static Bitmap decodeFileWithRatio(byte[] file, double r, int size) {
        if (r > 1) {
            r = 1 / r;
        }
        Options opt = new Options();
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Config.ARGB_8888;
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeByteArray(file, 0, file.length, opt);
        int ref;
        if (opt.outWidth > opt.outHeight) {
            ref = opt.outWidth;
        } else {
            ref = opt.outHeight;
        }

        double srcr = opt.outWidth / (double) opt.outHeight;
        if (srcr > 1) {
            srcr = 1 / srcr;
        }
        if (r > srcr) {
            if (opt.outWidth > opt.outHeight) {
                ref = opt.outHeight;
            } else {
                ref = opt.outWidth;
            }
        }
        if (ref > size) {
            opt.inSampleSize = ref / size;
        }
        opt.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(file, 0, file.length, opt);

        return bitmap;
    }

    /**
     * Encodes the bitmap as an in-memory JPEG at quality 95.
     */
    byte[] Bitmap2Bytes(Bitmap bm) {
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        return baos.toByteArray();
    }

}
