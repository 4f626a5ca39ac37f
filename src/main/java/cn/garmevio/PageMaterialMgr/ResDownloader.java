/*
 * Base class that downloads material resources in the background from a server's list. The list is
 * fetched once and kept in mAll; makeDownloadList drops entries that are filtered out or already
 * available locally. Downloads go through one queue served by at most one worker thread, and every
 * downloadRes call, from the queue or from bgUpdate, holds mDownLock. Listener callbacks are
 * posted to the main looper, except download progress, which is called on the worker thread. The
 * subclass supplies parsing, local storage and the actual download of each resource.
 */
package cn.garmevio.PageMaterialMgr;

import android.os.Handler;
import android.os.Looper;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 素材下载器: fetches a server's material list, downloads thumbnails and resources on worker
 * threads one at a time, and reports to its listeners on the UI thread. A subclass parses its
 * list format, downloads the files of one resource and keeps the local list (Configure). Paths in
 * the list may be relative to its folder, mDownUrl. Used raw for the ResBase resources (puzzle
 * templates); ResV2.ResDownloaderV2 is the one of the ResBaseV2 ones (frames, stickers).
 */
public abstract class ResDownloader<T extends ResBase>
{
	public interface ProgressCallback
	{
		public void onProgress(int progress);
	}

	public interface OnDownThumbListener<E extends ResBase>
	{
		/**
		 * index is the position in the array given to downloadThumb.
		 */
		public void onDownload(boolean isOk, E res, int index);
	}

	public interface OnGetDownloadListListener<E extends ResBase>
	{
		/**
		 * list is null when the request failed, and empty when nothing is left to download.
		 */
		public void onGetDownloadList(E[] list);
	}

	public interface OnDownloadListener<E extends ResBase>
	{
		public void onDownloadBegin(E res);

		public void onDownloadProgress(E res, int progress, int total);

		public void onDownloadedOne(E res);

		public void onDownloadComplete(E[] ress, int total);
	}

	/**
	 * Posts to the main looper, so every listener callback but progress runs on the UI thread,
	 * whatever thread queued it.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	protected String mLocalDir;
	/**
	 * The filter of the last getDownloadList call, which getDownloadListFast uses again.
	 */
	protected int[] mFilter;
	/** the folder of the list's URL, ending in "/" */
	protected String mDownUrl;

	private String mUrl;
	private String mTinyUrl;
	/** the last full list from the server, null until one was read */
	private ArrayList<T> mAll;
	private final ArrayList<T> mQueue = new ArrayList<T>();
	private boolean mRunning = false;
	/**
	 * Resources queued since the current worker began; reported as the total when the queue
	 * empties, then reset to 0.
	 */
	private int mTotal = 0;
	/** one resource downloads at a time: the subclasses keep their progress in fields */
	private final Object mDownLock = new Object();

	private ArrayList<OnDownloadListener<T>> mDownloadListeners = new ArrayList<OnDownloadListener<T>>();
	private OnDownThumbListener<T> mDownThumbListener;
	private OnGetDownloadListListener<T> mGetDownloadListListener;
	private final Class<T> mType;

	@SuppressWarnings("unchecked")
	public ResDownloader(String url, String tinyUrl, String localDir)
	{
		// Arrays are then made with ResBase as the element type; a subclass with a narrower T
		// passes its own class, so newArray's results can be cast to T[].
		this(url, tinyUrl, localDir, (Class<T>)ResBase.class);
	}

	protected ResDownloader(String url, String tinyUrl, String localDir, Class<T> type)
	{
		mType = type;
		mUrl = url;
		mTinyUrl = tinyUrl;
		// Everything up to and including the last '/', so a/b/list.xml gives a/b/; relative thumb
		// paths are appended to it.
		mDownUrl = url.substring(0, url.lastIndexOf('/') + 1);
		// The trailing '/' lets paths be built by plain concatenation, as with mLocalDir +
		// "thumbs/".
		mLocalDir = localDir.endsWith("/") ? localDir : localDir + "/";
		new File(mLocalDir).mkdirs();
	}

	protected abstract ArrayList<T> parseXml(InputStream in, boolean tiny);

	protected abstract T[] getLocalResources(int[] filter);

	protected abstract boolean downloadRes(T res, ProgressCallback cb);

	protected abstract void reorder(ArrayList<T> ress);

	protected abstract void addRes(T res);

	protected abstract void clearInvalidRes();

	protected abstract void saveRes();

	protected abstract boolean isResDeleted(int id);

	protected abstract void onBgUpdateComplete(T[] ress);

	protected abstract void onDownloadComplete(T[] ress, int total);

	protected abstract void onDownloadListChange(T[] ress);

	/**
	 * true drops res from the download list
	 */
	protected abstract boolean filtered(T res, int[] filter);

