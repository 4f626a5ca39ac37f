package cn.kuaipan.android.sdk.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * STAND-IN for the Kuaipan cloud-storage SDK (the service is gone): the metadata of one entry of
 * the store, read from the file that holds it. A folder lists its direct children.
 */
public class KuaipanFile
{
	public String name;
	public Date create_time;
	public Date modify_time;

	private final boolean mDirectory;
	private final List<KuaipanFile> mChildren;

	public KuaipanFile(File file, boolean withChildren) throws IOException
	{
		BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
		name = file.getName();
		create_time = new Date(attrs.creationTime().toMillis());
		modify_time = new Date(attrs.lastModifiedTime().toMillis());
		mDirectory = attrs.isDirectory();
		mChildren = mDirectory && withChildren ? new ArrayList<KuaipanFile>() : null;
		File[] children = mChildren != null ? file.listFiles() : null;
		if(children != null)
		{
			for(File child : children)
			{
				mChildren.add(new KuaipanFile(child, false));
			}
		}
	}

	public boolean isDirectory()
	{
		return mDirectory;
	}

	public List<KuaipanFile> getChildren()
	{
		return mChildren;
	}
}
