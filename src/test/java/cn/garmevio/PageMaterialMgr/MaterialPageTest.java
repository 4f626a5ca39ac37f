/*
 * Tests the material centre, reached the way the main page's More menu reaches it. Before each
 * test it resets the download singletons, points the background and music folders at the test
 * storage path, launches the activity, makes its window visible and presses More and then the
 * material manager button. openTab() clicks a tab's label row and waits until the grid shows thumb
 * cells; waitFor() polls a condition while idling the main looper. The tests start downloads, wait
 * for the saved resources and completion toasts, and check that the downloaded items appear in
 * Configure's lists and that a deleted frame leaves them.
 */
package cn.garmevio.PageMaterialMgr;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.garmevio.BabyCamera.BabyCamera;
import cn.garmevio.BabyCamera.BabyCameraStartTest;
import cn.garmevio.BabyCamera.BackgroundInfo;
import cn.garmevio.BabyCamera.Configure;
import cn.garmevio.BabyCamera.DecorateInfo;
import cn.garmevio.BabyCamera.FrameInfo;
import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.BackgroundUpdate.BackgroundUpdate;
import cn.garmevio.DecorateUpdate.DecorateUpdate;
import cn.garmevio.FrameUpdate.FrameUpdate;
import cn.garmevio.MusicUpdate.MusicUpdate;
import cn.garmevio.PagePuzzles.PolygonTemplateResource;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.ResV2.ResDownloaderV2;
import cn.garmevio.ResV2.ResThumbItemV2;
import cn.garmevio.TemplateUpdate.HaiBaoUpdate;

