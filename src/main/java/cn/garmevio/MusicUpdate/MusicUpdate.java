package cn.garmevio.MusicUpdate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.MusicInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 拍照音效更新: reads the sound list
 * (<music id="" type="" order=""><name/><thumb/><src/></music>, paths relative to DOWN_URL),
 * downloads thumbs and sounds into LOCAL_DIR and adds them to Configure's musics.
 */
public class MusicUpdate
{
	static public String LOCAL_DIR = Utils.getSdcardPath() + "/BabyCamera/appdata/musics/";
	static public String DOWN_URL = "http://assets.example/livephoto/babycamera/musics/";

	static private int totalFile = 0;//待下文件总数
	static private int availableCount = 0;//可下载音效数

	static private MusicInfoEx[] updateMusics = null;
	static private ArrayList<MusicInfoEx> all = null;
	static private ArrayList<MusicInfoEx> downloadQueue = new ArrayList<MusicInfoEx>();
	static private ArrayList<OnDownloadListener> downloadListeners = new ArrayList<OnDownloadListener>();
	static private OnDownThumbListener downThumbListener = null;
	static private OnGetUpdateListener getUpdateListener = null;
	static private boolean bRunning = false;

	public static void setDownThumbListener(OnDownThumbListener listener)
	{
		downThumbListener = listener;
	}

	static public void setGetUpdateListener(OnGetUpdateListener l)
	{
		getUpdateListener = l;
	}

	static public void addDownListener(OnDownloadListener l)
	{
		if(!downloadListeners.contains(l))
		{
			downloadListeners.add(l);
		}
	}

	static public void removeDownListener(OnDownloadListener l)
	{
		downloadListeners.remove(l);
	}

	static public void getUpdate()
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String err = null;
				try
				{
					updateMusics = getUpdateProc();
				}
				catch(Exception e)
				{
					err = e.getMessage() != null ? e.getMessage() : e.toString();
				}
				final String error = err;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Configure.setAvailableMusicCount(availableCount);
						if(getUpdateListener != null)
						{
							getUpdateListener.onGetUpdate(error == null ? updateMusics : null, error);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The sounds of the list read last that are not available locally.
	 */
	static public MusicInfoEx[] getUpdateList()
	{
		ArrayList<MusicInfoEx> available = new ArrayList<MusicInfoEx>();
		if(all != null)
		{
			for(int i = 0; i < all.size(); i++)
			{
				MusicInfoEx info = all.get(i);
				MusicInfo local = Configure.getMusic(info.id);
				if(local != null && local.isAvailable())
				{
					continue;
				}
				if(info.status == MusicInfoEx.STATUS_OK)
				{
					info.status = MusicInfoEx.STATUS_NOACTION;
				}
				available.add(info);
			}
		}
		availableCount = available.size();
		return available.toArray(new MusicInfoEx[available.size()]);
	}

	static private MusicInfoEx[] getUpdateProc() throws Exception
	{
		if(all == null)
		{
			HttpURLConnection conn = (HttpURLConnection)new URL(DOWN_URL + "musics.xml?random=" + Math.random()).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			if(conn.getResponseCode() != 200)
			{
				throw new Exception("连接服务器失败");
			}
			InputStream inputStream = conn.getInputStream();
			ArrayList<MusicInfoEx> musics = new ArrayList<MusicInfoEx>();
			MusicInfoEx music = null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT)
			{
				if(event == XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					if(name.equals("music"))
					{
						music = new MusicInfoEx();
						music.restype = 1;
						String id = parser.getAttributeValue(null, "id");
						String type = parser.getAttributeValue(null, "type");
						String order = parser.getAttributeValue(null, "order");
						music.id = id != null && id.length() > 0 ? Integer.parseInt(id) : musics.size() + (int)(Math.random() * 10000000);
						if(type != null && type.length() > 0)
						{
							music.type = Integer.parseInt(type);
						}
						if(order != null && order.length() > 0)
						{
							music.order = Integer.parseInt(order) > 0;
						}
						music.index = musics.size();
						musics.add(music);
					}
					else if(music != null && name.equals("name"))
					{
						music.name = parser.nextText();
					}
					else if(music != null && name.equals("thumb"))
					{
						music.thumb = parser.nextText();
					}
					else if(music != null && name.equals("src"))
					{
						music.music = parser.nextText();
					}
				}
				event = parser.next();
			}
			inputStream.close();
			conn.disconnect();
			all = musics;
		}
		return getUpdateList();
	}

