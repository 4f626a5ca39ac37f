/*
 * Holds three capture fields of the lens, read from the CameraState singleton when the object is
 * built. Each setter changes one field and calls save. save copies all three fields back into the
 * state and, when CameraView.ft exists, writes the state into it and persists it with save_all.
 */
package cn.garmevio.cameraconfig;

import android.content.Context;

import cn.garmevio.camera3.CameraView;
import cn.garmevio.cameracs.CameraState;

/**
 * Capture settings of the current lens: guide lines (cline 0 none, 1 cross, 2 grid), preview
 * ratio (0 4:3, 1 1:1, 2 full screen) and self-timer (captureMode 0 manual, 1/2/3 for 1, 2 and 10
 * seconds). The values live in the shared CameraState, which flatten_tool_plus keeps under the
 * fts keys. Callers may write a field first; a setter then stores every field and saves them.
 */
public class ICamera
{
	public int cline;
	public int ratio;
	public int captureMode;

	/**
	 * The context is used only by save_all when it writes to storage.
	 */
	protected Context mContext;

	public ICamera(Context context)
	{
		mContext = context;
		CameraState state = CameraState.getInstance();
		cline = state.cline;
		ratio = state.ratio;
		captureMode = state.captureMode;
	}

	public void setCline(int cline)
	{
		this.cline = cline;
		save();
	}

	public void setPreviewRatio(int ratio)
	{
		this.ratio = ratio;
		save();
	}

	public void setCaptureMode(int captureMode)
	{
		this.captureMode = captureMode;
		save();
	}

	protected void save()
	{
		CameraState state = CameraState.getInstance();
		state.cline = cline;
		state.ratio = ratio;
		state.captureMode = captureMode;
		// With no CameraView.ft, the values reach CameraState only and are not written to storage.
		if(CameraView.ft != null)
		{
			state.saveValues(CameraView.ft);
			CameraView.ft.save_all(mContext);
		}
	}
}
