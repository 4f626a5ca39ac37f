/*
 * Keeps a string-to-string map in memory and stores it on external storage as one "key : value"
 * line per entry in map.txt. init creates the map and loads the file into it. add changes only the
 * in-memory map until save rewrites the whole file from it.
 */
package cn.garmevio.MiniGallary;

import cn.garmevio.BabyCamera.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class thumb_info {
	HashMap<String , String> map;
	void init()
	{
		map = new HashMap<String , String>();
		read();
	}
	void add( String key , String value )
	{
		map.put(key, value);
	}
	/**
	 * Computed when the object is created, before init runs, from the storage path Utils gives at
	 * that time.
	 */
	String file_nm =  Utils.getSdcardPath() + "/mini_gallary/map.txt";
	void save()
	{
		try
		{
			File fd = new File (file_nm);  
			// Deleting first makes the append-mode FileWriter below start with an empty file, so
			// each save writes the full map afresh.
			if( fd.exists() )
			{
				fd.delete();
			} 
			String line  = "\n";
			StringBuffer str = new StringBuffer();
			FileWriter fw = new FileWriter(file_nm,true);
			
			
			Set set = map.entrySet();
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				// HashMap iteration order is unspecified, so line order in the file can change
				// between saves.
				str.append( entry.getKey() + " : " + entry.getValue() ).append(line);
				
			}

			fw.write(str.toString());
			fw.close();
			
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}
	void read()
	{
		String dt = readStringFormSD(file_nm);
		if( dt.length() != 0 )
		{
			String[] its = dt.split("\n");
			for( int i = 0 ;i<its.length;i++ )
			{
				String[] it_dt = its[i].split(" : ");
				// Only lines that split into exactly two parts are kept: an empty line, "a : "
				// (trailing empty part dropped, length 1) or a value holding another " : " are
				// skipped.
				if( ( it_dt != null ) && ( it_dt.length == 2)  )
				{
					map.put(it_dt[0], it_dt[1]);
				}
			}
		}
	}
	/**
	 * Returns "" when the file is missing or unreadable, because the exception is caught and res
	 * stays null; bytes are decoded in the default charset.
	 */
	public static String readStringFormSD(String fileName) {

		byte[] res = null;
		String out = "";
		try {

			FileInputStream is = new FileInputStream(fileName);

			if (is != null) {
				int i = is.available();
				byte[] buffer = new byte[i];
				res = buffer;

				is.read(buffer);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (res != null) {
			out = new String(res);
		}

		return out;
	}
	/**
	 * Prints the LinkedHashMap order after removing and re-adding keys: 0 1 4 6 8 9 with equal
	 * values, then 2 3 5 7 each mapped to 9, since re-added keys go to the end.
	 */
	public static void test()
	{
		LinkedHashMap testmap = new LinkedHashMap();

		for( int i = 0 ;i< 10 ; i++ )
		{
			testmap.put( ""+i,""+i );
		}
		testmap.remove( "3" );
		testmap.remove( "5" );
		testmap.remove( "7" );
		testmap.remove( "2" );
		testmap.put( "2","9" );
		testmap.put( "3","9" );
		testmap.put( "5","9" );
		testmap.put( "7","9" );
		Set set = testmap.entrySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			System.out.println(entry.getKey() + " : " + entry.getValue());
		}
	}
}
