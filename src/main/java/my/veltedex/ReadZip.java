/*
 * Loads bitmaps and raw files either from a zip archive or, when given a null path, from the app's
 * drawable resources. The constructor scans the archive once, keeping the image entries and
 * extracting the raw entries into the temp folder; get_raw later finds those extracted paths by
 * substring. get_pic picks the zip or resource path according to the mode set at construction.
 * Each decoded bitmap adds its estimated size to a shared static counter. After releace closes the
 * archive, zip lookups return null or an empty string.
 */
package my.veltedex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;

import cn.garmevio.BabyCamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ReadZip
{
	  /**
	   * Running estimate in bytes of all bitmaps decoded by any instance, at 4 bytes per pixel;
	   * nothing here ever decreases it.
	   */
	  public static long total_bmp_mem = 0;
	  
	  /**
	   * Source and target densities passed to BitmapFactory. With both at 240 no density scaling
	   * happens, while a target of 320 would enlarge a 300-pixel-wide image to 400.
	   */
	  public int total_inDensity =  240;
	  public int total_inTargetDensity = 240;
	  
	  /**
	   * Static, so only the first instance in the process writes raw files to disk; later
	   * instances just record their paths.
	   */
	  static boolean once_unzip_raw;
	  
	  ZipFile zipFile;
	  
	  List<ZipEntry> pics;
	  List<String> raws;
	  /**
	   * True when the constructor got a null path, which makes get_pic read drawable resources
	   * instead of the archive.
	   */
	  boolean use_location;
	  
	  public ReadZip(String zippath)
	  {
	   	 use_location = false;
	   	// In this mode zipFile, pics and raws stay null, so get_pic_zip returns null and get_raw
	   	// returns "".
	   	if(zippath==null){use_location=true; return;}
	      try 
	       {
			 zipFile = new ZipFile(zippath);
			 Enumeration<ZipEntry> e = (Enumeration<ZipEntry>) zipFile.entries();
			 pics = new ArrayList<ZipEntry>();
			
			 
			 raws = new ArrayList<String>();
			    	while(e.hasMoreElements()){
			    		ZipEntry e1 = ( ZipEntry )e.nextElement();//读取压缩包里的实体(文件)

			    		if(e1.isDirectory())
			    		{
			    		  continue;
			    		}
			    		else
			    		{
			    			// Entries are classified by a substring anywhere in the name, with
			    			// images checked first, so "a/images/b.png" counts as an image;
			    			// entries matching neither are ignored.
			    			if(e1.toString().indexOf("images/")!=-1)
			    			{
			    				pics.add(e1);
			    			}
			    			else if(e1.toString().indexOf("raw/")!=-1)
			    			{
			    				String fnm = cUtils.temp_folder + e1.toString();
			    				// Skips any entry whose name, joined to the temp folder, would
			    				// resolve outside that folder, such as a name containing "../".
			    				if(!isInsideFolder(String.valueOf(cUtils.temp_folder), fnm))
			    				{
			    					continue;
			    				}
			    				// raw files are extracted only once per process
			    				if(!once_unzip_raw)
			    				{
			    					File filedir = new File(fnm).getParentFile();
									filedir.mkdirs();
									cUtils.trace("zip raw:"+fnm);
			    					  // Copies the entry in 1 KB chunks, overwriting any existing
			    					  // file with the same name.
			    					  OutputStream out = new FileOutputStream(fnm);
			    		               InputStream in = zipFile.getInputStream(e1);
			    		               byte[] buffer = new byte[1024];
			    		               int length;
			    		            
			    		               while((length = in.read(buffer)) != -1) {
			    		                  out.write(buffer, 0, length);
			    		               }
			    		               in.close();
			    		               out.close();
			    				}
			    				
			    				  // The path is recorded even when extraction was skipped, so
			    				  // get_raw still finds the file written by an earlier instance.
			    				  raws.add(fnm);
			    			}
			    		}
			    	}   
			    	// Reached only if the whole scan succeeded; an IOException leaves the flag
			    	// false, so a later instance extracts again.
			    	once_unzip_raw = true;
		    	}
		    	
		    	catch(IOException e)
		   	 		{
		    			e.printStackTrace();
		    			// After a failure, image lookups behave as if the archive were closed.
		    			// raws may be partly filled, but get_raw still returns "" because zipFile
		    			// is null.
		    			zipFile = null;
			   			 pics = null;
			   			 System.out.println("zip open error");
		   			}
	  }
	  
	  /**
	   * Canonicalises both paths, resolving ".." and symbolic links. The trailing separator on the
	   * base keeps "/tmp/ab/x" from being accepted for the base "/tmp/a".
	   */
	  private static boolean isInsideFolder(String base, String path) throws IOException
	  {
		  String basePath = new File(base).getCanonicalPath();
		  if(!basePath.endsWith(File.separator))
			  basePath += File.separator;
		  return new File(path).getCanonicalPath().startsWith(basePath);
	  }
	  
	  /**
	   * Clears only zipFile and pics; raws and the extracted files remain, though get_raw then
	   * returns "" because of its zipFile check.
	   */
	  public void releace()
	  {
		  if(zipFile != null)
		  {
			  try {
				zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		  }
		  zipFile = null;
		  pics = null;
	  }
	  
	  public  Bitmap get_pic(String file_nm)
	  {
		  return (use_location)?get_pic_locat(file_nm):get_pic_zip(file_nm);
	  }
	  
	  public  Bitmap get_pic_zip(String file_nm)
	  {
		  Bitmap temp = null;
		  if(zipFile == null || pics == null)
		  {
			  	System.out.println("zip read error");
			  	cUtils.output_debug("zip read error.");
		  		return temp;
		  }
		  
		  for (int i = 0; i < pics.size(); i++) 
	      {
	    	  // The first entry whose full name contains file_nm wins, so "bg.png" also matches
	    	  // "images/old_bg.png" if that entry comes first.
	    	  if(pics.get(i).toString().indexOf(file_nm)!=-1)
	    	  {
	    		  try {
	    			  BitmapFactory.Options op = new BitmapFactory.Options();
					   op.inDensity = total_inDensity;
					   op.inTargetDensity = total_inTargetDensity;
	    			  temp = BitmapFactory.decodeStream(zipFile.getInputStream(pics.get(i)),null,op);
	    			  
	    			  // A 100x50 image adds 100*50*4 = 20000 bytes. If decodeStream returns null,
	    			  // reading its size throws, the catch ends the loop, and the method returns
	    			  // null.
	    			  total_bmp_mem += temp.getHeight()*temp.getWidth()*4;
	    			  break;
	    		  } catch (Exception e) {
	    			e.printStackTrace();
	    		    break;
	    		  }
	    	  }
	      }
			 	 
	    return temp;
	  }
	
	  
	  public  Bitmap get_pic_locat(String file_nm)
	  {
		 Bitmap temp = null;
	  
		  if(true){
			  try {
			  	   BitmapFactory.Options op = new BitmapFactory.Options();
				   op.inDensity = total_inDensity;
				   op.inTargetDensity = total_inTargetDensity;
		    	  String fn = file_nm;
		    	  
		    	  // Everything from the first dot onward is dropped, so "icon.big.png" looks up
		    	  // the field "icon".
		    	  if(file_nm.indexOf(".")!=-1)
		    	    fn =file_nm.substring(0,file_nm.indexOf("."));
		    	  	
		    	  // look up the drawable id by resource name
		    	  Field field = null;
		    	  int resID=0;
				try {
					// A missing field or any reflection failure leaves resID at 0, and the method
					// then returns null without decoding.
					field = R.drawable.class.getField(fn);

					   resID = field.getInt(new R.drawable());
				} catch (Exception e) {
					
				}
		    			   
		    			   if(resID != 0)
		    			   {
		    				   cUtils.trace("file_nm:"+file_nm+ " fn:"+fn+" resID:"+resID);
		    				   // Needs cUtils.currnt_main_act to be set; an exception here is
		    				   // caught below and null is returned.
		    				   temp = BitmapFactory.decodeResource(cUtils.currnt_main_act.getResources(),resID,op);
		    				   total_bmp_mem += temp.getHeight()*temp.getWidth()*4;
		    			   }
			    	  } catch (Exception e) {
			    			e.printStackTrace();
			    		   
			    		  }
		  }
		  
		  
			 	 
	    return temp;
	  }
	  
	  
	  
	  public  String get_raw(String file_nm)
	  {
		  String temp = "";
		  if(zipFile == null || raws == null)
		  {
			  	System.out.println("zip read error");
			  	cUtils.output_debug("zip read error.");
		  		return temp;
		  }
	    	  for (int i = 0; i < raws.size(); i++) 
		      {
		    	  String cfg_pth = raws.get(i); 
		    	  // Returns the first extracted path that contains file_nm anywhere, including in
		    	  // the temp folder part, or "" when nothing matches.
		    	  if(cfg_pth.indexOf(file_nm) != -1)
		    	  {
		    		  temp = cfg_pth;
		    		  break;
		    	  }
		      }
		 	 
	    return temp;
	  }
	  
	  
	  public static int get_sound(SoundPool soundPool)
	  {	int res = -1;
		  // Returns -1 without loading when the static main context is unset; otherwise returns
		  // the sample id from SoundPool.load.
		  if(PocoCamera.main == null)
			  return res;
		  
		  res = soundPool.load(PocoCamera.main, R.raw.tickta, 1);
		  return res;
	  }
	  
	  

}
