/*
 * Holds the camera screen's settings in one shared, serializable instance obtained through
 * getInstance. initValues fills every field from a flatten_tool_plus store keyed by fts constants,
 * and saveValues writes each one back as a string under the same key. Other code reads and changes
 * the public fields directly between those calls; for example, CameraSound reads and saves
 * cartoonSound.
 */
package cn.garmevio.cameracs;

import cn.garmevio.camera2.flatten_tool_plus;
import cn.garmevio.camera2.fts;

import java.io.Serializable;

public class CameraState implements Serializable {
	private static final long serialVersionUID = -4096813631691778747L;

	private static CameraState sCameraState;
	
	public int cameraMode;
	public int captureMode;
	public int cline;
	public int ratio;
	public int flashModeCount;
	public int showPatchTimes;
	public int gifMaxnum;
	public int gifPictureZize;
	public int gifCapureMode;
	public int gifIntervals;
	/**
	 * Index of the chosen sound in Configure.getMusics(); CameraSound shows sound 0 when this
	 * index is past the end of the list.
	 */
	public int cartoonSound;
	public int cartoonPos;
	public boolean isFlashOn;
	public boolean isTouchCapture;
	public boolean mIsCamareFront;
	public boolean frontUsable;
	public boolean flashUsable;
    public boolean zoomUsable;
	public String savePath;
	
	private CameraState(){}
	
    /**
     * Creates the instance on the first call; while it stays non-null, later calls return that
     * same object.
     */
    public static CameraState getInstance(){
        if (sCameraState == null){
            synchronized (CameraState.class){
                sCameraState = new CameraState();
            }
        }
        
        return sCameraState;
    }
    
    /**
     * Ints come from get_value_i, booleans from get_value_b and savePath from get_value, mirroring
     * the keys saveValues writes.
     */
    public void initValues(flatten_tool_plus ft){
    	cameraMode = ft.get_value_i(fts.cameraMode);
    	captureMode = ft.get_value_i(fts.captureMode);
    	cline = ft.get_value_i(fts.cline);
    	ratio = ft.get_value_i(fts.ratio);
    	flashModeCount = ft.get_value_i(fts.flashModeCount);
    	showPatchTimes = ft.get_value_i(fts.showPatchTimes);
    	gifMaxnum = ft.get_value_i(fts.gifMaxnum);
    	gifPictureZize = ft.get_value_i(fts.gifPictureZize);
    	gifCapureMode = ft.get_value_i(fts.gifCapureMode);
    	gifIntervals = ft.get_value_i(fts.gifIntervals);
    	cartoonSound = ft.get_value_i(fts.cartoonSound);
    	cartoonPos = ft.get_value_i(fts.cartoonPos);
    	
    	isFlashOn = ft.get_value_b(fts.isFlashOn);
    	isTouchCapture = ft.get_value_b(fts.isTouchCapture);
    	mIsCamareFront = ft.get_value_b(fts.mIsCamareFront);
    	frontUsable = ft.get_value_b(fts.frontUsable);
    	flashUsable = ft.get_value_b(fts.flashUsable);
    	zoomUsable = ft.get_value_b(fts.zoomUsable);
    	savePath = ft.get_value(fts.savePath);
    }
    
    /**
     * Every value goes through String.valueOf, so booleans are stored as "true" or "false" and a
     * null savePath becomes the text "null".
     */
    public void saveValues(flatten_tool_plus ft){
    	ft.set_value(fts.cameraMode, String.valueOf(cameraMode));
    	ft.set_value(fts.captureMode, String.valueOf(captureMode));
    	ft.set_value(fts.cline, String.valueOf(cline));
    	ft.set_value(fts.ratio, String.valueOf(ratio));
    	ft.set_value(fts.flashModeCount, String.valueOf(flashModeCount));
    	ft.set_value(fts.showPatchTimes, String.valueOf(showPatchTimes));
    	ft.set_value(fts.gifMaxnum, String.valueOf(gifMaxnum));
    	ft.set_value(fts.gifPictureZize, String.valueOf(gifPictureZize));
    	ft.set_value(fts.gifCapureMode, String.valueOf(gifCapureMode));
    	ft.set_value(fts.gifIntervals, String.valueOf(gifIntervals));
    	ft.set_value(fts.cartoonSound, String.valueOf(cartoonSound));
    	ft.set_value(fts.cartoonPos, String.valueOf(cartoonPos));
    	
    	ft.set_value(fts.isFlashOn, String.valueOf(isFlashOn));
    	ft.set_value(fts.isTouchCapture, String.valueOf(isTouchCapture));
    	ft.set_value(fts.mIsCamareFront, String.valueOf(mIsCamareFront));
    	ft.set_value(fts.frontUsable, String.valueOf(frontUsable));
    	ft.set_value(fts.flashUsable, String.valueOf(flashUsable));
    	ft.set_value(fts.zoomUsable, String.valueOf(zoomUsable));
    	ft.set_value(fts.savePath, String.valueOf(savePath));
    }
}
