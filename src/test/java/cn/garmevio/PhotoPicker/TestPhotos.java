package cn.garmevio.PhotoPicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.Robolectric;

/**
 * Test helper: JPEG photos written to the card and a MediaStore provider that lists them, the
 * last added first, as the device's media store does by date.
 */
public class TestPhotos extends ContentProvider
{
	private static ArrayList<String> sPaths = new ArrayList<String>();

	public static void install()
	{
		sPaths.clear();
		ImageStore.clearCache();
		FolderPage.clearGlobalCache();
		Robolectric.buildContentProvider(TestPhotos.class).create(MediaStore.AUTHORITY);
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
		sPaths.add(0, file.getPath());
		return file.getPath();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
	{
		MatrixCursor cursor = new MatrixCursor(projection);
		for(String path : sPaths)
		{
			Object[] row = new Object[projection.length];
			for(int i = 0; i < row.length; i++)
			{
				row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? path : new File(path).getParentFile().getName();
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		return 0;
	}
}
