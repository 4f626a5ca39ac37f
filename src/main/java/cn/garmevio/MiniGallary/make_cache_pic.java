/*
 * Builds square-cropped thumbnail grid bitmaps and keeps cached bitmaps as JPEG files in a folder
 * on external storage. init must run before get_cache, add_cache or delete_no_use_cache, since
 * they all read the static sdcard root it sets. release runs the cleanup and then clears the
 * shared statics. get_cache refreshes a file's modified time, and delete_no_use_cache removes
 * files whose modified time is older than limit, so entries that are read often survive. It also
 * makes time-based names, asks the media scanner to index a file, and produces hex MD5 digests of
 * strings and sampled files.
 */
package cn.garmevio.MiniGallary;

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
	static final String app_sdcard_temp_folder = "/mini_gallary/";
	static List<String> lstFile;
	static Mini_gallaryActivity mact;
	static Context mcontext;
	static int png_q = 85;
	/**
	 * Pixel gap between grid cells, used both between columns and between rows.
	 */
	static int blank = 10;
	static long limit = 432000000;//5天未访问的缓存进行清理
	private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	static File sdcard;
	
	static void trace( String info )
	{
		System.out.println(info);
	}

	public static Bitmap make(String[] pics, Bitmap old_cache, int pic_w, int count )
	{
		Bitmap cache = null;
		// Cell width is what is left after count-1 gaps, split evenly: pic_w 480, count 4 gives
		// (480-30)/4 = 112.
		int item_w = ( pic_w - (count-1)*blank )/ count;
		System.out.println("item_w:"+item_w);
		System.out.println("pics.length:"+pics.length);
		System.out.println("count:"+count);
		if( old_cache == null )
		{
			// Row count is the ceiling of pics.length/count: 10 pictures in 4 columns gives 2 + 1
			// = 3 rows.
			int pic_h = pics.length / count + ( ( (pics.length % count) != 0 ) ? 1:0 );
			System.out.println("pic_h1:"+pic_h);
			// Rows with gaps between them but none after the last: 3*(112+10)-10 = 356 pixels
			// high.
			pic_h = pic_h * (item_w+blank) - blank;
			System.out.println("pic_h2:"+pic_h);
			cache = Bitmap.createBitmap(pic_w,pic_h,Bitmap.Config.ARGB_8888 );
	        Canvas cs = new Canvas( cache );
	        int x = 0;
	        int y = 0;
	        
	        for( int i = 0 ; i< pics.length; i++ )
	        {
	        	String p = pics[i];
	        	BitmapFactory.Options op = new BitmapFactory.Options();
	        	// Decodes at a quarter of the width and height to keep memory low, since each
	        	// picture only fills one small cell.
	        	op.inSampleSize = 4;
	        	Bitmap bm = BitmapFactory.decodeFile(p,op);
	        	// Unreadable files are skipped without advancing x, so the next picture takes
	        	// their cell and the bottom rows may stay empty.
	        	if( bm == null )
	        	{
	        		continue;
	        	}
	        	int crop_length;
	        	// The crop side is the shorter edge, so the source rectangle is the largest
	        	// centered square.
	        	if( bm.getWidth() > bm.getHeight() )
	        	{
	        		crop_length = bm.getHeight();
	        	}
	        	else
	        	{
	        		crop_length = bm.getWidth();
	        	}
	        	// Centering the crop: a 400x300 image gives crop_length 300, crop_x 50, crop_y 0,
	        	// source rect (50,0)-(350,300).
	        	int crop_x = ( bm.getWidth() - crop_length )/2;
	        	int crop_y = ( bm.getHeight() - crop_length )/2;
	        	int to_write_x = x * (item_w+blank);
	        	cs.drawBitmap(bm, new Rect( crop_x, crop_y, bm.getWidth() - crop_x, bm.getHeight() - crop_y), new Rect( to_write_x,y,to_write_x+item_w,y+item_w), null );
	        	x++;
	        	// After count cells the column wraps to 0 and y moves down one cell plus the gap.
	        	if( x == count )
	        	{
	        		x = 0;
	        		y += (item_w+blank);
	        	}
	        }
        }
		
        return cache;
	}

	public static void init( Context cm )
	{
		mcontext = cm;
		sdcard = Environment.getExternalStorageDirectory();
	}
	public static void release()
	{
		delete_no_use_cache();
		sdcard = null;
		mcontext = null;
	}
	public static Bitmap get_cache( String file_nm ) {
		Bitmap bitmap = null;
		String s = sdcard.getAbsolutePath() + app_sdcard_temp_folder + file_nm + ".pocodt";
		File myCaptureFile = new File(s);
		if( myCaptureFile.exists() )
		{
			// Touching the file marks it as recently used, so delete_no_use_cache will not remove
			// it.
			myCaptureFile.setLastModified(System.currentTimeMillis());
			bitmap = BitmapFactory.decodeFile(s);
		}
		return bitmap;
	}
	public static boolean add_cache(Bitmap bm, String file_nm, Context cm) {
		boolean res = false;
		File file = new File(sdcard.getAbsolutePath() + app_sdcard_temp_folder);
		if (!file.exists()) {
			file.mkdirs();
		}
		String s = sdcard.getAbsolutePath() + app_sdcard_temp_folder + file_nm + ".pocodt";
		File myCaptureFile = new File(s);
		try {

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			// Saved as JPEG at quality png_q (85), whatever the .pocodt extension suggests.
			bm.compress(Bitmap.CompressFormat.JPEG, png_q, bos);
			bos.flush();
			bos.close();
			// res becomes true only if the write and close finish without an exception.
			res = true;

		} catch (Exception e) {
			trace("error file_nm:" + s);
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Replaces the shared static lstFile with a new list and fills it with file paths; if the path
	 * cannot be listed, the list stays empty.
	 */
	static void GetFiles(String Path, boolean IsIterative)//搜索目录，是否进入子文件夹
	{
		lstFile = new ArrayList<String>();
		File[] files = new File(Path).listFiles();
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.isFile()) {
				lstFile.add(f.getPath());
			} else if (f.isDirectory() && (f.getPath().indexOf("/.") == -1))//忽略点文件（隐藏文件/文件夹）
			{
				if (IsIterative) GetFiles(f.getPath(), IsIterative);
			}

		}
	}
	public static void delete_no_use_cache()
	{

		// Non-recursive, so only files directly inside the cache folder are checked.
		GetFiles(sdcard.getAbsolutePath() + app_sdcard_temp_folder, false);
		if (lstFile!=null && lstFile.size() >0 ) {
			long now = System.currentTimeMillis();
			for (int i = 0; i < lstFile.size(); i++) {
				File f = new File(lstFile.get(i));
				long t = f.lastModified();
				// now - lastModified above limit means the file has been neither written nor read
				// through get_cache within that window.
				if ( ( now - t ) > limit ) {
					f.delete();
				}
			}
		}
	}


	public static String make_time_name( String[] files )
	{
		String res = "";

		long dateTaken = System.currentTimeMillis();

		if( dateTaken != 0 )
		{
			res += DateFormat.format("yyyy-MM-dd_kk-mm-ss_", dateTaken).toString();
			// A random number from 0 to 999999 follows the timestamp, so two names made in the
			// same second are unlikely to clash.
			res += String.valueOf( (int)(Math.random()*1000000) );
		}
		return res;
	}

	public static void reg_to_sys_gallary( String file_path )
	{
		Uri data = Uri.parse("file://"+file_path);// 指定要加入索引的图片的完整路径
		File external = Environment.getExternalStorageDirectory();
		if (external != null) {
			String externalDir = external.getPath();
			// The scan broadcast is sent only for paths under the external storage root, and only
			// once init has set a context.
			if ( ( externalDir != null ) && file_path.startsWith(externalDir) && ( mcontext!=null ) ) {// 确保路径在外置SD卡上

				mcontext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
			}
		}

	}


	/**
	 * Each byte becomes two uppercase hex characters, high nibble first: 0x3F gives "3F", and a
	 * 16-byte MD5 gives 32 characters.
	 */
	static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}
	/**
	 * Hashes the string's bytes in the default charset; on any exception the empty string is
	 * returned.
	 */
	public static String md5String( String filename )
	{
		String s="";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(filename.getBytes());
			s = toHexString(md5.digest());
		} catch (Exception e) {

		}
		return s;
	}
	/**
	 * Hashes a sample, not the whole file: it reads 128 bytes, then skips half the file length
	 * minus 128. For a 1000-byte file, tsz is 500, so bytes 0-127 and 500-627 are hashed. Files
	 * under 256 bytes get tsz 128, skip 0 and are hashed in full. The result is "" on any
	 * exception.
	 */
	public static String md5File( String filename )
	{
		int step_l = 128;
		byte[] buffer = new byte[step_l];
		String s="";
		try {

			InputStream fis = new FileInputStream(filename);
			// For a freshly opened FileInputStream, available() reports the bytes left to read,
			// which here is the file length.
			long tsz = fis.available();
			int parts = 2;
			tsz = tsz/parts;
			if( tsz < step_l )
			{
				tsz = step_l;
			}
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			int numRead = 0;
			// 分段采样：每读一块后跳过约一半文件长度
			while ((numRead = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
				fis.skip( tsz - step_l ); 
			}

			fis.close();

			s = toHexString(md5.digest());

		} catch (Exception e) {

		}
		return s;
	}
}
