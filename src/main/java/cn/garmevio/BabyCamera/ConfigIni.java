/*
 * Loads app-wide feature switches from the bundled raw config resource into static fields. Each
 * field keeps its initializer default until readConfig runs, and wherever its key is absent.
 * readConfig reads the whole stream into memory, splits it into lines, tracks the current
 * [section], and applies key=value pairs only inside appconfig.
 */
package cn.garmevio.BabyCamera;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 配置信息
 */
public class ConfigIni
{
	public static String miniVer = "";//最小版本号
	public static boolean showMarket = true;
	public static boolean showOtherAppList = true;
	public static boolean showWelcome = false;
	public static boolean autoCheckUpdate = true;
	public static boolean manualCheckUpdate = true;
	public static boolean aboutAppClickable = true;
	public static boolean shareToForeign = true;//是否分享到国外
	public static boolean hideBusiness= false;
	public static boolean showAdvBar = false;
	
	/**
	 * 获取最小版本号
	 */
	public static String getMiniVer()
	{
		return miniVer;
	}
	
	/**
	 * 显示推广App
	 */
	public static boolean queryShowMarket()
	{
		return showMarket;
	}
	
	
	public static void readConfig(Resources res)
	{
        // Any exception, such as a missing resource or a read failure, is swallowed. Fields
        // already assigned keep their new values and the rest keep their defaults.
        try
        {
        	String temp = null;
        	String key = "";
        	String value = "";
        	String section = "";

            InputStream stream = res.openRawResource(R.raw.config);
            ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
            byte[] buf = new byte[10*1024];
            int n = 0;
            int all = 0;
            while(true)
            {
            	// One read may return fewer bytes than the resource holds, so the loop keeps
            	// appending chunks until read signals end of stream with -1.
            	n = stream.read(buf, 0, buf.length);
            	if(n != -1)
            	{
            		byte_out.write(buf, 0, n);
            		all += n;
            	}
            	else
            	{
            		break;
            	}
            }
            buf = byte_out.toByteArray();
            stream.close();

            // Decodes with the platform default charset, which is UTF-8 on Android.
            String str = new String(buf);
            String[] lines = str.split("\n");
            if(lines != null)
        	{
            	for(int i = 0, size = lines.length; i < size; i ++)
            	{
            		temp = lines[i];
            		// Stripping \r lets CRLF files parse the same way; for example,
            		// "show_market=1\r" yields value "1", so showMarket becomes true.
            		temp = temp.replace("\r","");
                	temp = temp.replace("\n","");
                	// "[section]" lines switch the section, other lines are "key=value"
                	if(temp.indexOf('[') != -1)
                	{
                		// The section name is the text between the first '[' and the first ']'. A
                		// line missing ']' leaves the section unchanged, and a ']' placed before
                		// '[' throws, which the outer catch turns into the end of parsing.
                		int s = temp.indexOf('[');
                		int e = temp.indexOf(']');
                		if(s != -1 && e != -1)
                		{
                			section = temp.substring(s + 1, e);
                		}
                	}
                	else
                	{
                		// Splits at the first '=', so a value may itself contain '='. A line with
                		// no '=' keeps the previous key and value, which reapplies the same
                		// assignment.
                		int pos = temp.indexOf('=');
                    	if(pos != -1)
                    	{
                    		key = temp.substring(0, pos);
                        	value = temp.substring(pos + 1);
                    	}

                    	// Keys match exactly and case-sensitively, with no trimming. A flag is
                    	// true only when its value is exactly "1", so "true" or "1 " both give
                    	// false.
                    	if(section.equals("appconfig"))
                		{
                    	    if(key.equals("miniver"))
                    	    	miniVer = value;
                    	    else if(key.equals("show_market"))
                    	    	showMarket = value.equals("1");
                    	    else if(key.equals("show_otherapplist"))
                    	    	showOtherAppList = value.equals("1");
                    	    else if(key.equals("show_welcome"))
                    	    	showWelcome = value.equals("1");
                    	    else if(key.equals("auto_check_update"))
                    	    	autoCheckUpdate = value.equals("1");
                    	    else if(key.equals("manual_update"))
                    	    	manualCheckUpdate = value.equals("1");
                    	    else if(key.equals("about_app_clickable"))
                    	    	aboutAppClickable = value.equals("1");
                    	    else if(key.equals("share_to_foreign"))
                    	    	shareToForeign = value.equals("1");
                    	    else if(key.equals("hide_business"))
                    	    	hideBusiness = value.equals("1");
                    	    else if(key.equals("show_advbar"))
                    	    	showAdvBar = value.equals("1");
                		}
                	}
            	}
        	}
        }
        catch(Exception ex)
        {
        }
	}
}
