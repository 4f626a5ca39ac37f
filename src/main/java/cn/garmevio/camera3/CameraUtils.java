/*
 * Stateless static helpers for the camera page. The size setters apply a "WxH" string only when it
 * exactly matches a supported size. The orientation helpers snap device angles and set the preview
 * turn from CameraHolder's camera info. addImage and addImageCartoo write a JPEG and record its
 * turn in EXIF, and addImage also adds a media store row. The bitmap helpers return turned or
 * mirrored copies.
 */
package cn.garmevio.camera3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.location.Location;
import android.media.ExifInterface;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Helpers of the camera page: sizes, orientation, rotation and saving of the pictures.
 */
public class CameraUtils
{
	public static void Assert(boolean cond)
	{
		if(!cond)
		{
			// This throws even when Java assertions are disabled, unlike the assert statement.
			throw new AssertionError();
		}
	}

	public static String sizeToString(Size size)
	{
		// This gives the "WxH" form that the size setters compare against, for example "640x480".
		return size.width + "x" + size.height;
	}

	/**
	 * Applies "WxH" only when the camera lists that size.
	 */
	public static boolean setCameraPictureSize(String size, List<Size> supported, Camera.Parameters params)
	{
		Size s = findSize(size, supported);
		if(s != null)
		{
			params.setPictureSize(s.width, s.height);
		}
		// On false, params is left untouched, so the caller can fall back to another size.
		return s != null;
	}

	public static boolean setCameraPreviewSize(String size, List<Size> supported, Camera.Parameters params)
	{
		Size s = findSize(size, supported);
		if(s != null)
		{
			params.setPreviewSize(s.width, s.height);
		}
		return s != null;
	}

	private static Size findSize(String size, List<Size> supported)
	{
		if(supported != null)
		{
			for(Size s : supported)
			{
				// The comparison is exact text, so "640X480" or a padded string matches nothing. A
				// null list also gives null.
				if(sizeToString(s).equals(size))
				{
					return s;
				}
			}
		}
		return null;
	}

	/**
	 * Snaps 0..359 (or more) to the nearest of 0, 90, 180 and 270.
	 */
	public static int roundOrientation(int orientation)
	{
		// Worked examples: 44 gives (89 / 90) * 90 = 0, 45 gives 90, 314 gives 270, and 315 gives
		// 360, which becomes 0.
		return ((orientation + 45) / 90 * 90) % 360;
	}

	/**
	 * Turns the preview of a portrait screen upright from the camera's mounting angle (mirrored
	 * for a front camera), plus the user's correction.
	 */
	public static void setCameraDisplayOrientation(int cameraId, Camera camera, int patchDegree)
	{
		// Any camera id other than 1 reads the info of entry 0.
		CameraInfor info = CameraHolder.instance().getCameraInfo()[cameraId == 1 ? 1 : 0];
		int result = info.orientation;
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			// The front preview is mirrored, so its angle counts the other way. For example, a
			// mounting angle of 270 becomes 90.
			result = (360 - result) % 360;
		}
		// The correction is added after the mirroring step. For example, a back camera at 90 with
		// patchDegree 90 shows at 180.
		camera.setDisplayOrientation((result + patchDegree) % 360);
	}

	/**
	 * Writes the JPEG to dir/fileName with its turn in EXIF and adds it to the media store.
	 * degree[1] is the device orientation and degree[2] the correction; degree[0] gets the
	 * picture's turn. Returns the path, or null when it cannot be written.
	 */
	public static String addImage(ContentResolver cr, String title, long dateTaken, int cameraId, String dir, String fileName, Location location, byte[] jpeg, int[] degree)
	{
		// The media store row is added only when the file was written. A failed insert is logged,
		// and the path is still returned.
		String path = addImageCartoo(cr, title, dateTaken, cameraId, dir, fileName, location, jpeg, degree);
		if(path != null)
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, title);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
			values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// The media store gets the same turn that was written into EXIF.
			values.put(MediaStore.Images.Media.ORIENTATION, degree[0]);
			values.put(MediaStore.Images.Media.DATA, path);
			try
			{
				cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * As addImage, without the media store: a cartoon shot is only a step towards the framed
	 * photo.
	 */
	public static String addImageCartoo(ContentResolver cr, String title, long dateTaken, int cameraId, String dir, String fileName, Location location, byte[] jpeg, int[] degree)
	{
		// For example, a device angle of 90 with cameraId 1 and no correction gives (90 + 180 + 0)
		// % 360 = 270, while cameraId 0 at 270 with a correction of 90 gives 0. degree[0] is set
		// before the write, so it holds a value even when null is returned.
		degree[0] = (degree[1] + (cameraId == 1 ? 180 : 0) + degree[2]) % 360;
		File folder = new File(dir);
		// The result of mkdirs is not checked; a folder that cannot be used shows up as a failure
		// of the stream and a null result.
		folder.mkdirs();
		String path = new File(folder, fileName).getAbsolutePath();
		try
		{
			FileOutputStream out = new FileOutputStream(path);
			out.write(jpeg);
			out.close();
			int[] exif = {ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};
			ExifInterface ei = new ExifInterface(path);
			// degree[0] / 90 % 4 picks the tag, so 0, 90, 180 and 270 map to the four entries in
			// order. A value such as 135 falls to the 90 tag.
			ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exif[degree[0] / 90 % 4]));
			ei.saveAttributes();
		}
		catch(Exception e)
		{
			// Any write or EXIF error returns null, and a JPEG that was already written stays on
			// disk.
			e.printStackTrace();
			return null;
		}
		return path;
	}

	public static Bitmap rotateBitmap(Bitmap bmp, int degree)
	{
		return rotateAndMirror(bmp, degree, false);
	}

	/**
	 * A new bitmap turned by degree and, when mirror is set, flipped left to right; null in gives
	 * null out.
	 */
	public static Bitmap rotateAndMirror(Bitmap bmp, int degree, boolean mirror)
	{
		if(bmp == null)
		{
			return null;
		}
		Matrix m = new Matrix();
		if(mirror)
		{
			// The flip is applied before the turn, so the rotation acts on the mirrored image.
			// createBitmap then shifts the result back into view.
			m.postScale(-1, 1);
		}
		m.postRotate(degree);
		// The input bitmap is not recycled here; the caller still owns it.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}
}
