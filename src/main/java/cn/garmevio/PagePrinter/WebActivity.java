/*
 * Hosts a single PrintWebPage in a full-screen activity with no title bar. onCreate reads the
 * intent's extras and data and loads the address. Back either goes to the page or finishes the
 * activity. Activity results are forwarded to the page, and the page is closed before the activity
 * is destroyed.
 */
package cn.garmevio.PagePrinter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.garmevio.BabyCamera.ActivityMgr;

/**
 * Shows one print-shop page (the intent's data) in a PrintWebPage, so its links and payment
 * schemes work here too. The "title" extra names the window; with "backtoprintpage", back closes
 * the window at once instead of going back through the page's history.
 */
public class WebActivity extends ActivityMgr
{
	private PrintWebPage mPage;
	private boolean mBackToPrintPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is added, so the window is set up before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		mBackToPrintPage = intent.getBooleanExtra("backtoprintpage", false);
		if(intent.getStringExtra("title") != null)
		{
			setTitle(intent.getStringExtra("title"));
		}
		mPage = new PrintWebPage(this);
		mPage.setOwnerFlag(true);
		setContentView(mPage);
		// Without intent data the page stays empty; nothing is loaded.
		if(intent.getData() != null)
		{
			mPage.loadUrl(intent.getData().toString());
		}
	}

	@Override
	public void onBackPressed()
	{
		// With backtoprintpage set, the page's onBack is never asked. Otherwise the activity
		// finishes only when the page's onBack returns false.
		if(mBackToPrintPage || !mPage.onBack())
		{
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The page gets every result after the base activity has handled it.
		mPage.onActivityResult_2(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		// The page is closed while the activity still exists, before the base teardown runs.
		mPage.onClose();
		super.onDestroy();
	}
}