	public void addDownloadListener(OnDownloadListener<T> l)
	{
		// Null and duplicates are ignored, so one listener is never called twice for one event.
		if(l != null && !mDownloadListeners.contains(l))
		{
			mDownloadListeners.add(l);
		}
	}

	public void removeDownloadListener(OnDownloadListener<T> l)
	{
		mDownloadListeners.remove(l);
	}

	public void setDownThumbListener(OnDownThumbListener<T> l)
	{
		mDownThumbListener = l;
	}

	public void setGetDownloadListListener(OnGetDownloadListListener<T> l)
	{
		mGetDownloadListListener = l;
	}

	/**
	 * Reads the list (once, then from memory) on a worker thread and posts the resources that are
	 * not downloaded yet and pass filter (null: all) to the OnGetDownloadListListener.
	 */
	public void getDownloadList(final int[] filter)
	{
		// Stored before the thread starts, so getDownloadListFast uses the same filter.
		mFilter = filter;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<T> all = readList();
				// A failed read gives null, which skips onDownloadListChange but is still passed
				// to the listener.
				final T[] list = all == null ? null : makeDownloadList(all, filter);
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(list != null)
						{
							onDownloadListChange(list);
						}
						if(mGetDownloadListListener != null)
						{
							mGetDownloadListListener.onGetDownloadList(list);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The download list of the last getDownloadList filter, from the list already read; null if
	 * none was read.
	 */
	public T[] getDownloadListFast()
	{
		ArrayList<T> all = mAll;
		return all == null ? null : makeDownloadList(all, mFilter);
	}

	/**
	 * Synchronized, so concurrent callers share one fetch; the list is reordered before anyone
	 * sees it, and a failed fetch leaves mAll null so the next call tries again.
	 */
	private synchronized ArrayList<T> readList()
	{
		if(mAll == null)
		{
			ArrayList<T> all = fetchList(mUrl, false);
			if(all != null)
			{
				reorder(all);
				mAll = all;
			}
		}
		return mAll;
	}

	private ArrayList<T> fetchList(String strUrl, boolean tiny)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection)new URL(strUrl).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			// Any status other than 200 counts as failure, and no body is read.
			if(conn.getResponseCode() != 200)
			{
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			ArrayList<T> ress = parseXml(in, tiny);
			in.close();
			conn.disconnect();
			return ress;
		}
		catch(Exception e)
		{
			PLog.out("fetchList fail:" + e.getMessage());
		}
		return null;
	}

	private T[] makeDownloadList(ArrayList<T> all, int[] filter)
	{
		// The whole local list, unfiltered, decides what counts as already downloaded.
		T[] local = getLocalResources(null);
		ArrayList<T> list = new ArrayList<T>();
		for(int i = 0; i < all.size(); i++)
		{
			T res = all.get(i);
			if(filtered(res, filter) || findAvailable(local, res.id) != null)
			{
				continue;
			}
			// An entry still marked OK from an earlier download but with no available local copy
			// is offered again as not started.
			if(res.status == ResBase.STATUS_OK)
			{
				res.status = ResBase.STATUS_NOACTION;
			}
			list.add(res);
		}
		return list.toArray(newArray(list.size()));
	}

	private static <E extends ResBase> E findAvailable(E[] ress, int id)
	{
		if(ress != null)
		{
			for(int i = 0; i < ress.length; i++)
			{
				// A matching id is not enough on its own; isAvailable must also hold.
				if(ress[i] != null && ress[i].id == id && ress[i].isAvailable())
				{
					return ress[i];
				}
			}
		}
		return null;
	}

