/*
 * Checked exception that wraps a lower-level cause, thrown by CameraHolder when opening fails.
 */
package cn.garmevio.camera3;

public class CameraException extends Exception {

    private static final long serialVersionUID = 1L;

    public CameraException(Throwable cause) {
        super(cause);
    }
}
