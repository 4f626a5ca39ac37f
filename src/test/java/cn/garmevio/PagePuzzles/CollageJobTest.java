/*
 * Drives the collage feature end to end under Robolectric with native graphics, so saved posters
 * can be decoded and their pixels checked. setUp seeds three photos of different shapes and
 * launches BabyCamera past its intros; openCollage picks photos and lands on PuzzlesPage; each
 * test then works the poster (polygon template) mode or the free mode through clicks and synthetic
 * touches. The tests read private state by reflection and end by saving through save(), which
 * finds the one new image in the album. idle mixes looper steps with real sleeps, because
 * decoding, template loading and saving finish on other threads and post back.
 */
package cn.garmevio.PagePuzzles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.RotationImg;
import cn.garmevio.PagePhotos.PhotosPage;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.PhotoPicker.PhotoPickerTest;
import cn.garmevio.PhotoPicker.TestPhotos;
import cn.garmevio.PickImages.ImageFilter;
import cn.garmevio.data_type.BkResInfo;
import cn.garmevio.activity_image.CoreItem;
import cn.garmevio.common.ItemListV12;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static cn.garmevio.Business.UiKit.waitUntil;
import static cn.garmevio.PageBeautify.BeautifyJobTest.touch;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobTest
{
	private BabyCamera mAct;
	/**
	 * Paths returned by TestPhotos.add; tests pick photos by them and compare them with each
	 * cell's img.pic.
	 */
	private String a, b, c;

	@Before
	public void setUp() throws Exception
	{
		BabyCameraStartTest.prepare();
		// Static page state, set before launch so every test starts the puzzles page from the same
		// value.
		PuzzlesPage.s_classSel = 16385;
		TestPhotos.install();
		// Portrait 600x800, landscape 800x600 and square 500x500, each with its own colour
		// argument; the poster test's last pixel check depends on c's.
		a = TestPhotos.add("DCIM/Camera", "a.jpg", 600, 800, 0xffff0000);
		b = TestPhotos.add("DCIM/Camera", "b.jpg", 800, 600, 0xff00ff00);
		c = TestPhotos.add("DCIM/Camera", "c.jpg", 500, 500, 0xff0000ff);
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
	}

	/**
	 * Advances the main looper in 20 ms slices and sleeps as long in real time, so other threads
	 * get wall-clock time to post results for the next slice to run. For example, idle(100) runs 5
	 * slices; any ms below 20 runs none.
	 */
	static void idle(int ms) throws Exception
	{
		for(int i = 0; i < ms / 20; i++)
		{
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Always drains tasks already due, so idle(0) still runs the work a click posted.
		ShadowLooper.idleMainLooper();
	}

	/** picks the photos on the collage entry's picker and passes the collage intro */
	private PuzzlesPage openCollage(String... photos) throws Exception
	{
		// The collage entry opens the photo picker first, so the current page is the picker view.
		mAct.onPuzzles();
		View picker = (View)BabyCameraStartTest.page(mAct);
		for(String photo : photos)
		{
			PhotoPickerTest.tap(picker, photo);
		}
		// Completes the pick; the idle lets the page switch happen before the collage's own intro
		// is passed.
		picker.findViewById(7).findViewById(4).performClick();
		idle(100);
		BabyCameraStartTest.passIntros(mAct);
		return (PuzzlesPage)BabyCameraStartTest.page(mAct);
	}

	/**
	 * Clicks a private view field looked up by name, so a renamed field fails here at run time,
	 * not at compile time.
	 */
	private void click(Object owner, String button, int ms) throws Exception
	{
		((View)ReflectionHelpers.getField(owner, button)).performClick();
		idle(ms);
	}

	private static ArrayList<PolygonPuzzlesView.Cell> cells(PolygonPuzzlesView view)
	{
		// The view's live cell list; tests read bmp, turn, zoom and img from it as the page
		// changes them.
		return ReflectionHelpers.getField(view, "mCells");
	}

	/** a tap inside the cell, at the mean of its corners */
	private static void tapCell(PolygonPuzzlesView view, PolygonTemplate template, int index)
	{
		// Template points are fractions of the view size, so the mean of the corners times width
		// and height is the cell's centroid. For a square with corners (0,0), (0.5,0), (0.5,0.5)
		// and (0,0.5) in a 600-wide view, x = 4 × (0.5 × 600 / 4) / 2 = 150.
		float x = 0, y = 0;
		PointF[] pts = template.polygons.get(index);
		for(PointF pt : pts)
		{
			x += pt.x * view.getWidth() / pts.length;
			y += pt.y * view.getHeight() / pts.length;
		}
		touch(view, MotionEvent.ACTION_DOWN, new float[]{x, y});
		touch(view, MotionEvent.ACTION_UP, new float[]{x, y});
	}

	/**
	 * Matches items by identity with info, so info must be the very object from the page's
	 * m_resInfo; clicks every match and does nothing if none match.
	 */
	private static void clickBackground(ViewGroup list, BkResInfo info)
	{
		for(int i = 0; i < list.getChildCount(); i++)
		{
			if(list.getChildAt(i) instanceof ItemListV12.Item && ((ItemListV12.Item)list.getChildAt(i)).m_info == info)
			{
				list.getChildAt(i).performClick();
			}
		}
	}

	/** saves, waits for the photo browser and returns the one picture that saving added to the album */
	private File save(PuzzlesPage puzzles) throws Exception
	{
		// The album is read before clicking save because the poster is written into the current
		// baby's album.
		File album = new File(Configure.getCurrentBabyAlbum());
		ArrayList<String> before = new ArrayList<String>();
		// Before a first save the album may not exist yet; it then counts as empty.
		for(File f : album.exists() ? album.listFiles(new ImageFilter()) : new File[0])
		{
			before.add(f.getName());
		}
		((View)ReflectionHelpers.getField(puzzles, "m_saveBtn")).performClick();
		// Waits up to 300 × 20 ms, about 6 s, for saving to end on the photo browser.
		for(int i = 0; i < 300 && !(BabyCameraStartTest.page(mAct) instanceof PhotosPage); i++)
		{
			idle(20);
		}
		assertTrue(BabyCameraStartTest.page(mAct) instanceof PhotosPage);
		File[] saved = album.listFiles(new ImageFilter());
		// Exactly one new image is required, so a save that wrote nothing or wrote twice fails
		// here.
		assertEquals(before.size() + 1, saved.length);
		for(File f : saved)
		{
			if(!before.contains(f.getName()))
			{
				return f;
			}
		}
		return null;
	}

	@Test
	public void posterCollageFromTemplateChoiceToTheSavedPoster() throws Exception
	{
		// the start's template update, a second after launch, adds and reorders templates: let it end first
		idle(1000);
		// Waits for the resource to have templates.
		waitUntil(() -> PolygonTemplateResource.getAvailableTemplateCount() > 0);
		// Registers id 777 with a three-photo layout whose picture path does not exist; its
		// polygons are borrowed from the first simple template for three photos.
		PolygonTemplateResource.TemplateInfo undownloaded = new PolygonTemplateResource.TemplateInfo();
		undownloaded.id = 777;
		undownloaded.restype = 1;
		PolygonTemplate missing = new PolygonTemplate();
		missing.restype = 1;
		missing.pic3_4 = a + ".gone";
		missing.polygons = PolygonTemplateResource.getSimpleTemplates(3).get(0).polygons;
		undownloaded.templates.put(3, missing);
		PolygonTemplateResource.addTemplate(undownloaded);
		PuzzlesPage puzzles = openCollage(a, b, c);
		PolygonPage poster = PhotoPickerTest.find(puzzles, PolygonPage.class);
		GridView chooser = PhotoPickerTest.find(PhotoPickerTest.find(poster, PolygonTemplateSelectPage.class), GridView.class);
		ArrayList<PolygonTemplate> available = new ArrayList<PolygonTemplate>();
		// Computes the expected chooser contents: the three-photo templates for which isAvailable
		// holds.
		for(PolygonTemplate t : PolygonTemplateResource.getTemplates(3))
		{
			if(t.isAvailable())
			{
				available.add(t);
			}
		}
		assertFalse(available.contains(missing));
		// The chooser lists only available templates, so the registered template is left out.
		assertEquals(available.size(), chooser.getAdapter().getCount());
		// Removed after the count check so later template lists match what the page uses.
		PolygonTemplateResource.delTemplate(undownloaded.id);
		// Position 1 selects available.get(1); the chosen id is then expected under
		// "polygon_template_id" in the "polygon" preferences.
		chooser.performItemClick(null, 1, 1);
		idle(500);
		PolygonTemplate template = ReflectionHelpers.getField(poster, "mTemplate");
		assertSame(available.get(1), template);
		assertEquals(template.id, mAct.getSharedPreferences("polygon", Context.MODE_PRIVATE).getInt("polygon_template_id", 0));
		PolygonPuzzlesView view = PhotoPickerTest.find(poster, PolygonPuzzlesView.class);
		// Waits for the third cell's bitmap so the page has finished loading the template.
		waitUntil(() -> cells(view).get(2).bmp != null); // decoded on the view's own thread

		// the random button ignores taps while a template loads
		waitUntil(() -> !(Boolean)ReflectionHelpers.getField(poster, "mLoading"));
		// The first random pick is recorded only after loading ends, so the second click is
		// compared with a finished pick.
		click(poster, "mBtnRandom", 300);
		template = ReflectionHelpers.getField(poster, "mTemplate");
		waitUntil(() -> !(Boolean)ReflectionHelpers.getField(poster, "mLoading"));
		click(poster, "mBtnRandom", 300);
		assertNotSame(template, ReflectionHelpers.getField(poster, "mTemplate")); // never the last random pick again

		// The template chooser opens as the activity's popup page; its simple tab lists
		// getSimpleTemplates(3).
		click(poster, "mBtnChangeTemplate", 100);
		PolygonTemplateSelectPage popup = (PolygonTemplateSelectPage)ReflectionHelpers.getField(mAct, "mPopupPage");
		((View)ReflectionHelpers.getField(popup, "mTabSimple")).performClick();
		GridView simple = PhotoPickerTest.find(popup, GridView.class);
		assertEquals(PolygonTemplateResource.getSimpleTemplates(3).size(), simple.getAdapter().getCount());
		simple.performItemClick(null, 0, 0);
		idle(300);
		template = PolygonTemplateResource.getSimpleTemplates(3).get(0);
		assertSame(template, ReflectionHelpers.getField(poster, "mTemplate"));
		// Choosing a simple template also stores "polygon_is_simple" as true.
		assertTrue(mAct.getSharedPreferences("polygon", Context.MODE_PRIVATE).getBoolean("polygon_is_simple", false));

		View toolBar = ReflectionHelpers.getField(poster, "mToolBar");
		// Tapping a cell selects it and shows the tool bar.
		tapCell(view, template, 0);
		assertEquals(0, view.getSelected());
		assertEquals(View.VISIBLE, toolBar.getVisibility());
		// The cell object is held so the rotate and zoom results are read from the same cell.
		PolygonPuzzlesView.Cell cell = cells(view).get(0);
		click(poster, "mBtnRotatePic", 0);
		assertEquals(90, cell.turn);
		click(poster, "mBtnZoomIn", 0);
		click(poster, "mBtnZoomIn", 0);
		click(poster, "mBtnZoomOut", 0);
		// Two steps in and one out are expected to leave the zoom at 1.25.
		assertEquals(1.25f, cell.zoom, 0.001f);
		// The replace button opens a picker popup; tapping c changes both cell 0's image and
		// m_orgInfos[0], keeping the page's source list in step with the cells.
		click(poster, "mBtnReplacePic", 0);
		PhotoPickerTest.tap((View)ReflectionHelpers.getField(mAct, "mPopupPage"), c);
		idle(300);
		assertEquals(c, cells(view).get(0).img.pic);
		assertEquals(c, ((RotationImg[])ReflectionHelpers.getField(puzzles, "m_orgInfos"))[0].pic);
		// Tapping the selected cell again deselects it and hides the tool bar.
		tapCell(view, template, 0);
		assertEquals(View.GONE, toolBar.getVisibility());

		click(poster, "mBtnChangePicture", 300);
		PhotoPickerPage picker = (PhotoPickerPage)ReflectionHelpers.getField(mAct, "mPopupPage");
		// The picker opens with two photos already selected.
		assertEquals(2, picker.getSelImgs().length);
		// Taps toggle: b is taken out and a is added, leaving c and a, so the poster switches to a
		// two-cell template.
		PhotoPickerTest.tap(picker, b);
		PhotoPickerTest.tap(picker, a);
		picker.findViewById(7).findViewById(4).performClick();
		idle(300);
		assertEquals(2, cells(view).size());
		assertEquals(c, cells(view).get(0).img.pic);
		assertEquals(a, cells(view).get(1).img.pic);
		template = ReflectionHelpers.getField(poster, "mTemplate");
		assertEquals(2, template.polygons.size());

		// The poster is nPhotoSize tall and three quarters as wide; for an nPhotoSize of 1600 it
		// would be 1200 by 1600.
		Bitmap saved = BitmapFactory.decodeFile(save(puzzles).getPath());
		int size = Configure.getConfigInfo().nPhotoSize;
		assertEquals(size, saved.getHeight());
		assertEquals(size * 3 / 4, saved.getWidth());
		PointF[] first = template.polygons.get(0);
		// Samples the point midway between corners 0 and 2 of cell 0, which holds c.
		int pixel = saved.getPixel((int)((first[0].x + first[2].x) / 2 * saved.getWidth()), (int)((first[0].y + first[2].y) / 2 * saved.getHeight()));
		// Expects a high low byte (blue in ARGB) and a low red byte, matching c's colour argument;
		// the hex value is shown on failure.
		assertTrue(Integer.toHexString(pixel), (pixel & 0xff) > 0xc0 && (pixel & 0xff0000) < 0x400000);
	}

	@Test
	public void freeCollageMovesPhotosChangesBackgroundsAndSaves() throws Exception
	{
		// Registers a background whose thumbnail and picture are photo c; the page lists it with
		// m_uri equal to its id.
		cn.garmevio.BabyCamera.BackgroundInfo downloaded = new cn.garmevio.BabyCamera.BackgroundInfo();
		downloaded.id = 99001;
		downloaded.restype = 1;
		downloaded.thumb = c;
		downloaded.pic = c;
		Configure.addBackground(downloaded);
		PuzzlesPage puzzles = openCollage(a, b, c);
		click(puzzles, "m_freedomBtn", 0);
		FreedomPage free = PhotoPickerTest.find(puzzles, FreedomPage.class);
		// Waits up to 200 × 20 ms for the free page to enable its UI.
		for(int i = 0; i < 200 && !free.m_uiEnabled; i++)
		{
			idle(20);
		}
		ImageGroup group = PhotoPickerTest.find(free, ImageGroup.class);
		// One pendant per picked photo.
		assertEquals(3, group.m_pendantList.size());

		// The last pendant is treated as topmost, so a touch at its centre (m_x + m_centerX, m_y +
		// m_centerY) lands on it.
		CoreItem top = group.m_pendantList.get(2);
		float cx = top.m_x + top.m_centerX, cy = top.m_y + top.m_centerY;
		// A one-finger drag by (-15, +10) must move the centre by the same amount.
		touch(group, MotionEvent.ACTION_DOWN, new float[]{cx, cy});
		touch(group, MotionEvent.ACTION_MOVE, new float[]{cx - 15, cy + 10});
		touch(group, MotionEvent.ACTION_UP, new float[]{cx - 15, cy + 10});
		assertEquals(cx - 15, top.m_x + top.m_centerX, 0.5f);
		float scale = top.m_scale, degree = top.m_degree;
		cx -= 15;
		cy += 10;
		touch(group, MotionEvent.ACTION_DOWN, new float[]{cx - 10, cy});
		// Second finger down, with pointer index 1 shifted into the action.
		touch(group, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{cx - 10, cy, cx + 10, cy});
		// The fingers start 20 px apart and spread to 30 px on one horizontal line, so the scale
		// grows 30 / 20 = 1.5 times and the angle is unchanged.
		touch(group, MotionEvent.ACTION_MOVE, new float[]{cx - 15, cy, cx + 15, cy});
		touch(group, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{cx - 15, cy, cx + 15, cy});
		touch(group, MotionEvent.ACTION_UP, new float[]{cx - 15, cy});
		assertEquals(scale * 1.5f, top.m_scale, 0.01f);
		assertEquals(degree, top.m_degree, 0.5f);

		ViewGroup list = PhotoPickerTest.find(free, BkList.class);
		ArrayList<BkResInfo> backgrounds = ReflectionHelpers.getField(free, "m_resInfo");
		int builtIn = -1, mine = -1;
		// Scanning backwards leaves builtIn and mine at the first matching index in the list.
		for(int i = backgrounds.size() - 1; i >= 0; i--)
		{
			// An entry with m_type 21 is expected to set the group's background resource m_res.
			if(backgrounds.get(i).m_type == 21)
			{
				builtIn = i;
			}
			if(backgrounds.get(i).m_uri == downloaded.id)
			{
				mine = i;
			}
		}
		clickBackground(list, backgrounds.get(builtIn));
		assertEquals(backgrounds.get(builtIn).m_res, ((ImageGroup.BkInfo)ReflectionHelpers.getField(group, "m_bkInfo")).m_res);
		clickBackground(list, backgrounds.get(mine));
		assertEquals(c, ((ImageGroup.BkInfo)ReflectionHelpers.getField(group, "m_bkInfo")).m_path);
		// The list's last item launches a chooser for an outside image; returning b's file URI
		// makes b the background path.
		list.getChildAt(list.getChildCount() - 1).performClick();
		ShadowActivity.IntentForResult req = shadowOf(mAct).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, req.intent.getAction());
		shadowOf(mAct).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(b))));
		assertEquals(b, ((ImageGroup.BkInfo)ReflectionHelpers.getField(group, "m_bkInfo")).m_path);

		float x = top.m_x;
		// Presses the right arrow up to five times, stopping as soon as the top pendant moves.
		for(int i = 0; i < 5 && top.m_x == x; i++)
		{
			click(free, "m_arrowR", 0);
		}
		assertNotEquals(x, top.m_x, 0.01f);
		// After the move every pendant's centre must stay strictly inside the group's view.
		for(CoreItem item : group.m_pendantList)
		{
			assertTrue(item.m_x + item.m_centerX > 0 && item.m_x + item.m_centerX < group.m_viewW);
			assertTrue(item.m_y + item.m_centerY > 0 && item.m_y + item.m_centerY < group.m_viewH);
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Reads only the bounds; the saved image's longer side must equal nPhotoSize.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(save(puzzles).getPath(), opts);
		assertEquals(Configure.getConfigInfo().nPhotoSize, Math.max(opts.outWidth, opts.outHeight));
	}
}
