/*
 * Static file helpers that create and write files under a directory, read a whole file into a
 * string, hash a file with MD5, save a bitmap as JPEG and read a photo's EXIF rotation. They also
 * hand photos to PhotoDatabase for the current album. Both writers first create the directory,
 * then call createSDFile to replace any existing file before streaming data into it. Paths are
 * built as path + fileName, so directory arguments need a trailing separator. The database and
 * gallery helpers rely on Configure and a static main activity.
 */
package my.veltedex;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PhotoDatabase;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

@SuppressWarnings("all")
public class cFileUtils {	
  /**
   * Upper-case digits used by toHexString, indexed by a 4-bit value from 0 to 15.
   */
  private static final char HEX_DIGITS[] =
  { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
   /**
    * Static, yet set by each constructor call, so it holds the external storage root plus "/" only
    * once some instance has been created; it is null before that.
    */
   private static String SDPATH;    
    public String getSDPATH(){   
        return SDPATH;   
    }   
    public cFileUtils() {   
      //得到当前外部存储设备的目录   
      // /SDCARD   
      SDPATH = Environment.getExternalStorageDirectory() + "/";   
    }   
    /**  
     * 在SD卡上创建文件   
     *    
     * @throws IOException  
     */  
    public static File createSDFile(String fileName) throws IOException {   
      // Deletes an existing file first so the new file starts empty. The parent directory must
      // already exist, or createNewFile throws.
      File file = new File(fileName);   
      if(file.exists())
    	  file.delete();
      file.createNewFile();   
      return file;   
    }   
    /**  
     * 在SD卡上创建目录   
     *   @param dirName  
     */  
    public static File createSDDir(String dirName){   
      File dir = new File(dirName);   
      // mkdir creates only the last path element and does not report failure; the File is returned
      // either way.
      dir.mkdir();   
      return dir;   
    }   
    /**  
     * 判断SD卡上的文件夹是否存在  
     *   
     * */  
    public static boolean isFileExist(String fileName){   
      File file = new File(fileName);   
      return file.exists();   
    }   
    
    public static boolean write2SDFromString(String path, String fileName, String str)
    {
    	// Encodes with the platform default charset. Returns true only when the write and flush
    	// finish without an exception.
    	byte[] inputs = str.getBytes();
    	OutputStream output = null;;
			try {   
				File filedir = new File(path);
				filedir.mkdirs();
				// path and fileName are joined directly, so "/sdcard/app" with "a.txt" gives
				// "/sdcard/appa.txt"; pass the path with a trailing separator.
				File file = cFileUtils.createSDFile(path + fileName);
				output = new FileOutputStream(file);
				output.write(inputs);  
				output.flush();
				return true;
			} catch(Exception e){
				e.printStackTrace();
			}finally{
				if (output != null) {
				try {   
					output.close();   
				} catch (IOException e) {   
					e.printStackTrace();  
				}   
				}
			}   
		return false;
    }
   
	public static String readStringFormSD(String path, String fileName) {
		byte[] res = null;
		String out = "";
		try {
			FileInputStream is = new FileInputStream(path + fileName);
			if(is != null)
			{
				// Takes the size from available() and fills one buffer in a single read, decoding
				// it with the default charset. Returns "" when the file cannot be opened or read.
				int length = is.available();
                res = new byte[length];  
                is.read(res);
                is.close();
			}
		}catch(Exception e)
		  {
			  e.printStackTrace();
		  }
		if(res != null)
			out = new String(res);
        return out;
	}
    
    /**  
     * 将一个InputStream里面的数据写入到SD卡中  
     */    
    public static File write2SDFromInput(String path, String fileName, InputStream input)  
    {     
    	File file = null;
    	OutputStream output = null;
       try{      
      	 File filedir = new File(path);
      	 filedir.mkdirs();
      	 
         // Any existing file is replaced. The caller keeps ownership of input: it is read to the
         // end but not closed here. The returned File is null if creating it failed, and may hold
         // partial data if the copy failed.
         file = cFileUtils.createSDFile(path + fileName);  
       
         output = new FileOutputStream(file);    
  		byte[] buffer = new byte[1024];
  		    int numread;
  		    while((numread = input.read(buffer)) != -1)
  		    {
  		    	output.write(buffer, 0, numread);
  		    }
  		    output.flush();  
       } catch (Exception e) {    
         e.printStackTrace();    
       } finally {    
         if (output != null) {
         try{    
           output.close();    
         } catch (IOException e) {    
           e.printStackTrace();    
         }    
         }
       }    
       return file;    
    } 
    
    
    static String toHexString(byte[] b) {
		// Each byte becomes two characters, high nibble first: the byte 0xAB gives "AB" and 0x05
		// gives "05", so the result is twice the array length.
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}
    
    
    static public String md5sum(String filename) 
    {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        String str = "";
        try{
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            // The result is 32 upper-case hex characters. Any failure, such as a missing file,
            // yields "".
            while((numRead=fis.read(buffer)) > 0) {
                md5.update(buffer,0,numRead);
            }
            fis.close();
            str = toHexString(md5.digest());
        }catch (Exception e) {
            cUtils.trace("error");
        }
        return str;
    }
    
    
    public static  void saveBitmap(Bitmap bitmap, String oriPath) {  
        File oriFile = new File(oriPath);  
        File folder = oriFile.getParentFile();  
        // Writes beside the original with a "car_" prefix, so "/x/y/photo.png" becomes
        // "/x/y/car_photo.png", holding JPEG data whatever the extension.
        String dstFileName = "car_" + oriFile.getName();  
        File dstFile = new File(folder, dstFileName);  
        FileOutputStream fileOs = null;  
        BufferedOutputStream bufOs = null;  
        ByteArrayOutputStream byteOs = new ByteArrayOutputStream();  
        try {  
            fileOs = new FileOutputStream(dstFile);  
            bufOs = new BufferedOutputStream(fileOs);  
            // Compresses into memory at quality 100, then writes the bytes in one call. Closing
            // bufOs flushes them to disk before fileOs is closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOs);  
            bufOs.write(byteOs.toByteArray());  
  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            if (byteOs != null) {  
                try {  
                    byteOs.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
            if (bufOs != null) {  
                try {  
                    bufOs.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
            if (fileOs != null) {  
                try {  
                    fileOs.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
  
        Log.e("debug", "生成的卡通图片:" + dstFile.getPath());  
    }  
    
    
    
    
    public static int getJpgRotation(String img) {
		
		int res = 0;
		if(img != null)
		{
				// Only names ending in ".jpg", ".JPG" or ".dat" are inspected. Other names, null,
				// unreadable files and missing tags all give 0.
				if(img.endsWith(".jpg")||img.endsWith(".JPG")||img.endsWith(".dat"))
					try {
					ExifInterface check = new ExifInterface(img);
					String rotate_str = check.getAttribute(ExifInterface.TAG_ORIENTATION);
					if(rotate_str != null && rotate_str.length() > 0)
					{
						int rotate = Integer.parseInt(rotate_str);
								// Maps the EXIF orientation tag to degrees; normal, mirrored and
								// unknown orientations fall to the default and give 0.
								switch (rotate) {
								case ExifInterface.ORIENTATION_ROTATE_90:
									res = 90;
		    					   
									break;
								case ExifInterface.ORIENTATION_ROTATE_180:
									res = 180;
		    					   
									break;
								case ExifInterface.ORIENTATION_ROTATE_270:
									res = 270;
		    					   
									break;
			
								default:
									break;
								}
								   
		
					}
					} catch (Exception e) {
					}
	
		}
		return res;
	}
    
    
    public static String save_to_file(byte[] jpgBytes,int rotation)
    {
    	// Returns null without saving when Configure has no current info. Otherwise returns
    	// PhotoDatabase.add's result for the album, using the main activity's current ms id and
    	// weather id.
    	BabyInfo babyinfo = Configure.getCurrentBabyInfo();
    	if(babyinfo==null)return null;
    	int id = BabyCamera.main.getCurrentMsId();
    	
    	return PhotoDatabase.add(jpgBytes, rotation, babyinfo.album,id,BabyCamera.main.getCurrentWeatherId());
    }

    /**
     * Works like save_to_file but registers an existing file path, and returns false when there is
     * no current info.
     */
    public static boolean add_to_file(String path)
    {
    	BabyInfo babyinfo = Configure.getCurrentBabyInfo();
    	if(babyinfo==null)return false;
    	int id = BabyCamera.main.getCurrentMsId();
    	
    	return PhotoDatabase.add(path, babyinfo.album,id,BabyCamera.main.getCurrentWeatherId());
    }


    
    public static void gotogallary()
    {
    	// Does nothing when the static main activity is unset.
    	if(BabyCamera.main!=null)
    	{
    		BabyCamera.main.openCurrentBabyAlbum();
    	}
    }
}
