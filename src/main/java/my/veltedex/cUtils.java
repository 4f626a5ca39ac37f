package my.veltedex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

import cn.garmevio.PageGif.YuvFile;
import cn.garmevio.camera2.previewctrl;

/**
 * Shared state and helpers of the camera: the GIF frames being taken, the screen size, the
 * phone's model string and the turn of the "kftt" phone's camera, whose pictures and preview
 * frames come upside down.
 */
public class cUtils
{
	public static YuvFile yuvfiles;

	public static int screen_w = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screen_h = Resources.getSystem().getDisplayMetrics().heightPixels;

	public static String get_machine_mode()
	{
		return previewctrl.get_machine_mode();
	}

	public static void trace(String s)
	{
		previewctrl.trace(s);
	}

	/** The JPEG turned by 180 degrees; unreadable data comes back as it is. */
	public static byte[] kftt_fix_jpg_or(byte[] jpeg)
	{
		Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		if(bmp == null)
		{
			return jpeg;
		}
		Matrix m = new Matrix();
		m.setRotate(180);
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/** The w x h ARGB frame turned by 180 degrees. */
	public static int[] kftt_fix_gif_or2(int[] argb, int w, int h)
	{
		int[] out = new int[w * h];
		for(int i = 0; i < out.length; i++)
		{
			out[i] = argb[out.length - 1 - i];
		}
		return out;
	}
}
