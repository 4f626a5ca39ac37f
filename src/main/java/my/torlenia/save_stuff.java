/*
 * Saves camera JPEG bytes to external storage on background threads and keeps a list of the saved
 * paths. init must run first: it sets the storage root, creates the album and temp folders,
 * measures free space and builds a Handler on the main looper. add and add_baby each check free
 * space, then start a thread that may mirror the image, writes it, records the path and posts a
 * message code. The Handler then calls the callback or shows a toast on the main thread.
 * Orientation comes from the shot angle plus a per-camera offset, in get_real_ori and set_exif.
 */
package my.torlenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import my.veltedex.cFileUtils;
import my.veltedex.cUtils;

public class save_stuff 
{
	/**
	 * Absolute paths of each file written by add or add_baby; after each save its size is copied
	 * into s_s.take_pic_count.
	 */
	public  List<String> saved_files;
	Context mcontext;
    /**
     * Callback that receives the saved path on the main thread; each add or add_baby call replaces
     * it, so only the latest caller is notified.
     */
    save_end_callback save_end_cb;	
    /**
     * Free space on external storage in KiB, refreshed by init and after each successful save;
     * saving is refused unless it is larger than the image size in KiB.
     */
    public int free_k_size=0;
    File sdcard;
    File location;
    /**
     * Album folder relative to the storage root; init may switch it depending on the machine mode
     * string.
     */
    String app_sdcard_folder="/DCIM/Camera/" ;
    final String app_sdcard_temp_folder="/PocoCamera/appdata/veltedex/temp/" ;
	
    Handler main_h;
	public interface save_end_callback
	{
		public void ed(String file_nm);
	}
	
