/*
 * Finds this phone's Build.MODEL in an XML resource and, when the model is listed, hands its four
 * size strings to flatten_tool to store. readParamsFromSharedPreferences reads those stored sizes
 * back, and strToSize turns each one into a Point. initPatchParams needs BabyCamera.main to be
 * set; nothing here caches the lookup, so each call parses the resource again.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.R;

/**
 * Size corrections for phones whose cameras report sizes that do not work. res/raw/camera_patch
 * lists them, one &lt;phone model="..." preview_size="WxH" picture_size="WxH"
 * front_preview_size="WxH" front_picture_size="WxH"/&gt; per Build.MODEL; the entry of this phone
 * is copied into "cameraP", where the camera reads it.
 */
public class PatchTools
{
	public static void initPatchParams()
	{
		Context c = BabyCamera.main;
		// With no BabyCamera.main, nothing is looked up and nothing is written.
		Bundle patch = c != null ? findThisPhone(c) : null;
		if(patch != null)
		{
			new flatten_tool().writeSizeParams(patch, c);
		}
	}

	public static boolean xml_have_this_phone(Context c)
	{
		return findThisPhone(c) != null;
	}

	private static Bundle findThisPhone(Context c)
	{
		try
		{
			InputStream in = c.getResources().openRawResource(R.raw.camera_patch);
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, "UTF-8");
			for(int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next())
			{
				// The first matching entry wins, and case is ignored. An entry without a model
				// attribute never matches, because equalsIgnoreCase(null) is false.
				if(ev == XmlPullParser.START_TAG && "phone".equals(p.getName()) && Build.MODEL.equalsIgnoreCase(p.getAttributeValue(null, "model")))
				{
					Bundle b = new Bundle();
					for(String k : new String[]{"preview_size", "picture_size", "front_preview_size", "front_picture_size"})
					{
						// An attribute missing from the entry is stored as null under its key.
						b.putString(k, p.getAttributeValue(null, k));
					}
					// The stream is closed on this early return as well as after a full pass.
					in.close();
					return b;
				}
			}
			in.close();
		}
		catch(Exception e)
		{
			// Any parse or read error gives null, as if the phone were not listed.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The stored correction of this phone, or null when there is none.
	 */
	public static Bundle readParamsFromSharedPreferences(Context c)
	{
		SharedPreferences sp = c.getSharedPreferences("cameraP", Context.MODE_PRIVATE);
		// Only the back camera's keys decide the result, so a stored front size alone still
		// returns null.
		if(!sp.contains("cp0_preview_size") && !sp.contains("cp0_picture_size"))
		{
			return null;
		}
		Bundle b = new Bundle();
		// The cp0 keys hold the back sizes and the cp1 keys the front ones, mapped back to the
		// names that findThisPhone uses.
		b.putString("preview_size", sp.getString("cp0_preview_size", null));
		b.putString("picture_size", sp.getString("cp0_picture_size", null));
		b.putString("front_preview_size", sp.getString("cp1_preview_size", null));
		b.putString("front_picture_size", sp.getString("cp1_picture_size", null));
		return b;
	}

	/**
	 * "640x480" gives Point(640, 480); null or anything else gives null.
	 */
	public static Point strToSize(String s)
	{
		// Only lowercase x between digits passes. "640X480", " 640x480" and "640x480x2" all give
		// null.
		if(s == null || !s.matches("\\d+x\\d+"))
		{
			return null;
		}
		String[] wh = s.split("x");
		return new Point(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
	}
}
