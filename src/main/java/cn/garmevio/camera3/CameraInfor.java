package cn.garmevio.camera3;

import android.hardware.Camera;

/**
 * Facing and sensor orientation of one camera, as CameraHolder keeps them.
 */
public class CameraInfor extends Camera.CameraInfo
{
}
