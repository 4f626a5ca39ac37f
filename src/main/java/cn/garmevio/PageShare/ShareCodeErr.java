/*
 * Holds two process-wide error strings, one for binding and one for sending, through static
 * getters and setters; both start empty.
 */
package cn.garmevio.PageShare;

public class ShareCodeErr {
    private static String errBind = "";
    private static String errSend = "";
    public static String getErrBind() {
        return errBind;
    }

    public static void setErrBind(String newErrBind) {
        ShareCodeErr.errBind = newErrBind;
    }

    public static String getErrSend() {
        return errSend;
    }

    public static void setErrSend(String errSend) {
        ShareCodeErr.errSend = errSend;
    }
}
