/*
 * Static helpers shared by the camera app. init caches the screen size, density, ActivityManager
 * and language in static fields, and the pixel-scaling, language and memory helpers read those
 * fields later, so init should run first. The photo and GIF name builders combine a timestamp and
 * random digits, and with the main activity present they add the camera mode, a layout code and
 * the effect ids read from BabyCamera.main. The decoders read image bounds, choose a sample size,
 * in several cases retry with larger sample sizes after OutOfMemoryError, and rotate by EXIF
 * orientation. The save helpers write JPEG bytes or hand bitmaps to native code, using external
 * storage or the app's files directory; the rest covers dialogs, network state, device ids, EXIF
 * writing and MD5 hex strings.
 */
package cn.garmevio.BabyCamera;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import cn.garmevio.PageGif.GifFrameData;
import cn.garmevio.PagePrinter.JsonUtils;
import cn.garmevio.PagePrinter.PrintWebPage;
import cn.garmevio.PhotoPicker.ImageStore;
import cn.garmevio.imagecore.ImageUtils2Java;
import cn.garmevio.utils.JniUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils
{
	/**
	 * Shorter display side in pixels whatever the orientation, so the 480-based scalers give the
	 * same result in portrait and landscape; 0 until init runs.
	 */
	public static int sScreenW;
	/**
	 * Longer display side in pixels, used by getRealPixel_h against an 800-pixel design height.
	 */
	public static int sScreenH;
	/**
	 * Logical density from DisplayMetrics, read by getRealPixel.
	 */
	public static float sDensity;
	public static float sDensityDpi;
	/**
	 * Cached by init for getAvailableMem, which returns 0 while this is still null.
	 */
	public static ActivityManager sActivityManager;
	public static String sSysLanguage;
	/**
	 * Counter that numbers temp files; saveTempImage and saveTempGdt both increment it before
	 * building a name, so consecutive calls use different numbers.
	 */
	public static int sCount;

	/**
	 * Needs a live activity for its window manager and system service; the static fields it fills
	 * are what the scaling, language and memory helpers below read.
	 */
	public static void init(Activity activiy)
	{
		Display dis = activiy.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		dis.getMetrics(dm);
		
		int h = dis.getHeight();
		int w = dis.getWidth();
		
		// Taking min and max stores the short side as width and the long side as height: a
		// 1920x1080 landscape display gives sScreenW 1080 and sScreenH 1920.
		sScreenW = (w < h)? w:h;
		sScreenH = (w < h)? h:w;
		
		sDensity = dm.density;
		sDensityDpi = dm.densityDpi;

		sActivityManager = (ActivityManager)activiy.getSystemService(Context.ACTIVITY_SERVICE);

		sSysLanguage = Locale.getDefault().getLanguage();

		{
			PLog.out2("debug", "系统语言:"+sSysLanguage+sScreenW+"---"+sScreenH);
		}
	}

	public static int getScreenW()
	{
		return sScreenW;
	}
	
	public static int getScreenH()
	{
		return sScreenH;
	}

	public static int getMaxMemory()
	{
		// Heap limit in whole megabytes, e.g. 268435456 bytes gives 256.
		return (int)(Runtime.getRuntime().maxMemory()/1024.0f/1024.0f);
	}
	
	public static boolean isChinseLan()
	{
		// Fills the language lazily, so the check also works when init was never called.
		if(sSysLanguage == null) sSysLanguage = Locale.getDefault().getLanguage();
		return (sSysLanguage != null && (sSysLanguage.equalsIgnoreCase("zh") || sSysLanguage.equalsIgnoreCase("cn")));
	}
	
	public static String getString(int strId)
	{
		// Resolves through the main activity's resources; when BabyCamera.main is null a fixed
		// fallback title is returned instead of any lookup.
		return ((BabyCamera.main != null)?BabyCamera.main.getResources().getString(strId):"亲子相机");
	}
	
	public static String getString(Context context, int strId)
	{
		return (context != null)?context.getResources().getString(strId):"亲子相机";
	}

	//获取当前应用版本名
	public static String getAppVersion(Context context)
	{
		String s = null;

		// Debug mode reports a fixed version; otherwise the installed versionName plus any
		// ConfigIni mini-version suffix, and null when the package lookup fails.
		if(Configure.getDebugMode()) s = "88.8.8";
		else
		{
			PackageManager pm = context.getPackageManager();
			if(pm != null)
			{
				try
				{
					PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
					if(pi != null)
					{
						s = pi.versionName;
						String miniver = ConfigIni.getMiniVer();
						if(miniver != null) s += miniver;
					}
				}
				catch(PackageManager.NameNotFoundException e) {}
			}
		}

		return s;
	}

	/**
	 * Same lookup as getAppVersion but without the ConfigIni suffix.
	 */
	public static String getAppVersionNoSuffix(Context context)
	{
		String s = null;
		if(Configure.getDebugMode())
			s = "88.8.8";
		else
		{
			PackageManager pm = context.getPackageManager();
			if(pm != null)
			{
				try
				{
					PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
					if(pi != null)
						return pi.versionName;
				}
				catch(PackageManager.NameNotFoundException e)
				{
				}
			}
		}
		return s;
	}

	public static void openPrintUrl(Context context, Uri url)
	{
		if(url != null && context != null)
		{
			String mUrl = url.toString();
			PLog.out("openUrl:"+url);
			// URLs containing the print-shop host open inside the app as a PrintWebPage popped
			// over the main activity, which needs BabyCamera.main; every other URL goes to an
			// external ACTION_VIEW handler.
			if(mUrl.contains(".print-shop.example") && BabyCamera.main != null)
			{
				PrintWebPage page = new PrintWebPage(context);
				page.loadUrl(mUrl);
				BabyCamera.main.popupPage(page);
			}
			else
			{
				Uri uri = Uri.parse(mUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Linear scan giving the index of the first match, or -1 when the value is absent or the array
	 * is empty.
	 */
	public static int arraySearch(int[] in, int search)
	{
		int rst = -1;
		for(int i = 0; i<in.length; i++)
		{
			if(in[i] == search)
			{
				rst = i;
				break;
			}
		}
		return rst;
	}
	
	public static String getSdcardPath()
	{
		File sdcard = Environment.getExternalStorageDirectory();
		// An empty string instead of null lets callers append subpaths without a check.
		return (sdcard == null)?"":sdcard.getPath();
	}
	
	/**
	 * Resolves DCIM/Camera on mounted external storage and creates it when missing; returns null
	 * when storage is not mounted or the folder cannot be made.
	 */
	public static String GetPath()
	{
		String strDir = null;

		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			File sdcard = Environment.getExternalStorageDirectory();
			if(sdcard != null)
			{
				strDir = sdcard.getPath() + "/DCIM/Camera";
				String manufacturer = Build.MANUFACTURER;
				// On devices whose manufacturer name contains the checked string, an existing
				// top-level Camera folder is preferred over DCIM/Camera.
				if (manufacturer != null && manufacturer.toLowerCase().contains("meizu"))
				{
					String temp = sdcard.getAbsolutePath() + "/Camera";
					if(new File(temp).exists()) strDir = temp;
				}
				File picdir = new File(strDir);
				if(!picdir.exists())
				{
					if(!picdir.mkdirs()) strDir = null;
				}
			}
		}
		return strDir;
	}

	/**
	 * Free bytes on external storage as available blocks times block size, e.g. 1000 blocks of
	 * 4096 bytes give 4096000; 0 when not mounted.
	 */
	public static long getSdcardAvaiableSize()
	{
		long size = 0;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File filePath = Environment.getExternalStorageDirectory(); //取得sdcard文件路径
			StatFs stat = new StatFs(filePath.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			size = availableBlocks * blockSize;
		}
		return size;
	}
	
	/**
	 * Available system memory in megabytes, e.g. 52428800 bytes give 50.0; 0 until init has cached
	 * the manager. saveTempImage compares this value with 40.
	 */
	public static double getAvailableMem()
	{
		double result = 0;
		if(sActivityManager != null)
		{
			ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
			sActivityManager.getMemoryInfo(outInfo);
			result = (float)outInfo.availMem / 1024 / 1024;
		}
		return result;
	}
	
	/**
	 * Maps the EXIF orientation tag to the degrees the image must be turned, only for names ending
	 * in .jpg, .JPG or .dat; mirrored orientations, missing tags, other endings and read errors
	 * all give 0.
	 */
	public static int getJpgRotation(String img)
	{
		int rst = 0;
		
		if(img != null)
		{
			if(img.endsWith(".jpg") || img.endsWith(".JPG") || img.endsWith(".dat"))
			{
				try
				{
					ExifInterface exif = new ExifInterface(img);
					
					String r = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
					if(r != null && r.length() > 0)
					{
						int ori = Integer.parseInt(r);
						switch(ori)
						{
						case ExifInterface.ORIENTATION_NORMAL:
							break;
						case ExifInterface.ORIENTATION_ROTATE_90:
							rst = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rst = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rst = 270;
							break;
						}
					}
				}
				catch(Exception e){}
			}
		}
		
		return rst;
	}

	//获取照片的拍摄时间
	public static long getPhotoTime(String img)
	{
		// Reads the EXIF DateTime tag, whose standard form is the 19-character "yyyy:MM:dd
		// HH:mm:ss", and takes year, month and day from fixed offsets; other endings, a missing or
		// short tag, or a parse error give 0.
		long rst = 0;
		
		if(img != null)
		{
			if(img.endsWith(".jpg") || img.endsWith(".JPG") || img.endsWith(".dat"))
			{
				try
				{
					ExifInterface exif = new ExifInterface(img);
					
					String r = exif.getAttribute(ExifInterface.TAG_DATETIME);
					Calendar calendar = Calendar.getInstance(Locale.CHINA);

					if (r != null && r.length() >= 19)
					{
						int year = Integer.parseInt(r.substring(0, 4));
						// Calendar months count from zero, so an EXIF month of 07 becomes 6.
						int month = Integer.parseInt(r.substring(5, 7)) - 1;
						int day = Integer.parseInt(r.substring(8, 10));
						// set(year, month, day) replaces only the date fields, so the time of day
						// in the result is that of the calendar instance created during this call.
						calendar.set(year, month, day);
						Date d = calendar.getTime();
						rst = d.getTime();
					}
				}
				catch(Exception e){}
			}
		}
		
		return rst;
	}

	/**
	 * Looks up the named View layer constant and the setLayerType method by reflection and applies
	 * them to v; a missing field or method, or a failing call, is swallowed and leaves the view as
	 * it was.
	 */
	public static void setLayerType(View v, String type)
	{
		try
		{
			Field field = View.class.getField(type);
			if (field != null)
			{
				int LAYER_TYPE = field.getInt(null);
				Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
				if (method != null)
				{
					method.invoke(v, LAYER_TYPE, null);
					PLog.out("setLayerType ok");
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Turns a timestamp into a relative label when it falls on today's date: whole hours for 60
	 * minutes or more, minutes otherwise. A string that fails to parse with strFormat, or lies on
	 * another day, comes back unchanged.
	 */
	public static String timeOffset(String strTime, String strFormat)
	{
		SimpleDateFormat df = new SimpleDateFormat(strFormat, Locale.CHINA);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		Date dateNow = calendar.getTime(),dateOld;

		try
		{
			dateOld = df.parse(strTime);
		}
		catch(ParseException e)
		{
			e.printStackTrace();
			return strTime;
		}

		// Day, month and year are compared one by one through the legacy Date getters, in the
		// default time zone.
		if(dateNow.getDate() == dateOld.getDate() && dateNow.getMonth() == dateOld.getMonth() && dateNow.getYear() == dateOld.getYear())
		{
			// Offsets are minutes since midnight: now 14:30 and old 12:15 give 870 - 735 = 135,
			// shown as 2 hours by integer division.
			int minuOffset = dateNow.getHours() * 60 + dateNow.getMinutes();
			minuOffset = minuOffset - (dateOld.getHours() * 60 + dateOld.getMinutes());

			if(minuOffset >= 60) strTime = String.format(Utils.getString(R.string.utils_offset_hour_unit), minuOffset / 60);
			if(minuOffset >= 0 && minuOffset < 60)
			{
				// A zero offset is shown as 1 minute; a negative offset, a time later today,
				// matches neither branch and keeps the input.
				if(minuOffset == 0) minuOffset = 1;
				strTime = String.format(Utils.getString(R.string.utils_offset_min_unit), minuOffset);
			}
		}

		return strTime;
	}

	/**
	 * Asks the media scanner to index the file only when its path lies under external storage, and
	 * then clears the ImageStore cache; other paths do nothing.
	 */
	public static void fileScan(Context context, String file)
	{
		Uri data = Uri.parse("file://"+file);
		
		File external = Environment.getExternalStorageDirectory();
		if(external != null)
		{
			String externalDir = external.getPath();
			if(externalDir != null && file != null && file.startsWith(externalDir))
			{
				PLog.out("fileScan:"+file);
				if(context != null) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
				ImageStore.clearCache();
			}
		}
	}

	/**
	 * Centre-crops to the width/height ratio rwh: a 4000x3000 image with rwh 1 has r1 1.33, so h
	 * stays 3000, w becomes 3000 and x is 500.
	 */
	public static Bitmap clipBitmap(Bitmap bitmap, double rwh, Bitmap.Config config)
	{
		int bmpW = bitmap.getWidth();
		int bmpH = bitmap.getHeight();
		float r1 = (float)bmpW / bmpH;
		int w, h;
		if(r1 < rwh)
		{
			w = bmpW;
			h = (int)(bmpW / rwh);
		}
		else
		{
			h = bmpH;
			w = (int)(bmpH * rwh);
		}
		int x = (bmpW - w) / 2;
		int y = (bmpH - h) / 2;
		return clipBitmap(bitmap, x, y, w, h, config);
	}
	
	public static Bitmap clipBitmap(Bitmap bitmap, int x, int y, int w, int h, Bitmap.Config config)
	{
		// Drawing the source at -x, -y puts the window that starts at (x, y) at the origin of the
		// new w x h bitmap; any part outside the source stays unpainted.
		Bitmap bmp = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bmp);
		canvas.drawBitmap(bitmap, -x, -y, null);
		return bmp;
	}
	
	public static Bitmap scaleBitmap(Bitmap bmp, int size)
	{
		// Keeps the source config, or ARGB_8888 when getConfig reports none, and resamples even
		// images already smaller than size.
		Bitmap.Config config = bmp.getConfig();
		if(config == null) config = Bitmap.Config.ARGB_8888;
		return scaleBitmap(bmp, size, config, false);
	}
	
	public static Bitmap scaleBitmap(Bitmap bmp, int size, boolean keepQuality)
	{
		Bitmap.Config config = bmp.getConfig();
		if(config == null) config = Bitmap.Config.ARGB_8888;
		return scaleBitmap(bmp, size, config, keepQuality);
	}
	
	/**
	 * Fits the bitmap into a size x size box with its aspect ratio kept; with keepQuality, an
	 * image below size on both sides is returned as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int size, Bitmap.Config config, boolean keepQuality)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		if(keepQuality && w < size && h < size) return bmp;
		
		int dw, dh;
		//取高为基准的宽高比
		float r1 = (float)w / h;
		// The longer side becomes size: 4000x3000 with size 1000 gives 1000x750, and 3000x4000
		// gives 750x1000.
		if(r1 < 1.0f)
		{
			dh = size;
			dw = (int)(size * r1);
		}
		else
		{
			dw = size;
			dh = (int)(size / r1);
		}
		bmp = scaleBitmap(bmp, dw, dh, config);
		
		return bmp;
	}
	
	/**
	 * Draws bitmap stretched into a new w x h bitmap with antialiasing and bitmap filtering; sides
	 * below 1 are raised to 1.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h, Bitmap.Config config)
	{
		Bitmap bmp = null;
		boolean tryAgain = false;
		do
		{
			if(w < 1) w = 1;
			if(h < 1) h = 1;
			tryAgain = false;
			try
			{
				bmp = Bitmap.createBitmap(w, h, config);
			}
			catch(OutOfMemoryError e)
			{
				// After OutOfMemoryError the longer side shrinks by 100 pixels and the other
				// follows the ratio, e.g. 2000x1500 retries at 1900x1425; the loop repeats until
				// an allocation succeeds, and the last w and h size the draw rectangle.
				tryAgain = true;
				float r1 = (float)w / h;
				if(r1 < 1.0f)
				{
					h -= 100;
					w = (int)(h * r1);
				}
				else
				{
					w -= 100;
					h = (int)(w / r1);
				}
				PLog.out("debug", "w:"+w);
				PLog.out("debug", "h:"+h);
			}
		}while(tryAgain);
		Canvas canvas = new Canvas(bmp);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), null);
		return bmp;
	}
	
	public static int getRealPixel(int pxSrc)
	{
		// Scales a value laid out for density 1.5 to this device: at density 3.0, 100 becomes 200.
		return (int)(pxSrc * sDensity / 1.5);
	}

	public static int getRealPixel2(int pxSrc)
	{
		// Scales against a 480-pixel design width using the short side, e.g. 100 on a 1080-pixel
		// side gives 225; 0 before init.
		return pxSrc*sScreenW/480;
	}

	public static int getRealPixel_w(int pxSrc)
	{
		return pxSrc * sScreenW / 480;
	}
	
	public static int getRealPixel_h(int pxSrc)
	{
		// Scales against an 800-pixel design height using the long side, e.g. 100 with sScreenH
		// 1920 gives 240.
		return pxSrc * sScreenH / 800;
	}

	/**
	 * One sample step per 640 pixels of the longest side with integer division, e.g. 4000x3000
	 * gives 6; sides under 640 give 0, which BitmapFactory treats like 1.
	 */
	public static int computeSampleSize(int w, int h)
	{
		//用最长边
		int ref = (w < h)?h:w;
		
		return ref / 640;
	}
	
	public static String makePhotoName()
	{
		//返回 "BA" + 年月日时分秒 + 4位随机数 + "-00-000000.jpg"
		Date date = new Date();
		// Seconds precision, so names made within the same second differ only in the random
		// digits.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String strDate = df.format(date);

		String strRand = String.format("%d", (int)(Math.random() * 100));
		// Left-pads the random number with zeros to four digits, e.g. 7 becomes 0007.
		if(strRand.length() < 4) strRand = "0000".substring(strRand.length()) + strRand;
		
		String rst;
		// Without the main activity the name is only timestamp and digits; with it, a BA prefix
		// and the fixed -00-000000 suffix are added.
		if(BabyCamera.main == null)
		{
			rst = strDate + strRand + ".jpg";
		}
		else
		{
			rst = "BA" + strDate + strRand + "-00-000000.jpg";
		}

		return rst;
	}

	/**
	 * Builds a GIF name "BA" + timestamp + four digits + "-" + type + ".gif", where type encodes
	 * the camera mode, a layout code from w/h and the effect, decoration and frame ids; the plain
	 * ".jpg" form is used when BabyCamera.main is null.
	 */
	public static String makeGifName(int w, int h)
	{
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String strDate = df.format(date);

		String strRand = String.format("%d", (int)(Math.random() * 100));
		if(strRand.length() < 4) strRand = "0000".substring(strRand.length()) + strRand;

		String rst;
		if(BabyCamera.main == null)
		{
			rst = strDate + strRand + ".jpg";
		}
		else
		{
			//布局方式
			int mode = BabyCamera.main.getCameraMode();
			int layout = 0;
			float r4_3 = 4f / 3, r3_4 = 3f / 4, r16_9 = 16f / 9, r9_16 = 9f / 16;
			float r = (float)w / h;
			// Each band is 0.05 on both sides and none overlap: near 1:1 gives 3, 4:3 gives 1,
			// 16:9 gives 4, 3:4 gives 2, 9:16 gives 5, anything else 0; 1080x1920 gives 0.5625 and
			// layout 5.
			if(r > 0.95 && r < 1.05) layout = 3;
			else if(r > r4_3 - 0.05f && r < r4_3 + 0.05f) layout = 1;
			else if(r > r16_9 - 0.05f && r < r16_9 + 0.05f) layout = 4;
			else if(r > r3_4 - 0.05f && r < r3_4 + 0.05f) layout = 2;
			else if(r > r9_16 - 0.05f && r < r9_16 + 0.05f) layout = 5;
			//美化
			EffectInfo info = BabyCamera.main.getEffectInfo();
			String color = "00";
			String decorate = "00";
			String frame = "00";
			if(info != null)
			{
				if(info.effect != -1)
				{
					// An id of -1 keeps "00"; otherwise its low byte becomes two lowercase hex
					// digits, e.g. 10 gives "0a" and 300 gives "2c".
					color = Integer.toString(info.effect & 0xff, 16);
					if(color.length() < 2) color = "0" + color;
				}
				if(info.decorate != -1)
				{
					decorate = Integer.toString(info.decorate & 0xff, 16);
					if(decorate.length() < 2) decorate = "0" + decorate;
				}
				//相框
				if(info.frame != -1)
				{
					// The frame id is turned back into up to four characters by i2cs, with a
					// leading "0" when only one comes out.
					frame = i2cs(info.frame);
					if(frame.length() < 2) frame = "0" + frame;
				}
			}
			
			// With mode 1, layout 3, effect 10 and no decoration or frame, type is "13-0a0000".
			String type = Integer.toString(mode) + Integer.toString(layout);
			type += "-" + color;
			type += decorate;
			type += frame;
			
			//"BA" + 年月日时分秒 + 4位随机数 + "-" + 类型 + ".gif"
			rst = "BA" + strDate + strRand + "-" + type + ".gif";
		}

		return rst;
	}
	/**
	 * Same naming as makeGifName with a .jpg ending, except that a main-activity layout mode of 6
	 * overrides the ratio-based layout code.
	 */
	public static String makePhotoName(int w, int h)
	{
		//返回 "BA" + 年月日时分秒 + 4位随机数 + "-" + 类型 + ".jpg"
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String strDate = df.format(date);

		String strRand = String.format("%d", (int)(Math.random() * 100));
		if(strRand.length() < 4) strRand = "0000".substring(strRand.length()) + strRand;
		
		String rst;
		if(BabyCamera.main == null)
		{
			rst = strDate + strRand + ".jpg";
		}
		else
		{
			//布局方式
			int mode = BabyCamera.main.getCameraMode();
			int layout = 0;
			float r4_3 = 4f / 3, r3_4 = 3f / 4, r16_9 = 16f / 9, r9_16 = 9f / 16;
			float r = (float)w / h;
			if(r > 0.95 && r < 1.05) layout = 3;
			else if(r > r4_3 - 0.05f && r < r4_3 + 0.05f) layout = 1;
			else if(r > r16_9 - 0.05f && r < r16_9 + 0.05f) layout = 4;
			else if(r > r3_4 - 0.05f && r < r3_4 + 0.05f) layout = 2;
			else if(r > r9_16 - 0.05f && r < r9_16 + 0.05f) layout = 5;
			
			if(BabyCamera.main.getLayoutMode() == 6) {
				layout = 6;
			}
			//美化
			EffectInfo info = BabyCamera.main.getEffectInfo();
			String color = "00";
			String decorate = "00";
			String frame = "00";
			if(info != null)
			{
				if(info.effect != -1)
				{
					color = Integer.toString(info.effect & 0xff, 16);
					if(color.length() < 2) color = "0" + color;
				}
				if(info.decorate != -1)
				{
					decorate = Integer.toString(info.decorate & 0xff, 16);
					if(decorate.length() < 2) decorate = "0" + decorate;
				}
				//相框
				if(info.frame != -1)
				{
					frame = i2cs(info.frame);
					if(frame.length() < 2) frame = "0" + frame;
				}
			}
			
			String type = Integer.toString(mode) + Integer.toString(layout);
			type += "-" + color;
			type += decorate;
			type += frame;
			
			rst = "BA" + strDate + strRand + "-" + type + ".jpg";
		}

		return rst;
	}

	/**
	 * Compresses to JPEG in memory, then writes it under DCIM/Camera on mounted external storage
	 * with a name from makePhotoName(w, h); returns the path, or "" when bmp is null, storage is
	 * not mounted or the folder cannot be created. Write errors propagate.
	 */
	public static String saveImage(Bitmap bmp, int quality) throws Exception
	{
		if(bmp == null)
			return "";
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		byte[] bytes = output.toByteArray();
		output.close();

		String state = Environment.getExternalStorageState();
		if(!Environment.MEDIA_MOUNTED.equals(state))
			return "";
		if(bytes == null)
			return "";
		else
		{
			File sdcard = Environment.getExternalStorageDirectory();
			if(sdcard == null)
				return "";
			else
			{
				String strDir = getSdcardPath() + "/DCIM/Camera";
				File picdir = new File(strDir);
				if(picdir.exists() || picdir.mkdirs())
				{
					String fn = strDir + "/" + makePhotoName(bmp.getWidth(), bmp.getHeight());
					FileOutputStream fileOutput = new FileOutputStream(fn);
					fileOutput.write(bytes);
					fileOutput.close();
					PLog.out("save");
					return fn;
				}
			}
		}

		return "";
	}

	/**
	 * Same JPEG write as saveImage but into strDir, which is created when missing, with no
	 * storage-state check.
	 */
	public static String saveImage(Bitmap bmp, String strDir, int quality) throws Exception
	{
		if(bmp == null)
			return "";
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		byte[] bytes = output.toByteArray();
		output.close();

		if(bytes == null)
			return "";
		else
		{
				{
					File picdir = new File(strDir);
					if(picdir.exists() || picdir.mkdirs())
					{
						String fn = strDir + "/" + makePhotoName(bmp.getWidth(), bmp.getHeight());
						FileOutputStream fileOutput = new FileOutputStream(fn);
						fileOutput.write(bytes);
						fileOutput.close();
						return fn;
					}
				}
		}

		return "";
	}

	/**
	 * Saves bmp as a numbered .tmp file through saveBitmap and returns its path; a null bitmap
	 * throws at once.
	 */
	public static String saveTempImage(Bitmap bmp, Context context)
	{
		String rst = null;
		if(bmp == null)
		{
			throw new RuntimeException("MyLog-保存临时图片时，传入Bitmap为空");
		}
		else
		{
			sCount = (sCount + 1) % Integer.MIN_VALUE;
			String filename = "temp" + sCount + ".tmp";

			String state = Environment.getExternalStorageState();
			boolean bSaveToMemory = false;
			double avaliableMem = Utils.getAvailableMem();
			// The internal files directory is used when external storage is not mounted or when
			// more than 40 MB of system memory is free; only otherwise does the file go to the
			// app's temp folder on external storage.
			if (!Environment.MEDIA_MOUNTED.equals(state) || avaliableMem > 40)
			{
				bSaveToMemory = true;
			}

			if(bSaveToMemory)
			{
				// Internal storage needs a context; without one null is returned and nothing is
				// written.
				if(context == null) return null;

				File file = context.getApplicationContext().getFilesDir();
				rst = file.getAbsolutePath();
				rst += "/" + filename;

				PLog.out("存内存："+rst);
				try
				{
					saveBitmap(bmp, rst);
				}
				catch(Exception e)
				{
					RuntimeException re;
					// A no-space failure shows a dialog and rethrows with the localized message;
					// any other failure is wrapped in a RuntimeException, so callers see only
					// unchecked exceptions.
					if(e.getMessage().equals("No space left on device"))
					{
						msgBox(context, getString(R.string.utils_space_less));
						re = new RuntimeException(getString(R.string.utils_space_less));
					}
					else
					{
						re = new RuntimeException(e);
					}
					throw re;
				}
			}
			else
			{
				File sdcard = Environment.getExternalStorageDirectory();
				rst = sdcard.getAbsolutePath() + "/BabyCamera/appdata/temp";
				File picdir = new File(rst);
				// When the temp folder cannot be created, null is returned without an exception.
				if(!picdir.exists() && !picdir.mkdirs())
				{
					rst = null;
				}
				else
				{
					rst += "/" + filename;
					try
					{
						saveBitmap(bmp, rst);
					}
					catch(Exception e)
					{
						RuntimeException re;
						if(e.getMessage().equals("No space left on device"))
						{
							msgBox(context, getString(R.string.utils_sdcard_space_less));
							re = new RuntimeException(getString(R.string.utils_sdcard_space_less));
						}
						else
						{
							re = new RuntimeException(e);
						}
						throw re;
					}
				}
			}
		}
		return rst;
	}
	
	/**
	 * Bitmaps in another config are copied to a mutable ARGB_8888 bitmap before the native writer
	 * gets them; the path goes as bytes in the platform default charset, and the native call's
	 * result is returned.
	 */
	public static boolean saveBitmap(Bitmap bmp, String strFile) throws Exception
	{
		if(bmp == null)
		{
			return false;
		}

		boolean result = false;
		Bitmap.Config config = bmp.getConfig();
		if(config != Bitmap.Config.ARGB_8888)
		{
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}
		result = JniUtils.saveAlphaBitmap(bmp, strFile.getBytes());
		return result;
	}

	/**
	 * Tries the native reader first and falls back to BitmapFactory with ARGB_8888 when it returns
	 * null; a sample size of 0 or less becomes 1.
	 */
	public static Bitmap decodeAlphaBitmap(String file, int sampleSize)
	{
		if(sampleSize <= 0) sampleSize = 1;
		Bitmap bmp = JniUtils.readAlphaBitmap(file.getBytes(), sampleSize);
		if(bmp == null)
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = sampleSize;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

			bmp = BitmapFactory.decodeFile(file, opts);
		}


		return bmp;
	}
	
	/**
	 * Like saveTempImage but for GIF frame data with a .gdt ending: internal storage is used only
	 * when external storage is not mounted, and a save failure returns null instead of throwing,
	 * after a dialog when the message reports no space.
	 */
	public static String saveTempGdt(GifFrameData gifData, Context context)
	{
		String rst = null;
		if(gifData != null)
		{
			sCount = (sCount + 1) % Integer.MIN_VALUE;
			String filename = new StringBuilder("temp").append(Integer.toString(sCount)).append(".gdt").toString();

			String state = Environment.getExternalStorageState();
			if(!Environment.MEDIA_MOUNTED.equals(state))
			{
				if(context == null) return null;

				File file = context.getApplicationContext().getFilesDir();
				rst = file.getAbsolutePath();
				rst += "/" + filename;

				try
				{
					gifData.saveGifData(rst);
				}
				catch(Exception e)
				{
					rst = null;
					if(e.getMessage() != null && e.getMessage().equals("No space left on device"))
						msgBox(context, getString(R.string.utils_space_less));
				}
			}
			else
			{
				File sdcard = Environment.getExternalStorageDirectory();
				rst = sdcard.getAbsolutePath() + "/BabyCamera/appdata/temp";
				File picdir = new File(rst);
				if(!picdir.exists() && !picdir.mkdirs())
				{
					rst = null;
				}
				else
				{
					rst += "/" + filename;
					try
					{
						gifData.saveGifData(rst);
					}
					catch(Exception e)
					{
						rst = null;
						if(e.getMessage() != null && e.getMessage().equals("No space left on device"))
							msgBox(context, getString(R.string.utils_sdcard_space_less));
					}
				}
			}
		}
		return rst;
	}
	
	/**
	 * Copies src into folder dir under the same file name, e.g. "/a/b.jpg" into "/c" gives
	 * "/c/b.jpg"; null when either argument is null or src is missing.
	 */
	public static String copyFile(String src, String dir)throws Exception
	{
		if(src == null || dir == null) return null;
		
		File fsrc = new File(src);
		if(!fsrc.exists()) return null;
		
		String dst = dir;
		// A separator is added only when dir does not already end in '/'.
		if(dst.lastIndexOf('/') != dst.length() - 1) dst += "/";
		dst += fsrc.getName();
		
		// Returning early for identical paths matters: opening the FileOutputStream would truncate
		// the very file about to be read.
		if(src.equals(dst)) return src;
		
		FileInputStream fis = new FileInputStream(fsrc);
		FileOutputStream fos = new FileOutputStream(dst);
		int size;
		byte[] buffer = new byte[10240];
		while((size = fis.read(buffer, 0, buffer.length)) != -1)
		{
			fos.write(buffer, 0, size);
		}
		fos.close();
		fis.close();
		
		return dst;
	}
	
	/**
	 * Copies src to the exact path dst, creating the folders named before the last '/'; null when
	 * an argument is null, src is missing or the folders cannot be made.
	 */
	public static String copyFileTo(String src, String dst)throws Exception
	{
		if(src == null || dst == null) return null;
		
		File fsrc = new File(src);
		if(!fsrc.exists()) return null;
		
		int index = dst.lastIndexOf('/');
		if(index != -1)
		{
			File dir = new File(dst.substring(0, index));
			if(!dir.exists()) if(!dir.mkdirs()) return null;
		}
		
		FileInputStream fis = new FileInputStream(fsrc);
		FileOutputStream fos = new FileOutputStream(dst);
		int size;
		byte[] buffer = new byte[10240];
		while((size = fis.read(buffer, 0, buffer.length)) != -1)
		{
			fos.write(buffer, 0, size);
		}
		fos.close();
		fis.close();
		
		return dst;
	}

	/**
	 * Decodes with the given options and, for JPEG-like or .dat endings, rotates by the EXIF
	 * orientation from getJpgRotation into a new bitmap.
	 */
	public static Bitmap decodeFile(String file, BitmapFactory.Options opts)
	{
		Bitmap bmp = null;
		if(file != null)
		{
			bmp = BitmapFactory.decodeFile(file, opts);
			if(bmp != null)
			{
				if(file.endsWith(".jpg") || file.endsWith(".JPG") || file.endsWith(".jpeg") || file.endsWith(".JPEG") || file.endsWith(".dat"))
				{
					int rotation = getJpgRotation(file);
					if(rotation != 0)
					{
						Matrix m = new Matrix();
						m.setRotate(rotation);
						bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
					}
				}
			}
		}
		
		return bmp;
	}
	
	/**
	 * A bounds-only pass reads the size, then the sample size is the longer side divided by size,
	 * rounded: 4000 / 1000 gives 4 and 1500 / 1000 gives 2. Unreadable files give null.
	 */
	public static Bitmap decodeFile(String img, int size)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(img, opts);
		opts.inJustDecodeBounds = false;
		
		Bitmap bitmap = null;
		if(opts.outHeight > 0 && opts.outWidth > 0)
		{
			opts.inSampleSize =  Math.round((float)((opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight) / size);
			// Clamped to 1 so images smaller than size decode at full resolution.
			if(opts.inSampleSize < 1) opts.inSampleSize = 1;
			// Hands off to the retrying decoder with EXIF rotation on.
			bitmap = Utils.decodeFile(img, true, opts);
		}
		return bitmap;
	}
	
	/**
	 * Decodes img with opts, or only fills opts.outWidth and outHeight in bounds-only mode.
	 * Non-JPEG names try a BMP header reader or the native reader first; anything not handled
	 * there goes to the native JPEG reader, then BitmapFactory, with optional EXIF rotation.
	 */
	public static Bitmap decodeFile(String img, BitmapFactory.Options opts, boolean processExif)
	{
		Bitmap bmp = null;
		boolean handled = false;
			
		if(!(img.endsWith(".jpg") || img.endsWith(".JPG") || img.endsWith(".JPEG") || img.endsWith(".jpeg")))
		{
			//非jpg格式, 可通过jni途径读取格式为argb8888的bitmap.
			if(opts != null && opts.inJustDecodeBounds)
			{
				try
				{
					byte buffer[] = new byte[10240];	
					FileInputStream fis = new FileInputStream(img);
					//BMP文件头 "BM"
					if((66 == fis.read()) && (77 == fis.read()))
					{
						// After the two signature bytes and these 16 the stream sits at offset 18,
						// where the standard BMP header stores width and then height as
						// little-endian 32-bit ints.
						fis.read(buffer, 0, 16);
						   
						// Bytes are OR-ed in low byte first at rising shifts, e.g. 0x40 0x01 0x00
						// 0x00 gives 320.
						int w = (fis.read() | fis.read() << 8 | fis.read() << 16 | fis.read() << 24);
						int h = (fis.read() | fis.read() << 8 | fis.read() << 16 | fis.read() << 24);

						opts.outHeight = h;
						opts.outWidth = w;

						handled = true;
					}
				    fis.close();
				}
				catch(Exception e){}
			}
			else
			{
				if(opts.inSampleSize < 1) opts.inSampleSize = 1;
				bmp = JniUtils.readAlphaBitmap(img.getBytes(), opts.inSampleSize);		
				if(bmp != null)
				{
					handled = true;
				}
			}
		}
			
		if(!handled)
		{
			bmp = null;
			// The native JPEG reader is skipped in bounds-only mode, so BitmapFactory fills the
			// out fields there.
			if(!opts.inJustDecodeBounds)
					bmp = ImageUtils2Java.ReadJpgAndCount(img, opts.inSampleSize);
			if(bmp == null)
					bmp = BitmapFactory.decodeFile(img, opts);
			
			if(processExif)
			{
				if(bmp != null)
				{
					if(img.endsWith(".jpg") || img.endsWith(".JPG") || img.endsWith(".jpeg") || img.endsWith(".JPEG") || img.endsWith(".dat"))
					{
						int rotation = getJpgRotation(img);
						if(rotation != 0)
						{
							if(bmp != null)
							{
								Bitmap org = bmp;
								Matrix m = new Matrix();
								m.setRotate(rotation);
								bmp = Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), m, false);
								// The unrotated bitmap is recycled once the rotated copy exists,
								// so only the returned bitmap stays usable.
								org.recycle();
							}
							// For 90 and 270 degrees the reported size is swapped so opts
							// describes the rotated image.
							if(rotation % 180 != 0)
							{
								int width = opts.outWidth;
								opts.outWidth = opts.outHeight;
								opts.outHeight = width;
							}
						}
					}
				}
			}
		}
		return bmp;
	}

	/**
	 * Retries after each OutOfMemoryError with inSampleSize raised by one (1, 2, 3 and so on)
	 * until a decode returns; optional EXIF rotation follows as in the other decoders.
	 */
	public static Bitmap decodeFile(String file, boolean processExif, BitmapFactory.Options opt)
	{

			boolean tryAgain = false;
			Bitmap bitmap = null;
			do
			{
				tryAgain = false;
				try
				{
					bitmap = BitmapFactory.decodeFile(file, opt);
				}
				catch(OutOfMemoryError e)
				{
					opt.inSampleSize++;
					tryAgain = true;
				}
			} while(tryAgain);

			if(bitmap != null)
			{
				System.out.println("bitmap width:" + bitmap.getWidth());
				System.out.println("bitmap height:" + bitmap.getHeight());
			}

			if(processExif && bitmap != null)
			{
				if(file.endsWith(".jpg") || file.endsWith(".JPG") || file.endsWith(".jpeg") || file.endsWith(".JPEG") || file.endsWith(".dat"))
				{
					int rotation = getJpgRotation(file);
					if(rotation != 0)
					{
						if(bitmap != null)
						{
							Matrix m = new Matrix();
							m.setRotate(rotation);
							Bitmap bmpTemp = bitmap;
							bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
							bmpTemp.recycle();
						}
						if(rotation % 180 != 0)
						{
							int width = opt.outWidth;
							opt.outWidth = opt.outHeight;
							opt.outHeight = width;
						}
					}
				}
			}
			return bitmap;
	}

	/**
	 * Picks a sample size so the decode fits the fraction maxMem of the heap limit, then retries
	 * and rotates like the other decoders.
	 */
	public static Bitmap decodeFile(String file, boolean processExif, Bitmap.Config config, float maxMem)
	{
		int maxMemory = (int)(Runtime.getRuntime().maxMemory() * maxMem);
		// maxSize is half the side of a square 4-byte-per-pixel image filling the budget: a 256 MB
		// heap with maxMem 0.25 gives 67108864 bytes, 16777216 pixels, a side of 4096 and maxSize
		// 2048.
		int maxSize = (int)(Math.sqrt(maxMemory / 4) / 2);
		System.out.println("maxSize:"+maxSize);
		
		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inJustDecodeBounds = true;
		if(config != null) opt.inPreferredConfig = config;
		BitmapFactory.decodeFile(file, opt);
		opt.inJustDecodeBounds = false;
		int bigOne = (opt.outWidth > opt.outHeight)?opt.outWidth:opt.outHeight;
		// Integer division, so with maxSize 2048 a 4000-pixel side gives 1 and a 5000-pixel side
		// gives 2; 0 is raised to 1 below.
		int sampleSize = bigOne / maxSize;
		
		if(sampleSize == 0) sampleSize = 1;
		opt.inSampleSize = sampleSize;
		
		Bitmap bitmap = null;
		boolean tryAgain = false;
		do
		{
			tryAgain = false;
			try
			{
				bitmap = BitmapFactory.decodeFile(file, opt);
			}
			catch(OutOfMemoryError e)
			{
				opt.inSampleSize++;
				tryAgain = true;
			}
		}while(tryAgain);

		if(bitmap != null)
		{
			System.out.println("bitmap width:"+bitmap.getWidth());
			System.out.println("bitmap height:"+bitmap.getHeight());
		}

		if(processExif && bitmap != null)
		{
			if(file.endsWith(".jpg") || file.endsWith(".JPG") || file.endsWith(".jpeg") || file.endsWith(".JPEG") || file.endsWith(".dat"))
			{
				int rotation = getJpgRotation(file);
				if(rotation != 0)
				{
					Matrix m = new Matrix();
					m.setRotate(rotation);
					Bitmap bmpTemp = bitmap;
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
					bmpTemp.recycle();
				}
			}
		}

		return bitmap;
	}
	
	public static Bitmap decodeFile(String file, boolean processExif, float maxMem)
	{
		return decodeFile(file, processExif, null, maxMem);
	}
	
	public static Bitmap decodeFileWithRatio(String file, double r, int size)
	{
		// A ratio above 1 is inverted so portrait and landscape targets compare the same way.
		if(r > 1) r = 1 / r;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(file, opt);
		int ref = (opt.outWidth > opt.outHeight)?opt.outWidth:opt.outHeight;
		double srcr = (double)opt.outWidth / opt.outHeight;
		if(srcr > 1) srcr = 1 / srcr;
		
		// When the target is closer to square than the source, the crop keeps the whole short
		// side, so sampling uses it: a 1080x1920 source (0.5625) for r 0.75 uses 1080, and with
		// size 500 gets inSampleSize 2.
		if(r > srcr) ref = (opt.outWidth > opt.outHeight)?opt.outHeight:opt.outWidth;
		
		if(ref > size) opt.inSampleSize = ref / size;
		opt.inJustDecodeBounds = false;
		boolean tryAgain = false;
		Bitmap bmp = null;
		do
		{
			tryAgain = false;
			try
			{
				bmp = BitmapFactory.decodeFile(file, opt);
			}
			catch(OutOfMemoryError e)
			{
				opt.inSampleSize++;
				tryAgain = true;
			}
		}while(tryAgain);
		return bmp;
	}
	
	public static Bitmap decodeFileWithLayout(String file, int layout, int size)
	{
		double r = 1;
		// Layout 4 maps to 3:4, layout 5 to 9:16, and every other layout to a square.
		switch(layout)
		{
		case 4:
			r = (double)3 / 4;
			break;
		case 5:
			r = (double)9 / 16;
			break;
		}
		
		return decodeFileWithRatio(file, r, size);
	}
	
	/**
	 * Same centred crop as clipBitmap with a config, but cut with createBitmap and then copied to
	 * a mutable ARGB_8888 bitmap.
	 */
	public static Bitmap clipBitmap(Bitmap bitmap, double rwh)
	{
		int bmpW = bitmap.getWidth();
		int bmpH = bitmap.getHeight();
		float r1 = (float)bmpW / bmpH;
		int w, h;
		if(r1 < rwh)
		{
			w = bmpW;
			h = (int)(bmpW / rwh);
		}
		else
		{
			h = bmpH;
			w = (int)(bmpH * rwh);
		}
		int x = (bmpW - w) / 2;
		int y = (bmpH - h) / 2;
		Bitmap bmp = Bitmap.createBitmap(bitmap, x, y, w, h, null, false);
		return bmp.copy(Bitmap.Config.ARGB_8888, true);
	}
	
	/**
	 * Centre-crops to rwh, scales so the longer side is at most size without enlarging, and
	 * rotates by rotate degrees; 4000x3000 with rwh 1 and size 1000 crops 3000x3000 at x 500 and
	 * scales by 1/3. The result is a filtered, mutable ARGB_8888 copy.
	 */
	public static Bitmap createBitmap(Bitmap bitmap, double rwh, int size, int rotate)
	{
		int bmpW = bitmap.getWidth();
		int bmpH = bitmap.getHeight();
		float r1 = (float)bmpW / bmpH;
		int w, h;
		if(r1 < rwh)
		{
			w = bmpW;
			h = (int)(bmpW / rwh);
		}
		else
		{
			h = bmpH;
			w = (int)(bmpH * rwh);
		}
		int x = (bmpW - w) / 2;
		int y = (bmpH - h) / 2;

		float scale = (float)size / ((w > h)?w:h);
		if(scale > 1) scale = 1;
		Matrix mtx = new Matrix();
		mtx.postScale(scale, scale);
		mtx.postRotate(rotate, w / 2, h / 2);
		
		Bitmap bmp = Bitmap.createBitmap(bitmap, x, y, w, h, mtx, true);
		return bmp.copy(Bitmap.Config.ARGB_8888, true);
	}
	
	public static void msgBox(final Context context, final String content)
	{
		// Thread id 1 is taken as the UI thread; from any other thread the same dialog is posted
		// to the main looper, since dialogs must be shown on the UI thread.
		if(Thread.currentThread().getId() == 1)
		{
			AlertDialog dlg = new AlertDialog.Builder(context).create();
			dlg.setTitle(R.string.dialog_tips_title);
			dlg.setMessage(content);
			dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener)null);
			dlg.show();
		}
		else
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run()
				{
					AlertDialog dlg = new AlertDialog.Builder(context).create();
					dlg.setTitle(R.string.dialog_tips_title);
					dlg.setMessage(content);
					dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_button_ok), (DialogInterface.OnClickListener)null);
					dlg.show();
				}
			});
		}
	}

	public static String get_machine_mode() {
		PLog.out(Build.MODEL);
		return Build.MODEL;
	}

	/**
	 * Reads the telephony device id through the main activity and falls back to a generated id
	 * kept in a file when it is null or empty.
	 */
	public static String get_machine_imei() {
		TelephonyManager tm = (TelephonyManager)BabyCamera.main.getSystemService(Context.TELEPHONY_SERVICE);
		String IMIE = tm.getDeviceId();

		if (IMIE == null || IMIE.length() <= 0) {
			IMIE = getCustomMIEI();
		}

		PLog.out2("debug", IMIE);
		return IMIE;
	}

	public static String getCustomMIEI() {
		String fileName = "customMIEI";
		String miei = JsonUtils.readCustomMIEIFile("/BabyCamera/appdata/printer", fileName);
		// The stored id is created and saved only when the file is missing or empty, so later
		// calls reuse the same value.
		if (miei == null || miei.length() < 1) {
			miei = makeCustomMIEI();	//如果没有文件，则重新生成并写入文件
			JsonUtils.saveCustomMIEIToFile(miei, "/BabyCamera/appdata/printer", fileName);
		}
		return miei;
	}

	/**
	 * Millisecond timestamp followed by one random number padded to four digits and one padded to
	 * two, e.g. 5 and 3 append "000503".
	 */
	private static String makeCustomMIEI() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSSS", Locale.CHINA);
		String strDate = df.format(date);

		String strRand = String.format("%d", (int)(Math.random() * 200));
		String strRand2 = String.format("%d", (int)(Math.random() * 20));
		if(strRand.length() < 4) strRand = "0000".substring(strRand.length()) + strRand;
		if(strRand2.length() < 2) strRand2 = "00".substring(strRand2.length()) + strRand2;

		strDate=strDate+strRand+strRand2;
		return strDate;
	}

	/**
	 * True only when the active network is Wi-Fi; a null context or no active network gives false.
	 */
	public static boolean isWifi(Context mcontext) {
		boolean iswifi = false;
		Context context = null;
		if(mcontext != null)
		{
			context = mcontext;
		}
		if(context != null)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
					.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if(activeNetInfo != null&&activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				iswifi = true;
			}
        }
        return iswifi;
    }

	/**
	 * Uses BabyCamera.main as the context, so it returns false before the main activity exists.
	 */
	public static boolean isNetworkAvailable()
	{
		boolean available = false;
		Context context = null;
		if (BabyCamera.main != null)
		{
			context = BabyCamera.main;
		}
		if (context != null)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
					.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable())
			{
				available = true;
			}
		}
		return available;
	}

	/**
	 * Reads is to its end in 10240-byte chunks and returns all bytes, or null for a null stream;
	 * the stream is left open for its caller.
	 */
	public static byte[] getBytesFromInputStream(InputStream is) throws IOException {
		if (is != null) {
			byte[] bs = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[10240];
			int len = 0;
			while ((len = is.read(buffer, 0, buffer.length)) != -1) {
				baos.write(buffer, 0, len);
			}
			bs = baos.toByteArray();
			baos.close();
			return bs;
		} else {
			return null;
		}
	}

	/**
	 * setLayerType with the software layer constant fixed.
	 */
	public static void setLayerTypeSoftware(View v) {
		try {
			Field field = View.class.getField("LAYER_TYPE_SOFTWARE");
			if (field != null) {
				int LAYER_TYPE_SOFTWARE = field.getInt(null);
				Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
				if (method != null) {
					method.invoke(v, LAYER_TYPE_SOFTWARE, null);
				}
			}
		}catch(Exception ex){
		}

	}

	/**
	 * Packs up to the last four characters, last character in the lowest byte and values above 127
	 * clamped, e.g. "AB" gives 65 << 8 + 66 = 16706; i2cs reverses this.
	 */
	public static int cs2i(String str){
		int r = 0;
		if(str != null){
			int l = str.length();
			char c;
			for(int i = 0; i < l && i < 4; i++){
				c = str.charAt(l - i - 1);
				if(c > 127) c = 127;
				r += c << (i * 8);
			}
		}

		PLog.out(r);
		return r;
	}

	/**
	 * Emits bytes from highest to lowest as characters, skipping zero bytes, so 16706 becomes
	 * "AB".
	 */
	public static String i2cs(int n){
		StringBuffer buffer = new StringBuffer();
		char c;
		for(int i = 3; i >= 0; i--){
			c = (char)((n >> (i * 8)) & 0x0ff);
			if(c > 0) buffer.append(c);
		}
		String r = buffer.toString();
		PLog.out(r);
		return r;
	}
	/**
	 * Draws today's date in the medium date format near the bottom-right of bmp, which must be
	 * mutable, picking black or white from the brightness of that corner.
	 */
	public static void attachDate(Bitmap bmp) {
		DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
		String time = format.format(new Date());
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextSize(14);
		p.setFakeBoldText(true);
		int x = bmp.getWidth() - 93;
		int y = bmp.getHeight() - 27;
		if(x < 0) x = 0;
		if(y < 0) y = 0;
		int w = bmp.getWidth() - x;
		int h = bmp.getHeight() - y;
		if(w > 90) w = 90;
		if(h > 14) h = 14;
		// The sampled area is at most 90x14 pixels starting 93 pixels from the right and 27 from
		// the bottom, clamped to the bitmap.
		int len = w * h;
		int r, g, b;
		r = g = b = 0;
		int[] pixels = new int[len];
		bmp.getPixels(pixels, 0, w, x, y, w, h);
		for(int i = 0; i < len; i++)
		{
			int pixel = pixels[i];
			r += (pixel & 0xff0000) >> 16;
			g += (pixel & 0xff00) >> 8;
			b += pixel & 0xff;
		}
		r /= len;
		g /= len;
		b /= len;
		// Average channel sums are compared with half of 765 (three channels at 255): an average
		// of 200 per channel gives 600 / 765 = 0.78, so black is used.
		p.setColor((((float) r + g + b) / 765) > 0.5 ? Color.BLACK : Color.WHITE);
		Canvas c = new Canvas(bmp);
		// drawText treats y as the text baseline.
		c.drawText(time, x, y, p);
	}

	public static Bitmap Yuv2Rgb(byte[] yuvData,int width,int height) {
		int[] pixels = new int[width*height];
		// The native converter fills pixels from yuvData, which are then wrapped in a new
		// ARGB_8888 bitmap.
		JniUtils.yuv2rgb(width,height,pixels.length,yuvData,pixels);
		Bitmap bitmap = Bitmap.createBitmap(pixels, height, width,
				Bitmap.Config.ARGB_8888);
		return bitmap;
	}

	/**
	 * 计算字符串的MD5值
	 *
	 * @param filename 要计算MD5值的字符串
	 */
	public static String md5sum(String filename) {
		// Hashes the string's own bytes in the platform default charset, not any file's contents;
		// any exception yields an empty string.
		String s="";

		MessageDigest md5 = null;

		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(filename.getBytes());
			s=md5ToHexString(md5.digest());
		} catch (Exception e) {
		}

		return s;
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e',
			'f' };

	/**
	 * Two lowercase hex digits per byte, high nibble first, e.g. 0xAF gives "af"; masking keeps
	 * sign-extended negative bytes within the table.
	 */
	public static String md5ToHexString(byte[] b){
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++){
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4] );
			sb.append( HEX_DIGITS[b[i] & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * True when the package manager has application info for packageName; null or empty names give
	 * false. BabyCamera.main supplies the context.
	 */
	public static boolean checkApkExist(String packageName){
		boolean apkExist = false;
		Context context = null;
		if(BabyCamera.main != null)
		{
			context = BabyCamera.main;
		}
		if (packageName == null || "".equals(packageName))
			return apkExist;
		try
		{
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			apkExist = true;

		}catch(PackageManager.NameNotFoundException e)
		{
			apkExist = false;
		}
		return apkExist;
	}

	/**
	 * Writes model, make and, when a last known network location exists, GPS coordinates into the
	 * file's EXIF data; devices whose manufacturer name contains the checked string get nothing,
	 * and I/O errors are only printed.
	 */
	public static void setExifStuff(Context context,String file_name)
	{
		//检查手机机型
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer != null && manufacturer.toLowerCase().contains("meizu"))
		{
			PLog.out("don't write exif");
		}
		else
		{
			LocationManager mgr = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			Location location = null;
			if (mgr != null)
			{
				location = mgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			try
			{
				ExifInterface exif = new ExifInterface(file_name);
				if (location != null)
				{
					exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, translateToDuFenMiao(location.getLatitude()));
					exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, translateToDuFenMiao(location.getLongitude()));
					// Coordinates are written as absolute values, so the hemisphere lives only in
					// these reference tags.
					exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() < 0 ? "S" : "N");
					exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() < 0 ? "W" : "E");
				}
				exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);
				exif.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER);
				exif.saveAttributes();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}

	public static String translateToDuFenMiao(double dt)
	{
		// The sign is dropped here; degrees, minutes and seconds come from successive fractional
		// parts, with seconds kept in hundredths.
		dt = Math.abs(dt);
		int du = (int) dt;
		double x = dt % 1.0;
		int fen = (int)(x * 60);
		double xx = (x * 60) % 1.0;
		xx = xx * 60;
		// Formats EXIF degree, minute and second rationals of the absolute value, so 30.25 gives
		// "30/1,15/1,0/100".
		return String.format("%d/1,%d/1,%d/100", du, fen, (int)(xx * 100));
	}
}
