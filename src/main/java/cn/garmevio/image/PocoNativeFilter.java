/*
 * Every effect reads the pixels into an int array with pixels, changes them, and writes them back
 * with put. Per-pixel colour changes go through apply with a ColorOp, and neighbourhood effects
 * use blur. The public presets chain the shared steps in order, so later steps work on earlier
 * results: moreBeauteSexy, for example, smooths, then raises contrast, then warms the colour.
 * Masks and the second bitmap of sharpenImageFast are read index by index, so they must match the
 * target's size.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;

/**
 * The effects behind image.filter, in Java. Each works in place on a mutable ARGB_8888 bitmap
 * and keeps its alpha: the beautify presets smooth the skin and tint it, the others change
 * colour, contrast or detail as their names say. A mask is a grey bitmap of the same size whose
 * brightness weighs the effect.
 */
public class PocoNativeFilter
{
	/** Maps the red, green and blue of one pixel (0..255 each) to a new 0xRRGGBB. */
	interface ColorOp
	{
		int map(int r, int g, int b);
	}

	static int clamp(float c)
	{
		// The cast truncates, so 12.7 gives 12, and anything below 0, such as -3, gives 0.
		return c < 0 ? 0 : (c > 255 ? 255 : (int) c);
	}

	static int rgb(float r, float g, float b)
	{
		return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}

	static int[] pixels(Bitmap bmp)
	{
		int[] p = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(p, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		return p;
	}

	static void put(Bitmap bmp, int[] p)
	{
		bmp.setPixels(p, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
	}

	static void apply(Bitmap bmp, ColorOp op)
	{
		int[] p = pixels(bmp);
		for(int i = 0; i < p.length; i++)
		{
			int c = p[i];
			p[i] = (c & 0xff000000) | op.map(c >> 16 & 0xff, c >> 8 & 0xff, c & 0xff);
		}
		put(bmp, p);
	}

	/** A box blur of radius r (one horizontal and one vertical pass), alpha kept. */
	static int[] blur(int[] src, int w, int h, int r)
	{
		int[] tmp = new int[src.length];
		int[] out = new int[src.length];
		// The first pass runs along rows (step 1, with each next row w further on), the second
		// along columns (step w, with each next column 1 further on), so the result is a square
		// box average.
		boxPass(src, tmp, w, h, r, 1, w);
		boxPass(tmp, out, h, w, r, w, 1);
		return out;
	}

	/** One pass along each line, with a running sum over the 2r+1 pixels of the window. */
	private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep)
	{
		for(int l = 0; l < lines; l++)
		{
			int base = l * lineStep;
			int sr = 0, sg = 0, sb = 0, n = 0;
			// Preloads the first r pixels. The loop then adds pixel i + r before writing pixel i,
			// so at i = 0 the window holds pixels 0 to r.
			for(int k = 0; k < Math.min(len, r); k++)
			{
				int c = in[base + k * step];
				sr += c >> 16 & 0xff;
				sg += c >> 8 & 0xff;
				sb += c & 0xff;
				n++;
			}
			for(int i = 0; i < len; i++)
			{
				// Near the ends the window is cut off and n counts only the pixels inside it: with
				// r 2, pixel 0 averages 3 pixels and a middle pixel averages 5.
				if(i + r < len)
				{
					int c = in[base + (i + r) * step];
					sr += c >> 16 & 0xff;
					sg += c >> 8 & 0xff;
					sb += c & 0xff;
					n++;
				}
				if(i - r - 1 >= 0)
				{
					int c = in[base + (i - r - 1) * step];
					sr -= c >> 16 & 0xff;
					sg -= c >> 8 & 0xff;
					sb -= c & 0xff;
					n--;
				}
				out[base + i * step] = (in[base + i * step] & 0xff000000) | (sr / n) << 16 | (sg / n) << 8 | sb / n;
			}
		}
	}

	/** Mixes a toward b by t (0..1), per channel, keeping a's alpha. */
	static int mix(int a, int b, float t)
	{
		return (a & 0xff000000) | rgb((a >> 16 & 0xff) * (1 - t) + (b >> 16 & 0xff) * t,
				(a >> 8 & 0xff) * (1 - t) + (b >> 8 & 0xff) * t, (a & 0xff) * (1 - t) + (b & 0xff) * t);
	}

	/** Skin smoothing: the picture mixed with its blur by strength, then lightened by light. */
	static void smooth(Bitmap bmp, float strength, final int light)
	{
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] p = pixels(bmp);
		// The radius is a hundredth of the shorter side, at least 1, so 1080 x 1920 gives 10.
		int[] b = blur(p, w, h, Math.max(1, Math.min(w, h) / 100));
		for(int i = 0; i < p.length; i++)
		{
			p[i] = mix(p[i], b[i], strength);
		}
		put(bmp, p);
		// The lightening runs after the mix, so it raises smoothed and unsmoothed pixels alike,
		// clamped at 255.
		apply(bmp, new ColorOp()
		{
			public int map(int r, int g, int b)
			{
				return rgb(r + light, g + light, b + light);
			}
		});
	}

