/*
 * Hosts a full-screen CityLayout and exposes itself through the static mainact so the layout's
 * buttons can set the result and finish. In full-list mode, back returns to the hot list. A
 * RESULT_OK for request code 1 is passed on with its "city" extra.
 */
package cn.garmevio.PageCity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.garmevio.BabyCamera.ActivityMgr;

public class CityPageActivity extends ActivityMgr
{
	//MainLayout
	private CityLayout mCitylayout;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null outside that lifetime.
	 */
	public static CityPageActivity mainact;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        mainact = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mCitylayout = new CityLayout(this);
        setContentView(mCitylayout);
        
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK for request code 1 finishes this page. The "city" extra is forwarded only
		// when both the intent and its extras are present.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String city = bundle.getString("city");
					setResult(RESULT_OK, new Intent().putExtra("city", city));
				}
			}
			finish();
		}
	}
	
	/**
	 * Polls mIsOK every 10 ms, up to 5000 times (about 50 seconds), on the calling thread. If the
	 * flag never becomes true, the full list is never shown.
	 */
	public void setMoreCity(){
		for (int i = 0; i < (5000); i++) {
			if (mCitylayout.mIsOK){
				mCitylayout.setMoreData();
				break;
			}
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		if (mCitylayout.mIsMoreCityMode) {
			mCitylayout.setData();
		}else{
			super.onBackPressed();
		}
	}
	@Override
    protected void onDestroy() {
    	mainact = null;
    	super.onDestroy();
    }
}
