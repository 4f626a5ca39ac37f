/*
 * Persists app data as small JSON files under the SD card path: notes, a custom identifier string,
 * a backup account, print history, baby records and per-photo records. Each save builds a
 * JSONObject, turns it into text and passes it to writeData; each read goes through readData and
 * rebuilds objects from the parsed text. Both resolve the file through getCurFolderPath, which
 * creates the folder when absent, and add a .json suffix when the name lacks one, so a save and a
 * read with the same folder and name reach the same file. Every save method swallows its
 * exceptions and returns null, except that savePhotoInfoToJson returns the file path on success.
 */
package cn.garmevio.PagePrinter;

import android.content.Context;
import android.util.Log;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.PhotoInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PagePhotos.SmileyParser;
import cn.garmevio.PagePrinterAlipay.Base64;
import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils 
{
	//保存备忘录
	public static String saveNoteToFile(ArrayList<String> itemsArray,String folder,String fileName)
	{
		// Writes {"note":[{"noteitem":...},...]} in list order; a null itemsArray throws before
		// writeData, so no file is written and null is still returned.
		try 
		{
			JSONArray array = new JSONArray();
			for(int i =0;i<itemsArray.size();i++)
			{
				JSONObject curJson = new JSONObject();
				String curItem = itemsArray.get(i);
				curJson.put("noteitem", curItem);
				array.put(curJson);
			}
			JSONObject data = new JSONObject();
			data.put("note", array);
			String jsonData = data.toString();
			writeData(jsonData,folder,fileName);
		} 
		catch (JSONException e1) {}
		catch (Exception e1){}
		return null;
	}
	//读取备忘录
	public static ArrayList<String> readNoteFile(String folder,String fileName)
	{
	    ArrayList<String> noteList = new ArrayList<String>();
        try 
        {
            String jsonStr = readData(folder,fileName);
            // Null means no file or blank content, while an empty list means a file with an empty
            // note array.
            if(jsonStr == null || jsonStr.trim().length() == 0)
            {
            	noteList = null;
                return noteList; 
            }
            JSONObject json = new JSONObject(jsonStr);
            JSONArray mArray = json.getJSONArray("note");
            for (int mi = 0; mi < mArray.length(); mi++) 
            {
                JSONObject curUser = mArray.getJSONObject(mi);
                if (curUser != null) 
                {
                    String curItem = new String();
                    // getString throws on a missing key, which ends the loop; the items added so
                    // far are still returned.
                    curItem = curUser.getString("noteitem");
                    noteList.add(curItem);
                }

            }
        }
        catch (JSONException e1){	}
        catch (Exception e1) { }
        return noteList;
	}
	
	public static String saveCustomMIEIToFile(String miei,String folder,String fileName)
	{
		// With org.json, putting a null value removes the key, so a null miei writes "{}" and a
		// later read returns null.
		try 
		{
			JSONObject data = new JSONObject();
			data.put("miei", miei);
			String jsonData = data.toString();
			writeData(jsonData,folder,fileName);
		} 
		catch (JSONException e1) {}
		catch (Exception e1){}
		return null;
	}
	//读取手机自定义imei号
	public static String readCustomMIEIFile(String folder,String fileName){
        String miei = null;
        try 
        {
            // Returns null for a missing file, blank text, unparsable text or a missing "miei"
            // key, because the exceptions are caught and the local stays null.
            String jsonStr = readData(folder,fileName);
            if(jsonStr == null || jsonStr.trim().length() ==0)
            {
            	miei = null;
                return miei;
            }
            JSONObject json = new JSONObject(jsonStr);
            miei = json.getString("miei");
            
        }
        catch (JSONException e1){	}
        catch (Exception e1) { }
        return miei;
	}
	//保存备份账号
	public static String saveBackupToFile(String backup,String folder,String fileName)
	{
		try 
		{
			// Same single-key layout as the identifier file, under the key "backupaccount".
			JSONObject data = new JSONObject();
			data.put("backupaccount", backup);
			String jsonData = data.toString();
			writeData(jsonData,folder,fileName);
		} 
		catch (JSONException e1) {}
		catch (Exception e1){}
		return null;
	}
	//读取备份账号
	public static String readBackupFile(String folder,String fileName)
	{
        String miei = null;
        try 
        {
            // As with readCustomMIEIFile, every failure path ends with null.
            String jsonStr = readData(folder,fileName);
            if(jsonStr == null || jsonStr.trim().length() ==0)
            {
            	miei = null;
                return miei;
            }
            JSONObject json = new JSONObject(jsonStr);
            miei = json.getString("backupaccount");
            
        }
        catch (JSONException e1){ }
        catch (Exception e1) { }
        return miei;
	}
	
	//保存打印历史
	public static String savePrintHistoryToFile(ArrayList<ImageShow> itemsArray,String folder,String fileName)
	{
		try 
		{
			JSONArray array = new JSONArray();
			// Entries whose path is null are skipped, so a later read can return fewer entries
			// than were passed in.
			for(int i =0;i<itemsArray.size();i++)
			{
				JSONObject curJson = new JSONObject();
				String curItem = itemsArray.get(i).getmPath();
				if(curItem !=null)
				{
					curJson.put("ImagePath", curItem);
					// type, frame and light are read back with getInt, so they must be integral.
					curJson.put("type",itemsArray.get(i).getmType());
					curJson.put("frame", itemsArray.get(i).getFrameId());
					curJson.put("light", itemsArray.get(i).getSeekValue());
					ShapeEx item = itemsArray.get(i).getItem();
					// The item block is optional; readPrintHistoryFile needs every key written
					// here once "item" is present, or parsing stops at that entry.
					if(item!=null)
					{
						JSONObject itemJson = new JSONObject();
						itemJson.put("center_x", item.m_centerX);
						itemJson.put("center_y", item.m_centerY);
						itemJson.put("scale_x", item.m_scaleX);
						itemJson.put("scale_y", item.m_scaleY);
						itemJson.put("m_w", item.m_w);
						itemJson.put("m_h", item.m_h);
						itemJson.put("m_x", item.m_x);
						itemJson.put("m_y", item.m_y);
						itemJson.put("m_degree", item.m_degree);
						// org.json writes non-numeric objects using toString, so the file holds
						// the enum constant's name, which the read side compares as text.
						itemJson.put("m_flip", item.m_flip);
						itemJson.put("m_max_scale", item.MAX_SCALE);
						itemJson.put("m_def_scale", item.DEF_SCALE);
						itemJson.put("m_min_scale", item.MIN_SCALE);
						itemJson.put("m_ex", item.m_ex);
						curJson.put("item", itemJson);
					}
					array.put(curJson);
				}
			}
			JSONObject data = new JSONObject();
			data.put("printhistory", array);
			String jsonData = data.toString();
			// An empty or all-skipped list still writes {"printhistory":[]}.
			writeData(jsonData,folder,fileName);
		} 
		catch (JSONException e1) {}
		catch (Exception e1){}
		return null;
	}
	//读取打印历史
	public static ArrayList<ImageShow> readPrintHistoryFile(String folder,String fileName)
	{
		ArrayList<ImageShow> ImageList = new ArrayList<ImageShow>();
        try 
        {
            String jsonStr = readData(folder,fileName);
            // Null only for a missing or blank file; after a parse error the entries built so far
            // are returned and the error is logged.
            if(jsonStr == null || jsonStr.trim().length() ==0)
            {
        		ImageList = null;
                return ImageList; 
            }
            JSONObject json = new JSONObject(jsonStr);
            JSONArray mArray = json.getJSONArray("printhistory");
            for (int mi = 0; mi < mArray.length(); mi++) 
            {
                JSONObject curUser = mArray.getJSONObject(mi);
                if (curUser != null) 
                {
                	ImageShow mImageShow = new ImageShow();
                    mImageShow.setmPath(curUser.getString("ImagePath"));
                    mImageShow.setFrameId(curUser.getInt("frame"));
                    mImageShow.setmType(curUser.getInt("type"));
                    mImageShow.setSeekValue(curUser.getInt("light"));
                    
                    if(curUser.has("item"))
                    {
                    	ShapeEx item = new ShapeEx();
                    	JSONObject itemObject = curUser.getJSONObject("item");
                    	// Numbers come back as doubles narrowed to float, except m_w and m_h,
                    	// which use getInt.
                    	item.m_centerX = (float) itemObject.getDouble("center_x");
                    	item.m_centerY = (float) itemObject.getDouble("center_y");
                    	item.m_scaleX = (float) itemObject.getDouble("scale_x");
                    	item.m_scaleY = (float) itemObject.getDouble("scale_y");
                    	item.m_x = (float) itemObject.getDouble("m_x");
                    	item.m_y = (float) itemObject.getDouble("m_y");
                    	item.m_w = itemObject.getInt("m_w");
                    	item.m_h = itemObject.getInt("m_h");
                    	item.m_degree = (float) itemObject.getDouble("m_degree");
                    	
                		// Only the three constant names are matched; any other text leaves m_flip
                		// as new ShapeEx() set it.
                		if(itemObject.get("m_flip").equals("NONE"))
                		{
                		    item.m_flip = Shape.Flip.NONE;
                		}
                		else if(itemObject.get("m_flip").equals("HORIZONTAL"))
                		{
                		    item.m_flip = Shape.Flip.HORIZONTAL;
                		}
                		else if(itemObject.get("m_flip").equals("VERTICAL"))
                		{
                		    item.m_flip = Shape.Flip.VERTICAL;
                		}
                    	item.MAX_SCALE = (float) itemObject.getDouble("m_max_scale");
                    	item.DEF_SCALE = (float) itemObject.getDouble("m_def_scale");
                    	item.MIN_SCALE = (float) itemObject.getDouble("m_min_scale");
                    	// get returns whatever type the parser produced for the stored value, not
                    	// necessarily the type that was saved.
                    	item.m_ex = itemObject.get("m_ex");
                        mImageShow.setItem(item);	
                    }
                    ImageList.add(mImageShow);
                }
            }
        }
        catch (JSONException e1){
        	Log.e("debug", "JSONException:"+e1.toString());
        }
        catch (Exception e1) { 
        	Log.e("debug", "JSONException1:"+e1.toString());
        }
        return ImageList;
	}
	
	//宝宝信息用于记录本地
	//保存多个宝宝信息
	public static String saveBabyInfosToJsonfile(BabyInfo[] babys,String folder,String fileName)
	{
		try
		{
			JSONArray array = new JSONArray();
			for(int i =0;i<babys.length;i++)
			{
				JSONObject curJson = new JSONObject();
				String curItem = babys[i].name;
				// Babies with a null name are skipped entirely.
				if(curItem !=null)
				{
					curJson.put("name", curItem);
					if(babys[i].icon!=null)
					{
						// Only the icon's file name is stored; readJsonfileToBabyInfos rebuilds it
						// as album/icon/name.
						String icon =getPhotoName(babys[i].icon); 
						curJson.put("icon", icon);
					}
					// Times are stored in seconds: a birthday of 1500123456789 ms is written as
					// 1500123456, and reading multiplies back to 1500123456000, dropping the
					// milliseconds.
					curJson.put("birthday", babys[i].birthday/1000);
					if(babys[i].album!=null&&babys[i].album.length()>0)
					{
						// The album is kept from "BabyCamera" onward, so
						// "/mnt/sdcard/BabyCamera/Babys/3/x" becomes "BabyCamera/Babys/3/x",
						// relative to the SD root.
						int post = babys[i].album.indexOf("BabyCamera");
						String album = babys[i].album.substring(post);
						curJson.put("album", album);
					}
					curJson.put("city", babys[i].city);
					curJson.put("sex", babys[i].sex);
					curJson.put("id", babys[i].id);
					// Stored as 1 or 0; the reader treats only 1 as true.
					curJson.put("modified", babys[i].modified?1:0);
					curJson.put("lastmodify", babys[i].lastmodify/1000);
					array.put(curJson);
				}
			}
			JSONObject data = new JSONObject();
			data.put("babyinfos", array);
			String jsonData = data.toString();
			writeData(jsonData,folder,fileName);
		} 
		catch (JSONException e1) {}
		catch (Exception e1){}
		return null;
	}
	//读取多个宝宝信息
	public static ArrayList<BabyInfo> readJsonfileToBabyInfos(String folder,String jsonName)
	{
		ArrayList<BabyInfo> babys = new ArrayList<BabyInfo>();
		// A blank file name returns null before touching the disk.
		if(jsonName==null||jsonName.trim().length()<=0)
		{
			babys=null;
			return babys;
		}
		try 
		{
			String jsonStr = readData(folder,jsonName);
			if(jsonStr == null || jsonStr.trim().length() ==0)
			{
				// Unlike the note and history readers, any exception here makes the whole result
				// null rather than partial.
				return null;
			}
			JSONObject json = new JSONObject(jsonStr);
			JSONArray jsonAy = json.getJSONArray("babyinfos");
	        for (int i = 0; i < jsonAy.length(); i++) 
	        {
	            JSONObject mJson = jsonAy.getJSONObject(i);
	            if (mJson!=null) 
	            {
	            	BabyInfo baby = new BabyInfo();
	            	if(mJson.has("name"))
	    			{
	            		baby.name=mJson.getString("name");	
	    			}
	    			if(mJson.has("birthday"))
	    			{
						baby.birthday=mJson.getLong("birthday")*1000;
					}
	    			if(mJson.has("city"))
	    			{
	    				baby.city=mJson.getString("city");
	    			}
	    			if(mJson.has("id"))
	    			{
						baby.id=mJson.getInt("id");	
					}
	    			if(mJson.has("lastmodify"))
	    			{
	    				baby.lastmodify=mJson.getLong("lastmodify")*1000;
	    			}
	    			if(mJson.has("modified"))
	    			{
	    				baby.modified=mJson.getInt("modified")==1;
	    			}
	    			if(mJson.has("sex"))
	    			{
	    				// optInt yields 0 instead of throwing when "sex" is not numeric.
	    				baby.sex=mJson.optInt("sex");
	    			}
					if(mJson.has("album"))
					{
						String album =mJson.getString("album");
						// The relative album is re-rooted under the current SD card path.
						int post = album.indexOf("BabyCamera");
						album=album.substring(post);
						baby.album = Utils.getSdcardPath()+"/"+album;
					}
					else
					{
						// Uses id and name parsed above, and the icon step below uses album, so
						// these steps must stay in this order.
						baby.album = Utils.getSdcardPath()+"/BabyCamera/Babys/"+baby.id+"/"+baby.name +" - "+Utils.getString(R.string.app_name);
					}
	    			if(mJson.has("icon"))
	    			{
		    			String icon=mJson.getString("icon");
	    				baby.icon=baby.album+"/"+"icon"+"/"+icon;
	    			}
					babys.add(baby);
				}
	        }
		} 
		catch (Exception e)
		{
			return null;
		}
		PLog.out("debug","babys:"+babys.size());
		return babys;
	}

	//保存单张照片信息到本地
	public static String savePhotoInfoToJson(Context context,PhotoInfo photoinfo,String folder)
	{
		try
		{
			JSONObject curJson = new JSONObject();
			String curItem = photoinfo.image;
			// A photo without an image path writes nothing and returns null.
			if(curItem ==null)
			{
				return null;
			}
			// Only the bare file name of the image is stored.
			String curItem1 = getPhotoName(photoinfo.image);
			curJson.put("image", curItem1);
			// date is stored in seconds, like the baby times.
			curJson.put("date", photoinfo.date/1000);
			curJson.put("msid", photoinfo.msId);
			curJson.put("type", photoinfo.type);
			curJson.put("weatherid", photoinfo.weatherId);
			//IOS的描述转码，并存储～～～
			String encodedDescrible = photoinfo.describle;
			if(photoinfo.describle!=null&&photoinfo.describle.length()>0)
			{
				SmileyParser parse = new SmileyParser(context);
				String	describle =parse.replaceToIOS(photoinfo.describle).toString();
				// The Base64 text is kept in a local, so the caller's PhotoInfo keeps its
				// original describle.
				encodedDescrible=Base64.encode(describle.getBytes());
			}
			curJson.put("describle", encodedDescrible);
			curJson.put("sound", photoinfo.sound);
			String jsonData = curJson.toString();
			// The JSON file is named after the image: "/s/DCIM/a.jpg" gives "a.jpg", which
			// writeData saves as "a.jpg.json" because it lacks the suffix.
			String fileName = photoinfo.image.substring(photoinfo.image.lastIndexOf("/")+1);
			writeData(jsonData,folder,fileName);
			// The path is built and returned even if writeData failed, since writeData reports
			// nothing.
			String strFiles = getCurFolderPath(folder);
			String jsonFilePath =strFiles+"/"+fileName+".json";
			return jsonFilePath;
		} 
		catch (JSONException e1) {}
		catch (Exception e1){}
		return null;
	}

	//读取单张照片信息
	public static PhotoInfo readJsonToPhotoInfo(Context context,String folder, String jsonName)
	{
		PhotoInfo photoInfo = new PhotoInfo();
		if(jsonName == null || jsonName.trim().length() <=0)
		{
			photoInfo = null;
			return photoInfo;
		}
		try
		{
			String jsonStr = readData(folder,jsonName);
			// Missing file or blank text gives null.
			if(jsonStr == null || jsonStr.trim().length() == 0)
			{
				photoInfo = null;
				return photoInfo;
			}
			JSONObject mJson = new JSONObject(jsonStr);
			if (mJson!=null)
			{
				if(mJson.has("image"))
				{
					// The image stays a bare file name; the caller must join it with a folder.
					photoInfo.image=mJson.getString("image");
				}
				if(mJson.has("date"))
				{
					photoInfo.date=mJson.getLong("date")*1000;
				}
    			if(mJson.has("msid"))
    			{
    				photoInfo.msId=mJson.getInt("msid");
    			}
    			if(mJson.has("type"))
    			{
    				photoInfo.type=mJson.getInt("type");
    			}
    			if(mJson.has("weatherid"))
    			{
    				photoInfo.weatherId=mJson.getInt("weatherid");	
    			}
    			
    			// Reverses the save transform: Base64 decode first, then map the text back with
    			// replaceIOSToSina.
    			if(mJson.has("describle"))
    			{
    				SmileyParser parse = new SmileyParser(context);
    				String txt = new String(Base64.decode(mJson.getString("describle")));
    				photoInfo.describle= parse.replaceIOSToSina(txt).toString();
    			}
				if(mJson.has("sound"))
				{
					photoInfo.sound=mJson.getString("sound");
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including bad Base64 or a wrong value type, discards the partly filled
			// object.
			photoInfo = null;
		}
		return photoInfo;
	}
	
	//获取图片名称
	public static String getPhotoName(String img)
	{
		String image=img;
		// "/a/b.jpg" gives "b.jpg"; a name with no slash is returned unchanged; a null img throws
		// here.
		int pos = img.lastIndexOf('/');
		if (pos!=-1)
		{
			image = img.substring(pos+1);
		}
		return image;
	}
	
	//读取文件数据
	public static String readData(String folder,String fileName)
	{
		try 
		{
			String strFiles = getCurFolderPath(folder);
			// folder "/x" with name "a" reads <sdcard>/x/a.json, and name "a.json" reads the same
			// file.
			if(fileName.endsWith(".json"))
			{
				strFiles = strFiles+"/"+fileName;
			}
			else
			{
				strFiles = strFiles+"/"+fileName+".json";
			}
			InputStream			is = new BufferedInputStream(new FileInputStream(new File(strFiles)));
			BufferedReader		buffReader = new BufferedReader(new InputStreamReader(is));
			String				str;
			StringBuilder		strBulder = new StringBuilder();
			// Lines are joined without their breaks; JSON from toString has no raw line breaks, so
			// files written here lose nothing.
			while ((str = buffReader.readLine()) != null) 
			{
				strBulder.append(str);
			}
			buffReader.close();
			return strBulder.toString();
		} 
		catch (Exception e1){}
		// Any failure, such as a missing file or a null fileName, yields null, which every reader
		// treats as no data.
		return null;
	}	
	private static void writeData(String jsonData,String folder,String fileName)
	{
		// 文件不存在创建文件
		try 
		{
			String strFiles = getCurFolderPath(folder);
			if(fileName.endsWith(".json"))
			{
				strFiles = strFiles+"/"+fileName;
			}
			else
			{
				strFiles = strFiles+"/"+fileName+".json";
			}
			// FileWriter truncates an existing file, so each save replaces the whole content.
			File jsonLog = new File(strFiles);
			if (!jsonLog.exists()) 
			{
				jsonLog.createNewFile();
			}
			BufferedReader			bReader = new BufferedReader(new StringReader(jsonData));
			BufferedWriter		bWriter = new BufferedWriter(new FileWriter(jsonLog));
			char[]						buffer = new char[1024];
			int							readLen = -1;
			// Copies the text in 1024-character chunks until the reader reports -1.
			for(; (readLen = bReader.read(buffer)) != -1; ) 
			{
				bWriter.write(buffer, 0, readLen);
			}
			bWriter.flush();
			bWriter.close();
			bReader.close();
		}
		catch (Exception e1)
		{
		}
	}
	//获取文件目录
	public static String getCurFolderPath(String folder)
	{
		// folder is appended with no separator added, so "/BabyCamera" gives <sdcard>/BabyCamera.
		String path = Utils.getSdcardPath()+folder;
		File mFolder = new File(path);
		if(!mFolder.exists())
		{
			// Readers call this too, so even a read creates the folder; the mkdirs result is not
			// checked.
			mFolder.mkdirs();
		}
		return path;
	}
}
