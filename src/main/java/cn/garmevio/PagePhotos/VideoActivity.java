/*
 * Hosts a VideoPage as the whole screen and passes it the path stored under the "video" extra.
 * Each lifecycle callback reaches the page before the framework's own handler, and back presses
 * reach the framework only when the page's onBack returns false.
 */
package cn.garmevio.PagePhotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class VideoActivity extends Activity {
	private VideoPage mPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPage = new VideoPage(this);
		setContentView(mPage);
		
		Intent intent = this.getIntent();
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				if(bundle.containsKey("video"))
				{
					String path = bundle.getString("video");
					mPage.setVideoPath(path);
				}
			}
		}
	}
	
	@Override
	protected void onStart() 
	{
		mPage.onStart();
		super.onStart();
	}
	
	@Override
	protected void onResume() 
	{
		mPage.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() 
	{
		mPage.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		mPage.onStop();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() 
	{
		mPage.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// A true result means the page handled the press itself, so the activity is not finished.
		if(!mPage.onBack())
		{
			super.onBackPressed();
		}
	}
}
