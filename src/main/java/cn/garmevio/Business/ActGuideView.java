/*
 * Reuses the detail page after sign-up. It hides the sign-up button and appends two buttons to the
 * same body. One shared listener routes the taps to the owning ActPage's camera or album entry.
 */
package cn.garmevio.Business;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Shown after sign-up: the campaign, and the two ways to take part in place of the sign-up
 * button, the camera (ActPage.onCamera) and a photo from the album (ActPage.onPhoto).
 */
public class ActGuideView extends ActDetailView
{
	protected Button mBtnCamera;
	protected Button mBtnPhoto;

	public ActGuideView(Context context)
	{
		super(context);
		// GONE rather than removed, so the inherited click wiring stays intact while the button
		// takes no space.
		mBtnSignUp.setVisibility(View.GONE);
		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener tells the two buttons apart by identity: any view other than
				// mBtnCamera is treated as the album button.
				ActPage page = (ActPage)getParent().getParent();
				if(v == mBtnCamera)
					page.onCamera();
				else
					page.onPhoto();
			}
		};
		mBtnCamera = new Button(context);
		mBtnCamera.setText("拍照参加");
		mBtnCamera.setOnClickListener(listener);
		mBody.addView(mBtnCamera);
		mBtnPhoto = new Button(context);
		mBtnPhoto.setText("从相册选择");
		mBtnPhoto.setOnClickListener(listener);
		mBody.addView(mBtnPhoto);
	}
}