	/** Adds dr, dg, db to each channel. */
	static void tint(Bitmap bmp, final int dr, final int dg, final int db)
	{
		apply(bmp, new ColorOp()
		{
			public int map(int r, int g, int b)
			{
				return rgb(r + dr, g + dg, b + db);
			}
		});
	}

	/** Contrast around mid grey by factor k, and saturation by factor s. */
	static void contrastSat(Bitmap bmp, final float k, final float s)
	{
		apply(bmp, new ColorOp()
		{
			public int map(int r, int g, int b)
			{
				// Standard luma weights. s scales each channel's distance from this grey, so s 0
				// gives grey and s 1 leaves the colour as is.
				float grey = 0.299f * r + 0.587f * g + 0.114f * b;
				float rr = grey + (r - grey) * s, gg = grey + (g - grey) * s, bb = grey + (b - grey) * s;
				// Contrast then stretches around 128: with s 1 and k 1.2, a red of 200 becomes 214
				// and a red of 50 becomes 34.
				return rgb((rr - 128) * k + 128, (gg - 128) * k + 128, (bb - 128) * k + 128);
			}
		});
	}

	/** Darkens toward the corners by up to amount (0..1). */
	static void vignette(Bitmap bmp, float amount)
	{
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] p = pixels(bmp);
		// max is the squared distance from the centre to a corner, so d runs from 0 in the middle
		// to 1 at the corners.
		float cx = w / 2f, cy = h / 2f, max = cx * cx + cy * cy;
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
				// The target is black with the pixel's own alpha; with amount 0.6, a corner keeps
				// 40 percent of its brightness.
				p[y * w + x] = mix(p[y * w + x], p[y * w + x] & 0xff000000, amount * d);
			}
		}
		put(bmp, p);
	}

	/** Local contrast: the difference from a wide blur added again by amount. */
	static void localContrast(Bitmap bmp, Bitmap src, float amount, int radius)
	{
		// Reads from src and writes to bmp, which may be the same bitmap, as in HDR; the blur is
		// taken before anything is written.
		int w = src.getWidth(), h = src.getHeight();
		int[] p = pixels(src);
		int[] b = blur(p, w, h, radius);
		for(int i = 0; i < p.length; i++)
		{
			int c = p[i], d = b[i];
			// A pixel of 150 beside a blur of 120, with amount 0.8, becomes 150 + 30 * 0.8 = 174.
			p[i] = (c & 0xff000000) | rgb((c >> 16 & 0xff) + ((c >> 16 & 0xff) - (d >> 16 & 0xff)) * amount,
					(c >> 8 & 0xff) + ((c >> 8 & 0xff) - (d >> 8 & 0xff)) * amount, (c & 0xff) + ((c & 0xff) - (d & 0xff)) * amount);
		}
		put(bmp, p);
	}

	/** Mixes each pixel toward color by strength times the mask's brightness there. */
	static void maskTint(Bitmap bmp, Bitmap mask, int color, float strength)
	{
		int[] p = pixels(bmp);
		int[] m = pixels(mask);
		for(int i = 0; i < p.length; i++)
		{
			// Uses the mask's low byte, blue, which in a grey mask equals its brightness; white at
			// strength 0.45 moves a pixel 45 percent of the way to color.
			p[i] = mix(p[i], color, strength * (m[i] & 0xff) / 255f);
		}
		put(bmp, p);
	}

	public static void moreBeauteNormal(Bitmap bmp)
	{
		smooth(bmp, 0.5f, 10);
	}

	public static void moreBeauteLittle(Bitmap bmp)
	{
		smooth(bmp, 0.3f, 5);
	}

	public static void moreBeauteMidd(Bitmap bmp)
	{
		smooth(bmp, 0.6f, 15);
	}

	public static void moreBeauteAbs(Bitmap bmp)
	{
		smooth(bmp, 0.8f, 20);
	}

	public static void moreBeauteClear(Bitmap bmp)
	{
		smooth(bmp, 0.4f, 10);
		contrastSat(bmp, 1.1f, 1.05f);
	}

	public static void moreBeauteSexy(Bitmap bmp)
	{
		smooth(bmp, 0.5f, 0);
		contrastSat(bmp, 1.15f, 1.1f);
		tint(bmp, 15, 0, -10);
	}

	public static void moreBeauteCandy(Bitmap bmp)
	{
		smooth(bmp, 0.5f, 10);
		tint(bmp, 20, -5, 10);
	}

	public static void moreBeauteWB(Bitmap bmp)
	{
		smooth(bmp, 0.5f, 25);
		contrastSat(bmp, 1f, 0.85f);
	}

	public static void moreBeauteCountry(Bitmap bmp)
	{
		smooth(bmp, 0.4f, 5);
		tint(bmp, 20, 10, -20);
	}

	public static void moreBeauteSweet(Bitmap bmp)
	{
		smooth(bmp, 0.5f, 10);
		tint(bmp, 15, 0, 5);
	}

	public static void moreBeauteMoonlight(Bitmap bmp)
	{
		smooth(bmp, 0.5f, 5);
		tint(bmp, -10, 0, 20);
	}

	/** Smoothing, then the mask screened over the picture. */
	public static void moreBeauteMoon(Bitmap bmp, Bitmap mask)
	{
		smooth(bmp, 0.5f, 5);
		int[] p = pixels(bmp);
		int[] m = pixels(mask);
		for(int i = 0; i < p.length; i++)
		{
			int c = p[i], k = m[i];
			// The screen blend only lightens: 100 over 100 gives 255 - 155 * 155 / 255 = 161, and
			// black in the mask leaves the pixel unchanged.
			p[i] = (c & 0xff000000) | rgb(screen(c >> 16 & 0xff, k >> 16 & 0xff), screen(c >> 8 & 0xff, k >> 8 & 0xff), screen(c & 0xff, k & 0xff));
		}
		put(bmp, p);
	}

	private static int screen(int a, int b)
	{
		return 255 - (255 - a) * (255 - b) / 255;
	}

	public static void LomoFi(Bitmap bmp)
	{
		contrastSat(bmp, 1.2f, 1.3f);
		vignette(bmp, 0.6f);
	}

	public static void polaroidGreen(Bitmap bmp)
	{
		contrastSat(bmp, 0.9f, 0.9f);
		tint(bmp, 0, 20, 5);
	}

	public static void polaroidYellow(Bitmap bmp)
	{
		contrastSat(bmp, 0.9f, 0.9f);
		tint(bmp, 15, 10, -20);
	}

	public static void studio(Bitmap bmp)
	{
		contrastSat(bmp, 1.2f, 0.9f);
		tint(bmp, 10, 10, 10);
	}

	/** Cross processing: stronger red and green, yellow lights and blue shadows. */
	public static void xProIIFilter(Bitmap bmp)
	{
		apply(bmp, new ColorOp()
		{
			public int map(int r, int g, int b)
			{
				// Blue is squeezed and lifted, so 0 becomes 40 and 255 becomes 218.
				return rgb((r - 128) * 1.3f + 128, (g - 128) * 1.2f + 128, b * 0.7f + 40);
			}
		});
		vignette(bmp, 0.4f);
	}

	public static void sunset(Bitmap bmp)
	{
		apply(bmp, new ColorOp()
		{
			public int map(int r, int g, int b)
			{
				return rgb(r * 1.1f + 25, g + 5, b * 0.8f);
			}
		});
	}

	public static void foodColor(Bitmap bmp)
	{
		contrastSat(bmp, 1.1f, 1.4f);
		tint(bmp, 8, 4, 0);
	}

	public static void HDR(Bitmap bmp)
	{
		// The blur radius is a thirtieth of the shorter side, at least 2; bmp is both the source
		// and the target.
		localContrast(bmp, bmp, 0.8f, Math.max(2, Math.min(bmp.getWidth(), bmp.getHeight()) / 30));
	}

	public static void HDRRed(Bitmap bmp)
	{
		HDR(bmp);
		tint(bmp, 25, -5, -10);
	}

	public static void HDRDarkenBlue(Bitmap bmp, Bitmap mask)
	{
		HDR(bmp);
		tint(bmp, -10, 0, 20);
		// The mask is inverted first, so the mask's dark parts are darkened by 80 percent toward
		// black and its white parts are left alone.
		maskTint(bmp, invert(mask), 0xff000000, 0.8f);
	}

	public static void magickPurple(Bitmap bmp, Bitmap mask)
	{
		maskTint(bmp, mask, 0xff8030c0, 0.45f);
	}

	private static Bitmap invert(Bitmap mask)
	{
		Bitmap out = mask.copy(Bitmap.Config.ARGB_8888, true);
		apply(out, new ColorOp()
		{
			public int map(int r, int g, int b)
			{
				return rgb(255 - r, 255 - g, 255 - b);
			}
		});
		return out;
	}

	/** Pencil sketch: the grey picture dodged by the blur of its negative. */
	public static void sketch(Bitmap bmp, int radius)
	{
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] p = pixels(bmp);
		int[] neg = new int[p.length];
		for(int i = 0; i < p.length; i++)
		{
			int g = (int) (0.299f * (p[i] >> 16 & 0xff) + 0.587f * (p[i] >> 8 & 0xff) + 0.114f * (p[i] & 0xff));
			p[i] = (p[i] & 0xff000000) | g << 16 | g << 8 | g;
			neg[i] = (255 - g) * 0x010101;
		}
		int[] b = blur(neg, w, h, radius);
		for(int i = 0; i < p.length; i++)
		{
			int g = p[i] & 0xff, n = b[i] & 0xff;
			// Colour dodge: a grey of 100 under a blurred negative of 55 gives 100 * 255 / 200 =
			// 127. Where the negative reaches 255 the result is white, which avoids dividing by
			// zero.
			int v = n >= 255 ? 255 : Math.min(255, g * 255 / (255 - n));
			p[i] = (p[i] & 0xff000000) | v * 0x010101;
		}
		put(bmp, p);
	}

	/** dst = src plus percent/100 of its difference from a 1-pixel blur. */
	public static void sharpenImageFast(Bitmap dst, Bitmap src, int percent)
	{
		localContrast(dst, src, percent / 100f, 1);
	}

	public static void changeBrightness(Bitmap bmp, int value)
	{
		tint(bmp, value, value, value);
	}

	/** Brightness, then contrast (percent), the result laid over the picture at opacity percent. */
	public static void printAdjust(Bitmap bmp, int bri, int cont, int opa)
	{
		// The original pixels are kept aside first because tint and contrastSat overwrite the
		// bitmap.
		int[] before = pixels(bmp);
		tint(bmp, bri, bri, bri);
		// Saturation 1 leaves the colour alone, so only contrast changes; a cont of 20 gives a
		// factor of 1.2.
		contrastSat(bmp, 1 + cont / 100f, 1);
		int[] after = pixels(bmp);
		for(int i = 0; i < after.length; i++)
		{
			// An opa of 0 gives back the original, and 100 gives the full adjustment.
			after[i] = mix(before[i], after[i], opa / 100f);
		}
		put(bmp, after);
	}
}