	static public void getThumb(final MusicInfoEx[] musics, final int start, final int count)
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				int end = Math.min(start + count, musics.length);
				for(int i = start; i < end; i++)
				{
					final int index = i;
					final boolean isOk = getFile(musics[i], true);
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if(downThumbListener != null)
							{
								downThumbListener.onDownload(isOk, musics[index], index);
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Downloads the thumb or the sound of music into LOCAL_DIR as NAME.img and points the field
	 * at the file; one already there counts as done.
	 */
	static private boolean getFile(MusicInfoEx music, boolean thumb)
	{
		Object path = thumb ? music.thumb : music.music;
		if(!(path instanceof String) || ((String)path).length() == 0)
		{
			return false;
		}
		String strPic = (String)path;
		if(strPic.startsWith(LOCAL_DIR))
		{
			return new File(strPic).exists();
		}
		int pos = strPic.lastIndexOf('.');
		String strFile = LOCAL_DIR + (pos != -1 ? strPic.substring(0, pos) : strPic) + ".img";
		try
		{
			String base = new File(LOCAL_DIR).getCanonicalPath() + File.separator;
			if(!new File(strFile).getCanonicalPath().startsWith(base))
			{
				return false;
			}
			new File(strFile).getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection)new URL(DOWN_URL + strPic).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			if(conn.getResponseCode() != 200)
			{
				return false;
			}
			int fileSize = conn.getContentLength();
			InputStream inputStream = conn.getInputStream();
			FileOutputStream fileOutput = new FileOutputStream(strFile);
			byte[] buffer = new byte[10 * 1024];
			int readSize = 0;
			int l;
			while((l = inputStream.read(buffer)) != -1)
			{
				fileOutput.write(buffer, 0, l);
				readSize += l;
				if(!thumb && fileSize > 0)
				{
					music.progress = readSize * 100 / fileSize;
				}
			}
			fileOutput.close();
			inputStream.close();
			conn.disconnect();
		}
		catch(IOException e)
		{
			PLog.out(e.getMessage());
			return false;
		}
		if(thumb)
		{
			music.thumb = strFile;
		}
		else
		{
			music.music = strFile;
		}
		return true;
	}

	static public MusicInfoEx[] getDownloadQueue()
	{
		synchronized(downloadQueue)
		{
			return downloadQueue.toArray(new MusicInfoEx[downloadQueue.size()]);
		}
	}

	static public boolean contains(int id)
	{
		if(all != null)
		{
			for(int i = 0; i < all.size(); i++)
			{
				if(all.get(i).id == id)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Puts a deleted sound back on the list of the sounds to download.
	 */
	static public void pushUpdateMusic(MusicInfoEx music)
	{
		if(music != null && updateMusics != null)
		{
			MusicInfoEx[] musics = new MusicInfoEx[updateMusics.length + 1];
			System.arraycopy(updateMusics, 0, musics, 0, updateMusics.length);
			musics[updateMusics.length] = music;
			updateMusics = musics;
		}
	}

	static public void download(MusicInfoEx[] musics)
	{
		for(int i = 0; i < musics.length; i++)
		{
			pushTask(musics[i]);
		}
	}

	static private void pushTask(MusicInfoEx music)
	{
		synchronized(downloadQueue)
		{
			for(int i = 0; i < downloadQueue.size(); i++)
			{
				if(downloadQueue.get(i).id == music.id)
				{
					return;
				}
			}
			music.status = MusicInfoEx.STATUS_WAIT;
			downloadQueue.add(music);
			totalFile++;
			if(bRunning)
			{
				return;
			}
			bRunning = true;
		}
		new Thread(mDownloadRunnable).start();
	}

	static private Runnable mDownloadRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			final Handler handler = new Handler(Looper.getMainLooper());
			ArrayList<MusicInfo> result = new ArrayList<MusicInfo>();
			int index = 0;
			int count;
			while(true)
			{
				final MusicInfoEx music;
				synchronized(downloadQueue)
				{
					if(downloadQueue.isEmpty())
					{
						count = totalFile;
						totalFile = 0;
						bRunning = false;
						break;
					}
					music = downloadQueue.get(0);
				}
				music.status = MusicInfoEx.STATUS_LOADING;
				music.progress = 0;
				final int fileIndex = index++;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						for(OnDownloadListener l : listeners())
						{
							l.onDownloadBegin(music);
						}
					}
				});
				getFile(music, true);
				boolean ok = getFile(music, false);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						for(OnDownloadListener l : listeners())
						{
							l.onDownloadProgress(music.size, music.size * music.progress / 100, totalFile, fileIndex);
						}
					}
				});
				if(ok)
				{
					music.status = MusicInfoEx.STATUS_OK;
					MusicInfo info = new MusicInfo();
					info.restype = 1;
					info.id = music.id;
					info.type = music.type;
					info.index = music.index;
					info.name = music.name;
					info.thumb = music.thumb;
					info.music = music.music;
					info.group = music.group;
					info.order = music.order;
					Configure.addMusic(info);
					result.add(info);
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							for(OnDownloadListener l : listeners())
							{
								l.onDownloadedOne(music);
							}
						}
					});
				}
				else
				{
					music.status = MusicInfoEx.STATUS_FAIL;
				}
				synchronized(downloadQueue)
				{
					downloadQueue.remove(music);
				}
			}
			final int total = count;
			final MusicInfo[] ms = result.toArray(new MusicInfo[result.size()]);
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
					{
						if(ms.length == total)
						{
							Toast.makeText(BabyCamera.main, "音效素材下载完毕!", Toast.LENGTH_SHORT).show();
						}
						else
						{
							AlertDialog alert = new AlertDialog.Builder(BabyCamera.main).create();
							alert.setTitle("提示");
							alert.setMessage("音效素材下载完成,成功" + ms.length + "个,失败" + (total - ms.length) + "个");
							alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener)null);
							alert.show();
						}
					}
					getUpdateList();
					Configure.setAvailableMusicCount(availableCount);
					Configure.saveMusics();
					for(OnDownloadListener l : listeners())
					{
						l.onDownloadComplete(ms);
					}
				}
			});
		}
	};

	static private OnDownloadListener[] listeners()
	{
		return downloadListeners.toArray(new OnDownloadListener[downloadListeners.size()]);
	}

	//--------- 回调声明
	public interface OnGetUpdateListener
	{
		public void onGetUpdate(MusicInfoEx[] musics, String error);
	}

	public interface OnDownloadListener
	{
		public void onDownloadBegin(MusicInfoEx music);

		public void onDownloadProgress(int totalSize, int downloadSize, int totalFile, int fileIndex);

		public void onDownloadedOne(MusicInfoEx music);

		public void onDownloadComplete(MusicInfo[] musics);
	}

	//缩图下载完成回调
	public interface OnDownThumbListener
	{
		public void onDownload(boolean isOk, MusicInfoEx music, int index);
	}
}
