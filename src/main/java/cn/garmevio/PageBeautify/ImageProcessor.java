/*
 * Applies a color filter chosen by uri to a bitmap, and decodes bitmaps in ARGB_8888 for the
 * filters. ConversionImgColor switches over the known uris and calls the matching filter method;
 * one case also passes a second bitmap loaded through LoadBitmap.
 */
package cn.garmevio.PageBeautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.image.filter;

public class ImageProcessor
{
	//Applies the color filter with the given uri
	public static Bitmap ConversionImgColor(Context context, int uri, Bitmap bitmap)
	{
		if(context == null || bitmap == null)return null;
		
		Bitmap bkBM = bitmap;
		
		// A uri with no case, such as the 113051 default from MainData.GetDefColor, returns the
		// input bitmap itself.
		switch(uri)
		{
		case 113052:
			bkBM = filter.moreBeauteNormal(bitmap);
			break;
		case 113053:
			bkBM = filter.moreBeauteLittle(bitmap);
			break;
		case 113054:
			bkBM = filter.moreBeauteSexy(bitmap);
			break;
		case 113055:
			bkBM = filter.moreBeauteMidd(bitmap);
			break;
		case 113056:
			bkBM = filter.moreBeauteCountry(bitmap);
			break;
		case 113057:
			bkBM = filter.moreBeauteCandy(bitmap);
			break;
		case 113058:
			bkBM = filter.moreBeauteClear(bitmap);
			break;
		case 113059:
			// This filter takes an extra bitmap decoded from a drawable; LoadBitmap returns null
			// if that decode fails.
			bkBM = filter.moreBeauteMoon(bitmap, LoadBitmap(context, R.drawable.filter_moon));
			break;
		case 113060:
			bkBM = filter.moreBeauteMoonlight(bitmap);
			break;
		case 113061:
			bkBM = filter.moreBeauteSweet(bitmap);
			break;
		case 113062:
			bkBM = filter.moreBeauteAbs(bitmap);
			break;
		case 113063:
			bkBM = filter.moreBeauteWB(bitmap);
			break;
		}
		
		return bkBM;
	}
	
	//Loads an ARGB_8888 bitmap from a resource id or a file path
	public static Bitmap LoadBitmap(Context context, Object mob)
	{
		if(mob != null)
		{
			Bitmap bitmap = null;
	
			BitmapFactory.Options ops = new BitmapFactory.Options();
	    	ops.inDither = true;
	    	ops.inPreferredConfig = Bitmap.Config.ARGB_8888;
		    
		    // Exact class checks: only an Integer (resource id) or a String (file path) is
		    // decoded; any other type yields null.
		    if(mob.getClass().equals(Integer.class))
			{
		    	bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer)mob, ops);
			}
			else if(mob.getClass().equals(String.class))
			{
				bitmap = BitmapFactory.decodeFile((String)mob, ops);
			}
			
			if(bitmap != null)
			{
				// inPreferredConfig is only a preference, so a bitmap decoded in another config is
				// copied into a mutable ARGB_8888 one.
				if(bitmap.getConfig() != Bitmap.Config.ARGB_8888)
				{
					bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
			
				return bitmap;
			}
		}
		
		return null;
	}
}
