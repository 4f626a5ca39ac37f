/*
 * Fetches a remote XML catalog of animated materials, parses it into GifInfoEx entries, compares
 * them with the records kept by Configure, and downloads thumbnails and frame images into
 * LOCAL_DIR as ".img" files. getUpdate and getUpdateProc fill the cached `all` list once and
 * derive the entries not yet available locally. readTinyXml does a similar pass into `tiny` and
 * immediately fetches silent-download entries. Full downloads go through a shared queue: pushTask
 * adds waiting entries and starts the single DownloadRunnable thread when it is idle, and the
 * runnable takes entries with nextTask until none wait. Results reach registered
 * OnDownloadListeners on the main thread through a Handler. All state is static, so the catalog
 * caches, queue, counters and listener lists are shared by every caller.
 */
package cn.garmevio.GifUpdate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.GifInfo;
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

/**
 * Static-only holder; nothing is instantiated, and every method reads or writes the shared static
 * fields below.
 */
public class GifUpdate
{
	/**
	 * Values of an entry's type attribute. readTinyXmlProc downloads TYPE_SILENTDOWN entries in
	 * full automatically. TYPE_ACTIONDOWN entries only get a thumbnail and a Configure record.
	 * TYPE_DEFAULT entries in the tiny catalog keep no name, thumb or images.
	 */
	public static final int TYPE_ACTIONDOWN = 2;
	public static final int TYPE_DEFAULT = 3;
	public static final int TYPE_SILENTDOWN = 1;

	/**
	 * Target folder for every saved file. An image or thumb string that contains this path is
	 * treated as already local, which is how each download path decides to skip or count a file.
	 */
	public static String LOCAL_DIR = Utils.getSdcardPath() + "/BabyCamera/appdata/gif/";
	/**
	 * Catalog image and thumb names are relative and are appended to this prefix to form the
	 * request URL.
	 */
	public static String DOWN_URL = "http://materials.example/livephoto/babycamera/gif/";

	//回调接口
	public interface OnGetUpdateListener {void onGetUpdate(GifInfoEx[] gifs, String error);}
	/**
	 * Called on the thread that called getThumb(GifInfoEx[], int, int), once per processed entry,
	 * with that entry's position in the passed array.
	 */
	public interface OnDownThumbListener {void onDownload(boolean isOk, GifInfoEx gif, int index);}
	/**
	 * DownloadRunnable posts every callback to the main looper. onDownloadComplete receives only
	 * the entries that succeeded, or null when downloadGif(int) could not queue anything.
	 */
	public interface OnDownloadListener
	{
		void onDownloadBegin(GifInfoEx gif);
		/**
		 * The arguments arrive as downloadBytes, downloadSize, totalFile and the index of the
		 * current queue entry within the running batch.
		 */
		void onDownloadProgress(int totalSize, int downloadSize, int totalFile, int downloadFile);
		void onDownloadedOne(GifInfoEx gif);
		void onDownloadComplete(GifInfo[] gifs);
	}

	//下载数据
	private static int downloadSize = 0;
	/**
	 * downloadBytes is the sum of GifInfoEx.size over the last batch passed to download(), and it
	 * is reported as the first progress argument.
	 */
	private static int downloadBytes = 0;
	/**
	 * totalFile counts the entries queued in the current run. pushTask raises it per new entry,
	 * and the completion callback compares the success count with it before resetting it to 0.
	 */
	private static int totalFile = 0;
	/**
	 * Number of catalog entries without an available local copy. getUpdateList and readTinyXmlProc
	 * recompute it, the download thread decrements it per finished entry found in updateGifs, and
	 * it is persisted with Configure.setAvailableGifCount.
	 */
	private static int availableCount = 0;

	//数据源
	private static GifInfoEx[] updateGifs = null;
	/**
	 * `all` is the catalog parsed by getUpdateProc and is cached: once it is non-null it is never
	 * fetched again. updateGifs holds the last result of getUpdateProc plus anything pushUpdateGif
	 * appended.
	 */
	private static ArrayList<GifInfoEx> all = null;
	/**
	 * Catalog parsed by readTinyXmlProc, reset to null on any fetch or parse failure so that the
	 * next call tries again.
	 */
	private static ArrayList<GifInfoEx> tiny = null;

	//下载队列
	private static ArrayList<GifInfoEx> downloadQueue = new ArrayList<GifInfoEx>();
	/**
	 * downloadQueue also serves as the monitor for every queue operation and for the bRunning
	 * change in nextTask. Listeners are only ever invoked, never copied, so adding or removing one
	 * affects callbacks already posted.
	 */
	private static ArrayList<OnDownloadListener> downloadListeners = new ArrayList<OnDownloadListener>();

	//回调函数
	private static OnDownThumbListener downThumbListener = null;
	/**
	 * Single-slot callbacks: a later setter call replaces the previous listener.
	 */
	private static OnGetUpdateListener getUpdateListener = null;

	/**
	 * Serializes the comparison and download stage of readTinyXmlProc, so concurrent calls do not
	 * interleave availableCount updates and Configure changes.
	 */
	private static Object sReadTinyXmlSync = new Object();

