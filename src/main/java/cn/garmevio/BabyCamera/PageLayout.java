/*
 * Subclasses supply instantiatePage for fresh pages and restorePage to rebuild a page from saved
 * args. This class keeps the id stack and the args map, and forwards every IPage call. mPage is
 * the only sub-page alive, and all child views are removed whenever it changes.
 */
package cn.garmevio.BabyCamera;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 页面容器: a page that shows sub-pages of its own, one at a time as its only child, with its own
 * page stack. setActivePage makes the page through instantiatePage and keeps its args; back closes
 * the active sub-page and rebuilds the one below it through restorePage(id, args). The activity's
 * calls are handed on to the active sub-page.
 */
public abstract class PageLayout extends FrameLayout implements IPage
{
	/**
	 * Ids in the order shown, each at most once. The top is the id last set active.
	 */
	private ArrayList<Integer> mPageStack = new ArrayList<Integer>();
	/**
	 * Holds the args last given to setActivePage for each id. They stay after the id leaves the
	 * stack, until clearStackInfo.
	 */
	private HashMap<Integer, Object[]> mStackInfo = new HashMap<Integer, Object[]>();
	private IPage mPage;

	public PageLayout(Context context)
	{
		super(context);
	}

	public PageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PageLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * May return null, in which case setActivePage changes nothing.
	 */
	protected abstract IPage instantiatePage(int id);

	/**
	 * onBack calls this with the args saved for the id, which may be null. onBack neither adds the
	 * returned page as a child nor makes it mPage; it only calls onRestore on it.
	 */
	protected abstract IPage restorePage(int id, Object[] args);

	/**
	 * Closes the active sub-page, shows a new one for id and puts id with its args on top of the
	 * stack. null when instantiatePage makes nothing for id.
	 */
	protected IPage setActivePage(int id, Object[] args)
	{
		// The new page is built before the old one closes, so a failed build leaves the current
		// page running.
		IPage page = instantiatePage(id);
		if(page == null)
		{
			return null;
		}
		if(mPage != null)
		{
			mPage.onClose();
		}
		removeAllViews();
		addView((View)page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPage = page;
		// Removes by Integer value, not by index, which moves an id already on the stack to the
		// top. Example: stack [1, 3, 5] with id 3 gives [1, 5, 3].
		mPageStack.remove(Integer.valueOf(id));
		mPageStack.add(Integer.valueOf(id));
		// Replaces any earlier args saved for the same id.
		mStackInfo.put(id, args);
		return page;
	}

	/**
	 * Leaves mStackInfo and the active page untouched.
	 */
	public void clearPageStack()
	{
		mPageStack.clear();
	}

	public void clearStackInfo()
	{
		mStackInfo.clear();
	}

	@Override
	public boolean onBack()
	{
		// The active sub-page gets the first chance to consume back.
		if(mPage != null && mPage.onBack())
		{
			return true;
		}
		// With one id or none left, returning false passes back to this container's own owner.
		if(mPageStack.size() > 1)
		{
			// Example: [1, 5, 3] pops 3 and rebuilds 5 from mStackInfo.get(5). The args for 3 stay
			// in the map.
			mPageStack.remove(mPageStack.size() - 1);
			int id = mPageStack.get(mPageStack.size() - 1);
			IPage page = restorePage(id, mStackInfo.get(id));
			if(page != null)
			{
				page.onRestore();
			}
			// Returns true even when restorePage gives null, so back still counts as handled.
			return true;
		}
		return false;
	}

	@Override
	public void onRestore()
	{
		if(mPage != null)
		{
			mPage.onRestore();
		}
	}

	@Override
	public boolean onStop()
	{
		return mPage != null && mPage.onStop();
	}

	@Override
	public boolean onPause()
	{
		return mPage != null && mPage.onPause();
	}

	@Override
	public boolean onDestroy()
	{
		return mPage != null && mPage.onDestroy();
	}

	@Override
	public boolean onStart()
	{
		return mPage != null && mPage.onStart();
	}

	@Override
	public boolean onResume()
	{
		return mPage != null && mPage.onResume();
	}

	@Override
	public void onClose()
	{
		if(mPage != null)
		{
			mPage.onClose();
			// Cleared so that later forwarded calls return false instead of reaching a closed
			// page.
			mPage = null;
		}
		removeAllViews();
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return mPage != null && mPage.onActivityResult_2(requestCode, resultCode, data);
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return mPage != null && mPage.onActivityKeyDown(keyCode, event);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return mPage != null && mPage.onActivityKeyUp(keyCode, event);
	}
}
