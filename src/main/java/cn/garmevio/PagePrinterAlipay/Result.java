/*
 * Reads fields out of a payment result string kept in the static sResult, which must be set before
 * any getter runs. Each getter first strips braces, then getContent cuts out the text between a
 * start tag and an end tag. getResultString prefers the memo text and falls back to a message
 * looked up by status code in sError, or to a generic failure message.
 */
package cn.garmevio.PagePrinterAlipay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Result extends Activity
{
	public static String sResult;
	/**
	 * Maps status codes to messages; it is filled once in the static block and read only by
	 * getResultString.
	 */
	private static final Map<String, String> sError = new HashMap<String, String>();
	static
	{
		sError.put("9000", "订单支付成功");
		sError.put("4000", "系统异常");
		sError.put("4001", "参数错误");
		sError.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		sError.put("4004", "该用户已解除绑定");
		sError.put("4005", "绑定失败或没有绑定");
		sError.put("4006", "订单支付失败");
		sError.put("4010", "重新绑定账户");
		sError.put("6000", "支付服务正在进行升级操作");
		sError.put("6001", "用户中途取消支付操作");
		sError.put("7001", "网页支付失败");
	}
	/**
	 * 支付结果中的memo内容
	 */
	public static String getActionResult()
	{
		String result = sResult.replace("{", "").replace("}", "");
		return getContent(result, "memo=", ";result");
	}

	/**
	 * 支付结果码
	 */
	public static String getResultCode()
	{
		String result = sResult.replace("{", "").replace("}", "");
		// Example: "resultStatus={9000};memo={};result={x}" becomes
		// "resultStatus=9000;memo=;result=x", and the text between the tags is "9000".
		return getContent(result, "resultStatus=", ";memo");
	}

	/**
	 * 支付结果信息
	 */
	public static String getResultString()
	{
		String resultSrc = "";
		try
		{
			String result = sResult.replace("{", "").replace("}", "");

			// 查询返回值
			resultSrc = getContent(result, "memo=", ";result");
			// An empty memo, as in the example above, leads to the status-code lookup; any
			// exception leaves resultSrc as the empty string.
			if(resultSrc == null || resultSrc.length() <= 0)
			{
				String rs = getContent(result, "resultStatus=", ";memo");
				if(sError.containsKey(rs))
				{
					resultSrc = sError.get(rs);
				}
				else
				{
					resultSrc = "支付失败";
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return resultSrc;
	}

	/**
	 * 将 key=value 格式的字符串转为JSON
	 */
	public static JSONObject string2JSON(String src, String split)
	{
		JSONObject json = new JSONObject();

		try
		{
			String[] arr = src.split(split);
			for(int i = 0; i < arr.length; i++)
			{
				String[] arrKey = arr[i].split("=");
				// The value is everything after the first '=', so a value that contains '=' stays
				// whole; a piece without '=' makes substring throw, which ends the loop and
				// returns the keys added so far.
				json.put(arrKey[0], arr[i].substring(arrKey[0].length() + 1));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 取内容
	 */
	public static String getContent(String src, String startTag, String endTag)
	{
		String content = src;
		// With a null endTag the text runs to the end; if either substring throws, the trace is
		// printed and the whole src is returned unchanged.
		int start = src.indexOf(startTag);
		start += startTag.length();
		try
		{
			if(endTag != null)
			{
				int end = src.indexOf(endTag);
				content = src.substring(start, end);
			}
			else
			{
				content = src.substring(start);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return content;
	}
}
