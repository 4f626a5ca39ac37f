package cn.garmevio.MiniGallary;

import cn.garmevio.BabyCamera.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The mini gallery's file helpers: the album's files, their year, month and day, newest-first
 * sorting, and the EXIF turn of a photo.
 */
public class gallary_tools
{
	static List<String> lstFile;

	static void trace(String info)
	{
		System.out.println(info);
	}

	/** fills lstFile with the files under Path, hidden folders left out */
	static void GetFiles(String Path, boolean IsIterative)
	{
		lstFile = new ArrayList<String>();
		collect(new File(Path), IsIterative);
	}

	private static void collect(File dir, boolean IsIterative)
	{
		File[] files = dir.listFiles();
		if(files == null)
		{
			return;
		}
		for(File f : files)
		{
			if(f.isFile())
			{
				lstFile.add(f.getPath());
			}
			else if(IsIterative && f.isDirectory() && f.getPath().indexOf("/.") == -1)
			{
				collect(f, true);
			}
		}
	}

	/** {year, month (1-12), day} of the file's last change */
	static long[] get_lastModified(File f)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(f.lastModified());
		return new long[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
	}

	private static boolean newer(file_info a, file_info b)
	{
		for(int i = 0; i < a.modified.length; i++)
		{
			if(a.modified[i] != b.modified[i])
			{
				return a.modified[i] > b.modified[i];
			}
		}
		return false;
	}

	/** puts files[high] in its place among files[low..high], newer ones before it; returns that place */
	static int partition(file_info[] files, int low, int high)
	{
		if(low >= high || low < 0)
		{
			return low;
		}
		file_info pivot = files[high];
		int i = low;
		for(int j = low; j < high; j++)
		{
			if(newer(files[j], pivot))
			{
				file_info t = files[i];
				files[i] = files[j];
				files[j] = t;
				i++;
			}
		}
		files[high] = files[i];
		files[i] = pivot;
		return i;
	}

	/** sorts files[low..high] newest first */
	static void qsort(file_info[] files, int low, int high)
	{
		if(low < high)
		{
			int p = partition(files, low, high);
			qsort(files, low, p - 1);
			qsort(files, p + 1, high);
		}
	}

	/** the photo's EXIF turn in degrees */
	static int getExifOrientation(String path)
	{
		return Utils.getJpgRotation(path);
	}
}
