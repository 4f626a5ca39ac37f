/*
 * Helpers shared by the print and campaign tests. One boots the app past the intro, waitUntil
 * polls a condition while running the main looper, and the finders walk a view tree depth first.
 * find and text both take the first match of findAll, so the order findAll builds decides which
 * view wins.
 */
package cn.garmevio.Business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.PageIntro.IntroPage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper of the print and campaign part: waiting for background work, and finding views.
 */
public class UiKit
{
	/** the app as a user has it after the first run's intro: with the default baby */
	public static BabyCamera startWithBaby()
	{
		BabyCameraStartTest.prepare();
		BabyCamera act = BabyCameraStartTest.launch().get();
		IntroPage intro = (IntroPage)BabyCameraStartTest.page(act);
		ViewPager pager = ReflectionHelpers.getField(intro, "m_pager");
		// Jumps to the last intro page and then runs the main looper, so whatever that page posts
		// is done before the caller goes on.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	public static void waitUntil(Callable<Boolean> done) throws Exception
	{
		// Up to 500 tries 20 ms apart, about ten seconds; each pass also runs the main looper so
		// callbacks posted by background work get delivered.
		for(int i = 0; i < 500 && !done.call(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is asked once more, so the test fails right here if it never turned true.
		assertTrue(done.call());
	}

	public static <T extends View> T find(View root, Class<T> type)
	{
		ArrayList<T> all = findAll(root, type);
		return all.size() > 0 ? all.get(0) : null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> ArrayList<T> findAll(View root, Class<T> type)
	{
		ArrayList<T> out = new ArrayList<T>();
		// The root is checked before its children, so an outer match comes before any match inside
		// it.
		if(type.isInstance(root))
		{
			out.add((T)root);
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)root).getChildCount(); i++)
			{
				out.addAll(findAll(((ViewGroup)root).getChildAt(i), type));
			}
		}
		return out;
	}

	/** the shown view whose text is text, or null */
	public static TextView text(View root, String text)
	{
		for(TextView v : findAll(root, TextView.class))
		{
			// The whole text must match exactly; a view whose text merely contains it is skipped.
			if(v.getText().toString().equals(text))
			{
				return v;
			}
		}
		return null;
	}
}
