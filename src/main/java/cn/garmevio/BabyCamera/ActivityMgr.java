/*
 * Base activity that adds each instance to a shared static list in onCreate and removes it in
 * onDestroy, so finishAll can call finish on every activity still registered.
 */
package cn.garmevio.BabyCamera;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityMgr extends Activity
{
	private static ArrayList<Activity> sActivitys = new ArrayList<Activity>();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sActivitys.add(this);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		sActivitys.remove(this);
		System.gc();
	}

	public static void finishAll()
	{
		for(int i = 0; i < sActivitys.size(); i ++)
		{
			sActivitys.get(i).finish();
		}
	}
}
