/*
 * Static string helpers for the share code: an empty check, Base64 encoding, #topic# marking, a
 * minute-precision timestamp and comma-joining of Twitter ids.
 */
package cn.garmevio.PageShare;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the share classes.
 */
public class TextUtil
{
	public static boolean isEmpty(String str)
	{
		return str == null || str.length() == 0;
	}

	/**
	 * Base64 without line breaks; null gives "".
	 */
	public static String base64Encode(byte[] data)
	{
		if(data == null)
		{
			return "";
		}
		// NO_WRAP keeps long input on one line, so the result can be placed in a header or
		// parameter as is.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Marks a topic as #topic#; one already marked stays as it is.
	 */
	public static String addJing(String topic)
	{
		if(topic == null)
		{
			topic = "";
		}
		// The length check stops a lone "#" from counting as marked. "#" becomes "###", "a"
		// becomes "#a#", "#a#" stays, and null becomes "##".
		if(topic.length() > 1 && topic.startsWith("#") && topic.endsWith("#"))
		{
			return topic;
		}
		return "#" + topic + "#";
	}

	/**
	 * The time now, for a "last updated" label.
	 */
	public static String getCurDate()
	{
		// The format is fixed to minutes, with no seconds and no zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * Joins ids with commas, as the Twitter users lookup takes them.
	 */
	public static String joinTwitterIds(ArrayList<String> ids)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < ids.size(); i++)
		{
			// A comma goes only between ids, so ["1","2"] gives "1,2", one id gives no comma and
			// an empty list gives "".
			if(i > 0)
			{
				sb.append(',');
			}
			sb.append(ids.get(i));
		}
		return sb.toString();
	}
}
