/*
 * Serves as a FileFilter for directory listings.
 */
package cn.garmevio.PickImages;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files the pickers show: images, and .mp4 and .3gp videos, by extension in any case.
 */
public class ImageFilter implements FileFilter
{
	private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".mp4", ".3gp"};

	@Override
	public boolean accept(File file)
	{
		if(file.isFile())
		{
			// Lower-casing first makes IMG.JPG match .jpg; directories fail isFile and are
			// rejected.
			String name = file.getName().toLowerCase();
			for(String ext : EXTENSIONS)
			{
				if(name.endsWith(ext))
				{
					return true;
				}
			}
		}
		return false;
	}
}
