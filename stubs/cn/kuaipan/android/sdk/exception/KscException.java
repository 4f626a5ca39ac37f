package cn.kuaipan.android.sdk.exception;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): a failed request, with the
 * server's error code (404 no such path, 403 not authorized, 500 the store failed).
 */
public class KscException extends Exception
{
	private final int mErrorCode;

	public KscException(int errorCode, String message)
	{
		super(message);
		mErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}
}
