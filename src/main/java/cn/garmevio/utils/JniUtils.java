package cn.garmevio.utils;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers of the camera and the album, in Java: alpha bitmaps kept as 32-bit BMP files
 * (rows bottom-up, BGRA), the transparent window of a frame, and NV21 preview frames to ARGB.
 */
public class JniUtils
{
	/**
	 * The bounding box {left, top, right, bottom} of the fully transparent pixels, or null when
	 * there are none.
	 */
	public static int[] getAlphaArea(Bitmap bmp)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] row = new int[w];
		int left = w, top = h, right = -1, bottom = -1;
		for(int y = 0; y < h; y++)
		{
			bmp.getPixels(row, 0, w, 0, y, w, 1);
			for(int x = 0; x < w; x++)
			{
				if((row[x] >>> 24) == 0)
				{
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = y;
				}
			}
		}
		return right < 0 ? null : new int[]{left, top, right, bottom};
	}

	public static boolean saveAlphaBitmap(Bitmap bmp, byte[] path)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] row = new int[w];
		byte[] line = new byte[w * 4];
		try
		{
			OutputStream out = new BufferedOutputStream(new FileOutputStream(new String(path)));
			out.write('B');
			out.write('M');
			writeInt(out, 54 + w * h * 4);
			writeInt(out, 0);
			writeInt(out, 54);
			writeInt(out, 40);
			writeInt(out, w);
			writeInt(out, h);
			writeInt(out, 1 | 32 << 16);
			writeInt(out, 0);
			writeInt(out, w * h * 4);
			writeInt(out, 2835);
			writeInt(out, 2835);
			writeInt(out, 0);
			writeInt(out, 0);
			for(int y = h - 1; y >= 0; y--)
			{
				bmp.getPixels(row, 0, w, 0, y, w, 1);
				for(int x = 0; x < w; x++)
				{
					int c = row[x];
					line[x * 4] = (byte) c;
					line[x * 4 + 1] = (byte) (c >> 8);
					line[x * 4 + 2] = (byte) (c >> 16);
					line[x * 4 + 3] = (byte) (c >>> 24);
				}
				out.write(line);
			}
			out.close();
			return true;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads a file written by saveAlphaBitmap, keeping every sampleSize-th pixel of every
	 * sampleSize-th row; null for any other file.
	 */
	public static Bitmap readAlphaBitmap(byte[] path, int sampleSize)
	{
		try
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(new String(path))));
			byte[] head = new byte[54];
			in.readFully(head);
			int w = readInt(head, 18);
			int h = readInt(head, 22);
			if(head[0] != 'B' || head[1] != 'M' || readInt(head, 10) != 54 || (readInt(head, 26) >>> 16) != 32 || w <= 0 || h <= 0)
			{
				in.close();
				return null;
			}
			int s = Math.max(1, sampleSize);
			int ow = (w + s - 1) / s;
			int oh = (h + s - 1) / s;
			int[] pixels = new int[ow * oh];
			byte[] line = new byte[w * 4];
			for(int y = h - 1; y >= 0; y--)
			{
				in.readFully(line);
				if(y % s == 0)
				{
					for(int x = 0; x < w; x += s)
					{
						pixels[(y / s) * ow + x / s] = readInt(line, x * 4);
					}
				}
			}
			in.close();
			Bitmap bmp = Bitmap.createBitmap(ow, oh, Bitmap.Config.ARGB_8888);
			bmp.setPixels(pixels, 0, ow, 0, 0, ow, oh);
			return bmp;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * NV21 (w x h) to ARGB turned 90 degrees clockwise, so out is h pixels wide and w high.
	 */
	public static void yuv2rgb(int w, int h, int len, byte[] nv21, int[] out)
	{
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				int Y = (nv21[y * w + x] & 0xff) - 16;
				int uv = w * h + (y >> 1) * w + (x & ~1);
				int v = (nv21[uv] & 0xff) - 128;
				int u = (nv21[uv + 1] & 0xff) - 128;
				int yy = 1192 * Math.max(Y, 0);
				int r = clamp((yy + 1634 * v) >> 10);
				int g = clamp((yy - 833 * v - 400 * u) >> 10);
				int b = clamp((yy + 2066 * u) >> 10);
				int o = x * h + (h - 1 - y);
				if(o < len)
				{
					out[o] = 0xff000000 | r << 16 | g << 8 | b;
				}
			}
		}
	}

	private static int clamp(int c)
	{
		return c < 0 ? 0 : (c > 255 ? 255 : c);
	}

	private static void writeInt(OutputStream out, int v) throws IOException
	{
		out.write(v);
		out.write(v >> 8);
		out.write(v >> 16);
		out.write(v >> 24);
	}

	private static int readInt(byte[] b, int i)
	{
		return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
	}
}
