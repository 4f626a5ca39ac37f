/*
 * Carries the outcome of one cloud call: an error code and message, the remote and local paths, a
 * reported size and a creation timestamp. The caller fills these through the setters, and some
 * have no getter.
 */
package cn.garmevio.BackUp;

/**
 * Outcome of one KsCloudUtils call. A null error message means the call succeeded; the error code
 * then carries no meaning. fileSize is the size the cloud reported for a download.
 */
public class ResultBase {
	private int errorCode;
	private String errorMsg = null;
	private String remotePath;
	private String filePath;
	private long fileSize = 0;
	/**
	 * Set once when the object is built, in milliseconds since the epoch. There is no setter, so
	 * it records when the result was created rather than when a transfer finished.
	 */
	private long uploadTime = System.currentTimeMillis();

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getUploadTime() {
		return uploadTime;
	}
}
