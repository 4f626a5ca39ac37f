/*
 * Full-screen activity that loads the image path from the pic extra into FaceAdjustPage and waits
 * for the page to report a created icon. The icon is written as JPEG at quality 100 to the
 * saveFile path, whose value comes back in the result's pic extra. A failed write returns
 * RESULT_CANCELED, and either way the activity finishes.
 */
package cn.garmevio.FaceAdjust;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.FileOutputStream;

//脸部微调

public class FaceAdjustActivity extends Activity
{
	private FaceAdjustPage mAdjustCtrl;
	private String mSaveFile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Android requires window features to be requested before setContentView, which follows
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Intent it = getIntent();
		
		mAdjustCtrl = new FaceAdjustPage(this);
		setContentView(mAdjustCtrl);
		
		if(it != null)
		{
			Bundle b = it.getExtras();
			if(b != null)
			{
				String pic = b.getString("pic");
				mSaveFile = b.getString("saveFile");
				// The image is loaded only when both extras are present; otherwise the page shows
				// without one.
				if(pic != null && mSaveFile != null)
				{
					mAdjustCtrl.setImage(pic);
				}
			}
		}
		
		mAdjustCtrl.setCreateIconListener(new FaceAdjustPage.OnCreateIconListener()
		{
			@Override
			public void onIconCreated(Bitmap img)
			{
				try
				{
					// If saveFile was missing, mSaveFile is null and this constructor throws, so
					// the result becomes RESULT_CANCELED.
					FileOutputStream output = new FileOutputStream(mSaveFile);
					img.compress(Bitmap.CompressFormat.JPEG, 100, output);
					output.close();
					setResult(Activity.RESULT_OK, new Intent().putExtra("pic", mSaveFile));
				}
				catch(Exception e)
				{
					setResult(Activity.RESULT_CANCELED, null);
				}
				finish();
			}
		});
	}
}
