/*
 * Passes AsyncTask's three stages straight to the callback, which must be non-null when execute is
 * called; onFinish runs only after onStart has returned.
 */
package cn.garmevio.PickImages;

import android.os.AsyncTask;

/**
 * Runs a Callback's onPrepare on the UI thread, its onStart on a worker thread, then its onFinish
 * on the UI thread.
 */
public class AsyncDataLoader extends AsyncTask<Void, Void, Void>
{
	public interface Callback
	{
		public void onPrepare();
		public void onStart();
		public void onFinish();
	}

	private Callback mCallback;

	public AsyncDataLoader(Callback callback)
	{
		mCallback = callback;
	}

	@Override
	protected void onPreExecute()
	{
		mCallback.onPrepare();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		mCallback.onStart();
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		mCallback.onFinish();
	}
}
