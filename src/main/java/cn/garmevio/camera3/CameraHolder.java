/*
 * Lazy process-wide singleton that owns one android.hardware.Camera, counts its users (0 or 1) and
 * keeps the last parameters. On construction it starts a HandlerThread, reads the camera count
 * through reflection, and fills mInfo with back and front facing and orientation. open reuses the
 * held device through reconnect when the same id is asked for; otherwise it opens a new one.
 * release drops the user, closes the device, discards the singleton and quits its thread, so the
 * next instance() call builds a fresh holder. keep stamps a deadline that releaseCamera checks
 * before closing.
 */
package cn.garmevio.camera3;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import my.veltedex.cUtils;

/*
 * To prevent multiple camera applications from being started at the same time,
 * only the latest application is guaranteed to have the camera opened. For
 * example, when the user presses the home key and goes to the home screen, the
 * camera is not available to other applications. However, if the user presses
 * the home key, opens gallery and goes back bap, then the camera will be
 * available after a short delay.
 *
 * 相机管理集合
 */
public class CameraHolder {
    /**
     * Message that retries releaseCamera on the holder thread once a keep deadline may have
     * passed.
     */
    private static final int MSG_RELEASE_CAMERA = 19;

    private static CameraHolder sHolder;

    private Handler mHandler;
    private Camera.Parameters mParameters;

    /**
     * open requires 0 and release requires 1, so this counter only moves between 0 and 1.
     */
    private int mUsers = 0;
    /**
     * -1 means no device is held. Otherwise it is the id given to the last successful open.
     */
    private int mCameraId = -1;
    /**
     * Wall-clock deadline in milliseconds. 0 means no deferral.
     */
    private long mKeepBeforRelease = 0;
    private Camera mCameraDevice;

    HandlerThread cHolderThread = new HandlerThread("CameraHolder");

    /**
     * mInfo always has two slots: index 0 for back-facing and index 1 for front-facing.
     */
    private int mNumberOfCameras;    private CameraInfor[] mInfo;
    /**
     * The thread must start before getLooper can return its looper. Defaults must be set before
     * initCameraInfo writes into those slots.
     */
    private CameraHolder() {
        cHolderThread.start();
        mHandler = new HolderHandler(cHolderThread.getLooper());
        mNumberOfCameras = getNumberOfCameras();
        initDefaultCameraInfo();
        initCameraInfo();
    }

    private void initDefaultCameraInfo() {
        mInfo = new CameraInfor[2];
        mInfo[0] = new CameraInfor();
        mInfo[0].facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        mInfo[0].orientation = 90;
        mInfo[1] = new CameraInfor();
        mInfo[1].facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        mInfo[1].orientation = 270;
    }

    public static synchronized CameraHolder instance() {
        if (sHolder == null) {
            sHolder = new CameraHolder();
        }
        return sHolder;
    }

    /**
     * Returns null when someone already holds the camera or open fails. On "eng" builds the
     * failure is rethrown unchecked instead.
     */
    public synchronized Camera tryOpen(int cameraId) {
    	Camera c = null;
        try {
            if (mUsers == 0)
                c = open(cameraId);
        } catch (CameraException e) {
            // In eng build, we throw the exception so that test tool
            // can detect it and report it
            if ("eng".equals(Build.TYPE)) {
                throw new RuntimeException(e);
            }
        }
        return c;
    }

    public synchronized Camera open(int cameraId) throws CameraException {
        CameraUtils.Assert(mUsers == 0);
        // 之前打开的相机与现在要打开的相机id不一致，则释放资源
        if (mCameraDevice != null && mCameraId != cameraId) {
            mCameraDevice.release();
            mCameraDevice = null;
            mCameraId = -1;
        }
        // camera device is null
        if (mCameraDevice == null) {
            try {
            	// devices whose model contains "kftt" always use the indexed open()
            	boolean forceUseNewOpen = false;
            	if(cUtils.get_machine_mode().indexOf("kftt")!=-1) {
            		forceUseNewOpen = true;
            	}
            	
            	//只有一个摄像头的直接用旧方法，不管传什么CameraId，均打开后置摄像头
            	if((mNumberOfCameras==1 || cameraId==0) && !forceUseNewOpen) {
            		mCameraDevice = Camera.open();
            	}else{
            		//有两个摄像头,且打开的是前置摄像头,则使用newOpen的方法
            		try{
	                    Class<Camera> c = Camera.class;
	                    // Any id other than 1 is passed as 0. The method is found by name and
	                    // one-parameter count.
	                    Object obj = invokeStaticMethod(c, "open", new Object[] { cameraId == 1 ? 1 : 0 });
	                    mCameraDevice = (Camera) obj;
            		}catch(Exception e){
            			// If reflection fails, mCameraDevice stays null. The getParameters call
            			// below then throws NullPointerException, which is caught as
            			// RuntimeException and wrapped.
            			e.printStackTrace();
            		}
                }
                mCameraId = cameraId;
                // The parameters are cached so the reconnect branch can reapply them later.
                mParameters = mCameraDevice.getParameters();
            } catch (RuntimeException e) {
                throw new CameraException(e);
            }
        } else {
            // Same id with the device still held: reconnect it and restore the cached parameters
            // instead of opening again.
            try {
                mCameraDevice.reconnect();
            } catch (IOException e) {
                throw new CameraException(e);
            }
            mCameraDevice.setParameters(mParameters);
        }
        ++mUsers;
        // A new user cancels any pending deferred release and any keep window.
        mHandler.removeMessages(MSG_RELEASE_CAMERA);
        mKeepBeforRelease = 0;
        return mCameraDevice;
    }

