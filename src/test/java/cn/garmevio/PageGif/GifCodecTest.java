/*
 * Round-trips frames through GifEncoder and GifDecoder, and feeds hand-built GIF bytes to the
 * decoder to check how it composes frames. decode() runs the decoder on the calling thread and
 * takes the report with frame index -1 as the overall result. codes() and image() build the LZW
 * data and image descriptor blocks that the composition test joins with a header, palette and
 * control extensions.
 */
package cn.garmevio.PageGif;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** GifEncoder writes what GifDecoder reads back; the decoder's own format rules */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifCodecTest
{
	static Bitmap solid(int color, int w, int h)
	{
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		return bmp;
	}

	/** decodes on this thread and returns the frames, or null when the decoder reports failure */
	public static GifDecoder decode(byte[] gif)
	{
		// One-element array so the anonymous callback can write the result.
		final boolean[] ok = {false};
		GifDecoder decoder = new GifDecoder(new ByteArrayInputStream(gif), new GifAction()
		{
			@Override
			public void parseOk(boolean parseStatus, int frameIndex)
			{
				// Only the report with index -1 carries the overall status; per-frame reports are
				// ignored.
				if(frameIndex == -1)
				{
					ok[0] = parseStatus;
				}
			}
		});
		// Calling run() directly decodes on this thread, so the result is ready when it returns.
		decoder.run();
		return ok[0] ? decoder : null;
	}

	static void assertNear(int expected, int actual)
	{
		// Allows a drift of 24 per channel, since encoding maps colours onto a GIF palette.
		assertEquals(Color.red(expected), Color.red(actual), 24);
		assertEquals(Color.green(expected), Color.green(actual), 24);
		assertEquals(Color.blue(expected), Color.blue(actual), 24);
	}

	@Test
	public void encodesTheFramesInCycleOrderAtTheIntervalAndDecodesThemBack() throws Exception
	{
		GifFrameMgr frames = new GifFrameMgr();
		// Output 40x60 from 80x120 sources keeps the aspect, halving each side.
		frames.setSize(40, 60);
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		for(int c : colors)
		{
			frames.addFrame(solid(c, 80, 120), 100);
		}
		// The 150 ms interval overrides the 100 ms given to each frame, as the delays checked
		// below show.
		frames.setInterval(150);
		frames.setCycle(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(new GifEncoder().createGif(frames, out));

		GifDecoder gif = decode(out.toByteArray());
		assertNotNull(gif);
		assertEquals(40, gif.width);
		assertEquals(60, gif.height);
		// forward then back without repeating the ends: 0,1,2,1
		int[] order = {0, 1, 2, 1};
		// With cycle on, three frames give four: 0,1,2,1.
		assertEquals(order.length, gif.getFrameCount());
		for(int i = 0; i < order.length; i++)
		{
			assertNear(colors[order[i]], gif.getFrame(i).image.getPixel(20, 30));
			assertEquals(150, gif.getFrame(i).delay);
		}
	}

	@Test
	public void reverseOrderEncodesTheLastFrameFirstAndAFitFrameIsCentredOnBlack() throws Exception
	{
		GifFrameMgr frames = new GifFrameMgr();
		frames.setSize(40, 40);
		frames.addFrame(solid(Color.RED, 40, 20), 100); // fits inside as 40x20
		frames.addFrame(solid(Color.BLUE, 40, 40), 100);
		frames.setReverse(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(new GifEncoder().createGif(frames, out));

		GifDecoder gif = decode(out.toByteArray());
		assertEquals(2, gif.getFrameCount());
		// Reversed, blue comes first; the red 40x20 frame sits centred in 40x40, rows 10 to 29, so
		// y 20 is red and y 2 is the black margin.
		assertNear(Color.BLUE, gif.getFrame(0).image.getPixel(20, 2));
		assertNear(Color.RED, gif.getFrame(1).image.getPixel(20, 20));
		assertNear(Color.BLACK, gif.getFrame(1).image.getPixel(20, 2));
	}

	/** packs 3-bit LZW codes (minimum code size 2), least significant bit first */
	static byte[] codes(int... codes)
	{
		// Each code is placed above the bits already held; whenever 8 or more are held the low
		// byte is written. For 4,1,1: 4 | 1<<3 | 1<<6 = 76 with 9 bits, so 76 is written and 1
		// bit, value 0, remains.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int acc = 0;
		int bits = 0;
		for(int c : codes)
		{
			acc |= c << bits;
			bits += 3;
			while(bits >= 8)
			{
				out.write(acc & 0xff);
				acc >>= 8;
				bits -= 8;
			}
		}
		// Writes the last partial byte, its unused high bits zero.
		if(bits > 0)
		{
			out.write(acc);
		}
		return out.toByteArray();
	}

	/**
	 * Writes an image descriptor: 0x2C, then left, top, width and height as little-endian 16-bit
	 * values with zero high bytes, so each must be under 256; flag 0x40 marks interlace with no
	 * local palette; then LZW minimum code size 2, one sub-block, which limits data to 255 bytes,
	 * and the zero terminator.
	 */
	static void image(ByteArrayOutputStream gif, int left, int top, int w, int h, boolean interlace, byte[] data)
	{
		gif.write(0x2C);
		gif.write(left); gif.write(0); gif.write(top); gif.write(0);
		gif.write(w); gif.write(0); gif.write(h); gif.write(0);
		gif.write(interlace ? 0x40 : 0);
		gif.write(2);
		gif.write(data.length);
		gif.write(data, 0, data.length);
		gif.write(0);
	}

	@Test
	public void composesFramesByTransparencyDisposalAndInterlace()
	{
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		// Header for a 2x4 screen; flags 0x81 declare a global palette of 2^(1+1) = 4 colours,
		// background index 0.
		byte[] head = {'G', 'I', 'F', '8', '9', 'a', 2, 0, 4, 0, (byte)0x81, 0, 0};
		gif.write(head, 0, head.length);
		// palette: black, red, green, blue
		byte[] table = {0, 0, 0, (byte)255, 0, 0, 0, (byte)255, 0, 0, 0, (byte)255};
		gif.write(table, 0, table.length);
		gif.write(new byte[]{0x21, (byte)0xFF, 3, 'A', 'B', 'C', 1, 0, 0}, 0, 9); // skipped extension
		// frame 1: 2x4 interlaced rows red, green, blue, black (stored order rows 0, 2, 1, 3);
		// disposal 2 (background) afterwards
		gif.write(new byte[]{0x21, (byte)0xF9, 4, 8, 10, 0, 0, 0}, 0, 8);
		// The control block above has flags 8, disposal 2, and delay 10 hundredths, the 100 ms
		// checked below. With code size 2, code 4 clears and 5 ends; a clear before every pixel
		// pair keeps codes within 3 bits. Pairs 1,1 red, 3,3 blue, 2,2 green and 0,0 black are
		// stored as rows 0, 2, 1, 3, the interlace order for four rows.
		image(gif, 0, 0, 2, 4, true, codes(4, 1, 1, 4, 3, 3, 4, 2, 2, 4, 0, 0, 5));
		// frame 2: one pixel at 1,1, transparent index 0 around nothing; index 3 (blue)
		gif.write(new byte[]{0x21, (byte)0xF9, 4, 1, 20, 0, 0, 0}, 0, 8);
		// Control flags 1 turn transparency on with index 0, delay 20 hundredths; the single pixel
		// has code 3, blue, at 1,1.
		image(gif, 1, 1, 1, 1, false, codes(4, 3, 5));
		gif.write(0x3B);

		GifDecoder decoder = decode(gif.toByteArray());
		assertNotNull(decoder);
		assertEquals(2, decoder.getFrameCount());
		Bitmap first = decoder.getFrame(0).image;
		assertEquals(100, decoder.getFrame(0).delay);
		assertEquals(Color.RED, first.getPixel(0, 0));
		assertEquals(Color.GREEN, first.getPixel(1, 1));
		assertEquals(Color.BLUE, first.getPixel(0, 2));
		assertEquals(Color.BLACK, first.getPixel(1, 3));
		// the first frame's area was cleared; only the second frame's pixel is left
		Bitmap second = decoder.getFrame(1).image;
		assertEquals(Color.BLUE, second.getPixel(1, 1));
		assertEquals(0, Color.alpha(second.getPixel(0, 0)));
	}

	@Test
	public void reportsFailureForDataThatIsNoGifOrBreaksOff() throws Exception
	{
		// Plain text has no GIF header, so the decoder reports failure and decode returns null.
		assertNull(decode("not a gif at all".getBytes()));
		GifFrameMgr frames = new GifFrameMgr();
		frames.addFrame(solid(Color.RED, 10, 10), 100);
		frames.addFrame(solid(Color.RED, 10, 10), 100);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new GifEncoder().createGif(frames, out);
		byte[] whole = out.toByteArray();
		// Keeps the first half of a valid two-frame GIF so the stream breaks off mid-data.
		byte[] cut = new byte[whole.length / 2];
		System.arraycopy(whole, 0, cut, 0, cut.length);
		final ArrayList<Integer> reported = new ArrayList<Integer>();
		GifDecoder decoder = new GifDecoder(new ByteArrayInputStream(cut), new GifAction()
		{
			@Override
			public void parseOk(boolean parseStatus, int frameIndex)
			{
				// A failure is recorded as -100 so it cannot be taken for a frame index.
				reported.add(parseStatus ? frameIndex : -100);
			}
		});
		decoder.run();
		// Whatever frames were reported before, the last report is the failure.
		assertEquals(Integer.valueOf(-100), reported.get(reported.size() - 1));
	}
}
