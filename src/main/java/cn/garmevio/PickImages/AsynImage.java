/*
 * Only a holder for the callback interface; for each job the loader calls onImageLoadingStarted,
 * then exactly one of onImageLoadingFailed or onImageLoadingEnded, all with the same key.
 */
package cn.garmevio.PickImages;

import android.graphics.Bitmap;

/**
 * An image that AsynImageLoader loads off the UI thread; the loader reports each one through an
 * ImageLoaderCallback on the UI thread.
 */
public class AsynImage
{
	public interface ImageLoaderCallback
	{
		public void onImageLoadingStarted(String imgUrl);
		public void onImageLoadingFailed(String imgUrl, Throwable exception);
		public void onImageLoadingEnded(String imgUrl, Bitmap loadedImage);
	}
}
