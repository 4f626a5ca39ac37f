/*
 * An image button that shows a pressed bitmap while touched and the normal bitmap otherwise.
 * SetButtonImage must run before touch events, which swap the two bitmaps. The size of the normal
 * bitmap is kept for callers.
 */
package cn.garmevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyButton extends ImageView
{
	private Bitmap m_normal;//普通状态下图片
	private Bitmap m_press;//按下时图片
	private int m_orgW;//原始图片宽度
	private int m_orgH;//原始图片高度
	public MyButton(Context context)
	{
		super(context);		
	}
	
	//Object可以为String,Bitmap,int(R.drawable.ic_launcher)
	public void SetButtonImage(Object normal,Object press)
	{
		m_normal=CreateBmp(normal);
		m_press=CreateBmp(press);
		// normal must give a bitmap, because its size is read at once.
		m_orgW=m_normal.getWidth();
		m_orgH=m_normal.getHeight();
		setImageBitmap(m_normal);
	}

	public int GetOrgWidth()
	{
		return m_orgW;
	}
	public int GetOrgHeight()
	{
		return m_orgH;
	}
	/**
	 * Only down and move are handled specially; up, cancel and other actions go back to the normal
	 * image. Calling super keeps the usual click handling.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN://按下
			setImageBitmap(m_press);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default://其他事件
			setImageBitmap(m_normal);
			break;
		}
		return super.onTouchEvent(event);
	}
	private Bitmap CreateBmp(Object obj)
	{
		// Matches on the exact class, so subclasses and other types return null.
		if(obj.getClass().equals(Bitmap.class))
		{
			return (Bitmap)obj;
		}
		else if(obj.getClass().equals(String.class))
		{
			return BitmapFactory.decodeFile((String)obj);
		}
		else if(obj.getClass().equals(Integer.class))
		{
			return BitmapFactory.decodeResource(this.getResources(),(Integer)obj);
		}
		return null;
	}
}
