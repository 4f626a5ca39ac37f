/*
 * Keeps a copy of the server's app list on external storage. XmlParser calls saveJsonFile after a
 * parse that yields apps, and readJosnFile loads that copy into AppMarketCache. The file is a JSON
 * array of objects keyed by the same six names as the XML tags, in the order of AppItemInfo's
 * constructor.
 */
package cn.garmevio.AppMarket;

import cn.garmevio.BabyCamera.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The last app list read from the server, kept as JSON on the card for when it can't be reached.
 */
public class JsonUtils
{
	static final String APPS_FILE_PATH = "/BabyCamera/appdata/recommend_apps.json";
	/**
	 * The index order matches the constructor arguments and the values array in saveJsonFile, so
	 * all three must change together.
	 */
	private static final String[] KEYS = {"category", "fileid", "name", "describe", "icon", "download"};

	/**
	 * Adds the saved apps to AppMarketCache; nothing when there is no file.
	 */
	public static void readJosnFile()
	{
		try
		{
			File file = new File(Utils.getSdcardPath() + APPS_FILE_PATH);
			// The buffer is sized from the file length. A missing file gives length 0, the
			// FileInputStream constructor then throws, and the empty catch swallows it.
			byte[] buf = new byte[(int)file.length()];
			FileInputStream in = new FileInputStream(file);
			int n = 0;
			int r;
			// Loops because read may return fewer bytes than asked. It stops at the buffer's end
			// or at the end of the stream.
			while(n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0)
			{
				n += r;
			}
			in.close();
			JSONArray array = new JSONArray(new String(buf, "UTF-8"));
			for(int i = 0; i < array.length(); i++)
			{
				JSONObject o = array.getJSONObject(i);
				// A missing download key stays null, so the row ignores taps. The other keys fall
				// back to empty strings through optString.
				AppMarketCache.addItemById(new AppItemInfo(o.optString(KEYS[0]), o.optString(KEYS[1]), o.optString(KEYS[2]),
					o.optString(KEYS[3]), o.optString(KEYS[4]), o.has(KEYS[5]) ? o.getString(KEYS[5]) : null));
			}
		}
		catch(Exception e)
		{
		}
	}

	static void saveJsonFile(ArrayList<AppItemInfo> apps)
	{
		try
		{
			JSONArray array = new JSONArray();
			for(AppItemInfo app : apps)
			{
				String[] values = {app.getAppCategory(), app.getAppFileId(), app.getAppName(), app.getAppDescribe(), app.getAppIconUrl(), app.getAppDownloadUrl()};
				JSONObject o = new JSONObject();
				for(int i = 0; i < KEYS.length; i++)
				{
					// Null values are left out rather than stored, so a null download URL comes
					// back as null in readJosnFile.
					if(values[i] != null)
					{
						o.put(KEYS[i], values[i]);
					}
				}
				array.put(o);
			}
			File file = new File(Utils.getSdcardPath() + APPS_FILE_PATH);
			// Creates the appdata directory on the first save.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(array.toString().getBytes("UTF-8"));
			out.close();
		}
		catch(Exception e)
		{
		}
	}
}
