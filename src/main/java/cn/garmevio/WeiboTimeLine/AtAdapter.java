/*
 * Feeds the @ picker's list: each row of AllItems becomes an AtItemLayout, and initSections
 * records the text and position of every header row so the fast-scroll index can jump to a letter.
 * Call setAllItem and then initSections before the list asks for sections, because the section
 * lists are never rebuilt automatically.
 */
package cn.garmevio.WeiboTimeLine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the @ picker (AtItemLayout). Sections are the letters of the header rows, 0 = 'A'.
 */
public class AtAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * Shared by reference with callers; setAllItem swaps in the caller's list instead of copying
	 * it.
	 */
	public List<AtItemInfo> AllItems = new ArrayList<AtItemInfo>();
	/**
	 * Parallel to mLetterPos: mLetters.get(i) is the header text of row mLetterPos.get(i), kept in
	 * row order.
	 */
	private ArrayList<String> mLetters = new ArrayList<String>();
	private ArrayList<Integer> mLetterPos = new ArrayList<Integer>();
	private Context mContext;

	public AtAdapter(Context context)
	{
		mContext = context;
	}

	public void setAllItem(ArrayList<AtItemInfo> items)
	{
		AllItems = items;
	}

	/**
	 * Call after setAllItem: records where each header letter starts.
	 */
	public void initSections()
	{
		mLetters.clear();
		mLetterPos.clear();
		for(int i = 0; i < AllItems.size(); i++)
		{
			AtItemInfo item = AllItems.get(i);
			if(item.getStrOfUserIcon() == null)
			{
				// Upper-cased so that lowercase headers compare correctly against the 'A'-based
				// letters built in getPositionForSection.
				mLetters.add(item.getStrOfUserNickName().toUpperCase());
				mLetterPos.add(i);
			}
		}
	}

	@Override
	public int getCount()
	{
		return AllItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return AllItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AtItemLayout layout = (AtItemLayout)convertView;
		if(layout == null)
		{
			layout = new AtItemLayout(mContext);
		}
		layout.initItem(AllItems.get(position));
		return layout;
	}

	@Override
	public Object[] getSections()
	{
		return mLetters.toArray();
	}

	/**
	 * The first row of the letter, else of the nearest letter before it, else the first row.
	 */
	@Override
	public int getPositionForSection(int section)
	{
		// Example: section 2 gives "C". With headers A at 0, B at 5 and D at 9, the loop stops at
		// D (D > C) and returns 5, the B row.
		String letter = String.valueOf((char)('A' + section));
		int pos = 0;
		for(int i = 0; i < mLetters.size(); i++)
		{
			if(mLetters.get(i).compareTo(letter) > 0)
			{
				break;
			}
			pos = mLetterPos.get(i);
		}
		return pos;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		return 0;
	}
}