	//下载线程
	private static DownloadRunnable mDownloadRunnable = new DownloadRunnable();
	/**
	 * One shared instance drains downloadQueue on a background thread, and its bRunning flag tells
	 * pushTask whether such a thread is already active.
	 */
	static class DownloadRunnable implements Runnable
	{
		/**
		 * pushTask sets this to true before starting a thread. nextTask sets it to false under the
		 * queue lock once no entry is waiting.
		 */
		public boolean bRunning = false;
		@Override
		public void run()
		{
			// Takes a snapshot of the persisted count at start. Each success may decrement it, and
			// the final value is saved when the queue is empty.
			availableCount = Configure.getAvailableGifCount();
			bRunning = true;
			int index = 0;
			// The handler is bound to the main looper, so listener calls, the Toast and the dialog
			// run on the UI thread even though this loop runs on a worker.
			Handler handler = new Handler(Looper.getMainLooper());
			ArrayList <GifInfo> result = new ArrayList<GifInfo>();
			GifInfoEx gif;
			int readSize ;
			int length ;
			int[] sizes ;
			// Each pass handles one queue entry. The loop only ends when nextTask finds nothing in
			// STATUS_WAIT.
			while(true)
			{
				gif = nextTask();
				if(gif == null)
				{
					// Copies the successful entries into an array captured by the posted runnable,
					// so later changes to `result` cannot reach the listeners.
					int len = result.size();
					GifInfo[] ret = new GifInfo[len];
					for(int i = 0; i < len; i++)
					{
						ret[i] = result.get(i);
					}
					final GifInfo[] fs = ret;

					//下载完成,通知上层
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// UI is shown only while the activity is alive. Example: with
							// totalFile 3 and 2 successes, the dialog reports success 2 and fail 1
							// instead of the short toast.
							if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
							{
								if(fs.length == totalFile)	{Toast.makeText(BabyCamera.main, R.string.material_gif_download_complete, Toast.LENGTH_SHORT).show();}
								else
								{
									AlertDialog alert = new AlertDialog.Builder(BabyCamera.main).create();
									alert.setTitle(R.string.dialog_tips_title);
									String msg = Utils.getString(R.string.material_gif_download_complete);
									msg += Utils.getString(R.string.success) + fs.length + Utils.getString(R.string.fail) + (totalFile - fs.length);
									alert.setMessage(msg);
									alert.setButton(AlertDialog.BUTTON_POSITIVE, Utils.getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener)null);
									alert.show();
								}
							}

							// Clears the batch counter so that the next run counts from zero;
							// pushTask also sets it from the queue size when it starts a thread.
							totalFile = 0;

							//保存可用备份图片数
							Configure.setAvailableGifCount(availableCount);

							// Persists the records that Configure.addGif collected for every entry
							// that succeeded in this run.
							Configure.saveGifs();
							int len = downloadListeners.size();
							for(int i = 0; i < len; i++)
							{
								OnDownloadListener l = downloadListeners.get(i);
								l.onDownloadComplete(fs);
							}
						}
					});
					// Ends the thread. nextTask has already cleared bRunning, so the next pushTask
					// starts a new thread.
					break;
				}

				// Leaving STATUS_WAIT stops nextTask from returning this entry again, even before
				// removeTask drops it from the queue.
				gif.status = GifInfoEx.STATUS_LOADING;
				// validCount counts the non-empty image names across both sets. downloadedCount
				// counts those already on disk or saved now, and the entry succeeds only when the
				// two are equal.
				int downloadedCount = 0;
				readSize = 0;
				int validCount = 0;

				//通知上层下载又一组图片开始了
				final GifInfoEx gifEx = gif;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						int len = downloadListeners.size();
						for(int i = 0; i < len; i++)
						{
							OnDownloadListener l = downloadListeners.get(i);
							l.onDownloadBegin(gifEx);
						}
					}
				});

				// The res220 set is handled first, then res440, by the same procedure.
				if(gif.res220 != null)
				{
					readSize = 0;
					length = 0;

					// `sizes` holds one length per image and feeds the running byte estimate used
					// for the progress percentage.
					int count = gif.res220.images.size();
					sizes = new int[count];
					for(int j = 0; j < count; j++)
					{
						String strPic = (String)gif.res220.images.get(j);
						if(strPic != null && strPic.length() > 0)
						{
							// fileIndex is the position of the queue entry in this run, not of the
							// image, so every image of one entry reports the same index.
							final int fileIndex = index;
							validCount++;
							// A name that contains LOCAL_DIR was rewritten by an earlier
							// successful save. It counts only if the file still exists; a missing
							// file is not fetched again, so the entry fails.
							if(strPic.indexOf(LOCAL_DIR) != -1)
							{
								File file = new File(strPic);
								if(file.exists())
								{
									downloadedCount++;
								}
							}
							else
							{
								try
								{
									URL url = new URL(DOWN_URL + strPic);
									HttpURLConnection conn = (HttpURLConnection)url.openConnection();
									conn.setRequestMethod("GET");
									conn.setConnectTimeout(30000);
									conn.setReadTimeout(60000);
									conn.setDoInput(true);
									conn.connect();
									// Any other status skips the save, but the image was already
									// counted as valid, so the whole entry ends as STATUS_FAIL.
									if(conn.getResponseCode() == 200)
									{
										length = conn.getContentLength();

										//统计总长度
										int fileSize = 0;
										// Estimates the total byte count of the set: earlier
										// images keep their recorded lengths, and the current and
										// later ones are assumed to match the current length.
										// Example with three images of 1000 and 2000 bytes: at j=0
										// sizes becomes [1000,1000,1000]; at j=1 it becomes
										// [1000,2000,2000], so fileSize is 5000.
										for(int i = 0; i < sizes.length; i++)
										{
											if(i >= j)sizes[i] = length;
											fileSize += sizes[i];
										}

										InputStream inputStream = conn.getInputStream();
										ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
										byte[] buffer = new byte[10240];

										//保存文件
										int pos = strPic.lastIndexOf('.');
										String strFile;
										if(pos != -1)
										{
											strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
										}
										else
										{
											strFile = LOCAL_DIR + strPic + ".img";
										}
										PLog.out(strFile);
										// Rejects names whose canonical path leaves LOCAL_DIR, for
										// example through ".." segments. The IOException is
										// swallowed by the catch below, so the image simply counts
										// as not downloaded.
										if(!isInLocalDir(strFile))
										{
											throw new IOException("file outside download folder");
										}
										// An existing file with the same name is overwritten from
										// the start.
										FileOutputStream fileOutput = new FileOutputStream(strFile);
										int l;
										while(true)
										{
											l = inputStream.read(buffer, 0, buffer.length);
											if(l == -1)break;
											fileOutput.write(buffer, 0, l);
											readSize += l;
											// readSize is reset per set, not per image, so it
											// accumulates across the set. Example: with fileSize
											// 5000, after image 0 (1000 bytes) and half of image 1
											// (1000 bytes), progress is 2000*100/5000 = 40.
											gifEx.progress = readSize * 100 / fileSize;
											// One runnable is posted per buffer read, so listeners
											// can see up to one progress call per 10240-byte
											// chunk.
											handler.post(new Runnable()
											{
												@Override
												public void run()
												{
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
										// Storing the local path in the list marks this image as
										// done, so a later pass over the same entry counts the
										// existing file instead of fetching it again.
										gif.res220.images.set(j, strFile);

										byteStream.close();
										inputStream.close();
									}
									// Any exception, including the outside-folder check, only
									// leaves downloadedCount short, and no error is reported.
									conn.disconnect();
								}
								catch(Exception e)
								{
								}
							}
						}
					}
				}
				// Same procedure for the res440 set. readSize restarts at 0, so the progress
				// percentage starts again for this set.
				if(gif.res440 != null)
				{
					readSize = 0;
					length = 0;

					int count = gif.res440.images.size();
					sizes = new int[count];
					for(int j = 0; j < count; j++)
					{
						String strPic = (String)gif.res440.images.get(j);
						if(strPic != null && strPic.length() > 0)
						{
							final int fileIndex = index;
							validCount++;
							if(strPic.indexOf(LOCAL_DIR) != -1)
							{
								File file = new File(strPic);
								if(file.exists())
								{
									downloadedCount++;
								}
							}
							else
							{
								try
								{
									URL url = new URL(DOWN_URL + strPic);
									HttpURLConnection conn = (HttpURLConnection)url.openConnection();
									conn.setRequestMethod("GET");
									conn.setConnectTimeout(30000);
									conn.setReadTimeout(60000);
									conn.setDoInput(true);
									conn.connect();
									if(conn.getResponseCode() == 200)
									{
										length = conn.getContentLength();

										//统计总长度
										int fileSize = 0;
										for(int i = 0; i < sizes.length; i++)
										{
											if(i >= j)sizes[i] = length;
											fileSize += sizes[i];
										}

										InputStream inputStream = conn.getInputStream();
										ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
										byte[] buffer = new byte[10240];

										//保存文件
										int pos = strPic.lastIndexOf('.');
										String strFile;
										if(pos != -1)
										{
											strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
										}
										else
										{
											strFile = LOCAL_DIR + strPic + ".img";
										}
										PLog.out(strFile);
										if(!isInLocalDir(strFile))
										{
											throw new IOException("file outside download folder");
										}
										FileOutputStream fileOutput = new FileOutputStream(strFile);
										int l;
										while(true)
										{
											l = inputStream.read(buffer, 0, buffer.length);
											if(l == -1)break;
											fileOutput.write(buffer, 0, l);
											readSize += l;
											gifEx.progress = readSize * 100 / fileSize;
											handler.post(new Runnable()
											{
												@Override
												public void run()
												{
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
										gif.res440.images.set(j, strFile);

										byteStream.close();
										inputStream.close();
									}
									conn.disconnect();
								}
								catch(Exception e)
								{
								}
							}
						}
					}
				}
				// index advances for every processed entry, whether it succeeded or not. The entry
				// then leaves the queue either way, so a failed one is not retried automatically.
				index++;

				//从任务队列移除
				removeTask(gif.id);
				// An entry with no valid image names (validCount 0) counts as failed, the same as
				// one with missing files.
				if(validCount != 0 && downloadedCount ==  validCount)
				{
					gif.status = GifInfoEx.STATUS_OK;
					result.add(gif);

					// Records the entry in Configure; the record is persisted later by saveGifs in
					// the completion runnable.
					Configure.addGif(gif);

					//已在更新列表中的,可用数减一
					if(updateGifs != null)
					{
						// Only entries that appear in updateGifs were included in availableCount,
						// so only a match by id reduces it.
						boolean found = false;
						for(int i = 0; i < updateGifs.length; i++)
						{
							if(updateGifs[i].id == gif.id)
							{
								found = true;
								break;
							}
						}
						if(found)
						{
							availableCount --;
						}
					}
					// Persists the reduced count and tells the listeners about this entry on the
					// main thread.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							Configure.setAvailableGifCount(availableCount);
							int len = downloadListeners.size();
							for(int i = 0; i < len; i++)
							{
								OnDownloadListener l = downloadListeners.get(i);
								l.onDownloadedOne(gifEx);
							}
						}
					});
				}
				else
				{
					// Failed entries keep STATUS_FAIL. They are already removed from the queue and
					// are not added to `result`.
					gif.status = GifInfoEx.STATUS_FAIL;
				}
			}
		}
	}

	/**
	 * Replaces any previous thumbnail listener; pass null to stop notifications.
	 */
	public static void setDownThumbListener(OnDownThumbListener listener)
	{
		downThumbListener = listener;
	}

	/**
	 * Replaces any previous update listener; the callback is skipped while it is null.
	 */
	public static void setGetUpdateListener(OnGetUpdateListener l)
	{
		getUpdateListener = l;
	}

	//查询新的更新
	public static void getUpdate()
	{
		// new Handler() binds to the calling thread's looper, so getUpdate must be called from a
		// thread that has one, and the result is posted back to that thread.
		final Handler hanlder = new Handler();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String err = null;
				try
				{
					// On failure the assignment is skipped, so the listener receives the previous
					// updateGifs together with the error message.
					updateGifs = getUpdateProc();
				}
				catch(Exception e)
				{
					// The message can be null, so a null error does not by itself prove that the
					// fetch succeeded.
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
							getUpdateListener.onGetUpdate(updateGifs, error);
						}
					}
				});
			}
		}).start();
	}

	public static GifInfoEx[] getUpdateList()
	{
		// Works from the cached `all`. Every entry without an available local record raises
		// availableCount, but only entries whose own isAvailable is true are returned. Example:
		// ids 1, 2, 3, where the local record for 1 is available and the one for 2 is not: ids 2
		// and 3 are counted, giving availableCount 2.
		availableCount = 0;
		boolean add;
		GifInfoEx info;
		GifInfo back;
		ArrayList<GifInfoEx> available = new ArrayList<GifInfoEx>();
		if(all != null)
		{
			int len = all.size();
			if(len > 0)
			{
				GifInfo[] local = Configure.getGifs();
				int localLen = local.length;
				for(int i = 0; i < len; i++)
				{
					add = true;
					info = all.get(i);
					if(add)
					{
						for(int j = 0; j < localLen; j++)
						{
							back = local[j];
							if(info.id == back.id)
							{
								if(back.isAvailable())
								{
									add = false;
								}
								break;
							}
						}
					}
					if(add)
					{
						availableCount++;
						if(info.isAvailable())
						{
							// An entry left at STATUS_OK from an earlier run is reset to
							// STATUS_NOACTION before it is offered again.
							if(info.status == GifInfoEx.STATUS_OK)info.status = GifInfoEx.STATUS_NOACTION;
							available.add(info);
						}
					}
				}
			}
		}
		// Persisted even when `all` is null, in which case the count is 0 and the array is empty.
		Configure.setAvailableGifCount(availableCount);
		return (available.toArray(new GifInfoEx[available.size()]));
	}

	/**
	 * Fetches a window of thumbnails sequentially on a worker thread. Example: start 10, count 5,
	 * length 12 processes indexes 10 and 11 only; a start at or beyond the length processes
	 * nothing.
	 */
	public static void getThumb(final GifInfoEx [] gifs, final int start, final int count)
	{
		// Bound to the caller's looper, so the per-entry callbacks arrive on that thread in index
		// order.
		final Handler handler = new Handler();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				int end = start + count;
				if(end > gifs.length)end = gifs.length;
				for(int i = start; i < end; i++)
				{
					final int index = i;
					final boolean isOk = getThumb(gifs[i]);
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if(downThumbListener != null)
							{
								downThumbListener.onDownload(isOk, gifs[index], index);
							}
						}
					});
				}
			}
		}).start();
	}

	//下载预览图片
	public static boolean getThumb(GifInfoEx gif)
	{
		boolean result;
		// A null thumb gives false. A thumb that already contains LOCAL_DIR gives true without
		// checking that the file exists.
		if(gif.thumb == null)
		{
			result = false;
		}
		else
		{
			String thumb = (String)gif.thumb;
			PLog.out(thumb);
			if(thumb.indexOf(LOCAL_DIR) != -1)
			{
				result = true;
			}
			else
			{
				//查看是否存在
				boolean exists = false;
				String strFile;
				String strPic = (String)gif.thumb;
				long fileSize = 0;
				// Uses the same ".img" name mapping as the image downloads.
				int pos = strPic.lastIndexOf('.');
				if(pos != -1)
				{
					strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
				}
				else
				{
					strFile = LOCAL_DIR + strPic + ".img";
				}
				File file = new File(strFile);
				// The local file size is recorded so that the server length can decide whether a
				// new download is needed.
				if(file.exists())
				{
					exists = true;
					fileSize = file.length();
				}

				//连接服务器
				try
				{
					URL url = new URL(DOWN_URL + gif.thumb);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(60000);
					conn.setDoInput(true);
					conn.connect();
					if(conn.getResponseCode() == 200)
					{
						// The download is skipped only when the file exists and its size equals
						// the reported length. Example: a 5120-byte local file with a reported
						// length of 5120 is kept, and any other length rewrites it.
						if(!(exists && fileSize == conn.getContentLength()))
						{
							int l;
							InputStream inputStream = conn.getInputStream();
							ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
							byte[] buffer = new byte[10240];
							// The outside-folder check throws into the catch, so the method
							// returns false and leaves gif.thumb unchanged.
							if(!isInLocalDir(strFile))
							{
								throw new IOException("file outside download folder");
							}
							FileOutputStream fileOutput = new FileOutputStream(strFile);
							while(true)
							{
								l = inputStream.read(buffer, 0, buffer.length);
								if(l == -1)break;
								fileOutput.write(buffer, 0, l);
							}
							fileOutput.close();
							byteStream.close();
							inputStream.close();
						}
						// Rewriting thumb to the local path makes later calls return true at once,
						// and downloadGif(int) uses this to decide whether to queue the entry.
						gif.thumb = strFile;
						result = true;
					}
					else
					{
						result = false;
					}
				}
				catch(Exception e)
				{
					PLog.out(e.getMessage());
					result = false;
				}
			}
		}
		return result;
	}

	//查询下载状态
	public static GifInfoEx[] getDownloadQueue()
	{
		// Returns an array snapshot taken under the queue lock. The elements are the live entries,
		// so their status can still change afterwards.
		GifInfoEx[] gifs;
		synchronized(downloadQueue)
		{
			int len = downloadQueue.size();
			gifs = new GifInfoEx[len];
			for(int i = 0; i < len; i++)
			{
				gifs[i] = downloadQueue.get(i);
			}
		}
		return gifs;
	}

	//添加下载回调
	public static void addDownListener(OnDownloadListener l)
	{
		// Duplicates are allowed, and such a listener is then called once per registration.
		downloadListeners.add(l);
	}

	public static void removeDownListener(OnDownloadListener l)
	{
		// Removes only the first registration of the listener; an unknown listener is ignored.
		int index = downloadListeners.indexOf(l);
		if(index != -1)
		{
			downloadListeners.remove(index);
		}
	}

	//检查是否存在
	public static boolean contains(int id)
	{
		// Searches only the cached `all`, so it returns false until getUpdateProc has loaded the
		// catalog.
		boolean result = false;
		GifInfoEx gif;
		if(all != null)
		{
			int count = all.size();
			for(int i = 0; i < count; i++)
			{
				gif = all.get(i);
				if(gif != null && gif.id == id)
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public static void pushUpdateGif(GifInfoEx gif)
	{
		// Does nothing while updateGifs is null. Otherwise it appends without a duplicate check,
		// which also makes the entry count in the download thread's availableCount decrement.
		if(gif != null && updateGifs != null)
		{
			GifInfoEx[] gifs = new GifInfoEx[updateGifs.length + 1];
			int i;
			for(i = 0; i < updateGifs.length; i++)
			{
				gifs[i] = updateGifs[i];
			}
			gifs[i] = gif;
			updateGifs = gifs;
		}
	}

	//下小图
	public static void readTinyXml()
	{
		// Runs the work on a background thread and discards the returned array; the useful effects
		// are the downloads and the Configure changes.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				readTinyXmlProc();
			}
		}).start();
	}

	private static GifInfoEx[] readTinyXmlProc()
	{
		GifInfoEx[] result = null;
		// If the folder neither exists nor can be created, the method returns null without
		// fetching.
		File file = new File(LOCAL_DIR);
		if(file.exists() || file.mkdirs())
		{
			// The fetch runs only while tiny is null. Later calls rerun the comparison and
			// download stage on the cached list.
			if(tiny == null)
			{
				tiny = new ArrayList<GifInfoEx>();
				try
				{
					// The random query value makes each request URL different, so caches on the
					// way do not serve an older catalog.
					URL url = new URL("http://materials.example/livephoto/babycamera/gif/gif.xml" + "?random=" + Math.random());
					PLog.out(url.toString());
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(60000);
					conn.setDoInput(true);
					conn.connect();
					if(conn.getResponseCode() == 200)
					{
						InputStream inputStream = conn.getInputStream();
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(inputStream, "UTF-8");
						int event = parser.getEventType();
						String tag1 = "";
						String resSize = "";
						GifInfoEx gif = null;
						String temp;
						int index = 0;
						String tag2;
						String id, type, order;
						// Only START_TAG events are handled. tag1 stays "animation" after the
						// first such tag, so each child tag applies to the most recently created
						// entry.
						while(event != XmlPullParser.END_DOCUMENT)
						{
							switch(event)
							{
								case XmlPullParser.START_TAG:
									tag2 = parser.getName();
									if(tag2.equals("animation"))
									{
										tag1 = tag2;

										id = parser.getAttributeValue(null, "id");
										type = parser.getAttributeValue(null, "type");
										order = parser.getAttributeValue(null, "order");

										gif = new GifInfoEx();
										gif.restype = 1;
										// A missing id becomes a random value plus the list size.
										// A non-numeric id, type or order makes Integer.parseInt
										// throw, and the catch discards the whole catalog.
										if(id != null && id.length() > 0)gif.id = Integer.parseInt(id);
										else
										{
											gif.id = (int)(Math.random()*10000000) + tiny.size();
										}
										if(type != null && type.length() > 0)gif.type = Integer.parseInt(type);
										// order is true only for a positive number; a missing
										// attribute leaves the default.
										if(order != null && order.length() > 0)gif.order = Integer.parseInt(order) > 0;
										gif.index = index;
										index++;

										tiny.add(gif);
									}
									// TYPE_DEFAULT entries keep no child data. TYPE_ACTIONDOWN
									// entries keep name and thumb but skip res and pic tags, so
									// only TYPE_SILENTDOWN entries get image lists.
									if(tag1.equals("animation") && gif != null && gif.type != TYPE_DEFAULT)
									{
										if(tag2.equals("name"))
										{
											gif.name = parser.nextText();
										}
										else if(tag2.equals("thumb"))
										{
											gif.thumb = parser.nextText();
										}
										else if(gif.type == TYPE_SILENTDOWN)
										{
											if(tag2.equals("res"))
											{
												// resSize remembers the type of the last res tag, so
												// the pic tags that follow go into that set; pics
												// under any other type are ignored.
												resSize = parser.getAttributeValue(null, "type");
												if(resSize.equals("440"))gif.res440 = new GifInfo.GifRes();
												else if(resSize.equals("220"))gif.res220 = new GifInfo.GifRes();
											}
											else if(tag2.equals("pic"))
											{
												temp = parser.nextText();
												if(resSize.equals("440"))gif.res440.images.add(temp);
												else if(resSize.equals("220"))gif.res220.images.add(temp);
											}
										}
									}
									break;
							}
							event = parser.next();
						}

						inputStream.close();
					}
					else
					{
						// A non-200 status is turned into an exception so that it takes the same
						// cleanup path as a parse error.
						throw new Exception("连接服务器失败");
					}
				}
				catch(Exception e)
				{
					if(e.getMessage() != null)
					{
						PLog.out(e.getMessage());
					}
					else
					{
						PLog.out("readTinyXmlProc fail");
					}
					// Clearing tiny skips the stage below and lets the next call fetch again.
					tiny = null;
					result = null;
				}
			}
			if(tiny != null)
			{
				synchronized(sReadTinyXmlSync)
				{
					availableCount = 0;
					// Passes every entry to Configure.setGifInfo before the comparison, in catalog
					// order.
					reorderGifs(tiny);
					Configure.clearInvalidGif();	//清理配置里面已经下过的图片,但是现在已经不存在了的配置项
					ArrayList<GifInfoEx> available = new ArrayList<GifInfoEx>();
					boolean add;
					GifInfoEx info;
					GifInfo back;
					GifInfo[] local = Configure.getGifs();
					boolean deleted;
					int len = tiny.size();
					if(len > 0)
					{
						int localLen = local.length;
						for(int i = 0; i < len; i++)
						{
							add = true;
							info = tiny.get(i);
							if(add)
							{
								// Here any local record excludes the entry, available or not,
								// unlike getUpdateList, which excludes only available ones.
								for(int j = 0; j < localLen; j++)
								{
									back = local[j];
									if(info.id == back.id)
									{
										add = false;
										break;
									}
								}
							}
							if(add)
							{
								// Every entry without a local record is counted. Silent and action
								// entries marked as deleted in Configure are counted but not acted
								// on.
								deleted = Configure.isGifDeleted(info.id);
								availableCount++;
								// Silent-download entries must also pass their own isAvailable
								// check to be kept.
								if(info.type == TYPE_SILENTDOWN)add = info.isAvailable();
								if((info.type == TYPE_SILENTDOWN || info.type == TYPE_ACTIONDOWN) && deleted)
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
					Configure.setAvailableGifCount(availableCount);
					int len1 = available.size();
					result = new GifInfoEx[len1];
					for(int i = 0; i < len1; i++)
					{
						result[i] = available.get(i);
						// Silent entries get their thumbnail and then a full synchronous download
						// on this thread, inside the lock; a failed thumbnail skips the images.
						if(result[i].type == TYPE_SILENTDOWN)
						{
							if(true == getThumb(result[i]))
								downloadGif(result[i]);
						}
						// Action entries only get their thumbnail, and addGif registers them in
						// Configure without any images.
						if(result[i].type == TYPE_ACTIONDOWN)
						{
							if(true == getThumb(result[i]))
							{
							    //缩略图可用直接配置项添加相应的ID
								Configure.addGif(result[i]);
							}
						}
					}
				}
			}
		}
		return result;
	}

	//对GifInfoEx排序
	private static void reorderGifs(ArrayList<GifInfoEx> orderArrays)
	{
		// Does nothing when Configure.getGifs returns null; otherwise each entry goes to
		// setGifInfo in list order.
		GifInfo[] gifs = Configure.getGifs();
		if(gifs != null)
		{
			if(orderArrays != null)
			{
				int count = orderArrays.size();
				GifInfoEx temp;
				for(int i = 0; i < count; i++)
				{
					temp = orderArrays.get(i);
					Configure.setGifInfo(temp);
				}
			}
		}
	}

	//下载高清图片
	public static void downloadGif(int id)
	{
		// Has three paths. A locally available record shows a message and reports null completion.
		// With the catalog loaded, the matching entry is queued. Otherwise the catalog is fetched
		// on a worker thread first.
		boolean ok;
		GifInfoEx gifEx;
		GifInfo gif = Configure.getGif(id);
		if(gif != null && gif.isAvailable())
		{
			// On this path the listeners are called synchronously on the caller's thread, not
			// posted.
			Utils.msgBox(BabyCamera.main, Utils.getString(R.string.material_background_existed));
			int len = downloadListeners.size();
			for(int i = 0; i < len; i++)
			{
				OnDownloadListener l = downloadListeners.get(i);
				l.onDownloadComplete(null);
			}
		}
		else
		{
			if(all != null)
			{
				ok = false;
				int count = all.size();
				for(int i = 0; i < count; i++)
				{
					gifEx = all.get(i);
					if(gifEx.id == id)
					{
						//过滤已经存在的
						String thumb = null;
						if(gifEx.thumb != null)
						{
							thumb = (String)gifEx.thumb;
						}
						// The entry is queued only if its thumbnail is already local, or if
						// Configure has a record whose thumb can be copied over. Otherwise `ok`
						// stays false.
						if(thumb != null && thumb.indexOf(LOCAL_DIR) != -1)
						{
							pushTask(gifEx);
							ok = true;
						}
						else
						{
							gif = Configure.getGif(gifEx.id);
							if(gif != null)
							{
								gifEx.thumb = gif.thumb;
								pushTask(gifEx);
								ok = true;
							}
						}
						// Stops at the first id match; later duplicates in the catalog are never
						// considered.
						break;
					}
				}

				// Failure is shown and reported only while the activity is alive; otherwise the
				// listeners receive no completion call.
				if(!ok)
				{
					if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
					{
						Utils.msgBox(BabyCamera.main, Utils.getString(R.string.material_gif_download_failed));
						int len = downloadListeners.size();
						for(int i = 0; i < len; i++)
						{
							OnDownloadListener l = downloadListeners.get(i);
							l.onDownloadComplete(null);
						}
					}
				}
			}
			else
			{
				final int fid = id;
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// Errors are ignored here. `all` stays null after a failed fetch, so
							// the search is skipped and `ok` stays false.
							getUpdateProc();
						}
						catch(Exception e)
						{

						}

						boolean ok = false;
						if(all != null)
						{
							GifInfoEx gifEx;
							GifInfo gif;
							int count = all.size();
							for(int i = 0; i < count; i++)
							{
								gifEx = all.get(i);
								if(gifEx.id == fid)
								{
									// This path queues the entry only through an existing
									// Configure record; a thumbnail that is already local is not
									// checked.
									gif = Configure.getGif(gifEx.id);
									if(gif != null)
									{
										gifEx.thumb = gif.thumb;
										pushTask(gifEx);
										ok = true;
									}
									break;
								}
							}
						}

						if(!ok)
						{
							if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
							{
								Utils.msgBox(BabyCamera.main, Utils.getString(R.string.material_gif_download_failed));
								// The completion callbacks are posted to the main looper, because
								// this code runs on the worker thread.
								Handler handler = new Handler(Looper.getMainLooper());
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										int len = downloadListeners.size();
										for(int i = 0; i < len; i++)
										{
											OnDownloadListener l = downloadListeners.get(i);
											l.onDownloadComplete(null);
										}
									}
								});
							}
						}
					}
				}).start();
			}
		}
	}

	//下载高清图片
	public static void download(GifInfoEx[] gifs)
	{
		// Resets the batch counters, sums the entry sizes, marks each entry STATUS_WAIT and queues
		// it. pushTask ignores ids already in the queue, but their sizes still count in
		// downloadBytes.
		downloadSize = 0;
		downloadBytes = 0;
		for(int i = 0; i < gifs.length; i++)
		{
			downloadBytes += gifs[i].size;
			gifs[i].status = GifInfoEx.STATUS_WAIT;
			pushTask(gifs[i]);
		}
	}

	//下载高清图片
	public static boolean downloadGif(GifInfoEx gif)
	{
		// Synchronous variant with no progress reports or listener calls, used by readTinyXmlProc.
		// validCount counts only images that still need fetching, so an entry whose images are all
		// already local returns false.
		boolean result;

		gif.status = GifInfoEx.STATUS_LOADING;
		int validCount = 0;
		int downloadedCount = 0;
		if(gif.res220 != null)
		{
			int count = gif.res220.images.size();
			for(int j = 0; j < count; j++)
			{
				String strPic = (String)gif.res220.images.get(j);
				if(strPic != null && strPic.length() > 0 && strPic.indexOf(LOCAL_DIR) == -1)
				{
					validCount++;
					try
					{
						URL url = new URL(DOWN_URL + strPic);
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						conn.setRequestMethod("GET");
						conn.setConnectTimeout(30000);
						conn.setReadTimeout(60000);
						conn.setDoInput(true);
						conn.connect();
						if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
						{
							InputStream inputStream = conn.getInputStream();
							ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
							byte[] buffer = new byte[10240];

							//保存文件
							int pos = strPic.lastIndexOf('.');
							String strFile;
							if(pos != -1)
							{
								strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
							}
							else
							{
								strFile = LOCAL_DIR + strPic + ".img";
							}
							PLog.out(strFile);
							if(!isInLocalDir(strFile))
							{
								throw new IOException("file outside download folder");
							}
							FileOutputStream fileOutput = new FileOutputStream(strFile);
							int l;
							while(true)
							{
								l = inputStream.read(buffer, 0, buffer.length);
								if(l == -1)break;
								fileOutput.write(buffer, 0, l);
							}
							fileOutput.close();
							downloadedCount++;
							gif.res220.images.set(j, strFile);

							byteStream.close();
							inputStream.close();
						}
						conn.disconnect();
					}
					catch(Exception e)
					{

					}
				}
			}
		}
		if(gif.res440 != null)
		{
			int count = gif.res440.images.size();
			for(int j = 0; j < count; j++)
			{
				String strPic = (String)gif.res440.images.get(j);
				if(strPic != null && strPic.length() > 0 && strPic.indexOf(LOCAL_DIR) == -1)
				{
					validCount++;
					try
					{
						URL url = new URL(DOWN_URL + strPic);
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						conn.setRequestMethod("GET");
						conn.setConnectTimeout(30000);
						conn.setReadTimeout(60000);
						conn.setDoInput(true);
						conn.connect();
						if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
						{
							InputStream inputStream = conn.getInputStream();
							ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
							byte[] buffer = new byte[10240];

							int pos = strPic.lastIndexOf('.');
							String strFile;
							if(pos != -1)
							{
								strFile = LOCAL_DIR + strPic.substring(0, pos) + ".img";
							}
							else
							{
								strFile = LOCAL_DIR + strPic + ".img";
							}
							PLog.out(strFile);
							if(!isInLocalDir(strFile))
							{
								throw new IOException("file outside download folder");
							}
							FileOutputStream fileOutput = new FileOutputStream(strFile);
							int l;
							while(true)
							{
								l = inputStream.read(buffer, 0, buffer.length);
								if(l == -1)break;
								fileOutput.write(buffer, 0, l);
							}
							fileOutput.close();
							downloadedCount++;
							gif.res440.images.set(j, strFile);

							byteStream.close();
							inputStream.close();
						}
						conn.disconnect();
					}
					catch(Exception e)
					{

					}
				}
			}
		}

		// Success requires at least one fetched image and no failures; only then is the entry
		// recorded with Configure.addGif.
		if(validCount == 0 || downloadedCount != validCount)
		{
			gif.status = GifInfoEx.STATUS_FAIL;
			result = false;
		}
		else
		{
			gif.status = GifInfoEx.STATUS_OK;
			Configure.addGif(gif);
			result = true;
		}
		return result;
	}

	//获得更新列表
	private static GifInfoEx [] getUpdateProc() throws Exception
	{
		// Fetches and parses the catalog only while `all` is null, then recomputes getUpdateList
		// on every call. It returns null only when the folder cannot be created.
		GifInfoEx result[] = null;
		File file = new File(LOCAL_DIR);
		if(file.exists() || file.mkdirs())
		{
			if(all == null)
			{
				String temp;
				int index = 0;
				String tag2;
				GifInfoEx gif = null;
				ArrayList <GifInfoEx> gifs = new ArrayList<GifInfoEx>();
				try
				{
					URL url = new URL("http://materials.example/livephoto/babycamera/gif/gif.xml" + "?random=" + Math.random());
					PLog.out(url.toString());
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(60000);
					conn.setDoInput(true);
					conn.connect();
					if(conn.getResponseCode() == 200)
					{
						InputStream inputStream = conn.getInputStream();
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(inputStream, "UTF-8");
						int event = parser.getEventType();
						String tag1 = "";
						String resSize = "";
						String id, type, order;
						while(event != XmlPullParser.END_DOCUMENT)
						{
							switch(event)
							{
								case XmlPullParser.START_TAG:
									tag2 = parser.getName();
									if(tag2.equals("animation"))
									{
										tag1 = tag2;

										id = parser.getAttributeValue(null, "id");
										type = parser.getAttributeValue(null, "type");
										order = parser.getAttributeValue(null, "order");

										gif = new GifInfoEx();
										gif.restype = 1;
										if(id != null && id.length() > 0)gif.id = Integer.parseInt(id);
										else
										{
											gif.id = (int)(Math.random()*10000000) + gifs.size();
										}
										if(type != null && type.length() > 0)gif.type = Integer.parseInt(type);
										if(order != null && order.length() > 0)gif.order = Integer.parseInt(order) > 0;
										gif.index = index;
										index++;

										gifs.add(gif);
									}
									// Unlike readTinyXmlProc, there is no type filter here, so
									// every entry keeps its name, thumb and image lists.
									if(tag1.equals("animation") && gif != null)
									{
										if(tag2.equals("name"))
										{
											gif.name = parser.nextText();
										}
										else if(tag2.equals("thumb"))
										{
											gif.thumb = parser.nextText();
										}
										else if(tag2.equals("res"))
										{
											resSize = parser.getAttributeValue(null, "type");
											if(resSize.equals("440"))gif.res440 = new GifInfo.GifRes();
											else if(resSize.equals("220"))gif.res220 = new GifInfo.GifRes();
										}
										else if (tag2.equals("pic"))
										{
											temp = parser.nextText();
											if(resSize.equals("440"))gif.res440.images.add(temp);
											else if(resSize.equals("220"))gif.res220.images.add(temp);
										}
									}
									break;
							}
							event = parser.next();
						}
						inputStream.close();
					}
					else
					{
						throw new Exception("连接服务器失败");
					}
				}
				catch(Exception e)
				{
					if(e.getMessage() != null)
					{
						PLog.out(e.getMessage());
					}
					else
					{
						PLog.out("getUpdate fail");
					}
					// The exception is rethrown after logging, so `all` stays null and the next
					// call fetches again.
					throw e;
				}
				// `all` is assigned only after a complete parse, so a failure never leaves a
				// partial catalog cached.
				all = gifs;
			}
			// Recomputed on every call, which also refreshes availableCount from the current
			// Configure records.
			result = getUpdateList();
		}
		return result;
	}

	//检查文件是否位于本地目录内
	private static boolean isInLocalDir(String path) throws IOException
	{
		// Canonical paths resolve "." and ".." segments and symbolic links. The trailing separator
		// stops a sibling folder that shares the prefix from passing: with base /sd/gif, the path
		// /sd/gif2/x.img is rejected.
		String base = new File(LOCAL_DIR).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base + File.separator);
	}

	//从下载队列移除
	private static void removeTask(int id)
	{
		// Removes only the first entry with a matching id, under the queue lock.
		synchronized(downloadQueue)
		{
			int len = downloadQueue.size();
			GifInfoEx info;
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
	 * Returns the first entry still in STATUS_WAIT. Entries in any other state are skipped, even
	 * though they stay in the queue.
	 */
	private static GifInfoEx nextTask()
	{
		GifInfoEx result = null;
		synchronized(downloadQueue)
		{
			int count = downloadQueue.size();
			if(count > 0)
			{
				GifInfoEx ex;
				for(int i = 0; i < count; i++)
				{
					ex = downloadQueue.get(i);
					if(ex.status == GifInfoEx.STATUS_WAIT)
					{
						result = ex;
						break;
					}
				}
			}
			// Clearing bRunning inside the same lock marks the thread as finishing, so the next
			// pushTask starts a new one.
			if(result == null)
				mDownloadRunnable.bRunning = false;
		}
		return result;
	}

	//添加任务队列
	private static void pushTask(GifInfoEx gif)
	{
		// An id already in the queue is ignored, and its status is left unchanged. A new entry is
		// set to STATUS_WAIT, appended and counted in totalFile.
		boolean exist = false;
		synchronized(downloadQueue)
		{
			int count = downloadQueue.size();
			GifInfoEx gifEx;
			for(int i = 0; i < count; i++)
			{
				gifEx = downloadQueue.get(i);
				if(gif.id == gifEx.id)
				{
					exist = true;
					break;
				}
			}

			if(!exist)
			{
				gif.status = GifInfoEx.STATUS_WAIT;
				downloadQueue.add(gif);
				totalFile++;
			}
		}

		if(!exist)
		{
			if(!mDownloadRunnable.bRunning)
			{
				// On a fresh start totalFile is reset to the queue size. Example: pushing two
				// entries in a row starts the thread with totalFile 1, and the second push raises
				// it to 2.
				totalFile = downloadQueue.size();
				mDownloadRunnable.bRunning = true;
				new Thread(mDownloadRunnable).start();
			}
		}
	}
}
