package cn.garmevio.PageShare;

/**
 * @用途：回调接口，处理每项操作的具体逻辑
 */
public interface Callback {
	/**操作成功，携带相应类型的返回值
	 * @param obj 操作返回值
	 */
	public void onSuccess(Object obj);
	
	/**操作失败，携带错误码与错误信息
	 * @param code 错误码
	 * @param msg 错误信息
	 */
	public void onFail(int code, String msg);
	
}
