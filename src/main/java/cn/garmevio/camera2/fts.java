/*
 * String constants only. Each one is a key in flatten_tool_plus, whose get_value, set_value and
 * save_all send any key with the "fts." prefix to fts_map and the "cameraPS" store. A new key
 * without the prefix would be looked up among the active camera's parameters instead. The exact
 * spellings, such as gifPictureZize and gifCapureMode, are the stored keys, so changing one loses
 * whatever was saved under the old spelling.
 */
package cn.garmevio.camera2;

/**
 * Keys of the camera page's own settings in flatten_tool_plus (see CameraState). They share the
 * "fts." prefix, which keeps them apart from the camera parameters and from the lens they are
 * used with.
 */
public class fts
{
	public static final String cameraMode = "fts.cameraMode";
	public static final String captureMode = "fts.captureMode";
	public static final String cline = "fts.cline";
	public static final String ratio = "fts.ratio";
	public static final String flashModeCount = "fts.flashModeCount";
	public static final String showPatchTimes = "fts.showPatchTimes";
	public static final String gifMaxnum = "fts.gifMaxnum";
	public static final String gifPictureZize = "fts.gifPictureZize";
	public static final String gifCapureMode = "fts.gifCapureMode";
	public static final String gifIntervals = "fts.gifIntervals";
	public static final String cartoonSound = "fts.cartoonSound";
	public static final String cartoonPos = "fts.cartoonPos";
	public static final String isFlashOn = "fts.isFlashOn";
	public static final String isTouchCapture = "fts.isTouchCapture";
	public static final String mIsCamareFront = "fts.mIsCamareFront";
	public static final String frontUsable = "fts.frontUsable";
	public static final String flashUsable = "fts.flashUsable";
	public static final String zoomUsable = "fts.zoomUsable";
	public static final String savePath = "fts.savePath";
}
