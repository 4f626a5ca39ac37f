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
import cn.garmevio.activity_image.CoreItem;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static cn.garmevio.PageBeautify.BeautifyJobTest.touch;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobTest
{
	private BabyCamera mAct;
	private String a, b, c;

	@Before
	public void setUp() throws Exception
	{
		BabyCameraStartTest.prepare();
		TestPhotos.install();
		a = TestPhotos.add("DCIM/Camera", "a.jpg", 600, 800, 0xffff0000);
		b = TestPhotos.add("DCIM/Camera", "b.jpg", 800, 600, 0xff00ff00);
		c = TestPhotos.add("DCIM/Camera", "c.jpg", 500, 500, 0xff0000ff);
		mAct = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(mAct);
	}

	static void idle(int ms) throws Exception
	{
		for(int i = 0; i < ms / 20; i++)
		{
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/** picks the photos on the collage entry's picker and passes the collage intro */
	private PuzzlesPage openCollage(String... photos) throws Exception
	{
		mAct.onPuzzles();
		View picker = (View)BabyCameraStartTest.page(mAct);
		for(String photo : photos)
		{
			PhotoPickerTest.tap(picker, photo);
		}
		picker.findViewById(7).findViewById(4).performClick();
		idle(100);
		BabyCameraStartTest.passIntros(mAct);
		return (PuzzlesPage)BabyCameraStartTest.page(mAct);
	}

	private void click(Object owner, String button, int ms) throws Exception
	{
		((View)ReflectionHelpers.getField(owner, button)).performClick();
		idle(ms);
	}

	private static ArrayList<PolygonPuzzlesView.Cell> cells(PolygonPuzzlesView view)
	{
		return ReflectionHelpers.getField(view, "mCells");
	}

	/** a tap inside the cell, at the mean of its corners */
	private static void tapCell(PolygonPuzzlesView view, PolygonTemplate template, int index)
	{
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

	private File waitForSavedCollage() throws Exception
	{
		for(int i = 0; i < 300 && !(BabyCameraStartTest.page(mAct) instanceof PhotosPage); i++)
		{
			idle(20);
		}
		assertTrue(BabyCameraStartTest.page(mAct) instanceof PhotosPage);
		File[] saved = new File(Configure.getCurrentBabyAlbum()).listFiles(new ImageFilter());
		assertEquals(1, saved.length);
		return saved[0];
	}

	@Test
	public void posterCollageFromTemplateChoiceToTheSavedPoster() throws Exception
	{
		PuzzlesPage puzzles = openCollage(a, b, c);
		PolygonPage poster = PhotoPickerTest.find(puzzles, PolygonPage.class);
		GridView chooser = PhotoPickerTest.find(PhotoPickerTest.find(poster, PolygonTemplateSelectPage.class), GridView.class);
		assertEquals(PolygonTemplateResource.getTemplates(3).size(), chooser.getAdapter().getCount());
		chooser.performItemClick(null, 1, 1);
		idle(500);
		PolygonTemplate template = ReflectionHelpers.getField(poster, "mTemplate");
		assertSame(PolygonTemplateResource.getTemplates(3).get(1), template);
		assertEquals(template.id, mAct.getSharedPreferences("polygon", Context.MODE_PRIVATE).getInt("polygon_template_id", 0));
		PolygonPuzzlesView view = PhotoPickerTest.find(poster, PolygonPuzzlesView.class);
		assertNotNull(cells(view).get(2).bmp);

		click(poster, "mBtnRandom", 300);
		assertNotSame(template, ReflectionHelpers.getField(poster, "mTemplate"));
		assertFalse((Boolean)ReflectionHelpers.getField(poster, "mLoading"));

		click(poster, "mBtnChangeTemplate", 100);
		PolygonTemplateSelectPage popup = (PolygonTemplateSelectPage)ReflectionHelpers.getField(mAct, "mPopupPage");
		((View)ReflectionHelpers.getField(popup, "mTabSimple")).performClick();
		GridView simple = PhotoPickerTest.find(popup, GridView.class);
		assertEquals(PolygonTemplateResource.getSimpleTemplates(3).size(), simple.getAdapter().getCount());
		simple.performItemClick(null, 0, 0);
		idle(300);
		template = PolygonTemplateResource.getSimpleTemplates(3).get(0);
		assertSame(template, ReflectionHelpers.getField(poster, "mTemplate"));
		assertTrue(mAct.getSharedPreferences("polygon", Context.MODE_PRIVATE).getBoolean("polygon_is_simple", false));

		View toolBar = ReflectionHelpers.getField(poster, "mToolBar");
		tapCell(view, template, 0);
		assertEquals(0, view.getSelected());
		assertEquals(View.VISIBLE, toolBar.getVisibility());
		PolygonPuzzlesView.Cell cell = cells(view).get(0);
		click(poster, "mBtnRotatePic", 0);
		assertEquals(90, cell.turn);
		click(poster, "mBtnZoomIn", 0);
		click(poster, "mBtnZoomIn", 0);
		click(poster, "mBtnZoomOut", 0);
		assertEquals(1.25f, cell.zoom, 0.001f);
		click(poster, "mBtnReplacePic", 0);
		PhotoPickerTest.tap((View)ReflectionHelpers.getField(mAct, "mPopupPage"), c);
		idle(300);
		assertEquals(c, cells(view).get(0).img.pic);
		assertEquals(c, ((RotationImg[])ReflectionHelpers.getField(puzzles, "m_orgInfos"))[0].pic);
		tapCell(view, template, 0);
		assertEquals(View.GONE, toolBar.getVisibility());

		click(poster, "mBtnChangePicture", 300);
		PhotoPickerPage picker = (PhotoPickerPage)ReflectionHelpers.getField(mAct, "mPopupPage");
		PhotoPickerTest.tap(picker, c);
		picker.findViewById(7).findViewById(4).performClick();
		idle(300);
		assertEquals(2, cells(view).size());
		template = ReflectionHelpers.getField(poster, "mTemplate");
		assertEquals(2, template.polygons.size());

		((View)ReflectionHelpers.getField(puzzles, "m_saveBtn")).performClick();
		Bitmap saved = BitmapFactory.decodeFile(waitForSavedCollage().getPath());
		int size = Configure.getConfigInfo().nPhotoSize;
		assertEquals(size, saved.getHeight());
		assertEquals(size * 3 / 4, saved.getWidth());
		PointF[] first = template.polygons.get(0);
		int pixel = saved.getPixel((int)((first[0].x + first[2].x) / 2 * saved.getWidth()), (int)((first[0].y + first[2].y) / 2 * saved.getHeight()));
		assertTrue(Integer.toHexString(pixel), (pixel & 0xff0000) > 0xc00000 && (pixel & 0xff00) < 0x4000);
	}
}
