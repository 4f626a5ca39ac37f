/*
 * Fetches a remote XML catalogue of puzzle backgrounds, compares it with the backgrounds Configure
 * already holds, and downloads thumbnails and pictures into a local directory. getUpdate and
 * readTinyXml parse the same catalogue on worker threads into the cached lists all and tiny.
 * getUpdateList filters all against local entries, and pushTask feeds the shared downloadQueue,
 * which a single DownloadRunnable drains. Results reach callers through listeners posted to a
 * Handler, so getUpdate and the array form of getThumb must be called on a thread that has a
 * Looper. Every downloaded file is saved under LOCAL_DIR with its extension replaced by ".img",
 * and each target path is checked with isInLocalDir before it is written.
 */
package cn.garmevio.BackgroundUpdate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BackgroundInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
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

public class BackgroundUpdate
{
	static public String LOCAL_DIR = "";
	static public String DOWN_URL = "";

	static
	{
		// Built once from the sdcard path. Every saved file name and every "already local" test,
		// done with indexOf(LOCAL_DIR), depends on this exact prefix.
		LOCAL_DIR = Utils.getSdcardPath() + "/BabyCamera/appdata/puzzlesbg/";
		// Relative thumb and pic paths from the catalogue are appended to this prefix to form the
		// download URL.
		DOWN_URL = "http://assets.example/livephoto/babycamera/puzzlesbg/";
	}

	/**
	 * These values come from the catalogue's type attribute. After readTinyXml, type 1 entries get
	 * their picture downloaded automatically. Type 2 entries are registered with Configure once
	 * their thumbnail is fetched. In readTinyXmlProc, type 3 entries never get name, thumb or pic.
	 */
	static public final int TYPE_SILENTDOWN = 1;
	static public final int TYPE_ACTIONDOWN = 2;
	static public final int TYPE_DEFAULT = 3;

	/**
	 * downloadSize is reset by download and passed to onDownloadProgress. downloadBytes sums the
	 * size field of the entries passed to download.
	 */
	static private int downloadSize = 0;
	static private int downloadBytes = 0;
	/**
	 * Counts the files queued for the current download run. The completion message compares it
	 * with the success count, and it is reset to 0 afterwards.
	 */
	static private int totalFile = 0;//待下文件总数

	/**
	 * Counts catalogue entries not already available locally. It is pushed to Configure, and
	 * DownloadRunnable lowers it for each completed entry found in updateBackgrounds.
	 */
	static private int availableCount = 0;//可用背景数

	/**
	 * Holds the last successful result of getUpdateProc, extended by pushUpdateBackground.
	 */
	static private BackgroundInfoEx[] updateBackgrounds = null;

	/**
	 * all caches the full catalogue from getUpdateProc. It stays null until a parse succeeds,
	 * after which the network is not read again for it.
	 */
	static private ArrayList<BackgroundInfoEx> all = null;
	/**
	 * tiny is the catalogue cache for readTinyXmlProc. It is set back to null on any failure, so
	 * the next call retries.
	 */
	static private ArrayList<BackgroundInfoEx> tiny = null;
	/**
	 * The list itself is also the lock for every queue read and change.
	 */
	static private ArrayList<BackgroundInfoEx> downloadQueue = new ArrayList<BackgroundInfoEx>();

	static private ArrayList<OnDownloadListener> downloadListeners = new ArrayList<OnDownloadListener>();

	static private OnDownThumbListener downThumbListener = null;
	static private OnGetUpdateListener getUpdateListener = null;


