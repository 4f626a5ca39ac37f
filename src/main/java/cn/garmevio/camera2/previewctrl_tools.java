/*
 * Helpers for a camera preview. make_area maps a touch point to a focus-area string in a
 * -1000..1000 coordinate space. make_focue_things also moves indicator views onto the touch point.
 * The instance methods flip JPEG or Bitmap images left-right or top-bottom with a Matrix and
 * recompress them. Only make_focue_things reads shared state: previewctrl.screen_w and screen_h.
 */
package cn.garmevio.camera2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;

import my.telsavo.Utils;

public class previewctrl_tools
{
	/**
	 * Touch x is scaled against camera_h and y against camera_w, with x inverted. The result is
	 * then clamped while keeping the size. Example: x=540, y=960, camera_w=1920, camera_h=1080,
	 * sz=200 gives (-100,-100,100,100,100). With x=0, xx=1000, so b=1100 is clamped to 1000 and t
	 * to 800.
	 */
	public static String make_area(float x, float y, float camera_w, float camera_h, int sz)
	{
		float xx = -(2 * x / camera_h - 1) * 1000;//坐标系不同
		float yy = (2 * y / camera_w - 1) * 1000;//坐标系不同
		int w = sz / 2;
		int l = (int)(yy - w);
		int t = (int)(xx - w);
		int r = (int)(yy + w);
		int b = (int)(xx + w);
		if (l < -1000)
		{
			l = -1000;
			r = w * 2 - 1000;
		}
		if (t < -1000)
		{
			t = -1000;
			b = w * 2 - 1000;
		}
		if (b > 1000)
		{
			b = 1000;
			t = 1000 - w * 2;
		}
		if (r > 1000)
		{
			r = 1000;
			l = 1000 - w * 2;
		}
		// The output has the form "(left,top,right,bottom,100)", with a fixed weight of 100 at the
		// end.
		return "(" + l + "," + t + "," + r + "," + b + ",100)";
	}

	/**
	 * xywhss holds x, y, camera_w, camera_h, area size and indicator side, in that order. Both
	 * indicator views get the same margins, and their layout params must be
	 * RelativeLayout.LayoutParams.
	 */
	public static String make_focue_things(ImageView[] focue_target,int[] xywhss)
	{
		String zone = make_area(xywhss[0], xywhss[1], xywhss[2], xywhss[3], xywhss[4]);//得到自定义的区域
		
		int ch = xywhss[5];
		int cw = ch;
		int l = xywhss[0] - cw / 2;
		int t = xywhss[1] - ch / 2;
		// Left and top are clamped before right and bottom. So an indicator larger than the screen
		// can still end up with a negative margin.
		if (l < 0) l = 0;
		if (t < 0) t = 0;
		if (previewctrl.screen_w < l + cw) l = previewctrl.screen_w - cw;//右边出辩界
		if (previewctrl.screen_h < t + ch) t = previewctrl.screen_h - ch;//下边出辩界
		
		if (focue_target[0] != null){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focue_target[0].getLayoutParams();
			lp.leftMargin = l;
    		lp.topMargin = t;    		
    		focue_target[0].setLayoutParams(lp);    		
		}

		if (focue_target[1] != null){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focue_target[1].getLayoutParams();
			lp.leftMargin = l;
    		lp.topMargin = t;    		
    		focue_target[1].setLayoutParams(lp);
		}
		return zone;
	}
	
	/**
	 * Scales y by -1, rotates 180° about the center, then shifts up by the height. Net effect is a
	 * left-right mirror. Example with w=100, h=50: (10,5) goes to (10,-5), then (90,45), then
	 * (90,5).
	 */
	public Bitmap mirror_image_h(Bitmap bm){
		Bitmap  membm= Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);   
		Canvas cs = new Canvas(membm);  
		cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		int  x_dest=  0;

		int  y_dest=  -bm.getHeight();		

		Matrix temp=  new Matrix();
		temp.setValues( new  float [] { 1 , 0 , 0 , 0 ,- 1 , 0 , 0 , 0 , 1 });
		Matrix  m=  new  Matrix();
		m.postConcat(temp);		
		m.postRotate(180,bm.getWidth()/2,bm.getHeight()/2);
		m.postTranslate(x_dest, y_dest);  
		cs.drawBitmap(bm, m,  null );
		return membm;
	}
	
	/**
	 * Scales x by -1, rotates 180° about the center, then shifts left by the width. Net effect is
	 * a top-bottom flip. Example with w=100, h=50: (10,5) goes to (-10,5), then (110,45), then
	 * (10,45).
	 */
	public Bitmap mirror_image_v(Bitmap bm){
		Bitmap  membm= Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);   
		Canvas cs = new Canvas(membm);  
		cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		int  x_dest=  -bm.getWidth();

		
		int  y_dest=  0;

		Matrix temp=  new Matrix();
		temp.setValues( new  float [] { -1 , 0 , 0 , 0 , 1   , 0 , 0 , 0 , 1 });
		
		Matrix  m=  new  Matrix();
		m.postConcat(temp);	
		m.postRotate(180,bm.getWidth()/2,bm.getHeight()/2);
		m.postTranslate(x_dest, y_dest);  
		cs.drawBitmap(bm, m,  null );
		return membm;
	}

	/**
	 * Rotations 0 and 180 flip top-bottom, and 90 and 270 mirror left-right. Any other value
	 * returns the input bytes unchanged. A flipped image is re-encoded as JPEG at quality 95.
	 */
	public byte[] do_mirror_image(byte[] data,int rotation){
		Utils.trace("do_mirror_image:"+rotation);
		Bitmap  bmp=BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap  membitmap2=null;
		switch(rotation){ 
					        case 0:
							case 180: 
					        	membitmap2  = mirror_image_v(bmp);
					            break; 
					        case 90: 
							case 270: 
								membitmap2  = mirror_image_h(bmp);
					        	break; 
		} 
		
		if(membitmap2!=null){
			ByteArrayOutputStream  os= new ByteArrayOutputStream();
			membitmap2.compress(Bitmap.CompressFormat.JPEG, 95, os);
			data=os.toByteArray();
		}		
		return data;
	}
	
	/**
	 * Encodes at JPEG quality 90, slightly lower than the 95 used by do_mirror_image.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);  
        return baos.toByteArray();  
    }	

}
