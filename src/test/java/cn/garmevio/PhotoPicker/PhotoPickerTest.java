/*
 * Robolectric tests of the photo picker, as a PhotoPickerPage and as a PhotoPickerActivity, over
 * three JPEGs added in order: a and b in DCIM/Camera, c in Download. Each test builds a page
 * through newPage or an activity from an intent, taps grid cells with tap, then checks toasts, the
 * selection and the paths handed to the listener or the result intent. Views are reached by the
 * numeric ids the page gives them. find and collect are public static, so other test packages
 * reuse them.
 */
package cn.garmevio.PhotoPicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.BabyCamera.R;
import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.ImageStore.FolderInfo;
import cn.garmevio.PhotoPicker.ImageStore.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest
{
	private Activity mActivity;
	private String a, b, c;
	/**
	 * Filled only by the listener newPage installs, so null means the page never handed over a
	 * choice; setUp resets it for each test.
	 */
	private String[] mChosen;

	@Before
	public void setUp() throws Exception
	{
		// install runs first because it resets the picker caches and the media store, so photos
		// from an earlier test do not show up.
		TestPhotos.install();
		a = TestPhotos.add("DCIM/Camera", "a.jpg", 300, 400, 0xffff0000);
		b = TestPhotos.add("DCIM/Camera", "b.jpg", 400, 300, 0xff00ff00);
		c = TestPhotos.add("Download", "c.jpg", 200, 200, 0xff0000ff);
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.init(mActivity);
		mChosen = null;
	}

	/**
	 * Mode and limits are set before setContentView, so the page is built with them when it is
	 * attached and laid out.
	 */
	private PhotoPickerPage newPage(int mode, int max, int min)
	{
		PhotoPickerPage page = new PhotoPickerPage(mActivity);
		page.setMode(mode);
		page.setChooseMaxNumber(max);
		page.setChooseMinNumber(min);
		page.setOnChooseListener(new PhotoPickerPage.OnChooseImageListener() {
			@Override
			public void onChoose(String[] paths) {
				mChosen = paths;
			}
		});
		mActivity.setContentView(page);
		return page;
	}

	/**
	 * Unlike ShareTestKit.find, this collects every match before returning the first, which is the
	 * same pre-order match; it returns null if there is none.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View root, Class<T> type)
	{
		ArrayList<View> found = new ArrayList<View>();
		collect(root, type, found);
		return found.isEmpty() ? null : (T)found.get(0);
	}

	private static void collect(View root, Class<?> type, ArrayList<View> found)
	{
		if(type.isInstance(root))
		{
			found.add(root);
		}
		if(root instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)root).getChildCount(); i++)
			{
				collect(((ViewGroup)root).getChildAt(i), type, found);
			}
		}
	}

	/** taps the photo in the picker's grid, as the user does */
	public static void tap(View picker, String path)
	{
		// The grid is searched inside the ImagePage only, so a GridView elsewhere in the page is
		// never tapped.
		GridView grid = find(find(picker, ImagePage.class), GridView.class);
		for(int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			if(((ImageInfo)grid.getAdapter().getItem(i)).image.equals(path))
			{
				// The click is performed with a null view, so only the grid's item listener runs;
				// idling then shows any toast or dialog it posted.
				grid.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached when the grid on show does not list the photo, for example while a folder view
		// shows a different folder.
		fail(path + " is not in the grid");
	}

	private String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pickerActivityReturnsThePhotoTappedInSingleMode()
	{
		// Mode 0 finishes on the first tap, returning just that photo.
		Intent intent = new Intent(mActivity, PhotoPickerActivity.class).putExtra("mode", 0);
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
		tap(picker.getWindow().getDecorView(), b);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertArrayEquals(new String[]{b}, shadowOf(picker).getResultIntent().getStringArrayExtra("images"));
	}

	@Test
	public void pickerActivityKeepsPreselectedPhotosAndBackCancels()
	{
		// c arrives preselected through "sel", so tapping a brings the count to the minimum of 2
		// and confirming succeeds; the result lists the preselected photo first, then the tap.
		Intent intent = new Intent(mActivity, PhotoPickerActivity.class).putExtra("mode", 1).putExtra("max", 3).putExtra("min", 2)
				.putStringArrayListExtra("sel", new ArrayList<String>(Arrays.asList(c)));
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
		tap(picker.getWindow().getDecorView(), a);
		picker.getWindow().getDecorView().findViewById(7).findViewById(4).performClick();
		assertArrayEquals(new String[]{c, a}, shadowOf(picker).getResultIntent().getStringArrayExtra("images"));

		// A fresh activity built from the same intent; leaving with back and no confirm gives
		// RESULT_CANCELED.
		picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}

	@Test
	public void shareModeRefusesWrongShapesForbiddenPhotosAndTooMany() throws Exception
	{
		String wide = TestPhotos.add("DCIM/Camera", "wide.jpg", 800, 200, 0xff888888);
		String d = TestPhotos.add("DCIM/Camera", "d.jpg", 100, 100, 0xff888888);
		PhotoPickerPage page = newPage(PhotoPickerPage.MODE_SHARE, 2, 2);
		page.setForbidImgs(new ArrayList<String>(Arrays.asList(c)));

		// The 800 by 200 photo is refused with the unsupported toast, while the 100 by 100 d is
		// accepted later; the shape decides, not the size.
		tap(page, wide);
		assertEquals(mActivity.getString(R.string.picker_unsupport), toast());
		// Neither refusal selects anything, so getSelImgs is still null rather than an empty
		// array.
		tap(page, c);
		assertEquals(mActivity.getString(R.string.picker_forbidden_pic), toast());
		assertNull(page.getSelImgs());

		tap(page, a);
		// One photo against a minimum of 2: confirming only shows a toast naming the 2, and the
		// listener stays uncalled.
		page.findViewById(7).findViewById(4).performClick();
		assertTrue(toast().contains(" 2 "));
		assertNull(mChosen);

		tap(page, b);
		// The toast is reset so the next assert reads the toast for d, not the earlier one that
		// also contains " 2 ".
		ShadowToast.reset();
		tap(page, d);
		assertTrue(toast().contains(" 2 "));
		assertEquals(2, page.getSelImgs().length);
		// Tapping a again deselects it and frees the slot, so d fits; the result keeps tap order,
		// b then d.
		tap(page, a);
		tap(page, d);
		page.findViewById(7).findViewById(4).performClick();
		assertArrayEquals(new String[]{b, d}, mChosen);
	}

	@Test
	public void repeatModeAddsAPhotoAgainOnlyAfterTheUserAgreesAndRefusesMissingFiles() throws Exception
	{
		String gone = TestPhotos.add("DCIM/Camera", "gone.jpg", 100, 100, 0xff888888);
		PhotoPickerPage page = newPage(PhotoPickerPage.MODE_REPEAT, 3, 1);
		Thread.sleep(300);
		// The file is deleted after the page was built, so the grid still lists it while tapping
		// it gives the broken-picture toast.
		new File(gone).delete();
		tap(page, gone);
		assertEquals(mActivity.getString(R.string.picker_broken_pic), toast());
		tap(page, a);
		// In repeat mode a second tap on a picked photo opens a dialog; only the positive button
		// adds the copy.
		tap(page, a);
		AlertDialog dlg = (AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(page, a);
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The second copy was agreed to and the third declined, so a is chosen twice.
		page.findViewById(7).findViewById(4).performClick();
		assertArrayEquals(new String[]{a, a}, mChosen);
	}

	@Test
	public void noThumbModeCountsThePicksInItsBar()
	{
		// In this mode the bar found by id 7 is hidden and the bar with id 8 shows the count
		// instead.
		PhotoPickerPage page = newPage(PhotoPickerPage.MODE_NOTHUMB, 5, 1);
		assertEquals(View.GONE, page.findViewById(7).getVisibility());
		// a is tapped twice, which toggles it off, leaving c then b, so the count reads 2.
		tap(page, a);
		tap(page, c);
		tap(page, a);
		tap(page, b);
		View bar = page.findViewById(8);
		assertEquals("2", ((TextView)bar.findViewById(2)).getText().toString());
		bar.findViewById(101).performClick();
		assertArrayEquals(new String[]{c, b}, mChosen);
	}

	@Test
	public void folderViewOpensOneFolderAndBackReturnsToTheList()
	{
		PhotoPickerPage page = newPage(PhotoPickerPage.MODE_MULTI, 5, 1);
		// Tab 1 of the header switches the page to the folder list, one row per folder.
		ViewGroup tabs = (ViewGroup)((ViewGroup)page.findViewById(6)).getChildAt(1);
		tabs.getChildAt(1).performClick();
		ListView list = find(find(page, FolderPage.class), ListView.class);
		assertEquals(2, list.getAdapter().getCount());
		FolderInfo camera = (FolderInfo)list.getAdapter().getItem(1);
		assertEquals("Camera", camera.folder);
		assertEquals(2, camera.count);
		// Opening the Camera row limits the grid to its two photos and puts the folder name in the
		// header.
		list.performItemClick(null, 1, 1);
		AdapterView<?> grid = find(find(page, ImagePage.class), GridView.class);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Camera", ((TextView)((ViewGroup)page.findViewById(6)).getChildAt(2)).getText().toString());
		tap(page, b);
		// onBack returns true because it handled back by returning to the folder list instead of
		// leaving.
		assertTrue(page.onBack());
		assertNotNull(find(page, FolderPage.class));
		tabs.getChildAt(0).performClick();
		assertEquals(3, find(find(page, ImagePage.class), GridView.class).getAdapter().getCount());
		// The photo picked in the folder grid stays selected in the full grid of all three photos.
		assertTrue(((ImageInfo)find(find(page, ImagePage.class), GridView.class).getAdapter().getItem(1)).selected);

		// onClose clears the selection kept between pages, so a new page starts with nothing
		// selected.
		page.onClose();
		page = newPage(PhotoPickerPage.MODE_MULTI, 5, 1);
		assertFalse(((ImageInfo)find(find(page, ImagePage.class), GridView.class).getAdapter().getItem(1)).selected);
	}
}
