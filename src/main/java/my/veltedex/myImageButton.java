/*
 * Image view that acts as a button, with its pictures read from a ReadZip. init loads either a
 * list of background pictures, when more than two files are given, or a normal and a pressed
 * picture. A touch listener, installed only when the callback is not null, swaps between those two
 * pictures and reports pushdown and popup. reset and change_ico set the picture from outside,
 * keeping current_bmp and click_count in step.
 */
package my.veltedex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class myImageButton  extends ImageView {
	public Bitmap nor_bmp;
	public Bitmap down_bmp;
	Bitmap[] bk_list;
	/**
	 * 0 means normal, 1 means pressed, and 10 + i means bk_list[i].
	 */
	int current_bmp=0;
	/**
	 * For a lock button (self_lock_btn 1), the first press sets this to 1 and keeps the pressed
	 * picture after release; the second press sets it back to 0 and restores the normal picture.
	 */
	public int click_count=0;//为0 没有点击 1点击了 
	public int self_lock_btn=0;//0 非锁定按钮，1锁定按钮
	callback cb;
	public myImageButton(Context context) {
		super(context);
	}
	public void init(ReadZip read_zip,String[] files,callback cbt){
		
		cb=cbt;
		
		// In the list case nor_bmp and down_bmp stay null, so touches change no picture. Only
		// bk_list[0] is shown at first.
		if(files.length>2)//背景图功能
		{
			bk_list = new Bitmap[files.length]; 
			for(int i=0;i<files.length;i++)
			{
				if(files[i]!=null)
				{
					Bitmap bm_x = read_zip.get_pic(files[i]);
					if(bm_x != null)
					{	
						bk_list[i] = bm_x;
						if(i==0)
						{
							setImageBitmap(bk_list[0]); 
						}
					}
				}
			}
		}
		else
		{
			if(files[0]!=null)
			{
				Bitmap bm_x = read_zip.get_pic(files[0]);
				if(bm_x != null)
				{					
					nor_bmp=bm_x;
					setImageBitmap(nor_bmp);
				}
			}
			if(files.length>=2&&files[1]!=null)
			{
				Bitmap bm_x = read_zip.get_pic(files[1]);			
				if(bm_x != null)
				{
					down_bmp=bm_x;
				}		
			}					
		}
		
		if(cbt != null)
		{
			setOnTouchListener(new OnTouchListener(){
	
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if(arg1.getAction()==MotionEvent.ACTION_DOWN)
					{
						// The count is taken modulo 2, so it toggles 0, 1, 0 on each press.
						click_count++;
						click_count%=2;
						cUtils.trace("getAction:"+arg1.getAction()+",down_bmp:"+down_bmp);
						if(self_lock_btn==0||self_lock_btn==1)
						{
							if(down_bmp!=null)
							{
								setImageBitmap(down_bmp);
								current_bmp=1;
							}						
						}
						
						if(cb!=null)
							cb.pushdown(myImageButton.this);
					}
					else if(arg1.getAction()==MotionEvent.ACTION_OUTSIDE)
					{
						if(nor_bmp!=null)
						{
							if(self_lock_btn==1)
							{
								if(click_count == 0)
								{
									setImageBitmap(nor_bmp);
									current_bmp=0;
								}
							}
							else if(self_lock_btn==0)
							{
								setImageBitmap(nor_bmp);
								current_bmp=0;
							}												
						}
					}
					else if(arg1.getAction()==MotionEvent.ACTION_UP)
					{
						if(nor_bmp!=null)
						{
							if(self_lock_btn==1)
							{
								if(click_count == 0)
								{
									setImageBitmap(nor_bmp);
									current_bmp=0;
								}
							}
							else if(self_lock_btn==0)
							{
								setImageBitmap(nor_bmp);
								current_bmp=0;
							}
						}
						
						if(cb!=null)
							cb.popup(myImageButton.this);
					}
					return true;
				}});
		}
	}
	
	public void reset()
	{
		click_count = 0;
		if(nor_bmp!=null)
		{
			setImageBitmap(nor_bmp); 
			current_bmp=0;
		}
		else if(bk_list!=null&&bk_list[0] != null)
		{
			setImageBitmap(bk_list[0]);
			// 10 marks bk_list[0], following the 10 + i rule.
			current_bmp = 10;
		}
	}
	public void change_ico(int id){
		if(id==0)
		{
			if(nor_bmp!=null)
			{
				setImageBitmap(nor_bmp); 
				current_bmp=id;
				click_count = 0;
			}			
		}
		else if(id==1)
		{
			if(down_bmp!=null)
			{
				setImageBitmap(down_bmp);
				current_bmp=id;
				click_count = 1;
			}
		}
		else if(id>=10)
		{
			// bk_list must be loaded and id - 10 must be in range; for example, id 12 shows
			// bk_list[2].
			if(bk_list[id-10] != null)
			{
				setImageBitmap(bk_list[id-10]); 
				current_bmp=id;
			}
		}
	}
	
	public boolean can_use()
	{
		// && binds tighter than ||, so the list counts only when it is non-null and not empty.
		if(nor_bmp!=null||down_bmp!=null||bk_list!=null&&bk_list.length>0){
			return true;
		}
		else{
			return false;
		}
	}
	
	public interface callback{
		void pushdown(myImageButton button);
		void popup(myImageButton button);
	}	
}
