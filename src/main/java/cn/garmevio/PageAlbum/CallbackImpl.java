/*
 * Puts a loaded thumbnail into one milestone grid item, using setting_icon_holder as placeholder,
 * and shows the item's mMileIcon; a null bitmap leaves the item unchanged.
 */
package cn.garmevio.PageAlbum;

import android.graphics.Bitmap;
import android.view.View;

import cn.garmevio.BabyCamera.R;

public class CallbackImpl implements AsyncImageLoader.ImageCallback
{
	private AlbumMilestonePage.ThumbItem imageView;
	
	public CallbackImpl(AlbumMilestonePage.ThumbItem view)
	{
		this.imageView = view;
	}
	@Override
	public void imageLoaded(Bitmap imageDrawable) 
	{
		if(imageDrawable != null)
		{
			imageView.iconview.setBitmap(imageDrawable, R.drawable.setting_icon_holder,true);
			imageView.mMileIcon.setVisibility(View.VISIBLE);
		}
	}
}