	/**
	 * Both paths are resolved canonically, so ".." segments cannot escape the base directory. A
	 * separator is appended to the base so that a sibling such as ".../puzzlesbg2/x" does not pass
	 * for ".../puzzlesbg". If resolution throws, the path is treated as outside.
	 */
	static private boolean isInLocalDir(String path)
	{
		try
		{
			String base = new File(LOCAL_DIR).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch(IOException e)
		{
			return false;
		}
	}

	public static void setDownThumbListener(OnDownThumbListener listener)
	{
		downThumbListener = listener;
	}

	static public void setGetUpdateListener(OnGetUpdateListener l)
	{
		getUpdateListener = l;
	}

	/**
	 * The Handler is bound to the calling thread, and the worker posts the result back to it. If
	 * getUpdateProc throws, updateBackgrounds keeps its previous value, and the listener gets that
	 * value together with the exception message.
	 */
	static public void getUpdate()
	{
		final Handler hanlder = new Handler();
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String err = null;
				try
				{
					updateBackgrounds = getUpdateProc();
				}
				catch(Exception e)
				{
					err = e.getMessage();
				}

				final String error = err;

				hanlder.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(getUpdateListener != null)
						{
							getUpdateListener.onGetUpdate(updateBackgrounds, error);
						}
					}
				});

			}
		});

		thread.start();
	}

	/**
	 * An entry is skipped only when Configure has a local background with the same id that
	 * isAvailable; a matching but unavailable local entry still counts as new. Every new entry
	 * raises availableCount, but only entries that are themselves isAvailable are returned.
	 * Example: all has 5 entries, 2 are available locally, and 1 of the other 3 is not
	 * isAvailable, so the count is 3 and 2 entries are returned.
	 */
	static public BackgroundInfoEx[] getUpdateList()
	{
		availableCount = 0;

		ArrayList<BackgroundInfoEx> available = new ArrayList<BackgroundInfoEx>();//active

		if(all != null)
		{
			//检查背景是否已经存在
			int len = all.size();
			if(len > 0)
			{
				BackgroundInfoEx info;
				BackgroundInfo[] local = Configure.getBackgrounds();
				int localLen = local.length;
				int i, j;
				for(i = 0; i < len; i++)
				{
					boolean add = true;
					info = all.get(i);

					//本地已存在
					if(add)
					{
						for(j = 0; j < localLen; j++)
						{
							if(info.id == local[j].id)
							{
								if(local[j].isAvailable())
								{
									add = false;
								}
								// Ids are assumed unique locally, so only the first local match is
								// considered.
								break;
							}
						}
					}

					if(add)
					{
						availableCount++;

						if(info.isAvailable())
						{
							// An entry marked OK is reset to NOACTION so it is shown as
							// downloadable again.
							if(info.status == BackgroundInfoEx.STATUS_OK)
							{
								info.status = BackgroundInfoEx.STATUS_NOACTION;
							}
							available.add(info);
						}
					}
				}
			}
		}

		Configure.setAvailableBackgroundCount(availableCount);

		BackgroundInfoEx[] backgrounds = available.toArray(new BackgroundInfoEx[available.size()]);
		return backgrounds;
	}

	/**
	 * Fetches thumbnails one by one on a worker and sends one callback per entry, in order.
	 */
	static public void getThumb(final BackgroundInfoEx[] backgrounds, final int start, final int count)
	{
		final Handler handler = new Handler();

		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The range is clamped to the array. For example, with length 10, start 8 and
				// count 5, end becomes 10 and only indexes 8 and 9 are fetched.
				int end = start + count;
				if(end > backgrounds.length)
				{
					end = backgrounds.length;
				}

				for(int i = start; i < end; i++)
				{
					final int index = i;
					final boolean isOk = getThumb(backgrounds[i]);

					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if(downThumbListener != null)
							{
								downThumbListener.onDownload(isOk, backgrounds[index], index);
							}
						}
					});
				}
			}
		});

		thread.start();
	}

	/**
	 * Returns true at once when thumb already lies under LOCAL_DIR. Otherwise the remote name is
	 * mapped to a local ".img" path, for example "a/b.jpg" becomes LOCAL_DIR + "a/b.img". On HTTP
	 * 200 the thumb field is replaced with that local path, so a repeat call returns early. A null
	 * thumb, a rejected path or any exception returns false and leaves thumb unchanged.
	 */
	static public boolean getThumb(BackgroundInfoEx background)
	{
		boolean ok = false;
		if(background.thumb == null)
		{
			return ok;
		}
		else
		{
			String thumb = (String) background.thumb;
			PLog.out(thumb);
			if(thumb.indexOf(LOCAL_DIR) != -1)
			{
				ok = true;
				return ok;
			}
		}

		String strFile;
		String strPic = (String) background.thumb;
		int pos = strPic.lastIndexOf('.');
		if(pos != -1)
		{
			strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
		}
		else
		{
			strFile = LOCAL_DIR + strPic + ".img";
		}

		// Names that resolve outside LOCAL_DIR are refused before any connection is opened.
		if(!isInLocalDir(strFile))
		{
			return ok;
		}


		//是否已经下载
		boolean isExist = false;
		long fileSize = 0;
		File file = new File(strFile);
		if(file.exists())
		{
			isExist = true;
			fileSize = file.length();
		}

		try
		{
			final URL url = new URL(DOWN_URL + background.thumb);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.setDoInput(true);

			conn.connect();

			int code = conn.getResponseCode();

			if(code == 200)
			{
				// The download is skipped only when the existing file's length equals
				// Content-Length. An unknown length (-1) never matches, so the file is fetched
				// again.
				if(isExist && fileSize == conn.getContentLength())
				{
					//已存在啦
				}
				else
				{
					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					byte[] buffer = new byte[10 * 1024];
					int l;

					// This overwrites any existing file. If the name contains a subdirectory that
					// does not exist, the constructor throws, and the method returns false.
					FileOutputStream fileOutput = new FileOutputStream(strFile);
					while((l = inputStream.read(buffer, 0, buffer.length)) != -1)
					{
						fileOutput.write(buffer, 0, l);
					}
					fileOutput.close();

					stream.close();
					inputStream.close();
				}

				background.thumb = strFile;
				ok = true;
			}
		}
		catch(Exception ex)
		{
			PLog.out(ex.getMessage());
		}

		return ok;
	}

	/**
	 * Returns a snapshot copy taken under the queue lock, but the elements are the same objects
	 * the runner updates.
	 */
	static public BackgroundInfoEx[] getDownloadQueue()
	{
		synchronized(downloadQueue)
		{
			int len = downloadQueue.size();
			BackgroundInfoEx[] backgrounds = new BackgroundInfoEx[len];

			for(int i = 0; i < len; i++)
			{
				backgrounds[i] = downloadQueue.get(i);
			}

			return backgrounds;
		}
	}

	static public void addDownListener(OnDownloadListener l)
	{
		downloadListeners.add(l);
	}

	/**
	 * Removes only the first equal occurrence. addDownListener does not check for duplicates, so a
	 * listener added twice needs two removals.
	 */
	static public void removeDownListener(OnDownloadListener l)
	{
		int index = downloadListeners.indexOf(l);
		if(index != -1)
		{
			downloadListeners.remove(index);
		}
	}

	/**
	 * Searches only the all cache, so it returns false until getUpdateProc has filled it.
	 */
	static public boolean contains(int id)
	{
		if(all != null)
		{
			int count = all.size();

			BackgroundInfoEx background;
			for(int i = 0; i < count; i++)
			{
				background = all.get(i);
				if(background != null && background.id == id)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Appends by copying into an array one element longer. It does nothing while updateBackgrounds
	 * is null, which changes which completed downloads lower availableCount.
	 */
	static public void pushUpdateBackground(BackgroundInfoEx background)
	{
		if(background != null && updateBackgrounds != null)
		{
			BackgroundInfoEx[] back = new BackgroundInfoEx[updateBackgrounds.length + 1];

			int i;
			for(i = 0; i < updateBackgrounds.length; i++)
			{
				back[i] = updateBackgrounds[i];
			}

			back[i] = background;
			updateBackgrounds = back;
		}
	}

	/**
	 * The parsed array is discarded; the effects come through Configure and the automatic
	 * downloads inside readTinyXmlProc.
	 */
	static public void readTinyXml()
	{
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				readTinyXmlProc();
			}
		});

		thread.start();
	}

	/**
	 * Keeps two concurrent readTinyXmlProc calls from interleaving the comparison and
	 * auto-download stage.
	 */
	static private Object sReadTinyXmlSync = new Object();

	static private BackgroundInfoEx[] readTinyXmlProc()
	{
		BackgroundInfoEx[] backgrounds = null;

		File file = new File(LOCAL_DIR);
		boolean isInit = file.exists();
		// If the directory cannot be created, nothing is fetched and the method returns null.
		if(!isInit)
		{
			isInit = file.mkdirs();
		}
		if(isInit)
		{
			if(tiny == null)
			{
				tiny = new ArrayList<BackgroundInfoEx>();
				BackgroundInfoEx background = null;

				try
				{
					// The random query parameter makes each request URL different, so caches along
					// the way do not serve an old catalogue.
					final URL url = new URL("http://assets.example/livephoto/babycamera/puzzlesbg/backgrounds.xml" + "?random=" + Math.random());
					PLog.out(url.toString());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();

					conn.setRequestMethod("GET");
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(60000);
					conn.setDoInput(true);

					conn.connect();

					int code = conn.getResponseCode();

					if(code != 200)
					{
						// A non-200 response falls into the catch below, which discards tiny.
						throw new Exception("连接服务器失败");
					}

					InputStream inputStream = conn.getInputStream();

					//初始化pull解析器
					org.xmlpull.v1.XmlPullParser parser = Xml.newPullParser();
					parser.setInput(inputStream, "UTF-8");

					String id;
					String order;
					String type;
					String tag1 = "";
					String name1 = "", name2;
					int event = parser.getEventType();

					int index = 0;

					// 获取事件类型
					while(event != XmlPullParser.END_DOCUMENT)
					{
						switch(event)
						{
						case XmlPullParser.START_TAG:
							name1 = parser.getName();

							//bg
							name2 = "bg";
							if(name1.equals(name2))
							{
								tag1 = name1;

								id = parser.getAttributeValue(null, "id");
								type = parser.getAttributeValue(null, "type");
								order = parser.getAttributeValue(null, "order");

								background = new BackgroundInfoEx();
								background.restype = 1;

								if(id != null && id.length() > 0)
								{
									// A non-numeric id makes parseInt throw, and the whole
									// catalogue is dropped.
									background.id = Integer.parseInt(id);
								}
								else
								{
									// A missing id becomes the list size plus a random number
									// below 10,000,000. For example, the third entry with random
									// 0.5 gets 2 + 5000000. This id differs on every run, so it
									// never matches an earlier local entry.
									background.id = tiny.size() + ((int) (Math.random() * 10000000));
								}

								if(type != null && type.length() > 0)
								{
									background.type = Integer.parseInt(type);
								}

								if(order != null && order.length() > 0)
								{
									// Any order value above 0 sets the flag; 0 or a negative value
									// leaves it false.
									background.order = Integer.parseInt(order) > 0;
								}

								// Records the entry's position in the catalogue, counting from 0.
								background.index = index;
								index++;

								tiny.add(background);
							}

							// Child name, thumb and pic tags are assigned to the most recent bg
							// element. tag1 stays "bg" once set, so later matching tags anywhere
							// in the document also go to that entry. nextText reads the element's
							// text content.
							if(tag1.equals("bg") && background != null && background.type != TYPE_DEFAULT)
							{
								//name/thumb/pic
								if(name1.equals("name"))
								{
									background.name = parser.nextText();
								}
								else if(name1.equals("thumb"))
								{
									background.thumb = parser.nextText();
								}
								else if(background.type == TYPE_SILENTDOWN && name1.equals("pic"))
								{
									background.pic = parser.nextText();
								}
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						}

						event = parser.next();
					}

					inputStream.close();
				}
				catch(Exception ex)
				{
					if(ex.getMessage() != null)
					{
						PLog.out(ex.getMessage());
					}
					else
					{
						PLog.out("readTinyXmlProc fail");
					}

					// Clearing the cache lets the next call retry; the method then returns null.
					tiny = null;
					return backgrounds;
				}
			}

			if(tiny != null)
			{
				synchronized(sReadTinyXmlSync)
				{
					availableCount = 0;

					// Every catalogue entry is handed to Configure.setBackgroundInfo before
					// invalid entries are cleared and the comparison runs.
					reorderBackgrounds(tiny);

					Configure.clearInvalidBackground();

					ArrayList<BackgroundInfoEx> available = new ArrayList<BackgroundInfoEx>();//active

					//检查背景是否已经存在
					BackgroundInfo[] local = Configure.getBackgrounds();
					int len = tiny.size();
					if(len > 0)
					{
						BackgroundInfoEx info;
						int localLen = local.length;
						int i, j;
						for(i = 0; i < len; i++)
						{
							boolean add = true;
							info = tiny.get(i);

							//本地已存在
							if(add)
							{
								// Unlike getUpdateList, any local entry with the same id excludes
								// the catalogue entry, whether or not it is available.
								for(j = 0; j < localLen; j++)
								{
									if(info.id == local[j].id)
									{
										add = false;
										break;
									}
								}
							}

							if(add)
							{
								boolean deleted = Configure.isBackgroundDeleted(info.id);

								// The count rises before the type and deleted filters, so entries
								// filtered out below are still counted.
								availableCount++;

								// Type 1 entries also need isAvailable. Type 1 and type 2 entries
								// that the user has deleted are never brought back. Other types
								// are kept regardless.
								if(info.type == BackgroundUpdate.TYPE_SILENTDOWN)
								{
									add = info.isAvailable();
								}

								if((info.type == BackgroundUpdate.TYPE_SILENTDOWN || info.type == BackgroundUpdate.TYPE_ACTIONDOWN) && deleted)
								{
									add = false;
									PLog.out("已经被删除过了就不要再强制下载了");
								}

								if(add)
								{
									available.add(info);
								}
							}
						}
					}

					Configure.setAvailableBackgroundCount(availableCount);

					//自动下载
					len = available.size();
					backgrounds = new BackgroundInfoEx[len];
					for(int i = 0; i < len; i++)
					{
						backgrounds[i] = available.get(i);
						// Type 1 entries get their thumbnail and then their picture synchronously
						// on this worker, bypassing the queue. Type 2 entries get only the
						// thumbnail and are then added to Configure without a picture.
						if(backgrounds[i].type == BackgroundUpdate.TYPE_SILENTDOWN && true == getThumb(backgrounds[i]))
						{
							downloadDecorate(backgrounds[i]);
						}

						//如果是动作装饰就先加入列表
						if(backgrounds[i].type == BackgroundUpdate.TYPE_ACTIONDOWN && true == getThumb(backgrounds[i]))
						{
							Configure.addBackground(backgrounds[i]);
						}
					}
				}
			}
		}

		return backgrounds;
	}

	static private void reorderBackgrounds(ArrayList<BackgroundInfoEx> orderArrays)
	{
		// The local list is used only as a null check here.
		BackgroundInfo[] decorates = Configure.getBackgrounds();
		if(decorates != null && orderArrays != null)
		{
			int count = orderArrays.size();

			BackgroundInfoEx temp;
			for(int i = 0; i < count; i++)
			{
				temp = orderArrays.get(i);
				Configure.setBackgroundInfo(temp);
			}
		}
	}

	/**
	 * There are three paths. If the id is already available locally, a message is shown and every
	 * listener gets onDownloadComplete(null) on the calling thread. If the catalogue is cached,
	 * the matching entry is queued. Otherwise the catalogue is fetched on a worker before the
	 * entry is queued.
	 */
	static public void downloadBackground(int id)
	{
		BackgroundInfo background = Configure.getBackground(id);
		if(background != null && background.isAvailable())
		{
			Utils.msgBox(BabyCamera.main, Utils.getString(R.string.material_background_existed));

			int len = downloadListeners.size();
			OnDownloadListener l;
			for(int i = 0; i < len; i++)
			{
				l = downloadListeners.get(i);
				l.onDownloadComplete(null);
			}
		}
		else
		{
			if(all != null)
			{
				boolean ok = false;

				BackgroundInfoEx backgroundEx = null;
				int count = all.size();
				for(int i = 0; i < count; i++)
				{
					backgroundEx = all.get(i);
					if(backgroundEx.id == id)
					{
						String thumb = null;
						if(backgroundEx.thumb != null)
						{
							thumb = (String) backgroundEx.thumb;
						}

						// A thumbnail already under LOCAL_DIR is enough to queue the entry.
						// Otherwise the thumbnail is borrowed from Configure's entry with the same
						// id; if there is none, nothing is queued and a failure is reported.
						if(thumb != null && thumb.indexOf(LOCAL_DIR) != -1)
						{
							pushTask(backgroundEx);
							ok = true;
						}
						else
						{
							BackgroundInfo back = Configure.getBackground(backgroundEx.id);
							if(back != null)
							{
								backgroundEx.thumb = back.thumb;
								pushTask(backgroundEx);

								ok = true;
							}
						}
						break;
					}
				}

				if(!ok)
				{
					// The failure message and callbacks are skipped when the main activity is
					// absent or finishing.
					if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
					{
						Utils.msgBox(BabyCamera.main, Utils.getString(R.string.material_background_download_failed));

						int len = downloadListeners.size();
						OnDownloadListener l;
						for(int i = 0; i < len; i++)
						{
							l = downloadListeners.get(i);
							l.onDownloadComplete(null);
						}
					}
				}
				return;
			}

			//列表还没取到，先取列表再下载
			final int fid = id;
			Thread thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// Errors are ignored here. On failure all stays null, so ok stays false.
						getUpdateProc();
					}
					catch(Exception e)
					{
					}

					boolean ok = false;
					if(all != null)
					{
						BackgroundInfoEx backgroundEx;
						int count = all.size();
						for(int i = 0; i < count; i++)
						{
							backgroundEx = all.get(i);
							if(backgroundEx.id == fid)
							{
								// In this path the entry is queued only when Configure knows the
								// id; a local thumbnail from the catalogue is not enough.
								BackgroundInfo info = Configure.getBackground(backgroundEx.id);
								if(info != null)
								{
									backgroundEx.thumb = info.thumb;
									pushTask(backgroundEx);
									ok = true;
								}
								break;
							}
						}
					}

					if(!ok && BabyCamera.main != null && !BabyCamera.main.isFinishing())
					{
						Utils.msgBox(BabyCamera.main, Utils.getString(R.string.material_background_download_failed));

						// Listener callbacks are moved to the main looper, because this code runs
						// on the worker.
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								int len = downloadListeners.size();
								for(int i = 0; i < len; i++)
								{
									downloadListeners.get(i).onDownloadComplete(null);
								}
							}
						});
					}
				}
			});

			thread.start();
		}
	}

	/**
	 * Sums each entry's size into downloadBytes and queues it. pushTask ignores entries whose id
	 * is already queued.
	 */
	static public void download(BackgroundInfoEx[] decorates)
	{
		downloadSize = 0;
		downloadBytes = 0;
		for(int i = 0; i < decorates.length; i++)
		{
			downloadBytes += decorates[i].size;

			decorates[i].status = BackgroundInfoEx.STATUS_WAIT;
			pushTask(decorates[i]);
		}
	}

	/**
	 * Downloads one picture synchronously on the caller's thread, without using the queue. Only a
	 * non-empty pic that is not already under LOCAL_DIR is fetched, so an empty or already-local
	 * pic leaves validCount at 0. Such an entry ends as FAIL and is not added to Configure.
	 */
	static public boolean downloadDecorate(BackgroundInfoEx backgrounds)
	{
		backgrounds.status = BackgroundInfoEx.STATUS_LOADING;

		boolean ok = false;
		int validCount = 0;
		int downloadedCount = 0;
		String pic = (String) backgrounds.pic;
		String strPic;
		String strFile;

		InputStream inputStream;

		if(pic != null && pic.length() > 0 && pic.indexOf(LOCAL_DIR) == -1)
		{
			validCount++;

			try
			{
				URL url = new URL(DOWN_URL + pic);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();

				conn.setRequestMethod("GET");
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(60000);
				conn.setDoInput(true);

				conn.connect();

				int code = conn.getResponseCode();

				if(code == 200)
				{
					inputStream = conn.getInputStream();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					byte[] buffer = new byte[10 * 1024];
					int l;

					strPic = pic;
					int pos = strPic.lastIndexOf('.');
					if(pos != -1)
					{
						strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
					}
					else
					{
						strFile = LOCAL_DIR + strPic + ".img";
					}

					if(!isInLocalDir(strFile))
					{
						inputStream.close();
						throw new IOException("invalid file path: " + strFile);
					}

					PLog.out(strFile);
					FileOutputStream fileOutput = new FileOutputStream(strFile);
					while((l = inputStream.read(buffer, 0, buffer.length)) != -1)
					{
						fileOutput.write(buffer, 0, l);
					}
					fileOutput.close();
					downloadedCount++;

					backgrounds.pic = strFile;

					stream.close();
					inputStream.close();

				}
				// disconnect is reached only when no exception was thrown.
				conn.disconnect();
			}
			catch(Exception e)
			{
			}
		}

		// With a single picture, validCount is 0 or 1, so success means that one file was written.
		if(validCount != 0 && downloadedCount == validCount)
		{
			backgrounds.status = BackgroundInfoEx.STATUS_OK;
			Configure.addBackground(backgrounds);
			ok = true;
		}
		else
		{
			backgrounds.status = BackgroundInfoEx.STATUS_FAIL;
		}

		return ok;
	}

	/**
	 * Parses into a temporary list and assigns all only after the whole document has been read, so
	 * a failure leaves all null and rethrows. Unlike readTinyXmlProc, it records name, thumb and
	 * pic for every type. getUpdateList runs on every call, including when all was already cached.
	 */
	static private BackgroundInfoEx[] getUpdateProc() throws Exception
	{
		BackgroundInfoEx[] backgrounds = null;

		File file = new File(LOCAL_DIR);
		boolean isInit = file.exists();
		if(!isInit)
		{
			isInit = file.mkdirs();
		}
		if(isInit)
		{
			if(all == null)
			{
				ArrayList<BackgroundInfoEx> backgroundsInfo = new ArrayList<BackgroundInfoEx>();
				BackgroundInfoEx background = null;

				try
				{
					final URL url = new URL("http://assets.example/livephoto/babycamera/puzzlesbg/backgrounds.xml" + "?random=" + Math.random());
					PLog.out(url.toString());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();

					conn.setRequestMethod("GET");
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(60000);
					conn.setDoInput(true);

					conn.connect();

					int code = conn.getResponseCode();

					if(code != 200)
					{
						throw new Exception("连接服务器失败");
					}

					InputStream inputStream = conn.getInputStream();

					//初始化pull解析器
					org.xmlpull.v1.XmlPullParser parser = Xml.newPullParser();
					parser.setInput(inputStream, "UTF-8");

					String id;
					String order;
					String type;
					String tag1 = "";
					String name1 = "", name2;
					int event = parser.getEventType();

					int index = 0;

					// 获取事件类型
					while(event != XmlPullParser.END_DOCUMENT)
					{
						switch(event)
						{
						case XmlPullParser.START_TAG:
							name1 = parser.getName();

							//bg
							name2 = "bg";
							if(name1.equals(name2))
							{
								tag1 = name1;

								id = parser.getAttributeValue(null, "id");
								type = parser.getAttributeValue(null, "type");
								order = parser.getAttributeValue(null, "order");

								background = new BackgroundInfoEx();
								background.restype = 1;

								if(id != null && id.length() > 0)
								{
									background.id = Integer.parseInt(id);
								}
								else
								{
									background.id = backgroundsInfo.size() + ((int) (Math.random() * 10000000));
								}

								if(type != null && type.length() > 0)
								{
									background.type = Integer.parseInt(type);
								}

								if(order != null && order.length() > 0)
								{
									background.order = Integer.parseInt(order) > 0;
								}

								background.index = index;
								index++;

								backgroundsInfo.add(background);
							}

							if(tag1.equals("bg") && background != null)
							{
								//name/thumb/pic
								if(name1.equals("name"))
								{
									background.name = parser.nextText();
								}
								else if(name1.equals("thumb"))
								{
									background.thumb = parser.nextText();
								}
								else if(name1.equals("pic"))
								{
									background.pic = parser.nextText();
								}
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						}

						event = parser.next();
					}

					inputStream.close();
				}
				catch(Exception ex)
				{
					if(ex.getMessage() != null)
					{
						PLog.out(ex.getMessage());
					}
					else
					{
						PLog.out("getUpdate fail");
					}

					// The exception is rethrown so getUpdate can pass its message to the listener.
					throw ex;
				}

				all = backgroundsInfo;
			}

			backgrounds = getUpdateList();
		}

		return backgrounds;
	}

	/**
	 * Removes only the first entry with a matching id.
	 */
	static private void removeTask(int id)
	{
		synchronized(downloadQueue)
		{
			BackgroundInfoEx info;
			int len = downloadQueue.size();
			for(int i = 0; i < len; i++)
			{
				info = downloadQueue.get(i);
				if(info.id == id)
				{
					downloadQueue.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Returns the first WAIT entry and leaves it in the queue; the runner removes it after
	 * processing. When none is left, bRunning is cleared inside the same lock, so a later pushTask
	 * starts a new runner.
	 */
	static private BackgroundInfoEx nextTask()
	{
		BackgroundInfoEx decorate = null;
		synchronized(downloadQueue)
		{
			int count = downloadQueue.size();
			if(count > 0)
			{
				for(int i = 0; i < count; i++)
				{
					decorate = downloadQueue.get(i);
					if(decorate.status == BackgroundInfoEx.STATUS_WAIT)
					{
						return decorate;
					}
				}
			}

			decorate = null;
			mDownloadRunnable.bRunning = false;
		}

		return decorate;
	}

	/**
	 * Ignores an entry whose id is already queued. A new entry is set to WAIT and totalFile is
	 * raised. A runner thread starts only when something was added and none is running, and
	 * totalFile is then reset to the queue size; for example, 3 queued entries give 3.
	 */
	static private void pushTask(BackgroundInfoEx decorate)
	{
		boolean exist = false;
		synchronized(downloadQueue)
		{
			int count = downloadQueue.size();

			BackgroundInfoEx decorateEx;
			for(int i = 0; i < count; i++)
			{
				decorateEx = downloadQueue.get(i);
				if(decorate.id == decorateEx.id)
				{
					exist = true;
					break;
				}
			}

			if(!exist)
			{
				decorate.status = BackgroundInfoEx.STATUS_WAIT;
				downloadQueue.add(decorate);

				totalFile++;
			}
		}

		if(!exist && !mDownloadRunnable.bRunning)
		{
			totalFile = downloadQueue.size();

			mDownloadRunnable.bRunning = true;
			Thread thread = new Thread(mDownloadRunnable);
			thread.start();
		}
	}

	/**
	 * One shared runnable; its bRunning flag alone decides whether a new draining thread is
	 * started.
	 */
	static private DownloadRunnable mDownloadRunnable = new DownloadRunnable();

	static class DownloadRunnable implements Runnable
	{
		public boolean bRunning = false;

		@Override
		public void run()
		{
			// The count is reloaded from Configure so the decrements below apply to the stored
			// value.
			availableCount = Configure.getAvailableBackgroundCount();

			bRunning = true;
			int index = 0;

			final Handler handler = new Handler(Looper.getMainLooper());

			ArrayList<BackgroundInfo> result = new ArrayList<BackgroundInfo>();
			while(true)
			{
				final BackgroundInfoEx backgroundEx = nextTask();
				if(backgroundEx == null)
				{
					break;
				}
				backgroundEx.status = BackgroundInfoEx.STATUS_LOADING;

				int downloadedCount = 0;
				int validCount = 0;
				int downSize;
				int fileSize = 0;
				int readSize = 0;
				// With a single slot, fileSize ends equal to the current file's Content-Length.
				final int[] sizes = new int[1];
				String pic = null;
				String strPic;
				String strFile;

				URL url;
				HttpURLConnection conn;
				InputStream inputStream;

				//通知下载开始啦
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						int len = downloadListeners.size();
						for(int i = 0; i < len; i++)
						{
							OnDownloadListener l = downloadListeners.get(i);
							l.onDownloadBegin(backgroundEx);
						}
					}
				});

				pic = (String) backgroundEx.pic;
				if(pic != null && pic.length() > 0)
				{
					// The 0-based position of this file within the current run, captured for the
					// progress callbacks.
					final int fileIndex = index;//当前第几个文件
					validCount++;

					// A pic path already under LOCAL_DIR counts as downloaded only if that file
					// still exists.
					if(pic.indexOf(LOCAL_DIR) != -1)
					{
						File file = new File(pic);
						if(file.exists())
						{
							downloadedCount++;
						}
					}
					else
					{
						try
						{
							url = new URL(DOWN_URL + pic);
							conn = (HttpURLConnection) url.openConnection();

							conn.setRequestMethod("GET");
							conn.setConnectTimeout(30000);
							conn.setReadTimeout(60000);
							conn.setDoInput(true);

							conn.connect();

							int code = conn.getResponseCode();

							if(code == 200)
							{
								downSize = conn.getContentLength();
								fileSize = 0;

								for(int i = 0; i < sizes.length; i++)
								{
									if(i >= 0)
									{
										//当前文件正在下载
										sizes[i] = downSize;
									}
									fileSize += sizes[i];
								}

								inputStream = conn.getInputStream();
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								byte[] buffer = new byte[10 * 1024];
								int l;

								strPic = pic;
								int pos = strPic.lastIndexOf('.');
								if(pos != -1)
								{
									strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
								}
								else
								{
									strFile = LOCAL_DIR + strPic + ".img";
								}

								if(!isInLocalDir(strFile))
								{
									inputStream.close();
									throw new IOException("invalid file path: " + strFile);
								}

								PLog.out(strFile);
								FileOutputStream fileOutput = new FileOutputStream(strFile);
								while((l = inputStream.read(buffer, 0, buffer.length)) != -1)
								{
									fileOutput.write(buffer, 0, l);
									readSize += l;

									// Percentage of the current file. For example, 51200 bytes
									// read of 204800 gives 25.
									backgroundEx.progress = readSize * 100 / fileSize;

									// One post is made per read call, each covering at most 10 KB.
									handler.post(new Runnable()
									{
										@Override
										public void run()
										{
											//通知进度哦
											int len = downloadListeners.size();
											for(int i = 0; i < len; i++)
											{
												OnDownloadListener l = downloadListeners.get(i);
												l.onDownloadProgress(downloadBytes, downloadSize, totalFile, fileIndex);
											}
										}
									});
								}
								fileOutput.close();
								downloadedCount++;

								backgroundEx.pic = strFile;
								stream.close();
								inputStream.close();
							}
							conn.disconnect();
						}
						catch(Exception ex)
						{
						}
					}
				}

				index++;

				// The entry leaves the queue whether or not it succeeded, so a failed entry is not
				// retried in this run.
				removeTask(backgroundEx.id);

				if(validCount != 0 && downloadedCount == validCount)
				{
					backgroundEx.status = BackgroundInfoEx.STATUS_OK;
					result.add(backgroundEx);

					Configure.addBackground(backgroundEx);

					// Only entries that appear in updateBackgrounds lower availableCount. The new
					// value reaches Configure in the posted per-item callback.
					if(updateBackgrounds != null)
					{
						boolean found = false;
						for(int k = 0; k < updateBackgrounds.length; k++)
						{
							if(updateBackgrounds[k].id == backgroundEx.id)
							{
								found = true;
								break;
							}
						}

						if(found)
						{
							availableCount--;
						}
					}

					//通知完成了单个下载
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							Configure.setAvailableBackgroundCount(availableCount);

							int len = downloadListeners.size();
							for(int i = 0; i < len; i++)
							{
								OnDownloadListener l = downloadListeners.get(i);
								l.onDownloadedOne(backgroundEx);
							}
						}
					});

					continue;
				}

				// A failed entry gets no per-item callback and is left out of the result.
				backgroundEx.status = BackgroundInfoEx.STATUS_FAIL;
			}

			final BackgroundInfo[] fs;
			int len = result.size();
			fs = new BackgroundInfo[len];
			for(int i = 0; i < len; i++)
			{
				fs[i] = result.get(i);
			}

			handler.post(new Runnable() //通知下载完成了哦
			{
				@Override
				public void run()
				{
					if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
					{
						// Shows a toast when every queued file succeeded. Otherwise a dialog shows
						// the success and fail counts; for example, totalFile 4 with 3 done shows
						// 3 successes and 1 failure.
						if(fs.length == totalFile)
						{
							Toast.makeText(BabyCamera.main, R.string.material_background_download_complete, Toast.LENGTH_SHORT).show();
						}
						else
						{
							AlertDialog alert = new AlertDialog.Builder(BabyCamera.main).create();
							alert.setTitle(R.string.dialog_tips_title);
							String msg = Utils.getString(R.string.material_background_download_complete)
									+ Utils.getString(R.string.success) + fs.length + ","
									+ Utils.getString(R.string.fail) + (totalFile - fs.length);
							alert.setMessage(msg);
							alert.setButton(AlertDialog.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener) null);
							alert.show();
						}
					}

					// After the message, totalFile is reset, the count and backgrounds are saved
					// through Configure, and listeners receive the successful entries.
					totalFile = 0;

					Configure.setAvailableBackgroundCount(availableCount);

					Configure.saveBackgrounds();

					int len = downloadListeners.size();
					for(int i = 0; i < len; i++)
					{
						OnDownloadListener l = downloadListeners.get(i);
						l.onDownloadComplete(fs);
					}
				}
			});
		}

	}

	//--------- 回调声明	
	public interface OnGetUpdateListener
	{
		/**
		 * backgrounds is the filtered list from getUpdateList; error is null on success.
		 */
		public void onGetUpdate(BackgroundInfoEx[] backgrounds, String error);
	}

	public interface OnDownloadListener
	{
		public void onDownloadBegin(BackgroundInfoEx backgroundEx);

		/**
		 * DownloadRunnable passes downloadBytes, downloadSize, totalFile and the 0-based file
		 * index of the current run, in that order.
		 */
		public void onDownloadProgress(int readSize, int fileSize, int totalFile, int fileIndex);

		public void onDownloadedOne(BackgroundInfoEx backgroundEx);

		public void onDownloadComplete(BackgroundInfo[] backgrounds);
	}

	//缩图下载完成回调
	public interface OnDownThumbListener
	{
		/**
		 * index is the position in the array passed to the array form of getThumb.
		 */
		public void onDownload(boolean isOk, BackgroundInfoEx backgrounds, int index);

	}

}
