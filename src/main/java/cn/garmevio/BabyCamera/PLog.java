/*
 * Debug logging wrappers gated by static flags: the out methods print or log only while DEBUG is
 * true, and out2 only while ANSON is true. Both flags are false, so every call does nothing.
 */
package cn.garmevio.BabyCamera;

import android.util.Log;

public class PLog {
	private static boolean DEBUG = false;
	private static boolean ANSON = false;

	public static void out(String log) {
		if (DEBUG) {
			if (log == null)
				log = "null";
			System.out.println(log);
		}
	}

	public static void out(int log) {
		if (DEBUG)
			System.out.println(log);
	}

	public static void out(Object log) {
		if (DEBUG)
			System.out.println(log);
	}

	public static void out(String tag, String log) {
		if (DEBUG) {
			if (log == null)
				log = "null";
			Log.d(tag, log);
		}
	}
	public static void out2(String tag, String log){
		if (ANSON) {
			if (log == null)
				log = "null";
			Log.d(tag, log);
		}
	}
}
