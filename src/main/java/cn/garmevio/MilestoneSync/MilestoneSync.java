/*
 * Fetches a remote milestone list in XML, keeps only entries whose id is not yet stored locally
 * and whose icon could be cached under the app's milestone directory, then adds them to Configure
 * and saves. startSync makes sure the directory exists and runs sync on a worker thread. sync
 * parses the list and calls getThumb for each new entry; getThumb rewrites the entry's icon from a
 * remote name to a local file path. Results are handed back to the main looper, so Configure is
 * only changed and saved there.
 */
package cn.garmevio.MilestoneSync;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.MilestoneInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MilestoneSync
{
	/**
	 * Base directory for cached icons; getThumb uses it both to build file paths and to recognise
	 * icons that already point at a local file.
	 */
	private static String LOCAL_DIR = Utils.getSdcardPath() + "/BabyCamera/appdata/milestone/";

	public static void startSync()
	{
		File sdcard = Environment.getExternalStorageDirectory();
		String strPath = null;
		if (sdcard != null)
		{
			strPath = sdcard.getAbsolutePath() + "/BabyCamera/appdata/milestone";
			File file = new File(strPath);
			// The worker thread starts only if the directory already exists or could be created;
			// otherwise nothing happens.
			if (file.exists() || file.mkdirs())
			{
				Thread task = new Thread(new Runnable()
				{
					public void run()
					{
						try
						{
							final ArrayList<MilestoneInfo> infos = sync();
							// An exception thrown by sync ends the thread with nothing stored, and
							// a null or empty result posts nothing.
							if (infos != null && infos.size() > 0)
							{
								// Store the new milestones on the main thread
								Handler handler = new Handler(Looper.getMainLooper());
								handler.post(new Runnable()
								{
									public void run()
									{
										for (int i = 0; i < infos.size(); i++)
										{
											MilestoneInfo info = infos.get(i);
											Configure.addMilestoneInfo(info);
										}
										Configure.saveMilestone();
									}
								});
							}
						}
						catch (Exception e)
						{
						}
					}
				});
				task.start();
			}
		}
	}
	
	public static ArrayList<MilestoneInfo> sync() throws Exception
	{
		try
		{
			// The random query value makes every request URL different.
			URL url = new URL("http://assets.example/livephoto/babycamera/milestone/milestone.xml?random=" + Math.random());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(60 * 1000);
			conn.setDoInput(true);
			conn.connect();
			if (conn.getResponseCode() == 200)
			{
				InputStream inputStream = conn.getInputStream();

				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(inputStream, "UTF-8");
				int event = parser.getEventType();
				ArrayList<MilestoneInfo> infos = new ArrayList<MilestoneInfo>();
				while (event != XmlPullParser.END_DOCUMENT)
				{
					switch (event)
					{
					// Only milestone start tags produce entries; every other event is skipped
					// until END_DOCUMENT.
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if (name.equals("milestone"))
						{
							MilestoneInfo milestoneInfo = new MilestoneInfo();
							milestoneInfo.restype = 1;
							String temp = parser.getAttributeValue(null, "id");
							if (temp != null)
							{
								// A non-numeric id makes parseInt throw, which aborts the whole
								// sync through the catch below.
								milestoneInfo.id = Integer.parseInt(temp);
							}
							temp = parser.getAttributeValue(null, "classify");
							if (temp != null && temp.equals("first"))
							{
								milestoneInfo.classify = 1;
							}
							milestoneInfo.icon = parser.getAttributeValue(null, "pic");
							// nextText consumes the element's text and advances the parser to its
							// end tag, so the following next() continues after this element.
							milestoneInfo.name = parser.nextText();
							// An entry is kept only if its id differs from -1 and it has both a
							// pic attribute and text.
							if (milestoneInfo.id != -1 && milestoneInfo.icon != null && milestoneInfo.name != null)
							{
								infos.add(milestoneInfo);
							}
						}
						break;
					}
					event = parser.next();
				}

				conn.disconnect();
				
				// Comma-separated ids of the milestones already stored locally
				String strLocalIds = "";
				MilestoneInfo[] localInfos = Configure.getMilestoneInfos();
				if(localInfos != null)
				{
					for(int i = 0; i < localInfos.length; i++)
					{
						MilestoneInfo info = localInfos[i];
						strLocalIds += info.id + ",";
					}
				}
				ArrayList<MilestoneInfo> milestones = new ArrayList<MilestoneInfo>();
				for(int i = 0; i < infos.size(); i++)
				{
					MilestoneInfo milestoneInfo = infos.get(i);
					// Wrapping both sides in commas matches whole ids only. For example, local ids
					// 3 and 7 give ",3,7,", which contains ",7," but not ",17,". With no local
					// entries the string is just "," and every parsed entry counts as new.
					if(!("," + strLocalIds).contains("," + milestoneInfo.id + ","))
					{
						// Entries whose icon cannot be cached are left out, so a failed download
						// is tried again on the next sync.
						boolean ret = getThumb(milestoneInfo, true);
						if(true == ret)
						{
							milestones.add(milestoneInfo);
						}
					}
				}
				return milestones;
			}
			else
			{
				conn.disconnect();
				throw new Exception("连接服务器失败");
			}
		}
		catch (Exception e)
		{
			PLog.out(e.getMessage());
			// The exception is logged and rethrown so that startSync sees the failure.
			throw e;
		}
	}
	
	// Downloads the milestone icon to the local directory and points icon at the local file
	public static boolean getThumb(MilestoneInfo milestoneInfo, boolean useCache)
	{
		String thumb = (String) milestoneInfo.icon;
		// An icon that already contains LOCAL_DIR was rewritten by an earlier call, so it counts
		// as cached.
		if (thumb.indexOf(LOCAL_DIR) != -1)
		{
			return true;
		}

		String strPic = (String) milestoneInfo.icon;
		int pos = strPic.lastIndexOf('.');
		String strFile;
		if (pos != -1)
		{
			// The extension is swapped for ".img"; for example, icon "a/b.png" maps to LOCAL_DIR +
			// "a/b.img".
			strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
		}
		else
		{
			strFile = LOCAL_DIR + strPic + ".img";
		}
		boolean isExist = false;
		long fileLength = 0;
		File file = new File(strFile);
		// Canonical paths are compared, so a name containing "../" that resolves outside LOCAL_DIR
		// is rejected before any file is written.
		if (!isInsideDir(file, LOCAL_DIR))
		{
			return false;
		}
		if (file.exists())
		{
			isExist = true;
			fileLength = file.length();
			if (useCache == true)
			{
				milestoneInfo.icon = strFile;
				return true;
			}
		}

		try
		{
			URL url = new URL("http://assets.example/livephoto/babycamera/milestone/" + milestoneInfo.icon);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(60 * 1000);
			conn.setDoInput(true);
			conn.connect();
			if (conn.getResponseCode() == 200)
			{
				// A file that is already present is downloaded again only when its length differs
				// from Content-Length. An unknown length (-1) therefore always triggers a new
				// download.
				if (isExist == false || fileLength != conn.getContentLength())
				{
					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] bs = new byte[10 * 1024];
					int l = -1;
					file.getParentFile().mkdirs();
					// Data is written to a ".tmp" sibling first and renamed afterwards, so the
					// target path never holds a partial download.
					File tmpFile = new File(strFile + ".tmp");
					FileOutputStream fs = new FileOutputStream(tmpFile);
					while ((l = inputStream.read(bs, 0, bs.length)) != -1)
					{
						fs.write(bs, 0, l);
					}
					fs.close();
					if (!tmpFile.renameTo(file))
					{
						return false;
					}
					baos.close();
					inputStream.close();
				}
				milestoneInfo.icon = strFile;
				return true;
			}
		}
		catch (Exception e)
		{
			PLog.out(e.getMessage());
		}
		return false;
	}

	/**
	 * Returns true only when the file's canonical path starts with the directory's canonical path
	 * plus a separator. An IOException counts as outside.
	 */
	private static boolean isInsideDir(File file, String dir)
	{
		try
		{
			String base = new File(dir).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			PLog.out(e.getMessage());
			return false;
		}
	}

}
