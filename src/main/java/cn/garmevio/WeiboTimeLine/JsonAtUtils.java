/*
 * Stores each list as one JSON array per file, named by the caller, in a fixed directory on
 * external storage. Every list type has a read method that rebuilds objects from the array and a
 * save method that rewrites the whole file. Both go through read and write, which return null or
 * do nothing for a null or empty name.
 */
package cn.garmevio.WeiboTimeLine;

import android.os.Environment;

import cn.garmevio.WeiboTopic.TopicItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists kept as JSON files under BabyCamera/appdata/weibo: @ users (recent or followed, per
 * account), custom topics and note lines. A missing or broken file reads as null.
 */
public class JsonAtUtils
{
	public static ArrayList<AtItemInfo> readJosnFile(String name)
	{
		JSONArray array = read(name);
		if(array == null)
		{
			return null;
		}
		ArrayList<AtItemInfo> out = new ArrayList<AtItemInfo>();
		for(int i = 0; i < array.length(); i++)
		{
			JSONObject o = array.optJSONObject(i);
			// optString gives an empty string for a missing key, so fields saved as null come back
			// as empty strings.
			out.add(new AtItemInfo(o.optString("icon"), o.optString("nick"), o.optString("fileid"), o.optString("at")));
		}
		return out;
	}

	/**
	 * Header rows (no icon) are not saved.
	 */
	public static void saveJsonToFile(ArrayList<AtItemInfo> items, String name)
	{
		JSONArray array = new JSONArray();
		try
		{
			for(AtItemInfo item : items)
			{
				// Header rows carry a null icon; skipping them keeps only real users in the file.
				if(item.getStrOfUserIcon() != null)
				{
					JSONObject o = new JSONObject();
					o.put("icon", item.getStrOfUserIcon());
					o.put("nick", item.getStrOfUserNickName());
					o.put("fileid", item.getStrOfFileId());
					o.put("at", item.getmStrAtName());
					array.put(o);
				}
			}
		}
		catch(Exception e)
		{
		}
		// Runs even if building an entry failed, writing the entries put before the failure.
		write(name, array);
	}

	public static ArrayList<TopicItem> readJingFile(String name)
	{
		JSONArray array = read(name);
		if(array == null)
		{
			return null;
		}
		ArrayList<TopicItem> out = new ArrayList<TopicItem>();
		for(int i = 0; i < array.length(); i++)
		{
			JSONObject o = array.optJSONObject(i);
			out.add(new TopicItem(o.optString("topic"), o.optString("description"), o.optString("distopic")));
		}
		return out;
	}

	public static void saveJingToFile(ArrayList<TopicItem> items, String name)
	{
		JSONArray array = new JSONArray();
		try
		{
			for(TopicItem item : items)
			{
				JSONObject o = new JSONObject();
				o.put("topic", item.getTopic());
				o.put("description", item.getDescription());
				o.put("distopic", item.getDisTopic());
				array.put(o);
			}
		}
		catch(Exception e)
		{
		}
		write(name, array);
	}

	public static ArrayList<String> readNoteFile(String name)
	{
		JSONArray array = read(name);
		if(array == null)
		{
			return null;
		}
		ArrayList<String> out = new ArrayList<String>();
		for(int i = 0; i < array.length(); i++)
		{
			out.add(array.optString(i));
		}
		return out;
	}

	public static void saveNoteToFile(ArrayList<String> items, String name)
	{
		// Builds the array from the strings in list order.
		write(name, new JSONArray(items));
	}

	private static File file(String name)
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "BabyCamera/appdata/weibo");
		// The result of mkdirs is ignored; if the directory cannot be made, the later open fails
		// and is caught.
		dir.mkdirs();
		return new File(dir, name);
	}

	private static JSONArray read(String name)
	{
		if(name == null || name.length() == 0)
		{
			return null;
		}
		try
		{
			File f = file(name);
			// The buffer is sized from the file length. A missing file has length 0, and
			// FileInputStream then throws, so the read gives null.
			byte[] data = new byte[(int)f.length()];
			FileInputStream in = new FileInputStream(f);
			try
			{
				int off = 0;
				// read may return fewer bytes than asked, so the loop runs until the buffer is
				// full or the stream ends.
				while(off < data.length)
				{
					int n = in.read(data, off, data.length - off);
					if(n < 0)
					{
						break;
					}
					off += n;
				}
			}
			finally
			{
				in.close();
			}
			// Text that is not a JSON array throws here and also gives null.
			return new JSONArray(new String(data, "UTF-8"));
		}
		catch(Exception e)
		{
			return null;
		}
	}

	private static void write(String name, JSONArray array)
	{
		if(name == null || name.length() == 0)
		{
			return;
		}
		try
		{
			// Overwrites the whole file each time; a failed write is dropped without notice.
			FileOutputStream out = new FileOutputStream(file(name));
			out.write(array.toString().getBytes("UTF-8"));
			out.close();
		}
		catch(Exception e)
		{
		}
	}
}
