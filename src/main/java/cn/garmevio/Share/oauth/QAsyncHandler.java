/*
 * Callback pair for an asynchronous call: a typed result string or a throwable, each with an extra
 * object.
 */
package cn.garmevio.Share.oauth;

public interface QAsyncHandler {

	public void onCompleted(int type, String result, Object val);
	
	public void onThrowable(Throwable t, Object val);
}
