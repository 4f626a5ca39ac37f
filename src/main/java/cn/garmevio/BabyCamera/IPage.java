/*
 * Each method mirrors an activity event by name. PageLayout forwards each call to its active
 * sub-page and returns that sub-page's answer, and returns false when there is none.
 */
package cn.garmevio.BabyCamera;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * 页面接口: a full-screen page (a View) that BabyCamera shows in its container and to which it
 * hands on the activity's lifecycle, keys and results. A method returns true when the page
 * handled the call itself.
 */
public interface IPage
{
	public boolean onBack();
	public void onRestore();
	public boolean onStop();
	public boolean onPause();
	public boolean onDestroy();
	public boolean onStart();
	public boolean onResume();
	/**
	 * No return value: PageLayout calls it when a sub-page is replaced or the container itself
	 * closes.
	 */
	public void onClose();
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data);
	public boolean onActivityKeyDown(int keyCode, KeyEvent event);
	public boolean onActivityKeyUp(int keyCode, KeyEvent event);
}
