/*
 * A ResBase record of one poster layout, whose fields PolygonPuzzlesView reads. isAvailable
 * decides whether a downloaded template's pictures exist as files.
 */
package cn.garmevio.PagePuzzles;

import android.graphics.PointF;

import cn.garmevio.PageMaterialMgr.ResBase;

import java.io.File;
import java.util.ArrayList;

/**
 * One poster layout for a given number of photos: the photo cells as polygons whose points are
 * fractions (0..1) of the poster's width and height, drawn over a background colour and picture
 * and under a foreground picture. Pictures are drawable ids (Integer) for built-in templates and
 * file paths (String) for downloaded ones.
 */
public class PolygonTemplate extends ResBase
{
	/** foreground of a 3:4 (portrait) poster */
	public Object pic3_4;
	/** foreground of a 4:3 (landscape) poster */
	public Object pic4_3;
	/**
	 * Drawn stretched over the whole poster, under the cells.
	 */
	public Object backgroud;
	public int clrBackground = 0xffffffff;
	/**
	 * Kept in drawing order: the last polygon lies on top and is the first one hit-tested.
	 */
	public ArrayList<PointF[]> polygons = new ArrayList<PointF[]>();

	/**
	 * A downloaded template (restype 1) needs its foreground or background on the card.
	 */
	@Override
	public boolean isAvailable()
	{
		if(restype == 1)
		{
			// Either picture existing is enough. Templates of any other restype are always
			// available.
			return isFile(pic3_4) || isFile(backgroud);
		}
		return true;
	}

	private static boolean isFile(Object pic)
	{
		// Only a non-empty String path naming an existing file counts. An Integer drawable id is
		// never a file.
		return pic instanceof String && ((String)pic).length() > 0 && new File((String)pic).exists();
	}
}
