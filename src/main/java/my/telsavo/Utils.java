/*
 * Holds static state and helpers shared across a camera app: the activity used for toasts, CPU
 * fields filled by parsing /proc/cpuinfo, timestamped file names, and saturation and lightness
 * values. Most image operations are declared native with no Java body. saturation only records its
 * two floats in sat and light, and yuveasy hands the frame to JniUtils.yuv2rgb, passing the output
 * array length as the pixel count.
 */
package my.telsavo;

import android.app.Activity;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class Utils {
	
	// The native library processJNI is not part of this build: the two calls that the camera
	// page makes, saturation and yuveasy, are written in Java below; the rest stay native.

	public static String impl = ""; //cpu基本信息
	/**
	 * These CPU fields stay empty strings until get_cpu_info runs and finds a line containing the
	 * matching key.
	 */
	public static String arch = "";
	public static String vari = "";
	public static String part = "";
	public static String veri = "";
	public static String hardware = "";
	
	public static String temp_folder_for_pic = "/Telsavo_platinum/";
	
	/**
	 * Must be set before show_toast is called, or every toast is silently dropped.
	 */
	public static Activity currnt_main_act;
	
	public static boolean isQRD = false;
	
	public static void trace(String str){
		System.out.println(str);
	}

	/**
	 * 以当前系统时间给图片命名
	 * */
	public static String make_file_name(){
		String res = "";
		long dateTaken = System.currentTimeMillis();
		// A zero clock reading would leave the name empty, because both parts are only appended
		// inside this branch.
		if (dateTaken != 0) {
			res += DateFormat.format("yyyy-MM-dd_kk-mm-ss_", dateTaken).toString();
			// A random suffix from 0 to 999999 keeps two pictures taken in the same second from
			// usually sharing a name.
			res += (int)(Math.random()*1000000);
			trace("make_file_name:"+res);
		}
		return res;
	}
	
	/** 显示toast */
	public static void show_toast(String _str){
		if(Utils.currnt_main_act != null){
			Toast.makeText(currnt_main_act,_str,Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Reads at most 99 lines of the command's output and stops early at end of stream, when
	 * readLine returns null. Each line is tested against all six keys, so a later matching line
	 * overwrites an earlier one. On a multi-core listing, the values from the last block seen are
	 * the ones kept.
	 */
	public static void get_cpu_info(){
		try {
            String str = null;
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");  //获取cpu信息
    		InputStreamReader ir = new InputStreamReader(pp.getInputStream());
    		LineNumberReader input = new LineNumberReader(ir);
            for (int i = 1; i < 100; i++) {
                    str = input.readLine();
                    Utils.trace("get_cpu_info:"+str);
                    if (str != null) {
                    	if(str.indexOf("implementer") > -1){
                    		// If a line has no colon, indexOf returns -1, so the substring starts
                    		// at 0 and the whole line is stored.
                    		impl = str.substring(str.indexOf(":")+1, str.length());
                    		impl = impl.trim();
                    	}
                    	if(str.indexOf("architecture") > -1){
                    		arch = str.substring(str.indexOf(":")+1, str.length());
                    		arch = arch.trim();
                    	}
                    	if(str.indexOf("variant") > -1){
                    		vari = str.substring(str.indexOf(":")+1, str.length());
                    		vari = vari.trim();
                    	}
                    	if(str.indexOf("part") > -1){
                    		part = str.substring(str.indexOf(":")+1, str.length());
                    		part = part.trim();
                    	}
                    	if(str.indexOf("revision") > -1){
                    		veri = str.substring(str.indexOf(":")+1, str.length());
                    		veri = veri.trim();
                    	}
                    	if(str.indexOf("Hardware") > -1){
                    		hardware = str.substring(str.indexOf(":")+1, str.length());
                    		hardware = hardware.trim();
                    	}
                    } else {
                            break;
                    }
            }
		}catch (IOException ex) {
               ex.printStackTrace();
		}
	}
	
	/**
	 * Declared native. The pixel array passed here is the one later given to release.
	 */
	public static native void init(int w, int h,int[] pixels);
	public static native void release(int[] pixels);
	/**
	 * Both start at 1.0f, and in this class only saturation changes them.
	 */
	public static float sat = 1.0f;
	public static float light = 1.0f;

	/** Sets the saturation and lightness that the picture processing applies. */
	public static void saturation(float sat, float light)
	{
		Utils.sat = sat;
		Utils.light = light;
	}
	public static native void autosaturation(float x1,float y1,int w, int h);
	public static native void setp(float x1,float y1);
	public static native void yuvSerializable(int w, int h, byte[] y, byte[] u,byte[] v, byte[] imgdata);
	public static native void yuvSerializable2(int w, int h, byte[] y, byte[] u, byte[] v, byte[] imgdata);
	
	public static native void dealwithJPG( int[] pixels, int w, int h);

	/**
	 *	w:小图宽
	 *	h:小图高
	 * */
	public static void yuveasy(int w, int h, int tfactor, int rstime, byte[] yuv, int[] rgb)
	{
		// NV21 to ARGB turned 90 degrees; the camera asks for the whole frame (tfactor 0, rstime h).
		cn.garmevio.utils.JniUtils.yuv2rgb(w, h, rgb.length, yuv, rgb);
	}
	/**
	 * half and yuv2rgb are native and take no pixel buffers, so they must act on state set up by
	 * earlier native calls such as init.
	 */
	public static native void half(int tfactor);
	public static native void yuv2rgb();
}
