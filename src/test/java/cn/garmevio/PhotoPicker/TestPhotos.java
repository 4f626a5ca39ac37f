/*
 * Writes solid-colour JPEGs to external storage and registers each one in a fresh media store
 * provider, so the pickers find them as they find camera photos. install must run before add in
 * every test, because it resets the clock, the picker caches and the provider.
 */
package cn.garmevio.PhotoPicker;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import device.MediaStoreProvider;

/**
 * Test helper: JPEG photos written to the card and put into a new media store, each a second newer
 * than the one before, as a camera takes them.
 */
public class TestPhotos
{
	private static long sTime;

	public static void install()
	{
		cn.garmevio.BabyCamera.BabyCameraStartTest.firstDecode();
		// Rounded down to a whole second; each add then steps it by 1000 ms, so the photos' ages
		// follow the order they were added.
		sTime = System.currentTimeMillis() / 1000 * 1000;
		ImageStore.clearCache();
		FolderPage.clearGlobalCache();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	public static String add(String folder, String name, int w, int h, int color) throws Exception
	{
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The first photo gets the start time plus 1 s, the second plus 2 s, and so on.
		file.setLastModified(sTime += 1000);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		// Only the DATA column, the file path, is inserted; the provider is given nothing else.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file.getPath();
	}
}
