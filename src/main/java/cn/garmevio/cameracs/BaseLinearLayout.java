/*
 * Abstract base for a strip whose items can be selected: subclasses keep mCurSelect in step as
 * setSelect, deleteItem and cancelSelect change the selection, and getCurrentSeletIndex reads it
 * back.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A strip of items of which one may be selected; mCurSelect is -1 while none is.
 */
public abstract class BaseLinearLayout extends LinearLayout
{
	/**
	 * Starts at -1, so a new strip has nothing selected.
	 */
	protected int mCurSelect = -1;

	public BaseLinearLayout(Context context)
	{
		super(context);
	}

	public int getCurrentSeletIndex()
	{
		return mCurSelect;
	}

	public abstract void setSelect(int index);

	public abstract void deleteItem(int index);

	public abstract void cancelSelect();

	public abstract String getCurrentSeletName();

	public abstract int getCurrentSeletUri();
}