	void init(Context c)
	{
		mcontext=c;
		saved_files=new ArrayList<String>();
		sdcard= Environment.getExternalStorageDirectory();
		var ang=mcontext.getApplicationContext();
		var fil=ang.getFilesDir();
		location=fil;
		
		// Devices whose machine mode string contains this substring use a different album folder.
		if (cUtils.get_machine_mode().indexOf("meizu")!=-1)
		{
			app_sdcard_folder="/Camera/";
		}
	    File folder = new File(sdcard.getAbsolutePath() + app_sdcard_temp_folder);
	    if (!folder.exists())
	    {
	    	folder.mkdirs();
	    }
	    
	    folder = new File(sdcard.getAbsolutePath()+app_sdcard_folder);
	    if (!folder.exists())
	    {
	    	folder.mkdirs();
	    }
	    
	    free_k_size=get_free_space(sdcard.getAbsolutePath());	
	    
	    // Saves finish on worker threads, so results are posted here to reach the UI thread: 2001
	    // carries the saved path in obj, 2002 follows an auto-saved file, and 2003 reports a
	    // failure.
	    main_h=new Handler(mcontext.getMainLooper())
	    {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what==2001)
				{
					if (save_end_cb!=null)
					{
						save_end_cb.ed(msg.obj.toString());
					}
					
				}else if (msg.what==2002)
				{
					cUtils.show_toast( "Photo has been saved to album");
					
				}else if (msg.what==2003)
				{
					cUtils.show_toast( "Save failed");
					
				}
			}
	    	
	    };
	    
	}
	
	/**
	 * Result is block size times available blocks, divided by 1024: 4096-byte blocks with
	 * 1,000,000 available gives 4,000,000 KiB.
	 */
	int get_free_space(String path)
	{
		StatFs sfs=new StatFs(path);
		long fr=sfs.getBlockSize();
		long cn=sfs.getAvailableBlocks();
		int free_sz=(int)(fr*cn/1024);
		
		return free_sz;
	}
	/**
	 * Only forgets the tracked paths and resets the shared counter; files on storage stay in
	 * place.
	 */
	public void del_all()
	{
		saved_files=new ArrayList<String>();
		s_s.take_pic_count=0;
	}
	/**
	 * Matches by substring, so a bare file name matches its full tracked path.
	 */
	public void del_file(String file_nm)
	{
		if (saved_files!=null)
		{
			for (int i=0;i<saved_files.size();i++)
			{
				if (saved_files.get(i).indexOf(file_nm)!=-1)
				{
					saved_files.remove(i);
				}
			}
		}
	}
	/**
	 * Net mapping of (x,y) is (x, h-y), a top-to-bottom flip: with an even width w, the x negation
	 * gives -x, the 180-degree turn about the centre gives w+x and h-y, and the shift by -w
	 * returns x.
	 */
	public Bitmap mirror_image_h(Bitmap bm)
	{
		Bitmap membm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cs=new Canvas(membm);
		// Turns on anti-aliasing and bitmap filtering for this canvas.
		cs.setDrawFilter(new PaintFlagsDrawFilter(0 , Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG )); 
		int x_dest=-bm.getWidth();		
		int y_dest=0;		
		Matrix temp = new Matrix();
		float [] ma = new float[9];
		// 0 1 2
		// 3 4 5
		// 6 7 8
		ma[0] = -1.0f;
		ma[1] = 0.0f;
		ma[2] = 0.0f;
		ma[3] = 0.0f;
		ma[4] = 1.0f;
		ma[5] = 0.0f;		
		ma[6] = 0.0f;
		ma[7] = 0.0f;
		ma[8] = 1.0f;
		temp.setValues(ma);
		Matrix m = new Matrix();
		m.postConcat(temp);
		m.postRotate(180,bm.getWidth()/2,bm.getHeight()/2);
		m.postTranslate(x_dest, y_dest);
		cs.drawBitmap(bm, m, null);
		return membm;
	}	
	/**
	 * Net mapping of (x,y) is (w-x, y), a left-to-right flip: for an even height h, y goes to -y,
	 * then h+y after the turn, and back to y after the shift by -h.
	 */
	public Bitmap mirror_image_v(Bitmap bm)
	{
		Bitmap membm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cs=new Canvas(membm);
		cs.setDrawFilter(new PaintFlagsDrawFilter(0 , Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG )); 
		int x_dest=0;		
		int y_dest=-bm.getHeight();		
		Matrix temp = new Matrix();
		float [] ma = new float[9];
		
		ma[0] = 1.0f;
		ma[1] = 0.0f;
		ma[2] = 0.0f;
		ma[3] = 0.0f;
		ma[4] = -1.0f;
		ma[5] = 0.0f;		
		ma[6] = 0.0f;
		ma[7] = 0.0f;
		ma[8] = 1.0f;
		temp.setValues(ma);
		Matrix m = new Matrix();
		m.postConcat(temp);
		m.postRotate(180,bm.getWidth()/2,bm.getHeight()/2);
		m.postTranslate(x_dest, y_dest);
		cs.drawBitmap(bm, m, null);
		return membm;
	}
	/**
	 * For ori 90 or 270 it uses mirror_image_v, otherwise mirror_image_h, then re-encodes at
	 * quality 90 and recycles both bitmaps. If decoding yields null or anything throws, the input
	 * bytes are returned unchanged.
	 */
	byte[] mirror_image(byte[] dt,int ori)
	{
		try
		{
			Bitmap tmp1=BitmapFactory.decodeByteArray(dt, 0, dt.length);
			if (tmp1!=null)
			{
				Bitmap tmp2;
				if(ori==90||ori==270)
				{
					tmp2= mirror_image_v(tmp1);					
				}
				else
				{
					tmp2=mirror_image_h(tmp1);
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				tmp2.compress(Bitmap.CompressFormat.JPEG, 90, out);
				tmp1.recycle();
				tmp2.recycle();
				cUtils.trace("水平镜像处理："+ori);
				return out.toByteArray();
			}
		}catch (Exception ex)
		{	
			cUtils.trace("水平镜像处理失败");
		}
		return dt;
	}
	/**
	 * Returns null when outPutCartoon is -1 or the bounds pass finds no size. Otherwise it draws
	 * the downsampled photo, rotated by ratote, onto a new canvas. It then lays the drawable
	 * resource outPutCartoon over it and returns quality-100 JPEG bytes.
	 */
	protected byte[] outPutCartoon(byte[] dtx, int ratote, int outPutCartoon) {
		if( outPutCartoon==-1 )
		{
			return null;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(dtx, 0, dtx.length, options);
		if(options.outWidth <=0 || options.outHeight<=0) return null;
		
		// Whole-number factor from the long side over 640, at least 1: 3264x2448 gives 5, so the
		// canvas is 652x489 before any swap.
		int simple = Math.max(1, ( options.outWidth>options.outHeight ? options.outWidth:options.outHeight)/640);
		
		int outWidth;
		int outHeight;
		// At 0 or 180 the canvas keeps the photo's proportions; at 90 or 270 width and height swap
		// so the turned photo fits.
		if( ratote%180==0 )
		{
			outWidth = (options.outWidth)/simple;
			outHeight = (options.outHeight)/simple;
		}
		else
		{
			outWidth =  (options.outHeight)/simple;
			outHeight = (options.outWidth)/simple;
		}
		
		Bitmap canvasBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0 , Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG )); 
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inSampleSize = simple;
		Bitmap temp = BitmapFactory.decodeByteArray(dtx, 0, dtx.length, options);
		
		// BitmapFactory rounds inSampleSize down to a power of two, so a factor of 5 decodes at 4
		// and the bitmap is larger than the canvas. Half the size difference centres it before the
		// turn about the canvas centre.
		int clipX = (outWidth - temp.getWidth())/2;
		int clipY = (outHeight - temp.getHeight())/2;

		Matrix mMatrix = new Matrix();
		mMatrix.postTranslate(clipX, clipY);
		mMatrix.postRotate( ratote, outWidth/2, outHeight/2 );
		canvas.drawBitmap(temp, mMatrix, null);

		
		Bitmap cartoon = BitmapFactory.decodeResource(mcontext.getResources(), outPutCartoon);
		
		Matrix mMatrix1 = new Matrix();
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		// Takes the larger of the two canvas-to-overlay ratios so the overlay covers the canvas.
		// At 0 or 180 the overlay is drawn turned a quarter, so the canvas width is compared with
		// the overlay height.
		float scale;
		if( ratote%180==0 )
		{
			float hScale = (float)outWidth/cartoon.getHeight();
			float wScale = (float)outHeight/cartoon.getWidth();
			if(hScale>wScale) scale = hScale;
			else scale = wScale;
		}
		else
		{
			float hScale = (float)outWidth/cartoon.getWidth();
			float wScale = (float)outHeight/cartoon.getHeight();
			if(hScale>wScale) scale = hScale;
			else scale = wScale;
		}
		
		// Centres the overlay, turns it about the canvas centre, then scales it about the same
		// point. Front camera at ratote 0 turns 90 degrees and at 180 turns -90; otherwise the
		// turn is ratote minus 90.
		int cX = (outWidth - cartoon.getWidth())/2;
		int cY = (outHeight - cartoon.getHeight())/2;
		mMatrix1.postTranslate(cX, cY);			
		if( s_s.bfront_camera )
		{
			if( ratote%180==0 )
				mMatrix1.postRotate( (ratote+ 180)%360 - 90 , outWidth/2, outHeight/2);
			else
				mMatrix1.postRotate( ratote - 90 , outWidth/2, outHeight/2);
		}
		else
		{
			mMatrix1.postRotate( ratote - 90 , outWidth/2, outHeight/2);
		}
		mMatrix1.postScale(scale, scale, outWidth/2, outHeight/2);
		
		canvas.drawBitmap(cartoon, mMatrix1, mPaint);
		
		return BitmapToBytes(canvasBitmap);
		
		
	}
	/**
	 * Encodes as JPEG at quality 100; a null bitmap gives null.
	 */
	private byte[] BitmapToBytes(Bitmap temp) {
		if( temp==null ) return null;
		
		ByteArrayOutputStream byteArrayOs = new ByteArrayOutputStream();
		temp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOs);
		return byteArrayOs.toByteArray();
	}

	/**
	 * Returns false without saving unless free KiB exceed the image KiB. Otherwise it returns true
	 * at once, and the result arrives later through the Handler. auto_save writes a .jpg into the
	 * album folder, else a .pocodt into the temp folder.
	 */
	public boolean add(final byte[] dt,final boolean auto_save,final int ori,save_end_callback cb)
	{
	    if (free_k_size>dt.length/1024)
	    {
	    	save_end_cb=cb;
	    	Thread st=new Thread() { 
	    		 @Override 
	    		 public void run() {
	    			 long st=System.currentTimeMillis();
	    			 byte[] dtx=dt;
	    			 super.run();
	    	         String file_nm;	
	    	         if (auto_save)
	    	         {
	    	        	 file_nm = sdcard.getAbsolutePath()+ app_sdcard_folder+cUtils.make_file_name()+".jpg";
	    	         }else
	    	         {
	    	        	 file_nm = sdcard.getAbsolutePath()+ app_sdcard_temp_folder+cUtils.make_file_name()+".pocodt";
	    	         }
	    	         
	    	         // Front-camera shots are mirrored unless s_s.picture_rotate_f_h is 180.
	    	         if (s_s.bfront_camera&&  s_s.picture_rotate_f_h!=180)
	    	         {
	    	        	    dtx=mirror_image(dtx,ori);
	    	         }
	    	         try {
	    	        	
	    	        	FileOutputStream fileOutput = new FileOutputStream(file_nm);
	    	        	
	    				fileOutput.write(dtx);
	    				fileOutput.close();
	    				saved_files.add(file_nm);
	    				
	    				free_k_size=get_free_space(sdcard.getAbsolutePath());
	    				// EXIF is written only after the stream is closed, since ExifInterface
	    				// works on the file at that path; 1 or 0 decides the toast and gallery
	    				// scan.
	    				set_exif(file_nm,ori,auto_save?1:0);
	    				
	    				s_s.take_pic_count=saved_files.size();
	    				Message msg=new Message();
	    				msg.what=2001;
	    				msg.obj=file_nm;
	    				main_h.sendMessage(msg);
	    				cUtils.trace("存费时:"+(System.currentTimeMillis()-st));
	    			} catch (Exception e) 
	    			{
	    				// On failure the path is not tracked, code 2003 shows the failure toast
	    				// and the counter is resynced.
	    				e.printStackTrace();
	    				Message msg=new Message();
	    				msg.what=2003;
	    				main_h.sendMessage(msg);
					    s_s.take_pic_count=saved_files.size();
	    			}  
	    		 } 
	    	};
	    	st.start();
	    	
	    	return true;
	    }else{
	    	return false;
	    }
	}
	/**
	 * Uses the same table as set_exif: back camera with ori 0 and offset 90 gives (0+90+90)%360 =
	 * 180, so 0. Front cameras swap the 90 and 270 results; sums that are not a multiple of 90
	 * return 0.
	 */
	int get_real_ori(int ori)
	{
		int res=0;
		int oori=ori;
		if (s_s.bfront_camera)
    	{
    		oori=ori+s_s.picture_rotate_f;
    	}else
    	{
    		oori=ori+s_s.picture_rotate_b;
    	}   
		switch ((oori+90)%360)
    	{
			case 0:
			{
				res=180;
				break;
			}
			case 90:
			{
				if (s_s.bfront_camera)
				{
					res=270;
				}else
				{
					res=90;
				}
				
				break;
			}
			case 180:
			{
				res=0;
				break;
			}
			case 270:
			{
				if (s_s.bfront_camera)
				{
					res=90;
				}else
				{
					res=270;
				}
				break;
			}
    	}
		return res;		
	}
	/**
	 * Same flow as add, but when s_s.current_len_id is 2 the bytes go through outPutCartoon after
	 * mirroring. cFileUtils.save_to_file writes them using the angle from get_real_ori. A null
	 * path counts as failure, and no EXIF, 2002 toast or gallery scan happens here.
	 */
	public boolean add_baby(final byte[] dt,final boolean auto_save,final int ori,save_end_callback cb)
	{
	    if (free_k_size>dt.length/1024)
	    {
	    	save_end_cb=cb;
	    	Thread st=new Thread() { 
	    		 @Override 
	    		 public void run() {
	    			 long st=System.currentTimeMillis();
	    			 byte[] dtx=dt;
	    			 super.run();
	    			 
	    	         if (s_s.bfront_camera&&  s_s.picture_rotate_f_h!=180)
	    	         {
	    	        	 dtx=mirror_image(dtx,ori);
	    	         }
	 				if (s_s.current_len_id==2)
				    {
	 					 dtx=outPutCartoon(dtx, ori, s_s.outPutCartoon);
				    }
	 					 
		    		 try 
		    		 {
		    			 int nori=get_real_ori(ori);
    					 String file_nm =cFileUtils.save_to_file(dtx,nori);
    					 if (file_nm!=null)
    					 {
	    					 saved_files.add(file_nm);
		    				 free_k_size=get_free_space(sdcard.getAbsolutePath());    				
			    			 s_s.take_pic_count=saved_files.size();
		    				 Message msg=new Message();
		    				 msg.what=2001;
		    				 msg.obj=file_nm;
		    				 main_h.sendMessage(msg);
		    				
		    				 cUtils.trace("存费时:"+(System.currentTimeMillis()-st));
    					 }else{
    						Message msg=new Message();
    						msg.what=2003;
    		    			main_h.sendMessage(msg);	    						
    	    			    s_s.take_pic_count=saved_files.size();
    					 }
	    			} catch (Exception e) 
	    			{
	    				e.printStackTrace();
	    				Message msg=new Message();
	    				msg.what=2003;
	    				main_h.sendMessage(msg);	    						
	    			    s_s.take_pic_count=saved_files.size();
	    			}  
	    		 } 
	    	};
	    	st.start();
	    	
	    	return true;
	    }else{
	    	return false;
	    }
	}	
    /**
     * Asks the media scanner to index the file only when the path lies under the external storage
     * root and a context is held, so after release it does nothing.
     */
    public void reg_to_sys_gallary(String file_path)
    {
        Uri data = Uri.parse("file://" + file_path);
        File external = Environment.getExternalStorageDirectory();
        if (external != null)
        {
            String externalDir = external.getPath();
            if (externalDir != null)
            {
            	if (file_path.startsWith(externalDir))
            	{
            		cUtils.trace("file_path:"+file_path);
                    if (mcontext != null)
                    {
                    	mcontext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",data));
                    }
            	}
                                
            }
        }
    }
   	/**
   	 * Tag from (ori+offset+90)%360: 0 gives ROTATE_180 and 180 gives NORMAL. 90 and 270 give
   	 * ROTATE_90 and ROTATE_270, with the two swapped for the front camera. Other sums match no
   	 * case.
   	 */
   	public void set_exif(String file_nm,int ori,int auto_save)
	{
	    	try {
	    		ExifInterface exif;
	    		
				exif = new ExifInterface(file_nm);
				cUtils.trace("save_file5");
		    	String value="";
		    	int oori=ori;
		    	if (s_s.bfront_camera)
		    	{
		    		oori=ori+s_s.picture_rotate_f;
		    	}else
		    	{
		    		oori=ori+s_s.picture_rotate_b;
		    	}
		    	switch ((oori+90)%360)
		    	{
		    		case 0:
		    		{
		    			value=String.format("%d",ExifInterface.ORIENTATION_ROTATE_180);
		    			break;
		    		}
		    		case 90:
		    		{
		    			if (s_s.bfront_camera)
		    			{
		    				value=String.format("%d",ExifInterface.ORIENTATION_ROTATE_270);
		    			}else
		    			{
		    				value=String.format("%d",ExifInterface.ORIENTATION_ROTATE_90);
		    			}
		    			
		    			break;
		    		}
		    		case 180:
		    		{
		    			value=String.format("%d",ExifInterface.ORIENTATION_NORMAL);
		    			break;
		    		}
		    		case 270:
		    		{
		    			if (s_s.bfront_camera)
		    			{
		    				value=String.format("%d",ExifInterface.ORIENTATION_ROTATE_90);
		    			}else
		    			{
		    				value=String.format("%d",ExifInterface.ORIENTATION_ROTATE_270);
		    			}
		    			break;
		    		}
		    	}
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, value);
				cUtils.trace("save_file5.5");
				exif.saveAttributes();
		        cUtils.trace("save_file6");
	    	} catch (IOException e) 
	    	{
	    		e.printStackTrace();
	    	}
	    	
	    	
	    	// Runs even when the EXIF write threw: auto-saved files get the saved toast and a
	    	// gallery scan.
	    	if (auto_save==1)
	    	{
	    		Message msg=new Message();
	    		msg.what=2002;
	    		main_h.sendMessage(msg);
	    		reg_to_sys_gallary(file_nm);
	    	}	   
	}
	public void release() {
		mcontext=null;
	}		
}
