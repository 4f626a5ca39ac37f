/*
 * Keeps the latest network and parse error messages in static fields shared by every caller, each
 * starting as an empty string. Setters ignore null, map known network failures to fixed messages,
 * and leave a message in place until it is overwritten or clearAllErrMsg resets both.
 */
package cn.garmevio.WeiboTimeLine;

public class ExceptionMsg
{
	private static String netErrMsg = "";
	private static String parserErrMsg = "";

	/* 网络异常错误信息 */
	public static String getNetErrMsg()
	{
		return netErrMsg;
	}

	/* 数据解析错误信息 */
	public static String getParserErrMsg()
	{
		return parserErrMsg;
	}

	/* 清空错误信息 */
	public static void clearAllErrMsg()
	{
		netErrMsg = "";
		parserErrMsg = "";
	}

	/** 
	 * 设置网络异常信息 
	 */
	public static void setNetErrMsg(String errMsg)
	{
		if (errMsg != null)
		{
			// Matching is by substring in this order, so text containing "SocketTimeoutException"
			// gets the timeout message; text that matches none of the three is stored as given.
			if (errMsg.indexOf("SocketTimeoutException") != -1)
			{
				netErrMsg = "TimeOUT(\u7f51\u7edc\u8d85\u65f6)";
			}
			else if (errMsg.indexOf("UnknownHostException") != -1)
			{
				netErrMsg = "\u4e0d\u80fd\u8fde\u63a5\u5230\u670d\u52a1\u5668";
			}
			else if (errMsg.indexOf("Received authentication") != -1)
			{
				netErrMsg = "\u5c1a\u672a\u7ed1\u5b9a\u6216\u7ed1\u5b9a\u5931\u6548";
			}
			else
			{
				netErrMsg =errMsg;
			}
		}
	}

	/** 
	 * 设置数据解析异常信息
	 */
	public static void setParserMsg(String errMsg)
	{
		if (errMsg != null)
		{
			// Blank or whitespace-only text is ignored, so an earlier parse message survives.
			if (errMsg.trim().length() > 0)
			{
				parserErrMsg = errMsg;
			}
		}
	}

}
