/*
 * Declares an abstract LinearLayout base for selectable item lists. Subclasses supply data
 * loading, selection, clearing and deletion, while the selected index is kept in m_currentSel and
 * returned by GetCurrentSelIndex.
 */
package cn.garmevio.common;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract class BaseListV2 extends LinearLayout {
	
	/**
	 * Starts at -1, meaning no item is selected, until a subclass changes it.
	 */
	protected int m_currentSel = -1;
	
	public BaseListV2(Context context)
	{
		super(context);
	}

	// 初始化数据
	public abstract void InitData();
	// 设置数据
	public abstract void SetData(ArrayList<?> data);
	
	public int GetCurrentSelIndex()
	{
		return m_currentSel;
	}
	
	public abstract int GetCurrentSelUri();
	public abstract String GetCurrentSelName();
	// 清除所有内容
	public abstract void ClearAll();
	// 设置选中
	public abstract void SetSelect(int index);
	// 取消选择
	public abstract void CancelSelect();
	// 删除其中某项
	public abstract void DeleteItem(int index);
}