/**
 * The material centre, opened as the main page's More menu opens it: each tab lists the server's
 * materials, downloads the chosen ones into the lists the editors read, and deletes a downloaded one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MaterialPageTest
{
	private MaterialPage mPage;

	@Before
	public void openMaterialCentre()
	{
		// Clears the singletons so each test builds fresh instances.
		FrameUpdate.instance = null;
		DecorateUpdate.instance = null;
		HaiBaoUpdate.instance = null;
		// Static folders point at the test storage path for every test.
		BackgroundUpdate.LOCAL_DIR = Utils.getSdcardPath() + "/BabyCamera/appdata/puzzlesbg/";
		MusicUpdate.LOCAL_DIR = Utils.getSdcardPath() + "/BabyCamera/appdata/musics/";
		BabyCameraStartTest.prepare();
		BabyCamera act = BabyCameraStartTest.launch().get();
		BabyCameraStartTest.passIntros(act);
		// Robolectric leaves the window hidden; the grids listen only while it shows
		ReflectionHelpers.callInstanceMethod(act.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
		act.openMainPage();
		// Presses More, then the material manager item, idling after each.
		for(String button : new String[]{"mBtnMore", "mBtnMaterialMgr"})
		{
			((View)ReflectionHelpers.getField(BabyCameraStartTest.page(act), button)).performClick();
			idle();
		}
		mPage = (MaterialPage)BabyCameraStartTest.page(act);
	}

	@Test
	public void downloadsOneFrameAndDeletesIt() throws Exception
	{
		View grid = openTab(R.string.material_cartoon_sticker);
		final ArrayList<Integer> before = availableFrames();
		// Picks the first thumb; the control with id 156 then starts the download the test waits
		// for.
		cells(grid).get(0).performClick();
		grid.findViewById(156).performClick();
		waitFor(() -> availableFrames().size() > before.size());
		ArrayList<Integer> after = availableFrames();
		// Removing the ids known before leaves only the new frame.
		after.removeAll(before);
		assertEquals(1, after.size());
		FrameInfo frame = Configure.getFrame(after.get(0));
		assertTrue(new File((String)frame.res.f3_4).length() > 0);
		assertTrue(((String)frame.res.f3_4).contains("/BabyCamera/appdata/framev2/"));
		// Waiting for the completion toast lets the download finish before the delete.
		waitFor(() -> "边框素材下载完毕!".equals(ShadowToast.getTextOfLatestToast()));

		((ViewGroup)mPage.findViewById(6)).getChildAt(1).performClick();
		// Lists downloaded frames with the same filter the grid's local view uses, so the frame's
		// index gives its cell.
		ArrayList<FrameInfo> local = new ArrayList<FrameInfo>();
		for(FrameInfo f : Configure.getFrames(new int[]{0}))
		{
			if(f.restype == 1 && f.isAvailable())
			{
				local.add(f);
			}
		}
		cells(grid).get(local.indexOf(frame)).performClick();
		((ViewGroup)grid.findViewById(154)).getChildAt(2).performClick();
		// Deletion removes the frame from Configure and marks its id deleted.
		assertNull(Configure.getFrame(frame.id));
		assertTrue(Configure.isFrameDeleted(frame.id));
	}

	@Test
	public void downloadsAllStickersIntoTheirGroups() throws Exception
	{
		final View grid = openTab(R.string.material_decoration);
		final ArrayList<String> progress = new ArrayList<String>();
		// Records each progress report as id:percent.
		DecorateUpdate.getInstance().addDownloadListener(new ResDownloaderV2.OnDownloadListener()
		{
			public void onDownloadBegin(ResBaseV2 res)
			{
			}

			public void onDownloadProgress(ResBaseV2 res, int percent, int total)
			{
				progress.add(res.id + ":" + percent);
			}

			public void onDownloadedOne(ResBaseV2 res)
			{
			}

			public void onDownloadComplete(ResBaseV2[] ok, int total)
			{
			}
		});
		// Id 155 then 156 with no single thumb picked fetches every item, as the checks on all
		// four ids show.
		grid.findViewById(155).performClick();
		grid.findViewById(156).performClick();
		waitFor(() -> Configure.getDecorate(Utils.cs2i("d204"), 6) != null);
		waitFor(() -> "装饰素材下载完毕!".equals(ShadowToast.getTextOfLatestToast())); // progress reaches the listener through the main thread
		String[] ids = {"d201", "d202", "d203", "d204"};
		// Each sticker id is looked up in its own group.
		int[] groups = {2, 2, 4, 6};
		for(int i = 0; i < ids.length; i++)
		{
			DecorateInfo d = Configure.getDecorate(Utils.cs2i(ids[i]), groups[i]);
			assertTrue(d.isAvailable());
			assertTrue(new File((String)d.image).length() > 0);
		}
		// The last sticker's progress reached 100.
		assertTrue(progress.contains(Utils.cs2i("d204") + ":100"));
	}

	@Test
	public void downloadsCollageTemplatesWithTheirLayouts() throws Exception
	{
		View grid = openTab(R.string.material_puzzlestemplate);
		grid.findViewById(155).performClick();
		grid.findViewById(156).performClick();
		// Waits for the last template, 303, to be available.
		waitFor(() -> template(303) != null && template(303).isAvailable());
		PolygonTemplateResource.TemplateInfo t = template(301);
		// Template 301 holds a layout for each count of 2 to 8 pieces, with one polygon per piece.
		for(int n = 2; n <= 8; n++)
		{
			assertEquals(n, t.templates.get(n).polygons.size());
			assertTrue(new File((String)t.templates.get(n).backgroud).length() > 0);
		}
	}

	@Test
	public void downloadsCollageBackgrounds() throws Exception
	{
		View grid = openTab(R.string.material_puzzles_background);
		grid.findViewById(155).performClick();
		grid.findViewById(156).performClick();
		waitFor(() -> Configure.getBackground(404) != null && Configure.getBackground(404).isAvailable());
		BackgroundInfo bg = Configure.getBackground(403);
		assertTrue(new File((String)bg.pic).length() > 0);
	}

	@Test
	public void downloadsCameraSounds() throws Exception
	{
		View grid = openTab(R.string.material_camera_sound);
		grid.findViewById(155).performClick();
		grid.findViewById(156).performClick();
		// The music list file is the thing to wait for before the sounds are checked.
		final File saved = new File(Utils.getSdcardPath() + "/BabyCamera/appdata/musics/music.xml");
		waitFor(() -> saved.exists());
		for(int id = 501; id <= 503; id++)
		{
			// Each sound file is larger than 1000 bytes, so it was downloaded.
			assertTrue(new File((String)Configure.getMusic(id).music).length() > 1000);
		}
	}

	private static PolygonTemplateResource.TemplateInfo template(int id)
	{
		for(PolygonTemplateResource.TemplateInfo t : PolygonTemplateResource.getTemplates())
		{
			if(t.id == id)
			{
				return t;
			}
		}
		return null;
	}

	private static ArrayList<Integer> availableFrames()
	{
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// Downloaded frames are those with restype 1 that are available.
		for(FrameInfo f : Configure.getFrames(null))
		{
			if(f.restype == 1 && f.isAvailable())
			{
				ids.add(f.id);
			}
		}
		return ids;
	}

	/** taps the tab's row and waits for its grid to show the server's thumbs */
	private View openTab(int name)
	{
		TextView label = null;
		// The last shown label with the tab's text wins; its parent row is clicked.
		for(TextView tv : all(mPage, TextView.class))
		{
			if(tv.isShown() && tv.getText().toString().equals(mPage.getContext().getString(name)))
			{
				label = tv;
			}
		}
		((View)label.getParent()).performClick();
		idle();
		// The grid is the first child of the page's third child.
		final View grid = ((ViewGroup)((ViewGroup)mPage.getChildAt(2)).getChildAt(0));
		waitFor(() -> cells(grid).size() > 0 && cells(grid).get(0).getVisibility() == View.VISIBLE);
		return grid;
	}

	/** the grid's cells: the views holding a thumb, in order */
	private static ArrayList<View> cells(View grid)
	{
		ArrayList<View> cells = new ArrayList<View>();
		for(View v : all(grid, View.class))
		{
			// Cells are matched by class or by simple class name.
			if(v instanceof ResThumbItemV2 || v.getClass().getSimpleName().equals("ThumbItem") || v.getClass().getSimpleName().equals("ResThumbItem"))
			{
				cells.add(v);
			}
		}
		return cells;
	}

	interface Cond
	{
		boolean ok();
	}

	private static void waitFor(Cond c)
	{
		// Polls up to 400 times 25 ms, ten seconds, idling each round so main-thread callbacks
		// run, then fails if the condition still does not hold.
		for(int i = 0; i < 400 && !c.ok(); i++)
		{
			idle();
			try
			{
				Thread.sleep(25);
			}
			catch(InterruptedException e)
			{
			}
		}
		assertTrue(c.ok());
	}

	private static void idle()
	{
		ShadowLooper.idleMainLooper();
	}

	private static <T> T find(View root, Class<T> c)
	{
		ArrayList<T> found = all(root, c);
		return found.isEmpty() ? null : found.get(0);
	}

	private static <T> ArrayList<T> all(View root, Class<T> c)
	{
		// Depth-first, each root before its children, so results come in layout order.
		ArrayList<T> out = new ArrayList<T>();
		if(c.isInstance(root))
		{
			out.add(c.cast(root));
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)root).getChildCount(); i++)
			{
				out.addAll(all(((ViewGroup)root).getChildAt(i), c));
			}
		}
		return out;
	}
}
