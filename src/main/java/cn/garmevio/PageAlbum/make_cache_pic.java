/*
 * Builds square-cropped grid pictures from image files and keeps JPEG cache files in a folder on
 * external storage, deleting those left untouched for longer than limit. All state is static, and
 * init must run first: it sets sdcard, which every cache path is built from, and mcontext, which
 * the gallery broadcast needs. get_cache refreshes a file's modified time, and
 * delete_no_use_cache, run from release, reads that time to decide what is stale. The class also
 * makes time-based names, the MD5 hex of a string and a sampled MD5 of a file.
 */
package cn.garmevio.PageAlbum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class make_cache_pic {
	static final String app_sdcard_temp_folder = "/BabyCamera/appdata/mini_gallary/";
	static  int png_q  =85;//存盘的质量
	static int blank = 10;
	static long limit =432000000;//5天
	static List<String> lstFile;
	static File sdcard;
	static Context mcontext;
	static void trace(String a){System.out.println(a);}
	/**
	 * Lays pics out row by row in count columns, with blank pixels between cells, and builds only
	 * when old_cache is null; otherwise it returns null. For example, pic_w 320 and count 3 give
	 * item_w (320-20)/3 = 100, and 7 paths give 3 rows and a height of 110*3-10 = 320.
	 */
	public static Bitmap make(String[] pics,Bitmap old_cache,int pic_w,int count)
	{
		int item_w = (pic_w-blank*(count-1))/count;//宫格宽度
		System.out.println("item_w:"+item_w);
		Bitmap bm = null;
		System.out.println("pics.length:"+pics.length);
		System.out.println("count:"+count);
		if(old_cache == null)
		{
			int pic_h1 = pics.length/count + (pics.length%count>0?1:0);//行数
			System.out.println("pic_h1:"+pic_h1);
			int pic_h2 = (item_w+blank)*pic_h1-blank;//图片高度
			System.out.println("pic_h2:"+pic_h2);
			bm = Bitmap.createBitmap(pic_w, pic_h2, Bitmap.Config.ARGB_8888);
			Canvas cs = new Canvas(bm);
			
			int x_step = 0;
			int y_start = 0;
			for(int i=0;i< pics.length;i++)
			{
				String p = pics[i];
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inSampleSize = 4;//4分压缩
				Bitmap bm_old = BitmapFactory.decodeFile(p,op);
				// A file that fails to decode takes no cell, so later images move up into its
				// place. The height is still sized from all paths, so unused cells stay
				// transparent.
				if(bm_old != null)
				{
					// 居中裁剪成正方形
					int crop_w = 0;
					int crop_h = 0;
					if(bm_old.getWidth()>bm_old.getHeight())crop_w = crop_h = bm_old.getHeight();
					else crop_w = crop_h = bm_old.getWidth();
					// Turns the square side into the margin to trim from each side. A 400x300
					// bitmap gives side 300, crop_w 50, crop_h 0 and a source rect of
					// (50,0,350,300).
					crop_w = (bm_old.getWidth() - crop_w)/2;
					crop_h = (bm_old.getHeight() - crop_h)/2;
					
					int x = (item_w+blank)*x_step;
					Rect start_rec = new Rect(crop_w, crop_h, bm_old.getWidth()-crop_w,bm_old.getHeight()-crop_h);
					Rect draw_rec = new Rect(x, y_start, x+item_w, y_start+item_w);
					cs.drawBitmap(bm_old, start_rec, draw_rec, null);
					x_step++;
					if(x_step==count)
					{
						y_start += (item_w+blank);
						x_step = 0;
					}
				}
			}
		}
		return bm;
	}
	
	public static void init(Context cm)
	{
		mcontext = cm;
		sdcard = Environment.getExternalStorageDirectory();
	}
	
	public static void release()
	{
		delete_no_use_cache();
		mcontext = null;
	}
	
	
	
	public static Bitmap get_cache(String file_nm)
	{
		String s = sdcard.getAbsolutePath()+app_sdcard_temp_folder + file_nm+".pocodt";
		File myCaptureFile = new File(s);
		Bitmap b = null;
		if(myCaptureFile.exists())
		{
			// Touching the file keeps it younger than limit, so delete_no_use_cache spares caches
			// that are still being read.
			myCaptureFile.setLastModified(System.currentTimeMillis());
			b = BitmapFactory.decodeFile(s);
		}
		return b;
	}
	
	public static boolean add_cache(Bitmap bm,String file_nm,Context cm)
	{
		boolean re = false;
		File file = new File(sdcard.getAbsolutePath()+app_sdcard_temp_folder);
		if(!file.exists())file.mkdirs();
		String s = sdcard.getAbsolutePath()+app_sdcard_temp_folder + file_nm+".pocodt";
		File myCaptureFile = new File(s);
		 BufferedOutputStream bos;
			try
			{
				bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				// Writes JPEG at quality png_q. re becomes true only if compress, flush and close
				// all finish without throwing.
				bm.compress(Bitmap.CompressFormat.JPEG, png_q, bos);
				bos.flush();
				bos.close();
				re = true;
			}
			catch (Exception e)
			{
				trace("error file_nm:"+s);
				e.printStackTrace();
			}
		return re;
	}
	
	static void GetFiles(String Path, boolean IsIterative)
	{
		// Each call replaces lstFile. Directories whose path contains "/." are never entered.
		lstFile = new ArrayList<String>();
		if(Path==null)return;
		File[] files = new File(Path).listFiles();
		if(files==null)return;
		for(int i =0; i < files.length; i++){
			File f = files[i];
			if(f.isFile()){
				lstFile.add(f.getPath());
			}else if(f.isDirectory() && f.getPath().indexOf("/.") == -1){
				if(IsIterative){
					GetFiles(f.getPath(), IsIterative);
				}
			}
		}
	}
	public static void delete_no_use_cache()
	{
		GetFiles(sdcard.getAbsolutePath()+app_sdcard_temp_folder,false);
		if(lstFile != null && lstFile.size() > 0)
		{
			long now = System.currentTimeMillis();
			for(int i=0;i< lstFile.size();i++)
			{
				File f = new File(lstFile.get(i));
				long t = f.lastModified();
				long dif = now -t;
				// Age is the number of milliseconds since the last modification, so a file read
				// through get_cache within limit survives.
				if(dif>limit)f.delete();
			}
		}
	}
	
	/**
	 * The result is "yyyy-MM-dd_kk-mm-ss_" from the current
	 * time plus a random number from 0 to 999999.
	 */
	public static String make_time_name(String[] files)
	{
		String res = "";
		long dateTaken = System.currentTimeMillis();
		if(dateTaken!=0)
		{
			res += DateFormat.format("yyyy-MM-dd_kk-mm-ss_", dateTaken).toString();
			res += (int)(Math.random() * 1000000);
		}
		return res;
	}
	
	public static void reg_to_sys_gallary(String file_path)
	{
		Uri uri = Uri.parse("file://" + file_path);
		File ext = android.os.Environment.getExternalStorageDirectory();
		// The do/while(false) lets each check break out early. The scan broadcast is sent only for
		// paths under external storage, and only while mcontext is set, between init and release.
		do 
		{
			if(ext == null)break;
			String s = ext.getPath();
			if(s==null)break;
			if(!file_path.startsWith(s))break;
			
			if(mcontext != null)mcontext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
		}while(false);
	}
	
	private static final char[]  HEX_DIGITS  = {'0',  '1',  '2',  '3',  '4',  '5',  '6',   
	 			     '7',  '8',  '9',  'A',  'B',   
	 			     'C',  'D',  'E',  'F'};
	/**
	 * Each byte becomes two uppercase hex digits, high nibble first, so 0x3C gives "3C" and a
	 * 16-byte MD5 digest gives 32 characters.
	 */
	static  String  toHexString(byte[]  b)  {   
	   StringBuilder  sb  = new  StringBuilder(b.length  *  2);   
	   for  (int  i  =  0;  i  <  b.length;  i++)  {   
	    sb.append(HEX_DIGITS[(b[i]  &  0xf0)  >>>  4]);   
	    sb.append(HEX_DIGITS[b[i]  &  0x0f]);   
	   }   
	   return  sb.toString();   
	 }   
	public static String md5String(String filename)
	{
		String res = "";
		 try {
	            MessageDigest md5 = MessageDigest
	                    .getInstance("MD5");
	            // Hashes the string's bytes in the platform default charset. Any exception leaves
	            // the result empty.
	            md5.update(filename.getBytes());
	            res = toHexString(md5.digest());
	        } catch (Exception e) {
	        }
	        return res;
	}
	
	public static String md5File(String filename)
	{
		// Any exception, for example a file that cannot be opened, yields an empty string.
		String res = "";
		int step_l = 128;//读取过程距离
		int parts = 2;//分割2份，文件头部和尾部
		try {
			InputStream fis;
			byte[] buffer = new byte[step_l];
			int numRead = 0;
			fis = new FileInputStream(filename);
			// available() is taken as the file size and halved to get the read stride, with step_l
			// as the minimum.
			long tsz = fis.available();//返回文件大小
			tsz = tsz/parts;
			if(tsz<step_l)tsz = step_l;//文件太小了，就不跳着读了
			MessageDigest md5 = MessageDigest
					.getInstance("MD5");
			// Reads step_l bytes, then skips the rest of the stride, so chunks start every tsz
			// bytes. A 1000-byte file gives tsz 500 and hashes bytes 0-127 and 500-627. Files of
			// up to 257 bytes get tsz 128 and no skip, so they are hashed whole.
			while ((numRead = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
				fis.skip(tsz-step_l);//跳
			}
			fis.close();
			res = toHexString(md5.digest());
		} catch (Exception e) {
		}
		return res;
	}
	
}
