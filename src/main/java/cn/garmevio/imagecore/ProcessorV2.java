package cn.garmevio.imagecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;

public class ProcessorV2
{
	public static final int CONVERT_ROTATE_90 = 1;
	public static final int CONVERT_ROTATE_180 = 2;
	public static final int CONVERT_ROTATE_270 = 3;

	/**
	 * Turns the pixels of the JPEG in by cmd's angle (its EXIF angle is not applied) and writes
	 * the result, without EXIF, to out, which may be in. 0 means done.
	 */
	public static int ConvertImageSafe(String in, int cmd, String out)
	{
		if(cmd < CONVERT_ROTATE_90 || cmd > CONVERT_ROTATE_270)
		{
			return -1;
		}
		Bitmap src = BitmapFactory.decodeFile(in);
		if(src == null)
		{
			return -1;
		}
		Matrix m = new Matrix();
		m.setRotate(cmd * 90);
		Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		try
		{
			FileOutputStream fos = new FileOutputStream(out);
			dst.compress(Bitmap.CompressFormat.JPEG, 95, fos);
			fos.close();
		}
		catch(Exception e)
		{
			return -1;
		}
		return 0;
	}
}
