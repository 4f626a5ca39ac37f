/*
 * Keeps a per-album record of photo files in a SQLite database named statetable.db inside each
 * album directory, with one row per file name holding an id, a flag, a modification time and an
 * insert value. Every public operation gets its handle from openAlbumDatabase, which keeps a
 * single database open and closes it when another album is asked for. Reads go through
 * getFileItems, which also fills sMapKeys; update and delete find the stored name there, so rows
 * must have been loaded first, and each write resets the album's sMapPhotos entry to null. The
 * helpers at the end take the numeric id from the directory path.
 */
package cn.garmevio.BabyCamera;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garmevio.BackUp.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class StateTableDatabase
{
	public final static String DBNAME = "statetable.db";
   
    public final static String PHOTOSTABLE = "statetable";

    public final static String FIELD_FILE = "file";
	public final static String FIELD_ID = "id";
	public final static String FIELD_FLAG = "flag";
	public final static String FIELD_DATE = "last_modifile_time";
    public final static String FIELD_INSERT = "insertstye";
    
    /**
     * All three maps are keyed by String.hashCode(), of the album or, in sMapKeys, of album plus
     * file name, so strings with equal hashes share one entry.
     */
    public static HashMap<Integer, Boolean> sMapChecked = new HashMap<Integer, Boolean>();
	/**
	 * One array per album; writes in this class only ever store null here, which makes the next
	 * read query the table.
	 */
	public static HashMap<Integer, FileItem[]> sMapPhotos = new HashMap<Integer, FileItem[]>();
	/**
	 * Filled by getFileItems with each stored file name; update and delete can only reach rows
	 * recorded here.
	 */
	public static HashMap<Integer, String> sMapKeys = new HashMap<Integer, String>();

	/**
	 * The one open database and the album it belongs to; openAlbumDatabase reuses the handle only
	 * while the album string matches exactly.
	 */
	private static SQLiteDatabase sDatabase;
	private static String sCurrentAlbum;
    	
	/**
	 * Inserts a row for item's file name or overwrites the existing one, creating the album
	 * directory if needed. Only the text after the last '/' is stored, so "/sdcard/a/p.jpg" and
	 * "p.jpg" map to the same row. A null album or an empty path returns false without touching
	 * the database.
	 */
	public static boolean add(FileItem item, String album)
	{
		boolean bRet = false;
		if(album != null && item.path != null && item.path.length() > 0)
		{
			File file = new File(album);
			if(file.exists() || file.mkdirs())
			{
				// exist loads the album's rows, which also fills sMapKeys so that update can find
				// the stored name.
				if(exist(album, item.path))
				{
					bRet = StateTableDatabase.update(item, album);
				}
				else
				{
					SQLiteDatabase database = openAlbumDatabase(album);
					if(database != null)
					{
						try
						{
							String imageName = getPhotoName(item.path);
							ContentValues cv = new ContentValues();
							cv.put(FIELD_FILE, imageName);
							cv.put(FIELD_ID, item.id);
							cv.put(FIELD_DATE, item.modifile);
							cv.put(FIELD_FLAG, item.flag);
                            cv.put(FIELD_INSERT, item.insert);
							// bRet becomes true whatever insert returns, even -1 for a row that
							// wasn't written; only a thrown exception leaves it false.
							database.insert(PHOTOSTABLE, null, cv);
							StateTableDatabase.setMapPhotos(album, null);
							bRet = true;
						}
						catch(Exception e){}
					}
				}
			}			
		}
		return bRet;
	}
	
	/**
	 * Rewrites the row whose stored name is found in sMapKeys under album plus item's base name.
	 * If no key was recorded, nothing is written but the call still returns true. A null album or
	 * item, or a missing directory, returns false; a null item.path throws inside the try and also
	 * gives false.
	 */
	public static boolean update(FileItem item, String album)
	{		
		boolean bRet = false;
		if(album == null)
		{
			return bRet;
		}
		
		File file = new File(album);
		if(item == null || !(file.exists() && file.isDirectory()))
		{
			return bRet;
		}
		
		SQLiteDatabase database = openAlbumDatabase(album);
		if(database != null)
		{
			try
			{
				ContentValues cv = new ContentValues();
				String imageName = sMapKeys.get((album + getPhotoName(item.path)).hashCode());
				cv.put(FIELD_FILE, imageName);
				cv.put(FIELD_ID, item.id);
				cv.put(FIELD_DATE, item.modifile);
				cv.put(FIELD_FLAG, item.flag);
                cv.put(FIELD_INSERT, item.insert);
				if(imageName != null)
					database.update(PHOTOSTABLE, cv, FIELD_FILE + "=?", new String[]{imageName});
				StateTableDatabase.setMapPhotos(album, null);
				bRet = true;
			}
			catch(Exception e){}
		}
		return bRet;
	}
	
	/**
	 * Builds the sMapKeys key from path exactly as given, with no directory stripping, so only the
	 * bare stored name matches. Returns true even when no key was found and nothing was deleted.
	 */
	public static boolean delete(String path, String album)
	{		
		boolean bRet = false;
		if(album == null)
		{
			return bRet;
		}
		
		File file = new File(album);
		if(path == null || !(file.exists() && file.isDirectory()))
		{
			return bRet;
		}
		
		SQLiteDatabase database = openAlbumDatabase(album);
		if(database != null)
		{
			try
			{
				String imageName = sMapKeys.get((album + path).hashCode());
				if(imageName != null)
				{
					database.delete(PHOTOSTABLE, FIELD_FILE + "=?", new String[]{imageName});
				}					
				StateTableDatabase.setMapPhotos(album, null);
				bRet = true;
			}
			catch(Exception e){}
		}
		return bRet;
	}
	
	/**
	 * Works like the path overload, keyed by item.path as given; a null item or path returns
	 * false.
	 */
	public static boolean delete(FileItem item, String album)
	{
		boolean bRet = false;
		if(album == null)
		{
			return bRet;
		}
		
		File file = new File(album);
		if(item == null || item.path == null || !(file.exists() && file.isDirectory()))
		{
			return bRet;
		}
		
		SQLiteDatabase database = openAlbumDatabase(album);
		if(database != null)
		{
			try
			{
				String imageName = sMapKeys.get((album + item.path).hashCode());
				if(imageName != null)
				{
					database.delete(PHOTOSTABLE, FIELD_FILE + "=?", new String[]{imageName});
				}					
				StateTableDatabase.setMapPhotos(album, null);
				bRet = true;
			}
			catch(Exception e){}
		}
		return bRet;
	}
	
	/**
	 * Reports whether any row has the base name of name, e.g. "dir/p.jpg" matches a row "p.jpg".
	 * An empty table makes getFileItems return null, which gives false.
	 */
	public static boolean exist(String album, String name)
	{
		boolean bExist = false;
		if(name == null) return bExist;		
		FileItem[] items = getMapPhotos(album);
		if(items == null)
		{
			items = StateTableDatabase.getFileItems(album);
		}		
		if(items != null)
		{
			for (int i = 0; i < items.length; i++)
			{
				if(items[i].path != null && items[i].path.equals(getPhotoName(name)))
				{
					bExist = true;
					break;
				}
			}
		}
		return bExist;
	}
	
	/**
	 * Deletes every row of the album's table but keeps the file and its columns; a null or
	 * non-directory album returns false.
	 */
	public static boolean clear(String album)
	{
		boolean bRet = false;
		if(album == null)
		{
			return false;
		}
		
		File file = new File(album);
		if(file.exists() && file.isDirectory())
		{
			SQLiteDatabase database = openAlbumDatabase(album);
			if(database != null)
			{
				try
				{
					database.delete(PHOTOSTABLE, null,null);
					bRet = true;
				}
				catch(Exception e){}
			}
		}
		return bRet;
	}
		
	/**
	 * Returns the album's rows as FileItem objects, or a non-null sMapPhotos entry as is. Gives
	 * null when album is null, the directory can't be made, the table is empty or the query
	 * throws. Columns are matched by name, so their order doesn't matter and unknown columns are
	 * skipped.
	 */
	public static FileItem[] getFileItems(String album)
	{
		FileItem[] fileitem = null;
		if(album == null)
		{
			return fileitem;
		}
		File file = new File(album);
		if(!file.exists() && !file.mkdirs())
		{
			return fileitem;
		}		
		fileitem = getMapPhotos(album);
		if(fileitem != null)
		{
			return fileitem;
		}
		SQLiteDatabase database = openAlbumDatabase(album);
		if(database != null)
		{
			try
			{
				ArrayList<FileItem> itemlist = new ArrayList<FileItem>();
				Cursor cursor = database.query(PHOTOSTABLE, null, null, null, null, null, null);
				// On an empty cursor this leaves the position after the last row, so the loop body
				// never runs.
				cursor.moveToFirst();
				int columns = cursor.getColumnCount();
				while(cursor.isAfterLast() == false)
				{
					FileItem item = new FileItem();
					for (int i = 0; i < columns; i++)
					{
						String name = cursor.getColumnName(i);
						if(name.equals(FIELD_FILE))
						{
							String imageName = cursor.getString(i);
							item.path = imageName;
							// Recorded under album plus name so that update and delete can find
							// this row later.
							if(item.path != null)
								sMapKeys.put((album + item.path).hashCode(), imageName);
						}
						else if(name.equals(FIELD_FLAG))
						{
							item.flag = cursor.getInt(i);
						}
						else if(name.equals(FIELD_DATE))
						{
							item.modifile = cursor.getLong(i);
						}
						else if(name.equals(FIELD_ID))
						{
							item.id = cursor.getInt(i);
						}
                        else if(name.equals(FIELD_INSERT))
                        {
                            item.insert = cursor.getInt(i);
                        }
					}
					itemlist.add(item);
					cursor.moveToNext();
				}
				cursor.close();
				
				// An empty table gives null rather than an empty array.
				if(itemlist.size() > 0)
				{
					fileitem = itemlist.toArray(new FileItem[itemlist.size()]);
				}
			}
			catch(Exception e){}
		}		
		return fileitem;
	}

	/**
	 * Returns the text after the last '/', e.g. "/sdcard/a/p.jpg" gives "p.jpg"; a path without
	 * '/' comes back unchanged, and a null path throws NullPointerException.
	 */
	public static String getPhotoName(String path)
	{
		String strName = path;
		int index = path.lastIndexOf('/');
		if(index != -1)
		{
			strName = path.substring(index + 1);
		}
		return strName;
	}
	
	/**
	 * Resolves a stored path to a file. A bare name "p.jpg" with album "/sdcard/a" becomes
	 * "/sdcard/a/p.jpg". A path with '/' that doesn't exist is retried as album plus its base
	 * name; if that is missing too, the original path is returned. Existing paths pass through
	 * unchanged.
	 */
	private static String getPhotoImage(String album, String path)
	{
		String strImage = path;
		if(strImage != null)
		{
			if(!strImage.contains("/"))//仅包含文件名
			{
				strImage = album + "/" + strImage;
			}
			else if(!new File(strImage).exists())//文件不存在
			{
				String strName = getPhotoName(strImage);
				strImage = album + "/" + strName;
				if(!new File(strImage).exists())//仍然不存在
				{
					strImage = path;
				}
			}
		}
		return strImage;
	}
	
	private static FileItem[] getMapPhotos(String album)
	{
		int hash = album.hashCode();
		return sMapPhotos.get(hash);
	}
	
	private static void setMapPhotos(String album, FileItem[] photos)
	{
		int hash = album.hashCode();
		sMapPhotos.put(hash, photos);
	}
	
	/**
	 * An album with no entry counts as false.
	 */
	private static Boolean getMapChecked(String album)
	{
		int hash = album.hashCode();
		if(sMapChecked.containsKey(hash))
		{
			return sMapChecked.get(hash);
		}
		return false;
	}
	
	private static void setMapChecked(String album, Boolean bChecked)
	{
		int hash = album.hashCode();
		sMapChecked.put(hash, bChecked);
	}
	
	/**
	 * Returns the handle for the album's statetable.db, creating directory, file and table when
	 * needed. Asking for another album closes the previous handle first. On any exception it
	 * prints the message and returns null with sDatabase already cleared, so the next call tries
	 * the open again.
	 */
	private static SQLiteDatabase openAlbumDatabase(String album)
	{
		if(album == null)
		{
			return null;
		}
		File file = new File(album);
		if(!file.exists() && !file.mkdirs())
		{
			return null;
		}
		// Needs an exact string match, so "/a/b" and "/a/b/" cause the same file to be opened
		// again.
		if(sCurrentAlbum != null && sCurrentAlbum.equals(album) && sDatabase != null)
		{
			return sDatabase;
		}
		
		SQLiteDatabase database = null;
		try
		{
			if(sDatabase != null && sDatabase.isOpen())
			{
				sDatabase.close();
			}	
			sDatabase = null;
			database = SQLiteDatabase.openOrCreateDatabase(album + "/" + DBNAME, null);
			// The table starts with only the file column; the checks below add the others and also
			// bring older tables with fewer columns up to date.
			database.execSQL("CREATE TABLE IF NOT EXISTS "+PHOTOSTABLE+"("+FIELD_FILE+" varchar)");
			if(database != null)
			{
				//补充缺少的字段
				String sFields = "";
				Cursor cursor = database.query(PHOTOSTABLE, null, null, null, null, null, null);
				String[] names = cursor.getColumnNames();
				cursor.close();
				if(names != null)
				{
					for (int i = 0; i < names.length; i++)
					{
						// The names are joined as "file,id,flag," and each check below is a
						// substring test on that text.
						sFields += names[i] + ",";
					}
				}
				if (!sFields.contains(FIELD_FILE))
				{
					database.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_FILE+" varchar");
				}
				if (!sFields.contains(FIELD_ID))
				{
					database.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_ID+" integer");
				}
				if (!sFields.contains(FIELD_FLAG))
				{
					database.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_FLAG+" integer");
				}
				if (!sFields.contains(FIELD_DATE))
				{
					database.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_DATE+" integer");
				}
                if (!sFields.contains(FIELD_INSERT))
                {
                    database.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_INSERT+" integer");
                }
				// Stored only after the column checks pass, so a handle whose upgrade threw is
				// never reused.
				sDatabase = database;
				sCurrentAlbum = album;
			}			
		}
		catch(Exception e)
		{
			System.out.println("" + e.getMessage());
			database = null;
		}
		return database;
	}

    /**
     * Adds or refreshes two rows, fileName and fileName + ".json", both stamped with the current
     * time. The id comes from the second-to-last segment of dirPath, e.g. "/sdcard/cam/42/day"
     * gives 42. If that segment isn't a number or the id isn't positive, nothing is written, but
     * the log line still runs.
     */
    public static void addPhotoAndDesc(String fileName,String dirPath){
        String [] dirs = dirPath.split("/");
        int id = -1;
        if(dirs != null && dirs.length >= 2){
            try {
                id = Integer.parseInt(dirs[dirs.length - 2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if(id > 0){
            //照片
            FileItem fileItemPhoto = new FileItem();
            fileItemPhoto.id = id;
            fileItemPhoto.path = fileName;
            fileItemPhoto.modifile = new Date().getTime();
            StateTableDatabase.add(fileItemPhoto,dirPath);

            //.JSON
            FileItem fileItemJson = new FileItem();
            fileItemJson.id = id;
            fileItemJson.path = fileName + ".json";
            fileItemJson.modifile = new Date().getTime();
            StateTableDatabase.add(fileItemJson,dirPath);

        }
        PLog.out("action","添加图片"+fileName);
    }

    /**
     * Adds or refreshes only the ".json" row, using the same id rule as addPhotoAndDesc.
     */
    public static void updateDesc(String fileName,String dirPath){
        PLog.out("action","更新状态表"+fileName);
        String [] dirs = dirPath.split("/");
        int id = -1;
        if(dirs != null && dirs.length >= 2){
            try {
                id = Integer.parseInt(dirs[dirs.length - 2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if(id > 0){
            FileItem fileItemJson = new FileItem();
            fileItemJson.id = id;
            fileItemJson.path = fileName + ".json";
            fileItemJson.modifile = new Date().getTime();
            StateTableDatabase.add(fileItemJson,dirPath);
        }
    }


    /**
     * Records a deletion by writing both rows with insert set to 1 instead of removing them;
     * because add overwrites an existing name, each file keeps a single row.
     */
    public static void deletePhotoAndDesc(String fileName,String dirPath){
        String [] dirs = dirPath.split("/");
        int id = -1;
        if(dirs != null && dirs.length >= 2){
            try {
                id = Integer.parseInt(dirs[dirs.length - 2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if(id > 0){
            //照片
            FileItem fileItemPhoto = new FileItem();
            fileItemPhoto.id = id;
            fileItemPhoto.path = fileName;
            fileItemPhoto.insert = 1;
            fileItemPhoto.modifile = new Date().getTime();
            StateTableDatabase.add(fileItemPhoto,dirPath);

            //.JSON
            FileItem fileItemJson = new FileItem();
            fileItemJson.id = id;
            fileItemJson.path = fileName + ".json";
            fileItemJson.insert = 1;
            fileItemJson.modifile = new Date().getTime();
            StateTableDatabase.add(fileItemJson,dirPath);
        }

        PLog.out("action","删除图片"+fileName);
    }
}
