/*
 * Declares an abstract ViewPager base whose subclasses set up, fill and refresh their pages from
 * an untyped list through three data methods; no behaviour is defined here.
 */
package cn.garmevio.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

public abstract class BaseBox extends ViewPager {

	public BaseBox(Context context) {
		super(context);
		
	}
	public BaseBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 初始化数据
	public abstract void InitData();
	// 设置数据
	public abstract void SetData(ArrayList<?> data);
	// 更新数据
	public abstract void UpdateData(ArrayList<?> data);	
}
