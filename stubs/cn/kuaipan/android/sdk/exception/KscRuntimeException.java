package cn.kuaipan.android.sdk.exception;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): a request the API refuses
 * before it reaches the store, such as a path outside the app folder (error code 400).
 */
public class KscRuntimeException extends RuntimeException
{
	private final int mErrorCode;

	public KscRuntimeException(int errorCode, String message)
	{
		super(message);
		mErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}
}
