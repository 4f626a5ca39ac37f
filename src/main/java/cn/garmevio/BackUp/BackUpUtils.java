/*
 * Keeps each baby's album folder on external storage in step with its configuration record. An
 * album path has the form <sdcard>/BabyCamera/Babys/<id>/<name> - <app name>. makeBabyAlbum checks
 * a name and creates or renames the folder; resetBabyName and addBabyInfo use it and then save the
 * record through Configure. reSetBabyId moves a whole id folder when a baby's id changes. After a
 * successful rename, media files are rescanned at the new location and media-store image rows
 * under the old album path are deleted. ClipImage writes a shrunken JPEG copy of a large image
 * into a cache folder.
 */
package cn.garmevio.BackUp;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.garmevio.BabyCamera.BabyInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.PLog;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class BackUpUtils {
	/**
	 * 标题：重置宝贝ID号
	 * @param context
	 * @param babyName
	 * @param babyId
	 */
	public static void reSetBabyId(Context context, String babyName, int babyId){
		// Every configured baby with the given name and a different id is moved and saved.
		BabyInfo[] mBabys = Configure.getBabyInfos();
		if(mBabys != null)
		{
			for(int i = 0; i < mBabys.length; i++)
			{
				 BabyInfo babyInfo = mBabys[i];
				if(babyInfo.name.equals(babyName) && babyInfo.id != babyId){
					// The whole id folder is moved, not just the album folder inside it.
					String curPath = Utils.getSdcardPath() + "/BabyCamera/Babys/" + babyInfo.id;
					String strAlbum = Utils.getSdcardPath() + "/BabyCamera/Babys/" + babyId;
					if(babyInfo.album != null && !curPath.equals(strAlbum)) {
						File f = new File(curPath);

						if(f.renameTo(new File(strAlbum)))
						{
							// 改名之后更新系统图库
							File album = new File(strAlbum);
							if(album.exists()) {
								// The scan goes two levels deep: every entry of the id folder,
								// then the files inside each of those.
								File[] flords = album.listFiles();
								for(int i2 = 0; i2 < flords.length; i2++) {
									File[] files = flords[i2].listFiles();
									for(int j = 0; j < files.length; j++) {
										String file = files[j].getAbsolutePath();
										// The extension match is case-sensitive, so, for example,
										// a file ending in ".PNG" is not rescanned.
										if(file.endsWith(".jpg") || file.endsWith(".mp4") || file.endsWith(".3gp") || file.endsWith(".png") || file.endsWith(".JPG") || file.endsWith(".MP4") || file.endsWith(".3GP"))
											Utils.fileScan(context, file);
									}
								}
							}

							// Points at the album folder inside the renamed id folder, using the
							// baby's current name.
							strAlbum = Utils.getSdcardPath() + "/BabyCamera/Babys/" + babyId + "/" + babyInfo.name + " - " + Utils.getString(context, R.string.app_name);
							// 更换图标
							if(babyInfo.icon != null && !new File(babyInfo.icon).exists() && babyInfo.icon.contains(babyInfo.album))
								babyInfo.icon = babyInfo.icon.replace(babyInfo.album, strAlbum);
							final ContentResolver contentResolver = context.getContentResolver();
							if(contentResolver != null)
							{
								Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

								// Delete entries from media store.
								try
								{
									// Removes every image row whose path starts with the old album
									// path plus "/"; any failure is ignored.
									contentResolver.delete(imageUri, MediaStore.Images.Media.DATA + " like ?", new String[]{babyInfo.album + "/%"});
								}
								catch(Exception e)
								{
								}
							}
						}
					}
					// The id and album are assigned and saved for each matching baby, whether or
					// not a rename took place.
					babyInfo.id = babyId;
					babyInfo.album = strAlbum;
					PLog.out("debug", "修改ID：" + babyInfo.album);
					Configure.saveBabyInfo();
				}
			}
		}
	}

	
	
	/**
	 * The name is set before it is checked, so the passed object keeps the new name even when
	 * false is returned.
	 */
	public static boolean resetBabyName(Context context, BabyInfo babyinfo, String newName){
		babyinfo.name = newName;
		String album = makeBabyAlbum(context, babyinfo);
		if(album == null || album.length() == 0) {
			Toast.makeText(context, R.string.babyinfo_name_unuse, Toast.LENGTH_SHORT).show();
			return false;
		}
		else {
			babyinfo.album = album;
			babyinfo.modified = true;
			// The record is flagged as modified, stored under its own id, and the configuration is
			// saved.
			Configure.setBabyInfo(babyinfo.id, babyinfo);
			Configure.saveConfig(context);
		}
		return true;
	}

	
	
	public static boolean addBabyInfo(Context context, BabyInfo info){
		// A new BabyInfo is built from the argument, and that new object is what gets stored.
		BabyInfo babyInfo = new BabyInfo(info);
		babyInfo.modified = true;
		String album = makeBabyAlbum(context, babyInfo);
		if(album == null || album.length() == 0) {
			Toast.makeText(context, R.string.babyinfo_name_unuse, Toast.LENGTH_SHORT).show();
			return false;
		}
		else {
			babyInfo.album = album;

			Configure.addBabyInfo(babyInfo);
			Configure.saveConfig(context);
		}
		return true;
	}
	
	
	/**
	 * Returns "" for an unusable name; otherwise returns the album path after creating it or
	 * renaming the old album to it.
	 */
	private static String makeBabyAlbum(Context context, BabyInfo babyInfo) {
		String strAlbum = babyInfo.name;

		// 过滤特殊字符
		strAlbum = strAlbum.trim();
		// A name is rejected if it is blank after trimming or contains any of \ / : * ? " < | >,
		// e.g. "Amy/2" gives "".
		if(strAlbum.length() == 0 || strAlbum.contains("\\") || strAlbum.contains("/") || strAlbum.contains(":") || strAlbum.contains("*") || strAlbum.contains("?") || strAlbum.contains("\"") || strAlbum.contains("<") || strAlbum.contains("|") || strAlbum.contains(">")) {
			strAlbum = "";
		}
		else {
			strAlbum = Utils.getSdcardPath() + "/BabyCamera/Babys/" + babyInfo.id + "/" + strAlbum + " - " + Utils.getString(context, R.string.app_name);
			// With no usable existing album, the folder is just created.
			if(babyInfo.album == null || babyInfo.album.length() == 0 || !new File(babyInfo.album).exists()) {
				File album = new File(strAlbum);
				if(!album.exists())
					album.mkdirs();
			}
			else {
				// An existing album at another path, e.g. after renaming Amy to Bo, is moved to
				// the new path.
				if(babyInfo.album != null && !babyInfo.album.equals(strAlbum)) {
					File f = new File(babyInfo.album);

					if(f.renameTo(new File(strAlbum)))
					{
						// 改名之后更新系统图库
						File album = new File(strAlbum);
						if(album.exists()) {
							File[] files = album.listFiles();
							// Only files directly inside the album are rescanned here.
							for(int i = 0; i < files.length; i++) {
								String file = files[i].getAbsolutePath();
								if(file.endsWith(".jpg") || file.endsWith(".mp4") || file.endsWith(".3gp") || file.endsWith(".png") || file.endsWith(".JPG") || file.endsWith(".MP4") || file.endsWith(".3GP"))
									Utils.fileScan(context, file);
							}
						}

						// 更换图标
						if(babyInfo.icon != null && !new File(babyInfo.icon).exists() && babyInfo.icon.contains(babyInfo.album))
							babyInfo.icon = babyInfo.icon.replace(babyInfo.album, strAlbum);

						final ContentResolver contentResolver = context.getContentResolver();
						if(contentResolver != null)
						{
							Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

							// Delete entries from media store.
							try
							{
								contentResolver.delete(imageUri, MediaStore.Images.Media.DATA + " like ?", new String[]{babyInfo.album + "/%"});
							}
							catch(Exception e)
							{
							}
						}
					}
				}
			}
		}

		// The computed path is returned even if the rename did not succeed.
		return strAlbum;
	}
	
	
	
	/**
	 * 
	 * 标题：缩小图片
	 * @param Path
	 * @return
	 */
	public static String ClipImage(String Path)
	{
		String result = "";
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes only the dimensions, without loading pixels; an undecodable file leaves them
		// below the threshold, so the original path comes back.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Path, opts);
		// Images up to 2050 px on both sides are returned unchanged, which leaves a little slack
		// above the 2048 target.
		if(opts.outWidth > 2050 || opts.outHeight > 2050) // 宽或高大于2050，则缩小
		{
			{
				Bitmap bmp = null;
				int clipsize = 2048;

				// Uses a 1024 target when large pictures are disabled in the configuration.
				if(Configure.canUseBigPic() == false) // 是否支持使用大图
					clipsize = 1024;
				
				PLog.out("clip:" + clipsize);
				
				bmp = Utils.decodeFile(Path, clipsize);
				if(bmp != null) {
					String pa = Utils.getSdcardPath() + "/BabyCamera/appdata/cache";
					File pacache = new File(pa);
					if(!pacache.exists())
						pacache.mkdirs();
					bmp = Utils.scaleBitmap(bmp, clipsize, true);
					System.gc();
					
					// The cache file keeps only the source file name, so same-named images from
					// different folders overwrite one another.
					result = Utils.getSdcardPath() + "/BabyCamera/appdata/cache" + Path.substring(Path.lastIndexOf('/'));
					PLog.out(result);
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(result);
						// Always re-encoded as JPEG at quality 85, whatever the source format.
						bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
						out.close();
					} catch (Exception e) {
						// Any write failure falls back to the original path.
						result = Path;
					}
				}
				else
				{
					result = Path;
				}
			}
		}
		else
		{
			result = Path;
		}

		return result;
	}
}