	/**
	 * Downloads the thumbs of ress[begin] to ress[begin + count - 1] (count may run past the end)
	 * and posts each to the OnDownThumbListener.
	 */
	public void downloadThumb(final T[] ress, final int begin, final int count)
	{
		if(ress == null)
		{
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Clamps the range: with 10 entries, begin 8 and count 5 fetch entries 8 and 9
				// only.
				int end = Math.min(begin + count, ress.length);
				for(int i = Math.max(begin, 0); i < end; i++)
				{
					final T res = ress[i];
					final boolean ok = getThumb(res);
					final int index = i;
					// Each result is posted on its own with its position, so the UI can update one
					// tile at a time.
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if(mDownThumbListener != null)
							{
								mDownThumbListener.onDownload(ok, res, index);
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Saves a thumb as mLocalDir/thumbs/ID.img and points res.thumb at it.
	 */
	private boolean getThumb(T res)
	{
		if(!(res.thumb instanceof String) || ((String)res.thumb).length() == 0)
		{
			return false;
		}
		String thumb = (String)res.thumb;
		// Already saved under mLocalDir, so nothing is fetched and the file only has to exist.
		if(thumb.startsWith(mLocalDir))
		{
			return new File(thumb).exists();
		}
		String file = mLocalDir + "thumbs/" + res.id + ".img";
		// A non-empty cached thumb is reused; otherwise a path not starting with http, which also
		// covers https, is resolved against mDownUrl.
		if(new File(file).length() > 0 || downloadFile(thumb.startsWith("http") ? thumb : mDownUrl + thumb, file, null))
		{
			res.thumb = file;
			return true;
		}
		return false;
	}

	/**
	 * GETs url into localPath (its folders are made), reporting 0..100 to cb on this thread.
	 */
	protected boolean downloadFile(String url, String localPath, ProgressCallback cb)
	{
		File file = new File(localPath);
		// Data goes to a .tmp file that is renamed only when complete, so localPath never holds a
		// partial download.
		File temp = new File(localPath + ".tmp");
		try
		{
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			if(conn.getResponseCode() != 200)
			{
				conn.disconnect();
				return false;
			}
			// -1 when the server sends no length; then no progress is reported until the final 100
			// and the size check is skipped.
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(temp);
			byte[] buffer = new byte[10 * 1024];
			int read = 0;
			int l;
			while((l = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, l);
				read += l;
				if(cb != null && length > 0)
				{
					cb.onProgress(read * 100 / length);
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			// A body whose size differs from a known length is discarded.
			if(length > 0 && read != length)
			{
				temp.delete();
				return false;
			}
			// The old file is removed first so the rename can take its place.
			file.delete();
			if(!temp.renameTo(file))
			{
				return false;
			}
			if(cb != null)
			{
				cb.onProgress(100);
			}
			return true;
		}
		catch(Exception e)
		{
			PLog.out("downloadFile fail:" + url + " " + e.getMessage());
			temp.delete();
		}
		return false;
	}

	/**
	 * Queues the resources for download, one at a time on a worker thread.
	 */
	public void downloadResources(T[] ress)
	{
		if(ress != null)
		{
			for(int i = 0; i < ress.length; i++)
			{
				pushTask(ress[i]);
			}
		}
	}

	/**
	 * Queues one resource by id (an editor's download tile): the server list's entry, read first
	 * when needed, with the thumb the local tile already has.
	 */
	public void pushDownloadTask(final int id)
	{
		// With the list already in memory the task is queued at once on the caller's thread;
		// otherwise the list is read on a worker and the task is queued from the UI thread.
		if(mAll != null)
		{
			pushFound(findTask(id));
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				readList();
				final T res = findTask(id);
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						pushFound(res);
					}
				});
			}
		}).start();
	}

	private void pushFound(T res)
	{
		if(res != null)
		{
			pushTask(res);
		}
		else
		{
			// An id with nothing to download still ends in a completion, empty with a total of 1,
			// so waiting listeners hear back.
			notifyComplete(newArray(0), 1);
		}
	}

	private T findTask(int id)
	{
		T tile = null;
		T[] local = getLocalResources(null);
		for(int i = 0; local != null && i < local.length; i++)
		{
			if(local[i].id == id)
			{
				tile = local[i];
			}
		}
		// An id whose local entry is already available has nothing to download.
		if(tile != null && tile.isAvailable())
		{
			return null;
		}
		ArrayList<T> all = mAll;
		for(int i = 0; all != null && i < all.size(); i++)
		{
			T res = all.get(i);
			if(res.id == id)
			{
				// The server entry takes the local tile's thumb unless its own already points into
				// mLocalDir.
				if(tile != null && !(res.thumb instanceof String && ((String)res.thumb).startsWith(mLocalDir)))
				{
					res.thumb = tile.thumb;
				}
				return res;
			}
		}
		// Falls back to the local tile when the server list lacks the id or hasn't been read.
		return tile;
	}

	public T[] getDownloadQueue()
	{
		synchronized(mQueue)
		{
			return mQueue.toArray(newArray(mQueue.size()));
		}
	}

	private void pushTask(T res)
	{
		synchronized(mQueue)
		{
			for(int i = 0; i < mQueue.size(); i++)
			{
				// A resource already queued, including the one downloading, is not queued twice.
				if(mQueue.get(i).id == res.id)
				{
					return;
				}
			}
			res.status = ResBase.STATUS_WAIT;
			res.progress = 0;
			mQueue.add(res);
			mTotal++;
			if(mRunning)
			{
				return;
			}
			// Set under the queue lock, so only one worker thread runs; a push made after the
			// worker clears it starts a new one.
			mRunning = true;
		}
		new Thread(mDownloadRunnable).start();
	}

	private Runnable mDownloadRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			final ArrayList<T> result = new ArrayList<T>();
			int count;
			while(true)
			{
				final T res;
				synchronized(mQueue)
				{
					// The total and the running flag are reset under the lock pushTask uses, so no
					// queued resource is left without a worker.
					if(mQueue.isEmpty())
					{
						count = mTotal;
						mTotal = 0;
						mRunning = false;
						break;
					}
					// The head stays queued while it downloads, so getDownloadQueue lists it and
					// pushTask won't queue it again.
					res = mQueue.get(0);
				}
				res.status = ResBase.STATUS_LOADING;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						for(OnDownloadListener<T> l : listeners())
						{
							l.onDownloadBegin(res);
						}
					}
				});
				// Fetches the thumb first, pointing res.thumb at the local copy on success; the
				// result doesn't affect the download.
				getThumb(res);
				boolean ok;
				// Held across downloadRes, so this never overlaps with bgUpdate's downloads.
				synchronized(mDownLock)
				{
					ok = downloadRes(res, new ProgressCallback()
					{
						@Override
						public void onProgress(int progress)
						{
							// Progress listeners are called directly on the thread that reports
							// progress, not through mHandler.
							res.progress = progress;
							for(OnDownloadListener<T> l : listeners())
							{
								l.onDownloadProgress(res, progress, mTotal);
							}
						}
					});
				}
				if(ok)
				{
					res.status = ResBase.STATUS_OK;
					res.progress = 100;
					// addRes runs on this worker thread; saveRes runs only once, after the queue
					// is empty.
					addRes(res);
					result.add(res);
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							for(OnDownloadListener<T> l : listeners())
							{
								l.onDownloadedOne(res);
							}
						}
					});
				}
				else
				{
					// A failure is only marked on res; it joins no result and gets no callback of
					// its own.
					res.status = ResBase.STATUS_FAIL;
				}
				synchronized(mQueue)
				{
					mQueue.remove(res);
				}
			}
			final int total = count;
			saveRes();
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Refreshes the download list so finished resources drop out of it.
					T[] list = getDownloadListFast();
					if(list != null)
					{
						onDownloadListChange(list);
					}
					notifyComplete(result.toArray(newArray(result.size())), total);
				}
			});
		}
	};

	private void notifyComplete(T[] ok, int total)
	{
		// The subclass hook runs only while BabyCamera.main exists and isn't finishing; listeners
		// are always told.
		if(BabyCamera.main != null && !BabyCamera.main.isFinishing())
		{
			onDownloadComplete(ok, total);
		}
		for(OnDownloadListener<T> l : listeners())
		{
			l.onDownloadComplete(ok, total);
		}
	}

	@SuppressWarnings("unchecked")
	private OnDownloadListener<T>[] listeners()
	{
		// A copy, so a listener may add or remove listeners during its callback without disturbing
		// the loop.
		return mDownloadListeners.toArray(new OnDownloadListener[mDownloadListeners.size()]);
	}

	@SuppressWarnings("unchecked")
	private T[] newArray(int length)
	{
		return (T[])Array.newInstance(mType, length);
	}

	/**
	 * 静默更新: reads the tiny list (the full list read slim when there is no tiny one, read whole
	 * when it is the same); type 1 resources are downloaded, type 2 ones get their thumb and join
	 * the local list as download tiles (none that the user deleted), and the rest count as
	 * available.
	 */
	public void bgUpdate()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// A null mTinyUrl also gives true here, so the full list at mUrl is read in its
				// slim form.
				boolean tiny = !mUrl.equals(mTinyUrl);
				ArrayList<T> ress = fetchList(mTinyUrl != null ? mTinyUrl : mUrl, tiny);
				if(ress == null)
				{
					return;
				}
				final ArrayList<T> available = new ArrayList<T>();
				// The whole update holds mDownLock, so it never runs alongside a queued
				// downloadRes.
				synchronized(mDownLock)
				{
					reorder(ress);
					clearInvalidRes();
					T[] local = getLocalResources(null);
					for(int i = 0; i < ress.size(); i++)
					{
						T res = ress.get(i);
						if(findAvailable(local, res.id) != null)
						{
							continue;
						}
						boolean deleted = isResDeleted(res.id);
						// Type 1 is downloaded silently; on success it joins the local list and is
						// left out of available.
						if(res.type == 1 && !deleted && getThumb(res) && downloadRes(res, null))
						{
							res.status = ResBase.STATUS_OK;
							addRes(res);
							continue;
						}
						// Type 2 joins the local list as a tile once its thumb is saved, but still
						// counts as available; deleted ids are never added.
						if(res.type == 2 && !deleted && getThumb(res))
						{
							addRes(res);
						}
						available.add(res);
					}
					saveRes();
				}
				synchronized(ResDownloader.this)
				{
					// Only a list read whole is kept, and never in place of one already read.
					if(mAll == null && !tiny)
					{
						mAll = ress;
					}
				}
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						onBgUpdateComplete(available.toArray(newArray(available.size())));
					}
				});
			}
		}).start();
	}
}
