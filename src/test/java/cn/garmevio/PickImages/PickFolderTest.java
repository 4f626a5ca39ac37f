/*
 * Robolectric tests of PickFolderActivity, the picker that shows folders first and then a grid,
 * and whose behaviour comes from static settings on CacheImages. setUp puts three photos in
 * DCIM/Camera and one in Download, so the folder list has two rows. Each test sets CacheImages'
 * mode, limits and listener, opens the Camera folder with openCameraFolder, taps cell thumbnails
 * found by findCell, and reads the toasts and the array handed to the listener. Because
 * CacheImages keeps its state in statics, setUp clears its puzzle and gif data before every test.
 */
package cn.garmevio.PickImages;

import static cn.garmevio.Business.UiKit.waitUntil;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.garmevio.BabyCamera.Utils;
import cn.garmevio.PhotoPicker.PhotoPickerTest;
import cn.garmevio.PhotoPicker.TestPhotos;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickFolderTest
{
	private String a, b, c;
	private String[] mSelected;
	private CacheImages.OnSelectPicsListener mListener = new CacheImages.OnSelectPicsListener() {
		@Override
		public void onSelected(String[] imgs) {
			mSelected = imgs;
		}
	};

	@Before
	public void setUp() throws Exception
	{
		// The card is marked mounted before photos are written and listed on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestPhotos.install();
		a = TestPhotos.add("DCIM/Camera", "a.jpg", 300, 400, 0xffff0000);
		b = TestPhotos.add("DCIM/Camera", "b.jpg", 400, 300, 0xff00ff00);
		c = TestPhotos.add("DCIM/Camera", "c.jpg", 200, 200, 0xff0000ff);
		TestPhotos.add("Download", "d.jpg", 200, 200, 0xff0000ff);
		Utils.init(Robolectric.buildActivity(Activity.class).setup().get());
		CacheImages.clearAllPuzzledata();
		CacheImages.clearAllGifdata();
		// Filled by mListener; null means the activity has not handed anything over.
		mSelected = null;
	}

	/** waits for the worker threads to hand their results to the UI thread */
	static void settle(AdapterView<?> list, int count) throws Exception
	{
		// Waits until the count reaches at least the expected one, then asserts equality, so extra
		// rows still fail the test.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
		assertEquals(count, list.getAdapter().getCount());
	}

	/** opens the folder list and then the Camera folder, as the user does */
	private PickFolderActivity openCameraFolder(Intent intent) throws Exception
	{
		PickFolderActivity act = Robolectric.buildActivity(PickFolderActivity.class, intent).setup().get();
		ListView folders = PhotoPickerTest.find(act.getWindow().getDecorView(), ListView.class);
		settle(folders, 2);
		// Each row is built fresh with getView and matched by its folder name, so the order of the
		// folders is not assumed.
		for(int i = 0; i < 2; i++)
		{
			FolderListItemLayout row = (FolderListItemLayout)folders.getAdapter().getView(i, null, folders);
			if(row.mTxtDirsName.getText().toString().equals("Camera"))
			{
				row.performClick();
			}
		}
		return act;
	}

	@Test
	public void collageStripCollectsPhotosUpToTheLimitAndStartsTheCollage() throws Exception
	{
		// Settings for collecting photos for a collage, with a minimum and maximum of 2 and the
		// intent's puzzle extra also 2.
		CacheImages.Min_SELECTED_NUM = 2;
		CacheImages.setIsInput(false);
		CacheImages.setPickImageFrom(3);
		CacheImages.setMaxSelectNum(2);
		CacheImages.setOnSelectPicsListener(mListener);
		PickFolderActivity act = openCameraFolder(new Intent().putExtra("puzzle", 2));

		findCell(act, a).mImgThumbnail.performClick();
		// Confirming with only a picked fails with the at-least toast, and nothing is handed over.
		act.findViewById(15).performClick();
		assertEquals("至少选择2张图片", ShadowToast.getTextOfLatestToast());
		findCell(act, c).mImgThumbnail.performClick();
		// b would be a third pick over the limit of 2, so it is refused with the count toast; the
		// result stays a then c.
		findCell(act, b).mImgThumbnail.performClick();
		assertEquals("当前已经选择了 2 张图片", ShadowToast.getTextOfLatestToast());
		act.findViewById(15).performClick();
		assertArrayEquals(new String[]{a, c}, mSelected);
		assertTrue(act.isFinishing());
	}

	@Test
	public void beautifyModeHandsOverTheTappedPhotoOnce() throws Exception
	{
		CacheImages.setBeautify(true);
		CacheImages.setPickImageFrom(2);
		CacheImages.setMaxSelectNum(1);
		CacheImages.setOnSelectPicsListener(mListener);
		PickFolderActivity act = openCameraFolder(new Intent());
		// With beautify and a limit of 1, one tap hands over b at once, then clears the listener
		// and finishes, so a second hand-over cannot happen.
		findCell(act, b).mImgThumbnail.performClick();
		assertArrayEquals(new String[]{b}, mSelected);
		assertNull(CacheImages.mOnSelectPicsListener);
		assertTrue(act.isFinishing());
	}

	@Test
	public void gifModeNumbersThePicksAndRefusesVideosAndBrokenImages() throws Exception
	{
		// An empty .mp4 file and a zero-byte .jpg join the folder, so the grid holds 5 cells: the
		// three photos plus these two.
		File dir = new File(a).getParentFile();
		File video = new File(dir, "clip.mp4");
		new FileOutputStream(video).close();
		new FileOutputStream(new File(dir, "broken.jpg")).close();
		CacheImages.setBeautify(false);
		CacheImages.setIsInput(false);
		CacheImages.setPickImageFrom(2);
		CacheImages.setMaxSelectNum(2);
		CacheImages.setOnSelectPicsListener(mListener);
		PickFolderActivity act = openCameraFolder(new Intent());
		GridView grid = PhotoPickerTest.find(act.getWindow().getDecorView(), GridView.class);
		assertEquals(5, grid.getAdapter().getCount());

		// The grid's order is not assumed; cells are matched by their thumbnail path, and only the
		// video and the broken image are tapped here.
		for(int i = 0; i < 5; i++)
		{
			ImageListItemLayout cell = (ImageListItemLayout)grid.getAdapter().getView(i, null, grid);
			String path = cell.curItem.getImageThumbnailPath();
			if(path.endsWith("clip.mp4"))
			{
				cell.mImgThumbnail.performClick();
				assertEquals("不支持视频文件", ShadowToast.getTextOfLatestToast());
			}
			else if(path.endsWith("broken.jpg"))
			{
				cell.mImgThumbnail.performClick();
				assertEquals("无效图片或是尺寸不对", ShadowToast.getTextOfLatestToast());
			}
		}
		ImageListItemLayout cellA = findCell(act, a), cellB = findCell(act, b), cellC = findCell(act, c);
		cellA.mImgThumbnail.performClick();
		cellB.mImgThumbnail.performClick();
		cellC.mImgThumbnail.performClick();
		// a and b fill the limit of 2, so the tap on c is refused and the size stays 2.
		assertEquals(2, CacheImages.getSize());
		// Deselecting a renumbers b from 2 to 1 and sets a to -1; c then takes number 2, and the
		// result follows those numbers, b then c.
		cellA.mImgThumbnail.performClick();
		assertEquals(1, cellB.curItem.getSelectNum());
		assertEquals(-1, cellA.curItem.getSelectNum());
		cellC.mImgThumbnail.performClick();
		assertEquals(2, cellC.curItem.getSelectNum());
		act.findViewById(15).performClick();
		assertArrayEquals(new String[]{b, c}, mSelected);
	}

	/**
	 * Builds a fresh cell for the grid row holding path with getView; the result is null if the
	 * path is not in the grid.
	 */
	private ImageListItemLayout findCell(PickFolderActivity act, String path)
	{
		GridView grid = PhotoPickerTest.find(act.getWindow().getDecorView(), GridView.class);
		for(int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			if(((ImageItemInfo)grid.getAdapter().getItem(i)).getImageThumbnailPath().equals(path))
			{
				return (ImageListItemLayout)grid.getAdapter().getView(i, null, grid);
			}
		}
		return null;
	}
}
