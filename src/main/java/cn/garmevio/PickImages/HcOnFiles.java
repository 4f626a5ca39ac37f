/*
 * Orders file arrays for display.
 */
package cn.garmevio.PickImages;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class HcOnFiles
{
	/**
	 * Sorts in place, newest first by last modification.
	 */
	public static void picSortByDate(File[] files)
	{
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				// Using the sign of the long difference instead of casting it to int keeps large
				// gaps from overflowing; e.g. f1 at 2000 and f2 at 1000 give -1, so f1 comes
				// first.
				long diff = f1.lastModified() - f2.lastModified();
				return (diff > 0) ? -1 : ((diff == 0) ? 0 : 1);
			}
		});
	}
}
