/*
 * Sorts camera sizes or points in place by descending area (width times height) with
 * Collections.sort. Lists that are null or have fewer than two elements are left as they are.
 */
package cn.garmevio.camera3;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 排序相关
 */
public class SortHelper
{
	/** 从大到小排序, 由于是引用传递,所以方法内会改变sizes */
	public static void sortByBig(List<Camera.Size> sizes)
	{
		if (sizes == null || sizes.size() <= 1)
			return;
		Collections.sort(sizes, new Comparator<Camera.Size>()
		{
			public int compare(Camera.Size object1, Camera.Size object2)
			{
				// Areas are compared as int products. For example, 1920x1080 (2073600) sorts
				// before 1280x720 (921600). Collections.sort is stable, so equal areas keep their
				// input order.
				int a = object1.height * object1.width;
				int b = object2.height * object2.width;
				int Small = -1;
				int Big = 1;
				if (a > b)
				{
					return Small;
				}
				else if (b == a)
				{
					return 0;
				}
				else
					return Big;
			}
		});
	}

	/** 从大到小排序, 由于是引用传递,所以方法内会改变sizes */
	public static void sortByBigP(List<Point> sizes)
	{
		if (sizes == null || sizes.size() <= 1)
			return;
		Collections.sort(sizes, new Comparator<Point>()
		{
			public int compare(Point object1, Point object2)
			{
				// Same descending-area rule as sortByBig, using x times y for each Point.
				int a = object1.x * object1.y;
				int b = object2.x * object2.y;
				int Small = -1;
				int Big = 1;
				if (a > b)
				{
					return Small;
				}
				else if (b == a)
				{
					return 0;
				}
				else
					return Big;
			}
		});
	}
}
