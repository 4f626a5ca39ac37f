/*
 * Keeps media rows in an in-memory SQLite table keyed by the kind segment of the content address,
 * and fills folder name, size and change time from the _data file on insert.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN for the phone's media store, the system provider of MediaStore.AUTHORITY, registered
 * where the start prepares the host: it keeps the images and videos put into it, each at
 * content://media/VOLUME/KIND/media/ID (KIND images or video), in a table in memory, and answers
 * queries, changes and deletions of them. As its scanner does, it takes an item's folder name,
 * size and change time from its file (_data).
 */
public class MediaStoreProvider extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, _data TEXT, title TEXT, _display_name TEXT, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT, orientation INTEGER, _size INTEGER)");
		return true;
	}

	/** selection narrowed to the kind of uri and, when uri names one, to its item; args get theirs */
	private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args)
	{
		List<String> path = uri.getPathSegments();
		String where = "kind=?";
		args.add(path.get(1));
		if(path.size() > 3)
		{
			where += " AND _id=?";
			args.add(path.get(3));
		}
		if(selection != null)
		{
			where += " AND (" + selection + ")";
			if(selectionArgs != null)
			{
				args.addAll(Arrays.asList(selectionArgs));
			}
		}
		return where;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String order)
	{
		List<String> args = new ArrayList<String>();
		String where = where(uri, selection, selectionArgs, args);
		return db.query("files", projection, where, args.toArray(new String[0]), null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		ContentValues row = new ContentValues(values);
		row.put("kind", uri.getPathSegments().get(1));
		if(values.containsKey("_data"))
		{
			File file = new File(values.getAsString("_data"));
			row.put("bucket_display_name", file.getParentFile().getName());
			row.put("_size", file.length());
			row.put("date_modified", file.lastModified() / 1000);
		}
		return ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, row));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		List<String> args = new ArrayList<String>();
		String where = where(uri, selection, selectionArgs, args);
		return db.update("files", values, where, args.toArray(new String[0]));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		List<String> args = new ArrayList<String>();
		String where = where(uri, selection, selectionArgs, args);
		return db.delete("files", where, args.toArray(new String[0]));
	}

	@Override
	public String getType(Uri uri)
	{
		// Always null here, where the system media store gives a MIME type for its addresses.
		return null;
	}
}