    /**
     * Expects exactly one user. After stopping the preview, it closes the device, drops the
     * singleton and quits its thread.
     */
    public synchronized void release() {
        CameraUtils.Assert(mUsers == 1);
        --mUsers;
        mCameraDevice.stopPreview();
        mCameraDevice.setPreviewCallback(null);
        mKeepBeforRelease = 0;
        // mKeepBeforRelease was just zeroed, so releaseCamera closes the device at once. After
        // this the object has no handler and must not be reused.
        releaseCamera();
        sHolder = null;
        mHandler = null;
        if (cHolderThread != null)
            cHolderThread.getLooper().quit();
        cHolderThread = null;
    }

    /**
     * Before the deadline, it posts a delayed retry for the remaining time. Example: keep at
     * t=1000 gives a deadline of 4000, and a call at 2500 posts a delay of 1500.
     */
    private synchronized void releaseCamera() {
        CameraUtils.Assert(mUsers == 0);
        CameraUtils.Assert(mCameraDevice != null);
        long now = System.currentTimeMillis();
        if (now < mKeepBeforRelease) {
            mHandler.sendEmptyMessageDelayed(MSG_RELEASE_CAMERA, mKeepBeforRelease - now);
        } else {
            mCameraDevice.release();
            mCameraDevice = null;
            mCameraId = -1;
        }
    }

    /**
     * For 3000 ms, releaseCamera defers closing the device; release() clears this and closes it.
     */
    public synchronized void keep() {
        // May be called with the camera held or already free.
        CameraUtils.Assert(mUsers == 1 || mUsers == 0);
        mKeepBeforRelease = System.currentTimeMillis() + 3000;
    }

    /**
     * Picks the first public method with a matching name and parameter count; parameter types are
     * not compared. It returns null for a null class, an empty name or no match. Exceptions from
     * the invoked method propagate.
     */
    public Object invokeStaticMethod(final Class<?> mClass, final String method, final Object[] args) throws Exception {
        if (mClass == null || TextUtils.isEmpty(method)) return null;

        int num = 0;
        if (args != null) num = args.length;

        Class<?> _class = mClass;

        Method[] ms = _class.getMethods();
        for (int i = 0, size = ms.length; i < size; i++) {
            int num2 = 0;
            Class<?>[] cs = ms[i].getParameterTypes();
            if (cs != null) num2 = cs.length;

            if (ms[i].getName().equals(method) && num == num2) {
                return ms[i].invoke(null, args);
            }
        }
        return null;
    }

    public int getNumberOfCameras() {
        Object obj = null;
        try {
            obj = invokeStaticMethod(Camera.class, "getNumberOfCameras", null);
        } catch (Exception e) {
        }
		// Falls back to 1 camera when reflection fails or yields null.
		return (obj != null ? (Integer) obj : 1);
    }

    /**
     * Returns the held camera id, or -1 when none is held.
     */
    public int getOrientation() {
    	return mCameraId;
    }
    
    public int getCameraNumberOfCameras() {
    	return mNumberOfCameras;
    }

    public CameraInfor[] getCameraInfo()
    {
        return mInfo;
    }

    /**
     * For each camera index, it fills one reused CameraInfo object and copies facing and
     * orientation. Front cameras go to slot 1 and everything else to slot 0. Any of the caught
     * reflection errors ends the loop silently, leaving defaults or partial updates.
     */
    private void initCameraInfo() {
        try {
            Class<?> cl = Class.forName("android.hardware.Camera");
            Object obj = null;
            Field f = null;

            Field of = null;
            int numCame = 0;

            Method getNumMethod = cl.getMethod("getNumberOfCameras");

            if (getNumMethod != null) {
                numCame = (Integer) getNumMethod.invoke(null, new Object[] {});
            }

            // CameraInfo
            Class<?> cl_caminfo = Class.forName("android.hardware.Camera$CameraInfo");
            if (cl_caminfo != null) {
                obj = (Object) cl_caminfo.newInstance();
            }
            if (obj != null) {
                f = (obj.getClass()).getField("facing");
            }

            if (obj != null) {
                of = (obj.getClass()).getField("orientation");
            }

            Method getInfoMethod = cl.getMethod("getCameraInfo", new Class[] { int.class, cl_caminfo });
            if (getInfoMethod != null && cl_caminfo != null && f != null) {
                // Example: camera 0 is back at 90 and camera 1 is front at 270. The result is
                // mInfo[0]=(back,90) and mInfo[1]=(front,270). A later camera with the same facing
                // overwrites an earlier one.
                for (int i = 0; i < numCame; i++) {
                    getInfoMethod.invoke(null, new Object[] { i, obj });
                    int facing = f.getInt(obj);
                    int orien = of.getInt(obj);
                    if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mInfo[1].facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                        mInfo[1].orientation = orien;
                    } else {
                        mInfo[0].facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                        mInfo[0].orientation = orien;
                    }
                }
            }

        } catch (ClassNotFoundException ex) {
        } catch (NoSuchMethodException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        } catch (InstantiationException e) {
        } catch (SecurityException e) {
        }

    }

    /**
     * Runs on the holder thread. It locks the outer object and releases only if nobody has
     * reopened the camera in the meantime.
     */
    private class HolderHandler extends Handler {
        public HolderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RELEASE_CAMERA: {
                    synchronized (CameraHolder.this) {
                        if (mUsers == 0)
                            releaseCamera();
                    }
                    break;
                }
            }
        }
    }
}
