/*
 * Keeps a photo album index per directory. Each album folder holds its own SQLite file photos.db
 * with a photos table, and the static methods copy or write media into that folder, insert, update
 * or delete rows, and read them back as PhotoInfo arrays. All database access goes through
 * openAlbumDatabase, which keeps one open handle for the album used most recently. Reads fill an
 * in-memory cache of arrays and a map from resolved paths to stored file values. Each write resets
 * the album's cached array to null so the next getPhotos reloads it, and delete and update depend
 * on that map having been filled by getPhotos. Inserts, clears, and deletes or updates of rows
 * found in the map are also passed on to StateTableDatabase.
 */
package cn.garmevio.BabyCamera;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PhotoDatabase {
	
	/**
	 * The one open album database. It belongs to sCurrentAlbum, and openAlbumDatabase closes it
	 * when a different album is opened, so a handle returned earlier must not be kept across album
	 * switches.
	 */
	private static SQLiteDatabase sDatabase;
	/**
	 * Album directory whose database is in sDatabase. It is compared with equals, so the same
	 * folder written with and without a trailing slash counts as two albums.
	 */
	private static String sCurrentAlbum;
	public static final String PHOTOSTABLE = "photos";
	public static final String FIELD_ID = "id";
	public static final String FIELD_FILE = "file";
	public static final String FIELD_DESC = "describle";
	public static final String FIELD_DATE = "photo_date";
	public static final String FIELD_UPLOADED = "uploaded";
	public static final String FIELD_MSID = "msid";
	public static final String FIELD_WEATHERID = "weatherid";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_SOUND = "sound";
	public static final String DBNAME = "photos.db";
	
	/**
	 * Per album, keyed by the path's hashCode, whether getPhotos has already removed rows whose
	 * files are gone. A missing entry means false, and setMapChecked is only ever called with true
	 * in this class.
	 */
	public static HashMap<Integer, Boolean> sMapChecked = new HashMap<Integer, Boolean>();//map检测任务
	/**
	 * Cached photo arrays keyed by the album path's hashCode. A null value or no entry means
	 * getPhotos must read the database again.
	 */
	public static HashMap<Integer, PhotoInfo[]> sMapPhotos = new HashMap<Integer, PhotoInfo[]>();//map相册
	/**
	 * Maps the hashCode of album path plus resolved image path to the raw FIELD_FILE value stored
	 * in the row. For example, "/sd/A" plus "/sd/A/x.jpg" maps to "x.jpg". Delete and update find
	 * their row only through this map.
	 */
	public static HashMap<Integer, String> sMapKeys = new HashMap<Integer, String>();
	
	/**
	 * Inserts one row for a ready-made PhotoInfo, creating the album folder if needed. For any
	 * type other than 2, the file is copied into the album and only its bare name is stored; type
	 * 2 keeps photo.image as given. Returns false on a null album, a failed copy or any exception,
	 * and a null photo or image also throws inside the try and yields false.
	 */
	public static boolean add(PhotoInfo photo, String beyondName)
	{
		boolean bRet = false;
		if(beyondName == null)
			return bRet;

		File file = new File(beyondName);
		if(file.exists() == false)
		{
			if(file.mkdirs() == false)
				return bRet;
		}
		
		SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
		if(dabTemp == null)
			return bRet;
		
		try { 
			//make uri
			String str = photo.image;
			if(photo.type != 2)
			{
				str = getPhotoName(photo.image);
				if(Utils.copyFile(photo.image, beyondName) == null)
					return bRet ;
			}
			
			//insert
			ContentValues content = new ContentValues();
			content.put(FIELD_FILE, str);
			content.put(FIELD_DESC, photo.describle);
			content.put(FIELD_DATE, photo.date);
			content.put(FIELD_UPLOADED, photo.uploaded == true ? 1 : 0);
			content.put(FIELD_MSID, photo.msId);
			content.put(FIELD_WEATHERID, photo.weatherId);
			content.put(FIELD_TYPE, photo.type);
			content.put(FIELD_SOUND, photo.sound);
			dabTemp.insert(PHOTOSTABLE, null, content);
			
			// Dropping the cached array makes the next read include the new row.
			setMapPhotos(beyondName, null);//sMapPhotos
			StateTableDatabase.addPhotoAndDesc(photo.image, beyondName);
			bRet = true;
		} catch (Exception e) { 
			
		}
		return bRet;
	}

	/**
	 * Imports a batch of file paths, typing each by extension, copying non-videos and inserting
	 * one row per file. The handle is opened once before the loop. If any copy or insert fails,
	 * the method returns false at once, leaving rows for earlier paths in place and skipping the
	 * cache reset at the end.
	 */
	public static boolean add(String[] photos, String beyondName)
	{
		boolean bRet = false;
		if(beyondName == null || photos == null)
			return bRet;

		File file = new File(beyondName);
		if(file.exists() == false)
		{
			if(file.mkdirs() == false)
				return bRet;
		}
		SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
		if(dabTemp == null)
			return bRet;

		//add
		for(int i = 0; i < photos.length; i ++)
		{
			//type
			int type = 3;//默认为照片
			// Only fully lowercase or fully uppercase extensions count: "a.gif" and "a.GIF" get
			// type 1 and "a.mp4" type 2, while "a.Gif" falls through to 3.
			if((photos[i].endsWith(".gif") == true)||(photos[i].endsWith(".GIF")))
			{
				type = 1;
			}
			else if((photos[i].endsWith(".mp4") == true)||(photos[i].endsWith(".MP4") == true)
					||(photos[i].endsWith(".3gp") == true)||(photos[i].endsWith(".3GP")))
			{
				type = 2;
			}

			PhotoInfo photo = new PhotoInfo();
			// File.lastModified returns 0 when the file does not exist.
			photo.date = new File(photos[i]).lastModified();

			String photoPath = photos[i];
			//视频不复制
			if(type == 2)
			{
				photo.image = photoPath;
			}
			else
			{
				// Non-video rows store just the file name, which getPhotoImage later resolves
				// against the album folder.
				photoPath = getPhotoName(photoPath);
				try
				{
					if(Utils.copyFile(photos[i], beyondName) == null)
					{
						return false;
					}
				}
				catch(Exception e)
				{
					return false;
				}
				photo.image = photoPath;
			}

			photo.type = type;
			photo.describle = "";
			photo.msId = -1;
			photo.uploaded = false;
			
			try { 
				ContentValues content = new ContentValues();
				content.put(FIELD_FILE, photo.image);
				content.put(FIELD_DESC, photo.describle);
				content.put(FIELD_DATE, photo.date);
				content.put(FIELD_UPLOADED, photo.uploaded == true ? 1 : 0);
				content.put(FIELD_MSID, photo.msId);
				content.put(FIELD_WEATHERID, photo.weatherId);
				content.put(FIELD_TYPE, photo.type);
				content.put(FIELD_SOUND, photo.sound);
				dabTemp.insert(PHOTOSTABLE, null, content);
				
				StateTableDatabase.addPhotoAndDesc(photo.image, beyondName);
			} catch (Exception exception) { 
				return bRet; 
			}
			
		}
		setMapPhotos(beyondName, null);//sMapPhotos
		bRet = true;

		return bRet;
	}

	/**
	 * Imports a single existing file with a record id and weather id. Unlike the batch version, it
	 * returns false first if the file is missing, and it opens the database only after the copy
	 * succeeds.
	 */
	public static boolean add(String imgPath, String beyondName, int msID, int weatherId)
	{
		boolean bRet = false;
		if(beyondName == null || imgPath == null)
			return bRet;

		File file = new File(beyondName);
		if(file.exists() == false)
		{
			if(file.mkdirs() == false)
				return bRet;
		}

		//add
		{
			PhotoInfo photo = new PhotoInfo();
			File image = new File(imgPath);
			if(!image.exists())
			{
				return bRet;
			}
			
			//type
			int type = 3;//默认为照片
			if((imgPath.endsWith(".gif") == true)||(imgPath.endsWith(".GIF")))
			{
				type = 1;
			}
			else if((imgPath.endsWith(".mp4") == true)||(imgPath.endsWith(".MP4") == true)
					||(imgPath.endsWith(".3gp") == true)||(imgPath.endsWith(".3GP") == true))
			{
				type = 2;
			}
			
			// 日期取拍摄时间和文件修改时间的较小值，无拍摄时间时用修改时间
			long photoTime = Utils.getPhotoTime(imgPath);
			long now = image.lastModified();
			if(photoTime<=0)
			{
				photoTime = image.lastModified();
			}
			if(photoTime>=now)
			{
				photoTime = now;
			}
			photo.date = photoTime;
			
			String photoPath = imgPath;
			//视频不复制
			if(type == 2)
			{
				photo.image = photoPath;
			}
			else
			{
				photoPath = getPhotoName(photoPath);
				try
				{
					if(Utils.copyFile(imgPath, beyondName) == null)
					{
						return false;
					}
				}
				catch(Exception e)
				{
					return false;
				}
				photo.image = photoPath;
			}

			photo.type = type;
			photo.describle = "";
			photo.msId = msID;
			photo.weatherId = weatherId;
			photo.uploaded = false;
			
			SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
			if(dabTemp == null)
				return bRet;
			
			try { 
				ContentValues content = new ContentValues();
				content.put(FIELD_FILE, photo.image);
				content.put(FIELD_DESC, photo.describle);
				content.put(FIELD_DATE, photo.date);
				content.put(FIELD_UPLOADED, photo.uploaded == true ? 1 : 0);
				content.put(FIELD_MSID, photo.msId);
				content.put(FIELD_WEATHERID, photo.weatherId);
				content.put(FIELD_TYPE, photo.type);
				content.put(FIELD_SOUND, photo.sound);
				dabTemp.insert(PHOTOSTABLE, null, content);
				
				setMapPhotos(beyondName, null);//sMapPhotos
				StateTableDatabase.addPhotoAndDesc(photo.image, beyondName);
				bRet = true;
			} catch (Exception exception) { 
				
			}

		}

		return bRet;
	}
	
	/**
	 * Encodes a bitmap as JPEG at nQuality into a new file named from its size by
	 * Utils.makePhotoName, then inserts a row holding the bare name. Returns the full written
	 * path, or null on a null argument, failed folder creation, failed write or failed insert;
	 * after a failed insert the JPEG stays on disk. From photoInfo it copies date, description and
	 * ids, but not type, uploaded flag or sound.
	 */
	public static String add(Bitmap bitmap, String beyondName, PhotoInfo photoInfo, int nQuality)
	{
		String bRet = null;
		if(beyondName == null || bitmap == null)
			return bRet;

		File file = new File(beyondName);
		// bitmap is already known to be non-null here, so this test turns only on whether the
		// folder exists; otherwise the folder is created.
		if(file.exists() == true && bitmap != null)
		{
			
		}
		else
		{
			if(file.mkdirs() == false)
				return bRet;
		}

		//add
		{
			Date now = new Date();
			String name = Utils.makePhotoName(bitmap.getWidth(), bitmap.getHeight());
			// bRet serves both as the output path and as the return value.
			bRet = beyondName + "/" + name;
			try
			{
				FileOutputStream out = new FileOutputStream(bRet);
				bitmap.compress(Bitmap.CompressFormat.JPEG, nQuality, out);
				out.close();
			}
			catch(Exception e)
			{
				return null;
			}

			PhotoInfo photo = new PhotoInfo();
			photo.image = name;
			if(photoInfo != null)
			{
				photo.date = photoInfo.date;
				photo.describle = photoInfo.describle;
				photo.msId = photoInfo.msId;
				photo.weatherId = photoInfo.weatherId;
			}
			else
			{
				photo.date = now.getTime();
				photo.describle = "";
				photo.msId = -1;
			}
			try
			{ 
				ContentValues content = new ContentValues();
				content.put(FIELD_FILE, photo.image);
				content.put(FIELD_DESC, photo.describle);
				content.put(FIELD_DATE, photo.date);
				content.put(FIELD_UPLOADED, photo.uploaded == true ? 1 : 0);
				content.put(FIELD_MSID, photo.msId);
				content.put(FIELD_WEATHERID, photo.weatherId);
				content.put(FIELD_TYPE, photo.type);
				content.put(FIELD_SOUND, photo.sound);
				SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
				if(dabTemp != null)
				{
					dabTemp.insert(PHOTOSTABLE, null, content);
				}
				else
				{
					return null;
				}
				
				setMapPhotos(beyondName, null);//sMapPhotos
				StateTableDatabase.addPhotoAndDesc(photo.image, beyondName);
			}
			catch (Exception exception)
			{
				bRet = null;
			}

		}

		return bRet;
	}
	
	/**
	 * Writes encoded image bytes as they are to a new file named by Utils.makePhotoName, tags its
	 * EXIF orientation, and inserts a row stamped with the current time. Returns the full path or
	 * null. A null data array always ends in null: with an existing folder it takes the mkdirs
	 * branch, which fails because the folder exists, and with a new folder the write throws and is
	 * caught.
	 */
	public static String add(byte[] data, int orientation, String beyondName, int msID, int weatherId)
	{
		String bRet = null;
		if(beyondName == null)
			return bRet;

		File file = new File(beyondName);
		if(file.exists() == true && data != null)
		{
			
		}
		else
		{
			if(file.mkdirs() == false)
				return bRet;
		}

		//add
		{
			Date now = new Date();
			String name = Utils.makePhotoName();
			bRet = beyondName + "/" + name;

			FileOutputStream out;
			try
			{
				out = new FileOutputStream(bRet);
				out.write(data);
				out.close();
				
				//Photo EXIF
				ExifInterface exif = new ExifInterface(bRet);
				String orientationString = "";
				// Camera degrees map to the EXIF constants, formatted as decimal text because
				// setAttribute takes strings. Any other angle, such as 45, keeps the initial
				// value, which is still written.
				switch(orientation)
				{
				case 90:
					orientationString = String.format("%d", ExifInterface.ORIENTATION_ROTATE_90);
					break;
				case 180:
					orientationString = String.format("%d", ExifInterface.ORIENTATION_ROTATE_180);
					break;
				case 270:
					orientationString = String.format("%d", ExifInterface.ORIENTATION_ROTATE_270);
					break;
				case 0:
					orientationString = String.format("%d", ExifInterface.ORIENTATION_NORMAL);
					break;
				}
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientationString);
				exif.saveAttributes();
			}
			catch(Exception e)
			{
				return null;
			}

			PhotoInfo photo = new PhotoInfo();
			// The date is when this method ran, not a time read from the image data.
			photo.date = now.getTime();
			photo.image = name;
			photo.describle = "";
			photo.msId = msID;
			photo.weatherId = weatherId;
			photo.uploaded = false;
			try
			{ 
				ContentValues content = new ContentValues();
				content.put(FIELD_FILE, photo.image);
				content.put(FIELD_DESC, photo.describle);
				content.put(FIELD_DATE, photo.date);
				content.put(FIELD_UPLOADED, photo.uploaded == true ? 1 : 0);
				content.put(FIELD_MSID, photo.msId);
				content.put(FIELD_WEATHERID, photo.weatherId);
				content.put(FIELD_TYPE, photo.type);
				content.put(FIELD_SOUND, photo.sound);
				SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
				if(dabTemp != null)
				{
					dabTemp.insert(PHOTOSTABLE, null, content);
				}
				else
				{
					return null;
				}
				
				setMapPhotos(beyondName, null);//sMapPhotos
				StateTableDatabase.addPhotoAndDesc(photo.image, beyondName);
			}
			catch (Exception exception)
			{
				bRet = null;
			}
		}
		return bRet;
	}

	/**
	 * Removes a photo by its resolved path. The row is found only through sMapKeys, so name must
	 * be a path as returned by getPhotos for this same album string; otherwise no row or
	 * StateTableDatabase entry is removed. The file at name is deleted in any case, and true is
	 * returned even when File.delete fails.
	 */
	public static boolean delete(String name, String albumPath)
	{
		boolean bRet = false;
		if(albumPath == null)
			return bRet;
		File path = new File(albumPath);
		if(name == null || path.exists() == false || path.isDirectory() == false)
			return bRet;
		SQLiteDatabase dabTemp = openAlbumDatabase(albumPath);
		if(dabTemp == null)
			return bRet;

		try
		{ 
			// Example: album "/sd/A" and name "/sd/A/x.jpg" look up the key of "/sd/A/sd/A/x.jpg",
			// which getPhotos mapped to the row's stored file value.
			String realName = sMapKeys.get((albumPath+name).hashCode());
			if(realName != null)
			{
				//delete record
				dabTemp.delete(PHOTOSTABLE, FIELD_FILE+"=?", new String[]{realName});
				
				StateTableDatabase.deletePhotoAndDesc(name, albumPath);
			}
			
			//delete file
			File file = new File(name);
			file.delete();
			
			// Resetting the cache makes the next getPhotos reread without this row.
			setMapPhotos(albumPath, null);
			bRet = true;
		} catch (Exception exception) { 
			
		}

		return bRet;
	}

	/**
	 * Same steps as delete by name, using photo.image as the resolved path. A null photo or image
	 * returns false before anything is touched.
	 */
	public static boolean delete(PhotoInfo photo, String albumPath)
	{
		boolean bRet = false;
		if(albumPath == null)
			return bRet;
		File path = new File(albumPath);
		if(photo == null || photo.image == null || path.exists() == false || path.isDirectory() == false)
			return bRet;
		SQLiteDatabase dabTemp = openAlbumDatabase(albumPath);
		if(dabTemp == null)
			return bRet;
		
		try
		{ 
			String realName = sMapKeys.get((albumPath+photo.image).hashCode());
			if(realName != null)
			{
				//delete record
				dabTemp.delete(PHOTOSTABLE, FIELD_FILE+"=?", new String[]{realName});
				
				StateTableDatabase.deletePhotoAndDesc(photo.image, albumPath);
			}
			
			//delete file
			File file = new File(photo.image);
			file.delete();
			
			setMapPhotos(albumPath, null);
			bRet = true;
		} catch (Exception exception) { 
			
		}

		return bRet;
	}

	/**
	 * Rewrites every column of the row whose stored file value sMapKeys gives for photo.image. It
	 * puts that same stored value back as the file column so the row stays matched. If no key is
	 * found, nothing is written, but the cache is still reset and true is returned.
	 */
	public static boolean update(PhotoInfo photo, String beyondName)
	{
		boolean bRet = false;
		if(beyondName == null)
			return bRet;
		File path = new File(beyondName);
		if(photo == null || path.exists() == false || path.isDirectory() == false)
			return bRet;
		SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
		if(dabTemp == null)
			return bRet;
		
		try
		{ 
			ContentValues contentValues = new ContentValues();
			String realName = sMapKeys.get((beyondName+photo.image).hashCode());

			contentValues.put(FIELD_FILE, realName);
			contentValues.put(FIELD_DESC, photo.describle);
			contentValues.put(FIELD_DATE, photo.date);
			contentValues.put(FIELD_UPLOADED, photo.uploaded == true ? 1 : 0);
			contentValues.put(FIELD_MSID, photo.msId);
			contentValues.put(FIELD_WEATHERID, photo.weatherId);
			contentValues.put(FIELD_TYPE, photo.type);
			contentValues.put(FIELD_SOUND, photo.sound);

			if(realName != null)
			{
				dabTemp.update(PHOTOSTABLE, contentValues, FIELD_FILE + "=?", new String[]{ realName });
				StateTableDatabase.updateDesc(photo.image, beyondName);
			}
			
			setMapPhotos(beyondName, null);
			bRet = true;
		} catch (Exception exception) { 

		}

		return bRet;
	}
	
	/**
	 * Reports whether the album lists a photo with the same file name as photoPath, using the
	 * cached array or loading it through getPhotos. Matching is a suffix test on the bare name:
	 * for "/dcim/a.jpg", both "/sd/A/a.jpg" and "/sd/A/ba.jpg" match. An empty album gives false.
	 */
	public static boolean exist(String albumPath, String photoPath)
	{
		boolean bRet = false;
		if(photoPath == null)
			return bRet;
		
		PhotoInfo[] photos = getMapPhotos(albumPath);
		if(photos == null)
		{
			photos = PhotoDatabase.getPhotos(albumPath);
		}
		
		if(photos != null)
		{
			for(int i = 0; i < photos.length; i++)
			{
				if(photos[i].image == null)
					continue;
				if(photos[i].image.endsWith(PhotoDatabase.getPhotoName(photoPath)))
				{
					return true;
				}
			}
		}

		return bRet;
	}

	/**
	 * Deletes every row of the album's table and clears its StateTableDatabase entries; media
	 * files stay on disk.
	 */
	public static boolean clear(String beyondName)
	{
		boolean bRet = false;
		if(beyondName == null)
			return bRet;
		File path = new File(beyondName);
		if(path.exists() == false || path.isDirectory() == false)
			return bRet;
		SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
		if(dabTemp == null)
			return bRet;

		try
		{ 
			dabTemp.delete(PHOTOSTABLE, null, null);
			StateTableDatabase.clear(beyondName);
			bRet = true;
		} catch (Exception exception) { 
		}

		return bRet;
	}

	/**
	 * Returns the first entry whose image path ends with imgUrl's bare name, by the same suffix
	 * rule as exist, or null. The returned object is the one held in the cached array, so changing
	 * its fields changes later cached reads until the cache is reset.
	 */
	public static PhotoInfo getPhotoInfo(String beyondName, String imgUrl)
	{
		PhotoInfo photo = null;
		if(imgUrl == null)
			return photo;
		
		PhotoInfo[] photos = getMapPhotos(beyondName);
		if(photos == null)
		{
			photos = PhotoDatabase.getPhotos(beyondName);
		}
		
		if(photos != null)
		{
			for(int i = 0; i < photos.length; i++)
			{
				if(photos[i].image == null)
					continue;
				if(photos[i].image.endsWith(PhotoDatabase.getPhotoName(imgUrl)))
				{
					return photos[i];
				}
			}
		}

		return photo;
	}

	/**
	 * Reads only the row the cursor reports last. The query has no ORDER BY, so this is the last
	 * row in SQLite's unordered scan. It does not touch the cache or sMapKeys. It returns null for
	 * a null album path, a failed open or any read error, and a PhotoInfo with no row read for an
	 * empty table.
	 */
	public static PhotoInfo getLastPhoto(String beyondName)
	{
		PhotoInfo photoInfo = null;
		if(beyondName == null)
			return photoInfo;
		File path = new File(beyondName);
		if(path.exists() == false)
		{
			if(path.mkdirs() == false)
				return photoInfo;
		}
		SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
		if(dabTemp == null)
			return photoInfo;
		
		Cursor cursor;
		try
		{ 
			cursor = dabTemp.query(PHOTOSTABLE, null, null, null, null, null, null);
			cursor.moveToFirst();
			int columnCount = cursor.getColumnCount();
			int rowCount = cursor.getCount();
			if(rowCount > 0)
			{
				cursor.moveToLast();
				photoInfo = new PhotoInfo();
				for(int j = 0; j < columnCount; j++)
				{
					String colName = cursor.getColumnName(j);
					if(colName.equals(FIELD_FILE))
					{
						String imagePath = cursor.getString(j);
						photoInfo.image = getPhotoImage(beyondName, imagePath);
					}
					else if(colName.equals(FIELD_DESC))
					{
						photoInfo.describle = cursor.getString(j);
					}
					else if(colName.equals(FIELD_DATE))
					{
						photoInfo.date = cursor.getLong(j);
					}
					else if(colName.equals(FIELD_UPLOADED))
					{
						photoInfo.uploaded = cursor.getInt(j) == 0 ? false : true;
					}
					else if(colName.equals(FIELD_MSID))
					{
						photoInfo.msId = cursor.getInt(j);
					}
					else if(colName.equals(FIELD_WEATHERID))
					{
						photoInfo.weatherId = cursor.getInt(j);
					}
					else if(colName.equals(FIELD_TYPE))
					{
						photoInfo.type = cursor.getInt(j);
						// A stored 0 is read as 3, the type the add methods give plain photos.
						if(photoInfo.type == 0)
						{
							photoInfo.type = 3;
						}
					}
					else if(colName.equals(FIELD_SOUND))
					{
						photoInfo.sound = cursor.getString(j);
					}
				}
			}
			
			cursor.close();
		} catch (Exception exception) { 
			return null;
		}

		return photoInfo;
	}

	/**
	 * Returns the text after the last '/', or the whole string when there is none: "/sd/A/x.jpg"
	 * gives "x.jpg", and "x.jpg" stays as it is. A null path throws.
	 */
	public static String getPhotoName(String imagePath)
	{
		String name = imagePath;
		int index = name.lastIndexOf('/');
		if(index != -1)
			name = name.substring(index + 1);
		return name;
	}
	
	/**
	 * Returns the album's entries from the cache if present. Otherwise it reads every row,
	 * resolves each stored file value with getPhotoImage, and records each resolved path in
	 * sMapKeys for delete and update. On the first uncached read of an album in this process, it
	 * also deletes rows whose resolved file no longer exists. A non-empty result is cached; an
	 * empty album returns null and stays uncached, so each call queries again.
	 */
	public static PhotoInfo[] getPhotos(String beyondName)
	{
		PhotoInfo[] photos = null;
		if(beyondName == null)
			return photos;
		File path = new File(beyondName);
		if(path.exists() == false)
		{
			if(path.mkdirs() == false)
				return photos;
		}
		
		// A cached array is returned as the same object, not a copy.
		if(getMapPhotos(beyondName) != null)
		{
			return getMapPhotos(beyondName);
		}
		
		SQLiteDatabase dabTemp = openAlbumDatabase(beyondName);
		if(dabTemp == null)
			return photos;
		
		Cursor cursor;
		try
		{ 
			ArrayList<PhotoInfo> arrayTemp = new ArrayList<PhotoInfo>();
			cursor = dabTemp.query(PHOTOSTABLE, null, null, null, null, null, null);
			cursor.moveToFirst();
			int columnCount = cursor.getColumnCount();
			
			while (cursor.isAfterLast() == false)
			{
				PhotoInfo photoInfo = new PhotoInfo();
				for(int j = 0; j < columnCount; j++)
				{
					String colName = cursor.getColumnName(j);
					if(colName.equals(FIELD_FILE))
					{
						String imagePath = cursor.getString(j);
						photoInfo.image = getPhotoImage(beyondName, imagePath);
						if(photoInfo.image != null)
						{
							// The key is album path plus resolved path, the same string delete and
							// update build from the PhotoInfo.image they receive.
							sMapKeys.put((beyondName+photoInfo.image).hashCode(), imagePath);
						}
					}
					else if(colName.equals(FIELD_DESC))
					{
						photoInfo.describle = cursor.getString(j);
					}
					else if(colName.equals(FIELD_DATE))
					{
						photoInfo.date = cursor.getLong(j);
					}
					else if(colName.equals(FIELD_UPLOADED))
					{
						photoInfo.uploaded = cursor.getInt(j) == 0 ? false : true;
					}
					else if(colName.equals(FIELD_MSID))
					{
						photoInfo.msId = cursor.getInt(j);
					}
					else if(colName.equals(FIELD_WEATHERID))
					{
						photoInfo.weatherId = cursor.getInt(j);
					}
					else if(colName.equals(FIELD_TYPE))
					{
						photoInfo.type = cursor.getInt(j);
						if(photoInfo.type == 0)
						{
							photoInfo.type = 3;
						}
					}
					else if(colName.equals(FIELD_SOUND))
					{
						photoInfo.sound = cursor.getString(j);
					}
				}
				arrayTemp.add(photoInfo);
				cursor.moveToNext();
			}
			
			cursor.close();

			if(getMapChecked(beyondName) == false)
			{//删除文件不存在的记录
				for(int i = 0, len = arrayTemp.size(); i < len; i ++)
				{
					String photoName = arrayTemp.get(i).image;
					if(photoName == null)
						continue;
					if(new File(photoName).exists() == false)
					{
						// Rows may hold a bare name or a full path, so the bare name is tried
						// first and the full resolved path only when that matched no row.
						int ret = dabTemp.delete(PHOTOSTABLE, FIELD_FILE+"=?", new String[]{PhotoDatabase.getPhotoName(photoName)});
						if(ret == 0)
						{
							ret = dabTemp.delete(PHOTOSTABLE, FIELD_FILE+"=?", new String[]{photoName});
						}
						// Removing shifts later items left, so i and len step back to visit the
						// item now at i. With three items and the second missing, i goes to 1,
						// back to 0, then to 1 again on the former third item.
						arrayTemp.remove(i);
						i --;
						len --;
					}
				}
				// This is set only after the whole pass; an exception above leaves it false, so
				// the next uncached read prunes again.
				setMapChecked(beyondName, true);
			}

			if(arrayTemp.size() > 0)
			{
				photos = new PhotoInfo[arrayTemp.size()];
				arrayTemp.toArray(photos);
				
				setMapPhotos(beyondName, photos);
			}
		}
		catch (Exception exception)
		{ 
			return null;
		}

		return photos;
	}
	
	/**
	 * Turns a stored file value into a usable path. A bare name is joined to the album folder
	 * without checking that it exists. A value with a slash is kept if that file exists; otherwise
	 * the same file name inside the album is used if present there, else the stored value is
	 * returned unchanged. Example: missing "/old/B/x.jpg" with "/sd/A/x.jpg" present gives
	 * "/sd/A/x.jpg".
	 */
	private static String getPhotoImage(String beyondName, String imagePath)
	{
		String image = imagePath;
		if(imagePath != null)
		{
			if(imagePath.contains("/")==false)
			{
				return beyondName + "/" + imagePath;
			}
			File file = new File(image);
			if(file.exists() == false)
			{
				String photoName = getPhotoName(image);
				imagePath = beyondName + "/" + photoName;
				file = new File(imagePath);
				if(file.exists() == true)
				{
					image = imagePath;
				}
			}
		}
		return image;
	}
	
	/**
	 * beyondName must be non-null, since its hashCode is the key.
	 */
	private static PhotoInfo[] getMapPhotos(String beyondName)
	{
		PhotoInfo[] photos = null;//相册中的照片列表---作为一个缓存
		int key = beyondName.hashCode();
		photos = sMapPhotos.get(key);
		return photos;
	}
	
	/**
	 * Passing null, as each write method here does, forces the next getPhotos to reread the
	 * database.
	 */
	public static void setMapPhotos(String beyondName, PhotoInfo[] photos)
	{
		int key = beyondName.hashCode();
		sMapPhotos.put(key, photos);
	}
	
	/**
	 * A missing entry counts as false, meaning the album has not been pruned yet.
	 */
	private static Boolean getMapChecked(String beyondName)
	{
		int key = beyondName.hashCode();
		Boolean check = false;
		if(sMapChecked.containsKey(key) == true)
		{
			check = sMapChecked.get(key);//完全遍历相册，同步相册中的文件列表
		}
		return check;
	}
	
	private static void setMapChecked(String beyondName, Boolean check)
	{
		int key = beyondName.hashCode();
		sMapChecked.put(key, check);//完全遍历相册，同步相册中的文件列表
	}

	/**
	 * Returns an open handle on the album's photos.db, creating the folder, file and table as
	 * needed. The current album's handle is reused. A different album first closes the shared
	 * handle, so any handle a caller got for another album is closed from then on. After opening,
	 * it reads the column names and adds each missing column with ALTER TABLE, so older files gain
	 * the newer fields. Returns null on any failure, after printing the message.
	 */
	private static SQLiteDatabase openAlbumDatabase(String beyondName)
	{
		SQLiteDatabase dabTemp = null;
		if(beyondName == null)
			return dabTemp;
		File path = new File(beyondName);
		if(path.exists() == false)
		{
			if(path.mkdirs() == false)
				return dabTemp;
		}

		//open db
		boolean ret = false; 
		if(sCurrentAlbum != null && sCurrentAlbum.equals(beyondName) == true && sDatabase != null)
		{
			dabTemp = sDatabase;
			ret = true;
		}
		else
		{
			//close db
			try
			{
				if(sDatabase != null && sDatabase.isOpen())
				{
					sDatabase.close();
				}
				// Cleared before opening, so that if opening fails the next call sees no handle
				// and retries instead of reusing a closed one.
				sDatabase = null;

				dabTemp = SQLiteDatabase.openOrCreateDatabase(beyondName+"/"+DBNAME, null); 
				// A new table starts with only the file column, and the checks below add the rest.
				dabTemp.execSQL("CREATE TABLE IF NOT EXISTS "+PHOTOSTABLE+"("+FIELD_FILE+" varchar)");

				//check db
				if (dabTemp != null)
				{
					Cursor cursor;
					cursor = dabTemp.query(PHOTOSTABLE, null, null, null, null, null, null);
					String[] keys = cursor.getColumnNames();
					cursor.close();

					//数据库中的字段
					String dbKeys = "";
					if(keys != null)
					{
						for(int i = 0; i < keys.length; i ++)
						{
							dbKeys += keys[i]+",";
						}
					}
					
					//待检测的字段是否出现,不存在则自动补全
					if(dbKeys.contains(FIELD_FILE) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_FILE+" varchar");
					}
					
					if(dbKeys.contains(FIELD_DESC) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_DESC+" varchar");
					}

					if(dbKeys.contains(FIELD_DATE) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_DATE+" integer");
					}

					if(dbKeys.contains(FIELD_MSID) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_MSID+" integer");
					}

					if(dbKeys.contains(FIELD_UPLOADED) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_UPLOADED+" integer");
					}

					if(dbKeys.contains(FIELD_WEATHERID) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_WEATHERID+" integer");
					}

					if(dbKeys.contains(FIELD_TYPE) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_TYPE+" integer");
					}
					
					if(dbKeys.contains(FIELD_SOUND) == false)
					{
						dabTemp.execSQL("ALTER TABLE "+PHOTOSTABLE+" ADD "+FIELD_SOUND+" varchar");
					}
					
					//save
					sDatabase = dabTemp;
					// The album is recorded only after every column check has run, so a failure
					// part-way leaves sDatabase null and the next call reopens and checks again.
					sCurrentAlbum = beyondName;
					ret = true;
				}
			}
			catch(Exception e)
			{
				System.out.println(""+e.getMessage());
				ret = false;
			}
		}


		if(ret == true)
			return dabTemp;
		return null;
	}
}
