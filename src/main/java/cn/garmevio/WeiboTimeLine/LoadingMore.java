/*
 * Holds one static listener, replaced by each setOnLoadListener call; loadMore does nothing when
 * none is set.
 */
package cn.garmevio.WeiboTimeLine;

/**
 * Hands the end of one parsed friend page to whoever fetches the next one.
 */
public class LoadingMore
{
	public interface OnLoadListener
	{
		void loadingmore();
	}

	/**
	 * Static, so it stays in place after the screen that set it, until it is replaced or set to
	 * null.
	 */
	private static OnLoadListener sListener;

	public static void setOnLoadListener(OnLoadListener listener)
	{
		sListener = listener;
	}

	/**
	 * Called by JsonParser after each page.
	 */
	public static void loadMore()
	{
		if(sListener != null)
		{
			sListener.loadingmore();
		}
	}
}
