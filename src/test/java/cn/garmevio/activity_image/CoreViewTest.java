/*
 * Exercises the pendant editing canvas at 400x400. The callback turns a pendant's info, here an
 * ARGB colour, into a solid 100x100 bitmap for display and a full-size solid bitmap for output,
 * and records selection in mSelected. setUp loads a white base image, sets no frame, switches to
 * pendant mode and lays the view out at exactly 400x400, so touch coordinates map one to one onto
 * view pixels. The tests send raw multi-touch events and read the pendant's position, scale and
 * angle, then render the output picture and test pixels by colour.
 */
package cn.garmevio.activity_image;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** the editing canvas: pick, drag, two-finger zoom and turn of a pendant, and the output picture */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreViewTest
{
	private CoreView mView;
	/**
	 * The last selection state the view reported through SelectPendant.
	 */
	private boolean mSelected;

	/**
	 * A w x h bitmap filled with one colour, so pixel checks can tell a pendant from the white
	 * background.
	 */
	static Bitmap solid(int color, int w, int h)
	{
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		return bmp;
	}

	@Before
	public void setUp()
	{
		mView = new CoreView(RuntimeEnvironment.getApplication(), 400, 400, new CoreView.ControlCallback()
		{
			public Bitmap MakeShowImage(Object info, int w, int h) { return null; }
			public Bitmap MakeShowPendantImage(Object info, int w, int h) { return solid((Integer)info, 100, 100); }
			public void SelectPendant(boolean select) { mSelected = select; }
			public void TouchImage(boolean down) { }
			public Bitmap MakeBkImage(CoreView.BkInfo info, int w, int h) { return null; }
			public Bitmap MakeOutputImage(Object info, int w, int h) { return solid((Integer)info, w, h); }
		});
		mView.SetImage(Color.WHITE, solid(Color.WHITE, 400, 400));
		mView.SetFrame2(null, null);
		mView.SetOperateMode(CoreView.MODE_PENDANT);
		// Measured and laid out at exactly the 400x400 given to the constructor, so the view's
		// size and touch space agree.
		mView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		mView.layout(0, 0, 400, 400);
	}

	private void touch(int action, float... xy)
	{
		// xy holds x, y pairs, one per pointer; each pointer's id is its pair index, so the same
		// finger keeps its id from event to event.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for(int i = 0; i < n; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		// Times are 0 and precisions 1; only the action and the pointer data are varied between
		// events.
		mView.onTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void dragsZoomsAndTurnsTheTopmostPendant()
	{
		mView.AddPendant(Color.RED);
		mView.AddPendant(Color.BLUE); // on top of the red one, both centred
		CoreItem blue = mView.m_pendantList.get(1);

		touch(MotionEvent.ACTION_DOWN, 200, 200);
		touch(MotionEvent.ACTION_MOVE, 230, 210);
		touch(MotionEvent.ACTION_UP, 230, 210);
		// The 30, 10 drag moves m_x, m_y by the same amount: 180, 160 less 30, 10 gives 150, 150,
		// the top-left corner of a 100x100 pendant centred in 400x400.
		assertEquals(180f, blue.m_x, 0.01f);
		assertEquals(160f, blue.m_y, 0.01f);
		// The dragged pendant keeps its place at the end of the list.
		assertSame(blue, mView.m_pendantList.get(1));

		// The first finger at 185, 210 lands inside the moved pendant, which now spans 180 to 280
		// and 160 to 260.
		touch(MotionEvent.ACTION_DOWN, 185, 210);
		// Pointer index 1 goes down, shifted into the action; the two fingers are 100 px apart.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 210, 280, 210);
		// The fingers spread to 130 and 330, a 200 px gap, twice the 100 px at pointer down, hence
		// scale 2.
		touch(MotionEvent.ACTION_MOVE, 130, 210, 330, 210);
		assertEquals(2f, blue.m_scale, 0.01f);
		// The line between the fingers turns from horizontal to vertical, 230,110 to 230,310, a
		// turn of 90 degrees; the gap stays 200.
		touch(MotionEvent.ACTION_MOVE, 230, 110, 230, 310);
		assertEquals(90f, blue.m_degree, 0.01f);
		// Pointer index 1 goes up first, then the last finger, closing the gesture.
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 230, 110, 230, 310);
		touch(MotionEvent.ACTION_UP, 230, 110);

		// a touch outside every pendant drops the selection
		touch(MotionEvent.ACTION_DOWN, 5, 5);
		assertFalse(mSelected);
		touch(MotionEvent.ACTION_UP, 5, 5);
	}

	@Test
	public void rendersTheOutputAtTheViewSizeTimesTheScale()
	{
		mView.AddPendant(Color.RED);
		// With scale 2 the 400x400 view renders to 800x800; the processor returns the bitmap it is
		// given unchanged.
		Bitmap out = mView.GetOutputBmp(2f, new CoreView.ImageProcessor()
		{
			@Override
			public Bitmap Conversion(Bitmap temp)
			{
				return temp;
			}
		});
		assertEquals(800, out.getWidth());
		assertEquals(800, out.getHeight());
		// Corner 10, 10 lies outside the pendant, so it shows the white base.
		assertEquals(Color.WHITE, out.getPixel(10, 10));
		// The pendant stays centred: view centre 200, 200 becomes 400, 400 at scale 2.
		assertEquals(Color.RED, out.getPixel(400, 400));
		assertEquals(Color.WHITE, out.getPixel(290, 400)); // the 100 px pendant is 200 px wide here
	}
}
