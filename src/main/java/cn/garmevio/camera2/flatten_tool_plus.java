/*
 * Adds a second store to flatten_tool. Keys that start with "fts." live in fts_map, which is
 * loaded from and saved to "cameraPS"; every other key goes to the inherited maps of the active
 * camera. The constructor loads both stores and makes camera 0 active. set_camera_id or
 * read_flatten must run before values of another camera are read or set, and save_all persists
 * both stores.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * flatten_tool with a store for the camera page: each camera's original parameters (read from
 * Camera.Parameters.flatten()) and chosen values, kept in "cameraP", plus the page's own fts keys
 * in "cameraPS". camera_fixed_prev and camera_fixed_pic, the angles the correction tool saves,
 * are chosen values of each camera and read "0" until saved.
 */
public class flatten_tool_plus extends flatten_tool
{
	/** Set by the advanced settings to ask for a correction of that camera on the next resume. */
	public static boolean need_fix_back = false;
	public static boolean need_fix_front = false;

	/** Height in pixels of the camera page's bottom bar. */
	public int bar_hight = 0;

	private HashMap<String, String> fts_map = new HashMap<String, String>();

	public flatten_tool_plus(Context c)
	{
		read_cache(c, false);
		change_camera(0);
		for(Map.Entry<String, ?> e : c.getSharedPreferences("cameraPS", 0).getAll().entrySet())
		{
			// Only the fts keys are loaded, and other entries of "cameraPS" are ignored.
			// String.valueOf turns a non-string value, such as a stored int 3, into "3".
			if(e.getKey().startsWith("fts."))
			{
				fts_map.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
	}

	/**
	 * Makes this camera's values the active ones; true when its original parameters are stored.
	 */
	public boolean set_camera_id(int id)
	{
		change_camera(id);
		return !cp_map.isEmpty();
	}

	public void read_flatten(String paramsFlatten, int camId)
	{
		change_camera(camId);
		flatten(0, paramsFlatten);
	}

	public String get_value(String k)
	{
		// An fts key is answered only from fts_map and never falls through to get. Any other key
		// never sees fts_map.
		String v = k.startsWith("fts.") ? fts_map.get(k) : get(k);
		if(v == null && k.startsWith("camera_fixed_"))
		{
			// The "0" default applies only when nothing is stored; a stored empty string is
			// returned as it is.
			v = "0";
		}
		return v;
	}

	public int get_value_i(String k)
	{
		try
		{
			// A missing value reaches parseInt as null, which throws NumberFormatException, so
			// both a missing value and text such as "abc" read as 0.
			return Integer.parseInt(get_value(k));
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	public boolean get_value_b(String k)
	{
		// Null, or anything other than "true" in any case, reads as false.
		return Boolean.parseBoolean(get_value(k));
	}

	/**
	 * Unlike set, the key need not be a known parameter.
	 */
	public void set_value(String k, String v)
	{
		if(k.startsWith("fts."))
		{
			fts_map.put(k, v);
		}
		else
		{
			// This writes into the chosen values of whichever camera the last change_camera made
			// active.
			cp_select_map.put(k, v);
		}
	}

	public void save_all(Context c)
	{
		// The camera values are saved first, through the inherited save, and the fts values after
		// them.
		save(c);
		SharedPreferences.Editor editor = c.getSharedPreferences("cameraPS", 0).edit();
		for(Map.Entry<String, String> e : fts_map.entrySet())
		{
			editor.putString(e.getKey(), e.getValue());
		}
		editor.commit();
	}
}
