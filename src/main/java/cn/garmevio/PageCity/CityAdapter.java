/*
 * Supplies city rows to a list and maps alphabet sections to row positions for fast scrolling.
 * Callers set the items with setAllItem and then call initSections, which reduces each name to an
 * upper-case initial or # and records where each initial first appears. getPositionForSection
 * reads that table, so it fails on a null list if initSections has not run.
 */
package cn.garmevio.PageCity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
	private List<CityItemInfo> AllItems;
	private ArrayList<String> letterPos;
	private ArrayList<Bundle> tagPos;
	private Bundle bundle;
	private Context mContext;

	public CityAdapter(Context pContext) {
		mContext = pContext;
		AllItems = new ArrayList<CityItemInfo>();
	}

	/**
	 * @函数名称:initSections
	 * @功能描述:初始化
	 * @see SectionIndexer#getPositionForSection(int)
	 * @see SectionIndexer#getSectionForPosition(int)
	 * @see SectionIndexer#getSections()
	 */
	public void initSections() {
		letterPos = new ArrayList<String>();
		tagPos = new ArrayList<Bundle>();
		for (int i = 0; i < this.AllItems.size(); i++) {
			String element = AllItems.get(i).getmStrName();
			if (element == null || element.length() <= 0) {
				continue;
			}
			// Anything outside A to Z after upper-casing, such as a digit or a Chinese character,
			// is grouped under #.
			String firstChar = element.substring(0, 1).toUpperCase();
			if (firstChar.charAt(0) > 'Z' || firstChar.charAt(0) < 'A') {
				firstChar = "#";
			}
			letterPos.add(firstChar);
		}
		bundle = new Bundle();
		// Only the first occurrence of each initial is kept, so for initials A, A, B, B the table
		// holds A at 0 and B at 2; tagPos keeps the letters in order of first appearance, and
		// positions count entries of letterPos, which skips items with empty names.
		for (int mi = 0; mi < letterPos.size(); mi++) {
			if (bundle.containsKey(letterPos.get(mi))) {
				continue;
			} else {
				bundle.putInt(letterPos.get(mi), mi);
				Bundle b = new Bundle();
				b.putInt("pos", mi);
				b.putString("letter", letterPos.get(mi));
				tagPos.add(b);
			}
		}
	}

	/**
	 * Replaces the list reference; the section table is not rebuilt until initSections runs again.
	 */
	public void setAllItem(ArrayList<CityItemInfo> curAllItem) {
		this.AllItems = curAllItem;
	}

	@Override
	public int getCount() {
		return AllItems.size();
	}

	@Override
	public Object getItem(int position) {
		return AllItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and refilled, so convertView must be a CityItemLayout.
		CityItemLayout playout = (CityItemLayout) convertView;
		if (playout == null) {
			playout = new CityItemLayout(mContext);
		}
		playout.initItem(AllItems.get(position));
		return playout;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section numbers map to letters from 'A', so section 1 is 'B'. An exact tag returns its
		// position; otherwise the scan stops at the first greater tag and falls back to the entry
		// before it, so with tags A at 0 and C at 5, section 1 stops at C and returns 0.
		int index = -1;
		int preIndex = 0;
		if (tagPos.size() > 0) {
			char sectionChar = (char) (section + 65);
			String letter = String.valueOf(sectionChar);
			for (int i = 0; i < tagPos.size(); i++) {
				String curTag = tagPos.get(i).get("letter").toString();
				if (letter.compareToIgnoreCase(curTag) < 0) {
					preIndex = i;
					break;
				} else if (curTag.compareToIgnoreCase(letter) == 0) {
					index = i;
					break;
				} else {
					preIndex = i;
				}
			}
		}
		if (index == -1) {
			index = preIndex - 1;
			if (index < 0) {
				index = 0;
			}
		}
		return tagPos.get(index).getInt("pos");
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

}
