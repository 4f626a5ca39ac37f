package cn.garmevio.PageGif;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * An animated sticker: output frame i shows frames[i % frames.size()] at rect, in GIF pixels.
 */
public class GifDecorate
{
	public ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	public Rect rect;
}
